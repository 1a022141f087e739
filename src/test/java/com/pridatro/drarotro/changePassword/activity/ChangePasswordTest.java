/*
 * Drives the change-password screen end to end against a local StandInServer that is started fresh
 * before each test and stopped after it. The rider reaches home, opens the screen from the drawer,
 * and submits the old password with the new one twice; the test then checks the server's stored
 * password and the toast.
 */
package com.pridatro.drarotro.changePassword.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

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
import org.robolectric.shadows.ShadowToast;

import stubs.server.StandInServer;

/** Change password, for a logged-in rider: the old password, the new one twice, kept by the stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStartTest.PlayServicesPresent.class)
public class ChangePasswordTest {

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
  public void riderChangesThePassword() throws Exception {
    // Home is built once and reused, so the drawer can start the screen twice from the same
    // activity.
    Activity home = RiderJourney.home(server);
    // The back arrow leaves the screen; the rider opens it again from the drawer.
    ChangePasswordActivity left = Robolectric.buildActivity(ChangePasswordActivity.class,
        RiderJourney.tapDrawer(home, "Change Password")).setup().get();
    // The toolbar icon is the back arrow; this first instance is only used to check that it closes
    // the screen.
    left.findViewById(R.id.toolbar_menu_icon).performClick();
    assertTrue(left.isFinishing());
    // A second instance is built from a fresh drawer tap, because the first one is already
    // finishing.
    ChangePasswordActivity screen = Robolectric.buildActivity(ChangePasswordActivity.class,
        RiderJourney.tapDrawer(home, "Change Password")).setup().get();
    ((EditText) screen.findViewById(R.id.editTextViewOldPassword)).setText("Rider@123");
    ((EditText) screen.findViewById(R.id.editTextViewNewPassword)).setText("Fresh@456");
    ((EditText) screen.findViewById(R.id.editTextViewConfirmPassword)).setText("Fresh@456");
    screen.findViewById(R.id.buttonSubmitPassword).performClick();
    // The request is awaited before finishing is polled, since the screen only closes after the
    // server has answered.
    RiderJourney.waitForCall(server, "/api/auth/authorization/v2/changePassword");
    RiderJourney.waitUntil(() -> screen.isFinishing());
    // The server's own record proves the new password was stored, not just that the screen closed.
    assertEquals("Fresh@456", server.store().rider("9876543210").get("password").getAsString());
    assertEquals("Your password has been changed", ShadowToast.getTextOfLatestToast());
    assertTrue(screen.isFinishing());
  }
}
