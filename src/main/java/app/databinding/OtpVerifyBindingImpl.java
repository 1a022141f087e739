/*
 * Wires thirteen id-tagged views of a scrolling form into AbstractProgressFormBinding. mapBindings
 * fills a fourteen-slot array, and the private constructor casts each slot to the type the
 * superclass expects and keeps the root ScrollView locally. No variables or observable fields are
 * bound. As a result, invalidateAll, hasPendingBindings and executeBindings only set, test and
 * clear one dirty bit.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.pridatro.drarotro.R;
import com.pridatro.drarotro.utils.customViews.button.RobotoMediumButton;
import com.pridatro.drarotro.utils.customViews.editText.RobotoRegularEditText;
import com.pridatro.drarotro.utils.customViews.textView.RobotoBoldTextView;
import com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView;
import com.pridatro.drarotro.utils.customViews.textView.RobotoRegularTextView;

public class OtpVerifyBindingImpl extends AbstractProgressFormBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot numbers follow the order of the ids in this table, 1 to 13. They do not follow the
        // order in which the superclass receives the views.
        sViewsWithIds.put(R.id.main_container, 1);
        sViewsWithIds.put(R.id.iv_banner, 2);
        sViewsWithIds.put(R.id.tv_header, 3);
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
    // views
    private final android.widget.ScrollView mboundView0;

    public OtpVerifyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private OtpVerifyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // As a trace, the first argument is bindings[11], which the table assigns to
        // btn_resend_otp, cast to RobotoMediumTextView. The second is bindings[13]
        // (btn_verify_otp), cast to RobotoMediumButton. If either view's class changed in the
        // layout, the failure would show here as a ClassCastException at construction.
        super(bindingComponent, root, 0
            , (RobotoMediumTextView) bindings[11]
            , (RobotoMediumButton) bindings[13]
            , (RobotoRegularEditText) bindings[7]
            , (android.widget.ImageView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.ProgressBar) bindings[5]
            , (RobotoRegularTextView) bindings[10]
            , (RobotoBoldTextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (RobotoRegularTextView) bindings[9]
            , (RobotoRegularTextView) bindings[6]
            , (android.view.View) bindings[12]
            , (android.view.View) bindings[8]
            );
        // Slot 0 is the root, which has no entry in the id table; it is kept here typed as a
        // ScrollView.
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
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
        // No bound expressions; only the dirty flags are cleared.
        synchronized(this) {
            mDirtyFlags = 0L;
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    /**
     * With a local field count of 0 there are no observed fields, so no field change can mark this
     * binding dirty.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
