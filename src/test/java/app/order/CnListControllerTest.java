package app.order;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.ExpandableListView;

import com.pridatro.drarotro.Activity.NotificationActivity;
import com.pridatro.drarotro.Activity.RiderMainActivity;
import com.pridatro.drarotro.AppStartTest;
import com.pridatro.drarotro.OrderNotification.NewOrderPushTest;
import com.pridatro.drarotro.R;
import com.pridatro.drarotro.RiderJourney;
import com.pridatro.drarotro.ui.OrderProcessActivity;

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
import org.robolectric.shadows.ShadowDialog;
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
    android.app.Activity first = RiderJourney.home(server);
    NewOrderPushTest.forgetOrders();
    NotificationActivity offer = NewOrderPushTest.receivePush(NewOrderPushTest.orderPush("ORD1001"));
    NewOrderPushTest.row(offer, 0).findViewById(R.id.acceptbutton).performClick();
    RiderJourney.waitForCall(server, "processorder");
    com.pridatro.drarotro.Activity.RiderMainActivityTest.waitForNewOrderCard(first);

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
    // the rider's open trip still waits for its QR code scan
    assertEquals("QR code scan is pending for trip TRIP501 (client 1).",
        ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
  }

  private static List<Order> shownOrders() {
    List<Order> shown = new ArrayList<>();
    if (PendingOrderFragment.expandableAdapter == null) return shown;
    for (ExpressPendingGroup group : PendingOrderFragment.expandableAdapter.displayedGroups) shown.addAll(group.getValue());
    return shown;
  }

  @Test
  public void deliveringAPickedOrderFromThePendingListOpensItsDeliveryScreen() throws Exception {
    // the rider picked ORD1002 a minute ago
    server.store().find("orders", "orderId", "ORD1002").addProperty("status", "4");
    server.store().find("orders", "orderId", "ORD1002").addProperty("updatedAt", String.valueOf(System.currentTimeMillis() - 60_000));
    android.app.Activity first = RiderJourney.home(server);
    NewOrderPushTest.forgetOrders();
    NotificationActivity offer = NewOrderPushTest.receivePush(NewOrderPushTest.orderPush("ORD1001"));
    NewOrderPushTest.row(offer, 0).findViewById(R.id.acceptbutton).performClick();
    RiderJourney.waitForCall(server, "processorder");
    com.pridatro.drarotro.Activity.RiderMainActivityTest.waitForNewOrderCard(first);
    Activity home = Robolectric.buildActivity(RiderMainActivity.class,
        new Intent(offer, RiderMainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).setup().get();
    ShadowLooper.idleMainLooper();
    home.findViewById(R.id.pendingPrevButton).performClick();
    RiderJourney.waitForCall(server, "lazyLoaderOrder");
    for (int i = 0; i < 30 && shownOrders().size() < 2; i++) {
      Thread.sleep(100);
      ShadowLooper.idleMainLooper();
    }

    // the rider taps deliver on ORD1002's row
    ExpandableListView list = home.findViewById(R.id.pendingOrderList);
    View row = null;
    List<ExpressPendingGroup> groups = PendingOrderFragment.expandableAdapter.displayedGroups;
    for (int g = 0; g < groups.size(); g++) {
      for (int c = 0; c < groups.get(g).getValue().size(); c++) {
        if (groups.get(g).getValue().get(c).getOrderId().equals("ORD1002")) {
          row = PendingOrderFragment.expandableAdapter.getChildView(g, c, false, null, list);
        }
      }
    }
    row.findViewById(R.id.pendingOrderDeliver).performClick();
    ShadowLooper.idleMainLooper();

    Intent screen;
    do {
      screen = RiderJourney.nextStartedActivity();
    } while (screen != null && !OrderProcessActivity.class.getName().equals(screen.getComponent().getClassName()));
    assertEquals("DeliverOrderDetailsFragment", screen.getStringExtra("fragmentTag"));
    Order order = screen.getParcelableExtra("Order");
    assertEquals("ORD1002", order.getOrderId());
  }
}
