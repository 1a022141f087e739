package app.adapters2;

import com.pridatro.drarotro.PojoClasses.SelectableItem;

/**
 * The callback FileShareAdapter gives a section's toggle: the section was checked or unchecked.
 */
public interface PayRetryDialogFragment {

    void onItemChecked(SelectableItem item, boolean isChecked);
}
