/*
 * Binds a store list row with a store image, name, distance text, and phone and navigation icons.
 * Five ids fill slots 1 to 5 of a 6-slot array built by mapBindings. The views go to
 * StoreListItemBinding, and the root ConstraintLayout from slot 0 stays in a private field.
 * markDirty sets a monitor-guarded dirty flag and executeBindings clears it without writing
 * anything, so this binding fills in none of the row's content.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.pridatro.drarotro.R;

public class StoreItemBindingImpl extends StoreListItemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;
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
        // Values 1 to 5 plus slot 0 give the size 6 passed to mapBindings.
        localSparseIntArray.put(R.id.img_Store, 1);
        sViewsWithIds.put(R.id.tv_store_Name, 2);
        sViewsWithIds.put(R.id.tv_distance, 3);
        sViewsWithIds.put(R.id.img_Phone, 4);
        sViewsWithIds.put(R.id.img_Navigation, 5);
    }

    public StoreItemBindingImpl(androidx.databinding.DataBindingComponent component, View root) {
        this(component, root, ViewDataBinding.mapBindings(component, root, 6, sIncludes, sViewsWithIds));
    }

    private StoreItemBindingImpl(androidx.databinding.DataBindingComponent component, View root, Object[] bindings) {
        // The three icons go first, in the order navigation (5), phone (4), store image (1). All
        // are AppCompatImageView, so the casts do not catch a swap.
        super(component, root, 0
                , (AppCompatImageView) bindings[5]
                , (AppCompatImageView) bindings[4]
                , (AppCompatImageView) bindings[1]
                , (com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView) bindings[3]
                , (com.pridatro.drarotro.utils.customViews.textView.RobotoBoldTextView) bindings[2]
        );
        this.mDirtyFlags = -1L;
        this.mRootView = (ConstraintLayout) bindings[0];
        this.mRootView.setTag(null);
        setRootTag(root);
        // Leaves the flag at 1 and asks for a rebind, so hasPendingBindings is true until the
        // first executeBindings.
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
