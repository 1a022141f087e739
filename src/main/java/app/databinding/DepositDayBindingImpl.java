/*
 * Binds the deposit_day_recycler_adapter views to DepositDayBinding's fields. The layout has no
 * variables, so a binding pass only clears mDirtyFlags. Construction maps the views into a
 * four-slot array, clears the root's tag, registers the binding on the root and requests a first
 * pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pridatro.drarotro.R;
import com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView;
import com.pridatro.drarotro.utils.customViews.textView.RobotoRegularTextView;

public class DepositDayBindingImpl extends DepositDayBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  /**
   * -1 means a pass is pending from construction; hasPendingBindings returns false only when this
   * is 0.
   */
  private long mDirtyFlags = -1L;

  private final ConstraintLayout mboundView0;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // These ids take slots 1 to 3; slot 0 is the root ConstraintLayout kept in mboundView0.
    sViewsWithIds.put(R.id.txt_view_order_number, 1);
    sViewsWithIds.put(R.id.txt_view_order_number_value, 2);
    sViewsWithIds.put(R.id.check_box, 3);
  }

  public DepositDayBindingImpl(DataBindingComponent bindingComponent, View root) {
    // 4 is the three id slots plus the root.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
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
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  public void markDirty() {
    synchronized(this) {
      mDirtyFlags = 1L;
    }
    requestRebind();
  }

  private DepositDayBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slot 3 is check_box, yet it is the first view argument because the base takes checkBox
    // first.
    super(bindingComponent, root, 0, (CheckBox) bindings[3], (RobotoRegularTextView) bindings[1], (RobotoMediumTextView) bindings[2]);
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Lets the library find this binding from the root view later.
    setRootTag(root);
        markDirty();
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
