/*
 * Binds a profile layout with a ConstraintLayout root and one RecyclerView. The library fills a
 * two-slot array, and the private constructor hands both views, root first, to the superclass.
 * Unlike the other bindings here, it declares no root field of its own, so rootLayout in the
 * constructor is an inherited field.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.pridatro.drarotro.R;

public class ProfileBinding extends DocumentsListBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts includes = null;

  // View ids and their slots in the bindings array
  @Nullable
  private static final SparseIntArray viewIdMap = new SparseIntArray();
  static {
    viewIdMap.put(R.id.rv_profile, 1);
  }

  private long dirtyFlags = -1L;

  public ProfileBinding(@NonNull androidx.databinding.DataBindingComponent component, @NonNull View root) {
    this(component, root, ViewDataBinding.mapBindings(component, root, 2, includes, viewIdMap));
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

  private ProfileBinding(androidx.databinding.DataBindingComponent component, View root, Object[] bindings) {
    // Slot 0, the root, is passed to the superclass rather than kept here. Slot 1 is the
    // RecyclerView with id rv_profile.
    super(component, root, 0
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (androidx.recyclerview.widget.RecyclerView) bindings[1]
        );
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
        // Returns false because no observable objects are registered: the superclass was given a
        // field count of 0, so no change is ever handled.
        return false;
    }
}
