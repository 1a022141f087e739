package com.pridatro.drarotro;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import stubs.server.StandInServer;

/** Steps shared by the tests of the training, grievance, survey and HR screens. */
public final class LearnSteps {

  private LearnSteps() {}

  /**
   * Retrofit answers on Android's main thread (its Android platform's executor); on the JVM it
   * would answer on OkHttp's threads. Tests using it instrument retrofit2
   * ({@code @Config(instrumentedPackages = "retrofit2")}).
   */
  @Implements(className = "retrofit2.Platform", isInAndroidSdk = false)
  public static class MainThreadCallbacks {
    @Implementation
    protected Executor defaultCallbackExecutor() {
      Handler main = new Handler(Looper.getMainLooper());
      return main::post;
    }
  }

  /**
   * Logs the seeded rider in, accepts the agreement, puts the phone at the rider's hotspot with
   * the app's services bound, and opens the screen as its caller in the app does (an intent
   * naming the class).
   */
  public static <T extends Activity> T open(StandInServer server, Class<T> screen, Intent intent) throws Exception {
    RiderJourney.acceptAgreement(RiderJourney.logIn(server, "9876543210", "Rider@123", "getAgreementData"));
    RiderJourney.standAt(RiderJourney.HOTSPOT_LAT, RiderJourney.HOTSPOT_LNG);
    Intent start = intent == null ? new Intent(RuntimeEnvironment.getApplication(), screen) : intent;
    return Robolectric.buildActivity(screen, start).setup().get();
  }
}
