/*
 * Binds a document-details layout with a title text and a RecyclerView. Two ids map to slots 1 and
 * 2, the root ConstraintLayout takes slot 0, and the list and text go to ProfileDocumentBinding.
 * The dirty flag starts at -1 from its initializer; markDirty sets it to 1 and executeBindings
 * clears it, all under the object's monitor. Nothing is written to the views.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.pridatro.drarotro.R;
import com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView;

public class DocumentsDetailsBindingImpl extends ProfileDocumentBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Filled in the static block below when the class loads, before any constructor reads it.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.tv_documentation_details, 1);
        sViewsWithIds.put(R.id.rv_documents, 2);
    }
    private final ConstraintLayout mboundView0;
    private long mDirtyFlags = -1L;



    public DocumentsDetailsBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Size 3 is the largest slot, 2, plus one.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private DocumentsDetailsBindingImpl(DataBindingComponent bindingComponent, View root
            , Object[] bindings) {
        // The RecyclerView from slot 2 is passed before the text from slot 1.
        super(bindingComponent, root, 0
            , (RecyclerView) bindings[2]
            , (RobotoMediumTextView) bindings[1]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);

        setRootTag(root);
        markDirty();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }
    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
    public void markDirty() {
        synchronized (this) {
            mDirtyFlags = 1;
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
