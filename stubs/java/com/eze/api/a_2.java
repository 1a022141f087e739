// Stand-in for the Ezetap card-reader SDK's API entry class (com.eze.api, shipped by the vendor only,
// under a shrunken name): no card reader, no Ezetap service app and no payment backend exist here.
// Only the calls the project makes. Every request is answered as the SDK answers when no card reader
// is connected: the calling Activity gets onActivityResult(requestCode, RESULT_CANCELED, data) with a
// "response" extra of the form {"status":"fail","error":{"code":...,"message":...}}; nothing is paid.
// A context that is not an Activity gets no answer (the SDK needs an Activity to start its screens).
package com.eze.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.lang.reflect.Method;

public final class a_2 {

    static final String NO_READER_CODE = "DEVICE_NOT_CONNECTED";
    static final String NO_READER_MESSAGE = "No card reader is connected.";

    private a_2() {
    }

    /** Card sale. */
    public static void a(Context context, int requestCode, JSONObject request) {
        answerNoReader(context, requestCode);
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
        answerNoReader(context, requestCode);
    }

    /** Prepare (pair) the card reader. */
    public static void g(Context context, int requestCode) {
        answerNoReader(context, requestCode);
    }

    /** Remote (link) payment. */
    public static void h(Context context, int requestCode, JSONObject request) {
        answerNoReader(context, requestCode);
    }

    /** UPI collect request. */
    public static void k(Context context, int requestCode, JSONObject request) {
        answerNoReader(context, requestCode);
    }

    private static void answerNoReader(Context context, final int requestCode) {
        if (!(context instanceof Activity)) {
            return;
        }
        final Activity activity = (Activity) context;
        final Intent data = new Intent();
        try {
            JSONObject error = new JSONObject();
            error.put("code", NO_READER_CODE);
            error.put("message", NO_READER_MESSAGE);
            JSONObject response = new JSONObject();
            response.put("status", "fail");
            response.put("error", error);
            data.putExtra("response", response.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                deliver(activity, requestCode, data);
            }
        });
    }

    // The SDK's own screen would finish with RESULT_CANCELED; onActivityResult is protected, so the
    // stand-in calls the activity's override directly.
    private static void deliver(Activity activity, int requestCode, Intent data) {
        for (Class<?> type = activity.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Method method = type.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                method.setAccessible(true);
                method.invoke(activity, requestCode, Activity.RESULT_CANCELED, data);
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
