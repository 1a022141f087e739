/*
 * Connects a scrolling layout to the fields of ImagePairBinding: a back icon, plus a front photo
 * and a back photo, each under its own header. The views are found once by id into a seven-slot
 * array, and the root ScrollView is kept privately. Nothing in the layout is tied to data, so the
 * object only records whether a rebind pass is still due.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pridatro.drarotro.R;

public class IdPhotosBindingImpl extends ImagePairBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    // views
    @NonNull
    private final android.widget.ScrollView mRootView;

    // property data flags
    private long mDirtyFlags = -1L;

    static {
        // Each slot number is an index into the array the private constructor reads. Slot 0
        // belongs to the root, so the six ids take slots 1 to 6.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.main_container, 1);
        sViewsWithIds.put(R.id.iv_back, 2);
        sViewsWithIds.put(R.id.tv_header_front, 3);
        sViewsWithIds.put(R.id.iv_photo_front, 4);
        sViewsWithIds.put(R.id.tv_header_back, 5);
        sViewsWithIds.put(R.id.iv_photo_back, 6);
    }

    public IdPhotosBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    /**
     * Arguments follow ImagePairBinding's parameter order, not slot order. For example,
     * iv_photo_back (slot 6) is passed before iv_photo_front (slot 4).
     */
    private IdPhotosBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView) bindings[5]
            , (com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView) bindings[3]
            );
        this.mRootView = (android.widget.ScrollView) bindings[0];
        // Clears the ScrollView's tag before setRootTag attaches this binding to root.
        this.mRootView.setTag(null);
        setRootTag(root);
        markDirty();
    }

    // No expressions are bound, so executing only clears the dirty flags.
    @Override
    protected void executeBindings() {
        synchronized(this) {
                mDirtyFlags = 0x0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Nonzero means a pass is still due. The field starts at -1 and markDirty sets it to
            // 1.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void markDirty() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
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
