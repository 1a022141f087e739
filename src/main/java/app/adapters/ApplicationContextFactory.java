/*
 * Gets an Android Context for the given Application from ContextModule.INSTANCE, then passes it
 * through ContextHelper.requireContext before returning it.
 */
package app.adapters;

import android.app.Application;
import android.content.Context;

import common.ContextHelper;
import provider.ViewModelKeyProvider;

public final class ApplicationContextFactory implements ViewModelKeyProvider {
    public static Context provideContext(Application application) {
        return ContextHelper.requireContext(ContextModule.INSTANCE.provideContext(application));
    }
}
