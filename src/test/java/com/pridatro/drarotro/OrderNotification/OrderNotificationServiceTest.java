/*
 * Checks that an order left unanswered is rejected by the timer service. The test reaches home,
 * clears earlier orders and pushes an order with a one-second answer limit. It then finds the
 * timer service the incoming-order screen started, starts that service itself, and advances
 * Robolectric's clock until the offer list empties or twenty rounds pass. The rejection is checked
 * in three places: the emptied list, the toast, and the order's status in the phone's order table.
 */
package com.pridatro.drarotro.OrderNotification;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.pridatro.drarotro.Activity.NotificationActivity;
import com.pridatro.drarotro.AppStartTest;
import com.pridatro.drarotro.RiderJourney;

import app.common.AppCommon;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StandInServer;

/** An order the rider leaves unanswered is rejected by OrderNotificationService's timer. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStartTest.PlayServicesPresent.class)
public class OrderNotificationServiceTest {

  /**
   * Started before each test and stopped after it.
   */
  private StandInServer server;

  @Before
  public void startServer() throws Exception {
    server = StandInServer.start();
  }

  @After
  public void stopServer() {
    // Clears the orders before the server stops, so the next test starts with an empty order table
    // and offer list.
    NewOrderPushTest.forgetOrders();
    server.stop();
  }

  @Test
  public void anUnansweredOrderIsAutoRejected() throws Exception {
    RiderJourney.home(server);
    // Drops any orders that reaching home left behind, so the pushed order is the only one
    // offered.
    NewOrderPushTest.forgetOrders();
    Map<String, String> push = NewOrderPushTest.orderPush("ORD1001");
    // Shortens the answer limit from the 60 that orderPush puts in the push, so the timer fires
    // within the wait below.
    push.put("ThresholdTimeLimit", "1");
    NewOrderPushTest.receivePush(push);

    // the incoming-order screen started the timer service
    Intent timer = null;
    // Drains every started service and keeps the last timer Intent. If the screen started no
    // timer, timer stays null and the build below fails.
    for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
      if (OrderNotificationService.class.getName().equals(i.getComponent().getClassName())) timer = i;
    }
    Robolectric.buildService(OrderNotificationService.class, timer).create().startCommand(0, 1);
    // the rider lets the time to answer pass (the app reads Robolectric's clock)
    for (int i = 0; i < 20 && NotificationActivity.notificationList2.size() > 0; i++) {
      ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
      Thread.sleep(300);
    }
    // Runs whatever the last round left posted on the main looper before the checks.
    ShadowLooper.idleMainLooper();

    assertEquals(0, NotificationActivity.notificationList2.size());
    assertEquals("Order Auto Rejected.", ShadowToast.getTextOfLatestToast());
    // The status stored for the rejected order in the phone's order table.
    assertEquals("8", AppCommon.getInstance().getOrderDbHandler().getOrderDetails("ORD1001").getOrderStatus());
  }
}
