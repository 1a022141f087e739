package agreement;

import keys.ClassKeys;

import providers.KeyProvider;

/**
 * Map key derived from the agreement view model class name.
 */
public final class AgreementDialogViewModelKey implements KeyProvider {
    public static String getKey() {
        return ClassKeys.toClassKey(AgreementDialogViewModelName.getViewModelClassName());
    }
}
