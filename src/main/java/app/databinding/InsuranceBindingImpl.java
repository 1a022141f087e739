/*
 * Creates a concrete binding whose views are found through a nine-slot id map. Each view is cast
 * to its widget type and handed to the AbstractToolbarLayoutBinding constructor, with the root
 * RelativeLayout taken from slot 0. No expressions are bound, so the dirty-flag methods only track
 * whether a rebind has been requested and then carried out.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.pridatro.drarotro.R;

public class InsuranceBindingImpl extends AbstractToolbarLayoutBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The ids fill slots 1 to 8. mapBindings is told 9 so that slot 0 can hold the root.
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.backarrow, 2);
        sViewsWithIds.put(R.id.imageinsurance, 3);
        sViewsWithIds.put(R.id.headermessage, 4);
        sViewsWithIds.put(R.id.messagetext, 5);
        sViewsWithIds.put(R.id.downloadinsurancetext, 6);
        sViewsWithIds.put(R.id.buttonlayoutnew, 7);
        sViewsWithIds.put(R.id.claimtextview, 8);
    }

    public InsuranceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private InsuranceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Superclass parameter order differs from slot order: the LinearLayout comes from
        // bindings[7] and the Button from bindings[8]. Both this list and the id table must change
        // together.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.Button) bindings[8]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            );
        // rootLayout is not declared in this class, so it comes from the superclass. Its tag is
        // cleared before setRootTag attaches this binding to root.
        this.rootLayout.setTag(null);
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
