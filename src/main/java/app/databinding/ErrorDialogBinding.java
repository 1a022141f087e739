/*
 * Binds a dialog layout of four id-bearing views and a RelativeLayout in slot 0 to the fields of
 * RobotoButtonLayoutBinding, with no variables or expressions. mapBindings fills a 5-slot array
 * from the id table, and the private constructor casts the slots in the superclass parameter
 * order. A dirty flag, set by markDirty and cleared by executeBindings, is all that
 * hasPendingBindings reports.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

public class ErrorDialogBinding extends RobotoButtonLayoutBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps tv_error, tv_error_sub, btn_no and btn_yes to slots 1 through 4. Slot 0 has no id entry
     * and is cast to RelativeLayout in the constructor.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.pridatro.drarotro.R.id.tv_error, 1);
        sViewsWithIds.put(com.pridatro.drarotro.R.id.tv_error_sub, 2);
        sViewsWithIds.put(com.pridatro.drarotro.R.id.btn_no, 3);
        sViewsWithIds.put(com.pridatro.drarotro.R.id.btn_yes, 4);
    }
    private long mDirtyFlags = -1L;

    public ErrorDialogBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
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

    private ErrorDialogBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // btn_no (slot 3) and btn_yes (slot 4) come first, as RobotoMediumButton, followed by slot
        // 0 as a RelativeLayout. A type change in the layout must be matched here, or construction
        // throws ClassCastException.
        super(bindingComponent, root, 0
                , (com.pridatro.drarotro.utils.customViews.button.RobotoMediumButton) bindings[3]
                , (com.pridatro.drarotro.utils.customViews.button.RobotoMediumButton) bindings[4]
                , (android.widget.RelativeLayout) bindings[0]
                , (com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView) bindings[1]
                , (com.pridatro.drarotro.utils.customViews.textView.RobotoRegularTextView) bindings[2]
                );
        // Clears the plain tag on rowMediumText before setRootTag attaches the binding to root.
        this.rowMediumText.setTag(null);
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
