/*
 * Binds a transaction-details screen with a toolbar, a scroll view of amount, status and step
 * texts, status and step images, a WebView, and cancel and refresh buttons. Twenty-six ids map to
 * slots 1 to 26 of a 27-slot array that mapBindings fills from the view tree. The private
 * constructor passes all 27 views, the root included, to TermsContentBinding. markDirty,
 * hasPendingBindings and executeBindings share a dirty flag under the object's monitor.
 * executeBindings clears it without writing to any view, and no variables or observable fields are
 * bound.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.pridatro.drarotro.R;

public class TransactionDetailsBindingImpl extends TermsContentBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    /**
     * Holds 1 after construction and 0 after each executeBindings.
     */
    private long mDirtyFlags;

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
        // Slot numbers must stay in step with the indexes cast in the private constructor; 26 is
        // the largest, so the array size is 27.
        localSparseIntArray.put(R.id.id_toolbar, 1);
        sViewsWithIds.put(R.id.scroll_view, 2);
        sViewsWithIds.put(R.id.tv_transactionDetails, 3);
        sViewsWithIds.put(R.id.tv_lable_transactionId, 4);
        sViewsWithIds.put(R.id.tv_transctionId, 5);
        sViewsWithIds.put(R.id.dotted_view, 6);
        sViewsWithIds.put(R.id.tv_amountTransfer, 7);
        sViewsWithIds.put(R.id.tv_totalAmount, 8);
        sViewsWithIds.put(R.id.view, 9);
        sViewsWithIds.put(R.id.tv_transcationStatus_1, 10);
        sViewsWithIds.put(R.id.tv_cashAmount, 11);
        sViewsWithIds.put(R.id.tv_Amount, 12);
        sViewsWithIds.put(R.id.img_status, 13);
        sViewsWithIds.put(R.id.tv_status, 14);
        sViewsWithIds.put(R.id.tv_transcationStatus_2, 15);
        sViewsWithIds.put(R.id.tv_steps, 16);
        sViewsWithIds.put(R.id.cs_steps, 17);
        sViewsWithIds.put(R.id.wv_steps, 18);
        sViewsWithIds.put(R.id.view_2, 19);
        sViewsWithIds.put(R.id.tv_TransactionSteps, 20);
        sViewsWithIds.put(R.id.tv_CashSubmit, 21);
        sViewsWithIds.put(R.id.tv_walletTransfer, 22);
        sViewsWithIds.put(R.id.img_cashSubmit, 23);
        sViewsWithIds.put(R.id.img_WalletTransfer, 24);
        sViewsWithIds.put(R.id.btn_cancel, 25);
        sViewsWithIds.put(R.id.btn_refresh, 26);
    }

    public TransactionDetailsBindingImpl(androidx.databinding.DataBindingComponent component, View root) {
        // mapBindings leaves a slot null when the layout has no view with that id, and that null
        // reaches the superclass field.
        this(component, root, ViewDataBinding.mapBindings(component, root, 27, sIncludes, sViewsWithIds));
    }

    private TransactionDetailsBindingImpl(androidx.databinding.DataBindingComponent component, View root, Object[] bindings) {
        // Arguments follow the superclass order, which jumps between slots (25, 26, 17, 6, 1 and
        // so on). The root from slot 0 is the ninth argument. Each cast must match the view class
        // the layout inflates, or a ClassCastException is thrown here.
        super(component, root, 0
                , (com.pridatro.drarotro.utils.customViews.button.RobotoMediumButton) bindings[25]
                , (com.pridatro.drarotro.utils.customViews.button.RobotoMediumButton) bindings[26]
                , (ConstraintLayout) bindings[17]
                , (ImageView) bindings[6]
                , (View) bindings[1]
                , (View) bindings[23]
                , (ImageView) bindings[13]
                , (View) bindings[24]
                , (ConstraintLayout) bindings[0]
                , (ScrollView) bindings[2]
                , (com.pridatro.drarotro.utils.customViews.textView.RobotoBoldTextView) bindings[12]
                , (com.pridatro.drarotro.utils.customViews.textView.RobotoRegularTextView) bindings[7]
                , (com.pridatro.drarotro.utils.customViews.textView.RobotoRegularTextView) bindings[11]
                , (com.pridatro.drarotro.utils.customViews.textView.RobotoRegularTextView) bindings[21]
                , (com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView) bindings[4]
                , (com.pridatro.drarotro.utils.customViews.textView.RobotoRegularTextView) bindings[14]
                , (com.pridatro.drarotro.utils.customViews.textView.RobotoRegularTextView) bindings[16]
                , (com.pridatro.drarotro.utils.customViews.textView.RobotoBoldTextView) bindings[8]
                , (com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView) bindings[3]
                , (com.pridatro.drarotro.utils.customViews.textView.RobotoRegularTextView) bindings[20]
                , (com.pridatro.drarotro.utils.customViews.textView.RobotoRegularTextView) bindings[10]
                , (com.pridatro.drarotro.utils.customViews.textView.RobotoBoldTextView) bindings[15]
                , (com.pridatro.drarotro.utils.customViews.textView.RobotoBoldTextView) bindings[5]
                , (com.pridatro.drarotro.utils.customViews.textView.RobotoRegularTextView) bindings[22]
                , (View) bindings[9]
                , (ConstraintLayout) bindings[19]
                , (WebView) bindings[18]
        );
        this.mDirtyFlags = -1L;
        // Clears the tag of the view in the inherited contentLayout field; this class keeps no
        // separate root field.
        this.contentLayout.setTag(null);
        setRootTag(root);
        markDirty();
    }

    @Override
    public void invalidateAll() {
        markDirty();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts any variable id and ignores the value.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so a field change never triggers a rebind.
        return false;
    }
}
