/*
 * Connects the OTP verification layout to OtpVerificationBinding. A ScrollView root and thirteen
 * views with ids are found once into a fourteen-slot array, and each slot is cast and passed to
 * the parent. Nothing here is tied to data or to variables. After construction the object only
 * keeps a dirty flag, which markDirty raises and a rebind pass clears.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pridatro.drarotro.R;

public class OtpVerificationBindingImpl extends OtpVerificationBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    // views
    @NonNull
    private final android.widget.ScrollView mRootView;

    // property data flags
    private long mDirtyFlags = -1L;

    static {
        // Slots run from 1 to 13 in the order listed, with slot 0 taken by the root. They decide
        // where each view sits in the array the constructor reads.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.main_container, 1);
        sViewsWithIds.put(R.id.iv_banner, 2);
        sViewsWithIds.put(R.id.tv_otp_verification, 3);
        sViewsWithIds.put(R.id.tv_otp_text, 4);
        sViewsWithIds.put(R.id.progressBar, 5);
        sViewsWithIds.put(R.id.tv_waiting_for_otp, 6);
        sViewsWithIds.put(R.id.et_otp, 7);
        sViewsWithIds.put(R.id.view_line_top, 8);
        sViewsWithIds.put(R.id.tv_resend_otp, 9);
        sViewsWithIds.put(R.id.tv_didnt_receive_otp, 10);
        sViewsWithIds.put(R.id.btn_resend_otp, 11);
        sViewsWithIds.put(R.id.view_line_bottom, 12);
        sViewsWithIds.put(R.id.btn_verify_otp, 13);
    }

    public OtpVerificationBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 is the slot count: the root plus the thirteen ids mapped above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private OtpVerificationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order, so the indexes jump around. For example,
        // btn_resend_otp (slot 11) becomes resendOtpButton, btn_verify_otp (slot 13) becomes
        // verifyOtpButton, and tv_resend_otp (slot 9) becomes resendOtpText.
        super(bindingComponent, root, 0
            , (com.pridatro.drarotro.utils.customViews.textView.RobotoRegularTextView) bindings[11]
            , (com.pridatro.drarotro.utils.customViews.button.RobotoMediumButton) bindings[13]
            , (com.pridatro.drarotro.utils.customViews.editText.RobotoRegularEditText) bindings[7]
            , (android.widget.ImageView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.ProgressBar) bindings[5]
            , (com.pridatro.drarotro.utils.customViews.textView.RobotoRegularTextView) bindings[10]
            , (com.pridatro.drarotro.utils.customViews.textView.RobotoRegularTextView) bindings[4]
            , (com.pridatro.drarotro.utils.customViews.textView.RobotoBoldTextView) bindings[3]
            , (com.pridatro.drarotro.utils.customViews.textView.RobotoRegularTextView) bindings[9]
            , (com.pridatro.drarotro.utils.customViews.textView.RobotoRegularTextView) bindings[6]
            , (android.view.View) bindings[12]
            , (android.view.View) bindings[8]
            );
        // Slot 0 holds the root, cast to ScrollView and kept in this class rather than the parent.
        this.mRootView = (android.widget.ScrollView) bindings[0];
        this.mRootView.setTag(null);
        setRootTag(root);
        // Marks the object dirty last, after the root already carries this binding.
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
        // Asks for a rebind pass. hasPendingBindings keeps returning true until executeBindings
        // sets the flags to 0.
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        markDirty();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for every id and value and stores nothing.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
