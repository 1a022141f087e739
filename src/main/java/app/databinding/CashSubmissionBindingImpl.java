/*
 * Connects the cash submission layout's views to CashSubmissionBinding's fields. The layout
 * declares no variables, so a binding pass evaluates nothing. The constructor fills an array of
 * views by slot and passes each slot to the base constructor. It then marks itself dirty so the
 * library schedules a pass. mDirtyFlags, guarded by this object's lock, records whether a pass is
 * pending.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.pridatro.drarotro.R;
import com.pridatro.drarotro.utils.customViews.button.RobotoMediumButton;
import com.pridatro.drarotro.utils.customViews.textView.RobotoBoldTextView;
import com.pridatro.drarotro.utils.customViews.textView.RobotoRegularTextView;

public class CashSubmissionBindingImpl extends CashSubmissionBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  /**
   * Starts nonzero (-1) so a pass counts as pending before the first executeBindings; markDirty
   * sets it to 1 and executeBindings sets it to 0.
   */
  private long mDirtyFlags = -1L;

  static {
    sIncludes = null;
    // One slot per id; slot 0 is the root, so these twelve ids take slots 1 to 12.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.id_toolbar, 1);
    sViewsWithIds.put(R.id.scroll_view, 2);
    sViewsWithIds.put(R.id.img_submission, 3);
    sViewsWithIds.put(R.id.tv_cashsubmission, 4);
    sViewsWithIds.put(R.id.tv_client, 5);
    sViewsWithIds.put(R.id.tv_client_name, 6);
    sViewsWithIds.put(R.id.dotted_view, 7);
    sViewsWithIds.put(R.id.rv_Moplist, 8);
    sViewsWithIds.put(R.id.view_2, 9);
    sViewsWithIds.put(R.id.tv_description, 10);
    sViewsWithIds.put(R.id.btn_cancel, 11);
    sViewsWithIds.put(R.id.btn_proceed, 12);
  }

  public CashSubmissionBindingImpl(DataBindingComponent bindingComponent, View root) {
    // 13 is the twelve id slots plus the root slot.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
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

  private CashSubmissionBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slot order must match the base parameters: for example, slot 11 (btn_cancel) becomes
    // btnCancel and slot 0 becomes root.
    super(bindingComponent, root, 0, (RobotoMediumButton) bindings[11], (RobotoMediumButton) bindings[12], (ImageView) bindings[7], (View) bindings[1], (ImageView) bindings[3], (ConstraintLayout) bindings[0], (RecyclerView) bindings[8], (ScrollView) bindings[2], (RobotoBoldTextView) bindings[4], (RobotoRegularTextView) bindings[5], (RobotoBoldTextView) bindings[6], (RobotoRegularTextView) bindings[10], (ImageView) bindings[9]);
    ConstraintLayout mboundView0 = (ConstraintLayout) bindings[0];
    // The root is held only in this local because the base already keeps it as root.
    mboundView0.setTag(null);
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
