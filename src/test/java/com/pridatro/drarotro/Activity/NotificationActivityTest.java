package com.pridatro.drarotro.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;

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
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StandInServer;

/** The rider answers an order offered on NotificationActivity. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStartTest.PlayServicesPresent.class)
public class NotificationActivityTest {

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

  private NotificationActivity offered(String orderId) throws Exception {
    NewOrderPushTest.riderOnShift(server);
    return NewOrderPushTest.receivePush(NewOrderPushTest.orderPush(orderId));
  }

  private String serverStatus(String orderId) {
    return server.store().list("orders").stream().filter(o -> o.get("orderId").getAsString().equals(orderId))
        .findFirst().get().get("status").getAsString();
  }

  @Test
  public void acceptingAnOrderTellsTheServerAndStoresIt() throws Exception {
    NotificationActivity screen = offered("ORD1001");

    NewOrderPushTest.row(screen, 0).findViewById(R.id.acceptbutton).performClick();
    RiderJourney.waitForCall(server, "processorder");

    assertEquals("3", serverStatus("ORD1001"));
    Order stored = AppCommon.getInstance().getOrderDbHandler().getOrderDetails("ORD1001");
    assertEquals("3", stored.getOrderStatus());
    assertEquals("SYNCED", stored.getSyncStatus(0));
    assertEquals(0, NotificationActivity.notificationList2.size());
    assertTrue("the screen closes with no offer left", screen.isFinishing());
  }

  @Test
  public void rejectingAnOrderSendsTheChosenReason() throws Exception {
    NotificationActivity screen = offered("ORD1001");

    NewOrderPushTest.row(screen, 0).findViewById(R.id.rejectbutton).performClick();
    ShadowLooper.idleMainLooper();
    Dialog reasons = ShadowDialog.getLatestDialog();
    ListView list = reasons.findViewById(R.id.dialoglist);
    assertEquals(2, list.getAdapter().getCount());
    assertEquals("Too far away", list.getAdapter().getItem(1));
    list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
    RiderJourney.waitForCall(server, "processorder");

    assertEquals("8", serverStatus("ORD1001"));
    assertEquals("52", server.store().list("orders").get(0).get("reason").getAsString());
    assertEquals("SYNCED", AppCommon.getInstance().getOrderDbHandler().getOrderDetails("ORD1001").getSyncStatus(4));
    assertEquals(0, NotificationActivity.notificationList2.size());
  }

  @Test
  public void anOrderTheServerRefusesStaysOfferedWithItsReason() throws Exception {
    // ORD1003 is another rider's order
    NotificationActivity screen = offered("ORD1003");

    NewOrderPushTest.row(screen, 0).findViewById(R.id.acceptbutton).performClick();
    RiderJourney.waitForCall(server, "processorder");

    assertEquals("Order ORD1003 is not assigned to you", ShadowToast.getTextOfLatestToast());
    assertEquals("1", serverStatus("ORD1003"));
    assertEquals(1, NotificationActivity.notificationList2.size());
    assertFalse("the rider may tap again", NotificationActivity.notificationList2.get(0).isAcceptOrder());
  }

  @Test
  public void anExpiredSessionSendsTheRiderBackToCheckIn() throws Exception {
    NotificationActivity screen = offered("ORD1001");
    server.store().closeSessionsOf("9876543210");

    NewOrderPushTest.row(screen, 0).findViewById(R.id.acceptbutton).performClick();
    RiderJourney.waitForCall(server, "processorder");

    assertEquals("Your session has expired, please log in again", ShadowToast.getTextOfLatestToast());
    Intent next = RiderJourney.nextStartedActivity();
    assertEquals(CheckIn.class.getName(), next.getComponent().getClassName());
    assertEquals("1", serverStatus("ORD1001"));
  }
}
