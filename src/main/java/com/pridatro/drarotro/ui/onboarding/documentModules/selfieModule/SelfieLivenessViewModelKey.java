/*
 * Returns the selfie-liveness view model's key, which is the class-name string from
 * SelfieLivenessViewModelName passed through ContextHelper.checkNotNull.
 */
package com.pridatro.drarotro.ui.onboarding.documentModules.selfieModule;

import common.ContextHelper;

import provider.ViewModelKeyProvider;

public final class SelfieLivenessViewModelKey implements ViewModelKeyProvider {

    public static String viewModelKey() {
        return ContextHelper.checkNotNull(SelfieLivenessViewModelName.className());
    }
}
