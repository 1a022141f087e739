/*
 * Fills the LeadActivityBinding parent with the 34 views of a lead entry form, among them a
 * toolbar, a scroll view, two spinners, several text fields and three buttons. The public
 * constructor maps the inflated view tree into 35 slots, and the private one casts each slot to
 * its widget type and hands them all to the parent. The root RelativeLayout stays in this class.
 * No values are bound: a dirty flag, set by markDirty and cleared by executeBindings, is the only
 * binding state.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class LeadFormBinding extends LeadActivityBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 1 to 34 are given out in layout order, from entirecontent to saveleadbtnclick. Adding
     * a view means adding an entry here, raising the count passed to mapBindings, and adding a
     * matching cast in the parent constructor call.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The ids are fully qualified because this file does not import the R class.
        sViewsWithIds.put(com.pridatro.drarotro.R.id.entirecontent, 1);
        sViewsWithIds.put(com.pridatro.drarotro.R.id.toolbar, 2);
        sViewsWithIds.put(com.pridatro.drarotro.R.id.profilelogo, 3);
        sViewsWithIds.put(com.pridatro.drarotro.R.id.toolbartitle, 4);
        sViewsWithIds.put(com.pridatro.drarotro.R.id.refreshicon, 5);
        sViewsWithIds.put(com.pridatro.drarotro.R.id.mainscrollview, 6);
        sViewsWithIds.put(com.pridatro.drarotro.R.id.tvClientName, 7);
        sViewsWithIds.put(com.pridatro.drarotro.R.id.clientlist_spinner_relative, 8);
        sViewsWithIds.put(com.pridatro.drarotro.R.id.spinner_clientlist, 9);
        sViewsWithIds.put(com.pridatro.drarotro.R.id.tvLeadName, 10);
        sViewsWithIds.put(com.pridatro.drarotro.R.id.leadnameedittext, 11);
        sViewsWithIds.put(com.pridatro.drarotro.R.id.tvMobilenumber, 12);
        sViewsWithIds.put(com.pridatro.drarotro.R.id.rlmobileno, 13);
        sViewsWithIds.put(com.pridatro.drarotro.R.id.etmobilenumber, 14);
        sViewsWithIds.put(com.pridatro.drarotro.R.id.tvLeadAddress, 15);
        sViewsWithIds.put(com.pridatro.drarotro.R.id.leadaddressedittext, 16);
        sViewsWithIds.put(com.pridatro.drarotro.R.id.tvLeadDate, 17);
        sViewsWithIds.put(com.pridatro.drarotro.R.id.leaddatetext, 18);
        sViewsWithIds.put(com.pridatro.drarotro.R.id.leadTimetext, 19);
        sViewsWithIds.put(com.pridatro.drarotro.R.id.cameralayout, 20);
        sViewsWithIds.put(com.pridatro.drarotro.R.id.capturedimage, 21);
        sViewsWithIds.put(com.pridatro.drarotro.R.id.getmerchantclick, 22);
        sViewsWithIds.put(com.pridatro.drarotro.R.id.linearmerchnatdetails, 23);
        sViewsWithIds.put(com.pridatro.drarotro.R.id.tvMerchantName, 24);
        sViewsWithIds.put(com.pridatro.drarotro.R.id.merchantlist_spinner_relative, 25);
        sViewsWithIds.put(com.pridatro.drarotro.R.id.spinner_merchantlist, 26);
        sViewsWithIds.put(com.pridatro.drarotro.R.id.tvbillNumber, 27);
        sViewsWithIds.put(com.pridatro.drarotro.R.id.billnumberedittext, 28);
        sViewsWithIds.put(com.pridatro.drarotro.R.id.tvAmount, 29);
        sViewsWithIds.put(com.pridatro.drarotro.R.id.amountedittext, 30);
        sViewsWithIds.put(com.pridatro.drarotro.R.id.tvcomment, 31);
        sViewsWithIds.put(com.pridatro.drarotro.R.id.commentedittext, 32);
        sViewsWithIds.put(com.pridatro.drarotro.R.id.closebtnclick, 33);
        sViewsWithIds.put(com.pridatro.drarotro.R.id.saveleadbtnclick, 34);
    }

    // views
    private final RelativeLayout rootLayout;

    /**
     * Starts at -1, so the form reports pending bindings until its first pass clears the flag.
     */
    private long dirtyFlags = -1L;

    public LeadFormBinding(DataBindingComponent bindingComponent, View root) {
        // 35 equals the root at slot 0 plus the 34 mapped ids. With a smaller count, slot 34
        // (saveleadbtnclick) would fall outside the array.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent,
                root,
                35,
                sIncludes,
                sViewsWithIds));
    }

    @Override
    protected void executeBindings() {

        synchronized (this) {
            // Only the flag is reset; no widget is written here, so text and spinner contents come
            // from elsewhere.
            dirtyFlags = 0L;
        }

    }

    @Override
    public boolean hasPendingBindings() {

        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }

        return false;
    }

    public void markDirty() {

        synchronized (this) {
            // The flag is set under the lock shared with executeBindings and hasPendingBindings,
            // so a concurrent pass cannot lose this update.
            dirtyFlags = 1L;
        }

        // Schedules the rebind after the lock is released.
        requestRebind();

    }

    private LeadFormBinding(DataBindingComponent bindingComponent,
                            View root,
                            Object[] bindings) {

        // The casts follow the parent constructor's parameter order, not slot order. The first
        // argument is slot 30 (amountedittext), then slot 28, then slot 20, and so on. Each cast
        // must match the widget in that slot, or it throws ClassCastException when the binding is
        // built.
        super(bindingComponent,
                root,
                0,
                (EditText) bindings[30],
                (EditText) bindings[28],
                (RelativeLayout) bindings[20],
                (ImageView) bindings[21],
                (RelativeLayout) bindings[8],
                (Button) bindings[33],
                (EditText) bindings[32],
                (LinearLayout) bindings[1],
                (EditText) bindings[14],
                (Button) bindings[22],
                (TextView) bindings[19],
                (EditText) bindings[16],
                (TextView) bindings[18],
                (EditText) bindings[11],
                (LinearLayout) bindings[23],
                (ScrollView) bindings[6],
                (RelativeLayout) bindings[25],
                (ImageView) bindings[3],
                (ImageView) bindings[5],
                (RelativeLayout) bindings[13],
                (Button) bindings[34],
                (Spinner) bindings[9],
                (Spinner) bindings[26],
                (Toolbar) bindings[2],
                (TextView) bindings[4],
                (TextView) bindings[29],
                (TextView) bindings[7],
                (TextView) bindings[15],
                (TextView) bindings[17],
                (TextView) bindings[10],
                (TextView) bindings[24],
                (TextView) bindings[12],
                (TextView) bindings[27],
                (TextView) bindings[31]);

        // Slot 0 is the only mapped view that is not passed to the parent; this class keeps it as
        // its own field.
        rootLayout = (RelativeLayout) bindings[0];
        rootLayout.setTag(null);

        // Stores this binding as the root's tag, so the binding can later be looked up from the
        // root view.
        setRootTag(root);

        // Runs last, after every field is assigned, so the pass it requests sees a fully built
        // binding.
        markDirty();

    }

    @Override
    public void invalidateAll() {
        markDirty();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for any variable id and ignores the value.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the parent was given a count of 0), so there is
        // nothing to react to.
        return false;
    }
}
