/*
 * Handles one lock-order update that arrives as an Intent: processLockOrder reads its string
 * extras, loads the matching locally stored order and, depending on rejectionApproved and
 * isRejectionOverrided, marks the order returned, unlocks it, or only shows an alert. Each outcome
 * is reported by a local broadcast of LockedOrderHandler.unlockedOrderAction that carries alert
 * texts or a showPopup flag. The class is a singleton tied to the application context, and
 * initialize() must run before processLockOrder, because the broadcasts go through
 * localBroadcaster, which only initialize sets. The wake lock and notification helpers keep their
 * handles in fields so that the matching release and cancel calls can undo them later.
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
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.preference.PreferenceManager;

import app.common.AppCommon;
import com.pridatro.drarotro.PojoClasses.OrderDetailItem;
import order.Order;
import order.OrderManager;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;

/**
 * The overridden methods come from LifecycleCallbacks, and start passes this object to
 * LifecycleDispatch; the wake lock and notification fields persist between those calls on the
 * single shared instance.
 */
public class LockOrderManager implements LifecycleCallbacks {


    /**
     * Used as the tag for every FileLogger line written by this class.
     */
    public String tag = LockOrderManager.class.getSimpleName();

    /**
     * Only ever holds an object built from the application context, so keeping it in a static
     * field does not retain an Activity.
     */
    @SuppressLint("StaticFieldLeak")
    private static LockOrderManager instance;

    private final Context context;
    private SharedPreferences preferences;
    private EventBus eventBus;
    private LocalBroadcastManager localBroadcaster;

    boolean handling = false;
    /**
     * Set only by showLockedOrderNotification on Android O and later and cleared by
     * cancelNotification, so on older versions it stays null and cancelling does nothing.
     */
    public NotificationManager notificationManager;
    /**
     * Holds the lock from acquireWakeLock until releaseWakeLock; null when none has been taken or
     * after release.
     */
    private PowerManager.WakeLock wakeLock;


    /**
     * Private so that getInstance is the only way to create the object.
     */
    private LockOrderManager(Context context) {
        this.context = context;
    }

    /**
     * Synchronized so two threads cannot each create an instance; the context argument only
     * matters on the first call and later arguments are ignored.
     */
    public static synchronized LockOrderManager getInstance(Context context) {
        if (instance == null) {
            instance = new LockOrderManager(context.getApplicationContext());
        }

        return instance;
    }

    @Override
    public void initialize() {

        try {

            // Any exception here is only printed, which leaves these fields null for later calls.
            preferences = PreferenceManager.getDefaultSharedPreferences(context);
            eventBus = EventBus.getDefault();
            localBroadcaster = LocalBroadcastManager.getInstance(context);


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void releaseWakeLock() {
        try {
            // The isHeld check matters because WakeLock.release on a lock that is not held throws
            // a RuntimeException; nulling the field afterwards lets a later acquire start fresh.
            if (wakeLock != null && wakeLock.isHeld()) {
                wakeLock.release();
                wakeLock = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void cancelNotification() {
        try {
            if (notificationManager != null) {
                // Uses the same id that showLockedOrderNotification posts with, so exactly that
                // notification is removed.
                notificationManager.cancel(1023);
                notificationManager = null;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showLockedOrderNotification() {

        try {
            // Nothing is posted below Android O, so notificationManager keeps its previous value
            // there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                final String CHANNEL_ID = "LOCKED_ORDER_CHANNEL";
                Notification notification = new NotificationCompat.Builder((context), CHANNEL_ID)
                        .setContentTitle("Lock Orders")
                        .setSmallIcon(AppCommon.getInstance().getLogoResource())
                        .build();
                // On O and later a notification is only shown if its channel exists, so the
                // channel is registered before notify is called.
                NotificationChannel channel =
                        new NotificationChannel(CHANNEL_ID, "Locked Order",
                                NotificationManager.IMPORTANCE_LOW);
                if (notificationManager != null) {
                    notificationManager.createNotificationChannel(channel);
                }
                if (notificationManager != null) {
                    notificationManager.notify(1023, notification);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void acquireWakeLock() {
        try {
            // A partial wake lock keeps the CPU running while the screen may be off; acquire() has
            // no timeout, so it is held until releaseWakeLock runs.
            PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "DeliveryPilot:Wakelock");
            wakeLock.acquire();


        } catch (Exception e) {
            e.printStackTrace();
            app.log.FileLogger.logToFileOnly(tag, "stop");
        }
    }

    private Order pendingOrder = null;
    /**
     * Cleared at the start of every processLockOrder call so a failed lookup never acts on the
     * order from a previous intent.
     */
    private Order savedOrder = null;
    private boolean orderAlreadyProcessed = false;

    /**
     * Outcomes by extras: rejectionApproved "1" with override "1" returns the order using the
     * intent's reason id, override "0" returns it using the order's stored reason id,
     * rejectionApproved "2" unlocks it, and a missing local order only shows an alert. Any other
     * combination does nothing besides calling stop().
     */
    public void processLockOrder(Intent intent) {
        try {
            pendingOrder = null;
            savedOrder = null;
            // Every extra is read as a String, and a missing extra yields null.
            String tripId = intent.getStringExtra("tripId");
            String customerId = intent.getStringExtra("customerId");
            String orderId = intent.getStringExtra("orderId");
            String comment = intent.getStringExtra("comment");
            String rejectionApproved = intent.getStringExtra("rejectionApproved");
            String toReturnReasonId = intent.getStringExtra("reasonId");
            String isRejectionOverrided = intent.getStringExtra("isRejectionOverrided");
            String toReturnTimeStamp = intent.getStringExtra("toReturnTimestamp");
            String toReturnReasonDescription = intent.getStringExtra("reasonDesc");
            String lockOrderAlertText = intent.getStringExtra("lockOrderAlertText");
            try {
                // These early returns still run the outer finally block, so stop() is called even
                // when the intent is rejected here.
                if (orderId == null || orderId.isEmpty()) {
                    showToast("Cannot process as orderId id is empty.");
                    return;
                }

                if (rejectionApproved == null || rejectionApproved.isEmpty()) {
                    showToast("Cannot process as rejectionapproved is empty.");
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Returns null when the order is not stored locally; that case goes to the alert-only
            // branch further down.
            savedOrder = AppCommon.getInstance().getOrderDbHandler().getOrderDetails(orderId);
            // An order that already has a delivered, returned or rejected timestamp is left
            // untouched, so a repeated intent for it only shows a toast.
            orderAlreadyProcessed = isAlreadyProcessed(savedOrder);

            if (orderAlreadyProcessed) {
                showToast("Order " + orderId + " already processed");
                app.log.FileLogger.logToFileOnly(tag, "1 Order already processed" + orderId);
                return;
            }

            if (savedOrder != null) {

                if (rejectionApproved != null && !rejectionApproved.isEmpty()) {
                    if (rejectionApproved.equalsIgnoreCase("1")) {

                        // When isRejectionOverrided is missing or is neither "1" nor "0", an
                        // approved rejection changes nothing.
                        if (isRejectionOverrided != null && !isRejectionOverrided.isEmpty()) {
                            if (isRejectionOverrided.equalsIgnoreCase("1")) {
                                try {

                                    // Orders of type "2" are handed to AppCommon.confirmRejection
                                    // instead of the item rewrite below, and the broadcast carries
                                    // showPopup "0" rather than alert texts.
                                    if (savedOrder.getOrderType().equalsIgnoreCase("2")) {
                                        // Passes the reason id from the intent and 1 as the last
                                        // argument; the override "0" branch passes the order's own
                                        // reason id and 2 instead.
                                        AppCommon.getInstance().confirmRejection(savedOrder, false, "", toReturnTimeStamp, toReturnReasonId, 1);
                                        Intent intent1 = new Intent(LockedOrderHandler.unlockedOrderAction);
                                        intent1.putExtra("showPopup", "0");
                                        localBroadcaster.sendBroadcast(intent1);
                                    } else {
                                        // Rewrites every item's reason to the intent's reason id
                                        // and stores the order as returned.
                                        saveOrderDetails(savedOrder, toReturnTimeStamp, toReturnReasonId, toReturnReasonDescription);

                                        // Runs after the database write, so whatever reacts to the
                                        // change reads the stored return.
                                        OrderManager.getInstance().setChanged(true);
                                        OrderManager.getInstance().notifyChanged();
                                        // The alert body comes from the intent's
                                        // lockOrderAlertText and may be null if that extra was not
                                        // sent.
                                        Intent intent1 = new Intent(LockedOrderHandler.unlockedOrderAction);
                                        intent1.putExtra("alertTitleText", "RETURN");
                                        intent1.putExtra("alertSubText", lockOrderAlertText);
                                        intent1.putExtra("alertButtonText", "OK");
                                        localBroadcaster.sendBroadcast(intent1);

                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else if (isRejectionOverrided.equalsIgnoreCase("0")) {
                                try {
                                    if (savedOrder.getOrderType().equalsIgnoreCase("2")) {
                                        AppCommon.getInstance().confirmRejection(savedOrder, false, "", toReturnTimeStamp, savedOrder.getReasonId(), 2);
                                        Intent intent1 = new Intent(LockedOrderHandler.unlockedOrderAction);
                                        intent1.putExtra("showPopup", "0");
                                        localBroadcaster.sendBroadcast(intent1);

                                    } else {
                                        // Same return fields as saveOrderDetails, but the reason
                                        // comes from the order's stored reason id and the item
                                        // details are kept as they are instead of being rebuilt
                                        // per item.
                                        savedOrder.setStatus("9");
                                        savedOrder.setOrderItemDetails(savedOrder.getOrderItemDetails());
                                        savedOrder.setLockStatus(AppCommon.stringZeroB);
                                        savedOrder.setToReturnTimestamp(toReturnTimeStamp);
                                        savedOrder.setSyncStatus("SYNCED", 5);
                                        savedOrder.setReturnAmount(savedOrder.getAmount());
                                        savedOrder.setReturnQuantity(savedOrder.getQuantity());
                                        savedOrder.setReturnItemCount(savedOrder.getItemCount());
                                        savedOrder.setReturnWeight(savedOrder.getWeight());
                                        savedOrder.setReturnReasonId(savedOrder.getReasonId());



                                        app.log.FileLogger.logToFileOnly(tag, "m_SavedList.getOrderItemDetails() : " + savedOrder.getOrderItemDetails());
                                        app.log.FileLogger.logToFileOnly(tag, "save item " + savedOrder.getItemSummary());
                                        // Item details are written before updateToReturnOrder, in
                                        // the same order saveOrderDetails uses.
                                        AppCommon.getInstance().getOrderDbHandler().updateOrderItemDetailsOnly(savedOrder);
                                        AppCommon.getInstance().getOrderDbHandler().updateToReturnOrder(savedOrder.getOrderId(), savedOrder, toReturnTimeStamp, savedOrder.getReasonId(), AppCommon.stringZeroB);
                                        OrderManager.getInstance().setChanged(true);
                                        OrderManager.getInstance().notifyChanged();

                                        Intent intent1 = new Intent(LockedOrderHandler.unlockedOrderAction);
                                        intent1.putExtra("alertTitleText", "RETURN");
                                        intent1.putExtra("alertSubText", lockOrderAlertText);
                                        intent1.putExtra("alertButtonText", "OK");
                                        localBroadcaster.sendBroadcast(intent1);

                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                        }

                    } else if (rejectionApproved.equalsIgnoreCase("2")) {
                        try {
                            // Unlocks the order: items are updated through AppCommon with empty
                            // strings and 1, and the lock status is cleared to
                            // AppCommon.stringZeroB in the database.
                            AppCommon.getInstance().updateOrderItemDetails(savedOrder, "", "", 1);
                            AppCommon.getInstance().getOrderDbHandler().updateOrderLocked(savedOrder, AppCommon.stringZeroB);

                            // Keeps the in-memory order in line with the database row just
                            // written.
                            savedOrder.setLockStatus(AppCommon.stringZeroB);

                            OrderManager.getInstance().setChanged(true);
                            OrderManager.getInstance().notifyChanged();

                            Intent intent1 = new Intent(LockedOrderHandler.unlockedOrderAction);
                            intent1.putExtra("alertTitleText", "PROCEED");
                            intent1.putExtra("alertSubText", lockOrderAlertText);
                            intent1.putExtra("alertButtonText", "OK");
                            localBroadcaster.sendBroadcast(intent1);


                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                } else {
                    showToast("Rejection approved value is null or empty");
                }
            } else {
                // Without a local copy nothing is stored; the UI only gets an alert with ShowOnly
                // set to true.
                app.log.FileLogger.logToFileOnly(tag, "Local order not found m_SavedList." + orderId);

                if (rejectionApproved != null && !rejectionApproved.isEmpty()) {
                    try {
                        if (rejectionApproved.equalsIgnoreCase("1")) {
                            Intent intent1 = new Intent(LockedOrderHandler.unlockedOrderAction);
                            intent1.putExtra("alertTitleText", "RETURN");
                            intent1.putExtra("alertSubText", lockOrderAlertText);
                            intent1.putExtra("alertButtonText", "OK");
                            intent1.putExtra("ShowOnly", true);
                            localBroadcaster.sendBroadcast(intent1);
                        } else {
                            Intent intent1 = new Intent(LockedOrderHandler.unlockedOrderAction);
                            intent1.putExtra("alertTitleText", "DELIVER");
                            intent1.putExtra("alertSubText", lockOrderAlertText);
                            intent1.putExtra("alertButtonText", "OK");
                            intent1.putExtra("ShowOnly", true);
                            localBroadcaster.sendBroadcast(intent1);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on every exit, including the early returns and caught exceptions, so each
            // start() is followed by exactly one stop().
            stop();
        }
    }

    // An order counts as processed as soon as any of these three values is set.
    public boolean isAlreadyProcessed(Order order) {
        // Because && binds tighter than ||, each pair is a non-null, non-empty check; for example
        // deliveredAt "", returnedAt null and rejectedAt "x" gives true. An exception returns
        // false, so the order is treated as unprocessed.
        try {
            if (order == null) {
                return false;
            } else if (order.getDeliveredAt() != null && !order.getDeliveredAt().isEmpty() || order.getReturnedAt() != null && !order.getReturnedAt().isEmpty() || order.getRejectedAt() != null && !order.getRejectedAt().isEmpty()) {
                // Logs the three timestamps that decided the order counts as processed.
                app.log.FileLogger.logToFileOnly(tag, order.getDeliveredAt() + " , " + order.getReturnedAt() + " , " + order.getRejectedAt());
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return false;
    }

    // Marks the order as returned, rebuilds its item details with the return reason and stores it.
    public void saveOrderDetails(Order orderModel, String toReturnTimeStamp, String toReturnReasonId, String toReturnReasonDescription) {

        // If setting these fields fails, the method returns before any item rewrite or database
        // write.
        try {
            orderModel.setStatus("9");
            orderModel.setLockStatus(AppCommon.stringZeroB);
            orderModel.setToReturnTimestamp(toReturnTimeStamp);
            orderModel.setSyncStatus("SYNCED", 5);
            orderModel.setReturnReasonId(toReturnReasonId);
            orderModel.setReturnAmount(orderModel.getAmount());
            orderModel.setReturnQuantity(orderModel.getQuantity());
            orderModel.setReturnItemCount(orderModel.getItemCount());
            orderModel.setReturnWeight(orderModel.getWeight());
            orderModel.setSyncStatus("SYNCED", 5);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }


        try {
            String itemDetails = orderModel.getOrderItemDetails();
            // Throws on null or malformed item JSON; the outer catch then skips the item rewrite,
            // but the return is still written by the last block.
            JSONArray itemsArray = new JSONArray(itemDetails);
            JSONArray resultArray = new JSONArray();

            // An empty item array leaves the stored item details unchanged.
            if (itemsArray.length() > 0) {

                for (int i = 0; i < itemsArray.length(); i++) {

                    String category = null;
                    String itemId = null;
                    String isFood = null;
                    String itemName = null;
                    String unitPrice = null;
                    String quantity = null;
                    String isChecked = "0";
                    String reasonId = "";
                    String reasonDescription = "";
                    String deliverCount = "";
                    String rejectCount = "";
                    String assetId = "";
                    String assetWiseDeliverAndReject = "";
                    String parentId = "";
                    String num = "";
                    String den = "";
                    String actItemId = "";
                    // These six fields are required: if any is missing, getString throws and the
                    // item is left out. For example, with three items where the second has no
                    // quantity, the result holds two items and replaces the stored list.
                    try {
                        category = itemsArray.getJSONObject(i).getString(AppCommon.categoryKey);
                        itemId = itemsArray.getJSONObject(i).getString(AppCommon.itemIdKey);
                        isFood = itemsArray.getJSONObject(i).getString(AppCommon.isFoodKey);
                        itemName = itemsArray.getJSONObject(i).getString(AppCommon.itemNameKey);
                        unitPrice = itemsArray.getJSONObject(i).getString(AppCommon.unitPriceKey);
                        quantity = itemsArray.getJSONObject(i).getString(AppCommon.quantityKey);

                    } catch (Exception e) {
                        e.printStackTrace();
                        app.log.FileLogger.logToFileOnly(tag, "GenerateOrderDetailsArray continue the loop -> " + e.toString());
                        continue;
                    }

                    // The optional fields below keep the defaults set above when they are absent;
                    // isChecked also falls back to "0" when it is empty.
                    try {
                        isChecked = itemsArray.getJSONObject(i).getString(AppCommon.isCheckedKey);
                        if (isChecked == null || isChecked.isEmpty()) {
                            isChecked = "0";
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        reasonId = itemsArray.getJSONObject(i).getString(AppCommon.reasonIdKey);
                        if (reasonId == null || reasonId.isEmpty()) {
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        reasonDescription = itemsArray.getJSONObject(i).getString(AppCommon.reasonDescKey);
                        if (reasonDescription == null || reasonDescription.isEmpty()) {
                            reasonDescription = "";
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        deliverCount = itemsArray.getJSONObject(i).getString(AppCommon.deliverCountKey);
                        if (deliverCount == null || deliverCount.isEmpty()) {
                            deliverCount = "";
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        rejectCount = itemsArray.getJSONObject(i).getString(AppCommon.rejectCountKey);
                        if (rejectCount == null || rejectCount.isEmpty()) {
                            rejectCount = "";
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        assetId = itemsArray.getJSONObject(i).getString(AppCommon.assetIdKey);
                        if (assetId == null || assetId.isEmpty()) {
                            assetId = "";
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        assetWiseDeliverAndReject = itemsArray.getJSONObject(i).getString(AppCommon.assetWiseDeliverAndRejectKey);
                        if (assetWiseDeliverAndReject == null || assetWiseDeliverAndReject.isEmpty()) {
                            assetWiseDeliverAndReject = "";
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // parentId, num, den and actItemId stay "" when the key is missing.
                    try {
                        parentId = itemsArray.getJSONObject(i).getString(AppCommon.parentIdKey);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        num = itemsArray.getJSONObject(i).getString(AppCommon.numKey);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        den = itemsArray.getJSONObject(i).getString(AppCommon.denKey);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        actItemId = itemsArray.getJSONObject(i).getString(AppCommon.actItemIdKey);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Every item gets the order-level return reason id, and a null id becomes an
                    // empty string.
                    String itemReasonId;
                    if (toReturnReasonId != null) {
                        itemReasonId = toReturnReasonId;
                    } else {
                        itemReasonId = "";
                    }


                    // Description resolution: a null or empty lookup keeps the item's own
                    // description, "NONE" uses the description from the intent, and any other text
                    // is used as is. For example, a lookup returning "NONE" with reasonDesc
                    // "Damaged" gives "Damaged".
                    String rejectionReason = AppCommon.getInstance().getRejectionReasonById(toReturnReasonId);
                    app.log.FileLogger.logToFileOnly(tag, " rejectionReason = " + rejectionReason);
                    if (rejectionReason == null || rejectionReason.isEmpty()) {
                        rejectionReason = reasonDescription;
                    } else if (rejectionReason.equalsIgnoreCase("NONE")) {
                        rejectionReason = toReturnReasonDescription;
                    }

                    OrderDetailItem detailItem = new OrderDetailItem(category, itemId, isFood, itemName, unitPrice, quantity, isChecked, itemReasonId, rejectionReason, deliverCount, rejectCount, assetId, assetWiseDeliverAndReject, parentId, num, den, actItemId);
                    resultArray.put(detailItem.toJson());
                }

                // The stored details are replaced only if at least one item survived; if every
                // item was skipped, the original list stays.
                if (resultArray.length() > 0) {
                    orderModel.setOrderItemDetails(resultArray.toString());
                    AppCommon.getInstance().getOrderDbHandler().updateOrderItemDetailsOnly(orderModel);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            app.log.FileLogger.logToFileOnly(tag, " UpdatingDataInDatabase excep = " + e.toString());
        }

        try {
            // Kept in its own try so the order is still marked returned even when the item rewrite
            // failed.
            AppCommon.getInstance().getOrderDbHandler().updateToReturnOrder(orderModel.getOrderId(), orderModel, toReturnTimeStamp, toReturnReasonId, AppCommon.stringZeroB);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Posts to the main looper, so this can be called from any thread; a Toast needs a Looper
     * thread to show. The "" + message concatenation shows a null message as "null".
     */
    public void showToast(final String message) {
        try {
            Handler mainHandler = new Handler(Looper.getMainLooper());

            Runnable myRunnable = new Runnable() {
                @Override
                public void run() {
                    try {
                        Toast.makeText(context, "" + message, Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };

            mainHandler.post(myRunnable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Processing runs synchronously on the caller's thread after dispatchStart; stop() is not
     * called here because processLockOrder's finally block already calls it.
     */
    public void start(Intent intent) {
        app.log.FileLogger.logToFileOnly(tag, "start");
        LifecycleDispatch.dispatchStart(this, intent);
        processLockOrder(intent);
    }

    /**
     * Called from processLockOrder's finally block, which pairs it with the dispatchStart in
     * start().
     */
    public void stop() {
        app.log.FileLogger.logToFileOnly(tag, "stop");
        LifecycleDispatch.dispatchStop(this);
    }
}
