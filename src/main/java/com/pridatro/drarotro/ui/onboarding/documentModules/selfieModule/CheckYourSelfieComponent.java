/*
 * Declares the single injection entry point that fills a CheckYourSelfieFragment's injected
 * members.
 */
package com.pridatro.drarotro.ui.onboarding.documentModules.selfieModule;

public interface CheckYourSelfieComponent {

    void inject(CheckYourSelfieFragment fragment);
}
