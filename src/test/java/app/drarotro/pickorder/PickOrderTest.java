package app.drarotro.pickorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pridatro.drarotro.Activity.NotificationActivity;
import com.pridatro.drarotro.Activity.RiderMainActivityTest;
import com.pridatro.drarotro.OrderNotification.NewOrderPushTest;
import com.pridatro.drarotro.AppStartTest;
import com.pridatro.drarotro.R;
import com.pridatro.drarotro.RiderJourney;
import com.pridatro.drarotro.ui.OrderProcessActivity;

import app.deliver.DeliverOrderTest;

import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.server.StandInServer;

/** Picking up the rider's orders: the pick list from the stand-in, the pick summary, then picked or left back. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStartTest.PlayServicesPresent.class)
public class PickOrderTest {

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

  /** From the rider's home, the accepted order ORD1002's card on the orders tab, and its pick button: the pick list. */
  private RecyclerView openPickList() throws Exception {
    Activity home = RiderJourney.home(server);
    NewOrderPushTest.forgetOrders();
    NotificationActivity offer = NewOrderPushTest.receivePush(NewOrderPushTest.orderPush("ORD1002"));
    NewOrderPushTest.row(offer, 0).findViewById(R.id.acceptbutton).performClick();
    RiderMainActivityTest.waitForNewOrderCard(home);
    RiderJourney.tap(home.findViewById(R.id.newOrderPickButton));
    Intent intent = DeliverOrderTest.next("OrderProcessActivity");
    assertEquals("PickOrderDetailsFragment", intent.getStringExtra("fragmentTag"));
    assertTrue(server.calls().contains("getItemRejectionList"));
    screen = Robolectric.buildActivity(OrderProcessActivity.class, intent).setup().get();
    return DeliverOrderTest.listed(screen);
  }

  /** Taps PROCEED, checks the summary's counts going and staying back, and confirms: the stand-in's ORD1002 moves to the status. */
  private void proceedAndConfirm(String going, String back, String status) throws Exception {
    // PROCEED shows the green the code gives it, no theme tint over it, under its white words.
    android.widget.Button proceed = list.getRootView().findViewById(R.id.btn_save_proceed);
    assertEquals(null, proceed.getBackgroundTintList());
    assertTrue(androidx.core.graphics.ColorUtils.calculateContrast(proceed.getCurrentTextColor(),
        ((android.graphics.drawable.GradientDrawable) proceed.getBackground()).getColor().getDefaultColor()) >= 4.5);
    Dialog summary = DeliverOrderTest.proceed(screen);
    assertEquals(going, ((TextView) summary.findViewById(R.id.tv_toteCount_value)).getText().toString());
    assertEquals(back, ((TextView) summary.findViewById(R.id.tv_UD_toteCount_value)).getText().toString());
    assertEquals("PICKED", ((TextView) summary.findViewById(R.id.tv_delivered)).getText().toString());
    // Confirming asks the server for the next step; with nothing more to do the order moves on.
    RiderJourney.tap(summary.findViewById(R.id.btn_confirm));
    RiderJourney.waitUntil(() -> status.equals(status("ORD1002")));
    assertEquals(status, status("ORD1002"));
  }

  private OrderProcessActivity screen;
  private RecyclerView list;

  @Test
  public void riderPicksUpTheOrder() throws Exception {
    list = openPickList();
    // Only the order the list is opened for, ORD1002.
    DeliverOrderTest.listedAlone(screen, "ORD1002");
    // The order's info opens its items.
    RiderJourney.tap(list.getChildAt(0).findViewById(R.id.iv_order_info));
    Intent info = RiderJourney.nextStartedActivity();
    assertEquals("PickItemDetailsFragment", info.getStringExtra("fragmentTag"));
    OrderProcessActivity items = Robolectric.buildActivity(OrderProcessActivity.class, info).setup().get();
    RecyclerView rows = items.findViewById(R.id.recyclerview);
    RiderJourney.waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() >= 1);
    assertEquals(1, rows.getAdapter().getItemCount());
    assertEquals("Order Id - ORD1002", ((TextView) items.findViewById(R.id.headertext)).getText().toString());
    assertTrue(items.findViewById(R.id.closebuttonnew).isShown());
    proceedAndConfirm("1", "0", "5");
  }

  @Test
  public void riderLeavesTheOrderBackWithAReason() throws Exception {
    list = openPickList();
    // Unticking ORD1002 asks for the reason; the rider picks the first one.
    list.getChildAt(0).findViewById(R.id.cb_accept_reject).performClick();
    ListView reasons = RiderJourney.dialogWith(R.id.dialoglist).findViewById(R.id.dialoglist);
    assertEquals("Damaged item", reasons.getAdapter().getItem(0));
    reasons.performItemClick(null, 0, 0);
    RiderJourney.waitUntil(() -> server.store().find("orders", "orderId", "ORD1002").has("reasonId"));
    assertEquals("11", server.store().find("orders", "orderId", "ORD1002").get("reasonId").getAsString());
    // The search's cross clears what the rider typed, and the list is asked for again.
    EditText search = list.getRootView().findViewById(R.id.searchedittext);
    search.setText("ORD1002");
    int lists = Collections.frequency(server.calls(), "getOrderList");
    RiderJourney.tap(list.getRootView().findViewById(R.id.crosslayout));
    assertEquals("", search.getText().toString());
    RiderJourney.waitUntil(() -> Collections.frequency(server.calls(), "getOrderList") != lists);
    assertTrue(Collections.frequency(server.calls(), "getOrderList") > lists);
    // The summary counts it alone, back; confirmed, it is rejected.
    proceedAndConfirm("0", "1", "8");
  }

  @Test
  public void riderPicksUpAndDeliversTwoAcceptedOrdersOneAfterTheOther() throws Exception {
    Activity home = RiderJourney.home(server);
    NewOrderPushTest.forgetOrders();
    // Two new orders of the rider at the stand-in (ORD1002's, prepaid), pushed on trip TRIP501 and accepted.
    for (String id : new String[]{"ORD5501", "ORD5502"}) {
      com.google.gson.JsonObject order = server.store().find("orders", "orderId", "ORD1002").deepCopy();
      order.addProperty("orderId", id);
      server.store().add("orders", order);
      DeliverOrderTest.accept(server, DeliverOrderTest.tripPush(id, "2"));
    }
    // The card shows one, picked up; it comes again with the other, picked up too.
    java.util.List<String> picked = new java.util.ArrayList<>();
    picked.add(DeliverOrderTest.pickFromCard(server, home));
    picked.add(DeliverOrderTest.pickFromCard(server, home));
    Collections.sort(picked);
    assertEquals("[ORD5501, ORD5502]", picked.toString());
    assertEquals("5", status("ORD5501"));
    assertEquals("5", status("ORD5502"));
    // The home then lists both.
    DeliverOrderTest.waitForPendingList(home);
    RiderJourney.waitUntil(() -> DeliverOrderTest.pendingOrders().size() == 2);
    assertEquals("[ORD5501, ORD5502]", DeliverOrderTest.pendingOrders().toString());
    // Each is delivered from there alone, the other staying picked; the second's drop list does not list the first.
    deliverFromHome(home, "ORD5501");
    assertEquals("5", status("ORD5502"));
    deliverFromHome(home, "ORD5502");
  }

  @Test
  public void draggingTheItemsTowardTheirEndFromTheTopAsksForNoOtherPage() throws Exception {
    // ORD1002 with eleven items: its first page holds ten, and another page follows.
    com.google.gson.JsonArray stored = server.store().find("orders", "orderId", "ORD1002").getAsJsonArray("items");
    for (int i = 1; i <= 10; i++) {
      com.google.gson.JsonObject item = stored.get(0).getAsJsonObject().deepCopy();
      item.addProperty("sku", "MED-7" + i);
      stored.add(item);
    }
    list = openPickList();
    RiderJourney.tap(list.getChildAt(0).findViewById(R.id.iv_order_info));
    OrderProcessActivity items = Robolectric.buildActivity(OrderProcessActivity.class, RiderJourney.nextStartedActivity()).setup().get();
    RecyclerView rows = items.findViewById(R.id.recyclerview);
    RiderJourney.waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 10);
    rows.measure(0, 0);
    rows.layout(0, 0, 1000, 300);
    // The first rows show; the rider's finger goes up a little, toward the list's end, and rests.
    long now = android.os.SystemClock.uptimeMillis();
    rows.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 500, 250, 0));
    rows.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_MOVE, 500, 220, 0));
    org.robolectric.shadows.ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS);
    rows.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 1000, android.view.MotionEvent.ACTION_UP, 500, 220, 0));
    assertEquals(0, ((androidx.recyclerview.widget.LinearLayoutManager) rows.getLayoutManager()).findFirstVisibleItemPosition());
    PickItemDetailsFragment fragment = (PickItemDetailsFragment) items.getSupportFragmentManager().getFragments().stream()
        .filter(f -> f instanceof PickItemDetailsFragment).findFirst().get();
    assertEquals(false, fragment.loadingMore);
  }

  /** The order's status at the stand-in. */
  private String status(String orderId) {
    return server.store().find("orders", "orderId", orderId).get("status").getAsString();
  }

  /**
   * Deliver on the order's row of the home's pending list: the drop list holds the order alone and the drop summary
   * counts it going; its confirm delivers it (6).
   */
  private void deliverFromHome(Activity home, String orderId) throws Exception {
    OrderProcessActivity drop = DeliverOrderTest.openDrop(server, home, orderId);
    DeliverOrderTest.listedAlone(drop, orderId);
    Dialog summary = DeliverOrderTest.dropSummary(server, drop);
    assertEquals("1", ((TextView) summary.findViewById(R.id.tv_toteCount_value)).getText().toString());
    DeliverOrderTest.confirm(server, summary);
    RiderJourney.waitUntil(() -> "6".equals(status(orderId)));
    assertEquals("6", status(orderId));
    DeliverOrderTest.finishedScreensClose();
  }
}
