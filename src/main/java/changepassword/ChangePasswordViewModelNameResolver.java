/*
 * Returns the name from ChangePasswordViewModelName after passing it through
 * ContextHelper.checkNotNull.
 */
package changepassword;

import common.ContextHelper;
import provider.ViewModelKeyProvider;

public final class ChangePasswordViewModelNameResolver implements ViewModelKeyProvider {
  public static String resolve() {
    return ContextHelper.checkNotNull(ChangePasswordViewModelName.getClassName());
  }
}
