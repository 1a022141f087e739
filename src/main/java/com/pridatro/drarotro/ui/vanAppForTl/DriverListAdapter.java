/*
 * Renders driver rows plus a loading row; any null entry in the list becomes the loading row. The
 * list object comes from setItems and is shared with the caller, who may add or remove entries and
 * then post item notifications. Each driver row shows its vehicle number with a type suffix, the
 * driver name and the assigned trip count. Assign-trip forwards the driver's mobile number to the
 * listener. Check-out opens a CheckOutDialog carrying the mobile number and start kilometres, and
 * that dialog reports back to the same listener.
 */
package com.pridatro.drarotro.ui.vanAppForTl;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pridatro.drarotro.R;

import app.trip.dialogs.CheckOutDialog;
import app.trip.dialogs.TripDialogListener;
import app.data.driver.DriverInfo;
import errors.ViewUtils;

import java.util.ArrayList;

public class DriverListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final LayoutInflater inflater;
    /**
     * May be null until setItems is called; getItemCount then returns 0, so no rows are requested.
     */
    private ArrayList<DriverInfo> items;
    private TripDialogListener listener;
    private final FragmentManager fragmentManager;

    DriverListAdapter(Context context,
                      FragmentManager supportFragmentManager,
                      ArrayList<DriverInfo> items,
                      TripDialogListener listener) {
        inflater = LayoutInflater.from(context);
        fragmentManager = supportFragmentManager;
        this.items = items;
        this.listener = listener;
    }

    /**
     * Stores the given list without copying it and redraws every row, so later changes the caller
     * makes to that list are visible here.
     */
    public void setItems(ArrayList<DriverInfo> items) {
        try {
            this.items = items;
            notifyDataSetChanged();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return (items == null) ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 marks a null placeholder and type 1 a real driver; onCreateViewHolder inflates
        // the load-more layout for anything other than 1.
        return (items.get(position) == null) ? 0 : 1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        try {
            if (holder instanceof DriverViewHolder) {

                try {
                    DriverViewHolder novh = ((DriverViewHolder) holder);
                    // Vehicle type "0" gets the " [ F ]" suffix and any other value, including
                    // null, gets " [ A ]"; for example "KA01" with type "0" shows "KA01 [ F ]".
                    if ("0".equals(items.get(position).getVehicleType())) {
                        novh.vehicleNumberText.setText(items.get(position).getVehicleNumber() + " [ F ]");
                    } else {
                        novh.vehicleNumberText.setText(items.get(position).getVehicleNumber() + " [ A ]");
                    }
                    novh.driverNameText.setText(items.get(position).getDriverName());

                    // Shows the label and count only when the value is present, non-empty and not
                    // "0", so "3" displays as the trips_assigned text followed by " 3". Otherwise
                    // the field is blanked, which also clears text left over from a recycled row.
                    if (items.get(position).getTripsAssigned() != null && !items.get(position).getTripsAssigned().equalsIgnoreCase("0")
                            && !items.get(position).getTripsAssigned().isEmpty()) {
                        novh.tripsAssignedText.setText(holder.itemView.getContext().getString(R.string.trips_assigned) + " " + items.get(position).getTripsAssigned());
                    } else {
                        novh.tripsAssignedText.setText("");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (holder instanceof LoadMoreViewHolder) {
                LoadMoreViewHolder holder1 = (LoadMoreViewHolder) holder;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        if (viewType == 1) {
            View view = inflater.inflate(R.layout.driver_list_item, parent, false);
            return new DriverViewHolder(view);
        } else {
            View view = inflater.inflate(R.layout.load_more, parent, false);
            return new LoadMoreViewHolder(view);
        }
    }

    public class DriverViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, TripDialogListener {

        private Button checkOutButton;
        private Button assignTripButton;
        private TextView vehicleNumberText, driverNameText, tripsAssignedText;


        DriverViewHolder(View itemView) {
            super(itemView);
            try {
                checkOutButton = itemView.findViewById(R.id.check_out);
                assignTripButton = itemView.findViewById(R.id.assign_trip);
                vehicleNumberText = itemView.findViewById(R.id.txt_view_vehicle_number);
                driverNameText = itemView.findViewById(R.id.txt_view_driver_name);
                tripsAssignedText = itemView.findViewById(R.id.txt_view_trip_assigned);

                assignTripButton.setOnClickListener(this);
                checkOutButton.setOnClickListener(this);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        @Override
        public void onClick(View v) {
            try {
                ViewUtils.handleClick(v);
                int id = v.getId();

                if (id == R.id.assign_trip) {
                    try {
                        // getAbsoluteAdapterPosition finds this row's current index in items at
                        // click time, so the mobile number belongs to the driver now shown in the
                        // row.
                        listener.onProceedAnyway(items.get(getAbsoluteAdapterPosition()).getMobileNumber());
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                } else if (id == R.id.check_out) {
                    try {
                        // The dialog receives the adapter's listener (the hosting screen)
                        // directly, so checkout completion reaches it without going through this
                        // holder.
                        CheckOutDialog dialog = new CheckOutDialog(DriverListAdapter.this.listener);
                        Bundle bundle = new Bundle();
                        // Both values are read from the clicked driver and sent to the dialog as
                        // arguments under these keys.
                        bundle.putString("VAN_DRIVER_MOBILE_NUMBER",
                                items.get(getAbsoluteAdapterPosition()).getMobileNumber());
                        bundle.putString("VAN_ODOMETER_START_KMS",
                                items.get(getAbsoluteAdapterPosition()).getStartKm());

                        dialog.setArguments(bundle);
                        dialog.show(fragmentManager, CheckOutDialog.class.getSimpleName());
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        @Override
        public void onCloseTrip() {

        }

        @Override
        public void onProceedAnyway(String mobileNumber) {
            try {
                listener.onProceedAnyway(mobileNumber);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        @Override
        public void onCheckoutComplete() {
            try {
                listener.onCheckoutComplete();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        @Override
        public void onCancel() {

        }
    }

    public class LoadMoreViewHolder extends RecyclerView.ViewHolder {
        public LoadMoreViewHolder(View itemView) {
            super(itemView);

        }
    }

}
