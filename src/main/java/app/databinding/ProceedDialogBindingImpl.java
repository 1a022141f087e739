/*
 * Creates the concrete binding for a four-view dialog layout. mapBindings collects the root and
 * four id-tagged views into five slots, and the private constructor casts them in superclass
 * parameter order and keeps the root ConstraintLayout. No expressions are bound, so the rebind
 * cycle only sets a dirty bit and clears it again.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.pridatro.drarotro.R;
import com.pridatro.drarotro.utils.customViews.button.RobotoMediumButton;
import com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView;

public class ProceedDialogBindingImpl extends ProceedDialogBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The four ids take slots 1 to 4 and the root takes slot 0, giving the size 5 passed to
        // mapBindings.
        sViewsWithIds.put(R.id.img_view_cancel, 1);
        sViewsWithIds.put(R.id.text_view_title, 2);
        sViewsWithIds.put(R.id.text_view_description, 3);
        sViewsWithIds.put(R.id.btn_proceed, 4);
    }

    // views
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public ProceedDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ProceedDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // btnProceed comes from bindings[4] (btn_proceed) and imgViewCancel from bindings[1]. The
        // two RobotoMediumTextView slots, 3 then 2, go to the description and the title. Swapping
        // them would still compile.
        super(bindingComponent, root, 0
            , (RobotoMediumButton) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (RobotoMediumTextView) bindings[3]
            , (RobotoMediumTextView) bindings[2]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is used. Setting it and calling requestRebind schedules
                // executeBindings, which clears the bit again.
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
