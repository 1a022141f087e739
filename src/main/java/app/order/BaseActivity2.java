package app.order;

import android.content.Context;

import app.log.FileLogger;
import com.pridatro.drarotro.Activity.BaseActivity;

/**
 * Takes the pending-orders reply that the CN list loads in the background (pendingCount 6) and
 * has the activity that asked for it reload its pending orders.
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
        if (activity != null && !activity.isFinishing()) {
            activity.runOnUiThread(activity::refreshPendingOrders);
        }
    }
}
