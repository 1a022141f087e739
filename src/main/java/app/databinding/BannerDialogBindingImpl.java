/*
 * Finds the banner dialog's views in an inflated tree and wires them into BannerDialogBinding. The
 * static table gives each view id a slot, mapBindings fills an array by those slots, and the
 * private constructor reads the slots back into fields. Binding state is one dirty flag:
 * construction sets it and asks for a rebind, executeBindings clears it, and hasPendingBindings
 * reports it. No variables or observables take part.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pridatro.drarotro.R;

public class BannerDialogBindingImpl extends BannerDialogBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final android.widget.RelativeLayout rootLayout;
    /**
     * Starts at -1, with all bits set, so the binding counts as pending before the constructor's
     * first markDirtyAndRebind.
     */
    private long mDirtyFlags = -1;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_cancel, 1);
        sViewsWithIds.put(R.id.iv_banner, 2);
        sViewsWithIds.put(R.id.tv_title, 3);
        sViewsWithIds.put(R.id.tv_description, 4);
        sViewsWithIds.put(R.id.tv_proceed, 5);
    }

    public BannerDialogBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The array length of 6 is the five id slots plus slot 0 for the root; for example
        // iv_banner sits in slot 2, which the next constructor passes as bannerImage.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private BannerDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (android.widget.ImageView) bindings[2], (android.widget.ImageView) bindings[1], (com.pridatro.drarotro.utils.customViews.textView.RobotoRegularTextView) bindings[4], (com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView) bindings[5], (com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView) bindings[3]);
        rootLayout = (android.widget.RelativeLayout) bindings[0];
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
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
