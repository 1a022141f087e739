/*
 * Binds the Aadhaar details layout to one GetAadhaarInfoResponse variable, showing for each side
 * of the card either the OCR image with its button or a placeholder with hint and label. The
 * constructor maps 22 view slots, hands them to AadhaarBinding in its parameter order, and
 * schedules a first pass. setResponse, or setVariable with id 1, sets a dirty bit and asks for a
 * rebind. executeBindings later takes and clears the flags under the object's lock and applies
 * visibility and image loads. mDirtyFlags is the state shared between callers and the binding
 * pass, so every read and write of it is synchronized.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.pridatro.drarotro.R;
import com.pridatro.drarotro.data.model.aadhaar.AadhaarOCRImage;
import com.pridatro.drarotro.data.model.aadhaar.GetAadhaarInfoResponse;
import com.pridatro.drarotro.utils.customViews.aadharMaskEditText.MaskEditText;
import com.pridatro.drarotro.utils.customViews.button.RobotoMediumButton;
import com.pridatro.drarotro.utils.customViews.checkBox.RobotoRegularCheckBox;
import com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView;

import ui.base.BaseFragment2;
import resources.DrawableResources;
import app.ui.util.NullSafeUtils;

public class AadhaarDetailsBinding extends AadhaarBinding {

	/**
	 * No included layouts, so mapBindings receives null for them.
	 */
	private static final ViewDataBinding.IncludedLayouts sIncludes = null;

	/**
	 * Only slots 11 to 21 are found by view id; slots 0 to 10 are located through their binding
	 * tags, which is why the constructor clears exactly those tags.
	 */
	private static final SparseIntArray sViewsWithIds = new SparseIntArray();

	static {
		sViewsWithIds.put(R.id.btn_proceed, 21);
		sViewsWithIds.put(R.id.cb_agree, 19);
		sViewsWithIds.put(R.id.et_aadhaar_card_number, 14);
		sViewsWithIds.put(R.id.main_container, 11);
		sViewsWithIds.put(R.id.til_aadhaar_card_number, 13);
		sViewsWithIds.put(R.id.tv_aadhaar_consent, 20);
		sViewsWithIds.put(R.id.tv_aadhaar_no_error, 16);
		sViewsWithIds.put(R.id.tv_header, 12);
		sViewsWithIds.put(R.id.view_aadhaar_back, 18);
		sViewsWithIds.put(R.id.view_aadhaar_card_number, 15);
		sViewsWithIds.put(R.id.view_aadhaar_front, 17);
	}

	// bits of the bindings that still have to run; 0x1 is the response, 0x2 everything else
	private long mDirtyFlags = -1L;

	public AadhaarDetailsBinding(DataBindingComponent bindingComponent, View root) {
		// 22 is the size of the bindings array: the highest slot used, 21, plus one.
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
	}

	/**
	 * Each slot is cast to the view type AadhaarBinding expects, in its parameter order; a layout
	 * view of another type fails here with ClassCastException. The 0 passed up is the count of
	 * observable local fields.
	 */
	private AadhaarDetailsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		super(bindingComponent, root, 0
			, (RobotoMediumButton) bindings[21]
			, (RobotoRegularCheckBox) bindings[19]
			, (MaskEditText) bindings[14]
			, (ImageButton) bindings[10]
			, (ImageButton) bindings[5]
			, (ImageView) bindings[6]
			, (ImageView) bindings[9]
			, (ImageView) bindings[1]
			, (ImageView) bindings[4]
			, (ConstraintLayout) bindings[11]
			, (ScrollView) bindings[0]
			, (TextInputLayout) bindings[13]
			, (RobotoMediumTextView) bindings[8]
			, (RobotoMediumTextView) bindings[20]
			, (RobotoMediumTextView) bindings[3]
			, (RobotoMediumTextView) bindings[16]
			, (RobotoMediumTextView) bindings[12]
			, (RobotoMediumTextView) bindings[7]
			, (RobotoMediumTextView) bindings[2]
			, (View) bindings[18]
			, (View) bindings[15]
			, (View) bindings[17]
			);
		// These eleven views were found by tag rather than id, so their tags are cleared once
		// mapping is done.
		this.backImageButton.setTag(null);
		this.frontImageButton.setTag(null);
		this.backPlaceholder.setTag(null);
		this.backImage.setTag(null);
		this.frontPlaceholder.setTag(null);
		this.frontImage.setTag(null);
		this.rootScrollView.setTag(null);
		this.backHint.setTag(null);
		this.frontHint.setTag(null);
		this.backLabel.setTag(null);
		this.frontLabel.setTag(null);
		// Stores this binding on the root so it can be looked up from the view later.
		setRootTag(root);
		// Schedules a first pass so the views get their visibility even before any response is
		// set.
		markDirty();
	}

	/**
	 * Sets bit 0x2, replacing the whole mask, and schedules a rebind; executeBindings tests 0x3,
	 * so this bit redoes every view just as the response bit does.
	 */
	public void markDirty() {
		synchronized (this) {
			mDirtyFlags = 0x2L;
		}
		requestRebind();
	}

	@Override
	public boolean hasPendingBindings() {
		// Any nonzero mask, including the -1 the field starts with, means a pass is still due.
		synchronized (this) {
			if (mDirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void setResponse(GetAadhaarInfoResponse response) {
		// The response is stored before its bit is set, so the pass triggered below reads the new
		// value.
		this.mResponse = response;
		synchronized (this) {
			this.mDirtyFlags |= 0x1L;
		}
		// 1 is the variable id passed to notifyPropertyChanged().
		notifyPropertyChanged(1);
		// requestRebind schedules the pass rather than binding at once, so several setter calls in
		// a row can be served by one executeBindings run.
		super.requestRebind();
	}

    @Override
	protected void executeBindings() {
		long dirtyFlags = 0;
		// The flags are copied and cleared together under the lock, so a setResponse arriving
		// during this pass sets fresh bits and triggers another pass instead of being lost.
		synchronized (this) {
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
		// The response is read once into a local, so the whole pass works from one value.
		GetAadhaarInfoResponse response = this.mResponse;
		AadhaarOCRImage responseOcrimage = null;
		String responseOcrimageFrontimage = null;
		String responseOcrimageBackimage = null;
		boolean responseOcrimageFrontimageUtilsIsMeaningful = false;
		boolean responseOcrimageBackimageUtilsIsMeaningful = false;
		int responseOcrimageFrontimageUtilsIsMeaningfulViewGONEViewVISIBLE = 0;
		int responseOcrimageFrontimageUtilsIsMeaningfulViewVISIBLEViewGONE = 0;
		int responseOcrimageBackimageUtilsIsMeaningfulViewVISIBLEViewGONE = 0;
		int responseOcrimageBackimageUtilsIsMeaningfulViewGONEViewVISIBLE = 0;

		// Bits 0x1 and 0x2 both lead here, so a new response and a full invalidation do the same
		// work.
		if ((dirtyFlags & 0x3L) != 0) {
			// A null response or a null ocrimage leaves both image strings null, and the
			// visibilities then follow whatever isMeaningful returns for null.
			if (response != null) {
				// read response.ocrimage
				responseOcrimage = response.getOcrimage();
			}

			if (responseOcrimage != null) {
				// read response.ocrimage.frontimage
				responseOcrimageFrontimage = responseOcrimage.getFrontimage();
				// read response.ocrimage.backimage
				responseOcrimageBackimage = responseOcrimage.getBackimage();
			}
			// read NullSafeUtils.isMeaningful(response.ocrimage.frontimage)
			responseOcrimageFrontimageUtilsIsMeaningful = NullSafeUtils.isMeaningful(responseOcrimageFrontimage);
			// read NullSafeUtils.isMeaningful(response.ocrimage.backimage)
			responseOcrimageBackimageUtilsIsMeaningful = NullSafeUtils.isMeaningful(responseOcrimageBackimage);
			if ((dirtyFlags & 0x3L) != 0) {
				if (responseOcrimageFrontimageUtilsIsMeaningful) {
						dirtyFlags |= 0x8L;
						dirtyFlags |= 0x200L;
				}
				else {
						dirtyFlags |= 0x4L;
						dirtyFlags |= 0x100L;
				}
			}
			if ((dirtyFlags & 0x3L) != 0) {
				if (responseOcrimageBackimageUtilsIsMeaningful) {
						dirtyFlags |= 0x20L;
						dirtyFlags |= 0x80L;
				}
				else {
						dirtyFlags |= 0x10L;
						dirtyFlags |= 0x40L;
				}
			}

			// read NullSafeUtils.isMeaningful(response.ocrimage.frontimage) ? View.GONE : View.VISIBLE
			responseOcrimageFrontimageUtilsIsMeaningfulViewGONEViewVISIBLE = ((responseOcrimageFrontimageUtilsIsMeaningful) ? (View.GONE) : (View.VISIBLE));
			// read NullSafeUtils.isMeaningful(response.ocrimage.frontimage) ? View.VISIBLE : View.GONE
			responseOcrimageFrontimageUtilsIsMeaningfulViewVISIBLEViewGONE = ((responseOcrimageFrontimageUtilsIsMeaningful) ? (View.VISIBLE) : (View.GONE));
			// read NullSafeUtils.isMeaningful(response.ocrimage.backimage) ? View.VISIBLE : View.GONE
			responseOcrimageBackimageUtilsIsMeaningfulViewVISIBLEViewGONE = ((responseOcrimageBackimageUtilsIsMeaningful) ? (View.VISIBLE) : (View.GONE));
			// read NullSafeUtils.isMeaningful(response.ocrimage.backimage) ? View.GONE : View.VISIBLE
			responseOcrimageBackimageUtilsIsMeaningfulViewGONEViewVISIBLE = ((responseOcrimageBackimageUtilsIsMeaningful) ? (View.GONE) : (View.VISIBLE));
		}

		// Example: front string meaningful, back not; frontImage and frontImageButton become
		// VISIBLE and frontPlaceholder, frontHint and frontLabel GONE, while the back shows
		// backPlaceholder, backHint and backLabel and hides backImage and backImageButton. Each
		// side's two groups are always set opposite.
		if ((dirtyFlags & 0x3L) != 0) {
			this.backImageButton.setVisibility(responseOcrimageBackimageUtilsIsMeaningfulViewVISIBLEViewGONE);
			this.frontImageButton.setVisibility(responseOcrimageFrontimageUtilsIsMeaningfulViewVISIBLEViewGONE);
			this.backPlaceholder.setVisibility(responseOcrimageBackimageUtilsIsMeaningfulViewGONEViewVISIBLE);
			this.backImage.setVisibility(responseOcrimageBackimageUtilsIsMeaningfulViewVISIBLEViewGONE);
			// loadImage is called whatever the visibility, with the same string that decided it,
			// plus the small placeholder and error placeholder drawables resolved from the image
			// view's context.
			BaseFragment2.loadImage(this.backImage, responseOcrimageBackimage, DrawableResources.getDrawable(this.backImage.getContext(), R.drawable.icon_placeholder_small), DrawableResources.getDrawable(this.backImage.getContext(), R.drawable.icon_error_placeholder_small));
			this.frontPlaceholder.setVisibility(responseOcrimageFrontimageUtilsIsMeaningfulViewGONEViewVISIBLE);
			this.frontImage.setVisibility(responseOcrimageFrontimageUtilsIsMeaningfulViewVISIBLEViewGONE);
			BaseFragment2.loadImage(this.frontImage, responseOcrimageFrontimage, DrawableResources.getDrawable(this.frontImage.getContext(), R.drawable.icon_placeholder_small), DrawableResources.getDrawable(this.frontImage.getContext(), R.drawable.icon_error_placeholder_small));
			this.backHint.setVisibility(responseOcrimageBackimageUtilsIsMeaningfulViewGONEViewVISIBLE);
			this.frontHint.setVisibility(responseOcrimageFrontimageUtilsIsMeaningfulViewGONEViewVISIBLE);
			this.backLabel.setVisibility(responseOcrimageBackimageUtilsIsMeaningfulViewGONEViewVISIBLE);
			this.frontLabel.setVisibility(responseOcrimageFrontimageUtilsIsMeaningfulViewGONEViewVISIBLE);
		}
	}

    @Override
    public void invalidateAll() {
        // Same as markDirty: sets the full-rebind bit and schedules a pass.
        markDirty();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 1 is the response; a value of another type throws ClassCastException at the cast. Any
        // other id returns false, telling the caller the variable was not taken.
        if (1 == variableId) {
            setResponse((GetAadhaarInfoResponse) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, as the local field count is 0, so there is nothing
        // to react to.
        return false;
    }
}
