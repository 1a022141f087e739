package com.pridatro.drarotro.ui.vanAppForTl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.pridatro.drarotro.Activity.CheckIn;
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
 * The van team lead checks a driver in (mobile and vehicle verified, odometer read), finds the
 * driver listed at the hotspot, then checks the driver out with the end reading.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStartTest.PlayServicesPresent.class)
public class DriverCheckInTest {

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
  public void driverIsCheckedInListedAndCheckedOut() throws Exception {
    // The intent returned after the agreement is accepted is the one CheckIn is started with
    // below.
    Intent checkIn = RiderJourney.acceptAgreement(RiderJourney.logIn(server, "9876500009", "Staff@123", "getAgreementData"));
    Application app = RuntimeEnvironment.getApplication();
    RiderJourney.standAt(RiderJourney.HOTSPOT_LAT, RiderJourney.HOTSPOT_LNG);
    // The check-in screen the agreement leads to fetches and keeps the lead's hotspots.
    Robolectric.buildActivity(CheckIn.class, checkIn).setup();
    // Waiting for getCheckInHotspotData before the list opens means the spinner checked later does
    // not depend on a call still in flight.
    RiderJourney.waitForCall(server, "getCheckInHotspotData");
    DriverListActivity drivers = Robolectric.buildActivity(DriverListActivity.class,
        new Intent(app, DriverListActivity.class)).setup().get();
    RiderJourney.waitForCall(server, "/tlapp/");
    RecyclerView list = drivers.findViewById(R.id.recycler_view);
    // The list starts empty, so the single row counted after check-in can only be the driver this
    // test adds.
    assertEquals(0, list.getAdapter().getItemCount());

    drivers.findViewById(R.id.btn_check_in_rider).performClick();
    Intent next = RiderJourney.nextStartedActivity();
    // The button only asks for the details screen, and Robolectric does not launch it, so the test
    // builds the activity from the captured intent.
    assertEquals(CheckInDetailsActivity.class.getName(), next.getComponent().getClassName());
    CheckInDetailsActivity details = Robolectric.buildActivity(CheckInDetailsActivity.class, next).setup().get();

    ((EditText) details.findViewById(R.id.edit_text_driver_mobile_number)).setText("9900011122");
    details.findViewById(R.id.verify_button).performClick();
    RiderJourney.waitForCall(server, "/vantl/vanDriverMobileNumber");
    // Name and vendor are filled from the mobile lookup's answer, so the test polls until the name
    // field is non-empty before asserting.
    RiderJourney.waitUntil(() -> ((TextView) details.findViewById(R.id.edit_text_driver_name)).length() != 0);
    assertEquals("Manoj Kumar", ((TextView) details.findViewById(R.id.edit_text_driver_name)).getText().toString());
    assertEquals("Swift Van Services", ((TextView) details.findViewById(R.id.etVendorName)).getText().toString());

    ((EditText) details.findViewById(R.id.edit_text_vehicle_list)).setText("ka01ab1234");
    details.findViewById(R.id.verify_button_vehicle_number).performClick();
    RiderJourney.waitForCall(server, "/vantl/getKmByVehicle");
    RiderJourney.waitUntil(() -> ((TextView) details.findViewById(R.id.txt_previous_end_txt_value)).length() != 0);
    // The previous end reading for this vehicle is 10450, and the start reading entered below,
    // 10475, is 25 above it.
    assertEquals("10450", ((TextView) details.findViewById(R.id.txt_previous_end_txt_value)).getText().toString());

    // The lead's hotspots, as the login stored them.
    Spinner hotspots = details.findViewById(R.id.spinner_check_in_hotspot);
    assertEquals("Koramangala hub", hotspots.getAdapter().getItem(1).toString());
    // Item 1 is asserted before it is selected, so the check-in is known to go out for the
    // Koramangala hub.
    hotspots.setSelection(1);
    ((EditText) details.findViewById(R.id.edit_text_odometer_start_kms)).setText("10475");
    details.findViewById(R.id.btn_check_in_rider).performClick();
    RiderJourney.waitForCall(server, "/vantl/vanDriverCheckIn");
    RiderJourney.waitUntil(() -> details.isFinishing());
    assertTrue(details.isFinishing());
    // This RESULT_OK is the result the next step hands to the list by hand, since the two
    // activities were built separately and Robolectric does not pass results between them.
    assertEquals(Activity.RESULT_OK, shadowOf(details).getResultCode());

    // Back on the list, which reloads from page 1.
    shadowOf(drivers).receiveResult(next, Activity.RESULT_OK, null);
    // The reload after the result finishes later, so polling until a row appears keeps the adapter
    // from being read too early.
    RiderJourney.waitUntil(() -> list.getAdapter().getItemCount() != 0);
    // The server's recorded calls are the failure message, so a wrong count shows which requests
    // the reload made.
    assertEquals(server.calls().toString(), 1, list.getAdapter().getItemCount());
    RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(0));
    // Creating and binding a holder directly reads row 0 without laying out the list. The vehicle
    // number typed in lowercase comes back uppercased.
    list.getAdapter().bindViewHolder(row, 0);
    assertEquals("KA01AB1234 [ A ]", ((TextView) row.itemView.findViewById(R.id.txt_view_vehicle_number)).getText().toString());
    assertEquals("Manoj Kumar", ((TextView) row.itemView.findViewById(R.id.txt_view_driver_name)).getText().toString());
    assertEquals("1 / 1 pages", ((TextView) drivers.findViewById(R.id.txt_view_current_vs_total)).getText().toString());

    // Check-out from the driver's row: the dialog shows the start reading and takes the end one.
    list.measure(0, 0);
    // findViewHolderForAdapterPosition gives null until the list is measured and laid out.
    // measure(0, 0) passes UNSPECIFIED specs, and the 1080 by 1920 box attaches row 0.
    list.layout(0, 0, 1080, 1920);
    list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.check_out).performClick();
    // Showing a DialogFragment commits a fragment transaction posted to the main looper, so the
    // looper must run before the tag lookup can find it.
    ShadowLooper.idleMainLooper();
    DialogFragment checkOut = (DialogFragment) drivers.getSupportFragmentManager().findFragmentByTag("CheckOutDialog");
    View dialog = checkOut.getView();
    // The dialog's start reading is the 10475 entered at check-in, and the end of 10530 makes 55
    // km for the shift.
    assertEquals("10475", ((TextView) dialog.findViewById(R.id.edit_text_odometer_start_kms)).getText().toString());
    ((EditText) dialog.findViewById(R.id.edit_text_odometer_end_kms)).setText("10530");
    dialog.findViewById(R.id.checkout).performClick();
    RiderJourney.waitForCall(server, "/vantl/vanDriverCheckOut");
    RiderJourney.waitUntil(() -> list.getAdapter().getItemCount() == 0);
    assertEquals(0, list.getAdapter().getItemCount());
    // The end reading is read from the server's check-in record, found by the mobile number
    // verified at the start.
    assertEquals("10530", server.store().find("vanCheckIns", "mobileNumber", "9900011122").get("endKm").getAsString());
  }
}
