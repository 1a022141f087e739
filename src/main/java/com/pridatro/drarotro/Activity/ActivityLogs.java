/*
 * Shows two tabs, "Express" and "Non-Express", over a ViewPager, with a popup menu that starts an
 * order sync, uploads the log file or opens the About screen. onCreate looks up the views, sets up
 * the toolbar and click listeners, then starts TabSetupTask, which attaches the pager adapter in a
 * later main-thread step. onResume registers the order-placed receiver and checks login and
 * check-in. If the rider is checked in, it then requires automatic date/time and checks the rider
 * out when airplane mode is on. The static progressDialog is shared by every instance: onPause
 * dismisses and clears it, and the next showProgress call builds it again.
 */
package com.pridatro.drarotro.Activity;

import app.network.CertPinnedClient;
import app.network.SafeRetrofitClient;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pridatro.drarotro.PojoClasses.UploadResponse;
import com.pridatro.drarotro.R;
import com.pridatro.drarotro.Services.workmanager.OrderSyncerWorkManager;
import com.pridatro.drarotro.Timer.TimerService;
import com.pridatro.drarotro.about.AboutActivity;

import java.io.File;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import app.adapters2.LoggingPagerAdapter;
import app.common.AppCommon;
import app.common.DebugLog;
import app.device.UserSession;
import app.log.FileLogger;
import errors.ViewUtils;
import order.OrderManager;
import broadcast.LocalBroadcastHelper;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActivityLogs extends BaseActivity {
    ViewPager viewPager;
    LoggingPagerAdapter pagerAdapter;
    TabLayout tabLayout;
    BroadcastReceiver logReceiver;
    int selectedTab;
    Toolbar toolbar;
    LocalBroadcastHelper localBroadcastManager;
    /**
     * Action that logReceiver listens for while the screen is resumed; receiving it closes this
     * screen.
     */
    String orderPlacedAction = "grab.com.thegrabapp.OrderPlaced";
    ImageView popupMenuButton, profileLogo;
    TextView activityLogTitle;

    String logFileName;
    File logFile;

    EventBus eventBus = EventBus.getDefault();
    /**
     * Static, so one dialog is shared by all instances; showProgress creates it on demand and
     * onPause sets it back to null.
     */
    static Dialog progressDialog;

    /**
     * Opens CheckIn with FLAG_ACTIVITY_CLEAR_TOP, so if CheckIn is already on the back stack the
     * activities above it are finished; handleAirplaneMode calls this right after the checkout.
     */
    private void navigateToCheckIn(){


        try{
            FileLogger.logToFileOnly("ActivityLog", "ActivityLog - RIDER CHECKED OUT MANUALLY - call ResetShiftTimeSharedPreferences()");

            Intent mainIntent = new Intent(this, CheckIn.class);
            mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(mainIntent);
            overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Depends on initViews having set the toolbar field; the title is set to empty, and any
     * exception, such as a missing action bar, is caught and printed.
     */
    private void setupToolbar() {
        try {
            if (toolbar != null)
                setSupportActionBar(toolbar);

            setSupportActionBar(toolbar);
            getSupportActionBar().setTitle("");

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private static boolean isAirplaneModeOn(Context context) {
        try {
            // Before API 17 the flag is read from Settings.System, from API 17 on from
            // Settings.Global; a missing value defaults to 0, which counts as off, and any
            // exception also returns false.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                return Settings.System.getInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
            } else {
                return Settings.Global.getInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
            }
        } catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }

    /**
     * The caller disables the anchor before calling this; the dismiss listener enables it again,
     * so a second popup can't be opened while one is showing.
     */
    private void showPopupMenu(final Activity context, Point p, ImageView anchor) {
        try {


            LinearLayout viewGroup = (LinearLayout) context.findViewById((R.id.popuplinear));

            LayoutInflater layoutInflater = (LayoutInflater)
                    context.getSystemService(context.LAYOUT_INFLATER_SERVICE);

            // Inflate the popup layout
            View layout = layoutInflater.inflate(R.layout.popup_activitylog, null);
            TextView tv = (TextView) layout.findViewById((R.id.uploadfiletext));
            TextView aboutText = (TextView) layout.findViewById((R.id.abouttext));
            TextView syncDataText = (TextView) layout.findViewById((R.id.syncdatatext));
            AppCommon.applyRegularFontToTextView(this,syncDataText);
            AppCommon.applyRegularFontToTextView(this,tv);
            AppCommon.applyRegularFontToTextView(this,aboutText);


            final PopupWindow popupWindow = new PopupWindow(context);
            popupWindow.setContentView(layout);

            popupWindow.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
            popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
            // Focusable so the popup receives key input, such as back, while it is shown.
            popupWindow.setFocusable(true);
            // Elevation and the white background are applied only on API 21 and up.
            if (Build.VERSION.SDK_INT >= 21) {
                popupWindow.setElevation(2.0f);
                popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            }

            // Show next to the button
            popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, p.x + 60, p.y + 60);


            LinearLayout aboutrel = (LinearLayout) layout.findViewById((R.id.aboutrel));

            LinearLayout fileliner = (LinearLayout) layout.findViewById((R.id.uploadfilecllick));

            LinearLayout sycndatalinerr = (LinearLayout) layout.findViewById((R.id.syncdatarel));

            // Each row dismisses the popup before doing its work, which also runs the dismiss
            // listener that re-enables the anchor.
            sycndatalinerr.setOnClickListener(new View.OnClickListener(){

                @Override
                public void onClick(View view){
                    ViewUtils.handleClick(view);

                    if (popupWindow != null) {

                        popupWindow.dismiss();
                    }


                    startOrderSyncer();
                }
            });
            fileliner.setOnClickListener(new View.OnClickListener(){

                @Override
                public void onClick(View view){

                    ViewUtils.handleClick(view);



                    if (popupWindow != null){
                        popupWindow.dismiss();
                    }


                    // A new task is built on every click, because an AsyncTask instance can be
                    // executed only once.
                    LogUploadTask logUploadTask = new LogUploadTask();
                    logUploadTask.execute();
                }
            });


            aboutrel.setOnClickListener(new View.OnClickListener(){

                @Override
                public void onClick(View view){
                    try {

                        ViewUtils.handleClick(view);



                        if (popupWindow != null) {
                            popupWindow.dismiss();
                        }


                        Intent mainIntent = new Intent(ActivityLogs.this, AboutActivity.class);
                        mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(mainIntent);
                        overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });

            // Runs on every dismissal, whether from a row click or otherwise, and gives the menu
            // button back its click.
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {


                    anchor.setEnabled(true);
                    anchor.setClickable(true);
                }
            });

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Returns true only when automatic time and automatic time zone are both exactly 1; a missing
     * setting reads as 0 and so returns false.
     */
    public boolean isDateTimeAutoSet() {
        int autoSetTime;
        int autoSetTimeZone;

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            autoSetTime = Settings.System.getInt(getContentResolver(),Settings.System.AUTO_TIME, 0);
            autoSetTimeZone = Settings.System.getInt( getContentResolver(), Settings.System.AUTO_TIME_ZONE, 0);
            android.util.Log.d("Output16", "time " + autoSetTime + " time_zone " + autoSetTimeZone);
        } else {
            autoSetTime = Settings.Global.getInt(getContentResolver(),Settings.Global.AUTO_TIME, 0);
            autoSetTimeZone = Settings.Global.getInt( getContentResolver(), Settings.Global.AUTO_TIME_ZONE, 0);
            android.util.Log.d("Output17", "time " + autoSetTime + " time_zone " + autoSetTimeZone);
        }
        if (autoSetTime == 1 && autoSetTimeZone == 1)
            return true;

        else
            return false;

    }



    /**
     * Makes sure TimerService is running first, then, if automatic date/time is off, checks the
     * rider out, shows a toast and closes the screen with the slide-down animation.
     */
    public void enforceDateTimeSettings(){
        if (!TimerService.isTimerActive()){
            startTimerService();
        }

        if(!isDateTimeAutoSet()){
            FileLogger.logMessage("RIDER CHECKED OUT due to improper date/time settings ");
            Toast.makeText(getApplicationContext(),"Please check your date & time settings", Toast.LENGTH_SHORT).show();
            AppCommon.getInstance().checkout(getApplicationContext());

            finish();
            this.overridePendingTransition(R.anim.push_down_in, R.anim.push_down_out);

        }

    }

    /**
     * Must run before setupToolbar, setupClickListeners and TabSetupTask, because they use the
     * fields set here.
     */
    public void initViews(){
        try {



            try {
                ImageView profileLogo =  (ImageView) findViewById(R.id.profilelogo);
            } catch (Exception e) {
                e.printStackTrace();
            }


            // Sets the DebugLog level to 2, the level that every DebugLog.log call in this class
            // passes.
            DebugLog.setLevel(2);

            tabLayout = (TabLayout) findViewById(R.id.tab_layout);
            tabLayout.setTabTextColors(ContextCompat.getColor(getApplicationContext(), R.color.tabtextcolor_normal), ContextCompat.getColor(getApplicationContext(), R.color.tabtextcolor_selected));
            // Tab positions follow insertion order, 0 Express and 1 Non-Express; onTabSelected
            // uses the position as the pager page index, and the tab count, 2, sizes the adapter.
            tabLayout.addTab(tabLayout.newTab().setText("Express"));
            TabLayout.Tab tabSix = tabLayout.newTab().setText("Non-Express");
            tabLayout.addTab(tabSix);
            tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

            viewPager = (ViewPager) findViewById(R.id.pager);
            toolbar = (Toolbar) findViewById(R.id.toolbar);

            popupMenuButton = (ImageView) findViewById(R.id.popupmenuC);

            activityLogTitle  = (TextView) findViewById(R.id.activitylogtitle);
            AppCommon.applyRegularFontToTextView(this,activityLogTitle);

            profileLogo  = (ImageView) findViewById(R.id.profilelogo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks the rider out, goes to CheckIn, then shows the toast before finish(), while
     * isFinishing() is still false so showToast still posts it.
     */
    public void handleAirplaneMode(){
        try{

            FileLogger.logMessage("ActivityLog - RIDER CHECKED OUT as AirplaneMode is on and No internet connection ");
            AppCommon.getInstance().checkout(getApplicationContext());
            navigateToCheckIn();
            showToast("Please Turn Off AirPlaneMode");
            finish();
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    public void setupClickListeners(){
        try {

            // The button disables itself before opening the popup; getLocationOnScreen fills iArr
            // with the view's top-left corner in screen pixels, which becomes the popup's base
            // point.
            popupMenuButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        int[] iArr = new int[2];
                        popupMenuButton.setEnabled(false);


                        view.getLocationOnScreen(iArr);
                        Point point = new Point();
                        point.x = iArr[0];
                        point.y = iArr[1];


                        showPopupMenu(ActivityLogs.this, point, popupMenuButton);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // The profile logo acts as a back button: tapping it closes the screen through
            // onBackPressed.
            profileLogo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        AppCommon.getInstance().getAppVersion(getApplicationContext());
                        onBackPressed();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only logs when the sync worker is already running; otherwise it needs a network status other
     * than "No Signal" to launch a one-time sync, and toasts either way; exceptions are reported
     * through logFirebase.
     */
    public void startOrderSyncer() {
        try {
            if (!OrderSyncerWorkManager.Companion.isRunning()) {
                if (!AppCommon.getInstance().getNetworkStatus().equals("No Signal")) {
                    DebugLog.log("ActivityLog", "Run OrderSyncerIntentService", 2);

                    AppCommon.getInstance().launchOrderSyncerOneTime(ActivityLogs.this, "ActivityLog", "Started from StartSyncerManually");

                    Toast.makeText(getApplicationContext(), "Data is syncing", Toast.LENGTH_SHORT).show();

                    FileLogger.logMessage("ORDER SYNCER started from ActivityLog Actvity");

                } else {
                    Toast.makeText(getApplicationContext(), "Please check your internet connection", Toast.LENGTH_SHORT).show();
                }
            } else {
                DebugLog.log("ActivityLog", "OrderSyncerIntentService Is Running", 2);
            }
        }catch (Exception e){

            e.printStackTrace();

            AppCommon.getInstance().logFirebase("ActivityLog", "Started from StartSyncerManually exception "+ e);
        }

    }

    /**
     * doInBackground does no work, so the task only defers the adapter setup to onPostExecute,
     * which runs as a later message on the main thread after onCreate has returned.
     */
    private class TabSetupTask extends AsyncTask<Void,Void,Void>{

        @Override
        protected void onPreExecute() {

            super.onPreExecute();

            try {
                // onCreate's showProgress(false, 1) has already created the dialog, so this call
                // finds it non-null and shows it.
                showProgress(true,2);
            } catch (Exception e) {
                e.printStackTrace();
            }



        }

        @Override
        protected Void doInBackground(Void... voids) {
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {

            try {
                showProgress(false,3);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // The page-change listener moves the tab indicator when the user swipes, and the
                // tab listener moves the pager when a tab is tapped, keeping the two in step both
                // ways.
                pagerAdapter = new LoggingPagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount());
                viewPager.setAdapter(pagerAdapter);
                viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));


                tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabUnselected(TabLayout.Tab tab) {

                    }

                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {
                        try {
                            selectedTab = tab.getPosition();
                            viewPager.setCurrentItem(selectedTab);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onTabReselected(TabLayout.Tab tab) {

                    }
                });


            } catch (Exception e) {
                e.printStackTrace();
            }



        }
    }

    /**
     * The int only labels the debug log line so each call site can be told apart; a null dialog is
     * only created, so a show request at that moment displays nothing until the next call.
     */
    @Override
    public void showProgress(final boolean show, int showdialoguefromwhere) {
        DebugLog.log("showDialogue", "Showing ..." + show + " where = " + showdialoguefromwhere, 2);

        try {
            // The first call only creates the dialog
            if (progressDialog == null) {
                progressDialog = AppCommon.getInstance().createProgressDialog(ActivityLogs.this);
            } else {
                if (show) {
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                } else {
                    progressDialog.dismiss();
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Starts TimerService as a foreground service only when it is not already running, so repeated
     * onResume calls don't start it twice.
     */
    public void startTimerService(){
        try{
            if(!AppCommon.getInstance().isServiceRunning(TimerService.class,this)){
                //start Foreground service
                FileLogger.logToFileOnly("ActivityLog", "......................Timer started from ActivityLogs");

                AppCommon.getInstance().startForegroundServiceFromActivity(TimerService.class,this);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Expects LogFile.zip in the log directory, written by LogUploadTask; if it is missing, the
     * method shows a toast, hides the progress dialog and returns without a request.
     */
    public void uploadLogFile() {
        try {
            logFileName = "LogFile.zip";
            final String utc_id = UserSession.getInstance().getUtcId(getApplicationContext());
            String filePath = AppCommon.getLogDirectory() + "/" + logFileName;
            logFile = new File(filePath);
            DebugLog.log("uploadLogFile", "uploadLogFile path = " + logFile.getAbsolutePath(), 2);
            if (!logFile.exists()) {
                DebugLog.log("uploadLogFile", "File does not exist!!!", 2);
                showToast("Log File does not exist.");
                showProgress(false, 7);
                return;
            }

            Map<String, RequestBody> hashMap = new HashMap<>();
            RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), logFile);
            final String session_id = AppCommon.getInstance().loadSessionId(getApplicationContext());

            hashMap.put("fileToUpload", requestBody);
            // With session "s1" and utc "u9", the part's disposition becomes fileToUpload";
            // filename="s1|u9-2-LogFile.zip".
            String contentDisposition = "fileToUpload\";" +
                    "  filename=\"" + session_id + "|" + utc_id + "-2" + "-" + logFileName + "\"";
            DebugLog.log("SNAPuploadImagesToCDN", "key 2 - " + "fileToUpload", 2);

            FileLogger.logMessage("UPLOAD LOG FILE REQUEST DATA -> " + hashMap);

            String last_sync_timestamp = "" + AppCommon.getInstance().getLastSyncTime();
            String accept_header = AppCommon.getInstance().getAcceptHeader();
            String userAgent = AppCommon.getInstance().getWebviewUserAgent(this);
            // Plain string concatenation, so a last sync time of 1700 gives "1700LogFile.zip".
            String imagename = AppCommon.getInstance().getLastSyncTime() + logFileName;
            String curr_timestamp = "";
            // The call is queued asynchronously, and Retrofit on Android delivers the callbacks on
            // the main thread; every path below hides the progress dialog.
            SafeRetrofitClient.getInstance().getApi().uploadLogFile(hashMap, "text/plain", accept_header, userAgent, session_id, utc_id, AppCommon.stringTwoK, imagename, AppCommon.zipExt, curr_timestamp, contentDisposition).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {

                    try {
                        DebugLog.log("uploadLogFile", "uploadLogFile-////. = " + response.body(), 2);
                        Gson gson = new Gson();
                        Type typeObject = new TypeToken<UploadResponse>() {
                        }.getType();
                        // Gson returns null for a null body, so the getErrorCode call below then
                        // throws and the catch logs the failure and hides the dialog.
                        UploadResponse uploadResponse = gson.fromJson(response.body(), typeObject);

                        FileLogger.logMessage("UPLOAD LOG FILE GOT RESPONSE -> " + response.body());

                        FileLogger.logToFileOnly("ActivityLog", "UPLOAD LOG FILE GOT RESPONSE -> " + response.body());
                        DebugLog.log("uploadLogFile", "Respose : " + response.body(), 2);
                        DebugLog.log("uploadLogFile", "Error code : " + uploadResponse.getErrorCode(), 2);
                        // Both files are deleted only when status is "success" and the error code
                        // is "0"; on any other response they stay on disk and can be uploaded
                        // again.
                        if (uploadResponse.getStatus().equals("success") && uploadResponse.getErrorCode().equals("0")) {
                            //delete zip file
                            if(logFile.delete()){
                                DebugLog.log("uploadLogFile", "File deleted : " + logFileName, 2);

                            }else{
                                DebugLog.log("uploadLogFile", "File Not deleted : " + logFileName, 2);

                            }
                            //delete txt file
                            String filePath = AppCommon.getLogDirectory() + "/LogFile.txt";
                            File originalFile = new File(filePath);
                            if(originalFile.exists()){
                                if(originalFile.delete()){
                                    DebugLog.log("uploadLogFile", "File deleted : " + filePath, 2);

                                }else{
                                    DebugLog.log("uploadLogFile", "File Not deleted : " + filePath, 2);

                                }
                            }


                            showProgress(false, 8);
                            showToast("Log File Uploaded Successfully");

                        } else {
                            showToast("Log File Uploaded Error " + uploadResponse.getErrorCode() + " : " + uploadResponse.getMessage());
                            showProgress(false, 9);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        FileLogger.logMessage("UPLOAD LOG FILE FAILURE -> " + e.toString());
                        showProgress(false, 10);
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    try {

                        // A cancelled call only hides the dialog, with no toast; any other failure
                        // toasts and logs the throwable.
                        if (ViewUtils.isCancelled(t)) {
                            FileLogger.logMessage("UPLOAD LOG cancelled "+ CertPinnedClient.useTimeout);
                            showProgress(false, 10);
                        }else{
                            showToast("Log File Uploading failed.");
                            FileLogger.logMessage("UPLOAD LOG FILE FAILURE -> " + t.toString());
                            showProgress(false, 11);
                        }

                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }



    /**
     * Posts to the main looper so it can be called from any thread; nothing is shown once the
     * activity is finishing, and "" + message turns a null into "null".
     */
    @Override
    public void showToast(final String message) {
        try {


            if (!isFinishing()) {
                new Handler(getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Toast.makeText(ActivityLogs.this, "" + message, Toast.LENGTH_LONG).show();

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
     * Hides the dialog and closes the screen with the slide-down animation; super is not called,
     * and finish() does the closing.
     */
    @Override
    public void onBackPressed() {
        showProgress(false, 5);
        try {
            finish();
            this.overridePendingTransition(R.anim.push_down_in, R.anim.push_down_out);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * initViews must come before setupToolbar and setupClickListeners, which read the views it
     * finds; the registration check avoids EventBus's error on registering the same subscriber
     * twice.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activity_logs);
        try {
            FileLogger.logToFileOnly("ActivityLog", "Activitylog.........");
            if (!eventBus.isRegistered(this)) {
                eventBus.register(this);
            }

            localBroadcastManager = LocalBroadcastHelper.getInstance(this);

            initViews();

            setupToolbar();

            setupClickListeners();

            // With no dialog yet, this call only creates it, so TabSetupTask's show request that
            // follows has a dialog to display.
            showProgress(false, 1);

            OrderManager.getInstance().setEnabled(true);

            TabSetupTask tabSetupTask = new TabSetupTask();
            tabSetupTask.execute();
            // Closes the screen and posts integer 15 on the default EventBus; onEvent here reacts
            // only to 17, so other subscribers handle 15.
            logReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    onBackPressed();
                    eventBus.post(15);
                }
            };

            System.gc();
            DebugLog.log("ActivityLog", "System.gc() called from ActivityLogs", 2);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_activity_logs, menu);
        return true;
    }

    /**
     * Unregisters from EventBus so the destroyed activity receives no more events.
     */
    @Override
    protected void onDestroy() {
        if (eventBus.isRegistered(this)) {
            eventBus.unregister(this);
        }
        super.onDestroy();
    }

    /**
     * Receives every Integer posted on the default bus; even for 17, the setting is read again and
     * the rider is checked out only if airplane mode is actually on.
     */
    @Subscribe
    public void onEvent(Integer event){
        // 17 is the airplane mode event
        if(event == 17){
            DebugLog.log("ActivityLog", "AIRPLANE_MODE_EVENT onEvent() called", 2);
            if(isAirplaneModeOn(getApplicationContext())){
                handleAirplaneMode();
            }
        }


    }

    /**
     * Dismissing and clearing the shared dialog keeps it from outliving this window; the receiver
     * is unregistered so broadcasts are received only between onResume and onPause.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        progressDialog = null;
        LocalBroadcastHelper.getInstance(this).unregisterReceiver(logReceiver);
    }

    /**
     * Builds the dialog again after onPause cleared it and registers logReceiver before the login
     * checks, so onPause always has a registered receiver to remove.
     */
    @Override
    protected void onResume() {
        super.onResume();
        showProgress(false, 4);
        LocalBroadcastHelper.getInstance(this).registerReceiver(logReceiver,
                new IntentFilter(orderPlacedAction));


        DebugLog.log("ActivityLog", "ActivityLog - onResume() called", 2);


        try {
            // Not logged in finishes the screen; not checked in returns while leaving the screen
            // open; both skip the date/time and airplane-mode checks below, but an exception here
            // does not.
            if (!AppCommon.getInstance().isLoggedIn(getApplicationContext())) {

                FileLogger.logToFileOnly("Activitylog ", " ActivityLog - onResume() -> User is not logged in, hence finish !!!");

                finish();
                this.overridePendingTransition(R.anim.push_down_in, R.anim.push_down_out);
                return;
            }
            if (!AppCommon.getInstance().isCheckedIn(getApplicationContext())) {

                FileLogger.logToFileOnly("Activitylog ", " ActivityLog - onResume() -> User is not checked in, hence just return, do not finish !!!");
                return;
            } else {
                DebugLog.log("ActivityLog", "ActivityLog - onResume() IsUserCheckedIn else", 2);
            }

        }catch (Exception e){
            e.printStackTrace();
        }


        try {
            enforceDateTimeSettings();

            if(isAirplaneModeOn(getApplicationContext())){
                handleAirplaneMode();
            }
        }catch (Exception e){
            e.printStackTrace();
        }


    }

    @Override
    protected void onStop() {
        super.onStop();

    }


    /**
     * Compresses the log on a worker thread, then calls uploadLogFile on the main thread; the
     * request is itself asynchronous, and the progress dialog shown here is hidden by
     * uploadLogFile on every outcome.
     */
    class LogUploadTask extends AsyncTask<Void, Void, Void>{
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgress(true, 6);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            FileLogger.compressLogFile();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            uploadLogFile();
        }
    }
}
