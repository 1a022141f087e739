/*
 * Broadcast receiver that, on each broadcast it gets, reads the current airplane-mode setting,
 * hands the boolean to an optional listener and writes it to the file log. It reads
 * Settings.Global from API 17 and Settings.System before that.
 */
package com.pridatro.drarotro.BroadcastReceivers;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

import app.log.FileLogger;

import org.greenrobot.eventbus.Subscribe;

public class AirplaneModeReceiver extends BroadcastReceiver {

    private AirplaneModeListener listener;

    public AirplaneModeReceiver(AirplaneModeListener listener) {
        this.listener = listener;
    }

    /**
     * A no-arg constructor is what Android needs to create a receiver declared in the manifest,
     * and it leaves listener null, so only logging happens.
     */
    public AirplaneModeReceiver() {
    }

    @TargetApi(17)
    private static boolean isAirplaneModeOn(Context context) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                return android.provider.Settings.Global.getInt(context.getContentResolver(),
                    Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
            } else {
                return Settings.System.getInt(context.getContentResolver(),
                    Settings.System.AIRPLANE_MODE_ON, 0) != 0;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            boolean isAirplaneModeON = isAirplaneModeOn(context);
            if (listener != null) {
                listener.onAirplaneModeChanged(isAirplaneModeON);
            }
            FileLogger.logToFileOnly("AirplaneModeReceiver", "AIRPLANE_MODE_EVENT posted " + isAirplaneModeON);
        }catch (Exception e){
            e.printStackTrace();
            FileLogger.logToFileOnly("AirplaneModeReceiver", "AirplaneModeReceiver excep : "+e.toString());
        }

    }

    @Subscribe
    public void onEvent(Integer i) {
    }

    public interface AirplaneModeListener {
        /**
         * Called on the thread that runs onReceive, before the log line is written.
         */
        void onAirplaneModeChanged(boolean isAirplaneMode);
    }
}
