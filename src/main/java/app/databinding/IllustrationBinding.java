/*
 * Binds the illustration layout, which declares no variables. Four slots are mapped: slots 1 to 3
 * go to IllustrationBaseBinding and the root at slot 0 stays in this class. The constructor
 * schedules one pass, and that pass only clears the dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pridatro.drarotro.R;
import com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView;

public class IllustrationBinding extends IllustrationBaseBinding {

	private static final ViewDataBinding.IncludedLayouts sIncludes = null;

	private static final SparseIntArray sViewsWithIds = new SparseIntArray();

	static {
		sViewsWithIds.put(R.id.iv_illustration, 2);
		sViewsWithIds.put(R.id.tv_title, 3);
		sViewsWithIds.put(R.id.view, 1);
	}

	// views
	private final ConstraintLayout rootLayout;

	// bits of the bindings that still have to run
	private long mDirtyFlags = -1L;

	public IllustrationBinding(DataBindingComponent bindingComponent, View root) {
		// 4 is the highest slot, 3, plus one.
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
	}

	private IllustrationBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		super(bindingComponent, root, 0
			, (ImageView) bindings[2]
			, (RobotoMediumTextView) bindings[3]
			, (View) bindings[1]
			);
		// The root is found by tag rather than id, so its tag is cleared after mapping.
		this.rootLayout = (ConstraintLayout) bindings[0];
		this.rootLayout.setTag(null);
		setRootTag(root);
		markDirty();
	}

	/**
	 * Sets the one dirty bit, then calls requestRebind().
	 */
	public void markDirty() {
		synchronized (this) {
			mDirtyFlags = 0x1L;
		}
		requestRebind();
	}

	@Override
	public boolean hasPendingBindings() {
		// True until the first pass runs, and again after each invalidateAll.
		synchronized (this) {
			if (mDirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}

    @Override
	protected void executeBindings() {
		// There is nothing to bind; the pass only resets the flag.
		synchronized (this) {
			mDirtyFlags = 0x0L;
		}
	}

    @Override
    public void invalidateAll() {
        markDirty();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for every id without storing anything.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, as the local field count is 0.
        return false;
    }
}
