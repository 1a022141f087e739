/*
 * Builds the consent dialog view model's key by passing the name string from
 * ConsentDialogViewModelName through ContextHelper.toKey.
 */
package agreement;

import common.ContextHelper;

import provider.ViewModelKeyProvider;

public final class ConsentDialogViewModelKey implements ViewModelKeyProvider {
    public static String getKey() {
        return ContextHelper.toKey(ConsentDialogViewModelName.getViewModelClassName());
    }
}
