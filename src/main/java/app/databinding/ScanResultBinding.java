/*
 * Finds a five-view layout (an ImageButton, a text view, an image, a button and the
 * ConstraintLayout root) and hands all of them, root included, to MessageDialogBinding. It binds
 * no variables, and construction schedules one pass that only clears the dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pridatro.drarotro.R;
import com.pridatro.drarotro.utils.customViews.button.RobotoMediumButton;
import com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView;

public class ScanResultBinding extends MessageDialogBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Four ids fill slots 1 to 4. Slot 0 is the root, passed to the superclass as its
     * ConstraintLayout.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ib_back, 1);
        sViewsWithIds.put(R.id.tv_header, 2);
        sViewsWithIds.put(R.id.iv_photo, 3);
        sViewsWithIds.put(R.id.btn_scan_again, 4);
    }

    private long mDirtyFlags = 0xffffffffffffffffL;

    public ScanResultBinding(DataBindingComponent bindingComponent, View root) {
        // 5 slots: the root plus the four ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ScanResultBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (RobotoMediumButton) bindings[4]
                , (android.widget.ImageButton) bindings[1]
                , (ImageView) bindings[3]
                , (ConstraintLayout) bindings[0]
                , (RobotoMediumTextView) bindings[2]
        );
        // contentLayout is the superclass field holding slot 0. Its layout tag is cleared once the
        // view has been captured.
        this.contentLayout.setTag(null);
        setRootTag(root);
        // Sets the flag to 0x1 and requests the first pass.
        markDirty();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    public void markDirty() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flag is the entire pass.
            mDirtyFlags = 0;
        }
    }

    @Override
    public void invalidateAll() {
        markDirty();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for every id and keeps nothing.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false.
        return false;
    }
}
