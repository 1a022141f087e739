/*
 * Runs as a started Android service that, on API 26+, puts itself in the foreground and then
 * drives three java.util.Timer schedules. One feeds the sticky battery intent to a battery
 * receiver every five minutes, one sends a signal-strength broadcast every five seconds, and one
 * tries an hourly log upload, starting thirty minutes in, only while the user is checked in. It
 * also subscribes to the default EventBus for Integer events, tracks connection state in two
 * flags, and launches a one-time order sync when a 77 event follows a 66. onStartCommand cancels
 * and recreates the timers, and onDestroy cancels them, unregisters everything and removes the
 * notification.
 */
package com.pridatro.drarotro.BatteryAndInternet;

import app.common.AppCommon;
import app.common.DebugLog;
import app.device.UserSession;
import app.log.FileLogger;
import app.network.CertPinnedClient;
import preference.PreferenceHelper;
import app.signal.BatteryLevelReceiver;
import app.signal.NetworkSignalReceiver;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pridatro.drarotro.PojoClasses.UploadResponse;
import com.pridatro.drarotro.Services.workmanager.OrderSyncerWorkManager;

import broadcast.LocalBroadcastHelper;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Response;

public class BatteryAndInternetCheckService extends Service {

    public static String TAG = "BATTERY";
    /**
     * Static so isRunning() can read it without an instance; every timer tick sets it true and
     * only onDestroy sets it false.
     */
    static boolean running = false;
    /**
     * onCreate sets both to the same LocalBroadcastHelper.getInstance(this) result, and only
     * signalEventDispatcher is used to send.
     */
    LocalBroadcastHelper batteryEventDispatcher, signalEventDispatcher;
    BatteryLevelReceiver batteryReceiver;
    NetworkSignalReceiver signalStrengthReceiver;
    EventBus eventBus = EventBus.getDefault();
    /**
     * These stay null until a start method runs, which is why stopTimers checks for null; a
     * cancelled Timer cannot be rescheduled, so each start method builds a new one.
     */
    Timer batteryTimer = null;
    Timer uploadTimer = null;
    Timer signalTimer = null;
    public NotificationManager notificationManager;
    public SharedPreferences preferences;
    /**
     * Read and changed only in onEvent; see the trace there.
     */
    public boolean wasOnline = false;
    public boolean wentOffline = false;
    String logFileName;
    File logFile;

    public static boolean isRunning() {
        return running;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Needs API 26 because of NotificationChannel, and onStartCommand calls it only when SDK_INT
     * >= O; any exception is printed, which leaves the service out of the foreground.
     */
    @TargetApi(26)
    private void startForegroundNotification() {
        try {
            NotificationCompat.Builder mBuilder;

            mBuilder = new NotificationCompat.Builder(getApplicationContext())
                .setSmallIcon(AppCommon.getInstance().getLogoResource())
                .setChannelId("CHANNEL_ID_BATTERY_SERVICE")
                .setContentTitle(AppCommon.grabConnectLabel)
                .setSound(null)
                .setOngoing(true)
                .setAutoCancel(false)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setColor(Color.GRAY);

            notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            Notification notification = mBuilder.build();
            // Assignment replaces every flag the builder set with just FLAG_ONGOING_EVENT, which
            // setOngoing(true) had already set.
            notification.flags = Notification.FLAG_ONGOING_EVENT;

            // The channel ID must match the one passed to setChannelId, or the notification has no
            // channel on API 26+.
            NotificationChannel channel = new NotificationChannel("CHANNEL_ID_BATTERY_SERVICE", "BatteryService",
                NotificationManager.IMPORTANCE_LOW);

            if (notificationManager != null) {
                notificationManager.createNotificationChannel(channel);
            }
            if (notificationManager != null) {
                notificationManager.notify(1004, notification);
            }


            // Uses the same ID 1004 as the notify call above, so onDestroy can cancel that one
            // notification.
            startForeground(1004, notification);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Registers the receiver for system battery changes, then polls on a timer with no initial
     * delay and a 300000 ms (5 minute) period.
     */
    public void startBatteryMonitoring(){
        registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

        batteryTimer = new Timer();
        batteryTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                try {
                    running = true;
                    // A null receiver makes registerReceiver return the current sticky battery
                    // intent without registering anything; the result can be null if none has been
                    // broadcast.
                    Intent batteryAndInternetCheckService = registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
                    // Hands the current sticky battery intent to the receiver so it does not
                    // have to wait for a system battery broadcast.
                    batteryReceiver.onReceive(getApplicationContext(), batteryAndInternetCheckService);
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        }, 0, 300000);
    }

    /**
     * First run comes after 1800000 ms (30 minutes), then every 3600000 ms (1 hour); it runs on
     * the Timer's own thread, so the blocking network call in uploadLogFile stays off the main
     * thread.
     */
    public void startUploadTimer(){
        uploadTimer = new Timer();
        uploadTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                try {
                    running = true;

                    // If AppCommon.getInstance() returns null, this check is skipped and the
                    // upload still runs.
                    if (AppCommon.getInstance() != null && !AppCommon.getInstance().isCheckedIn(getApplicationContext())) {
                        FileLogger.logToFileOnly(TAG, "BatteryInternetCheckService - CheckForUploadFileInOneHour() " +
                            "User is not checked In, hence do not call UploadLogFileToServer()..!!");
                        return;
                    }
                    uploadLogFile();

                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }, 1800000, 3600000);
    }

    /**
     * Registers signalStrengthReceiver for the action string on the helper, then every 5000 ms
     * sends that same action through the helper, so each tick reaches the receiver.
     */
    public void startSignalMonitoring(){
        LocalBroadcastHelper.getInstance(getApplicationContext())
            .registerReceiver(signalStrengthReceiver, new IntentFilter("android.intent.action.SIGNAL_STRENGTH"));

        signalTimer = new Timer();
        signalTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                try {
                    running = true;
                    Intent signalStrengthCheckService = new Intent("android.intent.action.SIGNAL_STRENGTH");
                    signalEventDispatcher.sendBroadcast(signalStrengthCheckService);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }, 0, 5000);
    }

    /**
     * Only cancels timers; the references are kept and receivers stay registered, so the start
     * methods must create fresh timers afterwards.
     */
    void stopTimers()
    {
        try {
            DebugLog.log(TAG,"StopTimer() called ", 2);
            if(batteryTimer!=null)
                batteryTimer.cancel();

            if(uploadTimer!=null)
                uploadTimer.cancel();

            if(signalTimer!=null)
                signalTimer.cancel();

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Blocks the calling thread for compression and a synchronous HTTP call. Returns true only
     * when the server answers status "success" with code "0" and the zip is then deleted; a
     * missing zip, any other answer or any exception returns false.
     */
    public boolean uploadLogFile() {
        try {
            DebugLog.log("uploadLogFile", "Before CreateCompressedFile()", 2);
            FileLogger.compressLogFile();
            DebugLog.log("uploadLogFile", "After CreateCompressedFile()", 2);
            logFileName = "LogFile.zip";
            String logFileLocation =
                AppCommon.getLogDirectory() + "/" + logFileName;
            logFile = new File(logFileLocation);

            // compressLogFile is expected to produce LogFile.zip in the log directory; if it did
            // not, nothing is uploaded.
            if(!logFile.exists()){
                DebugLog.log("uploadLogFile", "File does not exist, create file", 2);
                return false;
            }
            DebugLog.log("uploadLogFile", " -> " + logFile.length(), 2);
            Map map = new HashMap<String, RequestBody>();

            try {
                RequestBody fileName = RequestBody.create(MediaType.parse("multipart/form-data"), logFile);
                String sessionId = AppCommon.getInstance().loadSessionId(getApplicationContext());
                String userName = UserSession.getInstance().getUserName(getApplicationContext());
                map.put("fileToUpload", fileName);
                // Builds a quoted part name and filename, for example sessionId "abc" and userName
                // "u1" give fileToUpload";  filename="abc|u1-2-LogFile.zip" (two spaces after the
                // semicolon).
                String logUploadRegKey =
                    "fileToUpload\"; " + " filename=\"" + sessionId + "|" + userName + "-2-" + logFileName + "\"";
                FileLogger.logToFileOnly("sales",
                    "BatteryInternetCheckService - UPLOAD LOG FROM SERVICE, REQUEST DATA -> " + map);

                AppCommon.getInstance().getLastSyncTime();
                String acceptHeader = AppCommon.getInstance().getAcceptHeader();
                String UA = AppCommon.getInstance().getWebviewUserAgent(getApplicationContext());
                // execute() is synchronous and waits for the response or the timeout of the client
                // returned by getTimeoutInstance().
                Response<String> response = CertPinnedClient.getTimeoutInstance()
                    .getApi()
                    .uploadLog(map,
                        "text/plain",
                        acceptHeader,
                        UA,
                        sessionId,
                        userName,
                        AppCommon.sessionDefaultOne,
                        AppCommon.getInstance().getLastSyncTime() + logFileName,
                        AppCommon.zipExt, "", logUploadRegKey)
                    .execute();

                FileLogger.logToFileOnly("sales",
                    "BatteryInternetCheckService - UPLOAD LOG FILE FROM SERVICE, RESPONSE DATA -> " + response.body());
                Gson gson = new Gson();

                // A non-2xx response gives a null body, which makes Gson return null; the
                // getStatus() call below then throws, and the inner catch returns false.
                UploadResponse uploadLogResponse =
                    gson.fromJson(response.body(),
                        new TypeToken<UploadResponse>() {
                        }.getType());

                if (uploadLogResponse.getStatus()
                    .equals("success") &&
                    uploadLogResponse.getCode()
                        .equals("0")) {
                    // A failed delete is only logged, and true is still returned.
                    if (logFile.delete()) {
                        DebugLog.log("uploadLogFile", "Zip File deleted : " + logFileName, 2);
                    } else {
                        DebugLog.log("uploadLogFile", "Zip File Not deleted : " + logFileName, 2);
                    }
                    // LogFile.txt in the same directory is deleted too if it exists, but only
                    // after a successful upload.
                    String TextLogFile = AppCommon.getLogDirectory() + "/" + "LogFile.txt";
                    File textFile = new File(TextLogFile);
                    if (textFile.exists()){
                        if (textFile.delete()) {
                            DebugLog.log("uploadLogFile", "Text File deleted : " + TextLogFile, 2);
                        } else {
                            DebugLog.log("uploadLogFile", "Text File Not deleted : " + TextLogFile, 2);
                        }
                    }
                    return true;
                } else {
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
                FileLogger.logToFileOnly("sales",
                    "BatteryInternetCheckService - UPLOAD LOG FILE FROM SERVICE, FAILURE -> " + e.toString());
                return false;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Android calls this before onStartCommand, so the helpers, preferences and receivers exist
     * before the timers use them; if it throws, those fields can stay null and later uses fail
     * inside their own try blocks.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        try {
            DebugLog.log(TAG, "onCreate() called", 2);

            batteryEventDispatcher = LocalBroadcastHelper.getInstance(this);
            signalEventDispatcher = LocalBroadcastHelper.getInstance(this);
            preferences = PreferenceHelper.getPreferences(getApplicationContext());
            batteryReceiver= new BatteryLevelReceiver();
            signalStrengthReceiver = new NetworkSignalReceiver();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives every Integer posted to the default EventBus, on the poster's thread by default,
     * and ignores it when the role is "Sales". Trace 77, 66, 66, 77: the first 77 sets wasOnline;
     * the first 66 sets wentOffline, stores RIDER_OFFLINE_TIME_START and clears wasOnline; the
     * second 66 stores nothing; the last 77 sees wentOffline, clears both flags and starts a
     * one-time order sync.
     */
    @Subscribe
    public void onEvent(Integer i) {
        if(AppCommon.getInstance().getCurrentRole(2,getApplicationContext()).equals("Sales"))
            return;

        if (i.intValue() == 77) {
            AppCommon.riderConnectionState = 77;
            preferences.edit().putInt("RIDER_ONLINE_VALUE",AppCommon.RIDER_ONLINE_VALUE).apply();
            preferences.edit().commit();
            wasOnline = true;
            if(wentOffline){
                wentOffline = false;
                wasOnline = false;
                try {
                    FileLogger.logToFileOnly(TAG, "-------- ORDER SYNCER STARTED --------");
                    // Skips the launch while the order sync worker is already running, so it does
                    // not start twice.
                    if (!OrderSyncerWorkManager.Companion.isRunning()) {
                        DebugLog.log(TAG, "Run OrderSyncerIntentService", 2);
                        AppCommon.getInstance().launchOrderSyncerOneTime(getApplicationContext(), TAG, "Back online");
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        } else if (i.intValue() == 66) {
            AppCommon.riderConnectionState = 66;
            wentOffline = true;
            // Only the first 66 after a 77 records the offline start time, because wasOnline is
            // cleared here.
            if(wasOnline) {
                preferences.edit().putLong("RIDER_OFFLINE_TIME_START",
                    AppCommon.getInstance().getLastSyncTime()).apply();
                preferences.edit().commit();
                wasOnline= false;
            }
        }
    }

    /**
     * Runs on every start request, so each step is written to be repeated; the foreground call
     * comes first to meet the API 26+ startForegroundService deadline.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundNotification();
        }

        try {
            // EventBus throws if the same subscriber registers twice, so repeated start requests
            // need this guard.
            if (!eventBus.isRegistered(this)) {
                eventBus.register(this);
            }
            DebugLog.setLevel(2);
            // Each call cancels the earlier timers, then creates new timers and registers the
            // receivers again.
            stopTimers();
            startBatteryMonitoring();
            startSignalMonitoring();
            startUploadTimer();

        }catch (Exception e){
            e.printStackTrace();
        }

        return super.onStartCommand(intent, flags, startId);
    }


    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void onDestroy() {
        // The order matters: clearing running and unregistering from EventBus and then stopping
        // the timers halts all ticks and events before the notification and receivers are removed.
        try {
            DebugLog.log(TAG, "onDestroy called..", 2);

            running = false;

            if (eventBus.isRegistered(this)) {
                eventBus.unregister(this);
            }
            stopTimers();

            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // stopForeground(true) also removes the foreground notification; the cancel
                    // call clears the separate notify(1004) post.
                    stopForeground(true);
                    if (notificationManager != null) {
                        notificationManager.cancel(1004);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                FileLogger.logToFileOnly(TAG, "BatteryService onDestroy error : " + e.toString());
            }

            unregisterReceiver(batteryReceiver);
            LocalBroadcastHelper.getInstance(getApplicationContext()).unregisterReceiver(signalStrengthReceiver);


        } catch (Exception e) {
            e.printStackTrace();
        }

        // Sits outside the try block so the base cleanup runs even when unregistering throws.
        super.onDestroy();
    }
}
