/*
 * Builds MainViewModel's view-model key by passing its fixed class name string through
 * ContextHelper.toViewModelKey.
 */
package com.pridatro.drarotro.launcher;

import provider.ViewModelKeyProvider;

public final class MainViewModelKeyProvider implements ViewModelKeyProvider {
    public static String getViewModelKey() {
        return common.ContextHelper.toViewModelKey(MainViewModelClassName.getClassName());
    }
}
