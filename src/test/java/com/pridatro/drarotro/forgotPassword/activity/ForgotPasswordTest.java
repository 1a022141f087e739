/*
 * Tests the password reset on ForgotPasswordActivity against a StandInServer. A shared helper
 * opens the screen from the login link and asks for a reset OTP. One test then verifies the sent
 * OTP through one network failure and retry, sets a new password, checks that the server stored it
 * and logs in with it. The other test keeps entering a wrong OTP until the attempts run out. The
 * tests read the server's record of OTPs, riders and sessions to know what to type and what to
 * expect.
 */
package com.pridatro.drarotro.forgotPassword.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.duty.ViewIds;

import com.pridatro.drarotro.AppStartTest;
import com.pridatro.drarotro.R;
import com.pridatro.drarotro.RiderJourney;
import com.pridatro.drarotro.ui.onboarding.loginRegistration.LoginMainActivity;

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

/**
 * Forgot password, from the login screen: the rider's id asks the stand-in for a reset OTP, the OTP
 * from the SMS opens the new password fields, the reset is kept and the rider logs in with it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStartTest.PlayServicesPresent.class)
public class ForgotPasswordTest {

  private StandInServer server;

  @Before
  public void startServer() throws Exception {
    server = StandInServer.start();
  }

  @After
  public void stopServer() {
    server.stop();
  }

  /** From the login screen's link to the OTP panel, for rider 9876543210. */
  private ForgotPasswordActivity askForResetOtp() throws Exception {
    // The forgot-password link starts the next activity only after the main looper runs, so the
    // intent is polled for below rather than read at once.
    Activity login = AppStartTest.launch();
    login.findViewById(R.id.tv_forgot_password).performClick();
    Intent next = null;
    // Polls for the started activity through up to 50 looper idles. A permission request intent
    // can arrive first, so it is discarded and the loop keeps looking. If all 50 rounds find
    // nothing, next stays null and the assertion below throws.
    for (int i = 0; i < 50 && next == null; i++) {
      ShadowLooper.idleMainLooper();
      next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
      if (next != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction())) next = null;
    }
    assertEquals(ForgotPasswordActivity.class.getName(), next.getComponent().getClassName());
    ForgotPasswordActivity forgot = Robolectric.buildActivity(ForgotPasswordActivity.class, next).setup().get();
    // Each panel's button says what it does.
    String[] words = {"Get OTP", "Verify OTP", "Reset password"};
    int[] buttons = {R.id.getOtpButton, R.id.verifyOtpButton, R.id.resetPasswordButton};
    for (int i = 0; i < buttons.length; i++) {
      assertEquals(words[i], ((TextView) forgot.findViewById(buttons[i])).getText().toString());
    }
    // The rider id goes into the first input. Later the test reads this rider's OTP back from the
    // server by the same number, so the two must match.
    forgot.getBinding().inputField1.setText("9876543210");
    forgot.findViewById(R.id.getOtpButton).performClick();
    RiderJourney.waitForCall(server, "/api/auth/authorization/v2/forgotpassword");
    // The verify panel becomes visible only after the forgot-password response is handled, so the
    // test waits for it instead of checking at once.
    RiderJourney.waitUntil(() -> forgot.findViewById(R.id.constraintLayoutVerifyOtp).getVisibility() == View.VISIBLE);
    assertEquals(View.VISIBLE, forgot.findViewById(R.id.constraintLayoutVerifyOtp).getVisibility());
    return forgot;
  }

  @Test
  public void riderResetsThePasswordWithTheOtpAndLogsInWithIt() throws Exception {
    ForgotPasswordActivity forgot = askForResetOtp();
    // The OTP is taken from what the server recorded as sent to this number. A null here means no
    // OTP was issued.
    String otp = server.store().otpSentTo("9876543210");
    assertNotNull(otp);

    ((EditText) forgot.findViewById(R.id.editTextEnterOtp)).setText(otp);
    // The network is down as the OTP goes: Retry sends it again.
    RiderJourney.retryOnceOnline(server, ViewIds.retryButton, () -> forgot.findViewById(R.id.verifyOtpButton).performClick());
    RiderJourney.waitForCall(server, "/api/auth/authorization/v2/otpverification");
    RiderJourney.waitUntil(() -> forgot.findViewById(R.id.constraintLayoutResetPassword).getVisibility() == View.VISIBLE);
    assertEquals(View.VISIBLE, forgot.findViewById(R.id.constraintLayoutResetPassword).getVisibility());
    // The reset panel comes prefilled with the rider id that was entered on the first panel.
    assertEquals("9876543210",
        ((EditText) forgot.findViewById(R.id.editTextEnterGrabIdForResetPassword)).getText().toString());

    ((EditText) forgot.findViewById(R.id.editTextViewNewPassword)).setText("Fresh@456");
    ((EditText) forgot.findViewById(R.id.editTextViewConfirmPassword)).setText("Fresh@456");
    forgot.findViewById(R.id.resetPasswordButton).performClick();
    RiderJourney.waitForCall(server, "/api/auth/authorization/v2/resetpassword");
    // The new password is checked in the server's stored rider record, which proves the reset
    // request carried it.
    assertEquals("Fresh@456", server.store().rider("9876543210").get("password").getAsString());
    // After the reset, the screen hands control back to the login activity.
    Intent back = RiderJourney.nextStartedActivity();
    assertEquals(LoginMainActivity.class.getName(), back.getComponent().getClassName());

    Activity relogin = Robolectric.buildActivity(LoginMainActivity.class, back).setup().get();
    // Idles the looper so the login screen finishes its startup work before its fields are filled.
    ShadowLooper.idleMainLooper();
    ((EditText) relogin.findViewById(R.id.et_username)).setText("9876543210");
    ((EditText) relogin.findViewById(R.id.et_password)).setText("Fresh@456");
    relogin.findViewById(R.id.btn_login_now).performClick();
    // The login counts as done when its next call, getAgreementData, arrives and the server then
    // holds a session for this rider.
    RiderJourney.waitForCall(server, "getAgreementData");
    assertTrue(server.store().hasSession("9876543210"));
  }

  @Test
  public void wrongOtpsAreRefusedUntilTheScreenCloses() throws Exception {
    ForgotPasswordActivity forgot = askForResetOtp();
    // Picks whichever of the two six-digit codes differs from the one the server issued, so the
    // entered OTP is wrong in every case.
    String wrong = server.store().otpSentTo("9876543210").equals("000000") ? "111111" : "000000";
    ((EditText) forgot.findViewById(R.id.editTextEnterOtp)).setText(wrong);
    forgot.findViewById(R.id.verifyOtpButton).performClick();
    RiderJourney.waitForCall(server, "/api/auth/authorization/v2/otpverification");
    // After the first wrong attempt, the toast reports 2 attempts left and the reset panel stays
    // hidden.
    RiderJourney.waitUntil(() -> "Wrong OTP, 2 attempts left".equals(ShadowToast.getTextOfLatestToast()));
    assertEquals("Wrong OTP, 2 attempts left", ShadowToast.getTextOfLatestToast());
    assertEquals(View.GONE, forgot.findViewById(R.id.constraintLayoutResetPassword).getVisibility());

    // Two more wrong attempts use up the remaining two. The toast count is read before each tap
    // and awaited to rise, and the third failure shows the exceeded message and finishes the
    // screen.
    for (int i = 0; i < 2; i++) {
      int toasts = ShadowToast.shownToastCount();
      forgot.findViewById(R.id.verifyOtpButton).performClick();
      RiderJourney.waitUntil(() -> ShadowToast.shownToastCount() > toasts);
    }
    assertEquals(forgot.getString(R.string.otp_attempts_exceeded), ShadowToast.getTextOfLatestToast());
    assertTrue(forgot.isFinishing());
  }
}
