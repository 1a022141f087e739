/*
 * Holds direct references to the views of the Aadhaar identity-proof layout, plus the bindable
 * GetAadhaarInfoResponse shown in it. The constructor receives the views in a fixed order and
 * assigns each to its field. It then points a second set of fields at the same view objects under
 * other names and finds two further views by id in the root. Static inflate and bind methods
 * create instances for R.layout.aadhaar_identity_proof_fragment, and a subclass supplies
 * setResponse.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.textfield.TextInputLayout;
import com.pridatro.drarotro.R;
import com.pridatro.drarotro.data.model.aadhaar.GetAadhaarInfoResponse;
import com.pridatro.drarotro.utils.customViews.aadharMaskEditText.MaskEditText;
import com.pridatro.drarotro.utils.customViews.button.RobotoMediumButton;
import com.pridatro.drarotro.utils.customViews.checkBox.RobotoRegularCheckBox;
import com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView;

/**
 * The binding of aadhaar_identity_proof_fragment.xml, as the data binding compiler writes its base class: one field per view with an id, in the order of the constructor that AadhaarDetailsBinding calls.
 */
public abstract class AadhaarBinding extends ViewDataBinding {
  @NonNull
  public final RobotoMediumButton btnProceed;

  @NonNull
  public final RobotoRegularCheckBox cbAgree;

  @NonNull
  public final MaskEditText etAadhaarCardNumber;

  @NonNull
  public final ImageButton backImageButton;

  @NonNull
  public final ImageButton frontImageButton;

  @NonNull
  public final ImageView backPlaceholder;

  @NonNull
  public final ImageView backImage;

  @NonNull
  public final ImageView frontPlaceholder;

  @NonNull
  public final ImageView frontImage;

  @NonNull
  public final ConstraintLayout mainContainer;

  @NonNull
  public final ScrollView rootScrollView;

  @NonNull
  public final TextInputLayout tilAadhaarCardNumber;

  @NonNull
  public final RobotoMediumTextView backHint;

  @NonNull
  public final RobotoMediumTextView tvAadhaarConsent;

  @NonNull
  public final RobotoMediumTextView frontHint;

  @NonNull
  public final RobotoMediumTextView tvAadhaarNoError;

  @NonNull
  public final RobotoMediumTextView tvHeader;

  @NonNull
  public final RobotoMediumTextView backLabel;

  @NonNull
  public final RobotoMediumTextView frontLabel;

  @NonNull
  public final View viewAadhaarBack;

  @NonNull
  public final View viewAadhaarCardNumber;

  @NonNull
  public final View viewAadhaarFront;

  /** The same view as {@link #rootScrollView}. */
  @NonNull
  public final ScrollView scrollView;

  /** The same view as {@link #cbAgree}. */
  @NonNull
  public final RobotoRegularCheckBox cbConsent;

  /** The same view as {@link #etAadhaarCardNumber}. */
  @NonNull
  public final MaskEditText etAadhaarNo;

  /** The same view as {@link #frontImageButton}. */
  @NonNull
  public final ImageButton ibAadhaarFrontVerified;

  /** The same view as {@link #backImageButton}. */
  @NonNull
  public final ImageButton ibAadhaarBackVerified;

  /** The same view as {@link #frontPlaceholder}. */
  @NonNull
  public final ImageView ivAadhaarFront;

  /** The same view as {@link #backPlaceholder}. */
  @NonNull
  public final ImageView ivAadhaarBack;

  /** The same view as {@link #frontImage}. */
  @NonNull
  public final ImageView ivAadhaarFrontVerified;

  /** The same view as {@link #backImage}. */
  @NonNull
  public final ImageView ivAadhaarBackVerified;

  /** The same view as {@link #frontLabel}. */
  @NonNull
  public final RobotoMediumTextView tvUploadAadhaarFront;

  /** The same view as {@link #backLabel}. */
  @NonNull
  public final RobotoMediumTextView tvUploadAadhaarBack;

  /** The same view as {@link #frontHint}. */
  @NonNull
  public final RobotoMediumTextView tvAadhaarFrontTakePhoto;

  /** The same view as {@link #backHint}. */
  @NonNull
  public final RobotoMediumTextView tvAadhaarBackTakePhoto;

  /** The consent error under the check box (tv_consent_error): not bound, looked up by id. */
  public final RobotoMediumTextView tvConsentError;

  /** The help strip (view_help): not bound, looked up by id. */
  public final View viewHelp;

  /**
   * Null until a subclass assigns it; getResponse returns whatever it currently holds.
   */
  @Bindable
  protected GetAadhaarInfoResponse mResponse;

  /**
   * The parameter order must match the caller exactly. Neighbouring parameters share types, such
   * as the two ImageButtons, the four ImageViews or the seven text views, so a swap would still
   * compile but bind the wrong view to a field.
   */
  protected AadhaarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RobotoMediumButton btnProceed,
      RobotoRegularCheckBox cbAgree,
      MaskEditText etAadhaarCardNumber,
      ImageButton backImageButton,
      ImageButton frontImageButton,
      ImageView backPlaceholder,
      ImageView backImage,
      ImageView frontPlaceholder,
      ImageView frontImage,
      ConstraintLayout mainContainer,
      ScrollView rootScrollView,
      TextInputLayout tilAadhaarCardNumber,
      RobotoMediumTextView backHint,
      RobotoMediumTextView tvAadhaarConsent,
      RobotoMediumTextView frontHint,
      RobotoMediumTextView tvAadhaarNoError,
      RobotoMediumTextView tvHeader,
      RobotoMediumTextView backLabel,
      RobotoMediumTextView frontLabel,
      View viewAadhaarBack,
      View viewAadhaarCardNumber,
      View viewAadhaarFront) {
    // The root, binding component and local field count go to ViewDataBinding; Java requires this
    // call before any field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnProceed = btnProceed;
    this.cbAgree = cbAgree;
    this.etAadhaarCardNumber = etAadhaarCardNumber;
    this.backImageButton = backImageButton;
    this.frontImageButton = frontImageButton;
    this.backPlaceholder = backPlaceholder;
    this.backImage = backImage;
    this.frontPlaceholder = frontPlaceholder;
    this.frontImage = frontImage;
    this.mainContainer = mainContainer;
    this.rootScrollView = rootScrollView;
    this.tilAadhaarCardNumber = tilAadhaarCardNumber;
    this.backHint = backHint;
    this.tvAadhaarConsent = tvAadhaarConsent;
    this.frontHint = frontHint;
    this.tvAadhaarNoError = tvAadhaarNoError;
    this.tvHeader = tvHeader;
    this.backLabel = backLabel;
    this.frontLabel = frontLabel;
    this.viewAadhaarBack = viewAadhaarBack;
    this.viewAadhaarCardNumber = viewAadhaarCardNumber;
    this.viewAadhaarFront = viewAadhaarFront;
    // Each alias gets the same argument as its partner. For example, scrollView == rootScrollView,
    // so changes made through either name act on one view.
    this.scrollView = rootScrollView;
    this.cbConsent = cbAgree;
    this.etAadhaarNo = etAadhaarCardNumber;
    this.ibAadhaarFrontVerified = frontImageButton;
    this.ibAadhaarBackVerified = backImageButton;
    this.ivAadhaarFront = frontPlaceholder;
    this.ivAadhaarBack = backPlaceholder;
    this.ivAadhaarFrontVerified = frontImage;
    this.ivAadhaarBackVerified = backImage;
    this.tvUploadAadhaarFront = frontLabel;
    this.tvUploadAadhaarBack = backLabel;
    this.tvAadhaarFrontTakePhoto = frontHint;
    this.tvAadhaarBackTakePhoto = backHint;
    // findViewById searches the root's hierarchy and returns null when no view carries the id.
    // Unlike the other view fields, these two may therefore be null and need a check before use.
    this.tvConsentError = _root.findViewById(R.id.tv_consent_error);
    this.viewHelp = _root.findViewById(R.id.view_help);
  }

  /**
   * Left to the subclass; bindAadhaarInfo is only a second name for this call.
   */
  public abstract void setResponse(@Nullable GetAadhaarInfoResponse response);

  @Nullable
  public GetAadhaarInfoResponse getResponse() {
    return mResponse;
  }

  /**
   * Shows the Aadhaar details the server returned: the front and back card images when it has them.
   */
  public void bindAadhaarInfo(@Nullable GetAadhaarInfoResponse response) {
    // A null response is passed through unchanged, so what happens on null is whatever setResponse
    // does with it.
    setResponse(response);
  }

  @NonNull
  public static AadhaarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the process-wide default binding component from DataBindingUtil; when attachToRoot is
    // true, the inflated layout is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AadhaarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates this fixed layout and returns its binding typed as AadhaarBinding.
    return ViewDataBinding.<AadhaarBinding>inflateInternal(inflater, R.layout.aadhaar_identity_proof_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static AadhaarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AadhaarBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent, so no container layout params are applied and the view is left
    // unattached for the caller to place.
    return ViewDataBinding.<AadhaarBinding>inflateInternal(inflater, R.layout.aadhaar_identity_proof_fragment, null, false, component);
  }

  public static AadhaarBinding bind(@NonNull View view) {
    // The view must be the root of aadhaar_identity_proof_fragment, since the binding is looked up
    // for that layout id.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AadhaarBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind returns the general binding type, hence the cast.
    return (AadhaarBinding)bind(component, view, R.layout.aadhaar_identity_proof_fragment);
  }
}
