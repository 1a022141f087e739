/*
 * Binds a vehicle-number confirmation layout with a ConstraintLayout root. The library maps two
 * text views (tv_confirm_your_vehicle_number, tv_vehicle_number) and two buttons (btn_no, btn_yes)
 * into a five-slot array. The private constructor forwards slots 3, 4, 1 and 2 to the superclass
 * and keeps slot 0 as the root. The only state is a dirty flag behind hasPendingBindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.pridatro.drarotro.R;

public class VehicleConfirmBinding extends PreferenceActionsBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts includes = null;

  // View ids and their slots in the bindings array
  @Nullable
  private static final SparseIntArray viewIdMap = new SparseIntArray();
  static {
    viewIdMap.put(R.id.tv_confirm_your_vehicle_number, 1);
    viewIdMap.put(R.id.tv_vehicle_number, 2);
    viewIdMap.put(R.id.btn_no, 3);
    viewIdMap.put(R.id.btn_yes, 4);
  }

  @NonNull
  private final ConstraintLayout rootLayout;

  private long dirtyFlags = -1L;

  public VehicleConfirmBinding(@NonNull androidx.databinding.DataBindingComponent component, @NonNull View root) {
    // 5 is slot 0 for the root plus the four ids in slots 1 to 4.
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

  private VehicleConfirmBinding(androidx.databinding.DataBindingComponent component, View root, Object[] bindings) {
    // btn_no (slot 3) precedes btn_yes (slot 4). Both are the same button type, so swapping them
    // would compile and wire each field to the opposite button.
    super(component, root, 0
        , (com.pridatro.drarotro.utils.customViews.button.RobotoMediumButton) bindings[3]
        , (com.pridatro.drarotro.utils.customViews.button.RobotoMediumButton) bindings[4]
        , (com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView) bindings[1]
        , (com.pridatro.drarotro.utils.customViews.textView.RobotoBoldTextView) bindings[2]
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
        // No observable fields are tracked, so there is never a change to react to.
        return false;
    }
}
