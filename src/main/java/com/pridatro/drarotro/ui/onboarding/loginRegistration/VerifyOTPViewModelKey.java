/*
 * Returns the OTP-verification view model's key, which is VerifyOTPViewModelName's class-name
 * string passed through ContextHelper.checkNotNull.
 */
package com.pridatro.drarotro.ui.onboarding.loginRegistration;

import common.ContextHelper;

import provider.ViewModelKeyProvider;

public final class VerifyOTPViewModelKey implements ViewModelKeyProvider {

    public static String viewModelKey() {
        return ContextHelper.checkNotNull(VerifyOTPViewModelName.className());
    }
}
