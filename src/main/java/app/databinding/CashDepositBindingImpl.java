/*
 * Holds an image with its guideline, two cash text views, a RecyclerView and a no-data text view
 * in the RecyclerScreenBase fields. It has no variables, so no data reaches the views here. The
 * static id table gives each view its slot in the array that mapBindings fills, the private
 * constructor passes those slots to the base, and the dirty flag only records whether a binding
 * pass is still owed.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.pridatro.drarotro.R;
import com.pridatro.drarotro.utils.customViews.textView.RobotoBoldTextView;
import com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView;

public class CashDepositBindingImpl extends RecyclerScreenBase  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Six ids take slots 1 to 6 and slot 0 is the root, so mapBindings below is asked for 7
        // entries; a new view needs the next slot and a count one higher.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.guide_line_for_img_view, 1);
        sViewsWithIds.put(R.id.img_view, 2);
        sViewsWithIds.put(R.id.txt_view_cash_to_be_deposited, 3);
        sViewsWithIds.put(R.id.txt_view_cash_to_be_deposited_amount, 4);
        sViewsWithIds.put(R.id.recycler_view, 5);
        sViewsWithIds.put(R.id.txt_view_no_data_found, 6);
    }
    /**
     * -1L sets every bit, so hasPendingBindings is true until the first executeBindings resets it.
     */
    private long dirtyFlags = -1L;

    public CashDepositBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private CashDepositBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's parameter order, not slot order: slot 0, the
        // root ConstraintLayout, goes third.
        super(bindingComponent, root, 0
            , (Guideline) bindings[1]
            , (ImageView) bindings[2]
            , (ConstraintLayout) bindings[0]
            , (RecyclerView) bindings[5]
            , (RobotoBoldTextView) bindings[3]
            , (RobotoMediumTextView) bindings[4]
            , (RobotoMediumTextView) bindings[6]
            );
        // rootLayout is inherited; its tag is cleared after mapping, and setRootTag then records
        // this binding on root so it can be found from the view.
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
        // There is nothing to store, so any id is reported as handled and the value is dropped.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
