/*
 * Shows order items in a RecyclerView and lets the list be narrowed by item name. Two lists are
 * kept: _allItems is the full set the filter reads, and displayedItems is what binding and
 * counting use. The constructor and updateItems fill both lists, while the filter only replaces
 * displayedItems. Rows are sorted by parentId: "P" marks a parent, an empty value a standalone
 * item, and any other value a child whose parentId is its parent's skuId within the same orderId;
 * category "-99" marks an order header row. Row taps go to OnItemActionListener or copy the skuId
 * to the clipboard.
 */
package app.adapters;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.pridatro.drarotro.PojoClasses.QcPojo.OrderItemDetailsQc;
import com.pridatro.drarotro.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

import app.common.AppCommon;
import app.common.DebugLog;
import errors.ViewUtils;
import app.log.FileLogger;
import order.Order;

public class PendingOrderItemAdapter extends RecyclerView.Adapter<PendingOrderItemAdapter.PendingOrderItemViewHolder> implements Filterable {
    /**
     * Full, unfiltered list that every filter pass starts from, so it must be refilled along with
     * displayedItems whenever the data changes.
     */
    private final ArrayList<OrderItemDetailsQc> _allItems = new ArrayList<>();
    public int acceptedCount = 0;
    Context context;
    /**
     * Rows currently shown. publishResults assigns a new list object here, so a reference taken
     * before filtering no longer follows what is on screen.
     */
    public ArrayList<OrderItemDetailsQc> displayedItems = new ArrayList<>();
    LayoutInflater inflater;
    OnItemActionListener listener;
    TextView m_emptyView;
    public Order orderState;
    public int pendingCount = 0;
    public int rejectedCount = 0;
    RecyclerView recyclerView;

    /**
     * Callbacks for row buttons: onInfoClick gets the bound position and the skuId, and
     * onRejectClick gets the adapter's orderState as it is at click time plus the skuId.
     */
    public interface OnItemActionListener {
        void onInfoClick(int position, String skuId);

        void onRejectClick(Order order, String skuId);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public long getItemId(int position) {
        return (long) position;
    }

    /**
     * Items are copied into both lists, so later changes to _items are not seen by the adapter,
     * and it starts unfiltered with both lists holding the same items.
     */
    public PendingOrderItemAdapter(Context _context, ArrayList<OrderItemDetailsQc> _items, TextView _emptyView, RecyclerView _recyclerView, Order orderState, OnItemActionListener listener) {
        this.displayedItems.clear();
        this._allItems.clear();
        this.displayedItems.addAll(_items);
        this._allItems.addAll(_items);
        this.listener = listener;
        this.m_emptyView = _emptyView;
        this.recyclerView = _recyclerView;
        this.orderState = orderState;
        try {
            this.context = _context;
            this.inflater = LayoutInflater.from(_context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the data in both lists and redraws. Any active filter is dropped, and the empty
     * view is not toggled here; only publishResults does that.
     */
    public void updateItems(ArrayList<OrderItemDetailsQc> itemDetailsArrayList) {
        try {
            this.displayedItems.clear();
            this.displayedItems.addAll(itemDetailsArrayList);
            this._allItems.clear();
            this._allItems.addAll(itemDetailsArrayList);
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(final PendingOrderItemViewHolder holder, int position) {
        try {
            // getAdapterPosition is read instead of the position argument; when it is -1 (no
            // position) the row is left unbound.
            final int adapterPosition = holder.getAdapterPosition();
            if (adapterPosition != -1) {
                // The reject button shows only when orderState is non-null and its state equals
                // "2" ignoring case; a null orderState hides it.
                if (this.orderState == null || !this.orderState.getState().equalsIgnoreCase("2")) {
                    holder.m_RejectButton.setVisibility(View.GONE);
                } else {
                    holder.m_RejectButton.setVisibility(View.VISIBLE);
                }
                holder.bindData(adapterPosition, this.displayedItems.get(adapterPosition));
            }
        } catch (Exception e) {
            e.printStackTrace();
            DebugLog.log("PendingOrderItemDetailsAdapter", "onBindViewHolder e " + e, 1);
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public PendingOrderItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows are inflated from the parent's context, not from the inflater stored by the
        // constructor.
        return new PendingOrderItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_pending_item_details, parent, false));
    }

    /**
     * Each call builds a new Filter that reads _allItems, so a new search does not build on the
     * results of the one before.
     */
    public Filter getFilter() {
        return new Filter() {

            @Override // android.widget.Filter
            protected Filter.FilterResults performFiltering(CharSequence search) {
                // Results are built in a new list off the main thread; publishResults swaps it in.
                ArrayList<OrderItemDetailsQc> filtered = new ArrayList<>();
                try {
                    // A blank or whitespace-only search restores every item in the original order.
                    if (search.toString().trim().length() == 0) {
                        filtered.addAll(PendingOrderItemAdapter.this._allItems);
                    } else {
                        // index is the current item's position in _allItems, needed to compare it
                        // with other rows; nextIndex is where the scan for its children starts.
                        int index = 0;
                        Iterator iterator = PendingOrderItemAdapter.this._allItems.iterator();
                        while (iterator.hasNext()) {
                            OrderItemDetailsQc item = (OrderItemDetailsQc) iterator.next();
                            int nextIndex = index + 1;
                            // Each item visited during a non-blank search is written to the log
                            // file with its index.
                            FileLogger.logToFileOnly("PendingOrderItemDetailsAdapter", "Index - " + index + " - sku name = " + item.getItemName());
                            // The item name and the search text are both lowered before comparing.
                            if (item.getItemName().toLowerCase(Locale.getDefault()).contains(search.toString().toLowerCase(Locale.getDefault()))) {
                                // A matching parent brings in its children: each later row that is
                                // not a "-99" header, whose parentId equals this parent's skuId
                                // and whose orderId matches. Example: with rows [parent sku A
                                // order 1, child of A order 1, child of A order 2], a search that
                                // matches only the parent yields the parent and the first child.
                                if (item.getParentId().equalsIgnoreCase("P")) {
                                    filtered.add(item);
                                    for (int j = nextIndex; j < PendingOrderItemAdapter.this._allItems.size(); j++) {
                                        if (!PendingOrderItemAdapter.this._allItems.get(j).getCategory().equalsIgnoreCase("-99") && PendingOrderItemAdapter.this._allItems.get(index).getSkuId().equalsIgnoreCase(PendingOrderItemAdapter.this._allItems.get(j).getParentId()) && PendingOrderItemAdapter.this._allItems.get(index).getOrderId().equalsIgnoreCase(PendingOrderItemAdapter.this._allItems.get(j).getOrderId())) {
                                            filtered.add(PendingOrderItemAdapter.this._allItems.get(j));
                                        }
                                    }
                                } else if (item.getParentId().equalsIgnoreCase("")) {
                                    filtered.add(item);
                                } else {
                                    // A child row searches the whole list backwards for its parent
                                    // with the same orderId, adding it only if that row is not
                                    // yet shown, so the parent lands just ahead of the child.
                                    for (int j = PendingOrderItemAdapter.this._allItems.size() - 1; j >= 0; j--) {
                                        if (!PendingOrderItemAdapter.this._allItems.get(j).getCategory().equalsIgnoreCase("-99") && PendingOrderItemAdapter.this._allItems.get(index).getParentId().equalsIgnoreCase(PendingOrderItemAdapter.this._allItems.get(j).getSkuId()) && PendingOrderItemAdapter.this._allItems.get(index).getOrderId().equalsIgnoreCase(PendingOrderItemAdapter.this._allItems.get(j).getOrderId())) {
                                            if (!filtered.contains(PendingOrderItemAdapter.this._allItems.get(j))) {
                                                filtered.add(PendingOrderItemAdapter.this._allItems.get(j));
                                            }
                                        }
                                    }
                                    // The check stops a child already added through its
                                    // parent's match from showing twice.
                                    if (!filtered.contains(item)) {
                                        filtered.add(item);
                                    }
                                }
                            }
                            index = nextIndex;
                        }
                    }
                    FileLogger.logToFileOnly("PendingOrderItemDetailsAdapter", "list size " + filtered.size());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Results are published even when an exception was caught above, so the list may
                // hold only the items collected before it.
                Filter.FilterResults results = new Filter.FilterResults();
                results.values = filtered;
                return results;
            }

            @Override // android.widget.Filter
            protected void publishResults(CharSequence search, Filter.FilterResults results) {
                // Swaps in the new list, then hides the RecyclerView and shows the empty view when
                // nothing matched, or the reverse otherwise.
                PendingOrderItemAdapter.this.displayedItems = (ArrayList) results.values;
                if (PendingOrderItemAdapter.this.displayedItems.size() == 0) {
                    PendingOrderItemAdapter.this.recyclerView.setVisibility(View.GONE);
                    PendingOrderItemAdapter.this.m_emptyView.setVisibility(View.VISIBLE);
                } else {
                    PendingOrderItemAdapter.this.recyclerView.setVisibility(View.VISIBLE);
                    PendingOrderItemAdapter.this.m_emptyView.setVisibility(View.GONE);
                }
                PendingOrderItemAdapter.this.notifyDataSetChanged();
            }
        };
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        if (this.displayedItems != null) {
            return this.displayedItems.size();
        }
        return 0;
    }

    /**
     * Holds one row's views; fonts are set once here, so bindData only sets text, colors,
     * visibility and listeners.
     */
    public class PendingOrderItemViewHolder extends RecyclerView.ViewHolder {
        ImageView m_RejectButton;
        RelativeLayout m_copy;
        View m_divider;
        RelativeLayout m_info;
        LinearLayout m_llHeader;
        LinearLayout m_llOrder;
        LinearLayout m_llReason;
        TextView m_orderIdText;
        TextView m_pack;
        TextView m_reasonDescription;
        TextView m_serialNo;
        TextView m_skuItem;
        TextView m_skuQuantity;
        TextView m_totalQuantity;

        /**
         * Views are looked up first; a failure while applying fonts is caught on its own and keeps
         * the views already found.
         */
        public PendingOrderItemViewHolder(View row) {
            super(row);
            try {
                this.m_llHeader = (LinearLayout) row.findViewById(R.id.ll_header);
                this.m_llReason = (LinearLayout) row.findViewById(R.id.ll_reason);
                this.m_llOrder = (LinearLayout) row.findViewById(R.id.ll_order);
                this.m_serialNo = (TextView) row.findViewById(R.id.tv_serial_no);
                this.m_skuItem = (TextView) row.findViewById(R.id.tv_sku_name);
                this.m_pack = (TextView) row.findViewById(R.id.tv_sku_packs);
                this.m_skuQuantity = (TextView) row.findViewById(R.id.tv_quantity);
                this.m_reasonDescription = (TextView) row.findViewById(R.id.tv_reason_description);
                this.m_totalQuantity = (TextView) row.findViewById(R.id.tv_total_quantity);
                this.m_orderIdText = (TextView) row.findViewById(R.id.tv_order_id);
                this.m_copy = (RelativeLayout) row.findViewById(R.id.rl_copy);
                this.m_info = (RelativeLayout) row.findViewById(R.id.rl_info);
                this.m_divider = row.findViewById(R.id.m_view);
                this.m_RejectButton = (ImageView) row.findViewById(R.id.iv_close);
                try {
                    AppCommon.applyMediumFontToTextView(PendingOrderItemAdapter.this.context, this.m_serialNo);
                    AppCommon.applyMediumFontToTextView(PendingOrderItemAdapter.this.context, this.m_skuItem);
                    AppCommon.applyMediumFontToTextView(PendingOrderItemAdapter.this.context, this.m_pack);
                    AppCommon.applyMediumFontToTextView(PendingOrderItemAdapter.this.context, this.m_skuQuantity);
                    AppCommon.applyRegularFontToTextView(PendingOrderItemAdapter.this.context, this.m_reasonDescription);
                    AppCommon.applyRegularFontToTextView(PendingOrderItemAdapter.this.context, this.m_totalQuantity);
                    AppCommon.applyBoldFontToTextView(PendingOrderItemAdapter.this.context, this.m_orderIdText);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Styles a row by its kind. Parents and standalone rows get a light grey header and reason
         * area with the info button shown; children get white ones with the info button hidden.
         * Holders are reused, so any view left untouched on a path keeps the state of the item
         * bound before.
         */
        private void bindData(final int position, final OrderItemDetailsQc itemKey) {
            try {
                if (itemKey.getParentId().equalsIgnoreCase("P") || itemKey.getParentId().equalsIgnoreCase("")) {
                    try {
                        // Parents that are not headers show their pack size from numCount;
                        // standalone rows hide the pack label.
                        if (itemKey.getParentId().equalsIgnoreCase("P") && !itemKey.getCategory().equalsIgnoreCase("-99")) {
                            // A numCount that is not an integer throws here, and the catch leaves
                            // m_pack as it was.
                            int num_count = Integer.parseInt(itemKey.getNumCount());
                            this.m_pack.setVisibility(View.VISIBLE);
                            this.m_pack.setText("(Pack of " + num_count + ")");
                        } else if (itemKey.getParentId().equalsIgnoreCase("")) {
                            this.m_pack.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        this.m_llHeader.setBackgroundColor(PendingOrderItemAdapter.this.context.getResources().getColor(R.color.lightgrey));
                        this.m_llReason.setBackgroundColor(PendingOrderItemAdapter.this.context.getResources().getColor(R.color.lightgrey));
                        if (this.m_info != null) {
                            this.m_info.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        this.m_llHeader.setBackgroundColor(PendingOrderItemAdapter.this.context.getResources().getColor(R.color.white));
                        this.m_llReason.setBackgroundColor(PendingOrderItemAdapter.this.context.getResources().getColor(R.color.white));
                        if (this.m_info != null) {
                            this.m_info.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        // Children show their pack size from denCount instead; for example
                        // denCount "6" gives "(Pack of 6)".
                        if (!itemKey.getCategory().equalsIgnoreCase("-99")) {
                            int den_count = Integer.parseInt(itemKey.getDenCount());
                            this.m_pack.setVisibility(View.VISIBLE);
                            this.m_pack.setText("(Pack of " + den_count + ")");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The divider appears only under standalone rows.
                if (itemKey.getParentId().equalsIgnoreCase("")) {
                    this.m_divider.setVisibility(View.VISIBLE);
                } else {
                    this.m_divider.setVisibility(View.GONE);
                }
                // A "-99" row is an order header: it shows "ORDER ID " plus the orderId and hides
                // the item header, while every other row shows the item header and hides the order
                // line.
                if (itemKey.getCategory().equalsIgnoreCase("-99")) {
                    this.m_orderIdText.setText("ORDER ID " + itemKey.getOrderId());
                    this.m_llHeader.setVisibility(View.GONE);
                    this.m_llOrder.setVisibility(View.VISIBLE);
                } else {
                    this.m_llHeader.setVisibility(View.VISIBLE);
                    this.m_llOrder.setVisibility(View.GONE);
                }
                this.m_serialNo.setText(itemKey.getIndexId());
                this.m_skuItem.setText(itemKey.getItemName());
                // Tapping the item name copies the skuId, the same action as the copy button.
                this.m_skuItem.setOnClickListener(new View.OnClickListener() {

                    @Override // android.view.View.OnClickListener
                    public void onClick(View view) {
                        // "clipboard" is the value of Context.CLIPBOARD_SERVICE.
                        try {
                            ((ClipboardManager) PendingOrderItemAdapter.this.context.getSystemService("clipboard")).setPrimaryClip(ClipData.newPlainText("Item Id", itemKey.getSkuId()));
                            Toast.makeText(PendingOrderItemAdapter.this.context, "Copied", Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                try {
                    // String.valueOf makes setText receive text; an int would be read by TextView
                    // as a resource id.
                    this.m_skuQuantity.setText(String.valueOf(itemKey.getQuantity()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // position is the one captured at bind time, so it refers to displayedItems as
                // they were when this row was bound.
                this.m_info.setOnClickListener(new View.OnClickListener() {

                    @Override // android.view.View.OnClickListener
                    public void onClick(View view) {
                        try {
                            ViewUtils.trackClick(view);
                            PendingOrderItemAdapter.this.listener.onInfoClick(position, itemKey.getSkuId());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                this.m_copy.setOnClickListener(new View.OnClickListener() {

                    @Override // android.view.View.OnClickListener
                    public void onClick(View view) {
                        try {
                            ((ClipboardManager) PendingOrderItemAdapter.this.context.getSystemService("clipboard")).setPrimaryClip(ClipData.newPlainText("Item Id", itemKey.getSkuId()));
                            Toast.makeText(PendingOrderItemAdapter.this.context, "Copied", Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                // orderState is read from the adapter when the button is tapped, so a newer
                // orderState is passed even to rows bound earlier.
                this.m_RejectButton.setOnClickListener(new View.OnClickListener() {

                    @Override // android.view.View.OnClickListener
                    public void onClick(View view) {
                        ViewUtils.trackClick(view);
                        DebugLog.logMessage("PendingOrderItemDetailsAdapter", "m_RejectButton onClick " + itemKey.getItemName());
                        PendingOrderItemAdapter.this.listener.onRejectClick(PendingOrderItemAdapter.this.orderState, itemKey.getSkuId());
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                DebugLog.log("PendingOrderItemDetailsAdapter", " bindData e " + e, 1);
            }
        }
    }
}
