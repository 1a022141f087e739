/*
 * An ArrayAdapter that filters its rows by case-insensitive substring match on each item's
 * toString, searching a copy of the items taken at construction. The Filter builds a new match
 * list on each run, and publishResults replaces the adapter contents with it. If the query matches
 * nothing, the rows already shown are left unchanged. getView shows each item's text in the
 * nameUnique view of the mytextview layout and reuses rows through a tag-held holder.
 */
package app.adapters2;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.pridatro.drarotro.R;

import java.util.ArrayList;
import java.util.List;

public class SearchableArrayAdapter<T> extends ArrayAdapter<T> {

  /**
   * Holds the row's text view so recycled rows skip findViewById.
   */
  class RowHolder {

    TextView nameView;

    public RowHolder(View itemView, int viewId) {
      this.nameView = (TextView) itemView.findViewById(viewId);
    }
  }

  /**
   * A snapshot of the constructor's items, so every filter run searches the full original set,
   * even after publishResults has replaced the adapter's shown contents.
   */
  private final List<T> allItems;
  List<T> visibleItems;
  private final int layoutResId;
  private final int nameViewId;

  private final Filter filter = new Filter() {

    @SuppressWarnings("rawtypes")
    @Override
    protected FilterResults performFiltering(CharSequence text) {
      FilterResults results = new FilterResults();
      // A null query returns empty results (values null, count 0), which publishResults treats as
      // no change.
      if (text != null) {
        // visibleItems is handed out as results.values, so each run starts a new list and never
        // changes one the UI thread may still be reading.
        visibleItems = new ArrayList<>();
        // With no items, values stays null and count stays 0, so the displayed rows are not
        // touched.
        if (allItems != null && !allItems.isEmpty()) {
          for (T item : allItems) {
            // Both sides are lowercased, so the query "ann" matches an item whose toString is
            // "JoAnna".
            if (item.toString().toLowerCase().contains(text.toString().toLowerCase())) {
              visibleItems.add(item);
            }
          }
          results.values = visibleItems;
          results.count = visibleItems.size();
        }
      }
      return results;
    }

    @SuppressWarnings("rawtypes")
    @Override
    protected void publishResults(CharSequence constraint, Filter.FilterResults results) {
      if (results == null) {
        return;
      }
      @SuppressWarnings("unchecked")
      List<T> items = (List<T>) results.values;
      // Only a non-empty result replaces the contents; zero matches keeps whatever was shown
      // before.
      if (results.count > 0) {
        SearchableArrayAdapter.this.clear();
        SearchableArrayAdapter.this.addAll(items);
        notifyDataSetChanged();
      }
    }
  };

  public SearchableArrayAdapter(Context context, List<T> items) {
    super(context, R.layout.mytextview, items);
    this.visibleItems = new ArrayList<>();
    this.allItems = new ArrayList<>(items);
    this.layoutResId = R.layout.mytextview;
    this.nameViewId = R.id.nameUnique;
  }

  @Override
  public Filter getFilter() {
    return filter;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {

    T contact = getItem(position);

    RowHolder rowHolder;
    // A recycled view with no tag was not built here, so it is inflated fresh rather than cast.
    if (convertView == null || convertView.getTag() == null) {
      convertView = LayoutInflater.from(getContext()).inflate(layoutResId, parent, false);
      rowHolder = new RowHolder(convertView, nameViewId);
      convertView.setTag(rowHolder);
    } else {
      rowHolder = (RowHolder) convertView.getTag();
    }

    // A null item or an empty toString renders as a blank row.
    String contactName = "";
    if (contact != null && !TextUtils.isEmpty(contact.toString())) {
      contactName = contact.toString();
    }
    rowHolder.nameView.setText(contactName);

    return convertView;
  }
}
