/*
 * Builds an AlertBinding from an inflated alert view that has no bindable variables. The public
 * constructor has mapBindings collect the views into a four-slot array, and the private
 * constructor casts those slots into the parent's fields and keeps slot 0 as the root layout. The
 * dirty flag is the only state: markDirty sets it, executeBindings clears it, and
 * hasPendingBindings reports whether it is non-zero.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pridatro.drarotro.R;

public class AlertBindingImpl extends AlertBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Each number is the slot the private constructor reads for that id, so it must stay below
        // the array size of 4. For example, tv_message maps to 2, and bindings[2] becomes the
        // tvMessage argument.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_header, 1);
        sViewsWithIds.put(R.id.tv_message, 2);
        sViewsWithIds.put(R.id.btn_ok, 3);
    }
    // views
    @NonNull
    private final ConstraintLayout root;

    public AlertBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    @SuppressWarnings("unchecked")
    private AlertBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.pridatro.drarotro.utils.customViews.button.RobotoMediumButton) bindings[3]
            , (com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView) bindings[1]
            , (com.pridatro.drarotro.utils.customViews.textView.RobotoRegularTextView) bindings[2]
            );
        this.root = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the layout tag on the slot-0 view. The setRootTag call then stores this binding
        // on the constructor's root parameter, which shadows the field of the same name.
        this.root.setTag(null);
        setRootTag(root);

        markDirty();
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

    public void markDirty() {
        synchronized (this) {
        mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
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
