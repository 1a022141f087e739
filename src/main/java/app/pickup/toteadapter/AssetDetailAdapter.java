/*
 * Binds a RecyclerView over a caller-owned list of OrderItemDetailsQc rows, choosing per row
 * between an item-name header and an asset line inside one shared layout. The layout also carries
 * selection controls, so every bind hides them. Header and asset rows share view holders, so each
 * branch sets the visibility of all the sections it owns.
 */
package app.pickup.toteadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pridatro.drarotro.PojoClasses.QcPojo.OrderItemDetailsQc;
import com.pridatro.drarotro.R;

import java.util.ArrayList;

/**
 * The read-only asset list of the ITEM INFO dialog (OrderItemAdapter.showItemInfoDialog): the same
 * rows and row layout as OrderItemAdapter.ToteAssetAdapter, without the check box and the plus and
 * minus controls. A header row (category "-99") shows the item name, with its pack size when that
 * is not 1/1; an asset row shows the asset id, its deliver count and, when set, the reason (the
 * text after ':' for an "id:text" reason).
 */
public class AssetDetailAdapter extends RecyclerView.Adapter<AssetDetailAdapter.AssetViewHolder> {

    private final Context context;
    private final ArrayList<OrderItemDetailsQc> items;

    /**
     * Keeps the list reference as given, so later changes to it show only after the caller
     * notifies the adapter.
     */
    public AssetDetailAdapter(Context context, ArrayList<OrderItemDetailsQc> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public AssetViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.asset_selection_item_info, parent, false);
        return new AssetViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AssetViewHolder holder, int position) {
        try {
            OrderItemDetailsQc item = items.get(position);
            // Hidden on every bind, not once at creation, because this adapter never shows these
            // controls.
            holder.checkBox.setVisibility(View.GONE);
            holder.minusLayout.setVisibility(View.GONE);
            holder.plusLayout.setVisibility(View.GONE);

            if ("-99".equalsIgnoreCase(item.getCategory())) {
                holder.itemNameLayout.setVisibility(View.VISIBLE);
                // A recycled holder may last have shown an asset row, so the header branch hides
                // the asset and reason sections before returning.
                holder.headerLayout.setVisibility(View.GONE);
                holder.reasonLayout.setVisibility(View.GONE);
                // The pack suffix is added only when neither count is "1": counts 6 and 2 get a
                // suffix, while 6 and 1 show the bare name.
                if (!"1".equalsIgnoreCase(item.getNumCount()) && !"1".equalsIgnoreCase(item.getDenCount())) {
                    holder.itemNameView.setText(item.getItemName() + "\n(Pack Of " + item.getNumCount() + "" + item.getDenCount() + ")");
                } else {
                    holder.itemNameView.setText(item.getItemName());
                }
                // A parent id of "P" gets the filled background; any other value, null included,
                // gets the dotted one.
                if ("P".equalsIgnoreCase(item.getParentId())) {
                    holder.itemNameLayout.setBackgroundResource(R.drawable.rounder_light_blue_filled);
                } else {
                    holder.itemNameLayout.setBackgroundResource(R.drawable.rounder_light_blue_filled_dotted);
                }
                return;
            }

            // The asset branch likewise hides the item-name section a recycled header holder left
            // visible.
            holder.itemNameLayout.setVisibility(View.GONE);
            holder.headerLayout.setVisibility(View.VISIBLE);
            holder.inventoryName.setText(item.getAssetId());
            holder.qtyView.setText(item.getDeliverCount());
            String reason = item.getReasonDesc();
            if (reason != null && !reason.isEmpty()) {
                holder.reasonLayout.setVisibility(View.VISIBLE);
                // Only the second ':'-separated piece is shown: "3:Damaged" shows "Damaged", and
                // "a:b:c" shows "b".
                holder.reasonView.setText(reason.contains(":") ? reason.split(":")[1] : reason);
            } else {
                holder.reasonLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    /**
     * Only caches the row's views; onBindViewHolder sets all content and visibility.
     */
    public class AssetViewHolder extends RecyclerView.ViewHolder {
        TextView inventoryName, qtyView, itemNameView, reasonView;
        View checkBox;
        View minusLayout, plusLayout;
        LinearLayout itemNameLayout, headerLayout, reasonLayout;

        public AssetViewHolder(View v) {
            super(v);
            inventoryName = (TextView) v.findViewById(R.id.txt_inventory_name);
            qtyView = (TextView) v.findViewById(R.id.newQty);
            checkBox = v.findViewById(R.id.checkedbox);
            minusLayout = v.findViewById(R.id.minusRel);
            plusLayout = v.findViewById(R.id.plusRel);
            itemNameLayout = (LinearLayout) v.findViewById(R.id.itemnamelayout);
            itemNameView = (TextView) v.findViewById(R.id.itemname);
            headerLayout = (LinearLayout) v.findViewById(R.id.headerlayout_tote);
            reasonView = (TextView) v.findViewById(R.id.reasontextbox);
            reasonLayout = (LinearLayout) v.findViewById(R.id.reasonLayout);
        }
    }
}
