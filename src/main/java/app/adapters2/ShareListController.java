/*
 * Holds an insertion-ordered map from section headers to their file lists and flattens it into a
 * single list that is shared with a FileShareAdapter. It is also the adapter's toggle callback:
 * checking a section sets its selected flag and rebuilds the list, so that section's files appear
 * under it or disappear. addGroup only records data, and refresh must be called afterwards to show
 * it.
 */
package app.adapters2;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pridatro.drarotro.PojoClasses.SelectableItem;
import com.pridatro.drarotro.PojoClasses.StringPair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import adapters.ShareItemListener;

public class ShareListController implements PayRetryDialogFragment {

  RecyclerView recyclerView;
  private FileShareAdapter adapter;
  /**
   * LinkedHashMap keeps sections in the order addGroup added them, which is the order they are
   * shown.
   */
  private LinkedHashMap<SelectableItem, ArrayList<StringPair>> groups = new LinkedHashMap<>();
  private HashMap<String, SelectableItem> itemsByName;
  /**
   * The same list object is handed to the adapter, so it is only cleared and refilled in place and
   * never reassigned.
   */
  private ArrayList<Object> items = new ArrayList<>();

  public ShareListController(Context context, RecyclerView recyclerView,
      ShareItemListener listener) {
    this.itemsByName = new HashMap<>();
    recyclerView.setLayoutManager(new LinearLayoutManager(context));
    adapter = new FileShareAdapter(context, items, listener, this);
    recyclerView.setAdapter(adapter);
    this.recyclerView = recyclerView;
  }

  // Rebuilds the flat list: every section, followed by its files when it is selected.
  private void flattenItems() {
    // With groups A (selected, files f1 and f2) and B (not selected), the list becomes [A, f1, f2,
    // B].
    items.clear();
    for (Map.Entry<SelectableItem, ArrayList<StringPair>> entry : groups.entrySet()) {
      items.add(entry.getKey());
      if (entry.getKey().selected) {
        items.addAll(entry.getValue());
      }
    }
  }

  @Override
  public void onItemChecked(SelectableItem item, boolean isChecked) {
    // The selection change is dropped entirely when recyclerView.isComputingLayout() returns true.
    if (!recyclerView.isComputingLayout()) {
      // The flag must be set before refresh, because flattenItems reads it to decide whether the
      // files are included.
      item.selected = isChecked;
      refresh();
    }
  }

  /**
   * Nothing is shown until refresh is called.
   */
  public void addGroup(String groupHeader, ArrayList<StringPair> children) {
    SelectableItem section = new SelectableItem(groupHeader);
    // Adding the same header again replaces that name's entry in itemsByName.
    itemsByName.put(groupHeader, section);
    groups.put(section, children);
  }

  public void refresh() {
    flattenItems();
    // A full data-set change is sent because expanding or collapsing a section shifts the
    // positions of every row below it.
    adapter.notifyDataSetChanged();
  }
}
