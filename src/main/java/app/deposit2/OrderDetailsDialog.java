/*
 * Shows one deposit trip's orders in a dialog built from the arguments that newInstance packs into
 * a Bundle and onViewCreated reads back by the same keys. onCreateDialog publishes the created
 * Dialog in the static field, and the close icon dismisses the fragment and clears that field
 * again. onViewCreated fills the header from the arguments, then binds the order list with an
 * inline RecyclerView adapter over orderDetails, which it first makes non-null.
 */
package app.deposit2;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pridatro.drarotro.R;

import java.util.ArrayList;

import app.billing.OrderSummary;

/**
 * The orders of one deposit trip (order id, amount, status) as the server listed them for
 * GetTripData, under the client's name, the trip id, the amount and the order count. Opened from
 * the pending list (isFrom "0") and the history (isFrom "1").
 */
public class OrderDetailsDialog extends DialogFragment {
    /**
     * Static handle to the dialog on screen, so the deposit list can close it once the trip is
     * paid (it sets it back to null).
     */
    public static Dialog dialog;

    /**
     * These are filled from the arguments in onViewCreated. When there are no arguments they stay
     * null, and orderDetails falls back to an empty list.
     */
    String merchantName, amount, clientId, orderCount, tripId, isFrom, clientName;
    int position;
    ArrayList<OrderSummary> orderDetails;

    /**
     * Each key written here must match the one read in onViewCreated, including the mixed case of
     * "tripId" and "isFrom". A renamed key reads back as null, or as 0 for position. The orders
     * travel as a parcelable list, so OrderSummary has to be Parcelable.
     */
    public static OrderDetailsDialog newInstance(String merchantName, String amount, String clientId, String orderCount,
                                                 String tripId, String isFrom, int position,
                                                 ArrayList<OrderSummary> orderDetails, String clientName) {
        OrderDetailsDialog f = new OrderDetailsDialog();
        Bundle args = new Bundle();
        args.putString("merchantname", merchantName);
        args.putString("amount", amount);
        args.putString("clientid", clientId);
        args.putString("ordercount", orderCount);
        args.putString("tripId", tripId);
        args.putString("isFrom", isFrom);
        args.putInt("position", position);
        args.putParcelableArrayList("orderdetails", orderDetails);
        args.putString("clientname", clientName);
        f.setArguments(args);
        return f;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // This is assigned each time a dialog is created, so a newer instance replaces the handle
        // held for an older one.
        dialog = super.onCreateDialog(savedInstanceState);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.deposit_order_details_dialog, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            merchantName = args.getString("merchantname");
            amount = args.getString("amount");
            clientId = args.getString("clientid");
            orderCount = args.getString("ordercount");
            tripId = args.getString("tripId");
            isFrom = args.getString("isFrom");
            position = args.getInt("position");
            orderDetails = args.getParcelableArrayList("orderdetails");
            clientName = args.getString("clientname");
        }
        // The adapter below reads orderDetails in both getItemCount and onBindViewHolder, so an
        // empty list here keeps a missing argument from throwing there.
        if (orderDetails == null) {
            orderDetails = new ArrayList<>();
        }
        ((TextView) view.findViewById(R.id.order_details_title)).setText(clientName != null ? clientName : merchantName);
        ((TextView) view.findViewById(R.id.order_details_trip)).setText(tripId);
        ((TextView) view.findViewById(R.id.order_details_amount)).setText(amount);
        ((TextView) view.findViewById(R.id.order_details_count)).setText(String.valueOf(orderDetails.size()));
        ImageView close = view.findViewById(R.id.order_details_close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismiss first, then clear the static handle so it no longer points at a closed
                // dialog.
                dismiss();
                dialog = null;
            }
        });
        RecyclerView list = view.findViewById(R.id.order_details_list);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // The platform's two-line row is used: text1 carries the order id, and text2 the
                // amount and status.
                View row = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
                return new RecyclerView.ViewHolder(row) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int p) {
                // With amount 250 and status "Paid", the second line reads "₹250  Paid". A null
                // status leaves just "₹250  " rather than the word null.
                OrderSummary order = orderDetails.get(p);
                ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(order.getOrderId());
                ((TextView) holder.itemView.findViewById(android.R.id.text2)).setText(
                        "₹" + order.getOrderAmt() + "  " + (order.getStatus() != null ? order.getStatus() : ""));
            }

            @Override
            public int getItemCount() {
                // The count comes from the same list the rows are bound from, so it matches the
                // positions onBindViewHolder receives.
                return orderDetails.size();
            }
        });
    }
}
