package com.pridatro.drarotro.LiteVersion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import app.common.AppCommon;
import app.delivery2.DeliveryOrder;

import com.google.gson.JsonObject;
import com.pridatro.drarotro.Activity.CheckIn;
import com.pridatro.drarotro.AppStartTest;
import com.pridatro.drarotro.LearnSteps;
import com.pridatro.drarotro.R;
import com.pridatro.drarotro.RiderJourney;
import com.pridatro.drarotro.Services.workmanager.OrderSyncerWorkManagerTest;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StandInServer;

/** The lite order flow: a bill typed for one of the rider's clients, picked, then delivered; an order whose call failed is sent by the lite syncer. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {AppStartTest.PlayServicesPresent.class, LearnSteps.MainThreadCallbacks.class},
    instrumentedPackages = "retrofit2")
public class LiteTest {

  private StandInServer server;

  @Before
  public void startServer() throws Exception {
    server = StandInServer.start();
    // Spinners tell their selection as Android does, once it changed (the client spinner's
    // listener selects its own position again).
    System.setProperty("robolectric.useRealSpinnerSelection", "true");
  }

  @After
  public void stopServer() {
    System.clearProperty("robolectric.useRealSpinnerSelection");
    server.stop();
  }

  private static void settle() throws Exception {
    for (int t = 0; t < 20; t++) {
      ShadowLooper.idleMainLooper();
      Thread.sleep(100);
    }
  }

  /** Logs in, back in after the agreement, and opens Lite from the home's drawer. */
  private LiteActivity openLite() throws Exception {
    RiderJourney.acceptAgreement(RiderJourney.logIn(server, "9876543210", "Rider@123", "getAgreementData"));
    // The rider closes the app and opens it again: with the agreement accepted, the login loads the
    // hotspots and the rider's clients before the check-in.
    while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
      // the screens the first session started
    }
    RiderJourney.logIn(server, "9876543210", "Rider@123", "getAgreementData");
    Intent next = RiderJourney.nextStartedActivity();
    while (next != null && (next.getComponent() == null || !CheckIn.class.getName().equals(next.getComponent().getClassName()))) {
      next = RiderJourney.nextStartedActivity(); // past the services' screens the login starts
    }
    assertEquals(CheckIn.class.getName(), next.getComponent().getClassName());
    LiteActivity lite = Robolectric.buildActivity(LiteActivity.class,
        RiderJourney.tapDrawer(RiderJourney.home(server, next), "Lite")).setup().get();
    settle();
    return lite;
  }

  /** The row of the bill once the list shows it, else null. */
  private static View row(LiteActivity lite, String billNo) throws Exception {
    RecyclerView list = lite.findViewById(R.id.recyclerList);
    View row = null;
    for (int t = 0; t < 50 && row == null; t++) {
      ShadowLooper.idleMainLooper();
      for (int i = 0; i < list.getChildCount(); i++) {
        TextView shown = list.getChildAt(i).findViewById(R.id.billnovalue);
        if (billNo.equals(shown.getText().toString())) row = list.getChildAt(i);
      }
      Thread.sleep(100);
    }
    return row;
  }

  @Test
  public void riderPicksATypedBillAndDeliversIt() throws Exception {
    LiteActivity lite = openLite();
    lite.findViewById(R.id.scaniconFB).performClick();
    Dialog scan = RiderJourney.dialogWith(R.id.billNoSearchEdittext);
    Spinner clients = scan.findViewById(R.id.clientidspinner);
    assertEquals(View.VISIBLE, scan.findViewById(R.id.clientspinnerrel).getVisibility());
    assertEquals(3, clients.getAdapter().getCount()); // "- Select Client Id -", Fresh Mart, Quick Pharma
    assertEquals("Fresh Mart", clients.getAdapter().getItem(1));
    clients.setSelection(1);
    ShadowLooper.idleMainLooper();
    ((EditText) scan.findViewById(R.id.billNoSearchEdittext)).setText("BL50012");
    scan.findViewById(R.id.btn_confirmation).performClick();
    RiderJourney.waitForCall(server, "validateScanData");

    Dialog pick = RiderJourney.dialogWith(R.id.pickbutton);
    assertEquals("Bill no : BL50012", ((TextView) pick.findViewById(R.id.billnolabel)).getText().toString());
    assertEquals("₹ 350 (COD)", ((TextView) pick.findViewById(R.id.amounttext)).getText().toString());
    pick.findViewById(R.id.pickbutton).performClick();
    RiderJourney.waitUntil(() -> "Bill scanned successfully.".equals(ShadowToast.getTextOfLatestToast()));
    JsonObject bill = server.store().find("liteBills", "billNo", "BL50012");
    assertEquals("5", bill.get("status").getAsString());
    assertEquals("Bill scanned successfully.", ShadowToast.getTextOfLatestToast());

    // The picked bill's row shows its Deliver and Reject; Reject asks to confirm, and the rider goes back.
    View row = row(lite, "BL50012");
    assertTrue("the picked bill is listed", row != null);
    assertFalse(row.findViewById(R.id.yettosynclabel).isShown());
    RiderJourney.tap(row.findViewById(R.id.rejectlbutton));
    Dialog reject = RiderJourney.dialogWith(R.id.rejectbutton);
    assertEquals("Confirm to Full Reject", ((TextView) reject.findViewById(R.id.titletext)).getText().toString());
    reject.findViewById(R.id.noclick).performClick();
    RiderJourney.tap(row.findViewById(R.id.deliverbutton));
    Dialog deliver = RiderJourney.dialogWith(R.id.deliverbutton);
    assertEquals("Confirm to Full Deliver", ((TextView) deliver.findViewById(R.id.titletext)).getText().toString());
    deliver.findViewById(R.id.deliverbutton).performClick();
    RiderJourney.waitUntil(() -> "6".equals(bill.get("status").getAsString()));
    assertEquals("6", bill.get("status").getAsString());
    RiderJourney.waitUntil(() -> !AppCommon.getInstance().getDeliveryOrderDb(lite).orderExists("", "BL50012"));
    // Delivered and sent: the bill leaves the phone's list.
    assertFalse(AppCommon.getInstance().getDeliveryOrderDb(lite).orderExists("", "BL50012"));
  }

  /** Types the bill for the client at the spinner's position and waits for its Pick dialog. */
  private static Dialog scanned(LiteActivity lite, int client, String billNo) throws Exception {
    lite.findViewById(R.id.scaniconFB).performClick();
    Dialog scan = RiderJourney.dialogWith(R.id.billNoSearchEdittext);
    ((Spinner) scan.findViewById(R.id.clientidspinner)).setSelection(client);
    ShadowLooper.idleMainLooper();
    ((EditText) scan.findViewById(R.id.billNoSearchEdittext)).setText(billNo);
    scan.findViewById(R.id.btn_confirmation).performClick();
    return RiderJourney.dialogWith(R.id.pickbutton);
  }

  @Test
  public void aPickAndADeliveryWhoseCallsFailedAreSentOnTheLiteSyncersPass() throws Exception {
    LiteActivity lite = openLite();
    scanned(lite, 1, "BL50012").findViewById(R.id.pickbutton).performClick(); // Fresh Mart
    JsonObject a = server.store().find("liteBills", "billNo", "BL50012");
    RiderJourney.waitUntil(() -> "5".equals(a.get("status").getAsString()));

    // The phone loses its connection (nothing answers at the backend's address) once Quick Pharma's
    // bill is checked: its pick, then the delivery of the first bill, stay on the phone not yet sent.
    Dialog pick = scanned(lite, 2, "BL50013");
    String backend = System.getProperty(StandInServer.BASE_PROPERTY);
    System.setProperty(StandInServer.BASE_PROPERTY, "http://127.0.0.1:9/");
    pick.findViewById(R.id.pickbutton).performClick();
    RiderJourney.waitUntil(() -> AppCommon.getInstance().getDeliveryOrderDb(lite).getSyncedOrders().size() == 1);
    RiderJourney.tap(row(lite, "BL50012").findViewById(R.id.deliverbutton));
    RiderJourney.dialogWith(R.id.deliverbutton).findViewById(R.id.deliverbutton).performClick();
    RiderJourney.waitUntil(() -> AppCommon.getInstance().getDeliveryOrderDb(lite).getSyncedOrders().size() == 2);
    assertEquals(View.VISIBLE, row(lite, "BL50012").findViewById(R.id.offlinelayout).getVisibility());
    JsonObject b = server.store().find("liteBills", "billNo", "BL50013");
    assertEquals("", b.get("status").getAsString());

    // Back online, the lite syncer the screen scheduled runs as WorkManager starts it.
    System.setProperty(StandInServer.BASE_PROPERTY, backend);
    Context app = RuntimeEnvironment.getApplication();
    List<WorkInfo> scheduled = WorkManager.getInstance(app).getWorkInfosByTag(LiteMoreWorker.class.getName()).get();
    assertEquals(1, scheduled.size());
    new LiteMoreWorker(app, OrderSyncerWorkManagerTest.workerParameters()).startWork();
    // The open list redraws on the syncer's broadcast: the delivered bill is gone, the picked one is
    // synced and offers its Deliver.
    RecyclerView list = lite.findViewById(R.id.recyclerList);
    RiderJourney.waitUntil(150, () -> list.getChildCount() == 1);
    View row = row(lite, "BL50013");
    assertEquals(1, list.getChildCount());
    assertTrue("the synced pick offers Deliver", row.findViewById(R.id.deliverbutton).isShown());
    assertEquals(View.GONE, row.findViewById(R.id.offlinelayout).getVisibility());
    assertEquals("6", a.get("status").getAsString());
    assertEquals("5", b.get("status").getAsString());
    assertFalse(AppCommon.getInstance().getDeliveryOrderDb(lite).orderExists("", "BL50012"));
    DeliveryOrder kept = AppCommon.getInstance().getDeliveryOrderDb(lite).getOrders().get(0);
    assertEquals("1", kept.getSyncedStatus());
    assertEquals("5", kept.getOrderStatus());
  }
}
