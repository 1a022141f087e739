/*
 * Runs card, UPI and remote payments and their follow-up lookups through the com.eze.api.a_2
 * calls, and turns each activity result that comes back into one intent on the resultAction
 * action. Every public entry point first stores the caller's Context in the shared context field,
 * and later error reports and toasts reuse it. Initialisation reads a '<=>'-separated payment
 * config for the order from the order database. If that config is missing or malformed,
 * fetchPaymentConfig asks the server for it, saves it and calls initialize2 again.
 * parsePaymentConfig fills the shared appKey, storeId and appMode fields, which initialize2 then
 * checks and sends, while onActivityResult switches on the request code each start method used and
 * copies the parsed JSON fields into extras for deliverResult.
 */
package app.payment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.preference.PreferenceManager;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.pridatro.drarotro.PojoClasses.ConfigResponse;
import com.pridatro.drarotro.R;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import errors.AnnouncementHelper;
import app.announce.CheckOutSingleton;
import app.common.AppCommon;
import app.common.DebugLog;
import app.common.HmacSigner;
import app.log.FileLogger;
import app.network.CertPinnedClient;
import order.Order;
import app.request.JsonRequestDataCreator;
import app.device.UserSession;
import address.AddressResolver;

/**
 * This class deals with payment through Ezetap machine
 */
public class EzetapManager {
    public static String ezetapName = "ezetap";
    public static String norvonorName = "norvonor";
    public static String rpslName = "rpsl";
    public static String myshopName = "myshop";

    public static String modeOne = "1";
    public static String modeTwo = "2";
    public static String modeThree = "3";
    public static String modeFour = "4";
    public static String modeSeven = "7";
    /**
     * stateZero is the value put in the error extra of every failure or cancel result built
     * locally rather than parsed, and stateOne is the default configType.
     */
    public static String stateZero = "0";
    public static String stateOne = "1";
    public static String stateTwo = "2";
    public static String stateThree = "3";
    public static String stateFour = "4";
    public static String stateFive = "5";
    // A finished reader payment (stateFive) can't go out by the offline SMS update; the delivery
    // confirmation is offered again instead.
    public static String retryState = stateFive;
    public static String networkErrorCountKey = "NETWORK_ERROR_COUNT";

    /**
     * Action of every result intent built here, including the credential-error intent of
     * initialize2; receivers need a LocalBroadcastManager receiver for this action to see results
     * while useBroadcast stays true.
     */
    public static String resultAction = "com.pridatro.drarotro.ezytap";
    private String tag = EzetapManager.class.getSimpleName();
    /**
     * Created eagerly when the class loads; every caller shares this one object and so shares the
     * context, preferences and config fields below.
     */
    private static final EzetapManager instance = new EzetapManager();
    /**
     * Loaded lazily from the default shared preferences the first time initialize2 or the 10009
     * result needs it, and kept afterwards.
     */
    SharedPreferences preferences;
    /**
     * Overwritten by each entry point with the caller's Context; sendErrorResult, showToast and
     * the asynchronous config callback use whatever was stored last, so a later call from another
     * screen moves where their output goes.
     */
    Context context;
    /**
     * Read only by deliverResult when useBroadcast is false; set through setCallback.
     */
    private IntentCallback callback;
    private boolean useBroadcast = true;
    /**
     * Starts as stateOne and changes only when parsePaymentConfig finds at least four parts.
     */
    private String configType = stateOne;
    /**
     * appMode, storeId and appKey start empty, are reset to empty at the start of every non-null
     * parse, and are filled only when the config has at least four parts; initialize2 rejects any
     * that stays empty.
     */
    private String appMode = "";
    private String storeId = "";
    private String appKey = "";

    /**
     * Private, so getInstance is the only way to reach the manager.
     */
    private EzetapManager() {
    }

    public static EzetapManager getInstance() {
        return instance;
    }

    /**
     * Reports a setup failure in the same shape as an initialisation reply: request code 10001
     * with RESULT_OK and error stateZero, so listeners tell it apart from a real reader reply only
     * by the status extra 'after_payment_config_api_call'.
     */
    private void sendErrorResult(String errorMsg) {
        Intent intent = new Intent(resultAction);
        intent.putExtra("requestCode", 10001);
        intent.putExtra("resultCode", Activity.RESULT_OK);
        intent.putExtra("error", stateZero);
        intent.putExtra("message", errorMsg);
        intent.putExtra("status", "after_payment_config_api_call");

        deliverResult(context, intent);
    }

    /**
     * Every payment outcome goes through here. With useBroadcast true (the shown code never
     * changes it), the intent goes out through LocalBroadcastManager. Otherwise it goes to the registered
     * callback. If that callback is null, the result is only logged and is lost.
     */
    private void deliverResult(Context context, Intent intent) {
        if (useBroadcast) {
            DebugLog.logMessage(tag, "ezetap sendBroadcast called");
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        } else {
            if (callback != null) {
                callback.onResult(intent);
                FileLogger.logToFileOnly(tag, "ezyTapCallBack interface is called");
            } else {
                FileLogger.logToFileOnly(tag, "ezyTapCallBack interface is null..");
            }
        }
    }

    /**
     * Turns one reader activity result into at most one result intent. A missing JSON key makes
     * getString or getJSONObject throw, and branches without their own catch fall to the two outer
     * catches. Those catches only log, so no intent is delivered for that result.
     */
    public void onActivityResult(Context context1, int requestCode, int resultCode, Intent data) {
        try {
            // Stored first so that showToast and deliverResult in every branch use the Context of
            // this result.
            context = context1;
            FileLogger.logToFileOnly(tag, "requestCode = " + requestCode + "resultCode = " + resultCode);
            // The raw response is logged only after AddressResolver.encrypt, and a failure there
            // is swallowed so parsing below still runs.
            try {
                if (data != null && data.hasExtra("response")) {
                    try {
                        String encryptedResponse = AddressResolver.encrypt(context, data.getStringExtra("response"));
                        FileLogger.logToFileOnly(tag, "Response from ezetap after encryption is  - " + encryptedResponse);
                    } catch (Exception aE) {
                        aE.printStackTrace();
                    }

                }


        switch (requestCode) {
            case 10001:
                if (resultCode == Activity.RESULT_OK) {
                    // Initialise reply: error and status come from the top level and message from
                    // result.message; a reply lacking any of them throws to the outer catch and
                    // nothing is sent.
                    if (data != null && data.hasExtra("response")) {

                        JSONObject object = new JSONObject(data.getStringExtra("response"));
                        String error = object.getString("error");
                        String status = object.getString("status");
                        JSONObject result = object.getJSONObject("result");
                        String message = result.getString("message");

                        Intent intent = new Intent(resultAction);
                        intent.putExtra("requestCode", requestCode);
                        intent.putExtra("resultCode", Activity.RESULT_OK);
                        intent.putExtra("error", error);
                        intent.putExtra("status", status);
                        intent.putExtra("message", message);

                        deliverResult(context, intent);
                        return;
                    }

                    // RESULT_OK without a response extra is reported as a cancel with a retry
                    // hint, so listeners see RESULT_CANCELED whenever there is nothing to parse.
                    Intent intent = new Intent(resultAction);
                    intent.putExtra("requestCode", requestCode);
                    intent.putExtra("resultCode", Activity.RESULT_CANCELED);
                    intent.putExtra("error", stateZero);
                    intent.putExtra("status", "FAILED");
                    intent.putExtra("message", "Request cancelled.Please try again later.");

                    deliverResult(context, intent);
                    return;
                } else {

                    // Any result code other than RESULT_OK ends the same way but with the shorter
                    // message, and the data intent is not read.
                    Intent intent = new Intent(resultAction);
                    intent.putExtra("requestCode", requestCode);
                    intent.putExtra("resultCode", Activity.RESULT_CANCELED);
                    intent.putExtra("error", stateZero);
                    intent.putExtra("status", "FAILED");
                    intent.putExtra("message", "Request cancelled.");

                    deliverResult(context, intent);
                    return;
                }
            case 10002:
                try {
                    // A prepare-device success adds the reader's device.serialNumber to the
                    // extras; on cancel, the code and message come from the nested error object
                    // and serialNumber is sent empty.
                    if (resultCode == Activity.RESULT_OK) {
                        // A null data intent throws here and lands in the catch below, which logs
                        // and shows a toast instead of sending a result.
                        JSONObject object = new JSONObject(data.getStringExtra("response"));
                        String error = object.getString("error");
                        String status = object.getString("status");
                        JSONObject result = object.getJSONObject("result");
                        String message = result.getString("message");
                        JSONObject device = result.getJSONObject("device");
                        String serialNumber = device.getString("serialNumber");
                        FileLogger.logToFileOnly(tag, "error = " + error + " status = " + status + " message = " + message + " serialNumberDevice = " + serialNumber);

                        Intent intent = new Intent(resultAction);
                        intent.putExtra("requestCode", requestCode);
                        intent.putExtra("resultCode", Activity.RESULT_OK);
                        intent.putExtra("error", error);
                        intent.putExtra("status", status);
                        intent.putExtra("message", message);
                        intent.putExtra("serialNumber", serialNumber);

                        deliverResult(context, intent);
                        return;
                    } else if (resultCode == Activity.RESULT_CANCELED) {
                        JSONObject object1 = new JSONObject(data.getStringExtra("response"));
                        JSONObject errorObject = object1.getJSONObject("error");
                        String error = errorObject.getString("code");
                        String errorMessage = errorObject.getString("message");
                        FileLogger.logToFileOnly(tag, "RESULT_CANCELED = " + error + " errorMessage = " + errorMessage);

                        Intent intent = new Intent(resultAction);
                        intent.putExtra("requestCode", requestCode);
                        intent.putExtra("resultCode", Activity.RESULT_CANCELED);
                        intent.putExtra("error", error);
                        // The fixed status 'Not Prepared' lets listeners tell this cancel from a
                        // payment cancel, whose status holds the error message.
                        intent.putExtra("status", "Not Prepared");
                        intent.putExtra("message", errorMessage);
                        intent.putExtra("serialNumber", "");

                        deliverResult(context, intent);
                        return;
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                    FileLogger.logToFileOnly(tag, "Exception = " + e1.toString());
                    showToast("Exception occured while preparing device.");
                    return;
                }
            // Reached directly for 10003, and by fall-through from 10002 when its result code is
            // neither RESULT_OK nor RESULT_CANCELED; either way nothing is sent.
            case 10003:
                return;
            // Shared by card (10007), UPI (10014), remote payment (10016) and the
            // incomplete-transaction check (10010), because all four replies use the same
            // result.txn and result.references layout.
            case 10007:
            case 10014:
            case 10016:
            case 10010:
                if (resultCode == Activity.RESULT_OK) {
                    try {
                        // The whole response string is both parsed and sent as
                        // transactionResponse, so listeners can read fields that are not copied
                        // into extras.
                        StringBuilder responseStringBuilder = new StringBuilder(data.getStringExtra("response"));
                        DebugLog.log(tag, "actual response : " + responseStringBuilder.toString(), 2);
                        JSONObject object = new JSONObject(responseStringBuilder.toString());
                        String error = object.getString("error");
                        String status = object.getString("status");
                        JSONObject result = object.getJSONObject("result");
                        JSONObject txn = result.getJSONObject("txn");
                        String transactionId = txn.getString("txnId");
                        String transactionDate = txn.getString("txnDate");
                        String transactionStatus = txn.getString("status");
                        String transactionAmount = txn.getString("amount");
                        JSONObject references = result.getJSONObject("references");
                        // The transaction's reference2 is sent under the extra name reference1,
                        // and status and amount go under tracsactionStatus and tracsactionAmount;
                        // listeners have to read these exact names.
                        String reference2 = references.getString("reference2");
                        FileLogger.logToFileOnly(tag, "1 error " + error + " status = " + status + " transactionId = " + transactionId +
                                " transactionDate = " + transactionDate + " transactionStatus = " + transactionStatus +
                                " reference2 = " + reference2);

                        Intent intent = new Intent(resultAction);
                        intent.putExtra("requestCode", requestCode);
                        intent.putExtra("resultCode", Activity.RESULT_OK);
                        intent.putExtra("error", error);
                        intent.putExtra("status", status);
                        intent.putExtra("transactionId", transactionId);
                        intent.putExtra("transactionDate", transactionDate);
                        intent.putExtra("tracsactionStatus", transactionStatus);
                        intent.putExtra("reference1", reference2);
                        intent.putExtra("transactionResponse", responseStringBuilder.toString());
                        intent.putExtra("tracsactionAmount", transactionAmount);

                        deliverResult(context, intent);
                        return;
                    } catch (Exception e1) {
                        e1.printStackTrace();
                        FileLogger.logToFileOnly(tag, "Payment Exception = " + e1.toString());
                        showToast("Exception occured while payment.");
                        return;
                    }
                } else {
                    try {
                        // With a data intent, the cancel carries the error code in error and the
                        // error message in status; without one, error holds the request code as an
                        // int extra, and both status and transactionResponse say the intent is
                        // null.
                        if (data != null) {
                            JSONObject object1 = new JSONObject(data.getStringExtra("response"));
                            JSONObject errorObject = object1.getJSONObject("error");
                            String error = errorObject.getString("code");
                            String errorMessage = errorObject.getString("message");
                            FileLogger.logToFileOnly(tag, "RESULT_CANCELED = " + error + " errorMessage = " + errorMessage);

                            Intent intent = new Intent(resultAction);
                            intent.putExtra("requestCode", requestCode);
                            intent.putExtra("resultCode", Activity.RESULT_CANCELED);
                            intent.putExtra("error", error);
                            intent.putExtra("status", errorMessage);
                            intent.putExtra("transactionResponse", object1.toString());

                            deliverResult(context, intent);

                            return;
                        } else {
                            FileLogger.logToFileOnly(tag, "RESULT_CANCELED = " + requestCode + " errorMessage = Intent is null sending response.");
                            Intent intent = new Intent(resultAction);
                            intent.putExtra("requestCode", requestCode);
                            intent.putExtra("resultCode", Activity.RESULT_CANCELED);
                            intent.putExtra("error", requestCode);
                            intent.putExtra("status", "intent is null");
                            intent.putExtra("transactionResponse", "intent is null");

                            deliverResult(context, intent);
                            return;
                        }
                    } catch (Exception e1) {
                        e1.printStackTrace();
                        FileLogger.logToFileOnly(tag, "Payment Exception = " + e1.toString());
                        showToast("Exception occured while payment.");
                        return;
                    }
                }
            // Handles the reply to getTransactionDetails; an empty data array is reported as
            // RESULT_CANCELED with 'No record found.'.
            case 10009:
                try {
                    if (resultCode == Activity.RESULT_OK) {
                        StringBuilder responseStringBuilder = new StringBuilder(data.getStringExtra("response"));
                        DebugLog.log(tag, "responseStringBuilder : " + responseStringBuilder.toString(), 2);
                        JSONObject object = new JSONObject(responseStringBuilder.toString());
                        String error = object.getString("error");
                        String status = object.getString("status");
                        JSONObject result2 = object.getJSONObject("result");
                        JSONArray data2 = result2.getJSONArray("data");

                        if (data2.length() > 0) {
                            if (preferences == null) {
                                preferences = PreferenceManager.getDefaultSharedPreferences(context);
                            }
                            // The flag key is built per order from the stored grabOrderId; for
                            // example grabOrderId 'G7' gives
                            // 'InitialGetTransactionDetailsCall_G7', and a missing grabOrderId
                            // gives the bare prefix.
                            String initialGetTransactionDeatilsCall = "InitialGetTransactionDetailsCall_" + preferences.getString("grabOrderId", "");
                            FileLogger.logToFileOnly(tag, "InitialGetTransactionDetailsCall is - " + initialGetTransactionDeatilsCall);
                            String str_initialGetTransactionDeatilsCall_Value = preferences.getString(initialGetTransactionDeatilsCall, "");

                            for (int i = 0; i < data2.length(); i++) {
                                FileLogger.logToFileOnly(tag, "Transaction response here id  - " + data2.toString());
                                JSONObject txn = data2.getJSONObject(i).getJSONObject("txn");
                                String transactionId = txn.getString("txnId");
                                String transactionDate = txn.getString("txnDate");
                                String transactionStatus = txn.getString("status");
                                String transactionAmount = txn.getString("amount");
                                JSONObject references = data2.getJSONObject(i).getJSONObject("references");
                                String reference2 = references.getString("reference2");

                                // When the flag is 'true', referenceId is overwritten with each
                                // entry's reference2. apply updates the in-memory preferences at
                                // once, so the getString below already sees the new value and the
                                // first entry always matches. When the flag is not 'true', the
                                // stored referenceId has to equal some entry's reference2.
                                if (str_initialGetTransactionDeatilsCall_Value.equalsIgnoreCase("true")) {
                                    FileLogger.logToFileOnly(tag, "initialGetTransactionDeatilsCall flag is true reference2 - " + reference2);
                                    preferences.edit().putString("referenceId", reference2).apply();
                                    preferences.edit().commit();
                                }

                                String m_StuckedReferenceId = preferences.getString("referenceId", "");
                                FileLogger.logToFileOnly(tag, "Transaction m_StuckedReferenceId  - " + m_StuckedReferenceId + "");
                                // Only the first matching entry is reported; later entries are not
                                // examined.
                                if (m_StuckedReferenceId != null && m_StuckedReferenceId.equalsIgnoreCase(reference2)) {
                                    Intent intent = new Intent(resultAction);
                                    intent.putExtra("requestCode", requestCode);
                                    intent.putExtra("resultCode", Activity.RESULT_OK);
                                    intent.putExtra("error", error);
                                    intent.putExtra("status", status);
                                    intent.putExtra("transactionId", transactionId);
                                    intent.putExtra("transactionDate", transactionDate);

                                    intent.putExtra("tracsactionStatus", transactionStatus);
                                    intent.putExtra("reference1", reference2);
                                    intent.putExtra("transactionResponse", responseStringBuilder.toString());
                                    intent.putExtra("tracsactionAmount", transactionAmount);

                                    deliverResult(context, intent);
                                    return;
                                }
                            }
                            // A non-empty list with no entry matching the stored referenceId ends
                            // here without any result intent.
                            return;
                        }

                        Intent intent = new Intent(resultAction);
                        intent.putExtra("requestCode", requestCode);
                        intent.putExtra("resultCode", Activity.RESULT_CANCELED);
                        intent.putExtra("error", error);
                        intent.putExtra("status", "No record found.");
                        intent.putExtra("transactionResponse", responseStringBuilder.toString());
                        deliverResult(context, intent);
                        return;
                    } else {
                        // Cancel replies carry their code and message inside an error object, and
                        // the whole response is passed on as transactionResponse.
                        JSONObject object1 = new JSONObject(data.getStringExtra("response"));
                        JSONObject errorObject = new JSONObject(data.getStringExtra("response")).getJSONObject("error");
                        String error = errorObject.getString("code");
                        String errorMessage = errorObject.getString("message");
                        FileLogger.logToFileOnly(tag, "RESULT_CANCELED = " + error + " errorMessage = " + errorMessage);

                        Intent intent = new Intent(resultAction);
                        intent.putExtra("requestCode", requestCode);
                        intent.putExtra("resultCode", Activity.RESULT_CANCELED);
                        intent.putExtra("error", error);
                        intent.putExtra("status", errorMessage);
                        intent.putExtra("transactionResponse", object1.toString());

                        deliverResult(context, intent);

                        return;
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                    FileLogger.logToFileOnly(tag, "REQUESTCODE_GETTXN Exception = " + e1.toString());
                    return;
                }
            // Unknown request codes are logged only when they carry a response, and are otherwise
            // ignored.
            default:
                try {
                    if (data != null && data.hasExtra("response")) {
                        FileLogger.logToFileOnly(tag, "default case : response received");
                    }
                    return;
                } catch (Exception e1) {
                    e1.printStackTrace();
                    return;
                }
        }
            } catch (Exception e11) {
                FileLogger.logToFileOnly(tag, "Exception in parsing ezetap response1- " + e11.toString());
                e11.printStackTrace();

            }
        } catch (Exception e1) {
            FileLogger.logToFileOnly(tag, "Exception in parsing ezetap response2- " + e1.toString());
            e1.printStackTrace();

        }
    }

    /**
     * Posts the toast to the main looper of the stored context, so callers on any thread can use
     * it; a null context throws while the Handler is built, and that exception is only logged.
     */
    public void showToast(final String message) {
        try {
            new Handler(context.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    try {
                        Toast.makeText(context, "" + message, Toast.LENGTH_LONG).show();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            FileLogger.logToFileOnly(tag, "PullOrderActivity - ShowToast exception : " + e.toString());
            e.printStackTrace();
        }
    }

    /**
     * Takes effect only when deliverResult runs with useBroadcast false.
     */
    public void setCallback(IntentCallback callback) {
        this.callback = callback;
    }

    /**
     * Starts the incomplete-transaction check under request code 10010, whose reply is parsed by
     * the shared payment branch of onActivityResult.
     */
    public void checkForIncompleteTransaction2(Context context1) {
        FileLogger.logToFileOnly(tag, "checkForIncompleteTransaction() called");
        context = context1;
        com.eze.api.a_2.b(context1, 10010);
    }

    /**
     * Builds the SALE request: amount at the top, and options with zero cashback and tip, the
     * seven references, a two-item additionalReferences list of empty strings, and the customer
     * details. Request code 10007 routes the reply to the payment branch of onActivityResult. A
     * JSON failure here is only printed, so no result intent follows.
     */
    public void startCardTransaction(Context context, String customerName, String mobileNumber, String email, String reference2, String reference1, String reference3, String reference5, String reference7, Float amount, String paymodeStartTransactionPaytm, boolean isContainsPaymode, String reference6, String reference4) {
        this.context = context;
        try {
            FileLogger.logToFileOnly(tag, "context in createJsonCardTransaction -" + this.context);
            JSONObject object = new JSONObject();

            JSONObject options = new JSONObject();
            JSONObject reference = new JSONObject();
            JSONObject customer = new JSONObject();
            customer.put("name", customerName);
            customer.put("mobileNo", mobileNumber);
            customer.put("email", email);

            reference.put("reference1", reference1);
            reference.put("reference2", reference2);
            reference.put("reference3", reference3);
            reference.put("reference4", reference4);
            reference.put("reference5", reference5);
            reference.put("reference6", reference6);
            reference.put("reference7", reference7);
            JSONArray additionalReferences = new JSONArray();
            additionalReferences.put("");
            additionalReferences.put("");
            reference.put("additionalReferences", additionalReferences);


            options.put("amountCashback", 0.00);
            options.put("amountTip", 0.00);
            options.put("references", reference);
            options.put("customer", customer);

            object.put("amount", amount);
            // The itemType appData entry is added only when isContainsPaymode is true.
            if (isContainsPaymode) {
                JSONObject appData = new JSONObject();
                appData.put("itemType", paymodeStartTransactionPaytm);
                options.put("appData", appData);
            }
            object.put("mode", "SALE");
            object.put("options", options);
            FileLogger.logToFileOnly(tag, "Card transaction string =" + object.toString());
            com.eze.api.a_2.a(context, 10007, object);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the same reference and customer layout as the card request, but without mode, tip or
     * cashback, and takes the amount as a double; request code 10016 routes the reply to the
     * shared payment branch.
     */
    public void startRemotePayment(Context context, String customerName, String mobileNumber, String email, String reference2, String reference1, String reference3, String reference5, String reference7, double amount, String reference6, String reference4) {
        this.context = context;
        try {
            JSONObject object = new JSONObject();
            JSONObject options = new JSONObject();
            JSONObject reference = new JSONObject();
            JSONObject customer = new JSONObject();
            JSONObject appData = new JSONObject();
            customer.put("name", customerName);
            customer.put("mobileNo", mobileNumber);
            customer.put("email", email);

            reference.put("reference1", reference1);
            reference.put("reference2", reference2);
            reference.put("reference3", reference3);
            reference.put("reference4", reference4);
            reference.put("reference5", reference5);
            reference.put("reference6", reference6);
            reference.put("reference7", reference7);
            JSONArray additionalReferences = new JSONArray();
            additionalReferences.put("");
            additionalReferences.put("");
            reference.put("additionalReferences", additionalReferences);

            options.put("references", reference);
            options.put("customer", customer);

            object.put("amount", amount);
            object.put("options", options);
            FileLogger.logToFileOnly(tag, "Remote Payment transaction string =" + object.toString());
            com.eze.api.a_2.h(context, 10016, object);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The UPI request adds an upi object holding payerVPA next to amount and options, and request
     * code 10014 routes the reply to the shared payment branch.
     */
    public void startUpiTransaction(Context context, String customerName, String mobileNumber, String email, String reference2, String reference1, String reference3, String reference5, String reference7, String payerVPA, Float amount, String reference6, String reference4) {
        this.context = context;
        try {
            JSONObject object = new JSONObject();
            JSONObject options = new JSONObject();
            JSONObject reference = new JSONObject();
            JSONObject customer = new JSONObject();
            JSONObject upi = new JSONObject();
            customer.put("name", customerName);
            customer.put("mobileNo", mobileNumber);
            customer.put("email", email);

            reference.put("reference1", reference1);
            reference.put("reference2", reference2);
            reference.put("reference3", reference3);
            reference.put("reference4", reference4);
            reference.put("reference5", reference5);
            reference.put("reference6", reference6);
            reference.put("reference7", reference7);
            JSONArray additionalReferences = new JSONArray();
            additionalReferences.put("");
            additionalReferences.put("");
            reference.put("additionalReferences", additionalReferences);

            options.put("references", reference);
            options.put("customer", customer);
            upi.put("payerVPA", payerVPA);
            object.put("amount", amount);
            object.put("upi", upi);
            object.put("options", options);
            FileLogger.logToFileOnly(tag, "Upi transaction string =" + object.toString());
            com.eze.api.a_2.k(context, 10014, object);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Initialises the reader session for an order. fetchPaymentConfig calls back into this method
     * after saving a config that contains '<=>', so the fetch-and-retry loop ends once such a
     * config is stored. The chosen initialiseForUpi value is saved under initialise_for_upi before
     * parsing.
     */
    public void initialize2(Context mContext, String initialiseForUpi, Order order) {
        context = mContext;
        FileLogger.logToFileOnly(tag, "context in initialize is  - " + context);
        String a_PaymentConfig = AppCommon.getInstance().getOrderDbHandler().getOrderPaymentConfig(order);
        // A config is usable only if it contains '<=>'; otherwise the server is asked for one and
        // this call ends without an initialise request.
        if (a_PaymentConfig == null || a_PaymentConfig.isEmpty() || !a_PaymentConfig.contains("<=>")) {
            FileLogger.logToFileOnly(tag, "PaymentConfig is null/empty/invalid  - " + a_PaymentConfig);
            fetchPaymentConfig(context, order, initialiseForUpi);
            return;
        }

        FileLogger.logToFileOnly(tag, "a_PaymentConfig after getting from db  - " + a_PaymentConfig);
        boolean parsePaymentConfigField;
        JSONObject object = new JSONObject();
        try {
            if (preferences == null) {
                preferences = PreferenceManager.getDefaultSharedPreferences(context);
            }
            try {
                preferences.edit().putString("initialise_for_upi", initialiseForUpi).apply();
                preferences.edit().commit();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The same config string is parsed a second time only when the first parse fails and
            // an order is stored under a_OrderRef, and that stored order is only logged.
            parsePaymentConfigField = parsePaymentConfig(a_PaymentConfig);
            String errorMsg = "";
            if (!parsePaymentConfigField) {
                try {
                    String a_OrderRef = preferences.getString("a_OrderRef", "");
                    Gson gson = new Gson();
                    if (!a_OrderRef.isEmpty()) {
                        Order mOrder = gson.fromJson(a_OrderRef, Order.class);

                        FileLogger.logToFileOnly(tag, "Ezetap initialize() a_OrderRef is  - " + mOrder + " , order Id :  " + mOrder.getOrderId() + " , serial no : " + mOrder.getSerialNo());
                        parsePaymentConfigField = parsePaymentConfig(a_PaymentConfig);
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    FileLogger.logToFileOnly(tag, "parsePaymentConfigField 2nd atempt err : " + e.toString());
                }
            }
            // Each failing check overwrites errorMsg, so only the last failing one is reported,
            // and an invalid user name below outranks them all; for example, an empty appKey
            // together with an empty appMode gives 'Invalid App mode '.
            String userName = null;
            try {
                if (appKey == null || appKey.isEmpty()) {
                    errorMsg = "Invalid AppKey " + appKey;
                    FileLogger.logToFileOnly(tag, "m_AppKey is null/empty : " + appKey);
                }
                if (storeId == null || storeId.isEmpty()) {
                    errorMsg = "Invalid Store Id " + storeId;
                    FileLogger.logToFileOnly(tag, "m_StoreId is null/empty : " + storeId);
                }
                if (appMode == null || appMode.isEmpty()) {
                    errorMsg = "Invalid App mode " + appMode;
                    FileLogger.logToFileOnly(tag, "m_AppMode is null/empty : " + appMode);
                }

                userName = UserSession.getInstance().getUserName(context);
                FileLogger.logToFileOnly(tag, "Ezetap userName = " + userName);

            } catch (Exception e) {
                errorMsg = "Some error occurred " + e.getMessage();
                FileLogger.logToFileOnly(tag, "Exception doInitializeEzeTap = " + e.toString());
                e.printStackTrace();
            }
            // The user name 'None' is treated the same as a missing one.
            if (userName == null || userName.isEmpty() || userName.equalsIgnoreCase("None")) {
                errorMsg = "Invalid User Name " + userName;
            }
            // Credential errors are broadcast directly with request code 0 and dialog extras
            // rather than through deliverResult, so they go out by broadcast even when
            // useBroadcast is false, and a toast shows the same text.
            Intent intent = new Intent(resultAction);
            //Checking if errors are there in Payment Config data or not
            if (!errorMsg.isEmpty()) {
                intent.putExtra("requestCode", 0);
                intent.putExtra("dialogHeader", "Invalid Ezetap Credentials");
                intent.putExtra("dialogText", errorMsg);
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                showToast(errorMsg);
                return;
            }

            // The reader login name is built from the app user name and the store id by
            // buildUniqueUserName; an empty result is reported like the other credential errors.
            String uniqueUserName = AppCommon.getInstance().buildUniqueUserName(userName, storeId);
            if (uniqueUserName == null || uniqueUserName.isEmpty()) {
                errorMsg = "Invalid Unique User Name " + uniqueUserName;
                intent.putExtra("requestCode", 0);
                intent.putExtra("dialogHeader", "Invalid Ezetap Credentials");
                intent.putExtra("dialogText", errorMsg);
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                showToast(errorMsg);
                return;
            }
            // The same appKey is sent as both demoAppKey and prodAppKey, and captureSignature and
            // prepareDevice are sent as the string 'false'.
            object.put("appMode", appMode);
            object.put("demoAppKey", appKey);
            object.put("prodAppKey", appKey);
            object.put("merchantName", storeId);
            object.put("userName", uniqueUserName);
            object.put("currencyCode", "INR");
            object.put("captureSignature", "false");
            object.put("prepareDevice", "false");
            FileLogger.logToFileOnly(tag, "Initialise string =" + hideAppKey(object.toString()));
            // Request code 10001 routes the reply to the initialise branch of onActivityResult.
            com.eze.api.a_2.f(context, 10001, object);
        } catch (Exception e) {
            // Any failure before the initialise call is reported through sendErrorResult with the
            // exception message.
            sendErrorResult(e.getMessage());
            FileLogger.logToFileOnly(tag, "Initialise string =" + hideAppKey(object.toString()) + " " + e.toString());
            e.printStackTrace();
        }
    }

    /**
     * The reply arrives under request code 10002, where the reader serial number is read; an
     * exception thrown by the call itself is only printed.
     */
    public void prepareDevice(Context context1) {
        this.context = context1;
        FileLogger.logToFileOnly(tag, "Context here in doPrepareDeviceEzeTap is  - " + this.context);
        try {
            com.eze.api.a_2.g(context1, 10002);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    //Fetch payment configuration details for the order from the server
    public void fetchPaymentConfig(final Context context1, final Order order, final String initialiseForUpi) {
        // Requests the order's config from the server and, on success, stores it on the order and
        // in the order database before running initialize2 again. Failures are reported through
        // sendErrorResult, except two cases that send nothing: the force-checkout status, and
        // exceptions raised while a non-success status is being handled.
        try {
            context = context1;
            UserSession session = UserSession.getInstance();
            String userName = session.getUserName(context1);
            String sessionId = AppCommon.getInstance().loadSessionId(context1);
            String strDeviceImei = AppCommon.getInstance().readStringOrImei(context1, "DeviceIMEI", "NONE");
            // The request carries the user, last sync time, app version, device IMEI (or 'NONE'),
            // location, session, and the order's id, channel and type; a null result stops here
            // with an error result.
            String requestData = JsonRequestDataCreator.getInstance().buildEzetapConfigForMenuRequest(userName, "" + AppCommon.getInstance().getLastSyncTime(), AppCommon.getInstance().getAppVersion(context1), strDeviceImei, AppCommon.getInstance().getLatitude(), AppCommon.getInstance().getLongitude(), sessionId, order.getOrderId(), order.getOrderChannel(), order.getOrderType());

            if (requestData == null) {
                showToast("Cannot getEzetapConfigForOrderServerCall as requestData is null");
                sendErrorResult("Cannot getEzetapConfigForOrderServerCall as requestData is null");
                return;
            }
            String genericRoad = context1.getResources().getString(R.string.generic_road);
            String specificRoad = context1.getResources().getString(R.string.specific_road);
            // The signature is computed from specific_road and the exact requestData string that
            // is sent as the body, so the body must not change after this line.
            String signature = HmacSigner.getInstance().hmacSha256Hex(specificRoad, requestData);
            String contentType = AppCommon.getInstance().getContentType();
            String acceptHeader = AppCommon.getInstance().getAcceptHeader();
            String webviewUserAgent = AppCommon.getInstance().getWebviewUserAgent(context1);

            // enqueue sends the request asynchronously, so this method returns before the reply,
            // which arrives later through onResponse or onFailure.
            CertPinnedClient.getTimeoutInstance().getApi().getEzetapConfigForOrder(genericRoad, signature, contentType, acceptHeader, webviewUserAgent, sessionId, requestData).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {

                    ConfigResponse config_response = null;
                    try {
                        FileLogger.logToFileOnly(tag, "getEzetapConfigForOrderServerCall response data -> " + response.body());

                        // Gson returns null for a null body, and the check below turns that into
                        // an error result.
                        config_response = new Gson().fromJson(response.body(), new TypeToken<ConfigResponse>() {
                        }.getType());
                        if (response.body() == null || config_response == null) {
                            sendErrorResult("Payment setup incomplete as response is null!!");
                            return;
                        }

                        if (config_response.getStatus().equals("success")) {

                            // Even with a success status, the config must contain '<=>', the same
                            // test initialize2 applies before it fetches.
                            if (config_response.getPaymentConfig() == null || config_response.getPaymentConfig().isEmpty() || !config_response.getPaymentConfig().contains("<=>")) {
                                sendErrorResult("Invalid Payment Setup data!!");
                            } else {
                                // The config is set on the order in memory and saved in the
                                // database before initialize2 runs again.
                                order.setPaymentConfig(config_response.getPaymentConfig());
                                long updatedCount = AppCommon.getInstance().getOrderDbHandler().updateOrderPaymentConfig(order, config_response.getPaymentConfig());
                                if (updatedCount >= 1) {
                                    // the update returns the number of changed records, which has to be at least 1
                                    initialize2(context, initialiseForUpi, order);
                                } else {
                                    sendErrorResult("Payment Setup not updated against this order.");
                                }

                            }
                        } else {
                            try {
                                // A status code equal to AppCommon.forceCheckoutCode marks the
                                // checkout source as forced and starts checkout unless
                                // CheckOutSingleton.isRunning is already set; no result intent is
                                // sent in this case.
                                if (config_response.getStatusCode().equalsIgnoreCase(AppCommon.forceCheckoutCode)) {
                                    try {
                                        AppCommon.getInstance().setCheckoutSource(context1, AppCommon.forcedCheckoutSource);
                                    } catch (Exception ignored) {
                                        ignored.printStackTrace();
                                    }

                                    if (!CheckOutSingleton.isRunning) {
                                        AnnouncementHelper announcementHelper = new AnnouncementHelper();
                                        AppCommon.getInstance().checkOutSingleton(context1, null, announcementHelper);
                                    }
                                } else {
                                    sendErrorResult(config_response.getMessage());
                                }
                            } catch (Exception ignored) {
                                ignored.printStackTrace();
                            }
                        }

                    } catch (Exception ex) {
                        FileLogger.logToFileOnly(tag, "Exception in getEzetapConfigForOrderServerCall : " + ex.toString());
                        // Any exception while the reply is handled becomes an 'ERROR - ' result;
                        // for example, a null status makes the equals call throw and sends 'ERROR
                        // - null'.
                        sendErrorResult("ERROR - " + ex.getMessage());
                        ex.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable ex) {
                    FileLogger.logToFileOnly(tag, "onFailure getEzetapConfigForOrderServerCall : " + ex.toString());
                    try {
                        String errorMsg = "";
                        // Network failures map to short user messages: an unknown host gives a
                        // connection hint, a socket timeout gives a retry hint, and anything else
                        // gives the exception text.
                        if (ex instanceof UnknownHostException) {
                            errorMsg = "Please check your internet connection";
                        } else if (ex instanceof SocketTimeoutException) {
                            errorMsg = "Slow internet, please retry";
                        } else {
                            errorMsg = "Unknown Exception : " + ex.getMessage();
                        }
                        sendErrorResult(errorMsg);
                    } catch (Exception ex1) {
                        ex1.printStackTrace();
                    }
                }
            });
        } catch (Exception ex) {
            FileLogger.logToFileOnly(tag, "Exception main getEzetapConfigForOrderServerCall - " + ex.toString());
            sendErrorResult("Payment setup failed : " + ex.getMessage());
            ex.printStackTrace();
        }
    }

    /**
     * Looks up transactions by one reference placed in options.references.additionalReferences.
     * The reply under request code 10009 is matched against the stored referenceId preference, not
     * against this argument.
     */
    public void getTransactionDetails(Context context1, String referenceId) {
        this.context = context1;
        try {
            JSONArray array = new JSONArray();
            array.put(referenceId);
            JSONObject reference = new JSONObject();
            reference.put("additionalReferences", array);
            JSONObject options = new JSONObject();
            options.put("references", reference);
            JSONObject object = new JSONObject();
            object.put("options", options);
            FileLogger.logToFileOnly(tag, "Get transaction string =" + object.toString());
            com.eze.api.a_2.e(context, 10009, object);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /* Splits the config "<configType><=><appKey><=><storeId><=><appMode>" into its fields */
    public boolean parsePaymentConfig(String a_PaymentConfig) {
        // Example: 'A<=>K<=>S<=>M' splits into four parts, giving configType 'A', appKey 'K',
        // storeId 'S' and appMode 'M', and any parts after the fourth are ignored. Fewer than four
        // parts returns false with the three fields empty and configType unchanged. String.split
        // drops trailing empty parts, so 'A<=>K<=>S<=>' has three parts and fails. A null config
        // throws before the reset and is caught, so the previous values stay.
        try {
            FileLogger.logToFileOnly(tag, "PaymentConfig : " + a_PaymentConfig);
            String[] arr = a_PaymentConfig.split("<=>");
            appKey = "";
            storeId = "";
            appMode = "";
            if (arr.length > 3) {
                configType = arr[0].toString().trim();
                appKey = arr[1].toString().trim();
                storeId = arr[2].toString().trim();
                appMode = arr[3].toString().trim();
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            FileLogger.logToFileOnly(tag, "parsePaymentConfigField excp : " + e.toString());
        }
        return false;
    }

    // Keeps the app key out of the log output
    private String hideAppKey(String text) {
        // An empty appKey leaves the text unmasked, because String.replace with an empty target
        // would insert the mask between every character.
        if (text == null || appKey == null || appKey.isEmpty()) {
            return text;
        }
        return text.replace(appKey, "****");
    }
}
