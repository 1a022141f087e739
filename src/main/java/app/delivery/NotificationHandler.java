package app.delivery;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import java.lang.ref.WeakReference;

import app.log.FileLogger;
import order.Order;

/**
 * The payment singleton of the order screens (BaseActivity.getPaymentSingleton): one instance for
 * the app, kept in {@link #cachedValue}, which the application clears when it starts. It shows the
 * order popups on the screen that last asked for it. The payment calls the screens make on it
 * (startPayment, startPaymentRequest, submitCashPayment, handlePaymentStatus...) belong to the
 * payments part and are not written here yet.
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
}
