package app.adapters2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pridatro.drarotro.PojoClasses.AssetItem;
import com.pridatro.drarotro.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The assets of a trip stop in ValtaViaDialog's pending and scanned tabs: each row shows the
 * asset's name and, for the "pending" type, how many are still to scan, for "scanned" how many were
 * scanned.
 */
public class AssetListAdapter extends RecyclerView.Adapter<AssetListAdapter.AssetViewHolder> {

    private final Context context;
    private final ArrayList<AssetItem> items = new ArrayList<>();
    private String type;

    public AssetListAdapter(Context context, List<AssetItem> assets, String type) {
        this.context = context;
        this.type = type;
        if (assets != null) {
            items.addAll(assets);
        }
    }

    /** The list the server returned after a scan, shown as the given type. */
    public void updateAssets(List<AssetItem> assets, String type) {
        this.type = type;
        items.clear();
        if (assets != null) {
            items.addAll(assets);
        }
        notifyDataSetChanged();
    }

    @Override
    public AssetViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_asset_list_item, parent, false);
        return new AssetViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AssetViewHolder holder, int position) {
        AssetItem item = items.get(position);
        holder.nameText.setText(item.getName() != null ? item.getName() : "");
        String count = "scanned".equalsIgnoreCase(type) ? item.getScannedCount() : item.getPendingCount();
        holder.countText.setText(count != null ? count : "0");
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class AssetViewHolder extends RecyclerView.ViewHolder {
        final TextView nameText;
        final TextView countText;

        AssetViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tv_asset_name);
            countText = itemView.findViewById(R.id.tv_asset_count);
        }
    }
}
