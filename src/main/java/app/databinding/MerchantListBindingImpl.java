/*
 * Connects a layout made of a toolbar, a search row and a list to ScreenWithToolbarBinding.
 * mapBindings places 26 id-mapped views into slots 1–26 and the root RelativeLayout into slot 0.
 * The constructor then hands slots 1–26 to the superclass in that class's parameter order. The
 * layout has no variables or expressions, so executeBindings only clears the flag and setVariable
 * ignores its input.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pridatro.drarotro.R;

public class MerchantListBindingImpl extends ScreenWithToolbarBinding {

    /**
     * Null because the layout has no included layouts.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots 1–26; slot 0 is left for the root view.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbarlay, 1);
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.profilelogo, 3);
        sViewsWithIds.put(R.id.merchantttoolbartitle, 4);
        sViewsWithIds.put(R.id.calrel, 5);
        sViewsWithIds.put(R.id.calendariv, 6);
        sViewsWithIds.put(R.id.previousfeedlay_merchant, 7);
        sViewsWithIds.put(R.id.merchantnamebg, 8);
        sViewsWithIds.put(R.id.imageicon, 9);
        sViewsWithIds.put(R.id.merchantname, 10);
        sViewsWithIds.put(R.id.prevfeedmerchanttitletv, 11);
        sViewsWithIds.put(R.id.searchrilmerchant, 12);
        sViewsWithIds.put(R.id.commonsearchRil, 13);
        sViewsWithIds.put(R.id.filter, 14);
        sViewsWithIds.put(R.id.filtertext, 15);
        sViewsWithIds.put(R.id.searchviewril, 16);
        sViewsWithIds.put(R.id.commonsearchSpinnermerchant, 17);
        sViewsWithIds.put(R.id.searchicon, 18);
        sViewsWithIds.put(R.id.leadsearchedittext, 19);
        sViewsWithIds.put(R.id.searchcross, 20);
        sViewsWithIds.put(R.id.arrow, 21);
        sViewsWithIds.put(R.id.merchantlistviewRel, 22);
        sViewsWithIds.put(R.id.merchantlistview, 23);
        sViewsWithIds.put(R.id.norecordtv, 24);
        sViewsWithIds.put(R.id.recordfeedmerchantlay, 25);
        sViewsWithIds.put(R.id.recordfeedmerchantbutton, 26);
    }
    // -1 marks every binding as pending until the first execution
    private long mDirtyFlags = -1L;
    // views
    private final android.widget.RelativeLayout rootLayout;

    public MerchantListBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 27 is the array size: the root slot plus the 26 ids mapped above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }
    private MerchantListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass's parameter order, not slot order: the first is slot 21
        // and the last is slot 1. Mixing up two slots of different types fails the cast, but two
        // views of the same type would be bound to the wrong names with no error.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[21]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.RelativeLayout) bindings[13]
            , (android.widget.Spinner) bindings[17]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.EditText) bindings[19]
            , (android.widget.ListView) bindings[23]
            , (android.widget.RelativeLayout) bindings[22]
            , (android.widget.TextView) bindings[10]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[11]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.Button) bindings[26]
            , (android.widget.LinearLayout) bindings[25]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.RelativeLayout) bindings[12]
            , (android.widget.RelativeLayout) bindings[16]
            , (androidx.appcompat.widget.Toolbar) bindings[2]
            , (android.widget.LinearLayout) bindings[1]
            );
        // The root is kept here because the superclass constructor takes no root parameter; its
        // tag is cleared the same way.
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Schedules the first binding pass, which only clears the flag.
        markDirty();
    }
    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There is nothing to bind, so clearing the flag is the whole pass.
            mDirtyFlags = 0;
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void markDirty() {
        synchronized(this) {
            // Any nonzero value marks a pass as pending, so 1 is enough.
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        markDirty();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for every id and discards the value.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because no observable fields are registered.
        return false;
    }
}
