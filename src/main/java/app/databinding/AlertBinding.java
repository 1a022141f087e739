/*
 * Exposes an alert's header text, message text and OK button as final fields.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

@SuppressWarnings("unchecked")
public abstract class AlertBinding extends ViewDataBinding {
  @NonNull
  public final com.pridatro.drarotro.utils.customViews.button.RobotoMediumButton btnOk;

  @NonNull
  public final com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView tvHeader;

  @NonNull
  public final com.pridatro.drarotro.utils.customViews.textView.RobotoRegularTextView tvMessage;

  /**
   * The views arrive already resolved from the inflated layout, and only the first three arguments
   * go to ViewDataBinding. Each view is kept as given, so callers set the header, the message and
   * the button's listener on these fields directly.
   */
  protected AlertBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.pridatro.drarotro.utils.customViews.button.RobotoMediumButton btnOk, com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView tvHeader,
      com.pridatro.drarotro.utils.customViews.textView.RobotoRegularTextView tvMessage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnOk = btnOk;
    this.tvHeader = tvHeader;
    this.tvMessage = tvMessage;
  }
}
