/*
 * Injection entry point that HiltSplashBindingActivity casts its generated component to.
 */
package com.pridatro.drarotro.launcher;

public interface SplashActivityInjector {
    void injectSplashActivity(SplashActivity splashActivity);
}
