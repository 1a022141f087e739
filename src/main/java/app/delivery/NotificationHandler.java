package app.delivery;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

import com.google.gson.Gson;
import com.pridatro.drarotro.Activity.BaseActivity;
import com.pridatro.drarotro.ui.OrderProcessActivity;

import app.common.AppCommon;
import app.device.UserSession;
import app.log.FileLogger;
import app.payment.EzetapManager;
import app.payment2.PaymentManager;
import app.valtavia.PartialPaymentDialog;
import order.Order;
import order.OrderManager;
import preference.PreferenceHelper;

/**
 * The payment singleton of the order screens (BaseActivity.getPaymentSingleton): one instance for
 * the app, kept in {@link #cachedValue}, which the application clears when it starts. It shows the
 * order popups on the screen that last asked for it, takes the payments the order screens start
 * (cash, gateway requests) and handles the payment results the card SDK sends back.
 */
public class NotificationHandler {

    /** The one instance, made by the first {@link #getInstance(Context)} after it was cleared. */
    public static NotificationHandler cachedValue;

    private static final String TAG = "NotificationHandler";

    private final Context context;

    /** The screen that last asked for the singleton (BaseActivity passes itself); popups show on it. */
    private WeakReference<Activity> screen = new WeakReference<>(null);

    private NotificationHandler(Context context) {
        Context app = context.getApplicationContext();
        this.context = app != null ? app : context;
    }

    public static synchronized NotificationHandler getInstance(Context context) {
        if (cachedValue == null) {
            cachedValue = new NotificationHandler(context);
        }
        if (context instanceof Activity) {
            cachedValue.screen = new WeakReference<>((Activity) context);
        }
        return cachedValue;
    }

    /**
     * A one-button popup about an order on the current screen. {@code cancelable} lets the rider
     * close it with back; {@code where} and {@code flag} name the calling branch in the log.
     */
    public void showInfoPopup(String title, String message, String buttonText, Order order, boolean cancelable,
                              String where, String flag) {
        FileLogger.logToFileOnly(TAG, "popup " + title + " - " + message + " where = " + where + " flag = " + flag
                + " order = " + (order != null ? order.getOrderId() : null));
        final Activity activity = screen.get();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                AlertDialog dialog = new AlertDialog.Builder(activity)
                        .setTitle(title)
                        .setMessage(message)
                        .setPositiveButton(buttonText, (d, which) -> d.dismiss())
                        .create();
                dialog.setCancelable(cancelable);
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    public void showAlertDialog(String title, String message, String buttonText, Order order, boolean cancelable,
                                String where, String flag) {
        showInfoPopup(title, message, buttonText, order, cancelable, where, flag);
    }

    public void showErrorDialog(String title, String message, String buttonText, Order order, boolean cancelable,
                                String where, String flag) {
        showInfoPopup(title, message, buttonText, order, cancelable, where, flag);
    }

    /** A payment notice (NotificationActivity): header, text and an OK button. */
    public void showPaymentDialog(Activity activity, String header, String text) {
        if (activity != null) {
            screen = new WeakReference<>(activity);
        }
        showInfoPopup(header, text, "OK", null, false, "payment", "0");
    }

    /**
     * An Ezetap payment was started for the order and its result never came back
     * (CnListController, "ezetapTransactionInitiated"): the SDK is set up for the order again with
     * "3", as the pending-order resume of reference type "2" does, which picks the transaction up.
     */
    public void processOrderPayment(Order order) {
        FileLogger.logToFileOnly(TAG, "processOrderPayment order = " + (order != null ? order.getOrderId() : null));
        Activity activity = screen.get();
        EzetapManager.getInstance().initialize2(activity != null ? activity : context, "3", order);
    }

    /**
     * The order is submitted without a payment (not cash on delivery, not a delivery, or no
     * payment device): the device and gateway of an earlier card payment are forgotten, so the
     * process call (which falls back to the saved device type when it is given none) does not
     * report them for this order.
     */
    public void clearPayment() {
        FileLogger.logToFileOnly(TAG, "clearPayment");
        SharedPreferences prefs = PreferenceHelper.getPreferences(context);
        prefs.edit().putString("EZY_TAP_DEVICE_ID", "").apply();
        prefs.edit().putString("EZY_TAP_DEVICE_Type", "").apply();
        prefs.edit().putString("transactionInitiatedFrom", "").apply();
        prefs.edit().commit();
    }

    /**
     * A cash-on-delivery order that needs the card device and has no finished transaction
     * (RenderPaytmSpecificFragment): the payment-mode dialog opens for the order with the form's
     * values; once the payment is taken the dialog sends the process call with them ({@code where}
     * 1 = the order request helper). The order's own fields (bill, client, pickup, pincode...) are
     * read again from the order by the dialog.
     */
    public void processCardPayment(Activity caller, String deviceMandatory, boolean isPartial, boolean isTrip, int where,
                                   String selectedReasonId, String selectedReasonDesc, String rescheduleDate,
                                   String rescheduleTime, String otp, Order order, String orderStatus, String userName,
                                   String orderId, String billNo, String clientRef, String statusCodeA, String statusCodeB,
                                   String pickupRef, String pickupCode, String pincode, String deliverTime, String syncTime,
                                   String appVersion, String packageId, String deliveryNote, String simData,
                                   String deliveryCriteriaPassed, String receivingCustName, String receivingCustPhone,
                                   String deviceImei, String mobileNumber, String orderItemDetails, String relationship,
                                   String idProofType, String idProofNo, String modeType, String modeId1, String modeId2,
                                   String mode1Amount, String mode2Amount, String expiryDate, String deliverAt,
                                   String empIdNo, String toReturnTimeStamp, String partialDeliverTimeStamp,
                                   String comment, String reason, String sorryCardNo, String shipmentPickedCount,
                                   String returnedToDcTimeStamp, String deliverOtpNotLandingReasonId, String returnToDcOtp,
                                   String otpNotLandingReasonId, String isFrom, String scannedAwbNo) {
        FileLogger.logToFileOnly(TAG, "processCardPayment order = " + orderId + " device mandatory = " + deviceMandatory
                + " partial = " + isPartial + " trip = " + isTrip + " where = " + where);
        String transactionJson = orderTransactionJson(orderStatus, deliverTime, selectedReasonId, selectedReasonDesc,
                rescheduleDate, rescheduleTime, otp, otpNotLandingReasonId, isFrom, simData, deliveryCriteriaPassed,
                receivingCustName, receivingCustPhone, mobileNumber, orderItemDetails, relationship, idProofType,
                idProofNo, modeType, modeId1, modeId2, mode1Amount, mode2Amount, expiryDate, deliverAt, empIdNo,
                toReturnTimeStamp, partialDeliverTimeStamp, comment, reason, sorryCardNo, shipmentPickedCount,
                returnedToDcTimeStamp, returnToDcOtp, scannedAwbNo);
        openPaymentModes(caller, orderId, transactionJson, order, String.valueOf(where), isFrom);
    }

    /**
     * A cash-on-delivery order with payment flag "1" and no card device (RenderPaytmSpecificFragment):
     * the payment-mode dialog opens for the order with the form's values, in the order flow; the
     * dialog shows a finished transaction as paid and sends the process call once the rider
     * delivers. The device flag and the last transaction state only go to the log; the amount,
     * when 0, is the order's own to-collect amount, which the dialog reads.
     */
    public void processPaymentWithType(String deviceFlag, String orderId, Order order, String transactionStatus,
                                       String otp, String orderStatus, String pickupCode, String deliverTime,
                                       String receivingCustName, String receivingCustPhone, String mobileNumber,
                                       String orderItemDetails, String relationship, String idProofType, String idProofNo,
                                       String modeType, String modeId1, String modeId2, String mode1Amount,
                                       String mode2Amount, String expiryDate, String deliverAt, String empIdNo,
                                       String toReturnTimeStamp, String partialDeliverTimeStamp, String comment,
                                       String reason, String sorryCardNo, String shipmentPickedCount,
                                       String returnedToDcTimeStamp, String deliverOtpNotLandingReasonId,
                                       String returnToDcOtp, String scannedAwbNo, String userName, String clientRef,
                                       String isFrom, String isTrip, String simData, String deliveryCriteriaPassed,
                                       String paymentReference, float amount, Activity caller, String referenceData) {
        FileLogger.logToFileOnly(TAG, "processPaymentWithType order = " + orderId + " device flag = " + deviceFlag
                + " transaction status = " + transactionStatus + " trip = " + isTrip + " amount = " + amount);
        // the order flow ("1"), whatever the form passes as isFrom ("0", a flow the dialog has no modes for)
        String transactionJson = orderTransactionJson(orderStatus, deliverTime, "", "", "", "", otp,
                deliverOtpNotLandingReasonId, "1", simData, deliveryCriteriaPassed, receivingCustName,
                receivingCustPhone, mobileNumber, orderItemDetails, relationship, idProofType, idProofNo, modeType,
                modeId1, modeId2, mode1Amount, mode2Amount, expiryDate, deliverAt, empIdNo, toReturnTimeStamp,
                partialDeliverTimeStamp, comment, reason, sorryCardNo, shipmentPickedCount, returnedToDcTimeStamp,
                returnToDcOtp, scannedAwbNo);
        openPaymentModes(caller, orderId, transactionJson, order, "1", "1");
    }

    /**
     * All totes of a waypoint are delivered with a payment (OrderDeliveryManager.processAllTotes,
     * process type "2"): the tote dialogs close and the payment-mode dialog opens in the trip flow,
     * which delivers the trip's totes once the amount is taken.
     */
    public void processToteDelivery(String tripId, String customerId, android.app.AlertDialog dialog,
                                    android.app.AlertDialog parentDialog, String amount, String toteList, String remarks,
                                    Order order, String transactionJson, String orderSource, String reference1,
                                    String reference2, String reference3, String riderTypeFlag, String processStatus,
                                    String reasonCode, String sdpOrderType) {
        FileLogger.logToFileOnly(TAG, "processToteDelivery trip = " + tripId + " customer = " + customerId + " amount = "
                + amount + " totes = " + toteList + " status = " + processStatus + " reason = " + reasonCode
                + " rider type = " + riderTypeFlag + " sdp = " + sdpOrderType + " source = " + orderSource);
        try {
            if (dialog != null) {
                dialog.dismiss();
            }
            if (parentDialog != null) {
                parentDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        openPaymentModes(null, order != null ? order.getOrderId() : tripId,
                transactionJson != null ? transactionJson : "", order, "2", "2");
    }

    /**
     * Cash collected for an order (PartialPaymentDialog, cash mode). The cash is added to the
     * order's transaction list as a paid entry ("status-amount-mode", as the dialogs read it back).
     * When the total paid so far ({@code paidTotal}) covers the amount to collect the order is
     * delivered with the form's values: order flow ({@code isFromTtd} "1") by the process call with
     * cash as the mode, trip flow by delivering the trip's totes, as the payment-mode dialog's
     * deliver button does. Short of it, the payment modes open again for the rest, with the form's values.
     */
    public void submitCashPayment(Order order, float paidTotal, float toCollect, float amount, String isFromTtd,
                                  String orderStatus, String deliverTime, String otp, String simData,
                                  String deliveryCriteriaPassed, String receivingCustName, String receivingCustPhone,
                                  String mobileNumber, String orderItemDetails, String relationship, String idProofType,
                                  String idProofNo, String modeType, String modeId1, String modeId2, String mode1Amount,
                                  String mode2Amount, String expiryDate, String deliverAt, String empIdNo,
                                  String toReturnTimeStamp, String partialDeliverTimeStamp, String comment, String reason,
                                  String sorryCardNo, String shipmentPickedCount, String returnedToDcTimeStamp,
                                  String reasonIdDeliveryOtp, String returnToDcOtp, String selectedReasonId,
                                  String selectedReasonDesc, String rescheduleDate, String rescheduleTime,
                                  String deliverOtpNotLandingReasonId, String extraDetailJ, String tripId,
                                  String customerId, String extraDetailB, String extraDetailC, String extraDetailD,
                                  String extraDetailE, String extraDetailF, String extraDetailG, String extraDetailH,
                                  String mopId) {
        FileLogger.logToFileOnly(TAG, "submitCashPayment order = " + (order != null ? order.getOrderId() : null)
                + " amount = " + amount + " paid total = " + paidTotal + " to collect = " + toCollect
                + " from ttd = " + isFromTtd + " mop = " + mopId + " trip = " + tripId + " customer = " + customerId);
        Activity screenNow = screen.get();
        if (order == null || !(screenNow instanceof BaseActivity)) {
            FileLogger.logToFileOnly(TAG, "submitCashPayment without an order or a screen");
            return;
        }
        BaseActivity activity = (BaseActivity) screenNow;
        String cashEntry = EzetapManager.stateTwo + "-" + amount + "-cash";
        if ("1".equalsIgnoreCase(isFromTtd)) {
            AppCommon.getInstance().getOrderDbHandler().updateOrderTransactionStatus(order, cashEntry);
        } else {
            AppCommon.getInstance().getOrderDbHandler().updateTripwiseTransactionStatus(tripId, customerId, cashEntry,
                    order.getSdpOrderType());
        }
        // the order's copy held in memory is stale: the delivery saves that copy, payments and all
        OrderManager.getInstance().setRefreshNeeded(true);
        resetConfirmButton(activity);
        activity.dismissPartialPaymentDialog();
        if (paidTotal < toCollect) {
            openPaymentModes(activity, order.getOrderId(), "1".equalsIgnoreCase(isFromTtd)
                            ? orderTransactionJson(orderStatus, deliverTime, selectedReasonId, selectedReasonDesc,
                            rescheduleDate, rescheduleTime, otp, deliverOtpNotLandingReasonId, isFromTtd, simData,
                            deliveryCriteriaPassed, receivingCustName, receivingCustPhone, mobileNumber,
                            orderItemDetails, relationship, idProofType, idProofNo, modeType, modeId1, modeId2,
                            mode1Amount, mode2Amount, expiryDate, deliverAt, empIdNo, toReturnTimeStamp,
                            partialDeliverTimeStamp, comment, reason, sorryCardNo, shipmentPickedCount,
                            returnedToDcTimeStamp, returnToDcOtp, "") : "", order,
                    "1".equalsIgnoreCase(isFromTtd) ? "1" : "2", "1".equalsIgnoreCase(isFromTtd) ? "1" : "2");
            return;
        }
        activity.dismissSelectionDialog(30);
        if ("1".equalsIgnoreCase(isFromTtd)) {
            activity.getRequestHelper().processOrderServerCallPaytmSpecific(order.getOrderNumber(), order, orderStatus,
                    UserSession.getInstance().getUserName(activity), order.getOrderId(), order.getCustomerId(),
                    order.getToCollectAmount(), AppCommon.getInstance().getLatitude(),
                    AppCommon.getInstance().getLongitude(), order.getOrderType(), order.getPaymentType(),
                    order.getPickedTime(), deliverTime, String.valueOf(AppCommon.getInstance().getLastSyncTime()),
                    AppCommon.getInstance().getAppVersion(activity), order.getLatitude(), order.getLongitude(), otp,
                    simData, deliveryCriteriaPassed, receivingCustName, receivingCustPhone,
                    AppCommon.getInstance().readStringOrImei(activity, "DeviceIMEI", "NONE"), mobileNumber,
                    orderItemDetails, relationship, idProofType, idProofNo,
                    isBlank(modeType) ? EzetapManager.modeOne : modeType, isBlank(modeId1) ? mopId : modeId1, modeId2,
                    isBlank(mode1Amount) ? String.valueOf(paidTotal) : mode1Amount, mode2Amount, expiryDate, deliverAt,
                    empIdNo, toReturnTimeStamp, partialDeliverTimeStamp, comment, reason, sorryCardNo,
                    shipmentPickedCount, returnedToDcTimeStamp, deliverOtpNotLandingReasonId, returnToDcOtp, "", "",
                    null);
        } else {
            activity.getCartRepository(activity).deliverAllTotes(tripId, customerId, otp,
                    deliverOtpNotLandingReasonId, "", order.getTripStatus(), "", "", "", "", "0", order, "", "0");
        }
    }

    /**
     * A gateway payment request (PartialPaymentDialog: BHARAT QR, RPSL, MYSHOP PAYMENT). BHARAT QR
     * shows the backend's QR code for the amount (PaymentManager.getQrCode). For the others the
     * payment provider is not part of this build: the request is logged and answered as not paid,
     * the way the dialog learns a failed payment (progress hidden, confirm button enabled again, popup).
     */
    public void startPaymentRequest(String customerName, String customerPhone, String email, String orderId,
                                    String billNo, String clientId, String posMerchantId, float amount,
                                    String mealNonMeal, boolean isSodexo, String paymentMode, String tripId,
                                    String customerId, String posAccountId, String isFrom, String mopId,
                                    String amountText, Order order) {
        FileLogger.logToFileOnly(TAG, "startPaymentRequest " + paymentMode + " order = " + orderId + " bill = " + billNo
                + " client = " + clientId + " merchant = " + posMerchantId + " account = " + posAccountId
                + " amount = " + amountText + " trip = " + tripId + " customer = " + customerId + " from = " + isFrom
                + " mop = " + mopId);
        if ("BHARAT QR".equalsIgnoreCase(paymentMode) && screen.get() instanceof BaseActivity) {
            PaymentManager.getInstance().attach((BaseActivity) screen.get());
            PaymentManager.getInstance().getQrCode(tripId, customerId, orderId, amountText, clientId);
            return;
        }
        paymentNotCompleted(paymentMode + " payment of \u20B9" + amountText + " is not completed.", order,
                "startPaymentRequest");
    }

    /**
     * A payment on the order's payment reference (TransactionModeDialog, mode "8"; {@code isTrip}
     * "1" in the trip flow, "0" in the order flow). The payment provider is not part of this build:
     * the request is logged and answered as not paid, so the payment modes stay open.
     */
    public void startPayment(String ticketId, String tripId, String modeId, String otp, Order order,
                             String paymentReference, String isTrip, String orderStatus, String deliverTime,
                             String simData, String deliveryCriteriaPassed, String receivingCustName,
                             String receivingCustPhone, String mobileNumber, String orderItemDetails,
                             String relationship, String idProofType, String idProofNo, String modeType,
                             String modeId1, String modeId2, String mode1Amount, String mode2Amount, String expiryDate,
                             String deliverAt, String empIdNo, String toReturnTimeStamp,
                             String partialDeliverTimeStamp, String comment, String reason, String sorryCardNo,
                             String shipmentPickedCount, String returnedToDcTimeStamp,
                             String deliverOtpNotLandingReasonId, String returnToDcOtp, String scannedAwbNo) {
        FileLogger.logToFileOnly(TAG, "startPayment ticket = " + ticketId + " trip = " + tripId + " mode = " + modeId
                + " reference = " + paymentReference + " trip flow = " + isTrip + " order = "
                + (order != null ? order.getOrderId() : null) + " - no payment provider here, not paid");
        paymentNotCompleted("Payment is not completed.", order, "startPayment");
    }

    /**
     * All totes of an order are delivered with a payment (CnListController.proceedWithCollection,
     * payment flag "1"): the same as {@link #processToteDelivery}, the payment-mode dialog opens in
     * the trip flow and delivers the totes once the amount is taken. At the pick-up (the pick
     * summary's confirm) nothing is taken: the totes go on at once, as the payment modes send them.
     */
    public void startPayment(String routeId, String awbNo, Order order, String paymentReference, String toteList,
                             String isTrip, String referenceNo, float amount, Activity caller, String referenceData) {
        FileLogger.logToFileOnly(TAG, "startPayment route = " + routeId + " awb = " + awbNo + " trip flow = " + isTrip
                + " amount = " + amount);
        if (caller != null) {
            screen = new WeakReference<>(caller);
        }
        if (AppCommon.getInstance().whichButtonClicked == AppCommon.BUTTON_PICKUP && order != null
                && screen.get() instanceof BaseActivity) {
            BaseActivity activity = (BaseActivity) screen.get();
            activity.getCartRepository(activity).deliverAllTotes(order.getTripId(), order.getCustomerId(), "", "", "",
                    order.getTripStatus(), "", "", "", "", "0", order, "", "0");
            return;
        }
        processToteDelivery(order != null ? order.getTripId() : "", order != null ? order.getCustomerId() : "", null,
                null, String.valueOf(amount), toteList, referenceData, order, "", order != null ? order.getOrderSource() : "",
                paymentReference, referenceNo, awbNo, "", "", "", order != null ? order.getSdpOrderType() : "");
    }

    /**
     * A payment result that reaches the order screen through its result callback
     * (OrderProcessActivity.onResult; {@code where} names the caller): handled as
     * {@link #handlePaymentStatus} does.
     */
    public void onPaymentResult(Intent intent, int where) {
        FileLogger.logToFileOnly(TAG, "onPaymentResult where = " + where);
        Activity activity = screen.get();
        if (intent == null || !(activity instanceof BaseActivity)) {
            FileLogger.logToFileOnly(TAG, "onPaymentResult without a result or a screen");
            return;
        }
        paymentStatus((BaseActivity) activity, intent);
    }

    /**
     * A result of the card SDK (EzetapManager's result intent: requestCode, resultCode, status,
     * message, transaction extras). Setup done: the request the payment dialog stored goes on
     * ("initialise_for_upi": "0" card sale, "2" UPI/remote, "3" look-up of the stored reference).
     * An authorized payment is added to the order's transaction list and the payment modes come
     * back for what is left (with nothing left they deliver the order); every other answer is a
     * payment not completed.
     */
    public void handlePaymentStatus(OrderProcessActivity activity, Intent intent) {
        if (activity != null) {
            screen = new WeakReference<>(activity);
        }
        paymentStatus(activity, intent);
    }

    private void paymentStatus(BaseActivity activity, Intent intent) {
        if (activity == null || intent == null) {
            return;
        }
        int requestCode = intent.getIntExtra("requestCode", -1);
        int resultCode = intent.getIntExtra("resultCode", Activity.RESULT_CANCELED);
        String status = intent.getStringExtra("status");
        String message = intent.getStringExtra("message");
        FileLogger.logToFileOnly(TAG, "payment status requestCode = " + requestCode + " resultCode = " + resultCode
                + " status = " + status + " message = " + message);
        SharedPreferences prefs = PreferenceHelper.getPreferences(activity);
        if (requestCode == 0) {
            resetConfirmButton(activity);
            showPaymentDialog(activity, intent.getStringExtra("dialogHeader"), intent.getStringExtra("dialogText"));
            return;
        }
        boolean ok = resultCode == Activity.RESULT_OK && "success".equalsIgnoreCase(status);
        if (requestCode == 10001 && ok) {
            String next = prefs.getString("initialise_for_upi", "");
            if ("3".equals(next)) {
                EzetapManager.getInstance().getTransactionDetails(activity, prefs.getString("referenceId", ""));
            } else if ("2".equals(next)) {
                String from = prefs.getString("upi_from", "");
                if ("Remote Payment".equalsIgnoreCase(from)) {
                    EzetapManager.getInstance().startRemotePayment(activity, prefs.getString("upi_name", ""),
                            prefs.getString("upi_phone", ""), prefs.getString("upi_email", ""),
                            prefs.getString("upi_order_id", ""), prefs.getString("upi_bill_no", ""),
                            prefs.getString("upi_client_id", ""), prefs.getString("upi_pos_merchant_id", ""),
                            prefs.getString("upi_mop_id", ""), prefs.getFloat("upi_payment_amount", 0),
                            prefs.getString("upi_tripid", ""), prefs.getString("upi_customerid", ""));
                } else {
                    EzetapManager.getInstance().startUpiTransaction(activity, prefs.getString("upi_name", ""),
                            prefs.getString("upi_phone", ""), prefs.getString("upi_email", ""),
                            prefs.getString("upi_order_id", ""), prefs.getString("upi_bill_no", ""),
                            prefs.getString("upi_client_id", ""), prefs.getString("upi_pos_merchant_id", ""),
                            prefs.getString("upi_mop_id", ""), "", prefs.getFloat("upi_payment_amount", 0),
                            prefs.getString("upi_tripid", ""), prefs.getString("upi_customerid", ""));
                }
            } else {
                Order order = storedOrder(prefs);
                String mode = prefs.getString("isFromWhichTransaction", "");
                if (order == null) {
                    paymentNotCompleted("Payment is not completed.", null, "handlePaymentStatus");
                    return;
                }
                EzetapManager.getInstance().startCardTransaction(activity, order.getCustomerName(),
                        order.getCustomerPhone(), "", order.getOrderId(), order.getBillNo(), order.getClientId(),
                        order.getPosMerchantId(), prefs.getString("mopid", ""), parseAmount(prefs.getString("amount_Paid", "0")),
                        mode, "sodexo".equalsIgnoreCase(mode), order.getTripId(), order.getCustomerId());
            }
            return;
        }
        if (requestCode == 10002) {
            activity.showTransactionProgress(false, 3002);
            return;
        }
        if (ok && "AUTHORIZED".equalsIgnoreCase(intent.getStringExtra("tracsactionStatus"))) {
            Order order = storedOrder(prefs);
            String mode = requestCode == 10014 ? "upi" : requestCode == 10016 ? "Remote Payment"
                    : prefs.getString("isFromWhichTransaction", "card");
            String amount = intent.getStringExtra("tracsactionAmount");
            if (isBlank(amount)) {
                amount = prefs.getString("amount_Paid", "0");
            }
            if (order != null) {
                AppCommon.getInstance().getOrderDbHandler().updateOrderTransactionStatus(order,
                        EzetapManager.stateTwo + "-" + amount + "-" + mode);
                OrderManager.getInstance().setRefreshNeeded(true);
            }
            FileLogger.logToFileOnly(TAG, "payment done transaction = " + intent.getStringExtra("transactionId")
                    + " amount = " + amount + " mode = " + mode);
            resetConfirmButton(activity);
            activity.dismissPartialPaymentDialog();
            activity.dismissSelectionDialog(31);
            if (order != null) {
                String transactionJson = prefs.getString("OrderTRansactionJson", "");
                // The trip flow's payment modes carry no transaction JSON (processToteDelivery).
                String from = "2";
                try {
                    from = new JSONObject(transactionJson).optString("a_IsFrom", "1");
                } catch (Exception e) {
                    FileLogger.logToFileOnly(TAG, "no order transaction json: the trip's payment modes");
                }
                openPaymentModes(activity, order.getOrderId(), transactionJson, order, from, from);
            }
            return;
        }
        paymentNotCompleted(isBlank(message) ? (isBlank(status) ? "Payment is not completed." : status) : message,
                storedOrder(prefs), "handlePaymentStatus");
    }

    /**
     * The payment did not go through: the transaction progress is hidden, the payment dialog's
     * confirm button works again and the rider is told so.
     */
    private void paymentNotCompleted(String message, Order order, String where) {
        Activity activity = screen.get();
        if (activity instanceof BaseActivity) {
            resetConfirmButton((BaseActivity) activity);
        }
        showInfoPopup("Payment not completed", message, "OK", order, true, where, "0");
    }

    private void resetConfirmButton(BaseActivity activity) {
        activity.showTransactionProgress(false, 3001);
        SharedPreferences prefs = PreferenceHelper.getPreferences(activity);
        prefs.edit().putString("isConfirmButtonDesable", "False").apply();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (PartialPaymentDialog.submitButton != null) {
                PartialPaymentDialog.submitButton.setEnabled(true);
            }
        });
    }

    /** The order the payment dialog saved under "a_OrderRef" before it started the payment. */
    private static Order storedOrder(SharedPreferences prefs) {
        try {
            String json = prefs.getString("a_OrderRef", "");
            return json.isEmpty() ? null : new Gson().fromJson(json, Order.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static float parseAmount(String value) {
        try {
            return Float.parseFloat(value);
        } catch (Exception e) {
            return 0;
        }
    }

    private static boolean isBlank(String value) {
        return value == null || value.isEmpty();
    }

    /** The values TransactionModeDialog reads back from the order transaction JSON, under its keys. */
    private String orderTransactionJson(String orderStatus, String deliverTime, String selectedReasonId,
                                        String selectedReasonDesc, String rescheduleDate, String rescheduleTime,
                                        String otp, String deliverOtpNotLandingReasonId, String isFrom, String simData,
                                        String deliveryCriteriaPassed, String receivingCustName,
                                        String receivingCustPhone, String mobileNumber, String orderItemDetails,
                                        String relationship, String idProofType, String idProofNo, String modeType,
                                        String modeId1, String modeId2, String mode1Amount, String mode2Amount,
                                        String expiryDate, String deliverAt, String empIdNo, String toReturnTimeStamp,
                                        String partialDeliverTimeStamp, String comment, String reason,
                                        String sorryCardNo, String shipmentPickedCount, String returnedToDcTimeStamp,
                                        String returnToDcOtp, String scannedAwbNo) {
        JSONObject json = new JSONObject();
        try {
            json.put("a_OrderStatus", orEmpty(orderStatus));
            json.put("aDeliverTime", orEmpty(deliverTime));
            json.put("a_SelectedReasonId", orEmpty(selectedReasonId));
            json.put("a_SelectedResonDesc", orEmpty(selectedReasonDesc));
            json.put("a_ReScheduleDate", orEmpty(rescheduleDate));
            json.put("a_ReScheduleTime", orEmpty(rescheduleTime));
            json.put("a_OTP", orEmpty(otp));
            json.put("a_deliverOtpNotLandingReasonId", orEmpty(deliverOtpNotLandingReasonId));
            json.put("a_IsFrom", orEmpty(isFrom));
            json.put("aSimdata", orEmpty(simData));
            json.put("aDeliveryCriteriaPassed", orEmpty(deliveryCriteriaPassed));
            json.put("aReceivingCustName", orEmpty(receivingCustName));
            json.put("aREceivingCustPhone", orEmpty(receivingCustPhone));
            json.put("a_MobileNumber", orEmpty(mobileNumber));
            json.put("a_OrderItemDetails", orEmpty(orderItemDetails));
            json.put("a_RelationShip", orEmpty(relationship));
            json.put("a_IdProofType", orEmpty(idProofType));
            json.put("a_IdProofNo", orEmpty(idProofNo));
            json.put("aModeType", orEmpty(modeType));
            json.put("aModeId1", orEmpty(modeId1));
            json.put("aModeId2", orEmpty(modeId2));
            json.put("aMode1Amt", orEmpty(mode1Amount));
            json.put("aMode2Amt", orEmpty(mode2Amount));
            json.put("a_ExpiryDate", orEmpty(expiryDate));
            json.put("a_DeliverAt", orEmpty(deliverAt));
            json.put("a_EmpIdNo", orEmpty(empIdNo));
            json.put("aToReturnTimeStamp", orEmpty(toReturnTimeStamp));
            json.put("aPartialDeliverTimeStamp", orEmpty(partialDeliverTimeStamp));
            json.put("a_Comment", orEmpty(comment));
            json.put("aReason", orEmpty(reason));
            json.put("aSorryCardNoValue", orEmpty(sorryCardNo));
            json.put("aShipmentPickedCount", orEmpty(shipmentPickedCount));
            json.put("aReturnedToDcTimeStamp", orEmpty(returnedToDcTimeStamp));
            json.put("aRetrunToDcOTP", orEmpty(returnToDcOtp));
            json.put("aScannedAwbNo", orEmpty(scannedAwbNo));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    private static String orEmpty(String value) {
        return value != null ? value : "";
    }

    /** Opens the payment-mode dialog (BaseActivity.showTransactionsSelectionDialog) on the caller or the last screen. */
    private void openPaymentModes(Activity caller, String orderId, String transactionJson, Order order, String where,
                                  String isFrom) {
        Activity activity = caller != null ? caller : screen.get();
        if (!(activity instanceof BaseActivity) || activity.isFinishing()) {
            FileLogger.logToFileOnly(TAG, "no screen to show the payment modes on for " + orderId);
            return;
        }
        ((BaseActivity) activity).showTransactionsSelectionDialog(orderId, transactionJson, order, where, isFrom);
    }
}
