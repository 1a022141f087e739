/*
 * Records an ad hoc van on ADHOCActivity against a StandInServer that each test starts fresh and
 * stops afterwards. The test logs in a team lead, accepts the agreement and sets the device's
 * location, then builds the screen from a plain Intent. It waits for the vendor list call and for
 * the vendor field to get its adapter, takes the van's photo through the camera screen the photo
 * view starts, and fills in the vendor, the four registration parts and the phone. After saving,
 * it waits for the submit call and for the screen to finish, then checks the van the server
 * stored, looked up by its joined number, and the toast.
 */
package com.pridatro.drarotro.TLModule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.pridatro.drarotro.AppStartTest;
import com.pridatro.drarotro.R;
import com.pridatro.drarotro.RiderJourney;
import com.pridatro.drarotro.TLModule.Activities.ADHOCActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StandInServer;

/**
 * A team lead records an ad hoc van of a vendor with its photo. Nothing in the app opens the ad
 * hoc screen; the test opens it with its Intent after the lead's login.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStartTest.PlayServicesPresent.class)
public class AdhocVanTest {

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
  public void leadRecordsAnAdhocVanWithItsPhoto() throws Exception {
    // The lead's number and password, with the agreement step the login leads to, must come before
    // the ad hoc screen is opened.
    RiderJourney.acceptAgreement(RiderJourney.logIn(server, "9876500009", "Staff@123", "getAgreementData"));
    RiderJourney.standAt(RiderJourney.HOTSPOT_LAT, RiderJourney.HOTSPOT_LNG);
    ADHOCActivity adhoc = Robolectric.buildActivity(ADHOCActivity.class,
        new Intent(RuntimeEnvironment.getApplication(), ADHOCActivity.class)).setup().get();
    RiderJourney.waitForCall(server, "GetVendorList");
    // The vendor name typed below is matched against this adapter's list, so the field needs the
    // list first.
    RiderJourney.waitUntil(() -> ((AutoCompleteTextView) adhoc.findViewById(R.id.SelectClientSpinner)).getAdapter() != null);

    // The van's photo, through the app's camera screen.
    adhoc.findViewById(R.id.capturedimage).performClick();
    // The photo must be taken before saving; the van's stored imgUrl is checked below.
    RiderJourney.takePhoto(RiderJourney.nextStartedActivity());

    ((TextView) adhoc.findViewById(R.id.SelectClientSpinner)).setText("Swift Van Services");
    ((TextView) adhoc.findViewById(R.id.motornumbertext1)).setText("KA");
    ((TextView) adhoc.findViewById(R.id.motornumbertext2)).setText("05");
    ((TextView) adhoc.findViewById(R.id.motornumbertext3)).setText("MN");
    ((TextView) adhoc.findViewById(R.id.motornumbertext4)).setText("4321");
    ((TextView) adhoc.findViewById(R.id.mobilenuberedittext)).setText("9900011199");
    adhoc.findViewById(R.id.saveButtonLead).performClick();
    RiderJourney.waitForCall(server, "submitAdhocVanDetails");
    // The screen finishes only after the server's reply, so waiting on isFinishing also waits for
    // the save to complete.
    RiderJourney.waitUntil(() -> adhoc.isFinishing());

    // The four parts are stored joined with hyphens: KA, 05, MN and 4321 give KA-05-MN-4321, the
    // value find() matches in VehicleNo.
    JsonObject van = server.store().find("adhocVans", "VehicleNo", "KA-05-MN-4321");
    // The vendor picked by name is stored by its id from the vendor list.
    assertEquals("V1", van.get("vendorId").getAsString());
    assertEquals("9900011199", van.get("phoneNo").getAsString());
    // Only the file name is checked, since the stored URL's leading path is not fixed by the test.
    assertTrue(van.get("imgUrl").getAsString().endsWith("AdhocVanImage.jpg"));
    assertEquals("Ad hoc van KA-05-MN-4321 of Swift Van Services added", ShadowToast.getTextOfLatestToast());
    assertTrue(adhoc.isFinishing());
  }
}
