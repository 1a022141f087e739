/*
 * Binds a cancel-dialog layout with a ConstraintLayout root. The public constructor has the data
 * binding library collect the root and four id-tagged views into a five-slot array. The private
 * constructor hands slots 1 to 4 to the superclass and keeps slot 0 as the root. One dirty flag
 * drives rebinding: markDirty sets it and requests a rebind, executeBindings clears it without
 * touching any view, and hasPendingBindings reports whether it is set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.pridatro.drarotro.R;

public class CancelDialogBinding extends ErrorRetryBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts includes = null;

  // View ids and their slots in the bindings array
  @Nullable
  private static final SparseIntArray viewIdMap = new SparseIntArray();
  static {
    // Slots start at 1 because slot 0 of the array holds the root view, and the private
    // constructor reads each slot back by these numbers.
    viewIdMap.put(R.id.img_view_cancel, 1);
    viewIdMap.put(R.id.text_view_title, 2);
    viewIdMap.put(R.id.text_view_description, 3);
    viewIdMap.put(R.id.btn_yes_cancel, 4);
  }

  @NonNull
  private final ConstraintLayout rootLayout;

  private long dirtyFlags = -1L;

  public CancelDialogBinding(@NonNull androidx.databinding.DataBindingComponent component, @NonNull View root) {
    this(component, root, ViewDataBinding.mapBindings(component, root, 5, includes, viewIdMap));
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

  private CancelDialogBinding(androidx.databinding.DataBindingComponent component, View root, Object[] bindings) {
    // Views go in the superclass's parameter order, not slot order: slot 4 (btn_yes_cancel) is
    // passed first, as the button.
    super(component, root, 0
        , (com.pridatro.drarotro.utils.customViews.button.RobotoMediumButton) bindings[4]
        , (android.widget.ImageView) bindings[1]
        , (com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView) bindings[3]
        , (com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView) bindings[2]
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
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
