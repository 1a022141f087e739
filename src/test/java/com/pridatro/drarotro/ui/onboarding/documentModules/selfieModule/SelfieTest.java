package com.pridatro.drarotro.ui.onboarding.documentModules.selfieModule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.provider.MediaStore;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.common.AppCommon;
import app.duty.ViewIds;
import app.onboarding.OnboardingStepsFragment;

import com.google.gson.JsonObject;
import com.pridatro.drarotro.AppStartTest;
import com.pridatro.drarotro.R;
import com.pridatro.drarotro.RiderJourney;
import com.pridatro.drarotro.ui.CameraApi.Camera2Activity;
import com.pridatro.drarotro.ui.onboarding.Joining;
import com.sdk.karzalivness.KLivenessView;
import com.sdk.karzalivness.models.KLiveResult;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Base64;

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
 * The selfie step of the checklist: the example, the liveness screen (whose SDK, a stand-in, reports
 * the check the test tells it, or else that it cannot film), the plain camera it offers instead, the
 * check screen with its preview and retake, and the upload.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStartTest.PlayServicesPresent.class)
public class SelfieTest {

  /**
   * Fresh per test; the asserted rider records live in its store.
   */
  private StandInServer server;

  @Before
  public void startServer() throws Exception {
    server = StandInServer.start();
  }

  @After
  public void stopServer() {
    server.stop();
    // reportNext is static, so a result queued by one test would still be there in the next.
    // Passing null restores the "cannot film" behaviour that the fallback test relies on.
    KLivenessView.reportNext(null);
  }

  @Test
  public void riderTakesTheSelfieWithTheCameraWhenLivenessCannotRun() throws Exception {
    FragmentActivity login = Joining.signUp(server, "9812300011");
    Joining.chooseCity(server, login, "Beng");
    login.findViewById(R.id.btn_start).performClick();
    RiderJourney.waitForCall(server, "/rider/getOnboardSteps");
    RiderJourney.waitUntil(() -> Joining.step(login, 0) != null);
    Joining.startStep(login, 0);
    login.findViewById(R.id.tv_proceed_to_take_photo).performClick();
    Intent next = RiderJourney.nextStartedActivity();
    assertEquals(SelfieLivenessActivity.class.getName(), next.getComponent().getClassName());
    Activity liveness = Robolectric.buildActivity(SelfieLivenessActivity.class, next).setup().get();
    // The liveness token is requested from the server even on the fallback path.
    RiderJourney.waitForCall(server, "/rider/getKarzaTokenForLiveliness");
    Dialog fallback = RiderJourney.dialogWith(ViewIds.btn_failure_action);
    // It pictures the selfie, where the dialog's own picture is the network error's.
    android.widget.ImageView picture = fallback.findViewById(ViewIds.iv_failure_image);
    // The offline dialog and this fallback share a button id, so the picture's resource is what
    // tells them apart.
    assertTrue(shadowOf(picture.getDrawable()).getCreatedFromResId() != R.drawable.icon_network_error);
    TextView openCamera = fallback.findViewById(ViewIds.btn_failure_action);
    // The action button's label is the app's open_camera string.
    assertEquals(liveness.getString(R.string.open_camera), openCamera.getText().toString());
    openCamera.performClick();
    // The first camera start must carry request code "810"; the retake from the preview carries
    // "811".
    takeSelfie("810");

    // The rider looks at the photo, takes it again from the preview, and sends the new one.
    CheckYourSelfieFragment check = Joining.find(login, CheckYourSelfieFragment.class);
    assertNotNull(check);
    check.requireView().findViewById(R.id.iv_profile).performClick();
    // Runs the pending fragment transaction so the preview fragment exists before it is looked up.
    ShadowLooper.idleMainLooper();
    Joining.find(login, PreviewSelfieFragment.class).requireView().findViewById(R.id.tv_scan_again).performClick();
    takeSelfie("811");
    // The check fragment is looked up again, since the retake shows it anew.
    check = Joining.find(login, CheckYourSelfieFragment.class);
    assertNotNull(check);
    assertEquals("Retake", ((TextView) check.requireView().findViewById(R.id.btn_retake_selfie)).getText().toString());
    assertEquals("Upload", ((TextView) check.requireView().findViewById(R.id.btn_upload)).getText().toString());
    // The network is down as the selfie goes: Retry sends it again.
    RiderJourney.retryOnceOnline(server, ViewIds.btnRetry, check.requireView().findViewById(R.id.btn_upload)::performClick);
    RiderJourney.waitForCall(server, "/rider/uploadSelfie");

    JsonObject rider = server.store().rider("9812300011");
    // The stored URL ends with the file name that takeSelfie wrote, which shows the camera's file
    // is the one that was sent.
    assertTrue(rider.get("selfieUrl").getAsString().endsWith("/SelfieImage.png"));
    // The camera path records selfieFromLiveness as false; the liveness test below expects true.
    assertEquals(false, rider.get("selfieFromLiveness").getAsBoolean());
    RiderJourney.waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(ViewIds.tvSuccessMessage) != null);
    Dialog uploaded = ShadowDialog.getLatestDialog();
    assertEquals("Your selfie is uploaded",
        ((TextView) uploaded.findViewById(ViewIds.tvSuccessMessage)).getText().toString());

    // Proceed goes back to the checklist, where the selfie step is now done.
    uploaded.findViewById(ViewIds.btnSuccessAction).performClick();
    Joining.waitForAnother(server, "/rider/getOnboardSteps", 1);
    RiderJourney.waitUntil(() -> Joining.stepDone(login, 0));
    RecyclerView steps = Joining.find(login, OnboardingStepsFragment.class).requireView().findViewById(R.id.rv_steps);
    steps.measure(0, 0);
    steps.layout(0, 0, 1080, 4000);
    assertTrue(((TextView) steps.findViewHolderForAdapterPosition(0).itemView
        .findViewById(R.id.tv_start_steps)).getText().toString().isEmpty());
  }

  @Test
  public void livePersonsSelfieFromTheLivenessCheckIsUploaded() throws Exception {
    FragmentActivity login = Joining.signUp(server, "9812300023");
    Joining.chooseCity(server, login, "Beng");
    login.findViewById(R.id.btn_start).performClick();
    RiderJourney.waitForCall(server, "/rider/getOnboardSteps");
    RiderJourney.waitUntil(() -> Joining.step(login, 0) != null);
    Joining.startStep(login, 0);
    login.findViewById(R.id.tv_proceed_to_take_photo).performClick();
    Intent next = RiderJourney.nextStartedActivity();
    assertEquals(SelfieLivenessActivity.class.getName(), next.getComponent().getClassName());

    // The liveness SDK films a live person: request id, score 0.999 and the face it took.
    ByteArrayOutputStream face = new ByteArrayOutputStream();
    // The face is PNG bytes, Base64-encoded into the result that the liveness view will report.
    ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", face);
    // Queued before the activity is built, so the result is already waiting when the liveness view
    // reports.
    KLivenessView.reportNext(new KLiveResult("KR-77", 0.999, Base64.getEncoder().encodeToString(face.toByteArray())));
    Activity liveness = Robolectric.buildActivity(SelfieLivenessActivity.class, next).setup().get();
    RiderJourney.waitForCall(server, "/rider/getKarzaTokenForLiveliness");
    // The liveness id and score are read from the store only after saveLog has arrived.
    RiderJourney.waitForCall(server, "/rider/saveLog");
    JsonObject rider = server.store().rider("9812300023");
    assertEquals("KR-77", rider.get("livenessRequestId").getAsString());
    // The SDK score 0.999 is stored as 99.9, that is scaled by 100. It is parsed from a string and
    // compared within 0.001.
    assertEquals(99.9, Double.parseDouble(rider.get("livenessScore").getAsString()), 0.001);
    // Waits for both conditions: the liveness activity has finished, and the check fragment is
    // shown in the login activity.
    RiderJourney.waitUntil(() -> liveness.isFinishing() && Joining.find(login, CheckYourSelfieFragment.class) != null);
    assertTrue(liveness.isFinishing());

    // The face taken by the check is shown and sent as the selfie.
    CheckYourSelfieFragment check = Joining.find(login, CheckYourSelfieFragment.class);
    assertNotNull(check);
    check.requireView().findViewById(R.id.btn_upload).performClick();
    RiderJourney.waitForCall(server, "/rider/uploadSelfie");
    assertTrue(rider.get("selfieFromLiveness").getAsBoolean());
  }

  /** The camera screen the app starts next, with the request; the phone's camera app takes the photo. */
  private static void takeSelfie(String request) throws Exception {
    Intent next = RiderJourney.nextStartedActivity();
    assertEquals(Camera2Activity.class.getName(), next.getComponent().getClassName());
    // The request code travels as the "RequestCode" string extra on the camera intent.
    assertEquals(request, next.getStringExtra("RequestCode"));
    Activity camera = Robolectric.buildActivity(Camera2Activity.class, next).setup().get();
    ShadowActivity.IntentForResult capture = shadowOf(camera).getNextStartedActivityForResult();
    assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
    // The picture is written before the result is delivered, so the file is there when RESULT_OK
    // is handled.
    ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg",
        new File(AppCommon.getOnBoardingDocsDir(), "SelfieImage.png"));
    // An empty data intent is delivered rather than null.
    shadowOf(camera).receiveResult(capture.intent, Activity.RESULT_OK, new Intent());
    // Idling runs the fragment change that follows the result, so callers can find
    // CheckYourSelfieFragment right away.
    ShadowLooper.idleMainLooper();
  }
}
