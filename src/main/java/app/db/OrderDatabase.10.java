package app.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

import app.common.AppCommon;
import app.common.DebugLog;
import app.log.FileLogger;
import order.Order;

public class OrderDatabase extends SQLiteOpenHelper {
    ArrayList<Order> orderList = new ArrayList<>();
    ArrayList<Order> cachedOrderList = new ArrayList<>();
    ArrayList<Order> loadedOrderList = new ArrayList<>();

    public int updateToReturnOrder(String slNo, Order order) {
        int noOfRowAffected = 0;
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            ContentValues values = new ContentValues();
            values.put("OrderStatus", order.getOrderStatus());
            values.put("ToReturnTimeStamp", order.getToReturnTimeStamp());
            // Sync status slot 5 belongs to the to-return step; the weekly flush checks slots 3, 4
            // and 6.
            values.put("SyncStatusToReturn", order.getSyncStatus(5));
            values.put("ToReturnLocation", order.getToReturnLocation());
            values.put("RejectionId", order.getRejectionId());
            values.put("OrderSorryCardNo", order.getOrderSorryCardNo());
            values.put("BillNo", order.getBillNo());
            // A failure while adding these two values is only logged; the update still runs with
            // whatever values were already added.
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
            // Any failure reports zero rows, the same result as when no row matches the serial
            // number.
            return 0;
        } finally {
            // The handle is closed after every call, so each call opens a fresh writable database.
            db.close();
        }
        return noOfRowAffected;
    }

    public String getOrderSodexoMaxAmount(Order order) {
        String a_OrderOrderSodexoMaxAmount = "";
        try {
            SQLiteDatabase database = getWritableDatabase();
            Cursor cursor = database.query("GrandOrderTable", new String[]{"*"},
                    "SerialNo = ? ", new String[]{order.getSerialNo()}, null, null, null);
            try {
                if (cursor.moveToFirst()) {
                    do {
                        // The column is read by the ordinal of OrderColumn, so that enum's order
                        // must match the table's column order for the "*" projection. If several
                        // rows share the serial number, the last row read wins.
                        a_OrderOrderSodexoMaxAmount = cursor.getString(OrderColumn.KEY_SODEXOMAXAMOUNT.ordinal());
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
                FileLogger.logToFileOnly("SQLite", "Error while trying to get " +
                        "AllRestaurantOrders from database");
            } finally {
                // The cursor is closed here even if reading fails, and the caught read error
                // leaves the empty default in place.
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
            }
            DebugLog.log("SQLite", "a_OrderOrderSodexoMaxAmount is: " + a_OrderOrderSodexoMaxAmount, 2);
        } catch (Exception e) {
            DebugLog.log("SQLite", "a_OrderOrderSodexoMaxAmount Exception: " + e, 2);
            // An empty string stands for both "no value" and "query failed"; callers cannot tell
            // which.
            return "";
        }
        DebugLog.log("SQLite", "a_OrderOrderSodexoMaxAmount is: " + a_OrderOrderSodexoMaxAmount, 2);
        return a_OrderOrderSodexoMaxAmount;
    }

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
        // The candidate list is read before the writable handle is opened; the loop only deletes
        // by serial number and never re-reads it.
        ArrayList<Order> flushOrdersList = getAllDeliveredOrRejectedOrders();
        DebugLog.log("SQLite", "FlushTableWeekly called size list: " + flushOrdersList.size(), 2);
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            for (int i = 0; i < flushOrdersList.size(); i++) {
                Order order = flushOrdersList.get(i);
                String a_OrderTimeStamp = order.getOrderTimeStamp();
                long timeStamp;
                try {
                    timeStamp = Long.parseLong(a_OrderTimeStamp);
                } catch (Exception e) {
                    DebugLog.log("SQLite", " Order time stamp is improper: " + order.getSerialNo(), 2);
                    // An unparsable or null time stamp skips only this order; the rest of the list
                    // is still processed.
                    continue;
                }
                try {
                    // Age is measured against the last sync time rather than the device clock, so
                    // orders never age while no sync happens.
                    long currentTimeStamp = AppCommon.getInstance().getLastSyncTime();
                    long diff = currentTimeStamp - timeStamp;
                    // Whole days between the last sync time and the order's time stamp, in
                    // milliseconds divided by 86,400,000 and truncated; for example 691,200,000 ms
                    // gives 8 days, while 7 days and 23 hours still gives 7 and is kept.
                    long dayCount = diff / (24 * 60 * 60 * 1000);
                    DebugLog.log("SQLite", "Difference daysCount: " + dayCount, 2);
                    // Strictly greater than seven, so an order becomes eligible on its eighth
                    // whole day, not its seventh.
                    if (dayCount > 7) {
                        // Only orders with a non-empty trip status fall into this branch, and then
                        // they are deleted only for the two payment modes below; such an order is
                        // never tested against the rejected or returned sync statuses.
                        if (order.getTripStatus() != null && !order.getTripStatus().isEmpty() && order.getSyncStatus(3) != null &&
                                !order.getSyncStatus(3).isEmpty() && order.getSyncStatus(3).equals("SYNCED")) {
                            // A null payment mode throws here, and the inner catch logs it and
                            // moves on to the next order.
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

    public int updateOrderLockUnlock(Order order, String a_OrderIsLocked, String a_ToRetLocation,
                                     String a_RejectionId, String a_onHoldOrder, boolean a_IsFromOrderDetails) {
        int noOfRowAffected = 0;
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            ContentValues values = new ContentValues();
            // From the order details screen only the lock flag changes; otherwise the return
            // location, rejection id and on-hold flag are written with it.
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
            // Failures return zero, just as when no row matches the order id.
            return 0;
        } finally {
            db.close();
        }
        return noOfRowAffected;
    }


    public String getOrderLockedStatus(Order order) {
        String a_IsOrderLocked = "";
        try {
            SQLiteDatabase database = getWritableDatabase();
            Cursor cursor = database.query("GrandOrderTable", new String[]{"*"},
                    "SerialNo = ? ", new String[]{order.getSerialNo()}, null, null, null);
            try {
                if (cursor.moveToFirst()) {
                    do {
                        // Same ordinal lookup as elsewhere; an empty string is returned when no
                        // row matches or when any step throws.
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

    public String getOrderTransactionDetails(Order a_SelectedOrder) {
        String a_TransactionDetails = "";
        try {
            SQLiteDatabase database = getWritableDatabase();
            Cursor cursor = database.query("GrandOrderTable", new String[]{"*"},
                    "SerialNo = ? ", new String[]{a_SelectedOrder.getSerialNo()}, null, null, null);
            try {
                if (cursor.moveToFirst()) {
                    do {
                        // Reordering OrderColumn or the table's columns silently returns a
                        // different field here.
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
}
