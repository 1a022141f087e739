/*
 * Tests a payment push for an accepted cash order. The rider goes on shift, accepts ORD1001 from
 * an order push, and then a payment push reports success through UPI. The JobSchedulerKeepingWork
 * shadow holds the enqueued intent, and the test passes it straight to
 * RPSLOrderProcessViaNotification.onHandleWork. Afterwards the stored order must show payment type
 * "CASH PAID ONLINE" and nothing left to collect.
 */
package com.pridatro.drarotro.PojoClasses.RPSL;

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
 * A payment result that comes by push: the customer paid the cash order online. FCM hands the push
 * to the app, which enqueues it for this service; the test runs the enqueued work as the job would.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {AppStartTest.PlayServicesPresent.class, NewOrderPushTest.JobSchedulerKeepingWork.class})
public class RPSLOrderProcessViaNotificationTest {

  // Set up before each test and stopped after it, together with forgetOrders.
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
  public void aCashOrderPaidOnlineHasNothingLeftToCollect() throws Exception {
    NewOrderPushTest.riderOnShift(server);
    NotificationActivity screen = NewOrderPushTest.receivePush(NewOrderPushTest.orderPush("ORD1001"));
    NewOrderPushTest.row(screen, 0).findViewById(R.id.acceptbutton).performClick();
    // The order must be in the local database before the payment push is handled.
    RiderJourney.waitUntil(() -> screen.isFinishing()); // the accept's reply stored

    Map<String, String> push = new LinkedHashMap<>();
    push.put("orderId", "ORD1001");
    // tripid and customerId are sent as empty strings; only the order id links the payment to the
    // order.
    push.put("tripid", "");
    push.put("customerId", "");
    push.put("transactionReferenceId", "TXN7001");
    push.put("amount", "450.00");
    push.put("status", "success");
    push.put("amountToCollect", "450.00");
    push.put("messageDescription", "Paid by UPI");
    // The expected to-collect is "0", matching wp_newTollectAmount, not amountToCollect's 450.00.
    push.put("wp_newTollectAmount", "0");
    push.put("paymentMode", "1");
    push.put("isFrom", "1");
    NewOrderPushTest.push(push);

    // Exactly one intent must be waiting, the one enqueued for the payment push.
    assertEquals(1, NewOrderPushTest.JobSchedulerKeepingWork.work.size());
    Intent work = NewOrderPushTest.JobSchedulerKeepingWork.work.get(0);
    // Created without a start; onHandleWork runs on the test thread, so the order is updated when
    // it returns.
    RPSLOrderProcessViaNotification service = Robolectric.buildService(RPSLOrderProcessViaNotification.class).create().get();
    service.onHandleWork(work);

    Order paid = AppCommon.getInstance().getOrderDbHandler().getOrderDetails("ORD1001");
    assertEquals("CASH PAID ONLINE", paid.getPaymentType());
    assertEquals("0", paid.getToCollect());
  }
}
