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

/**
 * Binding for a layout with no bound variables: it only maps 31 id'd views plus the root into the
 * superclass fields.
 */
public class OrderFormBinding extends ProfileFormBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Null because this layout contains no include tags.
        sIncludes = null;
        // Each id maps to a fixed slot in the bindings array; slot 0 is reserved for the root, so
        // ids start at 1. The slots must match the casts in the private constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.ViewIds.entirecontent, 1);
        sViewsWithIds.put(R.ViewIds.toolbar, 2);
        sViewsWithIds.put(R.ViewIds.profilelogo, 3);
        sViewsWithIds.put(R.ViewIds.toolbartitle, 4);
        sViewsWithIds.put(R.ViewIds.refreshicon, 5);
        sViewsWithIds.put(R.ViewIds.contentlay, 6);
        sViewsWithIds.put(R.ViewIds.ridernamebg, 7);
        sViewsWithIds.put(R.ViewIds.imageicon, 8);
        sViewsWithIds.put(R.ViewIds.merchantnametitletv, 9);
        sViewsWithIds.put(R.ViewIds.title, 10);
        sViewsWithIds.put(R.ViewIds.titledetail, 11);
        sViewsWithIds.put(R.ViewIds.typelay1, 12);
        sViewsWithIds.put(R.ViewIds.typetitletv, 13);
        sViewsWithIds.put(R.ViewIds.typerel, 14);
        sViewsWithIds.put(R.ViewIds.typetexttv, 15);
        sViewsWithIds.put(R.ViewIds.categorylay1, 16);
        sViewsWithIds.put(R.ViewIds.categorytitletv, 17);
        sViewsWithIds.put(R.ViewIds.catrel, 18);
        sViewsWithIds.put(R.ViewIds.categorytexttv, 19);
        sViewsWithIds.put(R.ViewIds.orderreferenceLayout, 20);
        sViewsWithIds.put(R.ViewIds.orderidlay1, 21);
        sViewsWithIds.put(R.ViewIds.orderidtitletv, 22);
        sViewsWithIds.put(R.ViewIds.orderidedittext, 23);
        sViewsWithIds.put(R.ViewIds.ridernamelay1, 24);
        sViewsWithIds.put(R.ViewIds.ridernametitletv, 25);
        sViewsWithIds.put(R.ViewIds.ridernameedittext, 26);
        sViewsWithIds.put(R.ViewIds.contentlay1, 27);
        sViewsWithIds.put(R.ViewIds.contenttitletv, 28);
        sViewsWithIds.put(R.ViewIds.contentedittext, 29);
        sViewsWithIds.put(R.ViewIds.submitbuttonlay, 30);
        sViewsWithIds.put(R.ViewIds.submitbutton, 31);
    }

    /**
     * Starts with every bit set, so hasPendingBindings() reports true until the first
     * executeBindings() clears it.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
    // views
    private final RelativeLayout rootLayout;

    public OrderFormBinding(DataBindingComponent bindingComponent, View root) {
        // 32 is the slot count: 31 id'd views plus the root at slot 0. It must be at least the
        // highest index in sViewsWithIds plus one.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 32, sIncludes, sViewsWithIds));
    }

    private OrderFormBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order follows the superclass constructor, not the slot numbers. A wrong index
        // here fails with a ClassCastException at inflation.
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
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clears the layout tag on the root so it is not taken for an unprocessed binding tag.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Runs last, once every field is assigned, because it schedules a rebind against them.
        markDirty();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit means a rebind is still owed.
            return mDirtyFlags != 0;
        }
    }

    public void markDirty() {
        synchronized (this) {
            // Assigns rather than ORs: there are no variables, so a single bit is enough to force
            // a rebind.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Nothing to push into the views; this only records that the pending rebind ran.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
