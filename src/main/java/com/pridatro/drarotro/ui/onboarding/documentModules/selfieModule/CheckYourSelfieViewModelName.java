/*
 * Gives a fixed fully qualified class-name string for the check-your-selfie view model.
 */
package com.pridatro.drarotro.ui.onboarding.documentModules.selfieModule;

public final class CheckYourSelfieViewModelName {

    public static String className() {
        return "com.pridatro.drarotro.ui.onboarding.documentModules.selfieModule.CheckYourSelfieViewModel";
    }
}
