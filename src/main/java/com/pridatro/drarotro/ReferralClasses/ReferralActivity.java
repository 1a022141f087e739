/*
 * Shows a two-tab referral screen whose pager is built only after a background task has downloaded
 * cities and referral history into the shared lists AppCommon.ge().bannerItems and orderItems.
 * Each download builds a JSON body, passes it with the specific_road string to
 * HmacSigner.hmacSha256Hex, and sends the body and that signature through CertPinnedClient as a
 * blocking call. A non-success reply goes to handleCheckOut, which acts only on status code 310 by
 * forcing checkout and finishing the screen. onResume closes the screen for a logged-out user; for
 * a checked-in user it checks the clock settings and airplane mode, and either check can check the
 * rider out. A local shift-expired broadcast and EventBus event 37 both finish the activity, and a
 * showcase tutorial steps through the two tabs when the stored referral tutorial value is 1.
 */
package com.pridatro.drarotro.ReferralClasses;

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
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.github.amlcurran.showcaseview.ShowcaseView;
import com.github.amlcurran.showcaseview.targets.ViewTarget;
import com.google.android.material.tabs.TabLayout;
import com.pridatro.drarotro.Activity.BaseActivity;
import com.pridatro.drarotro.Activity.CheckIn;
import com.pridatro.drarotro.R;
import com.pridatro.drarotro.Timer.TimerService;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

import app.common.AppCommon;
import app.common.DebugLog;
import app.common.HmacSigner;
import app.common.ShowcaseText;
import app.device.UserSession;
import app.log.FileLogger;
import app.network.CertPinnedClient;
import app.referral.CityItem;
import app.referral.ItemModel;
import app.referral.ReferralPagerAdapter;
import app.request.JsonRequestDataCreator;
import broadcast.LocalBroadcastHelper;
import errors.ViewUtils;
import preference.PreferenceHelper;
import address.AddressResolver;

public class ReferralActivity extends BaseActivity implements View.OnClickListener {

    String logTag = "ReferralActivity";


    TabLayout tabLayout;
    /**
     * Position of the tab the user last selected, written by the tab listener set in
     * CitiesLoadTask.onPostExecute.
     */
    int selectedTab;
    ViewPager viewPager;
    ReferralPagerAdapter pagerAdapter;
    Toolbar toolbar;
    TextView titleText;
    ImageView profileLogo;
    List<CityItem> cityList = null;
    /**
     * Label of the placeholder city that fetchCities puts at index 0 of bannerItems, with an empty
     * id, ahead of the server's branches.
     */
    String defaultCityName = "Select";

    ImageView gprsCheckImage;
    TextView userIdTitleText;
    TextView userIdText;
    TextView systemTypeText;

    ImageView refreshButton;
    Dialog loadingDialog;

    BroadcastReceiver shiftExpiredReceiver;
    /**
     * Action of the local broadcast that finishes this screen when shift time ends; the receiver
     * is registered under it in onCreate and in onResume, and removed in onStop and onDestroy.
     */
    String shiftExpiredAction = "grab.com.thegrabapp.OUT_OF_SHIFTTIME";

    /**
     * Default EventBus instance. This activity subscribes to Integer events and also posts event
     * 37 itself from handleCheckOut, which reaches its own onEvent while it is registered.
     */
    EventBus eventBus = EventBus.getDefault();

    /**
     * Shared by every CitiesLoadTask run. It is set and cleared on the worker thread and read in
     * onPostExecute, so a refresh started while a fetch is running does no work and does not
     * rebuild the pager.
     */
    private boolean isFetchingCities = false;

    /**
     * Passes 2 to setFtueReferralOn when the tutorial ends. onCreate starts the tutorial only when
     * the isFtueReferralOn preference reads 1.
     */
    private void openLogin() {
        try {
            AppCommon.ge().setFtueReferralOn(this, 2);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * CLEAR_TOP makes an existing CheckIn in the task come to the front, and the activities above
     * it are removed instead of a second copy being stacked.
     */
    private void openCheckIn() {
        try {
            String logString = "ActivityLog - RIDER CHECKED OUT MANUALLY - call ResetShiftTimeSharedPreferences()";
            FileLogger.logToFileOnly(logTag, logString);
            Intent intent = new Intent(this, CheckIn.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Depends on initViews having looked up toolbar first, which onCreate does by calling
     * initViews before this method; any exception from a missing action bar is caught and printed.
     */
    private void setupToolbar() {
        try {
            if (toolbar != null) {
                setSupportActionBar(toolbar);
            }
            setSupportActionBar(toolbar);
            getSupportActionBar().setTitle("");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Before API 17 the airplane setting is read from Settings.System, and from 17 on from
     * Settings.Global. A missing value counts as 0 (off), and an exception also returns false, so
     * a failed read never leads to an airplane checkout.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private static boolean isAirplaneModeOn(Context context) {
        try {
            return Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1
                    ? Settings.System.getInt(context.getContentResolver(),
                    Settings.System.AIRPLANE_MODE_ON, 0) != 0
                    : Settings.Global.getInt(context.getContentResolver(),
                    Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * True only when automatic time and automatic time zone both read 1. Both start at -1 and
     * missing settings default to 0, so a read exception gives false. For example, AUTO_TIME 1
     * with AUTO_TIME_ZONE 0 returns false and leads validateClockSettings to check the rider out.
     */
    public boolean isDateTimeAutomatic() {
        int timeValue = -1;
        int time_zone_value = -1;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                timeValue = Settings.Global.getInt(getContentResolver(), Settings.Global.AUTO_TIME, 0);
                time_zone_value = Settings.Global.getInt(getContentResolver(), Settings.Global.AUTO_TIME_ZONE, 0);
                Log.d("Output16", "time " + timeValue + " time_zone " + time_zone_value);
            } else {
                timeValue = Settings.System.getInt(getContentResolver(), Settings.System.AUTO_TIME, 0);
                time_zone_value = Settings.System.getInt(getContentResolver(), Settings.System.AUTO_TIME_ZONE, 0);
                Log.d("Output17", "time " + timeValue + " time_zone " + time_zone_value);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return timeValue == 1 && time_zone_value == 1;
    }

    /**
     * Starts the timer service first if it is not active, then, when the date or time zone is
     * manual, logs, shows a toast, checks out and finishes. onResume calls isFinishing right after
     * this so that no further check runs on a closing screen.
     */
    public void validateClockSettings() {
        try {

            if (!TimerService.isTimerActive()) {
                this.startTimerService();
            }

            if (!this.isDateTimeAutomatic()) {
                FileLogger.logMessage("RIDER CHECKED OUT due to improper date/time settings ");
                Toast.makeText(this.getApplicationContext(), "Please check your date & time settings", Toast.LENGTH_SHORT).show();
                AppCommon.ge().checkout(this.getApplicationContext());
                this.finish();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Region code "1" shows Express mode and any other non-null code shows Non-Express. A null
     * code leaves the text unchanged and only writes a log entry. initViews calls this after
     * systemTypeText is looked up.
     */
    public void displaySystemType() {
        try {
            if (AppCommon.ge().getRegionCode() != null) {
                if (AppCommon.ge().getRegionCode().equals("1")) {
                    DebugLog.log(logTag, "DisplaySystemTypeInHud() system type : " + AppCommon.ge().getRegionCode(), 3);
                    systemTypeText.setText("Mode : Express");
                    DebugLog.log(logTag, "Referral DisplaySystemTypeInHud called ORDER_TYPE_RESTAURANT", 2);
                } else {
                    systemTypeText.setText("Mode : Non-Express");
                    DebugLog.log(logTag, "Referral DisplaySystemTypeInHud called ORDER_TYPE_NONEXPRESS", 2);
                }
            } else {
                String logString = "Referral activity - GetSystemType is null in DisplaySystemTypeInHud";
                FileLogger.logToFileOnly(logTag, logString);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Makes a blocking network call, so it must run off the main thread;
     * CitiesLoadTask.doInBackground calls it. On success it refills bannerItems and sets
     * AppCommon.isCitiesLoaded.
     */
    public void fetchCities() {
        try {
            String version = "";
            String mSessionId = "";
            String mUserId = "";
            // The device id is read under the DeviceIMEI key, with "NONE" as the fallback.
            String mImeiNumber = AppCommon.ge().readStringOrImei(this.getApplicationContext(), "DeviceIMEI", "NONE");

            mSessionId = AppCommon.ge().loadSessionId(this.getApplicationContext());


            String mBody = "";
            JsonRequestDataCreator jsonCreator = JsonRequestDataCreator.getInstance();
            mUserId = UserSession.getInstance().getUserName(this.getApplicationContext());
            // The last sync time is turned into a string by concatenation and sent as the request
            // version.
            version = "" + AppCommon.ge().getLastSyncTime();
            mBody = jsonCreator.buildBranchesRequest(mUserId, version, AppCommon.ge().getAppVersion(this.getApplicationContext()), mImeiNumber, AppCommon.ge().getLatitude(), AppCommon.ge().getLongitude(), mSessionId);

            // A null body returns early and leaves bannerItems and isCitiesLoaded as they were.
            if (mBody == null) {
                return;
            }

            try {
                String genericRoad = "";
                genericRoad = getResources().getString(R.string.generic_road);
                String specificRoad = "";
                specificRoad = getResources().getString(R.string.specific_road);
                String requestBody = "";
                requestBody = mBody;
                String signature;

                // The signature is computed over the same string that the call below sends as its
                // body, so the two must stay the same value.
                signature = HmacSigner.getInstance().hmacSha256Hex(specificRoad, requestBody);

                String contentType = AppCommon.ge().getContentType();

                String acceptType = AppCommon.ge().getAcceptHeader();

                String userAgent = "";
                userAgent = AppCommon.ge().getWebviewUserAgent(this);
                Call call = CertPinnedClient.getTimeoutInstance().getApi().getCities(genericRoad, signature, contentType, acceptType, userAgent, mBody);
                // execute() runs the request synchronously on the calling thread; a network
                // failure throws and lands in the inner catch, which marks cities as not loaded
                // and posts the connection toast.
                Response rawGetCitiesResponse = call.execute();
                // For an unsuccessful HTTP reply Retrofit's body() is null, and the JSON parse
                // below then fails into the same catch.
                String getCitiesJsonStrFromServer = (String) rawGetCitiesResponse.body();

                String logString = "GetAllCitiesFromServer RESPONSE DATA -> " + getCitiesJsonStrFromServer;
                FileLogger.logToFileOnly(logTag, logString);
                JSONObject getCityJsonObject = new JSONObject(getCitiesJsonStrFromServer);
                String responseStatus = "";
                String error = "";
                String errordesc = "";

                // getString throws when a key is absent, so a reply missing response, error or
                // errordesc is treated as a failure even if it says success.
                responseStatus = getCityJsonObject.getString("response");
                error = getCityJsonObject.getString("error");
                errordesc = getCityJsonObject.getString("errordesc");

                if (responseStatus != null && responseStatus.equals("success")) {
                    JSONArray jsonPostsArray = getCityJsonObject.getJSONArray("branches");

                    if (jsonPostsArray != null) {
                        // The shared list is cleared and refilled in place, so anything that holds
                        // bannerItems sees the new contents.
                        if (AppCommon.ge().bannerItems != null) {
                            AppCommon.ge().bannerItems.clear();
                        }

                        // Adding the placeholder first keeps index 0 as the "Select" entry with an
                        // empty id; the server branches follow in response order.
                        CityItem myCityItem = new CityItem(defaultCityName, "");
                        AppCommon.ge().bannerItems.add(myCityItem);
                        for (int i = 0; i < jsonPostsArray.length(); i++) {
                            // Each branch needs both name and id. A missing key throws midway,
                            // leaving the list partly filled, and the catch sets isCitiesLoaded to
                            // false.
                            String cityName = jsonPostsArray.getJSONObject(i).getString("name");
                            String cityId = jsonPostsArray.getJSONObject(i).getString("id");
                            myCityItem = new CityItem(cityName, cityId);
                            DebugLog.log(logTag, "cityName  added to list = " + cityName, 2);
                            AppCommon.ge().bannerItems.add(myCityItem);
                        }

                        DebugLog.log(logTag, "m_AllCitiesList.size()  = " + AppCommon.ge().bannerItems.size(), 3);

                        // Because the placeholder is always added, the size is at least 1 here.
                        // For example, an empty branches array still leaves one item and sets
                        // isCitiesLoaded to true.
                        if (AppCommon.ge().bannerItems != null && AppCommon.ge().bannerItems.size() > 0) {
                            AppCommon.isCitiesLoaded = true;
                        } else {
                            logString = "m_AllCitiesList is null or empty !!!";
                            FileLogger.logToFileOnly(logTag, logString);
                        }
                    }
                } else {
                    AppCommon.isCitiesLoaded = false;
                    // Only error code 310 has any effect in handleCheckOut; other error codes just
                    // leave isCitiesLoaded false.
                    handleCheckOut(error, 2, errordesc);
                }

            } catch (Exception ex) {
                ex.printStackTrace();
                AppCommon.isCitiesLoaded = false;
                showToast("Please check your internet connection");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Follows the same request, sign and parse steps as fetchCities, but for the history endpoint.
     * It fills orderItems, sets isReferralHistoryLoaded, and must also run off the main thread.
     */
    public void fetchReferralHistory() {
        try {
            String version = "";
            String mSessionId = "";
            String mUserId = "";
            String mImeiNumber = AppCommon.ge().readStringOrImei(this.getApplicationContext(), "DeviceIMEI", "NONE");

            mSessionId = AppCommon.ge().loadSessionId(this.getApplicationContext());


            String mBody = "";
            JsonRequestDataCreator jsonCreator = JsonRequestDataCreator.getInstance();
            mUserId = UserSession.getInstance().getUserName(this.getApplicationContext());
            version = "" + AppCommon.ge().getLastSyncTime();
            mBody = jsonCreator.referralHistoryRequest(mUserId, version, AppCommon.ge().getAppVersion(this.getApplicationContext()), mImeiNumber, AppCommon.ge().getLatitude(), AppCommon.ge().getLongitude(), mSessionId);

            if (mBody == null) {
                return;
            }

            try {
                String genericRoad = "";
                genericRoad = getResources().getString(R.string.generic_road);
                String specificRoad = "";
                specificRoad = getResources().getString(R.string.specific_road);
                String requestBody = "";
                requestBody = mBody;
                String signature;

                signature = HmacSigner.getInstance().hmacSha256Hex(specificRoad, requestBody);

                String contentType = AppCommon.ge().getContentType();

                String acceptType = AppCommon.ge().getAcceptHeader();

                String userAgent = "";
                userAgent = AppCommon.ge().getWebviewUserAgent(this);
                Call call = CertPinnedClient.getTimeoutInstance().getApi().getReferralHistory(genericRoad, signature, contentType, acceptType, userAgent, mBody);
                Response rawGetReferralHistoryResponse = call.execute();
                String jsonStrFromServer = (String) rawGetReferralHistoryResponse.body();

                String logString = "GetAllReferralHistoryFromServer RESPONSE DATA -> " + jsonStrFromServer;
                FileLogger.logToFileOnly(logTag, logString);
                JSONObject jsonObject = new JSONObject(jsonStrFromServer);
                String responseStatus = "";
                String error = "";
                String errordesc = "";

                responseStatus = jsonObject.getString("response");
                error = jsonObject.getString("error");
                errordesc = jsonObject.getString("errordesc");

                if (responseStatus != null && responseStatus.equals("success")) {
                    // The entries are read from the history array of the reply.
                    JSONArray jsonPostsArray = jsonObject.getJSONArray("history");

                    if (jsonPostsArray != null) {
                        if (AppCommon.ge().orderItems != null) {
                            AppCommon.ge().orderItems.clear();
                        }

                        // No placeholder is added here, so an empty history leaves orderItems
                        // empty and does not change isReferralHistoryLoaded, because the size
                        // check below only logs.
                        for (int i = 0; i < jsonPostsArray.length(); i++) {
                            String name = jsonPostsArray.getJSONObject(i).getString("referralName");
                            String phone = jsonPostsArray.getJSONObject(i).getString("referralPhone");
                            String status = jsonPostsArray.getJSONObject(i).getString("status");
                            // datetime must be a number; formatTime turns it into a dd-MM-yyyy
                            // string for display.
                            Long dateTime = jsonPostsArray.getJSONObject(i).getLong("datetime");
                            String date = AppCommon.ge().formatTime(dateTime, "dd-MM-yyyy");
                            // ItemModel takes its fields in the order name, phone, formatted date,
                            // status.
                            ItemModel referral = new ItemModel(name, phone, date, status);
                            DebugLog.log(logTag, "referral history data added to list = " + name + " " + phone + " " + date + " " + status, 2);
                            AppCommon.ge().orderItems.add(referral);
                        }

                        DebugLog.log(logTag, "m_ReferralHistoryList.size()  = " + AppCommon.ge().orderItems.size(), 3);

                        if (AppCommon.ge().orderItems != null && AppCommon.ge().orderItems.size() > 0) {
                            AppCommon.isReferralHistoryLoaded = true;
                        } else {
                            logString = "m_AllCitiesList is null or empty !!!";
                            FileLogger.logToFileOnly(logTag, logString);
                        }
                    }
                } else {
                    AppCommon.isReferralHistoryLoaded = false;
                    // Passes 1 as whichCall; only code 310 leads to a checkout.
                    handleCheckOut(error, 1, errordesc);
                }

            } catch (Exception ex) {
                ex.printStackTrace();
                AppCommon.isReferralHistoryLoaded = false;
                showToast("Please check your internet connection");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Two separate try blocks keep a failure in the user-details part from stopping the tab, pager
     * and button setup in the second part.
     */
    public void initViews() {
        try {
            gprsCheckImage = findViewById(R.id.gprscheckimg);
            userIdTitleText = findViewById(R.id.useridtitlebar);
            userIdText = findViewById(R.id.userid);
            systemTypeText = findViewById(R.id.systemtype);
            displaySystemType();

            // When the session has no user name, the stored UserName value is used instead. A
            // stored "None" returns from the first block only, so the second block still sets up
            // the tabs.
            if (UserSession.getInstance().getUserName(this.getApplicationContext()) == null) {

                String userIdFromLogin = "None";
                userIdFromLogin = AppCommon.ge().readStringOrImei(this.getApplicationContext(), "UserName", "None");

                String logString = "";
                if (userIdFromLogin.equals("None")) {
                    logString = "m_UserId @= " + userIdFromLogin + " so returning.";
                    DebugLog.log("UserDetails", logString, 2);
                    return;
                }

                // A non-empty name is passed through AddressResolver.resolve; if that throws, the
                // raw stored value is kept and still saved to the session.
                if (!userIdFromLogin.isEmpty()) {
                    try {
                        userIdFromLogin = AddressResolver.resolve(ReferralActivity.this, userIdFromLogin);
                    } catch (Exception ex1) {
                        ex1.printStackTrace();
                    }
                }
                UserSession.getInstance().setUserName(userIdFromLogin);
            }

            // The rider name defaults to "None" when it is not stored, giving "None : " as the
            // title.
            userIdTitleText.setText(AppCommon.ge().readStringOrImei(this.getApplicationContext(), "RiderName", "None") + " : ");
            userIdText.setText(UserSession.getInstance().getUserName(this.getApplicationContext()));
            AppCommon.applyRegularFontToTextView(this.getApplicationContext(), systemTypeText);
            AppCommon.applyRegularFontToTextView(this.getApplicationContext(), userIdTitleText);
            AppCommon.applyRegularFontToTextView(this.getApplicationContext(), userIdText);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        try {
            try {
                // The profilelogo image serves as the back button, and the same view is later kept
                // in profileLogo.
                ImageView backButton = (ImageView) findViewById(R.id.profilelogo);
                backButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            onBackPressed();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });


            } catch (Exception ex) {
                ex.printStackTrace();
            }

            tabLayout = (TabLayout) findViewById(R.id.tab_layout);

            tabLayout.setTabTextColors(ContextCompat.getColor(this.getApplicationContext(), R.color.tabtextcolor_normal),
                    ContextCompat.getColor(this.getApplicationContext(), R.color.tabtextcolor_selected)
            );

            // Tab order matters: index 0 is New Reference and index 1 is History. The tutorial
            // targets the tab strip's children 0 and 1, and the pager adapter is given the tab
            // count.
            tabLayout.addTab(tabLayout.newTab().setText("New Reference"));
            tabLayout.addTab(tabLayout.newTab().setText("History"));
            tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
            viewPager = (ViewPager) findViewById(R.id.pager);
            toolbar = (Toolbar) findViewById(R.id.toolbar);
            titleText = (TextView) findViewById(R.id.content_referraltitle);
            AppCommon.applyBoldFontToTextView(this, titleText);
            profileLogo = (ImageView) findViewById(R.id.profilelogo);
            refreshButton = (ImageView) findViewById(R.id.refreshreferral);
            // Each tap starts a new CitiesLoadTask; preventDoubleClick and isFetchingCities keep
            // repeated taps from running overlapping fetches.
            refreshButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        ViewUtils.preventDoubleClick(v);

                        new CitiesLoadTask()
                                .execute();

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * flag appears only in the log line and tells which caller asked: 2 before a fetch, 3 after
     * it, 4 on a pager setup error, 5 on back.
     */
    @Override
    public void showLoadingDialog(boolean show, int flag) {
        String logString = "Showing ..." + show + " where =" + flag;
        DebugLog.log("showDialogueReferralActivity", logString, 2);
        try {
            // The dialog is created lazily. onPause sets it to null when it is not showing, so the
            // first call after a resume builds a new one.
            if (loadingDialog == null) {
                loadingDialog = AppCommon.ge().createProgressDialog(this);
            }

            // The null check covers createProgressDialog returning null, in which case nothing is
            // shown.
            if (loadingDialog != null) {
                if (show) {
                    // Making the dialog non-cancelable keeps the back key from closing it while a
                    // fetch runs; only a call with show false dismisses it.
                    loadingDialog.setCancelable(false);
                    loadingDialog.show();
                } else {
                    loadingDialog.dismiss();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void checkOutForAirplaneMode() {
        try {
            String logString = "ActivityLog - RIDER CHECKED OUT as AirplaneMode is on and No internet connection";
            FileLogger.logToFileOnly(logTag, logString);
            AppCommon.ge().checkout(this.getApplicationContext());
            // The order here is: check out, bring back CheckIn with CLEAR_TOP, then close this
            // screen; the toast is posted before finish(), as showToast drops it once finishing.
            openCheckIn();
            showToast("Please Turn Off AirPlaneMode");
            finish();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Reacts only to an error code equal, ignoring case, to statusCode310; a null code throws and
     * is caught. Callers pass 1 for history, 2 for cities and 3 for the session check.
     */
    public void handleCheckOut(String errorCode, int whichCall, String errorDesc) {
        try {
            if (errorCode.equalsIgnoreCase(AppCommon.statusCode310)) {
                // The forced checkout runs first, and the check-in state is then read to decide
                // whether the check-in logout is also needed.
                AppCommon.ge().forceCheckoutProcessOrder(errorCode, this.getApplicationContext(), errorDesc, 90);
                if (AppCommon.ge() != null && !AppCommon.ge().isCheckedIn(this.getApplicationContext())) {
                    String errorDescription = "CheckOutIntentService - User is not checked in, hence do not make Checkout call";
                    FileLogger.logToFileOnly("shifttime", Integer.toString(90) + " " + errorDescription);
                    AppCommon.ge().logoutFromCheckin(this.getApplicationContext(), 3);
                    // Posting 37 finishes every registered subscriber that handles it, including
                    // this activity through onEvent. With the default thread mode, the post is
                    // delivered on the calling thread, which is the worker thread when a fetch
                    // calls this.
                    eventBus.post(37);
                    finish();
                } else {
                    eventBus.post(37);
                    finish();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Posts to the main looper so that fetch code on worker threads can call it.
     */
    @Override
    public void showToast(final String message) {
        if (isFinishing()) {
            return;
        }
        Handler handler = new Handler(this.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    Toast.makeText(ReferralActivity.this, "" + message, Toast.LENGTH_LONG).show();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    public void updateGprsIcon() {
        try {
            // A true location flag shows the red rider icon, and false shows the normal one.
            if (AppCommon.getLocationFlag() == true) {
                gprsCheckImage.setImageResource(R.drawable.loginriderred196);
            } else {
                gprsCheckImage.setImageResource(R.drawable.loginrider96);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        try {
            // The dialog is dismissed before finish() so it does not stay attached to the closing
            // window.
            showLoadingDialog(false, 5);

            finish();
            overridePendingTransition(R.anim.push_down_in, R.anim.push_down_out);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Starts the service only when isServiceRunning reports it stopped; validateClockSettings
     * checks TimerService.isTimerActive first, so both checks must fail before a start happens.
     */
    public void startTimerService() {
        try {
            if (!AppCommon.ge().isServiceRunning(TimerService.class, this)) {
                String msg = "......................Timer started from ReferralActivity";
                FileLogger.logToFileOnly(logTag, msg);
                AppCommon.ge().startForegroundServiceFromActivity(TimerService.class, this);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Reset to 0 when the tutorial is built and increased after each showcase click; 0 moves to
     * the History step, and any higher value closes the tutorial.
     */
    public int showcaseStep = 0;
    SharedPreferences spf;//Global shared preferense of the app
    /**
     * Set to null once the tutorial is closed.
     */
    ShowcaseView showcaseView;

    // Advances the tutorial overlay: first click moves to the History tab, the next one closes it
    @Override
    public void onClick(View view) {

        // Child 0 of tabLayout is the tab strip, and its child 1 is the History tab view, so the
        // second tutorial step points there.
        if (showcaseStep == 0) {
            ViewTarget target1 = new ViewTarget(((ViewGroup) tabLayout.getChildAt(0)).getChildAt(1));//targetOne

            String title = "History";
            String msg = "It displays the details of the people you have referred in the past.";
            //This is the failsafe case
            try {
                // If the lookup throws, the built-in title and text above stay in use.
                ShowcaseText mShowcaseText = AppCommon.ge().getFtueTextLocation(this.getApplicationContext(), "referralOn", "history");
                title = mShowcaseText.getTitle();
                msg = mShowcaseText.getText();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            showcaseView.setContentTitle(title);
            showcaseView.setContentText(msg);
            showcaseView.setTarget(target1);
            showcaseView.show();
            showcaseView.setButtonText("Finish");
        } else {
            try {

                // Hides and drops the overlay, stores tutorial state 2 through openLogin, then
                // reports it with SessionCheckTask, which can check the rider out on code 310.
                showcaseView.hide();
                showcaseView = null;
                openLogin();
                new SessionCheckTask()
                        .execute();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        // Increased after both branches, so the first click makes it 1 and the closing click makes
        // it 2.
        showcaseStep++;

    }

    /**
     * Needs the tabs added by initViews, because the target is the first tab view in the strip;
     * onCreate calls initViews before this method.
     */
    public void showNewReferenceTutorial() {
        try {

            ViewTarget target = new ViewTarget(((ViewGroup) tabLayout.getChildAt(0)).getChildAt(0));

            showcaseStep = 0;

            String title = "New Reference";
            String msg = "Use this section to enter details of your friend whom you are referring.";

            //This is the failsafe case
            try {
                ShowcaseText mShowcaseText = AppCommon.ge().getFtueTextLocation(this.getApplicationContext(), "referralOn", "newReference");
                title = mShowcaseText.getTitle();
                msg = mShowcaseText.getText();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // Passing this activity as the click listener sends the showcase button presses to
            // onClick, which moves the tutorial forward.
            showcaseView = new ShowcaseView.Builder(this)
                    .withNewStyleShowcase()
                    .setStyle(R.style.CustomShowcaseTheme2)
                    .setTarget(target)
                    .setOnClickListener(this)
                    .setContentTitle(title)
                    .setContentText(msg)
                    .build();
            showcaseView.setButtonText("Next");
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Order matters: the layout must exist before initViews looks up views, and the toolbar is
     * found in initViews before setupToolbar uses it. The first fetch starts before the tutorial
     * check.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_referral);

            try {
                // Registration happens here and again in onStart, because onStop unregisters.
                eventBus.register(this);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            initViews();

            setupToolbar();

            new CitiesLoadTask()
                    .execute();

            spf = PreferenceHelper.getPreferences(this.getApplicationContext());
            int isFtueOn = spf.getInt("isFtueOn", 0);
            int isFtueReferralOn = spf.getInt("isFtueReferralOn", 0);
            // The tutorial appears only when the stored value is 1; openLogin passes 2 when it
            // ends.
            if (isFtueReferralOn == 1) {
                showNewReferenceTutorial();
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }


        try {

            // The receiver only logs and finishes this screen when shift time runs out.
            shiftExpiredReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    try {

                        FileLogger.logToFileOnly(logTag, "GrievanceMainActivity quitting app shift time expired");

                        finish();

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            };

            LocalBroadcastHelper.getInstance(this).registerReceiver(shiftExpiredReceiver, new IntentFilter(shiftExpiredAction));

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Checking isRegistered avoids registering twice on the first start, because onCreate has
     * already registered and EventBus throws on a repeat register.
     */
    @Override
    protected void onStart() {
        super.onStart();
        try {
            if (!eventBus.isRegistered(this)) {
                eventBus.register(this);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // onStop has usually removed the receiver already; any exception from removing it
            // again is caught.
            LocalBroadcastHelper.getInstance(this).unregisterReceiver(shiftExpiredReceiver);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Only event 37 does anything, and other integers are ignored. With the default thread mode,
     * it runs on whichever thread posted the event.
     */
    @Subscribe
    public void onEvent(Integer integer) {
        switch (integer) {
            case 37: {
                String logString = "SignUpActivity() finish";
                FileLogger.logToFileOnly(logTag, logString);
                finish();
                break;
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Dropping the reference of a dialog that is not showing makes the next showLoadingDialog
        // build a fresh dialog for this resume; a showing dialog is kept so it can still be dismissed.
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog = null;
        }
    }

    /**
     * Checks run in a fixed order: a logged-out user finishes the screen, and a user who is not
     * checked in returns with the screen left open. After that come the clock check, the airplane
     * check, receiver registration and the icon update.
     */
    @Override
    protected void onResume() {
        super.onResume();

        try {
            if (!AppCommon.ge().isLoggedIn(this.getApplicationContext())) {
                String logString = " ReferralActivity - onResume() -> User is not logged in, hence finish !!!";
                FileLogger.logToFileOnly("ReferralActivity ", logString);
                finish();
                return;
            }

            if (!AppCommon.ge().isCheckedIn(this.getApplicationContext())) {
                String logString = " ReferralActivity - onResume() -> User is not checked in, hence just return, do not finish !!!";
                FileLogger.logToFileOnly("ReferralActivity ", logString);
                return;
            } else {
                String logString = "ReferralActivity - onResume() IsUserCheckedIn else";
                DebugLog.log(logTag, logString, 2);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        try {
            validateClockSettings();
            // Stops here if the clock check has finished the screen, so the airplane checkout does
            // not run as well.
            if (isFinishing()) {
                return;
            }

            // Airplane mode checks the rider out and leaves for CheckIn.
            if (isAirplaneModeOn(this.getApplicationContext())) {
                checkOutForAirplaneMode();
            }
            // Registers the receiver again because onStop removed it.
            if (shiftExpiredReceiver != null) {
                LocalBroadcastHelper.getInstance(this.getApplicationContext()).registerReceiver(shiftExpiredReceiver, new IntentFilter(shiftExpiredAction));


            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }


        // Runs outside the try blocks, including after an airplane checkout, because that path
        // does not return.
        updateGprsIcon();

    }

    /**
     * While stopped, this screen receives neither the shift-expired broadcast nor event 37.
     */
    @Override
    protected void onStop() {
        super.onStop();

        try {
            LocalBroadcastHelper.getInstance(this).unregisterReceiver(shiftExpiredReceiver);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        try {
            eventBus.unregister(this);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Sends the tutorial status to the server off the main thread and checks the returned status
     * on the main thread.
     */
    class SessionCheckTask extends AsyncTask<Void, Void, Void> {
        String sessionStatus;

        @Override
        protected Void doInBackground(Void... params) {
            try {
                // If the call throws, sessionStatus stays null and the check in onPostExecute
                // throws and is caught, so no checkout happens.
                sessionStatus = AppCommon.ge().setFtueStatusServerCall(ReferralActivity.this, 9);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            try {
                // A status of 310 goes to handleCheckOut with the session_expired text as the
                // description.
                if (sessionStatus.equalsIgnoreCase(AppCommon.statusCode310)) {
                    handleCheckOut(sessionStatus, 3, getString(R.string.session_expired));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }


    /**
     * Shows the dialog on the main thread, runs both fetches one after the other on a worker
     * thread, then builds the pager on the main thread.
     */
    private class CitiesLoadTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                ReferralActivity.this.showLoadingDialog(true, 2);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        @Override
        protected Void doInBackground(final Void... params) {
            try {
                // A run that finds a fetch already in progress returns at once without touching
                // the shared lists.
                if (isFetchingCities) {
                    String logString = " isAsyncTaskGetAllCitiesFromServerCalled in AsyncTaskGetAllCitiesFromServer - " + isFetchingCities;
                    FileLogger.logToFileOnly(logTag, logString);
                    return null;
                }
                isFetchingCities = true;

                // Cities are fetched before history; each method catches its own errors, so the
                // history fetch runs even after a cities failure.
                ReferralActivity.this.fetchCities();
                ReferralActivity.this.fetchReferralHistory();

                isFetchingCities = false;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(final Void result) {
            super.onPostExecute(result);
            try {
                // The dialog is dismissed first so that it closes on every path below.
                ReferralActivity.this.showLoadingDialog(false, 3);

                // If another run is still fetching, the pager is not rebuilt here; that run's own
                // onPostExecute does it.
                if (isFetchingCities) {
                    String logString = " isAsyncTaskGetAllCitiesFromServerCalled in AsyncTaskGetAllCitiesFromServer on Post execute - " + isFetchingCities;
                    FileLogger.logToFileOnly(logTag, logString);
                    return;
                }

                // A new adapter is built on each completed load and given the tab count of 2.
                pagerAdapter = new ReferralPagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount());
                viewPager.setAdapter(pagerAdapter);
                // The page listener updates the tabs on swipe, and the tab listener below moves
                // the pager, keeping the two in step.
                viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

                tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {
                        try {
                            selectedTab = tab.getPosition();
                            viewPager.setCurrentItem(selectedTab);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                    @Override
                    public void onTabUnselected(TabLayout.Tab tab) {
                    }

                    @Override
                    public void onTabReselected(TabLayout.Tab tab) {
                    }
                });

                try {
                    // Selecting tab 0 opens the pager on New Reference after each load.
                    tabLayout.getTabAt(0).select();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            } catch (Exception ex) {
                ex.printStackTrace();
                // On a setup error the dialog is closed again with flag 4 so that it is not left
                // showing.
                ReferralActivity.this.showLoadingDialog(false, 4);
            }

        }
    }
}
