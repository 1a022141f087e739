package app.cart.deliver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import app.deliver.DeliverOrderTest;

import com.pridatro.drarotro.Activity.BaseActivity;
import com.pridatro.drarotro.Activity.RiderMainActivityTest;
import com.pridatro.drarotro.AppStartTest;
import com.pridatro.drarotro.OrderNotification.NewOrderPushTest;
import com.pridatro.drarotro.R;
import com.pridatro.drarotro.RiderJourney;
import com.pridatro.drarotro.ui.OrderProcessActivity;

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
 * Delivering the totes of a cart's orders (CartDeliverOrderFragment, CartDeliverItemDialog). The app opens
 * the cart from the activity log's item button, for a reliance order (OrdrForSpecialClient "2") of the cart
 * approach (is_cart_approach "1") with an item list, in its information mode, where the rider sees the cart's
 * orders and their items. Nothing passes the return mode ("1") whose button delivers all totes, so that test
 * calls BaseActivity.showCartDeliverOrder itself. That button names the drop by Order.getOrderReference, a
 * value no column or push field fills: the test's order carries it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStartTest.PlayServicesPresent.class)
public class CartDeliverTest {

  private StandInServer server;

  @Before
  public void startServer() throws Exception {
    server = StandInServer.start();
    DeliverOrderTest.freshApp();
  }

  @After
  public void stopServer() throws Exception {
    NewOrderPushTest.forgetOrders();
    server.stop();
    DeliverOrderTest.freshApp();
  }

  @Test
  public void riderDeliversAllTotesOfTheCartInItsReturnMode() throws Exception {
    // The rider accepts ORD1001 (client 1) and picks it up from the home's new-order card, its drop being the
    // order itself; the cart opens in its return mode, which nothing in the app passes.
    BaseActivity home = (BaseActivity) RiderJourney.home(server);
    NewOrderPushTest.forgetOrders();
    DeliverOrderTest.pickUp(server, home, DeliverOrderTest.tripPush("ORD1001", "1"));
    Order order = new Order();
    order.setOrderId("ORD1001");
    order.setClientId("1");
    order.setOrderReference("ORD1001");
    home.showCartDeliverOrder(order, "", "1", 0, 1);
    OrderProcessActivity screen = Robolectric.buildActivity(OrderProcessActivity.class,
        DeliverOrderTest.next("OrderProcessActivity")).setup().get();
    DeliverOrderTest.waitForMore(server, "getOrderList", 1);
    assertEquals("RETURN", ((TextView) screen.findViewById(R.id.headertext)).getText().toString());

    // Delivering all its totes reaches the stand-in, which records ORD1001 delivered (6).
    screen.findViewById(R.id.returnAll).performClick();
    DeliverOrderTest.waitForMore(server, "processWaypoint", 1);
    assertEquals("6", server.store().find("orders", "orderId", "ORD1001").get("status").getAsString());
  }

  @Test
  public void activityLogsItemButtonOpensTheCartOfACartApproachOrder() throws Exception {
    Activity home = RiderJourney.home(server);
    NewOrderPushTest.forgetOrders();
    java.util.Map<String, String> push = NewOrderPushTest.orderPush("ORD1001");
    push.put("OrdrForSpecialClient", "2");
    push.put("is_cart_approach", "1");
    push.put("OrderItemDetails", "[{\"sku_id\":\"SKU11\",\"sku_name\":\"Toor dal 1 kg\",\"quantity\":\"2\"}]");
    DeliverOrderTest.accept(server, push);

    ExpandableListView list = RiderMainActivityTest.activityLogList(home);
    View row = list.getExpandableListAdapter().getChildView(0, 0, true, null, list);
    row.findViewById(R.id.orderitemimage).performClick();

    OrderProcessActivity screen = Robolectric.buildActivity(OrderProcessActivity.class,
        DeliverOrderTest.next("OrderProcessActivity")).setup().get();
    RiderJourney.waitForCall(server, "getOrderList");
    RiderJourney.waitUntil(() -> ((RecyclerView) screen.findViewById(R.id.rv_order_list)).getAdapter().getItemCount() == 1);
    assertEquals("INFO", ((TextView) screen.findViewById(R.id.headertext)).getText().toString());
    // The cart holds the order it is opened for, the rider's accepted ORD1001.
    RecyclerView orders = laidOut(screen.findViewById(R.id.rv_order_list));
    assertEquals(1, orders.getAdapter().getItemCount());
    assertEquals("Order Id - ORD1001", ((TextView) orders.getChildAt(0).findViewById(R.id.tv_order_id)).getText().toString());

    // Opening the order lists its items.
    orders.getChildAt(0).performClick();
    RiderJourney.waitForCall(server, "getItemList");
    RiderJourney.waitUntil(() -> ((RecyclerView) ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("CartDeliverItemDialog"))
        .requireView().findViewById(R.id.orderItemListView)).getAdapter().getItemCount() == 2);
    View items = ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("CartDeliverItemDialog")).getView();
    assertEquals("Order Id - ORD1001", ((TextView) items.findViewById(R.id.orderidtext)).getText().toString());
    RecyclerView rows = laidOut(items.findViewById(R.id.orderItemListView));
    assertTrue(rows.isShown());
    assertEquals(2, rows.getAdapter().getItemCount());
    assertEquals("Toor dal 1 kg", ((TextView) rows.getChildAt(1).findViewById(R.id.name)).getText().toString());
  }

  private static RecyclerView laidOut(RecyclerView list) {
    list.measure(0, 0);
    list.layout(0, 0, 1000, 2000);
    return list;
  }
}
