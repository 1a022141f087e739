/*
 * Binds a layout whose root is a ConstraintLayout holding two id-mapped child views, and passes
 * those views up to the superclass fields. It evaluates no expressions, so executeBindings only
 * clears the dirty flag that the constructor, markDirty and invalidateAll set, and the framework's
 * rebind pass is the only reader of that flag besides hasPendingBindings.
 */
package app.liveness.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sdk.karzalivness.KOverlayViewHAL;
import com.sdk.karzalivness.R;

public class LivenessOverlayBindingImpl extends LivenessOverlayBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array. Slot 0 is kept for the root, so these
     * start at 1: frameLayout goes to 1 and overlayView goes to 2.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.frameLayout, 1);
        sViewsWithIds.put(R.id.overlayView, 2);
    }
    private final ConstraintLayout constraintLayout;

    /**
     * All bits are set at construction, so hasPendingBindings reports true until the first
     * executeBindings.
     */
    private long mDirtyFlags = -1L;

    public LivenessOverlayBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The size 3 covers slot 0 for the root plus slots 1 and 2 from sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private LivenessOverlayBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (FrameLayout) bindings[1]
                , (KOverlayViewHAL) bindings[2]
        );
        this.constraintLayout = (ConstraintLayout) bindings[0];
        // Only the root's tag is cleared here, because the two children are located by id through
        // sViewsWithIds.
        this.constraintLayout.setTag(null);
        setRootTag(root);
        markDirty();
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

    public void markDirty() {
        synchronized (this) {
            mDirtyFlags = 1L;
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
