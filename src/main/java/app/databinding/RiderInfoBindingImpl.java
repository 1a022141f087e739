/*
 * Builds a ClaimFormBinding from an inflated view with a RelativeLayout root and 33 identified
 * views, including a toolbar, several RelativeLayout sections, text views, image views and
 * buttons. mapBindings fills a 34-slot array. The private constructor passes slots 1 to 33 to the
 * parent, each once, in the parent's parameter order, and keeps slot 0 privately as the root.
 * Construction schedules one binding pass, and executing it only clears the dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pridatro.drarotro.R;

public class RiderInfoBindingImpl extends ClaimFormBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots run from 1 to 33 without gaps, one per id, and the 34 given to mapBindings is one
        // more than the highest slot. For example, reportbutton is 18, which the constructor reads
        // as its twentieth view argument and casts to Button.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.entirecontent, 1);
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.profilelogo, 3);
        sViewsWithIds.put(R.id.toolbartitle, 4);
        sViewsWithIds.put(R.id.refreshicon, 5);
        sViewsWithIds.put(R.id.maplayout, 6);
        sViewsWithIds.put(R.id.reportingRelative, 7);
        sViewsWithIds.put(R.id.titlelay, 8);
        sViewsWithIds.put(R.id.titletv, 9);
        sViewsWithIds.put(R.id.callingLay, 10);
        sViewsWithIds.put(R.id.bottomlayput, 11);
        sViewsWithIds.put(R.id.lay1, 12);
        sViewsWithIds.put(R.id.riderphototitletv, 13);
        sViewsWithIds.put(R.id.riderphototext, 14);
        sViewsWithIds.put(R.id.cameralayout, 15);
        sViewsWithIds.put(R.id.capturedimage, 16);
        sViewsWithIds.put(R.id.buttonlay, 17);
        sViewsWithIds.put(R.id.reportbutton, 18);
        sViewsWithIds.put(R.id.congratulationRelative, 19);
        sViewsWithIds.put(R.id.congratsscreen, 20);
        sViewsWithIds.put(R.id.verify, 21);
        sViewsWithIds.put(R.id.firstlabel, 22);
        sViewsWithIds.put(R.id.secondlabel, 23);
        sViewsWithIds.put(R.id.refreshbutton, 24);
        sViewsWithIds.put(R.id.proceedscreen, 25);
        sViewsWithIds.put(R.id.fifthlabel, 26);
        sViewsWithIds.put(R.id.proceedBottomLayout, 27);
        sViewsWithIds.put(R.id.proceedbutton, 28);
        sViewsWithIds.put(R.id.bottombar, 29);
        sViewsWithIds.put(R.id.riderinfo, 30);
        sViewsWithIds.put(R.id.ridername, 31);
        sViewsWithIds.put(R.id.sView, 32);
        sViewsWithIds.put(R.id.riderid, 33);
    }
    // views
    @NonNull
    private final RelativeLayout root;

    public RiderInfoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 34, sIncludes, sViewsWithIds));
    }
    @SuppressWarnings("unchecked")
    private RiderInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order follows ClaimFormBinding's constructor, not the slot numbers. Many
        // arguments share a type, such as RelativeLayout or TextView, so a swapped index would
        // compile and cast without error yet give a field the wrong view. A type mismatch, such as
        // a TextView slot cast to Button, throws ClassCastException during construction.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[29]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.RelativeLayout) bindings[17]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.RelativeLayout) bindings[15]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.RelativeLayout) bindings[20]
            , (android.widget.RelativeLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[22]
            , (android.widget.RelativeLayout) bindings[12]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.RelativeLayout) bindings[27]
            , (android.widget.Button) bindings[28]
            , (android.widget.RelativeLayout) bindings[25]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.Button) bindings[24]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.Button) bindings[18]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.TextView) bindings[33]
            , (android.widget.RelativeLayout) bindings[30]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[13]
            , (android.view.View) bindings[32]
            , (android.widget.TextView) bindings[23]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (androidx.appcompat.widget.Toolbar) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[21]
            );
        // The root goes into this class's own private field rather than to the parent. The
        // setRootTag call below uses the constructor parameter root, which shadows this field.
        this.root = (android.widget.RelativeLayout) bindings[0];
        this.root.setTag(null);
        setRootTag(root);

        markDirty();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Public so a caller can force a fresh pass; invalidateAll does the same by delegating here.
     */
    public void markDirty() {
        synchronized (this) {
        mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public void invalidateAll() {
        markDirty();
    }

    /**
     * Returns true for every variable id but stores nothing, so calling setVariable here changes
     * no view.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    /**
     * Always returns false. The observed-field count passed to the parent is 0, so no observable
     * object is registered and there is no change to handle.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
