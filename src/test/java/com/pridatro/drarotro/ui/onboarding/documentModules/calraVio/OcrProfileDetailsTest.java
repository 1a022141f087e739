package com.pridatro.drarotro.ui.onboarding.documentModules.calraVio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import app.calravio.CalraVioFragment;
import app.common.AppCommon;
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

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import stubs.server.StandInServer;

/** The profile-details step of the checklist: the details read from the documents, confirmed with the address. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStartTest.PlayServicesPresent.class)
public class OcrProfileDetailsTest {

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
  public void riderConfirmsTheDetailsReadFromTheDocuments() throws Exception {
    FragmentActivity login = Joining.signUp(server, "9812300013");
    // The Aadhaar and PAN steps before this one left their numbers with the server.
    JsonObject rider = server.store().rider("9812300013");
    // Seeded before the step starts so the details request can answer with these numbers.
    rider.addProperty("aadhaarNo", "234567890123");
    rider.addProperty("panNo", "ABCDE1234F");
    Joining.chooseCity(server, login, "Beng");
    login.findViewById(R.id.btn_start).performClick();
    RiderJourney.waitForCall(server, "/rider/getOnboardSteps");
    RiderJourney.waitUntil(() -> Joining.step(login, 3) != null);
    Joining.startStep(login, 3);
    RiderJourney.waitForCall(server, "/rider/getOCRProfileDetails");
    // The screen is ready when the name read from the documents appears anywhere in its view tree.
    RiderJourney.waitUntil(() -> shows(Joining.find(login, CalraVioFragment.class).requireView(), "Asha Rao"));

    CalraVioFragment details = Joining.find(login, CalraVioFragment.class);
    View screen = details.requireView();
    assertTrue(shows(screen, "Asha Rao"));
    // The Aadhaar number shows masked but for its last four digits, 234567890123 becoming XXXX
    // XXXX 0123, while the PAN shows in full.
    assertTrue(shows(screen, "XXXX XXXX 0123"));
    assertTrue(shows(screen, "ABCDE1234F"));
    assertTrue(shows(screen, "12 MG Road, Bengaluru 560001"));

    // The rider still lives at the address read, so no other address or proof is asked for.
    details.getBinding().consentCheckBox.setChecked(true);
    // With consent ticked, tv_upload_photo is hidden, so no proof is asked for.
    assertEquals(View.GONE, screen.findViewById(R.id.tv_upload_photo).getVisibility());
    screen.findViewById(R.id.tv_proceed).performClick();
    RiderJourney.waitForCall(server, "/rider/updateOCRProfileDetails");
    // currentAddressFlag true, with currentAddress equal to the address read, shows the read
    // address was sent as the current one.
    assertTrue(rider.get("currentAddressFlag").getAsBoolean());
    assertEquals("12 MG Road, Bengaluru 560001", rider.get("currentAddress").getAsString());

    // The checklist comes back with the step done.
    Joining.waitForAnother(server, "/rider/getOnboardSteps", 1);
    // Same done check as the other steps: row 3 of the checklist shows no start label.
    RiderJourney.waitUntil(() -> Joining.stepDone(login, 3));
    RecyclerView steps = Joining.find(login, OnboardingStepsFragment.class).requireView().findViewById(R.id.rv_steps);
    steps.measure(0, 0);
    steps.layout(0, 0, 1080, 4000);
    assertTrue(((TextView) steps.findViewHolderForAdapterPosition(3).itemView
        .findViewById(R.id.tv_start_steps)).getText().toString().isEmpty());
  }

  @Test
  public void riderLivingElsewhereTypesTheAddressAndSendsAProof() throws Exception {
    FragmentActivity login = Joining.signUp(server, "9812300021");
    JsonObject rider = server.store().rider("9812300021");
    rider.addProperty("aadhaarNo", "234567890123");
    rider.addProperty("panNo", "ABCDE1234F");
    Joining.chooseCity(server, login, "Beng");
    login.findViewById(R.id.btn_start).performClick();
    RiderJourney.waitForCall(server, "/rider/getOnboardSteps");
    RiderJourney.waitUntil(() -> Joining.step(login, 3) != null);
    Joining.startStep(login, 3);
    // This test waits for the proof list to fill rather than for text, since it needs proof rows
    // to tap.
    RiderJourney.waitForCall(server, "/rider/getOCRProfileDetails");
    RiderJourney.waitUntil(() -> ((RecyclerView) Joining.find(login, CalraVioFragment.class).requireView()
        .findViewById(R.id.rv_address_proof)).getAdapter().getItemCount() != 0);

    // The box is left unticked: the rider types where they live now and picks the rent agreement.
    CalraVioFragment details = Joining.find(login, CalraVioFragment.class);
    View screen = details.requireView();
    // Unticked consent leaves tv_upload_photo visible.
    assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_upload_photo).getVisibility());
    details.getBinding().inputField.setText("7 Lake View, Whitefield, Bengaluru 560066");
    RecyclerView proofs = screen.findViewById(R.id.rv_address_proof);
    proofs.measure(0, 0);
    // Layout creates the rows so that findViewHolderForAdapterPosition(1) returns the second
    // proof.
    proofs.layout(0, 0, 1080, 800);
    proofs.findViewHolderForAdapterPosition(1).itemView.performClick();

    // The camera opens over the screen; the photo taken is sent when the screen shows again.
    screen.findViewById(R.id.tv_upload_photo).performClick();
    Intent next = RiderJourney.nextStartedActivity();
    assertEquals(CameraXActivity.class.getName(), next.getComponent().getClassName());
    // Pausing the activity before the camera opens pairs with the resume below, which is when the
    // upload runs.
    InstrumentationRegistry.getInstrumentation().callActivityOnPause(login);
    Activity camera = Robolectric.buildActivity(CameraXActivity.class, next).setup().get();
    ShadowActivity.IntentForResult capture = shadowOf(camera).getNextStartedActivityForResult();
    assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
    // The photo goes into the docs dir under CalraVioFragment.ADDRESS_PROOF_IMAGE, the fragment's
    // own name for it.
    ImageIO.write(new BufferedImage(64, 40, BufferedImage.TYPE_INT_RGB), "jpg",
        new File(AppCommon.getOnBoardingDocsDir(), CalraVioFragment.ADDRESS_PROOF_IMAGE));
    shadowOf(camera).receiveResult(capture.intent, Activity.RESULT_OK, null);
    // performResume is not public, so ReflectionHelpers calls it with its boolean and reason
    // arguments; this runs the resume that sends the photo.
    ReflectionHelpers.callInstanceMethod(Activity.class, login, "performResume",
        ClassParameter.from(boolean.class, true), ClassParameter.from(String.class, "camera closed"));
    RiderJourney.waitForCall(server, "/rider/uploadAddressProof");
    // Choosing proof row 1 leaves addressProofId "2" on the record.
    assertEquals("2", rider.get("addressProofId").getAsString());
    // The toast can follow the upload call, hence the wait before the check.
    RiderJourney.waitUntil(() -> login.getString(R.string.address_proof_uploaded).equals(ShadowToast.getTextOfLatestToast()));
    assertEquals(login.getString(R.string.address_proof_uploaded), ShadowToast.getTextOfLatestToast());

    screen.findViewById(R.id.tv_proceed).performClick();
    RiderJourney.waitForCall(server, "/rider/updateOCRProfileDetails");
    // currentAddressFlag false, with the typed address stored, shows the unticked box sent the new
    // address instead of the one read.
    assertEquals(false, rider.get("currentAddressFlag").getAsBoolean());
    assertEquals("7 Lake View, Whitefield, Bengaluru 560066", rider.get("currentAddress").getAsString());
  }

  /**
   * Depth-first over the view tree, true at the first TextView whose whole text equals the given
   * text, so text merely contained in a longer label does not match; a view that is neither
   * TextView nor ViewGroup gives false.
   */
  private static boolean shows(View view, String text) {
    if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return true;
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
      }
    }
    return false;
  }
}
