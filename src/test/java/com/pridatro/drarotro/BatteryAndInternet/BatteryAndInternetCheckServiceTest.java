/*
 * Checks how the battery and internet service under Robolectric reports battery, signal and
 * connection state, with the phone's network, Wi-Fi, battery and cells set through shadows. Each
 * test reaches the rider's home, then builds the service from the intent the home started. The
 * tests read the results from AppCommon's battery and network status and its static
 * riderConnectionState, from a preference, from toasts and from WorkManager. The service and the
 * static state are torn down in stopServer, so each test starts from connection state 0.
 */
package com.pridatro.drarotro.BatteryAndInternet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.telephony.CellInfo;
import android.telephony.TelephonyManager;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.pridatro.drarotro.Activity.ActivityLogs;
import com.pridatro.drarotro.Activity.NotificationActivityTest;
import com.pridatro.drarotro.AppStartTest;
import com.pridatro.drarotro.R;
import com.pridatro.drarotro.RiderJourney;
import com.pridatro.drarotro.Services.workmanager.OrderSyncerWorkManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.CellInfoLteBuilder;
import org.robolectric.shadows.CellInfoNrBuilder;
import org.robolectric.shadows.CellSignalStrengthLteBuilder;
import org.robolectric.shadows.CellSignalStrengthNrBuilder;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.Arrays;

import app.common.AppCommon;
import preference.PreferenceHelper;
import stubs.server.StandInServer;

/** The battery, signal and internet checks while the rider is on shift. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStartTest.PlayServicesPresent.class)
public class BatteryAndInternetCheckServiceTest {

  private StandInServer server;
  /**
   * Kept in a field so stopServer can destroy the service even when a test fails partway.
   */
  private BatteryAndInternetCheckService service;

  @Before
  public void startServer() throws Exception {
    server = StandInServer.start();
  }

  @After
  public void stopServer() {
    if (service != null) service.onDestroy();
    // riderConnectionState is a static field, so it is reset to 0 to keep one test's state from
    // being seen by the next.
    AppCommon.riderConnectionState = 0;
    server.stop();
  }

  @Test
  public void aLowBatteryAndALostConnectionAreSeen() throws Exception {
    Activity home = RiderJourney.home(server);
    Context app = RuntimeEnvironment.getApplication();
    // The phone: on Wi-Fi at full strength.
    ConnectivityManager network = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
    // The shadow's arguments give a connected, available Wi-Fi network of subtype 0.
    shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
        ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    WifiInfo wifi = ShadowWifiInfo.newInstance();
    // An RSSI of -50 is the full-strength Wi-Fi that the later wait expects to read as High.
    shadowOf(wifi).setRssi(-50);
    shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
    // The home started the checks for the shift; Android runs the service it asked for.
    service = Robolectric.buildService(BatteryAndInternetCheckService.class,
        NotificationActivityTest.startedService(BatteryAndInternetCheckService.class)).create().startCommand(0, 1).get();
    // The phone's battery falls to 10%, discharging.
    app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 10)
        .putExtra(BatteryManager.EXTRA_SCALE, 100)
        .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_DISCHARGING));
    // The battery values are asserted only after the network status has settled to High. A level
    // of 10 on a scale of 100 while discharging reads as Critical, with level 10.
    waitForNetworkStatus("High");
    assertEquals("Critical", AppCommon.getInstance().getBatteryStatus());
    assertEquals("10", AppCommon.getInstance().getBatteryLevel());

    Activity logs = Robolectric.buildActivity(ActivityLogs.class, RiderJourney.tapDrawer(home, "Activity logs")).setup().get();
    syncFromTheMenu(logs);
    // While connected, sync from the log menu answers with the syncing toast.
    assertEquals("Data is syncing", ShadowToast.getTextOfLatestToast());

    // The network drops.
    shadowOf(network).setActiveNetworkInfo(null);
    // With no active network the status turns to No Signal, and only then is the connection state
    // awaited.
    waitForNetworkStatus("No Signal");
    // The service hears of it on its own event (66), which may come a moment after the status.
    RiderJourney.waitUntil(80, () -> AppCommon.riderConnectionState == 66);
    // Once the drop is seen, a start time for the offline period is stored. Any non-zero value
    // passes, because the stored time depends on the clock.
    assertEquals(66, AppCommon.riderConnectionState);
    // The start of the offline time, from which the location service counts to its 15-minute notice.
    assertNotEquals(0L, PreferenceHelper.getPreferences(app).getLong("RIDER_OFFLINE_TIME_START", 0));
    syncFromTheMenu(logs);
    // After the drop, the same menu sync answers with the connection toast instead.
    assertEquals("Please check your internet connection", ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void theOrderSyncerRunsWhenTheConnectionComesBack() throws Exception {
    RiderJourney.home(server);
    Context app = RuntimeEnvironment.getApplication();
    // Any syncer work already queued during start-up is cancelled first, and the test blocks until
    // the cancel completes, so only a requeue after reconnecting can satisfy the final check.
    WorkManager.getInstance(app).cancelUniqueWork(OrderSyncerWorkManager.getOneTimeWorkName()).getResult().get();
    ConnectivityManager network = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
        ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
    shadowOf(network).setActiveNetworkInfo(wifi);
    service = Robolectric.buildService(BatteryAndInternetCheckService.class,
        NotificationActivityTest.startedService(BatteryAndInternetCheckService.class)).create().startCommand(0, 1).get();
    // The connected state 77 must be reached before the drop, so the test sees the change from 77
    // to 66 and back to 77.
    RiderJourney.waitUntil(80, () -> AppCommon.riderConnectionState == 77);
    // The network drops, then comes back.
    shadowOf(network).setActiveNetworkInfo(null);
    RiderJourney.waitUntil(80, () -> AppCommon.riderConnectionState == 66);
    shadowOf(network).setActiveNetworkInfo(wifi);
    RiderJourney.waitUntil(80, () -> AppCommon.riderConnectionState == 77);
    RiderJourney.waitUntil(() -> syncerQueued(app));
    // After reconnecting, a one-time syncer job under the unique work name must be in the ENQUEUED
    // state.
    assertTrue(syncerQueued(app));
  }

  @Test
  public void theServingCellDecidesTheSignalOnMobileData() throws Exception {
    // A strong serving cell, and a weak neighbour listed after it.
    startChecksOnMobileData(
        CellInfoLteBuilder.newBuilder().setRegistered(true)
            .setCellSignalStrength(CellSignalStrengthLteBuilder.newBuilder().setRsrp(-80).build()).build(),
        CellInfoLteBuilder.newBuilder().setRegistered(false)
            .setCellSignalStrength(CellSignalStrengthLteBuilder.newBuilder().setRsrp(-130).build()).build());
    // High follows the registered cell at -80 RSRP rather than the unregistered neighbour at -130,
    // even though both are listed.
    waitForNetworkStatus("High");
  }

  @Test
  public void aStrong5gServingCellIsHigh() throws Exception {
    // A registered 5G cell with an SS-RSRP of -60 reads as High.
    startChecksOnMobileData(CellInfoNrBuilder.newBuilder().setRegistered(true)
        .setCellSignalStrength(CellSignalStrengthNrBuilder.newBuilder().setSsRsrp(-60).build()).build());
    waitForNetworkStatus("High");
  }

  /** The rider's home, the phone on mobile data seeing these cells, and the checks started. */
  private void startChecksOnMobileData(CellInfo... cells) throws Exception {
    // The network is set to connected mobile data with the given cells before the service starts,
    // so its first check already sees them.
    RiderJourney.home(server);
    Context app = RuntimeEnvironment.getApplication();
    shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
        ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true,
            NetworkInfo.State.CONNECTED));
    shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setAllCellInfo(Arrays.asList(cells));
    service = Robolectric.buildService(BatteryAndInternetCheckService.class,
        NotificationActivityTest.startedService(BatteryAndInternetCheckService.class)).create().startCommand(0, 1).get();
  }

  /**
   * Uses the unique work name's infos and any ENQUEUED entry. Checked exceptions from the future
   * are rethrown as AssertionError, so the method can be called inside a wait lambda and still
   * fails the test.
   */
  private static boolean syncerQueued(Context app) {
    try {
      return WorkManager.getInstance(app).getWorkInfosForUniqueWork(OrderSyncerWorkManager.getOneTimeWorkName()).get()
          .stream().anyMatch(work -> work.getState() == WorkInfo.State.ENQUEUED);
    } catch (Exception e) {
      throw new AssertionError(e);
    }
  }

  /**
   * Polls the network status, idles the main looper so any pending posts run, then asserts. A wait
   * that times out still ends in a readable mismatch.
   */
  private static void waitForNetworkStatus(String status) throws Exception {
    RiderJourney.waitUntil(80, () -> status.equals(AppCommon.getInstance().getNetworkStatus()));
    ShadowLooper.idleMainLooper();
    assertEquals(status, AppCommon.getInstance().getNetworkStatus());
  }

  /** Taps the activity log's menu and its "sync data" item. */
  private static void syncFromTheMenu(Activity logs) {
    // Opening the menu shows a popup window, and the sync item is found in the latest popup's
    // content view.
    logs.findViewById(R.id.popupmenuC).performClick();
    shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
        .findViewById(R.id.syncdatarel).performClick();
    // Idling lets the sync action run so the toast it raises is the latest one when the caller
    // checks it.
    ShadowLooper.idleMainLooper();
  }
}
