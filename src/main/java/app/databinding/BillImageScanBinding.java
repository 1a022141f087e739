/*
 * Binds the bill image scan layout, which declares no variables. The constructor maps 23 slots,
 * passes slots 1 to 22 to ActivityLiteBinding, keeps slot 0 as the root layout here, and schedules
 * one pass. That pass only clears the dirty flag, so the class does no binding work beyond holding
 * view references, and hasPendingBindings turns false once it has run.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.pridatro.drarotro.R;
import com.journeyapps.barcodescanner.CompoundBarcodeView;

public class BillImageScanBinding extends ActivityLiteBinding {

	private static final ViewDataBinding.IncludedLayouts sIncludes = null;

	/**
	 * Every child view is found by id through this map; only the root at slot 0 is found by its
	 * tag.
	 */
	private static final SparseIntArray sViewsWithIds = new SparseIntArray();

	static {
		sViewsWithIds.put(R.id.addordertext, 21);
		sViewsWithIds.put(R.id.backarrow, 2);
		sViewsWithIds.put(R.id.billimage_scanner, 10);
		sViewsWithIds.put(R.id.billimageedittext, 12);
		sViewsWithIds.put(R.id.buttonlayout, 18);
		sViewsWithIds.put(R.id.create, 20);
		sViewsWithIds.put(R.id.editbutton, 13);
		sViewsWithIds.put(R.id.editimg, 14);
		sViewsWithIds.put(R.id.gobutton, 15);
		sViewsWithIds.put(R.id.mainframelayout, 9);
		sViewsWithIds.put(R.id.manualeditlayout, 11);
		sViewsWithIds.put(R.id.next, 22);
		sViewsWithIds.put(R.id.noRecordLayout, 6);
		sViewsWithIds.put(R.id.norecordtv, 7);
		sViewsWithIds.put(R.id.norecordtvchild, 8);
		sViewsWithIds.put(R.id.prev, 19);
		sViewsWithIds.put(R.id.recyclerList, 16);
		sViewsWithIds.put(R.id.refreshIconLayout, 4);
		sViewsWithIds.put(R.id.refreshiconimageview, 5);
		sViewsWithIds.put(R.id.scaniconFB, 17);
		sViewsWithIds.put(R.id.toolbar, 1);
		sViewsWithIds.put(R.id.toolbartext, 3);
	}

	// views
	private final RelativeLayout rootLayout;

	// bits of the bindings that still have to run
	private long mDirtyFlags = -1L;

	public BillImageScanBinding(DataBindingComponent bindingComponent, View root) {
		// 23 is the highest slot, 22, plus one.
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
	}

	/**
	 * The casts must match both the layout's view types and ActivityLiteBinding's parameter order,
	 * or construction fails with ClassCastException.
	 */
	private BillImageScanBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		super(bindingComponent, root, 0
			, (TextView) bindings[21]
			, (ImageView) bindings[2]
			, (CompoundBarcodeView) bindings[10]
			, (EditText) bindings[12]
			, (LinearLayout) bindings[18]
			, (RelativeLayout) bindings[20]
			, (RelativeLayout) bindings[13]
			, (ImageView) bindings[14]
			, (RelativeLayout) bindings[15]
			, (FrameLayout) bindings[9]
			, (RelativeLayout) bindings[11]
			, (RelativeLayout) bindings[22]
			, (RelativeLayout) bindings[6]
			, (TextView) bindings[7]
			, (TextView) bindings[8]
			, (RelativeLayout) bindings[19]
			, (RecyclerView) bindings[16]
			, (RelativeLayout) bindings[4]
			, (ImageView) bindings[5]
			, (FloatingActionButton) bindings[17]
			, (Toolbar) bindings[1]
			, (TextView) bindings[3]
			);
		// The root is kept in this class rather than passed up, and its tag is cleared after
		// mapping.
		this.rootLayout = (RelativeLayout) bindings[0];
		this.rootLayout.setTag(null);
		// Lets the binding be retrieved from the root view later.
		setRootTag(root);
		// The field starts at -1; markDirty narrows it to the one bit before the first pass.
		markDirty();
	}

	/**
	 * Only one dirty bit exists because nothing else is bound; requestRebind() is then called once the flag is
	 * set.
	 */
	public void markDirty() {
		synchronized (this) {
			mDirtyFlags = 0x1L;
		}
		requestRebind();
	}

	@Override
	public boolean hasPendingBindings() {
		// True from construction until the first executeBindings, and again after each
		// invalidateAll.
		synchronized (this) {
			if (mDirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}

    @Override
	protected void executeBindings() {
		// Nothing is bound, so the pass only clears the flag under the lock.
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
        // Reports any variable as accepted but stores nothing, since the layout declares none.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields exist, so field changes are never handled.
        return false;
    }
}
