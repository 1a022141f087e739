/*
 * Declares the single injection entry point that fills a SelfieLivenessActivity's injected
 * members.
 */
package com.pridatro.drarotro.ui.onboarding.documentModules.selfieModule;

public interface SelfieLivenessComponent {

    void inject(SelfieLivenessActivity activity);
}
