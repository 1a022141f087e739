/*
 * Returns a fixed ViewModel class name, which ProfileViewModelKeyProvider turns into a key.
 */
package app.profile;

public final class ProfileViewModelClassName {
    public static String getViewModelClassName() {
        return "com.pridatro.drarotro.ui.onboarding.fetchProfile.ProfileViewModel";
    }
}
