/*
 * Polls the pending orders on a Timer about once a minute while onHandleIntent blocks, and reports
 * a reach for the first qualifying order once the rider is within its reach distance of the pickup
 * point. checkOrders picks that order, checks the distance and the times, and calls sendReach.
 * sendReach posts a signed request and then either stores the order as SYNCED and broadcasts to
 * the UI, handles a 302 or 310 error, or stores it as NOT_SYNCED and may send an SMS. The static
 * processing flag stops overlapping checks. stopTimer nulls the timer and wakes onHandleIntent so
 * the service can finish. On Android O and above, onCreate holds a partial wake lock and runs in
 * the foreground, and onDestroy undoes both.
 */
package com.pridatro.drarotro.Orders;

import app.common.AppCommon;
import app.common.DebugLog;
import app.common.HmacSigner;
import app.log.FileLogger;
import app.network.CertPinnedClient;
import app.device.UserSession;
import app.request.JsonRequestDataCreator;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.Build;
import android.os.PowerManager;

import androidx.core.app.NotificationCompat;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pridatro.drarotro.PojoClasses.OrderStatusResponse;
import com.pridatro.drarotro.R;

import address.AddressResolver;

import sms.SmsSender;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import androidx.preference.PreferenceManager;

import order.Order;
import order.OrderManager;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Intent service that periodically checks the pending orders and reports a reach
 * once the rider is within the reach distance of the pickup point.
 */
public class ReachNotifierIntentService extends IntentService {
    /**
     * Static, so it is shared by every instance of the service. checkOrders sets it on entry and
     * clears it on each exit path, and the timer task clears it when checkOrders throws.
     */
    public static boolean processing;
    public NotificationManager notificationManager;
    /**
     * 1000 * 60 = 60000 ms, so one poll a minute. selectedIndex is the position in the pending
     * order list that checkOrders chose and passes to sendReach.
     */
    int pollIntervalMs = 1000 * 60, selectedIndex;
    /**
     * orderSelected is true when the current poll found a qualifying order. reachInProgress is set
     * just before a reach attempt, and is cleared by sendReach and again after the attempt.
     */
    boolean orderSelected = false, reachInProgress = false;
    SharedPreferences prefs;
    private PowerManager.WakeLock wakeLock;
    LocalBroadcastManager expressBroadcaster;
    LocalBroadcastManager invalidUserBroadcaster;
    /**
     * Intent action broadcast locally after the server accepts a reach.
     */
    String expressBroadcastAction = "grab.com.thegrabapp.BroadcastExpressReachCall";
    /**
     * Intent action broadcast locally when the server answers with error 302.
     */
    String invalidUserBroadcastAction = "grab.com.thegrabapp.BroadcastReachInvalidUserCall";
    /**
     * A null timer is the signal that ends the wait loop in onHandleIntent, so only stopTimer
     * should set it to null outside of resetTimer.
     */
    Timer timer = new Timer();

    public static boolean isProcessing() {
        return processing;
    }

    /**
     * The name given to super names the worker thread that runs onHandleIntent.
     */
    public ReachNotifierIntentService() {
        super("ReachNotifierIntentService");
        // With redelivery on, the system resends the last intent if the process is killed before
        // onHandleIntent returns. onHandleIntent here returns only once the timer is stopped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            setIntentRedelivery(true);
        }
    }

    EventBus eventBus = EventBus.getDefault();
    /**
     * Holds the address of the last order whose reach request failed. It is resolved through
     * AddressResolver when not empty and then passed to the reach SMS.
     */
    String orderText = "";

    /**
     * Returns true only when the order has an accept time, has no reach time unless its reach is
     * still NOT_SYNCED, has no pickup, delivered, undelivered, return or cancelled time, and has no
     * force pick code. Any null or empty value counts as unset.
     */
    public boolean hasRequiredFields(Order currentObj) {
        // Each flag is true when its field allows a reach, and the result is the AND of all eight.
        // The variable names do not describe the fields they check.
        boolean expectedPickup = false, orderId = false, phone = false, blodd = false, jlk = false, eee = false, ff = false, forPickCode = false;
        // accepted, but none of the later status values set yet
        expectedPickup = (currentObj.getAcceptTime() != null && !currentObj.getAcceptTime().isEmpty());
        // A reach time that is already set still qualifies while the sync status in slot 1 is
        // NOT_SYNCED. This is the slot that sendReach writes with setSyncStatus(..., 1), so a
        // reach that failed and was stored as NOT_SYNCED is picked again. Once it is stored as
        // SYNCED, the order no longer qualifies.
        orderId = (currentObj.getReachTime() == null || currentObj.getReachTime().isEmpty() || "NOT_SYNCED".equals(currentObj.getSyncStatus(1)));
        phone = (currentObj.getPickupTime() == null || currentObj.getPickupTime().isEmpty());
        blodd = (currentObj.getDeliveredTime() == null || currentObj.getDeliveredTime().isEmpty());
        jlk = (currentObj.getUndeliveredTime() == null || currentObj.getUndeliveredTime().isEmpty());
        eee = (currentObj.getReturnTime() == null || currentObj.getReturnTime().isEmpty());
        ff = (currentObj.getCancelledTime() == null || currentObj.getCancelledTime().isEmpty());
        forPickCode = (currentObj.getForcePickCode() == null || currentObj.getForcePickCode().isEmpty());

        if (expectedPickup && orderId && phone && blodd && jlk && eee && ff && forPickCode) return true;

        return false;
    }

    /**
     * Runs on the timer thread and blocks on the network call. The order is read by index from the
     * live pending list, so currentObj is the list element itself and changes to it apply to the
     * list in memory.
     */
    public void sendReach(int index) {
        // send order reach
        Order currentObj = OrderManager.getInstance().getPendingOrders().get(index);

        // The reach time is only filled when empty, so a retry after a failure sends the time of
        // the first attempt, not the time of the retry.
        if (currentObj.getReachTime() == null || currentObj.getReachTime().isEmpty()) {
            currentObj.setReachTime("" + AppCommon.getInstance().getLastSyncTime());
        }
        // call reach webservice to update order status on server

        String iemi_id = AppCommon.getInstance().readStringOrImei(getApplicationContext(), "DeviceIMEI", "NONE");
        String sessionId = AppCommon.getInstance().loadSessionId(getApplicationContext());
        // The status sent is 4, the same value that a success writes into the order.
        String data = JsonRequestDataCreator.getInstance().buildOrderReachRequest(UserSession.getInstance().getUserName(getApplicationContext()), currentObj.getOrderId(), String.valueOf(4), AppCommon.getInstance().getLatitude(), AppCommon.getInstance().getLongitude(), currentObj.getAcceptTime(), currentObj.getReachTime(), "" + AppCommon.getInstance().getLastSyncTime(), AppCommon.getInstance().getAppVersion(getApplicationContext()), "0", iemi_id, sessionId, currentObj.getBatchId(), "0");

        // By this point the reach time may already be set in memory, but nothing is saved to the
        // database.
        if (data == null) {
            DebugLog.log("reachNotifier", "Cannot create Reach data.", 2);
            return;
        }
        final String genericRoad = getResources().getString(R.string.generic_road);
        final String specificRoad = getResources().getString(R.string.specific_road);

        // The request body is signed with HMAC-SHA256 keyed by the specific_road resource string.
        // The hex digest is sent with the generic_road value in the request headers.
        String signature = HmacSigner.getInstance().hmacSha256Hex(specificRoad, data);
        // These header values are passed to postOrderReach together with the road value and the
        // signature.
        String content_type = AppCommon.getInstance().getContentType();
        String accept = AppCommon.getInstance().getAcceptHeader();
        String webViewUserAgent = AppCommon.getInstance().getWebviewUserAgent(this);
        Call<String> call = CertPinnedClient.getTimeoutInstance().getApi().postOrderReach(genericRoad, signature, content_type, accept, webViewUserAgent, data);
        try {
            // execute is synchronous. Network errors throw and land in the catch at the end of
            // this method.
            Response<String> response = call.execute();
            FileLogger.logToFileOnly("reachNotifier", "ORDER REACH RESPONSE DATA-> " + response.body());
            // Gson returns null for a null body, so a missing body makes the next line throw. That
            // case, like an unparsable body, takes the same failure path as a network error.
            OrderStatusResponse responseObj = new Gson().fromJson(response.body(), new TypeToken<OrderStatusResponse>() {
            }.getType());
            if (responseObj.getResponse().equals("success")) {
                // The status only moves to 4 if the order has not been picked meanwhile. The reach
                // time and the sync fields below are updated in both cases.
                String pickupTime = OrderManager.getInstance().getPendingOrders().get(index).getPickupTime();
                if (pickupTime != null && !pickupTime.isEmpty()) {
                    FileLogger.logToFileOnly("reachNotifier", "Since the order is already picked yet so donot update the status to reach = " + OrderManager.getInstance().getPendingOrders().get(index).getOrderId());
                } else {
                    FileLogger.logToFileOnly("reachNotifier", "Since the order is not picked yet so updating the status to reach = " + OrderManager.getInstance().getPendingOrders().get(index).getOrderId());
                    OrderManager.getInstance().getPendingOrders().get(index).setStatus(String.valueOf(4));
                }
                OrderManager.getInstance().getPendingOrders().get(index).setReachTime(currentObj.getReachTime());
                // Storing SYNCED in slot 1 makes hasRequiredFields reject this order from now on,
                // since its reach time is set and no longer NOT_SYNCED.
                OrderManager.getInstance().getPendingOrders().get(index).setSyncStatus("SYNCED", 1);
                OrderManager.getInstance().getPendingOrders().get(index).setFailureReason("");
                OrderManager.getInstance().getPendingOrders().get(index).setRetryCount("0");
                Order orderObj = OrderManager.getInstance().getPendingOrders().get(index);
                // Persists the updated order so that the reach survives a reload of the pending
                // list.
                AppCommon.getInstance().getDatabaseHelper().updateOrder(orderObj);
                ArrayList<Order> mPendingOrders = OrderManager.getInstance().getPendingOrders();

                reachInProgress = false;
                try {
                    // A failure in the popup is caught here so that the UI broadcast below is
                    // still sent.
                    AppCommon.getInstance().triggerTenMinPopup(orderObj, 3, getApplicationContext());
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                // notify UI for reach
                Intent expressIntent = new Intent(expressBroadcastAction);

                expressBroadcaster.sendBroadcast(expressIntent);
                AppCommon.getInstance().setLastOrderActionTime(AppCommon.getInstance().getLastSyncTime(), 9);
            } else {
                // For error codes other than 302 and 310, this line is the only effect. Nothing is
                // written to the database.
                reachInProgress = false;

                try {
                    // A null error code throws here. The outer catch swallows it, so nothing else
                    // happens.
                    if (responseObj.getError().equals("302")) {

                        if (getApplicationContext() != null) {
                            Order orderObj = OrderManager.getInstance().getPendingOrders().get(index);
                            // Resets the order's status in the database and then reloads the
                            // pending list. selectedIndex may then point at another order, but
                            // checkOrders picks a fresh index on every poll.
                            AppCommon.getInstance().getDatabaseHelper().initOrderStatus(orderObj, "" + AppCommon.getInstance().getLastSyncTime());
                            OrderManager.getInstance().refreshOrders(true);
                            ArrayList<Order> mPendingOrders = OrderManager.getInstance().getPendingOrders();
                            Intent expressIntent = new Intent(invalidUserBroadcastAction);
                            invalidUserBroadcaster.sendBroadcast(expressIntent);
                        } else {
                            DebugLog.log("reachNotifier", "Order reach response failure : " + responseObj.getError() + "->" + responseObj.getErrorDesc(), 2);
                        }
                    } else if (responseObj.getError().equalsIgnoreCase(AppCommon.statusCode310)) {
                        try {
                            if (getApplicationContext() != null) {
                                try {
                                    // Errors from the force checkout are caught and logged, so
                                    // they never reach the SMS path below.
                                    AppCommon.getInstance().forceCheckoutProcessOrder(responseObj.getError(), getApplicationContext(), responseObj.getErrorDesc(), 4);
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }

                            } else {
                                DebugLog.log("reachNotifier", "1 Order reach response failure : " + responseObj.getError() + "->" + responseObj.getErrorDesc(), 2);
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        } catch (Exception err) {
            // Any exception that escapes the try above comes here. That includes exceptions from
            // the network call, from parsing, and from handling a success after it was saved.
            err.printStackTrace();
            DebugLog.log("reachNotifier", "ReachNotifier - OrderReachServerCall onFailure -> " + err.toString(), 2);
            FileLogger.logMessage("ReachNotifier - ORDER REACH FAILURE -> " + err.toString());
            // prepare data that is needed for SMS
            String expectedPickupTime = "";
            String orderId = "";
            String phone = "";
            String price = "";
            // phone is set from the pickup time and price from the delivered time, each falling
            // back to "0" when null or empty. orderId is then reassigned to the real order id.
            expectedPickupTime = currentObj.getPickupTime();
            orderId = currentObj.getDeliveredTime();
            phone = (expectedPickupTime != null && !expectedPickupTime.isEmpty()) ? expectedPickupTime : "0";
            price = (orderId != null && !orderId.isEmpty()) ? orderId : "0";
            orderId = currentObj.getOrderId();
            // The result decides whether the SMS is sent. When it is false, the code logs that the
            // SMS was already sent.
            boolean smsRequired = AppCommon.getInstance().addToReachedOrderList(orderId);
            orderText = currentObj.getAddressText();
            try {
                if (orderText != null && !orderText.isEmpty()) {
                    // If resolving fails, orderText keeps the raw address text.
                    orderText = AddressResolver.resolve(getApplicationContext(), orderText);
                    FileLogger.logToFileOnly("reachNotifier", "ReachNotification Service " + orderText);
                }
            } catch (Exception err2) {
                err2.printStackTrace();
            }
            if (smsRequired)
                SmsSender.getInstance(this.getApplicationContext()).sendReachSms(currentObj.getOrderId(), UserSession.getInstance().getUserName(getApplicationContext()), orderText, currentObj.getAcceptTime(), currentObj.getReachTime(), phone, price, currentObj.getContactNumber(), currentObj.getClientCode(), "0");
            else {
                DebugLog.log("reachNotifier", "dont send sms, as sms is already sent", 2);
            }
            // The order is stored as status 4 and NOT_SYNCED. hasRequiredFields therefore still
            // accepts it, and the next poll within range sends the reach again with the same reach
            // time.
            currentObj.setStatus(String.valueOf(4));
            currentObj.setSyncStatus("NOT_SYNCED", 1);
            currentObj.setFailureReason("");
            currentObj.setRetryCount("0");
            AppCommon.getInstance().getDatabaseHelper().updateOrder(currentObj);
            ArrayList<Order> mPendingOrders = OrderManager.getInstance().getPendingOrders();

            reachInProgress = false;
            try {
                // Same popup as on success but with argument 4. Its errors are ignored.
                AppCommon.getInstance().triggerTenMinPopup(currentObj, 4, getApplicationContext());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * A cancelled Timer cannot schedule new tasks, so a fresh Timer is created. If timer is
     * already null, a fresh Timer is created as well.
     */
    public void resetTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        timer = new Timer();
    }

    /**
     * Replaces any earlier timer. The first check runs at once, and each later one runs
     * pollIntervalMs after the previous run ends (fixed delay), all on the single Timer thread.
     */
    public void startTimer() {
        resetTimer();

        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                try {
                    checkOrders();
                } catch (Exception err) {
                    err.printStackTrace();
                    processing = false;
                }

            }
        }, 0, pollIntervalMs);
    }

    /**
     * Makes one pass over the pending orders. It picks at most one order per poll, namely the
     * first that passes the filters and hasRequiredFields, and decides from its distance whether
     * to report a reach. With no qualifying order, or an empty list, it stops the timer and the
     * service.
     */
    public void checkOrders() {
        // Skips this poll while another check is still marked as running.
        if (isProcessing()) {
            return;
        }
        processing = true;
        ArrayList<Order> orders = OrderManager.getInstance().getPendingOrders();

        if (orders != null && orders.size() > 0) {
            for (int i = 0; i < orders.size(); i++) {
                // The flag is reset on every iteration. Only the break below leaves it true when
                // the loop ends.
                orderSelected = false;
                // check if not completed.
                String orderCompleteDateTime = orders.get(i).getOrderCompleteDateTime();
                // Orders that have a completion time are neither filtered nor selected. The loop
                // just moves on.
                if (orderCompleteDateTime == null || orderCompleteDateTime.isEmpty()) {
                    // check if express order
                    String orderType = orders.get(i).getOrderType();
                    // Order types "3" and "2" are never reached automatically.
                    if (orderType != null && !orderType.isEmpty() && orderType.equals("3")) {
                        DebugLog.log("reachNotifier", "Order is REVERSE : " + orders.get(i).getOrderId() + " so dont REACH for REVERSE.", 2);
                        continue;
                    }
                    if (orderType != null && !orderType.isEmpty() && orderType.equals("2")) {
                        DebugLog.log("reachNotifier", "Order is NON-EXPRESS : " + orders.get(i).getOrderId() + " so dont REACH for NON-EXPRESS.", 2);
                        continue;
                    }

                    // manual reach order
                    Order order = orders.get(i);
                    String eateRiderManualSelectedDropOption = order.getManualSelectedDropOption();

                    // A manual drop option of "1" excludes the order from the automatic reach
                    // check.
                    if (eateRiderManualSelectedDropOption != null && !eateRiderManualSelectedDropOption.isEmpty() && eateRiderManualSelectedDropOption.equals("1")) {
                        FileLogger.logToFileOnly("reachNotifier", "Manual Reach Order id " + order.getOrderId() + " , tastybite like order - Manual Reach Funda, skip Reach check");
                        continue;
                    }

                    try {
                        // A null value throws here. The exception is logged and the order still
                        // goes on to the hasRequiredFields check.
                        if (order.getForcePickAllowed().equals("1")) {
                            FileLogger.logToFileOnly("reachNotifier", "ReachNotifier => aForcePickAllowed is 1, so skip Reach check, orderId : " + order.getOrderId());
                            continue;
                        }
                    } catch (Exception exception) {
                        exception.printStackTrace();
                        FileLogger.logToFileOnly("reachNotifier", "ReachNotifier => getForcePickAllowed check exception " + exception.toString());
                    }


                    // only accepted orders that are not yet reached qualify
                    boolean isValid = hasRequiredFields(orders.get(i));
                    if (isValid) {
                        // Only the first qualifying order is handled. Later orders wait for a
                        // later poll after this one stops qualifying.
                        selectedIndex = i;
                        orderSelected = true;
                        break;
                    }


                }
            }

            // When no order qualifies, the else branch stops the service even if pending orders
            // remain. For example, a list whose orders are all of type "2" stops the service on
            // the first poll.
            if (orderSelected) {
                try {
                    String latString = OrderManager.getInstance().getPendingOrders().get(selectedIndex).getPickupLatitude();
                    if (latString != null && !latString.isEmpty()) {
                        try {
                            // The pickup coordinate text goes through AddressResolver, and the
                            // result must parse as a double. If resolving fails, the raw text is
                            // kept.
                            latString = AddressResolver.resolve(getApplicationContext(), latString);
                        } catch (Exception err) {
                            err.printStackTrace();
                        }
                    }
                    String longString = OrderManager.getInstance().getPendingOrders().get(selectedIndex).getPickupLongitude();
                    if (longString != null && !longString.isEmpty()) {
                        try {
                            longString = AddressResolver.resolve(getApplicationContext(), longString);
                        } catch (Exception err) {
                            err.printStackTrace();
                        }
                    }

                    // get distance to pickup and proceed...
                    float[] result = new float[1];
                    // Both coordinates must be non-empty. Otherwise the else branch logs, clears
                    // processing and returns.
                    if (latString != null && longString != null && !latString.isEmpty() && !longString.isEmpty()) {
                        // A value that does not parse throws NumberFormatException. That is caught
                        // below, and processing is cleared after the if.
                        double lat = Double.parseDouble(latString);
                        double lon = Double.parseDouble(longString);
                        // Without a known rider position there is no distance, so the poll ends
                        // without a reach.
                        if (AppCommon.getInstance().getLatitude() == null || AppCommon.getInstance().getLongitude() == null) {
                            DebugLog.log("reachNotifier", "rider lat long is null, hence return..", 2);
                            processing = false;
                            return;
                        }
                        // distanceBetween writes the distance in meters into result[0].
                        Location.distanceBetween(Double.parseDouble(AppCommon.getInstance().getLatitude()), Double.parseDouble(AppCommon.getInstance().getLongitude()), lat, lon, result);
                        if (!reachInProgress) {


                            // get distance limit
                            double reachDistance = 0;
                            // The limit is taken from the order first, then from the preference
                            // with default "150.0", and finally from the constant 150.0. A null
                            // reach distance on the order makes parseDouble throw, so the
                            // preference is used.
                            try {
                                reachDistance = Double.parseDouble(OrderManager.getInstance().getPendingOrders().get(selectedIndex).getReachDistance());
                                DebugLog.log("reachNotifier", "reachDistance : " + reachDistance, 2);
                            } catch (Exception ex) {
                                try {
                                    if (prefs == null)
                                        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                                    reachDistance = Double.parseDouble(prefs.getString("OrderReachDistanceValueInMtrDefault", "150.0"));
                                    DebugLog.log("reachNotifier", "Exception reachDistance : " + reachDistance, 2);
                                } catch (Exception ex2) {
                                    reachDistance = 150.0;
                                    DebugLog.log("reachNotifier", "Exception default reachDistance : " + reachDistance + " exception = " + ex2.toString(), 2);
                                }
                            }

                            // For example, with a limit of 150 m, a distance of 120 m triggers a
                            // reach and 180 m does nothing on this poll.
                            if (result[0] <= reachDistance) {
                                // reach
                                if (!reachInProgress) {
                                    reachInProgress = true;
                                    String syncedStatus = OrderManager.getInstance().getPendingOrders().get(selectedIndex).getSyncStatus(1);
                                    // sendReach is only called when sync slot 1 reads NOT_SYNCED.
                                    // With any other value, nothing is sent on this poll.
                                    if (syncedStatus != null && syncedStatus.equals("NOT_SYNCED")) {
                                        long oIdInLong = 0;


                                        try {
                                            Order orderObj = OrderManager.getInstance().getPendingOrders().get(selectedIndex);
                                            try {
                                                // The accept time is parsed as a long. If parsing
                                                // fails, oIdInLong stays 0, which is logged as a
                                                // failed time check and no reach is sent.
                                                oIdInLong = Long.parseLong(orderObj.getAcceptTime());
                                            } catch (Exception ex) {
                                                ex.printStackTrace();
                                            }
                                            if (oIdInLong != 0) {

                                                // The reach is sent only when this check on the
                                                // accept time and the last sync time returns true.
                                                boolean canActAccept = AppCommon.getInstance().isEndAtOrAfterStartTime(oIdInLong, AppCommon.getInstance().getLastSyncTime());
                                                if (canActAccept == true) {
                                                    sendReach(selectedIndex);
                                                    orderSelected = false;
                                                } else {
                                                    FileLogger.logToFileOnly("reachNotifier", "Validate Time failed Cannot Reach accept " + oIdInLong + " Current TIme " + AppCommon.getInstance().getLastSyncTime());
                                                    orderSelected = false;
                                                }
                                            } else {

                                                FileLogger.logToFileOnly("reachNotifier", "Validate Time failed Cannot Reach accept " + oIdInLong + " Current TIme " + AppCommon.getInstance().getLastSyncTime());
                                                orderSelected = false;
                                            }
                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                            FileLogger.logToFileOnly("reachNotifier", "Validate Time failed Cannot Reach accept " + oIdInLong + " Current TIme " + AppCommon.getInstance().getLastSyncTime());
                                            orderSelected = false;
                                        }
                                    }
                                    // sendReach is synchronous, so the flag only covers the
                                    // attempt above. Clearing it here lets every poll start
                                    // without a reach in progress.
                                    reachInProgress = false;
                                }
                            }
                        }
                    } else {
                        DebugLog.log("ParseFailed", "reach notifier parsing failed : " + latString + "," + longString, 2);
                        processing = false;
                        return;
                    }
                } catch (NumberFormatException ex) {
                    // error parsing
                    ex.printStackTrace();
                }
            } else {
                // nothing left to reach
                stopTimer();
                stopSelf();
            }
        }
        // Cleared here on the normal path, including after a NumberFormatException was caught.
        processing = false;
        // Also covers a null or empty pending list, where the outer if was skipped and nothing
        // stopped the service.
        if (OrderManager.getInstance().getPendingOrders() == null || OrderManager.getInstance().getPendingOrders().size() == 0) {
            stopTimer();
            stopSelf();
        }
    }

    /**
     * Stopping the timer before stopSelf ends the polling. Otherwise the Timer thread keeps
     * running after the service is destroyed. It also lets onHandleIntent return.
     */
    public synchronized void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // Wakes onHandleIntent from its wait. The method is synchronized because notifyAll
        // requires holding the service's monitor.
        notifyAll();
    }


    @Override
    public void onCreate() {
        super.onCreate();

        try {

            // Both fields get the same LocalBroadcastManager instance for this context.
            expressBroadcaster = LocalBroadcastManager.getInstance(this);
            invalidUserBroadcaster = LocalBroadcastManager.getInstance(this);
            prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

            try {
                int SDK_INT = android.os.Build.VERSION.SDK_INT;
                if (SDK_INT >= Build.VERSION_CODES.O) {
                    PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
                    // The partial wake lock keeps the CPU running so the timer keeps polling with
                    // the screen off. It is acquired without a timeout and released in onDestroy.
                    wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "RiderApp:Wakelock");
                    wakeLock.acquire();

                    notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

                    String NOTIFICATION_CHANNEL_ID = "CHANNEL_ID_ORDR_REACH_INTENT_SERVICE";
                    String channelName = "Reaching";
                    NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID);
                    Notification notification = notificationBuilder.setContentTitle(channelName)
                            .setSmallIcon(AppCommon.getInstance().getLogoResource())
                            .build();

                    // The channel must exist before the notification is shown on Android O and
                    // above. Low importance keeps it silent.
                    NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_LOW);
                    if (notificationManager != null) {
                        notificationManager.createNotificationChannel(notificationChannel);
                    }

                    if (notificationManager != null) {
                        notificationManager.notify(1017, notification);
                    }
                    // Id 1017 is shared by notify, startForeground and the cancel in onDestroy.
                    // Below Android O, none of this setup runs.
                    startForeground(1017, notification);

                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } catch (Exception err) {
            err.printStackTrace();
        }

    }

    @Override
    public void onDestroy() {
        try {
            // Stops the timer first so that the waiting handler thread is released and no tick
            // runs during teardown.
            stopTimer();
            int SDK_INT = android.os.Build.VERSION.SDK_INT;
            if (SDK_INT >= Build.VERSION_CODES.O) {
                if (wakeLock != null)
                    wakeLock.release();
                if (SDK_INT >= Build.VERSION_CODES.O) {
                    try {
                        // Passing true also removes the foreground notification, and the cancel
                        // below clears the copy posted with notify.
                        stopForeground(true);
                        if (notificationManager != null) {
                            notificationManager.cancel(1017);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        FileLogger.logToFileOnly("timer", "ReachNotifierIntentService onDestroy error : " + ex.toString());
                    }
                }

            }
            super.onDestroy();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Sets the DebugLog level to 2 before polling starts. The service's own log calls use
        // level 2.
        DebugLog.setLevel(2);
        try {
            // The timer thread does the polling. This thread only waits for stopTimer to set timer
            // to null, and the while loop re-checks after each wake-up. IntentService handles
            // intents one at a time, so later intents queue until this returns.
            startTimer();
            // IntentService stops itself once this returns, so it waits while the timer polls.
            synchronized (this) {
                while (timer != null) wait();
            }
        } catch (Exception err) {
            err.printStackTrace();
        }

    }
}
