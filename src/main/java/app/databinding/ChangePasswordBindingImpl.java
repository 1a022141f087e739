/*
 * Binds the password-change form's views. The static table maps eleven view ids to slots 1 to 11.
 * The public constructor has mapBindings fill a 12-slot array from the view tree, and the private
 * constructor hands those views to the EditFormBinding superclass. A long dirty flag, guarded by
 * the object's monitor, is set by markDirty and cleared by executeBindings, which writes nothing
 * to any view. No variables or observable fields are bound, so once built the binding only tracks
 * whether a rebind is pending.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.pridatro.drarotro.R;

public class ChangePasswordBindingImpl extends EditFormBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    /**
     * Nonzero means a rebind is pending; it is read and written only inside synchronized(this)
     * blocks.
     */
    private long mDirtyFlags;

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
        requestRebind();
    }

    static {
        // Each value is the slot in the bindings array where mapBindings puts the view with that
        // id. Slot 0 is left for the root, so the highest value, 11, plus one gives the array size
        // 12 used below.
        SparseIntArray localSparseIntArray = new SparseIntArray();
        sViewsWithIds = localSparseIntArray;
        localSparseIntArray.put(R.id.toolBar, 1);
        sViewsWithIds.put(R.id.textViewOldPassword, 2);
        sViewsWithIds.put(R.id.editTextViewOldPassword, 3);
        sViewsWithIds.put(R.id.imageViewClearOldPass, 4);
        sViewsWithIds.put(R.id.textViewNewPassword, 5);
        sViewsWithIds.put(R.id.editTextViewNewPassword, 6);
        sViewsWithIds.put(R.id.imageViewClearNewPass, 7);
        sViewsWithIds.put(R.id.textViewConfirmPassword, 8);
        sViewsWithIds.put(R.id.editTextViewConfirmPassword, 9);
        sViewsWithIds.put(R.id.imageViewClearConfirmPass, 10);
        sViewsWithIds.put(R.id.buttonSubmitPassword, 11);
    }

    public ChangePasswordBindingImpl(androidx.databinding.DataBindingComponent component, View root) {
        // The size must stay 12, because a smaller array leaves no slot for the submit button at
        // index 11.
        this(component,
                root, ViewDataBinding.mapBindings(component, root, 12, sIncludes, sViewsWithIds));
    }

    private ChangePasswordBindingImpl(androidx.databinding.DataBindingComponent component, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order, and several share a
        // type, so a swapped pair compiles but binds the wrong view. The 0 is the count of
        // observable local fields.
        super(component, root, 0
                , (ConstraintLayout) bindings[0]
                , (com.pridatro.drarotro.utils.customViews.button.RobotoMediumButton) bindings[11]
                , (com.pridatro.drarotro.utils.customViews.editText.RobotoRegularEditText) bindings[9]
                , (com.pridatro.drarotro.utils.customViews.editText.RobotoRegularEditText) bindings[6]
                , (com.pridatro.drarotro.utils.customViews.editText.RobotoRegularEditText) bindings[3]
                , (ImageView) bindings[10]
                , (ImageView) bindings[7]
                , (ImageView) bindings[4]
                , (com.pridatro.drarotro.utils.customViews.textView.RobotoBoldTextView) bindings[8]
                , (com.pridatro.drarotro.utils.customViews.textView.RobotoBoldTextView) bindings[5]
                , (com.pridatro.drarotro.utils.customViews.textView.RobotoBoldTextView) bindings[2]
                , (View) bindings[1]
        );
        this.mDirtyFlags = -1L;
        // Clears the tag on the inherited rootLayout view before setRootTag stores this binding on
        // root.
        this.rootLayout.setTag(null);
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

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
