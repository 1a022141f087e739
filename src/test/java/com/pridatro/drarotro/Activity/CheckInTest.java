package com.pridatro.drarotro.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.pridatro.drarotro.AppStartTest;
import com.pridatro.drarotro.RiderJourney;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.server.StandInServer;

/** Checking in for a shift from the attendance screen login leads to. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStartTest.PlayServicesPresent.class)
public class CheckInTest {

  private StandInServer server;

  @Before
  public void startServer() throws Exception {
    server = StandInServer.start();
  }

  @After
  public void stopServer() {
    server.stop();
  }

  @Test
  public void riderChecksInAtTheHotspotAndReachesHome() throws Exception {
    Activity home = RiderJourney.home(server);
    assertTrue(server.calls().toString(), server.calls().contains("/api/auth/authorization/v2/uploadcheckinimage"));
    assertTrue(server.store().rider("9876543210").get("checkedIn").getAsBoolean());
    // The rider went past the vaccination dialogs, leaving his vaccination for later.
    assertEquals("true", server.store().rider("9876543210").get("vaccinationSkip").getAsString());
    assertEquals(RiderMainActivity.class, home.getClass());
  }
}
