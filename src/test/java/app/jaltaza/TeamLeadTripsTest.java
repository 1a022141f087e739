package app.jaltaza;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pridatro.drarotro.AppStartTest;
import com.pridatro.drarotro.R;
import com.pridatro.drarotro.RiderJourney;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import stubs.server.StandInServer;

/**
 * A team lead gives an unassigned trip of the hotspot to a rider present there, from the trip list.
 * Nothing in the app opens the trips' host screen; the test opens it with its Intent.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStartTest.PlayServicesPresent.class)
public class TeamLeadTripsTest {

  private StandInServer server;

  @Before
  public void startServer() throws Exception {
    server = StandInServer.start();
  }

  @After
  public void stopServer() {
    server.stop();
  }

  /** The list's row at the position, bound as the list binds it. */
  private static RecyclerView.ViewHolder row(RecyclerView list, int position) {
    RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(position));
    list.getAdapter().bindViewHolder(row, position);
    return row;
  }

  @Test
  public void leadAssignsATripToARiderAtTheHotspot() throws Exception {
    RiderJourney.acceptAgreement(RiderJourney.logIn(server, "9876500009", "Staff@123", "getAgreementData"));
    Application app = RuntimeEnvironment.getApplication();
    RiderJourney.standAt(RiderJourney.HOTSPOT_LAT, RiderJourney.HOTSPOT_LNG);
    TripHostActivity trips = Robolectric.buildActivity(TripHostActivity.class, new Intent(app, TripHostActivity.class)).setup().get();
    RiderJourney.waitForCall(server, "getPresentRiderPerArea");
    RiderJourney.waitForCall(server, "getAllTrips");
    RecyclerView list = trips.findViewById(R.id.mainrecyclerview);
    assertEquals(2, list.getAdapter().getItemCount());

    RecyclerView.ViewHolder first = row(list, 0);
    assertEquals("TR501", ((TextView) first.itemView.findViewById(R.id.tripno)).getText().toString());
    Spinner riders = first.itemView.findViewById(R.id.spinnerrider1);
    // "- Select -" and the two riders posted at the lead's hotspot.
    assertEquals(3, riders.getAdapter().getCount());
    riders.setSelection(1);
    ShadowLooper.idleMainLooper();
    first.itemView.findViewById(R.id.btn_assign).performClick();
    RiderJourney.waitForCall(server, "assignTrip");
    assertEquals("EMP1001", server.store().find("tlTrips", "tripNo", "TR501").get("riderId").getAsString());

    // The list reloads: the trip now shows its rider, with no picker.
    TextView assignedTo = null;
    for (int i = 0; i < 50; i++) {
      ShadowLooper.idleMainLooper();
      Thread.sleep(100);
      assignedTo = row(list, 0).itemView.findViewById(R.id.txt_assigntovalue);
      if (assignedTo.getVisibility() == View.VISIBLE) break;
    }
    assertEquals("Ravi Kumar", assignedTo.getText().toString());
  }

  @Test
  public void leadCreatesATripFromATypedBill() throws Exception {
    RiderJourney.acceptAgreement(RiderJourney.logIn(server, "9876500009", "Staff@123", "getAgreementData"));
    Application app = RuntimeEnvironment.getApplication();
    RiderJourney.standAt(RiderJourney.HOTSPOT_LAT, RiderJourney.HOTSPOT_LNG);
    TripHostActivity trips = Robolectric.buildActivity(TripHostActivity.class, new Intent(app, TripHostActivity.class)).setup().get();
    RiderJourney.waitForCall(server, "getAllTrips");
    trips.findViewById(R.id.createButton).performClick();
    ShadowLooper.idleMainLooper();

    // The create screen: its rider picker loads, Ravi Kumar is picked, bill B9001 is typed and added.
    Spinner riders = trips.findViewById(R.id.RiderNameSpinner);
    for (int i = 0; i < 50 && (riders.getAdapter() == null || riders.getAdapter().getCount() < 3); i++) {
      ShadowLooper.idleMainLooper();
      Thread.sleep(100);
    }
    riders.setSelection(1);
    ShadowLooper.idleMainLooper();
    ((TextView) trips.findViewById(R.id.billnotext)).setText("B9001");
    trips.findViewById(R.id.layoutplusimg).performClick();
    RiderJourney.waitForCall(server, "verifyData");
    trips.findViewById(R.id.submitbutton).performClick();
    ShadowLooper.idleMainLooper();
    android.app.AlertDialog confirm = (android.app.AlertDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
    confirm.findViewById(R.id.yesclickdenied).performClick();
    RiderJourney.waitForCall(server, "createTrip");

    com.google.gson.JsonObject created = server.store().find("tlTrips", "tripNo", "TR503");
    assertEquals("EMP1001", created.get("riderId").getAsString());
    assertEquals("1", created.get("orderCount").getAsString());
    assertEquals("TR503", server.store().find("tlBills", "billNo", "B9001").get("tripNo").getAsString());
    assertEquals("Trip created successfully.Your trip id is TR503", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
  }
}
