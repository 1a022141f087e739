/*
 * Pays the 450.00 order partly by Sodexo, which paymentModesOpen caps at 300, and finishes the
 * rest in cash. The test reuses PaymentModeTest's helpers to open the payment modes, tap a mode
 * and pay cash, so it depends on their dialog tags and on the shared ORD1001 seed.
 */
package app.valtavia;

import static app.valtavia.PaymentModeTest.dialogView;
import static app.valtavia.PaymentModeTest.payCash;
import static app.valtavia.PaymentModeTest.paymentsOnceHolding;
import static app.valtavia.PaymentModeTest.tapMode;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.eze.api.a_2;
import com.pridatro.drarotro.AppStartTest;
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
import org.robolectric.shadows.ShadowToast;

import app.deliver.DeliverOrderTest;
import com.pridatro.drarotro.OrderNotification.NewOrderPushTest;
import stubs.server.StandInServer;

/** Sodexo at delivery: paid through the card reader up to the order's Sodexo limit, the rest another way. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStartTest.PlayServicesPresent.class)
public class SodexoPaymentTest {

  private StandInServer server;

  @Before
  public void startServer() throws Exception {
    server = StandInServer.start();
    DeliverOrderTest.freshApp();
  }

  @After
  public void stopServer() {
    // System properties are shared by the whole JVM, so this one is cleared after each test
    // whether or not the test set it.
    System.clearProperty("robolectric.useRealSpinnerSelection");
    NewOrderPushTest.forgetOrders();
    server.stop();
  }

  @Test
  public void sodexoIsTakenUpToItsLimitAndTheRestInCash() throws Exception {
    OrderProcessActivity screen = PaymentModeTest.paymentModesOpen(server);
    tapMode(dialogView(screen, TransactionModeDialog.DIALOG_TAG), "Sodexo");
    View sodexo = dialogView(screen, "ShowTransactionsModePartialPaymentDialogBox");
    assertEquals("Confirm Amount (SODEXO)", ((TextView) sodexo.findViewById(R.id.headertext)).getText().toString());
    ((EditText) sodexo.findViewById(R.id.ammountvalue)).setText("450");
    ShadowLooper.idleMainLooper();
    // Typing 450 is above the 300 limit, and this toast is raised as soon as the looper runs,
    // before any submit.
    assertEquals("You cannot pay more from sodexo than your max limit", ShadowToast.getTextOfLatestToast());

    ((EditText) sodexo.findViewById(R.id.ammountvalue)).setText("300");
    a_2.customerPays();
    sodexo.findViewById(R.id.buttonsubmit).performClick();
    RiderJourney.waitForCall(server, "getEzetapConfigForMenu");
    // The Sodexo part, 300.0, is appended after the accept's "0-0" entry with the "<=>" separator.
    assertEquals("0-0<=>2-300.0-sodexo", paymentsOnceHolding("sodexo"));
    // The payment modes come back only after the reader's reply, so the test waits until the
    // dialog exists and shows 450 - 300 = 150.0 left.
    RiderJourney.waitUntil(() -> dialogView(screen, TransactionModeDialog.DIALOG_TAG) != null && "₹ 150.0".equals(
        ((TextView) dialogView(screen, TransactionModeDialog.DIALOG_TAG).findViewById(R.id.remainamountvalue)).getText().toString()));
    View modes = dialogView(screen, TransactionModeDialog.DIALOG_TAG);
    assertEquals("₹ 150.0", ((TextView) modes.findViewById(R.id.remainamountvalue)).getText().toString());

    // Cash for the remaining 150 brings the paid total to 450, which delivers the order.
    payCash(screen, "150");
    assertEquals("6", PaymentModeTest.statusOnceDelivered(server));
  }
}
