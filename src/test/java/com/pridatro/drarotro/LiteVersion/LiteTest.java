package com.pridatro.drarotro.LiteVersion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.common.AppCommon;

import com.google.gson.JsonObject;
import com.pridatro.drarotro.Activity.CheckIn;
import com.pridatro.drarotro.AppStartTest;
import com.pridatro.drarotro.LearnSteps;
import com.pridatro.drarotro.R;
import com.pridatro.drarotro.RiderJourney;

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

/** The lite order flow: a bill typed for one of the rider's clients, picked, then delivered. */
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

  @Test
  public void riderPicksATypedBillAndDeliversIt() throws Exception {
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
    RecyclerView list = lite.findViewById(R.id.recyclerList);
    View row = null;
    for (int t = 0; t < 50 && row == null; t++) {
      ShadowLooper.idleMainLooper();
      for (int i = 0; i < list.getChildCount(); i++) {
        TextView billNo = list.getChildAt(i).findViewById(R.id.billnovalue);
        if ("BL50012".equals(billNo.getText().toString())) row = list.getChildAt(i);
      }
      Thread.sleep(100);
    }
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
}
