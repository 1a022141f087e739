/*
 * Stores duty-time settings and checkout markers as longs in shared preferences through one
 * eagerly created shared instance. The preferences object is fetched on first use and then kept.
 * Each getter supplies a default when its key is absent: 0 for the checkout and extension markers,
 * and the class constants for the two thresholds. Clearing cascades: clearAll removes the
 * extension marker, which first removes the checkout marker, and then clearAll drops one more key.
 */
package app.duty;

import android.content.SharedPreferences;

import app.common.AppCommon;
import preference.PreferenceHelper;

public class DutyTimePrefs {
    /**
     * 1000 ms × 60 × 60 × 2 = 7,200,000 ms, two hours; getThresholdDutyTime returns this until a
     * value has been stored.
     */
    public static long defaultThresholdDutyTime = (long) 1000 * 60 * 60 * 2;

    /**
     * Three and a half hours: 3 × 3,600,000 + 30 × 60,000 = 12,600,000 ms.
     */
    public static long defaultExtendedThresholdDutyTime = (long) 1000 * 60 * 60 * 3 + 30 * 60
            * 1000;

    SharedPreferences prefs;
    private static DutyTimePrefs instance = new DutyTimePrefs();

    public static DutyTimePrefs getInstance() {
        return instance;
    }

    private void ensurePrefs() {
        if (prefs == null) {
            prefs = PreferenceHelper.getPreferences(AppCommon.getInstance().getBaseActivity());
        }
    }

    public long getCheckoutInitiated() {
        ensurePrefs();
        return prefs.getLong("IsCheckoutInitiated", 0);
    }

    public long getDutytimeExtendedTime() {
        ensurePrefs();
        return prefs.getLong("DutytimeExtendedTime", 0);
    }

    public long getExtendedThresholdDutyTime() {
        ensurePrefs();
        return prefs.getLong("extd_threshold_duty_time", defaultExtendedThresholdDutyTime);
    }

    public long getThresholdDutyTime() {
        ensurePrefs();
        return prefs.getLong("threshold_duty_time", defaultThresholdDutyTime);
    }

    public void clearAll() {
        clearDutytimeExtended();
        prefs.edit().remove(AppCommon.emptyPrefKey).apply();
        prefs.edit().commit();
    }

    public void clearDutytimeExtended() {
        // This must run first because it is the step that calls ensurePrefs; neither this method
        // nor clearAll calls ensurePrefs before using prefs.
        clearCheckoutInitiated();
        prefs.edit().remove("DutytimeExtendedTime").apply();
        prefs.edit().commit();
    }

    public void clearCheckoutInitiated() {
        ensurePrefs();
        prefs.edit().remove("IsCheckoutInitiated").apply();
        prefs.edit().commit();
    }

    public void setCheckoutInitiated(long minutes) {
        ensurePrefs();
        prefs.edit().putLong("IsCheckoutInitiated", minutes).apply();
        prefs.edit().commit();
    }

    public void setDutytimeExtendedTime() {
        ensurePrefs();
        // Records the current last sync time from AppCommon rather than a value passed in by the
        // caller.
        prefs.edit()
                .putLong("DutytimeExtendedTime", AppCommon.getInstance().getLastSyncTime())
                .apply();
        prefs.edit().commit();
    }

    public void setExtendedThresholdDutyTime(long extendedThresholdDutyTime) {
        ensurePrefs();
        prefs.edit().putLong("extd_threshold_duty_time", extendedThresholdDutyTime).apply();
        prefs.edit().commit();
    }

    public void setThresholdDutyTime(long thresholdDutyTime) {
        ensurePrefs();
        prefs.edit().putLong("threshold_duty_time", thresholdDutyTime).apply();
        prefs.edit().commit();
    }
}
