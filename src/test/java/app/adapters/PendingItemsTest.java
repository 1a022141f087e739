package app.adapters;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pridatro.drarotro.AppStartTest;
import com.pridatro.drarotro.OrderNotification.NewOrderPushTest;
import com.pridatro.drarotro.R;
import com.pridatro.drarotro.RiderJourney;
import com.pridatro.drarotro.ui.OrderProcessActivity;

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

/** The HU scanner's pending list: the items of an order whose HUs are not all scanned, and an item's info. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {AppStartTest.PlayServicesPresent.class, HuScanTest.CameraScanner.class},
    instrumentedPackages = "com.journeyapps.barcodescanner")
public class PendingItemsTest {

  private StandInServer server;

  @Before
  public void startServer() throws Exception {
    server = StandInServer.start();
    // A fresh start of the app holds no HU list yet, nor the request data (with the session) HU calls carry.
    HuScanningFragment.huList = null;
    java.lang.reflect.Field requestData = app.cart.deliver.CommonRequestData.class.getDeclaredField("instance");
    requestData.setAccessible(true);
    requestData.set(null, null);
  }

  @After
  public void stopServer() {
    NewOrderPushTest.forgetOrders();
    server.stop();
  }

  @Test
  public void riderSeesTheItemsStillPendingAndAnItemsInfo() throws Exception {
    OrderProcessActivity scanner = HuScanTest.openScanner(server);
    scanner.findViewById(R.id.pendinhhulist).performClick();
    Intent intent;
    do {
      intent = RiderJourney.nextStartedActivity();
    } while (intent != null && !OrderProcessActivity.class.getName().equals(intent.getComponent().getClassName()));
    assertEquals("PendingItemDetailsFragment", intent.getStringExtra("fragmentTag"));
    OrderProcessActivity screen = Robolectric.buildActivity(OrderProcessActivity.class, intent).setup().get();
    RiderJourney.waitForCall(server, "pendingitems");
    ShadowLooper.idleMainLooper();

    // ORD1001's HUs are not scanned yet: its header, then its two items.
    RecyclerView list = screen.findViewById(R.id.lv_pending_item);
    list.measure(0, 0);
    list.layout(0, 0, 1000, 2000);
    assertEquals(3, list.getAdapter().getItemCount());
    assertEquals("ORDER ID ORD1001", ((TextView) list.getChildAt(0).findViewById(R.id.tv_order_id)).getText().toString());
    View rice = list.getChildAt(1);
    assertEquals("Basmati rice 5 kg", ((TextView) rice.findViewById(R.id.tv_sku_name)).getText().toString());
    assertEquals("2", ((TextView) list.getChildAt(2).findViewById(R.id.tv_quantity)).getText().toString());

    // The item's info opens ITEM INFO with that item.
    rice.findViewById(R.id.rl_info).performClick();
    Dialog info = ShadowDialog.getLatestDialog();
    for (int i = 0; i < 50 && info.findViewById(R.id.orderItemrecyclerView) == null; i++) {
      Thread.sleep(100);
      ShadowLooper.idleMainLooper();
      info = ShadowDialog.getLatestDialog();
    }
    RecyclerView items = info.findViewById(R.id.orderItemrecyclerView);
    items.measure(0, 0);
    items.layout(0, 0, 1000, 2000);
    assertEquals(1, items.getAdapter().getItemCount());
    assertEquals("Basmati rice 5 kg", ((TextView) items.getChildAt(0).findViewById(R.id.txt_itemname)).getText().toString());
  }
}
