// Stand-in for the Ezetap card-reader SDK's API entry class (com.eze.api, shipped by the vendor only,
// under a shrunken name): no card reader, no Ezetap service app and no payment backend exist here.
// Only the calls the project makes. Initializing with the merchant's credentials (appKey, merchant
// name, user name) succeeds. Every payment (card sale, UPI collect, remote payment) is answered as
// not taken: the calling Activity gets onActivityResult(requestCode, RESULT_CANCELED, data) with a
// "response" extra {"status":"fail","error":{"code":...,"message":...}} - unless a test's own call
// customerPays() says the customer pays the next one, which is then answered RESULT_OK with an
// AUTHORIZED transaction for the amount asked. The other calls are answered as with no reader.
// A context that is not an Activity gets no answer (the SDK needs an Activity to start its screens).
package com.eze.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class a_2 {

    static final String NO_READER_CODE = "DEVICE_NOT_CONNECTED";
    static final String NO_READER_MESSAGE = "No card reader is connected.";

    private static volatile boolean customerPays;

    private a_2() {
    }

    /** A test's own call: the customer pays the next payment the app asks for (card tapped, UPI collect approved). */
    public static void customerPays() {
        customerPays = true;
    }

    /** Card sale. */
    public static void a(Context context, int requestCode, JSONObject request) {
        answerPayment(context, requestCode, request, NO_READER_CODE, NO_READER_MESSAGE);
    }

    /** Check for an incomplete transaction. */
    public static void b(Context context, int requestCode) {
        answerNoReader(context, requestCode);
    }

    /** Close the SDK session. */
    public static void d(Context context, int requestCode) {
        answerNoReader(context, requestCode);
    }

    /** Look up transactions by reference. */
    public static void e(Context context, int requestCode, JSONObject request) {
        answerNoReader(context, requestCode);
    }

    /** Initialize with the merchant's credentials. */
    public static void f(Context context, int requestCode, JSONObject request) {
        if (request.optString("prodAppKey").isEmpty() || request.optString("merchantName").isEmpty()
                || request.optString("userName").isEmpty()) {
            answer(context, requestCode, Activity.RESULT_CANCELED, failure("INVALID_CREDENTIALS", "Merchant credentials are missing."));
            return;
        }
        try {
            JSONObject result = new JSONObject().put("message", "Initialized for " + request.getString("merchantName"));
            answer(context, requestCode, Activity.RESULT_OK,
                    new JSONObject().put("status", "success").put("error", "").put("result", result));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Prepare (pair) the card reader. */
    public static void g(Context context, int requestCode) {
        answerNoReader(context, requestCode);
    }

    /** Remote (link) payment. */
    public static void h(Context context, int requestCode, JSONObject request) {
        answerPayment(context, requestCode, request, "PAYMENT_NOT_RECEIVED", "The customer has not paid the link.");
    }

    /** UPI collect request. */
    public static void k(Context context, int requestCode, JSONObject request) {
        answerPayment(context, requestCode, request, "PAYMENT_NOT_RECEIVED", "The customer has not approved the UPI request.");
    }

    /** A payment: authorized for the amount asked when the test said the customer pays, else not taken. */
    private static void answerPayment(Context context, int requestCode, JSONObject request, String code, String message) {
        if (!customerPays) {
            answer(context, requestCode, Activity.RESULT_CANCELED, failure(code, message));
            return;
        }
        customerPays = false;
        try {
            JSONObject references = request.getJSONObject("options").getJSONObject("references");
            JSONObject txn = new JSONObject()
                    .put("txnId", "EZ" + System.nanoTime())
                    .put("txnDate", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(new Date()))
                    .put("status", "AUTHORIZED")
                    .put("amount", request.getString("amount"));
            JSONObject result = new JSONObject().put("txn", txn)
                    .put("references", new JSONObject().put("reference2", references.optString("reference2")));
            answer(context, requestCode, Activity.RESULT_OK,
                    new JSONObject().put("status", "success").put("error", "").put("result", result));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void answerNoReader(Context context, int requestCode) {
        answer(context, requestCode, Activity.RESULT_CANCELED, failure(NO_READER_CODE, NO_READER_MESSAGE));
    }

    private static JSONObject failure(String code, String message) {
        try {
            return new JSONObject().put("status", "fail").put("error", new JSONObject().put("code", code).put("message", message));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static void answer(Context context, final int requestCode, final int resultCode, JSONObject response) {
        if (!(context instanceof Activity)) {
            return;
        }
        final Activity activity = (Activity) context;
        final Intent data = new Intent();
        data.putExtra("response", response.toString());
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                deliver(activity, requestCode, resultCode, data);
            }
        });
    }

    // The SDK's own screen would finish with the result; onActivityResult is protected, so the
    // stand-in calls the activity's override directly.
    private static void deliver(Activity activity, int requestCode, int resultCode, Intent data) {
        for (Class<?> type = activity.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Method method = type.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                method.setAccessible(true);
                method.invoke(activity, requestCode, resultCode, data);
                return;
            } catch (NoSuchMethodException e) {
                // look in the superclass
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }
    }
}
