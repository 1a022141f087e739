package agreement;

import keys.ClassKeys;

import provider.ViewModelKeyProvider;

/**
 * Map key derived from the consent view model class name.
 */
public final class ConsentDialogViewModelKey implements ViewModelKeyProvider {
    public static String getKey() {
        return ClassKeys.toClassKey(ConsentDialogViewModelName.getViewModelClassName());
    }
}
