package com.pridatro.drarotro.forgotPassword.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.pridatro.drarotro.AppStartTest;
import com.pridatro.drarotro.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import stubs.server.StandInServer;

/** Forgot password, from the login screen: the rider's id asks the stand-in for a reset OTP. */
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

  @Test
  public void riderIdGetsAResetOtp() throws Exception {
    Activity login = AppStartTest.launch();
    login.findViewById(R.id.tv_forgot_password).performClick();
    Intent next = null;
    for (int i = 0; i < 50 && next == null; i++) {
      ShadowLooper.idleMainLooper();
      next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
      if (next != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction())) next = null;
    }
    assertEquals(ForgotPasswordActivity.class.getName(), next.getComponent().getClassName());
    ForgotPasswordActivity forgot = Robolectric.buildActivity(ForgotPasswordActivity.class, next).setup().get();
    forgot.getBinding().inputField1.setText("9876543210");
    forgot.findViewById(R.id.getOtpButton).performClick();
    for (int i = 0; i < 50 && server.store().otpSentTo("9876543210") == null; i++) {
      ShadowLooper.idleMainLooper();
      Thread.sleep(100);
    }
    System.out.println("calls: " + server.calls());
    assertNotNull(server.store().otpSentTo("9876543210"));
  }
}
