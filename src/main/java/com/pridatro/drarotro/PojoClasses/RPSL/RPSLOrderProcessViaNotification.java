/*
 * Processes a payment notification for a delivery order in the background. enqueue2 queues an
 * Intent with JobIntentService, and onHandleWork unpacks its string extras and hands them to
 * moveOrderOnNotification on the worker thread. That method finds the order and builds and encodes
 * a transaction JSON. It totals earlier successful payments from the order's stored status string
 * and writes new statuses and amounts to the local database, either for one order or for the whole
 * trip and customer. In several branches it reports the amount to the server through
 * updateTransactionAmount, then saves the order as JSON in shared preferences and broadcasts the
 * outcome locally under intentAction.
 */
package com.pridatro.drarotro.PojoClasses.RPSL;

import app.common.AppCommon;
import app.common.DebugLog;
import app.common.HmacSigner;
import app.device.UserSession;
import app.log.FileLogger;
import app.myshop.MyShopLoader;
import app.network.CertPinnedClient;
import app.payment.EzetapManager;
import app.request.JsonRequestDataCreator;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;
import com.pridatro.drarotro.PojoClasses.OrderRejectResponse;
import com.pridatro.drarotro.R;

import address.AddressResolver;

import broadcast.LocalBroadcastHelper;

import java.lang.reflect.Type;
import java.util.ArrayList;

import preference.PreferenceHelper;

import order.Order;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * Runs as a JobIntentService, so onHandleWork executes on a background thread, while onCreate and
 * onDestroy bracket the queued work and set up and tear down the event bus and broadcast helper.
 */
public class RPSLOrderProcessViaNotification  extends JobIntentService {

    /**
     * Set lazily inside moveOrderOnNotification the first time the order JSON is saved; no other
     * method in this class reads it.
     */
    SharedPreferences sharedPreferences;
    /**
     * Default EventBus instance; it is registered in onCreate and unregistered in onDestroy, so
     * the same object must be used in both calls.
     */
    EventBus eventBus = EventBus.getDefault();
    private static final String TAG = RPSLOrderProcessViaNotification.class.getSimpleName();
    /**
     * Assigned in onCreate; if that step throws, it stays null and each sendBroadcast call fails
     * inside moveOrderOnNotification's outer catch, so no result is broadcast.
     */
    LocalBroadcastHelper localBroadcastManager;
    /**
     * Action of both result broadcasts; receivers must register for this exact string to get the
     * outcome extras.
     */
    String intentAction = "com.pridatro.drarotro.rpslprocessordervianotification";

    /**
     * Static, so one dialog is shared by all instances of the service; showProgressDialog replaces
     * it only when show() throws.
     */
    static Dialog progressDialog;
    /**
     * Static second dialog handled by showTransactionProgressDialog, shared the same way as
     * progressDialog.
     */
    static Dialog transactionProgressDialog;

    /**
     * Entry point for callers: queues the Intent under JOB_ID so that onHandleWork later receives
     * it. The Intent should carry the string extras read there, with the order id under the key
     * orderId.
     */
    public static void enqueue2(Context context, Intent intent) {
        FileLogger.logToFileOnly(TAG, "enqueue Started");
        enqueueWork(context, RPSLOrderProcessViaNotification.class, JOB_ID, intent);
    }

    /**
     * Builds a flat JSON with txnId, paymentMode, amount and status. On any JSON error it logs and
     * returns an empty string, which makes the encoding step skip and leaves an empty value to be
     * stored as the transaction details.
     */
    public String createRpslTransactionJson(String transactionReferenceId, String paymentMode, String transactionAmount, String transactionStatus)
    {
        String a_TransactionResponse = "";
        JSONObject transactionJson = new JSONObject();
        try
        {
            transactionJson.put("txnId", transactionReferenceId);
            transactionJson.put("paymentMode", paymentMode);
            transactionJson.put("amount", transactionAmount);
            transactionJson.put("status", transactionStatus);

            a_TransactionResponse = transactionJson.toString();
            FileLogger.logToFileOnly(TAG, "CreateRPSLTransactionJson is - " + a_TransactionResponse);
        }
        catch (Exception exo)
        {
            FileLogger.logToFileOnly(TAG, "Exception in creating rpsl transaction json");
        }
        return a_TransactionResponse;
    }


    /**
     * Applies one payment result. The order is chosen by orderId when that is non-empty; otherwise
     * the first order of the trip and customer is used. Every later branch splits on whether
     * orderId is set (single-order update) or empty (trip-wide update). amount, amountToCollect
     * and wp_newTollectAmount are decimal strings parsed with Float.parseFloat, and status is
     * compared case-insensitively with "success".
     */
    public void moveOrderOnNotification(String orderId ,String tripid ,String customerId , String transactionReferenceId , String amount , String status,String amountToCollect, String msgdesc, String wp_newTollectAmount,  String paymentMode, String isFrom)
    {
        try
        {
            FileLogger.logToFileOnly(TAG, "MoveOrderOnNottification : " + orderId  + " tripid " + tripid + " customerId" + customerId  + " transactionReferenceId-"  + transactionReferenceId + "amount - " + amount + " status- " + status);
            // Loaded before the order lookup even when orderId is given; it is only used when
            // orderId is empty.
            ArrayList<Order> orderList = AppCommon.getInstance().getDatabase().getOrdersByRunsheetAndCustomer(tripid, customerId);
            Order sortedOrder = null;
            try
            {
                // A null orderId throws here, and an empty trip list throws at get(0); both are
                // caught and leave sortedOrder null, which leads to the no-order branch below.
                if(!orderId.equalsIgnoreCase(""))
                {
                    sortedOrder = AppCommon.getInstance().getDatabase().getOrderById(orderId, 4);
                }
                else
                {
                    sortedOrder = orderList.get(0);
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

            // Maps the numeric mode to the label stored in transaction entries. Any other value
            // falls back to RPSL Payment. The label matters later, because entries labelled RPSL
            // Payment are left out of the paid total. A null paymentMode throws here and ends the
            // method through the outer catch with no broadcast.
            String paymentModeName;
            if(paymentMode.equalsIgnoreCase("0"))
            {
                paymentModeName = "RPSL Payment";
            }
            else if(paymentMode.equalsIgnoreCase("1"))
            {
                paymentModeName = "Remote Payment";
            }
            else if(paymentMode.equalsIgnoreCase("2"))
            {
                paymentModeName = "Myshop Payment";
            }
            else
            {
                paymentModeName = "RPSL Payment";
            }

            // Without an order nothing is written to the database. The broadcast still goes out so
            // that listeners learn of the payment, with an empty transactionResponse and passvalue
            // equal to the notified amount.
            if(sortedOrder == null)
            {
                FileLogger.logToFileOnly(TAG, "No order data found");

                Intent transactionIntent = new Intent(intentAction);
                transactionIntent.putExtra("a_OrderId", orderId);
                transactionIntent.putExtra("tripid", tripid);
                transactionIntent.putExtra("customerId", customerId);
                transactionIntent.putExtra("transactionReferenceId", transactionReferenceId);
                transactionIntent.putExtra("amount", amount);
                transactionIntent.putExtra("status", status);
                transactionIntent.putExtra("transactionResponse", "");
                transactionIntent.putExtra("amountToCollect", amountToCollect);
                transactionIntent.putExtra("passvalue", String.valueOf(amount));
                transactionIntent.putExtra("messageDescription", msgdesc);
                transactionIntent.putExtra("isComingFromS2S", "1"); // 1 means true
                transactionIntent.putExtra("paymentMode", paymentMode);
                transactionIntent.putExtra("isFrom", isFrom);
                // Both branches send the incoming wp_newTollectAmount unchanged here, unlike the
                // final broadcast.
                if(orderId != null && orderId.isEmpty() == false)
                {
                    transactionIntent.putExtra("wp_newTollectAmount", wp_newTollectAmount);
                }
                else
                {
                    transactionIntent.putExtra("wp_newTollectAmount", wp_newTollectAmount);
                }
                localBroadcastManager.sendBroadcast(transactionIntent);
                return;
            }

            // The JSON carries the readable mode label from above, not the raw digit.
            String a_TransactionResponse = createRpslTransactionJson(transactionReferenceId, paymentModeName, amount, status);

            try
            {
                // The JSON is run through AddressResolver.encode before it is stored or sent. If
                // encoding throws, an empty string is used instead and processing continues
                // without details.
                if(a_TransactionResponse != null && a_TransactionResponse.isEmpty() == false)
                {
                    a_TransactionResponse = AddressResolver.encode(getApplicationContext(), a_TransactionResponse);
                }
            }
            catch (Exception exo)
            {
                a_TransactionResponse = "";
            }

            // Stays 0 unless the trip-wide success branch sets it; that branch and the final
            // broadcast are its only readers.
            Float a_NewToCollectAmount = 0f;
            // Stored transaction history of the order; its format is parsed in the loop below.
            String a_TransactionStatusWithAmount = AppCommon.getInstance().getDatabase().getOrderTransactionStatus(sortedOrder);
            FileLogger.logToFileOnly(TAG, "a_TransactionStatusWithAmount : " + a_TransactionStatusWithAmount + " , wp_NewToCollectAmount : " + sortedOrder.getWpNewToCollectAmount());

            // Running total of earlier successful non-RPSL payments, plus this payment on success;
            // it is sent as passvalue and compared with the amount due.
            float a_PassedPaidAmount = 0;
            try
            {
                // entries are "status-amount-mode" joined by "<=>"
                if(a_TransactionStatusWithAmount.isEmpty() == false)
                {
                    // Example: "<stateTwo>-100-Remote Payment<=><stateTwo>-50-RPSL
                    // Payment<=><stateThree>-30-Remote Payment" splits into three entries. Only
                    // the first adds to the total, giving 100, because the RPSL entry is added and
                    // then subtracted again and the third has another status.
                    String[] a_AmountStatusPair = a_TransactionStatusWithAmount.split("<=>");
                    FileLogger.logToFileOnly("a_TransactionStatusWithAmount1 : ", "" + a_AmountStatusPair.length);
                    for (int i = 0; i < a_AmountStatusPair.length; i++) {
                        String val = a_AmountStatusPair[i].toString();
                        FileLogger.logToFileOnly("a_TransactionStatusWithAmount2 : ", "" + val);
                        // Fields are status, amount and an optional mode. An entry without a dash
                        // makes list[1] throw, which is not a NumberFormatException, so the whole
                        // method ends through the outer catch.
                        String[] list = val.split("-");
                        String a_Status = list[0].toString();
                        // Only entries whose status equals EzetapManager.stateTwo count toward the
                        // paid total.
                        if(a_Status.equalsIgnoreCase(EzetapManager.stateTwo))
                        {
                            String a_PaidValue = list[1].toString();
                            a_PassedPaidAmount = a_PassedPaidAmount + (Float.parseFloat(a_PaidValue));

                            // Entries with only two fields have no mode, which is treated as
                            // empty, so their amounts stay in the total.
                            String a_TransactionMode = "";
                            try
                            {
                                a_TransactionMode = list[2].toString();
                            }
                            catch (Exception exo)
                            {
                                FileLogger.logToFileOnly(TAG, "trasaction mode error - ");
                                exo.printStackTrace();
                                a_TransactionMode = "";
                            }

                            // Undoes the addition for RPSL Payment entries, so they never
                            // contribute to the total.
                            if(a_TransactionMode.equalsIgnoreCase("RPSL Payment"))
                            {
                                a_PassedPaidAmount = a_PassedPaidAmount - (Float.parseFloat(a_PaidValue));
                            }
                            FileLogger.logToFileOnly("a_TransactionStatusWithAmount3 : ", "Status : " + a_Status + " PaidValue : " + a_PaidValue + " AddValue " + a_PassedPaidAmount);

                        }
                        else
                        {
                            FileLogger.logToFileOnly("a_TransactionStatusWithAmount4 : ", "Status : " + a_Status + " PaidValue : " + list[1].toString() + " AddValue " + a_PassedPaidAmount);
                        }
                    }
                }

                // The incoming amount joins the total only on success; for example, an earlier
                // total of 100 and amount "50" give 150.
                if (status.equalsIgnoreCase("success"))
                {
                    a_PassedPaidAmount = a_PassedPaidAmount + Float.parseFloat(amount);
                }
            }
            catch (NumberFormatException ex)
            {
                ex.printStackTrace();
                a_PassedPaidAmount = 0;
            }

            try {
                // Success path: a non-empty orderId updates just this order; otherwise the trip
                // and customer are updated as a whole.
                if (status.equalsIgnoreCase("success")) {
                    if(orderId != null && orderId.isEmpty() == false)
                    {
                        // amountToCollect must parse as a float here; a null or bad value throws
                        // out through the rethrow and skips the save and the broadcast.
                        Float a_CompareToCollectAmount = Float.valueOf(Float.parseFloat(amountToCollect));
                        FileLogger.logToFileOnly("passvalue : ", a_PassedPaidAmount + " a_CompareToCollectAmount " + a_CompareToCollectAmount);
                        // The order is marked paid both in the database and on the in-memory
                        // object, so the JSON saved to preferences below matches the stored row.
                        AppCommon.getInstance().getDatabase().updateOrderToCollectAmount(sortedOrder, "0");
                        AppCommon.getInstance().getDatabase().updateOrderPaymentStatus(sortedOrder, "CASH PAID ONLINE");
                        AppCommon.getInstance().getDatabase().updateTripNewToCollectAmount(sortedOrder.getTripId(), sortedOrder.getCustomerId(), "" + wp_newTollectAmount, sortedOrder.getOrderId());
                        sortedOrder.setToCollectAmount("0");
                        sortedOrder.setPaymentType("CASH PAID ONLINE");
                        sortedOrder.setWpNewToCollectAmount(wp_newTollectAmount);

                        // Compares in hundredths to absorb float noise: a paid total of 149.999
                        // and a due "150" both round to 15000 and count as equal, while 149.98
                        // gives 14998 and does not.
                        if (Math.round(a_PassedPaidAmount * 100) == Math.round(a_CompareToCollectAmount * 100)) {
                            // Full payment: a stateTwo entry records this payment and a stateFive
                            // entry records the total, then the order is completed, with no server
                            // call in this case.
                            AppCommon.getInstance().getDatabase().updateOrderTransactionStatus(sortedOrder, EzetapManager.stateTwo +"-"+ amount+"-"+paymentModeName);
                            AppCommon.getInstance().getDatabase().updateOrderTransactionDetails(sortedOrder, a_TransactionResponse);
                            AppCommon.getInstance().getDatabase().updateOrderTransactionStatus(sortedOrder, EzetapManager.stateFive +"-"+ a_PassedPaidAmount+"-"+paymentModeName);
                            AppCommon.getInstance().getDatabase().updateOrderStatus(sortedOrder, AppCommon.orderCompleteStatus);
                        } else {
                            // Total differs from the amount due: the order is still marked
                            // complete, but the running total is posted to the server.
                            AppCommon.getInstance().getDatabase().updateOrderTransactionStatus(sortedOrder, EzetapManager.stateTwo +"-"+ amount+"-"+paymentModeName);
                            AppCommon.getInstance().getDatabase().updateOrderTransactionDetails(sortedOrder, a_TransactionResponse);
                            AppCommon.getInstance().getDatabase().updateOrderStatus(sortedOrder, AppCommon.orderCompleteStatus);
                            // Arguments are positional. tripid lands in the parameter named
                            // a_OrderId, customerId in a_CustomerId, and the order reference in
                            // the parameter named tripId; updateTransactionAmount forwards them in
                            // that order.
                            updateTransactionAmount(sortedOrder, String.valueOf(a_PassedPaidAmount), a_TransactionResponse, transactionReferenceId, sortedOrder.getOrderStatus(),
                                    "",
                                    "",
                                    tripid,
                                    customerId,
                                    sortedOrder.getOrderReference(),
                                    sortedOrder.getOrderType());
                        }
                        // Extra data is optional JSON. When its a_IsFrom is "2", the trip-level
                        // rows are also completed and flagged as paid online. Malformed JSON
                        // throws and skips the save and the broadcast.
                        String orderData = sortedOrder.getExtraData() == null ? "" : "" + sortedOrder.getExtraData();
                        if (orderData != null && orderData.equalsIgnoreCase("") == false) {
                            JSONObject jsonObject = new JSONObject(orderData);
                            String a_isFrom = jsonObject.optString("a_IsFrom");
                            if (a_isFrom.equalsIgnoreCase("2")) {
                                AppCommon.getInstance().getDatabase().updateOrderStatusByTrip(sortedOrder.getTripId(), sortedOrder.getCustomerId(), AppCommon.tripCompleteStatus, sortedOrder.getOrderId());
                                AppCommon.getInstance().getDatabase().updateOnlinePaidFlag(sortedOrder.getTripId(), sortedOrder.getCustomerId(), "1");
                            }
                        }
                    }
                    else
                    {
                        // Trip-wide payment: wp_newTollectAmount is the amount still due and
                        // replaces the to-collect amount on the order and the trip. A null or
                        // non-numeric value throws and ends the method without a broadcast.
                        a_NewToCollectAmount = Float.parseFloat(wp_newTollectAmount);
                        Float a_CompareToCollectAmount = Float.valueOf(Float.parseFloat(wp_newTollectAmount));
                        FileLogger.logToFileOnly(TAG, "a_PassedPaidAmount : " + a_PassedPaidAmount + "a_WpNewToCollectAmount -" + a_CompareToCollectAmount + " a_NewToCollectAmount = " + a_NewToCollectAmount);
                        sortedOrder.setToCollectAmount(String.valueOf(a_NewToCollectAmount));
                        sortedOrder.setWpNewToCollectAmount(String.valueOf(a_NewToCollectAmount));
                        AppCommon.getInstance().getDatabase().updateTripNewToCollectAmount(sortedOrder.getTripId(), sortedOrder.getCustomerId(), "" + a_NewToCollectAmount, sortedOrder.getOrderId());
                        AppCommon.getInstance().getDatabase().updateOrderToCollectAmount(sortedOrder, String.valueOf(a_NewToCollectAmount));

                        // Zero remaining settles the trip: a stateTwo and a stateFive entry are
                        // written trip-wide and the trip is completed with no server call.
                        // Otherwise the trip is still completed, but this payment's amount is
                        // posted.
                        if (((float) a_NewToCollectAmount) == 0) {
                            AppCommon.getInstance().getDatabase().updateTripwiseTransactionStatus(tripid, customerId, EzetapManager.stateTwo +"-"+ amount+"-"+paymentModeName, sortedOrder.getOrderId());
                            AppCommon.getInstance().getDatabase().updateOrderTransactionDetails(sortedOrder, a_TransactionResponse);
                            AppCommon.getInstance().getDatabase().updateTripwiseTransactionStatus(tripid, customerId, EzetapManager.stateFive +"-"+ a_PassedPaidAmount+"-"+paymentModeName, sortedOrder.getOrderId());
                            AppCommon.getInstance().getDatabase().updateOrderStatusByTrip(tripid, customerId, AppCommon.tripCompleteStatus, sortedOrder.getOrderId());
                        } else {
                            AppCommon.getInstance().getDatabase().updateTripwiseTransactionStatus(tripid, customerId, EzetapManager.stateTwo +"-"+ amount+"-"+paymentModeName, sortedOrder.getOrderId());
                            AppCommon.getInstance().getDatabase().updateTripWiseTransactionDetails(tripid, customerId, a_TransactionResponse,sortedOrder.getOrderId());
                            AppCommon.getInstance().getDatabase().updateOrderStatusByTrip(tripid, customerId, AppCommon.tripCompleteStatus,sortedOrder.getOrderId());
                            // Here the raw amount is sent, not the running total, and the order
                            // reference argument is empty.
                            updateTransactionAmount(sortedOrder, String.valueOf(amount), a_TransactionResponse, transactionReferenceId, sortedOrder.getOrderStatus(),
                                    "",
                                    "",
                                    tripid,
                                    customerId,
                                    "",
                                    sortedOrder.getOrderType());
                        }
                    }
                } else {
                    // Unsuccessful status: a stateThree entry records the failed amount, and the
                    // server is told, either for this order or for the whole trip.
                    if (orderId.equalsIgnoreCase("") == false)
                    {
                        AppCommon.getInstance().getDatabase().updateOrderTransactionStatus(sortedOrder, EzetapManager.stateThree+"-"+amount+"-" + paymentModeName);
                        AppCommon.getInstance().getDatabase().updateOrderTransactionDetails(sortedOrder, a_TransactionResponse);

                        updateTransactionAmount(sortedOrder, String.valueOf(amount), a_TransactionResponse, transactionReferenceId, sortedOrder.getOrderStatus(),
                                "",
                                "",
                                tripid,
                                customerId,
                                sortedOrder.getOrderReference(),
                                sortedOrder.getOrderType());
                    }
                    else
                    {
                        AppCommon.getInstance().getDatabase().updateTripwiseTransactionStatus(tripid, customerId, EzetapManager.stateThree +"-"+ amount+"-"+paymentModeName,sortedOrder.getOrderId());
                        AppCommon.getInstance().getDatabase().updateTripWiseTransactionDetails(tripid, customerId, a_TransactionResponse,sortedOrder.getOrderId());
                        updateTransactionAmount(sortedOrder, String.valueOf(amount), a_TransactionResponse, transactionReferenceId, sortedOrder.getOrderStatus(),
                                "",
                                "",
                                tripid,
                                customerId,
                                "",
                                sortedOrder.getOrderType());
                    }
                }
                //update order object
                Gson gson = new Gson();
                // Saved under a_OrderRef, so anything reading that key sees the order with the
                // updates made above.
                String orderRef = gson.toJson(sortedOrder);
                if (sharedPreferences == null) {
                    sharedPreferences = PreferenceHelper.getDefaultSharedPreferences(getApplicationContext());
                }
                SharedPreferences.Editor editor2 = sharedPreferences.edit();
                // Stores the serialised order before the broadcast, so a receiver reacting to it
                // can read the new value.
                editor2.putString("a_OrderRef", orderRef).apply();
                sharedPreferences.edit().commit();

            }
            catch (Exception ex)
            {
                // Rethrown so that any failure above skips the MyShop reset and the broadcast and
                // ends in the outer catch.
                throw ex;
            }

            try
            {
                // For Myshop payments the MyShop stored state is reset with argument 3; a failure
                // here is only logged, and the broadcast still goes out.
                if(paymentMode.equalsIgnoreCase("2"))
                {
                    MyShopLoader.getInstance().resetSharedPref(3);
                }
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }

            // Final result for listeners: passvalue carries the computed paid total, and
            // transactionResponse carries the encoded JSON.
            Intent transactionIntent = new Intent(intentAction);
            transactionIntent.putExtra("a_OrderId", orderId);
            transactionIntent.putExtra("tripid", tripid);
            transactionIntent.putExtra("customerId", customerId);
            transactionIntent.putExtra("transactionReferenceId", transactionReferenceId);
            transactionIntent.putExtra("amount", amount);
            transactionIntent.putExtra("status", status);
            transactionIntent.putExtra("transactionResponse", a_TransactionResponse);
            transactionIntent.putExtra("amountToCollect", amountToCollect);
            transactionIntent.putExtra("passvalue", String.valueOf(a_PassedPaidAmount));
            transactionIntent.putExtra("messageDescription", msgdesc);
            transactionIntent.putExtra("isComingFromS2S", "1"); // 1 means true
            transactionIntent.putExtra("paymentMode", paymentMode);
            transactionIntent.putExtra("isFrom", isFrom);
            // For a single order the incoming remaining amount is echoed. For trip-wide updates
            // the parsed value is sent, which is "0.0" when the status was not success, because
            // the variable was never set.
            if(orderId != null && orderId.isEmpty() == false)
            {
                transactionIntent.putExtra("wp_newTollectAmount", wp_newTollectAmount);
            }
            else
            {
                transactionIntent.putExtra("wp_newTollectAmount", String.valueOf(a_NewToCollectAmount));
            }
            localBroadcastManager.sendBroadcast(transactionIntent);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * Shows or hides the shared static progressDialog; the int only tags log lines. Showing with
     * no dialog yet only logs, and a new dialog is built only if show() throws.
     */
    public void showProgressDialog(boolean show,int where) {
        DebugLog.log("showDialogue", "Showing pendingOrder...ShowProgressDialogue" + show +" where = "+where, 2);
        try {
            if (getApplicationContext() == null) {
                DebugLog.log("showDialogue", "Cannot display dialog activity is null or isfinishing", 2);
                return;
            }
        } catch (Exception exo) {
            exo.printStackTrace();
            return;
        }
        try {
            if (show) {
                try {
                    if (progressDialog != null) {
                        progressDialog.show();
                    } else {
                        DebugLog.log("showDialogue", "pDialog is null"+where, 2);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (getApplicationContext() != null) {
                        // createProgressDialog can return null, in which case show() throws and
                        // the outer catch logs it.
                        progressDialog = createProgressDialog();
                        progressDialog.show();
                    } else {
                        DebugLog.log("showDialogue", "catch, getActivity is null"+where, 2);
                    }
                }
            } else {
                if (progressDialog != null) {
                    progressDialog.dismiss();

                } else {
                    DebugLog.log("showDialogue", "pDialog is null"+where, 2);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same pattern as showProgressDialog, but for the second static dialog; showing dismisses it
     * first and then shows it again.
     */
    public void showTransactionProgressDialog(boolean show,int where) {
        DebugLog.log("ShowTRansactionProgressDialogue", "Showing pendingOrder...ShowTRansactionProgressDialogue" + show +" where = "+where, 2);
        try {
            if (getApplicationContext() == null) {
                DebugLog.log("ShowTRansactionProgressDialogue", "Cannot display dialog activity is null or isfinishing", 2);
                return;
            }
        } catch (Exception exo) {
            exo.printStackTrace();
            return;
        }
        try {
            if (show) {
                try {
                    if (transactionProgressDialog != null) {
                        transactionProgressDialog.dismiss();
                        transactionProgressDialog.show();
                    } else {
                        DebugLog.log("ShowTRansactionProgressDialogue", "pDialog is null"+where, 2);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (getApplicationContext() != null) {
                        transactionProgressDialog = createProgressDialog();
                        transactionProgressDialog.show();
                    } else {
                        DebugLog.log("ShowTRansactionProgressDialogue", "catch, getActivity is null"+where, 2);
                    }
                }
            } else {
                if (transactionProgressDialog != null) {
                    transactionProgressDialog.dismiss();

                } else {
                    DebugLog.log("ShowTRansactionProgressDialogue", "pDialog is null"+where, 2);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * onHandleWork runs off the main thread, so the toast is posted to the main looper, where
     * Toast can display it.
     */
    public void showToast(final String message) {
        try {
            if (getApplicationContext() != null) {
                new Handler(getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Toast.makeText(getApplicationContext(), "" + message, Toast.LENGTH_SHORT).show();
                        } catch (Exception exo) {
                            exo.printStackTrace();
                        }
                    }
                });
            }
        } catch (Exception exo) {
            exo.printStackTrace();
        }
    }

    /**
     * Builds, signs and posts the transaction update asynchronously, then returns at once; the
     * reply is handled in the Retrofit callback. Parameters are forwarded to the request builder
     * in declaration order, with tripId second.
     */
    public void updateTransactionAmount(final Order order, final String paidAmount, String a_TransactionResponse, String a_TransactionReferenceId, String a_status,
                                        String customerId,
                                        String orderId,
                                        String a_OrderId,
                                        String a_CustomerId,
                                        String tripId,
                                        String orderType) {
        if (getApplicationContext() == null) {
            DebugLog.log(TAG, "getApplicationContext is null", 2);
            return;
        }
        // A missing device-id preference falls back to the string NONE.
        String imei = AppCommon.getInstance().getPreferenceValue(getApplicationContext(), "DeviceIMEI", "NONE");
        String currenteimestamp = AppCommon.getInstance().getCurrentTimestamp(getApplicationContext());

        final String serverRequestData = JsonRequestDataCreator.getInstance().updateTransactionAmountRequest(UserSession.getInstance().getSessionId(getApplicationContext()), tripId, AppCommon.getInstance().getUserId(), AppCommon.getInstance().getUserToken(),
                "" + AppCommon.getInstance().getUserType(), AppCommon.getInstance().getAppVersion(getApplicationContext()),imei,
                currenteimestamp, paidAmount, a_TransactionResponse, a_TransactionReferenceId, a_status,
                customerId,
                orderId,
                a_OrderId,
                a_CustomerId,
                orderType);

        // A null request means nothing is sent; the dialog is hidden and a toast reports it.
        if (serverRequestData == null) {
            showProgressDialog(false,11);
            showToast("Request data is NULL.");
            return;
        }
        // Both values come from string resources: generic_road is the first argument of the API
        // call, and specific_road is given to the signer together with the body.
        final String genericRoad = getResources().getString(R.string.generic_road);
        final String specificRoad = getResources().getString(R.string.specific_road);

        // The signature is computed over the exact body string sent below, so the body must not
        // change after signing.
        String signature = HmacSigner.getInstance().sign(specificRoad, serverRequestData);

        final String contentType = AppCommon.getInstance().getContentType();
        final String accept = AppCommon.getInstance().getAccept();
        final String userAgent = AppCommon.getInstance().getUserAgent(getApplicationContext());

        Call<String> call = CertPinnedClient.getInstance().getApi().postTransactionAmount(genericRoad,
                signature,
                contentType,
                accept,
                userAgent,
                serverRequestData);

        // enqueue runs the call in the background and reports back through this callback, which
        // may arrive after moveOrderOnNotification has already returned and broadcast.
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(@NonNull Call<String> call, @NonNull retrofit2.Response<String> response) {

                try {
                    FileLogger.logToFileOnly(TAG, "updateTransactionAmountServerCall RESPONSE DATA -> " + response.body());
                    Gson gson = new Gson();
                    Type responseType = new TypeToken<OrderRejectResponse>() {
                    }.getType();
                    // A null body makes Gson return null, so getCode throws; that lands in the
                    // catch, which hides both dialogs and shows a parsing-error toast.
                    OrderRejectResponse orderRejectResponse = gson.fromJson(response.body(), responseType);
                    // Any parsed response shows this toast and hides both dialogs before the code
                    // check.
                    showToast("Please complete transaction.");
                    showProgressDialog(false, 38);
                    showTransactionProgressDialog(false, 40);
                    // Only the force-checkout code triggers further action; other codes are
                    // ignored here.
                    if (orderRejectResponse.getCode().equalsIgnoreCase(AppCommon.forceCheckoutCode)) {
                        AppCommon.getInstance().forceCheckoutProcessOrder(orderRejectResponse.getCode(), getApplicationContext(), orderRejectResponse.getMessage(), 4);
                    }
                } catch (Exception ex) {
                    try {
                        showProgressDialog(false, 12);
                        showTransactionProgressDialog(false, 2001);
                        ex.printStackTrace();

                        showToast("Response parsing error: "+ex.getMessage());
                        FileLogger.logToFileOnly(TAG, "updateTransactionAmount response parsing excep : " + ex.toString());
                    } catch (Exception ex2) {
                        ex2.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
                // A network failure hides only the first dialog and logs. The database was already
                // updated locally, and nothing is retried here.
                try {
                    showProgressDialog(false, 13);
                    DebugLog.log(TAG, "updateTransactionAmountServerCall onFailure" + t.toString(), 2);
                    FileLogger.logToFileOnly(TAG, "PENDING ORDER REJECT FAILURE -> " + t.toString());
                    if (order == null) {
                        DebugLog.log(TAG, "Pending Order updateTransactionAmount onFailure Order is Null", 2);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    /**
     * Builds a non-cancelable dialog from the progress_dialog layout, with the shared loading
     * message and a transparent window background. On an error it returns null or a partly set-up
     * dialog.
     */
    public Dialog createProgressDialog() {
        String message = AppCommon.loadingMessage;
        Dialog progressDialog = null;
        try {
            // Built on the application context, since this service has no activity.
            progressDialog = new Dialog(getApplicationContext());
            progressDialog.setCancelable(false);
            progressDialog.setContentView(R.layout.progress_dialog);
            ((TextView) progressDialog.findViewById(R.id.tv_loading_message)).setText(message);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return progressDialog;
    }

    /**
     * JobIntentService requires the same job id for every enqueue of this class.
     */
    private static int JOB_ID = 181;

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            FileLogger.logToFileOnly(TAG, "Job Execution Started");
            // EventBus refuses to register a class that has no subscriber methods, which is why
            // the empty onEvent exists.
            eventBus.register(this);

            localBroadcastManager = LocalBroadcastHelper.getInstance(this);
        }catch (Exception exo){
            exo.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            FileLogger.logToFileOnly(TAG, "Job Execution Finished");
            eventBus.unregister(this);

        }catch (Exception exo){
            exo.printStackTrace();
        }
    }

    /**
     * Empty subscriber that only satisfies EventBus registration; posted Integer events are
     * received and ignored.
     */
    @Subscribe public void onEvent(Integer x){

    }
    @Override
    protected void onHandleWork(Intent intent) {
        try {
            FileLogger.logToFileOnly(TAG, "onHandleWork called");
            // The order id is read under orderId but rebroadcast as a_OrderId; missing extras
            // arrive as null.
            String a_OrderId = intent.getStringExtra("orderId");
            String a_TripId = intent.getStringExtra("tripid");
            String a_CustomerId = intent.getStringExtra("customerId");
            String a_TransactionReferenceId = intent.getStringExtra("transactionReferenceId");
            String a_Amount = intent.getStringExtra("amount");
            String a_Status = intent.getStringExtra("status");
            String a_AmountToCollect = intent.getStringExtra("amountToCollect");
            String a_MsgDesc = intent.getStringExtra("messageDescription");
            String wp_NewToCollectAmount = intent.getStringExtra("wp_newTollectAmount");
            String paymentMode = intent.getStringExtra("paymentMode");
            String isFrom = intent.getStringExtra("isFrom");

            FileLogger.logToFileOnly(TAG, "RPSLOrderProcessJobIntentService " + a_OrderId  + " tripid " + a_TripId +
                    " customerId "+ a_CustomerId  + " transactionReferenceId " + a_TransactionReferenceId
                    + " amount - " + a_Amount + " status - " + a_Status +
                    " amountToCollect - "+ a_AmountToCollect +
                    "messageDescription - " + a_MsgDesc +
                    "wp_newTollectAmount - "+ wp_NewToCollectAmount +
                    "paymentMode - " + paymentMode);

            // Runs synchronously on the worker thread, and the job finishes when it returns, even
            // though a server call may still be pending.
            moveOrderOnNotification(a_OrderId, a_TripId, a_CustomerId, a_TransactionReferenceId, a_Amount, a_Status,a_AmountToCollect,a_MsgDesc,wp_NewToCollectAmount, paymentMode, isFrom);
        }catch (Exception exo){
            exo.printStackTrace();
        }
    }
}
