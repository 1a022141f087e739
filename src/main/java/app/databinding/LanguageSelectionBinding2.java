/*
 * Builds the ListContentBinding parent from a layout holding an illustration, a header, a
 * description, a RecyclerView and a proceed row, each found by id and placed in a fixed slot of a
 * six-slot array. The class has no variables or observed fields, so its binding cycle is only a
 * dirty flag. markDirty sets the flag and requests a rebind, executeBindings clears it, and
 * hasPendingBindings reads it under the same lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.pridatro.drarotro.R;
import com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView;
import com.pridatro.drarotro.utils.customViews.textView.RobotoRegularTextView;

public class LanguageSelectionBinding2 extends ListContentBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The slot numbers here decide which array index each cast in the private constructor must
     * read; slot 0 is reserved for the root RelativeLayout.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.iv_illustration, 1);
        sViewsWithIds.put(R.id.tv_header, 2);
        sViewsWithIds.put(R.id.tv_description, 3);
        sViewsWithIds.put(R.id.rv_languages, 4);
        sViewsWithIds.put(R.id.ll_proceed, 5);
    }

    // views
    private final RelativeLayout rootLayout;

    /**
     * -1 marks every bit dirty, so the binding is pending from the moment it exists.
     */
    private long dirtyFlags = -1L;

    public LanguageSelectionBinding2(DataBindingComponent bindingComponent, View root) {
        // Six slots: the root plus five ids. The highest slot mapped above is 5, which is why six
        // is the minimum.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent,
                root,
                6,
                sIncludes,
                sViewsWithIds));
    }

    @Override
    protected void executeBindings() {

        synchronized (this) {
            dirtyFlags = 0L;
        }

    }

    @Override
    public boolean hasPendingBindings() {

        // The flag is read under the same lock that markDirty and executeBindings use, so this
        // check never sees a half-finished write.
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }

        return false;
    }

    public void markDirty() {

        synchronized (this) {
            // Any value other than zero counts as pending; 1 is enough because there is only one
            // thing to rebind.
            dirtyFlags = 1L;
        }

        requestRebind();

    }

    private LanguageSelectionBinding2(DataBindingComponent bindingComponent,
                                      View root,
                                      Object[] bindings) {

        // Arguments follow the parent constructor's order, not slot order. For example, the
        // RecyclerView at slot 4 comes before the description at slot 3.
        super(bindingComponent,
                root,
                0,
                (ImageView) bindings[1],
                (LinearLayout) bindings[5],
                (RecyclerView) bindings[4],
                (RobotoRegularTextView) bindings[3],
                (RobotoMediumTextView) bindings[2]);

        rootLayout = (RelativeLayout) bindings[0];
        rootLayout.setTag(null);

        setRootTag(root);

        // Marks the new binding dirty so that a first pass is requested right away.
        markDirty();

    }

    @Override
    public void invalidateAll() {
        markDirty();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts every variable id without storing anything, because there is nothing here to
        // bind it to.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
