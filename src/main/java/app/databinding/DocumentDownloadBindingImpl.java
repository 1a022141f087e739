/*
 * Creates the concrete binding for the document download layout. mapBindings gathers the root and
 * eight id-tagged views into a nine-slot array. The private constructor casts those slots into the
 * superclass fields and keeps the root ConstraintLayout. With no variables or expressions to bind,
 * the remaining methods only raise, test and clear a single dirty bit.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.pridatro.drarotro.R;
import com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView;
import com.pridatro.drarotro.utils.customViews.textView.RobotoRegularTextView;

public class DocumentDownloadBindingImpl extends DocumentDownloadBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // These ids take slots 1 to 8 in the order listed. Slot 0 holds the root, which gives the
        // array size of 9 passed to mapBindings.
        sViewsWithIds.put(R.id.view_1, 1);
        sViewsWithIds.put(R.id.iv_compliance_document, 2);
        sViewsWithIds.put(R.id.tv_compliance_document_not_available, 3);
        sViewsWithIds.put(R.id.progressBar, 4);
        sViewsWithIds.put(R.id.iv_download_document, 5);
        sViewsWithIds.put(R.id.tv_document_title, 6);
        sViewsWithIds.put(R.id.tv_document_status, 7);
        sViewsWithIds.put(R.id.view_2, 8);
    }

    // views
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public DocumentDownloadBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private DocumentDownloadBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts reorder slots into superclass parameter order. For example, tvDocumentStatus
        // is built from bindings[7] (tv_document_status) and tvDocumentTitle from bindings[6], so
        // any edit to the id table means checking every index here.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ProgressBar) bindings[4]
            , (RobotoRegularTextView) bindings[3]
            , (RobotoMediumTextView) bindings[7]
            , (RobotoMediumTextView) bindings[6]
            , (android.view.View) bindings[1]
            , (android.view.View) bindings[8]
            );
        // A root that is not a ConstraintLayout would fail this cast with a ClassCastException at
        // construction time.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Runs after the field initialiser has set every dirty bit. It narrows the flags to the
        // single bit this layout uses and requests a rebind.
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
