/*
 * Concrete binding for the address proof row. It finds the root LinearLayout and two child views
 * in an inflated row, passes the children to the abstract parent, and tracks whether a rebind is
 * pending. The layout binds no variables, so a rebind does nothing but clear the dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.pridatro.drarotro.R;

public class AddressProofRowBinding extends AbstractAddressProofRowBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds;

  static {
    // Maps each child view ID to its slot in the array that mapBindings fills; slot 0 is reserved
    // for the root.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.iv_address_proof_check, 1);
    sViewsWithIds.put(R.id.tv_address_proof_name, 2);
  }

  // views
  @NonNull
  private final android.widget.LinearLayout rootLayout;

  /**
   * Starts with every bit set, so hasPendingBindings reports true until the first executeBindings
   * runs.
   */
  private long mDirtyFlags = -1L;



  public AddressProofRowBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent,
      @NonNull View root) {
    // The 3 is the array size: slot 0 for the root plus the two IDs mapped above.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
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
      // Any nonzero value marks a pending rebind. requestRebind runs after the lock is released
      // and schedules executeBindings.
      mDirtyFlags = 1L;
    }
    requestRebind();
  }

  private AddressProofRowBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent,
      @NonNull View root, @NonNull Object[] bindings) {
    // Slots 1 and 2 are cast to the icon and label types the parent declares; a wrong type in the
    // layout throws ClassCastException here.
    super(bindingComponent, root
        , 0
        , (android.widget.ImageView) bindings[1]
        , (com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView) bindings[2]
        );
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    // Stores this binding on the root view so DataBindingUtil can later return it from that view.
    setRootTag(root);
    invalidateAll();
  }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count passed up is 0, so no observed field exists and no change can
        // trigger a rebind.
        return false;
    }
}
