package app.delivery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.pridatro.drarotro.Activity.CaptureSignature;
import com.pridatro.drarotro.Activity.NotificationActivity;
import com.pridatro.drarotro.AppStartTest;
import com.pridatro.drarotro.OrderNotification.NewOrderPushTest;
import com.pridatro.drarotro.R;
import com.pridatro.drarotro.RiderJourney;
import com.pridatro.drarotro.ui.OrderProcessActivity;

import java.util.Map;

import app.deliver.DeliverOrderTest;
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
import org.robolectric.shadows.ShadowToast;

import stubs.server.StandInServer;

/**
 * The client-specific proof of delivery (RenderPaytmSpecificFragment), opened by the deliver button of
 * an express order (sub-category "4") on the home's pending tab, as the receiver's relation and ID proof
 * lists are not at hand: they are fetched from the stand-in first.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStartTest.PlayServicesPresent.class)
public class ProofOfDeliveryTest {

  private StandInServer server;

  @Before
  public void startServer() throws Exception {
    server = StandInServer.start();
    DeliverOrderTest.freshApp();
  }

  @After
  public void stopServer() throws Exception {
    System.clearProperty("robolectric.useRealSpinnerSelection");
    NewOrderPushTest.forgetOrders();
    server.stop();
    DeliverOrderTest.freshApp();
  }

  @Test
  public void riderDeliversWithTheCustomersOtpAndIdProof() throws Exception {
    // Deliver rules asking for the full-delivery choice, the customer's OTP, the receiver's relation, an ID proof
    // and its number.
    OrderProcessActivity form = openForm("\"1-entity_mandatory\",\"6-entity_mandatory\",\"13-entity_mandatory\","
        + "\"14-entity_mandatory\",\"15-entity_mandatory\"");
    assertTrue(server.calls().contains("relationValidIdProof"));
    assertEquals("Deliver Details", ((TextView) form.findViewById(R.id.abouttitle)).getText().toString());
    assertEquals(View.VISIBLE, form.findViewById(R.id.otp_relative).getVisibility());
    assertEquals(View.VISIBLE, form.findViewById(R.id.id_proof_no_relative).getVisibility());
    assertEquals("Receiver's relation to the customer", ((TextView) form.findViewById(R.id.relationTitle)).getText().toString());
    assertEquals("ID proof type", ((TextView) form.findViewById(R.id.idProofTypeTitle)).getText().toString());
    // The relations and ID proof types are the stand-in's; the receiver is family and shows a PAN card.
    android.widget.Spinner relations = form.findViewById(R.id.relationspinner);
    assertEquals(3, relations.getCount());
    relations.setSelection(1);
    android.widget.Spinner idProofs = form.findViewById(R.id.idproofpinner);
    assertEquals(2, idProofs.getCount());
    idProofs.setSelection(0);
    RiderJourney.waitUntil(() -> relations.getSelectedView() != null && "Family member".equals(((TextView) relations.getSelectedView().findViewById(R.id.text1)).getText().toString()));
    // A row the rules don't name stays hidden with its container.
    assertFalse(form.findViewById(R.id.edittextbarcode).isShown());

    ((EditText) form.findViewById(R.id.otp_edittext)).setText("4821");
    ((EditText) form.findViewById(R.id.idProofNotext)).setText("ABCDE1234F");
    form.findViewById(R.id.buttondeliverorder).performClick();
    JsonObject stored = server.store().find("orders", "orderId", "ORD1005");
    RiderJourney.waitUntil(() -> stored.has("proofOfDelivery"));

    // Delivered in full (6), with the OTP and the ID proof number the rider typed.
    assertEquals("6", stored.get("status").getAsString());
    JsonObject pod = stored.getAsJsonObject("proofOfDelivery");
    assertEquals("4821", pod.get("ohc").getAsString());
    assertEquals("ABCDE1234F", pod.get("idProofNo").getAsString());
    assertEquals("Family member", pod.get("relationShip").getAsString());
    assertEquals("PAN card", pod.get("idProofType").getAsString());
    // The phone's copy of the order is delivered too.
    RiderJourney.waitUntil(() -> OrderManager.getInstance().getOrderList(true).stream()
        .anyMatch(o -> "ORD1005".equals(o.getOrderId()) && "6".equals(o.getOrderStatus())));
    Order order = null;
    for (Order o : OrderManager.getInstance().getOrderList(true)) {
      if ("ORD1005".equals(o.getOrderId())) order = o;
    }
    assertEquals("6", order.getOrderStatus());
  }

  @Test
  public void riderDeliversOnlyAfterTheCustomerSigns() throws Exception {
    OrderProcessActivity form = openForm("\"1-entity_mandatory\",\"6-entity_mandatory\",\"21-entity_mandatory\"");
    ((EditText) form.findViewById(R.id.otp_edittext)).setText("4821");
    int sent = java.util.Collections.frequency(server.calls(), "processorder");
    form.findViewById(R.id.buttondeliverorder).performClick();
    ShadowLooper.idleMainLooper();
    assertEquals("Please take signature.", ShadowToast.getTextOfLatestToast());
    assertEquals(sent, java.util.Collections.frequency(server.calls(), "processorder"));

    // The form's signature row opens the pad; the customer draws a stroke and saves.
    View sign = form.findViewById(R.id.signaturerelative);
    sign.requestRectangleOnScreen(new android.graphics.Rect(0, 0, sign.getWidth(), sign.getHeight()), true);
    RiderJourney.tap(sign);
    CaptureSignature pad = Robolectric.buildActivity(CaptureSignature.class,
        DeliverOrderTest.next("CaptureSignature")).setup().get();
    LinearLayout root = (LinearLayout) ((ViewGroup) pad.findViewById(android.R.id.content)).getChildAt(0);
    View canvas = root.getChildAt(0);
    canvas.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
    canvas.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, 60, 40, 0));
    canvas.dispatchTouchEvent(MotionEvent.obtain(0, 90, MotionEvent.ACTION_UP, 90, 20, 0));
    ((ViewGroup) root.getChildAt(1)).getChildAt(1).performClick();
    assertTrue(pad.isFinishing());

    form.findViewById(R.id.buttondeliverorder).performClick();
    JsonObject stored = server.store().find("orders", "orderId", "ORD1005");
    RiderJourney.waitUntil(() -> stored.has("proofOfDelivery") && signatureUploaded());
    assertEquals("6", stored.get("status").getAsString());
    assertTrue(signatureUploaded());
  }

  private boolean signatureUploaded() {
    return server.store().list("uploads").stream()
        .anyMatch(u -> u.get("fileName").getAsString().endsWith("ORD1005-signature.png"));
  }

  /** ORD1005 pushed (sync type 2, express) with the deliver rules, accepted, and its proof-of-delivery form. */
  private OrderProcessActivity openForm(String deliverRules) throws Exception {
    // ORD1005 (a copy of ORD1001) is an order whose customer was sent the OTP 4821 (seed "deliveryOtps").
    JsonObject copy = server.store().find("orders", "orderId", "ORD1001").deepCopy();
    copy.addProperty("orderId", "ORD1005");
    server.store().add("orders", copy);
    return openForm(server, "ORD1005", deliverRules, Map.of());
  }

  /**
   * From the app's start: the stand-in's order pushed (sync type 2, express) with the deliver rules and the
   * push's other fields, accepted, and its proof-of-delivery form opened from the pending tab.
   */
  public static OrderProcessActivity openForm(StandInServer server, String orderId, String deliverRules,
                                              Map<String, String> fields) throws Exception {
    android.app.Activity home = RiderJourney.home(server);
    NewOrderPushTest.forgetOrders();
    // The form's spinners tell their selection as Android does, once it changed (their listeners select their
    // own position again); the tests that open the form clear this after.
    System.setProperty("robolectric.useRealSpinnerSelection", "true");
    // An e-commerce order pushed in sync type 2: accepted as picked up, out for delivery.
    Map<String, String> push = NewOrderPushTest.orderPush(orderId);
    push.put("OrderType", "2");
    push.put("SyncType", "2");
    push.put("OrderSubCategory", "4");
    push.put("processOrderRule", "{\"deliver\":[" + deliverRules + "],\"toReturn\":[],\"returnToDc\":[]}");
    push.putAll(fields);
    NotificationActivity offer = NewOrderPushTest.receivePush(push);
    NewOrderPushTest.row(offer, 0).findViewById(R.id.acceptbutton).performClick();
    RiderJourney.waitForCall(server, "processorder");
    // Back on the home, the pending tab lists the order; the rider taps its deliver button.
    DeliverOrderTest.waitForPendingList(home);
    DeliverOrderTest.row(home, orderId).findViewById(R.id.pendingOrderDeliver).performClick();

    OrderProcessActivity form = Robolectric.buildActivity(OrderProcessActivity.class,
        DeliverOrderTest.next("OrderProcessActivity")).setup().get();
    ShadowLooper.idleMainLooper();
    return form;
  }
}
