/*
 * Covers assigning a trip from the driver list through the barcode scanner in two cases. In the
 * first, a free driver gets the scanned trip. In the second, a driver already on a trip has that
 * trip closed once the lead proceeds. openScanner sets up both: it logs the lead in, seeds one
 * checked-in driver into the server's store and opens the list. It then taps that row's assign
 * button and keeps the list activity and scanner intent in fields for the tests. scan feeds a
 * decoded code to the scanner screen as its camera would, and each test checks the screen's result
 * and the trip records in the store.
 */
package com.pridatro.drarotro.ui.vanAppForTl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.BarcodeView;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.pridatro.drarotro.Activity.CheckIn;
import com.pridatro.drarotro.AppStartTest;
import com.pridatro.drarotro.R;
import com.pridatro.drarotro.RiderJourney;

import java.lang.reflect.Field;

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

/** The van team lead scans a trip's code to assign the trip to a checked-in driver. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStartTest.PlayServicesPresent.class)
public class VanTripAssignmentTest {

  private StandInServer server;

  @Before
  public void startServer() throws Exception {
    server = StandInServer.start();
  }

  @After
  public void stopServer() {
    server.stop();
  }

  /** The phone's camera reads the code: the scanner view's decoder hands its result over. */
  private static void scan(BarcodeScannerActivity scanner, String code) throws Exception {
    // The decoded result goes to the BarcodeView's private resultHandler, read by reflection. If
    // the scanner library renames that field, getDeclaredField throws NoSuchFieldException.
    BarcodeView view = ((DecoratedBarcodeView) scanner.findViewById(R.id.barcode_scanner_view)).getBarcodeView();
    Field results = BarcodeView.class.getDeclaredField("resultHandler");
    results.setAccessible(true);
    // The message carries a QR Result with only its text set, with no raw bytes and no result
    // points, under the zxing_decode_succeeded code that the view's handler acts on.
    Message.obtain((Handler) results.get(view), R.id.zxing_decode_succeeded,
        new BarcodeResult(new Result(code, null, null, BarcodeFormat.QR_CODE), null)).sendToTarget();
    // sendToTarget only queues the message, and idling the main looper delivers it before scan
    // returns.
    ShadowLooper.idleMainLooper();
  }

  /**
   * Both fields are set by openScanner and read after it: the list receives the scanner's result,
   * replayed with scannerIntent.
   */
  private DriverListActivity drivers;
  private Intent scannerIntent;

  /** The lead logs in, the driver checked in this morning is listed; assign trip opens the scanner. */
  private BarcodeScannerActivity openScanner() throws Exception {
    Intent checkIn = RiderJourney.acceptAgreement(RiderJourney.logIn(server, "9876500009", "Staff@123", "getAgreementData"));
    Application app = RuntimeEnvironment.getApplication();
    RiderJourney.standAt(RiderJourney.HOTSPOT_LAT, RiderJourney.HOTSPOT_LNG);
    Robolectric.buildActivity(CheckIn.class, checkIn).setup();
    RiderJourney.waitForCall(server, "getCheckInHotspotData");
    // The driver the lead checked in this morning at the Koramangala hub.
    JsonObject in = new JsonObject();
    in.addProperty("mobileNumber", "9900011122");
    in.addProperty("driverName", "Manoj Kumar");
    in.addProperty("vehicleNumber", "KA01AB1234");
    in.addProperty("vehicleType", "1");
    in.addProperty("startKm", "10475");
    in.addProperty("hotspotId", "H1");
    // Starting at 0 trips means the row's "Trips assigned: 1" shows the single assignment this
    // test makes.
    in.addProperty("tripsAssigned", "0");
    // The lead here is the same mobile number used to log in above.
    in.addProperty("lead", "9876500009");
    server.store().add("vanCheckIns", in);

    drivers = Robolectric.buildActivity(DriverListActivity.class,
        new Intent(app, DriverListActivity.class)).setup().get();
    RiderJourney.waitForCall(server, "/tlapp/");
    RecyclerView list = drivers.findViewById(R.id.recycler_view);
    // Rows load after the screen starts, so the seeded driver must be listed before row 0 can be
    // tapped.
    RiderJourney.waitUntil(() -> list.getAdapter().getItemCount() != 0);
    list.measure(0, 0);
    // Measuring with UNSPECIFIED specs and laying out in a 1080 by 1920 box attaches row 0.
    // Without it, findViewHolderForAdapterPosition gives null.
    list.layout(0, 0, 1080, 1920);
    list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.assign_trip).performClick();
    // Robolectric does not launch the scanner. Its intent is captured, kept for replaying the
    // result later and used to build the activity.
    scannerIntent = RiderJourney.nextStartedActivity();
    assertEquals(BarcodeScannerActivity.class.getName(), scannerIntent.getComponent().getClassName());
    return Robolectric.buildActivity(BarcodeScannerActivity.class, scannerIntent).setup().get();
  }

  /**
   * Polls until the activity is finishing, then requires it to have set RESULT_OK. Both tests end
   * the scanner this way.
   */
  private static void waitUntilFinishing(Activity activity) throws Exception {
    RiderJourney.waitUntil(() -> activity.isFinishing());
    assertTrue(activity.isFinishing());
    assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
  }

  @Test
  public void scannedTripIsAssignedToTheDriver() throws Exception {
    BarcodeScannerActivity scanner = openScanner();
    RecyclerView list = drivers.findViewById(R.id.recycler_view);
    scan(scanner, "VT701");
    RiderJourney.waitForCall(server, "/vantl/assignTripToVanDriver");
    waitUntilFinishing(scanner);
    // After the assignment, the store's trip VT701 names the seeded driver's mobile.
    assertEquals("9900011122", server.store().find("vanTrips", "tripId", "VT701").get("driver").getAsString());

    // Back on the list, which reloads: the driver's row counts the trip.
    shadowOf(drivers).receiveResult(scannerIntent, Activity.RESULT_OK, null);
    RecyclerView.ViewHolder row = null;
    // Runs up to 50 rounds of 100 ms, about 5 seconds. Each round runs the main looper and skips
    // while the reloaded list is empty. It then binds a fresh holder for row 0 and stops once the
    // trip text is filled.
    for (int i = 0; i < 50; i++) {
      ShadowLooper.idleMainLooper();
      Thread.sleep(100);
      if (list.getAdapter().getItemCount() == 0) continue;
      row = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(0));
      list.getAdapter().bindViewHolder(row, 0);
      if (((TextView) row.itemView.findViewById(R.id.txt_view_trip_assigned)).length() > 0) break;
    }
    assertEquals("Trips assigned: 1", ((TextView) row.itemView.findViewById(R.id.txt_view_trip_assigned)).getText().toString());
  }

  @Test
  public void driverOnATripHasItClosedBeforeTheNewOne() throws Exception {
    BarcodeScannerActivity scanner = openScanner();
    // Marking VT701 as assigned to the seeded driver before the scan puts that driver on a trip
    // when VT702 comes in.
    JsonObject current = server.store().find("vanTrips", "tripId", "VT701");
    current.addProperty("status", "ASSIGNED");
    current.addProperty("driver", "9900011122");

    scan(scanner, "VT702");
    RiderJourney.waitForCall(server, "/vantl/assignTripToVanDriver");
    DialogFragment onTrip = null;
    // The same bounded poll of about 5 seconds, here for the dialog found by tag on the scanner's
    // fragment manager.
    for (int i = 0; i < 50 && onTrip == null; i++) {
      ShadowLooper.idleMainLooper();
      onTrip = (DialogFragment) scanner.getSupportFragmentManager().findFragmentByTag("DriverOnTripDialog");
      if (onTrip == null) Thread.sleep(100);
    }
    // The dialog's views are looked up through its Dialog rather than through a fragment view.
    android.app.Dialog dialog = onTrip.getDialog();
    assertEquals("Manoj Kumar is on trip VT701", ((TextView) dialog.findViewById(R.id.titletextmessage)).getText().toString());
    // Proceeding is followed by the closeAndAssignTrip call rather than a second plain assignment.
    dialog.findViewById(R.id.proceed_anyway).performClick();
    RiderJourney.waitForCall(server, "/vantl/closeAndAssignTrip");
    waitUntilFinishing(scanner);
    // The old trip is closed on the same record marked before the scan, and VT702 goes to the
    // driver.
    assertEquals("CLOSED", current.get("status").getAsString());
    assertEquals("9900011122", server.store().find("vanTrips", "tripId", "VT702").get("driver").getAsString());
  }
}
