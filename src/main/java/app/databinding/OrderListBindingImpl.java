/*
 * Connects the order list layout to OrderListBinding. mapBindings puts the root ConstraintLayout
 * into slot 0 and eleven id-mapped views into slots 1–11. The constructor passes those eleven to
 * the superclass in its parameter order and keeps the root itself. The layout has no variables, so
 * the binding pass only clears the dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pridatro.drarotro.R;

public class OrderListBindingImpl extends OrderListBinding {

  /**
   * Null because the layout has no included layouts.
   */
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  /**
   * Maps view ids to slots 1–11; slot 0 is left for the root.
   */
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.img_view_cancel, 1);
    sViewsWithIds.put(R.id.tv_info_details, 2);
    sViewsWithIds.put(R.id.tv_serial_no, 3);
    sViewsWithIds.put(R.id.tv_order_id, 4);
    sViewsWithIds.put(R.id.tv_amount, 5);
    sViewsWithIds.put(R.id.view_2, 6);
    sViewsWithIds.put(R.id.rv_order_list, 7);
    sViewsWithIds.put(R.id.txtnotfound, 8);
    sViewsWithIds.put(R.id.view_1, 9);
    sViewsWithIds.put(R.id.tv_labletotalAmount, 10);
    sViewsWithIds.put(R.id.tv_totalAmount, 11);
  }

  // -1 marks every binding as pending until the first execution
  private long mDirtyFlags = -1L;
  // views
  private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

  public OrderListBindingImpl(DataBindingComponent bindingComponent, View root) {
    // 12 is the array size: one root slot plus the eleven mapped ids.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
  }
  private OrderListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow the superclass's parameter order, not slot order. For example, rvOrderList
    // comes from slot 7 and tvNotFound from slot 8, so an edit to either list must keep the two in
    // step.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[1]
        , (androidx.recyclerview.widget.RecyclerView) bindings[7]
        , (com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView) bindings[5]
        , (com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView) bindings[2]
        , (com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView) bindings[10]
        , (com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView) bindings[4]
        , (com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView) bindings[3]
        , (com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView) bindings[11]
        , (com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView) bindings[8]
        , (android.view.View) bindings[9]
        , (android.view.View) bindings[6]
        );
    // The root is kept here because the superclass has no parameter for it; its tag is cleared
    // after the cast.
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    // setRootTag links the binding to the root view, and markDirty schedules the first pass.
    markDirty();
  }
  @Override
  protected void executeBindings() {
    synchronized(this) {
      // There is nothing to bind, so clearing the flag is the whole pass.
      mDirtyFlags = 0;
    }
  }
  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  public void markDirty() {
    synchronized(this) {
      // Any nonzero value marks a pass as pending.
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

    @Override
    public void invalidateAll() {
        markDirty();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for every id and discards the value.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because no observable fields are registered.
        return false;
    }
}
