package com.pridatro.drarotro;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import agreement.AgreementDialogFragment;
import app.vaccination.VaccinationCertificateDialog;
import app.vaccination.VerifyOtpDialogFragment;

import android.content.Context;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;
import android.widget.Spinner;

import com.pridatro.drarotro.Activity.CameraLauncherActivity;
import com.pridatro.drarotro.Activity.CheckIn;
import com.pridatro.drarotro.Activity.RiderMainActivity;
import com.pridatro.drarotro.GPRS.GPRSService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.function.BooleanSupplier;

import org.eclipse.paho.android.service.MqttService;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import stubs.server.StandInServer;

/** The steps a rider takes from the app's start, for the tests of the screens that lie behind them. */
public final class RiderJourney {

  private RiderJourney() {}

  /** Launches the app, types the number and password, taps log in and waits until the app makes {@code call}. */
  public static Activity logIn(StandInServer server, String mobile, String password, String call)
      throws Exception {
    newProcess();
    // The rider has allowed what the app asks for.
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
        Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE,
        Manifest.permission.CALL_PHONE);
    // The phone takes its time and time zone from the network, as phones do by default.
    Settings.Global.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Global.AUTO_TIME, 1);
    Settings.Global.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Global.AUTO_TIME_ZONE, 1);
    Activity login = AppStartTest.launch();
    ((EditText) login.findViewById(R.id.et_username)).setText(mobile);
    ((EditText) login.findViewById(R.id.et_password)).setText(password);
    tap(login.findViewById(R.id.btn_login_now));
    waitForCall(server, call);
    return login;
  }

  /** The location services standAt started: Robolectric keeps them, and their ping timers, past their test. */
  private static final java.util.List<GPRSService> locationServices = new java.util.ArrayList<>();

  /**
   * Robolectric gives each test a new application but keeps the classes loaded: the app's
   * process-wide singletons that hold the application are emptied, as a new process has them,
   * and the location services of the last test stop pinging, as a new process has none.
   */
  public static void newProcess() throws Exception {
    locationServices.forEach(GPRSService::onDestroy);
    locationServices.clear();
    for (String[] holder : new String[][]{{"app.common.AppCommon", "appContext"}, {"app.common.AppCommon", "instance"},
        {"app.announce.CheckOutSingleton", "instance"}, {"androidx.core.content.FileProvider", "sCache"},
        {"androidx.localbroadcastmanager.content.LocalBroadcastManager", "mInstance"},
        {"broadcast.LocalBroadcastHelper", "instance"}, {"app.log.FileLogger", "logDirectory"}}) {
      java.lang.reflect.Field field = Class.forName(holder[0]).getDeclaredField(holder[1]);
      field.setAccessible(true);
      if (field.get(null) instanceof java.util.Map) ((java.util.Map<?, ?>) field.get(null)).clear();
      else field.set(null, null);
    }
    app.device.UserSession.getInstance().preferences = null;
    java.lang.reflect.Field readerPrefs = app.payment.EzetapManager.class.getDeclaredField("preferences");
    readerPrefs.setAccessible(true);
    readerPrefs.set(app.payment.EzetapManager.getInstance(), null);
    com.pridatro.drarotro.Services.GrabServicesNotificationService.serviceRunning = false;
    java.lang.reflect.Field dutyPrefs = app.duty.DutyTimePrefs.class.getDeclaredField("prefs");
    dutyPrefs.setAccessible(true);
    dutyPrefs.set(app.duty.DutyTimePrefs.getInstance(), null);
    startedServices.clear();
  }

  /** The services the app asked Android to start, as standAt took them off Android's list. */
  public static final java.util.List<Intent> startedServices = new java.util.ArrayList<>();

  /** Runs the main looper until {@code done} holds after a run, sleeping a tenth of a second between runs (five seconds at most). */
  public static void waitUntil(BooleanSupplier done) throws Exception {
    waitUntil(50, done);
  }

  /** The same, sleeping {@code tries} times at most. */
  public static void waitUntil(int tries, BooleanSupplier done) throws Exception {
    ShadowLooper.idleMainLooper();
    for (int i = 0; i < tries && !done.getAsBoolean(); i++) {
      Thread.sleep(100);
      ShadowLooper.idleMainLooper();
    }
  }

  /** Runs the main looper until the stand-in has seen {@code call} (five seconds at most). */
  public static void waitForCall(StandInServer server, String call) throws Exception {
    waitUntil(() -> server.calls().contains(call));
    Thread.sleep(300);
    ShadowLooper.idleMainLooper();
  }

  /**
   * Accepts the privacy consent that comes over the agreement on a first login, scrolls the
   * agreement to its end, ticks it, taps agree and returns the activity the app starts next.
   */
  public static Intent acceptAgreement(Activity login) throws Exception {
    View agreement = dialogShown(login, AgreementDialogFragment.class);
    ShadowLooper.idleMainLooper();
    for (Fragment f : ((FragmentActivity) login).getSupportFragmentManager().getFragments()) {
      if (f instanceof agreement.ConsentDialogFragment) {
        f.requireView().findViewById(R.id.btn_accept).performClick();
        waitUntil(() -> !f.isAdded());
      }
    }
    agreement.findViewById(R.id.webView).scrollTo(0, 10000);
    ((CheckBox) agreement.findViewById(R.id.cb_read_the_agreement)).setChecked(true);
    agreement.findViewById(R.id.btn_agree).performClick();
    return nextStartedActivity();
  }

  /** Waits (ten seconds at most) for the next activity the app starts, passing over permission requests. */
  public static Intent nextStartedActivity() throws Exception {
    Intent next = null;
    for (int i = 0; i < 100 && next == null; i++) {
      ShadowLooper.idleMainLooper();
      next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
      if (next != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction())) next = null;
      if (next == null) Thread.sleep(100);
    }
    return next;
  }

  /** Taps the item with the label in the home's drawer and returns the activity it starts. */
  public static Intent tapDrawer(Activity home, String label) throws Exception {
    ListView drawer = home.findViewById(R.id.riderMainDrawerList);
    for (int i = 0; i < drawer.getCount(); i++) {
      if (label.equals(drawer.getItemAtPosition(i))) {
        drawer.performItemClick(null, i, i);
        return nextStartedActivity();
      }
    }
    throw new AssertionError("no drawer item " + label);
  }

  /** The rider's first hotspot (seed.json H1), where the journey checks in. */
  public static final double HOTSPOT_LAT = 12.9352, HOTSPOT_LNG = 77.6245;

  /**
   * Logs the seeded rider 9876543210 in, accepts the agreement, checks in at the first hotspot
   * with a selfie and returns the rider's home (RiderMainActivity), resumed.
   */
  public static Activity home(StandInServer server) throws Exception {
    return home(server, acceptAgreement(logIn(server, "9876543210", "Rider@123", "getAgreementData")));
  }

  /** The same from the check-in screen the login started ({@code next}). */
  public static Activity home(StandInServer server, Intent next) throws Exception {
    standAt(HOTSPOT_LAT, HOTSPOT_LNG);
    Activity checkIn = Robolectric.buildActivity(CheckIn.class, next).setup().get();
    checkIn(server, checkIn, "Koramangala hub");
    Intent home = nextStartedActivity();
    // passing over what the check-in screen started besides (the camera's capture request)
    while (home != null && (home.getComponent() == null || !RiderMainActivity.class.getName().equals(home.getComponent().getClassName()))) {
      home = nextStartedActivity();
    }
    while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
      // the same, started after the home
    }
    // Android has stopped the launcher screen long since (launch() leaves each screen resumed).
    java.lang.reflect.Field launcherVisible =
        Class.forName("com.pridatro.drarotro.Controller.ApplicationController").getDeclaredField("mainActivityVisible");
    launcherVisible.setAccessible(true);
    launcherVisible.set(null, false);
    return Robolectric.buildActivity(RiderMainActivity.class, home).setup().get();
  }

  /**
   * Puts the phone at the position: GPS and network on, the location service the app started
   * running and bound as Android would (it and Paho's MqttService hand their binders to whoever
   * binds them), and a fix from both providers.
   */
  public static GPRSService standAt(double lat, double lng) throws Exception {
    Context app = RuntimeEnvironment.getApplication();
    Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
    LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
    shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
    Intent mqtt = new Intent().setClassName(app, MqttService.class.getName());
    shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(mqtt,
        mqtt.getComponent(), Robolectric.buildService(MqttService.class, mqtt).create().get().onBind(mqtt));
    Intent started = new Intent(app, GPRSService.class);
    for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
      startedServices.add(i);
      if (started.getComponent().equals(i.getComponent())) started = i;
    }
    GPRSService gprs = Robolectric.buildService(GPRSService.class, started).create().startCommand(0, 1).get();
    locationServices.add(gprs);
    shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
        new Intent(app, GPRSService.class), started.getComponent(), gprs.onBind(started));
    gprs.startLocationTracking();
    for (String provider : new String[]{LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER}) {
      Location fix = new Location(provider);
      fix.setLatitude(lat);
      fix.setLongitude(lng);
      fix.setAccuracy(5);
      fix.setTime(System.currentTimeMillis());
      fix.setElapsedRealtimeNanos(android.os.SystemClock.elapsedRealtimeNanos());
      shadowOf(manager).simulateLocation(fix);
    }
    ShadowLooper.idleMainLooper();
    return gprs;
  }

  /**
   * On the check-in screen: picks the hotspot, takes the selfie and taps check in; the vaccination
   * dialogs come first, and the rider leaves his vaccination for later (the certificate's skip).
   */
  public static void checkIn(StandInServer server, Activity checkIn, String hotspot) throws Exception {
    pickHotspotAndTakeSelfie(checkIn, hotspot);
    checkIn.findViewById(R.id.checkInButton).performClick();
    dialogShown(checkIn, VerifyOtpDialogFragment.class).findViewById(R.id.tv_proceed_upload).performClick();
    waitForCall(server, "getVaccinationDetails");
    dialogShown(checkIn, VaccinationCertificateDialog.class).findViewById(R.id.tv_skip).performClick();
    waitForCall(server, "/api/auth/authorization/v2/checkin");
  }

  /** The view of the dialog fragment of that class the screen shows, once it shows (five seconds at most). */
  public static View dialogShown(Activity screen, Class<? extends Fragment> dialog) throws Exception {
    java.util.function.Supplier<Fragment> shown = () -> ((FragmentActivity) screen).getSupportFragmentManager()
        .getFragments().stream().filter(f -> dialog.isInstance(f) && f.getView() != null).findFirst().orElse(null);
    waitUntil(() -> shown.get() != null);
    if (shown.get() == null) throw new AssertionError("no " + dialog.getSimpleName() + " shown");
    return shown.get().requireView();
  }

  /** Touches the view at its centre as a finger does (down and up, through its window's root), then runs the main looper. */
  public static void tap(View view) {
    ShadowLooper.idleMainLooper();
    tapAt(view, view.getWidth() / 2f, view.getHeight() / 2f);
  }

  /** Touches the view as {@link #tap} does, at the point (x, y) within it. */
  public static void tapAt(View view, float inX, float inY) {
    org.junit.Assert.assertTrue("not drawn: " + view, view.isShown() && view.getWidth() > 0 && view.getHeight() > 0);
    int[] at = new int[2];
    view.getLocationInWindow(at);
    float x = at[0] + inX, y = at[1] + inY;
    long now = android.os.SystemClock.uptimeMillis();
    view.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
    view.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
    ShadowLooper.idleMainLooper();
  }

  /** Runs the main looper until a dialog is showing with the view, the newest first (five seconds at most); returns it. */
  public static android.app.Dialog dialogWith(int view) throws Exception {
    for (int t = 0; t < 50; t++) {
      ShadowLooper.idleMainLooper();
      java.util.List<android.app.Dialog> shown = org.robolectric.shadows.ShadowDialog.getShownDialogs();
      for (int i = shown.size() - 1; i >= 0; i--) {
        if (shown.get(i).isShowing() && shown.get(i).findViewById(view) != null) return shown.get(i);
      }
      Thread.sleep(100);
    }
    throw new AssertionError("no dialog shows "
        + RuntimeEnvironment.getApplication().getResources().getResourceEntryName(view));
  }

  /**
   * Taps with the network down (the clients pointed at a port of this machine where nothing answers): the dialog
   * that shows asks for the internet connection; once the network is back, its {@code retry} is tapped.
   */
  public static void retryOnceOnline(StandInServer server, int retry, Runnable tap) throws Exception {
    System.setProperty(StandInServer.BASE_PROPERTY, "http://127.0.0.1:9/");
    tap.run();
    android.app.Dialog offline = dialogWith(retry);
    org.junit.Assert.assertEquals(RuntimeEnvironment.getApplication().getString(R.string.check_your_internet_connection),
        ((android.widget.TextView) offline.findViewById(R.id.tv_error)).getText().toString());
    System.setProperty(StandInServer.BASE_PROPERTY, server.baseUrl());
    offline.findViewById(retry).performClick();
  }

  /** Points the clients at a server on this machine that fails every call with HTTP 500; returns it, to be stopped. */
  public static com.sun.net.httpserver.HttpServer failingServer() throws Exception {
    com.sun.net.httpserver.HttpServer failing = com.sun.net.httpserver.HttpServer.create(
        new java.net.InetSocketAddress(java.net.InetAddress.getLoopbackAddress(), 0), 0);
    failing.createContext("/", exchange -> {
      exchange.sendResponseHeaders(500, -1);
      exchange.close();
    });
    failing.start();
    System.setProperty(StandInServer.BASE_PROPERTY, "http://127.0.0.1:" + failing.getAddress().getPort() + "/");
    return failing;
  }

  /** On the check-in screen: picks the hotspot and takes the check-in selfie. */
  public static void pickHotspotAndTakeSelfie(Activity checkIn, String hotspot) throws Exception {
    Spinner spinner = checkIn.findViewById(R.id.checkInHotspotSpinner);
    waitUntil(() -> spinner.getCount() >= 2);
    for (int i = 0; i < spinner.getCount(); i++) {
      if (hotspot.equals(spinner.getItemAtPosition(i))) spinner.setSelection(i);
    }
    checkIn.findViewById(R.id.checkInSelfieButton).performClick();
    takePhoto(nextStartedActivity());
  }

  /**
   * The phone's camera, a device: starts the camera screen with the app's intent, and answers its
   * capture request with a picture written where it asked.
   */
  public static Activity takePhoto(Intent cameraScreen) throws Exception {
    return takePhoto(CameraLauncherActivity.class, cameraScreen);
  }

  /** The same for another of the app's camera screens (the lead's LeadCameraLauncher...). */
  public static Activity takePhoto(Class<? extends Activity> screen, Intent cameraScreen) throws Exception {
    ComponentName cameraApp = new ComponentName("camera.standin", "camera.standin.Capture");
    shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(cameraApp);
    IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
    capture.addCategory(Intent.CATEGORY_DEFAULT);
    shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(cameraApp, capture);
    Activity camera = Robolectric.buildActivity(screen, cameraScreen).setup().get();
    ShadowLooper.idleMainLooper();
    ShadowActivity.IntentForResult request = shadowOf(camera).getNextStartedActivityForResult();
    if (request == null || !MediaStore.ACTION_IMAGE_CAPTURE.equals(request.intent.getAction())) {
      throw new AssertionError("the camera screen asked for no photo: " + (request == null ? null : request.intent));
    }
    // The camera app takes the request: it is no longer among the activities the app started.
    Intent taken = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
    if (taken != null && MediaStore.ACTION_IMAGE_CAPTURE.equals(taken.getAction())) {
      shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
    Uri output = request.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
    // The app's FileProvider names its roots in res/xml/file_provider_paths.xml.
    String root = output.getPathSegments().get(0);
    File file = new File("files".equals(root) ? camera.getFilesDir() : camera.getExternalFilesDir(null),
        output.getPath().substring(root.length() + 2));
    Bitmap picture = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
    picture.eraseColor(0xFF3366CC);
    try (OutputStream out = new FileOutputStream(file)) {
      picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
    }
    shadowOf(camera).receiveResult(request.intent, Activity.RESULT_OK, new Intent());
    ShadowLooper.idleMainLooper();
    return camera;
  }
}
