package app.db;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteFullException;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import app.common.DebugLog;
import app.log.FileLogger;
import app.order.Order;

/**
 * Keeps one row per order in GrandOrderTable. Column names here and in the literal keys below must
 * match the table's schema exactly, because ContentValues keys are used as column names as
 * written.
 */
public class OrderDatabase extends SQLiteOpenHelper {

	/**
	 * Every read and write in this class goes through this table name, so renaming it also means
	 * migrating stored data.
	 */
	private static final String GRAND_ORDER_TABLE = "GrandOrderTable";

	/**
	 * The serial number column is the match key for updates. Each stored order is expected to
	 * carry a distinct value here.
	 */
	private static final String KEY_SL_NO = "SerialNo";
	private static final String KEY_USER_NAME = "UserName";
	private static final String KEY_RESTAURANT_ID = "RestaurantId";
	private static final String KEY_RESTAURANT_NAME = "RestaurantName";
	private static final String KEY_ORDER_ID = "OrderId";
	private static final String KEY_BILL_NO = "BillNo";	
	private static final String KEY_AMOUNT = "Amount";
	private static final String KEY_PHONE = "Phone";
	private static final String KEY_NAME = "Name";
	private static final String KEY_ADDRESS1 = "Address1";
	private static final String KEY_ADDRESS2 = "Address2";
	private static final String KEY_LANDMARK = "Landmark";
	private static final String KEY_COMMENTS = "Comments";
	private static final String KEY_AREA_ID = "AreaId";
	private static final String KEY_AREA_NAME = "AreaName";
	private static final String KEY_CLIENT = "Client";
	
	private static final String KEY_TO_COLLECT = "ToCollect";
	private static final String KEY_STATUS = "OrderStatus";		// Current status of the order
	private static final String KEY_ORDER_TYPE = "OrderType";
	private static final String KEY_TIME_STAMP = "OrderTimestamp";
	private static final String KEY_SYNC_STATUS_ACCEPT = "SyncStatusAccept";	// Sync Status
	private static final String KEY_SYNC_STATUS_REACH = "SyncStatusReach";
	private static final String KEY_SYNC_STATUS_PICKED = "SyncStatusPicked";
	private static final String KEY_SYNC_STATUS_DELIVERED = "SyncStatusDelivered";
	private static final String KEY_SYNC_STATUS_REJECTED = "SyncStatusRejected";
	
	private static final String KEY_ACCEPT_TIMESTAMP = "AcceptTimeStamp";
	private static final String KEY_REACH_TIMESTAMP = "ReachTimeStamp";
	private static final String KEY_PICKED_TIMESTAMP = "PickedTimeStamp";
	private static final String KEY_DELIVERED_TIMESTAMP = "DeliveredTimeStamp";
	private static final String KEY_REJECT_TIMESTAMP = "RejectTimeStamp";
	
	private static final String KEY_ACCEPT_LOCATION = "AcceptLocation";
	private static final String KEY_PICKED_LOCATION = "PickedLocation";
	private static final String KEY_DELIVER_LOCATION = "DeliverLocation";
	private static final String KEY_REJECT_LOCATION = "RejectLocation";
	private static final String KEY_PAYMENT_TYPE = "PaymentType";
	private static final String KEY_THRESHOLD_TIME_LIMIT = "ThresholdTimeLimit";
	private static final String KEY_ORDER_CREATION_TIME_AT_CLIENT = "OrderCreationTimeAtClient";
	private static final String KEY_REJECTION_ID = "RejectionId";

	ArrayList<Order> activeOrders = new ArrayList<Order>();

	// Updates the order row matching the serial number; if that fails, inserts the row instead and returns 0.
	public int updateIncomingOrder(LinkedHashMap<String, String> orderDetails) {
		// The database handle is closed in the finally block on every exit path, including the
		// early return after the insert fallback.
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		// This stays 0 unless the update completes, which is what gets returned when no row
		// matches the serial number.
		int rowsAffected = 0;
		try {
			try{
				// Every column is written on each call. A key that is absent from orderDetails
				// gives null, and ContentValues stores that as SQL NULL. An update therefore
				// overwrites any existing value in that column rather than leaving it unchanged.
				// Callers must pass the full set of order fields, not just the changed ones.
				values.put(KEY_SL_NO, orderDetails.get(OrderColumn.KEY_SL_NO.toString()));
				values.put(KEY_USER_NAME, orderDetails.get(OrderColumn.KEY_USER_NAME.toString()));
				values.put(KEY_RESTAURANT_ID, orderDetails.get(OrderColumn.KEY_RESTAURANT_ID.toString()));
				values.put(KEY_RESTAURANT_NAME, orderDetails.get(OrderColumn.KEY_RESTAURANT_NAME.toString()));
				values.put(KEY_ORDER_ID, orderDetails.get(OrderColumn.KEY_ORDER_ID.toString()));
				values.put(KEY_BILL_NO, orderDetails.get(OrderColumn.KEY_BILL_NO.toString()));
				values.put(KEY_AMOUNT, orderDetails.get(OrderColumn.KEY_AMOUNT.toString()));
				values.put(KEY_PHONE, orderDetails.get(OrderColumn.KEY_PHONE.toString()));
				values.put(KEY_NAME, orderDetails.get(OrderColumn.KEY_NAME.toString()));
				values.put(KEY_ADDRESS1, orderDetails.get(OrderColumn.KEY_ADDRESS1.toString()));
				values.put(KEY_ADDRESS2, orderDetails.get(OrderColumn.KEY_ADDRESS2.toString()));
				values.put(KEY_LANDMARK, orderDetails.get(OrderColumn.KEY_LANDMARK.toString()));
				values.put(KEY_COMMENTS, orderDetails.get(OrderColumn.KEY_COMMENTS.toString()));
				// The map key comes from OrderColumn.KEY_AREAID, without the underscore used by
				// the column constant. The two naming sets are paired by hand, line by line, not
				// derived from each other.
				values.put(KEY_AREA_ID, orderDetails.get(OrderColumn.KEY_AREAID.toString()));
				values.put(KEY_AREA_NAME, orderDetails.get(OrderColumn.KEY_AREA_NAME.toString()));
				values.put(KEY_CLIENT, orderDetails.get(OrderColumn.KEY_CLIENT.toString()));
				values.put(KEY_TO_COLLECT, orderDetails.get(OrderColumn.KEY_TO_COLLECT.toString()));
				values.put(KEY_STATUS, orderDetails.get(OrderColumn.KEY_ORDER_STATUS.toString()));
				values.put(KEY_ORDER_TYPE, orderDetails.get(OrderColumn.KEY_ORDER_TYPE.toString()));
				values.put(KEY_TIME_STAMP, orderDetails.get(OrderColumn.KEY_ORDER_TIMESTAMP.toString()));
				values.put(KEY_SYNC_STATUS_ACCEPT, orderDetails.get(OrderColumn.KEY_SYNC_STATUS_ACCEPT.toString()));
				values.put(KEY_SYNC_STATUS_REACH, orderDetails.get(OrderColumn.KEY_SYNC_STATUS_REACH.toString()));
				values.put(KEY_SYNC_STATUS_PICKED, orderDetails.get(OrderColumn.KEY_SYNC_STATUS_PICKED.toString()));
				values.put(KEY_SYNC_STATUS_DELIVERED, orderDetails.get(OrderColumn.KEY_SYNC_STATUS_DELIVERED.toString()));
				values.put(KEY_SYNC_STATUS_REJECTED, orderDetails.get(OrderColumn.KEY_SYNC_STATUS_REJECTED.toString()));
				values.put(KEY_ACCEPT_TIMESTAMP, orderDetails.get(OrderColumn.KEY_ACCEPT_TIMESTAMP.toString()));
				values.put(KEY_REACH_TIMESTAMP, orderDetails.get(OrderColumn.KEY_REACH_TIMESTAMP.toString()));
				values.put(KEY_PICKED_TIMESTAMP, orderDetails.get(OrderColumn.KEY_PICKED_TIMESTAMP.toString()));
				values.put(KEY_DELIVERED_TIMESTAMP, orderDetails.get(OrderColumn.KEY_DELIVERED_TIMESTAMP.toString()));
				values.put(KEY_REJECT_TIMESTAMP, orderDetails.get(OrderColumn.KEY_REJECT_TIMESTAMP.toString()));
				values.put(KEY_ACCEPT_LOCATION, orderDetails.get(OrderColumn.KEY_ACCEPT_LOCATION.toString()));
				values.put(KEY_PICKED_LOCATION, orderDetails.get(OrderColumn.KEY_PICKED_LOCATION.toString()));
				values.put(KEY_DELIVER_LOCATION, orderDetails.get(OrderColumn.KEY_DELIVER_LOCATION.toString()));
				values.put(KEY_REJECT_LOCATION,orderDetails.get(OrderColumn.KEY_REJECT_LOCATION.toString()));
				values.put(KEY_PAYMENT_TYPE,orderDetails.get(OrderColumn.KEY_PAYMENT_TYPE.toString()));
				values.put(KEY_THRESHOLD_TIME_LIMIT,orderDetails.get(OrderColumn.KEY_THRESHOLD_TIME_LIMIT.toString()));
				values.put(KEY_ORDER_CREATION_TIME_AT_CLIENT, orderDetails.get(OrderColumn.KEY_ORDER_CREATION_TIME_AT_CLIENT.toString()));
				values.put(KEY_REJECTION_ID, orderDetails.get(OrderColumn.KEY_ORDER_REJECTION_ID.toString()));
				// From here on, the column names are inline literals instead of KEY_ constants.
				// Their spelling, such as "OrderIntemationType" or "DelivryCriteriaPassed", must
				// stay as written to match the existing columns.
				values.put("OrderRestaurantLat", orderDetails.get(OrderColumn.KEY_RESTAURANT_LAT.toString()));
				values.put("OrderRestaurantLong", orderDetails.get(OrderColumn.KEY_RESTAURANT_LONG.toString()));
				values.put("ClientId", orderDetails.get(OrderColumn.KEY_CLIENT_ID.toString()));
				values.put("SyncStatusToReturn", orderDetails.get(OrderColumn.KEY_SYNC_STATUS_TO_RETURN.toString()));
				values.put("SyncStatusReturned", orderDetails.get(OrderColumn.KEY_SYNC_STATUS_RETURNED.toString()));
				values.put("ToReturnTimeStamp", orderDetails.get(OrderColumn.KEY_TO_RETURN_TIMESTAMP.toString()));
				values.put("ReturnedTimeStamp", orderDetails.get(OrderColumn.KEY_RETURNED_TIMESTAMP.toString()));
				values.put("ToReturnLocation", orderDetails.get(OrderColumn.KEY_TO_RETURN_LOCATION.toString()));
				values.put("OrderIntemationType", orderDetails.get(OrderColumn.KEY_ORDER_INTIMATION_TYPE.toString()));
				values.put("OrderPackageId", orderDetails.get(OrderColumn.KEY_ORDER_PACKAGE_ID.toString()));
				values.put("OrderPickUpAddress", orderDetails.get(OrderColumn.KEY_ORDER_PICKUP_ADDRESS.toString()));
				values.put("MandatePackageId", orderDetails.get(OrderColumn.KEY_MANDATE_PACKAGE_ID.toString()));
				values.put("OrderPickUpName", orderDetails.get(OrderColumn.KEY_ORDER_PICKUP_NAME.toString()));
				values.put("OrderPickUpPhone", orderDetails.get(OrderColumn.KEY_ORDER_PICKUP_PHONE.toString()));
				values.put("OrderPackageDetails", orderDetails.get(OrderColumn.KEY_PACKAGE_DETAILS.toString()));
				values.put("OrderLongDropStatus", orderDetails.get(OrderColumn.KEY_ORDER_LONG_DROP_STATUS.toString()));
				values.put("OrderPopupStatus", orderDetails.get(OrderColumn.KEY_ORDER_POPUP_STATUS.toString()));
				values.put("OrderPulltype", orderDetails.get(OrderColumn.KEY_ORDER_PULL_TYPE.toString()));

				// The server-side serial number is stored in its own column. The match below uses
				// the local SerialNo, not this value.
				values.put("ServerSlNo", orderDetails.get(OrderColumn.KEY_SERVER_SL_NO.toString()));
				values.put("PullOrderCreationTimeAtServer", orderDetails.get(OrderColumn.KEY_PULL_ORDER_CREATION_TIME_AT_SERVER.toString()));

				values.put("DeliverLat", orderDetails.get(OrderColumn.KEY_DELIVER_LAT.toString()));
				values.put("DeliverLong", orderDetails.get(OrderColumn.KEY_DELIVER_LONG.toString()));
				values.put("DeliverRadius", orderDetails.get(OrderColumn.KEY_DELIVER_RADIUS.toString()));

				values.put("CustomerOTP", orderDetails.get(OrderColumn.KEY_CUST_OTP.toString()));
				values.put("ClientOTP", orderDetails.get(OrderColumn.KEY_CLNT_OTP.toString()));
				values.put("RelayOTP", orderDetails.get(OrderColumn.KEY_RELAY_OTP.toString()));
				values.put("EnteredOTP", orderDetails.get(OrderColumn.KEY_ENTERED_OTP.toString()));
				values.put("DeliveryView", orderDetails.get(OrderColumn.KEY_DELIVERY_VIEW.toString()));
				values.put("SimData", orderDetails.get(OrderColumn.KEY_SIMDATA.toString()));
				values.put("ReceiptNo", orderDetails.get(OrderColumn.KEY_RECEIPT_NO.toString()));
				values.put("ChequeNo", orderDetails.get(OrderColumn.KEY_CHEQUE_NO.toString()));
				values.put("CashReceived", orderDetails.get(OrderColumn.KEY_CASH_RECEIVED.toString()));
				values.put("SMSAllowedAccept", orderDetails.get(OrderColumn.KEY_SMS_ALLOWED_FOR_ACCEPT.toString()));
				values.put("SMSAllowedReach", orderDetails.get(OrderColumn.KEY_SMS_ALLOWED_FOR_REACH.toString()));
				values.put("SMSAllowedPick", orderDetails.get(OrderColumn.KEY_SMS_ALLOWED_FOR_PICK.toString()));
				values.put("SMSAllowedDeliver", orderDetails.get(OrderColumn.KEY_SMS_ALLOWED_FOR_DELIVER.toString()));
				values.put("ForcePickAllowed", orderDetails.get(OrderColumn.KEY_FORCE_PICK_ALLOWED.toString()));
				values.put("DelivryCriteriaPassed", orderDetails.get(OrderColumn.KEY_DELIVERY_CRITERIA_PASSED.toString()));
				values.put("ReceivingCustomerName", orderDetails.get(OrderColumn.KEY_RECEIVING_CUSTOMER_NAME.toString()));
				values.put("ReceivingCustomerPhone", orderDetails.get(OrderColumn.KEY_RECEIVING_CUSTOMER_PHONE.toString()));
				values.put("AmountReceivingMode", orderDetails.get(OrderColumn.KEY_AMOUNT_RECEIVED_MODE.toString()));
				values.put("QrScanOnReached",orderDetails.get(OrderColumn.KEY_QR_SCAN_ON_REACHED.toString()));
				values.put("OrderRejectedFrom",orderDetails.get(OrderColumn.KEY_ORDER_REJECTED_FROM.toString()));
				values.put("OrderQrCodeForReach", orderDetails.get(OrderColumn.KEY_ORDER_QR_CODE_FOR_REACH.toString()));
				values.put("OrderReachCriteriaValue", orderDetails.get(OrderColumn.KEY_ORDER_REACH_CRITERIA_VALUE.toString()));
				values.put("OrderSorryCardNo", orderDetails.get(OrderColumn.KEY_ORDER_SORRY_CARD_NO.toString()));
				values.put("OrderAlarmCounter", orderDetails.get(OrderColumn.KEY_ORDER_ALARM_COUNTER.toString()));
				values.put("OrderRunsheetNo", orderDetails.get(OrderColumn.KEY_ORDER_RUNSHEET_NO.toString()));
				values.put("IsUsingClientApp", orderDetails.get(OrderColumn.KEY_IS_USING_CLIENT_APP.toString()));
				values.put("IsPeakHourOrder", orderDetails.get(OrderColumn.KEY_IS_PEAK_HOUR_ORDER.toString()));
				values.put("IsBillImageMandatory", orderDetails.get(OrderColumn.KEY_IS_BILL_IMAGE_MANDATORY.toString()));

				values.put("MobileNumberIdea", orderDetails.get(OrderColumn.KEY_MOBILE_NUMBER_IDEA.toString()));
				values.put("IsDynamicPricingOrder", orderDetails.get(OrderColumn.KEY_IS_DYNAMIC_PRICING_ORDER.toString()));
				values.put("DynamicPricingAmount", orderDetails.get(OrderColumn.KEY_DYNAMIC_PRICING_AMOUNT.toString()));
				values.put("OrderBroadcastType", orderDetails.get(OrderColumn.KEY_ORDER_BROADCAST_TYPE.toString()));
				values.put("IsGroupOrder", orderDetails.get(OrderColumn.KEY_IS_GROUP_ORDER.toString()));
				values.put("MaxVoucherPayable", orderDetails.get(OrderColumn.KEY_MAX_VOUCHER_PAYABLE.toString()));

				values.put("OrderItemDetails", orderDetails.get(OrderColumn.KEY_ORDER_ITEM_DETAILS.toString()));
				values.put("IsCallMasked", orderDetails.get(OrderColumn.KEY_IS_CALL_MASKED.toString()));
				values.put("IsContainsOrderItem", orderDetails.get(OrderColumn.KEY_IS_CONTAINS_ORDER_ITEM.toString()));
				values.put("IsRejectionAllowed", orderDetails.get(OrderColumn.KEY_IS_REJECTION_ALLOWED.toString()));
				values.put("IsFMOrder", orderDetails.get(OrderColumn.KEY_IS_FM_ORDER.toString()));

				values.put("ShipmentToPickCount", orderDetails.get(OrderColumn.KEY_SHIPMENT_TO_PICK_COUNT.toString()));
				values.put("ShipmentPickedCount", orderDetails.get(OrderColumn.KEY_SHIPMENT_PICKED_COUNT.toString()));

				values.put("FmPickupLocation", orderDetails.get(OrderColumn.KEY_FM_PICKUP_LOCATION.toString()));
				values.put("FMComment", orderDetails.get(OrderColumn.KEY_FM_COMMENT.toString()));
				values.put("FMPickupDate", orderDetails.get(OrderColumn.KEY_FM_PICKUP_DATE.toString()));
				values.put("FMPickupReadytime", orderDetails.get(OrderColumn.KEY_FM_PICKUP_READY_TIME.toString()));
				values.put("FMPickupLatesttime", orderDetails.get(OrderColumn.KEY_FM_PICKUP_LATEST_TIME.toString()));
				values.put("FMEmail", orderDetails.get(OrderColumn.KEY_FM_EMAIL.toString()));


				values.put("RelationShip", orderDetails.get(OrderColumn.KEY_RELATIONSHIP.toString()));
				values.put("IDProofType", orderDetails.get(OrderColumn.KEY_ID_PROOF_TYPE.toString()));
				values.put("IDProofNo", orderDetails.get(OrderColumn.KEY_ID_PROOF_NO.toString()));
				values.put("OrderSubCategory", orderDetails.get(OrderColumn.KEY_ORDER_SUB_CATEGORY.toString()));
				values.put("IsOrderRejectableAfterPicked", orderDetails.get(OrderColumn.KEY_IS_ORDER_REJECTABLE_AFTER_PICK.toString()));

				values.put("ModeType", orderDetails.get(OrderColumn.KEY_MODE_TYPE.toString()));
				values.put("ModeIdAndAmt1", orderDetails.get(OrderColumn.KEY_MODE_ID_AND_AMT_1.toString()));
				values.put("ModeIdAndAmt2", orderDetails.get(OrderColumn.KEY_MODE_ID_AND_AMT_2.toString()));
				values.put("OrderReachDistanceValueInMtr", orderDetails.get(OrderColumn.KEY_ORDER_REACH_DISTANCE_VALUE_IN_MTR.toString()));

				values.put("IsOrderOfSpecificAccount", orderDetails.get(OrderColumn.KEY_IS_ORDER_OF_SPECIFIC_ACCOUNT.toString()));

				values.put("DeliveryAt",orderDetails.get(OrderColumn.KEY_DELIVERY_AT.toString()));

				values.put("ExpiryDate", orderDetails.get(OrderColumn.KEY_EXPIRY_DATE.toString()));

				values.put("EmpId", orderDetails.get(OrderColumn.KEY_EMPID.toString()));

				values.put("OrdrForSpecialClient", orderDetails.get(OrderColumn.KEY_ORDER_FOR_SPECIAL_CLIENT.toString()));

				//Partial Deliver
				values.put("SyncStatusPartialDeliver", orderDetails.get(OrderColumn.KEY_SYNC_STATUS_PARTIAL_DELIVER.toString()));
				values.put("PartialDelTimestmp", orderDetails.get(OrderColumn.KEY_PARTIAL_DELIVER_TIMESTAMP.toString()));
				values.put("PartialDelLocation", orderDetails.get(OrderColumn.KEY_PARTIAL_DELIVER_LOCATION.toString()));
				values.put("SmsAllowPartialDel", orderDetails.get(OrderColumn.KEY_SMS_ALLOWED_PARTIAL_DELIVER.toString()));

				values.put("processOrderRule", orderDetails.get(OrderColumn.KEY_PROCESS_ORDER.toString()));

				values.put("pickOtp", orderDetails.get(OrderColumn.KEY_PICK_OTP.toString()));
				values.put("deliverOtp", orderDetails.get(OrderColumn.KEY_DELIVER_OTP.toString()));

				values.put("selectedOrderItems", orderDetails.get(OrderColumn.KEY_SELECTED_ORDER_ITEMS.toString()));

				values.put("allPick", orderDetails.get(OrderColumn.KEY_ALL_PICK.toString()));

				values.put("autoPick", orderDetails.get(OrderColumn.KEY_AUTO_PICK.toString()));

				values.put("quickorder", orderDetails.get(OrderColumn.KEY_QUICK_ORDER.toString()));

				values.put("orderRatingReliance", orderDetails.get(OrderColumn.KEY_RELIANCE_RATING_ORDER.toString()));

				values.put("assetsCount", orderDetails.get(OrderColumn.KEY_ASSETS_COUNT.toString()));
				values.put("relianceSdpOrderFlow", orderDetails.get(OrderColumn.KEY_RELIANCE_SDP_ORDER_FLOW.toString()));
				values.put("customerId", orderDetails.get(OrderColumn.KEY_CUSTOMER_ID.toString()));
				values.put("assetsIds", orderDetails.get(OrderColumn.KEY_ASSETS_IDS.toString()));

				values.put("isBToCOrder", orderDetails.get(OrderColumn.KEY_IS_B_TO_C_ORDER.toString()));

				values.put("newToCollectAmount", orderDetails.get(OrderColumn.KEY_NEW_TO_COLLECT_AMOUNT.toString()));

				values.put("relianceSdpOrderType", orderDetails.get(OrderColumn.KEY_RELIANCE_SDP_ORDER_TYPE.toString()));

				values.put("ewayBillNo", orderDetails.get(OrderColumn.KEY_E_WAY_BILL_NO.toString()));
				values.put("vehicleNo", orderDetails.get(OrderColumn.KEY_VEHICLE_NO.toString()));

				values.put("enableQuantityRejectionOrderWise", orderDetails.get(OrderColumn.KEY_ENABLE_QUANTITY_REJECTION_ORDERWISE.toString()));

				values.put("contactCSO", orderDetails.get(OrderColumn.KEY_CONTACTCSO.toString()));
				values.put("contactCOL", orderDetails.get(OrderColumn.KEY_CONTACTCOL.toString()));
				values.put("enableQuantityRejectionToteWise", orderDetails.get(OrderColumn.KEY_ENABLE_QUANTITY_REJECTION_TOTEWISE.toString()));

				values.put("orderHasBarcode", orderDetails.get(OrderColumn.KEY_ORDERHASBARCODE.toString()));
				values.put("orderBarcodeData", orderDetails.get(OrderColumn.KEY_ORDERBARCODEDATA.toString()));
				values.put("kitCount", orderDetails.get(OrderColumn.KEY_KITCOUNT.toString()));
				values.put("orderReadiness", orderDetails.get(OrderColumn.KEY_ORDERREADLINESS.toString()));

				values.put("isRatingAllowed", orderDetails.get(OrderColumn.KEY_IS_RATING_ALLOWED.toString()));
				values.put("isForVanDa", orderDetails.get(OrderColumn.KEY_IS_FOR_VAN_DA.toString()));
				values.put("scannedNo", orderDetails.get(OrderColumn.KEY_SCANNED_NO.toString()));
				values.put("pickUpQc", orderDetails.get(OrderColumn.KEY_PICK_UP_QC.toString()));
                values.put("isDeviceNeeded", orderDetails.get(OrderColumn.KEY_ISDEVICENEEDED.toString()));
                values.put("isDeviceMandatory", orderDetails.get(OrderColumn.KEY_ISDEVICEMANDATORY.toString()));
                values.put("transactionStatus", orderDetails.get(OrderColumn.KEY_TRANSACTIONSTATUS.toString()));
                values.put("transactionDetails", orderDetails.get(OrderColumn.KEY_TRANSACTIONDETAILS.toString()));
                values.put("podReason", orderDetails.get(OrderColumn.KEY_PODREASON.toString()));
                values.put("deviceId", orderDetails.get(OrderColumn.KEY_DEVICEID.toString()));
                values.put("deviceType", orderDetails.get(OrderColumn.KEY_DEVICETYPE.toString()));
				values.put("transactionJson", orderDetails.get(OrderColumn.KEY_TRANSACTIONJSON.toString()));
                values.put("isPartialPaymentAllowed", orderDetails.get(OrderColumn.KEY_ISPARTIALPAYMENTALLOWED.toString()));
                values.put("transactionModes", orderDetails.get(OrderColumn.KEY_TRANSACTIONMODES.toString()));
                values.put("sodexoMaxAmount", orderDetails.get(OrderColumn.KEY_SODEXOMAXAMOUNT.toString()));
                values.put("posMerchantId", orderDetails.get(OrderColumn.KEY_POSMERCHANTID.toString()));
                values.put("isOrderLocked", orderDetails.get(OrderColumn.KEY_IS_ORDERLOCKED.toString()));
                values.put("isChilled", orderDetails.get(OrderColumn.KEY_IS_CHILLED.toString()));
                values.put("rescheduleOrder", orderDetails.get(OrderColumn.KEY_RESCHEDULE_ORDER.toString()));
                values.put("isTransactionInitiated", orderDetails.get(OrderColumn.KEY_ISTRANSACTIONINITIATED.toString()));
                values.put("isDigitalPaymentEnable", orderDetails.get(OrderColumn.KEY_ISDIGITALPAYMENTENABLE.toString()));
                values.put("isTripwiseTransactionDone", orderDetails.get(OrderColumn.KEY_ISTRIPWISETRANSACTIONDONE.toString()));
                values.put("posAcId", orderDetails.get(OrderColumn.KEY_POSACID.toString()));
                values.put("wp_NewToCollectAmount", orderDetails.get(OrderColumn.KEY_WP_NEWTOCOLLECTAMOUNT.toString()));
                values.put("is_cart_approach", orderDetails.get(OrderColumn.KEY_IS_CART_APPROCH.toString()));
                values.put("is_open_tote", orderDetails.get(OrderColumn.KEY_IS_OPEN_TOTE.toString()));
                values.put("on_hold_ordr", orderDetails.get(OrderColumn.KEY_ON_HOLD_ORDERS.toString()));
                values.put("isOrderVerified", orderDetails.get(OrderColumn.KEY_ISORDERVERIFIED.toString()));
                values.put("IsComingFromS2S", orderDetails.get(OrderColumn.KEY_ISCOMINGFROMS2S.toString()));
                values.put("paymentConfig", orderDetails.get(OrderColumn.KEY_PAYMENT_CONFIG.toString()));
                values.put("disablescan", orderDetails.get(OrderColumn.KEY_DISABLE_SCAN.toString()));
				values.put("is_priority", orderDetails.get(OrderColumn.KEY_IS_PRIORITY.toString()));


				// This only logs; it has no effect on what is written.
				DebugLog.log("SQLite", "RejectTimeStamp: " + orderDetails.get(OrderColumn.KEY_REJECT_TIMESTAMP.toString()), 2);

				// The serial number from the map is the only selection argument. If it is absent,
				// a null bind argument makes Android's query binding throw
				// IllegalArgumentException, and execution goes to the insert path below instead of
				// updating.
				String keys[] = {orderDetails.get(OrderColumn.KEY_SL_NO.toString())};	
				// When no row has this serial number, update returns 0 without throwing. In that
				// case no insert happens, and the method returns 0.
				rowsAffected = db.update(GRAND_ORDER_TABLE, values, KEY_SL_NO + " = ?", keys);

				// Writes to the log file only. The logged count is the number of matched rows,
				// which is 1 in the normal single-row case.
				FileLogger.logToFileOnly("SQLite", "UpdateIncomingOrder size: " + rowsAffected + ", sl no: " + orderDetails.get(OrderColumn.KEY_SL_NO.toString()));
			}catch (Exception e) {
				FileLogger.logToFileOnly("SQLite", "UpdateIncomingOrder Exception: " + e);
				try{
					// The insert uses a null column hack. An empty ContentValues would make
					// SQLite's insert fail and land in the generic catch below.
					db.insert(GRAND_ORDER_TABLE, null, values);
				} catch (SQLiteFullException exception) {
					FileLogger.logToFileOnly("SQLite", "UpdateIncomingOrder SQLiteFullException: " + exception);
					flushTableCountWise(25);
					// This retry sits inside a catch clause, so the sibling catch below does not
					// cover it. If it throws again, the exception propagates out of the method
					// after the finally block closes the database, and the return 0 is not
					// reached.
					db.insert(GRAND_ORDER_TABLE, null, values);
				} catch (Exception exception) {
					FileLogger.logToFileOnly("SQLite", "UpdateIncomingOrder Exception: " + exception);
				}
				// Returning here skips the rowsAffected return. An insert success and an insert
				// failure both report 0.
				return 0;
			}
		} finally {
			// Closing here means every call reopens the writable database through
			// getWritableDatabase. Callers should not hold or reuse a handle from this helper
			// across calls.
			db.close();
		}
		// Reached only when the update ran without throwing. The value is then 0 or more, as
		// reported by SQLiteDatabase.update.
		return rowsAffected;
		
	}

}
