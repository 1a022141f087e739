/*
 * Exposes a WebView inside a ScrollView, a content container, a separator view, and accept and
 * decline buttons through the WebScreenBase fields, with no variables bound. mapBindings fills a
 * 7-slot array from the static id table, the constructor passes those slots to the base in its
 * parameter order, and the dirty flag only tracks whether a pass is owed.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.pridatro.drarotro.R;
import com.pridatro.drarotro.utils.customViews.button.RobotoMediumButton;

public class WebConsentBindingImpl extends WebScreenBase {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.view, 1);
        sViewsWithIds.put(R.id.constraint_layout_container, 2);
        sViewsWithIds.put(R.id.scrollview, 3);
        sViewsWithIds.put(R.id.webView, 4);
        sViewsWithIds.put(R.id.btn_decline, 5);
        sViewsWithIds.put(R.id.btn_accept, 6);
    }
    private long dirtyFlags = -1L;

    public WebConsentBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private WebConsentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Accept in slot 6 is passed before decline in slot 5. The two ConstraintLayouts (slot 2,
        // the container, then slot 0, the root) share a type, so swapping them would compile but
        // wire the wrong fields.
        super(bindingComponent, root, 0
            , (RobotoMediumButton) bindings[6]
            , (RobotoMediumButton) bindings[5]
            , (ConstraintLayout) bindings[2]
            , (ConstraintLayout) bindings[0]
            , (ScrollView) bindings[3]
            , (android.view.View) bindings[1]
            , (WebView) bindings[4]
            );
        // contentLayout is inherited; its tag is cleared after mapping, and setRootTag then
        // records this binding on root.
        this.contentLayout.setTag(null);
        setRootTag(root);
        markDirty();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0;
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
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
