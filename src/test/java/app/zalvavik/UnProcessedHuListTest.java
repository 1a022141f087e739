/*
 * Tests the pending HU list screen end to end against a StandInServer that is started before each
 * test and stopped after it. Both tests log the rider in to home, push ORD1001 with its customerId
 * set to the order, accept it, and wait until OrderManager holds the order as SYNCED in sync slot
 * 0. That stored Order is then parcelled into an OrderProcessActivity intent carrying the fragment
 * tag. The first test checks the header and the two rows the server returns. The second points the
 * base URL at a dead address while the rider drags for another page, and checks the list still
 * holds two rows once the fragment's loadingMore flag clears.
 */
package app.zalvavik;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pridatro.drarotro.AppStartTest;
import com.pridatro.drarotro.OrderNotification.NewOrderPushTest;
import com.pridatro.drarotro.R;
import com.pridatro.drarotro.RiderJourney;
import com.pridatro.drarotro.Activity.NotificationActivity;
import com.pridatro.drarotro.ui.OrderProcessActivity;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import order.Order;
import order.OrderManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import stubs.server.StandInServer;

/**
 * The pending HU list of an order. Nothing in the app opens it: the test starts OrderProcessActivity
 * with the fragment tag and the "Order" extra its own switch reads, as BaseActivity's other openers build them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStartTest.PlayServicesPresent.class)
public class UnProcessedHuListTest {

  private StandInServer server;

  @Before
  public void startServer() throws Exception {
    server = StandInServer.start();
  }

  @After
  public void stopServer() {
    // JUnit runs @After even when the test body threw, so the orders are forgotten before the
    // server goes, whatever the test's outcome.
    NewOrderPushTest.forgetOrders();
    server.stop();
  }

  @Test
  public void riderSeesTheHusOfTheOrderNotScannedYet() throws Exception {
    android.app.Activity home = RiderJourney.home(server);
    // Runs after the login journey has reached home and before ORD1001 is pushed, so the offer
    // built next starts from orders forgotten at this point.
    NewOrderPushTest.forgetOrders();
    // ORD1001 (packed in HU1001A and HU1001B) is pushed to the rider, the drop's customer being the order.
    Map<String, String> push = NewOrderPushTest.orderPush("ORD1001");
    push.put("customerId", "ORD1001");
    NotificationActivity offer = NewOrderPushTest.receivePush(push);
    NewOrderPushTest.row(offer, 0).findViewById(R.id.acceptbutton).performClick();
    // The accept click only sends the request; this wait lets the processorder call reach the
    // server before the local order is checked.
    RiderJourney.waitForCall(server, "processorder");
    // Sync slot 0 reads SYNCED only after the server has answered the accept, so the Order
    // parcelled below carries that confirmed state.
    RiderJourney.waitUntil(() -> OrderManager.getInstance().getOrderList(true).stream()
        .anyMatch(o -> "ORD1001".equals(o.getOrderId()) && "SYNCED".equals(o.getSyncStatus(0))));
    Order order = null;
    // Keeps the last ORD1001 in the list. The wait above returns only once a matching order
    // exists, so order is set when the loop ends.
    for (Order o : OrderManager.getInstance().getOrderList(true)) {
      if ("ORD1001".equals(o.getOrderId())) order = o;
    }

    Bundle bundle = new Bundle();
    bundle.putParcelable("Order", order);
    // OrderProcessActivity picks the fragment to show from "fragmentTag"; putExtras copies the
    // bundle's "Order" parcelable into the same intent.
    Intent intent = new Intent(home, OrderProcessActivity.class).putExtra("fragmentTag", "UnProcessedHuListFragment");
    intent.putExtras(bundle);
    // setup() takes the activity through create, start, resume and visible, so the fragment is
    // attached and can make its first request.
    OrderProcessActivity screen = Robolectric.buildActivity(OrderProcessActivity.class, intent).setup().get();
    // The fragment asks the server for the order's HUs with this call; the rows are filled from
    // its reply.
    RiderJourney.waitForCall(server, "getUnProcessedHuList");

    assertEquals("PENDING HU LIST", ((TextView) screen.findViewById(R.id.headertext)).getText().toString());
    RecyclerView list = screen.findViewById(R.id.digitalitemrecyclerview);
    // The adapter is set or filled only after the reply, so the test polls until it exists and
    // reports both HUs.
    RiderJourney.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
    // RecyclerView creates no child views until it is measured and laid out; measure(0, 0) passes
    // UNSPECIFIED specs, and the 1000x2000 layout then leaves room for both rows.
    list.measure(0, 0);
    list.layout(0, 0, 1000, 2000);
    assertEquals(2, list.getAdapter().getItemCount());
    // Child 1 is the second row, HU1001B; the text keeps the row's own "HU ID  -   " prefix, with
    // its two and three spaces.
    assertEquals("HU ID  -   HU1001B", ((TextView) list.getChildAt(1).findViewById(R.id.orderidtext)).getText().toString());
  }

  @Test
  public void aPageThatFailsLeavesNoLoadingRowInThePendingHuList() throws Exception {
    android.app.Activity home = RiderJourney.home(server);
    NewOrderPushTest.forgetOrders();
    Map<String, String> push = NewOrderPushTest.orderPush("ORD1001");
    push.put("customerId", "ORD1001");
    NotificationActivity offer = NewOrderPushTest.receivePush(push);
    NewOrderPushTest.row(offer, 0).findViewById(R.id.acceptbutton).performClick();
    RiderJourney.waitForCall(server, "processorder");
    RiderJourney.waitUntil(() -> OrderManager.getInstance().getOrderList(true).stream()
        .anyMatch(o -> "ORD1001".equals(o.getOrderId()) && "SYNCED".equals(o.getSyncStatus(0))));
    Order order = null;
    for (Order o : OrderManager.getInstance().getOrderList(true)) {
      if ("ORD1001".equals(o.getOrderId())) order = o;
    }
    Bundle bundle = new Bundle();
    bundle.putParcelable("Order", order);
    Intent intent = new Intent(home, OrderProcessActivity.class).putExtra("fragmentTag", "UnProcessedHuListFragment");
    intent.putExtras(bundle);
    OrderProcessActivity screen = Robolectric.buildActivity(OrderProcessActivity.class, intent).setup().get();
    RecyclerView list = screen.findViewById(R.id.digitalitemrecyclerview);
    RiderJourney.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
    list.measure(0, 0);
    list.layout(0, 0, 1000, 2000);

    // With the network down the rider drags the list for another page, which does not come.
    System.setProperty(StandInServer.BASE_PROPERTY, "http://127.0.0.1:9/");
    // Down, move and up share one downTime and run over 100 ms, dragging the finger from y=100 to
    // y=400 at x=500, a 300-pixel pull on the list.
    long now = SystemClock.uptimeMillis();
    list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 500, 100, 0));
    list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 500, 400, 0));
    list.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 500, 400, 0));
    // Runs what the gesture posted to the main looper over 200 ms of looper time, so the page
    // request can start before the fragment is checked.
    ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
    // Finds the fragment by type among the activity's fragments; get() throws if none is attached.
    UnProcessedHuListFragment hus = (UnProcessedHuListFragment) screen.getSupportFragmentManager().getFragments().stream()
        .filter(f -> f instanceof UnProcessedHuListFragment).findFirst().get();
    // loadingMore drops back to false once the failed page request has been handled, so the row
    // count read below is final.
    RiderJourney.waitUntil(() -> !hus.loadingMore);
    // Restored before the assertion, so a wrong count still leaves the property pointing at this
    // test's server.
    System.setProperty(StandInServer.BASE_PROPERTY, server.baseUrl());
    // Still two rows: the failed page left nothing added to the HU rows.
    assertEquals(2, list.getAdapter().getItemCount());
  }
}
