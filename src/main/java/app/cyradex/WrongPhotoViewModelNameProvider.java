/*
 * Supplies the wrong photo view model's class name as a key, passed through
 * ContextHelper.checkNotNull.
 */
package app.cyradex;

import common.ContextHelper;
import provider.ViewModelKeyProvider;

public final class WrongPhotoViewModelNameProvider implements ViewModelKeyProvider {
    public static String getName() {
        return ContextHelper.checkNotNull(WrongPhotoViewModelName.getClassName());
    }
}
