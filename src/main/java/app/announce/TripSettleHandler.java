/*
 * Applies a trip-settlement status, sent by notification, to every active order of one trip that
 * is not yet settled. startService passes this object and the intent to
 * LifecycleCallbacks.Runner.start, then calls handleIntent, which checks tripId, status and
 * timestamp and calls moveOrderOnNotification. That method rewrites each qualifying order in the
 * DB, broadcasts an event for each one, and ends with a single trip-settled broadcast. initialize
 * creates the broadcaster and registers with EventBus, and stopService runs Runner.stop and
 * unregisters, so the two bracket each run. The notification manager and wake lock are instance
 * state that the LifecycleCallbacks methods set and clear.
 */
package app.announce;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.common.AppCommon;
import app.log.FileLogger;
import order.Order;
import order.OrderManager;
import broadcast.LocalBroadcastHelper;

public class TripSettleHandler implements LifecycleCallbacks {

    /**
     * The default EventBus; this object is registered in initialize and unregistered in
     * stopService.
     */
    EventBus eventBus = EventBus.getDefault();
    public String tag = TripSettleHandler.class.getSimpleName();
    /**
     * Set by sendNotification on Android O and later and cleared by stopNotification, so it is
     * non-null only while notification 1021 may be posted.
     */
    public NotificationManager notificationManager;
    /**
     * Assigned only in initialize; moveOrderOnNotification sends both of its broadcasts through
     * it, so initialize must run first.
     */
    LocalBroadcastHelper broadcaster;
    /**
     * Action of the broadcast sent once for each updated order, carrying its event number.
     */
    String orderUpdatedAction = "com.pridatro.drarotro.processordervianotification";
    /**
     * Action of the broadcast sent once after all orders of the trip are processed.
     */
    String tripSettledAction = "grab.com.thegrabapp.refreshActivitylogontripsettled";
    private final Context context;
    /**
     * Only the application context is stored, so the static instance does not keep an Activity
     * alive.
     */
    @SuppressLint("StaticFieldLeak")
    private static TripSettleHandler instance;
    private PowerManager.WakeLock wakeLock;

    private TripSettleHandler(final Context context) {
        this.context = context;
    }

    /**
     * Synchronized so that concurrent first calls create a single instance; later calls ignore
     * their context.
     */
    public static synchronized TripSettleHandler getInstance(final Context context) {
        if (instance == null) {
            instance = new TripSettleHandler(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Must run on the main thread, where showToastOnMainThread posts it. Prefixing "" shows a null
     * message as the text "null".
     */
    private void showToast(String message) {
        try {
            Toast.makeText(context, "" + message, Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            e.printStackTrace();
            FileLogger.logToFileOnly(tag, "showToast exception run " + e.toString());
        }
    }

    /**
     * A null intent skips all work and goes straight to stopService. Missing tripId, status or
     * timestamp shows a toast, calls stopService and returns.
     */
    private void handleIntent(Intent intent) {
        FileLogger.logToFileOnly(tag, "onHandleIntent " + intent);
        if (intent != null) {
            FileLogger.logToFileOnly(tag, "onHandleWork called");
            String a_tripId = intent.getStringExtra("tripId");
            String a_Status = intent.getStringExtra("orderStatus");
            String a_TimeStamp = intent.getStringExtra("orderTimeStamp");
            String a_Comment = intent.getStringExtra("orderComment");

            FileLogger.logToFileOnly(tag, "TripSettleIntentSingleton " + a_tripId + " a_Status " + a_Status + " a_TimeStamp " + a_TimeStamp + " a_Comment " + a_Comment);

            if (a_tripId == null || a_tripId.isEmpty()) {
                showToastOnMainThread("Cannot process as tripId id is empty.");
                stopService();
                return;
            }
            if (a_Status == null || a_Status.isEmpty()) {
                showToastOnMainThread("Cannot process as status is empty.");
                stopService();
                return;
            }
            if (a_TimeStamp == null || a_TimeStamp.isEmpty()) {
                showToastOnMainThread("Cannot process as timestamp is empty.");
                stopService();
                return;
            }
            // moveOrderOnNotification stops the service in its finally block, so this path needs
            // no stopService call of its own.
            moveOrderOnNotification(a_tripId, a_TimeStamp, a_Status, a_Comment);
        } else {
            stopService();
        }
    }

    @Override
    public void initialize() {
        try {
            broadcaster = LocalBroadcastHelper.getInstance(context);
            // The isRegistered check keeps a repeated initialize from registering the same
            // subscriber twice, which EventBus rejects.
            if (!eventBus.isRegistered(this))
                eventBus.register(this);
        } catch (Exception e) {
            e.printStackTrace();
            FileLogger.logToFileOnly(tag, "initialize exception run " + e);
        }
    }

    @Override
    public void releaseWakeLock() {
        try {
            // Releases only a held lock and clears the field, so extra calls, or calls after
            // setUpWakeLock took no lock, do nothing.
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
            // Cancels notification 1021, the id posted by sendNotification, then clears the
            // manager so a second call is skipped.
            if (notificationManager != null) {
                notificationManager.cancel(1021);
                notificationManager = null;
                FileLogger.logToFileOnly(tag, "stopNotification cancel");
            }
        } catch (Exception e) {
            e.printStackTrace();
            FileLogger.logToFileOnly(tag, "stopNotification exception " + e.toString());
        }
    }

    @Override
    public void sendNotification() {
        try {
            // Channels exist only from Android O. The channel is created before notify so the
            // notification has somewhere to post, and IMPORTANCE_LOW keeps it silent. Exceptions
            // here are printed but not written to the file log.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                FileLogger.logToFileOnly(tag, "sendNotification");

                Notification notification =
                        new NotificationCompat.Builder(context, "SDP_TRIP_CHANNEL")
                                .setContentTitle("Receiving Orders")
                                .setSmallIcon(AppCommon.getInstance().getLogoResource())
                                .build();
                NotificationChannel mChannel = new NotificationChannel("SDP_TRIP_CHANNEL", "Get Order", NotificationManager.IMPORTANCE_LOW);

                if (notificationManager != null)
                    notificationManager.createNotificationChannel(mChannel);
                if (notificationManager != null)
                    notificationManager.notify(1021, notification);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setUpWakeLock() {
        // Partial wake lock keeps the CPU running while the intent is processed.
        try {
            FileLogger.logToFileOnly(tag, "setUpWakeLock");
            // Below Android O no lock is taken, and wakeLock keeps its previous value.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
                wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "CourierApp:Wakelock");
                // Acquired without a timeout, so it is held until releaseWakeLock runs.
                wakeLock.acquire();
            }
        } catch (Exception e) {
            e.printStackTrace();
            FileLogger.logToFileOnly(tag, "setUpWakeLock exception " + e.toString());
        }
    }

    // EventBus needs a subscriber method to register this object; events are ignored.
    @Subscribe
    public void onEvent(Integer event) {
    }

    /**
     * Changes Order Status
     *
     * @param a_tripId      Trip Id of order
     * @param a_TimeStamp   Time Sent by Notification.
     * @param a_Status      Status To Change
     * @param a_Comment     Comment To add to Order
     */
    public void moveOrderOnNotification(String a_tripId, String a_TimeStamp, String a_Status, String a_Comment) {
        // Only orders in states 3, 4, 5, 6, 9, 10 or 11 are handled, and any other state is
        // skipped by the continue. For example, for a trip with orders in states 4 and 2 and a
        // status of "6", only the first order is updated, with event 34; one order broadcast is
        // sent, then the trip-settled broadcast. An exception ends the loop, is printed, and skips
        // the trip-settled broadcast, but stopService still runs.
        try {
            FileLogger.logToFileOnly(tag, "MoveOrderOnNottification : " + a_tripId + " a_TimeStamp " + a_TimeStamp + " " + a_Status + " " + a_Comment);
            FileLogger.logToFileOnly(tag, "");

            // Each order is saved separately inside the loop, so an exception partway leaves the
            // orders already processed saved.
            ArrayList<Order> orderList = AppCommon.getInstance().getOrderDbHandler().getParticularTripIdOrders(a_tripId);

            // Declared outside the loop and set only for a recognised status; since a_Status is
            // the same for every order, an unknown status leaves it at 0 for every broadcast.
            int retToSendBroadcast = 0;

            for (int i = 0; i < orderList.size(); i++) {

                FileLogger.logToFileOnly(tag, "orderlist" + orderList.get(i).getOrderId());
                // Check if order is already in Active list.
                boolean isActiveState_a = (orderList.get(i).getOrderState().equals("3"));
                boolean isActiveState_b = (orderList.get(i).getOrderState().equals("4"));
                boolean isActiveState_c = (orderList.get(i).getOrderState().equals("5"));
                boolean isActiveState_d = (orderList.get(i).getOrderState().equals("6"));
                // State 8 is not treated as active.
                boolean isActiveState_e = (orderList.get(i).getOrderState().equals("8"));
                boolean isActiveState_f = (orderList.get(i).getOrderState().equals("9"));
                boolean isActiveState_g = (orderList.get(i).getOrderState().equals("10"));
                boolean isActiveState_h = (orderList.get(i).getOrderState().equals("11"));

                if (isActiveState_a || isActiveState_b || isActiveState_c || isActiveState_d
                        || isActiveState_f || isActiveState_g
                        || isActiveState_h) {
                    FileLogger.logToFileOnly(
                            tag,
                            "MoveOrderOnNottification : "
                                    + orderList.get(i).getOrderId()
                                    + " is in active list - so proceding for updation to state = "
                                    + a_Status);
                } else {
                    continue;
                }

                // Order is already in Active list, now check the parameter passes for
                // status to change.
                Order order = orderList.get(i);

                // Dispute fields and status are set before the settled check, but updateOrder runs
                // only in the unsettled branch, so these changes are saved only for orders not yet
                // settled.
                order.setDisputed("0");
                order.setDisputeReason("");
                order.setDisputeTime("");

                order.setOrderStatus(String.valueOf(a_Status));

                // Concatenating with "" turns any value, null included, into text, so an order
                // counts as settled only when that text is "1" ignoring case; anything else is
                // processed.
                String orderSettledValue = order.getTripSettled() + "";
                //check if order settled value is true or not.
                if (orderSettledValue == null || orderSettledValue.isEmpty() || !orderSettledValue.equalsIgnoreCase("1")) {
                    //Reset All Data related to Order.
                    order.setServedStatus("");
                    order.setTripCompleteStatus("");
                    order.setTripInvoiceNumber("");
                    order.setViewSetupNeeded("");
                    // Resets the six photo-capture preferences to NONE once for each processed
                    // order, not once per trip.
                    clearTakingPhotoPrefs();
                    order.setDriverLastAction("");

                    // The notification's comment is kept as the rejection comment, while the
                    // rejection time fields are cleared.
                    order.setRejectionComment(a_Comment);

                    order.setRejectionTime("");
                    order.setRejectionTimestamp("");
                    order.setFailReason("");
                    order.setEmailList("");
                    order.setEmailSubject("");
                    order.setServiceType("");
                    order.setEfsStatusCode("");
                    order.setFineCodeText("");
                    order.setSignatureId("");
                    order.setImageFlag("");

                    // Current location as "latitude,longitude"; for example, 12.97 and 77.59 give
                    // "12.97,77.59". It is stored as the status code for status 6 and 11 and as
                    // the pickup status code for 9.
                    String statuscode = AppCommon.getInstance().getLatitude() + "," + AppCommon.getInstance().getLongitude();

                    FileLogger.logToFileOnly(tag, "ConfirmDelivery - a_OrderStatusToUpdate : " + a_Status);
                    // Statuses 6 and 11 both use event 34. Status 6 records the finish time and
                    // clears both rejection fields, while 11 records the rejected time and copies
                    // getRejectionResult into both. Each branch marks its listed state slots as
                    // SYNCED and makes settlement visible.
                    if (a_Status.equalsIgnoreCase(String.valueOf(6))) {
                        retToSendBroadcast = 34;
                        order.setStatusCode(statuscode);
                        order.setFinishedTime(a_TimeStamp);
                        order.setRejectionApproved("");
                        order.setRejectionStatus("");
                        order.setStateSyncStatus("SYNCED", 3);
                        order.setStateSyncStatus("SYNCED", 7);
                        order.setStateSyncStatus("SYNCED", 5);
                        order.setStateSyncStatus("SYNCED", 6);
                        order.setSettlementVisible("1");
                    } else if (a_Status.equalsIgnoreCase(String.valueOf(11))) {
                        retToSendBroadcast = 34;
                        order.setStatusCode(statuscode);
                        order.setRejectedTime(a_TimeStamp);
                        order.setRejectionApproved(order.getRejectionResult());
                        order.setRejectionStatus(order.getRejectionResult());
                        order.setStateSyncStatus("SYNCED", 7);
                        order.setStateSyncStatus("SYNCED", 3);
                        order.setSettlementVisible("1");
                    } else if (a_Status.equalsIgnoreCase(String.valueOf(9))) {
                        // Status 9 uses event 35 and records the pickup time and location.
                        retToSendBroadcast = 35;

                        order.setPickupStatusCode(statuscode);
                        order.setPickupTime(a_TimeStamp);
                        order.setStateSyncStatus("SYNCED", 5);
                        order.setSettlementVisible("1");
                    } else if (a_Status.equalsIgnoreCase(String.valueOf(10))) {
                        // Status 10 uses event 36 and records only the redelivery time.
                        retToSendBroadcast = 36;

                        order.setRedeliveryTime(a_TimeStamp);
                        order.setStateSyncStatus("SYNCED", 6);
                        order.setSettlementVisible("1");
                    } else {
                        // An unknown status still saves the order with its reset fields and
                        // broadcasts event 0.
                        FileLogger.logToFileOnly(tag, "INVALID ORDER STATUS : " + a_Status);
                    }

                    // The order is saved and the refresh flag set before the order-updated
                    // broadcast is sent.
                    AppCommon.getInstance().getOrderDbHandler().updateOrder(order);

                    OrderManager.getInstance().setRefreshNeeded(true);

                    Intent intent = new Intent(orderUpdatedAction);
                    intent.putExtra("event", retToSendBroadcast);
                    broadcaster.sendBroadcast(intent);
                } else {
                    FileLogger.logToFileOnly(tag, "Trip is already settled for this Order Id -" + order.getOrderId() + ", tripId : " + order.getTripId() + ", So Do Not Process it again");
                }
            }

            // Sent once after the loop, even when no order qualified; its own try keeps a
            // broadcast failure from reaching the outer catch.
            try {
                Intent intent = new Intent(tripSettledAction);
                FileLogger.logToFileOnly(tag, "Trip settled broadcast send");
                broadcaster.sendBroadcast(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            stopService();
        }
    }

    /**
     * Writes NONE to each of six TakingPhoto keys; a failure is printed and otherwise ignored.
     */
    public void clearTakingPhotoPrefs() {
        try {
            AppCommon.getInstance().saveStringPref(context, "TakingPhoto_OrderId", "NONE");
            AppCommon.getInstance().saveStringPref(context, "TakingPhoto_OrderType", "NONE");
            AppCommon.getInstance().saveStringPref(context, "TakingPhoto_DeliverOrReturn", "NONE");
            AppCommon.getInstance().saveStringPref(context, "TakingPhoto_AWB", "NONE");
            AppCommon.getInstance().saveStringPref(context, "TakingPhoto_RejectionId", "NONE");
            AppCommon.getInstance().saveStringPref(context, "TakingPhoto_AtState", "NONE");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showToastOnMainThread(final String message) {
        try {
            FileLogger.logToFileOnly(tag, "showToast " + message);
            // Posting to the main Looper lets this be called from any thread; the toast appears
            // after this method returns.
            new Handler(Looper.getMainLooper()).post(() -> showToast(message));
        } catch (Exception e) {
            e.printStackTrace();
            FileLogger.logToFileOnly(tag, "showToast exception " + e.toString());
        }
    }

    /**
     * Hands this object and the intent to LifecycleCallbacks.Runner.start, then handles the
     * intent; an exception from either step is logged and ends in stopService.
     */
    public void startService(Intent intent) {
        try {
            FileLogger.logToFileOnly(tag, "start");
            LifecycleCallbacks.Runner.start(this, intent);
            handleIntent(intent);
        } catch (Exception e) {
            e.printStackTrace();
            FileLogger.logToFileOnly(tag, "start exception" + e.toString());
            stopService();
        }
    }

    /**
     * Runs Runner.stop and then unregisters from EventBus so that the next initialize registers
     * again; the isRegistered check lets repeated calls pass without unregistering twice.
     */
    public void stopService() {
        FileLogger.logToFileOnly(tag, "stop ");
        LifecycleCallbacks.Runner.stop(this);
        try {

            if (eventBus.isRegistered(this))
                eventBus.unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
            FileLogger.logToFileOnly(tag, "stop exception" + e.toString());
        }

    }
}
