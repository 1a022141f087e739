package com.pridatro.drarotro.ui.onboarding.fetchProfile;

import static org.junit.Assert.assertEquals;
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
import app.duty.ViewIds;
import app.profile.ProfileFragment;

import com.pridatro.drarotro.AppStartTest;
import com.pridatro.drarotro.R;
import com.pridatro.drarotro.RiderJourney;
import com.pridatro.drarotro.ui.cameraX.CameraXActivity;
import com.pridatro.drarotro.ui.onboarding.Joining;
import com.pridatro.drarotro.ui.onboarding.loginRegistration.LoginMainActivity;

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
import org.robolectric.shadows.ShadowLooper;

import stubs.server.StandInServer;

/** The profile from the home's drawer: a document sent again from its row, and the row after. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStartTest.PlayServicesPresent.class)
public class ProfileTest {

  /**
   * Fresh per test; the PAN number is checked in its store.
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
  public void riderSendsThePanAgainFromTheProfile() throws Exception {
    // The rider record checked after the upload is the one under 9876543210.
    Activity home = RiderJourney.home(server);
    // tapDrawer returns the intent that the Profile entry starts, and the activity is built from
    // it by hand.
    Intent next = RiderJourney.tapDrawer(home, "Profile");
    assertEquals(LoginMainActivity.class.getName(), next.getComponent().getClassName());
    // Named profile, but it is a LoginMainActivity, which hosts the profile and the PAN fragments.
    FragmentActivity profile = Robolectric.buildActivity(LoginMainActivity.class, next).setup().get();
    RiderJourney.waitForCall(server, "/rider/fetchProfile");
    RiderJourney.waitUntil(() -> ((RecyclerView) Joining.find(profile, ProfileFragment.class).requireView()
        .findViewById(R.id.rv_profile)).getAdapter() != null);

    // Position 2 of the documents card is the PAN row, as its title confirms.
    View panRow = documentRow(profile, 2);
    assertEquals("PAN card", ((TextView) panRow.findViewById(ViewIds.titleText)).getText().toString());
    assertEquals("Pending", ((TextView) panRow.findViewById(ViewIds.statusText)).getText().toString());
    panRow.findViewById(ViewIds.reuploadButton).performClick();
    // Runs the fragment change started by re-upload, so the proceed button is on screen before it
    // is looked up.
    ShadowLooper.idleMainLooper();
    profile.findViewById(R.id.tv_proceed_to_take_photo).performClick();
    RiderJourney.waitForCall(server, "/rider/getPanInfo");
    // Waits for the PAN info in the binding before typing, so loaded data does not overwrite the
    // typed number.
    RiderJourney.waitUntil(() -> Joining.find(profile, PancardIdentityProofFragment.class).getViewDataBinding().getPanInfo() != null);

    PancardIdentityProofFragment pan = Joining.find(profile, PancardIdentityProofFragment.class);
    pan.getViewDataBinding().etPanCardNumber.setText("FGHIJ5678K");
    pan.getViewDataBinding().tvPanTakePhoto.performClick();
    next = RiderJourney.nextStartedActivity();
    assertEquals(CameraXActivity.class.getName(), next.getComponent().getClassName());
    Activity camera = Robolectric.buildActivity(CameraXActivity.class, next).setup().get();
    // The phone's camera app saves its picture where it was asked to and says it is done.
    ShadowActivity.IntentForResult capture = shadowOf(camera).getNextStartedActivityForResult();
    assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
    ImageIO.write(new BufferedImage(64, 40, BufferedImage.TYPE_INT_RGB), "jpg",
        new File(AppCommon.getOnBoardingDocsDir(), "PanImage.jpg"));
    // RESULT_OK with no data intent starts the PAN upload awaited next.
    shadowOf(camera).receiveResult(capture.intent, Activity.RESULT_OK, null);
    RiderJourney.waitForCall(server, "/rider/uploadPanFrontOCR");
    // The number typed into the form is what the server stores as panNo.
    assertEquals("FGHIJ5678K", server.store().rider("9876543210").get("panNo").getAsString());

    Dialog verified = RiderJourney.dialogWith(ViewIds.btnSuccessAction);
    // Proceed notes the profile state and comes back to the profile, where the PAN is in.
    verified.findViewById(ViewIds.btnSuccessAction).performClick();
    // Waits for one further fetchProfile call after those already seen, which is the profile being
    // reloaded.
    Joining.waitForAnother(server, "/rider/fetchProfile", 1);
    // documentRow lays the lists out again on every call, so the status is read from freshly bound
    // holders rather than stale ones.
    RiderJourney.waitUntil(() -> "Submitted".equals(((TextView) documentRow(profile, 2).findViewById(ViewIds.statusText)).getText().toString()));
    assertEquals("Submitted", ((TextView) documentRow(profile, 2).findViewById(ViewIds.statusText)).getText().toString());
  }

  /** The row of the profile's documents card at {@code position}. */
  private static View documentRow(FragmentActivity profile, int position) {
    RecyclerView cards = Joining.find(profile, ProfileFragment.class).requireView().findViewById(R.id.rv_profile);
    cards.measure(0, 0);
    // A 6000 px height lays out both cards, so the documents card at position 1 gets a holder;
    // without a layout none is bound.
    cards.layout(0, 0, 1080, 6000);
    RecyclerView documents = cards.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rv_documents);
    documents.measure(0, 0);
    // The inner documents list needs its own measure and layout before its rows have holders.
    documents.layout(0, 0, 1080, 4000);
    // If no holder is bound at the position, reading itemView throws NullPointerException.
    return documents.findViewHolderForAdapterPosition(position).itemView;
  }
}
