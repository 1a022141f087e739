/*
 * Shows the activity log screen with two tabs, after sending the device's current status to the
 * server. onCreate builds the views and starts ServerLogTask. The task shows a non-cancelable
 * progress dialog, then on a background thread builds a JSON request from the user name, last sync
 * time, app version, device identifier, latitude, longitude and session id, and enqueues it with a
 * signature. When the task returns, without waiting for the server's reply, the dialog is hidden
 * and a TabPagerAdapter is attached so tabs and pages follow each other.
 */
package com.pridatro.drarotro.Activity;

import app.network.CertPinnedClient;
import app.network.SafeRetrofitClient;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.pridatro.drarotro.R;

import app.adapters2.TabPagerAdapter;

import app.device.UserSession;

import app.common.AppCommon;
import app.common.DebugLog;
import app.common.HmacSigner;

import app.log.FileLogger;

import app.request.JsonRequestDataCreator;

import errors.ViewUtils;

import preference.PreferenceHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ServerActivityLog extends BaseActivity {
    /**
     * The dialog is static and shared by all instances, so it keeps a reference to the activity
     * that created it until that activity is destroyed.
     */
    static Dialog progressDialog;
    /**
     * Position of the last tab the user selected; set in onTabSelected.
     */
    int selectedTab;
    String logTag = "ServerActivityLog";
    TabPagerAdapter pagerAdapter;
    ImageView popupMenuIcon;
    TextView titleView;
    TabLayout tabLayout;
    Toolbar toolbar;
    ViewPager viewPager;
    SharedPreferences preferences;


    /**
     * enqueue runs the call asynchronously, so this returns at once even on the background thread.
     * The reply body is not read; on failure only a cancelled call is logged and hides the dialog.
     */
    public void sendActivityLog(String requestData) {
        try {
            String genericRoad = getResources().getString(R.string.generic_road);
            String specificRoad = getResources().getString(R.string.specific_road);
            // The signature is computed by HmacSigner from the specific_road string and the exact
            // request body, so it matches only this body.
            String signValue = HmacSigner.getInstance().hmacSha256Hex(specificRoad, requestData);
            String contentTypeValue = AppCommon.getInstance().getContentType();
            String acceptValue = AppCommon.getInstance().getAcceptHeader();
            String userAgent = AppCommon.getInstance().getWebviewUserAgent(this);

            Call<String> cartCall = SafeRetrofitClient.getInstance().getApi().serverActivityLog(genericRoad,signValue,contentTypeValue,
                    acceptValue, userAgent, requestData);
            cartCall.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    if (ViewUtils.isCancelled(t)) {
                        FileLogger.logMessage("DoServerActivitylogServerCall cancelled " + CertPinnedClient.useTimeout);
                        showProgressDialog(false, 10);
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds exactly two tabs; onPostExecute sizes the pager adapter from tabLayout.getTabCount(),
     * so the page count follows these calls.
     */
    public void initViews() {
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        tabLayout.addTab(tabLayout.newTab().setText("Express"));
        tabLayout.addTab(tabLayout.newTab().setText("Non-Express"));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        viewPager = (ViewPager) findViewById(R.id.pager);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        popupMenuIcon = (ImageView) findViewById(R.id.popupmenuC);
        titleView = (TextView) findViewById(R.id.activitylogtitle);


        popupMenuIcon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });

    }


    /**
     * Non-cancelable, so back cannot dismiss it while ServerLogTask runs; where only tags the
     * debug log. Hiding before any dialog exists does nothing.
     */
    @Override
    public void showProgressDialog(boolean isVisible, int where) {
        DebugLog.log("showDialogue", "Showing ..." + isVisible + " where = " + where, 2);
        try {
            if (isVisible) {
                if (progressDialog == null) {
                    progressDialog = AppCommon.getInstance().createProgressDialog(this);
                }
                progressDialog.setCancelable(false);
                progressDialog.show();
            } else if (progressDialog != null) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_server_activity_log);
        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        initViews();
        preferences = PreferenceHelper.getPreferences(getApplicationContext());
        // A new task runs on every onCreate, including recreation after a configuration change.
        new ServerLogTask().execute();
    }

    @Override
    protected void onDestroy() {
        // Clearing the static field lets the next instance create a dialog bound to itself.
        try {
            if (progressDialog != null) {
                progressDialog.dismiss();
                progressDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * onPreExecute and onPostExecute run on the main thread and doInBackground on a worker thread,
     * so only the request building and enqueueing happen off the UI.
     */
    private class ServerLogTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            showProgressDialog(true, 2);
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                String sessionId = AppCommon.getInstance().loadSessionId(getApplicationContext());

                // Passes the key DeviceIMEI with NONE as the fallback.
                String mobImei = AppCommon.getInstance().readStringOrImei(getApplicationContext(),"DeviceIMEI", "NONE");
                String requestData = JsonRequestDataCreator.getInstance().buildServerActivityLogRequest(UserSession.getInstance()
                        .getUserName(getApplicationContext()), "" + AppCommon.getInstance().getLastSyncTime()
                        , AppCommon.getInstance().getAppVersion(getApplicationContext()),
                        mobImei, AppCommon.getInstance().getLatitude(), AppCommon.getInstance().getLongitude(), sessionId);
                if (requestData != null) {
                    sendActivityLog(requestData);
                    DebugLog.log(logTag, "After completing DoServerActivitylogServerCall()", 2);
                } else {
                    // Nothing is sent when the request cannot be built; onPostExecute still hides
                    // the dialog and builds the tabs.
                    DebugLog.log(logTag, "Cannot create json request data for ServerActivityLog " + requestData, 2);
                    FileLogger.logMessage("ServerActivityLog - Cannot create json request data for ServerActivityLog requestData - " + requestData);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            try {
                // Hides the dialog as soon as the call is enqueued, not when the server answers.
                showProgressDialog(false, 3);
                // Created only after the background work, so the pages appear once the request has
                // been handed to Retrofit.
                pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount());
                viewPager.setAdapter(pagerAdapter);
                // The page listener moves the tab when the user swipes, and onTabSelected moves
                // the pager when a tab is tapped.
                viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
                tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabUnselected(TabLayout.Tab tab) {
                    }

                    @Override
                    public void onTabReselected(TabLayout.Tab tab) {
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
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
