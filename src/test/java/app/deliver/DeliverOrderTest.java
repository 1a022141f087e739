package app.deliver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pridatro.drarotro.Activity.BaseActivity;
import com.pridatro.drarotro.AppStartTest;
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
import org.robolectric.shadows.ShadowDialog;

import stubs.server.StandInServer;

/** Delivering a picked cash order: the drop list from the stand-in, the drop summary, then delivered. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStartTest.PlayServicesPresent.class)
public class DeliverOrderTest {

  private StandInServer server;

  @Before
  public void startServer() throws Exception {
    server = StandInServer.start();
    // A fresh start of the app holds no rejection reasons yet.
    app.common.AppCommon.getInstance().rejectionData = null;
    // The rider has picked up the cash order ORD1001.
    server.store().find("orders", "orderId", "ORD1001").addProperty("status", "4");
  }

  @After
  public void stopServer() {
    server.stop();
  }

  @Test
  public void riderDeliversAPickedCashOrder() throws Exception {
    BaseActivity home = (BaseActivity) RiderJourney.home(server);
    Order order = new Order();
    order.setOrderId("ORD1001");
    order.setClientId("1");
    home.showDeliverOrderDetails(order, "");
    Intent intent;
    do {
      intent = RiderJourney.nextStartedActivity();
    } while (intent != null && !OrderProcessActivity.class.getName().equals(intent.getComponent().getClassName()));
    assertTrue(server.calls().contains("getItemRejectionList"));
    OrderProcessActivity screen = Robolectric.buildActivity(OrderProcessActivity.class, intent).setup().get();
    RiderJourney.waitForCall(server, "getOrderList");

    RecyclerView list = screen.findViewById(R.id.rv_order_list);
    list.measure(0, 0);
    list.layout(0, 0, 1000, 2000);
    assertEquals(2, list.getAdapter().getItemCount());

    // PROCEED: the drop summary counts the orders going; confirming delivers the cash order.
    screen.findViewById(R.id.btn_save_proceed).performClick();
    RiderJourney.waitForCall(server, "getConfirmationData");
    Dialog summary = ShadowDialog.getLatestDialog();
    assertEquals("2", ((TextView) summary.findViewById(R.id.tv_toteCount_value)).getText().toString());
    summary.findViewById(R.id.btn_confirm).performClick();
    RiderJourney.waitForCall(server, "processWaypoint");
    assertEquals("5", server.store().find("orders", "orderId", "ORD1001").get("status").getAsString());
  }
}
