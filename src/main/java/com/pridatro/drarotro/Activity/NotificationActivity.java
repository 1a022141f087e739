/*
 * Presents the rider's incoming order offers, kept in the static list notificationList2, and
 * drives each one through accept, reject, pick, vehicle-choice, device-check and group-pull
 * requests. Each request builds a JSON body, signs it with HmacSigner keyed by the specific_road
 * string and sends it through a Retrofit client. The callbacks update the local order store, call
 * OrderManager, post an Integer on the default EventBus and hand the row to removeOrder, which
 * closes the screen once no offers remain. Static fields such as pendingOrder, selectedOrder and
 * deviceKey carry the clicked order from the row to the request methods. Local broadcast receivers
 * feed in auto-reject, checkout, order-creation progress and payment-device results.
 */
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
import preference.PreferenceHelper;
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
import android.os.Handler;
import com.pridatro.drarotro.PojoClasses.OrderResponse;
import org.json.JSONObject;
import address.AddressResolver;
import sms.SmsSender;
import app.analytics.AppEvent;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import androidx.core.content.ContextCompat;
import com.pridatro.drarotro.Services.LazyOrderCreationIntentService;
import org.json.JSONArray;
import addon.AddonItem;
import app.announce.CheckOutSingleton;
import com.pridatro.drarotro.PojoClasses.OrderIdResponse;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import com.pridatro.drarotro.PojoClasses.OrderRejectResponse;
import app.common.RejectionListManager;
import app.rejection.AcceptRejections;
import android.widget.ProgressBar;
import app.payment.EzetapManager;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;
import org.greenrobot.eventbus.Subscribe;
import app.state.AppStateManager;
import broadcast.LocalBroadcastHelper;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.widget.Spinner;
import com.pridatro.drarotro.OrderNotification.OrderNotificationService;
import com.pridatro.drarotro.PojoClasses.PaymentConfigResponse;
import oc.SimpleResponse;
import app.db.OrderColumn;

/**
 * Extends BaseActivity and overrides its showToast. State lives in two places: instance fields for
 * the views and dialogs, and public static fields that outlive any one instance of this screen. A
 * later onCreate therefore sees the offers, the pending order and the flags left behind by an
 * earlier instance.
 */
public class NotificationActivity extends BaseActivity {
    Toolbar toolbar;
    /**
     * Most of these are rebound to the views of the info dialog each time showOrderInfoDialog
     * inflates it, so they point at the last info dialog shown. fareText, distanceText and
     * modeText are bound from the activity layout in bindViews.
     */
    TextView fareText, distanceText, pickupText, dropText, totalText,
            customerText, tipText, bonusText, earningText, rateText, etaText,
            modeText, timeText,noteText,surgeText;
    ImageView photoView;
    /**
     * Set to the application context in onCreate and never cleared, so it stays usable after this
     * activity finishes.
     */
    public static Context appContext;
    ListView notificationList;
    /**
     * Static so the offers outlive any one instance of the screen. m_ListNotification is
     * initialised from this field and names the same list object, so the two stay in sync only
     * while this field is never reassigned. removeOrder removes rows by index and
     * removeOrdersByGroupId by group id. The adapter shows a copy of this list and re-copies it on
     * each refresh.
     */
    public static ArrayList<NotificationItem> notificationList2 = new ArrayList<>();
    SharedPreferences prefs;
    ImageView refreshIcon;
    ImageView gprsCheckImage;
    ImageView imageView;
    public AlertDialog activeDialog;
    /**
     * Kept equal to the list size by removeOrder and removeOrdersByGroupId after each removal, and
     * set to 0 by clearPendingOrders.
     */
    public static int notificationCount = 0;
    String statusText;
    LinearLayout actionLayout, detailsLayout;
    TextView titleText, subtitleText;
    /**
     * The row's reject click sets this just before the reason dialog opens. rejectOrder copies it
     * into a local when it sends the request, so it must already hold the order being rejected by
     * then.
     */
    public static Order selectedOrder = null;
    NotificationAdapter adapter;
    Dialog progressDialog;
    AlertDialog.Builder alertBuilder = null;
    AlertDialog.Builder optionsBuilder = null;
    String timeVal;
    String lastMessage;
    /**
     * Both are reset to null by refreshNotifications, which runs each time a row is removed.
     */
    public static String acceptTimestamp = null;
    public static String acceptLocation = null;
    /**
     * autoRejectReceiver is rebuilt by registerAutoRejectReceiver in onCreate and onResume, and
     * onResume registers it for the UPDATEUI action. acceptReceiver listens for order-creation
     * progress and acceptOrderReceiver for accept continuations; onResume re-registers both each
     * time it runs.
     */
    BroadcastReceiver autoRejectReceiver;
    BroadcastReceiver acceptReceiver;
    BroadcastReceiver countdownReceiver;
    private BroadcastReceiver acceptOrderReceiver;

    BroadcastReceiver notificationReceiver;

    ArrayList<String> textList = new ArrayList<>();
    public int selectedPosition = 0;
    public ArrayList<LinkedHashMap<String, String>> rowDataList = new ArrayList<>();
    /**
     * Registered in onCreate and unregistered in onDestroy. The class subscribes to Integer events
     * through onEvent and also posts Integers 1, 2 and 4 after settling orders; onEvent does not
     * act on any of those three.
     */
    EventBus eventBus = EventBus.getDefault();

    /**
     * Reports whether this screen is alone in the foreground task, so callers know whether
     * finishing it would leave nothing behind. It asks for up to ten running tasks and takes the
     * first. It then requires both a count of one activity and this class on top. An empty task
     * list, or any other exception, is printed and gives false.
     */
    public boolean isLastActivity() {
        try {
            ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
            // The first in the list of RunningTaskInfo is always
            // the foreground task.
            List<ActivityManager.RunningTaskInfo> taskList = am.getRunningTasks(10);
            DebugLog.log("TAGNotificationAct", "numActivities : " + taskList.get(0).numActivities + "-> " + taskList.get(0).topActivity.getClassName(), 2);

            // Example: a task holding RiderMainActivity under this screen has numActivities 2, so
            // the result is false. A task launched straight into this screen has 1 and this class
            // on top, so the result is true.
            if ((taskList.get(0).numActivities == 1) && (taskList.get(0).topActivity.getClassName().equals(this.getClass().getName()))) {
                FileLogger.logToFileOnly("TAGNotificationAct", "This is last activity in the stack");
                return true;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return false;
    }


    /**
     * appPackageName also serves as the local broadcast action that onStart registers
     * ezetapReceiver for, so whatever sends payment-device results must use this same string.
     */
    String currentStage, pendingOrderId, appPackageName = "com.pridatro.drarotro.ezytap", imeiText = "";
    /**
     * The action checkOutReceiver listens for, registered in onCreate and again in onResume. On
     * receipt, the screen only finishes.
     */
    String outOfShiftAction = "grab.com.thegrabapp.OUT_OF_SHIFTTIME";
    BroadcastReceiver ezetapReceiver;

    /**
     * pickOrder writes this from the order's state before the request and again in its failure
     * callback. It is then copied onto the order as both its previous and its last state.
     */
    String lastOrderState = "";
    /**
     * Static flag set to false when a group pull or vehicle fetch ends with an error, after a
     * successful pull, and by the accept click just before a group pull starts.
     */
    public static boolean isPullingOrder = false;

    /**
     * These are fields rather than locals so that pickOrder's anonymous callback can reuse the
     * resolved customer name in its SMS and store the picked location on the order.
     */
    String pickedLocation = "", customerName = "";

    /**
     * Holds the accept arguments captured when a group order goes through the vehicle-details
     * dialog. acceptOrderReceiver later reads them to finish the accept, and
     * storeAcceptGroupOrderData replaces them each time it runs.
     */
    public AcceptGroupOrderData acceptGroupOrderData;
    AlertDialog.Builder alertBuilder2;

    /**
     * Final, so they are assigned exactly once in the constructor below.
     */
    final String unselectedVehicleId;
    final String adhocVehicleId;
    AlertDialog.Builder confirmBuilder;

    /**
     * The two ids match the literals that showVehicleListDialog and setVehicleSelection compare
     * against. "-2" is the placeholder first spinner entry, which the OK button refuses. "-1"
     * marks the entry whose vehicle number the rider types into four fields.
     */
    public NotificationActivity() {
        unselectedVehicleId = "-2";
        adhocVehicleId = "-1";
        confirmBuilder = null;
    }

    /**
     * Must run after bindViews, which assigns toolbar from the layout. A null action bar or a
     * missing activityname view throws inside the try and is printed, and the title is then left
     * as the theme set it.
     */
    private void setupToolbar() {
        try{
            if (toolbar != null) {
                this.setSupportActionBar(toolbar);
            }

            this.setSupportActionBar(toolbar);
            AppCommon.applyBoldFontToTextView(this, (TextView) findViewById(R.id.activityname));

            getSupportActionBar().setTitle("");
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * A list adapter that always reports zero rows. getView still builds an empty View, so any
     * call gets a non-null row.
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
     * Bundle of the arguments a group-order accept needs, so a later broadcast can resume the
     * accept without the row's click handler. An empty groupId tells acceptOrderReceiver to run
     * acceptOrder as a single order instead of a group pull.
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
        ArrayList<NotificationItem> notifications;
        ArrayList<NotificationItem> m_listNotification;
    }


    /**
     * Starts ReachNotifierIntentService in the foreground only when it reports it is not
     * processing and AppCommon also finds it not running, so repeated calls start it at most once
     * while it is alive. a_Caller is only logged: accept success passes 1, accept failure 2, and
     * the order-creation refresh 3.
     */
    private void startReachNotifier(int a_Caller){
        if(!ReachNotifierIntentService.isProcessing()){
            FileLogger.logToFileOnly("TAGNotificationAct", "ReachNotifierIntentService started - "+a_Caller);

            boolean serviceRunning = AppCommon.getInstance().isServiceRunning(ReachNotifierIntentService.class, this);
            if(!serviceRunning)
                AppCommon.getInstance().startForegroundServiceFromActivity(ReachNotifierIntentService.class, this);
        }
    }

    /**
     * onResume calls this every time the screen comes back. It first makes sure the timer service
     * is running, then checks the rider out when automatic date and time are not both switched on.
     */
    public void checkDateTimeSettings() {
        try {

            if(!TimerService.isTimerActive()){
                startTimerService();
            }

            boolean settingsValue;

            // isAutoDateTimeEnabled needs both automatic time and automatic time zone. Either one
            // being off, or an error while reading them, counts as disabled.
            settingsValue = isAutoDateTimeEnabled();

            if(!settingsValue) {
                // raise toast and open date/time settings
                FileLogger.logMessage("RIDER CHECKED OUT due to improper date/time settings ");
                Toast.makeText(getApplicationContext(), "Please check your date & time settings", Toast.LENGTH_SHORT).show();

                // The order matters. The rider is checked out before CheckIn opens, and the date
                // settings screen is started last so it sits on top, where the rider can switch
                // automatic time on.
                AppCommon.getInstance().checkout(getApplicationContext());
                openCheckIn();

                Intent intent = new Intent(Settings.ACTION_DATE_SETTINGS);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // onActivityResult does not forward request code 0, so the return from the
                // settings screen is ignored here. The next onResume repeats the check.
                startActivityForResult(intent, 0);

                NotificationActivity.this.overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Reads AUTO_TIME and AUTO_TIME_ZONE from Settings.Global on API 17 and later, and from
     * Settings.System before that, defaulting each to 0 when unset. Example: automatic time on (1)
     * with a manual time zone (0) gives false, which makes checkDateTimeSettings check the rider
     * out.
     */
    public boolean isAutoDateTimeEnabled() {

        int autoTime = 0, autoTimeZone = 0;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                autoTime = android.provider.Settings.Global.getInt(getContentResolver(), android.provider.Settings.Global.AUTO_TIME, 0);
                autoTimeZone = android.provider.Settings.Global.getInt(getContentResolver(), android.provider.Settings.Global.AUTO_TIME_ZONE, 0);

                Log.d("Output17", "time " + autoTime + " time_zone " + autoTimeZone);
            } else {
                autoTime = android.provider.Settings.System.getInt(getContentResolver(), android.provider.Settings.System.AUTO_TIME, 0);
                autoTimeZone = android.provider.Settings.System.getInt(getContentResolver(), android.provider.Settings.System.AUTO_TIME_ZONE, 0);

                Log.d("Output16", "time " + autoTime + " time_zone " + autoTimeZone);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A settings read that throws counts as disabled, so the caller checks the rider out
            // rather than going on with an unknown clock setting.
            return false;
        }

        return ((autoTime == 1) && (autoTimeZone == 1));
    }

    /**
     * Any nonzero AIRPLANE_MODE_ON value counts as on. The API-level split mirrors
     * isAutoDateTimeEnabled. An exception yields false, so a failed read never checks the rider
     * out.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private static boolean isAirplaneModeOn(Context a_Context) {

        try {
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

    /**
     * Used when the rider is already checked out: event 16, or the check-in state seen in
     * onResume. finish runs in both the try and the catch, so the screen closes even when stopping
     * the ringer throws.
     */
    private void returnAfterCheckout(){
        try{
            DebugLog.log("TAGNotificationAct", "Return from NotificationActivity as rider has checked out", 2);
            AppCommon.getInstance().stopRinger();
            finish();
        }catch (Exception e){
            e.printStackTrace();
            finish();
        }
    }
    /**
     * Logs the number and hands it to CallManager with this activity as the context. Any failure
     * is printed and nothing else happens.
     */
    private void callPhone(String phone) {
        try {

            FileLogger.logToFileOnly("TAGNotificationAct", "CallPhone" + phone);

            CallManager.getInstance().makeCall(NotificationActivity.this, phone);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * A duplicate here is a pending order with the same order id but a different serial number,
     * meaning a second local row for one server order. Example: pending holds id A with slno 7.
     * Checking id A with slno 9 returns true; checking id A with slno 7 matches its own row and
     * returns false. A null pending list is logged and gives false, as does any exception such as
     * a null order id.
     */
    private boolean checkForDuplicateOrder(Order a_Order) {
        boolean isDuplicate = false;
        try {
            ArrayList list = OrderManager.getInstance().getAllPendingOrders();
            if (list != null) {
                for (int i = 0; i < list.size(); i++) {
                    DebugLog.log("TAGNotificationAct",
                            "aList oid - " + ((Order) list.get(i)).getOrderId() + ", slno - " + ((Order) list.get(i)).getSlNo(), 2);
                    DebugLog.log("TAGNotificationAct", "a_OrderRef oid - " + a_Order.getOrderId() + ", slno - " + a_Order.getSlNo(), 2);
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

    /**
     * Horizontal progress dialog, created on first use by showCreatingOrderProgress and reused for
     * every later progress broadcast.
     */
    Dialog creatingOrderDialog;

    TextView noOrdersText;
    /**
     * CLEAR_TOP brings an existing CheckIn instance forward and closes the activities above it, so
     * the rider lands on check-in rather than on a new copy stacked over this screen.
     */
    private void openCheckIn() {
        try {
            FileLogger.logToFileOnly("TAGNotificationAct", "NotificationActivity - RIDER CHECKED OUT MANUALLY - call ResetShiftTimeSharedPreferences()");
            Intent intent = new Intent(NotificationActivity.this, CheckIn.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            NotificationActivity.this.overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
            startActivity(intent);

            NotificationActivity.this.overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Only orders whose isChilled flag is "1", compared ignoring case, are inserted; null or any
     * other value does nothing. caller is 2 from acceptOrder and 3 from sendOrderAccept. In the
     * clientId slot, acceptOrder passes the order code and sendOrderAccept the remarks.
     */
    public void addChilledOrder(Order a_Order, String orderId, String itemId, int caller, String clientId) {
        try {
            FileLogger.logToFileOnly("TAGNotificationAct",
                    "addChilledOrder called - " + orderId + " " + itemId + " called from " + caller + " client id " + clientId);
            if (a_Order.getIsChilled() != null && a_Order.getIsChilled().equalsIgnoreCase("1")) {
                AppCommon.getInstance().insertChilledOrder(getApplicationContext(), orderId, itemId, caller, clientId);
            }
        } catch (Exception e) {
            e.printStackTrace();
            FileLogger.logToFileOnly("TAGNotificationAct", "Exception in inserting chilled item 3 - " + e.toString());
        }
    }

    /**
     * Persists the chosen vehicle under two keys, which pullGroupOrder reads back through
     * getSavedVehicleId and getSavedVehicleNumber. Two empty strings clear the choice.
     * pullGroupOrder clears it after every attempt, and the accept click clears it before fetching
     * a vehicle list, so a pull never reuses an older vehicle. where is only logged.
     */
    public void  savevehicleDataTosharedPreference(String vehicleId, String vehicleNumber, int where) {
        try {
            FileLogger.logToFileOnly("TAGNotificationAct", "Vehicle Id = " + vehicleId + " vehicle No = " + vehicleNumber + " where = " + where);

            // prefs may still be null if this runs before onCreate has loaded it, so it is loaded
            // on demand.
            if (prefs == null) {
                prefs = PreferenceHelper.getPreferences(this);
            }
            prefs.edit().putString("vehicle_id_notification_activity", vehicleId).apply();
            prefs.edit().commit();

            prefs.edit().putString("vehicle_number_notification_activity", vehicleNumber).apply();
            prefs.edit().commit();
        } catch (Exception e) {
            e.printStackTrace();
            FileLogger.logToFileOnly("TAGNotificationAct", "Exception in saving vehicle data = " + e.toString());
        }
    }

    /**
     * Each successful fetchVehicleList clears and refills this list before handing it to
     * showVehicleListDialog.
     */
    List<VehicleData> vehicleList = new ArrayList<>();
    EditText adhocVehicleNoEdit = null;
    EditText motorNumberEdit1 = null, amountInput = null, filterInput = null, footerReasonField = null;
    LinearLayout filterLayout = null;
    String[] vehicleChoices = new String[4];
    /**
     * setVehicleSelection writes both fields on every spinner choice.
     */
    public String selectedVehicleId = "", filterText = "";
    String defaultVehicleLabel = "Select a vehicle";

    /**
     * Returns the vehicle id saved by savevehicleDataTosharedPreference. It returns an empty
     * string when nothing is stored or reading fails, and pullGroupOrder sends whatever comes
     * back.
     */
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
    /**
     * Same lookup as getSavedVehicleId, for the vehicle number key, with the same empty-string
     * fallback.
     */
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

    /**
     * Asks the server for the rider's vehicles before a group order is pulled. a_Order carries the
     * group id and typeOfFetch the customer id from the accept click. On success with vehicles,
     * the vehicle dialog takes over and the row's buttons stay disabled. Server errors, parse
     * errors, network failures and enqueue errors re-enable the buttons through enableButtons with
     * tags 61, 6, 7 and 8, so the log shows which path ran.
     */
    public void fetchVehicleList(String a_Order, int a_Where, Order a_Order2, Button acceptButton, Button rejectButton, String typeOfFetch) {
        try {
            toggleProgressDialog(true);
            // The IMEI and session id come from stored values, with "NONE" as the IMEI fallback.
            String IMEI = AppCommon.getInstance().readStringOrImei(NotificationActivity.this, "DeviceIMEI", "NONE");
            String psid = AppCommon.getInstance().loadSessionId(NotificationActivity.this);
            String requestData = JsonRequestDataCreator.getInstance().buildVehicleListRequest(
                    UserSession.getInstance().getUserName(NotificationActivity.this), "" + AppCommon.getInstance().getLastSyncTime(),
                    AppCommon.getInstance().getAppVersion(NotificationActivity.this),
                    IMEI,
                    AppCommon.getInstance().getLatitude(),
                    AppCommon.getInstance().getLongitude(),
                    a_Order,
                    psid,
                    typeOfFetch);

            // A null body means the request builder failed. The progress dialog shown above is
            // hidden and the method returns without calling enableButtons.
            if (requestData == null) {
                FileLogger.logToFileOnly("TAGNotificationAct", "UpdateOrderReadinessStatusServerCall failed, Request data is NULL");
                toggleProgressDialog(false);
                return;
            }

            // generic_road travels as the first argument of the API call and specific_road keys
            // the signature. Both come from string resources, and the signed requestData string is
            // the exact body sent.
            String genericRoad = getResources().getString(R.string.generic_road);
            String specificRoad = getResources().getString(R.string.specific_road);
            String hash = HmacSigner.getInstance()
                    .hmacSha256Hex(specificRoad, requestData);

            String contentType = AppCommon.getInstance().getContentType();
            String accept = AppCommon.getInstance().getAcceptHeader();
            String userAgent = AppCommon.getInstance().getWebviewUserAgent(NotificationActivity.this);
            SafeRetrofitClient.getInstance()
                    .getApi()
                    .getVehicleList(
                            genericRoad,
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
                                // A body that does not parse, or a null response field, throws
                                // into the outer catch below, which re-enables the buttons with
                                // tag 6.
                                VehicleListResponse orderResponse = gson.fromJson(response.body(), type);

                                // A success response with a null or empty vehicle list shows a
                                // toast and hands the buttons back; the dialog opens only when at
                                // least one vehicle came back. The list is cleared first so stale
                                // vehicles from an earlier fetch never reach the dialog.
                                if (orderResponse.getResponse().equalsIgnoreCase("success")) {
                                    try {
                                        vehicleList.clear();
                                        // The buttons are not re-enabled when vehicles come back,
                                        // because the vehicle dialog that opens next is expected to
                                        // carry the accept flow on.
                                        if (orderResponse.getVehicleData() == null || orderResponse.getVehicleData().size() <= 0) {
                                            showToast("No vehicle found.");
                                            enableButtons(acceptButton, rejectButton, a_Where, 61);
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
                                        // Non-success: the server's description is shown as a long
                                        // toast. The force-checkout error code also hands control
                                        // to AppCommon.forceCheckoutProcessOrder with caller -1.
                                        showLongToast(orderResponse.getErrorDesc());
                                        isPullingOrder = false;

                                        try {
                                            if (orderResponse.getError().equalsIgnoreCase(AppCommon.forceCheckoutErrorCode)) {
                                                AppCommon.getInstance().forceCheckoutProcessOrder(orderResponse.getError(), NotificationActivity.this, orderResponse.getErrorDesc(), -1);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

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

                                // Timeouts and unknown hosts get a connectivity toast, a cancelled
                                // call only a log line, and anything else a generic toast. In
                                // every case the finally block re-enables the buttons and hides
                                // the progress dialog.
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
                                enableButtons(acceptButton, rejectButton, a_Where, 7);
                                toggleProgressDialog(false);
                            }

                        }
                    });

        } catch (Exception e) {
            // Reached when reading resources, signing or enqueuing throws. The buttons come back
            // with tag 8.
            e.printStackTrace();
            FileLogger.logToFileOnly("TAGNotificationAct", "Exception 2 = " + e.toString());
            enableButtons(acceptButton, rejectButton, a_Where, 8);
        }
    }

    /**
     * The vehicle spinner calls this on each selection. The id and number are stored before any
     * view is touched, so the selection is kept even if a view reference throws. Choosing "-1"
     * shows the typed-entry layout with its four fields emptied; any other id hides it.
     */
    public void setVehicleSelection(String vehicleId,String vehicleNumber) {
        try {
            selectedVehicleId = vehicleId;
            filterText = vehicleNumber;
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

    /**
     * Only one group accept can be parked at a time. The previous record is dropped and replaced
     * with these arguments, which acceptOrderReceiver reads when the continuation broadcast
     * arrives.
     */
    public void storeAcceptGroupOrderData(String groupId, int index, Order order, Button acceptButton, Button rejectButton, ArrayList<NotificationItem> notificationItems) {
        try {
            acceptGroupOrderData = null;
            acceptGroupOrderData = new AcceptGroupOrderData(groupId, index, order, acceptButton, rejectButton, notificationItems);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Empties the shared offer list after a forced checkout. Both callers call removeOrder just
     * before, so that removal's refresh runs while the other rows still exist. The list is then
     * emptied without another refresh and without resetting notificationCount. caller is 1 from
     * reject and 2 from accept.
     */
    public void clearNotificationListOnForceCheckout(int caller) {
        try {
            FileLogger.logToFileOnly("TAGNotificationAct", "ORDER AUTO REJECT FAILURE -> ClearNotificationListOnForceCheckout - " + caller);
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

    /**
     * System type "1" shows Express and any other non-null value shows Non-Express. null leaves
     * modeText untouched apart from a log line.
     */
    public void displaySystemTypeInHud() {
        try {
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

    /**
     * Undoes the disabling done by an accept or reject click. Both buttons are enabled first, then
     * the item at index has its active flag cleared. A bad index is caught on its own, so the
     * buttons still come back. A null button throws before the flag is touched, which happens when
     * verifySerialNumber continues an accept with null buttons. caller is only logged.
     */
    public void enableButtons(Button acceptButton, Button rejectButton, int index, int caller) {
        try {
            FileLogger.logToFileOnly("TAGNotificationAct", "EnableALlButtons = " + caller);
            rejectButton.setEnabled(true);
            acceptButton.setEnabled(true);
            try {
                notificationList2.get(index).setActive(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public AlertDialog alertDialog;
    String currentGroupId;
    String pendingOrderNo;
    String pendingCustomerId;
    public int pendingCount = 0;
    EditText inputField = null;

    /**
     * Sends the accept request for a group order and re-enables the accept and refuse buttons on
     * every failure path. Each exit passes its own numeric tag (20 to 27 to enableButtons, 2 to 6
     * to savevehicleDataTosharedPreference) so logs can tell which path ran. The success path leaves the buttons
     * disabled.
     */
    public void pullGroupOrder(String aGroupIdValue, int pPosition, final Order pickedOrder, final Button accept, final Button refuse,
                               String aOrderId, String aOrderNo, String aAreaId, String aCityName,
                               String aRouteCode, String aVendorId, String aCustomerId, String aSelectedTimeSlot, String aExtraData) {
        // Every failure path below hides this progress dialog. On success the callback leaves it
        // showing, and acceptReceiver hides it when the first order-creation broadcast arrives.
        try {
            toggleProgressDialog(true);
            // The vehicle chosen in showVehicleListDialog was saved before this call. The
            // callbacks clear it again in their finally blocks, so each chosen vehicle is sent
            // with one attempt only.
            String vehicleId = getSavedVehicleId();
            String vehicleNumber = getSavedVehicleNumber();
            // aRejectId holds the stored device IMEI, with "NONE" when absent, and is sent as the
            // device identifier.
            String aRejectId = AppCommon.getInstance().readStringOrImei(getApplicationContext(), "DeviceIMEI", "NONE");
            String m_SessionId = AppCommon.getInstance().loadSessionId(getApplicationContext());
            String requestData = JsonRequestDataCreator.getInstance().buildAcceptGroupOrderRequest(UserSession.getInstance().getUserName(getApplicationContext()), AppCommon.getInstance().getClientId() + "", AppCommon.getInstance().getAppVersion(getApplicationContext()), aGroupIdValue, aRejectId, "0", AppCommon.getInstance().getLatitude(), AppCommon.getInstance().getLongitude(), "0", m_SessionId, aOrderId, aOrderNo, aAreaId, aCityName, aRouteCode, aVendorId, vehicleId, vehicleNumber, aCustomerId, aSelectedTimeSlot, aExtraData);

            // The toast appears before the null check, so the rider sees it even when the request
            // is abandoned on the next line.
            showLongToast("Fetching group data from server, please wait..");
            if (requestData == null) {
                FileLogger.logToFileOnly("TAGNotificationAct", "Cannot pull order as request data is NULL");
                DebugLog.log("StartFetching", "Cannot fetch order as request data is NULL", 2);
                enableButtons(accept, refuse, pPosition, 20);
                // The saved vehicle is cleared on this early return too, with tag 2, matching the
                // clearing in both callbacks.
                savevehicleDataTosharedPreference("", "", 2);
                toggleProgressDialog(false);
                return;
            }
            try {
                String genericRoad = getResources().getString(R.string.generic_road);
                String specificRoad = getResources().getString(R.string.specific_road);
                // The request body is signed with the signing key
                String signature = HmacSigner.getInstance().hmacSha256Hex(specificRoad, requestData);
                String contentType = AppCommon.getInstance().getContentType();
                String acceptHeader = AppCommon.getInstance().getAcceptHeader();
                String userAgent = AppCommon.getInstance().getWebviewUserAgent(NotificationActivity.this);

                // The signature must be computed over exactly this requestData
                // string. Changing the body after signing would break the match.
                Call<String> requestCall = CertPinnedClient.getInstance().getApi().fetchGroupOrder(genericRoad, signature, contentType, acceptHeader, userAgent, requestData);

                requestCall.enqueue(new Callback<String>() {
                    @Override
                    public void onFailure(Call<String> call, Throwable t) {

                        try {
                            toggleProgressDialog(false);
                            // A cancelled call only hides the progress dialog and logs. Every
                            // other failure also re-enables the buttons with tag 25.
                            if (!ViewUtils.isCancellation(t)) {
                                enableButtons(accept, refuse, pPosition, 25);
                            }
                            if (t instanceof UnknownHostException) {
                                showToast("Please check your internet connection");
                                DebugLog.log("TAGNotificationAct", "Please check your internet connection", 3);
                            } else if (t instanceof SocketTimeoutException) {
                                showToast("Slow internet, please retry");
                                DebugLog.log("TAGNotificationAct", "Slow internet, please retry", 3);
                            } else if (ViewUtils.isCancellation(t)) {
                                FileLogger.logToFileOnly("TAGNotificationAct", "FetchGroupOrderCallWithEzetap cancelled " + CertPinnedClient.useTimeout);
                            } else {
                                showToast("Error in getting language data : " + t.toString());
                                DebugLog.log("TAGNotificationAct", "Error in getting runsheet data : " + t.toString(), 3);
                            }
                            FileLogger.logToFileOnly("TAGNotificationAct", "GroupOrders - ORDER " + pickedOrder.getOrderId() + " ACCEPT FAILURE -> " + t.toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            // Runs after every failure, including cancellation, so the saved
                            // vehicle never survives a failed pull.
                            savevehicleDataTosharedPreference("", "", 4);
                        }
                    }

                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {

                        try {
                            FileLogger.logToFileOnly("TAGNotificationAct", "FetchGroupOrderCall RESPONSE DATA -> " + response.body());
                            // A non-2xx HTTP status skips parsing and falls through to the
                            // handling below, which re-enables the buttons with tag 23.
                            if (response.isSuccessful()) {
                                try {
                                    // getString throws when response, error or errordesc is
                                    // missing. A body lacking any of them lands in the e2 catch
                                    // with tag 22, even if it reports success.
                                    JSONObject jOrderInfo = new JSONObject(response.body());
                                    String aResponse = jOrderInfo.getString("response");
                                    String aError = jOrderInfo.getString("error");
                                    String aErrorDesc = jOrderInfo.getString("errordesc");
                                    if (aResponse != null && aResponse.equals("success")) {
                                        // The pull arguments are passed by position into
                                        // handleAnnouncementResponse's group, device and payment
                                        // parameters. That method stores them in preferences and
                                        // forwards them to LazyOrderCreationIntentService. The
                                        // buttons stay disabled because the screen continues with
                                        // that service's progress broadcasts.
                                        handleAnnouncementResponse(jOrderInfo, aGroupIdValue, aOrderId, aOrderNo, aAreaId, aCityName, aRouteCode, aVendorId, aExtraData);

                                        // This flag is set only after handleAnnouncementResponse
                                        // returns without throwing.
                                        AppCommon.getInstance().saveStringPref(NotificationActivity.this, "m_IsLiveOrderGoingOn", "True");

                                        isPullingOrder = false;
                                        FileLogger.logToFileOnly("TAGNotificationAct", "GroupOrders - " + "GroupOrder - 5 PullOrderClass processing done. aGroupIdValue = " + aGroupIdValue + " " + jOrderInfo.toString());
                                        return;
                                    }
                                    try {
                                        showLongToast(aErrorDesc);
                                        isPullingOrder = false;
                                        try {
                                            // Only the statusCode310 error starts a forced
                                            // checkout. Other errors end with just the toast and
                                            // re-enabled buttons.
                                            if (aError.equalsIgnoreCase(AppCommon.statusCode310)) {
                                                AppCommon.getInstance().forceCheckoutProcessOrder(aError, NotificationActivity.this, aErrorDesc, -1);
                                            }
                                        } catch (Exception e3) {
                                            e3.printStackTrace();
                                        }
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }

                                    enableButtons(accept, refuse, pPosition, 21);
                                    toggleProgressDialog(false);
                                    return;
                                } catch (Exception e2) {
                                    e2.printStackTrace();
                                    FileLogger.logToFileOnly("TAGNotificationAct", "GroupOrders - PullOrderClass RESPONSE DATA -> " + e2.toString());
                                    isPullingOrder = false;
                                    toggleProgressDialog(false);
                                    enableButtons(accept, refuse, pPosition, 22);
                                    return;
                                }
                            }
                            FileLogger.logToFileOnly("TAGNotificationAct", "GroupOrders - PullOrderClass response is failed with error");
                            isPullingOrder = false;
                            toggleProgressDialog(false);

                            enableButtons(accept, refuse, pPosition, 23);
                        } catch (Exception e4) {
                            e4.printStackTrace();
                            toggleProgressDialog(false);
                            enableButtons(accept, refuse, pPosition, 24);
                        } finally {
                            // This finally also runs after the success return, so the saved
                            // vehicle is cleared on every response.
                            savevehicleDataTosharedPreference("", "", 3);
                        }
                    }
                });
                return;
            } catch (Exception ex23) {
                ex23.printStackTrace();
                FileLogger.logToFileOnly("TAGNotificationAct", "GroupOrders - PullOrderClass RESPONSE failed 1 -> " + ex23.toString());
                // Reached when reading resources, signing or enqueuing throws. The buttons return
                // with tag 26 and the saved vehicle is cleared with tag 5.
                isPullingOrder = false;
                enableButtons(accept, refuse, pPosition, 26);
                toggleProgressDialog(false);
                savevehicleDataTosharedPreference("", "", 5);
                return;
            }
        } catch (Exception e5) {
            e5.printStackTrace();
            FileLogger.logToFileOnly("TAGNotificationAct", "GroupOrders -PullOrderClass RESPONSE failed 2 -> " + e5.toString());
            isPullingOrder = false;
            // Tag 27 and vehicle tag 6 mark a failure before the request was built, for example
            // while reading the saved vehicle or building the body.
            enableButtons(accept, refuse, pPosition, 27);
            savevehicleDataTosharedPreference("", "", 6);
            toggleProgressDialog(false);
        }
    }


    /**
     * Marks an accepted order as picked on the server; the accept paths call it when force pick is
     * allowed. pCurrentPosition is the row index handed to removeOrder once the order is settled.
     * A server success and a non-cancelled network failure both store the order locally as picked.
     * A cancelled call, a 305 or 302 reply and other server errors leave the local pick state
     * alone.
     */
    public void pickOrder(final Order myOrder, final int pCurrentPosition) {
        try {
            toggleProgressDialog(true);

            DebugLog.log("TAGNotificationAct", "Picked content, getAreaId : " + myOrder.getLatitude() + ", " + myOrder.getLongitude(), 2);

            // Both values are the order's current state, so the request below carries the same
            // state in its current, previous and last-state positions.
            String m_PreviousOrderState = myOrder.getOrderState();
            lastOrderState = myOrder.getOrderState();

            String deviceId = AppCommon.getInstance().readStringOrImei(getApplicationContext(), "DeviceIMEI", "NONE");
            String m_SessionId = AppCommon.getInstance().loadSessionId(getApplicationContext());
            String customerAddress1 = myOrder.getCustomerAddress1();
            if (customerAddress1 != null && !customerAddress1.isEmpty()) {
                // The two customer addresses are resolved without their own try, so an exception
                // here abandons the pick before any request is sent. The outer catch prints the
                // stack trace, hides the progress dialog and shows a toast.
                customerAddress1 = AddressResolver.resolve(this, customerAddress1);
            }
            String customerAddress2 = myOrder.getCustomerAddress2();
            if (customerAddress2 != null && !customerAddress2.isEmpty()) {
                customerAddress2 = AddressResolver.resolve(this, customerAddress2);
            }
            // The landmarks and the customer name each sit in their own try, so a failure there
            // keeps the raw value and the pick still goes ahead.
            String landmark = myOrder.getLandmark();
            if (landmark != null && !landmark.isEmpty()) {
                try {
                    landmark = AddressResolver.resolve(this, landmark);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            String landmark2 = myOrder.getLandmark2();
            if (landmark2 != null && !landmark2.isEmpty()) {
                try {
                    landmark2 = AddressResolver.resolve(this, landmark2);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The customer name is kept in a field so the failure callback
            // can reuse it in the SMS.
            customerName = myOrder.getCustomerName();
            if (customerName != null && !customerName.isEmpty()) {
                try {
                    customerName = AddressResolver.resolve(this, customerName);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // The status argument is 5, the same value both callbacks store as the order status
            // after a pick. The reason text is fixed to "Force Picked Order".
            String aRequestPickOrderData = JsonRequestDataCreator.getInstance().buildPickOrderRequest(
                    UserSession.getInstance().getUserName(getApplicationContext()), myOrder.getOrderId(), myOrder.getAutoAssignReferenceId(), myOrder.getOrderPrice(), customerName, AppCommon.getInstance().getLatitude(),
                    AppCommon.getInstance().getLongitude(), String.valueOf(5), myOrder.getOrderState(), m_PreviousOrderState, lastOrderState, "" + AppCommon.getInstance().getClientId(), AppCommon.getInstance().getAppVersion(getApplicationContext()), "Force Picked Order",
                    landmark, landmark2, myOrder.getVendorId(), myOrder.getLatitude(), myOrder.getLongitude(),
                    customerAddress1, customerAddress2, myOrder.getCurrency(), deviceId, myOrder.getOrderReference(), "0", m_SessionId, "", myOrder.getRiderId(), "0");

            if (aRequestPickOrderData == null) {
                toggleProgressDialog(false);
                showToast("GetJSONPicked request data is null.");
                return;
            }
            String genericRoad = getResources().getString(R.string.generic_road);
            String specificRoad = getResources().getString(R.string.specific_road);
            String signature = HmacSigner.getInstance().hmacSha256Hex(specificRoad, aRequestPickOrderData);
            String contentType = AppCommon.getInstance().getContentType();
            String accept = AppCommon.getInstance().getAcceptHeader();
            String userAgent = AppCommon.getInstance().getWebviewUserAgent(NotificationActivity.this);
            Call<String> requestCall;
            // Order type "3" uses the type-three pick endpoint and every other type the standard
            // one. A null type throws into the outer catch, which hides the dialog and toasts.
            if (myOrder.getOrderType().equals("3")) {
                requestCall = CertPinnedClient.getInstance().getApi().submitTypeThreePickOrder(genericRoad, signature, contentType, accept, userAgent, aRequestPickOrderData);
            } else {
                requestCall = CertPinnedClient.getInstance().getApi().submitPickOrder(genericRoad, signature, contentType, accept, userAgent, aRequestPickOrderData);
            }
            requestCall.enqueue(new Callback<String>() {

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    try {
                        toggleProgressDialog(false);
                        // A cancelled call stops here after hiding the progress dialog, so nothing
                        // is stored or removed.
                        if (ViewUtils.isCancellation(t)) {
                            FileLogger.logToFileOnly("TAGNotificationAct", "OrderPickServerCall cancelled " + CertPinnedClient.useTimeout);
                            return;
                        }
                        DebugLog.log("TAGNotificationAct", "OrderPickServerCall onFailure" + t.toString(), 2);
                        FileLogger.logMessage("ORDER PICK FAILURE -> " + t.getMessage());

                        // The order is still marked as picked locally although the server call failed
                        String pNewOrderState = myOrder.getOrderState();
                        lastOrderState = myOrder.getOrderState();
                        // The SMS carries the order's state in all three state positions and "0"
                        // in the slot after them, along with reference, price and currency.
                        SmsSender.getInstance(NotificationActivity.this).sendOrderStatus(myOrder.getOrderId(), UserSession.getInstance().getUserName(getApplicationContext()), customerName, myOrder.getOrderState(), pNewOrderState, lastOrderState, "0", myOrder.getAutoAssignReferenceId(), myOrder.getOrderPrice(), myOrder.getCurrency());
                        DebugLog.log("TAGNotificationAct", "-> Picked order created : yes", 2);
                        // Stage 2 is first set NOT_SYNCED and stage 1 SYNCED. The record is then
                        // written and listeners notified before the row is removed, so other
                        // screens already see the picked order when this list changes.
                        myOrder.setOrderStatus(String.valueOf(5));
                        myOrder.setPreviousOrderState(lastOrderState);
                        myOrder.setSyncStatus("NOT_SYNCED", 2);
                        pickedLocation = AppCommon.getInstance().getLatitude() + "," + AppCommon.getInstance().getLongitude();
                        myOrder.setPickedLocation(pickedLocation);
                        myOrder.setPopupState("BEFORE_PICK_POPUP");
                        myOrder.setLastOrderState(lastOrderState);
                        myOrder.setSyncStatus("SYNCED", 1);
                        myOrder.setPickFlag("0");
                        AppCommon.getInstance().getOrderDbHandler().updateOrder(myOrder);
                        OrderManager.getInstance().setChanged(true);
                        OrderManager.getInstance().notifyListeners();

                        try {
                            // The ten-minute popup trigger gets caller 2 here and 1 on success.
                            // Its failure is isolated, so the removal below still runs.
                            AppCommon.getInstance().triggerTenMinPopupAfterPick(myOrder, 2, getApplicationContext());
                        } catch (Exception ex2) {
                            ex2.printStackTrace();
                        }
                        try {
                            removeOrder(pCurrentPosition);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        toggleProgressDialog(false);
                        // onEvent in this class acts only on 6, 16 and 17, so this 2 is for other
                        // subscribers of the default bus.
                        eventBus.post(2);

                    } catch (Exception ex3) {
                        ex3.printStackTrace();
                        toggleProgressDialog(false);
                    }
                }

                @Override
                public void onResponse(Call<String> call, Response<String> response) {

                    try {
                        FileLogger.logToFileOnly("TAGNotificationAct", "ORDER PICK GOT RESPONSE -> " + response.body());

                        Gson gson = new Gson();
                        Type type = new TypeToken<OrderResponse>() {
                        }.getType();
                        // An unparseable body, or a null error code, throws to the outer catch,
                        // which hides the dialog and shows the parse error as a toast.
                        OrderResponse orderResponse = gson.fromJson(response.body(), type);

                        // Code 305 is checked before the success flag, so a body carrying both
                        // takes this path. The order's status is reset in the store and the row
                        // removed, and 4 is posted instead of 2.
                        if (orderResponse.getErrorCode().equals("305")) {
                            showToast("ORDER CANCELLED");
                            toggleProgressDialog(false);

                            AppCommon.getInstance().getOrderDbHandler().initOrderStatus(myOrder, "" + AppCommon.getInstance().getClientId());

                            OrderManager.getInstance().setChanged(true);
                            OrderManager.getInstance().notifyListeners();

                            try {
                                removeOrder(pCurrentPosition);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            eventBus.post(4);

                        } else if (orderResponse.getResponse().equals("success")) {
                            toggleProgressDialog(false);
                            DebugLog.log("TAGNotificationAct", "-> Picked order created : yes", 2);
                            // Same local state as the failure path, except stage 2 is SYNCED here
                            // because the server confirmed the pick.
                            myOrder.setOrderStatus(String.valueOf(5));
                            myOrder.setPreviousOrderState(lastOrderState);
                            myOrder.setSyncStatus("SYNCED", 2);
                            pickedLocation = AppCommon.getInstance().getLatitude() + "," + AppCommon.getInstance().getLongitude();
                            myOrder.setPickedLocation(pickedLocation);
                            myOrder.setPopupState("BEFORE_PICK_POPUP");
                            myOrder.setLastOrderState(lastOrderState);
                            myOrder.setSyncStatus("SYNCED", 1);
                            myOrder.setPickFlag("0");
                            AppCommon.getInstance().getOrderDbHandler().updateOrder(myOrder);
                            OrderManager.getInstance().setChanged(true);
                            OrderManager.getInstance().notifyListeners();
                            try {
                                AppCommon.getInstance().triggerTenMinPopupAfterPick(myOrder, 1, getApplicationContext());
                            } catch (Exception ex2) {
                                ex2.printStackTrace();
                            }
                            try {
                                removeOrder(pCurrentPosition);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            eventBus.post(2);

                        } else {
                            try {
                                toggleProgressDialog(false);

                                // Code 302 hands the order to prepareForSync, removes the row and
                                // posts 4. statusCode310 starts the forced checkout without
                                // removing the row. Any other code only shows the server's
                                // description.
                                if (orderResponse.getErrorCode().equals("302")) {

                                    showToast(orderResponse.getErrorDesc() + "");

                                    AppCommon.getInstance().getOrderDbHandler().prepareForSync(myOrder, "" + AppCommon.getInstance().getClientId());

                                    OrderManager.getInstance().setChanged(true);
                                    OrderManager.getInstance().notifyListeners();

                                    try {
                                        removeOrder(pCurrentPosition);
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                    eventBus.post(4);

                                } else if (orderResponse.getErrorCode().equalsIgnoreCase(AppCommon.statusCode310)) {
                                    try {
                                        AppCommon.getInstance().forceCheckoutProcessOrder(orderResponse.getErrorCode(), NotificationActivity.this, orderResponse.getErrorDesc(), 1);
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }

                                } else {
                                    showToast(orderResponse.getErrorDesc() + "");
                                    DebugLog.log("TAGNotificationAct", "Order pick response failure : " + orderResponse.getErrorCode() + "->" + orderResponse.getErrorDesc(), 2);
                                }

                            } catch (Exception ex3) {
                                ex3.printStackTrace();
                            }
                        }
                        // Hidden again after every branch. The branches hide it too, and
                        // dismissing a dialog that is not showing does nothing.
                        toggleProgressDialog(false);
                    } catch (Exception ex) {
                        toggleProgressDialog(false);
                        showToast("Response parsing error: " + ex.toString());
                        ex.printStackTrace();
                    }
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
            toggleProgressDialog(false);
            showToast("Something went wrong.");
        }
    }

    /**
     * Posts to the main looper so callbacks on any thread can call it. Nothing is posted once the
     * activity is finishing. The "" + prefix turns a null message into the text "null" rather than
     * throwing.
     */
    @Override
    public void showToast(String message) {
        if (!isFinishing()) {
            new Handler(getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    try {
                        Toast.makeText(NotificationActivity.this, "" + message, Toast.LENGTH_SHORT).show();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Binds the header views, the list and the toolbar. Two early returns are taken when neither
     * the session nor storage has a user name. They skip everything after them, so the toolbar,
     * list view and progress dialog can stay null. toggleProgressDialog then only logs, and
     * refreshNotifications sets no adapter on the list.
     */
    void bindViews()
    {
        try {

            gprsCheckImage = (ImageView) findViewById(R.id.gprscheckimg);
            fareText = (TextView) findViewById(R.id.useridtitlebar1);
            distanceText = (TextView) findViewById(R.id.userid1);
            modeText = (TextView) findViewById(R.id.systemtype);

            // Runs before the user name check, so the mode label is set even when the method
            // returns early.
            displaySystemTypeInHud();


            // A missing session name is restored from storage. "None" is the default returned when
            // no name was ever saved, and it triggers the early return.
            if (UserSession.getInstance().getUserName(getApplicationContext()) == null) {
                String userName = AppCommon.getInstance().readStringOrImei(getApplicationContext(), "UserName", "None");
                if (userName.equals("None")) {
                    DebugLog.log("UserDetails", "m_UserId @= " + userName + " so returning.", 2);
                    return;
                }
                UserSession.getInstance().setUserName(userName);
            }
            String titleString1 = AppCommon.getInstance().readStringOrImei(getApplicationContext(), "RiderName", "None") + " : ";
            fareText.setText(titleString1);
            distanceText.setText(UserSession.getInstance().getUserName(getApplicationContext()));
            AppCommon.applyRegularFontToTextView(getApplicationContext(), modeText);
            AppCommon.applyRegularFontToTextView(getApplicationContext(), fareText);
            AppCommon.applyRegularFontToTextView(getApplicationContext(), distanceText);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        try {
            ImageView grabLogo = (ImageView) findViewById(R.id.grablogo);
            // The logo acts as a back button.
            grabLogo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        onBackPressed();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        titleText = (TextView) findViewById(R.id.useridtitlebar);
        subtitleText = (TextView) findViewById(R.id.userid);

        try {
            // Created once and non-cancelable, so only toggleProgressDialog(false) or a lifecycle
            // method closes it. Every request in this class shows and hides this dialog.
            if (progressDialog == null) {
                progressDialog = AppCommon.getInstance().createProgressDialog(this);
                progressDialog.setCancelable(false);
            }
            if (UserSession.getInstance().getUserName(getApplicationContext()) == null) {
                String userName = prefs.getString("UserName", "None");
                if (userName.equals("None")) {
                    DebugLog.log("UserDetails", "m_UserId @= " + userName + " so returning.", 2);
                    return;
                }
                UserSession.getInstance().setUserName(userName);
            }
            subtitleText.setText(UserSession.getInstance().getUserName(getApplicationContext()));
        } catch (Exception ex21) {
            ex21.printStackTrace();
        }

        AppCommon.applyBoldFontToTextView(this, titleText);
        AppCommon.applyRegularFontToTextView(this, subtitleText);

        imageView = (ImageView) findViewById(R.id.popupmenuC);
        refreshIcon = (ImageView) findViewById(R.id.refreshicon);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        notificationList = (ListView) findViewById(R.id.notificationlist);
    }

    BroadcastReceiver receiver;
    TextView zoneText;

    //endregion

    public  void checkOutForAirplaneMode()
    {
        try {
            // The Page preference is written first, in its own try, so it is stored even if the
            // checkout below fails.
            prefs.edit().putInt("Page", AppCommon.intThreeC).apply();
            prefs.edit().commit();
            FileLogger.logToFileOnly("page", "4 Checkin => Page set to  " + AppCommon.intThreeC);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            FileLogger.logToFileOnly("TAGNotificationAct", "NotificationActivity - RIDER CHECKED OUT as AirplaneMode is ON");
            // Checks the rider out, tells them why, opens CheckIn and closes this screen. onResume
            // and event 17 call this whenever airplane mode reads as on.
            AppCommon.getInstance().checkout(getApplicationContext());

            showToast("Please Turn Off AirPlaneMode");
            openCheckIn();
            finish();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Shows a non-cancelable info dialog for one row's order. The only way out is the cancel
     * button, which also re-enables infoIcon, the icon the row disabled on click. Many of the
     * activity's text fields are rebound to this dialog's views each time it opens. The dynamic
     * flag "1" is checked before the group flag, so an order flagged both ways shows the dynamic
     * layout.
     */
    public void showOrderInfoDialog(Order order, ImageView infoIcon) {
        try {

            LayoutInflater inflater = getLayoutInflater();

            View dialogLayout = inflater.inflate(R.layout.notification_infodialog, null);

            View titleView;
            TextView titleText;
            Button cancelButton;

            photoView = (ImageView) dialogLayout.findViewById(R.id.orderidicon);
            noteText = (TextView) dialogLayout.findViewById(R.id.orderidvalue);
            pickupText = (TextView) dialogLayout.findViewById(R.id.pickupaddtitle1);
            dropText = (TextView) dialogLayout.findViewById(R.id.pickupaddtext);
            customerText = (TextView) dialogLayout.findViewById(R.id.pickupnametitle1);
            timeText = (TextView) dialogLayout.findViewById(R.id.pickupname);
            earningText = (TextView) dialogLayout.findViewById(R.id.pickupnumbertitle1);
            bonusText = (TextView) dialogLayout.findViewById(R.id.pickupnumber);
            detailsLayout = (LinearLayout) dialogLayout.findViewById(R.id.default_content_layout);
            cancelButton = (Button) dialogLayout.findViewById(R.id.cancelbutton);
            RelativeLayout phoneLayout = (RelativeLayout) dialogLayout.findViewById(R.id.phonelayout);
            RelativeLayout addressLayout = (RelativeLayout) dialogLayout.findViewById(R.id.addrlayout2);
            TextView customerAddressText = (TextView) dialogLayout.findViewById(R.id.custaddtext);
            try {
                AppCommon.applyRegularFontToTextView(this, noteText);
                AppCommon.applyBoldFontToTextView(this, pickupText);
                AppCommon.applyRegularFontToTextView(this, dropText);

                AppCommon.applyBoldFontToTextView(this, customerText);
                AppCommon.applyRegularFontToTextView(this, timeText);
                AppCommon.applyBoldFontToTextView(this, earningText);

                AppCommon.applyBoldFontToTextView(this, bonusText);
                AppCommon.applyRegularFontToTextView(this, customerAddressText);
                AppCommon.applyBoldFontToButton(this, cancelButton);

            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                actionLayout = (LinearLayout) dialogLayout.findViewById(R.id.group_content_layout);
                etaText = (TextView) dialogLayout.findViewById(R.id.groupidtitle);
                rateText = (TextView) dialogLayout.findViewById(R.id.groupidvalue);
                totalText = (TextView) dialogLayout.findViewById(R.id.merchanttitle);
                tipText = (TextView) dialogLayout.findViewById(R.id.merchantvalue);
                surgeText = (TextView) dialogLayout.findViewById(R.id.nooforderstitle);
                zoneText = (TextView) dialogLayout.findViewById(R.id.noofordersvalue);
                AppCommon.applyBoldFontToTextView(this, etaText);
                AppCommon.applyRegularFontToTextView(this, rateText);
                AppCommon.applyBoldFontToTextView(this, totalText);
                AppCommon.applyRegularFontToTextView(this, tipText);
                AppCommon.applyBoldFontToTextView(this, surgeText);
                AppCommon.applyRegularFontToTextView(this, zoneText);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            alertBuilder = new AlertDialog.Builder(this);
            titleView = inflater.inflate(R.layout.dialogheaderlayout, null);
            titleText = (TextView) titleView.findViewById(R.id.headertext);
            AppCommon.applyBoldFontToTextView(this, titleText);
            titleText.setText("ORDER INFO");
            titleText.setTextSize(20f);

            alertBuilder.setCustomTitle(titleView);
            alertBuilder.setView(dialogLayout);
            alertBuilder.setCancelable(false);

            // A null order still shows the dialog, with the layout's default texts and no phone
            // listener.
            if (order != null) {
                try {

                    // Each text goes through AddressResolver.resolve in its own try, so one
                    // failing value keeps its raw text while the others still resolve.
                    String pickupaddress = order.getPickupAddress();
                    if (pickupaddress != null && !pickupaddress.isEmpty()) {
                        try {
                            pickupaddress = AddressResolver.resolve(this, pickupaddress);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                    String pickupName = order.getPickupName();
                    if (pickupName != null && !pickupName.isEmpty()) {
                        try {
                            pickupName = AddressResolver.resolve(this, pickupName);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                    String pickupNumber = order.getPickupNumber();
                    if (pickupNumber != null && !pickupNumber.isEmpty()) {
                        try {
                            pickupNumber = AddressResolver.resolve(this, pickupNumber);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                    String custAddress = order.getCustomerAddress();

                    String custAddressLine = order.getCustomerAddressLine();

                    if (custAddress != null && !custAddress.isEmpty()) {
                        try {
                            custAddress = AddressResolver.resolve(this, custAddress);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                    if (custAddressLine != null && !custAddressLine.isEmpty()) {
                        try {
                            custAddressLine = AddressResolver.resolve(this, custAddressLine);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }



                    String dynamicFlag = order.getDynamicFlag();
                    String groupFlag = order.getGroupFlag();
                    // Dynamic orders hide the phone row and show the customer address as the drop
                    // text. The address line row shows only when that line is non-empty.
                    if (dynamicFlag != null && !dynamicFlag.isEmpty() && (dynamicFlag.equalsIgnoreCase("1"))) {

                        try {
                            detailsLayout.setVisibility(View.VISIBLE);
                            actionLayout.setVisibility(View.GONE);

                            FileLogger.logToFileOnly("TAGNotificationAct", "NotificationActivity - InfoDialog - Order is dynamic order - " + order.getOrderId() + " , hide phone layout and show customer address");
                            phoneLayout.setVisibility(View.GONE);

                            if (custAddressLine == null || custAddressLine.isEmpty()) {
                                addressLayout.setVisibility(View.GONE);
                            } else {
                                addressLayout.setVisibility(View.VISIBLE);
                                customerAddressText.setText(custAddressLine);
                            }
                            dropText.setText(custAddress);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }


                    }else if ((groupFlag  != null && !groupFlag.isEmpty()) && ( groupFlag.equalsIgnoreCase("1"))) {
                        // Group orders swap the detail panel for the group panel and fill in the
                        // group id, order count and resolved group merchant.
                        try {

                            FileLogger.logToFileOnly("TAGNotificationAct", "NotificationActivity - InfoDialog - Order is GROUP order - " + order.getOrderId());
                            detailsLayout.setVisibility(View.GONE);
                            actionLayout.setVisibility(View.VISIBLE);

                            String groupMerchant = order.getGroupMerchant();
                            if (groupMerchant != null && !groupMerchant.isEmpty()) {
                                try {
                                    groupMerchant = AddressResolver.resolve(this, groupMerchant);
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }

                            String groupId = order.getGroupId();
                            String orderCount = order.getOrderCount();

                            rateText.setText(groupId);
                            zoneText.setText(orderCount);
                            tipText.setText(groupMerchant);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                    } else {

                        try {

                            // Plain orders show the pickup address and number with the phone row,
                            // and hide the customer address row.
                            detailsLayout.setVisibility(View.VISIBLE);
                            actionLayout.setVisibility(View.GONE);
                            FileLogger.logToFileOnly("TAGNotificationAct", "NotificationActivity - InfoDialog - Order is not NORMAL (SINGLE) order - " + order.getOrderId());
                            phoneLayout.setVisibility(View.VISIBLE);
                            dropText.setText(pickupaddress);
                            bonusText.setText(pickupNumber);
                            addressLayout.setVisibility(View.GONE);
                        }
                         catch (Exception ex) {
                            ex.printStackTrace();
                        }

                        }

                    try {
                        // Status type "2" shows the order id with its icon. Any other value sets
                        // the id but hides it. A null status type throws and is printed, leaving
                        // both views as the layout had them.
                        if (order.getStatusType().equalsIgnoreCase("2")) {
                            photoView.setVisibility(View.VISIBLE);
                            noteText.setText(order.getOrderId());
                            noteText.setVisibility(View.VISIBLE);
                        } else {
                            photoView.setVisibility(View.GONE);
                            noteText.setText(order.getOrderId());
                            noteText.setVisibility(View.GONE);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    // These run after every branch, so the pickup name and number are filled in
                    // for dynamic and group orders too.
                    timeText.setText(pickupName);
                    bonusText.setText(pickupNumber);

                    try {
                        // The number is captured in a final local when the dialog is built, so a
                        // later rebinding of bonusText does not change which number this listener
                        // dials.
                        final String phoneNumber = pickupNumber;
                        bonusText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    FileLogger.logToFileOnly("TAGNotificationAct", "NotificationActivity - InfoDialog - RIDER " + order.getRiderId() + " CLICKED PickUpNumer TO MAKE PHONE CALL ON NUMBER : " + bonusText.getText() + " , OrderID : " + order.getOrderId());
                                    try {
                                        AppCommon.getInstance().logFirebaseEvent(NotificationActivity.this, "" + AppEvent.APP_EVENT_ORDER_PAGE_INFORMATION_BUTTON_PICKUPPHONE.ordinal(), AppEvent.APP_EVENT_ORDER_PAGE_INFORMATION_BUTTON_PICKUPPHONE.toString());
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                    callPhone(phoneNumber);
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        });
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            final AlertDialog dialog = alertBuilder.create();

            dialog.show();

            // The listener is attached after show. Because the dialog is non-cancelable, this
            // click is how the row's info icon becomes clickable again.
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        infoIcon.setEnabled(true);
                        infoIcon.setClickable(true);
                        dialog.dismiss();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });

            // Tint the platform title divider, where the theme has one
            int dividerId = dialog.getContext().getResources().getIdentifier("android:id/titleDivider", null, null);
            // When the theme has no platform title divider, the lookup returns null and nothing is
            // tinted.
            View divider = dialog.findViewById(dividerId);
            if (divider != null) {
                divider.setBackgroundColor(getResources().getColor(R.color.white));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Rebuilds the list adapter from the shared offers and redraws the list; removeOrder calls
     * this after every removal. It also clears pendingOrder and the two static accept fields, and
     * calls OrderManager.clear(true). Code that still needs pendingOrder must have copied it
     * first, as acceptOrder and sendOrderAccept do when they send.
     */
    public void refreshNotifications() {
        try {
            pendingOrder = null;
            acceptTimestamp = null;
            acceptLocation = null;
            OrderManager.getInstance().clear(true);
            if (notificationList2 != null) {
                try {
                    AppCommon.getInstance().hideSoftKeyboard(this);
                } catch (Exception e){
                    e.printStackTrace();
                }
                FileLogger.logToFileOnly("TAGNotificationAct", "NotificationActivity - m_ListNotification size : " + notificationList2.size());

                // A new adapter is made on each refresh. Its constructor starts
                // OrderNotificationService and stores the intent in the intent field, which
                // removeOrder then uses to stop the service when the list empties.
                adapter = new NotificationAdapter(this, notificationList2);

                if (notificationList != null) {
                    notificationList.setAdapter(adapter);
                }
                // refreshListOnUi needs adapter to be non-null, which the assignment above
                // guarantees on this path.
                refreshListOnUi();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Stores the file and paging details a successful group pull returns, then starts
     * LazyOrderCreationIntentService to create the orders. fileUrl, fileName and
     * compressedFileName are read with getString, so a missing key throws into the outer catch
     * before anything is stored. In that case the service does not start and the progress dialog
     * stays up. The device and payment arguments go into both preferences and the service intent,
     * and showRetryDialog rebuilds the same extras from those preference keys.
     */
    public void handleAnnouncementResponse(JSONObject response, String groupId, String deviceId, String deviceNeeded, String deviceMandatory, String deviceType, String isPartialPaymentAllowed, String transactionModes, String paymentConfig) {
        try {
            String fileUrl = response.getString("fileUrl");
            String fileName = response.getString("fileName");
            String compressedFileName = response.getString("compressedFileName");
            // Any failure while reading the pending trips abandons the whole list
            try {
                // Only a non-empty trip list is saved, so an empty qrPendingTrips array leaves any
                // earlier saved list in place.
                JSONArray trips = response.getJSONArray("qrPendingTrips");
                ArrayList<AddonItem> tripsList = new ArrayList<AddonItem>();
                if (trips != null) {
                    for (int i = 0; i < trips.length(); i++) {
                        AddonItem item = new AddonItem();
                        JSONObject trip = trips.getJSONObject(i);
                        item.setRunsheetId(trip.getString("runsheetId"));
                        item.setClientId(trips.getJSONObject(i).getString("clientId"));
                        item.setQrCodeScan(trips.getJSONObject(i).getString("isQrCodeScan"));
                        tripsList.add(item);
                    }

                    if (tripsList.size() > 0) {
                        AppCommon.getInstance().savePendingQrList(tripsList, this);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            String hasPrevious;
            String hasNext;
            String pageCounter;
            String offset;
            String totalPages;
            try {
                // Each paging value falls back to an empty string when absent. totalpages uses
                // optString, which already returns "" for a missing key.
                hasPrevious = response.getString("hasPrevious");
            } catch (Exception ex) {
                ex.printStackTrace();
                hasPrevious = "";
            }
            try {
                hasNext = response.getString("hasNext");
            } catch (Exception ex) {
                ex.printStackTrace();
                hasNext = "";
            }
            try {
                pageCounter = response.getString("pageCounter");
            } catch (Exception ex) {
                ex.printStackTrace();
                pageCounter = "";
            }
            try {
                offset = response.getString("offset");
            } catch (Exception ex) {
                ex.printStackTrace();
                offset = "";
            }
            try {
                totalPages = response.optString("totalpages");
            } catch (Exception ex) {
                ex.printStackTrace();
                totalPages = "";
            }
            // An empty file value, checked after the QR trips are saved, shows a toast, hides the
            // dialog and returns before any preference is written.
            if (fileUrl == null || fileUrl.isEmpty()) {
                {
                    this.toggleProgressDialog(false);
                    this.showToast("Invalid url.Please try again later.");
                }
                return;
            }
            if (fileName == null || fileName.isEmpty()) {
                {
                    this.toggleProgressDialog(false);
                    this.showToast("Invalid file name.Please try again later.");
                }
                return;
            }
            if (compressedFileName == null || compressedFileName.isEmpty()) {
                {
                    this.toggleProgressDialog(false);
                    this.showToast("Invalid file name.Please try again later !!!");
                }
                return;
            }


            if (this.prefs == null) {
                this.prefs = PreferenceHelper.getPreferences(this);
            }
            // Process status is set to major intTwo and minor intThree before the file details.
            // The group id saved here is what acceptReceiver later reads to delete the temporary
            // group order and remove its rows.
            this.prefs.edit().putInt(AppCommon.processMajorStatusKey, AppCommon.intTwo).apply();
            this.prefs.edit().commit();
            this.prefs.edit().putInt(AppCommon.processMinorStatusKey, AppCommon.intThree).apply();
            this.prefs.edit().commit();

            this.prefs.edit().putString(AppCommon.groupIdKey, groupId).apply();
            this.prefs.edit().commit();

            this.prefs.edit().putString(AppCommon.fileUrlKey, fileUrl).apply();
            this.prefs.edit().commit();

            this.prefs.edit().putString(AppCommon.fileNameKey, fileName).apply();
            this.prefs.edit().commit();

            this.prefs.edit().putString(AppCommon.compressedFileNameKey, compressedFileName).apply();
            this.prefs.edit().commit();

            // The device and payment keys are first set empty and then overwritten with the
            // arguments below, so after this method each key holds its argument.
            this.prefs.edit().putString("PrefrenceDeviceId", "").apply();
            this.prefs.edit().commit();
            this.prefs.edit().putString("PrefrenceDeviceNeeded", "").apply();
            this.prefs.edit().commit();
            this.prefs.edit().putString("PrefrenceDeviceMandatory", "").apply();
            this.prefs.edit().commit();
            this.prefs.edit().putString("PrefrenceDeviceType", "").apply();
            this.prefs.edit().commit();

            this.prefs.edit().putString("PrefrencePartialPaymentAllowed", "").apply();
            this.prefs.edit().commit();

            this.prefs.edit().putString("PrefrenceTransactionModes", "").apply();
            this.prefs.edit().putString("PrefrencePaymentConfig", "").apply();
            this.prefs.edit().commit();


            Intent in = new Intent(this, LazyOrderCreationIntentService.class);

            this.prefs.edit().putString("PrefrenceDeviceId", deviceId).apply();
            this.prefs.edit().commit();

            this.prefs.edit().putString("PrefrenceDeviceNeeded", deviceNeeded).apply();
            this.prefs.edit().commit();

            this.prefs.edit().putString("PrefrenceDeviceMandatory", deviceMandatory).apply();
            this.prefs.edit().commit();

            this.prefs.edit().putString("PrefrenceDeviceType", deviceType).apply();
            this.prefs.edit().commit();

            this.prefs.edit().putString("PrefrencePartialPaymentAllowed", isPartialPaymentAllowed).apply();
            this.prefs.edit().commit();

            this.prefs.edit().putString("PrefrenceTransactionModes", transactionModes).apply();
            this.prefs.edit().putString("PrefrencePaymentConfig", paymentConfig).apply();
            this.prefs.edit().commit();


            this.prefs.edit().putString(AppCommon.pageCounterKey, pageCounter).apply();
            this.prefs.edit().commit();

            this.prefs.edit().putString(AppCommon.hasPreviousKey, hasPrevious).apply();
            this.prefs.edit().commit();

            this.prefs.edit().putString(AppCommon.hasNextKey, hasNext).apply();
            this.prefs.edit().commit();

            this.prefs.edit().putString(AppCommon.offsetKey, offset).apply();
            this.prefs.edit().commit();

            this.prefs.edit().putString(AppCommon.totalPagesKey, totalPages).apply();
            this.prefs.edit().commit();

            try {
                in.putExtra("deviceId", deviceId);
                in.putExtra("deviceNeeded", deviceNeeded);
                in.putExtra("deviceMandatory", deviceMandatory);
                in.putExtra("deviceType", deviceType);
                in.putExtra("isPartialPaymentAllowed", isPartialPaymentAllowed);
                in.putExtra("transactionModes", transactionModes);
                in.putExtra("paymentConfig", paymentConfig);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Started as a foreground service. Its progress comes back through acceptReceiver on
            // AppCommon.lazyOrderCreationAction.
            ContextCompat.startForegroundService(this, in);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Posts to the UI thread, and refreshList posts again, so the redraw runs after the current UI
     * work finishes.
     */
    void refreshListOnUi() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapter.refreshList();
            }
        });
    }
    /**
     * The same default bus as eventBus under another name; acceptOrder posts on this one.
     */
    EventBus eventBus8 = EventBus.getDefault();
    AlertDialog.Builder dialogBuilder3;
    /**
     * Static accept and reject timestamp. The row clicks set it to AppCommon's last sync time, the
     * SMS fallbacks send it, and the reject success path stores it on the order.
     */
    public static String deviceKey = null;
    String presetTag;
    String presetLabel;

    //This method will accept the order and update the status and the remaining stage
    public void acceptOrder(final int a_Position, final Order a_CurrentOrder, final Button a_AcceptButton, final Button a_RejectButton) {

        // Unlike sendOrderAccept, this path re-enables both buttons before sending. The server
        // outcome then decides whether the row is removed.
        toggleProgressDialog(true);
        a_RejectButton.setEnabled(true);
        a_AcceptButton.setEnabled(true);
        try {
            // The row's selected flag is cleared in its own try, so a stale index does not stop
            // the request.
            notificationList2.get(a_Position).setSelected(false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Snapshots the static pendingOrder as it is at call time, not the a_CurrentOrder
        // argument. Both callbacks work on this snapshot, so reassigning pendingOrder while the
        // request is in flight does not change which order they update.
        final Order tempRemoveOrder = pendingOrder;
        String deviceImei = AppCommon.getInstance().readStringOrImei(getApplicationContext(), "DeviceIMEI", "NONE");

        String q = AppCommon.getInstance().loadSessionId(getApplicationContext());

        // Status "3" and the trailing "0" are fixed. The order id, time, reference, category and
        // code come from a_CurrentOrder, while the callbacks update tempRemoveOrder, so both must
        // be the same order when this method is called.
        String requestData = JsonRequestDataCreator.getInstance().buildOrderAcceptRequest(
                UserSession.getInstance().getUserName(getApplicationContext()),
                String.valueOf(3),
                a_CurrentOrder.getOrderId(),
                AppCommon.getInstance().getLatitude(),
                AppCommon.getInstance().getLongitude(),
                a_CurrentOrder.getOrderTime(),
                "" + AppCommon.getInstance().getLastSyncTime(),
                AppCommon.getInstance().getAppVersion(getApplicationContext()),
                a_CurrentOrder.getReferenceNumber(),
                deviceImei,
                a_CurrentOrder.getOrderCategory(),
                q,
                a_CurrentOrder.getOrderCode(),
                "0"
        );

        if (requestData == null) {
            toggleProgressDialog(false);
            Toast.makeText(getApplicationContext(), "Cannot accept order, Request data is NULL.", Toast.LENGTH_SHORT).show();
            return;
        }
        String genericRoad = getResources().getString(R.string.generic_road);
        String specificRoad = getResources().getString(R.string.specific_road);
        String signature = HmacSigner.getInstance().hmacSha256Hex(specificRoad, requestData);
        String contentType = AppCommon.getInstance().getContentType();
        String accept = AppCommon.getInstance().getAcceptHeader();
        String userAgent = AppCommon.getInstance().getWebviewUserAgent(NotificationActivity.this);
        Call<String> myCall;
        // Flow type "3" uses the reverse accept endpoint and every other flow type the standard
        // one.
        if (a_CurrentOrder.getFlowType().equals("3")) {
            myCall = SafeRetrofitClient.getInstance().getApi().acceptReverseOrder(genericRoad, signature, contentType, accept, userAgent, requestData);
            DebugLog.log("TAGNotificationAct", "OrderAcceptServerCallReverse() called", 2);
        } else {
            myCall = SafeRetrofitClient.getInstance().getApi().acceptOrder(genericRoad, signature, contentType, accept, userAgent, requestData);
            DebugLog.log("TAGNotificationAct", "OrderAcceptServerCall() called", 2);
        }
        myCall.enqueue(new Callback<String>() {

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Always 0. It is used as the sync-stage index, so stage 0 is the accept stage
                // marked below.
                int i_303ErrorIndex = 0;
                try {
                    FileLogger.logToFileOnly("TAGNotificationAct", "ORDER ACCEPT RESPONSE DATA -> " + response.body());


                    OrderIdResponse output = new Gson().fromJson(response.body(), new TypeToken<OrderIdResponse>() {
                    }.getType());

                    // Code 305 is checked before the status. A null code throws into the catch at
                    // the end, which hides the dialog and toasts the exception.
                    if (output.getCode().equals("305")) {
                        showToast("ORDER CANCELLED");

                        // initOrderStatus receives the last sync time here, where sendOrderAccept
                        // passes the agent id.
                        AppCommon.getInstance().getOrderDbHandler().initOrderStatus(tempRemoveOrder, "" + AppCommon.getInstance().getLastSyncTime());

                        OrderManager.getInstance().setDataChanged(true);
                        OrderManager.getInstance().notifyListeners();
                        removeOrder(a_Position);
                        toggleProgressDialog(false);
                        eventBus8.post(4);

                        return;

                    } else if (output.getStatus().equals("success")) {

                        try {

                            if (output.getCode() != null) {
                                // On success with code 303, the order is deleted and its row
                                // removed only if checkForDuplicateOrder finds another local row
                                // with the same order id. Otherwise processing continues as an
                                // ordinary success.
                                if (output.getCode().equals("303")) {

                                    if (AppCommon.getInstance().getOrderDbHandler() != null) {
                                        try {
                                            FileLogger.logToFileOnly("TAGNotificationAct", "ACCEPT SUCCESS WITH 303 ERROR (INVALID STATUS) -> " + tempRemoveOrder.getOrderId());
                                            if (checkForDuplicateOrder(tempRemoveOrder)) {
                                                FileLogger.logToFileOnly("TAGNotificationAct", "ACCEPT SUCCESS WITH 303 ERROR (INVALID STATUS) -> DUPLICATE ORDER FOUND - " + tempRemoveOrder.getOrderId() + " . DELETED FROM DATABASE");
                                                AppCommon.getInstance().getOrderDbHandler().deleteOrder(tempRemoveOrder);
                                                removeOrder(a_Position);
                                                toggleProgressDialog(false);
                                                OrderManager.getInstance().setDataChanged(false);
                                                OrderManager.getInstance().notifyListeners();
                                                return;
                                            } else {
                                                FileLogger.logToFileOnly("TAGNotificationAct", "ACCEPT SUCCESS WITH 303 ERROR (INVALID STATUS) -> DUPLICATE ORDER NOT FOUND - " + tempRemoveOrder.getOrderId());
                                            }
                                            toggleProgressDialog(false);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            toggleProgressDialog(false);
                                            FileLogger.logToFileOnly("TAGNotificationAct", "Inside success, CheckForDuplicateOrder exception -> " + e.toString());
                                        }

                                    }


                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            FileLogger.logToFileOnly("TAGNotificationAct", "ACCEPT -> 303 ERROR Handling exception -> " + e.toString());
                            toggleProgressDialog(false);
                        }
                        try {
                            if (tempRemoveOrder != null) {
                                if (AppCommon.getInstance().getOrderDbHandler() != null) {
                                    // Flow "2": the accept stage and the next two stages are
                                    // SYNCED, stage 3 NOT_SYNCED, and the status 5. The current
                                    // position is stored as both accept and current location.
                                    // Example: at latitude 12.9 and longitude 77.6, both fields
                                    // become "12.9,77.6".
                                    if (tempRemoveOrder.getFlowType().equals("2")) {
                                        tempRemoveOrder.setOrderStatus(String.valueOf(5));
                                        tempRemoveOrder.setStatusTime(tempRemoveOrder.getOrderTime());
                                        tempRemoveOrder.setSyncStatus("SYNCED", i_303ErrorIndex);
                                        tempRemoveOrder.setSyncStatus("SYNCED", 1);
                                        tempRemoveOrder.setSyncStatus("SYNCED", 2);
                                        tempRemoveOrder.setSyncStatus("NOT_SYNCED", 3);

                                        String locationInfo = AppCommon.getInstance().getLatitude() + "," + AppCommon.getInstance().getLongitude();
                                        tempRemoveOrder.setAcceptLocation(locationInfo);
                                        tempRemoveOrder.setCurrentLocation(locationInfo);
                                        AppCommon.getInstance().getOrderDbHandler().updateOrder(tempRemoveOrder);


                                        OrderManager.getInstance().setDataChanged(true);
                                        removeOrder(a_Position);
                                        toggleProgressDialog(false);

                                        eventBus8.post(1);
                                    } else if (tempRemoveOrder.getFlowType().equals("1")) {
                                        // Flow "1": only the accept stage is SYNCED. Stages 1 to 3
                                        // stay NOT_SYNCED for the later steps, and the reach
                                        // notifier starts with caller 1.
                                        tempRemoveOrder.setSyncStatus("SYNCED", i_303ErrorIndex);

                                        tempRemoveOrder.setSyncStatus("NOT_SYNCED", 1);
                                        tempRemoveOrder.setSyncStatus("NOT_SYNCED", 2);
                                        tempRemoveOrder.setSyncStatus("NOT_SYNCED", 3);


                                        startReachNotifier(1);

                                        if (tempRemoveOrder.getClientType().equalsIgnoreCase("1")) {
                                            try {
                                                // Client types "1" and "2" with autoPick "1" go
                                                // straight to updatePickStatus, remove the row, post
                                                // 2 and return. That return skips the chilled-item
                                                // insert below.
                                                if (tempRemoveOrder.getAutoPick().equalsIgnoreCase("1")) {
                                                    FileLogger.logToFileOnly("TAGNotificationAct", "OrderId : " + tempRemoveOrder.getOrderId() + " , getAutoPick : " + tempRemoveOrder.getAutoPick() + " , UpdatePickStatus() called");
                                                    AppCommon.getInstance().updatePickStatus(tempRemoveOrder, tempRemoveOrder.getOrderTime(), NotificationActivity.this.getApplicationContext());
                                                    OrderManager.getInstance().setDataChanged(true);
                                                    OrderManager.getInstance().notifyListeners();
                                                    try {
                                                        removeOrder(a_Position);
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                    eventBus8.post(2);
                                                    return;
                                                }
                                                // Without auto pick, the order is only written and
                                                // listeners notified. It then falls through to the
                                                // shared removal after the else chain.
                                                FileLogger.logToFileOnly("TAGNotificationAct", "Else - OrderId : " + tempRemoveOrder.getOrderId() + " , getAutoPick : " + tempRemoveOrder.getAutoPick());
                                                AppCommon.getInstance().getOrderDbHandler().updateOrder(tempRemoveOrder);
                                                OrderManager.getInstance().setDataChanged(true);
                                                OrderManager.getInstance().notifyListeners();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        } else if (tempRemoveOrder.getClientType().equalsIgnoreCase("2")) {
                                            try {
                                                if (tempRemoveOrder.getAutoPick().equalsIgnoreCase("1")) {
                                                    FileLogger.logToFileOnly("TAGNotificationAct", "RelianceOrder - OrderId : " + tempRemoveOrder.getOrderId() + " , getAutoPick : " + tempRemoveOrder.getAutoPick() + " , UpdatePickStatus() called");
                                                    AppCommon.getInstance().updatePickStatus(tempRemoveOrder, tempRemoveOrder.getOrderTime(), NotificationActivity.this.getApplicationContext());
                                                    OrderManager.getInstance().setDataChanged(true);
                                                    OrderManager.getInstance().notifyListeners();
                                                    try {
                                                        removeOrder(a_Position);
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                    eventBus8.post(2);
                                                    return;
                                                }
                                                FileLogger.logToFileOnly("TAGNotificationAct", "RelianceOrder - Else - OrderId : " + tempRemoveOrder.getOrderId() + " , getAutoPick : " + tempRemoveOrder.getAutoPick());
                                                AppCommon.getInstance().getOrderDbHandler().updateOrder(tempRemoveOrder);
                                                OrderManager.getInstance().setDataChanged(true);
                                                OrderManager.getInstance().notifyListeners();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        } else {
                                            AppCommon.getInstance().getOrderDbHandler().updateOrder(tempRemoveOrder);

                                            OrderManager.getInstance().setDataChanged(true);
                                            OrderManager.getInstance().notifyListeners();
                                            try {
                                                // Force pick hands the order to pickOrder, which
                                                // removes the row itself, so the return avoids a
                                                // second removal here.
                                                if (tempRemoveOrder.getForcePickAllowed().equals("1")) {
                                                    FileLogger.logToFileOnly("TAGNotificationAct", "Force picking order " + tempRemoveOrder.getOrderId());
                                                    pickOrder(tempRemoveOrder, a_Position);
                                                    return;
                                                }
                                            } catch (Exception e) {
                                                // A null forcePickAllowed ends up here and goes on,
                                                // as an order not force-picked, to the shared
                                                // removal below, which removes it once.
                                                toggleProgressDialog(false);
                                                // A null force-pick flag lands here and goes on to
                                                // the shared removal below.
                                                e.printStackTrace();
                                                FileLogger.logToFileOnly("TAGNotificationAct", "Accept success => getForcePickAllowed check exception " + e.toString());
                                            }
                                        }
                                        // Shared removal for flow "1", reached by client types
                                        // without auto pick and by orders that were not
                                        // force-picked.
                                        removeOrder(a_Position);
                                        try {
                                            // The accepted order id is stored in
                                            // AppCommon.stringZeroF; sendOrderAccept stores it in
                                            // AppCommon.lastAcceptedOrderId instead.
                                            AppCommon.stringZeroF = tempRemoveOrder.getOrderId();

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        eventBus8.post(1);

                                    } else if (tempRemoveOrder.getFlowType().equals("3")) {
                                        tempRemoveOrder.setSyncStatus("SYNCED", i_303ErrorIndex);
                                        tempRemoveOrder.setSyncStatus("SYNCED", 1);
                                        tempRemoveOrder.setSyncStatus("NOT_SYNCED", 2);
                                        tempRemoveOrder.setSyncStatus("NOT_SYNCED", 3);
                                        // Flow "3": the accept stage and stage 1 are SYNCED,
                                        // stages 2 and 3 NOT_SYNCED, the status becomes 4 and the
                                        // note is emptied.
                                        tempRemoveOrder.setOrderStatus(String.valueOf(4));
                                        tempRemoveOrder.setNote("");
                                        AppCommon.getInstance().getOrderDbHandler().updateOrder(tempRemoveOrder);

                                        OrderManager.getInstance().setDataChanged(true);
                                        OrderManager.getInstance().notifyListeners();
                                        removeOrder(a_Position);

                                        eventBus8.post(1);
                                    }

                                    // Runs for flows "2" and "3" and for flow "1" orders that did
                                    // not return early. a_CurrentOrder decides the chilled check,
                                    // while tempRemoveOrder supplies the ids.
                                    addChilledOrder(a_CurrentOrder, tempRemoveOrder.getOrderId(), "", 2, tempRemoveOrder.getOrderCode());
                                    toggleProgressDialog(false);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            FileLogger.logToFileOnly("TAGNotificationAct", "ACCEPT response handling exception -> " + e.toString());
                            toggleProgressDialog(false);
                        }


                    } else if (output.getCode().equals("302")) {
                        showToast("" + output.getMessage());

                        // Code 302: the order goes to prepareForSync, the row is removed and 4 is
                        // posted.
                        AppCommon.getInstance().getOrderDbHandler().prepareForSync(tempRemoveOrder, "" + AppCommon.getInstance().getLastSyncTime());

                        OrderManager.getInstance().setDataChanged(true);
                        OrderManager.getInstance().notifyListeners();
                        removeOrder(a_Position);
                        eventBus8.post(4);
                    } else if (output.getCode().equalsIgnoreCase(AppCommon.forceCheckoutCode)) {
                        try {
                            FileLogger.logToFileOnly("TAGNotificationAct", "1 FORCE_CHECKOUT_PROCESS_ORDER - Starting CheckOutIntentService !!! - ");
                            // A checkout already in progress handles the order itself
                            if (!CheckOutSingleton.isRunning) {
                                FileLogger.logToFileOnly("TAGNotificationAct", "Accept FORCE_CHECKOUT_PROCESS_ORDER - deleting order id - " + tempRemoveOrder.getOrderId() + " slno - " + tempRemoveOrder.getSerialNo() + " a_Position = " + a_Position);
                                try {
                                    // A forced checkout on accept calls
                                    // deleteAllIncomingOrders(2), removes this row and empties the
                                    // shared list before starting the checkout. The reject path
                                    // deletes only the one order.
                                    AppCommon.getInstance().getOrderDbHandler().deleteAllIncomingOrders(2);
                                    OrderManager.getInstance().setDataChanged(true);
                                    OrderManager.getInstance().notifyListeners();
                                    removeOrder(a_Position);
                                    clearNotificationListOnForceCheckout(2);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    FileLogger.logToFileOnly("TAGNotificationAct", "Exception Accept FORCE_CHECKOUT_PROCESS_ORDER - deleting order id - " + tempRemoveOrder.getOrderId() + " slno - " + tempRemoveOrder.getSerialNo() + " a_Position = " + a_Position + " " + e.toString());
                                }
                                FileLogger.logToFileOnly("TAGNotificationAct", "FORCE_CHECKOUT_PROCESS_ORDER - Starting CheckOutIntentService !!! - " + output.getCode() + " " + output.getMessage());
                                AppCommon.getInstance().forceCheckoutProcessOrder(output.getCode(), NotificationActivity.this, output.getMessage(), 1);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else {
                        showToast("" + output.getMessage());
                        FileLogger.logToFileOnly("TAGNotificationAct", "OrderAccept response failure : " + output.getCode() + "->" + output.getMessage());
                    }

                    // Hides the dialog for every branch that did not return early.
                    toggleProgressDialog(false);
                } catch (Exception e) {
                    toggleProgressDialog(false);
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Cannot accept order " + e.toString(), Toast.LENGTH_SHORT).show();
                    showToast("Cannot accept order " + e.toString());
                }
            }

            // On a network failure the accept is still recorded locally, with its stage left
            // NOT_SYNCED, unless the order is a duplicate (deleted) or dynamic (reset as
            // cancelled). The server is told by SMS through SmsSender, with deviceKey as the
            // timestamp.
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                try {

                    toggleProgressDialog(false);
                    // A cancelled call only hides the dialog and logs, and the order stays in the
                    // list.
                    if (ViewUtils.isCancelled(t)) {
                        FileLogger.logToFileOnly("TAGNotificationAct", "ORDER " + tempRemoveOrder.getOrderId() + " ACCEPT cancelled -> " + t.toString());
                        return;
                    }

                    a_AcceptButton.setEnabled(true);
                    FileLogger.logToFileOnly("TAGNotificationAct", "ORDER " + tempRemoveOrder.getOrderId() + " ACCEPT FAILURE -> " + t.toString());

                    try {
                        if (checkForDuplicateOrder(tempRemoveOrder)) {
                            FileLogger.logToFileOnly("TAGNotificationAct", "ACCEPT FAILURE -> DUPLICATE ORDER FOUND - " + tempRemoveOrder.getOrderId() + " . DELETED FROM DATABASE");
                            // The duplicate row is deleted from the store and removed from the
                            // list, and nothing else happens on this path.
                            AppCommon.getInstance().getOrderDbHandler().deleteOrder(tempRemoveOrder);
                            removeOrder(a_Position);
                            toggleProgressDialog(false);
                            OrderManager.getInstance().setDataChanged(false);
                            OrderManager.getInstance().notifyListeners();
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        toggleProgressDialog(false);
                        FileLogger.logToFileOnly("TAGNotificationAct", "CheckForDuplicateOrder Handling exception -> " + e.toString());

                    }

                    try {
                        // Dynamic orders cannot be accepted offline. They are shown as cancelled,
                        // reset with initOrderStatus on a_CurrentOrder and removed.
                        if (tempRemoveOrder.getDynamicOrder() != null && !tempRemoveOrder.getDynamicOrder().isEmpty() && tempRemoveOrder.getDynamicOrder().equalsIgnoreCase("1")) {
                            FileLogger.logToFileOnly("TAGNotificationAct", "Cannot accept the order as its dynamic order - " + tempRemoveOrder.getOrderId());
                            showToast("ORDER CANCELLED");
                            // When the order database handler is null, initButtonSound is called
                            // with the stored databaseversion (default 1) before the handler is
                            // checked again. If it is still null, the order stays in the list.
                            if (AppCommon.getInstance().getOrderDbHandler() == null) {
                                if (prefs == null) {
                                    prefs = PreferenceHelper.getPreferences(getApplicationContext());
                                }
                                int DBVersion = prefs.getInt("databaseversion", 1);
                                AppCommon.getInstance().initButtonSound(NotificationActivity.this, DBVersion);
                                FileLogger.logToFileOnly("TAGNotificationAct", "Database reinitilising as its null.");
                            }
                            if (AppCommon.getInstance().getOrderDbHandler() != null) {
                                AppCommon.getInstance().getOrderDbHandler().initOrderStatus(a_CurrentOrder, "" + AppCommon.getInstance().getLastSyncTime());
                                OrderManager.getInstance().setDataChanged(true);
                                OrderManager.getInstance().notifyListeners();
                                removeOrder(a_Position);
                                eventBus8.post(4);
                                FileLogger.logToFileOnly("TAGNotificationAct", "Cannot accept the order as its dynamic order - " + tempRemoveOrder.getOrderId() + "order rejected as cancelled");
                            } else {
                                FileLogger.logToFileOnly("TAGNotificationAct", "Cannot accept the order as its dynamic order - " + tempRemoveOrder.getOrderId() + "but CommonData.getInstance().GetOrderDataBaseHandler() is null");
                            }
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        toggleProgressDialog(false);
                        FileLogger.logToFileOnly("TAGNotificationAct", "annot accept the order as its dynamic orde Handling exception -> " + e.toString());
                        return;
                    }
                    if (tempRemoveOrder.getFlowType().equals("3")) {
                        // Flow "3" orders use the reverse-accept SMS and all others the ordinary
                        // accept SMS.
                        SmsSender.getInstance(NotificationActivity.this.getApplicationContext()).sendReverseAccept(tempRemoveOrder.getOrderId(), UserSession.getInstance().getUserName(NotificationActivity.this.getApplicationContext()), deviceKey, tempRemoveOrder.getReferenceNumber());
                    } else {
                        SmsSender.getInstance(NotificationActivity.this.getApplicationContext()).sendAccept(tempRemoveOrder.getOrderId(), UserSession.getInstance().getUserName(NotificationActivity.this.getApplicationContext()), deviceKey, tempRemoveOrder.getReferenceNumber());
                    }
                    // The accept itself was not confirmed by the server, so its stage stays NOT_SYNCED
                    int flag = 0;
                    if (tempRemoveOrder != null) {
                        if (AppCommon.getInstance().getOrderDbHandler() != null) {
                            // The flow branches mirror the success path, except that stage 0 is
                            // NOT_SYNCED throughout.
                            if (tempRemoveOrder.getFlowType().equals("2")) {
                                tempRemoveOrder.setOrderStatus(String.valueOf(5));

                                tempRemoveOrder.setStatusTime(tempRemoveOrder.getOrderTime().toString());
                                tempRemoveOrder.setSyncStatus("NOT_SYNCED", flag);
                                tempRemoveOrder.setSyncStatus("SYNCED", 1);
                                tempRemoveOrder.setSyncStatus("SYNCED", 2);
                                tempRemoveOrder.setSyncStatus("NOT_SYNCED", 3);
                                String locationInfo = AppCommon.getInstance().getLatitude() + "," + AppCommon.getInstance().getLongitude();
                                tempRemoveOrder.setAcceptLocation(locationInfo);
                                tempRemoveOrder.setCurrentLocation(locationInfo);
                                AppCommon.getInstance().getOrderDbHandler().updateOrder(tempRemoveOrder);

                                OrderManager.getInstance().setDataChanged(true);
                                removeOrder(a_Position);

                                eventBus8.post(1);
                            } else if (tempRemoveOrder.getFlowType().equals("1")) {
                                tempRemoveOrder.setSyncStatus("NOT_SYNCED", flag);
                                tempRemoveOrder.setSyncStatus("NOT_SYNCED", 1);
                                tempRemoveOrder.setSyncStatus("NOT_SYNCED", 2);
                                tempRemoveOrder.setSyncStatus("NOT_SYNCED", 3);

                                if (tempRemoveOrder.getClientType().equalsIgnoreCase("1")) {
                                    try {
                                        if (tempRemoveOrder.getAutoPick().equalsIgnoreCase("1")) {
                                            FileLogger.logToFileOnly("TAGNotificationAct", "Notif Accept Failure - OrderId : " + tempRemoveOrder.getOrderId() + " , getAutoPick : " + tempRemoveOrder.getAutoPick() + " , UpdatePickStatus() called");
                                            AppCommon.getInstance().updatePickStatus(tempRemoveOrder, tempRemoveOrder.getOrderTime(), NotificationActivity.this.getApplicationContext());
                                            OrderManager.getInstance().setDataChanged(true);
                                            OrderManager.getInstance().notifyListeners();
                                            try {
                                                removeOrder(a_Position);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            eventBus8.post(2);
                                            return;
                                        }
                                        FileLogger.logToFileOnly("TAGNotificationAct", "Else - OrderId : " + tempRemoveOrder.getOrderId() + " , getAutoPick : " + tempRemoveOrder.getAutoPick());
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else if (tempRemoveOrder.getClientType().equalsIgnoreCase("2")) {
                                    try {
                                        if (tempRemoveOrder.getAutoPick().equalsIgnoreCase("1")) {
                                            FileLogger.logToFileOnly("TAGNotificationAct", "RelianceOrder - Notif Accept Failure - OrderId : " + tempRemoveOrder.getOrderId() + " , getAutoPick : " + tempRemoveOrder.getAutoPick() + " , UpdatePickStatus() called");
                                            AppCommon.getInstance().updatePickStatus(tempRemoveOrder, tempRemoveOrder.getOrderTime(), NotificationActivity.this.getApplicationContext());
                                            OrderManager.getInstance().setDataChanged(true);
                                            OrderManager.getInstance().notifyListeners();
                                            try {
                                                removeOrder(a_Position);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            eventBus8.post(2);
                                            return;
                                        }
                                        FileLogger.logToFileOnly("TAGNotificationAct", "RelianceOrder - Else - OrderId : " + tempRemoveOrder.getOrderId() + " , getAutoPick : " + tempRemoveOrder.getAutoPick());
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    AppCommon.getInstance().getOrderDbHandler().updateOrder(tempRemoveOrder);


                                    OrderManager.getInstance().setDataChanged(true);
                                    OrderManager.getInstance().notifyListeners();

                                    // In the failure path, the reach notifier starts only for
                                    // client types other than "1" and "2", with caller 2.
                                    startReachNotifier(2);
                                    try {
                                        if (tempRemoveOrder.getForcePickAllowed().equals("1")) {
                                            FileLogger.logToFileOnly("TAGNotificationAct", "Force picking order " + tempRemoveOrder.getOrderId());
                                            pickOrder(tempRemoveOrder, a_Position);
                                            return;
                                        }

                                        // Each outcome of this branch returns, including the
                                        // catch, so the row is removed once whichever way the
                                        // force-pick check goes.
                                        removeOrder(a_Position);
                                        eventBus8.post(1);
                                        return;
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        FileLogger.logToFileOnly("TAGNotificationAct", "Accept failure => getForcePickAllowed check exception " + e.toString());
                                        removeOrder(a_Position);
                                        eventBus8.post(1);
                                        return;
                                    }
                                }
                            } else if (tempRemoveOrder.getFlowType().equals("3")) {
                                tempRemoveOrder.setSyncStatus("NOT_SYNCED", flag);
                                tempRemoveOrder.setSyncStatus("SYNCED", 1);
                                tempRemoveOrder.setSyncStatus("NOT_SYNCED", 2);
                                tempRemoveOrder.setSyncStatus("NOT_SYNCED", 3);
                                // Reverse orders get status 4 and an empty note, as on success.
                                tempRemoveOrder.setOrderStatus(String.valueOf(4));
                                tempRemoveOrder.setNote("");
                                AppCommon.getInstance().getOrderDbHandler().updateOrder(tempRemoveOrder);

                                OrderManager.getInstance().setDataChanged(true);
                                OrderManager.getInstance().notifyListeners();
                                removeOrder(a_Position);

                                eventBus8.post(1);
                            }
                        }
                    }
                } catch (Exception e) {
                    // An unexpected exception re-enables accept and hides the dialog; the row
                    // stays.
                    a_AcceptButton.setEnabled(true);
                    toggleProgressDialog(false);
                    e.printStackTrace();
                }
            }
        });
    }
    String storedValue;
    String storedLabel;
    String storedMessage;
    public int counter = 0;
    String inputValue = "";
    EditText firstInput = null;
    EditText secondInput = null;
    public String selectedValue = "";
    String fixedValue;
    String fixedLabel;

    /*
     * Builds the accept request for an order, sends it, and handles the success and
     * failure responses, including duplicate, dynamic and forced-checkout cases.
     */
    public void sendOrderAccept(final int a_Position, final Order a_Order, final Button btnCommand1, final Button btnCommand2, String a_DeviceId, String a_DeviceNeeded, String a_DeviceMandatory, String a_DeviceType, String a_PartialPaymentAllowed, String a_TransactionModes, String a_PaymentConfig)
    {
		// The progress dialog is shown before the snapshot and request are built, and the
		// null-body path and every failure path hide it again.
		toggleProgressDialog(true);
		// Snapshot the static pendingOrder when the request is sent. Both callbacks use this local
		// copy, so a later reassignment of the static field does not change which order a late
		// response updates.
		final Order currentOrder2 = pendingOrder;
		// Unlike acceptOrder, the IMEI comes from getPreferenceValue, the user from getUserId, and
		// the agent id fills the slot after the accept time.
		final String deviceIMEI = AppCommon.getInstance().getPreferenceValue(getApplicationContext(), "DeviceIMEI", "NONE");
		final String timestampp = AppCommon.getInstance().getTimestamp(getApplicationContext());
		// The device and payment arguments are sent as given. The row click passes empty strings,
		// fetchOrder passes the device-check results, and the device dialog and verifySerialNumber
		// pass the values saved for the payment device.
		String jsondata = JsonRequestDataCreator.getInstance().buildOrderAcceptWithPaymentRequest(UserSession.getInstance().getUserId(getApplicationContext()), "3", a_Order.getOrderId(), AppCommon.getInstance().getLatitude(), AppCommon.getInstance().getLongitude(), a_Order.getAcceptTime(), AppCommon.getInstance().getAgentId() + "", AppCommon.getInstance().getAppVersion(getApplicationContext()), a_Order.getSequence(), deviceIMEI, a_Order.getCustomerNo(), timestampp, a_DeviceId, a_DeviceNeeded, a_DeviceMandatory, a_DeviceType, a_PartialPaymentAllowed, a_TransactionModes, a_Order.getRemarks(), a_PaymentConfig);

		if (jsondata == null)
        {
            toggleProgressDialog(false);
            Toast.makeText(getApplicationContext(), "Cannot accept order, Request data is NULL.", Toast.LENGTH_SHORT).show();
            // Tag 28 marks the null-body exit. The buttons are re-enabled here, unlike
            // acceptOrder's null-body path.
            enableButtons(btnCommand1, btnCommand2, a_Position, 28);
            return;
        }

        String genericRoad =  getResources().getString(com.pridatro.drarotro.R.string.generic_road);
        String specificRoad =  getResources().getString(com.pridatro.drarotro.R.string.specific_road);

        // The signature covers the signing key and the exact jsondata string, and that same string is
        // sent as the body. Any change to jsondata after this line would make the hash stop
        // matching the body.
        String signature = HmacSigner.getInstance().hmacSha256Hex(specificRoad, jsondata);
        String contentType = AppCommon.getInstance().getContentType();
        String acceptHeader =  AppCommon.getInstance().getAcceptHeader();
		// The user agent comes from getWebViewInfo here, where the other requests use
		// getWebviewUserAgent.
		String userAgent = AppCommon.getInstance().getWebViewInfo(this);

		final Call<String> call;
		// Sync type "3" selects the reverse endpoint, and the callbacks branch on the same field.
		if(a_Order.getSyncType().equals("3"))
		{
			call  = SafeRetrofitClient.getInstance().getApi().orderAcceptReverse(genericRoad, signature, contentType, acceptHeader,userAgent,jsondata);
			DebugLog.log("TAGNotificationAct","OrderAcceptServerCallReverse() called",2);
		}
		else
		{
			call  = SafeRetrofitClient.getInstance().getApi().orderAccept(genericRoad, signature, contentType, acceptHeader,userAgent,jsondata);
			DebugLog.log("TAGNotificationAct","OrderAcceptServerCall() called",2 );
		}

        call.enqueue ( new Callback<String> ( )
        {
		  @Override
          public void onFailure (Call<String> call, final Throwable throwable )
          {
              try
              {
                  toggleProgressDialog(false);

                  if(ViewUtils.isCancellation(throwable))
                  {
					  FileLogger.logToFileOnly("TAGNotificationAct","OrderAcceptServerCallWithEzetap cancelled "+ CertPinnedClient.useTimeout);
					  return;
				  }
				  // Every non-cancelled failure re-enables the row's buttons first with tag 31.
				  // The order may still be settled locally below.
				  enableButtons(btnCommand1, btnCommand2, a_Position, 31);
				  FileLogger.logToFileOnly("TAGNotificationAct","ORDER "+currentOrder2.getOrderId()+" ACCEPT FAILURE -> "+ throwable.toString());
				  try
				  {
					  // A duplicate local row for the same order id is deleted and its row
					  // removed, with setRefreshNeeded(false) followed by a refresh.
					  if(checkForDuplicateOrder(currentOrder2))
					  {
						  FileLogger.logToFileOnly("TAGNotificationAct","ACCEPT FAILURE -> DUPLICATE ORDER FOUND - "+ currentOrder2.getOrderId()+" . DELETED FROM DATABASE");
						  AppCommon.getInstance().getOrderDatabaseHandler().deleteOrder(currentOrder2);
						  removeOrder(a_Position);
						  toggleProgressDialog(false);
						  OrderManager.getInstance().setRefreshNeeded(false);
						  OrderManager.getInstance().refresh();
                          return;
					  }
				  }
				  catch(Exception ex)
                  {
					  ex.printStackTrace();
					  toggleProgressDialog(false);
					  enableButtons(btnCommand1, btnCommand2, a_Position, 32);
					  FileLogger.logToFileOnly("TAGNotificationAct","CheckForDuplicateOrder Handling exception -> " +  ex.toString());
				  }
				  try
				  {
					  // A dynamic order is treated as cancelled. If the database handler is null,
					  // the database is initialised with the stored databaseversion. Then
					  // a_Order's status is reset with the agent id, the row is removed and 4 is
					  // posted.
					  if(currentOrder2.getDynamicFlag() != null && !currentOrder2.getDynamicFlag().isEmpty() && currentOrder2.getDynamicFlag().equalsIgnoreCase("1"))
					  {
						  FileLogger.logToFileOnly("TAGNotificationAct","Cannot accept the order as its dynamic order - "+ currentOrder2.getOrderId());
						  showToast("ORDER CANCELLED");
						  if(AppCommon.getInstance().getOrderDatabaseHandler() == null)
						  {
							  if (prefs == null)
								  prefs = PreferenceHelper.getPreferences(getApplicationContext());

							  int dbver = prefs.getInt("databaseversion",1);
							  AppCommon.getInstance().initDatabase(NotificationActivity.this, dbver);
							  FileLogger.logToFileOnly("TAGNotificationAct","Database reinitilising as its null.");
						  }
						  if(AppCommon.getInstance().getOrderDatabaseHandler() != null)
						  {
							  AppCommon.getInstance().getOrderDatabaseHandler().initOrderStatus(a_Order, AppCommon.getInstance().getAgentId() + "");
							  OrderManager.getInstance().setRefreshNeeded(true);
							  OrderManager.getInstance().refresh();
							  removeOrder(a_Position);
							  eventBus.post(4);
							  FileLogger.logToFileOnly("TAGNotificationAct","Cannot accept the order as its dynamic order - "+ currentOrder2.getOrderId()+"order rejected as cancelled");
						  }
						  else
						  {
							  FileLogger.logToFileOnly("TAGNotificationAct","Cannot accept the order as its dynamic order - "+ currentOrder2.getOrderId()+"but CommonData.getInstance().GetOrderDataBaseHandler() is null");
						  }
						  return;
					  }
				  }
				  catch(Exception ex)
                  {
					  ex.printStackTrace();
					  toggleProgressDialog(false);
					  enableButtons(btnCommand1, btnCommand2, a_Position, 33);
					  FileLogger.logToFileOnly("TAGNotificationAct","annot accept the order as its dynamic orde Handling exception -> " +  ex.toString());
					  return;
				  }

				  // The SMS carries deviceKey, set by the row click, and the order's sequence.
				  if(currentOrder2.getSyncType().equals("3"))
                  {
					  SmsSender.getInstance( getApplicationContext()).sendReversalSms(currentOrder2.getOrderId(), (UserSession.getInstance().getUserId(getApplicationContext())), NotificationActivity.deviceKey, currentOrder2.getSequence());
				  }
				  else
                  {
					  SmsSender.getInstance( getApplicationContext()).sendOrderSms(currentOrder2.getOrderId(), (UserSession.getInstance().getUserId(getApplicationContext())), NotificationActivity.deviceKey, currentOrder2.getSequence());
				  }
                  // With no order snapshot or no database handler, the SMS is the only record of
                  // the accept.
                  if(currentOrder2 == null || AppCommon.getInstance().getOrderDatabaseHandler() == null)
                  {
                	   return;
                  }
                  // Sync type "2": status 5, stage 0 NOT_SYNCED, stages 1 and 2 SYNCED, stage 3
                  // NOT_SYNCED. The current position is stored as both location and geo-location.
                  if(currentOrder2.getSyncType().equals("2"))
                  {
                	  String location;
                	   currentOrder2.setSyncStatus(String.valueOf(5));
                	   currentOrder2.setAcceptTime(currentOrder2.getAcceptTime().toString());
                	   currentOrder2.setSyncFlag("NOT_SYNCED", 0);
                	   currentOrder2.setSyncFlag("SYNCED", 1);
                	   currentOrder2.setSyncFlag("SYNCED", 2);
                	   currentOrder2.setSyncFlag("NOT_SYNCED", 3);

                       location = "" + AppCommon.getInstance().getLatitude() + "," + AppCommon.getInstance().getLongitude();
                       currentOrder2.setLocation(location);
                       currentOrder2.setGeoLocation(location);
                      AppCommon.getInstance().getOrderDatabaseHandler().updateOrder(currentOrder2);
                      OrderManager.getInstance().setRefreshNeeded(true);
              		   removeOrder(a_Position);

              		   eventBus.post(1);
                      return;
                  }
				  else
                  {
                	  // Sync type "1": all four stages NOT_SYNCED. Payment flags "1" and "2" with
                	  // autoPick "1" mark the order picked and remove the row. Any other payment
                	  // flag writes the order, starts the reach notifier and then either
                	  // force-picks or removes the row.
                	  if(currentOrder2.getSyncType().equals("1"))
                      {
                    	  currentOrder2.setSyncFlag("NOT_SYNCED", 0);
                      currentOrder2.setSyncFlag("NOT_SYNCED", 1);
                      currentOrder2.setSyncFlag("NOT_SYNCED", 2);
                      currentOrder2.setSyncFlag("NOT_SYNCED", 3);


                      if(currentOrder2.getPaymentFlag().equalsIgnoreCase("1"))
                      {
                        try
                        {
                          if(currentOrder2.getAutoPick().equalsIgnoreCase("1")){
                            FileLogger.logToFileOnly("TAGNotificationAct","Notif Accept Failure - OrderId : " + currentOrder2.getOrderId() +" , getAutoPick : "+currentOrder2.getAutoPick() +" , UpdatePickStatus() called");
							 AppCommon.getInstance().updatePickStatus(currentOrder2, currentOrder2.getAcceptTime(), getApplicationContext());
							  OrderManager.getInstance().setRefreshNeeded(true);
							  OrderManager.getInstance().refresh();
							try{

								removeOrder(a_Position);

                            }catch (Exception e)
                            {
                              e.printStackTrace();
                            }
							eventBus.post(2);
                          }else{
							  FileLogger.logToFileOnly("TAGNotificationAct","Else - OrderId : " + currentOrder2.getOrderId() +" , getAutoPick : "+currentOrder2.getAutoPick());
                          }
                        }catch (Exception e)
                        {
                          e.printStackTrace();
                        }
                      }
                      else if(currentOrder2.getPaymentFlag().equalsIgnoreCase("2")){

                        try
                        {
                          if(currentOrder2.getAutoPick().equalsIgnoreCase("1")){
                            FileLogger.logToFileOnly("TAGNotificationAct","NorthwindOrder - Notif Accept Failure - OrderId : " + currentOrder2.getOrderId() +" , getAutoPick : "+currentOrder2.getAutoPick() +" , UpdatePickStatus() called");
							 AppCommon.getInstance().updatePickStatus(currentOrder2, currentOrder2.getAcceptTime(), getApplicationContext());
							  OrderManager.getInstance().setRefreshNeeded(true);
							  OrderManager.getInstance().refresh();
							try{

								removeOrder(a_Position);

                            }catch (Exception e)
                            {
                              e.printStackTrace();
                            }
							eventBus.post(2);
                          }else{
							  FileLogger.logToFileOnly("TAGNotificationAct","NorthwindOrder - Else - OrderId : " + currentOrder2.getOrderId() +" , getAutoPick : "+currentOrder2.getAutoPick());
                          }
                        }catch (Exception e)
                        {
                          e.printStackTrace();
                        }

                      }
                      else
                      {
						  AppCommon.getInstance().getOrderDatabaseHandler().updateOrder(currentOrder2);
						  OrderManager.getInstance().setRefreshNeeded(true);
						  OrderManager.getInstance().refresh();
                    	  startReachNotifier(2);
                          try {
                        	  // A null force-pick flag throws into the catch, which still removes
                        	  // the row and posts 1.
                        	  if(currentOrder2.getForcePickFlag().equals("1"))
                        	  {
								  FileLogger.logToFileOnly("TAGNotificationAct","Force picking order "+ currentOrder2.getOrderId());
                        		  pickOrder(currentOrder2, a_Position);
                        	  }
                        	  else
                        	  {
								   removeOrder(a_Position);
								  eventBus.post(1);
							  }

                          } catch (Exception e) {
                              e.printStackTrace();
							  FileLogger.logToFileOnly("TAGNotificationAct","Accept failure => getForcePickAllowed check exception "+ e.toString());
							    removeOrder(a_Position);
							  eventBus.post(1);
							  }
                      }

                       }
                      else if(currentOrder2.getSyncType().equals("3"))
                      {
                    	     // Sync type "3": stage 1 SYNCED, the other stages NOT_SYNCED, status
                    	     // 4 and the extra field cleared.
                    	     currentOrder2.setSyncFlag("NOT_SYNCED", 0);
                          currentOrder2.setSyncFlag("SYNCED", 1);
                          currentOrder2.setSyncFlag("NOT_SYNCED", 2);
                          currentOrder2.setSyncFlag("NOT_SYNCED", 3);
                          currentOrder2.setSyncStatus(String.valueOf(4));
                          currentOrder2.setExtra("");
                          AppCommon.getInstance().getOrderDatabaseHandler().updateOrder(currentOrder2);
                          OrderManager.getInstance().setRefreshNeeded(true);
						  OrderManager.getInstance().refresh();
                    	   removeOrder(a_Position);
                    		eventBus.post(1);
                      }
				  }

              }
                 catch ( Exception ex )
                 {
                	 // Tag 34 marks an unexpected failure inside this callback.
                	 enableButtons(btnCommand1, btnCommand2, a_Position, 34);
                	 toggleProgressDialog(false);
                     ex.printStackTrace ( );
                 }
             	}

              	@Override
              	public void onResponse(Call<String> call, Response<String> response)
              	{
              		try
              		{
						FileLogger.logToFileOnly("TAGNotificationAct","ORDER ACCEPT RESPONSE DATA -> " +  response.body());
                        String jsonReply = response.body();

                        Gson gson = new Gson ( );
                        Type responseType = new TypeToken<OrderIdResponse>(){ }.getType ( );
                        OrderIdResponse orderresp = gson.fromJson ( jsonReply, responseType );
                        // Error 305 is handled before the response field, so the order is reset as
                        // cancelled even when the server also says success.
                        if(orderresp.getError().equals("305")) {
                            showToast("ORDER CANCELLED");
                            AppCommon.getInstance().getOrderDatabaseHandler().initOrderStatus(currentOrder2, AppCommon.getInstance().getAgentId() + "");
                            OrderManager.getInstance().setRefreshNeeded(true);
                            OrderManager.getInstance().refresh();
                            removeOrder(a_Position);
                            toggleProgressDialog(false);
                            eventBus.post(4);
                            return;
                        }
                        // A null response field throws and reaches the last catch, which
                        // re-enables the buttons with tag 30.
                        if(orderresp.getResponse().equals("success"))
                        {
							try {
								// Each device and payment value is copied onto a_Order only when
								// non-empty, so a blank argument keeps the order's previous value.
								// These values reach the stored order because the row click passes
								// pendingOrder as a_Order, the same object as currentOrder2.
								if (a_DeviceNeeded != null && !a_DeviceNeeded.isEmpty()) {
									FileLogger.logToFileOnly("single order", "DeviceNeeded  = " + a_DeviceNeeded);
									a_Order.setDeviceNeeded(a_DeviceNeeded);
								}
							}
							catch (Exception ex)
							{
								ex.printStackTrace();
							}
							try {
								if (a_DeviceMandatory != null && !a_DeviceMandatory.isEmpty()) {
									a_Order.setDeviceMandatory(a_DeviceMandatory);
									FileLogger.logToFileOnly("single order", "DeviceMandatory = " + a_DeviceMandatory);
								}
							}
							catch (Exception ex)
							{
								ex.printStackTrace();
							}
							try {
								if (a_DeviceId != null && !a_DeviceId.isEmpty()) {
									a_Order.setDeviceId(a_DeviceId);
									FileLogger.logToFileOnly("single order", "a_DeviceId = " + a_DeviceId);
								}
							}
							catch (Exception ex)
							{
								ex.printStackTrace();
							}
							try {

								if (a_DeviceType != null && !a_DeviceType.isEmpty()) {
									a_Order.setDeviceType(a_DeviceType);
									FileLogger.logToFileOnly("single order", "a_DeviceType = " + a_DeviceType);
								}
							}
							catch (Exception ex)
							{
								ex.printStackTrace();
							}
							try {
								// Every successful accept resets the transaction status to "0-0",
								// whatever it was before.
								a_Order.setTransactionStatus("0-0");
								FileLogger.logToFileOnly("single order", "transactionStatus = " +a_Order.getTransactionStatus());
							}
							catch (Exception ex)
							{
								ex.printStackTrace();
							}

							try {
								if (a_PartialPaymentAllowed != null && !a_PartialPaymentAllowed.isEmpty()) {
									FileLogger.logToFileOnly("single order", "PartialPaymentAllowed  = " + a_PartialPaymentAllowed);
									a_Order.setPartialPaymentAllowed(a_PartialPaymentAllowed);
								}
							}
							catch (Exception ex)
							{
								ex.printStackTrace();
							}
							try {
								if (a_TransactionModes != null && !a_TransactionModes.isEmpty()) {
									FileLogger.logToFileOnly("single order", "TransactionModes  = " + a_TransactionModes);
									a_Order.setTransactionModes(a_TransactionModes);
								}

							}
							catch (Exception ex)
							{
								ex.printStackTrace();
							}
							try {
								if (a_PaymentConfig != null && !a_PaymentConfig.isEmpty()) {
									FileLogger.logToFileOnly("single order","Single order a_PaymentConfig  = " + a_PaymentConfig);
									a_Order.setPaymentConfig(a_PaymentConfig);
								}
							}
							catch (Exception ex)
							{
								ex.printStackTrace();
							}

							try
							{
								// Success with error 303 runs the same duplicate check as the
								// failure path. When no duplicate is found, processing continues
								// as a normal success.
								if(orderresp.getError()!= null && orderresp.getError().equals("303") && AppCommon.getInstance().getOrderDatabaseHandler()!=null)
								{
									try
									{
										FileLogger.logToFileOnly("TAGNotificationAct","ACCEPT SUCCESS WITH 303 ERROR (INVALID STATUS) -> "+ currentOrder2.getOrderId());

										if(checkForDuplicateOrder(currentOrder2))
										{
											FileLogger.logToFileOnly("TAGNotificationAct","ACCEPT SUCCESS WITH 303 ERROR (INVALID STATUS) -> DUPLICATE ORDER FOUND - "+ currentOrder2.getOrderId()+" . DELETED FROM DATABASE");

											AppCommon.getInstance().getOrderDatabaseHandler().deleteOrder(currentOrder2);
											removeOrder(a_Position);
											toggleProgressDialog(false);
											OrderManager.getInstance().setRefreshNeeded(false);
											OrderManager.getInstance().refresh();
                                            return;
										}
										else
										{
											FileLogger.logToFileOnly("TAGNotificationAct","ACCEPT SUCCESS WITH 303 ERROR (INVALID STATUS) -> DUPLICATE ORDER NOT FOUND - "+ currentOrder2.getOrderId());

											toggleProgressDialog(false);
										}
									}
									catch(Exception ex)
									{
										ex.printStackTrace();
										toggleProgressDialog(false);
										FileLogger.logToFileOnly("TAGNotificationAct","Inside success, CheckForDuplicateOrder exception -> " +  ex.toString());
									}
								}
							}
							catch(Exception ex)
							{
								ex.printStackTrace();
								FileLogger.logToFileOnly("TAGNotificationAct","ACCEPT -> 303 ERROR Handling exception -> " +  ex.toString());
								toggleProgressDialog(false);
							}

                            try
                            {
								// With no snapshot or no database handler, the dialog is hidden
								// and nothing is stored.
								if(currentOrder2 == null || AppCommon.getInstance().getOrderDatabaseHandler() == null)
								 {
									 toggleProgressDialog(false);
									 return;
								 }
                                if(currentOrder2.getSyncType().equals("2"))
                                {
                                	  String location;
                                	  // Sync type "2": status 5, stages 0 to 2 SYNCED and stage 3
                                	  // NOT_SYNCED, with the position stored in both location
                                	  // fields. The row is then removed and 1 posted.
                                	  currentOrder2.setSyncStatus(String.valueOf(5));
                                	 currentOrder2.setAcceptTime(currentOrder2.getAcceptTime());
                                	 currentOrder2.setSyncFlag("SYNCED", 0);
                                     currentOrder2.setSyncFlag("SYNCED", 1);
                                     currentOrder2.setSyncFlag("SYNCED", 2);
                                     currentOrder2.setSyncFlag("NOT_SYNCED", 3);
                                     location = AppCommon.getInstance().getLatitude() + "," + AppCommon.getInstance().getLongitude();
                                     currentOrder2.setLocation(location);
                                     currentOrder2.setGeoLocation(location);
                                     AppCommon.getInstance().getOrderDatabaseHandler().updateOrder(currentOrder2);
                                     OrderManager.getInstance().setRefreshNeeded(true);
                                     	removeOrder(a_Position);
                                     toggleProgressDialog(false);
                               		eventBus.post(1);
                                }
								else if (currentOrder2.getSyncType().equals("1"))
								{
									// Sync type "1": stage 0 SYNCED and the rest NOT_SYNCED. The
									// reach notifier starts before the payment-flag branches.
									currentOrder2.setSyncFlag("SYNCED", 0);
									currentOrder2.setSyncFlag("NOT_SYNCED", 1);
									currentOrder2.setSyncFlag("NOT_SYNCED", 2);
									currentOrder2.setSyncFlag("NOT_SYNCED", 3);
									startReachNotifier(1);
									 // Payment flags "1" and "2" with autoPick "1" mark the order
									 // picked and return. Without auto pick, the order is written
									 // and falls through to the shared removal.
									 if(currentOrder2.getPaymentFlag().equalsIgnoreCase("1"))
									 {
										 try {
											 if (currentOrder2.getAutoPick().equalsIgnoreCase("1")) {
												 FileLogger.logToFileOnly("TAGNotificationAct","OrderId : " + currentOrder2.getOrderId() + " , getAutoPick : " + currentOrder2.getAutoPick() + " , UpdatePickStatus() called");
												 AppCommon.getInstance().updatePickStatus(currentOrder2, currentOrder2.getAcceptTime(), getApplicationContext());
												 OrderManager.getInstance().setRefreshNeeded(true);
												 OrderManager.getInstance().refresh();

												 try {
													 removeOrder(a_Position);

												 } catch (Exception e) {
													 e.printStackTrace();
												 }
												 eventBus.post(2);
												 return;
											 } else {
												 FileLogger.logToFileOnly("TAGNotificationAct","Else - OrderId : " + currentOrder2.getOrderId() + " , getAutoPick : " + currentOrder2.getAutoPick());
												 AppCommon.getInstance().getOrderDatabaseHandler().updateOrder(currentOrder2);
												 OrderManager.getInstance().setRefreshNeeded(true);
												 OrderManager.getInstance().refresh();
											 }
										 } catch (Exception e) {
											 e.printStackTrace();
										 }
									 }
                             		else if(currentOrder2.getPaymentFlag().equalsIgnoreCase("2"))
                                     {
										 try {
											 if (currentOrder2.getAutoPick().equalsIgnoreCase("1")) {
												 FileLogger.logToFileOnly("TAGNotificationAct","NorthwindOrder - OrderId : " + currentOrder2.getOrderId() + " , getAutoPick : " + currentOrder2.getAutoPick() + " , UpdatePickStatus() called");
												 AppCommon.getInstance().updatePickStatus(currentOrder2, currentOrder2.getAcceptTime(), getApplicationContext());
												 OrderManager.getInstance().setRefreshNeeded(true);
												 OrderManager.getInstance().refresh();

												 try {
													 removeOrder(a_Position);

												 } catch (Exception e) {
													 e.printStackTrace();
												 }
												 eventBus.post(2);
												 return;
											 } else {
												 FileLogger.logToFileOnly("TAGNotificationAct","NorthwindOrder - Else - OrderId : " + currentOrder2.getOrderId() + " , getAutoPick : " + currentOrder2.getAutoPick());
												 AppCommon.getInstance().getOrderDatabaseHandler().updateOrder(currentOrder2);
												 OrderManager.getInstance().setRefreshNeeded(true);
												 OrderManager.getInstance().refresh();
											 }
										 } catch (Exception e) {
											 e.printStackTrace();
										 }
                                     }
                                     else
                                     {
										 AppCommon.getInstance().getOrderDatabaseHandler().updateOrder(currentOrder2);
										 OrderManager.getInstance().setRefreshNeeded(true);
										 OrderManager.getInstance().refresh();
										 try {
											 // A force-pick flag of "1" passes the order to
											 // pickOrder, which removes the row. A null flag
											 // throws, hides the dialog and falls through to the
											 // shared removal.
											 if(currentOrder2.getForcePickFlag().equals("1"))
											 {
											 	 FileLogger.logToFileOnly("TAGNotificationAct","Force picking order "+ currentOrder2.getOrderId());
								      			 pickOrder(currentOrder2, a_Position);
								      			 return;
											 }

										 } catch (Exception e) {
								    	  toggleProgressDialog(false);
								    	  e.printStackTrace();
										  FileLogger.logToFileOnly("TAGNotificationAct","Accept success => getForcePickAllowed check exception "+ e.toString());
									 	 }
                                     }

									// Shared removal for sync type "1" orders that were not handed
									// to pickOrder.
									removeOrder(a_Position);

                                   	try
									{
										AppCommon.lastAcceptedOrderId = currentOrder2.getOrderId();
									}
									catch (Exception ex)
									{
										ex.printStackTrace();
									}
									eventBus.post(1);
                            	}
								else if(currentOrder2.getSyncType().equals("3"))
								{
									// Sync type "3": stages 0 and 1 SYNCED, stages 2 and 3
									// NOT_SYNCED, status 4 and the extra field emptied.
									currentOrder2.setSyncFlag("SYNCED", 0);
									currentOrder2.setSyncFlag("SYNCED", 1);
									currentOrder2.setSyncFlag("NOT_SYNCED", 2);
									currentOrder2.setSyncFlag("NOT_SYNCED", 3);
									currentOrder2.setSyncStatus(String.valueOf(4));
									currentOrder2.setExtra("");
									AppCommon.getInstance().getOrderDatabaseHandler().updateOrder(currentOrder2);
									OrderManager.getInstance().setRefreshNeeded(true);
									OrderManager.getInstance().refresh();
									removeOrder(a_Position);
									eventBus.post(1);
								}

								// The remarks value fills the client id slot, and caller tag 3
								// marks this path in the log.
								addChilledOrder(currentOrder2,currentOrder2.getOrderId(),"",3,currentOrder2.getRemarks());
								toggleProgressDialog(false);
                            }
                            catch ( Exception ex )
                            {
                                ex.printStackTrace ( );
								FileLogger.logToFileOnly("TAGNotificationAct","ACCEPT response handling exception -> " +  ex.toString());
								toggleProgressDialog(false);
                            }
						}
						else
						{
                            // Any non-success response re-enables the buttons first, with tag 29,
                            // before the error code picks the follow-up.
                            enableButtons(btnCommand1, btnCommand2, a_Position, 29);
                            if (orderresp.getError().equals("302")) {

                                showToast("" + orderresp.getErrorDesc());
                                AppCommon.getInstance().getOrderDatabaseHandler().prepareForSync(currentOrder2,AppCommon.getInstance().getAgentId() + "");
                                OrderManager.getInstance().setRefreshNeeded(true);
								OrderManager.getInstance().refresh();
                                removeOrder(a_Position);
                                eventBus.post(4);
                            }
                            else if(orderresp.getError().equalsIgnoreCase(AppCommon.forceCheckoutCode)) {

                                try {
                                    FileLogger.logToFileOnly("TAGNotificationAct","1 FORCE_CHECKOUT_PROCESS_ORDER - Starting CheckOutIntentService !!! - ");

                                    // With a checkout already running, nothing is deleted and only
                                    // the dialog is hidden.
                                    if(CheckOutSingleton.isRunning){
                                        toggleProgressDialog(false);
                                        return;
                                    }

                                    try {
                                        FileLogger.logToFileOnly("TAGNotificationAct","Accept FORCE_CHECKOUT_PROCESS_ORDER - deleting order id - " + currentOrder2.getOrderId() + " slno - " + currentOrder2.getSlNo() + " a_Position = "+a_Position);
                                        // All incoming orders are deleted, the row is removed and
                                        // the shared list emptied before the forced checkout
                                        // starts. The checkout sits in its own try, so it still
                                        // runs if the deletion fails.
                                        AppCommon.getInstance().getOrderDatabaseHandler().deleteAllIncomingOrders(2);
                                        OrderManager.getInstance().setRefreshNeeded(true);
										OrderManager.getInstance().refresh();
                                        removeOrder(a_Position);
                                        clearNotificationListOnForceCheckout(2);
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                        FileLogger.logToFileOnly("TAGNotificationAct","Exception Accept FORCE_CHECKOUT_PROCESS_ORDER - deleting order id - " + currentOrder2.getOrderId() + " slno - " + currentOrder2.getSlNo() + " a_Position = "+a_Position + " "+ex.toString());
                                    }
                                    try {
                                        FileLogger.logToFileOnly("TAGNotificationAct","FORCE_CHECKOUT_PROCESS_ORDER - Starting CheckOutIntentService !!! - " + orderresp.getError() + " " + orderresp.getErrorDesc());
                                        AppCommon.getInstance().forceCheckoutProcessOrder(orderresp.getError(), NotificationActivity.this, orderresp.getErrorDesc(), 1);
                                    }catch (Exception ee){
                                        ee.printStackTrace();
                                    }


                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                            else {
                                showToast("" + orderresp.getErrorDesc());
                                FileLogger.logToFileOnly("TAGNotificationAct","OrderAccept response failure : " + orderresp.getError() + "->" +orderresp.getErrorDesc());
                            }
						}
						toggleProgressDialog(false);
					}
					catch(Exception ex)
					{
						toggleProgressDialog(false);
						enableButtons(btnCommand1, btnCommand2, a_Position, 30);
						ex.printStackTrace();
						Toast.makeText(getApplicationContext(), "Cannot accept order " + ex.toString(), Toast.LENGTH_SHORT).show();
						showToast("Cannot accept order " + ex.toString());
					}
              	}

     });
		}
    String TAG;

    public static Order a_CurrentOrder = null;

    ImageView a_ImageView;
    public int a_Position = 0;
    BroadcastReceiver a_BroadcastReceiver;
    public static boolean a_PullingOrder = false;
    /**
     * Both cancel handlers of the reject dialog set this to null.
     */
    EmptyAdapter a_ListViewAdapter;
    String a_OrderId;
    /**
     * Reject reasons loaded for the current reject dialog. The item click reads the id at the same
     * index the adapter showed.
     */
    public ArrayList<LinkedHashMap<String, String>> a_HashMapArrayList = new ArrayList<>();
    EventBus a_EventBus = EventBus.getDefault();

    EditText filterEditText = null;
    EditText reasonEditText = null;
    public String reason = "";
    public String filterString = "";

    String a_CurrentOrderStage;


    /**
     * Sends a reject request for the order in selectedOrder and updates the local store from the
     * outcome. _position indexes notificationList2 and is handed to removeOrder once the order is
     * settled. The progress dialog is shown here and every callback path hides it again.
     */
    public void rejectOrder(final int _position, String reason) {


        toggleProgressDialog(true);

        try {
            // Clears the item's in-progress flag, as the dialog's buttons do. A bad index is only
            // logged, and the request still goes out.
            notificationList2.get(_position).setEnabled(false);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Snapshot the shared static order so the async callbacks below act on the order being
        // rejected now, even if selectedOrder is reassigned before the response arrives.
        final Order a_OrderCopy = selectedOrder;


        String deviceIMEI = AppCommon.getInstance().readStringOrImei(getApplicationContext(), "DeviceIMEI", "NONE");
        String sessionId = AppCommon.getInstance().loadSessionId(getApplicationContext());

        // Status "8" matches what the reject click sets on the order. reason is the id taken from
        // the reason list, or AppCommon.defaultRejectReason for partner orders. deviceKey, set to
        // the last sync time by the click, is the reject timestamp.
        String data = JsonRequestDataCreator.getInstance().buildOrderRejectRequest(UserSession.getInstance().getUserName(getApplicationContext()),
                String.valueOf(8), a_OrderCopy.getOrderId(), reason, AppCommon.getInstance().getLatitude(),
                AppCommon.getInstance().getLongitude(), deviceKey, a_OrderCopy.getOrderType(),
                AppCommon.getInstance().getAppVersion(getApplicationContext()),"",deviceIMEI,""+ a_OrderCopy.getRank(),
                a_OrderCopy.getUnitCode(),"","","","","0",sessionId,"",a_OrderCopy.getPhoneNumber(),"0");


        // A null body hides the dialog and toasts. The item flag cleared above stays cleared.
        if (data == null) {
            toggleProgressDialog(false);
            Toast.makeText(getApplicationContext(), "Cannot reject order, Request data is NULL.", Toast.LENGTH_SHORT).show();
            return;
        }

        String genericRoad = getResources().getString(R.string.generic_road);
        String specificRoad = getResources().getString(R.string.specific_road);
        // The signature covers both the signing key and the exact body. Any change to data
        // after this line would make them disagree.
        String signature = HmacSigner.getInstance().hmacSha256Hex(specificRoad, data);
        String contentType = AppCommon.getInstance().getContentType();
        final String accept = AppCommon.getInstance().getAcceptHeader();
        String agent = AppCommon.getInstance().getWebviewUserAgent(this);
        retrofit2.Call<String> call;
        // Source "3" goes to the trip reject endpoint and any other source to the bill one. The
        // SMS fallback branches on the same field.
        if (a_OrderCopy.getSource().equals("3")) {
            call = SafeRetrofitClient.getInstance().getApi().rejectTrip(genericRoad,signature,contentType,accept,agent,data);

        } else {
            call = SafeRetrofitClient.getInstance().getApi().rejectBill(genericRoad,signature,contentType,accept,agent,data);

        }
        call.enqueue(new Callback<String>() {
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                try {
                    toggleProgressDialog(false);
                    // A cancelled request stops here with nothing stored.
                    if (ViewUtils.isRequestCancelled(t)) {
                        FileLogger.logToFileOnly("TAGNotificationAct", "OrderRejectServerCall cancelled " + CertPinnedClient.useTimeout);
                        return;
                    }
                    DebugLog.log("TAGNotificationAct", "OrderRejectServerCall onFailure" + t.toString(), 2);
                    FileLogger.logMessage("ORDER REJECT FAILURE -> " + t.toString());

                    try {
                        if (a_OrderCopy != null) {
                            // A dynamic order cannot be rejected offline. It is shown as cancelled
                            // and reset with initOrderStatus, as the accept paths do.
                            if (a_OrderCopy.getDynamicFlag() != null && !a_OrderCopy.getDynamicFlag().isEmpty()
                                    && a_OrderCopy.getDynamicFlag().equalsIgnoreCase("1")) {


                                FileLogger.logToFileOnly("TAGNotificationAct", "Cannot reject the order as its dynamic order - " + a_OrderCopy.getOrderId());
                                showToast("ORDER CANCELLED");
                                if (AppCommon.getInstance().getOrderDbHandler() == null) {
                                    if (prefs == null)
                                        prefs = PreferenceHelper.getPreferences(getApplicationContext());
                                    int tempDbVersioncode = prefs.getInt("databaseversion", 1);
                                    AppCommon.getInstance().initButtonSound(NotificationActivity.this, tempDbVersioncode);
                                    FileLogger.logToFileOnly("TAGNotificationAct", "-Database reinitilising as its null.");
                                }
                                if (AppCommon.getInstance().getOrderDbHandler() != null) {
                                    AppCommon.getInstance().getOrderDbHandler().initOrderStatus(a_OrderCopy, "" + AppCommon.getInstance().getLastSyncTime());
                                    OrderManager.getInstance().setRefreshFlag(true);
                                    OrderManager.getInstance().refreshOrders();


                                    removeOrder(_position);
                                    a_EventBus.post(4);//send the order updated response


                                    FileLogger.logToFileOnly("TAGNotificationAct", "Cannot reject the order as its dynamic order - " + a_OrderCopy.getOrderId() + "order rejected as cancelled");

                                } else {
                                    FileLogger.logToFileOnly("TAGNotificationAct", "Cannot reject the order as its dynamic order - " + a_OrderCopy.getOrderId() + "but CommonData.getInstance().GetOrderDataBaseHandler() is null");
                                }

                                return;

                            }

                        } else {
                            FileLogger.logToFileOnly("TAGNotificationAct", "Cannot reject the order as selectedOrder is null");
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        toggleProgressDialog(false);
                        FileLogger.logToFileOnly("TAGNotificationAct", "annot reject the order as its dynamic orde Handling exception -> " + ex.toString());
                        return;
                    }

                    // Otherwise the reject is recorded locally: the SMS is sent, stage 4 is set
                    // NOT_SYNCED with the reason, the order is written and the row removed.
                    if (a_OrderCopy != null) {
                        if (a_OrderCopy.getSource().equals("3")) {
                            SmsSender.getInstance(getApplicationContext()).sendRejectSms(a_OrderCopy.getOrderId(), UserSession.getInstance().getUserName(getApplicationContext()), deviceKey, reason);

                        } else {
                            SmsSender.getInstance(getApplicationContext()).sendRejectSmsAlt(a_OrderCopy.getOrderId(), UserSession.getInstance().getUserName(getApplicationContext()), deviceKey, reason);

                        }
                        if (AppCommon.getInstance().getOrderDbHandler() != null) {
                            // Stage 4 is the reject stage; the success path below sets it SYNCED.
                            a_OrderCopy.setSyncStatus("NOT_SYNCED", 4);
                            a_OrderCopy.setRejectReason(reason);
                            AppCommon.getInstance().getOrderDbHandler().updateOrder(a_OrderCopy);

                            OrderManager.getInstance().refreshOrders();


                            removeOrder(_position);
                            a_EventBus.post(4);//send the order updated response
                        }


                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    DebugLog.log("TAGNotificationAct", "OrderReject Got Response : " + response.body(), 2);
                    FileLogger.logMessage("ORDER REJECT RESPONSE DATA -> " + response.body());

                    Gson gson = new Gson();
                    Type listType = new TypeToken<OrderRejectResponse>() {
                    }.getType();
                    // An unparseable body, or a null code, throws to the final catch, which hides
                    // the dialog and shows the parse error.
                    OrderRejectResponse responseData = gson.fromJson(response.body(), listType);
                    DebugLog.log("TAGNotificationAct", "REJECT responseData : " + responseData.getStatus() + ", error " + responseData.getCode() + ", desc " + responseData.getMessage(), 2);


                    // Code 305 is checked before the status, as in the accept callbacks.
                    if (responseData.getCode().equals("305")) {
                        toggleProgressDialog(false);
                        showToast("ORDER CANCELLED");
                        AppCommon.getInstance().getOrderDbHandler().initOrderStatus(a_OrderCopy, "" + AppCommon.getInstance().getLastSyncTime());

                        OrderManager.getInstance().setRefreshFlag(true);
                        OrderManager.getInstance().refreshOrders();

                        removeOrder(_position);
                        a_EventBus.post(4);//send the order updated response
                        return;
                    }

                    if (responseData.getStatus().equals("success")) {

                        FileLogger.logToFileOnly("TAGNotificationAct", "OrderRejectServerCall onResponse : " + responseData.getStatus());

                        if (a_OrderCopy != null) {
                            if (AppCommon.getInstance().getOrderDbHandler() != null) {
                                // On success the reject stage becomes SYNCED and the order keeps
                                // deviceKey and the reason. Without a database handler, the row is
                                // left in place.
                                a_OrderCopy.setSyncStatus("SYNCED", 4);
                                a_OrderCopy.setDeviceKey(deviceKey);
                                a_OrderCopy.setRejectReason(reason);
                                AppCommon.getInstance().getOrderDbHandler().updateOrder(a_OrderCopy);
                                OrderManager.getInstance().refreshOrders();


                                removeOrder(_position);
                                a_EventBus.post(4);//send the order updated response


                            }


                        }

                    } else if (responseData.getCode().equals("302")) {//hold the order

                        showToast("" + responseData.getMessage());

                        // Code 302 hands the order to prepareForSync, removes the row and posts 4,
                        // as accept does.
                        AppCommon.getInstance().getOrderDbHandler().prepareForSync(a_OrderCopy, "" + AppCommon.getInstance().getLastSyncTime());

                        OrderManager.getInstance().setRefreshFlag(true);
                        OrderManager.getInstance().refreshOrders();

                        removeOrder(_position);
                        a_EventBus.post(4);//send the order updated response
                    } else if (responseData.getCode().equalsIgnoreCase(AppCommon.statusCode310)) {

                        try {
                            // A running checkout skips this block entirely. Otherwise only this
                            // order is deleted, its row removed, the shared list emptied with
                            // caller 1, and the forced checkout started.
                            if (!CheckOutSingleton.isRunning) {
                                FileLogger.logToFileOnly("TAGNotificationAct", "1 OrderRejected FORCE_CHECKOUT_PROCESS_ORDER - Starting CheckOutIntentService !!! - "
                                        + responseData.getCode() + " " + responseData.getMessage());
                                try {
                                    FileLogger.logToFileOnly("TAGNotificationAct", "REJECT FORCE_CHECKOUT_PROCESS_ORDER - deleting order id - " + a_OrderCopy.getOrderId() +
                                            " slno - " + a_OrderCopy.getSerialNumber() + " a_Position = " + _position);

                                    AppCommon.getInstance().getOrderDbHandler().deleteOrder(a_OrderCopy);
                                    OrderManager.getInstance().setRefreshFlag(true);
                                    OrderManager.getInstance().refreshOrders();


                                    removeOrder(_position);

                                    clearNotificationListOnForceCheckout(1);

                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                    FileLogger.logToFileOnly("TAGNotificationAct", "Exception REJECT FORCE_CHECKOUT_PROCESS_ORDER - deleting order id - " + a_OrderCopy.getOrderId() +
                                            " slno - " + a_OrderCopy.getSerialNumber() + " a_Position = " + _position + " " + ex.toString());
                                }
                                AppCommon.getInstance().forceCheckoutProcessOrder(responseData.getCode(), NotificationActivity.this, responseData.getMessage(), 1);
                            }
                        }catch (Exception ex){ex.printStackTrace();}
                    } else {

                        showToast("" + responseData.getMessage());
                        FileLogger.logToFileOnly("TAGNotificationAct", "OrderAccept response failure : " + responseData.getCode() + "->" + responseData.getMessage());
                    }

                    toggleProgressDialog(false);

                } catch (Exception ex) {
                    toggleProgressDialog(false);
                    ex.printStackTrace();
                    DebugLog.log("TAGNotificationAct", "", 2);
                    showToast("response parsing error : " + ex.toString());
                }
            }
        });
    }


    /**
     * Opens the reason dialog for a reject click. Partner orders (category "2") get a yes/no
     * confirmation that sends AppCommon.defaultRejectReason. Other orders get a list of reasons
     * keyed by the order's phone number. Both close paths clear the enabled flag on every item,
     * re-enable a_AcceptBtn and hide the progress dialog.
     */
    public void showRejectDialog(final int _position, final Order _provideItem, final Button a_AcceptBtn, final Button a_RejectBtn) {

        boolean isPartnerOrder = false;
        boolean isTrip = false;
        try {
            if (_provideItem.getOrderCategory().equalsIgnoreCase("2")){
                // isTrip is consulted only for partner orders. A null partner flag throws here and
                // is printed before isPartnerOrder is set, so the ordinary reason list shows
                // instead.
                isTrip = _provideItem.getPartnerFlag().equalsIgnoreCase("1");
                FileLogger.logToFileOnly("TAGNotificationAct", "NotificationActivity - cancel reject dialog is Partner Order.");
                isPartnerOrder = true;
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }

        try {
            // The row click passes its reject button as a_AcceptBtn and its accept button as
            // a_RejectBtn. This line therefore re-enables the row's accept button, and the
            // a_AcceptBtn calls below re-enable its reject button.
            a_RejectBtn.setEnabled(true);

            View headerView = (View) getLayoutInflater().inflate(R.layout.dialogheaderlayout, null);
            TextView a_HeaderText = (TextView) headerView.findViewById(R.id.headertext);
            AppCommon.applyRegularFontToTextView(NotificationActivity.this, a_HeaderText);
            a_HeaderText.setText("REASON");
            a_HeaderText.setTextSize(20);


            AlertDialog.Builder builder = new AlertDialog.Builder(NotificationActivity.this);
            View a_DialogView = (View) getLayoutInflater().inflate(R.layout.reasonsdialoglistview, null);

            final ListView a_ListView = (ListView) a_DialogView.findViewById(R.id.dialoglist);
            final TextView a_Title = (TextView) a_DialogView.findViewById(R.id.title);
            AppCommon.applyBoldFontToTextView(NotificationActivity.this, a_Title);

            try{
                LinearLayout rejectOptionButton = (LinearLayout) a_DialogView.findViewById(R.id.rejectionoptionbutton);
                if(rejectOptionButton != null)rejectOptionButton.setVisibility(View.GONE);
            }catch (Exception ex){ex.printStackTrace();}

            AppCommon.applyBoldFontToTextView(NotificationActivity.this, a_HeaderText);

            Button a_CancelBtn = (Button) a_DialogView.findViewById(R.id.cancelbutton);
            AppCommon.applyBoldFontToButton(NotificationActivity.this, a_CancelBtn);

            // The builder only creates the dialog. The title and view are set on the dialog
            // itself, which is non-cancelable, so one of its buttons must close it.
            final AlertDialog dialog = builder.create();
            dialog.setCancelable(false);
            dialog.setCustomTitle(headerView);
            dialog.setView(a_DialogView);
            dialog.show();

            RelativeLayout contentRil = (RelativeLayout) a_DialogView.findViewById(R.id.contentril);
            LinearLayout oldbtnlay = (LinearLayout) a_DialogView.findViewById(R.id.btnlay);
            RelativeLayout rejectPartnerLayout = (RelativeLayout) a_DialogView.findViewById(R.id.rejectRelianceLayout);
            TextView partnerMsgText = (TextView) a_DialogView.findViewById(R.id.msgtext);
            Button rejectbutton = (Button) a_DialogView.findViewById(R.id.rejectbutton);
            Button closebutton = (Button) a_DialogView.findViewById(R.id.closebutton);

            if(isPartnerOrder) {

                contentRil.setVisibility(View.GONE);
                oldbtnlay.setVisibility(View.GONE);
                rejectPartnerLayout.setVisibility(View.VISIBLE);
                a_HeaderText.setText("REJECT");
                AppCommon.applyRegularFontToTextView(NotificationActivity.this, partnerMsgText);
                // The bill number is shown first and is replaced by the trip number when the
                // partner flag is "1".
                partnerMsgText.setText("Are you sure want to reject Bill No - " + _provideItem.getBillNumber() + " ?");
                if (isTrip){
                    partnerMsgText.setText("Are you sure want to reject Trip No - " + _provideItem.getTripNumber() + " ?");

                }
                rejectbutton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            dialog.dismiss();
                            a_AcceptBtn.setEnabled(true);
                            String reason = AppCommon.defaultRejectReason;
                            rejectOrder(_position, reason);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            a_AcceptBtn.setEnabled(true);
                        }

                    }
                });
                // The close button resets every item, not just this one, so no other offer stays
                // marked as in progress.
                closebutton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        try {

                            try {
                                // Clears the in-progress flag of every item in the shared list,
                                // not only this order's item.
                                if (notificationList2 != null && notificationList2.size() > 0) {
                                    for (int index = 0; index < notificationList2.size(); index++) {

                                        notificationList2.get(index).setEnabled(false);

                                        FileLogger.logToFileOnly("TAGNotificationAct","NotificationActivity - reject dialog, cancel btn click - position "+index+" button enabled..");
                                    }
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();

                                FileLogger.logToFileOnly("TAGNotificationAct","NotificationActivity - cancel reject dialog click exception : "+ex.toString());
                            }

                        } finally {
                            a_AcceptBtn.setEnabled(true);
                            if (dialog != null)
                                dialog.dismiss();

                            toggleProgressDialog(false);
                            a_ListViewAdapter = null;
                            a_ListView.setAdapter(null);
                        }
                    }
                });


            }else{
                // Ordinary orders show the reason list and the older button row, and hide the
                // partner confirmation.
                contentRil.setVisibility(View.VISIBLE);
                oldbtnlay.setVisibility(View.VISIBLE);
                rejectPartnerLayout.setVisibility(View.GONE);

            }



            a_CancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    try {

                        try {
                            if (notificationList2 != null && notificationList2.size() > 0) {
                                for (int index = 0; index < notificationList2.size(); index++) {

                                    notificationList2.get(index).setEnabled(false);

                                    FileLogger.logToFileOnly("TAGNotificationAct","NotificationActivity - reject dialog, cancel btn click - position "+index+" button enabled..");
                                }
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();

                            FileLogger.logToFileOnly("TAGNotificationAct","NotificationActivity - cancel reject dialog click exception : "+ex.toString());
                        }

                    } finally {
                        a_AcceptBtn.setEnabled(true);
                        if (dialog != null)
                            dialog.dismiss();

                        toggleProgressDialog(false);
                        a_ListViewAdapter = null;
                        a_ListView.setAdapter(null);
                    }
                }
            });

            // Reasons are looked up by the order's phone number with mode 1. When that yields
            // nothing, the cached rejection list is loaded and the lookup repeated with mode 2.
            a_HashMapArrayList = AcceptRejections.getInstance().getRejectionList(_provideItem.getPhoneNumber(),1);

            if(a_HashMapArrayList == null || a_HashMapArrayList.size() == 0){
                RejectionListManager.getInstance().loadCachedRejections(getApplicationContext());
                a_HashMapArrayList = AcceptRejections.getInstance().getRejectionList(_provideItem.getPhoneNumber(),2);

                DebugLog.log("Reject","After refilling size : "+_provideItem.getPhoneNumber()+" selected order "+_provideItem.getOrderId(), 2);
            }

            // The adapter holds only the reason texts, in list order, so adapter position n
            // matches a_HashMapArrayList entry n.
            final ArrayAdapter<String> adapter = new ArrayAdapter<>(NotificationActivity.this, android.R.layout.simple_list_item_1);
            if (a_HashMapArrayList != null) {
                for (int i = 0; i < a_HashMapArrayList.size(); i++) {

                    String id = a_HashMapArrayList.get(i).get("id");
                    String reason = a_HashMapArrayList.get(i).get("reason");

                    adapter.add(reason);

                }
            }

            a_ListView.setAdapter(adapter);

            a_ListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, final View view,
                                        int position, long id) {

                    try {

                        final String item = adapter.getItem(position);

                        // The loop confirms the clicked text exists, then sends the id at the
                        // clicked position, not at m. Example: with reasons
                        // [{4,"Far"},{9,"Busy"}], a click on row 1 finds "Busy" at m 1 and sends
                        // 9. If both rows read "Busy", a click on row 1 matches at m 0 but still
                        // sends row 1's id.
                        for (int m = 0; m < a_HashMapArrayList.size(); m++) {

                            String id2 = a_HashMapArrayList.get(m).get("id");
                            String reason = a_HashMapArrayList.get(m).get("reason");
                            DebugLog.log("TAGNotificationAct", "id: " + id2 + ", reason: " + reason, 2);

                            if (reason.equals(item)) {

                                dialog.dismiss();
                                a_AcceptBtn.setEnabled(true);
                                rejectOrder(_position, a_HashMapArrayList.get(position).get("id"));

                                break;
                            }


                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();

                        a_AcceptBtn.setEnabled(true);
                    }
                }

            });


            // When the theme has a platform title divider, it is hidden here; the other dialogs in
            // this class tint it white instead.
            int dividerId = dialog.getContext().getResources().getIdentifier("android:id/titleDivider", null, null);
            View divider = dialog.findViewById(dividerId);
            if (divider != null)
                divider.setVisibility(View.GONE);
        }
        catch (Exception ex){ex.printStackTrace();}
    }

    /**
     * This activity shows incoming order request.
     */


    public void removeOrder(int position) {

        // Removes the row at position from the shared list and rebuilds the adapter. When no
        // offers remain, it also stops OrderNotificationService and the ringer and closes the
        // screen. Example: with two offers, removing index 0 leaves one and the screen stays;
        // removing the last one leaves zero and the screen finishes. An index outside the list
        // throws at remove, is logged, and nothing else changes.
        try {
            FileLogger.logToFileOnly("TAGNotificationAct", "Manual accept / Manual Reject  - RemoveFromList() : " + position);

            notificationList2.remove(position);

            // refreshNotifications builds a new adapter, and that adapter's constructor assigns
            // the intent field, so intent is set before stopService uses it below.
            refreshNotifications();

            notificationCount = notificationList2.size();

            if(notificationList2.size()==0)
            {
                FileLogger.logToFileOnly("TAGNotificationAct","20 stop service--------");
                getApplicationContext().stopService(intent);

                AppCommon.getInstance().stopRinger();

                // When this screen is the only activity in its task, RiderMainActivity is started
                // first so finishing does not leave the task empty. Otherwise the activity below
                // becomes visible.
                if(isLastActivity()) {
                    Intent rmiIntent = new Intent(NotificationActivity.this, RiderMainActivity.class);
                    rmiIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(rmiIntent);
                    FileLogger.logToFileOnly("TAGNotificationAct", "NotificationActivity finish() 2");
                    NotificationActivity.this.finish();
                    overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
                }
                else {
                    FileLogger.logToFileOnly("TAGNotificationAct", "NotificationActivity finish() 3");
                    NotificationActivity.this.finish();
                    FileLogger.logToFileOnly("TAGNotificationAct", "pass 1");
                    overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
                    FileLogger.logToFileOnly("TAGNotificationAct", "pass 2");

                }

            }


        } catch (Exception e) {
            FileLogger.logToFileOnly("TAGNotificationAct", "Exception RemoveFromList : " + e.toString());
            e.printStackTrace();
        }

    }


    /**
     * Removes every row whose order runsheet number equals a_GroupId, walking from the end so a
     * removal never shifts rows not yet visited. Example: rows [G, X, G] with group G: index 2 is
     * removed, index 1 kept and index 0 removed, leaving [X]. A null or empty id removes nothing.
     * acceptReceiver calls this once the order-creation service reports the group done.
     */
    public void removeOrdersByGroupId(String a_GroupId) {

        try {
            FileLogger.logToFileOnly("TAGNotificationAct", "RemoveFromListWithGroupId - RemoveFromList() : " + a_GroupId);

            for (int i = notificationList2.size()-1; i >=0; i--) {

                LinkedHashMap<String, String> details = notificationList2.get(i).getDetails();

                // Each row's details are turned into an Order only to read its runsheet number.
                Order order = new Order(details,getApplicationContext());

                if(a_GroupId!=null && !a_GroupId.isEmpty() && a_GroupId.equals(order.getRunsheetNo()))
                {
                    FileLogger.logToFileOnly("TAGNotificationAct", "RemoveFromListWithGroupId GroupOrder - before removing, OrderRunsheetNo : "  + order.getRunsheetNo());
                    notificationList2.remove(i);

                    // Each match triggers a full refresh. When the list becomes empty, the same
                    // service stop and finish as in removeOrder follow.
                    refreshNotifications();

                    notificationCount = notificationList2.size();

                    if(notificationList2.size()==0)
                    {
                        FileLogger.logToFileOnly("TAGNotificationAct","20 stop service--------");
                        getApplicationContext().stopService(intent);

                        AppCommon.getInstance().stopRinger();

                        if(isLastActivity()) {
                            Intent rmiIntent = new Intent(NotificationActivity.this, RiderMainActivity.class);
                            rmiIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(rmiIntent);
                            FileLogger.logToFileOnly("TAGNotificationAct", "RemoveFromListWithGroupId finish() 2");
                            NotificationActivity.this.finish();
                            overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
                        }
                        else {
                            FileLogger.logToFileOnly("TAGNotificationAct", "RemoveFromListWithGroupId finish() 3");
                            NotificationActivity.this.finish();
                            FileLogger.logToFileOnly("TAGNotificationAct", "pass 1");
                            overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
                            FileLogger.logToFileOnly("TAGNotificationAct", "pass 2");

                        }

                    }

                }

            }

        } catch (Exception e) {
            FileLogger.logToFileOnly("TAGNotificationAct", "Exception RemoveFromListWithGroupId : " + e.toString());
            e.printStackTrace();
        }

    }


    AlertDialog.Builder dialogBuilder2 = null;

    /**
     * Offers a retry when the order-creation service could not download its file. dialogBuilder2
     * also works as a showing flag: while it is non-null, further calls return, and both button
     * handlers reset it.
     */
    public void showRetryDialog(String a_Msg) {

        try {

            if (dialogBuilder2 != null) {
                FileLogger.logToFileOnly("TAGNotificationAct", "RetryDialogForFileDownload already showing .");
                return;
            }
            final AlertDialog dialog;

            LayoutInflater inflater = getLayoutInflater();
            dialogBuilder2 = new AlertDialog.Builder(NotificationActivity.this);
            final View alertDialogView = inflater.inflate(R.layout.file_download_error_dialog_layout, null);
            View dialogLayout = inflater.inflate(R.layout.dialogheaderlayout, null);

            TextView dlayoutHeader = (TextView) dialogLayout.findViewById(R.id.headertext);
            TextView tlayoutText = (TextView) alertDialogView.findViewById(R.id.titletextview);
            AppCommon.applyBoldFontToTextView(NotificationActivity.this, dlayoutHeader);
            AppCommon.applyRegularFontToTextView(NotificationActivity.this, tlayoutText);

            dlayoutHeader.setText("RETRY");
            dlayoutHeader.setTextSize(20);
            tlayoutText.setText(a_Msg);

            dialogBuilder2.setCustomTitle(dialogLayout);
            dialogBuilder2.setView(alertDialogView);
            dialogBuilder2.setCancelable(false);
            dialog = dialogBuilder2.create();
            dialog.setCancelable(false);
            dialog.show();

            final Button noclick = (Button) alertDialogView.findViewById(R.id.noclick);
            AppCommon.applyBoldFontToButton(NotificationActivity.this, noclick);
            noclick.setText("CANCEL");

            // The cancel button is hidden, so retry is the only way out of this non-cancelable
            // dialog.
            noclick.setVisibility(View.GONE);

            final Button yesclick = (Button) alertDialogView.findViewById(R.id.yesclick);
            AppCommon.applyBoldFontToButton(NotificationActivity.this, yesclick);
            yesclick.setText("RETRY");

            noclick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {

                        dialog.dismiss();

                        dialogBuilder2 = null;


                    } catch (Exception e) {

                        e.printStackTrace();

                    }
                }
            });

            yesclick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {

                        // Retry rebuilds the service extras from the preference keys that
                        // handleAnnouncementResponse wrote, so the key names here must match that
                        // method's. Missing keys give empty strings.
                        Intent intent = new Intent(NotificationActivity.this, LazyOrderCreationIntentService.class);

                        try {
                            if (prefs==null) {
                                prefs = PreferenceHelper.getSharedPreferences(NotificationActivity.this);
                            }

                            String deviceId = prefs.getString("PrefrenceDeviceId", "");
                            String deviceNeeded = prefs.getString("PrefrenceDeviceNeeded", "");
                            String deviceMandatory = prefs.getString("PrefrenceDeviceMandatory", "");
                            String deviceType = prefs.getString("PrefrenceDeviceType","");
                            String partialPaymentAllowed = prefs.getString("PrefrencePartialPaymentAllowed", "");
                            String transactionModes = prefs.getString("PrefrenceTransactionModes","");
                            String paymentConfig = prefs.getString("PrefrencePaymentConfig","");
                            intent.putExtra("deviceId", deviceId);
                            intent.putExtra("deviceNeeded", deviceNeeded);
                            intent.putExtra("deviceMandatory", deviceMandatory);
                            intent.putExtra("deviceType", deviceType);
                            intent.putExtra("isPartialPaymentAllowed", partialPaymentAllowed);
                            intent.putExtra("transactionModes", transactionModes);
                            intent.putExtra("paymentConfig", paymentConfig);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        androidx.core.content.ContextCompat.startForegroundService(NotificationActivity.this,intent);
                        dialog.dismiss();
                        dialogBuilder2 = null;

                    } catch (Exception e) {

                        // If restarting the service throws, the dialog stays open but
                        // dialogBuilder2 is reset, so a later call can show a second dialog.
                        dialogBuilder2 = null;
                        e.printStackTrace();

                    }
                }
            });

            // Tint the dialog's title divider white
            int dividerId = dialog.getContext().getResources().getIdentifier("android:id/titleDivider", null, null);
            View divider = dialog.findViewById(dividerId);
            if (divider != null) {
                divider.setBackgroundColor(getResources().getColor(R.color.white));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * The red rider image shows while AppCommon.getLocationFlag() is true and the normal one
     * otherwise. onResume calls this each time.
     */
    public void updateRiderImage() {

        try {

            if(AppCommon.getLocationFlag()) {

                gprsCheckImage.setImageResource(R.drawable.loginriderred196);
            }
            else {
                gprsCheckImage.setImageResource(R.drawable.loginrider96);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Asks whether to pair a payment device before an accept continues. The arguments are first
     * saved under "Noti" preference keys, because when pairing finishes ezetapReceiver reads them
     * back to continue through verifySerialNumber. SKIP goes on without a device, YES starts
     * pairing, and the header's cancel layout only re-enables the buttons.
     */
    public void showDeviceNeededDialog(String a_IsDeviceNeeded,
                                       String a_IsDeviceMandatory,
                                       final String aGroupIdValue,
                                       final int a_Position,
                                       final Order order,
                                       final Button a_BtnAccept,
                                       final Button a_BtnReject,
                                       final String a_IsPartialPaymentAllowed,
                                       final String a_TransactionModes,
                                       final String loginId,
                                       final String a_PaymentConfig) {

        try {

            FileLogger.logToFileOnly("TAGNotificationAct",a_IsDeviceMandatory);

            try {
                // The saves share one try, so a failure part-way leaves the later keys holding
                // earlier values, which ezetapReceiver would then read.
                prefs.edit().putString("IsPrerpareDeviceNeededNoti", a_IsDeviceNeeded).apply();
                prefs.edit().commit();

                prefs.edit().putString("IsPrerpareDeviceMandatoryNoti", a_IsDeviceMandatory).apply();
                prefs.edit().commit();

                prefs.edit().putString("IsPrerpareGroupIdNoti", aGroupIdValue).apply();
                prefs.edit().commit();

                prefs.edit().putInt("IsPrerparePositionNoti", a_Position).apply();
                prefs.edit().commit();

                prefs.edit().putString("IsPartialPaymentAllowedNoti", a_IsPartialPaymentAllowed).apply();
                prefs.edit().commit();

                prefs.edit().putString("TransactionModesNoti", a_TransactionModes).apply();
                prefs.edit().putString("PaymentConfigNoti", a_PaymentConfig).apply();
                prefs.edit().commit();

                FileLogger.logToFileOnly("TAGNotificationAct","Order id from order ref is - "+order.getOrderId());

            } catch (Exception e) {
                e.printStackTrace();
            }

            final AlertDialog dialog;

            LayoutInflater inflater = getLayoutInflater();
            // Kept in a field so the cancel handler can reset it once the dialog closes.
            dialogBuilder3 = new AlertDialog.Builder(NotificationActivity.this);
            final View alertDialogView = inflater.inflate(R.layout.payamountdialog, null);
            View dialogLayout = inflater.inflate(R.layout.deviceneededheaderdialog, null);

            TextView dlayoutHeader = (TextView) dialogLayout.findViewById(R.id.headertext);

            RelativeLayout dCancel = (RelativeLayout) dialogLayout.findViewById(R.id.cancelbuttonlayout);

            TextView tlayoutText = (TextView) alertDialogView.findViewById(R.id.titletextview);
            AppCommon.applyBoldFontToTextView(NotificationActivity.this, dlayoutHeader);
            AppCommon.applyRegularFontToTextView(NotificationActivity.this, tlayoutText);

            dlayoutHeader.setText("EZETAP DEVICE NEEDED");
            dlayoutHeader.setTextSize(20);

            tlayoutText.setVisibility(View.VISIBLE);
            tlayoutText.setText("Do you want to pair a device?");

            dialogBuilder3.setCustomTitle(dialogLayout);
            dialogBuilder3.setView(alertDialogView);
            dialogBuilder3.setCancelable(false);
            dialog = dialogBuilder3.create();
            dialog.setCancelable(false);
            dialog.show();

            final Button noclick = (Button) alertDialogView.findViewById(R.id.noclick);
            noclick.setText("SKIP");
            AppCommon.applyBoldFontToButton(NotificationActivity.this, noclick);
            final Button yesclick = (Button) alertDialogView.findViewById(R.id.yesclick);
            yesclick.setText("YES");
            AppCommon.applyBoldFontToButton(NotificationActivity.this, yesclick);

            // Hide Skip button when the device is both mandatory and needed
            if (a_IsDeviceMandatory.equalsIgnoreCase("1") && a_IsDeviceNeeded.equalsIgnoreCase("1")) {
                // Example: mandatory "1" and needed "1" leave only YES; mandatory "0" shows both
                // buttons.
                noclick.setVisibility(View.GONE);
                yesclick.setVisibility(View.VISIBLE);
            }
            else {
                noclick.setVisibility(View.VISIBLE);
                yesclick.setVisibility(View.VISIBLE);
            }


            dCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    try {
                        // The header cancel re-enables the buttons with tag 36 and abandons the
                        // accept.
                        enableButtons(a_BtnAccept, a_BtnReject, a_Position, 36);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {

                        dialog.dismiss();

                        dialogBuilder3 = null;

                    } catch (Exception e) {

                        e.printStackTrace();

                    }

                }
            });

            noclick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    dialog.dismiss();

                    try {

                        // An empty group id continues a single order through sendOrderAccept, and
                        // any other id through pullGroupOrder. Both calls pass "" and "2" in the
                        // same two argument slots.
                        if (aGroupIdValue.equalsIgnoreCase("")) {
                            sendOrderAccept(a_Position, order, a_BtnAccept, a_BtnReject, "", a_IsDeviceNeeded, a_IsDeviceMandatory, "2", a_IsPartialPaymentAllowed, a_TransactionModes, a_PaymentConfig);
                        }
                        else {
                            pullGroupOrder(aGroupIdValue, a_Position, order, a_BtnAccept, a_BtnReject, "", a_IsDeviceNeeded, a_IsDeviceMandatory, "2", a_IsPartialPaymentAllowed, a_TransactionModes, order.getPhoneNumber(), loginId, a_PaymentConfig);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            yesclick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    dialog.dismiss();

                    try {
                        // YES re-enables the buttons with tag 37 and starts pairing with the
                        // order. The accept resumes only when the pairing result broadcast
                        // arrives.
                        enableButtons(a_BtnAccept, a_BtnReject, a_Position, 37);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        FileLogger.logToFileOnly("OrderInfoNoti : ",
                                " aGroupIdValue : " + aGroupIdValue
                                        + " a_Position : " + a_Position
                                        + " a_IsDeviceNeeded : " + a_IsDeviceNeeded
                                        + " a_IsDeviceMandatory : " + a_IsDeviceMandatory
                                        + " a_IsPartialPaymentAllowed : " + a_IsPartialPaymentAllowed
                                        + " a_TransactionModes : " + a_TransactionModes
                                        + " a_PaymentConfig : " + a_PaymentConfig
                        );

                        EzetapManager.getInstance().initialize2(NotificationActivity.this, "0",order);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });


            // Tint the dialog's title divider white
            int dividerId = dialog.getContext().getResources().getIdentifier("android:id/titleDivider", null, null);
            View divider = dialog.findViewById(dividerId);
            if (divider != null) {
                divider.setBackgroundColor(getResources().getColor(R.color.white));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Shows or hides the shared progress dialog. Nothing happens once the activity is finishing,
     * or before bindViews has created the dialog.
     */
    public void toggleProgressDialog(boolean aShow) {

        try {

            if (!NotificationActivity.this.isFinishing()) {

                if(progressDialog!=null) {

                    if(aShow) {

                        progressDialog.show();

                        DebugLog.log("TAGNotificationAct", "pDialog aShow true", 2);
                    }
                    else {

                        DebugLog.log("TAGNotificationAct", "pDialog aShow false", 2);

                        progressDialog.dismiss();

                    }
                }
                else {

                    DebugLog.log("TAGNotificationAct", "pDialog is null", 2);
                }

            }
            else {

                DebugLog.log("TAGNotificationAct", "Activity is finishing.", 2);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Drives the two loaders while orders are created. A positive progress shows the horizontal
     * bar and hides the spinner, zero shows the spinner and hides the bar, and aShow false hides
     * both. The spinner dialog must exist even for the bar, because everything sits inside its
     * null check. Example: progress 3 of 8 sets max 8 and progress 3, and integer division gives
     * 3*100/8 = 37, so "37%" and "3/8".
     */
    public void showCreatingOrderProgress(
            boolean aShow,
            int a_ProfileIndex,
            String a_Msg,
            int progress,
            int total) {

        try {

            if (!NotificationActivity.this.isFinishing()) {

                // Created on first use, cancelable, and kept, so later broadcasts update the same
                // dialog.
                if(creatingOrderDialog==null) {
                    creatingOrderDialog = AppCommon.getInstance().createHorizontalProgressDialog("Creating Order ...", NotificationActivity.this);
                    creatingOrderDialog.setCancelable(true);
                }

                if(progressDialog!=null) {

                    if(aShow) {

                        if(progress>0) {

                            ProgressBar mProgressBar = (ProgressBar)creatingOrderDialog.findViewById(R.id.progress_bar);
                            mProgressBar.setMax(total);

                            creatingOrderDialog.show();

                            if(creatingOrderDialog!=null && progress>0) {

                                // Update the progress bar
                                mProgressBar = (ProgressBar) creatingOrderDialog.findViewById(R.id.progress_bar);
                                mProgressBar.setProgress(progress);


                                TextView txt_progress = (TextView) creatingOrderDialog.findViewById(R.id.txt_progress);
                                // A total of 0 with a positive progress would divide by zero, and
                                // the exception would only be printed. acceptReceiver passes a
                                // progress only when both limits are positive.
                                int pgValue = progress*100/total;
                                String txtprogress = pgValue + "%";
                                txt_progress.setText(txtprogress);

                                TextView txt_progress_count = (TextView) creatingOrderDialog.findViewById(R.id.txt_progress_count);
                                String txt_progress_count_value = progress + "/" + total;
                                txt_progress_count.setText(txt_progress_count_value);

                            }

                            progressDialog.dismiss();

                        }
                        else {

                            if(progressDialog.isShowing()) {

                                progressDialog.show();

                            }
                            else {

                                progressDialog.show();

                            }

                            creatingOrderDialog.dismiss();

                        }

                        DebugLog.log("TAGNotificationAct", "pDialog 1 aShow true", 2);

                    }
                    else {

                        DebugLog.log("TAGNotificationAct", "pDialog 1 aShow false", 2);

                        progressDialog.dismiss();

                        creatingOrderDialog.dismiss();

                    }

                } else {

                    DebugLog.log("TAGNotificationAct", "pDialog 1 is null", 2);

                }

            }
            else {

                DebugLog.log("TAGNotificationAct", "Activity 1 is finishing.", 2);

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Unlike showToast, this posts even while the activity is finishing and uses the application
     * context.
     */
    public void showLongToast(final String a_Msg) {
        Handler handler = new Handler(getMainLooper());

        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    Toast.makeText(getApplicationContext(), a_Msg, Toast.LENGTH_LONG).show();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Short-toast version of showLongToast; the row clicks use it for the auto-reject warning.
     */
    public void showShortToast2(final String a_Msg) {
        Handler handler = new Handler(getMainLooper());

        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    Toast.makeText(getApplicationContext(), a_Msg, Toast.LENGTH_SHORT).show();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }



    /**
     * Only the listed request codes are forwarded to the payment-device manager. Any other result,
     * including code 0 from the date settings screen, is logged and dropped.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){

        FileLogger.logToFileOnly("NotificationRequestCode : ",""+requestCode);

        if (requestCode==10001 || requestCode==10002 || requestCode==10007 || requestCode==10014 || requestCode==10009 || requestCode==10003 || requestCode==10016
                || requestCode==10010) {

            EzetapManager.getInstance().onActivityResult(NotificationActivity.this,requestCode,resultCode,data);

        }

    }


    String lastErrorText;


    /**
     * Finishes with the push-down animation instead of calling super, then clears the three
     * AppCommon visibility flags. The logo click also comes here.
     */
    @Override
    public void onBackPressed() {
        try {
            DebugLog.log("TAGNotificationAct","onBackPressed() called", 2);

            try {
                NotificationActivity.this.finish();
                overridePendingTransition(R.anim.push_down_in, R.anim.push_down_out);
            } catch (Exception e) {
                e.printStackTrace();
            }


            AppCommon.notificationScreenVisible = false;
            AppCommon.notificationDialogShowing = false;
            AppCommon.notificationScreenClosed = true;



        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    String messageText;
    public int count = 0;
    EditText firstEditText = null;
    EditText secondEditText = null;
    String selectVehicleText = "Select a vehicle";


    /**
     * Created in onCreate, registered there and again in onResume, and unregistered in onStop and
     * onDestroy.
     */
    BroadcastReceiver checkOutReceiver;

    /**
     * Sets the screen up in a fixed order: window flag, event bus, item flag reset, views,
     * toolbar, receiver objects, list adapter and preferences. acceptOrderReceiver, ezetapReceiver
     * and acceptReceiver are only created here; onResume and onStart register them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        try {
            // Lets an incoming offer turn the screen on when this activity is shown.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        } catch (Exception e) {
            e.printStackTrace();
        }
        eventBus.register(this);
        appContext = getApplicationContext();
        DebugLog.setLevel(2);
        try {

            // The offers persist in the static list across instances, so click flags left set by
            // an earlier instance are cleared here.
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

        try {

            // bindViews must run before setupToolbar, which uses the toolbar it binds, and before
            // refreshNotifications, which sets the adapter on the list view it binds.
            bindViews();

            setupToolbar();

            registerAutoRejectReceiver();

            registerStopReceiver();

            refreshNotifications();

            // prefs is assigned only after bindViews and refreshNotifications, so methods that may
            // run earlier load preferences themselves when prefs is null.
            prefs = PreferenceHelper.getPreferences(getApplicationContext());

            //register with broadcast receiver to receive event from check out
            try {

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

                // Registered immediately here, and again in onResume.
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

            // Receives the accept-continuation broadcast. The intent's startkm extra is passed on
            // to fetchOrder or pullGroupOrder with the parked accept data.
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
                                // "1" and to pullGroupOrder otherwise, both using pendingOrder and
                                // the start km from the intent. A null group id or order throws
                                // and is swallowed by the catch below.
                                if (acceptGroupOrderData.groupId.isEmpty()) {
                                    acceptOrder(acceptGroupOrderData.index, acceptGroupOrderData.order, acceptGroupOrderData.acceptButton, acceptGroupOrderData.rejectButton);
                                } else {
                                    if (acceptGroupOrderData.order.getFetchOrderFlag().equalsIgnoreCase("1"))
                                        fetchOrder(acceptGroupOrderData.groupId, "", acceptGroupOrderData.index, pendingOrder, acceptGroupOrderData.acceptButton, acceptGroupOrderData.rejectButton, mStartKm);
                                    else {
                                        // The group pull sends pendingOrder's pull-order data and
                                        // the start km in the slots that pullGroupOrder names
                                        // customer id and time slot.
                                        pullGroupOrder(acceptGroupOrderData.groupId, acceptGroupOrderData.index, pendingOrder, acceptGroupOrderData.acceptButton, acceptGroupOrderData.rejectButton, "", "", "", "", "", "", pendingOrder.getPullOrderData(), mStartKm, "");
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
            // Receives payment-device results. Code 10001 answers authentication and, on success,
            // starts device preparation. Code 10002 answers preparation and, when a serial number
            // comes back, resumes the accept through verifySerialNumber. Code 0 shows the payment
            // dialog and any other code a generic error. finishEzetapHandling runs after each of
            // these.
            ezetapReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context inContext, Intent inIntent) {

                    FileLogger.logToFileOnly("TAGNotificationAct", "receiveBroadcastEzeTapPreparedFromNotification called PulledOrderActivity");

                    try {

                        FileLogger.logToFileOnly("receiveBroadcastEzetapPrepared", "called PulledOrderActivity");

                        int requestCode = inIntent.getIntExtra("requestCode", 0);
                        int resultCode = inIntent.getIntExtra("resultCode", 0);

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

                                            // Reads back the values saved by
                                            // showDeviceNeededDialog. Missing keys give empty
                                            // strings and position 0.
                                            anIsPrepareDeviceNeeded = prefs.getString("IsPrerpareDeviceNeededNoti", "");
                                            anIsPrepareDeviceMandatory = prefs.getString("IsPrerpareDeviceMandatoryNoti", "");
                                            aGroupIdValue = prefs.getString("IsPrerpareGroupIdNoti", "");
                                            aPositionValue = prefs.getInt("IsPrerparePositionNoti", 0);
                                            aIsPartialPaymentAllowed = prefs.getString("IsPartialPaymentAllowedNoti", "");
                                            transactionModes = prefs.getString("TransactionModesNoti", "");
                                            paymentConfiguration = prefs.getString("PaymentConfigNoti", "");

                                            // pendingOrder is read at the time of the broadcast,
                                            // not when the payment flow began, so it must not be
                                            // replaced in between.
                                            Order aOrder = pendingOrder;
                                            // verifySerialNumber receives the saved group id first
                                            // and the device serial fourth, followed by the device
                                            // and payment settings, with "2" in the seventh slot.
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

                                // Shows the payment dialog through the base activity's payment
                                // singleton. Any failure, such as a missing base activity, gives
                                // the invalid configuration toast.
                                AppCommon.getInstance().getBaseActivity().getPaymentSingleton().showPaymentDialog(NotificationActivity.this, dialogHeader, dialogText);

                            } catch (Exception exc) {

                                FileLogger.logToFileOnly("TAGNotificationAct", "receiveBroadcastEzeTapPrepared excc : "+exc.toString());

                                exc.printStackTrace();

                                showToast("Invalid payment configuration!!");
                            }

                        } else {
                            showToast("Some thing went wrong.Please try again later.");
                        }

                        finishEzetapHandling();

                    } catch (Exception e) {
                        e.printStackTrace();

                    }

                }
            };

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Receives progress from LazyOrderCreationIntentService. It always hides the spinner
        // first. It then shows the bar when both limits are positive, shows the spinner again when
        // showLoading is set without limits, and hides both when showLoading is false. refreshPage
        // marks the end: the temporary group order saved under AppCommon.groupIdKey is deleted and
        // its rows removed.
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
                        if (aLowerLimit > 0 && aHigherLimit > 0) {
                            // Example: lower 4 and higher 10 give a bar at 4 of 10 showing "40%".
                            // The long upper limit is cast to int for the dialog.
                            showCreatingOrderProgress(true, 1020, aSuccessMessage, aLowerLimit, (int) aHigherLimit);
                        } else {
                            showCreatingOrderProgress(true, 1019, aSuccessMessage, 0, 0);
                        }

                    } else {
                        showCreatingOrderProgress(false, 1010, "", 0, 0);
                    }

                    // An event code equal to AppCommon.gpsRequestCode is what opens the file
                    // download retry dialog.
                    if (aProgressCode == AppCommon.gpsRequestCode) {

                        showRetryDialog("Could not download file.");

                    }

                    if (refreshPage) {

                        try {

                            FileLogger.logToFileOnly("TAGNotificationAct", "All order auto accept - All order processed");

                            showToast("Fetching Done.");

                            startReachNotifier(3);

                            if (prefs == null) {
                                prefs = PreferenceHelper.getPreferences(NotificationActivity.this);
                            }

                            // The group id comes from preferences because this broadcast carries
                            // none; handleAnnouncementResponse saved it when the pull succeeded.
                            String aGroupIdValue = prefs.getString(AppCommon.groupIdKey, "");

                            AppCommon.getInstance().getOrderDbHandler().deleteGroupOrder(aGroupIdValue);

                            FileLogger.logToFileOnly("TAGNotificationAct", "Notifiacation - DELETE GROUP ORDER TEMPERORY ORDER, aGroupIdValue : " + aGroupIdValue);

                            OrderManager.getInstance().setRefreshRequired(true);
                            OrderManager.getInstance().refresh();

                            // If the group's rows were the last ones, this removal finishes the
                            // screen, and the following dialog hide and post still run.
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

        try {

            // The progress dialog is dismissed first so it does not outlive the activity's window.
            toggleProgressDialog(false);

            super.onDestroy();

            FileLogger.logToFileOnly("inside : ", "onDestroy");
            // Unregistering from the bus and the two receivers share one try, so a failure in one
            // skips the rest. acceptReceiver has its own try below.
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
     * Handles three Integer events from the default bus: 6 refreshes the list and closes the
     * screen if it is empty, 16 closes the screen after a checkout, and 17 checks out when
     * airplane mode is on. Every other value, including the ones this class posts, is ignored
     * here.
     */
    @Subscribe
    public void onEvent(Integer paramInteger) {

        if (paramInteger.intValue() == 6) {

            // removeNotification uses its index only to require it to be non-negative, so 0 simply
            // triggers a refresh.
            removeNotification(0);

        }
        if (paramInteger.intValue() == 16) {

            DebugLog.log("TAGNotificationAct", "AUTO_CHECK_OUT onEvent() called", 2);

            returnAfterCheckout();

        }
        if (paramInteger.intValue() == 17) {

            DebugLog.log("TAGNotificationAct", "AIRPLANE_MODE_EVENT onEvent() called", 2);

            if (isAirplaneModeOn(getApplicationContext())) {

                checkOutForAirplaneMode();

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
        // Hides the progress dialog whenever the screen leaves the foreground.
        toggleProgressDialog(false);

    }

    /**
     * Re-registers the receivers that onStop removed and repeats the date, time and airplane
     * checks.
     */
    @Override
    protected void onResume() {
        super.onResume();

        DebugLog.log("TAGNotificationAct", "onResume() called", 2);

        FileLogger.logToFileOnly("inside : ", "onResume");
        try {

            if (AppStateManager.getInstance().getState() == AppStateManager.AppState.STATE_CHECKIN) {

                // The state check does not return, so when the rider is already checked in the
                // screen finishes but the rest of this method still runs.
                returnAfterCheckout();

            }

            AppCommon.isOtherScreenShown = false;
            AppCommon.isAnotherScreenShown = false;
            AppCommon.isNotificationScreenShown = true;
            // These flags and the state mark the notification screen as the one in front.
            AppStateManager.getInstance().setState(AppStateManager.AppState.STATE_NOTIFICATION_ACTIVITY);

            try {
                // The old auto-reject receiver is unregistered before registerAutoRejectReceiver
                // replaces the field. Otherwise the old object would stay registered with no
                // reference left to remove it.
                LocalBroadcastHelper.getInstance(NotificationActivity.this).unregisterReceiver(autoRejectReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
            registerAutoRejectReceiver();

            registerStopReceiver();

            // Auto-reject arrives on the UPDATEUI action and countdown updates on COUNTDOWN_TIMER.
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

                checkOutForAirplaneMode();

            }

        } catch (Exception e) {

            e.printStackTrace();
        }

        updateRiderImage();

        //Register the receiver...
        if (checkOutReceiver != null) {
            // Registered on the application context's helper, while onStop unregisters through
            // this activity's helper.
            LocalBroadcastHelper.getInstance(getApplicationContext()).
                    registerReceiver(checkOutReceiver,
                            new IntentFilter(outOfShiftAction));
        }

        // Unregistering and then registering keeps acceptReceiver registered once, even though
        // onResume runs many times.
        try {
            LocalBroadcastHelper.getInstance(NotificationActivity.this).unregisterReceiver(acceptReceiver);

            LocalBroadcastHelper.getInstance(NotificationActivity.this).registerReceiver(acceptReceiver,
                    new IntentFilter(AppCommon.lazyOrderCreationAction));
        } catch (Exception e) {

            e.printStackTrace();
        }

        // Same unregister-then-register pattern for the accept continuation receiver, on
        // AppCommon.acceptServerCallAction.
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


            // Paired with the unregister in onStop, so payment-device results reach the screen
            // only while it is started.
            LocalBroadcastHelper.getInstance(NotificationActivity.this).registerReceiver(ezetapReceiver,
                    new IntentFilter(appPackageName));

        } catch (Exception e) {

            e.printStackTrace();
        }

    }

    @Override
    protected void onStop() {
        try {

            // Each unregister group has its own try, so a receiver that was never registered does
            // not stop the others from being removed.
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

        try {
            LocalBroadcastHelper.getInstance(NotificationActivity.this).unregisterReceiver(autoRejectReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Non-null while the vehicle dialog is open. showVehicleListDialog returns early when it is
     * set, and the OK, cancel and error paths reset it.
     */
    private AlertDialog.Builder m_PopupDialogBuilder;
    EditText m_AdhocEditText = null;
    EditText m_edtMotorNumber1 = null;
    EditText m_edtMotorNumber2 = null;
    EditText m_edtMotorNumber3 = null;
    EditText m_edtMotorNumber4 = null;
    LinearLayout m_vehLinear = null;
    public String m_SelectedVehicleId = "";
    public String m_strSelectedVehicleNo = "";
    /**
     * Created from the builder each time the dialog opens; OK and cancel dismiss it.
     */
    public AlertDialog m_Dialog;
    String strError;
    String m_strDefaultValue = "Select a vehicle";
    ImageView im;
    /**
     * Static order that the vehicle dialog's OK button uses to choose between fetchOrder and
     * pullGroupOrder. It must be set before OK is pressed.
     */
    public static Order m_PendingOrderObj = null;
    public int m_PendingOrders = 0 ;
    String sGroupId;
    /**
     * Lets the rider pick a vehicle before a group order is pulled. The first spinner entry is a
     * placeholder with id "-2". An entry with id "-1" reveals four fields for typing a number. OK
     * validates the choice, saves it and continues with fetchOrder or pullGroupOrder, while cancel
     * re-enables the row's buttons.
     */
    public void showVehicleListDialog(List<VehicleData> vehicleDataArr, final String strGroupId, final int pos, final Order odr, final Button btnAccept, final Button btnReject )
    {
        try
        {
            // Only one vehicle dialog at a time; a second call while one is open just logs and
            // returns.
            if (m_PopupDialogBuilder != null)
            {
                FileLogger.logToFileOnly("TAGNotificationAct", "PullOrderActivity - GenericDialog for pull Order - m_PopupDialogBuilder is not null, hence return.");
                return;
            }
            m_PopupDialogBuilder = new AlertDialog.Builder(NotificationActivity.this);
            LayoutInflater inflater = getLayoutInflater();
            View dialogView = inflater.inflate(R.layout.vehicle_list_layout, null);
            Button btn_ok = (Button) dialogView.findViewById(R.id.submitbutton);
            AppCommon.applyBoldFontToButton(this, btn_ok);
            Button btn_cancel = (Button) dialogView.findViewById(R.id.closebutton);
            AppCommon.applyBoldFontToButton(this, btn_cancel);
            final Spinner spinner = (Spinner) dialogView.findViewById(R.id.spinner_clientlist);
            m_AdhocEditText = dialogView.findViewById(R.id.adhocVehicleNoEditText);
            m_edtMotorNumber1 = dialogView.findViewById(R.id.motornumbertext1);
            m_edtMotorNumber2 = dialogView.findViewById(R.id.motornumbertext2);
            m_edtMotorNumber3 = dialogView.findViewById(R.id.motornumbertext3);
            m_edtMotorNumber4 = dialogView.findViewById(R.id.motornumbertext4);
            m_vehLinear = dialogView.findViewById(R.id.vehicleidlinear);
            AppCommon.applyBoldFontToButton(this, btn_cancel);
            AppCommon.applyRegularFontToEditText(this, m_AdhocEditText);
            AppCommon.applyRegularFontToEditText(this, m_edtMotorNumber1);
            AppCommon.applyRegularFontToEditText(this, m_edtMotorNumber2);
            AppCommon.applyRegularFontToEditText(this, m_edtMotorNumber3);
            AppCommon.applyRegularFontToEditText(this, m_edtMotorNumber4);
            View title_layout = getLayoutInflater().inflate(R.layout.dialogheaderlayout, null);
            TextView txtHeaderTextView = title_layout.findViewById(R.id.headertext);
            AppCommon.applyBoldFontToTextView(this, txtHeaderTextView);
            txtHeaderTextView.setText("VEHICLE LIST");
            txtHeaderTextView.setTextSize(16);
            // The choice is reset each time the dialog opens, so a previous selection cannot pass
            // validation.
            m_SelectedVehicleId = "";
            m_strSelectedVehicleNo = "";

            try {
                // Each field keeps its existing filters and gains AllCaps at the end. Example: a
                // field with one length filter gets an array of two, with the length filter copied
                // to index 0 and AllCaps at index 1.
                final InputFilter[] editFilters = m_edtMotorNumber1.getFilters();
                final InputFilter[] newFilters = new InputFilter[editFilters.length + 1];
                System.arraycopy(editFilters, 0, newFilters, 0, editFilters.length);
                newFilters[editFilters.length] = new InputFilter.AllCaps();
                m_edtMotorNumber1.setFilters(newFilters);

                final InputFilter[] editFilters2 = m_edtMotorNumber2.getFilters();
                final InputFilter[] newFilters2 = new InputFilter[editFilters2.length + 1];
                System.arraycopy(editFilters2, 0, newFilters2, 0, editFilters2.length);
                newFilters2[editFilters2.length] = new InputFilter.AllCaps();
                m_edtMotorNumber2.setFilters(newFilters2);

                final InputFilter[] editFilters3 = m_edtMotorNumber3.getFilters();
                final InputFilter[] newFilters3 = new InputFilter[editFilters3.length + 1];
                System.arraycopy(editFilters3, 0, newFilters3, 0, editFilters3.length);
                newFilters3[editFilters3.length] = new InputFilter.AllCaps();
                m_edtMotorNumber3.setFilters(newFilters3);

                final InputFilter[] editFilters4 = m_edtMotorNumber4.getFilters();
                final InputFilter[] newFilters4 = new InputFilter[editFilters4.length + 1];
                System.arraycopy(editFilters4, 0, newFilters4, 0, editFilters4.length);
                newFilters4[editFilters4.length] = new InputFilter.AllCaps();
                m_edtMotorNumber4.setFilters(newFilters4);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (vehicleDataArr.size() > 0) {
                final List<String> vehicleIdArray = new ArrayList<String>();
                final List<String> vehicleNoArray = new ArrayList<String>();
                for (int i = 0; i < vehicleDataArr.size(); i++) {
                    vehicleIdArray.add(vehicleDataArr.get(i).getVehicleId());
                    vehicleNoArray.add(vehicleDataArr.get(i).getVehicleNo());
                }
                // Inserting at index 0 shifts every server vehicle by one and keeps ids and
                // numbers aligned. Example: vehicles 11 "AB-1" and 12 "CD-2" become ids
                // ["-2","11","12"] and numbers ["Select a vehicle","AB-1","CD-2"].
                vehicleIdArray.add(0, "-2");
                vehicleNoArray.add(0, m_strDefaultValue);
                ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, R.layout.vehicle_item_child_layout, vehicleNoArray);
                // Specify the layout to use when the list of choices appears
                dataAdapter.setDropDownViewResource(R.layout.vehicle_item_child_layout);
                spinner.setAdapter(dataAdapter);
                spinner.setSelection(0, true);
                spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                        try {
                            spinner.setSelection(position);
                            // Both lists are indexed by the spinner position, which the aligned
                            // inserts above make valid.
                            m_SelectedVehicleId = vehicleIdArray.get(position);
                            m_strSelectedVehicleNo = vehicleNoArray.get(position);
                            setVehicleSelection(vehicleIdArray.get(position), vehicleNoArray.get(position));
                        } catch (Exception e) {
                            e.printStackTrace();
                            FileLogger.logToFileOnly("TAGNotificationAct", "Exception = " + e.toString());
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }

                });
            } else {
                // With no vehicles the spinner gets no adapter and only the ad hoc field is
                // hidden. fetchVehicleList opens this dialog only when vehicles came back.
                m_AdhocEditText.setVisibility(View.GONE);
            }
            try
            {
                // Moves focus to the next vehicle number field once the current one is full
                class MyCustomTextWatcher implements TextWatcher
                {
                    private View view;
                    MyCustomTextWatcher(View view) {
                        this.view = view;
                    }
                    /**
                     * Example: typing "AB" in the first field moves focus to the second. Three
                     * characters in the second or third field move focus on, and the fourth field
                     * never jumps.
                     */
                    public void afterTextChanged(Editable s)  {
                        String input = s.toString();
                        switch (view.getId()) {
                            case R.id.motornumbertext1:
                                if (input.length() == 2) {
                                    m_edtMotorNumber2.requestFocus();
                                }
                                break;
                            case R.id.motornumbertext2:
                                if (input.length() == 3) {
                                    m_edtMotorNumber3.requestFocus();
                                }
                                break;
                            case R.id.motornumbertext3:
                                if (input.length() == 3) {
                                    m_edtMotorNumber4.requestFocus();
                                }
                                break;
                        }
                    }
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) { }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3){}
                }

                m_edtMotorNumber1.addTextChangedListener(new MyCustomTextWatcher(m_edtMotorNumber1));
                m_edtMotorNumber2.addTextChangedListener(new MyCustomTextWatcher(m_edtMotorNumber2));
                m_edtMotorNumber3.addTextChangedListener(new MyCustomTextWatcher(m_edtMotorNumber3));
                m_edtMotorNumber4.addTextChangedListener(new MyCustomTextWatcher(m_edtMotorNumber4));
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            m_PopupDialogBuilder.setCustomTitle(title_layout);
            m_PopupDialogBuilder.setView(dialogView);
            m_PopupDialogBuilder.setCancelable(false);
            m_Dialog = m_PopupDialogBuilder.create();
            btn_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // The checks run in order: nothing chosen, an ad hoc entry with an invalid
                        // number, the placeholder, then an empty or placeholder number. Each
                        // failure toasts and keeps the dialog open.
                        if (m_SelectedVehicleId == null || m_SelectedVehicleId.isEmpty()) {
                            String result = "Please select a vehicle !!!!";
                            showToast(result);
                            return;
                        }
                        if (m_SelectedVehicleId.equalsIgnoreCase("-1")) {
                            if (!isFormValid()) {
                                m_edtMotorNumber1.setError(null);
                                showToast("Please enter vehicle no in XX-DD-XX-DDDD");
                                return;
                            }
                            m_edtMotorNumber1.setError(null);
                            // Example: "AB", "12", "CD" and "3456" become "AB-12-CD-3456". Each
                            // part is trimmed and the parts are joined with dashes.
                            m_strSelectedVehicleNo = m_edtMotorNumber1.getText().toString().trim() + "-" + m_edtMotorNumber2.getText().toString().trim() + "-" + m_edtMotorNumber3.getText().toString().trim() + "-" + m_edtMotorNumber4.getText().toString().trim();
                        }
                        if (m_SelectedVehicleId.equalsIgnoreCase("-2")) {
                            String result = "Please select a vehicle !!!!";
                            showToast(result);
                            return;
                        }
                        if (m_strSelectedVehicleNo == null || m_strSelectedVehicleNo.isEmpty() || m_strSelectedVehicleNo.equalsIgnoreCase(m_strDefaultValue)) {
                            String result = "Please select a vehicle !!!";
                            showToast(result);
                            return;
                        }
                        FileLogger.logToFileOnly("TAGNotificationAct", "m_SelectedVehicleId = " + m_SelectedVehicleId + " m_SelectedVehicleNo = " + m_strSelectedVehicleNo);
                        // Saved before dispatch, because pullGroupOrder reads the vehicle back
                        // from preferences.
                        savevehicleDataTosharedPreference(m_SelectedVehicleId, m_strSelectedVehicleNo, 1);
                        // A collect flag of "1" routes through fetchOrder's device check.
                        // Otherwise the group is pulled directly, with the order's phone number in
                        // the customer id slot.
                        if (m_PendingOrderObj.getCollectFlagCode().equalsIgnoreCase("1")) {
                            fetchOrder(strGroupId, "", pos, m_PendingOrderObj, btnAccept, btnReject, "");
                        } else {
                            pullGroupOrder(strGroupId, pos, m_PendingOrderObj, btnAccept, btnReject, "", "", "", "", "", "", m_PendingOrderObj.getPhoneNumber(), "", "");
                        }
                        // Dismissed only after dispatch. An exception before this line leaves the
                        // dialog open but resets the guard.
                        m_Dialog.dismiss();
                        m_PopupDialogBuilder = null;
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        m_PopupDialogBuilder = null;
                    }
                }
            });

            btn_cancel.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view) {
                    try {
                        m_Dialog.dismiss();
                        m_PopupDialogBuilder = null;
                    }
                    catch (Exception ex) {
                        ex.printStackTrace();
                        m_PopupDialogBuilder = null;
                    }
                    finally {
                        // The finally block re-enables the row's buttons with tag 9 even if
                        // dismissing fails.
                        enableButtons(btnAccept,btnReject, pos,9);
                    }
                }
            });
            m_Dialog.show();
            int dividerId = m_Dialog.getContext().getResources().getIdentifier("android:id/titleDivider", null, null);
            View divider = m_Dialog.findViewById(dividerId);
            if(divider != null)
            {
                divider.setVisibility(View.GONE);
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
            m_PopupDialogBuilder = null;
        }
    }

    /**
     * Starts TimerService in the foreground only if it is not already running.
     * checkDateTimeSettings calls this when the timer reports inactive.
     */
    public void startTimerService()
    {
        try
        {
            if (!AppCommon.getInstance().isServiceRunning(TimerService.class, this)) {
                FileLogger.logToFileOnly("TAGNotificationAct", "......................Timer started from NotificationActivity");
                AppCommon.getInstance().startForegroundServiceFromActivity(TimerService.class, this);
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }
    /** The same shared list as notificationList2, under the name the receivers and the adapter use. */
    static public ArrayList<NotificationItem> m_ListNotification = notificationList2;
    /**
     * Static order read by verifySerialNumber for the phone number when it continues as a group
     * pull.
     */
    public static Order m_CurrentOrder = null;
    public static Order m_OtherOrder = null;
    public static String m_SharedText = null;
    public static String m_SharedNote = null;
    public static boolean m_SharedFlag = false;
    NotificationAdapter m_Adapter;
    /**
     * Assigned by the NotificationAdapter constructor. removeOrder, removeOrdersByGroupId,
     * removeNotification and the stop receiver read it to stop OrderNotificationService.
     */
    Intent intent;
    EditText filnumbet = null;
    EditText reasonInput = null;
    BroadcastReceiver stopReceiver, extraReceiver;
    /**
     * Results of the last device check in fetchOrder. They are kept between calls and reset to
     * empty only when the follow-up step throws.
     */
    String m_IsDeviceNeeded;
    String m_IsDeviceMandatory;
    String m_IsMultipleTransactionAllowed;
    String m_TransactionModes;
    String m_PaymentConfig;

    /**
     * Asks the server whether a payment device is needed before an accept continues. orderId holds
     * the group id (empty for a single order) and status the single order's id. On success the
     * device settings go into the m_ fields and the finally block continues. When no device is
     * needed it calls sendOrderAccept or pullGroupOrder; when one is needed it opens
     * showDeviceNeededDialog.
     */
    public void fetchOrder(String orderId, String status, int index, Order order, Button btnAccept,
                           Button btnreject, String selectedVehicleType) {
        try {
            toggleProgressDialog(true);
            String imei = AppCommon.getInstance().readStringOrImei(getApplicationContext(), "DeviceIMEI", "NONE");
            String sessionId = AppCommon.getInstance().loadSessionId(getApplicationContext());

            String strRequestData = JsonRequestDataCreator.getInstance().isDeviceNeededRequest
                    (UserSession.getInstance().getUserName(getApplicationContext()),
                            "" + AppCommon.getInstance().getLastSyncTime(),
                            AppCommon.getInstance().getAppVersion(getApplicationContext()),
                            orderId,
                            "", status, imei,
                            "1",
                            AppCommon.getInstance().getLatitude(),
                            AppCommon.getInstance().getLongitude(),
                            "0",
                            sessionId
                            , order.getPhoneNumber()
                    );

            if (strRequestData == null) {
                FileLogger.logToFileOnly("TAGNotificationAct", "Cannot pull order as request data is NULL");
                DebugLog.log("StartFetching", "Cannot fetch order as request data is NULL", Log.VERBOSE);
                enableButtons(btnAccept, btnreject, index, 13);
                toggleProgressDialog(false);
                return;
            }

            try {
                String genericRoad = getResources().getString(R.string.generic_road);
                String specificRoad = getResources().getString(R.string.specific_road);
                // The signature covers the signing key and the exact request string, so the body
                // sent below must be this same string.
                String signature = HmacSigner.getInstance().hmacSha256Hex(specificRoad, strRequestData);
                String contentType = AppCommon.getInstance().getContentType();
                String accept = AppCommon.getInstance().getAcceptHeader();
                String userAgent = AppCommon.getInstance().getWebviewUserAgent(this);

                SafeRetrofitClient.getInstance().getApi().checkDeviceNeeded(genericRoad, signature,
                        contentType, accept, userAgent, strRequestData).enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        try {
                            // Cleared first so that only a successful parse below can set it; the
                            // finally block relies on this.
                            m_IsDeviceNeeded = "";
                            FileLogger.logToFileOnly("Device Needed GOT RESPONSE ", response.body());
                            Gson gson = new Gson();
                            Type type = new TypeToken<PaymentConfigResponse>() {
                            }.getType();
                            PaymentConfigResponse responseObj = gson.fromJson(response.body(), type);
                            String result = responseObj.getResponse();
                            String error = responseObj.getError();
                            String errordesc = responseObj.getErrorDesc();

                            if (result != null && result.equalsIgnoreCase("success")) {
                                toggleProgressDialog(false);
                                m_IsDeviceNeeded = responseObj.getIsDeviceNeeded();
                                m_IsDeviceMandatory = responseObj.getIsDeviceMandatory();
                                m_IsMultipleTransactionAllowed = responseObj.getIsMultipleTransactionAllowed();
                                m_TransactionModes = responseObj.getTransactionModes();
                                m_PaymentConfig = responseObj.getPaymentConfig();
                            } else {
                                if (result == null) {
                                    showToast("Invalid response . Please try again later .");
                                } else {
                                    try {
                                        showToast(errordesc);
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }

                                    try {
                                        // A statusCode310 error starts the forced checkout and
                                        // finishes the screen.
                                        if (error.equalsIgnoreCase(AppCommon.statusCode310)) {
                                            AppCommon.getInstance().forceCheckoutProcessOrder(responseObj.getError(), NotificationActivity.this, responseObj.getErrorDesc(), -1);
                                            finish();
                                        }

                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                }

                                toggleProgressDialog(false);
                                enableButtons(btnAccept, btnreject, index, 14);
                            }


                            toggleProgressDialog(false);

                        } catch (Exception ex) {
                            toggleProgressDialog(false);
                            enableButtons(btnAccept, btnreject, index, 15);
                            showToast("Response parsing error: " + ex.toString());
                            ex.printStackTrace();
                        } finally {
                            // Continues the order flow with the device settings from a successful response
                            try {
                                // Example: success with isDeviceNeeded "0" and orderId "" calls
                                // sendOrderAccept with needed "0". isDeviceNeeded "1" opens the
                                // device dialog. A null or empty value, as after any failed reply,
                                // stops with the "Cannot proceed." toast.
                                if (m_IsDeviceNeeded != null && !m_IsDeviceNeeded.isEmpty()) {
                                    if (!m_IsDeviceNeeded.equalsIgnoreCase("1")) {
                                        FileLogger.logToFileOnly("isDeviceNeeded", "0");
                                        // An empty orderId continues with sendOrderAccept; any
                                        // other id is pulled as a group order together with the
                                        // customer's phone number.
                                        if (orderId.equalsIgnoreCase("")) {
                                            sendOrderAccept(index, order, btnAccept, btnreject, "",
                                                    m_IsDeviceNeeded, m_IsDeviceMandatory, "",
                                                    m_IsMultipleTransactionAllowed, m_TransactionModes, m_PaymentConfig);
                                        } else {
                                            pullGroupOrder(orderId, index, order, btnAccept, btnreject,
                                                    "", m_IsDeviceNeeded,
                                                    m_IsDeviceMandatory, "",
                                                    m_IsMultipleTransactionAllowed, m_TransactionModes,
                                                    order.getPhoneNumber(), selectedVehicleType, m_PaymentConfig);
                                        }
                                    } else {
                                        FileLogger.logToFileOnly("TAGNotificationAct", "1");
                                        try {
                                            showDeviceNeededDialog(m_IsDeviceNeeded,
                                                    m_IsDeviceMandatory, orderId, index,
                                                    order, btnAccept, btnreject, m_IsMultipleTransactionAllowed, m_TransactionModes, selectedVehicleType, m_PaymentConfig);
                                        } catch (Exception ex) {
                                            ex.printStackTrace();

                                        }
                                    }
                                } else {
                                    FileLogger.logToFileOnly("TAGNotificationAct", "Cannot proceed m_IsDeviceNeeded = " + m_IsDeviceNeeded);
                                    showToast("Cannot proceed.");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                m_IsDeviceNeeded = "";
                                m_IsDeviceMandatory = "";
                                m_IsMultipleTransactionAllowed = "";
                                m_TransactionModes = "";
                                m_PaymentConfig = "";
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        // onFailure does not run the continuation. Only a non-cancelled failure
                        // re-enables the buttons, with tag 17.
                        if (ViewUtils.isCancelled(t)) {
                            FileLogger.logToFileOnly("TAGNotificationAct", "ToCheckIsDeviceNeededServerCall cancelled " + CertPinnedClient.useTimeout);
                        } else {
                            enableButtons(btnAccept, btnreject, index, 17);
                        }
                        try {
                            toggleProgressDialog(false);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            toggleProgressDialog(false);
                        }
                    }
                });
            } catch (Exception ex) {
                // Tags 18 and 19 mark failures while signing or enqueuing and while building the
                // request.
                enableButtons(btnAccept, btnreject, index, 18);
                ex.printStackTrace();
            }
        } catch (Exception ex) {
            enableButtons(btnAccept, btnreject, index, 19);
            ex.printStackTrace();
        }
    }

    /**
     * Refreshes the adapter from the shared list on the UI thread. When the list is empty, it
     * closes the screen and stops OrderNotificationService. Nothing is removed from the list, and
     * index only has to be non-negative.
     */
    public void removeNotification(int index) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (index >= 0) {
                        DebugLog.log("index", "Removed index : " + index, Log.VERBOSE);
                        adapter.refreshList();
                        if (m_ListNotification.size() == 0) {
                            // RiderMainActivity is started only when this is the last activity;
                            // finish runs either way.
                            if (isLastActivity()) {

                                Intent intent = new Intent(NotificationActivity.this, RiderMainActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                                NotificationActivity.this.overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
                            }
                            finish();
                            DebugLog.log("TAGNotificationAct", "finish() 1", Log.VERBOSE);

                            FileLogger.logToFileOnly("TAGNotificationAct", "17 stop service--------");
                            getApplicationContext().stopService(NotificationActivity.this.intent);
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    /**
     * Only builds the receiver; onResume registers it. The intent's "index" extra defaults to 0
     * when absent, so a broadcast without it still refreshes the list. A broadcast with no extras
     * at all throws and is printed.
     */
    void registerAutoRejectReceiver() {
        autoRejectReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                try {
                    Bundle areceivedbundle = intent.getExtras();
                    int index = areceivedbundle.getInt("index");
                    FileLogger.logToFileOnly("TAGNotificationAct", "NotificationActivity - AutoReject receiver called, index : " + index);
                    DebugLog.log("index->", "index : " + index + " , m_ListNotification.size() : " + m_ListNotification.size(), Log.VERBOSE);
                    if (index >= 0) {
                        removeNotification(index);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        };
    }

    /**
     * Withdraws every offered order: empties the shared list and refreshes the rows on screen.
     */
    void clearPendingOrders() {
        try {
            FileLogger.logToFileOnly("TAGNotificationAct", "ClearPendingOrders, size : " + m_ListNotification.size());
            m_ListNotification.clear();
            notificationCount = 0;
            if (adapter != null) {
                adapter.refreshList();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Ends the handling of a card-reader (Ezetap) result: the progress dialog shown while the
     * reader was busy is closed.
     */
    void finishEzetapHandling() {
        try {
            toggleProgressDialog(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a receiver that withdraws every offer, closes the screen and stops
     * OrderNotificationService. clearPendingOrders empties the list, so the size check passes
     * unless clearing threw.
     */
    void registerStopReceiver() {
        stopReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                clearPendingOrders();
                if (m_ListNotification.size() == 0) {
                    onBackPressed();
                    FileLogger.logToFileOnly("TAGNotificationAct", "19 stop service--------");
                    getApplicationContext().stopService(NotificationActivity.this.intent);
                }
            }
        };
    }

    /**
     * Adapter over a private copy of the shared offer list. Rows read from that copy, so changes
     * to the shared list show only after refreshList re-copies it. The main constructor also
     * starts OrderNotificationService and stores its intent for the stop calls.
     */
    public class NotificationAdapter extends BaseAdapter {

        Context mContext;
        LayoutInflater inflater = null;
        NotificationActivity mNotificationViewRef = null;
        ArrayList<NotificationItem> m_ArrayListRef;

        public NotificationAdapter(NotificationActivity a_Context, ArrayList<NotificationItem> a_ArrayList) {
            this.mContext = a_Context;
            mNotificationViewRef = a_Context;
            inflater = (LayoutInflater) a_Context.getSystemService(LAYOUT_INFLATER_SERVICE);
            if (m_ArrayListRef == null) {
                m_ArrayListRef = new ArrayList<>();
            } else {
                m_ArrayListRef.clear();
            }
            for (int i = 0; i < a_ArrayList.size(); i++) {
                m_ArrayListRef.add(a_ArrayList.get(i));
            }

            // Every new adapter, one per refreshNotifications, starts the service again and
            // overwrites the intent field.
            intent = new Intent(NotificationActivity.this, OrderNotificationService.class);

            ContextCompat.startForegroundService(NotificationActivity.this, intent);
        }

        /**
         * Re-copies m_ListNotification, which is the same list as notificationList2, on the UI
         * thread and then notifies the list view.
         */
        public void refreshList() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (m_ArrayListRef == null) {
                        m_ArrayListRef = new ArrayList<>();
                    } else {
                        m_ArrayListRef.clear();
                    }
                    for (int i = 0; i < m_ListNotification.size(); i++) {
                        m_ArrayListRef.add(m_ListNotification.get(i));
                    }
                    DebugLog.log("TAGNotificationAct", "RefreshList() called m_ArrayListRef.size() -> " + m_ArrayListRef.size(), Log.VERBOSE);
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getCount() {
            if (m_ArrayListRef != null) {
                return m_ArrayListRef.size();
            }
            return 0;
        }

        /**
         * Returns Integer 0 rather than null when the copy is missing.
         */
        @Override
        public Object getItem(int position) {
            if (m_ArrayListRef != null) {
                return m_ArrayListRef.get(position);
            }
            return 0;
        }

		Context context;
		NotificationActivity activity;
		ArrayList<NotificationItem> data;

		/**
		 * This constructor only stores the context and activity and builds the inflater.
		 * m_ArrayListRef stays null, so such an adapter reports zero rows and starts no service.
		 */
		public NotificationAdapter(Context context,
								   NotificationActivity activity) {
			this.context = context;
			this.activity = activity;
			inflater = LayoutInflater.from(this.context);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			ViewHolder holder = null;
			View vi;

			// Rows without a ViewHolder tag are inflated fresh, and recycled rows reuse their
			// holder, so the visibility and text settings below set both states to clear what a
			// recycled row left behind.
			if (convertView == null || convertView.getTag() == null) {
				vi = inflater.inflate(R.layout.notification_list, null);
				holder = new ViewHolder(vi);

				vi.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
				vi = convertView;

			}

			// A recycled row may carry disabled buttons from another order, so both are enabled
			// before binding.
			holder.acceptButton.setEnabled(true);
			holder.rejectButton.setEnabled(true);

				try {


					LinkedHashMap<String, String> aHashMap = this.m_ArrayListRef.get(position).getValues();

					// A new Order is built from the row's values on every getView. Changes to
					// orderObj, such as the blank timestamps, therefore affect only this copy
					// until a click assigns it to pendingOrder or selectedOrder.
					final Order orderObj = new Order(aHashMap, getApplicationContext());
					DebugLog.log("TAGNotificationAct", "OrderType -> " + orderObj.getOrderType(), 2);

					orderObj.setSlNo(aHashMap.get(OrderColumn.KEY_SL_NO.toString()));

					orderObj.setTimestampOne("");
					orderObj.setTimestampTwo("");
					orderObj.setTimestampThree("");
					orderObj.setTimestampFour("");
					orderObj.setTimestampFive("");
					String orderTime = orderObj.getOrderTime();
					try {
						// A dynamic flag of "1" gives the dynamic background; anything else, or an
						// error, gives the grey gradient.
						String aDynamicOrderFlag = orderObj.getDynamicFlag();
						if (aDynamicOrderFlag != null && aDynamicOrderFlag.equalsIgnoreCase("1")) {
							holder.bgContainer.setBackgroundResource(R.drawable.dynamic_order_background);

						} else {
							holder.bgContainer.setBackgroundResource(R.drawable.gradient_grey);
						}
					} catch (Exception e) {
						e.printStackTrace();
						holder.bgContainer.setBackgroundResource(R.drawable.gradient_grey);
					}

					try {
						holder.dynamicLayout.setVisibility(View.GONE);
						String aDynamicOrderFlag = orderObj.getDynamicFlag();
						// Dynamic orders show the D icon, the dynamic amount and the dynamic text,
						// while other orders hide both dynamic panels.
						if (aDynamicOrderFlag != null && !aDynamicOrderFlag.isEmpty() && aDynamicOrderFlag.equalsIgnoreCase("1")) {
							FileLogger.logToFileOnly("TAGNotificationAct", "Order is dynamic order - " + orderObj.getOrderId());
							holder.orderIcon.setImageResource(R.drawable.d_bold_icon_46);
							holder.dynamicLayout.setVisibility(View.VISIBLE);
							holder.dynamicAmountText.setText("" + orderObj.getDynamicAmount());
							holder.timelineLayout.setVisibility(View.VISIBLE);

							String aOrderState = orderObj.getDynamicText();
							holder.dynamicSubText.setText(aOrderState);
						} else {
							FileLogger.logToFileOnly("TAGNotificationAct", "Order is not dynamic order - " + orderObj.getOrderId());
							holder.dynamicLayout.setVisibility(View.GONE);
							holder.timelineLayout.setVisibility(View.GONE);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

					try {
						// Group orders hide the time label and separator and show the group id and
						// count with the G icon. Other orders show the time views and the info
						// icon.
						if ((orderObj.getGroupFlag() != null && (orderObj.getGroupFlag().equals("1")))) {

							holder.timeLabel.setVisibility(View.GONE);
							holder.timelineSeparator.setVisibility(View.GONE);

							holder.orderIcon.setImageResource(R.drawable.g_bold_icon_46);
							holder.groupLayout.setVisibility(View.VISIBLE);
							String aGroupID = orderObj.getGroupId();
							FileLogger.logToFileOnly("TAGNotificationAct", "aGroupID : " + aGroupID);
							holder.groupIdText.setText(aGroupID);

							String aGroupCount = orderObj.getGroupCount();
							FileLogger.logToFileOnly("TAGNotificationAct", "aGroupCount : " + aGroupCount);
							holder.groupCountText.setText(aGroupCount);
						} else {
							holder.timeLabel.setVisibility(View.VISIBLE);
							holder.groupLayout.setVisibility(View.GONE);
							holder.timelineSeparator.setVisibility(View.VISIBLE);
							holder.orderIcon.setImageResource(R.drawable.new_info);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

					String orderTimeText = "--:--";
					try {
						// orderTime is parsed as a long and formatted with HH:mm. A missing or
						// non-numeric time keeps "--:--".
						long orderTimeMillis = Long.parseLong(orderTime);
						orderTimeText = AppCommon.getInstance().formatTime(orderTimeMillis, "HH:mm");
					} catch (Exception e) {
						e.printStackTrace();
					}

					String aRefText = "--";
					try {
						aRefText = orderObj.getReferenceNumber();
					} catch (Exception e) {
						e.printStackTrace();
					}

					// Types "2" and "3" always show the reference as the bill number. Type "1"
					// shows it only with bill flag "2", relabelled "Bill No".
					if (orderObj.getOrderType().equals("2") || (orderObj.getOrderType().equals("3"))) {
						holder.billNoLabel.setVisibility(View.VISIBLE);
						holder.billNoText.setVisibility(View.VISIBLE);
						holder.billNoText.setText(aRefText);
					} else if (orderObj.getOrderType().equals("1")) {
						holder.billNoLabel.setVisibility(View.GONE);
						holder.billNoText.setVisibility(View.GONE);
						if (orderObj.getBillFlag().equalsIgnoreCase("2")) {
							holder.billNoLabel.setVisibility(View.VISIBLE);
							holder.billNoLabel.setText("Bill No");
							holder.billNoText.setVisibility(View.VISIBLE);
							holder.billNoText.setText(aRefText);
						}
					}


					try {
						// Example: an amount of "abc" fails to parse, so the row shows
						// formatAmount(0.0); a null amount does the same.
						Double aAmount = Double.parseDouble(orderObj.getAmount());
						String AmountDecimal = AppCommon.getInstance().formatAmount(aAmount);
						holder.amountText.setText(AmountDecimal);
					} catch (Exception e) {
						e.printStackTrace();
						Double aAmount = 0D;
						String AmountDecimal = AppCommon.getInstance().formatAmount(aAmount);
						holder.amountText.setText(AmountDecimal);
					}

					String area = orderObj.getDeliveryAreaCode();

					if (area != null && !area.isEmpty()) {
						try {
							area = AddressResolver.resolveAddress(NotificationActivity.this, area);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					String orderId = orderObj.getOrderId();
					holder.timeText.setText(orderTimeText);
					holder.areaText.setText(area);
					holder.orderIdText.setText(orderId);

					holder.rejectButton.setEnabled(true);

					try {
						// Bill flag "2" hides the order id and its label.
						String aBillNo = orderObj.getBillFlag();
						if (aBillNo.equalsIgnoreCase("2")) {
							holder.orderIdText.setVisibility(View.GONE);
							holder.orderIdLabel.setVisibility(View.GONE);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

					try {
						if (orderObj.getOrderType().equals("3")) {
							holder.amountText.setVisibility(View.GONE);
							holder.multiIcon.setVisibility(View.GONE);
						} else {
							holder.amountText.setVisibility(View.VISIBLE);
							holder.multiIcon.setVisibility(View.VISIBLE);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

					try {
						String aGFlag = orderObj.getGroupFlag();
						String aDFlag = orderObj.getDynamicFlag();
						// Dynamic or group orders hide all the amount views. Other orders show the
						// amount layout and, unless they are type "3", the amount and its icon.
						if (((aDFlag != null && !aDFlag.isEmpty() && aDFlag.equalsIgnoreCase("1")) ||
								(aGFlag != null && !aGFlag.isEmpty() && aGFlag.equalsIgnoreCase("1")))) {
							holder.amountText.setVisibility(View.GONE);
							holder.multiIcon.setVisibility(View.GONE);
							holder.amountLayout.setVisibility(View.GONE);
						} else {
							if (!orderObj.getOrderType().equals("3")) {
								holder.amountText.setVisibility(View.VISIBLE);
								holder.multiIcon.setVisibility(View.VISIBLE);
							}
							holder.amountLayout.setVisibility(View.VISIBLE);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}


					// Type "1" reads "Express ", or "Bill Amt." with bill flag "2"; types "2" and
					// "3" read "Non-Express " and "Reverse ".
					if (orderObj.getOrderType().equals("1")) {
						holder.orderTypeText.setText("Express ");
						try {
							String aBillFlag = orderObj.getBillFlag();
							if (aBillFlag.equalsIgnoreCase("2")) {
								holder.orderTypeText.setText("Bill Amt.");
							} else {
								holder.orderTypeText.setText("Express ");
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

					} else if (orderObj.getOrderType().equals("2")) {
						holder.orderTypeText.setText("Non-Express ");
					} else if (orderObj.getOrderType().equals("3")) {
						holder.orderTypeText.setText("Reverse ");
					}

					try {
						// The PICK-UP label shows only when both the bill flag and the pickup flag
						// are "2".
						String aBillFlag = orderObj.getBillFlag();
						if (aBillFlag.equalsIgnoreCase("2")) {
							String aBillPickupFlag = orderObj.getPickupFlag();
							if (aBillPickupFlag.equalsIgnoreCase("2")) {
								try {
									holder.pickDropLayout.setVisibility(View.VISIBLE);
									holder.pickDropText.setVisibility(View.VISIBLE);
									holder.pickDropText.setText("PICK-UP");
								} catch (Exception e) {
									e.printStackTrace();
								}
							} else {
								try {
									holder.pickDropLayout.setVisibility(View.GONE);
									holder.pickDropText.setVisibility(View.GONE);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						} else {
							try {
								holder.pickDropLayout.setVisibility(View.GONE);
								holder.pickDropText.setVisibility(View.GONE);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

					// Group bill orders with trip flag "1" become trip rows. Type, amount, bill
					// number and time are hidden, and the group labels read as trip id and
					// drop-point count.
					if (orderObj.getGroupFlag() != null && (orderObj.getGroupFlag().equals("1")) && orderObj.getBillFlag() != null && orderObj.getBillFlag().equalsIgnoreCase("2") && orderObj.getTripFlag().equalsIgnoreCase("1")) {
						holder.orderTypeText.setVisibility(View.GONE);
						holder.amountText.setVisibility(View.GONE);
						holder.multiIcon.setVisibility(View.GONE);
						holder.billNoLabel.setVisibility(View.GONE);
						holder.billNoText.setVisibility(View.GONE);
						holder.timeLabel.setVisibility(View.GONE);

						holder.groupIdLabel.setText("Trip Id :");
						holder.groupIdText.setText(orderObj.getGroupId());
						holder.groupCountLabel.setText("No. of drop points :");
						holder.groupCountText.setText(orderObj.getDropPointCount());
					}

					final ViewHolder holder2 = holder;
					holder.orderIcon.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							try {

								// The icon stays disabled until the info dialog's cancel button
								// re-enables it, so a second tap cannot open another dialog.
								v.setEnabled(false);
								v.setClickable(false);

								showOrderInfoDialog(orderObj, holder2.orderIcon);

							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});

					holder.acceptButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							DebugLog.log("TAGNotificationAct", "Accept button clicked -> " + orderObj.getOrderId(), 2);
							try {

								// position comes from the adapter's copy, while the checks use the
								// shared list, which may be shorter after a removal. An index past
								// its end is logged and ignored.
								if (position >= notificationList2.size()) {
									FileLogger.logToFileOnly("TAGNotificationAct", "Inside a_AcceptButton click -> Index out of range: " + position + ", size is " + notificationList2.size());
									return;
								}

								FileLogger.logToFileOnly("TAGNotificationAct", "accept click - m_ListNotification.get(position).IsAcceptOrder() : " + notificationList2.get(position).isAcceptOrder());

								// isAcceptOrder marks a row whose accept or reject is already in
								// progress, and a second click on such a row only logs.
								if (!notificationList2.get(position).isAcceptOrder()) {
									boolean ReturnValue = true;
									try {
										// If checkToAcceptOrder returns false, the click is
										// refused with the auto-reject toast and the buttons stay
										// enabled. If the check throws, ReturnValue stays true and
										// the click goes ahead.
										ReturnValue = AppCommon.getInstance().checkToAcceptOrder(orderObj.getOrderId());
									} catch (Exception e) {
										e.printStackTrace();
										FileLogger.logToFileOnly("TAGNotificationAct", "Exp accept click - CheckToAcceptOrRejectOrder : " + e.toString());
									}
									if (!ReturnValue) {
										try {
											FileLogger.logToFileOnly("TAGNotificationAct", "CheckToAcceptOrRejectOrder - cannot accept order as it's auto rejecting");
											showShortToast2("Cannot accept order " + orderObj.getOrderId() + " manually as it's auto-rejecting.");
											return;
										} catch (Exception e) {
											e.printStackTrace();
											FileLogger.logToFileOnly("TAGNotificationAct", "Expception accept click - CheckToAcceptOrRejectOrder : " + e.toString());
										}
									}

									// The buttons are disabled and the row marked before any
									// request, so only one action runs per row. The refusal and
									// exception paths below undo all three.
									holder2.acceptButton.setEnabled(false);
									holder2.rejectButton.setEnabled(false);
									notificationList2.get(position).markAccepted();
									AppCommon.orderActionStarted = true;

									long a_OrderTime = 0;
									try {
										try {
											a_OrderTime = Long.parseLong(orderObj.getOrderTime());
										} catch (Exception e) {
											e.printStackTrace();
											DebugLog.log("TAGNotificationAct", "exception =  " + e.toString(), 2);
										}

										boolean a_ValidTime;
										// The order time must parse to a non-zero value and pass
										// isEndAtOrAfterStart against the last sync time;
										// otherwise the accept is refused as a wrong device time.
										// Example: an order time of "" fails to parse, stays 0 and
										// is refused.
										if (a_OrderTime != 0) {
											a_ValidTime = AppCommon.getInstance().isEndAtOrAfterStart(a_OrderTime, AppCommon.getInstance().getLastSyncTime());
											FileLogger.logToFileOnly("TAGNotificationAct", "a_ValidTime " + a_ValidTime + ", a_OrderTime " + a_OrderTime + ", current timestamp " + AppCommon.getInstance().getLastSyncTime());
										} else {
											FileLogger.logToFileOnly("TAGNotificationAct", "ValidateAcceptOrderTimeStamp() not called as a_OrderTime is 0");
											a_ValidTime = false;
										}

										if (a_ValidTime) {

											// pendingOrder hands the clicked order to acceptOrder,
											// sendOrderAccept, fetchOrder and the receivers.
											// refreshNotifications clears it on the next removal.
											pendingOrder = orderObj;

											// deviceKey, the last sync time as text, stamps the
											// accept and is sent in the SMS fallbacks.
											deviceKey = "" + AppCommon.getInstance().getLastSyncTime();

											DebugLog.log("TAGNotificationAct", "accept timestamp : " + deviceKey, 2);


											// Types "1" and "3" get only the first timestamp and
											// type "2" the first three. Any other type keeps the
											// blank timestamps set in getView.
											if (pendingOrder.getOrderType().equals("1") || pendingOrder.getOrderType().equals("3")) {
												AppCommon.getInstance().setCurrentSelection("1");
												pendingOrder.setTimestampOne(deviceKey);
												pendingOrder.setTimestampTwo("");
												pendingOrder.setTimestampThree("");
												pendingOrder.setTimestampFour("");
												pendingOrder.setTimestampFive("");
											} else if (pendingOrder.getOrderType().equals("2")) {
												AppCommon.getInstance().setCurrentSelection("2");
												pendingOrder.setTimestampOne(deviceKey);
												pendingOrder.setTimestampTwo(deviceKey);
												pendingOrder.setTimestampThree(deviceKey);
												pendingOrder.setTimestampFour("");
												pendingOrder.setTimestampFive("");
											}

											// Status 3 and the current position are set on
											// pendingOrder before it is sent, and the three extra
											// fields are emptied.
											pendingOrder.setStatus(String.valueOf(3));
											pendingNotice = AppCommon.getInstance().getLatitude() + "," + AppCommon.getInstance().getLongitude();
											pendingOrder.setBucketInfo(pendingNotice);
											pendingOrder.setExtraA("");
											pendingOrder.setExtraB("");
											pendingOrder.setExtraC("");

											FileLogger.logToFileOnly("TAGNotificationAct", "Accept time validated order time " + a_OrderTime + " Current Time " + AppCommon.getInstance().getLastSyncTime());
											FileLogger.logToFileOnly("TAGNotificationAct", "Accept Click - Order " + pendingOrder.getOrderId() + " has pull type " + pendingOrder.getPullTypeLabel());

											if (pendingOrder.getGroupFlag() != null && pendingOrder.getGroupFlag().equals("1")) {
												FileLogger.logToFileOnly("TAGNotificationAct", "GROUP ORDER ORDERID : " + orderObj.getOrderId() + " , pull all orders with the group id : " + orderObj.getGroupId());

												String aGroupID = pendingOrder.getGroupId();
												// A group order with an empty group id re-enables
												// the buttons, resets the item flag and returns
												// here.
												if (aGroupID.isEmpty()) {
													// An empty group id undoes the click so the rider
													// can retry.
													showToast("Group ID is empty. \n Please retry.");
													holder2.acceptButton.setEnabled(true);
													holder2.rejectButton.setEnabled(true);
													notificationList2.get(position).setAcceptOrder(false);
													return;
												}

												isPullingOrder = false;
												// Group accept flag "1" fetches the vehicle list
												// first. Otherwise a category match opens the
												// vehicle details dialog after parking the accept
												// data, direct assign "1" runs the device check
												// through fetchOrder, and anything else pulls the
												// group at once.
												if (pendingOrder.getGroupAcceptFlag().equalsIgnoreCase("1")) {
													// The saved vehicle is cleared with tag 8, so the
													// pull after the vehicle dialog sends only a freshly
													// chosen one.
													savevehicleDataTosharedPreference("", "", 8);
													fetchVehicleList(aGroupID, position, pendingOrder, holder2.acceptButton, holder2.rejectButton, pendingOrder.getCustomerId());
												} else {
													if (pendingOrder.getCategory().equalsIgnoreCase("" + AppCommon.categoryCode)) {
														// The accept data is parked first because
														// acceptOrderReceiver, which finishes a group
														// accept, reads it rather than the dialog's
														// arguments.
														storeAcceptGroupOrderData(aGroupID, position, pendingOrder, holder2.acceptButton, holder2.rejectButton, notificationList2);
														showVehicleDetailsDialog(aGroupID, "", "0", pendingOrder.getBranchCode(), null, null, holder2.acceptButton, null, AppCommon.requestMode, NotificationActivity.this, null, pendingOrder.getCustomerId());
													} else if (pendingOrder.getCategory().equalsIgnoreCase("" + AppCommon.categoryCode)) {
														storeAcceptGroupOrderData(aGroupID, position, pendingOrder, holder2.acceptButton, holder2.rejectButton, notificationList2);
														showVehicleDetailsDialog(pendingOrder.getReferenceNumber(), "", "0", pendingOrder.getBranchCode(), null, null, holder2.acceptButton, null, AppCommon.requestMode, NotificationActivity.this, null, pendingOrder.getCustomerId());
													} else {
														if (pendingOrder.getDirectAssignFlag().equalsIgnoreCase("1")) {
															fetchOrder(aGroupID, "", position, pendingOrder, holder2.acceptButton, holder2.rejectButton,"");
														} else {
															pullGroupOrder(aGroupID, position, pendingOrder, holder2.acceptButton, holder2.rejectButton, "", "", "", "", "", "",pendingOrder.getCustomerId(),"","");
														}
													}
												}
											} else {
												// A single order with direct assign "1" is fetched
												// by order id with an empty group id. Otherwise it
												// goes through sendOrderAccept.
												if (pendingOrder.getDirectAssignFlag().equalsIgnoreCase("1")) {
													// A single order with direct assign "1" goes through
													// fetchOrder, with an empty group id and its own id
													// in the status slot.
													fetchOrder("", pendingOrder.getOrderId(), position, pendingOrder, holder2.acceptButton, holder2.rejectButton,"");
												} else {
													// Other single orders are accepted at once, with
													// every device and payment field empty.
													sendOrderAccept(position, pendingOrder, holder2.acceptButton, holder2.rejectButton, "", "", "", "", "", "", "");
												}
											}
										} else {
											FileLogger.logToFileOnly("TAGNotificationAct", "Validate Time failed Cannot Accept order time " + a_OrderTime + " Current TIme " + AppCommon.getInstance().getLastSyncTime());
											showToast("Cannot Accept Order because of wrong time on device.Please Check internet & refresh.");
											holder2.acceptButton.setEnabled(true);
											holder2.rejectButton.setEnabled(true);

											notificationList2.get(position).setAcceptOrder(false);
										}
									} catch (Exception e) {
										// Any failure while validating or pulling is reported as a time validation failure
										e.printStackTrace();
										// The catch gives the same toast and reset as an invalid
										// time, so any exception thrown while routing the accept
										// also lets the rider retry.
										FileLogger.logToFileOnly("TAGNotificationAct", "Validate Time failed Cannot Accept order time " + a_OrderTime + " Current TIme " + AppCommon.getInstance().getLastSyncTime());
										showToast("Cannot Accept Order because of wrong time on device.Please Check internet & refresh.");
										holder2.acceptButton.setEnabled(true);
										holder2.rejectButton.setEnabled(true);
										notificationList2.get(position).setAcceptOrder(false);
									}
								} else {
									FileLogger.logToFileOnly("TAGNotificationAct", "Inside a_AcceptButton click -> IsAcceptOrder() is false");
								}

							} catch (Exception e) {
								e.printStackTrace();
								holder2.acceptButton.setEnabled(true);
								holder2.rejectButton.setEnabled(true);
								FileLogger.logToFileOnly("TAGNotificationAct", "NotificationActivity - accept button click exception : " + e.toString());
							}

						}
					});

					// Mirrors the accept click's guards: bounds, the in-progress flag, the
					// auto-reject check and the order time. On a valid time it only opens the
					// reason dialog, and the request is sent from there.
					holder.rejectButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							DebugLog.log("TAGNotificationAct", "Reject button clicked -> " + orderObj.getOrderId() + ", slno " + orderObj.getSlNo(), 2);
							try {

								if (position >= notificationList2.size()) {
									FileLogger.logToFileOnly("TAGNotificationAct", "Inside a_RejectButton click -> Index out of range: " + position + ", size is " + notificationList2.size());
									return;
								}

								FileLogger.logToFileOnly("TAGNotificationAct", "reject click - m_ListNotification.get(position).IsAcceptOrder() : " + notificationList2.get(position).isAcceptOrder());

								if (!notificationList2.get(position).isAcceptOrder()) {

									boolean ReturnValue = true;
									try {
										ReturnValue = AppCommon.getInstance().checkToAcceptOrder(orderObj.getOrderId());
									} catch (Exception e) {
										e.printStackTrace();
										FileLogger.logToFileOnly("TAGNotificationAct", "Exp Reject click - CheckToAcceptOrRejectOrder : " + e.toString());
									}
									if (!ReturnValue) {
										try {
											FileLogger.logToFileOnly("TAGNotificationAct", "CheckToAcceptOrRejectOrder - cannot reject order as it's auto rejecting " + orderObj.getOrderId());
											showShortToast2("Cannot reject order " + orderObj.getOrderId() + " manually as it's auto-rejecting.");
											return;
										} catch (Exception e) {
											e.printStackTrace();
											FileLogger.logToFileOnly("TAGNotificationAct", "Excepiton Reject click - CheckToAcceptOrRejectOrder : " + e.toString());
										}
									}

									holder2.acceptButton.setEnabled(false);
									holder2.rejectButton.setEnabled(false);
									notificationList2.get(position).setAcceptOrder(true);
									AppCommon.orderActionStarted = true;
									long a_OrderTime = 0;
									try {
										try {
											a_OrderTime = Long.parseLong(orderObj.getOrderTime());
										} catch (Exception e) {
											e.printStackTrace();
											DebugLog.log("TAGNotificationAct", "exception  " + e.toString(), 2);
										}


										if (a_OrderTime != 0 && AppCommon.getInstance().isEndAtOrAfterStart(a_OrderTime, AppCommon.getInstance().getLastSyncTime()) == true) {
											String TimeEpoch = "" + (AppCommon.getInstance().getLastSyncTime());
											deviceKey = TimeEpoch;

											// Sets status "8" and sets timestamp five to deviceKey
											// while clearing the other four. rejectOrder reads
											// selectedOrder.
											orderObj.setStatus("8");
											selectedOrder = orderObj;
											DebugLog.log("TAGNotificationAct", "m_NewRejectOrderRef SlNo: " + selectedOrder.getSlNo(), 2);
											selectedOrder.setTimestampOne("");
											selectedOrder.setTimestampTwo("");
											selectedOrder.setTimestampThree("");
											selectedOrder.setTimestampFour("");
											selectedOrder.setTimestampFive(deviceKey);
											showRejectDialog(position, orderObj, holder2.rejectButton, holder2.acceptButton);
										} else {
											FileLogger.logToFileOnly("TAGNotificationAct", "Validate Time failed Cannot Reject order time " + a_OrderTime + " Current TIme " + AppCommon.getInstance().getLastSyncTime());
											showToast("Cannot Reject Order because of wrong time on device.Please Check internet & refresh.");
											holder2.acceptButton.setEnabled(true);
											holder2.rejectButton.setEnabled(true);

											notificationList2.get(position).setAcceptOrder(false);
										}
									} catch (Exception e) {
										// Any failure while validating or rejecting is reported as a time validation failure
										e.printStackTrace();
										FileLogger.logToFileOnly("TAGNotificationAct", "Validate Time failed Cannot Reject order time " + a_OrderTime + " Current TIme " + AppCommon.getInstance().getLastSyncTime());
										showToast("Cannot Reject Order because of wrong time on device.Please Check internet & refresh.");
										holder2.acceptButton.setEnabled(true);
										holder2.rejectButton.setEnabled(true);
										notificationList2.get(position).setAcceptOrder(false);
									}
								} else {
									FileLogger.logMessage("Inside a_RejectButton click -> IsAcceptOrder() is false");
								}
							} catch (Exception e) {
								e.printStackTrace();
								try {
									holder2.acceptButton.setEnabled(true);
									holder2.rejectButton.setEnabled(true);
									FileLogger.logToFileOnly("TAGNotificationAct", "Reject button Outer Exception : " + e.toString() + " - button click enabled again!!!!");
									// The item flag is cleared in its own try because position may
									// be out of range by the time this runs.
									notificationList2.get(position).setAcceptOrder(false);
								} catch (Exception ee) {
									ee.printStackTrace();
								}
							}
						}
					});

				} catch (Exception e) {
					e.printStackTrace();
				}
				return vi;

		}
        /**
         * Holds the row's views, looked up once per inflated row and given fonts. The nature views
         * and each font group are set in separate tries, so one failure does not stop the others.
         */
        private class ViewHolder
        {
            RelativeLayout bgContainer;
            ImageView orderIcon;
            TextView restaurantName,orderIdText,timeText,orderIdLabel,orderTypeText,billNoLabel,billNoText,amountText,dynamicSubText,dynamicAmountText;
            RelativeLayout dynamicLayout;
            TextView groupIdLabel,groupIdText,groupCountLabel,groupCountText,deliveryAreaTitle,areaText;
            LinearLayout groupLayout,secondLinear,thirdLinear,deliveryAreaLayout,thirdLinearAlt;
            ImageView multiIcon;
            TextView pickDropText,natureTitle;
            LinearLayout pickDropLayout;
            TextView timeLabel;
            View timelineSeparator;
            LinearLayout timelineLayout,amountLayout;
            Button acceptButton,rejectButton;
            public ViewHolder(View view)
            {
                bgContainer=(RelativeLayout)view.findViewById(R.id.mainParentLayout);
                orderIcon=(ImageView)view.findViewById(R.id.infoicon);
                restaurantName=(TextView) view.findViewById(R.id.RestaurantNameNotification);
                orderIdText=(TextView)view.findViewById(R.id.orderNo);
                timeText=(TextView) view.findViewById(R.id.time);
                orderIdLabel=(TextView)view.findViewById(R.id.OrderTitle);
                orderTypeText=(TextView)view.findViewById(R.id.ordertypetext);
                billNoLabel=(TextView)view.findViewById(R.id.AwbTitle);
                billNoText=(TextView)view.findViewById(R.id.Awbno);
                amountText=(TextView)view.findViewById(R.id.amtOrdertext);
                multiIcon=(ImageView)view.findViewById(R.id.amtOrderDetails);
                dynamicSubText=(TextView)view.findViewById(R.id.earnText);
                dynamicAmountText=(TextView)view.findViewById(R.id.dynamicAmtOrdertext);
                dynamicLayout=(RelativeLayout)view.findViewById(R.id.surgePriceLayout);
                groupIdLabel=(TextView)view.findViewById(R.id.group_groupIdTitle);
                groupIdText=(TextView)view.findViewById(R.id.group_groupIdValue);
                groupCountLabel=(TextView)view.findViewById(R.id.group_groupCountTitle);
                groupCountText=(TextView)view.findViewById(R.id.group_groupCountValue);
                deliveryAreaTitle=(TextView)view.findViewById(R.id.delareaTitle);
                areaText=(TextView) view.findViewById(R.id.delarea);
                groupLayout=(LinearLayout)view.findViewById(R.id.group_layout);
                secondLinear=(LinearLayout)view.findViewById(R.id.SecondLinear);
                thirdLinear=(LinearLayout)view.findViewById(R.id.ThirdLinear);
                deliveryAreaLayout=(LinearLayout)view.findViewById(R.id.delareaLinearLayout);
                thirdLinearAlt=(LinearLayout)view.findViewById(R.id.ThirdLinear);
                timeLabel=(TextView)view.findViewById(R.id.timeLabel);
                timelineSeparator=view.findViewById(R.id.timelineSeparator);
                timelineLayout=(LinearLayout)view.findViewById(R.id.timelineLayout);
                amountLayout=(LinearLayout)view.findViewById(R.id.amountLayout);
                try{
                    pickDropText=(TextView)view.findViewById(R.id.ordernaturetext);
                    natureTitle=(TextView)view.findViewById(R.id.natureTitle);
                    pickDropLayout=(LinearLayout)view.findViewById(R.id.natureLinearLayout);
                }catch (Exception e){e.printStackTrace();}
                //*********** Assign Fonts to all textviews *********************//
                try{
                    AppCommon.applyRegularFontToTextView(NotificationActivity.this, amountText);
                    AppCommon.applyRegularFontToTextView(NotificationActivity.this, billNoText);
                    AppCommon.applyBoldFontToTextView(NotificationActivity.this, orderTypeText);
                    AppCommon.applyBoldFontToTextView(NotificationActivity.this, billNoLabel);
                    AppCommon.applyBoldFontToTextView(NotificationActivity.this, restaurantName);
                    AppCommon.applyRegularFontToTextView(NotificationActivity.this, orderIdText);
                    AppCommon.applyRegularFontToTextView(NotificationActivity.this,timeText);
                    AppCommon.applyBoldFontToTextView(NotificationActivity.this, orderIdLabel);
                    AppCommon.applyBoldFontToTextView(NotificationActivity.this, dynamicAmountText);
                    AppCommon.applyBoldFontToTextView(NotificationActivity.this, deliveryAreaTitle);
                    AppCommon.applyRegularFontToTextView(NotificationActivity.this,areaText);
                    AppCommon.applyRegularFontToTextView(NotificationActivity.this, dynamicSubText);

                }
                catch(Exception e)
                {e.printStackTrace();}

                try{
                    AppCommon.applyBoldFontToTextView(NotificationActivity.this, groupIdLabel);
                    AppCommon.applyBoldFontToTextView(NotificationActivity.this, groupIdText);
                    AppCommon.applyBoldFontToTextView(NotificationActivity.this, groupCountLabel);
                    AppCommon.applyRegularFontToTextView(NotificationActivity.this, groupCountText);
                }catch (Exception e){e.printStackTrace();}
                try{
                    AppCommon.applyBoldFontToTextView(NotificationActivity.this, natureTitle);
                    AppCommon.applyRegularFontToTextView(NotificationActivity.this, pickDropText);
                }catch (Exception e){e.printStackTrace();}
                acceptButton=(Button)view.findViewById(R.id.acceptbutton);
                rejectButton=(Button)view.findViewById(R.id.rejectbutton);
                AppCommon.applyBoldFontToButton(NotificationActivity.this, acceptButton);
                AppCommon.applyBoldFontToButton(NotificationActivity.this, rejectButton);
            }
        }
    }

    /**
     * Without a super call nothing, not even the view hierarchy state, is written to outState. A
     * recreated screen rebuilds itself from the static list in onCreate.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // State is deliberately not saved.
    }


    /**
     * Only the first motor-number field (exactly 2 characters) and the fourth (exactly 4) are
     * checked after trimming; the middle two are read but do not affect the result. All four fields
     * must already be bound, or this throws.
     */
    public boolean isFormValid() {
        String motorNumber = m_edtMotorNumber1.getText().toString().toUpperCase().trim();
        String amountCollected = m_edtMotorNumber2.getText().toString().toUpperCase().trim();
        String filterText = m_edtMotorNumber3.getText().toString().toUpperCase().trim();
        String reasonText = m_edtMotorNumber4.getText().toString().toUpperCase().trim();

        // Example: "AB", "12", "CD", "3456" passes; "A" in the first field or "345" in the fourth
        // fails.
        if (motorNumber.length() != 2) {
            return false;
        }
        if (reasonText.length() != 4) {
            return false;
        }

        return true;
    }

    /**
     * Confirms the payment device's serial with the server before an accept resumes. From
     * ezetapReceiver, the first parameter holds the saved group id and a_SelectedCity the device
     * serial. a_SelectedCity and serialNumber fill the request's slots in that order. On success
     * the accept continues with null buttons, and no progress dialog is shown or hidden here.
     */
    public void verifySerialNumber(String a_SerialNumberString, int index, Order order, String a_SelectedCity, String a_SelectedBranch, String a_Filternumber, String a_Amount, String a_SelectedReason, String a_ServiceProviderType, String a_OrderConcert) {
        try {
            String a_Order = order.getOrderNumber();
            // A null or empty first parameter becomes "", so a single-order accept sends an empty
            // value in this slot.
            String serialNumber = a_SerialNumberString != null && !a_SerialNumberString.isEmpty() ? a_SerialNumberString : "";
            FileLogger.logToFileOnly("VerifySerialNumberFromServer : ", " a_Order : " + a_Order);

            String imei = AppCommon.getInstance().readStringOrImei(this, "DeviceIMEI", "NONE");
            String sessionId = AppCommon.getInstance().loadSessionId(this);
            String txtMobNo = order.getPhoneNumber();
            String strRequestData = JsonRequestDataCreator.getInstance().buildSerialNumberAuthenticationRequest
                    (UserSession.getInstance().getUserName(this), "" + AppCommon.getInstance().getLastSyncTime(), AppCommon.getInstance().getAppVersion(this), imei,
                            AppCommon.getInstance().getLatitude(), AppCommon.getInstance().getLongitude(),
                            sessionId, a_SelectedCity, serialNumber, a_Order, txtMobNo
                    );

            // A null body ends with only the log line.
            if (strRequestData == null) {
                FileLogger.logToFileOnly("TAGNotificationAct", "request data is NULL");
                return;
            }

            try {
                String genericRoad = getResources().getString(R.string.generic_road);
                String specificRoad = getResources().getString(R.string.specific_road);
                String signature = HmacSigner.getInstance().hmacSha256Hex(specificRoad, strRequestData);
                String contentType = AppCommon.getInstance().getContentType();
                String accept = AppCommon.getInstance().getAcceptHeader();
                String userAgent = AppCommon.getInstance().getWebviewUserAgent(this);

                SafeRetrofitClient.getInstance().getApi().verifySerial(genericRoad, signature, contentType,
                        accept, userAgent, strRequestData).enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        try {
                            FileLogger.logToFileOnly("Serial Number Verified GOT RESPONSE ", response.body());
                            Gson gson = new Gson();
                            Type type = new TypeToken<SimpleResponse>() {
                            }.getType();
                            SimpleResponse responseObj = gson.fromJson(response.body(), type);
                            String result = responseObj.getResponse();
                            String error = responseObj.getError();
                            String errordesc = responseObj.getErrorDesc();

                            // A null response field gets its own toast. An unparseable body throws
                            // to the catch, which shows the parse error.
                            if (result == null) {
                                showToast("Verify serial number response is null.");
                            } else if (responseObj.getResponse().equals("success")) {
                                FileLogger.logToFileOnly("Serial number verified ", "successfully");
                                // An empty serial continues with sendOrderAccept; otherwise the
                                // serial is used as the group id, and the phone number comes from
                                // the static m_CurrentOrder, which must be set by then.
                                if (a_SerialNumberString.equalsIgnoreCase("")) {
                                    // Traced through the positions, the device serial becomes
                                    // sendOrderAccept's device id and "2" its device type. Both
                                    // continuations pass null buttons, so their later
                                    // enableButtons calls throw inside enableButtons and are
                                    // printed.
                                    sendOrderAccept(index, order,
                                            null, null, a_SelectedCity, a_SelectedBranch,
                                            a_Filternumber, a_Amount, a_SelectedReason
                                            , a_ServiceProviderType, a_OrderConcert);
                                } else {
                                    // m_CurrentOrder must be set here, or the phone lookup throws
                                    // and the parse-error toast appears.
                                    pullGroupOrder(a_SerialNumberString, index, order, null, null,
                                            a_SelectedCity, a_SelectedBranch, a_Filternumber, a_Amount,
                                            a_SelectedReason, a_ServiceProviderType, m_CurrentOrder.getPhoneNumber(), "", a_OrderConcert);
                                }
                            } else {
                                try {
                                    FileLogger.logToFileOnly("Serial number verified ", "unsuccessfully");
                                    showToast(errordesc);
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }

                                try {
                                    // As in the other callbacks, only statusCode310 starts the
                                    // forced checkout with caller -1.
                                    if (error.equalsIgnoreCase(AppCommon.statusCode310)) {
                                        AppCommon.getInstance().forceCheckoutProcessOrder(responseObj.getError(), NotificationActivity.this, responseObj.getErrorDesc(), -1);
                                    }

                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        } catch (Exception ex) {
                            showToast("Response parsing error: " + ex.toString());
                            ex.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        try {
                            // Network failures only toast or log; nothing is retried and the
                            // accept does not continue.
                            if (t instanceof UnknownHostException) {
                                showToast("Please check your internet connection");
                                DebugLog.log("TAGNotificationAct", "Please check your internet connection", Log.DEBUG);
                            } else if (t instanceof SocketTimeoutException) {
                                //This exception is thrown when there’s the connection is established, but there is no data received for a predefined amount of time.
                                showToast("Slow internet, please retry");
                                DebugLog.log("TAGNotificationAct", "Slow internet, please retry", Log.DEBUG);
                            } else if (ViewUtils.isCancelled(t)) {
                                FileLogger.logToFileOnly("TAGNotificationAct", "VerifySerialNumberFromServer cancelled " + CertPinnedClient.useTimeout);
                            } else {
                                showToast("Error in getting language data : " + t.toString());
                                DebugLog.log("TAGNotificationAct", "Error in getting runsheet data : " + t.toString(), Log.DEBUG);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

	String pendingRefId;

	/**
	 * Set by the accept click and cleared by refreshNotifications. acceptOrder and sendOrderAccept
	 * snapshot it when they send, while acceptOrderReceiver and ezetapReceiver read it at
	 * broadcast time.
	 */
	public static Order pendingOrder = null;

	ArrayList<String> orderIds = new ArrayList<String>();
	/**
	 * The accept click stores the rider's position here as "lat,lon" and copies it onto
	 * pendingOrder's bucket info.
	 */
	public static String pendingNotice = null;
	AlertDialog.Builder dialogBuilder = null;
	public int currentIndex = 0;


    //**********************  Variables and Classes ***********************//
    BroadcastReceiver broadcastReceiver;
    }
