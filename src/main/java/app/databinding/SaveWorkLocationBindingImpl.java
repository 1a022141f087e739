/*
 * Builds a SearchAutoCompleteBinding from an inflated view that has no bindable variables. The
 * view holds an InstantAutoComplete field, a ProgressBar, two ImageViews, four custom text views
 * and a plain View under a ConstraintLayout. mapBindings fills a ten-slot array, and the private
 * constructor passes slots 0 to 9 to the parent once each, with slot 0 as the ConstraintLayout.
 * Construction schedules one pass, and hasPendingBindings reports true until executeBindings
 * clears the flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pridatro.drarotro.R;
import com.pridatro.drarotro.utils.customViews.autocompleteTextView.InstantAutoComplete;

public class SaveWorkLocationBindingImpl extends SearchAutoCompleteBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // actv_city maps to slot 7, which becomes the first view argument, cast to
        // InstantAutoComplete. Adding an id needs a new slot, a matching argument and a size above
        // the highest slot in place of the 10 given to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_illustration, 1);
        sViewsWithIds.put(R.id.tv_title, 2);
        sViewsWithIds.put(R.id.tv_description, 3);
        sViewsWithIds.put(R.id.view, 4);
        sViewsWithIds.put(R.id.tv_use_my_location, 5);
        sViewsWithIds.put(R.id.tv_or, 6);
        sViewsWithIds.put(R.id.actv_city, 7);
        sViewsWithIds.put(R.id.pb_loading_indicator, 8);
        sViewsWithIds.put(R.id.iv_save_work_preference, 9);
    }

    public SaveWorkLocationBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    @SuppressWarnings("unchecked")
    private SaveWorkLocationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (InstantAutoComplete) bindings[7]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ProgressBar) bindings[8]
            , (com.pridatro.drarotro.utils.customViews.textView.RobotoRegularTextView) bindings[3]
            , (com.pridatro.drarotro.utils.customViews.textView.RobotoRegularTextView) bindings[6]
            , (com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView) bindings[2]
            , (com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView) bindings[5]
            , (android.view.View) bindings[4]
            );
        // rootLayout is an inherited field, expected to be set by the super call above. Its layout
        // tag is cleared before setRootTag records this binding on the root parameter.
        this.rootLayout.setTag(null);
        setRootTag(root);

        markDirty();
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
        mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public void invalidateAll() {
        markDirty();
    }

    /**
     * Returns true for any id while keeping nothing, so the caller is told the variable was taken
     * even though no view reads it.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
