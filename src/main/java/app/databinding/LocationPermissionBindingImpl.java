/*
 * Locates the location-permission screen's five child views by id and hands them to
 * LocationPermissionBinding, keeping the root ConstraintLayout in its own private field. Its
 * rebinding logic is a single flag: the constructor sets it and schedules a rebind,
 * executeBindings clears it and hasPendingBindings reads it. invalidateAll repeats the
 * constructor's step.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pridatro.drarotro.R;

public class LocationPermissionBindingImpl extends LocationPermissionBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    private long mDirtyFlags = -1;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_use_of_location, 1);
        sViewsWithIds.put(R.id.iv_location_illustration, 2);
        sViewsWithIds.put(R.id.tv_location_description_1, 3);
        sViewsWithIds.put(R.id.tv_location_description_2, 4);
        sViewsWithIds.put(R.id.btn_turn_on, 5);
    }

    public LocationPermissionBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Six slots, root first. tv_use_of_location takes slot 1 although the base constructor
        // wants it last, which is why slot 1 appears as the final argument below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private LocationPermissionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (com.pridatro.drarotro.utils.customViews.button.RobotoBoldButton) bindings[5], (android.widget.ImageView) bindings[2], (com.pridatro.drarotro.utils.customViews.textView.RobotoBoldTextView) bindings[3], (com.pridatro.drarotro.utils.customViews.textView.RobotoBoldTextView) bindings[4], (com.pridatro.drarotro.utils.customViews.textView.RobotoBoldTextView) bindings[1]);
        rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        setRootTag(root);
        markDirtyAndRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    public void markDirtyAndRebind() {
        // The flag is set before requestRebind, so any executeBindings that the request leads to
        // finds work pending and then clears it.
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        markDirtyAndRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Reports no change for any field, so a field change never causes a rebind through this
        // method.
        return false;
    }
}
