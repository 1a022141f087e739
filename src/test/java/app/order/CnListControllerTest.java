package app.order;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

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
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.StandInServer;

/** The home's pending-orders tab, which pages the rider's orders from the server (CnListController). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStartTest.PlayServicesPresent.class)
public class CnListControllerTest {

  private StandInServer server;

  @Before
  public void startServer() throws Exception {
    server = StandInServer.start();
    app.deliver.DeliverOrderTest.freshApp();
  }

  @After
  public void stopServer() throws Exception {
    NewOrderPushTest.forgetOrders();
    server.stop();
    app.deliver.DeliverOrderTest.freshApp();
  }

  @Test
  public void thePendingTabListsTheRidersOrdersFromTheServer() throws Exception {
    Activity home = RiderJourney.home(server);
    NewOrderPushTest.forgetOrders();
    // the rider picks up ORD1001 from the new-order card; the orders tab then lists the pending orders
    app.deliver.DeliverOrderTest.pickUp(server, home, app.deliver.DeliverOrderTest.tripPush("ORD1001", "1"));

    // the rider pages the list: the server's pending orders are fetched and kept; ORD1009, which he picked up
    // before this phone held it, shows, the server's offers (ORD1002) do not
    com.google.gson.JsonObject earlier = server.store().find("orders", "orderId", "ORD1002").deepCopy();
    earlier.addProperty("orderId", "ORD1009");
    earlier.addProperty("status", "5");
    earlier.addProperty("updatedAt", String.valueOf(System.currentTimeMillis()));
    server.store().add("orders", earlier);
    int loads = app.deliver.DeliverOrderTest.calls(server, "lazyLoaderOrder");
    home.findViewById(R.id.pendingPrevButton).performClick();
    app.deliver.DeliverOrderTest.waitForMore(server, "lazyLoaderOrder", loads);
    RiderJourney.waitUntil(() -> shownOrders().size() >= 2);

    List<String> ids = new ArrayList<>();
    for (Order o : shownOrders()) ids.add(o.getOrderId());
    assertEquals(List.of("ORD1001", "ORD1009"), ids);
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
}
