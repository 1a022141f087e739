package app.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import app.common.DebugLog;
import app.log.FileLogger;
import order.Order;

/**
 * SQLiteOpenHelper over GrandOrderTable, where every lookup, update and delete matches rows on the
 * SerialNo or OrderId column. Each write method closes the database in finally, so the next call
 * to getWritableDatabase() reopens it.
 */
public class OrderDatabase extends SQLiteOpenHelper {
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
            effectedRow = db.delete("GrandOrderTable", "SerialNo = ?", new String[]{order.getSerialNo()});
            FileLogger.logToFileOnly("SQLite", "effectedRow: " + effectedRow + ", slNo: " + order.getSerialNo());
            if (effectedRow == 0)
                FileLogger.logToFileOnly("SQLite", "Could not delete order " +
                        "- orderId : " + order.getOrderId() + " , SlNo : " + order.getSerialNo());
            // Any source other than "Manual", including a different case, is logged as a duplicate
            // delete. A null source throws and is treated like a failed delete.
            if (!order.getOrderSource().equals("Manual"))
                FileLogger.logToFileOnly("db", "DUPLICATE ORDER - DELETED FROM DATABASE, " +
                        "SERIAL NO -> " + order.getSerialNo() + " , effectedRow : " + effectedRow);
            else
                FileLogger.logToFileOnly("db", "PULLED ORDER - DELETED FROM DATABASE, " +
                        "ORDER ID -> " + order.getOrderId() + " , effectedRow : " + effectedRow);
        } catch (Exception e) {
            FileLogger.logToFileOnly("SQLite", "DeleteOrderBySerialNo Exception: " + e);
            // Callers get 0 both when no row matched and when the delete threw, so the file log is
            // the only way to tell them apart.
            return 0;
        } finally {
            db.close();
        }
        return effectedRow;
    }

    /**
     * Returns the order with the given order id, or null. The where value is only written to the
     * log.
     */
    public Order getOrderDetailsFromOrderId(String orderId, int where) {
        Order orders = null;
        try {
            SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
            // This string is only written to the log. The query itself binds orderId as an
            // argument.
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
            // A failure opening the database or running the query returns null, the same result as
            // no match.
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
            values.put("OrderStatus", order.getOrderStatus());
            values.put("ReachTimeStamp", order.getReachTimeStamp());
            // Sync status index 1 is the reach status, so only the reach sync column changes here.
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
            // Unlike deleteOrder, an exception here is not given its own return path. The value
            // stays 0 unless the delete finished.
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
     * Writes the rejection columns and the rejected sync status (index 4) for the row with this
     * serial number. Returns the number of updated rows, or 0 on an exception.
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
            values.put("OrderStatus", order.getOrderStatus());
            values.put("RejectTimeStamp", order.getRejectTimeStamp());
            // Indexes 0 to 7 map in order to accept, reach, picked, delivered, rejected,
            // to-return, returned and partial-deliver. All eight sync columns are overwritten from
            // the order.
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
        // The list is read before the writable handle is opened, so the scan and the deletes use
        // separate handles.
        ArrayList<Order> orders = getAllDeliveredOrRejectedOrders();
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        try {
            if (orders != null) {
                FileLogger.logToFileOnly("SQLite", "FlushTableCountWise Checking for deletion: " + count);
                // The first count entries of the list are always kept and only later entries are
                // checked. For example, with count 50 and 60 orders, indices 50 to 59 are checked,
                // so at most 10 rows are deleted. If count is at least the list size, nothing is
                // deleted.
                if (orders.size() > count) {
                    DebugLog.log("SQLite", "Deletion started: " + (orders.size() - count), 2);
                    for (int i = count; i < orders.size(); i++) {
                        Order order = orders.get(i);
                        // A delivered order is recognised by a non-empty online payment status
                        // plus SyncStatus(3) equal to "SYNCED". When that holds, the rejected and
                        // returned branches are skipped, even if the payment mode stops the
                        // delete.
                        if (order.getOnlinePaymentStatus() != null &&
                                !order.getOnlinePaymentStatus().isEmpty() &&
                                order.getSyncStatus(3) != null &&
                                !order.getSyncStatus(3).isEmpty() &&
                                order.getSyncStatus(3).equals("SYNCED")) {

                            // Among synced delivered orders, only these two payment modes are
                            // removed, and the others stay in the table.
                            if (order.getPaymentMode().equals("CASH PAID ONLINE") || order.getPaymentMode().equals("CASH PAID BY RIDER")) {
                                // Each delete commits on its own. If an exception stops the loop,
                                // the rows already deleted stay deleted and the remaining orders
                                // are not checked.
                                sqLiteDatabase.delete("GrandOrderTable", "SerialNo = ?", new String[]{order.getSerialNo()});
                                FileLogger.logToFileOnly("SQLite", "FlushTableCountWise Flush Delivered Order from database, sl_no: " + order.getSerialNo());
                            }

                        } else if (
                                order.getSyncStatus(4) != null &&
                                        !order.getSyncStatus(4).isEmpty() &&
                                        order.getSyncStatus(4).equals("SYNCED")) {
                            sqLiteDatabase.delete("GrandOrderTable", "SerialNo = ?", new String[]{order.getSerialNo()});
                            FileLogger.logToFileOnly("SQLite", "FlushTableCountWise Flush Rejected Order from database, sl_no: " + order.getSerialNo());
                        } else if (order.getSyncStatus(6) != null &&
                                !order.getSyncStatus(6).isEmpty() &&
                                order.getSyncStatus(6).equals("SYNCED")) {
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
     * Writes the returned timestamp, the returned sync status (index 6) and the bill number for
     * the row with this serial number. Returns the number of updated rows, or 0 on an exception.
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




}
