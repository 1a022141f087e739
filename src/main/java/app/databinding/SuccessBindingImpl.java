package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.e_2;

import com.pridatro.drarotro.R;
import com.pridatro.drarotro.utils.customViews.button.RobotoMediumButton;
import com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView;

/**
 * Concrete success binding. It has no variables, so it only resolves views.
 */
public class SuccessBindingImpl extends SuccessBinding {

    private static final ViewDataBinding.i_2 sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.ViewIds.iv_success_illustration, 1);
        sViewsWithIds.put(R.ViewIds.tv_success_description, 2);
        sViewsWithIds.put(R.ViewIds.btn_success_action, 3);
        // Both guidelines are mapped so the parent can expose them as start and end.
        sViewsWithIds.put(R.ViewIds.guideline1, 4);
        sViewsWithIds.put(R.ViewIds.guideline2, 5);
    }
    private long dirtyFlags = -1L;
    private final ConstraintLayout rootLayout;

    public SuccessBindingImpl(e_2 bindingComponent, View root) {
        // 6 slots: root plus five mapped views.
        this(bindingComponent, root, ViewDataBinding.q(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private SuccessBindingImpl(e_2 bindingComponent, View root, Object[] bindings) {
        // The parent takes button, guidelineStart (4), guidelineEnd (5), illustration and
        // description in that order.
        super(bindingComponent, root, 0
            , (RobotoMediumButton) bindings[3]
            , (androidx.constraintlayout.widget.Guideline) bindings[4]
            , (androidx.constraintlayout.widget.Guideline) bindings[5]
            , (ImageView) bindings[1]
            , (RobotoMediumTextView) bindings[2]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        v(root);
        markDirty();
    }

    @Override
    protected void h() {
        synchronized(this) {
            dirtyFlags = 0;
        }
    }
    @Override
    public boolean m() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sets the pending flag and requests a rebind so a first pass runs.
     */
    public void markDirty() {
        synchronized(this) {
            dirtyFlags = 1L;
        }
        t();
    }

}
