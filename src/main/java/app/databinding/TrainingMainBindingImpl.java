/*
 * Locates the training main screen's eight child views by id and passes them to
 * TrainingMainBinding, keeping the root RelativeLayout in a private field. The id table, the
 * nine-slot array from mapBindings and the constructor's argument list must stay in step. Beyond
 * that it only records whether a rebind is pending, in one flag that the constructor sets and
 * executeBindings clears.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pridatro.drarotro.R;

public class TrainingMainBindingImpl extends TrainingMainBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final android.widget.RelativeLayout rootLayout;
    /**
     * -1 sets all bits, so the binding reports pending bindings from the moment it exists.
     */
    private long mDirtyFlags = -1;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.entirecontent, 1);
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.profilelogo, 3);
        sViewsWithIds.put(R.id.toolbartitle, 4);
        sViewsWithIds.put(R.id.refreshicon, 5);
        sViewsWithIds.put(R.id.mainlayout, 6);
        sViewsWithIds.put(R.id.mainrecyclerview, 7);
        sViewsWithIds.put(R.id.norecordtextview, 8);
    }

    public TrainingMainBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Nine slots with the root in 0, and table order is not argument order: mainlayout, for
        // example, sits in slot 6 but is the second argument, mainLayout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private TrainingMainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (android.widget.LinearLayout) bindings[1], (android.widget.RelativeLayout) bindings[6], (androidx.recyclerview.widget.RecyclerView) bindings[7], (android.widget.TextView) bindings[8], (android.widget.ImageView) bindings[3], (android.widget.ImageView) bindings[5], (androidx.appcompat.widget.Toolbar) bindings[2], (android.widget.TextView) bindings[4]);
        rootLayout = (android.widget.RelativeLayout) bindings[0];
        rootLayout.setTag(null);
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
        // Returns true for every variable id, known or not, and stores nothing.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Reports no change for any field, so a field change never causes a rebind through this
        // method.
        return false;
    }
}
