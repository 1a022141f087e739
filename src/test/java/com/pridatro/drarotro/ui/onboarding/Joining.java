package com.pridatro.drarotro.ui.onboarding;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import androidx.recyclerview.widget.RecyclerView;

import app.onboarding.OnboardingStepsFragment;
import app.onboarding.city.WorkPreferenceCityDialogFragment;
import app.onboarding.tutorial.OnBoardingTutorialFragment;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pridatro.drarotro.AppStartTest;
import com.pridatro.drarotro.R;
import com.pridatro.drarotro.RiderJourney;

import java.time.Duration;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import stubs.server.StandInServer;

/** The steps of someone joining as a rider, for the tests of the onboarding screens behind them. */
public final class Joining {

  private Joining() {}

  /**
   * Launches the app, taps Join us, asks for an OTP for {@code mobile} and hands the app the SMS
   * that carries it, as Play services would; returns the login activity once the OTP is verified.
   */
  public static FragmentActivity signUp(StandInServer server, String mobile) throws Exception {
    FragmentActivity login = askForOtp(server, mobile);
    Intent sms = new Intent(SmsRetriever.SMS_RETRIEVED_ACTION);
    sms.putExtra(SmsRetriever.EXTRA_STATUS, new Status(CommonStatusCodes.SUCCESS));
    sms.putExtra(SmsRetriever.EXTRA_SMS_MESSAGE,
        "<#> " + server.store().otpSentTo(mobile) + " is your code to join. FA+9qCX9VSu");
    login.sendBroadcast(sms);
    RiderJourney.waitForCall(server, "/rider/verifyOTP");
    RiderJourney.waitUntil(() -> find(login, OnBoardingTutorialFragment.class) != null || find(login, OnboardingStepsFragment.class) != null);
    return login;
  }

  /**
   * A rider who joined earlier and left off at onboarding {@code state} with the {@code done}
   * steps behind: the server knows them, and they come back through Join us and the OTP, which
   * takes them straight to the checklist. Returns the login activity once it has asked for the steps.
   */
  public static FragmentActivity returning(StandInServer server, String mobile, String state, String... done)
      throws Exception {
    JsonObject rider = new JsonObject();
    rider.addProperty("mobileNo", mobile);
    rider.addProperty("state", state);
    rider.addProperty("joined", false);
    rider.addProperty("onboardType", "1");
    rider.addProperty("cityId", "1");
    rider.addProperty("langID", "1");
    rider.addProperty("langName", "English");
    JsonArray steps = new JsonArray();
    for (String d : done) steps.add(d);
    rider.add("doneModules", steps);
    server.store().add("riders", rider);
    FragmentActivity login = signUp(server, mobile);
    RiderJourney.waitForCall(server, "/rider/getOnboardSteps");
    RiderJourney.waitUntil(() -> step(login, 0) != null);
    return login;
  }

  /** Launches the app, taps Join us and asks for an OTP for {@code mobile}; returns the login activity. */
  public static FragmentActivity askForOtp(StandInServer server, String mobile) throws Exception {
    FragmentActivity login = joinForm(server);
    ((EditText) login.findViewById(R.id.et_mobile_number)).setText(mobile);
    login.findViewById(R.id.btn_get_otp).performClick();
    RiderJourney.waitForCall(server, "/rider/getOTP");
    RiderJourney.waitUntil(() -> login.findViewById(R.id.et_otp) != null);
    return login;
  }

  /** Launches the app and taps Join us; returns the login activity once the join form shows. */
  public static FragmentActivity joinForm(StandInServer server) throws Exception {
    RiderJourney.newProcess();
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
        Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE,
        Manifest.permission.CALL_PHONE);
    FragmentActivity login = (FragmentActivity) AppStartTest.launch();
    login.findViewById(R.id.btn_join_us).performClick();
    RiderJourney.waitForCall(server, "/rider/getStateHrm");
    RiderJourney.waitUntil(() -> login.findViewById(R.id.et_mobile_number) != null);
    return login;
  }

  /** In the work-city dialog, types the start of {@code city}, picks the first match and saves it. */
  public static void chooseCity(StandInServer server, FragmentActivity login, String typed) throws Exception {
    WorkPreferenceCityDialogFragment dialog = find(login, WorkPreferenceCityDialogFragment.class);
    AutoCompleteTextView city = dialog.requireView().findViewById(R.id.actv_city);
    city.setText(typed);
    // The dialog searches once typing has paused for a second (by the clock and by its handler).
    Thread.sleep(600);
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
    RiderJourney.waitForCall(server, "/rider/getAllCities");
    RiderJourney.waitUntil(() -> city.getAdapter() != null);
    city.setListSelection(0);
    city.performCompletion();
    dialog.requireView().findViewById(R.id.iv_save_work_preference).performClick();
    RiderJourney.waitForCall(server, "/rider/saveCity");
    RiderJourney.waitUntil(() -> !dialog.isAdded());
  }

  /** Runs the main looper until the stand-in has seen {@code call} once more than {@code before} times. */
  public static void waitForAnother(StandInServer server, String call, int before) throws Exception {
    RiderJourney.waitUntil(() -> java.util.Collections.frequency(server.calls(), call) > before);
    Thread.sleep(300);
    ShadowLooper.idleMainLooper();
  }

  /** Taps Start on the checklist's step at {@code position} (0 for the first). */
  public static void startStep(FragmentActivity login, int position) {
    step(login, position).findViewById(R.id.tv_start_steps).performClick();
    ShadowLooper.idleMainLooper();
  }

  /** The checklist's step at {@code position} (0 for the first), its rows laid out; null while it shows none. */
  public static View step(FragmentActivity login, int position) {
    OnboardingStepsFragment checklist = find(login, OnboardingStepsFragment.class);
    if (checklist == null) return null;
    RecyclerView steps = checklist.requireView().findViewById(R.id.rv_steps);
    steps.measure(0, 0);
    steps.layout(0, 0, 1080, 4000);
    RecyclerView.ViewHolder row = steps.findViewHolderForAdapterPosition(position);
    return row == null ? null : row.itemView;
  }

  /** Whether the checklist shows its step at {@code position} done: no Start on it. */
  public static boolean stepDone(FragmentActivity login, int position) {
    View step = step(login, position);
    return step != null && ((TextView) step.findViewById(R.id.tv_start_steps)).getText().toString().isEmpty();
  }

  /** The fragment of this type that the activity shows on top (the last one added), or null. */
  public static <T extends Fragment> T find(FragmentActivity activity, Class<T> type) {
    T found = null;
    for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
      if (type.isInstance(f) && f.isAdded()) found = type.cast(f);
    }
    return found;
  }
}
