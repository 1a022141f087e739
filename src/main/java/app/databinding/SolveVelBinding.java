/*
 * Holds the views of the area preference layout: a submit button, an included view, a map, a
 * transport modes list, list and map view texts, a title and a description. Instances come from
 * inflating that layout or from binding a view already inflated from it. Each overload without a
 * component fetches DataBindingUtil's default component and hands off to its component-taking
 * twin. Only those twins name the layout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.gms.maps.MapView;
import com.pridatro.drarotro.R;
import com.pridatro.drarotro.utils.customViews.button.RobotoMediumButton;
import com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView;
import com.pridatro.drarotro.utils.customViews.textView.RobotoRegularTextView;

/**
 * The binding of area_preference_fragment.xml, as the data binding compiler writes its base class: one field per view with an id, in the order of the constructor that TransportModesBinding calls.
 */
public abstract class SolveVelBinding extends ViewDataBinding {
  @NonNull
  public final RobotoMediumButton btnSubmit;

  @NonNull
  public final View include;

  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * A Maps SDK MapView draws only after its host forwards lifecycle calls such as onCreate and
   * onResume to it; this field just hands the view out.
   */
  @NonNull
  public final MapView mapview;

  @NonNull
  public final RecyclerView rvTransportModes;

  @NonNull
  public final RobotoRegularTextView tvDescription;

  @NonNull
  public final TextView tvListView;

  @NonNull
  public final TextView tvMapView;

  @NonNull
  public final RobotoMediumTextView tvTitle;

  /**
   * Arguments arrive in the subclass's order, which is not alphabetical here: mapview comes after
   * rootLayout, so a new view has to be placed to match the subclass's call.
   */
  protected SolveVelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RobotoMediumButton btnSubmit,
      View include,
      ConstraintLayout rootLayout,
      MapView mapview,
      RecyclerView rvTransportModes,
      RobotoRegularTextView tvDescription,
      TextView tvListView,
      TextView tvMapView,
      RobotoMediumTextView tvTitle) {
    // The base constructor gets the component and local field count before any view field is set.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSubmit = btnSubmit;
    this.include = include;
    this.rootLayout = rootLayout;
    this.mapview = mapview;
    this.rvTransportModes = rvTransportModes;
    this.tvDescription = tvDescription;
    this.tvListView = tvListView;
    this.tvMapView = tvMapView;
    this.tvTitle = tvTitle;
  }


  @NonNull
  public static SolveVelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SolveVelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true and a non-null root, the inflated screen is added to root. With
    // false, root's layout parameters are only borrowed.
    return ViewDataBinding.<SolveVelBinding>inflateInternal(inflater, R.layout.area_preference_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static SolveVelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SolveVelBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<SolveVelBinding>inflateInternal(inflater, R.layout.area_preference_fragment, null, false, component);
  }

  public static SolveVelBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SolveVelBinding bind(@NonNull View view, @Nullable Object component) {
    // The binding is cast to this class, so view should come from area_preference_fragment.
    return (SolveVelBinding)bind(component, view, R.layout.area_preference_fragment);
  }
}
