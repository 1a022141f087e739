/*
 * Finds the views of a screen made of a Toolbar, text rows, a ListView, an EditText and a Button
 * inside nested layouts, and hands them, typed, to the ListScreenBinding constructor. The root
 * RelativeLayout is kept in this class. No variables are bound: the constructor's markDirty
 * schedules a rebind, and executeBindings only clears the dirty flag. As a result,
 * hasPendingBindings turns false after the first pass, and the views keep whatever the layout or
 * other code gives them.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pridatro.drarotro.R;

public class FeedDetailBinding extends ListScreenBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * The 24 ids map to slots 1 to 24. Slot 0 is the root, which mapBindings finds by its tag.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbarlay, 1);
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.profilelogo, 3);
        sViewsWithIds.put(R.id.merchantttoolbartitle, 4);
        sViewsWithIds.put(R.id.mainscroll, 5);
        sViewsWithIds.put(R.id.feeddetaillay, 6);
        sViewsWithIds.put(R.id.merchantnametitletv, 7);
        sViewsWithIds.put(R.id.categorytitletv, 8);
        sViewsWithIds.put(R.id.categorydetailtv, 9);
        sViewsWithIds.put(R.id.orderlay, 10);
        sViewsWithIds.put(R.id.orderIdtitletv, 11);
        sViewsWithIds.put(R.id.orderdetailtv, 12);
        sViewsWithIds.put(R.id.riderIdtitletv, 13);
        sViewsWithIds.put(R.id.riderdetailtv, 14);
        sViewsWithIds.put(R.id.statustitletv, 15);
        sViewsWithIds.put(R.id.statusdetailtv, 16);
        sViewsWithIds.put(R.id.previouscommentlay, 17);
        sViewsWithIds.put(R.id.prevcommenttitletv, 18);
        sViewsWithIds.put(R.id.commentlistview, 19);
        sViewsWithIds.put(R.id.genericremarkslay1, 20);
        sViewsWithIds.put(R.id.writecommtitle, 21);
        sViewsWithIds.put(R.id.writecommedittext, 22);
        sViewsWithIds.put(R.id.buttonlay, 23);
        sViewsWithIds.put(R.id.updatecommentbutton, 24);
    }

    /**
     * All bits set means a pass is pending from construction. markDirty narrows this to 0x1, which
     * is still nonzero.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
    // views
    private final android.widget.RelativeLayout rootLayout;

    public FeedDetailBinding(DataBindingComponent bindingComponent, View root) {
        // 25 slots: the root plus the 24 ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }

    private FeedDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass constructor's parameter order, not slot order. Many are
        // TextView or RelativeLayout, so swapping two casts of the same type would still compile
        // and bind the wrong view.
        super(bindingComponent, root, 0
                , (android.widget.RelativeLayout) bindings[23]
                , (TextView) bindings[9]
                , (TextView) bindings[8]
                , (ListView) bindings[19]
                , (android.widget.RelativeLayout) bindings[6]
                , (android.widget.RelativeLayout) bindings[20]
                , (android.widget.ScrollView) bindings[5]
                , (TextView) bindings[7]
                , (TextView) bindings[4]
                , (TextView) bindings[11]
                , (TextView) bindings[12]
                , (android.widget.RelativeLayout) bindings[10]
                , (TextView) bindings[18]
                , (android.widget.RelativeLayout) bindings[17]
                , (ImageView) bindings[3]
                , (TextView) bindings[13]
                , (TextView) bindings[14]
                , (TextView) bindings[16]
                , (TextView) bindings[15]
                , (Toolbar) bindings[2]
                , (android.widget.LinearLayout) bindings[1]
                , (Button) bindings[24]
                , (EditText) bindings[22]
                , (TextView) bindings[21]
        );
        // Slot 0 is not passed to the superclass, so the root layout is kept here.
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        // setRootTag stores this binding on the root so it can be looked up again from that view.
        setRootTag(root);
        markDirty();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    public void markDirty() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // requestRebind posts the pass rather than running it, so several markDirty calls before
        // the next frame lead to one executeBindings.
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Only the flag is reset; no view is written.
            mDirtyFlags = 0;
        }
    }

    @Override
    public void invalidateAll() {
        markDirty();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every variable id returns true, though nothing is stored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field change ever causes a rebind.
        return false;
    }
}
