/*
 * Shows asset detail rows, one per AssetDetailItem, from a list the adapter owns. The constructor
 * and updateItems copy the caller's entries into that list, so edits to the caller's list after
 * the call do not reach the rows. The status string is fixed at construction and is checked on
 * every bind to hide or show each row's status column.
 */
package app.adapters2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pridatro.drarotro.PojoClasses.AssetDetailItem;
import com.pridatro.drarotro.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of ValtaViaDialog's asset details dialog, under its id / type / status header. Status
 * "0" is the pending list, whose header hides the status column, so the rows hide it too.
 */
public class ScannedAssetAdapter extends RecyclerView.Adapter<ScannedAssetAdapter.DetailViewHolder> {

    /**
     * Used only to get the LayoutInflater that builds each row.
     */
    private final Context context;
    /**
     * Never null, because it is created here and only cleared or added to. A null list given to
     * the constructor or to updateItems leaves it empty, so getItemCount returns 0 and no rows are
     * drawn.
     */
    private final ArrayList<AssetDetailItem> items = new ArrayList<>();
    /**
     * Compared case-insensitively with "0" in onBindViewHolder. Any other value, null included,
     * keeps the status column visible on every row.
     */
    private final String status;

    public ScannedAssetAdapter(Context context, List<AssetDetailItem> details, String status) {
        this.context = context;
        this.status = status;
        if (details != null) {
            items.addAll(details);
        }
    }

    /** The page the previous/next buttons fetched replaces the rows. */
    public void updateItems(List<AssetDetailItem> details) {
        // Cleared before adding, so a new page replaces the rows instead of being appended to
        // them. An empty or null page leaves no rows.
        items.clear();
        if (details != null) {
            items.addAll(details);
        }
        // A full refresh, because the row count and every position may change between pages.
        notifyDataSetChanged();
    }

    @Override
    public DetailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_asset_detail_item, parent, false);
        return new DetailViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DetailViewHolder holder, int position) {
        AssetDetailItem item = items.get(position);
        // Each bind sets all three texts and the status visibility, so a recycled holder shows
        // nothing of the row it held before. A null field becomes empty text.
        holder.idText.setText(item.getAssetId() != null ? item.getAssetId() : "");
        holder.typeText.setText(item.getAssetType() != null ? item.getAssetType() : "");
        holder.statusText.setText(item.getAssetStatus() != null ? item.getAssetStatus() : "");
        holder.statusText.setVisibility("0".equalsIgnoreCase(status) ? View.GONE : View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class DetailViewHolder extends RecyclerView.ViewHolder {
        final TextView idText;
        final TextView typeText;
        final TextView statusText;

        DetailViewHolder(View itemView) {
            super(itemView);
            // The views are looked up once per holder, not on every bind.
            idText = itemView.findViewById(R.id.tv_detail_asset_id);
            typeText = itemView.findViewById(R.id.tv_detail_asset_type);
            statusText = itemView.findViewById(R.id.tv_detail_asset_status);
        }
    }
}
