package app.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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

  /** The scanner's row of the HU, laid out (null: none). */
  private static View rowOf(OrderProcessActivity screen, String hu) {
    RecyclerView list = HuScanTest.laidOut(screen.getWindow().getDecorView(), R.id.recyclerview);
    for (int i = 0; i < list.getChildCount(); i++) {
      View row = list.getChildAt(i);
      if (hu.equals(((TextView) row.findViewById(R.id.huidtext)).getText().toString())) return row;
    }
    return null;
  }

  /** The scanner's row of the HU, once its divider has the colour: it shows the reason line (null: none). */
  private static View row(OrderProcessActivity screen, String hu, String reason, int color) throws Exception {
    int tint = screen.getColor(color);
    RiderJourney.waitUntil(() -> rowOf(screen, hu) != null
        && tint == rowOf(screen, hu).findViewById(R.id.view).getBackgroundTintList().getDefaultColor());
    View row = rowOf(screen, hu);
    assertTrue("no row " + hu, row != null);
    TextView reasonLine = row.findViewById(R.id.reasonid);
    assertEquals(hu + "'s reason line", reason == null ? View.GONE : View.VISIBLE, reasonLine.getVisibility());
    if (reason != null) assertEquals(reason, reasonLine.getText().toString());
    assertEquals(tint, row.findViewById(R.id.view).getBackgroundTintList().getDefaultColor());
    return row;
  }

  /** The row's info opens INFO counting the HU going and rejected, with the reason (null: none); its Close closes it. */
  private static void info(View row, String going, String rejected, String reason) throws Exception {
    row.findViewById(R.id.iv_item_info).performClick();
    Dialog info = RiderJourney.dialogWith(R.id.tv_rejected_count);
    assertEquals(going, ((TextView) info.findViewById(R.id.tv_delivered_count)).getText().toString());
    assertEquals(rejected, ((TextView) info.findViewById(R.id.tv_rejected_count)).getText().toString());
    assertEquals(reason != null, info.findViewById(R.id.reasonlayout).getVisibility() == View.VISIBLE);
    if (reason != null) assertEquals(reason, ((TextView) info.findViewById(R.id.tv_reject_reason_value)).getText().toString());
    info.findViewById(R.id.btn_close).performClick();
    RiderJourney.waitUntil(() -> !info.isShowing());
    assertFalse(info.isShowing());
  }

  @Test
  public void riderMovesAnHuToAnotherDayWithARescheduleReason() throws Exception {
    Activity home = HuScanTest.homeWithFlashOrder(server);
    OrderProcessActivity screen = HuScanTest.pickAt(HuScanTest.storeList(server, home), 0);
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

    // The HU scanned next stays back with that reason, moved to the day and slot picked. The scanner fetches its list
    // anew: HU3001A's row shows the reason over a dark-red divider, and its info counts it rejected with the reason.
    screen.findViewById(R.id.viaCamera).performClick();
    HuScanTest.scan(server, screen, "HU3001A");
    JsonObject stored = server.store().find("orders", "orderId", "ORD3001");
    assertEquals("13", stored.getAsJsonObject("scannedHus").get("HU3001A").getAsString());
    assertEquals(tomorrow, stored.get("rescheduleDate").getAsString());
    assertEquals("S2", stored.get("rescheduleSlot").getAsString());
    info(row(screen, "HU3001A", "Customer asked for another day", R.color.darkred), "0", "1", "Customer asked for another day");

    // PROCEED waits for the store's every HU: the rider ticks Pick, scans HU3001B going and saves its QC checklist
    // unanswered.
    screen.findViewById(R.id.deliverCheckBox).performClick();
    HuScanTest.scan(server, screen, "HU3001B");
    RiderJourney.waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.recycler_qclist) != null);
    ShadowDialog.getLatestDialog().findViewById(R.id.btn_save).performClick();
    RiderJourney.waitForCall(server, "saveQc");

    // He leaves the scanner and opens it again from the pending tab, which fetches its list anew: HU3001A's row still
    // shows its reason over a dark-red divider, HU3001B's no reason over a green one, and its info counts it going.
    screen.findViewById(R.id.backarrow).performClick();
    int fetches = DeliverOrderTest.calls(server, "getLatestScannedHuList");
    screen = HuScanTest.pickAt(HuScanTest.storeList(server, home), 0);
    DeliverOrderTest.waitForMore(server, "getLatestScannedHuList", fetches);
    row(screen, "HU3001A", "Customer asked for another day", R.color.darkred);
    info(row(screen, "HU3001B", null, R.color.green), "1", "0", null);

    // Re-scanned under Pick (ticked as the scanner opens), HU3001A goes green with no reason line; he keeps it back
    // again with the same reason, day and slot.
    HuScanTest.scan(server, screen, "HU3001A");
    row(screen, "HU3001A", null, R.color.green);
    screen.findViewById(R.id.rejectCheckBox).performClick();
    ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialoglist)).performItemClick(null, 2, 2);
    RiderJourney.waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.datespinner) != null);
    reschedule = ShadowDialog.getLatestDialog();
    choose(reschedule, R.id.datespinner, 1);
    choose(reschedule, R.id.slotspinner, 2);
    reschedule.findViewById(R.id.yesclick).performClick();
    screen.findViewById(R.id.viaCamera).performClick();
    HuScanTest.scan(server, screen, "HU3001A");
    RiderJourney.waitUntil(() -> "13".equals(server.store().find("orders", "orderId", "ORD3001")
        .getAsJsonObject("scannedHus").get("HU3001A").getAsString()));

    // He ticks Pick again and proceeds: the summary counts the order's CN and HU3001B going, HU3001A staying back.
    screen.findViewById(R.id.deliverCheckBox).performClick();
    Dialog summary = HuScanTest.proceed(server, screen);
    assertEquals("1", ((TextView) summary.findViewById(R.id.tv_UD_HU_Count_value)).getText().toString());
    assertEquals("1", ((TextView) summary.findViewById(R.id.tv_HU_Count_value)).getText().toString());
    assertEquals("1", ((TextView) summary.findViewById(R.id.tv_toteCount_value)).getText().toString());
    assertEquals("0", ((TextView) summary.findViewById(R.id.tv_UD_toteCount_value)).getText().toString());
  }
}
