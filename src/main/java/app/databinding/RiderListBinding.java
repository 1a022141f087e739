/*
 * Binds a rider list screen with a RelativeLayout root, including a toolbar area, a search and
 * filter area, a ListView, a text view and a button among other views. The public constructor has
 * the library map the 26 ids into a 27-slot array. The private constructor casts each slot,
 * forwards the views to the superclass in its parameter order, and keeps slot 0 as the root. A
 * dirty flag, set by markDirty and cleared by executeBindings, is the binding's only state.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.pridatro.drarotro.R;

public class RiderListBinding extends RiderFeedBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts includes = null;

  // View ids and their slots in the bindings array
  @Nullable
  private static final SparseIntArray viewIdMap = new SparseIntArray();
  static {
    // Ids take slots 1 to 26, and the private constructor reads the array by these numbers, not in
    // table order.
    viewIdMap.put(R.id.toolbarlay, 1);
    viewIdMap.put(R.id.toolbar, 2);
    viewIdMap.put(R.id.profilelogo, 3);
    viewIdMap.put(R.id.riderttoolbartitle, 4);
    viewIdMap.put(R.id.calrel, 5);
    viewIdMap.put(R.id.calendariv, 6);
    viewIdMap.put(R.id.previousfeedlay_rider, 7);
    viewIdMap.put(R.id.ridernamebg, 8);
    viewIdMap.put(R.id.imageicon, 9);
    viewIdMap.put(R.id.ridername, 10);
    viewIdMap.put(R.id.prevfeedridertitletv, 11);
    viewIdMap.put(R.id.searchril, 12);
    viewIdMap.put(R.id.commonsearchRil, 13);
    viewIdMap.put(R.id.filter, 14);
    viewIdMap.put(R.id.filtertext, 15);
    viewIdMap.put(R.id.searchviewril, 16);
    viewIdMap.put(R.id.commonsearchSpinner, 17);
    viewIdMap.put(R.id.searchicon, 18);
    viewIdMap.put(R.id.leadsearchedittext, 19);
    viewIdMap.put(R.id.searchcross, 20);
    viewIdMap.put(R.id.arrow, 21);
    viewIdMap.put(R.id.riderlistviewRel, 22);
    viewIdMap.put(R.id.riderlistview, 23);
    viewIdMap.put(R.id.norecordtv, 24);
    viewIdMap.put(R.id.recordfeedriderlay, 25);
    viewIdMap.put(R.id.recordfeedriderbutton, 26);
  }

  /**
   * Declared as a RelativeLayout, unlike the ConstraintLayout roots of the other bindings, so slot
   * 0 must be a RelativeLayout or the cast in the constructor throws ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootLayout;

  private long dirtyFlags = -1L;

  public RiderListBinding(@NonNull androidx.databinding.DataBindingComponent component, @NonNull View root) {
    // 27 is the root plus the 26 ids of the table above.
    this(component, root, ViewDataBinding.mapBindings(component, root, 27, includes, viewIdMap));
  }

  @Override
  protected void executeBindings() {
    // executeBindings only resets the flag and writes no view, so the rebind that markDirty
    // requests changes nothing on screen.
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

  private RiderListBinding(androidx.databinding.DataBindingComponent component, View root, Object[] bindings) {
    // The first argument is slot 21 (arrow) and the last is slot 1 (toolbarlay). Because views
    // follow the superclass's parameter order, any change to the layout's views means updating
    // both the table and this list.
    super(component, root, 0
        , (android.widget.ImageView) bindings[21]
        , (android.widget.ImageView) bindings[6]
        , (android.widget.RelativeLayout) bindings[5]
        , (android.widget.RelativeLayout) bindings[13]
        , (android.widget.Spinner) bindings[17]
        , (android.widget.ImageView) bindings[14]
        , (android.widget.TextView) bindings[15]
        , (android.widget.ImageView) bindings[9]
        , (android.widget.EditText) bindings[19]
        , (android.widget.TextView) bindings[24]
        , (android.widget.TextView) bindings[11]
        , (android.widget.RelativeLayout) bindings[7]
        , (android.widget.ImageView) bindings[3]
        , (android.widget.Button) bindings[26]
        , (android.widget.LinearLayout) bindings[25]
        , (android.widget.ListView) bindings[23]
        , (android.widget.RelativeLayout) bindings[22]
        , (android.widget.TextView) bindings[10]
        , (android.widget.RelativeLayout) bindings[8]
        , (android.widget.TextView) bindings[4]
        , (android.widget.ImageView) bindings[20]
        , (android.widget.ImageView) bindings[18]
        , (android.widget.RelativeLayout) bindings[12]
        , (android.widget.RelativeLayout) bindings[16]
        , (androidx.appcompat.widget.Toolbar) bindings[2]
        , (android.widget.LinearLayout) bindings[1]
        );
    this.rootLayout = (android.widget.RelativeLayout) bindings[0];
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
