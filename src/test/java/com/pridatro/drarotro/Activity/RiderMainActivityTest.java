package com.pridatro.drarotro.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.test.platform.app.InstrumentationRegistry;

import com.google.gson.JsonObject;
import com.pridatro.drarotro.AppStartTest;
import com.pridatro.drarotro.OeroSpecific.AirplaneJobService;
import com.pridatro.drarotro.OrderNotification.NewOrderPushTest;
import com.pridatro.drarotro.Grievance.GrievanceActivities.GrievanceMainActivity;
import com.pridatro.drarotro.R;
import com.pridatro.drarotro.compliance.activity.RiderIdleDialogFragment;
import com.pridatro.drarotro.Timer.TimerService;
import com.pridatro.drarotro.RiderJourney;
import com.pridatro.drarotro.TabTitles;
import com.pridatro.drarotro.ui.onboarding.loginRegistration.LoginMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

import app.common.AppCommon;
import app.pendingorder.RiderNewOrderFragment;
import app.pendingorder.RiderOrdersFragment;
import stubs.server.StandInServer;

/** The rider's home while on shift: its drawer, the check-out and the location sent meanwhile. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStartTest.PlayServicesPresent.class)
public class RiderMainActivityTest {

  private StandInServer server;

  @Before
  public void startServer() throws Exception {
    server = StandInServer.start();
  }

  /** The duty timer a test runs, stopped after it (its clock runs on timer threads of its own). */
  private ServiceController<TimerService> duty;

  @After
  public void stopServer() {
    if (duty != null) duty.destroy();
    NewOrderPushTest.forgetOrders();
    server.stop();
  }

  @Test
  public void acceptingAnOrderShowsItOnTheHomeToBePickedUp() throws Exception {
    NewOrderPushTest.forgetOrders();
    Activity home = RiderJourney.home(server);
    assertTrue(tabs(home).toString(), tabs(home).get(0) instanceof RiderOrdersFragment);
    // The first-run tour over the home says what it points at, in the screen's own words where no
    // tour text is stored.
    ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
    android.view.ViewGroup decor = (android.view.ViewGroup) home.getWindow().getDecorView();
    android.view.ViewGroup tour = null;
    for (int i = 0; i < decor.getChildCount(); i++) {
      if (decor.getChildAt(i) instanceof com.github.amlcurran.showcaseview.ShowcaseView) tour = (android.view.ViewGroup) decor.getChildAt(i);
    }
    assertNotNull(tour);
    assertEquals("Active Orders", ((android.widget.TextView) ((android.view.ViewGroup) tour.getChildAt(0)).getChildAt(0)).getText().toString());

    NotificationActivity offer = NewOrderPushTest.receivePush(NewOrderPushTest.orderPush("ORD1001"));
    NewOrderPushTest.row(offer, 0).findViewById(R.id.acceptbutton).performClick();
    waitForNewOrderCard(home);

    assertTrue(tabs(home).toString(), tabs(home).get(0) instanceof RiderNewOrderFragment);
    assertEquals("ORD1001", ((android.widget.TextView) home.findViewById(R.id.newOrderNumber)).getText().toString());
  }

  @Test
  public void theBillPhotoTakenFromTheNewOrderCardShowsOnIt() throws Exception {
    NewOrderPushTest.forgetOrders();
    Activity home = RiderJourney.home(server);
    NotificationActivity offer = NewOrderPushTest.receivePush(NewOrderPushTest.orderPush("ORD1001"));
    NewOrderPushTest.row(offer, 0).findViewById(R.id.acceptbutton).performClick();
    waitForNewOrderCard(home);
    RiderJourney.tap(home.findViewById(R.id.newOrderBillButton));
    Intent camera = RiderJourney.nextStartedActivity();
    while (camera != null && !CameraLauncherActivity.class.getName().equals(camera.getComponent().getClassName())) {
      camera = RiderJourney.nextStartedActivity();
    }
    // the camera screen covers the home while the photo is taken, and the home comes back after it
    InstrumentationRegistry.getInstrumentation().callActivityOnPause(home);
    RiderJourney.takePhoto(camera);
    // as Android resumes it, its fragments with it
    org.robolectric.util.ReflectionHelpers.callInstanceMethod(Activity.class, home, "performResume",
        org.robolectric.util.ReflectionHelpers.ClassParameter.from(boolean.class, false),
        org.robolectric.util.ReflectionHelpers.ClassParameter.from(String.class, "resume"));
    ShadowLooper.idleMainLooper();
    assertTrue(home.findViewById(R.id.newOrderBillImage).isShown());
  }

  /** Waits until the accept's event has reached the home, whose orders tab then shows the order accepted. */
  public static void waitForNewOrderCard(Activity home) throws Exception {
    // the event may come from a background thread: the home shows the card on the main looper
    RiderJourney.waitUntil(() -> tabs(home).get(0) instanceof RiderNewOrderFragment);
    assertTrue(tabs(home).toString(), tabs(home).get(0) instanceof RiderNewOrderFragment);
  }

  /** The home's tab fragments, in the order the pager added them. */
  public static java.util.List<Fragment> tabs(Activity home) {
    ShadowLooper.idleMainLooper();
    java.util.List<Fragment> tabs = new java.util.ArrayList<>();
    for (Fragment f : ((FragmentActivity) home).getSupportFragmentManager().getFragments()) {
      if (f.getTag() != null && f.getTag().startsWith("android:switcher:")) tabs.add(f);
    }
    return tabs;
  }

  /** Taps the drawer entry with this label and returns the activity the app starts. */
  @Test
  public void drawerOpensTheGrievances() throws Exception {
    Activity home = RiderJourney.home(server);
    Intent next = RiderJourney.tapDrawer(home, "Grievances");
    assertEquals(GrievanceMainActivity.class.getName(), next.getComponent().getClassName());
  }

  @Test
  public void activityLogsShowNoOrdersOnANewShift() throws Exception {
    Activity home = RiderJourney.home(server);
    Intent next = RiderJourney.tapDrawer(home, "Activity logs");
    Activity logs = Robolectric.buildActivity(ActivityLogs.class, next).setup().get();
    RiderJourney.waitUntil(() -> logs.findViewById(R.id.noorderfoundtextview) != null
        && logs.findViewById(R.id.noorderfoundtextview).isShown());
    assertTrue(logs.findViewById(R.id.noorderfoundtextview).isShown());
    // The Express and Non-Express titles can be read on their bar.
    TabTitles.assertReadable(logs.findViewById(R.id.tab_layout));
    // The menu's About, where drawn in its popup, opens the about screen.
    RiderJourney.tap(logs.findViewById(R.id.popupmenuC));
    android.widget.PopupWindow menu = org.robolectric.Shadows.shadowOf(logs.getApplication()).getLatestPopupWindow();
    RiderJourney.tap(menu.getContentView().findViewById(R.id.aboutrel));
    org.junit.Assert.assertNotNull(app.deliver.DeliverOrderTest.next("AboutActivity"));
  }

  /** The drawer's activity logs, once the day's orders are listed. */
  public static android.widget.ExpandableListView activityLogList(Activity home) throws Exception {
    Activity logs = Robolectric.buildActivity(ActivityLogs.class, RiderJourney.tapDrawer(home, "Activity logs")).setup().get();
    android.widget.ExpandableListView list = logs.findViewById(R.id.activitylogExpandable);
    RiderJourney.waitUntil(() -> list.getExpandableListAdapter() != null);
    return list;
  }

  /** The day's two offers stand in one group of the log, dated by the orders' own time. */
  @Test
  public void activityLogsGroupTheDaysOrders() throws Exception {
    Activity home = RiderJourney.home(server);
    NewOrderPushTest.forgetOrders();
    NewOrderPushTest.receivePush(NewOrderPushTest.orderPush("ORD1001"));
    NewOrderPushTest.receivePush(NewOrderPushTest.orderPush("ORD1002"));
    android.widget.ExpandableListView list = activityLogList(home);
    android.widget.ExpandableListAdapter groups = list.getExpandableListAdapter();
    assertEquals(1, groups.getGroupCount());
    assertEquals(2, groups.getChildrenCount(0));
    android.view.View header = groups.getGroupView(0, true, null, list);
    assertEquals(AppCommon.getInstance().formatTime(System.currentTimeMillis() - 60_000, "dd-MM-yyyy"),
        ((android.widget.TextView) header.findViewById(R.id.activitylogsdate)).getText().toString());
  }

  @Test
  public void checkingOutFromTheDrawerEndsTheShift() throws Exception {
    Activity home = RiderJourney.home(server);
    Intent next = RiderJourney.tapDrawer(home, "Check out");
    assertTrue(server.calls().toString(), server.calls().contains("/api/auth/authorization/v2/checkout"));
    assertFalse(server.store().rider("9876543210").get("checkedIn").getAsBoolean());
    assertEquals(LoginMainActivity.class.getName(), next.getComponent().getClassName());
  }

  @Test
  public void airplaneModeChecksTheRiderOut() throws Exception {
    Activity home = RiderJourney.home(server);
    // The airplane-mode job MainActivity scheduled, run as Android runs it.
    Robolectric.buildService(AirplaneJobService.class).create().get().onStartJob(null);
    Settings.Global.putInt(home.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 1);
    home.sendBroadcast(new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED).putExtra("state", true));
    Intent next = RiderJourney.nextStartedActivity();
    assertEquals(CheckIn.class.getName(), next.getComponent().getClassName());
    assertFalse(AppCommon.getInstance().isCheckedIn(home));
  }

  @Test
  public void clockSetByHandChecksTheRiderOut() throws Exception {
    Activity home = RiderJourney.home(server);
    // The duty timer the app started on the way in, run as Android runs it; it ticks every second.
    duty = runDutyTimer();
    Thread.sleep(1500);
    assertTrue(AppCommon.getInstance().isCheckedIn(home));
    Settings.Global.putInt(home.getContentResolver(), Settings.Global.AUTO_TIME, 0);
    RiderJourney.waitUntil(() -> !AppCommon.getInstance().isCheckedIn(home));
    assertFalse(AppCommon.getInstance().isCheckedIn(home));
    // The rider comes back to the home.
    InstrumentationRegistry.getInstrumentation().callActivityOnPause(home);
    InstrumentationRegistry.getInstrumentation().callActivityOnResume(home);
    assertEquals(CheckIn.class.getName(), RiderJourney.nextStartedActivity().getComponent().getClassName());
  }

  /**
   * The duty timer as Android runs it from the start the app asked for on the way in (the login's
   * routing to check-in), which nothing has stopped since; its first duty check runs at once.
   */
  private static ServiceController<TimerService> runDutyTimer() {
    Intent timer = null;
    for (Intent i : RiderJourney.startedServices) {
      if (TimerService.class.getName().equals(i.getComponent().getClassName())) timer = i;
    }
    assertNotNull("the app started no duty timer", timer);
    for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService()) != null; ) {
      assertNotEquals(TimerService.class.getName(), i.getComponent().getClassName());
    }
    return Robolectric.buildService(TimerService.class, timer).create().startCommand(0, 1);
  }

  /** The checkout warnings (checkout_type) the duty timer broadcasts. */
  private static List<Integer> dutyWarnings(Context context) {
    List<Integer> types = new ArrayList<>();
    LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
      @Override
      public void onReceive(Context c, Intent intent) {
        types.add(intent.getIntExtra("checkout_type", 0));
      }
    }, new IntentFilter(TimerService.checkoutAction));
    return types;
  }

  /**
   * The server's clock, which the app keeps, moves on by the minutes since the check-in; the
   * rider's order ORD1002 (the seed's) has been delivered meanwhile.
   */
  private void minutesLater(long minutes) {
    server.store().find("orders", "orderId", "ORD1002").addProperty("status", "6");
    AppCommon.getInstance().setElapsedTime(System.currentTimeMillis() + minutes * 60_000L);
  }

  @Test
  public void anIdleRiderAtTheHotspotIsWarned() throws Exception {
    Activity home = RiderJourney.home(server);
    List<Integer> warnings = dutyWarnings(home);
    // No order since the check-in, the shift's idle threshold (540 min, the seed's) and a minute ago.
    minutesLater(541);
    duty = runDutyTimer();
    RiderJourney.waitUntil(() -> !warnings.isEmpty());
    assertTrue(server.calls().toString(), server.calls().contains("/api/v1/dutyhours/api/tripClosure"));
    assertEquals(java.util.Arrays.asList(1), warnings);
    assertTrue(AppCommon.getInstance().isCheckedIn(home));
    // The home tells the rider, who closes the warning.
    android.view.View warning = RiderJourney.dialogShown(home, RiderIdleDialogFragment.class);
    assertEquals(home.getString(R.string.rider_idle_header), ((android.widget.TextView) warning.findViewById(R.id.tv_header)).getText().toString());
    assertTrue(warning.findViewById(R.id.tv_message).isShown());
    warning.findViewById(R.id.btn_ok).performClick();
    ShadowLooper.idleMainLooper();
    for (Fragment f : ((FragmentActivity) home).getSupportFragmentManager().getFragments()) {
      assertFalse(f instanceof RiderIdleDialogFragment);
    }
  }

  @Test
  public void anIdleRiderAwayFromTheHotspotIsCheckedOut() throws Exception {
    Activity home = RiderJourney.home(server);
    List<Integer> warnings = dutyWarnings(home);
    RiderJourney.standAt(12.9784, 77.6408);  // Indiranagar, 5 km from the hotspot of the check-in
    minutesLater(541);
    duty = runDutyTimer();
    RiderJourney.waitForCall(server, "/api/auth/authorization/v2/checkout");
    assertTrue(server.calls().toString(), server.calls().contains("/api/v1/dutyhours/api/tripClosure"));
    assertEquals(java.util.Arrays.asList(2), warnings);
    assertFalse(server.store().rider("9876543210").get("checkedIn").getAsBoolean());
  }

  @Test
  public void aShiftPastItsLimitIsCheckedOut() throws Exception {
    RiderJourney.home(server);
    // The extended duty threshold of the check-in's reply (600 min, the seed's) and a minute on.
    minutesLater(601);
    duty = runDutyTimer();
    RiderJourney.waitForCall(server, "/api/auth/authorization/v2/checkout");
    assertFalse(server.store().rider("9876543210").get("checkedIn").getAsBoolean());
    assertFalse(server.calls().toString(), server.calls().contains("/api/v1/dutyhours/api/tripClosure"));
  }

  @Test
  public void locationIsSentWhileOnShift() throws Exception {
    RiderJourney.home(server);
    // The location service, started again (as each screen's binding may), pings at once.
    RiderJourney.standAt(RiderJourney.HOTSPOT_LAT, RiderJourney.HOTSPOT_LNG);
    JsonObject rider = server.store().rider("9876543210");
    // The pings home() made went before; this one is seen when the hotspot's position arrives.
    for (int i = 0; i < 50 && !(rider.has("lastLat") && String.valueOf(RiderJourney.HOTSPOT_LAT).equals(rider.get("lastLat").getAsString())); i++) {
      org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
      Thread.sleep(100);
      rider = server.store().rider("9876543210");
    }
    assertEquals(String.valueOf(RiderJourney.HOTSPOT_LAT), rider.get("lastLat").getAsString());
    assertEquals(String.valueOf(RiderJourney.HOTSPOT_LNG), rider.get("lastLon").getAsString());
    assertTrue(rider.get("pingCheckedIn").getAsBoolean());
  }

  @Test
  public void aMockedLocationChecksTheRiderOut() throws Exception {
    Activity home = RiderJourney.home(server);
    // An app on the phone feeds a made-up position to the location service.
    Location fake = new Location(LocationManager.GPS_PROVIDER);
    fake.setLatitude(12.9400);
    fake.setLongitude(77.6300);
    fake.setAccuracy(5);
    fake.setTime(System.currentTimeMillis() + 1000);
    fake.setElapsedRealtimeNanos(android.os.SystemClock.elapsedRealtimeNanos());
    fake.setMock(true);
    org.robolectric.Shadows.shadowOf((LocationManager) home.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fake);
    RiderJourney.waitForCall(server, "/api/auth/authorization/v2/checkout");
    assertFalse(server.store().rider("9876543210").get("checkedIn").getAsBoolean());
    assertEquals(AppCommon.mockLocationMessage, ShadowToast.getTextOfLatestToast());
  }
}
