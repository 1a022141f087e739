package com.pridatro.drarotro.ui.onboarding.loginRegistration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import agreement.AgreementDialogFragment;
import agreement.ConsentDialogFragment;
import app.duty.ViewIds;

import java.util.Collections;

import com.pridatro.drarotro.AppStartTest;
import com.pridatro.drarotro.R;
import com.pridatro.drarotro.RiderJourney;
import com.pridatro.drarotro.Activity.CheckIn;
import com.pridatro.drarotro.ui.onboarding.Joining;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import preference.PreferenceHelper;

import stubs.server.StandInServer;

/** The privacy consent, which a first login asks for over the agreement. */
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

  /** The consent dialog the first login shows, answered with the button (first with the call failing, if asked). */
  private FragmentActivity answerConsent(int button, boolean failing) throws Exception {
    FragmentActivity login = (FragmentActivity) RiderJourney.logIn(server, "9876543210", "Rider@123", "getAgreementData");
    // The consent fragment is added after logIn returns, so the test polls for it; requireView on
    // the next step would fail before the fragment is attached.
    RiderJourney.waitUntil(() -> Joining.find(login, ConsentDialogFragment.class) != null);
    // The dialog's root view is kept so the same button can be clicked again once the error
    // dialogs have closed.
    android.view.View consent = Joining.find(login, ConsentDialogFragment.class).requireView();
    if (failing) {
      // The server failing the answer: the failure dialog gives its words, and OK closes it.
      com.sun.net.httpserver.HttpServer down = RiderJourney.failingServer();
      consent.findViewById(button).performClick();
      android.app.Dialog failed = RiderJourney.dialogWith(ViewIds.errorButton);
      // Stopped as soon as its dialog is up, so the failing server answers just the first click.
      down.stop(0);
      assertEquals("Something went wrong, please retry", ((TextView) failed.findViewById(ViewIds.errorMessage)).getText().toString());
      failed.findViewById(ViewIds.errorButton).performClick();
      assertFalse(failed.isShowing());
      // The network down: the dialog asks for the connection, and Retry closes it for the rider to answer again.
      RiderJourney.retryOnceOnline(server, ViewIds.networkRetryButton, () -> consent.findViewById(button).performClick());
    }
    // Sends the answer that the tests check; with failing set to false, this is the first and only
    // click.
    consent.findViewById(button).performClick();
    RiderJourney.waitForCall(server, "CheckAgreementApp");
    return login;
  }

  @Test
  public void acceptingThePrivacyPolicyGoesOnWithTheLoginAndIsNotAskedAgain() throws Exception {
    FragmentActivity login = answerConsent(R.id.btn_accept, true);
    assertEquals("1", server.store().rider("9876543210").get("consent").getAsString());
    RiderJourney.waitUntil(() -> Joining.find(login, ConsentDialogFragment.class) == null);
    // The default of -1 would show that no value was written; accepting must store 1.
    assertEquals(1, PreferenceHelper.getDefaultSharedPreferences(login).getInt("user_consent", -1));
    assertNull(Joining.find(login, ConsentDialogFragment.class));
    assertNotNull(Joining.find(login, AgreementDialogFragment.class));

    // A later login asks for the agreement, not the consent.
    while (Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
      // what the first run started besides
    }
    // The loop above drains the intents the first login queued, so only the intents started from
    // here on remain.
    FragmentActivity later = (FragmentActivity) RiderJourney.logIn(server, "9876543210", "Rider@123", "getAgreementData");
    // The first login already called getAgreementData once, so the count must reach 2 before this
    // login's own call has been seen.
    RiderJourney.waitUntil(() -> Collections.frequency(server.calls(), "getAgreementData") >= 2);
    RiderJourney.waitForCall(server, "getAgreementData");
    RiderJourney.waitUntil(() -> Joining.find(later, AgreementDialogFragment.class) != null);
    // The consent already given on the first login must keep the consent dialog from showing
    // again.
    assertNull(Joining.find(later, ConsentDialogFragment.class));
    // The later login, with no consent step, still ends on CheckIn once the agreement is accepted.
    assertEquals(CheckIn.class.getName(), RiderJourney.acceptAgreement(later).getComponent().getClassName());
  }

  @Test
  public void decliningThePrivacyPolicyQuitsTheApp() throws Exception {
    // No failure walk here: the decline goes out on the first click.
    FragmentActivity login = answerConsent(R.id.btn_decline, false);
    assertEquals("0", server.store().rider("9876543210").get("consent").getAsString());
    // The activity finishes only after the answer has been sent, so the test polls for isFinishing
    // before checking the preference.
    RiderJourney.waitUntil(() -> login.isFinishing());
    // 0 here, against 1 on accept and the -1 default when nothing was stored.
    assertEquals(0, PreferenceHelper.getDefaultSharedPreferences(login).getInt("user_consent", -1));
    assertTrue(login.isFinishing());
  }
}
