/*
 * Runs the in-app camera for a group order's odometer picture. PhoneCamera's shadows and install()
 * provide the camera, the rider is put on shift, and a group push whose Category is
 * AppCommon.categoryCode is accepted. That opens the VehicleDetailsDialog, where the reading is
 * typed and the camera started. The test checks that the JPEG landed in the odometer folder, then
 * submits and expects the upload followed by acceptGroupOrder, with the reading stored as
 * tripStartKm.
 */
package com.pridatro.drarotro.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import com.google.gson.JsonObject;
import com.pridatro.drarotro.AppStartTest;
import com.pridatro.drarotro.LearnSteps;
import com.pridatro.drarotro.OrderNotification.NewOrderPushTest;
import com.pridatro.drarotro.R;
import com.pridatro.drarotro.RiderJourney;

import app.common.AppCommon;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import stubs.server.StandInServer;

/** The in-app camera (Camera2Activity) takes the odometer's picture for a group order's trip. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {AppStartTest.PlayServicesPresent.class, LearnSteps.MainThreadCallbacks.class,
    PhoneCamera.Device.class, PhoneCamera.Sensor.class, PhoneCamera.Frame.class}, instrumentedPackages = "retrofit2")
public class Camera2ActivityTest {

  private StandInServer server;

  @Before
  public void startServer() throws Exception {
    server = StandInServer.start();
  }

  @After
  public void stopServer() {
    NewOrderPushTest.forgetOrders();
    server.stop();
  }

  @Test
  public void theOdometerPictureIsTakenSavedAndUploaded() throws Exception {
    NewOrderPushTest.riderOnShift(server);
    // CAMERA is granted before the camera is installed and opened, since Robolectric denies
    // permissions it was not given.
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    PhoneCamera.install(RuntimeEnvironment.getApplication());
    Map<String, String> push = NewOrderPushTest.orderPush("GRP301");
    push.put("GroupFlag", "1");
    push.put("GroupId", "GRP301");
    push.put("OrderRunsheetNo", "GRP301");
    // With Category set to AppCommon.categoryCode, accepting is expected to bring up the
    // VehicleDetailsDialog looked up below.
    push.put("Category", AppCommon.categoryCode);
    NotificationActivity offer = NewOrderPushTest.receivePush(push);
    NewOrderPushTest.row(offer, 0).findViewById(R.id.acceptbutton).performClick();
    // Lets the dialog fragment commit; findFragmentByTag would return null before the main looper
    // runs.
    ShadowLooper.idleMainLooper();
    View vehicle = ((DialogFragment) offer.getSupportFragmentManager().findFragmentByTag("VehicleDetailsDialog")).requireView();
    ((EditText) vehicle.findViewById(R.id.ed_kilometer)).setText("1300");
    vehicle.findViewById(R.id.capturedOdometermage).performClick();

    // the dialog opens the in-app camera; the display gives its preview a surface as it lays the window out
    PhoneCamera.takePicture(RiderJourney.nextStartedActivity());

    // the camera saved its JPEG where the dialog uploads it from, and the dialog took it (else submit asks for it)
    File picture = new File(AppCommon.getOdometerDir(), "odometer.jpg");
    byte[] jpeg = Files.readAllBytes(picture.toPath());
    // A JPEG file starts with the SOI marker, bytes 0xFF 0xD8.
    assertEquals((byte) 0xFF, jpeg[0]);
    assertEquals((byte) 0xD8, jpeg[1]);
    vehicle.findViewById(R.id.btn_submitclick).performClick();
    // The picture is uploaded first, and the group accept that carries the reading follows it.
    RiderJourney.waitForCall(server, "/Grabapi/Grabriderapp/uploadimagewaf");
    RiderJourney.waitForCall(server, "acceptGroupOrder");

    List<JsonObject> uploads = server.store().list("uploads");
    // The last upload the server stored is the one this submit sent.
    String sent = uploads.get(uploads.size() - 1).get("fileName").getAsString();
    assertTrue(sent, sent.endsWith("odometer.jpg"));
    assertEquals("1300", server.store().find("groupOrders", "groupId", "GRP301").get("tripStartKm").getAsString());
  }
}
