package app.announce;

import static org.junit.Assert.assertEquals;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.pridatro.drarotro.Activity.NotificationActivity;
import com.pridatro.drarotro.AppStartTest;
import com.pridatro.drarotro.R;
import com.pridatro.drarotro.OrderNotification.NewOrderPushTest;

import app.common.AppCommon;
import broadcast.LocalBroadcastHelper;
import order.Order;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import stubs.server.StandInServer;

/**
 * The backend's answers about the rider's orders that come by push, each handed to the app as FCM
 * does: its ruling on an order the rider asked to return (LockOrderManager for the order itself,
 * LockedOrderHandler for the order of the trip it holds on hold) and a settled trip
 * (TripSettleHandler).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStartTest.PlayServicesPresent.class)
public class LockOrderManagerTest {

  private StandInServer server;

  @Before
  public void startServer() throws Exception {
    server = StandInServer.start();
  }

  @After
  public void stopServer() {
    NewOrderPushTest.forgetOrders();
    server.stop();
  }

  private static Order accepted(StandInServer server, Map<String, String> push) throws Exception {
    NewOrderPushTest.riderOnShift(server);
    return accept(push);
  }

  /** The rider accepts the order a push offers; the app keeps it as accepted (status 3). */
  private static Order accept(Map<String, String> push) throws Exception {
    NotificationActivity screen = NewOrderPushTest.receivePush(push);
    NewOrderPushTest.row(screen, 0).findViewById(R.id.acceptbutton).performClick();
    Order order = null;
    for (int i = 0; i < 50 && (order == null || !"3".equals(order.getOrderStatus())); i++) {
      ShadowLooper.idleMainLooper();
      Thread.sleep(100);
      order = AppCommon.getInstance().getOrderDbHandler().getOrderDetails(push.get("OrderId"));
    }
    return order;
  }

  /** A new order of customer C77 on trip TRIP501. */
  private static Map<String, String> onTrip(String orderId) {
    Map<String, String> push = NewOrderPushTest.orderPush(orderId);
    push.put("OrderRunsheetNo", "TRIP501");
    push.put("customerId", "C77");
    return push;
  }

  /** The push that tells the app the backend ruled on the return the rider asked of an order. */
  private static Map<String, String> lockPush(String orderId, String rejectionApproved, String alertText) {
    Map<String, String> push = new LinkedHashMap<>();
    push.put("tripId", "TRIP501");
    push.put("customerId", "C77");
    push.put("orderId", orderId);
    push.put("rejectionApproved", rejectionApproved);
    push.put("lockOrderAlertText", alertText);
    return push;
  }

  /** The lock alerts the app broadcasts to the order screens. */
  private static List<Intent> lockAlerts() {
    List<Intent> alerts = new ArrayList<>();
    LocalBroadcastHelper.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
      @Override
      public void onReceive(Context context, Intent intent) {
        alerts.add(intent);
      }
    }, new IntentFilter(LockedOrderHandler.unlockedOrderAction));
    return alerts;
  }

  @Test
  public void aLockedOrderWhoseReturnIsRefusedIsUnlockedToDeliver() throws Exception {
    Order order = accepted(server, onTrip("ORD1001"));
    // the rider asked to return it, and the app locked it until the backend answers
    AppCommon.getInstance().getOrderDbHandler().updateOrderLocked(order, AppCommon.stringOneD);
    List<Intent> alerts = lockAlerts();

    NewOrderPushTest.push(lockPush("ORD1001", "2", "Return refused, please deliver ORD1001"));
    ShadowLooper.idleMainLooper();

    assertEquals("0", AppCommon.getInstance().getOrderDbHandler().getOrderDetails("ORD1001").getIsOrderLocked());
    // no order of the trip holds ORD1001, so only the order's own alert is shown
    assertEquals(1, alerts.size());
    assertEquals("PROCEED", alerts.get(0).getStringExtra("alertTitleText"));
    assertEquals("Return refused, please deliver ORD1001", alerts.get(0).getStringExtra("alertSubText"));
  }

  @Test
  public void refusingAReturnReleasesTheOrderHeldBehindIt() throws Exception {
    Map<String, String> held = onTrip("ORD1001");
    // the backend holds it, locked, until it rules on the return the rider asked of ORD1002
    held.put("on_hold_ordr", "ORD1002");
    held.put("isOrderLocked", AppCommon.LOCKED_STATE);
    accepted(server, held);
    Order asked = accept(onTrip("ORD1002"));
    AppCommon.getInstance().getOrderDbHandler().updateOrderLocked(asked, AppCommon.stringOneD);
    List<Intent> alerts = lockAlerts();

    NewOrderPushTest.push(lockPush("ORD1002", "2", "Please deliver ORD1001 and ORD1002"));
    ShadowLooper.idleMainLooper();

    Order released = AppCommon.getInstance().getOrderDbHandler().getOrderDetails("ORD1001");
    assertEquals("", released.getOnHoldData());
    assertEquals(AppCommon.UNLOCKED_STATE, released.getIsOrderLocked());
    assertEquals("0", AppCommon.getInstance().getOrderDbHandler().getOrderDetails("ORD1002").getIsOrderLocked());
    assertEquals(2, alerts.size());
    assertEquals("PROCEED", alerts.get(0).getStringExtra("alertTitleText"));
    assertEquals("3", alerts.get(1).getStringExtra("comingFrom"));
    assertEquals("DELIVER", alerts.get(1).getStringExtra("alertTitleText"));
  }

  /** The push that tells the app the backend settled a trip. */
  private static Map<String, String> settlePush(String tripId) {
    Map<String, String> push = new LinkedHashMap<>();
    push.put("tripId", tripId);
    push.put("orderStatus", "6");
    push.put("orderTimeStamp", "1765600000000");
    push.put("orderComment", "Trip settled at the hub");
    return push;
  }

  @Test
  public void aSettledTripSettlesItsOrders() throws Exception {
    Map<String, String> push = NewOrderPushTest.orderPush("ORD1001");
    push.put("OrderRunsheetNo", "TRIP501");
    accepted(server, push);

    NewOrderPushTest.push(settlePush("TRIP501"));

    Order settled = AppCommon.getInstance().getOrderDbHandler().getOrderDetails("ORD1001");
    assertEquals("6", settled.getOrderStatus());
    assertEquals("SYNCED", settled.getSyncStatus(5));
  }

  @Test
  public void anOrderWhoseTripIsAlreadySettledIsNotSettledAgain() throws Exception {
    Map<String, String> push = NewOrderPushTest.orderPush("ORD1001");
    push.put("OrderRunsheetNo", "TRIP501");
    push.put("isTripSettled", "1");
    accepted(server, push);

    NewOrderPushTest.push(settlePush("TRIP501"));

    assertEquals("3", AppCommon.getInstance().getOrderDbHandler().getOrderDetails("ORD1001").getOrderStatus());
  }
}
