/*
 * Gives typed access to the container, illustration, title and description of a work preference
 * row, and can inflate the row_work_preference_mode layout into a binding.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.pridatro.drarotro.R;
import com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView;
import com.pridatro.drarotro.utils.customViews.textView.RobotoRegularTextView;

public abstract class WorkPreferenceModeRowBinding extends ViewDataBinding {
  public final ConstraintLayout containerLayout;

  public final ImageView vehicleIllustration;

  public final RobotoRegularTextView vehicleDescription;

  public final RobotoMediumTextView vehicleTitle;

  /**
   * Stores the four views as passed, so the subclass's argument order fixes which found view
   * becomes which field.
   */
  protected WorkPreferenceModeRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout containerLayout, ImageView vehicleIllustration,
      RobotoRegularTextView vehicleDescription, RobotoMediumTextView vehicleTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.containerLayout = containerLayout;
    this.vehicleIllustration = vehicleIllustration;
    this.vehicleDescription = vehicleDescription;
    this.vehicleTitle = vehicleTitle;
  }

  /**
   * Supplies DataBindingUtil's default component and delegates to the overload below.
   */
  @NonNull
  public static WorkPreferenceModeRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WorkPreferenceModeRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates row_work_preference_mode, attaches it to root only when
    // attachToRoot is true, and returns its binding typed as this class.
    return ViewDataBinding.<WorkPreferenceModeRowBinding>inflateInternal(inflater, R.layout.row_work_preference_mode, root, attachToRoot, component);
  }
}
