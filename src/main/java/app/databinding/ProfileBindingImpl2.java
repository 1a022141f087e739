/*
 * Locates the profile screen's five child views by id and passes them to ProfileBinding3, while
 * the root, a ScrollView, stays in a private field of this class. Binding state is one dirty flag
 * that is set when the binding is constructed or invalidated and cleared by executeBindings. No
 * variable or field change alters any view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pridatro.drarotro.R;

public class ProfileBindingImpl2 extends ProfileBinding3 {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final android.widget.ScrollView rootScrollView;
    private long mDirtyFlags = -1;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.main_container, 1);
        sViewsWithIds.put(R.id.tv_profile, 2);
        sViewsWithIds.put(R.id.rv_profile, 3);
        sViewsWithIds.put(R.id.btn_proceed, 4);
        sViewsWithIds.put(R.id.guideline_1, 5);
    }

    public ProfileBindingImpl2(DataBindingComponent bindingComponent, View root) {
        // Slot 0 is the root ScrollView and slots 1 to 5 follow the table; for example guideline_1
        // in slot 5 becomes guideline, the second base argument.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ProfileBindingImpl2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (com.pridatro.drarotro.utils.customViews.button.RobotoMediumButton) bindings[4], (androidx.constraintlayout.widget.Guideline) bindings[5], (androidx.constraintlayout.widget.ConstraintLayout) bindings[1], (androidx.recyclerview.widget.RecyclerView) bindings[3], (com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView) bindings[2]);
        // The root is a ScrollView, so mainContainer, taken from slot 1, is a separate view and
        // not the root.
        rootScrollView = (android.widget.ScrollView) bindings[0];
        rootScrollView.setTag(null);
        setRootTag(root);
        markDirtyAndRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Runs under the same lock as markDirtyAndRebind, so clearing the flag here cannot
            // interleave with setting it elsewhere.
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
