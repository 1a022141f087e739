/*
 * Runs a background checkout. It gathers session, location and device values, signs a JSON
 * request, sends it with a blocking call, and on success, server failure or exception runs one
 * shared teardown that logs the user out, clears preferences, broadcasts and stops services.
 * Control enters at start(intent), which hands this object to LifecycleDispatch and then runs
 * onHandleIntent, checkOut and performCheckout in turn on the caller's thread. The static
 * isRunning flag blocks a second run until stop() clears it. The LifecycleCallbacks hooks manage a
 * wake lock, a low-importance ongoing notification and the preference and broadcaster setup.
 * initialize() must have run before a checkout, because performCheckout and doAfterCheckout read
 * prefs and broadcaster.
 */
package app.announce;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.PowerManager;
import android.os.SystemClock;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pridatro.drarotro.PojoClasses.CommonResponse;
import com.pridatro.drarotro.R;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.Response;

import app.common.AppCommon;
import app.common.HmacSigner;
import app.common.DebugLog;
import app.log.FileLogger;
import app.state.AppStateManager;
import app.request.JsonRequestDataCreator;
import app.device.UserSession;
import app.network.CertPinnedClient;
import sms.SmsSender;
import androidx.preference.PreferenceManager;

public class CheckOutSingleton implements LifecycleCallbacks {


    /**
     * One instance lives for the whole process; it holds only the application context, which is
     * why the static field is acceptable to lint.
     */
    @SuppressLint("StaticFieldLeak")
    private static CheckOutSingleton instance;

    /**
     * Static and shared by every caller. checkOut sets it just before performCheckout; stop()
     * clears it, and so does the server-failure branch.
     */
    public static boolean isRunning = false;

    private final Context context;
    SharedPreferences prefs;
    LocalBroadcastManager broadcaster;
    int m_CountOfAnnouncement;
    /**
     * Scratch fields reused on each iteration of resetAnnouncementPref; they carry no meaning
     * between calls.
     */
    String m_PostAnnouncement, m_IsAnnouncementShown, m_GotImageAsAnnouncement, m_IsAnnouncementShownOnCancel;
    public final String TAG = "CheckOutSingleton";
    private PowerManager.WakeLock wakeLock;
    public NotificationManager notificationManager;
    /**
     * Public so it can be assigned before a checkout; it is sent as is in both the request and the
     * SMS fallback, and is empty by default.
     */
    public String dutyHour = "";
    public EventBus eventBus = EventBus.getDefault();


    private CheckOutSingleton(Context context) {
        this.context = context;
    }

    /**
     * Lazy, synchronized creation. The context passed on any later call is ignored, because the
     * first application context is kept.
     */
    public static synchronized CheckOutSingleton getInstance(Context context) {
        if (instance == null) {
            instance = new CheckOutSingleton(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void initialize() {
        try {
            // Until this runs, prefs and broadcaster stay null, and their later uses fail into the
            // surrounding catch blocks rather than crashing.
            prefs = PreferenceManager.getDefaultSharedPreferences(context);
            broadcaster = LocalBroadcastManager.getInstance(context.getApplicationContext());
        } catch (Exception exception) {
            FileLogger.logToFileOnly(TAG, "initialize Exception: " + exception);
        }
    }


    @Override
    public void releaseWakeLock() {
        try {
            FileLogger.logToFileOnly(TAG, "releaseWakeLock");
            if (wakeLock != null) {
                if (wakeLock.isHeld()) {
                    wakeLock.release();
                    wakeLock = null;
                }
            }
        } catch (Exception exception) {
            FileLogger.logToFileOnly(TAG, "releaseWakeLock Exception: " + exception);
        }
    }

    @Override
    public void stopNotification() {
        try {
            if (notificationManager != null) {
                // Same id as in sendNotification, so this cancels exactly the notification posted
                // there.
                int star_resId = 1011;
                notificationManager.cancel(star_resId);
                FileLogger.logToFileOnly(TAG, "onStop notification cancelled");
                // Nulled so that a repeated stop is a no-op until sendNotification posts again.
                notificationManager = null;
            }
        } catch (Exception exception) {
            FileLogger.logToFileOnly(TAG, "stopNotification Exception: " + exception);
        }
    }

    @Override
    public void sendNotification() {
        try {
            FileLogger.logToFileOnly(TAG, "sendNotification");
            // The builder and the channel created below must use this same id, or the notification
            // is not shown on API 26 and above.
            String NOTIFY_CHANNEL_ID = "CHANNEL_ID_CHECK_OUT_INTENT_SERVICE";

            RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            Notification notification = new NotificationCompat.Builder(context, NOTIFY_CHANNEL_ID)
                    .setContentTitle("Checkout")
                    .setContentText("Running...")
                    .setSmallIcon(AppCommon.getInstance().getNotificationIcon())
                    .build();

            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            // Channels exist only from API 26. Creating a channel that already exists with the
            // same id does not add a duplicate, so repeated calls are harmless.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel notificationChannel = new NotificationChannel(NOTIFY_CHANNEL_ID, "CheckOut", NotificationManager.IMPORTANCE_LOW);
                notificationManager.createNotificationChannel(notificationChannel);
            }

            int star_resId = 1011;
            notificationManager.notify(star_resId, notification);
        } catch (Exception exception) {
            FileLogger.logToFileOnly(TAG, "sendNotification Exception: " + exception);
        }
    }

    @Override
    public void acquireWakeLock() {
        try {
            // The lock is only taken on API 26 and above. On older releases wakeLock stays null
            // and releaseWakeLock finds nothing to release.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
                wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "CourierApp:Wakelock");
                wakeLock.acquire();
            }
        } catch (Exception exception) {
            FileLogger.logToFileOnly(TAG, "setUpWakeLock Exception: " + exception);
        }
    }


    /**
     * Blocking: call.execute() runs on the caller's thread, so this must not run on the main
     * thread. Each path reaches stop(), either through the early return or through the finally
     * block.
     */
    public void performCheckout() {
        FileLogger.logToFileOnly(TAG, "CheckOutSingleton - DutyHour calculation...");
        try {
            // Marks the page state before the call; the server-failure branch puts it back to
            // intTwoC.
            prefs.edit().putInt("Page", AppCommon.intThreeC).apply();
            prefs.edit().commit();
            FileLogger.logToFileOnly(TAG, "Page set to: " + AppCommon.intThreeC);
        } catch (Exception exception) {
            FileLogger.logToFileOnly(TAG, "checkOutServerCall -> Page Exception: " + exception);
        }

        StringBuilder aReceivedOrderIds = new StringBuilder();
        try {
            // "0" is the stored default, the value used when reading fails, and the value written
            // back after a successful checkout.
            aReceivedOrderIds.append(prefs.getString("OrderIds", "0"));
        } catch (Exception exception) {
            aReceivedOrderIds.append("0");
            FileLogger.logToFileOnly(TAG, "checkOutServerCall -> aReceivedOrderIds Exception: " + exception);
        }

        // Kept as the source if the lookup below throws.
        String a_CheckoutSource = AppCommon.Source999;
        try {
            a_CheckoutSource = AppCommon.getInstance().getCheckoutSource(context.getApplicationContext(), AppCommon.Source999);
        } catch (Exception exception) {
            FileLogger.logToFileOnly(TAG, "checkOutServerCall -> a_CheckoutSource Exception: " + exception);
        }

        try {
            // Only these two sources clear the incoming orders before the request is sent.
            if (a_CheckoutSource.equalsIgnoreCase(AppCommon.Source12I) || a_CheckoutSource.equalsIgnoreCase(AppCommon.Source11I)) {
                FileLogger.logToFileOnly(TAG, "checkOutServerCall -> Deleting all incoming orders - a_CheckoutSource: " + a_CheckoutSource);
                clearAllIncomingOrders();
            }
        } catch (Exception exception) {
            FileLogger.logToFileOnly(TAG, "checkOutServerCall -> Deleting incoming orders Exception: " + exception);
        }

        String a_UserId = UserSession.getInstance().getUserName(context.getApplicationContext());
        String a_StatusCodeA = AppCommon.getInstance().getLatitude();
        String a_StatusCodeB = AppCommon.getInstance().getLongitude();
        String a_LastSyncTime = String.valueOf(AppCommon.getInstance().getLastSyncTime());
        String a_AppVersion = AppCommon.getInstance().getAppVersion(context.getApplicationContext());
        // "NONE" is sent when no device id is stored.
        String a_ImeiNumber = AppCommon.getInstance().readStringOrImei(context.getApplicationContext(), "DeviceIMEI", "NONE");

        String requestData = JsonRequestDataCreator.getInstance()
                .buildCheckoutRequest(a_UserId, a_StatusCodeA, a_StatusCodeB, a_LastSyncTime, a_AppVersion,
                        aReceivedOrderIds, dutyHour, a_ImeiNumber, a_CheckoutSource);

        // Logged only. For example, 5,400,000 ms of uptime divided by 3,600,000 gives 1.5 hours.
        try {
            long uptimeMillis = SystemClock.uptimeMillis();
            // uptime in hours
            double total_time = uptimeMillis * 1.0f / (1000.0f * 60 * 60);
            FileLogger.logToFileOnly(TAG, "Phone is on from last: " + total_time + ", uptime in millis: " + uptimeMillis);
        } catch (Exception exception) {
            FileLogger.logToFileOnly(TAG, "checkOutServerCall -> uptime Exception: " + exception);
        }

        // With no request body nothing is sent and doAfterCheckout is skipped, so the user stays
        // checked in.
        if (requestData == null) {
            FileLogger.logToFileOnly(TAG, "checkOutServerCall -> requestData is null, Return");
            stop();
            return;
        }

        String genericRoad = context.getResources().getString(R.string.generic_road);
        String specificRoad = context.getResources().getString(R.string.specific_road);

        String aContentType = AppCommon.getInstance().getContentType();
        String aAcceptHeaders = AppCommon.getInstance().getAcceptHeader();
        String aWebViewUserAgent = AppCommon.getInstance().getWebviewUserAgent(context.getApplicationContext());
        // The signature covers specificRoad and this exact request string, so requestData must not
        // change between here and the call below.
        String aHmacApiSignature = HmacSigner.getInstance().hmacSha256Hex(specificRoad, requestData);

        Call<String> call = CertPinnedClient.getTimeoutInstance().getApi().checkout(genericRoad, aHmacApiSignature, aContentType, aAcceptHeaders, aWebViewUserAgent, requestData);
        try {
            // An I/O failure thrown here goes to the catch block, which means the SMS fallback and
            // then logout.
            Response<String> response = call.execute();
            FileLogger.logToFileOnly(TAG, "callName:https://api.example/api/auth/authorization/v2/checkout, Response: " + response.body());

            Gson gson = new Gson();
            Type type = new TypeToken<CommonResponse>() {
            }.getType();
            CommonResponse commonResponse = gson.fromJson(response.body(), type);

            // A null parsed body throws, and so does a null getResponse(). Both lead to the SMS
            // fallback.
            if (commonResponse != null) {
                // The comparison is case-sensitive: "Success" takes the failure branch.
                if (commonResponse.getResponse().equals("success")) {
                    try {
                        // The stored order ids are cleared only after a confirmed success.
                        prefs.edit().putString("OrderIds", "0").apply();
                        prefs.edit().commit();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    doAfterCheckout("Checkout server call (GOT SUCCESS) from background (CheckOutSingleton)");

                } else {
                    // A failure reported by the server still logs the user out through
                    // doAfterCheckout; it differs from success only in the page value and in
                    // keeping the order ids.
                    try {
                        prefs.edit().putInt("Page", AppCommon.intTwoC).apply();
                        prefs.edit().commit();
                        FileLogger.logToFileOnly(TAG, "Page set to: " + AppCommon.intTwoC);
                        FileLogger.logToFileOnly(TAG, "checkOutServerCall failure -> stored duty hour to pref: " + dutyHour);
                        doAfterCheckout("Checkout server call (GOT FAILURE) from background (CheckOutSingleton)");
                        FileLogger.logToFileOnly(TAG, "Page set to: " + AppCommon.intTwoC);
                    } catch (Exception exception) {
                        FileLogger.logToFileOnly(TAG, "checkOutServerCall failure Exception: " + exception);
                    }
                    // doAfterCheckout has already called stop(), and the finally block calls it
                    // again, so stop and its dispatch must tolerate repeated calls.
                    isRunning = false;
                }

            } else {
                // Gson returns null for a null body, so an empty HTTP response ends up here and
                // reaches the SMS fallback with its status code logged.
                throw new IllegalStateException("Empty checkout response, HTTP " + response.code());
            }
        } catch (Exception exception) {
            FileLogger.logToFileOnly(TAG, "checkOutServerCall -> Exception FROM CheckOutSingleton -> " + exception);
            // The SMS carries the same fields as the request, except the order ids; the user,
            // time, version and location are read again at this point.
            try {
                SmsSender.getInstance(context.getApplicationContext()).send(UserSession.getInstance().getUserName(context.getApplicationContext()), "" + AppCommon.getInstance().getLastSyncTime(), AppCommon.getInstance().getAppVersion(context.getApplicationContext()), a_ImeiNumber,
                        AppCommon.getInstance().getLatitude(), AppCommon.getInstance().getLongitude(), dutyHour, a_CheckoutSource);
            } catch (Exception sms_Exception) {
                FileLogger.logToFileOnly(TAG, "checkOutServerCall -> Exception FROM CheckOutSingleton SMSSender: " + sms_Exception);
            }
            // Even after a network or parse error, the local session is ended as if checkout had
            // succeeded.
            doAfterCheckout("Checkout server call (GOT EXCEPTION) from background (CheckOutSingleton)");
        } finally {
            // Runs after every branch of the try, including when the SMS send or doAfterCheckout
            // threw.
            stop();
        }
    }


    /**
     * If the order database handler is missing, it is first rebuilt through initButtonSound using
     * the stored database version (default 1). If it is still null, the delete throws and the
     * failure is only logged.
     */
    public void clearAllIncomingOrders() {
        try {
            if (AppCommon.getInstance().getOrderDbHandler() == null) {
                try {
                    FileLogger.logToFileOnly(TAG, "Incoming Order GetOrderDataBaseHandler was null so re-initializing.");
                    if (prefs == null) {
                        prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
                    }

                    int mDatabaseVersion = prefs.getInt("databaseversion", 1);
                    AppCommon.getInstance().initButtonSound(context.getApplicationContext(), mDatabaseVersion);
                } catch (Exception exception) {
                    FileLogger.logToFileOnly(TAG, "clearAllIncomingOrderFromDatabase -> Exception Incoming Order GetOrderDataBaseHandler was null so re-initializing: " + exception);
                }
            }

            AppCommon.getInstance().getOrderDbHandler().deleteAllIncomingOrders(4);
        } catch (Exception exception) {
            FileLogger.logToFileOnly(TAG, "clearAllIncomingOrderFromDatabase Exception: " + exception);
        }
    }

    /**
     * Shared teardown for success, server failure and exception. The checkout state, the switch to
     * STATE_LOGIN and logout come first. Each preference reset has its own try block so one
     * failure doesn't skip the others, but a failure outside those blocks skips the rest of the
     * teardown.
     */
    public void doAfterCheckout(String message) {
        try {
            AppCommon.getInstance().checkout(context.getApplicationContext());
            FileLogger.logToFileOnly(TAG, message);
            AppStateManager.getInstance().setState(AppStateManager.AppState.STATE_LOGIN);
            AppCommon.getInstance().logout(context.getApplicationContext());

            try {
                AppCommon.getInstance().writeStringPref(context.getApplicationContext(), "sid", "");
            } catch (Exception exception) {
                FileLogger.logToFileOnly(TAG, "doAfterCheckout -> sid Exception: " + exception);
            }

            try {
                AppCommon.getInstance().saveStringPrefWithoutContext("isGrievanceTicketRaised", "");
            } catch (Exception exception) {
                FileLogger.logToFileOnly(TAG, "doAfterCheckout -> isGrievanceTicketRaised Exception: " + exception);
            }

            try {
                AppCommon.getInstance().saveStringPrefWithoutContext("ClientInfoList", "");
            } catch (Exception exception) {
                FileLogger.logToFileOnly(TAG, "doAfterCheckout -> ClientInfoList Exception: " + exception);
            }

            try {
                AppCommon.getInstance().saveStringPrefWithoutContext("selectedClientId", "");
            } catch (Exception exception) {
                FileLogger.logToFileOnly(TAG, "doAfterCheckout -> selectedClientId Exception: " + exception);
            }

            String s_OnOutOfShiftTime = "grab.com.thegrabapp.OUT_OF_SHIFTTIME";
            Intent outOfShiftIntent = new Intent(s_OnOutOfShiftTime);
            // A local broadcast, delivered only to receivers registered in this process. It throws
            // if initialize() never set broadcaster.
            broadcaster.sendBroadcast(outOfShiftIntent);

            try {
                // final check-out event
                int eventId = 27;
                // The int is autoboxed, so subscribers receive it as an Integer event.
                eventBus.post(eventId);
            } catch (Exception e) {
                FileLogger.logToFileOnly(TAG, "doAfterCheckout ->  CHECK_OUT_FINAL_EVENT Exception: " + e);
            }

            AppCommon.getInstance().stopAllServices(context.getApplicationContext());
            AppCommon.getInstance().refreshAccessPermissions(context.getApplicationContext());
            // Runs last, after the services have been stopped.
            resetAnnouncementPref();
        } catch (Exception exception) {
            FileLogger.logToFileOnly(TAG, "doAfterCheckout Exception: " + exception);
        }
        // Outside the try block, so stop runs even when the teardown threw early.
        stop();
    }

    public void onHandleIntent(Intent intent) {
        try {
            checkOut();
        } catch (Exception exception) {
            FileLogger.logToFileOnly(TAG, "onHandleIntent Exception: " + exception);
            stop();
        }
    }

    /**
     * While a run is active this returns without calling stop(), leaving that run's flag in place.
     * A user who is not checked in gets stop() with no network call.
     */
    public void checkOut() {
        if (isRunning) {
            DebugLog.log(TAG, "isSingletonRunning is true, return", Log.VERBOSE);
            FileLogger.logToFileOnly(TAG, "CheckOutSingleton - isSingletonRunning is true, return");
            return;
        }

        // If AppCommon.getInstance() returned null, this check is skipped and checkout proceeds.
        if (AppCommon.getInstance() != null && !AppCommon.getInstance().isCheckedIn(context.getApplicationContext())) {
            FileLogger.logToFileOnly(TAG, "CheckOutSingleton - User is not checked in, Hence do not make Checkout call");
            stop();
            return;
        }
        isRunning = true;
        performCheckout();
    }


    /**
     * Walks indices 0 to count-1. An entry's shown flag is set back to "NO" only when it was
     * posted, is already shown, was not shown on cancel, and its index is above 0. For example,
     * with a count of 3, index 2 with YES, YES and NO is reset, while index 0 is never touched.
     */
    public void resetAnnouncementPref() {
        try {
            m_CountOfAnnouncement = prefs.getInt("Count_Of_Announcement", 0);
            FileLogger.logToFileOnly(TAG, "resetAnnouncementPref -> m_CountOfAnnouncement: " + m_CountOfAnnouncement);
            for (int i = 0; i < m_CountOfAnnouncement; i++) {
                m_IsAnnouncementShown = prefs.getString("Is_Announcement_Shown_" + i, "NO");
                m_GotImageAsAnnouncement = prefs.getString("Got_Image_As_Announcement_" + i, "NO");
                m_PostAnnouncement = prefs.getString("Post_Announcement_" + i, "NO");
                m_IsAnnouncementShownOnCancel = prefs.getString("isAnnouncementShownOnCancel" + i, "NO");
                if (m_PostAnnouncement.equals("YES") && i > 0 && m_IsAnnouncementShown.equals("YES")) {
                    if (m_IsAnnouncementShownOnCancel.equals("NO")) {
                        prefs.edit().putString("Is_Announcement_Shown_" + i, "NO").apply();
                        prefs.edit().commit();
                    }
                }
            }
        } catch (Exception e) {
            FileLogger.logToFileOnly(TAG, "resetAnnouncementPref Exception: " + e);
        }
    }


    /**
     * Lifecycle start is dispatched before any checkout work, and the whole checkout then runs
     * synchronously inside this call.
     */
    public void start(Intent intent) {
        FileLogger.logToFileOnly(TAG, "start");
        LifecycleDispatch.dispatchStart(this, intent);
        onHandleIntent(intent);
    }

    /**
     * The flag is cleared before the stop dispatch, so a checkOut triggered during that dispatch
     * is not blocked.
     */
    public void stop() {
        FileLogger.logToFileOnly(TAG, "stop");
        isRunning = false;
        LifecycleDispatch.dispatchStop(this);
    }
}
