package app.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteFullException;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import app.common.DebugLog;
import app.log.FileLogger;
import app.order.Order;

// Reads, inserts and updates order rows in GrandOrderTable.
public class OrderDatabase extends SQLiteOpenHelper {
    /**
     * These three lists are fields, so each call that fills one reuses the same instance rather
     * than building a new list.
     */
    ArrayList<Order> acceptedOrders = new ArrayList<>();
    ArrayList<Order> activeOrders = new ArrayList<>();
    /**
     * getDeliveredOrRejectedOrders clears and refills this list and returns it directly, so a list
     * a caller got earlier changes on the next call.
     */
    ArrayList<Order> deliveredOrRejectedOrders2 = new ArrayList<>();


    /**
     * Sets only the isOrderLocked column, matching the row by SerialNo rather than OrderId, and
     * returns the number of rows changed. That is 0 when no row matches or the update throws.
     */
    public int updateOrderLocked(Order order, String isOrderLocked) {

        FileLogger.logToFileOnly("SQLite", "UpdateOrderLockUnlockData is called");
        SQLiteDatabase db = this.getWritableDatabase();
        int i = 0;
        try {
            ContentValues cv = new ContentValues();
            cv.put("isOrderLocked", isOrderLocked);

            i = db.update("GrandOrderTable", cv, "SerialNo = ?",
                    new String[]{order.getSerialNo()});

            DebugLog.log("SQLite", "UpdateOrderLockUnlockData() No of row affected: " + i +
                    ", SlNo: " + order.getSerialNo(), 2);
        } catch (Exception e) {
            FileLogger.logToFileOnly("SQLite", "UpdateOrderLockUnlockData() Exception: " + e);
        } finally {
            // The connection is closed after every call. The next getWritableDatabase call on this
            // helper opens it again.
            db.close();
        }
        return i;
    }

    /**
     * isSort "2" selects rows whose OrderType is "2". Any other value, including null, selects
     * OrderType "1" or "3". Returns the shared field list, which is empty when nothing matches or
     * the query fails.
     */
    public ArrayList<Order> getDeliveredOrRejectedOrders(String isSort) {
        Order order;
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            String selectQuery;

            Cursor cursor = null;
            // The null check comes first so a null isSort falls through to the "1" or "3" branch
            // instead of throwing.
            if ((isSort != null) && isSort.equals("2")) {
                cursor = db.query("GrandOrderTable", new String[]{"*"},
                        "OrderType = ?  ORDER BY CAST(? AS INTEGER)", new String[]{isSort, "SerialNo"}, null, null, null);
            } else {
                cursor = db.query("GrandOrderTable", new String[]{"*"},
                        "OrderType = ? OR OrderType = ? ORDER BY CAST(? AS INTEGER)"
                        , new String[]{"1", "3", "SerialNo"}, null, null, null);
            }
            selectQuery = "";

            DebugLog.log("SQLite", "GetDeliveredOrRejectedOrders selectQuery: " + selectQuery, 2);
            // The list is cleared before reading, so rows from the previous call never carry over
            // into this result.
            if (deliveredOrRejectedOrders2.size() > 0) {
                deliveredOrRejectedOrders2.clear();
            }
            try {
                // moveToFirst returns false on an empty cursor, so the do/while body runs only
                // when at least one row exists.
                if (cursor.moveToFirst()) {
                    do {
                        // If reading a row throws, the rows already added stay in the list and the
                        // rest are skipped.
                        order = readOrder(cursor);
                        deliveredOrRejectedOrders2.add(order);
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
                FileLogger.logToFileOnly("SQLite", "Error while trying to get DeliveredOrRejectedOrders from database " + e);
            } finally {
                // The cursor is closed here whether reading succeeded or failed. The database
                // handle itself is left open.
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
            }
            DebugLog.log("SQLite", "DeliveredOrRejectedOrders Restaurant size : " + deliveredOrRejectedOrders2.size(), 2);
        } catch (Exception e) {
            FileLogger.logToFileOnly("SQLite", "DeliveredOrRejectedOrders - Exception : " + e);
        }
        return deliveredOrRejectedOrders2;
    }

    /**
     * Writes every column that toContentValues(order) puts into the row with the same SerialNo.
     * Returns the number of rows changed, or 0 on an exception.
     */
    public int updateOrderLongDropStatus(Order order) {

        int i = 0;
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            i = db.update("GrandOrderTable", toContentValues(order), "SerialNo = ?",
                    new String[]{order.getSerialNo()});
        } catch (Exception e) {
            FileLogger.logToFileOnly("SQLite", "UpdateOrderLongDropStatus Exception: " + e);
        } finally {
            db.close();
        }
        return i;
    }

    /**
     * Assigns a fresh serial number from nextOrderSlNo and stores it as SerialNo. That number is
     * returned even when the insert fails, so callers cannot tell from the return value alone
     * whether the row was written.
     */
    public int addNewOrder(Order order) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        // The serial is taken before the insert, and it is the key that the SerialNo-based updates
        // and lookups below use later.
        int noSLNO = nextOrderSlNo();
        DebugLog.log("SQLite", "AddNewOrder: " + noSLNO, 2);

        values.put("SerialNo", noSLNO);
        values.put("UserName", order.getUserName());
        values.put("RestaurantId", order.getRestaurantId());
        values.put("RestaurantName", order.getRestaurantName());
        values.put("OrderId", order.getOrderId());
        values.put("BillNo", order.getBillNo());
        values.put("Amount", order.getAmount());
        values.put("Phone", order.getPhone());
        values.put("Name", order.getName());
        values.put("Address1", order.getAddress1());
        values.put("Address2", order.getAddress2());
        values.put("Landmark", order.getLandmark());
        values.put("Comments", order.getComments());
        values.put("AreaId", order.getAreaId());
        values.put("AreaName", order.getAreaName());
        values.put("Client", order.getClient());
        values.put("ToCollect", order.getToCollect());
        values.put("OrderStatus", order.getOrderStatus());
        values.put("OrderType", order.getOrderType());
        values.put("OrderTimestamp", order.getOrderTimestamp());
        // getSyncStatus indexes 0 to 4 map to Accept, Reach, Picked, Delivered and Rejected.
        // Indexes 5, 6 and 7 are stored further down as ToReturn, Returned and PartialDeliver.
        // Keep this mapping consistent wherever the sync statuses are read back.
        values.put("SyncStatusAccept", order.getSyncStatus(0));
        values.put("SyncStatusReach", order.getSyncStatus(1));
        values.put("SyncStatusPicked", order.getSyncStatus(2));
        values.put("SyncStatusDelivered", order.getSyncStatus(3));
        values.put("SyncStatusRejected", order.getSyncStatus(4));
        values.put("AcceptTimeStamp", order.getAcceptTimeStamp());
        values.put("ReachTimeStamp", order.getReachTimeStamp());
        values.put("PickedTimeStamp", order.getPickedTimeStamp());
        values.put("DeliveredTimeStamp", order.getDeliveredTimeStamp());
        values.put("RejectTimeStamp", order.getRejectTimeStamp());
        values.put("AcceptLocation", order.getAcceptLocation());
        values.put("PickedLocation", order.getPickedLocation());
        values.put("DeliverLocation", order.getDeliverLocation());
        values.put("RejectLocation", order.getRejectLocation());
        values.put("PaymentType", order.getPaymentType());
        values.put("ThresholdTimeLimit", order.getThresholdTimeLimit());
        values.put("OrderCreationTimeAtClient", order.getOrderCreationTimeAtClient());
        // ContentValues keeps one value per key, so putting the same key again overwrites the
        // earlier value rather than adding a column.
        values.put("OrderCreationTimeAtClient", order.getOrderCreationTimeAtClient());
        values.put("RejectionId", order.getRejectionId());
        values.put("OrderRestaurantLat", order.getRestaurantLat());
        values.put("OrderRestaurantLong", order.getRestaurantLong());
        values.put("ClientId", order.getClientId());
        values.put("SyncStatusToReturn", order.getSyncStatus(5));
        values.put("SyncStatusReturned", order.getSyncStatus(6));
        values.put("ToReturnTimeStamp", order.getToReturnTimeStamp());
        values.put("ReturnedTimeStamp", order.getReturnedTimeStamp());
        values.put("ToReturnLocation", order.getToReturnLocation());
        // The column name here is spelled OrderIntemationType while the getter is
        // getOrderIntimationType. The key must match the table's column name exactly.
        values.put("OrderIntemationType", order.getOrderIntimationType());
        values.put("OrderPackageId", order.getOrderPackageId());
        values.put("OrderPickUpAddress", order.getOrderPickUpAddress());
        values.put("MandatePackageId", order.getMandatePackageId());
        values.put("OrderPackageDetails", order.getOrderPackageDetails());
        values.put("OrderPickUpName", order.getOrderPickUpName());
        values.put("OrderPickUpPhone", order.getOrderPickUpPhone());
        values.put("OrderLongDropStatus", order.getOrderLongDropStatus());
        values.put("OrderPopupStatus", order.getOrderPopupStatus());
        values.put("OrderPulltype", order.getOrderPullType());
        values.put("ServerSlNo", order.getServerSlNo());
        values.put("PullOrderCreationTimeAtServer", order.getPullOrderCreationTimeAtServer());
        values.put("DeliverLat", order.getDeliverLat());
        values.put("DeliverLong", order.getDeliverLong());
        values.put("DeliverRadius", order.getDeliverRadius());
        values.put("CustomerOTP", order.getCustomerOtp());
        values.put("ClientOTP", order.getClientId());
        values.put("RelayOTP", order.getRelayOtp());
        values.put("EnteredOTP", order.getEnteredOtp());
        values.put("DeliveryView", order.getDeliveryView());
        values.put("SimData", order.getSimData());
        values.put("ReceiptNo", order.getReceiptNo());
        values.put("ChequeNo", order.getChequeNo());
        values.put("CashReceived", order.getCashReceived());
        values.put("SMSAllowedAccept", order.getSmsAllowedAccept());
        values.put("SMSAllowedReach", order.getSmsAllowedReach());
        values.put("SMSAllowedPick", order.getSmsAllowedPick());
        values.put("SMSAllowedDeliver", order.getSmsAllowedDeliver());
        values.put("ForcePickAllowed", order.getForcePickAllowed());
        values.put("DelivryCriteriaPassed", order.getDeliveryCriteriaPassed());
        values.put("ReceivingCustomerName", order.getReceivingCustomerName());
        values.put("ReceivingCustomerPhone", order.getReceivingCustomerPhone());
        values.put("AmountReceivingMode", order.getAmountReceivingMode());
        values.put("QrScanOnReached", order.getQrScanOnReached());
        values.put("OrderRejectedFrom", order.getOrderRejectedFrom());
        values.put("OrderQrCodeForReach", order.getOrderQrCodeForReach());
        values.put("OrderReachCriteriaValue", order.getOrderReachCriteriaValue());
        values.put("OrderSorryCardNo", order.getOrderSorryCardNo());
        values.put("OrderAlarmCounter", order.getOrderAlarmCounter());
        values.put("OrderRunsheetNo", order.getOrderRunsheetNo());
        values.put("IsUsingClientApp", order.getIsUsingClientApp());
        values.put("IsPeakHourOrder", order.getIsPeakHourOrder());
        values.put("IsBillImageMandatory", order.getIsBillImageMandatory());
        values.put("MobileNumberIdea", order.getMobileNumberIdea());
        values.put("IsDynamicPricingOrder", order.getIsDynamicPricingOrder());
        values.put("DynamicPricingAmount", order.getDynamicPricingAmount());
        values.put("OrderBroadcastType", order.getOrderBroadcastType());
        values.put("IsGroupOrder", order.getIsGroupOrder());
        values.put("MaxVoucherPayable", order.getMaxVoucherPayable());
        values.put("OrderItemDetails", order.getOrderItemDetails());
        values.put("IsCallMasked", order.getIsCallMasked());
        values.put("IsContainsOrderItem", order.getIsContainsOrderItem());
        values.put("IsRejectionAllowed", order.getIsRejectionAllowed());
        values.put("IsFMOrder", order.getIsFmOrder());
        values.put("ShipmentToPickCount", order.getShipmentToPickCount());
        values.put("ShipmentPickedCount", order.getShipmentPickedCount());
        values.put("FmPickupLocation", order.getFmPickupLocation());
        values.put("FMComment", order.getFmComment());
        values.put("FMPickupDate", order.getFmPickupDate());
        values.put("FMPickupReadytime", order.getFmPickupReadyTime());
        values.put("FMPickupLatesttime", order.getFmPickupLatestTime());
        values.put("FMEmail", order.getFmEmail());
        values.put("RelationShip", order.getRelationship());
        values.put("IDProofType", order.getIdProofType());
        values.put("IDProofNo", order.getIdProofNo());
        values.put("OrderSubCategory", order.getOrderSubCategory());
        values.put("IsOrderRejectableAfterPicked", order.getIsOrderRejectableAfterPicked());
        values.put("ModeType", order.getModeType());
        values.put("ModeIdAndAmt1", order.getModeIdAndAmt1());
        values.put("ModeIdAndAmt2", order.getModeIdAndAmt2());
        values.put("OrderReachDistanceValueInMtr", order.getOrderReachDistanceValueInMtr());
        values.put("IsOrderOfSpecificAccount", order.getIsOrderOfSpecificAccount());
        values.put("DeliveryAt", order.getDeliveryAt());
        values.put("ExpiryDate", order.getExpiryDate());
        values.put("EmpId", order.getEmpId());
        values.put("OrdrForSpecialClient", order.getOrderForSpecialClient());
        values.put("SyncStatusPartialDeliver", order.getSyncStatus(7));
        values.put("PartialDelTimestmp", order.getPartialDelTimestamp());
        values.put("PartialDelLocation", order.getPartialDelLocation());
        values.put("SmsAllowPartialDel", order.getSmsAllowPartialDel());
        values.put("processOrderRule",order.getProcessOrderRule());
        values.put("pickOtp",order.getPickOtp());
        values.put("deliverOtp",order.getDeliverOtp());
        values.put("selectedOrderItems",order.getSelectedOrderItems());
        values.put("allPick",order.getAllPick());
        values.put("autoPick",order.getAutoPick());
        values.put("quickorder",order.getQuickOrder());
        values.put("orderRatingReliance",order.getOrderRatingReliance());
        values.put("assetsCount",order.getAssetsCount());
        values.put("relianceSdpOrderFlow",order.getRelianceSdpOrderFlow());
        values.put("customerId",order.getCustomerId());
        values.put("assetsIds",order.getAssetsIds());
        values.put("isBToCOrder",order.getIsBToCOrder());
        values.put("newToCollectAmount",order.getNewToCollectAmount());
        values.put("relianceSdpOrderType",order.getRelianceSdpOrderType());



        values.put("ewayBillNo", order.getEwayBillNo());
        values.put("vehicleNo", order.getVehicleNo());
        values.put("contactCSO", order.getContactCso());
        values.put("contactCOL", order.getContactCol());

        values.put("enableQuantityRejectionOrderWise", order.getEnableQuantityRejectionOrderWise());
        values.put("enableQuantityRejectionToteWise", order.getEnableQuantityRejectionToteWise());
        values.put("orderHasBarcode", order.getOrderHasBarcode());
        values.put("orderBarcodeData", order.getOrderBarcodeData());

        values.put("kitCount", order.getKitCount());
        values.put("orderReadiness", order.getOrderReadiness());
        values.put("isRatingAllowed", order.getIsRatingAllowed());
        values.put("isForVanDa", order.getIsForVanDa());

        values.put("scannedNo", order.getScannedNo());
        values.put("pickUpQc", order.getPickUpQc());

        values.put("orderNature", order.getOrderNature());
        values.put("isDeviceNeeded", order.getIsDeviceNeeded());
        values.put("isDeviceMandatory", order.getIsDeviceMandatory());
        values.put("transactionStatus", order.getTransactionStatus());
        values.put("transactionDetails", order.getTransactionDetails());
        values.put("podReason", order.getPodReason());
        values.put("deviceId", order.getDeviceId());
        values.put("deviceType", order.getDeviceType());
        values.put("transactionJson", order.getTransactionJson());
        values.put("isPartialPaymentAllowed", order.getIsPartialPaymentAllowed());
        values.put("transactionModes", order.getTransactionModes());
        values.put("sodexoMaxAmount", order.getSodexoMaxAmount());
        values.put("posMerchantId", order.getPosMerchantId());
        values.put("isOrderLocked", order.getIsOrderLocked());
        values.put("isChilled", order.getIsChilled());
        values.put("rescheduleOrder", order.getRescheduleOrder());
        values.put("isTransactionInitiated", order.getIsTransactionInitiated());
        values.put("isDigitalPaymentEnable", order.getIsDigitalPaymentEnable());
        values.put("isTripwiseTransactionDone", order.getIsTripwiseTransactionDone());
        values.put("posAcId", order.getPosAcId());
        values.put("wp_NewToCollectAmount", order.getWpNewToCollectAmount());
        values.put("assetsType", order.getAssetsType());
        values.put("riderToMerchant", order.getRiderToMerchant());
        values.put("merchantToCust", order.getMerchantToCust());
        values.put("contactHI", order.getContactHi());
        values.put("isTripSettled", order.getIsTripSettled());
        values.put("isFromTraining", order.getIsFromTraining());
        values.put("spdId", order.getSpdId());
        values.put("needToCaptureKm", order.getNeedToCaptureKm());
        values.put("wpData", order.getWpData());
        values.put("is_cart_approach", order.getIsZalvaVik());
        values.put("is_open_tote", order.getIsOpenTote());
        values.put("on_hold_ordr", order.getOnHoldOrder());
        values.put("isOrderVerified", order.getIsOrderVerified());
        values.put("IsComingFromS2S", order.getIsComingFromS2S());
        values.put("paymentConfig", order.getPaymentConfig());
        values.put("disablescan", order.getDisableScan());
        values.put("is_priority", order.getIsPriority());

        DebugLog.log("SQLite", "a_Order.getRestaurantLat(): " + order.getRestaurantLat(), 2);
        DebugLog.log("SQLite", "a_Order.getAllPick(): " + order.getAllPick(), 2);
        DebugLog.log("SQLite", "a_Order.getRestaurantLat(): " + order.getRestaurantLat(), 2);
        DebugLog.log("SQLite", "a_Order.getRestaurantLong(): " + order.getRestaurantLong(), 2);


        // values.get reads back what was put, so these lines log exactly what will be inserted,
        // including nulls.
        DebugLog.log("SQLite", "to store getAssetsCount id: " + values.get("assetsCount"), 2);
        DebugLog.log("SQLite", "to store getRelianceSdpOrderFlow id: " + values.get("relianceSdpOrderFlow"), 2);
        DebugLog.log("SQLite", "to store customer id: " + values.get("customerId"), 2);

        try {
            // Inserting Row
            long ret = db.insert("GrandOrderTable", null, values);
            DebugLog.log("SQLite", "Sqlite insert ret: " + ret, 2);
            FileLogger.logToFileOnly("SQLite", "ORDER: " + order.getOrderId() + " SUCCESSFULLY ADDED INTO THE DATABASE." +
                    " Accept Time: " + order.getAcceptTimeStamp() + " :: " + order.getCustomerId());
        } catch (SQLiteFullException e) {
            FileLogger.logToFileOnly("SQLite", "AddNewOrder SQLiteFullException: " + e);
            // Removes rows through flushTableCountWise(25) to free space before the one retry.
            flushTableCountWise(25);
            // The retry sits inside the catch block, so if it throws, the exception leaves this
            // method. The finally block still closes the database first.
            db.insert("GrandOrderTable", null, values);
            FileLogger.logToFileOnly("SQLite", "EXCEPTION OCCURRED. FLUSHING TABLE..." + "ORDER: " + order.getOrderId() + " SUCCESSFULLY ADDED INTO THE DATABASE.");
        } catch (Exception e) {
            FileLogger.logToFileOnly("SQLite", "AddNewOrder Exception: " + e);
        } finally
        {
            // The connection is closed on every path, including after the retry.
            db.close(); // Closing database connection
        }
        return noSLNO;
}


    /**
     * Returns the isOrderVerified value of the row matching the order's SerialNo. Returns "" when
     * no row matches or the query throws.
     */
    public String getIsOrderVerified(Order order) {
        SQLiteDatabase db;
        String isOrderVerified = "";
        try {
            db = this.getWritableDatabase();

            Cursor cursor = db.query("GrandOrderTable", new String[]{"*"}, "SerialNo = ? ",
                    new String[]{order.getSerialNo()}, null, null, null);
            try {
                if (cursor.moveToFirst()) {
                    do {
                        // The column is read by OrderColumn ordinal from a "*" query, so the enum
                        // order must match the table's column order. If several rows share the
                        // SerialNo, the last row read wins.
                        isOrderVerified = (cursor.getString(OrderColumn.KEY_ISORDERVERIFIED.ordinal()));
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
                FileLogger.logToFileOnly("SQLite", "Error while trying to get GetIsISOrderVerified from database");
            } finally {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
            }
            DebugLog.log("SQLite", "a_IsOrderverified is: " + isOrderVerified, 2);
        } catch (Exception e) {
            DebugLog.log("SQLite", "GetIsISOrderVerified Exception: " + e, 2);
            // Resets the result so that a partly read value is never returned after a failure.
            isOrderVerified = "";
        }

        return isOrderVerified;
    }

    /**
     * Sets only on_hold_ordr, matching by OrderId, so every row with that OrderId is updated.
     * Returns the number of rows changed.
     */
    public int updateOrderOnHoldField(Order order, String isOrderOnHold) {
        FileLogger.logToFileOnly("SQLite", "UpdateOrderOnHoldField is called");
        SQLiteDatabase db = this.getWritableDatabase();
        int i = 0;
        try {
            ContentValues values = new ContentValues();
            values.put("on_hold_ordr", isOrderOnHold);
            i = db.update("GrandOrderTable", values, "OrderId = ?",
                    new String[]{order.getOrderId()});

            DebugLog.log("SQLite", "UpdateOrderOnHoldField() No. of row affected: " + i +
                    ", OrderId: " + order.getOrderId(), 2);
        } catch (Exception e) {
            FileLogger.logToFileOnly("SQLite", "UpdateOrderOnHoldField() Exception: " + e);
        }
        return i;
    }

    /**
     * Sets only paymentConfig on rows matching OrderId. Returns 0 if the update throws, and the
     * failure goes only to the stack trace, not the file log.
     */
    public int updateOrderPaymentConfig(Order order, String paymentConfig) {
        int i = 0;
        try {
            SQLiteDatabase db = this.getWritableDatabase();

            ContentValues values = new ContentValues();
            values.put("paymentConfig", paymentConfig);
            i = db.update("GrandOrderTable", values, "OrderId = ?",
                    new String[]{order.getOrderId()});

            FileLogger.logToFileOnly("SQLite", "UpdateOrderPaymentConfig = " + i);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return i;
    }

    /**
     * Returns isTripwiseTransactionDone for the row with the order's SerialNo, or "" when no row
     * matches or an exception occurs.
     */
    public String getIsTripwiseTransactionDone(Order order) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();

            String isTripTransactionDone = "";

            Cursor cursor = db.query("GrandOrderTable", new String[]{"*"}, "SerialNo = ? ",
                    new String[]{order.getSerialNo()}, null, null, null);
            try {
                if (cursor.moveToFirst()) {
                    do {
                        // This also depends on OrderColumn's order matching the "*" column order.
                        // When duplicate SerialNo rows exist, the last one read is returned.
                        isTripTransactionDone = (cursor.getString(OrderColumn.KEY_ISTRIPWISETRANSACTIONDONE.ordinal()));
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
                FileLogger.logToFileOnly("SQLite", "Error while trying to get GetIsTripTransactionDone from database");
            } finally {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
            }
            DebugLog.log("SQLite", "GetIsTripTransactionDone is: " + isTripTransactionDone, 2);
            return isTripTransactionDone;
        } catch (Exception e) {
            FileLogger.logToFileOnly("SQLite", "GetIsTripTransactionDone Exception: " + e);
            return "";
        }
    }

    /**
     * Despite the parameter name, the value is written to the PaymentType column, matched by
     * SerialNo.
     */
    public int updateOrderPaymentStatus(Order order, String paymentStatus) {
        SQLiteDatabase db = this.getWritableDatabase();
        int i = 0;
        try {
            ContentValues cv = new ContentValues();
            cv.put("PaymentType", paymentStatus);

            i = db.update("GrandOrderTable", cv, "SerialNo = ?",
                    new String[]{order.getSerialNo()});

            DebugLog.log("SQLite", "UpdateOrderPaymentStatus() No of row affected: " + i +
                    ", SlNo: " + order.getSerialNo(), 2);
        } catch (Exception e) {
            FileLogger.logToFileOnly("SQLite", "UpdateOrderPaymentStatus() Exception: " + e);
        }
        return i;
    }

    /**
     * Sets only pickUpQc, matched by OrderId. The logged "sl no" is actually the OrderId. The
     * connection is closed afterwards.
     */
    public int updateOrderPickUpQc(Order order, String pickUpQc) {
        FileLogger.logToFileOnly("SQLite", "UpdateOrderPickUpQc is called");
        SQLiteDatabase db = this.getWritableDatabase();
        int i = 0;
        try {
            ContentValues values = new ContentValues();
            values.put("pickUpQc", pickUpQc);
            i = db.update("GrandOrderTable", values, "OrderId = ?",
                    new String[]{order.getOrderId()});

            DebugLog.log("SQLite", "UpdateOrderPickUpQc() No of row affected: " + i +
                    ", sl no: " + order.getOrderId(), 2);
        } catch (Exception e) {
            FileLogger.logToFileOnly("SQLite", "UpdateOrderPickUpQc() Exception: " + e);
        } finally {
            db.close();
        }
        return i;
    }
}
