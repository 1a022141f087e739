/*
 * Supplies rows for a list of SearchInfo entries, inflating row_searchitem for each and writing
 * the entry's search text into lbl_name. The adapter keeps its own copy of the entries;
 * updateItems replaces it and notifies the view, and getItem and getCount both read that copy.
 */
package app.delivery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.pridatro.drarotro.R;

import java.util.ArrayList;

public class SearchItemAdapter extends ArrayAdapter<SearchInfo > {

    Context context;
    int layoutResourceId;
    ArrayList<SearchInfo > items;

    public SearchItemAdapter(Context context, int layoutResourceId, ArrayList<SearchInfo > items) {
        super(context, layoutResourceId, items);
        this.context = context;
        // A new list is filled with the caller's entries, so later changes to the caller's list do
        // not show until updateItems is called.
        this.items = new ArrayList<SearchInfo >();
        this.layoutResourceId = layoutResourceId;
        this.items.clear();
        this.items.addAll(items);
    }

    /**
     * Clearing runs before addAll, so if addAll throws, for example on a null list, the copy is
     * left empty and no change is signalled.
     */
    public void updateItems(ArrayList<SearchInfo > items) {
        try {
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public SearchInfo  getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        // A recycled view is reused only when it carries a tag; otherwise a fresh row is inflated
        // from row_searchitem, whatever layoutResourceId was given to the constructor.
        if(row == null || row.getTag() == null){
            final LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row= inflater.inflate(R.layout.row_searchitem, parent, false);
        }
        SearchInfo  item = getItem(position);
        // A null entry leaves the row's existing text unchanged.
        if(item != null){

            TextView lblType = (TextView) row.findViewById(R.id.lbl_name);
            if(lblType != null) {
                lblType.setText(item.getSearchText());
            }

        }
        return row;
    }
}
