package com.pridatro.drarotro.Activity;

import call.CallManager;
import app.common.AppCommon;
import app.common.DebugLog;
import app.common.HmacSigner;
import app.device.UserSession;
import errors.ViewUtils;
import app.log.FileLogger;
import app.network.CertPinnedClient;
import app.network.SafeRetrofitClient;
import notification.NotificationItem;
import order.Order;
import order.OrderManager;
import prefs.PreferenceHelper;
import app.request.JsonRequestDataCreator;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pridatro.drarotro.Orders.ReachNotifierIntentService;
import com.pridatro.drarotro.PojoClasses.VehicleData;
import com.pridatro.drarotro.PojoClasses.VehicleListResponse;
import com.pridatro.drarotro.R;
import com.pridatro.drarotro.Timer.TimerService;

import java.lang.reflect.Type;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NotificationActivity extends BaseActivity {
    Toolbar toolbar;
    TextView fareText, distanceText, pickupText, dropText, totalText,
            customerText, tipText, bonusText, earningText, rateText, etaText,
            modeText, timeText,noteText,surgeText;
    ImageView photoView;
    public static Context appContext;
    ListView notificationList;
    /**
     * Shared across instances through a static field; other code reads and clears this list
     * directly.
     */
    public static ArrayList<NotificationItem> notificationList2 = new ArrayList<>();
    SharedPreferences prefs;
    ImageView refreshIcon;
    ImageView gprsCheckImage;
    ImageView imageView;
    public AlertDialog activeDialog;
    public static int notificationCount = 0;
    String statusText;
    LinearLayout actionLayout, detailsLayout;
    TextView titleText, subtitleText;
    public static Order currentOrder = null;
    public static Order selectedOrder = null;
    NotificationAdapter adapter;
    Dialog progressDialog;
    private AlertDialog.Builder dialogBuilder;
    AlertDialog.Builder alertBuilder = null;
    AlertDialog.Builder optionsBuilder = null;
    String timeVal;
    String lastMessage;
    public static String acceptTimestamp = null;
    public static String acceptLocation = null;
    BroadcastReceiver autoRejectReceiver;
    BroadcastReceiver acceptReceiver;
    BroadcastReceiver countdownReceiver;
    private BroadcastReceiver acceptOrderReceiver;

    BroadcastReceiver notificationReceiver;

    ArrayList<String> textList = new ArrayList<>();
    public int selectedPosition = 0;
    public ArrayList<LinkedHashMap<String, String>> rowDataList = new ArrayList<>();
    EventBus eventBus = EventBus.getDefault();

    public boolean isLastActivity() {
        try {
            ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
            // The first in the list of RunningTaskInfo is always
            // the foreground task.
            List<ActivityManager.RunningTaskInfo> taskList = am.getRunningTasks(10);
            DebugLog.log("TAGNotificationAct", "numActivities : " + taskList.get(0).numActivities + "-> " + taskList.get(0).topActivity.getClassName(), 2);

            // True only when the foreground task holds exactly one activity and that activity is
            // this class; any failure reading the task list counts as "not last".
            if ((taskList.get(0).numActivities == 1) && (taskList.get(0).topActivity.getClassName().equals(this.getClass().getName()))) {
                FileLogger.logToFileOnly("TAGNotificationAct", "This is last activity in the stack");
                return true;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return false;
    }


    String currentStage, pendingOrderId, appPackageName = "com.pridatro.drarotro.ezytap", imeiText = "";
    String outOfShiftAction = "grab.com.thegrabapp.OUT_OF_SHIFTTIME";
    BroadcastReceiver ezetapReceiver;
    Intent serviceIntent;

    String lastOrderState = "";
    /**
     * Static so that a failed response from any instance can end an order pull.
     */
    public static boolean isPullingOrder = false;

    String pickedLocation = "", driverText = "";

    public AcceptGroupOrderData acceptGroupOrderData;
    AlertDialog.Builder alertBuilder2;

    final String unselectedVehicleId;
    final String adhocVehicleId;
    AlertDialog.Builder confirmBuilder;

    public NotificationActivity() {
        // Sentinel vehicle ids: "-2" for no selection made and "-1" for an adhoc vehicle typed in
        // by the rider.
        unselectedVehicleId = "-2";
        adhocVehicleId = "-1";
        confirmBuilder = null;
    }

    private void setupToolbar() {
        try{
            if (toolbar != null) {
                this.setSupportActionBar(toolbar);
            }

            this.setSupportActionBar(toolbar);
            AppCommon.applyBoldFontToTextView(this, (TextView) findViewById(R.id.activityname));

            getSupportActionBar().y("");
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Adapter that always reports zero rows, used when there is nothing to list.
     */
    public class EmptyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return 0;
        }

        @Override
        public Object getItem(int pos) {
            return null;
        }

        @Override
        public long getItemId(int pos) {
            return 0;
        }

        @Override
        public View getView(int pos, View convertView, ViewGroup parent) {
            // Placeholder view; this adapter holds no items
            return new View(parent.getContext());
        }
    }
    EmptyAdapter emptyAdapter;

    /**
     * Keeps the group id, list index, order, its two buttons and the notification list together,
     * so an accept action started in one place can be completed later.
     */
    class AcceptGroupOrderData{

        String groupId;
        int index;
        Order order;
        Button acceptButton;
        Button rejectButton;
        ArrayList<NotificationItem> a_NotificationItemArr;

        public AcceptGroupOrderData(String a_GroupId, int a_Index, Order a_Order, Button a_AcceptButton, Button a_RejectButton, ArrayList<NotificationItem> a_NotificationItemArr)
        {
            this.groupId = a_GroupId;
            this.index = a_Index;
            this.order = a_Order;
            this.acceptButton = a_AcceptButton;
            this.rejectButton = a_RejectButton;
            this.a_NotificationItemArr = a_NotificationItemArr;
        }
    }


    private void startReachNotifier(int a_Caller){
        // Skips everything while the service reports it is still processing, and starts it only if
        // it is not already running, so repeated calls do not stack up starts. The caller number
        // only tags the log.
        if(!ReachNotifierIntentService.isProcessing()){
            FileLogger.logToFileOnly("TAGNotificationAct", "ReachNotifierIntentService started - "+a_Caller);

            boolean serviceRunning = AppCommon.getInstance().isServiceRunning(ReachNotifierIntentService.class, this);
            if(!serviceRunning)
                AppCommon.getInstance().startForegroundServiceFromActivity(ReachNotifierIntentService.class, this);
        }
    }

    public void checkDateTimeSettings() {
        try {

            // The timer service is started first, whether or not the time settings pass.
            if(!TimerService.isTimerActive()){
                startTimerService();
            }

            boolean settingsValue;

            settingsValue = isAutoDateTimeEnabled();

            // Incorrect device time is treated as blocking: the rider is checked out and sent to
            // check-in before the date settings screen opens.
            if(!settingsValue) {
                // raise toast and open date/time settings
                FileLogger.logMessage("RIDER CHECKED OUT due to improper date/time settings ");
                Toast.makeText(getApplicationContext(), "Please check your date & time settings", Toast.LENGTH_SHORT).show();

                AppCommon.getInstance().checkout(getApplicationContext());
                openCheckIn();

                Intent intent = new Intent(Settings.ACTION_DATE_SETTINGS);
                // SINGLE_TOP with CLEAR_TOP reuses the settings screen if it is already on top.
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivityForResult(intent, 0);

                NotificationActivity.this.overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }
    public boolean isAutoDateTimeEnabled() {

        int i1 = 0, i2 = 0;
        try {
            // From API 17 these flags live in Settings.Global; older releases keep them in
            // Settings.System.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                i1 = android.provider.Settings.Global.getInt(getContentResolver(), android.provider.Settings.Global.AUTO_TIME, 0);
                i2 = android.provider.Settings.Global.getInt(getContentResolver(), android.provider.Settings.Global.AUTO_TIME_ZONE, 0);

                Log.d("Output17", "time " + i1 + " time_zone " + i2);
            } else {
                i1 = android.provider.Settings.System.getInt(getContentResolver(), android.provider.Settings.System.AUTO_TIME, 0);
                i2 = android.provider.Settings.System.getInt(getContentResolver(), android.provider.Settings.System.AUTO_TIME_ZONE, 0);

                Log.d("Output16", "time " + i1 + " time_zone " + i2);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        // Both automatic time and automatic time zone must be on; either missing, or an error
        // while reading them, returns false.
        return ((i1 == 1) && (i2 == 1));
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private static boolean isAirplaneModeOn(Context a_Context) {

        try {
            // Same split as above: airplane mode moved to Settings.Global in API 17. A read error
            // is reported as "off".
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                return android.provider.Settings.System.getInt(a_Context.getContentResolver(),
                        android.provider.Settings.System.AIRPLANE_MODE_ON, 0) != 0;
            } else {
                return Settings.Global.getInt(a_Context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        return false;
    }

    private void returnAfterCheckout(){
        try{
            DebugLog.log("TAGNotificationAct", "Return from NotificationActivity as rider has checked out", 2);
            AppCommon.getInstance().stopRinger();
            // finish() is called even if stopping the ringer throws, so the screen always closes
            // after checkout.
            finish();
        }catch (Exception e){
            e.printStackTrace();
            finish();
        }
    }
    private void callPhone(String phone) {
        try {

            FileLogger.logToFileOnly("TAGNotificationAct", "CallPhone" + phone);

            CallManager.getInstance().makeCall(NotificationActivity.this, phone);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private boolean checkForDuplicateOrder(Order a_Order) {
        boolean isDuplicate = false;
        try {
            // A null pending list is logged and treated as "no duplicate"; any exception while
            // comparing also yields false, so callers never block an order on a failed check.
            ArrayList list = OrderManager.getInstance().getAllPendingOrders();
            if (list != null) {
                for (int i = 0; i < list.size(); i++) {
                    DebugLog.log("TAGNotificationAct",
                            "aList oid - " + ((Order) list.get(i)).getOrderId() + ", slno - " + ((Order) list.get(i)).getSlNo(), 2);
                    DebugLog.log("TAGNotificationAct", "a_OrderRef oid - " + a_Order.getOrderId() + ", slno - " + a_Order.getSlNo(), 2);
                    // An order counts as a duplicate only when its order id matches a pending
                    // order but its serial number differs; an entry with the same id and the same
                    // serial number is the same order and is not flagged.
                    if (a_Order.getOrderId().equals(((Order) list.get(i)).getOrderId()) && !a_Order.getSlNo().equals(((Order) list.get(i)).getSlNo())) {
                        DebugLog.log("TAGNotificationAct", "aPendingList duplicate order found", 2);
                        return true;
                    }
                    DebugLog.log("TAGNotificationAct", "else " + i, 2);
                }
                return isDuplicate;
            }
            FileLogger.logMessage("Inside CheckForDuplicateOrder(), GetAllPendingOrders list is null -> " + list);
        } catch (Exception e) {
            e.printStackTrace();
            FileLogger.logMessage("CheckForDuplicateOrder() exception -> " + e.toString());
        }
        return isDuplicate;
    }

    Dialog creatingOrderDialog;

    TextView noOrdersText;
    private void openCheckIn() {
        try {
            FileLogger.logToFileOnly("TAGNotificationAct", "NotificationActivity - RIDER CHECKED OUT MANUALLY - call ResetShiftTimeSharedPreferences()");
            Intent intent = new Intent(NotificationActivity.this, CheckIn.class);
            // CLEAR_TOP removes any activities above an existing CheckIn instance in the task
            // instead of stacking a second one.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            NotificationActivity.this.overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
            startActivity(intent);

            NotificationActivity.this.overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void addChilledOrder(Order a_Order, String orderId, String itemId, int caller, String clientId) {
        try {
            FileLogger.logToFileOnly("TAGNotificationAct",
                    "addChilledOrder called - " + orderId + " " + itemId + " called from " + caller + " client id " + clientId);
            // Only orders flagged chilled with "1" (any letter case) are stored; a null flag or
            // any other value is ignored.
            if (a_Order.getIsChilled() != null && a_Order.getIsChilled().equalsIgnoreCase("1")) {
                AppCommon.getInstance().insertChilledOrder(getApplicationContext(), orderId, itemId, caller, clientId);
            }
        } catch (Exception e) {
            e.printStackTrace();
            FileLogger.logToFileOnly("TAGNotificationAct", "Exception in inserting chilled item 3 - " + e.toString());
        }
    }

    public void  savevehicleDataTosharedPreference(String vehicleId, String vehicleNumber, int where) {
        try {
            FileLogger.logToFileOnly("TAGNotificationAct", "Vehicle Id = " + vehicleId + " vehicle No = " + vehicleNumber + " where = " + where);

            // Preferences are loaded lazily here, because this can be called before they were set
            // up elsewhere.
            if (prefs == null) {
                prefs = PreferenceHelper.getPreferences(this);
            }
            // The vehicle id and number are written under keys that getSavedVehicleId and
            // getSavedVehicleNumber read back; both readers return an empty string when nothing
            // was saved or a read fails.
            prefs.edit().putString("vehicle_id_notification_activity", vehicleId).apply();
            prefs.edit().commit();

            prefs.edit().putString("vehicle_number_notification_activity", vehicleNumber).apply();
            prefs.edit().commit();
        } catch (Exception e) {
            e.printStackTrace();
            FileLogger.logToFileOnly("TAGNotificationAct", "Exception in saving vehicle data = " + e.toString());
        }
    }

    List<VehicleData> vehicleList = new ArrayList<>();
    EditText adhocVehicleNoEdit = null;
    EditText motorNumberEdit1 = null, amountInput = null, filterInput = null, footerReasonField = null;
    LinearLayout filterLayout = null;
    String[] vehicleChoices = new String[4];
    public String selectedVehicleId = "", filterText = "";
    String defaultVehicleLabel = "Select a vehicle";

    public  String getSavedVehicleId() {
        try {
            if (prefs == null) {
                prefs = PreferenceHelper.getPreferences(this);
            }
            String vehicleId = prefs.getString("vehicle_id_notification_activity", "");
            FileLogger.logToFileOnly("TAGNotificationAct", "After read Vehicle Id = " + vehicleId);
            return vehicleId;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
    public  String getSavedVehicleNumber() {
        try {
            if (prefs == null) {
                prefs = PreferenceHelper.getPreferences(this);
            }
            String vehicleId = prefs.getString("vehicle_number_notification_activity", "");
            FileLogger.logToFileOnly("TAGNotificationAct", "After read Vehicle number = " + vehicleId);
            return vehicleId;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public void fetchVehicleList(String a_Order, int a_Where, Order a_Order2, Button acceptButton, Button rejectButton, String typeOfFetch) {
        try {
            toggleProgressDialog(true);
            String IMEI = AppCommon.getInstance().readStringOrImei(NotificationActivity.this, "DeviceIMEI", "NONE");
            String psid = AppCommon.getInstance().loadSessionId(NotificationActivity.this);
            String requestData = JsonRequestDataCreator.getInstance().buildVehicleListRequest(
                    UserSession.getInstance().getUserName(NotificationActivity.this), "" + AppCommon.getInstance().getLastSyncTime(),
                    AppCommon.getInstance().getAppVersion(NotificationActivity.this),
                    IMEI,
                    AppCommon.getInstance().getStatusCodeA(),
                    AppCommon.getInstance().getStatusCodeB(),
                    a_Order,
                    psid,
                    typeOfFetch);

            // A null request body stops here, before any signing or network work, and hides the
            // progress dialog shown above.
            if (requestData == null) {
                FileLogger.logToFileOnly("TAGNotificationAct", "UpdateOrderReadinessStatusServerCall failed, Request data is NULL");
                toggleProgressDialog(false);
                return;
            }

            String roadA = getResources().getString(R.string.generic_road);
            String roadB = getResources().getString(R.string.specific_road);
            // The signature is an HMAC-SHA256 hex digest of the exact request body, keyed with the
            // specific_road string, so requestData must not change after this point or the header
            // will not match what is sent.
            String hash = HmacSigner.getInstance()
                    .hmacSha256Hex(roadB, requestData);

            String contentType = AppCommon.getInstance().getContentType();
            String accept = AppCommon.getInstance().getAcceptHeader();
            String userAgent = AppCommon.getInstance().getWebviewUserAgent(NotificationActivity.this);
            // The call is asynchronous; every exit path in both callbacks has to re-enable the
            // buttons and hide the progress dialog, because nothing else restores them.
            SafeRetrofitClient.getInstance()
                    .getApi()
                    .getVehicleList(
                            roadA,
                            hash,
                            contentType,
                            accept,
                            userAgent,
                            requestData
                    )
                    .enqueue(new Callback<String>() {
                        @Override
                        public void onResponse(Call<String> call, Response<String> response) {
                            try {
                                FileLogger.logToFileOnly("TAGNotificationAct", "getVehicleList RESPONSE DATA -> " + response.body());

                                Gson gson = new Gson();
                                Type type = new TypeToken<VehicleListResponse>() {
                                }.getType();
                                VehicleListResponse orderResponse = gson.fromJson((String) response.body(), type);

                                // A success response with a null or empty vehicle list only shows
                                // a toast; the dialog opens only when at least one vehicle came
                                // back. The list is cleared first so stale vehicles from an
                                // earlier fetch never reach the dialog.
                                if (orderResponse.getResponse().equalsIgnoreCase("success")) {
                                    try {
                                        vehicleList.clear();
                                        // The buttons are not re-enabled on success, because the
                                        // vehicle dialog that opens next is expected to carry the
                                        // accept flow on.
                                        if (orderResponse.getVehicleData() == null || orderResponse.getVehicleData().size() <= 0) {
                                            showToast("No vehicle found.");
                                        } else {
                                            vehicleList.addAll(orderResponse.getVehicleData());
                                            showVehicleListDialog(vehicleList,a_Order,a_Where,a_Order2,acceptButton,rejectButton);

                                        }

                                        toggleProgressDialog(false);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    try {
                                        showLongToast(orderResponse.getErrorDesc());
                                        // Any non-success response also ends a pending order pull
                                        // by resetting this shared static flag.
                                        isPullingOrder = false;

                                        try {
                                            // Only the force-checkout error code triggers the
                                            // checkout flow; other errors just show their
                                            // description.
                                            if (orderResponse.getError().equalsIgnoreCase(AppCommon.forceCheckoutErrorCode)) {
                                                AppCommon.getInstance().forceCheckoutProcessOrder(orderResponse.getError(), NotificationActivity.this, orderResponse.getErrorDesc(), -1);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    // The number passed to enableButtons only tags the log line,
                                    // so each failure path can be told apart.
                                    enableButtons(acceptButton, rejectButton, a_Where, 61);
                                    toggleProgressDialog(false);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                enableButtons(acceptButton, rejectButton, a_Where, 6);
                                toggleProgressDialog(false);
                            }

                        }

                        @Override
                        public void onFailure(Call<String> call, Throwable t) {
                            try {

                                FileLogger.logToFileOnly("TAGNotificationAct", "Exception 1 = " + t.toString());

                                // Timeouts and unknown hosts are shown as connectivity problems;
                                // cancelled calls are only logged, with no toast, because the
                                // cancellation did not come from the rider.
                                if (t instanceof java.net.SocketTimeoutException || t instanceof java.net.UnknownHostException) {
                                    showToast("Please check you internet connection.");
                                } else if (ViewUtils.isCancelledError(t)) {
                                    FileLogger.logToFileOnly("TAGNotificationAct", "getVehicleListServerCall cancelled " + CertPinnedClient.useTimeout);
                                } else {
                                    showToast("Something went wrong.");
                                }

                            } catch (Exception E1) {
                                E1.printStackTrace();
                            } finally {
                                // Runs whatever branch was taken above, including when showing the
                                // toast throws.
                                enableButtons(acceptButton, rejectButton, a_Where, 7);
                                toggleProgressDialog(false);
                            }

                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
            FileLogger.logToFileOnly("TAGNotificationAct", "Exception 2 = " + e.toString());
            // Reached when building or sending the request throws; the progress dialog is left as
            // it is on this path.
            enableButtons(acceptButton, rejectButton, a_Where, 8);
        }
    }

    public void setVehicleSelection(String vehicleId,String vehicleNumber) {
        try {
            selectedVehicleId = vehicleId;
            filterText = vehicleNumber;
            // "-1" is the adhoc vehicle id set in the constructor; picking it shows the
            // manual-entry fields and blanks them so values from an earlier entry do not carry
            // over. Any other id hides those fields.
            if(vehicleId.equalsIgnoreCase("-1")) {
                filterLayout.setVisibility(View.VISIBLE);
                motorNumberEdit1.setText("");
                amountInput.setText("");
                filterInput.setText("");
                footerReasonField.setText("");

            }else {
                filterLayout.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void storeAcceptGroupOrderData(String groupId, int index, Order order, Button acceptButton, Button rejectButton, ArrayList<NotificationItem> notificationItems) {
        try {
            // Holds only the most recent group accept request; each call replaces the previous
            // one.
            acceptGroupOrderData = null;
            acceptGroupOrderData = new AcceptGroupOrderData(groupId, index, order, acceptButton, rejectButton, notificationItems);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void clearNotificationListOnForceCheckout(int caller) {
        try {
            FileLogger.logToFileOnly("TAGNotificationAct", "ORDER AUTO REJECT FAILURE -> ClearNotificationListOnForceCheckout - " + caller);
            // Clears the shared static list in place, so every holder of that list, including any
            // adapter bound to it, sees it empty.
            ArrayList<NotificationItem> list = notificationList2;
            if (list != null) {
                list.clear();
                FileLogger.logToFileOnly("TAGNotificationAct", "ClearNotificationListOnForceCheckout m_ListNotification cleared.");
            }
        } catch (Exception e) {
            e.printStackTrace();
            FileLogger.logToFileOnly("TAGNotificationAct", "ClearNotificationListOnForceCheckout exception - " + e.toString());
        }
    }

    public void displaySystemTypeInHud() {
        try {
            // A system type of "1" shows Express, any other non-null value shows Non-Express, and
            // null leaves the label unchanged.
            if (AppCommon.getInstance().getSystemType() != null) {
                if (AppCommon.getInstance().getSystemType().equals("1")) {
                    DebugLog.log("TAGNotificationAct", "DisplaySystemTypeInHud() system type : " + AppCommon.getInstance().getSystemType(), 3);
                    modeText.setText("Mode : Express");
                    DebugLog.log("TAGNotificationAct",
                            "notification activity DisplaySystemTypeInHud called ORDER_TYPE_RESTAURANT", 2);
                } else {
                    modeText.setText("Mode : Non-Express");
                    DebugLog.log("TAGNotificationAct",
                            "notification activity DisplaySystemTypeInHud called ORDER_TYPE_NONEXPRESS", 2);
                }
            } else {
                FileLogger.logToFileOnly("TAGNotificationAct",
                        "notification activity  - GetSystemType is null in DisplaySystemTypeInHud");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void enableButtons(Button acceptButton, Button rejectButton, int index, int caller) {
        try {
            FileLogger.logToFileOnly("TAGNotificationAct", "EnableALlButtons = " + caller);
            rejectButton.setEnabled(true);
            acceptButton.setEnabled(true);
            try {
                // Marks the notification at this index as no longer active. An index outside
                // notificationList2 throws here and is swallowed, after both buttons have already
                // been re-enabled.
                notificationList2.get(index).setActive(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    }
