/*
 * Declares the single injection entry point that fills a PreviewSelfieFragment's injected members.
 */
package com.pridatro.drarotro.ui.onboarding.documentModules.selfieModule;

public interface PreviewSelfieComponent {

    void inject(PreviewSelfieFragment fragment);
}
