package app.db;

import android.content.ContentValues;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteFullException;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

import app.common.AppCommon;
import app.common.DebugLog;
import app.log.FileLogger;
import app.order.Order;

/**
 * SQLite helper for GrandOrderTable. Each list field is reused across calls: a getter clears and
 * refills its own list and returns that same instance, so a caller's list changes on the next call
 * to the same getter.
 */
public class OrderDatabase extends SQLiteOpenHelper {

    ArrayList<Order> activeOrders = new ArrayList<>();
    ArrayList<Order> holdOrders = new ArrayList<>();
    ArrayList<Order> ordersInApp = new ArrayList<>();
    ArrayList<Order> forwardOrders = new ArrayList<>();
    ArrayList<Order> restaurantOrders = new ArrayList<>();
    ArrayList<Order> arpOrders = new ArrayList<>();
    SharedPreferences preferences;

    public boolean isOrderExists(String id) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            // Rows with OrderStatus 8 are ignored, so an order that prepareForSync has moved to
            // status 8 is reported as not existing. The ORDER BY is bound as the string
            // "SerialNo", so it casts that constant rather than the column.
            Cursor cursor = db.query("GrandOrderTable", new String[]{"*"},
                    "OrderId = ? AND OrderStatus != ? ORDER BY CAST(? AS INTEGER)",
                    new String[]{id, String.valueOf(8), "SerialNo"}, null, null, null);
            boolean isOrderExists = false;
            try {
                // Only the first matching row is read and logged, even when Order Count is above
                // one.
                if (cursor.moveToFirst()) {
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
        // Any exception, including one from opening the database, also answers false.
        return false;
    }

    public void deleteCompletedOrders(int i) {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            // Statuses are quoted, so the column is compared as text against each of 3, 4, 5, 11
            // and 9.
            String whereClause = "OrderStatus IN (\"3\",\"4\",\"5\",\"11\",\"9\")";
            DebugLog.log("SQLite", "Delete query = " + whereClause, 2);
            int rowsDeleted = db.delete("GrandOrderTable", whereClause, new String[]{});
            // rowsDeleted is the number of rows removed, not an order id; it is 0 when none match.
            FileLogger.logToFileOnly("SQLite", "ORDER DELETED FROM DATABASE, ORDERID -> "
                    + rowsDeleted);
        } catch (Exception ex) {
            FileLogger.logToFileOnly("SQLite",
                    "EXCEPTION WHILE DELETING ORDER FROM DATABASE -> " + ex);
        }

    }

    // Returns the current serial number and stores the next one.
    public int nextOrderSlNo() {
        // Defaults to 0, so the first call returns 0. If 5 is stored, this returns 5 and stores 6.
        int i = preferences.getInt("OrderSlNo", 0);
        preferences.edit().putInt("OrderSlNo", i + 1).apply();
        preferences.edit().commit();
        FileLogger.logToFileOnly("SQLite", "OrderSlNo: " + i);
        return i;
    }

    public ArrayList<Order> getAllArpOrdersOnly() {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            // Selects orders with at least one of accept, reach or pick set and none of the later
            // stages set. Each bound value is the two-character text made of two double-quote
            // marks, so a column counts as unset only when it holds exactly that text.
            Cursor cursor = db.query("GrandOrderTable", new String[]{"*"},
                    "( ( AcceptTimeStamp != ? ) OR ( ReachTimeStamp != ? ) OR ( PickedTimeStamp != ? ))  AND  ( DeliveredTimeStamp = ? )  AND  ( RejectTimeStamp = ? )  AND  ( PartialDelTimestmp = ? ) AND  ( ToReturnTimeStamp = ? ) AND  ( ReturnedTimeStamp = ? )",
                    new String[]{"\"\"", "\"\"", "\"\"","\"\"", "\"\"", "\"\"", "\"\"", "\"\""}, null, null, null);

            // arpOrders is shared, so any list returned earlier from here is emptied and refilled
            // in place.
            if (arpOrders.size() > 0)
                arpOrders.clear();
            try {
                if (cursor.moveToFirst()) {
                    do {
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
        // Null, not an empty list, when opening or querying fails; callers must check for it.
        return null;
    }

    public void prepareForSync(Order order, String timeStamp) {
        // Sub-status 4 together with status 8 marks the order as finished for sync. Status 8 also
        // hides it from isOrderExists.
        order.setOrderSubStatus("4");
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
        // The reject time is always overwritten with timeStamp. Accept and reach times below are
        // only filled in when they are empty, so existing values are kept.
        order.setRejectTime(timeStamp);
        order.setLocation(AppCommon.getInstance().getLatitude() + "," +
                AppCommon.getInstance().getLongitude());
        if (order.getAcceptTime() == null || order.getAcceptTime().isEmpty() || order.getAcceptTime() == "") {
            order.setAcceptTime(timeStamp);
        }
        if (order.getReachTime() == null || order.getReachTime().isEmpty() || order.getReachTime() == "") {
            order.setReachTime(timeStamp);
        }
        // Deliver and returned times are cleared so the order does not look delivered or returned.
        order.setDeliverTime("");
        order.setReturnedTime("");
        // Saved by serial number, so the order must already carry the SerialNo of its row.
        updateOrderBySlNo(order);
    }

    public Order getOrderById(String string, int i) {
        Order order = null;
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cursor = db.query("GrandOrderTable", new String[]{"*"}, "OrderId = ? ",
                    new String[]{string}, null, null, null);
            try {
                // When several rows share the OrderId, the last row the cursor returns wins. The
                // result is null when none match or when reading fails.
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

    public int updateDeliveredOrder(String orderSlno, Order order) {
        int rowCount = 0;
        SQLiteDatabase db = this.getWritableDatabase();
        // Matched by serial number, not order id, so rowCount is 0 when orderSlno has no row.
        try {
            ContentValues values = new ContentValues();
            values.put("OrderStatus", order.getOrderStatus());
            values.put("DeliveredTimeStamp",order.getDeliverTime());
            values.put("SyncStatusDelivered",order.getSyncStatus(3));
            values.put("DeliverLocation",order.getDeliverLocation());
            values.put("BillNo",order.getBillNo());
            values.put("DelivryCriteriaPassed",order.getDeliveryCriteriaPassed());
            values.put("ReceivingCustomerName",order.getReceivingCustomerName());
            values.put("ReceivingCustomerPhone",order.getReceivingCustomerPhone());
            values.put("SimData",order.getSimData());
            values.put("EnteredOTP",order.getEnteredOtp());
            values.put("SyncStatusToReturn",order.getSyncStatus(5));
            // Each group of fields has its own try. A failure keeps the puts made before it in
            // that group, skips the rest of that group, and the update still runs.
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
            // Closes the shared database handle, so later calls here reopen it through
            // getWritableDatabase.
            db.close();
        }
        return rowCount;
    }

    public String getOrderPaymentConfig(Order _order) {
        String config = "";
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            String slNo = _order.getSerialNo();
            // slNo is not used by the query; the serial is read again from _order.
            Cursor cursor = db.query("GrandOrderTable", new String[]{"*"},
                    "SerialNo = ? ", new String[]{_order.getSerialNo()}, null, null, null);
            try {
                if (cursor.moveToFirst()) {
                    do {
                        // Reads by enum ordinal, so OrderColumn must list its constants in the
                        // table's column order. Returns the last matching row's value, or "" when
                        // no row matches.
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

    public int updateGoingToPickOrder(Order _order) {
        int rowCount = 0;
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            ContentValues values = new ContentValues();
            // Only the reach timestamp is written; status and the other fields stay as stored.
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

    public boolean isAnyOrderInApp(String id, String isRunSheet) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cursor;
            String selectQuery;

            // "1" (any case) selects by runsheet number, anything else by order id. A null
            // isRunSheet throws here and the method returns false.
            if (isRunSheet.equalsIgnoreCase("1")) {
                // This string is only logged. The query that runs is the parameterized one below.
                selectQuery = "SELECT * from GrandOrderTable WHERE OrderRunsheetNo = \"" + id
                        + "\" AND OrderStatus IN (\"2\",\"3\",\"4\",\"5\",\"6\",\"9\",\"10\",\"11\")";

                // Statuses 2 to 6, 9, 10 and 11 count as in the app; 1, 7 and 8 do not.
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
            // Fills the shared ordersInApp list as a side effect. The boolean is derived from its
            // size.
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
            return ordersInApp.size() > 0;
        } catch (Exception ex) {
            FileLogger.logToFileOnly("SQLite","isAnyOrderInApp Exception: " + ex);
            return false;
        }
    }

    public ArrayList<Order> getAllInComingOrders() {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            // Status 1 marks incoming orders.
            Cursor cursor = db.query("GrandOrderTable", new String[]{"*"}, "OrderStatus = ? ",
                    new String[]{String.valueOf(1)}, null, null, null);
            // holdOrders is also used by getAllInComingRestaurantOrders, so calling either one
            // replaces the list the other returned.
            if (holdOrders.size() > 0)
                holdOrders.clear();
            try {
                if (cursor.moveToFirst()) {
                    do {
                        Order order = readOrder(cursor);
                        DebugLog.log("SQLite",
                                "GetAllInComingOrders tempOrder SlNo: " + order.getSerialNo() +
                                        ", OrderId: " + order.getOrderId(), 2);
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
        // Returns null rather than an empty list when opening or querying fails.
        return null;
    }

    public void updateIsTransactionInitiated(String runSheetId, String customerId, String isTransactionInitiated) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("isTransactionInitiated", isTransactionInitiated);
            // Only rows whose relianceSdpOrderType is "1" are changed. ret is 0 when none match.
            // Unlike the neighbouring updates, this method does not close the database.
            int ret = db.update("GrandOrderTable", values,
                    "OrderRunsheetNo = ? AND customerId = ? AND relianceSdpOrderType = ?",
                    new String[]{runSheetId, customerId, "1"});
            FileLogger.logToFileOnly("SQLite","UpdateISTransactionInitiated: " + ret);
        } catch (Exception ex) {
            FileLogger.logToFileOnly("SQLite",
                    "UpdateISTransactionInitiated Exception: " + ex);
        }
    }

    public void updateIsFmOrder(String orderId, String isFMOrder) {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            ContentValues values = new ContentValues();
            values.put("IsFMOrder", isFMOrder);
            // Applies to every row with this OrderId, whatever its serial number.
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

    public int updateIncomingOrder(Order _order) {
        int rowCount = 0;
        SQLiteDatabase db = this.getWritableDatabase();
        // Built outside the try, so an exception from getContentValues leaves this method before
        // the database is closed.
        ContentValues values = getContentValues(_order);
        try {
            DebugLog.log("SQLite","KEY_DELIVERED_TIMESTAMP: " +
                    values.get("DeliveredTimeStamp"), 2);
            // The insert fallback runs only when update throws. An update that matches 0 rows
            // returns 0 and inserts nothing.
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
            FileLogger.logToFileOnly("SQLite","UpdateIncomingOrder Exception: " + e);
            // rowCount stays 0 on this path even when the insert succeeds.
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
        return rowCount;
    }

    public void updateOrderChilledStatus(String orderId, String isOrderChilled) {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            ContentValues values = new ContentValues();
            values.put("isChilled", isOrderChilled);
            // Applies to every row with this OrderId; ret is the number of rows changed.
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

    public ArrayList<Order> getAllInComingRestaurantOrders() {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            // Incoming orders of type 1 or 3 only.
            Cursor cursor = db.query("GrandOrderTable", new String[]{"*"},
                    "OrderStatus = ? AND ( OrderType = ? OR OrderType = ? )",
                    new String[]{String.valueOf(1),"1","3"}, null, null, null);
            // Shares holdOrders with getAllInComingOrders, so the list returned by that call is
            // cleared here.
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
        return null;
    }
}
