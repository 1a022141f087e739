/*
 * Binds a two-text row, a name and an amount, under a ConstraintLayout root. The library maps the
 * two ids into a three-slot array. The private constructor passes the amount view before the name
 * view to the superclass and keeps slot 0 as the root. Rebinding state is one flag that markDirty
 * sets and executeBindings clears.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.pridatro.drarotro.R;

public class MopAmountBinding extends SubmissionItemBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts includes = null;

  // View ids and their slots in the bindings array
  @Nullable
  private static final SparseIntArray viewIdMap = new SparseIntArray();
  static {
    viewIdMap.put(R.id.tv_mop_name, 1);
    viewIdMap.put(R.id.tv_amount, 2);
  }

  @NonNull
  private final ConstraintLayout rootLayout;

  private long dirtyFlags = -1L;

  public MopAmountBinding(@NonNull androidx.databinding.DataBindingComponent component, @NonNull View root) {
    this(component, root, ViewDataBinding.mapBindings(component, root, 3, includes, viewIdMap));
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      dirtyFlags = 0L;
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
        if (dirtyFlags != 0) {
            return true;
        }
        return false;
    }
  }

  public void markDirty() {
    synchronized (this) {
        dirtyFlags = 1;
    }
    requestRebind();
  }

  private MopAmountBinding(androidx.databinding.DataBindingComponent component, View root, Object[] bindings) {
    // Order matters here. Slot 2 (tv_amount) is the superclass's first text view and slot 1
    // (tv_mop_name) its second. Both have the same type, so a swap would compile and leave each
    // field pointing at the other view.
    super(component, root, 0
        , (com.pridatro.drarotro.utils.customViews.textView.RobotoRegularTextView) bindings[2]
        , (com.pridatro.drarotro.utils.customViews.textView.RobotoRegularTextView) bindings[1]
        );
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    markDirty();
  }

    @Override
    public void invalidateAll() {
        markDirty();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Reports every variable id as handled and stores nothing, as this binding has no
        // variables to set.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
