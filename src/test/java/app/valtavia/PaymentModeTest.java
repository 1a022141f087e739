package app.valtavia;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.pridatro.drarotro.AppStartTest;
import com.pridatro.drarotro.R;
import com.pridatro.drarotro.RiderJourney;
import com.pridatro.drarotro.ui.OrderProcessActivity;

import java.util.LinkedHashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import app.common.AppCommon;
import app.order.CnListController;
import order.Order;
import stubs.server.StandInServer;

/** Taking the customer's payment at delivery: the payment modes, then cash in full or in part. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStartTest.PlayServicesPresent.class)
public class PaymentModeTest {

  private StandInServer server;

  @Before
  public void startServer() throws Exception {
    server = StandInServer.start();
  }

  @After
  public void stopServer() {
    server.stop();
    System.clearProperty(StandInServer.BASE_PROPERTY);
  }

  /**
   * Logs in, stores the rider's cash-on-delivery order ORD1001 (450.00, cash and UPI allowed,
   * partial payment allowed) as the order intake does, opens its delivery screen and, as the
   * delivery form does for an order to be paid, the payment modes.
   */
  private OrderProcessActivity paymentModesOpen() throws Exception {
    // The rider has picked the order up already.
    server.store().find("orders", "orderId", "ORD1001").addProperty("status", "4");
    Activity login = RiderJourney.logIn(server, "9876543210", "Rider@123", "getAgreementData");
    RiderJourney.acceptAgreement(login);
    LinkedHashMap<String, String> pushed = new LinkedHashMap<>();
    pushed.put("OrderId", "ORD1001");
    pushed.put("OrderNumber", "ORD1001");
    pushed.put("AwbNo", "AWB5001");
    pushed.put("ToCollect", "450.00");
    pushed.put("transactionModes", "1:Cash:1:1:0,3:UPI:1:1:0");
    pushed.put("isPartialPaymentAllowed", "1");
    pushed.put("OrderStatus", "4");
    Order order = new Order(pushed, login);
    AppCommon.getInstance().getOrderDbHandler().addNewOrder(order);
    order = AppCommon.getInstance().getOrderDbHandler().getOrderById("ORD1001", 0);

    Bundle extras = new Bundle();
    extras.putParcelable("Order", order);
    extras.putString("trip_id", "");
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderProcessActivity.class)
        .putExtra("fragmentTag", "DeliverOrderDetailsFragment").putExtras(extras);
    RiderJourney.standAt(RiderJourney.HOTSPOT_LAT, RiderJourney.HOTSPOT_LNG);
    OrderProcessActivity screen = Robolectric.buildActivity(OrderProcessActivity.class, intent).setup().get();
    CnListController.getInstance(screen);
    // The delivery form (RenderPaytmSpecificFragment) hands the order over with status 5, delivered.
    screen.getPaymentSingleton().processPaymentWithType("2", order.getOrderId(), order, "", "", "5", "", "",
        "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
        "9876543210", "", "1", "0", "", "", "", 0f, screen, "");
    ShadowLooper.idleMainLooper();
    return screen;
  }

  private static View dialogView(OrderProcessActivity screen, String tag) {
    DialogFragment dialog = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag(tag);
    return dialog == null ? null : dialog.getView();
  }

  private static void tapMode(View modes, String name) {
    RecyclerView list = modes.findViewById(R.id.rv_Moplist);
    list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
    list.layout(0, 0, 1080, 1920);
    for (int i = 0; i < list.getChildCount(); i++) {
      Button b = list.getChildAt(i).findViewById(R.id.btn_Transaction_Mode);
      if (b.getText().toString().equals(name)) {
        b.performClick();
        ShadowLooper.idleMainLooper();
        return;
      }
    }
    throw new AssertionError("no payment mode " + name);
  }

  /** In the payment modes, picks cash, types the amount and confirms it. */
  private static void payCash(OrderProcessActivity screen, String amount) {
    tapMode(dialogView(screen, TransactionModeDialog.DIALOG_TAG), "Cash");
    View cash = dialogView(screen, "ShowTransactionsModePartialPaymentDialogBox");
    assertEquals("Confirm Amount (CASH)", ((TextView) cash.findViewById(R.id.headertext)).getText().toString());
    ((EditText) cash.findViewById(R.id.ammountvalue)).setText(amount);
    cash.findViewById(R.id.buttonsubmit).performClick();
    ShadowLooper.idleMainLooper();
  }

  @Test
  public void cashInFullDeliversTheOrder() throws Exception {
    OrderProcessActivity screen = paymentModesOpen();
    assertEquals("₹ 450.00", ((TextView) dialogView(screen, TransactionModeDialog.DIALOG_TAG)
        .findViewById(R.id.txt_amount_collect_value)).getText().toString());
    payCash(screen, "450");
    RiderJourney.waitForCall(server, "processorder");
    assertEquals("5", server.store().find("orders", "orderId", "ORD1001").get("status").getAsString());
  }

  @Test
  public void partCashLeavesTheRestToPay() throws Exception {
    OrderProcessActivity screen = paymentModesOpen();
    payCash(screen, "200");
    View modes = dialogView(screen, TransactionModeDialog.DIALOG_TAG);
    assertEquals("₹ 250.0", ((TextView) modes.findViewById(R.id.remainamountvalue)).getText().toString());
    assertEquals("4", server.store().find("orders", "orderId", "ORD1001").get("status").getAsString());

    payCash(screen, "250");
    RiderJourney.waitForCall(server, "processorder");
    assertEquals("5", server.store().find("orders", "orderId", "ORD1001").get("status").getAsString());
  }
}
