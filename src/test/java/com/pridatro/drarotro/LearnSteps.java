package com.pridatro.drarotro;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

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
}
