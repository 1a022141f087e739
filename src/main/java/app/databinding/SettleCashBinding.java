/*
 * Concrete binding for a cash settlement layout, built on ResetPasswordBindingBase. It maps eight
 * child views by ID plus the root ConstraintLayout and passes the children to the parent
 * constructor. It keeps its own reference to the root. No variables or observable fields are
 * bound, so the binding cycle only sets and clears a dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.pridatro.drarotro.R;

public class SettleCashBinding extends ResetPasswordBindingBase {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds;

  static {
    // The number in each put is the slot that view's reference occupies in the array mapBindings
    // returns; slots must be unique.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.txt_view_client_name, 1);
    sViewsWithIds.put(R.id.view_divider, 2);
    sViewsWithIds.put(R.id.txt_view_cash_in_hand, 3);
    sViewsWithIds.put(R.id.txt_view_client_name_value, 4);
    sViewsWithIds.put(R.id.txt_view_cash_in_hand_value, 5);
    sViewsWithIds.put(R.id.view, 6);
    sViewsWithIds.put(R.id.btn_settle, 7);
    sViewsWithIds.put(R.id.txt_view_pay_partial_amount, 8);
  }

  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

  /**
   * Every bit set means pending, so the first frame after construction runs executeBindings.
   */
  private long mDirtyFlags = -1L;



  public SettleCashBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 9 covers slot 0 for the root and the eight mapped IDs. The constructor reads up to index 8,
    // so this size must stay at least 9.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }


  @Override
  protected void executeBindings() {
    synchronized(this) {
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
      // Any nonzero value makes hasPendingBindings return true until executeBindings resets it.
      mDirtyFlags = 1L;
    }
    requestRebind();
  }

  private SettleCashBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent,
      @NonNull View root, @NonNull Object[] bindings) {
    // Arguments use the parent's order: the button from slot 7 comes first and the two dividers
    // from slots 6 and 2 come last. Slots 1 to 8 are each used exactly once.
    super(bindingComponent, root
        , 0
        , (com.pridatro.drarotro.utils.customViews.button.RobotoMediumButton) bindings[7]
        , (com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView) bindings[3]
        , (com.pridatro.drarotro.utils.customViews.textView.RobotoBoldTextView) bindings[5]
        , (com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView) bindings[1]
        , (com.pridatro.drarotro.utils.customViews.textView.RobotoBoldTextView) bindings[4]
        , (com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView) bindings[8]
        , (android.view.View) bindings[6]
        , (android.view.View) bindings[2]
        );
    // The parent takes only child views, so this class keeps the root from slot 0 itself.
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    // Stores this binding on the root view so it can be retrieved from that view later.
    setRootTag(root);
    invalidateAll();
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
