/*
 * Tests a rider who has not joined yet. After login the first-time preference is set, so accepting
 * the agreement routes to JoiningHotspotActivity. The first test waits for the hub message, takes
 * a photo and reports. It then marks the rider joined on the server, refreshes and proceeds to
 * CheckIn. The second pauses and resumes the screen around the camera, as Android does when the
 * camera covers it, and checks that the report button still works.
 */
package com.pridatro.drarotro.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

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

import stubs.server.StandInServer;

/** A rider who has not joined yet: the login sends them to the joining hotspot, not to check-in. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStartTest.PlayServicesPresent.class)
public class JoiningHotspotActivityTest {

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
  public void aNewRiderReportsAtTheJoiningHotspotAndOnceVerifiedGoesToCheckIn() throws Exception {
    Activity login = RiderJourney.logIn(server, "9876500001", "Joiner@123", "getAgreementData");
    // Nothing in the app writes the first-time flag the login's routing reads: the phone holds it.
    PreferenceManager.getDefaultSharedPreferences(login.getApplicationContext()).edit()
        .putString("isFirstTimeUser", "1").commit();
    // With isFirstTimeUser set to "1", the next screen is the joining hotspot instead of check-in.
    Intent next = RiderJourney.acceptAgreement(login);
    assertEquals(JoiningHotspotActivity.class.getName(), next.getComponent().getClassName());

    // The position is set before the screen is built, so it is in place when the screen runs.
    RiderJourney.standAt(12.9784, 77.6408);
    Activity joining = Robolectric.buildActivity(JoiningHotspotActivity.class, next).setup().get();
    // The message comes from the server's reply, so the test polls until it shows.
    RiderJourney.waitUntil(() -> ((TextView) joining.findViewById(R.id.riderphototext)).getText().toString()
        .equals("Meet your team lead at Indiranagar hub to complete joining"));
    assertEquals("Meet your team lead at Indiranagar hub to complete joining",
        ((TextView) joining.findViewById(R.id.riderphototext)).getText().toString());

    joining.findViewById(R.id.cameralayout).performClick();
    RiderJourney.takePhoto(RiderJourney.nextStartedActivity());
    // Reporting sends the photo to the server, which stores reportedAt; the congratulation view
    // becomes visible after the reply.
    joining.findViewById(R.id.reportbutton).performClick();
    RiderJourney.waitUntil(() -> joining.findViewById(R.id.congratulationRelative).getVisibility() == View.VISIBLE);
    assertTrue(server.store().rider("9876500001").has("reportedAt"));
    assertEquals(View.VISIBLE, joining.findViewById(R.id.congratulationRelative).getVisibility());

    // The team lead verifies the rider at the hotspot.
    server.store().rider("9876500001").addProperty("joined", true);
    joining.findViewById(R.id.refreshbutton).performClick();
    RiderJourney.waitUntil(() -> ((TextView) joining.findViewById(R.id.fifthlabel)).getText().toString()
        .equals("Verified. Your check-in hotspots: Indiranagar hub"));
    assertEquals("Verified. Your check-in hotspots: Indiranagar hub",
        ((TextView) joining.findViewById(R.id.fifthlabel)).getText().toString());
    // Proceeding starts CheckIn, read as the next activity the app started.
    joining.findViewById(R.id.proceedbutton).performClick();
    assertEquals(CheckIn.class.getName(), RiderJourney.nextStartedActivity().getComponent().getClassName());
  }

  @Test
  public void theSelfieTakenWhileTheCameraCoversTheScreenLetsTheRiderReport() throws Exception {
    Activity login = RiderJourney.logIn(server, "9876500001", "Joiner@123", "getAgreementData");
    PreferenceManager.getDefaultSharedPreferences(login.getApplicationContext()).edit()
        .putString("isFirstTimeUser", "1").commit();
    Intent next = RiderJourney.acceptAgreement(login);
    RiderJourney.standAt(12.9784, 77.6408);
    org.robolectric.android.controller.ActivityController<JoiningHotspotActivity> screen =
        Robolectric.buildActivity(JoiningHotspotActivity.class, next).setup();
    Activity joining = screen.get();

    joining.findViewById(R.id.cameralayout).performClick();
    screen.pause(); // the camera screen covers this one
    RiderJourney.takePhoto(RiderJourney.nextStartedActivity());
    // The photo arrives while the screen is paused; resume must leave the report button enabled.
    screen.resume();

    assertTrue(joining.findViewById(R.id.reportbutton).isEnabled());
    joining.findViewById(R.id.reportbutton).performClick();
    RiderJourney.waitUntil(() -> joining.findViewById(R.id.congratulationRelative).getVisibility() == View.VISIBLE);
    assertTrue(server.store().rider("9876500001").has("reportedAt"));
  }
}
