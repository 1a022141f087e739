/*
 * Shows a rider's joining and referral bonus figures in two tabbed pages, loaded through a
 * two-step chain of background requests. BonusStatusTask runs fetchBonusStatuses. Only when that
 * call succeeds does it store the result in AppCommon and start BonusDataTask, which runs
 * fetchBonusDetails and then fills the pager, amount and title views. Each fetch method records
 * its outcome in a state field and a message field, which the task's onPostExecute reads
 * afterwards; a failed state opens a retry dialog that restarts the failed step. For a logged-in,
 * checked-in rider, onResume checks out the rider when automatic date/time is off or airplane mode
 * is on, and an EventBus subscriber does the same for airplane mode.
 */
package com.pridatro.drarotro.Bonus.Activity;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pridatro.drarotro.Activity.BaseActivity;
import com.pridatro.drarotro.Activity.CheckIn;
import com.pridatro.drarotro.R;
import com.pridatro.drarotro.Timer.TimerService;

import broadcast.LocalBroadcastHelper;
import app.common.AppCommon;
import app.common.DebugLog;
import app.common.HmacSigner;
import app.device.UserSession;
import app.log.FileLogger;
import app.network.CertPinnedClient;
import preference.PreferenceHelper;
import app.request.JsonRequestDataCreator;
import pager.BonusPagerAdapter;
import bonus.response.BonusListResponse;
import bonus.response.BonusResponse;
import errors.ViewUtils;
import referral.JoiningBonusFragment;
import referral.ReferralBonusFragment;

import java.lang.reflect.Type;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Response;

/**
 * onTransferRequested, from the referral fragment's balance-transfer callback, re-runs the
 * status-then-details chain from its first step.
 */
public class BonusActivity extends BaseActivity implements JoiningBonusFragment.OnFragmentInteractionListener, JoiningBonusFragment.OnJoiningListener
,ReferralBonusFragment.OnFragmentInteractionListener,ReferralBonusFragment.BalanceTransferListener {

    String TAG = BonusActivity.class.getSimpleName();
    ViewPager viewPager;
    TabLayout tabLayout;
    FragmentPagerAdapter pagerAdapter;
    private final String[] tabTitles = {"JOINING", "REFERRAL"};
    TextView aboutTitle, rsTitle, rsAmount, bonusTitle, rsReferralTitle, rsReferralAmount, referralBonusTitle;
    ImageView refreshIcon, profileLogo;
    /**
     * Created in onCreate, registered for orderPlacedAction in onResume and unregistered in
     * onDestroy; on receipt it leaves the screen and posts 15 on the EventBus.
     */
    BroadcastReceiver airplaneReceiver;
    // Result codes of the bonus details call
    private final int codeIdle = 1;
    /**
     * Set when the server answers with anything but "success"; bonusDetails then still holds that
     * parsed error response.
     */
    private final int codeServerError = 2;
    /**
     * Set when the call fails with UnknownHostException or SocketTimeoutException, with the
     * internet-connection message; also passed as the log tag when the request data can't be
     * built.
     */
    private final int codeDateError = 3;
    /**
     * Set by the outer catch of fetchBonusDetails, reached when something before the network call
     * throws.
     */
    private final int codeTimeout = 4;
    /**
     * Set for any other exception during the call or parsing, including a null response body.
     */
    private final int codeUnknownError = 5;
    /**
     * The one details state that lets BonusDataTask fill the views instead of showing the retry
     * dialog.
     */
    private final int codeSuccess = 6;
    /**
     * Text shown in the details retry dialog; left empty when the request data can't be built.
     */
    private String bonusErrorMessage ="";
    /**
     * Starts as codeIdle, which BonusDataTask treats as a retry state until a fetch stores a
     * result.
     */
    private int bonusState = codeIdle;
    /**
     * Created on first use and shared by both tasks, so a dismiss from one task hides the dialog
     * the other showed.
     */
    private Dialog progressDialog;
    /**
     * Loaded only when a fetch needs to store an error description.
     */
    private SharedPreferences prefs;
    /**
     * Parsed details response; it is non-null after success and after a server error, and null
     * after exceptions.
     */
    private BonusResponse bonusDetails;
    // Result codes of the bonus status call
    private final int codeStatusPending = 7;
    /**
     * Set when the status response is not "success"; statusDetails is then cleared.
     */
    private final int codeStatusError = 8;
    /**
     * Set for UnknownHostException or SocketTimeoutException during the status call.
     */
    private final int codeStatusNoNetwork = 9;
    /**
     * Set when something before the status network call throws; statusDetails keeps its earlier
     * value in that case.
     */
    private final int codeStatusUnknown = 10;
    /**
     * Set for any other exception during the status call or parsing, including a null body.
     */
    private final int codeStatusCancelled = 11;
    /**
     * fetchBonusStatuses stores this value when the server reports "success". It is the one status
     * state for which BonusStatusTask goes on to BonusDataTask instead of the retry dialog.
     */
    private final int codeStatusRequestError = 12;
    private String statusErrorMessage = "";
    /**
     * Starts as codeStatusPending, a retry state for BonusStatusTask.
     */
    private int statusState = codeStatusPending;
    private BonusListResponse statusDetails;
    /**
     * Kept alongside retryDialog so ViewUtils.dismissDialog can close an open retry dialog before
     * a new one is built; nulled after a button press.
     */
    AlertDialog.Builder dialogBuilder = null;
    /**
     * Broadcast action the airplaneReceiver listens for; receiving it closes this screen.
     */
    String orderPlacedAction = "grab.com.thegrabapp.OrderPlaced";
    /**
     * The default EventBus; this activity subscribes to Integer events through onEvent and posts
     * 15 and 37 itself.
     */
    EventBus eventBus = EventBus.getDefault();
    boolean callPending = false;
    /**
     * These flags are set around each fetch in doInBackground. A second task of the same kind that
     * starts while a fetch is in progress therefore skips fetching, and onPostExecute skips result
     * handling while its flag is still set.
     */
    boolean isStatusCallRunning = false;
    boolean isBonusCallRunning = false;
    /**
     * The retry dialog currently shown, dismissed by either button or replaced by the next
     * showRetryDialog call.
     */
    AlertDialog retryDialog = null;
    LocalBroadcastHelper localBroadcastManager;

    /**
     * Opens CheckIn with FLAG_ACTIVITY_CLEAR_TOP, so if a CheckIn already exists in the task, the
     * activities above it are closed and it comes to the front; failures are only printed.
     */
    private void navigateToCheckIn() {
        try {
            FileLogger.logToFileOnly(TAG, "ActivityLog - RIDER CHECKED OUT MANUALLY - call ResetShiftTimeSharedPreferences()");
            Intent eligibleIntent = new Intent(this, CheckIn.class);
            eligibleIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(eligibleIntent);
            overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Below API 17 the value is read from Settings.System, and from API 17 on it is read from
     * Settings.Global, where the key moved. A missing value counts as 0 (off), and any exception
     * yields false.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private static boolean isAirplaneModeOn(Context context) {
        try {
            return Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 ? Settings.System.getInt(context.getContentResolver(),
                    Settings.System.AIRPLANE_MODE_ON, 0) != 0 : Settings.Global.getInt(context.getContentResolver(),
                    Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns true only when both automatic time and automatic time zone read exactly 1. For
     * example, time 1 with zone 0 gives false, and an unset key defaults to 0, which is also
     * false.
     */
    public boolean isAutoTimeEnabled() {
        boolean retVal = true;
        int isTimeAuto = 0;
        int isTimeZoneAuto = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            isTimeAuto = Settings.Global.getInt(getContentResolver()
                    , Settings.Global.AUTO_TIME, 0);
            isTimeZoneAuto = Settings.Global.getInt(getContentResolver()
                    , Settings.Global.AUTO_TIME_ZONE, 0);

            Log.d("Output17", "time " + isTimeAuto + " time_zone " + isTimeZoneAuto);
        } else {
            isTimeAuto = Settings.System.getInt(getContentResolver()
                    , Settings.System.AUTO_TIME, 0);
            isTimeZoneAuto = Settings.System.getInt(getContentResolver()
                    , Settings.System.AUTO_TIME_ZONE, 0);

            Log.d("Output16", "time " + isTimeAuto + " time_zone " + isTimeZoneAuto);
        }
        if ((isTimeAuto == 1) && (isTimeZoneAuto == 1)) {
            retVal = true;
        } else {
            retVal = false;
        }
        return retVal;
    }

    /**
     * Starts TimerService first if it is not active. Then, when automatic time is off, it toasts a
     * warning, checks the rider out and closes this screen with the slide-down animation.
     */
    public void checkDateTimeSettings() {
        if (!TimerService.isTimerActive()) {
            startTimerService();
        }
        if (!isAutoTimeEnabled()) {
            FileLogger.logMessage("RIDER CHECKED OUT due to improper date/time settings ");
            Toast.makeText(getApplicationContext(), "Please check your date & time settings", Toast.LENGTH_SHORT).show();
            AppCommon.getInstance().checkout(getApplicationContext());
            finish();
            overridePendingTransition(R.anim.push_down_in, R.anim.push_down_out);
        }
    }

    @Override
    public void onTransferRequested() {
        new BonusStatusTask().execute();
    }

    /**
     * First step of the load chain: shows the progress dialog, runs fetchBonusStatuses on the
     * worker thread, then either opens a status retry dialog or hands over to BonusDataTask.
     */
    class BonusStatusTask extends AsyncTask<Void, Void, Void> {

        public BonusStatusTask() {
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showTransactionProgressDialog(true, 1);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            callPending = false;
            // Another status fetch is still running, so this task returns without calling the
            // server and leaves the result to that fetch's task.
            if (isStatusCallRunning) {
                FileLogger.logToFileOnly(TAG, "StatusAsync mIsCallStatusAsync doin-> " + isStatusCallRunning);
                return null;
            }
            // fetchBonusStatuses catches Exception internally, so in those cases the flag is
            // cleared again before onPostExecute runs.
            isStatusCallRunning = true;
            fetchBonusStatuses();
            isStatusCallRunning = false;
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // While another status fetch still holds the flag, this result is not handled and no
            // dialog is opened or closed.
            if (isStatusCallRunning) {
                FileLogger.logToFileOnly(TAG, "StatusAsync mIsCallStatusAsync doin-> " + isStatusCallRunning);
                return;
            }

            // Any state other than codeStatusRequestError is treated as a failure; requestStatus
            // is true, so RETRY restarts this status step.
            if ((statusState == codeStatusPending)
                    || (statusState == codeStatusError)
                    || (statusState == codeStatusNoNetwork)
                    || (statusState == codeStatusCancelled)
                    || (statusState == codeStatusUnknown)) {

                        showRetryDialog(true, false, statusErrorMessage);
            } else
            {
                // Publishes the status list on AppCommon.rosterHelper before the details step
                // starts.
                AppCommon.getInstance().rosterHelper = statusDetails;
                new BonusDataTask().execute();

                showTransactionProgressDialog(false, 2);
            }
        }
    }
     /**
      * Second step of the load chain: shows the progress dialog, runs fetchBonusDetails on the
      * worker thread, then fills the pager and bonus views or opens a details retry dialog.
      */
     class BonusDataTask extends AsyncTask<Void, Void, Void> {

        public BonusDataTask() {
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showTransactionProgressDialog(true, 3);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            callPending = false;
            // Another details fetch is in progress, so this one skips the server call.
            if (isBonusCallRunning) {
                FileLogger.logToFileOnly(TAG, "BonusDataAsync mIsCallBonusDataAsync doin-> " + isBonusCallRunning);
                return null;
            }
            // fetchBonusDetails catches Exception internally, so in those cases the flag is reset
            // before onPostExecute reads it.
            isBonusCallRunning = true;
            fetchBonusDetails();
            isBonusCallRunning = false;
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Result handling is skipped while another details fetch still holds the flag.
            if (isBonusCallRunning) {
                FileLogger.logToFileOnly(TAG, "BonusDataAsync mIsCallBonusDataAsync onPost-> " + isBonusCallRunning);
                return;
            }
            // Every state other than codeSuccess leads to the retry dialog. requestStatus is false
            // and retrieveBookings is true, so RETRY reruns only this details step, not the status
            // call.
            if ((bonusState == codeIdle) || (bonusState == codeServerError) || (bonusState == codeDateError)
                    || (bonusState == codeTimeout) || (bonusState == codeUnknownError)) {
                showRetryDialog(false, true, bonusErrorMessage);
            } else
            {
                // The details are stored on AppCommon.orderListener first because updateBonusViews
                // reads them from there. setupViewPager runs before updateBonusViews because it
                // adds the tabs at indexes 0 and 1 that updateBonusViews labels.
                if(bonusDetails != null){
                    AppCommon.getInstance().orderListener=bonusDetails;
                    setupViewPager();
                    updateBonusViews();
                }else{
                    showRetryDialog(false, true, "Try again !!!");
                }
            }
            // Runs on every path past the early return, including the retry paths, so the spinner
            // closes behind the retry dialog.
            showTransactionProgressDialog(false, 4);
        }
    }
    /**
     * Performs the signed, blocking bonus-details request and records the outcome in bonusState,
     * bonusErrorMessage and bonusDetails, also returning the state code. Because it waits on the
     * network, it is called from BonusDataTask.doInBackground.
     */
    public int fetchBonusDetails() {
        int retval = codeIdle;
        String bonusDetailsServerResponse = "";
        try {
            String userId = UserSession.getInstance().getUserName(this);
            String sessionId = AppCommon.getInstance().loadSessionId(this);
            String imei = AppCommon.getInstance().readStringOrImei(this, "DeviceIMEI", "NONE");

            // The request body combines the user name, the last known latitude and longitude, the
            // last sync time, the app version, the device id read under DeviceIMEI, and the
            // session id.
            String bonusDetailsRequestData = JsonRequestDataCreator.getInstance().buildBonusDetailsRequest(userId,
                    AppCommon.getInstance().getLatitude(),AppCommon.getInstance().getLongitude(),
                    "" + AppCommon.getInstance().getLastSyncTime(), AppCommon.getInstance().getAppVersion(BonusActivity.this)
                    , imei,sessionId);
            // A null request body ends the attempt before any network call. The state goes back to
            // codeIdle with an empty message, so BonusDataTask shows a retry dialog with no text.
            if (bonusDetailsRequestData == null) {
                showTransactionProgressDialog(false, codeDateError);
                retval = bonusState = codeIdle;
                bonusErrorMessage = "";

                return retval;
            }

            // genericRoad is passed as the first argument of the API call. specificRoad is
            // combined with the request data by HmacSigner to produce the signature sent with it.
            String genericRoad = this.getResources().getString(R.string.generic_road);
            String specificRoad = this.getResources().getString(R.string.specific_road);
            String signature_string = HmacSigner.getInstance().sign(specificRoad, bonusDetailsRequestData);
            String contentType = AppCommon.getInstance().getContentType();
            String accept = AppCommon.getInstance().getAcceptHeader();
            String userAgent = AppCommon.getInstance().getWebviewUserAgent(BonusActivity.this);

            // call.execute() below is Retrofit's blocking form, so the response is handled inline
            // on this worker thread.
            Call<String> call = CertPinnedClient.getTimeoutInstance().getApi().getBonusDetails(genericRoad, signature_string,
                    contentType, accept, userAgent, bonusDetailsRequestData);
            try {
                retval = codeServerError;
                Response<String> response = call.execute();
                // For a non-2xx reply Retrofit's body() is null. Gson then returns null for the
                // null string, and the getResponse call below throws, which the inner catch
                // records as codeUnknownError.
                bonusDetailsServerResponse = response.body();

                FileLogger.logToFileOnly(TAG, "GetBonusDetailsServerCall RESPONSE DATA -> "
                        + bonusDetailsServerResponse);
                Gson gson = new Gson();
                Type type = new TypeToken<BonusResponse>() {
                }.getType();

                BonusResponse bonusDetailsResponse = gson.fromJson(bonusDetailsServerResponse, type);
                // Only an exact, case-sensitive "success" counts; a missing response field throws
                // and ends as codeUnknownError.
                if (bonusDetailsResponse.getResponse().equals("success")) {
                    retval = codeSuccess;
                    bonusErrorMessage = "";
                    bonusState = retval;
                    bonusDetails = bonusDetailsResponse;
                    return retval;
                } else {
                    // The error description is saved under BONUS_DETAILS_WITH_ERROR, the same key
                    // fetchBonusStatuses writes, so the last failure of either call is what stays
                    // stored.
                    String savedData = "";
                    if (prefs == null) {
                        prefs = PreferenceHelper.getPrefs(this);
                    }
                    savedData = bonusDetailsResponse.getErrorDesc();
                    prefs.edit().putString("BONUS_DETAILS_WITH_ERROR", savedData).apply();
                    prefs.edit().commit();

                    bonusErrorMessage = bonusDetailsResponse.getErrorDesc();
                    // bonusDetails keeps the error response here, but because bonusState is
                    // codeServerError, BonusDataTask still shows the retry dialog rather than the
                    // views.
                    bonusDetails = bonusDetailsResponse;
                    retval = codeServerError;
                    bonusState = codeServerError;

                    // When the error matches AppCommon.statusCode310, AppCommon forces a checkout.
                    // If the rider is no longer checked in afterwards, they are logged out of
                    // check-in and this screen finishes.
                    if (bonusDetailsResponse.getError().equalsIgnoreCase(AppCommon.statusCode310)) {
                        String msg = bonusDetailsResponse.getErrorDesc();
                        AppCommon.getInstance().forceCheckoutProcessOrder(bonusDetailsResponse.getError(), this, msg, 50);
                        if (AppCommon.getInstance() != null && !(AppCommon.getInstance().isCheckedIn(getApplicationContext()))) {
                            FileLogger.logToFileOnly("shifttime", "51 CheckOutIntentService - User is not checked in, hence do not make Checkout call");
                            AppCommon.getInstance().logoutFromCheckin(getApplicationContext(), 3);
                            finish();
                        }
                    }

                    return retval;
                }
            } catch (Exception e) {
                e.printStackTrace();
                FileLogger.logToFileOnly(TAG, "GetBonusDetailsServerCall RESPONSE FAILURE -> " + e.toString());
                // Host lookup failures and socket timeouts get the connection message under
                // codeDateError; any other failure gets codeUnknownError. Both paths clear
                // bonusDetails.
                if ((e instanceof UnknownHostException) || (e instanceof SocketTimeoutException)) {
                    bonusErrorMessage = "Please check your internet connection !!!";
                    retval = codeDateError;
                    bonusDetails = null;
                    bonusState = codeDateError;
                    return retval;
                } else {
                    bonusErrorMessage = "Unknown error !!!";
                    retval = codeUnknownError;
                    bonusDetails = null;
                    bonusState = codeUnknownError;
                    return retval;
                }
            }
        } catch (Exception e) {
            // Reached when reading the session, building or signing the request, or creating the
            // call throws, before any response exists.
            e.printStackTrace();
            bonusErrorMessage = "Please try again later.";
            retval = codeTimeout;
            bonusDetails = null;
            bonusState = codeTimeout;
            FileLogger.logToFileOnly(TAG, "GetBonusDetailsServerCall Main exception : " + e.toString());
            return retval;
        }
    }

    /**
     * Runs the same build, sign, execute and parse sequence as fetchBonusDetails for the bonus
     * status list, recording statusState, statusErrorMessage and statusDetails. Unlike that
     * method, it also toasts server errors and closes the screen on the forced-checkout error
     * code.
     */
    public int fetchBonusStatuses() {
        int retval = codeStatusPending;
        String statusResponseData = "";
        try {
            String userId = UserSession.getInstance().getUserName(this);
            String imei = AppCommon.getInstance().readStringOrImei(this, "DeviceIMEI", "NONE");

            String sessionId = AppCommon.getInstance().loadSessionId(this);

            String statusRequestData = JsonRequestDataCreator.getInstance().buildBonusStatusRequest(userId,
                    AppCommon.getInstance().getLatitude(), AppCommon.getInstance().getLongitude(),
                    "" + AppCommon.getInstance().getLastSyncTime(), AppCommon.getInstance().getAppVersion(BonusActivity.this)
                    , imei,sessionId);
            // Without request data there is nothing to send. The state stays codeStatusPending,
            // which BonusStatusTask shows with this message in its retry dialog.
            if (statusRequestData == null) {
                showTransactionProgressDialog(false, 3);
                retval = statusState = codeStatusPending;
                statusErrorMessage = "Cannot create status request data.Please try again later.";
                statusDetails = null;

                return retval;
            }

            String genericRoad = this.getResources().getString(R.string.generic_road);
            String specificRoad = this.getResources().getString(R.string.specific_road);
            String signature_string = HmacSigner.getInstance().sign(specificRoad, statusRequestData);
            String contentType = AppCommon.getInstance().getContentType();
            String accept = AppCommon.getInstance().getAcceptHeader();
            String userAgent = AppCommon.getInstance().getWebviewUserAgent(BonusActivity.this);

            Call<String> call = CertPinnedClient.getTimeoutInstance().getApi().getBonusStatuses(genericRoad, signature_string,
                    contentType, accept, userAgent,statusRequestData);
            try {
                retval = codeStatusPending;
                Response<String> response = call.execute();
                statusResponseData = response.body();

                FileLogger.logToFileOnly(TAG, "GetBonusStatusesServerCall RESPONSE DATA -> " + statusResponseData);
                Gson gson = new Gson();
                Type type = new TypeToken<BonusListResponse>() {
                }.getType();

                BonusListResponse statusResponse = gson.fromJson(statusResponseData, type);
                // A "success" response stores codeStatusRequestError, the value BonusStatusTask
                // checks before starting the details step.
                if (statusResponse.getResponse().equals("success")) {
                    retval = codeStatusRequestError;
                    statusErrorMessage = "";
                    statusState = retval;
                    statusDetails = statusResponse;
                    return retval;
                } else {
                    String savedData = "";
                    if (prefs == null) {
                        prefs = PreferenceHelper.getPrefs(this);
                     }
                    savedData = statusResponse.getErrorDesc();
                    prefs.edit().putString("BONUS_DETAILS_WITH_ERROR", savedData).apply();
                    prefs.edit().commit();

                    // showToast is used because this runs on the worker thread; it posts the toast
                    // to the main looper.
                    statusErrorMessage =statusResponse.getErrorDesc();
                    retval = codeStatusError;
                    statusDetails = null;
                    statusState = retval;
                    showToast(statusErrorMessage);

                    // For the statusCode310 error, AppCommon forces a checkout and the screen
                    // posts 37 and finishes either way. The branches differ only in calling
                    // logoutFromCheckin when the rider is no longer checked in.
                    if (statusResponse.getError().equalsIgnoreCase(AppCommon.statusCode310)) {
                        String msg = statusResponse.getErrorDesc();
                        AppCommon.getInstance().forceCheckoutProcessOrder(statusResponse.getError(), this, msg, 40);
                        if (AppCommon.getInstance() != null && !(AppCommon.getInstance().isCheckedIn(getApplicationContext()))) {
                            FileLogger.logToFileOnly("shifttime", "CheckOutIntentService - User is not checked in, hence do not make Checkout call");
                            AppCommon.getInstance().logoutFromCheckin(getApplicationContext(), 3);
                            eventBus.post(37);
                            finish();
                        } else {
                            eventBus.post(37);
                            finish();
                        }
                    }
                    return retval;
                }
            } catch (Exception e) {
                e.printStackTrace();
                FileLogger.logToFileOnly(TAG, "GetBonusStatusesServerCall RESPONSE FAILURE -> " + e.toString());
                // Network failures map to codeStatusNoNetwork and every other exception to
                // codeStatusCancelled; both clear statusDetails.
                if ((e instanceof UnknownHostException) || (e instanceof SocketTimeoutException)) {
                    statusErrorMessage = "Please check your internet connection !!!";
                    retval = codeStatusNoNetwork;
                    statusDetails = null;
                    statusState = retval;
                    return retval;
                } else {
                    statusErrorMessage = "Unknown error !!!";
                    retval = codeStatusCancelled;
                    statusDetails = null;
                    statusState = retval;
                    return retval;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            statusErrorMessage = "Please try again later.";
            retval = codeStatusUnknown;
            statusState = codeStatusUnknown;
            FileLogger.logToFileOnly(TAG, "GetBonusStatusesServerCall Main exception : " + e.toString());
            return retval;
        }
    }

    /**
     * Looks up the views of activity_bonus and applies the app fonts. It must run before
     * setListeners, setupViewPager and updateBonusViews, which all use these fields.
     */
    public void bindViews() {
        viewPager = (ViewPager) findViewById(R.id.vpPager);
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        aboutTitle = (TextView) findViewById(R.id.abouttitle);
        rsTitle = (TextView) findViewById(R.id.rstitle);
        rsAmount = (TextView) findViewById(R.id.rsamount);
        bonusTitle = (TextView) findViewById(R.id.bonustitle);
        rsReferralTitle = (TextView) findViewById(R.id.rsreferraltitle);
        rsReferralAmount = (TextView) findViewById(R.id.rsreferralamount);
        referralBonusTitle = (TextView) findViewById(R.id.referralbonustitle);
        refreshIcon = (ImageView) findViewById(R.id.refreshicon);
        profileLogo = (ImageView) findViewById(R.id.profilelogo);

        AppCommon.applyRegularFontToTextView(BonusActivity.this, aboutTitle);
        AppCommon.applyBoldFontToTextView(BonusActivity.this, rsTitle);
        AppCommon.applyBoldFontToTextView(BonusActivity.this, rsAmount);
        AppCommon.applyRegularFontToTextView(BonusActivity.this, bonusTitle);
        AppCommon.applyBoldFontToTextView(BonusActivity.this, rsReferralTitle);
        AppCommon.applyBoldFontToTextView(BonusActivity.this, rsReferralAmount);
        AppCommon.applyRegularFontToTextView(BonusActivity.this, referralBonusTitle);
    }


    /**
     * Checks the rider out, opens CheckIn, asks the rider to turn airplane mode off, and closes
     * this screen.
     */
    public void checkOutForAirplaneMode() {
        try {
            FileLogger.logMessage("ActivityLog - RIDER CHECKED OUT as AirplaneMode is on and No internet connection ");
            AppCommon.getInstance().checkout(getApplicationContext());
            navigateToCheckIn();
            showToast("Please Turn Off AirPlaneMode");
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On the first successful load it creates the adapter and wires the pager to the tabs; later
     * loads reuse both and only refresh the pages.
     */
    public void setupViewPager() {
        if(pagerAdapter == null){
            pagerAdapter = new BonusPagerAdapter(getSupportFragmentManager());
            viewPager.setAdapter(pagerAdapter);
            // The TabLayout page-change listener keeps the selected tab in step with swipes; tab
            // clicks go the other way through the listener in setListeners.
            viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
            tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
            // Exactly two tabs are added, and updateBonusViews sets the labels of indexes 0 and 1.
            tabLayout.addTab(tabLayout.newTab());
            tabLayout.addTab(tabLayout.newTab());
        }else{
            // Reuses the existing adapter and tabs, so repeated loads do not add more tabs.
            pagerAdapter.notifyDataSetChanged();
            ((BonusPagerAdapter)pagerAdapter).refreshPages();
        }
    }

    @Override
    public void showTransactionProgressDialog(boolean visibility, int where) {
        try {
            FileLogger.logToFileOnly(TAG, "Showing ..." + visibility + " where = " + where);
            if (progressDialog == null) {
                progressDialog = AppCommon.getInstance().createProgressDialog(BonusActivity.this);
            }

            if (progressDialog != null) {
                if (visibility) {
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                } else {
                    progressDialog.dismiss();
                }
            }
        } catch ( Exception e) {
            e.printStackTrace();
            FileLogger.logToFileOnly(TAG, "Showing ..." + visibility + " where  = " + where +" exception "+e.toString());
        }
    }

    /**
     * Copies amounts, titles and tab labels from AppCommon.orderListener, so it shows what
     * BonusDataTask last stored there. A null field or a missing tab throws inside the single try,
     * which leaves the views after that point unchanged.
     */
    public void updateBonusViews() {
        try {
            rsAmount.setText(    AppCommon.getInstance().orderListener.getBonusAmount1().toString());
            bonusTitle.setText(    AppCommon.getInstance().orderListener.getBonusTitle1().toString());
            rsReferralAmount.setText(    AppCommon.getInstance().orderListener.getBonusAmount2().toString());
            referralBonusTitle.setText(    AppCommon.getInstance().orderListener.getBonusTitle2().toString());

            tabLayout.getTabAt(0).setText(AppCommon.getInstance().orderListener.getPage1());
            tabLayout.getTabAt(1).setText(AppCommon.getInstance().orderListener.getPage2());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Replaces any open retry dialog with a non-cancelable one that shows the given message.
     * CANCEL leaves the screen through onBackPressed. RETRY restarts the status task when
     * requestStatus is true; otherwise it restarts the details task when retrieveBookings is true.
     */
    public void showRetryDialog(boolean requestStatus, boolean retrieveBookings, String message) {
        try {

            // Closes the previous retry dialog first, so repeated failures leave only one on
            // screen.
            ViewUtils.dismissDialog(dialogBuilder, retryDialog);
            LayoutInflater inflater = getLayoutInflater();
            dialogBuilder = new AlertDialog.Builder(BonusActivity.this);
            final View dialogView = inflater.inflate(R.layout.payamountdialog, null);
            final View customTitleView = inflater.inflate(R.layout.dialogheaderlayout, null);

            final TextView headerText = (TextView) customTitleView.findViewById(R.id.headertext);

            final TextView titleText = (TextView) dialogView.findViewById(R.id.titletextview);
            AppCommon.applyBoldFontToTextView(BonusActivity.this, headerText);
            AppCommon.applyRegularFontToTextView(BonusActivity.this, titleText);
            headerText.setText("RETRY");
            headerText.setTextSize(20);
            titleText.setText(message);
            dialogBuilder.setCustomTitle(customTitleView);
            dialogBuilder.setView(dialogView);
            dialogBuilder.setCancelable(false);
            retryDialog = dialogBuilder.create();
            retryDialog.setCancelable(false);
            retryDialog.show();
            Button noBtn = (Button) dialogView.findViewById(R.id.noclick);
            AppCommon.applyBoldFontToButton(BonusActivity.this, noBtn);
            noBtn.setText("CANCEL");
            Button yesBtn = (Button) dialogView.findViewById(R.id.yesclick);
            AppCommon.applyBoldFontToButton(BonusActivity.this, yesBtn);
            yesBtn.setText("RETRY");

            noBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    retryDialog.dismiss();
                    ViewUtils.hideKeyboard(v);
                    dialogBuilder = null;
                    onBackPressed();
                }
            });

            yesBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        retryDialog.dismiss();
                        ViewUtils.hideKeyboard(v);
                        dialogBuilder = null;
                        ViewUtils.hideKeyboard(v);
                        // requestStatus takes priority; when both flags are false, RETRY only
                        // closes the dialog.
                        if (requestStatus) {
                            new BonusStatusTask().execute();
                        } else if(retrieveBookings){
                            new BonusDataTask().execute();
                        }
                    } catch (Exception e) {
                        dialogBuilder = null;
                        e.printStackTrace();
                    }
                }
            });

            // Looks up the platform title divider by name; if no such view is found, the null
            // check skips the recoloring.
            int dividerId = retryDialog.getContext().getResources()
                    .getIdentifier("android:id/titleDivider", null, null);
            View divider = retryDialog.findViewById(dividerId);
            if (divider != null) {
                divider.setBackgroundColor(getResources().getColor(R.color.white));
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Wires tab clicks to page changes and the refresh icon to a full reload starting with the
     * status task; the profile logo leaves the screen. The pager's own listener has empty
     * callbacks.
     */
    public void setListeners() {

        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                int position = tab.getPosition();
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        refreshIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewUtils.hideKeyboard(v);
                new BonusStatusTask().execute();

            }
        });
        profileLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }
    /**
     * Posts the toast to the main looper so background callers such as fetchBonusStatuses can use
     * it. The finishing check happens at posting time, not when the toast runs.
     */
    @Override
    public void showToast(final String message)
    {
        try {
            if (!isFinishing()) {
                Handler handler = new Handler(getMainLooper());

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Toast.makeText(BonusActivity.this,
                                    "" + message, Toast.LENGTH_LONG).show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts TimerService as a foreground service only when AppCommon reports it is not already
     * running.
     */
    public void startTimerService() {
        try {
            if (!AppCommon.getInstance().isServiceRunning(TimerService.class, this)) {
                FileLogger.logToFileOnly(TAG, "......................Timer started from BonusActivity");
                AppCommon.getInstance().startForegroundServiceFromActivity(TimerService.class, this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs the default back handling, then applies the slide-down transition and finishes.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        try {
            overridePendingTransition(R.anim.push_down_in, R.anim.push_down_out);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bonus);

        try {
            if (!eventBus.isRegistered(this)) {
                // Registers for Integer events handled by onEvent; onDestroy unregisters.
                eventBus.register(this);
            }
             localBroadcastManager = LocalBroadcastHelper.getInstance(this);
             bindViews();
             callPending = false;
            // A broadcast of orderPlacedAction closes this screen and posts 15 on the EventBus.
            airplaneReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    onBackPressed();
                    eventBus.post(15);
                }
            };
            // Starts the status-then-details chain. setListeners runs after this call, but the
            // task's result handling is delivered on the main thread only after onCreate returns.
            new BonusStatusTask().execute();

            setListeners();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Undoes the EventBus registration and the receiver registration made in onCreate and
     * onResume.
     */
    @Override
    protected void onDestroy() {
        try {
            super.onDestroy();
            if (eventBus.isRegistered(this)) {
                eventBus.unregister(this);
            }
            LocalBroadcastHelper.getInstance(this).unregisterReceiver(airplaneReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe
    public void onEvent(Integer eventVal) {
        // 17 is the airplane mode event
        if (eventVal == 17) {
            // Only checks out when airplane mode is actually on at the time the event arrives.
            DebugLog.log(TAG, "AIRPLANE_MODE_EVENT onEvent() called", 2);
            if (isAirplaneModeOn(getApplicationContext())) {
                checkOutForAirplaneMode();
            }
        }
    }

    /**
     * Re-registers the receiver and then applies the check-in rules. A rider who is not logged in
     * closes the screen. A rider who is logged in but not checked in returns before the date/time
     * and airplane checks. Otherwise both checks run, and either one can check the rider out and
     * close the screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        try {
             DebugLog.log(TAG, "onResume called ", 2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Unregistering before registering keeps a repeated onResume from adding the same
            // receiver twice, provided the helper's unregister removes the earlier registration.
            LocalBroadcastHelper.getInstance(this).unregisterReceiver(airplaneReceiver);
            LocalBroadcastHelper.getInstance(this).registerReceiver(airplaneReceiver,
                    new IntentFilter(orderPlacedAction));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (!AppCommon.getInstance().isLoggedIn(getApplicationContext())) {
                FileLogger.logToFileOnly(TAG, " RiderCompliance - onResume() -> User is not logged in, hence finish !!!");
                finish();
                overridePendingTransition(R.anim.push_down_in, R.anim.push_down_out);
                return;
            } else if (!AppCommon.getInstance().isCheckedIn(getApplicationContext())) {
                FileLogger.logToFileOnly(TAG, " RiderCompliance - onResume() -> User is not checked in, hence just return, do not finish !!!");
                return;
            } else {
                DebugLog.log(TAG, "RiderCompliance - onResume() IsUserCheckedIn else", 2);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            checkDateTimeSettings();
            if (isAirplaneModeOn(getApplicationContext())) {
                checkOutForAirplaneMode();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


}
