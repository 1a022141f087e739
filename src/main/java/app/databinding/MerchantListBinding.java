/*
 * Binds the audit merchant list layout, which declares no variables. Fourteen slots are mapped:
 * slots 1 to 13 go to AuditMerchantBinding and the root at slot 0 stays here. The constructor
 * schedules one pass, and executeBindings only clears the dirty flag, so the class holds view
 * references and performs no binding of its own.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pridatro.drarotro.R;

public class MerchantListBinding extends AuditMerchantBinding {

	private static final ViewDataBinding.IncludedLayouts sIncludes = null;

	/**
	 * Every child view is looked up by id; only the root, at slot 0, is found through its tag.
	 */
	private static final SparseIntArray sViewsWithIds = new SparseIntArray();

	static {
		sViewsWithIds.put(R.id.arealistlay1, 5);
		sViewsWithIds.put(R.id.arrow, 8);
		sViewsWithIds.put(R.id.areaspinlay, 6);
		sViewsWithIds.put(R.id.areaspinnerauditmerchant, 7);
		sViewsWithIds.put(R.id.buttonlay, 12);
		sViewsWithIds.put(R.id.contentlay, 2);
		sViewsWithIds.put(R.id.listparent, 9);
		sViewsWithIds.put(R.id.mainlayout, 1);
		sViewsWithIds.put(R.id.merchantdetailtext, 4);
		sViewsWithIds.put(R.id.merchantnewlistview, 11);
		sViewsWithIds.put(R.id.merchanttitle, 3);
		sViewsWithIds.put(R.id.selectmerchanttext, 10);
		sViewsWithIds.put(R.id.takeauditbutton, 13);
	}

	// views
	private final RelativeLayout rootLayout;

	// bits of the bindings that still have to run
	private long mDirtyFlags = -1L;

	public MerchantListBinding(DataBindingComponent bindingComponent, View root) {
		// 14 is the highest slot, 13, plus one.
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
	}

	/**
	 * The casts must match both the layout and AuditMerchantBinding's parameter order, or
	 * construction fails with ClassCastException.
	 */
	private MerchantListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		super(bindingComponent, root, 0
			, (RelativeLayout) bindings[5]
			, (RelativeLayout) bindings[6]
			, (Spinner) bindings[7]
			, (ImageView) bindings[8]
			, (RelativeLayout) bindings[12]
			, (LinearLayout) bindings[2]
			, (LinearLayout) bindings[9]
			, (RelativeLayout) bindings[1]
			, (TextView) bindings[4]
			, (ListView) bindings[11]
			, (TextView) bindings[3]
			, (EditText) bindings[10]
			, (Button) bindings[13]
			);
		// The root is kept in this class and its tag is cleared once mapped.
		this.rootLayout = (RelativeLayout) bindings[0];
		this.rootLayout.setTag(null);
		setRootTag(root);
		markDirty();
	}

	/**
	 * Sets the sole dirty bit and then calls requestRebind().
	 */
	public void markDirty() {
		synchronized (this) {
			mDirtyFlags = 0x1L;
		}
		requestRebind();
	}

	@Override
	public boolean hasPendingBindings() {
		// Nonzero while a pass is still due, including the -1 start value.
		synchronized (this) {
			if (mDirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}

    @Override
	protected void executeBindings() {
		// No expressions are bound; clearing the flag is the whole pass.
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
        // Accepts every variable id and stores nothing.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, as the local field count is 0.
        return false;
    }
}
