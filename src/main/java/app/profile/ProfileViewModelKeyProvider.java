/*
 * Builds the profile ViewModel key by passing the fixed class name through ContextHelper.toKey,
 * recomputing it on each call.
 */
package app.profile;

import common.ContextHelper;
import provider.ViewModelKeyProvider;

public final class ProfileViewModelKeyProvider implements ViewModelKeyProvider {
    public static String getViewModelKey() {
       return ContextHelper.toKey(ProfileViewModelClassName.getViewModelClassName());
    }
}
