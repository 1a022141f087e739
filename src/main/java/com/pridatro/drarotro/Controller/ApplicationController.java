package com.pridatro.drarotro.Controller;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import app.common.AppCommon;
import app.delivery.NotificationHandler;

import com.pridatro.drarotro.launcher.MainActivity;

/**
 * Application entry point. It keeps static accessors for the base and application contexts and
 * tracks whether MainActivity is on screen.
 */
public class ApplicationController extends ComponentApplicationBase implements Application.ActivityLifecycleCallbacks {


    public static long startTimeMillis;
    @SuppressLint("StaticFieldLeak")
     static Context attachedBaseContext;


    @SuppressLint("StaticFieldLeak")
    static Context appContext;

    @Override
    protected void attachBaseContext(Context base) {
        // The base context must be attached before anything below can use this application as a
        // Context.
        super.attachBaseContext(base);
        attachedBaseContext = base;
    }

    /**
     * Set in attachBaseContext, so it is available before onCreate runs.
     */
    public static Context getAttachedBaseContext() {
        return attachedBaseContext;
    }

    /**
     * Null until onCreate finishes, because appContext is assigned as its last step.
     */
    public static Context getAppContext() {
        return appContext;
    }

    /**
     * True from MainActivity's onResume until its onStop, so it stays true while the activity is
     * paused but still visible.
     */
    public static boolean isMainActivityVisible() {
        return mainActivityVisible;
    }

    /** Same as getAppContext(), for callers that name it so. */
    public static Context getContext() {
        return appContext;
    }

    /** Same as getAppContext(), for Kotlin callers that write ApplicationController.appContext(). */
    public static Context appContext() {
        return appContext;
    }

    /** The running application; null until onCreate finishes, like appContext. */
    public static ApplicationController getInstance() {
        return (ApplicationController) appContext;
    }

    /** The server time in milliseconds, as TimerService last received it. */
    public static long currentServerTime;

    /**
     * Airplane-mode changes are not acted on while the launcher is on screen: the app is still
     * starting and no rider session is running yet.
     */
    public static boolean shouldSkipAirplaneModeCheck() {
        return mainActivityVisible;
    }

    private static boolean mainActivityVisible = false;


    @Override
    public void onCreate() {
        // The superclass injects this application's dependencies here, so they are ready for the
        // steps below.
        super.onCreate();

        registerActivityLifecycleCallbacks(this);

        NotificationHandler.cachedValue = null;

        try {
           // A failed font override is only printed, so startup continues with the default
           // typefaces.
           AppCommon.getInstance().overrideFont(getApplicationContext(), "MONOSPACE", AppCommon.regularFontFile);
            AppCommon.getInstance().overrideFont(getApplicationContext(), "SANS_SERIF", AppCommon.boldFontFile);
            AppCommon.getInstance().overrideFont(getApplicationContext(), "SERIF", AppCommon.boldFontFile);

       } catch (Exception e) {
            e.printStackTrace();
        }

        appContext = this;
    }


    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (activity instanceof MainActivity) mainActivityVisible = true;
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        if(activity instanceof MainActivity) mainActivityVisible = false;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }
}
