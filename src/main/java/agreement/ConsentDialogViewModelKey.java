package agreement;

import keys.ClassKeys;

import providers.KeyProvider;

/**
 * Map key derived from the consent view model class name.
 */
public final class ConsentDialogViewModelKey implements KeyProvider {
    public static String getKey() {
        return ClassKeys.toClassKey(ConsentDialogViewModelName.getViewModelClassName());
    }
}
