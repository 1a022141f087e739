/*
 * Holds the three views of the deposit_day_recycler_adapter layout, a checkbox and two order
 * number texts, and inflates that layout through the library. The three-argument inflate uses the
 * default binding component, and the four-argument one passes a caller-given component.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pridatro.drarotro.R;
import com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView;
import com.pridatro.drarotro.utils.customViews.textView.RobotoRegularTextView;

public abstract class DepositDayBinding extends ViewDataBinding {
  public final CheckBox checkBox;

  public final RobotoRegularTextView orderNumber;

  public final RobotoMediumTextView orderNumberValue;

  protected DepositDayBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox checkBox, RobotoRegularTextView orderNumber,
      RobotoMediumTextView orderNumberValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkBox = checkBox;
    this.orderNumber = orderNumber;
    this.orderNumberValue = orderNumberValue;
  }

  public static DepositDayBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Same as the four-argument form, using the process-wide default component from
    // DataBindingUtil.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DepositDayBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent, Object component) {
    // Returns the binding the library creates for this layout; with attachToParent true, the root
    // is added to parent at once.
    return ViewDataBinding.inflateInternal(inflater, R.layout.deposit_day_recycler_adapter, parent, attachToParent, component);
  }
}
