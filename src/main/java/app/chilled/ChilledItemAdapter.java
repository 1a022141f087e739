/*
 * Shows a list of OrderItem entries in a RecyclerView, one row per item with its SKU name and
 * quantity in bold text. The constructor keeps the caller's list by reference. onCreateViewHolder
 * inflates chilled_item_list_layout and builds an ItemViewHolder, whose constructor finds the two
 * TextViews and sets their font once. onBindViewHolder then writes the item at each position into
 * those views.
 */
package app.chilled;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.common.AppCommon;
import app.log.FileLogger;

import com.pridatro.drarotro.R;

import java.util.ArrayList;

public class ChilledItemAdapter extends RecyclerView.Adapter<ChilledItemAdapter.ItemViewHolder> {

    public ArrayList<OrderItem> items = new ArrayList<>();
    private String tag = ChilledItemAdapter.class.getSimpleName();
    private Context context;

    /**
     * itemOnList must be non-null, because its size is logged at once. Later changes to that list
     * show on screen only after the adapter is notified.
     */
    public ChilledItemAdapter(Context ctx, ArrayList<OrderItem> itemOnList) {
        context = ctx;
        this.items = itemOnList;
        FileLogger.logToFileOnly(tag, "ListSize :" + items.size());
    }


    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {

        holder.nameView.setText(items.get(position).getSkuName());
        holder.quantityView.setText(items.get(position).getQuantity());

    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.chilled_item_list_layout, parent, false);

        return new ItemViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so a holder built for one row is never rebound at
        // another position.
        return position;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView, quantityView;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.name);
            quantityView = itemView.findViewById(R.id.qty);

            AppCommon.applyBoldFontToTextView(context, nameView);
            AppCommon.applyBoldFontToTextView(context, quantityView);
        }
    }
}
