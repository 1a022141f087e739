/*
 * Creates the concrete binding for a four-slot layout. mapBindings places the root and three
 * id-tagged views into an array, and the private constructor casts them into the superclass
 * fields, with the root itself becoming rootLayout. Since nothing is bound, the rebind cycle only
 * raises and clears a single dirty bit.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.pridatro.drarotro.R;
import com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView;
import com.pridatro.drarotro.utils.customViews.textView.RobotoRegularTextView;

public class YoutubeVideoBindingImpl extends YoutubeVideoBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The three ids take slots 1 to 3 after the root in slot 0, hence the size 4 passed to
        // mapBindings.
        sViewsWithIds.put(R.id.framelayout_youtube, 1);
        sViewsWithIds.put(R.id.tv_header, 2);
        sViewsWithIds.put(R.id.tv_description, 3);
    }

    public YoutubeVideoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private YoutubeVideoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // rootLayout receives bindings[0], the root itself, so the superclass field and the
        // inflated root are the same ConstraintLayout.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (RobotoRegularTextView) bindings[3]
            , (RobotoMediumTextView) bindings[2]
            );
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Called last, so the rebind is requested only after every field and tag is in place.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // No bound expressions; only the dirty flags are cleared.
        synchronized(this) {
            mDirtyFlags = 0L;
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
