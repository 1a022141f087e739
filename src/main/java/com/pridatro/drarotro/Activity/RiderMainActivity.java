package com.pridatro.drarotro.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.pridatro.drarotro.BatteryAndInternet.BatteryAndInternetCheckService;
import com.pridatro.drarotro.Grievance.GrievanceActivities.GrievanceMainActivity;
import com.pridatro.drarotro.NewPayoutModule.Activities.NewPayoutLandingActivity;
import com.pridatro.drarotro.PojoClasses.SevenDayOrdersResponse;
import com.pridatro.drarotro.R;
import com.pridatro.drarotro.ReferralClasses.ReferralActivity;
import com.pridatro.drarotro.ui.onboarding.loginRegistration.LoginMainActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.lang.ref.WeakReference;

import app.adapters2.RiderPagerAdapter;
import app.common.AppCommon;
import app.common.HmacSigner;
import app.device.UserSession;
import app.image.ImageCache;
import app.log.FileLogger;
import app.network.CertPinnedClient;
import app.request.JsonRequestDataCreator;
import broadcast.LocalBroadcastHelper;
import order.Order;
import order.OrderManager;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The rider's home while checked in: RiderPagerAdapter's tabs (orders, activity logs) under a
 * toolbar, and a drawer with the rider's other screens and the check-out.
 */
public class RiderMainActivity extends HiltComponentActivity {

    private static final String logTag = "RiderMainActivity";
    /** Posted on the EventBus by CheckOutSingleton once the check-out is done. */
    private static final int CHECK_OUT_FINAL_EVENT = 27;
    /**
     * Posted on the EventBus by NotificationActivity once an order is accepted, and by
     * BaseActivity.reinitialisePendingList to reload the pending list.
     */
    private static final int ORDER_ACCEPTED_EVENT = 1;
    /** Posted on the EventBus by AirplaneJobService when airplane mode changes. */
    private static final int AIRPLANE_MODE_EVENT = 17;
    private static final int TAB_COUNT = 2;

    /** The home tabs; RiderPagerAdapter selects the orders tab through it. */
    public static TabLayout tabLayout;
    /** The last image captured for an asset or a delivery, shown by the dialogs that asked for it. */
    public static Bitmap capturedBitmap;

    private static WeakReference<RiderMainActivity> visible = new WeakReference<>(null);

    private DrawerLayout drawerLayout;
    private ViewPager viewPager;
    private ProgressBar progressBar;
    private ImageView capturedImage;
    private RiderPagerAdapter pagerAdapter;

    /** The drawer entries, in order; each label's slug is the AppCommon key of the same index. */
    private String[] drawerSlugs;

    /** Called by the camera screen once an asset photo is saved in ImageCache. */
    public static void refreshAssetImage() {
        capturedBitmap = ImageCache.getBitmap();
        RiderMainActivity activity = visible.get();
        if (activity != null) activity.runOnUiThread(activity::showCapturedImage);
    }

    /** Called by the camera screen once a bill/delivery photo taken from the home is saved. */
    public static void refreshCapturedImage2() {
        refreshAssetImage();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rider_main);

        drawerLayout = findViewById(R.id.riderMainDrawer);
        viewPager = findViewById(R.id.riderMainPager);
        tabLayout = findViewById(R.id.riderMainTabs);
        progressBar = findViewById(R.id.riderMainProgress);
        capturedImage = findViewById(R.id.riderMainCapturedImage);
        ((TextView) findViewById(R.id.riderMainName)).setText(UserSession.getInstance().getUserName(getApplicationContext()));
        findViewById(R.id.riderMainMenu).setOnClickListener(v -> drawerLayout.openDrawer(GravityCompat.START));

        tabLayout.addTab(tabLayout.newTab().setText(R.string.rider_main_tab_orders));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.rider_main_tab_logs));
        openDeliveriesListing();
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        setUpDrawer();
        EventBus.getDefault().register(this);
        fetchSevenDayData();
        // The shift's battery, signal and internet checks (the location service's offline notice reads them).
        if (!BatteryAndInternetCheckService.isRunning()) {
            AppCommon.getInstance().startForegroundServiceFromActivity(BatteryAndInternetCheckService.class, this);
        }
    }

    /**
     * The rider's orders and earnings of the last seven days, kept where the orders tab's charts
     * read them ("seven_day_data" and AppCommon), which then redraw on the refresh broadcast.
     */
    private void fetchSevenDayData() {
        android.content.Context app = getApplicationContext();
        String request = JsonRequestDataCreator.getInstance().getJsonLastSevenDaysData(
                UserSession.getInstance().getUserName(app), AppCommon.getInstance().getAppVersion(app),
                AppCommon.getInstance().getLastSyncTime() + "", AppCommon.getInstance().getLatitude(),
                AppCommon.getInstance().getLongitude(), AppCommon.getInstance().readStringOrImei(app, "DeviceIMEI", "NONE"),
                AppCommon.getInstance().loadSessionId(app));
        if (request == null) return;
        String xHash = HmacSigner.getInstance().hmacSha256Hex(getString(R.string.specific_road), request);
        CertPinnedClient.getTimeoutInstance().getApi().sevenOrderDataServerCall(getString(R.string.generic_road), xHash, request)
                .enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        try {
                            SevenDayOrdersResponse data = new Gson().fromJson(response.body(), SevenDayOrdersResponse.class);
                            if (data == null || !"success".equals(data.getResponse()) || data.getSevenDayOrders() == null) {
                                FileLogger.logToFileOnly(logTag, "lastSevenDaysData not kept: " + response.body());
                                return;
                            }
                            AppCommon.getInstance().writeStringPref(app, "seven_day_data", response.body());
                            AppCommon.getInstance().setSevenDayOrderData(data.getSevenDayOrders());
                            LocalBroadcastHelper.getInstance(app).sendBroadcast(new Intent("grab.com.thegrabapp.RefreshMenu"));
                        } catch (Exception e) {
                            FileLogger.logToFileOnly(logTag, "lastSevenDaysData reply: " + e);
                        }
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        FileLogger.logToFileOnly(logTag, "lastSevenDaysData failed: " + t);
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        visible = new WeakReference<>(this);
        // Checked out meanwhile (auto checkout, airplane mode...): back to the attendance screen.
        if (AppCommon.getInstance() != null && !AppCommon.getInstance().isCheckedIn(getApplicationContext())) {
            openCheckIn();
        }
    }

    @Override
    protected void onPause() {
        if (visible.get() == this) visible = new WeakReference<>(null);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            moveTaskToBack(true);
        }
    }

    /**
     * Rebuilds the tabs so that the orders tab shows the current list of orders (pending orders
     * when there are any, else the rider's stats).
     */
    public void openDeliveriesListing() {
        openDeliveriesListing(false);
    }

    /** As above; with openOrdersTab, the orders tab first shows the order just accepted, to pick it up. */
    private void openDeliveriesListing(boolean openOrdersTab) {
        if (pagerAdapter != null) {
            // The pager only detaches its tabs' fragments and would reattach the old ones by tag: they go.
            viewPager.setAdapter(null);
            FragmentTransaction removal = getSupportFragmentManager().beginTransaction();
            for (int position = 0; position < TAB_COUNT; position++) {
                Fragment tab = getSupportFragmentManager().findFragmentByTag("android:switcher:" + viewPager.getId() + ":" + position);
                if (tab != null) removal.remove(tab);
            }
            removal.commitNowAllowingStateLoss();
        }
        pagerAdapter = new RiderPagerAdapter(getSupportFragmentManager(), TAB_COUNT, openOrdersTab, this, false);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);
    }

    /** Shows or hides the progress of request nReq made from a tab. */
    public void showProgress(boolean show, int nReq) {
        FileLogger.logToFileOnly(logTag, "showProgress " + show + " for request " + nReq);
        progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private void showCapturedImage() {
        if (capturedBitmap != null) {
            capturedImage.setImageBitmap(capturedBitmap);
            capturedImage.setVisibility(View.VISIBLE);
        }
    }

    private void setUpDrawer() {
        drawerSlugs = new String[]{AppCommon.activityLogKey, AppCommon.grievancesKey, AppCommon.payoutKey,
                AppCommon.referAFriendKey, AppCommon.depositKey, AppCommon.resignationKey, AppCommon.helpKey,
                AppCommon.aboutKey, AppCommon.reportKey, "profile", "change_password", "compliance", "training", "survey", "lead",
                "bonus", "account", "lite", "share_logs", "map", "settings", "server_activity_log", AppCommon.logoutKey};
        String[] labels = getResources().getStringArray(R.array.rider_main_drawer_items);
        ListView drawerList = findViewById(R.id.riderMainDrawerList);
        drawerList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, labels));
        drawerList.setOnItemClickListener((parent, view, position, id) -> {
            drawerLayout.closeDrawer(GravityCompat.START);
            handleDrawerItemClick(drawerSlugs[position]);
        });
    }

    public void handleDrawerItemClick(String slug) {
        FileLogger.logToFileOnly(logTag, "drawer item: " + slug);
        Class<?> target = null;
        if (slug.equalsIgnoreCase(AppCommon.activityLogKey)) {
            target = ActivityLogs.class;
        } else if (slug.equalsIgnoreCase(AppCommon.grievancesKey)) {
            target = GrievanceMainActivity.class;
        } else if (slug.equalsIgnoreCase(AppCommon.payoutKey)) {
            target = NewPayoutLandingActivity.class;
        } else if (slug.equalsIgnoreCase(AppCommon.referAFriendKey)) {
            target = ReferralActivity.class;
        } else if (slug.equalsIgnoreCase(AppCommon.depositKey)) {
            target = DepositsActivity.class;
        } else if (slug.equalsIgnoreCase(AppCommon.resignationKey)) {
            target = ResignationMainActivity.class;
        } else if (slug.equalsIgnoreCase(AppCommon.helpKey)) {
            target = com.pridatro.drarotro.help.activity.HelpActivity.class;
        } else if (slug.equalsIgnoreCase(AppCommon.aboutKey)) {
            target = com.pridatro.drarotro.about.AboutActivity.class;
        } else if (slug.equalsIgnoreCase(AppCommon.reportKey)) {
            target = ReportCalenderViewActivity.class;
        } else if (slug.equals("profile")) {
            Intent intent = new Intent(this, LoginMainActivity.class);
            intent.putExtra("IS_FROM", "RIDER_MAIN");
            startActivity(intent);
        } else if (slug.equals("change_password")) {
            target = com.pridatro.drarotro.changePassword.activity.ChangePasswordActivity.class;
        } else if (slug.equals("compliance")) {
            target = com.pridatro.drarotro.compliance.activity.ComplianceActivity.class;
        } else if (slug.equals("training")) {
            // From the home: a passed training comes back here (isFrom "2").
            startActivity(new Intent(this, com.pridatro.drarotro.Training.Activities.TrainingMainActivity.class).putExtra("isFrom", "2"));
        } else if (slug.equals("survey")) {
            target = com.pridatro.drarotro.Survey.Activity.SurveyActivity.class;
        } else if (slug.equals("lead")) {
            target = com.pridatro.drarotro.Lead.LeadActivity.class;
        } else if (slug.equals("bonus")) {
            target = com.pridatro.drarotro.Bonus.Activity.BonusActivity.class;
        } else if (slug.equals("account")) {
            target = com.pridatro.drarotro.PayoutModule.Activities.AccountActivity.class;
        } else if (slug.equals("lite")) {
            // Checked in: the lite screen reports itself as opened after check-in (referrerType not 0).
            startActivity(new Intent(this, com.pridatro.drarotro.LiteVersion.LiteActivity.class).putExtra("referrerType", 1));
        } else if (slug.equals("share_logs")) {
            target = ShareFile.class;
        } else if (slug.equals("map")) {
            target = MapsActivity.class;
        } else if (slug.equals("settings")) {
            target = SettingsActivity.class;
        } else if (slug.equals("server_activity_log")) {
            target = ServerActivityLog.class;
        } else if (slug.equalsIgnoreCase(AppCommon.logoutKey)) {
            checkOut();
        }
        if (target != null) {
            startActivity(new Intent(this, target));
            overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
        }
    }

    /** Manual check-out from the drawer; CheckOutSingleton posts the final event when done. */
    private void checkOut() {
        FileLogger.logToFileOnly(logTag, "RIDER CHECKED OUT MANUALLY");
        AppCommon.getInstance().setCheckoutSource(getApplicationContext(), AppCommon.stringElevenI);
        AppCommon.getInstance().checkOutSingleton(getApplicationContext(), null, new errors.AnnouncementHelper());
    }

    @Subscribe
    public void onEvent(Integer eventId) {
        if (eventId != null && eventId == ORDER_ACCEPTED_EVENT) {
            // An order accepted and not yet picked up shows on the orders tab to be picked up; with none the
            // listing reloads.
            boolean toPick = false;
            for (Order accepted : OrderManager.getInstance().getActiveOrders(true)) {
                toPick |= accepted.getPickedTimeStamp().isEmpty();
            }
            boolean showCard = toPick;
            runOnUiThread(() -> openDeliveriesListing(showCard));
        } else if (eventId != null && eventId == CHECK_OUT_FINAL_EVENT) {
            runOnUiThread(() -> {
                Intent intent = new Intent(this, LoginMainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
            });
        } else if (eventId != null && eventId == AIRPLANE_MODE_EVENT && android.provider.Settings.Global.getInt(
                getContentResolver(), android.provider.Settings.Global.AIRPLANE_MODE_ON, 0) != 0) {
            // No shift without a network: checked out here, back to the attendance screen.
            runOnUiThread(() -> {
                FileLogger.logToFileOnly(logTag, "RIDER CHECKED OUT as AirplaneMode is on");
                AppCommon.getInstance().checkout(getApplicationContext());
                openCheckIn();
            });
        }
    }

    private void openCheckIn() {
        Intent intent = new Intent(this, CheckIn.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
}
