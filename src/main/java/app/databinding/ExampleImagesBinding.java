/*
 * Binds the example images layout, which declares no variables. Eight slots are mapped and all of
 * them, including the root at slot 0, go to ExampleImagesBaseBinding, then one pass is scheduled.
 * executeBindings only clears the dirty flag, so afterwards hasPendingBindings reports false until
 * invalidateAll is called.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pridatro.drarotro.R;
import com.pridatro.drarotro.utils.customViews.textView.RobotoBoldTextView;
import com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView;
import com.pridatro.drarotro.utils.customViews.textView.RobotoRegularTextView;

public class ExampleImagesBinding extends ExampleImagesBaseBinding {

	private static final ViewDataBinding.IncludedLayouts sIncludes = null;

	private static final SparseIntArray sViewsWithIds = new SparseIntArray();

	static {
		sViewsWithIds.put(R.id.iv_back_example, 5);
		sViewsWithIds.put(R.id.iv_front_example, 3);
		sViewsWithIds.put(R.id.tv_back_example_name, 6);
		sViewsWithIds.put(R.id.tv_example_description, 2);
		sViewsWithIds.put(R.id.tv_example_title, 1);
		sViewsWithIds.put(R.id.tv_front_example_name, 4);
		sViewsWithIds.put(R.id.tv_proceed_to_take_photo, 7);
	}

	// bits of the bindings that still have to run
	private long mDirtyFlags = -1L;

	public ExampleImagesBinding(DataBindingComponent bindingComponent, View root) {
		// 8 is the highest slot, 7, plus one.
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
	}

	private ExampleImagesBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		super(bindingComponent, root, 0
			, (ImageView) bindings[5]
			, (ImageView) bindings[3]
			, (ConstraintLayout) bindings[0]
			, (RobotoBoldTextView) bindings[6]
			, (RobotoRegularTextView) bindings[2]
			, (RobotoMediumTextView) bindings[1]
			, (RobotoBoldTextView) bindings[4]
			, (RobotoMediumTextView) bindings[7]
			);
		// rootLayout is the base class field set from slot 0; it was found by tag, not id, so that
		// tag is cleared.
		this.rootLayout.setTag(null);
		setRootTag(root);
		markDirty();
	}

	/**
	 * Replaces the -1 starting mask with one bit, then schedules the pass that clears it.
	 */
	public void markDirty() {
		synchronized (this) {
			mDirtyFlags = 0x1L;
		}
		requestRebind();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			if (mDirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}

    @Override
	protected void executeBindings() {
		// With no bound expressions, the pass only resets the flag.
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
        // Accepts any variable id without storing it, as the layout declares no variables.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, since the local field count passed up is 0.
        return false;
    }
}
