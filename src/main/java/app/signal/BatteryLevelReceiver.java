/*
 * Turns a battery broadcast into a whole percentage and a coarse band label, then stores both as
 * strings on the shared AppCommon singleton. Low and Critical readings also record whether the
 * device is charging. Any exception is caught and printed, so the receiver never throws back to
 * the system.
 */
package app.signal;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Build;

import app.common.AppCommon;
import app.common.DebugLog;

public class BatteryLevelReceiver extends BroadcastReceiver {

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    public void onReceive(Context context, Intent intent) {
        DebugLog.setLevel(2);
        try {
            boolean isCharging = false;
            int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL,0);
            // A missing scale defaults to 100, so a missing scale makes level be read directly as
            // a percentage. A missing level defaults to 0, which ends in the fetching band.
            int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE,100);
            int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS,-1);

            // A full battery counts as charging, so both plugged-in states set the flag.
            if(status ==  BatteryManager.BATTERY_STATUS_CHARGING
                    || status ==  BatteryManager.BATTERY_STATUS_FULL){
                isCharging = true;
            }

            int percentage = 0;
            // The scale check avoids division by zero, and a negative level leaves the percentage
            // at 0.
            if (level >= 0 && scale > 0) {
                // Integer division truncates the result. For example, level 29 with scale 200
                // gives 2900 / 200 = 14, which falls in the Critical band. Level 37 with scale 50
                // gives 74, which is High.
                percentage = (level * 100) / scale;
            }
            // 50 and above - High, 30 to 49 - Medium, 15 to 29 - Low, 1 to 14 - Critical, otherwise still fetching.
            // The charging state is only recorded for Low and Critical.
            if(percentage >= 50 ){
                AppCommon.getInstance().setBatteryStatus("High");
                AppCommon.getInstance().setBatteryLevel(percentage+"");
            }else if(percentage < 50  && percentage >= 30){
                AppCommon.getInstance().setBatteryStatus("Medium");
                AppCommon.getInstance().setBatteryLevel(percentage+"");
            }else if(percentage < 30 && percentage >= 15){
                AppCommon.getInstance().setBatteryStatus("Low");
                AppCommon.getInstance().setBatteryLevel(percentage+"");
                AppCommon.getInstance().setCharging(isCharging);
            }else if(percentage < 15 && percentage > 0){
                AppCommon.getInstance().setBatteryStatus("Critical");
                AppCommon.getInstance().setBatteryLevel(percentage+"");
                AppCommon.getInstance().setCharging(isCharging);
            }else {
                AppCommon.getInstance().setBatteryStatus("fetching..");
                AppCommon.getInstance().setBatteryLevel(percentage+"");
            }
        }
        catch(Exception e){
            e.printStackTrace();
        }
    }


}
