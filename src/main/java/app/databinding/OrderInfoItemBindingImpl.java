/*
 * Finds the three text views of an order row, plus its ConstraintLayout root, once, and hands the
 * text views to OrderInfoItemBinding. The row ties nothing to data, so afterwards it only tracks a
 * pending-rebind flag. Construction maps the views, tags the root and marks the object dirty, in
 * that order, so a first rebind pass is always requested.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pridatro.drarotro.R;

public class OrderInfoItemBindingImpl extends OrderInfoItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mRootLayout;

    // property data flags
    private long mDirtyFlags = -1L;

    static {
        // The ids take slots 1 to 3, leaving slot 0 for the root, and mapBindings is asked for 4
        // slots to match.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_serial_no, 1);
        sViewsWithIds.put(R.id.tv_order_id, 2);
        sViewsWithIds.put(R.id.tv_amount, 3);
    }

    public OrderInfoItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private OrderInfoItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in reverse numeric order because the parent takes amount, then order
        // id, then serial number. So slot 3 (tv_amount) comes first and slot 1 (tv_serial_no)
        // comes last.
        super(bindingComponent, root, 0
            , (com.pridatro.drarotro.utils.customViews.textView.RobotoBoldTextView) bindings[3]
            , (com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView) bindings[2]
            , (com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView) bindings[1]
            );
        this.mRootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's tag, then setRootTag records this binding on the root view.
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
        // Sets only bit 0 while holding the lock. requestRebind runs after the lock is released.
        synchronized(this) {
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
