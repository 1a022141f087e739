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


}
