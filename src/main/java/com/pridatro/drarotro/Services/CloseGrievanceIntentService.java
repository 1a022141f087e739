/*
 * Closes the stored grievance on the server, one request per handled intent, on the IntentService
 * worker thread. onHandleIntent binds the local broadcaster and calls startCloseGrievance. That
 * method uses the static serviceRunning flag to refuse a request while one is marked running, then
 * lets sendCloseGrievanceRequest build, sign and synchronously send the request. A "success" reply
 * is announced through a local broadcast, and any other reply goes to handleError. On Android O
 * and later, onCreate takes a partial wake lock and runs the service in the foreground with
 * notification 1012, and onDestroy undoes both.
 */
package com.pridatro.drarotro.Services;

import app.network.CertPinnedClient;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Build;
import android.os.PowerManager;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import app.common.AppCommon;
import app.common.DebugLog;
import app.common.HmacSigner;
import app.device.UserSession;
import app.log.FileLogger;
import app.request.JsonRequestDataCreator;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pridatro.drarotro.R;

import broadcast.LocalBroadcastHelper;

import response.GrievanceResponse;

import retrofit2.Response;

public class CloseGrievanceIntentService extends IntentService {

    /**
     * Only acquired on O and later, in onCreate, and without a timeout, so the release in
     * onDestroy is what ends it.
     */
    private PowerManager.WakeLock wakeLock;
    /**
     * Action of the local broadcast sent after a successful close; receivers must register for
     * this exact string.
     */
    String closeGrievanceAction = "grab.com.thegrabapp.GrievanceNotificationClose";
    public NotificationManager notificationManager;
    /**
     * Static, so it outlives a single service instance within the process; startCloseGrievance
     * checks it and every exit of sendCloseGrievanceRequest clears it.
     */
    public static boolean serviceRunning;
    String logTag="CloseGrievanceIntentService";

    /**
     * Assigned in onHandleIntent before each request, because the success path of
     * sendCloseGrievanceRequest sends through it.
     */
    LocalBroadcastHelper localBroadcaster;


    public CloseGrievanceIntentService() {
        super("CloseGrievanceIntentService");
        // Redeliver the intent if the process is killed before it has been handled.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            setIntentRedelivery(true);
        }
    }


    /**
     * Reads the device id, grievance id and session id from storage, adds the user name, rider id,
     * last sync time and current latitude and longitude, and sends them as one JSON body. The call
     * runs with execute(), which blocks the calling thread; that works here because IntentService
     * calls onHandleIntent off the main thread.
     */
    public void sendCloseGrievanceRequest() {
        try {
            DebugLog.log(logTag, "CloseGrievanceServerCall() called", Log.VERBOSE);

            // Missing keys fall back to "NONE" for the device id and to an empty grievance id, so
            // the request is still built rather than skipped.
            String imei = AppCommon.getInstance().readStringOrImei(getApplicationContext(), "DeviceIMEI", "NONE");
            String grievanceid = AppCommon.getInstance().readStringOrImei(getApplicationContext(), "GrievanceId", "");


            String sessionID = AppCommon.getInstance().loadSessionId(getApplicationContext());

            String requestBody = JsonRequestDataCreator.getInstance().buildCloseGrievanceRequest(UserSession.getInstance().getUserName(getApplicationContext())
                    , AppCommon.getInstance().getRiderId(getApplicationContext()), AppCommon.getInstance().getLastSyncTime() + "", imei
                    , AppCommon.getInstance().getLatitude(), AppCommon.getInstance().getLongitude()
                    , grievanceid, sessionID);
            // Returning here clears serviceRunning first, so later queued intents in the same
            // run are still handled.
            if (requestBody == null) {
                serviceRunning = false;
                return;
            }

            String genericRoad = getResources().getString(R.string.generic_road);
            String hmacKey = getResources().getString(R.string.specific_road);
            // The signature covers exactly the requestBody string passed below, so any change to
            // the body after this line would no longer match it.
            String hmacSignature = HmacSigner.getInstance().hmacSha256Hex(hmacKey, requestBody);

            String h_content_type = AppCommon.getInstance().getContentType();
            String h_accept_header = AppCommon.getInstance().getAcceptHeader();
            String u_agent = AppCommon.getInstance().getWebviewUserAgent(CloseGrievanceIntentService.this);

            // The first argument is the string resource read above; the hex signature and the
            // content-type, accept and user-agent values travel with the body in the same call.
            retrofit2.Call<String> call = CertPinnedClient.getTimeoutInstance().getApi().closeGrievanceServerCall(genericRoad, hmacSignature, h_content_type, h_accept_header, u_agent, requestBody);

            try {
                // Network and I/O exceptions thrown here land in the middle catch, which logs them
                // and clears serviceRunning.
                Response<String> response = call.execute();
                try {
                    FileLogger.logToFileOnly(logTag, "CloseGrievanceServerCall RESPONSE DATA -> "+response.body());
                    Gson gson = new Gson();
                    // Retrofit leaves body() null for a non-2xx reply and Gson returns null for
                    // null input, so res.getResponse() then throws and the inner catch clears the
                    // flag.
                    GrievanceResponse res =
                            gson.fromJson(response.body(), new TypeToken<GrievanceResponse>() {
                            }.getType());
                    // Exact, case-sensitive match: any other value, including "Success", takes the
                    // error branch.
                    if(res.getResponse().equals("success")){
                        try {
                            FileLogger.logToFileOnly(logTag, "CloseGrievanceServerCall is successfull");
                            Intent intent = new Intent(closeGrievanceAction);
                            // The catch around this keeps a broadcast failure from skipping the
                            // flag reset below.
                            localBroadcaster.sendBroadcast(intent);
                            FileLogger.logToFileOnly(logTag, "CloseGrievancebroadcast send broadcast ");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }else{
                        FileLogger.logToFileOnly(logTag, "CloseGrievanceServerCall Error "+res.getError()+" : "+res.getErrorDesc());
                        // Passes the server's error code and description on; the constant 1 fills
                        // processID.
                        handleError(res.getError(),1,res.getErrorDesc());
                    }
                    // Reached after both the success and error branches, so a finished request
                    // frees the guard for the next intent.
                    serviceRunning = false;
                } catch (Exception e) {
                    e.printStackTrace();
                    FileLogger.logToFileOnly(logTag, "CloseGrievanceServerCall Exception error -> "+e.toString());
                    serviceRunning = false;
                }

            } catch (Exception exception) {
                exception.printStackTrace();
                FileLogger.logToFileOnly(logTag, "CloseGrievanceServerCall Exception error -> "+exception.toString());
                serviceRunning = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            FileLogger.logToFileOnly(logTag, "CloseGrievanceServerCall Exception error -> "+e.toString());
            serviceRunning = false;
        }

    }


    /**
     * Acts only when error equals AppCommon.statusCode310, ignoring case. It forces the checkout
     * process with code 53 and, if the user is then no longer checked in, also logs out of
     * check-in with code 3. Every other error is ignored, and a null error throws on
     * equalsIgnoreCase and is swallowed by the catch.
     */
    public void handleError(String error, int processID, String msg) {
        try {
            if (error.equalsIgnoreCase(AppCommon.statusCode310)) {
                AppCommon.getInstance().forceCheckoutProcessOrder(error, getApplicationContext(), msg, 53);
                if(AppCommon.getInstance() != null && !AppCommon.getInstance().isCheckedIn(getApplicationContext())) {
                    FileLogger.logToFileOnly("shifttime", "54 CheckOutIntentService - User is not checked in, hence do not make Checkout call");

                    AppCommon.getInstance().logoutFromCheckin(getApplicationContext(), 3);
                }

            }

            return;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns without sending if a request is already marked running; otherwise it sets the flag
     * before the call, so a second call sees it until sendCloseGrievanceRequest clears it.
     */
    public void startCloseGrievance() {

        if (serviceRunning) {
            DebugLog.log(logTag, "isServiceRunning is true, return", 3);
            FileLogger.logToFileOnly("Grievance ", "CloseGrievanceIntentService - isServiceRunning is true, return");
            return;
        }
        serviceRunning = true;


        sendCloseGrievanceRequest();
    }

    /**
     * On O and later the channel is created before notify and startForeground, which share id 1012
     * with the cancel in onDestroy. Below O nothing here runs and no wake lock is taken.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        try {
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
                wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "Tavix:Wakelock");
                wakeLock.acquire();

                notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

                FileLogger.logToFileOnly(logTag, "CheckoutIntentService Wakelock acquired");

                String CHANNEL_ID_CHECKOUT_INTENT_SERVICE = "CHANNEL_ID_CLOSE_GRIEVANCE_INTENT_SERVICE";

                Notification notification = new NotificationCompat.Builder(this, CHANNEL_ID_CHECKOUT_INTENT_SERVICE)
                        .setContentTitle("Closing Grievance")
                        .setContentText("Running...")
                        .setSmallIcon(AppCommon.getInstance().getLogoResource())
                        .build();


                NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID_CHECKOUT_INTENT_SERVICE, "Closing Grievance", NotificationManager.IMPORTANCE_LOW);

                if (notificationManager != null) {
                    notificationManager.createNotificationChannel(notificationChannel);
                }

                if (notificationManager != null) {
                    notificationManager.notify(1012, notification);
                }

                startForeground(1012, notification);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }



    /**
     * Clears the static guard first so a stale true cannot block the next instance, then releases
     * the wake lock and removes the foreground notification before calling super.
     */
    @Override
    public void onDestroy() {
        try {

            serviceRunning = false;

            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (wakeLock != null) {
                    wakeLock.release();
                }
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                try {
                    stopForeground(true);
                    if (notificationManager != null) {
                        notificationManager.cancel(1012);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    FileLogger.logToFileOnly("timer","CloseGrievanceIntentservice onDestroy error : "+e.toString());
                }
            }

            super.onDestroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        // Null intents are skipped, so no request is sent for them.
        if (intent != null) {
            try {
                localBroadcaster = LocalBroadcastHelper.getInstance(getApplicationContext());
                startCloseGrievance();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
}
