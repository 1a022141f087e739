package com.pridatro.drarotro.ui.onboarding.workPreference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.common.AppCommon;
import app.cyradex.CyraDexExampleFragment;
import app.duty.ViewIds;
import app.onboarding.OnboardingStepsFragment;
import app.vehicle.AddVehicleNumberRcFragment;
import app.vehicle.VehicleInfoFragment;

import com.google.gson.JsonObject;
import com.pridatro.drarotro.AppStartTest;
import com.pridatro.drarotro.R;
import com.pridatro.drarotro.RiderJourney;
import com.pridatro.drarotro.ui.cameraX.CameraXActivity;
import com.pridatro.drarotro.ui.onboarding.Joining;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import stubs.server.StandInServer;

/**
 * The vehicle step of the checklist: a vehicle mode with its number verified and its RC photo,
 * then on to the licence; or a mode without a vehicle.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStartTest.PlayServicesPresent.class)
public class VehicleTest {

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
  public void riderChoosesAMotorbikeVerifiesItsNumberAndSendsTheRc() throws Exception {
    // Both tests set up the rider the same way and open the checklist step at position 4.
    FragmentActivity login = Joining.returning(server, "9812300014", "8", "1", "2", "3", "4");
    Joining.startStep(login, 4);
    RiderJourney.waitForCall(server, "/rider/getJobPreferenceInfo");

    // Motorbike must be the first row of the vehicle list.
    tapRow(login, R.id.rv_vehicle, "Motorbike");

    View screen = Joining.find(login, AddVehicleNumberRcFragment.class).requireView();
    // A number the registry doesn't know: the failure dialog says so, and OK empties the field.
    EditText number = screen.findViewById(R.id.et_vehicle_no);
    number.setText("KA09ZZ9999");
    screen.findViewById(R.id.verify_now).performClick();
    // After Verify now, a confirm dialog must be answered Yes before the number goes to
    // getVehicleModel.
    ShadowDialog.getLatestDialog().findViewById(ViewIds.btnConfirmYes).performClick();
    RiderJourney.waitForCall(server, "/rider/getVehicleModel");
    // The error dialog appears after the call, so the test polls until the latest dialog holds its
    // message view.
    RiderJourney.waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(ViewIds.tvErrorMessage) != null);
    Dialog refused = ShadowDialog.getLatestDialog();
    assertEquals("We could not find this vehicle number", ((TextView) refused.findViewById(ViewIds.tvErrorMessage)).getText().toString());
    // Besides closing the dialog, OK empties the refused number from the field.
    refused.findViewById(ViewIds.btnError).performClick();
    assertEquals("", number.getText().toString());

    // The network is down as the number goes to be checked: Retry checks it again once it is back.
    number.setText("KA01AB1234");
    System.setProperty(StandInServer.BASE_PROPERTY, "http://127.0.0.1:9/");
    screen.findViewById(R.id.verify_now).performClick();
    Dialog confirm = ShadowDialog.getLatestDialog();
    // The confirm dialog repeats the typed number for the rider to check.
    assertEquals("KA01AB1234", ((TextView) confirm.findViewById(ViewIds.tvVehicleNumber)).getText().toString());
    confirm.findViewById(ViewIds.btnConfirmYes).performClick();
    Dialog offline = RiderJourney.dialogWith(ViewIds.btnNetworkErrorRetry);
    assertEquals(login.getString(R.string.check_your_internet_connection),
        ((TextView) offline.findViewById(R.id.tv_error)).getText().toString());
    System.setProperty(StandInServer.BASE_PROPERTY, server.baseUrl());
    offline.findViewById(ViewIds.btnNetworkErrorRetry).performClick();
    assertEquals("Vehicle verified: Hero Splendor Plus", successMessage());
    // The success dialog offers its action alone, no Cancel or Retry that nothing answers.
    assertNull(ShadowDialog.getLatestDialog().findViewById(R.id.btn_retry));
    ShadowDialog.getLatestDialog().findViewById(ViewIds.btnSuccess).performClick();

    // The rider scrolls down to Take photo, above Proceed, and taps it; the phone's camera app photographs the RC.
    View takePhoto = screen.findViewById(R.id.tv_take_photo);
    // Scrolls the Take photo view into sight as a rider would; true asks for an immediate scroll
    // rather than an animated one.
    takePhoto.requestRectangleOnScreen(new android.graphics.Rect(0, 0, takePhoto.getWidth(), takePhoto.getHeight()), true);
    RiderJourney.tap(takePhoto);
    // Take photo starts CameraXActivity, and the test builds and sets up that activity with the
    // same intent.
    Intent next = RiderJourney.nextStartedActivity();
    assertEquals(CameraXActivity.class.getName(), next.getComponent().getClassName());
    Activity camera = Robolectric.buildActivity(CameraXActivity.class, next).setup().get();
    // CameraXActivity asks for a photo through ACTION_IMAGE_CAPTURE for a result.
    ShadowActivity.IntentForResult capture = shadowOf(camera).getNextStartedActivityForResult();
    assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
    // The 64 by 40 JPEG is written as ValidRC.jpg in the onboarding docs directory before the
    // result arrives; the result carries null data, so the file has to exist first.
    ImageIO.write(new BufferedImage(64, 40, BufferedImage.TYPE_INT_RGB), "jpg",
        new File(AppCommon.getOnBoardingDocsDir(), "ValidRC.jpg"));
    shadowOf(camera).receiveResult(capture.intent, Activity.RESULT_OK, null);
    // The photo is uploaded through uploadRcBack before the success dialog shows.
    RiderJourney.waitForCall(server, "/rider/uploadRcBack");
    assertEquals("Your RC is uploaded", successMessage());
    ShadowDialog.getLatestDialog().findViewById(ViewIds.btnSuccess).performClick();

    screen.findViewById(R.id.tv_proceed).performClick();
    RiderJourney.waitForCall(server, "/rider/updateJobPreferenceInfo");
    JsonObject rider = server.store().rider("9812300014");
    assertEquals("1", rider.get("mode").getAsString());
    assertEquals("KA01AB1234", rider.get("vehicleNo").getAsString());
    assertEquals("Hero Splendor Plus", rider.get("vehicleModel").getAsString());
    assertEquals("9", rider.get("state").getAsString());
    assertEquals("You will deliver as Motorbike", successMessage());

    // Proceed goes on to the driving licence, whose example photos come first.
    ShadowDialog.getLatestDialog().findViewById(ViewIds.btnSuccess).performClick();
    // Runs the main looper's pending tasks so that the licence example fragment is in place before
    // it is looked up.
    ShadowLooper.idleMainLooper();
    assertNotNull(Joining.find(login, CyraDexExampleFragment.class));
    assertEquals(login.getString(R.string.sample_dl_photos),
        ((TextView) Joining.find(login, CyraDexExampleFragment.class).requireView().findViewById(R.id.tv_example_title)).getText().toString());
  }

  @Test
  public void riderWithoutAVehicleDeliversOnFoot() throws Exception {
    FragmentActivity login = Joining.returning(server, "9812300018", "8", "1", "2", "3", "4");
    Joining.startStep(login, 4);
    RiderJourney.waitForCall(server, "/rider/getJobPreferenceInfo");

    // On foot must be the first row of the no-vehicle list.
    tapRow(login, R.id.rv_no_vehicle, "On foot");
    Dialog confirm = ShadowDialog.getLatestDialog();
    assertEquals("You want to work as On foot",
        ((TextView) confirm.findViewById(R.id.tv_preference_description)).getText().toString());
    confirm.findViewById(R.id.btn_confirm_preference).performClick();
    RiderJourney.waitForCall(server, "/rider/updateJobPreferenceInfo");
    JsonObject rider = server.store().rider("9812300018");
    assertEquals("3", rider.get("mode").getAsString());
    assertEquals("You will deliver as On foot", successMessage());

    // No licence is needed: proceed goes back to the checklist with the step done.
    ShadowDialog.getLatestDialog().findViewById(ViewIds.btnSuccess).performClick();
    // A further getOnboardSteps call marks the checklist reloading after the success dialog.
    Joining.waitForAnother(server, "/rider/getOnboardSteps", 1);
    RiderJourney.waitUntil(() -> Joining.stepDone(login, 4));
    RecyclerView steps = Joining.find(login, OnboardingStepsFragment.class).requireView().findViewById(R.id.rv_steps);
    // Same forced layout as the checklist test: an UNSPECIFIED measure, then a 1080 by 4000 box,
    // so the row at position 4 has a holder.
    steps.measure(0, 0);
    steps.layout(0, 0, 1080, 4000);
    // A done step shows empty text where Start was.
    assertTrue(((TextView) steps.findViewHolderForAdapterPosition(4).itemView
        .findViewById(R.id.tv_start_steps)).getText().toString().isEmpty());
  }

  /** Once the list has laid out its rows, taps the first, titled {@code title}, where it is drawn, its words showing. */
  private static void tapRow(FragmentActivity login, int list, String title) throws Exception {
    // list selects rv_vehicle or rv_no_vehicle inside the vehicle fragment.
    RecyclerView modes = Joining.find(login, VehicleInfoFragment.class).requireView().findViewById(list);
    // Waits until rows exist and no layout is pending, so the holder at position 0 is bound and
    // sized.
    RiderJourney.waitUntil(() -> modes.getChildCount() != 0 && !modes.isLayoutRequested());
    View row = modes.findViewHolderForAdapterPosition(0).itemView;
    TextView name = row.findViewById(R.id.tv_vehicle_title);
    assertEquals(title, name.getText().toString());
    // A width of zero would mean the words are not drawn; both the title and the description must
    // have width.
    assertTrue(name.getWidth() > 0 && row.findViewById(R.id.tv_vehicle_description).getWidth() > 0);
    // Scrolls the row into sight first, so the tap lands where the row is drawn.
    row.requestRectangleOnScreen(new android.graphics.Rect(0, 0, row.getWidth(), row.getHeight()), true);
    RiderJourney.tap(row);
  }

  /** The message of the success dialog the screen shows next. */
  private static String successMessage() throws Exception {
    // The success dialog is found by its message view, and that same view's text is returned.
    return ((TextView) RiderJourney.dialogWith(ViewIds.tvSuccessMessage).findViewById(ViewIds.tvSuccessMessage)).getText().toString();
  }
}
