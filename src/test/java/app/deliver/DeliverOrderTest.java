package app.deliver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pridatro.drarotro.Activity.NotificationActivity;
import com.pridatro.drarotro.Activity.RiderMainActivityTest;
import com.pridatro.drarotro.OrderNotification.NewOrderPushTest;
import com.pridatro.drarotro.PojoClasses.ExpressPendingGroup;
import com.pridatro.drarotro.AppStartTest;
import com.pridatro.drarotro.R;
import com.pridatro.drarotro.RiderJourney;
import com.pridatro.drarotro.ui.OrderProcessActivity;

import app.pendingorder.PendingOrderFragment;
import order.Order;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import stubs.server.StandInServer;

/** Delivering a picked order: the drop list from the stand-in, the drop summary, then its consignments to hand over, or, with none, the delivery itself. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStartTest.PlayServicesPresent.class)
public class DeliverOrderTest {

  private StandInServer server;

  @Before
  public void startServer() throws Exception {
    server = StandInServer.start();
    freshApp();
  }

  @After
  public void stopServer() throws Exception {
    NewOrderPushTest.forgetOrders();
    server.stop();
    freshApp();
  }

  /**
   * A fresh start of the app holds no rejection reasons yet, no pending-orders controller, no e-way
   * bill list and no button choice.
   */
  public static void freshApp() throws Exception {
    app.common.AppCommon.getInstance().rejectionData = null;
    java.lang.reflect.Field controller = app.order.CnListController.class.getDeclaredField("sharedInstance");
    controller.setAccessible(true);
    controller.set(null, null);
    app.common.AppCommon.getInstance().cartCharges = null;
    app.common.AppCommon.getInstance().whichButtonClicked = 0;
    app.common.AppCommon.getInstance().currentFlow = 0;
    screens.clear();
  }

  /**
   * The rider delivers the picked ORD1001 through its consignment list: once both CNs are checked, the
   * drop summary's confirm opens the order's asset to take back (AssetCollectionTest collects it); the asset list.
   */
  public static Dialog deliverThroughConsignmentList(StandInServer server) throws Exception {
    OrderProcessActivity screen = openDropList(server, "ORD1001", "1");
    assertTrue(server.calls().contains("getItemRejectionList"));

    // ORD1001 alone: the drop list holds the order it is opened for.
    RecyclerView list = listed(screen);
    assertEquals(1, list.getAdapter().getItemCount());
    // The order's info shows which order the row is.
    list.getChildAt(0).findViewById(R.id.iv_order_info).performClick();
    ShadowLooper.idleMainLooper();
    androidx.fragment.app.DialogFragment info = (androidx.fragment.app.DialogFragment)
        screen.getSupportFragmentManager().findFragmentByTag("InfoDialogFragment");
    assertEquals("ORD1001", ((TextView) info.requireView().findViewById(R.id.spdoidname)).getText().toString());
    info.dismiss();
    ShadowLooper.idleMainLooper();

    // PROCEED: the drop summary counts the order going; confirming the delivery of ORD1001, whose
    // two consignments are still to be handed over, opens their list.
    Dialog summary = dropSummary(server, screen);
    assertEquals("1", ((TextView) summary.findViewById(R.id.tv_toteCount_value)).getText().toString());
    confirm(server, summary);
    RiderJourney.waitForCall(server, "getCnList");
    Intent cnScreen = next("OrderProcessActivity");
    assertEquals("DeliverCNLIstFragment", cnScreen.getStringExtra("fragmentTag"));
    OrderProcessActivity cns = Robolectric.buildActivity(OrderProcessActivity.class, cnScreen).setup().get();
    assertEquals("Deliver CNs of ORD1001", ((TextView) cns.findViewById(R.id.podcntitle)).getText().toString());
    RecyclerView rows = cns.findViewById(R.id.rv_deliver_CN_No);
    rows.measure(0, 0);
    rows.layout(0, 0, 1000, 2000);
    assertEquals(2, rows.getAdapter().getItemCount());
    assertEquals("CN NO : CN7001", ((TextView) rows.getChildAt(0).findViewById(R.id.txtOrderId)).getText().toString());
    // The rider types the first CN handed over; the stand-in checks it.
    ((EditText) rows.getChildAt(0).findViewById(R.id.txtCNNoValue)).setText("CN7001");
    rows.getChildAt(0).findViewById(R.id.btnScan).performClick();
    RiderJourney.waitUntil(() -> "CN CN7001 checked".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
    assertEquals("CN CN7001 checked", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    assertEquals("[\"CN7001\"]", server.store().find("orders", "orderId", "ORD1001").get("cnsChecked").toString());

    // The second CN too; back on the drop list, the summary's confirm goes on to the order's asset to take
    // back (a plastic bag), not to the CN list again.
    int checks = calls(server, "CnPODChecking");
    rows.layout(0, 0, 1000, 2000);
    ((EditText) rows.getChildAt(1).findViewById(R.id.txtCNNoValue)).setText("CN7002");
    rows.getChildAt(1).findViewById(R.id.btnScan).performClick();
    waitForMore(server, "CnPODChecking", checks);
    int cnLists = calls(server, "getCnList");
    confirm(server, dropSummary(server, screen));
    RiderJourney.waitForCall(server, "getAssetToCollectData");
    assertEquals(cnLists, calls(server, "getCnList"));
    return RiderJourney.dialogWith(R.id.inventory_dynamic_list);
  }

  @Test
  public void riderDeliversAPlainOrderFromTheDropSummary() throws Exception {
    // The rider's prepaid order ORD1004 has no consignments, no e-way bills and nothing to collect.
    com.google.gson.JsonObject plain = server.store().find("orders", "orderId", "ORD1002").deepCopy();
    plain.addProperty("orderId", "ORD1004");
    server.store().add("orders", plain);
    OrderProcessActivity screen = openDropList(server, "ORD1004", "2");

    // PROCEED, then confirm the drop summary: with nothing more to do for the order ("0") it is delivered.
    int waypoints = calls(server, "processWaypoint");
    confirm(server, dropSummary(server, screen));
    waitForMore(server, "processWaypoint", waypoints);
    assertEquals("6", server.store().find("orders", "orderId", "ORD1004").get("status").getAsString());
    // The app's order went through delivered (5) to completed (6), with its delivery time.
    RiderJourney.waitUntil(() -> "6".equals(dropOrder(screen).getOrderStatus()));
    assertEquals("6", dropOrder(screen).getOrderStatus());
    assertTrue(!dropOrder(screen).getDeliveredTime().isEmpty());
  }

  /** The order the drop list's screen holds. */
  private static Order dropOrder(OrderProcessActivity screen) {
    try {
      java.lang.reflect.Field field = DeliverOrderDetailsFragment.class.getDeclaredField("order");
      field.setAccessible(true);
      Order order = null;
      for (androidx.fragment.app.Fragment f : screen.getSupportFragmentManager().getFragments()) {
        if (f instanceof DeliverOrderDetailsFragment) order = (Order) field.get(f);
      }
      return order;
    } catch (ReflectiveOperationException e) {
      throw new AssertionError(e);
    }
  }

  @Test
  public void riderTakesOneOfAnOpenToteOrdersItemsBack() throws Exception {
    // ORD1005 comes as an open tote, with ORD1001's items and nothing else to hand over: its row on
    // the drop list has Edit, which opens its items.
    com.google.gson.JsonObject tote = server.store().find("orders", "orderId", "ORD1001").deepCopy();
    tote.addProperty("orderId", "ORD1005");
    server.store().add("orders", tote);
    Activity home = RiderJourney.home(server);
    NewOrderPushTest.forgetOrders();
    Map<String, String> push = tripPush("ORD1005", "1");
    push.put("is_open_tote", "1");
    pickUp(server, home, push);
    OrderProcessActivity drop = openDrop(server, home, "ORD1005");
    OrderProcessActivity items = editItems(server, drop, "ORD1005");
    RecyclerView rows = items.findViewById(R.id.orderItemListView);
    // Both of the order's items are listed, the rice first.
    assertEquals(2, rows.getAdapter().getItemCount());
    assertEquals("Basmati rice 5 kg", ((TextView) rows.getChildAt(0).findViewById(R.id.name)).getText().toString());

    // The rider unticks the three of dal, picks the reason, takes one back with − and saves.
    RiderJourney.tap(onScreen(rows, 1, R.id.checkedbox));
    Dialog reasons = RiderJourney.dialogWith(R.id.dialoglist);
    ListView list = reasons.findViewById(R.id.dialoglist);
    assertEquals("Customer cancelled", list.getAdapter().getItem(0));
    RiderJourney.tap(list.getChildAt(0));
    // a list clicks its item once the touch's pressed state has shown (a moment after the finger lifts)
    for (int i = 0; i < 10 && reasons.isShowing(); i++) ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
    RiderJourney.tap(onScreen(rows, 1, R.id.minusRel));
    assertEquals("2", count(rows, 1));
    int saves = calls(server, "saveItemDetails");
    RiderJourney.tap(items.findViewById(R.id.okclick));
    waitForMore(server, "saveItemDetails", saves);
    com.google.gson.JsonObject dal = server.store().find("orders", "orderId", "ORD1005").getAsJsonArray("items").get(1).getAsJsonObject();
    assertEquals("2 1 21", dal.get("deliverCount").getAsString() + " " + dal.get("rejectCount").getAsString() + " " + dal.get("reasonId").getAsString());

    // Edit opened again shows the dal unticked, two delivered, for that reason.
    int lists = calls(server, "getOrderList");
    RiderJourney.tap(items.findViewById(R.id.cancelclick));
    finishedScreensClose();
    // a moment later the drop list has loaded its orders again and its Edit takes a tap again
    ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
    waitForMore(server, "getOrderList", lists);
    rows = editItems(server, drop, "ORD1005").findViewById(R.id.orderItemListView);
    assertTrue(!((android.widget.CheckBox) onScreen(rows, 1, R.id.checkedbox)).isChecked());
    assertEquals("Customer cancelled", ((TextView) onScreen(rows, 1, R.id.reasondesc)).getText().toString());
    assertEquals("2", count(rows, 1));

    // Delivered from the drop summary, the order keeps the two of dal delivered and the one back.
    int waypoints = calls(server, "processWaypoint");
    confirm(server, dropSummary(server, drop));
    waitForMore(server, "processWaypoint", waypoints);
    assertEquals("6", server.store().find("orders", "orderId", "ORD1005").get("status").getAsString());
    assertEquals("2 1", dal.get("deliverCount").getAsString() + " " + dal.get("rejectCount").getAsString());
  }

  /** Taps Edit on the order's row of the drop list: the screen of its items, once listed. */
  static OrderProcessActivity editItems(StandInServer server, OrderProcessActivity drop, String orderId) throws Exception {
    int lists = calls(server, "getItemList");
    RecyclerView orders = drop.findViewById(R.id.rv_order_list);
    int row = 0;
    while (!((TextView) onScreen(orders, row, R.id.tv_order_id)).getText().toString().equals("Order Id - " + orderId)) row++;
    RiderJourney.tap(onScreen(orders, row, R.id.tv_order_edit));
    OrderProcessActivity items = open(next("OrderProcessActivity"));
    assertEquals("DeliverItemDetailsFragment", items.getIntent().getStringExtra("fragmentTag"));
    waitForMore(server, "getItemList", lists);
    RecyclerView rows = items.findViewById(R.id.orderItemListView);
    RiderJourney.waitUntil(() -> rows.getAdapter().getItemCount() >= 2 && rows.getChildCount() >= 1);
    return items;
  }

  /** The count to deliver between the row's − and + (the adapter numbers the field by its row). */
  static String count(RecyclerView rows, int position) {
    return ((TextView) ((android.view.ViewGroup) onScreen(rows, position, R.id.plusminuslayout)).getChildAt(2)).getText().toString();
  }

  /** The view of the list's row, the list scrolled (as a finger drags it) until the view shows whole. */
  static View onScreen(RecyclerView rows, int position, int view) {
    rows.scrollToPosition(position);
    ShadowLooper.idleMainLooper();
    View v = rows.findViewHolderForAdapterPosition(position).itemView.findViewById(view);
    v.requestRectangleOnScreen(new android.graphics.Rect(0, 0, v.getWidth(), v.getHeight()), true);
    ShadowLooper.idleMainLooper();
    return v;
  }

  /** In the payment modes, taps the mode once, types the amount into the dialog it opens and confirms it. */
  public static void pay(OrderProcessActivity screen, String mode, String amount) {
    app.valtavia.PaymentModeTest.tapMode(dialogView(screen, app.valtavia.TransactionModeDialog.DIALOG_TAG), mode);
    View dialog = dialogView(screen, "ShowTransactionsModePartialPaymentDialogBox");
    assertNotNull(mode + " opens on the first tap", dialog);
    assertEquals("Confirm Amount (" + mode.toUpperCase() + ")",
        ((TextView) dialog.findViewById(R.id.headertext)).getText().toString());
    EditText amountField = dialog.findViewById(R.id.ammountvalue);
    // the rider types an amount where the mode takes part payments (its denominator positive); else the whole
    // amount due stands filled in, the field hidden
    if (amountField.isShown()) amountField.setText(amount);
    else assertEquals(Double.parseDouble(amount), Double.parseDouble(amountField.getText().toString()), 0.001);
    dialog.findViewById(R.id.buttonsubmit).performClick();
    ShadowLooper.idleMainLooper();
  }

  @Test
  public void riderLeavesAPickedOrderBackAndSeesItsCnsToReject() throws Exception {
    OrderProcessActivity screen = openDropList(server, "ORD1001", "1");
    RecyclerView list = listed(screen);
    // Unticking ORD1001 asks for the reason; the rider picks the first one.
    list.getChildAt(0).findViewById(R.id.cb_accept_reject).performClick();
    ListView reasons = ShadowDialog.getLatestDialog().findViewById(R.id.dialoglist);
    reasons.performItemClick(null, 0, 0);
    RiderJourney.waitForCall(server, "processSingleOrder");
    assertEquals("Reject", server.store().find("orders", "orderId", "ORD1001").get("scan").getAsString());

    // The drop summary counts it back; confirming opens the list of its CNs to reject.
    confirm(server, dropSummary(server, screen));
    RiderJourney.waitForCall(server, "getCnList");
    Intent cnScreen = next("OrderProcessActivity");
    OrderProcessActivity cns = Robolectric.buildActivity(OrderProcessActivity.class, cnScreen).setup().get();
    assertEquals("Reject CNs of ORD1001", ((TextView) cns.findViewById(R.id.podcntitle)).getText().toString());
    RecyclerView rows = cns.findViewById(R.id.m_rv_CN_No);
    rows.measure(0, 0);
    rows.layout(0, 0, 1000, 2000);
    assertEquals(2, rows.getAdapter().getItemCount());
    assertEquals("CN NO : CN7002", ((TextView) rows.getChildAt(1).findViewById(R.id.txtOrderId)).getText().toString());
    // Its photo and confirm come once the CN is checked: the rider types CN7001 and taps Scan; the photo opens the camera.
    View cn = rows.getChildAt(0);
    assertTrue(!cn.findViewById(R.id.btn_confirm).isShown());
    ((EditText) cn.findViewById(R.id.txtCNNoValue)).setText("CN7001");
    RiderJourney.tap(cn.findViewById(R.id.btnScan));
    RiderJourney.waitForCall(server, "CnPODChecking");
    RiderJourney.waitUntil(() -> rows.getChildAt(0).findViewById(R.id.btn_confirm).isShown());
    View photo = rows.getChildAt(0).findViewById(R.id.photolayout);
    photo.requestRectangleOnScreen(new android.graphics.Rect(0, 0, photo.getWidth(), photo.getHeight()), true);
    RiderJourney.tap(photo);
    assertEquals("CN7001", next("Camera2Activity").getStringExtra("CNNO"));
  }

  @Test
  public void aPartlyDeliveredOrderCannotBeTickedOnTheDropList() throws Exception {
    // ORD1001 comes back partly delivered: its row shows the partial status and its box stays off.
    Activity home = RiderJourney.home(server);
    NewOrderPushTest.forgetOrders();
    pickUp(server, home, tripPush("ORD1001", "1"));
    server.store().find("orders", "orderId", "ORD1001").addProperty("scan", "Partial");
    OrderProcessActivity screen = openDrop(server, home, "ORD1001");
    assertTrue(!listed(screen).getChildAt(0).findViewById(R.id.cb_accept_reject).isEnabled());
  }

  @Test
  public void backAfterTurningThePhoneOnTheDropListLeavesIt() throws Exception {
    openDropList(server, "ORD1001", "1");
    OrderProcessActivity turned = screens.get(screens.size() - 1).recreate().get();
    turned.onBackPressed();
    assertTrue(turned.isFinishing());
  }

  /**
   * From the rider's home: the stand-in's order of the client, pushed to the rider on trip TRIP501,
   * is picked up from the new-order card and its drop list opened from the pending list.
   */
  public static OrderProcessActivity openDropList(StandInServer server, String orderId, String clientId) throws Exception {
    Activity home = RiderJourney.home(server);
    NewOrderPushTest.forgetOrders();
    pickUp(server, home, tripPush(orderId, clientId));
    return openDrop(server, home, orderId);
  }

  /** PROCEED on the drop list: the drop summary it shows. */
  public static Dialog dropSummary(StandInServer server, OrderProcessActivity drop) throws Exception {
    return proceed(drop);
  }

  /** Taps PROCEED on the pick or drop list: the summary it then shows (not an earlier screen's, still showing). */
  public static Dialog proceed(Activity list) throws Exception {
    List<Dialog> before = new ArrayList<>(ShadowDialog.getShownDialogs());
    View proceed = list.findViewById(R.id.btn_save_proceed);
    // a second later the button takes a tap again (ViewUtils.preventDoubleClick after the last)
    if (!proceed.isEnabled()) ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
    RiderJourney.tap(proceed);
    Dialog[] summary = {null};
    RiderJourney.waitUntil(150, () -> {
      for (Dialog shown : ShadowDialog.getShownDialogs()) {
        if (!before.contains(shown) && shown.isShowing() && shown.findViewById(R.id.tv_toteCount_value) != null) summary[0] = shown;
      }
      return summary[0] != null;
    });
    assertNotNull("PROCEED shows the summary", summary[0]);
    return summary[0];
  }

  /** Waits until the pick or drop list shows the orders the stand-in gave it; the list. */
  public static RecyclerView listed(OrderProcessActivity screen) throws Exception {
    RecyclerView list = screen.findViewById(R.id.rv_order_list);
    RiderJourney.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
    list.measure(0, 0);
    list.layout(0, 0, 1000, 2000);
    return list;
  }

  /** Waits until the pick or drop list shows the orders the stand-in gave it, and checks it holds the order alone. */
  public static void listedAlone(OrderProcessActivity screen, String orderId) throws Exception {
    RecyclerView list = listed(screen);
    assertEquals(1, list.getAdapter().getItemCount());
    assertEquals("Order Id - " + orderId, ((TextView) list.getChildAt(0).findViewById(R.id.tv_order_id)).getText().toString());
  }

  /** Confirms the summary: the stand-in tells the next step. */
  public static void confirm(StandInServer server, Dialog summary) throws Exception {
    int confirmations = calls(server, "onConfirmation");
    RiderJourney.tap(summary.findViewById(R.id.btn_confirm));
    waitForMore(server, "onConfirmation", confirmations);
  }

  /** The push of the stand-in's order to the rider on trip TRIP501, the drop's customer being the order. */
  public static Map<String, String> tripPush(String orderId, String clientId) {
    Map<String, String> push = NewOrderPushTest.orderPush(orderId);
    push.put("ClientId", clientId);
    push.put("OrderRunsheetNo", "TRIP501");
    push.put("customerId", orderId);
    return push;
  }

  /**
   * On the home: the rider accepts the pushed order and picks it up from the new-order card (the
   * pick list, PROCEED, the pick summary's confirm); the pick list closes and the home's orders tab
   * lists the orders.
   */
  public static void pickUp(StandInServer server, Activity home, Map<String, String> push) throws Exception {
    accept(server, push);
    pickFromCard(server, home);
    assertTrue(RiderMainActivityTest.tabs(home).toString(), RiderMainActivityTest.tabs(home).get(0) instanceof PendingOrderFragment);
  }

  /** The rider accepts the pushed order on the incoming-order screen. */
  public static void accept(StandInServer server, Map<String, String> push) throws Exception {
    NotificationActivity offer = NewOrderPushTest.receivePush(push);
    int accepts = calls(server, "processorder");
    NewOrderPushTest.row(offer, 0).findViewById(R.id.acceptbutton).performClick();
    waitForMore(server, "processorder", accepts);
  }

  /**
   * On the home, by finger: 'Go to pick-up' on the new-order card, PROCEED on the pick list and the pick
   * summary's confirm; the pick list closes. Returns the order the card showed.
   */
  public static String pickFromCard(StandInServer server, Activity home) throws Exception {
    RiderMainActivityTest.waitForNewOrderCard(home);
    String shown = ((TextView) home.findViewById(R.id.newOrderNumber)).getText().toString();
    int reloads = calls(server, "lazyLoaderOrder");
    RiderJourney.tap(home.findViewById(R.id.newOrderPickButton));
    OrderProcessActivity pick = open(next("OrderProcessActivity"));
    assertEquals("PickOrderDetailsFragment", pick.getIntent().getStringExtra("fragmentTag"));
    // The pick list holds the card's order alone, and the pick summary counts it.
    listedAlone(pick, shown);
    android.app.Dialog summary = proceed(pick);
    assertEquals("1", ((TextView) summary.findViewById(R.id.tv_toteCount_value)).getText().toString());
    RiderJourney.tap(summary.findViewById(R.id.btn_confirm));
    // the waypoint is processed, then the pending orders are loaded again
    waitForMore(server, "lazyLoaderOrder", reloads);
    // the list's reply is applied on a background thread before the pick list closes (slow on a loaded machine)
    RiderJourney.waitUntil(150, () -> pick.isFinishing());
    assertTrue("the pick list closes", pick.isFinishing());
    finishedScreensClose();
    return shown;
  }

  /** Waits until the home's orders tab lists the orders (an order accepted as picked up shows there at once). */
  public static void waitForPendingList(Activity home) throws Exception {
    for (int i = 0; i < 50 && !(RiderMainActivityTest.tabs(home).get(0) instanceof PendingOrderFragment); i++) Thread.sleep(100);
    assertTrue(RiderMainActivityTest.tabs(home).toString(), RiderMainActivityTest.tabs(home).get(0) instanceof PendingOrderFragment);
  }

  /** The orders the home's pending list shows, sorted. */
  public static List<String> pendingOrders() {
    List<String> shown = new ArrayList<>();
    for (ExpressPendingGroup group : PendingOrderFragment.expandableAdapter.displayedGroups) {
      for (Order order : group.getValue()) shown.add(order.getOrderId());
    }
    Collections.sort(shown);
    return shown;
  }

  /** The order's row on the home's pending list. */
  public static View row(Activity home, String orderId) {
    List<ExpressPendingGroup> groups = PendingOrderFragment.expandableAdapter.displayedGroups;
    for (int g = 0; g < groups.size(); g++) {
      for (int c = 0; c < groups.get(g).getValue().size(); c++) {
        if (groups.get(g).getValue().get(c).getOrderId().equals(orderId)) {
          return PendingOrderFragment.expandableAdapter.getChildView(g, c, false, null, new android.widget.FrameLayout(home));
        }
      }
    }
    throw new AssertionError(orderId + " is not on the pending list");
  }

  /** On the home's pending list, the rider taps the order's Deliver: its drop list opens. */
  public static OrderProcessActivity openDrop(StandInServer server, Activity home, String orderId) throws Exception {
    RiderJourney.waitUntil(() -> {
      try {
        return row(home, orderId).findViewById(R.id.pendingOrderSync).getVisibility() == View.GONE;
      } catch (AssertionError notYetListed) {
        return false;
      }
    });
    View row = row(home, orderId);
    assertEquals("picked and synced", View.GONE, row.findViewById(R.id.pendingOrderSync).getVisibility());
    row.findViewById(R.id.pendingOrderDeliver).performClick();
    ShadowLooper.idleMainLooper();
    OrderProcessActivity drop = open(next("OrderProcessActivity"));
    assertEquals("DeliverOrderDetailsFragment", drop.getIntent().getStringExtra("fragmentTag"));
    assertEquals(orderId, ((Order) drop.getIntent().getParcelableExtra("Order")).getOrderId());
    listed(drop);
    return drop;
  }

  /** The order screens the tests opened; Android stops and destroys each once it finishes. */
  private static final List<ActivityController<OrderProcessActivity>> screens = new ArrayList<>();

  static OrderProcessActivity open(Intent intent) {
    ActivityController<OrderProcessActivity> screen = Robolectric.buildActivity(OrderProcessActivity.class, intent).setup();
    screens.add(screen);
    return screen.get();
  }

  /** Android stops and destroys the order screens that finished, their receivers with them. */
  public static void finishedScreensClose() {
    for (Iterator<ActivityController<OrderProcessActivity>> it = screens.iterator(); it.hasNext(); ) {
      ActivityController<OrderProcessActivity> screen = it.next();
      if (screen.get().isFinishing()) {
        screen.pause().stop().destroy();
        it.remove();
      }
    }
  }

  public static int calls(StandInServer server, String call) {
    return Collections.frequency(server.calls(), call);
  }

  /** Runs the main looper until the stand-in has seen {@code call} more than {@code seen} times (five seconds at most). */
  public static void waitForMore(StandInServer server, String call, int seen) throws Exception {
    RiderJourney.waitUntil(() -> calls(server, call) > seen);
    Thread.sleep(300);
    ShadowLooper.idleMainLooper();
  }

  public static View dialogView(OrderProcessActivity screen, String tag) {
    androidx.fragment.app.DialogFragment dialog =
        (androidx.fragment.app.DialogFragment) screen.getSupportFragmentManager().findFragmentByTag(tag);
    return dialog == null ? null : dialog.getView();
  }

  /** The next screen started of the given class, skipping the others started meanwhile. */
  public static Intent next(String screen) throws Exception {
    Intent intent;
    do {
      intent = RiderJourney.nextStartedActivity();
    } while (intent != null && !intent.getComponent().getClassName().endsWith("." + screen));
    return intent;
  }
}
