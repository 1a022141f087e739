/*
 * Shows an order's QC item rows with a 1-based serial number, tote asset id, item name, quantity
 * and an optional reason, and gives rows whose parent id is "P" a light grey background. The
 * constructor flag fixes whether the tote number column shows, and each holder applies it once
 * when it is created.
 */
package app.adapters2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.common.AppCommon;

import com.pridatro.drarotro.PojoClasses.QcPojo.OrderItemDetailsQc;
import com.pridatro.drarotro.R;

import java.util.ArrayList;

public class ToteItemAdapter extends RecyclerView.Adapter<ToteItemAdapter.ToteItemViewHolder> {
    /**
     * Read only in the holder constructor, so it must be set before RecyclerView creates holders;
     * the adapter constructor does that.
     */
    private boolean hideToteNo = false;

    public class ToteItemViewHolder extends RecyclerView.ViewHolder {
        LinearLayout itemLayout;
        TextView itemNameText;
        TextView qtyText;
        TextView reasonDescText;
        RelativeLayout toteNoLayout;
        TextView toteNoText;
        TextView slNoText;
        LinearLayout reasonLayout;

        public ToteItemViewHolder(View view) {
            super(view);
            try {
                slNoText = (TextView) view.findViewById(R.id.txt_slno);
                itemNameText = (TextView) view.findViewById(R.id.txt_itemname);
                qtyText = (TextView) view.findViewById(R.id.txt_qty);
                toteNoText = (TextView) view.findViewById(R.id.txt_toteno);
                itemLayout = (LinearLayout) view.findViewById(R.id.itemlayout);
                toteNoLayout = (RelativeLayout) view.findViewById(R.id.toteno);
                // Set once here rather than in onBindViewHolder, so every holder of this adapter
                // shows or hides the tote column the same way.
                toteNoLayout.setVisibility(hideToteNo? View.GONE: View.VISIBLE);
                reasonLayout = (LinearLayout) view.findViewById(R.id.reasonLinearLayout);
                reasonDescText = (TextView) view.findViewById(R.id.reasondesc);

                // Fonts sit in an inner try so that a font failure still leaves all the view
                // lookups done.
                try {
                    // context is the outer adapter's field, set by the adapter constructor.
                    AppCommon.applyRegularFontToTextView(context,slNoText);
                    AppCommon.applyRegularFontToTextView(context,itemNameText);
                    AppCommon.applyRegularFontToTextView(context,qtyText);
                    AppCommon.applyRegularFontToTextView(context,toteNoText);
                    AppCommon.applyRegularFontToTextView(context,reasonDescText);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The adapter's own list, into which the constructor copies itemList.
     */
    ArrayList<OrderItemDetailsQc> items = new ArrayList<>();
    LayoutInflater inflater;
    Context context;

    /**
     * A null itemList throws in addAll, the exception is only printed, and the adapter stays
     * empty.
     */
    public ToteItemAdapter(Context context, ArrayList<OrderItemDetailsQc> itemList, boolean hideToteNo) {
        try {
            this.context = context;
            this.inflater = LayoutInflater.from(context);
            this.hideToteNo = hideToteNo;
            this.items.clear();
            this.items.addAll(itemList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBindViewHolder(ToteItemViewHolder toteItemViewHolder, final int i) {
        try {
            // Position 0 shows "1" and position 4 shows "5".
            toteItemViewHolder.slNoText.setText("" + (i + 1));
            toteItemViewHolder.toteNoText.setText(this.items.get(i).getAssetId());
            toteItemViewHolder.itemNameText.setText(this.items.get(i).getItemName());
            // Quantity has its own try so that a failure there still lets the reason and
            // background be set.
            try {
                toteItemViewHolder.qtyText.setText(String.valueOf(this.items.get(i).getQuantity()));
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            // The reason row is shown only when both the description and the missing details are
            // non-empty. A null in either hides the reason row.
            if (this.items.get(i).getReasonDesc() == null || this.items.get(i).getReasonDesc().isEmpty() || this.items.get(i).getMissingDetails() == null || this.items.get(i).getMissingDetails().isEmpty()) {
                toteItemViewHolder.reasonLayout.setVisibility(View.GONE);
            } else {
                toteItemViewHolder.reasonLayout.setVisibility(View.VISIBLE);
                if (this.items.get(i).getReasonDesc().contains(":")) {
                    // Only the text after the first ':' is shown. "A:B:C" shows "B", and "A:"
                    // shows an empty text.
                    toteItemViewHolder.reasonDescText.setText(this.items.get(i).getReasonDesc().split(":", -1)[1]);
                } else {
                    toteItemViewHolder.reasonDescText.setText(this.items.get(i).getReasonDesc());
                }
            }
            // The constant comes first, so a null parent id counts as not "P", and "p" also
            // matches.
            if ("P".equalsIgnoreCase(this.items.get(i).getParentId())) {
                try {
                    toteItemViewHolder.itemLayout.setBackgroundColor(this.context.getResources().getColor(R.color.lightgrey));
                    toteItemViewHolder.itemLayout.setBackgroundColor(this.context.getResources().getColor(R.color.lightgrey));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    // Both branches set a background, so a rebound holder does not keep an earlier
                    // grey.
                    toteItemViewHolder.itemLayout.setBackgroundColor(this.context.getResources().getColor(R.color.white));
                    toteItemViewHolder.itemLayout.setBackgroundColor(this.context.getResources().getColor(R.color.white));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public ToteItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ToteItemViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.order_item_tote_info, viewGroup, false));
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public long getItemId(int i) {
        // Ids are positions, so an id does not follow its item when the list order changes.
        return (long) i;
    }

    @Override
    public int getItemViewType(int i) {
        // Each position is its own view type, so a holder is never reused for another position.
        return i;
    }
}
