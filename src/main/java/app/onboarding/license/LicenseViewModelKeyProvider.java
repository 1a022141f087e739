/*
 * Returns the view model key, which is the class name from LicenseViewModelNames passed through
 * ContextHelper.checkValue.
 */
package app.onboarding.license;

import common.ContextHelper;

import provider.ViewModelKeyProvider;

public final class LicenseViewModelKeyProvider implements ViewModelKeyProvider {
    public static String viewModelKey() {
        return ContextHelper.checkValue(LicenseViewModelNames.viewModelClassName());
    }
}
