package com.pridatro.drarotro.Activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pridatro.drarotro.OrderNotification.OrderNotificationService;
import com.pridatro.drarotro.PojoClasses.PaymentConfigResponse;
import com.pridatro.drarotro.R;

import app.common.AppCommon;
import app.common.DebugLog;
import app.common.HmacSigner;
import app.device.UserSession;
import errors.ViewUtils;
import app.log.FileLogger;
import app.network.CertPinnedClient;
import app.network.SafeRetrofitClient;
import app.request.JsonRequestDataCreator;

import java.lang.reflect.Type;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;

import notifications.NotificationItem;
import oc.SimpleResponse;
import order.Order;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NotificationActivity extends BaseActivity {

    public int pendingCount = 0;
    static public ArrayList<NotificationItem> m_ListNotification = new ArrayList<>();
    public static Order m_CurrentOrder = null;
    public static Order m_OtherOrder = null;
    public static String m_SharedText = null;
    public static String m_SharedNote = null;
    public static boolean m_SharedFlag = false;
    NotificationAdapter m_Adapter;
    Intent intent;
    ImageView imageView;
    EditText filnumbet = null, amountInput = null, filterInput = null;
    EditText reasonInput = null;
    BroadcastReceiver autoRejectReceiver, stopReceiver, extraReceiver;
    String m_IsDeviceNeeded;
    String m_IsDeviceMandatory;
    String m_IsMultipleTransactionAllowed;
    String m_TransactionModes;
    String m_PaymentConfig;

    /**
     * Asks the server whether a device is needed for this order, stores the answer in the m_Is*
     * fields, and then either opens the device dialog or continues to the order. The buttons are
     * enabled again on every path that stops early.
     */
    public void fetchOrder(String orderId, String status, int index, Order order, Button btnAccept,
                           Button btnreject, String selectedVehicleType) {
        try {
            toggleProgressDialog(true);
            String imei = AppCommon.getInstance().readStringOrImei(getApplicationContext(), "DeviceIMEI", "NONE");
            String sessionId = AppCommon.getInstance().loadSessionId(getApplicationContext());

            String strRequestData = JsonRequestDataCreator.getInstance().buildDeviceNeededRequest
                    (UserSession.getInstance().getUserName(getApplicationContext()),
                            "" + AppCommon.getInstance().getLastSyncTime(),
                            AppCommon.getInstance().getAppVersion(getApplicationContext()),
                            orderId,
                            "", status, imei,
                            "1",
                            AppCommon.getInstance().getStatusCodeA(),
                            AppCommon.getInstance().getStatusCodeB(),
                            "0",
                            sessionId
                            , order.getPhoneNumber()
                    );

            if (strRequestData == null) {
                FileLogger.logToFileOnly("TAGNotificationAct", "Cannot pull order as request data is NULL");
                DebugLog.log("StartFetching", "Cannot fetch order as request data is NULL", Log.VERBOSE);
                enableButtons(btnAccept, btnreject, index, 13);
                return;
            }

            try {
                String baseUrl = getResources().getString(R.string.generic_road);
                String specificEndpoint = getResources().getString(R.string.specific_road);
                // The signature covers the endpoint name and the exact request string, so the body
                // sent below must be this same string.
                String hmac = HmacSigner.getInstance().hmacSha256Hex(specificEndpoint, strRequestData);
                String contentType = AppCommon.getInstance().getContentType();
                String accept = AppCommon.getInstance().getAcceptHeader();
                String userAgent = AppCommon.getInstance().getWebviewUserAgent(this);

                SafeRetrofitClient.getInstance().getApi().checkDeviceNeeded(baseUrl, hmac,
                        contentType, accept, userAgent, strRequestData).enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        try {
                            FileLogger.logToFileOnly("Device Needed GOT RESPONSE ", response.body());
                            Gson gson = new Gson();
                            Type type = new TypeToken<PaymentConfigResponse>() {
                            }.getType();
                            // If the body is null or not valid JSON, Gson yields null or throws,
                            // and the outer catch below re-enables the buttons and shows the parse
                            // error.
                            PaymentConfigResponse responseObj = gson.fromJson(response.body(), type);
                            String result = responseObj.getResponse();
                            String error = responseObj.getError();
                            String errordesc = responseObj.getErrorDesc();

                            // Only a non-null "success" result, in any letter case, stores the
                            // device and payment settings; the progress dialog is hidden on every
                            // path.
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
                                    // errordesc may be null; the separate try keeps a failed toast
                                    // from skipping the 310 check below.
                                    try {
                                        showToast(errordesc);
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }

                                    try {
                                        // Status 310 forces a checkout through AppCommon and
                                        // closes this screen; error may be null here, and the
                                        // surrounding catch absorbs that.
                                        if (error.equalsIgnoreCase(AppCommon.statusCode310)) {
                                            AppCommon.getInstance().forceCheckoutProcessOrder(responseObj.getError(), NotificationActivity.this, responseObj.getErrorDesc(), -1);
                                            finish();
                                        }

                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                }

                                toggleProgressDialog(false);
                                // The numbers passed to enableButtons (13 to 19) differ per exit
                                // path, one for each place the fetch can stop.
                                enableButtons(btnAccept, btnreject, index, 14);
                            }


                            toggleProgressDialog(false);

                        } catch (Exception ex) {
                            toggleProgressDialog(false);
                            enableButtons(btnAccept, btnreject, index, 15);
                            showToast("Response parsing error: " + ex.toString());
                            ex.printStackTrace();
                        } finally {
                            // Continues the order flow with the stored device settings after every response
                            try {
                                // A null or empty flag stops the flow with a toast; only the exact
                                // value "1" (any case) opens the device dialog, and every other
                                // non-empty value continues straight to the order.
                                if (m_IsDeviceNeeded != null && !m_IsDeviceNeeded.isEmpty()) {
                                    if (!m_IsDeviceNeeded.equalsIgnoreCase("1")) {
                                        FileLogger.logToFileOnly("isDeviceNeeded", "0");
                                        // An empty orderId continues with proceedWithOrder; any
                                        // other id is pulled as a group order together with the
                                        // customer's phone number.
                                        if (orderId.equalsIgnoreCase("")) {
                                            proceedWithOrder(index, order, btnAccept, btnreject, "",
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
                        // A cancelled call leaves the buttons as they are; any other failure
                        // enables them again.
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
                enableButtons(btnAccept, btnreject, index, 18);
                ex.printStackTrace();
            }
        } catch (Exception ex) {
            enableButtons(btnAccept, btnreject, index, 19);
            ex.printStackTrace();
        }
    }

    /**
     * Refreshes the adapter from the shared static list. The index is only checked to be
     * non-negative and is not used to remove anything here, so the caller must already have taken
     * the item out of m_ListNotification.
     */
    public void removeNotification(int index) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (index >= 0) {
                        DebugLog.log("index", "Removed index : " + index, Log.VERBOSE);
                        m_Adapter.refreshList();
                        // When the list is empty the screen closes, returning to RiderMainActivity
                        // only if this is the last activity, and the foreground service started by
                        // the adapter is stopped.
                        if (m_ListNotification.size() == 0) {
                            if (isLastActivity()) {

                                Intent intent = new Intent(NotificationActivity.this, RiderMainActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                                NotificationActivity.this.overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
                            }
                            finish();
                            DebugLog.log("TAGNotificationAct", "finish() 1", Log.VERBOSE);

                            FileLogger.logToFileOnly("TAGNotificationAct", "17 stop service--------");
                            // This uses the intent field set in the NotificationAdapter
                            // constructor; it is null until an adapter has been created.
                            getApplicationContext().stopService(NotificationActivity.this.intent);
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    void registerAutoRejectReceiver() {
        autoRejectReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                try {
                    Bundle areceivedbundle = intent.getExtras();
                    // getInt returns 0 when "index" is missing, and getExtras may return null,
                    // which the catch absorbs.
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
     * A stop broadcast clears the pending orders and, only when no notification is left, leaves
     * the screen and stops the service.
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

    public class EmptyAdapter extends BaseAdapter {

    }

    /**
     * Keeps its own copy of the shared notification list, so changes to m_ListNotification appear
     * only after refreshList.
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
            // The field is always null when the constructor starts, so this branch always creates
            // a new list.
            if (m_ArrayListRef == null) {
                m_ArrayListRef = new ArrayList<>();
            } else {
                m_ArrayListRef.clear();
            }
            for (int i = 0; i < a_ArrayList.size(); i++) {
                m_ArrayListRef.add(a_ArrayList.get(i));
            }

            // Creating the adapter also starts OrderNotificationService in the foreground and
            // keeps its intent for stopping it later.
            intent = new Intent(NotificationActivity.this, OrderNotificationService.class);

            ContextCompat.startForegroundService(NotificationActivity.this, intent);
        }

        /**
         * The copy is rebuilt on the UI thread before notifyDataSetChanged, so the list view never
         * counts rows from a list that is half filled.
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

        @Override
        public Object getItem(int position) {
            // With a null list this returns the Integer 0 rather than an item, so callers must not
            // cast the result blindly.
            if (m_ArrayListRef != null) {
                return m_ArrayListRef.get(position);
            }
            return 0;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // State is deliberately not saved.
    }


    /**
     * Only the motor number (exactly 2 characters) and the reason (exactly 4) are checked after
     * trimming; amount and filter text are read but do not affect the result. All four fields must
     * already be bound, or this throws.
     */
    public boolean isFormValid() {
        String motorNumber = filnumbet.getText().toString().toUpperCase().trim();
        String amountCollected = amountInput.getText().toString().toUpperCase().trim();
        String filterText = filterInput.getText().toString().toUpperCase().trim();
        String reasonText = reasonInput.getText().toString().toUpperCase().trim();

        if (motorNumber.length() != 2) {
            return false;
        }
        if (reasonText.length() != 4) {
            return false;
        }

        return true;
    }

    /**
     * Sends the serial number for server verification and, on success, continues with the same
     * order arguments; the buttons are passed as null to the next step.
     */
    public void verifySerialNumber(String a_SerialNumberString, int index, Order order, String a_SelectedCity, String a_SelectedBranch, String a_Filternumber, String a_Amount, String a_SelectedReason, String a_ServiceProviderType, String a_OrderConcert) {
        try {
            String a_Order = order.getOrderNumber();
            // Null is sent as an empty serial number, but the success branch below still reads the
            // parameter itself and throws on null, which the parse catch reports.
            String serialNumber = a_SerialNumberString != null && !a_SerialNumberString.isEmpty() ? a_SerialNumberString : "";
            FileLogger.logToFileOnly("VerifySerialNumberFromServer : ", " a_Order : " + a_Order);

            String imei = AppCommon.getInstance().readStringOrImei(this, "DeviceIMEI", "NONE");
            String sessionId = AppCommon.getInstance().loadSessionId(this);
            String txtMobNo = order.getPhoneNumber();
            String strRequestData = JsonRequestDataCreator.getInstance().buildSerialNumberAuthenticationRequest
                    (UserSession.getInstance().getUserName(this), "" + AppCommon.getInstance().getLastSyncTime(), AppCommon.getInstance().getAppVersion(this), imei,
                            AppCommon.getInstance().getStatusCodeA(), AppCommon.getInstance().getStatusCodeB(),
                            sessionId, a_SelectedCity, serialNumber, a_Order, txtMobNo
                    );

            if (strRequestData == null) {
                FileLogger.logToFileOnly("TAGNotificationAct", "request data is NULL");
                return;
            }

            try {
                String baseUrl = getResources().getString(R.string.generic_road);
                String specificEndpoint = getResources().getString(R.string.specific_road);
                String hmac = HmacSigner.getInstance().hmacSha256Hex(specificEndpoint, strRequestData);
                String contentType = AppCommon.getInstance().getContentType();
                String accept = AppCommon.getInstance().getAcceptHeader();
                String userAgent = AppCommon.getInstance().getWebviewUserAgent(this);

                SafeRetrofitClient.getInstance().getApi().verifySerial(baseUrl, hmac, contentType,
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

                            if (result == null) {
                                showToast("Verify serial number response is null.");
                            } else if (responseObj.getResponse().equals("success")) {
                                FileLogger.logToFileOnly("Serial number verified ", "successfully");
                                // An empty serial continues with proceedWithOrder; otherwise the
                                // serial is used as the group id, and the phone number comes from
                                // the static m_CurrentOrder, which must be set by then.
                                if (a_SerialNumberString.equalsIgnoreCase("")) {
                                    proceedWithOrder(index, order,
                                            null, null, a_SelectedCity, a_SelectedBranch,
                                            a_Filternumber, a_Amount, a_SelectedReason
                                            , a_ServiceProviderType, a_OrderConcert);
                                } else {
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
                                    // Status 310 forces checkout here but, unlike the device
                                    // check, does not close this screen.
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
                            // Network failures each get their own toast; a cancelled call is only
                            // logged.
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

    /**
     * Groups the arguments for accepting a group order; it keeps the given notification list by
     * reference, so later changes to that list are visible through it.
     */
    class AcceptGroupOrderData {
        String groupId;
        int index;
        Order order;
        Button acceptButton, rejectButton;
        ArrayList<NotificationItem> m_listNotification;

        public AcceptGroupOrderData(String groupId, int index, Order order, Button a_BtnAccept, Button a_BtnReject, ArrayList<NotificationItem> a_ListNotification) {
            this.groupId = groupId;
            this.index = index;
            this.order = order;
            this.acceptButton = a_BtnAccept;
            this.rejectButton = a_BtnReject;
            this.m_listNotification = a_ListNotification;
        }
    }
}
