/*
 * Each public method fixes an action name and the order of its fields, then hands them to
 * sendUpdate. sendUpdate builds one pipe-joined text, reads the gateway number from the default
 * preferences and checks the SEND_SMS permission before passing the text to the phone's SMS
 * service. All callers share one instance, bound to the application context and reached through
 * getInstance. The boolean result reports only whether the text was handed off.
 */
package sms;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.telephony.SmsManager;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;

import app.log.FileLogger;
import preference.PreferenceHelper;

/**
 * The offline path of the order and checkout updates: when a call to the server cannot be made, the
 * same update goes out as a text message to the company's SMS gateway.
 *
 * <p>A message is the update's name followed by its fields, separated by "|" (an empty field for a
 * null value), for example {@code REJECT|<order id>|<user>|<device key>|<reason>}. The gateway number
 * is the one the server configured in the preferences under {@link #GATEWAY_NUMBER_KEY}; without it,
 * or without the SEND_SMS permission, nothing is sent and the update waits for the next sync.
 */
public final class SmsSender {

    /**
     * The gateway number is read from this preference key, so whatever stores the number must
     * write it under the same key in the default preferences.
     */
    public static final String GATEWAY_NUMBER_KEY = "smsGatewayNumber";
    private static final String TAG = "SmsSender";
    /**
     * Inside field values this character is replaced by a space, so a value can never add an extra
     * segment to the message.
     */
    private static final String SEPARATOR = "|";

    /**
     * The instance is created on the first getInstance call and kept for the process; a context
     * passed in later calls is ignored.
     */
    private static SmsSender instance;
    private final Context context;

    private SmsSender(Context context) {
        // Keeping the application context instead of the caller's means an activity passed in is
        // not held after it ends.
        this.context = context.getApplicationContext();
    }

    /**
     * The method is synchronized so that two threads calling at once cannot both see null and
     * create two instances.
     */
    public static synchronized SmsSender getInstance(Context context) {
        if (instance == null) {
            instance = new SmsSender(context);
        }
        return instance;
    }

    /** Checkout: user, last sync time, app version, IMEI, status codes A and B, duty hours, source. */
    public boolean send(String userName, String lastSyncTime, String appVersion, String imei,
                        String statusCodeA, String statusCodeB, String dutyHour, String checkoutSource) {
        // Fields go out in parameter order, so the text reads CHECKOUT|user|sync
        // time|version|IMEI|A|B|hours|source; reordering the parameters changes the message.
        return sendUpdate("CHECKOUT", userName, lastSyncTime, appVersion, imei, statusCodeA, statusCodeB,
                dutyHour, checkoutSource);
    }

    public boolean sendAccept(String orderId, String userName, String deviceKey, String referenceNumber) {
        return sendUpdate("ACCEPT", orderId, userName, deviceKey, referenceNumber);
    }

    public boolean sendReverseAccept(String orderId, String userName, String deviceKey, String referenceNumber) {
        // ACCEPT and REVERSE_ACCEPT carry the same four fields and differ only in the action name.
        return sendUpdate("REVERSE_ACCEPT", orderId, userName, deviceKey, referenceNumber);
    }

    public boolean sendOrderStatus(String orderId, String userName, String driverText, String orderState,
                                   String newOrderState, String lastOrderState, String flag,
                                   String autoAssignReferenceId, String orderPrice, String currency) {
        // The ten fields plus the action make eleven segments, as long as no field value holds a
        // pipe.
        return sendUpdate("STATUS", orderId, userName, driverText, orderState, newOrderState, lastOrderState,
                flag, autoAssignReferenceId, orderPrice, currency);
    }

    public boolean sendReachSms(String orderId, String userName, String orderText, String acceptTime,
                                String reachTime, String phone, String price, String contactNumber,
                                String clientCode, String flag) {
        return sendUpdate("REACH", orderId, userName, orderText, acceptTime, reachTime, phone, price,
                contactNumber, clientCode, flag);
    }

    public boolean sendRejectSms(String orderId, String userName, String deviceKey, String reason) {
        return sendUpdate("REJECT", orderId, userName, deviceKey, reason);
    }

    /** The reject of an order the rider had already accepted. */
    public boolean sendRejectSmsAlt(String orderId, String userName, String deviceKey, String reason) {
        // The fields are the same as in sendRejectSms; only the action name REJECT_ACCEPTED tells
        // the two apart.
        return sendUpdate("REJECT_ACCEPTED", orderId, userName, deviceKey, reason);
    }

    public boolean sendReversalSms(String orderId, String userId, String deviceKey, String sequence) {
        return sendUpdate("REVERSAL", orderId, userId, deviceKey, sequence);
    }

    public boolean sendOrderSms(String orderId, String userId, String deviceKey, String sequence) {
        // REVERSAL and ORDER carry the same four fields, ending with the sequence value.
        return sendUpdate("ORDER", orderId, userId, deviceKey, sequence);
    }

    public boolean sendDeliverSms(String orderRefId, String sessionId, String deliveryCode, String signatureUrl,
                                  String cashAmount, String cardAmount, String signatureFlag,
                                  String referenceNumber, String additionalReference, String rejectionRemark,
                                  String routeId, String deliveryOtp, String customerName,
                                  String customerAddress, String paymentMode, String remarks) {
        // Sixteen fields with names and addresses can exceed one SMS; sendUpdate splits such a
        // text into parts.
        return sendUpdate("DELIVER", orderRefId, sessionId, deliveryCode, signatureUrl, cashAmount, cardAmount,
                signatureFlag, referenceNumber, additionalReference, rejectionRemark, routeId, deliveryOtp,
                customerName, customerAddress, paymentMode, remarks);
    }

    public boolean sendPartialDeliverSms(String orderRefId, String sessionId, String deliveryCode,
                                         String signatureUrl, String cashAmount, String cardAmount,
                                         String signatureFlag, String referenceNumber,
                                         String additionalReference, String rejectionRemark, String routeId,
                                         String deliveryOtp, String customerName, String customerAddress,
                                         String paymentMode, String remarks) {
        // The sixteen fields are the same as in sendDeliverSms and in the same order; only the
        // action differs.
        return sendUpdate("PARTIAL_DELIVER", orderRefId, sessionId, deliveryCode, signatureUrl, cashAmount,
                cardAmount, signatureFlag, referenceNumber, additionalReference, rejectionRemark, routeId,
                deliveryOtp, customerName, customerAddress, paymentMode, remarks);
    }

    public boolean sendReturnSms(String orderRefId, String referenceNumber, String sessionId, String signatureUrl,
                                 String returnRemark, String returnDestination, String rejectionRemark,
                                 String deliveryLongitude, String deliveryStatus) {
        return sendUpdate("RETURN", orderRefId, referenceNumber, sessionId, signatureUrl, returnRemark,
                returnDestination, rejectionRemark, deliveryLongitude, deliveryStatus);
    }

    public boolean sendReturnToDcSms(String orderRefId, String sessionId, String signatureUrl, String returnRemark,
                                     String partialRemark, String rejectionRemark, String returnDestination,
                                     String deliveryLongitude, String deliveryStatus) {
        // Unlike RETURN, this has no reference number but adds a partial remark, and puts the
        // return destination after the rejection remark instead of before it.
        return sendUpdate("RETURN_TO_DC", orderRefId, sessionId, signatureUrl, returnRemark, partialRemark,
                rejectionRemark, returnDestination, deliveryLongitude, deliveryStatus);
    }

    /** Builds the message and sends it; true when it was handed to the phone's SMS service. */
    private boolean sendUpdate(String action, String... fields) {
        // The text is built before any check, so it is assembled even when nothing is sent.
        StringBuilder text = new StringBuilder(action);
        for (String field : fields) {
            // A null field becomes an empty segment, so later fields keep their positions:
            // sendRejectSms("7", null, "k", "a|b") gives REJECT|7||k|a b.
            text.append(SEPARATOR).append(field == null ? "" : field.replace(SEPARATOR, " "));
        }
        SharedPreferences prefs = PreferenceHelper.getPreferences(context);
        // With an empty default, a missing key and a stored blank value are treated the same by
        // the check below.
        String number = prefs.getString(GATEWAY_NUMBER_KEY, "");
        // A number made only of whitespace counts as missing, and a present number is trimmed
        // again before sending.
        if (number == null || number.trim().isEmpty()) {
            FileLogger.logToFileOnly(TAG, action + ": no SMS gateway number configured, not sent");
            return false;
        }
        // The permission is checked on every send because it can be revoked at any time after it
        // was granted.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.SEND_SMS)
                != PackageManager.PERMISSION_GRANTED) {
            FileLogger.logToFileOnly(TAG, action + ": SEND_SMS not granted, not sent");
            return false;
        }
        try {
            SmsManager smsManager = SmsManager.getDefault();
            // divideMessage splits a text too long for one SMS; a short text yields a single part,
            // which the multipart send accepts just the same.
            ArrayList<String> parts = smsManager.divideMessage(text.toString());
            // The sent and delivery intents are null, so no report comes back; a true result only
            // means the service took the request.
            smsManager.sendMultipartTextMessage(number.trim(), null, parts, null, null);
            FileLogger.logToFileOnly(TAG, action + ": sent in " + parts.size() + " part(s)");
            return true;
        } catch (Exception e) {
            FileLogger.logToFileOnly(TAG, action + ": sending failed: " + e);
            return false;
        }
    }
}
