/*
 * Binds a confirmation layout. mapBindings fills a 7-slot array using six id entries plus the root
 * at slot 0. The views are passed to GuidelineTextBinding, while the root ConstraintLayout is kept
 * in a private field. markDirty and executeBindings set and clear a monitor-guarded dirty flag; no
 * view values are written and no variables or fields are observed.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.pridatro.drarotro.R;

public class ConfirmationContentBindingImpl extends GuidelineTextBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;
    /**
     * The root from slot 0 is held here because the superclass constructor is not given it.
     */
    private final ConstraintLayout mRootView;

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
        SparseIntArray localSparseIntArray = new SparseIntArray();
        sViewsWithIds = localSparseIntArray;
        // These fill slots 1 to 6; with slot 0 for the root, the array size passed to mapBindings
        // is 6 + 1 = 7.
        localSparseIntArray.put(R.id.confirm_img, 1);
        sViewsWithIds.put(R.id.tv_title, 2);
        sViewsWithIds.put(R.id.tv_title_desc, 3);
        sViewsWithIds.put(R.id.tv_proceed, 4);
        sViewsWithIds.put(R.id.guideline, 5);
        sViewsWithIds.put(R.id.guideline2, 6);
    }

    public ConfirmationContentBindingImpl(androidx.databinding.DataBindingComponent component, View root) {
        this(component, root, ViewDataBinding.mapBindings(component, root, 7, sIncludes, sViewsWithIds));
    }

    private ConfirmationContentBindingImpl(androidx.databinding.DataBindingComponent component, View root, Object[] bindings) {
        // The superclass argument order differs from slot order: the guidelines at slots 5 and 6
        // come second and third.
        super(component, root, 0
                , (ImageView) bindings[1]
                , (Guideline) bindings[5]
                , (Guideline) bindings[6]
                , (com.pridatro.drarotro.utils.customViews.textView.RobotoBoldTextView) bindings[4]
                , (com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView) bindings[2]
                , (com.pridatro.drarotro.utils.customViews.textView.RobotoRegularTextView) bindings[3]
        );
        this.mDirtyFlags = -1L;
        this.mRootView = (ConstraintLayout) bindings[0];
        // Clears the root view's tag before setRootTag registers this binding on root.
        this.mRootView.setTag(null);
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
