/*
 * Concrete binding for a layout with a header text, a profile image and a scan-again text under a
 * ConstraintLayout root. It maps those views by id into four slots, passes them to
 * ImageTextPairBinding's constructor, and tracks one dirty flag under the instance lock. With no
 * variables or observable fields, executeBindings() only clears that flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pridatro.drarotro.R;
import com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView;

public class ProfileScanBinding extends ImageTextPairBinding {


    /**
     * tv_header, iv_profile and tv_scan_again take slots 1 to 3, and slot 0 is the root.
     */
    private static final SparseIntArray sViewsWithIds;
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private long dirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.tv_header, 1);
        sViewsWithIds.put(R.id.iv_profile, 2);
        sViewsWithIds.put(R.id.tv_scan_again, 3);
    }

    private ProfileScanBinding(DataBindingComponent component, View view, Object[] bindings) {

        // Arguments follow the parent's order, not slot order: the image from slot 2, the root
        // from slot 0, the header from slot 1 and the scan-again text from slot 3.
        super(component, view, 0, (ImageView) bindings[2], (ConstraintLayout) bindings[0], (RobotoMediumTextView) bindings[1], (RobotoMediumTextView) bindings[3]);
        // Nonzero, so hasPendingBindings() reports true before the first executeBindings().
        // markDirty() then replaces the value with 1.
        this.dirtyFlags = -1;
        this.NameTxt.setTag(null);
        setRootTag(view);
        markDirty();
    }

    public ProfileScanBinding(DataBindingComponent component, View view) {
        // 4 slots: the root plus the three mapped ids.
        this(component, view, ViewDataBinding.mapBindings(component, view, 4, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * Sets the flag under the lock and then calls requestRebind() outside it, so requestRebind() runs without holding this
     * monitor.
     */
    public void markDirty() {
        synchronized (this) {
            this.dirtyFlags = 1;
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
