package state;

import android.content.Context;

import androidx.preference.PreferenceManager;

/**
 * Remembers whether location tracking was asked for, so GPRSService knows, when its last client
 * unbinds, whether it must keep running in the foreground.
 */
public final class ServiceStateHelper {

    private static final String KEY_REQUESTING_LOCATION_UPDATES = "requesting_location_updates";

    private ServiceStateHelper() {
    }

    public static boolean isRequestedToRun(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean(KEY_REQUESTING_LOCATION_UPDATES, false);
    }

    public static void setRequestedToRun(Context context, boolean requested) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean(KEY_REQUESTING_LOCATION_UPDATES, requested)
                .apply();
    }
}
