package app.order;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.adapters.HuScanningFragment;
import app.zalvavik.CnListRequest;
import app.common.AppCommon;
import app.common.DebugLog;
import app.databinding.DeliverySummaryBinding;
import app.log.FileLogger;
import app.payment2.DialogActionListener;
import app.pendingorder.PendingOrderFragment;
import callbacks.ResignationListener;
import com.pridatro.drarotro.Activity.BaseActivity;
import com.pridatro.drarotro.R;
import errors.AnnouncementHelper;
import order.Order;
import prefs.PreferenceHelper;

import java.util.ArrayList;

/**
 * Screen controller for the pending-order list. It registers itself as the shared resignation and
 * dialog-action listener. It relies on initialize() having run before any other method that
 * touches context, preferences or the dialogs.
 */
public class CnListController implements ResignationListener, DialogActionListener {

    /**
     * The two progress dialogs are static, so they are created once and shared by every instance.
     * They stay bound to the activity that was current when they were first built.
     */
    static Dialog progressDialog;
    static Dialog pDialogAlt;
    public static ResignationListener sharedListener;
    public static DialogActionListener eventListener;
    private AnnouncementHelper callTag;
    public Context context;
    public SharedPreferences preferences;
    DeliverySummaryBinding summaryBinding;
    public String logTag = CnListController.class.getSimpleName();
    String cachedText = "";
    String savedText = "";
    String storedText = "";
    String lastText = "";
    public final String baseUrl;
    String extraValue;
    String infoValue;
    public PendingOrderFragment view;
    public CnListRequest bottomSheet;
    public AppCompatActivity appCompatActivity;
    public boolean isRefreshing;
    public androidx.appcompat.app.d_2 confirmDialog3;



    /**
     * Wires paging buttons and pull-to-refresh. Every handler first clears a non-empty search box,
     * so the reloaded page is not shown through a stale filter.
     */
    public void setupClickListeners(Button btnPrev, Button btnNext, SwipeRefreshLayout swipeRefreshLayout) {

        try {
            btnPrev.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    try {
                        // Clearing the text and detaching the adapter happens before loading. If
                        // this were skipped, the search suggestions would still point at the
                        // previous page's data.
                        if (PendingOrderFragment.searchBox != null && !PendingOrderFragment.searchBox.getText().toString().isEmpty()) {
                            PendingOrderFragment.searchBox.setText("");
                            PendingOrderFragment.searchBox.setAdapter(null);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        // Direction 0 pages back and direction 1 pages forward. Each handler keeps
                        // its own try block, so a failure clearing the search still lets the page
                        // load.
                        loadOrdersByDirection(0, 0, "", 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            btnNext.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        if (PendingOrderFragment.searchBox != null && !PendingOrderFragment.searchBox.getText().toString().isEmpty()) {
                            PendingOrderFragment.searchBox.setText("");
                            PendingOrderFragment.searchBox.setAdapter(null);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        loadOrdersByDirection(1, 0, "", 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // The spinner is switched on explicitly because this handler also runs the
                    // load itself rather than waiting for the layout.
                    swipeRefreshLayout.setRefreshing(true);
                    try {
                        if (PendingOrderFragment.searchBox != null && !PendingOrderFragment.searchBox.getText().toString().isEmpty()) {
                            PendingOrderFragment.searchBox.setText("");
                            PendingOrderFragment.searchBox.setAdapter(null);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        // Preferences are loaded lazily here in case this fires before
                        // initialize() had a context to read them from.
                        if (preferences == null) {
                            preferences = PreferenceHelper.getPreferences(context);
                        }
                        // An empty page counter is passed through unchanged when no value has been
                        // stored yet.
                        String pageCounter = preferences.getString(AppCommon.pageCounterKey, "");
                        // The refresh reloads the current page stored in preferences instead of
                        // moving back or forward.
                        new LazyLoaderAsyncTask(pageCounter, "", "0", "", 5, 0, baseActivity, 0).execute();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Keep the refresh animation for 2 seconds
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Stop animation
                            try {
                                swipeRefreshLayout.setRefreshing(false);
                                DebugLog.log(logTag, "setOnRefreshListener => run() called", 2);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, 2000); // Delay in millis
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public BaseActivity baseActivity;
    /**
     * Must be called before the listeners or the status updates are used. Both context1 casts
     * require an activity that is both a BaseActivity and an AppCompatActivity. A failed cast is
     * caught and leaves the later fields unset.
     */
    public void initialize(Context context, Activity context1, PendingOrderFragment fragment) {

        try {
            this.context = context;
            this.baseActivity = (BaseActivity) context1;
            this.view = fragment;
            appCompatActivity = (AppCompatActivity) context1;
            // The static listener references always point at the most recently initialized
            // controller.
            sharedListener = this;
            eventListener = this;
            if (preferences == null) {
                preferences = PreferenceHelper.getPreferences(context);
            }
            callTag = new AnnouncementHelper();

            // A dialog is only created while the activity is alive and not finishing. Otherwise it
            // stays null and the next initialize() call tries again.
            if (progressDialog == null) {
                if (baseActivity != null && !baseActivity.isFinishing()) {
                    DebugLog.log(logTag, "pDialog created", 2);
                    progressDialog = AppCommon.getInstance().createProgressDialog(baseActivity);
                    progressDialog.setCancelable(false);
                } else {
                    DebugLog.log(logTag, "pDialog not created, activity might be null", 2);
                }
            }

            if (pDialogAlt == null) {
                if (baseActivity != null && !baseActivity.isFinishing()) {
                    DebugLog.log(logTag, "pDialog created", 2);
                    pDialogAlt = AppCommon.getInstance().createProgressDialog(baseActivity);
                    pDialogAlt.setCancelable(false);
                } else {
                    DebugLog.log(logTag, "pDialog not created, getActivity() might be null", 2);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the reject radio in code without triggering its change listener.
     */
    public void setCheckboxChecked(boolean mCheck) {

        try {
            // The listener is detached first so that setChecked() does not fire
            // rejectCheckListener. It is then restored so that user taps still reach it.
            HuScanningFragment.rejectRadio.setOnCheckedChangeListener(null);
            HuScanningFragment.rejectRadio.setChecked(mCheck);
            HuScanningFragment.rejectRadio.setOnCheckedChangeListener(HuScanningFragment.rejectCheckListener);
            // The rejection layout's visibility always follows the checked state.
            if (mCheck) {
                HuScanningFragment.rejectionLayout.setVisibility(View.VISIBLE);
            } else {
                HuScanningFragment.rejectionLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true only for an order whose special-client flag is "2" and whose other orders on
     * the same trip pass the status checks. Any other flag, or any exception, including a null
     * field, yields false.
     */
    public boolean isOrderEligible(Order a_OrderRef) {

        boolean isOrderEligible = false;

        try {
            if (a_OrderRef.getOrderForSpecialClient().equalsIgnoreCase("2")) {
                // Sibling orders are read from the local database by trip id. An empty list makes
                // the order eligible at once.
                ArrayList<Order> ordersList = AppCommon.getInstance().getDbHelper().getOrdersByTripId(a_OrderRef.getTripId());

                for (int i = 0; i < ordersList.size(); i++) {

                    FileLogger.logToFileOnly(logTag, "List size = " + ordersList.size());
                    // The order being checked is skipped so that it cannot block itself.
                    if (!(ordersList.get(i).getOrderId().equalsIgnoreCase(a_OrderRef.getOrderId()))) {

                        String listOrderStatus = ordersList.get(i).getOrderStatus();
                        String listOrderId = ordersList.get(i).getOrderId();
                        String listTripId = ordersList.get(i).getTripId();
                        String selectedOrderTripId = a_OrderRef.getTripId();
                        if ((!listOrderStatus.equalsIgnoreCase("11") && !listOrderStatus.equalsIgnoreCase("9") || !listOrderStatus.equalsIgnoreCase("5"))
                                && listTripId.equalsIgnoreCase(selectedOrderTripId)) {
                            // A sibling on the same trip in status 3 or 4 makes the order
                            // ineligible. The loop stops at the first such sibling.
                            if (listOrderStatus.equalsIgnoreCase("3") || listOrderStatus.equalsIgnoreCase("4")) {
                                FileLogger.logToFileOnly(logTag, "Failed from 1 listOrderStatus =  listOrderId = " + listOrderId + " selectedOrderTripId =" + selectedOrderTripId + " listTripId =" + listTripId);
                                return isOrderEligible;
                            }
                            // A sibling in status 5 also makes the order ineligible.
                            if (listOrderStatus.equalsIgnoreCase("5")) {
                                FileLogger.logToFileOnly(logTag, "Failed from 2 listOrderStatus = " + listOrderStatus + " selectedOrderTripId =" + selectedOrderTripId + " listTripId =" + listTripId);
                                return isOrderEligible;
                            }
                        }
                    }
                }
                isOrderEligible = true;
            } else {
                FileLogger.logToFileOnly(logTag, "Failed from 4 a_OrderRef.getOrderForSpecialClient() = " + a_OrderRef.getOrderForSpecialClient());
            }
        } catch (Exception e) {
            e.printStackTrace();
            FileLogger.logToFileOnly(logTag, "Failed from 5 exception = " + e.toString());
        }

        return isOrderEligible;
    }

    /**
     * Hidden buttons use GONE, so they also give up their layout space.
     */
    public void setButtonVisible(boolean aFlag, Button aBtn) {

        try {
            if (aFlag) {
                aBtn.setVisibility(View.VISIBLE);
            } else {
                aBtn.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes a status transition to the local order record and saves it. A non-empty server status
     * code takes a separate path, and none of the local fields are touched in that case.
     */
    public void updateOrderStatus(Order aOrderToUpdate, String a_OrderUpdateStatusServerTime, boolean a_NotSynced, String a_StatusToUpdate, String a_OrderUpdateStatusCode, String a_RejectionDueToUserName) {

        try {
            // Code 302 and code 305 each hand the order to their own database routine. Any other
            // non-empty code only shows an error. Every code returns before the reset below, so
            // the order is not saved by this method.
            if (!a_OrderUpdateStatusCode.isEmpty()) {
                if (a_OrderUpdateStatusCode.equalsIgnoreCase("302")) {
                    AppCommon.getInstance().getDbHelper().applyResponse302(aOrderToUpdate, a_OrderUpdateStatusServerTime);
                } else if (a_OrderUpdateStatusCode.equalsIgnoreCase("305")) {
                    AppCommon.getInstance().getDbHelper().applyResponse305(aOrderToUpdate, a_OrderUpdateStatusServerTime);
                } else {
                    showError("Cannot Update the  Order - " + a_OrderUpdateStatusCode);
                }
                return;
            }
            // The per-attempt fields are cleared before the new status is applied. Every branch
            // therefore starts from blank capture data, such as receiver, signature, photo, OTP
            // and failure details, and a zero retry count.
            aOrderToUpdate.setUpdateFlag("0");
            aOrderToUpdate.setServerTime("");
            aOrderToUpdate.setSyncTime("");
            aOrderToUpdate.setReferenceTime("");

            aOrderToUpdate.setBulkStartTime("");
            aOrderToUpdate.setBulkEndTime("");
            aOrderToUpdate.setBulkDeliveryDuration("");

            aOrderToUpdate.setRetryCount("0");
            aOrderToUpdate.setAmountCollected("");
            aOrderToUpdate.setReceiverName("");
            aOrderToUpdate.setReceiverPhone("");
            aOrderToUpdate.setSignaturePath("");
            aOrderToUpdate.setPhotoPath("");
            aOrderToUpdate.setRemarks("");
            aOrderToUpdate.setFailureReason("");
            aOrderToUpdate.setFailureCode("");
            aOrderToUpdate.setCancelReason("");
            aOrderToUpdate.setCustomerComment("");
            aOrderToUpdate.setOtpCode("");

            // The local timestamp is the current date and time joined by a comma. The server time
            // argument is stored separately, exactly as passed.
            String a_OrderUpdateStatusTime = AppCommon.getInstance().getCurrentDate() + "," + AppCommon.getInstance().getCurrentTime();
            FileLogger.logToFileOnly(logTag, "a_StatusToUpdate - " + a_StatusToUpdate);
            // An unrecognised status matches no branch. The fields above are still cleared, and
            // the order is saved with its previous status.
            if (a_StatusToUpdate.equalsIgnoreCase("5")) { // DELIVERED
                // The order passes through 5 and ends at status 6. The delivered times are kept,
                // but the stored status is 6 and the completed flag is "0".
                aOrderToUpdate.setOrderStatus(String.valueOf(5));
                aOrderToUpdate.setDeliveredTime(a_OrderUpdateStatusTime);
                aOrderToUpdate.setDeliveredServerTime(a_OrderUpdateStatusServerTime);
                // Only the slot for the status being applied follows a_NotSynced. The other slots
                // set just below are always forced to SYNCED.
                if (a_NotSynced) {
                    aOrderToUpdate.setSyncStatus("NOT_SYNCED", 2);
                } else {
                    aOrderToUpdate.setSyncStatus("SYNCED", 2);
                }

                aOrderToUpdate.setSyncStatus("SYNCED", 7);
                aOrderToUpdate.setSyncStatus("SYNCED", 5);
                aOrderToUpdate.setSyncStatus("SYNCED", 6);

                DebugLog.log(logTag, "Order status - DELIVERED in local db", 2);

                // Completion reuses the same server time as delivery, so both events carry one
                // timestamp.
                aOrderToUpdate.setOrderStatus(String.valueOf(6));
                aOrderToUpdate.setCompletedServerTime(a_OrderUpdateStatusServerTime);
                if (a_NotSynced) {
                    aOrderToUpdate.setSyncStatus("NOT_SYNCED", 3);
                } else {
                    aOrderToUpdate.setSyncStatus("SYNCED", 3);
                }
                aOrderToUpdate.setCompletedFlag("0");
            } else if (a_StatusToUpdate.equalsIgnoreCase("8")) {
                aOrderToUpdate.setOrderStatus(String.valueOf(8));
                aOrderToUpdate.setCollectedTime(a_OrderUpdateStatusTime);
                aOrderToUpdate.setCollectedServerTime(a_OrderUpdateStatusServerTime);
                if (a_NotSynced) {
                    aOrderToUpdate.setSyncStatus("NOT_SYNCED", 4);
                } else {
                    aOrderToUpdate.setSyncStatus("SYNCED", 4);
                }

                aOrderToUpdate.setSyncStatus("SYNCED", 7);
                aOrderToUpdate.setSyncStatus("SYNCED", 5);
                aOrderToUpdate.setSyncStatus("SYNCED", 6);
                aOrderToUpdate.setCompletedFlag("0");
            } else if (a_StatusToUpdate.equalsIgnoreCase("6")) {
                aOrderToUpdate.setOrderStatus(String.valueOf(6));
                aOrderToUpdate.setCompletedTime(a_OrderUpdateStatusTime);
                aOrderToUpdate.setCompletedServerTime(a_OrderUpdateStatusServerTime);
                // When service type and delivery type are both "2", completion also records the
                // pickup and delivery times for this order.
                if (aOrderToUpdate.getServiceType().equalsIgnoreCase("2") && aOrderToUpdate.getDeliveryType().equalsIgnoreCase("2")) {
                    aOrderToUpdate.setPickedUpServerTime(a_OrderUpdateStatusServerTime);
                    aOrderToUpdate.setDeliveredTime(a_OrderUpdateStatusTime);
                    aOrderToUpdate.setDeliveredServerTime(a_OrderUpdateStatusServerTime);
                    if (a_NotSynced) {
                        aOrderToUpdate.setSyncStatus("NOT_SYNCED", 2);
                    } else {
                        // In the synced case, slot 1 is marked alongside slot 2. The not-synced
                        // case flags only slot 2.
                        aOrderToUpdate.setSyncStatus("SYNCED", 1);
                        aOrderToUpdate.setSyncStatus("SYNCED", 2);
                    }
                }

                if (a_NotSynced) {
                    aOrderToUpdate.setSyncStatus("NOT_SYNCED", 3);
                } else {
                    aOrderToUpdate.setSyncStatus("SYNCED", 3);
                }
                aOrderToUpdate.setSyncStatus("SYNCED", 7);
                aOrderToUpdate.setSyncStatus("SYNCED", 5);
                aOrderToUpdate.setSyncStatus("SYNCED", 6);
                // This is the only branch that sets the completed flag to "1".
                aOrderToUpdate.setCompletedFlag("1");
            } else if (a_StatusToUpdate.equalsIgnoreCase("11")) {
                aOrderToUpdate.setOrderStatus(String.valueOf(11));
                aOrderToUpdate.setCompletedTime(a_OrderUpdateStatusTime);
                aOrderToUpdate.setDispatchedServerTime(a_OrderUpdateStatusServerTime);
                if (a_NotSynced) {
                    aOrderToUpdate.setSyncStatus("NOT_SYNCED", 7);
                } else {
                    aOrderToUpdate.setSyncStatus("SYNCED", 7);
                }

                aOrderToUpdate.setSyncStatus("SYNCED", 3);
                aOrderToUpdate.setSyncStatus("SYNCED", 5);
                aOrderToUpdate.setSyncStatus("SYNCED", 6);

                // Delivery type "2" also stamps delivery when the order is dispatched.
                if (aOrderToUpdate.getDeliveryType().equalsIgnoreCase("2")) {
                    aOrderToUpdate.setDeliveredTime(a_OrderUpdateStatusTime);
                    aOrderToUpdate.setDeliveredServerTime(a_OrderUpdateStatusServerTime);
                    if (a_NotSynced) {
                        aOrderToUpdate.setSyncStatus("NOT_SYNCED", 2);
                    } else {
                        aOrderToUpdate.setSyncStatus("SYNCED", 2);
                    }
                }

                aOrderToUpdate.setCompletedFlag("0");
            } else if (a_StatusToUpdate.equalsIgnoreCase("9")) {
                aOrderToUpdate.setOrderStatus(String.valueOf(9));
                // The completed time is cleared because an attempt does not finish the order.
                aOrderToUpdate.setCompletedTime("");
                aOrderToUpdate.setAttemptedTime(a_OrderUpdateStatusTime);
                aOrderToUpdate.setAttemptedServerTime(a_OrderUpdateStatusServerTime);
                if (a_NotSynced) {
                    aOrderToUpdate.setSyncStatus("NOT_SYNCED", 5);
                } else {
                    aOrderToUpdate.setSyncStatus("SYNCED", 5);
                }

                aOrderToUpdate.setSyncStatus("SYNCED", 3);
                aOrderToUpdate.setSyncStatus("SYNCED", 7);
                aOrderToUpdate.setSyncStatus("SYNCED", 6);

                // Service type "1" with delivery type "2" records delivery times and leaves the
                // completed flag unchanged. All other cases reset the flag to "0".
                if (aOrderToUpdate.getServiceType().equalsIgnoreCase("1") && aOrderToUpdate.getDeliveryType().equalsIgnoreCase("2")) {
                    aOrderToUpdate.setDeliveredTime(a_OrderUpdateStatusTime);
                    aOrderToUpdate.setDeliveredServerTime(a_OrderUpdateStatusServerTime);
                    if (a_NotSynced) {
                        aOrderToUpdate.setSyncStatus("NOT_SYNCED", 2);
                    } else {
                        aOrderToUpdate.setSyncStatus("SYNCED", 2);
                    }
                } else {
                    aOrderToUpdate.setCompletedFlag("0");
                }
            } else if (a_StatusToUpdate.equalsIgnoreCase("10")) { // RETURNED TO DC
                aOrderToUpdate.setOrderStatus(String.valueOf(10));
                aOrderToUpdate.setCompletedTime("");
                aOrderToUpdate.setAttemptedTime(a_OrderUpdateStatusTime);
                // A bulk-delivery value of "0" stores the server time as the collected time. Any
                // other value stores it as the returned time.
                if (aOrderToUpdate.getBulkDelivery().equalsIgnoreCase("0")) {
                    aOrderToUpdate.setCollectedServerTime(a_OrderUpdateStatusServerTime);
                } else {
                    aOrderToUpdate.setReturnedServerTime(a_OrderUpdateStatusServerTime);
                }

                if (aOrderToUpdate.getDeliveryType().equalsIgnoreCase("2")) {
                    // A rejection value of "1" skips the pickup and delivery timestamps, but the
                    // sync flags below still apply.
                    if (!a_RejectionDueToUserName.equalsIgnoreCase("1")) {
                        if (aOrderToUpdate.getServiceType().equalsIgnoreCase("2") && aOrderToUpdate.getBulkDelivery().equalsIgnoreCase("0")) {

                        } else {
                            aOrderToUpdate.setPickedUpServerTime(a_OrderUpdateStatusServerTime);
                            aOrderToUpdate.setDeliveredTime(a_OrderUpdateStatusTime);
                            aOrderToUpdate.setDeliveredServerTime(a_OrderUpdateStatusServerTime);
                        }
                    }
                    if (a_NotSynced) {
                        aOrderToUpdate.setSyncStatus("NOT_SYNCED", 2);
                    } else {
                        aOrderToUpdate.setSyncStatus("SYNCED", 1);
                        aOrderToUpdate.setSyncStatus("SYNCED", 2);
                    }
                }

                if (a_NotSynced) {
                    aOrderToUpdate.setSyncStatus("NOT_SYNCED", 6);
                } else {
                    aOrderToUpdate.setSyncStatus("SYNCED", 6);
                }

                aOrderToUpdate.setSyncStatus("SYNCED", 3);
                aOrderToUpdate.setSyncStatus("SYNCED", 7);
                aOrderToUpdate.setSyncStatus("SYNCED", 5);
                aOrderToUpdate.setCompletedFlag("0");
            } else if (a_StatusToUpdate.equalsIgnoreCase("12")) {
                // Status "12" is a combined step. The order is written as dispatched (11) and then
                // as returned (10), so the saved status is 10 with both server times set.
                aOrderToUpdate.setOrderStatus(String.valueOf(11));
                aOrderToUpdate.setCompletedTime(a_OrderUpdateStatusTime);
                aOrderToUpdate.setDispatchedServerTime(a_OrderUpdateStatusServerTime);
                if (a_NotSynced) {
                    aOrderToUpdate.setSyncStatus("NOT_SYNCED", 7);
                } else {
                    aOrderToUpdate.setSyncStatus("SYNCED", 7);
                }

                aOrderToUpdate.setSyncStatus("SYNCED", 3);
                aOrderToUpdate.setSyncStatus("SYNCED", 5);
                aOrderToUpdate.setSyncStatus("SYNCED", 6);

                DebugLog.log(logTag, "Order status - RETURNED_TO_DC in local db", 2);

                aOrderToUpdate.setOrderStatus(String.valueOf(10));
                aOrderToUpdate.setReturnedServerTime(a_OrderUpdateStatusServerTime);
                if (a_NotSynced) {
                    aOrderToUpdate.setSyncStatus("NOT_SYNCED", 6);
                } else {
                    aOrderToUpdate.setSyncStatus("SYNCED", 6);
                }

                if (aOrderToUpdate.getDeliveryType().equalsIgnoreCase("2")) {
                    aOrderToUpdate.setDeliveredTime(a_OrderUpdateStatusTime);
                    aOrderToUpdate.setDeliveredServerTime(a_OrderUpdateStatusServerTime);
                    if (a_NotSynced) {
                        aOrderToUpdate.setSyncStatus("NOT_SYNCED", 2);
                    } else {
                        aOrderToUpdate.setSyncStatus("SYNCED", 2);
                    }
                }
                aOrderToUpdate.setCompletedFlag("0");
            }

            // The order is saved only on the non-code path. An exception in any setter skips the
            // save, and the object may be left partly modified.
            AppCommon.getInstance().getDbHelper().updateOrder(aOrderToUpdate);
            FileLogger.logToFileOnly(logTag, "Order Id " + aOrderToUpdate.getOrderId() + " marked " + aOrderToUpdate.getOrderStatus() + " to database.");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Enabling also forces the button visible. Disabling only restyles it and leaves the
     * visibility as it was.
     */
    public void setButtonEnabled(boolean aFlag, Button aBtn) {

        try {
            if (aFlag) {
                aBtn.setEnabled(true);
                aBtn.setVisibility(View.VISIBLE);
                aBtn.setBackgroundResource(R.drawable.rounded_blue);
                // This needs context from initialize(). If context is null, the exception is
                // caught after the enabled state and background have already changed.
                aBtn.setTextColor(context.getResources().getColor(R.color.white));
            } else {
                aBtn.setEnabled(false);
                aBtn.setBackgroundResource(R.drawable.disable_normal_button_without_gradient);
                aBtn.setTextColor(context.getResources().getColor(R.color.blackcolor));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
