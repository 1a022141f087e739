package app.delivery;

import android.content.Context;

/**
 * The payment singleton of the order screens (BaseActivity.getPaymentSingleton): one instance for
 * the app, kept in {@link #cachedValue}, which the application clears when it starts. The payment
 * calls the screens make on it (startPaymentRequest, submitCashPayment...) belong to the payments
 * part and are not written here yet.
 */
public class NotificationHandler {

    /** The one instance, made by the first {@link #getInstance(Context)} after it was cleared. */
    public static NotificationHandler cachedValue;

    private final Context context;

    private NotificationHandler(Context context) {
        Context app = context.getApplicationContext();
        this.context = app != null ? app : context;
    }

    public static synchronized NotificationHandler getInstance(Context context) {
        if (cachedValue == null) {
            cachedValue = new NotificationHandler(context);
        }
        return cachedValue;
    }
}
