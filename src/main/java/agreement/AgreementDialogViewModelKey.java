package agreement;

import keys.ClassKeys;

import provider.ViewModelKeyProvider;

/**
 * Map key derived from the agreement view model class name.
 */
public final class AgreementDialogViewModelKey implements ViewModelKeyProvider {
    public static String getKey() {
        return ClassKeys.toClassKey(AgreementDialogViewModelName.getViewModelClassName());
    }
}
