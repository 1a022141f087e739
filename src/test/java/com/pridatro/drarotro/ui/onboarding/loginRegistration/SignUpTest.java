package com.pridatro.drarotro.ui.onboarding.loginRegistration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.common.AppCommon;
import app.duty.ViewIds;
import app.onboarding.tutorial.OnBoardingTutorialFragment;

import com.pridatro.drarotro.AppStartTest;
import com.pridatro.drarotro.R;
import com.pridatro.drarotro.RiderJourney;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.pridatro.drarotro.ui.onboarding.Joining;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StandInServer;

/** Joining with a mobile number: Join us, the OTP sent by SMS and read by the app, then onboarding. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStartTest.PlayServicesPresent.class)
public class SignUpTest {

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
  public void newRiderJoinsWithTheOtpReadFromTheSms() throws Exception {
    FragmentActivity login = Joining.signUp(server, "9812300001");

    // The app sent the code the server texted, and the server opened a session for the new rider.
    assertTrue(server.store().hasSession("9812300001"));
    assertEquals("2", server.store().rider("9812300001").get("state").getAsString());
    assertTrue(ShadowToast.showedToast("Your mobile number is verified"));
    // The tutorial fragment must be both added and visible after joining.
    OnBoardingTutorialFragment tutorial = Joining.find(login, OnBoardingTutorialFragment.class);
    assertNotNull(tutorial);
    assertTrue(tutorial.isVisible());
  }

  @Test
  public void theVerifiedSessionIsNotWrittenToTheLogFile() throws Exception {
    Joining.signUp(server, "9812300002");
    // The log file sits under the external data directory at DebugLog/LogFile.txt; its whole
    // content is read as one string.
    String log = new String(Files.readAllBytes(Paths.get(AppCommon.getExternalDataDir(), "DebugLog", "LogFile.txt")));
    assertTrue(log.contains("verifyOTP"));
    // The verifyOTP call is logged, but the quoted key must not be; matching "\"sid\"" rather than
    // the bare letters keeps other words that contain them from failing the test.
    assertFalse(log.contains("\"sid\""));
  }

  @Test
  public void aResentOtpLeavesOneSmsReceiverListening() throws Exception {
    FragmentActivity login = Joining.askForOtp(server, "9812300003");
    // Resending sets up the SMS listening again; the test then checks that the receiver count
    // stays at one.
    login.findViewById(R.id.btn_resend_otp).performClick();
    RiderJourney.waitForCall(server, "/rider/resendOTP");
    // The wait gives a second registration time to appear; the count must then be exactly 1.
    RiderJourney.waitUntil(10, () -> smsReceivers() > 1);
    assertEquals(1, smsReceivers());
  }

  private static long smsReceivers() {
    // Counts the application's registered receivers whose intent filter has SMS_RETRIEVED_ACTION;
    // other receivers are ignored.
    return shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
        .filter(r -> r.intentFilter.hasAction(SmsRetriever.SMS_RETRIEVED_ACTION)).count();
  }

  @Test
  public void failedCallsOnTheJoinFormAndTheOtpScreenAreAnswered() throws Exception {
    // joinForm stops at the mobile-number form, before any OTP has been asked for.
    FragmentActivity login = Joining.joinForm(server);
    ((EditText) login.findViewById(R.id.et_mobile_number)).setText("9812300010");
    // The server failing the call: the failure dialog gives its words, and OK closes it.
    HttpServer failing = RiderJourney.failingServer();
    login.findViewById(R.id.btn_get_otp).performClick();
    Dialog failed = RiderJourney.dialogWith(ViewIds.dialogButton);
    // Stopped once its dialog is up, so the failing server answers just the first get-OTP call.
    failing.stop(0);
    assertEquals("Something went wrong, please retry", ((TextView) failed.findViewById(ViewIds.dialogMessage)).getText().toString());
    failed.findViewById(ViewIds.dialogButton).performClick();
    assertFalse(failed.isShowing());

    // The network is down as the OTP is asked for, and again as it is verified: Retry sends each again.
    RiderJourney.retryOnceOnline(server, ViewIds.btnRetry, () -> login.findViewById(R.id.btn_get_otp).performClick());
    RiderJourney.waitForCall(server, "/rider/getOTP");
    // The OTP field exists only after the OTP screen replaces the form, so the test waits for it
    // before filling it.
    RiderJourney.waitUntil(() -> login.findViewById(R.id.et_otp) != null);
    ((EditText) login.findViewById(R.id.et_otp)).setText(server.store().otpSentTo("9812300010"));
    RiderJourney.retryOnceOnline(server, ViewIds.retryButton, () -> login.findViewById(R.id.btn_verify_otp).performClick());
    RiderJourney.waitForCall(server, "/rider/verifyOTP");
    assertTrue(server.store().hasSession("9812300010"));
  }

  @Test
  public void wrongOtpIsRefusedWithTheAttemptsLeft() throws Exception {
    FragmentActivity login = Joining.askForOtp(server, "9812300009");
    // The line under the header says where the code went; the buttons say what they do.
    assertEquals("You will receive a 4 digit code by SMS on 9812300009",
        ((TextView) login.findViewById(R.id.tv_otp_text)).getText().toString());
    assertEquals("Verify OTP", ((TextView) login.findViewById(R.id.btn_verify_otp)).getText().toString());
    assertEquals("Resend OTP", ((TextView) login.findViewById(R.id.btn_resend_otp)).getText().toString());
    // The code typed must differ from the one sent: a sent "1111" gets "2222", and any other code
    // gets "1111".
    String otp = server.store().otpSentTo("9812300009");
    ((EditText) login.findViewById(R.id.et_otp)).setText(otp.equals("1111") ? "2222" : "1111");
    login.findViewById(R.id.btn_verify_otp).performClick();
    RiderJourney.waitForCall(server, "/rider/verifyOTP");
    // The toast can appear after the call has been seen, so the test polls for it before
    // asserting.
    RiderJourney.waitUntil(() -> "Wrong OTP, 2 attempts left".equals(ShadowToast.getTextOfLatestToast()));

    assertEquals("Wrong OTP, 2 attempts left", ShadowToast.getTextOfLatestToast());
    assertFalse(server.store().hasSession("9812300009"));
    // After the refusal the OTP screen stays for another attempt, and no session exists.
    assertNotNull(Joining.find(login, VerifyOTPFragment.class));
  }
}
