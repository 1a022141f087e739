package app.order;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.d_2;
import androidx.appcompat.app.e_2;

import app.announce.CheckOutSingleton;
import app.common.AppCommon;
import app.common.DebugLog;
import app.common.HmacSigner;
import app.common.PreferenceHelper;
import app.device.UserSession;
import app.entity.Order;
import app.log.FileLogger;
import app.model.RejectionItem;
import app.network.CertPinnedClient;
import app.network.SafeRetrofitClient;
import app.payment2.DialogActionListener;
import app.pendingorder.PendingOrderFragment;
import app.request.JsonRequestDataCreator;
import callbacks.ResignationListener;
import errors.AnnouncementHelper;
import errors.ViewUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pridatro.drarotro.Activity.BaseActivity;
import com.pridatro.drarotro.PojoClasses.QcPojo.OrderItemDetailsQc;
import com.pridatro.drarotro.PojoClasses.CancelReasonResponse;
import com.pridatro.drarotro.PojoClasses.OrderFailureResponse;
import com.pridatro.drarotro.R;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;

import javax.net.ssl.SSLException;
import javax.net.ssl.SSLHandshakeException;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles server calls from the order list screen and reports results through orderManager and
 * baseActivity, so both must be set before any call is made.
 */
public class CnListController implements ResignationListener, DialogActionListener {

    public BaseActivity baseActivity;
    public Context context;
    public PendingOrderFragment orderManager;

    private CnDetails cnDetails;
    public e_2 appCompatActivity;
    public Dialog errorDialog;

    public d_2 activeDialog;
    private AnnouncementHelper announcementHelper;
    static Dialog progressDialog;
    private final int requestCode;
    private final int pageLimit;
    boolean isLoading;
    public final int ROW_TYPE_ITEM;
    private final int ROW_TYPE_FOOTER;
    private final int ROW_TYPE_EMPTY;
    public Dialog progressDialog2;
    ArrayList<RejectionItem> reasonList;
    d_2.a_2 dialogBuilder5, dialogListener;
    public final String baseUrl;
    public ArrayList<OrderItemDetailsQc> orderItems;
    public SharedPreferences preferences;
    String orderId = "", orderId2 = "", orderId3 = "", billNo = "", tripId = "", consigneeName = "", deliveredOrderIds = "",
            contactPhone = "", paymentMode = "", orderNumber = "", customerName = "", city = "", deliveryTimeText = "",qrCode="",
            slotDate = "", cnNumber2 = "", orderStatus2 = "", billDate = "", amountToCollect = "", filterType = "",
            customerPhone = "", deliveryNote = "", centreName, errorMessage, isDeviceTracking, errorText;

    ArrayList<String> dateList;
    ArrayList<Order> deliveryOrders;
    public static ResignationListener sharedListener;
    public ArrayList<RejectionItem> cachedCallbacks;
    private d_2 alertDialog5;
    Button retryButton;
    public static ImageView sharedImageView;
    public String logTag = CnListController.class.getSimpleName();
    private int cnCount;
    private String selectReasonHint;


    /**
     * Checks the geofence on the server, then continues with the action chosen by type. The call
     * is asynchronous, so this method returns before any follow-up has run.
     */
    public void validateGeofence(final String orderNumber, final String tripNumber, final float collectAmount,
                                 final String ewayBill, final String customerName, final String address,
                                 final String phone, final String paymentMode, final String remarks,
                                 final AlertDialog dialog5, final AlertDialog.Builder builder5, final String type, final String selectedOption, final Order selectedOrder) {
        try {

            String userName = UserSession.getInstance().getUserName(context);
            String session = AppCommon.getInstance().loadSessionId(context);
            String strImei = AppCommon.getInstance().readStringOrImei(context, "DeviceIMEI", "NONE");
            String lastSyncTime = "" + AppCommon.getInstance().getLastSyncTime();
            String appVersionName = AppCommon.getInstance().getAppVersion(context);
            String statusCodeA = AppCommon.getInstance().getStatusCodeA();
            String statusCodeB = AppCommon.getInstance().getStatusCodeB();

            String strRequestData = JsonRequestDataCreator.getInstance().buildGeoFenceValidation(userName, lastSyncTime, appVersionName, strImei,
                    statusCodeA, statusCodeB, session, phone,
                    paymentMode, remarks, customerName, address, selectedOption);

            // This returns before the progress indicator is shown, so there is nothing to hide
            // here.
            if (strRequestData == null) {
                orderManager.showMessage("Cannot validateGeofenceDataServerCall as requestData is null");
                return;
            }

            // The progress indicator is shown only after the request is built. Every later path
            // hides it again: onFailure, the finally block in onResponse, and the outer catch.
            orderManager.toggleMainProgress(true, 5);
            String strApi = context.getResources().getString(R.string.generic_road);
            String strMacKey = context.getResources().getString(R.string.specific_road);
            // The signature is an HMAC-SHA256 over the exact request string, so the same string
            // must be sent unchanged as the body below. Altering the body after this line breaks
            // the match with the signature.
            String strBoundary = HmacSigner.getInstance().hmacSha256Hex(strMacKey, strRequestData);
            String strOne = AppCommon.getInstance().getContentType();
            String strTwo = AppCommon.getInstance().getAcceptHeader();
            String strThree = AppCommon.getInstance().getWebviewUserAgent(context);
            Call<String> call = SafeRetrofitClient.getInstance().getApi().validateGeofenceData(strApi, strBoundary, strOne, strTwo,
                    strThree, strRequestData);
            call.enqueue(new Callback<String>() {
                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    FileLogger.logToFileOnly(logTag, "Exception in validateGeofenceDataServerCall : " + t.toString());
                    orderManager.toggleMainProgress(false, 6);
                    try {
                        orderManager.setRefreshState(false, 8);
                        if (t instanceof UnknownHostException) {
                            orderManager.showMessage("Please check your internet connection");
                            DebugLog.log(logTag, "Please check your internet connection", 3);
                        } else if (t instanceof SocketTimeoutException) {
                            orderManager.showMessage("Slow internet, please retry");
                            DebugLog.log(logTag, "Slow internet, please retry", 3);
                        } else if (ViewUtils.isCancelled(t)) {
                            FileLogger.logMessage("validateGeofenceDataServerCall cancelled " + CertPinnedClient.useTimeout);
                        } else {
                            orderManager.showMessage("Unknown Exception : " + t.toString());
                            DebugLog.log(logTag, "Unknown Exception  : " + t.toString(), 3);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onResponse(Call<String> call, final Response<String> response) {
                    try {
                        FileLogger.logToFileOnly(logTag, "validateGeofenceDataServerCall response -> " + response.body());
                        // Gson returns null for a null body, such as a non-2xx reply. That case
                        // falls through to the "is null" message below instead of throwing.
                        CancelReasonResponse cancelReasonResponse = new Gson().fromJson(response.body(), new TypeToken<CancelReasonResponse>() {
                        }.getType());
                        if (cancelReasonResponse != null) {
                            // A parsed response whose response field is missing throws here. The
                            // outer catch only logs it, and the finally block still hides the
                            // progress indicator.
                            if (cancelReasonResponse.getResponse().equals("success")) {
                                // The flag is stored before any follow-up step runs, so those
                                // steps see the check as passed even if one of them later fails.
                                preferences.edit().putString("IsValidateGeofence", "yes").apply();
                                preferences.edit().commit();
                                try {
                                    // The geofence dialog and its builder are cleared before the
                                    // follow-up runs, so the next screen does not open on top of a
                                    // stale dialog.
                                    if (orderManager.builderEight != null) {
                                        if (orderManager.dialogFive2 != null && orderManager.dialogFive2.isShowing()) {
                                            orderManager.dialogFive2.dismiss();
                                            orderManager.dialogFive2 = null;
                                        }
                                        orderManager.builderEight = null;
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // The type picks the follow-up once the geofence check passes: "1"
                                // submits the order, "2" resumes collection and "3" runs the
                                // approach step. Any other value only stores the flag and closes
                                // the dialog.
                                if (type.equals("1")) {

                                    try {
                                        orderManager.submitOrder(orderNumber, tripNumber, collectAmount, ewayBill);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                } else if(type.equalsIgnoreCase("2")){
                                    // This branch reads every value from the stored cnDetails, not
                                    // from this method's parameters, so cnDetails must be filled
                                    // before a type "2" check is started.
                                    proceedWithCollection(cnDetails.order, cnDetails.amount, cnDetails.ewayBill,
                                            cnDetails.customerName, cnDetails.address, cnDetails.phone, cnDetails.paymentMode, cnDetails.remarks,
                                            cnDetails.deliveryTime, cnDetails.slot, cnDetails.reference, cnDetails.status, cnDetails.reason);

                                } else if(type.equalsIgnoreCase("3")) {
                                    orderManager.handleApproach(selectedOrder,true);
                                }
                            } else {
                                FileLogger.logToFileOnly(logTag, "error in validateGeofenceDataServerCall : " + cancelReasonResponse.getError() + " " + cancelReasonResponse.getErrorDesc());
                                orderManager.showMessage(cancelReasonResponse.getErrorDesc());

                                try {
                                    String errorCode = cancelReasonResponse.getError();
                                    // For this error code the checkout source is recorded, a
                                    // checkout is started unless one is already running, and the
                                    // activity is finished on both branches below. Logout happens
                                    // only when the user is not checked in.
                                    if (errorCode.equalsIgnoreCase(AppCommon.statusCode310)) {
                                        try {
                                            AppCommon.getInstance().setCheckoutSource(context, AppCommon.stringElevenI);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                        try {
                                            // This guard keeps a second checkout from starting
                                            // while one is still in progress.
                                            if (!CheckOutSingleton.isRunning) {
                                                FileLogger.logToFileOnly(logTag, "Get stuck order - FORCE_CHECKOUT_PROCESS_ORDER - Starting CheckOutIntentService !!!");
                                                AppCommon.getInstance().checkOutSingleton(context, null, announcementHelper);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                        if (AppCommon.getInstance() != null && !AppCommon.getInstance().isCheckedIn(context)) {
                                            FileLogger.logToFileOnly("shifttime", "57 CheckOutIntentService - User is not checked in, hence do not make Checkout call");
                                            AppCommon.getInstance().logoutFromCheckin(context, 3);
                                            baseActivity.finish();
                                        } else {
                                            baseActivity.finish();
                                        }
                                    } else {
                                        // The same description was already shown above, so for any
                                        // other error code the message appears twice.
                                        orderManager.showMessage(cancelReasonResponse.getErrorDesc());
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            orderManager.showMessage("Response validateGeofenceDataServerCall is null, please retry !!");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        FileLogger.logToFileOnly(logTag, "Exception in validateGeofenceDataServerCall : " + e.toString());
                    } finally {
                        // This runs on every path through onResponse, including parse exceptions,
                        // so the indicator never stays on after a reply arrives.
                        orderManager.toggleMainProgress(false, 6);
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            FileLogger.logToFileOnly(logTag, "Exception main validateGeofenceDataServerCall - " + e.toString());
            orderManager.toggleMainProgress(false, 6);
        }
    }



    /**
     * Sends the totes for one order as a process-waypoint request and routes the server's reply by
     * status and error code. All results arrive through the callbacks.
     */
    public void deliverAllTotes(String orderNumber, String tripNumber, String cnNumber, String status
            , String reason, String tripRemarks, String customerName, String phone, String amount
            , String ewayBill, String totes, Order singleOrder, String ezyTapDeviceType, String isForceEstimatedDeliveryTime) {
        try {
            setProgress(true, 600);
            orderManager.setRefreshState(false, 2);

            String strImei = AppCommon.getInstance().readStringOrImei(baseActivity, "DeviceIMEI", "NONE");
            String session = AppCommon.getInstance().loadSessionId(baseActivity);
            String lastSyncTime = "" + AppCommon.getInstance().getLastSyncTime();


            // Preferences are loaded lazily on first use, so this method works even when the field
            // was never set.
            if (preferences == null) {
                preferences = PreferenceHelper.getPreferences(baseActivity);
            }
            String ezyTapDeviceId = preferences.getString("EZY_TAP_DEVICE_ID", "");

            String deviceModelType = "";

            // An empty device type falls back to the stored one; a given one is stored for later calls
            if (ezyTapDeviceType.equalsIgnoreCase("")) {
                deviceModelType = preferences.getString("EZY_TAP_DEVICE_Type", "");

            } else {
                deviceModelType = ezyTapDeviceType;
                preferences.edit().putString("EZY_TAP_DEVICE_Type", ezyTapDeviceType).apply();
                preferences.edit().commit();
            }

            // The pick sequence and reference ID are read from the local database and written onto
            // the order before the request is built, so the request and the later status update
            // use the same values.
            String tempPickSequence = AppCommon.getInstance().getOrderDbHandler().getPickSequence(singleOrder);
            String tempPickOrderRefId =AppCommon.getInstance().getOrderDbHandler().getPickOrderRefId(singleOrder);
            singleOrder.setPickOrderRefId(tempPickOrderRefId);
            singleOrder.setPickSequence(tempPickSequence);

            // isDeviceTracking is a field. It is set only when the order asks for a range check,
            // so otherwise the value from an earlier call is sent unchanged.
            if(singleOrder.getCheckDeliveryRange().equalsIgnoreCase("1")) {
                if(orderManager.isWithinDeliveryRange(singleOrder)){
                    isDeviceTracking = "1";
                } else {
                    isDeviceTracking = "0";
                }
            }

            String loginID = UserSession.getInstance().getUserName(baseActivity);
            String appVersionName = AppCommon.getInstance().getAppVersion(baseActivity);
            String statusCodeA = AppCommon.getInstance().getStatusCodeA();
            String statusCodeB = AppCommon.getInstance().getStatusCodeB();
            // The request always carries "2" as its updatedBy value.
            String updatedBy = "2";
            String gpsCapturedLat = singleOrder.getGpsCapturedLat();
            String gpsCapturedLong = singleOrder.getGpsCapturedLong();

            String strRequestData = JsonRequestDataCreator.getInstance().buildProcessWaypointRequest(loginID, lastSyncTime,
                    appVersionName, strImei, statusCodeA, statusCodeB,
                    updatedBy, orderNumber, tripNumber, cnNumber, status,
                    reason, tripRemarks, customerName, phone, amount, ewayBill, totes, session, gpsCapturedLat,gpsCapturedLong
                    , tempPickSequence, tempPickOrderRefId,ezyTapDeviceId, deviceModelType, singleOrder.getExpectedDeliveryTime()
                    ,isForceEstimatedDeliveryTime, "0", isDeviceTracking, singleOrder.getDeliveryMode());


            // The refresh state was already cleared above, so only the progress indicator needs
            // hiding before returning.
            if (strRequestData == null) {
                setProgress(false,10);
                showError("Cannot process totes.");
                return;
            }
            String strApi = baseActivity.getResources().getString(R.string.generic_road);
            String strMacKey = baseActivity.getResources().getString(R.string.specific_road);
            String strBoundary = HmacSigner.getInstance().hmacSha256Hex(strMacKey, strRequestData);
            String strOne = AppCommon.getInstance().getContentType();
            String strTwo = AppCommon.getInstance().getAcceptHeader();
            String strThree = AppCommon.getInstance().getWebviewUserAgent(baseActivity);
            // The session is sent both as its own argument and inside the signed request data.
            Call<String> call = SafeRetrofitClient.getInstance().getApi().processWaypoint(strApi, strBoundary, strOne, strTwo, strThree, session, strRequestData);
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    try {
                        FileLogger.logToFileOnly(logTag, "ProcessWaypointServerCall RESPONSE -> " + response.body());
                        String strResponse = response.body();
                        OrderFailureResponse orderFailureResponse = new Gson().fromJson(response.body(), new TypeToken<OrderFailureResponse>() {
                        }.getType());

                        AppCommon.getInstance();
                        // The shared static string is reset before every reply is handled,
                        // whatever the outcome.
                        AppCommon.emptyString = "";

                        // A null parsed reply throws here and is handled by the catch below as a
                        // parsing error, with "1" as the last initFields argument.
                        if (orderFailureResponse.getResponse().equalsIgnoreCase("success")) {

                            try {

                                // Even a successful reply may carry a description, and it is shown
                                // to the user.
                                if (orderFailureResponse.getErrorDesc() != null && !orderFailureResponse.getErrorDesc().isEmpty())
                                    showError(orderFailureResponse.getErrorDesc());

                                // A success carrying status "0" or "1" is reported as invalid, and
                                // the local order status is not updated. The page counter is still
                                // saved and the delivery task still starts, as in the normal
                                // branch.
                                if (orderFailureResponse.getStatus().equalsIgnoreCase("0") || orderFailureResponse.getStatus().equalsIgnoreCase("1")) {
                                    setProgress(false, 19);
                                    baseActivity.dismissSelectionDialog(2);
                                    showError("Invalid Status!!");
                                    saveCnListPageCounter(tripNumber, orderNumber, tripRemarks);
                                    startDeliveryTask(singleOrder);
                                } else {
                                    // The local status is updated before the counter is saved and
                                    // the next task starts, so that task reads the new status.
                                    updateOrderStatus(singleOrder, lastSyncTime, false,
                                            orderFailureResponse.getStatus(), orderFailureResponse.getError(), totes);
                                    saveCnListPageCounter(tripNumber, orderNumber, tripRemarks);
                                    startDeliveryTask(singleOrder);

                                }
                            } catch (Exception exGo) {
                                exGo.printStackTrace();
                                FileLogger.logToFileOnly(logTag, "4 Exception : " + exGo.toString());
                            }

                        } else {
                            // Every error branch below runs with the progress indicator already
                            // hidden.
                            setProgress(false, 19);
                            if (orderFailureResponse.getError().equalsIgnoreCase(AppCommon.stringCode308)) {
                                showError("" + orderFailureResponse.getErrorDesc());
                                try {
                                    dialogBuilder5 = null;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                try {
                                    if (errorDialog != null) {
                                        errorDialog.dismiss();
                                        errorDialog = null;
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    errorDialog = null;
                                }

                                try {
                                    if (progressDialog2 != null) {
                                        progressDialog2.dismiss();
                                        progressDialog2 = null;
                                    }
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                    progressDialog2 = null;
                                }

                                // The failed orders are copied into an ArrayList because the
                                // bundle only accepts that type for parcelable lists. Listeners
                                // tell events apart by the "API" key.
                                ArrayList failedOrderList = new ArrayList<>(orderFailureResponse.getFailedOrder());
                                if (failedOrderList.size() > 0) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("API", "EWAYBILLSCREEN");
                                    bundle.putParcelableArrayList("FailedOrder", failedOrderList);
                                    EventBus.getDefault().post(bundle);
                                } else {
                                    showError("Failed order not found");
                                }

                            } else if (orderFailureResponse.getError().equalsIgnoreCase(AppCommon.stringCode305)) {
                                showError("" + orderFailureResponse.getErrorDesc());
                                try {
                                    dialogBuilder5 = null;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    dialogBuilder5 = null;
                                }
                                postShowRejectedList();
                                try {
                                    if (progressDialog2 != null) {
                                        progressDialog2.dismiss();
                                        progressDialog2 = null;
                                    }
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                    progressDialog2 = null;
                                }
                            } else if (orderFailureResponse.getError().equalsIgnoreCase(AppCommon.statusCode310)) {
                                AppCommon.getInstance().forceCheckoutProcessOrder(orderFailureResponse.getError(), baseActivity, orderFailureResponse.getErrorDesc(), 4);
                            } else if (orderFailureResponse.getError().equals(AppCommon.stringCode401)) {
                                try {
                                    // This error can only be acted on with a non-empty on-hold
                                    // list. Otherwise only a message is shown and the page counter
                                    // is not saved.
                                    if (orderFailureResponse.getOnHoldOrder() != null && !orderFailureResponse.getOnHoldOrder().isEmpty()) {
                                        sendOnHoldOrders(singleOrder, orderFailureResponse.getErrorDesc(), orderFailureResponse.getRejectionOnHoldId()
                                                , (ArrayList) orderFailureResponse.getOnHoldOrder());
                                        saveCnListPageCounter(tripNumber, orderNumber, tripRemarks);
                                    } else {
                                        showError("Cannot proceed as OnHold list is null/empty");
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    FileLogger.logToFileOnly(logTag, "TTD Error 401 => exception : " + e.toString());
                                }
                            } else if (orderFailureResponse.getError().equals(AppCommon.stringCode380)) {
                                showError(orderFailureResponse.getErrorDesc());
                                // For this error code the order is marked as synced locally after
                                // the message is shown.
                                markOrderSynced(singleOrder);
                            } else if (orderFailureResponse.getError().equals(AppCommon.stringCode550)) {
                                baseActivity.getPaymentSingleton().showAlertDialog("ACCESS DENIED", "" + orderFailureResponse.getErrorDesc(),
                                        "CLOSE", singleOrder, false,"Not set 5", "1");
                            } else {

                                // The deliver event is posted only while progressDialog2 exists.
                                // The reject event below is always posted.
                                try {
                                    if (progressDialog2 != null) {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("API", "m_DeliverNoRecordFound");
                                        EventBus.getDefault().post(bundle);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                try {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("API", "m_RejectNoRecordFound");
                                    EventBus.getDefault().post(bundle);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // The last argument is "0" for server-reported errors and network
                                // failures, and "1" only for the parsing error in the catch below.
                                initFields(orderFailureResponse.getErrorDesc()
                                        , "", "", orderNumber, tripNumber, cnNumber
                                        , status, reason, tripRemarks, customerName, phone, amount, ewayBill, totes
                                        , singleOrder, "", "2", "0");
                            }
                        }

                    } catch (Exception ex) {
                        setProgress(false, 12);
                        showError("ProcessWaypointServerCall Response parsing error: " + ex.toString());
                        initFields("ProcessWaypointServerCall Response parsing error"
                                , "", "", orderNumber, tripNumber, cnNumber
                                , status, reason, tripRemarks, customerName, phone, amount, ewayBill, totes, singleOrder
                                , "", "2", "1"
                        );
                        ex.printStackTrace();
                        FileLogger.logToFileOnly(logTag, "PickOrder call - excep : " + ex.toString());
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable throwable) {
                    try {
                        setProgress(false, 13);
                        FileLogger.logToFileOnly(logTag, "ProcessWayPointServerCall FAILURE -> " + throwable.toString());
                        try {
                            dialogBuilder5 = null;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Timeouts and unknown hosts are both reported as a connection problem.
                        if (throwable instanceof SocketTimeoutException || throwable instanceof UnknownHostException) {
                            showError("Please check your internet connection !!!");
                            initFields("Please check your internet connection !!!", "", ""
                                    , orderNumber, tripNumber, cnNumber, status, reason, tripRemarks, customerName
                                    , phone, amount, ewayBill, totes, singleOrder, "", "2", "0");
                        } else if (throwable instanceof SSLHandshakeException || throwable instanceof SSLException) {
                            // SSL failures show no message here; only initFields receives the
                            // text.
                            initFields("SSL Error !!!", "", ""
                                    , orderNumber, tripNumber, cnNumber, status, reason, tripRemarks, customerName
                                    , phone, amount, ewayBill, totes, singleOrder, "", "2", "0");
                        } else if (ViewUtils.isCancelled(throwable)) {
                            FileLogger.logMessage("ProcessWayPointServerCall cancelled " + CertPinnedClient.useTimeout);
                        } else {
                            showError("Something went wrong !!!");
                            initFields("Something went wrong !!!", "", ""
                                    , orderNumber, tripNumber, cnNumber, status, reason, tripRemarks, customerName
                                    , phone, amount, ewayBill, totes, singleOrder, "", "2", "0");
                        }
                    } catch (Exception exFo) {
                        exFo.printStackTrace();
                        FileLogger.logToFileOnly(logTag, "5 Excep : " + exFo.toString());
                    }
                }
            });
        }  catch (Exception e) {
            e.printStackTrace();
            FileLogger.logToFileOnly(logTag, "DeliverAllToteServerCall Main Excep : " + e.toString());
        }
    }

    /**
     * Rebuilds the reason list: the first entry is a placeholder with ID "0" showing the hint
     * text, followed by the rejection reasons from the delivery model.
     */
    public void reEnableManualPod() {
        try {
            // The list is cleared even when no delivery model is set, which leaves it empty.
            if (reasonList != null)
                reasonList.clear();
            if (AppCommon.getInstance().deliveryModel != null) {
                RejectionItem rejectionItem = new RejectionItem();
                rejectionItem.setId("0");
                rejectionItem.setDesc(selectReasonHint);
                reasonList.add(rejectionItem);
                ArrayList<RejectionItem> orderList = AppCommon.getInstance().deliveryModel.getRejectionReasons();
                reasonList.addAll(orderList);
            }
        } catch (Exception e) {
            e.printStackTrace();
            FileLogger.logToFileOnly(logTag, "ReEnableManualPOD exception = " + e.toString());
        }

    }


}
