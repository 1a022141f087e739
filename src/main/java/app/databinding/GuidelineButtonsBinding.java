/*
 * Holds typed references to seven views of a layout with two buttons, two guidelines, a title and
 * a subtitle. A subclass finds these views and passes them to the constructor.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.pridatro.drarotro.utils.customViews.button.RobotoMediumButton;
import com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView;

public abstract class GuidelineButtonsBinding extends ViewDataBinding {
  @NonNull
  public final RobotoMediumButton firstButton;

  @NonNull
  public final RobotoMediumButton secondButton;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final RobotoMediumTextView titleText;

  @NonNull
  public final RobotoMediumTextView subtitleText;

  protected GuidelineButtonsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RobotoMediumButton firstButton, RobotoMediumButton secondButton, Guideline startGuideline,
      Guideline endGuideline, ConstraintLayout rootLayout, RobotoMediumTextView titleText,
      RobotoMediumTextView subtitleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.startGuideline = startGuideline;
    this.endGuideline = endGuideline;
    this.rootLayout = rootLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }
}
