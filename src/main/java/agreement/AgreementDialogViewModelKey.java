/*
 * Builds the agreement dialog view model's key by passing the name string from
 * AgreementDialogViewModelName through ContextHelper.toKey.
 */
package agreement;

import common.ContextHelper;

import provider.ViewModelKeyProvider;

public final class AgreementDialogViewModelKey implements ViewModelKeyProvider {
    public static String getKey() {
        return ContextHelper.toKey(AgreementDialogViewModelName.getViewModelClassName());
    }
}
