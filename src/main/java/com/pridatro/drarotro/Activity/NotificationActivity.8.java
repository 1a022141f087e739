package com.pridatro.drarotro.Activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import com.pridatro.drarotro.R;
import app.common.AppCommon;
import app.common.DebugLog;
import app.log.FileLogger;
import app.payment.EzetapManager;
import app.state.AppStateManager;
import notification.NotificationItem;
import order.Order;
import order.OrderManager;
import broadcast.LocalBroadcastHelper;
import preference.PreferenceHelper;

public class NotificationActivity extends BaseActivity {
    /**
     * Static, so the list outlives this activity and is shared with whatever else fills it;
     * onCreate walks it again on every new instance.
     */
    public static ArrayList<NotificationItem> notificationList2 = new ArrayList<>();
    /**
     * Static order used by the accept, fetch, pull and serial-number paths below; it must be set
     * before those broadcasts arrive.
     */
    public static Order currentOrder = null;
    public static Order selectedOrder = null;
    /**
     * Set in onCreate to the application context rather than the activity, so holding it
     * statically does not hold this screen.
     */
    public static Context appContext;
    public static String acceptTimestamp = null;
      String statusText;
    String messageText;
    TextView earningText;
    ImageView imageView;
    SharedPreferences prefs;
    public int count = 0;
    EventBus eventBus = EventBus.getDefault();
    String appPackageName = "com.pridatro.drarotro.ezytap";
    EditText firstEditText = null;
    EditText secondEditText = null;
    String selectVehicleText = "Select a vehicle";
    AlertDialog.Builder dialogBuilder;


    /**
     * These are created in onCreate and registered or unregistered across onStart, onResume,
     * onStop and onDestroy, so each one must exist before the first lifecycle callback that
     * registers it.
     */
    BroadcastReceiver checkOutReceiver, ezetapReceiver, autoRejectReceiver, countdownReceiver, acceptReceiver;
    String outOfShiftAction = "grab.com.thegrabapp.OUT_OF_SHIFTTIME";
    /**
     * Holds what was tapped before the server round trip; acceptOrderReceiver reads it when the
     * accept broadcast comes back, and logs instead of acting when it is still null.
     */
    public AcceptGroupOrderData acceptGroupOrderData;
    private BroadcastReceiver acceptOrderReceiver;

    /**
     * Snapshot of one accept tap: the group id decides single-order versus group handling, and the
     * buttons are passed on so the later call can update them.
     */
    class AcceptGroupOrderData
    {
        String groupId;
        int index;
        Order order;
        Button acceptButton;
        Button rejectButton;
        ArrayList<NotificationItem> notifications;

        public AcceptGroupOrderData(String _groupId, int _index,Order _order, Button _acceptButton, Button _rejectButton, ArrayList<NotificationItem> _notifications)
        {
            this.groupId = _groupId;
            this.index = _index;
            this.order = _order;
            this.acceptButton = _acceptButton;
            this.rejectButton = _rejectButton;
            this.notifications = _notifications;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        try {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        } catch (Exception e) {
            e.printStackTrace();
        }
        eventBus.register(this);
        appContext = getApplicationContext();
        DebugLog.setLevel(2);
        try {

            // The static list survives activity recreation, so any item left marked as clicked
            // would keep its buttons disabled; clearing the flag here makes them tappable again. A
            // null or empty list is only logged.
            if (notificationList2 != null && notificationList2.size() > 0) {
                for (int i = 0; i < notificationList2.size(); i++) {
                    if (notificationList2.get(i).isButtonClicked()) {
                        notificationList2.get(i).setButtonClicked(false);
                        FileLogger.logToFileOnly("TAGNotificationAct", "NotificationActivity - onCreate() - m_ListNotification button click enabled again!!!!");
                    }
                }
            } else {
                FileLogger.logToFileOnly("TAGNotificationAct", "NotificationActivity - onCreate() - m_ListNotification is null/empty");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Each setup step shares this try, so an exception in one skips every later step,
        // including the check-out receiver.
        try {

            bindViews();

            setupToolbar();

            registerAutoRejectReceiver();

            registerStopReceiver();

            loadNotifications();

            prefs = PreferenceHelper.getPreferences(getApplicationContext());

            //register with broadcast receiver to receive event from check out
            try {

                // Closes the screen when the out-of-shift broadcast arrives; it is registered here
                // and again in onResume.
                checkOutReceiver = new BroadcastReceiver() {

                    @Override
                    public void onReceive(Context inContext, Intent inIntent) {
                        try {

                            FileLogger.logToFileOnly("TAGNotificationAct", "m_CheckOutBroadcastReceiver - NotificationActivity finish().. as shift time expired");

                            //actually shift timer is expired, so calling finish() below to close this activity
                            finish();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                };

                LocalBroadcastHelper.getInstance(NotificationActivity.this).registerReceiver(
                        checkOutReceiver, new IntentFilter(
                                outOfShiftAction));


            } catch (Exception e) {

                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {

            // Only built here; it is registered in onResume against the accept-server-call action,
            // so a broadcast sent before the first onResume is not seen.
            acceptOrderReceiver = new BroadcastReceiver() {

                @Override
                public void onReceive(Context inContext, Intent inIntent) {

                    try {

                        FileLogger.logToFileOnly("TAGNotificationAct", "receiverBroadCastForAcceptServercall is received ");

                        if (inIntent != null) {

                            String mStartKm = inIntent.getStringExtra("startkm");

                            FileLogger.logToFileOnly("TAGNotificationAct", "receiverBroadCastForAcceptServercall - mStartKm : " + mStartKm);
                            if (acceptGroupOrderData != null) {
                                // An empty group id means a single order, accepted directly. A
                                // non-empty id goes to fetchOrder when the order's fetch flag is
                                // "1" and to pullGroupOrder otherwise, both using currentOrder and
                                // the start km from the intent. A null group id or order throws
                                // and is swallowed by the catch below.
                                if (acceptGroupOrderData.groupId.isEmpty()) {
                                    acceptOrder(acceptGroupOrderData.index, acceptGroupOrderData.order, acceptGroupOrderData.acceptButton, acceptGroupOrderData.rejectButton);
                                } else {
                                    if (acceptGroupOrderData.order.getFetchOrderFlag().equalsIgnoreCase("1"))
                                        fetchOrder(acceptGroupOrderData.groupId, "", acceptGroupOrderData.index, currentOrder, acceptGroupOrderData.acceptButton, acceptGroupOrderData.rejectButton, mStartKm);
                                    else {
                                        pullGroupOrder(acceptGroupOrderData.groupId, acceptGroupOrderData.index, currentOrder, acceptGroupOrderData.acceptButton, acceptGroupOrderData.rejectButton, "", "", "", "", "", "", currentOrder.getPullOrderData(), mStartKm, "");
                                    }
                                }
                            }
                            else
                            {
                                FileLogger.logToFileOnly("TAGNotificationAct", "acceptGroupOrderData is null");
                            }

                        } else {
                            FileLogger.logToFileOnly("TAGNotificationAct", "intent is null");
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            };
        }
        catch (Exception e){
            e.printStackTrace();
        }

        try {
            ezetapReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context inContext, Intent inIntent) {

                    FileLogger.logToFileOnly("TAGNotificationAct", "receiveBroadcastEzeTapPreparedFromNotification called PulledOrderActivity");

                    try {

                        FileLogger.logToFileOnly("receiveBroadcastEzetapPrepared", "called PulledOrderActivity");

                        // Both extras default to 0 when absent, so an intent with no request code
                        // lands in the payment-dialog branch, not the "went wrong" toast.
                        int requestCode = inIntent.getIntExtra("requestCode", 0);
                        int resultCode = inIntent.getIntExtra("resultCode", 0);

                        // 10001 is the authentication result. Only a RESULT_OK with status
                        // "success" moves on to preparing the device, which later answers with
                        // 10002. Any other outcome shows the returned message, which may be null.
                        if (requestCode == 10001) {

                            String error = inIntent.getStringExtra("error");
                            String status = inIntent.getStringExtra("status");
                            String message = inIntent.getStringExtra("message");

                            if (resultCode == RESULT_OK) {

                                if (prefs == null) {
                                    prefs = PreferenceHelper.getPreferences(NotificationActivity.this);
                                }

                                if (status != null && !status.isEmpty() && status.equalsIgnoreCase("success")) {
                                    //Authentication success: Start Prepare Device process
                                    EzetapManager.getInstance().prepareDevice(NotificationActivity.this);

                                } else {
                                    showToast(message);
                                }

                            } else {
                                showToast(message);
                            }

                        } else if (requestCode == 10002) {

                            FileLogger.logToFileOnly("inside : ", "REQUEST_CODE_PREPARE");

                            String status = inIntent.getStringExtra("status");
                            String message = inIntent.getStringExtra("message");
                            String serialNumber = inIntent.getStringExtra("serialNumber");

                            if (resultCode == RESULT_OK) {
                                //Prepare Success

                                if (status != null && !status.isEmpty() && status.equalsIgnoreCase("success")) {

                                    if (serialNumber != null && !serialNumber.isEmpty()) {

                                        FileLogger.logToFileOnly("inside : ", "serialnumber" );

                                        String anIsPrepareDeviceNeeded = "";
                                        String aIsPartialPaymentAllowed = "";
                                        String anIsPrepareDeviceMandatory = "";
                                        String aGroupIdValue = "";
                                        int aPositionValue = 0;
                                        String transactionModes = "";
                                        String paymentConfiguration = "";

                                        try {

                                            anIsPrepareDeviceNeeded = prefs.getString("IsPrerpareDeviceNeededNoti", "");
                                            anIsPrepareDeviceMandatory = prefs.getString("IsPrerpareDeviceMandatoryNoti", "");
                                            aGroupIdValue = prefs.getString("IsPrerpareGroupIdNoti", "");
                                            aPositionValue = prefs.getInt("IsPrerparePositionNoti", 0);
                                            aIsPartialPaymentAllowed = prefs.getString("IsPartialPaymentAllowedNoti", "");
                                            transactionModes = prefs.getString("TransactionModesNoti", "");
                                            paymentConfiguration = prefs.getString("PaymentConfigNoti", "");

                                            // currentOrder is read at the time of the broadcast,
                                            // not when the payment flow began, so it must not be
                                            // replaced in between.
                                            Order aOrder = currentOrder;
                                            verifySerialNumber(aGroupIdValue, aPositionValue, aOrder, serialNumber, anIsPrepareDeviceNeeded, anIsPrepareDeviceMandatory, "2", aIsPartialPaymentAllowed, transactionModes, paymentConfiguration);

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }


                                    } else {
                                        showToast(message);
                                    }

                                } else {
                                    showToast(message);
                                }

                            } else {
                                showToast(message);
                            }

                        } else if (requestCode == 0) {

                            try {

                                String dialogHeader = inIntent.getStringExtra("dialogHeader");
                                String dialogText = inIntent.getStringExtra("dialogText");

                                AppCommon.getInstance().getBaseActivity().getPaymentSingleton().showPaymentDialog(NotificationActivity.this, dialogHeader, dialogText);

                            } catch (Exception exc) {

                                FileLogger.logToFileOnly("TAGNotificationAct", "receiveBroadcastEzeTapPrepared excc : "+exc.toString());

                                exc.printStackTrace();

                                showToast("Invalid payment configuration!!");
                            }

                        } else {
                            showToast("Some thing went wrong.Please try again later.");
                        }

                        // Runs after every request-code branch, but is skipped if an exception
                        // escapes the branches above.
                        finishEzetapHandling();

                    } catch (Exception e) {
                        e.printStackTrace();

                    }

                }
            };

        } catch (Exception e) {
            e.printStackTrace();
        }

        acceptReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context inContext, Intent inIntent) {

                try {

                    boolean isbroadcastReceived = inIntent.getBooleanExtra("showLoading", false);
                    int aProgressCode = inIntent.getIntExtra("eventCode", 0);
                    int aLowerLimit = inIntent.getIntExtra("lowerLimit", 0);
                    long aHigherLimit = inIntent.getLongExtra("higherLimit", 0);
                    String aSuccessMessage = inIntent.getStringExtra("message");
                    boolean refreshPage = inIntent.getBooleanExtra("refreshPage", false);

                    FileLogger.logToFileOnly("TAGNotificationAct", "receiveBroadcastLazyOrderCreation handleMessage called = " + isbroadcastReceived);
                    // Loader logic...
                    toggleProgressDialog(false);

                    if (isbroadcastReceived) {
                        // Code 1020 with a range is used only when both limits are positive,
                        // otherwise 1019 without one. The long upper limit is cast to int, so
                        // values above Integer.MAX_VALUE wrap. For example, 2147483648 becomes
                        // -2147483648.
                        if (aLowerLimit > 0 && aHigherLimit > 0) {
                            showCreatingOrderProgress(true, 1020, aSuccessMessage, aLowerLimit, (int) aHigherLimit);
                        } else {
                            showCreatingOrderProgress(true, 1019, aSuccessMessage, 0, 0);
                        }

                    } else {
                        showCreatingOrderProgress(false, 1010, "", 0, 0);
                    }

                    if (aProgressCode == AppCommon.gpsRequestCode) {

                        showRetryDialog("Could not download file.");

                    }

                    // After all orders are processed, the temporary group rows are deleted from
                    // the database before the order manager refresh and before the in-memory
                    // removal, so the refresh does not reload them. The group id comes from
                    // preferences and defaults to "". Posting 1 then notifies EventBus
                    // subscribers.
                    if (refreshPage) {

                        try {

                            FileLogger.logToFileOnly("TAGNotificationAct", "All order auto accept - All order processed");

                            showToast("Fetching Done.");

                            startReachNotifier(3);

                            if (prefs == null) {
                                prefs = PreferenceHelper.getPreferences(NotificationActivity.this);
                            }

                            String aGroupIdValue = prefs.getString(AppCommon.groupIdKey, "");

                            AppCommon.getInstance().getOrderDbHandler().deleteGroupOrders(aGroupIdValue);

                            FileLogger.logToFileOnly("TAGNotificationAct", "Notifiacation - DELETE GROUP ORDER TEMPERORY ORDER, aGroupIdValue : " + aGroupIdValue);

                            OrderManager.getInstance().setRefreshRequired(true);
                            OrderManager.getInstance().refresh();

                            removeOrdersByGroupId(aGroupIdValue);

                            toggleProgressDialog(false);

                            eventBus.post(1);

                        } catch (Exception e) {
                            e.printStackTrace();

                            FileLogger.logToFileOnly("TAGNotificationAct", "Notifiacation - DELETE GROUP ORDER TEMPERORY ORDER, aGroupIdValue exception : " + e.toString());
                        }

                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        };

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_notification, menu);
        return true;
    }


    @Override
    protected void onDestroy() {

        // super.onDestroy is inside the same try as the dialog dismissal, and the later
        // unregistrations come after it. acceptReceiver has its own try so its failure is
        // independent.
        try {

            toggleProgressDialog(false);

            super.onDestroy();

            FileLogger.logToFileOnly("inside : ", "onDestroy");
            eventBus.unregister(this);
            LocalBroadcastHelper.getInstance(NotificationActivity.this).unregisterReceiver(checkOutReceiver);
            LocalBroadcastHelper.getInstance(NotificationActivity.this).unregisterReceiver(acceptOrderReceiver);

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            LocalBroadcastHelper.getInstance(NotificationActivity.this).unregisterReceiver(acceptReceiver);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * EventBus codes: 6 removes the first notification, 16 handles auto check-out, 17 shows the
     * airplane-mode dialog only if airplane mode is really on. Other values are ignored.
     */
    @Subscribe
    public void onEvent(Integer paramInteger) {

        if (paramInteger.intValue() == 6) {

            removeNotification(0);

        }
        if (paramInteger.intValue() == 16) {

            DebugLog.log("TAGNotificationAct", "AUTO_CHECK_OUT onEvent() called", 2);

            returnAfterCheckout();

        }
        if (paramInteger.intValue() == 17) {

            DebugLog.log("TAGNotificationAct", "AIRPLANE_MODE_EVENT onEvent() called", 2);

            if (isAirplaneModeOn(getApplicationContext())) {

                showAirplaneModeDialog();

            }

        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();


        return super.onOptionsItemSelected(item);
    }


    @Override
    protected void onPause() {
        super.onPause();
        FileLogger.logToFileOnly("inside : ", "onPause");
        // Dismissed while paused so a progress dialog is not left attached to a screen that is
        // going away.
        toggleProgressDialog(false);

    }

    @Override
    protected void onResume() {
        super.onResume();

        DebugLog.log("TAGNotificationAct", "onResume() called", 2);

        FileLogger.logToFileOnly("inside : ", "onResume");
        try {

            // In the check-in state this returns from the screen, but the rest of onResume still
            // runs.
            if (AppStateManager.getInstance().getState() == AppStateManager.AppState.STATE_CHECKIN) {

                returnAfterCheckout();

            }

            // Marks this as the visible screen so other parts of the app can check the flags and
            // state.
            AppCommon.isOtherScreenShown = false;
            AppCommon.isAnotherScreenShown = false;
            AppCommon.isNotificationScreenShown = true;
            AppStateManager.getInstance().setState(AppStateManager.AppState.STATE_NOTIFICATION_ACTIVITY);

            registerAutoRejectReceiver();

            registerStopReceiver();

            LocalBroadcastHelper.getInstance(NotificationActivity.this).registerReceiver(autoRejectReceiver,
                    new IntentFilter("android.intent.action.UPDATEUI"));
            LocalBroadcastHelper.getInstance(NotificationActivity.this).registerReceiver(countdownReceiver,
                    new IntentFilter("android.intent.action.COUNTDOWN_TIMER"));

            checkDateTimeSettings();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {

            if (isAirplaneModeOn(getApplicationContext())) {

                showAirplaneModeDialog();

            }

        } catch (Exception e) {

            e.printStackTrace();
        }

        updateRiderImage();

        //Register the receiver...
        if (checkOutReceiver != null) {
            LocalBroadcastHelper.getInstance(getApplicationContext()).
                    registerReceiver(checkOutReceiver,
                            new IntentFilter(outOfShiftAction));
        }

        try {
            // Unregistering first keeps repeated onResume calls from stacking duplicate
            // registrations, which would deliver each broadcast more than once. The try keeps a
            // failure here from stopping the accept-order registration below.
            LocalBroadcastHelper.getInstance(NotificationActivity.this).unregisterReceiver(acceptReceiver);

            LocalBroadcastHelper.getInstance(NotificationActivity.this).registerReceiver(acceptReceiver,
                    new IntentFilter(AppCommon.lazyOrderCreationAction));
        } catch (Exception e) {

            e.printStackTrace();
        }

        try {
            LocalBroadcastHelper.getInstance(getApplicationContext()).unregisterReceiver(acceptOrderReceiver);
            LocalBroadcastHelper.getInstance(NotificationActivity.this).registerReceiver(acceptOrderReceiver,
                    new IntentFilter(AppCommon.acceptServerCallAction));

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    protected void onStart() {
        super.onStart();
        FileLogger.logToFileOnly("inside : ", "onStart");

        try {

            FileLogger.logToFileOnly("TAGNotificationAct", "NotificationActivity onStart() called 1 : " + appPackageName);


            // Paired with the unregister in onStop, so payment results are only handled while the
            // screen is started.
            LocalBroadcastHelper.getInstance(NotificationActivity.this).registerReceiver(ezetapReceiver,
                    new IntentFilter(appPackageName));

        } catch (Exception e) {

            e.printStackTrace();
        }

    }

    @Override
    protected void onStop() {
        try {

            // The dialog is dismissed before super.onStop. All receivers after it share one try,
            // so one failing unregister skips the rest, except acceptReceiver, which has its own.
            toggleProgressDialog(false);

            super.onStop();
            FileLogger.logToFileOnly("inside : ", "onStop");
            LocalBroadcastHelper.getInstance(this).unregisterReceiver(countdownReceiver);
            LocalBroadcastHelper.getInstance(this).unregisterReceiver(checkOutReceiver);
            LocalBroadcastHelper.getInstance(this).unregisterReceiver(ezetapReceiver);
            LocalBroadcastHelper.getInstance(this).unregisterReceiver(acceptOrderReceiver);

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            LocalBroadcastHelper.getInstance(NotificationActivity.this).unregisterReceiver(acceptReceiver);

        } catch (Exception e) {

            e.printStackTrace();
        }
    }


}
