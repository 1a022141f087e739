/*
 * Drives a RecyclerView of delivery orders, binding each OrderItem to a row whose status colour,
 * checkbox, edit link, labels and click handlers depend on the item's scan, verification, missing,
 * payment and re-attempt fields, the readOnly flag and the provider's open-tote value. Two lists
 * are kept: orders holds every item, and filteredOrders is what getItemCount and onBindViewHolder
 * read. The Filter from getFilter builds a new list by order id, swaps it in during
 * publishResults, and there shows or hides the list, footer and empty-text views handed to the
 * constructor. Row taps go to OrderActionListener unless the order is on hold, in which case a
 * status toast is shown instead.
 */
package app.deliver;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.common.AppCommon;
import app.common.DebugLog;
import com.pridatro.drarotro.PojoClasses.GetOrderList.OrderItem;
import com.pridatro.drarotro.R;
import errors.ViewUtils;
import order.Order;

import java.util.ArrayList;
import java.util.List;

public class DeliverOrderAdapter extends RecyclerView.Adapter<DeliverOrderAdapter.OrderViewHolder> implements Filterable {

    private final Context context;
    private final OrderActionListener listener;
    /**
     * Full, unfiltered list; the filter always searches this list and not the current filtered
     * one, so successive queries do not narrow each other.
     */
    private final List<OrderItem> orders;
    /**
     * When true, the checkbox, edit link and re-attempt label are hidden, the call icon is always
     * hidden, and a tap on the whole row opens the order.
     */
    private final boolean readOnly;
    /**
     * Only its open-tote value is read; a null provider is allowed and hides the edit link on
     * every row.
     */
    private final Order toteStatusProvider;
    public LinearLayout listLayout;
    public RecyclerView recyclerView;
    public LinearLayout footerLayout;
    public TextView emptyText;
    /**
     * Starts as the very same list object as orders and is replaced only in publishResults.
     */
    private List<OrderItem> filteredOrders;
    /**
     * AWB number whose row gets the highlight background; it is matched case-insensitively, and
     * null or empty highlights nothing.
     */
    String highlightRef;
    /**
     * Read only in publishResults: when false, a non-empty result does not make listLayout
     * visible, though an empty result still hides it.
     */
    private boolean showLayout = true;
    /**
     * Passed to OrderItem.isScanDeliverable to decide the checked state of each row's checkbox.
     */
    private String selectedKey = "";
    AlertDialog.Builder dialogBuilder = null;
    AlertDialog dialog = null;

    public DeliverOrderAdapter(Context context, List<OrderItem> orders, Order toteStatusProvider,
                               LinearLayout listLayout, RecyclerView recyclerView,
                               LinearLayout footerLayout, TextView emptyText, boolean readOnly, String selectedKey,
                               OrderActionListener listener) {
        this.context = context;
        this.listener = listener;
        this.orders = orders;
        this.filteredOrders = orders;
        this.toteStatusProvider = toteStatusProvider;
        this.listLayout = listLayout;
        this.recyclerView = recyclerView;
        this.footerLayout = footerLayout;
        this.emptyText = emptyText;
        this.readOnly = readOnly;
        this.selectedKey = selectedKey;
    }

    /**
     * Only "2" gives the rejected text; every other value, including null and empty, gives the
     * under-verification text, so for example "3" and "" both show "Order is under verification".
     */
    private void showOrderStatusToast(OrderItem order) {
        try {
            String statusMessage = "";
            if(!TextUtils.isEmpty(order.getVerificationStatus())) {
                if (order.getVerificationStatus().equalsIgnoreCase("3")) {
                    statusMessage = "Order is under verification";
                } else if (order.getVerificationStatus().equalsIgnoreCase("2")) {
                    statusMessage = "Order is rejected";
                } else {
                    statusMessage = "Order is under verification";
                }
            } else {
                statusMessage = "Order is under verification";
            }
            Toast.makeText(context, statusMessage, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            // Runs on a worker thread; it only reads orders and builds a new list, leaving adapter
            // state to publishResults.
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                // Serves as the fallback result if an exception is thrown before a new list is
                // chosen.
                List<OrderItem> result = filteredOrders;
                try {
                    // The check is on the untrimmed query: a query of only spaces is not empty,
                    // trims to "" below and so matches every row with a non-null order id.
                    if (charString.isEmpty()) {
                        result = orders;
                    } else {
                        List<OrderItem> filteredList = new ArrayList<>();
                        for (OrderItem row : orders) {
                            // Case-insensitive substring match on the trimmed order id; for
                            // example the query " ab " matches "XAB12", and rows with a null id
                            // are never included.
                            if (row.getSpdOid() != null && row.getSpdOid().trim().toLowerCase().contains(charString.trim().toLowerCase())) {
                                filteredList.add(row);
                            }
                        }

                        // The result stays local here; filteredOrders is assigned only in
                        // publishResults on the UI thread.
                        result = filteredList;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = result;
                return filterResults;
            }

            // Runs on the UI thread, so the list reference and the view visibilities are changed
            // here.
            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                try {
                    filteredOrders = (List<OrderItem>) filterResults.values;

                    // An empty result swaps the list, its container and the footer for the
                    // empty-state text.
                    if (filteredOrders.isEmpty()) {
                        listLayout.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.GONE);
                        footerLayout.setVisibility(View.GONE);
                        emptyText.setVisibility(View.VISIBLE);
                    } else {
                        if (showLayout) {
                            listLayout.setVisibility(View.VISIBLE);
                        }
                        recyclerView.setVisibility(View.VISIBLE);
                        footerLayout.setVisibility(View.VISIBLE);
                        emptyText.setVisibility(View.GONE);
                    }

                    // A full refresh is used because the new list may differ at any position.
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
    public void onBindViewHolder(OrderViewHolder holder, @SuppressLint("RecyclerView") int position) {
        try {

            // The position indexes the filtered list, not orders.
            OrderItem newOrder = filteredOrders.get(position);
            DebugLog.logMessage("DeliverOrderDetailsAdapter", "onBindViewHolder newOrder " + newOrder);

            // This bold order-id font replaces the regular font applied in the holder constructor.
            AppCommon.applyBoldFontToTextView(context, holder.orderIdText);
            AppCommon.applyRegularFontToTextView(context, holder.reasonText);
            AppCommon.applyRegularFontToTextView(context, holder.editText);

            if (readOnly) {
                holder.acceptCheckBox.setVisibility(View.GONE);
            } else {
                holder.acceptCheckBox.setVisibility(View.VISIBLE);
            }

            // A scan status other than these three, or null, clears the status color of a reused
            // holder.
            if (newOrder.getScanStatus() != null && newOrder.getScanStatus().equalsIgnoreCase("Deliver")) {
                holder.statusView.setBackgroundColor(Color.parseColor("#07b40d"));
                holder.acceptCheckBox.setEnabled(true);
            } else if (newOrder.getScanStatus() != null && newOrder.getScanStatus().equalsIgnoreCase("Reject")) {
                holder.statusView.setBackgroundColor(Color.parseColor("#F44336"));
                holder.acceptCheckBox.setEnabled(true);
            } else if (newOrder.getScanStatus() != null && newOrder.getScanStatus().equalsIgnoreCase("Partial")) {
                holder.statusView.setBackgroundColor(Color.parseColor("#ff9900"));
                holder.acceptCheckBox.setEnabled(false);
            } else {
                holder.statusView.setBackgroundColor(Color.TRANSPARENT);
            }

            // A null or empty order id leaves just the "Order Id - " label.
            holder.orderIdText.setText("Order Id - " + (!TextUtils.isEmpty(newOrder.getSpdOid()) ? newOrder.getSpdOid() : ""));

            // The reference line is shown only for a non-empty AWB other than "0"; otherwise it is
            // hidden and its text cleared.
            boolean isVisibleAwbNo = !TextUtils.isEmpty(newOrder.getAwbNo()) && !newOrder.getAwbNo().equalsIgnoreCase("0") ? true : false;
            holder.awbText.setVisibility(isVisibleAwbNo ? View.VISIBLE : View.GONE);
            holder.awbText.setText(isVisibleAwbNo ? "Ref # - " + newOrder.getAwbNo() : "");

            // Every branch sets a background, so a rebound row does not keep an earlier highlight.
            if (!TextUtils.isEmpty(highlightRef)) {
                if (newOrder.getAwbNo() != null && newOrder.getAwbNo().equalsIgnoreCase(highlightRef)) {
                    holder.mainLayout.setBackground(context.getResources().getDrawable(R.drawable.highlightcorner));
                } else {
                    holder.mainLayout.setBackground(context.getResources().getDrawable(R.drawable.roundedrect_white_new));
                }
            } else {
                holder.mainLayout.setBackground(context.getResources().getDrawable(R.drawable.roundedrect_white_new));
            }

            String onHoldPrefix = "";
            try {
                // Verification status "3" marks an order on hold, and the reason then reads "On
                // Hold - " followed by the status text.
                onHoldPrefix = newOrder.getVerificationStatus() != null && newOrder.getVerificationStatus().equalsIgnoreCase("3") ? "On Hold - " : "";
            } catch (Exception e) {
                e.printStackTrace();
            }

            // INVISIBLE rather than GONE keeps the reason's space in the row layout.
            if (readOnly && !TextUtils.isEmpty(newOrder.getScanStatus()) && newOrder.getScanStatus().equalsIgnoreCase("Partial")) {
                holder.reasonText.setVisibility(View.INVISIBLE);
            } else {
                holder.reasonText.setVisibility(View.VISIBLE);
            }


            holder.reasonText.setText(onHoldPrefix + (!TextUtils.isEmpty(newOrder.getStatusText()) ? newOrder.getStatusText() : ""));
            // The checkbox mirrors the item's deliverable state for selectedKey instead of keeping
            // a state of its own.
            holder.acceptCheckBox.setChecked(newOrder.isScanDeliverable(selectedKey));

            DebugLog.logMessage("DeliverOrderDetailsAdapter", "check status " + newOrder.getScanStatus());
            DebugLog.logMessage("DeliverOrderDetailsAdapter", "check status con " + newOrder.isScanDeliverable(selectedKey));

            // A null provider is logged as null.
            DebugLog.logMessage("DeliverOrderDetailsAdapter", "getIsOpenTote " + (toteStatusProvider != null ? toteStatusProvider.getIsOpenTote() : null));
            // The edit link is offered only when the provider reports an open tote ("1") in
            // editable mode, and even then it is hidden for items whose allowEdit is "2".
            if (toteStatusProvider != null && !TextUtils.isEmpty(toteStatusProvider.getIsOpenTote()) && toteStatusProvider.getIsOpenTote().equalsIgnoreCase("1") && !readOnly) {
                if (!TextUtils.isEmpty(newOrder.getAllowEdit()) && newOrder.getAllowEdit().equalsIgnoreCase("2")) {
                    holder.editText.setVisibility(View.GONE);
                } else {
                    holder.editText.setVisibility(View.VISIBLE);
                }
            } else {
                holder.editText.setVisibility(View.GONE);
            }

            // Checkbox and edit actions are disabled while the order is on hold (verification status "3").
            boolean isOnHold = newOrder.getVerificationStatus() != null && newOrder.getVerificationStatus().equalsIgnoreCase("3") ? true : false;
            // A "Partial" row stays disabled as set from the scan status above; on-hold rows are
            // disabled as well.
            holder.acceptCheckBox.setEnabled(isOnHold || (newOrder.getScanStatus() != null && newOrder.getScanStatus().equalsIgnoreCase("Partial")) ? false : true);

            DebugLog.logMessage("DeliverOrderDetailsAdapter", "getIsMissing " + newOrder.getIsMissing());
            // Missing/damage indicator.
            boolean isMissing = newOrder.getIsMissing() != null && newOrder.getIsMissing().equalsIgnoreCase("1") ? true : false;
            if (isMissing) {
                holder.missingText.setVisibility(View.VISIBLE);
            } else {
                holder.missingText.setVisibility(View.GONE);
            }

            // The listener receives the position and item captured at this bind; unlike edit and
            // accept, info taps go through even for on-hold orders.
            holder.infoIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ViewUtils.onViewClicked(view);
                    listener.onInfoClick(position, newOrder);

                }
            });
            // The call CSO icon is hidden except for on-hold orders in editable mode.
            boolean isOnHoldNew = newOrder.getVerificationStatus() != null && newOrder.getVerificationStatus().equalsIgnoreCase("3") ? true : false;
            // For an on-hold order in editable mode the icon's visibility is left as it is, so the
            // layout or an earlier bind decides it.
            if(isOnHoldNew){
                if(readOnly){
                    holder.callIcon.setVisibility(View.GONE);
                }
            }else {
                holder.callIcon.setVisibility(View.GONE);
            }


            // Re-attempt count.
            if (!readOnly && newOrder.getReattmptCount() != null && !newOrder.getReattmptCount().isEmpty() && !newOrder.getReattmptCount().equalsIgnoreCase("0")) {
                holder.reattemptText.setVisibility(View.VISIBLE);
                holder.reattemptText.setText("Re-Attempt - " + newOrder.getReattmptCount());
            } else {
                holder.reattemptText.setVisibility(View.GONE);
            }

            // Payment mode, with the amount for cash on delivery.
            boolean isPaymentMode = !TextUtils.isEmpty(newOrder.getPaymentType()) ? true : false;
            if (isPaymentMode) {
                holder.paymentTypeText.setVisibility(View.VISIBLE);
                // Only a COD order with a non-empty amount shows it, for example "COD - " then the
                // rupee sign and "250"; other types show the type alone.
                if (!TextUtils.isEmpty(newOrder.getAmount()) && newOrder.getPaymentType().equalsIgnoreCase("COD")) {
                    holder.paymentTypeText.setText(newOrder.getPaymentType() + " - " + "\u20b9 " + newOrder.getAmount());
                } else {
                    holder.paymentTypeText.setText(newOrder.getPaymentType());
                }

            } else {
                holder.paymentTypeText.setVisibility(View.GONE);
            }

            // Each click handler below checks this value from this bind at tap time, to pick
            // between the listener and the status toast.
            boolean isOnHoldForClick = isOnHold;
            holder.editText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ViewUtils.onViewClicked(view);
                    if (!isOnHoldForClick) {
                        listener.onEditClick(position, newOrder);
                    } else {
                        showOrderStatusToast(newOrder);
                    }
                }
            });

            holder.acceptCheckBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ViewUtils.onViewClicked(view);
                    if (!isOnHoldForClick) {
                        listener.onAcceptChanged(position, newOrder);
                    } else {
                        showOrderStatusToast(newOrder);
                    }
                    // Re-reading isScanDeliverable after the listener or toast makes the checkbox
                    // show the item's state: if that state did not change, the toggle from the tap
                    // is undone.
                    holder.acceptCheckBox.setChecked(newOrder.isScanDeliverable(selectedKey));
                }
            });
            // Only read-only rows get a row click handler; in editable mode edits go through the
            // edit link.
            if (readOnly) {
                // In read-only mode a tap on the whole row opens the order.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ViewUtils.onViewClicked(view);
                        DebugLog.logMessage("DeliverOrderDetailsAdapter", "view on click");
                        if (!isOnHoldForClick) {
                            listener.onEditClick(position, newOrder);
                        } else {
                            showOrderStatusToast(newOrder);
                        }
                    }
                });
            }
        } catch (Exception e) {
            // Any exception stops binding for this row and is only printed, so the views not yet
            // set keep their earlier content.
            e.printStackTrace();
        }
    }

    @Override
    public OrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored and every row inflates the same layout; attachToRoot is false
        // because RecyclerView attaches the row itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_deliver_item_details, parent, false);
        return new OrderViewHolder(itemView);
    }

    @Override
    public long getItemId(int position) {
        // Return the position as a unique ID for each item
        return position;
    }
    /**
     * Because every position has its own view type, RecyclerView reuses a recycled holder only for
     * the same position index.
     */
    @Override
    public int getItemViewType(int position) {
        // Return the position as the view type
        return position;
    }
    /**
     * Looks up the row's views once per holder, so onBindViewHolder only sets their content and
     * listeners.
     */
    public class OrderViewHolder extends RecyclerView.ViewHolder {
        CardView cardView;
        View statusView;
        TextView orderIdText;
        TextView reasonText;
        TextView editText;
        ImageView infoIcon;
        CheckBox acceptCheckBox;
        ImageView callIcon;
        TextView reattemptText;
        TextView paymentTypeText;
        TextView missingText;
        TextView awbText;
        LinearLayout mainLayout;

        public OrderViewHolder(View itemView) {
            super(itemView);
            cardView = itemView.findViewById(R.id.cv_main);
            statusView = itemView.findViewById(R.id.view);
            orderIdText = itemView.findViewById(R.id.tv_order_id);
            reasonText = itemView.findViewById(R.id.tv_reason_description);
            editText = itemView.findViewById(R.id.tv_order_edit);
            infoIcon = itemView.findViewById(R.id.iv_order_info);
            acceptCheckBox = itemView.findViewById(R.id.cb_accept_reject);
            callIcon = itemView.findViewById(R.id.iv_call_cso);
            reattemptText = itemView.findViewById(R.id.tv_reattempt_cnt);
            paymentTypeText = itemView.findViewById(R.id.tv_payment_type);
            missingText = itemView.findViewById(R.id.tv_missing_damage_tote);
            awbText = itemView.findViewById(R.id.tv_awb_no);
            mainLayout = itemView.findViewById(R.id.mainLinearLayout);

            // Font setup failures are printed and ignored, so the holder is still created.
            try {
                AppCommon.applyRegularFontToTextView(context, orderIdText);
                AppCommon.applyBoldFontToTextView(context, awbText);
                AppCommon.applyRegularFontToTextView(context, reasonText);
                AppCommon.applyRegularFontToTextView(context, editText);
                AppCommon.applyRegularFontToTextView(context, reattemptText);
                AppCommon.applyBoldFontToTextView(context, missingText);
            }catch (Exception e){
                e.printStackTrace();
            }

        }
    }

    /**
     * Only stored; rows already on screen pick up the new value when they are bound again.
     */
    public void setHighlightRef(String highlightRef){
        this.highlightRef = highlightRef;
    }

    /**
     * Takes effect at the next filter publish, not on rows already shown.
     */
    public void setShowLayout(boolean show){
        this.showLayout = show;
    }

    /**
     * Receives row actions; each call gets the position and item captured when the row was bound.
     */
    public interface OrderActionListener {
        void onInfoClick(int position, OrderItem order);
        void onEditClick(int position, OrderItem order);
        /**
         * Called on checkbox taps for orders not on hold; the checkbox is re-synced from the item
         * right after it returns.
         */
        void onAcceptChanged(int position, OrderItem order);
    }
}
