/*
 * Hosts the audit screen: a toolbar, a Merchant and Rider tab layout, and a ViewPager whose pages
 * come from AuditPagerAdapter, all fed by an area list fetched from the server. onCreate binds the
 * layout and builds the tabs, then calls fetchAreas. fetchAreas clears the stored audit selection,
 * sends a signed request and, on success, refills the shared AppCommon deliveryList. After a first
 * load it then builds the pager; after a refresh it sends a local broadcast. Progress and toasts
 * hop to the UI thread, so callbacks can call them. Back and the back icon open an exit prompt,
 * and an Integer 37 on the default EventBus closes the screen.
 */
package com.pridatro.drarotro.AuditModule.Actvities;

import app.common.AppCommon;
import app.common.DebugLog;
import app.common.HmacSigner;
import app.databinding.ViewPagerToolbarBinding;
import app.device.UserSession;
import broadcast.LocalBroadcastHelper;
import app.log.FileLogger;
import app.galvavan.AuditPagerAdapter;
import app.network.CertPinnedClient;
import app.network.SafeRetrofitClient;
import app.request.JsonRequestDataCreator;
import api.rider.IdNameItem;
import api.rider.IdNameItemResponse;
import errors.ViewUtils;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pridatro.drarotro.Activity.BaseActivity;
import com.pridatro.drarotro.R;

import java.io.File;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;

/**
 * Overrides showProgress and showToast from BaseActivity, so callers typed as BaseActivity reach
 * the versions below.
 */
public class AuditMainActivity extends BaseActivity {

    /**
     * Null until setupViewPager runs; a refresh in fetchAreas treats null as pager not built yet
     * and builds it then, instead of only broadcasting.
     */
    AuditPagerAdapter pagerAdapter;
    /**
     * Position of the last tab picked through the tab listener: 0 is Merchant and 1 is Rider, in
     * the order setupTabs adds them.
     */
    int selectedTabPosition;
    String logTag = "AuditMainActivity";
    boolean isActive = false;
    ViewPagerToolbarBinding binding;
    /**
     * Values passed to fetchAreas: 1 builds the pager after the first load; 2 builds it only if
     * still missing and then broadcasts refreshAreaAction.
     */
    int initLoadType = 1;
    int refreshLoadType = 2;
    /**
     * Action of the local broadcast sent after a successful refresh; receivers must register for
     * this exact string to hear it.
     */
    String refreshAreaAction = "grab.com.thegrabapp.RefreshAuditArea";
    TabLayout tabLayout;
    ViewPager viewPager;
    /**
     * Default bus, used both to register this activity for onEvent and to post 37 when a forced
     * checkout ends the screen.
     */
    EventBus eventBus=EventBus.getDefault();
    boolean isBusy = false;
    /**
     * Shared by showProgress and onPause, and only touched on the UI thread.
     */
    Dialog progressDialog;

    /**
     * Delete cached rider image files and remove the cache directory
     */
    private void deleteCachedImages() {

        try {
            // The rider photo cache is the auditRiderPhotosDir folder under the app images
            // directory; it is emptied on every onCreate.
            File cacheDir = new File(AppCommon.getImagesDir(), AppCommon.auditRiderPhotosDir);

            if (cacheDir.exists()) {
                // Files are removed one by one first because File.delete on a directory only
                // succeeds when it is empty; a failed file delete is logged and the loop goes on
                // to the next file.
                for (File deleteFile : cacheDir.listFiles()) {

                    boolean deleted = deleteFile.delete();
                    if (!deleted) {
                        FileLogger.logToFileOnly(logTag,
                                "Audit - Failed to delete rider image file : " + deleted +
                                        ", path: " + cacheDir.getPath());
                    }
                }

                // Removing the directory
                cacheDir.delete();
                FileLogger.logToFileOnly(logTag, "Audit - Cache file deleted");
            } else {
                FileLogger.logToFileOnly(logTag, "Audit - DeleteImage() called, but cacheDir does not exists, path: " + cacheDir.getPath());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Current exit prompt; before a new one is built it is handed, with exitDialogBuilder, to
     * ViewUtils.dismissDialog.
     */
    private AlertDialog exitDialog;

    /**
     * Builds the exit prompt from the payamountdialog and dialogheaderlayout layouts and relabels
     * their no and yes buttons as Cancel and Exit. The dialog is not cancelable, so back presses
     * and outside touches cannot close it; one of the two buttons must be pressed.
     */
    private void showExitDialog() {
        try {
            ViewUtils.dismissDialog(exitDialogBuilder, exitDialog);

            exitDialogBuilder = new AlertDialog.Builder(this);

            LayoutInflater inflater = getLayoutInflater();
            View view2 = inflater.inflate(R.layout.payamountdialog, null);

            View headerView = inflater.inflate(R.layout.dialogheaderlayout, null);

            TextView header_textview = headerView.findViewById(R.id.headertext);

            TextView titletv = view2.findViewById(R.id.titletextview);

            AppCommon.applyBoldFontToTextView(this, header_textview);
            header_textview.setText("Exit");
            header_textview.setTextSize(20);
            titletv.setText("Do you want to exit from this module?");
            AppCommon.applyBoldFontToTextView(this, titletv);

            exitDialogBuilder.setCustomTitle(headerView);
            exitDialogBuilder.setView(view2);
            exitDialogBuilder.setCancelable(false);

            exitDialog = exitDialogBuilder.create();
            exitDialog.setCancelable(false);
            exitDialog.show();

            Button noclickButton = (Button) view2.findViewById(R.id.noclick);//no
            noclickButton.setText("Cancel");
            Button yesclickButton = (Button) view2.findViewById(R.id.yesclick);//yes
            yesclickButton.setText("Exit");

            AppCommon.applyBoldFontToButton(this, noclickButton);
            AppCommon.applyBoldFontToButton(this, yesclickButton);

            yesclickButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // overridePendingTransition must come right after finish to apply the
                        // push-down animation to this close; the dialog is then dismissed so it
                        // closes together with the activity.
                        finish();
                        overridePendingTransition(R.anim.push_down_in, R.anim.push_down_out);
                        exitDialogBuilder = null;
                        exitDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });

            noclickButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // Cancel only closes the prompt and drops the builder, so the next back
                        // press starts from a fresh builder.
                        exitDialogBuilder = null;
                        exitDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });

            exitDialog.show();
            FileLogger.logToFileOnly(logTag, "ExitFromAuditModule Dialog shown!!");

            // The platform title divider is looked up by resource name; when no such view is
            // found, the hide step is skipped.
            int dividerId = exitDialog.getContext().getResources().getIdentifier("android:id/titleDivider", null, null);
            View divider = exitDialog.findViewById(dividerId);
            if (divider != null) {
                divider.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            FileLogger.logToFileOnly(logTag, "ExitFromAuditModuleDialog exception - " + e.toString());
            // On any failure the builder is dropped so the next back press builds a new one.
            exitDialogBuilder = null;
        }
    }

    /**
     * Only applies the regular font to textView24; any failure is printed and ignored.
     */
    private void loadProfileImage() {
        try {
            AppCommon.applyRegularFontToTextView(getApplicationContext(), binding.textView24);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    LocalBroadcastHelper localBroadcastManager;

    /**
     * Makes toolbar23 the support action bar and blanks its title; if getSupportActionBar gives
     * null, the resulting exception is caught and the screen carries on.
     */
    private void setupToolbar() {
        try {
            Toolbar toolbarAudit = binding.toolbar23;
            if (toolbarAudit != null) {
                setSupportActionBar(toolbarAudit);
            }

            setSupportActionBar(binding.toolbar23);
            getSupportActionBar().setTitle("");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clear area list
     */
    public void clearAreaList() {
        // deliveryList lives in the AppCommon singleton; it is cleared in place rather than
        // replaced, so code already holding the same list sees it emptied, and it is only created
        // when still null.
        try {
            if (AppCommon.getInstance().deliveryList == null) {
                AppCommon.getInstance().deliveryList = new ArrayList<IdNameItem>();
            } else {
                AppCommon.getInstance().deliveryList.clear();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetch areas from server
     *
     * @param fetchAreasType initial load or refresh
     */
    public void fetchAreas(int fetchAreasType) {
        try {

            // Request fields: the user name doubles as the cab ID, app source is fixed at "1", and
            // gpsTime, latitude and longitude are turned into text by appending them to an empty
            // string.
            String deviceImei = AppCommon.getInstance().readStringOrImei(this, "DeviceIMEI", "NONE");
            String userName = UserSession.getInstance().getUserName(getApplicationContext());
            String cabID = userName;
            String sessionId = AppCommon.getInstance().loadSessionId(getApplicationContext());
            String gpsTime = "";
            String appSource = "1";
            gpsTime += AppCommon.getInstance().getLastSyncTime();
            String versionName = AppCommon.getInstance().getAppVersion(getApplicationContext());

            String jsonstring = JsonRequestDataCreator.getInstance().buildEodAreaRequest(UserSession.getInstance().getUserName(getApplicationContext()), gpsTime, versionName, deviceImei, "" + AppCommon.getInstance().getLatitude(), "" + AppCommon.getInstance().getLongitude(), "", cabID, appSource, sessionId);
            // A null request stops here with a toast, before the preferences are cleared or the
            // progress dialog is shown.
            if (jsonstring == null) {
                showToast("Area request data is null.");
                return;
            }
            // Every load, first or refresh, empties the stored rider and merchant selection before
            // the request is sent, even when the request later fails.
            clearAuditPreferences();

            try {
                // The second argument is only a label for the debug log: 7 when the dialog is
                // opened here, 8 and 9 when the two callbacks close it.
                showProgress(true, 7);
                String merchantApiURL = getResources().getString(R.string.generic_road);
                String getAreaApiName = getResources().getString(R.string.specific_road);
                // HmacSigner computes an HMAC-SHA256 hex signature from the API name resource and
                // the exact JSON string passed to getAreaList below, so the signed text and the
                // body sent are the same string.
                String Signature = HmacSigner.getInstance().hmacSha256Hex(getAreaApiName, jsonstring);
                String ContentType = AppCommon.getInstance().getContentType();
                String AcceptHeader = AppCommon.getInstance().getAcceptHeader();
                String WebviewUserAgent = AppCommon.getInstance().getWebviewUserAgent(this);

                // enqueue returns at once, so fetchAreas ends while the dialog stays up; on
                // Android, Retrofit delivers onResponse or onFailure on the main thread.
                retrofit2.Call<String> callArea = SafeRetrofitClient.getInstance().getApi().getAreaList(merchantApiURL, Signature, ContentType, AcceptHeader, WebviewUserAgent, jsonstring);
                callArea.enqueue(new retrofit2.Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, retrofit2.Response<String> responseData) {
                        try {

                            FileLogger.logToFileOnly(logTag, "AuditMain GetAreaServerCall RESPONSE DATA -> " + responseData.body());

                            // Every HTTP response reaches onResponse; Retrofit gives a null body
                            // for non-2xx statuses, and that case is handled as a failed fetch.
                            if (responseData.body() != null) {

                                IdNameItemResponse arealist = new Gson().fromJson(responseData.body(), new TypeToken<IdNameItemResponse>() {
                                }.getType());

                                if (arealist != null) {
                                    // Only a response field of "success" in any case counts as a
                                    // good result. The list is cleared before the data is checked,
                                    // so an empty answer leaves deliveryList with no entries.
                                    if (arealist.getResponse().equalsIgnoreCase("success")) {
                                        clearAreaList();
                                        if (arealist.getData() != null && arealist.getData().size() > 0) {
                                            // Select area
                                            String select = "- Select Area -";
                                            String selectkey = "";
                                            IdNameItem selectData = new IdNameItem(selectkey, select);
                                            // Index 0 holds a placeholder with an empty ID, so the
                                            // list is one longer than the server data: 3 areas
                                            // give 4 entries, with the real areas at 1 to 3 in
                                            // server order.
                                            AppCommon.getInstance().deliveryList.add(selectData);

                                            for (int loop = 0; loop < arealist.getData().size(); loop++) {
                                                String areaID = arealist.getData().get(loop).getId();
                                                String areaName = arealist.getData().get(loop).getName();
                                                IdNameItem menuItem = new IdNameItem(areaID, areaName);
                                                AppCommon.getInstance().deliveryList.add(menuItem);
                                            }

                                            FileLogger.logToFileOnly(logTag, "AuditMain GetAreaServerCall m_EODAreaList size : " + AppCommon.getInstance().deliveryList.size());

                                            // On the first load the pager is built only here,
                                            // after the list is ready. If that load fails or
                                            // returns no areas, the pager stays unbuilt until a
                                            // refresh succeeds, since the refresh branch builds it
                                            // while pagerAdapter is still null.
                                            if (fetchAreasType == initLoadType) {
                                                setupViewPager();
                                            } else if (fetchAreasType == refreshLoadType) {
                                                if (pagerAdapter == null)
                                                    setupViewPager();
                                                try {
                                                    // Sent through the helper set in onCreate, this
                                                    // tells receivers of refreshAreaAction that
                                                    // deliveryList has been refilled.
                                                    Intent intent2 = new Intent(refreshAreaAction);
                                                    localBroadcastManager.sendBroadcast(intent2);
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        } else {
                                            showToast(arealist.getErrorDesc());
                                        }
                                    } else {
                                        FileLogger.logToFileOnly(logTag, "AuditMain GetAreaServerCall error response " + arealist.getError() + " error desc : " + arealist.getErrorDesc());
                                        showToast(arealist.getErrorDesc());
                                        // Only error statusCode310 triggers
                                        // forceCheckoutProcessOrder and closes the screen; any
                                        // other error code is just logged and its description
                                        // shown.
                                        if (arealist.getError().equalsIgnoreCase(AppCommon.statusCode310)) {
                                            AppCommon.getInstance().forceCheckoutProcessOrder(arealist.getError(), AuditMainActivity.this, arealist.getErrorDesc(), 55);

                                            // When the user is no longer checked in, a check-in
                                            // logout runs first. In both branches 37 is posted on
                                            // the default bus, which onEvent in this class also
                                            // answers with finish, and then this activity
                                            // finishes.
                                            if (AppCommon.getInstance() != null && !AppCommon.getInstance().isCheckedIn(getApplicationContext())) {
                                                FileLogger.logToFileOnly("shifttime", "CheckOutIntentService - User is not checked in, hence do not make Checkout call");
                                                AppCommon.getInstance().logoutFromCheckin(getApplicationContext(), 3);
                                                eventBus.post(37);
                                                finish();
                                            } else {
                                                eventBus.post(37);
                                                finish();
                                            }
                                        }
                                    }
                                } else {
                                    showToast("Couldn't fetch area details, click on refresh icon.");
                                    FileLogger.logToFileOnly(logTag, "AuditMain GetAreaServerCall RESPONSE responseData is null");
                                }
                            } else {
                                showProgress(false, 8);
                                showToast("Couldn't fetch area details, click on refresh icon.");
                                FileLogger.logToFileOnly(logTag, "AuditMain GetAreaServerCall RESPONSE responseData.body() is null");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            showProgress(false, 8);
                            showToast("Couldn't fetch area details, click on refresh icon.");
                            FileLogger.logToFileOnly(AuditMainActivity.this.logTag, "AuditMain GetAreaServerCall RESPONSE Exception DATA -> " + e.toString());
                        } finally {
                            // Closes the progress dialog on every outcome of onResponse, including
                            // the success path, which has no close of its own.
                            showProgress(false, 8);
                        }
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        try {
                           FileLogger.logToFileOnly(logTag, "AuditMain GetAreaServerCall RESPONSE Exception -> " + t.toString());

                            // Connection-level failures get a network hint, a cancelled call is
                            // only logged with no toast, and any other failure gets a generic
                            // retry message.
                            if (t instanceof UnknownHostException || t instanceof SocketTimeoutException || t instanceof SocketException) {
                                showToast("Please check your internet connection. ");
                            }  else if (ViewUtils.isCancelled(t)) {
                               FileLogger.logMessage("AuditMain GetAreaServerCall cancelled " + CertPinnedClient.useTimeout);
                           } else {
                               showToast("Unknown Error. Please retry.");
                           }
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            // The dialog is closed even when the logging or the toast throws.
                            showProgress(false, 9);
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Setup tabs
     */
    public void setupTabs() {
        // Must run after the content view is set and before setupViewPager, which reads tabLayout
        // and viewPager. Tabs are added here, so tab 0 is Merchant, tab 1 is Rider, and
        // getTabCount is 2 when the adapter is built.
        try {

            // Init
            tabLayout = findViewById(R.id.tab_layout);
            tabLayout.setTabTextColors(ContextCompat.getColor(this
                    .getApplicationContext(), R.color.tabtextcolor_normal), ContextCompat
                    .getColor(this.getApplicationContext(), R.color.tabtextcolor_selected));
            // Add tabs
            tabLayout.addTab(tabLayout.newTab().setText("Merchant"));
            tabLayout.addTab(tabLayout.newTab().setText("Rider"));

            tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

            viewPager = (ViewPager) findViewById(R.id.pager);
            // ViewPager raises any limit below 1 to its default of 1, so the neighbouring page is
            // still kept alive.
            viewPager.setOffscreenPageLimit(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * clear preferences used in this module
     */
    public void clearAuditPreferences() {
        // Called at the start of every fetchAreas request; the rider, merchant, client, van and
        // audit IDs and the merchant contact fields are all set to empty strings.
        try {
            AppCommon.getInstance().writeStringPref(this, "AuditRiderId", "");
            AppCommon.getInstance().writeStringPref(this, "AuditRiderName", "");
            AppCommon.getInstance().writeStringPref(this, "AuditMerchantId", "");
            AppCommon.getInstance().writeStringPref(this, "AuditClientId", "");
            AppCommon.getInstance().writeStringPref(this, "AuditMerchantName", "");

            AppCommon.getInstance().writeStringPref(this, "GalvaVanId", "");
            AppCommon.getInstance().writeStringPref(this, "AuditId", "");

            AppCommon.getInstance().writeStringPref(getApplicationContext(), "AuditMerchantMobileNo", "");
            AppCommon.getInstance().writeStringPref(getApplicationContext(), "AuditMerchantName", "");
            AppCommon.getInstance().writeStringPref(getApplicationContext(), "AuditMerchantOTP", "");
            AppCommon.getInstance().writeStringPref(getApplicationContext(), "AuditContactPersonName", "");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Setup view pager
     */
    public void setupViewPager() {
        try {
            // The page count is taken from the tabs, so pages and tabs match one to one. The
            // page-change listener moves the tab indicator when the user swipes, and the tab
            // listener below moves the pager when a tab is tapped.
            pagerAdapter = new AuditPagerAdapter
                    (getSupportFragmentManager(), tabLayout.getTabCount());
            viewPager.setAdapter(pagerAdapter);
            viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

            // Child 0 of a TabLayout is its strip of tab views, one per tab, in tab order.
            LinearLayout tabStrip = ((LinearLayout) tabLayout.getChildAt(0));
            FileLogger.logToFileOnly("tablayout ", "tabStrip get child count : " + tabStrip.getChildCount());
            // The body does not use i; with the two tabs from setupTabs it runs once. Tab view 0
            // gets a listener that stores the merchant tag through setSessionToken2, and tab view
            // 1 one that stores the rider tag.
            for (int i = 1; i < tabStrip.getChildCount(); i++) {
                tabStrip.getChildAt(0).setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        FileLogger.logToFileOnly("tablayout ", "tabLayout on select called m_TabPosition in : " + AppCommon.merchantFragmentTag);
                        AppCommon.setSessionToken2(AppCommon.merchantFragmentTag);

                        // Returning false leaves the touch unconsumed, so the tab still handles it
                        // and is selected as usual.
                        return false;
                    }
                });

                tabStrip.getChildAt(1).setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        FileLogger.logToFileOnly("SetViewPagerAdapter ", "tabLayout on select called m_TabPosition in : " + AppCommon.riderFragmentTag);
                        AppCommon.setSessionToken2(AppCommon.riderFragmentTag);
                        return false;
                    }
                });
            }

            tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tabLayout) {
                    try {
                        // Update view pager on tab selection
                        selectedTabPosition = tabLayout.getPosition();
                        viewPager.setCurrentItem(selectedTabPosition);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tabLayout) {
                }

                @Override
                public void onTabReselected(TabLayout.Tab tabLayout) {
                }
            });

            try {
                // Select the tab matching the stored token, merchant tab by default
                if (AppCommon.getSessionToken() != null && AppCommon.getSessionToken().equalsIgnoreCase(AppCommon.merchantFragmentTag)) {
                    tabLayout.getTabAt(0).select();
                } else if (AppCommon.getSessionToken() != null && AppCommon.getSessionToken().equalsIgnoreCase(AppCommon.riderFragmentTag)) {
                    // Selecting tab 1 fires onTabSelected, which moves the pager there. Tab 0 is
                    // already current after setupTabs adds it first, so selecting it again only
                    // reaches onTabReselected and the pager stays on its first page.
                    tabLayout.getTabAt(1).select();
                } else {
                    tabLayout.getTabAt(0).select();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showProgress(final boolean aShow, final int where) {
        DebugLog.log("showDialogue", "ExcecutiveDash Showing ..." + aShow + " where = " + where, 2);
        try {
            // All dialog work is posted with runOnUiThread, so network callbacks or any thread may
            // call this. Repeated shows call show on the one stored dialog rather than stacking
            // new ones.
            runOnUiThread(new Runnable() {
                public void run() {

                    // The dialog is created lazily on the UI thread. onPause drops the reference of
                    // a dialog that is not showing, so the next call after a pause creates a new one.
                    if (progressDialog == null) {
                        progressDialog = AppCommon.getInstance().createProgressDialog(AuditMainActivity.this);
                        DebugLog.log(logTag, "pDialog null", 2);
                    }

                    // If createProgressDialog gives null, neither show nor dismiss runs.
                    if (progressDialog != null) {
                        if (aShow) {
                            progressDialog.setCancelable(false);
                            progressDialog.show();
                            DebugLog.log(logTag, "pDialog aShow true", 2);
                        } else {
                            if (null != progressDialog) {
                                progressDialog.dismiss();
                            }
                        }
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showToast(final String message) {
        // Skipped once the activity is finishing, so no toast follows a close. Posting to the main
        // looper lets any thread call this, and "" + message shows the text "null" for a null
        // message.
        if (!isFinishing()) {
            new Handler(getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    try {
                        Toast.makeText(AuditMainActivity.this, "" + message, Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
        }
    }

    private AlertDialog.Builder exitDialogBuilder = null;

    /**
     * super.onBackPressed is not called, so back never closes the screen directly; it only opens
     * the exit prompt.
     */
    @Override
    public void onBackPressed() {
        try {
            showExitDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Binding comes first because setupTabs, setupToolbar and loadProfileImage all look up
        // views in this layout.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_audit_main);

        setupTabs();

        setupToolbar();

        // Starts the first area load. Its callback is posted to the main thread and so runs after
        // onCreate returns, by which time localBroadcastManager and the click handlers below are
        // in place.
        fetchAreas(initLoadType);

        loadProfileImage();

        try {
            localBroadcastManager = LocalBroadcastHelper.getInstance(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Runs on every creation, so each visit starts with no cached rider photos.
            deleteCachedImages();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // imageView18 is the refresh icon and repeats fetchAreas in refresh mode; imageView12
            // goes through onBackPressed, so it shows the same exit prompt as the back key.
            binding.imageView18.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        FileLogger.logToFileOnly(logTag, "RefreshIconClick() called.");
                        fetchAreas(refreshLoadType);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
            binding.imageView12.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        onBackPressed();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }


        try {
            // The isRegistered check keeps EventBus from rejecting a second registration of the
            // same subscriber; onDestroy undoes this registration.
            if (!eventBus.isRegistered(this)) {
                eventBus.register(this);
            }
        } catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so the bus stops delivering events to a
        // destroyed activity.
        try {
            if (eventBus.isRegistered(this)) {
                eventBus.unregister(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives every Integer posted on the default bus, on the posting thread since no thread mode
     * is set; only 37 acts by finishing the activity, and other values are ignored.
     */
    @Subscribe
    public void onEvent(Integer value) {
        if (value.intValue() == 37) {
            try {
                finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Dropping the reference of a dialog that is not showing makes the next showProgress
        // build a fresh dialog; a showing dialog is kept so it can still be dismissed.
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

}
