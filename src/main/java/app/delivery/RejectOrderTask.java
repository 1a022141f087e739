package app.delivery;

import android.content.Intent;
import android.os.AsyncTask;

import broadcast.LocalBroadcastHelper;
import app.common.AppCommon;
import app.log.FileLogger;
import order.Order;
import order.OrderManager;

import com.pridatro.drarotro.Activity.BaseActivity;

import java.lang.ref.WeakReference;

/**
 * The server refused an order-process call as unauthorized (OrderDeliveryManager, code 401): the
 * order is no longer this rider's, so it is taken off the device in the background, and then, on
 * the main thread, the loader is hidden, the server's message is shown and the listener is driven
 * (it reloads the list from the server and clears the processing flags).
 */
public class RejectOrderTask extends AsyncTask<Void, Void, Void> {

    /** What the caller does once the order is rejected; each step is called once, in this order. */
    public interface Listener {

        void onOrderRejected(Order rejectedOrder);

        void onProcessCallFinished(Boolean finished);

        void onProcessingFinished(Boolean finished);

        void onTaskFinished();
    }

    private final String tag = RejectOrderTask.class.getSimpleName();

    /** Held weakly so a pending task does not keep a finished activity alive. */
    private final WeakReference<BaseActivity> activityRef;
    private final Order order;
    private final String message;
    private final String comment;
    private final String sorryCardNo;
    private final String shipmentPickedCount;
    private final String reasonIndex;
    private final Listener listener;

    public RejectOrderTask(WeakReference<BaseActivity> activityRef, Order order, String message,
                           String comment, String sorryCardNo, String shipmentPickedCount, String reasonIndex,
                           Listener listener) {
        this.activityRef = activityRef;
        this.order = order;
        this.message = message;
        this.comment = comment;
        this.sorryCardNo = sorryCardNo;
        this.shipmentPickedCount = shipmentPickedCount;
        this.reasonIndex = reasonIndex;
        this.listener = listener;
    }

    @Override
    protected Void doInBackground(Void... params) {
        try {
            FileLogger.logToFileOnly(tag, "Unauthorized order process - " + order.getOrderId() + " : " + message
                    + " , comment : " + comment + " , sorry card : " + sorryCardNo + " , picked : " + shipmentPickedCount
                    + " , reason : " + reasonIndex);
            int deleted = AppCommon.getInstance().getOrderDbHandler().deleteOrder(order);
            FileLogger.logToFileOnly(tag, "Unauthorized order removed, rows : " + deleted);
            OrderManager.getInstance().setRefreshNeeded(true);
        } catch (Exception ex) {
            ex.printStackTrace();
            FileLogger.logToFileOnly(tag, "Exception in unauthorized order reject = " + ex.toString());
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        BaseActivity activity = activityRef.get();
        try {
            if (activity != null) {
                activity.showLoader(false, 111);
                activity.updateActionButton(false, 2.0);
                // The server's message is shown the way OrderBlockTask shows its error
                Intent msgIntent = new Intent("com.pridatro.drarotro.showdialogue");
                msgIntent.putExtra("errorDesc", message);
                LocalBroadcastHelper.getManager(activity).sendBroadcast(msgIntent);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (listener == null) {
            return;
        }
        try {
            listener.onOrderRejected(order);
            listener.onProcessCallFinished(false);
            listener.onProcessingFinished(false);
            listener.onTaskFinished();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
