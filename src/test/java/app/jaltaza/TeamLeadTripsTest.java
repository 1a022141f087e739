/*
 * Drives a team lead's trip screens through Robolectric against a StandInServer that is started
 * before each test and stopped after it. Each test logs the lead in, places the device at the
 * hotspot, builds TripHostActivity from an Intent and waits for the server calls the screen makes.
 * It then clicks through listing, mapping, editing, creating, scanning, searching or assigning,
 * and checks the result on screen and in the server's "tlTrips" and "tlBills" records. The helpers
 * row and until let the tests read list rows without a layout pass and poll while background work
 * finishes. The getter service's static flag is cleared after each test, because a static field
 * keeps its value from one test into the next.
 */
package app.jaltaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import android.os.Handler;
import android.os.Message;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.model.MarkerOptions;

import com.pridatro.drarotro.AppStartTest;
import com.pridatro.drarotro.R;
import com.pridatro.drarotro.RiderJourney;
import com.pridatro.drarotro.TLModule.TLServices.JaltaZaGetterIntentService;

import app.common.AppCommon;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.BarcodeView;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.server.StandInServer;

/**
 * A team lead gives an unassigned trip of the hotspot to a rider present there, from the trip list.
 * Nothing in the app opens the trips' host screen; the test opens it with its Intent.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStartTest.PlayServicesPresent.class)
public class TeamLeadTripsTest {

  /**
   * Each test reads this server's store and call log; it is replaced in startServer and stopped in
   * stopServer.
   */
  private StandInServer server;

  @Before
  public void startServer() throws Exception {
    server = StandInServer.start();
  }

  @After
  public void stopServer() {
    server.stop();
    // a new process has no order getting under way
    JaltaZaGetterIntentService.orderGettingInProcess = false;
  }

  /** The list's row at the position, bound as the list binds it. */
  private static RecyclerView.ViewHolder row(RecyclerView list, int position) {
    // A new holder is created and bound on each call, with no layout pass, so this works on a list
    // that was never measured. Calling it again after the adapter's data changes gives a row
    // showing the new data, which the assignment test relies on. The adapter must be set and the
    // position must be below its item count.
    RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(position));
    list.getAdapter().bindViewHolder(row, position);
    return row;
  }

  /** Runs the main looper until the condition holds (five seconds at most). */
  private static void until(BooleanSupplier done) throws Exception {
    RiderJourney.waitUntil(done);
  }

  /** The lead logged in at the hotspot, on the trips' host with its list loaded. */
  private TripHostActivity tripList() throws Exception {
    // Login, agreement and position are all done before the host screen is built.
    RiderJourney.acceptAgreement(RiderJourney.logIn(server, "9876500009", "Staff@123", "getAgreementData"));
    RiderJourney.standAt(RiderJourney.HOTSPOT_LAT, RiderJourney.HOTSPOT_LNG);
    // setup() takes the activity through create, start and resume, so its first fragment is in
    // place when this returns.
    TripHostActivity trips = Robolectric.buildActivity(TripHostActivity.class,
        new Intent(RuntimeEnvironment.getApplication(), TripHostActivity.class)).setup().get();
    // The call being logged does not mean its answer has reached the adapter, so the list's count
    // is waited for as well.
    RiderJourney.waitForCall(server, "getAllTrips");
    RecyclerView list = trips.findViewById(R.id.mainrecyclerview);
    // The server holds two trips for this lead; TR501 and TR502 appear in the tests below.
    until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
    return trips;
  }

  @Test
  public void leadsTripScreensGetTheLeadsOrders() throws Exception {
    tripList();
    Application app = RuntimeEnvironment.getApplication();
    Intent getter = null;
    // Every started service is taken off the queue, and the last one addressed to the getter's
    // class is kept.
    for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
      if (JaltaZaGetterIntentService.class.getName().equals(i.getComponent().getClassName())) getter = i;
    }
    assertNotNull("the trips' host starts the order getter", getter);
    // Android runs the started service.
    Robolectric.buildIntentService(JaltaZaGetterIntentService.class, getter).create().handleIntent();
    // 1020 is the id the getter posts its notification under.
    Notification shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1020);
    assertEquals("Getting TL Orders", shown.extras.getString(Notification.EXTRA_TITLE));
    assertNotNull(AppCommon.getInstance().getOrderDbHandler());
  }

  @Test
  public void leadSeesATripsBillsOnTheMap() throws Exception {
    TripHostActivity trips = tripList();
    RecyclerView list = trips.findViewById(R.id.mainrecyclerview);
    row(list, 0).itemView.findViewById(R.id.locationiconnew).performClick();
    RiderJourney.waitForCall(server, "getTripLocationData");
    until(() -> trips.getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof MapFragment);
    MapFragment map = (MapFragment) trips.getSupportFragmentManager().findFragmentById(android.R.id.content);

    // The maps service (absent under Robolectric) hands the screen its map; a map that records its markers.
    List<MarkerOptions> markers = new ArrayList<>();
    // A dynamic proxy stands in for the map delegate. It records the MarkerOptions of each
    // addMarker call and returns false, 0, 0f or null according to the method's return type. Any
    // other primitive return type would get null, which the proxy turns into a
    // NullPointerException.
    IGoogleMapDelegate service = (IGoogleMapDelegate) Proxy.newProxyInstance(getClass().getClassLoader(),
        new Class<?>[]{IGoogleMapDelegate.class}, (proxy, method, args) -> {
          if (method.getName().equals("addMarker")) markers.add((MarkerOptions) args[0]);
          Class<?> type = method.getReturnType();
          return type == boolean.class ? Boolean.FALSE : type == int.class ? 0 : type == float.class ? 0f : null;
        });
    // onMapReady is called directly, so the fragment adds its markers through the proxy.
    map.onMapReady(new GoogleMap(service));

    // One marker per bill of the trip, in the order the bills came from getTripLocationData:
    // B8001, then B8002.
    assertEquals(2, markers.size());
    assertEquals("B8001", markers.get(0).getTitle());
    assertEquals(12.9340, markers.get(0).getPosition().latitude, 1e-9);
    assertEquals(77.6221, markers.get(1).getPosition().longitude, 1e-9);
    assertEquals("B8002", markers.get(1).getTitle());
  }

  @Test
  public void leadEditsATripsBills() throws Exception {
    TripHostActivity trips = tripList();
    RecyclerView list = trips.findViewById(R.id.mainrecyclerview);
    View edit = row(list, 0).itemView.findViewById(R.id.trip_edit);
    assertEquals(View.VISIBLE, edit.getVisibility());
    edit.performClick();
    RiderJourney.waitForCall(server, "getTripData");
    until(() -> trips.getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof CreateTripFragment);
    // Idling after the fragment swap lets the edit screen bind the trip data it fetched before its
    // views are read.
    ShadowLooper.idleMainLooper();
    assertEquals("Update", ((TextView) trips.findViewById(R.id.submitbutton)).getText().toString());

    // The trip's two bills are listed; the first is taken off and bill B9001 put on.
    RecyclerView bills = trips.findViewById(R.id.recyclerview);
    // A RecyclerView creates holders only on layout. Without an exact measure and layout,
    // findViewHolderForAdapterPosition(0) below would return null.
    bills.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
    bills.layout(0, 0, 1080, 1920);
    assertEquals(2, bills.getAdapter().getItemCount());
    // Removing B8001 leaves one bill, B8002. Adding B9001 after verifyData makes it two again: 2 −
    // 1 + 1 = 2.
    bills.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_remove_bill).performClick();
    ((TextView) trips.findViewById(R.id.billnotext)).setText("B9001");
    trips.findViewById(R.id.layoutplusimg).performClick();
    RiderJourney.waitForCall(server, "verifyData");
    // The count was 1 after the removal, so reaching 2 shows that B9001 was added.
    until(() -> bills.getAdapter().getItemCount() == 2);
    trips.findViewById(R.id.submitbutton).performClick();
    ShadowLooper.idleMainLooper();
    // Submitting opens a confirm dialog, and yesclickdenied is the button the tests use to confirm
    // it.
    android.app.AlertDialog confirm = (android.app.AlertDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
    confirm.findViewById(R.id.yesclickdenied).performClick();
    RiderJourney.waitForCall(server, "updateTrip");
    until(() -> "Trip id TR501 modified successfully.".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));

    // The removed bill's tripNo is empty, the kept bill and the added one belong to TR501.
    assertEquals("", server.store().find("tlBills", "billNo", "B8001").get("tripNo").getAsString());
    assertEquals("TR501", server.store().find("tlBills", "billNo", "B8002").get("tripNo").getAsString());
    assertEquals("TR501", server.store().find("tlBills", "billNo", "B9001").get("tripNo").getAsString());
    assertEquals("Trip id TR501 modified successfully.", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    // Back on the list, which shows the trip's orders as they now stand.
    until(() -> trips.getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof TripListFragment);
    RecyclerView reloaded = trips.findViewById(R.id.mainrecyclerview);
    until(() -> reloaded.getAdapter() != null && reloaded.getAdapter().getItemCount() == 2);
    // The reloaded row's order count, 2, matches the trip's two bills after the edit.
    assertEquals("2", ((TextView) row(reloaded, 0).itemView.findViewById(R.id.txt_ordercountValue)).getText().toString());
  }

  @Test
  public void leadGoesBackBeforeATripsUpdateIsAnswered() throws Exception {
    TripHostActivity trips = tripList();
    row(trips.findViewById(R.id.mainrecyclerview), 0).itemView.findViewById(R.id.trip_edit).performClick();
    RiderJourney.waitForCall(server, "getTripData");
    until(() -> trips.getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof CreateTripFragment);
    ShadowLooper.idleMainLooper();
    // Update, confirmed; the lead goes back at once, before the server answers.
    trips.findViewById(R.id.submitbutton).performClick();
    ShadowLooper.idleMainLooper();
    ((android.app.AlertDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).findViewById(R.id.yesclickdenied).performClick();
    // The back press must come before the updateTrip answer arrives; waiting for the call first
    // would test the ordinary path instead.
    trips.onBackPressed();
    RiderJourney.waitForCall(server, "updateTrip");
    // The answer is taken in quietly: the lead stays on the trip list, which lists the trips.
    RecyclerView list = trips.findViewById(R.id.mainrecyclerview);
    // The reloaded list still shows both trips, and the list fragment stays on top after the late
    // answer.
    until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
    assertTrue(trips.getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof TripListFragment);
    assertEquals(2, list.getAdapter().getItemCount());
  }

  @Test
  public void leadScansABillIntoANewTrip() throws Exception {
    TripHostActivity trips = tripList();
    trips.findViewById(R.id.createButton).performClick();
    ShadowLooper.idleMainLooper();
    // The rider spinner is filled from getPresentRiderPerArea. Its three entries are "- Select -"
    // and the two riders at the hotspot, so index 1 is Ravi Kumar.
    RiderJourney.waitForCall(server, "getPresentRiderPerArea");
    Spinner riders = trips.findViewById(R.id.RiderNameSpinner);
    until(() -> riders.getAdapter() != null && riders.getAdapter().getCount() == 3);
    riders.setSelection(1); // Ravi Kumar
    ShadowLooper.idleMainLooper();
    trips.findViewById(R.id.startscanbutton).performClick();
    until(() -> trips.getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof ScanTripFragment);
    View scanner = trips.getSupportFragmentManager().findFragmentById(android.R.id.content).requireView();

    // The phone's camera reads bill B9002: the scanner view's decoder hands its result over.
    BarcodeView camera = ((DecoratedBarcodeView) trips.findViewById(R.id.barcode_scanner)).getBarcodeView();
    // BarcodeView keeps its result handler in a private field, read here by reflection. A message
    // with what zxing_decode_succeeded and a BarcodeResult as obj is posted to that handler. If
    // the field is renamed, getDeclaredField throws NoSuchFieldException.
    java.lang.reflect.Field results = BarcodeView.class.getDeclaredField("resultHandler");
    results.setAccessible(true);
    Message.obtain((Handler) results.get(camera), R.id.zxing_decode_succeeded,
        new BarcodeResult(new Result("B9002", null, null, BarcodeFormat.CODE_128), null)).sendToTarget();
    // The scanned number is checked with verifyData before it joins the scanned list.
    RiderJourney.waitForCall(server, "verifyData");
    RecyclerView scanned = scanner.findViewById(R.id.recyclerview);
    until(() -> scanned.getAdapter().getItemCount() == 1);

    // Done scanning: back on the trip, which lists the bill, and the trip is created for the rider picked.
    scanner.findViewById(R.id.submitbutton).performClick();
    // Submitting the scan list returns to the create screen, which then lists the one scanned
    // bill.
    until(() -> trips.getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof CreateTripFragment);
    ShadowLooper.idleMainLooper();
    assertEquals(1, ((RecyclerView) trips.findViewById(R.id.recyclerview)).getAdapter().getItemCount());
    assertTrue(trips.findViewById(R.id.recyclerview).isShown());
    trips.findViewById(R.id.submitbutton).performClick();
    ShadowLooper.idleMainLooper();
    ((android.app.AlertDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).findViewById(R.id.yesclickdenied).performClick();
    RiderJourney.waitForCall(server, "createTrip");
    // The server gives the new trip the number TR503, and links the scanned bill to it. EMP1001 is
    // the rider id behind spinner index 1.
    assertEquals("TR503", server.store().find("tlBills", "billNo", "B9002").get("tripNo").getAsString());
    assertEquals("EMP1001", server.store().find("tlTrips", "tripNo", "TR503").get("riderId").getAsString());
  }

  @Test
  public void leadFindsATripByItsNumber() throws Exception {
    TripHostActivity trips = tripList();
    ((TextView) trips.findViewById(R.id.enterbillno)).setText(" TR502 ");
    trips.findViewById(R.id.searchrel).performClick();
    RiderJourney.waitForCall(server, "searchTlTrip");
    RecyclerView list = trips.findViewById(R.id.mainrecyclerview);
    // Both conditions are waited for together: the box is emptied and the list is replaced by the
    // single result.
    until(() -> list.getAdapter().getItemCount() == 1 && ((TextView) trips.findViewById(R.id.enterbillno)).getText().length() == 0);
    // The search box is emptied, and the list holds the trip the server found.
    assertEquals(1, list.getAdapter().getItemCount());
    assertEquals("TR502", ((TextView) row(list, 0).itemView.findViewById(R.id.tripno)).getText().toString());
    assertEquals("Kiran Rao", ((TextView) row(list, 0).itemView.findViewById(R.id.txt_assigntovalue)).getText().toString());
  }

  @Test
  public void leadAssignsATripToARiderAtTheHotspot() throws Exception {
    RiderJourney.acceptAgreement(RiderJourney.logIn(server, "9876500009", "Staff@123", "getAgreementData"));
    Application app = RuntimeEnvironment.getApplication();
    RiderJourney.standAt(RiderJourney.HOTSPOT_LAT, RiderJourney.HOTSPOT_LNG);
    TripHostActivity trips = Robolectric.buildActivity(TripHostActivity.class, new Intent(app, TripHostActivity.class)).setup().get();
    // Riders and trips come from two separate calls, and the row's rider picker needs both.
    RiderJourney.waitForCall(server, "getPresentRiderPerArea");
    RiderJourney.waitForCall(server, "getAllTrips");
    RecyclerView list = trips.findViewById(R.id.mainrecyclerview);
    // A row's spinner is filled only when the rider list has arrived, so its count of 3 is waited
    // for along with the trip count.
    until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2
        && ((Spinner) row(list, 0).itemView.findViewById(R.id.spinnerrider1)).getAdapter().getCount() == 3);
    assertEquals(2, list.getAdapter().getItemCount());

    // This holder is bound once, and the selection and the assign click act on it.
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
    // The loop polls up to 50 times with 100 ms sleeps, about five seconds in all. Each pass idles
    // the looper, lets background threads run, and binds a fresh holder, because the old holder
    // still shows the data from before the reload. It stops as soon as the assigned-to text is
    // visible. Otherwise the last holder's text is checked.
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
    // At least 3 entries are enough: "- Select -" and the riders, with index 1 as Ravi Kumar.
    RiderJourney.waitUntil(() -> riders.getAdapter() != null && riders.getAdapter().getCount() >= 3);
    riders.setSelection(1);
    ShadowLooper.idleMainLooper();
    ((TextView) trips.findViewById(R.id.billnotext)).setText("B9001");
    trips.findViewById(R.id.layoutplusimg).performClick();
    RiderJourney.waitForCall(server, "verifyData");
    until(() -> ((RecyclerView) trips.findViewById(R.id.recyclerview)).getAdapter().getItemCount() == 1);
    trips.findViewById(R.id.submitbutton).performClick();
    ShadowLooper.idleMainLooper();
    android.app.AlertDialog confirm = (android.app.AlertDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
    confirm.findViewById(R.id.yesclickdenied).performClick();
    RiderJourney.waitForCall(server, "createTrip");
    // The toast text, including its missing space after the full stop, is the one the create
    // screen shows for the server's answer.
    until(() -> "Trip created successfully.Your trip id is TR503".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));

    com.google.gson.JsonObject created = server.store().find("tlTrips", "tripNo", "TR503");
    assertEquals("EMP1001", created.get("riderId").getAsString());
    // The new trip's order count is "1", for the single bill B9001.
    assertEquals("1", created.get("orderCount").getAsString());
    assertEquals("TR503", server.store().find("tlBills", "billNo", "B9001").get("tripNo").getAsString());
    assertEquals("Trip created successfully.Your trip id is TR503", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
  }
}
