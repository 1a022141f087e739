/*
 * Binds the check-in form layout, a ConstraintLayout root with twenty-one id-tagged views, to the
 * view fields declared by CheckInBase. The public constructor has the data binding library collect
 * those views into a 22-slot array using the id-to-slot table. The private constructor casts each
 * slot to its type, forwards it to the base constructor, and keeps slot 0 as the root. One dirty
 * flag tracks rebinding: markDirty sets it and executeBindings clears it, and no data is ever
 * written to the views.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.pridatro.drarotro.R;

public class CheckInBinding extends CheckInBase  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts includes = null;

  // View ids and their slots in the bindings array
  @Nullable
  private static final SparseIntArray viewIdMap = new SparseIntArray();
  static {
    // Each id takes a slot from 1 to 21, leaving slot 0 to the root, and the private constructor
    // indexes the array by these same numbers.
    viewIdMap.put(R.id.title_checkIn, 1);
    viewIdMap.put(R.id.parent_scrollbar, 2);
    viewIdMap.put(R.id.txt_view_driver_mobile_number, 3);
    viewIdMap.put(R.id.edit_text_driver_mobile_number, 4);
    viewIdMap.put(R.id.verify_button, 5);
    viewIdMap.put(R.id.txt_view_vendor_name, 6);
    viewIdMap.put(R.id.etVendorName, 7);
    viewIdMap.put(R.id.txt_view_driver_name, 8);
    viewIdMap.put(R.id.edit_text_driver_name, 9);
    viewIdMap.put(R.id.txt_view_check_in_hotspot, 10);
    viewIdMap.put(R.id.spinner_check_in_hotspot, 11);
    viewIdMap.put(R.id.txt_view_vehicle_list, 12);
    viewIdMap.put(R.id.edit_text_vehicle_list, 13);
    viewIdMap.put(R.id.verify_button_vehicle_number, 14);
    viewIdMap.put(R.id.txt_previous_end_txt, 15);
    viewIdMap.put(R.id.txt_previous_end_txt_value, 16);
    viewIdMap.put(R.id.txt_view_odometer_start_kms, 17);
    viewIdMap.put(R.id.edit_text_odometer_start_kms, 18);
    viewIdMap.put(R.id.guideline_start, 19);
    viewIdMap.put(R.id.guideline_end, 20);
    viewIdMap.put(R.id.btn_check_in_rider, 21);
  }

  @NonNull
  private final ConstraintLayout rootLayout;

  private long dirtyFlags = -1L;

  public CheckInBinding(@NonNull androidx.databinding.DataBindingComponent component, @NonNull View root) {
    // 22 is the root plus the 21 mapped ids. Adding a view means raising this count, adding a
    // table entry and adding a matching cast in the private constructor.
    this(component, root, ViewDataBinding.mapBindings(component, root, 22, includes, viewIdMap));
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

  private CheckInBinding(androidx.databinding.DataBindingComponent component, View root, Object[] bindings) {
    // Slots are taken in CheckInBase's parameter order, not slot order. For example, slot 21
    // (btn_check_in_rider) becomes checkInButton and slot 4 (edit_text_driver_mobile_number)
    // becomes driverMobileInput. The guidelines go in as slot 20, then slot 19, because the base
    // takes endGuideline before startGuideline.
    super(component, root, 0
        , (com.pridatro.drarotro.utils.customViews.button.RobotoMediumButton) bindings[21]
        , (android.widget.EditText) bindings[4]
        , (com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView) bindings[9]
        , (android.widget.EditText) bindings[18]
        , (android.widget.EditText) bindings[13]
        , (com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView) bindings[7]
        , (androidx.constraintlayout.widget.Guideline) bindings[20]
        , (androidx.constraintlayout.widget.Guideline) bindings[19]
        , (android.widget.ScrollView) bindings[2]
        , (android.widget.Spinner) bindings[11]
        , (com.pridatro.drarotro.utils.customViews.textView.RobotoBoldTextView) bindings[1]
        , (com.pridatro.drarotro.utils.customViews.textView.RobotoRegularTextView) bindings[15]
        , (com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView) bindings[16]
        , (com.pridatro.drarotro.utils.customViews.textView.RobotoRegularTextView) bindings[10]
        , (com.pridatro.drarotro.utils.customViews.textView.RobotoRegularTextView) bindings[3]
        , (com.pridatro.drarotro.utils.customViews.textView.RobotoRegularTextView) bindings[8]
        , (com.pridatro.drarotro.utils.customViews.textView.RobotoRegularTextView) bindings[17]
        , (com.pridatro.drarotro.utils.customViews.textView.RobotoRegularTextView) bindings[12]
        , (com.pridatro.drarotro.utils.customViews.textView.RobotoRegularTextView) bindings[6]
        , (com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView) bindings[5]
        , (com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView) bindings[14]
        );
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Called last, once every field is assigned and the root is registered. It replaces the
    // initial -1 flag with 1 and requests the first rebind.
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
