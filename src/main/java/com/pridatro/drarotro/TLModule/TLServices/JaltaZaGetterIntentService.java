/*
 * Runs a foreground IntentService that, for each delivered intent, reads an integer "STATE" extra
 * and starts order getting, which loads preferences, initialises the button sound for the stored
 * database version and calls finishSync. On API 26 and later, onCreate takes a partial wake lock
 * and posts a low-importance foreground notification with id 1020, and onDestroy releases both
 * after calling stopSync(false). A static flag is shared by every instance in the process and
 * gates startOrderGetting, so only the first call that finds it false does the work. Intents are
 * handled one at a time on the IntentService worker thread.
 */
package com.pridatro.drarotro.TLModule.TLServices;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.PowerManager;

import androidx.core.app.NotificationCompat;

import app.common.AppCommon;
import app.log.FileLogger;

import broadcast.LocalBroadcastHelper;

import java.util.ArrayList;

import preference.PreferenceHelper;

import order.Order;

public class JaltaZaGetterIntentService extends IntentService {

    public final String logTag = "JaltaZaGetter";
    int state;
    private boolean started = false;
    String[] syncStatuses;
    String componentName = "grab.com.thegrabapp.JaltaZaGetter";
    SharedPreferences preferences;
    public NotificationManager notificationManager;
    private PowerManager.WakeLock wakeLock;
    LocalBroadcastHelper broadcaster;
    ArrayList<Order> orderList = new ArrayList<>();
    /**
     * Static, so it is shared by all instances in the process; once startOrderGetting sets it
     * true, every later call returns early until something sets it back to false.
     */
    public static boolean orderGettingInProcess = false;

    public JaltaZaGetterIntentService() {
        super("JaltaZaGetterIntentService");
        // Matches the default that onHandleIntent uses when the intent has no "STATE" extra.
        state = 1;
        // With redelivery on, the system restarts the service and redelivers the most recent
        // intent if the process dies before onHandleIntent returns; this is set only on API 26 and
        // later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            setIntentRedelivery(true);

        // Seven entries: the first is "SYNCED" and the other six are "NOT_SYNCED".
        syncStatuses = new String[]{"SYNCED",
                "NOT_SYNCED", "NOT_SYNCED",
                "NOT_SYNCED", "NOT_SYNCED",
                "NOT_SYNCED", "NOT_SYNCED"};
    }

    public void initPreferences() {
        try {
            // If this throws, preferences stays null, and the getInt call in startOrderGetting
            // then throws; onHandleIntent catches and logs that.
            preferences = PreferenceHelper.getPreferences(getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void startOrderGetting(int orderState) {
        if (orderGettingInProcess) {
            FileLogger.logToFileOnly(logTag, "JaltaZaGetterIntentService isOrderGettingInProcess is true, return");
            return;
        }
        // The flag is set before the preference work, so it is already true even if a later step
        // throws.
        orderGettingInProcess = true;
        initPreferences();
        // Falls back to version 1 when "databaseversion" has never been stored.
        int databaseVersion = preferences.getInt("databaseversion", 1);
        AppCommon.getInstance().initButtonSound(getApplicationContext(), databaseVersion);
        finishSync();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            // Below API 26, no wake lock, channel or foreground notification is created, so
            // onDestroy has nothing of these to release there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
                wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "RiderApp:Wakelock");
                wakeLock.acquire();
                notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

                FileLogger.logToFileOnly(logTag, "JaltaZaGetter Wakelock acquired");

                Notification notification = new NotificationCompat.Builder(this, "CHANNEL_ID_TL_ORDER_GETTER_INTENT_SERVICE")
                        .setContentTitle("Getting TL Orders").setSmallIcon(AppCommon.getInstance().getLogoResource())
                        .build();
                // The builder above already names this channel id; the channel only has to exist
                // before notify and startForeground run, and it is created below before either
                // call.
                String channelId = "CHANNEL_ID_TL_ORDER_GETTER_INTENT_SERVICE";
                String channelName = "Getting TL Orders";
                NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_LOW);
                if (notificationManager != null)
                    notificationManager.createNotificationChannel(notificationChannel);
                if (notificationManager != null)
                    notificationManager.notify(1020, notification);
                // Uses the same id 1020 as notify, so both refer to one notification slot, which
                // onDestroy cancels.
                startForeground(1020, notification);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        try {
            // stopSync runs before the wake lock and notification are released.
            stopSync(false);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (this.wakeLock != null)
                    this.wakeLock.release();
                if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.O) {
                    try {
                        // stopForeground(true) removes the foreground notification, and
                        // cancel(1020) also clears the copy posted through notify in onCreate.
                        stopForeground(true);
                        if(notificationManager!=null)
                        notificationManager.cancel(1020);
                    } catch (Exception e) {
                        e.printStackTrace();
                        FileLogger.logToFileOnly("timer", "RiderprofileImageIntentService onDestroy error : " + e.toString());
                    }
                }
            }
            super.onDestroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            broadcaster = LocalBroadcastHelper.getInstance(this);
            FileLogger.logToFileOnly(logTag, "JaltaZaGetterIntentService started..");
            if (intent != null) {
                // A missing extra yields 1; the value is kept in the state field before order
                // getting starts.
                state = intent.getIntExtra("STATE", 1);
                startOrderGetting(state);
            } else {
                FileLogger.logToFileOnly(logTag, "JaltaZaGetterIntentService onHandleIntent() - intent is NULL");
            }
        } catch (Exception e) {
            e.printStackTrace();
            FileLogger.logToFileOnly(logTag, "JaltaZaGetterIntentService onHandleIntent() - exception " + e.toString());
        }

    }

    public void stopSync(boolean isManualSync) {

    }

    public void finishSync() {

    }
}
