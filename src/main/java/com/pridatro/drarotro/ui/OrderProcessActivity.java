/*
 * Hosts one fragment container where order-processing screens are shown, picked by the
 * "fragmentTag" string extra of the launching or a new intent. showFragmentByTag either builds the
 * tagged fragment and hands it to commitFragment, which replaces the container and pushes a
 * back-stack entry named after the same tag, or updates an existing instance and returns;
 * getCurrentFragment relies on that shared name to find the top fragment. onCreate builds four
 * local broadcast receivers and a payment callback, onStart registers the receivers and onStop
 * unregisters them, so broadcasts are only heard while the activity is started. Payment results
 * arrive through onResult, onActivityResult and the callback and are passed to the payment
 * singleton, while notifications become dialogs or integer events on the default EventBus.
 */
package com.pridatro.drarotro.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.preference.PreferenceManager;

import app.announce.LockedOrderHandler;
import app.valtavia.PartialPaymentDialog;
import app.zalvavik.BarcodeScanFragment;
import app.zalvavik.DeliverCnListFragment;
import app.zalvavik.EwayBillRefreshFragment;
import app.zalvavik.RejectedCnListFragment;
import app.zalvavik.UnProcessedHuListFragment;
import app.adapters.HuScanningFragment;
import app.adapters.PendingItemDetailsFragment;
import app.cart.deliver.CartDeliverItemDialog;
import app.cart.deliver.CartDeliverOrderFragment;
import app.common.AppCommon;
import app.common.DebugLog;
import app.delivery.ReadinessCheck;
import app.delivery.DeliverFragmentListener;
import app.delivery.RenderPaytmSpecificFragment;
import app.delivery.RenderRelianceSpecificFragment;
import app.deliver.DeliverItemDetailsFragment;
import app.deliver.DeliverOrderDetailsFragment;
import app.log.FileLogger;
import app.order.CnListController;
import app.payment.EzetapManager;
import app.payment.IntentCallback;
import app.pendingorder.PendingOrderFragment;
import app.pendingorder.RiderNewOrderFragment;
import app.drarotro.pickorder.PickItemDetailsFragment;
import app.drarotro.pickorder.PickOrderDetailsFragment;

import com.pridatro.drarotro.Activity.BaseActivity;
import com.pridatro.drarotro.R;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * onCreate stores this instance in AppCommon.orderProcessActivity and onDestroy clears it with
 * AppCommon.setOrderProcessActivity(null), so other code can reach the running screen only between
 * those two calls.
 */
public class OrderProcessActivity extends BaseActivity implements DeliverFragmentListener {
    private static final String TAG = OrderProcessActivity.class.getSimpleName();
    /**
     * Request codes that onActivityResult compares against inside its AppCommon.code161B branch,
     * splitting them into a reject case and a status-broadcast case.
     */
    private final int requestCodeCashCollect = 10018;
    private final int requestCodeOrderDelivered = 10007;
    private final int requestCodeOrderPending = 10009;
    private final int requestCodeOrderReturn = 10008;
    private final int requestCodeOrderCancel = 10003;
    private final int requestCodeOrderPickup = 10006;
    private final int requestCodeOrderReject = 10002;
    /**
     * Assigned from getSupportFragmentManager() in onCreate and null before that;
     * getCurrentFragment and onBackPressed read the back stack through it.
     */
    private FragmentManager fragmentManager;
    /**
     * Loaded lazily in onActivityResult the first time a pending-order reset is needed.
     */
    SharedPreferences prefs;
    /**
     * Each receiver is built in onCreate, registered in onStart and unregistered in onStop and
     * again in onDestroy.
     */
    BroadcastReceiver paymentStatusReceiver;
    BroadcastReceiver unifiedOrderNotificationReceiver;
    BroadcastReceiver vehicleBreakdownReceiver;
    BroadcastReceiver stuckOrderReceiver;
    /**
     * Filled only from a successful result in the AppCommon.code161B branch of onActivityResult,
     * from response.result.txn.
     */
    private String txnId = null;
    private String emiId = null;
    /**
     * Action of the local status broadcast sent from onActivityResult; listeners must register for
     * this exact string.
     */
    String sendStatusAction = "grab" +
            ".com.thegrabapp" +
            ".sendStatus";
    /**
     * Intent filter action for paymentStatusReceiver.
     */
    String ezetapAction = "com.pridatro.drarotro.ezytap";
    /**
     * Default greenrobot bus; this activity registers in onCreate and unregisters in onDestroy,
     * and the receivers post plain Integer events (4, 35, 145) on it.
     */
    EventBus eventBus = EventBus.getDefault();
    /**
     * Intent filter action for stuckOrderReceiver.
     */
    String stuckOrderAction = "com.pridatro.grabriderb2bdigital.getstuckordernotification";
    AlertDialog.Builder alertBuilder = null;


    /**
     * True only when the top back-stack fragment implements ReadinessCheck and its isAvailable()
     * returns true; an empty back stack, any other fragment type or an exception all yield false.
     * getCurrentFragment is called anew for each check, so each call re-reads the back stack.
     */
    private boolean hasRefreshableFragment() {
        boolean isVisible = false;
        try {
            if (getCurrentFragment() != null && getCurrentFragment() instanceof ReadinessCheck) {
                isVisible = ((ReadinessCheck) getCurrentFragment()).isAvailable();
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
        return isVisible;
    }


    /**
     * The bundle is the intent's full extras, so each case reads its own keys from it;
     * isFromReturnAll is used only for CartDeliverOrderFragment. A null tag makes the string
     * switch throw NullPointerException, which the catch below swallows, so nothing is shown. A
     * tag that matches no case leaves fragment as the lookup result, which is committed again if
     * it exists.
     */
    private void showFragmentByTag(String fragmentTag, Bundle bundle, String isFromReturnAll) {
        try {
            // Finds by the tag that commitFragment also uses as the back-stack entry name, so an
            // earlier commit under the same tag is found here.
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(fragmentTag);

            // An existing fragment is refreshed in place where it supports it, otherwise it is
            // kept as shown; a new one is committed after the switch
            switch (fragmentTag) {
                // Reads the int "qc" and the string "orderID" from the bundle; getInt returns 0
                // when "qc" is absent, and a null bundle throws, ending the method in the catch.
                case "RiderNewOrder":
                    if (fragment == null) {
                        fragment = RiderNewOrderFragment.newInstance(bundle.getInt("qc"), bundle.getString("orderID"), 1);
                    } else {
                        RiderNewOrderFragment.newInstance(bundle.getInt("qc"), bundle.getString("orderID"), 1);
                        return;
                    }
                    break;

                case "DeliverItemDetailsFragment":
                    if (fragment == null) {
                        fragment = DeliverItemDetailsFragment.newInstance(bundle);
                    } else {
                        DeliverItemDetailsFragment.newInstance(bundle);
                        return;
                    }
                    break;

                // The casts in the update branches here and below assume every fragment committed
                // under a tag is of that tag's class; a mismatch throws ClassCastException, which
                // the outer catch swallows, leaving the screen unchanged.
                case "RenderPaytmSpecificFgmt":
                    if (fragment == null) {
                        fragment = RenderPaytmSpecificFragment.newInstance(bundle, this);
                    } else {
                        ((RenderPaytmSpecificFragment) fragment).restoreState(bundle);
                        return;
                    }
                    break;

                case "DeliverOrderDetailsFragment":
                    if (fragment == null) {
                        fragment = DeliverOrderDetailsFragment.newInstance(bundle);
                    } else {
                        DeliverOrderDetailsFragment.newInstance(bundle);
                        return;
                    }
                    break;

                case "PendingItemDetailsFragment":
                    if (fragment == null) {
                        fragment = PendingItemDetailsFragment.newInstance(bundle);
                    } else {
                        PendingItemDetailsFragment.newInstance(bundle);
                        return;
                    }
                    break;

                case "UnProcessedHuListFragment":
                    if (fragment == null) {
                        fragment = UnProcessedHuListFragment.newInstance(bundle, this);
                    } else {
                        ((UnProcessedHuListFragment) fragment).restoreState(bundle);
                        return;
                    }
                    break;

                case "CartDeliverItemDialog":
                    // Logs the whole bundle before choosing between creating and reusing the
                    // dialog fragment.
                    DebugLog.logMessage(TAG , "CartDeliverItemDialog bundle  "+bundle);

                    if (fragment == null) {
                        fragment = CartDeliverItemDialog.newInstance(bundle);
                    } else {
                        CartDeliverItemDialog.newInstance(bundle);
                        return;
                    }
                    break;

                case "CartDeliverOrderFragment":
                    DebugLog.logMessage(TAG , "CartDeliverOrderFragment bundle  "+bundle);
                    if (fragment == null) {
                        // From onCreate this is the intent's "IS_FROM_RETURN_ALL" extra, which may
                        // be null; from onNewIntent it is always "0".
                        fragment = CartDeliverOrderFragment.newInstance(bundle,isFromReturnAll);
                    } else {
                        CartDeliverOrderFragment.newInstance(bundle,isFromReturnAll);
                        return;
                    }
                    break;
                // While the activity is finishing, no fragment is created or updated in this case;
                // a log call on AppCommon is made instead.
                case "DeliverCNLIstFragment":
                    if(!isFinishing()) {
                        if (fragment == null) {
                            fragment = DeliverCnListFragment.newInstance(bundle, this);
                        } else {
                            ((DeliverCnListFragment) fragment).updateArguments(bundle);
                            return;
                        }
                    } else AppCommon.getInstance().logFirebase(TAG,"OrderProcessActivity is null in DeliverCNLIstFragment");
                    break;

                case "ShowRejectedCNListFragment":
                    if (fragment == null) {
                        fragment = RejectedCnListFragment.newInstance(bundle, this);
                    } else {
                        ((RejectedCnListFragment) fragment).restoreState(bundle);
                        return;
                    }

                    break;

                case "EwayBillRefreshFragment":

                    if (fragment == null) {
                        fragment = EwayBillRefreshFragment.newInstance(bundle, this);
                    } else {
                        ((EwayBillRefreshFragment) fragment).restoreState(bundle);
                        return;
                    }

                    break;

                case "ShowBarcodeScanningFragment":

                    if (fragment == null) {
                        fragment = BarcodeScanFragment.newInstance(bundle, this);
                    } else {
                        ((BarcodeScanFragment) fragment).applyArguments(bundle);
                        return;
                    }

                    break;

                case "RenderRelianceSpecificFragment":

                    if (fragment == null) {
                        fragment = RenderRelianceSpecificFragment.newInstance(bundle, this);
                    } else {
                        ((RenderRelianceSpecificFragment) fragment).applyRejectionArgs(bundle);
                        return;
                    }

                    break;

                // Same finishing guard as the CN list case: creation or update happens only while
                // the activity is not finishing.
                case "ShowDialogueBarcodeHuScanningFragment":
                    if(!isFinishing()) {
                        if (fragment == null) {
                            fragment = HuScanningFragment.newInstance(bundle, this);
                        } else {
                            ((HuScanningFragment) fragment).updateArguments(bundle);
                            return;
                        }
                    } else AppCommon.getInstance().logFirebase(TAG,"OrderProcessActivity is null in ShowDialogueBarcodeHuScanningFragment");
                    break;

                case "PickOrderDetailsFragment":
                    if (fragment == null) {
                        fragment = PickOrderDetailsFragment.newInstance(bundle);
                    } else {
                        PickOrderDetailsFragment.newInstance(bundle);
                        return;
                    }
                    break;

                case "PickItemDetailsFragment":
                    if (fragment == null) {
                        fragment = PickItemDetailsFragment.newInstance(bundle);
                    } else {
                        PickItemDetailsFragment.newInstance(bundle);
                        return;
                    }
                    break;
            }
            // Null here means no existing instance was found and no case created one, for example
            // an unknown tag or the finishing guard.
            if (fragment != null) {
                commitFragment(fragment, fragmentTag);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Posts the Integer 147 on the default bus; subscribers that take Integer events decide what a
     * refresh means.
     */
    private void postRefreshEvent() {
        EventBus.getDefault().post(147);
    }


    /**
     * Returns the fragment whose tag equals the name of the top back-stack entry, which works
     * because commitFragment gives both the same string. After showing "PickOrderDetailsFragment"
     * and then "PickItemDetailsFragment", the count is 2, entry 1 is named
     * "PickItemDetailsFragment", and that fragment is returned. An empty stack or any exception
     * gives null.
     */
    public Fragment getCurrentFragment() {
        Fragment fragment;
        try {

            if (fragmentManager != null && fragmentManager.getBackStackEntryCount() == 0) {
                return null;
            }
            // fragmentManager is the same object getSupportFragmentManager() returns, so both
            // counts describe one back stack.
            String fragmentTag = fragmentManager.getBackStackEntryAt(getSupportFragmentManager().getBackStackEntryCount() - 1).getName();
            fragment = fragmentManager.findFragmentByTag(fragmentTag);
            return fragment;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Replaces whatever is in R.id.fragment_container and pushes an entry named fragmentTag, so
     * back navigation restores the previous screen. commit() runs asynchronously, so the
     * back-stack count rises only after the transaction executes; committing after state is saved
     * throws IllegalStateException, which is caught here and the fragment is not shown.
     */
    public void commitFragment(Fragment fragment, String fragmentTag) {
        try {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.fragment_container, fragment, fragmentTag);
            fragmentTransaction.addToBackStack(fragmentTag);
            fragmentTransaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes the result intent to the payment singleton with the argument 3; any exception is
     * written to the file log and also shown to the user as a toast with its text.
     */
    @Override
    public void onResult(Intent mIntent) {
        try {
            FileLogger.logToFileOnly(TAG, "Inside onNorvonorResponse OrderProcessActivity.");
            getPaymentSingleton().onPaymentResult(mIntent, 3);
        } catch (Exception e) {
            e.printStackTrace();
            FileLogger.logToFileOnly(TAG, "Inside exception onNorvonorResponse - " + e.toString());
            showToast("Inside exception onNorvonorResponse - " + e.toString());
        }
    }

    /**
     * Two groups of request codes are handled: a fixed set of literal codes that always go to the
     * payment manager, and AppCommon.code161B, whose JSON "response" extra is parsed here. Other
     * codes are ignored after the super call.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        FileLogger.logToFileOnly(TAG, "Context here is - ");

        if (requestCode == 10001 || requestCode == 10002 || requestCode == 10007 || requestCode == 10014 || requestCode == 10009 || requestCode == 10003 || requestCode == 10016 || requestCode == 10010) {

            // The pending-order reset runs only for 10007, 10014, 10016 or 10010 when the result
            // is RESULT_CANCELED with no data. For example, 10014 cancelled with null data
            // triggers it, while 10002 cancelled is only forwarded below.
            if ((requestCode == 10007 || requestCode == 10014 || requestCode == 10016 || requestCode == 10010) && resultCode == RESULT_CANCELED && data == null) {
                try {
                    List<Fragment> fragments = getSupportFragmentManager().getFragments();
                    if (fragments == null) {
                        FileLogger.logToFileOnly(TAG, "Exception 4 - Fragment list is null.");
                    } else {
                        // Every PendingOrderFragment in the manager's list is reset; each of the
                        // three steps has its own try, so a failure in one still lets the others
                        // run.
                        for (int i = 0; i < fragments.size(); i++) {
                            if (fragments.get(i) instanceof PendingOrderFragment) {

                                try {
                                    if (prefs == null) {
                                        prefs = PreferenceManager.getDefaultSharedPreferences(this);
                                    }

                                    // Stored as the string "False", not a boolean, so readers must
                                    // use getString with this exact key and spelling.
                                    prefs.edit().putString("isConfirmButtonDesable", "False").apply();
                                    prefs.edit().commit();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    FileLogger.logToFileOnly(TAG, "Exception 3 - " + e.toString());
                                }

                                try {
                                    // A static field on PartialPaymentDialog; it is null until
                                    // that dialog has set it, hence the check.
                                    if (PartialPaymentDialog.submitButton != null) {
                                        PartialPaymentDialog.submitButton.setEnabled(true);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    FileLogger.logToFileOnly(TAG, "Exception 2 - " + e.toString());
                                }

                                try {
                                    ((PendingOrderFragment) fragments.get(i)).setRefreshState(false, 12345);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    FileLogger.logToFileOnly(TAG, "Exception 1 - " + e.toString());
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    FileLogger.logToFileOnly(TAG, "Exception 4 - " + e.toString());
                }


            }

            // Runs for every code in this group, after the optional reset, whatever the result
            // code.
            EzetapManager.getInstance().onActivityResult(this, requestCode, resultCode, data);

        } else if (requestCode == AppCommon.code161B) {
            try {
                if (data != null) {
                    // The "response" extra is shown as a long toast and logged whenever present,
                    // before the request code is examined.
                    if (data.hasExtra("response")) {
                        Toast.makeText(
                                this,
                                data.getStringExtra("response"),
                                Toast.LENGTH_LONG)
                                .show();
                        Log.d("SampleAppLogs Response", data.getStringExtra("response"));
                    }
                }
                // On RESULT_OK the response must contain a "result" object; on RESULT_CANCELED it
                // must contain an "error" object with "code" and "message". Null data or a missing
                // key throws JSONException or NullPointerException, which the catch at the end of
                // the branch swallows.
                if (requestCode == requestCodeOrderReject) {
                    if (resultCode == RESULT_OK) {
                        JSONObject jsonObject = new JSONObject(data.getStringExtra("response"));
                        JSONObject jsonObjectResult = jsonObject.getJSONObject("result");
                    } else if (resultCode == RESULT_CANCELED) {
                        JSONObject jsonObject = new JSONObject(data.getStringExtra("response"));
                        jsonObject = jsonObject.getJSONObject("error");
                        String error_code = jsonObject.getString("code");
                        String error_message = jsonObject.getString("message");
                    }
                } else if (requestCode == requestCodeOrderDelivered ||
                        requestCode == requestCodeCashCollect ||
                        requestCode == requestCodeOrderCancel ||
                        requestCode == requestCodeOrderPickup ||
                        requestCode == requestCodeOrderReturn ||
                        requestCode == requestCodeOrderPending) {
                    // The status broadcast is built with fixed extras and sent before the result
                    // code is checked, so listeners for sendStatusAction receive it for both OK
                    // and cancelled results.
                    Intent mIntent = new Intent(sendStatusAction);
                    Bundle mBundle = new Bundle();
                    mBundle.putString("isfrom", "true");
                    mBundle.putBoolean("RejectAllButtonAdapterIsTrue",
                            true);
                    mBundle.putBoolean("userProceedingWithoutSelectingTote", true);
                    mBundle.putInt("AllCase",
                            1);
                    mBundle.putString("SelectedReasonId",
                            "1");
                    mBundle.putString("SelectedResonDesc",
                            "dwd");
                    mBundle.putString(
                            "ReScheduleDate", "cefw");
                    mBundle.putString(
                            "ReScheduleTime", "vew");
                    mBundle.putString("assetDataList", "vfew");
                    mBundle.putString("AmountToCollect", "fwef");
                    mBundle.putSerializable("ToteList",
                            null);
                    mBundle.putString("IsFromTraining",
                            "cnkfew");
                    mIntent.putExtras(mBundle);

                    // Sent through LocalBroadcastManager, so only receivers registered in this
                    // process for sendStatusAction get it.
                    LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(mIntent);

                    // Walks response.result.txn; for {"result":{"txn":{"txnId":"A","emiId":"B"}}},
                    // txnId becomes "A" and emiId "B". If either key is missing, getString throws
                    // and the assignments after it do not happen.
                    if (resultCode == RESULT_OK) {
                        JSONObject jsonObject = new JSONObject(data.getStringExtra("response"));
                        JSONObject jsonObjectResult = jsonObject.getJSONObject("result");
                        jsonObjectResult = jsonObjectResult.getJSONObject("txn");
                        txnId = jsonObjectResult.getString("txnId");
                        emiId = jsonObjectResult.getString("emiId");
                    } else if (resultCode == RESULT_CANCELED) {
                        JSONObject jsonObject = new JSONObject(data.getStringExtra("response"));
                        jsonObject = jsonObject.getJSONObject("error");
                        String error_code = jsonObject.getString("code");
                        String error_message = jsonObject.getString("message");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Sets the shared static flag AppCommon.refreshPendingOrderFragment to true on every back
     * press, posts the refresh event if the top fragment is ready, then pops one screen or
     * finishes.
     */
    @Override
    public void onBackPressed() {
        try {
            if (!AppCommon.refreshPendingOrderFragment) {
                AppCommon.refreshPendingOrderFragment = true;
                DebugLog.logMessage(TAG, "onBackPressed OrderProcessActivity called, refreshPendingOrderFragment set to true");
            } else {
                DebugLog.logMessage(TAG, "onBackPressed OrderProcessActivity called, refreshPendingOrderFragment already true!!");
            }
            DebugLog.logMessage(TAG, "onBackPressed OrderProcessActivity called : " + fragmentManager.getBackStackEntryCount());

            try {
                // Refresh event 147 is posted only when the top fragment is a ReadinessCheck
                // that reports itself available.
                if (hasRefreshableFragment()) {
                    postRefreshEvent();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // With two or more entries one is popped; at one entry the activity finishes rather
            // than leaving the container empty. For example, a count of 2 pops to 1 and a count of
            // 1 finishes.
            if (fragmentManager != null && fragmentManager.getBackStackEntryCount() > 1) {
                fragmentManager.popBackStack();
            } else {
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Order matters here: the layout must be set before any fragment is committed into
     * R.id.fragment_container, and fragmentManager must be assigned before getCurrentFragment or
     * onBackPressed can read it. Receivers are only built here and start listening in onStart.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_process);
        DebugLog.log(TAG, "onCreate", 12);
        fragmentManager = getSupportFragmentManager();
        AppCommon.orderProcessActivity = this;
        if(!isFinishing()) {
            if (getIntent() != null) {
                // The first screen comes from the launching intent's "fragmentTag" extra, with all
                // of its extras passed on as the fragment's bundle.
                showFragmentByTag(getIntent().getStringExtra("fragmentTag"), getIntent().getExtras(), getIntent().getStringExtra("IS_FROM_RETURN_ALL"));
            }
        } else AppCommon.getInstance().logFirebase(TAG,"OrderProcessActivity is null on create");

        try {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(paymentStatusReceiver);
            LocalBroadcastManager.getInstance(this).unregisterReceiver(unifiedOrderNotificationReceiver);
            LocalBroadcastManager.getInstance(this).unregisterReceiver(vehicleBreakdownReceiver);
            LocalBroadcastManager.getInstance(this).unregisterReceiver(stuckOrderReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Passes every payment status broadcast to the payment singleton with this activity as its
        // context.
        paymentStatusReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                FileLogger.logToFileOnly(TAG, "receiveBroadcastPaymentStatus in OrderProcessactivity");
                getPaymentSingleton().handlePaymentStatus(OrderProcessActivity.this, intent);
            }

        };

        try {
            // The isRegistered check prevents a second register call, which greenrobot EventBus
            // rejects with an exception.
            if (!eventBus.isRegistered(this)) {
                eventBus.register(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // The "comingFrom" extra selects the dialog: "1" shows a fixed trip-closing alert, "2"
            // shows "errorDesc", and "3" shows the lock-order popup with the on-hold string and
            // the show-only flag. Values are compared ignoring case, and any other non-empty value
            // shows nothing. When "comingFrom" is absent or empty, a non-empty "showPopup" only
            // posts event 4; otherwise the lock-order popup is shown with an empty on-hold string.
            unifiedOrderNotificationReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    try {
                        FileLogger.logToFileOnly(TAG, "onReceive called -> receiverUnifiedOrdrNotifictn");

                        if (intent != null) {

                            // While the activity is finishing, no dialog is shown and the
                            // notification is only logged.
                            if(!isFinishing()) {
                                String comingFromNotificationService = intent.getStringExtra("comingFrom");

                                DebugLog.logMessage(TAG, "aComingFromNotificationService : " + comingFromNotificationService);
                                if (comingFromNotificationService != null && !comingFromNotificationService.isEmpty()) {
                                    if (comingFromNotificationService.equalsIgnoreCase("1")) {

                                        CnListController.getInstance(OrderProcessActivity.this).showPayAmountDialog(
                                                OrderProcessActivity.this, "ALERT", "This Trip will be closed once settled at DC.", "CLOSE");
                                    } else if (comingFromNotificationService.equalsIgnoreCase("2")) {
                                        String alertSubText = intent.getStringExtra("errorDesc");

                                        CnListController.getInstance(OrderProcessActivity.this).showPayAmountDialog(
                                                OrderProcessActivity.this, "ALERT", alertSubText, "CLOSE");
                                    } else if (comingFromNotificationService.equalsIgnoreCase("3")) {
                                        String alertTitleText = intent.getStringExtra("alertTitleText");
                                        String alertSubText = intent.getStringExtra("alertSubText");
                                        String alertButtonText = intent.getStringExtra("alertButtonText");
                                        String updatedOnHoldString = intent.getStringExtra("UpdatedOnHoldString");
                                        boolean showOnly = intent.getBooleanExtra("ShowOnly", false);

                                        CnListController.getInstance(OrderProcessActivity.this).showLockOrderStatusPopup(OrderProcessActivity.this,
                                                alertTitleText, alertSubText, alertButtonText,
                                                2, updatedOnHoldString, showOnly);
                                    }

                                } else {
                                    String needToShowPopup = intent.getStringExtra("showPopup");
                                    DebugLog.logMessage(TAG, "needToShowPopup : " + needToShowPopup);
                                    if (needToShowPopup != null && !needToShowPopup.isEmpty()) {
                                        //Rider need not be notified
                                        FileLogger.logToFileOnly(TAG, "Rider need not be notified in case of rejection approval for Pickup order");
                                        eventBus.post(4);
                                    } else {
                                        String alertTitleText = intent.getStringExtra("alertTitleText");
                                        String alertSubText = intent.getStringExtra("alertSubText");
                                        String alertButtonText = intent.getStringExtra("alertButtonText");
                                        boolean showOnly = intent.getBooleanExtra("ShowOnly", false);

                                        CnListController.getInstance(OrderProcessActivity.this).showLockOrderStatusPopup(OrderProcessActivity.this,
                                                alertTitleText, alertSubText, alertButtonText,
                                                2, "", showOnly);
                                    }
                                }
                            } else {
                                DebugLog.logMessage(TAG, "RefreshListExpressGroup() called..");
                                DebugLog.logMessage(TAG, "OrderProcessActivity is finishing");
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
        } catch (Exception e) {
            e.printStackTrace();
        }

        //This is done for VEHICLE BREAKDOWN notification
        try {
            // Shows the vehicle details dialog only when the "message" extra equals
            // AppCommon.stringTwentyThree, compared as a string ignoring case. An intent without
            // extras makes getExtras() return null, so the lookup throws and the catch drops the
            // notification.
            vehicleBreakdownReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    try {
                        FileLogger.logToFileOnly(TAG, "receiveBroadcastVehicleBreakDownNotification from order process activity");

                        if (intent == null) {
                            FileLogger.logToFileOnly(TAG, "receiveBroadcastVehicleBreakDownNotification - intent is null!!");
                            return;
                        }

                        String mMessage = intent.getExtras().getString("message");
                        String mTripId = intent.getExtras().getString("tripId");
                        String mVehicleNo = intent.getExtras().getString("vehicleNo");
                        String mClientId = intent.getExtras().getString("clientId");

                        if (mMessage != null && !mMessage.isEmpty() && mMessage.equalsIgnoreCase(AppCommon.stringTwentyThree + "")) {
                            // Passes the trip, vehicle and client ids from the broadcast with
                            // AppCommon.stringTwo and this activity; the other arguments are empty
                            // strings or null.
                            showVehicleDetailsDialog(mTripId, mVehicleNo, "", "",
                                    null, null, null, null, AppCommon.stringTwo, OrderProcessActivity.this, null, mClientId);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Posts refresh events when a stuck order notification arrives.
        try {
            // Each stuck-order broadcast posts event 145 and then event 35 on the bus, in that
            // order, ignoring the intent's contents.
            stuckOrderReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    try {
                        FileLogger.logToFileOnly(TAG, "receiveBroadcastGetStuckOrderNotification called from order process activity");

                        eventBus.post(145);
                        eventBus.post(35);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // The callback is set on a singleton, so the most recently created instance of this
            // activity receives its results; a null intent is only logged.
            EzetapManager.getInstance().setCallback(new IntentCallback() {
                @Override
                public void onResult(Intent intent) {
                    FileLogger.logToFileOnly(TAG, "OrderProcessActivity - AfterEzetapTRansaction() called from interface method");

                    if (intent != null)
                        getPaymentSingleton().handlePaymentStatus(OrderProcessActivity.this, intent);
                    else {
                        FileLogger.logToFileOnly(TAG, "OrderProcessactivity in Data interface PaymentStatus intent is null..");
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Cleared in onDestroy.
     */
    Dialog dialog;

    /**
     * The AppCommon reference is cleared first, then the bus subscription and all four receivers
     * are released. They were already unregistered in onStop, and LocalBroadcastManager ignores a
     * receiver that is not registered, so the repeat here has no effect.
     */
    @Override
    protected void onDestroy() {
        AppCommon.setOrderProcessActivity(null);
        dialog = null;
        DebugLog.log(TAG, "OrderProcessActivity onDestroy", 12);
        super.onDestroy();

        try {
            eventBus.unregister(this);


            if (paymentStatusReceiver != null) {
                LocalBroadcastManager.getInstance(this).unregisterReceiver(paymentStatusReceiver);
            }
            //Unregistering, the unifiedOrderNotificationReceiver
            if (unifiedOrderNotificationReceiver != null) {
                LocalBroadcastManager.getInstance(this).unregisterReceiver(unifiedOrderNotificationReceiver);
            }

            if (vehicleBreakdownReceiver != null) {
                LocalBroadcastManager.getInstance(this).unregisterReceiver(vehicleBreakdownReceiver);
            }

            if (stuckOrderReceiver != null) {
                LocalBroadcastManager.getInstance(this).unregisterReceiver(stuckOrderReceiver);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the screen named by the new intent with isFromReturnAll fixed to "0". setIntent is not
     * called, so getIntent() still returns the intent that started the activity.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            showFragmentByTag(intent.getStringExtra("fragmentTag"), intent.getExtras(), "0");
        }
    }

    @Override
    protected void onPause() {
        DebugLog.log(TAG, "onPause", 12);

        super.onPause();
    }

    @Override
    protected void onRestart() {
        DebugLog.log(TAG, "onRestart", 12);

        super.onRestart();
    }

    /**
     * Makes this instance the current activity held by AppCommon each time it returns to the
     * foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        DebugLog.log(TAG, "OrderProcessActivity onResume", 12);
        AppCommon.getInstance().setActivity(this);
    }

    /**
     * Registers the four receivers each in its own try, so a failure with one does not prevent the
     * others; onStop removes the same four.
     */
    @Override
    public void onStart() {
        super.onStart();
        try {
            LocalBroadcastManager.getInstance(this).registerReceiver(paymentStatusReceiver,
                    new IntentFilter(ezetapAction));
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            LocalBroadcastManager.getInstance(this).registerReceiver(unifiedOrderNotificationReceiver,
                    new IntentFilter(LockedOrderHandler.unlockedOrderAction));
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            LocalBroadcastManager.getInstance(this).registerReceiver(vehicleBreakdownReceiver,
                    new IntentFilter(AppCommon.vehicleBreakdownAction));
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            LocalBroadcastManager.getInstance(this).registerReceiver(stuckOrderReceiver,
                    new IntentFilter(stuckOrderAction));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops all four receivers while the activity is not visible, so broadcasts sent in that time
     * are not delivered to it.
     */
    @Override
    protected void onStop() {
        DebugLog.log(TAG, "onStop", 12);
        super.onStop();

        try {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(paymentStatusReceiver);


            //Unregistering, the unifiedOrderNotificationReceiver
            LocalBroadcastManager.getInstance(this).unregisterReceiver(unifiedOrderNotificationReceiver);


            //Unregistering, the vehicleBreakdownReceiver
            if (vehicleBreakdownReceiver != null) {
                LocalBroadcastManager.getInstance(this).unregisterReceiver(vehicleBreakdownReceiver);
            }

            if (stuckOrderReceiver != null) {
                LocalBroadcastManager.getInstance(this).unregisterReceiver(stuckOrderReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
