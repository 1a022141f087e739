/*
 * Gives typed access to the views of the fragment_new_rider_audit layout, and can inflate that
 * layout into a binding. The views include an area spinner, a rider list with an EditText above
 * it, and a take-audit button. Two views, the area spinner and the select-rider EditText, are also
 * exposed under fields named after their ids. Each of those fields is set from its primary field,
 * so both names refer to one view.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.pridatro.drarotro.R;

public abstract class RiderAuditBinding extends ViewDataBinding {
  public final RelativeLayout areaListLayout;

  public final RelativeLayout areaSpinnerLayout;

  public final Spinner areaSpinner;
  /** The same view as {@link #areaSpinner}, under the name its id gives it. */
  public final Spinner areaspinnerauditrider;

  public final ImageView arrowIcon;

  public final RelativeLayout buttonLayout;

  public final LinearLayout contentLayout;

  public final LinearLayout listParent;

  public final TextView riderDetailText;

  public final ListView riderListView;

  public final TextView riderTitle;

  public final EditText selectRiderEditText;
  /** The same view as {@link #selectRiderEditText}, under the name its id gives it. */
  public final EditText selectridereditttext;

  public final Button takeAuditButton;

  /**
   * Twelve view arguments are stored as given. The two id-named fields are not parameters; they
   * are copied from their primaries.
   */
  protected RiderAuditBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout areaListLayout, RelativeLayout areaSpinnerLayout, Spinner areaSpinner,
      ImageView arrowIcon, RelativeLayout buttonLayout, LinearLayout contentLayout,
      LinearLayout listParent, TextView riderDetailText, ListView riderListView,
      TextView riderTitle, EditText selectRiderEditText, Button takeAuditButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.areaListLayout = areaListLayout;
    this.areaSpinnerLayout = areaSpinnerLayout;
    this.areaSpinner = areaSpinner;
    this.areaspinnerauditrider = this.areaSpinner;
    this.arrowIcon = arrowIcon;
    this.buttonLayout = buttonLayout;
    this.contentLayout = contentLayout;
    this.listParent = listParent;
    this.riderDetailText = riderDetailText;
    this.riderListView = riderListView;
    this.riderTitle = riderTitle;
    this.selectRiderEditText = selectRiderEditText;
    this.selectridereditttext = this.selectRiderEditText;
    this.takeAuditButton = takeAuditButton;
  }

  /**
   * Supplies DataBindingUtil's default component and delegates to the overload below.
   */
  @NonNull
  public static RiderAuditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RiderAuditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates fragment_new_rider_audit, attaches the result to root only when
    // attachToRoot is true, and returns its binding typed as this class.
    return ViewDataBinding.<RiderAuditBinding>inflateInternal(inflater, R.layout.fragment_new_rider_audit, root, attachToRoot, component);
  }
}
