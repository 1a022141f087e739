/*
 * Supplies a Spinner with rows of plain area strings, each shown in one label styled with the
 * app's regular font. The constructor copies the given list into the adapter's own list. getView
 * reuses a recycled row when its tag already holds a view holder, and otherwise inflates and tags
 * a fresh row. Each row it renders also writes its text to the file log.
 */
package app.adapters2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pridatro.drarotro.R;

import app.common.AppCommon;
import app.log.FileLogger;

import java.util.ArrayList;

public class AreaSpinnerAdapter extends BaseAdapter {
    private static final String TAG = AreaSpinnerAdapter.class.getSimpleName(); // TAG CONSTANT
    /**
     * Kept so the inner view holder can apply the font when a row is first inflated.
     */
    private final Context context;

    private LayoutInflater inflater;
    /**
     * The adapter's own copy of the areas, so later changes to the caller's list do not show here.
     */
    private ArrayList<String> areas = new ArrayList<>();


    public AreaSpinnerAdapter(ArrayList<String> areaList, Context context) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        if (this.areas != null)
            this.areas.clear();
        if (this.areas != null)
            this.areas.addAll(areaList);
    }

    @Override
    public int getCount() {
        if (this.areas != null)
            return this.areas.size();
        else
            return 0;
    }

    @Override
    public Object getItem(int position) {
        // Throws IndexOutOfBoundsException for a position outside 0 to getCount() - 1.
        return this.areas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        AreaSpinnerAdapter.AreaViewHolder viewHolder;
        // A view with no tag was not built by this adapter, so it is inflated again rather than
        // cast.
        if (convertView == null || convertView.getTag() == null) {
            convertView = inflater.inflate(R.layout.audit_spinner_list_bg_area, parent, false);
            viewHolder = new AreaSpinnerAdapter.AreaViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (AreaSpinnerAdapter.AreaViewHolder) convertView.getTag();
        }

        // If the lookup throws, the trace is printed and the row is returned with whatever text it
        // already held.
        try {
            viewHolder.label.setText(this.areas.get(position));
            FileLogger.logToFileOnly(TAG, "Area size position -" + this.areas.get(position));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    private class AreaViewHolder {
        TextView label;

        public AreaViewHolder(View view) {
            this.label = view.findViewById(R.id.reasontextv);
            AppCommon.applyRegularFontToTextView(context, this.label);
        }
    }
}
