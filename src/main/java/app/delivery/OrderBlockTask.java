/*
 * Marks one order as locked in the local order database on a background thread, then on the main
 * thread hides the activity's progress, broadcasts the error description locally and hands the
 * order back through a Callback2. The activity is reached only through a WeakReference, so each UI
 * step first checks that it still exists. AsyncTask runs doInBackground to completion before
 * onPostExecute, so the database update always comes before the broadcast and the callback.
 */
package app.delivery;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import broadcast.LocalBroadcastHelper;
import app.common.AppCommon;
import app.log.FileLogger;
import order.Order;
import preference.PreferenceHelper;

import com.pridatro.drarotro.Activity.BaseActivity;

import java.lang.ref.WeakReference;

public class OrderBlockTask extends AsyncTask<Void, Void, Void> {

    /**
     * Weak so that a pending task does not keep a finished activity alive; getActivity may
     * therefore return null at any step.
     */
    private final WeakReference<BaseActivity> activityRef;

    private SharedPreferences prefs;
    private final String tag = OrderBlockTask.class.getSimpleName();

    private final Callback2 callback;

    private androidx.appcompat.app.AlertDialog.Builder dialog = null;

    private final String errorDesc;
    private final String orderNumber;
    private final String userId;
    private final String token;
    private final String sessionId;
    private final Order order;

    public OrderBlockTask(
            WeakReference<BaseActivity> activityRef,
            Order order,
            String errorDesc,
            String orderNumber,
            String userId,
            String token,
            String sessionId,
            Callback2 callback
    ) {
        this.activityRef = activityRef;
        this.order = order;
        this.errorDesc = errorDesc;
        this.orderNumber = orderNumber;
        this.userId = userId;
        this.token = token;
        this.sessionId = sessionId;
        this.callback = callback;
        LocalBroadcastHelper
                .getManager(getActivity());
    }

    private BaseActivity getActivity() {
        return activityRef.get();
    }

    @Override
    protected Void doInBackground(Void... params) {
        try {
            // Passes AppCommon.stringOneD as the new lock value for this order. A failure here is
            // only logged, so onPostExecute still broadcasts and calls back in the same way.
            AppCommon.getInstance().getOrderDbHandler().updateOrderLocked(order, AppCommon.stringOneD);
        } catch (Exception ex) {
            try {
                ex.printStackTrace();
                FileLogger.logToFileOnly(tag, "Exception in ORDER_BLOCK_ERRORCODE = " + ex.toString());
            } catch (Exception ex2) {
                ex2.printStackTrace();
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        try {
            // If the activity is gone, progress and the broadcast are skipped; the callback still
            // runs.
            BaseActivity activity = getActivity();
            if (activity != null) {
                // Hides the activity's progress indicator before the dialog broadcast goes out.
                activity.showProgress(false, 107);
                // Broadcast the error description
                Intent msgIntent = new Intent("com.pridatro.drarotro.showdialogue");
                msgIntent.putExtra("errorDesc", errorDesc);
                LocalBroadcastHelper.getManager(activity).sendBroadcast(msgIntent);
            }

            // The setters run before onFinished, so the callback already holds the order and its
            // visible and cancelable flags when it finishes. An exception in the activity block
            // above jumps to the outer catch and skips this whole block.
            try {
                callback.setVisible(false);
                callback.setCancelable(false);
                callback.setOrder(order);
                callback.onFinished();
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (prefs == null)
            prefs = PreferenceHelper.getPreferences(getActivity());
    }


    /**
     * Implemented by the caller. onPostExecute calls setVisible, setCancelable, setOrder and then
     * onFinished, in that order, unless an earlier step throws.
     */
    public interface Callback2 {

        void setOrder(Order order);

        void setCancelable(Boolean cancelable);

        void onFinished();

        void setVisible(Boolean visible);

    }
}
