package com.pridatro.drarotro.Activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pridatro.drarotro.R;
import com.pridatro.drarotro.PojoClasses.OrderResponse;

import java.lang.reflect.Type;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import address.AddressResolver;
import app.common.AppCommon;
import app.common.DebugLog;
import app.common.HmacSigner;
import app.device.UserSession;
import app.log.FileLogger;
import app.network.CertPinnedClient;
import app.network.IntentActions;
import app.request.JsonRequestDataCreator;
import errors.ViewUtils;
import order.Order;
import order.OrderManager;
import sms.SmsSender;

public class NotificationActivity extends BaseActivity {

    public static int notificationCount = 0;
    public static Order currentOrder = null;
    public static boolean isPullingOrder = false;
    public AlertDialog alertDialog;
    ImageView imageView;
    ImageView refreshIcon;
    ListView notificationList;
    TextView titleText;
    TextView subtitleText;
    Toolbar toolbar;
    SharedPreferences prefs;
    String currentGroupId;
    String pendingOrderId;
    BroadcastReceiver notificationReceiver;
    String pendingOrderNo;
    String pendingCustomerId;
    Dialog progressDialog;
    AlertDialog.Builder alertBuilder;
    ImageView gprsCheckImage;
    TextView fareText;
    TextView distanceText;
    TextView modeText;
    public int pendingCount = 0;
    EventBus eventBus = EventBus.getDefault();
    String lastOrderState = "";
    String pickedLocation = "";
    String driverText = "";
    EditText inputField = null;
    public String selectedVehicleId = "";
    AlertDialog.Builder confirmBuilder;

    /**
     * Sends the accept request for a group order and re-enables the accept and refuse buttons on
     * every failure path. Each exit passes its own numeric tag (20 to 27 to enableButtons, 2 to 6
     * to saveVehicleData) so logs can tell which path ran. The success path leaves the buttons
     * disabled.
     */
    public void pullGroupOrder(String aGroupIdValue, int pPosition, final Order pickedOrder, final Button accept, final Button refuse,
                               String aOrderId, String aOrderNo, String aAreaId, String aCityName,
                               String aRouteCode, String aVendorId, String aCustomerId, String aSelectedTimeSlot, String aExtraData) {
        try {
            toggleProgressDialog(true);
            String vehicleId = getSavedVehicleId();
            String vehicleNumber = getSavedVehicleNumber();
            String aRejectId = AppCommon.getInstance().readStringOrImei(getApplicationContext(), "DeviceIMEI", "NONE");
            String m_SessionId = AppCommon.getInstance().loadSessionId(getApplicationContext());
            String requestData = JsonRequestDataCreator.getInstance().buildAcceptGroupOrderRequest(UserSession.getInstance().getUserName(getApplicationContext()), AppCommon.getInstance().getClientId() + "", AppCommon.getInstance().getAppVersion(getApplicationContext()), aGroupIdValue, aRejectId, "0", AppCommon.getInstance().getStatusCodeA(), AppCommon.getInstance().getStatusCodeB(), "0", m_SessionId, aOrderId, aOrderNo, aAreaId, aCityName, aRouteCode, aVendorId, vehicleId, vehicleNumber, aCustomerId, aSelectedTimeSlot, aExtraData);

            showLongToast("Fetching group data from server, please wait..");
            if (requestData == null) {
                FileLogger.logToFileOnly("TAGNotificationAct", "Cannot pull order as request data is NULL");
                DebugLog.log("StartFetching", "Cannot fetch order as request data is NULL", 2);
                // Building the request failed, so nothing is sent. The buttons come back and the
                // saved vehicle data is cleared at once, because no callback will do it later.
                enableButtons(accept, refuse, pPosition, 20);
                saveVehicleData("", "", 2);
                return;
            }
            try {
                String webServerUrl = getResources().getString(R.string.generic_road);
                String strYouApiName = getResources().getString(R.string.specific_road);
                // The request body is signed with the API name as key
                String vSecretKey = HmacSigner.getInstance().hmacSha256Hex(strYouApiName, requestData);
                String contentType = AppCommon.getInstance().getContentType();
                String accept1 = AppCommon.getInstance().getAcceptHeader();
                String userAgent = AppCommon.getInstance().getWebviewUserAgent(NotificationActivity.this);

                // The signature from vSecretKey must be computed over exactly this requestData
                // string. Changing the body after signing would break the match.
                Call<String> requestCall = IntentActions.getInstance().getApi().fetchGroupOrder(webServerUrl, vSecretKey, contentType, accept1, userAgent, requestData);

                // The callbacks run after this method has returned, so pickedOrder, accept, refuse
                // and pPosition are captured as finals.
                requestCall.enqueue(new Callback<String>() {
                    @Override
                    public void onFailure(Call<String> call, Throwable t) {

                        try {
                            toggleProgressDialog(false);
                            // A cancelled call keeps the buttons disabled. Only real network or
                            // server failures hand control back to the rider.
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
                            // pickedOrder is dereferenced here. If it is null, the exception is
                            // caught below and the finally still clears the vehicle data.
                            FileLogger.logToFileOnly("TAGNotificationAct", "GroupOrders - ORDER " + pickedOrder.getOrderId() + " ACCEPT FAILURE -> " + t.toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            // The finally clears the saved vehicle data on every failure outcome,
                            // including when the handling above throws.
                            saveVehicleData("", "", 4);
                        }
                    }

                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {

                        try {
                            FileLogger.logToFileOnly("TAGNotificationAct", "FetchGroupOrderCall RESPONSE DATA -> " + response.body());
                            if (response.isSuccessful()) {
                                try {
                                    JSONObject jOrderInfo = new JSONObject(response.body());
                                    // getString throws when a key is absent, so a body missing
                                    // "response", "error" or "errordesc" falls to the catch that
                                    // re-enables the buttons with tag 22.
                                    String aResponse = jOrderInfo.getString("response");
                                    String aError = jOrderInfo.getString("error");
                                    String aErrorDesc = jOrderInfo.getString("errordesc");
                                    if (aResponse != null && aResponse.equals("success")) {
                                        handleGroupOrderResponse(jOrderInfo, aGroupIdValue, aOrderId, aOrderNo, aAreaId, aCityName, aRouteCode, aVendorId, aExtraData);

                                        // This flag is set only after handleGroupOrderResponse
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
                                            // Only the 310 status starts a forced checkout. Any
                                            // other error just shows its description and hands the
                                            // buttons back.
                                            if (aError.equalsIgnoreCase(AppCommon.statusCode310)) {
                                                // The group-order path passes -1 as the last
                                                // argument, while the single-order pick path passes
                                                // 1.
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
                            // Reached only for a non-2xx HTTP status. Successful bodies always
                            // return earlier.
                            FileLogger.logToFileOnly("TAGNotificationAct", "GroupOrders - PullOrderClass response is failed with error");
                            isPullingOrder = false;
                            toggleProgressDialog(false);

                            enableButtons(accept, refuse, pPosition, 23);
                        } catch (Exception e4) {
                            e4.printStackTrace();
                            toggleProgressDialog(false);
                            enableButtons(accept, refuse, pPosition, 24);
                        } finally {
                            // Runs after every onResponse outcome, including the early returns
                            // inside the try, so the vehicle data is always cleared once the
                            // response is handled.
                            saveVehicleData("", "", 3);
                        }
                    }
                });
                // The request is now queued. All later cleanup belongs to the callbacks, not to
                // this method.
                return;
            } catch (Exception ex23) {
                ex23.printStackTrace();
                FileLogger.logToFileOnly("TAGNotificationAct", "GroupOrders - PullOrderClass RESPONSE failed 1 -> " + ex23.toString());
                isPullingOrder = false;
                enableButtons(accept, refuse, pPosition, 26);
                toggleProgressDialog(false);
                saveVehicleData("", "", 5);
                return;
            }
        } catch (Exception e5) {
            e5.printStackTrace();
            FileLogger.logToFileOnly("TAGNotificationAct", "GroupOrders -PullOrderClass RESPONSE failed 2 -> " + e5.toString());
            isPullingOrder = false;
            enableButtons(accept, refuse, pPosition, 27);
            saveVehicleData("", "", 6);
            toggleProgressDialog(false);
        }
    }


    /**
     * Picks a single order. The order is marked picked locally both on server success and on
     * network failure, with an SMS sent as the fallback in the failure case.
     */
    public void pickOrder(final Order myOrder, final int pCurrentPosition) {
        try {
            toggleProgressDialog(true);

            DebugLog.log("TAGNotificationAct", "Picked content, getAreaId : " + myOrder.getLatitude() + ", " + myOrder.getLongitude(), 2);

            // Both the previous state and lastOrderState start as the current state. Both are
            // passed to the request and stored on the order afterwards.
            String m_PreviousOrderState = myOrder.getOrderState();
            lastOrderState = myOrder.getOrderState();

            String deviceId = AppCommon.getInstance().readStringOrImei(getApplicationContext(), "DeviceIMEI", "NONE");
            String m_SessionId = AppCommon.getInstance().loadSessionId(getApplicationContext());
            String customerAddress1 = myOrder.getCustomerAddress1();
            // Only non-empty values are resolved, so null or empty fields go into the request
            // unchanged.
            if (customerAddress1 != null && !customerAddress1.isEmpty()) {
                // The two customer addresses are resolved without their own try, so an exception
                // here abandons the pick before any request is sent. The outer catch only prints
                // the stack trace.
                customerAddress1 = AddressResolver.resolve(this, customerAddress1);
            }
            String customerAddress2 = myOrder.getCustomerAddress2();
            if (customerAddress2 != null && !customerAddress2.isEmpty()) {
                customerAddress2 = AddressResolver.resolve(this, customerAddress2);
            }
            String landmark = myOrder.getLandmark();
            if (landmark != null && !landmark.isEmpty()) {
                // A landmark that fails to resolve keeps its original value, and the pick
                // continues.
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
            // driverText holds the customer name and is kept in a field so the failure callback
            // can reuse it in the SMS.
            driverText = myOrder.getCustomerName();
            if (driverText != null && !driverText.isEmpty()) {
                try {
                    driverText = AddressResolver.resolve(this, driverText);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            String aRequestPickOrderData = JsonRequestDataCreator.getInstance().buildPickOrderRequest(
                    UserSession.getInstance().getUserName(getApplicationContext()), myOrder.getOrderId(), myOrder.getAutoAssignReferenceId(), myOrder.getOrderPrice(), driverText, AppCommon.getInstance().getStatusCodeA(),
                    AppCommon.getInstance().getStatusCodeB(), String.valueOf(5), myOrder.getOrderState(), m_PreviousOrderState, lastOrderState, "" + AppCommon.getInstance().getClientId(), AppCommon.getInstance().getAppVersion(getApplicationContext()), "Force Picked Order",
                    landmark, landmark2, myOrder.getVendorId(), myOrder.getLatitude(), myOrder.getLongitude(),
                    customerAddress1, customerAddress2, myOrder.getCurrency(), deviceId, myOrder.getOrderReference(), "0", m_SessionId, "", myOrder.getRiderId(), "0");

            // A null request means no call is made, so the progress dialog has to be closed here.
            if (aRequestPickOrderData == null) {
                toggleProgressDialog(false);
                showToast("GetJSONPicked request data is null.");
                return;
            }
            String webServerUrl = getResources().getString(R.string.generic_road);
            String strYouApiName = getResources().getString(R.string.specific_road);
            String vSecretKey = HmacSigner.getInstance().hmacSha256Hex(strYouApiName, aRequestPickOrderData);
            String contentType = AppCommon.getInstance().getContentType();
            String accept = AppCommon.getInstance().getAcceptHeader();
            String userAgent = AppCommon.getInstance().getWebviewUserAgent(NotificationActivity.this);
            Call<String> requestCall;
            // Order type "3" uses a separate endpoint, and every other type uses the standard pick
            // call. equals is called on getOrderType, so a null type throws and ends up in the
            // outer catch.
            if (myOrder.getOrderType().equals("3")) {
                requestCall = IntentActions.getInstance().getApi().submitTypeThreePickOrder(webServerUrl, vSecretKey, contentType, accept, userAgent, aRequestPickOrderData);
            } else {
                requestCall = IntentActions.getInstance().getApi().submitPickOrder(webServerUrl, vSecretKey, contentType, accept, userAgent, aRequestPickOrderData);
            }
            requestCall.enqueue(new Callback<String>() {

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    try {
                        toggleProgressDialog(false);
                        // A cancelled pick changes nothing locally. The order stays in the list as
                        // it was.
                        if (ViewUtils.isCancellation(t)) {
                            FileLogger.logToFileOnly("TAGNotificationAct", "OrderPickServerCall cancelled " + CertPinnedClient.useTimeout);
                            return;
                        }
                        DebugLog.log("TAGNotificationAct", "OrderPickServerCall onFailure" + t.toString(), 2);
                        FileLogger.logMessage("ORDER PICK FAILURE -> " + t.getMessage());

                        // The order is still marked as picked locally although the server call failed
                        String pNewOrderState = myOrder.getOrderState();
                        lastOrderState = myOrder.getOrderState();
                        // The SMS carries the same state values the server request would have
                        // carried.
                        SmsSender.getInstance(NotificationActivity.this).sendOrderStatus(myOrder.getOrderId(), UserSession.getInstance().getUserName(getApplicationContext()), driverText, myOrder.getOrderState(), pNewOrderState, lastOrderState, "0", myOrder.getAutoAssignReferenceId(), myOrder.getOrderPrice(), myOrder.getCurrency());
                        DebugLog.log("TAGNotificationAct", "-> Picked order created : yes", 2);
                        myOrder.setOrderStatus(String.valueOf(5));
                        myOrder.setPreviousOrderState(lastOrderState);
                        // The sync status is written twice with different second arguments, first
                        // as NOT_SYNCED and then as SYNCED. The order of these two calls matters,
                        // because both end up in the stored order.
                        myOrder.setSyncStatus("NOT_SYNCED", 2);
                        pickedLocation = AppCommon.getInstance().getStatusCodeA() + "," + AppCommon.getInstance().getStatusCodeB();
                        myOrder.setPickedLocation(pickedLocation);
                        myOrder.setPopupState("BEFORE_PICK_POPUP");
                        myOrder.setLastOrderState(lastOrderState);
                        myOrder.setSyncStatus("SYNCED", 1);
                        myOrder.setPickFlag("0");
                        // Persist first, then flag the change and notify listeners, so listeners
                        // read the updated row.
                        AppCommon.getInstance().getOrderDbHandler().updateOrder(myOrder.getRowId(), myOrder);
                        OrderManager.getInstance().setChanged(true);
                        OrderManager.getInstance().notifyListeners();

                        try {
                            AppCommon.getInstance().triggerTenMinPopupAfterPick(myOrder, 2, getApplicationContext());
                        } catch (Exception ex2) {
                            ex2.printStackTrace();
                        }
                        try {
                            // The list position is removed last. A failure here does not undo the
                            // database update above.
                            removeOrder(pCurrentPosition);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        toggleProgressDialog(false);
                        // Posts 2 for a picked order, the same value the success path posts.
                        // Removed orders post 4.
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
                        // A null or unparsable body gives a null or partial orderResponse. The
                        // getErrorCode call then throws and is reported as a response parsing
                        // error.
                        OrderResponse orderResponse = gson.fromJson(response.body(), type);

                        // The error code is checked before "response", so a 305 cancellation wins
                        // even if the response field says success.
                        if (orderResponse.getErrorCode().equals("305")) {
                            showToast("ORDER CANCELLED");
                            toggleProgressDialog(false);

                            // A cancelled order is saved as cancelled, not updated as picked.
                            AppCommon.getInstance().getOrderDbHandler().saveCancelledOrder(myOrder, "" + AppCommon.getInstance().getClientId());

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
                            myOrder.setOrderStatus(String.valueOf(5));
                            myOrder.setPreviousOrderState(lastOrderState);
                            myOrder.setSyncStatus("SYNCED", 2);
                            pickedLocation = AppCommon.getInstance().getStatusCodeA() + "," + AppCommon.getInstance().getStatusCodeB();
                            myOrder.setPickedLocation(pickedLocation);
                            myOrder.setPopupState("BEFORE_PICK_POPUP");
                            myOrder.setLastOrderState(lastOrderState);
                            myOrder.setSyncStatus("SYNCED", 1);
                            myOrder.setPickFlag("0");
                            AppCommon.getInstance().getOrderDbHandler().updateOrder(myOrder.getRowId(), myOrder);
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

                                // 302 marks the order as rejected and takes it off the list. Other
                                // error codes leave the list unchanged.
                                if (orderResponse.getErrorCode().equals("302")) {

                                    showToast(orderResponse.getErrorDesc() + "");

                                    AppCommon.getInstance().getOrderDbHandler().saveRejectedOrder(myOrder, "" + AppCommon.getInstance().getClientId());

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
                        // The progress dialog is closed again regardless of branch, so every
                        // response path ends with it hidden.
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
        }
    }

    @Override
    public void showToast(String message) {
        // No toast is queued once the activity is finishing, so none is shown against a closing
        // window.
        if (!isFinishing()) {
            // Callers include network callbacks, so the toast is always posted to the main looper
            // rather than shown on the calling thread.
            new Handler(getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Concatenating with an empty string turns a null message into the text
                        // "null" instead of throwing.
                        Toast.makeText(NotificationActivity.this, "" + message, Toast.LENGTH_SHORT).show();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Binds the title-bar and list views. Several steps depend on a known user name.
     */
    void bindViews()
    {
        try {

            gprsCheckImage = (ImageView) findViewById(R.ViewIds.gprscheckimg);
            fareText = (TextView) findViewById(R.ViewIds.useridtitlebar1);
            distanceText = (TextView) findViewById(R.ViewIds.userid1);
            modeText = (TextView) findViewById(R.ViewIds.systemtype);

            displaySystemType();


            // When the session has no user name, it falls back to the stored value. "None" means
            // no user is stored.
            if (UserSession.getInstance().getUserName(getApplicationContext()) == null) {
                String userName = AppCommon.getInstance().readStringOrImei(getApplicationContext(), "UserName", "None");
                if (userName.equals("None")) {
                    DebugLog.log("UserDetails", "m_UserId @= " + userName + " so returning.", 2);
                    // This return leaves bindViews entirely, not just this block. The click
                    // listener, the progress dialog and every view bound below stay unset.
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
            ImageView grabLogo = (ImageView) findViewById(R.ViewIds.grablogo);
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
        titleText = (TextView) findViewById(R.ViewIds.useridtitlebar);
        subtitleText = (TextView) findViewById(R.ViewIds.userid);

        try {
            // The dialog is created only once and cannot be dismissed by the user. It is closed
            // only through toggleProgressDialog.
            if (progressDialog == null) {
                progressDialog = AppCommon.getInstance().createProgressDialog(this);
                progressDialog.setCancelable(false);
            }
            if (UserSession.getInstance().getUserName(getApplicationContext()) == null) {
                // prefs must already be assigned before bindViews runs, or this line throws and
                // lands in the catch below.
                String userName = prefs.getString("UserName", "None");
                if (userName.equals("None")) {
                    DebugLog.log("UserDetails", "m_UserId @= " + userName + " so returning.", 2);
                    // Same early exit as above: the title fonts and the toolbar, list and icon
                    // views below stay unbound.
                    return;
                }
                UserSession.getInstance().setUserName(userName);
            }
            subtitleText.setText(UserSession.getInstance().getUserName(getApplicationContext()));
        } catch (Exception ex21) {
            ex21.printStackTrace();
        }

        // These calls sit outside any try, so a missing view makes bindViews throw to its caller.
        AppCommon.applyBoldFontToTextView(this, titleText);
        AppCommon.applyRegularFontToTextView(this, subtitleText);

        imageView = (ImageView) findViewById(R.ViewIds.popupmenuC);
        refreshIcon = (ImageView) findViewById(R.ViewIds.refreshicon);
        toolbar = (Toolbar) findViewById(R.ViewIds.toolbar);
        notificationList = (ListView) findViewById(R.ViewIds.notificationlist);
    }

}
