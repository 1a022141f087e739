/*
 * Robolectric tests of the bank details screen, which is reached from the payouts screen through
 * NewPayoutLandingTest.openPayouts with a fresh StandInServer for each test. The first test checks
 * the account, IFSC and name shown after the myBankDetails call, then checks that editing is
 * refused with a toast and that no screen is started. The second test sends the payment
 * notification broadcast and checks that a dialog shows its description while the screen stays
 * open and the rider stays checked in.
 */
package com.pridatro.drarotro.NewPayoutModule.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import app.common.AppCommon;
import broadcast.LocalBroadcastHelper;
import com.pridatro.drarotro.AppStartTest;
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

/** The rider's bank account on the payouts screen, sent encrypted by the server. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStartTest.PlayServicesPresent.class)
public class NewPayoutBankDetailsTest {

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
  public void bankAccountIsShown() throws Exception {
    Activity payouts = NewPayoutLandingTest.openPayouts(server);
    payouts.findViewById(R.id.bankdetailsril).performClick();
    // The started intent is read only after the server has seen myBankDetails.
    RiderJourney.waitForCall(server, "myBankDetails");
    Intent next = RiderJourney.nextStartedActivity();
    assertEquals(NewPayoutBankDetails.class.getName(), next.getComponent().getClassName());
    Activity bank = Robolectric.buildActivity(NewPayoutBankDetails.class, next).setup().get();
    // The text is read from the decor view through the landing test's shared helper.
    assertEquals("30012345678", NewPayoutLandingTest.text(bank.getWindow().getDecorView(), R.id.AccNoTextInput));
    assertEquals("SBIN0001234", NewPayoutLandingTest.text(bank.getWindow().getDecorView(), R.id.ifscTextInput));
    assertEquals("Ravi Kumar", NewPayoutLandingTest.text(bank.getWindow().getDecorView(), R.id.NameTextInput));

    // Editing goes through the secure OTP login only with a number verified at login (verifiedMobileNo,
    // stored by the existing-rider OTP alone); this rider's login verified none, so the edit is refused.
    bank.findViewById(R.id.editicon).performClick();
    // Idling the looper lets the toast be posted before the test reads it.
    ShadowLooper.idleMainLooper();
    assertEquals("You don't have verfied mobile no.Please login again.", ShadowToast.getTextOfLatestToast());
    // The bank screen's intent was already consumed above, so any intent left here would come from
    // the edit tap.
    assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
  }

  @Test
  public void aPaymentReportLeavesTheRiderCheckedInOnTheScreen() throws Exception {
    NewPayoutLandingTest.openPayouts(server).findViewById(R.id.bankdetailsril).performClick();
    RiderJourney.waitForCall(server, "myBankDetails");
    Activity bank = Robolectric.buildActivity(NewPayoutBankDetails.class, RiderJourney.nextStartedActivity()).setup().get();
    // Checked before the broadcast so that the same check afterwards shows the report left it
    // unchanged.
    assertTrue(AppCommon.getInstance().isCheckedIn(bank));
    // The payment report as the payment push hands it on.
    LocalBroadcastHelper.getInstance(bank).sendBroadcast(new Intent("grab.com.thegrabapp.PaymentNotification")
        .putExtra("message", "15").putExtra("description", "Rs 500 paid to your account"));
    Dialog report = RiderJourney.dialogWith(R.id.msgbody);
    assertEquals("Rs 500 paid to your account", ((TextView) report.findViewById(R.id.msgbody)).getText().toString());
    assertFalse(bank.isFinishing());
    assertTrue(AppCommon.getInstance().isCheckedIn(bank));
  }
}
