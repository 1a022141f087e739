/*
 * Stores orders in one SQLite table, GrandOrderTable, through an Android SQLiteOpenHelper. Its
 * onCreate makes every column TEXT, and its onUpgrade drops and recreates the table, losing all
 * rows. Writes build ContentValues from an Order, either the whole row or a few columns for one
 * status step, and match rows by SerialNo, OrderId, status or, for trip-wide changes, runsheet,
 * customer and type "1". Reads select "*", and readOrder takes each column by its OrderColumn
 * ordinal, so the column order in onCreate must match that enum. Query methods clear and refill
 * list fields and return those same lists, so a later call empties a list an earlier caller still
 * holds.
 */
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
import preference.PreferenceHelper;
import order.Order;
import android.database.sqlite.SQLiteFullException;
import app.common.AppCommon;
import java.util.LinkedHashMap;

// Updates and reads orders in the grand order table.
// toContentValues(Order) and readOrder(Cursor) are declared with the rest of this class.
public class OrderDatabase extends SQLiteOpenHelper {

    /**
     * Filled by getAllOrders, and so by refreshList, with every row of the table. Callers get this
     * same list object, which the next such call clears and refills.
     */
    ArrayList<Order> allOrders2 = new ArrayList<>();
    /**
     * Shared result list of getAllRestaurantOrders, holding the type 1 and type 3 rows in numeric
     * serial order.
     */
    ArrayList<Order> pendingOrders = new ArrayList<>();
    ArrayList<Order> acceptedOrders = new ArrayList<>();
    ArrayList<Order> cancelledOrders = new ArrayList<>();
    /**
     * Shared result list of getAllECommerceOrders: the rows whose OrderType is "2".
     */
    ArrayList<Order> eCommerceOrders = new ArrayList<>();
    ArrayList<Order> activeOrders = new ArrayList<>();
    ArrayList<Order> unloadedOrders = new ArrayList<>();
    /**
     * Shared result list of getDeliveredOrRejectedOrders, which fills it by OrderType alone, not
     * by any time stamp.
     */
    ArrayList<Order> deliveredOrRejectedOrders2 = new ArrayList<>();
    /**
     * Shared result list of getCodOrdersGroupRestaurant: type 1 and type 3 rows whose PaymentType
     * is "CASH ON DELIVERY".
     */
    ArrayList<Order> codRestaurantOrders = new ArrayList<>();
    /**
     * Shared result list of getCodOrdersGroupEcommerce: type 2 rows whose PaymentType is "CASH ON
     * DELIVERY".
     */
    ArrayList<Order> codEcommerceOrders = new ArrayList<>();
    /**
     * Shared by getAllInComingOrders and getAllInComingRestaurantOrders. Both clear and refill it
     * with OrderStatus "1" rows, so a list returned by one is emptied and refilled by the other.
     */
    ArrayList<Order> holdOrders = new ArrayList<>();
    ArrayList<Order> allOrders = new ArrayList<>();
    ArrayList<Order> cashOrders = new ArrayList<>();
    /**
     * Result list of getAllDeliveredOrRejectedOrders. Both flush methods walk this same object, so
     * the rows they delete are picked from a snapshot taken before any delete runs.
     */
    ArrayList<Order> deliveredOrRejectedOrders = new ArrayList<>();
    ArrayList<Order> failedOrders = new ArrayList<>();
    ArrayList<Order> rescheduledOrders = new ArrayList<>();
    ArrayList<Order> partialOrders = new ArrayList<>();
    ArrayList<Order> exchangeOrders = new ArrayList<>();
    ArrayList<Order> runsheetOrders = new ArrayList<>();
    /**
     * Rows found by isAnyOrderInApp. Only the list's size reaches the caller, as the boolean
     * result.
     */
    ArrayList<Order> ordersInApp = new ArrayList<>();
    ArrayList<Order> verifiedOrders = new ArrayList<>();
    ArrayList<Order> closedOrders = new ArrayList<>();
    ArrayList<Order> forwardOrders = new ArrayList<>();
    /**
     * Filled by the serial-number rating loader, which returns nothing, so the loaded rows are
     * reachable only through this package-private field.
     */
    ArrayList<Order> ratingOrders = new ArrayList<>();
    /**
     * Shared by getParticularTripIdOrders, getParticularTripIdAndCustomerOrders and
     * getTripWithHoldOrderId. Each clears it first, so a list kept from one of them loses its
     * contents when another runs.
     */
    ArrayList<Order> restaurantOrders = new ArrayList<>();
    /**
     * Result list of getAllArpOrdersOnly: rows that are between their first and last steps.
     */
    ArrayList<Order> arpOrders = new ArrayList<>();

    /**
     * Preferences holding the OrderSlNo counter, which nextOrderSlNo reads and advances.
     */
    SharedPreferences pref;

    /**
     * Names the database RIDER_APP_DATABASE and fixes its version. The file is opened lazily by
     * the first getWritableDatabase call, and a version higher than the stored one runs onUpgrade,
     * which wipes the order table.
     */
    public OrderDatabase(Context context, int version) {
        super(context, "RIDER_APP_DATABASE", null, version);
        // The counter preferences must be set here, before any addNewOrder call, because
        // nextOrderSlNo reads them without a null check.
        pref = PreferenceHelper.getPreferences(context);

        // Every DebugLog.log call in this class passes level 2, the level set here.
        DebugLog.setLevel(2);
    }


    /**
     * Rewrites the order's whole row from toContentValues, matched by SerialNo. Returns the number
     * of rows changed: 0 when no row has that serial or when the update throws. initOrderStatus is
     * its caller.
     */
    private int updateInvalidOrder(Order order) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Built before the try, so an exception while building the values goes to the caller
        // instead of the log; initOrderStatus catches it and prints the trace.
        ContentValues vals = toContentValues(order);
        int rowAffected = 0;
        try {
            // Every row sharing this SerialNo is rewritten. Columns that toContentValues does not
            // put, such as on_hold_ordr or is_priority, keep their stored values.
            rowAffected = db.update("GrandOrderTable", vals, "SerialNo = ?", new String[]{order.getSerialNo()});
            FileLogger.logToFileOnly("SQLite", "UpdateInvalidOrder No of row affected: " + rowAffected + " order Id: " + order.getOrderId() + ", order status: " + order.getOrderStatus());
        } catch (Exception e) {
            FileLogger.logToFileOnly("SQLite", "UpdateInvalidOrder Exception: " + e + " order Id: " + order.getOrderId() + ", order status: " + order.getOrderStatus());
        }

        return rowAffected;
    }




    /**
     * Returns the transactionJson column of the row with this order's serial. The result is ""
     * when no row matches or the query throws, and null when the column holds SQL NULL, because
     * Cursor.getString returns null there.
     */
    public String getOrderTransactionJson(Order corder) {
        String transactionJson = "";
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            String QUERY = "SerialNo = ? ";
            String[] COLUMNs = { "*" };
            // Selecting "*" keeps the cursor columns in table order, which the OrderColumn
            // ordinals used below depend on.
            Cursor cursor = db.query("GrandOrderTable", COLUMNs, QUERY, new String[] { corder.getSerialNo() },
                    null, null, null);
            try {
                // The loop visits every matching row, so if several rows share the serial, the
                // last one's value is returned.
                if (cursor.moveToFirst()) {
                    do {
                        transactionJson = cursor.getString(OrderColumn.KEY_TRANSACTIONJSON.ordinal());
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
                FileLogger.logToFileOnly("SQLite", "Error while trying to get GetOrderTransactionJson from database");
            } finally {
                // Closed in finally so that an exception while reading does not leave the cursor
                // open.
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
            }
            DebugLog.log("SQLite", "GetOrderTransactionJson is : "+transactionJson, 2);
            return transactionJson;
        } catch (Exception e) {
            FileLogger.logToFileOnly("SQLite", "GetOrderTransactionJson Exception:"+e);
            // Failures around the query, such as getWritableDatabase throwing, also give "", so
            // callers cannot tell an error from an empty column.
            return "";
        }
    }

    /**
     * Writes the amount into wp_NewToCollectAmount on every row of one trip: the same runsheet,
     * the same customer and "1" in the trip type column. Nothing is returned; the count of changed
     * rows only goes to the log.
     */
    public void updateTripNewToCollectAmount(String orderRunsheetNo,String customerId, String newtoCollectAmount, String val3){
        try{
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues contentValues =  new ContentValues();
            contentValues.put("wp_NewToCollectAmount",newtoCollectAmount);
            // The type value "1" is bound here, not taken from a parameter, so rows of other types
            // on the same runsheet and customer are left alone. A trip with no rows changes
            // nothing and inserts nothing.
            int updatedRecord = db.update("GrandOrderTable", contentValues,"OrderRunsheetNo = ? AND customerId = ? AND relianceSdpOrderType = ?",new String[] {orderRunsheetNo,customerId,"1"});
            FileLogger.logToFileOnly("SQLite","UpdateTripNewtoCollectAmount: "+ updatedRecord );

        }catch (Exception e){
            FileLogger.logToFileOnly("SQLite","UpdateTripNewtoCollectAmount Exception: " +e);
        }
    }

    /**
     * Loads into the shared list every row that has a reject, delivered or returned time stamp,
     * meaning a value other than the empty string, and returns that list. The list is returned
     * even after an exception; it then holds whatever it contained when the exception hit.
     */
    public ArrayList<Order> getAllDeliveredOrRejectedOrders(){
        try{
            SQLiteDatabase db = this.getWritableDatabase();
            // NULL fails != just as "" does, because a comparison with NULL yields NULL, so a row
            // counts only when at least one of the three columns holds non-empty text. Example:
            // RejectTimeStamp "", DeliveredTimeStamp "123", ReturnedTimeStamp NULL means the row
            // is selected.
            String COUNTED_QUERY = "RejectTimeStamp != ? OR DeliveredTimeStamp != ? OR ReturnedTimeStamp != ? ORDER BY CAST(? AS INTEGER)";
            String[] COL_COUNT = {"*"};
            Cursor cursor = db.query("GrandOrderTable", COL_COUNT, COUNTED_QUERY,
                    new String[] { "", "","","SerialNo"}, null, null,null);
            // The field starts non-null; this only rebuilds it if it has been set to null.
            if (deliveredOrRejectedOrders == null) {
                deliveredOrRejectedOrders = new ArrayList<>();
            }
            // Clearing before the read means the returned list holds only this query's rows.
            // flushTableCountWise and flushTableWeekly receive this same object.
            if (deliveredOrRejectedOrders.size() > 0) {
                deliveredOrRejectedOrders.clear();
            }
            try {
                if (cursor.moveToFirst()) {
                    do {
                        // readOrder builds a fresh Order for each row, so the list keeps its
                        // contents after the cursor closes.
                        Order order = readOrder(cursor);
                        deliveredOrRejectedOrders.add(order);
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
                // A read error ends the loop early; rows already added stay in the list and are
                // returned.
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
        // Returns the field itself, not a copy, so a caller that keeps it sees it refilled by the
        // next call.
        return deliveredOrRejectedOrders;
    }

    /**
     * Returns the transactionStatus text of the row with this order's serial, with any appended
     * entries still joined by "<=>". The result is "" when nothing matches or an error occurs, and
     * the last row's value if the serial is stored more than once.
     */
    public String getOrderTransactionStatus(Order order) {
        try {
            String orderTransactionStatus = "";
            SQLiteDatabase db = getWritableDatabase();
            String selection = "SerialNo = ? ";
            String[] columns = { "*" };
            Cursor cursor = db.query("GrandOrderTable", columns, selection, new String[] { order
                    .getSerialNo() }, null, null, null);
            try {
                // Without braces, the do-while is still the single statement this if governs, so
                // an empty result skips the read entirely.
                if (cursor.moveToFirst())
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
     * Sets the stored maximum amount column on every row of one trip (runsheet, customer and type
     * "1"). The count of changed rows is only logged.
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
     * Refills eCommerceOrders with the OrderType "2" rows and returns that list. Returns null when
     * opening the database or running the query throws.
     */
    public ArrayList<Order> getAllECommerceOrders(){
        try{
            SQLiteDatabase db = this.getWritableDatabase();
            String COUNTED_QUERY = "OrderType = ?  ORDER BY CAST(? AS INTEGER)";
            String[] COL_COUNT = {"*"};
            Cursor cursor = db.query("GrandOrderTable", COL_COUNT, COUNTED_QUERY,
                    new String[] { "2","SerialNo"}, null, null,null);

            // Clearing only when non-empty skips a no-op. Either way, the list holds only this
            // call's rows afterwards.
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
            // Callers must handle null here, unlike getAllDeliveredOrRejectedOrders, which returns
            // its list even after an error.
            return null;
        }

    }

    /**
     * Refills restaurantOrders with the type 1 and type 3 rows on the given runsheet and returns
     * it. Returns null when the query cannot run.
     */
    public ArrayList<Order> getParticularTripIdOrders(String tripIdParam){
        try{
            SQLiteDatabase db = this.getWritableDatabase();
            // The parentheses around the two OrderType tests matter. SQL binds AND tighter than
            // OR, so without them every type 1 row would match whatever its runsheet.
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
            // Returns the shared list, which getParticularTripIdAndCustomerOrders and
            // getTripWithHoldOrderId also refill.
            return restaurantOrders;
        }catch (Exception e){
            FileLogger.logToFileOnly("SQLite","GetParticularTripIdOrders() Exception - "+e);
            return null;

        }
    }

    /**
     * Overwrites transactionJson on every row of this trip (runsheet, customer and type "1").
     * Unlike the trip-wide status and details writes, the old value is replaced, not appended to.
     */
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
     * Same as getParticularTripIdOrders with an extra customerId filter. The result again lands in
     * the shared restaurantOrders list, and null is returned when the query cannot run.
     */
    public ArrayList<Order> getParticularTripIdAndCustomerOrders(String tripIdParam, String customerId){
        try{
            SQLiteDatabase db = this.getWritableDatabase();
            // The bound values fill the placeholders in order: "1" and "3" for the two types, then
            // the runsheet, then the customer.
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
     * Adds a transaction detail entry to every row of one trip (runsheet, customer and type "1")
     * and keeps the earlier entries. The whole append runs inside one SQL UPDATE, so no separate
     * read of the old value is needed.
     */
    public void updateTripWiseTransactionDetails(String runsheetNo, String customerId, String transactionDetails, String val3){
        try{
            SQLiteDatabase db = this.getWritableDatabase();
            // Appends the new details after a "<=>" separator, or sets them when the column is empty
            String updateQuery = "UPDATE GrandOrderTable SET transactionDetails = (CASE WHEN ((transactionDetails IS NOT NULL) AND (transactionDetails <> '')) THEN transactionDetails || ? || ? ELSE ? END) WHERE OrderRunsheetNo = ? AND customerId = ? AND relianceSdpOrderType = ?";

            // Compiled so that the six placeholders can be bound by position. Example: stored "A"
            // with new "B" takes the CASE's first branch and stores "A<=>B"; stored NULL or ""
            // takes the ELSE branch and stores "B" without a leading separator.
            SQLiteStatement stmt = db.compileStatement(updateQuery);
            try {
                // Position 1 is the separator. Positions 2 and 3 both carry the new text, one for
                // the append branch and one for the ELSE branch, and positions 4 to 6 fill the
                // trip filter.
                stmt.bindString(1,"<=>");
                stmt.bindString(2,transactionDetails);
                stmt.bindString(3,transactionDetails);
                stmt.bindString(4,runsheetNo);
                stmt.bindString(5,customerId);
                stmt.bindString(6,"1");
                // executeUpdateDelete returns the number of rows changed, which is 0 when the trip
                // has no rows.
                int updatedRecord = stmt.executeUpdateDelete();

                FileLogger.logToFileOnly("SQLite","UpdateTripWiseTransactionDetails updateQuery 1: "+ updatedRecord );
            } finally {
                // The statement is closed whether binding and executing succeed or throw.
                stmt.close();
            }

        }catch (Exception e){
            FileLogger.logToFileOnly("SQLite","UpdateTripWiseTransactionDetails Exception: " +e);
        }
    }

    /**
     * Loads the rows with this order's serial into ratingOrders and logs each one. Nothing is
     * returned, so the result is visible only through that field, and an empty field afterwards
     * means no row matched.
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

            // Runs after the cursor is closed and only reads the list, logging each loaded order's
            // serial and number.
            for (int i = 0; i < ratingOrders.size(); i++){
                DebugLog.log("SQLite","OrderRatingReliance tempOrder SlNo: "+ratingOrders.get(i).getSerialNo()+" , OrderId: "+ratingOrders.get(i).getOrderNumber(), 2);
            }
            DebugLog.log("SQLite","OrderRatingReliance Order size: "+ratingOrders.size(), 2 );
        }catch (Exception e){
            FileLogger.logToFileOnly("SQLite","OrderRatingReliance Exception: " +e);
        }
    }

    /**
     * Despite its order-wise name, writes isTripwiseTransactionDone on every row of the trip
     * (runsheet, customer and type "1"). The single-row version is updateTripwiseTransactionDone.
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
     * Refills restaurantOrders with the trip's type 1 and type 3 rows for this customer whose
     * on_hold_ordr is not the empty string, and returns the list. Returns null when the query
     * cannot run.
     */
    public ArrayList<Order> getTripWithHoldOrderId(String tripIdParam, String customerId){
        try{
            SQLiteDatabase db = this.getWritableDatabase();
            // IS NOT treats NULL as a value: NULL IS NOT "" is true. A row whose on_hold_ordr was
            // never set therefore matches, along with rows holding any text, and only rows holding
            // exactly "" are excluded.
            String COUNTED_QUERY = "(OrderType = ? OR OrderType = ? ) AND ( OrderRunsheetNo = ?  ) AND ( customerId = ? ) AND on_hold_ordr IS NOT ? ";
            String[] COL_COUNT = {"*"};
            Cursor cursor = db.query("GrandOrderTable", COL_COUNT, COUNTED_QUERY,
                    new String[] { "1","3",tripIdParam,customerId,""}, null, null,null);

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
     * Sets isTransactionInitiated on every row of the trip (runsheet, customer and type "1").
     * updateIsTransactionInitiated performs the same update.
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
     * Reports whether any row already has this runsheet, customer and type. Here the type comes
     * from the caller instead of the fixed "1" that the trip-wide updates bind.
     */
    public boolean isDuplicateWaypoint(String orderRunsheetNo, String customerId, String reliance_orderType){
        try{
            SQLiteDatabase db = this.getWritableDatabase();
            String COUNTED_QUERY = "OrderRunsheetNo = ? AND customerId = ? AND relianceSdpOrderType = ? ";
            String[] PROJECTION = {"*"};
            Cursor cursor = db.query("GrandOrderTable", PROJECTION, COUNTED_QUERY,
                    new String[] {orderRunsheetNo, customerId, reliance_orderType }, null, null,null);
            try{
                // Only the first row matters: moveToFirst is false on an empty result, which gives
                // false.
                if (cursor.moveToFirst()) {
                    // Returning from inside the try still runs the finally block, so the cursor is
                    // closed on both outcomes.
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
        // Reached only when the inner catch swallowed an exception while reading the cursor; that
        // case is reported as not a duplicate.
        return false;
    }

    /**
     * Appends a transaction status entry to every row of the trip (runsheet, customer and type
     * "1") with the same CASE statement the details method uses. An empty or NULL column gets the
     * value alone; a filled one gets "<=>" and then the value.
     */
    public void updateTripwiseTransactionStatus(String runsheetNo, String customerId, String transactionStatus, String val3){
        try{
            SQLiteDatabase db = this.getWritableDatabase();
            // Appends the new status after a "<=>" separator, or sets it when the column is empty
            String updateQuery = "UPDATE GrandOrderTable SET transactionStatus = (CASE WHEN ((transactionStatus IS NOT NULL) AND (transactionStatus <> '')) THEN transactionStatus || ? || ? ELSE ? END) WHERE OrderRunsheetNo = ? AND customerId = ? AND relianceSdpOrderType = ?";

            SQLiteStatement stmt = db.compileStatement(updateQuery);
            try {
                stmt.bindString(1,"<=>");
                stmt.bindString(2,transactionStatus);
                stmt.bindString(3,transactionStatus);
                stmt.bindString(4,runsheetNo);
                stmt.bindString(5,customerId);
                stmt.bindString(6,"1");
                // The count of changed rows is discarded here; the log below records the SQL text
                // instead.
                stmt.executeUpdateDelete();
            } finally {
                stmt.close();
            }
            FileLogger.logToFileOnly("SQLite","UpdateTripwiseTransactionStatus updateQuery: "+ updateQuery);

        }catch (Exception e){
            FileLogger.logToFileOnly("SQLite","UpdateTripwiseTransactionStatus Exception: " +e);
        }
    }

    SharedPreferences preferences;

    /**
     * True when a row with this OrderId exists whose OrderStatus is not "8"; false when none does
     * or anything throws. A row with NULL OrderStatus is skipped, because NULL != "8" is not true.
     */
    public boolean isOrderExists(String id) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cursor = db.query("GrandOrderTable", new String[]{"*"},
                    "OrderId = ? AND OrderStatus != ? ORDER BY CAST(? AS INTEGER)",
                    new String[]{id, String.valueOf(8), "SerialNo"}, null, null, null);
            boolean isOrderExists = false;
            try {
                if (cursor.moveToFirst()) {
                    // Only the first matching row is read and logged, although the logged count
                    // covers all matches.
                    FileLogger.logToFileOnly("SQLite", "Order Count: " + cursor.getCount());
                    Order orderExists = readOrder(cursor);
                    String tempIsOrderExistStr = "OrderId - " + orderExists.getOrderId()
                            + " , OrderStatus - " + orderExists.getOrderStatus()
                            + " , AcceptTime " + orderExists.getAcceptTime()
                            + " , ReachTime - " + orderExists.getReachTime()
                            + " , PickTime - " + orderExists.getPickTime()
                            + " , ToReturnTime - " + orderExists.getToReturnTime()
                            + " , ReturnedTime - " + orderExists.getReturnedTime()
                            + " , DeliverTime - " + orderExists.getDeliverTime()
                            + " , RejectTime - " + orderExists.getRejectTime();
                    FileLogger.logToFileOnly("SQLite",
                            "Discard Order as Order Exist -> " + tempIsOrderExistStr);
                    DebugLog.log("SQLite", "Order Id Exists " + id, 2);
                    isOrderExists = true;
                }
            } catch (Exception ex) {
                FileLogger.logToFileOnly("SQLite",
                        "Error while trying to check IsOrderExists from database: " + ex);
            } finally {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
            }
            if (isOrderExists) {
                return true;
            } else {
                DebugLog.log("SQLite", "Order Id does not Exists " + id, 2);
                return false;
            }
        } catch (Exception ex) {
            FileLogger.logToFileOnly("SQLite",
                    "IsOrderExists() Exception: " + ex);
        }
        return false;
    }

    /**
     * Deletes every row whose OrderStatus is 3, 4, 5, 9 or 11 and logs how many rows were removed.
     */
    public void deleteCompletedOrders(int i) {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            // The values are written inline inside double quotes and no arguments are bound, which
            // is why an empty argument array is passed. SQLite reads a double-quoted token as a
            // string literal when no column has that name.
            String whereClause = "OrderStatus IN (\"3\",\"4\",\"5\",\"11\",\"9\")";
            DebugLog.log("SQLite", "Delete query = " + whereClause, 2);
            int rowsDeleted = db.delete("GrandOrderTable", whereClause, new String[]{});
            FileLogger.logToFileOnly("SQLite", "ORDER DELETED FROM DATABASE, ORDERID -> "
                    + rowsDeleted);
        } catch (Exception ex) {
            FileLogger.logToFileOnly("SQLite",
                    "EXCEPTION WHILE DELETING ORDER FROM DATABASE -> " + ex);
        }

    }

    // Returns the current serial number and stores the next one.
    public int nextOrderSlNo() {
        // With no stored value, the first call returns 0 and stores 1, and the next call returns 1
        // and stores 2. Numbers start at 0 and rise by one per call.
        int slNo = pref.getInt("OrderSlNo", 0);
        // apply updates the in-memory copy at once and writes to disk later, so the next getInt on
        // this preferences object already sees the new counter.
        pref.edit().putInt("OrderSlNo", slNo + 1).apply();
        pref.edit().commit();
        FileLogger.logToFileOnly("SQLite", "OrderSlNo: " + slNo);
        return slNo;
    }

    /**
     * Refills arpOrders with rows that have started but not ended, and returns the list. Returns
     * null when the query cannot run.
     */
    public ArrayList<Order> getAllArpOrdersOnly() {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            // Selects orders with at least one of accept, reach or pick set and none of the later
            // stages set. Each bound value is the empty string, so a column counts as unset only
            // when it holds exactly that text.
            Cursor cursor = db.query("GrandOrderTable", new String[]{"*"},
                    "( ( AcceptTimeStamp != ? ) OR ( ReachTimeStamp != ? ) OR ( PickedTimeStamp != ? ))  AND  ( DeliveredTimeStamp = ? )  AND  ( RejectTimeStamp = ? )  AND  ( PartialDelTimestmp = ? ) AND  ( ToReturnTimeStamp = ? ) AND  ( ReturnedTimeStamp = ? )",
                    new String[]{"", "", "", "", "", "", "", ""}, null, null, null);

            // Rows with NULL in any of these eight columns drop out, since NULL fails both = and
            // !=, so a row counts only when every tested column holds text. Example:
            // AcceptTimeStamp "5" with all the end columns "" matches; the same row with
            // PickedTimeStamp NULL does not.
            if (arpOrders.size() > 0)
                arpOrders.clear();
            try {
                if (cursor.moveToFirst()) {
                    do {
                        // A new Order is built per row, so the list does not depend on the cursor
                        // after it closes.
                        Order order = readOrder(cursor);
                        arpOrders.add(order);
                    } while (cursor.moveToNext());
                }
            } catch (Exception ex) {
                FileLogger.logToFileOnly("SQLite",
                        "Error while trying to get getAllARPOrdersOnly from database");
            } finally {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
            }
            DebugLog.log("SQLite", "getAllARPOrdersOnly() size: "
                    + arpOrders.size(), 2);

            return arpOrders;
        } catch (Exception ex) {
            FileLogger.logToFileOnly("SQLite",
                    "getAllARPOrdersOnly Exception: " + ex);
        }
        return null;
    }

    /**
     * Moves the order to status "8" with sub status "4", marks all eight sync slots SYNCED, stamps
     * the reject time and current position, fills the accept and reach times when blank, and
     * clears the delivered and returned times. It then writes the whole row through updateOrder.
     * The Order passed in is changed in place.
     */
    public void prepareForSync(Order order, String timeStamp) {
        order.setOrderSubStatus("4");
        // String.valueOf(8) gives "8", the same text that isOrderExists and getLiveRunsheetOrders
        // exclude.
        order.setOrderStatus(String.valueOf(8));
        // Mark every status stage (0..7) as synced
        order.setSyncStatus("SYNCED", 0);
        order.setSyncStatus("SYNCED", 1);
        order.setSyncStatus("SYNCED", 2);
        order.setSyncStatus("SYNCED", 3);
        order.setSyncStatus("SYNCED", 4);
        order.setSyncStatus("SYNCED", 5);
        order.setSyncStatus("SYNCED", 6);
        order.setSyncStatus("SYNCED", 7);
        order.setRejectTime(timeStamp);
        // The location uses the same "latitude,longitude" text as the other position columns
        // written in this class.
        order.setLocation(AppCommon.getInstance().getLatitude() + "," +
                AppCommon.getInstance().getLongitude());
        // The null test comes first, so isEmpty is never called on null. An accept time that is
        // already set is kept; only a missing one takes timeStamp.
        if (order.getAcceptTime() == null || order.getAcceptTime().isEmpty() || order.getAcceptTime() == "") {
            order.setAcceptTime(timeStamp);
        }
        if (order.getReachTime() == null || order.getReachTime().isEmpty() || order.getReachTime() == "") {
            order.setReachTime(timeStamp);
        }
        // Delivered and returned times are blanked; the reject time set above is what now marks
        // the row as finished for getAllDeliveredOrRejectedOrders.
        order.setDeliverTime("");
        order.setReturnedTime("");
        // updateOrder goes through toContentValues, so columns that method leaves out keep their
        // stored values.
        updateOrder(order);
    }

    /**
     * Returns the order read from the last row with this OrderId. Returns null when no row exists,
     * or when an error occurs before any row is read.
     */
    public Order getOrderById(String string, int i) {
        Order order = null;
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cursor = db.query("GrandOrderTable", new String[]{"*"}, "OrderId = ? ",
                    new String[]{string}, null, null, null);
            try {
                // Each matching row replaces order, so duplicates of one OrderId resolve to the
                // last row the cursor returns.
                if (cursor.moveToFirst()) {
                    do {
                        order = readOrder(cursor);
                        DebugLog.log("SQLite", "GetOrderDetails OrderId: "
                                + order.getOrderId() + ", " + order.getOrderNumber(), 2);
                    } while (cursor.moveToNext());
                }
            } catch (Exception ex) {
                FileLogger.logToFileOnly("SQLite",
                        "Error while trying to get getOrderById from database");
            } finally {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
            }
            return order;

        } catch (Exception ex) {
            FileLogger.logToFileOnly("SQLite",
                    "getOrderById Exception: " + ex);
        }
        return order;
    }

    /**
     * Writes the delivery step of one order: status, delivered time and location, proof and
     * payment fields, and sync slots 3, 5 and 7. The row is matched by the serial argument, not
     * the order's own serial. Returns the number of rows changed and closes the database
     * afterwards.
     */
    public int updateDeliveredOrder(String orderSlno, Order order) {
        int rowCount = 0;
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            ContentValues values = new ContentValues();
            values.put("OrderStatus", order.getOrderStatus());
            values.put("DeliveredTimeStamp",order.getDeliverTime());
            // Slot 3 is the delivered sync status. Slot 5 (to-return) and slot 7 (partial
            // delivery) are written in the same update.
            values.put("SyncStatusDelivered",order.getSyncStatus(3));
            values.put("DeliverLocation",order.getDeliverLocation());
            values.put("BillNo",order.getBillNo());
            values.put("DelivryCriteriaPassed",order.getDeliveryCriteriaPassed());
            values.put("ReceivingCustomerName",order.getReceivingCustomerName());
            values.put("ReceivingCustomerPhone",order.getReceivingCustomerPhone());
            values.put("SimData",order.getSimData());
            values.put("EnteredOTP",order.getEnteredOtp());
            values.put("SyncStatusToReturn",order.getSyncStatus(5));
            // Each optional group of fields has its own try, so a getter that throws only drops
            // the rest of its group; the later groups and the update still run.
            try {
                values.put("RelationShip",order.getRelationShip());
                values.put("IDProofType",order.getIdProofType());
                values.put("IDProofNo",order.getIdProofNo());
            }catch (Exception ex){
                FileLogger.logToFileOnly("SQLite","Cannot update relation of oid: "
                        + order.getOrderId() + " " + order.getRelationShip() + " " + order.getIdProofType() + " "
                        + order.getIdProofNo() + " Exception: " + ex);
            }
            try {
                values.put("ModeType",order.getModeType());
                values.put("ModeIdAndAmt1",order.getModeIdAndAmt1());
                values.put("ModeIdAndAmt2",order.getModeIdAndAmt2());
            }catch (Exception ex){
                FileLogger.logToFileOnly("SQLite",
                        "Cannot update collectible fields of oid: "
                                + order.getOrderId() + " " + order.getModeType() + " " + order.getModeIdAndAmt1() + " "
                                + order.getModeIdAndAmt2() + " Exception: " + ex);
            }
            try {
                values.put("ExpiryDate",order.getExpiryDate());
                values.put("EmpId",order.getEmpId());
                values.put("DeliveryAt",order.getDeliveryAt());
            }catch (Exception ex){
                FileLogger.logToFileOnly("SQLite","Cannot update expiry fields of oid: "
                        + order.getOrderId() + " " + order.getExpiryDate() + " " + order.getEmpId() + " "
                        + order.getDeliveryAt() + " Exception: " + ex);
            }
            values.put("SyncStatusPartialDeliver",order.getSyncStatus(7));
            // rowCount starts at 0, so += simply stores the update's count.
            rowCount += db.update("GrandOrderTable", values, "SerialNo = ?",
                    new String[]{orderSlno});
           FileLogger.logToFileOnly("SQLite",
                    "UpdateDeliveredOrderBySlno No of row affected: "
                            + rowCount + " order status: " + order.getOrderId());
        } catch (Exception e) {
            FileLogger.logToFileOnly("SQLite",
                    "UpdateDeliveredOrderBySlno() - Exception: " + e + " \n" +
                            " order id: " + order.getOrderId());
        } finally {
            // Closed in finally; the next getWritableDatabase call on this helper reopens the
            // database.
            db.close();
        }
        return rowCount;
    }

    /**
     * Returns the paymentConfig text of the row with this order's serial. Returns "" when no row
     * matches or the query fails, and null when the column is NULL.
     */
    public String getOrderPaymentConfig(Order _order) {
        String config = "";
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            String slNo = _order.getSerialNo();
            Cursor cursor = db.query("GrandOrderTable", new String[]{"*"},
                    "SerialNo = ? ", new String[]{_order.getSerialNo()}, null, null, null);
            try {
                if (cursor.moveToFirst()) {
                    do {
                        config = cursor.getString(OrderColumn.KEY_PAYMENT_CONFIG.ordinal());
                    } while (cursor.moveToNext());
                }
            } catch (Exception ex) {
                FileLogger.logToFileOnly("SQLite",
                        "Error while trying to get getOrderPaymentConfig from db");
            } finally {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
            }
            FileLogger.logToFileOnly("SQLite",
                    "PaymentConfig from db is : " + config);
            return config;
        } catch (Exception ex) {
            FileLogger.logToFileOnly("SQLite","getOrderPaymentConfig Exception: " + ex);
        }
        return "";
    }

    /**
     * Writes only ReachTimeStamp, taken from getReachTime, on the row with this order's serial;
     * the status is not changed here. Returns the row count and closes the database.
     */
    public int updateGoingToPickOrder(Order _order) {
        int rowCount = 0;
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            ContentValues values = new ContentValues();
            values.put("ReachTimeStamp", _order.getReachTime());
            rowCount = db.update("GrandOrderTable", values, "SerialNo = ?",
                    new String[]{_order.getSerialNo()});
            FileLogger.logToFileOnly("SQLite",
                    "UpdateGoingToPickOrderBySlno No of row affected: "
                            + rowCount + " order Id: " + _order.getOrderId() + ", order status: "
                            + _order.getOrderStatus());
        } catch (Exception e) {
            FileLogger.logToFileOnly("SQLite",
                    "UpdateGoingToPickOrderBySlno() - Exception: " + e + ", Order Status: "
                            + _order.getOrderStatus() + ", Order Id: " + _order.getOrderId());
        } finally {
            db.close();
        }
        return rowCount;
    }

    /**
     * With isRunSheet "1", matches rows by runsheet number; otherwise matches them by order id. In
     * both cases only rows whose status is 2 to 6, 9, 10 or 11 count. The matches are loaded into
     * ordersInApp, and the result is whether that list is non-empty.
     */
    public boolean isAnyOrderInApp(String id, String isRunSheet) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cursor;
            String selectQuery;

            // equalsIgnoreCase on a null isRunSheet throws; the outer catch logs it and returns
            // false.
            if (isRunSheet.equalsIgnoreCase("1")) {
                // This text is only logged. The query below binds id as an argument instead of
                // splicing it into the SQL.
                selectQuery = "SELECT * from GrandOrderTable WHERE OrderRunsheetNo = \"" + id
                        + "\" AND OrderStatus IN (\"2\",\"3\",\"4\",\"5\",\"6\",\"9\",\"10\",\"11\")";

                // Statuses 1, 7 and 8 are not in the list, so rows in those states never make this
                // return true.
                cursor = db.query("GrandOrderTable", new String[]{"*"},
                        "OrderRunsheetNo = ? AND OrderStatus IN (?, ?, ?, ?, ?, ?, ?, ?)",
                        new String[]{id, String.valueOf(2),
                                String.valueOf(3),
                                String.valueOf(4),
                                String.valueOf(5),
                                String.valueOf(6),
                                String.valueOf(9),
                                String.valueOf(10),
                                String.valueOf(11)},
                        null, null, null);
            }   else {
                selectQuery = "SELECT * from GrandOrderTable WHERE OrderId = \"" + id
                        + "\" AND OrderStatus IN (\"2\",\"3\",\"4\",\"5\",\"6\",\"9\",\"10\",\"11\")";

                cursor = db.query("GrandOrderTable", new String[]{"*"},
                        "OrderId = ? AND OrderStatus IN (?, ?, ?, ?, ?, ?, ?, ?)",
                        new String[]{id, String.valueOf(2),
                                String.valueOf(3),
                                String.valueOf(4),
                                String.valueOf(5),
                                String.valueOf(6),
                                String.valueOf(9),
                                String.valueOf(10),
                                String.valueOf(11)},
                        null, null, null);
            }
            FileLogger.logToFileOnly("SQLite",
                    "isAnyOrderInApp selectQuery: " + selectQuery);
            if (ordersInApp.size() > 0) {
                ordersInApp.clear();
            }
            try {
                if (cursor.moveToFirst()) {
                    do {
                        Order order = readOrder(cursor);
                        ordersInApp.add(order);
                    } while (cursor.moveToNext());
                }
            } catch (Exception ex) {
                FileLogger.logToFileOnly("SQLite",
                        "Error while trying to get isAnyOrderInApp from database");
            } finally {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
            }
            FileLogger.logToFileOnly("SQLite",
                    "isAnyOrderInApp m_ListOfOrdersInApp size: " + ordersInApp.size());
            // True as soon as at least one row was read, even if a later row failed to read.
            return ordersInApp.size() > 0;
        } catch (Exception ex) {
            FileLogger.logToFileOnly("SQLite","isAnyOrderInApp Exception: " + ex);
            return false;
        }
    }

    /**
     * Refills holdOrders with every OrderStatus "1" row and returns it, or returns null when the
     * query cannot run. getAllInComingRestaurantOrders fills the same list.
     */
    public ArrayList<Order> getAllInComingOrders() {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cursor = db.query("GrandOrderTable", new String[]{"*"}, "OrderStatus = ? ",
                    new String[]{String.valueOf(1)}, null, null, null);
            if (holdOrders.size() > 0)
                holdOrders.clear();
            try {
                if (cursor.moveToFirst()) {
                    do {
                        Order order = readOrder(cursor);
                        DebugLog.log("SQLite",
                                "GetAllInComingOrders tempOrder SlNo: " + order.getSerialNo() +
                                        ", OrderId: " + order.getOrderId(), 2);
                        // Rows are added in the order SQLite returns them; this query has no ORDER
                        // BY.
                        holdOrders.add(order);
                    } while (cursor.moveToNext());
                }
            } catch (Exception ex) {
                FileLogger.logToFileOnly("SQLite",
                        "Error while trying to get GetAllInComingOrders from database " + ex);
            } finally {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
            }
            DebugLog.log("SQLite", "GetAllInComingOrders siz : "
                    + holdOrders.size(), 2);
            return holdOrders;
        } catch (Exception ex) {
            FileLogger.logToFileOnly("SQLite",
                    "GetAllInComingOrders Exception: " + ex);
        }
        return null;
    }

    /**
     * Trip-wide write of isTransactionInitiated (runsheet, customer and type "1"), identical in
     * effect to updateTripwiseTransactionInitiatedStatus.
     */
    public void updateIsTransactionInitiated(String runSheetId, String customerId, String isTransactionInitiated) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("isTransactionInitiated", isTransactionInitiated);
            int ret = db.update("GrandOrderTable", values,
                    "OrderRunsheetNo = ? AND customerId = ? AND relianceSdpOrderType = ?",
                    new String[]{runSheetId, customerId, "1"});
            FileLogger.logToFileOnly("SQLite","UpdateISTransactionInitiated: " + ret);
        } catch (Exception ex) {
            FileLogger.logToFileOnly("SQLite",
                    "UpdateISTransactionInitiated Exception: " + ex);
        }
    }

    /**
     * Sets IsFMOrder on every row with this OrderId, so duplicate rows of one order stay in step.
     * The database is closed afterwards.
     */
    public void updateIsFmOrder(String orderId, String isFMOrder) {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            ContentValues values = new ContentValues();
            values.put("IsFMOrder", isFMOrder);
            int ret = db.update("GrandOrderTable", values,
                    "OrderId = ? ", new String[]{orderId});
            FileLogger.logToFileOnly("SQLite",
                    "updateIsFmOrder is a_OrderId: " + orderId +  ", " + ret);
        } catch (Exception ex) {
            FileLogger.logToFileOnly("SQLite","updateIsFmOrder Exception: " + ex);
        } finally {
            db.close();
        }
    }

    /**
     * Rewrites the whole row for this order's serial. Only an exception from the update leads to
     * an insert: a serial that matches no row makes update return 0, nothing is inserted, and 0 is
     * returned.
     */
    public int updateIncomingOrder(Order _order) {
        int rowCount = 0;
        SQLiteDatabase db = this.getWritableDatabase();
        // Built outside the try, so an exception from toContentValues leaves this method before
        // the database is closed.
        ContentValues values = toContentValues(_order);
        try {
            DebugLog.log("SQLite","KEY_DELIVERED_TIMESTAMP: " +
                    values.get("DeliveredTimeStamp"), 2);
            // On the update path, columns left out of toContentValues keep their stored values.
            // The fallback insert leaves them NULL, because the table has no defaults.
            rowCount = db.update("GrandOrderTable", values, "SerialNo = ?",
                    new String[]{_order.getSerialNo()});
            DebugLog.log("SQLite", "UpdateIncomingOrder size: "
                    + rowCount + ", sl no: " + _order.getSerialNo(), 2);
            FileLogger.logToFileOnly("SQLite",
                    "UpdateIncomingOrder() called - orderId: " + _order.getOrderId());
            FileLogger.logToFileOnly("SQLite",
                    "UpdateIncomingOrder() called - accept time: " +_order.getAcceptTime());
            FileLogger.logToFileOnly("SQLite",
                    "UpdateIncomingOrder() called - pick time: " + _order.getPickTime());
        } catch (Exception e) {
            // Fallback path: the same values are inserted as a new row under the order's serial.
            FileLogger.logToFileOnly("SQLite","UpdateIncomingOrder Exception: " + e);
            try {
                db.insert("GrandOrderTable", null, values);
            } catch (SQLiteFullException e1) {
                FileLogger.logToFileOnly("SQLite",
                        "UpdateIncomingOrder SQLiteFullException: " + e1);
                // Free up space, then retry the insert once
                flushTableCountWise(25);
                db.insert("GrandOrderTable", null, values);
            } catch (Exception e1) {
                FileLogger.logToFileOnly("SQLite",
                        "UpdateIncomingOrder SQLiteFullException: " + e1);
            }
        } finally {
            db.close();
        }
        // Still 0 after the fallback insert, so the caller cannot tell a fresh insert from a
        // failed update.
        return rowCount;
    }

    /**
     * Sets isChilled on every row with this OrderId and closes the database. The count of changed
     * rows is only logged.
     */
    public void updateOrderChilledStatus(String orderId, String isOrderChilled) {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            ContentValues values = new ContentValues();
            values.put("isChilled", isOrderChilled);
            int ret = db.update("GrandOrderTable", values,
                    "OrderId = ? ", new String[]{orderId});
            FileLogger.logToFileOnly("SQLite",
                    "updateOrderChilledStatusToFalse is a_OrderId: " + orderId +  ", " + ret);
        } catch (Exception ex) {
            FileLogger.logToFileOnly("SQLite",
                    "updateOrderChilledStatusToFalse Exception: " + ex);
        } finally {
            db.close();
        }
    }

    /**
     * Refills holdOrders with OrderStatus "1" rows of type 1 or 3. This is the same list object
     * getAllInComingOrders returns, so the two calls overwrite each other's results.
     */
    public ArrayList<Order> getAllInComingRestaurantOrders() {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            // The parentheses make the status test apply to both types; without them, every type 3
            // row would match whatever its status.
            Cursor cursor = db.query("GrandOrderTable", new String[]{"*"},
                    "OrderStatus = ? AND ( OrderType = ? OR OrderType = ? )",
                    new String[]{String.valueOf(1),"1","3"}, null, null, null);
            if (holdOrders.size() > 0)
                holdOrders.clear();
            try {
                if (cursor.moveToFirst()) {
                    do {
                        Order order = readOrder(cursor);
                        holdOrders.add(order);
                    } while (cursor.moveToNext());
                }
            } catch (Exception ex) {
                FileLogger.logToFileOnly("SQLite",
                        "Error while trying to get GetAllInComingRestaurantOrders from database " + ex);
            } finally {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
            }
            DebugLog.log("SQLite", "GetAllInComingRestaurantOrders size : "
                    + holdOrders.size(), 2);
            return holdOrders;
        } catch (Exception ex) {
            FileLogger.logToFileOnly("SQLite",
                    "GetAllInComingRestaurantOrders Exception: " + ex);
        }
        // Returns null only when opening the database or running the query fails.
        return null;
    }


	/**
	 * Table name used by the map-based updateIncomingOrder; the other methods spell the name out.
	 */
	private static final String GRAND_ORDER_TABLE = "GrandOrderTable";

	/**
	 * Column names for the map-based updateIncomingOrder. Each must match its spelling in onCreate
	 * exactly; otherwise the update throws and that method falls back to an insert, which fails on
	 * the same column.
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

	// Updates the order row matching the serial number; if that fails, inserts the row instead and returns 0.
	public int updateIncomingOrder(LinkedHashMap<String, String> orderDetails) {
		// Opened before the try. The outer finally closes it on every path, including the early
		// return of 0.
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		int rowsAffected = 0;
		try {
			// The inner try covers building the values and running the update; its catch inserts
			// the values instead and returns 0.
			try{
				// Each value is looked up with the OrderColumn constant's toString() as the key. A
				// key missing from the map gives null, and putting null makes the update write
				// NULL to that column instead of leaving it as stored.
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
				// From here on, the column names are written inline instead of through the KEY_
				// constants.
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


				// Columns absent from this map-based write, such as orderNature, assetsType,
				// wpData and spdId, keep their stored values on update.
				DebugLog.log("SQLite", "RejectTimeStamp: " + orderDetails.get(OrderColumn.KEY_REJECT_TIMESTAMP.toString()), 2);

				String keys[] = {orderDetails.get(OrderColumn.KEY_SL_NO.toString())};	
				// Returns the number of rows changed. A serial with no row changes nothing and
				// does not trigger the insert, which runs only on an exception.
				rowsAffected = db.update(GRAND_ORDER_TABLE, values, KEY_SL_NO + " = ?", keys);

				FileLogger.logToFileOnly("SQLite", "UpdateIncomingOrder size: " + rowsAffected + ", sl no: " + orderDetails.get(OrderColumn.KEY_SL_NO.toString()));
			}catch (Exception e) {
				FileLogger.logToFileOnly("SQLite", "UpdateIncomingOrder Exception: " + e);
				try{
					// The inserted row carries the same values, including the serial taken from
					// the map.
					db.insert(GRAND_ORDER_TABLE, null, values);
				} catch (SQLiteFullException exception) {
					FileLogger.logToFileOnly("SQLite", "UpdateIncomingOrder SQLiteFullException: " + exception);
					// On a full database, old synced rows past the first 25 of the delivered and
					// rejected list are pruned before one more insert. An exception from that
					// retry leaves this method, after the finally has closed the database.
					flushTableCountWise(25);
					db.insert(GRAND_ORDER_TABLE, null, values);
				} catch (Exception exception) {
					FileLogger.logToFileOnly("SQLite", "UpdateIncomingOrder Exception: " + exception);
				}
				// Returns 0 whether or not the fallback insert worked; the finally still closes
				// the database first.
				return 0;
			}
		} finally {
			db.close();
		}
		return rowsAffected;
		
	}


    /**
     * Builds the full-row values for updateOrder, updateInvalidOrder, updateIncomingOrder(Order)
     * and the other whole-row updates. It leaves out OrderPickUpName, OrderPickUpPhone,
     * assetsType, riderToMerchant, merchantToCust, contactHI, isTripSettled, isFromTraining,
     * spdId, needToCaptureKm, wpData, is_open_tote, on_hold_ordr and is_priority, so updates
     * through it keep those columns as stored.
     */
    public ContentValues toContentValues(Order order)
    {
        ContentValues cv = new ContentValues();
        // SerialNo is included, so updates matched by serial write the same value back.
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
        // Sync statuses are kept per stage index: 0 accept, 1 reach, 2 picked, 3 delivered and 4
        // rejected here, then 5 to-return, 6 returned and 7 partial delivery further down.
        // readOrder and updateOrderSyncStatusBySlNo use the same numbering.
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

        // From here on, the column names start with a lower-case letter; each must still match its
        // spelling in onCreate exactly, or the whole update throws.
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

            // With a null selection and no ordering, every row comes back in whatever order SQLite
            // returns.
            Cursor cursor = db.query("GrandOrderTable", new String[] { "*" }, null, null,
                    null, null, null);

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

                        // A new Order per row, so clearing the list later does not touch orders a
                        // caller took out of it.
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
            // Returns null only when opening the database or querying fails. An error while
            // reading rows still returns the partly filled list.
            return null;
        }
        return allOrders2;
    }

    /**
     * Like prepareForSync, moves the order to status "8" with every sync slot SYNCED. It also sets
     * the rejection id to "-1", records the position as the reject location, and writes through
     * updateInvalidOrder. The Order is changed in place before the write; if an exception escapes,
     * its trace is printed and the row may be unchanged.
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
            // The location is stored as the latitude and longitude joined by a comma.
            String locationInitial = AppCommon.getInstance().getLatitude() + "," + AppCommon.getInstance().getLongitude();
            // Written as the reject location, whereas prepareForSync puts the same text into the
            // general location.
            order.setRejectLocation(locationInitial);
            // The null test runs first so that isEmpty is never called on null. An existing accept
            // time stamp is kept; only a blank one takes time.
            if (order.getAcceptTimeStamp()==null || order.getAcceptTimeStamp().isEmpty() || order.getAcceptTimeStamp()==""){
                order.setAcceptTimeStamp(time);
            }
            if (order.getReachTimeStamp()==null || order.getReachTimeStamp().isEmpty()|| order.getReachTimeStamp()==""){
                order.setReachTimeStamp(time);
            }
            order.setDeliveredTimeStamp("");
            order.setReturnedTimeStamp("");
            // The write is by serial. If no row carries the order's serial, nothing changes, and
            // the count of 0 is not checked here.
            updateInvalidOrder(order);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Sets isOrderVerified on the row with this order's serial and closes the database. Returns
     * the row count, or 0 on error.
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
        // Status 9 goes in as an Integer. The TEXT column stores it as the text "9", so text
        // comparisons such as OrderStatus IN ("9") still match.
        int ret = 0;
        SQLiteDatabase db = this.getWritableDatabase();

        try
        {
            ContentValues	cv	= new ContentValues();

            cv.put("OrderStatus", Integer.valueOf(9));
            cv.put("ToReturnTimeStamp", time);
            // Sync slot 5 is stored as SYNCED directly, not taken from the order.
            cv.put("SyncStatusToReturn", "SYNCED");
            cv.put("ToReturnLocation", order.getToReturnLocation());
            cv.put("RejectionId", rejectionId);
            cv.put("OrderSorryCardNo", order.getOrderSorryCardNo());
            cv.put("BillNo", order.getBillNo());
            // Three optional fields share their own try: a getter that throws skips the rest of
            // this group, but the update below still runs.
            try {
                cv.put("ShipmentPickedCount", order.getShipmentPickedCount());
                cv.put("Comments", order.getComments());
                cv.put("isOrderLocked", isOrderLocked);
            }
            catch (Exception e){
                FileLogger.logToFileOnly("SQLite", "UpdateToReturnOrderBySlno() - Exception: "+ e.toString()+", SHIPMENT_PICKED_COUNT: "+order.getShipmentPickedCount()+", COMMENTS: "+order.getComments());
            }

            // Matched by the slNo argument, not by the order's own serial.
            ret = db.update("GrandOrderTable", cv, "SerialNo = ?",
                    new String[] { slNo });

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

            // Here the ORDER BY names SerialNo directly, so the rows sort numerically. Example:
            // serials "9", "10" and "2" come back as 2, 9, 10, where text order would give "10",
            // "2", "9".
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
                // The size is logged in finally, so it appears even after a read error.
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
            // Returns null when the query cannot run, while a read error returns the partly filled
            // list.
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

            // Status 9 is stored as the text "9". ReturnedTimeStamp takes rts, sync slot 6 is
            // stored as SYNCED, and the lock flag is written in the same update.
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
            // Whole-row write through toContentValues. Because the values are built inside the
            // try, an error there is logged and 0 is returned. prepareForSync calls this method.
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

            // PaymentType must equal "CASH ON DELIVERY" exactly. Ordering by RestaurantName puts
            // the rows of one restaurant next to each other, in text order.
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
        // Returned even after an error, unlike the restaurant list methods, which return null.
        return codEcommerceOrders;
    }

    public int updateOrderDeviceNeededFlags(Order order)
    {
        int ret = 0;
        SQLiteDatabase db = this.getWritableDatabase();

        try
        {
            ContentValues	cv	= new ContentValues();

            // Writes the five payment-device settings of one order by serial: device needed,
            // partial payment, device mandatory, transaction modes and payment config. Every other
            // column stays as stored.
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

            // The parentheses make the PaymentType test apply to both order types; without them,
            // every type 1 row would be included whatever its payment type.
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
        // Returned even after an error, holding whatever was read before the failure.
        return codRestaurantOrders;
    }

    //UpdateOrderBy Slno
    public int updateOrderItemDetails(Order order, int where)
    {
        int ret = 0;
        SQLiteDatabase db = this.getWritableDatabase();

        try
        {
            // Whole-row write by serial; where only appears in the log line.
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

    public int updateOrderItemDetailsOnly(Order order){
        int ret = 0;
        SQLiteDatabase db = this.getWritableDatabase();
        try
        {
            ContentValues cv = new ContentValues();
            // Writes only OrderItemDetails and orderBarcodeData for one serial and leaves every
            // other column as stored. The database is closed afterwards.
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

    // Reads, inserts and updates order rows in GrandOrderTable.


    public int updateOrderLocked(Order order, String isOrderLocked) {

        FileLogger.logToFileOnly("SQLite", "UpdateOrderLockUnlockData is called");
        SQLiteDatabase db = this.getWritableDatabase();
        int rowsAffected = 0;
        try {
            ContentValues cv = new ContentValues();
            // Only isOrderLocked changes, matched by serial. updateOrderLockUnlock matches by
            // OrderId instead.
            cv.put("isOrderLocked", isOrderLocked);

            rowsAffected = db.update("GrandOrderTable", cv, "SerialNo = ?",
                    new String[]{order.getSerialNo()});

            DebugLog.log("SQLite", "UpdateOrderLockUnlockData() No of row affected: " + rowsAffected +
                    ", SlNo: " + order.getSerialNo(), 2);
        } catch (Exception e) {
            FileLogger.logToFileOnly("SQLite", "UpdateOrderLockUnlockData() Exception: " + e);
        } finally {
            db.close();
        }
        return rowsAffected;
    }

    /**
     * Despite its name, filters on OrderType only. isSort "2" selects type 2 rows; any other
     * value, null included, selects types 1 and 3. The rows go into deliveredOrRejectedOrders2,
     * which is returned even after an error.
     */
    public ArrayList<Order> getDeliveredOrRejectedOrders(String isSort) {
        Order order;
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            String selectQuery;

            Cursor cursor = null;
            // The null test keeps equals from being called on null, sending a null isSort to the
            // types 1 and 3 branch.
            if ((isSort != null) && isSort.equals("2")) {
                cursor = db.query("GrandOrderTable", new String[]{"*"},
                        "OrderType = ?  ORDER BY CAST(? AS INTEGER)", new String[]{isSort, "SerialNo"}, null, null, null);
            } else {
                cursor = db.query("GrandOrderTable", new String[]{"*"},
                        "OrderType = ? OR OrderType = ? ORDER BY CAST(? AS INTEGER)"
                        , new String[]{"1", "3", "SerialNo"}, null, null, null);
            }
            // selectQuery is only logged, and it is always empty.
            selectQuery = "";

            DebugLog.log("SQLite", "GetDeliveredOrRejectedOrders selectQuery: " + selectQuery, 2);
            if (deliveredOrRejectedOrders2.size() > 0) {
                deliveredOrRejectedOrders2.clear();
            }
            try {
                if (cursor.moveToFirst()) {
                    do {
                        order = readOrder(cursor);
                        deliveredOrRejectedOrders2.add(order);
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
                FileLogger.logToFileOnly("SQLite", "Error while trying to get DeliveredOrRejectedOrders from database " + e);
            } finally {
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

    public int updateOrderLongDropStatus(Order order) {

        int rowsAffected = 0;
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            // Despite the name, rewrites the whole row through toContentValues, so every field of
            // the order that toContentValues covers is saved, not only the long-drop status.
            rowsAffected = db.update("GrandOrderTable", toContentValues(order), "SerialNo = ?",
                    new String[]{order.getSerialNo()});
        } catch (Exception e) {
            FileLogger.logToFileOnly("SQLite", "UpdateOrderLongDropStatus Exception: " + e);
        } finally {
            db.close();
        }
        return rowsAffected;
    }

    /**
     * Inserts the order as a new row under the next counter serial and returns that serial. The
     * counter advances before the insert, so a failed insert still uses up a number.
     */
    public int addNewOrder(Order order) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        // nextOrderSlNo returns the current counter and stores it plus one. Example: stored 41
        // means this row gets 41 and the next new order gets 42.
        int noSLNO = nextOrderSlNo();
        DebugLog.log("SQLite", "AddNewOrder: " + noSLNO, 2);

        // The serial is put as an int; the TEXT column stores it as text, such as "41".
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
        values.put("OrderIntemationType", order.getOrderIntimationType());
        values.put("OrderPackageId", order.getOrderPackageId());
        values.put("OrderPickUpAddress", order.getOrderPickUpAddress());
        values.put("MandatePackageId", order.getMandatePackageId());
        values.put("OrderPackageDetails", order.getOrderPackageDetails());
        // Unlike toContentValues, this insert also writes OrderPickUpName and OrderPickUpPhone,
        // and further down the trip, tote, hold and priority columns.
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
        values.put("ClientOTP", order.getClientOtp());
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
        // Slot 7, partial delivery, is stored together with the partial delivery time, location
        // and SMS flag that follow.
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
        // These columns, from assetsType to wpData, are written only by the two insert methods,
        // since toContentValues and the map-based update do not include them.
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


        DebugLog.log("SQLite", "to store getAssetsCount id: " + values.get("assetsCount"), 2);
        DebugLog.log("SQLite", "to store getRelianceSdpOrderFlow id: " + values.get("relianceSdpOrderFlow"), 2);
        DebugLog.log("SQLite", "to store customer id: " + values.get("customerId"), 2);

        try {
            // Inserting Row
            long ret = db.insert("GrandOrderTable", null, values);
            // The insert result, a new row id or -1, is only logged; the method returns the serial
            // either way.
            DebugLog.log("SQLite", "Sqlite insert ret: " + ret, 2);
            FileLogger.logToFileOnly("SQLite", "ORDER: " + order.getOrderId() + " SUCCESSFULLY ADDED INTO THE DATABASE." +
                    " Accept Time: " + order.getAcceptTimeStamp() + " :: " + order.getCustomerId());
        } catch (SQLiteFullException e) {
            FileLogger.logToFileOnly("SQLite", "AddNewOrder SQLiteFullException: " + e);
            // On a full database, synced rows past the first 25 of the delivered and rejected list
            // are pruned, then the insert is tried once more with no further catch.
            flushTableCountWise(25);
            db.insert("GrandOrderTable", null, values);
            FileLogger.logToFileOnly("SQLite", "EXCEPTION OCCURRED. FLUSHING TABLE..." + "ORDER: " + order.getOrderId() + " SUCCESSFULLY ADDED INTO THE DATABASE.");
        } catch (Exception e) {
            FileLogger.logToFileOnly("SQLite", "AddNewOrder Exception: " + e);
        } finally
        {
            db.close(); // Closing database connection
        }
        // Returned even if no row was inserted, so the caller cannot tell from this value whether
        // the row exists.
        return noSLNO;
}


    /**
     * Returns isOrderVerified from the row with this order's serial, or "" when none matches.
     * Errors go to the debug log only.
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
            isOrderVerified = "";
        }

        return isOrderVerified;
    }

    public int updateOrderOnHoldField(Order order, String isOrderOnHold) {
        FileLogger.logToFileOnly("SQLite", "UpdateOrderOnHoldField is called");
        SQLiteDatabase db = this.getWritableDatabase();
        int rowsAffected = 0;
        try {
            ContentValues values = new ContentValues();
            values.put("on_hold_ordr", isOrderOnHold);
            // Sets on_hold_ordr on every row with this OrderId. getTripWithHoldOrderId later
            // selects rows whose value is not exactly "".
            rowsAffected = db.update("GrandOrderTable", values, "OrderId = ?",
                    new String[]{order.getOrderId()});

            DebugLog.log("SQLite", "UpdateOrderOnHoldField() No. of row affected: " + rowsAffected +
                    ", OrderId: " + order.getOrderId(), 2);
        } catch (Exception e) {
            FileLogger.logToFileOnly("SQLite", "UpdateOrderOnHoldField() Exception: " + e);
        }
        return rowsAffected;
    }

    public int updateOrderPaymentConfig(Order order, String paymentConfig) {
        int rowsAffected = 0;
        try {
            SQLiteDatabase db = this.getWritableDatabase();

            ContentValues values = new ContentValues();
            values.put("paymentConfig", paymentConfig);
            // Sets paymentConfig on every row with this OrderId and returns the count. On error,
            // the trace is printed and 0 is returned.
            rowsAffected = db.update("GrandOrderTable", values, "OrderId = ?",
                    new String[]{order.getOrderId()});

            FileLogger.logToFileOnly("SQLite", "UpdateOrderPaymentConfig = " + rowsAffected);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rowsAffected;
    }

    /**
     * Returns isTripwiseTransactionDone from the row with this order's serial, or "" when none
     * matches or the query fails.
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
     * Writes the given text into PaymentType. The COD list queries select rows whose PaymentType
     * is exactly "CASH ON DELIVERY", so this call moves the order into or out of those lists.
     */
    public int updateOrderPaymentStatus(Order order, String paymentStatus) {
        SQLiteDatabase db = this.getWritableDatabase();
        int rowsAffected = 0;
        try {
            ContentValues cv = new ContentValues();
            cv.put("PaymentType", paymentStatus);

            rowsAffected = db.update("GrandOrderTable", cv, "SerialNo = ?",
                    new String[]{order.getSerialNo()});

            DebugLog.log("SQLite", "UpdateOrderPaymentStatus() No of row affected: " + rowsAffected +
                    ", SlNo: " + order.getSerialNo(), 2);
        } catch (Exception e) {
            FileLogger.logToFileOnly("SQLite", "UpdateOrderPaymentStatus() Exception: " + e);
        }
        return rowsAffected;
    }

    public int updateOrderPickUpQc(Order order, String pickUpQc) {
        FileLogger.logToFileOnly("SQLite", "UpdateOrderPickUpQc is called");
        SQLiteDatabase db = this.getWritableDatabase();
        int rowsAffected = 0;
        try {
            ContentValues values = new ContentValues();
            values.put("pickUpQc", pickUpQc);
            // Matched by OrderId, so every stored copy of the order gets the new value. The
            // database is closed afterwards.
            rowsAffected = db.update("GrandOrderTable", values, "OrderId = ?",
                    new String[]{order.getOrderId()});

            DebugLog.log("SQLite", "UpdateOrderPickUpQc() No of row affected: " + rowsAffected +
                    ", sl no: " + order.getOrderId(), 2);
        } catch (Exception e) {
            FileLogger.logToFileOnly("SQLite", "UpdateOrderPickUpQc() Exception: " + e);
        } finally {
            db.close();
        }
        return rowsAffected;
    }

    // Local SQLite storage and updates for orders.

    ArrayList<Order> m_ListOfCloneOrder = new ArrayList<>();
    /**
     * Shared by getLiveRunsheetOrders, getAllOrdersByRunsheetNo and
     * getOrdersByRunsheetAndCustomer. Each call clears it before refilling, so a list kept from
     * one of them changes when another runs.
     */
    ArrayList<Order> m_ListOfOrdersByRunsheet = new ArrayList<>();
    /**
     * Result list of getForwardOrdersByRunsheetAndCustomer.
     */
    ArrayList<Order> m_ListOfForwardOrdersByRunsheetAndCustomer = new ArrayList<>();

    /**
     * Inserts an order that already carries its own serial, instead of taking one from the counter
     * as addNewOrder does. Returns that serial as an int, or 0 when it is not a number. Afterwards
     * it sets AppCommon.flagG3 to false and records the last order action time.
     */
    public int addNewPulledOrder(Order a_Order) {

        SQLiteDatabase l_DbWrite = null;
        // Opened here; this method does not close it.
        l_DbWrite = this.getWritableDatabase();

        ContentValues l_Values = new ContentValues();
        FileLogger.logToFileOnly("SQLite", "AddNewPulledOrder: " + a_Order.getSerialNo()  + " , Order Id " + a_Order.getOrderId());
        DebugLog.log("SQLite", "AddNewPulledOrder getRelianceSdpOrderType: " + a_Order.getRelianceSdpOrderType(), 2);


        // The serial comes from the order, not from nextOrderSlNo, so it can equal a serial
        // already in the table; the schema has no unique key to stop that.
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
        l_Values.put("ClientOTP", a_Order.getClientOtp());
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

        DebugLog.log("SQLite", "a_Order.getRestaurantLat(): " +a_Order.getRestaurantLat(), 2);
        DebugLog.log("SQLite", "a_Order.getRestaurantLong(): " +a_Order.getRestaurantLong(), 2);

        // OTP values are left out of the logged copy
        ContentValues l_LoggedValues = new ContentValues(l_Values);
        // Removing keys from the copy leaves l_Values unchanged, so the insert below still stores
        // all six OTP columns.
        l_LoggedValues.remove("CustomerOTP");
        l_LoggedValues.remove("ClientOTP");
        l_LoggedValues.remove("RelayOTP");
        l_LoggedValues.remove("EnteredOTP");
        l_LoggedValues.remove("pickOtp");
        l_LoggedValues.remove("deliverOtp");
        DebugLog.log("SQLite", "a_Order content values: " + l_LoggedValues.toString(), 2);
        try {

            long l_SQliteReturn = l_DbWrite.insert("GrandOrderTable", null, l_Values);
            DebugLog.log("SQLite", "Sqlite insert ret: " + l_SQliteReturn, 2);
        } catch (SQLiteFullException l_SqlFullEx) {
            FileLogger.logToFileOnly("SQLite", "AddNewPulledOrder SQLiteFullException: " + l_SqlFullEx);
            // On a full database, prunes with flushTableCountWise(25) and inserts once more. An
            // exception from that retry leaves this method, and the flag and time updates below
            // are then skipped.
            flushTableCountWise(25);
            l_DbWrite.insert("GrandOrderTable", null, l_Values);
        } catch (Exception l_Ex) {
            FileLogger.logToFileOnly("SQLite", "AddNewPulledOrder Exception: " + l_Ex);
        }


        int l_lastInsertedId = 0;
        try {
            // Example: serial "57" gives 57. A null or non-numeric serial throws, the trace is
            // printed, and 0 is returned.
            l_lastInsertedId = Integer.parseInt(a_Order.getSerialNo());
        } catch (Exception a_Ex){
            a_Ex.printStackTrace();
        }
        // There are new orders in the Grand Order Table: mark the sync flag dirty
        // and update the last order action time.
        AppCommon.flagG3 = false;
        // Runs whether or not the insert succeeded, because the insert failures above are caught.
        AppCommon.getInstance().setLastOrderActionTime(AppCommon.getInstance().getLastSyncTime()
                ,7);

        return l_lastInsertedId;

    }

    /**
     * Refills m_ListOfOrdersByRunsheet with the runsheet's rows whose OrderStatus is neither "8"
     * nor "10", and returns it. Returns null when the query cannot run. Rows with NULL status are
     * left out, because NULL != x is not true.
     */
    public ArrayList<Order> getLiveRunsheetOrders(String a_RunsheetNo) {
        try {
            SQLiteDatabase l_Db = this.getWritableDatabase();   // DB for operations

            Cursor l_Cursor = l_Db.query("GrandOrderTable", new String[]{"*"},
                    "OrderRunsheetNo = ? AND OrderStatus != ? AND OrderStatus != ? ",
                    new String[]{a_RunsheetNo,String.valueOf(8),String.valueOf(10)}, null, null, null);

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
                FileLogger.logToFileOnly("SQLite", "Error while trying to get GetLiveRunsheetOrders from database");
            } finally {
                if (l_Cursor != null && !l_Cursor.isClosed())
                    l_Cursor.close();
            }


            FileLogger.logToFileOnly("SQLite", "GetLiveRunsheetOrders() - m_ListOfOrdersByRunsheet size: " + m_ListOfOrdersByRunsheet.size());
            return m_ListOfOrdersByRunsheet;

        } catch (Exception a_Ex) {
            FileLogger.logToFileOnly("SQLite", "GetLiveRunsheetOrders Exception: " + a_Ex);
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
            // The whole row is rewritten through toContentValues, not just OrderPopupStatus. The
            // database is closed afterwards.
            l_NoOfRowsAffected = l_Db.update("GrandOrderTable", toContentValues(a_Order), "SerialNo = ?",
                    new String[]{a_Order.getSerialNo()});

            DebugLog.log("SQLite", "UpdateOrderPopupDialogStatus ret: " + l_NoOfRowsAffected + ", sl no: " + a_Order.getSerialNo(), 2);

        } catch (Exception e) {
            FileLogger.logToFileOnly("SQLite", "UpdateOrderPopupDialogStatus Exception: " + e);
        } finally {

            l_Db.close();
        }
        return l_NoOfRowsAffected;
    }

    /**
     * Resets payment tracking for every row with this OrderId: transactionStatus becomes "0-0",
     * and the details, initiated and verified columns all take a_Value. The trip-wide version is
     * clearTripwisePaymentDetails.
     */
    public void clearOrderwisePaymentDetails(String a_OrderId, String a_Value) {
        try {
            SQLiteDatabase l_Db = this.getWritableDatabase();
            ContentValues l_Values = new ContentValues();

            // Because transactionStatus now holds "0-0", a later append adds to it instead of
            // starting fresh. Example: "0-0" with new "S" becomes "0-0<=>S".
            l_Values.put("transactionStatus", "0-0");
            l_Values.put("transactionDetails", a_Value);
            l_Values.put("isTransactionInitiated", a_Value);
            l_Values.put("isOrderVerified", a_Value);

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
            // The Order object is given the rating before the database write, so it holds the new
            // value even if the write fails.
            a_Order.setOrderRatingReliance(a_Rating);


            ContentValues l_Values = new ContentValues();
            l_Values.put("orderRatingReliance", a_Rating);

            // Only the rating column changes, matched by serial. The database is closed
            // afterwards.
            l_NoOfRowAffected = l_Db.update("GrandOrderTable", l_Values, "SerialNo = ?", new String[]{a_Order.getSerialNo()});

            DebugLog.log("SQLite", "UpdateOrderRatingReliance() No of row affected: " + l_NoOfRowAffected + ", sl no: " + a_Order.getSerialNo() + ", oid: "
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
            // Sets the stored maximum amount for one serial. The trip-wide version writes the same
            // column for every row of a trip.
            l_NoOfRowAffected = l_Db.update("GrandOrderTable", l_Values, "SerialNo = ?", new String[]{a_Order.getSerialNo()});
            DebugLog.log("SQLite", "UpdateOrderSodexoMaxAmount() No of row affected: " + l_NoOfRowAffected + ", SlNo: " + a_Order.getSerialNo(), 2);

        } catch (Exception l_Ex) {
            FileLogger.logToFileOnly("SQLite", "UpdateOrderSodexoMaxAmount() Exception: " + l_Ex);
        } finally {

            l_Db.close();
        }
        return l_NoOfRowAffected;
    }

    /**
     * Sets one sync slot of one row. a_StatusType picks the column using the same 0 to 7 numbering
     * as toContentValues.
     */
    public int updateOrderSyncStatusBySlNo(String a_SLNo, String a_StatusSync, int a_StatusType) {
        int l_r = 0;

        SQLiteDatabase db = this.getWritableDatabase();

        try {
            ContentValues l_Values = new ContentValues();


            // Example: type 3 writes SyncStatusDelivered. A type outside 0 to 7 leaves the values
            // empty; Android's update rejects empty values with an IllegalArgumentException, which
            // the catch logs, and 0 is returned.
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

            // Same reset as clearOrderwisePaymentDetails, but for every row of the trip (runsheet,
            // customer and type "1") instead of one OrderId.
            l_Values.put("transactionStatus", "0-0");
            l_Values.put("transactionDetails", a_Value);
            l_Values.put("isTransactionInitiated", a_Value);
            l_Values.put("isOrderVerified", a_Value);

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

            // Refills its own list with this runsheet and customer's rows whose trip type column
            // is not "2". NULL type values also drop out, since NULL != "2" is not true.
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
            // Returns null when the query cannot run; a read error returns the partly filled list.
            return null;
        }
    }

    public int updateOrderToCollectAmount(Order a_Order,String a_ToCollect) {
        int l_NoOfRowAffected = 0;

        SQLiteDatabase l_Db = this.getWritableDatabase();   // DB for operations

        try {

            ContentValues l_Values = new ContentValues();
            l_Values.put("ToCollect", a_ToCollect);
            // Writes ToCollect for one serial only. The trip-wide amount goes to
            // wp_NewToCollectAmount instead.
            l_NoOfRowAffected = l_Db.update("GrandOrderTable", l_Values, "SerialNo = ?", new String[]{a_Order.getSerialNo()});
            DebugLog.log("SQLite", "UpdateOrderToCollectAmount() No of row affected: " + l_NoOfRowAffected + ", sl no: " + a_Order.getSerialNo(), 2);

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
            // Overwrites transactionStatus for the trip with a_Value outright and discards the
            // appended entries. An empty a_Value makes the next trip status append store the new
            // value without a separator.
            l_Values.put("transactionStatus", a_Value);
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

            // Refills m_ListOfOrdersByRunsheet with every row on the runsheet, whatever its
            // status. getLiveRunsheetOrders fills the same list but skips statuses 8 and 10.
            Cursor l_Cursor = l_Db.query("GrandOrderTable", new String[]{"*"}, "OrderRunsheetNo = ? "
                    , new String[]{a_RunsheetNo}, null, null, null);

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

    ArrayList<Order> m_OrderList = new ArrayList<>();

    /**
     * Writes one of two return steps for the row with the given serial. With p_isLock it writes
     * the to-return step (lock flag, status, to-return time, sync slot 5 and location); otherwise
     * it writes the returned step (status, returned time, sync slot 6 and comments).
     */
    public int updateOrderToReturn(String p_OrderSlNo, Order p_Order,boolean p_isLock)
    {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        int aResult=0;
        try
        {

            ContentValues aContentValues = new ContentValues();
            if(p_isLock){
                // The lock flag takes AppCommon.stringOneD, not a value from the order.
                aContentValues.put("isOrderLocked",AppCommon.stringOneD);
                aContentValues.put("OrderStatus", p_Order.getOrderStatus());
                aContentValues.put("ToReturnTimeStamp", p_Order.getToReturnTimeStamp());
                aContentValues.put("SyncStatusToReturn", p_Order.getSyncStatus(5));
                aContentValues.put("ToReturnLocation", p_Order.getToReturnLocation());
            }
            else {
                aContentValues.put("OrderStatus", p_Order.getOrderStatus());
                aContentValues.put("ReturnedTimeStamp", p_Order.getReturnedTimeStamp());
                aContentValues.put("SyncStatusReturned", p_Order.getSyncStatus(6));
                aContentValues.put("Comments", p_Order.getComments());
            }

            // Matched by the serial argument; the database is closed in finally.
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

    public ArrayList<Order> getOrdersByRunsheetAndCustomer(String p_RunsheetNo, String p_CustomerId)
    {
        try
        {
            SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();

            // Refills m_ListOfOrdersByRunsheet with every row of this runsheet and customer, with
            // no type filter, unlike getForwardOrdersByRunsheetAndCustomer.
            Cursor aCursor = sqLiteDatabase.query("GrandOrderTable", new String[]{"*"}, "OrderRunsheetNo = ? AND customerId = ? ", new String[]{p_RunsheetNo,p_CustomerId}, null, null, null);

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
        // Reached only after an exception while opening the database or querying; a read error
        // still returns the list.
        return null;
    }


    /**
     * Appends an entry to one order's transactionDetails. The stored row is read by serial first,
     * and when it holds text the new entry is added after "<=>". Example: stored "A" with new "B"
     * gives "A<=>B"; stored "" or NULL gives "B".
     */
    public int updateOrderTransactionDetails(Order p_Order, String m_EDCDetails)
    {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        int aResult=0;
        try
        {
            // The current row is read through the serial lookup on this same helper. If no row is
            // found, order is null and the new entry goes into the update alone, which then
            // matches no row.
            Order order = getOrderByEzeTap(p_Order.getSerialNo(), 4);
            //need to update the details with previous data
            ContentValues aContentValues = new ContentValues();
            if (order != null) {
                String aExistingDetails = order.getTransactionDetails();
                if (aExistingDetails != null && !aExistingDetails.isEmpty()) {
                    // Only non-empty stored text gets the separator, so a first entry never starts
                    // with "<=>".
                    m_EDCDetails= aExistingDetails+"<=>"+m_EDCDetails;
                }
            }
            FileLogger.logToFileOnly("SQLite","UpdateOrderTransactionDetails to transactionDetailsToUpdate: " + m_EDCDetails);
            aContentValues.put("transactionDetails", m_EDCDetails);
            // The append is done in Java between the read and this write, whereas the trip version
            // does it inside one SQL statement.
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

    public int updateOrderTransactionInitiated(Order p_Order, String p_isTransactionInitiated)
    {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        int aResult=0;
        try
        {
            ContentValues aContentValues = new ContentValues();
            // Sets isTransactionInitiated on the row with this order's serial and closes the
            // database.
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
     * Returns the order from the last row with this OrderId, or null when no row exists or the
     * query fails.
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
            // Writes only transactionJson for this serial; the value replaces whatever was stored.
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

    /**
     * Appends an entry to one order's transactionStatus, the same way
     * updateOrderTransactionDetails appends to the details. Example: stored "0-0" with new "S"
     * gives "0-0<=>S".
     */
    public int updateOrderTransactionStatus(Order p_Order, String p_EDCDetails)
    {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        int aResult=0;
        try
        {
            Order order = getOrderByEzeTap(p_Order.getSerialNo(), 4);
            //need to update the details with previous data
            ContentValues aContentValues = new ContentValues();
            if (order != null) {
                // The stored status is read from the row just fetched, so the append builds on the
                // database value, not on the Order passed in.
                String aExistingDetails = order.getTransactionStatus();
                if (aExistingDetails != null && !aExistingDetails.isEmpty()) {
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


	/**
	 * Deletes every row in status "1" and returns how many were removed; fromView only appears in
	 * the log.
	 */
	public int deleteAllIncomingOrders(int fromView)
    {
        int effectedRow=0;

        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        try
        {
            FileLogger.logToFileOnly("SQLite","DeleteAllIncomingOrders called from: " + fromView);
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
     * Reads the rows with this serial and logs each one. Nothing is stored or returned, so the
     * call only records in the log what the preceding update wrote.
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
     * Marks one order picked in a single update: the autoPick flag, status 5 (stored as "5"),
     * reach and picked times both set to the last sync time, both sync slots SYNCED, and the
     * current position as the pick location. Returns the row count; on error it prints the trace
     * and returns 0.
     */
    public int updateAutoPickDone(Order p_Order, String p_Status)
    {
        int result = 0;

        try
        {
            SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();

            ContentValues cv = new ContentValues();
            cv.put("autoPick", p_Status);
            // The time goes in as a Long; the TEXT column stores its decimal text.
            cv.put("PickedTimeStamp", Long.valueOf(AppCommon.getInstance().getLastSyncTime()));
            cv.put("SyncStatusPicked", "SYNCED");
            cv.put("SyncStatusReach", "SYNCED");
            cv.put("OrderStatus", Integer.valueOf(5));
            cv.put("ReachTimeStamp", Long.valueOf(AppCommon.getInstance().getLastSyncTime()));
            cv.put("PickedLocation", AppCommon.getInstance().getLatitude() + "," + AppCommon.getInstance().getLongitude());

            result = sqLiteDatabase.update("GrandOrderTable", cv, "SerialNo = ?", new String[]{p_Order.getSerialNo()});
            FileLogger.logToFileOnly("SQLite","UpdateOrderwiseAutoPickDone = " + result);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return result;
    }


    /**
     * Runs only when the database has no schema yet. Creates GrandOrderTable with every column
     * TEXT and no key or unique constraint, so nothing prevents two rows from sharing a SerialNo;
     * the single-row reads loop over all matches and keep the last.
     */
    @Override
	public void onCreate(SQLiteDatabase db)
    {
        // readOrder's OrderColumn ordinals index into the column positions of this statement, so a
        // new column must go at the position its OrderColumn constant occupies.
        String sql = "CREATE TABLE GrandOrderTable(SerialNo TEXT,UserName TEXT,RestaurantId TEXT,RestaurantName TEXT,OrderId TEXT,BillNo TEXT,Amount TEXT,Phone TEXT,Name TEXT,Address1 TEXT,Address2 TEXT,Landmark TEXT,Comments TEXT,AreaId TEXT,AreaName TEXT,Client TEXT,ToCollect TEXT,OrderStatus TEXT,OrderType TEXT,OrderTimestamp TEXT,SyncStatusAccept TEXT,SyncStatusReach TEXT,SyncStatusPicked TEXT,SyncStatusDelivered TEXT,SyncStatusRejected TEXT,AcceptTimeStamp TEXT,ReachTimeStamp TEXT,PickedTimeStamp TEXT,DeliveredTimeStamp TEXT,RejectTimeStamp TEXT,AcceptLocation TEXT,PickedLocation TEXT,DeliverLocation TEXT,RejectLocation TEXT,PaymentType TEXT,ThresholdTimeLimit TEXT,OrderCreationTimeAtClient TEXT,RejectionId TEXT,OrderRestaurantLat TEXT,OrderRestaurantLong TEXT,ClientId TEXT,SyncStatusToReturn TEXT,SyncStatusReturned TEXT,ToReturnTimeStamp TEXT,ReturnedTimeStamp TEXT,ToReturnLocation TEXT,OrderIntemationType TEXT,OrderPackageId TEXT,OrderPickUpAddress TEXT,MandatePackageId TEXT,OrderPickUpName TEXT,OrderPickUpPhone TEXT,OrderPackageDetails TEXT,OrderLongDropStatus TEXT,OrderPopupStatus TEXT,OrderPulltype TEXT,ServerSlNo TEXT,PullOrderCreationTimeAtServer TEXT,DeliverLat TEXT,DeliverLong TEXT,DeliverRadius TEXT,CustomerOTP TEXT,ClientOTP TEXT,RelayOTP TEXT,EnteredOTP TEXT,DeliveryView TEXT,SimData TEXT,ReceiptNo TEXT,ChequeNo TEXT,CashReceived TEXT,SMSAllowedAccept TEXT,SMSAllowedReach TEXT,SMSAllowedPick TEXT,SMSAllowedDeliver TEXT,ForcePickAllowed TEXT,DelivryCriteriaPassed TEXT,ReceivingCustomerName TEXT,ReceivingCustomerPhone TEXT,AmountReceivingMode TEXT,QrScanOnReached TEXT,OrderRejectedFrom TEXT,OrderQrCodeForReach TEXT,OrderReachCriteriaValue TEXT,OrderSorryCardNo TEXT,OrderAlarmCounter TEXT,OrderRunsheetNo TEXT,IsUsingClientApp TEXT,IsPeakHourOrder TEXT,IsBillImageMandatory TEXT,MobileNumberIdea TEXT,IsDynamicPricingOrder TEXT,DynamicPricingAmount TEXT,OrderBroadcastType TEXT,IsGroupOrder TEXT,MaxVoucherPayable TEXT,OrderItemDetails TEXT,IsCallMasked TEXT,IsContainsOrderItem TEXT,IsRejectionAllowed TEXT,IsFMOrder TEXT,ShipmentToPickCount TEXT,ShipmentPickedCount TEXT,FmPickupLocation TEXT,FMComment TEXT,FMPickupDate TEXT,FMPickupReadytime TEXT,FMPickupLatesttime TEXT,FMEmail TEXT,RelationShip TEXT,IDProofType TEXT,IDProofNo TEXT,OrderSubCategory TEXT,IsOrderRejectableAfterPicked TEXT,ModeType TEXT,ModeIdAndAmt1 TEXT,ModeIdAndAmt2 TEXT,OrderReachDistanceValueInMtr TEXT,IsOrderOfSpecificAccount TEXT,DeliveryAt TEXT,ExpiryDate TEXT,EmpId TEXT,OrdrForSpecialClient TEXT,SyncStatusPartialDeliver TEXT,PartialDelTimestmp TEXT,PartialDelLocation TEXT,SmsAllowPartialDel TEXT,processOrderRule TEXT,pickOtp TEXT,deliverOtp TEXT,selectedOrderItems TEXT,allPick TEXT,autoPick TEXT,quickorder TEXT,orderRatingReliance TEXT,assetsCount TEXT,relianceSdpOrderFlow TEXT,customerId TEXT,assetsIds TEXT,assetsType TEXT,isBToCOrder TEXT,newToCollectAmount TEXT,relianceSdpOrderType TEXT,ewayBillNo TEXT,vehicleNo TEXT ,contactCSO TEXT ,contactCOL TEXT ,enableQuantityRejectionOrderWise TEXT , enableQuantityRejectionToteWise  TEXT , riderToMerchant TEXT,merchantToCust TEXT,contactHI TEXT,isTripSettled TEXT,isFromTraining TEXT,spdId TEXT,orderHasBarcode  TEXT , orderBarcodeData TEXT,kitCount TEXT,needToCaptureKm TEXT,wpData TEXT,orderReadiness  TEXT ,isRatingAllowed TEXT,isForVanDa TEXT,scannedNo TEXT,pickUpQc TEXT,orderNature TEXT,isDeviceNeeded TEXT,isDeviceMandatory TEXT,transactionStatus TEXT,transactionDetails TEXT,podReason TEXT,deviceId TEXT,deviceType TEXT,transactionJson TEXT,isPartialPaymentAllowed TEXT,transactionModes TEXT,sodexoMaxAmount TEXT,posMerchantId TEXT,isOrderLocked TEXT,isChilled TEXT,rescheduleOrder TEXT,isTransactionInitiated TEXT,isDigitalPaymentEnable TEXT,isTripwiseTransactionDone TEXT,posAcId TEXT,wp_NewToCollectAmount TEXT ,is_cart_approach TEXT ,is_open_tote TEXT,on_hold_ordr TEXT,isOrderVerified TEXT,IsComingFromS2S TEXT,paymentConfig TEXT,disablescan TEXT, is_priority TEXT )";
        // Compiled and executed as one statement, then closed to release it.
        SQLiteStatement st = db.compileStatement(sql);
        st.execute();
        st.close();
    }



    /**
     * Called when the constructor's version is higher than the stored one. The table is dropped
     * along with every order in it and recreated empty by onCreate.
     */
    @Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion,int newVersion)
    {
        String sql = "DROP TABLE IF EXISTS GrandOrderTable";
        SQLiteStatement st = db.compileStatement(sql);
        st.execute();
        st.close();

        // Create tables again
        onCreate(db);
    }


    /**
     * Despite the parameter name, matches the argument against SerialNo and returns the order from
     * the last matching row. Returns null when no row exists or the query fails. The two
     * order-wise transaction appends read the current row through this method.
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
     * Despite the trip-wise name, sets isTripwiseTransactionDone on the single row with this
     * order's serial. The trip-wide write is updateOrderwiseTransactionDone.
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
     * Writes the pick step for the row with the given serial: status, pick time, location and sync
     * slot 2, the reach time and sync slot 1, and the contact, address and amount fields. It then
     * rereads the row through refreshOrder before the database is closed.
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

            // Matched by the slno argument; refreshOrder is called with the same serial, so it
            // logs the row just written.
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
     * Deletes every row whose OrderId equals the group id, however many share it. The count is
     * only logged.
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
     * Whole-row write by serial followed by refreshOrder. toContentValues runs before the try, so
     * an exception there leaves the method before the database is closed.
     */
    public int updateQuickOrderPicked(Order p_Order)
    {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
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

    ArrayList<Order> orderList = new ArrayList<>();
    ArrayList<Order> orderCache = new ArrayList<>();
    ArrayList<Order> orderBuffer = new ArrayList<>();
    ArrayList<Order> orderResults = new ArrayList<>();

    /**
     * Deletes the given order by its serial number.
     *
     * @param order order to delete
     * @return number of deleted rows, 0 on error
     */
    public int deleteOrder(Order order) {
        int effectedRow = 0;
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            // Every row with this serial is removed. The count is logged, and 0 means the serial
            // was not stored.
            effectedRow = db.delete("GrandOrderTable", "SerialNo = ?", new String[]{order.getSerialNo()});
            FileLogger.logToFileOnly("SQLite", "effectedRow: " + effectedRow + ", slNo: " + order.getSerialNo());
            if (effectedRow == 0)
                FileLogger.logToFileOnly("SQLite", "Could not delete order " +
                        "- orderId : " + order.getOrderId() + " , SlNo : " + order.getSerialNo());
            // Orders whose source is anything other than "Manual" are logged as duplicates, and
            // "Manual" ones as pulled. A null source throws here after the delete has already run,
            // and the catch then returns 0.
            if (!order.getOrderSource().equals("Manual"))
                FileLogger.logToFileOnly("db", "DUPLICATE ORDER - DELETED FROM DATABASE, " +
                        "SERIAL NO -> " + order.getSerialNo() + " , effectedRow : " + effectedRow);
            else
                FileLogger.logToFileOnly("db", "PULLED ORDER - DELETED FROM DATABASE, " +
                        "ORDER ID -> " + order.getOrderId() + " , effectedRow : " + effectedRow);
        } catch (Exception e) {
            FileLogger.logToFileOnly("SQLite", "DeleteOrderBySerialNo Exception: " + e);
            return 0;
        } finally {
            db.close();
        }
        return effectedRow;
    }

    /**
     * Returns the order from the last row with this OrderId, or null. The selectQuery text is
     * built for the log only; the query binds orderId as an argument.
     */
    public Order getOrderDetailsFromOrderId(String orderId, int where) {
        Order orders = null;
        try {
            SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
            String selectQuery = "SELECT * FROM GrandOrderTable WHERE OrderId = \"" + orderId + "\"";

            Cursor cursor = sqLiteDatabase.query("GrandOrderTable", new String[]{"*"}, "OrderId = ? ", new String[]{orderId}, null, null, null);
            FileLogger.logToFileOnly("GetOrderDetailsFromOrderId selectQuery: ", selectQuery + ", where: " + where);
            try {
                // keeps the order read from the last matching row
                if (cursor.moveToFirst()) {
                    do {
                        orders = readOrder(cursor);
                        DebugLog.log("SQLite", "GetOrderDetailsFromOrderId OrderId: " + orders.getOrderId()
                                + ", " + orders.getOrderName(), 2);
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
                FileLogger.logToFileOnly("SQLite", "Error while trying to get AllRestaurantOrders from database");
            } finally {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
            }
        } catch (Exception e) {
            FileLogger.logToFileOnly("SQLite", "GetOrderDetailsFromOrderId Exception: " + e);
            return null;
        }
        return orders;
    }

    /**
     * Updates the reach related columns of the order with the given serial number.
     *
     * @param serialNo serial number of the row to update
     * @param order    order holding the new values
     * @return number of updated rows
     */
    public int updateReachOrderBySlno(String serialNo, Order order) {
        int in = 0;
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            ContentValues values = new ContentValues();
            // Only the reach step's columns change: status, reach time, sync slot 1, popup state
            // and reach criteria value.
            values.put("OrderStatus", order.getOrderStatus());
            values.put("ReachTimeStamp", order.getReachTimeStamp());
            values.put("SyncStatusReach", order.getSyncStatus(1));
            values.put("OrderPopupStatus", order.getOrderPopupStatus());
            values.put("OrderReachCriteriaValue", order.getReachCriteriaValue());

            in = db.update("GrandOrderTable", values, "SerialNo = ?", new String[]{serialNo});
            FileLogger.logToFileOnly("SQLite", "UpdateReachOrderBySlno() - No of row affected: " + in + " order status: " + order.getOrderStatus());
        } catch (Exception e) {
            FileLogger.logToFileOnly("SQLite", "UpdateReachOrderBySlno() - Exception: " + e + " \n order id: " + order.getOrderId());
        } finally {
            db.close();
        }
        return in;
    }

    /**
     * Deletes the order with the given serial number.
     *
     * @param serialNo serial number of the row to delete
     * @return number of deleted rows
     */
    public int deleteOrderBySerialNo(String serialNo) {
        int effectedRow = 0;
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            // Every row sharing the serial is deleted.
            effectedRow = db.delete("GrandOrderTable", "SerialNo = ?", new String[]{serialNo});
            FileLogger.logToFileOnly("SQLite", "ORDER - DELETED FROM DATABASE, ORDER ID -> " + serialNo + " effectedRow: " + effectedRow);
        } catch (Exception e) {
            FileLogger.logToFileOnly("SQLite", "DeleteOrderBySerialNo Exception: " + e);
        } finally {
            db.close();
        }
        return effectedRow;
    }
    /**
     * Returns the order with the given serial number, or null if none is found.
     *
     * @param slno     serial number to look up
     * @param orderCol not used
     * @param where    not used
     * @return the order read from the last matching row
     */
    public Order getOrderDetailsLite(String slno, String orderCol, int where) {
        Order orders = null;
        try {
            SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
            Cursor cursor = sqLiteDatabase.query("GrandOrderTable", new String[]{"*"}, "SerialNo = ? ", new String[]{slno}, null, null, null);
            try {
                // keeps the order read from the last matching row
                if (cursor.moveToFirst()) {
                    do {
                        // Each matching row replaces orders, so a duplicated serial resolves to
                        // the last row returned.
                        orders = readOrder(cursor);
                        DebugLog.log("SQLite", "GetOrderDetailsLite orders: " + orders.getOrderId()
                                + ", " + orders.getOrderName(), 2);
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
                FileLogger.logToFileOnly("SQLite", "Error while trying to get GetOrderDetailsLite from database");
            } finally {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
            }
        } catch (Exception e) {
            FileLogger.logToFileOnly("SQLite", "GetOrderDetailsLite() Exception - " + e);
            return null;
        }
        return orders;

    }

    /**
     * Writes the reject step for the row with the given serial: status, reject time and location,
     * sync slot 4, rejection id and where the rejection came from. The other sync slots stay as
     * stored, unlike the manual-cancel version, which writes all eight.
     */
    public int updateRejectedOrderBySlno(String serialNo, Order order) {
        int in = 0;
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            ContentValues values = new ContentValues();
            values.put("OrderStatus", order.getOrderStatus());
            values.put("RejectTimeStamp", order.getRejectTimeStamp());
            values.put("SyncStatusRejected", order.getSyncStatus(4));
            values.put("RejectLocation", order.getRejectLocation());
            values.put("RejectionId", order.getRejectionId());
            values.put("OrderRejectedFrom", order.getOrderRejectedFrom());
            in = db.update("GrandOrderTable", values, "SerialNo = ?", new String[]{serialNo});
            FileLogger.logToFileOnly("SQLite", "UpdateRejectedOrderBySlno() - No of row affected: " + in + ", order status: " + order.getOrderStatus());
        } catch (Exception e) {
            FileLogger.logToFileOnly("SQLite", "UpdateRejectedOrderBySlno() - Exception: " + e + " \n order id: " + order.getOrderId());
        } finally {
            db.close();
        }
        return in;
    }

    /**
     * Updates the rejection columns and all sync statuses of the order with the given serial number.
     *
     * @param serialNo serial number of the row to update
     * @param order    order holding the new values
     * @return number of updated rows
     */
    public int updateRejectedOrderBySlnoManualCancel(String serialNo, Order order) {
        int in = 0;
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            ContentValues values = new ContentValues();
            // Unlike updateRejectedOrderBySlno, all eight sync slots are copied from the order, so
            // stages the order never reached are written too.
            values.put("OrderStatus", order.getOrderStatus());
            values.put("RejectTimeStamp", order.getRejectTimeStamp());
            values.put("SyncStatusAccept", order.getSyncStatus(0));
            values.put("SyncStatusReach", order.getSyncStatus(1));
            values.put("SyncStatusPicked", order.getSyncStatus(2));
            values.put("SyncStatusDelivered", order.getSyncStatus(3));
            values.put("SyncStatusRejected", order.getSyncStatus(4));
            values.put("SyncStatusToReturn", order.getSyncStatus(5));
            values.put("SyncStatusReturned", order.getSyncStatus(6));
            values.put("SyncStatusPartialDeliver", order.getSyncStatus(7));
            values.put("RejectLocation", order.getRejectLocation());
            values.put("RejectionId", order.getRejectionId());
            values.put("OrderRejectedFrom", order.getOrderRejectedFrom());
            in = db.update("GrandOrderTable", values, "SerialNo = ?", new String[]{serialNo});
            FileLogger.logToFileOnly("SQLite", "Manual cancel Removing No of row affected: " + in + ", order status: " + order.getOrderStatus());
        } catch (Exception e) {
            FileLogger.logToFileOnly("SQLite", "UpdateRejectedOrderBySlnoManualCancel Exception: " + e + " \n order id: " + order.getOrderId());
        } finally {
            db.close();
        }
        return in;
    }



    /**
     * Deletes synced delivered, rejected or returned orders beyond the first count orders.
     *
     * @param count number of orders to keep
     */
    public void flushTableCountWise(int count) {
        // The list is the shared deliveredOrRejectedOrders object, filled with every row that has
        // a delivered, reject or returned time, in the order the query returns them.
        ArrayList<Order> orders = getAllDeliveredOrRejectedOrders();
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        try {
            if (orders != null) {
                FileLogger.logToFileOnly("SQLite", "FlushTableCountWise Checking for deletion: " + count);
                // Example: with 30 listed rows and count 25, indexes 25 to 29 are examined. At
                // most 5 rows are deleted, and the first 25 stay whatever their state.
                if (orders.size() > count) {
                    DebugLog.log("SQLite", "Deletion started: " + (orders.size() - count), 2);
                    for (int i = count; i < orders.size(); i++) {
                        Order order = orders.get(i);
                        // Only the first matching branch runs. A row whose delivered sync slot is
                        // SYNCED and whose online payment status is set takes the delivered branch
                        // and is deleted only for the two payment modes named; the rejected and
                        // returned tests are not tried for it.
                        if (order.getOnlinePaymentStatus() != null &&
                                !order.getOnlinePaymentStatus().isEmpty() &&
                                order.getSyncStatus(3) != null &&
                                !order.getSyncStatus(3).isEmpty() &&
                                order.getSyncStatus(3).equals("SYNCED")) {

                            // A null payment mode throws here, and the outer catch ends the loop,
                            // leaving the later rows unexamined.
                            if (order.getPaymentMode().equals("CASH PAID ONLINE") || order.getPaymentMode().equals("CASH PAID BY RIDER")) {
                                sqLiteDatabase.delete("GrandOrderTable", "SerialNo = ?", new String[]{order.getSerialNo()});
                                FileLogger.logToFileOnly("SQLite", "FlushTableCountWise Flush Delivered Order from database, sl_no: " + order.getSerialNo());
                            }

                        } else if (
                                order.getSyncStatus(4) != null &&
                                        !order.getSyncStatus(4).isEmpty() &&
                                        order.getSyncStatus(4).equals("SYNCED")) {
                            // A rejected row is deleted once sync slot 4 reads SYNCED, with no
                            // payment check.
                            sqLiteDatabase.delete("GrandOrderTable", "SerialNo = ?", new String[]{order.getSerialNo()});
                            FileLogger.logToFileOnly("SQLite", "FlushTableCountWise Flush Rejected Order from database, sl_no: " + order.getSerialNo());
                        } else if (order.getSyncStatus(6) != null &&
                                !order.getSyncStatus(6).isEmpty() &&
                                order.getSyncStatus(6).equals("SYNCED")) {
                            // A returned row is deleted once sync slot 6 reads SYNCED.
                            sqLiteDatabase.delete("GrandOrderTable", "SerialNo = ?", new String[]{order.getSerialNo()});
                            FileLogger.logToFileOnly("SQLite", "FlushTableCountWise Flush Returned Order from database, sl_no: " + order.getSerialNo());
                        }
                    }
                }
            } else {
                DebugLog.log("SQLite", "FlushTableCountWise called size list is null", 2);
            }
        } catch (Exception e) {
            FileLogger.logToFileOnly("SQLite", "FlushTableCountWise Exception: " + e);
        } finally {
            sqLiteDatabase.close();
        }

    }

    /**
     * Writes the returned step for the given serial: status, returned time, sync slot 6 and bill
     * number. The database is closed afterwards.
     */
    public int updateReturnedToDCOrderBySlno(String serialNo, Order order) {
        int in = 0;
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            ContentValues values = new ContentValues();
            values.put("OrderStatus", order.getOrderStatus());
            values.put("ReturnedTimeStamp", order.getReturnedTimeStamp());
            values.put("SyncStatusReturned", order.getSyncStatus(6));
            values.put("BillNo", order.getBillNo());
            in = db.update("GrandOrderTable", values, "SerialNo = ?", new String[]{serialNo});
            FileLogger.logToFileOnly("SQLite", "UpdateReturnedToDCOrderBySlno() - No of row affected: " + in
                    + ", Order ID: " + order.getOrderId() + ", Order Status: " + order.getOrderStatus());
        } catch (Exception e) {
            FileLogger.logToFileOnly("SQLite", "UpdateReturnedToDCOrderBySlno() - Exception: " + e + ", Order Status: "
                    + order.getOrderStatus() + ", Order Id: " + order.getOrderId());
        } finally {
            db.close();
        }
        return in;
    }

    /**
     * Writes the reject step plus the to-return time and all eight sync slots. Despite its name,
     * the orderId argument is matched against SerialNo.
     */
    public int updateRejectedOrder(String orderId, Order order) {
        SQLiteDatabase db = this.getWritableDatabase();
        int ret = 0;
        try {
            ContentValues cv = new ContentValues();
            cv.put("OrderStatus", order.getOrderStatus());
            cv.put("RejectTimeStamp", order.getRejectTimestamp());
            cv.put("ToReturnTimeStamp", order.getToReturnTimestamp());
            cv.put("SyncStatusAccept", order.getSyncStatus(0));
            cv.put("SyncStatusReach", order.getSyncStatus(1));
            cv.put("SyncStatusPicked", order.getSyncStatus(2));
            cv.put("SyncStatusDelivered", order.getSyncStatus(3));
            cv.put("SyncStatusRejected", order.getSyncStatus(4));
            cv.put("SyncStatusToReturn", order.getSyncStatus(5));
            cv.put("SyncStatusReturned", order.getSyncStatus(6));
            cv.put("SyncStatusPartialDeliver", order.getSyncStatus(7));
            cv.put("RejectLocation", order.getRejectLocation());
            // The rejection id comes from getOrderRejectionId here, where the other reject updates
            // use getRejectionId.
            cv.put("RejectionId", order.getOrderRejectionId());
            cv.put("OrderRejectedFrom", order.getOrderRejectedFrom());

            ret = db.update("GrandOrderTable", cv, "SerialNo = ?", new String[]{orderId});
            DebugLog.log("SQLite", "UpdateRunsheetInConditionlReject cancel Removing No of row affected: " + ret + ", orderStatus: " + order.getOrderStatus(), 2);
        } catch (Exception e) {
            FileLogger.logToFileOnly("SQLite", "UpdateRunsheetInConditionlReject Exception: " + e);
            return 0;
        } finally {
            db.close();
        }
        return ret;
    }

    // Columns are read by their position in the order table; sync statuses are stored per stage index.
    public Order readOrder(Cursor c) {
        // Once the Order is constructed, an exception from a later getString leaves it partly
        // filled; it is then returned rather than null.
        Order order = null;
        try {
            order = new Order();
            // Each read uses an OrderColumn ordinal as the cursor column index. This only works
            // because callers query "*" and the constants follow the table's column order.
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
            // The stage index passed with each sync status matches toContentValues: 0 accept
            // through 4 rejected here, then 5, 6 and 7 below.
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
            // The columns from assetsType to wpData are read here even though toContentValues does
            // not write them; their values come from the inserts in addNewOrder and
            // addNewPulledOrder.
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
            // is_priority is the last column in onCreate; any new column added after it also needs
            // a readOrder line at its matching OrderColumn ordinal.
            order.setIsPriority(c.getString(OrderColumn.KEY_IS_PRIORITY.ordinal()));

        } catch (Exception e) {
            e.printStackTrace();
        }
        return order;
    }
    ArrayList<Order> cachedOrderList = new ArrayList<>();
    ArrayList<Order> loadedOrderList = new ArrayList<>();

    /**
     * Writes the to-return step for the given serial from the order's own values, including its
     * status and sync slot 5. The five-argument overload instead fixes status 9 and SYNCED and
     * also writes the lock flag.
     */
    public int updateToReturnOrder(String slNo, Order order) {
        int noOfRowAffected = 0;
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            ContentValues values = new ContentValues();
            values.put("OrderStatus", order.getOrderStatus());
            values.put("ToReturnTimeStamp", order.getToReturnTimeStamp());
            values.put("SyncStatusToReturn", order.getSyncStatus(5));
            values.put("ToReturnLocation", order.getToReturnLocation());
            values.put("RejectionId", order.getRejectionId());
            values.put("OrderSorryCardNo", order.getOrderSorryCardNo());
            values.put("BillNo", order.getBillNo());
            // Two optional fields in their own try: a getter that throws skips the rest of this
            // group, but the update still runs.
            try {
                values.put("ShipmentPickedCount", order.getShipmentPickedCount());
                values.put("Comments", order.getComments());
            } catch (Exception e) {
                FileLogger.logToFileOnly("SQLite", "UpdateToReturnOrderBySlno() - Exception: " + e + ", SHIPMENT_PICKED_COUNT: " +
                        order.getShipmentPickedCount() + ", COMMENTS: " + order.getComments());
            }
            // updating row
            noOfRowAffected = db.update("GrandOrderTable", values, "SerialNo = ?", new String[]{slNo});
            FileLogger.logToFileOnly("SQLite", "UpdateToReturnOrderBySlno() - No of row affected: " + noOfRowAffected +
                    ", Order ID: " + order.getOrderId() + ", Order Status: " + order.getOrderStatus()
                    );
        } catch (Exception e) {
            FileLogger.logToFileOnly("SQLite", "UpdateToReturnOrderBySlno() - Exception: " + e + ", Order Status: " +
                    order.getOrderStatus() + ", Order Id: " + order.getOrderId());
            // Returns 0 on error; the finally still closes the database before the method returns.
            return 0;
        } finally {
            db.close();
        }
        return noOfRowAffected;
    }

    /**
     * Returns the stored maximum amount from the row with this order's serial, or "" when no row
     * matches or the query fails.
     */
    public String getOrderSodexoMaxAmount(Order order) {
        String a_OrderOrderSodexoMaxAmount = "";
        try {
            SQLiteDatabase database = getWritableDatabase();
            Cursor cursor = database.query("GrandOrderTable", new String[]{"*"},
                    "SerialNo = ? ", new String[]{order.getSerialNo()}, null, null, null);
            try {
                if (cursor.moveToFirst()) {
                    do {
                        a_OrderOrderSodexoMaxAmount = cursor.getString(OrderColumn.KEY_SODEXOMAXAMOUNT.ordinal());
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
                FileLogger.logToFileOnly("SQLite", "Error while trying to get " +
                        "AllRestaurantOrders from database");
            } finally {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
            }
            DebugLog.log("SQLite", "a_OrderOrderSodexoMaxAmount is: " + a_OrderOrderSodexoMaxAmount, 2);
        } catch (Exception e) {
            DebugLog.log("SQLite", "a_OrderOrderSodexoMaxAmount Exception: " + e, 2);
            return "";
        }
        DebugLog.log("SQLite", "a_OrderOrderSodexoMaxAmount is: " + a_OrderOrderSodexoMaxAmount, 2);
        return a_OrderOrderSodexoMaxAmount;
    }

    /**
     * Sets isOrderVerified on every row of the trip: same runsheet, same customer and "1" in the
     * trip type column.
     */
    public void updateTripIsOrderVerified(String a_OrderRunsheetno,
                                                        String a_OrderCustId, String a_OrderIsVerified, String a_RelianceSdpOrderType) {
        try {
            SQLiteDatabase database = this.getWritableDatabase();
            ContentValues contentValues = new ContentValues();
            contentValues.put("isOrderVerified", a_OrderIsVerified);
            int rowAffected = database.update("GrandOrderTable", contentValues,
                    "OrderRunsheetNo = ? AND customerId = ? AND relianceSdpOrderType = ?",
                    new String[]{a_OrderRunsheetno, a_OrderCustId, "1"});
            FileLogger.logToFileOnly("SQLite", "UpdateTripIsOrderVerified: " + rowAffected);
        } catch (Exception e) {
            FileLogger.logToFileOnly("SQLite", "UpdateTripIsOrderVerified Exception: " + e);
        }
    }

    // Deletes synced orders older than seven days; a malformed time stamp only skips that order
    public void flushTableWeekly() {
        // getAllDeliveredOrRejectedOrders returns its list field, which it rebuilds if null, so
        // size() here does not meet a null.
        ArrayList<Order> flushOrdersList = getAllDeliveredOrRejectedOrders();
        DebugLog.log("SQLite", "FlushTableWeekly called size list: " + flushOrdersList.size(), 2);
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            for (int i = 0; i < flushOrdersList.size(); i++) {
                Order order = flushOrdersList.get(i);
                String a_OrderTimeStamp = order.getOrderTimeStamp();
                long timeStamp;
                try {
                    // Example: a stored time stamp of "abc" fails to parse, and the loop moves on
                    // to the next order without deleting it.
                    timeStamp = Long.parseLong(a_OrderTimeStamp);
                } catch (Exception e) {
                    DebugLog.log("SQLite", " Order time stamp is improper: " + order.getSerialNo(), 2);
                    continue;
                }
                try {
                    long currentTimeStamp = AppCommon.getInstance().getLastSyncTime();
                    long diff = currentTimeStamp - timeStamp;
                    // 24*60*60*1000 is 86,400,000, the number of milliseconds in a day, and
                    // integer division drops the remainder. Example: a difference of 8.5 days
                    // gives 8, so the row is a candidate; 7.9 days gives 7, so it is kept. A row
                    // needs eight full days.
                    long dayCount = diff / (24 * 60 * 60 * 1000);
                    DebugLog.log("SQLite", "Difference daysCount: " + dayCount, 2);
                    if (dayCount > 7) {
                        // The delivered branch tests getTripStatus, where flushTableCountWise
                        // tests getOnlinePaymentStatus. As there, only the first matching branch
                        // runs.
                        if (order.getTripStatus() != null && !order.getTripStatus().isEmpty() && order.getSyncStatus(3) != null &&
                                !order.getSyncStatus(3).isEmpty() && order.getSyncStatus(3).equals("SYNCED")) {
                            // A null payment mode throws here; the inner catch logs it, and only
                            // this order is skipped, unlike flushTableCountWise, where the whole
                            // loop ends.
                            if (order.getPaymentMode().equals("CASH PAID ONLINE") || order.getPaymentMode().equals("CASH PAID BY RIDER")) {
                                db.delete("GrandOrderTable", "SerialNo = ?", new String[]{order.getSerialNo()});
                                FileLogger.logToFileOnly("SQLite", "FlushTableWeekly Flush Delivered Order from database, sl_no: " + order.getSerialNo());
                            }
                        } else if (order.getSyncStatus(4) != null && !order.getSyncStatus(4).isEmpty() && order.getSyncStatus(4).equals("SYNCED")) {
                            db.delete("GrandOrderTable", "SerialNo = ?", new String[]{order.getSerialNo()});
                            FileLogger.logToFileOnly("SQLite", "FlushTableWeekly Flush Rejected Order from database, sl_no: " + order.getSerialNo());
                        } else if (order.getSyncStatus(6) != null && !order.getSyncStatus(6).isEmpty() && order.getSyncStatus(6).equals("SYNCED")) {
                            db.delete("GrandOrderTable", "SerialNo = ?", new String[]{order.getSerialNo()});
                            FileLogger.logToFileOnly("Deletion", "FlushTableWeekly Flush Returned Order from database, sl_no :  " + order.getSerialNo());
                        }
                    }
                } catch (Exception e) {
                    FileLogger.logToFileOnly("SQLite", "FlushTableWeekly Exception 1: " + e);
                }
            }
        } catch (Exception e) {
            FileLogger.logToFileOnly("SQLite", "FlushTableWeekly Exception 2: " + e);
        } finally {
            db.close();
        }
    }

    /**
     * Updates every row with this OrderId. When called from order details, only the lock flag
     * changes; otherwise the to-return location, rejection id and on-hold value change as well.
     * Returns the row count, or 0 on error.
     */
    public int updateOrderLockUnlock(Order order, String a_OrderIsLocked, String a_ToRetLocation,
                                     String a_RejectionId, String a_onHoldOrder, boolean a_IsFromOrderDetails) {
        int noOfRowAffected = 0;
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            ContentValues values = new ContentValues();
            if (a_IsFromOrderDetails) {
                values.put("isOrderLocked", a_OrderIsLocked);
            } else {
                values.put("ToReturnLocation", a_ToRetLocation);
                values.put("RejectionId", a_RejectionId);
                values.put("isOrderLocked", a_OrderIsLocked);
                values.put("on_hold_ordr", a_onHoldOrder);
            }
            // updating row
            noOfRowAffected = db.update("GrandOrderTable", values, "OrderId = ?", new String[]{order.getOrderId()});
            DebugLog.log("SQLite", "UpdateOrderLockUnlockDataTTD() No of row affected: " + noOfRowAffected +
                    ", SlNo: " + order.getSerialNo() + ", OId: " + order.getOrderId(), 2);
        } catch (Exception e) {
            FileLogger.logToFileOnly("SQLite", "UpdateOrderLockUnlockDataTTD() Exception: " + e);
            return 0;
        } finally {
            db.close();
        }
        return noOfRowAffected;
    }


    /**
     * Returns isOrderLocked from the row with this order's serial, or "" when no row matches or
     * the query fails.
     */
    public String getOrderLockedStatus(Order order) {
        String a_IsOrderLocked = "";
        try {
            SQLiteDatabase database = getWritableDatabase();
            Cursor cursor = database.query("GrandOrderTable", new String[]{"*"},
                    "SerialNo = ? ", new String[]{order.getSerialNo()}, null, null, null);
            try {
                if (cursor.moveToFirst()) {
                    do {
                        a_IsOrderLocked = cursor.getString(OrderColumn.KEY_IS_ORDERLOCKED.ordinal());
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
                FileLogger.logToFileOnly("SQLite", "Error while trying to get " +
                        "AllRestaurantOrders from database");
            } finally {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
            }
            FileLogger.logToFileOnly("SQLite", "GetOrderLockedStatus is: " + a_IsOrderLocked);
        } catch (Exception e) {
            FileLogger.logToFileOnly("SQLite", "GetOrderLockedStatus Exception:" + e);
            return "";
        }
        return a_IsOrderLocked;
    }

    /**
     * Sets OrderStatus on the order's row, matched by SerialNo. Returns the number of rows
     * changed, or 0 when the update fails.
     */
    public int updateOrderStatus(Order order, String orderStatus) {
        int rowsAffected = 0;
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            // The status is written as the given text. updateAutoPickDone and the to-return
            // updates put Integers instead, which the TEXT column turns into the same digits.
            values.put("OrderStatus", orderStatus);
            rowsAffected = db.update("GrandOrderTable", values, "SerialNo = ?", new String[]{order.getSerialNo()});
            FileLogger.logToFileOnly("SQLite", "UpdateOrderStatus ret: " + rowsAffected + ", sl no: "
                    + order.getSerialNo() + ", status: " + orderStatus);
        } catch (Exception e) {
            FileLogger.logToFileOnly("SQLite", "UpdateOrderStatus Exception: " + e);
        }
        return rowsAffected;
    }

    /**
     * Returns the stored transactionDetails of this order's row, with appended entries still
     * joined by "<=>". Returns "" when no row matches or the query fails.
     */
    public String getOrderTransactionDetails(Order a_SelectedOrder) {
        String a_TransactionDetails = "";
        try {
            SQLiteDatabase database = getWritableDatabase();
            Cursor cursor = database.query("GrandOrderTable", new String[]{"*"},
                    "SerialNo = ? ", new String[]{a_SelectedOrder.getSerialNo()}, null, null, null);
            try {
                if (cursor.moveToFirst()) {
                    do {
                        a_TransactionDetails = cursor.getString(OrderColumn.KEY_TRANSACTIONDETAILS.ordinal());
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
                FileLogger.logToFileOnly("SQLite", "Error while trying to get " +
                        "GetOrderTransactionDetails from database");
            } finally {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
            }
            DebugLog.log("SQLite", "GetOrderTransactionDetails is : " + a_TransactionDetails, 2);
        } catch (Exception e) {
            FileLogger.logToFileOnly("SQLite", "GetOrderTransactionStatus Exception: " + e);
            return "";
        }
        return a_TransactionDetails;
    }

    /**
     * Removes the incoming (OrderStatus "1") row of this order id, once the order is already held
     * in the app. Accepted rows of the same id are kept. Returns the number of rows removed.
     */
    public int clearIncomingOrder(String orderId) {
        int effectedRow = 0;
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            // Both conditions bind as text, so only rows whose status is exactly "1" are removed.
            effectedRow = db.delete("GrandOrderTable", "OrderId = ? AND OrderStatus = ?", new String[]{orderId, "1"});
            FileLogger.logToFileOnly("SQLite", "ClearIncomingOrder orderId: " + orderId + ", effectedRow: " + effectedRow);
        } catch (Exception e) {
            FileLogger.logToFileOnly("SQLite", "ClearIncomingOrder Exception: " + e);
        } finally {
            db.close();
        }
        return effectedRow;
    }

    /**
     * Reloads every stored order into the shared list that getAllOrders fills; fromView only tags
     * the log line.
     */
    public ArrayList<Order> refreshList(int fromView) {
        FileLogger.logToFileOnly("SQLite", "RefreshList called from: " + fromView);
        return getAllOrders();
    }

    /**
     * Sets OrderStatus on the type "1" rows of this runsheet and customer, like the other trip-wise
     * updates. orderId only tags the log line.
     */
    public int updateOrderStatusByTrip(String runsheetNo, String customerId, String orderStatus, String orderId) {
        int updatedRecord = 0;
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues contentValues = new ContentValues();
            contentValues.put("OrderStatus", orderStatus);
            // Same trip filter as the other trip-wide updates: runsheet, customer and type "1"
            // bound here.
            updatedRecord = db.update("GrandOrderTable", contentValues, "OrderRunsheetNo = ? AND customerId = ? AND relianceSdpOrderType = ?",
                    new String[]{runsheetNo, customerId, "1"});
            FileLogger.logToFileOnly("SQLite", "UpdateOrderStatusByTrip: " + updatedRecord + ", status: " + orderStatus + ", orderId: " + orderId);
        } catch (Exception e) {
            FileLogger.logToFileOnly("SQLite", "UpdateOrderStatusByTrip Exception: " + e);
        }
        return updatedRecord;
    }

    /**
     * Marks the trip's type "1" rows of this runsheet and customer as paid online, in
     * isTripwiseTransactionDone.
     */
    public int updateOnlinePaidFlag(String runsheetNo, String customerId, String onlinePaid) {
        int updatedRecord = 0;
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues contentValues = new ContentValues();
            // Stored in isTripwiseTransactionDone, the same column that
            // updateOrderwiseTransactionDone and updateTripwiseTransactionDone write.
            contentValues.put("isTripwiseTransactionDone", onlinePaid);
            updatedRecord = db.update("GrandOrderTable", contentValues, "OrderRunsheetNo = ? AND customerId = ? AND relianceSdpOrderType = ?",
                    new String[]{runsheetNo, customerId, "1"});
            FileLogger.logToFileOnly("SQLite", "UpdateOnlinePaidFlag: " + updatedRecord);
        } catch (Exception e) {
            FileLogger.logToFileOnly("SQLite", "UpdateOnlinePaidFlag Exception: " + e);
        }
        return updatedRecord;
    }
}
