package app.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import app.common.DebugLog;
import app.log.FileLogger;
import order.Order;

public class OrderDatabase extends SQLiteOpenHelper {

    /**
     * Writes the reject details and all eight sync status slots for the row whose SerialNo equals
     * orderId. Returns the number of rows changed, or 0 if any step throws. The database handle is
     * always closed before the method returns.
     */
    public int updateRejectedOrder(String orderId, Order order) {
        // The handle is opened outside the try, so an exception thrown while opening it reaches
        // the caller instead of being logged and turned into 0.
        SQLiteDatabase db = this.getWritableDatabase();
        int ret = 0;
        try {
            ContentValues cv = new ContentValues();
            // Only the columns put here are written. Every other column of the row keeps its
            // stored value, so fields changed on the Order elsewhere are not saved by this call.
            cv.put("OrderStatus", order.getOrderStatus());
            cv.put("RejectTimeStamp", order.getRejectTimestamp());
            cv.put("ToReturnTimeStamp", order.getToReturnTimestamp());
            // Sync status slots 0 to 7 are written into fixed columns in stage order: accept,
            // reach, picked, delivered, rejected, to return, returned, partial deliver. readOrder
            // reads these columns back into the same slot numbers, so the two methods have to
            // change together.
            cv.put("SyncStatusAccept", order.getSyncStatus(0));
            cv.put("SyncStatusReach", order.getSyncStatus(1));
            cv.put("SyncStatusPicked", order.getSyncStatus(2));
            cv.put("SyncStatusDelivered", order.getSyncStatus(3));
            cv.put("SyncStatusRejected", order.getSyncStatus(4));
            cv.put("SyncStatusToReturn", order.getSyncStatus(5));
            cv.put("SyncStatusReturned", order.getSyncStatus(6));
            cv.put("SyncStatusPartialDeliver", order.getSyncStatus(7));
            cv.put("RejectLocation", order.getRejectLocation());
            cv.put("RejectionId", order.getOrderRejectionId());
            cv.put("OrderRejectedFrom", order.getOrderRejectedFrom());

            // The update is keyed on SerialNo, so orderId must hold the row's serial number; a
            // value that matches no row updates nothing and returns 0 without raising an error.
            ret = db.update("GrandOrderTable", cv, "SerialNo = ?", new String[]{orderId});
            DebugLog.log("SQLite", "UpdateRunsheetInConditionlReject cancel Removing No of row affected: " + ret + ", orderStatus: " + order.getOrderStatus(), 2);
        } catch (Exception e) {
            FileLogger.logToFileOnly("SQLite", "UpdateRunsheetInConditionlReject Exception: " + e);
            return 0;
        } finally {
            // Closing here runs on the success path, the failure path and the early return in the
            // catch block, so each call opens its own handle and releases it.
            db.close();
        }
        return ret;
    }

    // Columns are read by their position in the order table; sync statuses are stored per stage index.
    public Order readOrder(Cursor c) {
        // The Order is created inside the try, so if the constructor throws, the method returns
        // null; if a later read throws, it returns an Order whose remaining fields were never set.
        Order order = null;
        try {
            order = new Order();
            // Each column index is the enum constant's ordinal, so the order of OrderColumn
            // constants must match the table's column order exactly; inserting, removing or
            // reordering a constant shifts every later read onto the wrong column.
            order.setSlNo(c.getString(OrderColumn.KEY_SL_NO.ordinal()));
            order.setUserName(c.getString(OrderColumn.KEY_USER_NAME.ordinal()));
            order.setRestaurantId(c.getString(OrderColumn.KEY_RESTAURANT_ID.ordinal()));
            order.setRestaurantName(c.getString(OrderColumn.KEY_RESTAURANT_NAME.ordinal()));
            order.setOrderId(c.getString(OrderColumn.KEY_ORDER_ID.ordinal()));
            order.setBillNo(c.getString(OrderColumn.KEY_BILL_NO.ordinal()));
            order.setAmount(c.getString(OrderColumn.KEY_AMOUNT.ordinal()));
            order.setPhone(c.getString(OrderColumn.KEY_PHONE.ordinal()));
            order.setName(c.getString(OrderColumn.KEY_NAME.ordinal()));
            order.setAddress1(c.getString(OrderColumn.KEY_ADDRESS1.ordinal()));
            order.setAddress2(c.getString(OrderColumn.KEY_ADDRESS2.ordinal()));
            order.setLandmark(c.getString(OrderColumn.KEY_LANDMARK.ordinal()));
            order.setComments(c.getString(OrderColumn.KEY_COMMENTS.ordinal()));
            order.setAreaId(c.getString(OrderColumn.KEY_AREAID.ordinal()));
            order.setAreaName(c.getString(OrderColumn.KEY_AREA_NAME.ordinal()));
            order.setClient(c.getString(OrderColumn.KEY_CLIENT.ordinal()));
            order.setToCollect(c.getString(OrderColumn.KEY_TO_COLLECT.ordinal()));
            order.setOrderStatus(c.getString(OrderColumn.KEY_ORDER_STATUS.ordinal()));
            order.setOrderType(c.getString(OrderColumn.KEY_ORDER_TYPE.ordinal()));
            order.setOrderTimestamp(c.getString(OrderColumn.KEY_ORDER_TIMESTAMP.ordinal()));
            // The second argument is the stage slot in the order's sync status list: 0 accept, 1
            // reach, 2 picked, 3 delivered, 4 rejected. These slots match the indices that
            // updateRejectedOrder writes to the SyncStatus columns.
            order.setSyncStatus(c.getString(OrderColumn.KEY_SYNC_STATUS_ACCEPT.ordinal()), 0);
            order.setSyncStatus(c.getString(OrderColumn.KEY_SYNC_STATUS_REACH.ordinal()), 1);
            order.setSyncStatus(c.getString(OrderColumn.KEY_SYNC_STATUS_PICKED.ordinal()), 2);
            order.setSyncStatus(c.getString(OrderColumn.KEY_SYNC_STATUS_DELIVERED.ordinal()), 3);
            order.setSyncStatus(c.getString(OrderColumn.KEY_SYNC_STATUS_REJECTED.ordinal()), 4);
            order.setAcceptTimestamp(c.getString(OrderColumn.KEY_ACCEPT_TIMESTAMP.ordinal()));
            order.setReachTimestamp(c.getString(OrderColumn.KEY_REACH_TIMESTAMP.ordinal()));
            order.setPickedTimestamp(c.getString(OrderColumn.KEY_PICKED_TIMESTAMP.ordinal()));
            order.setDeliveredTimestamp(c.getString(OrderColumn.KEY_DELIVERED_TIMESTAMP.ordinal()));
            order.setRejectTimestamp(c.getString(OrderColumn.KEY_REJECT_TIMESTAMP.ordinal()));
            order.setAcceptLocation(c.getString(OrderColumn.KEY_ACCEPT_LOCATION.ordinal()));
            order.setPickedLocation(c.getString(OrderColumn.KEY_PICKED_LOCATION.ordinal()));
            order.setDeliverLocation(c.getString(OrderColumn.KEY_DELIVER_LOCATION.ordinal()));
            order.setRejectLocation(c.getString(OrderColumn.KEY_REJECT_LOCATION.ordinal()));
            order.setPaymentType(c.getString(OrderColumn.KEY_PAYMENT_TYPE.ordinal()));
            order.setThresholdTimeLimit(c.getString(OrderColumn.KEY_THRESHOLD_TIME_LIMIT.ordinal()));
            order.setOrderCreationTimeAtClient(c.getString(OrderColumn.KEY_ORDER_CREATION_TIME_AT_CLIENT.ordinal()));
            order.setOrderRejectionId(c.getString(OrderColumn.KEY_ORDER_REJECTION_ID.ordinal()));
            order.setRestaurantLat(c.getString(OrderColumn.KEY_RESTAURANT_LAT.ordinal()));
            order.setRestaurantLong(c.getString(OrderColumn.KEY_RESTAURANT_LONG.ordinal()));
            order.setClientId(c.getString(OrderColumn.KEY_CLIENT_ID.ordinal()));
            // The to-return (5) and returned (6) slots are filled here, later than the other
            // stages, because they follow the column order and not the stage order. Moving these
            // calls up would be harmless only if the column indices stay unchanged.
            order.setSyncStatus(c.getString(OrderColumn.KEY_SYNC_STATUS_TO_RETURN.ordinal()), 5);
            order.setSyncStatus(c.getString(OrderColumn.KEY_SYNC_STATUS_RETURNED.ordinal()), 6);
            order.setToReturnTimestamp(c.getString(OrderColumn.KEY_TO_RETURN_TIMESTAMP.ordinal()));
            order.setReturnedTimestamp(c.getString(OrderColumn.KEY_RETURNED_TIMESTAMP.ordinal()));
            order.setToReturnLocation(c.getString(OrderColumn.KEY_TO_RETURN_LOCATION.ordinal()));
            order.setOrderIntimationType(c.getString(OrderColumn.KEY_ORDER_INTIMATION_TYPE.ordinal()));
            order.setOrderPackageId(c.getString(OrderColumn.KEY_ORDER_PACKAGE_ID.ordinal()));
            order.setOrderPickupAddress(c.getString(OrderColumn.KEY_ORDER_PICKUP_ADDRESS.ordinal()));
            order.setMandatePackageId(c.getString(OrderColumn.KEY_MANDATE_PACKAGE_ID.ordinal()));
            order.setOrderPickupName(c.getString(OrderColumn.KEY_ORDER_PICKUP_NAME.ordinal()));
            order.setOrderPickupPhone(c.getString(OrderColumn.KEY_ORDER_PICKUP_PHONE.ordinal()));
            order.setPackageDetails(c.getString(OrderColumn.KEY_PACKAGE_DETAILS.ordinal()));
            order.setOrderLongDropStatus(c.getString(OrderColumn.KEY_ORDER_LONG_DROP_STATUS.ordinal()));
            order.setOrderPopupStatus(c.getString(OrderColumn.KEY_ORDER_POPUP_STATUS.ordinal()));
            order.setOrderPullType(c.getString(OrderColumn.KEY_ORDER_PULL_TYPE.ordinal()));
            order.setServerSlNo(c.getString(OrderColumn.KEY_SERVER_SL_NO.ordinal()));
            order.setPullOrderCreationTimeAtServer(c.getString(OrderColumn.KEY_PULL_ORDER_CREATION_TIME_AT_SERVER.ordinal()));
            order.setDeliverLat(c.getString(OrderColumn.KEY_DELIVER_LAT.ordinal()));
            order.setDeliverLong(c.getString(OrderColumn.KEY_DELIVER_LONG.ordinal()));
            order.setDeliverRadius(c.getString(OrderColumn.KEY_DELIVER_RADIUS.ordinal()));
            order.setCustOtp(c.getString(OrderColumn.KEY_CUST_OTP.ordinal()));
            order.setClntOtp(c.getString(OrderColumn.KEY_CLNT_OTP.ordinal()));
            order.setRelayOtp(c.getString(OrderColumn.KEY_RELAY_OTP.ordinal()));
            order.setEnteredOtp(c.getString(OrderColumn.KEY_ENTERED_OTP.ordinal()));
            order.setDeliveryView(c.getString(OrderColumn.KEY_DELIVERY_VIEW.ordinal()));
            order.setSimData(c.getString(OrderColumn.KEY_SIMDATA.ordinal()));
            order.setReceiptNo(c.getString(OrderColumn.KEY_RECEIPT_NO.ordinal()));
            order.setChequeNo(c.getString(OrderColumn.KEY_CHEQUE_NO.ordinal()));
            order.setCashReceived(c.getString(OrderColumn.KEY_CASH_RECEIVED.ordinal()));
            order.setSmsAllowedForAccept(c.getString(OrderColumn.KEY_SMS_ALLOWED_FOR_ACCEPT.ordinal()));
            order.setSmsAllowedForReach(c.getString(OrderColumn.KEY_SMS_ALLOWED_FOR_REACH.ordinal()));
            order.setSmsAllowedForPick(c.getString(OrderColumn.KEY_SMS_ALLOWED_FOR_PICK.ordinal()));
            order.setSmsAllowedForDeliver(c.getString(OrderColumn.KEY_SMS_ALLOWED_FOR_DELIVER.ordinal()));
            order.setForcePickAllowed(c.getString(OrderColumn.KEY_FORCE_PICK_ALLOWED.ordinal()));
            order.setDeliveryCriteriaPassed(c.getString(OrderColumn.KEY_DELIVERY_CRITERIA_PASSED.ordinal()));
            order.setReceivingCustomerName(c.getString(OrderColumn.KEY_RECEIVING_CUSTOMER_NAME.ordinal()));
            order.setReceivingCustomerPhone(c.getString(OrderColumn.KEY_RECEIVING_CUSTOMER_PHONE.ordinal()));
            order.setAmountReceivedMode(c.getString(OrderColumn.KEY_AMOUNT_RECEIVED_MODE.ordinal()));
            order.setQrScanOnReached(c.getString(OrderColumn.KEY_QR_SCAN_ON_REACHED.ordinal()));
            order.setOrderRejectedFrom(c.getString(OrderColumn.KEY_ORDER_REJECTED_FROM.ordinal()));
            order.setOrderQrCodeForReach(c.getString(OrderColumn.KEY_ORDER_QR_CODE_FOR_REACH.ordinal()));
            order.setOrderReachCriteriaValue(c.getString(OrderColumn.KEY_ORDER_REACH_CRITERIA_VALUE.ordinal()));
            order.setOrderSorryCardNo(c.getString(OrderColumn.KEY_ORDER_SORRY_CARD_NO.ordinal()));
            order.setOrderAlarmCounter(c.getString(OrderColumn.KEY_ORDER_ALARM_COUNTER.ordinal()));
            order.setOrderRunsheetNo(c.getString(OrderColumn.KEY_ORDER_RUNSHEET_NO.ordinal()));
            order.setIsUsingClientApp(c.getString(OrderColumn.KEY_IS_USING_CLIENT_APP.ordinal()));
            order.setIsPeakHourOrder(c.getString(OrderColumn.KEY_IS_PEAK_HOUR_ORDER.ordinal()));
            order.setIsBillImageMandatory(c.getString(OrderColumn.KEY_IS_BILL_IMAGE_MANDATORY.ordinal()));
            order.setMobileNumberIdea(c.getString(OrderColumn.KEY_MOBILE_NUMBER_IDEA.ordinal()));
            order.setIsDynamicPricingOrder(c.getString(OrderColumn.KEY_IS_DYNAMIC_PRICING_ORDER.ordinal()));
            order.setDynamicPricingAmount(c.getString(OrderColumn.KEY_DYNAMIC_PRICING_AMOUNT.ordinal()));
            order.setOrderBroadcastType(c.getString(OrderColumn.KEY_ORDER_BROADCAST_TYPE.ordinal()));
            order.setIsGroupOrder(c.getString(OrderColumn.KEY_IS_GROUP_ORDER.ordinal()));

            // Every value, including counts, amounts, coordinates and flags, is read as a string.
            // Parsing it into a number or flag is left to the code that uses the Order.
            order.setMaxVoucherPayable(c.getString(OrderColumn.KEY_MAX_VOUCHER_PAYABLE.ordinal()));
            order.setOrderItemDetails(c.getString(OrderColumn.KEY_ORDER_ITEM_DETAILS.ordinal()));
            order.setIsCallMasked(c.getString(OrderColumn.KEY_IS_CALL_MASKED.ordinal()));
            order.setIsContainsOrderItem(c.getString(OrderColumn.KEY_IS_CONTAINS_ORDER_ITEM.ordinal()));
            order.setIsRejectionAllowed(c.getString(OrderColumn.KEY_IS_REJECTION_ALLOWED.ordinal()));
            order.setIsFmOrder(c.getString(OrderColumn.KEY_IS_FM_ORDER.ordinal()));
            order.setShipmentToPickCount(c.getString(OrderColumn.KEY_SHIPMENT_TO_PICK_COUNT.ordinal()));
            order.setShipmentPickedCount(c.getString(OrderColumn.KEY_SHIPMENT_PICKED_COUNT.ordinal()));
            order.setFmPickupLocation(c.getString(OrderColumn.KEY_FM_PICKUP_LOCATION.ordinal()));
            order.setFmComment(c.getString(OrderColumn.KEY_FM_COMMENT.ordinal()));
            order.setFmPickupDate(c.getString(OrderColumn.KEY_FM_PICKUP_DATE.ordinal()));
            order.setFmPickupReadyTime(c.getString(OrderColumn.KEY_FM_PICKUP_READY_TIME.ordinal()));
            order.setFmPickupLatestTime(c.getString(OrderColumn.KEY_FM_PICKUP_LATEST_TIME.ordinal()));
            order.setFmEmail(c.getString(OrderColumn.KEY_FM_EMAIL.ordinal()));
            order.setRelationship(c.getString(OrderColumn.KEY_RELATIONSHIP.ordinal()));
            order.setIdProofType(c.getString(OrderColumn.KEY_ID_PROOF_TYPE.ordinal()));
            order.setIdProofNo(c.getString(OrderColumn.KEY_ID_PROOF_NO.ordinal()));
            order.setOrderSubCategory(c.getString(OrderColumn.KEY_ORDER_SUB_CATEGORY.ordinal()));
            order.setIsOrderRejectableAfterPick(c.getString(OrderColumn.KEY_IS_ORDER_REJECTABLE_AFTER_PICK.ordinal()));
            order.setModeType(c.getString(OrderColumn.KEY_MODE_TYPE.ordinal()));
            order.setModeIdAndAmt1(c.getString(OrderColumn.KEY_MODE_ID_AND_AMT_1.ordinal()));
            order.setModeIdAndAmt2(c.getString(OrderColumn.KEY_MODE_ID_AND_AMT_2.ordinal()));
            order.setOrderReachDistanceValueInMtr(c.getString(OrderColumn.KEY_ORDER_REACH_DISTANCE_VALUE_IN_MTR.ordinal()));
            order.setIsOrderOfSpecificAccount(c.getString(OrderColumn.KEY_IS_ORDER_OF_SPECIFIC_ACCOUNT.ordinal()));
            order.setDeliveryAt(c.getString(OrderColumn.KEY_DELIVERY_AT.ordinal()));
            order.setExpiryDate(c.getString(OrderColumn.KEY_EXPIRY_DATE.ordinal()));
            order.setEmpId(c.getString(OrderColumn.KEY_EMPID.ordinal()));
            order.setOrderForSpecialClient(c.getString(OrderColumn.KEY_ORDER_FOR_SPECIAL_CLIENT.ordinal()));
            // Slot 7 holds the partial-deliver stage. Its column comes well after the other sync
            // status columns, but it uses the same slot number that updateRejectedOrder writes.
            order.setSyncStatus(c.getString(OrderColumn.KEY_SYNC_STATUS_PARTIAL_DELIVER.ordinal()), 7);
            order.setPartialDeliverTimestamp(c.getString(OrderColumn.KEY_PARTIAL_DELIVER_TIMESTAMP.ordinal()));
            order.setPartialDeliverLocation(c.getString(OrderColumn.KEY_PARTIAL_DELIVER_LOCATION.ordinal()));
            order.setSmsAllowedPartialDeliver(c.getString(OrderColumn.KEY_SMS_ALLOWED_PARTIAL_DELIVER.ordinal()));
            order.setProcessOrder(c.getString(OrderColumn.KEY_PROCESS_ORDER.ordinal()));
            order.setPickOtp(c.getString(OrderColumn.KEY_PICK_OTP.ordinal()));
            order.setDeliverOtp(c.getString(OrderColumn.KEY_DELIVER_OTP.ordinal()));
            order.setSelectedOrderItems(c.getString(OrderColumn.KEY_SELECTED_ORDER_ITEMS.ordinal()));
            order.setAllPick(c.getString(OrderColumn.KEY_ALL_PICK.ordinal()));
            order.setAutoPick(c.getString(OrderColumn.KEY_AUTO_PICK.ordinal()));
            order.setQuickOrder(c.getString(OrderColumn.KEY_QUICK_ORDER.ordinal()));
            order.setPartnerRatingOrder(c.getString(OrderColumn.KEY_RELIANCE_RATING_ORDER.ordinal()));
            order.setAssetsCount(c.getString(OrderColumn.KEY_ASSETS_COUNT.ordinal()));
            order.setPartnerSdpOrderFlow(c.getString(OrderColumn.KEY_RELIANCE_SDP_ORDER_FLOW.ordinal()));
            order.setCustomerId(c.getString(OrderColumn.KEY_CUSTOMER_ID.ordinal()));
            order.setAssetsIds(c.getString(OrderColumn.KEY_ASSETS_IDS.ordinal()));
            order.setIsBToCOrder(c.getString(OrderColumn.KEY_IS_B_TO_C_ORDER.ordinal()));

            order.setNewToCollectAmount(c.getString(OrderColumn.KEY_NEW_TO_COLLECT_AMOUNT.ordinal()));
            order.setPartnerSdpOrderType(c.getString(OrderColumn.KEY_RELIANCE_SDP_ORDER_TYPE.ordinal()));
            order.setEWayBillNo(c.getString(OrderColumn.KEY_E_WAY_BILL_NO.ordinal()));
            order.setVehicleNo(c.getString(OrderColumn.KEY_VEHICLE_NO.ordinal()));
            order.setContactCso(c.getString(OrderColumn.KEY_CONTACTCSO.ordinal()));
            order.setContactCol(c.getString(OrderColumn.KEY_CONTACTCOL.ordinal()));
            order.setEnableQuantityRejectionOrderwise(c.getString(OrderColumn.KEY_ENABLE_QUANTITY_REJECTION_ORDERWISE.ordinal()));
            order.setEnableQuantityRejectionTotewise(c.getString(OrderColumn.KEY_ENABLE_QUANTITY_REJECTION_TOTEWISE.ordinal()));
            order.setOrderHasBarcode(c.getString(OrderColumn.KEY_ORDERHASBARCODE.ordinal()));
            order.setOrderBarcodeData(c.getString(OrderColumn.KEY_ORDERBARCODEDATA.ordinal()));
            order.setKitCount(c.getString(OrderColumn.KEY_KITCOUNT.ordinal()));
            order.setOrderReadiness(c.getString(OrderColumn.KEY_ORDERREADLINESS.ordinal()));
            order.setIsRatingAllowed(c.getString(OrderColumn.KEY_IS_RATING_ALLOWED.ordinal()));
            order.setIsForVanDa(c.getString(OrderColumn.KEY_IS_FOR_VAN_DA.ordinal()));
            order.setScannedNo(c.getString(OrderColumn.KEY_SCANNED_NO.ordinal()));
            order.setPickUpQc(c.getString(OrderColumn.KEY_PICK_UP_QC.ordinal()));
            order.setOrderNature(c.getString(OrderColumn.KEY_ORDER_NATURE.ordinal()));
            order.setIsDeviceNeeded(c.getString(OrderColumn.KEY_ISDEVICENEEDED.ordinal()));
            order.setIsDeviceMandatory(c.getString(OrderColumn.KEY_ISDEVICEMANDATORY.ordinal()));
            order.setTransactionStatus(c.getString(OrderColumn.KEY_TRANSACTIONSTATUS.ordinal()));
            order.setTransactionDetails(c.getString(OrderColumn.KEY_TRANSACTIONDETAILS.ordinal()));
            order.setPodReason(c.getString(OrderColumn.KEY_PODREASON.ordinal()));
            order.setDeviceId(c.getString(OrderColumn.KEY_DEVICEID.ordinal()));
            order.setDeviceType(c.getString(OrderColumn.KEY_DEVICETYPE.ordinal()));
            order.setTransactionJson(c.getString(OrderColumn.KEY_TRANSACTIONJSON.ordinal()));
            order.setIsPartialPaymentAllowed(c.getString(OrderColumn.KEY_ISPARTIALPAYMENTALLOWED.ordinal()));
            order.setTransactionModes(c.getString(OrderColumn.KEY_TRANSACTIONMODES.ordinal()));
            order.setVoucherMaxAmount(c.getString(OrderColumn.KEY_SODEXOMAXAMOUNT.ordinal()));
            order.setPosMerchantId(c.getString(OrderColumn.KEY_POSMERCHANTID.ordinal()));
            order.setIsOrderLocked(c.getString(OrderColumn.KEY_IS_ORDERLOCKED.ordinal()));
            order.setIsChilled(c.getString(OrderColumn.KEY_IS_CHILLED.ordinal()));
            order.setRescheduleOrder(c.getString(OrderColumn.KEY_RESCHEDULE_ORDER.ordinal()));
            order.setIsTransactionInitiated(c.getString(OrderColumn.KEY_ISTRANSACTIONINITIATED.ordinal()));
            order.setIsDigitalPaymentEnable(c.getString(OrderColumn.KEY_ISDIGITALPAYMENTENABLE.ordinal()));
            order.setIsTripwiseTransactionDone(c.getString(OrderColumn.KEY_ISTRIPWISETRANSACTIONDONE.ordinal()));
            order.setPosAcId(c.getString(OrderColumn.KEY_POSACID.ordinal()));
            order.setWpNewToCollectAmount(c.getString(OrderColumn.KEY_WP_NEWTOCOLLECTAMOUNT.ordinal()));
            order.setAssetsType(c.getString(OrderColumn.KEY_ASSETS_TYPE.ordinal()));
            order.setRiderToMerchant(c.getString(OrderColumn.KEY_RIDER_TO_MERCHANT.ordinal()));
            order.setMerchantToCustomer(c.getString(OrderColumn.KEY_MERCHANT_To_CUSTOMER.ordinal()));
            order.setContactHi(c.getString(OrderColumn.KEY_CONTACTHI.ordinal()));
            order.setIsTripSettled(c.getString(OrderColumn.KEY_IS_TRIP_SETTLED.ordinal()));
            order.setIsFromTraining(c.getString(OrderColumn.KEY_IS_FROM_TRAINING.ordinal()));
            order.setSpdOid(c.getString(OrderColumn.KEY_SPD_OID.ordinal()));
            order.setNeedToCaptureKm(c.getString(OrderColumn.KEY_NEEDTOCAPTUREKM.ordinal()));
            order.setWpData(c.getString(OrderColumn.KEY_WPDATA.ordinal()));
            order.setIsZalvaVik(c.getString(OrderColumn.KEY_IS_CART_APPROCH.ordinal()));
            order.setIsOpenTote(c.getString(OrderColumn.KEY_IS_OPEN_TOTE.ordinal()));
            order.setOnHoldOrders(c.getString(OrderColumn.KEY_ON_HOLD_ORDERS.ordinal()));
            order.setIsOrderVerified(c.getString(OrderColumn.KEY_ISORDERVERIFIED.ordinal()));
            order.setIsComingFromS2s(c.getString(OrderColumn.KEY_ISCOMINGFROMS2S.ordinal()));
            order.setPaymentConfig(c.getString(OrderColumn.KEY_PAYMENT_CONFIG.ordinal()));
            order.setDisableScan(c.getString(OrderColumn.KEY_DISABLE_SCAN.ordinal()));
            order.setIsPriority(c.getString(OrderColumn.KEY_IS_PRIORITY.ordinal()));

        } catch (Exception e) {
            e.printStackTrace();
        }
        return order;
    }
}
