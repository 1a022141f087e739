/*
 * Drives an accepted order through a status push. The rider goes on shift, receives an order push
 * for ORD1001 and accepts it, and then a second push carries a new status, timestamp and comment
 * for the same order. The JobSchedulerKeepingWork shadow holds the intent the app enqueues, so the
 * test hands it straight to OrderProcessJobIntentService.onHandleWork and reads the order back
 * from the app's order database. Each test gets its own StandInServer, and teardown calls
 * forgetOrders before stopping it.
 */
package com.pridatro.drarotro.OrderProcessViaNotification;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.pridatro.drarotro.Activity.NotificationActivity;
import com.pridatro.drarotro.AppStartTest;
import com.pridatro.drarotro.R;
import com.pridatro.drarotro.RiderJourney;
import com.pridatro.drarotro.OrderNotification.NewOrderPushTest;

import app.common.AppCommon;
import order.Order;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.server.StandInServer;

/**
 * A status change that comes by push moves the rider's order on the phone: FCM hands the push to
 * the app, which enqueues it for this service; the test runs the enqueued work as the job would.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {AppStartTest.PlayServicesPresent.class, NewOrderPushTest.JobSchedulerKeepingWork.class})
public class OrderProcessJobIntentServiceTest {

  // Set anew for each test by startServer and stopped in stopServer; the rider, order and calls
  // all live in it.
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

  @Test
  public void anOrderDeliveredElsewhereIsMarkedDelivered() throws Exception {
    NewOrderPushTest.riderOnShift(server);
    NotificationActivity screen = NewOrderPushTest.receivePush(NewOrderPushTest.orderPush("ORD1001"));
    NewOrderPushTest.row(screen, 0).findViewById(R.id.acceptbutton).performClick();
    // The order must be stored locally before the status push is handled, since the handler's
    // result is read back by this order id.
    RiderJourney.waitUntil(() -> screen.isFinishing()); // the accept's reply stored

    Map<String, String> push = new LinkedHashMap<>();
    push.put("orderId", "ORD1001");
    push.put("orderStatus", "11");
    push.put("orderTimeStamp", "1765600000000");
    push.put("orderComment", "Delivered at the store counter");
    NewOrderPushTest.push(push);

    // Exactly one enqueued intent is expected; any other count fails here, before any work runs.
    assertEquals(1, NewOrderPushTest.JobSchedulerKeepingWork.work.size());
    Intent work = NewOrderPushTest.JobSchedulerKeepingWork.work.get(0);
    // The service is only created, never started, and onHandleWork runs on the test thread, so its
    // database writes are done when it returns and no wait is needed.
    OrderProcessJobIntentService service = Robolectric.buildService(OrderProcessJobIntentService.class).create().get();
    service.onHandleWork(work);

    Order stored = AppCommon.getInstance().getOrderDbHandler().getOrderDetails("ORD1001");
    assertEquals("11", stored.getOrderStatus());
    assertEquals("1765600000000", stored.getDeliveredTime());
    // The sync flag in slot 3 must read SYNCED once the handler has returned.
    assertEquals("SYNCED", stored.getSyncStatus(3));
  }
}
