package app.order;

import android.content.Context;

import java.util.Iterator;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import app.common.AppCommon;
import app.db.OrderDatabase;
import app.log.FileLogger;
import com.pridatro.drarotro.Activity.BaseActivity;
import order.Order;
import order.OrderManager;

/**
 * Takes the pending-orders reply that the CN list loads in the background (pendingCount 6): keeps
 * each order of its "data" (fields by the order table's column names) that the order table does
 * not hold yet, records the pick of one it holds, and has the activity that asked for it reload
 * its pending orders.
 */
public class BaseActivity2 {

    private static BaseActivity2 instance;
    private BaseActivity activity;

    public static synchronized BaseActivity2 getInstance() {
        if (instance == null) {
            instance = new BaseActivity2();
        }
        return instance;
    }

    public void attachActivity(Context context, BaseActivity activity) {
        this.activity = activity;
    }

    public void applyResponse(StringBuilder response, int callType, int taskIndex) {
        FileLogger.logToFileOnly("BaseActivity2", "reply applied, call type " + callType + ", task " + taskIndex
                + ", length " + (response == null ? 0 : response.length()));
        storeNewOrders(response);
        OrderManager.getInstance().setRefreshNeeded(true);
        if (activity != null && !activity.isFinishing()) {
            activity.runOnUiThread(activity::refreshPendingOrders);
        }
    }

    private void storeNewOrders(StringBuilder response) {
        OrderDatabase db = AppCommon.getInstance().getOrderDbHandler();
        if (response == null || db == null) {
            return;
        }
        try {
            JSONArray data = new JSONObject(response.toString()).optJSONArray("data");
            for (int i = 0; data != null && i < data.length(); i++) {
                JSONObject item = data.getJSONObject(i);
                LinkedHashMap<String, String> fields = new LinkedHashMap<>();
                for (Iterator<String> keys = item.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    fields.put(key, item.optString(key));
                }
                Order order = new Order(fields, activity);
                if (!db.isOrderExists(order.getOrderId())) {
                    db.addNewOrder(order);
                } else if (!order.getPickedTimeStamp().isEmpty()) {
                    recordPick(db, db.getOrderDetails(order.getOrderId()), order);
                }
            }
        } catch (Exception e) {
            FileLogger.logToFileOnly("BaseActivity2", "pending orders not stored " + e);
        }
    }

    /**
     * An order the table holds that the server reports picked (the pick made at the waypoint): its
     * status and pick time, with the reach at the latest then, are kept as synced.
     */
    private void recordPick(OrderDatabase db, Order held, Order picked) {
        if (held == null || !held.getPickedTimeStamp().isEmpty()) {
            return;
        }
        held.setOrderStatus(picked.getOrderStatus());
        held.setPickedTimestamp(picked.getPickedTimeStamp());
        if (held.getReachTimeStamp().isEmpty()) {
            held.setReachTimeStamp(picked.getPickedTimeStamp());
        }
        held.setSyncStatus("SYNCED", 1);
        held.setSyncStatus("SYNCED", 2);
        db.updatePickedOrder(held.getSerialNo(), held);
    }
}
