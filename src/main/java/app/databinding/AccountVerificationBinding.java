/*
 * Binds the account-verification layout's views to typed fields and binds no data variables. The
 * public constructor has mapBindings fill a 29-slot array from the root view. The private
 * constructor casts each slot, hands the views to FormBinding and keeps slot 0 as the root layout.
 * One dirty-flag word, guarded by the instance lock, carries the binding state: markAllDirty sets
 * it and schedules a rebind, hasPendingBindings reports it, and executeBindings clears it without
 * touching any view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.pridatro.drarotro.R;

public class AccountVerificationBinding extends FormBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array. Slot 0 is the root, so the ids fill
     * slots 1 to 28, and the 29 passed to mapBindings must stay one more than the highest slot.
     * Adding a view needs a new entry here, a larger count and a new cast in the private
     * constructor.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolBar, 1);
        sViewsWithIds.put(R.id.constraintLayoutGrabId, 2);
        sViewsWithIds.put(R.id.textViewGrabId, 3);
        sViewsWithIds.put(R.id.editTextEnterGrabId, 4);
        sViewsWithIds.put(R.id.imageViewClearGrabId, 5);
        sViewsWithIds.put(R.id.viewDivider, 6);
        sViewsWithIds.put(R.id.getOtpButton, 7);
        sViewsWithIds.put(R.id.constraintLayoutVerifyOtp, 8);
        sViewsWithIds.put(R.id.textViewGrabIdForVerifyOtp, 9);
        sViewsWithIds.put(R.id.editTextEnterGrabIdForVerifyOtp, 10);
        sViewsWithIds.put(R.id.imageViewClearGrabIdForVerifyOtp, 11);
        sViewsWithIds.put(R.id.viewDividerGrabId, 12);
        sViewsWithIds.put(R.id.editTextEnterOtp, 13);
        sViewsWithIds.put(R.id.viewDividerVerifyOtp, 14);
        sViewsWithIds.put(R.id.verifyOtpButton, 15);
        sViewsWithIds.put(R.id.constraintLayoutResetPassword, 16);
        sViewsWithIds.put(R.id.textViewGrabIdForResetPassword, 17);
        sViewsWithIds.put(R.id.editTextEnterGrabIdForResetPassword, 18);
        sViewsWithIds.put(R.id.viewDividerGrabIdForResetPassword, 19);
        sViewsWithIds.put(R.id.textViewNewPassword, 20);
        sViewsWithIds.put(R.id.editTextViewNewPassword, 21);
        sViewsWithIds.put(R.id.imageViewClearNewPass, 22);
        sViewsWithIds.put(R.id.viewDividerNewPassword, 23);
        sViewsWithIds.put(R.id.textViewConfirmPassword, 24);
        sViewsWithIds.put(R.id.editTextViewConfirmPassword, 25);
        sViewsWithIds.put(R.id.imageViewClearConfirmPass, 26);
        sViewsWithIds.put(R.id.viewDividerConfirmassword, 27);
        sViewsWithIds.put(R.id.resetPasswordButton, 28);
    }

    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public AccountVerificationBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 29,
                sIncludes, sViewsWithIds));
    }
    private AccountVerificationBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the parameter order of FormBinding's constructor, not slot order, so
        // each slot number must match the view its position expects. A wrong slot fails with
        // ClassCastException only where the two types differ. The 0 means no observable fields are
        // tracked.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (com.pridatro.drarotro.utils.customViews.editText.RobotoRegularEditText) bindings[4]
            , (com.pridatro.drarotro.utils.customViews.editText.RobotoRegularEditText) bindings[18]
            , (com.pridatro.drarotro.utils.customViews.editText.RobotoRegularEditText) bindings[10]
            , (com.pridatro.drarotro.utils.customViews.editText.RobotoRegularEditText) bindings[13]
            , (com.pridatro.drarotro.utils.customViews.editText.RobotoRegularEditText) bindings[25]
            , (com.pridatro.drarotro.utils.customViews.editText.RobotoRegularEditText) bindings[21]
            , (com.pridatro.drarotro.utils.customViews.button.RobotoMediumButton) bindings[7]
            , (android.widget.ImageView) bindings[26]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[22]
            , (com.pridatro.drarotro.utils.customViews.button.RobotoMediumButton) bindings[28]
            , (com.pridatro.drarotro.utils.customViews.textView.RobotoBoldTextView) bindings[24]
            , (com.pridatro.drarotro.utils.customViews.textView.RobotoBoldTextView) bindings[3]
            , (com.pridatro.drarotro.utils.customViews.textView.RobotoBoldTextView) bindings[17]
            , (com.pridatro.drarotro.utils.customViews.textView.RobotoBoldTextView) bindings[9]
            , (com.pridatro.drarotro.utils.customViews.textView.RobotoBoldTextView) bindings[20]
            , (android.view.View) bindings[1]
            , (com.pridatro.drarotro.utils.customViews.button.RobotoMediumButton) bindings[15]
            , (android.view.View) bindings[6]
            , (android.view.View) bindings[27]
            , (android.view.View) bindings[12]
            , (android.view.View) bindings[19]
            , (android.view.View) bindings[23]
            , (android.view.View) bindings[14]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Tags the root so the binding can be found again from that view; markAllDirty then queues
        // the first rebind.
        setRootTag(root);
        markAllDirty();
    }

    public void markAllDirty() {
        synchronized(this) {
            // Overwrites rather than ORs, so any earlier value is replaced by the single bit 1.
            // The lock keeps this write from interleaving with the clear in executeBindings.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value, including the all-ones starting value of the field, means a
            // rebind is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No view here depends on a variable, so a rebind only clears the flag, after which
            // hasPendingBindings returns false.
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
        // Reports every id as set and discards the value; nothing in this class reads a variable.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field is registered, so a field change never triggers a rebind.
        return false;
    }
}
