/*
 * Connects a layout that consists only of a ConstraintLayout root to ViewBindingBase, with no
 * views mapped by id and no data tied to the layout. Construction maps the root, tags it with this
 * binding and requests a first rebind. After that, the dirty flag is all the object tracks.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class SimpleConstraintBindingImpl extends ViewBindingBase  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because no child view is mapped by id; only the root is found.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final ConstraintLayout mRootLayout;

    // property data flags
    private long mDirtyFlags = -1L;

    public SimpleConstraintBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // One slot is enough: slot 0, filled with the root.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private SimpleConstraintBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes only the base arguments, because ViewBindingBase receives no views from this
        // class.
        super(bindingComponent, root, 0
            );
        this.mRootLayout = (ConstraintLayout) bindings[0];
        this.mRootLayout.setTag(null);
        setRootTag(root);
        markDirty();
    }

    // No expressions are bound, so executing only clears the dirty flags.
    @Override
    protected void executeBindings() {
        synchronized(this) {
                mDirtyFlags = 0x0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void markDirty() {
        synchronized(this) {
            // Writes bit 0 while holding the lock, then requests a rebind pass after releasing it.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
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
