/*
 * Processes an intent that reports a lock decision for one order, and removes that order's id from
 * the on-hold list of a stored order matched by trip and customer. startService passes this object
 * and the intent to LifecycleCallbacks.Runner.start, then calls handleIntent, which sets the
 * broadcaster and calls checkLockedUnlockedOrder. That method reads the DB, rewrites the on-hold
 * field, may unlock the order, and reports the result through sendUnlockBroadcast. The
 * notification manager, wake lock and preferences are instance state that the LifecycleCallbacks
 * methods set and clear. One instance is shared through getInstance, and every path of
 * checkLockedUnlockedOrder ends in stopService.
 */
package app.announce;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Looper;
import android.os.PowerManager;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import java.util.ArrayList;

import app.common.AppCommon;
import app.log.FileLogger;
import order.Order;
import order.OrderManager;
import broadcast.LocalBroadcastHelper;
import preference.PreferenceHelper;

public class LockedOrderHandler implements LifecycleCallbacks {

    public String tag = LockedOrderHandler.class.getSimpleName();
    /**
     * Set by sendNotification only on Android O and later and reset to null by stopNotification,
     * so it is non-null only while notification 1023 may be posted.
     */
    public NotificationManager notificationManager;
    SharedPreferences preferences;
    /**
     * Assigned in handleIntent before checkLockedUnlockedOrder runs; sendUnlockBroadcast needs it
     * set before it sends anything.
     */
    LocalBroadcastHelper broadcaster;
    /**
     * Action of the broadcast sent by sendUnlockBroadcast; a receiver must register for this exact
     * string.
     */
    public static String unlockedOrderAction = "com.pridatro.drarotro.unifiedlockedUnlockedOrder";
    private final Context context;
    /**
     * Held between setUpWakeLock and releaseWakeLock; null before the first acquire and after a
     * release.
     */
    private PowerManager.WakeLock wakeLock;

    /**
     * Only the application context is stored, so the static instance does not keep an Activity
     * alive, which is why the lint warning is suppressed.
     */
    @SuppressLint("StaticFieldLeak")
    private static LockedOrderHandler instance;

    private LockedOrderHandler(final Context context) {
        this.context = context;
    }

    /**
     * Synchronized so that concurrent first calls create a single instance; the context passed on
     * later calls is ignored.
     */
    public static synchronized LockedOrderHandler getInstance(final Context context) {
        if (instance == null) {
            instance = new LockedOrderHandler(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Exceptions raised here, such as from LocalBroadcastHelper.getInstance, are logged and end
     * the run with stopService; checkLockedUnlockedOrder already catches its own exceptions.
     */
    private void handleIntent(Intent intent) {
        try {
            broadcaster = LocalBroadcastHelper.getInstance(context);

            checkLockedUnlockedOrder(intent);

        } catch (Exception e) {
            e.printStackTrace();
            FileLogger.logToFileOnly(tag, "onHandleIntent exception " + e.toString());
            stopService();
        }
    }

    /**
     * Joins ids with commas. For example, [A1, B2] builds "A1,B2," and the trailing comma is cut
     * to give "A1,B2". An empty list returns an empty string without logging, and that empty
     * string is what marks an order as having nothing left on hold.
     */
    private String joinOnHoldIds(ArrayList<String> orderIdList) {
        if (orderIdList.isEmpty()) {
            return "";
        }
        StringBuilder orderIdListStr = new StringBuilder("");
        for (String id : orderIdList) {
            orderIdListStr.append(id);
            orderIdListStr.append(",");
        }

        String resultStr = orderIdListStr.toString();
        if (resultStr.length() > 0) {
            resultStr = resultStr.substring(0, resultStr.length() - 1);
        }
        FileLogger.logToFileOnly(tag, "convertOnHoldArrayToString gives -> " + resultStr);
        return resultStr;
    }

    /**
     * Sets the refresh flag and refreshes orders before broadcasting, so the refresh has run by
     * the time the broadcast is sent. aUnlockType (RETURN or DELIVER) is sent as alertTitleText
     * and aAlertTitle as alertSubText. Failures are logged and not rethrown.
     */
    private void sendUnlockBroadcast(String aAlertTitle, String aUnlockType, String aUpdatedOnHoldString, boolean aShowOnly) {
        try {
            OrderManager.getInstance().setRefreshNeeded(true);
            OrderManager.getInstance().refreshOrders();
            Intent intent = new Intent(unlockedOrderAction);
            intent.putExtra("comingFrom", "3");
            intent.putExtra("alertTitleText", aUnlockType);
            intent.putExtra("alertSubText", aAlertTitle);
            intent.putExtra("alertButtonText", "OK");
            intent.putExtra("UpdatedOnHoldString", aUpdatedOnHoldString);
            intent.putExtra("ShowOnly", aShowOnly);
            broadcaster.sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
            FileLogger.logToFileOnly(tag, "sendBroadcast exception " + e.toString());
        }
    }

    @Override
    public void initialize() {
        // A failure is only logged and leaves preferences unset.
        try {
            preferences = PreferenceHelper.getPreferences(context);
        } catch (Exception e) {
            e.printStackTrace();
            FileLogger.logToFileOnly(tag, "initialize exception " + e.toString());
        }
    }

    @Override
    public void releaseWakeLock() {
        try {
            FileLogger.logToFileOnly(tag, "releaseWakeLock");
            // Releases only a lock that is still held and drops the reference, so extra calls do
            // nothing.
            if (wakeLock != null && wakeLock.isHeld()) {
                wakeLock.release();
                wakeLock = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            FileLogger.logToFileOnly(tag, "releaseWakeLock exception " + e.toString());
        }
    }

    @Override
    public void stopNotification() {
        try {
            FileLogger.logToFileOnly(tag, "stopNotification");
            // Cancels notification 1023, the id posted by sendNotification, then clears the
            // manager so a second call is skipped.
            if (notificationManager != null) {
                notificationManager.cancel(1023);
                notificationManager = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            FileLogger.logToFileOnly(tag, "stopNotification exception " + e.toString());
        }
    }

    @Override
    public void sendNotification() {
        FileLogger.logToFileOnly(tag, "sendNotification");
        try {
            // NotificationChannel exists only from Android O (API 26); on older versions nothing
            // is posted and notificationManager keeps its previous value.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

                Notification notification =
                        new NotificationCompat.Builder(context, "LOCKED_ORDER_CHANNEL")
                                .setContentTitle("Lock Orders")
                                .setSmallIcon(AppCommon.getInstance().getLogoResource())
                                .build();
                // The channel is created before notify so the notification has a channel to post
                // to; IMPORTANCE_LOW posts it without sound.
                NotificationChannel mChannel = new NotificationChannel("LOCKED_ORDER_CHANNEL", "Locked Order", NotificationManager.IMPORTANCE_LOW);

                if (notificationManager != null)
                    notificationManager.createNotificationChannel(mChannel);
                if (notificationManager != null)
                    notificationManager.notify(1023, notification);

            }
        } catch (Exception e) {
            e.printStackTrace();
            FileLogger.logToFileOnly(tag, "sendNotification exception " + e.toString());
        }
    }

    @Override
    public void setUpWakeLock() {
        // Partial wake lock keeps the CPU running while the intent is processed.
        try {
            FileLogger.logToFileOnly(tag, "setUpWakeLock");
            PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "CourierApp:Wakelock");
            // Acquired with no timeout, so it stays held until releaseWakeLock runs.
            wakeLock.acquire();

        } catch (Exception e) {
            e.printStackTrace();
            FileLogger.logToFileOnly(tag, "setUpWakeLock exception " + e.toString());
        }
    }

    /**
     * Without an order id or a rejectionApproved value, it shows a toast and returns. If no order
     * matches the trip and customer, it only broadcasts RETURN when rejectionApproved is "1" and
     * DELIVER otherwise, with ShowOnly true and an empty on-hold string. Otherwise the first match
     * must list the order id in its on-hold data. The id is then removed and the field rewritten,
     * and a locked order whose list becomes empty is unlocked.
     */
    public void checkLockedUnlockedOrder(Intent aIntent) {

        try {
            String a_tripId = aIntent.getStringExtra("tripId");
            String a_customerId = aIntent.getStringExtra("customerId");
            String a_orderID = aIntent.getStringExtra("orderId");
            String a_comment = aIntent.getStringExtra("comment");
            String a_rejectionApproved = aIntent.getStringExtra("rejectionApproved");
            String a_reasonId = aIntent.getStringExtra("reasonId");
            String a_isOverrided = aIntent.getStringExtra("isRejectionOverrided");
            String a_returnTimeStamp = aIntent.getStringExtra("toReturnTimestamp");
            String a_reasonDesc = aIntent.getStringExtra("reasonDesc");
            String a_alertText = aIntent.getStringExtra("lockOrderAlertText");

            if (a_orderID == null || a_orderID.isEmpty()) {
                showToastOnMainThread("Cannot process as orderId id is empty.");
                return;
            }
            if (a_rejectionApproved == null || a_rejectionApproved.isEmpty()) {
                showToastOnMainThread("Cannot process as rejectionapproved is empty.");
                return;
            }

            ArrayList<Order> existingOrders = AppCommon.getInstance().getOrderDbHandler().getOrdersByRunsheetAndCustomer(a_tripId, a_customerId);

            if (existingOrders == null || existingOrders.isEmpty()) {
                FileLogger.logToFileOnly(tag, "Order not found in DB, hence return.. TripId -> " + a_tripId + " ,CustomerId -> " + a_customerId);

                if (a_rejectionApproved != null && !a_rejectionApproved.isEmpty()) {
                    try {
                        if (a_rejectionApproved.equalsIgnoreCase("1")) {
                            sendUnlockBroadcast(a_alertText, "RETURN", "", true);
                        } else {
                            sendUnlockBroadcast(a_alertText, "DELIVER", "", true);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return;
            }
            // Only the first order matched by trip and customer is examined; any further matches
            // are ignored.
            Order existingOrder = existingOrders.get(0);
            FileLogger.logToFileOnly(tag, "Order found in DB, orderId -> " + existingOrder.getOrderId() + " ,TripId -> " + existingOrder.getTripId() + " ,onHoldData -> " + existingOrder.getOnHoldData() + " ,aCustomerId -> " + existingOrder.getCustomerId());

            // An order with no on-hold ids has nothing to release, so this path sends no
            // broadcast.
            if (existingOrder.getOnHoldData().isEmpty()) {
                FileLogger.logToFileOnly(tag, "On unlock Notification - onHold field is empty..return");
                return;
            }

            ArrayList<String> oldOnHoldOrdersIds = AppCommon.getInstance().splitOnHoldData(existingOrder.getOnHoldData());
            if (oldOnHoldOrdersIds == null || oldOnHoldOrdersIds.isEmpty()) {
                FileLogger.logToFileOnly(tag, "On unlock Notification - order not found in DB..return");
                return;
            }

            boolean matchFound = false;
            // Ids are compared ignoring case; for example, an a_orderID of "ab12" matches a stored
            // "AB12".
            for (int i = 0; i < oldOnHoldOrdersIds.size(); i++) {
                if (oldOnHoldOrdersIds.get(i).equalsIgnoreCase(a_orderID)) {
                    matchFound = true;
                    break;
                }
            }

            if (!matchFound) {
                FileLogger.logToFileOnly(tag, "On unlock Notification - order not found in DB..return");
                return;
            }
            // Match found in OnHold orders for 'delivery'/'return' notification

            String updatedOnHoldOrdersIds = "";
            if (a_rejectionApproved == null || a_rejectionApproved.isEmpty()) {
                FileLogger.logToFileOnly(tag, "aRejectionApproved empty/null, return : " + a_rejectionApproved);
                return;
            }

            // "1" takes the RETURN path. For example, with on-hold ids [A1, B2] and order A1, the
            // joined result is "B2", so the lock stays and only the field changes. With [A1] alone
            // the result is empty, and a LOCKED order is unlocked through
            // updateLockedStatusReturnToDc using the intent's return timestamp and reason id.
            // ArrayList.remove drops only the first entry equal to a_orderID.
            if (a_rejectionApproved.equalsIgnoreCase("1")) {

                if (a_isOverrided != null && !a_isOverrided.isEmpty() && a_isOverrided.equalsIgnoreCase("1")) {
                    // Override case is not handled separately.
                }

                // Remove the order id from the on-hold list
                oldOnHoldOrdersIds.remove(a_orderID);

                // Create onHold string
                updatedOnHoldOrdersIds = joinOnHoldIds(oldOnHoldOrdersIds);

                // Update the order with new onHold string
                AppCommon.getInstance().getOrderDbHandler().updateOrderOnHoldField(existingOrder, updatedOnHoldOrdersIds);

                // The locked status is read after the on-hold field is saved; unlocking needs both
                // the LOCKED state and an empty joined list.
                if ((AppCommon.getInstance().getOrderDbHandler().getOrderLockedStatus(existingOrder).equalsIgnoreCase(AppCommon.LOCKED_STATE)) && (updatedOnHoldOrdersIds.isEmpty()))
                {
                    AppCommon.getInstance().getOrderDbHandler().updateLockedStatusReturnToDc(existingOrder, a_returnTimeStamp, a_reasonId, AppCommon.UNLOCKED_STATE);
                }
                // ShowOnly is false here, and the broadcast carries the new on-hold string, which
                // is empty once the last id is gone.
                sendUnlockBroadcast(a_alertText, "RETURN", updatedOnHoldOrdersIds, false);
            } else {
                // Remove the order id from the on-hold list
                oldOnHoldOrdersIds.remove(a_orderID);

                // Create onHold string
                updatedOnHoldOrdersIds = joinOnHoldIds(oldOnHoldOrdersIds);

                // Update the order with new onHold string
                AppCommon.getInstance().getOrderDbHandler().updateOrderOnHoldField(existingOrder, updatedOnHoldOrdersIds);

                // On the DELIVER path, taken for any value other than "1", the unlock goes through
                // updateOrderLockUnlock, with empty strings in place of return details.
                if ((AppCommon.getInstance().getOrderDbHandler().getOrderLockedStatus(existingOrder).equalsIgnoreCase(AppCommon.LOCKED_STATE)) && (updatedOnHoldOrdersIds.isEmpty()))
                {
                    AppCommon.getInstance().getOrderDbHandler().updateOrderLockUnlock(existingOrder, AppCommon.UNLOCKED_STATE, "", "", "", true);
                }
                sendUnlockBroadcast(a_alertText, "DELIVER", updatedOnHoldOrdersIds, false);
            }

        } catch (Exception e) {
            e.printStackTrace();
            FileLogger.logToFileOnly(tag, "CheckLockedUnlockedOrder main exception " + e.toString());
        } finally {
            // Runs after every return above and after exceptions, so each handled intent ends with
            // a stop.
            stopService();
        }


    }

    /**
     * A Toast must be shown from the main thread, so the message is posted to a Handler on the
     * main Looper and appears after this method returns. Prefixing "" turns a null message into
     * the text "null".
     */
    public void showToastOnMainThread(final String message) {
        try {
            FileLogger.logToFileOnly(tag, "showToast " + message);
            android.os.Handler handler = new android.os.Handler(Looper.getMainLooper());

            handler.post(new Runnable() {

                @Override
                public void run() {
                    try {
                        Toast.makeText(context, "" + message, Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                        FileLogger.logToFileOnly(tag, "showToast exception run " + e.toString());
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            FileLogger.logToFileOnly(tag, "showToast exception " + e.toString());
        }
    }

    /**
     * Passes this handler and the intent to LifecycleCallbacks.Runner.start before handling the
     * intent; an exception from either step is logged and ends in stopService.
     */
    public void startService(Intent intent) {
        try {
            FileLogger.logToFileOnly(tag, "start ");
            LifecycleCallbacks.Runner.start(this, intent);
            handleIntent(intent);
        } catch (Exception e) {
            e.printStackTrace();
            FileLogger.logToFileOnly(tag, "start exception " + e.toString());
            stopService();
        }
    }

    /**
     * Reached from the finally block of checkLockedUnlockedOrder and from the error paths of
     * handleIntent and startService.
     */
    public void stopService() {
        FileLogger.logToFileOnly(tag, "stop");
        LifecycleCallbacks.Runner.stop(this);
    }

}
