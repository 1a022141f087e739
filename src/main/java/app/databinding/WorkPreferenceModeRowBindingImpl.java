/*
 * Connects a row whose CardView root holds a ConstraintLayout with an illustration, a title and a
 * description. mapBindings fills five slots: slots 1 to 4 go to WorkPreferenceModeRowBinding and
 * slot 0 is kept as the card. No data is tied to the row, so afterwards the object only marks and
 * clears a dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pridatro.drarotro.R;

public class WorkPreferenceModeRowBindingImpl extends WorkPreferenceModeRowBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    // views
    @NonNull
    private final androidx.cardview.widget.CardView mRootCard;

    // property data flags
    private long mDirtyFlags = -1L;

    static {
        // Slot 0 belongs to the root, so the four ids take slots 1 to 4 and five slots are
        // requested below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cl_container, 1);
        sViewsWithIds.put(R.id.iv_vehicle_illustration, 2);
        sViewsWithIds.put(R.id.tv_vehicle_title, 3);
        sViewsWithIds.put(R.id.tv_vehicle_description, 4);
    }

    public WorkPreferenceModeRowBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private WorkPreferenceModeRowBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The description (slot 4) is passed before the title (slot 3) because the parent
        // constructor takes the description parameter first.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (com.pridatro.drarotro.utils.customViews.textView.RobotoRegularTextView) bindings[4]
            , (com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView) bindings[3]
            );
        this.mRootCard = (androidx.cardview.widget.CardView) bindings[0];
        // Clears the card's tag, then setRootTag attaches this binding to root.
        this.mRootCard.setTag(null);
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
            // Nonzero means a pass is pending: the flag starts at -1 and markDirty writes 1.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void markDirty() {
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
