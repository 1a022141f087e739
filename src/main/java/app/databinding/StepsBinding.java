/*
 * Binds the steps layout, which declares no variables. Five slots are mapped and all of them, the
 * root at slot 0 included, go to StepsBaseBinding. One pass is scheduled at construction and only
 * clears the dirty flag, so hasPendingBindings turns false after it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.pridatro.drarotro.R;
import com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView;

public class StepsBinding extends StepsBaseBinding {

	private static final ViewDataBinding.IncludedLayouts sIncludes = null;

	/**
	 * Maps the four child view ids to slots 1 to 4.
	 */
	private static final SparseIntArray sViewsWithIds = new SparseIntArray();

	static {
		sViewsWithIds.put(R.id.iv_steps_illustration, 3);
		sViewsWithIds.put(R.id.rv_steps, 4);
		sViewsWithIds.put(R.id.tv_complete_below_steps, 2);
		sViewsWithIds.put(R.id.tv_your_steps_ahead, 1);
	}

	// bits of the bindings that still have to run
	private long mDirtyFlags = -1L;

	public StepsBinding(DataBindingComponent bindingComponent, View root) {
		// 5 is the highest slot, 4, plus one.
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
	}

	private StepsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		super(bindingComponent, root, 0
			, (ImageView) bindings[3]
			, (ConstraintLayout) bindings[0]
			, (RecyclerView) bindings[4]
			, (RobotoMediumTextView) bindings[2]
			, (RobotoMediumTextView) bindings[1]
			);
		// rootLayout is the base class field from slot 0; its binding tag is cleared after
		// mapping.
		this.rootLayout.setTag(null);
		setRootTag(root);
		markDirty();
	}

	/**
	 * Sets the single dirty bit and calls requestRebind().
	 */
	public void markDirty() {
		synchronized (this) {
			mDirtyFlags = 0x1L;
		}
		requestRebind();
	}

	@Override
	public boolean hasPendingBindings() {
		// True until the first pass runs, and again after invalidateAll.
		synchronized (this) {
			if (mDirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}

    @Override
	protected void executeBindings() {
		// Nothing is bound, so only the flag is reset.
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
        // Returns true for any id without storing a value.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, as the local field count is 0.
        return false;
    }
}
