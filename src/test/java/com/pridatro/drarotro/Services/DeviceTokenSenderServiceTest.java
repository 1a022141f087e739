package com.pridatro.drarotro.Services;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.pridatro.drarotro.AppStartTest;
import com.pridatro.drarotro.RiderJourney;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.common.AppCommon;
import stubs.server.StandInServer;

/** The server-time sync: the app's clock follows the server's. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStartTest.PlayServicesPresent.class)
public class DeviceTokenSenderServiceTest {

  private StandInServer server;
  private DeviceTokenSenderService service;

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
  public void theAppTakesTheServersTime() throws Exception {
    RiderJourney.home(server);
    // What the app last learned of the server's clock is an hour off.
    AppCommon.getInstance().setElapsedTime(System.currentTimeMillis() + 3_600_000L);
    // Nothing in the app starts the service: it is started with the intent the app stops it by.
    Intent start = new Intent(RuntimeEnvironment.getApplication(), DeviceTokenSenderService.class);
    service = Robolectric.buildService(DeviceTokenSenderService.class, start).create().startCommand(0, 1).get();
    RiderJourney.waitForCall(server, "/Grabapi/Grabriderapp/getservertime");
    RiderJourney.waitUntil(() -> Math.abs(AppCommon.getInstance().getLastSyncTime() - System.currentTimeMillis()) < 5_000);
    long off = Math.abs(AppCommon.getInstance().getLastSyncTime() - System.currentTimeMillis());
    assertTrue("the app's clock is " + off + " ms off the server's", off < 5_000);
  }
}
