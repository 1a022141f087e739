package app.announce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.pridatro.drarotro.Activity.NotificationActivity;
import com.pridatro.drarotro.AppStartTest;
import com.pridatro.drarotro.OrderNotification.NewOrderPushTest;
import com.pridatro.drarotro.R;
import com.pridatro.drarotro.RiderJourney;

import app.common.AppCommon;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.server.StandInServer;

/** The server ends the rider's session while on shift: the app checks the rider out (CheckOutSingleton). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStartTest.PlayServicesPresent.class)
public class CheckOutSingletonTest {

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
  public void anOrderCallAnsweredWithSessionExpiredChecksTheRiderOut() throws Exception {
    RiderJourney.home(server);
    // Clears the orders left over from reaching home, so that row 0 of the notification screen is
    // ORD1001.
    NewOrderPushTest.forgetOrders();
    Context app = RuntimeEnvironment.getApplication();
    assertTrue(AppCommon.getInstance().isCheckedIn(app));
    NotificationActivity screen = NewOrderPushTest.receivePush(NewOrderPushTest.orderPush("ORD1001"));
    // The session is closed only after the push has arrived, so the accept tap is the first call
    // answered as expired.
    server.store().closeSessionsOf("9876543210");

    NewOrderPushTest.row(screen, 0).findViewById(R.id.acceptbutton).performClick();
    RiderJourney.waitForCall(server, "/api/auth/authorization/v2/checkout");
    // The session ID is cleared after the checkout call, not when it is sent, so the test polls
    // for it.
    RiderJourney.waitUntil(100, () -> AppCommon.getInstance().loadSessionId(app).isEmpty());

    assertFalse(AppCommon.getInstance().isCheckedIn(app));
    assertEquals("", AppCommon.getInstance().loadSessionId(app));
    // After checkout the notification list holds no orders, not even the one just accepted.
    assertEquals(0, NotificationActivity.notificationList2.size());
  }
}
