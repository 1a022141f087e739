/*
 * Broadcast receiver whose onReceive is empty, so every broadcast delivered to it has no effect.
 */
package com.pridatro.drarotro.BroadcastReceivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class DateTimeChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
