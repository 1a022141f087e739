package app.device;

import android.content.Context;
import android.content.SharedPreferences;

import preference.PreferenceHelper;

/**
 * Process-wide singleton, created eagerly when the class loads, that caches the preferences
 * handle.
 */
public class UserSession {

    private String userName;


    private static UserSession instance = new UserSession();

    public SharedPreferences preferences;

    // Restrict the constructor from being instantiated
    private UserSession() {

    }

    public static UserSession getInstance() {
        return instance;
    }

    /**
     * The value is re-read from preferences on every call. It is "None" when the key is unset, and
     * the cached field when loading throws.
     */
    public String getUserName(Context ctx) {
        try {
            if (preferences == null) {
                preferences = PreferenceHelper.getPreferences(ctx);
            }
            userName = preferences.getString("UserName", "None");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return userName;
    }



    /**
     * Sets only the in-memory field; the next getUserName call overwrites it with the stored
     * value.
     */
    public void setUserName(String userName) {
        this.userName = userName;
    }

    private SharedPreferences prefs(Context ctx) {
        if (preferences == null) {
            preferences = PreferenceHelper.getPreferences(ctx);
        }
        return preferences;
    }

    /**
     * The rider's employee code: the id the rider logs in with, which the requests also send as the
     * user code, the driver name and the id of uploaded logs.
     */
    public String GetEmployeeCode(Context ctx) {
        return getUserName(ctx);
    }

    public String getUserCode(Context ctx) {
        return getUserName(ctx);
    }

    public String getDriverName(Context ctx) {
        return getUserName(ctx);
    }

    public String getUtcId(Context ctx) {
        return getUserName(ctx);
    }

    /** The user id stored at login ("USER_ID"); the login id when none is stored. */
    public String getUserId(Context ctx) {
        String userId = prefs(ctx).getString("USER_ID", "");
        return userId == null || userId.isEmpty() ? getUserName(ctx) : userId;
    }

    /** The rider id the server gave ("riderId"); the user id when none is stored. */
    public String getRiderId(Context ctx) {
        String riderId = prefs(ctx).getString("riderId", "");
        return riderId == null || riderId.isEmpty() ? getUserId(ctx) : riderId;
    }

    /** The session id of the current login ("sid"). */
    public String getSessionId(Context ctx) {
        return prefs(ctx).getString("sid", "");
    }

    public String getSessionToken(Context ctx) {
        return getSessionId(ctx);
    }


}
