package com.pridatro.drarotro.ui.onboarding.demandPlanning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.duty.ViewIds;
import app.onboarding.OnboardingStepsFragment;
import app.solvevel.AreaNotServiceableFragment;
import app.solvevel.SolveVelFragment;

import com.google.android.gms.internal.maps.zzi;
import com.google.android.gms.internal.maps.zzx;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Marker;
import com.google.gson.JsonObject;
import com.pridatro.drarotro.AppStartTest;
import com.pridatro.drarotro.R;
import com.pridatro.drarotro.RiderJourney;
import com.pridatro.drarotro.ui.onboarding.Joining;

import java.lang.reflect.Array;
import java.lang.reflect.Proxy;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import stubs.server.StandInServer;

/** The work-area step of the checklist: the areas of the rider's city, one chosen and confirmed. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStartTest.PlayServicesPresent.class)
public class WorkAreaTest {

  /**
   * Set in startServer before every test and stopped in stopServer after it; the tests read its
   * store to see what the app sent.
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
  public void riderChoosesAnAreaOfTheCity() throws Exception {
    // The mobile given here is also the key under which the test later reads the stored rider
    // record.
    FragmentActivity login = Joining.returning(server, "9812300016", "10", "1", "2", "3", "4", "5");
    // The network is down as the step asks for the city's areas: Retry asks again.
    RiderJourney.retryOnceOnline(server, ViewIds.retryButton, () -> Joining.startStep(login, 5));
    // The fragment is looked up only after its areas request has reached the server.
    RiderJourney.waitForCall(server, "/rider/getSolveVel");
    RiderJourney.waitUntil(() -> Joining.find(login, SolveVelFragment.class) != null);

    Joining.find(login, SolveVelFragment.class).requireView().findViewById(R.id.tv_list_view).performClick();
    RecyclerView areas = Joining.find(login, SolveVelFragment.class).requireView().findViewById(R.id.rv_transport_modes);
    // RecyclerView creates view holders only during layout, so without measure and layout
    // findViewHolderForAdapterPosition would return null; the 1080 by 2000 bounds leave room for
    // both rows.
    areas.measure(0, 0);
    areas.layout(0, 0, 1080, 2000);
    // Two areas come back for this city; position 1, the second row, is the one chosen below and
    // ends up stored as WA2.
    assertEquals(2, areas.getAdapter().getItemCount());
    // The network is down as the area is sent: Cancel closes its dialog, and once the network is back
    // the area chosen again goes by Retry.
    System.setProperty(StandInServer.BASE_PROPERTY, "http://127.0.0.1:9/");
    areas.findViewHolderForAdapterPosition(1).itemView.performClick();
    ShadowDialog.getLatestDialog().findViewById(ViewIds.areaConfirmButton).performClick();
    Dialog offline = RiderJourney.dialogWith(ViewIds.errorCancelButton);
    offline.findViewById(ViewIds.errorCancelButton).performClick();
    // Cancel must close the error dialog so the area can be picked again from the same list.
    assertFalse(offline.isShowing());
    areas.findViewHolderForAdapterPosition(1).itemView.performClick();
    // Taken right after the second tap on the row, so this is the new confirm dialog, not the one
    // from the failed attempt.
    Dialog confirm = ShadowDialog.getLatestDialog();
    assertEquals("Your selected area is Indiranagar",
        ((TextView) confirm.findViewById(ViewIds.areaMessage)).getText().toString());
    confirm.findViewById(ViewIds.areaConfirmButton).performClick();
    Dialog again = RiderJourney.dialogWith(ViewIds.errorRetryButton);
    // Restoring the base property before Retry is what lets the resend reach the server; pressing
    // Retry first would fail again.
    System.setProperty(StandInServer.BASE_PROPERTY, server.baseUrl());
    again.findViewById(ViewIds.errorRetryButton).performClick();
    RiderJourney.waitForCall(server, "/rider/setSolveVel");
    // The area of row 1 is stored under areaId on the record keyed by this rider's mobile.
    assertEquals("WA2", server.store().rider("9812300016").get("areaId").getAsString());

    // Just after Retry the latest dialog may still be the confirm dialog, so the wait also
    // requires a dialog that has a success message view.
    RiderJourney.waitUntil(() -> ShadowDialog.getLatestDialog() != confirm
        && ShadowDialog.getLatestDialog().findViewById(ViewIds.successMessage) != null);
    Dialog noted = ShadowDialog.getLatestDialog();
    assertEquals("You will deliver in Indiranagar",
        ((TextView) noted.findViewById(ViewIds.successMessage)).getText().toString());

    // Continue goes back to the checklist, where the work-area step is now done.
    noted.findViewById(ViewIds.successButton).performClick();
    // Continue makes the checklist ask for its steps again, and the wait is for that further
    // /rider/getOnboardSteps call.
    Joining.waitForAnother(server, "/rider/getOnboardSteps", 1);
    RiderJourney.waitUntil(() -> Joining.stepDone(login, 5));
    RecyclerView steps = Joining.find(login, OnboardingStepsFragment.class).requireView().findViewById(R.id.rv_steps);
    steps.measure(0, 0);
    steps.layout(0, 0, 1080, 4000);
    // A done step shows no start label, so the empty text in row 5 confirms the list itself marks
    // the step done, beyond what Joining.stepDone reports.
    assertTrue(((TextView) steps.findViewHolderForAdapterPosition(5).itemView
        .findViewById(R.id.tv_start_steps)).getText().toString().isEmpty());
  }

  @Test
  public void riderInACityNotServedYetWaitsForIt() throws Exception {
    FragmentActivity login = Joining.returning(server, "9812300017", "10", "1", "2", "3", "4", "5");
    JsonObject rider = server.store().rider("9812300017");
    // Changing cityId on the stored record before the step starts makes the areas reply lead to
    // AreaNotServiceableFragment instead of the area list.
    rider.addProperty("cityId", "3");
    Joining.startStep(login, 5);
    RiderJourney.waitForCall(server, "/rider/getSolveVel");
    RiderJourney.waitUntil(() -> Joining.find(login, AreaNotServiceableFragment.class) != null);

    // The network is down as the rider says they will wait: Retry says it again.
    RiderJourney.retryOnceOnline(server, ViewIds.retryButton,
        () -> Joining.find(login, AreaNotServiceableFragment.class).requireView().findViewById(R.id.btn_continue).performClick());
    RiderJourney.waitForCall(server, "/rider/setSolveVel");
    // The test reads the same record object it changed above, now holding waitingForCity true
    // after the send.
    assertTrue(rider.get("waitingForCity").getAsBoolean());
    Dialog noted = RiderJourney.dialogWith(ViewIds.successMessage);
    assertEquals("We will let you know when we start in your city",
        ((TextView) noted.findViewById(ViewIds.successMessage)).getText().toString());
    // The session ended meanwhile: the checklist gives the server's word for it, and OK closes it.
    server.store().closeSessionsOf("9812300017");
    // closeSessionsOf runs before OK, so the checklist request that OK sets off is the one that
    // meets the ended session.
    noted.findViewById(ViewIds.successButton).performClick();
    Joining.waitForAnother(server, "/rider/getOnboardSteps", 1);
    // The record stays readable after its sessions close; the test checks its state value is "11".
    assertEquals("11", rider.get("state").getAsString());
    Dialog ended = RiderJourney.dialogWith(ViewIds.tryLaterButton);
    assertEquals("Your session has expired, please log in again",
        ((TextView) ended.findViewById(ViewIds.errorInfoText)).getText().toString());
    ended.findViewById(ViewIds.tryLaterButton).performClick();
    // Try later must close the session-ended dialog.
    assertFalse(ended.isShowing());
  }

  /**
   * Opens the work-area screen for a fresh returning rider and returns its fragment once the areas
   * request is in; three tests start from here, each with its own mobile.
   */
  private SolveVelFragment workArea(String mobile) throws Exception {
    FragmentActivity login = Joining.returning(server, mobile, "10", "1", "2", "3", "4", "5");
    Joining.startStep(login, 5);
    RiderJourney.waitForCall(server, "/rider/getSolveVel");
    RiderJourney.waitUntil(() -> Joining.find(login, SolveVelFragment.class) != null);
    return Joining.find(login, SolveVelFragment.class);
  }

  /** A hotspot's marker as the maps service (absent under Robolectric) hands it to the screen: its title. */
  private static Marker marker(String title) {
    // Every proxy method returning a String answers with the title and any other returns null, so
    // whatever string the screen asks the marker for is the given text.
    return new Marker((zzx) Proxy.newProxyInstance(zzx.class.getClassLoader(), new Class<?>[]{zzx.class},
        (proxy, method, args) -> method.getReturnType() == String.class ? title : null));
  }

  @Test
  public void eachTabShowsItsOwnView() throws Exception {
    // Each tab is checked both ways: a tab that showed its own view without hiding the other one
    // would fail.
    View screen = workArea("9812300018").requireView();
    screen.findViewById(R.id.tv_map_view).performClick();
    assertEquals(View.VISIBLE, screen.findViewById(R.id.mapview).getVisibility());
    assertEquals(View.GONE, screen.findViewById(R.id.rv_transport_modes).getVisibility());
    screen.findViewById(R.id.tv_list_view).performClick();
    assertEquals(View.VISIBLE, screen.findViewById(R.id.rv_transport_modes).getVisibility());
    assertEquals(View.GONE, screen.findViewById(R.id.mapview).getVisibility());
  }

  @Test
  public void riderChoosesAnAreaOnTheMap() throws Exception {
    SolveVelFragment screen = workArea("9812300019");
    // The part of the title before the dash, WA2, is what the server stores once the area is
    // confirmed.
    screen.onMarkerClick(marker("WA2 - Indiranagar"));
    ShadowDialog.getLatestDialog().findViewById(ViewIds.areaConfirmButton).performClick();
    RiderJourney.waitForCall(server, "/rider/setSolveVel");
    assertEquals("WA2", server.store().rider("9812300019").get("areaId").getAsString());
  }

  /** A part of the maps service (absent under Robolectric) that answers every call; calls on its markers are counted. */
  @SuppressWarnings("unchecked")
  private static <T> T mapsService(Class<T> part, int[] markerCalls) {
    // Every proxy made here shares the one counter array. Answers follow the return type: an
    // interface gets another such proxy, a non-void primitive gets its zero value through a
    // one-element array (0 for int, false for boolean), and void or any class gets null.
    return (T) Proxy.newProxyInstance(part.getClassLoader(), new Class<?>[]{part}, (proxy, method, args) -> {
      // Only calls on zzx proxies are counted, the type a Marker wraps in marker(), so the count
      // follows markers and not the map or the factories.
      if (part == zzx.class) markerCalls[0]++;
      Class<?> answer = method.getReturnType();
      // Recursion gives call chains an answer at every depth, for example a map call that returns
      // a further delegate whose own calls return more.
      if (answer.isInterface()) return mapsService(answer, markerCalls);
      return answer.isPrimitive() && answer != void.class ? Array.get(Array.newInstance(answer, 1), 0) : null;
    });
  }

  @Test
  public void greenHotspotsStopBouncingOnceTheRiderLeavesTheMap() throws Exception {
    SolveVelFragment screen = workArea("9812300020");
    // The maps service hands the screen its map, on which the city's green hotspot bounces.
    int[] markerCalls = new int[1];
    // Both factories get proxies before onMapReady, and these proxies share the counter with the
    // map's.
    BitmapDescriptorFactory.zza(mapsService(zzi.class, markerCalls));
    CameraUpdateFactory.zza(mapsService(ICameraUpdateFactoryDelegate.class, markerCalls));
    screen.onMapReady(new GoogleMap(mapsService(IGoogleMapDelegate.class, markerCalls)));
    // 100 ms of main-looper time lets the bouncing start, so markerCalls is above zero before the
    // rider leaves.
    ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis(100));
    // Back to the checklist: the green hotspot's marker is moved no more.
    screen.requireActivity().onBackPressed();
    // A whole second after going back gives any pending marker work the chance to run or to be
    // dropped along with the view.
    ShadowLooper.shadowMainLooper().idleFor(Duration.ofSeconds(1));
    // getView() being null shows the fragment's view is gone, and a count above zero shows the
    // marker was moved before that.
    assertTrue(screen.getView() == null && markerCalls[0] > 0);
    // The count is kept and another second of looper time must leave it unchanged; a bounce still
    // running would keep calling the marker proxy.
    int left = markerCalls[0];
    ShadowLooper.shadowMainLooper().idleFor(Duration.ofSeconds(1));
    assertEquals(left, markerCalls[0]);
  }
}
