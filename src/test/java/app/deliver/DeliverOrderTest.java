package app.deliver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pridatro.drarotro.Activity.BaseActivity;
import com.pridatro.drarotro.Activity.NotificationActivity;
import com.pridatro.drarotro.Activity.RiderMainActivity;
import com.pridatro.drarotro.OrderNotification.NewOrderPushTest;
import com.pridatro.drarotro.AppStartTest;
import com.pridatro.drarotro.R;
import com.pridatro.drarotro.RiderJourney;
import com.pridatro.drarotro.ui.OrderProcessActivity;

import order.Order;
import order.OrderManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import stubs.server.StandInServer;

/** Delivering a picked order: the drop list from the stand-in, the drop summary, then its consignments to hand over, or, with none, the delivery itself, with the cash to take. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStartTest.PlayServicesPresent.class)
public class DeliverOrderTest {

  private StandInServer server;

  @Before
  public void startServer() throws Exception {
    server = StandInServer.start();
    freshApp();
  }

  @After
  public void stopServer() throws Exception {
    NewOrderPushTest.forgetOrders();
    server.stop();
    freshApp();
  }

  /**
   * A fresh start of the app holds no rejection reasons yet, no pending-orders controller, no e-way
   * bill list and no button choice.
   */
  public static void freshApp() throws Exception {
    app.common.AppCommon.getInstance().rejectionData = null;
    java.lang.reflect.Field controller = app.order.CnListController.class.getDeclaredField("sharedInstance");
    controller.setAccessible(true);
    controller.set(null, null);
    app.common.AppCommon.getInstance().cartCharges = null;
    app.common.AppCommon.getInstance().whichButtonClicked = 0;
    app.common.AppCommon.getInstance().currentFlow = 0;
  }

  @Test
  public void riderDeliversAPickedOrderThroughItsConsignmentList() throws Exception {
    OrderProcessActivity screen = openDropList(server, "ORD1001", "1");
    assertTrue(server.calls().contains("getItemRejectionList"));

    RecyclerView list = screen.findViewById(R.id.rv_order_list);
    list.measure(0, 0);
    list.layout(0, 0, 1000, 2000);
    assertEquals(2, list.getAdapter().getItemCount());
    // The order's info shows which order the row is.
    list.getChildAt(0).findViewById(R.id.iv_order_info).performClick();
    ShadowLooper.idleMainLooper();
    androidx.fragment.app.DialogFragment info = (androidx.fragment.app.DialogFragment)
        screen.getSupportFragmentManager().findFragmentByTag("InfoDialogFragment");
    assertEquals("ORD1001", ((TextView) info.requireView().findViewById(R.id.spdoidname)).getText().toString());
    info.dismiss();
    ShadowLooper.idleMainLooper();

    // PROCEED: the drop summary counts the orders going; confirming the delivery of ORD1001, whose
    // two consignments are still to be handed over, opens their list.
    screen.findViewById(R.id.btn_save_proceed).performClick();
    RiderJourney.waitForCall(server, "getConfirmationData");
    Dialog summary = ShadowDialog.getLatestDialog();
    assertEquals("2", ((TextView) summary.findViewById(R.id.tv_toteCount_value)).getText().toString());
    summary.findViewById(R.id.btn_confirm).performClick();
    RiderJourney.waitForCall(server, "onConfirmation");
    RiderJourney.waitForCall(server, "getCnList");
    Intent cnScreen = next("OrderProcessActivity");
    assertEquals("DeliverCNLIstFragment", cnScreen.getStringExtra("fragmentTag"));
    OrderProcessActivity cns = Robolectric.buildActivity(OrderProcessActivity.class, cnScreen).setup().get();
    assertEquals("Deliver CNs of ORD1001", ((TextView) cns.findViewById(R.id.podcntitle)).getText().toString());
    RecyclerView rows = cns.findViewById(R.id.rv_deliver_CN_No);
    rows.measure(0, 0);
    rows.layout(0, 0, 1000, 2000);
    assertEquals(2, rows.getAdapter().getItemCount());
    assertEquals("CN NO : CN7001", ((TextView) rows.getChildAt(0).findViewById(R.id.txtOrderId)).getText().toString());
  }

  @Test
  public void riderDeliversAPlainOrderFromTheDropSummary() throws Exception {
    // The rider's prepaid order ORD1004 has no consignments, no e-way bills and nothing to collect.
    com.google.gson.JsonObject plain = server.store().find("orders", "orderId", "ORD1002").deepCopy();
    plain.addProperty("orderId", "ORD1004");
    server.store().add("orders", plain);
    OrderProcessActivity screen = openDropList(server, "ORD1004", "2");

    // PROCEED, then confirm the drop summary: with nothing more to do for the order ("0") it is delivered.
    screen.findViewById(R.id.btn_save_proceed).performClick();
    RiderJourney.waitForCall(server, "getConfirmationData");
    ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
    RiderJourney.waitForCall(server, "onConfirmation");
    RiderJourney.waitForCall(server, "processWaypoint");
    assertEquals("5", server.store().find("orders", "orderId", "ORD1004").get("status").getAsString());
    // The app's order went through delivered (5) to completed (6), with its delivery time.
    java.lang.reflect.Field field = DeliverOrderDetailsFragment.class.getDeclaredField("order");
    field.setAccessible(true);
    Order order = null;
    for (androidx.fragment.app.Fragment f : screen.getSupportFragmentManager().getFragments()) {
      if (f instanceof DeliverOrderDetailsFragment) order = (Order) field.get(f);
    }
    assertEquals("6", order.getOrderStatus());
    assertTrue(!order.getDeliveredTime().isEmpty());
  }

  @Test
  public void riderTakesCashAtTheDoorFromTheDropSummary() throws Exception {
    OrderProcessActivity screen = paymentModesAtTheDoor(server, "450.00", "1:Cash:1:1:0");
    View modes = dialogView(screen, app.valtavia.TransactionModeDialog.DIALOG_TAG);
    assertEquals("₹ 450.00", ((TextView) modes.findViewById(R.id.txt_amount_collect_value)).getText().toString());
    pay(screen, "Cash", "450");
    RiderJourney.waitForCall(server, "processWaypoint");
    com.google.gson.JsonObject delivered = server.store().find("orders", "orderId", "ORD1004");
    assertEquals("5", delivered.get("status").getAsString());
    assertEquals("450.0", delivered.get("cashCollected").getAsString());
  }

  @Test
  public void riderTakesTheAmountInPartsByCashUpiAndAfterAQrRanOut() throws Exception {
    OrderProcessActivity screen = paymentModesAtTheDoor(server, "780.00", "1:Cash:1:1:0,3:UPI:1:1:0,5:Bharat QR:1:1:0");
    pay(screen, "Cash", "300");
    assertEquals("₹ 480.0", ((TextView) dialogView(screen, app.valtavia.TransactionModeDialog.DIALOG_TAG)
        .findViewById(R.id.remainamountvalue)).getText().toString());
    com.eze.api.a_2.customerPays();
    pay(screen, "UPI", "280");
    RiderJourney.waitForCall(server, "getEzetapConfigForMenu");
    assertEquals("₹ 200.0", ((TextView) dialogView(screen, app.valtavia.TransactionModeDialog.DIALOG_TAG)
        .findViewById(R.id.remainamountvalue)).getText().toString());

    // The QR for the 200 left goes unpaid until its time runs out.
    pay(screen, "Bharat QR", "200");
    RiderJourney.waitForCall(server, "getQRcode");
    app.payment2.PaymentQrDialog qr = app.payment2.PaymentQrDialog.getInstance();
    for (int i = 0; i < 100 && (qr.timerText == null || qr.timerText.getVisibility() != View.VISIBLE); i++) {
      ShadowLooper.idleMainLooper();
      Thread.sleep(100);
    }
    ShadowLooper.shadowMainLooper().idleFor(java.time.Duration.ofSeconds(121));
    assertEquals("Timer completed.", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

    // UPI opens on the first tap; the customer pays the rest and the order is delivered.
    com.eze.api.a_2.customerPays();
    pay(screen, "UPI", "200");
    RiderJourney.waitForCall(server, "processWaypoint");
    assertEquals("5", server.store().find("orders", "orderId", "ORD1004").get("status").getAsString());
  }

  /**
   * ORD1004, cash on delivery with no consignments or e-way bills, is pushed to the rider on trip
   * TRIP501 (the drop's customer being the order), to be paid in the given modes, in parts if the
   * rider likes; from the pending tab's deliver, PROCEED and the drop summary's confirm (nothing more
   * to do for the order, "0"), the payment modes open for the amount.
   */
  static OrderProcessActivity paymentModesAtTheDoor(StandInServer server, String amount, String modes) throws Exception {
    com.google.gson.JsonObject cod = server.store().find("orders", "orderId", "ORD1002").deepCopy();
    cod.addProperty("orderId", "ORD1004");
    cod.addProperty("status", "1");
    cod.addProperty("amount", amount);
    cod.addProperty("paymentType", "COD");
    cod.addProperty("clientId", "1");
    server.store().add("orders", cod);
    java.util.Map<String, String> push = NewOrderPushTest.orderPush("ORD1004");
    push.put("ToCollect", amount);
    push.put("newToCollectAmount", amount);
    push.put("isDigitalPaymentEnable", "1");
    push.put("isPartialPaymentAllowed", "1");
    push.put("transactionModes", modes);
    push.put("ClientId", "1");
    push.put("OrderRunsheetNo", "TRIP501");
    push.put("customerId", "ORD1004");
    push.put("relianceSdpOrderType", "1");
    OrderProcessActivity screen = openDropListFromPendingTab(server, push, "ORD1004");
    screen.findViewById(R.id.btn_save_proceed).performClick();
    RiderJourney.waitForCall(server, "getConfirmationData");
    ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
    RiderJourney.waitForCall(server, "onConfirmation");
    return screen;
  }

  /** In the payment modes, taps the mode once, types the amount into the dialog it opens and confirms it. */
  static void pay(OrderProcessActivity screen, String mode, String amount) {
    app.valtavia.PaymentModeTest.tapMode(dialogView(screen, app.valtavia.TransactionModeDialog.DIALOG_TAG), mode);
    View dialog = dialogView(screen, "ShowTransactionsModePartialPaymentDialogBox");
    assertNotNull(mode + " opens on the first tap", dialog);
    assertEquals("Confirm Amount (" + mode.toUpperCase() + ")",
        ((TextView) dialog.findViewById(R.id.headertext)).getText().toString());
    ((EditText) dialog.findViewById(R.id.ammountvalue)).setText(amount);
    dialog.findViewById(R.id.buttonsubmit).performClick();
    ShadowLooper.idleMainLooper();
  }

  @Test
  public void riderLeavesAPickedOrderBackAndSeesItsCnsToReject() throws Exception {
    OrderProcessActivity screen = openDropList(server, "ORD1001", "1");
    RecyclerView list = screen.findViewById(R.id.rv_order_list);
    list.measure(0, 0);
    list.layout(0, 0, 1000, 2000);
    // Unticking ORD1001 asks for the reason; the rider picks the first one.
    list.getChildAt(0).findViewById(R.id.cb_accept_reject).performClick();
    ListView reasons = ShadowDialog.getLatestDialog().findViewById(R.id.dialoglist);
    reasons.performItemClick(null, 0, 0);
    RiderJourney.waitForCall(server, "processSingleOrder");
    assertEquals("Reject", server.store().find("orders", "orderId", "ORD1001").get("scan").getAsString());

    // The drop summary counts it back; confirming opens the list of its CNs to reject.
    screen.findViewById(R.id.btn_save_proceed).performClick();
    RiderJourney.waitForCall(server, "getConfirmationData");
    Dialog summary = ShadowDialog.getLatestDialog();
    summary.findViewById(R.id.btn_confirm).performClick();
    RiderJourney.waitForCall(server, "onConfirmation");
    RiderJourney.waitForCall(server, "getCnList");
    Intent cnScreen = next("OrderProcessActivity");
    OrderProcessActivity cns = Robolectric.buildActivity(OrderProcessActivity.class, cnScreen).setup().get();
    assertEquals("Reject CNs of ORD1001", ((TextView) cns.findViewById(R.id.podcntitle)).getText().toString());
    RecyclerView rows = cns.findViewById(R.id.m_rv_CN_No);
    rows.measure(0, 0);
    rows.layout(0, 0, 1000, 2000);
    assertEquals(2, rows.getAdapter().getItemCount());
    assertEquals("CN NO : CN7002", ((TextView) rows.getChildAt(1).findViewById(R.id.txtOrderId)).getText().toString());
  }

  /**
   * The rider accepts ORD1001 and is back on the home, whose pending tab takes the orders in hand;
   * the order to deliver is picked up and its drop list opened, as the pending tab's deliver does.
   */
  public static OrderProcessActivity openDropList(StandInServer server, String orderId, String clientId) throws Exception {
    android.app.Activity first = RiderJourney.home(server);
    NewOrderPushTest.forgetOrders();
    NotificationActivity offer = NewOrderPushTest.receivePush(NewOrderPushTest.orderPush("ORD1001"));
    NewOrderPushTest.row(offer, 0).findViewById(R.id.acceptbutton).performClick();
    RiderJourney.waitForCall(server, "processorder");
    com.pridatro.drarotro.Activity.RiderMainActivityTest.waitForNewOrderCard(first);
    BaseActivity home = Robolectric.buildActivity(RiderMainActivity.class,
        new Intent(offer, RiderMainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).setup().get();
    ShadowLooper.idleMainLooper();
    server.store().find("orders", "orderId", orderId).addProperty("status", "4");
    Order order = new Order();
    order.setOrderId(orderId);
    order.setClientId(clientId);
    home.showDeliverOrderDetails(order, "");
    OrderProcessActivity screen = Robolectric.buildActivity(OrderProcessActivity.class, next("OrderProcessActivity")).setup().get();
    RiderJourney.waitForCall(server, "getOrderList");
    return screen;
  }

  /**
   * The rider accepts the pushed order and is back on the home; once it is picked up, the pending
   * tab's deliver opens the drop list of the order the tab holds (the phone's order table).
   */
  static OrderProcessActivity openDropListFromPendingTab(StandInServer server, java.util.Map<String, String> push,
      String orderId) throws Exception {
    android.app.Activity first = RiderJourney.home(server);
    NewOrderPushTest.forgetOrders();
    NotificationActivity offer = NewOrderPushTest.receivePush(push);
    NewOrderPushTest.row(offer, 0).findViewById(R.id.acceptbutton).performClick();
    RiderJourney.waitForCall(server, "processorder");
    com.pridatro.drarotro.Activity.RiderMainActivityTest.waitForNewOrderCard(first);
    BaseActivity home = Robolectric.buildActivity(RiderMainActivity.class,
        new Intent(offer, RiderMainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).setup().get();
    ShadowLooper.idleMainLooper();
    server.store().find("orders", "orderId", orderId).addProperty("status", "4");
    Order order = null;
    for (Order o : OrderManager.getInstance().getOrderList(true)) {
      if (orderId.equals(o.getOrderId())) order = o;
    }
    home.showDeliverOrderDetails(order, order.getTripId());
    OrderProcessActivity screen = Robolectric.buildActivity(OrderProcessActivity.class, next("OrderProcessActivity")).setup().get();
    RiderJourney.waitForCall(server, "getOrderList");
    return screen;
  }

  static View dialogView(OrderProcessActivity screen, String tag) {
    androidx.fragment.app.DialogFragment dialog =
        (androidx.fragment.app.DialogFragment) screen.getSupportFragmentManager().findFragmentByTag(tag);
    return dialog == null ? null : dialog.getView();
  }

  /** The next screen started of the given class, skipping the others started meanwhile. */
  public static Intent next(String screen) throws Exception {
    Intent intent;
    do {
      intent = RiderJourney.nextStartedActivity();
    } while (intent != null && !intent.getComponent().getClassName().endsWith("." + screen));
    return intent;
  }
}
