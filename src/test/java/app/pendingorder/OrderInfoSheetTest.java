package app.pendingorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.pridatro.drarotro.AppStartTest;
import com.pridatro.drarotro.OrderNotification.NewOrderPushTest;
import com.pridatro.drarotro.R;
import com.pridatro.drarotro.RiderJourney;
import com.pridatro.drarotro.Activity.RiderMainActivityTest;

import java.util.Map;

import app.deliver.DeliverOrderTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubs.server.OrderFeature;
import stubs.server.StandInServer;

/** A pending order's info sheet, opened from its row on the home's orders tab. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStartTest.PlayServicesPresent.class)
public class OrderInfoSheetTest {

  private StandInServer server;

  @Before
  public void startServer() throws Exception {
    server = StandInServer.start();
    DeliverOrderTest.freshApp();
    // the sheet's spinner tells its selection as Android does, once it changed (its listener selects its own position again)
    System.setProperty("robolectric.useRealSpinnerSelection", "true");
  }

  @After
  public void stopServer() throws Exception {
    System.clearProperty("robolectric.useRealSpinnerSelection");
    NewOrderPushTest.forgetOrders();
    server.stop();
    DeliverOrderTest.freshApp();
  }

  @Test
  public void theSheetShowsTheOrderAndCallsTheCustomerOnceAReasonIsPicked() throws Exception {
    Activity home = RiderJourney.home(server);
    NewOrderPushTest.forgetOrders();
    // the rider accepts a reverse order (type 3), whose push tells of its customer and merchant, and picks it up
    Map<String, String> push = DeliverOrderTest.tripPush("ORD1001", "1");
    push.put("OrderType", "3");
    push.putAll(OrderFeature.pushDetails(server.store(), "ORD1001"));
    DeliverOrderTest.accept(server, push);
    RiderMainActivityTest.waitForNewOrderCard(home);
    assertEquals("Meera Iyer", ((TextView) home.findViewById(R.id.newOrderCustomer)).getText().toString());
    DeliverOrderTest.pickFromCard(server, home);

    // the rider taps the info on the order's row: the calling reasons come, then the sheet
    View info = infoOnRow(home, "ORD1001");
    assertEquals("Meera Iyer", text((View) info.getParent().getParent(), R.id.pendingOrderCustomer));
    RiderJourney.tap(info);
    RiderJourney.waitForCall(server, "getCallingReasons");
    View sheet = RiderJourney.dialogShown(home, OrderInfoBottomDialogFragment.class);
    assertEquals("ORD1001", text(sheet, R.id.tv_order_id));
    assertEquals("Meera Iyer", text(sheet, R.id.tv_customer_name));
    assertEquals("12, 4th Cross, HSR Layout, Bengaluru", text(sheet, R.id.tv_customer_address));
    assertEquals("Opposite BDA Complex", text(sheet, R.id.tv_customer_landmark));
    assertEquals("8041234567", text(sheet, R.id.tv_merchant_number));
    assertEquals("Fresh Mart, 80 Feet Road, Koramangala", text(sheet, R.id.tv_merchant_address));

    // Call Customer without a reason is refused, and nothing is sent
    View call = sheet.findViewById(R.id.rl_call_customer);
    call.requestRectangleOnScreen(new Rect(0, 0, call.getWidth(), call.getHeight()), true);
    RiderJourney.tap(call);
    assertEquals("Please select reason for customer calling !!", ShadowToast.getTextOfLatestToast());
    assertFalse(server.calls().contains("submitCallingReason"));

    // with a reason: the server keeps it on the order and the dialler opens on the customer's number
    Spinner reasons = sheet.findViewById(R.id.spinner_reason);
    assertEquals(3, reasons.getAdapter().getCount());
    reasons.setSelection(2);
    ShadowLooper.idleMainLooper();
    RiderJourney.tap(call);
    RiderJourney.waitForCall(server, "submitCallingReason");
    assertEquals("62", server.store().find("orders", "orderId", "ORD1001").get("callingReason").getAsString());
    Intent dial = RiderJourney.nextStartedActivity();
    while (dial != null && !Intent.ACTION_DIAL.equals(dial.getAction())) dial = RiderJourney.nextStartedActivity();
    assertEquals("tel:9988776655", dial.getDataString());
  }

  @Test
  public void theMerchantsNumberDialsAsShown() throws Exception {
    Activity home = RiderJourney.home(server);
    NewOrderPushTest.forgetOrders();
    // the merchant's phone comes as a one-number list, as the server may send it
    server.store().find("orders", "orderId", "ORD1001").addProperty("pickupPhone", "[\"8041234567\"]");
    Map<String, String> push = DeliverOrderTest.tripPush("ORD1001", "1");
    push.put("OrderType", "3");
    push.putAll(OrderFeature.pushDetails(server.store(), "ORD1001"));
    DeliverOrderTest.accept(server, push);
    RiderMainActivityTest.waitForNewOrderCard(home);
    DeliverOrderTest.pickFromCard(server, home);

    RiderJourney.tap(infoOnRow(home, "ORD1001"));
    RiderJourney.waitForCall(server, "getCallingReasons");
    View sheet = RiderJourney.dialogShown(home, OrderInfoBottomDialogFragment.class);
    assertEquals("8041234567", text(sheet, R.id.tv_merchant_number));
    View number = sheet.findViewById(R.id.tv_merchant_number);
    number.requestRectangleOnScreen(new Rect(0, 0, number.getWidth(), number.getHeight()), true);
    RiderJourney.tap(number);
    Intent dial = RiderJourney.nextStartedActivity();
    while (dial != null && !Intent.ACTION_DIAL.equals(dial.getAction())) dial = RiderJourney.nextStartedActivity();
    assertEquals("tel:8041234567", dial.getDataString());
  }

  /** The info button of the order's row as the orders tab's list lays it out. */
  private static View infoOnRow(Activity home, String orderId) throws Exception {
    ExpandableListView list = home.findViewById(R.id.pendingOrderList);
    View[] found = new View[1];
    RiderJourney.waitUntil(() -> {
      for (int i = 0; i < list.getChildCount(); i++) {
        TextView number = list.getChildAt(i).findViewById(R.id.pendingOrderNumber);
        if (number != null && number.getText().toString().equals(orderId)) found[0] = list.getChildAt(i).findViewById(R.id.pendingOrderInfo);
      }
      return found[0] != null;
    });
    if (found[0] == null) throw new AssertionError(orderId + " has no row on the orders tab");
    return found[0];
  }

  private static String text(View sheet, int id) {
    return ((TextView) sheet.findViewById(id)).getText().toString();
  }
}
