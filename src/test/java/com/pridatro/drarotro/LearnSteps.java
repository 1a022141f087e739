package com.pridatro.drarotro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.pridatro.drarotro.GPRS.GPRSService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubs.server.StandInServer;

/** Steps shared by the tests of the training, grievance, survey and HR screens. */
public final class LearnSteps {

  private LearnSteps() {}

  /**
   * Logs the seeded rider in, accepts the agreement, and opens the screen as its caller in the
   * app does (an intent naming the class); its location service binds as Android binds a local
   * service, handing over the service's own binder.
   */
  public static <T extends Activity> T open(StandInServer server, Class<T> screen, Intent intent) throws Exception {
    RiderJourney.acceptAgreement(RiderJourney.logIn(server, "9876543210", "Rider@123", "getAgreementData"));
    Application app = RuntimeEnvironment.getApplication();
    Intent bind = new Intent(app, GPRSService.class);
    GPRSService service = Robolectric.buildService(GPRSService.class, bind).create().get();
    shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
        bind, new ComponentName(app, GPRSService.class), service.onBind(bind));
    return Robolectric.buildActivity(screen, intent == null ? new Intent(app, screen) : intent).setup().get();
  }
}
