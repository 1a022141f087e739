/*
 * Maps a layout of text views, linear and relative layouts, three plain separator views, a
 * RecyclerView, an image and a button onto the fields of DeliverySummaryBinding, and evaluates no
 * expressions. The static table gives each of 42 view ids a slot in the array that mapBindings
 * fills. The private constructor casts those slots into the base constructor's parameter order and
 * keeps slot 0 in its own root field. The dirty flag only marks a pending pass, and that pass
 * clears it without writing to any view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.pridatro.drarotro.R;
import com.pridatro.drarotro.utils.customViews.button.RobotoMediumButton;

public class DeliverySummaryBindingImpl extends DeliverySummaryBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Ids take slots 1 to 42 and slot 0 is the root, so the highest slot, 42, sets the array
        // length of 43 passed to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_delivered_undelivered, 1);
        sViewsWithIds.put(R.id.ll_delivered, 2);
        sViewsWithIds.put(R.id.tv_delivered, 3);
        sViewsWithIds.put(R.id.tv_toteCount_value, 4);
        sViewsWithIds.put(R.id.tv_toteCount, 5);
        sViewsWithIds.put(R.id.tv_HU_Count_value, 6);
        sViewsWithIds.put(R.id.tv_HU_Count, 7);
        sViewsWithIds.put(R.id.view_delivered_undelivered, 8);
        sViewsWithIds.put(R.id.ll_undelivered, 9);
        sViewsWithIds.put(R.id.tv_undelivered, 10);
        sViewsWithIds.put(R.id.tv_UD_toteCount_value, 11);
        sViewsWithIds.put(R.id.tv_UD_toteCount, 12);
        sViewsWithIds.put(R.id.tv_UD_HU_Count_value, 13);
        sViewsWithIds.put(R.id.tv_UD_HU_Count, 14);
        sViewsWithIds.put(R.id.ll_partial_undelivered, 15);
        sViewsWithIds.put(R.id.ll_delivered_cart, 16);
        sViewsWithIds.put(R.id.tv_delivered_cart_hd, 17);
        sViewsWithIds.put(R.id.tv_delivered_value_cart, 18);
        sViewsWithIds.put(R.id.tv_delivered_cart, 19);
        sViewsWithIds.put(R.id.view_delivered_undelivered_cart, 20);
        sViewsWithIds.put(R.id.ll_partial, 21);
        sViewsWithIds.put(R.id.tv_partial_head, 22);
        sViewsWithIds.put(R.id.tv_partial_value, 23);
        sViewsWithIds.put(R.id.tv_partial, 24);
        sViewsWithIds.put(R.id.view_delivered_undelivered_sec, 25);
        sViewsWithIds.put(R.id.ll_cart_undelivered, 26);
        sViewsWithIds.put(R.id.tv_cart_undelivered_hd, 27);
        sViewsWithIds.put(R.id.tv_cart_undelivered_value, 28);
        sViewsWithIds.put(R.id.tv_cart_undelivered, 29);
        sViewsWithIds.put(R.id.ll_amount_collected, 30);
        sViewsWithIds.put(R.id.tv_amountcollected, 31);
        sViewsWithIds.put(R.id.tv_ruppee, 32);
        sViewsWithIds.put(R.id.tv_amountcollected_value, 33);
        sViewsWithIds.put(R.id.ll_assetcollected, 34);
        sViewsWithIds.put(R.id.tv_assetcollected, 35);
        sViewsWithIds.put(R.id.rv_AssetNameAndCount, 36);
        sViewsWithIds.put(R.id.lltraininginfo, 37);
        sViewsWithIds.put(R.id.layout, 38);
        sViewsWithIds.put(R.id.relative, 39);
        sViewsWithIds.put(R.id.imginfo, 40);
        sViewsWithIds.put(R.id.txtTraininginfo, 41);
        sViewsWithIds.put(R.id.btn_confirm, 42);
    }
    /**
     * -1L sets every bit, so a pass is pending from construction until executeBindings resets the
     * flag to 0.
     */
    private long dirtyFlags = -1L;
    /**
     * Slot 0, the layout's root, kept as a RelativeLayout and used only in the constructor to
     * clear its tag.
     */
    private final android.widget.RelativeLayout rootLayout;

    public DeliverySummaryBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 43, sIncludes, sViewsWithIds));
    }
    private DeliverySummaryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Order follows the base parameters: the button in slot 42 is passed first, the image in
        // slot 40 second, and the separators from slots 8, 20 and 25 come last. Swapping two
        // TextView slots would still compile but would wire the wrong views.
        super(bindingComponent, root, 0
            , (RobotoMediumButton) bindings[42]
            , (ImageView) bindings[40]
            , (RelativeLayout) bindings[38]
            , (LinearLayout) bindings[30]
            , (LinearLayout) bindings[34]
            , (LinearLayout) bindings[26]
            , (LinearLayout) bindings[2]
            , (LinearLayout) bindings[16]
            , (LinearLayout) bindings[1]
            , (LinearLayout) bindings[21]
            , (LinearLayout) bindings[15]
            , (LinearLayout) bindings[9]
            , (LinearLayout) bindings[37]
            , (RelativeLayout) bindings[39]
            , (RecyclerView) bindings[36]
            , (TextView) bindings[31]
            , (TextView) bindings[33]
            , (TextView) bindings[35]
            , (TextView) bindings[29]
            , (TextView) bindings[27]
            , (TextView) bindings[28]
            , (TextView) bindings[3]
            , (TextView) bindings[19]
            , (TextView) bindings[17]
            , (TextView) bindings[18]
            , (TextView) bindings[7]
            , (TextView) bindings[6]
            , (TextView) bindings[24]
            , (TextView) bindings[22]
            , (TextView) bindings[23]
            , (TextView) bindings[32]
            , (TextView) bindings[5]
            , (TextView) bindings[4]
            , (TextView) bindings[14]
            , (TextView) bindings[13]
            , (TextView) bindings[12]
            , (TextView) bindings[11]
            , (TextView) bindings[10]
            , (TextView) bindings[41]
            , (android.view.View) bindings[8]
            , (android.view.View) bindings[20]
            , (android.view.View) bindings[25]
            );
        // A cast here or above throws ClassCastException at construction if a view's type in the
        // layout no longer matches.
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // Clears the root's tag once mapping is done; setRootTag then records this binding on root
        // so it can be looked up from the view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Requests the first pass; with no expressions, that pass only resets the flag.
        markDirty();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Reset under the same lock that markDirty and hasPendingBindings use.
            dirtyFlags = 0;
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value, including the initial -1L, counts as pending.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void markDirty() {
        synchronized(this) {
            // Overwrites with 1L rather than or-ing; with a single flag bit in use, the result is
            // the same.
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        markDirty();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable exists, so the value is dropped while every id is reported as handled.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count passed to the base is 0, so no observable is registered that could
        // report a change here.
        return false;
    }
}
