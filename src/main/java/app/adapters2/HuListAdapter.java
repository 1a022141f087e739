/*
 * Binds a list of HuData rows into a RecyclerView, showing each handling unit's number, optional
 * CN number, reason, item scan count and QC state, or a loading row when the HU number is "-1".
 * The adapter keeps the caller's list by reference, so the caller edits rows and then calls
 * refresh() to redraw them. Each HuViewHolder reads its own row again in updateQcStatus to choose
 * between a finished QC label, a QC progress bar or neither. Taps on the info icon open
 * ItemInfoDialogFragment on the hosting OrderProcessActivity, and taps on the QC views go to the
 * QcListener.
 */
package app.adapters2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.common.AppCommon;
import app.common.DebugLog;
import app.delivery.ItemInfoDialogFragment;
import app.log.FileLogger;

import com.pridatro.drarotro.PojoClasses.HuData;
import com.pridatro.drarotro.R;
import com.pridatro.drarotro.ui.OrderProcessActivity;

import order.Order;

import java.util.ArrayList;

public class HuListAdapter extends RecyclerView.Adapter<HuListAdapter.HuViewHolder> {
    /**
     * Used both as the file-log tag and as the tag under which the item info dialog is shown.
     */
    private static final String TAG = "g";
    QcListener listener;
    /**
     * The same list object the caller passed in, not a copy, so rows the caller changes show up
     * after refresh().
     */
    private ArrayList<HuData> items;
    private Activity activity;
    /**
     * Set only when the info icon is tapped, by casting activity, so the activity given to the
     * constructor must be an OrderProcessActivity for the dialog to open.
     */
    private OrderProcessActivity orderActivity;
    Order order;

    /**
     * Receives the HU number, passed as huId, and the order id of the row whose QC label or
     * progress bar was tapped.
     */
    public interface QcListener {
        public void onQcClick(String huId, String orderId);
    }

    public class HuViewHolder extends RecyclerView.ViewHolder {
        TextView huIdText;
        TextView cnNumberText;
        RelativeLayout displayLayout;
        RelativeLayout loadingLayout;
        TextView huIdTitle;
        TextView reasonText;
        TextView cnNumberTitle;
        ImageView itemInfoIcon;
        View divider;
        private LinearLayout progressLayout;
        private ProgressBar qcProgress;
        private TextView qcText;
        private TextView qcCountText;
        private TextView itemCountText;

        /**
         * Looks up all row views and applies fonts through the outer adapter's activity. Any
         * exception is caught and printed, so fields after the failing step stay null.
         */
        public HuViewHolder(View view) {
            super(view);
            try {
                huIdText = (TextView) view.findViewById(R.id.huidtext);
                cnNumberText = (TextView) view.findViewById(R.id.txtcnNumber);
                displayLayout = (RelativeLayout) view.findViewById(R.id.hudisplayril);
                loadingLayout = (RelativeLayout) view.findViewById(R.id.loadinglayout);
                huIdTitle = (TextView) view.findViewById(R.id.huidtextTitle);
                reasonText = (TextView) view.findViewById(R.id.reasonid);
                cnNumberTitle = (TextView) view.findViewById(R.id.cnNumbertextTitle);
                itemInfoIcon = (ImageView) view.findViewById(R.id.iv_item_info);
                divider = view.findViewById(R.id.view);
                itemCountText = (TextView) view.findViewById(R.id.huitemcount);
                qcText = (TextView) view.findViewById(R.id.qctext);
                qcProgress = (ProgressBar) view.findViewById(R.id.ProgressBar);
                qcCountText = (TextView) view.findViewById(R.id.textscanqccount);
                progressLayout = (LinearLayout) view.findViewById(R.id.progressbarlayout);

                AppCommon.applyBoldFontToTextView(activity, huIdText);
                AppCommon.applyBoldFontToTextView(activity, huIdTitle);
                AppCommon.applyRegularFontToTextView(activity, reasonText);
                AppCommon.applyRegularFontToTextView(activity, cnNumberTitle);
                AppCommon.applyRegularFontToTextView(activity, cnNumberText);
                AppCommon.applyBoldFontToTextView(activity, qcText);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Redraws the item count and QC views from the row at the holder's current adapter
         * position, and does nothing while the holder is detached (NO_POSITION). When totalQc is
         * set, a non-empty button state means QC is finished and is shown as a label, while an
         * empty one shows the progress bar. The button state must be non-null in that case, or the
         * exception is caught and the QC views keep what they showed before.
         */
        private void updateQcStatus() {
            try {
                int position = getAdapterPosition();
                if (position != RecyclerView.NO_POSITION) {
                    int scanCount = parseCount((items.get(position)).getScanCount());
                    int totalCount = parseCount((items.get(position)).getTotalCount());
                    // Counts that are empty or not plain digits show as 0, so scan "3" with total
                    // "abc" gives "3/0".
                    itemCountText.setText(scanCount + "/" + totalCount);

                    String scanQcCount = (items.get(position)).getScanQc();
                    String totalQc = (items.get(position)).getTotalQc();
                    String buttonStatus = (items.get(position)).getButtonState();

                    if (totalQc != null && !totalQc.isEmpty()) {
                        if (!buttonStatus.isEmpty()) {
                            // QC finished: show the status label
                            progressLayout.setVisibility(View.GONE);
                            qcText.setVisibility(View.VISIBLE);
                            qcText.setText(buttonStatus);

                            // The match is trimmed and case-insensitive: " qc passed " takes the
                            // pass background, and any other status takes the reject one.
                            if (buttonStatus.trim().equalsIgnoreCase("QC PASSED")) {
                                qcText.setBackgroundResource(R.drawable.deliver_button);
                            } else {
                                qcText.setBackgroundResource(R.drawable.reject_button);
                            }
                        } else {
                            // QC in progress: show progress bar
                            qcText.setVisibility(View.GONE);
                            progressLayout.setVisibility(View.VISIBLE);

                            try {
                                // Both counts are parsed as int and widened to double so the
                                // division keeps its fraction: scanned "3" of total "4" gives 0.75
                                // * 100 = 75, and the bar is set to 75. A count that is not an int
                                // throws here, and the catch leaves the count text and the bar
                                // unchanged.
                                double scanned = Integer.parseInt(scanQcCount);
                                double total = Integer.parseInt(totalQc);
                                double percentage = (scanned / total) * 100;

                                qcCountText.setText("QC " + scanQcCount + "/" + totalQc);
                                qcProgress.setProgress((int) percentage);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        // No QC required
                        qcText.setVisibility(View.GONE);
                        progressLayout.setVisibility(View.GONE);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Returns the number only for non-empty, digits-only strings, so null, "" and "-2" give 0.
         * A digit string too large for int, such as "99999999999", makes parseInt throw, and the
         * caller's catch absorbs it.
         */
        private int parseCount(String value) {
            if (!TextUtils.isEmpty(value) && TextUtils.isDigitsOnly(value)) {
                return Integer.parseInt(value);
            }
            return 0;
        }

    }

    /**
     * If data is null, the size log throws after the fields are already set, and the exception is
     * only printed.
     */
    public HuListAdapter(Activity activity, ArrayList<HuData> data, QcListener listener, Order order) {
        try {
            FileLogger.logToFileOnly(TAG, "Inside recycler view");
            this.activity = activity;
            this.items = data;
            this.listener = listener;
            this.order = order;
            FileLogger.logToFileOnly(TAG, "Tote list size is " + items.size());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Redraws every row. The caller needs this after editing the shared list, because the adapter
     * does not observe that list.
     */
    public void refresh() {
        try {
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(final HuViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // A row that is out of range or null keeps whatever its recycled holder last showed and
        // gets no new click listeners.
        if (items != null && items.size() > position && items.get(position) != null) {
            FileLogger.logToFileOnly(TAG, "m_HuDataList data is  - " + (items.get(position)).getHuId());

            // The HU number must be non-null here. The "-1" sentinel marks a loading placeholder row.
            if (items.get(position).getHuNumber().equalsIgnoreCase("-1")) {
                holder.loadingLayout.setVisibility(View.VISIBLE);
                holder.displayLayout.setVisibility(View.GONE);
            } else {
                holder.loadingLayout.setVisibility(View.GONE);
                holder.displayLayout.setVisibility(View.VISIBLE);
                holder.huIdText.setText("" + items.get(position).getHuNumber());

                if (items.get(position).getCnNumber() != null && !items.get(position).getCnNumber().isEmpty()) {
                    holder.cnNumberTitle.setVisibility(View.VISIBLE);
                    holder.cnNumberText.setVisibility(View.VISIBLE);
                    holder.cnNumberText.setText("" + items.get(position).getCnNumber());
                } else {
                    holder.cnNumberTitle.setVisibility(View.GONE);
                    holder.cnNumberText.setVisibility(View.GONE);
                }

                // The divider is green by default and turns dark red when the row carries a
                // reason.
                int colorResId = R.color.green;

                // A reason counts only when reasonId is non-empty and not "0", so reasonId "0"
                // hides the reason text just as null does.
                if (items.get(position).getReasonId() != null && !items.get(position).getReasonId().isEmpty() && !items.get(position).getReasonId().equalsIgnoreCase("0")) {
                    holder.reasonText.setVisibility(View.VISIBLE);
                    holder.reasonText.setText(items.get(position).getReasonDesc());
                    colorResId = R.color.darkred;
                } else {
                    holder.reasonText.setVisibility(View.GONE);
                    // The text is cleared as well as hidden so that a recycled holder does not
                    // keep another row's reason.
                    holder.reasonText.setText("");
                }

                try {
                    // Tinting has its own try so that a failure here still lets updateQcStatus run
                    // below.
                    holder.divider.setBackgroundTintList(activity.getResources().getColorStateList(colorResId));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Runs after the display layout is made visible, and it re-reads the row through
                // the holder's adapter position rather than this position.
                holder.updateQcStatus();
            }

            // Listeners are set on every bind, placeholder rows included, and they replace those
            // left from the holder's previous row.
            holder.itemInfoIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The empty-status check and the bundle below both use the live position, so
                    // they agree even after the list changes.
                    int clickPosition = holder.getAdapterPosition();
                    if (clickPosition != RecyclerView.NO_POSITION) {
                        if (TextUtils.isEmpty(items.get(clickPosition).getScannedStatus())) {
                            Toast.makeText(activity, "Status is empty", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        try {
                            Bundle bundle = new Bundle();
                            // The row is passed as a Parcelable, so HuData must implement
                            // Parcelable or the cast throws and the exception is caught below.
                            bundle.putParcelable("HU_DATA", (Parcelable) items.get(clickPosition));
                            bundle.putParcelable("Order", order);
                            DebugLog.logMessage(TAG, "onClick data " + items.get(clickPosition));
                            orderActivity = (OrderProcessActivity) activity;
                            ItemInfoDialogFragment fragment = ItemInfoDialogFragment.newInstance(bundle);
                            fragment.show(orderActivity.getSupportFragmentManager(), TAG);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });

            // This handler and the progress handler read the row at the position captured at bind
            // time. qcText is visible only when totalQc is non-empty, and a null totalQc here
            // throws and is caught.
            holder.qcText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        if (!items.get(position).getTotalQc().isEmpty()) {
                            listener.onQcClick(items.get(position).getHuNumber(), items.get(position).getOrderId());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            holder.progressLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // Sends the same callback as the label, but with an explicit null check on
                        // totalQc.
                        if ((items.get(position).getTotalQc() != null && !items.get(position).getTotalQc().isEmpty())) {
                            listener.onQcClick(items.get(position).getHuNumber(), items.get(position).getOrderId());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    @Override
    public HuViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Every row uses one layout. attachToRoot is false because RecyclerView adds the view to
        // its parent itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.hu_child_layout_4_new, viewGroup, false);
        return new HuViewHolder(view);
    }

}
