/*
 * Binds a screen layout of four id-bearing views and a ConstraintLayout in slot 0 to the fields of
 * RecyclerListBinding, with no variables or expressions. mapBindings fills a 5-slot array from the
 * id table, and the private constructor casts the slots in the superclass parameter order. A dirty
 * flag, set by markDirty and cleared by executeBindings, is all that hasPendingBindings reports.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

public class StoreListBinding extends RecyclerListBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * id_tool_bar, rv_store_list, btn_cancel and btn_proceed go to slots 1 through 4; id_tool_bar
     * is later cast only to View, so any widget type fits.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.pridatro.drarotro.R.id.id_tool_bar, 1);
        sViewsWithIds.put(com.pridatro.drarotro.R.id.rv_store_list, 2);
        sViewsWithIds.put(com.pridatro.drarotro.R.id.btn_cancel, 3);
        sViewsWithIds.put(com.pridatro.drarotro.R.id.btn_proceed, 4);
    }
    private long mDirtyFlags = -1L;

    public StoreListBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Size 5 covers slots 0 through 4.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    // Marks all bindings dirty and schedules a rebind.
    public void markDirty() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    private StoreListBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The buttons in slots 3 and 4 come first as RobotoMediumButton, then slot 1, slot 0 as
        // ConstraintLayout and slot 2 as RecyclerView. A mismatched type throws
        // ClassCastException.
        super(bindingComponent, root, 0
                , (com.pridatro.drarotro.utils.customViews.button.RobotoMediumButton) bindings[3]
                , (com.pridatro.drarotro.utils.customViews.button.RobotoMediumButton) bindings[4]
                , (android.view.View) bindings[1]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
                , (androidx.recyclerview.widget.RecyclerView) bindings[2]
                );
        // Clears the plain tag on itemContainer3 before setRootTag attaches the binding to root.
        this.itemContainer3.setTag(null);
        setRootTag(root);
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
