/*
 * Binds one driving licence model to its layout. The constructor maps the inflated view tree into
 * an array, hands the views to the superclass and marks everything dirty. Setting the model ORs in
 * a dirty bit and requests a rebind. executeBindings later takes the bits under the lock, reads
 * the front image URL through the model's ocrimage, and uses one isMeaningful result to set the
 * visibility of five views and to load the image. The dirty bits are the only state the setters
 * and the binding pass share, and every read or write of them happens inside synchronized(this).
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pridatro.drarotro.R;
import com.pridatro.drarotro.data.model.drivingLicense.GetDrivingLicenseFrontResponse;

import app.ui.util.NullSafeUtils;
import resources.DrawableResources;
import ui.base.BaseFragment2;

public class DrivingLicenseBindingImpl extends DrivingLicenseBinding {

  /**
   * Null because the layout has no included layouts to map.
   */
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  /**
   * Maps view ids to slots in the bindings array. Slot 0 is the root, and slots 1–5 are missing
   * here because those views carry binding expressions and are found by their tags instead.
   */
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.main_container, 6);
    sViewsWithIds.put(R.id.tv_header, 7);
    sViewsWithIds.put(R.id.til_driving_license_number, 8);
    sViewsWithIds.put(R.id.et_driving_license_number, 9);
    sViewsWithIds.put(R.id.view_driving_license_number, 10);
    sViewsWithIds.put(R.id.tv_driving_license_error, 11);
    sViewsWithIds.put(R.id.view_background, 12);
    sViewsWithIds.put(R.id.tv_description, 13);
    sViewsWithIds.put(R.id.tv_proceed, 14);
    sViewsWithIds.put(R.id.tv_change_work_preference, 15);
    sViewsWithIds.put(R.id.guideline_1, 16);
    sViewsWithIds.put(R.id.guideline_2, 17);
  }

  // bit 0x1: drivingLicense changed, bit 0x2: everything invalidated
  private long mDirtyFlags = -1L;
  // views
  private final android.widget.ScrollView rootScrollView;

  public DrivingLicenseBindingImpl(DataBindingComponent bindingComponent, View root) {
    // 18 is the array size: slot 0 for the root, 1–5 for the tagged views, and 6–17 for the ids
    // listed above.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
  }
  private DrivingLicenseBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // localFieldCount is 0 because no observable objects are registered, which is why
    // onFieldChange never has anything to react to.
    super(bindingComponent, root, 0
        , (com.pridatro.drarotro.utils.customViews.editText.RobotoRegularEditText) bindings[9]
        , (androidx.constraintlayout.widget.Guideline) bindings[16]
        , (androidx.constraintlayout.widget.Guideline) bindings[17]
        , (android.widget.ImageButton) bindings[5]
        , (android.widget.ImageView) bindings[1]
        , (android.widget.ImageView) bindings[4]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
        , (com.google.android.material.textfield.TextInputLayout) bindings[8]
        , (com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView) bindings[15]
        , (com.pridatro.drarotro.utils.customViews.textView.RobotoRegularTextView) bindings[13]
        , (com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView) bindings[11]
        , (com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView) bindings[3]
        , (com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView) bindings[7]
        , (com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView) bindings[14]
        , (com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView) bindings[2]
        , (android.view.View) bindings[12]
        , (android.view.View) bindings[10]
        );
    // Clears the binding tags now that the tagged views have been placed in the array.
    this.btnClear.setTag(null);
    this.ivErrorIcon.setTag(null);
    this.ivFrontImage.setTag(null);
    // The root ScrollView is kept in this class because the superclass constructor has no
    // parameter for it.
    this.rootScrollView = (android.widget.ScrollView) bindings[0];
    this.rootScrollView.setTag(null);
    this.tvLicenseTitle.setTag(null);
    this.tvLicenseHint.setTag(null);
    // setRootTag ties this binding to the root view, and markDirty then schedules the first full
    // binding pass.
    setRootTag(root);
    markDirty();
  }
  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Copies and clears the flags in one locked step, so a setter that runs during the pass sets
    // fresh bits for the next pass instead of losing them.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Read once into a local, so the whole pass works with a single model even if the setter runs
    // again meanwhile.
    com.pridatro.drarotro.data.model.drivingLicense.GetDrivingLicenseFrontResponse drivingLicense = mDrivingLicense;
    java.lang.String drivingLicenseOcrimageFrontimage = null;
    int drivingLicenseEmptyFiledVISIBLEDrivingLicenseEmptyFiledGONE = 0;
    int drivingLicenseEmptyFiledGONEDrivingLicenseEmptyFiledVISIBLE = 0;
    boolean drivingLicenseEmptyFiled = false;
    com.pridatro.drarotro.data.model.drivingLicense.DrivingLicenseOCRImage drivingLicenseOcrimage = null;
    int drivingLicenseEmptyFiledVISIBLEDrivingLicenseEmptyFiledGONE1 = 0;

    // The views are touched only when the model changed (0x1) or everything was invalidated (0x2);
    // with neither bit set, the pass does nothing.
    if ((dirtyFlags & 0x3L) != 0) {



// A null model or a null ocrimage leaves the URL null, and that null is still passed to
// isMeaningful and loadImage below.
if (drivingLicense != null) {
        // read drivingLicense.ocrimage
        drivingLicenseOcrimage = drivingLicense.getOcrimage();
    }

if (drivingLicenseOcrimage != null) {
        // read drivingLicense.ocrimage.frontimage
        drivingLicenseOcrimageFrontimage = drivingLicenseOcrimage.getFrontimage();
    }


    // read NullSafeUtils.isMeaningful(drivingLicense.ocrimage.frontimage)
    drivingLicenseEmptyFiled = NullSafeUtils.isMeaningful(drivingLicenseOcrimageFrontimage);
if((dirtyFlags & 0x3L) != 0) {
    if(drivingLicenseEmptyFiled) {
            dirtyFlags |= 0x8L;
            dirtyFlags |= 0x20L;
    }
    else {
            dirtyFlags |= 0x4L;
            dirtyFlags |= 0x10L;
    }
}
// isMeaningful ? View.VISIBLE : View.GONE
drivingLicenseEmptyFiledVISIBLEDrivingLicenseEmptyFiledGONE = ((drivingLicenseEmptyFiled) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
// isMeaningful ? View.GONE : View.VISIBLE
drivingLicenseEmptyFiledGONEDrivingLicenseEmptyFiledVISIBLE = ((drivingLicenseEmptyFiled) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
// isMeaningful ? View.GONE : View.VISIBLE
drivingLicenseEmptyFiledVISIBLEDrivingLicenseEmptyFiledGONE1 = ((drivingLicenseEmptyFiled) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
    }
    // Worked example: with a meaningful front image, btnClear and ivFrontImage become VISIBLE
    // while ivErrorIcon, tvLicenseTitle and tvLicenseHint become GONE; without one, the five views
    // take the reverse states.
    if ((dirtyFlags & 0x3L) != 0) {

        this.btnClear.setVisibility(drivingLicenseEmptyFiledVISIBLEDrivingLicenseEmptyFiledGONE);
        this.ivErrorIcon.setVisibility(drivingLicenseEmptyFiledGONEDrivingLicenseEmptyFiledVISIBLE);
        this.ivFrontImage.setVisibility(drivingLicenseEmptyFiledVISIBLEDrivingLicenseEmptyFiledGONE);
        // loadImage runs even while the image view is GONE. The two drawables it receives, a
        // placeholder and an error image, are both fetched through the image view's own context.
        BaseFragment2.loadImage(this.ivFrontImage, drivingLicenseOcrimageFrontimage, DrawableResources.getDrawable(this.ivFrontImage.getContext(), R.drawable.icon_placeholder_small), DrawableResources.getDrawable(this.ivFrontImage.getContext(), R.drawable.icon_error_placeholder_small));
        this.tvLicenseTitle.setVisibility(drivingLicenseEmptyFiledVISIBLEDrivingLicenseEmptyFiledGONE1);
        this.tvLicenseHint.setVisibility(drivingLicenseEmptyFiledVISIBLEDrivingLicenseEmptyFiledGONE1);
    }
  }
  @Override
  public boolean hasPendingBindings() {
    // Any nonzero value counts as pending, including the -1 the field starts with.
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  /**
   * Overwrites the flags with 0x2 instead of ORing into them, since 0x2 alone already forces every
   * view update in executeBindings.
   */
  public void markDirty() {
    synchronized(this) {
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public void setDrivingLicense(
      GetDrivingLicenseFrontResponse DrivingLicense) {
    this.mDrivingLicense = DrivingLicense;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(2);
    super.requestRebind();
  }

    @Override
    public void invalidateAll() {
        markDirty();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only variable id 2, the model, is accepted, and any other id returns false. A value of
        // the wrong type under id 2 fails the cast with ClassCastException.
        if (2 == variableId) {
            setDrivingLicense((GetDrivingLicenseFrontResponse) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
