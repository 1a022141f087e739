/*
 * Cancels the notification whose id arrives in the GCM_Notification_ID extra, as set by the tap
 * intent that GcmNotificationListenerService builds for notifications without an embedded URL.
 */
package com.pridatro.drarotro.OrderNotification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationManagerCompat;

import app.log.FileLogger;

public class CancelNotification extends BroadcastReceiver
{
    @Override
    public void onReceive(Context context, Intent intent)
    {

        try
        {
            NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
            // A missing extra yields -1, so cancel targets id -1 instead of failing.
            int notificationId = intent.getIntExtra("GCM_Notification_ID", -1);
            FileLogger.logToFileOnly("CancelNotification", "onReceive notificationId " + notificationId);
            notificationManager.cancel(notificationId);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
