/*
 * Concrete binding for a layout with a toolbar, a tab layout, a view pager and filter controls for
 * area, rider and merchant lists with two radio buttons. It maps 25 ids into slots, passes the
 * views to ViewPagerToolbarBinding's constructor, and tracks one dirty flag under the instance
 * lock. The layout has no variables or observable fields, so executeBindings() only resets the
 * flag and hasPendingBindings() reports it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.pridatro.drarotro.R;

public class RiderFilterBinding extends ViewPagerToolbarBinding {


    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 1 to 25 are the mapped ids. Slot 0 is the root RelativeLayout, which the constructor
     * reads separately.
     */
    private static final SparseIntArray sViewsWithIds;
    private long dirtyFlags;
    private final RelativeLayout rootLayout;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.entirecontent, 1);
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.profilelogo, 3);
        sViewsWithIds.put(R.id.toolbartitle, 4);
        sViewsWithIds.put(R.id.refreshicon, 5);
        sViewsWithIds.put(R.id.tab_layout, 6);
        sViewsWithIds.put(R.id.view, 7);
        sViewsWithIds.put(R.id.pager, 8);
        sViewsWithIds.put(R.id.contentlay, 9);
        sViewsWithIds.put(R.id.arealistlay1, 10);
        sViewsWithIds.put(R.id.areatitletv, 11);
        sViewsWithIds.put(R.id.areaspinlay, 12);
        sViewsWithIds.put(R.id.areaspinneraudit, 13);
        sViewsWithIds.put(R.id.radiolayparent, 14);
        sViewsWithIds.put(R.id.radiolay2, 15);
        sViewsWithIds.put(R.id.radiomerchant, 16);
        sViewsWithIds.put(R.id.radiolay1, 17);
        sViewsWithIds.put(R.id.radiorider, 18);
        sViewsWithIds.put(R.id.listparent, 19);
        sViewsWithIds.put(R.id.riderlistlay, 20);
        sViewsWithIds.put(R.id.riderlisttitletv, 21);
        sViewsWithIds.put(R.id.riderlistspinner, 22);
        sViewsWithIds.put(R.id.merchantlistlay, 23);
        sViewsWithIds.put(R.id.merchantlisttitletv, 24);
        sViewsWithIds.put(R.id.merchantlistspinner, 25);
    }

    private RiderFilterBinding(DataBindingComponent component, View view, Object[] bindings) {

        // Arguments follow the parent constructor's order. For example, slot 10 (arealistlay1)
        // comes first, slot 1 (entirecontent) sixth, slot 16 (radiomerchant) before slot 18
        // (radiorider), and slot 7 (view) last as a plain View. An index that points at a view of
        // another type throws ClassCastException here.
        super(component, view, 0, (RelativeLayout) bindings[10], (RelativeLayout) bindings[12], (Spinner) bindings[13], (TextView) bindings[11], (LinearLayout) bindings[9], (LinearLayout) bindings[1], (LinearLayout) bindings[19], (RelativeLayout) bindings[23], (Spinner) bindings[25], (TextView) bindings[24], (ViewPager) bindings[8], (ImageView) bindings[3], (RelativeLayout) bindings[17], (RelativeLayout) bindings[15], (RelativeLayout) bindings[14], (RadioButton) bindings[16], (RadioButton) bindings[18], (ImageView) bindings[5], (RelativeLayout) bindings[20], (Spinner) bindings[22], (TextView) bindings[21], (TabLayout) bindings[6], (Toolbar) bindings[2], (TextView) bindings[4], (View) bindings[7]);
        // Starts nonzero so a rebind is pending. markDirty() below sets the flag to 1 and requests
        // the rebind that clears it.
        this.dirtyFlags = -1;
        RelativeLayout relativeLayout = (RelativeLayout) bindings[0];
        this.rootLayout = relativeLayout;
        relativeLayout.setTag(null);
        setRootTag(view);
        markDirty();
    }

    public RiderFilterBinding(DataBindingComponent component, View view) {
        // 26 slots: the root plus the 25 ids above. The count must equal the highest slot index
        // plus one.
        this(component, view, ViewDataBinding.mapBindings(component, view, 26, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public void markDirty() {
        synchronized (this) {
            // After the flag is set, requestRebind() is called outside the synchronized block.
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        markDirty();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for any id and stores nothing, as no variable exists to set.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false, so no field change requests a rebind.
        return false;
    }
}
