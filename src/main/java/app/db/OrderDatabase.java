package app.db;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import java.util.ArrayList;
import app.common.DebugLog;
import app.log.FileLogger;
import app.prefs.PreferenceHelper;
import order.Order;

// Updates and reads orders in the grand order table.
// toContentValues(Order) and readOrder(Cursor) are declared with the rest of this class.
public class OrderDatabase extends SQLiteOpenHelper {

    /**
     * Each query method below clears and refills one of these shared lists and returns the list
     * itself, not a copy. A caller holding an earlier result sees it change on the next call that
     * reuses the same list.
     */
    ArrayList<Order> allOrders2 = new ArrayList<>();
    ArrayList<Order> pendingOrders = new ArrayList<>();
    ArrayList<Order> acceptedOrders = new ArrayList<>();
    ArrayList<Order> cancelledOrders = new ArrayList<>();
    ArrayList<Order> eCommerceOrders = new ArrayList<>();
    ArrayList<Order> activeOrders = new ArrayList<>();
    ArrayList<Order> unloadedOrders = new ArrayList<>();
    ArrayList<Order> deliveredOrRejectedOrders2 = new ArrayList<>();
    ArrayList<Order> codRestaurantOrders = new ArrayList<>();
    ArrayList<Order> codEcommerceOrders = new ArrayList<>();
    ArrayList<Order> holdOrders = new ArrayList<>();
    ArrayList<Order> allOrders = new ArrayList<>();
    ArrayList<Order> cashOrders = new ArrayList<>();
    ArrayList<Order> deliveredOrRejectedOrders = new ArrayList<>();
    ArrayList<Order> failedOrders = new ArrayList<>();
    ArrayList<Order> rescheduledOrders = new ArrayList<>();
    ArrayList<Order> partialOrders = new ArrayList<>();
    ArrayList<Order> exchangeOrders = new ArrayList<>();
    ArrayList<Order> runsheetOrders = new ArrayList<>();
    ArrayList<Order> ordersInApp = new ArrayList<>();
    ArrayList<Order> verifiedOrders = new ArrayList<>();
    ArrayList<Order> closedOrders = new ArrayList<>();
    ArrayList<Order> forwardOrders = new ArrayList<>();
    ArrayList<Order> ratingOrders = new ArrayList<>();
    ArrayList<Order> restaurantOrders = new ArrayList<>();
    ArrayList<Order> arpOrders = new ArrayList<>();

    SharedPreferences pref;

    /**
     * Opens the "RIDER_APP_DATABASE" file at the given schema version. Preferences are loaded once
     * here and kept for the life of this helper.
     */
    public OrderDatabase(Context context, int version) {
        super(context, "RIDER_APP_DATABASE", null, version);
        pref = PreferenceHelper.getPreferences(context);

        // Level 2 is the level every DebugLog.log call in this class passes, so these messages are
        // kept.
        DebugLog.setLevel(2);
    }


    /**
     * Overwrites every column of the row whose SerialNo matches the order with the order's current
     * values. Returns the number of rows changed: 0 when no row matches or the update throws,
     * since the exception is only logged.
     */
    private int updateInvalidOrder(Order order) {
        SQLiteDatabase s = this.getWritableDatabase();
        ContentValues vals = toContentValues(order);
        int rowAffected = 0;
        try {
            rowAffected = s.update("GrandOrderTable", vals, "SerialNo = ?", new String[]{order.getSerialNo()});
            FileLogger.logToFileOnly("SQLite", "UpdateInvalidOrder No of row affected: " + rowAffected + " order Id: " + order.getOrderId() + ", order status: " + order.getOrderStatus());
        } catch (Exception e) {
            FileLogger.logToFileOnly("SQLite", "UpdateInvalidOrder Exception: " + e + " order Id: " + order.getOrderId() + ", order status: " + order.getOrderStatus());
        }

        return rowAffected;
    }




    /**
     * Returns the transactionJson of the row matching the order's SerialNo. Returns "" when no row
     * matches or any step throws.
     */
    public String getOrderTransactionJson(Order corder) {
        String transactionJson = "";
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            String QUERY = "SerialNo = ? ";
            String[] COLUMNs = { "*" };
            Cursor cursor = db.query("GrandOrderTable", COLUMNs, QUERY, new String[] { corder.getSerialNo() },
                    null, null, null);
            try {
                // If several rows share the SerialNo, the loop keeps overwriting, so the last row
                // read wins.
                if (cursor.moveToFirst()) {
                    do {
                        // Reading by enum ordinal relies on the "*" projection returning columns
                        // in the same order as OrderColumn is declared. Reordering either one
                        // shifts every read.
                        transactionJson = cursor.getString(OrderColumn.KEY_TRANSACTIONJSON.ordinal());
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
                FileLogger.logToFileOnly("SQLite", "Error while trying to get GetOrderTransactionJson from database");
            } finally {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
            }
            DebugLog.log("SQLite", "GetOrderTransactionJson is : "+transactionJson, 2);
            return transactionJson;
        } catch (Exception e) {
            FileLogger.logToFileOnly("SQLite", "GetOrderTransactionJson Exception:"+e);
            return "";
        }
    }

    /**
     * Sets wp_NewToCollectAmount on every row of this runsheet and customer whose
     * relianceSdpOrderType is "1". Rows of other types are left alone. val3 does not affect the
     * update.
     */
    public void updateTripNewToCollectAmount(String orderRunsheetNo,String customerId, String newtoCollectAmount, String val3){
        try{
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues contentValues =  new ContentValues();
            contentValues.put("wp_NewToCollectAmount",newtoCollectAmount);
            int updatedRecord = db.update("GrandOrderTable", contentValues,"OrderRunsheetNo = ? AND customerId = ? AND relianceSdpOrderType = ?",new String[] {orderRunsheetNo,customerId,"1"});
            FileLogger.logToFileOnly("SQLite","UpdateTripNewtoCollectAmount: "+ updatedRecord );

        }catch (Exception e){
            FileLogger.logToFileOnly("SQLite","UpdateTripNewtoCollectAmount Exception: " +e);
        }
    }

    /**
     * Returns rows where at least one of the reject, delivered or returned timestamps is not the
     * empty string. A row whose timestamps are all "" is left out.
     */
    public ArrayList<Order> getAllDeliveredOrRejectedOrders(){
        try{
            SQLiteDatabase db = this.getWritableDatabase();
            String COUNTED_QUERY = "RejectTimeStamp != ? OR DeliveredTimeStamp != ? OR ReturnedTimeStamp != ? ORDER BY CAST(? AS INTEGER)";
            String[] COL_COUNT = {"*"};
            Cursor cursor = db.query("GrandOrderTable", COL_COUNT, COUNTED_QUERY,
                    new String[] { "", "","","SerialNo"}, null, null,null);
            // The list is created again if it was set to null, so the returned value here is never
            // null, even after an exception.
            if (deliveredOrRejectedOrders == null) {
                deliveredOrRejectedOrders = new ArrayList<>();
            }
            // Clearing before the query loop means a failed read returns an empty or partly filled
            // list, not stale rows.
            if (deliveredOrRejectedOrders.size() > 0) {
                deliveredOrRejectedOrders.clear();
            }
            try {
                if (cursor.moveToFirst()) {
                    do {
                        Order order = readOrder(cursor);
                        deliveredOrRejectedOrders.add(order);
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
                FileLogger.logToFileOnly("SQLite", "Error while trying to get GetAllDeliveredOrRejectedOrders from database "+e);
            } finally {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
            }
            DebugLog.log("SQLite", "GetAllDeliveredOrRejectedOrders ECom size: "+ deliveredOrRejectedOrders.size(), 2);
        }catch (Exception e){
            FileLogger.logToFileOnly("SQLite","GetAllDeliveredOrRejectedOrders() - Exception: "+e);
        }
        return deliveredOrRejectedOrders;
    }

    /**
     * Same lookup as getOrderTransactionJson but reads transactionStatus. The last matching row
     * wins, and "" is returned when nothing matches or an exception is caught.
     */
    public String getOrderTransactionStatus(Order paramOrder) {
        try {
            String orderTransactionStatus = "";
            SQLiteDatabase sQLiteDatabase = getWritableDatabase();
            String str = "SerialNo = ? ";
            String[] arrayOfString = { "*" };
            Cursor cursor = sQLiteDatabase.query("GrandOrderTable", arrayOfString, str, new String[] { paramOrder
                    .getSerialNo() }, (String)null, (String)null, (String)null);
            try {
                boolean bool = cursor.moveToFirst();
                if (bool)
                    do {
                        orderTransactionStatus = cursor.getString(OrderColumn.KEY_TRANSACTIONSTATUS.ordinal());
                    } while (cursor.moveToNext());
            } catch (Exception exception) {
                FileLogger.logToFileOnly("SQLite", "Error while trying to get GetOrderTransactionStatus from database");
            } finally {
                if (cursor != null && !cursor.isClosed())
                    cursor.close();
            }
            DebugLog.log("SQLite", "GetOrderTransactionStatus is: " + orderTransactionStatus, 2);
            return orderTransactionStatus;
        } catch (Exception exception) {
            FileLogger.logToFileOnly("SQLite", "GetOrderTransactionStatus Exception: " + exception);
            return "";
        }
    }

    /**
     * Applies only to rows of relianceSdpOrderType "1" for this runsheet and customer. The amount
     * is stored as given, without parsing.
     */
    public void updateTripSodexoMaxAmount(String orderRunsheetNo, String customerId, String sodexoMaxAmount, String val3){
        try{
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues contentValues =  new ContentValues();
            contentValues.put("sodexoMaxAmount",sodexoMaxAmount);
            int updatedRecord = db.update("GrandOrderTable", contentValues,"OrderRunsheetNo = ? AND customerId = ? AND relianceSdpOrderType = ?",new String[] {orderRunsheetNo,customerId,"1"});
            FileLogger.logToFileOnly("SQLite","UpdateTripSodexoMaxAmount: "+ updatedRecord );

        }catch (Exception e){
            FileLogger.logToFileOnly("SQLite","UpdateTripSodexoMaxAmount Exception: " +e);
        }
    }

    /**
     * OrderType "2" rows. Returns the shared eCommerceOrders list, or null if opening the database
     * or running the query throws. Callers must check for null.
     */
    public ArrayList<Order> getAllECommerceOrders(){
        try{
            SQLiteDatabase db = this.getWritableDatabase();
            String COUNTED_QUERY = "OrderType = ?  ORDER BY CAST(? AS INTEGER)";
            String[] COL_COUNT = {"*"};
            Cursor cursor = db.query("GrandOrderTable", COL_COUNT, COUNTED_QUERY,
                    new String[] { "2","SerialNo"}, null, null,null);

            if(eCommerceOrders.size() > 0){
                eCommerceOrders.clear();
            }
            try {
                if (cursor.moveToFirst()) {
                    do {
                        Order order = readOrder(cursor);
                        eCommerceOrders.add(order);
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
                FileLogger.logToFileOnly("SQLite", "Error while trying to get GetAllECommerceOrders from database "+e);
            } finally {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
            }
            DebugLog.log("SQLite", "GetAllECommerceOrders size: "+ eCommerceOrders.size(), 2);
            return eCommerceOrders;

        }catch (Exception e){
            FileLogger.logToFileOnly("SQLite","GetAllECommerceOrders Exception: "+e);
            return null;
        }

    }

    /**
     * OrderType "1" or "3" rows for one runsheet. This reuses restaurantOrders, the same list
     * filled by getParticularTripIdAndCustomerOrders and getTripWithHoldOrderId, so calling any of
     * the three replaces the others' results. Returns null on an outer exception.
     */
    public ArrayList<Order> getParticularTripIdOrders(String tripIdParam){
        try{
            SQLiteDatabase db = this.getWritableDatabase();
            String COUNTED_QUERY = "(OrderType = ? OR OrderType = ? ) AND OrderRunsheetNo = ?   ORDER BY CAST(? AS INTEGER)";
            String[] COL_COUNT = {"*"};
            Cursor cursor = db.query("GrandOrderTable", COL_COUNT, COUNTED_QUERY,
                    new String[] { "1","3",tripIdParam,"SerialNo"}, null, null,null);

            if(restaurantOrders.size() > 0){
                restaurantOrders.clear();
            }
            try {
                if (cursor.moveToFirst()) {
                    do {
                        Order order = readOrder(cursor);
                        restaurantOrders.add(order);
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
                FileLogger.logToFileOnly("SQLite", "Error while trying to get GetParticularTripIdOrders from database");
            } finally {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
            }

            DebugLog.log("SQLite", "GetParticularTripIdOrders orders size: "+ restaurantOrders.size(), 2);
            return restaurantOrders;
        }catch (Exception e){
            FileLogger.logToFileOnly("SQLite","GetParticularTripIdOrders() Exception - "+e);
            return null;

        }
    }

    public void updateTripTransactionJson(String orderRunsheetNo, String customerId, String transactionJson, String val3){
        try{
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues contentValues =  new ContentValues();
            contentValues.put("transactionJson",transactionJson);
            int updatedRecord = db.update("GrandOrderTable", contentValues,"OrderRunsheetNo = ? AND customerId = ? AND relianceSdpOrderType = ?",new String[] {orderRunsheetNo,customerId,"1"});
            FileLogger.logToFileOnly("SQLite","UpdateTripTransactionJson: "+ updatedRecord );

        }catch (Exception e){
            FileLogger.logToFileOnly("SQLite","UpdateTripTransactionJson Exception: " +e);
        }
    }

    /**
     * Narrows getParticularTripIdOrders to one customer and shares its restaurantOrders list. The
     * log text below reuses the other method's name.
     */
    public ArrayList<Order> getParticularTripIdAndCustomerOrders(String tripIdParam, String customerId){
        try{
            SQLiteDatabase db = this.getWritableDatabase();
            String COUNTED_QUERY = "(OrderType = ? OR OrderType = ? ) AND ( OrderRunsheetNo = ?  ) AND ( customerId = ?  ) ORDER BY CAST(? AS INTEGER)";
            String[] COL_COUNT = {"*"};
            Cursor cursor = db.query("GrandOrderTable", COL_COUNT, COUNTED_QUERY,
                    new String[] { "1","3",tripIdParam,customerId, "SerialNo"}, null, null,null);

            if(restaurantOrders.size() > 0){
                restaurantOrders.clear();
            }
            try {
                if (cursor.moveToFirst()) {
                    do {
                        Order order = readOrder(cursor);
                        restaurantOrders.add(order);
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
                FileLogger.logToFileOnly("SQLite", "Error while trying to get GetParticularTripIdAndCustomerOrders from database");
            } finally {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
            }

            DebugLog.log("SQLite", "GetParticularTripIdOrders orders size: "+ restaurantOrders.size(), 2);
            return restaurantOrders;
        }catch (Exception e){
            FileLogger.logToFileOnly("SQLite","GetParticularTripIdOrders() Exception - "+e);
            return null;
        }
    }

    /**
     * Builds an accumulating log in transactionDetails for every type "1" row of this runsheet and
     * customer.
     */
    public void updateTripWiseTransactionDetails(String runsheetNo, String customerId, String transactionDetails, String val3){
        try{
            SQLiteDatabase db = this.getWritableDatabase();
            // Appends the new details after a "<=>" separator, or sets them when the column is empty
            String updateQuery = "UPDATE GrandOrderTable SET transactionDetails = (CASE WHEN ((transactionDetails IS NOT NULL) AND (transactionDetails <> '')) THEN transactionDetails || ? || ? ELSE ? END) WHERE OrderRunsheetNo = ? AND customerId = ? AND relianceSdpOrderType = ?";

            // Bind order must follow the placeholders: 1 is the separator, 2 is the text appended
            // to a non-empty value, 3 is the text used when the column is NULL or "". For example,
            // "A" then "B" gives "A<=>B", and "B" alone on an empty column gives "B".
            SQLiteStatement stmt = db.compileStatement(updateQuery);
            stmt.bindString(1,"<=>");
            stmt.bindString(2,transactionDetails);
            stmt.bindString(3,transactionDetails);
            stmt.bindString(4,runsheetNo);
            stmt.bindString(5,customerId);
            stmt.bindString(6,"1");
            int updatedRecord = stmt.executeUpdateDelete();

            FileLogger.logToFileOnly("SQLite","UpdateTripWiseTransactionDetails updateQuery 1: "+ updatedRecord );
            // The statement is closed only on success. If binding or executing throws, control
            // goes straight to the catch block.
            stmt.close();

        }catch (Exception e){
            FileLogger.logToFileOnly("SQLite","UpdateTripWiseTransactionDetails Exception: " +e);
        }
    }

    /**
     * Loads the rows matching the order's SerialNo into ratingOrders and returns nothing. Callers
     * read the result from that field.
     */
    public void loadOrderRatingReliance(Order torder){
        try{
            SQLiteDatabase db = this.getWritableDatabase();
            String QUERY = "SerialNo = ? ";
            String[] COL = { "*" };
            Cursor cursor = db.query("GrandOrderTable", COL, QUERY,
                    new String[] {torder.getSerialNo()}, null, null,null);
            if(ratingOrders.size() > 0){
                ratingOrders.clear();
            }
            try {
                if (cursor.moveToFirst()) {
                    do {
                        Order order = readOrder(cursor);
                        DebugLog.log("SQLite","OrderRatingReliance tempOrder SlNo: "+order.getSerialNo()+", OrderId: "+order.getOrderId() + " "+ order.getOrderNumber(), 2 );
                        ratingOrders.add(order);
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
                FileLogger.logToFileOnly("SQLite", "Error while trying to get OrderRatingReliance from database");
            } finally {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
            }

            for (int i = 0; i < ratingOrders.size(); i++){
                DebugLog.log("SQLite","OrderRatingReliance tempOrder SlNo: "+ratingOrders.get(i).getSerialNo()+" , OrderId: "+ratingOrders.get(i).getOrderNumber(), 2);
            }
            DebugLog.log("SQLite","OrderRatingReliance Order size: "+ratingOrders.size(), 2 );
        }catch (Exception e){
            FileLogger.logToFileOnly("SQLite","OrderRatingReliance Exception: " +e);
        }
    }

    /**
     * Stores transactionStatus in the isTripwiseTransactionDone column for type "1" rows of this
     * runsheet and customer. The transactionStatus column itself is not touched.
     */
    public void updateOrderwiseTransactionDone(String runsheetNo, String customerId, String transactionStatus, String val3){
        try{
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues contentValues =  new ContentValues();
            FileLogger.logToFileOnly("SQLite","UpdateOrderwiseTransactionDone to transactionStatusToUpdate: "+ transactionStatus);
            contentValues.put("isTripwiseTransactionDone",transactionStatus);
            int updatedRecord = db.update("GrandOrderTable", contentValues, "OrderRunsheetNo = ? AND customerId = ? AND relianceSdpOrderType = ?",new String[] {runsheetNo,customerId,"1"});
            FileLogger.logToFileOnly("SQLite","UpdateOrderwiseTransactionDone: "+ updatedRecord );

        }catch (Exception e){
            FileLogger.logToFileOnly("SQLite","UpdateOrderwiseTransactionDone Exception: " +e);
        }
    }

    /**
     * OrderType "1" or "3" rows of one runsheet and customer, filtered on on_hold_ordr against the
     * bound argument. The result shares the restaurantOrders list with the two trip queries above.
     * Returns null on an outer exception.
     */
    public ArrayList<Order> getTripWithHoldOrderId(String tripIdParam, String customerId){
        try{
            SQLiteDatabase db = this.getWritableDatabase();
            String COUNTED_QUERY = "(OrderType = ? OR OrderType = ? ) AND ( OrderRunsheetNo = ?  ) AND ( customerId = ? ) AND on_hold_ordr IS NOT ? ";
            String[] COL_COUNT = {"*"};
            Cursor cursor = db.query("GrandOrderTable", COL_COUNT, COUNTED_QUERY,
                    new String[] { "1","3",tripIdParam,customerId,"''"}, null, null,null);

            if(restaurantOrders.size() > 0){
                restaurantOrders.clear();
            }
            try {
                if (cursor.moveToFirst()) {
                    do {
                        Order order = readOrder(cursor);
                        DebugLog.log("SQLite","tempOrder OId: "+order.getOrderId() + ", SlNo: "+order.getSerialNo() ,2);
                        restaurantOrders.add(order);
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
                FileLogger.logToFileOnly("SQLite", "Error while trying to get GetTripWithHoldOrderId from database");
            } finally {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
            }
            DebugLog.log("SQLite", "GetTripWithHoldOrderId orders size: "+ restaurantOrders.size(), 2);
            return restaurantOrders;
        }catch (Exception e){
            FileLogger.logToFileOnly("SQLite","GetTripWithHoldOrderId() Exception: "+e);
            return null;
        }
    }

    /**
     * Sets isTransactionInitiated on the matching type "1" rows. A runsheet and customer with no
     * such rows changes nothing, which is logged as 0.
     */
    public void updateTripwiseTransactionInitiatedStatus(String orderRunsheetNo, String customerId, String transactionInitiated){
        try{
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues contentValues =  new ContentValues();
            contentValues.put("isTransactionInitiated",transactionInitiated);
            int updatedRecord = db.update("GrandOrderTable", contentValues,"OrderRunsheetNo = ? AND customerId = ? AND relianceSdpOrderType = ?",new String[] {orderRunsheetNo,customerId,"1"});
            FileLogger.logToFileOnly("SQLite","UpdateTripwiseTransactionInitiatedStatus: "+ updatedRecord );

        }catch (Exception e){
            FileLogger.logToFileOnly("SQLite","UpdateTripwiseTransactionInitiatedStatus Exception: " +e);
        }
    }

    /**
     * True when at least one row matches all three keys. The type is passed in here rather than
     * fixed to "1". Any exception, including one while reading the cursor, ends in false.
     */
    public boolean isDuplicateWaypoint(String orderRunsheetNo, String customerId, String reliance_orderType){
        try{
            SQLiteDatabase db = this.getWritableDatabase();
            String COUNTED_QUERY = "OrderRunsheetNo = ? AND customerId = ? AND relianceSdpOrderType = ? ";
            String[] PROJECTION = {"*"};
            Cursor cursor = db.query("GrandOrderTable", PROJECTION, COUNTED_QUERY,
                    new String[] {orderRunsheetNo, customerId, reliance_orderType }, null, null,null);
            try{
                if (cursor.moveToFirst()) {
                    // Returning from inside the try still runs the finally block, so the cursor is
                    // closed on both branches.
                    return true;
                }else{
                    return false;
                }
            } catch (Exception e) {
                FileLogger.logToFileOnly("SQLite", "Error while trying to get IsDuplicateWaypoint from database");
            } finally {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
            }
        }catch (Exception e){
            FileLogger.logToFileOnly("SQLite","IsDuplicateWaypoint Exception: " +e);
            return false;
        }
        return false;
    }

    /**
     * Same append rule as updateTripWiseTransactionDetails, applied to transactionStatus. Repeated
     * calls keep adding "<=>"-separated entries and never replace earlier ones.
     */
    public void updateTripwiseTransactionStatus(String runsheetNo, String customerId, String transactionStatus, String val3){
        try{
            SQLiteDatabase db = this.getWritableDatabase();
            // Appends the new status after a "<=>" separator, or sets it when the column is empty
            String updateQuery = "UPDATE GrandOrderTable SET transactionStatus = (CASE WHEN ((transactionStatus IS NOT NULL) AND (transactionStatus <> '')) THEN transactionStatus || ? || ? ELSE ? END) WHERE OrderRunsheetNo = ? AND customerId = ? AND relianceSdpOrderType = ?";

            SQLiteStatement stmt = db.compileStatement(updateQuery);
            stmt.bindString(1,"<=>");
            stmt.bindString(2,transactionStatus);
            stmt.bindString(3,transactionStatus);
            stmt.bindString(4,runsheetNo);
            stmt.bindString(5,customerId);
            stmt.bindString(6,"1");
            stmt.executeUpdateDelete();
            // The SQL text is logged rather than the row count, so the log does not show whether
            // any row matched.
            FileLogger.logToFileOnly("SQLite","UpdateTripwiseTransactionStatus updateQuery: "+ updateQuery);

        }catch (Exception e){
            FileLogger.logToFileOnly("SQLite","UpdateTripwiseTransactionStatus Exception: " +e);
        }
    }
}
