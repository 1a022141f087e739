package com.pridatro.drarotro.ui.onboarding.documentModules.drivingLicenseModule;

import static org.junit.Assert.assertEquals;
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
import app.duty.ViewIds;
import app.onboarding.OnboardingStepsFragment;
import app.onboarding.license.DrivingLicenseFragment;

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

import stubs.server.StandInServer;

/** The driving licence step, after a vehicle was chosen: the number, the photo and back to the steps. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStartTest.PlayServicesPresent.class)
public class DrivingLicenseTest {

  /**
   * A new server per test, so each test asserts on its own store of rider records.
   */
  private StandInServer server;

  @Before
  public void startServer() throws Exception {
    server = StandInServer.start();
  }

  @After
  public void stopServer() {
    // JUnit runs @After even when the test fails, so the server is always released before the next
    // test starts.
    server.stop();
  }

  @Test
  public void riderPhotographsTheLicenceAndItIsVerified() throws Exception {
    // The rider's record is later read back from the store under this same mobile number.
    FragmentActivity login = Joining.returning(server, "9812300015", "9", "1", "2", "3", "4");
    // Index 4 is also the adapter position whose row is checked at the end.
    Joining.startStep(login, 4);
    // The network is down as the step opens: Retry fetches the licence once it is back.
    System.setProperty(StandInServer.BASE_PROPERTY, "http://127.0.0.1:9/");
    // The base URL must still be unreachable when this click is made, or no retry dialog would
    // open.
    login.findViewById(R.id.tv_proceed_to_take_photo).performClick();
    Dialog offline = RiderJourney.dialogWith(ViewIds.btn_retry);
    // The real URL is restored before Retry is pressed; otherwise the retried request would fail
    // again.
    System.setProperty(StandInServer.BASE_PROPERTY, server.baseUrl());
    offline.findViewById(ViewIds.btn_retry).performClick();
    RiderJourney.waitForCall(server, "/rider/getDrivingLicenseFront");
    // Waits until the fetched licence is in the binding, so the form is filled before the number
    // is typed into it.
    RiderJourney.waitUntil(() -> Joining.find(login, DrivingLicenseFragment.class).getViewDataBinding().getDrivingLicense() != null);

    View screen = Joining.find(login, DrivingLicenseFragment.class).requireView();
    ((EditText) screen.findViewById(R.id.et_driving_license_number)).setText("KA01 2015 0012345");
    screen.findViewById(R.id.tv_driving_license_take_photo).performClick();
    // Robolectric records started activities instead of launching them, so the intent is taken
    // here and the camera activity is built from it by hand.
    Intent next = RiderJourney.nextStartedActivity();
    assertEquals(CameraXActivity.class.getName(), next.getComponent().getClassName());
    Activity camera = Robolectric.buildActivity(CameraXActivity.class, next).setup().get();
    // The phone's camera app saves its picture where it was asked to and says it is done.
    ShadowActivity.IntentForResult capture = shadowOf(camera).getNextStartedActivityForResult();
    assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
    // A blank 64 by 40 JPEG is written under the expected file name before the result is
    // delivered, so the file exists when the OK result is handled.
    ImageIO.write(new BufferedImage(64, 40, BufferedImage.TYPE_INT_RGB), "jpg",
        new File(AppCommon.getOnBoardingDocsDir(), "DrivingLicenseFrontImage.jpg"));
    // A RESULT_OK with no data intent is enough to start the upload that the next line waits for.
    shadowOf(camera).receiveResult(capture.intent, Activity.RESULT_OK, null);
    RiderJourney.waitForCall(server, "/rider/uploadDrivingLicenceFrontOCR");

    JsonObject rider = server.store().rider("9812300015");
    assertEquals("KA0120150012345", rider.get("dlNo").getAsString());
    Dialog verified = RiderJourney.dialogWith(ViewIds.tv_success_title);
    assertEquals("Your driving licence is verified",
        ((TextView) verified.findViewById(ViewIds.tv_success_title)).getText().toString());

    // Proceed goes back to the checklist, where the vehicle and licence step is now done.
    verified.findViewById(ViewIds.btn_success_action).performClick();
    // Waits for one further getOnboardSteps call beyond those already counted, which is the
    // checklist being refreshed.
    Joining.waitForAnother(server, "/rider/getOnboardSteps", 1);
    RiderJourney.waitUntil(() -> Joining.stepDone(login, 4));
    RecyclerView steps = Joining.find(login, OnboardingStepsFragment.class).requireView().findViewById(R.id.rv_steps);
    // The RecyclerView only binds view holders after a measure and layout. The tall 4000 px layout
    // makes sure position 4 is bound; otherwise findViewHolderForAdapterPosition would return
    // null.
    steps.measure(0, 0);
    steps.layout(0, 0, 1080, 4000);
    // An empty start label is how a finished step shows in the checklist.
    assertTrue(((TextView) steps.findViewHolderForAdapterPosition(4).itemView
        .findViewById(R.id.tv_start_steps)).getText().toString().isEmpty());
  }
}
