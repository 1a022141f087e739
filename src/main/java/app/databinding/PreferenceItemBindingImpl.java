/*
 * Binds a preference layout with an illustration, title, selected-value and description texts,
 * cancel and confirm buttons, and two guidelines. Eight ids fill slots 1 to 8 of a 9-slot array
 * built by mapBindings. The views go to DialogButtonsBinding, and the root ConstraintLayout from
 * slot 0 stays in a private field. markDirty, hasPendingBindings and executeBindings share one
 * dirty flag under the object's monitor; executeBindings clears it without writing any view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.pridatro.drarotro.R;

public class PreferenceItemBindingImpl extends DialogButtonsBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    /**
     * Zero once executeBindings runs; any other value makes hasPendingBindings return true.
     */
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
        // requestRebind() is called outside the lock so scheduling a rebind never runs while holding this
        // object's monitor.
        requestRebind();
    }

    static {
        SparseIntArray localSparseIntArray = new SparseIntArray();
        sViewsWithIds = localSparseIntArray;
        // Slot numbers here must match the indexes read in the private constructor; changing one
        // without the other hands a different view to the superclass.
        localSparseIntArray.put(R.id.iv_preference_illustration, 1);
        sViewsWithIds.put(R.id.tv_preference_title, 2);
        sViewsWithIds.put(R.id.tv_preference_selected, 3);
        sViewsWithIds.put(R.id.tv_preference_description, 4);
        sViewsWithIds.put(R.id.btn_cancel_preference, 5);
        sViewsWithIds.put(R.id.btn_confirm_preference, 6);
        sViewsWithIds.put(R.id.guideline1, 7);
        sViewsWithIds.put(R.id.guideline2, 8);
    }

    public PreferenceItemBindingImpl(androidx.databinding.DataBindingComponent component, View root) {
        this(component, root, ViewDataBinding.mapBindings(component, root, 9, sIncludes, sViewsWithIds));
    }

    private PreferenceItemBindingImpl(androidx.databinding.DataBindingComponent component, View root, Object[] bindings) {
        // The two RobotoRegularTextView arguments, description (slot 4) then selected value (slot
        // 3), are in reverse slot order, and their casts accept either view.
        super(component, root, 0
                , (com.pridatro.drarotro.utils.customViews.button.RobotoMediumButton) bindings[5]
                , (com.pridatro.drarotro.utils.customViews.button.RobotoMediumButton) bindings[6]
                , (Guideline) bindings[7]
                , (Guideline) bindings[8]
                , (ImageView) bindings[1]
                , (com.pridatro.drarotro.utils.customViews.textView.RobotoRegularTextView) bindings[4]
                , (com.pridatro.drarotro.utils.customViews.textView.RobotoRegularTextView) bindings[3]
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

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    /**
     * Returning false tells the base class that no observed field change needs a rebind; with a
     * count of 0, no fields are registered anyway.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
