/*
 * Binds an error layout with an image, a message, and cancel and retry buttons. mapBindings fills
 * a 5-slot array, the four views go to ActionButtonsBinding, and the root ConstraintLayout stays
 * in a private field. markDirty sets the dirty flag and executeBindings clears it under the
 * object's monitor. The binding has no variables or observed fields.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.pridatro.drarotro.R;

public class ErrorStateBindingImpl extends ActionButtonsBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;
    private final ConstraintLayout mRootView;

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    public void markDirty() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    static {
        SparseIntArray localSparseIntArray = new SparseIntArray();
        sViewsWithIds = localSparseIntArray;
        // These fill slots 1 to 4, so with the root at 0 the array size is 5.
        localSparseIntArray.put(R.id.iv_error, 1);
        sViewsWithIds.put(R.id.tv_error, 2);
        sViewsWithIds.put(R.id.btn_cancel, 3);
        sViewsWithIds.put(R.id.btn_retry, 4);
    }

    public ErrorStateBindingImpl(androidx.databinding.DataBindingComponent component, View root) {
        this(component, root, ViewDataBinding.mapBindings(component, root, 5, sIncludes, sViewsWithIds));
    }

    private ErrorStateBindingImpl(androidx.databinding.DataBindingComponent component, View root, Object[] bindings) {
        // Cancel (slot 3) precedes retry (slot 4). Both are RobotoMediumButton, so swapping these
        // casts still compiles but exchanges the two superclass fields.
        super(component, root, 0
                , (com.pridatro.drarotro.utils.customViews.button.RobotoMediumButton) bindings[3]
                , (com.pridatro.drarotro.utils.customViews.button.RobotoMediumButton) bindings[4]
                , (ImageView) bindings[1]
                , (com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView) bindings[2]
        );
        this.mDirtyFlags = -1L;
        this.mRootView = (ConstraintLayout) bindings[0];
        this.mRootView.setTag(null);
        setRootTag(root);
        markDirty();
    }

    @Override
    public void invalidateAll() {
        markDirty();
    }

    /**
     * Reports success for every variable id and keeps nothing, so setting a variable has no effect
     * on the views.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
