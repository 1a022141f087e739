package com.pridatro.drarotro.ui.onboarding.loginRegistration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import androidx.fragment.app.FragmentActivity;

import agreement.ConsentDialogFragment;

import com.pridatro.drarotro.AppStartTest;
import com.pridatro.drarotro.R;
import com.pridatro.drarotro.RiderJourney;
import com.pridatro.drarotro.ui.onboarding.Joining;

import kotlin.Pair;
import kotlin.Triple;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import preference.PreferenceHelper;

import stubs.server.StandInServer;

/**
 * The privacy consent on the login screen. Nothing in the app asks for it (the login view model
 * never posts the request the login screen handles), so the test hands the login screen that
 * request as its view model would.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStartTest.PlayServicesPresent.class)
public class ConsentTest {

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
  public void riderAcceptsThePrivacyPolicy() throws Exception {
    FragmentActivity login = (FragmentActivity) RiderJourney.logIn(server, "9876543210", "Rider@123", "getAgreementData");
    LoginHomeFragment home = Joining.find(login, LoginHomeFragment.class);
    Runnable none = () -> { };
    home.getViewModel().getDialogLiveData().setValue(new Triple<>("CONSENT_DIALOG", new Pair<>(none, none), ""));
    ShadowLooper.idleMainLooper();

    ConsentDialogFragment consent = Joining.find(login, ConsentDialogFragment.class);
    consent.requireView().findViewById(R.id.btn_accept).performClick();
    RiderJourney.waitForCall(server, "CheckAgreementApp");

    assertEquals("1", server.store().rider("9876543210").get("consent").getAsString());
    assertEquals(1, PreferenceHelper.getDefaultSharedPreferences(login).getInt("user_consent", -1));
    assertFalse(consent.isAdded());
  }
}
