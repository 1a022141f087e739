/*
 * Tests the deposit screen that the drawer's "Deposits" entry opens. The first test finds a bill
 * in the pending list and taps pay. It fills the six OTP boxes with the code the server sent for
 * that bill, then waits for the paid dialog and the server's DEPOSITED status. The second waits
 * for the history call, switches to the second tab and opens a bill's order details. The text and
 * rows helpers read the views, and each RecyclerView is measured and laid out at 1080x1920 so its
 * rows exist as views.
 */
package com.pridatro.drarotro.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.StandInServer;

/** The older deposit screen: the cash pending bill by bill, paid at the client's counter with its OTP. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStartTest.PlayServicesPresent.class)
public class DepositsActivityTest {

  private StandInServer server;

  @Before
  public void startServer() throws Exception {
    server = StandInServer.start();
  }

  @After
  public void stopServer() {
    server.stop();
  }

  /**
   * Reads a TextView's text; throws if the id is missing or is not a TextView.
   */
  private static String text(View parent, int id) {
    return ((TextView) parent.findViewById(id)).getText().toString();
  }

  /** The rows the screen's list holds (0 while it shows none). */
  private static int rows(Activity screen, int list) {
    RecyclerView shown = screen.findViewById(list);
    // Returns 0 while the list or its adapter is not there yet, so waitUntil can poll before the
    // server's reply arrives.
    return shown == null || shown.getAdapter() == null ? 0 : shown.getAdapter().getItemCount();
  }

  @Test
  public void billIsPaidWithTheCashiersOtp() throws Exception {
    Intent opened = RiderJourney.tapDrawer(RiderJourney.home(server), "Deposits");
    Activity deposits = Robolectric.buildActivity(DepositsActivity.class, opened).setup().get();
    // Waits for more than one row, because position 1 is read below.
    RiderJourney.waitUntil(() -> rows(deposits, R.id.rv_deposit) > 1);

    RecyclerView list = deposits.findViewById(R.id.rv_deposit);
    // EXACTLY specs give the layout manager a real size; findViewByPosition returns null for rows
    // that were never laid out.
    list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
    list.layout(0, 0, 1080, 1920);
    View bill = list.getLayoutManager().findViewByPosition(1);
    assertEquals("Quick Pharma", text(bill, R.id.restname));
    // The amount is shown with the rupee sign and two decimals.
    assertEquals("₹310.50", text(bill, R.id.bill_amount1));
    bill.findViewById(R.id.payallbutton_parent).performClick();
    // The OTP dialog is added asynchronously; the wait ends once a DialogFragment has a view.
    RiderJourney.waitUntil(() -> ((FragmentActivity) deposits).getSupportFragmentManager().getFragments().stream()
        .anyMatch(f -> f instanceof DialogFragment && f.getView() != null));

    View otpDialog = null;
    // Keeps the view of the last DialogFragment in the manager's list.
    for (Fragment f : ((FragmentActivity) deposits).getSupportFragmentManager().getFragments()) {
      if (f instanceof DialogFragment) otpDialog = f.getView();
    }
    // The OTP the server recorded as sent for this bill.
    String otp = server.store().otpSentTo("bill:DEP9002");
    int[] boxes = {R.id.et_otp_one, R.id.et_otp_two, R.id.et_otp_three, R.id.et_otp_four, R.id.et_otp_five, R.id.et_otp_six};
    // Each box takes one character, so the OTP must be at least six characters long or substring
    // throws.
    for (int i = 0; i < boxes.length; i++) {
      ((EditText) otpDialog.findViewById(boxes[i])).setText(otp.substring(i, i + 1));
    }
    otpDialog.findViewById(R.id.paybutton).performClick();
    RiderJourney.waitForCall(server, "payamount");

    // The reply comes back on the main thread a moment after the stand-in has the call.
    Dialog paid = ShadowDialog.getLatestDialog();
    // Tries up to 50 times; each pass advances the main looper by 100 ms and sleeps 100 ms of real
    // time, so the wait lasts about five seconds at most, ending when the latest dialog's title
    // ends with DEP9002.
    for (int i = 0; i < 50 && (paid == null || paid.findViewById(R.id.titletextview) == null
        || !text(paid.getWindow().getDecorView(), R.id.titletextview).endsWith("DEP9002")); i++) {
      org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
      Thread.sleep(100);
      paid = ShadowDialog.getLatestDialog();
    }
    // Fails here if the loop ran out without the paid dialog.
    assertTrue(text(paid.getWindow().getDecorView(), R.id.titletextview).endsWith("DEP9002"));
    assertEquals("DEPOSITED", server.store().find("deposits", "depositId", "DEP9002").get("status").getAsString());
  }

  @Test
  public void historyTabShowsTheOrdersOfABill() throws Exception {
    Intent opened = RiderJourney.tapDrawer(RiderJourney.home(server), "Deposits");
    Activity deposits = Robolectric.buildActivity(DepositsActivity.class, opened).setup().get();
    // The tab is switched only after the history call, so the history list has data to fill.
    RiderJourney.waitForCall(server, "getDepositHistory");
    ((com.google.android.material.tabs.TabLayout) deposits.findViewById(R.id.deposit_tabs)).getTabAt(1).select();
    RiderJourney.waitUntil(() -> rows(deposits, R.id.rv_history) > 1);

    RecyclerView history = deposits.findViewById(R.id.rv_history);
    history.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
    history.layout(0, 0, 1080, 1920);
    // Position 1 needs the layout above; its trip id shows the bill's deposit id.
    View bill = history.getLayoutManager().findViewByPosition(1);
    assertEquals("DEP9002", text(bill, R.id.tripIdValue));
    bill.findViewById(R.id.inforIcon).performClick();
    // OrderDetailsDialog is added asynchronously; the wait ends once it has a view.
    RiderJourney.waitUntil(() -> ((FragmentActivity) deposits).getSupportFragmentManager().getFragments().stream()
        .anyMatch(f -> f instanceof app.deposit2.OrderDetailsDialog && f.getView() != null));

    View orders = null;
    for (Fragment f : ((FragmentActivity) deposits).getSupportFragmentManager().getFragments()) {
      if (f instanceof app.deposit2.OrderDetailsDialog) orders = f.getView();
    }
    assertEquals("Quick Pharma", text(orders, R.id.order_details_title));
    // The bill's order count is shown as the text "2".
    assertEquals("2", text(orders, R.id.order_details_count));
  }
}
