/*
 * Binds a dialog layout of five id-bearing views and a RelativeLayout root to the fields of
 * ImageTextBinding, with no variables or expressions. mapBindings fills a 6-slot array from the id
 * table. The private constructor casts slots 1 to 5 into the superclass and keeps slot 0 in mRoot.
 * A dirty flag, set by markDirty and cleared by executeBindings, is all that hasPendingBindings
 * reports.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

public class IllustrationDialogBinding extends ImageTextBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * iv_illustration, tv_header, tv_description, tv_no and tv_yes go to slots 1 through 5. Slot 0
     * has no entry and is read as the root.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.pridatro.drarotro.R.id.iv_illustration, 1);
        sViewsWithIds.put(com.pridatro.drarotro.R.id.tv_header, 2);
        sViewsWithIds.put(com.pridatro.drarotro.R.id.tv_description, 3);
        sViewsWithIds.put(com.pridatro.drarotro.R.id.tv_no, 4);
        sViewsWithIds.put(com.pridatro.drarotro.R.id.tv_yes, 5);
    }
    private long mDirtyFlags = -1L;
    // views
    private final RelativeLayout mRoot;

    public IllustrationDialogBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Size 6 covers slots 0 through 5.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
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

    private IllustrationDialogBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not the slots. tv_description (slot 3)
        // is passed before tv_header (slot 2), and all three text slots are cast to Roboto text
        // views, so a plain TextView there throws ClassCastException.
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[1]
                , (com.pridatro.drarotro.utils.customViews.textView.RobotoRegularTextView) bindings[3]
                , (com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView) bindings[2]
                , (com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView) bindings[4]
                , (com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView) bindings[5]
                );
        // No superclass argument takes bindings[0], so the root RelativeLayout is kept here; its
        // plain tag is cleared before setRootTag attaches the binding.
        this.mRoot = (android.widget.RelativeLayout) bindings[0];
        this.mRoot.setTag(null);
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
