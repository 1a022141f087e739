/*
 * Gives typed access to the serial number, order id and amount text views of the
 * order_info_rv_item layout, and can inflate that layout into a binding.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.pridatro.drarotro.R;
import com.pridatro.drarotro.utils.customViews.textView.RobotoBoldTextView;
import com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView;

public abstract class OrderInfoItemBinding extends ViewDataBinding {
  public final RobotoBoldTextView amountText;

  public final RobotoMediumTextView orderIdText;

  public final RobotoMediumTextView serialNoText;

  /**
   * Stores the three views as given, so the subclass's argument order decides which found view
   * fills each field.
   */
  protected OrderInfoItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RobotoBoldTextView amountText, RobotoMediumTextView orderIdText,
      RobotoMediumTextView serialNoText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.amountText = amountText;
    this.orderIdText = orderIdText;
    this.serialNoText = serialNoText;
  }

  /**
   * Supplies DataBindingUtil's default component and delegates to the four-argument overload.
   */
  @NonNull
  public static OrderInfoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static OrderInfoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates order_info_rv_item with root as parent, attaches it only when
    // attachToRoot is true, and returns its binding typed as this class.
    return ViewDataBinding.<OrderInfoItemBinding>inflateInternal(inflater, R.layout.order_info_rv_item, root, attachToRoot, component);
  }
}
