package app.zalvavik;

import static org.junit.Assert.assertEquals;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.pridatro.drarotro.AppStartTest;
import com.pridatro.drarotro.OrderNotification.NewOrderPushTest;
import com.pridatro.drarotro.R;
import com.pridatro.drarotro.RiderJourney;
import com.pridatro.drarotro.ui.OrderProcessActivity;

import app.deliver.DeliverOrderTest;

import java.util.concurrent.TimeUnit;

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

/** Delivering an order whose CN needs an e-way bill: the drop summary leads to the e-way bill refresh. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStartTest.PlayServicesPresent.class)
public class EwayBillRefreshTest {

  private StandInServer server;

  @Before
  public void startServer() throws Exception {
    server = StandInServer.start();
    // freshApp runs again in the After method, so it brackets each test on both sides.
    DeliverOrderTest.freshApp();
  }

  @After
  public void stopServer() throws Exception {
    NewOrderPushTest.forgetOrders();
    server.stop();
    DeliverOrderTest.freshApp();
  }

  @Test
  public void riderGivesTheEwayBillOfACnBeforeDeliveringAndTakesBackItsAsset() throws Exception {
    OrderProcessActivity drop = DeliverOrderTest.openDropList(server, "ORD1002", "2");
    DeliverOrderTest.confirm(server, DeliverOrderTest.dropSummary(server, drop));
    RiderJourney.waitForCall(server, "refreshEwayBillNo");

    Intent intent = DeliverOrderTest.next("OrderProcessActivity");
    assertEquals("EwayBillRefreshFragment", intent.getStringExtra("fragmentTag"));
    // setup() takes the activity through create, start and resume, so the fragment named by
    // fragmentTag is on screen.
    OrderProcessActivity screen = Robolectric.buildActivity(OrderProcessActivity.class, intent).setup().get();
    RecyclerView rows = screen.findViewById(R.id.rv_RefreshEwayBillNo);
    // Robolectric does not lay the list out by itself; without this measure and layout the
    // RecyclerView has no child rows and getChildAt(0) returns null.
    rows.measure(0, 0);
    rows.layout(0, 0, 1000, 2000);
    assertEquals(1, rows.getAdapter().getItemCount());
    assertEquals("CN NO : CN8001", ((TextView) rows.getChildAt(0).findViewById(R.id.txtOrderId)).getText().toString());

    // The rider types the bill number and picks its expiry, then confirms.
    ((EditText) rows.getChildAt(0).findViewById(R.id.etEwaybillNo)).setText("331001234567");
    rows.getChildAt(0).findViewById(R.id.imageview_calender).performClick();
    DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
    // DatePicker months count from zero, so month 11 is saved as December in the expiry checked
    // below.
    picker.updateDate(2026, 11, 20);
    picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    ShadowLooper.idleMainLooper();
    // Counted before the tap, so waitForMore can wait for exactly one confirmation beyond it.
    int confirmations = DeliverOrderTest.calls(server, "onConfirmation");
    screen.findViewById(R.id.btn_confirm).performClick();
    RiderJourney.waitForCall(server, "saveEwayBillNo");

    JsonObject bill = server.store().find("orders", "orderId", "ORD1002")
        .getAsJsonObject("ewayBills").getAsJsonObject("CN8001");
    assertEquals("331001234567", bill.get("ewayBillNo").getAsString());
    assertEquals("20-December-2026", bill.get("expiryDate").getAsString());
    // With the bill given, the delivery is confirmed again.
    DeliverOrderTest.waitForMore(server, "onConfirmation", confirmations);
    assertEquals(confirmations + 1, DeliverOrderTest.calls(server, "onConfirmation"));
    // Its customer hands back the order's cool bag (seed orderAssets): the rider counts it.
    RiderJourney.waitForCall(server, "getAssetToCollectData");
    Dialog assets = RiderJourney.dialogWith(R.id.inventory_dynamic_list);
    assertEquals(1, ((android.widget.ListView) assets.findViewById(R.id.inventory_dynamic_list)).getAdapter().getCount());
    // The customer confirms the count by the OTP sent to the customer's phone, the rider takes a photo of it.
    int summaries = DeliverOrderTest.calls(server, "getConfirmationData");
    assets.findViewById(R.id.btnSubmit).performClick();
    DeliverOrderTest.waitForMore(server, "getConfirmationData", summaries);
    Dialog otpDialog = RiderJourney.dialogWith(R.id.verifybutton);
    String otp = server.store().list("assetOtps").get(0).get("otp").getAsString();
    int[] digits = {R.id.motornumbertext1, R.id.motornumbertext2, R.id.motornumbertext3, R.id.motornumbertext4};
    for (int i = 0; i < 4; i++) {
      ((EditText) otpDialog.findViewById(digits[i])).setText(otp.substring(i, i + 1));
    }
    otpDialog.findViewById(R.id.verifybutton).performClick();
    RiderJourney.waitForCall(server, "verifyAssetOtp");
    Dialog photo = RiderJourney.dialogWith(R.id.btn_submitPhoto);
    photo.findViewById(R.id.iv_captureImage).performClick();
    RiderJourney.takePhoto(RiderJourney.nextStartedActivity());
    // Lets the captured photo's result reach the dialog before its submit is tapped.
    ShadowLooper.idleMainLooper();
    photo.findViewById(R.id.btn_submitPhoto).performClick();
    RiderJourney.waitForCall(server, "submitAsset");
    // The collection is kept for the order's drop on its trip.
    JsonObject collected = server.store().list("assetCollections").get(0);
    // The collection is tied to the drop's trip and carries the order id in customerId.
    assertEquals("TRIP501", collected.get("tripId").getAsString());
    assertEquals("ORD1002", collected.get("customerId").getAsString());
  }

  @Test
  public void riderStillConfirmsTheEwayBillAfterAPageThatDidNotLoad() throws Exception {
    OrderProcessActivity drop = DeliverOrderTest.openDropList(server, "ORD1002", "2");
    DeliverOrderTest.confirm(server, DeliverOrderTest.dropSummary(server, drop));
    RiderJourney.waitForCall(server, "refreshEwayBillNo");
    Intent intent = DeliverOrderTest.next("OrderProcessActivity");
    OrderProcessActivity screen = Robolectric.buildActivity(OrderProcessActivity.class, intent).setup().get();
    RecyclerView rows = screen.findViewById(R.id.rv_RefreshEwayBillNo);
    rows.measure(0, 0);
    rows.layout(0, 0, 1000, 2000);

    // The rider drags the list down; the page asked for with it is refused (its loading row is no bill).
    int saves = DeliverOrderTest.calls(server, "saveEwayBillNo");
    long now = SystemClock.uptimeMillis();
    // A 300-pixel downward drag, from y 100 to y 400 over 100 ms, built from raw touch events.
    rows.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 500, 100, 0));
    rows.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 500, 400, 0));
    rows.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 500, 400, 0));
    // Runs the looper 200 ms further so the drag's scroll and its page request are handled.
    ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
    DeliverOrderTest.waitForMore(server, "saveEwayBillNo", saves);
    rows.measure(0, 0);
    rows.layout(0, 0, 1000, 2000);
    // After a fresh layout the list still holds one item, so the refused page has added no bill
    // row.
    assertEquals(1, rows.getAdapter().getItemCount());

    // The rider gives the bill and confirms: it is kept.
    ((EditText) rows.getChildAt(0).findViewById(R.id.etEwaybillNo)).setText("331001234567");
    rows.getChildAt(0).findViewById(R.id.imageview_calender).performClick();
    DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
    picker.updateDate(2026, 11, 20);
    picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    ShadowLooper.idleMainLooper();
    // Counted again after the drag's own save, so the wait below is for the confirm's save alone.
    saves = DeliverOrderTest.calls(server, "saveEwayBillNo");
    screen.findViewById(R.id.btn_confirm).performClick();
    DeliverOrderTest.waitForMore(server, "saveEwayBillNo", saves);
    JsonObject order = server.store().find("orders", "orderId", "ORD1002");
    assertEquals("331001234567", order.getAsJsonObject("ewayBills").getAsJsonObject("CN8001").get("ewayBillNo").getAsString());
  }

  @Test
  public void aCnWhoseRejectionTheServerRefusedIsStillDeliveredWithItsEwayBill() throws Exception {
    OrderProcessActivity drop = DeliverOrderTest.openDropList(server, "ORD1002", "2");
    DeliverOrderTest.confirm(server, DeliverOrderTest.dropSummary(server, drop));
    RiderJourney.waitForCall(server, "refreshEwayBillNo");
    Intent intent = DeliverOrderTest.next("OrderProcessActivity");
    OrderProcessActivity screen = Robolectric.buildActivity(OrderProcessActivity.class, intent).setup().get();
    RecyclerView rows = screen.findViewById(R.id.rv_RefreshEwayBillNo);
    rows.measure(0, 0);
    rows.layout(0, 0, 1000, 2000);

    // The CN's e-way bill has an error (seed orderEwayBills): the rider rejects the CN, the server rejects nothing.
    rows.getChildAt(0).findViewById(R.id.crossicon).performClick();
    RiderJourney.dialogWith(R.id.yesclick).findViewById(R.id.yesclick).performClick();
    RiderJourney.waitForCall(server, "RejectCnEwaybillWise");

    // The rider gives the bill instead and confirms: it is kept, the order is not rejected.
    ((EditText) rows.getChildAt(0).findViewById(R.id.etEwaybillNo)).setText("331001234567");
    rows.getChildAt(0).findViewById(R.id.imageview_calender).performClick();
    DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
    picker.updateDate(2026, 11, 20);
    picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    ShadowLooper.idleMainLooper();
    int saves = DeliverOrderTest.calls(server, "saveEwayBillNo");
    screen.findViewById(R.id.btn_confirm).performClick();
    DeliverOrderTest.waitForMore(server, "saveEwayBillNo", saves);
    // Exactly one more save follows the refused rejection: the confirm's bill save.
    assertEquals(saves + 1, DeliverOrderTest.calls(server, "saveEwayBillNo"));
  }
}
