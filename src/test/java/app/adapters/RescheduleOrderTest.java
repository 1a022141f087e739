package app.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.pridatro.drarotro.AppStartTest;
import com.pridatro.drarotro.OrderNotification.NewOrderPushTest;
import com.pridatro.drarotro.R;
import com.pridatro.drarotro.RiderJourney;
import com.pridatro.drarotro.ui.OrderProcessActivity;

import java.time.LocalDate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.deliver.DeliverOrderTest;
import stubs.server.StandInServer;

/** Moving an order's handling unit to another day and slot from the HU scanner, with a reschedule reason. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {AppStartTest.PlayServicesPresent.class, HuScanTest.CameraScanner.class},
    instrumentedPackages = "com.journeyapps.barcodescanner")
public class RescheduleOrderTest {

  private StandInServer server;

  @Before
  public void startServer() throws Exception {
    server = StandInServer.start();
    // A fresh start of the app holds no HU list, request data or reasons yet.
    HuScanningFragment.huList = null;
    java.lang.reflect.Field requestData = app.cart.deliver.CommonRequestData.class.getDeclaredField("instance");
    requestData.setAccessible(true);
    requestData.set(null, null);
    DeliverOrderTest.freshApp();
  }

  @After
  public void stopServer() {
    NewOrderPushTest.forgetOrders();
    server.stop();
  }

  /** Picks the item at the position of the dialog's spinner, as a tap on it does. */
  private static void choose(Dialog dialog, int spinnerId, int position) {
    Spinner spinner = dialog.findViewById(spinnerId);
    spinner.getOnItemSelectedListener().onItemSelected(spinner, null, position, position);
  }

  @Test
  public void riderMovesAnHuToAnotherDayWithARescheduleReason() throws Exception {
    OrderProcessActivity screen = HuScanTest.openScanner(server);
    // The rider ticks Reject and closes the SELECT REASON list with its header's close: Pick is ticked again.
    screen.findViewById(R.id.rejectCheckBox).performClick();
    Dialog select = ShadowDialog.getLatestDialog();
    RiderJourney.tap(((View) select.findViewById(R.id.headertext).getParent()).findViewById(R.id.cancelbutton));
    assertFalse(select.isShowing());
    assertTrue(((RadioButton) screen.findViewById(R.id.deliverCheckBox)).isChecked());
    // He ticks Reject again: the stand-in's three reasons come up; he picks the one that moves the order to another day.
    screen.findViewById(R.id.rejectCheckBox).performClick();
    ListView reasons = ShadowDialog.getLatestDialog().findViewById(R.id.dialoglist);
    assertEquals(3, reasons.getCount());
    assertEquals("Customer asked for another day", reasons.getAdapter().getItem(2));
    reasons.performItemClick(null, 2, 2);
    RiderJourney.waitForCall(server, "reScheduleData");
    RiderJourney.waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.datespinner) != null);
    // The stand-in offers the next two days after the "Preferred Date" prompt; the rider takes tomorrow's second slot.
    Dialog reschedule = ShadowDialog.getLatestDialog();
    String tomorrow = LocalDate.now().plusDays(1).toString();
    android.widget.SpinnerAdapter days = ((Spinner) reschedule.findViewById(R.id.datespinner)).getAdapter();
    assertEquals("Preferred Date", days.getItem(0));
    assertEquals(tomorrow, days.getItem(1));
    choose(reschedule, R.id.datespinner, 1);
    choose(reschedule, R.id.slotspinner, 2);
    reschedule.findViewById(R.id.yesclick).performClick();

    // The HU scanned next stays back with that reason, moved to the day and slot picked.
    screen.findViewById(R.id.viaCamera).performClick();
    HuScanTest.scan(server, screen, "HU3001A");
    JsonObject stored = server.store().find("orders", "orderId", "ORD3001");
    assertEquals("13", stored.getAsJsonObject("scannedHus").get("HU3001A").getAsString());
    assertEquals(tomorrow, stored.get("rescheduleDate").getAsString());
    assertEquals("S2", stored.get("rescheduleSlot").getAsString());

    // PROCEED waits for the store's every HU: the rider ticks Pick, scans HU3001B going, saves its QC checklist
    // unanswered and proceeds; the summary counts the order's CN and HU3001B going, HU3001A staying back.
    screen.findViewById(R.id.deliverCheckBox).performClick();
    HuScanTest.scan(server, screen, "HU3001B");
    RiderJourney.waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.recycler_qclist) != null);
    ShadowDialog.getLatestDialog().findViewById(R.id.btn_save).performClick();
    RiderJourney.waitForCall(server, "saveQc");
    Dialog summary = HuScanTest.proceed(server, screen);
    assertEquals("1", ((TextView) summary.findViewById(R.id.tv_UD_HU_Count_value)).getText().toString());
    assertEquals("1", ((TextView) summary.findViewById(R.id.tv_HU_Count_value)).getText().toString());
    assertEquals("1", ((TextView) summary.findViewById(R.id.tv_toteCount_value)).getText().toString());
    assertEquals("0", ((TextView) summary.findViewById(R.id.tv_UD_toteCount_value)).getText().toString());
  }
}
