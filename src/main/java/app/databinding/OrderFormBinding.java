/*
 * Finds a 31-view form layout and passes the views, typed, to the ProfileFormBinding constructor,
 * keeping the root RelativeLayout here. The form holds a Toolbar, image views, two Spinners, three
 * EditTexts, labels and a Button inside nested containers. Nothing is bound from data: markDirty
 * at construction schedules a pass, and executeBindings only zeros the flag. Spinner contents and
 * EditText text therefore stay with whatever code fills them.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pridatro.drarotro.R;

public class OrderFormBinding extends ProfileFormBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Ids map to slots 1 to 31, one slot each. Slot 0 is the root RelativeLayout, found by its
     * tag.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.entirecontent, 1);
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.profilelogo, 3);
        sViewsWithIds.put(R.id.toolbartitle, 4);
        sViewsWithIds.put(R.id.refreshicon, 5);
        sViewsWithIds.put(R.id.contentlay, 6);
        sViewsWithIds.put(R.id.ridernamebg, 7);
        sViewsWithIds.put(R.id.imageicon, 8);
        sViewsWithIds.put(R.id.merchantnametitletv, 9);
        sViewsWithIds.put(R.id.title, 10);
        sViewsWithIds.put(R.id.titledetail, 11);
        sViewsWithIds.put(R.id.typelay1, 12);
        sViewsWithIds.put(R.id.typetitletv, 13);
        sViewsWithIds.put(R.id.typerel, 14);
        sViewsWithIds.put(R.id.typetexttv, 15);
        sViewsWithIds.put(R.id.categorylay1, 16);
        sViewsWithIds.put(R.id.categorytitletv, 17);
        sViewsWithIds.put(R.id.catrel, 18);
        sViewsWithIds.put(R.id.categorytexttv, 19);
        sViewsWithIds.put(R.id.orderreferenceLayout, 20);
        sViewsWithIds.put(R.id.orderidlay1, 21);
        sViewsWithIds.put(R.id.orderidtitletv, 22);
        sViewsWithIds.put(R.id.orderidedittext, 23);
        sViewsWithIds.put(R.id.ridernamelay1, 24);
        sViewsWithIds.put(R.id.ridernametitletv, 25);
        sViewsWithIds.put(R.id.ridernameedittext, 26);
        sViewsWithIds.put(R.id.contentlay1, 27);
        sViewsWithIds.put(R.id.contenttitletv, 28);
        sViewsWithIds.put(R.id.contentedittext, 29);
        sViewsWithIds.put(R.id.submitbuttonlay, 30);
        sViewsWithIds.put(R.id.submitbutton, 31);
    }

    /**
     * The all-ones starting value makes hasPendingBindings true from construction until the first
     * executeBindings.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
    // views
    private final RelativeLayout rootLayout;

    public OrderFormBinding(DataBindingComponent bindingComponent, View root) {
        // 32 slots: the root plus 31 ids. An id missing from the inflated tree leaves its slot
        // null, and the cast below passes that null on.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 32, sIncludes, sViewsWithIds));
    }

    private OrderFormBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments are in the superclass's parameter order, and many share a type
        // (RelativeLayout, TextView, EditText, ImageView). A wrong slot number still compiles and
        // binds the wrong view.
        super(bindingComponent, root, 0
                , (RelativeLayout) bindings[16]
                , (Spinner) bindings[19]
                , (TextView) bindings[17]
                , (RelativeLayout) bindings[18]
                , (EditText) bindings[29]
                , (LinearLayout) bindings[6]
                , (RelativeLayout) bindings[27]
                , (TextView) bindings[28]
                , (LinearLayout) bindings[1]
                , (ImageView) bindings[8]
                , (TextView) bindings[9]
                , (EditText) bindings[23]
                , (RelativeLayout) bindings[21]
                , (TextView) bindings[22]
                , (LinearLayout) bindings[20]
                , (ImageView) bindings[3]
                , (ImageView) bindings[5]
                , (RelativeLayout) bindings[7]
                , (EditText) bindings[26]
                , (RelativeLayout) bindings[24]
                , (TextView) bindings[25]
                , (Button) bindings[31]
                , (LinearLayout) bindings[30]
                , (TextView) bindings[10]
                , (TextView) bindings[11]
                , (Toolbar) bindings[2]
                , (TextView) bindings[4]
                , (RelativeLayout) bindings[12]
                , (RelativeLayout) bindings[14]
                , (Spinner) bindings[15]
                , (TextView) bindings[13]
        );
        // Slot 0 goes only to this field; the superclass never receives it.
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clears the tag that mapBindings used to find the root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        markDirty();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reads under the same lock that markDirty and executeBindings write under, so a check
            // never sees a half-updated long.
            return mDirtyFlags != 0;
        }
    }

    public void markDirty() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // Schedules the pass instead of running it now.
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Only the flag is reset; no view is written in this pass.
            mDirtyFlags = 0;
        }
    }

    @Override
    public void invalidateAll() {
        markDirty();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for any id, though nothing is kept.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false, so no field change triggers a rebind.
        return false;
    }
}
