/*
 * Builds the concrete binding for a two-view layout. mapBindings places the root and the two
 * id-tagged views into a three-slot array, and the private constructor casts them into the
 * superclass fields and keeps the root ConstraintLayout. Because nothing is bound, each rebind
 * cycle only sets one dirty bit and later clears it.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.pridatro.drarotro.R;
import com.pridatro.drarotro.utils.customViews.textView.RobotoRegularTextView;

public class LanguageSelectionBindingImpl extends LanguageSelectionBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_language_selection, 1);
        sViewsWithIds.put(R.id.tv_language_name, 2);
    }

    // views
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public LanguageSelectionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The array has 3 slots: the root at index 0, iv_language_selection at 1 and
        // tv_language_name at 2, matching the id table above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private LanguageSelectionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (RobotoRegularTextView) bindings[2]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // The binding starts with a pending rebind, so hasPendingBindings reports true until
        // executeBindings has run.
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
        // The flags are read under the same lock that writes them, so a check on one thread sees a
        // clear made on another.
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
