/*
 * Binds the transport modes layout: nine slots are mapped and all of them, the root at slot 0
 * included, go to SolveVelBinding. The constructor schedules one pass, and that pass only clears
 * the dirty flag. With no binding expressions and no observed fields, the binding's state only
 * changes again through invalidateAll.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.MapView;
import com.pridatro.drarotro.R;
import com.pridatro.drarotro.utils.customViews.button.RobotoMediumButton;
import com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView;
import com.pridatro.drarotro.utils.customViews.textView.RobotoRegularTextView;

/**
 * Binding for the transport modes layout with 9 slots; it has no variables of its own.
 */
public class TransportModesBinding extends SolveVelBinding {

	private static final ViewDataBinding.IncludedLayouts sIncludes = null;

	/**
	 * The eight child view ids map to slots 1 to 8; the include slot is cast to a plain View.
	 */
	private static final SparseIntArray sViewsWithIds = new SparseIntArray();

	static {
		sViewsWithIds.put(R.id.btn_submit, 8);
		sViewsWithIds.put(R.id.include, 1);
		sViewsWithIds.put(R.id.mapview, 4);
		sViewsWithIds.put(R.id.rv_transport_modes, 5);
		sViewsWithIds.put(R.id.tv_description, 3);
		sViewsWithIds.put(R.id.tv_list_view, 7);
		sViewsWithIds.put(R.id.tv_map_view, 6);
		sViewsWithIds.put(R.id.tv_title, 2);
	}

	// bits of the bindings that still have to run
	private long mDirtyFlags = -1L;

	public TransportModesBinding(DataBindingComponent bindingComponent, View root) {
		// 9 is the highest slot (8) plus one.
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
	}

	/**
	 * The casts must match both the layout and SolveVelBinding's parameter order, or construction
	 * fails with ClassCastException.
	 */
	private TransportModesBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		super(bindingComponent, root, 0
			, (RobotoMediumButton) bindings[8]
			, (View) bindings[1]
			, (ConstraintLayout) bindings[0]
			, (MapView) bindings[4]
			, (RecyclerView) bindings[5]
			, (RobotoRegularTextView) bindings[3]
			, (TextView) bindings[7]
			, (TextView) bindings[6]
			, (RobotoMediumTextView) bindings[2]
			);
		// rootLayout is the base class field from slot 0, located by tag, so that tag is cleared.
		this.rootLayout.setTag(null);
		// Stores the binding on the root view so it can be retrieved from it later.
		setRootTag(root);
		markDirty();
	}

	/**
	 * Sets the single dirty bit and then calls requestRebind(), as in the other plain bindings.
	 */
	public void markDirty() {
		synchronized (this) {
			mDirtyFlags = 0x1L;
		}
		requestRebind();
	}

	@Override
	public boolean hasPendingBindings() {
		// True from construction until the first pass, and again after invalidateAll.
		synchronized (this) {
			if (mDirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}

    @Override
	protected void executeBindings() {
		// Clearing the flag is the whole pass.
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
        // Accepts any variable id and stores nothing.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Never handles a field change, since the local field count is 0.
        return false;
    }
}
