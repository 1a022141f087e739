package errors;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pridatro.drarotro.R;

import java.util.ArrayList;

import app.common.AppCommon;

/**
 * The kit slots of the continuous barcode scan screen (BarcodeScanFragment): one row per expected
 * kit, numbered from 1, showing the barcode scanned into that slot. An empty string marks a slot
 * not scanned yet. The fragment's own list is held, so scans written into it show on the next
 * redraw.
 */
public class BarcodeListAdapter extends RecyclerView.Adapter<BarcodeListAdapter.BarcodeViewHolder> {

    private final Context context;
    private final ArrayList<String> barcodes;

    public BarcodeListAdapter(Context context, ArrayList<String> barcodes) {
        this.context = context;
        this.barcodes = barcodes;
    }

    @NonNull
    @Override
    public BarcodeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.barcode_list_item, parent, false);
        return new BarcodeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BarcodeViewHolder holder, int position) {
        String barcode = barcodes.get(position);
        holder.serialText.setText(String.valueOf(position + 1));
        holder.barcodeText.setText(barcode == null || barcode.isEmpty() ? "Not scanned" : barcode);
    }

    @Override
    public int getItemCount() {
        return barcodes == null ? 0 : barcodes.size();
    }

    class BarcodeViewHolder extends RecyclerView.ViewHolder {
        TextView serialText;
        TextView barcodeText;

        BarcodeViewHolder(@NonNull View itemView) {
            super(itemView);
            serialText = itemView.findViewById(R.id.barcode_serial);
            barcodeText = itemView.findViewById(R.id.barcode_value);
            AppCommon.applyRegularFontToTextView(context, serialText);
            AppCommon.applyRegularFontToTextView(context, barcodeText);
        }
    }
}
