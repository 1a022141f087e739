package app.order;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.pridatro.drarotro.Activity.NotificationActivity;
import com.pridatro.drarotro.Activity.RiderMainActivity;
import com.pridatro.drarotro.AppStartTest;
import com.pridatro.drarotro.OrderNotification.NewOrderPushTest;
import com.pridatro.drarotro.R;
import com.pridatro.drarotro.RiderJourney;

import app.pendingorder.PendingOrderFragment;
import com.pridatro.drarotro.PojoClasses.ExpressPendingGroup;

import java.util.ArrayList;
import java.util.List;

import order.Order;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import stubs.server.StandInServer;

/** The home's pending-orders tab, which pages the rider's orders from the server (CnListController). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStartTest.PlayServicesPresent.class)
public class CnListControllerTest {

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
  public void thePendingTabListsTheRidersOrdersFromTheServer() throws Exception {
    RiderJourney.home(server);
    NewOrderPushTest.forgetOrders();
    NotificationActivity offer = NewOrderPushTest.receivePush(NewOrderPushTest.orderPush("ORD1001"));
    NewOrderPushTest.row(offer, 0).findViewById(R.id.acceptbutton).performClick();
    RiderJourney.waitForCall(server, "processorder");

    // back on the home, whose orders tab now holds the pending orders
    Activity home = Robolectric.buildActivity(RiderMainActivity.class,
        new Intent(offer, RiderMainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).setup().get();
    ShadowLooper.idleMainLooper();
    assertEquals(1, shownOrders().size());

    // the rider pages the list: the server's pending orders are fetched and kept
    home.findViewById(R.id.pendingPrevButton).performClick();
    RiderJourney.waitForCall(server, "lazyLoaderOrder");
    for (int i = 0; i < 30 && shownOrders().size() < 2; i++) {
      Thread.sleep(100);
      ShadowLooper.idleMainLooper();
    }

    List<String> ids = new ArrayList<>();
    for (Order o : shownOrders()) ids.add(o.getOrderId());
    assertEquals(List.of("ORD1001", "ORD1002"), ids);
  }

  private static List<Order> shownOrders() {
    List<Order> shown = new ArrayList<>();
    if (PendingOrderFragment.expandableAdapter == null) return shown;
    for (ExpressPendingGroup group : PendingOrderFragment.expandableAdapter.displayedGroups) shown.addAll(group.getValue());
    return shown;
  }
}
