/*
 * Locates the six child views of a deposit date-range item by id and passes them, with the root
 * from slot 0, to DepositDateRangeItemBinding, whose rootLayout field therefore holds the root
 * itself. After that it keeps just one dirty flag: the constructor marks it and requests a rebind,
 * and executeBindings clears it without touching any view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pridatro.drarotro.R;

public class DepositDateRangeItemBindingImpl extends DepositDateRangeItemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    /**
     * -1 means every flag bit is set, so hasPendingBindings is true from creation until the first
     * executeBindings.
     */
    private long mDirtyFlags = -1;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.txt_view_client_name, 1);
        sViewsWithIds.put(R.id.view_divider, 2);
        sViewsWithIds.put(R.id.txt_view_number_of_orders, 3);
        sViewsWithIds.put(R.id.txt_view_total_amount, 4);
        sViewsWithIds.put(R.id.txt_view_number_of_orders_value, 5);
        sViewsWithIds.put(R.id.txt_view_total_amount_value, 6);
    }

    public DepositDateRangeItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Seven slots cover the root plus six ids. The ids are not in layout order: view_divider,
        // for example, takes slot 2 and ends up as the last constructor argument, dividerView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private DepositDateRangeItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (androidx.constraintlayout.widget.ConstraintLayout) bindings[0], (com.pridatro.drarotro.utils.customViews.textView.RobotoBoldTextView) bindings[1], (com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView) bindings[3], (com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView) bindings[5], (com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView) bindings[4], (com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView) bindings[6], (android.view.View) bindings[2]);
        // rootLayout here is the field the super call just set from slot 0, because this class has
        // no separate field for the root.
        rootLayout.setTag(null);
        setRootTag(root);
        markDirtyAndRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    public void markDirtyAndRebind() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        markDirtyAndRebind();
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
