/*
 * Exposes a title, a description, a separator view and three buttons through the ThreeButtonBase
 * fields, with no variables or expressions bound. The static table sets each view's slot in the
 * array that mapBindings fills, the constructor passes those slots to the base in its parameter
 * order, and executeBindings only clears the pending flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.pridatro.drarotro.R;
import com.pridatro.drarotro.utils.customViews.button.RobotoMediumButton;
import com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView;

public class ShowDetailsBindingImpl extends ThreeButtonBase  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Six ids in slots 1 to 6 plus the root in slot 0 give the array size of 7 used below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.view_1, 1);
        sViewsWithIds.put(R.id.tv_show_details_title, 2);
        sViewsWithIds.put(R.id.tv_show_details_description, 3);
        sViewsWithIds.put(R.id.btn_show_details_cancel, 4);
        sViewsWithIds.put(R.id.btn_show_details_play_video, 5);
        sViewsWithIds.put(R.id.btn_show_details_ok, 6);
    }
    private long dirtyFlags = -1L;
    private final ConstraintLayout rootLayout;

    public ShowDetailsBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ShowDetailsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The three button slots are passed as 4, 6, 5 (cancel, ok, then play video by id), so
        // reordering them would still compile but silently swap the base's button fields.
        super(bindingComponent, root, 0
            , (RobotoMediumButton) bindings[4]
            , (RobotoMediumButton) bindings[6]
            , (RobotoMediumButton) bindings[5]
            , (RobotoMediumTextView) bindings[3]
            , (RobotoMediumTextView) bindings[2]
            , (android.view.View) bindings[1]
            );
        // Kept only so the root's tag can be cleared after mapping.
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        markDirty();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0;
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void markDirty() {
        synchronized(this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        markDirty();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Nothing is stored, so every id is reported as handled and the value is dropped.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
