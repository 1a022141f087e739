package com.pridatro.drarotro.NewPayoutModule.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import app.common.AppCommon;
import app.device.UserSession;

import com.google.gson.JsonObject;
import com.pridatro.drarotro.AppStartTest;
import com.pridatro.drarotro.PayoutModule.Activities.VerifyAccountNumberActivity;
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
import org.robolectric.shadows.ShadowDialog;

import stubs.server.StandInServer;

/**
 * A new bank account, picked bank, state, city and branch, saved with an OTP. The screen is the
 * one NewSecureLoginActivity opens after its OTP (that screen needs the number an OTP login keeps),
 * started with the Intent it builds, once the payouts screen has fetched the bank details.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStartTest.PlayServicesPresent.class)
public class VerifyAccountTest {

  private StandInServer server;

  @Before
  public void startServer() throws Exception {
    server = StandInServer.start();
  }

  @After
  public void stopServer() {
    server.stop();
  }

  /** Picks the entry with the text from the field's drop-down (unfiltered), as a tap on it would. */
  private static void choose(AutoCompleteTextView field, String text) {
    for (int i = 0; i < field.getAdapter().getCount(); i++) {
      if (text.equals(String.valueOf(field.getAdapter().getItem(i)))) {
        field.setText(text, false);
        field.getOnItemClickListener().onItemClick(null, null, i, i);
        return;
      }
    }
    throw new AssertionError(text + " not offered");
  }

  @Test
  public void newBankAccountIsPickedBranchByBranchAndSavedWithTheOtp() throws Exception {
    Activity payouts = NewPayoutLandingTest.openPayouts(server);
    payouts.findViewById(R.id.bankdetailsril).performClick();
    RiderJourney.waitForCall(server, "myBankDetails");
    RiderJourney.nextStartedActivity();

    Intent verify = new Intent(RuntimeEnvironment.getApplication(), VerifyAccountNumberActivity.class);
    verify.putExtra("Acitivity", AppCommon.newPayoutActivity);
    verify.putExtra("RiderId", UserSession.getInstance().getRiderId(RuntimeEnvironment.getApplication()));
    Activity form = Robolectric.buildActivity(VerifyAccountNumberActivity.class, verify).setup().get();
    RiderJourney.waitForCall(server, "getbanklist");

    choose(form.findViewById(R.id.bankNameValue), "HDFC Bank");
    RiderJourney.waitForCall(server, "getbankstate");
    choose(form.findViewById(R.id.state_autocomplete_textview), "Karnataka");
    RiderJourney.waitForCall(server, "getbankcity");
    choose(form.findViewById(R.id.city_autocomplete_textview), "Bengaluru");
    RiderJourney.waitForCall(server, "getbankifsc");
    choose(form.findViewById(R.id.ifsc_autocomplete_textview), "HSR Layout");

    ((EditText) form.findViewById(R.id.accountedittext)).setText("50100123456789");
    ((EditText) form.findViewById(R.id.reaccountedittext)).setText("50100123456789");
    ((EditText) form.findViewById(R.id.holderedittext)).setText("Ravi Kumar");
    form.findViewById(R.id.submitbutton).performClick();
    RiderJourney.waitForCall(server, "GetOTPSecureLogin");

    Dialog confirm = ShadowDialog.getLatestDialog();
    ((EditText) confirm.findViewById(R.id.otpedittext)).setText(server.store().otpSentTo("9876543210"));
    confirm.findViewById(R.id.yesclickdenied).performClick();
    RiderJourney.waitForCall(server, "updateBankDetails");

    JsonObject bank = server.store().find("bankAccounts", "rider", "9876543210");
    assertEquals("HDFC0004321", bank.get("ifscCode").getAsString());
    assertEquals("50100123456789", bank.get("account").getAsString());
    assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.msgbody)).getText().toString()
        .startsWith("Your HDFC Bank account ending 6789 is saved"));
  }
}
