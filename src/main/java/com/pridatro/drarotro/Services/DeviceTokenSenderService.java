/*
 * Keeps the app's clock aligned with the server by fetching the server time once at start and then
 * every two hours. On Android O and later it runs as a foreground service. onCreate posts
 * notification 1006, makes sure the static timer is a fresh one and schedules the repeating task.
 * Each tick calls requestServerTime, which sends an asynchronous Retrofit call and, on a "success"
 * reply, passes the parsed timestamp to AppCommon.setElapsedTime. onDestroy cancels and nulls the
 * timer and removes the notification.
 */
package com.pridatro.drarotro.Services;

import app.network.CertPinnedClient;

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
import android.util.Log;

import androidx.core.app.NotificationCompat;

import app.common.AppCommon;
import app.common.DebugLog;
import app.log.FileLogger;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pridatro.drarotro.PojoClasses.TimestampResponse;

import order.Order;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import preference.PreferenceHelper;

import retrofit2.Callback;
import retrofit2.Response;

public class DeviceTokenSenderService extends Service {

    /**
     * Read through isServerTimeRunning. It becomes true on the first request and stays true until
     * stopTimer, not just for one request.
     */
    static boolean serverTimeRunning;
    /**
     * Static, so it is shared by every instance in the process; onCreate replaces a leftover one
     * rather than scheduling onto it.
     */
    public static Timer timer;
    /**
     * 60 × 60 × 1000 × 2 = 7,200,000 ms between server-time requests.
     */
    static int intervalMillis = 60 * 60 * 1000 * 2; //60 min * 2 = 120 min
    public NotificationManager notificationManager;
    public String deviceToken = null;

    SharedPreferences prefs;

    ArrayList<Order> pendingRequests = new ArrayList<Order>();
    ArrayList<Order> completedRequests = new ArrayList<Order>();

    String logTag = "DeviceTokenSenderService";

    public static boolean isServerTimeRunning() {
        return serverTimeRunning;
    }





    /**
     * Builds an ongoing, silent, low-importance notification on its own channel, registers the
     * channel, posts the notification as id 1006 and promotes the service with the same id so
     * onDestroy can cancel it. It is called only on O and later, where NotificationChannel exists.
     */
    @TargetApi(26)
    private void createForegroundNotification() {
        try
        {
            String CHANNEL_ID_DEVICE_TOKEN_SERVICE = "CHANNEL_ID_DEVICE_TOKEN_SERVICE";
            String channelName = "DeviceToken";
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(getApplicationContext())
                    .setSmallIcon(AppCommon.getInstance().getLogoResource())
                    .setChannelId(CHANNEL_ID_DEVICE_TOKEN_SERVICE)
                    .setContentTitle(AppCommon.tokenLabel) // title for notification
                    .setSound(null)
                    .setOngoing(true)

                    .setAutoCancel(false)
                    .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                    .setColor(Color.GRAY)
                    ;
            notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

            Notification notification = notificationBuilder.build();
            notification.flags = Notification.FLAG_ONGOING_EVENT;

            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID_DEVICE_TOKEN_SERVICE, channelName, NotificationManager.IMPORTANCE_LOW);

            if (notificationManager != null) {
                notificationManager.createNotificationChannel(notificationChannel);
            }
            if (notificationManager != null) {
                notificationManager.notify(1006, notification);
            }

            startForeground(1006, notification);
        }catch (Exception e){
            e.printStackTrace();
        }
    }



    /**
     * enqueue returns at once and the callbacks run later, so the timer thread is not blocked. A
     * failure is only logged, and the next attempt comes with the next timer tick.
     */
    public void requestServerTime() {
        serverTimeRunning = true;

        retrofit2.Call<String> call = CertPinnedClient.getTimeoutInstance().getApi().getServerTimeServerCall();


        // asynchronous call
        call.enqueue(new Callback<String>() {
            @Override
            public void onFailure(retrofit2.Call<String> call, Throwable error) {
                FileLogger.logToFileOnly(logTag, "GET_SERVER_TIME FAILURE -> "+error.toString());
            }

            @Override
            public void onResponse(retrofit2.Call<String> call, Response<String> response
            ) {
                try {

                    FileLogger.logToFileOnly(logTag, "GET_SERVER_TIME RESPONSE DATA -> "+response.body());
                    Gson gson = new Gson();
                    TimestampResponse res =
                            gson.fromJson(response.body(), new TypeToken<TimestampResponse>() {
                            }.getType());
                    // A null body gives a null res, so this line throws into the outer catch and
                    // the stored time is left unchanged.
                    if (res.getResponse().equals("success")) {
                        DebugLog.log(logTag, "GetServerTime onResponse : " + res.getResponse(), 2);
                        String servertime = res.getDttime();

                        try {
                            // dttime must be a decimal long: "12345" parses, while a blank or
                            // non-numeric value throws and setElapsedTime is skipped.
                            Long serverTime = Long.parseLong(servertime);
                            AppCommon.getInstance().setElapsedTime(serverTime);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * A cancelled Timer accepts no new tasks, so the old one is cancelled and a new instance
     * replaces it before scheduling.
     */
    public void recreateTimer() {
        try {

            timer.cancel();

            timer = null;

            timer = new Timer();
            DebugLog.log(logTag, "ReCreateTimer() called ", 2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The parameter shadows the static field of the same name. A delay of 0 runs the first request
     * immediately, and schedule is fixed-delay, so a late run pushes later runs back instead of
     * catching up.
     */
    public void scheduleServerTimeTask(int intervalMillis) {
        timer.schedule(new TimerTask() {

            @Override
            public void run() {
                try {
                    requestServerTime();
                    DebugLog.log(logTag, "Getting Server time initiated **** :", 2);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 0, intervalMillis);
    }

    public void stopTimer() {
        try {
            timer.cancel();

            // Nulling the static timer sends the next onCreate down the plain new Timer branch.
            timer = null;
            serverTimeRunning = false;

            DebugLog.log(logTag, "StopTimer() called ", 2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate() {
        try {


            FileLogger.logToFileOnly(logTag, "DeviceTokenSenderService onCreate() called");

            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                createForegroundNotification();
            }

            prefs = PreferenceHelper.getPreferences(getApplicationContext());

            // The first creation in the process takes the first branch; a timer left by an earlier
            // instance is cancelled and replaced.
            if (timer == null) {
                timer = new Timer();
            } else {
                recreateTimer();
            }

            scheduleServerTimeTask(DeviceTokenSenderService.intervalMillis);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        try {
            stopTimer();

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                try {
                    stopForeground(true);
                    if (notificationManager != null) {
                        notificationManager.cancel(1006);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    FileLogger.logToFileOnly(logTag,"DeviceTokenService onDestroy error : "+e.toString());
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Returns the base Service's default start mode, which lets the system restart the service
        // after killing it.
        int returnType = super.onStartCommand(intent, flags, startId);




        return returnType;
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();


        DebugLog.log(logTag, "onLowMemory called !!!!!!!!!!!!!!!!!!", Log.VERBOSE);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


}
