/*
 * Holds an image view and a text view as public final fields for a concrete binding to supply. The
 * constructor forwards the component, root and observable field count to ViewDataBinding and
 * stores both views.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.pridatro.drarotro.utils.customViews.textView.RobotoRegularTextView;

public abstract class IconTextBase extends ViewDataBinding {
  @NonNull
  public final ImageView iconView;

  @NonNull
  public final RobotoRegularTextView textView;

  protected IconTextBase(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView iconView, RobotoRegularTextView textView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconView = iconView;
    this.textView = textView;
  }
}
