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
import com.pridatro.drarotro.OrderNotification.NewOrderPushTest;
import com.pridatro.drarotro.AppStartTest;
import com.pridatro.drarotro.R;
import com.pridatro.drarotro.RiderJourney;
import com.pridatro.drarotro.ui.OrderProcessActivity;

import java.util.Collections;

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

  /** From the rider's home, the accepted order ORD1002's card on the orders tab, and its pick button. */
  private RecyclerView openPickList() throws Exception {
    Activity home = RiderJourney.home(server);
    NewOrderPushTest.forgetOrders();
    NotificationActivity offer = NewOrderPushTest.receivePush(NewOrderPushTest.orderPush("ORD1002"));
    NewOrderPushTest.row(offer, 0).findViewById(R.id.acceptbutton).performClick();
    RiderJourney.waitForCall(server, "processorder");
    ShadowLooper.idleMainLooper();
    home.findViewById(R.id.newOrderPickButton).performClick();
    Intent intent;
    do {
      intent = RiderJourney.nextStartedActivity();
    } while (intent != null && !OrderProcessActivity.class.getName().equals(intent.getComponent().getClassName()));
    assertEquals("PickOrderDetailsFragment", intent.getStringExtra("fragmentTag"));
    assertTrue(server.calls().contains("getItemRejectionList"));
    OrderProcessActivity screen = Robolectric.buildActivity(OrderProcessActivity.class, intent).setup().get();
    RiderJourney.waitForCall(server, "getOrderList");
    RecyclerView list = screen.findViewById(R.id.rv_order_list);
    list.measure(0, 0);
    list.layout(0, 0, 1000, 2000);
    return list;
  }

  /** Taps PROCEED, checks the summary's counts going and staying back, and confirms. */
  private void proceedAndConfirm(String going, String back) throws Exception {
    // PROCEED shows the green the code gives it, no theme tint over it, under its white words.
    android.widget.Button proceed = list.getRootView().findViewById(R.id.btn_save_proceed);
    assertEquals(null, proceed.getBackgroundTintList());
    assertTrue(androidx.core.graphics.ColorUtils.calculateContrast(proceed.getCurrentTextColor(),
        ((android.graphics.drawable.GradientDrawable) proceed.getBackground()).getColor().getDefaultColor()) >= 4.5);
    RiderJourney.tap(proceed);
    RiderJourney.waitForCall(server, "getConfirmationData");
    Dialog summary = ShadowDialog.getLatestDialog();
    assertEquals(going, ((TextView) summary.findViewById(R.id.tv_toteCount_value)).getText().toString());
    assertEquals(back, ((TextView) summary.findViewById(R.id.tv_UD_toteCount_value)).getText().toString());
    assertEquals("PICKED", ((TextView) summary.findViewById(R.id.tv_delivered)).getText().toString());
    // Confirming asks the server for the next step; with nothing more to do the orders move on.
    summary.findViewById(R.id.btn_confirm).performClick();
    RiderJourney.waitForCall(server, "onConfirmation");
    RiderJourney.waitForCall(server, "processWaypoint");
  }

  private RecyclerView list;

  @Test
  public void riderPicksUpTheOrder() throws Exception {
    list = openPickList();
    assertEquals(2, list.getAdapter().getItemCount());
    assertEquals("Order Id - ORD1001",
        ((TextView) list.getChildAt(0).findViewById(R.id.tv_order_id)).getText().toString());
    // The order's info opens its items.
    RiderJourney.tap(list.getChildAt(0).findViewById(R.id.iv_order_info));
    Intent info = RiderJourney.nextStartedActivity();
    assertEquals("PickItemDetailsFragment", info.getStringExtra("fragmentTag"));
    OrderProcessActivity items = Robolectric.buildActivity(OrderProcessActivity.class, info).setup().get();
    RiderJourney.waitForCall(server, "getItemList");
    RecyclerView rows = items.findViewById(R.id.recyclerview);
    RiderJourney.waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() >= 2);
    assertEquals(2, rows.getAdapter().getItemCount());
    assertEquals("Order Id - ORD1001", ((TextView) items.findViewById(R.id.headertext)).getText().toString());
    assertTrue(items.findViewById(R.id.closebuttonnew).isShown());
    proceedAndConfirm("2", "0");
    assertEquals("5", server.store().find("orders", "orderId", "ORD1002").get("status").getAsString());
  }

  @Test
  public void riderLeavesTheOrderBackWithAReason() throws Exception {
    list = openPickList();
    // Unticking ORD1002 asks for the reason; the rider picks the first one.
    list.getChildAt(1).findViewById(R.id.cb_accept_reject).performClick();
    ListView reasons = ShadowDialog.getLatestDialog().findViewById(R.id.dialoglist);
    assertEquals("Damaged item", reasons.getAdapter().getItem(0));
    reasons.performItemClick(null, 0, 0);
    RiderJourney.waitForCall(server, "processSingleOrder");
    assertEquals("11", server.store().find("orders", "orderId", "ORD1002").get("reasonId").getAsString());
    // The search's cross clears what the rider typed, and the list is asked for again.
    EditText search = list.getRootView().findViewById(R.id.searchedittext);
    search.setText("ORD1002");
    int lists = Collections.frequency(server.calls(), "getOrderList");
    RiderJourney.tap(list.getRootView().findViewById(R.id.crosslayout));
    assertEquals("", search.getText().toString());
    RiderJourney.waitUntil(() -> Collections.frequency(server.calls(), "getOrderList") != lists);
    assertTrue(Collections.frequency(server.calls(), "getOrderList") > lists);
    proceedAndConfirm("1", "1");
    assertEquals("8", server.store().find("orders", "orderId", "ORD1002").get("status").getAsString());
  }
}
