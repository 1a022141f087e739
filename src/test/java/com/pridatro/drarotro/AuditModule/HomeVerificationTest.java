package com.pridatro.drarotro.AuditModule;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.pridatro.drarotro.AppStartTest;
import com.pridatro.drarotro.AuditModule.HomeVerificationAudit.Activities.HomeVerificationActivity;
import com.pridatro.drarotro.AuditModule.HomeVerificationAudit.Activities.HomeVerificationCameraLauncher;
import com.pridatro.drarotro.R;
import com.pridatro.drarotro.RiderJourney;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import stubs.server.StandInServer;

/**
 * An executive verifies a rider's home: an area, the area's riders awaiting verification with their
 * address, then a photo of the home taken and uploaded, and the verification saved.
 * Nothing in the app opens this screen; the test opens it with the Intent its own code would build.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStartTest.PlayServicesPresent.class)
public class HomeVerificationTest {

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
  public void executivePhotographsTheRidersHomeAndSavesTheVerification() throws Exception {
    RiderJourney.acceptAgreement(RiderJourney.logIn(server, "9876500009", "Staff@123", "getAgreementData"));
    Application app = RuntimeEnvironment.getApplication();
    RiderJourney.standAt(RiderJourney.HOTSPOT_LAT, RiderJourney.HOTSPOT_LNG);
    HomeVerificationActivity screen = Robolectric.buildActivity(HomeVerificationActivity.class,
        new Intent(app, HomeVerificationActivity.class)).setup().get();
    Spinner areas = screen.findViewById(R.id.areaspinner);
    RiderJourney.waitUntil(() -> areas.getAdapter() != null && areas.getAdapter().getCount() == 3);
    // "--SELECT--" and the executive's city's two areas.
    assertEquals(3, areas.getAdapter().getCount());
    // setSelection(int) under Robolectric also calls the listener itself, before the spinner's own notice.
    areas.setSelection(1, false);
    ShadowLooper.idleMainLooper();
    RiderJourney.waitForCall(server, "getRiderListAsPerArea");
    ListView riders = screen.findViewById(R.id.riderlistview);
    RiderJourney.waitUntil(() -> riders.getAdapter() != null && riders.getAdapter().getCount() != 0);
    // Only Ravi Kumar's home is on record in Koramangala.
    assertEquals(1, riders.getAdapter().getCount());
    View row = riders.getAdapter().getView(0, null, riders);
    assertEquals("EMP1001-Ravi Kumar", ((TextView) row.findViewById(R.id.reasontextv)).getText().toString());
    riders.performItemClick(row, 0, 0);
    assertEquals("14, 3rd Cross, 5th Block, Koramangala, Bengaluru 560095",
        ((TextView) screen.findViewById(R.id.addresstext)).getText().toString());
    screen.findViewById(R.id.yesbutton).performClick();
    assertEquals("Ravi Kumar (EMP1001)", ((TextView) screen.findViewById(R.id.name)).getText().toString());

    // One photo (the count's first option): the grid's tile opens the camera.
    GridView tiles = screen.findViewById(R.id.imagegridlayout);
    ShadowLooper.idleMainLooper();
    tiles.performItemClick(tiles.getAdapter().getView(0, null, tiles), 0, 0);
    RiderJourney.takePhoto(HomeVerificationCameraLauncher.class, RiderJourney.nextStartedActivity());
    screen.findViewById(R.id.yesbutton).performClick();
    RiderJourney.waitUntil(() -> screen.findViewById(R.id.firstlayout).getVisibility() == View.VISIBLE);

    JsonObject photo = server.store().list("uploads").get(0);
    assertEquals(true, photo.get("fileName").getAsString().endsWith("EMP1001_HomeVerification_1_1.jpg"));
    JsonObject saved = server.store().find("homeVerifications", "riderId", "EMP1001");
    assertEquals(false, saved.get("rejected").getAsBoolean());
    assertEquals(1, saved.get("photos").getAsInt());
    // Back on the first step, with no rider left to verify in the area.
    assertEquals(View.VISIBLE, screen.findViewById(R.id.firstlayout).getVisibility());
  }
}
