/*
 * Follows a withdrawal from the payouts screen through the transfer screen's typed-amount button,
 * the OTP dialog and the server's report. Steps have to wait for the server: the OTP exists in the
 * store only after the GetOTPWithdrawl call, and the report dialog appears only after the transfer
 * returns. The OTP is read from the server's store and typed one character per box. The dialog's
 * button contrast and its reachability by scrolling are checked before the tap. The test ends by
 * reading the wallet balance back from the store.
 */
package com.pridatro.drarotro.NewPayoutModule.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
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

/** Withdrawing from the wallet to the bank account, confirmed by OTP. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStartTest.PlayServicesPresent.class)
public class NewTransferBalanceTest {

  /**
   * Started before each test and stopped after it. The test reads the OTP and the wallet from this
   * server's store.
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

  @Test
  public void riderWithdrawsAnAmountWithTheOtpSent() throws Exception {
    Activity payouts = NewPayoutLandingTest.openPayouts(server);
    payouts.findViewById(R.id.transferbalancebutton).performClick();
    Intent next = RiderJourney.nextStartedActivity();
    assertEquals(NewTransferBalanceActivity.class.getName(), next.getComponent().getClassName());
    Activity transfer = Robolectric.buildActivity(NewTransferBalanceActivity.class, next).setup().get();
    // The available balance shown as the transfer screen opens, before anything is withdrawn.
    assertEquals("2000.00", NewPayoutLandingTest.text(transfer.getWindow().getDecorView(), R.id.totalavailamount));

    // Of the two buttons under the amount, one withdraws the amount typed, the other the whole balance.
    assertEquals("Withdraw this amount", NewPayoutLandingTest.text(transfer.getWindow().getDecorView(), R.id.alltransactionbutton));
    // On this screen these two ids label the withdraw buttons, not the landing screen's buttons of
    // the same ids. Every lookup by id below reaches the withdraw buttons.
    assertEquals("Withdraw whole balance", NewPayoutLandingTest.text(transfer.getWindow().getDecorView(), R.id.transferbalancebutton));
    ((EditText) transfer.findViewById(R.id.enteramountedittext)).setText("1500");
    // Clicks the typed-amount button with 1500 entered. The wait below returns only once the
    // server has seen the OTP request, so the OTP can be read from the store.
    transfer.findViewById(R.id.alltransactionbutton).performClick();
    RiderJourney.waitForCall(server, "GetOTPWithdrawl");

    Dialog confirm = RiderJourney.dialogWith(R.id.accountNovalue);
    // The confirmation dialog shows the account the money goes to.
    assertEquals("30012345678", NewPayoutLandingTest.text(confirm.getWindow().getDecorView(), R.id.accountNovalue));
    // The OTP the store recorded for the rider's number. The loop below takes one character per
    // box, so an OTP shorter than six characters makes substring throw.
    String otp = server.store().otpSentTo("9876543210");
    int[] boxes = {R.id.firstChar, R.id.secondChar, R.id.thirdChar, R.id.fourthChar, R.id.fifthChar, R.id.sixthChar};
    for (int i = 0; i < boxes.length; i++) {
      ((EditText) confirm.findViewById(boxes[i])).setText(otp.substring(i, i + 1));
    }
    // PROCEED's words stand out from the button's colour.
    com.google.android.material.button.MaterialButton proceed = confirm.findViewById(R.id.yesclickdenied);
    // 4.5 is the WCAG minimum contrast ratio for normal text. The background's current drawable is
    // cast to GradientDrawable, so a background of another drawable type fails here with a
    // ClassCastException.
    assertTrue(androidx.core.graphics.ColorUtils.calculateContrast(proceed.getCurrentTextColor(),
        ((android.graphics.drawable.GradientDrawable) proceed.getBackground().getCurrent()).getColor().getDefaultColor()) >= 4.5);
    // On a short screen PROCEED lies below the OTP boxes: the rider scrolls the dialog to it and taps it.
    android.widget.ScrollView scroller = confirm.findViewById(R.id.mainScroller);
    // Scrolls by the content's full height, past the bottom. ScrollView clamps the offset, so the
    // dialog ends up scrolled fully down.
    scroller.scrollTo(0, scroller.getChildAt(0).getHeight());
    RiderJourney.tap(proceed);

    // The payment report, shown over the screen as it fetches the wallet again.
    RiderJourney.waitUntil(() -> ShadowDialog.getShownDialogs().stream().anyMatch(shown -> shown.findViewById(R.id.msgbody) != null
        && ((TextView) shown.findViewById(R.id.msgbody)).getText().toString().contains("Transfer ID : WD5001")));
    // The wait has already matched the report. This scan repeats the match as an assertion, and
    // the |= keeps the result true once any shown dialog carries the transfer id.
    boolean reported = false;
    for (Dialog shown : ShadowDialog.getShownDialogs()) {
      TextView body = shown.findViewById(R.id.msgbody);
      reported |= body != null && body.getText().toString().contains("Transfer ID : WD5001");
    }
    assertTrue(reported);
    // The wallet balance the server's store holds after the withdrawal.
    assertEquals("1000.00", server.store().find("wallets", "rider", "9876543210").get("balance").getAsString());
  }
}
