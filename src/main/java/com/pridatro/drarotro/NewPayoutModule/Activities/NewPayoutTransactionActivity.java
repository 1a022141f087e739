/*
 * Shows the rider's payout history in four tabs (All, Daily, Monthly, Withdrawal) and displays
 * payment-report notifications. onCreate builds the views and starts FetchTransactionsTask, which
 * runs the four fetch methods one after another on a background thread. Each fetch clears a list
 * held on the AppCommon instance, resets its static offset and count to 0 and 10, posts an
 * HMAC-signed request through CertPinnedClient and fills the list from the JSON reply.
 * onPostExecute then hides the progress dialog and attaches the pager adapter. onResume checks
 * login, check-in, automatic date/time and airplane mode, re-registers the payment receiver and
 * shows any payment report saved in preferences, while server errors matching
 * AppCommon.statusCode310 lead to a forced checkout.
 */
package com.pridatro.drarotro.NewPayoutModule.Activities;

import android.annotation.TargetApi;
import android.app.AlertDialog;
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pridatro.drarotro.Activity.BaseActivity;
import com.pridatro.drarotro.Activity.CheckIn;
import com.pridatro.drarotro.R;
import com.pridatro.drarotro.Timer.TimerService;

import app.common.AppCommon;
import app.common.DebugLog;
import app.common.HmacSigner;
import app.device.UserSession;
import app.log.FileLogger;
import app.network.CertPinnedClient;
import preference.PreferenceHelper;
import broadcast.LocalBroadcastHelper;
import app.request.JsonRequestDataCreator;
import errors.ViewUtils;
import pager.TabPagerAdapter;
import dailytransaction.AllTransactionFragment;
import dailytransaction.DailyTransactionFragment;
import dailytransaction.MonthlyTransactionFragment;
import dailytransaction.WithdrawalTransactionFragment;
import app.wallet.DescItem;
import app.wallet.NameItem;
import app.wallet.PaymentInfo;
import app.wallet.TransactionDetail;
import app.wallet.TransactionSummary;
import app.wallet.WithdrawalListResponse;
import app.wallet.WithdrawalTransaction;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Response;

/**
 * Besides the views and tab fragments, the activity holds the payment-dialog guard, the broadcast
 * receiver and the isFetching flag, which are declared at the bottom and shared by every
 * FetchTransactionsTask it starts.
 */
public class NewPayoutTransactionActivity extends BaseActivity {

    /**
     * Toolbar views are looked up in initViews, and toolbar becomes the support action bar in
     * setupActionBar.
     */
    Toolbar toolbar;
    TextView toolbarText;
    ImageView backArrow;

    /**
     * tabLayout receives its four tabs in initViews, but viewPager only gets an adapter in
     * setupTabs, after the first fetch has finished, so no pages are shown until then.
     */
    TabLayout tabLayout;
    ViewPager viewPager;
    TabPagerAdapter pagerAdapter;
    AllTransactionFragment allTab;
    DailyTransactionFragment dailyTab;
    MonthlyTransactionFragment monthlyTab;
    WithdrawalTransactionFragment withdrawalTab;

    /**
     * Clicking this layout starts another FetchTransactionsTask with source 2, which reloads all
     * four lists.
     */
    RelativeLayout refreshIconLayout;
    /**
     * Loaded lazily by showPendingPaymentReport and clearPaymentPrefs, which read and reset the
     * payment_msg and payment_desc keys.
     */
    SharedPreferences prefs;
    /**
     * Non-null while a payment dialog is on screen and used as the guard against opening a second
     * one; the dialog's button handlers set it back to null.
     */
    private AlertDialog.Builder paymentDialogBuilder;
    /**
     * Created in initPaymentReceiver, registered in onResume for paymentActionName, and
     * unregistered in onStop and onDestroy.
     */
    private BroadcastReceiver paymentReceiver;
    /**
     * Progress dialog created lazily by showProgressDialog and reused by later fetches.
     */
    Dialog pDialog;
    /**
     * Intent action that paymentReceiver filters on, so a broadcast must use exactly this action
     * to reach it.
     */
    private String paymentActionName = "grab.com.thegrabapp.PaymentNotification";

    /**
     * Index (0 to 3) of the last tab the user selected; onTabSelected copies it into
     * AppCommon.selectedTransactionTab.
     */
    int tabPosition;
    /**
     * Background task that reloads all four transaction lists and then rebuilds the tabs; the
     * String type parameters are unused, and doInBackground always returns null.
     */
    class FetchTransactionsTask extends AsyncTask<String, String, String> {
        /**
         * Only written to the log in onPreExecute: 1 marks the load from onCreate and 2 marks a
         * refresh-button click.
         */
        int source = 0;

        FetchTransactionsTask(int source){
            this.source = source;
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                DebugLog.log("transact", "FetchAllTransactionServerCall()", 2);
                // isFetching belongs to the activity, so while one task's network calls are
                // running, a second task returns here without fetching anything.
                if(isFetching) {
                    FileLogger.logToFileOnly("transact", "FetchAllTransactionServerCall() already going on");
                    return null;
                }
                // The flag is set before the first call and cleared after the fourth. Each fetch
                // method catches its own exceptions, so a failed request does not skip the calls
                // that follow it.
                isFetching = true;
                // The calls run in the order all, daily, monthly, withdrawal, and each blocks on a
                // synchronous network request, so the total wait is the sum of the four calls.
                fetchAllTransactions();
                fetchDailyTransactions();
                fetchMonthlyTransactionsOld();
                fetchWithdrawalTransactions();
                isFetching = false;
            }catch(Exception ex){
                ex.printStackTrace();
                FileLogger.logToFileOnly("transact", "FetchAllTransactionServerCall() exception => " + ex.toString());
            }
            return null;
        }
        @Override
        protected void onPostExecute(String result) {

            // Runs on the main thread. If isFetching is still true, this task returned early
            // because another task was fetching, so the dialog and tabs are left for that task's
            // onPostExecute.
            if(isFetching) {
                FileLogger.logToFileOnly("transact", "onPostExecute FetchAllTransactionServerCall() already going on");
                return;
            }
            // The progress dialog is dismissed before the tabs are rebuilt, so a failure in
            // setupTabs still leaves the screen usable.
            showProgressDialog(false);
            try {
                FileLogger.logToFileOnly("transact", "TransactionActivity - onPostExecute()");
                // Each completed fetch installs a new TabPagerAdapter on viewPager. This is the
                // only place the adapter is created.
                setupTabs();
            }
            catch (Exception e){
                e.printStackTrace();
                FileLogger.logToFileOnly("transact", "TransactionActivity - FetchAllTransactionServerCall onPostExecute exception => " + e.toString());
            }
        }

        @Override
        protected void onPreExecute() {
            // Runs on the main thread before doInBackground, so the progress dialog is visible
            // before any network call starts.
            FileLogger.logToFileOnly("transact", "AttemptGetTransactionData called from "+ source);
            try {
                // On the first run pDialog is null, so showProgressDialog(true) creates it through
                // AppCommon and shows it as non-cancelable. Later runs show the existing dialog
                // directly.
                if (pDialog != null)
                    pDialog.show();
                else {
                    showProgressDialog(true);
                }
            }catch(Exception ex){
                ex.printStackTrace();
            }
            super.onPreExecute();
        }
    }

    /**
     * Returns true only when both the automatic-time and the automatic-time-zone settings read 1.
     * An unset value defaults to 0 and counts as disabled; API 17 and later read Settings.Global,
     * older versions read Settings.System.
     */
    public boolean isAutoDateTimeEnabled()
    {
        int auto_time_setting = 0;
        int auto_time_zone_setting = 0;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            auto_time_setting = Settings.Global.getInt(getContentResolver(), Settings.Global.AUTO_TIME, 0);
            auto_time_zone_setting = Settings.Global.getInt(getContentResolver(), Settings.Global.AUTO_TIME_ZONE, 0);
            Log.d("Output17","time "+auto_time_setting+ " time_zone " +auto_time_zone_setting);
        }
        else
        {
            auto_time_setting = android.provider.Settings.System.getInt(getContentResolver(), Settings.System.AUTO_TIME, 0);
            auto_time_zone_setting = android.provider.Settings.System.getInt(getContentResolver(), Settings.System.AUTO_TIME_ZONE, 0);
            Log.d("Output16","time "+auto_time_setting+ " time_zone " +auto_time_zone_setting);
        }
        // Example: AUTO_TIME 1 with AUTO_TIME_ZONE 0 returns false, and checkDateTime then checks
        // the rider out.
        if((auto_time_setting==1)&&(auto_time_zone_setting==1))
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    /**
     * Called from onResume only while the rider is checked in. If either automatic setting is off,
     * it checks the rider out and finishes the activity, and onResume tests isFinishing right
     * after the call to stop further work.
     */
    public void checkDateTime()
    {
        if(!TimerService.isTimerActive())
        {
            // The timer is started before the settings check, so it is running even when the
            // activity is about to finish because of the date/time settings.
            startTimerService();
        }
        if(!isAutoDateTimeEnabled())
        {
            FileLogger.logMessage("CheckDeviceDateTime NewPayoutTransactionActivity --> RIDER CHECKED OUT due to improper date/time settings ");
            Toast.makeText(getApplicationContext(),"Please check your date & time settings",Toast.LENGTH_SHORT).show();
            // The checkout uses the application context, so it does not depend on this activity,
            // which finishes on the next line.
            AppCommon.getInstance().checkout(getApplicationContext());
            this.finish();
            this.overridePendingTransition(R.anim.push_down_in, R.anim.push_down_out);
        }
    }

    /**
     * A non-zero AIRPLANE_MODE_ON means the mode is on. The setting moved from Settings.System to
     * Settings.Global in API 17, hence the version branch, and any exception while reading it
     * yields false.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private static boolean isAirplaneModeOn(Context context) {
        try {
            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
                return Settings.System.getInt(context.getContentResolver(),
                        Settings.System.AIRPLANE_MODE_ON, 0) != 0;
            } else {
                return Settings.Global.getInt(context.getContentResolver(),
                        Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
            }
        }catch(Exception ex){
            ex.printStackTrace();
        }
        return false;
    }

    /**
     * Used by onResume when a checked-in rider has airplane mode on: it checks out, opens CheckIn,
     * finishes this screen and then shows a toast. The toast uses the application context and is
     * posted to the main looper, so it can still appear after finish.
     */
    public void checkOutOnAirplaneMode(){
        try{
            FileLogger.logMessage("NewPayoutTransactionActivity - RIDER CHECKED OUT as AirplaneMode is on and No internet connection ");
            AppCommon.getInstance().checkout(getApplicationContext());
            openCheckIn();
            finish();
            overridePendingTransition(R.anim.push_down_in, R.anim.push_down_out);
            showToast("Please Turn Off AirPlaneMode");
        }
        catch(Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * FLAG_ACTIVITY_CLEAR_TOP reuses an existing CheckIn instance in the task and removes the
     * activities above it. The transition animation is set before startActivity is called.
     */
    private void openCheckIn(){
        try {
            FileLogger.logToFileOnly("transact", "NewPayoutTransactionActivity - RIDER CHECKED OUT MANUALLY - call ResetShiftTimeSharedPreferences()");
            Intent intent = new Intent(this,CheckIn.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
            startActivity(intent);
        }
        catch (Exception ex){
            ex.printStackTrace();
        }
    }

    @Override
    public void showToast(final String  message){
        try{
            Handler handler = new Handler(getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try{
                        Toast.makeText(getApplicationContext(), ""+message, Toast.LENGTH_SHORT).show();
                    }
                    catch(Exception ex){
                        ex.printStackTrace();
                    }
                }
            });
        }
        catch(Exception ex){
            ex.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // super runs first so the activity starts finishing; the slide-down animation is then
        // applied to that exit.
        super.onBackPressed();
        try {
            overridePendingTransition(R.anim.push_down_in, R.anim.push_down_out);
        }
        catch(Exception ex){
            ex.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_transaction);
        try{
            initViews();
            setupActionBar();
            setClickListeners();
            // execute() only queues the task, so onPostExecute runs on the main thread after
            // onCreate and the rest of the startup sequence have returned.
            new FetchTransactionsTask(1).execute();
            initPaymentReceiver();
        }catch(Exception ex){
            ex.printStackTrace();
        }

        try {
            // Registered in its own try block so a failure while building the views does not stop
            // event-bus registration; onStop unregisters it.
            eventBus.register(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // A logged-out user leaves immediately, before the receiver is registered or a payment
            // dialog is shown.
            if (!AppCommon.getInstance().isLoggedIn(getApplicationContext())) {
                FileLogger.logToFileOnly("NewPayoutTransactionActivity ", " ReportCalenderViewActivity - onResume() -> User is not logged in, hence finish !!!");
                finish();
                overridePendingTransition(R.anim.push_down_in, R.anim.push_down_out);
                return;
            }

            //check if the check-in is going on!!!
            if (!AppCommon.getInstance().isCheckedIn(getApplicationContext())) {
                FileLogger.logToFileOnly("NewPayoutTransactionActivity ", " ReportCalenderViewActivity - onResume() -> User is not checked in, hence do nothing!!!");
            } else {
                DebugLog.log("transact", "NewPayoutTransactionActivity - onResume() IsUserCheckedIn else", 2);
                // checkDateTime may call finish(), and isFinishing() then stops the airplane-mode
                // check and the dialog work below.
                checkDateTime();
                if (isFinishing()) {
                    return;
                }
                // Airplane mode while checked in forces a checkout and returns before the receiver
                // is registered.
                if (isAirplaneModeOn(getApplicationContext())) {
                    checkOutOnAirplaneMode();
                    return;
                }
            }
        }catch(Exception ex){
            ex.printStackTrace();
        }

        try {
            try {
                // The receiver is unregistered and then registered again for paymentActionName on
                // each resume; both calls share one try block, so an exception from the first
                // skips the second.
                LocalBroadcastHelper.getInstance(getApplicationContext()).unregisterReceiver(this.paymentReceiver);
                LocalBroadcastHelper.getInstance(this).registerReceiver(this.paymentReceiver, new IntentFilter(this.paymentActionName));
            }catch(Exception ex){
                ex.printStackTrace();
            }
            try {
                // Shows payment reports that were saved to preferences while this screen was not
                // listening for the broadcast.
                showPendingPaymentReport();
            }catch(Exception ex){
                ex.printStackTrace();
            }
        }catch(Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Reads payment_msg (trimmed) and payment_desc. It opens the dialog only when the message
     * equals AppCommon.stringFifteen, ignoring case. An empty message means nothing is pending,
     * which is the state clearPaymentPrefs restores.
     */
    private void showPendingPaymentReport()
    {
        try{
            if(prefs==null)
            {
                prefs = PreferenceHelper.getPreferences(this);
            }
            String message = prefs.getString("payment_msg","").trim();
            String description = prefs.getString("payment_desc","");

            // The "" + form turns AppCommon.stringFifteen into a String whatever its declared
            // type, so equalsIgnoreCase can compare it.
            if(!message.isEmpty() && message.equalsIgnoreCase("" + AppCommon.stringFifteen))
            {
                showPaymentNotification("Payment Report",description);
            }
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * The tabs are added in the order All, Daily, Monthly, Withdrawal, giving indices 0 to 3,
     * which onTabSelected maps to AppCommon.selectedTransactionTab. The tab count read later by
     * setupTabs (4) comes from these calls.
     */
    public void initViews(){
        try {
            toolbarText = (TextView) findViewById(R.id.toolbattext);
            AppCommon.applyRegularFontToTextView(getApplicationContext(), toolbarText);
            toolbar = (Toolbar) findViewById(R.id.toolbar);
            tabLayout = findViewById(R.id.tab_layout);
            refreshIconLayout = (RelativeLayout) findViewById(R.id.refreshIconLayout);
            backArrow = (ImageView) findViewById(R.id.backarrow);

            allTab = new AllTransactionFragment();
            dailyTab = new DailyTransactionFragment();
            monthlyTab = new MonthlyTransactionFragment();
            withdrawalTab = new WithdrawalTransactionFragment();

            tabLayout.addTab(tabLayout.newTab().setText("All"));
            tabLayout.addTab(tabLayout.newTab().setText("Daily"));
            tabLayout.addTab(tabLayout.newTab().setText("Monthly"));
            tabLayout.addTab(tabLayout.newTab().setText("Withdrawal"));

            // GRAVITY_FILL spreads the four tabs across the full width of the layout.
            tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
            viewPager = (ViewPager) findViewById(R.id.pager);


        }catch(Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Links tabs and pages both ways: swiping the pager updates the selected tab through
     * TabLayoutOnPageChangeListener, and tapping a tab moves the pager in onTabSelected. It runs
     * after every completed fetch.
     */
    private void setupTabs()
    {

        try {
            pagerAdapter =  new TabPagerAdapter
                    (getSupportFragmentManager(), tabLayout.getTabCount(),this);
            viewPager.setAdapter(pagerAdapter);
            viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
            // setOnTabSelectedListener replaces the listener set by a previous call, so repeated
            // refreshes keep one tab listener.
            tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabSelected(final TabLayout.Tab tab) {
                    try{
                        {
                            // The position is stored and the pager is moved before the shared
                            // AppCommon.selectedTransactionTab is updated.
                            tabPosition = tab.getPosition();
                            viewPager.setCurrentItem(tabPosition);
                            // A position outside 0 to 3 would leave
                            // AppCommon.selectedTransactionTab unchanged. With the four tabs added
                            // in initViews, every position falls in that range.
                            if(tabPosition == 0)
                            {
                                FileLogger.logToFileOnly("transact","onTabSelected called m_TabPosition = 0");
                                AppCommon.selectedTransactionTab = 0;
                            }
                            else if(tabPosition == 1)
                            {
                                FileLogger.logToFileOnly("transact","onTabSelected called m_TabPosition = 1");
                                AppCommon.selectedTransactionTab = 1;
                            }
                            else if(tabPosition == 2)
                            {
                                FileLogger.logToFileOnly("transact","onTabSelected called m_TabPosition = 2");
                                AppCommon.selectedTransactionTab = 2;
                            }
                            else if(tabPosition == 3)
                            {
                                FileLogger.logToFileOnly("transact","onTabSelected called m_TabPosition = 3");
                                AppCommon.selectedTransactionTab = 3;
                            }
                        }
                    }catch(Exception ex){
                        ex.printStackTrace();
                    }
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
        }catch(Exception ex){
            ex.printStackTrace();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        try {
            LocalBroadcastHelper.getInstance(this).unregisterReceiver(paymentReceiver);
        }
        catch (Exception ex){
            ex.printStackTrace();
        }

        try {
            eventBus.unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            LocalBroadcastHelper.getInstance(this).unregisterReceiver(paymentReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reloads the first page of the All tab into AppCommon's documentItems. It resets paging to
     * offset 0 and count 10, builds and signs the request, sends it synchronously, and turns each
     * allTransaction entry into a TransactionDetail. It must run off the main thread because
     * execute() blocks.
     */
    public void fetchAllTransactions(){
        try {
            try {
                // The list is emptied before the request is sent, so a failed or empty reply
                // leaves the tab empty rather than showing older entries.
                if (AppCommon.getInstance().documentItems == null)
                    AppCommon.getInstance().documentItems = new ArrayList<TransactionDetail>();
                else
                    AppCommon.getInstance().documentItems.clear();

                // Offset 0 with count 10 asks for the first page of ten items; both values are
                // sent as strings through the + "" conversion.
                AppCommon.allTransactionOffset = 0;
                AppCommon.allTransactionCount = 10;
            } catch (Exception ex) {
                ex.printStackTrace();
                FileLogger.logToFileOnly("transact", "Exception while adding menu item with only logout : " + ex.toString());
            }
            // The stored device identifier is read with the fallback "NONE" when none is saved.
            String sIMEI = AppCommon.getInstance().readStringOrImei(getApplicationContext(), "DeviceIMEI", "NONE");
            String sessionId = AppCommon.getInstance().loadSessionId(getApplicationContext());
            String postData = JsonRequestDataCreator.getInstance().buildAllTransactionsRequest(UserSession.getInstance().getUserName(getApplicationContext()),
                    AppCommon.getInstance().getAppVersion(getApplicationContext()), AppCommon.getInstance().getLastSyncTime() + "",
                    sIMEI, AppCommon.allTransactionOffset + "", AppCommon.allTransactionCount + "", AppCommon.getInstance().getLatitude(), AppCommon.getInstance().getLongitude(), sessionId);

            // When the request builder returns null, nothing is sent and documentItems stays
            // empty.
            if (postData == null) {
                FileLogger.logToFileOnly("transact", "FetchAllTransactionServerCall request is null hence return");
                return;
            }
            String genericRoad = getResources().getString(R.string.generic_road);
            String specificRoad = getResources().getString(R.string.specific_road);
            // The authorization header is an HMAC-SHA256 hex digest computed from specificRoad and
            // the exact postData string. The body must not change after signing, or the digest
            // would no longer match.
            String authHeader = HmacSigner.getInstance().hmacSha256Hex(specificRoad, postData);
            String contentType = AppCommon.getInstance().getContentType();
            String Accept =  AppCommon.getInstance().getAcceptHeader();
            String userAgent = AppCommon.getInstance().getWebviewUserAgent(this);

            // Retrofit's execute() is synchronous; this method is reached from doInBackground, so
            // the main thread is not blocked.
            Response<String> response = CertPinnedClient.getTimeoutInstance().getApi().getAllTransactions(
                    genericRoad, authHeader, contentType, Accept, userAgent,  postData).execute();

            FileLogger.logToFileOnly("transact", "FetchAllTransactionServerCall RESPONSE DATA -> " + response.body());
            // Retrofit gives a null body for non-2xx responses, which falls through to the
            // "response is null" log, leaving the list empty.
            if (response.body() != null) {
                try {
                    JSONObject jObject = new JSONObject(response.body());
                    // getString throws when "response" or "error" is missing. The inner catch then
                    // swallows the exception, and the list stays empty.
                    String respPayload = jObject.getString("response");
                    String errorDetail = jObject.getString("error");

                    try {
                        // The server's offset and count replace the reset values, even on a failed
                        // reply. For a reply with offset "10" the static becomes 10; a missing or
                        // non-numeric value keeps 0 and 10.
                        AppCommon.allTransactionOffset = Integer.parseInt(jObject.getString("offset"));
                        AppCommon.allTransactionCount = Integer.parseInt(jObject.getString("count"));
                    }
                    catch(Exception ex){
                        ex.printStackTrace();
                    }


                    // The status check ignores case, so "Success" and "SUCCESS" are also accepted.
                    if (respPayload != null && respPayload.equalsIgnoreCase("success")) {

                        // A success reply without an allTransaction array throws here and ends
                        // parsing through the outer catch; an empty array adds nothing.
                        JSONArray aAllTransactionArray = jObject.getJSONArray("allTransaction");
                        if (aAllTransactionArray != null && aAllTransactionArray.length() > 0) {
                            try {
                                // For each entry, the Desc names are collected into DescItems,
                                // then a TransactionDetail is built and appended. An exception on
                                // any entry stops the loop, but entries already added stay in the
                                // list.
                                for (int i = 0; i < aAllTransactionArray.length(); i++) {
                                    List<DescItem> descItemList = new ArrayList<>();
                                    // getJSONArray throws when an entry has no Desc array, which
                                    // ends the loop at that entry.
                                    if (aAllTransactionArray.getJSONObject(i).getJSONArray("Desc").length() > 0) {
                                        for (int j = 0; j < aAllTransactionArray.getJSONObject(i).getJSONArray("Desc").length(); j++) {
                                            String name = aAllTransactionArray.getJSONObject(i).getJSONArray("Desc")
                                                    .getJSONObject(j).getString("name");
                                            DescItem descItem = new DescItem();
                                            descItem.setName(name);
                                            descItemList.add(descItem);
                                        }
                                    } else {
                                        FileLogger.logToFileOnly("transact", "aAllTransactionArray desc is null / empty");
                                    }

                                    FileLogger.logToFileOnly("transact", "aAllTransactionArray desc is null / empty");


                                    // Every field is read with getString, so one missing key (for
                                    // example TransactionId) throws and stops the loop at that
                                    // entry.
                                    TransactionDetail data = new TransactionDetail(aAllTransactionArray.getJSONObject(i).getString("HeadName"),
                                            aAllTransactionArray.getJSONObject(i).getString("date"),
                                            aAllTransactionArray.getJSONObject(i).getString("amount"),
                                            aAllTransactionArray.getJSONObject(i).getString("status"),
                                            descItemList,aAllTransactionArray.getJSONObject(i).getString("transactionType"),
                                            aAllTransactionArray.getJSONObject(i).getString("TransactionId"));
                                    AppCommon.getInstance().documentItems.add(data);
                                }
                                FileLogger.logToFileOnly("transact", "m_AllTransactionArray size : " + AppCommon.getInstance().documentItems.size());
                            }
                            catch(Exception ex){
                                ex.printStackTrace();
                                FileLogger.logToFileOnly("transact", "aAllTransactionArray resp parsing exception : " + ex.toString());
                            }
                        }
                    } else {
                        FileLogger.logToFileOnly("transact", " FetchAllTransactionServerCall response is null or failure => response : " + respPayload);
                        // A non-success reply passes the server's error code to handleServerError
                        // with situation 10 and no description.
                        handleServerError(errorDetail,10,null);
                    }
                } catch (Exception ex1) {
                    ex1.printStackTrace();
                }
            } else {
                FileLogger.logToFileOnly("transact", " FetchAllTransactionServerCall failure => response is null");
            }
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
            FileLogger.logToFileOnly("transact", " Exception in FetchAllTransactionServerCall : " + ex.toString());
        }

    }

    /**
     * Acts only when errorDetail equals AppCommon.statusCode310, ignoring case. It forces checkout
     * through AppCommon, and if the rider is then no longer checked in, it logs out, posts 37 on
     * the event bus and finishes. A null errorDetail throws and is caught here.
     */
    public void handleServerError(String errorDetail, int situation, String errorDescription)
    {
        try{
            if (errorDetail.equalsIgnoreCase(AppCommon.statusCode310)) {
                AppCommon.getInstance().forceCheckoutProcessOrder(errorDetail, this, errorDescription, 61);
                // The check-in state is read after the forced checkout, so the logout and finish
                // only happen when that checkout has cleared the check-in.
                if (AppCommon.getInstance() != null && !AppCommon.getInstance().isCheckedIn(getApplicationContext())) {
                    FileLogger.logToFileOnly("shifttime", "CheckOutIntentService - User is not checked in, hence do not make Checkout call");
                    AppCommon.getInstance().logoutFromCheckin(getApplicationContext(), 3);
                    eventBus.post(37);
                    this.finish();
                    return;
                }
            }
        }catch(Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Same flow as fetchAllTransactions, but for the Daily tab: it fills AppCommon's orderDetails3
     * with TransactionSummary items built from dailyTransaction entries. Each summary takes
     * HeadName, date, amount, status and the Desc names as NameItems.
     */
    public void fetchDailyTransactions(){
        try {
            try {
                if (AppCommon.getInstance().orderDetails3 == null)
                    AppCommon.getInstance().orderDetails3 = new ArrayList<TransactionSummary>();
                else
                    AppCommon.getInstance().orderDetails3.clear();
                AppCommon.dailyTransactionOffset = 0;
                AppCommon.dailyTransactionCount = 10;
            } catch (Exception ex) {
                ex.printStackTrace();
                FileLogger.logToFileOnly("transact", "Exception while adding menu item with only logout : " + ex.toString());
            }

            String sIMEI = AppCommon.getInstance().readStringOrImei(getApplicationContext(), "DeviceIMEI", "NONE");
            String sessionId = AppCommon.getInstance().loadSessionId(getApplicationContext());
            String postData = JsonRequestDataCreator.getInstance().buildDailyTransactionsRequest(UserSession.getInstance().getUserName(getApplicationContext()),
                    AppCommon.getInstance().getAppVersion(getApplicationContext()), AppCommon.getInstance().getLastSyncTime() + "",
                    sIMEI, AppCommon.dailyTransactionOffset  + "", AppCommon.dailyTransactionCount  + "", AppCommon.getInstance().getLatitude(), AppCommon.getInstance().getLongitude(), sessionId);

            if (postData == null) {
                FileLogger.logToFileOnly("transact", "FetchDailyTransactionServerCall request is null hence return");
                return;
            }
            String genericRoad = getResources().getString(R.string.generic_road);
            String specificRoad = getResources().getString(R.string.specific_road);
            String authHeader = HmacSigner.getInstance().hmacSha256Hex(specificRoad, postData);
            String contentType = AppCommon.getInstance().getContentType();
            String Accept =  AppCommon.getInstance().getAcceptHeader();
            String userAgent = AppCommon.getInstance().getWebviewUserAgent(this);

            Response<String> response = CertPinnedClient.getTimeoutInstance().getApi().getDailyTransactions(
                    genericRoad, authHeader, contentType, Accept, userAgent, postData).execute();

            FileLogger.logToFileOnly("transact", "FetchDailyTransactionServerCall RESPONSE DATA -> " + response.body());
            if (response.body() != null) {
                try {
                    JSONObject jObject = new JSONObject(response.body());
                    String respPayload = jObject.getString("response");
                    String errorDetail = jObject.getString("error");

                    if (respPayload != null && respPayload.equalsIgnoreCase("success")) {
                        try{
                            // Unlike the All fetch, offset and count are taken from the reply only
                            // on success; a failed reply keeps 0 and 10.
                            AppCommon.dailyTransactionOffset = Integer.parseInt(jObject.getString("offset"));
                            AppCommon.dailyTransactionCount = Integer.parseInt(jObject.getString("count"));
                        }catch(Exception ex){
                            ex.printStackTrace();
                        }
                        JSONArray aAllTransactionArray = jObject.getJSONArray("dailyTransaction");
                        // There is no per-entry try block, so an exception on any entry jumps to
                        // the outer catch; entries added before it stay in orderDetails3.
                        for (int i = 0; i < aAllTransactionArray.length(); i++) {
                            List<NameItem> nameItemList = new ArrayList<NameItem>();
                            // getJSONArray throws when Desc is missing, so the else branch is
                            // reached only for an empty array.
                            if(aAllTransactionArray.getJSONObject(i).getJSONArray("Desc") != null && aAllTransactionArray.getJSONObject(i).getJSONArray("Desc").length() > 0)
                            {
                                for (int j = 0; j < aAllTransactionArray.getJSONObject(i).getJSONArray("Desc").length(); j++) {
                                    String name = aAllTransactionArray.getJSONObject(i).getJSONArray("Desc")
                                            .getJSONObject(j).getString("name");
                                    NameItem nameItem = new NameItem();
                                    nameItem.setName(name);
                                    nameItemList.add(nameItem);
                                }
                                FileLogger.logToFileOnly("transact", "m_DailyTransactionArray size : " + AppCommon.getInstance().orderDetails3.size());
                            }
                            else{
                                FileLogger.logToFileOnly("transact","DailyTransaction desc is null/empty");
                            }

                            TransactionSummary data = new TransactionSummary(aAllTransactionArray.getJSONObject(i).getString("HeadName"),
                                    aAllTransactionArray.getJSONObject(i).getString("date"),
                                    aAllTransactionArray.getJSONObject(i).getString("amount"),
                                    aAllTransactionArray.getJSONObject(i).getString("status"),
                                    nameItemList);
                            AppCommon.getInstance().orderDetails3.add(data);
                        }
                    } else {
                        FileLogger.logToFileOnly("transact", "response is null or failure");
                        handleServerError(errorDetail,10,null);
                    }
                } catch (Exception ex1) {
                    ex1.printStackTrace();
                }
            } else {
                FileLogger.logToFileOnly("transact", " FetchDailyTransactionServerCall failure => response is null");
            }
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
            FileLogger.logToFileOnly("transact", " Exception in FetchDailyTransactionServerCall : " + ex.toString());
        }
    }

    /**
     * Reloads the Monthly tab into AppCommon's orderDetailList as PaymentInfo objects. The
     * constructor takes HeadName, the Desc names, date, amount and status, in that order. The
     * failure path reads both "error" and "errordesc" and calls handleServerError with situation
     * 2.
     */
    public void fetchMonthlyTransactionsOld(){
        try {
            try {
                if (AppCommon.getInstance().orderDetailList == null)
                    AppCommon.getInstance().orderDetailList = new ArrayList<PaymentInfo>();
                else
                    AppCommon.getInstance().orderDetailList.clear();
                AppCommon.monthlyTransactionOffset = 0;
                AppCommon.monthlyTransactionCount = 10;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            String sIMEI = AppCommon.getInstance().readStringOrImei(getApplicationContext(), "DeviceIMEI", "NONE");
            String sessionId = AppCommon.getInstance().loadSessionId(getApplicationContext());
            String postData = JsonRequestDataCreator.getInstance().buildMonthlyTransactionsRequest(UserSession.getInstance().getUserName(getApplicationContext()),
                    AppCommon.getInstance().getAppVersion(getApplicationContext()), AppCommon.getInstance().getLastSyncTime() + "",
                    sIMEI, AppCommon.monthlyTransactionOffset  + "", AppCommon.monthlyTransactionCount + "", AppCommon.getInstance().getLatitude(), AppCommon.getInstance().getLongitude(), sessionId);

            if (postData == null) {
                FileLogger.logToFileOnly("transact", "FetchMonthlyTransactionServerCallOld request is null hence return");
                return;
            }
            String genericRoad = getResources().getString(R.string.generic_road);
            String specificRoad = getResources().getString(R.string.specific_road);
            String authHeader = HmacSigner.getInstance().hmacSha256Hex(specificRoad, postData);
            String contentType = AppCommon.getInstance().getContentType();
            String Accept =  AppCommon.getInstance().getAcceptHeader();
            String userAgent = AppCommon.getInstance().getWebviewUserAgent(this);

            Response<String> response = CertPinnedClient.getTimeoutInstance().getApi().getMonthlyTransactions(
                    genericRoad, authHeader, contentType, Accept, userAgent,  postData).execute();

            FileLogger.logToFileOnly("transact", "FetchMonthlyTransactionServerCallOld RESPONSE DATA -> " + response.body());

            if (response.body() != null) {
                // This parse has no inner try, so malformed JSON is handled by the outer catch and
                // logged as an exception.
                JSONObject jObject = new JSONObject(response.body());
                // This comparison is case-sensitive, unlike the All and Daily fetches: "Success"
                // would take the failure branch.
                if (jObject.getString("response").equals("success")) {

                    // getJSONArray throws rather than returning null, so a reply without
                    // monthlyTransaction ends at the outer catch.
                    if (jObject.getJSONArray("monthlyTransaction") == null) {
                        FileLogger.logToFileOnly("transact", "getMonthlyTransaction is null: ");
                    } else {
                        try{
                            AppCommon.monthlyTransactionOffset = Integer.parseInt(jObject.getString("offset"));
                            AppCommon.monthlyTransactionCount = Integer.parseInt(jObject.getString("count"));
                        }catch(Exception ex){
                            ex.printStackTrace();
                        }
                        // An exception on any entry stops the loop and skips the size log below;
                        // entries added before it remain.
                        try {
                            JSONArray aAllTransactionArray = jObject.getJSONArray("monthlyTransaction");
                            for (int i = 0; i < jObject.getJSONArray("monthlyTransaction").length(); i++) {
                                List<NameItem> nameItemList = new ArrayList<NameItem>();

                                if(aAllTransactionArray.getJSONObject(i).getJSONArray("Desc") != null && aAllTransactionArray.getJSONObject(i).getJSONArray("Desc").length() > 0)
                                {
                                    for(int j = 0; j< aAllTransactionArray.getJSONObject(i).getJSONArray("Desc").length(); j++){
                                        String name = aAllTransactionArray.getJSONObject(i).getJSONArray("Desc")
                                                .getJSONObject(j).getString("name");
                                        NameItem nameItem = new NameItem();
                                        nameItem.setName(name);
                                        nameItemList.add(nameItem);
                                    }
                                    FileLogger.logToFileOnly("transact", "m_DailyTransactionArray size : " + AppCommon.getInstance().orderDetails3.size());
                                }
                                else{
                                    FileLogger.logToFileOnly("transact","DailyTransaction desc is null/empty");
                                }

                                PaymentInfo paymentInfo = new PaymentInfo(jObject.getJSONArray("monthlyTransaction").getJSONObject(i).getString("HeadName"),
                                        nameItemList,
                                        jObject.getJSONArray("monthlyTransaction").getJSONObject(i).getString("date"),
                                        jObject.getJSONArray("monthlyTransaction").getJSONObject(i).getString("amount"),
                                        jObject.getJSONArray("monthlyTransaction").getJSONObject(i).getString("status"));
                                AppCommon.getInstance().orderDetailList.add(paymentInfo);
                            }
                            FileLogger.logToFileOnly("transact", "m_MonthlyTransactionArray size : " + AppCommon.getInstance().orderDetailList.size());
                            // Logs four getter values for every stored PaymentInfo after parsing,
                            // so the log grows with the number of entries returned.
                            for (int i = 0; i < AppCommon.getInstance().orderDetailList.size(); i++) {
                                FileLogger.logToFileOnly("transact", "m_MonthlyTransactionArray HeadName : " + AppCommon.getInstance().orderDetailList.get(i).getReference());
                                FileLogger.logToFileOnly("transact", "m_MonthlyTransactionArray date : " + AppCommon.getInstance().orderDetailList.get(i).getDate());
                                FileLogger.logToFileOnly("transact", "m_MonthlyTransactionArray amount : " + AppCommon.getInstance().orderDetailList.get(i).getDescription());
                                FileLogger.logToFileOnly("transact", "m_MonthlyTransactionArray status : " + AppCommon.getInstance().orderDetailList.get(i).getAmount());
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                } else {
                    // getString throws when "errordesc" is absent, and handleServerError is then
                    // skipped because the outer catch takes over.
                    FileLogger.logToFileOnly("transact", " FetchMonthlyTransactionServerCallOld failure => error : " + jObject.getString("error") + " desc : " + jObject.getString("errordesc"));
                    handleServerError(jObject.getString("error"),2,jObject.getString("errordesc"));
                }
            } else {
                FileLogger.logToFileOnly("transact", " FetchMonthlyTransactionServerCallOld failure => response is null");
            }
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
            FileLogger.logToFileOnly("transact", " Exception in FetchMonthlyTransactionServerCallOld : " + ex.toString());
        }
    }

    /**
     * Reloads the Withdrawal tab into AppCommon's videoItems. It parses the reply with Gson into
     * WithdrawalListResponse instead of walking JSONObjects, and calls handleServerError with
     * situation 1 on failure.
     */
    public void fetchWithdrawalTransactions(){
        try {
            try {
                if (AppCommon.getInstance().videoItems == null)
                    AppCommon.getInstance().videoItems = new ArrayList<WithdrawalTransaction>();
                else
                    AppCommon.getInstance().videoItems.clear();
                AppCommon.withdrawalTransactionOffset = 0;
                AppCommon.withdrawalTransactionCount = 10;
            } catch (Exception ex) {
                ex.printStackTrace();
                FileLogger.logToFileOnly("transact", "Exception while adding menu item with only logout : " + ex.toString());
            }

            String sIMEI = AppCommon.getInstance().readStringOrImei(getApplicationContext(), "DeviceIMEI", "NONE");
            String sessionId = AppCommon.getInstance().loadSessionId(getApplicationContext());
            String postData = JsonRequestDataCreator.getInstance().buildWithdrawalTransactionsRequest(UserSession.getInstance().getUserName(getApplicationContext()),
                    AppCommon.getInstance().getAppVersion(getApplicationContext()), AppCommon.getInstance().getLastSyncTime() + "",
                    sIMEI, AppCommon.withdrawalTransactionOffset + "", AppCommon.withdrawalTransactionCount + "", AppCommon.getInstance().getLatitude(), AppCommon.getInstance().getLongitude(), sessionId);

            if (postData == null) {
                FileLogger.logToFileOnly("transact", "FetchWithdrawalTransactionServerCall request is null hence return");
                return;
            }
            String genericRoad = getResources().getString(R.string.generic_road);
            String specificRoad = getResources().getString(R.string.specific_road);
            String authHeader = HmacSigner.getInstance().hmacSha256Hex(specificRoad, postData);
            String contentType = AppCommon.getInstance().getContentType();
            String Accept =  AppCommon.getInstance().getAcceptHeader();
            String userAgent = AppCommon.getInstance().getWebviewUserAgent(this);

            Response<String> response = CertPinnedClient.getTimeoutInstance().getApi().getWithdrawalTransactions(
                    genericRoad, authHeader, contentType, Accept, userAgent,  postData).execute();

            FileLogger.logToFileOnly("transact"  , "FetchWithdrawalTransactionServerCall RESPONSE DATA -> " + response.body());
            if (response.body() != null) {
                Gson gson = new Gson();
                // The anonymous TypeToken subclass gives Gson the target type. Fields absent from
                // the JSON stay null in the result.
                final WithdrawalListResponse responseData = gson.fromJson(response.body(),new TypeToken<WithdrawalListResponse>(){}.getType());
                if (responseData != null) {

                    // A reply without a response field makes getResponse() return null, and equals
                    // then throws; the outer catch handles it.
                    if (responseData.getResponse().equals("success")) {
                        try{
                            AppCommon.withdrawalTransactionOffset = Integer.parseInt(responseData.getOffset());
                            AppCommon.withdrawalTransactionCount = Integer.parseInt(responseData.getCount());
                        }catch(Exception ex){
                            ex.printStackTrace();
                        }
                        // The offset and count have already been updated at this point; returning
                        // leaves videoItems empty.
                        if (responseData.getWithdrawlTransaction() == null) {
                            FileLogger.logToFileOnly("transact", "getWithdrawalTransaction is null: ");
                            return;
                        } else {
                            List<WithdrawalTransaction> transactionList = responseData.getWithdrawlTransaction();
                            if (transactionList != null) {
                                try {
                                    int index = 0;
                                    // Each entry is copied field by field into a new
                                    // WithdrawalTransaction before being stored. An exception on
                                    // one entry stops the copy, but the entries already added
                                    // stay.
                                    while (index < transactionList.size()) {

                                        WithdrawalTransaction withData = new WithdrawalTransaction(transactionList.get(index).getHeadName(),
                                                transactionList.get(index).getDesc(),
                                                transactionList.get(index).getDate(),
                                                transactionList.get(index).getAmount(),
                                                transactionList.get(index).getStatus(),
                                                transactionList.get(index).getTransactionId());
                                        AppCommon.getInstance().videoItems.add(withData);
                                        index++;
                                    }
                                    FileLogger.logToFileOnly("transact", "m_WithdrawalTransactionArray size : " + AppCommon.getInstance().videoItems.size());
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            } else {
                                FileLogger.logToFileOnly("transact", "responseData.getWithdrawalTransaction() is null!!");
                            }
                        }
                    } else {
                        FileLogger.logToFileOnly("transact", " FetchWithdrawalTransactionServerCall failure => error : " + responseData.getError() + " desc : " + responseData.getErrorDesc());
                        // The failure branch passes the server error code and description to
                        // handleServerError.
                        handleServerError(responseData.getError(),1,responseData.getErrorDesc());
                    }
                } else {
                    FileLogger.logToFileOnly("transact", " FetchWithdrawalTransactionServerCall failure => response is null");
                }
            } else {
                FileLogger.logToFileOnly("transact", " FetchWithdrawalTransactionServerCall failure => response is null");
            }
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
            FileLogger.logToFileOnly("transact", " Exception in FetchWithdrawalTransactionServerCall : " + ex.toString());
        }
    }

    /**
     * The two listeners are set in separate try blocks, so a missing back arrow does not prevent
     * the refresh button from working.
     */
    public void setClickListeners() {
        try{
            backArrow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }catch(Exception ex){
            ex.printStackTrace();
        }

        try{
            refreshIconLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        ViewUtils.handleClick(v);
                        // A click during a running fetch starts a task whose doInBackground
                        // returns at once and whose onPostExecute exits on the isFetching check.
                        // The task already running then rebuilds the tabs.
                        new FetchTransactionsTask(2).execute();
                    }
                    catch(Exception ex){
                        ex.printStackTrace();
                    }
                }
            });
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Shows the payment dialog for broadcasts whose message extra equals AppCommon.stringFifteen,
     * ignoring case, using the description extra as the body. An intent without extras throws on
     * getString; the catch inside onReceive handles it.
     */
    public void initPaymentReceiver(){
        try{
            paymentReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    String message,description;
                    try {


                        Bundle bundle = intent.getExtras();


                        message = bundle.getString("message");
                        description = bundle.getString("description");

                        if (message != null && !message.isEmpty() && message.equalsIgnoreCase("" + AppCommon.stringFifteen)) {
                            showPaymentNotification("Payment Report", description);
                        }
                    }catch(Exception ex){
                        ex.printStackTrace();
                    }
                }
            };
        }catch(Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * runOnUiThread runs the code immediately when called from the main thread, which is the case
     * when onCreate calls it. The default title is hidden so only the toolbar's own views show.
     */
    public void setupActionBar(){
        try{
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setSupportActionBar(toolbar);
                    getSupportActionBar().setDisplayShowTitleEnabled(false);
                }
            });
        }catch(Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Sets both payment keys to empty strings so showPendingPaymentReport finds nothing pending on
     * the next resume. The apply() calls do the writing; the commit() calls are made on fresh
     * editors that hold no changes.
     */
    private void clearPaymentPrefs()
    {
        try {
            if (prefs == null) {
                prefs = PreferenceHelper.getPreferences(this);
            }
            prefs.edit().putString("payment_msg","").apply();
            prefs.edit().commit();
            prefs.edit().putString("payment_desc","").apply();
            prefs.edit().commit();
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * Builds a non-cancelable dialog with one visible OK button from the bank-confirmation layout,
     * with the amount row hidden. paymentDialogBuilder stays non-null until a button resets it,
     * which blocks later calls, whether from the broadcast or from onResume, while the dialog is
     * up.
     */
    public void showPaymentNotification(String title, String msgBody) {
        try {
            FileLogger.logToFileOnly("transact", "ShowPaymentNotification =========");

            // While the builder is set, a second report (for example, a broadcast arriving during
            // onResume's pending check) is dropped rather than stacked.
            if(paymentDialogBuilder != null){
                //Dialog is Already Show, Hence Do Not Attempt to Show Again
                FileLogger.logToFileOnly("transact", "ShowPaymentNotification is already showing ");
                return;
            }

            paymentDialogBuilder = new AlertDialog.Builder(this);
            LayoutInflater inflater = getLayoutInflater();
            View alertLayout = inflater.inflate(R.layout.confirmationbanklayout, null);

            LinearLayout rupeeslayout = (LinearLayout) alertLayout.findViewById(R.id.rupeeslayout);
            rupeeslayout.setVisibility(View.GONE);

            //Yes means Ok in this case
            final Button aYes = alertLayout.findViewById(R.id.yesclickdenied);
            aYes.setText("OK");

            //No means Cancel in this case
            Button aNo = alertLayout.findViewById(R.id.cancelclickdenied);
            aNo.setText("NO");

            AppCommon.applyBoldFontToButton(this, aYes);

            // With the NO button hidden, OK is the only way the user can close the dialog.
            aNo.setVisibility(View.GONE); //hiding the second button

            TextView tvMsgBody = (TextView) alertLayout.findViewById(R.id.msgbody);
            tvMsgBody.setText(msgBody);

            LayoutInflater inflaterHead = getLayoutInflater();
            View alertHead = inflaterHead.inflate(R.layout.dialogheaderlayout, null);

            TextView tvTitle = (TextView) alertHead.findViewById(R.id.headertext);
            tvTitle.setText(title);
            tvTitle.setTextSize(20.0F);

            paymentDialogBuilder.setView(alertLayout);
            paymentDialogBuilder.setCustomTitle(alertHead);
            // Back presses and outside touches do not dismiss the dialog, so the guard is reset
            // only through the button handlers.
            paymentDialogBuilder.setCancelable(false);

            final AlertDialog dialog = paymentDialogBuilder.create();
            dialog.show();

            // Dismissing, clearing the guard and clearing the saved preferences all happen here,
            // so the same report is not shown again on the next resume.
            aYes.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        ViewUtils.handleClick(v);
                        dialog.dismiss();
                        paymentDialogBuilder = null;
                        clearPaymentPrefs();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // Does the same cleanup as OK for the hidden NO button.
            aNo.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        dialog.dismiss();
                        paymentDialogBuilder = null;
                        clearPaymentPrefs();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // Looks up the platform title divider by resource name after show(), and paints it
            // white when it exists. On platforms without it, dividerView is null and nothing
            // changes.
            View dividerView = dialog.findViewById(dialog.getContext().getResources().getIdentifier("titleDivider", "id", "android"));
            if (dividerView != null) {
                dividerView.setBackgroundColor(getResources().getColor(R.color.white));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Safe to call from any thread because the work is posted with runOnUiThread. It creates
     * pDialog through AppCommon on first use, then shows it as non-cancelable or dismisses it. If
     * creation returns null, the call does nothing.
     */
    public void showProgressDialog(final boolean aShow) {
        try {
            DebugLog.log("transact","ShowProgressDialogue " + aShow, 2);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (pDialog == null) {
                        pDialog = AppCommon.getInstance().createProgressDialog(NewPayoutTransactionActivity.this);
                        DebugLog.log("transact","pDialog null", 2);
                    }
                    if (pDialog != null) {
                        if (aShow == true) {
                            pDialog.setCancelable(false);
                            pDialog.show();
                            DebugLog.log("transact","pDialog aShow true", 2);
                        } else {
                            if(pDialog != null){
                                pDialog.dismiss();
                            }
                        }
                    }
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Starts TimerService as a foreground service only when AppCommon reports it is not running.
     * checkDateTime checks TimerService.isTimerActive() before calling this, so both conditions
     * must fail before a start happens.
     */
    public void startTimerService() {
        if (!AppCommon.getInstance().isServiceRunning(TimerService.class, this)) {
            FileLogger.logToFileOnly("transact", "......................Timer started from NewPayoutTransactionActivity");
            AppCommon.getInstance().startForegroundServiceFromActivity(TimerService.class, this);
        }
    }

    /**
     * The default EventBus instance: registered in onCreate, unregistered in onStop, and used by
     * handleServerError to post 37.
     */
    EventBus eventBus = EventBus.getDefault();
    /**
     * Shared by all FetchTransactionsTask instances. It is written in doInBackground on a worker
     * thread and read both there and in onPostExecute on the main thread.
     */
    boolean isFetching = false;
}
