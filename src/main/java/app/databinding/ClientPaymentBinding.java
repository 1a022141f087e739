/*
 * Finds the views of one inflated layout and hands them, typed, to the ItemListBinding
 * constructor. It binds no data, so its rebind cycle only sets and clears a dirty flag.
 * ViewDataBinding.mapBindings uses the static id table to place each view in an array slot, and
 * the constructor casts those slots. markDirty then schedules a pass, and executeBindings resets
 * the flag without writing to any view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.pridatro.drarotro.R;
import com.pridatro.drarotro.utils.customViews.button.RobotoMediumButton;
import com.pridatro.drarotro.utils.customViews.textView.RobotoBoldTextView;
import com.pridatro.drarotro.utils.customViews.textView.RobotoRegularTextView;

public class ClientPaymentBinding extends ItemListBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots 1 to 10 of the bindings array. Slot 0 is left for the root, which
     * mapBindings finds by its layout tag rather than by id.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.id_tool_bar, 1);
        sViewsWithIds.put(R.id.txt_view_client_name, 2);
        sViewsWithIds.put(R.id.txt_view_client_name_value, 3);
        sViewsWithIds.put(R.id.dotted_view, 4);
        sViewsWithIds.put(R.id.recycler_view, 5);
        sViewsWithIds.put(R.id.view_bottom, 6);
        sViewsWithIds.put(R.id.txt_view_total_payable, 7);
        sViewsWithIds.put(R.id.txt_view_total_payable_value, 8);
        sViewsWithIds.put(R.id.btn_back, 9);
        sViewsWithIds.put(R.id.btn_proceed, 10);
    }

    /**
     * Starts with every bit set, so hasPendingBindings is true even before the constructor's
     * markDirty narrows it to one bit.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ClientPaymentBinding(DataBindingComponent bindingComponent, View root) {
        // 11 is the array size: the root in slot 0 plus the ten ids above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private ClientPaymentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass constructor's parameter order, not slot order. The two
        // buttons (9, 10) share a type, so swapping them would still compile and bind the wrong
        // view.
        super(bindingComponent, root, 0
                , (RobotoMediumButton) bindings[9]
                , (RobotoMediumButton) bindings[10]
                , (ImageView) bindings[4]
                , (View) bindings[1]
                , (RecyclerView) bindings[5]
                , (ConstraintLayout) bindings[0]
                , (RobotoRegularTextView) bindings[2]
                , (RobotoBoldTextView) bindings[3]
                , (RobotoRegularTextView) bindings[7]
                , (RobotoBoldTextView) bindings[8]
                , (View) bindings[6]
        );
        // listLayout holds slot 0, the root. Its layout tag is cleared once the view has been
        // captured.
        this.listLayout.setTag(null);
        setRootTag(root);
        markDirty();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Read under the same lock that the writers take, so a check never sees a half-written
            // long.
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
            mDirtyFlags = 0;
        }
    }

    @Override
    public void invalidateAll() {
        markDirty();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts any variable id and stores nothing, so callers see success while no view
        // changes.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for every field, so no field change leads to a rebind.
        return false;
    }
}
