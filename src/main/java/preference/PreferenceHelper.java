/*
 * Every lookup of the app's default settings goes through getPreferences, which asks the AndroidX
 * PreferenceManager for the default SharedPreferences of the given context. The other static
 * methods add nothing of their own and pass the context straight to it.
 */
package preference;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

/**
 * Access to the app's default SharedPreferences file. Every accessor returns the same
 * preferences; the several names are the ones the screens call it by.
 */
public final class PreferenceHelper {

    /**
     * The private constructor means the class is never instantiated; it only holds static methods.
     */
    private PreferenceHelper() {
    }

    /**
     * This is the one place that picks the file. Changing it changes what every alias below
     * returns, because none of them call PreferenceManager directly.
     */
    public static SharedPreferences getPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static SharedPreferences getDefaultSharedPreferences(Context context) {
        return getPreferences(context);
    }

    public static SharedPreferences getDefaultPreferences(Context context) {
        return getPreferences(context);
    }

    public static SharedPreferences getSharedPreferences(Context context) {
        return getPreferences(context);
    }

    public static SharedPreferences getPrefs(Context context) {
        return getPreferences(context);
    }

    public static SharedPreferences getDefault(Context context) {
        return getPreferences(context);
    }

    public static SharedPreferences get(Context context) {
        return getPreferences(context);
    }

    public static SharedPreferences getInstance(Context context) {
        return getPreferences(context);
    }
}
