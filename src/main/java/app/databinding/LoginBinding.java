/*
 * Binds a login layout. mapBindings finds ten views by id, and the constructor passes them to
 * EnterPanDetailsBinding and keeps the ScrollView root for itself. No variables or observable
 * fields are bound, so dirtyFlags is the only state: markDirty sets it and schedules a rebind,
 * executeBindings only clears it, and hasPendingBindings reports whether that clear is still due.
 * All access to dirtyFlags goes through this object's lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.pridatro.drarotro.R;
import com.pridatro.drarotro.utils.customViews.button.RobotoMediumButton;
import com.pridatro.drarotro.utils.customViews.editText.RobotoRegularEditText;
import com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView;
import com.pridatro.drarotro.utils.customViews.textView.RobotoRegularTextView;

public class LoginBinding extends EnterPanDetailsBinding  {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Slots 1 to 10 hold the mapped views and slot 0 holds the root, so 11 is passed to
     * mapBindings. A new id at slot 11 would also need that size raised, or the array would be too
     * short.
     */
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
viewIdMap.put(R.id.main_container, 1);
viewIdMap.put(R.id.iv_illustration, 2);
viewIdMap.put(R.id.til_username, 3);
viewIdMap.put(R.id.et_username, 4);
viewIdMap.put(R.id.til_password, 5);
viewIdMap.put(R.id.et_password, 6);
viewIdMap.put(R.id.tv_forgot_password, 7);
viewIdMap.put(R.id.btn_login_now, 8);
viewIdMap.put(R.id.btn_join_us, 9);
viewIdMap.put(R.id.tv_app_version, 10);
}
    private final ScrollView scrollRoot;

    /**
     * -1 sets every bit, so a pending rebind is reported from construction until the constructor's
     * markDirty narrows it to 1.
     */
    private long dirtyFlags = -1;
    public LoginBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, includes, viewIdMap));
    }
    private LoginBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow EnterPanDetailsBinding's parameter order, not slot order. Slot 9
        // (btn_join_us) goes first and slot 8 (btn_login_now) second, both cast to
        // RobotoMediumButton.
        super(bindingComponent, root, 0
            , (RobotoMediumButton) bindings[9]
            , (RobotoMediumButton) bindings[8]
            , (RobotoRegularEditText) bindings[6]
            , (RobotoRegularEditText) bindings[4]
            , (ImageView) bindings[2]
            , (ConstraintLayout) bindings[1]
            , (TextInputLayout) bindings[5]
            , (TextInputLayout) bindings[3]
            , (RobotoRegularTextView) bindings[10]
            , (RobotoMediumTextView) bindings[7]
            );
        this.scrollRoot = (ScrollView) bindings[0];
        this.scrollRoot.setTag(null);
        setRootTag(root);
        markDirty();
    }
    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }


    /**
     * Assigns 1 rather than OR-ing, since one bit stands for the whole empty pass. requestRebind
     * then schedules executeBindings.
     */
    public void markDirty() {
        synchronized(this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        markDirty();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable is stored: any id returns true and the value is dropped.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor declares zero local fields, so no observable field can report a change.
        return false;
    }
}
