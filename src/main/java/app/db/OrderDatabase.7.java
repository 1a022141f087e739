package app.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import java.util.ArrayList;

import app.common.AppCommon;
import app.common.DebugLog;
import app.log.FileLogger;
import order.Order;

public class OrderDatabase extends SQLiteOpenHelper
{

    ArrayList<Order> m_OrderList = new ArrayList<>();

    /**
     * When p_isLock is true, the order is locked and the to-return fields are written; otherwise
     * the returned fields and comments are written. Returns the number of rows changed, or 0 on
     * error.
     */
    public int updateOrderToReturn(String p_OrderSlNo, Order p_Order,boolean p_isLock)
    {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        int aResult=0;
        try
        {

            ContentValues aContentValues = new ContentValues();
            // Only the lock branch sets isOrderLocked; the unlock branch leaves that column as it
            // was.
            if(p_isLock){
                aContentValues.put("isOrderLocked",AppCommon.stringOneD);
                aContentValues.put("OrderStatus", p_Order.getOrderStatus());
                aContentValues.put("ToReturnTimeStamp", p_Order.getToReturnTimeStamp());
                // Sync slot 5 holds the to-return status and slot 6 the returned status, matching
                // the columns they are written into.
                aContentValues.put("SyncStatusToReturn", p_Order.getSyncStatus(5));
                aContentValues.put("ToReturnLocation", p_Order.getToReturnLocation());
            }
            else {
                aContentValues.put("OrderStatus", p_Order.getOrderStatus());
                aContentValues.put("ReturnedTimeStamp", p_Order.getReturnedTimeStamp());
                aContentValues.put("SyncStatusReturned", p_Order.getSyncStatus(6));
                aContentValues.put("Comments", p_Order.getComments());
            }

            aResult = sqLiteDatabase.update("GrandOrderTable", aContentValues,
                    "SerialNo = ?",
                    new String[]{p_OrderSlNo});

            FileLogger.logToFileOnly("SQLite","UpdateOrderToReturnBySlno() - No of row affected: " + aResult + ", Order Id: " + p_Order.getOrderId()+", Order Status: "+p_Order.getOrderStatus());

        }
        catch (Exception e)
        {
            FileLogger.logToFileOnly("SQLite","UpdateOrderToReturnBySlno() Exception: " + e);
        }
        finally
        {
            // Releasing the writable database
            sqLiteDatabase.close();
        }
        return aResult;
    }


    /**
     * This list is shared between calls and is cleared before it is refilled, so a list returned
     * earlier changes when the method runs again.
     */
    ArrayList<Order> m_ListOfOrdersByRunsheet = new ArrayList<>();

    /**
     * Returns every order for the given runsheet and customer, an empty list when none match, or
     * null when the query itself throws.
     */
    public ArrayList<Order> getOrdersByRunsheetAndCustomer(String p_RunsheetNo, String p_CustomerId)
    {
        try
        {
            SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();

            Cursor aCursor = sqLiteDatabase.query("GrandOrderTable", new String[]{"*"}, "OrderRunsheetNo = ? AND customerId = ? ", new String[]{p_RunsheetNo,p_CustomerId}, null, null, null);

            // Cleared before reuse so that rows from the previous call do not pile up in the
            // result.
            if (m_ListOfOrdersByRunsheet.size() > 0)
            {
                m_ListOfOrdersByRunsheet.clear();
            }

            try
            {
                if (aCursor.moveToFirst())
                {
                    do
                    {
                        Order p_Order = readOrder(aCursor);
                        m_ListOfOrdersByRunsheet.add(p_Order);

                    } while (aCursor.moveToNext());
                }
            }
            catch (Exception ex)
            {
                FileLogger.logToFileOnly("SQLite","Error while trying to get GetMeAllOrdersWithRunsheetNoAndCustomerId from database");
            }
            finally
            {
                if (aCursor != null && !aCursor.isClosed())
                {
                    aCursor.close();
                }
            }

            FileLogger.logToFileOnly("SQLite","GetMeAllOrdersWithRunsheetNoAndCustomerId() - m_ListOfOrdersByRunsheet size: " + m_ListOfOrdersByRunsheet.size());

            return m_ListOfOrdersByRunsheet;
        }
        catch (Exception e)
        {
            FileLogger.logToFileOnly("SQLite","GetMeAllOrdersWithRunsheetNoAndCustomerId() Exception - " + e);
        }
        return null;
    }


    public int updateOrderTransactionDetails(Order p_Order, String m_EDCDetails)
    {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        int aResult=0;
        try
        {
            // Reading the current row opens and releases its own database handle before this
            // method's update runs, so the existing value is fetched first and then rewritten.
            Order order = getOrderByEzeTap(p_Order.getSerialNo(), 4);
            //need to update the details with previous data
            ContentValues aContentValues = new ContentValues();
            if (order != null) {
                String aExistingDetails = order.getTransactionDetails();
                if (aExistingDetails != null && !aExistingDetails.isEmpty()) {
                    // New details are appended to the stored ones with "<=>" as separator, e.g.
                    // stored "A" plus new "B" becomes "A<=>B"; the column grows with every call
                    // and is never trimmed here.
                    m_EDCDetails= aExistingDetails+"<=>"+m_EDCDetails;
                }
            }
            FileLogger.logToFileOnly("SQLite","UpdateOrderTransactionDetails to transactionDetailsToUpdate: " + m_EDCDetails);
            aContentValues.put("transactionDetails", m_EDCDetails);
            aResult = sqLiteDatabase.update("GrandOrderTable", aContentValues,
                    "SerialNo = ?",
                    new String[]{p_Order.getSerialNo()});

            FileLogger.logToFileOnly("SQLite","UpdateOrderTransactionDetails: " + aResult);
        }
        catch (Exception e)
        {
            FileLogger.logToFileOnly("SQLite","UpdateOrderTransactionDetails Exception: " + e);
        }
        finally
        {
            // Releasing the writable database
            sqLiteDatabase.close();
        }
        return aResult;
    }

    /**
     * Stores the flag string exactly as given; returns the number of rows changed, or 0 on error.
     */
    public int updateOrderTransactionInitiated(Order p_Order, String p_isTransactionInitiated)
    {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        int aResult=0;
        try
        {
            ContentValues aContentValues = new ContentValues();
            aContentValues.put("isTransactionInitiated", p_isTransactionInitiated);
            aResult = sqLiteDatabase.update("GrandOrderTable", aContentValues,
                    "SerialNo = ?",
                    new String[]{p_Order.getSerialNo()});

            DebugLog.log("SQLite", "UpdateOrderTransactionInitiatedStatus() No of row affected: "+ aResult +", SlNo: " + p_Order.getSerialNo(), 2);
        }
        catch (Exception e)
        {
            FileLogger.logToFileOnly("SQLite","UpdateOrderTransactionInitiatedStatus() Exception: " + e);
        }
        finally
        {
            // Releasing the writable database
            sqLiteDatabase.close();
        }
        return aResult;

    }


    /**
     * When more than one row shares the OrderId, the loop keeps overwriting and the last row read
     * is returned; returns null when nothing matches or an error occurs.
     */
    public Order getOrderDetails(String p_orderID)
    {
        Order orderDetails = null;

        try
        {
            SQLiteDatabase aDataBase = this.getWritableDatabase();
            Cursor aCursor = aDataBase.query("GrandOrderTable", new String[]{"*"}, "OrderId = ? ", new String[]{p_orderID}, null, null, null);

            try
            {
                if (aCursor.moveToFirst())
                {
                    do
                    {
                        orderDetails = readOrder(aCursor);
                        DebugLog.log("SQLite","GetOrderDetails orders: " + orderDetails.getOrderId() +", " + orderDetails.getOrderInfo(), 2);

                    } while (aCursor.moveToNext());
                }
            }
            catch (Exception ex)
            {
                FileLogger.logToFileOnly("SQLite","Error while trying to get GetOrderDetails from database");
            }
            finally
            {
                if (aCursor != null && !aCursor.isClosed())
                {
                    aCursor.close();
                }
            }
        }
        catch (Exception e)
        {
            FileLogger.logToFileOnly("SQLite","GetOrderDetails() Exception - " + e);
        }

        return orderDetails;
    }


    public int updateOrderTransactionJson(Order p_Order)
    {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        int aResult=0;
        try
        {
            ContentValues aContentValues = new ContentValues();
            aContentValues.put("transactionJson", p_Order.getTransactionJson());
            aResult = sqLiteDatabase.update("GrandOrderTable", aContentValues,
                    "SerialNo = ?",
                    new String[]{p_Order.getSerialNo()});

            DebugLog.log("SQLite", "UpdateOrderTransactionJson() No of row affected: "+ aResult +", SlNo: " + p_Order.getSerialNo()+", order transaction json: "+p_Order.getTransactionJson(), 2);
        }
        catch (Exception e)
        {
            FileLogger.logToFileOnly("SQLite","UpdateOrderTransactionJson() Exception: " + e);
        }
        finally
        {
            // Releasing the writable database
            sqLiteDatabase.close();
        }
        return aResult;
    }

    public int updateOrderTransactionStatus(Order p_Order, String p_EDCDetails)
    {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        int aResult=0;
        try
        {
            // The current status is read first so that the new status can be appended rather than
            // overwrite the earlier entries.
            Order order = getOrderByEzeTap(p_Order.getSerialNo(), 4);
            //need to update the details with previous data
            ContentValues aContentValues = new ContentValues();
            if (order != null) {
                String aExistingDetails = order.getTransactionStatus();
                if (aExistingDetails != null && !aExistingDetails.isEmpty()) {
                    // Same "<=>" joining as for transaction details: stored "X" and new "Y" give
                    // "X<=>Y"; an empty or null stored value leaves the new value on its own.
                    p_EDCDetails= aExistingDetails+"<=>"+p_EDCDetails;
                }
            }
            FileLogger.logToFileOnly("SQLite","UpdateOrderTransactionStatus to transactionDetailsToUpdate: " + p_EDCDetails);
            aContentValues.put("transactionStatus", p_EDCDetails);
            aResult = sqLiteDatabase.update("GrandOrderTable", aContentValues,
                    "SerialNo = ?",
                    new String[]{p_Order.getSerialNo()});

            FileLogger.logToFileOnly("SQLite","UpdateOrderTransactionStatus: " + aResult);
        }
        catch (Exception e)
        {
            FileLogger.logToFileOnly("SQLite","UpdateOrderTransactionStatus Exception: " + e);
        }
        finally
        {
            // Releasing the writable database
            sqLiteDatabase.close();
        }
        return aResult;
    }


	public int deleteAllIncomingOrders(int fromView)
    {
        int effectedRow=0;

        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        try
        {
            FileLogger.logToFileOnly("SQLite","DeleteAllIncomingOrders called from: " + fromView);
            // Only rows whose OrderStatus is stored as "1" are removed; fromView is used only in
            // the log line.
            effectedRow = sqLiteDatabase.delete("GrandOrderTable", "OrderStatus = ?", new String[]{"1"});
            FileLogger.logToFileOnly("SQLite","DeleteAllIncomingOrders -> effectedRow: " + effectedRow);
        }
        catch (Exception e)
        {
            FileLogger.logToFileOnly("SQLite","DeleteAllIncomingOrders Exception: " + e);
        }
        finally
        {
            // Releasing the writable database
            sqLiteDatabase.close();
        }
        return effectedRow;
    }

    /**
     * Re-reads the row by serial number and logs each order found; it returns nothing and changes
     * no state here.
     */
    public void refreshOrder(String p_orderSlno, String p_orderId , int viewID){

        try
        {
            SQLiteDatabase aDataBase = this.getWritableDatabase();
            Cursor aCursor = aDataBase.query("GrandOrderTable", new String[]{"*"}, "SerialNo = ? ", new String[]{p_orderSlno}, null, null, null);

            try
            {
                if (aCursor.moveToFirst())
                {
                    do
                    {
                        Order orderDetails = readOrder(aCursor);
                        DebugLog.log("SQLite", "GetOrderDetails orders: " + orderDetails.getOrderId() +", " + orderDetails.getOrderInfo(), 2);

                    } while (aCursor.moveToNext());
                }
            }
            catch (Exception ex)
            {
                FileLogger.logToFileOnly("SQLite","Error while trying to get GetOrderDetails from database");
            }
            finally
            {
                if (aCursor != null && !aCursor.isClosed())
                {
                    aCursor.close();
                }
            }
        }
        catch (Exception e)
        {
            FileLogger.logToFileOnly("SQLite","GetOrderDetails() Exception - " + e);
        }

    }

    /**
     * Marks the order as picked with sync status set to SYNCED for both the reach and pick stages,
     * using the last sync time as the timestamp for both.
     */
    public int updateAutoPickDone(Order p_Order, String p_Status)
    {
        int result = 0;

        // Unlike the other update methods, this one never closes the writable database, and errors
        // go only to the stack trace.
        try
        {
            SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();

            ContentValues cv = new ContentValues();
            cv.put("autoPick", p_Status);
            cv.put("PickedTimeStamp", Long.valueOf(AppCommon.getInstance().getLastSyncTime()));
            cv.put("SyncStatusPicked", "SYNCED");
            cv.put("SyncStatusReach", "SYNCED");
            // Status 5 is stored here, whereas deleteAllIncomingOrders matches on the string "1";
            // both end up as text in the TEXT column.
            cv.put("OrderStatus", Integer.valueOf(5));
            cv.put("ReachTimeStamp", Long.valueOf(AppCommon.getInstance().getLastSyncTime()));
            // The location is stored as the two status codes joined by a comma, e.g. "A,B".
            cv.put("PickedLocation", AppCommon.getInstance().getStatusCodeA() + "," + AppCommon.getInstance().getStatusCodeB());

            result = sqLiteDatabase.update("GrandOrderTable", cv, "SerialNo = ?", new String[]{p_Order.getSerialNo()});
            FileLogger.logToFileOnly("SQLite","UpdateOrderwiseAutoPickDone = " + result);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return result;
    }


    @Override
	public void onCreate(SQLiteDatabase db)
    {
        // Every column is declared TEXT and none is a primary key or unique, so SerialNo lookups
        // can match more than one row; numeric values put through ContentValues are stored under
        // TEXT affinity.
        String sql = "CREATE TABLE GrandOrderTable(SerialNo TEXT,UserName TEXT,RestaurantId TEXT,RestaurantName TEXT,OrderId TEXT,BillNo TEXT,Amount TEXT,Phone TEXT,Name TEXT,Address1 TEXT,Address2 TEXT,Landmark TEXT,Comments TEXT,AreaId TEXT,AreaName TEXT,Client TEXT,ToCollect TEXT,OrderStatus TEXT,OrderType TEXT,OrderTimestamp TEXT,SyncStatusAccept TEXT,SyncStatusReach TEXT,SyncStatusPicked TEXT,SyncStatusDelivered TEXT,SyncStatusRejected TEXT,AcceptTimeStamp TEXT,ReachTimeStamp TEXT,PickedTimeStamp TEXT,DeliveredTimeStamp TEXT,RejectTimeStamp TEXT,AcceptLocation TEXT,PickedLocation TEXT,DeliverLocation TEXT,RejectLocation TEXT,PaymentType TEXT,ThresholdTimeLimit TEXT,OrderCreationTimeAtClient TEXT,RejectionId TEXT,OrderRestaurantLat TEXT,OrderRestaurantLong TEXT,ClientId TEXT,SyncStatusToReturn TEXT,SyncStatusReturned TEXT,ToReturnTimeStamp TEXT,ReturnedTimeStamp TEXT,ToReturnLocation TEXT,OrderIntemationType TEXT,OrderPackageId TEXT,OrderPickUpAddress TEXT,MandatePackageId TEXT,OrderPickUpName TEXT,OrderPickUpPhone TEXT,OrderPackageDetails TEXT,OrderLongDropStatus TEXT,OrderPopupStatus TEXT,OrderPulltype TEXT,ServerSlNo TEXT,PullOrderCreationTimeAtServer TEXT,DeliverLat TEXT,DeliverLong TEXT,DeliverRadius TEXT,CustomerOTP TEXT,ClientOTP TEXT,RelayOTP TEXT,EnteredOTP TEXT,DeliveryView TEXT,SimData TEXT,ReceiptNo TEXT,ChequeNo TEXT,CashReceived TEXT,SMSAllowedAccept TEXT,SMSAllowedReach TEXT,SMSAllowedPick TEXT,SMSAllowedDeliver TEXT,ForcePickAllowed TEXT,DelivryCriteriaPassed TEXT,ReceivingCustomerName TEXT,ReceivingCustomerPhone TEXT,AmountReceivingMode TEXT,QrScanOnReached TEXT,OrderRejectedFrom TEXT,OrderQrCodeForReach TEXT,OrderReachCriteriaValue TEXT,OrderSorryCardNo TEXT,OrderAlarmCounter TEXT,OrderRunsheetNo TEXT,IsUsingClientApp TEXT,IsPeakHourOrder TEXT,IsBillImageMandatory TEXT,MobileNumberIdea TEXT,IsDynamicPricingOrder TEXT,DynamicPricingAmount TEXT,OrderBroadcastType TEXT,IsGroupOrder TEXT,MaxVoucherPayable TEXT,OrderItemDetails TEXT,IsCallMasked TEXT,IsContainsOrderItem TEXT,IsRejectionAllowed TEXT,IsFMOrder TEXT,ShipmentToPickCount TEXT,ShipmentPickedCount TEXT,FmPickupLocation TEXT,FMComment TEXT,FMPickupDate TEXT,FMPickupReadytime TEXT,FMPickupLatesttime TEXT,FMEmail TEXT,RelationShip TEXT,IDProofType TEXT,IDProofNo TEXT,OrderSubCategory TEXT,IsOrderRejectableAfterPicked TEXT,ModeType TEXT,ModeIdAndAmt1 TEXT,ModeIdAndAmt2 TEXT,OrderReachDistanceValueInMtr TEXT,IsOrderOfSpecificAccount TEXT,DeliveryAt TEXT,ExpiryDate TEXT,EmpId TEXT,OrdrForSpecialClient TEXT,SyncStatusPartialDeliver TEXT,PartialDelTimestmp TEXT,PartialDelLocation TEXT,SmsAllowPartialDel TEXT,processOrderRule TEXT,pickOtp TEXT,deliverOtp TEXT,selectedOrderItems TEXT,allPick TEXT,autoPick TEXT,quickorder TEXT,orderRatingReliance TEXT,assetsCount TEXT,relianceSdpOrderFlow TEXT,customerId TEXT,assetsIds TEXT,assetsType TEXT,isBToCOrder TEXT,newToCollectAmount TEXT,relianceSdpOrderType TEXT,ewayBillNo TEXT,vehicleNo TEXT ,contactCSO TEXT ,contactCOL TEXT ,enableQuantityRejectionOrderWise TEXT , enableQuantityRejectionToteWise  TEXT , riderToMerchant TEXT,merchantToCust TEXT,contactHI TEXT,isTripSettled TEXT,isFromTraining TEXT,spdId TEXT,orderHasBarcode  TEXT , orderBarcodeData TEXT,kitCount TEXT,needToCaptureKm TEXT,wpData TEXT,orderReadiness  TEXT ,isRatingAllowed TEXT,isForVanDa TEXT,scannedNo TEXT,pickUpQc TEXT,orderNature TEXT,isDeviceNeeded TEXT,isDeviceMandatory TEXT,transactionStatus TEXT,transactionDetails TEXT,podReason TEXT,deviceId TEXT,deviceType TEXT,transactionJson TEXT,isPartialPaymentAllowed TEXT,transactionModes TEXT,sodexoMaxAmount TEXT,posMerchantId TEXT,isOrderLocked TEXT,isChilled TEXT,rescheduleOrder TEXT,isTransactionInitiated TEXT,isDigitalPaymentEnable TEXT,isTripwiseTransactionDone TEXT,posAcId TEXT,wp_NewToCollectAmount TEXT ,is_cart_approach TEXT ,is_open_tote TEXT,on_hold_ordr TEXT,isOrderVerified TEXT,IsComingFromS2S TEXT,paymentConfig TEXT,disablescan TEXT, is_priority TEXT )";
        SQLiteStatement st = db.compileStatement(sql);
        st.execute();
        st.close();
    }



    @Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion,int newVersion)
    {
        // Any version change drops GrandOrderTable and rebuilds it empty, so every stored order is
        // lost on upgrade; there is no column-by-column migration.
        String sql = "DROP TABLE IF EXISTS GrandOrderTable";
        SQLiteStatement st = db.compileStatement(sql);
        st.execute();
        st.close();

        // Create tables again
        onCreate(db);
    }


    /**
     * Looks up an order by serial number. Returns the last matching row, or null when nothing
     * matches or an error occurs; p_viewId is not used.
     */
    public Order getOrderByEzeTap(String p_orderEzeTap , int p_viewId)
    {
        Order order = null;

        try
        {
            SQLiteDatabase aDataBase = this.getWritableDatabase();

            String whereClause = "SerialNo = ? ";

            Cursor aCursor = aDataBase.query("GrandOrderTable", new String[]{"*"}, whereClause, new String[]{p_orderEzeTap}, null, null, null);

            try
            {
                if (aCursor.moveToFirst())
                {
                    do
                    {
                        order = readOrder(aCursor);
                        DebugLog.log("SQLite","GetOrderDetailsEzeTap OrderId: " + order.getOrderId() +", " + order.getOrderInfo(), 2);

                    } while (aCursor.moveToNext());
                }
            }
            catch (Exception ex)
            {
                FileLogger.logToFileOnly("SQLite","Error while trying to get GetOrderDetailsEzeTap from database");
            }
            finally
            {
                if (aCursor != null && !aCursor.isClosed())
                {
                    aCursor.close();
                }
            }
        }
        catch (Exception e)
        {
            FileLogger.logToFileOnly("SQLite","GetOrderDetailsEzeTap Exception: " + e);
        }

        return order;
    }

    /**
     * Stores the trip-wise transaction flag exactly as given for the order's serial number;
     * returns the number of rows changed, or 0 on error.
     */
    public int updateTripwiseTransactionDone(Order p_Order, String p_isTripwiseTransactionDone)
    {
        int result = 0;
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();

        try
        {
            ContentValues cv = new ContentValues();
            cv.put("isTripwiseTransactionDone", p_isTripwiseTransactionDone);
            result = sqLiteDatabase.update("GrandOrderTable", cv, "SerialNo = ?", new String[]{p_Order.getSerialNo()});

            FileLogger.logToFileOnly("SQLite","UpdateOrderwiseTransactionDone: " + result);
        }
        catch (Exception e)
        {
            FileLogger.logToFileOnly("SQLite","UpdateOrderwiseTransactionDone Exception: " + e);
        }
        finally
        {
            // Releasing the writable database
            sqLiteDatabase.close();
        }

        return result;
    }

    /**
     * Writes both the pick fields and the reach fields in one update, so both stages are recorded
     * together.
     */
    public int updatePickedOrder(String slno, Order p_Order)
    {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        int aResult=0;

        try
        {

            ContentValues cv = new ContentValues();
            cv.put("OrderStatus", p_Order.getOrderStatus());
            cv.put("PickedTimeStamp", p_Order.getPickedTimeStamp());
            // Sync slot 2 goes into the picked column and slot 1 into the reach column.
            cv.put("SyncStatusPicked", p_Order.getSyncStatus(2));
            cv.put("PickedLocation", p_Order.getPickedLocation());
            cv.put("OrderPackageId", p_Order.getOrderPackageId());
            cv.put("Name", p_Order.getName());
            cv.put("ToCollect", p_Order.getToCollect());
            cv.put("Phone", p_Order.getPhone());
            cv.put("Address1", p_Order.getAddress1());
            cv.put("Address2", p_Order.getAddress2());
            cv.put("Landmark", p_Order.getLandmark());
            cv.put("OrderPopupStatus", p_Order.getOrderPopupStatus());
            cv.put("AmountReceivingMode", p_Order.getAmountReceivingMode());
            cv.put("ReachTimeStamp", p_Order.getReachTimeStamp());
            cv.put("SyncStatusReach", p_Order.getSyncStatus(1));
            cv.put("OrderReachCriteriaValue", p_Order.getOrderReachCriteriaValue());

            aResult = sqLiteDatabase.update("GrandOrderTable", cv, "SerialNo = ?", new String[]{slno});
            FileLogger.logToFileOnly("SQLite","UpdatePickedOrderBySlno() - No of row affected: " + aResult + " order id: "+p_Order.getOrderId() + " getOrderPackageId: "+p_Order.getOrderPackageId());
            // reload the order after the update
            refreshOrder(slno, p_Order.getOrderId(), 3);
        }
        catch (Exception e)
        {
            FileLogger.logToFileOnly("SQLite","UpdatePickedOrderBySlno() - Exception: " + e + " \n order id: "+p_Order.getOrderId());
        }
        finally
        {
            // Releasing the writable database
            sqLiteDatabase.close();
        }
        return aResult;
    }

    /**
     * Rows are matched on the OrderId column using the group id, so every order stored under that
     * group id is deleted.
     */
    public void deleteGroupOrder(String p_groupId)
    {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        int aResult;

        try
        {
            //these orders will be under one group id
            aResult = sqLiteDatabase.delete("GrandOrderTable", "OrderId = ?", new String[]{p_groupId});
            FileLogger.logToFileOnly("SQLite","GROUP ORDER DELETED FROM DATABASE, GROUP_ID -> "+p_groupId+" , aResult: "+aResult);
        }
        catch (Exception e)
        {
            FileLogger.logToFileOnly("SQLite","ERROR WHILE DELETING GROUP ORDER FROM DATABASE, ORDERID -> "+p_groupId);
        }
        finally
        {
            // Releasing the writable database
            sqLiteDatabase.close();
        }
    }

    /**
     * Overwrites every column produced by toContentValues for the rows with this serial number,
     * not just the pick fields.
     */
    public int updateQuickOrderPicked(Order p_Order)
    {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        // Built outside the try block, so an exception thrown here escapes to the caller without
        // being logged and the database is not closed.
        ContentValues aContentValues = toContentValues(p_Order);
        int effectedRow = 0;

        try
        {
            //for updating the order

            effectedRow = sqLiteDatabase.update("GrandOrderTable", aContentValues,
                    "SerialNo = ?",
                    new String[]{p_Order.getSerialNo()});

            DebugLog.log("SQLite", "QuickOrder - UpdatePickedOrderForQuickOrder() No of row affected: "+ effectedRow +", sl no: " + p_Order.getSerialNo(), 2);
            refreshOrder(p_Order.getSerialNo(), p_Order.getOrderId(), 1);

        }
        catch (Exception e)
        {
            FileLogger.logToFileOnly("SQLite","UpdatePickedOrderForQuickOrder() Exception: " + e);
        }
        finally
        {
            // Releasing the writable database
            sqLiteDatabase.close();
        }
        return effectedRow;
    }
	
	


}
