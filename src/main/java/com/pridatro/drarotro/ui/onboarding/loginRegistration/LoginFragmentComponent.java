/*
 * Declares the single injection entry point that fills a LoginHomeFragment's injected members.
 */
package com.pridatro.drarotro.ui.onboarding.loginRegistration;

public interface LoginFragmentComponent {

    void inject(LoginHomeFragment fragment);
}
