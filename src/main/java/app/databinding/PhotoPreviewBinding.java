/*
 * Binds a four-view photo-preview layout that has no data variables. mapBindings fills slots 0 to
 * 3: slot 0 is the root and slots 1 to 3 are found by id. The private constructor hands all four
 * to SimpleTextBinding. One dirty-flag word under the instance lock is set by markAllDirty and
 * cleared by executeBindings, which updates no view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.pridatro.drarotro.R;

public class PhotoPreviewBinding extends SimpleTextBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_retake_photo, 1);
        sViewsWithIds.put(R.id.view, 2);
        sViewsWithIds.put(R.id.tv_preview_photo, 3);
    }

    public PhotoPreviewBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4,
                sIncludes, sViewsWithIds));
    }
    private PhotoPreviewBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow SimpleTextBinding's constructor order: the root, then slots 3, 1 and 2,
        // not slot order.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView) bindings[3]
            , (com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView) bindings[1]
            , (android.view.View) bindings[2]
            );
        // rootLayout is inherited from SimpleTextBinding; its tag is cleared and the binding's own
        // tag is put on root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        markAllDirty();
    }

    public void markAllDirty() {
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
        synchronized(this) {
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
        // Every id is reported as set and its value is dropped.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
