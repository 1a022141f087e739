package com.pridatro.drarotro.ui.onboarding.documentModules.panModule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.common.AppCommon;
import app.cyradex.CyraDexExampleDialog;
import app.cyradex.WrongPhotoFragment;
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

import onboarding.pancard.PancardIdentityProofFragment;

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
 * The PAN step of the checklist: the number, a photo from the camera, the upload and back to the
 * steps; a photo the server cannot read opens the wrong-photo screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStartTest.PlayServicesPresent.class)
public class PancardTest {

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
  public void riderPhotographsThePanCardAndItIsVerified() throws Exception {
    FragmentActivity login = openPanStep("9812300004");
    // A number that is not a PAN is refused, and the line under the field says so.
    PancardIdentityProofFragment pan = Joining.find(login, PancardIdentityProofFragment.class);
    TextView error = pan.requireView().findViewById(R.id.tv_pan_number_error);
    assertEquals(View.GONE, error.getVisibility());
    pan.getViewDataBinding().etPanCardNumber.setText("ABCDE12345");
    pan.getViewDataBinding().tvPanTakePhoto.performClick();
    assertEquals(View.VISIBLE, error.getVisibility());
    assertEquals("Please enter a valid PAN number", error.getText().toString());
    photographPan(login);
    RiderJourney.waitForCall(server, "/rider/uploadPanFrontOCR");

    JsonObject rider = server.store().rider("9812300004");
    assertEquals("ABCDE1234F", rider.get("panNo").getAsString());
    assertEquals("PanImage.jpg", server.store().list("uploads").get(0).get("fileName").getAsString());
    RiderJourney.waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(ViewIds.tvSuccessMessage) != null);
    Dialog verified = ShadowDialog.getLatestDialog();
    assertEquals("Your PAN card is verified",
        ((TextView) verified.findViewById(ViewIds.tvSuccessMessage)).getText().toString());
    // The line under the locked number asks whether to clear the PAN: No keeps it, Yes clears it at the server.
    pan.getViewDataBinding().viewDivider2.performClick();
    Dialog clear = RiderJourney.dialogWith(ViewIds.btnDialogClose);
    clear.findViewById(ViewIds.btnDialogClose).performClick();
    assertFalse(clear.isShowing());
    pan.getViewDataBinding().viewDivider2.performClick();
    clear.findViewById(ViewIds.btnViewPan).performClick();
    RiderJourney.waitForCall(server, "/rider/resetDocumentData");
    Joining.waitForAnother(server, "/rider/getPanInfo", 1);
    assertFalse(rider.has("panNo"));
    RiderJourney.waitUntil(() -> !clear.isShowing());
    assertFalse(clear.isShowing());

    // Proceed goes back to the checklist, where the PAN step is now done.
    verified.findViewById(ViewIds.btnSuccessAction).performClick();
    Joining.waitForAnother(server, "/rider/getOnboardSteps", 1);
    RiderJourney.waitUntil(() -> Joining.stepDone(login, 2));
    RecyclerView steps = Joining.find(login, OnboardingStepsFragment.class).requireView().findViewById(R.id.rv_steps);
    steps.measure(0, 0);
    steps.layout(0, 0, 1080, 4000);
    assertTrue(((TextView) steps.findViewHolderForAdapterPosition(2).itemView
        .findViewById(R.id.tv_start_steps)).getText().toString().isEmpty());
  }

  @Test
  public void photoTheServerCannotReadOpensTheWrongPhotoScreen() throws Exception {
    FragmentActivity login = openPanStep("9812300022");
    server.store().rider("9812300022").addProperty("photoUnreadable", true);
    photographPan(login);
    RiderJourney.waitForCall(server, "/rider/uploadPanFrontOCR");
    RiderJourney.waitUntil(() -> Joining.find(login, WrongPhotoFragment.class) != null);

    WrongPhotoFragment wrong = Joining.find(login, WrongPhotoFragment.class);
    View screen = wrong.requireView();
    assertEquals("The PAN card could not be read from the photo",
        ((TextView) screen.findViewById(R.id.tv_description)).getText().toString());
    assertEquals("2 attempts left", ((TextView) screen.findViewById(R.id.tv_attempts_remaining)).getText().toString());

    // Help shows the example of a PAN card photo; its back arrow closes it.
    screen.findViewById(R.id.ib_help).performClick();
    ShadowLooper.idleMainLooper();
    CyraDexExampleDialog example = Joining.find(login, CyraDexExampleDialog.class);
    assertEquals(login.getString(R.string.pan_front_side_photo_example),
        ((TextView) example.requireView().findViewById(R.id.tv_header_front)).getText().toString());
    example.requireView().findViewById(R.id.iv_back).performClick();
    ShadowLooper.idleMainLooper();
    assertNull(Joining.find(login, CyraDexExampleDialog.class));

    // Retake goes back to the PAN screen, ready for another photo.
    screen.findViewById(R.id.btn_retake_photo).performClick();
    ShadowLooper.idleMainLooper();
    assertNull(Joining.find(login, WrongPhotoFragment.class));
    assertEquals(View.VISIBLE, Joining.find(login, PancardIdentityProofFragment.class)
        .getViewDataBinding().tvPanTakePhoto.getVisibility());

    // The session ended meanwhile: the next photo's failure dialog gives the server's word for it, and OK closes it.
    server.store().closeSessionsOf("9812300022");
    photographPan(login);
    Dialog ended = RiderJourney.dialogWith(ViewIds.btnFailureAction);
    assertEquals("Your session has expired, please log in again",
        ((TextView) ended.findViewById(ViewIds.tvFailureTitle)).getText().toString());
    ended.findViewById(ViewIds.btnFailureAction).performClick();
    assertFalse(ended.isShowing());
  }

  @Test
  public void photoTheServerCannotReadOpensTheWrongPhotoScreenAfterTheDetailsFailedToLoad() throws Exception {
    FragmentActivity login = Joining.signUp(server, "9812300025");
    Joining.chooseCity(server, login, "Hyde");
    login.findViewById(R.id.btn_start).performClick();
    RiderJourney.waitForCall(server, "/rider/getOnboardSteps");
    RiderJourney.waitUntil(() -> Joining.step(login, 2) != null);
    Joining.startStep(login, 2);
    // The network is down as the step asks for the PAN details, and the rider closes the dialog.
    System.setProperty(StandInServer.BASE_PROPERTY, "http://127.0.0.1:9/");
    login.findViewById(R.id.tv_proceed_to_take_photo).performClick();
    RiderJourney.dialogWith(ViewIds.btnCancel).findViewById(ViewIds.btnCancel).performClick();
    System.setProperty(StandInServer.BASE_PROPERTY, server.baseUrl());
    server.store().rider("9812300025").addProperty("photoUnreadable", true);
    photographPan(login);
    RiderJourney.waitForCall(server, "/rider/uploadPanFrontOCR");
    RiderJourney.waitUntil(() -> Joining.find(login, WrongPhotoFragment.class) != null);
    assertEquals("2 attempts left", ((TextView) Joining.find(login, WrongPhotoFragment.class).requireView()
        .findViewById(R.id.tv_attempts_remaining)).getText().toString());
  }

  /** Joins as {@code mobile}, picks a city and opens the PAN step from the checklist. */
  private FragmentActivity openPanStep(String mobile) throws Exception {
    FragmentActivity login = Joining.signUp(server, mobile);
    Joining.chooseCity(server, login, "Hyde");
    login.findViewById(R.id.btn_start).performClick();
    RiderJourney.waitForCall(server, "/rider/getOnboardSteps");
    RiderJourney.waitUntil(() -> Joining.step(login, 2) != null);
    Joining.startStep(login, 2);
    // The network is down as the step asks for the PAN details: Retry asks again.
    RiderJourney.retryOnceOnline(server, ViewIds.btnRetry, login.findViewById(R.id.tv_proceed_to_take_photo)::performClick);
    RiderJourney.waitForCall(server, "/rider/getPanInfo");
    RiderJourney.waitUntil(() -> Joining.find(login, PancardIdentityProofFragment.class).getViewDataBinding().getPanInfo() != null);
    return login;
  }

  /** Types the PAN number and photographs the card; the phone's camera app saves its picture where asked. */
  private static void photographPan(FragmentActivity login) throws Exception {
    PancardIdentityProofFragment pan = Joining.find(login, PancardIdentityProofFragment.class);
    pan.getViewDataBinding().etPanCardNumber.setText("ABCDE1234F");
    pan.getViewDataBinding().tvPanTakePhoto.performClick();
    Intent next = RiderJourney.nextStartedActivity();
    assertEquals(CameraXActivity.class.getName(), next.getComponent().getClassName());
    Activity camera = Robolectric.buildActivity(CameraXActivity.class, next).setup().get();
    ShadowActivity.IntentForResult capture = shadowOf(camera).getNextStartedActivityForResult();
    assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
    ImageIO.write(new BufferedImage(64, 40, BufferedImage.TYPE_INT_RGB), "jpg",
        new File(AppCommon.getOnBoardingDocsDir(), "PanImage.jpg"));
    shadowOf(camera).receiveResult(capture.intent, Activity.RESULT_OK, null);
  }
}
