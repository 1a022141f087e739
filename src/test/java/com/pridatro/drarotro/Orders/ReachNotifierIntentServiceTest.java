/*
 * Tests ReachNotifierIntentService after an order is accepted. In the first test the store in the
 * push sits at the rider's hotspot, so the service reports the reach: the server's status goes
 * from 3 to 4, and the local order shows 4 with sync slot 1 SYNCED. In the second test the store
 * lies away from the rider and the poll interval is shortened. The test checks that the service
 * keeps running, and that once it is destroyed nothing is reported even after the rider moves to
 * the store. The service intent is the one picked up through
 * NotificationActivityTest.startedService.
 */
package com.pridatro.drarotro.Orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.pridatro.drarotro.Activity.NotificationActivity;
import com.pridatro.drarotro.Activity.NotificationActivityTest;
import com.pridatro.drarotro.AppStartTest;
import com.pridatro.drarotro.R;
import com.pridatro.drarotro.RiderJourney;
import com.pridatro.drarotro.OrderNotification.NewOrderPushTest;

import address.AddressResolver;
import app.common.AppCommon;
import order.Order;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import stubs.server.StandInServer;

/** Once the rider is at the pickup point of an accepted order, the app tells the server "reached". */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStartTest.PlayServicesPresent.class)
public class ReachNotifierIntentServiceTest {

  /**
   * Each test starts and stops its own server, so the order statuses read through serverStatus
   * begin fresh every time.
   */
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

  /**
   * Reads the order's status as a string from the server's orders collection, for example "3"
   * right after the accept.
   */
  private String serverStatus(String orderId) {
    return server.store().find("orders", "orderId", orderId).get("status").getAsString();
  }

  @Test
  public void reachingThePickupPointOfAnAcceptedOrderIsReported() throws Exception {
    NewOrderPushTest.riderOnShift(server);
    Map<String, String> push = NewOrderPushTest.orderPush("ORD1001");
    // the store is where the rider stands
    push.put("OrderRestaurantLat", AddressResolver.encrypt(null, String.valueOf(RiderJourney.HOTSPOT_LAT)));
    // The coordinates go through AddressResolver.encrypt as the push carries them; equal to the
    // hotspot, they put the rider at zero distance from the store.
    push.put("OrderRestaurantLong", AddressResolver.encrypt(null, String.valueOf(RiderJourney.HOTSPOT_LNG)));
    NotificationActivity screen = NewOrderPushTest.receivePush(push);
    NewOrderPushTest.row(screen, 0).findViewById(R.id.acceptbutton).performClick();
    RiderJourney.waitForCall(server, "processorder");
    // "3" is the baseline after the accept; the reach must move it.
    assertEquals("3", serverStatus("ORD1001"));

    Intent reach = NotificationActivityTest.startedService(ReachNotifierIntentService.class);
    // Flags 0 and start id 1: a single start of the service with the app's own intent.
    Robolectric.buildService(ReachNotifierIntentService.class, reach).create().startCommand(0, 1);
    // Two waits, each at most five seconds (50 tries of 100 ms): the server status changes first,
    // and the local sync flag can land after it.
    RiderJourney.waitUntil(() -> serverStatus("ORD1001").equals("4"));
    RiderJourney.waitUntil(() -> "SYNCED".equals(AppCommon.getInstance().getOrderDbHandler().getOrderDetails("ORD1001").getSyncStatus(1)));

    assertEquals("4", serverStatus("ORD1001"));
    Order stored = AppCommon.getInstance().getOrderDbHandler().getOrderDetails("ORD1001");
    assertEquals("4", stored.getOrderStatus());
    assertEquals("SYNCED", stored.getSyncStatus(1));
  }

  @Test
  public void theReachIsCheckedWhileTheServiceRunsAndNoLongerOnceItIsStopped() throws Exception {
    NewOrderPushTest.riderOnShift(server);
    Map<String, String> push = NewOrderPushTest.orderPush("ORD1001");
    // the store is a few kilometres from where the rider stands
    double storeLat = RiderJourney.HOTSPOT_LAT + 0.05;
    push.put("OrderRestaurantLat", AddressResolver.encrypt(null, String.valueOf(storeLat)));
    push.put("OrderRestaurantLong", AddressResolver.encrypt(null, String.valueOf(RiderJourney.HOTSPOT_LNG)));
    NotificationActivity screen = NewOrderPushTest.receivePush(push);
    NewOrderPushTest.row(screen, 0).findViewById(R.id.acceptbutton).performClick();
    RiderJourney.waitForCall(server, "processorder");

    Intent reach = NotificationActivityTest.startedService(ReachNotifierIntentService.class);
    ServiceController<ReachNotifierIntentService> notifier =
        Robolectric.buildService(ReachNotifierIntentService.class, reach).create();
    // the test checks every 100 ms instead of every minute
    notifier.get().pollIntervalMs = 100;
    notifier.startCommand(0, 1);
    // At 100 ms per poll, 500 ms allows about five checks, all while the rider is still away from
    // the store.
    Thread.sleep(500);
    // the order still waits for its reach, so the service keeps running
    assertFalse(shadowOf(notifier.get()).isStoppedBySelf());

    // the app stops it (as at check-out); then the rider comes to the store
    notifier.destroy();
    // The new fixes at the store arrive only after destroy; a status still at "3" shows that no
    // reach was sent afterwards.
    RiderJourney.standAt(storeLat, RiderJourney.HOTSPOT_LNG);
    Thread.sleep(500);
    assertEquals("3", serverStatus("ORD1001"));
  }
}
