/*
 * Connects the rider audit layout, which has a RelativeLayout root. mapBindings fills thirteen
 * slots: slots 1 to 12 go to RiderAuditBinding's fields and slot 0 is kept as the root. Afterwards
 * only a dirty flag is tracked, because the layout ties no data or variables to its views.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pridatro.drarotro.R;

public class RiderAuditBindingImpl extends RiderAuditBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    // views
    @NonNull
    private final android.widget.RelativeLayout mRootLayout;

    // property data flags
    private long mDirtyFlags = -1L;

    static {
        // Each id's slot is its index in the array the constructor reads. The root takes slot 0,
        // so the ids start at 1.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.contentlay, 1);
        sViewsWithIds.put(R.id.ridertitle, 2);
        sViewsWithIds.put(R.id.riderdetailtext, 3);
        sViewsWithIds.put(R.id.arealistlay1, 4);
        sViewsWithIds.put(R.id.areaspinlay, 5);
        sViewsWithIds.put(R.id.areaspinnerauditrider, 6);
        sViewsWithIds.put(R.id.arrow1, 7);
        sViewsWithIds.put(R.id.listparent, 8);
        sViewsWithIds.put(R.id.selectridereditttext, 9);
        sViewsWithIds.put(R.id.riderlistview, 10);
        sViewsWithIds.put(R.id.buttonlay, 11);
        sViewsWithIds.put(R.id.takeauditbutton, 12);
    }

    public RiderAuditBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 covers the root plus the twelve ids above, so the highest index read below is 12.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private RiderAuditBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order. For example, areaspinnerauditrider (slot
        // 6) fills areaSpinner and selectridereditttext (slot 9) fills selectRiderEditText, and
        // the parent then copies both into their id-named fields.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.Spinner) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ListView) bindings[10]
            , (android.widget.TextView) bindings[2]
            , (android.widget.EditText) bindings[9]
            , (android.widget.Button) bindings[12]
            );
        this.mRootLayout = (android.widget.RelativeLayout) bindings[0];
        // Clears the root layout's tag. setRootTag then records this binding on root, and
        // markDirty requests the first pass.
        this.mRootLayout.setTag(null);
        setRootTag(root);
        markDirty();
    }

    // No expressions are bound, so executing only clears the dirty flags.
    @Override
    protected void executeBindings() {
        synchronized(this) {
                mDirtyFlags = 0x0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Nonzero while a pass is due: the flag begins at -1 and markDirty stores 1.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void markDirty() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        markDirty();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts any variable id and value without storing them, and answers true every time.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
