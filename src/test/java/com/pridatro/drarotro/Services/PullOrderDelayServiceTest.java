/*
 * Checks that the pull-order delay service waits for a stored end time, sends the pull-end local
 * broadcast, clears that time and stops itself. The test stores PullEndTime two seconds past the
 * app's last synced time, listens through the local broadcast helper, and records the synced time
 * when the broadcast arrives. Comparing that record with the end time shows the broadcast did not
 * come early.
 */
package com.pridatro.drarotro.Services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;

import com.pridatro.drarotro.AppStartTest;
import com.pridatro.drarotro.RiderJourney;

import java.util.concurrent.atomic.AtomicLong;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import app.common.AppCommon;
import broadcast.LocalBroadcastHelper;
import preference.PreferenceHelper;
import stubs.server.StandInServer;

/** The pull-order delay: once the pull's end time has passed, the app is told and the delay ends. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStartTest.PlayServicesPresent.class)
public class PullOrderDelayServiceTest {

  private StandInServer server;
  /**
   * Kept so that teardown can destroy the service even when an assertion fails before the service
   * has stopped itself.
   */
  private PullOrderDelayService service;

  @Before
  public void startServer() throws Exception {
    server = StandInServer.start();
  }

  @After
  public void stopServer() {
    if (service != null) service.onDestroy();
    server.stop();
  }

  @Test
  public void theAppIsToldWhenThePullsDelayIsOver() throws Exception {
    RiderJourney.home(server);
    Context app = RuntimeEnvironment.getApplication();
    SharedPreferences prefs = PreferenceHelper.getPreferences(app);
    // Nothing in the app writes the pull's end time: the test gives one, two seconds on.
    long end = AppCommon.getInstance().getLastSyncTime() + 2_000;
    // The end is set on the same clock the receiver records, getLastSyncTime, not the device
    // clock. For example, with a last sync of 10_000 the end is 12_000, and the receiver must
    // record more than 12_000.
    prefs.edit().putLong("PullEndTime", end).apply();
    AtomicLong toldAt = new AtomicLong();
    LocalBroadcastHelper.getInstance(app).registerReceiver(new BroadcastReceiver() {
      @Override
      public void onReceive(Context context, Intent intent) {
        // Stores the synced time at delivery. A value of 0 means no broadcast has arrived yet, and
        // the first check below relies on that.
        toldAt.set(AppCommon.getInstance().getLastSyncTime());
      }
    }, new IntentFilter("com.drarotro.pulltimeend"));
    // Nothing in the app starts the service: it is started with the intent its own class takes.
    service = Robolectric.buildService(PullOrderDelayService.class, new Intent(app, PullOrderDelayService.class))
        .create().startCommand(0, 1).get();
    ShadowLooper.idleMainLooper();
    // Right after the start only queued main-looper work has run, so two seconds cannot have
    // passed and no broadcast is expected yet.
    assertEquals("told before the delay is over", 0, toldAt.get());
    // The service must also still be running, because its end time has not yet passed.
    assertFalse(shadowOf(service).isStoppedBySelf());
    RiderJourney.waitUntil(() -> toldAt.get() != 0);
    assertTrue("told at " + toldAt.get() + ", the delay ends at " + end, toldAt.get() > end);
    RiderJourney.waitUntil(() -> shadowOf(service).isStoppedBySelf());
    // Reading 0 with a default of -1 proves the service wrote 0 into the key rather than removing
    // it.
    assertEquals(0, prefs.getLong("PullEndTime", -1));
    assertTrue(shadowOf(service).isStoppedBySelf());
  }
}
