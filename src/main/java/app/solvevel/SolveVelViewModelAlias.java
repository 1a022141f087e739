package app.solvevel;

import common.ContextHelper;

import provider.ViewModelKeyProvider;

/**
 * Returns the same name as SolveVelViewModelName, passed through a non-null check.
 */
public final class SolveVelViewModelAlias implements ViewModelKeyProvider {
    public static String getClassName() {
        return ContextHelper.checkNotNull(SolveVelViewModelName.getClassName());
    }
}
