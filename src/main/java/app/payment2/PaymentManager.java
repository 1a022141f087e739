/*
 * Sends order payment requests to the backend through one shared instance; attach or initialise
 * must run first, because the request methods read the stored activity and cancelTransaction also
 * writes the stored preferences. Cancelling takes two steps: fetchTransactionsForCancel asks for
 * the transactions paid against an order, and if any come back, showTransactionsDialog lists them
 * in a bottom sheet whose cancel-payment button calls cancelTransaction. Each request is a JSON
 * body signed with an HMAC-SHA256 hex digest and sent asynchronously with Retrofit, and the cancel
 * replies are parsed with Gson. getQrCode fetches a payment QR code and passes it to
 * PaymentQrDialog.
 */
package app.payment2;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.AppCommon;
import app.common.DebugLog;
import app.common.HmacSigner;
import app.device.UserSession;
import app.log.FileLogger;
import app.network.CertPinnedClient;
import app.network.SafeRetrofitClient;
import app.order.CnListController;
import app.pendingorder.PendingOrderFragment;
import app.request.JsonRequestDataCreator;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;
import com.pridatro.drarotro.Activity.BaseActivity;
import com.pridatro.drarotro.PojoClasses.ReferenceResponse;
import com.pridatro.drarotro.R;
import com.pridatro.drarotro.ui.OrderProcessActivity;

import errors.ViewUtils;
import order.Order;
import qrcode.QrCodeResponse;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PaymentManager {
	/**
	 * Created eagerly and returned by getInstance, so every field below is shared by all callers;
	 * a later attach replaces the activity for earlier users as well.
	 */
	private static final PaymentManager instance = new PaymentManager();
    /**
     * Set only through attach, and used without a null check by every request method and callback,
     * so attach must run before any of them.
     */
    private BaseActivity activity;
    /**
     * Default shared preferences of the attached activity, loaded in attach; cancelTransaction
     * blanks a per-order key here on success.
     */
    SharedPreferences prefs;
    /**
     * Log tag, also read inside the anonymous Retrofit callbacks.
     */
    public String tag = PaymentManager.class.getSimpleName();
    /**
     * Kept by initialise; getTransactionStatus clears its refresh state only when it is non-null.
     */
    private PendingOrderFragment pendingView;
    /**
     * Kept by initialise and only written into the getTransactionStatus log line.
     */
    private int requestType;

    public static PaymentManager getInstance() {
        return instance;
    }
    /**
     * Builds and shows a bottom sheet that lists the given transactions and their total. It is
     * called from the success path of fetchTransactionsForCancel and passes order and action
     * through unchanged, so the cancel-payment button can start cancelTransaction with them. Any
     * exception during setup is printed and logged to file, and no dialog is shown.
     */
    private void showTransactionsDialog(ArrayList<TransactionItem> transactionList, String totalTxnAmount, Order order, String action) {

        try {
            final BottomSheetDialog dialogForPayment = new BottomSheetDialog(this.activity, R.style
                    .AppBottomSheetDialogTheme);
            dialogForPayment.setContentView(R.layout.paid_transaction_dialog);
            TextView tvTittle = (TextView) dialogForPayment.findViewById(R.id.tv_Tittle);
            Button btnCancelDialog = (Button) dialogForPayment.findViewById(R.id.btn_CancelDialogue);
            Button btnCancelPayment = (Button) dialogForPayment.findViewById(R.id
                    .btn_CancelPayment);
            RecyclerView lvTransactionList = (RecyclerView) dialogForPayment.findViewById(R.id.rv_paid_txn_list);
            TextView tvTotalAmount = (TextView) dialogForPayment.findViewById(R.id.tv_totalTxnAmount);
            AppCommon.applyBoldFontToTextView(this.activity, btnCancelDialog);
            AppCommon.applyBoldFontToTextView(this.activity, btnCancelPayment);
            AppCommon.applyBoldFontToTextView(this.activity,
                    tvTittle);
            // The list first gets a null adapter and only receives a real one for a non-empty
            // list, so null or empty input shows a sheet with no rows.
            TransactionAdapter transactionAdapter = null;
            lvTransactionList.setAdapter(null);
            if (transactionList != null && transactionList.size() > 0) {
                transactionAdapter = new TransactionAdapter(this.activity, transactionList);
            }
            try {
                // The rupee sign is placed before the server's total exactly as received, e.g. a
                // total of "150.00" shows as ₹150.00.
                tvTotalAmount.setText("\u20B9" + totalTxnAmount);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            lvTransactionList.setLayoutManager(new LinearLayoutManager(this.activity));
            lvTransactionList.setAdapter(transactionAdapter);
            btnCancelDialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialogForPayment.dismiss();
                }
            });
            btnCancelPayment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The sheet closes right after cancelTransaction queues its asynchronous
                    // request, so the result is handled in that method's callback and not here.
                    cancelTransaction(order, action);
                    dialogForPayment.dismiss();
                }
            });
            dialogForPayment.show();
        } catch (Exception ex) {
            ex.printStackTrace();
            FileLogger.logToFileOnly(this.tag, "Exception in ShowRPSLPaymentDialogue box - " + ex
                    .toString());
        }


    }

    /**
     * Posts a signed cancel request for the order's payment. On success it clears the locally
     * stored payment details, blanks the order's saved reference preference and refreshes the
     * pending-order list. The action argument selects the request: "1" (in any case) sends the
     * order id, "2" sends an empty order id, and any other value logs and returns without sending
     * anything.
     */
    public void cancelTransaction(Order order, String action) {

        try {

            // Progress is shown before the request is built; the callbacks and catch blocks below
            // hide it again, each passing its own code from 23 to 27.
            activity.showTransactionProgress(true, 21);

            String imeiNumber = AppCommon.getInstance().readStringOrImei(
                    this.activity, "DeviceIMEI", "NONE");
            String sessionId = AppCommon.getInstance().loadSessionId(this.activity);

            String reqJsonFull1 = null;
            // With a null action, equalsIgnoreCase throws a NullPointerException, and the outer
            // handler catches it and hides progress with code 27.
            if (action.equalsIgnoreCase("1")) {
                reqJsonFull1 = JsonRequestDataCreator
                        .getInstance()
                        .buildCancelTxnRequest(
                                UserSession.getInstance().getUserName(this.activity), "" +
                                        AppCommon.getInstance().getLastSyncTime(),
                                AppCommon.getInstance().getAppVersion(this.activity),
                                order.getOrderId(), order.getTxnId(), order.getAmount(), imeiNumber
                                , sessionId,
                                order.getCustomerPhone());
            }
            String reqJsonFull2 = null;
            // Action "2" differs from "1" only by passing an empty string in place of the order
            // id.
            if (action.equalsIgnoreCase("2")) {
                reqJsonFull2 = JsonRequestDataCreator
                        .getInstance()
                        .buildCancelTxnRequest(
                                UserSession.getInstance().getUserName(this.activity), "" +
                                        AppCommon.getInstance().getLastSyncTime(),
                                AppCommon.getInstance().getAppVersion(this.activity),
                                "", order.getTxnId(), order.getAmount(), imeiNumber, sessionId,
                                order.getCustomerPhone());
            }
            // At most one of the two bodies is non-null, because action can match only one value;
            // the ternary picks whichever was built.
            String jsonRequestForDC = (reqJsonFull2 != null) ? reqJsonFull2 : reqJsonFull1;

            if (jsonRequestForDC == null) {
                FileLogger.logToFileOnly(this.tag, "Cannot CancelationTransactionFromServer as request data is NULL");
                DebugLog.log("StartFetching", "Cannot CancelationTransactionFromServer as request data is NULL", 2);
                return;
            }

            try {
                // Both route strings come from resources: genericRoad goes to the API call, and
                // specificRoad is the HMAC key over the exact JSON body, so the body must not
                // change between signing and sending.
                String genericRoad = activity.getResources().getString(R.string.generic_road);
                String specificRoad = activity.getResources().getString(R.string.specific_road);
                String signature = HmacSigner.getInstance().hmacSha256Hex(specificRoad, jsonRequestForDC);

                String contentType = AppCommon.getInstance().getContentType();
                String acceptHeader = AppCommon.getInstance().getAcceptHeader();
                String userAgent = AppCommon.getInstance().getWebviewUserAgent(activity);

                // enqueue runs the call in the background, and on Android Retrofit delivers both
                // callbacks on the main thread, so they may update the activity's views.
                SafeRetrofitClient.getInstance().getApi().cancelTransaction(genericRoad,
                        signature, contentType, acceptHeader, userAgent,
                        jsonRequestForDC).enqueue(new Callback<String>() {
                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        try {
                            activity.showTransactionProgress(false, 25);
                            // Progress is hidden first, then the failure is mapped by type: an
                            // unknown host means no connection, a socket timeout means a slow
                            // link, a cancelled call only writes to the file log, and anything
                            // else shows the throwable's text.
                            if (t instanceof UnknownHostException) {
                                activity.showToast("Please check your internet connection");
                                DebugLog.log(tag, "Please check your internet connection", 3);
                            } else if (t instanceof SocketTimeoutException) {
                                activity.showToast("Slow internet, please retry");
                                DebugLog.log(tag, "Slow internet, please retry", 3);
                            } else if (ViewUtils.isCancellation(t)) {
                                FileLogger.logMessage("GetReferenceIdFromServer cancelled " + CertPinnedClient.useTimeout);
                            } else {
                                activity.showToast("Error in getting language data : " + t.toString());
                                DebugLog.log(tag, "Error in getting runsheet data : " + t.toString(), 3);
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        try {
                            // The raw body is logged before parsing, so the file log keeps replies
                            // that later fail to parse.
                            FileLogger.logToFileOnly(tag, "CancelationTransactionFromServer RESPONSE " + response.body());
                            Gson gson = new Gson();
                            // A null or non-JSON body makes referenceResponse null or throws, and
                            // either case lands in the outer catch that hides progress and shows a
                            // parsing error.
                            ReferenceResponse referenceResponse = gson.fromJson(response.body(), new TypeToken<ReferenceResponse>() {
                            }.getType());

                            String responseData = referenceResponse.getResponse();
                            String statusCode = referenceResponse.getError();
                            String responseMessage = referenceResponse.getErrorDesc();

                            // A missing response field counts as a failure, and only the exact,
                            // case-sensitive value "success" counts as success; any other value
                            // takes the refusal branch.
                            if (responseData != null) {
                                if (referenceResponse.getResponse().equals("success")) {

                                    // The same action code picks which stored details are cleared:
                                    // by order id for "1", or by transaction id and amount for
                                    // "2".
                                    if (action.equalsIgnoreCase("1")) {
                                        AppCommon.getInstance().getOrderDbHandler().clearOrderwisePaymentDetails(order.getOrderId(), "");
                                    } else if (action.equalsIgnoreCase("2")) {
                                        AppCommon.getInstance().getOrderDbHandler().clearTripwisePaymentDetails(order.getTxnId(), order.getAmount(), "");
                                    }
                                    // The reference id from the reply is stored against the order
                                    // only when it is non-empty.
                                    if (referenceResponse.getReferenceId() != null && !referenceResponse.getReferenceId().isEmpty()) {
                                        AppCommon.getInstance().getOrderDbHandler().updateOrderTransactionDetails(order, referenceResponse.getReferenceId());
                                    }
                                    // The key is the fixed prefix followed by the order id, e.g.
                                    // order 1001 uses AfterTransaction_OrderRef1001, and its value
                                    // is set to an empty string rather than removed.
                                    String orderKey = "AfterTransaction_OrderRef" + order.getOrderId();
                                    FileLogger.logToFileOnly(tag, "AfterTransaction_OrderRef is - " + orderKey);
                                    prefs.edit()
                                            .putString(orderKey, "")
                                            .apply();
                                    prefs.edit().commit();
                                    try {
                                        // The refresh has its own try, so a failure there does not
                                        // stop the dialog dismissal, progress hiding and toast
                                        // that follow.
                                        PendingOrderFragment.refreshPendingOrders();
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                    activity.dismissSelectionDialog(17);
                                    activity.showTransactionProgress(false, 23);
                                    // The server's message, when present, is shown on success.
                                    if (responseMessage != null && !responseMessage.isEmpty()) {
                                        activity.showToast(responseMessage);
                                    }

                                    // Only inside OrderProcessActivity is the integer event 146
                                    // posted on the default EventBus and the activity finished;
                                    // other activities stay open.
                                    if (!(activity instanceof OrderProcessActivity)) {
                                    } else {
                                        EventBus.getDefault().post(146);
                                        DebugLog.logMessage(tag, "PaymentSingleton - event posted -> DISMISS_DELIVER_ORDER_DETAILS_FRAGMENT & SHOW_MOP_DIALOG_AFTR_PARTIAL_PYMT");
                                        try {
                                            ((OrderProcessActivity) activity).finish();
                                        } catch (Exception excep) {
                                            excep.printStackTrace();
                                        }
                                    }

                                } else {
                                    // Each step of the refusal path has its own try, so a failure
                                    // in one step does not skip the progress hiding at the end.
                                    try {
                                        activity.showToast(responseMessage);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    try {
                                        // A refusal whose error code equals
                                        // AppCommon.statusCode310 also calls
                                        // forceCheckoutProcessOrder with the code and description.
                                        // A null error code throws here, is caught, and that step
                                        // is skipped.
                                        if (statusCode.equalsIgnoreCase(AppCommon.statusCode310)) {
                                            AppCommon.getInstance().forceCheckoutProcessOrder(referenceResponse.getError(), activity.getApplicationContext(), referenceResponse.getErrorDesc(), -1);
                                        }
                                    } catch (Exception es) {
                                        es.printStackTrace();
                                    }
                                    activity.showTransactionProgress(false, 23);
                                }
                            } else {
                                // Reached when the reply parsed but had no response field.
                                activity.showTransactionProgress(false, 23);
                                activity.showToast("Response is null or failure.");
                            }
                        } catch (Exception e) {
                            // A parse failure, a null reply, or any exception thrown later in this
                            // callback ends here, with code 24.
                            activity.showTransactionProgress(false, 24);
                            activity.showToast("Response parsing error: " + e.toString());
                            e.printStackTrace();
                        }
                    }
                });

            } catch (Exception e) {
                // Errors while reading resources, signing or building the call hide progress with
                // code 26; the outer catch uses code 27 for errors before that point.
                activity.showTransactionProgress(false, 26);
                e.printStackTrace();
            }
        } catch (Exception e) {
            activity.showTransactionProgress(false, 27);
            e.printStackTrace();
        }
    }
    /**
     * First step of cancelling: posts a signed request for the transactions already paid against
     * the order. On a success reply with at least one transaction, it opens showTransactionsDialog
     * with the list and total. The action rule is the same as in cancelTransaction, and two values
     * read from the local order database are added to the request.
     */
    public void fetchTransactionsForCancel(Order order, String action) {

        try {

            activity.showTransactionProgress(true, 21);

            String imeiNumber = AppCommon.getInstance().readStringOrImei(
                    this.activity, "DeviceIMEI", "NONE");
            String sessionId = AppCommon.getInstance().loadSessionId(this.activity);
            // The handler's status and details for this order are sent as the transactionId and
            // transactionType arguments of the request.
            String transactionId = AppCommon.getInstance().getOrderDbHandler().getOrderTransactionStatus(order);
            String transactionType = AppCommon.getInstance().getOrderDbHandler().getOrderTransactionDetails(order);

            String reqJsonFull1 = null;
            if (action.equalsIgnoreCase("1")) {
                reqJsonFull1 = JsonRequestDataCreator
                        .getInstance()
                        .buildTxnCancelation(
                                UserSession.getInstance().getUserName(this.activity), "" +
                                        AppCommon.getInstance().getLastSyncTime(),
                                AppCommon.getInstance().getAppVersion(this.activity),
                                order.getOrderId(), order.getTxnId(), order.getAmount(), imeiNumber
                                , sessionId,
                                order.getCustomerPhone(), transactionId, transactionType);
            }
            String reqJsonFull2 = null;
            if (action.equalsIgnoreCase("2")) {
                reqJsonFull2 = JsonRequestDataCreator
                        .getInstance()
                        .buildTxnCancelation(
                                UserSession.getInstance().getUserName(this.activity), "" +
                                        AppCommon.getInstance().getLastSyncTime(),
                                AppCommon.getInstance().getAppVersion(this.activity),
                                "", order.getTxnId(), order.getAmount(), imeiNumber, sessionId,
                                order.getCustomerPhone(), transactionId, transactionType);
            }
            String jsonRequestForDC = (reqJsonFull2 != null) ? reqJsonFull2 : reqJsonFull1;

            if (jsonRequestForDC == null) {
                FileLogger.logToFileOnly(this.tag, "Cannot getreference id as request data is NULL");
                DebugLog.log("StartFetching", "Cannot fetch referenceid as request data is NULL", 2);
                return;
            }

            try {
                String genericRoad = activity.getResources().getString(R.string.generic_road);
                String specificRoad = activity.getResources().getString(R.string.specific_road);
                String signature = HmacSigner.getInstance().hmacSha256Hex(specificRoad, jsonRequestForDC);

                String contentType = AppCommon.getInstance().getContentType();
                String acceptHeader = AppCommon.getInstance().getAcceptHeader();
                String userAgent = AppCommon.getInstance().getWebviewUserAgent(activity);

                SafeRetrofitClient.getInstance().getApi().fetchTransactionsForCancel(genericRoad,
                        signature, contentType, acceptHeader, userAgent,
                        jsonRequestForDC).enqueue(new Callback<String>() {
                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        try {
                            activity.showTransactionProgress(false, 25);
                            if (t instanceof UnknownHostException) {
                                activity.showToast("Please check your internet connection");
                                DebugLog.log(tag, "Please check your internet connection", 3);
                            } else if (t instanceof SocketTimeoutException) {
                                activity.showToast("Slow internet, please retry");
                                DebugLog.log(tag, "Slow internet, please retry", 3);
                            } else if (ViewUtils.isCancellation(t)) {
                                FileLogger.logMessage("GetReferenceIdFromServer cancelled " + CertPinnedClient.useTimeout);
                            } else {
                                activity.showToast("Error in getting language data : " + t.toString());
                                DebugLog.log(tag, "Error in getting runsheet data : " + t.toString(), 3);
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        try {
                            FileLogger.logToFileOnly(tag, "GetTxnDataForCancelation RESPONSE " + response.body());
                            Gson gson = new Gson();
                            // This reply is parsed into TransactionListResponse, which adds the
                            // transaction list and total to the response, error and description
                            // fields.
                            TransactionListResponse transactionListResponse = gson.fromJson(response.body(), new TypeToken<TransactionListResponse>() {
                            }.getType());

                            String responseData = transactionListResponse.getResponse();
                            String statusCode = transactionListResponse.getError();
                            String responseMessage = transactionListResponse.getErrorDesc();

                            if (responseData != null) {
                                if (transactionListResponse.getResponse().equals("success")) {

                                    // A success with a null or empty list shows "No Transaction
                                    // Found" instead of opening an empty sheet.
                                    if(transactionListResponse.getTransactionDetails() != null && transactionListResponse.getTransactionDetails().size() > 0) {
                                        showTransactionsDialog(transactionListResponse.getTransactionDetails(),transactionListResponse.getTotalTxnAmount(), order,action);
                                    } else {
                                        FileLogger.logToFileOnly(tag, "Transaction List is empty.");
                                        activity.showToast("No Transaction Found");
                                    }
                                    // Progress is hidden on both branches, after the sheet is
                                    // already showing.
                                    activity.showTransactionProgress(false, 23);
                                } else {
                                    try {
                                        activity.showToast(responseMessage);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    try {
                                        if (statusCode.equalsIgnoreCase(AppCommon.statusCode310)) {
                                            AppCommon.getInstance().forceCheckoutProcessOrder(transactionListResponse.getError(), activity.getApplicationContext(), transactionListResponse.getErrorDesc(), -1);
                                        }
                                    } catch (Exception es) {
                                        es.printStackTrace();
                                    }
                                    activity.showTransactionProgress(false, 23);
                                }
                            } else {
                                activity.showTransactionProgress(false, 23);
                                activity.showToast("Response is null or failure.");
                            }
                        } catch (Exception e) {
                            activity.showTransactionProgress(false, 24);
                            activity.showToast("Response parsing error: " + e.toString());
                            e.printStackTrace();
                        }
                    }
                });

            } catch (Exception e) {
                activity.showTransactionProgress(false, 26);
                e.printStackTrace();
            }
        } catch (Exception e) {
            activity.showTransactionProgress(false, 27);
            e.printStackTrace();
        }
    }
    /**
     * Sets the manager up for a transaction status check: the activity is attached as in
     * {@link #attach(BaseActivity)} (the application is the activity's own), and the pending-orders
     * view that waits for the answer and the kind of check (1 = an order's started payment,
     * 2 = a tracking request) are kept.
     */
    public void initialise(Application application, BaseActivity activity, PendingOrderFragment view, int type) {
        this.pendingView = view;
        this.requestType = type;
        attach(activity);
    }

    /**
     * Asks the payment gateway for the status of a transaction. The gateway is not part of this
     * build: the request is logged and answered as not paid (still pending), the way the callers
     * learn it: progress hidden, the pending list no longer refreshing, and a message to the rider.
     */
    public void getTransactionStatus(String referenceId, String transactionId) {
        FileLogger.logToFileOnly(this.tag, "getTransactionStatus reference = " + referenceId + " transaction = "
                + transactionId + " type = " + requestType + " - no payment gateway here, not paid");
        try {
            activity.showTransactionProgress(false, 28);
            if (pendingView != null) {
                pendingView.setRefreshState(false, 28);
            }
            activity.showToast("Payment is not completed yet.");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Asks the backend for the QR code of an order's payment ("getQRcode", the BHARAT QR mode) and
     * shows it (PaymentQrDialog) for the time the reply gives; a refusal is shown to the rider and
     * the confirm button comes back as when the QR code fails (CnListController.onAction).
     */
    public void getQrCode(String tripId, String customerId, String orderId, String amount, String clientId) {
        try {
            String sessionId = AppCommon.getInstance().loadSessionId(this.activity);
            // The request is built inline from user, session, version, device, location and order
            // fields, and the session id is also passed separately to the API call below.
            String request = JsonRequestDataCreator.getInstance().buildTransactionQrCodeRequest(
                    UserSession.getInstance().getUserName(this.activity), "" + AppCommon.getInstance().getLastSyncTime(),
                    AppCommon.getInstance().getAppVersion(this.activity),
                    AppCommon.getInstance().readStringOrImei(this.activity, "DeviceIMEI", "NONE"),
                    AppCommon.getInstance().getLatitude(), AppCommon.getInstance().getLongitude(), "2", sessionId,
                    tripId, customerId, orderId, "", amount, clientId);
            String genericRoad = activity.getResources().getString(R.string.generic_road);
            String specificRoad = activity.getResources().getString(R.string.specific_road);
            // Signed the same way as the cancel requests, with an HMAC-SHA256 digest of the JSON
            // body keyed by specificRoad.
            SafeRetrofitClient.getInstance().getApi().sendDraroTroApp1(genericRoad,
                    HmacSigner.getInstance().hmacSha256Hex(specificRoad, request), AppCommon.getInstance().getContentType(),
                    AppCommon.getInstance().getAcceptHeader(), AppCommon.getInstance().getWebviewUserAgent(activity),
                    sessionId, request).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    FileLogger.logToFileOnly(tag, "getQRcode RESPONSE " + response.body());
                    // reply is declared outside the try, so the fallback toast below can still use
                    // its error description when a later step throws.
                    QrCodeResponse reply = null;
                    try {
                        reply = new Gson().fromJson(response.body(), QrCodeResponse.class);
                        // Success needs the exact value "success" and a non-null QR URL; any other
                        // reply falls through to the toast and action 1.
                        if (reply != null && "success".equals(reply.getResponse()) && reply.getQrCodeUrl() != null) {
                            PaymentQrDialog.getInstance().attach(activity);
                            // The threshold arrives as a string of milliseconds, e.g. "60000"
                            // gives a one-minute countdown. It is parsed before showQrDialog runs,
                            // so a non-numeric value throws, no dialog opens, and control reaches
                            // the failure path.
                            PaymentQrDialog.getInstance().showQrDialog(reply.getQrCodeUrl(),
                                    Long.parseLong(reply.getQrThresholdMilliSec()));
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    activity.showToast(reply != null && reply.getErrorDesc() != null ? reply.getErrorDesc()
                            : "Response is null or failure.");
                    // A refusal reports action 1 and a transport failure reports action 2 through
                    // CnListController.eventListener, the same codes PaymentQrDialog uses for a
                    // failed image load and for a setup error.
                    CnListController.eventListener.onAction(1);
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    activity.showToast("Please check your internet connection");
                    CnListController.eventListener.onAction(2);
                }
            });
        } catch (Exception e) {
            // Only errors raised before the call is queued reach this catch, and it hides progress
            // with code 27.
            e.printStackTrace();
            activity.showTransactionProgress(false, 27);
        }
    }

    /**
     * Stores the activity and loads its default shared preferences; both are needed before any
     * request method runs.
     */
    public void attach(BaseActivity activity) {
        this.activity = activity;
        prefs = PreferenceManager.getDefaultSharedPreferences(this.activity);
    }
    /**
     * RecyclerView adapter for the transaction sheet, with one row per item showing the payment
     * mode and the rupee amount. As an inner class, each instance holds a reference to the
     * PaymentManager.
     */
    public class TransactionAdapter extends RecyclerView.Adapter<TransactionAdapter.ItemViewHolder> {
        ArrayList<TransactionItem> items = new ArrayList<>();
        Context context;
        LayoutInflater inflater;

        public TransactionAdapter(Context context, ArrayList<TransactionItem> item) {
            try {
                this.context = context;
                this.inflater = LayoutInflater.from(context);
                // The items are copied into the adapter's own list; a null argument makes addAll
                // throw, which is caught and leaves the list empty.
                this.items.clear();
                this.items.addAll(item);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        @Override
        public void onBindViewHolder(ItemViewHolder holder, int position) {
            // Each row shows the mode as received and the amount after a rupee sign, e.g. mode
            // "UPI" with amount "200" shows UPI and ₹200.
            holder.modeText.setText("" + items.get(position).getPaymentMode());
            holder.amountText.setText("\u20B9" + items.get(position).getAmount());
        }

        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.transaction_list_details, parent, false);
            return new ItemViewHolder(view);
        }

        @Override
        public int getItemCount() {
            return items.size();

        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            return position;
        }

        public class ItemViewHolder extends RecyclerView.ViewHolder {

            TextView modeText;
            TextView amountText;

            /**
             * Looks up the mode and amount text views in the inflated row.
             */
            public ItemViewHolder(View itemView) {
                super(itemView);

                try {
                    modeText = itemView.findViewById(R.id.tv_PaymentMode);
                    amountText = itemView.findViewById(R.id.tv_AmountPaid);

                } catch (Exception ex) {
                    ex.printStackTrace();
                }


            }
        }
    }

}
