/*
 * Concrete binding for a settlement summary screen on top of OcrProfileDetailsBindingBase. A
 * static table assigns slots 1 to 21 to child view IDs, mapBindings fills a 22-slot array from the
 * inflated root, and the private constructor casts each slot and passes all of them, root
 * included, to the parent. It then tags the root with this binding and calls invalidateAll so a
 * first rebind is scheduled. With no layout variables, executeBindings only clears mDirtyFlags,
 * and hasPendingBindings reports whether that flag is nonzero.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.pridatro.drarotro.R;

public class SettlementSummaryBinding extends OcrProfileDetailsBindingBase {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds;

  static {
    // Each put pairs a view ID with a slot index. Indices must stay unique and below the array
    // size passed to mapBindings.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.id_tool_bar, 1);
    sViewsWithIds.put(R.id.text_view_client_name, 2);
    sViewsWithIds.put(R.id.text_view_client_name_value, 3);
    sViewsWithIds.put(R.id.dotted_view, 4);
    sViewsWithIds.put(R.id.view_day_wise, 5);
    sViewsWithIds.put(R.id.txt_view_date, 6);
    sViewsWithIds.put(R.id.view_divider, 7);
    sViewsWithIds.put(R.id.tv_number_of_orders, 8);
    sViewsWithIds.put(R.id.tv_number_of_orders_count, 9);
    sViewsWithIds.put(R.id.txt_view_select_all, 10);
    sViewsWithIds.put(R.id.check_box_select_all, 11);
    sViewsWithIds.put(R.id.recycler_view, 12);
    sViewsWithIds.put(R.id.view_divider_second, 13);
    sViewsWithIds.put(R.id.txt_view_total_amount, 14);
    sViewsWithIds.put(R.id.txt_view_total_amount_value, 15);
    sViewsWithIds.put(R.id.view_bottom, 16);
    sViewsWithIds.put(R.id.txt_view_total_payable, 17);
    sViewsWithIds.put(R.id.txt_view_total_payable_value, 18);
    sViewsWithIds.put(R.id.btn_back, 19);
    sViewsWithIds.put(R.id.btn_proceed, 20);
    sViewsWithIds.put(R.id.txt_view_no_data_found, 21);
  }

  /**
   * -1L sets every bit, so a freshly built binding counts as pending.
   */
  private long mDirtyFlags = -1L;



  public SettlementSummaryBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 22 is slot 0 for the root plus the 21 mapped IDs; the highest slot read below is 21.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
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
      // Any nonzero value marks the binding dirty; the lock keeps this write consistent with reads
      // in hasPendingBindings.
      mDirtyFlags = 1L;
    }
    requestRebind();
  }

  private SettlementSummaryBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent,
      @NonNull View root, @NonNull Object[] bindings) {
    // The 22 view arguments follow the parent's parameter list, not slot order. The buttons from
    // slots 19 and 20 come first, and the root from slot 0 is seventh. Every slot from 0 to 21 is
    // passed exactly once, and each cast must match the view's type in the layout or a
    // ClassCastException is thrown.
    super(bindingComponent, root
        , 0
        , (com.pridatro.drarotro.utils.customViews.button.RobotoMediumButton) bindings[19]
        , (com.pridatro.drarotro.utils.customViews.button.RobotoMediumButton) bindings[20]
        , (android.widget.CheckBox) bindings[11]
        , (android.widget.ImageView) bindings[4]
        , (android.view.View) bindings[1]
        , (androidx.recyclerview.widget.RecyclerView) bindings[12]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (com.pridatro.drarotro.utils.customViews.textView.RobotoRegularTextView) bindings[2]
        , (com.pridatro.drarotro.utils.customViews.textView.RobotoBoldTextView) bindings[3]
        , (com.pridatro.drarotro.utils.customViews.textView.RobotoRegularTextView) bindings[8]
        , (com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView) bindings[9]
        , (com.pridatro.drarotro.utils.customViews.textView.RobotoBoldTextView) bindings[6]
        , (com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView) bindings[21]
        , (com.pridatro.drarotro.utils.customViews.textView.RobotoRegularTextView) bindings[10]
        , (com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView) bindings[14]
        , (com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView) bindings[15]
        , (com.pridatro.drarotro.utils.customViews.textView.RobotoRegularTextView) bindings[17]
        , (com.pridatro.drarotro.utils.customViews.textView.RobotoBoldTextView) bindings[18]
        , (android.view.View) bindings[16]
        , (android.view.View) bindings[5]
        , (android.view.View) bindings[7]
        , (android.view.View) bindings[13]
        );
    // detailsContainer is a parent field assigned by the super call. Its tag is cleared before
    // setRootTag stores the binding on the root.
    detailsContainer.setTag(null);
    setRootTag(root);
    // Marks the binding dirty and requests the first rebind now that all fields are set.
    invalidateAll();
  }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local fields are observed, since the count passed up is 0, so changes never request a
        // rebind.
        return false;
    }
}
