/*
 * Declares the views of a form that shows a record's name, father's name, date of birth and
 * status, with front and back images, plus a slot for a GetPanInfoResponse model. A subclass
 * implements setPanInfo. The constructor stores each view once and then fills five extra fields
 * with references to views it already holds. A change made through either name therefore affects
 * the same widget.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.pridatro.drarotro.data.model.pan.GetPanInfoResponse;
import com.pridatro.drarotro.utils.customViews.button.RobotoMediumButton;
import com.pridatro.drarotro.utils.customViews.editText.RobotoRegularEditText;
import com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView;
import com.pridatro.drarotro.utils.customViews.textView.RobotoRegularTextView;

public abstract class PanInfoBinding extends ViewDataBinding {
  public final RobotoMediumButton btnSubmit;

  public final RobotoRegularEditText etPanNumber;
  /** The same view as {@link #etPanNumber}, under the name its id gives it. */
  public final RobotoRegularEditText etPanCardNumber;

  public final ImageButton btnClear;

  public final ImageView ivPanFront;

  public final ImageView ivPanBack;

  public final ConstraintLayout layoutRoot;

  public final TextInputLayout tilPanNumber;

  public final RobotoRegularTextView tvError;

  public final RobotoMediumTextView tvName;

  public final RobotoMediumTextView tvFatherName;

  public final RobotoMediumTextView tvDob;

  public final RobotoMediumTextView tvStatus;

  public final View viewDivider1;

  public final View viewDivider2;

  /** The same views under the names PancardIdentityProofFragment gives them (verified photo and its clear button, photo placeholder, upload label, take-photo button). */
  public final ImageView ivPanVerified;

  public final ImageButton ibPanVerified;

  public final ImageView ivPan;

  public final RobotoMediumTextView tvUploadPan;

  public final RobotoMediumTextView tvPanTakePhoto;

  /**
   * Holds the model between setPanInfo and the subclass's binding pass; it is protected so the
   * subclass writes it directly.
   */
  protected GetPanInfoResponse mPanInfo;

  /**
   * Arguments are stored one-to-one without checks, so a subclass must pass the views in exactly
   * this parameter order.
   */
  protected PanInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RobotoMediumButton btnSubmit, RobotoRegularEditText etPanNumber, ImageButton btnClear,
      ImageView ivPanFront, ImageView ivPanBack, ConstraintLayout layoutRoot,
      TextInputLayout tilPanNumber, RobotoRegularTextView tvError, RobotoMediumTextView tvName,
      RobotoMediumTextView tvFatherName, RobotoMediumTextView tvDob, RobotoMediumTextView tvStatus,
      View viewDivider1, View viewDivider2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSubmit = btnSubmit;
    this.etPanNumber = etPanNumber;
    this.etPanCardNumber = this.etPanNumber;
    this.btnClear = btnClear;
    // Taken from the parameter directly, so it holds the same button as btnClear.
    this.ibPanVerified = btnClear;
    this.ivPanFront = ivPanFront;
    this.ivPanBack = ivPanBack;
    this.layoutRoot = layoutRoot;
    this.tilPanNumber = tilPanNumber;
    this.tvError = tvError;
    this.tvName = tvName;
    this.tvFatherName = tvFatherName;
    this.tvDob = tvDob;
    this.tvStatus = tvStatus;
    this.viewDivider1 = viewDivider1;
    this.viewDivider2 = viewDivider2;
    // ivPanVerified is the back image and ivPan the front image. tvUploadPan is tvDob and
    // tvPanTakePhoto is tvStatus, so setting text or visibility through an alias changes those
    // rows.
    this.ivPanVerified = ivPanBack;
    this.ivPan = ivPanFront;
    this.tvUploadPan = tvDob;
    this.tvPanTakePhoto = tvStatus;
  }

  /**
   * Implemented by the subclass, which stores the value in mPanInfo.
   */
  public abstract void setPanInfo(GetPanInfoResponse panInfo);

  /** The value last given to setPanInfo; null until then. */
  public GetPanInfoResponse getPanInfo() {
    return mPanInfo;
  }
}
