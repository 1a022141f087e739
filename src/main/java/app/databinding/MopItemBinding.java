/*
 * Binds a list-item layout of seven id-bearing views and a ConstraintLayout in slot 0 to the
 * fields of MopRvAdapterItemBinding, with no variables or expressions. mapBindings fills an 8-slot
 * array from the id table, and the private constructor casts the slots in the superclass parameter
 * order. A dirty flag, set by markDirty and cleared by executeBindings, is all that
 * hasPendingBindings reports.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

public class MopItemBinding extends MopRvAdapterItemBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Ids map to slots 1 through 7; the id named view lands in slot 7 and is cast to a plain View,
     * so any widget type is accepted there.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.pridatro.drarotro.R.id.tv_min_max_amt, 1);
        sViewsWithIds.put(com.pridatro.drarotro.R.id.image_mop, 2);
        sViewsWithIds.put(com.pridatro.drarotro.R.id.tv_mop_name, 3);
        sViewsWithIds.put(com.pridatro.drarotro.R.id.tv_amount, 4);
        sViewsWithIds.put(com.pridatro.drarotro.R.id.radio_button, 5);
        sViewsWithIds.put(com.pridatro.drarotro.R.id.checkbox, 6);
        sViewsWithIds.put(com.pridatro.drarotro.R.id.view, 7);
    }
    private long mDirtyFlags = -1L;

    public MopItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Size 8 covers slots 0 through 7.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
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

    private MopItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The checkbox in slot 6 is passed first as CheckBox, and slot 0 is passed fourth as a
        // ConstraintLayout. tv_mop_name (slot 3) must be a RobotoBoldTextView, while
        // tv_min_max_amt (slot 1) may be any TextView.
        super(bindingComponent, root, 0
                , (android.widget.CheckBox) bindings[6]
                , (android.widget.ImageView) bindings[2]
                , (android.widget.RadioButton) bindings[5]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
                , (com.pridatro.drarotro.utils.customViews.textView.RobotoRegularTextView) bindings[4]
                , (android.widget.TextView) bindings[1]
                , (com.pridatro.drarotro.utils.customViews.textView.RobotoBoldTextView) bindings[3]
                , (android.view.View) bindings[7]
                );
        // Clears the plain tag on itemContainer before setRootTag attaches the binding to root.
        this.itemContainer.setTag(null);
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
