/*
 * Covers two flows of the bank account form. The first saves a new account: the test opens the
 * payouts screen, waits for the bank details to be fetched, and builds the form from an Intent it
 * makes itself. It then picks bank, state, city and branch from drop-downs, types the account, and
 * confirms with the OTP from the store. The other three tests share creditAsked, which seeds a
 * help tile, follows its tour to the form and taps Verify. From there each test answers the credit
 * prompt differently: the right paise, wrong paise, or not received. Each outcome is checked both
 * by a dialog's message and by the account record in the server's store.
 */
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
import com.pridatro.drarotro.cms.activity.CmsDepositsTest;
import com.pridatro.drarotro.help.activity.HelpActivity;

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
 * The bank account form. A new account, picked bank, state, city and branch, saved with an OTP: the
 * screen is the one NewSecureLoginActivity opens after its OTP (that screen needs the number an OTP
 * login keeps), started with the Intent it builds, once the payouts screen has fetched the bank
 * details. A saved account verified by a small credit: from help's tile, as the rider reaches it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStartTest.PlayServicesPresent.class)
public class VerifyAccountTest {

  /**
   * Started before each test and stopped after it. The account records and the OTP are read from
   * its store.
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

  /** Picks the entry with the text from the field's drop-down (unfiltered), as a tap on it would, once the drop-down offers it. */
  private static void choose(AutoCompleteTextView field, String text) throws Exception {
    // The lists are filled only after their data arrives, so this waits until the adapter exists
    // and offers an item whose String.valueOf equals the text.
    RiderJourney.waitUntil(() -> field.getAdapter() != null && java.util.stream.IntStream.range(0, field.getAdapter().getCount())
        .anyMatch(i -> text.equals(String.valueOf(field.getAdapter().getItem(i)))));
    for (int i = 0; i < field.getAdapter().getCount(); i++) {
      if (text.equals(String.valueOf(field.getAdapter().getItem(i)))) {
        // Passing false skips filtering, so the positions scanned here still index the full list
        // the listener receives.
        field.setText(text, false);
        // The parent and the view are null; the listener gets the position and uses it as the id
        // too.
        field.getOnItemClickListener().onItemClick(null, null, i, i);
        return;
      }
    }
    // Reached only if the entry is gone between the wait and this scan.
    throw new AssertionError(text + " not offered");
  }

  /** The message of the newest dialog ("" while it has none). */
  private static String latestMessage() {
    // Returns an empty string when no dialog has been shown yet, or when the newest dialog has no
    // message view.
    Dialog latest = ShadowDialog.getLatestDialog();
    TextView message = latest == null ? null : latest.findViewById(R.id.msgbody);
    return message == null ? "" : message.getText().toString();
  }

  @Test
  public void newBankAccountIsPickedBranchByBranchAndSavedWithTheOtp() throws Exception {
    Activity payouts = NewPayoutLandingTest.openPayouts(server);
    payouts.findViewById(R.id.bankdetailsril).performClick();
    // Waiting for the bank details call ensures the payouts screen has fetched them before the
    // form is built.
    RiderJourney.waitForCall(server, "myBankDetails");
    // Takes the Intent the payouts screen started off Robolectric's queue without building it. The
    // form is built below from an Intent of its own.
    RiderJourney.nextStartedActivity();

    Intent verify = new Intent(RuntimeEnvironment.getApplication(), VerifyAccountNumberActivity.class);
    // The extra keys must match, exactly as written, the ones the form reads.
    verify.putExtra("Acitivity", AppCommon.newPayoutActivity);
    // The rider id comes from the session the login stored.
    verify.putExtra("RiderId", UserSession.getInstance().getRiderId(RuntimeEnvironment.getApplication()));
    Activity form = Robolectric.buildActivity(VerifyAccountNumberActivity.class, verify).setup().get();

    // Each pick waits for its entry, so a list filled only after the previous pick is still waited
    // for. Bank, state, city, then branch is the order a rider follows.
    choose(form.findViewById(R.id.bankNameValue), "HDFC Bank");
    choose(form.findViewById(R.id.state_autocomplete_textview), "Karnataka");
    choose(form.findViewById(R.id.city_autocomplete_textview), "Bengaluru");
    choose(form.findViewById(R.id.ifsc_autocomplete_textview), "HSR Layout");

    ((EditText) form.findViewById(R.id.accountedittext)).setText("50100123456789");
    ((EditText) form.findViewById(R.id.reaccountedittext)).setText("50100123456789");
    ((EditText) form.findViewById(R.id.holderedittext)).setText("Ravi Kumar");
    // The account number and its re-entry are the same value, so the form's comparison of the two
    // passes.
    form.findViewById(R.id.submitbutton).performClick();

    // Waits for the OTP dialog the submit opens.
    Dialog confirm = RiderJourney.dialogWith(R.id.otpedittext);
    ((EditText) confirm.findViewById(R.id.otpedittext)).setText(server.store().otpSentTo("9876543210"));
    confirm.findViewById(R.id.yesclickdenied).performClick();
    // 6789 is the last four digits of 50100123456789, the account typed above.
    RiderJourney.waitUntil(() -> latestMessage().startsWith("Your HDFC Bank account ending 6789 is saved"));

    JsonObject bank = server.store().find("bankAccounts", "rider", "9876543210");
    // The stored IFSC code comes from the branch picked, not from anything typed.
    assertEquals("HDFC0004321", bank.get("ifscCode").getAsString());
    assertEquals("50100123456789", bank.get("account").getAsString());
    // Repeats the waited-for message as an assertion on the newest dialog.
    assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.msgbody)).getText().toString()
        .startsWith("Your HDFC Bank account ending 6789 is saved"));
  }

  /**
   * Help's "verify your bank account" tile (the server offers it), its tour opening the form on the
   * seeded account awaiting verification, Verify tapped: returns the dialog asking for the credit.
   */
  private Dialog creditAsked() throws Exception {
    // The tile is added to the store before help opens, so help's list includes it and its tour
    // can be taken.
    JsonObject tile = new JsonObject();
    tile.addProperty("slug", "account_verify");
    tile.addProperty("title", "Verify your bank account");
    tile.addProperty("inst", "Confirm the small amount we credit to your account.");
    tile.addProperty("showVideo", "0");
    tile.addProperty("showFTUE", "1");
    tile.addProperty("videoURL", "");
    server.store().add("helpInstructions", tile);
    HelpActivity help = CmsDepositsTest.openHelp(server);
    Intent opened = CmsDepositsTest.takeTour(help, "Verify your bank account", VerifyAccountNumberActivity.class);
    // The activity is not kept; its popup is reached through ShadowDialog instead.
    Robolectric.buildActivity(VerifyAccountNumberActivity.class, opened).setup();

    Dialog popup = ShadowDialog.getLatestDialog();
    assertEquals("Verify your account: we will credit Rs 1 and some paise to it",
        ((TextView) popup.findViewById(R.id.msgbody)).getText().toString());
    // Verify on the popup opens the dialog asking for the paise.
    popup.findViewById(R.id.yesclickdenied).performClick();
    // Returns the dialog holding the paise field.
    return RiderJourney.dialogWith(R.id.paise);
  }

  @Test
  public void savedAccountIsVerifiedWithTheSmallCreditFromHelp() throws Exception {
    Dialog credited = creditAsked();
    assertTrue(((TextView) credited.findViewById(R.id.msgbody)).getText().toString().contains("account ending 5678"));

    // The rider reads the paise off the bank statement.
    String paise = server.store().find("bankAccounts", "rider", "9876543210").get("creditPaise").getAsString();
    ((EditText) credited.findViewById(R.id.paise)).setText(paise);
    // The correct paise, read from the store, are sent.
    RiderJourney.tap(credited.findViewById(R.id.yesclickdenied));
    RiderJourney.waitUntil(() -> latestMessage().equals("Your bank account is verified"));
    // After a correct amount the stored status is "3". The wrong-amount test expects "2" and the
    // not-received test expects "4".
    assertEquals("3", server.store().find("bankAccounts", "rider", "9876543210").get("verificationStatus").getAsString());
    assertEquals("Your bank account is verified",
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.msgbody)).getText().toString());
  }

  @Test
  public void wrongCreditIsRefusedAndAskedAgain() throws Exception {
    Dialog credited = creditAsked();
    String paise = server.store().find("bankAccounts", "rider", "9876543210").get("creditPaise").getAsString();
    ((EditText) credited.findViewById(R.id.paise)).setText(paise.equals("10") ? "11" : "10");
    credited.findViewById(R.id.yesclickdenied).performClick();
    RiderJourney.waitUntil(() -> latestMessage().equals("The amount does not match the credit"));
    assertEquals("The amount does not match the credit",
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.msgbody)).getText().toString());
    // The credit dialog stays open after the refusal, so the rider can try again.
    assertTrue(credited.isShowing());
    assertEquals("2", server.store().find("bankAccounts", "rider", "9876543210").get("verificationStatus").getAsString());
  }

  @Test
  public void creditNotReceivedTakesTheRiderBackToTheForm() throws Exception {
    Dialog credited = creditAsked();
    // The cancel button reports that the credit was not received.
    credited.findViewById(R.id.cancelclickdenied).performClick();
    RiderJourney.waitUntil(() -> latestMessage().equals("Please check your account details and save them again"));
    Dialog notVerified = ShadowDialog.getLatestDialog();
    assertEquals("Please check your account details and save them again",
        ((TextView) notVerified.findViewById(R.id.msgbody)).getText().toString());
    assertEquals("4", server.store().find("bankAccounts", "rider", "9876543210").get("verificationStatus").getAsString());
    // The positive button on the not-verified message leads back to the form, which fetches the
    // bank list again.
    notVerified.findViewById(R.id.yesclickdenied).performClick();
    RiderJourney.waitForCall(server, "getbanklist");
    assertTrue(server.calls().contains("getbanklist"));
  }
}
