package app.delivery;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.pridatro.drarotro.Activity.BaseActivity;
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

import stubs.server.StandInServer;

/**
 * The client-specific proof of delivery (RenderPaytmSpecificFragment). Nothing in the app calls
 * BaseActivity.processPaytmSpecific, the form's only opener: the test calls it on the rider's home
 * with the order from the phone's table, as the code builds its Intent.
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
    NewOrderPushTest.forgetOrders();
    server.stop();
    DeliverOrderTest.freshApp();
  }

  @Test
  public void riderDeliversWithTheCustomersOtpAndIdProof() throws Exception {
    // ORD1005 (a copy of ORD1001) is an order whose customer was sent the OTP 4821 (seed "deliveryOtps").
    JsonObject copy = server.store().find("orders", "orderId", "ORD1001").deepCopy();
    copy.addProperty("orderId", "ORD1005");
    server.store().add("orders", copy);
    BaseActivity home = (BaseActivity) RiderJourney.home(server);
    NewOrderPushTest.forgetOrders();
    // Pushed in sync type 2 (accepted as picked up, out for delivery), its deliver rules asking for
    // the full-delivery choice, the customer's OTP and an ID proof number.
    Map<String, String> push = NewOrderPushTest.orderPush("ORD1005");
    push.put("SyncType", "2");
    push.put("processOrderRule",
        "{\"deliver\":[\"1-entity_mandatory\",\"6-entity_mandatory\",\"15-entity_mandatory\"],\"toReturn\":[],\"returnToDc\":[]}");
    NotificationActivity offer = NewOrderPushTest.receivePush(push);
    NewOrderPushTest.row(offer, 0).findViewById(R.id.acceptbutton).performClick();
    RiderJourney.waitForCall(server, "processorder");
    Order order = null;
    for (Order o : OrderManager.getInstance().getOrderList(true)) {
      if ("ORD1005".equals(o.getOrderId())) order = o;
    }

    home.processPaytmSpecific(order, order.getOrderId(), 0, 5, 1);
    OrderProcessActivity form = Robolectric.buildActivity(OrderProcessActivity.class,
        DeliverOrderTest.next("OrderProcessActivity")).setup().get();
    ShadowLooper.idleMainLooper();
    assertEquals("Deliver Details", ((TextView) form.findViewById(R.id.abouttitle)).getText().toString());
    assertEquals(View.VISIBLE, form.findViewById(R.id.otp_relative).getVisibility());
    assertEquals(View.VISIBLE, form.findViewById(R.id.id_proof_no_relative).getVisibility());

    ((EditText) form.findViewById(R.id.otp_edittext)).setText("4821");
    ((EditText) form.findViewById(R.id.idProofNotext)).setText("ABCDE1234F");
    form.findViewById(R.id.buttondeliverorder).performClick();
    JsonObject stored = server.store().find("orders", "orderId", "ORD1005");
    for (int i = 0; i < 50 && !stored.has("proofOfDelivery"); i++) {
      ShadowLooper.idleMainLooper();
      Thread.sleep(100);
    }
    ShadowLooper.idleMainLooper();

    // Delivered in full (6), with the OTP and the ID proof number the rider typed.
    assertEquals("6", stored.get("status").getAsString());
    JsonObject pod = stored.getAsJsonObject("proofOfDelivery");
    assertEquals("4821", pod.get("ohc").getAsString());
    assertEquals("ABCDE1234F", pod.get("idProofNo").getAsString());
    // The phone's copy of the order is delivered too.
    for (Order o : OrderManager.getInstance().getOrderList(true)) {
      if ("ORD1005".equals(o.getOrderId())) order = o;
    }
    assertEquals("6", order.getOrderStatus());
  }
}
