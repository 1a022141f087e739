/*
 * Runs a long-lived location service that takes fixes from the fused provider and from the
 * platform GPS and network providers, keeps the best recent fix, and reports the rider's position
 * to a server on a timer. Each fix goes through handleLocation and isBetterLocation into
 * saveLocationData, which publishes the coordinates to AppCommon, to local broadcasts and to
 * SharedPreferences keys ending in _toping. Each ping reads AppCommon first and falls back to
 * those keys, then sends either an HMAC-SHA256 signed HTTP request or an MQTT publish, as a stored
 * preference selects. A second timer tracks offline time and airplane mode and can start a
 * checkout, as a mocked fix can; a ping response with error code 111 re-registers the FCM token.
 * initialiseData must run before the ping or location-request methods, and repeated calls create
 * each timer, callback and listener only once.
 */
package com.pridatro.drarotro.GPRS;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import app.announce.CheckOutSingleton;
import app.common.AppCommon;
import app.common.DebugLog;
import app.common.HmacSigner;
import app.common.MqttHelper;
import app.device.UserSession;
import app.log.FileLogger;
import app.network.CertPinnedClient;
import app.request.JsonRequestDataCreator;

import state.ServiceStateHelper;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pridatro.drarotro.PojoClasses.PingResponse;
import com.pridatro.drarotro.R;

import address.AddressResolver;

import errors.AnnouncementHelper;

import broadcast.LocalBroadcastHelper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

import preference.PreferenceHelper;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;

import org.eclipse.paho.android.service.MqttService;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Extends the Paho MqttService so it runs as an Android service, and implements LocationListener
 * so the platform LocationManager can deliver fixes to onLocationChanged alongside the fused
 * callback.
 */
public class GPRSService extends MqttService implements LocationListener {
    private static final String TAG = GPRSService.class.getSimpleName();
    /**
     * onBind returns this binder, and LocalBinder hands the service instance itself to bound
     * clients, so only clients in the same process can use it.
     */
    private final IBinder binder = new LocalBinder();
    public boolean providersEnabled = false;
    String locationAction = "grab.com.thegrabapp.GPRS";
    EventBus eventBus = EventBus.getDefault();
    String mockLocationAction = "grab.com.thegrabapp.mockedlocation";
    String deviceId = null;
    /**
     * Sent with every ping: updateLocationSource sets it to "2" once saveLocationData has stored a
     * fix in lastLocation, and back to "1" when lastLocation is null.
     */
    String locationSource = "1";
    String sessionId = "1";
    Timer pingTimer = null;
    Timer mobileDataTimer = null;
    Timer offlineTimer = null;
    Timer checkInTimer = null;
    Timer retryTimer = null;
    Timer fifteenMinuteTimer = null;
    boolean isFirstFix = false;
    boolean isRequestingLocation = false;
    static int defaultAccuracyThreshold = 1000;
    static int defaultFrequency = 60000; // 1 mins
    /**
     * The mobile-data timer uses this default as its period, not the preference-backed
     * serverFrequency.
     */
    static int defaultServerFrequency = 60000; // 1 mins
    /**
     * These three are static and are overwritten from preferences on each initialiseData call, so
     * they keep the last values read for the life of the process. Accuracy is in metres and the
     * frequencies are in milliseconds.
     */
    static int accuracyLimit = 1000;
    static int frequency = 60000; // 1 mins
    static int serverFrequency = 60000; // 1 mins
    /**
     * Set true at the end of onCreate and false in onDestroy. Because it is static, isRunning can
     * report it without a bound instance.
     */
    static boolean serviceRunning = false;
    static boolean pendingStart = false;
    /**
     * Set in resetDeviceToken and cleared when the token flow ends or fails. The ping response
     * handler checks it so that a second ResetTokenTask is not started while one is still
     * deleting, fetching or sending the token.
     */
    public static boolean tokenInProcess = false;
    public static boolean gpsStarted = false;
    double lastLatitude;
    double lastLongitude;
    LocalBroadcastHelper localBroadcastManager;
    LocalBroadcastHelper secondaryBroadcastManager;
    SharedPreferences preferences;
    CallStateListener phoneStateListener;
    double savedLatitude;
    double savedLongitude;
    MqttHelper mqttClient;
    AnnouncementHelper checkOutManager;
    private LocationRequest locationRequest;
    private FusedLocationProviderClient fusedLocationClient;
    private LocationCallback locationCallback;
    private Handler handler;
    /**
     * Holds the most recent raw fix from any source, whatever its quality. requestLastLocation
     * writes it, and so does handleLocation before any check.
     */
    private Location latestLocation;
    private NotificationManager notificationManager;
    /**
     * True after onConfigurationChanged and reset on bind and rebind. While it is true, onUnbind
     * does not promote the service to the foreground.
     */
    private boolean changingConfiguration = false;
    /**
     * currentLocation is the best fix so far as judged by isBetterLocation. lastLocation is the
     * fix last passed to saveLocationData. pingLocation is the last better fix within
     * accuracyLimit. onDestroy clears lastLocation and pingLocation.
     */
    private Location currentLocation = null;
    String lastProviderTag = "0";
    private Location lastLocation = null;
    private Location pingLocation = null;

    /**
     * Minimum time between platform provider updates in startLocationTracking. It is static and
     * initialiseData copies frequency into it only after startLocationTracking has already
     * registered.
     */
    private static long locationIntervalMillis = 60000L;


    protected LocationManager locationManager;

    Location providerLocation;

    HandlerThread handlerThread = null;
    /**
     * These fields hold the same strings that saveLocationData writes and both ping methods read
     * as literals, so renaming a key means changing every literal as well.
     */
    final String latitudeKey = "latitude_toping";
    final String longitudeKey = "longitude_toping";
    final String providerKey = "location_provider_toping";
    final String elapsedRealtimeNanosKey = "elapsed_realtime_nanos_toping";
    final String speedKey = "speed_toping";
    final String bearingKey = "bearing_toping";
    final String accuracyKey = "accuracy_toping";
    final String altitudeKey = "alt_toping";
    /**
     * A value of 1 makes the ping timer call pingLocationViaMqtt; any other value makes it call
     * pingLocationToServer. initialiseData reads it from the "pingLocationViaMqtt" preference,
     * default 0.
     */
    int pingViaMqtt = 0;

    public static boolean isRunning() {
        return serviceRunning;
    }

    /**
     * Starts a checkout only when CheckOutSingleton.isRunning is false, so repeated triggers from
     * airplane mode or mocked fixes during a running checkout only log. Any exception is printed
     * and swallowed, so callers go on as if the start succeeded.
     */
    private void startCheckOutService() {
        try {
            if (!CheckOutSingleton.isRunning) {
                FileLogger.logToFileOnly("idle", "CheckOutIntentService started from GPRS service");
                AppCommon.getInstance().checkOutSingleton(GPRSService.this, null, checkOutManager);
            } else {
                FileLogger.logToFileOnly("gprs", "CheckOutIntentService is already running, do nothing");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the request only once. After that locationRequest stays set, so a frequency read
     * later in initialiseData does not change it. Interval and fastest interval both equal
     * frequency, so with 60000 fused updates arrive about once a minute and never faster.
     */
    private void buildLocationRequest() {
        if (locationRequest == null) {
            locationRequest = new LocationRequest();
            locationRequest.setInterval(frequency);
            locationRequest.setFastestInterval(frequency);
            locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        }
    }

    /**
     * Returns 0 when AppCommon.noActiveOrder is true and 1 otherwise. Both ping formats send it as
     * their last field.
     */
    private int getOrderFlag() {
        int hasOrder;
        if(AppCommon.noActiveOrder) {
            hasOrder = 0;
        } else {
            hasOrder = 1;
        }
        return hasOrder;
    }

    /**
     * Asynchronous. On success with a non-null result it updates only latestLocation and does not
     * call handleLocation, so currentLocation, the saved coordinates and the pings are unaffected.
     */
    private void requestLastLocation() {
        try {
            fusedLocationClient.getLastLocation().addOnCompleteListener(new OnCompleteListener<Location>() {
                @Override
                public void onComplete(Task<Location> task) {
                    if (task.isSuccessful() && task.getResult() != null) {
                        latestLocation = task.getResult();
                    } else {
                        FileLogger.logToFileOnly(TAG, "Failed to get location.");
                    }
                }
            });
        } catch (SecurityException unlikely) {
            FileLogger.logToFileOnly(TAG, "Lost location permission." + unlikely);
        }
    }

    /**
     * Builds the ongoing, silent notification. startForeground and the per-fix update in
     * handleLocation both use it with id 1002. On Android O and above it names the channel that
     * onCreate creates, and that channel must exist before the notification is posted.
     */
    private Notification buildNotification() {
        Intent launchActivityIntent = new Intent(this, GPRSService.class);
        launchActivityIntent.putExtra("com.pridatro.drarotro.GPRS.GPRSService.started_from_notification", true);
        String text = "";

        CharSequence notificationTitle = AppCommon.grabGpsLabel;
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
                .setContentText(text)
                .setContentTitle(notificationTitle)
                .setSound(null)
                .setOngoing(true)
                .setSmallIcon(R.mipmap.new_logo)
                .setAutoCancel(false)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setTicker(text)
                .setWhen(System.currentTimeMillis());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setChannelId("CHANNEL_ID_GPRS_SERVICES");
        }

        return builder.build();
    }

    /**
     * Reads the global setting on 4.2 and above and the system setting below. A missing setting
     * defaults to 0 and an exception leaves false, so in either case no airplane-mode checkout
     * starts.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private static boolean isAirplaneModeOn(Context context) {
        boolean isEnabled = false;
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                // calling Build version is Less than Android 4.2 JELLY_BEAN_MR1
                isEnabled = Settings.System.getInt(context.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 0) != 0;
            } else {
                // calling Build version is Equal to or Greater Than Android 4.2 JELLY_BEAN_MR1
                // use newer api
                isEnabled = Settings.Global.getInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isEnabled;
    }

    /**
     * True only on API 18 and above, when the fix reports a mock provider. A null location gives
     * false.
     */
    public static boolean isLocationMock(Location location) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 &&
                location != null && location.isFromMockProvider())
            return true;
        return false;
    }

    /**
     * handleMockLocation uses this only below API 18, where a fix has no per-fix mock flag. Any
     * setting value other than "0" counts as enabled.
     */
    public static Boolean isMockLocationSettingEnabled(Context context) {
        return !Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ALLOW_MOCK_LOCATION).equals("0");
    }

    /**
     * Null-aware equality: two null providers count as the same, and null against a name does not.
     */
    private boolean isSameProvider(String provider1, String provider2) {
        if (provider1 == null) {
            return provider2 == null;
        }
        return provider1.equals(provider2);
    }

    /**
     * Central sink for every fix. calledFrom is only logged: 1 is the fused callback, 2 and 3 are
     * the network and GPS last-known fixes, 4 is the platform listener. A fix is saved only when
     * no rider coordinate exists yet or when isBetterLocation accepts it.
     */
    private void handleLocation(Location location, int calledFrom) {
        try {
            FileLogger.logToFileOnly(TAG, "New location: " + location + ", provider: " + location.getProvider() + ", called from: " + calledFrom);

            latestLocation = location;

            // A fix with either coordinate exactly 0 is dropped after latestLocation is updated,
            // so neither the broadcast nor the notification update happens.
            if (!isLocationZero(location)) {

                DebugLog.log("Location", "time: " + formatTimestamp(System.currentTimeMillis()) + ", onLocationChanged location: " + location.getLatitude() + " : " + location.getLongitude() + " : " + location.getAccuracy() + ", provider: " + location.getProvider(), 2);
                boolean isLocationBetter = false;


                // Seeds currentLocation with the first usable fix so that isBetterLocation has a
                // baseline to compare against.
                if (currentLocation == null || (currentLocation.getLatitude() == 0 || currentLocation.getLongitude() == 0)) {
                    DebugLog.log("Location", "m_CurrentLocation is null so assigning the given location", 2);
                    currentLocation = location;
                }
                // While AppCommon has no rider coordinate ("0" or empty), the first non-zero fix
                // is saved with no quality check, and the method returns before the broadcast and
                // notification update.
                if (AppCommon.getInstance().getRiderLatitude().equalsIgnoreCase("0")
                        || AppCommon.getInstance().getRiderLatitude().equalsIgnoreCase("") ||
                        AppCommon.getInstance().getRiderLongitude().equalsIgnoreCase("0")
                        || AppCommon.getInstance().getRiderLongitude().equalsIgnoreCase("")) {
                    currentLocation = location;
                    FileLogger.logToFileOnly("Location", "Since location location is 0 then AssignData Order Process - better onLocationChanged location " + location.getLatitude() + " " + location.getLongitude() + " " + location.getAccuracy());
                    lastLocation = location;
                    saveLocationData();
                    return;
                } else {
                    // A better fix is saved even when its accuracy exceeds the limit; the limit
                    // only blocks pingLocation. For example, with accuracyLimit 1000 a fix of
                    // accuracy 1500 that is three minutes newer is saved to AppCommon and the
                    // preferences, which the pings read, but pingLocation keeps its old value.
                    isLocationBetter = isBetterLocation(location, currentLocation);
                    if (isLocationBetter) {
                        currentLocation = location;
                        DebugLog.log("Location", "AssignData Order Process - better onLocationChanged location "
                                + location.getLatitude() + " : " + location.getLongitude() + " : " + location.getAccuracy(), 2);
                        lastLocation = location;
                        saveLocationData();
                    }

                    if (location.getAccuracy() > accuracyLimit) {
                        isLocationBetter = false;
                        DebugLog.log("Location", "cannot accept accuracy of  " + location.getAccuracy(), 2);
                        FileLogger.logDebug("Location", "cannot accept accuracy of  " + location.getAccuracy());
                    }


                    if (isLocationBetter) {
                        currentLocation = location;
                        DebugLog.log("Location", "AssignDataForPingLocation Is better onLocationChanged location for Ping "
                                + location.getLatitude() + " : " + location.getLongitude() + " : " + location.getAccuracy(), 2);
                        FileLogger.logDebug("Location", "AssignDataForPingLocation Is better onLocationChanged location for Ping "
                                + location.getLatitude() + " : " + location.getLongitude() + " : " + location.getAccuracy());
                        pingLocation = location;
                    }
                }

                // Every non-zero fix that reaches this point is broadcast with the Location as an
                // extra, whether or not it was better.
                Intent intent = new Intent("com.pridatro.drarotro.GPRS.GPRSService.broadcast");
                intent.putExtra("com.pridatro.drarotro.GPRS.GPRSService.location", location);


                LocalBroadcastHelper.getInstance(getApplicationContext()).send(intent);
                // Update notification content if running as a foreground service.
                if (isServiceForeground(this)) {
                    notificationManager.notify(1002, buildNotification());
                }
            } else {
                DebugLog.log("Location", "OnLocationChanged location is zero" + location.getLatitude() + " " + location.getLongitude(), 2);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on ResetTokenTask's background thread, because Tasks.await blocks until the delete
     * finishes and throws if called on the main thread. fetchFcmToken then starts an asynchronous
     * fetch, so tokenInProcess stays true after this returns, until that listener or
     * sendTokenRequest clears it.
     */
    public void resetDeviceToken() {
        try {
            tokenInProcess = true;
            if (preferences == null) // Initialize Preference
                preferences = PreferenceHelper.getPreferences(getApplicationContext());

            // A null value removes the key in SharedPreferences, so the following log line reads
            // null until fetchFcmToken stores the new token.
            preferences.edit().putString("deviceToken", null).apply();
            preferences.edit().commit();

            DebugLog.log(TAG, "Device Token -> " + preferences.getString("deviceToken", null), 2);

            Tasks.await(FirebaseMessaging.getInstance().deleteToken());
            FileLogger.logToFileOnly(TAG, "GPRS - FCM Token De-Registered");

            fetchFcmToken();

            FileLogger.logToFileOnly(TAG, "GPRS - StartRegisteringFCM called");
        } catch (Exception e) {
            e.printStackTrace();
            tokenInProcess = false;
            FileLogger.logMessage("GPRS - 1 Exception while sending token " + e.toString());
        }
    }

    /**
     * Runs a blocking HTTP call with execute(). Callers must be off the main thread, which is why
     * fetchFcmToken's listener runs on a background executor. tokenInProcess is cleared whether the call succeeds or
     * fails, but not when the request body is null.
     */
    public void sendTokenRequest(String username, String token, String versionofApp) {
        try {
            // The IMEI preference, session id, rider coordinates and app version go into the body
            // that JsonRequestDataCreator builds, and that body is signed below.
            final String deviceIMEI = AppCommon.getInstance().readStringOrImei(getApplicationContext(), "DeviceIMEI", "NONE");
            final String sessionId = AppCommon.getInstance().loadSessionId(getApplicationContext());
            final String deviceTokenUpdateData = JsonRequestDataCreator.getInstance().buildDeviceTokenUpdateRequest(username, token, versionofApp, deviceIMEI
                    , AppCommon.getInstance().getRiderLatitude(), AppCommon.getInstance().getRiderLongitude(), sessionId);
            if (deviceTokenUpdateData == null) {
                DebugLog.log(TAG, "Token request content is null", 2);
                FileLogger.logMessage("GPRS - SEND TOKEN REQUEST DATA -> username: " + username + ", token: " + (token == null ? "null" : "[hidden]") + ", version: " + versionofApp);
                return;
            }
            String genericRoad = getResources().getString(R.string.generic_road);
            String specificRoad = getResources().getString(R.string.specific_road);
            // The signature is the hex HMAC-SHA256 of the exact body string, keyed with the
            // specific_road resource. The same string is posted unchanged, so any change to the
            // body after this line would break the match.
            final String signature = HmacSigner.getInstance().hmacSha256Hex(specificRoad, deviceTokenUpdateData);
            final String contentType = AppCommon.getInstance().getContentType();
            final String accept = AppCommon.getInstance().getAcceptHeader();
            final String userAgent = AppCommon.getInstance().getWebviewUserAgent(getApplicationContext());
            // execute blocks the calling thread. Retrofit does not throw for HTTP error statuses,
            // so tokenInProcess is cleared both for error responses and for successes; only
            // transport errors and other exceptions reach the catch.
            final Response<String> response = CertPinnedClient.getTimeoutInstance().getApi()
                    .postToken(genericRoad,
                            signature, contentType, accept, userAgent, deviceTokenUpdateData).execute();
            DebugLog.log(TAG, "Send Token Response : " + response.body(), 2);
            FileLogger.logMessage("GPRS - SEND TOKEN RESPONSE DATA -> " + response.body());
            tokenInProcess = false;
        } catch (Exception e) {
            e.printStackTrace();
            DebugLog.log(TAG, "Send Token Response error = " + e.toString(), 2);
            FileLogger.logMessage("GPRS - Send Token RESPONSE FAILURE -> " + e.toString());
            tokenInProcess = false;
        }
    }

    /**
     * initialiseData registers this listener for call-state changes. It stops the app's ringer
     * when a call rings or is answered, and it keeps callInterrupted only to log when the line
     * goes idle again.
     */
    class CallStateListener extends PhoneStateListener {            //********** CALL INTERRUPT FUNCTIONALITY STARTS HERE ************//

        public boolean callInterrupted = false;                     // Bool value maintained to check if call is interrupted.

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            // AppCommon is refreshed with the application context before stopRinger, and
            // exceptions from either call are printed and ignored so call handling goes on.
            if (TelephonyManager.CALL_STATE_RINGING == state) {
                callInterrupted = true;
                try {
                    DebugLog.log("CallInterrupt", "Stop Ringer", 2);
                    AppCommon.getInstance().refresh(getApplicationContext());
                    AppCommon.getInstance().stopRinger();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                DebugLog.log("CallInterrupt", "RINGING, number: " + incomingNumber, 2);
            }

            if (TelephonyManager.CALL_STATE_OFFHOOK == state) {
                DebugLog.log("CallInterrupt", "OFFHOOK", 2);
                DebugLog.log("CallInterrupt", "Calling RINGING, number: " + incomingNumber, 2);
                callInterrupted = true;
                try {
                    DebugLog.log("CallInterrupt", "Stop Ringer", 2);
                    AppCommon.getInstance().refresh(getApplicationContext());
                    AppCommon.getInstance().stopRinger();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // IDLE only clears the interrupted flag and logs; nothing else runs here.
            if (TelephonyManager.CALL_STATE_IDLE == state) {
                DebugLog.log("CallInterrupt", "IDLE", 2);
                if (callInterrupted) {
                    DebugLog.log("CallInterrupt", "restart app", 2);
                    callInterrupted = false;
                }
            }
        }
    }                                                               //********** CALL INTERRUPT FUNCTIONALITY ENDS HERE ************//

    /**
     * Above API 28 it returns ANDROID_ID. At 28 and below it returns the telephony device id,
     * which needs READ_PHONE_STATE. It returns an empty string when that permission is missing or
     * there is no TelephonyManager. Either way it updates the deviceId field as a side effect.
     */
    public String getDeviceIdentifier() {
        if (Build.VERSION.SDK_INT > 28) {
            String androidId = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
            DebugLog.log(TAG, "My Android id  -> " + androidId, 2);
            deviceId = androidId;
            return androidId;
        } else {
            TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                return "";
            }
            if (telephonyManager != null)
                deviceId = telephonyManager.getDeviceId();
            if (telephonyManager != null) return telephonyManager.getDeviceId();
            else {
                FileLogger.logToFileOnly(TAG, "telephonyManager is null !!");
                return "";
            }
        }
    }

    /**
     * Runs resetDeviceToken in doInBackground so that the blocking await and the HTTP execute stay
     * off the main thread. The ping response handler starts it only when tokenInProcess is false.
     */
    class ResetTokenTask extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {

            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            resetDeviceToken();
            return null;
        }

        @Override
        protected void onPostExecute(String jsonObj) {
            DebugLog.log(TAG, "ResetDeviceTokenAsyncTask onPostExecute() called", 2);
        }
    }

    /**
     * Runs on every mobile-data timer tick for logged-in users. With airplane mode on and the user
     * checked in, it records the airplane checkout source and starts a checkout. The remaining
     * branches only log and return; no network call is made here.
     */
    public void checkInternetConnection() {
        if (!AppCommon.getInstance().isLoggedIn(getApplicationContext()))
            return;

        try {
            if (isAirplaneModeOn(getApplicationContext())) {
                // Airplane mode is TRUE, do not hit IsInternetConnected
                try {
                    if (AppCommon.getInstance() != null && AppCommon.getInstance().isCheckedIn(getApplicationContext())) {
                        FileLogger.logToFileOnly("gprs", "From IsInternetConnected() => Airplane is ON and user is Checked in, hence call StartCheckoutIntentService and return !!");
                        try {
                            // The checkout source is recorded before startCheckOutService. A
                            // failure here is printed, and the checkout still starts.
                            AppCommon.getInstance().setCheckoutSource(getApplicationContext(), AppCommon.airplaneCheckoutSource);
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                        startCheckOutService();
                        return;
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                    FileLogger.logToFileOnly("gprs", "IsInternetConnected() airplane check - Exception - " + e1.toString());
                }
                FileLogger.logToFileOnly(TAG, "IsInternetConnected() => Airplane is ON, hence do not make IsInternetConnected call and return " + AppCommon.getInstance().getLastSyncTime());
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (AppCommon.getInstance() != null && !AppCommon.getInstance().isCheckedIn(getApplicationContext())) {
            DebugLog.log(TAG, "User is not checked in !!! So do not check IsInternetConnected", 2);
            return;
        }
    }

    /**
     * Sends one HTTP ping. Every early return and both response callbacks reset isPingInProgress,
     * so a slow response makes later timer ticks return at once: those ticks are skipped, not
     * queued.
     */
    public void pingLocationToServer() {
        try {
            if (isPingInProgress) {
                FileLogger.logToFileOnly(TAG, "PingLocationAsPerAccuracyAndFrequency mIsCallPingLocationToServer -> " + isPingInProgress);
                return;
            }
            isPingInProgress = true;

            if (!AppCommon.getInstance().isLoggedIn(getApplicationContext())) {
                DebugLog.log(TAG, "PingLocationEveryOneMinServerCall() => User not logged in so do not ping.", 2);
                isPingInProgress = false;
                return;
            }

            // An empty device id stands for a missing READ_PHONE_STATE permission on API 28 and
            // below, so no ping is sent. getDeviceIdentifier also refreshes the deviceId field that goes
            // into the request.
            if (getDeviceIdentifier().equalsIgnoreCase("")) {
                FileLogger.logToFileOnly(TAG, "Read_Phone_State Permission denied !!");
                isPingInProgress = false;
                return;
            }

            sessionId = AppCommon.getInstance().getSessionId();
            final String userName = UserSession.getInstance().getUserName(getApplicationContext());

            try {
                // A coordinate stored as "0.0" ends the ping entirely, while "0" or null falls
                // through to the preference fallback below. For example, latitude "12.9" with
                // longitude "0.0" returns here, but latitude "0" leads to the saved _toping
                // values.
                if (AppCommon.getInstance().getRiderLatitude() != null && AppCommon.getInstance().getRiderLongitude() != null
                        && (AppCommon.getInstance().getRiderLatitude().equals("0.0") || AppCommon.getInstance().getRiderLongitude().equals("0.0"))) {
                    FileLogger.logToFileOnly(TAG, "GPRS - Do Not Call PingLocationToServer() as Rider Lat : " + AppCommon.getInstance().getRiderLatitude() + ", Long: " + AppCommon.getInstance().getRiderLongitude());
                    isPingInProgress = false;
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Sent as "1" only when AppCommon exists and reports the user checked in; a missing
            // instance or any exception gives "0".
            String checkedInText = "0";
            try {
                if (AppCommon.getInstance() != null && AppCommon.getInstance().isCheckedIn(getApplicationContext())) {
                    DebugLog.log(TAG, "GPRSService - User is checked in send in ping call.", 2);
                    checkedInText = "1";
                } else {
                    if (AppCommon.getInstance() == null) {
                        FileLogger.logToFileOnly(TAG, "GPRS - User is not checked in commondata instance is null.");
                    } else {
                        FileLogger.logToFileOnly(TAG, "GPRS - User is not Checked-In.");
                    }

                    checkedInText = "0";
                }
            } catch (Exception e) {
                e.printStackTrace();
                FileLogger.logToFileOnly(TAG, "GPRS - Exception User is not Checked-In.");
                checkedInText = "0";
            }

            // User is logged in so proceed further.
            final String deviceIMEI = AppCommon.getInstance().readStringOrImei(getApplicationContext(), "DeviceIMEI", "NONE");

            // The response callbacks maintain these counters. Reading them before this ping lets
            // the request report the outage that came before it, and a received response then
            // resets them to "0" and 0.
            String offlineStartTime = "0";
            int offlinePingCount = 0;
            try {

                offlineStartTime = AppCommon.getInstance().readStringPrefWithDefault(getApplicationContext(), "offline_start_time", "0");
                offlinePingCount = AppCommon.getInstance().readIntPref(getApplicationContext(), "offline_ping_count", 0);

            } catch (Exception e) {
                e.printStackTrace();
                offlineStartTime = "0";
                offlinePingCount = 0;
            }

            String loadedSessionId = "";
            try{
                loadedSessionId = AppCommon.getInstance().loadSessionId(getApplicationContext());
            }catch (Exception e){
                e.printStackTrace();
            }

            String appVersion = "";

            try{
                appVersion = AppCommon.getInstance().getAppVersion(getApplicationContext());
            }catch (Exception e){
                e.printStackTrace();
            }

            String pingRequestData = null;
            DebugLog.logMessage(TAG, "hasOrder value : " + String.valueOf(getOrderFlag()));
            try {
                // Prefers the live coordinates in AppCommon and uses the preferences written by
                // saveLocationData only when AppCommon still holds "0". The preferences outlast a
                // process restart, while the AppCommon values are set again only by the next saved
                // fix.
                if (AppCommon.getInstance().getRiderLatitude() != null && !AppCommon.getInstance().getRiderLatitude().equals("0")
                        && AppCommon.getInstance().getRiderLongitude() != null && !AppCommon.getInstance().getRiderLongitude().equals("0")) {
                    pingRequestData = JsonRequestDataCreator.getInstance().buildPingLocationRequest(deviceId, AppCommon.getInstance().getLastSyncTime() + ""
                            , AppCommon.getInstance().getRiderLatitude() + ""
                            , AppCommon.getInstance().getRiderLongitude() + ""
                            , locationSource, sessionId, userName,
                            AppCommon.getInstance().getLocationProvider() + "",
                            AppCommon.getInstance().getElapsedRealtimeNanos() + "", AppCommon.getInstance().getSpeed() + ""
                            , AppCommon.getInstance().getBearing() + "", AppCommon.getInstance().getAccuracy() + ""
                            , AppCommon.getInstance().getAltitude() + ""
                            , checkedInText
                            , deviceIMEI
                            , offlineStartTime, offlinePingCount + "", appVersion, loadedSessionId , String.valueOf(getOrderFlag()));
                    FileLogger.logToFileOnly(TAG, "Alternate Ping location - Last Non Accurate one !!!");
                } else {
                    if (preferences == null)
                        preferences = PreferenceHelper.getPreferences(getApplicationContext());

                    // Every key defaults to "0", so with no fix ever saved the check below fails
                    // and no ping is sent.
                    String pref_lat = preferences.getString("latitude_toping", "0");
                    String pref_lng = preferences.getString("longitude_toping", "0");
                    String pref_location_provider = preferences.getString("location_provider_toping", "0");
                    String pref_elapsed_realtime_nanos = preferences.getString("elapsed_realtime_nanos_toping", "0");
                    String pref_speed = preferences.getString("speed_toping", "0");
                    String pref_bearing = preferences.getString("bearing_toping", "0");
                    String pref_accuracy = preferences.getString("accuracy_toping", "0");
                    String pref_alt = preferences.getString("alt_toping", "0");

                    if (pref_lat != null && !pref_lat.equals("0") && pref_lng != null && !pref_lng.equals("0")) {
                        pingRequestData = JsonRequestDataCreator.getInstance().buildPingLocationRequest(deviceId, AppCommon.getInstance().getLastSyncTime() + ""
                                , pref_lat + ""
                                , pref_lng + ""
                                , locationSource, sessionId, userName,
                                pref_location_provider + "",
                                pref_elapsed_realtime_nanos + "",
                                pref_speed + "",
                                pref_bearing + "",
                                pref_accuracy + "",
                                pref_alt + "",
                                checkedInText
                                , deviceIMEI
                                , offlineStartTime, offlinePingCount + "", appVersion, loadedSessionId , String.valueOf(getOrderFlag()));
                        FileLogger.logToFileOnly(TAG, "Alternate Ping location - Last Non Accurate one !!! - Using Shared Preference");
                    } else {
                        FileLogger.logToFileOnly(TAG, "Ping location - I donot have previous location in shared preference so returning !!!");
                        isPingInProgress = false;
                        return;
                    }
                }
            } catch (Exception e) {
                FileLogger.logToFileOnly(TAG, "Ping location - I donot have previous location so returning !!!");
                isPingInProgress = false;
                return;
            }

            if (pingRequestData == null) {
                DebugLog.log(TAG, "Could not ping request data is null.", 2);
                isPingInProgress = false;
                return;
            }
            String genericRoad = getResources().getString(R.string.generic_road);
            String specificRoad = getResources().getString(R.string.specific_road);
            // The HMAC is computed over the exact pingRequestData string that is posted, keyed
            // with the specific_road resource, as in sendTokenRequest.
            final String hmacSignature = HmacSigner.getInstance().hmacSha256Hex(specificRoad, pingRequestData);
            final String contentType = AppCommon.getInstance().getContentType();
            final String accept = AppCommon.getInstance().getAcceptHeader();
            final String userAgent = AppCommon.getInstance().getWebviewUserAgent(getApplicationContext());
            Call<String> pingLocationCall = CertPinnedClient.getTimeoutInstance().getApi().postPing(
                    genericRoad,
                    hmacSignature, contentType, accept, userAgent, pingRequestData);
            // Asynchronous: this method returns with isPingInProgress still true, and one of the
            // two callbacks clears it.
            pingLocationCall.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    try {
                        DebugLog.log(TAG, "PingLocationToServer Response : " + response.body(), 2);
                        FileLogger.logDebug(TAG, "PingLocationToServer Response : " + response.body());

                        // Gson returns null for a null body, so getStatus throws and the catch
                        // logs it; the finally block still runs. The 77 event is posted for every
                        // parsed body before its status is checked.
                        PingResponse parsedResponse = new Gson().fromJson(response.body(), new TypeToken<PingResponse>() {
                        }.getType());

                        String error;
                        eventBus.post(77);


                        if (parsedResponse.getStatus().equals("success")) {

                            // FCM (Android)
                            error = "";
                            try {
                                error = parsedResponse.getErrorCode();
                                if (error == null || error.isEmpty()) {
                                    if (error == null)
                                        FileLogger.logToFileOnly(TAG, "GPRS - Error is null or empty " + error);
                                } else {
                                    // Error code 111 in a successful response triggers FCM token
                                    // re-registration, unless a reset is already in progress.
                                    // Other codes are only logged.
                                    if (error.equals("111")) {
                                        try {
                                            FileLogger.logToFileOnly(TAG, "GPRS - Error is " + error);
                                            if (!tokenInProcess)
                                                new ResetTokenTask().execute();
                                            else
                                                FileLogger.logToFileOnly(TAG, "GPRS - ***Not starting m_TokenFetchingNSendingInProcess " + tokenInProcess);

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            FileLogger.logToFileOnly(TAG, "GPRS - SOME FCM ERROR found but exception occurs " + error + " " + e.toString());
                                        }
                                    } else {
                                        DebugLog.log(TAG, "Error is " + error, 2);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                FileLogger.logToFileOnly(TAG, "GPRS - SOME FCM ERROR found but exception occurs " + error + " " + e.toString());
                            }
                        } else {
                            FileLogger.logToFileOnly(TAG, "GPRS - Ping Server Call Got Failure -> " + parsedResponse.getErrorMessage());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        DebugLog.log(TAG, "PingLocationToServer exception", 2);
                    } finally {
                        isPingInProgress = false;
                        AppCommon.getInstance().saveBooleanPref(getApplicationContext(), "internet_state", true);
                        if (AppCommon.getInstance().commitStringPref(getApplicationContext(), "offline_start_time", "0")) {
                            FileLogger.logToFileOnly(TAG, "offline value reset Success");
                        } else {
                            FileLogger.logToFileOnly(TAG, "offline value reset Failed");
                        }
                        if (AppCommon.getInstance().saveIntPref(getApplicationContext(), "offline_ping_count", 0)) {
                            FileLogger.logToFileOnly(TAG, "ret_ping value reset Success");
                        } else {
                            FileLogger.logToFileOnly(TAG, "ret_ping value reset Failed");
                        }
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    try {
                        t.printStackTrace();
                        DebugLog.log(TAG, "PingLocationToServer onFailure OFFLINE -> " + t.toString(), 2);
                        DebugLog.log(TAG, "Passed 1 ", 2);
                        eventBus.post(66);

                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        isPingInProgress = false;
                        // internet_state defaults to true, so the first failure after being online
                        // records the start time and sets the count to 1, and each later failure
                        // adds one. For example, three failures in a row leave the count at 3, and
                        // the next response resets it to 0.
                        if (AppCommon.getInstance().getBooleanPref(getApplicationContext(), "internet_state", true)) {
                            AppCommon.getInstance().saveBooleanPref(getApplicationContext(), "internet_state", false);
                            long timeNow = AppCommon.getInstance().getLastSyncTime();
                            AppCommon.getInstance().commitStringPref(getApplicationContext(), "offline_start_time", timeNow + "");
                            FileLogger.logToFileOnly(TAG, "offline_start_time set to " + timeNow);
                            if (AppCommon.getInstance().saveIntPref(getApplicationContext(), "offline_ping_count", 1)) {
                                FileLogger.logToFileOnly(TAG, "offline value Success, set to " + 1);
                            } else {
                                FileLogger.logToFileOnly(TAG, "offline value set Failed");
                            }
                        } else {
                            int newVal = 0;
                            newVal = AppCommon.getInstance().readIntPref(getApplicationContext(), "offline_ping_count", 0) + 1;
                            if (AppCommon.getInstance().saveIntPref(getApplicationContext(), "offline_ping_count", newVal))
                                FileLogger.logToFileOnly(TAG, "offline value increment Success, set to " + newVal);
                            else
                                FileLogger.logToFileOnly(TAG, "offline value increment Failure");
                        }
                    }
                }
            });
        } catch (Exception e) {
            isPingInProgress = false;
            e.printStackTrace();
            FileLogger.logToFileOnly(TAG, "PingLocation parent exeption - " + e.toString());
        }
    }

    /**
     * Applies the same login, device-id, coordinate and checked-in gates as pingLocationToServer,
     * but sets no in-progress flag, signs nothing and carries no offline counters. The payload
     * goes out as one MQTT publish.
     */
    public void pingLocationViaMqtt() {
        try {
            if (!AppCommon.getInstance().isLoggedIn(getApplicationContext())) {
                FileLogger.logToFileOnly(TAG, "PingLocationAsPerAccuracyAndFrequencyViaMQTT  => User not logged in so do not ping.");
                return;
            }

            if (getDeviceIdentifier().equalsIgnoreCase("")) {
                FileLogger.logToFileOnly(TAG, "PingLocationAsPerAccuracyAndFrequencyViaMQTT  => Read_Phone_State Permission denied !!");
                return;
            }

            sessionId = AppCommon.getInstance().getSessionId();
            final String userName = UserSession.getInstance().getUserName(getApplicationContext());

            try {
                if (AppCommon.getInstance().getRiderLatitude() != null && AppCommon.getInstance().getRiderLongitude() != null
                        && (AppCommon.getInstance().getRiderLatitude().equals("0.0") || AppCommon.getInstance().getRiderLongitude().equals("0.0"))) {
                    FileLogger.logToFileOnly(TAG, "GPRS - Do Not Call PingLocationToServer() as Rider Lat : " + AppCommon.getInstance().getRiderLatitude() + ", Long: " + AppCommon.getInstance().getRiderLongitude());
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            String checkedInText = "0";
            try {
                if (AppCommon.getInstance() != null && AppCommon.getInstance().isCheckedIn(getApplicationContext())) {
                    DebugLog.log(TAG, "GPRSService - User is checked in send in ping call.", 2);
                    checkedInText = "1";
                } else {
                    if (AppCommon.getInstance() == null) {
                        FileLogger.logToFileOnly(TAG, "GPRS - User is not checked in commondata instance is null.");
                    } else {
                        FileLogger.logToFileOnly(TAG, "GPRS - User is not Checked-In.");
                    }

                    checkedInText = "0";
                }
            } catch (Exception e) {
                e.printStackTrace();
                FileLogger.logToFileOnly(TAG, "GPRS - Exception User is not Checked-In.");
                checkedInText = "0";
            }

            // User is logged in so proceed further.
            String deviceIMEI = AppCommon.getInstance().readStringOrImei(getApplicationContext(), "DeviceIMEI", "NONE");

            try {

                AppCommon.getInstance().readStringPrefWithDefault(getApplicationContext(), "offline_start_time", "0");
                AppCommon.getInstance().readIntPref(getApplicationContext(), "offline_ping_count", 0);

            } catch (Exception e) {
                e.printStackTrace();
            }

            String loadedSessionId = "";
            try{
                loadedSessionId = AppCommon.getInstance().loadSessionId(getApplicationContext());
            }catch (Exception e){
                e.printStackTrace();
            }

            String appVersion = "";

            try{
                appVersion = AppCommon.getInstance().getAppVersion(getApplicationContext());
            }catch (Exception e){
                e.printStackTrace();
            }

            String pingRequestData = null;
            try {
                if (AppCommon.getInstance().getRiderLatitude() != null && !AppCommon.getInstance().getRiderLatitude().equals("0")
                        && AppCommon.getInstance().getRiderLongitude() != null && !AppCommon.getInstance().getRiderLongitude().equals("0")) {
                    // Pipe-separated with 18 fields in this order: user name, IMEI, last sync
                    // time, latitude, longitude, speed, altitude, location source, session id,
                    // provider, elapsed realtime nanos, bearing, accuracy, app version, formatted
                    // timestamp, loaded session id, checked-in flag, order flag. Readers depend on
                    // the positions.
                    pingRequestData = userName + "|" + deviceIMEI + "|" + AppCommon.getInstance().getLastSyncTime()
                            + "|" + AppCommon.getInstance().getRiderLatitude() + "|" + AppCommon.getInstance().getRiderLongitude()
                            + "|" + AppCommon.getInstance().getSpeed() + "|" + AppCommon.getInstance().getAltitude()
                            + "|" + locationSource + "|" + sessionId + "|" + AppCommon.getInstance().getLocationProvider()
                            + "|" + AppCommon.getInstance().getElapsedRealtimeNanos() + "|" + AppCommon.getInstance().getBearing()
                            + "|" + AppCommon.getInstance().getAccuracy() + "|" + appVersion
                            + "|" + formatTimestamp(System.currentTimeMillis()).toString()
                            + "|" + loadedSessionId + "|" + checkedInText
                            + "|" + getOrderFlag();
                    FileLogger.logToFileOnly(TAG, "Alternate Ping location MQTT - Last Non Accurate one !!!");
                } else {
                    if (preferences == null)
                        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

                    String pref_lat = preferences.getString("latitude_toping", "0");
                    String pref_lng = preferences.getString("longitude_toping", "0");
                    String pref_location_provider = preferences.getString("location_provider_toping", "0");
                    String pref_elapsed_realtime_nanos = preferences.getString("elapsed_realtime_nanos_toping", "0");
                    String pref_speed = preferences.getString("speed_toping", "0");
                    String pref_bearing = preferences.getString("bearing_toping", "0");
                    String pref_accuracy = preferences.getString("accuracy_toping", "0");
                    String pref_alt = preferences.getString("alt_toping", "0");

                    if (pref_lat != null && !pref_lat.equals("0") && pref_lng != null && !pref_lng.equals("0")) {
                        // The fallback keeps the same 18-field order, taking the fix fields from
                        // the saved _toping preferences instead of AppCommon.
                        pingRequestData = userName + "|" + deviceIMEI + "|" + AppCommon.getInstance().getLastSyncTime()
                                + "|" + pref_lat + "|" + pref_lng
                                + "|" + pref_speed + "|" + pref_alt
                                + "|" + locationSource + "|" + sessionId + "|" + pref_location_provider
                                + "|" + pref_elapsed_realtime_nanos + "|" + pref_bearing
                                + "|" + pref_accuracy + "|" + appVersion
                                + "|" + formatTimestamp(System.currentTimeMillis()).toString()
                                + "|" + loadedSessionId + "|" + checkedInText
                                + "|" + getOrderFlag();
                        FileLogger.logToFileOnly(TAG, "Alternate Ping location - Last Non Accurate one !!! - Using Shared Preference");


                    } else {
                        FileLogger.logToFileOnly(TAG, "Ping location - I donot have previous location in shared preference so returning !!!");

                        return;
                    }
                }
            } catch (Exception e) {
                FileLogger.logToFileOnly(TAG, "Ping location - I donot have previous location so returning !!!");
                return;
            }

            if (pingRequestData == null) {
                DebugLog.log(TAG, "Could not ping request data is null.", 2);
                return;
            }

            // The MQTT helper is fetched and initialised lazily, and again whenever it reports it
            // is not connected, before every publish.
            if(mqttClient ==null){
                mqttClient = MqttHelper.getInstance();
                mqttClient.initialise();
                FileLogger.logToFileOnly(TAG,"MQTT DATA - "+mqttClient);
            }

            if(!mqttClient.isConnected()){
                FileLogger.logToFileOnly(TAG,"MQTT DATA - "+mqttClient.isConnected());
                mqttClient = MqttHelper.getInstance();
                mqttClient.initialise();
            }
            mqttClient.publish(pingRequestData);

        } catch (Exception e) {
            e.printStackTrace();
            FileLogger.logToFileOnly(TAG, "PingLocation parent exeption - " + e.toString());
        }
    }

    /**
     * Called by the ping timer just before each ping, so the source sent with a ping reflects
     * whether a fix had been saved by then.
     */
    public void updateLocationSource() {
        try {
            if (lastLocation != null) {
                locationSource = "2";
            } else {
                locationSource = "1";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Toasts need a looper thread, so the message is posted to the main looper. That lets the
     * timer and location paths call this from any thread.
     */
    public void showToast(final String message) {
        try {
            new Handler(getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    try {
                        Toast.makeText(getApplicationContext(), "" + message, Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Set at the start of pingLocationToServer and cleared on each early return, in both Retrofit
     * callbacks and in the outer catch. The MQTT ping does not use it.
     */
    boolean isPingInProgress = false;

    /**
     * Runs the first ping at once (delay 0), then one every time milliseconds. Timer.schedule with
     * a period keeps a fixed delay between runs. The timer is created only when pingTimer is null,
     * so a new serverFrequency takes effect only after stopTimers clears it.
     */
    public void startPingTimer(int time) {
        if (pingTimer == null) {
            pingTimer = new Timer();
            pingTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    try {
                        // The Timer thread does no ping work itself. Each tick is posted to the
                        // main looper, so updateLocationSource and the chosen ping run on the main
                        // thread one after another.
                        if (!(getApplicationContext().getMainLooper() == null)) {
                            try {
                                new Handler(getApplicationContext().getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            updateLocationSource();
                                            if (pingViaMqtt == 1) {
                                                pingLocationViaMqtt();
                                            } else
                                                pingLocationToServer();
                                        } catch (Exception e) {
                                            try {
                                                e.printStackTrace();
                                            } catch (Exception e2) {
                                                e2.printStackTrace();
                                                FileLogger.logToFileOnly(TAG, "GPRSService exp 3 = " + e2.toString());
                                            }
                                        }
                                    }
                                });
                            } catch (Exception e1) {
                                e1.printStackTrace();
                                FileLogger.logToFileOnly(TAG, "GPRSService exp 2 = " + e1.toString());
                            }
                        }
                    } catch (Exception e1) {
                        e1.printStackTrace();
                        FileLogger.logToFileOnly(TAG, "GPRSService exp 1 = " + e1.toString());
                    }
                }
            }, 0, time);
        }
    }

    /**
     * Fetches the current FCM token and hands it on to sendTokenRequest. On fetch failure, a null
     * token or an exception here, tokenInProcess is cleared with no request sent.
     */
    public void fetchFcmToken() {
        try {
            // Initialize Preference
            if (preferences == null)
                preferences = PreferenceHelper.getPreferences(getApplicationContext());

            FirebaseMessaging.getInstance().getToken().addOnCompleteListener(AsyncTask.THREAD_POOL_EXECUTOR, new OnCompleteListener<String>() {
                @Override
                public void onComplete(Task<String> task) {
                    if (!task.isSuccessful()) {
                        FileLogger.logToFileOnly(TAG, "Fetching FCM registration token failed: " + task.getException());
                        tokenInProcess = false;
                        return;
                    }

                    // Get new FCM registration token
                    String token = task.getResult();
                    DebugLog.log(TAG, "FCM Registration Token **** :" + (token == null ? "null" : "[hidden]"), 2);
                    FileLogger.logToFileOnly(TAG, "GPRS - FCM Registration Token **** :" + (token == null ? "null" : "[hidden]"));

                    // The stored token is AddressResolver.decodeToken applied to the fetched
                    // token. If decoding throws, the fetched token is stored unchanged; a null
                    // token removes the key.
                    if (token != null) {
                        if (!token.isEmpty()) {
                            try {
                                token = AddressResolver.decodeToken(getApplicationContext(), token);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    preferences.edit().putString("deviceToken", token).apply();
                    preferences.edit().commit();

                    // The sent token is AddressResolver.encodeToken applied to the stored value.
                    // If encoding throws, the stored value is sent as it is.
                    if (token != null) {
                        if (!token.isEmpty()) {
                            try {
                                token = AddressResolver.encodeToken(getApplicationContext(), token);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        sendTokenRequest(UserSession.getInstance().getUserName(getApplicationContext()), token, AppCommon.getInstance().getAppVersion(getApplicationContext()));
                    } else {
                        tokenInProcess = false;
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            tokenInProcess = false;
            FileLogger.logMessage("GPRS - 3 Exception while sending token " + e.toString());
        }
    }

    /**
     * Fixed-rate timer with period defaultServerFrequency and first run at once. Unlike the ping
     * timer, its work runs directly on the Timer thread, not on the main looper. It is created
     * only when mobileDataTimer is null.
     */
    public void startMobileDataTimer() {
        if (mobileDataTimer == null) {
            mobileDataTimer = new Timer();
            mobileDataTimer.scheduleAtFixedRate(new TimerTask() {
                @Override

                public void run() {
                    try {
                        // A null AppCommon instance skips the not-checked-in branch, so the
                        // offline check and the popup broadcast still run.
                        if (!(AppCommon.getInstance() == null) && !AppCommon.getInstance().isCheckedIn(getApplicationContext())) { //This is only for checked in users
                            DebugLog.log(TAG, "GPRSService - User is not checked in, hence do not check for mobile data.", 2);
                        } else {
                            checkOfflineTimeout();

                            try {
                                // Checked-in users get this broadcast on every tick, with an empty
                                // bundle.
                                Intent intent = new Intent("grab.com.thegrabapp.SHOW_40Min_POPUP");
                                Bundle bundle = new Bundle();
                                intent.putExtras(bundle);
                                localBroadcastManager.send(intent);
                                DebugLog.log(TAG, "SHOW_40Min_POPUP broadcast sent from GPRSService", 2);
                            } catch (Exception e2) {
                                e2.printStackTrace();
                            }
                        }
                        // Runs on every tick, checked in or not. checkInternetConnection itself
                        // returns for logged-out users.
                        try {
                            checkInternetConnection();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 0, defaultServerFrequency);
        }
    }

    /**
     * Only pingTimer and mobileDataTimer are set to null, and the start methods need that to
     * create new timers.
     */
    void stopTimers() {
        try {
            FileLogger.logToFileOnly(TAG, "GPRSService StopTimer() called ");
            // Stop Ping Timer
            if (pingTimer != null) {
                pingTimer.cancel();
                pingTimer = null;
            }

            // Stop Mobile Data Timer
            if (mobileDataTimer != null) {
                mobileDataTimer.cancel();
                mobileDataTimer = null;
            }

            if (retryTimer != null)
                retryTimer.cancel();

            if (offlineTimer != null)
                offlineTimer.cancel();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Registers this service with the platform network and GPS providers and feeds their
     * last-known fixes through handleLocation. It returns the GPS last-known fix, which may be
     * null, or null when a provider is off or permission is missing.
     */
    public Location startLocationTracking() {
        try {
            locationManager = (LocationManager) getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
            List<String> list = locationManager.getAllProviders();
            for (String allProvidersString : list) {
                FileLogger.logToFileOnly(TAG, "onCreate All provider " + allProvidersString);
            }
            // getting GPS status
            boolean isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

            // getting network status
            boolean isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            // Both providers must be enabled. If either is off, nothing is registered and
            // providersEnabled keeps its previous value.
            if (!isGPSEnabled || !isNetworkEnabled) {
                FileLogger.logToFileOnly(TAG, "isGPSEnabled is active: " + isGPSEnabled + ", isNetworkEnabled is active: " + isNetworkEnabled);
                return null;
            } else {
                providersEnabled = true;
            }
            // First get location from Network Provider

            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return null;
            }
            if (isNetworkEnabled) {
                // Updates come at least locationIntervalMillis apart and only after 10 metres of
                // movement. Because initialiseData updates locationIntervalMillis only after
                // calling this method, each call uses the value from the previous run, or 60000 on
                // the first.
                locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, locationIntervalMillis, 10, this);
                FileLogger.logToFileOnly(TAG, "Network");

                if (locationManager != null) {
                    providerLocation = locationManager
                            .getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                    if (providerLocation != null) {
                        // A last-known fix with a zero coordinate is logged and not passed on,
                        // which matches the check in handleLocation.
                        if (isLocationZero(providerLocation)) {
                            FileLogger.logToFileOnly(TAG, "Network Provider " + "last location is zero " + providerLocation.getLatitude() + " " + providerLocation.getLongitude() + " " + providerLocation.getAccuracy());
                        } else {
                            lastLatitude = providerLocation.getLatitude();
                            lastLongitude = providerLocation.getLongitude();
                            handleLocation(providerLocation, 2);
                            FileLogger.logToFileOnly(TAG, "Network Provider " + "last location " + lastLatitude + " " + lastLongitude + " " + providerLocation.getAccuracy());
                        }
                    }
                }

            }

            // if GPS Enabled get lat/long using GPS Services
            if (isGPSEnabled) {
                if (locationManager != null) {
                    locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, locationIntervalMillis, 10, this);
                    FileLogger.logToFileOnly(TAG, "GPS Enabled" + locationManager + " bestProvider = " + LocationManager.GPS_PROVIDER);

                    if (locationManager != null) {
                        providerLocation = locationManager
                                .getLastKnownLocation(LocationManager.GPS_PROVIDER);
                        if (providerLocation != null) {
                            if (isLocationZero(providerLocation)) {
                                FileLogger.logToFileOnly(TAG, "GPS Provider " + "last location is zero " + providerLocation.getLatitude() + " " + providerLocation.getLongitude() + " " + providerLocation.getAccuracy());
                            } else {
                                lastLatitude = providerLocation.getLatitude();
                                lastLongitude = providerLocation.getLongitude();
                                handleLocation(providerLocation, 3);
                                FileLogger.logToFileOnly(TAG, "GPS Provider " + "last location " + lastLatitude + " " + lastLongitude + " " + providerLocation.getAccuracy());
                            }
                        } else {
                            FileLogger.logToFileOnly(TAG, "GPS Provider " + "last location " + providerLocation);
                        }
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return providerLocation;
    }


    /**
     * onCreate calls this with 1 and each onStartCommand with 2, so it runs at least twice on the
     * first start. Null checks keep the callback, the handler thread, the timers and the call
     * listener single, while the preferences are read again on every call.
     */
    public void initialiseData(int calledFrom) {
        try {
            FileLogger.logToFileOnly(TAG, "GPRSService initialiseData = " + calledFrom);
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                DebugLog.log(TAG, "GpsStatus not set", 2);
                return;
            }

            // The client is recreated on every call, but locationCallback is kept, so
            // removeLocationUpdates and onDestroy remove the same callback instance that
            // requestLocationUpdates registered.
            fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);

            if (locationCallback == null) {
                locationCallback = new LocationCallback() {
                    @Override
                    public void onLocationResult(LocationResult locationResult) {
                        super.onLocationResult(locationResult);
                        // Fused results enter handleLocation with calledFrom 1; a null last
                        // location is absorbed by its catch.
                        handleLocation(locationResult.getLastLocation(), 1);
                    }
                };
            }

            requestLastLocation();
            try {
                startLocationTracking();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (handler == null) {
                // The handler thread and its handler are created once and reused across calls;
                // onDestroy clears the handler's callbacks and quits the thread.
                if (handlerThread == null) {
                    handlerThread = new HandlerThread(TAG);
                    handlerThread.start();
                }
                handler = new Handler(handlerThread.getLooper());
            }

            preferences = PreferenceHelper.getPreferences(getApplicationContext());

            // Preference values replace the static defaults: accuracy is in metres and both
            // frequencies are in milliseconds. buildLocationRequest runs after this read, so a
            // request built on the first call uses the configured frequency.
            accuracyLimit = preferences.getInt("accuracy", 1000);
            frequency = preferences.getInt("frequency", 60000);
            serverFrequency = preferences.getInt("serverfrequency", 60000);
            pingViaMqtt = preferences.getInt("pingLocationViaMqtt", 0);
            buildLocationRequest();
            // EventBus throws if the same subscriber is registered twice, and this method runs
            // more than once.
            if (!eventBus.isRegistered(this))
                eventBus.register(this);

            localBroadcastManager = LocalBroadcastHelper.getInstance(this);
            secondaryBroadcastManager = LocalBroadcastHelper.getInstance(this);

            // From here on, platform provider registrations use the configured frequency; earlier
            // ones in this call used the previous value.
            locationIntervalMillis = frequency;
            savedLongitude = 0d;
            savedLatitude = 0d;

            mqttClient = MqttHelper.getInstance();
            // The ping timer starts after the preference read, so its first period is the
            // configured serverFrequency.
            startPingTimer(serverFrequency);
            // Its first run is immediate and uses preferences and localBroadcastManager through
            // checkOfflineTimeout, so this call must stay after both are assigned above.
            startMobileDataTimer();
            try {
                if (phoneStateListener == null)
                    phoneStateListener = new CallStateListener();

                TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                // Has its own catch, so a failure to listen for call state does not undo the setup
                // above.
                telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
            FileLogger.logToFileOnly(TAG, "Exception GPRSService: " + e.toString());
        }
    }

    /**
     * Prefers newer and more accurate fixes. Accuracy is the reported radius, so a smaller value
     * is better. For example, a fix 30 seconds newer with accuracy 50 against 20 has delta 30: it
     * is less accurate but not by more than 200, so it wins only when the provider matches.
     */
    protected boolean isBetterLocation(Location location, Location currentBestLocation) {
        if (currentBestLocation == null) {
            return true;
        }

        long timeDelta = location.getTime() - currentBestLocation.getTime();
        // More than two minutes newer wins outright, and more than two minutes older loses,
        // whatever the accuracy.
        boolean isSignificantlyNewer = timeDelta > 2 * 60 * 1000;
        boolean isSignificantlyOlder = timeDelta < -2 * 60 * 1000;
        boolean isNewer = timeDelta > 0;

        if (isSignificantlyNewer) {
            DebugLog.log("Location", "Is isSignificantlyNewer true", 2);
            return true;
        }

        if (isSignificantlyOlder) {
            DebugLog.log("Location", "Is isSignificantlyOlder false", 2);
            return false;
        }

        // The accuracy difference is cut to whole metres, so a fix only 0.5 m worse has delta 0
        // and counts as not less accurate.
        int accuracyDelta = (int) (location.getAccuracy() - currentBestLocation.getAccuracy());
        boolean isLessAccurate = accuracyDelta > 0;
        boolean isMoreAccurate = accuracyDelta < 0;
        boolean isSignificantlyLessAccurate = accuracyDelta > 200;

        boolean isFromSameProvider = isSameProvider(location.getProvider(),
                currentBestLocation.getProvider());

        // More accurate wins at any age within two minutes, so a slightly older but tighter fix
        // can replace the current one.
        if (isMoreAccurate) {
            DebugLog.log("Location", "Is isMoreAccurate true", 2);
            return true;
        } else if (isNewer && !isLessAccurate) {
            DebugLog.log("Location", "isNewer && !isLessAccurate", 2);
            return true;
        } else if (isNewer && !isSignificantlyLessAccurate && isFromSameProvider) {
            DebugLog.log("Location", "isNewer && !isSignificantlyLessAccurate && isFromSameProvider " + location.getProvider(), 2);
            return true;
        }

        DebugLog.log("Location", "false returned", 2);
        return false;
    }

    /**
     * Null, or a latitude or longitude exactly 0, counts as zero. For example (0.0, 77.6) is
     * rejected, and so is a null fix.
     */
    public boolean isLocationZero(Location location) {
        try {
            if (location != null) {
                if (location.getLatitude() == 0 || location.getLongitude() == 0)
                    return true;
                else return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            FileLogger.logMessage("isLocationIsZero() catch -> " + e.toString());
            return true;
        }
        return true;
    }

    /**
     * Removes the fused updates, records that the service should no longer run, and stops it. If
     * the permission is gone it records that it should still run, so onUnbind may promote it to
     * the foreground.
     */
    public void removeLocationUpdates() {
        FileLogger.logToFileOnly(TAG, "Removing location updates");
        try {
            fusedLocationClient.removeLocationUpdates(locationCallback);
            ServiceStateHelper.setRequestedToRun(this, false);
            stopSelf();
        } catch (SecurityException unlikely) {
            ServiceStateHelper.setRequestedToRun(this, true);
            FileLogger.logToFileOnly(TAG, "Lost location permission. Could not remove updates. " + unlikely);
        }
    }

    /**
     * Records that the service should run and starts it with startService, so it stays alive after
     * clients unbind, then requests fused updates on the calling thread's looper. If
     * initialiseData has not run, fusedLocationClient is null and the resulting exception is only
     * logged.
     */
    public void requestLocationUpdates() {
        FileLogger.logToFileOnly(TAG, "Requesting location updates");
        try {
            ServiceStateHelper.setRequestedToRun(this, true);
            startService(new Intent(getApplicationContext(), GPRSService.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            fusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.myLooper());
        } catch (SecurityException unlikely) {
            ServiceStateHelper.setRequestedToRun(this, false);
            FileLogger.logToFileOnly(TAG, "Lost location permission. Could not request updates. " + unlikely);
        } catch (Exception e) {
            e.printStackTrace();
            FileLogger.logToFileOnly(TAG, "Lost location permission. Could not request updates. " + e);
        }
    }

    /**
     * Scans the running services for this class and reports whether it is in the foreground. On
     * newer Android versions getRunningServices lists only the caller's own services, which is
     * enough here.
     */
    public boolean isServiceForeground(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (getClass().getName().equals(service.service.getClassName())) {
                if (service.foreground) {
                    return true;
                }
            }
        }
        return false;
    }

    public class LocalBinder extends Binder {
        public GPRSService getService() {
            return GPRSService.this;
        }
    }

    /**
     * EventBus needs at least one subscriber method to register this class. This method receives
     * every Integer posted on the default bus, including the 66 and 77 events that the ping
     * callbacks post, and ignores them.
     */
    @Subscribe
    public void onEvent(Integer value) {
    }

    /**
     * Removes this service's registrations with both platform providers. It needs the same
     * permission check as the request, and it does nothing when startLocationTracking never set
     * locationManager.
     */
    public void removeProviderUpdates() {
        try {
            if (locationManager != null) {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                locationManager.removeUpdates(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On O and above, a bound client takes the service out of the foreground and removes its
     * notification. onUnbind brings it back once the last client leaves.
     */
    @Override
    public IBinder onBind(Intent intent) {
        try {
            FileLogger.logToFileOnly(TAG, "GPRSService in onBind()");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                stopForeground(true);
            }
            changingConfiguration = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return binder;
    }

    /**
     * Marks a configuration change so that onUnbind does not promote the service to the foreground
     * during it.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        changingConfiguration = true;
    }

    /**
     * The channel is created before startForeground, because on O and above the notification needs
     * its channel to exist. serviceRunning is set only after initialiseData returns.
     */
    @Override
    public void onCreate() {
        try {
            FileLogger.logToFileOnly(TAG, "GPRSService Service started onCreate");
            notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            checkOutManager = new AnnouncementHelper();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel mChannel = new NotificationChannel("CHANNEL_ID_GPRS_SERVICES", "GPSService", NotificationManager.IMPORTANCE_LOW);
                try {
                    mChannel.setSound(null, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                notificationManager.createNotificationChannel(mChannel);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForeground(1002, buildNotification());
            }
            initialiseData(1);
            serviceRunning = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Order: clear handler work, leave the foreground, unregister from EventBus, stop the timers,
     * drop the saved fixes, remove the platform and fused updates, stop call listening, then clear
     * serviceRunning. An exception at any step skips the steps after it.
     */
    @Override
    public void onDestroy() {
        try {
            FileLogger.logToFileOnly(TAG, "GPRSService onDestroy() called 1");
            handler.removeCallbacksAndMessages(null);
            handlerThread.quit();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                stopForeground(true);
                changingConfiguration = false;
            }
            if (eventBus.isRegistered(this))
                eventBus.unregister(this);

            stopTimers();
            lastLocation = null;
            pingLocation = null;
            removeProviderUpdates();
            fusedLocationClient.removeLocationUpdates(locationCallback);
            ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
            serviceRunning = false;
            FileLogger.logToFileOnly(TAG, "GPRSService onDestroy() called");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        // Platform provider fixes enter handleLocation with calledFrom 4.
        handleLocation(location, 4);
    }


    @Override
    public void onProviderDisabled(String arg0) {
        FileLogger.logToFileOnly(TAG, "onProviderDisabled = " + arg0);

    }

    @Override
    public void onProviderEnabled(String arg0) {
        FileLogger.logToFileOnly(TAG, "onProviderEnabled = " + arg0);

    }

    /**
     * Rebinding does the same as onBind: it leaves the foreground and clears the
     * configuration-change flag.
     */
    @Override
    public void onRebind(Intent intent) {
        try {
            FileLogger.logToFileOnly(TAG, "GPRSService in onRebind()");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                stopForeground(true);
            }
            changingConfiguration = false;
            super.onRebind(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A start carrying the notification extra removes updates and stops the service. Every start
     * then runs initialiseData. START_NOT_STICKY means the system does not recreate the service
     * after killing it.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            FileLogger.logToFileOnly(TAG, "GPRSService Service started");
            if (intent != null) {
                boolean startedFromNotification = intent.getBooleanExtra("com.pridatro.drarotro.GPRS.GPRSService.started_from_notification",
                        false);
                FileLogger.logToFileOnly(TAG, "GPRSService Service started");
                if (startedFromNotification) {
                    removeLocationUpdates();
                    stopSelf();
                }
            }
            initialiseData(2);
        } catch (Exception e) {
            e.printStackTrace();
            FileLogger.logToFileOnly(TAG, "Exception Service started onStartCommand" + e.toString());
        }
        return Service.START_NOT_STICKY;
    }

    @Override
    public void onStatusChanged(String arg0, int arg1, Bundle arg2) {
        FileLogger.logToFileOnly(TAG, "onStatusChanged = " + arg0);

    }

    /**
     * Returning true makes the system call onRebind, not onBind, when a client binds again. The
     * service is promoted only when it was requested to run and is not in a configuration change.
     */
    @Override
    public boolean onUnbind(Intent intent) {
        try {
            FileLogger.logToFileOnly(TAG, "GPRSService Last client unbound from service");
            if (!changingConfiguration && ServiceStateHelper.isRequestedToRun(this)) {
                FileLogger.logToFileOnly(TAG, "Starting foreground service");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    startForeground(1002, buildNotification());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Needs lastLocation to be non-null; otherwise the first dereference throws and nothing is
     * stored. It runs the mock check first, then broadcasts the coordinates, copies the fix into
     * AppCommon, and writes the _toping preferences that both pings fall back to.
     */
    public void saveLocationData() {
        try {
            handleMockLocation(lastLocation);
            savedLatitude = lastLocation.getLatitude();
            savedLongitude = lastLocation.getLongitude();

            Intent intent = new Intent(locationAction);
            intent.putExtra("latitude", savedLatitude);
            intent.putExtra("longitude", savedLongitude);
            if (localBroadcastManager == null) {
                localBroadcastManager = LocalBroadcastHelper.getInstance(this);
            }
            localBroadcastManager.send(intent);

            // lat long available
            DebugLog.setLevel(2);
            DebugLog.log(TAG, "lat " + savedLatitude + " long " + savedLongitude, 2);
            AppCommon.setLastLocation(lastLocation);

            // AppCommon stores each value as String.valueOf, so a coordinate reads back as, say,
            // "12.9716", and the ping methods compare these strings against "0" and "0.0".
            AppCommon.getInstance().setRiderLatitude(String.valueOf(savedLatitude));
            AppCommon.getInstance().setRiderLongitude(String.valueOf(savedLongitude));
            AppCommon.getInstance().setLocationProvider(String.valueOf(lastLocation.getProvider()));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                AppCommon.getInstance().setElapsedRealtimeNanos(String.valueOf(lastLocation.getElapsedRealtimeNanos()));
            }
            AppCommon.getInstance().setAltitude(String.valueOf(lastLocation.getAltitude()));
            AppCommon.getInstance().setSpeed(String.valueOf(lastLocation.getSpeed()));
            AppCommon.getInstance().setBearing(String.valueOf(lastLocation.getBearing()));
            AppCommon.getInstance().setAccuracy(String.valueOf(lastLocation.getAccuracy()));

            if (preferences == null)
                preferences = PreferenceHelper.getPreferences(getApplicationContext());

            SharedPreferences.Editor editor = preferences.edit();

            editor.putString("latitude_toping", String.valueOf(savedLatitude));
            editor.putString("longitude_toping", String.valueOf(savedLongitude));
            editor.putString("location_provider_toping", String.valueOf(lastLocation.getProvider()));
            editor.putString("elapsed_realtime_nanos_toping", String.valueOf(lastLocation.getElapsedRealtimeNanos()));
            editor.putString("alt_toping", String.valueOf(lastLocation.getAltitude()));
            editor.putString("speed_toping", String.valueOf(lastLocation.getSpeed()));
            editor.putString("bearing_toping", String.valueOf(lastLocation.getBearing()));
            editor.putString("accuracy_toping", String.valueOf(lastLocation.getAccuracy()));

            // commit after apply writes the same edits synchronously, so the preferences are on
            // disk before the method returns.
            editor.apply();
            editor.commit();

            DebugLog.log(TAG, "mLastLocation.getAccuracy() -> " + lastLocation.getAccuracy(), 2);
            DebugLog.log(TAG, "mLastLocation.getSpeed() -> " + lastLocation.getSpeed(), 2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true for a mocked fix whether or not a checkout starts. Below API 18 it uses the
     * device's mock setting instead of the fix. A checked-in user gets the mock checkout source, a
     * checkout, a stopped ringer and a toast; a user who is not checked in only gets the log line.
     */
    public boolean handleMockLocation(Location pLocation) {
        boolean isMockedLocation = false;
        try {
            if (Build.VERSION.SDK_INT < 18) {
                isMockedLocation = isMockLocationSettingEnabled(getApplicationContext());
            } else {
                if (pLocation != null)
                    isMockedLocation = isLocationMock(pLocation);
                else
                    isMockedLocation = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            isMockedLocation = false;
        }
        if (isMockedLocation) {
            try {
                FileLogger.logToFileOnly(TAG, "Mock Checkout from service called from gprsservice");
                if (!(AppCommon.getInstance() == null) && !AppCommon.getInstance().isCheckedIn(getApplicationContext())) {
                    FileLogger.logToFileOnly(TAG, "GPRSService - User is not checked in, Mock Checkout not allowed.");
                    return true;
                }

                try {
                    AppCommon.getInstance().setCheckoutSource(getApplicationContext(), AppCommon.mockCheckoutSource);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                startCheckOutService();
                AppCommon.getInstance().stopRinger();
                showToast(AppCommon.mockLocationMessage);
                FileLogger.logToFileOnly(TAG, "Checkout from service called from gprsservice");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (isMockedLocation)
            FileLogger.logToFileOnly(TAG, " isMockedLocation = " + isMockedLocation + " and isMockedLocationAppInstalled = " + false);

        if (isMockedLocation)
            return true;
        else return false;
    }

    /**
     * Runs on each mobile-data tick for checked-in users. The existing comment marks
     * riderConnectionState 66 as offline. With RIDER_OFFLINE_TIME_START at T and the sync time at
     * T+960000 ms, the 16-minute gap passes the 900000 ms limit, so the offline value is stored,
     * the broadcast is sent and the ringer plays.
     */
    public void checkOfflineTimeout() {
        try {
            if (AppCommon.getInstance().isCheckedIn(getApplicationContext())) //This is only for checked in users
            {
                if (AppCommon.riderConnectionState == 66) { //66 means, rider is offline
                    long offlineStartTime = preferences.getLong("RIDER_OFFLINE_TIME_START", 0);
                    long timeNow = AppCommon.getInstance().getLastSyncTime();
                    // A start time of 0 means no offline period is being timed, so nothing happens
                    // until a non-zero start is stored.
                    if (offlineStartTime != 0) {
                        long aDiff = timeNow - offlineStartTime;
                        if (aDiff >= 900000L) { //If 15 min over and rider is offline, show dialog popup
                            FileLogger.logToFileOnly(TAG, "15 min over and rider is offline, hence send broadcast to show dialog popup!!");
                            preferences.edit().putInt("RIDER_ONLINE_VALUE", AppCommon.riderOfflineValue).apply();
                            preferences.edit().commit();

                            Intent intent = new Intent("grab.com.thegrabapp.OFFLINE_FROM_15_MIN");
                            localBroadcastManager.send(intent);

                            if (!(AppCommon.getInstance() == null) && !AppCommon.getInstance().isCheckedIn(getApplicationContext())) { //This is only for checked in users
                                FileLogger.logToFileOnly(TAG, "User is not checked in return, hence dont vibrate (15 min No Internet popup) !!!");
                            } else {
                                AppCommon.getInstance().playRingAndVibrate(getApplicationContext());
                            }

                            // Resetting the start to 0 makes the popup fire once per offline
                            // period, until a new start time is written.
                            preferences.edit().putLong("RIDER_OFFLINE_TIME_START", 0).apply();
                            preferences.edit().commit();
                        } else {
                            FileLogger.logToFileOnly(TAG, "15 min over - else, aDiff : " + aDiff);
                        }
                    }
                } else {
                    // While the rider is not in the offline state, each tick stores the online
                    // value in RIDER_ONLINE_VALUE.
                    FileLogger.logToFileOnly(TAG, "CheckInternetIn15Minutes() timer running, Rider is ONLINE, do nothing");
                    preferences.edit().putInt("RIDER_ONLINE_VALUE", AppCommon.riderOnlineValue).apply();
                    preferences.edit().commit();
                }
            } else {
                FileLogger.logToFileOnly(TAG, "Inside Timer for InternetIn15Minutes running --> User is not checkedIn, do nothing.");
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Returns the current clock time from a Calendar as dd-MM-yyyy HH:mm:ss in the fixed time zone
     * set below, or null if formatting throws. The MQTT payload carries it as its timestamp field.
     */
    public String formatTimestamp(long pTime) {
        String format = null;
        try {
            SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.US);
            df.setTimeZone(TimeZone.getTimeZone("Asia/Kolkata"));

            format = df.format(Long.valueOf(Calendar.getInstance(df.getTimeZone()).getTimeInMillis()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return format;
    }
}
