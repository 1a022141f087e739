/*
 * Holds three buttons, two RobotoMediumTextView views and a divider view as public final fields
 * that a concrete binding supplies. The constructor forwards the component, root and observable
 * field count to ViewDataBinding and stores each view once. The three buttons share a type, so a
 * subclass that passes them out of order still compiles but points firstButton, secondButton and
 * thirdButton at the wrong views.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.pridatro.drarotro.utils.customViews.button.RobotoMediumButton;
import com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView;

public abstract class ThreeButtonBase extends ViewDataBinding {
  @NonNull
  public final RobotoMediumButton firstButton;

  @NonNull
  public final RobotoMediumButton secondButton;

  @NonNull
  public final RobotoMediumButton thirdButton;

  @NonNull
  public final RobotoMediumTextView titleView;

  @NonNull
  public final RobotoMediumTextView subtitleView;

  @NonNull
  public final View dividerView;

  protected ThreeButtonBase(Object _bindingComponent, View _root, int _localFieldCount,
      RobotoMediumButton firstButton, RobotoMediumButton secondButton,
      RobotoMediumButton thirdButton, RobotoMediumTextView titleView,
      RobotoMediumTextView subtitleView, View dividerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.thirdButton = thirdButton;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.dividerView = dividerView;
  }
}
