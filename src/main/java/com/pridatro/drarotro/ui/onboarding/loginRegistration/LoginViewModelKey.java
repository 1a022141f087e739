/*
 * Returns the login view model's key, which is LoginViewModelName's class-name string passed
 * through ContextHelper.checkNotNull.
 */
package com.pridatro.drarotro.ui.onboarding.loginRegistration;

import common.ContextHelper;

import provider.ViewModelKeyProvider;

public final class LoginViewModelKey implements ViewModelKeyProvider {

    public static String viewModelKey() {
        return ContextHelper.checkNotNull(LoginViewModelName.className());
    }
}
