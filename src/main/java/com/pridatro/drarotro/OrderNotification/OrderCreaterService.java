package com.pridatro.drarotro.OrderNotification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.pridatro.drarotro.Activity.NotificationActivity;
import com.pridatro.drarotro.OrderProcessViaNotification.OrderProcessJobIntentService;
import com.pridatro.drarotro.PojoClasses.RPSL.RPSLOrderProcessViaNotification;

import app.announce.LockOrderManager;
import app.announce.LockedOrderHandler;
import app.announce.TripSettleHandler;
import app.common.AppCommon;
import app.db.OrderColumn;
import app.log.FileLogger;
import notification.NotificationItem;
import order.Order;

/**
 * Turns a new order that came by push into an offer on the incoming-order screen.
 * GcmNotificationListenerService starts it in the foreground with the push's data as the
 * "SendOrder" bundle (keyed by the order table's column names, plus "OrderIntimationType").
 * The order joins NotificationActivity's shared list, stamped with the time it reached the device
 * (the start of the rider's time to answer, see NotificationItem.isExpired), unless an offer with
 * the same order id is already listed, and is stored as an incoming order; then
 * NotificationActivity is brought up to show the list.
 * A push of another kind carries the extras its handler reads instead of an order's columns, and is
 * handed on: a payment result (transactionReferenceId) to RPSLOrderProcessViaNotification, a trip's
 * status (tripId, orderStatus) to TripSettleHandler, an order's status (orderId, orderStatus) to
 * OrderProcessJobIntentService. The backend's answer on a locked order (rejectionApproved) goes to
 * both lock handlers, which read the same extras: LockOrderManager settles the order itself (by
 * orderId), LockedOrderHandler releases the trip's order of that customer that holds it on hold.
 */
public class OrderCreaterService extends Service {

    private static final String TAG = "OrderCreaterService";
    private static final String CHANNEL_ID = "CHANNEL_ID_ORDER_CREATER";
    private static final int NOTIFICATION_ID = 1010;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        startInForeground();
        try {
            Bundle order = intent == null ? null : intent.getBundleExtra("SendOrder");
            if (order == null) {
                FileLogger.logToFileOnly(TAG, "no order in the intent");
            } else if (order.containsKey("transactionReferenceId")) {
                RPSLOrderProcessViaNotification.enqueue2(this, new Intent().putExtras(order));
            } else if (order.containsKey("rejectionApproved")) {
                Intent lock = new Intent().putExtras(order);
                LockOrderManager.getInstance(this).start(lock);
                LockedOrderHandler.getInstance(this).startService(lock);
            } else if (order.containsKey("orderStatus") && order.containsKey("tripId")) {
                TripSettleHandler.getInstance(this).startService(new Intent().putExtras(order));
            } else if (order.containsKey("orderStatus")) {
                OrderProcessJobIntentService.enqueue(this, new Intent().putExtras(order));
            } else {
                addOrder(order);
            }
        } catch (Exception e) {
            FileLogger.logToFileOnly(TAG, "order not created " + e);
        } finally {
            stopForeground(true);
            stopSelf(startId);
        }
        return START_NOT_STICKY;
    }

    private void addOrder(Bundle order) {
        NotificationItem item = new NotificationItem();
        for (String key : order.keySet()) {
            Object value = order.get(key);
            item.put(key, value == null ? "" : String.valueOf(value));
        }
        String orderIdKey = OrderColumn.KEY_ORDER_ID.toString();
        String orderId = item.get(orderIdKey);
        if (orderId == null || orderId.isEmpty()) {
            FileLogger.logToFileOnly(TAG, "order without an id ignored " + item);
            return;
        }
        String createdKey = OrderColumn.KEY_ORDER_CREATION_TIME_AT_CLIENT.toString();
        item.put(createdKey, String.valueOf(System.currentTimeMillis()));
        synchronized (NotificationActivity.notificationList2) {
            for (NotificationItem listed : NotificationActivity.notificationList2) {
                if (orderId.equals(listed.get(orderIdKey))) {
                    FileLogger.logToFileOnly(TAG, "order " + orderId + " is already offered");
                    return;
                }
            }
            // The offer is kept as an incoming order (status "1") under the serial the order table
            // gives it, which the accept, reject and auto-reject then update.
            Order incoming = new Order(item, this);
            incoming.setOrderStatus("1");
            item.put(OrderColumn.KEY_SL_NO.toString(), String.valueOf(AppCommon.getInstance().getOrderDbHandler().addNewOrder(incoming)));
            NotificationActivity.notificationList2.add(item);
            NotificationActivity.notificationCount = NotificationActivity.notificationList2.size();
        }
        FileLogger.logToFileOnly(TAG, "order " + orderId + " offered, " + NotificationActivity.notificationCount + " listed");
        Intent screen = new Intent(this, NotificationActivity.class);
        screen.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        screen.putExtra("orderId", orderId);
        startActivity(screen);
    }

    private void startInForeground() {
        try {
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager != null) {
                manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "New orders",
                        NotificationManager.IMPORTANCE_LOW));
            }
            Notification notification = new NotificationCompat.Builder(this, CHANNEL_ID)
                    .setSmallIcon(AppCommon.getInstance().getLogoResource())
                    .setContentTitle(AppCommon.grabIncomingsLabel)
                    .setOngoing(true)
                    .build();
            startForeground(NOTIFICATION_ID, notification);
        } catch (Exception e) {
            FileLogger.logToFileOnly(TAG, "startForeground exception " + e);
        }
    }
}
