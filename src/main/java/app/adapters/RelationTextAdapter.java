/*
 * Lists relation names from AppCommon's settings model, one text row each, and reuses row views
 * through a holder kept in the view tag. getItem returns the RelationItem at that position, or
 * null when no relations were loaded, and getItemId is the position.
 */
package app.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pridatro.drarotro.PojoClasses.RelationItem;
import com.pridatro.drarotro.R;

import java.util.ArrayList;

import app.common.AppCommon;

public class RelationTextAdapter extends BaseAdapter {
    private Activity activity;
    ArrayList<RelationItem> items;
    private LayoutInflater inflater = null;

    public long getItemId(int position) {
        return (long) position;
    }

    public RelationTextAdapter(Activity activity) {
        try {
            this.activity = activity;
            // Relations are read only when the settings model and its relation list both exist, so
            // a missing model leaves items null but still lets the inflater be set up below.
            if (!(AppCommon.getInstance().settingsModel == null || AppCommon.getInstance().settingsModel.getRelations() == null)) {
                this.items = (ArrayList) AppCommon.getInstance().settingsModel.getRelations();
            }
            this.inflater = (LayoutInflater) this.activity.getSystemService("layout_inflater");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getCount() {
        // With no relations loaded the count is 0, so getView and its lookup in items are not
        // reached.
        if (this.items != null) {
            return this.items.size();
        }
        return 0;
    }

    public Object getItem(int i) {
        if (this.items != null) {
            return this.items.get(i);
        }
        return null;
    }

    public View getView(final int position, View view, ViewGroup viewGroup) {
        SimpleTextViewHolder simpleTextViewHolder;
        // Views without a holder tag are inflated fresh; tagged ones are reused and only their
        // text is reset.
        if (view == null || view.getTag() == null) {
            view = this.inflater.inflate(R.layout.relation_text_layout, viewGroup, false);
            simpleTextViewHolder = new SimpleTextViewHolder(view);
            view.setTag(simpleTextViewHolder);
        } else {
            simpleTextViewHolder = (SimpleTextViewHolder) view.getTag();
        }
        try {
            simpleTextViewHolder.text.setText(this.items.get(position).getName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    /**
     * Keeps the row's text view so the lookup and font setup happen once per inflated row.
     */
    private class SimpleTextViewHolder {
        TextView text;

        public SimpleTextViewHolder(View row) {
            this.text = (TextView) row.findViewById(R.id.text1);
            try {
                AppCommon.applyRegularFontToTextView(RelationTextAdapter.this.activity, this.text);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
