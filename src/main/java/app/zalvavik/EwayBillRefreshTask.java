/*
 * Refreshes pending orders on a background thread and then tells the rest of the app that the
 * refresh is done. onPreExecute shows a progress dialog on the activity. doInBackground asks the
 * CnListController instance to update pending orders for the order's customer, using the shared
 * cart charges. onPostExecute hides the dialog if the activity still exists, then posts a Bundle
 * on the default EventBus with the API tag, the trip id and the order so subscribers can update
 * their screens.
 */
package app.zalvavik;

import android.os.AsyncTask;
import android.os.Bundle;

import app.common.AppCommon;
import app.order.CnListController;
import com.pridatro.drarotro.Activity.BaseActivity;
import order.Order;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;

public class EwayBillRefreshTask extends AsyncTask<Void, Void, Void> {
    private static final String TAG = EwayBillRefreshTask.class.getSimpleName();
    /**
     * Held weakly so that a running task does not keep the activity reachable after the activity
     * is closed.
     */
    private final WeakReference<? extends BaseActivity> activityRef;
    public boolean forceRefresh;
    public String tripId;
    public String secondaryId;
    Order order;

    public EwayBillRefreshTask(boolean forceRefresh, String tripId, String secondaryId, Order order, WeakReference<? extends BaseActivity> activityRef) {
        this.forceRefresh = forceRefresh;
        this.activityRef = activityRef;
        this.tripId = tripId;
        this.secondaryId = secondaryId;
        this.order = order;
    }


    /**
     * Returns null once the activity has been collected. The progress call in onPreExecute does not
     * check for that.
     */
    private BaseActivity getBaseActivity() {
        return activityRef.get();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        getBaseActivity().showProgressDialog(true, 132);
    }

    @Override
    protected Void doInBackground(Void... voids) {
        // Runs off the main thread and reads the order's customer id, so the task needs a non-null
        // order.
        CnListController.peekInstance().updatePendingOrders(forceRefresh, order, AppCommon.getInstance().cartCharges, order.getCustomerId());
        return null;
    }


    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        BaseActivity activity = getBaseActivity();
        // The activity is null when it was collected while the task ran; the EventBus event below
        // is posted either way.
        if (activity != null) {
            activity.showProgressDialog(false, 133);
        }

        try {
            Bundle bundle = new Bundle();
            bundle.putString("API", "EWAYBILLREFRESHFRAGMENTUIUPDATE");
            bundle.putString("trip_id", tripId);
            bundle.putParcelable("Order", order);
            EventBus.getDefault().post(bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
