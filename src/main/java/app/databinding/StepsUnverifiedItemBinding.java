/*
 * Holds five views of the steps_unverified_item layout: three RobotoMediumTextViews, one
 * RobotoRegularTextView and a plain View. Both inflate methods end in
 * ViewDataBinding.inflateInternal with that layout id. The object returned is the concrete
 * subclass that fills these fields through the protected constructor.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pridatro.drarotro.R;
import com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView;
import com.pridatro.drarotro.utils.customViews.textView.RobotoRegularTextView;

public abstract class StepsUnverifiedItemBinding extends ViewDataBinding {

  @NonNull
  public final RobotoMediumTextView descTxt;

  @NonNull
  public final RobotoMediumTextView lable;

  @NonNull
  public final RobotoRegularTextView texxt;

  @NonNull
  public final RobotoMediumTextView uhh;

  /**
   * Typed as a plain View, so only View members are reachable through it without a cast.
   */
  @NonNull
  public final View view;

  protected StepsUnverifiedItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                       RobotoMediumTextView descTxt, RobotoMediumTextView lable,
                                       RobotoRegularTextView texxt, RobotoMediumTextView uhh, View view) {
    super(_bindingComponent, _root, _localFieldCount);
    this.descTxt = descTxt;
    this.lable = lable;
    this.texxt = texxt;
    this.uhh = uhh;
    this.view = view;
  }

  /**
   * Takes DataBindingUtil's default component, null unless one was registered, then forwards. root
   * supplies layout params for the item's root view, and attachToRoot decides whether the view is
   * added to root now.
   */
  @NonNull
  public static StepsUnverifiedItemBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static StepsUnverifiedItemBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup root, boolean attachToRoot,
                                                   @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.steps_unverified_item, root, attachToRoot, component);
  }
}
