package app.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.pridatro.drarotro.Activity.NotificationActivity;
import com.pridatro.drarotro.Activity.PhoneCamera;
import com.pridatro.drarotro.Activity.RiderMainActivity;
import com.pridatro.drarotro.OrderNotification.NewOrderPushTest;
import com.pridatro.drarotro.AppStartTest;
import com.pridatro.drarotro.R;
import com.pridatro.drarotro.RiderJourney;
import com.pridatro.drarotro.ui.OrderProcessActivity;

import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowViewGroup;

import app.deliver.DeliverOrderTest;
import stubs.server.StandInServer;

/**
 * A flash order picked at its two stores, from the rider's home: the pending tab's proceed opens
 * the order's store list, and at each store the rider scans its handling units with the camera.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {AppStartTest.PlayServicesPresent.class, HuScanTest.CameraScanner.class,
    PhoneCamera.Device.class, PhoneCamera.Sensor.class, PhoneCamera.Frame.class},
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

  /** From the app's start, the rider accepts the flash order ORD3001 and is back on the home's pending tab. */
  static Activity homeWithFlashOrder(StandInServer server) throws Exception {
    Activity first = RiderJourney.home(server);
    NewOrderPushTest.forgetOrders();
    return homeWithFlashOrder(server, first);
  }

  /** On the rider's home, he accepts the flash order ORD3001, which the backend offers him, and is back on its pending tab. */
  static Activity homeWithFlashOrder(StandInServer server, Activity first) throws Exception {
    server.store().find("orders", "orderId", "ORD3001").addProperty("rider", "9876543210");
    Map<String, String> push = NewOrderPushTest.orderPush("ORD3001");
    push.put("BillNo", "AWB5301");
    push.put("wpData", "{\"oid\":\"ORD3001\",\"waypointName\":\"ORD3001\",\"flashOrderIdentifier\":\"FL1\"}");
    NotificationActivity offer = NewOrderPushTest.receivePush(push);
    int accepts = DeliverOrderTest.calls(server, "processorder");
    NewOrderPushTest.row(offer, 0).findViewById(R.id.acceptbutton).performClick();
    DeliverOrderTest.waitForMore(server, "processorder", accepts);
    com.pridatro.drarotro.Activity.RiderMainActivityTest.waitForNewOrderCard(first);
    Activity home = Robolectric.buildActivity(RiderMainActivity.class,
        new Intent(offer, RiderMainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).setup().get();
    ShadowLooper.idleMainLooper();
    return home;
  }

  /** Taps proceed on the flash order's row and returns the store list that opens. */
  static Dialog storeList(StandInServer server, Activity home) throws Exception {
    DeliverOrderTest.row(home, "ORD3001").findViewById(R.id.pendingOrderDeliver).performClick();
    RiderJourney.waitForCall(server, "getStoreDataList");
    RiderJourney.waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.spinner_store) != null);
    return ShadowDialog.getLatestDialog();
  }

  /** Picks the store at the position of the list and proceeds: its HU scanner opens, scanning by camera for pickup. */
  static OrderProcessActivity pickAt(Dialog stores, int position) throws Exception {
    Spinner spinner = stores.findViewById(R.id.spinner_store);
    spinner.getOnItemSelectedListener().onItemSelected(spinner, null, position, position);
    stores.findViewById(R.id.btn_proceed).performClick();
    Intent intent;
    do {
      intent = RiderJourney.nextStartedActivity();
    } while (intent != null && !OrderProcessActivity.class.getName().equals(intent.getComponent().getClassName()));
    OrderProcessActivity screen = Robolectric.buildActivity(OrderProcessActivity.class, intent).setup().get();
    screen.findViewById(R.id.deliverCheckBox).performClick();
    screen.findViewById(R.id.viaCamera).performClick();
    return screen;
  }

  /** From the home, opens the HU scanner of the flash order ORD3001 at its first store. */
  static OrderProcessActivity openScanner(StandInServer server) throws Exception {
    return pickAt(storeList(server, homeWithFlashOrder(server)), 0);
  }

  /** The camera reads the code; the scan is checked with the stand-in. */
  static void scan(StandInServer server, OrderProcessActivity screen, String code) throws Exception {
    CameraScanner camera = Shadow.extract(screen.findViewById(R.id.barcode_scanner));
    camera.handBack(code);
    RiderJourney.waitForCall(server, "HUChecking");
    RiderJourney.waitForCall(server, "HUChecking");
  }

  /**
   * Confirms the store's scan; the pickup summary that comes up shows the counts (the order's CNs and HUs going, then
   * staying back, e.g. "1 2 0 0"), and is submitted.
   */
  private void submit(OrderProcessActivity screen, String counts) throws Exception {
    Dialog summary = proceed(server, screen);
    String shown = "";
    for (int id : new int[] {R.id.tv_toteCount_value, R.id.tv_HU_Count_value, R.id.tv_UD_toteCount_value, R.id.tv_UD_HU_Count_value}) {
      shown += " " + ((TextView) summary.findViewById(id)).getText();
    }
    assertEquals(counts, shown.trim());
    summary.findViewById(R.id.btn_confirm).performClick();
    RiderJourney.waitForCall(server, "processHyperlocaleOrder");
  }

  /** The rider taps the scanner's PROCEED; the summary the stand-in counts comes up. */
  static Dialog proceed(StandInServer server, OrderProcessActivity screen) throws Exception {
    RiderJourney.tap(screen.findViewById(R.id.btnSubmit));
    RiderJourney.waitForCall(server, "getConfirmationData");
    return RiderJourney.dialogWith(R.id.btn_confirm);
  }

  /** The scanner's count shows the text. */
  private static BooleanSupplier counts(OrderProcessActivity screen, String count) {
    return () -> count.equals(((TextView) screen.findViewById(R.id.counttextview)).getText().toString());
  }

  static RecyclerView laidOut(View root, int id) {
    RecyclerView list = root.findViewById(id);
    list.measure(0, 0);
    list.layout(0, 0, 1000, 2000);
    return list;
  }

  @Test
  public void theScannerStillScansAfterThePhoneIsTurned() throws Exception {
    Dialog stores = storeList(server, homeWithFlashOrder(server));
    Spinner spinner = stores.findViewById(R.id.spinner_store);
    spinner.getOnItemSelectedListener().onItemSelected(spinner, null, 0, 0);
    stores.findViewById(R.id.btn_proceed).performClick();
    Intent intent;
    do {
      intent = RiderJourney.nextStartedActivity();
    } while (intent != null && !OrderProcessActivity.class.getName().equals(intent.getComponent().getClassName()));
    ActivityController<OrderProcessActivity> shown = Robolectric.buildActivity(OrderProcessActivity.class, intent).setup();

    // The rider turns the phone: the screen is made again, and the scanner with it.
    OrderProcessActivity screen = shown.recreate().get();
    screen.findViewById(R.id.deliverCheckBox).performClick();
    screen.findViewById(R.id.viaCamera).performClick();
    scan(server, screen, "HU3001A");
    RiderJourney.waitUntil(counts(screen, "1 / 2"));
    assertEquals("1 / 2", ((TextView) screen.findViewById(R.id.counttextview)).getText().toString());
  }

  @Test
  public void theRetryDialogGoesOnceTheStoreListComes() throws Exception {
    Activity home = homeWithFlashOrder(server);
    // The network is down as the rider taps proceed: the store list's RETRY dialog shows.
    System.setProperty(StandInServer.BASE_PROPERTY, "http://127.0.0.1:9/");
    DeliverOrderTest.row(home, "ORD3001").findViewById(R.id.pendingOrderDeliver).performClick();
    Dialog retry = RiderJourney.dialogWith(R.id.yesclick);
    // Back online, RETRY brings the store list, and the RETRY dialog is gone.
    System.setProperty(StandInServer.BASE_PROPERTY, server.baseUrl());
    RiderJourney.tap(retry.findViewById(R.id.yesclick));
    RiderJourney.waitForCall(server, "getStoreDataList");
    RiderJourney.waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.spinner_store) != null);
    assertTrue(ShadowDialog.getLatestDialog().isShowing());
    assertFalse(retry.isShowing());
  }

  @Test
  public void riderPicksAFlashOrderAtItsTwoStores() throws Exception {
    Activity home = homeWithFlashOrder(server);
    Dialog stores = storeList(server, home);
    assertEquals("ORD3001", ((TextView) stores.findViewById(R.id.tv_waypoint_name)).getText().toString());
    assertEquals(2, ((Spinner) stores.findViewById(R.id.spinner_store)).getAdapter().getCount());
    OrderProcessActivity screen = pickAt(stores, 0);

    // At Fresh Mart the rider scans its first HU, a code of no HU of the order, then its second HU.
    scan(server, screen, "HU3001A");
    RiderJourney.waitUntil(counts(screen, "1 / 2"));
    assertEquals("1 / 2", ((TextView) screen.findViewById(R.id.counttextview)).getText().toString());
    RecyclerView scanned = screen.findViewById(R.id.recyclerview);
    RiderJourney.waitUntil(() -> laidOut(scanned, R.id.recyclerview).getAdapter().getItemCount() == 1);
    assertEquals(1, scanned.getAdapter().getItemCount());
    assertEquals("HU3001A", ((TextView) scanned.getChildAt(0).findViewById(R.id.huidtext)).getText().toString());
    scan(server, screen, "HU7777X");
    RiderJourney.waitUntil(() -> "HU HU7777X is not in order ORD3001".equals(ShadowToast.getTextOfLatestToast()));
    assertEquals("HU HU7777X is not in order ORD3001", ShadowToast.getTextOfLatestToast());
    scan(server, screen, "HU3001B");
    // HU3001B has a QC checklist: the seal is intact; the box question left unanswered counts as failed.
    RiderJourney.waitForCall(server, "getQcData");
    RiderJourney.waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.recycler_qclist) != null);
    Dialog checklist = ShadowDialog.getLatestDialog();
    RecyclerView questions = laidOut(checklist.getWindow().getDecorView(), R.id.recycler_qclist);
    assertEquals("Seal intact - Tamper tape", ((TextView) questions.getChildAt(0).findViewById(R.id.txt_QCitem_value)).getText().toString());
    ((CompoundButton) questions.getChildAt(0).findViewById(R.id.inputbutton)).setChecked(true);
    checklist.findViewById(R.id.btn_save).performClick();
    RiderJourney.waitForCall(server, "saveQc");
    RiderJourney.waitUntil(() -> !checklist.isShowing());
    JsonArray answers = server.store().find("orders", "orderId", "ORD3001")
        .getAsJsonObject("qcResults").getAsJsonArray("HU3001B").get(0).getAsJsonObject().getAsJsonArray("result");
    assertEquals("YES", answers.get(0).getAsJsonObject().get("result").getAsString());
    assertEquals("NO", answers.get(1).getAsJsonObject().get("result").getAsString());
    assertFalse(checklist.isShowing());
    assertEquals("2 / 2", ((TextView) screen.findViewById(R.id.counttextview)).getText().toString());
    assertTrue(screen.findViewById(R.id.btnSubmit).isEnabled());

    // The order's items stay pending while its HU at the second store is not scanned; an item's info opens ITEM INFO.
    screen.findViewById(R.id.pendinhhulist).performClick();
    Intent intent;
    do {
      intent = RiderJourney.nextStartedActivity();
    } while (intent != null && !OrderProcessActivity.class.getName().equals(intent.getComponent().getClassName()));
    assertEquals("PendingItemDetailsFragment", intent.getStringExtra("fragmentTag"));
    OrderProcessActivity pending = Robolectric.buildActivity(OrderProcessActivity.class, intent).setup().get();
    RiderJourney.waitForCall(server, "pendingitems");
    ShadowLooper.idleMainLooper();
    RecyclerView items = pending.findViewById(R.id.lv_pending_item);
    RiderJourney.waitUntil(() -> items.getChildCount() >= 3);
    assertEquals(3, items.getAdapter().getItemCount());
    // The order's own row names it alone; each item's row has its copy and info.
    assertEquals("ORDER ID ORD3001", ((TextView) items.getChildAt(0).findViewById(R.id.tv_order_id)).getText().toString());
    assertFalse(items.getChildAt(0).findViewById(R.id.tv_quantity).isShown());
    View bread = items.getChildAt(1);
    assertEquals("Bread 400 g", ((TextView) bread.findViewById(R.id.tv_sku_name)).getText().toString());
    RiderJourney.tap(bread.findViewById(R.id.rl_copy));
    assertEquals("Copied", ShadowToast.getTextOfLatestToast());
    ClipboardManager clipboard = (ClipboardManager) pending.getSystemService(Context.CLIPBOARD_SERVICE);
    assertEquals("SKU-7", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    RiderJourney.tap(bread.findViewById(R.id.rl_info));
    RiderJourney.waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.orderItemrecyclerView) != null);
    RecyclerView info = laidOut(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.orderItemrecyclerView);
    assertEquals("Bread 400 g", ((TextView) info.getChildAt(0).findViewById(R.id.txt_itemname)).getText().toString());
    ShadowDialog.getLatestDialog().dismiss();
    pending.findViewById(R.id.iv_back).performClick();

    // The rider submits the first store's pickup, the order and its two HUs going: a store is left, so the scanner
    // closes onto the pending tab.
    submit(screen, "1 2 0 0");
    RiderJourney.waitUntil(screen::isFinishing);
    assertTrue(screen.isFinishing());
    assertEquals("[\"ST1\"]", server.store().find("orders", "orderId", "ORD3001").get("pickedStores").toString());

    // The second store, Quick Pharma: its one HU, then the pickup; the order, picked at all its stores, goes on to
    // delivery: its row's Deliver opens its drop list.
    screen = pickAt(storeList(server, home), 1);
    scan(server, screen, "HU3001C");
    RiderJourney.waitUntil(counts(screen, "1 / 1"));
    assertEquals("1 / 1", ((TextView) screen.findViewById(R.id.counttextview)).getText().toString());
    // The order lets its codes be typed: the Edit mark asks the backend, and the code field opens for typing.
    server.store().find("orders", "orderId", "ORD3001").addProperty("manualHuEntry", true);
    RiderJourney.tap(screen.findViewById(R.id.editimg));
    RiderJourney.waitUntil(() -> "Edit mode enabled.".equals(ShadowToast.getTextOfLatestToast()));
    assertEquals("Edit mode enabled.", ShadowToast.getTextOfLatestToast());
    assertTrue(screen.findViewById(R.id.barcodeedittext).isEnabled());
    int reloads = DeliverOrderTest.calls(server, "lazyLoaderOrder");
    submit(screen, "1 1 0 0");
    DeliverOrderTest.waitForMore(server, "lazyLoaderOrder", reloads);
    assertEquals("5", server.store().find("orders", "orderId", "ORD3001").get("status").getAsString());
    DeliverOrderTest.openDrop(server, home, "ORD3001");
  }

  @Test
  public void riderChecksBothUnitsOfATwoUnitHu() throws Exception {
    // The backend asks for HU3001B's checklist unit by unit, two units: a page each.
    server.stop();
    java.nio.file.Path seed = java.nio.file.Files.createTempFile("seed", ".json");
    java.nio.file.Files.writeString(seed, java.nio.file.Files.readString(java.nio.file.Paths.get("stubs", "server", "seed.json"))
        .replace("\"HU3001B\": {\"quantity\": \"1\"", "\"HU3001B\": {\"quantity\": \"2\""));
    server = StandInServer.start(seed);
    OrderProcessActivity screen = openScanner(server);
    scan(server, screen, "HU3001B");
    RiderJourney.waitForCall(server, "getQcData");
    RiderJourney.waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.recycler_qclist) != null);
    Dialog checklist = ShadowDialog.getLatestDialog();
    TextView save = checklist.findViewById(R.id.btn_save);
    assertEquals("Save & continue", save.getText().toString());
    // The first unit saved, the second unit's page shows; its save sends both units.
    save.performClick();
    assertTrue(checklist.isShowing());
    assertEquals("Save", save.getText().toString());
    save.performClick();
    RiderJourney.waitForCall(server, "saveQc");
    assertEquals(2, server.store().find("orders", "orderId", "ORD3001").getAsJsonObject("qcResults").getAsJsonArray("HU3001B").size());
  }

  @Test
  public void riderRejectsAnHuWithAReasonThatWantsAPicture() throws Exception {
    // The backend wants a picture with the reason "Damaged item".
    server.stop();
    java.nio.file.Path seed = java.nio.file.Files.createTempFile("seed", ".json");
    java.nio.file.Files.writeString(seed, java.nio.file.Files.readString(java.nio.file.Paths.get("stubs", "server", "seed.json"))
        .replace("\"desc\": \"Damaged item\"", "\"desc\": \"Damaged item\", \"captureImage\": \"1\""));
    server = StandInServer.start(seed);
    OrderProcessActivity screen = openScanner(server);
    screen.findViewById(R.id.rejectCheckBox).performClick();
    ((android.widget.ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialoglist)).performItemClick(null, 0, 0);
    Dialog capture = RiderJourney.dialogWith(R.id.capturedReasonimage);

    // He takes the picture with the in-app camera; the dialog then takes his submit and closes.
    org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
    PhoneCamera.install(RuntimeEnvironment.getApplication());
    capture.findViewById(R.id.capturedReasonimage).performClick();
    PhoneCamera.takePicture(DeliverOrderTest.next("Camera2Activity"));
    capture.findViewById(R.id.btn_submitclick).performClick();
    assertFalse(capture.isShowing());

    // He opens the reasons again and picks the same one: its picture is taken already.
    screen.findViewById(R.id.editrejectimg).performClick();
    ((android.widget.ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialoglist)).performItemClick(null, 0, 0);
    ShadowLooper.idleMainLooper();
    assertNull(ShadowDialog.getLatestDialog().findViewById(R.id.capturedReasonimage));
  }
}
