/*
 * Declares the single injection entry point that fills a LoginMainActivity's injected members.
 */
package com.pridatro.drarotro.ui.onboarding.loginRegistration;

public interface LoginMainActivityComponent {

    void inject(LoginMainActivity activity);
}
