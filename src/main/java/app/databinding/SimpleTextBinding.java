/*
 * Holds four views of a simple text layout: a root ConstraintLayout, two medium text views and a
 * divider. The protected constructor stores each one once in the field of the same name.
 */
package app.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView;

public abstract class SimpleTextBinding extends ViewDataBinding {
  public final ConstraintLayout rootLayout;

  public final RobotoMediumTextView titleText;

  public final RobotoMediumTextView subtitleText;

  public final View divider;

  /**
   * titleText and subtitleText share a type, so swapping them in a call still compiles.
   */
  protected SimpleTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, RobotoMediumTextView titleText,
      RobotoMediumTextView subtitleText, View divider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.divider = divider;
  }
}
