/*
 * Supplies the document photo example view model's class name as a key, passed through
 * ContextHelper.checkNotNull.
 */
package app.cyradex;

import common.ContextHelper;
import provider.ViewModelKeyProvider;

public final class CyraDexExampleViewModelNameProvider implements ViewModelKeyProvider {
    public static String getName() {
        return ContextHelper.checkNotNull(CyraDexExampleViewModelName.getClassName());
    }
}
