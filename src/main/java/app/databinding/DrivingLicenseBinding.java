/*
 * Declares the view handles for a driving licence screen and the model it shows, and leaves all
 * update logic to a subclass. The constructor receives each view already found by the subclass and
 * stores it in a final field. It then points several second-name fields at the same view objects,
 * so code using either name reaches one widget. The model lives in mDrivingLicense: the subclass's
 * setter stores it and schedules a rebind, and getDrivingLicense only reads it back.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.pridatro.drarotro.data.model.drivingLicense.GetDrivingLicenseFrontResponse;
import com.pridatro.drarotro.utils.customViews.editText.RobotoRegularEditText;
import com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView;
import com.pridatro.drarotro.utils.customViews.textView.RobotoRegularTextView;

public abstract class DrivingLicenseBinding extends ViewDataBinding {
  public final RobotoRegularEditText etLicenseNumber;
  /** The same view as {@link #etLicenseNumber}, under the name its id gives it. */
  public final RobotoRegularEditText etDrivingLicenseNumber;

  public final Guideline guidelineEnd;

  public final Guideline guidelineStart;

  /**
   * Shown together with ivFrontImage only when the model carries a meaningful front image, and
   * hidden otherwise; ibDrivingLicenseVerified holds this same button.
   */
  public final ImageButton btnClear;

  /**
   * Its visibility is always the opposite of btnClear's, so it is visible while no meaningful
   * front image exists; ivDrivingLicense holds this same view.
   */
  public final ImageView ivErrorIcon;

  /**
   * Given the front image through loadImage on every binding pass that runs;
   * ivDrivingLicenseVerified holds this same view.
   */
  public final ImageView ivFrontImage;

  public final ConstraintLayout layoutRoot;

  public final TextInputLayout tilLicenseNumber;

  public final RobotoMediumTextView tvChangeWorkPreference;

  public final RobotoRegularTextView tvDescription;

  public final RobotoMediumTextView tvDrivingLicenseError;

  /**
   * Hidden once a meaningful front image exists and shown otherwise, in step with tvLicenseHint;
   * tvUploadDrivingLicensePhoto holds this same view.
   */
  public final RobotoMediumTextView tvLicenseTitle;

  public final RobotoMediumTextView tvHeader;

  public final RobotoMediumTextView tvProceed;

  /**
   * Follows the same visibility rule as tvLicenseTitle; tvDrivingLicenseTakePhoto holds this same
   * view.
   */
  public final RobotoMediumTextView tvLicenseHint;

  public final View viewBackground;

  public final View viewDivider;

  /** The same views under the names DrivingLicenseFragment gives them (verified photo and its clear button, photo placeholder, upload label, take-photo button). */
  public final ImageView ivDrivingLicenseVerified;

  public final ImageButton ibDrivingLicenseVerified;

  public final ImageView ivDrivingLicense;

  public final RobotoMediumTextView tvUploadDrivingLicensePhoto;

  public final RobotoMediumTextView tvDrivingLicenseTakePhoto;

  /**
   * Holds the model between the setter and the next executeBindings; it is protected so the
   * subclass can write and read it directly, and it is null until first set.
   */
  protected GetDrivingLicenseFrontResponse mDrivingLicense;

  /**
   * _localFieldCount is the number of observable objects the subclass tracks, and the shown
   * subclass passes 0; views arrive already cast, in this parameter order.
   */
  protected DrivingLicenseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RobotoRegularEditText etLicenseNumber, Guideline guidelineEnd, Guideline guidelineStart,
      ImageButton btnClear, ImageView ivErrorIcon, ImageView ivFrontImage,
      ConstraintLayout layoutRoot, TextInputLayout tilLicenseNumber, RobotoMediumTextView tvChangeWorkPreference,
      RobotoRegularTextView tvDescription, RobotoMediumTextView tvDrivingLicenseError,
      RobotoMediumTextView tvLicenseTitle, RobotoMediumTextView tvHeader,
      RobotoMediumTextView tvProceed, RobotoMediumTextView tvLicenseHint,
      View viewBackground, View viewDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etLicenseNumber = etLicenseNumber;
    // Copies the reference assigned just above, so both names denote one edit text and no second
    // view exists.
    this.etDrivingLicenseNumber = this.etLicenseNumber;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.btnClear = btnClear;
    this.ivErrorIcon = ivErrorIcon;
    this.ivFrontImage = ivFrontImage;
    this.layoutRoot = layoutRoot;
    this.tilLicenseNumber = tilLicenseNumber;
    this.tvChangeWorkPreference = tvChangeWorkPreference;
    this.tvDescription = tvDescription;
    this.tvDrivingLicenseError = tvDrivingLicenseError;
    this.tvLicenseTitle = tvLicenseTitle;
    this.tvHeader = tvHeader;
    this.tvProceed = tvProceed;
    this.tvLicenseHint = tvLicenseHint;
    this.viewBackground = viewBackground;
    this.viewDivider = viewDivider;
    // These aliases are assigned last, from fields already set, so each second name refers to the
    // view in its matching primary field; for example, hiding ivDrivingLicense hides ivErrorIcon.
    this.ivDrivingLicenseVerified = this.ivFrontImage;
    this.ibDrivingLicenseVerified = this.btnClear;
    this.ivDrivingLicense = this.ivErrorIcon;
    this.tvUploadDrivingLicensePhoto = this.tvLicenseTitle;
    this.tvDrivingLicenseTakePhoto = this.tvLicenseHint;
  }

  /**
   * The subclass stores the model, sets a dirty bit and requests a rebind, so views change on the
   * next executeBindings and not during this call.
   */
  public abstract void setDrivingLicense(
      GetDrivingLicenseFrontResponse drivingLicense);

  /** The model last set; with the setter, Kotlin callers read and write it as binding.drivingLicense. */
  public GetDrivingLicenseFrontResponse getDrivingLicense() {
    return mDrivingLicense;
  }
}
