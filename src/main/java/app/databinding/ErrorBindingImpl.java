/*
 * Locates the error view's image, text and button by id and passes them, with the root
 * RelativeLayout from slot 0, to ErrorBinding. Rebinding state is a single flag that is set at
 * construction and cleared by executeBindings. Nothing is bound to the views, so a rebind does no
 * more than reset that flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pridatro.drarotro.R;

public class ErrorBindingImpl extends ErrorBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_error, 1);
        sViewsWithIds.put(R.id.tv_error, 2);
        sViewsWithIds.put(R.id.btn_ok, 3);
    }

    public ErrorBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Four slots: the root in 0, then iv_error, tv_error and btn_ok in 1 to 3, which the
        // constructor reads back as errorImage, errorText and okButton.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ErrorBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (com.pridatro.drarotro.utils.customViews.button.RobotoMediumButton) bindings[3], (android.widget.ImageView) bindings[1], (android.widget.RelativeLayout) bindings[0], (com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView) bindings[2]);
        rootLayout.setTag(null);
        setRootTag(root);
        markDirtyAndRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from creation until executeBindings first runs, and again after each
            // invalidateAll until the next executeBindings.
            return mDirtyFlags != 0;
        }
    }

    public void markDirtyAndRebind() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        markDirtyAndRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Keeps no variables, and the result is true whatever id or value is given.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
