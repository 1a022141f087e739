package com.pridatro.drarotro.ui.onboarding.loginRegistration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import agreement.AgreementDialogFragment;
import agreement.ConsentDialogFragment;

import app.duty.ViewIds;

import com.pridatro.drarotro.Activity.CheckIn;
import com.pridatro.drarotro.AppStartTest;
import com.pridatro.drarotro.RiderJourney;
import com.pridatro.drarotro.R;
import com.pridatro.drarotro.ui.onboarding.Joining;

import java.net.InetAddress;
import java.net.ServerSocket;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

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

  private Activity logIn(String mobile, String password, String call) throws Exception {
    return RiderJourney.logIn(server, mobile, password, call);
  }

  @Test
  public void riderLogsInAndIsAskedToAcceptTheAgreement() throws Exception {
    Activity login = logIn("9876543210", "Rider@123", "getAgreementData");
    // A session stored under the mobile number is how these tests tell a successful login from a
    // refused one.
    assertTrue(server.store().hasSession("9876543210"));
    // The call list is given as the failure message, so a missing call shows what was called
    // instead.
    assertTrue(server.calls().toString(), server.calls().contains("getAgreementData"));
    RiderJourney.waitUntil(() -> Joining.find((FragmentActivity) login, AgreementDialogFragment.class) != null);
    View agreement = Joining.find((FragmentActivity) login, AgreementDialogFragment.class).requireView();
    // words and ids are paired by index: the header, the read checkbox, then the Disagree and
    // Agree buttons.
    String[] words = {"Agreement", "I have read the agreement", "Disagree", "Agree"};
    int[] ids = {R.id.tv_header, R.id.cb_read_the_agreement, R.id.btn_disagree, R.id.btn_agree};
    for (int i = 0; i < ids.length; i++) {
      assertEquals(words[i], ((TextView) agreement.findViewById(ids[i])).getText().toString());
    }
  }

  @Test
  public void acceptingTheAgreementLeadsToCheckIn() throws Exception {
    Activity login = logIn("9876543210", "Rider@123", "getAgreementData");
    // acceptAgreement returns the intent started after the rider agrees; the test checks that the
    // server saved the agreement and that the intent targets CheckIn.
    Intent next = RiderJourney.acceptAgreement(login);
    assertTrue(server.calls().contains("saveAgreementData"));
    assertEquals(CheckIn.class.getName(), next.getComponent().getClassName());
  }

  @Test
  public void agreeingBeforeReadingTheAgreementToItsEndSavesNothing() throws Exception {
    Activity login = logIn("9876543210", "Rider@123", "getAgreementData");
    View agreement = RiderJourney.dialogShown(login, AgreementDialogFragment.class);
    // A first login can show the consent dialog together with the agreement; accepting it when
    // present leaves the agreement's buttons to answer the taps.
    for (Fragment f : ((FragmentActivity) login).getSupportFragmentManager().getFragments()) {
      if (f instanceof ConsentDialogFragment) f.requireView().findViewById(R.id.btn_accept).performClick();
    }
    ((CheckBox) agreement.findViewById(R.id.cb_read_the_agreement)).setChecked(true);
    // Ticking the checkbox is not enough: without scrolling the agreement to its end, Agree only
    // raises the toast.
    agreement.findViewById(R.id.btn_agree).performClick();
    assertEquals(login.getString(R.string.please_read_the_entire_document_first), ShadowToast.getTextOfLatestToast());
    // The toast path must send nothing, so saveAgreementData is absent from the calls.
    assertFalse(server.calls().contains("saveAgreementData"));
  }

  @Test
  public void backOnTheLoginAsksBeforeTheAppCloses() throws Exception {
    RiderJourney.newProcess();
    Activity login = AppStartTest.launch();
    // No keeps the login; Yes closes the app.
    login.onBackPressed();
    // The back press must raise the confirmation dialog, found here by its dismiss view, before
    // anything finishes.
    Dialog asked = RiderJourney.dialogWith(ViewIds.backDialogDismiss);
    asked.findViewById(ViewIds.backDialogDismiss).performClick();
    assertFalse(asked.isShowing());
    // Dismissing keeps the login running; only the exit button below finishes it.
    assertFalse(login.isFinishing());
    login.onBackPressed();
    RiderJourney.dialogWith(ViewIds.backDialogExit).findViewById(ViewIds.backDialogExit).performClick();
    assertTrue(login.isFinishing());
  }

  @Test
  public void unreachableServerOffersRetry() throws Exception {
    // The clients are pointed at a port of this machine where nothing answers.
    int port;
    // Port 0 lets the system pick a free loopback port; try-with-resources closes the socket, so
    // nothing listens there when the login connects.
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
  public void riderStillLoggedInOpensTheAppWithTheNetworkDown() throws Exception {
    // The first login leaves the rider logged in for the relaunch below.
    logIn("9876543210", "Rider@123", "getAgreementData");
    // The app opens again, with the GPS on and all it asks for allowed, and logs the rider in again with the
    // network down: the dialog asks for the internet connection, and Cancel closes it.
    Application app = RuntimeEnvironment.getApplication();
    shadowOf(app).grantPermissions(Manifest.permission.ACCESS_BACKGROUND_LOCATION, Manifest.permission.INTERNET,
        Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.VIBRATE,
        Manifest.permission.WAKE_LOCK);
    shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
        .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    // Drains the intents the first run queued, so they are not mixed with the relaunch's own.
    while (shadowOf(app).getNextStartedActivity() != null) {
      // what the first run started besides
    }
    System.setProperty(StandInServer.BASE_PROPERTY, "http://127.0.0.1:9/");
    RiderJourney.newProcess();
    AppStartTest.launch();
    Dialog offline = RiderJourney.dialogWith(ViewIds.dismissButton);
    // The offline dialog is found by its dismiss view, its message is read from tv_error, and
    // cancelButton closes it.
    assertEquals(app.getString(R.string.check_your_internet_connection),
        ((TextView) offline.findViewById(R.id.tv_error)).getText().toString());
    offline.findViewById(ViewIds.cancelButton).performClick();
    assertFalse(offline.isShowing());
  }

  @Test
  public void riderStillLoggedInWhoAllowsWhatTheAppAsksIsLoggedInAgain() throws Exception {
    logIn("9876543210", "Rider@123", "getAgreementData");
    // The app opens again, the background location allowed before: the rider allows the rest it asks for.
    Application app = RuntimeEnvironment.getApplication();
    // Only background location is granted before the relaunch, so the relaunch asks for the rest.
    shadowOf(app).grantPermissions(Manifest.permission.ACCESS_BACKGROUND_LOCATION);
    while (shadowOf(app).getNextStartedActivity() != null) {
      // what the first run started besides
    }
    RiderJourney.newProcess();
    Activity login = AppStartTest.launch();
    // The last permission request the relaunch made is answered by granting exactly the
    // permissions it named.
    ShadowActivity.PermissionsRequest asked = shadowOf(login).getLastRequestedPermission();
    shadowOf(app).grantPermissions(asked.requestedPermissions);
    // A new int array holds only zeros, and 0 is PackageManager.PERMISSION_GRANTED; three
    // requested permissions arrive as {0, 0, 0}, all granted.
    login.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
    Joining.waitForAnother(server, "/api/auth/authorization/v2/login", 1);
    // One login call came from the first login and the relaunch adds one more, for 2 in all.
    assertEquals(2, java.util.Collections.frequency(server.calls(), "/api/auth/authorization/v2/login"));
  }

  @Test
  public void serverErrorShowsAFailureAndLogsNobodyIn() throws Exception {
    // A server on this machine that fails every call with HTTP 500.
    com.sun.net.httpserver.HttpServer failing = RiderJourney.failingServer();
    // The failing server is stopped in finally, so a failed assertion does not leave it bound for
    // the next test.
    try {
      logIn("9876543210", "Rider@123", "none");
      Dialog dialog = ShadowDialog.getLatestDialog();
      assertTrue(dialog.isShowing());
      // A shown failure description is what marks the latest dialog as the error dialog.
      assertTrue(dialog.findViewById(R.id.tv_failure_description).isShown());
      assertFalse(server.store().hasSession("9876543210"));
    } finally {
      failing.stop(0);
    }
  }

  @Test
  public void wrongPasswordShowsTheServersMessage() throws Exception {
    logIn("9876543210", "wrong", "/api/auth/authorization/v2/login");
    assertFalse(server.store().hasSession("9876543210"));
    Dialog dialog = RiderJourney.dialogWith(R.id.tv_failure_description);
    assertEquals("Invalid user id or password",
        ((TextView) dialog.findViewById(R.id.tv_failure_description)).getText().toString());
  }

  @Test
  public void riderOnAnotherPhoneIsToldTheAccountIsBoundToItsOwn() throws Exception {
    server.store().rider("9876543210").addProperty("deviceImei", "356938035643809");
    logIn("9876543210", "Rider@123", "/api/auth/authorization/v2/login");
    assertFalse(server.store().hasSession("9876543210"));
    Dialog dialog = RiderJourney.dialogWith(ViewIds.dialogTitle);
    assertEquals("Phone not registered", ((TextView) dialog.findViewById(ViewIds.dialogTitle)).getText().toString());
    assertEquals("This account is registered on another phone",
        ((TextView) dialog.findViewById(ViewIds.dialogDescription)).getText().toString());
    // The close icon, not a button, dismisses this dialog.
    dialog.findViewById(R.id.iv_close).performClick();
    assertFalse(dialog.isShowing());
  }
}
