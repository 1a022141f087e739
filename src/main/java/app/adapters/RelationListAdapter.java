/*
 * Lists the names of the ID proof types held in AppCommon's settings model, one text row each, and
 * reuses row views through a holder stored in the view tag. getItem always returns null and
 * getItemId always 0, so callers must read the chosen entry from items by position.
 */
package app.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pridatro.drarotro.PojoClasses.IdProofType;
import com.pridatro.drarotro.R;

import java.util.ArrayList;

import app.common.AppCommon;

public class RelationListAdapter extends BaseAdapter {
    private Activity activity;
    ArrayList<IdProofType> items;
    private LayoutInflater inflater = null;

    public Object getItem(int i) {
        return null;
    }

    public long getItemId(int i) {
        return 0;
    }

    public RelationListAdapter(Activity activity) {
        try {
            this.activity = activity;
            // If the settings model is missing this throws; the catch leaves items and inflater
            // null, and getCount then reports 0, so no rows are requested.
            this.items = (ArrayList<IdProofType>) AppCommon.getInstance().settingsModel.getIdProofTypes();
            this.inflater = (LayoutInflater) this.activity.getSystemService("layout_inflater");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getCount() {
        if (this.items != null) {
            return this.items.size();
        }
        return 0;
    }

    public View getView(final int position, View view, ViewGroup viewGroup) {
        RelationViewHolder relationViewHolder;
        // A view with no holder tag is inflated fresh, so only views built here are reused.
        if (view == null || view.getTag() == null) {
            view = this.inflater.inflate(R.layout.relation_text_layout, viewGroup, false);
            relationViewHolder = new RelationViewHolder(view);
            view.setTag(relationViewHolder);
        } else {
            relationViewHolder = (RelationViewHolder) view.getTag();
        }
        try {
            relationViewHolder.text.setText(this.items.get(position).getName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    /**
     * Keeps the row's text view so the lookup and font setup run once per inflated row.
     */
    private class RelationViewHolder {
        TextView text;

        public RelationViewHolder(View row) {
            this.text = (TextView) row.findViewById(R.id.text1);
            try {
                AppCommon.applyRegularFontToTextView(RelationListAdapter.this.activity, this.text);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
