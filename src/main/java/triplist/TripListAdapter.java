package triplist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.pridatro.drarotro.R;

import java.util.ArrayList;

import model.MapMarker;

/**
 * The team lead's pending bills of a trip being built (ScanTripFragment, CreateTripFragment): each
 * row shows the bill's number in the list and the bill; its remove button hands the entry to the
 * listener, which takes it out of the shared list, and the list is redrawn.
 */
public class TripListAdapter extends RecyclerView.Adapter<TripListAdapter.BillViewHolder> {

    private final Context context;
    private final Fragment fragment;
    private ArrayList<MapMarker> items;
    private final TripItemListener listener;
    /** The host's mode when the list was made (checking out a trip / updating a trip). */
    private final boolean mode;

    public TripListAdapter(Context context, Fragment fragment, ArrayList<MapMarker> items, TripItemListener listener, boolean mode) {
        this.context = context;
        this.fragment = fragment;
        this.items = items != null ? items : new ArrayList<MapMarker>();
        this.listener = listener;
        this.mode = mode;
    }

    /** Shows the given list (the shared pending list after it changed). */
    public void setItems(ArrayList<MapMarker> items) {
        this.items = items != null ? items : new ArrayList<MapMarker>();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public BillViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.pending_bill_item, parent, false);
        return new BillViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BillViewHolder holder, int position) {
        MapMarker item = items.get(position);
        holder.indexText.setText(String.valueOf(position + 1));
        holder.billText.setText(item.getDisplayName());
        holder.removeButton.setOnClickListener(v -> {
            int at = holder.getAdapterPosition();
            if (at == RecyclerView.NO_POSITION || at >= items.size()) {
                return;
            }
            if (listener != null) {
                listener.onItemClick(items.get(at).getBillNo(), at, false, items.get(at).getStatus());
            }
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class BillViewHolder extends RecyclerView.ViewHolder {
        final TextView indexText;
        final TextView billText;
        final ImageView removeButton;

        BillViewHolder(View itemView) {
            super(itemView);
            indexText = itemView.findViewById(R.id.txt_bill_index);
            billText = itemView.findViewById(R.id.txt_bill_no);
            removeButton = itemView.findViewById(R.id.iv_remove_bill);
        }
    }
}
