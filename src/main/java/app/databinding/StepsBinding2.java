/*
 * Concrete binding for a steps item layout with a count, a title, a description, a start text and
 * a plain view under a ConstraintLayout root. It maps five ids into slots 1 to 5, passes the views
 * to StepsUnverifiedItemBinding's constructor, and keeps a dirty flag under the instance lock.
 * Only markDirty() and executeBindings() change that flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pridatro.drarotro.R;
import com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView;
import com.pridatro.drarotro.utils.customViews.textView.RobotoRegularTextView;

public class StepsBinding2 extends StepsUnverifiedItemBinding {


    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private long dirtyFlags;
    private final ConstraintLayout rootLayout;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.view, 1);
        sViewsWithIds.put(R.id.tv_steps_count, 2);
        sViewsWithIds.put(R.id.tv_steps_title, 3);
        sViewsWithIds.put(R.id.tv_steps_description, 4);
        sViewsWithIds.put(R.id.tv_start_steps, 5);
    }

    private StepsBinding2(DataBindingComponent component, View view, Object[] bindings) {

        // The parent's order is the start text (slot 5), the count (slot 2), the description (slot
        // 4, the only regular-weight text), the title (slot 3) and the plain view (slot 1).
        super(component, view, 0,  (RobotoMediumTextView) bindings[5], (RobotoMediumTextView) bindings[2], (RobotoRegularTextView) bindings[4], (RobotoMediumTextView) bindings[3], (View) bindings[1]);
        this.dirtyFlags = -1;
        ConstraintLayout constraintLayout = (ConstraintLayout) bindings[0];
        this.rootLayout = constraintLayout;
        // Clears the root's tag after mapping, and setRootTag() then attaches this binding to the
        // root.
        constraintLayout.setTag(null);
        setRootTag(view);
        markDirty();
    }

    public StepsBinding2(DataBindingComponent component, View view) {
        // 6 slots: the root at 0 plus the five mapped ids.
        this(component, view, ViewDataBinding.mapBindings(component, view, 6, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public void markDirty() {
        synchronized (this) {
            // The lock covers only the write, and requestRebind() is called after releasing it.
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        markDirty();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any variable id is accepted and ignored, because the layout has no variables.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
