/*
 * Concrete binding for the transaction detail layout. mapBindings walks the inflated root and
 * fills a 23-slot array using the ID table below. The private constructor casts slots 1 to 22 to
 * the types AbstractTransactionDetailBinding declares and passes them up, keeping slot 0, the root
 * ConstraintLayout, in its own field. After tagging the root and calling invalidateAll, the
 * binding cycle only sets and clears mDirtyFlags, because the layout has no variables or observed
 * fields.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.pridatro.drarotro.R;

public class TransactionDetailBinding extends AbstractTransactionDetailBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds;

  static {
    // Slots 1 to 22 are assigned in this table, and slot 0 is left for the root. A view ID not
    // listed here is not captured in the array.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tv_status, 1);
    sViewsWithIds.put(R.id.vertical_guideline_start, 2);
    sViewsWithIds.put(R.id.vertical_guideline_end, 3);
    sViewsWithIds.put(R.id.tv_merchant_name, 4);
    sViewsWithIds.put(R.id.img_info, 5);
    sViewsWithIds.put(R.id.tv_amountTransfer, 6);
    sViewsWithIds.put(R.id.tv_amount, 7);
    sViewsWithIds.put(R.id.view_1, 8);
    sViewsWithIds.put(R.id.view_2, 9);
    sViewsWithIds.put(R.id.tv_walletTransfer, 10);
    sViewsWithIds.put(R.id.tv_amtwalletTransfer, 11);
    sViewsWithIds.put(R.id.view_3, 12);
    sViewsWithIds.put(R.id.tv_CashSubmit, 13);
    sViewsWithIds.put(R.id.tv_cashSubmitTransfer, 14);
    sViewsWithIds.put(R.id.tv_details, 15);
    sViewsWithIds.put(R.id.view_4, 16);
    sViewsWithIds.put(R.id.tv_lable_transcation_id, 17);
    sViewsWithIds.put(R.id.tv_transcation_id, 18);
    sViewsWithIds.put(R.id.tv_lable_nooforders, 19);
    sViewsWithIds.put(R.id.tv_no_of_orders, 20);
    sViewsWithIds.put(R.id.tv_lable_date, 21);
    sViewsWithIds.put(R.id.tv_date, 22);
  }

  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

  /**
   * All bits set, so hasPendingBindings is true from construction until the first executeBindings.
   */
  private long mDirtyFlags = -1L;



  public TransactionDetailBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 23 is the root slot plus 22 mapped IDs, matching index 22 as the highest slot read below.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
  }


  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Nothing is bound from variables, so clearing the flag is the whole rebind.
      mDirtyFlags = 0L;
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if(mDirtyFlags != 0L) {
        return true;
      }
      return false;
    }
  }

  public void invalidateAll() {
    synchronized(this) {
      // Setting a nonzero value and then calling requestRebind makes the next frame run
      // executeBindings.
      mDirtyFlags = 1L;
    }
    requestRebind();
  }

  private TransactionDetailBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent,
      @NonNull View root, @NonNull Object[] bindings) {
    // Arguments follow the parent constructor's order, not slot order. imageInfo takes slot 5
    // first, amountText takes slot 7 before amountTransferText takes slot 6, and endGuideline
    // takes slot 3 before startGuideline takes slot 2. Slots 1 to 22 are each passed exactly once.
    super(bindingComponent, root
        , 0
        , (android.widget.ImageView) bindings[5]
        , (com.pridatro.drarotro.utils.customViews.textView.RobotoBoldTextView) bindings[7]
        , (com.pridatro.drarotro.utils.customViews.textView.RobotoRegularTextView) bindings[6]
        , (com.pridatro.drarotro.utils.customViews.textView.RobotoRegularTextView) bindings[11]
        , (com.pridatro.drarotro.utils.customViews.textView.RobotoRegularTextView) bindings[13]
        , (com.pridatro.drarotro.utils.customViews.textView.RobotoRegularTextView) bindings[14]
        , (com.pridatro.drarotro.utils.customViews.textView.RobotoBoldTextView) bindings[22]
        , (com.pridatro.drarotro.utils.customViews.textView.RobotoRegularTextView) bindings[15]
        , (com.pridatro.drarotro.utils.customViews.textView.RobotoRegularTextView) bindings[21]
        , (com.pridatro.drarotro.utils.customViews.textView.RobotoRegularTextView) bindings[19]
        , (com.pridatro.drarotro.utils.customViews.textView.RobotoRegularTextView) bindings[17]
        , (com.pridatro.drarotro.utils.customViews.textView.RobotoBoldTextView) bindings[4]
        , (com.pridatro.drarotro.utils.customViews.textView.RobotoBoldTextView) bindings[20]
        , (com.pridatro.drarotro.utils.customViews.textView.RobotoRegularTextView) bindings[1]
        , (com.pridatro.drarotro.utils.customViews.textView.RobotoBoldTextView) bindings[18]
        , (com.pridatro.drarotro.utils.customViews.textView.RobotoRegularTextView) bindings[10]
        , (androidx.constraintlayout.widget.Guideline) bindings[3]
        , (androidx.constraintlayout.widget.Guideline) bindings[2]
        , (android.view.View) bindings[8]
        , (android.view.View) bindings[9]
        , (android.view.View) bindings[12]
        , (android.view.View) bindings[16]
        );
    // The root from slot 0 is not a parent parameter, so it is held here.
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    // Records this binding on the root so it can be looked up from the view.
    setRootTag(root);
    // Triggers the first rebind after all views are stored.
    invalidateAll();
  }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so there is never a field change to react to.
        return false;
    }
}
