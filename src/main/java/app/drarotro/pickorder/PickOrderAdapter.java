/*
 * Shows a searchable list of pick orders in a RecyclerView, one card per order, where a colour
 * strip, a check box, a QC frame and a re-attempt line are set from each order's scan status, QC
 * flag, reason and verification status. Taps on the info icon, the edit text and the check box go
 * to an OrderActionListener with the bound position and order, and the adapter never changes an
 * order itself. The filter narrows the list by order id and switches which of the list, the empty
 * layout and the empty text are visible. orders stays the full list while filteredOrders is what
 * gets bound and counted.
 */
package app.drarotro.pickorder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.pridatro.drarotro.PojoClasses.GetOrderList.OrderItem;
import com.pridatro.drarotro.R;

import java.util.ArrayList;
import java.util.List;

import app.common.AppCommon;
import app.common.DebugLog;
import errors.ViewUtils;

public class PickOrderAdapter extends RecyclerView.Adapter<PickOrderAdapter.PickOrderViewHolder> implements Filterable {

    Context context;
    OrderActionListener listener;
    List<OrderItem> orders;
    /**
     * Starts as the same list object as orders, so until a filter publishes, changes made to
     * orders are what binding and getItemCount see; afterwards it holds the list the last filter
     * produced.
     */
    List<OrderItem> filteredOrders;
    /**
     * Views owned by the hosting screen; the adapter only sets selectAll's checked state and, from
     * the filter, the visibility of the other three.
     */
    public CheckBox selectAll;
    public RecyclerView recyclerView;
    public LinearLayout emptyLayout;
    public TextView emptyText;

    public PickOrderAdapter(Context context, List<OrderItem> orders, CheckBox selectAll, RecyclerView recyclerView,
                            LinearLayout emptyLayout, TextView emptyText, OrderActionListener listener) {
        this.context = context;
        this.listener = listener;
        this.orders = orders;
        this.filteredOrders = orders;
        this.selectAll = selectAll;
        this.recyclerView = recyclerView;
        this.emptyLayout = emptyLayout;
        this.emptyText = emptyText;
    }

    @Override
    public PickOrderAdapter.PickOrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is still
        // passed so the layout params from the XML apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_layout_pick_order_detail, parent, false);

        return new PickOrderAdapter.PickOrderViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(final PickOrderAdapter.PickOrderViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        try {
            // The whole bind sits in one try, so an exception part way through leaves the rest of
            // the row as the holder last showed it, and the exception is only printed.
            final OrderItem order = filteredOrders.get(position);

            AppCommon.applyTitleStyle(context, holder.orderIdText);
            AppCommon.applyTextStyle(context, holder.reasonText);
            AppCommon.applyTextStyle(context, holder.orderEditText);
            AppCommon.applyTitleStyle(context, holder.qcFrameText);

            DebugLog.log("PickOrderDetailsAdapter", "SCAN STATUS: " + order.getScanStatus());
            DebugLog.log("PickOrderDetailsAdapter", "getReasonId: " + order.getReasonId());
            DebugLog.log("PickOrderDetailsAdapter", "getReasonDesc: " + order.getReasonDetails());

            // When present, the scan status decides the strip colour and check box visibility;
            // matching is exact and case-sensitive, and a value outside these five cases changes
            // neither.
            if (!TextUtils.isEmpty(order.getScanStatus())) {
                switch (order.getScanStatus()) {
                    case "Deliver":
                        holder.statusView.setBackgroundColor(Color.parseColor("#07b40d"));
                        holder.acceptRejectCheck.setEnabled(true);
                        holder.acceptRejectCheck.setVisibility(View.VISIBLE);
                        break;
                    case "Reject":
                        holder.statusView.setBackgroundColor(Color.parseColor("#F44336"));
                        holder.acceptRejectCheck.setEnabled(true);
                        holder.acceptRejectCheck.setVisibility(View.VISIBLE);
                        break;
                    case "Partial":
                        holder.statusView.setBackgroundColor(Color.parseColor("#ff9900"));
                        holder.acceptRejectCheck.setEnabled(false);
                        holder.acceptRejectCheck.setVisibility(View.VISIBLE);
                        break;
                    case "PASSED":
                        holder.statusView.setBackgroundColor(Color.parseColor("#07b40d"));
                        holder.acceptRejectCheck.setVisibility(View.GONE);
                        break;
                    case "FAILED":
                        holder.statusView.setBackgroundColor(Color.parseColor("#F44336"));
                        holder.acceptRejectCheck.setVisibility(View.GONE);
                        break;
                }
            } else {
                // With no scan status, a non-empty QC flag shows the check box, enabled per
                // isDeliveredForQc, and tints the strip only when both reason id and reason
                // description are filled.
                if (!TextUtils.isEmpty(order.getQc())) {
                    holder.acceptRejectCheck.setEnabled(order.isDeliveredForQc());
                    holder.acceptRejectCheck.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(order.getReasonId()) && !TextUtils.isEmpty(order.getReasonDesc())) {
                        holder.statusView.setBackgroundColor(Color.parseColor("#F44336"));
                    } else {
                        holder.statusView.setBackgroundColor(-1);
                    }
                } else {
                    holder.statusView.setBackgroundColor(-1);
                    holder.acceptRejectCheck.setVisibility(View.INVISIBLE);
                }
            }
            holder.orderIdText.setText("Order Id - " + (!TextUtils.isEmpty(order.getSpdOid()) ? order.getSpdOid() : ""));
            String status = "";
            try {
                // Status "3" in any case prefixes the reason, so reason "Door locked" with status
                // "3" shows "On Hold - Door locked".
                if ((order.getVerificationStatus() != null) && (order.getVerificationStatus().equalsIgnoreCase("3"))) {
                    status = "On Hold - ";
                } else {
                    status = "";
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            holder.reasonText.setText(status + (!TextUtils.isEmpty(order.getReasonDesc()) ? order.getReasonDesc() : ""));

            // QC orders (qc "1") are always bound unchecked; other orders take their checked state
            // from isScanDeliverable with an empty argument.
            if (order.getQc() != null && order.getQc().equals("1")) {
                holder.acceptRejectCheck.setChecked(false);
            } else {
                holder.acceptRejectCheck.setChecked(order.isScanDeliverable(""));
            }
            // The QC frame shows only for qc "1"; inside it the edit text appears only when the
            // reason id is empty or "0", so reason id "5" hides it.
            if (order.getQc() != null && order.getQc().equals("1")) {
                holder.qcFrame.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(order.getReasonId()) && !order.getReasonId().equalsIgnoreCase("0"))
                    holder.orderEditText.setVisibility(View.GONE);
                else
                    holder.orderEditText.setVisibility(View.VISIBLE);
            } else {
                holder.qcFrame.setVisibility(View.GONE);
                holder.orderEditText.setVisibility(View.GONE);
            }

            // A null, empty or "0" count hides the line; "2" shows "Re-Attempt - 2".
            if (order.getReattmptCount() != null && !order.getReattmptCount().isEmpty() && !order.getReattmptCount().equalsIgnoreCase("0")) {
                holder.reattemptCountText.setVisibility(View.VISIBLE);
                holder.reattemptCountText.setText("Re-Attempt - " + order.getReattmptCount());
            } else {
                holder.reattemptCountText.setVisibility(View.GONE);
            }

            // True only when the verification status is non-null and equals "3" ignoring case. The
            // call below runs after every branch above, so whatever they set, the box ends up
            // enabled exactly when the order is not on hold.
            boolean isOrderOnHold = !((order.getVerificationStatus() == null)
                    || !(order.getVerificationStatus().equalsIgnoreCase("3")));
            holder.acceptRejectCheck.setEnabled(!isOrderOnHold);

            // Listeners are re-created on every bind and capture the bind-time position and order,
            // which is what the listener receives.
            holder.orderInfoImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ViewUtils.onViewClicked(view);
                    listener.onInfoClick(position, order);
                }
            });

            holder.orderEditText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ViewUtils.onViewClicked(view);
                    // Edit goes to the listener only for a non-null status other than exactly "3";
                    // a null status is ignored too.
                    if (order.getVerificationStatus() != null && !order.getVerificationStatus().equals("3")) {
                        listener.onEditClick(position, order);
                    }
                }
            });

            holder.acceptRejectCheck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ViewUtils.onViewClicked(view);
                    // isOrderOnHold is captured at bind, so a status change after binding has no
                    // effect here until the row is bound again.
                    if (!isOrderOnHold) {
                        listener.onAcceptRejectClick(position, order);
                    } else {
                        showStatusToast(order);
                    }
                    // Resetting the checked state makes the box show what the order reports once
                    // the listener returns, not the toggle the tap produced.
                    holder.acceptRejectCheck.setChecked(order.isScanDeliverable(""));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Its only caller here runs when the status equals "3", which takes the first branch and shows
     * the on-hold message; status "2" would give the rejected message and any other value the
     * on-hold one.
     */
    private void showStatusToast(OrderItem order) {
        try {
            String message;
            if (TextUtils.isEmpty(order.getVerificationStatus()) || order.getVerificationStatus().equalsIgnoreCase("3")) {
                message = "Order is on hold";
            } else {
                message = order.getVerificationStatus().equalsIgnoreCase("2") ? "Order is rejected" : "Order is on hold";
            }
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebinds every row from the current filteredOrders without item-level change information.
     */
    public void refresh() {
        notifyDataSetChanged();
    }

    public void setSelectAll(boolean isSelected) {
        this.selectAll.setChecked(isSelected);
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String searchText = charSequence.toString();
                List<OrderItem> result = orders;

                try {
                    if (searchText.isEmpty()) {
                        result = orders;
                    } else {
                        List<OrderItem> tempFilteredList = new ArrayList<>();
                        for (OrderItem order : orders) {
                            if (order.getSpdOid() != null) {
                                if (order.getSpdOid().trim().toLowerCase().contains(searchText.trim().toLowerCase()))
                                    tempFilteredList.add(order);
                            }
                        }
                        result = tempFilteredList;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = result;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                try {
                    // Runs on the main thread. An empty result hides the list and the empty layout
                    // and shows only the empty text; a non-empty result does the reverse, then all
                    // rows are rebound.
                    filteredOrders = (List<OrderItem>) filterResults.values;
                    if (filteredOrders.isEmpty()) {
                        recyclerView.setVisibility(View.GONE);
                        emptyLayout.setVisibility(View.GONE);
                        emptyText.setVisibility(View.VISIBLE);
                    } else {
                        recyclerView.setVisibility(View.VISIBLE);
                        emptyLayout.setVisibility(View.VISIBLE);
                        emptyText.setVisibility(View.GONE);
                    }
                    notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }

    @Override
    public int getItemCount() {
        return filteredOrders.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so a holder is recycled only for the same position.
        return position;
    }

    /**
     * Implemented by the host; each callback gets the position captured at bind and the order at
     * that position in filteredOrders.
     */
    public interface OrderActionListener {
        void onAcceptRejectClick(int position, OrderItem data);

        void onEditClick(int position, OrderItem data);

        void onInfoClick(int position, OrderItem data);
    }

    public class PickOrderViewHolder extends RecyclerView.ViewHolder {
        CardView cardMain;
        View statusView;
        TextView orderIdText, reasonText, orderEditText, qcFrameText, reattemptCountText;
        ImageView orderInfoImage;
        CheckBox acceptRejectCheck;
        FrameLayout qcFrame;

        /**
         * context is the enclosing adapter's field, so holders are built through this adapter
         * instance. At bind, the order id and QC frame text get the title style instead of the
         * text style applied here.
         */
        public PickOrderViewHolder(View itemView) {
            super(itemView);
            cardMain = itemView.findViewById(R.id.cv_main);
            statusView = itemView.findViewById(R.id.view);
            orderIdText = itemView.findViewById(R.id.tv_order_id);
            reasonText = itemView.findViewById(R.id.tv_reason_description);
            orderEditText = itemView.findViewById(R.id.tv_order_edit);
            qcFrameText = itemView.findViewById(R.id.tv_frame_qc);
            orderInfoImage = itemView.findViewById(R.id.iv_order_info);
            acceptRejectCheck = itemView.findViewById(R.id.cb_accept_reject);
            qcFrame = itemView.findViewById(R.id.frame_qc);
            reattemptCountText = itemView.findViewById(R.id.tv_reattempt_cnt);

            try {
                AppCommon.applyTextStyle(context, orderIdText);
                AppCommon.applyTextStyle(context, reasonText);
                AppCommon.applyTextStyle(context, qcFrameText);
                AppCommon.applyTextStyle(context, orderEditText);
                AppCommon.applyTextStyle(context, reattemptCountText);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
