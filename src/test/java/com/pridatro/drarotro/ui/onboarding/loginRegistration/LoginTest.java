package com.pridatro.drarotro.ui.onboarding.loginRegistration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import agreement.AgreementDialogFragment;
import com.pridatro.drarotro.Activity.CheckIn;
import com.pridatro.drarotro.AppStartTest;
import com.pridatro.drarotro.R;

import java.net.InetAddress;
import java.net.ServerSocket;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import stubs.server.StandInServer;

/** Logging in from the login screen, through the app's own client, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStartTest.PlayServicesPresent.class)
public class LoginTest {

  private StandInServer server;

  @Before
  public void startServer() throws Exception {
    server = StandInServer.start();
  }

  @After
  public void stopServer() {
    server.stop();
    System.clearProperty(StandInServer.BASE_PROPERTY);
  }

  /** Types the number and password, taps log in and waits until the app makes {@code call}. */
  private Activity logIn(String mobile, String password, String call) throws Exception {
    // The rider has allowed what the app asks for.
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
        Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE,
        Manifest.permission.CALL_PHONE);
    Activity login = AppStartTest.launch();
    ((EditText) login.findViewById(R.id.et_username)).setText(mobile);
    ((EditText) login.findViewById(R.id.et_password)).setText(password);
    login.findViewById(R.id.btn_login_now).performClick();
    for (int i = 0; i < 50 && !server.calls().contains(call); i++) {
      ShadowLooper.idleMainLooper();
      Thread.sleep(100);
    }
    Thread.sleep(300);
    ShadowLooper.idleMainLooper();
    return login;
  }

  @Test
  public void riderLogsInAndIsAskedToAcceptTheAgreement() throws Exception {
    logIn("9876543210", "Rider@123", "getAgreementData");
    assertTrue(server.store().hasSession("9876543210"));
    assertTrue(server.calls().toString(), server.calls().contains("getAgreementData"));
  }

  @Test
  public void acceptingTheAgreementLeadsToCheckIn() throws Exception {
    Activity login = logIn("9876543210", "Rider@123", "getAgreementData");
    View agreement = null;
    for (Fragment f : ((FragmentActivity) login).getSupportFragmentManager().getFragments()) {
      if (f instanceof AgreementDialogFragment) agreement = f.getView();
    }
    ((CheckBox) agreement.findViewById(R.id.cb_read_the_agreement)).setChecked(true);
    agreement.findViewById(R.id.btn_agree).performClick();
    Intent next = null;
    for (int i = 0; i < 100 && next == null; i++) {
      ShadowLooper.idleMainLooper();
      next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
      if (next != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction())) next = null;
      if (next == null) Thread.sleep(100);
    }
    assertTrue(server.calls().contains("saveAgreementData"));
    assertEquals(CheckIn.class.getName(), next.getComponent().getClassName());
  }

  @Test
  public void unreachableServerOffersRetry() throws Exception {
    // The clients are pointed at a port of this machine where nothing answers.
    int port;
    try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
      port = socket.getLocalPort();
    }
    System.setProperty(StandInServer.BASE_PROPERTY, "http://127.0.0.1:" + port + "/");
    logIn("9876543210", "Rider@123", "none");
    Dialog dialog = ShadowDialog.getLatestDialog();
    assertTrue(dialog.isShowing());
    assertTrue(dialog.findViewById(R.id.btn_retry).isShown());
    assertFalse(server.store().hasSession("9876543210"));
  }

  @Test
  public void wrongPasswordShowsTheServersMessage() throws Exception {
    logIn("9876543210", "wrong", "/api/auth/authorization/v2/login");
    assertFalse(server.store().hasSession("9876543210"));
    Dialog dialog = ShadowDialog.getLatestDialog();
    assertEquals("Invalid user id or password",
        ((TextView) dialog.findViewById(R.id.tv_failure_description)).getText().toString());
  }
}
