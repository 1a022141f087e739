/*
 * Runs the background order sync as a WorkManager CoroutineWorker in the foreground: doWork takes
 * a wake lock, then calls startOrderSyncing and syncOrderRatings. startOrderSyncing copies the
 * stored orders into the orders list. For each order it sends every recorded step (accept, reach,
 * pick, deliver or its variants, to-return, returned, reject) whose sync slot is still NOT_SYNCED,
 * and each step waits until the steps before it are synced. Each send method builds a JSON body
 * and hands it, together with the order's position in orders, to a server-call method. That method
 * signs the body, posts it synchronously, parses the reply and marks the step SYNCED in the
 * database and in orders. Tote orders of special clients are grouped and sent in one deliver-all
 * call, and then bill and signature images are uploaded and deleted on success. The per-step
 * result fields, currentOrder and the companion flags are shared state, so all calls run one after
 * another inside doWork.
 */
package com.pridatro.drarotro.Services.workmanager

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Build
import android.os.PowerManager
import androidx.core.app.NotificationCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.preference.PreferenceManager
import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import address.AddressResolver
import app.announce.CheckOutSingleton
import app.common.AppCommon
import app.common.DebugLog
import app.common.HmacSigner
import app.device.UserSession
import app.log.FileLogger
import app.network.CertPinnedClient
import app.order.CnListController
import app.rating.RatingResponse
import app.request.JsonRequestDataCreator
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.pridatro.drarotro.PojoClasses.AcceptResponse
import com.pridatro.drarotro.PojoClasses.DeliverResponse
import com.pridatro.drarotro.PojoClasses.OrderDetailItem
import com.pridatro.drarotro.PojoClasses.OrderRejectResponse
import com.pridatro.drarotro.PojoClasses.PickResponse
import com.pridatro.drarotro.PojoClasses.ReachResponse
import com.pridatro.drarotro.PojoClasses.ReturnedResponse
import com.pridatro.drarotro.PojoClasses.ToReturnResponse
import com.pridatro.drarotro.PojoClasses.UploadResponse
import com.pridatro.drarotro.R
import errors.AnnouncementHelper
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import order.Order
import order.OrderManager
import com.pridatro.drarotro.PojoClasses.OrderFailureResponse
import org.json.JSONArray
import retrofit2.Call
import java.io.File
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

class OrderSyncerWorkManager(context: Context, workerParams: WorkerParameters) :
    CoroutineWorker(context, workerParams) {

    private val announcementHelper = AnnouncementHelper()

    // Sync results per step: 0 = not run, 1 = success, 2 = failed (302), 3 = retry later, 4 = error
    private var acceptResult = 0
    /**
     * Each of these fields is written by its server-call method, or set to 4 for every step by
     * handleInvalidRequestData. startOrderSyncing resets the field to 0 before a step and ends the
     * step early on 1, 2 or 3. A reply that matches no known case is stored differently: the
     * accept and reach calls store 4, and every other server call stores 3.
     */
    private var reachResult = 0
    private var pickResult = 0
    private var deliverResult = 0
    private var rejectResult = 0
    private var toReturnResult = 0
    private var returnedResult = 0
    private var partialDeliverResult = 0

    /**
     * Set in doWork and used only at the end of startOrderSyncing to send the reload broadcast;
     * the ?. call skips the broadcast if getInstance threw.
     */
    private var localBroadcastManager: LocalBroadcastManager? = null
    private var sharedPreferences: SharedPreferences? = null
    /**
     * Order of the most recent server call. Each server-call method sets it and passes it to the
     * order database handler, and deliverAllTotes reads its toteStatus, so its value depends on
     * which call ran last.
     */
    private var currentOrder: Order? = null
    /**
     * Partial wake lock taken in doWork; the finally block of doWork releases it if it is still
     * held.
     */
    private var wakeLock: PowerManager.WakeLock? = null

    /**
     * Snapshot of OrderManager's list made by startOrderSyncing. The index passed through every
     * send and server-call method is a position in this list, and the isSerialSynced and
     * isSyncedIn… lookups scan it by serial number.
     */
    private val orders: ArrayList<Order> = ArrayList()
    /**
     * Tote groups collected for special-client orders during startOrderSyncing; the list is
     * cleared at the start of each run and sent after the per-order loop.
     */
    private val orderGroups = ArrayList<OrderGroup>()
    /**
     * Number of tries per image in the two upload loops. With 1, each image gets a single attempt
     * per run, and a file that fails stays on disk because only a successful upload deletes it.
     */
    private val maxUploadAttempts = 1

    /**
     * Return codes of saveSdaRating: 1 when no request body could be built, 2 when the server did
     * not confirm, 3 for an unknown host or socket timeout, 4 for an exception outside the network
     * try, 5 for any other failure of the call or parse, and 6 for success.
     */
    private val RESULT_INVALID = 1
    private val RESULT_PENDING = 2
    private val RESULT_TIMEOUT = 3
    private val RESULT_EXCEPTION = 4
    private val RESULT_FAILED = 5
    private val RESULT_SUCCESS = 6

    /**
     * Checks the stored employee code. When it is null, "NONE" or empty, every step result is set
     * to 4 and true is returned, so the calling send method stops without building a request. Most
     * callers invoke this after parsing their locations, so those parses still run. Example: code
     * "NONE" sets acceptResult to 4, and the accept loop in startOrderSyncing ends after its
     * single pass.
     */
    private fun handleInvalidRequestData(): Boolean {
        // The null test must come first, because the isEmpty call two lines below relies on the ||
        // chain having stopped on null.
        if (UserSession.getInstance().GetEmployeeCode(applicationContext) == null ||
            UserSession.getInstance().GetEmployeeCode(applicationContext) == "NONE" ||
            UserSession.getInstance().GetEmployeeCode(applicationContext).isEmpty()
        ) {
            acceptResult = 4
            reachResult = 4
            pickResult = 4
            deliverResult = 4
            rejectResult = 4
            toReturnResult = 4
            returnedResult = 4
            partialDeliverResult = 4
            FileLogger.logToFileOnly(TAG, "SYNCER - RequestData is not valid, hence return")
            // true tells the caller to stop. No server call runs, so the step keeps its NOT_SYNCED
            // slot for this run.
            return true
        }

        return false
    }

    /**
     * Registers the low-importance channel named by createForegroundInfo's notification. Channels
     * exist only from API 26 (O), hence the guard. Registering an id that already exists does not
     * create a second channel.
     */
    private fun createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationChannel =
                NotificationChannel("CHANNEL_ID_ORDR_SYNCER_INTENT_SERVICE", "Syncer", NotificationManager.IMPORTANCE_LOW)
            val notificationManager =
                applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(notificationChannel)
        }
    }

    /**
     * Notification with a cancel button for the foreground work
     */
    private fun createForegroundInfo(): ForegroundInfo {
        // Builds the foreground notification for this work. The cancel PendingIntent comes from
        // WorkManager for this worker's id, so the Cancel action stops this work request. The
        // channel id passed to the builder must equal the id created in createNotificationChannel.
        val intent = WorkManager.getInstance(applicationContext).createCancelPendingIntent(id)
        // 26 is Build.VERSION_CODES.O; createNotificationChannel repeats the same check inside.
        if (Build.VERSION.SDK_INT >= 26) {
            createNotificationChannel()
        }

        val notification =
            NotificationCompat.Builder(
                applicationContext,
                "CHANNEL_ID_ORDR_SYNCER_INTENT_SERVICE"
            )
                .setContentTitle("Syncer")
                .setContentText("Running...")
                .setSmallIcon(AppCommon.getInstance().logoResource)
                .setOngoing(true)
                .setAutoCancel(true)
                .addAction(android.R.drawable.ic_delete, "Cancel", intent)
                .build()
        // 1016 is the notification id. getForegroundInfo returns the same info, so both paths show
        // the same notification.
        return ForegroundInfo(1016, notification)
    }

    //region Deliver Request And Server Call
    fun sendDeliverRequest(index: Int, aTempOrder: Order) {
        // Builds the regular deliver request with status "6" for orders that are not of a special
        // client, and passes it to startDeliverServerCall. index must be aTempOrder's position in
        // orders, because the server call updates orders[index]. The locals start as pairs of
        // empty strings, so any field a parse step cannot fill is sent as "". Exceptions are
        // printed and swallowed, which leaves deliverResult at 0 from the loop reset or at 4 from
        // handleInvalidRequestData.
        var upiId = ""
        var typeIds = arrayOf("", "")
        var modeIdAndAmt1 = arrayOf("", "")
        var modeIdAndAmt2 = arrayOf("", "")

        try {
            var i = index
            DebugLog.log(TAG, "Index->" + i + " Size =" + orders.size, 2)
            typeIds = arrayOf("", "")
            DebugLog.log(TAG, "deliver time ->" + aTempOrder.deliverLocation, 2)
            try {
                // deliverLocation is stored as "lat,lng": "12.97,77.59" splits into
                // ["12.97","77.59"], and only the first two parts are used. Without a comma,
                // AppCommon's current position is used instead. A null location throws, and the
                // catch falls back to the same current position.
                if (aTempOrder.deliverLocation.contains(",")) {
                    typeIds = aTempOrder.deliverLocation.split(",").toTypedArray()
                } else {
                    typeIds[0] = AppCommon.getInstance().getLatitude()
                    typeIds[1] = AppCommon.getInstance().getLongitude()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                typeIds[0] = AppCommon.getInstance().getLatitude()
                typeIds[1] = AppCommon.getInstance().getLongitude()
            }

            // The reach time falls back to the pick time when no reach time is recorded.
            // startOrderSyncing may already have copied a numeric pick time into
            // orderReachTimeStamp.
            val reachTime = if (aTempOrder.orderReachTimeStamp != null && !aTempOrder.orderReachTimeStamp.isEmpty()) {
                aTempOrder.orderReachTimeStamp
            } else {
                aTempOrder.orderPickedTimeStamp
            }

            // Checked before the device id and session are read, so no request is built when the
            // employee code is missing.
            if (handleInvalidRequestData()) return
            // Device id read with "NONE" as its default; it is sent in the upiId position of the
            // request.
            upiId = AppCommon.getInstance().readStringOrImei(applicationContext, "DeviceIMEI", "NONE")
            modeIdAndAmt1 = arrayOf("", "")
            modeIdAndAmt2 = arrayOf("", "")

            // Payment modes are stored as "id-amount", and both fields must be present. If either
            // one is null or empty, both pairs stay ["",""] and only a log line is written.
            // Example: "2-150" and "1-0" give type1 "2", amt1 "150", type2 "1" and amt2 "0".
            if (aTempOrder.modeIDAndAmt1 != null && !aTempOrder.modeIDAndAmt1.isEmpty() && aTempOrder.modeIDAndAmt2 != null && !aTempOrder.modeIDAndAmt2.isEmpty()) {
                modeIdAndAmt1 = aTempOrder.modeIDAndAmt1.split("-").toTypedArray()
                modeIdAndAmt2 = aTempOrder.modeIDAndAmt2.split("-").toTypedArray()
            } else {
                FileLogger.logToFileOnly(TAG, "Syncer - mode fields are empty - a_Order.getModeIDAndAmt1(): " + aTempOrder.modeIDAndAmt1 + " , a_Order.getModeIDAndAmt2(): " + aTempOrder.modeIDAndAmt2)
            }
            try {
                var type1 = ""
                var amt1 = ""
                var type2 = ""
                var amt2 = ""
                // The four parts are read in order. A value without "-" splits into one element,
                // so reading index 1 throws and the parts not yet read stay "". Example:
                // modeIDAndAmt1 "2" sets type1 to "2" and leaves amt1, type2 and amt2 empty.
                try {
                    type1 = modeIdAndAmt1[0]
                    amt1 = modeIdAndAmt1[1]
                    type2 = modeIdAndAmt2[0]
                    amt2 = modeIdAndAmt2[1]
                } catch (e: Exception) {
                    e.printStackTrace()
                    FileLogger.logToFileOnly(TAG, "Syncer - mode array creation exception : $e")
                }
                val sessionId = AppCommon.getInstance().loadSessionId(applicationContext)
                // Builds the deliver body with status "6" from the two location parts, the reach
                // time, the payment parts, the device id and the session id, plus the order's own
                // fields. The "" + prefix turns lastSyncTime and the mode parts into strings.
                val jsondata_To_Send = JsonRequestDataCreator.getInstance().getJSONProcessOrderRequestData(
                    UserSession.getInstance().GetEmployeeCode(applicationContext), "6", aTempOrder.orderId, aTempOrder.customerName, aTempOrder.toCollectAmount, typeIds[0], typeIds[1], aTempOrder.orderAcceptTimeStamp,
                    reachTime, aTempOrder.orderPickedTimeStamp, aTempOrder.orderDeliveredTimeStamp, "" + AppCommon.getInstance().lastSyncTime,
                    AppCommon.getInstance().getAppVersion(applicationContext), aTempOrder.orderStatus, aTempOrder.orderSubStatus, aTempOrder.deliverReasonId,
                    aTempOrder.totalAmount, aTempOrder.orderCategory, aTempOrder.receiverName, aTempOrder.receiverRelation, upiId, aTempOrder.mobileNumber, aTempOrder.orderItemDetails, aTempOrder.remarks, aTempOrder.collectedAmount, aTempOrder.collectionDetails, aTempOrder.otp,
                    "" + type1, "" + type2, "" + amt1, "" + amt2, aTempOrder.deliverImageName, aTempOrder.deliverSignatureName, aTempOrder.deliverRating, sessionId, aTempOrder.clientCode, "1"
                )
                // A null body means the builder failed. Nothing is sent, and deliverResult keeps
                // the value it had.
                if (jsondata_To_Send == null) {
                    DebugLog.log(TAG, "Cannot create json request data for Deliver $jsondata_To_Send", 2)
                    return
                } else {
                    startDeliverServerCall(i, aTempOrder, jsondata_To_Send)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    //endregion

    //region Paytm Specific Deliver Request and ServerCall
    fun sendPartialDeliverRequest(
        index: Int, aTempOrder: Order, deliverType: String,
        successStatusCode: Int
    ) {
        // Builds the request for special-client orders and posts it through one shared endpoint.
        // deliverType selects the step, and successStatusCode is the sync slot marked SYNCED on
        // success. startOrderSyncing passes ("11", 7) for partial deliver, ("9", 5) for to-return,
        // ("6", 3) for deliver and ("10", 6) for returned, and all four steps report through
        // partialDeliverResult. index must be aTempOrder's position in orders.
        var upiId = ""
        var typeIds = arrayOf("", "")
        var modeIdAndAmt1 = arrayOf("", "")
        var modeIdAndAmt2 = arrayOf("", "")
        var serviceType = ""

        try {
            DebugLog.log(TAG, "Index->" + index + " Size =" + orders.size, 2)
            typeIds = arrayOf("", "")

            // partialDeliverLocation, toReturnLocation and deliverLocation are each parsed with
            // the same comma split and current-position fallback used by the other send methods.
            try {
                if (aTempOrder.partialDeliverLocation.contains(",")) {
                    typeIds = aTempOrder.partialDeliverLocation.split(",").toTypedArray()
                } else {
                    typeIds[0] = AppCommon.getInstance().getLatitude()
                    typeIds[1] = AppCommon.getInstance().getLongitude()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                typeIds[0] = AppCommon.getInstance().getLatitude()
                typeIds[1] = AppCommon.getInstance().getLongitude()
            }

            var typeIds2 = arrayOf("", "")

            try {
                if (aTempOrder.toReturnLocation.contains(",")) {
                    typeIds2 = aTempOrder.toReturnLocation.split(",").toTypedArray()
                } else {
                    typeIds2[0] = AppCommon.getInstance().getLatitude()
                    typeIds2[1] = AppCommon.getInstance().getLongitude()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                typeIds2[0] = AppCommon.getInstance().getLatitude()
                typeIds2[1] = AppCommon.getInstance().getLongitude()
            }

            var statusCodeID = arrayOf("", "")

            try {
                if (aTempOrder.deliverLocation.contains(",")) {
                    statusCodeID = aTempOrder.deliverLocation.split(",").toTypedArray()
                } else {
                    statusCodeID[0] = AppCommon.getInstance().getLatitude()
                    statusCodeID[1] = AppCommon.getInstance().getLongitude()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                statusCodeID[0] = AppCommon.getInstance().getLatitude()
                statusCodeID[1] = AppCommon.getInstance().getLongitude()
            }

            // mylat holds the reach time, or the pick time when no reach time is recorded; it goes
            // into the reach-time position of the request.
            val mylat = if (aTempOrder.orderReachTimeStamp == null || aTempOrder.orderReachTimeStamp.isEmpty()) {
                aTempOrder.orderPickedTimeStamp
            } else {
                aTempOrder.orderReachTimeStamp
            }

            modeIdAndAmt1 = arrayOf("", "")
            modeIdAndAmt2 = arrayOf("", "")

            // Same "id-amount" split as in sendDeliverRequest; both stored fields must be
            // non-empty, or all four parts are sent empty.
            if (aTempOrder.modeIDAndAmt1 != null && !aTempOrder.modeIDAndAmt1.isEmpty() && aTempOrder.modeIDAndAmt2 != null && !aTempOrder.modeIDAndAmt2.isEmpty()) {
                modeIdAndAmt1 = aTempOrder.modeIDAndAmt1.split("-").toTypedArray()
                modeIdAndAmt2 = aTempOrder.modeIDAndAmt2.split("-").toTypedArray()
            } else {
                FileLogger.logToFileOnly(
                    TAG,
                    "Syncer - mode fields are empty - a_Order.getModeIDAndAmt1(): " + aTempOrder.modeIDAndAmt1 + " , a_Order.getModeIDAndAmt2(): " + aTempOrder.modeIDAndAmt2
                )
            }

            var modeId1 = ""
            var modeAmt1 = ""
            var modeId2 = ""
            var modeAmt2 = ""
            // As in sendDeliverRequest, a part missing after the split throws here, and the parts
            // not yet read stay "".
            try {
                modeId1 = modeIdAndAmt1[0]
                modeAmt1 = modeIdAndAmt1[1]
                modeId2 = modeIdAndAmt2[0]
                modeAmt2 = modeIdAndAmt2[1]
            } catch (e: Exception) {
                e.printStackTrace()
                FileLogger.logToFileOnly(TAG, "Syncer - mode array creation exception : $e")
            }

            // Checked after the parsing above, so for a missing employee code only the request
            // itself is skipped.
            if (handleInvalidRequestData()) return

            upiId = AppCommon.getInstance().readStringOrImei(applicationContext, "DeviceIMEI", "NONE")
            val sessionId = AppCommon.getInstance().loadSessionId(applicationContext)

            // The transaction status and details are read from the order database by the order,
            // not from fields of the Order object.
            val transactionStatus = AppCommon.getInstance().orderDbHandler.getOrderTransactionStatus(aTempOrder)
            val transactionDetails = AppCommon.getInstance().orderDbHandler.getOrderTransactionDetails(aTempOrder)

            try {
                // serviceType is "2" only when isDeviceNeeded is "1" in any case; otherwise it is
                // sent as "".
                if (aTempOrder.getisDeviceNeeded() != null && aTempOrder.getisDeviceNeeded().isNotEmpty() && aTempOrder.getisDeviceNeeded()
                        .equals("1", ignoreCase = true)
                ) {
                    serviceType = "2"
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // One body carries the step type, the timestamps of every step, the payment parts, the
            // return and rejection ids, the transaction data, the device fields and the service
            // type. The latitude and longitude here are AppCommon's current position.
            val jsondata_To_Send = JsonRequestDataCreator.getInstance().getJSONProcessOrderRequestData_Paytm(
                UserSession.getInstance().GetEmployeeCode(applicationContext), deliverType, aTempOrder.orderId,
                aTempOrder.customerName, aTempOrder.toCollectAmount, AppCommon.getInstance().getLatitude(), AppCommon.getInstance().getLongitude(),
                aTempOrder.orderAcceptTimeStamp, mylat, aTempOrder.orderPickedTimeStamp, aTempOrder.orderDeliveredTimeStamp, "" + AppCommon.getInstance().lastSyncTime,
                AppCommon.getInstance().getAppVersion(applicationContext), aTempOrder.orderStatus, aTempOrder.orderSubStatus, aTempOrder.partialDeliverReasonId,
                aTempOrder.totalAmount, aTempOrder.orderCategory, aTempOrder.receiverName, aTempOrder.receiverRelation, upiId, aTempOrder.mobileNumber, aTempOrder.orderItemDetails,
                aTempOrder.remarks, aTempOrder.collectedAmount, aTempOrder.collectionDetails, aTempOrder.otp, "" + modeId1, "" + modeId2, "" + modeAmt1, "" + modeAmt2,
                aTempOrder.deliverImageName, aTempOrder.deliverSignatureName, aTempOrder.deliverRating, aTempOrder.orderToReturnTimeStamp, aTempOrder.partialDeliverTimestamp, aTempOrder.distanceTravelled, aTempOrder.rejectionId, aTempOrder.returnReasonId, aTempOrder.returnRemarks,
                aTempOrder.orderReturnedTimeStamp, sessionId, "0", aTempOrder.paymentInfo, "0", "0", aTempOrder.transactionId, aTempOrder.getisDeviceNeeded(), aTempOrder.isDeviceMandatory, transactionStatus, transactionDetails, aTempOrder.deviceDetails, serviceType, aTempOrder.clientCode, "1", null
            )
            // Without a body nothing is sent, so partialDeliverResult keeps its reset value 0, and
            // the step loop ends after its single pass.
            if (jsondata_To_Send == null) {
                DebugLog.log(TAG, "Cannot create json request data for OrderProcessPaytmSpecificServerCall $jsondata_To_Send", 2)
                return
            }

            // successStatusCode is passed on as syncedValue, the slot that the server call marks
            // SYNCED when the reply is a success.
            doPaytmSpecificServerCall(index, aTempOrder, jsondata_To_Send, successStatusCode)

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    //endregion

    //region Pick Request and ServerCall
    fun sendPickRequest(index: Int, aTempOrder: Order) {
        // Builds the pick request with status "5" and passes it to startPickServerCall. Reverse
        // orders (orderType "3") use a separate builder with sub-status, pick reason, declared
        // value and invoice fields. Other orders use the plain pick builder with pick remarks. The
        // location comes from pickLocation with the usual comma split and current-position
        // fallback.
        try {
            var i = index
            var typeIds = arrayOf("", "")
            try {
                if (aTempOrder.pickLocation.contains(",")) {
                    typeIds = aTempOrder.pickLocation.split(",").toTypedArray()
                } else {
                    typeIds[0] = AppCommon.getInstance().getLatitude()
                    typeIds[1] = AppCommon.getInstance().getLongitude()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                typeIds[0] = AppCommon.getInstance().getLatitude()
                typeIds[1] = AppCommon.getInstance().getLongitude()
            }
            // currentlattitudch holds the reach time, or the pick time when no reach time is
            // recorded.
            val currentlattitudch = if (aTempOrder.orderReachTimeStamp == null || aTempOrder.orderReachTimeStamp
                    .isEmpty()
            ) aTempOrder.orderPickedTimeStamp else aTempOrder.orderReachTimeStamp

            if (handleInvalidRequestData()) return
            val typeOfOrder = aTempOrder.orderType

            val upi_no = AppCommon.getInstance().readStringOrImei(applicationContext, "DeviceIMEI", "NONE")
            val sessionId = AppCommon.getInstance().loadSessionId(applicationContext)
            // Each non-empty address goes through AddressResolver.resolve, and if that throws, the
            // stored text is sent unchanged. addrs_pickup and addrs_drop come from pickupAddress
            // and dropAddress, addrsPickup and addrsDrop from senderAddress and receiverAddress,
            // and addrs_return from returnAddress.
            var addrs_pickup: String? = aTempOrder.pickupAddress
            if (addrs_pickup != null && !addrs_pickup.isEmpty()) {
                try {
                    addrs_pickup = AddressResolver.resolve(applicationContext, addrs_pickup)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            var addrs_drop: String? = aTempOrder.dropAddress
            if (addrs_drop != null && !addrs_drop.isEmpty()) {
                try {
                    addrs_drop = AddressResolver.resolve(applicationContext, addrs_drop)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            var addrsPickup: String? = aTempOrder.senderAddress
            if (addrsPickup != null && !addrsPickup.isEmpty()) {
                try {
                    addrsPickup = AddressResolver.resolve(applicationContext, addrsPickup)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            var addrsDrop: String? = aTempOrder.receiverAddress
            if (addrsDrop != null && !addrsDrop.isEmpty()) {
                try {
                    addrsDrop = AddressResolver.resolve(applicationContext, addrsDrop)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            var addrs_return: String? = aTempOrder.returnAddress
            if (addrs_return != null && !addrs_return.isEmpty()) {
                try {
                    addrs_return = AddressResolver.resolve(applicationContext, addrs_return)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // Both builders get the same location, time and address values in the same leading
            // positions; the two calls differ only in their trailing fields.
            val jsondata_To_Send: String? = if (typeOfOrder == "3") {
                JsonRequestDataCreator.getInstance().buildReverseOrderPickRequest(
                    UserSession.getInstance().GetEmployeeCode(applicationContext), aTempOrder.orderId, aTempOrder.customerName, aTempOrder.toCollectAmount, addrs_return, typeIds[0], typeIds[1], "5", aTempOrder.orderAcceptTimeStamp,
                    currentlattitudch, aTempOrder.orderPickedTimeStamp, "" + AppCommon.getInstance().lastSyncTime, AppCommon.getInstance().getAppVersion(applicationContext), aTempOrder.distanceTravelled, addrsPickup, addrsDrop, aTempOrder.itemCount, aTempOrder.weight, aTempOrder.dimensions, addrs_pickup, addrs_drop, aTempOrder.orderStatus, aTempOrder.orderSubStatus, aTempOrder.pickReasonId, aTempOrder.declaredValue, aTempOrder.invoiceNumber, aTempOrder.invoiceAmount,
                    upi_no, sessionId, aTempOrder.clientCode, "1"
                )
            } else {
                JsonRequestDataCreator.getInstance().buildPickOrderRequest(
                    UserSession.getInstance().GetEmployeeCode(applicationContext), aTempOrder.orderId, aTempOrder.customerName, aTempOrder.toCollectAmount, addrs_return, typeIds[0], typeIds[1], "5",
                    aTempOrder.orderAcceptTimeStamp, currentlattitudch, aTempOrder.orderPickedTimeStamp, "" + AppCommon.getInstance().lastSyncTime, AppCommon.getInstance().getAppVersion(applicationContext), aTempOrder.distanceTravelled, addrsPickup, addrsDrop, aTempOrder.itemCount, aTempOrder.weight, aTempOrder.dimensions, addrs_pickup, addrs_drop, aTempOrder.orderStatus, upi_no,
                    aTempOrder.pickRemarks, "0", sessionId, "", aTempOrder.clientCode, "1"
                )
            }
            // A null body means nothing is sent, and pickResult stays at its reset value.
            if (jsondata_To_Send == null) {
                DebugLog.log(TAG, "Cannot create json request data for Picked $jsondata_To_Send", 2)
            } else {
                startPickServerCall(i, aTempOrder, jsondata_To_Send)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    //endregion

    //region Reach Request and ServerCall
    fun sendReachRequest(index: Int, aTempOrder: Order) {
        // Builds the reach request with status "4" from the stored accept and reach times and
        // AppCommon's current position, then passes it to startReachServerCall. No location is
        // parsed from the order for this step. The reach time may be the pick time that
        // startOrderSyncing copied in.
        try {
            val i = index
            val reachTime = aTempOrder.orderReachTimeStamp

            FileLogger.logToFileOnly(
                TAG,
                "CreateReachRequestData() called, orderid : " + aTempOrder.orderId + " , reachtime : " + reachTime + " , picktime : " + aTempOrder.orderPickedTimeStamp
            )

            // Checked after the log line, so the log line is written even when no request is sent.
            if (handleInvalidRequestData()) return

            val upi_no = AppCommon.getInstance().readStringOrImei(applicationContext, "DeviceIMEI", "NONE")
            val sessionId = AppCommon.getInstance().loadSessionId(applicationContext)

            val jsondata_To_Send = JsonRequestDataCreator.getInstance().buildOrderReachRequest(
                UserSession.getInstance().GetEmployeeCode(applicationContext), aTempOrder.orderId, "4",
                AppCommon.getInstance().getLatitude(), AppCommon.getInstance().getLongitude(), "" + aTempOrder.orderAcceptTimeStamp, reachTime, ""
                        + AppCommon.getInstance().lastSyncTime, AppCommon.getInstance().getAppVersion(applicationContext), aTempOrder.reachRemarks, upi_no, sessionId, aTempOrder.clientCode, "1"
            )
            if (jsondata_To_Send == null) {
                DebugLog.log(TAG, "Cannot create json request data for Reach $jsondata_To_Send", 2)
            } else {
                startReachServerCall(i, aTempOrder, jsondata_To_Send)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    //endregion

    //region Reject Request and ServerCall
    fun sendRejectRequest(i: Int, aTempOrder: Order) {
        // Builds the reject request with status "8" from the rejection id, reject location, reject
        // time, batch id and isCnOrder, and passes it to startRejectServerCall. The location comes
        // from rejectLocation with the comma split and current-position fallback.
        // startOrderSyncing calls this only when no accept, reach or pick step is still pending.
        try {
            val index: Int
            var typeIds = arrayOf("", "")

            try {
                if (aTempOrder.rejectLocation.contains(",")) {
                    typeIds = aTempOrder.rejectLocation.split(",").toTypedArray()
                } else {
                    typeIds[0] = AppCommon.getInstance().getLatitude()
                    typeIds[1] = AppCommon.getInstance().getLongitude()
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
                typeIds[0] = AppCommon.getInstance().getLatitude()
                typeIds[1] = AppCommon.getInstance().getLongitude()
            }

            if (handleInvalidRequestData()) return
            // currentlattitudch holds the device id read with "NONE" as its default.
            val currentlattitudch =
                AppCommon.getInstance().readStringOrImei(applicationContext, "DeviceIMEI", "NONE")
            val sessionId = AppCommon.getInstance().loadSessionId(applicationContext)

            // index is only a copy of i and is passed on as the position in orders.
            index = i
            val jsondata_To_Send = JsonRequestDataCreator.getInstance().buildOrderRejectRequest(
                UserSession.getInstance().GetEmployeeCode(applicationContext), "8", aTempOrder.orderId, aTempOrder.rejectionId, typeIds[0], typeIds[1],
                aTempOrder.orderRejectTimeStamp, "" + AppCommon.getInstance().lastSyncTime, AppCommon.getInstance().getAppVersion(applicationContext), aTempOrder.distanceTravelled, currentlattitudch, aTempOrder.batchId, aTempOrder.isCnOrder, "", "", "", "", "0", sessionId, "", aTempOrder.clientCode, "1"
            )

            if (jsondata_To_Send == null) {
                DebugLog.log(TAG, "Cannot create json request data for Reject $jsondata_To_Send", 2)
            } else {
                startRejectServerCall(index, aTempOrder, jsondata_To_Send)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    //endregion

    //region Returned Request and ServerCall
    fun sendReturnedToDcRequest(index: Int, aTempOrder: Order) {
        // Builds the returned request with status "10" and passes it to startReturnedServerCall.
        // It carries the accept, to-return and returned times, the rejection and return reason
        // ids, the return remarks, the return image name and AppCommon's current position.
        // startOrderSyncing calls it only once the to-return slot is synced.
        try {
            val i = index
            DebugLog.log(TAG, "Index->" + i + " Size =" + orders.size, 2)
            if (handleInvalidRequestData()) return

            val upi_no = AppCommon.getInstance().readStringOrImei(applicationContext, "DeviceIMEI", "NONE")
            val sessionId = AppCommon.getInstance().loadSessionId(applicationContext)

            val jsondata_To_Send = JsonRequestDataCreator.getInstance().buildReturnedToDcRequest(
                UserSession.getInstance().GetEmployeeCode(applicationContext), "10", aTempOrder.orderId, AppCommon.getInstance().getLatitude(), AppCommon.getInstance().getLongitude(), aTempOrder.orderAcceptTimeStamp, aTempOrder.orderToReturnTimeStamp, aTempOrder.orderReturnedTimeStamp, "" + AppCommon.getInstance().lastSyncTime, AppCommon.getInstance().getAppVersion(applicationContext), aTempOrder.orderStatus, upi_no, aTempOrder.rejectionId, aTempOrder.returnReasonId, aTempOrder.returnRemarks, aTempOrder.returnImageName, sessionId, aTempOrder.clientCode, "1"
            )

            if (jsondata_To_Send == null) {
                DebugLog.log(TAG, "Cannot create json request data for ReturnedToDC $jsondata_To_Send", 2)
            } else {
                startReturnedServerCall(i, aTempOrder, jsondata_To_Send)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    //endregion

    //region toreturn
    fun sendToReturnRequest(index: Int, aTempOrder: Order) {
        // Builds the to-return request with status "9" from toReturnLocation, the rejection and
        // return reason ids, the return remarks and the image name, and passes it to
        // startToReturnServerCall. Only the regular path uses it; special-client orders send the
        // same step through sendPartialDeliverRequest with "9".
        try {
            DebugLog.log(TAG, "Index->" + index + " Size =" + orders.size, 2)
            var toReturnLocation = arrayOf("", "")
            DebugLog.log(TAG, "toReturn location ->" + aTempOrder.toReturnLocation, 2)

            try {
                // "12.97,77.59" gives two parts. A value without a comma uses AppCommon's
                // position, and so does a null value, through the catch.
                if (aTempOrder.toReturnLocation.contains(",")) {
                    toReturnLocation = aTempOrder.toReturnLocation.split(",").toTypedArray()
                } else {
                    toReturnLocation[0] = AppCommon.getInstance().getLatitude()
                    toReturnLocation[1] = AppCommon.getInstance().getLongitude()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                toReturnLocation[0] = AppCommon.getInstance().getLatitude()
                toReturnLocation[1] = AppCommon.getInstance().getLongitude()
            }

            if (handleInvalidRequestData()) {
                return
            }

            val upi_no = AppCommon.getInstance().readStringOrImei(applicationContext, "DeviceIMEI", "NONE")
            val sessionId = AppCommon.getInstance().loadSessionId(applicationContext)
            DebugLog.log(TAG, "a_Order.getRejectionId() -> " + aTempOrder.rejectionId, 2)

            val jsondata_To_Send = JsonRequestDataCreator.getInstance().buildProcessOrderRequest(
                UserSession.getInstance().GetEmployeeCode(applicationContext), "9", aTempOrder.orderId, aTempOrder.customerName,
                aTempOrder.rejectionId, toReturnLocation[0], toReturnLocation[1], aTempOrder.orderAcceptTimeStamp, aTempOrder.orderToReturnTimeStamp,
                "" + AppCommon.getInstance().lastSyncTime, AppCommon.getInstance().getAppVersion(applicationContext),
                aTempOrder.orderStatus, aTempOrder.returnReasonId, upi_no, aTempOrder.returnRemarks, aTempOrder.returnImageName, sessionId, aTempOrder.clientCode, "1"
            )

            if (jsondata_To_Send == null) {
                DebugLog.log(TAG, "Cannot create json request data for ToReturn $jsondata_To_Send", 2)
            } else {
                startToReturnServerCall(index, aTempOrder, jsondata_To_Send)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    //endregion

    fun deliverAllTotes(
        groupId: String?,
        subGroupId: String?,
        deliveredOrderIds: String?,
        partialOrderIds: String?,
        rejectedOrderIds: String?,
        partialOrderDetails: String?,
        rejectedOrderDetails: String?,
        pickupAddress: String?,
        otherAmount: String?,
        otherDetails: String?,
        paymentInfo: String?,
        isDeviceNeeded: String?,
        isDeviceMandatory: String?,
        a_transactionStatus: String,
        a_transactionDetails: String,
        deviceDetails: String?,
        a_OrderLisToProcess: ArrayList<Order>,
        clientCode: String?,
        orderCategory: String?
    ) {
        // Sends one deliver-all request for a tote group. If the server answers "success", every
        // order in a_OrderLisToProcess is marked through updateStatusesAfterDeliver. deviceType is
        // "2" when isDeviceNeeded is "1" and "" otherwise. A null body from the builder returns at
        // once. A reply other than success returns without touching any status, so the group's
        // orders stay NOT_SYNCED in the database.
        var deviceType = ""
        try {
            // currentlattitudch holds the device id, read with "NONE" as its default.
            val currentlattitudch = AppCommon.getInstance().readStringOrImei(applicationContext, "DeviceIMEI", "NONE")
            val sessionId = AppCommon.getInstance().loadSessionId(applicationContext)
            val maxSync = "" + AppCommon.getInstance().lastSyncTime
            FileLogger.logToFileOnly(
                "FinalDeliverServerCall",
                " IsDevcieNeeded : $isDeviceNeeded IsDeviceMandatory : $isDeviceMandatory TransactionStatus :$a_transactionStatus TransactionDetails : $a_transactionDetails"
            )
            try {
                if (isDeviceNeeded != null && isDeviceNeeded.isNotEmpty() && isDeviceNeeded.equals("1", ignoreCase = true)) {
                    deviceType = "2"
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }

            val reqData = JsonRequestDataCreator.getInstance().buildProcessAllTotesRequest(
                UserSession.getInstance().GetEmployeeCode(applicationContext), maxSync, AppCommon.getInstance()
                    .getAppVersion(applicationContext),
                currentlattitudch, AppCommon.getInstance().getLatitude(), AppCommon.getInstance().getLongitude(), "2", groupId, subGroupId, deliveredOrderIds,
                partialOrderDetails, rejectedOrderDetails, otherAmount, otherDetails, sessionId, paymentInfo,
                isDeviceNeeded, isDeviceMandatory, a_transactionStatus, a_transactionDetails, deviceDetails, deviceType, clientCode
            ) ?: return

            val serverUrl = applicationContext.resources.getString(R.string.generic_road)
            val apiKey = applicationContext.resources.getString(R.string.specific_road)
            // The body is signed with HMAC-SHA256 under the key read from resources, and the hex
            // digest travels with the request. The server call gets the exact reqData string that
            // was signed, so nothing may change that string between signing and sending.
            val signature = HmacSigner.getInstance().hmacSha256Hex(apiKey, reqData)
            // execute() blocks until the reply arrives. That is acceptable here because this runs
            // inside doWork, off the main thread.
            val response = CertPinnedClient.getInstance().api.deliverAllTotes(serverUrl, signature, AppCommon.getInstance().contentType, AppCommon.getInstance().getAcceptHeader(), AppCommon.getInstance().getWebviewUserAgent(applicationContext), reqData).execute()
            FileLogger.logToFileOnly(TAG, "Syncer - DeliverAllToteServerCall -> " + response.body())
            // Only response, error and errordesc are read from the reply. A missing or malformed
            // body throws and ends in the outer catch.
            val failureResponse: OrderFailureResponse = Gson().fromJson(response.body(), object : TypeToken<OrderFailureResponse>() {}.type)
            // Any reply other than "success" (in any case) stops here. With error 310, a forced
            // checkout starts unless CheckOutSingleton reports one already running; other errors
            // simply return.
            if (!failureResponse.response.equals("success", ignoreCase = true)) {
                val forceCheckout = failureResponse.error.equals(AppCommon.statusCode310, ignoreCase = true)
                try {
                    if (forceCheckout && !CheckOutSingleton.isRunning) {
                        AppCommon.getInstance().forceCheckoutProcessOrder(failureResponse.error, applicationContext, failureResponse.errordesc, -1)
                    }
                    return
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                    return
                }
            }
            try {
                // currentOrder is whichever order the last server call used, not necessarily a
                // member of this group. Its toteStatus "1" decides whether CnListController's list
                // is refreshed, and a failure of the refresh is only printed.
                if ((currentOrder?.toteStatus).equals("1", ignoreCase = true)) {
                    try {
                        CnListController.peekInstance().refreshList()
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }
                }
                // Runs only after a success reply. A failure inside it is logged, and the method
                // still ends normally.
                updateStatusesAfterDeliver(a_OrderLisToProcess)
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
                FileLogger.logToFileOnly(TAG, "4 Exception : $e")
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            FileLogger.logToFileOnly(TAG, "DeliverAllToteServerCall Main Excep : $e")
        }
    }


    /**
     * Posts the accept body and maps the reply onto acceptResult, the database and orders[index].
     * The branch order matters: error "305" is tested before response "success", so a 305 resets
     * the order through initOrderStatus and gives 3. Success marks slot 0 SYNCED by slNo and in
     * orders[index] and gives 1. "302" calls prepareForSync and gives 2. "310" gives 4 and may
     * start a forced checkout, and anything else gives 4. An exception sets m_HasSyncError and
     * leaves acceptResult as it was.
     */
    fun doAcceptServerCall(index: Int, aTempOrder: Order, aRequestData: String) {
        try {
            val server_URL = applicationContext.resources.getString(R.string.generic_road)
            val apiKey = applicationContext.resources.getString(R.string.specific_road)
            val signature = HmacSigner.getInstance().hmacSha256Hex(apiKey, aRequestData)
            // The signature covers aRequestData exactly and must be computed from the same string
            // that is posted.
            val response = CertPinnedClient.getInstance().api.acceptOrder(server_URL, signature, AppCommon.getInstance().contentType, AppCommon.getInstance().getAcceptHeader(), AppCommon.getInstance().getWebviewUserAgent(applicationContext), aRequestData).execute()
            currentOrder = aTempOrder
            DebugLog.log(TAG, "OrderAccept Got Response : " + response.body(), 2)
            FileLogger.logMessage("SYNCER - ORDER ACCEPT RESPONSE DATA -> " + response.body())
            val acceptResponse: AcceptResponse = Gson().fromJson(response.body(), object : TypeToken<AcceptResponse>() {}.type)

            DebugLog.log(TAG, "OrderAccept Response : " + acceptResponse.response, 2)
            if (acceptResponse.error == "305") {
                AppCommon.getInstance().orderDbHandler
                    .initOrderStatus(
                        currentOrder,
                        "" + AppCommon.getInstance().lastSyncTime
                    )
                this.acceptResult = 3
            } else if (acceptResponse.response == "success") {
                AppCommon.getInstance().orderDbHandler
                    .updateOrderSyncStatusBySlNo(
                        currentOrder?.slNo,
                        "SYNCED",
                        0
                    )
                // The in-memory copy is updated as well, so the isSerialSynced checks for this
                // order's later steps in the same run see the accept as synced.
                orders[index].setSyncStatus(
                    "SYNCED",
                    0
                )
                acceptResult = 1
            } else if (acceptResponse.error == "302") {
                AppCommon.getInstance().orderDbHandler
                    .prepareForSync(
                        currentOrder,
                        "" + AppCommon.getInstance().lastSyncTime
                    )
                orders[index] = orders[index]
                acceptResult = 2
            } else if (acceptResponse.error.equals(AppCommon.statusCode310, ignoreCase = true)) {
                FileLogger.logToFileOnly(
                    TAG,
                    "OrderAccept FORCE_CHECKOUT_PROCESS_ORDER : " + acceptResponse.errordesc
                )
                acceptResult = 4
                try {
                    FileLogger.logToFileOnly(
                        TAG,
                        "OrderAccept FORCE_CHECKOUT_PROCESS_ORDER : checkout intent singleton started" + acceptResponse.errordesc
                    )
                    // The CheckOutSingleton.isRunning test keeps a second forced checkout from
                    // starting while one is in progress.
                    if (!CheckOutSingleton.isRunning) {
                        AppCommon.getInstance().forceCheckoutProcessOrder(acceptResponse.error, applicationContext, acceptResponse.errordesc, -1)
                    }
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            } else {
                acceptResult = 4
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            m_HasSyncError = true
            DebugLog.log(TAG, "CreateAcceptRequestData DoAcceptServerCall error = $e", 2)
            FileLogger.logToFileOnly(
                TAG,
                "SYNCER - ORDER ACCEPT FAILURE -> ORDERID -> " + currentOrder?.orderId + " -> " + e
            )
        }
    }


    /**
     * Posts the regular deliver body and maps the reply onto deliverResult. Orders with orderType
     * "3" go to the reverse-deliver endpoint, all others to the deliver endpoint. The branches run
     * in the same order as in doAcceptServerCall: 305 resets through initOrderStatus (3), success
     * marks slot 3 SYNCED in the database and in orders[index] (1), 302 calls prepareForSync (2),
     * and 310 gives 4 with a possible forced checkout. Any other reply gives 3.
     */
    fun startDeliverServerCall(index: Int, aTempOrder: Order, aRequestData: String) {
        try {
            currentOrder = aTempOrder
            val orderType = aTempOrder.orderType
            val server_URL = applicationContext.resources.getString(R.string.generic_road)
            val apiKey = applicationContext.resources.getString(R.string.specific_road)
            val signature = HmacSigner.getInstance().hmacSha256Hex(apiKey, aRequestData)
            // orderType "3" picks the reverse endpoint. startPickServerCall makes the same choice,
            // and sendPickRequest uses it to choose its builder.
            val callForPostt: Call<String> = if (orderType == "3") {
                CertPinnedClient.getInstance().api.reverseDeliverOrder(server_URL, signature, AppCommon.getInstance().contentType, AppCommon.getInstance().getAcceptHeader(), AppCommon.getInstance().getWebviewUserAgent(applicationContext), aRequestData)
            } else {
                CertPinnedClient.getInstance().api.deliverOrder(server_URL, signature, AppCommon.getInstance().contentType, AppCommon.getInstance().getAcceptHeader(), AppCommon.getInstance().getWebviewUserAgent(applicationContext), aRequestData)
            }
            FileLogger.logMessage("Syncer Deliver Order id -> " + currentOrder?.orderId + " Order type = " + currentOrder?.orderType)

            val response = callForPostt.execute()
            if (orderType == "3") {
                DebugLog.log(TAG, "CreateDeliverRequestData Reverse DoDeliverServerCall= " + response.body(), 2)
                FileLogger.logMessage("SYNCER - ORDER Reverse DoDeliverServerCall RESPONSE DATA-> " + response.body())
            } else {
                DebugLog.log(TAG, "CreateDeliverRequestData DoDeliverServerCall= " + response.body(), 2)
                FileLogger.logMessage("SYNCER - ORDER DoDeliverServerCall RESPONSE DATA-> " + response.body())
            }
            // The reply is parsed only once; the type checks before and after the parse only
            // choose the log text.
            val deliverResponse: DeliverResponse = Gson().fromJson(response.body(), object : TypeToken<DeliverResponse>() {}.type)
            if (orderType == "3") {
                DebugLog.log(TAG, "CreateDeliverRequestData after parsing Reverse DoDeliverServerCall= " + response.body(), 2)
            } else {
                DebugLog.log(TAG, "CreateDeliverRequestData after parsing DoDeliverServerCall= " + response.body(), 2)
            }
            if (deliverResponse.error == "305") {
                AppCommon.getInstance().orderDbHandler
                    .initOrderStatus(
                        currentOrder,
                        "" + AppCommon.getInstance().lastSyncTime
                    )
                orders[index] = orders[index]
                deliverResult = 3
            } else if (deliverResponse.response == "success") {
                AppCommon.getInstance().orderDbHandler
                    .updateOrderSyncStatusBySlNo(
                        currentOrder?.slNo,
                        "SYNCED",
                        3
                    )
                orders[index].setSyncStatus(
                    "SYNCED",
                    3
                )
                deliverResult = 1
            } else if (deliverResponse.error == "302") {
                AppCommon.getInstance().orderDbHandler
                    .prepareForSync(
                        currentOrder,
                        "" + AppCommon.getInstance().lastSyncTime
                    )
                orders[index] = orders[index]
                deliverResult = 2
            } else if (deliverResponse.error.equals(AppCommon.statusCode310, ignoreCase = true)) {
                deliverResult = 4
                try {
                    FileLogger.logToFileOnly(TAG, "2 OrderDelivered FORCE_CHECKOUT_PROCESS_ORDER : checkout intent singleton started" + deliverResponse.errordesc)
                    if (!CheckOutSingleton.isRunning) {
                        AppCommon.getInstance().forceCheckoutProcessOrder(deliverResponse.error, applicationContext, deliverResponse.errordesc, -1)
                    }
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            } else {
                deliverResult = 3
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            m_HasSyncError = true
            DebugLog.log(TAG, "CreateDeliverRequestData DoDeliverServerCall error = $e", 2)
            FileLogger.logMessage("SYNCER - ORDER DELIVER FAILURE -> ORDERID -> " + currentOrder?.orderId + " -> " + e)
        }
    }

    /**
     * Posts a body built by sendPartialDeliverRequest to the special-client endpoint and maps the
     * reply onto partialDeliverResult. On success, slot syncedValue is marked SYNCED in the
     * database and in orders[index]: 7 for partial deliver, 5 for to-return, 3 for deliver and 6
     * for returned. The other branches match the other server calls: 305 resets (3), 302 prepares
     * for resync (2), 310 gives 4 with a possible forced checkout, and anything else gives 3.
     */
    fun doPaytmSpecificServerCall(
        index: Int,
        aTempOrder: Order,
        aRequestData: String,
        syncedValue: Int
    ) {
        // isLastOrder becomes "1" only when CnListController reports the order eligible, and only
        // then are the group's CN orders completed.
        var isLastOrder = "0"
        try {
            currentOrder = aTempOrder
            val serverUrl = applicationContext.resources.getString(R.string.generic_road)
            val apiKey = applicationContext.resources.getString(R.string.specific_road)
            val signature = HmacSigner.getInstance().hmacSha256Hex(apiKey, aRequestData)
            val call = CertPinnedClient.getInstance().api.processPaytmSpecificOrder(serverUrl, signature, AppCommon.getInstance().contentType, AppCommon.getInstance().getAcceptHeader(), AppCommon.getInstance().getWebviewUserAgent(applicationContext), aRequestData)
            FileLogger.logToFileOnly(TAG, "Syncer - DoServerCallPaytmSpecific Order id -> " + currentOrder?.orderId + " Order type = " + currentOrder?.orderType)

            val response = call.execute()
            val deliverResponse: DeliverResponse = Gson().fromJson(response.body(), object : TypeToken<DeliverResponse>() {}.type)

            if (deliverResponse.error == "305") {
                AppCommon.getInstance().orderDbHandler
                    .initOrderStatus(
                        currentOrder, ""
                                + AppCommon.getInstance().lastSyncTime
                    )
                orders[index] = orders[index]
                partialDeliverResult = 3
            } else if (deliverResponse.response == "success") {
                AppCommon.getInstance().orderDbHandler
                    .updateOrderSyncStatusBySlNo(currentOrder?.slNo, "SYNCED", syncedValue)
                orders[index].setSyncStatus("SYNCED", syncedValue)
                partialDeliverResult = 1

                // On success, a currentOrder with toteStatus "1" triggers a refresh of
                // CnListController's list. Errors from the refresh are printed and do not change
                // partialDeliverResult.
                if ((currentOrder?.toteStatus).equals("1", true)) {
                    try {
                        CnListController.peekInstance().refreshList()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                try {
                    // For a non-tote order (toteStatus "0") with isCnOrder "1", isOrderEligible
                    // decides whether this was the last order of its group, and if so
                    // completeCnOrders(groupId) completes the group. An exception from
                    // isOrderEligible leaves isLastCnOrder false, so nothing is completed.
                    if (aTempOrder.toteStatus.equals("0", true) && aTempOrder.isCnOrder
                            .equals("1", true)
                    ) {
                        var isLastCnOrder = false
                        try {
                            isLastCnOrder = CnListController.peekInstance().isOrderEligible(aTempOrder)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        isLastOrder = if (isLastCnOrder) "1" else "0"
                        FileLogger.logToFileOnly(TAG, "is last order - $isLastOrder")
                        if (isLastOrder.equals("1", ignoreCase = true)) {
                            CnListController.peekInstance().completeCnOrders(aTempOrder.groupId)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else if (deliverResponse.error == "302") {
                AppCommon.getInstance().orderDbHandler.prepareForSync(
                    currentOrder, ""
                            + AppCommon.getInstance().lastSyncTime
                )
                orders[index] = orders[index]
                partialDeliverResult = 2
            } else if (deliverResponse.error.equals(AppCommon.statusCode310, true)) {
                partialDeliverResult = 4
                try {
                    FileLogger.logToFileOnly(TAG, "Syncer - DoServerCallPaytmSpecific FORCE_CHECKOUT_PROCESS_ORDER : checkout intent singleton started" + deliverResponse.errordesc)
                    if (!CheckOutSingleton.isRunning) {
                        AppCommon.getInstance().forceCheckoutProcessOrder(deliverResponse.error, applicationContext, deliverResponse.errordesc, -1)
                    }
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            } else {
                partialDeliverResult = 3
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            m_HasSyncError = true
            FileLogger.logToFileOnly(
                TAG,
                "SYNCER - DoServerCallPaytmSpecific FAILURE -> ORDERID -> " + currentOrder?.orderId + " -> " + e
            )
        }
    }

    /**
     * Posts the pick body and maps the reply onto pickResult. Orders with orderType "3" go to the
     * reverse-pick endpoint, all others to the pick endpoint. A 305 resets the order (3), success
     * marks slot 2 SYNCED in the database and in orders[index] (1), 302 prepares for resync (2),
     * and 310 gives 4 with a possible forced checkout. Anything else gives 3. The order type is
     * read from currentOrder, which has just been set to aTempOrder.
     */
    fun startPickServerCall(index: Int, aTempOrder: Order, aRequestData: String) {
        try {
            currentOrder = aTempOrder
            val server_URL = applicationContext.resources.getString(R.string.generic_road)
            val apiKey = applicationContext.resources.getString(R.string.specific_road)
            val signature = HmacSigner.getInstance().hmacSha256Hex(apiKey, aRequestData)

            val orderType =
                currentOrder?.orderType
            val callForPostt: Call<String> = if (orderType == "3") {
                CertPinnedClient.getInstance().api.reversePickOrder(server_URL, signature, AppCommon.getInstance().contentType, AppCommon.getInstance().getAcceptHeader(), AppCommon.getInstance().getWebviewUserAgent(applicationContext), aRequestData)
            } else {
                CertPinnedClient.getInstance().api.pickOrder(server_URL, signature, AppCommon.getInstance().contentType, AppCommon.getInstance().getAcceptHeader(), AppCommon.getInstance().getWebviewUserAgent(applicationContext), aRequestData)
            }
            FileLogger.logMessage("Syncer Picked Order id -> " + currentOrder?.orderId + " Order type = " + currentOrder?.orderType)

            val response = callForPostt.execute()
            if (orderType == "3") {
                DebugLog.log(TAG, "Reverse CreatePickRequestData DoPickServerCall= " + response.body(), 2)
                FileLogger.logMessage("SYNCER - ORDER Reverse DoPickServerCall RESPONSE DATA-> " + response.body())
            } else {
                DebugLog.log(TAG, "CreatePickRequestData DoPickServerCall= " + response.body(), 2)
                FileLogger.logMessage("SYNCER - ORDER DoPickServerCall RESPONSE DATA-> " + response.body())
            }
            val pickResponse: PickResponse = Gson().fromJson(response.body(), object : TypeToken<PickResponse>() {}.type)
            if (orderType == "3") {
                FileLogger.logMessage("SYNCER - ORDER Reverse DoPickServerCall After parsing RESPONSE DATA-> " + response.body())
            } else {
                FileLogger.logMessage("SYNCER - ORDER DoPickServerCall After parsing RESPONSE DATA-> " + response.body())
            }
            if (pickResponse.error == "305") {
                AppCommon.getInstance().orderDbHandler
                    .initOrderStatus(
                        currentOrder,
                        "" + AppCommon.getInstance().lastSyncTime
                    )
                orders[index] = orders[index]
                pickResult = 3
            } else if (pickResponse.response == "success") {
                AppCommon.getInstance().orderDbHandler
                    .updateOrderSyncStatusBySlNo(
                        currentOrder?.slNo,
                        "SYNCED",
                        2
                    )
                orders[index].setSyncStatus(
                    "SYNCED",
                    2
                )
                pickResult = 1
            } else if (pickResponse.error == "302") {
                AppCommon.getInstance().orderDbHandler
                    .prepareForSync(
                        currentOrder,
                        "" + AppCommon.getInstance().lastSyncTime
                    )
                orders[index] = orders[index]
                pickResult = 2
            } else if (pickResponse.error.equals(AppCommon.statusCode310, ignoreCase = true)) {
                pickResult = 4
                try {
                    FileLogger.logToFileOnly(TAG, "2 OrderPicked FORCE_CHECKOUT_PROCESS_ORDER : checkout intent singleton started" + pickResponse.errordesc)
                    if (!CheckOutSingleton.isRunning) {
                        AppCommon.getInstance().forceCheckoutProcessOrder(pickResponse.error, applicationContext, pickResponse.errordesc, -1)
                    }
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            } else {
                pickResult = 3
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            m_HasSyncError = true
            DebugLog.log(TAG, "CreatePickRequestData DoPickServerCall error = $e", 2)
            FileLogger.logMessage("SYNCER - ORDER PICK FAILURE -> ORDERID -> " + currentOrder?.orderId + " -> " + e)
        }
    }

    /**
     * Posts the reach body and maps the reply onto reachResult, using early returns instead of an
     * else chain. A 305 resets the order (3), success marks slot 1 SYNCED in the database and in
     * orders[index] (1), 302 prepares for resync (2), 310 gives 4 with a possible forced checkout,
     * and anything else gives 4. Pick, deliver, to-return and partial deliver all check slot 1
     * through isSyncedInReachList, so an unsynced reach holds them back.
     */
    fun startReachServerCall(index: Int, aTempOrder: Order, aRequestData: String) {
        try {
            currentOrder = aTempOrder
            val server_URL = applicationContext.resources.getString(R.string.generic_road)
            val apiKey = applicationContext.resources.getString(R.string.specific_road)
            val signature = HmacSigner.getInstance().hmacSha256Hex(apiKey, aRequestData)

            val callForPostt = CertPinnedClient.getInstance().api.reachOrder(server_URL, signature, AppCommon.getInstance().contentType, AppCommon.getInstance().getAcceptHeader(), AppCommon.getInstance().getWebviewUserAgent(applicationContext), aRequestData)
            val response = callForPostt.execute()
            DebugLog.log(TAG, "DoReachServerCall DoReachServerCall= " + response.body(), 2)
            FileLogger.logMessage("SYNCER - ORDER REACH RESPONSE DATA-> " + response.body())
            val reachResponse: ReachResponse = Gson().fromJson(response.body(), object : TypeToken<ReachResponse>() {}.type)
            DebugLog.log(TAG, "DoReachServerCall DoReachServerCall after parsin= " + response.body(), 2)
            if (reachResponse.error == "305") {
                AppCommon.getInstance().orderDbHandler
                    .initOrderStatus(
                        currentOrder,
                        "" + AppCommon.getInstance().lastSyncTime
                    )
                orders[index] = orders[index]
                reachResult = 3
                return
            }
            if (reachResponse.response == "success") {
                AppCommon.getInstance().orderDbHandler
                    .updateOrderSyncStatusBySlNo(
                        currentOrder?.slNo,
                        "SYNCED",
                        1
                    )
                orders[index].setSyncStatus(
                    "SYNCED",
                    1
                )
                reachResult = 1
                return
            }


            if (reachResponse.error == "302") {
                AppCommon.getInstance().orderDbHandler
                    .prepareForSync(
                        currentOrder,
                        "" + AppCommon.getInstance().lastSyncTime
                    )
                orders[index] = orders[index]
                reachResult = 2
                return
            } else if (reachResponse.error.equals(AppCommon.statusCode310, ignoreCase = true)) {
                reachResult = 4
                try {
                    FileLogger.logToFileOnly(TAG, "1 OrderReach FORCE_CHECKOUT_PROCESS_ORDER : checkout intent singleton started" + reachResponse.errordesc)
                    if (!CheckOutSingleton.isRunning) {
                        AppCommon.getInstance().forceCheckoutProcessOrder(reachResponse.error, applicationContext, reachResponse.errordesc, -1)
                    }
                } catch (e5: java.lang.Exception) {
                    e5.printStackTrace()
                }
                return
            } else {
                reachResult = 4
                return
            }
        } catch (e6: java.lang.Exception) {
            e6.printStackTrace()
            m_HasSyncError = true
            DebugLog.log(TAG, "CreateReachRequestData DoReachServerCall error = $e6", 2)
            FileLogger.logMessage("SYNCER - ORDER REACH FAILURE -> ORDERID -> " + currentOrder?.orderId + " -> " + e6)
        }
    }

    /**
     * Posts the reject body and maps the reply onto rejectResult. A 305 resets the order (3),
     * success marks slot 4 SYNCED in the database and in orders[index] (1), 302 prepares for
     * resync (2), 310 gives 4 with a possible forced checkout, and anything else gives 3.
     * currentOrder is set before signing, so the failure log names this order.
     */
    fun startRejectServerCall(index: Int, aTempOrder: Order, aRequestData: String) {
        try {
            val server_URL: String = applicationContext.resources.getString(R.string.generic_road)
            val apiKey = applicationContext.resources.getString(R.string.specific_road)
            currentOrder = aTempOrder
            val signature = HmacSigner.getInstance().hmacSha256Hex(apiKey, aRequestData)
            val callForPostt = CertPinnedClient.getInstance().api.rejectOrder(server_URL, signature, AppCommon.getInstance().contentType, AppCommon.getInstance().getAcceptHeader(), AppCommon.getInstance().getWebviewUserAgent(applicationContext), aRequestData)
            val response = callForPostt.execute()
            DebugLog.log(TAG, "DoRejectedServerCall DoRejectedServerCall = " + response.body(), 2)
            FileLogger.logMessage("SYNCER - PENDING ORDER REJECT RESPONSE DATA -> " + response.body())
            val rejectResponse: OrderRejectResponse = Gson().fromJson(response.body(), object : TypeToken<OrderRejectResponse>() {}.type)
            DebugLog.log(TAG, "DoRejectedServerCall DoRejectedServerCall after parsing = " + response.body(), 2)
            if (rejectResponse.error == "305") {
                AppCommon.getInstance().orderDbHandler
                    .initOrderStatus(
                        currentOrder,
                        "" + AppCommon.getInstance().lastSyncTime
                    )
                orders[index] = orders[index]
                rejectResult = 3
            } else if (rejectResponse.response == "success") {
                AppCommon.getInstance().orderDbHandler
                    .updateOrderSyncStatusBySlNo(
                        currentOrder?.slNo,
                        "SYNCED",
                        4
                    )
                orders[index].setSyncStatus(
                    "SYNCED",
                    4
                )
                rejectResult = 1
            } else if (rejectResponse.error == "302") {
                AppCommon.getInstance().orderDbHandler
                    .prepareForSync(
                        currentOrder,
                        "" + AppCommon.getInstance().lastSyncTime
                    )
                orders[index] = orders[index]
                rejectResult = 2
            } else if (rejectResponse.error.equals(AppCommon.statusCode310, ignoreCase = true)) {
                rejectResult = 4
                try {
                    FileLogger.logToFileOnly(TAG, "3 OrderRejected FORCE_CHECKOUT_PROCESS_ORDER : checkout intent singleton started" + rejectResponse.errordesc)
                    if (!CheckOutSingleton.isRunning) {
                        AppCommon.getInstance().forceCheckoutProcessOrder(rejectResponse.error, applicationContext, rejectResponse.errordesc, -1)
                    }
                } catch (e4: java.lang.Exception) {
                    e4.printStackTrace()
                }
            } else {
                rejectResult = 3
            }
        } catch (e3: java.lang.Exception) {
            e3.printStackTrace()
            m_HasSyncError = true
            DebugLog.log(TAG, "CreateRejectRequestData DoRejectServerCall error = $e3", 2)
            FileLogger.logMessage("SYNCER - ORDER REJECT FAILURE -> ORDERID -> " + currentOrder?.orderId + " -> " + e3)
        }
    }

    /**
     * Posts the returned body and maps the reply onto returnedResult. A 305 resets the order (3),
     * success marks slot 6 SYNCED in the database and in orders[index] (1), 302 prepares for
     * resync (2), 310 gives 4 with a possible forced checkout, and anything else gives 3.
     */
    fun startReturnedServerCall(index: Int, aTempOrder: Order, aRequestData: String) {
        try {
            val server_URL =
                applicationContext.resources.getString(R.string.generic_road)
            val apiKey =
                applicationContext.resources.getString(R.string.specific_road)
            currentOrder = aTempOrder
            val signature = HmacSigner.getInstance().hmacSha256Hex(apiKey, aRequestData)
            val callForPostt = CertPinnedClient.getInstance().api.returnedToDc(server_URL, signature, AppCommon.getInstance().contentType, AppCommon.getInstance().getAcceptHeader(), AppCommon.getInstance().getWebviewUserAgent(applicationContext), aRequestData)
            val response = callForPostt.execute()
            DebugLog.log(TAG, "CreateReturnedRequestData DoReturnedServerCall= " + response.body(), 2)
            FileLogger.logMessage("SYNCER - ORDER DoReturnedServerCall RESPONSE DATA-> " + response.body())
            val returnedResponse: ReturnedResponse = Gson().fromJson(response.body(), object : TypeToken<ReturnedResponse>() {}.type)
            DebugLog.log(TAG, "CreateReturnedRequestData after parsing DoReturnedServerCall= " + response.body(), 2)
            if (returnedResponse.error == "305") {
                AppCommon.getInstance().orderDbHandler
                    .initOrderStatus(
                        currentOrder,
                        "" + AppCommon.getInstance().lastSyncTime
                    )
                orders[index] = orders[index]
                returnedResult = 3
            } else if (returnedResponse.response == "success") {
                AppCommon.getInstance().orderDbHandler
                    .updateOrderSyncStatusBySlNo(
                        currentOrder?.slNo,
                        "SYNCED",
                        6
                    )
                orders[index].setSyncStatus(
                    "SYNCED",
                    6
                )
                returnedResult = 1
            } else if (returnedResponse.error == "302") {
                AppCommon.getInstance().orderDbHandler
                    .prepareForSync(
                        currentOrder,
                        "" + AppCommon.getInstance().lastSyncTime
                    )
                orders[index] = orders[index]
                returnedResult = 2
            } else if (returnedResponse.error.equals(AppCommon.statusCode310, ignoreCase = true)) {
                returnedResult = 4
                try {
                    FileLogger.logToFileOnly(
                        TAG,
                        "1 OrderReturnedToDc FORCE_CHECKOUT_PROCESS_ORDER : checkout intent singleton started" + returnedResponse.errordesc
                    )
                    if (!CheckOutSingleton.isRunning) {
                        AppCommon.getInstance().forceCheckoutProcessOrder(returnedResponse.error, applicationContext, returnedResponse.errordesc, -1)
                    }
                } catch (e4: java.lang.Exception) {
                    e4.printStackTrace()
                }
            } else {
                returnedResult = 3
            }
        } catch (e3: java.lang.Exception) {
            e3.printStackTrace()
            m_HasSyncError = true
            DebugLog.log(TAG, "CreateReturnedRequestData DoReturnedServerCall error = $e3", 2)
            FileLogger.logMessage("SYNCER - ORDER RETURNED_TO_DC FAILURE -> ORDERID -> " + currentOrder?.orderId + " -> " + e3)
        }
    }

    /**
     * Posts the to-return body and maps the reply onto toReturnResult, with the same branches as
     * the other calls and slot 5 marked on success. The returned step checks slot 5 through
     * isSyncedInToReturnList, so it can run in the same pass right after this call succeeds.
     */
    fun startToReturnServerCall(index: Int, aTempOrder: Order, aRequestData: String) {
        try {
            val server_URL = applicationContext.resources.getString(R.string.generic_road)
            val apiKey = applicationContext.resources.getString(R.string.specific_road)
            currentOrder = aTempOrder
            val signature = HmacSigner.getInstance().hmacSha256Hex(apiKey, aRequestData)
            val callForPostt = CertPinnedClient.getInstance().api.toReturnOrder(server_URL, signature, AppCommon.getInstance().contentType, AppCommon.getInstance().getAcceptHeader(), AppCommon.getInstance().getWebviewUserAgent(applicationContext), aRequestData)
            val response = callForPostt.execute()
            DebugLog.log(TAG, "CreateToReturnRequestData DoToReturnServerCall= " + response.body(), 2)
            FileLogger.logMessage("SYNCER - ORDER DoToReturnServerCall RESPONSE DATA-> " + response.body())
            val toReturnResponse: ToReturnResponse = Gson().fromJson(response.body(), object : TypeToken<ToReturnResponse>() {}.type)
            DebugLog.log(TAG, "CreateToReturnRequestData after parsing DoToReturnServerCall= " + response.body(), 2)
            if (toReturnResponse.error == "305") {
                AppCommon.getInstance().orderDbHandler
                    .initOrderStatus(
                        currentOrder,
                        "" + AppCommon.getInstance().lastSyncTime
                    )
                orders[index] = orders[index]
                toReturnResult = 3
            } else if (toReturnResponse.response == "success") {
                AppCommon.getInstance().orderDbHandler
                    .updateOrderSyncStatusBySlNo(
                        currentOrder?.slNo,
                        "SYNCED",
                        5
                    )
                orders[index].setSyncStatus(
                    "SYNCED",
                    5
                )
                toReturnResult = 1
            } else if (toReturnResponse.error == "302") {
                AppCommon.getInstance().orderDbHandler
                    .prepareForSync(
                        currentOrder,
                        "" + AppCommon.getInstance().lastSyncTime
                    )
                orders[index] = orders[index]
                toReturnResult = 2
            } else if (toReturnResponse.error.equals(AppCommon.statusCode310, ignoreCase = true)) {
                toReturnResult = 4
                try {
                    FileLogger.logToFileOnly(TAG, "1 OrderToReurn FORCE_CHECKOUT_PROCESS_ORDER : checkout intent singleton started" + toReturnResponse.errordesc)
                    if (!CheckOutSingleton.isRunning) {
                        AppCommon.getInstance().forceCheckoutProcessOrder(toReturnResponse.error, applicationContext, toReturnResponse.errordesc, -1)
                    }
                } catch (e4: java.lang.Exception) {
                    e4.printStackTrace()
                }
            } else {
                toReturnResult = 3
            }
        } catch (e3: java.lang.Exception) {
            e3.printStackTrace()
            m_HasSyncError = true
            DebugLog.log(TAG, "CreateToReturnRequestData DoToReturnServerCall error = $e3", 2)
            FileLogger.logMessage("SYNCER - ORDER TO_RETURN FAILURE -> ORDERID -> " + currentOrder?.orderId + " -> " + e3)
        }
    }

    /**
     * Lists the entries of AppCommon.getImagesDir() in the order listFiles gives them, which File
     * does not define. The upload loop in startOrderSyncing walks the result from last to first.
     */
    fun getBillImageFiles(): ArrayList<File> {
        val allFiles: ArrayList<File> = ArrayList()
        val aDir = File(AppCommon.getImagesDir())
        val FileNames = aDir.listFiles() ?: return allFiles
        // listFiles() returns null if the folder is missing or unreadable, and an empty list is
        // returned then. Directories are returned too, not only files.
        for (i in FileNames.indices) {
            val aFile = FileNames[i]
            allFiles.add(FileNames[i])
            if (aFile.isFile) {
                DebugLog.log("GetBillImageNames", "GetFileNames ..." + FileNames[i].name, 2)
            }
        }
        return allFiles
    }

    /**
     * Builds the JSON array of the items whose delivered count differs from the ordered quantity
     * @param order order whose item details are read
     */
    fun buildItemsJson(order: Order?): String? {
        // The six base fields (category, item id, food flag, name, unit price and quantity) must
        // all be present, or the item is skipped. The other fields default to "", and isChecked
        // defaults to "0". Example: quantity "3" with deliver count "1" is kept, and quantity "2"
        // with deliver count "2" is left out. A missing deliver count counts as 0, so that item is
        // kept.
        val items = JSONArray()

        try {
            val itemsJson = order?.orderItemDetails
            // A null or malformed orderItemDetails makes the JSONArray constructor throw, and the
            // outer catch then returns null.
            val itemsList = JSONArray(itemsJson)
            if (itemsList.length() > 0) {
                for (i in 0 until itemsList.length()) {
                    var category = ""
                    var id = ""
                    var isfood = ""
                    var name = ""
                    var price = ""
                    var quantity = ""
                    // getString throws when a key is missing, so one missing base field skips the
                    // whole item through continue.
                    try {
                        category = itemsList.getJSONObject(i).getString(AppCommon.categoryKey)
                        id = itemsList.getJSONObject(i).getString(AppCommon.itemIdKey)
                        isfood = itemsList.getJSONObject(i).getString(AppCommon.isFoodKey)
                        name = itemsList.getJSONObject(i).getString(AppCommon.itemNameKey)
                        price = itemsList.getJSONObject(i).getString(AppCommon.unitPriceKey)
                        quantity = itemsList.getJSONObject(i).getString(AppCommon.quantityKey)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        FileLogger.logToFileOnly(
                            TAG,
                            "GenerateOrderDetailsArray continue the loop -> $e"
                        )
                        continue
                    }

                    var isChecked = ""
                    try {
                        // isChecked is "0" when the key is missing or its value is empty.
                        isChecked = itemsList.getJSONObject(i).getString(AppCommon.isCheckedKey)
                        if (isChecked.isEmpty()) {
                            isChecked = "0"
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        isChecked = "0"
                    }

                    var reasonId = ""
                    try {
                        reasonId = itemsList.getJSONObject(i).getString(AppCommon.reasonIdKey)
                        if (reasonId.isEmpty()) reasonId = ""
                    } catch (e: Exception) {
                        e.printStackTrace()
                        reasonId = ""
                    }

                    // Each optional field below falls back to "" when its key is missing.
                    val reasonDesc = try {
                        itemsList.getJSONObject(i).getString(AppCommon.reasonDescKey)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        ""
                    }

                    val deliverCount = try {
                        itemsList.getJSONObject(i).getString(AppCommon.deliverCountKey)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        ""
                    }

                    val rejectCount = try {
                        itemsList.getJSONObject(i).getString(AppCommon.rejectCountKey)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        ""
                    }

                    val actItemId = try {
                        itemsList.getJSONObject(i).getString(AppCommon.assetIdKey)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        ""
                    }

                    val assetCount = try {
                        itemsList.getJSONObject(i).getString(AppCommon.assetWiseDeliverAndRejectKey)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        ""
                    }

                    val parentId = try {
                        itemsList.getJSONObject(i).getString(AppCommon.parentIdKey)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        ""
                    }

                    val itemNum = try {
                        itemsList.getJSONObject(i).getString(AppCommon.numKey)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        ""
                    }

                    val itemDen = try {
                        itemsList.getJSONObject(i).getString(AppCommon.denKey)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        ""
                    }

                    val actParentId = try {
                        itemsList.getJSONObject(i).getString(AppCommon.actItemIdKey)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        ""
                    }

                    val missingDetails = try {
                        itemsList.getJSONObject(i).getString(AppCommon.missingDetailsKey)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        ""
                    }

                    val showCheckbox = try {
                        itemsList.getJSONObject(i).getString(AppCommon.showCheckboxKey)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        ""
                    }

                    // Empty or non-numeric counts become 0 for the comparison below. The original
                    // strings still go into the item unchanged.
                    val quantityInt = try {
                        quantity.toInt()
                    } catch (e: Exception) {
                        e.printStackTrace()
                        0
                    }

                    val deliverCountInt = try {
                        deliverCount.toInt()
                    } catch (e: Exception) {
                        e.printStackTrace()
                        0
                    }

                    val rejectCountInt = try {
                        rejectCount.toInt()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    // Items whose quantity is zero or does not parse are logged and skipped.
                    if (quantityInt == 0) {
                        FileLogger.logToFileOnly(
                            TAG,
                            "GetOnlyModifiedItemsFromList Something went wrong quantityInt = $quantityInt"
                        )
                        continue
                    }

                    // Only the delivered count is compared with the quantity; the reject count
                    // plays no part in the test.
                    if (quantityInt != deliverCountInt) {
                        val ordreItem = OrderDetailItem(
                            category, id, isfood, name, price, quantity, isChecked, reasonId, reasonDesc,
                            deliverCount, rejectCount, actItemId, assetCount, parentId, itemNum, itemDen,
                            actParentId
                        )
                        items.put(ordreItem.toJson())
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            FileLogger.logToFileOnly(TAG, "GetOnlyModifiedItemsFromList Something went wrong = $e")
            return null
        }

        // An empty item list, or one in which every item is fully delivered, gives "[]".
        return items.toString()
    }

    /**
     * Same listing as getBillImageFiles, but for AppCommon.getSignatureDir(): an empty list when
     * the folder is missing or unreadable, and directories included.
     */
    fun getSignatureFiles(): ArrayList<File> {
        val allFiles = ArrayList<File>()
        val aDir = File(AppCommon.getSignatureDir())
        val FileNames = aDir.listFiles() ?: return allFiles
        for (i in FileNames.indices) {
            val aFile = FileNames[i]
            allFiles.add(FileNames[i])
            if (aFile.isFile) {
                DebugLog.log(
                    "GetSignatureNames",
                    "GetSignatureFileNames ..." + FileNames[i].name,
                    2
                )
            }
        }
        return allFiles
    }

    /**
     * Returns whether the accept slot (0) of the order with serial aSerialNo is no longer
     * NOT_SYNCED, using the first match found while scanning orders from the start. An order that
     * is not in orders counts as synced, so it holds nothing back. Each call also sets
     * m_WorkerIsRunning to true.
     */
    fun isSerialSynced(aSerialNo: String): Boolean {
        m_WorkerIsRunning = true
        var i = 0
        while (i < orders.size) {
            if (orders[i].slNo == aSerialNo) {
                return orders[i].getSyncStatus(0) != "NOT_SYNCED"
            }
            i++
        }
        return true
    }

    /**
     * Same lookup for slot 7, the partial-deliver slot; an unknown serial counts as synced and
     * writes a log line. startOrderSyncing uses it so that the special-client returned step can
     * also follow a synced partial deliver.
     */
    fun isSyncedInSecondaryList(aSerialNo: String): Boolean {
        var i = 0
        while (i < orders.size) {
            if (orders[i].slNo == aSerialNo) {
                return orders[i].getSyncStatus(7) != "NOT_SYNCED"
            }
            i++
        }
        DebugLog.log("Order", "Order not found in toReturn something went wrong drastically", 2)
        return true
    }

    /**
     * Same lookup for slot 2 (pick). The deliver, to-return and partial-deliver steps need it to
     * return true.
     */
    fun isSyncedInPickList(aSerialNo: String): Boolean {
        var i = 0
        while (i < orders.size) {
            if (orders[i].slNo == aSerialNo) {
                return orders[i].getSyncStatus(2) != "NOT_SYNCED"
            }
            i++
        }
        DebugLog.log(
            "Order",
            "Order not found in picklist something went wrong drastically",
            2
        )
        return true
    }

    /**
     * Same lookup for slot 1 (reach). Pick and every later step except returned need it to return
     * true.
     */
    fun isSyncedInReachList(aSerialNo: String): Boolean {
        var i = 0
        while (i < orders.size) {
            if (orders[i].slNo == aSerialNo) {
                return orders[i].getSyncStatus(1) != "NOT_SYNCED"
            }
            i++
        }
        DebugLog.log(
            "Order",
            "Order not found in reachlist something went wrong drastically",
            2
        )
        return true
    }

    /**
     * Same lookup for slot 5 (to-return). Both returned steps accept it as their precondition.
     */
    fun isSyncedInToReturnList(aSerialNo: String): Boolean {
        var i = 0
        while (i < orders.size) {
            if (orders[i].slNo == aSerialNo) {
                return orders[i].getSyncStatus(5) != "NOT_SYNCED"
            }
            i++
        }
        DebugLog.log(
            "Order",
            "Order not found in toReturn something went wrong drastically",
            2
        )
        return true
    }

    /**
     * Starts a forced checkout through AppCommon when error is 310 (case ignored) and none is
     * running; any other error does nothing. index appears only in the log: uploadImagesToCDN
     * passes 1 and uploadSignatureImage passes 2.
     */
    fun handleForceCheckout(error: String, errordesc: String, index: Int) {
        try {
            val forceCheckout = error.equals(AppCommon.statusCode310, ignoreCase = true)

            if (forceCheckout) {
                FileLogger.logToFileOnly(TAG, "OrderAccept FORCE_CHECKOUT_PROCESS_ORDER : $errordesc")

                try {
                    FileLogger.logToFileOnly(
                        TAG,
                        "OrderAccept FORCE_CHECKOUT_PROCESS_ORDER : checkout intent singleton started" + errordesc + " where =" + index
                    )
                    if (!CheckOutSingleton.isRunning) {
                        AppCommon.getInstance().forceCheckoutProcessOrder(error, applicationContext, errordesc, -1)
                    }
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            }
        } catch (e2: java.lang.Exception) {
            e2.printStackTrace()
        }
    }

    /**
     * Sums the ordered, delivered and rejected quantities of the order items.
     * Returns 6 when everything is delivered, 9 when everything is rejected, 11 otherwise.
     */
    fun countItemsQuantity(order: Order?): Int {
        // Example: items with quantities 2 and 3 and deliver counts 2 and 3 give totals 5 and 5,
        // so the result is 6. Reject counts 2 and 3 with no deliveries give 9, and a deliver count
        // of 2 with a reject count of 3 gives 11. Delivery is tested first, so when both totals
        // equal the quantity the result is 6. A missing or empty count adds 0.
        var totalQuantity = 0
        var totalDeliver = 0
        var totalReject = 0

        // Item details that do not parse, or an empty array, return AppCommon.errorCodeNeg.
        // processAllTotes puts such orders in none of its lists.
        val jsonArray = try {
            JSONArray(order?.orderItemDetails)
        } catch (e: Exception) {
            e.printStackTrace()
            return AppCommon.errorCodeNeg
        }
        if (jsonArray.length() <= 0) {
            return AppCommon.errorCodeNeg
        }

        for (i in 0 until jsonArray.length()) {
            var quantity = ""
            // A missing or non-numeric quantity adds 0 for that item.
            try {
                quantity = jsonArray.getJSONObject(i).getString(AppCommon.quantityKey)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            val quantityInt = try {
                quantity.toInt()
            } catch (e: Exception) {
                e.printStackTrace()
                0
            }

            var deliverCount = "0"
            try {
                deliverCount = jsonArray.getJSONObject(i).getString(AppCommon.deliverCountKey)
                if (deliverCount.isEmpty()) {
                    deliverCount = "0"
                }
            } catch (e: Exception) {
                e.printStackTrace()
                deliverCount = "0"
            }

            val deliverCountInt = try {
                deliverCount.toInt()
            } catch (e: Exception) {
                e.printStackTrace()
                0
            }

            var rejectCount = "0"
            try {
                rejectCount = jsonArray.getJSONObject(i).getString(AppCommon.rejectCountKey)
                if (rejectCount.isEmpty()) {
                    rejectCount = "0"
                }
            } catch (e: Exception) {
                e.printStackTrace()
                rejectCount = "0"
            }

            val rejectCountInt = try {
                rejectCount.toInt()
            } catch (e: Exception) {
                e.printStackTrace()
                0
            }

            totalQuantity += quantityInt
            totalDeliver += deliverCountInt
            totalReject += rejectCountInt
        }

        return when {
            // A quantity total of 0, for example when every quantity is missing, also returns
            // errorCodeNeg.
            totalQuantity == 0 -> AppCommon.errorCodeNeg
            totalQuantity == totalDeliver -> 6
            totalQuantity == totalReject -> 9
            else -> 11
        }
    }

    /**
     * Splits the orders of a tote into delivered, rejected and partially delivered ones
     * and sends them in a single deliver-all call
     */
    fun processAllTotes(
        a_OrderLisToProcess: ArrayList<Order>,
        a_SelectedReasonId: String,
        orderReason: String
    ) {
        // countItemsQuantity puts each order into at most one list. Code 6 adds only the order id
        // to deliveredOrderIds, and 9 and 11 also add a detail object to the rejected or partial
        // details. The group ids, payment, device and transaction data come from the first order
        // only. The call is made only when that first order has non-empty paymentInfo. An empty
        // list throws at index 0, and the catch logs it.
        try {
            val deliverAllToteCount = a_OrderLisToProcess.size

            var partialOrderDetails = ""
            var rejectedOrderDetails = ""

            var deliveredOrderIds = ""
            var partialOrderIds = ""
            var rejectedOrderIds = ""

            for (i in 0 until deliverAllToteCount) {

                val statusCode = countItemsQuantity(a_OrderLisToProcess[i])

                when (statusCode) {

                    6 -> {
                        // Ids are joined with commas: two fully delivered orders A1 and A2 give
                        // "A1,A2".
                        if (deliveredOrderIds.isNotEmpty()) {
                            deliveredOrderIds = deliveredOrderIds + ","
                        }
                        deliveredOrderIds += a_OrderLisToProcess[i]?.orderId
                    }

                    9 -> {
                        // The ids and the details get their separating commas together, and the
                        // emptiness of the id string decides both, so the two lists stay in step.
                        if (rejectedOrderIds.isNotEmpty()) {
                            rejectedOrderDetails += ","
                            rejectedOrderIds += ","
                        }

                        // Each detail is written as text in the form
                        // {"oid":"A3","toCollectAmount":"…","newToCollectAmount":"…","reasonId":"<a_SelectedReasonId>","items":<buildItemsJson
                        // result>}.
                        rejectedOrderDetails += "{\"oid\":\"" + a_OrderLisToProcess[i]?.orderId +
                                "\",\"toCollectAmount\":\"" + a_OrderLisToProcess[i]?.toCollectAmount +
                                "\",\"newToCollectAmount\":\"" + a_OrderLisToProcess[i]?.newToCollectAmount +
                                "\",\"reasonId\":\"" + a_SelectedReasonId +
                                "\",\"items\":" + buildItemsJson(a_OrderLisToProcess[i]) + "}"

                        rejectedOrderIds += a_OrderLisToProcess[i]?.orderId
                    }

                    11 -> {
                        if (partialOrderIds.isNotEmpty()) {
                            partialOrderDetails += ","
                            partialOrderIds += ","
                        }

                        // Partial details have the same shape as rejected ones, with an empty
                        // reasonId.
                        partialOrderDetails += "{\"oid\":\"" + a_OrderLisToProcess[i]?.orderId +
                                "\",\"toCollectAmount\":\"" + a_OrderLisToProcess[i]?.toCollectAmount +
                                "\",\"newToCollectAmount\":\"" + a_OrderLisToProcess[i]?.newToCollectAmount +
                                "\",\"reasonId\":\"\"," +
                                "\"items\":" + buildItemsJson(a_OrderLisToProcess[i]) + "}"

                        partialOrderIds += a_OrderLisToProcess[i]?.orderId
                    }
                }
            }

            // The joined objects are wrapped in brackets to form JSON arrays, while an empty list
            // stays "" and does not become "[]".
            val partialDetailsJson = if (partialOrderDetails.isNotEmpty()) "[$partialOrderDetails]" else partialOrderDetails
            val rejectedDetailsJson = if (rejectedOrderDetails.isNotEmpty()) "[$rejectedOrderDetails]" else rejectedOrderDetails

            val groupId = a_OrderLisToProcess[0]?.groupId
            val subGroupId = a_OrderLisToProcess[0]?.subGroupId
            // Only the first order's paymentInfo is checked; when it is null or empty, no request
            // is sent for the group.
            if (a_OrderLisToProcess[0]?.paymentInfo != null) {
                val isPaymentInfoEmpty = a_OrderLisToProcess[0]?.paymentInfo?.isEmpty()
                if (!isPaymentInfoEmpty!!) {
                    val transactionStatus = AppCommon.getInstance().orderDbHandler
                        .getOrderTransactionStatus(
                            a_OrderLisToProcess[0]
                        )
                    val transactionDetails = AppCommon.getInstance().orderDbHandler
                        .getOrderTransactionDetails(
                            a_OrderLisToProcess[0]
                        )
                    val pickupAddress = a_OrderLisToProcess[0]?.pickupAddress
                    val paymentInfo = a_OrderLisToProcess[0]?.paymentInfo
                    val isDeviceNeeded = a_OrderLisToProcess[0]?.getisDeviceNeeded()
                    val isDeviceMandatory = a_OrderLisToProcess[0]?.isDeviceMandatory
                    val deviceDetails = a_OrderLisToProcess[0]?.deviceDetails
                    val clientCode = a_OrderLisToProcess[0]?.clientCode

                    // a_OrderLisToProcess is passed on so that a success reply can mark each of
                    // its orders.
                    deliverAllTotes(
                        groupId, subGroupId, deliveredOrderIds, partialOrderIds, rejectedOrderIds,
                        partialDetailsJson, rejectedDetailsJson, pickupAddress, "0", "", paymentInfo,
                        isDeviceNeeded, isDeviceMandatory, transactionStatus, transactionDetails, deviceDetails,
                        a_OrderLisToProcess, clientCode, a_OrderLisToProcess[0]?.orderCategory
                    )
                }
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            FileLogger.logToFileOnly(TAG, "ProcessAllTotes exception = $e")
        }
    }

    /**
     * update the order status after deliver all totes
     */
    fun updateStatusesAfterDeliver(a_OrderLisToProcess: ArrayList<Order>) {
        // Marks each order's slot SYNCED in the database according to its statusToUpdate: "5"
        // marks pick (slot 2), "6" deliver (3), "11" partial deliver (7), "9" to-return (5), "10"
        // returned (6) and "8" reject (4). Any other value leaves the order as it is. This method
        // writes only to the database and does not call setSyncStatus on the order.
        try {
            val size = a_OrderLisToProcess.size
            for (i in 0 until size) {
                val statusToUpdate = a_OrderLisToProcess[i].statusToUpdate
                FileLogger.logToFileOnly("a_StatusToUpdate : ", statusToUpdate)
                when {
                    statusToUpdate.equals("5", true) -> {
                        AppCommon.getInstance().orderDbHandler
                            .updateOrderSyncStatusBySlNo(
                                a_OrderLisToProcess[i]?.slNo,
                                "SYNCED",
                                2
                            )
                    }

                    statusToUpdate.equals("6", true) -> {
                        AppCommon.getInstance().orderDbHandler
                            .updateOrderSyncStatusBySlNo(
                                a_OrderLisToProcess[i]?.slNo,
                                "SYNCED",
                                3
                            )
                    }

                    statusToUpdate.equals("11", true) -> {
                        AppCommon.getInstance().orderDbHandler
                            .updateOrderSyncStatusBySlNo(
                                a_OrderLisToProcess[i]?.slNo,
                                "SYNCED",
                                7
                            )
                    }

                    statusToUpdate.equals("9", true) -> {
                        AppCommon.getInstance().orderDbHandler
                            .updateOrderSyncStatusBySlNo(
                                a_OrderLisToProcess[i]?.slNo,
                                "SYNCED",
                                5
                            )
                    }

                    statusToUpdate.equals("10", true) -> {
                        AppCommon.getInstance().orderDbHandler
                            .updateOrderSyncStatusBySlNo(
                                a_OrderLisToProcess[i]?.slNo,
                                "SYNCED",
                                6
                            )
                    }

                    statusToUpdate.equals("8", true) -> {
                        AppCommon.getInstance().orderDbHandler
                            .updateOrderSyncStatusBySlNo(
                                a_OrderLisToProcess[i]?.slNo,
                                "SYNCED",
                                4
                            )
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    //region Order Ratings
    fun saveSdaRating(
        orderId: String?,
        orderStatus: String?,
        rating: String?,
        tags: String?,
        a_OrderRef: Order
    ): Int {
        // Sends one rating and stores the outcome in the order's rating string through
        // updateOrderRatingReliance. On success the stored string is built with "DONE". Otherwise
        // it is built with "DONE" only for error "1", and with "PENDING" for any other error or
        // none, so syncOrderRatings picks a PENDING rating up again. Error 310 also starts a
        // forced checkout when none is running. Returns one of the RESULT_ constants.
        var result: Int
        try {
            val employeeCode = UserSession.getInstance().GetEmployeeCode(applicationContext)
            val imei = AppCommon.getInstance()
                .readStringOrImei(applicationContext, "DeviceIMEI", "NONE")
            val sessionId = AppCommon.getInstance().loadSessionId(applicationContext)
            // A null body from the builder returns RESULT_INVALID without any network call.
            val aOrderRating = JsonRequestDataCreator.getInstance().ratingSystemRequest(
                employeeCode, "" + AppCommon.getInstance().lastSyncTime,
                AppCommon.getInstance().getAppVersion(applicationContext), imei, AppCommon.getInstance()
                    .getLatitude(),
                AppCommon.getInstance().getLongitude(), orderId, orderStatus,
                rating, tags, a_OrderRef.orderId, sessionId, a_OrderRef.clientCode, "1"
            ) ?: return RESULT_INVALID
            val serverUrl =
                applicationContext.resources.getString(R.string.generic_road)
            val apiKey = applicationContext.resources.getString(R.string.specific_road)
            val signature = HmacSigner.getInstance().hmacSha256Hex(apiKey, aOrderRating)
            val callForPostt = CertPinnedClient.getInstance().api.saveSdaRating(serverUrl, signature, AppCommon.getInstance().contentType, AppCommon.getInstance().getAcceptHeader(), AppCommon.getInstance().getWebviewUserAgent(applicationContext), aOrderRating)
            try {
                val response = callForPostt.execute()
                FileLogger.logToFileOnly(TAG, "SaveSdaRatingServerCall RESPONSE DATA Order rating - -> " + response.body())
                // The !! turns a null parse result into an exception, which the inner catch maps
                // to RESULT_FAILED.
                val ratingResponse = Gson().fromJson<RatingResponse>(response.body(), object : TypeToken<RatingResponse>() {}.type)!!

                if (ratingResponse.response == "success") {
                    val ratingStatus =
                        AppCommon.getInstance().buildRatingString(orderId, orderStatus, rating, tags, "DONE")
                    AppCommon.getInstance().orderDbHandler
                        .updateOrderRatingReliance(a_OrderRef, ratingStatus)
                    result = RESULT_SUCCESS
                } else {
                    AppCommon.getInstance().buildRatingString(orderId, orderStatus, rating, tags, "PENDING")
                    val ratingStatus = if (ratingResponse.error != null) {
                        if (ratingResponse.error.equals("1", ignoreCase = true)) {
                            AppCommon.getInstance().buildRatingString(orderId, orderStatus, rating, tags, "DONE")
                        } else {
                            AppCommon.getInstance().buildRatingString(orderId, orderStatus, rating, tags, "PENDING")
                        }
                    } else {
                        AppCommon.getInstance().buildRatingString(orderId, orderStatus, rating, tags, "PENDING")
                    }
                    AppCommon.getInstance().orderDbHandler
                        .updateOrderRatingReliance(a_OrderRef, ratingStatus)

                    if (ratingResponse.error.equals(AppCommon.statusCode310, ignoreCase = true)) {
                        try {
                            FileLogger.logToFileOnly(
                                TAG,
                                "34 FORCE_CHECKOUT_PROCESS_ORDER : checkout intent singleton started" + ratingResponse.error
                            )
                            if (!CheckOutSingleton.isRunning) {
                                AppCommon.getInstance().forceCheckoutProcessOrder(
                                    ratingResponse.error,
                                    applicationContext,
                                    ratingResponse.errordesc,
                                    -1
                                )
                            }
                        } catch (e: java.lang.Exception) {
                            e.printStackTrace()
                        }
                    }
                    result = RESULT_PENDING
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
                FileLogger.logToFileOnly(TAG, "SaveSdaRatingServerCall RESPONSE FAILURE -> $e")
                // Only UnknownHostException and SocketTimeoutException give RESULT_TIMEOUT; every
                // other exception from the call or the parse gives RESULT_FAILED.
                result = if (e !is UnknownHostException && e !is SocketTimeoutException) {
                    RESULT_FAILED
                } else {
                    RESULT_TIMEOUT
                }
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            FileLogger.logToFileOnly(TAG, "SaveSdaRatingServerCall Main exception : $e")
            result = RESULT_EXCEPTION
        }
        return result
    }
    //endregion

    /**
     * Syncs every pending step of the stored orders, then the deliver-all totes,
     * the bill images and the signature images
     */
    @Throws(IOException::class)
    fun startOrderSyncing() {
        // The per-order loop runs the steps in a fixed order: accept, reach, pick, then either
        // tote grouping or the delivery steps, then reject. Each step loop tests count < 1, so its
        // request is sent at most once per run, and the result check only ends that single pass
        // early. Later steps read the slots through isSerialSynced and the isSyncedIn… helpers,
        // which see orders[index] as already updated by earlier steps of the same run.
        DebugLog.log(TAG, "StartOrderSyncing() called -> m_WorkerIsRunning = $m_WorkerIsRunning", 2)
        // The test and the set of m_WorkerIsRunning happen under one lock on the companion, so two
        // workers cannot both pass it. The flag is cleared in the finally block of
        // syncOrderRatings, so that method must run after this one.
        synchronized(Companion) {
            if (m_WorkerIsRunning) {
                FileLogger.logToFileOnly("UploadImage", "TRYING TO START SYNCER, BUT IT IS ALREADY RUNNING, HENCE RETURN")
                return
            }
            m_WorkerIsRunning = true
        }
        // orders and orderGroups are instance fields; clearing them keeps a second call on the
        // same worker from mixing in entries from an earlier run.
        if (orders.size > 0) {
            orders.clear()
        }
        if (orderGroups.size > 0) {
            orderGroups.clear()
        }
        // The list is fetched again for each element, and the count taken first fixes how many
        // elements are copied.
        val storedOrderCount = OrderManager.getInstance().getOrderList(false).size
        for (i in 0 until storedOrderCount) {
            orders.add(OrderManager.getInstance().getOrderList(false)[i])
        }
        if (orders.size > 0) {
            val orderCount = orders.size
            for (i in 0 until orderCount) {
                val aOrder = orders[i]

                val acceptTimeIsValid = aOrder.orderAcceptTimeStamp != null && aOrder.orderAcceptTimeStamp.isNotEmpty() && aOrder.orderAcceptTimeStamp != ""
                val acceptNotSynced = aOrder.getSyncStatus(0) == "NOT_SYNCED"
                // Accept runs when an accept time exists and slot 0 is NOT_SYNCED. acceptResult is
                // reset first so that a value left by the previous order cannot end this loop.
                acceptResult = 0
                var count = 0
                while (count < 1 && acceptTimeIsValid && acceptNotSynced) {
                    sendAcceptRequest(i, aOrder)
                    if (acceptResult == 1 || acceptResult == 2 || acceptResult == 3) {
                        break
                    }
                    count++
                }

                // When no reach time is recorded, the pick time is copied into orderReachTimeStamp
                // if it parses as a Long. A pick time of "123456" becomes the reach time. "abc" or
                // an empty value leaves reach empty, and the reach step is then skipped.
                val reachTimeIsMissing = !(aOrder.orderReachTimeStamp != null && aOrder.orderReachTimeStamp.isNotEmpty() && aOrder.orderReachTimeStamp != "")
                // reachNotSynced is read before the copy; the copy changes only the timestamp, not
                // the sync slot.
                val reachNotSynced = aOrder.getSyncStatus(1) == "NOT_SYNCED"
                if (reachTimeIsMissing) {
                    FileLogger.logToFileOnly(
                        TAG,
                        "SYNCER - Order reach time is null or empty, hence assign picktime to reachtime and proceed...OrderId: " +
                                aOrder.orderId + " , SlNo : " + aOrder.slNo + " , reachtime : " + aOrder.orderReachTimeStamp +
                                " , picktime : " + aOrder.orderPickedTimeStamp + " , delivertime : " + aOrder.orderDeliveredTimeStamp +
                                " , rejecttime : " + aOrder.orderRejectTimeStamp
                    )
                    val pickTime = aOrder.orderPickedTimeStamp
                    var pickTimeIsValid: Boolean
                    try {
                        // pickTime!! throws on null and toLong throws on non-digits; either one
                        // marks the pick time invalid.
                        pickTime!!.toLong()
                        pickTimeIsValid = true
                    } catch (e: Exception) {
                        e.printStackTrace()
                        pickTimeIsValid = false
                    }
                    if (pickTime != null && pickTime.isNotEmpty() && pickTime != "") {
                        if (pickTimeIsValid) {
                            aOrder.orderReachTimeStamp = pickTime
                            FileLogger.logToFileOnly(TAG, "SYNCER - pickTimeisValid : $pickTimeIsValid")
                        } else {
                            FileLogger.logToFileOnly(TAG, "SYNCER - pickTimeisValid : $pickTimeIsValid , else executed.")
                        }
                    } else {
                        FileLogger.logToFileOnly(TAG, "SYNCER - Order pick time is null or empty, else executed")
                    }
                }

                val reachTimeIsValid = aOrder.orderReachTimeStamp != null && aOrder.orderReachTimeStamp.isNotEmpty() && aOrder.orderReachTimeStamp != ""
                reachResult = 0
                count = 0
                while (count < 1 && reachTimeIsValid && reachNotSynced) {
                    // Reach needs the accept slot synced; otherwise m_HasSyncError is set and no
                    // request goes out.
                    if (isSerialSynced(aOrder.slNo)) {
                        sendReachRequest(i, aOrder)
                    } else {
                        m_HasSyncError = true
                    }
                    if (reachResult == 1 || reachResult == 2 || reachResult == 3) {
                        break
                    }
                    count++
                }

                val pickTimeIsValid = aOrder.orderPickedTimeStamp != null && aOrder.orderPickedTimeStamp.isNotEmpty() && aOrder.orderPickedTimeStamp != ""
                val pickNotSynced = aOrder.getSyncStatus(2) == "NOT_SYNCED"
                pickResult = 0
                count = 0
                // Pick needs both accept and reach synced, checked in that order; either one
                // missing sets m_HasSyncError.
                while (count < 1 && pickTimeIsValid && pickNotSynced) {
                    if (isSerialSynced(aOrder.slNo)) {
                        if (isSyncedInReachList(aOrder.slNo)) {
                            sendPickRequest(i, aOrder)
                        } else {
                            m_HasSyncError = true
                        }
                    } else {
                        m_HasSyncError = true
                    }
                    if (pickResult == 1 || pickResult == 2 || pickResult == 3) {
                        break
                    }
                    count++
                }

                val isSpecialClient = aOrder.isOrderOfSpecialClient
                FileLogger.logToFileOnly(TAG, "syncer - OrderId : " + aOrder.orderId + " , isOrderOfSpecialClient : " + isSpecialClient)
                // isOrderOfSpecialClient "1" or "2" (any case) selects the special-client path.
                // Every other value, null included, goes to the regular path in the else branch.
                if (isSpecialClient.equals("1", true) || isSpecialClient.equals("2", true)) {
                    val partialNotSynced = aOrder.getSyncStatus(7).equals("NOT_SYNCED", true)
                    val toReturnNotSynced = aOrder.getSyncStatus(5) == "NOT_SYNCED"
                    val deliverNotSynced = aOrder.getSyncStatus(3) == "NOT_SYNCED"
                    val returnedNotSynced = aOrder.getSyncStatus(6) == "NOT_SYNCED"
                    // A special-client tote order (toteStatus "1" or "2") with any of slots 7, 5,
                    // 3 or 6 still NOT_SYNCED is only collected here. The continue after grouping
                    // skips its delivery steps and its reject step for this run.
                    if ((partialNotSynced || toReturnNotSynced || deliverNotSynced || returnedNotSynced) &&
                        (aOrder.toteStatus.equals("1", true) || aOrder.toteStatus.equals("2", true))
                    ) {
                        // Tote orders are collected per group and sent together after the loop
                        val groupCount = orderGroups.size
                        var groupFound = false
                        // Orders are matched to a group by groupId and subGroupId, ignoring case,
                        // and added as primary when isPrimaryTote is "1" and as secondary
                        // otherwise. An order id already in the list is not added twice. The
                        // continue inside moves on to the next group, not to the next order.
                        for (g in 0 until groupCount) {
                            if (aOrder.groupId.equals(orderGroups[g].groupId, true) &&
                                aOrder.subGroupId.equals(orderGroups[g].subGroupId, true)
                            ) {
                                if (aOrder.isPrimaryTote.equals("1", true)) {
                                    var alreadyAdded = false
                                    for (o in 0 until orderGroups[g].primaryOrders.size) {
                                        if (aOrder.orderId.equals(orderGroups[g].primaryOrders[o].orderId, true)) {
                                            alreadyAdded = true
                                            groupFound = true
                                            break
                                        }
                                    }
                                    if (alreadyAdded) {
                                        continue
                                    }
                                    orderGroups[g].addPrimaryOrder(aOrder)
                                } else {
                                    var alreadyAdded = false
                                    for (o in 0 until orderGroups[g].secondaryOrders.size) {
                                        if (aOrder.orderId.equals(orderGroups[g].secondaryOrders[o].orderId, true)) {
                                            alreadyAdded = true
                                            groupFound = true
                                            break
                                        }
                                    }
                                    if (alreadyAdded) {
                                        continue
                                    }
                                    orderGroups[g].addSecondaryOrder(aOrder)
                                }
                                groupFound = true
                            }
                        }
                        // When no group matches, a new group is created with this order's ids and
                        // the order as its first member.
                        if (!groupFound) {
                            val orderGroup = OrderGroup()
                            orderGroup.groupId = aOrder.groupId
                            orderGroup.subGroupId = aOrder.subGroupId
                            if (aOrder.isPrimaryTote.equals("1", true)) {
                                orderGroup.addPrimaryOrder(aOrder)
                            } else {
                                orderGroup.addSecondaryOrder(aOrder)
                            }
                            orderGroups.add(orderGroup)
                        }
                        continue
                    }

                    // Partial deliver needs a partial-deliver time and slot 7 NOT_SYNCED, then
                    // accept, reach and pick synced and no deliver time. It is sent as type "11"
                    // with slot 7.
                    val partialDeliverTimeIsValid = aOrder.partialDeliverTimestamp != null && aOrder.partialDeliverTimestamp.isNotEmpty()
                    val partialDeliverNotSynced = aOrder.getSyncStatus(7).equals("NOT_SYNCED", true)
                    // All four special-client steps share partialDeliverResult, so it is reset
                    // before each one.
                    partialDeliverResult = 0
                    count = 0
                    while (count < 1 && partialDeliverTimeIsValid && partialDeliverNotSynced) {
                        if (isSerialSynced(aOrder.slNo)) {
                            if (isSyncedInReachList(aOrder.slNo)) {
                                if (isSyncedInPickList(aOrder.slNo)) {
                                    if (aOrder.orderDeliveredTimeStamp != null && aOrder.orderDeliveredTimeStamp.isNotEmpty() && aOrder.orderDeliveredTimeStamp != "") {
                                        FileLogger.logToFileOnly("UploadImage", "SYNCER - Order " + aOrder.orderId + " is delivered, hence do not make PARTIAL_DELIVER call")
                                        break
                                    }
                                    sendPartialDeliverRequest(i, aOrder, "11", 7)
                                } else {
                                    m_HasSyncError = true
                                }
                            } else {
                                m_HasSyncError = true
                            }
                        } else {
                            m_HasSyncError = true
                        }
                        if (partialDeliverResult == 1 || partialDeliverResult == 2 || partialDeliverResult == 3) {
                            break
                        }
                        count++
                    }

                    // To-return is sent as type "9" with slot 5, and is skipped when the order has
                    // a deliver time or a partial-deliver time.
                    val toReturnTimeIsValid = aOrder.orderToReturnTimeStamp != null && aOrder.orderToReturnTimeStamp.isNotEmpty() && aOrder.orderToReturnTimeStamp != ""
                    val toReturnIsNotSynced = aOrder.getSyncStatus(5) == "NOT_SYNCED"
                    partialDeliverResult = 0
                    count = 0
                    while (count < 1 && toReturnTimeIsValid && toReturnIsNotSynced) {
                        if (isSerialSynced(aOrder.slNo)) {
                            if (isSyncedInReachList(aOrder.slNo)) {
                                if (isSyncedInPickList(aOrder.slNo)) {
                                    if (aOrder.orderDeliveredTimeStamp != null && aOrder.orderDeliveredTimeStamp.isNotEmpty() && aOrder.orderDeliveredTimeStamp != "") {
                                        FileLogger.logToFileOnly("UploadImage", "SYNCER - Order " + aOrder.orderId + " is delivered, hence do not make TO_RETURN call")
                                        break
                                    }
                                    if (aOrder.partialDeliverTimestamp != null && aOrder.partialDeliverTimestamp.isNotEmpty() && aOrder.partialDeliverTimestamp != "") {
                                        FileLogger.logToFileOnly("UploadImage", "SYNCER - Order " + aOrder.orderId + " is partial delivered, hence do not make TO_RETURN call")
                                        break
                                    }
                                    sendPartialDeliverRequest(i, aOrder, "9", 5)
                                } else {
                                    m_HasSyncError = true
                                }
                            } else {
                                m_HasSyncError = true
                            }
                        } else {
                            m_HasSyncError = true
                        }
                        if (partialDeliverResult == 1 || partialDeliverResult == 2 || partialDeliverResult == 3) {
                            break
                        }
                        count++
                    }

                    // Deliver is sent as type "6" with slot 3, and is skipped when the order has a
                    // partial-deliver time or a returned time.
                    val deliverTimeIsValid = aOrder.orderDeliveredTimeStamp != null && aOrder.orderDeliveredTimeStamp.isNotEmpty() && aOrder.orderDeliveredTimeStamp != ""
                    val deliverIsNotSynced = aOrder.getSyncStatus(3) == "NOT_SYNCED"
                    partialDeliverResult = 0
                    count = 0
                    while (count < 1 && deliverTimeIsValid && deliverIsNotSynced) {
                        if (isSerialSynced(aOrder.slNo)) {
                            if (isSyncedInReachList(aOrder.slNo)) {
                                if (isSyncedInPickList(aOrder.slNo)) {
                                    if (aOrder.partialDeliverTimestamp != null && aOrder.partialDeliverTimestamp.isNotEmpty() && aOrder.partialDeliverTimestamp != "") {
                                        FileLogger.logToFileOnly("UploadImage", "SYNCER - Paytm Order " + aOrder.orderId + " is partial delivered, hence do not make DELIVER call")
                                        break
                                    }
                                    if (aOrder.orderReturnedTimeStamp != null && aOrder.orderReturnedTimeStamp.isNotEmpty() && aOrder.orderReturnedTimeStamp != "") {
                                        FileLogger.logToFileOnly("UploadImage", "SYNCER - Paytm Order " + aOrder.orderId + " is return_to_dc, hence do not make DELIVER call")
                                        break
                                    }
                                    sendPartialDeliverRequest(i, aOrder, "6", 3)
                                } else {
                                    m_HasSyncError = true
                                }
                            } else {
                                m_HasSyncError = true
                            }
                        } else {
                            m_HasSyncError = true
                        }
                        if (partialDeliverResult == 1 || partialDeliverResult == 2 || partialDeliverResult == 3) {
                            break
                        }
                        count++
                    }

                    // Returned is sent as type "10" with slot 6. Instead of the accept, reach and
                    // pick checks, it needs to-return (slot 5) or partial deliver (slot 7) synced,
                    // and it is skipped when the order has a deliver time.
                    val returnedTimeIsValid = aOrder.orderReturnedTimeStamp != null && aOrder.orderReturnedTimeStamp.isNotEmpty() && aOrder.orderReturnedTimeStamp != ""
                    val returnedIsNotSynced = aOrder.getSyncStatus(6) == "NOT_SYNCED"
                    partialDeliverResult = 0
                    count = 0
                    while (count < 1 && returnedTimeIsValid && returnedIsNotSynced) {
                        if (isSyncedInToReturnList(aOrder.slNo) || isSyncedInSecondaryList(aOrder.slNo)) {
                            if (aOrder.orderDeliveredTimeStamp != null && aOrder.orderDeliveredTimeStamp.isNotEmpty() && aOrder.orderDeliveredTimeStamp != "") {
                                FileLogger.logToFileOnly("UploadImage", "SYNCER - Paytm Order " + aOrder.orderId + " is delivered, hence do not make RETURN_TO_DC call")
                                break
                            }
                            sendPartialDeliverRequest(i, aOrder, "10", 6)
                        } else {
                            m_HasSyncError = true
                        }
                        if (partialDeliverResult == 1 || partialDeliverResult == 2 || partialDeliverResult == 3) {
                            break
                        }
                        count++
                    }
                } else {
                    // On the regular path, deliver goes through sendDeliverRequest once accept,
                    // reach and pick are synced.
                    val deliverTimeIsValid = aOrder.orderDeliveredTimeStamp != null && aOrder.orderDeliveredTimeStamp.isNotEmpty() && aOrder.orderDeliveredTimeStamp != ""
                    val deliverIsNotSynced = aOrder.getSyncStatus(3) == "NOT_SYNCED"
                    deliverResult = 0
                    count = 0
                    while (count < 1 && deliverTimeIsValid && deliverIsNotSynced) {
                        if (isSerialSynced(aOrder.slNo)) {
                            if (isSyncedInReachList(aOrder.slNo)) {
                                if (isSyncedInPickList(aOrder.slNo)) {
                                    sendDeliverRequest(i, aOrder)
                                } else {
                                    m_HasSyncError = true
                                }
                            } else {
                                m_HasSyncError = true
                            }
                        } else {
                            m_HasSyncError = true
                        }
                        if (deliverResult == 1 || deliverResult == 2 || deliverResult == 3) {
                            break
                        }
                        count++
                    }

                    // To-return goes through sendToReturnRequest and is skipped when the order has
                    // a deliver time.
                    val toReturnTimeIsValid = aOrder.orderToReturnTimeStamp != null && aOrder.orderToReturnTimeStamp.isNotEmpty() && aOrder.orderToReturnTimeStamp != ""
                    val toReturnIsNotSynced = aOrder.getSyncStatus(5) == "NOT_SYNCED"
                    toReturnResult = 0
                    count = 0
                    while (count < 1 && toReturnTimeIsValid && toReturnIsNotSynced) {
                        if (isSerialSynced(aOrder.slNo)) {
                            if (isSyncedInReachList(aOrder.slNo)) {
                                if (isSyncedInPickList(aOrder.slNo)) {
                                    if (aOrder.orderDeliveredTimeStamp != null && aOrder.orderDeliveredTimeStamp.isNotEmpty() && aOrder.orderDeliveredTimeStamp != "") {
                                        FileLogger.logToFileOnly("UploadImage", "SYNCER - Order " + aOrder.orderId + " is delivered, hence do not make TO_RETURN call")
                                        break
                                    }
                                    sendToReturnRequest(i, aOrder)
                                } else {
                                    m_HasSyncError = true
                                }
                            } else {
                                m_HasSyncError = true
                            }
                        } else {
                            m_HasSyncError = true
                        }
                        if (toReturnResult == 1 || toReturnResult == 2 || toReturnResult == 3) {
                            break
                        }
                        count++
                    }

                    // Returned goes through sendReturnedToDcRequest, only after the to-return slot
                    // is synced.
                    val returnedTimeIsValid = aOrder.orderReturnedTimeStamp != null && aOrder.orderReturnedTimeStamp.isNotEmpty() && aOrder.orderReturnedTimeStamp != ""
                    val returnedIsNotSynced = aOrder.getSyncStatus(6) == "NOT_SYNCED"
                    returnedResult = 0
                    count = 0
                    while (count < 1 && returnedTimeIsValid && returnedIsNotSynced) {
                        if (isSyncedInToReturnList(aOrder.slNo)) {
                            sendReturnedToDcRequest(i, aOrder)
                        } else {
                            m_HasSyncError = true
                        }
                        if (returnedResult == 1 || returnedResult == 2 || returnedResult == 3) {
                            break
                        }
                        count++
                    }
                }

                // Reject runs on both paths, except for the special-client tote orders grouped
                // above. It waits while accept, reach or pick has a time but is not synced, so the
                // server receives those steps before the reject. A skipped reject only writes a
                // log line and leaves rejectResult at 0.
                val rejectTimeIsValid = aOrder.orderRejectTimeStamp != null && aOrder.orderRejectTimeStamp.isNotEmpty() && aOrder.orderRejectTimeStamp != ""
                val rejectIsNotSynced = aOrder.getSyncStatus(4) == "NOT_SYNCED"
                rejectResult = 0
                count = 0
                while (count < 1 && rejectTimeIsValid && rejectIsNotSynced) {
                    val acceptIsProcessed = aOrder.orderAcceptTimeStamp != null && aOrder.orderAcceptTimeStamp.isNotEmpty() && aOrder.orderAcceptTimeStamp != ""
                    val acceptIsNotSynced = aOrder.getSyncStatus(0) == "NOT_SYNCED"
                    val reachIsProcessed = aOrder.orderReachTimeStamp != null && aOrder.orderReachTimeStamp.isNotEmpty() && aOrder.orderReachTimeStamp != ""
                    val reachIsNotSynced = aOrder.getSyncStatus(1) == "NOT_SYNCED"
                    val pickIsProcessed = aOrder.orderPickedTimeStamp != null && aOrder.orderPickedTimeStamp.isNotEmpty() && aOrder.orderPickedTimeStamp != ""
                    val pickIsNotSynced = aOrder.getSyncStatus(2) == "NOT_SYNCED"
                    if (acceptIsProcessed && acceptIsNotSynced) {
                        DebugLog.log(TAG, "Accept is pending so donot reject", 2)
                    } else if (reachIsProcessed && reachIsNotSynced) {
                        DebugLog.log(TAG, "Reach is pending so donot reject", 2)
                    } else if (pickIsProcessed && pickIsNotSynced) {
                        DebugLog.log(TAG, "Pick is pending so donot reject", 2)
                    } else {
                        sendRejectRequest(i, aOrder)
                    }
                    if (rejectResult == 1 || rejectResult == 2 || rejectResult == 3) {
                        break
                    }
                    count++
                }
            }

            // Only groups with primary orders are sent, and only their primary orders go to
            // processAllTotes. isSingleToteType is "1" when exactly one of the two lists is
            // non-empty: 2 primary and 0 secondary orders give "1", and 2 and 1 give "0".
            val groupCount = orderGroups.size
            for (g in 0 until groupCount) {
                val isSingleToteType = if (orderGroups[g].primaryOrders.size > 0 && orderGroups[g].secondaryOrders.size == 0 ||
                    orderGroups[g].primaryOrders.size == 0 && orderGroups[g].secondaryOrders.size > 0
                ) "1" else "0"
                if (orderGroups[g].primaryOrders.size > 0) {
                    processAllTotes(orderGroups[g].primaryOrders, "", isSingleToteType)
                }
            }

            val allBillImages = getBillImageFiles()
            DebugLog.log(TAG, "a_AllBillImagesLst all list size : " + allBillImages.size, 2)
            if (allBillImages.size > 0) {
                // Each file name is compared with the ids of the orders. The checks below write
                // log lines and break out of loops, but they leave allBillImages as it is, so the
                // upload loop that follows sees every file that getBillImageFiles listed.
                for (k in allBillImages.size - 1 downTo 0) {
                    val orderListSize = orders.size
                    for (j in 0 until orderListSize) {
                        // Order A123 matches both "A123.jpg" and "A123_4.jpg".
                        val aHddImageName = allBillImages[k]!!.name
                        val aImageName = orders[j].orderId + ".jpg"
                        val aImageNameReachReturn = orders[j].orderId + "_4.jpg"
                        DebugLog.log(
                            TAG,
                            "aHddImageName $aHddImageName aImageName = $aImageName",
                            2
                        )
                        if (allBillImages[k] != null && (aHddImageName == aImageName || aHddImageName == aImageNameReachReturn)) {
                            val aOrder = orders[j]
                            val aReachIsProcessed = aOrder.orderReachTimeStamp != null && aOrder.orderReachTimeStamp.isNotEmpty() && aOrder.orderReachTimeStamp != ""
                            val aPickIsProcessed = aOrder.orderPickedTimeStamp != null && aOrder.orderPickedTimeStamp.isNotEmpty() && aOrder.orderPickedTimeStamp != ""
                            val aDeliverIsProcessed = aOrder.orderDeliveredTimeStamp != null && aOrder.orderDeliveredTimeStamp.isNotEmpty() && aOrder.orderDeliveredTimeStamp != ""
                            val aRejectIsProcessed = aOrder.orderRejectTimeStamp != null && aOrder.orderRejectTimeStamp.isNotEmpty() && aOrder.orderRejectTimeStamp != ""
                            val aToReturnIsProcessed = aOrder.orderToReturnTimeStamp != null && aOrder.orderToReturnTimeStamp.isNotEmpty() && aOrder.orderToReturnTimeStamp != ""
                            val aReturnToDcIsProcessed = aOrder.orderReturnedTimeStamp != null && aOrder.orderReturnedTimeStamp.isNotEmpty() && aOrder.orderReturnedTimeStamp != ""
                            val aPartialDeliverIsProcessed = aOrder.partialDeliverTimestamp != null && aOrder.partialDeliverTimestamp.isNotEmpty() && aOrder.partialDeliverTimestamp != ""
                            DebugLog.log(
                                TAG,
                                "reachTime " + aReachIsProcessed +
                                        "pickTime " + aPickIsProcessed + " deliverTime " + aDeliverIsProcessed +
                                        " rejectTime " + aRejectIsProcessed + " toReturnTime " + aToReturnIsProcessed +
                                        " returnToDcTime " + aReturnToDcIsProcessed +
                                        " partialDeliverTime " + aPartialDeliverIsProcessed,
                                2
                            )
                            if (aReachIsProcessed || aPickIsProcessed || aDeliverIsProcessed || aRejectIsProcessed || aToReturnIsProcessed || aReturnToDcIsProcessed || aPartialDeliverIsProcessed) {
                                if (!aRejectIsProcessed) {
                                    DebugLog.log(TAG, "else aOrderIsProcessed " + true, 2)
                                    break
                                }
                                val aOrderSerial = aOrder.slNo
                                val aOrderId = aOrder.orderId
                                val localOrderCount = orders.size
                                for (x in 0 until localOrderCount) {
                                    val bOrderSerial: String = orders[x].slNo
                                    val bOrderId: String = orders[x].orderId
                                    if (aOrderId == bOrderId && aOrderSerial != bOrderSerial) {
                                        val acceptTimeIsValid = orders[x].orderAcceptTimeStamp != null && orders[x].orderAcceptTimeStamp.isNotEmpty() && orders[x].orderAcceptTimeStamp != ""
                                        FileLogger.logToFileOnly(TAG, "SYNCER acceptTime $acceptTimeIsValid")
                                        if (acceptTimeIsValid) {
                                            FileLogger.logToFileOnly(TAG, "aOrderIsProcessed " + false)
                                            FileLogger.logToFileOnly(
                                                TAG,
                                                "SYNCER To resolve bug - jio order on rejection by doorstep, img not uploading => make aOrderIsProcessed true" + true
                                            )
                                            break
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // Converted to a nullable array so that each entry can be set to null once it has been
            // handled.
            val billImages = allBillImages.toTypedArray<File?>()
            DebugLog.log(TAG, "after removal of unwanted order : " + billImages.size, 2)
            if (billImages.size > 0) {
                DebugLog.log(TAG, "Bill Image Count = " + billImages.size, 2)
                // Entries are handled from last to first, with up to maxUploadAttempts tries each.
                // uploadImagesToCDN deletes the file only on success, so a failed image stays on
                // disk and is listed again on the next run.
                for (k in billImages.size - 1 downTo 0) {
                    var isUploaded = false
                    var attempt = 0
                    while (billImages[k] != null && attempt < maxUploadAttempts) {
                        isUploaded = uploadImagesToCDN(billImages[k]!!.name)
                        if (isUploaded) {
                            billImages[k] = null
                            break
                        }
                        attempt++
                    }
                    if (!isUploaded) {
                        FileLogger.logToFileOnly("uploadImagesToCDN", "SYNCER - Image uploading failed, dont delete image : " + billImages[k]!!.name)
                    }
                    // The entry is cleared after its tries, whether or not the upload succeeded.
                    billImages[k] = null
                }
            } else {
                DebugLog.log(TAG, "Bill Image Count = 0", 2)
            }

            // Signature files follow the same pattern through uploadSignatureImage, which also
            // deletes a file only after a successful upload.
            val signatureImages = getSignatureFiles().toTypedArray<File?>()
            if (signatureImages.size > 0) {
                DebugLog.log(TAG, "a_AllSignatureImages Count = " + signatureImages.size, 2)
                for (k in signatureImages.size - 1 downTo 0) {
                    var isUploaded = false
                    var attempt = 0
                    while (signatureImages[k] != null && attempt < maxUploadAttempts) {
                        isUploaded = uploadSignatureImage(signatureImages[k]!!.name)
                        if (isUploaded) {
                            signatureImages[k] = null
                            break
                        }
                        attempt++
                    }
                    if (!isUploaded) {
                        FileLogger.logToFileOnly("uploadImagesToCDN", "SYNCER - signature Image uploading failed, dont delete image : " + signatureImages[k]!!.name)
                    }
                    signatureImages[k] = null
                }
            } else {
                DebugLog.log(TAG, "a_AllSignatureImages Image Count = 0", 2)
            }
        } else {
            FileLogger.logToFileOnly(TAG, "SYNCER - aAllOrderList size is 0, do nothing")
        }
        try {
            // This local broadcast is sent at the end of every run that passed the running check,
            // including a run with no orders.
            val intent = Intent("grab.com.thegrabapp.ReloadFragment")
            localBroadcastManager?.sendBroadcast(intent)
            DebugLog.log(TAG, "syncer sendbroadcast ReloadFragment", 2)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Sends the order ratings that are still pending to the server
     */
    fun syncOrderRatings() {
        // Walks the stored orders again and re-sends every rating whose stored string is pending.
        // The string is split on "-", and only five parts with "pending" (any case) last reach
        // saveSdaRating. For example, "O1-6-4-tags-PENDING" gives the order id, status, rating,
        // tags and the flag. Tags that contain "-" produce more than five parts, and such a rating
        // is not sent.
        try {
            val orderList = OrderManager.getInstance().getOrderList(false)
            val size = orderList.size
            for (i in 0 until size) {
                val orderRef = orderList[i]
                val orderRating = orderRef.orderRating
                FileLogger.logToFileOnly(TAG, "Order rating -" + orderRating + " orderId -" + orderRef.orderId + " order slno =" + orderRef.slNo)
                if (orderRating != null && orderRating.isNotEmpty()) {
                    val ratingParts = orderRating.split("-").toTypedArray()
                    FileLogger.logToFileOnly(TAG, "Order rating array length -" + ratingParts.size)
                    if (ratingParts.size > 0 && ratingParts.size < 6 && ratingParts[4].equals("pending", true)) {
                        FileLogger.logToFileOnly(
                            TAG,
                            "To do Server call Order rating -" + orderRating + " orderId -" + orderRef.orderId + " order slno =" + orderRef.slNo
                        )
                        saveSdaRating(ratingParts[0], ratingParts[1], ratingParts[2], ratingParts[3], orderRef)
                    }
                }
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        } finally {
            // This is where m_WorkerIsRunning is cleared, whether or not a rating call failed.
            m_WorkerIsRunning = false
        }
    }

    /**
     * Uploads one signature file from AppCommon.getRootDir()/signatureFolderName as multipart form
     * data and deletes it once the reply's response is "success"; unlike uploadImagesToCDN, the
     * error field is not checked. Returns false for a missing file, for any exception, or for a
     * reply other than success, which is also passed to handleForceCheckout with index 2.
     */
    fun uploadSignatureImage(a_SignatureName: String): Boolean {
        var clientInfo = ""
        val file: File
        try {
            file = File(AppCommon.getRootDir() + "/" + AppCommon.signatureFolderName + "/" + a_SignatureName)
            if (file.name == null) {
                FileLogger.logToFileOnly("sign", "SYNCER - File name cannot be empty.")
                return false
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
        try {
            if (!file.exists()) {
                FileLogger.logToFileOnly("sign", "SYNCER - File name doesnot exist.")
                return false
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
        val employeeCode: String
        val sessionId: String
        val map: HashMap<String, RequestBody>
        val name: String
        val contentDisposition: String
        try {
            employeeCode = UserSession.getInstance().GetEmployeeCode(applicationContext)
            sessionId = AppCommon.getInstance().loadSessionId(applicationContext)
            try {
                clientInfo = AppCommon.getInstance().readStringOrImei(applicationContext, "ClientInfoList", "")
            } catch (e: Exception) {
                e.printStackTrace()
            }
            DebugLog.log(TAG, "SYNCER - Signature - Path : " + file.absolutePath, 2)
            val body = file.asRequestBody("multipart/form-data".toMediaTypeOrNull())
            map = HashMap()
            name = file.name
            DebugLog.log(TAG, "SYNCER - Signature - aFileName = $name", 2)
            FileLogger.logToFileOnly(TAG, "SYNCER - Signature - aFileName after .jpg check => $name")
            map["fileToUpload"] = body
            // The filename part joins the session id and the employee code with "-11-" before the
            // file name, for example "S1|E1-11-sig.png".
            contentDisposition = "fileToUpload\";  filename=\"" + sessionId + "|" + employeeCode + "-11-" + file.name + "\""
            FileLogger.logToFileOnly(TAG, "SYNCER - Signature - UPLOAD IMAGE FOR RESTAURANT ORDER REQUEST DATA -> $map")
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
        try {
            AppCommon.getInstance().lastSyncTime
            val acceptHeader = AppCommon.getInstance().getAcceptHeader()
            val userAgent = AppCommon.getInstance().getWebviewUserAgent(applicationContext)
            // The name sent with the upload is lastSyncTime followed directly by the file name;
            // the file itself travels in map under fileToUpload.
            val response = CertPinnedClient.getInstance().api
                .uploadImage(map, "text/plain", acceptHeader, userAgent, sessionId, employeeCode, AppCommon.signatureUploadType, "${AppCommon.getInstance().lastSyncTime}$name", AppCommon.uploadSource, clientInfo, contentDisposition).execute()
            FileLogger.logToFileOnly(TAG, "SYNCER - Signature - UPLOAD IMAGE FOR RESTAURANT ORDER GOT RESPONSE -> " + response.body())
            val responseArray = Gson().fromJson<UploadResponse>(response.body(), object : TypeToken<UploadResponse>() {}.type)!!
            if (responseArray.response == "success") {
                if (file.delete()) {
                    DebugLog.log(TAG, "SYNCER - Signature - Image deleted : ", 2)
                } else {
                    DebugLog.log(TAG, "SYNCER - Signature - Image Not deleted : ", 2)
                }
                return true
            }
            handleForceCheckout(responseArray.error, responseArray.errordesc, 2)
            return false
        } catch (e: Exception) {
            FileLogger.logToFileOnly(TAG, "SYNCER - Signature - Exception - Image Not deleted : ")
            e.printStackTrace()
            return false
        }
    }

    /**
     * Uploads one file from the images folder and deletes it when the reply has response "success"
     * and error "0"; only then does it return true. A name containing "_" is sent as a
     * reach/return image: the part before the first "_" becomes the name, so "A123_4.jpg" gives
     * "A123.jpg", tag "-4-" and reachReturnUploadType. Other names keep their name with ".jpg"
     * added when missing, so "A123" becomes "A123.jpg", with tag "-1-" and billImageUploadType.
     */
    fun uploadImagesToCDN(afileName: String): Boolean {
        var fileName = afileName
        var clientInfo = ""
        try {
            val filePath = AppCommon.getImagesDir() + "/" + afileName
            val file = File(filePath)
            try {
                clientInfo = AppCommon.getInstance().readStringOrImei(applicationContext, "ClientInfoList", "")
            } catch (e: Exception) {
                e.printStackTrace()
            }
            try {
                FileLogger.logToFileOnly("uploadImagesToCDN", "uploadImagesToCDN path = " + file.absolutePath + ", size : " + file.length())
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Directories also appear in the listing. A non-file returns false, and an empty
            // directory is deleted so that it is not listed again.
            if (!file.isFile) {
                FileLogger.logToFileOnly("uploadImagesToCDN", "uploadImagesToCDN not a file return -> $afileName")
                if (file.isDirectory && file.listFiles().size == 0) {
                    file.delete()
                    FileLogger.logToFileOnly("uploadImagesToCDN", "file is an empty directory with name -> $afileName , hence delete.")
                }
                return false
            }
            if (!file.exists()) {
                FileLogger.logToFileOnly("uploadImagesToCDN", "File not exists")
                return false
            }
            val employeeCode = UserSession.getInstance().GetEmployeeCode(applicationContext)
            val body = file.asRequestBody("multipart/form-data".toMediaTypeOrNull())
            val map = HashMap<String, RequestBody>()
            val sessionId = AppCommon.getInstance().loadSessionId(applicationContext)
            val contentDisposition: String
            val uploadType: String
            if (afileName.contains("_")) {
                // Reach and return images carry a suffix after "_"
                val separatorIndex = afileName.indexOf("_")
                // A name that starts with "_" has no prefix and is not uploaded.
                if (separatorIndex <= 0) {
                    FileLogger.logToFileOnly("UploadImage", "SYNCER - Cannot find _ in filename  $afileName Cannot upload imge of reach return.")
                    return false
                }
                fileName = afileName.substring(0, separatorIndex)
                FileLogger.logToFileOnly("UploadImage", "SYNCER - fileNameAfterSpliting $fileName")
                DebugLog.log(TAG, "aFileName = $fileName", 2)
                // ".jpg" is added when the prefix has none, and a doubled ".jpg.jpg" is then
                // collapsed to one.
                if (!fileName.contains(".jpg") && !fileName.contains(".JPG")) {
                    fileName = "$fileName.jpg"
                }
                if (fileName.contains(".jpg.jpg") || fileName.contains(".JPG.JPG")) {
                    fileName = fileName.replace(".jpg.jpg", ".jpg")
                }
                FileLogger.logToFileOnly(TAG, "aFileName after .jpg check => $fileName")
                contentDisposition = "fileToUpload\";  filename=\"" + sessionId + "|" + employeeCode + "-4-" + fileName + "\""
                uploadType = AppCommon.reachReturnUploadType
                FileLogger.logToFileOnly("UploadImage", "SYNCER - key => " + "fileToUpload")
            } else {
                DebugLog.log(TAG, "aFileName = $afileName", 2)
                if (!afileName.contains(".jpg") && !afileName.contains(".JPG")) {
                    fileName = "$afileName.jpg"
                    DebugLog.log(TAG, "case 1 - aFileName = $fileName", 2)
                }
                if (fileName.contains(".jpg.jpg") || fileName.contains(".JPG.JPG")) {
                    fileName = fileName.replace(".jpg.jpg", ".jpg")
                    DebugLog.log(TAG, "case 2 - aFileName = $fileName", 2)
                }
                FileLogger.logToFileOnly(TAG, "aFileName after .jpg check => $fileName")
                contentDisposition = "fileToUpload\";  filename=\"" + sessionId + "|" + employeeCode + "-1-" + fileName + "\""
                uploadType = AppCommon.billImageUploadType
                FileLogger.logToFileOnly("UploadImage", "SYNCER - else => key : " + "fileToUpload")
            }
            map["fileToUpload"] = body
            DebugLog.log("uploadImagesToCDN", "key - " + "fileToUpload", 2)
            FileLogger.logToFileOnly("uploadImagesToCDN", "SYNCER - UPLOAD IMAGE REQUEST DATA -> File -> $afileName -> $map")
            AppCommon.getInstance().lastSyncTime
            val acceptHeader = AppCommon.getInstance().getAcceptHeader()
            val userAgent = AppCommon.getInstance().getWebviewUserAgent(applicationContext)
            val response = CertPinnedClient.getInstance().api
                .uploadImage(map, "text/plain", acceptHeader, userAgent, sessionId, employeeCode, uploadType, "${AppCommon.getInstance().lastSyncTime}$fileName", AppCommon.uploadSource, clientInfo, contentDisposition).execute()
            DebugLog.log("uploadImagesToCDN", "uploadImagesToCDN = " + response.body(), 2)
            val responseArray: UploadResponse = Gson().fromJson(response.body(), object : TypeToken<UploadResponse>() {}.type)
            FileLogger.logToFileOnly("uploadImagesToCDN", "SYNCER - UPLOAD IMAGE GOT RESPONSE -> File -> " + afileName + " -> " + response.body())
            // Both fields must match. A "success" reply with any other error code counts as a
            // failure, keeps the file and is passed to handleForceCheckout with index 1.
            if (responseArray.response == "success" && responseArray.error == "0") {
                if (file.delete()) {
                    FileLogger.logToFileOnly("uploadImagesToCDN", "Image deleted : $afileName")
                } else {
                    FileLogger.logToFileOnly("uploadImagesToCDN", "Image Not deleted : $afileName")
                }
                return true
            }
            FileLogger.logToFileOnly(TAG, "uploadImagesToCDN Error " + responseArray.error + " : " + responseArray.errordesc)
            handleForceCheckout(responseArray.error, responseArray.errordesc, 1)
        } catch (e: Exception) {
            e.printStackTrace()
            FileLogger.logToFileOnly("UploadImage", "SYNCER - UPLOAD IMAGE FAILURE, File -> $afileName -> $e")
        }
        return false
    }

    /**
     * Builds the accept request of the order and sends it to the server
     * @param aTempOrder order that was accepted
     */
    fun sendAcceptRequest(
        i: Int, aTempOrder: Order
    ) {
        // Builds the accept request with status "3" from acceptLocation, the accept time, the
        // remarks, the device id and the batch id, and passes it to doAcceptServerCall. i must be
        // aTempOrder's position in orders. A null body from the builder writes a log line and
        // leaves acceptResult at its reset value.
        try {
            var typeIds = arrayOf("", "")
            try {
                // Same comma split with current-position fallback as the other send methods; a
                // null acceptLocation throws and lands in the fallback.
                if (aTempOrder.acceptLocation.contains(",")) {
                    typeIds = aTempOrder.acceptLocation.split(",").toTypedArray()
                } else {
                    typeIds[0] = AppCommon.getInstance().getLatitude()
                    typeIds[1] = AppCommon.getInstance().getLongitude()
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
                typeIds[0] = AppCommon.getInstance().getLatitude()
                typeIds[1] = AppCommon.getInstance().getLongitude()
            }
            if (handleInvalidRequestData()) {
                return
            }
            val deviceIMEI = AppCommon.getInstance()
                .readStringOrImei(applicationContext, "DeviceIMEI", "NONE")
            val sessionId = AppCommon.getInstance()
                .loadSessionId(
                    applicationContext
                )
            val jsondataToSend = JsonRequestDataCreator.getInstance().buildOrderAcceptRequest(
                UserSession.getInstance().GetEmployeeCode(applicationContext),
                "3",
                aTempOrder.orderId,
                typeIds[0],
                typeIds[1],
                aTempOrder.orderAcceptTimeStamp,
                "" + AppCommon.getInstance().lastSyncTime,
                AppCommon.getInstance().getAppVersion(
                    applicationContext
                ),
                aTempOrder.acceptRemarks,
                deviceIMEI,
                aTempOrder.batchId,
                sessionId,
                aTempOrder.clientCode, "1"
            )
            DebugLog.log(TAG, "CreateAcceptRequestData my_content created = " + (jsondataToSend != null), 2)
            if (jsondataToSend == null) {
                DebugLog.log(
                    TAG,
                    "Cannot create json request data for Accept $jsondataToSend",
                    2
                )
            } else {
                doAcceptServerCall(i, aTempOrder, jsondataToSend)
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Runs one sync pass. It moves the work to the foreground, takes a partial wake lock, runs
     * startOrderSyncing and then syncOrderRatings, and returns success when neither throws. The
     * input value under OrderSyncerWorkManagerType is only logged. Any exception, including
     * IOException from startOrderSyncing or a failure of setForeground, is reported through
     * logFirebase and gives Result.failure(). The finally block releases the wake lock only if it
     * is still held.
     */
    override suspend fun doWork(): Result {
        try {
            // setForeground runs first, so the notification is shown for the whole pass.
            setForeground(createForegroundInfo())

            val typeOfWorkManger = inputData.getString("OrderSyncerWorkManagerType")
            if (typeOfWorkManger.isNullOrEmpty()) {
                FileLogger.logToFileOnly(TAG, "Working and type input data is null or empty")
            } else {
                FileLogger.logToFileOnly(TAG, "Working and type $typeOfWorkManger")
            }

            try {
                localBroadcastManager = LocalBroadcastManager.getInstance(applicationContext)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            sharedPreferences = PreferenceManager.getDefaultSharedPreferences(applicationContext)

            try {
                val powerManager = applicationContext.getSystemService(Context.POWER_SERVICE) as PowerManager
                // The lock is acquired without a timeout, so the finally block below is what
                // releases it.
                wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "DraroTro:Wakelock")
                wakeLock?.acquire()
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // Sets DebugLog's level to 2 before any sync logging; every DebugLog call in this
            // class passes 2.
            DebugLog.setLevel(2)

            // The order of these calls matters: syncOrderRatings clears m_WorkerIsRunning in its
            // finally block after startOrderSyncing has set it.
            startOrderSyncing()
            syncOrderRatings()

            FileLogger.logToFileOnly(TAG, "Working done")
            return Result.success()

        } catch (e: Exception) {
            AppCommon.getInstance().logFirebase(TAG, "doWork exception $e")
            return Result.failure()
        } finally {
            if (wakeLock?.isHeld == true) {
                wakeLock?.release()
            }
        }
    }

    /**
     * Returns the same notification that createForegroundInfo hands to setForeground, for when
     * WorkManager asks for it itself.
     */
    override suspend fun getForegroundInfo(): ForegroundInfo {
        return createForegroundInfo()
    }

    /**
     * Orders of one tote group, split into primary and secondary totes
     */
    class OrderGroup {
        /**
         * Compared with each order's groupId and subGroupId, ignoring case, in startOrderSyncing.
         */
        var groupId: String? = null
        var subGroupId: String? = null
        /**
         * Only primaryOrders are sent through processAllTotes; secondaryOrders only affect the
         * isSingleToteType value.
         */
        val primaryOrders = ArrayList<Order>()
        val secondaryOrders = ArrayList<Order>()

        fun addPrimaryOrder(a_Order: Order) {
            primaryOrders.add(a_Order)
        }

        fun addSecondaryOrder(a_Order: Order) {
            secondaryOrders.add(a_Order)
        }
    }

    companion object {

        /**
         * Shared by every instance in the process. startOrderSyncing tests and sets it under the
         * companion lock, isSerialSynced sets it, syncOrderRatings clears it, and isRunning
         * reports it.
         */
        @Volatile
        private var m_WorkerIsRunning = false

        /**
         * Set to true when a server call throws, or when a step is held back by an earlier step
         * that is not synced.
         */
        private var m_HasSyncError = false
        private val TAG = "OrderSyncerWorkManager"

        /**
         * Fixed unique-work names, returned by the two getters below.
         */
        private val ONE_TIME_WORK_NAME =
            "OrderSyncerWorkManagerOne"
        private val PERIODIC_WORK_NAME =
            "OrderSyncerWorkManagerPeriodic"

        val isRunning: Boolean
            get() = m_WorkerIsRunning

        @JvmStatic
        fun getOneTimeWorkName(): String = ONE_TIME_WORK_NAME

        @JvmStatic
        fun getPeroidicWorkName(): String = PERIODIC_WORK_NAME
    }
}
