/*
 * Abstract binding for a toolbar layout that exposes its root RelativeLayout, the Toolbar and the
 * icons, button and text views inside it as public final fields. Each field is assigned once by
 * the protected constructor from views a subclass has already located and cast.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

public abstract class AbstractToolbarLayoutBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final ImageView backIcon;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Arguments bind by position. titleText, subtitleText and valueText are all TextView, and
   * backIcon and iconImage are both ImageView, so a subclass that passes them in the wrong order
   * compiles but fills the wrong fields.
   */
  protected AbstractToolbarLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout rootLayout, ImageView backIcon, LinearLayout contentLayout, Button actionButton,
      TextView titleText, TextView subtitleText, ImageView iconImage, TextView valueText,
      Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.backIcon = backIcon;
    this.contentLayout = contentLayout;
    this.actionButton = actionButton;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.iconImage = iconImage;
    this.valueText = valueText;
    this.toolbar = toolbar;
  }
}
