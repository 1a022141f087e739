/*
 * Tests both outcomes of the rider home's verification dialog: an order built without a field map
 * gets only a toast, and one built from a map holding an order number and a verification id gets a
 * dialog fragment whose message names both.
 */
package app.cart.deliver;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.pridatro.drarotro.Activity.BaseActivity;
import com.pridatro.drarotro.AppStartTest;
import com.pridatro.drarotro.RiderJourney;

import java.util.LinkedHashMap;

import order.Order;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StandInServer;

/**
 * The order-under-verification dialog (BaseActivity.showVerificationDialog). Nothing in the app calls
 * it and no reply or column carries a verification id, so the test hands the rider's home an order
 * whose field map has one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStartTest.PlayServicesPresent.class)
public class VerificationDialogTest {

  private StandInServer server;

  @Before
  public void startServer() throws Exception {
    // RiderJourney.home needs a running server to bring the rider's home up, so a fresh one starts
    // before each test and stops after it.
    server = StandInServer.start();
  }

  @After
  public void stopServer() {
    server.stop();
  }

  @Test
  public void homeShowsTheOrderUnderVerificationOnlyWhenItHasAVerificationId() throws Exception {
    BaseActivity home = (BaseActivity) RiderJourney.home(server);
    Order plain = new Order();
    plain.setOrderId("ORD1001");
    home.showVerificationDialog(plain);
    // The toast and the dialog fragment are both posted to the main looper, so it is run before
    // each check.
    ShadowLooper.idleMainLooper();
    assertEquals("There are no orders under verification", ShadowToast.getTextOfLatestToast());

    LinkedHashMap<String, String> fields = new LinkedHashMap<>();
    fields.put("OrderNumber", "ORD1001");
    fields.put("VerificationId", "VER-77");
    home.showVerificationDialog(new Order(fields, home));
    ShadowLooper.idleMainLooper();
    // The fragment is found by its tag, and android.R.id.message is the platform's message view
    // inside the dialog it shows.
    Dialog dialog = ((DialogFragment) home.getSupportFragmentManager().findFragmentByTag("VerificationDialog")).getDialog();
    assertEquals("Order ORD1001\nVerification id: VER-77",
        ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
  }
}
