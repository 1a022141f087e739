/*
 * Binds a scrollable layout with two lists, five text views, two guidelines and a divider, none of
 * them driven by data variables. The public constructor has mapBindings fill twelve slots from the
 * root. The private constructor passes slots 1 to 11 to GuidelineListBinding and keeps slot 0, a
 * NestedScrollView, for itself. One dirty-flag word under the instance lock records whether a
 * rebind is pending, and executeBindings only clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.pridatro.drarotro.R;

public class VehicleSelectionBinding extends GuidelineListBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Ids fill slots 1 to 11 and slot 0 is the root, matching the 12 passed to mapBindings; the
     * map and that count must change together.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.main_container, 1);
        sViewsWithIds.put(R.id.tv_work_preference, 2);
        sViewsWithIds.put(R.id.tv_vehicle_for_use, 3);
        sViewsWithIds.put(R.id.tv_select_vehicle, 4);
        sViewsWithIds.put(R.id.rv_vehicle, 5);
        sViewsWithIds.put(R.id.view_dotted_line, 6);
        sViewsWithIds.put(R.id.tv_no_vehicle, 7);
        sViewsWithIds.put(R.id.tv_still_deliver_without_vehicle, 8);
        sViewsWithIds.put(R.id.rv_no_vehicle, 9);
        sViewsWithIds.put(R.id.guideline_1, 10);
        sViewsWithIds.put(R.id.guideline_2, 11);
    }

    private final androidx.core.widget.NestedScrollView scrollView;

    public VehicleSelectionBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12,
                sIncludes, sViewsWithIds));
    }
    private VehicleSelectionBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Order follows GuidelineListBinding's constructor: the guidelines at slots 10 and 11 come
        // first, then the container, the lists at 9 and 5, the five text views, and the divider at
        // 6.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Guideline) bindings[10]
            , (androidx.constraintlayout.widget.Guideline) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView) bindings[7]
            , (com.pridatro.drarotro.utils.customViews.textView.RobotoRegularTextView) bindings[4]
            , (com.pridatro.drarotro.utils.customViews.textView.RobotoRegularTextView) bindings[8]
            , (com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView) bindings[3]
            , (com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView) bindings[2]
            , (android.view.View) bindings[6]
            );
        // The root NestedScrollView is not handed to the superclass, so this private field is its
        // only typed reference.
        this.scrollView = (androidx.core.widget.NestedScrollView) bindings[0];
        this.scrollView.setTag(null);
        setRootTag(root);
        markAllDirty();
    }

    public void markAllDirty() {
        synchronized(this) {
            // Replaces the whole word with bit 1, so hasPendingBindings returns true until the
            // scheduled executeBindings clears it.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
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

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public void invalidateAll() {
        markAllDirty();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every id is reported as set and its value is dropped; executeBindings reads no variable.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
