/*
 * Builds a PaymentSummaryBinding from an inflated view that has no bindable variables. mapBindings
 * fills a ten-slot array, with slot 0 holding the root ConstraintLayout and slots 1 to 9 holding
 * the views named in sViewsWithIds. The private constructor passes every slot exactly once, so the
 * parent's aliases, such as proceedButton and contentLayout, end up on the same objects. One
 * binding pass is pending after construction, and executing it only clears the dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pridatro.drarotro.R;

public class PaymentSummaryBindingImpl extends PaymentSummaryBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot numbers must match the indexes the private constructor casts. For example,
        // btn_proceedToPay is 9, which is read as the first view argument and cast to
        // AppCompatButton.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.id_toolbar, 1);
        sViewsWithIds.put(R.id.view, 2);
        sViewsWithIds.put(R.id.tv_client, 3);
        sViewsWithIds.put(R.id.tv_client_name, 4);
        sViewsWithIds.put(R.id.dotted_view, 5);
        sViewsWithIds.put(R.id.tv_cashAmount, 6);
        sViewsWithIds.put(R.id.tv_amount, 7);
        sViewsWithIds.put(R.id.recyclerView, 8);
        sViewsWithIds.put(R.id.btn_proceedToPay, 9);
    }

    public PaymentSummaryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    @SuppressWarnings("unchecked")
    private PaymentSummaryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatButton) bindings[9]
            , (android.view.View) bindings[5]
            , (android.view.View) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (com.pridatro.drarotro.utils.customViews.textView.RobotoBoldTextView) bindings[7]
            , (com.pridatro.drarotro.utils.customViews.textView.RobotoRegularTextView) bindings[6]
            , (com.pridatro.drarotro.utils.customViews.textView.RobotoRegularTextView) bindings[3]
            , (com.pridatro.drarotro.utils.customViews.textView.RobotoBoldTextView) bindings[4]
            , (android.view.View) bindings[2]
            );
        this.root.setTag(null);
        setRootTag(root);

        // The mDirtyFlags initializer has already run by this point, because field initializers
        // execute after the super call returns. markDirty therefore replaces the all-ones start
        // value with 1, and requestRebind asks ViewDataBinding to schedule a pass.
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

    /**
     * Clears the flag under the same lock that markDirty and hasPendingBindings use, so a
     * concurrent check sees either pending or done. No view is changed.
     */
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

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
