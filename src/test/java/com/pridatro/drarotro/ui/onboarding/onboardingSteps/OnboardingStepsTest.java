package com.pridatro.drarotro.ui.onboarding.onboardingSteps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.duty.ViewIds;
import app.onboarding.OnboardStepAdapter;
import app.onboarding.OnboardingStepsFragment;
import app.onboarding.city.WorkPreferenceCityDialogFragment;

import com.pridatro.drarotro.AppStartTest;
import com.pridatro.drarotro.R;
import com.pridatro.drarotro.RiderJourney;
import com.pridatro.drarotro.data.model.onboardingSteps.response.OnboardStep;
import com.pridatro.drarotro.ui.onboarding.Joining;
import com.sun.net.httpserver.HttpServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import preference.PreferenceHelper;

import stubs.server.StandInServer;

/** After joining: the tutorial asks for the work city, then the checklist shows the server's steps. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStartTest.PlayServicesPresent.class)
public class OnboardingStepsTest {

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
  public void newRiderChoosesACityAndSeesTheStepsAhead() throws Exception {
    FragmentActivity login = Joining.signUp(server, "9812300002");
    Joining.chooseCity(server, login, "Beng");
    assertEquals("1", server.store().rider("9812300002").get("cityId").getAsString());

    // The tutorial's first page offers Start, not Skip.
    assertEquals(View.GONE, login.findViewById(R.id.btn_skip).getVisibility());
    assertEquals(View.VISIBLE, login.findViewById(R.id.btn_start).getVisibility());
    login.findViewById(R.id.btn_start).performClick();
    RiderJourney.waitForCall(server, "/rider/getOnboardSteps");
    assertEquals("3", server.store().rider("9812300002").get("state").getAsString());
    RiderJourney.waitUntil(() -> Joining.step(login, 0) != null);
    OnboardingStepsFragment steps = Joining.find(login, OnboardingStepsFragment.class);
    // On failure the message lists the fragments present.
    assertNotNull(login.getSupportFragmentManager().getFragments().toString(), steps);
    RecyclerView list = steps.requireView().findViewById(R.id.rv_steps);
    assertEquals(7, list.getAdapter().getItemCount());
    // measure(0, 0) passes MeasureSpec 0, which is UNSPECIFIED with size 0; the layout then gives
    // a 1080 by 4000 box, tall enough here for the row at position 6 to get a holder.
    list.measure(0, 0);
    list.layout(0, 0, 1080, 4000);
    TextView last = list.findViewHolderForAdapterPosition(6).itemView.findViewById(R.id.tv_steps_title);
    assertEquals("Emergency contact and nominee", last.getText().toString());
  }

  @Test
  public void riderTakesTheCityWhereThePhoneIs() throws Exception {
    FragmentActivity login = Joining.signUp(server, "9812300003");
    // The phone is placed at these coordinates before the location choice is made.
    RiderJourney.standAt(13.0604, 80.2496);
    WorkPreferenceCityDialogFragment dialog = Joining.find(login, WorkPreferenceCityDialogFragment.class);
    assertEquals("Use my location",
        ((TextView) dialog.requireView().findViewById(R.id.tv_use_my_location)).getText().toString());

    // A server on this machine that fails the call with HTTP 500: the failure dialog says so, and OK closes it.
    HttpServer failing = RiderJourney.failingServer();
    dialog.requireView().findViewById(R.id.tv_use_my_location).performClick();
    Dialog failed = RiderJourney.dialogWith(ViewIds.okButton);
    failing.stop(0);
    System.setProperty(StandInServer.BASE_PROPERTY, server.baseUrl());
    assertEquals("Something went wrong, please retry",
        ((TextView) failed.findViewById(ViewIds.errorText)).getText().toString());
    failed.findViewById(ViewIds.okButton).performClick();
    assertFalse(failed.isShowing());

    // Then the network is down: Retry asks again.
    RiderJourney.retryOnceOnline(server, ViewIds.retryButton, () -> dialog.requireView().findViewById(R.id.tv_use_my_location).performClick());
    RiderJourney.waitForCall(server, "/rider/saveCity");

    // The location yields city id "2", unlike the "1" that the typed choice gives in the first
    // test.
    assertEquals("2", server.store().rider("9812300003").get("cityId").getAsString());
    RiderJourney.waitUntil(() -> !dialog.isAdded());
    // CITY_ID is stored as a string, and "" is the default returned when it is absent.
    assertEquals("2", PreferenceHelper.getDefaultSharedPreferences(login).getString("CITY_ID", ""));
    assertFalse(dialog.isAdded());
  }

  @Test
  public void aStepUnderReviewNoLongerShowsStart() throws Exception {
    FragmentActivity login = Joining.returning(server, "9812300026", "3");
    // The returning rider opens straight on the checklist, so its list is read without joining
    // first.
    RecyclerView list = Joining.find(login, OnboardingStepsFragment.class).requireView().findViewById(R.id.rv_steps);
    OnboardStepAdapter adapter = (OnboardStepAdapter) list.getAdapter();
    assertEquals("Start", ((TextView) Joining.step(login, 0).findViewById(R.id.tv_start_steps)).getText().toString());

    // A later reply marks the first step "3"; its row, which showed Start, is bound to it again.
    List<OnboardStep> steps = new ArrayList<>(adapter.getCurrentList());
    // The copy is needed because the adapter's current list cannot be changed; only the first
    // step's status is replaced with "3", and its other fields are kept.
    OnboardStep first = steps.get(0);
    steps.set(0, new OnboardStep(first.getModuleDescription(), first.getModuleId(), "3", first.getModuleTitle()));
    // Without an item animator the changed row is rebound in place, so Joining.step at position 0
    // returns the updated view rather than one mid-animation.
    list.setItemAnimator(null);
    adapter.submitList(steps);
    // submitList works out the changes off the main thread, so the test waits until the new status
    // is the current one.
    RiderJourney.waitUntil(() -> "3".equals(adapter.getCurrentList().get(0).getModuleStatus()));
    // A status of "3" leaves the start label with empty text.
    assertEquals("", ((TextView) Joining.step(login, 0).findViewById(R.id.tv_start_steps)).getText().toString());
  }
}
