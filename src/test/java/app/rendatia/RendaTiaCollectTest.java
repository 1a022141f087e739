package app.rendatia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.pridatro.drarotro.AppStartTest;
import com.pridatro.drarotro.OrderNotification.NewOrderPushTest;
import com.pridatro.drarotro.R;
import com.pridatro.drarotro.RiderJourney;
import com.pridatro.drarotro.ui.OrderProcessActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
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
    app.deliver.DeliverOrderTest.freshApp();
  }

  @After
  public void stopServer() throws Exception {
    NewOrderPushTest.forgetOrders();
    server.stop();
    app.deliver.DeliverOrderTest.freshApp();
  }

  @Test
  public void riderTakesBackTwoPlasticBags() throws Exception {
    // The rider picks up ORD1001 and opens its drop list from the pending list.
    OrderProcessActivity screen = app.deliver.DeliverOrderTest.openDropList(server, "ORD1001", "1");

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
    RiderJourney.waitUntil(() -> bags.getDialog() == null || !bags.getDialog().isShowing());

    assertEquals(2, server.store().find("orders", "orderId", "ORD1001")
        .getAsJsonObject("assetsCollected").get("PLASTIC_BAG").getAsInt());
    assertTrue(bags.getDialog() == null || !bags.getDialog().isShowing());
  }
}
