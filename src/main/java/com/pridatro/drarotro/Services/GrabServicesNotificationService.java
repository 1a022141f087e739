/*
 * Keeps a persistent, ongoing notification (id 1001) that opens the login screen when tapped, and
 * reports through the static isRunning whether the service is up. onCreate builds the
 * PendingIntent and the notification. On O and later it creates a channel and promotes the service
 * to foreground; below O it only posts the notification. It then starts a one-minute repeating
 * timer and sets serviceRunning, which onDestroy clears after cancelling the timer and removing
 * the notification.
 */
package com.pridatro.drarotro.Services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import app.common.AppCommon;
import app.common.DebugLog;
import app.log.FileLogger;

import com.pridatro.drarotro.ui.onboarding.loginRegistration.LoginMainActivity;

import java.util.Timer;
import java.util.TimerTask;

import preference.PreferenceHelper;

public class GrabServicesNotificationService extends Service {
    /**
     * Static and assigned in startForegroundNotification; onDestroy cancels notification 1001
     * through it.
     */
    public static NotificationManager notificationManager;
    /**
     * Set only after the notification and timer are set up without an exception, so a failed start
     * leaves it false.
     */
    public static boolean serviceRunning;

    SharedPreferences prefs;
    Intent launchIntent;
    PendingIntent contentIntent;
    int state = 1;
    Notification notification;
    String logTag = "TavixServices";

    NotificationCompat.Builder builder = null;


    String titleText = "", subtitleText = "", bodyText = "", statusText = "", extraText = "", detailText = "", messageText = "", labelText = "";

    int counterA = 0;
    int counterB = 0;
    int counterC = 0;
    int counterD = 0;
    int counterE = 0;

    int counterF = 0;

    int counterG = 0;
    int counterH = 0;

    /**
     * Set from inside the timer task, not by startTimer itself, and cleared by stopTimer.
     */
    private boolean timerRunning = false;
    /**
     * Created with the instance; once cancelled it cannot take new tasks.
     */
    private Timer timer = new Timer();

    public static boolean isRunning() {

        return serviceRunning; //true if your service is running
    }


    private void startForegroundNotification() {
        try {


            prefs = PreferenceHelper.getPreferences(getApplicationContext());

            // CLEAR_TOP removes any activities above an existing LoginMainActivity in its task
            // when the notification is tapped.
            launchIntent = new Intent(getApplicationContext(), LoginMainActivity.class);
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);


            // From Android 12 (S) a PendingIntent must declare its mutability, so FLAG_IMMUTABLE
            // is added there. UPDATE_CURRENT refreshes an earlier PendingIntent with request code
            // 0 for the same intent.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                contentIntent = PendingIntent.getActivity(getApplicationContext(), 0, launchIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            } else {
                contentIntent = PendingIntent.getActivity(getApplicationContext(), 0, launchIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            }


            // Channels exist only from O on; the channel is registered before notify and
            // startForeground, which use the id 1001 that onDestroy cancels.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                String CHANNEL_ID_GRAB_SERVICES = "CHANNEL_ID_GRAB_SERVICES";
                String channelName = "tavix";

                NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID_GRAB_SERVICES, channelName, NotificationManager.IMPORTANCE_LOW);

                Notification.Builder notificationBuilder = new Notification.Builder(getApplicationContext()).setContentTitle("Tavix").setSmallIcon(AppCommon.getInstance().getLogoResource()).setChannelId(CHANNEL_ID_GRAB_SERVICES).setAutoCancel(false).setOngoing(true).setContentIntent(contentIntent);

                notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                if (notificationManager != null) {
                    notificationManager.createNotificationChannel(notificationChannel);
                }

                notification = notificationBuilder.build();
                notification.flags = Notification.FLAG_ONGOING_EVENT;

                if (notificationManager != null) {
                    notificationManager.notify(1001, notification);
                }

                startForeground(1001, notification);

            } else {
                // Below O there is no channel and no startForeground call, so the service is not
                // made foreground here; the notification is only posted.
                builder = new NotificationCompat.Builder(getApplicationContext()).setSmallIcon(AppCommon.getInstance().getLogoResource()).setContentTitle(AppCommon.appLabel)
                        .setSound(null).setOngoing(true)
                        .setAutoCancel(false).setVisibility(NotificationCompat.VISIBILITY_PUBLIC).setColor(Color.GRAY).setContentIntent(contentIntent);

                notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

                notification = builder.build();
                notification.flags = Notification.FLAG_ONGOING_EVENT;

                notificationManager.notify(1001, notification);
            }


            startTimer();
            serviceRunning = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Schedules a task every 60,000 ms, starting immediately. It returns early once timerRunning
     * is true, and the task sets that flag on its first run, so calls made after the first tick
     * schedule nothing more.
     */
    public void startTimer() {

        if (timerRunning) {
            DebugLog.log(logTag, "timer is already running, so return", 3);
            return;
        }

        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {

                try {
                    timerRunning = true;
                } catch (Exception e) {
                    e.printStackTrace();
                    FileLogger.logToFileOnly(logTag, "GrabServicesNotificationService StartTimer exception " + e.toString());
                }

            }
        }, 0, 60000);
    }

    /**
     * Cancelling discards the task and leaves the timer unusable; it is called only from
     * onDestroy.
     */
    void stopTimer() {
        try {

            DebugLog.log("GPRSSender", "StopTimer() called ", 2);

            if (timer != null) {
                timer.cancel();
            }

            timerRunning = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            FileLogger.logToFileOnly(logTag, "TavixServices onCreate called");
            startForegroundNotification();

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public void onDestroy() {
        try {
            super.onDestroy();

            // Raises the debug log level to verbose before the destroy message is logged.
            DebugLog.setLevel(Log.VERBOSE);

            DebugLog.log(logTag, "GrabServicesNotificationService onDestroy() called", 2);
            stopTimer();
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    stopForeground(true);
                }
                if (notificationManager != null) {
                    notificationManager.cancel(1001);
                }
            } catch (Exception e) {
                e.printStackTrace();
                FileLogger.logToFileOnly(logTag, "GrabServicesNotificationService onDestroy error : " + e.toString());
            }
            serviceRunning = false;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        DebugLog.log(logTag, "TavixServices onStartCommand called", 3);
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
