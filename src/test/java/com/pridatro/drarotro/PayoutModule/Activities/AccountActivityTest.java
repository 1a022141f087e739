/*
 * Tests the withdrawal flow on AccountActivity, reached by logging in, checking in and tapping
 * "Account" in the home's drawer. On load the screen asks the rider to confirm the bank account it
 * shows. The rider then types an amount and a pin, answers yes, taps the withdraw button and
 * answers yes again. With pin 2468 the server's wallet drops from 2500.00 to 2000.00 and
 * withdrawal WD5001 is PROCESSING; with pin 1111 a wrong-pin toast appears and the balance stays.
 * Questions are found among Robolectric's shown dialogs by their yes button.
 */
package com.pridatro.drarotro.PayoutModule.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.pridatro.drarotro.AppStartTest;
import com.pridatro.drarotro.R;
import com.pridatro.drarotro.RiderJourney;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.StandInServer;

/**
 * The older account screen (AccountActivity with WithdrawalFragment): a payout to the rider's bank
 * account, confirmed with the rider's pin, opened from the home's drawer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStartTest.PlayServicesPresent.class)
public class AccountActivityTest {

  /**
   * A fresh server per test, started before it and stopped after it.
   */
  private StandInServer server;

  @Before
  public void startServer() throws Exception {
    server = StandInServer.start();
  }

  @After
  public void stopServer() {
    server.stop();
  }

  /** The question the screen shows: the newest dialog still showing with a yes button. */
  private static Dialog question() {
    // ShadowDialog keeps dismissed dialogs in this list too, so the loop walks from the newest and
    // checks isShowing; it returns null when no showing dialog has a yes button.
    java.util.List<Dialog> shown = ShadowDialog.getShownDialogs();
    for (int i = shown.size() - 1; i >= 0; i--) {
      if (shown.get(i).isShowing() && shown.get(i).findViewById(R.id.yesclick) != null) return shown.get(i);
    }
    return null;
  }

  /** Taps yes on the question the screen shows. */
  private void tapYes() {
    Dialog question = question();
    // The latest toast and the server's calls go into the failure message, to show what the screen
    // did instead of asking.
    if (question == null) throw new AssertionError("no question; toast " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast() + ", calls " + server.calls());
    question.findViewById(R.id.yesclick).performClick();
  }

  private Activity openAccount() throws Exception {
    // setup() takes the activity through create, start and resume with the drawer's intent.
    return Robolectric.buildActivity(AccountActivity.class,
        RiderJourney.tapDrawer(RiderJourney.home(server), "Account")).setup().get();
  }

  @Test
  public void payoutIsSentWithTheRidersPin() throws Exception {
    Activity account = openAccount();
    // The bank-account question appears only once the screen has loaded, and the balance is read
    // after it.
    RiderJourney.waitUntil(() -> question() != null);
    // The screen shows "INR 2500.0", while the server stores the same balance as "2500.00".
    assertEquals("INR 2500.0", ((TextView) account.findViewById(R.id.balance)).getText().toString());

    ((EditText) account.findViewById(R.id.numbertext)).setText("500");
    ((EditText) account.findViewById(R.id.phonetext)).setText("2468");
    // The rider first confirms the bank account the screen shows, then withdraws.
    assertTrue(((TextView) question().findViewById(R.id.message)).getText().toString().startsWith("Your Account No is 30012345678"));
    // The first yes answers the bank-account question; the second, after the withdraw button,
    // confirms the payout itself.
    tapYes();
    account.findViewById(R.id.basicdetailbutton).performClick();
    RiderJourney.waitUntil(() -> question() != null);
    tapYes();
    RiderJourney.waitUntil(() -> question() != null
        && ((TextView) question().findViewById(R.id.message)).getText().toString().startsWith("500.00 is on its way"));

    assertTrue(((TextView) question().findViewById(R.id.message)).getText().toString()
        .startsWith("500.00 is on its way"));
    // 2500.00 minus the 500 withdrawn leaves 2000.00 in the wallet.
    assertEquals("2000.00", server.store().find("wallets", "rider", "9876543210").get("balance").getAsString());
    assertEquals("PROCESSING", server.store().find("withdrawals", "withdrawalId", "WD5001").get("status").getAsString());
  }

  @Test
  public void wrongPinKeepsTheMoney() throws Exception {
    Activity account = openAccount();
    RiderJourney.waitUntil(() -> question() != null);
    ((EditText) account.findViewById(R.id.numbertext)).setText("500");
    ((EditText) account.findViewById(R.id.phonetext)).setText("1111");
    tapYes();
    account.findViewById(R.id.basicdetailbutton).performClick();
    RiderJourney.waitUntil(() -> question() != null);
    tapYes();
    // Waits for the toast that reports the rejected pin.
    RiderJourney.waitUntil(() -> "Wrong pin, 2 attempts left".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));

    assertEquals("Wrong pin, 2 attempts left", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    // The balance is still the full 2500.00, so no money left the wallet.
    assertEquals("2500.00", server.store().find("wallets", "rider", "9876543210").get("balance").getAsString());
  }
}
