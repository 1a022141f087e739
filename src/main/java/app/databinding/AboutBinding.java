/*
 * Binds the about layout. The constructor finds its views through viewIdMap, passes nine of them
 * to ResultBinding and keeps the ScrollView root itself. No variables or observable fields are
 * bound, so dirtyFlags is the only state. markDirty sets it and requests a rebind, executeBindings
 * only clears it, and hasPendingBindings reports whether that clear is still due.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pridatro.drarotro.R;
import com.pridatro.drarotro.utils.customViews.button.RobotoMediumButton;
import com.pridatro.drarotro.utils.customViews.textView.RobotoRegularTextView;

public class AboutBinding extends ResultBinding  {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Maps each view id to its slot in the array mapBindings fills. Slot 0 holds the root, so the
     * size passed below is 10: the highest slot, 9, plus one.
     */
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
viewIdMap.put(R.id.iv_illustration, 1);
viewIdMap.put(R.id.tv_description, 2);
viewIdMap.put(R.id.tv_version, 3);
viewIdMap.put(R.id.tv_version_status, 4);
viewIdMap.put(R.id.btn_check_for_update, 5);
viewIdMap.put(R.id.tv_info, 6);
viewIdMap.put(R.id.tv_web_link, 7);
viewIdMap.put(R.id.tv_grab_a_grub, 8);
viewIdMap.put(R.id.tv_privacy_policy, 9);
}
    private final ScrollView scrollRoot;

    /**
     * Starts as -1, with every bit set, so a pending rebind is reported from the start; the
     * constructor's markDirty then replaces it with 1.
     */
    private long dirtyFlags = -1;
    public AboutBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, includes, viewIdMap));
    }
    private AboutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass's parameter order, not slot order. Slot 5
        // (btn_check_for_update) goes first, cast to RobotoMediumButton, so reordering the casts
        // hands views to the wrong parameters or throws ClassCastException.
        super(bindingComponent, root, 0
            , (RobotoMediumButton) bindings[5]
            , (ImageView) bindings[1]
            , (RobotoRegularTextView) bindings[2]
            , (RobotoRegularTextView) bindings[8]
            , (RobotoRegularTextView) bindings[6]
            , (RobotoRegularTextView) bindings[9]
            , (RobotoRegularTextView) bindings[3]
            , (RobotoRegularTextView) bindings[4]
            , (RobotoRegularTextView) bindings[7]
            );
        this.scrollRoot = (ScrollView) bindings[0];
        this.scrollRoot.setTag(null);
        setRootTag(root);
        markDirty();
    }
    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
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
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
