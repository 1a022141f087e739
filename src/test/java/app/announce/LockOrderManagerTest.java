package app.announce;

import static org.junit.Assert.assertEquals;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.pridatro.drarotro.Activity.NotificationActivity;
import com.pridatro.drarotro.AppStartTest;
import com.pridatro.drarotro.R;
import com.pridatro.drarotro.RiderJourney;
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
 * The backend's answers about the rider's orders that come by push: a locked order's request
 * turned down (LockOrderManager) and a settled trip (TripSettleHandler). The settle push is handed
 * to the app as FCM does; nothing in the app tells a lock push apart (LockOrderManager and
 * LockedOrderHandler read the same extras), so those tests start each handler with the intent its
 * own code reads.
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
    NotificationActivity screen = NewOrderPushTest.receivePush(push);
    NewOrderPushTest.row(screen, 0).findViewById(R.id.acceptbutton).performClick();
    RiderJourney.waitForCall(server, "processorder");
    return AppCommon.getInstance().getOrderDbHandler().getOrderDetails(push.get("OrderId"));
  }

  @Test
  public void aLockedOrderWhoseReturnIsRefusedIsUnlockedToDeliver() throws Exception {
    Order order = accepted(server, NewOrderPushTest.orderPush("ORD1001"));
    // the rider asked to return it, and the app locked it until the backend answers (OrderBlockTask)
    AppCommon.getInstance().getOrderDbHandler().updateOrderLocked(order, AppCommon.stringOneD);
    List<Intent> alerts = new ArrayList<>();
    LocalBroadcastHelper.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
      @Override
      public void onReceive(Context context, Intent intent) {
        alerts.add(intent);
      }
    }, new IntentFilter(LockedOrderHandler.unlockedOrderAction));

    LockOrderManager.getInstance(RuntimeEnvironment.getApplication()).start(new Intent()
        .putExtra("orderId", "ORD1001")
        .putExtra("rejectionApproved", "2")
        .putExtra("lockOrderAlertText", "Return refused, please deliver ORD1001"));
    ShadowLooper.idleMainLooper();

    assertEquals("0", AppCommon.getInstance().getOrderDbHandler().getOrderDetails("ORD1001").getIsOrderLocked());
    assertEquals(1, alerts.size());
    assertEquals("PROCEED", alerts.get(0).getStringExtra("alertTitleText"));
    assertEquals("Return refused, please deliver ORD1001", alerts.get(0).getStringExtra("alertSubText"));
  }

  @Test
  public void anOrderHeldOnATripIsReleasedToDeliver() throws Exception {
    Map<String, String> push = NewOrderPushTest.orderPush("ORD1001");
    push.put("OrderRunsheetNo", "TRIP501");
    push.put("customerId", "C77");
    // the backend holds the order, locked, until it rules on the rider's request
    push.put("on_hold_ordr", "ORD1001");
    push.put("isOrderLocked", AppCommon.LOCKED_STATE);
    accepted(server, push);
    List<Intent> alerts = new ArrayList<>();
    LocalBroadcastHelper.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
      @Override
      public void onReceive(Context context, Intent intent) {
        alerts.add(intent);
      }
    }, new IntentFilter(LockedOrderHandler.unlockedOrderAction));

    LockedOrderHandler.getInstance(RuntimeEnvironment.getApplication()).startService(new Intent()
        .putExtra("tripId", "TRIP501")
        .putExtra("customerId", "C77")
        .putExtra("orderId", "ORD1001")
        .putExtra("rejectionApproved", "2")
        .putExtra("lockOrderAlertText", "Please deliver ORD1001"));
    ShadowLooper.idleMainLooper();

    Order released = AppCommon.getInstance().getOrderDbHandler().getOrderDetails("ORD1001");
    assertEquals("", released.getOnHoldData());
    assertEquals(AppCommon.UNLOCKED_STATE, released.getIsOrderLocked());
    assertEquals(1, alerts.size());
    assertEquals("DELIVER", alerts.get(0).getStringExtra("alertTitleText"));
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
