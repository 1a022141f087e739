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

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.server.StandInServer;

/**
 * A payment result that comes by push: the customer paid the cash order online. Nothing in the
 * app enqueues this work; the test hands the service the work its enqueue2() takes, as the job
 * scheduler would.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStartTest.PlayServicesPresent.class)
public class RPSLOrderProcessViaNotificationTest {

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
    RiderJourney.waitForCall(server, "processorder");

    Intent work = new Intent()
        .putExtra("orderId", "ORD1001")
        .putExtra("tripid", "")
        .putExtra("customerId", "")
        .putExtra("transactionReferenceId", "TXN7001")
        .putExtra("amount", "450.00")
        .putExtra("status", "success")
        .putExtra("amountToCollect", "450.00")
        .putExtra("messageDescription", "Paid by UPI")
        .putExtra("wp_newTollectAmount", "0")
        .putExtra("paymentMode", "1")
        .putExtra("isFrom", "1");
    RPSLOrderProcessViaNotification service = Robolectric.buildService(RPSLOrderProcessViaNotification.class).create().get();
    service.onHandleWork(work);

    Order paid = AppCommon.getInstance().getOrderDbHandler().getOrderDetails("ORD1001");
    assertEquals("CASH PAID ONLINE", paid.getPaymentType());
    assertEquals("0", paid.getToCollect());
  }
}
