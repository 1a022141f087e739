/*
 * Concrete binding for the promo banner layout. mapBindings collects the root and three child
 * views into a four-slot array. The private constructor casts each slot and passes all of them,
 * including the root, to the abstract parent. It then tags the root with this binding and
 * schedules a first rebind, which only clears the dirty flag because no variables are bound.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.pridatro.drarotro.R;

public class PromoBannerBinding extends AbstractPromoBannerBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // Slots 1 to 3 hold the children; slot 0 stays for the root ConstraintLayout.
    sViewsWithIds.put(R.id.iv_banner, 1);
    sViewsWithIds.put(R.id.tv_header, 2);
    sViewsWithIds.put(R.id.tv_description, 3);
  }

  /**
   * -1L sets every bit, so a new binding counts as pending until executeBindings clears it.
   */
  private long mDirtyFlags = -1L;



  public PromoBannerBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 4 slots: the root at index 0 plus the three mapped IDs, up to index 3 as read below.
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
      if(mDirtyFlags != 0L) {
        return true;
      }
      return false;
    }
  }

  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 1L;
    }
    // Called outside the synchronized block so that requestRebind does not run while holding this
    // binding's lock.
    requestRebind();
  }

  private PromoBannerBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent,
      @NonNull View root, @NonNull Object[] bindings) {
    // Arguments follow the parent's parameter order, not slot order. Slot 0, the root, is passed
    // second as the parent's rootLayout, and slot 3 comes before slot 2.
    super(bindingComponent, root
        , 0
        , (com.airbnb.lottie.LottieAnimationView) bindings[1]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (com.pridatro.drarotro.utils.customViews.textView.RobotoRegularTextView) bindings[3]
        , (com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView) bindings[2]
        );
    // rootLayout is the parent's field, already filled from slot 0 by the super call above.
    rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero local fields nothing is observed, so no field change is ever reported as
        // needing a rebind.
        return false;
    }
}
