/*
 * Finds the deposit search screen's seven child views by id, casts each to its type, and passes
 * them with the root ConstraintLayout to DepositSearchBinding, which also exposes several of them
 * under second names. The id table, the slot array and the constructor must agree. A view read
 * from the wrong slot fails with ClassCastException at creation or, among the three ImageViews,
 * quietly takes another view's place. It keeps no variables and tracks only one pending-rebind
 * flag.
 */
package app.databinding;

import android.view.View;

public class DepositSearchBindingImpl extends DepositSearchBinding {
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.pridatro.drarotro.R.id.view1, 1);
        sViewsWithIds.put(com.pridatro.drarotro.R.id.et_search, 2);
        sViewsWithIds.put(com.pridatro.drarotro.R.id.img_search, 3);
        sViewsWithIds.put(com.pridatro.drarotro.R.id.img_cross_button, 4);
        sViewsWithIds.put(com.pridatro.drarotro.R.id.img_rightarrow, 5);
        sViewsWithIds.put(com.pridatro.drarotro.R.id.rv_deposit, 6);
        sViewsWithIds.put(com.pridatro.drarotro.R.id.txt_view_no_data_found, 7);
    }

    private long mDirtyFlags = -1;

    public DepositSearchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        // Eight slots: 0 is the root and 1 to 7 follow the table above, so R.id.et_search lands in
        // slot 2 and becomes searchEditText, and through the base class also etSearch.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private DepositSearchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order follows the base constructor, not the slots: slots 4, 5 and 3 become
        // crossButton, rightArrowImage and searchImage.
        super(bindingComponent, root, 0
            , (com.pridatro.drarotro.utils.customViews.autocompleteTextView.InstantAutoComplete) bindings[2]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView) bindings[7]
            , (android.view.View) bindings[1]
            );
        this.rootLayout.setTag(null);
        setRootTag(root);
        markDirtyAndRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }
    public void markDirtyAndRebind() {
        synchronized(this) {
            mDirtyFlags = 1;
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
