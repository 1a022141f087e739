package app.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

import app.common.AppCommon;
import app.common.DebugLog;
import app.log.FileLogger;
import app.order.Order;

/**
 * Android SQLite helper for the "GrandOrderTable". Each list field is refilled in place by its own
 * query method and handed back as that same object. A caller that keeps a reference will see the
 * contents replaced on the next call to the same method. Two threads calling it at once would
 * share one list.
 */
public class OrderDatabase extends SQLiteOpenHelper {
    ArrayList<Order> allOrders2 = new ArrayList<Order>();
    ArrayList<Order> pendingOrders = new ArrayList<Order>();
    ArrayList<Order> codRestaurantOrders = new ArrayList<Order>();
    ArrayList<Order> codEcommerceOrders = new ArrayList<Order>();
    ArrayList<Order> arpOrders = new ArrayList<Order>();

    /**
     * Maps every persisted Order field to its column name. Column names must match the table
     * schema exactly, including spellings such as "OrderIntemationType", "DelivryCriteriaPassed"
     * and "OrdrForSpecialClient". A renamed key makes insert or update fail on an unknown column.
     * Keys are case-sensitive in ContentValues.
     */
    public ContentValues toContentValues(Order order)
    {
        ContentValues cv = new ContentValues();
        cv.put("SerialNo", order.getSerialNo());
        cv.put("UserName", order.getUserName());
        cv.put("RestaurantId", order.getRestaurantId());
        cv.put("RestaurantName", order.getRestaurantName());
        cv.put("OrderId", order.getOrderId());
        cv.put("BillNo", order.getBillNo());
        cv.put("Amount", order.getAmount());
        cv.put("Phone", order.getPhone());
        cv.put("Name", order.getName());
        cv.put("Address1", order.getAddress1());
        cv.put("Address2", order.getAddress2());
        cv.put("Landmark", order.getLandmark());
        cv.put("Comments", order.getComments());
        cv.put("AreaId", order.getAreaId());
        cv.put("AreaName", order.getAreaName());
        cv.put("Client", order.getClient());
        cv.put("ToCollect", order.getToCollect());
        cv.put("OrderStatus", order.getOrderStatus());
        cv.put("OrderType", order.getOrderType());
        cv.put("OrderTimestamp", order.getOrderTimestamp());
        // Sync status slots 0 to 4 map to accept, reach, picked, delivered and rejected. Slots 5,
        // 6 and 7 map further down to to-return, returned and partial-deliver. The index order
        // must stay aligned with the setSyncStatus indices used in initOrderStatus.
        cv.put("SyncStatusAccept", order.getSyncStatus(0));
        cv.put("SyncStatusReach", order.getSyncStatus(1));
        cv.put("SyncStatusPicked", order.getSyncStatus(2));
        cv.put("SyncStatusDelivered", order.getSyncStatus(3));
        cv.put("SyncStatusRejected", order.getSyncStatus(4));
        cv.put("AcceptTimeStamp", order.getAcceptTimeStamp());
        cv.put("ReachTimeStamp", order.getReachTimeStamp());
        cv.put("PickedTimeStamp", order.getPickedTimeStamp());
        cv.put("DeliveredTimeStamp", order.getDeliveredTimeStamp());
        cv.put("RejectTimeStamp", order.getRejectTimeStamp());
        cv.put("AcceptLocation", order.getAcceptLocation());
        cv.put("PickedLocation", order.getPickedLocation());
        cv.put("DeliverLocation", order.getDeliverLocation());
        cv.put("RejectLocation", order.getRejectLocation());
        cv.put("PaymentType", order.getPaymentType());
        cv.put("ThresholdTimeLimit", order.getThresholdTimeLimit());
        cv.put("OrderCreationTimeAtClient", order.getOrderCreationTimeAtClient());
        cv.put("RejectionId", order.getRejectionId());
        cv.put("OrderRestaurantLat", order.getRestaurantLat());
        cv.put("OrderRestaurantLong", order.getRestaurantLong());
        cv.put("ClientId", order.getClientId());
        cv.put("SyncStatusToReturn", order.getSyncStatus(5));
        cv.put("SyncStatusReturned", order.getSyncStatus(6));
        cv.put("ToReturnTimeStamp", order.getToReturnTimeStamp());
        cv.put("ReturnedTimeStamp", order.getReturnedTimeStamp());
        cv.put("ToReturnLocation", order.getToReturnLocation());
        cv.put("OrderIntemationType", order.getOrderInternationalType());
        cv.put("OrderPackageId", order.getOrderPackageId());
        cv.put("OrderPickUpAddress", order.getOrderPickUpAddress());
        cv.put("MandatePackageId", order.getMandatePackageId());
        cv.put("OrderPackageDetails", order.getOrderPackageDetails());
        cv.put("OrderLongDropStatus", order.getOrderLongDropStatus());
        cv.put("OrderPopupStatus", order.getOrderPopupStatus());
        cv.put("OrderPulltype", order.getOrderPullType());
        cv.put("ServerSlNo", order.getServerSlNo());
        cv.put("PullOrderCreationTimeAtServer", order.getPullOrderCreationTimeAtServer());
        cv.put("DeliverLat", order.getDeliverLat());
        cv.put("DeliverLong", order.getDeliverLong());
        cv.put("DeliverRadius", order.getDeliverRadius());
        cv.put("CustomerOTP", order.getCustomerOtp());
        cv.put("ClientOTP", order.getClientOtp());
        cv.put("RelayOTP", order.getRelayOtp());
        cv.put("EnteredOTP", order.getEnteredOtp());
        cv.put("DeliveryView", order.getDeliveryView());
        cv.put("SimData", order.getSimData());
        cv.put("ReceiptNo", order.getReceiptNo());
        cv.put("ChequeNo", order.getChequeNo());
        cv.put("CashReceived", order.getCashReceived());
        cv.put("SMSAllowedAccept", order.getSmsAllowedAccept());
        cv.put("SMSAllowedReach", order.getSmsAllowedReach());
        cv.put("SMSAllowedPick", order.getSmsAllowedPick());
        cv.put("SMSAllowedDeliver", order.getSmsAllowedDeliver());
        cv.put("ForcePickAllowed", order.getForcePickAllowed());
        cv.put("DelivryCriteriaPassed", order.getDeliveryCriteriaPassed());
        cv.put("ReceivingCustomerName", order.getReceivingCustomerName());
        cv.put("ReceivingCustomerPhone", order.getReceivingCustomerPhone());
        cv.put("AmountReceivingMode", order.getAmountReceivingMode());
        cv.put("QrScanOnReached", order.getQrScanOnReached());
        cv.put("OrderRejectedFrom", order.getOrderRejectedFrom());
        cv.put("OrderQrCodeForReach", order.getOrderQrCodeForReach());
        cv.put("OrderReachCriteriaValue", order.getOrderReachCriteriaValue());
        cv.put("OrderSorryCardNo", order.getOrderSorryCardNo());
        cv.put("OrderAlarmCounter", order.getOrderAlarmCounter());
        cv.put("OrderRunsheetNo", order.getOrderRunsheetNo());
        cv.put("IsUsingClientApp", order.getIsUsingClientApp());
        cv.put("IsPeakHourOrder", order.getIsPeakHourOrder());
        cv.put("IsBillImageMandatory", order.getIsBillImageMandatory());
        cv.put("MobileNumberIdea", order.getMobileNumber());
        cv.put("IsDynamicPricingOrder", order.getIsDynamicPricingOrder());
        cv.put("DynamicPricingAmount", order.getDynamicPricingAmount());
        cv.put("OrderBroadcastType", order.getOrderBroadcastType());
        cv.put("IsGroupOrder", order.getIsGroupOrder());
        cv.put("MaxVoucherPayable", order.getMaxVoucherPayable());
        cv.put("OrderItemDetails", order.getOrderItemDetails());
        cv.put("IsCallMasked", order.getIsCallMasked());
        cv.put("IsContainsOrderItem", order.getIsContainsOrderItem());
        cv.put("IsRejectionAllowed", order.getIsRejectionAllowed());
        cv.put("IsFMOrder", order.getIsFmOrder());
        cv.put("ShipmentToPickCount", order.getShipmentToPickCount());
        cv.put("ShipmentPickedCount", order.getShipmentPickedCount());
        cv.put("FmPickupLocation", order.getFmPickupLocation());
        cv.put("FMComment", order.getFmComment());
        cv.put("FMPickupDate", order.getFmPickupDate());
        cv.put("FMPickupReadytime", order.getFmPickupReadyTime());
        cv.put("FMPickupLatesttime", order.getFmPickupLatestTime());
        cv.put("FMEmail", order.getFmEmail());
        cv.put("RelationShip", order.getRelationship());
        cv.put("IDProofType", order.getIdProofType());
        cv.put("IDProofNo", order.getIdProofNo());
        cv.put("OrderSubCategory", order.getOrderSubCategory());
        cv.put("IsOrderRejectableAfterPicked", order.getIsOrderRejectableAfterPicked());
        cv.put("ModeType", order.getModeType());
        cv.put("ModeIdAndAmt1", order.getModeIdAndAmt1());
        cv.put("ModeIdAndAmt2", order.getModeIdAndAmt2());
        cv.put("OrderReachDistanceValueInMtr", order.getOrderReachDistanceValueInMtr());
        cv.put("IsOrderOfSpecificAccount", order.getIsOrderOfSpecificAccount());
        cv.put("DeliveryAt", order.getDeliveryAt());
        cv.put("ExpiryDate", order.getExpiryDate());
        cv.put("EmpId", order.getEmpId());
        cv.put("OrdrForSpecialClient", order.getOrderForSpecialClient());
        cv.put("SyncStatusPartialDeliver", order.getSyncStatus(7));
        cv.put("PartialDelTimestmp", order.getPartialDelTimestamp());
        cv.put("PartialDelLocation", order.getPartialDelLocation());
        cv.put("SmsAllowPartialDel", order.getSmsAllowPartialDel());

        cv.put("processOrderRule", order.getProcessOrderRule());
        cv.put("pickOtp", order.getPickOtp());
        cv.put("deliverOtp", order.getDeliverOtp());
        cv.put("selectedOrderItems", order.getSelectedOrderItems());
        cv.put("allPick", order.getAllPick());
        cv.put("autoPick", order.getAutoPick());
        cv.put("quickorder", order.getQuickOrder());
        cv.put("orderRatingReliance", order.getOrderRating());
        cv.put("assetsCount", order.getAssetsCount());
        cv.put("relianceSdpOrderFlow", order.getSdpOrderFlow());
        cv.put("customerId", order.getCustomerId());
        cv.put("assetsIds", order.getAssetsIds());
        cv.put("isBToCOrder", order.getIsBToCOrder());
        cv.put("newToCollectAmount", order.getNewToCollectAmount());
        cv.put("relianceSdpOrderType", order.getSdpOrderType());
        cv.put("ewayBillNo", order.getEwayBillNo());
        cv.put("vehicleNo", order.getVehicleNo());
        cv.put("contactCSO", order.getContactCso());
        cv.put("contactCOL", order.getContactCol());
        cv.put("enableQuantityRejectionOrderWise", order.getEnableQuantityRejectionOrderWise());
        cv.put("enableQuantityRejectionToteWise", order.getEnableQuantityRejectionToteWise());
        cv.put("orderHasBarcode", order.getOrderHasBarcode());
        cv.put("orderBarcodeData", order.getOrderBarcodeData());
        cv.put("kitCount", order.getKitCount());
        cv.put("orderReadiness", order.getOrderReadiness());
        cv.put("isRatingAllowed", order.getIsRatingAllowed());
        cv.put("isForVanDa", order.getIsForVanDa());
        cv.put("scannedNo", order.getScannedNo());
        cv.put("pickUpQc", order.getPickUpQc());
        cv.put("orderNature", order.getOrderNature());
        cv.put("isDeviceNeeded", order.getIsDeviceNeeded());
        cv.put("isDeviceMandatory", order.getIsDeviceMandatory());
        cv.put("transactionStatus", order.getTransactionStatus());
        cv.put("transactionDetails", order.getTransactionDetails());
        cv.put("podReason", order.getPodReason());
        cv.put("deviceId", order.getDeviceId());
        cv.put("deviceType", order.getDeviceType());
        cv.put("transactionJson", order.getTransactionJson());
        cv.put("isPartialPaymentAllowed", order.getIsPartialPaymentAllowed());
        cv.put("transactionModes", order.getTransactionModes());
        cv.put("sodexoMaxAmount", order.getSodexoMaxAmount());
        cv.put("posMerchantId", order.getPosMerchantId());
        cv.put("isOrderLocked", order.getIsOrderLocked());
        cv.put("isChilled", order.getIsChilled());
        cv.put("rescheduleOrder", order.getRescheduleOrder());
        cv.put("isTransactionInitiated", order.getIsTransactionInitiated());
        cv.put("isDigitalPaymentEnable", order.getIsDigitalPaymentEnable());
        cv.put("isTripwiseTransactionDone", order.getIsTripwiseTransactionDone());
        cv.put("posAcId", order.getPosAcId());
        cv.put("wp_NewToCollectAmount", order.getWpNewToCollectAmount());
        cv.put("isOrderVerified", order.getIsOrderVerified());
        cv.put("IsComingFromS2S", order.getIsComingFromS2S());
        cv.put("paymentConfig", order.getPaymentConfig());
        cv.put("is_cart_approach", order.getIsZalvaVik());
        cv.put("disablescan", order.getDisableScan());

        return cv;
    }

    //GetAllOrders
    public ArrayList<Order> getAllOrders()
    {
        try
        {
            SQLiteDatabase db = this.getWritableDatabase();

            Cursor cursor = db.query("GrandOrderTable", new String[] { "*" }, null, null,
                    null, null, null);

            // The shared list is cleared before reading, so the previous result returned to any
            // caller is emptied too.
            if(allOrders2.size() > 0)
            {
                allOrders2.clear();
            }

            try
            {
                if (cursor.moveToFirst())
                {
                    do
                    {
                        Order order = readOrder(cursor);

                        allOrders2.add(order);
                    }
                    while (cursor.moveToNext());
                }
            }
            catch(Exception e)
            {
                FileLogger.logToFileOnly("SQLite", "Error while trying to get GetAllOrders from database "+e);
            }
            finally
            {
                // The cursor is closed in finally so it is released even when reading a row
                // throws.
                if(cursor != null  &&  ! cursor.isClosed())
                {
                    cursor.close();
                }
            }

            DebugLog.log("SQLite", "AllOrders size: "+allOrders2.size(), 2);
        }
        catch(Exception e)
        {
            FileLogger.logToFileOnly("SQLite", "Exception AllOrders: "+e);
            return null;
        }
        return allOrders2;
    }

    /**
     * Marks the order with status 8 and every sync slot SYNCED, stamps the rejection time and
     * location, then persists the full row. Accept and reach times are filled with the same time
     * only when empty, so existing stamps are kept. Delivered and returned stamps are cleared to
     * "". Any exception is printed and swallowed, so the caller cannot tell whether the update
     * happened.
     */
    public void initOrderStatus(Order order, String time){
        try {
            order.setRejectionId("-1");
            order.setOrderStatus(String.valueOf(8));
            order.setSyncStatus("SYNCED", 0);
            order.setSyncStatus("SYNCED", 1);
            order.setSyncStatus("SYNCED", 2);
            order.setSyncStatus("SYNCED", 3);
            order.setSyncStatus("SYNCED", 4);
            order.setSyncStatus("SYNCED", 5);
            order.setSyncStatus("SYNCED", 6);
            order.setSyncStatus("SYNCED", 7);
            order.setRejectTimeStamp(time);
            // The location is stored as the two status codes joined by a comma, e.g. "A,B" when
            // getStatusCodeA returns "A" and getStatusCodeB returns "B".
            String locationInitial = AppCommon.getInstance().getStatusCodeA() + "," + AppCommon.getInstance().getStatusCodeB();
            order.setRejectLocation(locationInitial);
            if (order.getAcceptTimeStamp()==null || order.getAcceptTimeStamp().isEmpty() || order.getAcceptTimeStamp()==""){
                order.setAcceptTimeStamp(time);
            }
            if (order.getReachTimeStamp()==null || order.getReachTimeStamp().isEmpty()|| order.getReachTimeStamp()==""){
                order.setReachTimeStamp(time);
            }
            order.setDeliveredTimeStamp("");
            order.setReturnedTimeStamp("");
            updateInvalidOrder(order);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Sets only the isOrderVerified column of the row matching the Order's SerialNo. Returns the
     * number of rows changed, 0 on no match or on an exception.
     */
    public int updateIsOrderVerified(Order order, String isOrderVerified) {
        int ret = 0;
        SQLiteDatabase db = this.getWritableDatabase();

        try {
            ContentValues cv = new ContentValues();
            cv.put("isOrderVerified", isOrderVerified);

            ret = db.update("GrandOrderTable", cv, "SerialNo = ?", new String[]{order.getSerialNo()});
            DebugLog.log("SQLite", "UpdateIsOrderVerified() No of row affected: " + ret + ", SlNo: " + order.getSerialNo(), 2);
        } catch (Exception e) {
            FileLogger.logToFileOnly("SQLite", "UpdateIsOrderVerified() Exception: " + e);
        } finally {
            db.close();
        }
        return ret;
    }

    //UbdateTo_Return_OrderBySlno
    public int updateToReturnOrder(String slNo, Order order, String time, String rejectionId, String isOrderLocked)
    {
        int ret = 0;
        SQLiteDatabase db = this.getWritableDatabase();

        try
        {
            ContentValues	cv	= new ContentValues();

            cv.put("OrderStatus", Integer.valueOf(9));
            cv.put("ToReturnTimeStamp", time);
            cv.put("SyncStatusToReturn", "SYNCED");
            cv.put("ToReturnLocation", order.getToReturnLocation());
            cv.put("RejectionId", rejectionId);
            cv.put("OrderSorryCardNo", order.getOrderSorryCardNo());
            cv.put("BillNo", order.getBillNo());
            // A failure while adding these three values is only logged. The update still runs with
            // whatever was already put into cv.
            try {
                cv.put("ShipmentPickedCount", order.getShipmentPickedCount());
                cv.put("Comments", order.getComments());
                cv.put("isOrderLocked", isOrderLocked);
            }
            catch (Exception e){
                FileLogger.logToFileOnly("SQLite", "UpdateToReturnOrderBySlno() - Exception: "+ e.toString()+", SHIPMENT_PICKED_COUNT: "+order.getShipmentPickedCount()+", COMMENTS: "+order.getComments());
            }

            ret = db.update("GrandOrderTable", cv, "SerialNo = ?",
                    new String[] { slNo });

            // The status logged is the in-memory Order's, which may differ from the 9 just
            // written.
            FileLogger.logToFileOnly("SQLite", "UpdateToReturnOrderBySlno() - No of row affected = "+ret+", Order ID ="+order.getOrderId()+", Order Status ="+order.getOrderStatus()+"");
        }
        catch(Exception e)
        {
            FileLogger.logToFileOnly("SQLite", "UpdateToReturnOrderBySlno() - Exception : "+e.toString()+", , Order Status ="+order.getOrderStatus()+", Order Id ="+order.getOrderId());
        }
        finally
        {
            db.close();
        }

        return ret;
    }

    //GetAllOrders_Restaurant
    public ArrayList<Order> getAllRestaurantOrders()
    {
        try
        {
            SQLiteDatabase db = this.getWritableDatabase();

            // The ORDER BY is appended to the selection string because the orderBy argument is
            // passed as null. Any extra condition must go before it, or the clause ends up after
            // ORDER BY and the SQL is invalid. CAST sorts SerialNo as a number, so "10" comes
            // after "9" instead of after "1".
            Cursor cursor = db.query("GrandOrderTable", new String[] { "*" },
                    "OrderType = ? OR OrderType = ?  ORDER BY CAST(SerialNo AS INTEGER)",
                    new String[] { "1", "3" }, null, null, null
            );

            if(pendingOrders.size() > 0)
            {
                pendingOrders.clear();
            }

            try
            {
                if (cursor.moveToFirst())
                {
                    do
                    {
                        Order order = readOrder(cursor);

                        pendingOrders.add(order);
                    }
                    while (cursor.moveToNext());
                }
            }
            catch(Exception e)
            {
                FileLogger.logToFileOnly("SQLite", "Error while trying to get AllRestaurantOrders from database "+e);
            }
            finally
            {
                DebugLog.log("SQLite", "tt GetAllRestaurantOrders size: "+pendingOrders.size(), 2);

                if(cursor != null  &&  ! cursor.isClosed())
                {
                    cursor.close();
                }
            }
            return pendingOrders;
        }
        catch(Exception e)
        {
            FileLogger.logToFileOnly("SQLite", "GetAllRestaurantOrders() Exception - "+e);
            return null;
        }
    }

    //UpdateLockedStatusReturnToDcBySlno
    public int updateLockedStatusReturnToDc(Order order, String rts, String rejectionId, String isOrderLocked)
    {
        int ret = 0;
        SQLiteDatabase db = this.getWritableDatabase();

        try
        {
            ContentValues	cv	= new ContentValues();

            cv.put("OrderStatus", Integer.valueOf(9));
            cv.put("ReturnedTimeStamp", rts);
            cv.put("SyncStatusReturned", "SYNCED");
            cv.put("RejectionId", rejectionId);
            cv.put("isOrderLocked", isOrderLocked);

            ret = db.update("GrandOrderTable", cv, "SerialNo = ?",
                    new String[] { order.getSerialNo() });


            FileLogger.logToFileOnly("SQLite", "UpdateLockedStatusReturnToDcBySlno() - No of row affected: "+ret+", OId: "+order.getOrderId()+", SlNo: "+order.getSerialNo()+", Order Status: "+order.getOrderStatus());

        }
        catch(Exception e)
        {
            FileLogger.logToFileOnly("SQLite", "UpdateLockedStatusReturnToDcBySlno() - Exception : "+e+", Order Status: "+order.getOrderStatus()+", Order Id: "+order.getOrderId());
        }
        finally
        {
            db.close();
        }
        return ret;
    }

    //UpdateOrderBySlno
    public int updateOrder(Order order)
    {
        int ret = 0;
        SQLiteDatabase db = this.getWritableDatabase();
        try
        {
            // This writes the full row, so every column is overwritten with the Order's current
            // values, including nulls. Unlike the other update methods, the database is not closed
            // here. ret is 0 when no row has this SerialNo.
            ret = db.update("GrandOrderTable", toContentValues(order), "SerialNo = ?", new String[] { order.getSerialNo() });
            FileLogger.logToFileOnly("SQLite", "UpdateOrder called - ret: "+ret+", sl no: "+order.getSerialNo()+", a_Order: "+order.getOrderId());
        }
        catch(Exception e)
        {
            FileLogger.logToFileOnly("SQLite", "UpdateOrder Exception: "+e);
        }
        return ret;

    }

    //GetCODOrdersGroup_ECommerce
    public ArrayList<Order> getCodOrdersGroupEcommerce()
    {
        try
        {
            SQLiteDatabase db = this.getWritableDatabase();

            // PaymentType must equal this exact string; a row stored with other spelling or case
            // is not returned. Rows are sorted by RestaurantName through the selection string,
            // since orderBy is null.
            Cursor cursor = db.query("GrandOrderTable", new String[] { "*" },
                    "OrderType = ? AND PaymentType = ?  ORDER BY RestaurantName ",
                    new String[] { "2", "CASH ON DELIVERY" }, null,null,null
            );

            if(codEcommerceOrders.size() > 0)
            {
                codEcommerceOrders.clear();
            }

            try
            {
                if (cursor.moveToFirst())
                {
                    do
                    {
                        Order order = readOrder(cursor);

                        codEcommerceOrders.add(order);
                    }
                    while (cursor.moveToNext());
                }
            }
            catch(Exception e)
            {
                FileLogger.logToFileOnly("SQLite", "Error while trying to get GetCODOrdersGroup_ECommerce from database "+e);
            }
            finally
            {
                if(cursor != null  &&  ! cursor.isClosed())
                {
                    cursor.close();
                }
            }

            DebugLog.log("SQLite", "GetCODOrdersGroup_ECommerce size : "+codEcommerceOrders.size(), 2);

        }
        catch(Exception e)
        {
            FileLogger.logToFileOnly("SQLite", "GetCODOrdersGroup_ECommerce() Exception - "+e);
        }
        return codEcommerceOrders;
    }

    /**
     * Rewrites only the device and payment columns, leaving the rest of the row as stored.
     */
    public int updateOrderDeviceNeededFlags(Order order)
    {
        int ret = 0;
        SQLiteDatabase db = this.getWritableDatabase();

        try
        {
            ContentValues	cv	= new ContentValues();

            cv.put("isDeviceNeeded", order.getIsDeviceNeeded());
            cv.put("isPartialPaymentAllowed", order.getIsPartialPaymentAllowed());
            cv.put("isDeviceMandatory", order.getIsDeviceMandatory());
            cv.put("transactionModes", order.getTransactionModes());
            cv.put("paymentConfig", order.getPaymentConfig());

            ret = db.update("GrandOrderTable", cv, "SerialNo = ?", new String[] { order.getSerialNo() });

            FileLogger.logToFileOnly("SQLite", "UpdateOrderDeviceNeededFlags() No of row affected: "+ret+", SlNo: "+order.getSerialNo()+"");
        }
        catch(Exception e)
        {
            FileLogger.logToFileOnly("SQLite", "UpdateOrderDeviceNeededFlags() Exception: "+e);
        }
        finally
        {
            db.close();
        }

        return ret;
    }

    //GetCODOrdersGroup_Restaurant
    public ArrayList<Order> getCodOrdersGroupRestaurant()
    {
        try
        {
            SQLiteDatabase db = this.getWritableDatabase();

            // The parentheses matter: without them AND binds tighter than OR. Type "1" orders
            // would then match regardless of PaymentType. The ORDER BY is embedded in the
            // selection for the same reason as in getAllRestaurantOrders.
            Cursor cursor = db.query("GrandOrderTable", new String[] { "*" },
                    "(OrderType = ? OR OrderType = ? ) AND PaymentType = ? ORDER BY RestaurantName ",
                    new String[] { "1","3" ,"CASH ON DELIVERY" }, null, null, null);

            if(codRestaurantOrders.size() > 0)
            {
                codRestaurantOrders.clear();
            }

            if(codRestaurantOrders.size() > 0)
            {
                codRestaurantOrders.clear();
            }

            try
            {
                if (cursor.moveToFirst())
                {
                    do
                    {
                        Order order = readOrder(cursor);

                        codRestaurantOrders.add(order);
                    }
                    while (cursor.moveToNext());
                }
            }
            catch(Exception e)
            {
                FileLogger.logToFileOnly("SQLite", "Error while trying to get GetCODOrdersGroup_Restaurant from database "+e);
            }
            finally
            {
                if(cursor != null  &&  ! cursor.isClosed())
                {
                    cursor.close();
                }
            }

        }
        catch(Exception e)
        {
            FileLogger.logToFileOnly("SQLite", "GetCODOrdersGroup_Restaurant() Exception - "+e);
        }
        return codRestaurantOrders;
    }

    //UpdateOrderBy Slno
    public int updateOrderItemDetails(Order order, int where)
    {
        int ret = 0;
        SQLiteDatabase db = this.getWritableDatabase();

        try
        {
            // The where argument is only logged; it does not change which row is updated. The
            // whole row is rewritten from toContentValues, not just the item details.
            ret = db.update("GrandOrderTable", toContentValues(order), "SerialNo = ?",
                    new String[] { order.getSerialNo() });

            FileLogger.logToFileOnly("SQLite", "UpdateOrderItemDetails Order size: "+ret+", sl no: "+order.getSerialNo()+", order id: "+order.getOrderId()+", where: "+where);
        }
        catch(Exception e)
        {
            FileLogger.logToFileOnly("SQLite", "UpdateOrderItemDetails Exception: "+e);
        }
        finally
        {
            db.close();
        }
        return ret;
    }

    /**
     * Updates only the item and barcode columns, so other fields changed on the Order in memory
     * are not written. Returns the number of rows matched by SerialNo, 0 if none.
     */
    public int updateOrderItemDetailsOnly(Order order){
        int ret = 0;
        SQLiteDatabase db = this.getWritableDatabase();
        try
        {
            ContentValues cv = new ContentValues();
            cv.put("OrderItemDetails", order.getOrderItemDetails());
            cv.put("orderBarcodeData", order.getOrderBarcodeData());

            ret = db.update("GrandOrderTable", cv, "SerialNo = ?", new String[] { order.getSerialNo() });

            DebugLog.log("SQLite", "UpdateOrderItemDetailsOnly() No of row affected: "+ret+", sl no: "+order.getSerialNo()+", oid: "+order.getOrderItemDetails(), 2);
        }
        catch(Exception e)
        {
            FileLogger.logToFileOnly("SQLite", "UpdateOrderItemDetailsOnly() Exception: "+e);
        }
        finally
        {
            db.close();
        }

        return ret;
    }

}
