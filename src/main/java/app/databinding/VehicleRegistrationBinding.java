/*
 * Concrete binding for a vehicle registration layout built on EnterGrabIdBindingBase. It registers
 * eighteen child view IDs, has mapBindings collect them with the root into a 19-slot array, casts
 * every slot and passes all of them, including the root, to the parent constructor. It then
 * attaches itself to the root view and schedules a first rebind. No variables are bound, so
 * rebinding only resets mDirtyFlags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.pridatro.drarotro.R;

public class VehicleRegistrationBinding extends EnterGrabIdBindingBase {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds;

  static {
    // Slots 1 to 18 are assigned here; slot 0 goes to the root ConstraintLayout.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tv_work_preference, 1);
    sViewsWithIds.put(R.id.iv_vehicle_illustration, 2);
    sViewsWithIds.put(R.id.tv_vehicle_title, 3);
    sViewsWithIds.put(R.id.tv_vehicle_description, 4);
    sViewsWithIds.put(R.id.view_line, 5);
    sViewsWithIds.put(R.id.til_vehicle_no, 6);
    sViewsWithIds.put(R.id.et_vehicle_no, 7);
    sViewsWithIds.put(R.id.verify_now, 8);
    sViewsWithIds.put(R.id.view_background, 9);
    sViewsWithIds.put(R.id.iv_rc_book, 10);
    sViewsWithIds.put(R.id.ib_rc_verified, 11);
    sViewsWithIds.put(R.id.iv_rc_thumb, 12);
    sViewsWithIds.put(R.id.tv_upload_rc_book_photo, 13);
    sViewsWithIds.put(R.id.tv_take_photo, 14);
    sViewsWithIds.put(R.id.tv_proceed, 15);
    sViewsWithIds.put(R.id.tv_change_work_preference, 16);
    sViewsWithIds.put(R.id.guideline_1, 17);
    sViewsWithIds.put(R.id.guideline_2, 18);
  }

  /**
   * Nonzero from the start, so the binding reports pending work until executeBindings runs.
   */
  private long mDirtyFlags = -1L;



  public VehicleRegistrationBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 19 is slot 0 plus 18 mapped IDs; the constructor reads indices 0 through 18.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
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
      // Any nonzero value signals a pending rebind, which requestRebind then schedules.
      mDirtyFlags = 1L;
    }
    requestRebind();
  }

  private VehicleRegistrationBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent,
      @NonNull View root, @NonNull Object[] bindings) {
    // The 19 view arguments are ordered by the parent's parameters. The edit text in slot 7 comes
    // first, the root from slot 0 is eighth, and the views in slots 9 and 5 come last. Every slot
    // from 0 to 18 is passed once, and a type mismatch in the layout throws ClassCastException
    // here.
    super(bindingComponent, root
        , 0
        , (com.pridatro.drarotro.utils.customViews.editText.RobotoRegularEditText) bindings[7]
        , (androidx.constraintlayout.widget.Guideline) bindings[17]
        , (androidx.constraintlayout.widget.Guideline) bindings[18]
        , (android.widget.ImageButton) bindings[11]
        , (android.widget.ImageView) bindings[10]
        , (android.widget.ImageView) bindings[12]
        , (android.widget.ImageView) bindings[2]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (com.google.android.material.textfield.TextInputLayout) bindings[6]
        , (com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView) bindings[16]
        , (com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView) bindings[15]
        , (com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView) bindings[14]
        , (com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView) bindings[13]
        , (com.pridatro.drarotro.utils.customViews.textView.RobotoRegularTextView) bindings[4]
        , (com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView) bindings[3]
        , (com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView) bindings[1]
        , (com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView) bindings[8]
        , (android.view.View) bindings[9]
        , (android.view.View) bindings[5]
        );
    // rootLayout is the parent's field, filled from slot 0 by the super call.
    rootLayout.setTag(null);
    setRootTag(root);
    // Marks the binding dirty and schedules its first executeBindings.
    invalidateAll();
  }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed with a local field count of 0, so this never requests a rebind.
        return false;
    }
}
