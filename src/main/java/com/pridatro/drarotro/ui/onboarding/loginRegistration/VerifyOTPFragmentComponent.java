/*
 * Declares the single injection entry point that fills a SignUpFragment's injected members.
 */
package com.pridatro.drarotro.ui.onboarding.loginRegistration;

public interface VerifyOTPFragmentComponent {

    void inject(SignUpFragment fragment);
}
