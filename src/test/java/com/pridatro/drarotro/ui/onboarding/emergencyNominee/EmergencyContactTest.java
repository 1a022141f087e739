package com.pridatro.drarotro.ui.onboarding.emergencyNominee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.EmergencyContactBinding;
import app.onboarding.emergency.EmergencyContactFragment;
import app.profile.ProfileFragment;

import com.google.gson.JsonObject;
import com.pridatro.drarotro.AppStartTest;
import com.pridatro.drarotro.R;
import com.pridatro.drarotro.RiderJourney;
import com.pridatro.drarotro.ui.onboarding.Joining;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubs.server.StandInServer;

/** The emergency contact and nominee step of the checklist, which ends on the rider's profile. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStartTest.PlayServicesPresent.class)
public class EmergencyContactTest {

  /**
   * Fresh per test; the saved emergency details are read back from its store.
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
  public void riderGivesAnEmergencyContactAndNomineeThenSeesTheProfile() throws Exception {
    FragmentActivity login = Joining.signUp(server, "9812300003");
    Joining.chooseCity(server, login, "Chen");
    login.findViewById(R.id.btn_start).performClick();
    RiderJourney.waitForCall(server, "/rider/getOnboardSteps");
    RiderJourney.waitUntil(() -> Joining.step(login, 6) != null);
    Joining.startStep(login, 6);
    // The form requests the details already held before it can be filled.
    RiderJourney.waitForCall(server, "/rider/getEmergencyContactAndNomineeDetails");
    RiderJourney.waitUntil(() -> Joining.find(login, EmergencyContactFragment.class).getViewDataBinding().getEmergencyContactAndNominee() != null);

    // The form shows what the server holds (nothing yet) on the next frame.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    EmergencyContactFragment form = Joining.find(login, EmergencyContactFragment.class);
    // On failure the message lists the fragments present, which shows what screen was up instead.
    assertNotNull(login.getSupportFragmentManager().getFragments().toString(), form);
    EmergencyContactBinding fields = form.getViewDataBinding();
    fields.etNameOfRelative.setText("Sunita Rao");
    fields.etMobileNumber.setText("9845012345");
    ((RadioButton) form.requireView().findViewById(R.id.rb_emergency_parent)).setChecked(true);
    fields.etNameOfNominee.setText("Vikram Rao");
    fields.etAgeOfNominee.setText("34");
    ((RadioButton) form.requireView().findViewById(R.id.rb_nominee_brother_sister)).setChecked(true);
    // Proceed saves the form and then moves on to the profile, whose fetchProfile call is awaited
    // next.
    form.requireView().findViewById(R.id.tv_proceed).performClick();
    RiderJourney.waitForCall(server, "/rider/fetchProfile");

    JsonObject saved = server.store().rider("9812300003").getAsJsonObject("emergency");
    // On failure the message holds the server's call log and the latest toast text, which show
    // where saving stopped.
    assertNotNull(server.calls() + " " + ShadowToast.getTextOfLatestToast(), saved);
    assertEquals("Sunita Rao", saved.get("emergencyName").getAsString());
    assertEquals("9845012345", saved.get("emergencyContact").getAsString());
    assertEquals("1", saved.get("emergencyRelation").getAsString());
    assertEquals("Vikram Rao", saved.get("nomineeName").getAsString());
    assertEquals("34", saved.get("nomineeAge").getAsString());
    assertEquals("2", saved.get("nomineeRelationship").getAsString());
    // Both must hold before going on: the profile fragment exists and its RecyclerView has an
    // adapter.
    RiderJourney.waitUntil(() -> Joining.find(login, ProfileFragment.class) != null && ((RecyclerView) Joining.find(login, ProfileFragment.class)
        .requireView().findViewById(R.id.rv_profile)).getAdapter() != null);
    ProfileFragment profile = Joining.find(login, ProfileFragment.class);
    assertNotNull(login.getSupportFragmentManager().getFragments().toString(), profile);
    // The profile the server computed is shown: the rider's card and the documents card.
    RecyclerView shown = profile.requireView().findViewById(R.id.rv_profile);
    assertEquals(View.VISIBLE, shown.getVisibility());
    // Exactly two items: the rider's card and the documents card.
    assertEquals(2, shown.getAdapter().getItemCount());
  }
}
