/*
 * Fills a Spinner with slot entries, showing each SlotItem's slot text in one label with the
 * regular font. The constructor copies the items into a private list. getView reuses rows whose
 * tag holds a view holder and inflates the area spinner's row layout otherwise. Since
 * getDropDownView is not overridden, BaseAdapter uses getView for the open list as well.
 */
package app.adapters2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pridatro.drarotro.PojoClasses.SlotItem;
import com.pridatro.drarotro.R;

import app.common.AppCommon;

import java.util.ArrayList;

public class AuditSpinnerAdapter extends BaseAdapter {
    private final Context context;

    private LayoutInflater inflater = null;
    /**
     * Private copy filled once in the constructor; no other method writes to it.
     */
    private ArrayList<SlotItem> items = new ArrayList<>();


    public AuditSpinnerAdapter(ArrayList<SlotItem> slotItems, Context context) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        if (this.items != null)
            this.items.clear();
        this.items.addAll(slotItems);
    }

    /**
     * Asks attached views to redraw from the private list; any exception is printed and dropped.
     */
    public void refresh() {
        try {
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getCount() {
        if (this.items != null)
            return this.items.size();
        else
            return 0;
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AuditSpinnerAdapter.AuditViewHolder viewHolder = null;
        // A recycled view without a holder tag is inflated again rather than cast.
        if (convertView == null || convertView.getTag() == null) {
            convertView = inflater.inflate(R.layout.audit_spinner_list_bg_area, parent, false);
            viewHolder = new AuditViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (AuditViewHolder) convertView.getTag();
        }
        try {
            // Shows getSlot() of the item; a failure prints the trace and leaves the label's
            // earlier text.
            viewHolder.label.setText(this.items.get(position).getSlot());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    private class AuditViewHolder {
        TextView label;

        public AuditViewHolder(View view) {
            this.label = view.findViewById(R.id.reasontextv);
            AppCommon.applyRegularFontToTextView(context, this.label);
        }
    }


}
