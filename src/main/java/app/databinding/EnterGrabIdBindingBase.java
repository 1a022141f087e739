/*
 * Holds typed references to the views of the add_vehicle_number_rc_fragment layout and provides
 * static factories that inflate it or attach to a view already inflated from it. The protected
 * constructor receives nineteen views and stores each under its id name. It then stores twelve of
 * them again under generic second names such as titleText and firstImage, so each pair of fields
 * reaches one object. The seven remaining views, among them etVehicleNo, tilVehicleNo and both
 * guidelines, carry only their id names. Factories without a component argument pass
 * DataBindingUtil's default component to the overloads that take one.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.pridatro.drarotro.R;

/**
 * The binding of add_vehicle_number_rc_fragment.xml, as the data binding compiler writes its base class: one field per view with an id, in the order of the constructor that VehicleRegistrationBinding calls.
 */
public abstract class EnterGrabIdBindingBase extends ViewDataBinding {
  /**
   * Edit field of the app's RobotoRegularEditText type with no second name; reading or checking
   * the number it holds happens outside the binding.
   */
  @NonNull
  public final com.pridatro.drarotro.utils.customViews.editText.RobotoRegularEditText etVehicleNo;

  /**
   * ConstraintLayout guidelines only serve as anchors for constraints and are not drawn; neither
   * guideline has a second name.
   */
  @NonNull
  public final androidx.constraintlayout.widget.Guideline guideline1;

  @NonNull
  public final androidx.constraintlayout.widget.Guideline guideline2;

  @NonNull
  public final android.widget.ImageButton ibRcVerified;

  @NonNull
  public final android.widget.ImageView ivRcBook;

  @NonNull
  public final android.widget.ImageView ivRcThumb;

  @NonNull
  public final android.widget.ImageView ivVehicleIllustration;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

  /**
   * Material TextInputLayout with no second name; nothing here sets its hint or error text.
   */
  @NonNull
  public final com.google.android.material.textfield.TextInputLayout tilVehicleNo;

  @NonNull
  public final com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView tvChangeWorkPreference;

  @NonNull
  public final com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView tvProceed;

  @NonNull
  public final com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView tvTakePhoto;

  @NonNull
  public final com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView tvUploadRcBookPhoto;

  @NonNull
  public final com.pridatro.drarotro.utils.customViews.textView.RobotoRegularTextView tvVehicleDescription;

  @NonNull
  public final com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView tvVehicleTitle;

  /**
   * tvWorkPreference has no second name, unlike tvChangeWorkPreference, which is also
   * subtitleText.
   */
  @NonNull
  public final com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView tvWorkPreference;

  @NonNull
  public final com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView verifyNow;

  /**
   * viewBackground and viewLine are both typed as plain View, so they expose only View methods,
   * and neither has a second name.
   */
  @NonNull
  public final android.view.View viewBackground;

  @NonNull
  public final android.view.View viewLine;

  /** The same view as {@link #tvVehicleTitle}. */
  @NonNull
  public final com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView actionText;

  /** The same view as {@link #tvVehicleDescription}. */
  @NonNull
  public final com.pridatro.drarotro.utils.customViews.textView.RobotoRegularTextView hintText;

  /** The same view as {@link #ivVehicleIllustration}. */
  @NonNull
  public final android.widget.ImageView thirdImage;

  /** The same view as {@link #verifyNow} (AddVehicleNumberRcFragment's name). */
  @NonNull
  public final com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView helperText;

  /** The same view as {@link #tvTakePhoto} (AddVehicleNumberRcFragment's name). */
  @NonNull
  public final com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView labelText;

  /** The same view as {@link #tvUploadRcBookPhoto} (AddVehicleNumberRcFragment's name). */
  @NonNull
  public final com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView valueText;

  /** The same view as {@link #tvProceed} (AddVehicleNumberRcFragment's name). */
  @NonNull
  public final com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView titleText;

  /** The same view as {@link #tvChangeWorkPreference} (AddVehicleNumberRcFragment's name). */
  @NonNull
  public final com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView subtitleText;

  /** The same view as {@link #ivRcThumb} (AddVehicleNumberRcFragment's name). */
  @NonNull
  public final android.widget.ImageView firstImage;

  /** The same view as {@link #ivRcBook} (AddVehicleNumberRcFragment's name). */
  @NonNull
  public final android.widget.ImageView secondImage;

  /** The same view as {@link #ibRcVerified} (AddVehicleNumberRcFragment's name). */
  @NonNull
  public final android.widget.ImageButton clearButton;

  /** The same view as {@link #rootLayout} (AddVehicleNumberRcFragment's name). */
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout containerLayout;

  /**
   * Nineteen views arrive sorted by id and are stored by position, so the subclass must pass them
   * in this order. Swapping two RobotoMediumTextView parameters would compile and silently cross
   * their names.
   */
  protected EnterGrabIdBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      com.pridatro.drarotro.utils.customViews.editText.RobotoRegularEditText etVehicleNo,
      androidx.constraintlayout.widget.Guideline guideline1,
      androidx.constraintlayout.widget.Guideline guideline2,
      android.widget.ImageButton ibRcVerified,
      android.widget.ImageView ivRcBook,
      android.widget.ImageView ivRcThumb,
      android.widget.ImageView ivVehicleIllustration,
      androidx.constraintlayout.widget.ConstraintLayout rootLayout,
      com.google.android.material.textfield.TextInputLayout tilVehicleNo,
      com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView tvChangeWorkPreference,
      com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView tvProceed,
      com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView tvTakePhoto,
      com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView tvUploadRcBookPhoto,
      com.pridatro.drarotro.utils.customViews.textView.RobotoRegularTextView tvVehicleDescription,
      com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView tvVehicleTitle,
      com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView tvWorkPreference,
      com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView verifyNow,
      android.view.View viewBackground,
      android.view.View viewLine) {
    // Java requires this call first; the component, root and field count reach ViewDataBinding
    // unchanged.
    super(_bindingComponent, _root, _localFieldCount);
    this.etVehicleNo = etVehicleNo;
    this.guideline1 = guideline1;
    this.guideline2 = guideline2;
    this.ibRcVerified = ibRcVerified;
    this.ivRcBook = ivRcBook;
    this.ivRcThumb = ivRcThumb;
    this.ivVehicleIllustration = ivVehicleIllustration;
    this.rootLayout = rootLayout;
    this.tilVehicleNo = tilVehicleNo;
    this.tvChangeWorkPreference = tvChangeWorkPreference;
    this.tvProceed = tvProceed;
    this.tvTakePhoto = tvTakePhoto;
    this.tvUploadRcBookPhoto = tvUploadRcBookPhoto;
    this.tvVehicleDescription = tvVehicleDescription;
    this.tvVehicleTitle = tvVehicleTitle;
    this.tvWorkPreference = tvWorkPreference;
    this.verifyNow = verifyNow;
    this.viewBackground = viewBackground;
    this.viewLine = viewLine;
    // Second names start here and do not echo the ids: actionText is tvVehicleTitle, while
    // titleText further down is tvProceed. Check these assignments before relying on a name.
    this.actionText = tvVehicleTitle;
    this.hintText = tvVehicleDescription;
    // The image names are numbered against id order: thirdImage is ivVehicleIllustration,
    // firstImage is ivRcThumb and secondImage is ivRcBook.
    this.thirdImage = ivVehicleIllustration;
    this.helperText = verifyNow;
    this.labelText = tvTakePhoto;
    this.valueText = tvUploadRcBookPhoto;
    this.titleText = tvProceed;
    this.subtitleText = tvChangeWorkPreference;
    this.firstImage = ivRcThumb;
    this.secondImage = ivRcBook;
    // clearButton and ibRcVerified are one ImageButton; containerLayout and rootLayout are
    // likewise one ConstraintLayout.
    this.clearButton = ibRcVerified;
    this.containerLayout = rootLayout;
  }


  @NonNull
  public static EnterGrabIdBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Default-component shortcut to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EnterGrabIdBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates add_vehicle_number_rc_fragment; with attachToRoot true the tree joins root, and
    // with false root only lends layout parameters.
    return ViewDataBinding.<EnterGrabIdBindingBase>inflateInternal(inflater, R.layout.add_vehicle_number_rc_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static EnterGrabIdBindingBase inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EnterGrabIdBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is given, so the returned root is unattached and has no parent layout parameters
    // until the caller adds it.
    return ViewDataBinding.<EnterGrabIdBindingBase>inflateInternal(inflater, R.layout.add_vehicle_number_rc_fragment, null, false, component);
  }

  public static EnterGrabIdBindingBase bind(@NonNull View view) {
    // Forwards with the default component; the view should be the root of an
    // add_vehicle_number_rc_fragment tree.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EnterGrabIdBindingBase bind(@NonNull View view, @Nullable Object component) {
    // Narrows the ViewDataBinding that the superclass bind returns for this layout id.
    return (EnterGrabIdBindingBase)bind(component, view, R.layout.add_vehicle_number_rc_fragment);
  }
}
