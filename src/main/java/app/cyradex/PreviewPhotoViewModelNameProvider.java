/*
 * Supplies the preview photo view model's class name as a key, passed through
 * ContextHelper.checkNotNull.
 */
package app.cyradex;

import common.ContextHelper;
import provider.ViewModelKeyProvider;

public final class PreviewPhotoViewModelNameProvider implements ViewModelKeyProvider {
    public static String getName() {
        return ContextHelper.checkNotNull(PreviewPhotoViewModelName.getClassName());
    }
}
