/*
 * Binds a selfie layout. Its eleven views are found by id through viewIdMap and handed to
 * LivenessBinding along with the root ConstraintLayout from slot 0, so this class keeps no view of
 * its own. No variables or observable fields are bound, so dirtyFlags is the only state: markDirty
 * sets it and requests a rebind, executeBindings clears it, and hasPendingBindings reports it. All
 * access to dirtyFlags goes through this object's lock.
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
import com.pridatro.drarotro.utils.customViews.textView.RobotoRegularTextView;
import com.sdk.karzalivness.KLivenessView;

public class SelfieCaptureBinding extends LivenessBinding  {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Slots 1 to 11 come from ids and slot 0 is the root, so 12 is the array size passed to
     * mapBindings.
     */
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
viewIdMap.put(R.id.tv_take_selfie, 1);
viewIdMap.put(R.id.kLivenessView, 2);
viewIdMap.put(R.id.tv_position_your_face, 3);
viewIdMap.put(R.id.view_help_bg, 4);
viewIdMap.put(R.id.iv_quick_help, 5);
viewIdMap.put(R.id.iv_tip1, 6);
viewIdMap.put(R.id.tv_tip1, 7);
viewIdMap.put(R.id.iv_tip2, 8);
viewIdMap.put(R.id.tv_tip2, 9);
viewIdMap.put(R.id.iv_tip3, 10);
viewIdMap.put(R.id.tv_tip3, 11);
}

    /**
     * -1 reports a pending rebind from construction until markDirty narrows it and executeBindings
     * clears it.
     */
    private long dirtyFlags = -1;
    public SelfieCaptureBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, includes, viewIdMap));
    }
    private SelfieCaptureBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow LivenessBinding's parameter order. The four images at slots 5, 6, 8 and
        // 10 come first, the KLivenessView from slot 2 fifth, and the root from slot 0 sixth as a
        // ConstraintLayout.
        super(bindingComponent, root, 0
            , (ImageView) bindings[5]
            , (ImageView) bindings[6]
            , (ImageView) bindings[8]
            , (ImageView) bindings[10]
            , (KLivenessView) bindings[2]
            , (ConstraintLayout) bindings[0]
            , (RobotoMediumTextView) bindings[3]
            , (RobotoMediumTextView) bindings[1]
            , (RobotoRegularTextView) bindings[7]
            , (RobotoRegularTextView) bindings[9]
            , (RobotoRegularTextView) bindings[11]
            , (View) bindings[4]
            );
        // layoutRoot is a superclass field; its tag is cleared before setRootTag records this
        // binding on root.
        this.layoutRoot.setTag(null);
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
        // Any id returns true and nothing is stored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
