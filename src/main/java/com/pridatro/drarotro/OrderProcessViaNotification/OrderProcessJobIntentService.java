/*
 * Receives order status updates as intents queued through a JobIntentService and applies each one
 * to the first active order that matches. enqueue puts the work on the queue. onHandleWork checks
 * that the order id, status and timestamp extras are present, then passes them to
 * moveOrderOnNotification. That method edits the Order, saves it through the order database
 * handler and sends a local broadcast with an event code. onCreate must run first, since it
 * registers with EventBus and sets the notifier the broadcast needs.
 */
package com.pridatro.drarotro.OrderProcessViaNotification;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.widget.Toast;

import androidx.core.app.JobIntentService;

import order.Order;
import order.OrderManager;

import broadcast.LocalBroadcastHelper;

import app.log.FileLogger;

import app.common.AppCommon;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Each enqueued intent is handled in turn by onHandleWork on a background worker thread, so code
 * reached from it must not touch views directly.
 */
public class OrderProcessJobIntentService extends JobIntentService {

    private static final String TAG = OrderProcessJobIntentService.class.getSimpleName();
    EventBus eventBus = EventBus.getDefault();
    LocalBroadcastHelper notifier;
    /**
     * Intent action of the broadcast sent after each saved update; receivers must filter on this
     * exact string.
     */
    String action = "com.pridatro.drarotro.processordervianotification";

    public static void enqueue(Context context, Intent work) {
        FileLogger.logToFileOnly(TAG, "enqueue Started");
        // JobIntentService needs the same job id for this service class on every enqueue call, so
        // this value must stay fixed for all callers.
        int jobId = 101;
        enqueueWork(context, OrderProcessJobIntentService.class, jobId, work);
    }

    public void moveOrderOnNotification(String a_orderId, String a_TimeStamp, String a_Status, String a_Comment) {
        try {
            FileLogger.logToFileOnly(TAG, "MoveOrderOnNottification : " + a_orderId + " a_TimeStamp " + a_TimeStamp +" " +a_Status+ " " + a_Comment);
            FileLogger.logToFileOnly(TAG, "");
            // The matching below runs over this list, so an order missing from it is skipped with
            // no save, no toast and no broadcast.
            ArrayList<Order> a_arrayOfOrders = OrderManager.getInstance().getActiveOrders(true);

            for (int i = 0; i < a_arrayOfOrders.size(); i++) {
                FileLogger.logToFileOnly("a_orderid", a_orderId);
                FileLogger.logToFileOnly("orderlist", a_arrayOfOrders.get(i).getOrderId());
                // The id match ignores case, and the break after the broadcast means only the
                // first matching order is updated.
                if (a_orderId.equalsIgnoreCase(a_arrayOfOrders.get(i).getOrderId())) {
                    FileLogger.logToFileOnly(TAG, "a_orderid" + a_orderId);
                    FileLogger.logToFileOnly(TAG, "orderlist" + a_arrayOfOrders.get(i).getOrderId());

                    boolean a_isAtPickupState = a_arrayOfOrders.get(i).getOrderStatus().equals("3");
                    boolean a_isAtStartedState = a_arrayOfOrders.get(i).getOrderStatus().equals("4");
                    boolean a_isAtStuckState = a_arrayOfOrders.get(i).getOrderStatus().equals("5");
                    boolean a_isAtResumeState = a_arrayOfOrders.get(i).getOrderStatus().equals("6");
                    boolean a_isAtReturnExchangeState = a_arrayOfOrders.get(i).getOrderStatus().equals("8");
                    boolean a_isAtFailedState = a_arrayOfOrders.get(i).getOrderStatus().equals("9");
                    boolean a_isAtRejectedState = a_arrayOfOrders.get(i).getOrderStatus().equals("10");
                    boolean a_isAtDeliveredState = a_arrayOfOrders.get(i).getOrderStatus().equals("11");

                    // Only orders whose current status is "3", "4", "5", "9" or "11" are updated;
                    // for any other the loop moves on. A null current status throws here and lands
                    // in the catch.
                    if (a_isAtPickupState || a_isAtStartedState || a_isAtStuckState || a_isAtFailedState || a_isAtDeliveredState) {
                        FileLogger.logToFileOnly(TAG, "MoveOrderOnNottification : " + a_orderId + " is in active list - so proceding for updation to state = " + a_Status);
                        Order a_order_temp = a_arrayOfOrders.get(i);


                        // Most per-step fields are cleared before the new status is written, so
                        // the branches below only set the fields specific to the incoming status.
                        a_order_temp.setRejectionReason("0");
                        a_order_temp.setPendingNote("");
                        a_order_temp.setPendingDetail("");
                        a_order_temp.setOrderStatus(String.valueOf(a_Status));
                        a_order_temp.setStatusComment("");
                        a_order_temp.setMinorStatus("");
                        a_order_temp.setStatusTime("");
                        a_order_temp.setLocation("");
                        // Resets the saved photo-taking preferences for whatever order they held,
                        // not only this one.
                        clearTakingPhotoState();
                        a_order_temp.setCustomerSignature("");
                        a_order_temp.setComment(a_Comment);
                        a_order_temp.setHeaderText("");
                        a_order_temp.setCurrentStatus("");
                        a_order_temp.setStatusOne("");
                        a_order_temp.setStatusTwo("");
                        a_order_temp.setStatusThree("");
                        a_order_temp.setAutoStuckFlag("");
                        a_order_temp.setOrderData("");
                        a_order_temp.setFileUrl("");
                        a_order_temp.setDeliveryTime("");
                        a_order_temp.setCommitValue("");

                        // For example, latitude 12.5 and longitude 77.1 give "12.5,77.1". It is
                        // stored as the status code for "6" and "11", as the delivery status for
                        // "9", and not at all for "10".
                        String statusCode = AppCommon.getInstance().getLatitude() + "," + AppCommon.getInstance().getLongitude();

                        FileLogger.logToFileOnly(TAG, "ConfirmDelivery - a_OrderStatusToUpdate : " + a_Status);

                        // Event code broadcast to listeners; 0 means the status was not handled
                        int returnValue = 34;
                        // The status is compared as text, so "6" matches but " 6" or "06" falls
                        // through to the final else branch.
                        if (a_Status.equalsIgnoreCase(String.valueOf(6))) {
                            a_order_temp.setStatusCode(statusCode);
                            a_order_temp.setStartTimestamp(a_TimeStamp);
                            a_order_temp.setSignature("");
                            a_order_temp.setReturnNote("");
                            a_order_temp.markSynced("SYNCED", 3);
                            a_order_temp.markSynced("SYNCED", 7);
                            a_order_temp.markSynced("SYNCED", 5);
                            a_order_temp.markSynced("SYNCED", 6);
                        } else if (a_Status.equalsIgnoreCase(String.valueOf(11))) {
                            a_order_temp.setStatusCode(statusCode);
                            a_order_temp.setDeliveredTimestamp(a_TimeStamp);
                            a_order_temp.setSignature(a_order_temp.getDefaultSignature());
                            a_order_temp.setReturnNote(a_order_temp.getDefaultSignature());
                            a_order_temp.markSynced("SYNCED", 7);
                            a_order_temp.markSynced("SYNCED", 3);
                        } else if (a_Status.equalsIgnoreCase(String.valueOf(9))) {
                            // Example: status "9" broadcasts event 35, stores the location string
                            // as delivery status and the timestamp as the cancelled time.
                            returnValue = 35;
                            a_order_temp.setDeliveryStatus(statusCode);
                            a_order_temp.setCancelledTimestamp(a_TimeStamp);
                            a_order_temp.markSynced("SYNCED", 5);
                        } else if (a_Status.equalsIgnoreCase(String.valueOf(10))) {
                            returnValue = 36;
                            a_order_temp.setFailedTimestamp(a_TimeStamp);
                            a_order_temp.markSynced("SYNCED", 6);

                        } else {
                            // On an unknown status the order keeps the new status written above
                            // and is still saved, and listeners get event 0.
                            FileLogger.logToFileOnly(TAG, "INVALID ORDER STATUS : " + a_Status);
                            returnValue = 0;
                        }

                        // The save happens before the broadcast, so a receiver that reads the
                        // database on the event sees the updated row.
                        AppCommon.getInstance().getOrderDbHandler().updateOrder(a_order_temp);
                        OrderManager.getInstance().getActiveOrders(true);

                        Intent intent = new Intent(action);
                        intent.putExtra("event", returnValue);
                        // notifier is set in onCreate; if that failed it is null, and the
                        // catch below logs it and tells the rider, but no broadcast goes out.
                        notifier.sendBroadcast(intent);
                        break;
                    }
                }

            }

        } catch (Exception e) {
            // Any failure is logged with the order id and target status and reported to the rider
            // by toast. This includes a missing notifier or a null status in the list.
            e.printStackTrace();
            FileLogger.logToFileOnly(TAG, "MoveOrderOnNottification : " + a_orderId + " could not be updated to state = " + a_Status + " : " + e);
            showToast("Cannot process order " + a_orderId + ".");
        }
    }



    /**
     * Overwrites six photo-taking preferences with "NONE"; a failure is only printed, so the order
     * update that calls it carries on.
     */
    public void clearTakingPhotoState() {
        try {
            AppCommon.getInstance().saveStringPref(getApplicationContext(), "TakingPhoto_OrderId", "NONE");
            AppCommon.getInstance().saveStringPref(getApplicationContext(), "TakingPhoto_OrderType", "NONE");
            AppCommon.getInstance().saveStringPref(getApplicationContext(), "TakingPhoto_DeliverOrReturn", "NONE");
            AppCommon.getInstance().saveStringPref(getApplicationContext(), "TakingPhoto_AWB", "NONE");
            AppCommon.getInstance().saveStringPref(getApplicationContext(), "TakingPhoto_RejectionId", "NONE");
            AppCommon.getInstance().saveStringPref(getApplicationContext(), "TakingPhoto_AtState", "NONE");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showToast(final String message) {

        try {
            // Toasts must be shown on the main thread, and this runs on the onHandleWork worker
            // thread, so the toast is posted through a Handler on the main looper. The
            // empty-string prefix turns a null message into "null" rather than throwing.
            new Handler(this.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    try {
                        Toast.makeText(getApplicationContext(), "" + message, Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Subscribe
    public void onEvent(Integer event) {

    }

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            FileLogger.logToFileOnly(TAG, "Job Execution Started");
            // Registration runs before the notifier is set, so if it throws, notifier stays null
            // and every later broadcast attempt fails inside moveOrderOnNotification.
            eventBus.register(this);
            notifier = LocalBroadcastHelper.getInstance(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            FileLogger.logToFileOnly(TAG, "Job Execution Finished");
            // Pairs with the registration in onCreate, so the bus drops its reference to the
            // service when the service is destroyed.
            eventBus.unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onHandleWork(Intent intent) {
        try {
            FileLogger.logToFileOnly(TAG, "onHandleWork called");
            // All four values come from string extras; the comment is not checked and may reach
            // setComment as null.
            String a_orderId = intent.getStringExtra("orderId");
            String a_Status = intent.getStringExtra("orderStatus");
            String a_TimeStamp = intent.getStringExtra("orderTimeStamp");
            String a_Comment = intent.getStringExtra("orderComment");

            FileLogger.logToFileOnly(TAG, "OrderProcessJobIntentService " + a_orderId + " a_Status " + a_Status + " a_TimeStamp " + a_TimeStamp + " a_Comment " + a_Comment);

            // The checks run in the order order id, status, timestamp, and only the first empty
            // value is reported. In that case nothing is saved and no broadcast is sent.
            if (a_orderId == null || a_orderId.isEmpty()) {
                showToast("Cannot process as order id is empty.");
            } else {
                if (a_Status == null || a_Status.isEmpty()) {
                    showToast("Cannot process as status is empty.");
                } else {
                    if (a_TimeStamp == null || a_TimeStamp.isEmpty()) {
                        showToast("Cannot process as timestamp is empty.");
                    } else {
                        // The timestamp is passed before the status here, unlike the order in
                        // which the extras are read.
                        moveOrderOnNotification(a_orderId, a_TimeStamp, a_Status, a_Comment);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
