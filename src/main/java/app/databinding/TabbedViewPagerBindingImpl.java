/*
 * Locates a tabbed screen's toolbar, a plain view, a TabLayout and a ViewPager2 by id and passes
 * them with the slot-0 ConstraintLayout to the TabsScreenBase constructor. After that it only
 * tracks whether a rebind is pending: the constructor marks it, executeBindings clears it and
 * invalidateAll marks it again.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pridatro.drarotro.R;

public class TabbedViewPagerBindingImpl extends TabsScreenBase {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.id_tool_bar, 1);
        sViewsWithIds.put(R.id.view, 2);
        sViewsWithIds.put(R.id.tab_layout, 3);
        sViewsWithIds.put(R.id.view_pager, 4);
    }

    public TabbedViewPagerBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Five slots: the root in 0, then id_tool_bar, view, tab_layout and view_pager in 1 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private TabbedViewPagerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 1 and 2 are both plain Views, so swapping them here still compiles but puts the
        // toolbar where the other view belongs.
        super(bindingComponent, root, 0, (android.view.View) bindings[1], (androidx.constraintlayout.widget.ConstraintLayout) bindings[0], (com.google.android.material.tabs.TabLayout) bindings[3], (android.view.View) bindings[2], (androidx.viewpager2.widget.ViewPager2) bindings[4]);
        // contentLayout is inherited, and its tag is cleared before setRootTag stores this binding
        // on the root.
        contentLayout.setTag(null);
        setRootTag(root);
        markDirtyAndRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    public void markDirtyAndRebind() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        markDirtyAndRebind();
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
