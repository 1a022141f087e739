/*
 * Boots the app under Robolectric the way the platform would and walks it to the login screen. It
 * also supplies the Play services shadow that the other test classes load through @Config.
 * launch() loops over the activities the app starts, idling the main looper, tapping the first-run
 * dialog and draining the started-activity queue until a visible LoginHomeFragment appears. Its
 * two tests check the login screen's fields, print its visible texts, save a screenshot, and
 * confirm that an empty mobile number is refused with a toast.
 */
package com.pridatro.drarotro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.startup.InitializationProvider;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.pridatro.drarotro.ui.onboarding.loginRegistration.LoginHomeFragment;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app as Android does: the application from the manifest, then the LAUNCHER activity,
 * following each activity it starts until the login screen shows. The README's start command runs
 * launchReachesLoginScreen, which prints the screen's texts and saves target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStartTest.PlayServicesPresent.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

  /** The phone's Play services, which the launcher checks for. */
  @Implements(GoogleApiAvailability.class)
  public static class PlayServicesPresent {
    @Implementation
    protected int isGooglePlayServicesAvailable(Context context) {
      // Every availability check answers SUCCESS whatever the context, so the launcher's check
      // always passes.
      return ConnectionResult.SUCCESS;
    }
  }

  /**
   * Follows each activity the app starts, taps the splash's first-run dialog and waits out its
   * delay, until the login screen shows (or 30 seconds pass).
   */
  public static Activity launch() throws Exception {
    Context app = RuntimeEnvironment.getApplication();
    // Android creates the manifest's providers as the process starts; androidx.startup's sets up
    // WorkManager and the process lifecycle.
    Robolectric.setupContentProvider(
        InitializationProvider.class, app.getPackageName() + ".androidx-startup");
    // Resolves the manifest's launcher activity; each later pass replaces this with the next
    // Intent the app started.
    Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    Activity top = null;
    long deadline = System.currentTimeMillis() + 30_000;
    // Each pass builds any pending activity, runs queued main-thread work, then looks for the
    // login screen, the dialog and the next started Intent. A pass with nothing started sleeps 100
    // ms so timed delays can elapse. After 30 seconds the last activity is returned even if no
    // login screen appeared.
    while (System.currentTimeMillis() < deadline) {
      if (intent != null) {
        Class<? extends Activity> next =
            Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        top = Robolectric.buildActivity(next, intent).setup().get();
      }
      ShadowLooper.idleMainLooper();
      if (loginFragment(top) != null) return top;
      Dialog dialog = ShadowDialog.getLatestDialog();
      // Only a dialog that is showing and has the first-run button is tapped; other dialogs are
      // left alone.
      if (dialog != null && dialog.isShowing() && dialog.findViewById(R.id.btn_turn_on) != null) {
        RiderJourney.tap(dialog.findViewById(R.id.btn_turn_on));
      }
      // Takes the oldest Intent that was started and not yet consumed, so each started activity is
      // built only once.
      intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
      if (intent == null) Thread.sleep(100);
    }
    return top;
  }

  private static LoginHomeFragment loginFragment(Activity activity) {
    // A null or non-fragment activity yields null; otherwise the first LoginHomeFragment that is
    // visible is returned.
    if (!(activity instanceof FragmentActivity)) return null;
    for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
      if (f instanceof LoginHomeFragment && f.isVisible()) return (LoginHomeFragment) f;
    }
    return null;
  }

  private static void collectTexts(View view, StringBuilder out) {
    // A view that is not VISIBLE is skipped along with all its children, because the return comes
    // before the recursion.
    if (view.getVisibility() != View.VISIBLE) return;
    if (view instanceof TextView) {
      CharSequence text = ((TextView) view).getText();
      CharSequence hint = ((TextView) view).getHint();
      // Text wins over hint: an empty field with a hint prints that hint in square brackets, and
      // an empty field with no hint prints nothing.
      if (text.length() > 0) out.append("  ").append(text).append('\n');
      else if (hint != null) out.append("  [").append(hint).append("]\n");
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        collectTexts(((ViewGroup) view).getChildAt(i), out);
      }
    }
  }

  @Test
  public void launchReachesLoginScreen() throws Exception {
    Activity top = launch();
    LoginHomeFragment login = loginFragment(top);
    assertTrue("top activity: " + top, login != null);
    View root = top.getWindow().getDecorView();
    StringBuilder texts = new StringBuilder();
    collectTexts(root, texts);
    System.out.println("On top: " + top.getClass().getName() + " / LoginHomeFragment\n" + texts);
    assertTrue(root.findViewById(R.id.et_username).isShown());
    assertTrue(root.findViewById(R.id.btn_login_now).isShown());
    // The first-run dialog launch() tapped told the rider what its button does.
    boolean firstRunWorded = false;
    for (Dialog shown : ShadowDialog.getShownDialogs()) {
      TextView turnOn = shown.findViewById(R.id.btn_turn_on);
      // Ors over every dialog shown during the run, so the assertion passes if any one of them
      // carried the button worded Turn on.
      firstRunWorded |= turnOn != null && turnOn.getText().toString().equals("Turn on");
    }
    assertTrue(firstRunWorded);

    // NATIVE graphics mode renders real pixels; the bitmap matches the decor view's laid-out size
    // at 4 bytes per pixel.
    Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
    root.draw(new Canvas(shot));
    File png = new File("target/start.png");
    // Creates the target folder if it is missing; PNG is lossless, so the quality value of 100 has
    // no effect.
    png.getParentFile().mkdirs();
    try (FileOutputStream out = new FileOutputStream(png)) {
      shot.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    System.out.println("Screenshot: " + png.getAbsolutePath());
  }

  @Test
  public void emptyMobileNumberIsRefused() throws Exception {
    Activity top = launch();
    // No number has been typed, so the login button runs with an empty username field.
    top.findViewById(R.id.btn_login_now).performClick();
    ShadowLooper.idleMainLooper();
    assertEquals(top.getString(R.string.please_enter_your_grab_id), ShadowToast.getTextOfLatestToast());
  }
}
