package app.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.work.ListenableWorker;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.gson.JsonObject;
import com.pridatro.drarotro.Activity.NotificationActivity;
import com.pridatro.drarotro.AppStartTest;
import com.pridatro.drarotro.OrderNotification.NewOrderPushTest;
import com.pridatro.drarotro.R;
import com.pridatro.drarotro.RiderJourney;
import com.pridatro.drarotro.Services.workmanager.OrderSyncerWorkManager;
import com.pridatro.drarotro.Services.workmanager.OrderSyncerWorkManagerTest;
import com.pridatro.drarotro.ui.OrderProcessActivity;

import java.util.Map;
import java.util.function.BooleanSupplier;

import app.common.AppCommon;
import app.deliver.DeliverOrderTest;
import app.valtavia.TransactionModeDialog;
import order.Order;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import stubs.server.StandInServer;

/**
 * The rider's orders the whole way from their pushes: two cash-on-delivery orders accepted, picked up
 * from the home's new-order card and delivered from its pending list, one paid in full, the other in
 * parts; a third rejected with a reason while the phone is offline, and sent later by the order syncer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStartTest.PlayServicesPresent.class)
public class OrderJourneyTest {

  private StandInServer server;

  @Before
  public void startServer() throws Exception {
    server = StandInServer.start();
    DeliverOrderTest.freshApp();
  }

  @After
  public void stopServer() throws Exception {
    NewOrderPushTest.forgetOrders();
    server.stop();
    DeliverOrderTest.freshApp();
  }

  /** A new order of the rider at the stand-in, cash on delivery of the amount: ORD1001's, without its CNs and assets. */
  private void newOrder(String orderId, String amount) {
    JsonObject order = server.store().find("orders", "orderId", "ORD1001").deepCopy();
    order.addProperty("orderId", orderId);
    order.addProperty("amount", amount);
    server.store().add("orders", order);
  }

  /** Its push on trip TRIP501, the amount payable in the modes, in parts if the rider likes. */
  private static Map<String, String> codPush(String orderId, String amount, String modes) {
    Map<String, String> push = DeliverOrderTest.tripPush(orderId, "1");
    push.put("ToCollect", amount);
    push.put("newToCollectAmount", amount);
    push.put("isDigitalPaymentEnable", "1");
    push.put("isPartialPaymentAllowed", "1");
    push.put("transactionModes", modes);
    push.put("relianceSdpOrderType", "1");
    return push;
  }

  private String status(String orderId) {
    return server.store().find("orders", "orderId", orderId).get("status").getAsString();
  }

  /** At the door: PROCEED and the drop summary's confirm (nothing more to do for the order) open the payment modes. */
  private View paymentModes(OrderProcessActivity drop) throws Exception {
    DeliverOrderTest.confirm(server, DeliverOrderTest.dropSummary(server, drop));
    RiderJourney.waitUntil(() -> DeliverOrderTest.dialogView(drop, TransactionModeDialog.DIALOG_TAG) != null);
    return DeliverOrderTest.dialogView(drop, TransactionModeDialog.DIALOG_TAG);
  }

  private static String remaining(OrderProcessActivity drop) {
    return ((TextView) DeliverOrderTest.dialogView(drop, TransactionModeDialog.DIALOG_TAG)
        .findViewById(R.id.remainamountvalue)).getText().toString();
  }

  /** The payment modes show the amount remaining. */
  private static BooleanSupplier remains(OrderProcessActivity drop, String amount) {
    return () -> amount.equals(remaining(drop));
  }

  /** Delivered at the stand-in and on the phone, with its delivery time. */
  private void assertDelivered(String orderId) throws Exception {
    RiderJourney.waitUntil(() -> {
      Order phone = AppCommon.getInstance().getOrderDbHandler().getOrderDetails(orderId);
      return "6".equals(status(orderId)) && "6".equals(phone.getOrderStatus()) && !phone.getDeliveredTimeStamp().isEmpty();
    });
    assertEquals("6", status(orderId));
    Order order = AppCommon.getInstance().getOrderDbHandler().getOrderDetails(orderId);
    assertEquals("6", order.getOrderStatus());
    assertFalse(order.getDeliveredTimeStamp().isEmpty());
  }

  @Test
  public void riderDeliversTwoOrdersAndRejectsAThirdOffline() throws Exception {
    Activity home = RiderJourney.home(server);
    NewOrderPushTest.forgetOrders();

    // The first is picked up with nothing to pay there, and paid in full in cash at the door.
    newOrder("ORD1006", "450.00");
    DeliverOrderTest.pickUp(server, home, codPush("ORD1006", "450.00", "1:Cash:1:1:0"));
    assertEquals("5", status("ORD1006"));
    OrderProcessActivity drop = DeliverOrderTest.openDrop(server, home, "ORD1006");
    View modes = paymentModes(drop);
    assertEquals("₹ 450.00", ((TextView) modes.findViewById(R.id.txt_amount_collect_value)).getText().toString());
    int waypoints = DeliverOrderTest.calls(server, "processWaypoint");
    DeliverOrderTest.pay(drop, "Cash", "450");
    DeliverOrderTest.waitForMore(server, "processWaypoint", waypoints);
    assertDelivered("ORD1006");
    assertEquals("450.0", server.store().find("orders", "orderId", "ORD1006").get("cashCollected").getAsString());
    DeliverOrderTest.finishedScreensClose();

    // The second, picked up from the card again, is paid in parts: cash, then UPI; with 200 still due it stays picked.
    newOrder("ORD1007", "780.00");
    DeliverOrderTest.pickUp(server, home, codPush("ORD1007", "780.00", "1:Cash:1:1:1,3:UPI:1:1:1,5:Bharat QR:1:1:1"));
    // The pending list shows it alone: not ORD1006, delivered, nor the stand-in's orders the rider has not accepted.
    assertEquals("[ORD1007]", DeliverOrderTest.pendingOrders().toString());
    drop = DeliverOrderTest.openDrop(server, home, "ORD1007");
    paymentModes(drop);
    DeliverOrderTest.pay(drop, "Cash", "300");
    assertEquals("₹ 480.0", remaining(drop));
    com.eze.api.a_2.customerPays();
    DeliverOrderTest.pay(drop, "UPI", "280");
    RiderJourney.waitForCall(server, "getEzetapConfigForMenu");
    RiderJourney.waitUntil(remains(drop, "₹ 200.0"));
    assertEquals("₹ 200.0", remaining(drop));
    assertEquals("5", status("ORD1007"));
    // The QR for the 200 left goes unpaid until its time runs out.
    DeliverOrderTest.pay(drop, "Bharat QR", "200");
    RiderJourney.waitForCall(server, "getQRcode");
    app.payment2.PaymentQrDialog qr = app.payment2.PaymentQrDialog.getInstance();
    RiderJourney.waitUntil(100, () -> qr.timerText != null && qr.timerText.getVisibility() == View.VISIBLE);
    ShadowLooper.shadowMainLooper().idleFor(java.time.Duration.ofSeconds(121));
    assertEquals("Timer completed.", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    // UPI opens on the first tap; the customer pays the rest and the order is delivered.
    com.eze.api.a_2.customerPays();
    waypoints = DeliverOrderTest.calls(server, "processWaypoint");
    DeliverOrderTest.pay(drop, "UPI", "200");
    DeliverOrderTest.waitForMore(server, "processWaypoint", waypoints);
    assertDelivered("ORD1007");
    DeliverOrderTest.finishedScreensClose();

    // The third is offered while the phone has no connection: the rider rejects it for a vehicle breakdown.
    newOrder("ORD1008", "120.00");
    String backend = System.getProperty(StandInServer.BASE_PROPERTY);
    System.setProperty(StandInServer.BASE_PROPERTY, "http://127.0.0.1:9/");
    NotificationActivity offer = NewOrderPushTest.receivePush(DeliverOrderTest.tripPush("ORD1008", "1"));
    NewOrderPushTest.row(offer, 0).findViewById(R.id.rejectbutton).performClick();
    ShadowLooper.idleMainLooper();
    ListView reasons = ShadowDialog.getLatestDialog().findViewById(R.id.dialoglist);
    assertEquals("Vehicle breakdown", reasons.getAdapter().getItem(0));
    reasons.performItemClick(reasons.getAdapter().getView(0, null, reasons), 0, 0);
    // the offer closes, and once the call has failed the rejection waits on the phone to be sent
    RiderJourney.waitUntil(100, () -> NotificationActivity.notificationList2.size() == 0
        && "NOT_SYNCED".equals(AppCommon.getInstance().getOrderDbHandler().getOrderDetails("ORD1008").getSyncStatus(4)));
    assertEquals(0, NotificationActivity.notificationList2.size());
    assertEquals("NOT_SYNCED", AppCommon.getInstance().getOrderDbHandler().getOrderDetails("ORD1008").getSyncStatus(4));
    assertEquals("1", status("ORD1008"));

    // Back online, the order syncer sends the rejection with its reason.
    System.setProperty(StandInServer.BASE_PROPERTY, backend);
    ListenableFuture<ListenableWorker.Result> run = new OrderSyncerWorkManager(RuntimeEnvironment.getApplication(),
        OrderSyncerWorkManagerTest.workerParameters()).startWork();
    RiderJourney.waitUntil(150, run::isDone);
    assertEquals("8", status("ORD1008"));
    assertEquals("51", server.store().find("orders", "orderId", "ORD1008").get("reason").getAsString());
    assertEquals("SYNCED", AppCommon.getInstance().getOrderDbHandler().getOrderDetails("ORD1008").getSyncStatus(4));
  }
}
