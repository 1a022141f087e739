/*
 * Waits in the foreground until the app's last sync time passes a stored pull end time, then tells
 * in-process listeners and ends. On O and later, onCreate promotes the service with notification
 * 1008. It then binds the broadcaster and preferences and starts the timer. A separate step
 * afterwards initializes button sounds from the stored "databaseversion", defaulting to 1.
 * stopSelf from the timer task leads to onDestroy, which cancels the timer again and removes the
 * notification.
 */
package com.pridatro.drarotro.Services;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import app.common.AppCommon;
import app.log.FileLogger;

import broadcast.LocalBroadcastHelper;

import java.util.Timer;
import java.util.TimerTask;

import preference.PreferenceHelper;

/**
 * Foreground service that checks once a second whether getLastSyncTime has passed the stored
 * "PullEndTime"; when it has, it broadcasts "com.drarotro.pulltimeend", resets the stored end
 * time to 0 and stops itself.
 */
public class PullOrderDelayService extends Service {

    private LocalBroadcastHelper localBroadcaster;
    Timer timer = new Timer();
    SharedPreferences prefs;

    /**
     * Missing keys read as 0, so with no end time stored, any positive last sync time already
     * counts as past.
     */
    private long getLongPref(String key) {
        return prefs.getLong(key, 0);
    }

    /**
     * apply writes asynchronously, but the new value is visible to the next read at once.
     */
    private void putLongPref(String key, long value) {
        prefs.edit().putLong(key, value).apply();
        prefs.edit().commit();
    }

     NotificationManager notificationManager;

    /**
     * Builds an ongoing, silent, low-importance notification on its own channel and promotes the
     * service with id 1008, the same id onDestroy cancels. It is called only on O and later, where
     * NotificationChannel exists.
     */
    @TargetApi(26)
    private void createForegroundNotification() {
        try {
            String CHANNEL_ID_PULL_ORDER_SERVICE = "CHANNEL_ID_PULL_ORDER_SERVICE";
            String channelName = "PullOrder";

            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(getApplicationContext()).setSmallIcon(AppCommon.getInstance().getLogoResource()).setChannelId(CHANNEL_ID_PULL_ORDER_SERVICE).setContentTitle(AppCommon.ordersLabel) // title for notification
                    .setSound(null).setOngoing(true).setAutoCancel(false).setVisibility(NotificationCompat.VISIBILITY_PUBLIC).setColor(Color.GRAY);
            notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

            Notification notification = notificationBuilder.build();
            notification.flags = Notification.FLAG_ONGOING_EVENT;

            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID_PULL_ORDER_SERVICE, channelName, NotificationManager.IMPORTANCE_LOW);

            if (notificationManager != null) {
                notificationManager.createNotificationChannel(notificationChannel);
            }

            if (notificationManager != null) {
                notificationManager.notify(1008, notification);
            }

            startForeground(1008, notification);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }




    @Override
    public IBinder onBind(Intent intent) {
        // TODO: Return the communication channel to the service.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                createForegroundNotification();
            }

            FileLogger.logToFileOnly("pullservice", "PullOrderDelayService onCreate() called");


            localBroadcaster = LocalBroadcastHelper.getInstance(getApplicationContext());
            prefs = PreferenceHelper.getPreferences(this);
            startPullTimer();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Kept in its own try block so a failure while starting the timer does not skip the
        // button-sound setup.
        try {


            prefs = PreferenceHelper.getPreferences(this);
            int databaseVersion = prefs.getInt("databaseversion", 1);
            AppCommon.getInstance().initButtonSound(getApplicationContext(),databaseVersion);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Returns the base Service's default start mode.
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Replaces the timer created by the field initializer, because a cancelled Timer takes no new
     * tasks; startPullTimer calls this first, so each start schedules onto a fresh timer.
     */
    void recreateTimer() {
        try {

            timer.cancel();

            timer = null;

            timer = new Timer();

            FileLogger.logToFileOnly("pullservice", "ReCreatePullDelayTimer() called");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void startPullTimer() {
        try {
            recreateTimer();
            // Fixed-rate: the first run is immediate, then one every 1000 ms on the timer's single
            // thread.
            timer.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {


                    try {

                        FileLogger.logToFileOnly("pullservice", "Timer running..");

                        try {


                            // The test is strictly greater: with PullEndTime 5000, a sync time of
                            // 5000 keeps waiting and 5001 fires. Because the end time is then
                            // reset to 0, a later start with no new end time stored fires on its
                            // first tick.
                            if (AppCommon.getInstance().getLastSyncTime() > getLongPref("PullEndTime")) {
                                FileLogger.logToFileOnly("pullservice", "Timer ends.., stop timer and send broadcast.");

                                // Cancelling first stops any further ticks before stopSelf leads
                                // to onDestroy; the current run still completes.
                                timer.cancel();

                                localBroadcaster.sendBroadcast(new Intent("com.drarotro.pulltimeend"));
                                putLongPref("PullEndTime", 0);
                                stopSelf();


                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }, 0, 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Timer.cancel may be called repeatedly, so cancelling here after the task already did has no
     * further effect.
     */
    void stopTimer() {
        try {

            if (timer != null) {
                timer.cancel();
            }


            FileLogger.logMessage("......................PullOrderDelay StopTimer() called");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onDestroy() {
        try {
            stopTimer();

            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    stopForeground(true);
                    if (notificationManager != null) {
                        notificationManager.cancel(1008);
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
                FileLogger.logToFileOnly("pull", "PullOrderDelay onDestroy error : " + e.toString());
            }

            super.onDestroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
