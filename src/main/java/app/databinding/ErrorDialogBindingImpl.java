/*
 * Maps an error dialog's views onto the GuidelineButtonsBinding type: a title, a description, two
 * buttons and two guidelines. The dialog has no variables and no binding expressions. The binding
 * pass only clears the dirty flag, and setVariable accepts any id without storing anything.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pridatro.drarotro.R;

public class ErrorDialogBindingImpl extends GuidelineButtonsBinding {

    /**
     * Null because the layout has no included layouts.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots 1–6; mapBindings puts the root into slot 0 by itself.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_error_title, 1);
        sViewsWithIds.put(R.id.tv_error_description, 2);
        sViewsWithIds.put(R.id.btn_change_vehicle_no, 3);
        sViewsWithIds.put(R.id.btn_change_vehicle_yes, 4);
        sViewsWithIds.put(R.id.guideline_1, 5);
        sViewsWithIds.put(R.id.guideline_2, 6);
    }
    // -1 marks every binding as pending until the first execution
    private long mDirtyFlags = -1L;

    public ErrorDialogBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 7 slots in all: the root plus the six id-mapped views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ErrorDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Index 0 is passed as the layout root here rather than kept in a local field, so the root
        // is reached through rootLayout below.
        super(bindingComponent, root, 0
            , (com.pridatro.drarotro.utils.customViews.button.RobotoMediumButton) bindings[3]
            , (com.pridatro.drarotro.utils.customViews.button.RobotoMediumButton) bindings[4]
            , (androidx.constraintlayout.widget.Guideline) bindings[5]
            , (androidx.constraintlayout.widget.Guideline) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView) bindings[2]
            , (com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView) bindings[1]
            );
        // rootLayout is set by the super constructor just above, so it can only be used after that
        // call.
        this.rootLayout.setTag(null);
        // setRootTag links this binding to the root view, and markDirty then schedules the first
        // pass.
        setRootTag(root);
        markDirty();
    }
    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There is nothing to bind, so clearing the flag is all that makes hasPendingBindings
            // report false afterwards.
            mDirtyFlags = 0;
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
            // The value 1 is enough, because any nonzero value means a pass is pending.
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        markDirty();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for every id and discards the value, since the layout declares no
        // variables.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because no observable fields are registered.
        return false;
    }
}
