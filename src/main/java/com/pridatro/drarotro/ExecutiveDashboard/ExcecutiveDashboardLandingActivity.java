/*
 * Runs an executive's landing screen: a navigation drawer built from a server menu, and an
 * expandable list of order counts in express, non-express and reverse groups. onCreate sets up the
 * toolbar and views. fetchDashboardData then posts a signed request and copies the reply into
 * static count fields on AppCommon, which updateOrderCounts turns into three OrderGroup rows.
 * MenuListTask fetches the menu on a worker thread and stores the raw reply for AppCommon to parse
 * into its shared activeTasks and cancelledBills lists, then runs the dashboard fetch again.
 * Drawer taps map a menu slug to a screen, a log upload or logout, and with no server menu the
 * drawer falls back to a single Logout entry.
 */
package com.pridatro.drarotro.ExecutiveDashboard;

import app.network.CertPinnedClient;
import app.network.SafeRetrofitClient;

import app.common.AppCommon;
import app.common.DebugLog;
import app.common.HmacSigner;
import app.device.UserSession;
import app.log.FileLogger;
import app.request.JsonRequestDataCreator;
import app.state.AppStateManager;

import api.rider.BaseResponse2;

import errors.ViewUtils;

import preference.PreferenceHelper;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pridatro.drarotro.R;
import com.pridatro.drarotro.Activity.BaseActivity;
import com.pridatro.drarotro.AuditModule.Actvities.AuditMainActivity;
import com.pridatro.drarotro.PojoClasses.MenuItem2;
import com.pridatro.drarotro.PojoClasses.MenuResponse;
import com.pridatro.drarotro.PojoClasses.SubMenuItem;
import com.pridatro.drarotro.PojoClasses.UploadResponse;
import com.pridatro.drarotro.help.activity.HelpActivity;

import java.io.File;
import java.lang.reflect.Type;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * showProgress and showToast are not declared in this class, so they come from the BaseActivity
 * chain. Many paths below pair a showProgress(true, ...) with a later showProgress(false, ...) on
 * each branch of the callback that ends the request. The second argument is passed through
 * unchanged.
 */
public class ExcecutiveDashboardLandingActivity extends BaseActivity {

    /**
     * Used as the tag for most FileLogger and DebugLog entries in this class and its inner
     * adapters. A few entries use fixed tags such as "executivedash" or "uploadLogFile" instead.
     */
    String logTag = "ExcecutiveDashboardLandingActivity";

    private Toolbar toolbar;
    private DrawerLayout drawerLayout;
    private ExpandableListView drawerListView;
    ExpandableListView dashboardListView;
    private Dialog loadingDialog;
    private SharedPreferences prefs;
    DrawerMenuAdapter drawerAdapter;
    private ImageView drawerGroupIndicator;
    OrderGroupAdapter dashboardAdapter;
    ImageView groupIndicator;
    ImageView groupIcon;
    ImageView childIcon;
    private RelativeLayout refreshLayout;
    TextView idText;
    TextView orderTypeText;
    TextView orderCountText;
    TextView noRecordText;
    TextView expressText;
    TextView nonExpressText;
    TextView reverseText;
    TextView riderIdToolbarText;
    private ImageView profileLogo;
    private LinearLayout mainDrawerLayout;

    private String logFileName;
    private File logFile;

    /**
     * Replaced with a fresh builder on each showRetryDialog call, so it only ever holds the
     * builder of the most recent retry dialog.
     */
    private AlertDialog.Builder dialogBuilder = null;

    private String noInternetMessage = "No Internet Connection";

    /**
     * These codes are passed to showRetryDialog to say which request a RETRY should re-run. Within
     * this class only retryCodeMenu is ever passed, from MenuListTask.onPostExecute, and it is the
     * only code whose RETRY starts new work.
     */
    int defaultRetryCode = 1;
    private int retryCodeOrders = 2;
    private int retryCodeRiders = 3;
    private int retryCodeLogs = 4;
    private int retryCodeDashboard = 5;
    private int retryCodeMenu = 6;


    private ActionBarDrawerToggle drawerToggle;

    AlertDialog.Builder retryDialogBuilder = null;
    /**
     * Rows of the dashboard list. updateOrderCounts always refills it in the order express,
     * non-express, reverse. OrderGroupAdapter holds this same list and renders by position, and
     * updateEmptyState checks only its size.
     */
    ArrayList<OrderGroup> orderGroups = new ArrayList<>();
    /**
     * The default bus instance. It is registered in onCreate and unregistered in onStop, and
     * handleServerError posts the integer 37 on it before finishing the activity.
     */
    EventBus eventBus = EventBus.getDefault();
    boolean isDrawerBusy = false;


    /**
     * Closes the drawer by passing its panel view rather than a gravity. When drawerLayout is
     * still null, as before initViews, the call is skipped, and any exception is only printed.
     * This lets every branch of handleDrawerItemClick call it without checks.
     */
    private void closeDrawer() {
        try {
            if (drawerLayout != null) {
                drawerLayout.closeDrawer(mainDrawerLayout);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a two-button dialog from the payamountdialog layout, with message as its body and a
     * RETRY header. CANCEL only dismisses it. RETRY dismisses it, shows progress and, for
     * retryCodeMenu, starts a new MenuListTask. Because that task's onPostExecute can call this
     * method again while the menu is still empty, the prompt can repeat until a load fills the
     * lists or the user cancels.
     */
    private void showRetryDialog(final int code, String message) {
        String leftButtonText = "CANCEL";
        String rightButtonText = "RETRY";
        String dialogHeaderText = "RETRY";
        final AlertDialog dialog2;

        try {
            // With no application context the method returns at once and no dialog is shown.
            if (getApplicationContext() == null) {
                return;
            }

            LayoutInflater factory = getLayoutInflater();
            View headerView;

            dialogBuilder = new AlertDialog.Builder(this);
            final View popupView1 = factory.inflate(R.layout.payamountdialog, null);
            headerView = factory.inflate(R.layout.dialogheaderlayout, null);
            TextView headerTextView = (TextView) headerView.findViewById(R.id.headertext);
            TextView title = (TextView) popupView1.findViewById(R.id.titletextview);

            AppCommon.applyRegularFontToTextView(this, headerTextView);
            AppCommon.applyRegularFontToTextView(this, title);

            headerTextView.setText(dialogHeaderText);
            headerTextView.setTextSize(20);
            title.setText(message);
            dialogBuilder.setCustomTitle(headerView);
            dialogBuilder.setView(popupView1);
            // Both the builder and the created dialog are marked non-cancellable, so the back key
            // and taps outside cannot close it. The user has to press CANCEL or RETRY.
            dialogBuilder.setCancelable(false);
            dialog2 = dialogBuilder.create();
            dialog2.setCancelable(false);
            // The dialog is shown before its buttons are styled and wired. The buttons are looked
            // up in popupView1, the same inflated view the dialog displays, so text, fonts and
            // listeners set below still apply to what is on screen.
            dialog2.show();

            Button leftButton = (Button) popupView1.findViewById(R.id.noclick);
            AppCommon.applyFontToButton(this, leftButton);
            leftButton.setText(leftButtonText);
            Button rightButton = (Button) popupView1.findViewById(R.id.yesclick);
            AppCommon.applyFontToButton(this, rightButton);
            rightButton.setText(rightButtonText);

            // changing left button action
            leftButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog2.dismiss();
                }
            });

            // changing right button action
            rightButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        ViewUtils.preventDoubleClick(view);
                        dialog2.dismiss();
                        if (loadingDialog != null) {
                            loadingDialog.show();
                        }
                        showProgress(true, 32);
                        // only the menu retry code starts a task again
                        if (code != retryCodeOrders && code != retryCodeRiders && code != retryCodeLogs
                                && code != retryCodeDashboard && code == retryCodeMenu) {
                            new MenuListTask().execute();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // changing title divider color
            Resources res = dialog2.getContext().getResources();
            // getIdentifier returns 0 when the platform has no such id, and the lookup may then
            // find no view. The null check below skips the recolouring in that case.
            int titleDividerId = res.getIdentifier("android:id/titleDivider", null, null);
            View titleDividerView = dialog2.findViewById(titleDividerId);
            if (titleDividerView != null) {
                titleDividerView.setBackgroundColor(getResources().getColor(R.color.white));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Installs the layout's toolbar as the action bar, with the home button enabled and the title
     * hidden. initViews later passes the toolbar field to ActionBarDrawerToggle, which is why
     * onCreate calls this first.
     */
    private void setupToolbar() {
        try {
            // Set a Toolbar to replace the ActionBar.
            toolbar = (Toolbar) findViewById(R.id.toolbar);
            if (toolbar != null) {
                setSupportActionBar(toolbar);
            }

            ActionBar alb = getSupportActionBar();
            if (alb != null) {
                try {
                    // Enabling the home button makes the toolbar's navigation icon send the home
                    // item to onOptionsItemSelected, where drawerToggle handles it.
                    alb.setDisplayHomeAsUpEnabled(true);
                    alb.setHomeButtonEnabled(true);
                    alb.setDisplayShowTitleEnabled(false);
                } catch (Exception e) {
                    e.printStackTrace();

                }
            }

            getSupportActionBar().setTitle("");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Opens the drawer when it is closed and closes it when it is open
    private void toggleDrawer() {
        // Checks and moves the drawer at the START gravity, whereas closeDrawer addresses the
        // panel view directly.
        if (drawerLayout.isDrawerOpen(Gravity.START))
            drawerLayout.closeDrawer(Gravity.START);
        else
            drawerLayout.openDrawer(Gravity.START);
    }

    /**
     * Resets the shared failedTasks list on AppCommon to a single Logout entry and builds a drawer
     * adapter over it. An existing list is cleared in place rather than replaced, so any other
     * holder of that list object sees the change. The adapter is only created here;
     * initDrawerAdapter attaches it to the list view.
     */
    public void initDrawerWithLogoutOnly() {
        try {
            if (AppCommon.getInstance().failedTasks == null) {
                AppCommon.getInstance().failedTasks = new ArrayList<MenuItem2>();
            } else {
                AppCommon.getInstance().failedTasks.clear();
            }

            // The entry's slug is logoutKey, which handleDrawerItemClick routes to logout(). The
            // id and accessibility values are stored exactly as written.
            MenuItem2 menuLogout = new MenuItem2();
            menuLogout.setId(17);
            menuLogout.setSlug(AppCommon.logoutKey);
            menuLogout.setName("Logout");
            menuLogout.setAccessibility("2");

            FileLogger.log("executivedash", "AddDefaultOptionToDrawer called");
            AppCommon.getInstance().failedTasks.add(menuLogout);
            if (AppCommon.getInstance().failedTasks == null) {
                FileLogger.log(logTag, "InitializeDrawerListAdapter called . Something went wrong drastically RETURN !!!!");
                return;
            }

            drawerAdapter = new DrawerMenuAdapter(this, AppCommon.getInstance().failedTasks);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts the audit screen with the push-up transition. After the start call it also stores
     * merchantFragmentTag through AppCommon.setSessionToken2. An exception at any step is printed
     * and leaves the user on this screen.
     */
    public void openAuditScreen() {
        try {
            Intent intent = new Intent(this, AuditMainActivity.class);
            startActivity(intent);
            AppCommon.setSessionToken2(AppCommon.merchantFragmentTag);
            overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Like the other open...Screen methods here, starts the target activity and then overrides the
     * transition with the push-up animations. Any failure is only printed.
     */
    public void openEodMasterScreen() {
        try {
            Intent intent = new Intent(this, EODMasterActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void openEodMerchantScreen() {
        try {
            Intent intent = new Intent(this, EODMerchantActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Routes a drawer slug to its action by comparing it, ignoring case, against the AppCommon
     * keys from top to bottom, so the first matching key wins. Most slugs only close the drawer.
     * The uploadFile slug compresses and uploads logs, logout signs out, and the today's field,
     * rider list, EOD master, EOD merchant, audit and help slugs open screens. The miscellaneous
     * slug does nothing, which leaves the drawer open. An unknown slug is only logged, and a null
     * slug throws on the first comparison, which the outer catch logs.
     */
    public void handleDrawerItemClick(String aSlug) {
        try {
            FileLogger.log(logTag, " executivedash - aSlug in ClickEventOfDrawerItems : " + aSlug);
            if (aSlug.equalsIgnoreCase(AppCommon.getMoreOrderKey)) {
                FileLogger.log("executivedash ClickEventOfDrawerItems", "Get more order feature on ExcecutiveDash");
                closeDrawer();
            } else if (aSlug.equalsIgnoreCase(AppCommon.directSellKey)) {
                FileLogger.log("executivedash ClickEventOfDrawerItems", "Direct sell feature on ExcecutiveDash");
                closeDrawer();
            } else if (aSlug.equalsIgnoreCase(AppCommon.switchModeKey)) {
                FileLogger.log("executivedash ClickEventOfDrawerItems", "Switch mode feature on ExcecutiveDash");
                closeDrawer();
            } else if (aSlug.equalsIgnoreCase(AppCommon.reportKey)) {
                closeDrawer();
            } else if (aSlug.equalsIgnoreCase(AppCommon.referAFriendKey)) {
                closeDrawer();
            } else if (aSlug.equalsIgnoreCase(AppCommon.grievancesKey)) {
                closeDrawer();
            } else if (aSlug.equalsIgnoreCase(AppCommon.activityLogKey)) {
                closeDrawer();
            } else if (aSlug.equalsIgnoreCase(AppCommon.areaManagementKey)) {
                closeDrawer();
            } else if (aSlug.equalsIgnoreCase(AppCommon.miscellaneousKey)) {

            } else if (aSlug.equalsIgnoreCase(AppCommon.getStuckOrdersKey)) {
                FileLogger.log(logTag, "Get stuck order feature clicked on ExcecutiveDash");
                closeDrawer();
            } else if (aSlug.equalsIgnoreCase(AppCommon.smsCheckKey)) {
                closeDrawer();
            } else if (aSlug.equalsIgnoreCase(AppCommon.uploadFileKey)) {
                closeDrawer();
                try {
                    // The drawer is closed first. LogUploadTask then compresses the log on a
                    // worker thread and uploads it from onPostExecute.
                    new LogUploadTask().execute();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (aSlug.equalsIgnoreCase(AppCommon.syncDataKey)) {
                closeDrawer();
            } else if (aSlug.equalsIgnoreCase(AppCommon.locationKey)) {
                closeDrawer();
            } else if (aSlug.equalsIgnoreCase(AppCommon.refreshKey)) {
                closeDrawer();
            } else if (aSlug.equalsIgnoreCase(AppCommon.aboutKey)) {
                try {
                    FileLogger.log(logTag, "About feature clicked on ExcecutiveDash");
                    closeDrawer();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (aSlug.equalsIgnoreCase(AppCommon.logoutKey)) {
                try {
                    closeDrawer();
                    // The drawer is closed before logout(), which ends this activity with
                    // finish().
                    logout();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (aSlug.equalsIgnoreCase(AppCommon.accountVerifyKey)) {
                try {
                    closeDrawer();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (aSlug.equalsIgnoreCase(AppCommon.payoutKey)) {
                try {
                    FileLogger.log(logTag, "Payout clicked from ExcecutiveDash drawer: " + aSlug);
                    closeDrawer();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (aSlug.equalsIgnoreCase(AppCommon.depositKey)) {
                FileLogger.log(logTag, "Clicked Deposits menu on ExcecutiveDash");
                closeDrawer();
            } else if (aSlug.equalsIgnoreCase(AppCommon.notificationKey)) {
                closeDrawer();
            } else if (aSlug.equalsIgnoreCase(AppCommon.resignationKey)) {
                closeDrawer();
            } else if (aSlug.equalsIgnoreCase(AppCommon.todaysFieldKey)) {
                FileLogger.log(logTag, "Clicked Todays field menu on ExcecutiveDash");
                closeDrawer();
                // The drawer is closed before the new screen starts, so it is shut when the user
                // navigates back here.
                openTodaysFieldScreen();
            } else if (aSlug.equalsIgnoreCase(AppCommon.riderListKey)) {
                FileLogger.log(logTag, "Clicked Rider list menu on ExcecutiveDash");
                closeDrawer();
                openRiderEditScreen();
            } else if (aSlug.equalsIgnoreCase(AppCommon.eodMasterKey)) {
                FileLogger.log(logTag, "Clicked Rider orders menu on ExcecutiveDash");
                closeDrawer();
                openEodMasterScreen();
            } else if (aSlug.equalsIgnoreCase(AppCommon.eodMerchantKey)) {
                FileLogger.log(logTag, "Clicked Merchant orders menu on ExcecutiveDash");
                closeDrawer();
                openEodMerchantScreen();
            } else if (aSlug.equalsIgnoreCase(AppCommon.auditKey)) {
                FileLogger.log(logTag, "Clicked Audit menu on checkin");
                closeDrawer();
                openAuditScreen();
            } else if (aSlug.equalsIgnoreCase(AppCommon.helpKey)) {
                FileLogger.log(logTag, "Clicked Help menu on checkin");
                closeDrawer();
                openHelpScreen();
            } else {
                FileLogger.log(logTag, "Invalid slug in ClickEventOfDrawerItems : " + aSlug);
            }
        } catch (Exception e) {
            e.printStackTrace();
            FileLogger.log(logTag, "ExcecutiveDash ClickEventOfDrawerItems Exception : " + e.toString());
        }
    }

    public void openRiderEditScreen() {
        try {
            Intent intent = new Intent(this, RiderEditActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void openTodaysFieldScreen() {
        try {
            Intent intent = new Intent(this, TodaysFieldActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void openHelpScreen() {
        try {
            Intent intent = new Intent(this, HelpActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the dashboard request JSON from the user name, last sync time, app version, device
     * id, location and session id, signs it, and sends it asynchronously. A null request only
     * hides progress and shows a toast. The static counts are zeroed just before the call, so a
     * successful reply with no data field renders three groups of zeros. Retrofit delivers the
     * callback on the main thread, which is why it updates views directly.
     */
    public void fetchDashboardData() {
        try {
            // readStringOrImei is given "NONE" as its default for the stored DeviceIMEI value, and
            // its result goes into the request as the device id.
            String imei = AppCommon.getInstance().readStringOrImei(this, "DeviceIMEI", "NONE");
            String sessionId = AppCommon.getInstance().loadSessionId(this);
            String request = JsonRequestDataCreator.getInstance().getJson_Edit_Rider(
                    UserSession.getInstance().getUserName(getApplicationContext()),
                    AppCommon.getInstance().getLastSyncTime() + "",
                    AppCommon.getInstance().getAppVersion(getApplicationContext()),
                    imei,
                    AppCommon.getInstance().getLatitude(),
                    AppCommon.getInstance().getLongitude(),
                    sessionId);



            if (request == null) {
                showProgress(false, 8);
                showToast("Landing GetDashboardDataServerCall request data is null.");
                return;
            }
            // Zeroing happens only after the request is known to be non-null, so a null request
            // leaves the previous counts in place.
            resetOrderCounts();

            try {
                showProgress(true, 7);
                String baseUrl = getResources().getString(R.string.generic_road);
                String urlPart = getResources().getString(R.string.specific_road);
                // The token is an HMAC-SHA256 hex string that HmacSigner computes from the urlPart
                // resource string and the exact request JSON. The same request string is then sent
                // as the body, so any change to request after this line would make body and token
                // disagree.
                String token = HmacSigner.getInstance().hmacSha256Hex(urlPart, request);
                String contentType = AppCommon.getInstance().getContentType();
                String accept = AppCommon.getInstance().getAcceptHeader();
                String userAgent = AppCommon.getInstance().getWebviewUserAgent(this);
                Call<String> call = SafeRetrofitClient.getInstance().getApi().dashboardDataServerCall(
                        baseUrl,
                        token,
                        contentType,
                        accept,
                        userAgent,
                        request);

                call.enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        try {
                            FileLogger.log(logTag, "Landing GetDashboardDataServerCall RESPONSE DATA -> " + response
                                    .body());
                            // A null body means the server sent nothing parseable. That path hides
                            // progress, toasts "Invalid response" and refreshes the empty-state
                            // text.
                            if (response.body() != null) {
                                Gson gson = new Gson();
                                Type baseResponse = new TypeToken<BaseResponse2>() {
                                }.getType();
                                BaseResponse2 responeData = gson.fromJson(response.body(), baseResponse);
                                if (responeData != null) {
                                    // The status comparison ignores case here, so "Success" and
                                    // "SUCCESS" also count. If getResponse() returns null, the
                                    // call throws and the outer catch shows the generic "Something
                                    // went wrong" toast.
                                    if (responeData.getResponse().equalsIgnoreCase("success")) {
                                        showProgress(false, 8);
                                        // All twenty count fields are copied as strings without
                                        // validation. updateOrderCounts later turns any field that
                                        // does not parse into 0. With data null the zeros from
                                        // resetOrderCounts stay.
                                        if (responeData.getData() != null) {
                                            AppCommon.mExpressNewCount = responeData.getData().getExpressNewCount();
                                            AppCommon.mExpressWaitingCount = responeData.getData().getExpressWaitingCount();
                                            AppCommon.mExpressAllocatedCount = responeData.getData().getExpressAllocatedCount();
                                            AppCommon.mExpressReachedCount = responeData.getData().getExpressReachedCount();
                                            AppCommon.mExpressToDeliverCount = responeData.getData().getExpressToDeliverCount();
                                            AppCommon.mExpressDeliveredCount = responeData.getData().getExpressDeliveredCount();
                                            AppCommon.mExpressRejectedCount = responeData.getData().getExpressRejectedCount();
                                            AppCommon.mNonExpressNewCount = responeData.getData().getNonExpressNewCount();
                                            AppCommon.mNonExpressWaitingCount = responeData.getData().getNonExpressWaitingCount();
                                            AppCommon.mNonExpressAllocatedCount = responeData.getData().getNonExpressAllocatedCount();
                                            AppCommon.mNonExpressReachedCount = responeData.getData().getNonExpressReachedCount();
                                            AppCommon.mNonExpressToDeliverCount = responeData.getData().getNonExpressToDeliverCount();
                                            AppCommon.mNonExpressDeliveredCount = responeData.getData().getNonExpressDeliveredCount();
                                            AppCommon.mReverseNewCount = responeData.getData().getReverseNewCount();
                                            AppCommon.mReverseWaitingCount = responeData.getData().getReverseWaitingCount();
                                            AppCommon.mReverseToDeliverCount = responeData.getData().getReverseToDeliverCount();
                                            AppCommon.mReverseDeliveredCount = responeData.getData().getReverseDeliveredCount();
                                            AppCommon.mReverseAllocatedCount = responeData.getData().getReverseAllocatedCount();
                                            AppCommon.mReverseRejectedCount = responeData.getData().getReverseRejectedCount();
                                            AppCommon.mReverseNonAvailability = responeData.getData().getReverseNonAvailability();

                                            FileLogger.log(logTag, "CommonData.mReverseNonAvailability = " + AppCommon
                                                    .mReverseNonAvailability);
                                        } else {
                                            FileLogger.log(logTag, "Landing GetDashboardDataServerCall get data is null");
                                        }

                                        // Runs whether or not data was present, so the list is
                                        // always rebuilt with three groups after a successful
                                        // status.
                                        updateOrderCounts();
                                        FileLogger.log(logTag, "Landing GetDashboardDataServerCall m_EODAreaList size : " +
                                                AppCommon.getInstance().deliveryList.size());
                                    } else {
                                        showProgress(false, 8);
                                        FileLogger.log(logTag, "Landing GetDashboardDataServerCall error response " +
                                                responeData.getError() + " error desc : " + responeData.getErrorDesc());
                                        showToast(responeData.getErrorDesc());
                                        // On a non-success status the list keeps whatever groups
                                        // it already held. The no-record text becomes visible only
                                        // if no groups were ever built.
                                        updateEmptyState();
                                        // Passes the server's error code on. For the 310 code,
                                        // handleServerError may force a checkout and finish this
                                        // activity.
                                        handleServerError(responeData.getError(), 2, responeData.getErrorDesc());
                                    }

                                } else {
                                    showProgress(false, 8);
                                    showToast("Invalid response");
                                    updateEmptyState();
                                    FileLogger.log(logTag, "Landing GetDashboardDataServerCall RESPONSE responseData is null");
                                }

                            } else {
                                showProgress(false, 8);
                                showToast("Invalid response");
                                updateEmptyState();
                                FileLogger.log(logTag, "Landing GetDashboardDataServerCall RESPONSE responseData.body() " +
                                        "is null");
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            showProgress(false, 8);
                            updateEmptyState();
                            showToast("Something went wrong, try later..!!");
                            FileLogger.log(logTag, "Landing GetDashboardDataServerCall RESPONSE Exception DATA -> " + e
                                    .toString());
                        }

                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        try {
                            FileLogger.log(logTag, "Landing GetDashboardDataServerCall RESPONSE Exception -> " + t.toString());

                            // Lookup failures, timeouts and socket errors all get the same
                            // connectivity toast. ConnectException is a SocketException, so
                            // refused connections land in the third branch. Cancelled calls are
                            // only logged, and anything else gets the generic retry toast.
                            if (t instanceof UnknownHostException) {
                                showToast("Please check your internet connection. ");
                            } else if (t instanceof SocketTimeoutException) {
                                showToast("Please check your internet connection. ");
                            } else if(t instanceof SocketException) {
                                showToast("Please check your internet connection. ");
                            }else if (ViewUtils.isCancelledError(t)) {
                                FileLogger.logMessage("GetDashboardDataServerCall cancelled " + CertPinnedClient
                                        .useTimeout);
                            } else {
                                showToast("Unknown Error. Please Retry.");
                            }
                            updateEmptyState();
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            // Progress is hidden in finally so it is cleared even if a toast or
                            // the empty-state update throws.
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
     * This runs on the AsyncTask background thread, so it uses the blocking execute() rather than
     * enqueue and must not touch views. The shared menu lists are cleared and filled on the UI
     * thread, where the drawer's click handlers read them, before onPostExecute runs.
     */
    public void fetchMenuList() {
        // Any exception, including network failures from execute() below, is caught at the end of
        // this method and only logged. MenuListTask.onPostExecute then judges the outcome from the
        // shared lists alone.
        try {
            // The first UI-thread step resets failedTasks to the Logout-only fallback before any
            // network work, so the drawer always has that entry to fall back on whatever the
            // server answers.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (AppCommon.getInstance().failedTasks == null) {
                            AppCommon.getInstance().failedTasks = new ArrayList<MenuItem2>();
                        } else {
                            AppCommon.getInstance().failedTasks.clear();
                        }

                        MenuItem2 menuLogout = new MenuItem2();
                        menuLogout.setId(17);
                        menuLogout.setSlug(AppCommon.logoutKey);
                        menuLogout.setName("Logout");
                        menuLogout.setAccessibility("2");

                        AppCommon.getInstance().failedTasks.add(menuLogout);
                    } catch (Exception e) {
                        e.printStackTrace();
                        FileLogger.log("ParseMenuListData", "Exception while adding menu item with only logout : " + e.toString());
                    }
                }
            });

            String imei = AppCommon.getInstance().readStringOrImei(getApplicationContext(), "DeviceIMEI", "NONE");
            String sessionId = AppCommon.getInstance().loadSessionId(getApplicationContext());
            String request = JsonRequestDataCreator.getInstance().buildMenuListRequest(
                    UserSession.getInstance().getUserName(this),
                    AppCommon.getInstance().getAppVersion(this),
                    AppCommon.getInstance().getLastSyncTime() + "",
                    imei,
                    AppCommon.getInstance().getLatitude(),
                    AppCommon.getInstance().getLongitude(),
                    sessionId);
            // Returning here happens before activeTasks and cancelledBills are cleared, so their
            // previous contents stay and onPostExecute decides whether to offer a retry from those
            // old lists.
            if (request == null) {
                FileLogger.log(logTag, "GetMenuListServerCall request is null hence return");
                return;
            }

            // Both lists are emptied before the call. If the call then fails, throws or returns a
            // non-success status, they stay empty, and onPostExecute shows the retry dialog.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (AppCommon.getInstance().activeTasks == null) {
                        AppCommon.getInstance().activeTasks = new ArrayList<MenuItem2>();
                    } else {
                        AppCommon.getInstance().activeTasks.clear();
                    }
                    if (AppCommon.getInstance().cancelledBills == null) {
                        AppCommon.getInstance().cancelledBills = new ArrayList<>();
                    } else {
                        AppCommon.getInstance().cancelledBills.clear();
                    }
                }
            });

            String baseUrl = getResources().getString(R.string.generic_road);
            String urlPart = getResources().getString(R.string.specific_road);
            String token = HmacSigner.getInstance().hmacSha256Hex(urlPart, request);

            String contentType = AppCommon.getInstance().getContentType();
            String accept = AppCommon.getInstance().getAcceptHeader();
            String userAgent = AppCommon.getInstance().getWebviewUserAgent(this);
            // This uses the certificate-pinned timeout client. execute() blocks the AsyncTask
            // worker thread until a response or an exception arrives.
            Call<String> call = CertPinnedClient.getTimeoutInstance().getApi().menuItemServerCall(
                    baseUrl,
                    token,
                    request);
            Response<String> response = call.execute();
            FileLogger.log(logTag, "GetMenuListServerCall RESPONSE DATA -> " + response.body());
            if (response.body() != null) {
                Gson gson = new Gson();
                Type menuResponse = new TypeToken<MenuResponse>() {
                }.getType();
                MenuResponse responeData = gson.fromJson(response.body(), menuResponse);
                if (responeData != null) {
                    // Unlike the dashboard reply, this status must be exactly "success" in lower
                    // case; any other spelling goes to the failure log branch.
                    if (responeData.getResponse().equals("success")) {
                        if (responeData.getMenuList() != null) {
                            // keep the raw menu response in the preferences and parse it from there
                            AppCommon.getInstance().writeStringPref(getApplicationContext(), "DrawerMenuList", response.body());
                            // Parsing is posted to the UI thread after the raw body has been
                            // saved, so parseDrawerMenuList runs on the thread that also rebuilds
                            // the drawer adapter.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    AppCommon.getInstance().parseDrawerMenuList(ExcecutiveDashboardLandingActivity.this);
                                }
                            });
                        } else {
                            FileLogger.log(logTag, "m_GrandMenuItemList getMenuList is null: ");
                            // A success status with no menu list is treated as a server error with
                            // status 1. Only the 310 code leads to further action there.
                            handleServerError(responeData.getError(), 1, responeData.getErrorDesc());
                        }

                    } else {
                        FileLogger.log(logTag, " GetMenuListServerCall failure => error : " + responeData.getError() + " desc : " +
                                responeData.getErrorDesc());
                    }
                } else {
                    FileLogger.log(logTag, " GetMenuListServerCall failure => response is null");
                }
            } else {
                FileLogger.log(logTag, " GetMenuListServerCall failure => response is null");
            }
        } catch (Exception e) {
            e.printStackTrace();
            FileLogger.log(logTag, "Exception in starting CloseGrievanceIntentService from ExcecutiveDash : " + e
                    .toString());
        }
    }

    /**
     * Marks the user as logged in and records this page in preferences, then finds views and
     * installs the list listeners and the drawer toggle. It assigns prefs, which
     * DrawerMenuAdapter.getGroupView reads for the notification badge. It also assigns
     * refreshLayout, idText and riderIdToolbarText, which setClickListeners uses without null
     * checks, so this method must run before both.
     */
    public void initViews() {
        try {
            AppCommon.getInstance().writeStringPref(this, "LoggedStatus", "LoggedIn");

            prefs = PreferenceHelper.getPreferences(this);
            // apply() writes the page value asynchronously. The following commit() runs on a fresh
            // editor that has no changes of its own.
            prefs.edit().putInt("Page", AppCommon.executiveDashboardPage).apply();
            prefs.edit().commit();
            FileLogger.log("page", "1 Executive dashboard => Page set to  " + AppCommon.executiveDashboardPage);

            mainDrawerLayout = (LinearLayout) findViewById(R.id.maindrawerlayout);
            drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
            refreshLayout = (RelativeLayout) findViewById(R.id.refreshIconLayout);

            drawerListView = (ExpandableListView) findViewById(R.id.left_drawer_exp);
            profileLogo = (ImageView) findViewById(R.id.riderprofilelogo);

            AppCommon.getInstance().setProfileImage(getApplicationContext(), profileLogo);

            expressText = (TextView) findViewById(R.id.expresstext);
            nonExpressText = (TextView) findViewById(R.id.nonexpresstext);
            reverseText = (TextView) findViewById(R.id.reversetext);
            riderIdToolbarText = (TextView) findViewById(R.id.rideridtoolbar);
            orderTypeText = (TextView) findViewById(R.id.ordertype);
            orderCountText = (TextView) findViewById(R.id.ordercount);
            noRecordText = (TextView) findViewById(R.id.norecdfound);
            // hide no rec text
            noRecordText.setVisibility(View.GONE);

            AppCommon.applyRegularFontToTextView(this, orderTypeText);
            AppCommon.applyRegularFontToTextView(this, orderCountText);
            AppCommon.applyRegularFontToTextView(this, noRecordText);

            dashboardListView = (ExpandableListView) findViewById(R.id.executiveDashboardExpandable);
            // Returning true consumes the tap, so ExpandableListView does not also toggle the
            // group. Expanding or collapsing is done here, and the arrow image is swapped in the
            // same step. For example, a tap on a collapsed group expands it and shows arrow_up1.
            dashboardListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                @Override
                public boolean onGroupClick(ExpandableListView listView, View view,
                                            int groupPosition, long parentId) {
                    groupIndicator = (ImageView) view.findViewById(R.id.help_group_indicator);
                    if (listView.isGroupExpanded(groupPosition)) {
                        listView.collapseGroup(groupPosition);
                        groupIndicator.setImageResource(R.drawable.arrow_down1);
                    } else {
                        listView.expandGroup(groupPosition);
                        groupIndicator.setImageResource(R.drawable.arrow_up1);
                    }
                    return true;

                }
            });

            try {
                idText = (TextView) findViewById(R.id.idtext);
                AppCommon.applySecondaryFontToTextView(getApplicationContext(), idText);
                String deviceId = UserSession.getInstance().getUserName(getApplicationContext());
                idText.setText(deviceId);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // onCreate calls this on the main thread, and runOnUiThread runs the Runnable
            // immediately when already on that thread. The drawer adapter is therefore attached
            // before the listeners below are installed.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    initDrawerAdapter(1);
                }
            });
            drawerListView.setScrollingCacheEnabled(false);

            drawerListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                @Override
                public boolean onGroupClick(ExpandableListView parent, View view, int groupPosition, long id) {
                    try {
                        ViewUtils.preventDoubleClick(parent);
                        // When activeTasks has entries the position is read from it, otherwise
                        // from failedTasks. initDrawerAdapter builds the adapter with the same
                        // preference (activeTasks when non-empty, else failedTasks), so a tapped
                        // row indexes the list the drawer was built from.
                        if (AppCommon.getInstance().activeTasks != null && AppCommon.getInstance().activeTasks.size() > 0) {
                            String aSlug = AppCommon.getInstance().activeTasks.get(groupPosition).getSlug();
                            FileLogger.log(logTag, " Group click slug : " + aSlug + " on position : " + groupPosition);
                            // The slug action runs before the expand or collapse below. For
                            // logout, the indicator update still runs on this view after finish()
                            // has been requested.
                            handleDrawerItemClick(aSlug);
                            DebugLog.log(logTag, " m_DrawerExpListView.setOnGroupClickListener called " +
                                    "groupPosition : " + groupPosition, 3);
                            groupIndicator = (ImageView) view.findViewById(R.id.help_group_indicator);
                            groupIcon = (ImageView) view.findViewById(R.id.icon);
                            // Expansion is toggled by hand, with plus_32 shown when collapsed and
                            // minus_32 when expanded, matching what getGroupView draws. Returning
                            // true stops the list's default toggle from undoing it.
                            if (parent.isGroupExpanded(groupPosition)) {
                                parent.collapseGroup(groupPosition);
                                groupIndicator.setImageResource(R.drawable.plus_32);
                                DebugLog.log(logTag, " m_DrawerExpListView.setOnGroupClickListener collapseGroup: " + groupPosition,
                                        3);
                            } else {
                                parent.expandGroup(groupPosition);
                                groupIndicator.setImageResource(R.drawable.minus_32);
                                DebugLog.log(logTag, " m_DrawerExpListView.setOnGroupClickListener expandGroup : " + groupPosition,
                                        3);
                            }
                        } else {
                            try {
                                FileLogger.log(logTag, "Executive - OnGroupClick m_AllMenuItemListCheckin is null or empty!!");
                                if (AppCommon.getInstance().failedTasks != null && AppCommon.getInstance().failedTasks.size() > 0) {
                                    String aSlug = AppCommon.getInstance().failedTasks.get(groupPosition).getSlug();
                                    handleDrawerItemClick(aSlug);
                                } else {
                                    FileLogger.log(logTag, "Executive - OnGroupClick m_MenuListWithLogoutOnly is null or empty!!");
                                }
                            } catch (Exception e) {
                                FileLogger.log(logTag, "Executive - OnGroupClick m_MenuListWithLogoutOnly excep : " + e
                                        .toString());
                                e.printStackTrace();
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    return true;

                }
            });

            drawerListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

                @Override
                public boolean onChildClick(ExpandableListView parent, View view,
                                            int groupPosition, int childPosition, long id) {
                    try {
                        ViewUtils.preventDoubleClick(parent);

                        String slug;
                        // Only activeTasks is consulted for children. When it is empty, as in the
                        // Logout-only fallback, a child tap is logged and ignored.
                        if (AppCommon.getInstance().activeTasks != null && AppCommon.getInstance().activeTasks.size() > 0) {
                            slug = AppCommon.getInstance().activeTasks.get(groupPosition).getChildren().get(
                                    childPosition)
                                    .getSlug();
                            FileLogger.log(logTag, "Executive child click slug : " + slug + " on position : " + childPosition);
                            childIcon = (ImageView) view.findViewById(R.id.childicon);
                            handleDrawerItemClick(slug);
                        } else {
                            FileLogger.log(logTag, "Executive child menu item click m_AllMenuItemListCheckin is null or empty" +
                                    ".");
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        FileLogger.log(logTag, "Executive child menu item click Exception : " + e.toString());
                    }

                    return true;
                }
            });

            // Ties the toolbar's navigation icon to the drawer. Each open invalidates the options
            // menu and may start a menu reload, and each close invalidates the menu again.
            drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.navigation_drawer_open,
                    R.string.navigation_drawer_close) {
                @Override
                public void onDrawerOpened(View drawerView) {
                    super.onDrawerOpened(drawerView);
                    try {
                        supportInvalidateOptionsMenu();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        // fetch the menu again when it has not been loaded yet
                        if (AppCommon.getInstance().activeTasks == null ||
                                AppCommon.getInstance().activeTasks.size() <= 1) {
                            FileLogger.log(logTag, " call AttemptGetMenuListData as m_AllMenuItemListCheckin or " +
                                    "m_AllMenuItemListRiderMain is empty  on drawer open");
                            new MenuListTask().execute();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onDrawerClosed(View drawerView) {
                    super.onDrawerClosed(drawerView);
                    supportInvalidateOptionsMenu();

                }

                @Override
                public void onDrawerStateChanged(int newState) {
                    super.onDrawerStateChanged(newState);
                }
            };
            drawerLayout.addDrawerListener(drawerToggle);

            // syncState is posted so it runs after the first layout pass, when the drawer's open
            // or closed state is known and the toggle icon can match it.
            drawerLayout.post(new Runnable() {
                @Override
                public void run() {
                    drawerToggle.syncState();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Chooses the drawer's data: activeTasks when it has entries, otherwise the existing
     * failedTasks, and otherwise a freshly built Logout-only list. The area argument is only
     * written to the log; it is 1 from initViews and 2 from MenuListTask.
     */
    public void initDrawerAdapter(int area) {
        try {
            FileLogger.log(logTag, "InitializeDrawerListAdapter called => " + area);
            if (AppCommon.getInstance().activeTasks == null || AppCommon.getInstance().activeTasks.size() == 0) {
                if (AppCommon.getInstance().failedTasks == null || AppCommon.getInstance().failedTasks.isEmpty()) {
                    initDrawerWithLogoutOnly();
                } else {
                    drawerAdapter = new DrawerMenuAdapter(this, AppCommon.getInstance().failedTasks);
                }
            } else {
                drawerAdapter = new DrawerMenuAdapter(this, AppCommon.getInstance().activeTasks);
            }

            // The adapter chosen above replaces whatever the drawer showed before, which resets
            // the expanded state of every group.
            drawerListView.setAdapter(drawerAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Signs out step by step: clears the logged-in flag, hides progress, runs AppCommon's logout,
     * writes LoggedOut to the same LoggedStatus preference that initViews sets to LoggedIn, stops
     * all services, moves the app state to STATE_LOGIN and finishes this activity. An exception
     * stops the remaining steps and is logged.
     */
    public void logout() {
        try {
            FileLogger.logMessage("RIDER LOGGED OUT as logout is clicked from executive dashboard page");
            AppCommon.getInstance().setUserLoggedIn(false, getApplicationContext());
            showProgress(false, 14);
            AppCommon.getInstance().logout(getApplicationContext());
            AppCommon.getInstance().writeStringPref(this, "LoggedStatus", "LoggedOut");
            FileLogger.logMessage("......................Timer stopped from logout click");
            AppCommon.getInstance().stopAllServices(getApplicationContext());
            AppStateManager.getInstance().setState(AppStateManager.AppState.STATE_LOGIN);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
            FileLogger.log(logTag, "LogoutClickEvent Exception : " + e.toString());
        }
    }

    /**
     * Acts only when error equals statusCode310, ignoring case. It then asks AppCommon to force
     * the checkout process. If the user is then not checked in, it logs out from check-in, posts
     * 37 on the event bus and finishes. Other codes do nothing, and a null error throws and is
     * only printed.
     */
    public void handleServerError(String error, int status, String message) {
        try {
            if (error.equalsIgnoreCase(AppCommon.statusCode310)) {
                AppCommon.getInstance().forceCheckoutProcessOrder(error, this, message, 61);
                if (AppCommon.getInstance() != null && !AppCommon.getInstance().isCheckedIn(getApplicationContext())) {
                    FileLogger.log("shifttime", "CheckOutIntentService - User is not checked in, hence do not make " +
                            "Checkout call");
                    AppCommon.getInstance().logoutFromCheckin(getApplicationContext(), 3);
                    eventBus.post(37);
                    finish();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets all twenty static count strings on AppCommon to "0". They are class-level fields, so
     * any other code reading them sees the zeros until the next successful dashboard reply.
     */
    public void resetOrderCounts() {
        try {
            AppCommon.mExpressNewCount = "0";
            AppCommon.mExpressWaitingCount = "0";
            AppCommon.mExpressAllocatedCount = "0";
            AppCommon.mExpressReachedCount = "0";
            AppCommon.mExpressToDeliverCount = "0";
            AppCommon.mExpressDeliveredCount = "0";
            AppCommon.mExpressRejectedCount = "0";
            AppCommon.mNonExpressNewCount = "0";
            AppCommon.mNonExpressWaitingCount = "0";
            AppCommon.mNonExpressAllocatedCount = "0";
            AppCommon.mNonExpressReachedCount = "0";
            AppCommon.mNonExpressToDeliverCount = "0";
            AppCommon.mNonExpressDeliveredCount = "0";
            AppCommon.mReverseNewCount = "0";
            AppCommon.mReverseWaitingCount = "0";
            AppCommon.mReverseToDeliverCount = "0";
            AppCommon.mReverseDeliveredCount = "0";
            AppCommon.mReverseAllocatedCount = "0";
            AppCommon.mReverseRejectedCount = "0";
            AppCommon.mReverseNonAvailability = "0";
        } catch (Exception e) {
            e.printStackTrace();
            FileLogger.log(logTag, "ResetOrderCount Exception : " + e.toString());
        }
    }

    /**
     * Parses each static count string to an int. A null, empty, non-numeric or out-of-range value
     * becomes 0; for example "abc" and "2147483648" both give 0. It then builds three OrderGroup
     * rows, refills orderGroups with them and attaches a new OrderGroupAdapter.
     */
    public void updateOrderCounts() {
        int expressNewCount, expressWaitingCount, expressAllocatedCount, expressReachedCount, expressToDeliverCount,
                expressDeliveredCount,
                expressRejectedCount;
        int nonExpressNewCount, nonExpressWaitingCount, nonExpressAllocatedCount, nonExpressReachedCount,
                nonExpressToDeliverCount, nonExpressDeliveredCount;
        int reverseNewCount, reverseWaitingCount, reverseToDeliverCount, reverseDeliveredCount,
                reverseAllocatedCount, reverseRejectedCount, reverseNonAvailable;

        try {
            try {
                expressNewCount = Integer.parseInt(AppCommon.mExpressNewCount);
            } catch (Exception e) {
                expressNewCount = 0;
            }
            try {
                expressWaitingCount = Integer.parseInt(AppCommon.mExpressWaitingCount);
            } catch (Exception e) {
                expressWaitingCount = 0;
            }
            try {
                expressAllocatedCount = Integer.parseInt(AppCommon.mExpressAllocatedCount);
            } catch (Exception e) {
                expressAllocatedCount = 0;
            }
            try {
                expressReachedCount = Integer.parseInt(AppCommon.mExpressReachedCount);
            } catch (Exception e) {
                expressReachedCount = 0;
            }
            try {
                expressToDeliverCount = Integer.parseInt(AppCommon.mExpressToDeliverCount);
            } catch (Exception e) {
                expressToDeliverCount = 0;
            }
            try {
                expressDeliveredCount = Integer.parseInt(AppCommon.mExpressDeliveredCount);
            } catch (Exception e) {
                expressDeliveredCount = 0;
            }
            try {
                expressRejectedCount = Integer.parseInt(AppCommon.mExpressRejectedCount);
            } catch (Exception e) {
                expressRejectedCount = 0;
            }

            OrderGroup express = new OrderGroup();
            express.title = "EXPRESS";
            // The express total adds new, waiting, reached, to-deliver and rejected counts. For
            // example, new 2, waiting 1, allocated 4, reached 3, to-deliver 5, delivered 6 and
            // rejected 1 give a total of 12.
            express.total = "" + (expressNewCount + expressWaitingCount + expressReachedCount + expressToDeliverCount +
                    expressRejectedCount);
            express.counts.setNewCount(expressNewCount + "");
            express.counts.setWaitingCount(expressWaitingCount + "");
            express.counts.setAllocatedCount(expressAllocatedCount + "");
            express.counts.setReachedCount(expressReachedCount + "");
            express.counts.setToDeliverCount(expressToDeliverCount + "");
            express.counts.setDeliveredCount(expressDeliveredCount + "");
            express.counts.setRejectedCount(expressRejectedCount + "");

            try {
                nonExpressNewCount = Integer.parseInt(AppCommon.mNonExpressNewCount);
            } catch (Exception e) {
                nonExpressNewCount = 0;
                e.toString();
            }
            try {
                nonExpressWaitingCount = Integer.parseInt(AppCommon.mNonExpressWaitingCount);
            } catch (Exception e) {
                nonExpressWaitingCount = 0;
                e.toString();
            }
            try {
                nonExpressAllocatedCount = Integer.parseInt(AppCommon.mNonExpressAllocatedCount);
            } catch (Exception e) {
                nonExpressAllocatedCount = 0;
                e.toString();
            }
            try {
                nonExpressReachedCount = Integer.parseInt(AppCommon.mNonExpressReachedCount);
            } catch (Exception e) {
                nonExpressReachedCount = 0;
                e.toString();
            }
            try {
                nonExpressToDeliverCount = Integer.parseInt(AppCommon.mNonExpressToDeliverCount);
            } catch (Exception e) {
                nonExpressToDeliverCount = 0;
                e.toString();
            }
            try {
                nonExpressDeliveredCount = Integer.parseInt(AppCommon.mNonExpressDeliveredCount);
            } catch (Exception e) {
                nonExpressDeliveredCount = 0;
                e.toString();
            }

            OrderGroup nonExpress = new OrderGroup();
            nonExpress.title = "NON-EXPRESS";
            // The non-express total adds new, waiting, allocated, to-deliver and delivered counts.
            // For example, 1, 2, 3, reached 9, to-deliver 4 and delivered 5 give 15, with the
            // reached count left out of the sum.
            nonExpress.total = "" + (nonExpressNewCount + nonExpressWaitingCount + nonExpressAllocatedCount +
                    nonExpressToDeliverCount + nonExpressDeliveredCount);
            nonExpress.counts.setNewCount(nonExpressNewCount + "");
            nonExpress.counts.setWaitingCount(nonExpressWaitingCount + "");
            nonExpress.counts.setAllocatedCount(nonExpressAllocatedCount + "");
            nonExpress.counts.setReachedCount(nonExpressReachedCount + "");
            nonExpress.counts.setToDeliverCount(nonExpressToDeliverCount + "");
            nonExpress.counts.setDeliveredCount(nonExpressDeliveredCount + "");
            // Non-express has no rejected figure. The empty string is never shown, because the
            // position-1 child view hides the rejected row.
            nonExpress.counts.setRejectedCount("");

            try {
                reverseNewCount = Integer.parseInt(AppCommon.mReverseNewCount);
            } catch (Exception e) {
                reverseNewCount = 0;
                e.toString();
            }
            try {
                reverseWaitingCount = Integer.parseInt(AppCommon.mReverseWaitingCount);
            } catch (Exception e) {
                reverseWaitingCount = 0;
                e.toString();
            }
            try {
                reverseToDeliverCount = Integer.parseInt(AppCommon.mReverseToDeliverCount);
            } catch (Exception e) {
                reverseToDeliverCount = 0;
                e.toString();
            }
            try {
                reverseDeliveredCount = Integer.parseInt(AppCommon.mReverseDeliveredCount);
            } catch (Exception e) {
                reverseDeliveredCount = 0;
                e.toString();
            }
            try {
                reverseAllocatedCount = Integer.parseInt(AppCommon.mReverseAllocatedCount);
            } catch (Exception e) {
                reverseAllocatedCount = 0;
                e.toString();
            }
            try {
                reverseRejectedCount = Integer.parseInt(AppCommon.mReverseRejectedCount);
            } catch (Exception e) {
                reverseRejectedCount = 0;
                e.toString();
            }
            try {
                reverseNonAvailable = Integer.parseInt(AppCommon.mReverseNonAvailability);
            } catch (Exception e) {
                reverseNonAvailable = 0;
                e.toString();
            }

            OrderGroup reverse = new OrderGroup();
            reverse.title = "REVERSE";
            // The reverse total adds new, waiting, to-deliver, delivered, allocated and
            // non-availability counts. For example, 1, 1, 2, 3, 4 and non-availability 5 give 16,
            // with the rejected count left out of the sum.
            reverse.total = "" + (reverseNewCount + reverseWaitingCount + reverseToDeliverCount +
                    reverseDeliveredCount + reverseAllocatedCount + reverseNonAvailable);
            reverse.counts.setNewCount(reverseNewCount + "");
            reverse.counts.setWaitingCount(reverseWaitingCount + "");
            // Reverse values are stored in shifted slots: to-deliver goes in allocated, delivered
            // in reached, allocated in to-deliver, rejected in delivered, and non-availability in
            // rejected. The position-2 child view labels each slot accordingly.
            reverse.counts.setAllocatedCount(reverseToDeliverCount + "");
            reverse.counts.setReachedCount(reverseDeliveredCount + "");
            reverse.counts.setToDeliverCount(reverseAllocatedCount + "");
            reverse.counts.setDeliveredCount(reverseRejectedCount + "");
            reverse.counts.setRejectedCount(reverseNonAvailable + "");

            // The existing list is cleared in place, so the current adapter, which holds this same
            // list object, never sees more than three groups.
            if (orderGroups != null) {
                orderGroups.clear();
            }
            if (orderGroups == null) {
                orderGroups = new ArrayList<OrderGroup>();
            }

            orderGroups.add(express);
            orderGroups.add(nonExpress);
            orderGroups.add(reverse);

            // A new adapter is created on every refresh. It keeps a reference to orderGroups
            // rather than a copy, so later refills show on its next redraw.
            dashboardAdapter = new OrderGroupAdapter(this, orderGroups);
            dashboardListView.setAdapter(dashboardAdapter);

            // After a successful build the list always has three groups, so this hides the
            // no-record text.
            updateEmptyState();
        } catch (Exception e) {
            e.printStackTrace();
            FileLogger.log(logTag, "SetCountText Exception : " + e.toString());
            updateEmptyState();
        }
    }

    // Set icon based on drawer slug
    public void setDrawerItemIcon(String slug, ImageView icon) {
        // menuKeys and menuIcons are parallel arrays matched by index. A slug with no matching key
        // leaves the icon as the layout set it. The loop does not stop at the first match, so a
        // later duplicate key wins. A null slug throws and is logged.
        try {
            for (int i = 0; i < AppCommon.menuKeys.length; i++) {
                if (slug.equalsIgnoreCase(AppCommon.menuKeys[i])) {
                    icon.setImageResource(AppCommon.menuIcons[i]);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            FileLogger.log(logTag, "SetDrawerListIcon Exception : " + e.toString());
        }
    }

    public void setClickListeners() {
        // A refresh tap runs MenuListTask. Its onPostExecute also calls fetchDashboardData, so one
        // tap reloads both the drawer menu and the order counts.
        refreshLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    ViewUtils.preventDoubleClick(view);
                    new MenuListTask().execute();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        idText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        riderIdToolbarText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    // show the no rec text only when there are no order groups
    public void updateEmptyState() {
        // The no-record text is shown only when orderGroups is null or empty, and hidden
        // otherwise. If an exception occurs, it is hidden.
        try {
            if (orderGroups != null && orderGroups.size() != 0) {
                noRecordText.setVisibility(View.GONE);
            } else {
                noRecordText.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            noRecordText.setVisibility(View.GONE);
        }
    }

    /**
     * The three steps run in order: onPreExecute shows progress on the UI thread, doInBackground
     * runs the blocking fetchMenuList on a worker thread, and onPostExecute reloads the dashboard
     * and the drawer on the UI thread. The String parameters and result are not used.
     */
    class MenuListTask extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... aURL) {
            try {
                DebugLog.log(logTag, "ExecutiveDash Get Menu list FromServer call", 2);
                fetchMenuList();
            } catch (Exception e) {
                e.printStackTrace();
                FileLogger.log(logTag, "ExecutiveDash - GetMenuListServerCall exception => " + e.toString());
            }
            return null;
        }

        @Override
        protected void onPostExecute(String unused) {
            try {
                // The dashboard fetch starts before the menu check, so every menu load, including
                // retries and refresh taps, also refreshes the counts, whether or not the menu
                // arrived.
                fetchDashboardData();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // A retry is offered when either shared list is null or empty. For example, if
                // activeTasks has items but cancelledBills is empty, the dialog still appears.
                if (AppCommon.getInstance().activeTasks == null || AppCommon.getInstance().activeTasks.size() == 0 ||
                        AppCommon.getInstance().cancelledBills == null || AppCommon.getInstance().cancelledBills.size()
                        == 0) {
                    FileLogger.log(logTag, "ExcecutiveDash AttemptGetMenuListData onPostExecute list is empty called");
                    showRetryDialog(retryCodeMenu, "Couldn't fetch menu details from server, please retry.");
                } else {
                    FileLogger.log(logTag, "ExcecutiveDash AttemptGetMenuListData onPostExecute InitializeDrawerListAdapter " +
                            "called");
                }
                // The drawer adapter is rebuilt on both paths, so after a failed load the drawer
                // falls back to the Logout-only list that fetchMenuList prepared.
                initDrawerAdapter(2);
                FileLogger.log(logTag, "ExecutiveDash - Successfully Got menu list data from server");
            } catch (Exception e) {
                e.printStackTrace();
                FileLogger.log(logTag, "ExecutiveDash - GetMenuListServerCall onPostExecute exception => " + e.toString());
            }
        }

        @Override
        protected void onPreExecute() {
            try {
                showProgress(true, 1);
            } catch (Exception e) {
                e.printStackTrace();
            }
            super.onPreExecute();
        }

    }

    /**
     * Copies the group references into its own list when it is created. Clearing the AppCommon
     * lists later does not empty an adapter that is already attached; a new adapter is needed to
     * show new contents. Each MenuItem2 is a group, and its children are the sub-rows.
     */
    public class DrawerMenuAdapter extends BaseExpandableListAdapter {

        private List<MenuItem2> menuGroups = new ArrayList<MenuItem2>();
        private Context context;

        public DrawerMenuAdapter(Context context, List<MenuItem2> menuGroups) {
            this.context = context;
            this.menuGroups.clear();
            if (menuGroups != null) {
                try {
                    for (int i = 0; i < menuGroups.size(); i++) {
                        this.menuGroups.add(menuGroups.get(i));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            // Logs the child's slug before returning it. This dereferences the group's children
            // directly, so it expects that list to be present.
            DebugLog.log(logTag, " drawer list ExcecutiveDash getChild slug : " + menuGroups.get(groupPosition)
                    .getChildren()
                    .get(childPosition)
                    .getSlug(), 3);
            return menuGroups.get(groupPosition).getChildren().get(childPosition);
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            LayoutInflater inflater;
            // A layout is inflated whenever there is no recycled view or the recycled view carries
            // no tag. The text and icon are then filled from the child item.
            if (convertView == null || convertView.getTag() == null) {
                inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.drawer_list_childlayout, null);
            }
            try {
                // Rows whose group or children list is null are only logged. The inflated row is
                // returned without text or icon in that case.
                if (menuGroups.get(groupPosition) != null && menuGroups.get(groupPosition).getChildren() != null) {

                    String childText = menuGroups.get(groupPosition).getChildren().get(childPosition).getName();
                    DebugLog.log(logTag, " getChildView childText : " + childText, 3);
                    TextView item = (TextView) convertView.findViewById(R.id.drawerlistchild);
                    ImageView icon = (ImageView) convertView.findViewById(R.id.childicon);
                    String slug = menuGroups.get(groupPosition).getChildren().get(childPosition).getSlug();
                    // setting icon
                    setDrawerItemIcon(slug, icon);
                    AppCommon.applyRegularFontToTextView(ExcecutiveDashboardLandingActivity.this, item);
                    item.setText(childText);

                } else if (menuGroups.get(groupPosition) == null) {
                    FileLogger.log(logTag, " Children is null = m_GrandList.get(groupPosition) " +
                            "" + groupPosition);
                } else {
                    FileLogger.log(logTag, " Children is null = m_GrandList.get(groupPosition).getChildren() " +
                            "" + groupPosition);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return convertView;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Calls getChildren() without a null check, so every group in this adapter is expected
            // to have a non-null children list.
            DebugLog.log(logTag, " drawer list ExcecutiveDash getChildrenCount " + menuGroups.get(groupPosition)
                    .getChildren()
                    .size(), 3);
            return menuGroups.get(groupPosition).getChildren().size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            DebugLog.log(logTag, " drawer list ExcecutiveDash getGroup slug : " + menuGroups.get(groupPosition)
                    .getSlug(), 3);
            return menuGroups.get(groupPosition);
        }

        @Override
        public int getGroupCount() {
            DebugLog.log(logTag, " drawer list ExcecutiveDash getGroupCount " + menuGroups.size(), 3);
            return menuGroups.size();
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            // A new row is inflated on every call and convertView is not reused, so nothing from a
            // previous group carries over. The indicator is also stored in the activity's
            // drawerGroupIndicator field.
            String headerTitle = menuGroups.get(groupPosition).getName();
            LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View convertView1 = inflater.inflate(R.layout.drawer_list_item, null);
            drawerGroupIndicator = (ImageView) convertView1.findViewById(R.id.help_group_indicator);
            TextView item = (TextView) convertView1.findViewById(R.id.tv);
            ImageView verificationImage = (ImageView) convertView1.findViewById(R.id.verificationstatusimage);

            // initialize notification layout
            RelativeLayout notificationLayout = (RelativeLayout) convertView1.findViewById(R.id.drawernotification);
            TextView notificationText = (TextView) convertView1.findViewById(R.id.notificationbadgedrawer);
            try {
                if (menuGroups.get(groupPosition) != null) {
                    if (menuGroups.get(groupPosition).getChildren() != null) {
                        // A group with no children is a leaf, so its expand indicator is hidden.
                        // Only the notification group shows a badge, with the NotificationCount
                        // value read from prefs. A count of 0 hides the badge, and a count of 3
                        // shows "3".
                        if (menuGroups.get(groupPosition).getChildren().size() == 0) {
                            String id = String.valueOf(menuGroups.get(groupPosition).getId());
                            String name = menuGroups.get(groupPosition).getName();
                            String slug = menuGroups.get(groupPosition).getSlug();
                            List<SubMenuItem> subMenuItem = menuGroups.get(groupPosition).getChildren();
                            String ability = menuGroups.get(groupPosition).getAccessibility();
                            drawerGroupIndicator.setVisibility(View.GONE);
                            if (menuGroups.get(groupPosition).getSlug().equalsIgnoreCase(AppCommon.notificationKey)) {
                                try {
                                    int notificationCount = prefs.getInt("NotificationCount", 0);
                                    if (notificationCount == 0) {
                                        notificationLayout.setVisibility(View.GONE);
                                    } else {
                                        notificationLayout.setVisibility(View.VISIBLE);
                                        String countText = "" + notificationCount;
                                        notificationText.setText(countText);
                                    }
                                    FileLogger.log(logTag, "DrawerMenu getGroupView() - aNotifCount : " + notificationCount);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                // hide notification text
                                notificationLayout.setVisibility(View.GONE);
                            }
                        } else {
                            notificationLayout.setVisibility(View.GONE);
                            drawerGroupIndicator.setVisibility(View.VISIBLE);
                            // Groups with children show plus_32 when collapsed and minus_32 when
                            // expanded, matching the images the drawer's group click listener
                            // sets.
                            if (!isExpanded) {
                                drawerGroupIndicator.setImageResource(R.drawable.plus_32);
                            } else {
                                drawerGroupIndicator.setImageResource(R.drawable.minus_32);
                            }
                            DebugLog.log(logTag, " drawer list getGroupView child item size:" + menuGroups.get(
                                    groupPosition).getChildren().size(), 3);
                        }
                    } else {
                        FileLogger.log(logTag, " m_GrandList children is null ");
                    }
                } else {
                    FileLogger.log(logTag, " m_GrandList is null ");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                AppCommon.applyRegularFontToTextView(ExcecutiveDashboardLandingActivity.this, item);
                AppCommon.applyRegularFontToTextView(ExcecutiveDashboardLandingActivity.this, notificationText);
                item.setText(headerTitle);
                ImageView icon = (ImageView) convertView1.findViewById(R.id.icon);
                if (menuGroups.get(groupPosition) != null) {
                    String slug = menuGroups.get(groupPosition).getSlug();
                    // setting icon
                    setDrawerItemIcon(slug, icon);
                    try {
                        // show whether the account is verified or not
                        if (slug.equalsIgnoreCase(AppCommon.accountVerifyKey)) {
                            String verifiedStatus = AppCommon.getInstance().getPayoutVerificationState(getApplicationContext());
                            if (!verifiedStatus.isEmpty() && verifiedStatus.equals(AppCommon.approvedVerificationStatus)) {
                                verificationImage.setVisibility(View.GONE);
                            } else {
                                FileLogger.log(logTag, "ExcecutiveDash drawer adapter - verification status not approved : " + verifiedStatus);
                                verificationImage.setVisibility(View.VISIBLE);
                                verificationImage.setImageResource(R.drawable.bank_not_approved);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    FileLogger.log(logTag, "m_GrandList.get(groupPosition) is null groupPosition = " + groupPosition);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            return convertView1;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Returning true keeps child rows enabled, so taps on them reach the drawer's
            // OnChildClickListener.
            return true;
        }
    }

    /**
     * Renders orderGroups by fixed position: 0 is express, 1 is non-express and 2 is reverse. Each
     * group has exactly one child row that lists all of its counts. The adapter keeps the list it
     * was given rather than a copy.
     */
    public class OrderGroupAdapter extends BaseExpandableListAdapter {
        private LayoutInflater inflater;
        ArrayList<OrderGroup> groups;

        public OrderGroupAdapter(Activity activity, ArrayList<OrderGroup> groups) {
            inflater = LayoutInflater.from(activity);
            this.groups = groups;
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return groups.get(groupPosition);
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            OrderChildHolder holder;
            try {
                // View-holder reuse: a recycled child row keeps its OrderChildHolder in its tag,
                // so findViewById and the font setup run only once per inflated row.
                if (convertView != null && convertView.getTag() != null) {
                    holder = (OrderChildHolder) convertView.getTag();
                } else {
                    convertView = inflater.inflate(R.layout.executive_dasboard_child_item_layout, parent, false);
                    holder = new OrderChildHolder(convertView);
                    convertView.setTag(holder);
                }

                FileLogger.log(logTag, "Group = "+groupPosition+" count = "+getChildrenCount(groupPosition));
                // Position 0 shows all seven rows with express titles, each filled from the
                // matching count slot. Because a recycled row may come from position 1, where the
                // rejected row is hidden, every layout is made visible again here.
                if (groupPosition == 0) {
                    holder.newCountLayout.setVisibility(View.VISIBLE);
                    holder.waitingCountLayout.setVisibility(View.VISIBLE);
                    holder.allocatedCountLayout.setVisibility(View.VISIBLE);
                    holder.reachedCountLayout.setVisibility(View.VISIBLE);
                    holder.toDeliverCountLayout.setVisibility(View.VISIBLE);
                    holder.deliveredCountLayout.setVisibility(View.VISIBLE);
                    holder.rejectedCountLayout.setVisibility(View.VISIBLE);

                    holder.newCountTitle.setText("Orders in New");
                    holder.waitingCountTitle.setText("Orders in Waiting");
                    holder.allocatedCountTitle.setText("Order in Allocated");
                    holder.reachedCountTitle.setText("Orders in Reach");
                    holder.toDeliverCountTitle.setText("Orders in ToDeliver");
                    holder.deliveredCountTitle.setText("Orders in Delivered");
                    holder.rejectedCountTitle.setText("Orders in Rejected");

                    holder.newCountText.setText(groups.get(groupPosition).counts.getNewCount().toString());
                    holder.waitingCountText.setText(groups.get(groupPosition).counts.getWaitingCount().toString());
                    holder.allocatedCountText.setText(groups.get(groupPosition).counts.getAllocatedCount().toString());
                    holder.reachedCountText.setText(groups.get(groupPosition).counts.getReachedCount().toString());
                    holder.toDeliverCountText.setText(groups.get(groupPosition).counts.getToDeliverCount().toString());
                    holder.deliveredCountText.setText(groups.get(groupPosition).counts.getDeliveredCount().toString());
                    holder.rejectedCountText.setText(groups.get(groupPosition).counts.getRejectedCount().toString());
                } else if (groupPosition == 1) {
                    holder.newCountTitle.setText("Orders in New");
                    holder.waitingCountTitle.setText("Orders in Waiting");
                    holder.allocatedCountTitle.setText("Orders in ToDeliver");
                    holder.reachedCountTitle.setText("Orders in Delivered");
                    holder.toDeliverCountTitle.setText("Orders in ToReturn");
                    holder.deliveredCountTitle.setText("Orders in ReturnedToDc");
                    holder.rejectedCountTitle.setText("");

                    holder.newCountLayout.setVisibility(View.VISIBLE);
                    holder.newCountText.setText(groups.get(groupPosition).counts.getNewCount().toString());
                    holder.waitingCountLayout.setVisibility(View.VISIBLE);
                    holder.waitingCountText.setText(groups.get(groupPosition).counts.getWaitingCount().toString());
                    holder.allocatedCountLayout.setVisibility(View.VISIBLE);
                    holder.allocatedCountText.setText(groups.get(groupPosition).counts.getAllocatedCount().toString());
                    holder.reachedCountLayout.setVisibility(View.VISIBLE);
                    holder.reachedCountText.setText(groups.get(groupPosition).counts.getReachedCount().toString());
                    holder.toDeliverCountLayout.setVisibility(View.VISIBLE);
                    holder.toDeliverCountText.setText(groups.get(groupPosition).counts.getToDeliverCount().toString());
                    holder.deliveredCountLayout.setVisibility(View.VISIBLE);
                    holder.deliveredCountText.setText(groups.get(groupPosition).counts.getDeliveredCount().toString());
                    holder.rejectedCountLayout.setVisibility(View.GONE);
                    holder.rejectedCountText.setText("0");

                } else if (groupPosition == 2) {
                    holder.newCountTitle.setText("Orders in New");
                    holder.waitingCountTitle.setText("Orders in Waiting");
                    holder.allocatedCountTitle.setText("Orders in ToPick");
                    holder.reachedCountTitle.setText("Orders in Picked");
                    holder.toDeliverCountTitle.setText("Orders in Return");
                    holder.deliveredCountTitle.setText("Orders in Delivered Dc");
                    holder.rejectedCountTitle.setText("Orders in Non Availability");

                    holder.newCountLayout.setVisibility(View.VISIBLE);
                    holder.newCountText.setText(groups.get(groupPosition).counts.getNewCount().toString());
                    holder.waitingCountLayout.setVisibility(View.VISIBLE);
                    holder.waitingCountText.setText(groups.get(groupPosition).counts.getWaitingCount().toString());
                    holder.allocatedCountLayout.setVisibility(View.VISIBLE);
                    holder.allocatedCountText.setText(groups.get(groupPosition).counts.getAllocatedCount().toString());
                    holder.reachedCountLayout.setVisibility(View.VISIBLE);
                    holder.reachedCountText.setText(groups.get(groupPosition).counts.getReachedCount().toString());
                    holder.toDeliverCountLayout.setVisibility(View.VISIBLE);
                    holder.toDeliverCountText.setText(groups.get(groupPosition).counts.getToDeliverCount().toString());
                    holder.deliveredCountLayout.setVisibility(View.VISIBLE);
                    holder.deliveredCountText.setText(groups.get(groupPosition).counts.getDeliveredCount().toString());
                    holder.rejectedCountLayout.setVisibility(View.VISIBLE);
                    holder.rejectedCountText.setText(groups.get(groupPosition).counts.getRejectedCount().toString());
                } else {
                    // Any other position is only logged, and the view is returned with whatever
                    // its holder last displayed.
                    FileLogger.log(logTag, "Wrong Group id - " + groupPosition);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return convertView;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Each group has a single child row, which holds all of that group's counts.
            return 1;
        }

        @Override
        public Object getGroup(int groupPosition) {
            return groups.get(groupPosition);
        }

        @Override
        public int getGroupCount() {
            return groups.size();
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            OrderGroupHolder holder;
            if (convertView != null && convertView.getTag() != null) {
                holder = (OrderGroupHolder) convertView.getTag();
            } else {
                convertView = inflater.inflate(R.layout.executive_dasboard_parent_item_layout, parent, false);
                holder = new OrderGroupHolder(convertView);
                convertView.setTag(holder);
            }
            try {
                // Titles are chosen by position, not read from OrderGroup.title. The adds in
                // updateOrderCounts must therefore stay in the order express, non-express,
                // reverse.
                if (groupPosition == 0) {
                    holder.titleText.setText("EXPRESS");
                    holder.amountText.setText(groups.get(groupPosition).total);
                } else if (groupPosition == 1) {
                    holder.titleText.setText("NON-EXPRESS");
                    holder.amountText.setText(groups.get(groupPosition).total);
                } else if (groupPosition == 2) {
                    holder.titleText.setText("REVERSE");
                    holder.amountText.setText(groups.get(groupPosition).total);
                } else {
                    FileLogger.log(logTag, "Group Wrong Group id - " + groupPosition);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return convertView;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public boolean isChildSelectable(int arg0, int arg1) {
            // Count rows are display-only, so they are not selectable.
            return false;
        }

        @Override
        public void onGroupExpanded(int groupPosition) {
            super.onGroupExpanded(groupPosition);
        }

        /**
         * Holds the title and total views of a group row. Fonts are applied once, when the row is
         * first inflated, and the holder is then reused through the view's tag.
         */
        private class OrderGroupHolder {
            TextView titleText;
            TextView amountText;
            ImageView indicatorImage;

            public OrderGroupHolder(View convertView) {
                indicatorImage = (ImageView) convertView.findViewById(R.id.help_group_indicator);
                titleText = (TextView) convertView.findViewById(R.id.activitylogsdate);
                amountText = (TextView) convertView.findViewById(R.id.amount);

                AppCommon.applyRegularFontToTextView(ExcecutiveDashboardLandingActivity.this, titleText);
                AppCommon.applyRegularFontToTextView(ExcecutiveDashboardLandingActivity.this, amountText);
            }
        }


        /**
         * Holds seven triples of layout, title and value views, one for each count slot. The
         * meaning of each slot depends on the group position that getChildView is rendering.
         */
        private class OrderChildHolder {
            RelativeLayout newCountLayout;
            TextView newCountTitle;
            TextView newCountText;

            RelativeLayout waitingCountLayout;
            TextView waitingCountTitle;
            TextView waitingCountText;

            RelativeLayout allocatedCountLayout;
            TextView allocatedCountTitle;
            TextView allocatedCountText;

            RelativeLayout reachedCountLayout;
            TextView reachedCountTitle;
            TextView reachedCountText;

            RelativeLayout toDeliverCountLayout;
            TextView toDeliverCountTitle;
            TextView toDeliverCountText;

            RelativeLayout deliveredCountLayout;
            TextView deliveredCountTitle;
            TextView deliveredCountText;

            RelativeLayout rejectedCountLayout;
            TextView rejectedCountTitle;
            TextView rejectedCountText;

            public OrderChildHolder(View convertView) {
                try {
                    newCountLayout = (RelativeLayout) convertView.findViewById(R.id.newcount1);
                    waitingCountLayout = (RelativeLayout) convertView.findViewById(R.id.waitingcount1);
                    allocatedCountLayout = (RelativeLayout) convertView.findViewById(R.id.allocatedcount1);
                    reachedCountLayout = (RelativeLayout) convertView.findViewById(R.id.reachedcount1);
                    toDeliverCountLayout = (RelativeLayout) convertView.findViewById(R.id.todelivercount1);
                    deliveredCountLayout = (RelativeLayout) convertView.findViewById(R.id.delivercount1);
                    rejectedCountLayout = (RelativeLayout) convertView.findViewById(R.id.rejected1);

                    newCountTitle = (TextView) convertView.findViewById(R.id.newcounttitle);
                    newCountText = (TextView) convertView.findViewById(R.id.newcount);

                    waitingCountTitle = (TextView) convertView.findViewById(R.id.waitingcounttitle);
                    waitingCountText = (TextView) convertView.findViewById(R.id.waitingcount);

                    allocatedCountTitle = (TextView) convertView.findViewById(R.id.allocatedcounttitle);
                    allocatedCountText = (TextView) convertView.findViewById(R.id.allocatedcount);

                    reachedCountTitle = (TextView) convertView.findViewById(R.id.reachedcounttitle);
                    reachedCountText = (TextView) convertView.findViewById(R.id.reachedcount);

                    toDeliverCountTitle = (TextView) convertView.findViewById(R.id.todelivercounttitle);
                    toDeliverCountText = (TextView) convertView.findViewById(R.id.todelivercount);

                    deliveredCountTitle = (TextView) convertView.findViewById(R.id.delivercounttitle);
                    deliveredCountText = (TextView) convertView.findViewById(R.id.delivercount);

                    rejectedCountTitle = (TextView) convertView.findViewById(R.id.rejectedcounttitle);
                    rejectedCountText = (TextView) convertView.findViewById(R.id.rejectedcount);

                    AppCommon.applyRegularFontToTextView(ExcecutiveDashboardLandingActivity.this, newCountTitle);
                    AppCommon.applyRegularFontToTextView(ExcecutiveDashboardLandingActivity.this, newCountText);
                    AppCommon.applyRegularFontToTextView(ExcecutiveDashboardLandingActivity.this, waitingCountTitle);
                    AppCommon.applyRegularFontToTextView(ExcecutiveDashboardLandingActivity.this, waitingCountText);
                    AppCommon.applyRegularFontToTextView(ExcecutiveDashboardLandingActivity.this, allocatedCountTitle);
                    AppCommon.applyRegularFontToTextView(ExcecutiveDashboardLandingActivity.this, allocatedCountText);

                    AppCommon.applyRegularFontToTextView(ExcecutiveDashboardLandingActivity.this, reachedCountTitle);
                    AppCommon.applyRegularFontToTextView(ExcecutiveDashboardLandingActivity.this, reachedCountText);
                    AppCommon.applyRegularFontToTextView(ExcecutiveDashboardLandingActivity.this, toDeliverCountTitle);
                    AppCommon.applyRegularFontToTextView(ExcecutiveDashboardLandingActivity.this, toDeliverCountText);

                    AppCommon.applyRegularFontToTextView(ExcecutiveDashboardLandingActivity.this, deliveredCountTitle);
                    AppCommon.applyRegularFontToTextView(ExcecutiveDashboardLandingActivity.this, deliveredCountText);

                    AppCommon.applyRegularFontToTextView(ExcecutiveDashboardLandingActivity.this, rejectedCountTitle);
                    AppCommon.applyRegularFontToTextView(ExcecutiveDashboardLandingActivity.this, rejectedCountText);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * One dashboard group. total is the pre-summed figure shown on the group row, and counts holds
     * the seven per-slot strings for the child row.
     */
    class OrderGroup {
        public String title;
        public String total;
        public OrderCounts counts = new OrderCounts();
    }

    /**
     * Plain string holders for the seven count slots. The meaning of each slot depends on the
     * group; for example, allocatedCount holds the to-deliver figure for reverse orders.
     */
    class OrderCounts {
        public String newCount;
        public String waitingCount;
        public String allocatedCount;
        public String reachedCount;
        public String toDeliverCount;
        public String deliveredCount;
        public String rejectedCount;

        public String getAllocatedCount() {
            return allocatedCount;
        }

        public String getDeliveredCount() {
            return deliveredCount;
        }

        public String getNewCount() {
            return newCount;
        }

        public String getReachedCount() {
            return reachedCount;
        }

        public String getRejectedCount() {
            return rejectedCount;
        }

        public String getToDeliverCount() {
            return toDeliverCount;
        }

        public String getWaitingCount() {
            return waitingCount;
        }

        public void setAllocatedCount(String allocatedCount) {
            this.allocatedCount = allocatedCount;
        }

        public void setDeliveredCount(String deliveredCount) {
            this.deliveredCount = deliveredCount;
        }

        public void setNewCount(String newCount) {
            this.newCount = newCount;
        }

        public void setReachedCount(String reachedCount) {
            this.reachedCount = reachedCount;
        }

        public void setRejectedCount(String rejectedCount) {
            this.rejectedCount = rejectedCount;
        }

        public void setToDeliverCount(String toDeliverCount) {
            this.toDeliverCount = toDeliverCount;
        }

        public void setWaitingCount(String waitingCount) {
            this.waitingCount = waitingCount;
        }
    }

    /**
     * Uploads LogFile.zip from the log directory, the archive that LogUploadTask asks
     * FileLogger.compressLogFile to create first. A missing file gives a toast and hides progress.
     * The file is sent as the multipart part fileToUpload, and on a successful reply both the zip
     * and LogFile.txt are deleted.
     */
    public void uploadLogFile() {
        try {
            logFileName = "LogFile.zip";
            String imeiNo = UserSession.getInstance().getUserName(getApplicationContext());
            String sessionId = AppCommon.getInstance().loadSessionId(getApplicationContext());
            String path = AppCommon.getLogDirectory() + "/" + logFileName;
            logFile = new File(path);
            DebugLog.log("uploadLogFile", "uploadLogFile path = " + logFile.getAbsolutePath(),
                    2);

            if (!logFile.exists()) {
                DebugLog.log("uploadLogFile", "File does not exist!!!", 2);
                showToast("Log File does not exist.");
                showProgress(false, 7);
                return;
            }
            Map<String, RequestBody> filemap = new HashMap<>();
            RequestBody requestFile =
                    RequestBody.create(MediaType.parse("multipart/form-data"), logFile);

            filemap.put("fileToUpload", requestFile);

            // Builds a part name that also carries a filename. For example, session "S", user name
            // "U" and the zip name give fileToUpload"; filename="S|U-2-LogFile.zip".
            String name = "fileToUpload\";  filename=\"" + sessionId + "|" + imeiNo + "-2-" + logFileName + "\"";

            DebugLog.log("SNAPuploadImagesToCDN", "key 2 - " + "fileToUpload", 2);

            FileLogger.logMessage("UPLOAD LOG FILE REQUEST DATA -> " + filemap);
            // The last sync time is joined directly to the file name; a sync time of 1700 gives
            // "1700LogFile.zip".
            String log = AppCommon.getInstance().getLastSyncTime() + logFileName;
            Call<String> call = SafeRetrofitClient.getInstance().getApi().uploadLogFileServerCall(filemap,
                    "text/plain",
                    AppCommon.getInstance().getAcceptHeader(),
                    AppCommon.getInstance().getWebviewUserAgent(this),
                    sessionId, imeiNo, AppCommon.logUploadType, log, AppCommon.zipExt, "", name);
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    try {

                        DebugLog.log("uploadLogFile", "uploadLogFile-////. = " + response.body(),
                                2);
                        // A null body makes Gson return null, and the getErrorCode call below then
                        // throws. The catch hides progress without a toast.
                        UploadResponse baseResponse = new Gson().fromJson(response.body(), new TypeToken<UploadResponse>(){}.getType());
                        FileLogger.logMessage("UPLOAD LOG FILE GOT RESPONSE -> " + response.body());

                        DebugLog.log("uploadLogFile", "Respose : " + response.body(),  2);
                        DebugLog.log("uploadLogFile", "Error code : " + baseResponse.getErrorCode(),
                                2);

                        // Both fields must match. A status of "success" with errorCode "5" still
                        // goes to the error toast, and the files are kept.
                        if (baseResponse.getStatus().equals("success") && baseResponse.getErrorCode().equals("0")) {

                            // Delete file now
                            if (logFile.delete()) {
                                DebugLog.log("uploadLogFile", "File deleted : " + logFileName,
                                        2);
                            } else {
                                DebugLog.log("uploadLogFile", "File Not deleted : " + logFileName,  2);
                            }

                            String path1 = AppCommon.getLogDirectory() + "/" + "LogFile.txt";
                            File logFile1 = new File(path1);
                            if (logFile1.exists()) {
                                if (logFile1.delete()) {
                                    DebugLog.log("uploadLogFile", "File deleted : " + path1,
                                            2);
                                } else {
                                    DebugLog.log("uploadLogFile", "File Not deleted : " + path1,
                                            2);
                                }
                            }

                            showProgress(false, 8);
                            showToast("Log File Uploaded Successfully");
                        } else {
                            showToast("Log File Uploaded Error " + baseResponse.getErrorCode() + " : " + baseResponse
                                    .getMessage());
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
                        showProgress(false, 11);
                        // A cancelled call is logged without a toast. Other failures show a toast
                        // and log the throwable.
                        if (ViewUtils.isCancelledError(t)) {
                            FileLogger.logMessage("UploadLogFileToServer cancelled " + CertPinnedClient.useTimeout);
                        } else {
                            showToast("Log File Uploading failed.");
                            FileLogger.logMessage("UPLOAD LOG FILE FAILURE -> " + t.toString());
                        }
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
     * Compresses the log on a worker thread, then calls uploadLogFile on the UI thread. The upload
     * itself is asynchronous, so this task finishes before the server answers.
     */
    private class LogUploadTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            FileLogger.compressLogFile();
            return null;
        }
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            uploadLogFile();
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgress(true, 6);
        }
    }

    /**
     * The drawer toggle needs configuration changes, such as rotation, to redraw its icon for the
     * new state.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Pass any configuration change to the drawer toggle
        drawerToggle.onConfigurationChanged(newConfig);
    }

    /**
     * The order matters. setupToolbar provides the toolbar that initViews gives to the drawer
     * toggle, and initViews assigns the views that setClickListeners uses. fetchDashboardData runs
     * last, once the list view exists to receive the adapter.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_excecutive_dashboard_landing);
        try {
            setupToolbar();


            try {
                eventBus.register(this);
            } catch (Exception e) {
                e.printStackTrace();
            }

            initViews();
            setClickListeners();
            fetchDashboardData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Manage the opening and closing of the drawer
        int id = item.getItemId();
        // The toggle returns true for the navigation icon. toggleDrawer is then posted 200 ms
        // later on a Handler bound to the main thread, and the item is reported as handled.
        if (drawerToggle.onOptionsItemSelected(item)) {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    toggleDrawer();
                }
            }, 200);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Unregisters from the event bus each time the activity stops. Registration happens only in
     * onCreate.
     */
    @Override
    protected void onStop() {
        super.onStop();
        try {
            eventBus.unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
