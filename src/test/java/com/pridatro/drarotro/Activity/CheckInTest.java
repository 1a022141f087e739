/*
 * Tests checking in for a shift. The first test runs RiderJourney.home, the full journey to home,
 * and then reads what the server recorded: the check-in image upload, the checkedIn flag and the
 * skipped vaccination. The second builds the CheckIn screen straight from the intent that
 * accepting the agreement produces, and pauses and resumes it around the camera, as Android would.
 */
package com.pridatro.drarotro.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;

import com.pridatro.drarotro.AppStartTest;
import com.pridatro.drarotro.R;
import com.pridatro.drarotro.RiderJourney;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;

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
    // The call list is the failure message, so a missing upload shows what was called instead.
    assertTrue(server.calls().toString(), server.calls().contains("/api/auth/authorization/v2/uploadcheckinimage"));
    assertTrue(server.store().rider("9876543210").get("checkedIn").getAsBoolean());
    // The rider went past the vaccination dialogs, leaving his vaccination for later.
    assertEquals("true", server.store().rider("9876543210").get("vaccinationSkip").getAsString());
    assertEquals(RiderMainActivity.class, home.getClass());
  }

  @Test
  public void theSelfieTakenBehindTheCameraScreenShowsOnReturn() throws Exception {
    Intent next = RiderJourney.acceptAgreement(RiderJourney.logIn(server, "9876543210", "Rider@123", "getAgreementData"));
    // The position is set before the screen is built, so the check-in takes place at the hotspot's
    // coordinates.
    RiderJourney.standAt(RiderJourney.HOTSPOT_LAT, RiderJourney.HOTSPOT_LNG);
    ActivityController<CheckIn> screen = Robolectric.buildActivity(CheckIn.class, next).setup();
    screen.get().findViewById(R.id.checkInSelfieButton).performClick();
    // The camera screen comes over the check-in screen, which Android pauses until it closes.
    screen.pause();
    // takePhoto answers the camera intent the selfie button started.
    RiderJourney.takePhoto(RiderJourney.nextStartedActivity());
    // Resuming after the photo runs the screen's onResume with the picture already taken; the
    // selfie image must show it.
    screen.resume();
    assertNotNull(((ImageView) screen.get().findViewById(R.id.checkInSelfieImage)).getDrawable());
  }
}
