/*
 * Binds bill orders into a RecyclerView, with a case-insensitive trip id filter and an optional
 * loader row at the end. allOrders holds the full list and filteredOrders the rows shown. Both
 * start as the caller's list object, so showLoader and hideLoader change allOrders too until a
 * non-empty query gives filteredOrders a new list. A row is view type 1, the loader, when
 * hasLoader is set and it is last; other rows are type 0 and are bound from BillItem fields.
 * Tapping a row's info icon reports that order's fields to the OrderActionListener. emptyView and
 * orderList change visibility only when filter results are published.
 */
package orderlist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pridatro.drarotro.R;

import app.billing.BillItem;
import errors.ViewUtils;
import app.common.AppCommon;

import java.util.ArrayList;
import java.util.List;

public class OrderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {
    TextView emptyView;
    RecyclerView orderList;
    private List<BillItem> allOrders;
    private List<BillItem> filteredOrders;
    OrderActionListener actionListener;
    private Context context;
    /**
     * True between showLoader and hideLoader. While it is set, the last entry of filteredOrders is
     * the empty placeholder rather than a real order.
     */
    private boolean hasLoader = false;

    /**
     * The list passed in is stored, not copied. Changes the caller makes to it appear in the
     * adapter, and the adapter's own appends and removals appear in the caller's list.
     */
    public OrderAdapter(Context context, List<BillItem> orders, OrderActionListener listener,
                        TextView emptyView, RecyclerView orderList) {
        this.context = context;
        this.allOrders = orders;
        this.filteredOrders = orders;
        this.actionListener = listener;
        this.emptyView = emptyView;
        this.orderList = orderList;
    }

    /**
     * Appends to the shown list and notifies only that one insertion, so existing rows are not
     * rebound.
     */
    private void addOrder(BillItem order) {
        filteredOrders.add(order);
        int index = filteredOrders.size() - 1;
        notifyItemInserted(index);
    }

    private BillItem getOrderAt(int position) {
        return filteredOrders.get(position);
    }

    private RecyclerView.ViewHolder createOrderViewHolder(ViewGroup parent, LayoutInflater inflater) {
        RecyclerView.ViewHolder viewHolder;
        View itemView = inflater.inflate(com.pridatro.drarotro.R.layout.list_item_parent, parent, false);
        viewHolder = new OrderViewHolder(itemView);
        return viewHolder;
    }

    @Override
    public Filter getFilter() {

        // performFiltering runs on a worker thread and keeps its result local; filteredOrders is
        // assigned only in publishResults on the main thread.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String query = charSequence.toString();
                // Defaults to the current shown list, so an exception in the loop publishes the
                // rows already shown instead of a partial result.
                List<BillItem> result = filteredOrders;
                try {
                    // An empty query restores allOrders itself, not a copy.
                    if (query.isEmpty()) {
                        result = allOrders;
                    } else {
                        // For example, the query "ab12" keeps an order with trip id "X-AB123",
                        // because both sides are lower-cased before contains is checked.
                        List<BillItem> filteredList = new ArrayList<>();
                        for (BillItem order : allOrders) {
                            // Case-insensitive substring match on the trip id; an order whose trip
                            // id is null does not match, but the loader placeholder stays last.
                            if (order.getTripId() != null ? order.getTripId().toLowerCase().contains(query.toLowerCase())
                                    : hasLoader && order == allOrders.get(allOrders.size() - 1)) {
                                filteredList.add(order);
                            }
                        }
                        result = filteredList;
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
                    // Holds whatever performFiltering stored, which is always a list of BillItem.
                    filteredOrders = (List<BillItem>) filterResults.values;
                    if (filteredOrders.isEmpty()) {
                        emptyView.setVisibility(View.VISIBLE);
                        orderList.setVisibility(View.GONE);
                    } else {
                        emptyView.setVisibility(View.GONE);
                        orderList.setVisibility(View.VISIBLE);
                    }
                    // A full refresh, because the new list can differ from the old one in any row.
                    notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }

    @Override
    public int getItemCount() {
        if (filteredOrders == null)
            return 0;
        return filteredOrders.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        switch (viewType) {
            case 0:
                viewHolder = createOrderViewHolder(parent, inflater);
                break;
            case 1:
                View loaderView = inflater.inflate(com.pridatro.drarotro.R.layout.list_item_loader, parent, false);
                viewHolder = new LoaderViewHolder(loaderView);
                break;
        }
        return viewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        // While loading, the last row is the loader placeholder
        if (position == filteredOrders.size() - 1 && hasLoader)
            return 1;

        return 0;
    }

    /**
     * The flag is set before the empty BillItem is appended, so when the new last row is bound it
     * is already reported as type 1.
     */
    public void showLoader() {
        hasLoader = true;
        addOrder(new BillItem());
    }

    /**
     * Removes whatever is last, so the placeholder must still be the last row when this is called.
     * On an empty list, getOrderAt(-1) throws and the catch swallows it, with hasLoader already
     * cleared.
     */
    public void hideLoader() {
        try {
            hasLoader = false;
            int position = filteredOrders.size() - 1;
            BillItem order = getOrderAt(position);
            if (order != null) {
                filteredOrders.remove(position);
                notifyItemRemoved(position);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        // The loader row has no fields to bind.
        if (getItemViewType(position) == 0) {
            try {
                OrderViewHolder holder = (OrderViewHolder) viewHolder;
                // Null fields are cleared so a recycled holder does not keep the previous row's
                // text.
                if (filteredOrders.get(position).getMerchantName() != null) {
                    String restName = filteredOrders.get(position).getMerchantName();
                    holder.restName.setText(restName);
                } else {
                    holder.restName.setText("");
                }
                holder.payAllButton.setFocusable(false);
                if (filteredOrders.get(position).getTripId() != null)
                    holder.tripIdValue.setText(filteredOrders.get(position).getTripId());
                else
                    holder.tripIdValue.setText("");
                // The amount is shown after a rupee sign.
                if (filteredOrders.get(position).getAmount() != null)
                    holder.billAmount.setText("₹" + filteredOrders.get(position).getAmount());
                else
                    holder.billAmount.setText("");
                if (filteredOrders.get(position).getOrderCount() != null) {
                    // A count of exactly "1" reads "1 Order ", and any other count, such as "3",
                    // reads "3 Orders ".
                    if (filteredOrders.get(position).getOrderCount().equalsIgnoreCase("1")) {
                        holder.quantityValue.setText(filteredOrders.get(position).getOrderCount() + " Order ");
                    } else {
                        holder.quantityValue.setText(filteredOrders.get(position).getOrderCount() + " Orders ");
                    }
                } else {
                    holder.quantityValue.setText("");
                }

                if (filteredOrders.get(position).getDt() != null)
                    holder.dateValue.setText(filteredOrders.get(position).getDt());
                else
                    holder.dateValue.setText("");

                // The listener captures the position at bind time; if the list changes without a
                // rebind, position can point to a different order or be out of range.
                holder.infoIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            ViewUtils.trackClick(view);
                            // Reads the merchant, amount, client id, order count and trip id from
                            // filteredOrders when the click happens, not when the row was bound.
                            actionListener.onOrderAction(position,
                                    filteredOrders.get(position).getMerchantName(),
                                    filteredOrders.get(position).getAmount(),
                                    filteredOrders.get(position).getClientId(),
                                    filteredOrders.get(position).getOrderCount(),
                                    filteredOrders.get(position).getTripId());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The id is the position, so it changes when rows are inserted or filtered.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Receives the row position and the order's merchant name, amount, client id, order count and
     * trip id when its info icon is tapped.
     */
    public interface OrderActionListener {
        void onOrderAction(int position, String merchantName, String amount, String clientId, String orderCount, String tripId);
    }

    /**
     * Every order row hides the pay-all button and help indicator, and shows the info icon and
     * date line. Fonts are applied once, when the holder is created.
     */
    private class OrderViewHolder extends RecyclerView.ViewHolder {
        TextView restName;
        TextView tripIdValue, tripIdText;
        TextView quantityText, quantityValue;
        TextView dateText, dateValue;
        LinearLayout quantityLayout, dateLayout;
        TextView billAmount;
        ImageView helpGroupIndicator;
        Button payAllButton;
        ImageView infoIcon;

        public OrderViewHolder(View v) {
            super(v);
            {
                try {
                    restName = (TextView) v.findViewById(R.id.restname);

                    quantityValue = (TextView) v.findViewById(R.id.quantityValue);
                    payAllButton = v.findViewById(R.id.payallbutton_parent);
                    payAllButton.setVisibility(View.GONE);
                    billAmount = (TextView) v.findViewById(R.id.bill_amount1);
                    helpGroupIndicator = v.findViewById(R.id.help_group_indicator);
                    helpGroupIndicator.setVisibility(View.GONE);

                    tripIdValue = (TextView) v.findViewById(R.id.tripIdValue);
                    tripIdText = (TextView) v.findViewById(R.id.tripIdText);
                    quantityText = (TextView) v.findViewById(R.id.quantityText);
                    quantityLayout = (LinearLayout) v.findViewById(R.id.quantitylinear);

                    infoIcon = (ImageView) v.findViewById(R.id.inforIcon);
                    infoIcon.setVisibility(View.VISIBLE);

                    dateLayout = (LinearLayout) v.findViewById(R.id.datelinear);
                    dateLayout.setVisibility(View.VISIBLE);

                    dateText = (TextView) v.findViewById(R.id.datetext);
                    dateValue = (TextView) v.findViewById(R.id.datevalue);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs outside the try, after all lookups have been attempted.
                AppCommon.applyMediumFontToTextView(context, restName);
                AppCommon.applyRegularFontToTextView(context, quantityValue);
                AppCommon.applyMediumFontToTextView(context, billAmount);
                AppCommon.applyRegularFontToTextView(context, dateValue);
                AppCommon.applyRegularFontToTextView(context, tripIdValue);
                AppCommon.applyRegularFontToTextView(context, tripIdText);
                AppCommon.applyRegularFontToTextView(context, quantityText);
                AppCommon.applyRegularFontToTextView(context, dateText);
            }
        }
    }

    /**
     * Holds the loader layout, which needs no field references or binding.
     */
    private class LoaderViewHolder extends RecyclerView.ViewHolder {
        LoaderViewHolder(View v) {
            super(v);
        }
    }

}
