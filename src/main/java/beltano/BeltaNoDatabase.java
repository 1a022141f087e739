/*
 * Stores delivery orders in one SQLite table keyed by order id, with every column held as text,
 * and maps rows to and from DeliveryOrder objects. saveOrder inserts a new order or, when the id
 * already exists, hands it to updateOrder, which rewrites only the time, sync, location, status
 * and client columns; smaller updaters change the sync flag or the pick time, or reset the status.
 * Every reader selects all columns and passes each row to readOrderFromCursor, which reads by
 * position, so the CREATE TABLE column order in onCreate and those indices must change together.
 * getOrdersPage and getFullModeOrders return lists held in fields and cleared on each call, while
 * getOrders and getSyncedOrders build new lists.
 */
package beltano;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import java.util.ArrayList;

import app.common.DebugLog;
import app.delivery2.DeliveryOrder;
import app.log.FileLogger;

public class BeltaNoDatabase extends SQLiteOpenHelper {
    /**
     * Column names used by every query and by onCreate; as saveOrder and readOrderFromCursor map
     * them, the retryCount column holds the order's customer name and orderCreatedFromFullMode
     * holds its remarks.
     */
    private static String deliverTimeColumn = "deliverTime";
    private static String rejectTimeColumn = "rejectTime";
    private static String retryCountColumn = "retryCount";
    private static String syncedColumn = "synced";
    private static String latColumn = "lat";
    private static String longColumn = "long";
    private static String orderIdColumn = "orderId";
    private static String orderStatusColumn = "orderStatus";
    private static String clientIdColumn = "clientId";
    private static String fullModeColumn = "orderCreatedFromFullMode";

    public static String databaseName = "LITE_ORDER_DATABASE";
    public static String tableName = "BeltaNoTable";
    private static String serialNoColumn = "serialNo";
    private static String billNoColumn = "billNo";
    private static String amountColumn = "amount";
    private static String pickTimeColumn = "pickTime";
    /**
     * Most methods reassign this from getWritableDatabase at their start rather than opening it
     * once, so it holds whatever handle the last call fetched.
     */
    SQLiteDatabase database;
    private String tag = BeltaNoDatabase.class.getSimpleName();
    private ArrayList<DeliveryOrder> cachedOrders = new ArrayList<>();
    private ArrayList<DeliveryOrder> fullModeOrders = new ArrayList<>();

    /**
     * The version goes to SQLiteOpenHelper, and a version higher than the one on disk runs
     * onUpgrade, which drops every stored order. Each construction also sets the global DebugLog
     * level to 2.
     */
    public BeltaNoDatabase(Context context, int version) {
        super(context, databaseName, null, version);
        DebugLog.setLevel(2);
    }

    /**
     * Deletes one or several orders in a single statement; orderId may be a comma-separated list,
     * and calledFrom is only written to the log. Errors are logged with the raw input and
     * swallowed, so the caller gets no sign that the delete failed.
     */
    public void deleteOrdersById(String orderId, int calledFrom) {
        try {
            database = getWritableDatabase();
            String[] ids = splitOrderIds(orderId);
            StringBuilder placeholders = new StringBuilder();
            // Builds one ? per id so the values are bound rather than spliced into the SQL; three
            // ids give orderId IN (?,?,?).
            for (int i = 0; i < ids.length; i++) {
                if (i > 0) {
                    placeholders.append(",");
                }
                placeholders.append("?");
            }
            String whereClause = orderIdColumn + " IN (" + placeholders + ")";
            // delete returns the number of rows removed, and ids that are not in the table simply
            // add nothing to that count.
            int result = database.delete(tableName, whereClause, ids);
            FileLogger.logToFileOnly(tag, "DeleteBeltaNo, count-> " + result + " - " + orderId + " where = " + calledFrom);
        } catch (Exception e) {
            e.printStackTrace();
            FileLogger.logToFileOnly(tag, "ERROR DeleteBeltaNo DATABASE, ORDERID -> " + orderId);
        }
    }

    /**
     * Splits a comma-separated id list and strips one layer of SQL-style quotes, turning doubled
     * quotes inside back into single ones. Example: 'a', "b" ,c,,'it''s' yields a, b, c and it's.
     * Blank pieces are dropped, but a quoted empty value such as '' becomes an empty id; null
     * input gives an empty array.
     */
    private static String[] splitOrderIds(String orderIds) {
        ArrayList<String> ids = new ArrayList<>();
        if (orderIds != null) {
            for (String part : orderIds.split(",")) {
                String id = part.trim();
                if (id.length() >= 2 && id.charAt(0) == '\'' && id.charAt(id.length() - 1) == '\'') {
                    id = id.substring(1, id.length() - 1).replace("''", "'");
                } else if (id.length() >= 2 && id.charAt(0) == '"' && id.charAt(id.length() - 1) == '"') {
                    id = id.substring(1, id.length() - 1).replace("\"\"", "\"");
                } else if (id.isEmpty()) {
                    continue;
                }
                ids.add(id);
            }
        }
        return ids.toArray(new String[0]);
    }

    /**
     * Returns up to pageSize rows after skipping startIndex rows, in whatever order SQLite yields
     * them, since no ORDER BY is given; pageSize 20 and startIndex 40 become LIMIT 20 OFFSET 40.
     * The returned list is the shared orderBuffer, so the next call clears and refills it. Returns
     * null on error.
     */
    public ArrayList<DeliveryOrder> getOrdersPage(int startIndex, int pageSize) {
        try {
            orderBuffer.clear();
            database = getWritableDatabase();
            String limit = String.valueOf(pageSize);
            String offset = String.valueOf(startIndex);
            // A null column list selects every column in table order, which matches the positional
            // reads in readOrderFromCursor.
            Cursor cursor = database.query(tableName, null, null, null, null, null, null, limit + " OFFSET " + offset);
            while (cursor.moveToNext()) {
                DeliveryOrder deliveryOrder = new DeliveryOrder();
                readOrderFromCursor(cursor, deliveryOrder);
                orderBuffer.add(deliveryOrder);
            }
            cursor.close();
            return orderBuffer;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * When billNumber is non-empty, the bill-number query replaces the order-id query, so only the
     * bill number is checked; an empty billNumber checks the order id. A null billNumber throws
     * inside the try and yields false, as does any other error.
     */
    public boolean orderExists(String orderId, String billNumber) {
        try {
            SQLiteDatabase writableDatabase = getWritableDatabase();
            Cursor cursor;
            cursor = writableDatabase.query(tableName, new String[]{"*"}, orderIdColumn + " = ? ", new String[]{orderId}, null, null, null);
            if (!billNumber.isEmpty()) {
                cursor.close();
                cursor = writableDatabase.query(tableName, new String[]{"*"}, billNoColumn + " = ? ", new String[]{billNumber}, null, null, null);
            }

            int recordCount = cursor.getCount();
            if (recordCount > 0) {
                try {
                    FileLogger.logToFileOnly(tag, "Order exists, orderId -> " + orderId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                cursor.close();
                return true;
            } else {
                try {
                    cursor.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Updates the row matching the order id and returns the number of rows changed, which is 0 if
     * that id is not stored. The serial number, bill number, amount, retryCount and fullMode
     * columns keep their values. Exceptions are not caught here.
     */
    public int updateOrder(DeliveryOrder order) {
        database = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(pickTimeColumn, order.getPickTime());
        cv.put(deliverTimeColumn, order.getDeliverTime());
        cv.put(rejectTimeColumn, order.getRejectTime());
        cv.put(syncedColumn, order.getSyncedStatus());
        cv.put(latColumn, order.getLatitude());
        cv.put(longColumn, order.getLongitude());
        cv.put(orderStatusColumn, order.getOrderStatus());
        cv.put(clientIdColumn, order.getClientId());

        String whereClause = orderIdColumn + " = ?";
        FileLogger.logToFileOnly(tag, "UpdateBeltaNo, order id -> " + order.getOrderId() + " d " + order.getDeliverTime() + " R " + order.getRejectTime());
        int aResult = database.update(tableName, cv, whereClause, new String[]{order.getOrderId()});
        FileLogger.logToFileOnly(tag, "UpdateBeltaNo, order id -> " + order.getOrderId() + " , aResult : " + aResult);
        return aResult;
    }

    /**
     * Writes the given sync and order status and sets both the deliver and reject times to empty
     * strings for the matching id; returns the number of rows updated.
     */
    public int resetOrderStatus(String syncedStatus, String orderStatus, String orderId) {
        database = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(syncedColumn, syncedStatus);
        cv.put(orderStatusColumn, orderStatus);
        cv.put(deliverTimeColumn, "");
        cv.put(rejectTimeColumn, "");

        String whereClause = orderIdColumn + " = ?";
        return database.update(tableName, cv, whereClause, new String[]{orderId});
    }

    /**
     * Changes only the pick time of the matching order and returns the number of rows updated.
     */
    public int updatePickedStatus(String orderId, String pickTime) {
        database = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(pickTimeColumn, pickTime);

        String whereClause = orderIdColumn + " = ?";
        FileLogger.logToFileOnly(tag, "UpdateBeltaNoPickedStatus, order id -> " + orderId + " P " + pickTime);
        int aResult = database.update(tableName, cv, whereClause, new String[]{orderId});
        FileLogger.logToFileOnly(tag, "UpdateBeltaNoPickedStatus, order id -> " + orderId + " , aResult : " + aResult);
        return aResult;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // This column order fixes the indices that readOrderFromCursor uses, from 0 for serialNo
        // to 13 for orderCreatedFromFullMode. orderId is the primary key, so an insert with an
        // existing id is rejected, which is why saveOrder checks orderExists first.
        SQLiteStatement query = db.compileStatement("CREATE TABLE " + tableName + "("
                + serialNoColumn + " TEXT," +
                billNoColumn + " TEXT," +
                amountColumn + " TEXT," +
                pickTimeColumn + " TEXT," +
                deliverTimeColumn + " TEXT," +
                rejectTimeColumn + " TEXT," +
                retryCountColumn + " TEXT," +
                syncedColumn + " TEXT," +
                latColumn + " TEXT," +
                longColumn + " TEXT," +
                orderIdColumn + " TEXT PRIMARY KEY," +
                orderStatusColumn + " TEXT," +
                clientIdColumn + " TEXT," +
                fullModeColumn + " TEXT" +
                " )");

        query.execute();
        query.close();
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Discards all stored orders rather than migrating them, then rebuilds the empty table
        // through onCreate.
        SQLiteStatement query = db.compileStatement("DROP TABLE IF EXISTS "
                + tableName);

        query.execute();
        query.close();

        onCreate(db);
    }

    /**
     * Returns a new list of every stored lite order (the ones still to upload: uploaded orders
     * are deleted), or null on failure.
     */
    public ArrayList<DeliveryOrder> getOrders() {
        ArrayList<DeliveryOrder> orders = new ArrayList<>();
        try {
            database = this.getWritableDatabase();
            Cursor cursor = database.query(tableName, new String[]{"*"}, null, null, null, null, null);
            while (cursor.moveToNext()) {
                DeliveryOrder deliveryOrder = new DeliveryOrder();
                readOrderFromCursor(cursor, deliveryOrder);
                orders.add(deliveryOrder);
            }
            cursor.close();
            return orders;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /** Sets the lite order's sync status (the synced column), as LiteActivity's updateOrderStatus does. */
    public int updateOrderStatus(String syncedStatus, String orderId) {
        return updateSynced(syncedStatus, orderId);
    }

    /**
     * Writes only the synced column for the given id; getSyncedOrders later selects the rows whose
     * value is the string 2.
     */
    public int updateSynced(String syncedVal, String orderId) {
        database = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(syncedColumn, syncedVal);

        String whereClause = orderIdColumn + " = ?";
        return database.update(tableName, cv, whereClause, new String[]{orderId});
    }

    /**
     * Every column is filled here, but only the insert branch uses cv; an existing id goes to
     * updateOrder, which writes fewer columns. Errors are printed and swallowed, so a failed save
     * gives the caller no sign.
     */
    public void saveOrder(DeliveryOrder order) {
        try {
            database = this.getWritableDatabase();
            ContentValues cv = new ContentValues();
            cv.put(serialNoColumn, order.getSlNo());
            cv.put(billNoColumn, order.getBillNo());
            cv.put(amountColumn, order.getToCollectAmount());
            cv.put(pickTimeColumn, order.getPickTime());
            cv.put(deliverTimeColumn, order.getDeliverTime());
            cv.put(rejectTimeColumn, order.getRejectTime());
            cv.put(retryCountColumn, order.getCustomerName());
            cv.put(syncedColumn, order.getSyncedStatus());
            cv.put(latColumn, order.getLatitude());
            cv.put(longColumn, order.getLongitude());
            cv.put(orderIdColumn, order.getOrderId());
            cv.put(orderStatusColumn, order.getOrderStatus());
            cv.put(clientIdColumn, order.getClientId());
            cv.put(fullModeColumn, order.getRemarks());

            // Passing an empty bill number makes orderExists check the order id alone.
            if (orderExists(order.getOrderId(), "")) {
                updateOrder(order);
            } else {
                long result = database.insert(tableName, null, cv);
                FileLogger.logToFileOnly(tag, "Lite Order inserted, ret " + result + " order data inserted");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads by column index, so it depends on the CREATE TABLE order and on a "*" projection.
     */
    public void readOrderFromCursor(Cursor cursor, DeliveryOrder order) {
        // Any exception, such as an index past a narrower projection, is printed and leaves the
        // order only partly filled.
        try {
            order.setSlNo(cursor.getString(0));
            order.setBillNo(cursor.getString(1));
            order.setToCollectAmount(cursor.getString(2));
            order.setPickTime(cursor.getString(3));
            order.setDeliverTime(cursor.getString(4));
            order.setRejectTime(cursor.getString(5));
            order.setCustomerName(cursor.getString(6));
            order.setSyncedStatus(cursor.getString(7));
            order.setLatitude(cursor.getString(8));
            order.setLongitude(cursor.getString(9));
            order.setOrderId(cursor.getString(10));
            order.setOrderStatus(cursor.getString(11));
            order.setClientId(cursor.getString(12));
            order.setRemarks(cursor.getString(13));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shared result list for getOrdersPage; a caller still holding an earlier page sees its
     * contents replaced by the next call.
     */
    ArrayList<DeliveryOrder> orderBuffer = new ArrayList<>();

    /**
     * Returns the rows whose orderCreatedFromFullMode value is the string 1, in the shared
     * fullModeOrders list that each call clears and refills, and logs each order and the total.
     * Returns null on any error.
     */
    public ArrayList<DeliveryOrder> getFullModeOrders() {
        try {
            database = this.getWritableDatabase();
            Cursor cursor;
            cursor = database.query(tableName, new String[]{"*"}, fullModeColumn + " = ? ", new String[]{"1"}, null, null, null);
            if (cachedOrders == null) {
                fullModeOrders = new ArrayList<>();
            }
            fullModeOrders.clear();
            try {
                while (cursor.moveToNext()) {
                    DeliveryOrder order = new DeliveryOrder();
                    readOrderFromCursor(cursor, order);
                    fullModeOrders.add(order);
                }
                cursor.close();
                // Logs one line for each fetched full-mode order.
                for (int i = 0; i < fullModeOrders.size(); i++) {
                    FileLogger.logToFileOnly(tag, "getOrderList, order -> " + fullModeOrders.get(i).getBillNo() + " " + fullModeOrders.get(i).getSyncedStatus() + " - " + i + " order id " + fullModeOrders.get(i).getOrderId() + " STATUS " + fullModeOrders.get(i).getOrderStatus());
                }
                FileLogger.logToFileOnly(tag, "getOrderList, order count -> " + fullModeOrders.size());
                return fullModeOrders;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns a new list of the rows whose synced value is the string 2, or null on error, and
     * writes the count to DebugLog.
     */
    public ArrayList<DeliveryOrder> getSyncedOrders() {
        ArrayList<DeliveryOrder> orders = new ArrayList<>();
        try {
            orders.clear();
            database = this.getWritableDatabase();
            Cursor cursor;
            cursor = database.query(tableName, new String[]{"*"}, syncedColumn + " = ? ", new String[]{"2"}, null, null, null);
            while (cursor.moveToNext()) {
                DeliveryOrder deliveryOrder = new DeliveryOrder();
                readOrderFromCursor(cursor, deliveryOrder);
                orders.add(deliveryOrder);
            }
            cursor.close();
            try {
                DebugLog.log(tag, "a_List size : " + orders.size(), 1);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return orders;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
