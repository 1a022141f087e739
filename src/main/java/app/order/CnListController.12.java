package app.order;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.e_2;

import app.adapters.HuScanningFragment;
import app.announce.LockedOrderHandler;
import broadcast.LocalBroadcastHelper;
import callbacks.ResignationListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pridatro.drarotro.Activity.BaseActivity;
import com.pridatro.drarotro.PojoClasses.ConfirmationResponse;
import com.pridatro.drarotro.PojoClasses.SlotItem;
import app.common.AppCommon;
import app.common.DebugLog;
import app.common.HmacSigner;
import app.databinding.DeliverySummaryBinding;
import de.Order;
import app.device.UserSession;
import errors.ViewUtils;
import app.log.FileLogger;
import app.model.RejectionItem;
import app.network.CertPinnedClient;
import app.network.SafeRetrofitClient;
import app.payment2.DialogActionListener;
import preference.PreferenceHelper;
import app.request.JsonRequestDataCreator;
import ui.CnListFragment;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Controller behind the CN list screen: sends the confirmation request for an order and routes the
 * server's answer code to collection, CN list reload, the abort/result view, order details, e-way
 * bill refresh or CN selection.
 */
public class CnListController implements ResignationListener, DialogActionListener {
    static boolean busy;
    public static ResignationListener sharedListener;
    public static ImageView barcodeImage;
    public e_2 appCompatActivity;
    public CnListFragment view;
    public BaseActivity baseActivity;
    public Context context;
    public String logTag = CnListController.class.getSimpleName();
    public androidx.appcompat.app.AlertDialog confirmDialog3;
    public boolean isRefreshing;
    public final String cachedOrderId;
    public ArrayList<Order> orderList;
    public SharedPreferences preferences;
    public ArrayList<RejectionItem> cachedCallbacks;
    public String[] reasonArray;
    Uri uri;
    DeliverySummaryBinding apiHelper;
    String orderId3 = "";
    String tripId = "";
    String contactPhone = "";
    String amountText = "";
    String dropAddress = "";
    String deliveryTimeText = "";
    String slotDate = "";
    String cnNumber2 = "";
    String barcodeValue2 = "";
    String billDate = "";
    String amountToCollect = "";
    String cnStatus = "";
    String amount = "";
    String serviceType = "";
    String rejectReason = "";
    String distanceText = "";
    String centreName = "";
    String errorMessage = "";
    String errorText;
    String deliveryDate;
    String isDeviceTracking;
    boolean isLoading;
    AlertDialog.Builder alertBuilder2;
    AlertDialog alertDialog;
    ArrayList<SlotItem> slotItems;
    private TextView headerTextView;
    private AlertDialog alertDialog2;
    private androidx.appcompat.app.AlertDialog alertDialog4;
    private String cnStatus2 = "";
    private final int requestCode;
    private String cnNumberInput;
    private int cnCount;
    private final int ROW_TYPE_FOOTER;
    private final int ROW_TYPE_EMPTY;
    String barcodeValue;
    androidx.appcompat.app.AlertDialog.Builder dialogBuilder5;
    androidx.appcompat.app.AlertDialog.Builder dialogListener;
    /**
     * Asks the server to confirm this order before any delivery step runs. The request is built
     * from the order and the arguments, signed, and sent asynchronously; every next step happens
     * in the callback, never in this method. The progress indicator is switched on here and off on
     * each outcome path.
     */
    public void submitRejection(final String awbNumber, final String tripNumber,
                                       final String pickupCode, final String ewayBillNo,
                                       final String remarksText, String reasonCode,
                                       final String rejectionId, final String rejectionNote,
                                       final String cancelReason, final String otpValue,
                                       final String lateRemarks, final Order order,
                                       final String totalCount, final String rejectedCount,
                                       final String previousCount) {
        try {
            setProgress(true, 9);
            String deviceImei = AppCommon.getInstance().getPreference(baseActivity, "DeviceIMEI", "NONE");
            String sessionId = AppCommon.getInstance().getSessionId(baseActivity);
            String lastSyncTime = AppCommon.getInstance().getTimestamp() + "";
            DebugLog.log(logTag, "aSelectedReason Id" + rejectionId);
            // isReturn goes out as "1" only when the return flag is exactly "0" and the order type
            // is "1"; every other combination, including a null return flag, sends "0".
            String isReturn = "0";
            if (order.getReturnFlag() != null && order.getReturnFlag().equalsIgnoreCase("0")) {
                // getOrderType() is not null-checked here, so a null order type ends in the outer
                // catch after the progress indicator is already on.
                if (order.getOrderType().equalsIgnoreCase("1")) {
                    isReturn = "1";
                }
            }

            final String cnValue =
                    JsonRequestDataCreator.getInstance().createConfirmationRequest(UserSession.getInstance().getUserId(baseActivity),
                            lastSyncTime,
                            AppCommon.getInstance().getDeviceInfo(baseActivity),
                            deviceImei,
                            AppCommon.getInstance().getLatitude(),
                            AppCommon.getInstance().getLongitude(),
                            sessionId, awbNumber, tripNumber, lateRemarks,
                            order.getReferenceNo(), reasonCode, order.getSubType(), rejectionId,
                            isReturn, order.getExtraInfo());

            // A null request body stops the flow before any network call; the progress indicator
            // is cleared first so the screen is not left busy.
            if (cnValue == null) {
                setProgress(false, 10);
                showError("Cannot get cn.");
                return;
            }

            final String genericRoad = baseActivity.getResources().getString(com.pridatro.drarotro.R.string.generic_road);
            final String specificRoad = baseActivity.getResources().getString(com.pridatro.drarotro.R.string.specific_road);
            // The signature is computed over the exact request body sent below, so cnValue must
            // not change between signing and the call.
            String encryptedRoad = HmacSigner.getInstance().sign(specificRoad, cnValue);
            String contentType = AppCommon.getInstance().getContentType();
            String acceptLang = AppCommon.getInstance().getAcceptLanguage();
            String userAgent = AppCommon.getInstance().getUserAgent(baseActivity);
            setProgress(true, 10);
            Call<String> confirmationCall = SafeRetrofitClient.getInstance().getApiService().getConfirmationData(genericRoad, encryptedRoad, contentType, acceptLang , userAgent, sessionId, cnValue);
            confirmationCall.enqueue(new Callback<String>() {
                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    try {
                        setProgress(false, 13);
                        FileLogger.log(logTag, "GetConfirmationData FAILURE -> " + t.toString());

                        // Timeouts and unresolved hosts are reported as a connectivity problem; a
                        // cancelled call is only logged, so the user sees no error for it;
                        // anything else gets a generic message.
                        if ((t instanceof SocketTimeoutException) || (t instanceof UnknownHostException)) {

                            showError("Please check your internet connection !!!");
                        } else if (ViewUtils.isCancelled(t)) {
                            FileLogger.write("GetConfirmationData cancelled " +  CertPinnedClient.useTimeout);
                        } else {

                            showError("Something went wrong !!!");
                        }
                    } catch (final Exception e) {
                        e.printStackTrace();
                        FileLogger.log(logTag, "GetConfirmationData Excep : " + e.toString());
                    }
                }

                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    ConfirmationResponse confirmationData;
                    String jsonString;
                    try {
                        jsonString = response.body();
                        FileLogger.log(logTag, "onConfirmation RESPONSE -> " + jsonString);
                        // A null or non-JSON body leaves confirmationData null or throws; either
                        // way the outer catch clears progress and shows the parse error.
                        confirmationData = new Gson().fromJson(jsonString, new TypeToken<ConfirmationResponse>() {
                        }.getType());
                        if (confirmationData.getStatus().equalsIgnoreCase("success")) {
                            try {
                                DebugLog.log(logTag, "a_RejectionId -> " + rejectionId);
                                setProgress(false, 11);
                                // The server's data field picks the next step: "0" collect,
                                // "1"/"2" reload the CN list, "3" refresh the e-way bill,
                                // "4"/"7"/"8" show the result with abort options, "5" open order
                                // details, "6" open CN selection. Any other value matches no case
                                // and only runs the steps after the switch.
                                switch (confirmationData.getData()) {
                                    case "0":
                                        // Geofence handling applies only when the geofence flag is
                                        // "1" and the order type is "2"; all other orders go
                                        // straight to collection.
                                        if (order.getGeofenceFlag().equalsIgnoreCase("1") && order.getOrderType().equalsIgnoreCase("2")) {
                                            String aIsValidateGeoFence = preferences.getString("IsValidateGeofence", "");
                                            FileLogger.log(logTag, "IsValidateGeofence Via TTD is - IsValidateGeofenceis - " + aIsValidateGeoFence);
                                            // When the "IsValidateGeofence" preference is "yes",
                                            // collection starts without the server geofence check
                                            // below.
                                            if (aIsValidateGeoFence.equalsIgnoreCase("yes")) {
                                                proceedWithCollection(order, 0, awbNumber, tripNumber, ewayBillNo, remarksText, order.getOrderType(), rejectionId, rejectionNote, cancelReason, otpValue, lateRemarks, pickupCode);

                                            } else {
                                                // Orders with no value, an empty value or "0.00"
                                                // skip the device check and go straight to
                                                // collection.
                                                if (order.getOrderValue() != null && !order.getOrderValue().isEmpty() && !order.getOrderValue().equalsIgnoreCase("0.00")) {
                                                    boolean isDeviceRequired = view.isDeviceRequired(order);
                                                    if (isDeviceRequired) {
                                                        isDeviceTracking = "1";
                                                        proceedWithCollection(order, 0, awbNumber, tripNumber, ewayBillNo, remarksText, order.getOrderType(), rejectionId, rejectionNote, cancelReason, otpValue, lateRemarks, pickupCode);
                                                    } else {
                                                        isDeviceTracking = "0";
                                                        // With no device needed, the CN details are created
                                                        // first and then the geofence check is sent with
                                                        // tracking flag "0"; both calls pass amount 0.
                                                        createCnDetails(order, 0, awbNumber, tripNumber, ewayBillNo, remarksText, order.getOrderType(), rejectionId, rejectionNote, cancelReason, otpValue, lateRemarks, pickupCode);
                                                        peekInstance().checkGeofenceServerCall(order.getRouteId(), order.getAwbNo(), order.getReferenceNo(), isDeviceTracking, pickupCode, rejectionId, 0, rejectionNote, order.getTripId(), "2", order);
                                                    }
                                                } else {
                                                    proceedWithCollection(order, 0, awbNumber, tripNumber, ewayBillNo, remarksText, order.getOrderType(), rejectionId, rejectionNote, cancelReason, otpValue, lateRemarks, pickupCode);
                                                }
                                            }

                                        } else {
                                            proceedWithCollection(order, 0, awbNumber, tripNumber, ewayBillNo, remarksText, order.getOrderType(), rejectionId, rejectionNote, cancelReason, otpValue, lateRemarks, pickupCode);
                                        }


                                        break;
                                    case "1":
                                        getCnListData("", confirmationData.getData(), awbNumber, tripNumber, "", "", "", order.getOrderType(), rejectionId, rejectionNote, cancelReason, otpValue, lateRemarks, order, "0");
                                        break;
                                    case "2":
                                        getCnListData("", confirmationData.getData(), awbNumber, tripNumber, "", "", "", order.getOrderType(), rejectionId, rejectionNote, cancelReason, otpValue, lateRemarks, order, "0");
                                        break;
                                    case "4":
                                    case "7":
                                    case "8":
                                        // If the amount to collect does not parse as a float,
                                        // updatedAmount stays 0.00 and the result screen is still
                                        // shown.
                                        float updatedAmount = 0.00f;
                                        try {
                                            String a_Amount = order.getAmountToCollect();
                                            updatedAmount = Float.parseFloat(a_Amount);
                                        } catch (NumberFormatException ne) {
                                            ne.printStackTrace();
                                            FileLogger.log(logTag, "onConfirmation amounttoCollect parsing error : " + ne.toString());
                                        }

                                        boolean isShowAbort = false;
                                        boolean isAbortVisible = false;
                                        // activityActionStatus: 3 is the default, 2 means every
                                        // item was rejected (rejected count equals total count), 1
                                        // means nothing was rejected now or before.
                                        int activityActionStatus = 3;// default case
                                        FileLogger.log(logTag, "a_TotalRejectedCount - " + rejectedCount);

                                        // The inner test repeats the outer "not 0" test, so its
                                        // else branch never runs.
                                        if (!rejectedCount.isEmpty() && !rejectedCount.equalsIgnoreCase("0")) {
                                            if (!rejectedCount.equalsIgnoreCase("0")) {
                                                isShowAbort = true;

                                                if (rejectedCount.equalsIgnoreCase(totalCount)) {
                                                    activityActionStatus = 2;
                                                    isAbortVisible = true;
                                                }
                                            } else {
                                                isShowAbort = false;
                                                isAbortVisible = false;
                                            }
                                        } else {
                                            // A null previous count keeps status 3 with no abort
                                            // options; an empty or "0" previous count gives status
                                            // 1.
                                            if (previousCount != null && (previousCount.isEmpty() || previousCount.equalsIgnoreCase("0"))) {
                                                isAbortVisible = false;
                                                isShowAbort = false;
                                                activityActionStatus = 1;
                                            }
                                        }

                                        view.showConfirmationResult(isAbortVisible, activityActionStatus, rejectionId, updatedAmount, isShowAbort, order, totalCount, rejectedCount, confirmationData.getData(), otpValue);
                                        break;
                                    case "5":
                                        FileLogger.log(logTag, "activity here is -" + baseActivity);
                                        // Both branches make the same call, so a null baseActivity
                                        // throws here and the inner catch logs it.
                                        if (baseActivity != null) {
                                            baseActivity.showOrderDetails(tripNumber, awbNumber, "", "", order.getReferenceNo(), 1);
                                        } else {
                                            baseActivity.showOrderDetails(tripNumber, awbNumber, "", "", order.getReferenceNo(), 1);
                                        }
                                        break;
                                    case "3":
                                        saveEwayBillListPageCounter(awbNumber, order.getSequenceNo(), tripNumber);
                                        // The page counter is saved before onDetach() and the
                                        // e-way bill refresh, so the list can come back to the
                                        // same position.
                                        onDetach();
                                        refreshEwayBillNo(awbNumber, tripNumber, "", "0", order, false, totalCount, rejectedCount, previousCount);
                                        break;
                                    case "6":
                                        try {
                                            // The dialog is dismissed only when dialogBuilder5 is
                                            // set. Clearing the builder afterwards keeps a later
                                            // "6" response from dismissing again.
                                            if (dialogBuilder5 != null) {
                                                confirmDialog3.dismiss();
                                                dialogBuilder5 = null;
                                            }
                                        } catch (Exception ee) {
                                            ee.printStackTrace();
                                        }
                                        activityActionStatus = 3;
                                        // Same rules as for codes 4/7/8, except a rejected count
                                        // of "0" always gives status 1 and the previous count is
                                        // not read.
                                        if (rejectedCount.equalsIgnoreCase("0")) {
                                            activityActionStatus = 1;
                                        } else {
                                            if (!rejectedCount.equalsIgnoreCase("0")) {
                                                if (rejectedCount.equalsIgnoreCase(totalCount)) {
                                                    activityActionStatus = 2;
                                                }
                                            }
                                        }
                                        openCnSelection(orderList, activityActionStatus, ewayBillNo, 1, rejectionId, lateRemarks);
                                        break;
                                }

                                // The confirm dialog stays open for code "5"; for every other code
                                // it is closed. If confirmDialog3 is null this throws into the
                                // inner catch, which logs it and leaves progress as it was set
                                // above.
                                if (!confirmationData.getData().equalsIgnoreCase("5")) {
                                    confirmDialog3.dismiss();
                                }


                                if (HuScanningFragment.barcodeView != null) {
                                    HuScanningFragment.barcodeView.h();
                                }
                            } catch (final Exception e) {
                                e.printStackTrace();
                                FileLogger.log(logTag, "4 Exception : " + e.toString());
                            }
                        } else {
                            // failure scenario
                            setProgress(false, 19);
                            // The handled error code is passed to the common handler, which gets
                            // the server message; every other failure code is shown to the user as
                            // the server message.
                            if (confirmationData.getCode().equalsIgnoreCase(AppCommon.handledErrorCode)) {
                                AppCommon.getInstance().handleErrorCode(confirmationData.getCode(), baseActivity, confirmationData.getMessage(), 4);
                                return;
                            } else {
                                showError("" + confirmationData.getMessage());
                                FileLogger.log(logTag, "GetConfirmationData - " + confirmationData.getMessage());
                            }

                        }

                    } catch (final Exception e) {
                        setProgress(false, 12);
                        showError("GetConfirmationData Response parsing error: " + e.toString());
                        e.printStackTrace();
                        FileLogger.log(logTag, "GetConfirmationData call - excep : " + e.toString());
                    }
                }
            });
        } catch (final Exception e) {
            e.printStackTrace();
            FileLogger.log(logTag, "GetConfirmationData Main Excep : " + e.toString());
        }
    }

    /**
     * Starts a TransactionAsyncTask with the given lists and flags. Errors raised while starting
     * it are only printed, not reported to the user.
     */
    public void runBulkTask(ArrayList<Order> _models, final ArrayList<Order> masters, final int typeOfImage,
                                         boolean action, Order order, String ewayBillSelection) {
        try {
            TransactionAsyncTask transactionAsyncTask = new TransactionAsyncTask(_models, masters, typeOfImage, action, order, ewayBillSelection);
            transactionAsyncTask.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows one lock-status dialog at a time. comingFrom 1 is skipped while the order-process
     * activity is in the foreground. A call made while the dialog is open adds popupMessage2 as a
     * new line of the shown text and opens no second dialog.
     */
    public void showLockOrderStatusPopup(Activity activity, String popupMessage,
                                         String popupMessage2, String popupMessage3,
                                         int comingFrom, String updatedOnHoldString,
                                         boolean isOnlyDisplay) {
        try {
            if (comingFrom == 1) {
                if (AppCommon.getOrderProcessActivity() != null && !AppCommon.getOrderProcessActivity().isFinishing()) {
                    FileLogger.log(logTag, "skip showing PopupForLockOrderStatus dialog as orderProcessActivity is in foreground");
                    return;
                }
            }
            DebugLog.log(logTag, "PopupForLockOrderStatus() called from " + comingFrom);
            // alertBuilder2 is the "dialog is open" marker; only the OK button clears it, so the
            // dialog is not cancelable and each call while it is open appends its message.
            if (alertBuilder2 != null) {
                FileLogger.log(logTag, "m_PopupDialogLockOrderStatus is not null, hence return from showing dialog");
                if (headerTextView != null) {
                    if (headerTextView.getText() != null && !TextUtils.isEmpty(headerTextView.getText().toString())) {
                        String textAlreadyExisting = headerTextView.getText().toString();
                        String updatedText = textAlreadyExisting + "\n" + popupMessage2;
                        headerTextView.setText(updatedText);
                    }
                }
                return;
            }
            alertBuilder2 = new AlertDialog.Builder(activity);
            View alertDialogView = activity.getLayoutInflater().inflate(com.pridatro.drarotro.R.layout.genericdialoguewithokonly, null);
            Button button = (Button) alertDialogView.findViewById(com.pridatro.drarotro.R.id.yesclickdenied);
            AppCommon.applyBoldFontToButton(activity, button);
            headerTextView = (TextView) alertDialogView.findViewById(com.pridatro.drarotro.R.id.msgbody);
            headerTextView.setText(popupMessage2);// assign default message
            View view = activity.getLayoutInflater().inflate(com.pridatro.drarotro.R.layout.headerwithiconlayout, null);
            ImageView imageView = (ImageView) view.findViewById(com.pridatro.drarotro.R.id.iconsymbol);
            imageView.setVisibility(View.GONE);
            // This local headerTextView hides the field: the field holds the message body, and the
            // local holds the title text.
            TextView headerTextView = (TextView) view.findViewById(com.pridatro.drarotro.R.id.headertext);
            AppCommon.applyBoldFontToTextView(activity, headerTextView);
            headerTextView.setText(popupMessage);
            headerTextView.setTextSize(20);
            button.setText(popupMessage3);
            alertBuilder2.setCustomTitle(view);
            alertBuilder2.setView(alertDialogView);
            alertBuilder2.setCancelable(false);
            alertDialog2 = alertBuilder2.create();
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // OK-button rules: display-only just closes the dialog. comingFrom 2 with
                        // the order-process activity in front posts event 148 to refresh the order
                        // list. A non-empty on-hold string posts event 24. Otherwise the list is
                        // reloaded from the saved page counter.
                        if (isOnlyDisplay) {
                            FileLogger.log(logTag, "Just display the popup.");
                        } else {
                            if (comingFrom == 2
                                    && AppCommon.getOrderProcessActivity() != null && !AppCommon.getOrderProcessActivity().isFinishing()) {

                                DebugLog.log(logTag, "refresh Order list");

                                try {
                                    EventBus.getDefault().post(148);
                                } catch (Exception e5) {
                                    e5.printStackTrace();
                                }
                            } else {
                                FileLogger.log(logTag, "aUpdatedOnHoldString -> " + updatedOnHoldString);
                                if (updatedOnHoldString != null && !updatedOnHoldString.isEmpty()) {
                                    EventBus.getDefault().post(24);
                                } else {
                                    // The preferences object is created only when needed, because
                                    // this dialog can open before it was ever set.
                                    if (preferences == null) {
                                        preferences = PreferenceHelper.getInstance(context);
                                    }
                                    String pageCounter = preferences.getString(AppCommon.pageCounterKey, "");

                                    LazyLoaderAsyncTask asyncLazyLoad = new LazyLoaderAsyncTask(pageCounter, "",
                                            "0", "",
                                            5, 0, baseActivity, 0);
                                    asyncLazyLoad.execute();
                                }
                            }
                        }

                        alertDialog2.dismiss();
                        alertBuilder2 = null;

                    } catch (Exception ee) {
                        ee.printStackTrace();
                    }
                }
            });
            alertDialog2.show();
            // To remove the horizontal divider under the dialog title.
            int dividerId;
            // The title divider is looked up by name at run time, because the id may not exist;
            // when it is missing the lookup finds no view and the divider is left alone.
            dividerId = alertDialog2.getContext().getResources().getIdentifier("android:id/titleDivider", null, null);
            View divider = alertDialog2.findViewById(dividerId);
            if (divider != null) {
                divider.setVisibility(View.GONE);
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }


    /**
     * Marks the order as status "9" with the current time and location, then sets its sync state
     * to SYNCED. The unlock broadcast is sent only when the database row update changes at least
     * one row. The delivery task starts either way, and its own failure is caught on its own.
     */
    public void markOrderSynced(Order order) {
        try {

            String location = AppCommon.getInstance().getLatitude() + "," + AppCommon.getInstance().getLongitude();
            order.setStatus("9");
            order.setUpdatedTime(String.valueOf(AppCommon.getInstance().getTimestamp()));
            order.setLocation(location);
            order.setSyncState("SYNCED", 5);


            int syncRowStatus = AppCommon.getInstance().getDatabase().updateOrder(order.getOrderId(), order, true);// for the sync status
            if (syncRowStatus > 0) {
                Intent bIntent = new Intent(LockedOrderHandler.unlockedOrderAction);
                bIntent.putExtra("comingFrom", "1");
                LocalBroadcastHelper.getInstance(baseActivity).sendBroadcast(bIntent);
            } else {
                showError("Something went wrong!!");
            }

            try {
                startDeliveryTask(order);
            } catch (Exception ee) {
                ee.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The amountToCollect argument is replaced by the parsed amount on the order; when parsing
     * fails the value passed in is kept. Callers above pass 0, so an unparsable amount means no
     * payment is taken.
     */
    public void proceedWithCollection(Order order, float amountToCollect,
                                      String awbNo, String tripId, String lastOrderCompletionTime,
                                      String empId, String refType, String refNo, String refData,
                                      String remarkData, String orderRejectedAt, String currentTime,
                                      String aRejectionTotes) {
        try {
            amountToCollect = Float.parseFloat(order.getAmountToCollect());
        } catch (NumberFormatException ne) {
            ne.printStackTrace();
            FileLogger.log(logTag, "onConfirmation amounttoCollect parsing error : " + ne.toString());
        }

        // The order is confirmed in memory and in the database before the payment, device or
        // delivery branch runs, so it stays confirmed even if a later step fails.
        order.setConfirmed("1");
        AppCommon.getInstance().getDatabase().updateOrderStatus(awbNo, tripId, "1", order.getOrderId());
        final String a_IsDeviceNeeded = order.getIsDeviceNeeded();
        DebugLog.log(logTag, "a_IsDeviceNeeded : " + a_IsDeviceNeeded);
        // When there is an amount, a null, empty or "2" device value with payment flag "1" starts
        // payment, and without that flag delivers all totes. Device value "1" starts device
        // collection. Any other value delivers with empty totes and times. With no amount, all
        // totes are always delivered.
        if (amountToCollect > 0) {
            if (a_IsDeviceNeeded == null || a_IsDeviceNeeded.isEmpty()
                    || a_IsDeviceNeeded.equalsIgnoreCase("2")) {
                if (order.getPaymentFlag().equalsIgnoreCase("1") && amountToCollect > 0) {
                    baseActivity.getPaymentHandler().startPayment(order.getRouteId(), order.getAwbNo(), order, order.getPaymentReference(),
                            aRejectionTotes, "1", refNo, amountToCollect, null, refData);
                } else {
                    deliverAllTotes(awbNo, order.getTripId(), aRejectionTotes, lastOrderCompletionTime, empId,
                            order.getOrderType(), refNo, refData, remarkData,
                            orderRejectedAt, currentTime, order, "", "0");
                }
            } else if (a_IsDeviceNeeded.equalsIgnoreCase("1")) {
                FileLogger.log(logTag, "activity here is -" + baseActivity);
                baseActivity.startDeviceCollection(order.getAwbNo(),  "", order, "1", "2");
            } else {
                // This branch passes the tripId argument and empty tote/time values, unlike the
                // other branches, which use the order's trip id.
                deliverAllTotes(awbNo, tripId, "", "", "",
                        order.getOrderType(), refNo, refData, remarkData,
                        orderRejectedAt, currentTime, order, "", "0");
            }
        } else {
            deliverAllTotes(awbNo, order.getTripId(), aRejectionTotes, lastOrderCompletionTime, empId,
                    order.getOrderType(), refNo, refData, remarkData,
                    orderRejectedAt, currentTime, order, "", "0");
        }
    }
}
