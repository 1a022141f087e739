/*
 * Builds the concrete agreement-layout binding. mapBindings gathers the root and nine id-tagged
 * views into ten slots, and the private constructor casts them into the superclass fields. In this
 * binding the root itself becomes the termsAgreement field, so no separate root reference is kept.
 * With no expressions bound, the dirty-flag methods only schedule and clear an empty rebind.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.pridatro.drarotro.R;
import com.pridatro.drarotro.utils.customViews.button.RobotoMediumButton;
import com.pridatro.drarotro.utils.customViews.checkBox.RobotoMediumCheckBox;
import com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView;

public class TermsAgreementBindingImpl extends TermsAgreementBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Nine ids occupy slots 1 to 9. Slot 0 is the root, so the array size is 10.
        sViewsWithIds.put(R.id.view_header, 1);
        sViewsWithIds.put(R.id.tv_header, 2);
        sViewsWithIds.put(R.id.iv_close, 3);
        sViewsWithIds.put(R.id.webView, 4);
        sViewsWithIds.put(R.id.progressBar, 5);
        sViewsWithIds.put(R.id.view_line, 6);
        sViewsWithIds.put(R.id.cb_read_the_agreement, 7);
        sViewsWithIds.put(R.id.btn_disagree, 8);
        sViewsWithIds.put(R.id.btn_agree, 9);
    }

    public TermsAgreementBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private TermsAgreementBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // As a trace, agreeButton is bindings[9] (btn_agree) and disagreeButton is bindings[8]
        // (btn_disagree). readTheAgreeBox comes from cb_read_the_agreement in slot 7, and
        // termsAgreement is bindings[0], the root cast to ConstraintLayout.
        super(bindingComponent, root, 0
            , (RobotoMediumButton) bindings[9]
            , (RobotoMediumButton) bindings[8]
            , (RobotoMediumCheckBox) bindings[7]
            , (android.widget.ImageView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ProgressBar) bindings[5]
            , (RobotoMediumTextView) bindings[2]
            , (android.view.View) bindings[1]
            , (android.view.View) bindings[6]
            , (android.webkit.WebView) bindings[4]
            );
        // termsAgreement is the root passed up to the superclass, so this clears the root's tag
        // before setRootTag stores the binding on it.
        this.termsAgreement.setTag(null);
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

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
