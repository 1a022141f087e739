/*
 * Gives a fixed fully qualified class-name string for the login view model.
 */
package com.pridatro.drarotro.ui.onboarding.loginRegistration;

public final class LoginViewModelName {

    public static String className() {
        return "com.pridatro.drarotro.ui.onboarding.loginRegistration.LoginViewModel";
    }
}
