package com.pridatro.drarotro.Activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.SharedPreferences;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import app.announce.CheckOutSingleton;
import app.common.AppCommon;
import app.common.DebugLog;
import app.common.HmacSigner;
import app.device.UserSession;
import app.log.FileLogger;
import app.network.SafeRetrofitClient;
import app.request.JsonRequestDataCreator;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pridatro.drarotro.PojoClasses.OrderIdResponse;
import com.pridatro.drarotro.R;
import errors.ViewUtils;
import java.util.ArrayList;
import notification.NotificationItem;
import order.Order;
import order.OrderManager;
import org.greenrobot.eventbus.EventBus;
import preference.PreferenceHelper;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import sms.SmsSender;

public class NotificationActivity extends BaseActivity {
    BroadcastReceiver receiver;
    ImageView imageView;
    public static ArrayList<NotificationItem> notificationList2 = new ArrayList<>();
    EventBus eventBus8 = EventBus.getDefault();
    AlertDialog.Builder dialogBuilder3;
    public int pendingCount = 0;
    public static Order currentOrder = null;
    String currentStage;
    String pendingOrderId;
    String lastOrderState = "";
    SharedPreferences prefs;
    EditText filterInput = null;
    public static String deviceKey = null;
    EditText footerReasonField = null;
    public String selectedVehicleId = "";
    final String presetTag;
    final String presetLabel;

    //This method will accept the order and update the status and the remaining stage
    public void acceptOrder(final int a_Position, final Order a_CurrentOrder, final Button a_AcceptButton, final Button a_RejectButton) {

        toggleProgressDialog(true);
        a_RejectButton.setEnabled(true);
        a_AcceptButton.setEnabled(true);
        try {
            // If the list has changed and the position is out of range, the exception is only
            // printed and the accept still goes ahead.
            notificationList2.get(a_Position).setSelected(false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Snapshots the static currentOrder as it is at call time, not the a_CurrentOrder
        // argument. Both callbacks work on this snapshot, so reassigning currentOrder while the
        // request is in flight does not change which order they update.
        final Order tempRemoveOrder = currentOrder;
        String deviceImei = AppCommon.getInstance().readStringOrImei(getApplicationContext(), "DeviceIMEI", "NONE");

        String q = AppCommon.getInstance().loadSessionId(getApplicationContext());

        String requestData = JsonRequestDataCreator.getInstance().buildOrderAcceptRequest(
                UserSession.getInstance().getUserName(getApplicationContext()),
                String.valueOf(3),
                a_CurrentOrder.getOrderId(),
                AppCommon.getInstance().getStatusCodeA(),
                AppCommon.getInstance().getStatusCodeB(),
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

        // A null request body stops the accept before any network call or signing takes place.
        if (requestData == null) {
            toggleProgressDialog(false);
            Toast.makeText(getApplicationContext(), "Cannot accept order, Request data is NULL.", Toast.LENGTH_SHORT).show();
            return;
        }
        String domain = getResources().getString(R.string.generic_road);
        String key = getResources().getString(R.string.specific_road);
        // The signature is an HMAC-SHA256 hex digest of the exact requestData string. That same
        // string is sent as the body, so it must not be rebuilt or altered between signing and
        // sending, or the signature will no longer match.
        String signature = HmacSigner.getInstance().hmacSha256Hex(key, requestData);
        String contentType = AppCommon.getInstance().getContentType();
        String accept = AppCommon.getInstance().getAcceptHeader();
        String userAgent = AppCommon.getInstance().getWebviewUserAgent(NotificationActivity.this);
        Call<String> myCall;
        // Flow type "3" goes to the reverse accept endpoint and every other flow goes to the
        // normal one. The SMS fallback in onFailure makes the same split.
        if (a_CurrentOrder.getFlowType().equals("3")) {
            myCall = SafeRetrofitClient.getInstance().getApi().acceptReverseOrder(domain, signature, contentType, accept, userAgent, requestData);
            DebugLog.log("TAGNotificationAct", "OrderAcceptServerCallReverse() called", 2);
        } else {
            myCall = SafeRetrofitClient.getInstance().getApi().acceptOrder(domain, signature, contentType, accept, userAgent, requestData);
            DebugLog.log("TAGNotificationAct", "OrderAcceptServerCall() called", 2);
        }
        myCall.enqueue(new Callback<String>() {

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Index 0 is the sync slot for the accept stage itself. Slots 1 to 3 are the later
                // stages set in the branches below.
                int i_303ErrorIndex = 0;
                try {
                    FileLogger.logToFileOnly("TAGNotificationAct", "ORDER ACCEPT RESPONSE DATA -> " + response.body());


                    // If the body is null or cannot be parsed, output or its fields are null. The
                    // resulting exception lands in the outer catch, which closes the progress
                    // dialog and shows a "Cannot accept order" toast.
                    OrderIdResponse output = new Gson().fromJson(response.body(), new TypeToken<OrderIdResponse>() {
                    }.getType());

                    // Code 305 is checked before status, so an order the server reports as
                    // cancelled is marked cancelled locally whatever the status field says. An
                    // integer 4 goes on the event bus for cancel and reject outcomes.
                    if (output.getCode().equals("305")) {
                        showToast("ORDER CANCELLED");

                        AppCommon.getInstance().getOrderDbHandler().markCancelled(tempRemoveOrder, "" + AppCommon.getInstance().getLastSyncTime());

                        OrderManager.getInstance().setDataChanged(true);
                        OrderManager.getInstance().notifyListeners();
                        removeOrder(a_Position);
                        toggleProgressDialog(false);
                        eventBus8.post(4);

                        return;

                    } else if (output.getStatus().equals("success")) {

                        try {

                            // A 303 on a successful accept only matters when the order is a
                            // duplicate. A duplicate is deleted locally and the method returns.
                            // Otherwise the code falls through to the normal success handling
                            // below.
                            if (output.getCode() != null) {
                                if (output.getCode().equals("303")) {

                                    if (AppCommon.getInstance().getOrderDbHandler() != null) {
                                        try {
                                            FileLogger.logToFileOnly("TAGNotificationAct", "ACCEPT SUCCESS WITH 303 ERROR (INVALID STATUS) -> " + tempRemoveOrder.getOrderId());
                                            if (hasDuplicateOrder(tempRemoveOrder)) {
                                                FileLogger.logToFileOnly("TAGNotificationAct", "ACCEPT SUCCESS WITH 303 ERROR (INVALID STATUS) -> DUPLICATE ORDER FOUND - " + tempRemoveOrder.getOrderId() + " . DELETED FROM DATABASE");
                                                AppCommon.getInstance().getOrderDbHandler().deleteOrder(tempRemoveOrder);
                                                removeOrder(a_Position);
                                                toggleProgressDialog(false);
                                                // After a duplicate is deleted, dataChanged is set
                                                // to false rather than true before listeners are
                                                // notified. The same pairing is used in the failure
                                                // path.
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
                        // From here the local record is updated by flow type. Flow "2", "1" and
                        // "3" each get their own status and sync pattern. Any other flow type
                        // leaves the record unchanged, but still reaches addChilledOrder.
                        try {
                            if (tempRemoveOrder != null) {
                                if (AppCommon.getInstance().getOrderDbHandler() != null) {
                                    // Flow "2" moves straight to status 5. Stages 0 to 2 are
                                    // marked SYNCED and only stage 3 stays NOT_SYNCED, so the
                                    // status time is taken from the order time.
                                    if (tempRemoveOrder.getFlowType().equals("2")) {
                                        tempRemoveOrder.setOrderStatus(String.valueOf(5));
                                        tempRemoveOrder.setStatusTime(tempRemoveOrder.getOrderTime());
                                        tempRemoveOrder.setSyncStatus("SYNCED", i_303ErrorIndex);
                                        tempRemoveOrder.setSyncStatus("SYNCED", 1);
                                        tempRemoveOrder.setSyncStatus("SYNCED", 2);
                                        tempRemoveOrder.setSyncStatus("NOT_SYNCED", 3);

                                        // The accept location and the current location get the
                                        // same "A,B" string, built from the two status codes.
                                        String locationInfo = AppCommon.getInstance().getStatusCodeA() + "," + AppCommon.getInstance().getStatusCodeB();
                                        tempRemoveOrder.setAcceptLocation(locationInfo);
                                        tempRemoveOrder.setCurrentLocation(locationInfo);
                                        AppCommon.getInstance().getOrderDbHandler().updateOrder(tempRemoveOrder);


                                        OrderManager.getInstance().setDataChanged(true);
                                        removeOrder(a_Position);
                                        toggleProgressDialog(false);

                                        eventBus8.post(1);
                                    } else if (tempRemoveOrder.getFlowType().equals("1")) {
                                        tempRemoveOrder.setSyncStatus("SYNCED", i_303ErrorIndex);

                                        tempRemoveOrder.setSyncStatus("NOT_SYNCED", 1);
                                        tempRemoveOrder.setSyncStatus("NOT_SYNCED", 2);
                                        tempRemoveOrder.setSyncStatus("NOT_SYNCED", 3);


                                        startReachNotifier(1);

                                        // Client types "1" and "2" follow the same path. When
                                        // autoPick is "1", the pick is recorded at once, an
                                        // integer 2 is posted, and the method returns before
                                        // addChilledOrder and the stringZeroF update.
                                        if (tempRemoveOrder.getClientType().equalsIgnoreCase("1")) {
                                            try {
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
                                                FileLogger.logToFileOnly("TAGNotificationAct", "Else - OrderId : " + tempRemoveOrder.getOrderId() + " , getAutoPick : " + tempRemoveOrder.getAutoPick());
                                                // Without auto-pick, the accepted record is saved
                                                // and control continues to the removal and event
                                                // post below.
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
                                            // For other client types the order is saved first, so
                                            // pickOrder sees the accepted state. When
                                            // forcePickAllowed is "1", pickOrder takes over
                                            // removal and the method returns.
                                            AppCommon.getInstance().getOrderDbHandler().updateOrder(tempRemoveOrder);

                                            OrderManager.getInstance().setDataChanged(true);
                                            OrderManager.getInstance().notifyListeners();
                                            try {
                                                if (tempRemoveOrder.getForcePickAllowed().equals("1")) {
                                                    FileLogger.logToFileOnly("TAGNotificationAct", "Force picking order " + tempRemoveOrder.getOrderId());
                                                    pickOrder(tempRemoveOrder, a_Position);
                                                    return;
                                                }
                                            } catch (Exception e) {
                                                // A null forcePickAllowed ends up here. The order is
                                                // removed and 1 is posted. Execution then goes on to
                                                // the shared removal below, so removeOrder can run
                                                // twice for this position.
                                                toggleProgressDialog(false);
                                                e.printStackTrace();
                                                FileLogger.logToFileOnly("TAGNotificationAct", "Accept success => getForcePickAllowed check exception " + e.toString());
                                                removeOrder(a_Position);
                                                eventBus8.post(1);
                                            }
                                        }
                                        // Reached by client types "1" and "2" without auto-pick,
                                        // and by other client types that are not force-picked.
                                        // stringZeroF records the id of the order last accepted
                                        // this way.
                                        removeOrder(a_Position);
                                        try {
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
                                        tempRemoveOrder.setOrderStatus(String.valueOf(4));
                                        tempRemoveOrder.setNote("");
                                        AppCommon.getInstance().getOrderDbHandler().updateOrder(tempRemoveOrder);

                                        OrderManager.getInstance().setDataChanged(true);
                                        OrderManager.getInstance().notifyListeners();
                                        removeOrder(a_Position);

                                        eventBus8.post(1);
                                    }

                                    // Runs for every flow that did not return earlier. It is
                                    // passed the original argument order together with the
                                    // snapshot's id and code.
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

                        AppCommon.getInstance().getOrderDbHandler().markRejected(tempRemoveOrder, "" + AppCommon.getInstance().getLastSyncTime());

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
                                    // Every order with status 2 is deleted, not only this one, and
                                    // the whole notification list is cleared for status 2 before
                                    // checkout is started.
                                    AppCommon.getInstance().getOrderDbHandler().deleteOrdersByStatus(2);
                                    OrderManager.getInstance().setDataChanged(true);
                                    OrderManager.getInstance().notifyListeners();
                                    removeOrder(a_Position);
                                    clearNotificationList(2);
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

                    // Reached after every non-returning branch, so the dialog closes even when a
                    // branch above already closed it.
                    toggleProgressDialog(false);
                } catch (Exception e) {
                    toggleProgressDialog(false);
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Cannot accept order " + e.toString(), Toast.LENGTH_SHORT).show();
                    showToast("Cannot accept order " + e.toString());
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                try {

                    toggleProgressDialog(false);
                    // A cancelled call returns straight away. The offline fallback below runs only
                    // for real failures, so cancelling does not send an SMS or change the order.
                    if (ViewUtils.isCancelled(t)) {
                        FileLogger.logToFileOnly("TAGNotificationAct", "ORDER " + tempRemoveOrder.getOrderId() + " ACCEPT cancelled -> " + t.toString());
                        return;
                    }

                    // Only the accept button is enabled again here.
                    a_AcceptButton.setEnabled(true);
                    FileLogger.logToFileOnly("TAGNotificationAct", "ORDER " + tempRemoveOrder.getOrderId() + " ACCEPT FAILURE -> " + t.toString());

                    try {
                        // A duplicate is removed on failure as well, before any SMS is sent.
                        if (hasDuplicateOrder(tempRemoveOrder)) {
                            FileLogger.logToFileOnly("TAGNotificationAct", "ACCEPT FAILURE -> DUPLICATE ORDER FOUND - " + tempRemoveOrder.getOrderId() + " . DELETED FROM DATABASE");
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
                        // A dynamic order (flag "1") is never accepted offline. It is marked
                        // cancelled instead, and no SMS is sent.
                        if (tempRemoveOrder.getDynamicOrder() != null && !tempRemoveOrder.getDynamicOrder().isEmpty() && tempRemoveOrder.getDynamicOrder().equalsIgnoreCase("1")) {
                            FileLogger.logToFileOnly("TAGNotificationAct", "Cannot accept the order as its dynamic order - " + tempRemoveOrder.getOrderId());
                            showToast("ORDER CANCELLED");
                            // If the order database handler is gone, it is reinitialised using the
                            // stored database version. The version defaults to 1 when nothing is
                            // saved.
                            if (AppCommon.getInstance().getOrderDbHandler() == null) {
                                if (prefs == null) {
                                    prefs = PreferenceHelper.getPreferences(getApplicationContext());
                                }
                                int DBVersion = prefs.getInt("databaseversion", 1);
                                AppCommon.getInstance().initButtonSound(NotificationActivity.this, DBVersion);
                                FileLogger.logToFileOnly("TAGNotificationAct", "Database reinitilising as its null.");
                            }
                            // If reinitialising still leaves no handler, the order cannot be
                            // marked and is only logged. The method returns either way.
                            if (AppCommon.getInstance().getOrderDbHandler() != null) {
                                AppCommon.getInstance().getOrderDbHandler().markCancelled(a_CurrentOrder, "" + AppCommon.getInstance().getLastSyncTime());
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
                    // When the network call fails, the accept is sent by SMS instead. Flow "3"
                    // uses the reverse message. deviceKey is the static field and may be null if
                    // it was never set.
                    if (tempRemoveOrder.getFlowType().equals("3")) {
                        SmsSender.getInstance(NotificationActivity.this.getApplicationContext()).sendReverseAccept(tempRemoveOrder.getOrderId(), UserSession.getInstance().getUserName(NotificationActivity.this.getApplicationContext()), deviceKey, tempRemoveOrder.getReferenceNumber());
                    } else {
                        SmsSender.getInstance(NotificationActivity.this.getApplicationContext()).sendAccept(tempRemoveOrder.getOrderId(), UserSession.getInstance().getUserName(NotificationActivity.this.getApplicationContext()), deviceKey, tempRemoveOrder.getReferenceNumber());
                    }
                    // The accept itself was not confirmed by the server, so its stage stays NOT_SYNCED
                    int flag = 0;
                    if (tempRemoveOrder != null) {
                        if (AppCommon.getInstance().getOrderDbHandler() != null) {
                            // Offline flow "2" matches the online case, except that slot 0 stays
                            // NOT_SYNCED because the server has not confirmed the accept.
                            if (tempRemoveOrder.getFlowType().equals("2")) {
                                tempRemoveOrder.setOrderStatus(String.valueOf(5));

                                tempRemoveOrder.setStatusTime(tempRemoveOrder.getOrderTime().toString());
                                tempRemoveOrder.setSyncStatus("NOT_SYNCED", flag);
                                tempRemoveOrder.setSyncStatus("SYNCED", 1);
                                tempRemoveOrder.setSyncStatus("SYNCED", 2);
                                tempRemoveOrder.setSyncStatus("NOT_SYNCED", 3);
                                String locationInfo = AppCommon.getInstance().getStatusCodeA() + "," + AppCommon.getInstance().getStatusCodeB();
                                tempRemoveOrder.setAcceptLocation(locationInfo);
                                tempRemoveOrder.setCurrentLocation(locationInfo);
                                AppCommon.getInstance().getOrderDbHandler().updateOrder(tempRemoveOrder);

                                OrderManager.getInstance().setDataChanged(true);
                                removeOrder(a_Position);

                                eventBus8.post(1);
                            } else if (tempRemoveOrder.getFlowType().equals("1")) {
                                // Offline flow "1" leaves all four slots NOT_SYNCED. For client
                                // types "1" and "2" without auto-pick, the record is not saved
                                // here and the order stays in the list.
                                tempRemoveOrder.setSyncStatus("NOT_SYNCED", flag);
                                tempRemoveOrder.setSyncStatus("NOT_SYNCED", 1);
                                tempRemoveOrder.setSyncStatus("NOT_SYNCED", 2);
                                tempRemoveOrder.setSyncStatus("NOT_SYNCED", 3);

                                if (tempRemoveOrder.getClientType().equalsIgnoreCase("1")) {
                                    try {
                                        // Auto-pick on failure records the pick, posts 2 and
                                        // returns, mirroring the online path.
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
                                    // For other client types the record is saved and the reach
                                    // notifier is started with 2 (the online path uses 1) before
                                    // the force-pick check.
                                    AppCommon.getInstance().getOrderDbHandler().updateOrder(tempRemoveOrder);


                                    OrderManager.getInstance().setDataChanged(true);
                                    OrderManager.getInstance().notifyListeners();

                                    startReachNotifier(2);
                                    try {
                                        if (tempRemoveOrder.getForcePickAllowed().equals("1")) {
                                            FileLogger.logToFileOnly("TAGNotificationAct", "Force picking order " + tempRemoveOrder.getOrderId());
                                            pickOrder(tempRemoveOrder, a_Position);
                                            return;
                                        }

                                        // Without force pick, the order is removed, 1 is posted
                                        // and the method returns.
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
                                // Offline flow "3" matches the online case apart from slot 0,
                                // which stays NOT_SYNCED.
                                tempRemoveOrder.setSyncStatus("NOT_SYNCED", flag);
                                tempRemoveOrder.setSyncStatus("SYNCED", 1);
                                tempRemoveOrder.setSyncStatus("NOT_SYNCED", 2);
                                tempRemoveOrder.setSyncStatus("NOT_SYNCED", 3);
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
                    // Any exception in the fallback re-enables only the accept button and closes
                    // the dialog. Local state may then be partly updated.
                    a_AcceptButton.setEnabled(true);
                    toggleProgressDialog(false);
                    e.printStackTrace();
                }
            }
        });
    }
}
