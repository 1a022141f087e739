/*
 * Robolectric tests drive the lead capture screen, opened from the home drawer, against a
 * StandInServer that is started before each test and stopped after it. The first test fills the
 * form from the check-in's clients, takes a photo through LeadCameraLauncher, loads the chosen
 * client's merchants, saves, and checks both the toast and the lead the server stored. The second
 * test removes the camera app the launcher relies on and checks that the launcher screen closes
 * itself. Server answers arrive on the main looper, so each step idles that looper or waits before
 * it asserts.
 */
package com.pridatro.drarotro.Lead;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.pridatro.drarotro.AppStartTest;
import com.pridatro.drarotro.LearnSteps;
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
import org.robolectric.shadows.ShadowToast;

import stubs.server.StandInServer;

/**
 * A lead captured by a checked-in rider: the clients come from the check-in, the photo from the
 * camera, the merchants of the chosen client from the server, then the lead is created.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {AppStartTest.PlayServicesPresent.class, LearnSteps.MainThreadCallbacks.class},
    instrumentedPackages = "retrofit2")
public class LeadTest {

  // Reassigned in each @Before, so no test sees data another test stored.
  private StandInServer server;

  @Before
  public void startServer() throws Exception {
    server = StandInServer.start();
  }

  @After
  public void stopServer() {
    server.stop();
  }

  // Reads the text_hr label of a freshly inflated row, because there is no convertView, so the
  // assertions compare what the rider sees rather than the adapter's item objects.
  private static String label(Spinner spinner, int position) {
    return ((TextView) spinner.getAdapter().getView(position, null, spinner).findViewById(R.id.text_hr)).getText().toString();
  }

  @Test
  public void riderCapturesALeadWithItsPhotoForAMerchantOfTheClient() throws Exception {
    // CAMERA is granted before the screen is built, so the photo tap runs with the permission
    // already held.
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    Activity home = RiderJourney.home(server);
    // setup() takes the activity through create, start and resume, using the intent the drawer tap
    // produced.
    LeadActivity lead = Robolectric.buildActivity(LeadActivity.class, RiderJourney.tapDrawer(home, "Lead")).setup().get();

    Spinner clients = lead.findViewById(R.id.spinner_clientlist);
    assertEquals(2, clients.getAdapter().getCount());
    assertEquals("Fresh Mart", label(clients, 0));
    assertEquals("Quick Pharma", label(clients, 1));
    clients.setSelection(0);
    // Runs the selection callback that was posted, before the text fields are filled.
    ShadowLooper.idleMainLooper();
    ((EditText) lead.findViewById(R.id.leadnameedittext)).setText("Anil Stores");
    ((EditText) lead.findViewById(R.id.etmobilenumber)).setText("9811122233");
    ((EditText) lead.findViewById(R.id.leadaddressedittext)).setText("7, 100 Feet Road, Indiranagar");

    lead.findViewById(R.id.capturedimage).performClick();
    // The intent is kept because its DocumentName extra is compared later with the stored image
    // path.
    Intent camera = RiderJourney.nextStartedActivity();
    assertEquals(LeadCameraLauncher.class.getName(), camera.getComponent().getClassName());
    RiderJourney.takePhoto(LeadCameraLauncher.class, camera);

    lead.findViewById(R.id.getmerchantclick).performClick();
    RiderJourney.waitForCall(server, "getMerchantList");
    // Seeing the call reach the server is not enough; the details layout becoming visible shows
    // the answer has been applied.
    RiderJourney.waitUntil(() -> lead.findViewById(R.id.linearmerchnatdetails).getVisibility() == View.VISIBLE);
    Spinner merchants = lead.findViewById(R.id.spinner_merchantlist);
    assertEquals(2, merchants.getAdapter().getCount());
    // Position 1 is the merchant saved below as merchantId M3.
    assertEquals("Fresh Mart Indiranagar", label(merchants, 1));
    merchants.setSelection(1);
    ShadowLooper.idleMainLooper();
    ((EditText) lead.findViewById(R.id.commentedittext)).setText("Wants evening pickups");

    lead.findViewById(R.id.saveleadbtnclick).performClick();
    // Saving completes asynchronously, so the test polls the latest toast before asserting it.
    RiderJourney.waitUntil(() -> "Lead LD501 created for Anil Stores".equals(ShadowToast.getTextOfLatestToast()));
    assertEquals("Lead LD501 created for Anil Stores", ShadowToast.getTextOfLatestToast());
    // Index 0 is this test's lead because the server starts fresh for each test.
    JsonObject created = server.store().list("leads").get(0);
    assertEquals("1", created.get("clientId").getAsString());
    assertEquals("M3", created.get("merchantId").getAsString());
    assertEquals("9811122233", created.get("mobileNo").getAsString());
    assertEquals("Wants evening pickups", created.get("comment").getAsString());
    String photo = camera.getStringExtra("DocumentName");
    // The stored path only has to end with the photo's document name; the whole lead is printed if
    // it does not.
    assertTrue(created.toString(), created.get("uploadedimage").getAsString().endsWith(photo));
    // An empty name field shows that the form was reset after a successful save.
    assertEquals("", ((EditText) lead.findViewById(R.id.leadnameedittext)).getText().toString());
  }

  @Test
  public void withNoCameraAppTheCameraScreenClosesBackToTheLeadForm() throws Exception {
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    Activity home = RiderJourney.home(server);
    LeadActivity lead = Robolectric.buildActivity(LeadActivity.class, RiderJourney.tapDrawer(home, "Lead")).setup().get();
    // The phone's camera app, which took the check-in selfie, is gone.
    shadowOf(lead.getPackageManager()).removeActivity(new ComponentName("camera.standin", "camera.standin.Capture"));
    // With activity checking on, starting an activity that nothing resolves fails the way it does
    // on a device.
    shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);

    lead.findViewById(R.id.capturedimage).performClick();
    Activity camera = Robolectric.buildActivity(LeadCameraLauncher.class, RiderJourney.nextStartedActivity()).setup().get();
    // The launcher built from the recorded intent finishes during setup when no camera app can
    // take the photo.
    assertTrue(camera.isFinishing());
  }
}
