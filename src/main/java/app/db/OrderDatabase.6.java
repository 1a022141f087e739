package app.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteFullException;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

import app.common.AppCommon;
import app.common.DebugLog;
import app.log.FileLogger;
import order.Order;

// Local SQLite storage and updates for orders.
public class OrderDatabase extends SQLiteOpenHelper {

    /**
     * These result lists are reused across calls and returned as the same instances. A later query
     * clears and refills the list, so a caller holding an earlier result sees its contents change.
     */
    ArrayList<Order> m_ListOfCloneOrder = new ArrayList<>();
    ArrayList<Order> m_ListOfOrdersByRunsheet = new ArrayList<>();
    ArrayList<Order> m_ListOfForwardOrdersByRunsheetAndCustomer = new ArrayList<>();

    public int addNewPulledOrder(Order a_Order) {

        SQLiteDatabase l_DbWrite = null;
        l_DbWrite = this.getWritableDatabase();

        ContentValues l_Values = new ContentValues();
        FileLogger.logToFileOnly("SQLite", "AddNewPulledOrder: " + a_Order.getSerialNo()  + " , Order Id " + a_Order.getOrderId());
        DebugLog.d("SQLite", "AddNewPulledOrder getRelianceSdpOrderType: " + a_Order.getRelianceSdpOrderType(), 2);


        // Each key must match a column of GrandOrderTable, or the insert fails. SerialNo is the
        // key that the later update methods use to find this row.
        l_Values.put("SerialNo", a_Order.getSerialNo());
        l_Values.put("UserName", a_Order.getUserName());
        l_Values.put("RestaurantId", a_Order.getRestaurantId());
        l_Values.put("RestaurantName", a_Order.getRestaurantName());

        l_Values.put("OrderId", a_Order.getOrderId());
        l_Values.put("BillNo", a_Order.getBillNo());
        l_Values.put("Amount", a_Order.getAmount());
        l_Values.put("Phone", a_Order.getPhone());
        l_Values.put("Name", a_Order.getName());
        l_Values.put("Address1", a_Order.getAddress1());

        l_Values.put("Address2", a_Order.getAddress2());
        l_Values.put("Landmark", a_Order.getLandmark());
        l_Values.put("Comments", a_Order.getComments());
        l_Values.put("AreaId", a_Order.getAreaId());
        l_Values.put("AreaName", a_Order.getAreaName());
        l_Values.put("Client", a_Order.getClient());
        l_Values.put("ToCollect", a_Order.getToCollect());
        l_Values.put("OrderStatus", a_Order.getOrderStatus());
        l_Values.put("OrderType", a_Order.getOrderType());
        l_Values.put("OrderTimestamp", a_Order.getOrderTimestamp());

        // Sync status indices 0 to 7 line up with the status types handled in
        // updateOrderSyncStatusBySlNo. A new index needs a column here and a branch there.
        l_Values.put("SyncStatusAccept", a_Order.getSyncStatus(0));
        l_Values.put("SyncStatusReach", a_Order.getSyncStatus(1));
        l_Values.put("SyncStatusPicked", a_Order.getSyncStatus(2));
        l_Values.put("SyncStatusDelivered", a_Order.getSyncStatus(3));
        l_Values.put("SyncStatusRejected", a_Order.getSyncStatus(4));

        l_Values.put("AcceptTimeStamp", a_Order.getAcceptTimeStamp());
        l_Values.put("ReachTimeStamp", a_Order.getReachTimeStamp());
        l_Values.put("PickedTimeStamp", a_Order.getPickedTimeStamp());
        l_Values.put("DeliveredTimeStamp", a_Order.getDeliveredTimeStamp());
        l_Values.put("RejectTimeStamp", a_Order.getRejectTimeStamp());

        l_Values.put("AcceptLocation", a_Order.getAcceptLocation());
        l_Values.put("PickedLocation", a_Order.getPickedLocation());
        l_Values.put("DeliverLocation", a_Order.getDeliverLocation());
        l_Values.put("RejectLocation", a_Order.getRejectLocation());

        l_Values.put("PaymentType", a_Order.getPaymentType());
        l_Values.put("ThresholdTimeLimit", a_Order.getThresholdTimeLimit());
        l_Values.put("OrderCreationTimeAtClient", a_Order.getOrderCreationTimeAtClient());
        l_Values.put("OrderCreationTimeAtClient", a_Order.getOrderCreationTimeAtClient());

        l_Values.put("RejectionId", a_Order.getRejectionId());
        l_Values.put("OrderRestaurantLat", a_Order.getRestaurantLat());
        l_Values.put("OrderRestaurantLong", a_Order.getRestaurantLong());
        l_Values.put("ClientId", a_Order.getClientId());

        l_Values.put("SyncStatusToReturn", a_Order.getSyncStatus(5));
        l_Values.put("SyncStatusReturned", a_Order.getSyncStatus(6));
        l_Values.put("ToReturnTimeStamp", a_Order.getToReturnTimeStamp());
        l_Values.put("ReturnedTimeStamp", a_Order.getReturnedTimeStamp());
        l_Values.put("ToReturnLocation", a_Order.getToReturnLocation());

        l_Values.put("OrderIntemationType", a_Order.getOrderIntemationType());
        l_Values.put("OrderPackageId", a_Order.getOrderPackageId());
        l_Values.put("OrderPickUpAddress", a_Order.getOrderPickUpAddress());
        l_Values.put("MandatePackageId", a_Order.getMandatePackageId());
        l_Values.put("OrderPackageDetails", a_Order.getOrderPackageDetails());
        l_Values.put("OrderPickUpName", a_Order.getOrderPickUpName());
        l_Values.put("OrderPickUpPhone", a_Order.getOrderPickUpPhone());

        l_Values.put("OrderLongDropStatus", a_Order.getOrderLongDropStatus());
        l_Values.put("OrderPopupStatus", a_Order.getOrderPopupStatus());
        l_Values.put("OrderPulltype", a_Order.getOrderPulltype());
        l_Values.put("ServerSlNo", a_Order.getServerSlNo());
        l_Values.put("PullOrderCreationTimeAtServer", a_Order.getPullOrderCreationTimeAtServer());
        l_Values.put("DeliverLat", a_Order.getDeliverLat());
        l_Values.put("DeliverLong", a_Order.getDeliverLong());
        l_Values.put("DeliverRadius", a_Order.getDeliverRadius());
        l_Values.put("CustomerOTP", a_Order.getCustomerOTP());
        l_Values.put("ClientOTP", a_Order.getClientId());
        l_Values.put("RelayOTP", a_Order.getRelayOTP());
        l_Values.put("EnteredOTP", a_Order.getEnteredOTP());
        l_Values.put("DeliveryView", a_Order.getDeliveryView());
        l_Values.put("SimData", a_Order.getSimData());
        l_Values.put("ReceiptNo", a_Order.getReceiptNo());

        l_Values.put("ChequeNo", a_Order.getChequeNo());
        l_Values.put("CashReceived", a_Order.getCashReceived());
        l_Values.put("SMSAllowedAccept", a_Order.getSmsAllowedAccept());
        l_Values.put("SMSAllowedReach", a_Order.getSmsAllowedReach());
        l_Values.put("SMSAllowedPick", a_Order.getSmsAllowedPick());
        l_Values.put("SMSAllowedDeliver", a_Order.getSmsAllowedDeliver());
        l_Values.put("ForcePickAllowed", a_Order.getForcePickAllowed());
        l_Values.put("DelivryCriteriaPassed", a_Order.getDeliveryCriteriaPassed());

        l_Values.put("ReceivingCustomerName", a_Order.getReceivingCustomerName());
        l_Values.put("ReceivingCustomerPhone", a_Order.getReceivingCustomerPhone());
        l_Values.put("AmountReceivingMode", a_Order.getAmountReceivingMode());
        l_Values.put("QrScanOnReached", a_Order.getQrScanOnReached());
        l_Values.put("OrderRejectedFrom", a_Order.getOrderRejectedFrom());
        l_Values.put("OrderQrCodeForReach", a_Order.getOrderQrCodeForReach());
        l_Values.put("OrderReachCriteriaValue", a_Order.getOrderReachCriteriaValue());
        l_Values.put("OrderSorryCardNo", a_Order.getOrderSorryCardNo());
        l_Values.put("OrderAlarmCounter", a_Order.getOrderAlarmCounter());
        l_Values.put("OrderRunsheetNo", a_Order.getOrderRunsheetNo());
        l_Values.put("IsUsingClientApp", a_Order.getIsUsingClientApp());
        l_Values.put("IsPeakHourOrder", a_Order.getIsPeakHourOrder());
        l_Values.put("IsBillImageMandatory", a_Order.getIsBillImageMandatory());

        l_Values.put("MobileNumberIdea", a_Order.getMobileNumberIdea());
        l_Values.put("IsDynamicPricingOrder", a_Order.getIsDynamicPricingOrder());
        l_Values.put("DynamicPricingAmount", a_Order.getDynamicPricingAmount());
        l_Values.put("OrderBroadcastType", a_Order.getOrderBroadcastType());
        l_Values.put("IsGroupOrder", a_Order.getIsGroupOrder());
        l_Values.put("MaxVoucherPayable", a_Order.getMaxVoucherPayable());
        l_Values.put("OrderItemDetails", a_Order.getOrderItemDetails());
        l_Values.put("IsCallMasked", a_Order.getIsCallMasked());
        l_Values.put("IsContainsOrderItem", a_Order.getIsContainsOrderItem());
        l_Values.put("IsRejectionAllowed", a_Order.getIsRejectionAllowed());
        l_Values.put("IsFMOrder", a_Order.getIsFMOrder());
        l_Values.put("ShipmentToPickCount", a_Order.getShipmentToPickCount());
        l_Values.put("ShipmentPickedCount", a_Order.getShipmentPickedCount());

        l_Values.put("FmPickupLocation", a_Order.getFmPickupLocation());
        l_Values.put("FMComment", a_Order.getFmComment());
        l_Values.put("FMPickupDate", a_Order.getFmPickupDate());
        l_Values.put("FMPickupReadytime", a_Order.getFmPickupReadyTime());
        l_Values.put("FMPickupLatesttime", a_Order.getFmPickupLatestTime());
        l_Values.put("FMEmail", a_Order.getFmEmail());

        l_Values.put("RelationShip", a_Order.getRelationShip());
        l_Values.put("IDProofType", a_Order.getIdProofType());
        l_Values.put("IDProofNo", a_Order.getIdProofNo());
        l_Values.put("OrderSubCategory", a_Order.getOrderSubCategory());
        l_Values.put("IsOrderRejectableAfterPicked", a_Order.getIsOrderRejectableAfterPicked());
        l_Values.put("ModeType", a_Order.getModeType());
        l_Values.put("ModeIdAndAmt1", a_Order.getModeIdAndAmt1());
        l_Values.put("ModeIdAndAmt2", a_Order.getModeIdAndAmt2());
        l_Values.put("OrderReachDistanceValueInMtr", a_Order.getOrderReachDistanceValueInMtr());
        l_Values.put("IsOrderOfSpecificAccount", a_Order.getIsOrderOfSpecificAccount());

        l_Values.put("DeliveryAt", a_Order.getDeliveryAt());
        l_Values.put("ExpiryDate", a_Order.getExpiryDate());
        l_Values.put("EmpId", a_Order.getEmpId());
        l_Values.put("OrdrForSpecialClient", a_Order.getOrdrForSpecialClient());
        l_Values.put("SyncStatusPartialDeliver", a_Order.getSyncStatus(7));
        l_Values.put("PartialDelTimestmp", a_Order.getPartialDelTimestamp());
        l_Values.put("PartialDelLocation", a_Order.getPartialDelLocation());
        l_Values.put("SmsAllowPartialDel", a_Order.getSmsAllowPartialDel());

        l_Values.put("processOrderRule", a_Order.getProcessOrderRule());
        l_Values.put("pickOtp", a_Order.getPickOtp());
        l_Values.put("deliverOtp", a_Order.getDeliverOtp());
        l_Values.put("selectedOrderItems", a_Order.getSelectedOrderItems());
        l_Values.put("allPick", a_Order.getAllPick());
        l_Values.put("autoPick", a_Order.getAutoPick());
        l_Values.put("quickorder", a_Order.getQuickOrder());
        l_Values.put("orderRatingReliance", a_Order.getOrderRatingReliance());
        l_Values.put("assetsCount", a_Order.getAssetsCount());

        l_Values.put("relianceSdpOrderFlow", a_Order.getRelianceSdpOrderFlow());
        l_Values.put("customerId", a_Order.getCustomerId());
        l_Values.put("assetsIds", a_Order.getAssetsIds());
        l_Values.put("isBToCOrder", a_Order.getIsBToCOrder());
        l_Values.put("newToCollectAmount", a_Order.getNewToCollectAmount());
        l_Values.put("relianceSdpOrderType", a_Order.getRelianceSdpOrderType());
        l_Values.put("ewayBillNo", a_Order.getEwayBillNo());
        l_Values.put("vehicleNo", a_Order.getVehicleNo());
        l_Values.put("contactCSO", a_Order.getContactCSO());
        l_Values.put("contactCOL", a_Order.getContactCOL());
        l_Values.put("enableQuantityRejectionOrderWise", a_Order.getEnableQuantityRejectionOrderWise());
        l_Values.put("enableQuantityRejectionToteWise", a_Order.getEnableQuantityRejectionToteWise());
        l_Values.put("orderHasBarcode", a_Order.getOrderHasBarcode());
        l_Values.put("orderBarcodeData", a_Order.getOrderBarcodeData());
        l_Values.put("kitCount", a_Order.getKitCount());
        l_Values.put("orderReadiness", a_Order.getOrderReadiness());
        l_Values.put("isRatingAllowed", a_Order.getIsRatingAllowed());
        l_Values.put("isForVanDa", a_Order.getIsForVanDa());
        l_Values.put("scannedNo", a_Order.getScannedNo());
        l_Values.put("pickUpQc", a_Order.getPickUpQc());
        l_Values.put("orderNature", a_Order.getOrderNature());

        l_Values.put("isDeviceNeeded", a_Order.getIsDeviceNeeded());
        l_Values.put("isDeviceMandatory", a_Order.getIsDeviceMandatory());
        l_Values.put("transactionStatus", a_Order.getTransactionStatus());
        l_Values.put("transactionDetails", a_Order.getTransactionDetails());
        l_Values.put("podReason", a_Order.getPodReason());
        l_Values.put("deviceId", a_Order.getDeviceId());
        l_Values.put("deviceType", a_Order.getDeviceType());
        l_Values.put("transactionJson", a_Order.getTransactionJson());
        l_Values.put("isPartialPaymentAllowed", a_Order.getIsPartialPaymentAllowed());
        l_Values.put("transactionModes", a_Order.getTransactionModes());
        l_Values.put("sodexoMaxAmount", a_Order.getSodexoMaxAmount());
        l_Values.put("posMerchantId", a_Order.getPosMerchantId());
        l_Values.put("isOrderLocked", a_Order.getIsOrderLocked());

        l_Values.put("isChilled", a_Order.getIsChilled());
        l_Values.put("rescheduleOrder", a_Order.getRescheduleOrder());
        l_Values.put("isTransactionInitiated", a_Order.getIsTransactionInitiated());
        l_Values.put("isDigitalPaymentEnable", a_Order.getIsDigitalPaymentEnable());
        l_Values.put("isTripwiseTransactionDone", a_Order.getIsTripwiseTransactionDone());
        l_Values.put("posAcId", a_Order.getPosAcId());
        l_Values.put("wp_NewToCollectAmount", a_Order.getWpNewToCollectAmount());

        l_Values.put("assetsType", a_Order.getAssetsType());
        l_Values.put("riderToMerchant", a_Order.getRiderToMerchant());
        l_Values.put("merchantToCust", a_Order.getMerchantToCust());
        l_Values.put("contactHI", a_Order.getContactHI());
        l_Values.put("isTripSettled", a_Order.getIsTripSettled());

        l_Values.put("isFromTraining", a_Order.getIsFromTraining());
        l_Values.put("spdId", a_Order.getSpdId());
        l_Values.put("needToCaptureKm", a_Order.getNeedToCaptureKm());

        l_Values.put("wpData", a_Order.getWpData());
        // To store whether the order is coming from cart approach or is it a proper order
        l_Values.put("is_cart_approach", a_Order.getIsZalvaVik());
        l_Values.put("is_open_tote", a_Order.getIsOpenTote());
        l_Values.put("on_hold_ordr", a_Order.getOnHoldOrder());
        l_Values.put("isOrderVerified", a_Order.getIsOrderVerified());
        l_Values.put("IsComingFromS2S", a_Order.getIsComingFromS2S());
        l_Values.put("paymentConfig", a_Order.getPaymentConfig());
        l_Values.put("disablescan",a_Order.getDisableScan());
        l_Values.put("is_priority",a_Order.getIsPriority());

        DebugLog.d("SQLite", "a_Order.getRestaurantLat(): " +a_Order.getRestaurantLat(), 2);
        DebugLog.d("SQLite", "a_Order.getRestaurantLong(): " +a_Order.getRestaurantLong(), 2);

        // OTP values are left out of the logged copy
        ContentValues l_LoggedValues = new ContentValues(l_Values);
        l_LoggedValues.remove("CustomerOTP");
        l_LoggedValues.remove("ClientOTP");
        l_LoggedValues.remove("RelayOTP");
        l_LoggedValues.remove("EnteredOTP");
        l_LoggedValues.remove("pickOtp");
        l_LoggedValues.remove("deliverOtp");
        DebugLog.d("SQLite", "a_Order content values: " + l_LoggedValues.toString(), 2);
        try {

            // SQLiteDatabase.insert returns the new row id, or -1 when the row could not be
            // written. That value is only logged here.
            long l_SQliteReturn = l_DbWrite.insert("GrandOrderTable", null, l_Values);
            DebugLog.d("SQLite", "Sqlite insert ret: " + l_SQliteReturn, 2);
        } catch (SQLiteFullException l_SqlFullEx) {
            FileLogger.logToFileOnly("SQLite", "AddNewPulledOrder SQLiteFullException: " + l_SqlFullEx);
            // When the disk is full, flushTableCountWise(25) frees space and the insert is tried
            // once more. That second insert sits outside any try, so if it throws, the exception
            // reaches the caller and the sync flag and action time below are not updated.
            flushTableCountWise(25);
            l_DbWrite.insert("GrandOrderTable", null, l_Values);
        } catch (Exception l_Ex) {
            FileLogger.logToFileOnly("SQLite", "AddNewPulledOrder Exception: " + l_Ex);
        }


        // The default stays 0 when parsing fails below.
        int l_lastInsertedId = 0;
        try {
            // The value returned is the order's own serial number parsed as an int, not the SQLite
            // row id from insert. A serial that is null or not numeric gives 0. A failed insert
            // still returns the parsed serial, so callers cannot use this value to detect a failed
            // insert.
            l_lastInsertedId = Integer.parseInt(a_Order.getSerialNo());
        } catch (Exception a_Ex){
            a_Ex.printStackTrace();
        }
        // There are new orders in the Grand Order Table: mark the sync flag dirty
        // and update the last order action time.
        AppCommon.flagG3 = false;
        // Every stored pulled order also stamps the last order action time from the last sync
        // time, with type 7.
        AppCommon.getInstance().setLastOrderActionTime(AppCommon.getInstance().getLastSyncTime()
                ,7);

        return l_lastInsertedId;

    }

    public ArrayList<Order> getLiveRunsheetOrders(String a_RunsheetNo) {
        try {
            // A writable handle is used even for reading, which also creates or opens the database
            // on first use.
            SQLiteDatabase l_Db = this.getWritableDatabase();   // DB for operations

            // Rows with OrderStatus 8 or 10 are left out, and every other status counts as live.
            // The statuses are bound as strings and compared against the stored column.
            Cursor l_Cursor = l_Db.query("GrandOrderTable", new String[]{"*"},
                    "OrderRunsheetNo = ? AND OrderStatus != ? AND OrderStatus != ? ",
                    new String[]{a_RunsheetNo,String.valueOf(8),String.valueOf(10)}, null, null, null);

            // This list is shared with getAllOrdersByRunsheetNo. Calling either method empties the
            // list the other one returned earlier.
            if (m_ListOfOrdersByRunsheet.size() > 0)
                m_ListOfOrdersByRunsheet.clear();

            try {
                if (l_Cursor.moveToFirst()) {
                    do {

                        // readOrder builds a fresh Order from the current cursor row, so each list
                        // entry is independent of the cursor after it closes.
                        Order a_Order = readOrder(l_Cursor);

                        m_ListOfOrdersByRunsheet.add(a_Order);

                    } while (l_Cursor.moveToNext());
                }
            } catch (Exception a_Ex) {
                FileLogger.logToFileOnly("SQLite", "Error while trying to get GetLiveRunsheetOrders from database");
            } finally {
                // The cursor is closed even when reading fails midway, so the returned list never
                // depends on an open cursor.
                if (l_Cursor != null && !l_Cursor.isClosed())
                    l_Cursor.close();
            }


            FileLogger.logToFileOnly("SQLite", "GetLiveRunsheetOrders() - m_ListOfOrdersByRunsheet size: " + m_ListOfOrdersByRunsheet.size());
            return m_ListOfOrdersByRunsheet;

        } catch (Exception a_Ex) {
            FileLogger.logToFileOnly("SQLite", "GetLiveRunsheetOrders Exception: " + a_Ex);
            // Null comes back only when opening or querying fails. No matching rows gives an empty
            // list, so callers must handle both.
            return null;
        }
    }

    /**
     * When popup dialog needs to update its order in db
     */
    public int updateOrderPopupDialogStatus(Order a_Order) {
        int l_NoOfRowsAffected = 0;
        SQLiteDatabase l_Db = this.getWritableDatabase();   // DB for operations
        try {
            // The whole order, as built by toContentValues, overwrites the row with the same
            // SerialNo, not just the popup status. No row with that serial leaves the table
            // unchanged and returns 0.
            l_NoOfRowsAffected = l_Db.update("GrandOrderTable", toContentValues(a_Order), "SerialNo = ?",
                    new String[]{a_Order.getSerialNo()});

            DebugLog.d("SQLite", "UpdateOrderPopupDialogStatus ret: " + l_NoOfRowsAffected + ", sl no: " + a_Order.getSerialNo(), 2);

        } catch (Exception e) {
            FileLogger.logToFileOnly("SQLite", "UpdateOrderPopupDialogStatus Exception: " + e);
        } finally {

            // The database is closed after each single-row update. SQLiteOpenHelper reopens it on
            // the next getWritableDatabase call. Methods that do not close leave the shared
            // connection open.
            l_Db.close();
        }
        return l_NoOfRowsAffected;
    }

    public void clearOrderwisePaymentDetails(String a_OrderId, String a_Value) {
        try {
            SQLiteDatabase l_Db = this.getWritableDatabase();
            ContentValues l_Values = new ContentValues();

            // transactionStatus is always reset to "0-0", whatever a_Value is. a_Value goes into
            // the other three columns alike.
            l_Values.put("transactionStatus", "0-0");
            l_Values.put("transactionDetails", a_Value);
            l_Values.put("isTransactionInitiated", a_Value);
            l_Values.put("isOrderVerified", a_Value);

            // This matches by OrderId rather than SerialNo, so every row sharing that order id is
            // changed. The count is only logged, not returned.
            int l_i = l_Db.update("GrandOrderTable", l_Values, "OrderId = ?", new String[]{a_OrderId});

            FileLogger.logToFileOnly("SQLite", "ClearOrderwisePaymentDetails: " + l_i);

        } catch (Exception e) {
            FileLogger.logToFileOnly("SQLite", "ClearOrderwisePaymentDetails Exception: " + e);
        }
    }
    public int updateOrderRatingReliance(Order a_Order,String a_Rating) {
        int l_NoOfRowAffected = 0;

        SQLiteDatabase l_Db = this.getWritableDatabase();   // DB for operations

        try {
            // The in-memory order takes the rating before the write. If the update fails or
            // matches no row, the object and the table disagree.
            a_Order.setOrderRatingReliance(a_Rating);


            ContentValues l_Values = new ContentValues();
            l_Values.put("orderRatingReliance", a_Rating);

            l_NoOfRowAffected = l_Db.update("GrandOrderTable", l_Values, "SerialNo = ?", new String[]{a_Order.getSerialNo()});

            DebugLog.d("SQLite", "UpdateOrderRatingReliance() No of row affected: " + l_NoOfRowAffected + ", sl no: " + a_Order.getSerialNo() + ", oid: "
                    + a_Order.getOrderId() + ", a_Rating: " + a_Rating, 2);

        } catch (Exception l_Ex) {
            FileLogger.logToFileOnly("SQLite", "UpdateOrderRatingReliance() Exception: " + l_Ex);
        } finally {

            l_Db.close();
        }
        return l_NoOfRowAffected;
    }

    public int updateOrderSodexoMaxAmount(Order a_Order,String a_Value) {
        int l_NoOfRowAffected = 0;

        SQLiteDatabase l_Db = this.getWritableDatabase();   // DB for operations

        try {

            ContentValues l_Values = new ContentValues();
            l_Values.put("sodexoMaxAmount", a_Value);
            // The value is stored as given. A serial with no row returns 0 and changes nothing.
            l_NoOfRowAffected = l_Db.update("GrandOrderTable", l_Values, "SerialNo = ?", new String[]{a_Order.getSerialNo()});
            DebugLog.d("SQLite", "UpdateOrderSodexoMaxAmount() No of row affected: " + l_NoOfRowAffected + ", SlNo: " + a_Order.getSerialNo(), 2);

        } catch (Exception l_Ex) {
            FileLogger.logToFileOnly("SQLite", "UpdateOrderSodexoMaxAmount() Exception: " + l_Ex);
        } finally {

            l_Db.close();
        }
        return l_NoOfRowAffected;
    }

    public int updateOrderSyncStatusBySlNo(String a_SLNo, String a_StatusSync, int a_StatusType) {
        int l_r = 0;

        SQLiteDatabase db = this.getWritableDatabase();

        try {
            ContentValues l_Values = new ContentValues();


            // Status types 0 to 7 map to the same columns that addNewPulledOrder fills from
            // getSyncStatus(0) to getSyncStatus(7). Any other type leaves l_Values empty.
            // Android's update() rejects empty values with IllegalArgumentException, which is
            // logged below, and 0 is returned.
            if (a_StatusType == 0) {
                l_Values.put("SyncStatusAccept", a_StatusSync);
            } else if (a_StatusType == 1) {
                l_Values.put("SyncStatusReach", a_StatusSync);
            } else if (a_StatusType == 2) {
                l_Values.put("SyncStatusPicked", a_StatusSync);
            } else if (a_StatusType == 3) {
                l_Values.put("SyncStatusDelivered", a_StatusSync);
            } else if (a_StatusType == 4) {
                l_Values.put("SyncStatusRejected", a_StatusSync);
            } else if (a_StatusType == 5) {
                l_Values.put("SyncStatusToReturn", a_StatusSync);
            } else if (a_StatusType == 6) {
                l_Values.put("SyncStatusReturned", a_StatusSync);
            } else if (a_StatusType == 7) {
                l_Values.put("SyncStatusPartialDeliver", a_StatusSync);
            }

            // The match is by serial number, so at most the row inserted for that serial is
            // expected to change. 0 means the serial is not stored.
            l_r = db.update("GrandOrderTable", l_Values, "SerialNo = ?", new String[]{a_SLNo});
        } catch (Exception e) {
            FileLogger.logToFileOnly("SQLite", "UpdateOrderSyncStatusBySlNo Exception: " + e);

        } finally {
            db.close();
        }
        return l_r;
    }

    public void clearTripwisePaymentDetails(String a_Runsheet, String a_CustId, String a_Value) {
        try {
            SQLiteDatabase l_Db = this.getWritableDatabase();
            ContentValues l_Values = new ContentValues();

            l_Values.put("transactionStatus", "0-0");
            l_Values.put("transactionDetails", a_Value);
            l_Values.put("isTransactionInitiated", a_Value);
            l_Values.put("isOrderVerified", a_Value);

            // Only rows with order type "1" for this runsheet and customer are reset. Other types
            // on the same trip keep their payment state.
            int l_i = l_Db.update("GrandOrderTable", l_Values,
                    "OrderRunsheetNo = ? AND customerId = ? AND relianceSdpOrderType = ?", new String[]{a_Runsheet, a_CustId,
                        "1"});

            FileLogger.logToFileOnly("SQLite", "ClearTripwisePaymentDetails: " + l_i);

        } catch (Exception e) {
            FileLogger.logToFileOnly("SQLite", "ClearTripwisePaymentDetails Exception: " + e);
        }
    }

    public ArrayList<Order> getForwardOrdersByRunsheetAndCustomer(String a_Runsheet, String a_Custid) {
        try {
            SQLiteDatabase l_Db = this.getWritableDatabase();   // DB for operations

            // Rows whose order type is "2" are excluded, so this returns every other type for that
            // runsheet and customer, including rows where the type is null? No: SQL `!=` against
            // NULL is not true, so rows with a null type are also left out.
            Cursor l_Cursor = l_Db.query("GrandOrderTable", new String[]{"*"},
                    "OrderRunsheetNo = ? AND customerId = ? AND relianceSdpOrderType != ? ",
                    new String[]{a_Runsheet, a_Custid, "2"}, null, null, null);

            if (m_ListOfForwardOrdersByRunsheetAndCustomer.size() > 0)
                m_ListOfForwardOrdersByRunsheetAndCustomer.clear();

            try {
                if (l_Cursor.moveToFirst()) {
                    do {
                        Order a_Order = readOrder(l_Cursor);
                        m_ListOfForwardOrdersByRunsheetAndCustomer.add(a_Order);
                    } while (l_Cursor.moveToNext());
                }
            } catch (Exception a_Ex) {
                FileLogger.logToFileOnly("SQLite", "Error while trying to get GetMeAllForwardOrdersWithRunsheetNoAndCustomerId from database");
            } finally {
                if (l_Cursor != null && !l_Cursor.isClosed())
                    l_Cursor.close();
            }


            FileLogger.logToFileOnly("SQLite", "GetMeAllForwardOrdersWithRunsheetNoAndCustomerId() - m_ListOfOrdersByRunsheet size: " + m_ListOfForwardOrdersByRunsheetAndCustomer.size());
            return m_ListOfForwardOrdersByRunsheetAndCustomer;

        } catch (Exception a_Ex) {
            FileLogger.logToFileOnly("SQLite", "GetMeAllForwardOrdersWithRunsheetNoAndCustomerId Exception: " + a_Ex);
            return null;
        }
    }

    public int updateOrderToCollectAmount(Order a_Order,String a_ToCollect) {
        int l_NoOfRowAffected = 0;

        SQLiteDatabase l_Db = this.getWritableDatabase();   // DB for operations

        try {

            ContentValues l_Values = new ContentValues();
            l_Values.put("ToCollect", a_ToCollect);
            // Only ToCollect changes. The in-memory order keeps its old amount, so the caller must
            // update it if needed.
            l_NoOfRowAffected = l_Db.update("GrandOrderTable", l_Values, "SerialNo = ?", new String[]{a_Order.getSerialNo()});
            DebugLog.d("SQLite", "UpdateOrderToCollectAmount() No of row affected: " + l_NoOfRowAffected + ", sl no: " + a_Order.getSerialNo(), 2);

        } catch (Exception l_Ex) {
            FileLogger.logToFileOnly("SQLite", "UpdateOrderToCollectAmount() Exception: " + l_Ex);
        } finally {

            l_Db.close();
        }
        return l_NoOfRowAffected;
    }

    public void clearTripwiseTransactionStatus(String a_Runsheet, String a_CustId, String a_Value) {
        try {
            SQLiteDatabase l_Db = this.getWritableDatabase();
            ContentValues l_Values = new ContentValues();
            l_Values.put("transactionStatus", a_Value);
            // Unlike clearTripwisePaymentDetails, only transactionStatus changes here. The
            // details, initiated and verified columns keep their values.
            int l_i = l_Db.update("GrandOrderTable", l_Values,
                    "OrderRunsheetNo = ? AND customerId = ? AND relianceSdpOrderType = ?",
                    new String[]{a_Runsheet, a_CustId, "1"});
            FileLogger.logToFileOnly("SQLite", "ClearTripwiseTransactionStatus: " + l_i);
        } catch (Exception e) {
            FileLogger.logToFileOnly("SQLite", "ClearTripwiseTransactionStatus Exception: " + e);
        }
    }

    public ArrayList<Order> getAllOrdersByRunsheetNo(String a_RunsheetNo) {
        try {
            SQLiteDatabase l_Db = this.getWritableDatabase();   // DB for operations

            // No status filter is applied, so finished and excluded orders are returned too.
            Cursor l_Cursor = l_Db.query("GrandOrderTable", new String[]{"*"}, "OrderRunsheetNo = ? "
                    , new String[]{a_RunsheetNo}, null, null, null);

            // This reuses the same list as getLiveRunsheetOrders, but without the status filter,
            // so the list holds every order on the runsheet.
            if (m_ListOfOrdersByRunsheet.size() > 0)
                m_ListOfOrdersByRunsheet.clear();

            try {
                if (l_Cursor.moveToFirst()) {
                    do {

                        Order a_Order = readOrder(l_Cursor);

                        m_ListOfOrdersByRunsheet.add(a_Order);

                    } while (l_Cursor.moveToNext());
                }
            } catch (Exception a_Ex) {
                FileLogger.logToFileOnly("SQLite", "Error while trying to get GetMeAllOrdersWithRunsheetNo from database");
            } finally {
                if (l_Cursor != null && !l_Cursor.isClosed())
                    l_Cursor.close();
            }


            FileLogger.logToFileOnly("SQLite", "GetMeAllOrdersWithRunsheetNo() - m_ListOfOrdersByRunsheet size: " + m_ListOfOrdersByRunsheet.size());
            return m_ListOfOrdersByRunsheet;

        } catch (Exception a_Ex) {
            FileLogger.logToFileOnly("SQLite", "GetMeAllOrdersWithRunsheetNo() Exception - " + a_Ex);
            return null;
        }

    }
}
