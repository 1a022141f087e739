/*
 * Lists referral history rows from the list held in AppCommon.orderItems, and redraws when a local
 * broadcast with the refresh action arrives. The adapter keeps the list object it was given when
 * the view was created. A refresh therefore reflects only changes made to that same list, not a
 * new list stored in the field. The receiver lives with the view: it is registered in onCreateView
 * and removed in onDestroyView.
 */
package app.referral;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.pridatro.drarotro.R;

import java.util.List;

import app.common.AppCommon;
import broadcast.LocalBroadcastHelper;

/**
 * The History tab of the referral screen: the rider's past referrals as last fetched into
 * AppCommon.orderItems. NewReferenceFragment broadcasts "refreshOldReferencefragment" after it
 * fetches the history again, and the list is redrawn from the shared items.
 */
public class OldReferenceFragment extends Fragment {

    /**
     * The receiver filters on exactly this action, so a sender must broadcast this same string for
     * the list to redraw.
     */
    String mRefreshIntentName = "grab.com.thegrabapp.refreshOldReferencefragment";
    ListView mHistoryList;
    TextView mNoRecordText;
    HistoryAdapter mAdapter;
    BroadcastReceiver mRefreshReceiver;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_old_reference, container, false);
        mHistoryList = (ListView) view.findViewById(R.id.referralhistorylist);
        mNoRecordText = (TextView) view.findViewById(R.id.norecordfoundtv);
        mAdapter = new HistoryAdapter(AppCommon.getInstance().orderItems);
        mHistoryList.setAdapter(mAdapter);
        // Sets the first empty-or-list state before any broadcast can arrive.
        showHistory();

        mRefreshReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                showHistory();
            }
        };
        // A receiver is registered each time the view is created, so the unregistration in
        // onDestroyView is what stops duplicate receivers piling up.
        LocalBroadcastHelper.getInstance(getActivity()).registerReceiver(mRefreshReceiver, new IntentFilter(mRefreshIntentName));
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering needs the activity to reach the helper; clearing the field makes a repeat
        // call do nothing.
        if (mRefreshReceiver != null && getActivity() != null) {
            LocalBroadcastHelper.getInstance(getActivity()).unregisterReceiver(mRefreshReceiver);
            mRefreshReceiver = null;
        }
    }

    /** Redraws the list; the no-record text shows while the history is empty. */
    private void showHistory() {
        mAdapter.notifyDataSetChanged();
        // Reads the count after notifying, so a list emptied in place shows the no-record text.
        mNoRecordText.setVisibility(mAdapter.getCount() == 0 ? View.VISIBLE : View.GONE);
    }

    private class HistoryAdapter extends BaseAdapter {
        List<ItemModel> items;

        HistoryAdapter(List<ItemModel> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Rows have no stable ids, so the position serves as the id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Views are reused, and all four texts are set on every call so no stale text from an
            // earlier row remains.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.referral_history_item, parent, false);
            }
            ItemModel item = items.get(position);
            ((TextView) convertView.findViewById(R.id.referralname)).setText(item.getName());
            ((TextView) convertView.findViewById(R.id.referralphone)).setText(item.getPhone());
            ((TextView) convertView.findViewById(R.id.referraldate)).setText(item.getDate());
            ((TextView) convertView.findViewById(R.id.referralstatus)).setText(item.getStatus());
            return convertView;
        }
    }
}
