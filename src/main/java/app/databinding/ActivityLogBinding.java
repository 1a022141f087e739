/*
 * Concrete binding for a screen whose layout ids include a toolbar, status and rider-id search
 * controls, a list and a paging bar. It maps views by id into a slot array, passes them to
 * RiderEditBinding's constructor, and keeps one dirty flag guarded by the instance lock. The
 * layout has no variables or observable fields, so executeBindings() only clears the flag, and
 * that flag alone drives hasPendingBindings().
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.pridatro.drarotro.R;

public class ActivityLogBinding extends RiderEditBinding {


    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each layout id to its slot in the array that mapBindings() fills. Slot 0 is the root
     * view and needs no entry, so the ids use slots 1 to 27.
     */
    private static final SparseIntArray sViewsWithIds;
    private long dirtyFlags;
    private final RelativeLayout rootLayout;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.profilelogo, 2);
        sViewsWithIds.put(R.id.activitylogtitle, 3);
        sViewsWithIds.put(R.id.refreshicon, 4);
        sViewsWithIds.put(R.id.filterlayout, 5);
        sViewsWithIds.put(R.id.statussearchril, 6);
        sViewsWithIds.put(R.id.statuscommonsearchRil, 7);
        sViewsWithIds.put(R.id.statusfilter, 8);
        sViewsWithIds.put(R.id.statusfiltertext, 9);
        sViewsWithIds.put(R.id.statussearchviewril, 10);
        sViewsWithIds.put(R.id.filter, 11);
        sViewsWithIds.put(R.id.statuscommonsearchSpinner, 12);
        sViewsWithIds.put(R.id.statusarrow, 13);
        sViewsWithIds.put(R.id.rideridsearchril, 14);
        sViewsWithIds.put(R.id.rideridsearchviewril, 15);
        sViewsWithIds.put(R.id.rideridcommonsearchedit, 16);
        sViewsWithIds.put(R.id.lay2, 17);
        sViewsWithIds.put(R.id.citytv, 18);
        sViewsWithIds.put(R.id.areatv, 19);
        sViewsWithIds.put(R.id.rideridsearchicon, 20);
        sViewsWithIds.put(R.id.norecordtext, 21);
        sViewsWithIds.put(R.id.riderlist, 22);
        sViewsWithIds.put(R.id.bottombar, 23);
        sViewsWithIds.put(R.id.previousorder, 24);
        sViewsWithIds.put(R.id.rangecount, 25);
        sViewsWithIds.put(R.id.recyclerviewpagecount, 26);
        sViewsWithIds.put(R.id.nextorder, 27);
    }

    private ActivityLogBinding(DataBindingComponent component, View view, Object[] bindings) {

        // Slots are cast into the parent constructor's order, not slot order. For example, slot 3
        // (activitylogtitle) becomes titleText, slot 19 (areatv) becomes searchInput and slot 18
        // (citytv) becomes secondarySearchInput. A wrong index or type here throws
        // ClassCastException at inflation.
        super(component, view, 0, (TextView) bindings[3], (AutoCompleteTextView) bindings[19], (RelativeLayout) bindings[23], (AutoCompleteTextView) bindings[18], (ImageView) bindings[11], (LinearLayout) bindings[5], (LinearLayout) bindings[17], (ImageView) bindings[27], (TextView) bindings[21], (ImageView) bindings[24], (ImageView) bindings[2], (TextView) bindings[25], (RecyclerView) bindings[26], (ImageView) bindings[4], (EditText) bindings[16], (ImageView) bindings[20], (RelativeLayout) bindings[14], (RelativeLayout) bindings[15], (ListView) bindings[22], (ImageView) bindings[13], (RelativeLayout) bindings[7], (Spinner) bindings[12], (ImageView) bindings[8], (TextView) bindings[9], (RelativeLayout) bindings[6], (RelativeLayout) bindings[10], (Toolbar) bindings[1]);
        // -1 keeps hasPendingBindings() true until the first executeBindings() call.
        this.dirtyFlags = -1;
        RelativeLayout relativeLayout = (RelativeLayout) bindings[0];
        this.rootLayout = relativeLayout;
        // Clears the root's tag once mapping has used it, and setRootTag() then links this binding
        // to the root view.
        relativeLayout.setTag(null);
        setRootTag(view);
        // markDirty() sets the flag to 1 and requests a rebind, so the first executeBindings()
        // runs and resets the flag to 0.
        markDirty();
    }

    public ActivityLogBinding(DataBindingComponent component, View view) {
        // 28 is the slot count: the root plus the 27 mapped ids. It must grow with any id added to
        // sViewsWithIds.
        this(component, view, ViewDataBinding.mapBindings(component, view, 28, sIncludes, sViewsWithIds));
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
            // Only the write is guarded, and requestRebind() runs after the lock is released.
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
        // Accepts every variable id and ignores the value, since the layout declares no variables.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field is registered, so no change ever asks for a rebind.
        return false;
    }
}
