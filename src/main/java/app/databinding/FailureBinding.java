/*
 * Binds a failure-screen layout with a ConstraintLayout root. An illustration, title, description,
 * action button and two guidelines are collected into a seven-slot array and passed to the
 * superclass, while slot 0 is kept as the root. The binding carries no variables, so its only
 * state is a dirty flag that asks for a rebind and is cleared when the rebind runs.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.pridatro.drarotro.R;

public class FailureBinding extends ConfirmationBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts includes = null;

  // View ids and their slots in the bindings array
  @Nullable
  private static final SparseIntArray viewIdMap = new SparseIntArray();
  static {
    viewIdMap.put(R.id.iv_failure_illustration, 1);
    viewIdMap.put(R.id.tv_failure_title, 2);
    viewIdMap.put(R.id.tv_failure_description, 3);
    viewIdMap.put(R.id.btn_failure_action, 4);
    viewIdMap.put(R.id.guideline1, 5);
    viewIdMap.put(R.id.guideline2, 6);
  }

  @NonNull
  private final ConstraintLayout rootLayout;

  private long dirtyFlags = -1L;

  public FailureBinding(@NonNull androidx.databinding.DataBindingComponent component, @NonNull View root) {
    // Seven slots: the root in slot 0 and the six ids of the table in slots 1 to 6.
    this(component, root, ViewDataBinding.mapBindings(component, root, 7, includes, viewIdMap));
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

  private FailureBinding(androidx.databinding.DataBindingComponent component, View root, Object[] bindings) {
    // Reordered for the superclass: slot 4, the action button, comes first, then the guidelines in
    // slots 5 and 6, then the image, description and title.
    super(component, root, 0
        , (com.pridatro.drarotro.utils.customViews.button.RobotoMediumButton) bindings[4]
        , (androidx.constraintlayout.widget.Guideline) bindings[5]
        , (androidx.constraintlayout.widget.Guideline) bindings[6]
        , (android.widget.ImageView) bindings[1]
        , (com.pridatro.drarotro.utils.customViews.textView.RobotoRegularTextView) bindings[3]
        , (com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView) bindings[2]
        );
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // Clears the root's view tag. setRootTag on the next line then registers this binding on the
    // root view, so the library can later return the binding for that view.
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
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
