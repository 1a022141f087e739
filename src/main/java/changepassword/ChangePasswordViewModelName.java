/*
 * Returns a fixed, fully qualified view model class name as a string.
 */
package changepassword;

public final class ChangePasswordViewModelName {
  public static String getClassName() {
    return "com.pridatro.drarotro.ui.changePassword.viewModel.ChangePasswordViewModel";
  }
}
