/*
 * Wraps the layout's views in the TextCardBinding parent by mapping five views with ids, plus the
 * root, into fixed slots and passing them to the parent constructor. There are no variables or
 * observed fields, so a binding pass only clears the dirty flag. The constructor and invalidateAll
 * both call markDirty, which sets the flag and schedules a rebind, and hasPendingBindings reports
 * true until executeBindings clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pridatro.drarotro.R;
import com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView;

public class DocumentStatusBinding extends TextCardBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Links each view id to its slot in the array that mapBindings fills. Slot 0 is not listed
     * here; it holds the root and is cast to ConstraintLayout in the private constructor.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.iv_document_status, 1);
        sViewsWithIds.put(R.id.view_line, 2);
        sViewsWithIds.put(R.id.tv_document_status, 3);
        sViewsWithIds.put(R.id.tv_change, 4);
        sViewsWithIds.put(R.id.tv_document_name, 5);
    }

    // views
    private final ConstraintLayout rootLayout;

    /**
     * Starts at -1 with every bit set, so a new binding counts as pending even before markDirty
     * runs.
     */
    private long dirtyFlags = -1L;

    public DocumentStatusBinding(DataBindingComponent bindingComponent, View root) {
        // Six slots: the root at 0 plus the five ids above. The count must be larger than the
        // highest mapped slot (5), or that view has no room in the array.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent,
                root,
                6,
                sIncludes,
                sViewsWithIds));
    }

    @Override
    protected void executeBindings() {

        synchronized (this) {
            // Clearing the flag is the whole pass, because this class holds no values to push into
            // views.
            dirtyFlags = 0L;
        }

    }

    @Override
    public boolean hasPendingBindings() {

        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }

        return false;
    }

    public void markDirty() {

        synchronized (this) {
            dirtyFlags = 1L;
        }

        // Called outside the lock so that scheduling the rebind does not happen while this
        // binding's monitor is held.
        requestRebind();

    }

    private DocumentStatusBinding(DataBindingComponent bindingComponent,
                                  View root,
                                  Object[] bindings) {

        super(bindingComponent,
                root,
                0,
                (ImageView) bindings[1],
                (RobotoMediumTextView) bindings[4],
                (RobotoMediumTextView) bindings[5],
                (RobotoMediumTextView) bindings[3],
                (View) bindings[2]);

        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);

        setRootTag(root);

        // Leaves the binding pending, so its first pass runs once the rebind that was requested
        // takes place.
        markDirty();

    }

    @Override
    public void invalidateAll() {
        markDirty();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
