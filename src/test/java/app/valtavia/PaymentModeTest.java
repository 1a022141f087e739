package app.valtavia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.pridatro.drarotro.AppStartTest;
import com.pridatro.drarotro.R;
import com.pridatro.drarotro.RiderJourney;
import com.pridatro.drarotro.ui.OrderProcessActivity;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.common.AppCommon;
import app.delivery.ProofOfDeliveryTest;
import app.payment2.PaymentQrDialog;
import com.eze.api.a_2;
import order.Order;
import app.deliver.DeliverOrderTest;
import com.pridatro.drarotro.OrderNotification.NewOrderPushTest;
import stubs.server.StandInServer;

/**
 * Taking the customer's payment at delivery: the payment modes, then cash in full or in part, UPI
 * and card through the card reader (stand-in: not taken unless the test says the customer pays).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStartTest.PlayServicesPresent.class)
public class PaymentModeTest {

  private StandInServer server;

  @Before
  public void startServer() throws Exception {
    server = StandInServer.start();
    DeliverOrderTest.freshApp();
  }

  @After
  public void stopServer() {
    System.clearProperty("robolectric.useRealSpinnerSelection");
    NewOrderPushTest.forgetOrders();
    server.stop();
    System.clearProperty(StandInServer.BASE_PROPERTY);
  }

  /**
   * From the app's start: the rider's cash-on-delivery order ORD1001 (450.00; cash, card, UPI, Sodexo up to
   * 300 and Bharat QR allowed, partial payment allowed, each mode in parts) pushed as an express order, accepted as picked up,
   * its delivery form opened from the pending tab; the form's deliver opens the payment modes. Until it is
   * paid the stand-in holds it accepted (3), and the phone's payments hold the accept's "0-0" alone.
   */
  static OrderProcessActivity paymentModesOpen(StandInServer server) throws Exception {
    AppCommon.getInstance().rejectionData = null;
    Map<String, String> payable = new HashMap<>();
    payable.put("PaymentType", "CASH ON DELIVERY");
    payable.put("ToCollect", "450.00");
    payable.put("transactionModes", "1:Cash:1:1:1,2:Card:1:1:1,3:UPI:1:1:1,4:Sodexo:1:1:1,5:Bharat QR:1:1:1");
    payable.put("sodexoMaxAmount", "300");
    payable.put("isPartialPaymentAllowed", "1");
    payable.put("isDigitalPaymentEnable", "1");
    OrderProcessActivity screen = ProofOfDeliveryTest.openForm(server, "ORD1001", "\"1-entity_mandatory\"", payable);
    screen.findViewById(R.id.buttondeliverorder).performClick();
    ShadowLooper.idleMainLooper();
    return screen;
  }

  static View dialogView(OrderProcessActivity screen, String tag) {
    DialogFragment dialog = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag(tag);
    return dialog == null ? null : dialog.getView();
  }

  public static void tapMode(View modes, String name) {
    ShadowLooper.idleMainLooper();
    RecyclerView list = modes.findViewById(R.id.rv_Moplist);
    // The rider scrolls the list to each mode in turn and taps the one named.
    for (int p = 0; p < list.getAdapter().getItemCount(); p++) {
      list.scrollToPosition(p);
      ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis(50));
      View row = list.getLayoutManager().findViewByPosition(p);
      Button b = row.findViewById(R.id.btn_Transaction_Mode);
      if (b.getText().toString().startsWith(name)) {
        RiderJourney.tap(b);
        return;
      }
    }
    throw new AssertionError("no payment mode " + name);
  }

  /** In the payment modes, picks cash, types the amount and confirms it. */
  static void payCash(OrderProcessActivity screen, String amount) {
    tapMode(dialogView(screen, TransactionModeDialog.DIALOG_TAG), "Cash");
    View cash = dialogView(screen, "ShowTransactionsModePartialPaymentDialogBox");
    assertEquals("Confirm Amount (CASH)", ((TextView) cash.findViewById(R.id.headertext)).getText().toString());
    assertEquals("Amount to collect", ((TextView) cash.findViewById(R.id.txt_amount_collect)).getText().toString());
    // the amount field shows for a mode taking part payments (denominator 1)
    assertTrue(cash.findViewById(R.id.ammountvalue).isShown());
    ((EditText) cash.findViewById(R.id.ammountvalue)).setText(amount);
    cash.findViewById(R.id.buttonsubmit).performClick();
    ShadowLooper.idleMainLooper();
  }

  @Test
  public void cashInFullDeliversTheOrder() throws Exception {
    OrderProcessActivity screen = paymentModesOpen(server);
    assertEquals("₹ 450.00", ((TextView) dialogView(screen, TransactionModeDialog.DIALOG_TAG)
        .findViewById(R.id.txt_amount_collect_value)).getText().toString());
    payCash(screen, "450");
    assertEquals("6", statusOnceDelivered(server));
  }

  @Test
  public void partCashLeavesTheRestToPay() throws Exception {
    OrderProcessActivity screen = paymentModesOpen(server);
    payCash(screen, "200");
    View modes = dialogView(screen, TransactionModeDialog.DIALOG_TAG);
    assertEquals("₹ 250.0", ((TextView) modes.findViewById(R.id.remainamountvalue)).getText().toString());
    assertEquals("3", server.store().find("orders", "orderId", "ORD1001").get("status").getAsString());

    payCash(screen, "250");
    assertEquals("6", statusOnceDelivered(server));
  }

  /** The stand-in's status of ORD1001 once the app has sent its delivery (five seconds at most). */
  static String statusOnceDelivered(StandInServer server) throws Exception {
    JsonObject order = server.store().find("orders", "orderId", "ORD1001");
    RiderJourney.waitUntil(() -> "6".equals(order.get("status").getAsString()));
    // The delivery's reply ends, on its own thread, with the trip's dialog: it is let come before the test ends,
    // so that it does not land in the next test's start.
    RiderJourney.waitUntil(() -> AppCommon.getOrderProcessActivity() == null
        || AppCommon.getOrderProcessActivity().getSupportFragmentManager().findFragmentByTag("CnListController") != null);
    return order.get("status").getAsString();
  }

  /** Waits (five seconds at most) until the order's payments in the app's store hold the entry. */
  static String paymentsOnceHolding(String entry) throws Exception {
    Order order = AppCommon.getInstance().getOrderDbHandler().getOrderById("ORD1001", 0);
    String payments = "";
    for (int i = 0; i < 50 && !payments.contains(entry); i++) {
      ShadowLooper.idleMainLooper();
      Thread.sleep(100);
      payments = AppCommon.getInstance().getOrderDbHandler().getOrderTransactionStatus(order);
    }
    return payments;
  }

  @Test
  public void upiThroughTheCardReaderIsTakenWhenTheCustomerPays() throws Exception {
    OrderProcessActivity screen = paymentModesOpen(server);
    tapMode(dialogView(screen, TransactionModeDialog.DIALOG_TAG), "UPI");
    View upi = dialogView(screen, "ShowTransactionsModePartialPaymentDialogBox");
    assertEquals("Confirm Amount (UPI)", ((TextView) upi.findViewById(R.id.headertext)).getText().toString());
    ((EditText) upi.findViewById(R.id.ammountvalue)).setText("450");
    a_2.customerPays();
    upi.findViewById(R.id.buttonsubmit).performClick();
    RiderJourney.waitForCall(server, "getEzetapConfigForMenu");
    assertEquals("0-0<=>2-450.0-upi", paymentsOnceHolding("upi"));

    // Paid in full: the payment modes come back with nothing left and deliver the order.
    assertEquals("6", statusOnceDelivered(server));
  }

  @Test
  public void cardNotTappedLeavesTheOrderUnpaid() throws Exception {
    OrderProcessActivity screen = paymentModesOpen(server);
    tapMode(dialogView(screen, TransactionModeDialog.DIALOG_TAG), "Card");
    View card = dialogView(screen, "ShowTransactionsModePartialPaymentDialogBox");
    assertEquals("Confirm Amount (CARD)", ((TextView) card.findViewById(R.id.headertext)).getText().toString());
    ((EditText) card.findViewById(R.id.ammountvalue)).setText("450");
    card.findViewById(R.id.buttonsubmit).performClick();
    RiderJourney.waitForCall(server, "getEzetapConfigForMenu");
    RiderJourney.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
    AlertDialog notPaid = (AlertDialog) ShadowDialog.getLatestDialog();
    assertEquals("No card reader is connected.",
        ((TextView) notPaid.findViewById(android.R.id.message)).getText().toString());
    assertEquals("0-0", AppCommon.getInstance().getOrderDbHandler().getOrderTransactionStatus(
        AppCommon.getInstance().getOrderDbHandler().getOrderById("ORD1001", 0)));
    assertEquals("3", server.store().find("orders", "orderId", "ORD1001").get("status").getAsString());
  }

  @Test
  public void bharatQrShowsTheOrdersUpiCodeAndGoesUnpaidWhenItsTimeRunsOut() throws Exception {
    OrderProcessActivity screen = paymentModesOpen(server);
    tapMode(dialogView(screen, TransactionModeDialog.DIALOG_TAG), "Bharat QR");
    View qr = dialogView(screen, "ShowTransactionsModePartialPaymentDialogBox");
    assertEquals("Confirm Amount (BHARAT QR)", ((TextView) qr.findViewById(R.id.headertext)).getText().toString());
    ((EditText) qr.findViewById(R.id.ammountvalue)).setText("450");
    qr.findViewById(R.id.buttonsubmit).performClick();
    RiderJourney.waitForCall(server, "getQRcode");
    JsonObject txn = server.store().find("upiTransactions", "invoiceNo", "ORD1001");
    assertEquals("upi://pay?pa=ridermerchant%40upi&pn=Rider%20Merchant&tr=" + txn.get("upiTxnId").getAsString()
        + "&tn=ORD1001&am=450.00&cu=INR", txn.get("upiString").getAsString());

    // The code's image comes from the stand-in; the countdown starts once it is shown.
    PaymentQrDialog qrDialog = PaymentQrDialog.getInstance();
    RiderJourney.waitUntil(100, () -> qrDialog.timerText != null && qrDialog.timerText.getVisibility() == View.VISIBLE);
    assertEquals(true, server.calls().contains("/upi/qr.png"));
    assertEquals(true, qrDialog.dialog.isShowing());
    ShadowLooper.shadowMainLooper().idleFor(Duration.ofSeconds(60));
    assertEquals("59", qrDialog.timerText.getText().toString());

    // Nobody pays in the two minutes: the code closes and nothing is recorded.
    ShadowLooper.shadowMainLooper().idleFor(Duration.ofSeconds(61));
    assertEquals("Timer completed.", ShadowToast.getTextOfLatestToast());
    assertEquals(false, qrDialog.dialog.isShowing());
    assertEquals("0-0", AppCommon.getInstance().getOrderDbHandler().getOrderTransactionStatus(
        AppCommon.getInstance().getOrderDbHandler().getOrderById("ORD1001", 0)));
    assertEquals("3", server.store().find("orders", "orderId", "ORD1001").get("status").getAsString());
  }
}
