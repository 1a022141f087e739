/*
 * Holds typed references to the views of a check-in form as public final fields for a subclass to
 * fill: inputs, labels, a spinner, a scroll container, two guidelines, a button and two verify
 * text views. It has no behaviour of its own. A concrete binding resolves the views from the
 * layout and passes them to the constructor. The constructor forwards the binding component, root
 * and observable field count to ViewDataBinding and stores each view once.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.pridatro.drarotro.utils.customViews.button.RobotoMediumButton;
import com.pridatro.drarotro.utils.customViews.textView.RobotoBoldTextView;
import com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView;
import com.pridatro.drarotro.utils.customViews.textView.RobotoRegularTextView;

public abstract class CheckInBase extends ViewDataBinding {
  @NonNull
  public final RobotoMediumButton checkInButton;

  @NonNull
  public final EditText driverMobileInput;

  @NonNull
  public final RobotoMediumTextView driverNameView;

  @NonNull
  public final EditText odometerInput;

  @NonNull
  public final EditText vehicleListInput;

  @NonNull
  public final RobotoMediumTextView vendorNameView;

  /**
   * A Guideline draws nothing, so a reference to it is only useful for reading or moving the line
   * that other views are constrained to.
   */
  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final Spinner hotspotSpinner;

  @NonNull
  public final RobotoBoldTextView titleView;

  @NonNull
  public final RobotoRegularTextView previousEndLabel;

  /**
   * Holds the value shown beside previousEndLabel; throughout this class, each value view and its
   * label are separate fields.
   */
  @NonNull
  public final RobotoMediumTextView previousEndValue;

  @NonNull
  public final RobotoRegularTextView hotspotLabel;

  @NonNull
  public final RobotoRegularTextView driverMobileLabel;

  @NonNull
  public final RobotoRegularTextView driverNameLabel;

  @NonNull
  public final RobotoRegularTextView odometerLabel;

  @NonNull
  public final RobotoRegularTextView vehicleListLabel;

  @NonNull
  public final RobotoRegularTextView vendorNameLabel;

  /**
   * Typed as a text view rather than a button, as is verifyVehicleNumberButton, so callers get
   * text view methods on it.
   */
  @NonNull
  public final RobotoMediumTextView verifyButton;

  @NonNull
  public final RobotoMediumTextView verifyVehicleNumberButton;

  /**
   * The concrete subclass must pass its resolved views in exactly this parameter order. Two views
   * of the same type in swapped positions, such as endGuideline and startGuideline, would still
   * compile but leave each field pointing at the other view. _localFieldCount tells
   * ViewDataBinding how many observable fields to track.
   */
  protected CheckInBase(Object _bindingComponent, View _root, int _localFieldCount,
      RobotoMediumButton checkInButton, EditText driverMobileInput, RobotoMediumTextView driverNameView,
      EditText odometerInput, EditText vehicleListInput, RobotoMediumTextView vendorNameView,
      Guideline endGuideline, Guideline startGuideline, ScrollView scrollView, Spinner hotspotSpinner,
      RobotoBoldTextView titleView, RobotoRegularTextView previousEndLabel,
      RobotoMediumTextView previousEndValue, RobotoRegularTextView hotspotLabel,
      RobotoRegularTextView driverMobileLabel, RobotoRegularTextView driverNameLabel,
      RobotoRegularTextView odometerLabel, RobotoRegularTextView vehicleListLabel,
      RobotoRegularTextView vendorNameLabel, RobotoMediumTextView verifyButton,
      RobotoMediumTextView verifyVehicleNumberButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkInButton = checkInButton;
    this.driverMobileInput = driverMobileInput;
    this.driverNameView = driverNameView;
    this.odometerInput = odometerInput;
    this.vehicleListInput = vehicleListInput;
    this.vendorNameView = vendorNameView;
    this.endGuideline = endGuideline;
    this.startGuideline = startGuideline;
    this.scrollView = scrollView;
    this.hotspotSpinner = hotspotSpinner;
    this.titleView = titleView;
    this.previousEndLabel = previousEndLabel;
    this.previousEndValue = previousEndValue;
    this.hotspotLabel = hotspotLabel;
    this.driverMobileLabel = driverMobileLabel;
    this.driverNameLabel = driverNameLabel;
    this.odometerLabel = odometerLabel;
    this.vehicleListLabel = vehicleListLabel;
    this.vendorNameLabel = vendorNameLabel;
    this.verifyButton = verifyButton;
    this.verifyVehicleNumberButton = verifyVehicleNumberButton;
  }
}
