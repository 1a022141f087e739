package adapters;

import com.pridatro.drarotro.PojoClasses.SelectableItem;
import com.pridatro.drarotro.PojoClasses.StringPair;

/**
 * Taps on the rows of the shared-files list: a group header (a log folder) or a file row.
 */
public interface ShareItemListener {

    void onGroupClicked(SelectableItem item);

    void onFileClicked(StringPair item);
}
