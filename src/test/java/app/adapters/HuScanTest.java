package app.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.content.Intent;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.pridatro.drarotro.Activity.BaseActivity;
import com.pridatro.drarotro.Activity.NotificationActivity;
import com.pridatro.drarotro.Activity.RiderMainActivity;
import com.pridatro.drarotro.OrderNotification.NewOrderPushTest;
import com.pridatro.drarotro.AppStartTest;
import com.pridatro.drarotro.R;
import com.pridatro.drarotro.RiderJourney;
import com.pridatro.drarotro.ui.OrderProcessActivity;

import java.util.LinkedHashMap;

import order.Order;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowViewGroup;

import app.common.AppCommon;
import stubs.server.StandInServer;

/** Scanning an order's handling units with the camera, from the rider's home. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {AppStartTest.PlayServicesPresent.class, HuScanTest.CameraScanner.class},
    instrumentedPackages = "com.journeyapps.barcodescanner")
public class HuScanTest {

  /** The camera scanner (a device): no camera is opened; the test hands the decoder's callback a code. */
  @Implements(value = DecoratedBarcodeView.class, isInAndroidSdk = false)
  public static class CameraScanner extends ShadowViewGroup {
    BarcodeCallback callback;

    @Implementation
    protected void decodeContinuous(BarcodeCallback callback) {
      this.callback = callback;
    }

    @Implementation
    protected void resume() {
    }

    @Implementation
    protected void pause() {
    }

    void handBack(String code) {
      callback.barcodeResult(new BarcodeResult(new Result(code, null, null, BarcodeFormat.CODE_128), null));
    }
  }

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

  /** From the home, opens the HU scanner of the accepted order ORD1001, going (Deliver), scanning by camera. */
  private OrderProcessActivity openScanner() throws Exception {
    OrderProcessActivity screen = openScanner(server);
    screen.findViewById(R.id.deliverCheckBox).performClick();
    screen.findViewById(R.id.viaCamera).performClick();
    return screen;
  }

  /** From the home, opens the HU scanner of the accepted order ORD1001. */
  static OrderProcessActivity openScanner(StandInServer server) throws Exception {
    // The rider accepts ORD1001 and is back on the home, whose orders tab now lists it.
    android.app.Activity first = RiderJourney.home(server);
    NewOrderPushTest.forgetOrders();
    NotificationActivity offer = NewOrderPushTest.receivePush(NewOrderPushTest.orderPush("ORD1001"));
    NewOrderPushTest.row(offer, 0).findViewById(R.id.acceptbutton).performClick();
    RiderJourney.waitForCall(server, "processorder");
    com.pridatro.drarotro.Activity.RiderMainActivityTest.waitForNewOrderCard(first);
    BaseActivity home = Robolectric.buildActivity(RiderMainActivity.class,
        new Intent(offer, RiderMainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).setup().get();
    ShadowLooper.idleMainLooper();
    LinkedHashMap<String, String> row = new LinkedHashMap<>();
    row.put("OrderId", "ORD1001");
    row.put("Oid", "ORD1001");
    row.put("TaskType", "1");
    Order order = new Order(row, home);
    // As the store picker's Proceed does: the HUs scanned so far, then the scanning screen.
    home.getCartRepository(home).fetchScannedHuList(order, order.getOid(), order.getWaypointName(),
        order.getFlashOrderIdentifier(), false, "" + AppCommon.blankText, false, "");
    Intent intent;
    do {
      intent = RiderJourney.nextStartedActivity();
    } while (intent != null && !OrderProcessActivity.class.getName().equals(intent.getComponent().getClassName()));
    return Robolectric.buildActivity(OrderProcessActivity.class, intent).setup().get();
  }

  /** The camera reads the code; the scan is checked with the stand-in. */
  static void scan(StandInServer server, OrderProcessActivity screen, String code) throws Exception {
    CameraScanner camera = Shadow.extract(screen.findViewById(R.id.barcode_scanner));
    camera.handBack(code);
    RiderJourney.waitForCall(server, "HUChecking");
    RiderJourney.waitForCall(server, "HUChecking");
  }

  @Test
  public void riderScansAnHuOfTheOrderWithTheCamera() throws Exception {
    OrderProcessActivity screen = openScanner();
    scan(server, screen, "HU1001A");

    assertEquals("0", server.store().find("orders", "orderId", "ORD1001")
        .getAsJsonObject("scannedHus").get("HU1001A").getAsString());
    assertEquals("1 / 2", ((TextView) screen.findViewById(R.id.counttextview)).getText().toString());
    RecyclerView list = screen.findViewById(R.id.recyclerview);
    list.measure(0, 0);
    list.layout(0, 0, 1000, 2000);
    assertEquals(1, list.getAdapter().getItemCount());
    assertEquals("HU1001A", ((TextView) list.getChildAt(0).findViewById(R.id.huidtext)).getText().toString());
  }

  @Test
  public void riderAnswersTheQcChecklistOfAScannedHu() throws Exception {
    OrderProcessActivity screen = openScanner();
    scan(server, screen, "HU1001B");
    RiderJourney.waitForCall(server, "getQcData");
    for (int i = 0; i < 30 && (ShadowDialog.getLatestDialog() == null
        || ShadowDialog.getLatestDialog().findViewById(R.id.recycler_qclist) == null); i++) {
      Thread.sleep(100);
      ShadowLooper.idleMainLooper();
    }
    Dialog checklist = ShadowDialog.getLatestDialog();
    RecyclerView questions = checklist.findViewById(R.id.recycler_qclist);
    questions.measure(0, 0);
    questions.layout(0, 0, 1000, 2000);
    assertEquals(2, questions.getAdapter().getItemCount());
    assertEquals("Seal intact - Tamper tape", ((TextView) questions.getChildAt(0).findViewById(R.id.txt_QCitem_value)).getText().toString());
    // The seal is intact; the box question is left unanswered, which counts as failed.
    ((CompoundButton) questions.getChildAt(0).findViewById(R.id.inputbutton)).setChecked(true);
    checklist.findViewById(R.id.btn_save).performClick();
    RiderJourney.waitForCall(server, "saveQc");

    JsonArray answers = server.store().find("orders", "orderId", "ORD1001")
        .getAsJsonObject("qcResults").getAsJsonArray("HU1001B").get(0).getAsJsonObject().getAsJsonArray("result");
    assertEquals("YES", answers.get(0).getAsJsonObject().get("result").getAsString());
    assertEquals("NO", answers.get(1).getAsJsonObject().get("result").getAsString());
    assertFalse(checklist.isShowing());
  }
}
