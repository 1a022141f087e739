/*
 * Tracks which screen state the app is in through one shared instance, remembering only the state
 * just before the current one.
 */
package app.state;

public class AppStateManager {

    private static AppStateManager instance = new AppStateManager();
    public AppState state = AppState.STATE_NONE;
    /**
     * Starts equal to state, so both report STATE_NONE until the first setState.
     */
    public AppState previousState = state;

    private AppStateManager() {
    }

    public static AppStateManager getInstance() {
        return instance;
    }

    public AppState getState() {
        return state;
    }

    public AppState getPreviousState() {
        return previousState;
    }

    /**
     * Shifts the current state into previousState before replacing it. For example, NONE then
     * SPLASH then LOGIN leaves previous SPLASH and current LOGIN. Setting the same state twice
     * makes previous equal current. Both fields are public, so direct writes bypass this
     * bookkeeping.
     */
    public void setState(AppState newState) {
        previousState = state;
        state = newState;
    }

    public enum AppState {
        STATE_NONE, STATE_SPLASH, STATE_MAIN_ACTIVITY, STATE_MERCHANT_MAIN_MENU, STATE_PARTNER_MAIN_MENU,
        STATE_GRAB_MAIN_MENU, STATE_LOGIN, STATE_CHECKIN, STATE_RIDER_MAIN_ACTIVITY, STATE_NOTIFICATION_ACTIVITY
    }

}
