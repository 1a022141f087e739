package com.pridatro.drarotro.ui.onboarding.documentModules.aadhaarModule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.common.AppCommon;
import app.cyradex.RetakeNPreviewDialog;
import app.duty.ViewIds;
import app.onboarding.OnboardingStepsFragment;

import com.google.gson.JsonObject;
import com.pridatro.drarotro.AppStartTest;
import com.pridatro.drarotro.R;
import com.pridatro.drarotro.RiderJourney;
import com.pridatro.drarotro.ui.cameraX.CameraXActivity;
import com.pridatro.drarotro.ui.onboarding.Joining;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import jalradex.AadhaarIdentityProofFragment;
import jalradex.JalraDexOTPFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import stubs.server.StandInServer;

/**
 * The Aadhaar step of the checklist: the number, both sides from the camera (the front taken again
 * from its preview), consent and the Aadhaar OTP, which an Aadhaar verified before does without.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStartTest.PlayServicesPresent.class)
public class AadhaarTest {

  /**
   * Set in startServer before every test and stopped in stopServer after it.
   */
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
  public void riderPhotographsBothSidesAndVerifiesTheAadhaarWithItsOtp() throws Exception {
    FragmentActivity login = Joining.signUp(server, "9812300012");
    Joining.chooseCity(server, login, "Chen");
    login.findViewById(R.id.btn_start).performClick();
    RiderJourney.waitForCall(server, "/rider/getOnboardSteps");
    // Step 1 must be on the list before it can be started; tv_proceed_to_take_photo then opens the
    // Aadhaar screen, which loads through /rider/getAadharInfo.
    RiderJourney.waitUntil(() -> Joining.step(login, 1) != null);
    Joining.startStep(login, 1);
    login.findViewById(R.id.tv_proceed_to_take_photo).performClick();
    RiderJourney.waitForCall(server, "/rider/getAadharInfo");
    // The screen is used only once its binding holds the getAadharInfo response, so its fields are
    // filled before the test types.
    RiderJourney.waitUntil(() -> Joining.find(login, AadhaarIdentityProofFragment.class).getBinding().getResponse() != null);

    View screen = Joining.find(login, AadhaarIdentityProofFragment.class).requireView();
    EditText number = screen.findViewById(R.id.et_aadhaar_card_number);
    number.setText("234567890123");
    // The field groups the 12 digits in fours as they are typed, while the server later receives
    // them ungrouped.
    assertEquals("2345 6789 0123", number.getText().toString());
    photograph(screen.findViewById(R.id.tv_aadhaar_front_take_photo), "AadhaarFrontImage.jpg");
    RiderJourney.waitForCall(server, "/rider/uploadAadhaarFrontOCR");
    // The front counts as accepted once iv_aadhaar_front_verified is visible, after its OCR
    // upload.
    RiderJourney.waitUntil(() -> screen.findViewById(R.id.iv_aadhaar_front_verified).getVisibility() == View.VISIBLE);
    // The rider opens the accepted front photo and takes it again.
    screen.findViewById(R.id.iv_aadhaar_front_verified).performClick();
    // Idling lets the preview dialog fragment be added before Joining.find looks for it.
    ShadowLooper.idleMainLooper();
    photograph(Joining.find(login, RetakeNPreviewDialog.class).requireView().findViewById(R.id.tv_retake_photo),
        "AadhaarFrontImage.jpg");
    // The retake uploads the front again, so a further front call is awaited and two uploads are
    // stored, the first front and its retake, with the back still to come.
    Joining.waitForAnother(server, "/rider/uploadAadhaarFrontOCR", 1);
    assertEquals(2, server.store().list("uploads").size());
    photograph(screen.findViewById(R.id.tv_aadhaar_back_take_photo), "AadhaarBackImage.jpg");
    RiderJourney.waitForCall(server, "/rider/uploadAadhaarBackOCR");
    // Proceed appears only after the back is uploaded as well.
    RiderJourney.waitUntil(() -> screen.findViewById(R.id.btn_proceed).getVisibility() == View.VISIBLE);
    assertEquals(View.VISIBLE, screen.findViewById(R.id.btn_proceed).getVisibility());

    ((CheckBox) screen.findViewById(R.id.cb_agree)).setChecked(true);
    screen.findViewById(R.id.btn_proceed).performClick();
    RiderJourney.waitForCall(server, "/rider/aadhaar/otp");
    JsonObject rider = server.store().rider("9812300012");
    // The number reaches the server as 234567890123, without the spaces the field showed.
    assertEquals("234567890123", rider.get("aadhaarNo").getAsString());
    RiderJourney.waitUntil(() -> Joining.find(login, JalraDexOTPFragment.class) != null);

    View otpScreen = Joining.find(login, JalraDexOTPFragment.class).requireView();
    ((EditText) otpScreen.findViewById(R.id.et_otp)).setText(rider.get("aadhaarOtp").getAsString());
    // The network is down as the OTP goes: Retry sends it again.
    RiderJourney.retryOnceOnline(server, ViewIds.warningRetryBtn, () -> otpScreen.findViewById(R.id.btn_verify_otp).performClick());
    RiderJourney.waitForCall(server, "/rider/aadhaar/verify/otp");
    // After the verify call the record holds aadhaarVerified true.
    assertTrue(rider.get("aadhaarVerified").getAsBoolean());
    Dialog verified = RiderJourney.dialogWith(ViewIds.successTitleText);
    assertEquals("Your Aadhaar is verified",
        ((TextView) verified.findViewById(ViewIds.successTitleText)).getText().toString());

    // Proceed goes back to the checklist, where the Aadhaar step is now done.
    verified.findViewById(ViewIds.successProceedBtn).performClick();
    // Proceed makes the checklist fetch its steps again, and row 1 must then show no start label.
    Joining.waitForAnother(server, "/rider/getOnboardSteps", 1);
    RiderJourney.waitUntil(() -> Joining.stepDone(login, 1));
    RecyclerView steps = Joining.find(login, OnboardingStepsFragment.class).requireView().findViewById(R.id.rv_steps);
    steps.measure(0, 0);
    steps.layout(0, 0, 1080, 4000);
    assertTrue(((TextView) steps.findViewHolderForAdapterPosition(1).itemView
        .findViewById(R.id.tv_start_steps)).getText().toString().isEmpty());
  }

  @Test
  public void aadhaarVerifiedBeforeNeedsNoOtp() throws Exception {
    // The record is changed below before the step starts, so the Aadhaar screen loads the seeded
    // data.
    FragmentActivity login = Joining.returning(server, "9812300024", "5", "1");
    // Both sides of this Aadhaar are in, and its OTP verified it earlier.
    JsonObject rider = server.store().rider("9812300024");
    rider.addProperty("aadhaarNo", "234567890123");
    rider.addProperty("aadhaarFront", "http://127.0.0.1/documents/9812300024/AadhaarFrontImage.jpg");
    rider.addProperty("aadhaarBack", "http://127.0.0.1/documents/9812300024/AadhaarBackImage.jpg");
    rider.addProperty("aadhaarVerified", true);
    Joining.startStep(login, 1);
    login.findViewById(R.id.tv_proceed_to_take_photo).performClick();
    RiderJourney.waitForCall(server, "/rider/getAadharInfo");

    View screen = Joining.find(login, AadhaarIdentityProofFragment.class).requireView();
    // Proceed shows without any photo being taken, since both images are already on the record.
    RiderJourney.waitUntil(() -> screen.findViewById(R.id.btn_proceed).getVisibility() == View.VISIBLE);
    assertEquals(View.VISIBLE, screen.findViewById(R.id.btn_proceed).getVisibility());
    ((CheckBox) screen.findViewById(R.id.cb_agree)).setChecked(true);
    screen.findViewById(R.id.btn_proceed).performClick();
    RiderJourney.waitForCall(server, "/rider/aadhaar/otp");
    // The OTP request answers with an already-verified dialog, and no JalraDexOTPFragment is
    // added.
    Dialog verified = RiderJourney.dialogWith(ViewIds.tvSuccessMessage);
    assertEquals("Your Aadhaar is already verified",
        ((TextView) verified.findViewById(ViewIds.tvSuccessMessage)).getText().toString());
    assertEquals(null, Joining.find(login, JalraDexOTPFragment.class));
    // The edit icon by the number asks whether to give the Aadhaar again: No keeps it, Yes clears it at the server.
    screen.findViewById(R.id.view_aadhaar_card_number).performClick();
    Dialog again = RiderJourney.dialogWith(ViewIds.btnCardDismiss);
    again.findViewById(ViewIds.btnCardDismiss).performClick();
    // No closes the dialog and leaves the record untouched.
    assertFalse(again.isShowing());
    screen.findViewById(R.id.view_aadhaar_card_number).performClick();
    again.findViewById(ViewIds.btnCardOpenNumber).performClick();
    // Yes sends /rider/resetDocumentData, after which the screen reloads through
    // /rider/getAadharInfo and aadhaarNo is gone from the record.
    RiderJourney.waitForCall(server, "/rider/resetDocumentData");
    Joining.waitForAnother(server, "/rider/getAadharInfo", 1);
    assertFalse(rider.has("aadhaarNo"));
    // The dialog closes only after the reset round trip, hence the wait before the check.
    RiderJourney.waitUntil(() -> !again.isShowing());
    assertFalse(again.isShowing());

    // Proceed goes on as after the OTP: back to the checklist, where the Aadhaar step is done.
    verified.findViewById(ViewIds.btnSuccessProceed).performClick();
    // The already-verified dialog stays the way back: its Proceed brings the checklist back with
    // row 1 done.
    Joining.waitForAnother(server, "/rider/getOnboardSteps", 1);
    RiderJourney.waitUntil(() -> Joining.stepDone(login, 1));
    RecyclerView steps = Joining.find(login, OnboardingStepsFragment.class).requireView().findViewById(R.id.rv_steps);
    steps.measure(0, 0);
    steps.layout(0, 0, 1080, 4000);
    assertTrue(((TextView) steps.findViewHolderForAdapterPosition(1).itemView
        .findViewById(R.id.tv_start_steps)).getText().toString().isEmpty());
  }

  /** Taps a take-photo button; the phone's camera app saves a picture where asked and says it is done. */
  private static void photograph(View takePhoto, String fileName) throws Exception {
    // Order matters: the file is written after CameraXActivity asks for the capture and before the
    // result arrives, and the result carries no data, so the picture has to come from the docs dir
    // under fileName.
    takePhoto.performClick();
    Intent next = RiderJourney.nextStartedActivity();
    assertEquals(CameraXActivity.class.getName(), next.getComponent().getClassName());
    // Robolectric records started activities rather than running them, so CameraXActivity is built
    // from the captured intent and taken through setup.
    Activity camera = Robolectric.buildActivity(CameraXActivity.class, next).setup().get();
    ShadowActivity.IntentForResult capture = shadowOf(camera).getNextStartedActivityForResult();
    assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
    // A 64 by 40 JPEG written with ImageIO serves as the picture, under the file name the caller
    // passes.
    ImageIO.write(new BufferedImage(64, 40, BufferedImage.TYPE_INT_RGB), "jpg",
        new File(AppCommon.getOnBoardingDocsDir(), fileName));
    shadowOf(camera).receiveResult(capture.intent, Activity.RESULT_OK, null);
  }
}
