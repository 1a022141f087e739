/*
 * Broadcast receiver that, on any broadcast, starts GrabServicesNotificationService through
 * ContextCompat, which uses startForegroundService on API 26+ and startService before that.
 */
package com.pridatro.drarotro.BroadcastReceivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.content.ContextCompat;

import com.pridatro.drarotro.Services.GrabServicesNotificationService;

public class GrabServiceReceiver extends BroadcastReceiver {

    Intent serviceIntent;

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // Rebuilt on each receive, so the field only holds the latest intent.
            serviceIntent
= new Intent(context, GrabServicesNotificationService.class);
            // On API 26+ the started service must call startForeground soon after this, and any
            // exception thrown here is printed.
            ContextCompat.startForegroundService(context, serviceIntent);

        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
