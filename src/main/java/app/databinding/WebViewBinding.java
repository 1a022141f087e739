/*
 * Binds the web view layout, which declares no variables. Five slots are mapped: slots 1 to 4 go
 * to WebViewBaseBinding and the root at slot 0 stays here. One pass is scheduled at construction
 * and only clears the dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pridatro.drarotro.R;
import com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView;

public class WebViewBinding extends WebViewBaseBinding {

	private static final ViewDataBinding.IncludedLayouts sIncludes = null;

	private static final SparseIntArray sViewsWithIds = new SparseIntArray();

	static {
		sViewsWithIds.put(R.id.imageViewBackButton, 2);
		sViewsWithIds.put(R.id.toolBarText, 3);
		sViewsWithIds.put(R.id.toolbar, 1);
		sViewsWithIds.put(R.id.webview, 4);
	}

	// views
	private final ConstraintLayout rootLayout;

	// bits of the bindings that still have to run
	private long mDirtyFlags = -1L;

	public WebViewBinding(DataBindingComponent bindingComponent, View root) {
		// 5 is the highest slot, 4, plus one.
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
	}

	private WebViewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		super(bindingComponent, root, 0
			, (ImageView) bindings[2]
			, (RobotoMediumTextView) bindings[3]
			, (Toolbar) bindings[1]
			, (WebView) bindings[4]
			);
		// The root is found by tag, not id, so the tag is cleared after mapping.
		this.rootLayout = (ConstraintLayout) bindings[0];
		this.rootLayout.setTag(null);
		setRootTag(root);
		markDirty();
	}

	/**
	 * Replaces the -1 starting mask with a single bit and schedules the pass that clears it.
	 */
	public void markDirty() {
		synchronized (this) {
			mDirtyFlags = 0x1L;
		}
		requestRebind();
	}

	@Override
	public boolean hasPendingBindings() {
		// Nonzero until that pass runs.
		synchronized (this) {
			if (mDirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}

    @Override
	protected void executeBindings() {
		// No bound expressions; the pass only resets the flag.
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
        // Returns true for every id and stores nothing.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, as the local field count is 0.
        return false;
    }
}
