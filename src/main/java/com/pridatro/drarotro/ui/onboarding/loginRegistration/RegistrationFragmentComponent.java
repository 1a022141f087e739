/*
 * Declares the single injection entry point that fills a VerifyOTPFragment's injected members.
 */
package com.pridatro.drarotro.ui.onboarding.loginRegistration;

public interface RegistrationFragmentComponent {

    void inject(VerifyOTPFragment fragment);
}
