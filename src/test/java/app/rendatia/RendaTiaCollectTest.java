package app.rendatia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowLooper;

import stubs.server.StandInServer;

/** Taking back an order's plastic bags at the door, from the drop list of the rider's picked order. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStartTest.PlayServicesPresent.class)
public class RendaTiaCollectTest {

  private StandInServer server;

  @Before
  public void startServer() throws Exception {
    server = StandInServer.start();
    // A fresh start of the app holds no rejection reasons yet.
    app.common.AppCommon.getInstance().rejectionData = null;
    // The rider has picked up ORD1001.
    server.store().find("orders", "orderId", "ORD1001").addProperty("status", "4");
  }

  @After
  public void stopServer() {
    server.stop();
  }

  @Test
  public void riderTakesBackTwoPlasticBags() throws Exception {
    BaseActivity home = (BaseActivity) RiderJourney.home(server);
    Order order = new Order();
    order.setOrderId("ORD1001");
    order.setClientId("1");
    home.showDeliverOrderDetails(order, "");
    Intent intent;
    do {
      intent = RiderJourney.nextStartedActivity();
    } while (intent != null && !OrderProcessActivity.class.getName().equals(intent.getComponent().getClassName()));
    OrderProcessActivity screen = Robolectric.buildActivity(OrderProcessActivity.class, intent).setup().get();
    RiderJourney.waitForCall(server, "getOrderList");

    // Nothing in the app opens the dialog; it is shown with the order's asset (stand-in seed orderAssets) as its callers would.
    RendaTiaCollectFragment bags = RendaTiaCollectFragment.newInstance("1", "ORD1001", "PLASTIC_BAG", "AST7", "3", "AWB5001");
    bags.show(screen.getSupportFragmentManager(), "RendaTiaCollectFragment");
    ShadowLooper.idleMainLooper();
    assertTrue(((TextView) bags.getView().findViewById(R.id.subtitle)).getText().toString().contains("AWB5001"));
    bags.getView().findViewById(R.id.relativeLayoutAdd).performClick();
    bags.getView().findViewById(R.id.relativeLayoutAdd).performClick();
    assertEquals("2", ((TextView) bags.getView().findViewById(R.id.textViewCount)).getText().toString());
    bags.getView().findViewById(R.id.yesbutton).performClick();
    RiderJourney.waitForCall(server, "submitAdditionalData");

    assertEquals(2, server.store().find("orders", "orderId", "ORD1001")
        .getAsJsonObject("assetsCollected").get("PLASTIC_BAG").getAsInt());
    assertTrue(bags.getDialog() == null || !bags.getDialog().isShowing());
  }
}
