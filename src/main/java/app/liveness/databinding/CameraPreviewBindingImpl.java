/*
 * Binds the camera layout, whose only mapped view is its root PreviewView, and has no variables or
 * expressions to evaluate. The constructor maps the views into a one-slot array, stores the
 * binding on the root and marks it dirty. A later rebind pass runs executeBindings, which only
 * clears the dirty flag, so hasPendingBindings turns false after that first pass and true again
 * only after markDirty or invalidateAll.
 */
package app.liveness.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.camera.view.PreviewView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class CameraPreviewBindingImpl extends CameraPreviewBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * Starts with all bits set, so the binding counts as pending until executeBindings has run
     * once.
     */
    private long mDirtyFlags = -1L;

    public CameraPreviewBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills a one-element array, and index 0 holds the root view that the
        // superclass stores as previewView.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private CameraPreviewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (PreviewView) bindings[0]
        );
        this.previewView.setTag(null);
        setRootTag(root);
        markDirty();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void markDirty() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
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
