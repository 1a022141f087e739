/*
 * Carries ten views of a layout built around an InstantAutoComplete input: the input itself, two
 * ImageViews, a ConstraintLayout, a ProgressBar, four Roboto text views and a divider View. The
 * protected constructor stores each one once in a public final field. A subclass that finds the
 * views must supply them in parameter order.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.pridatro.drarotro.utils.customViews.autocompleteTextView.InstantAutoComplete;
import com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView;
import com.pridatro.drarotro.utils.customViews.textView.RobotoRegularTextView;

public abstract class SearchAutoCompleteBinding extends ViewDataBinding {
  public final InstantAutoComplete editText;

  public final ImageView ivLeftIcon;

  public final ImageView ivRightIcon;

  public final ConstraintLayout rootLayout;

  public final ProgressBar progressbar;

  public final RobotoRegularTextView tvHint;

  public final RobotoRegularTextView tvLeftText;

  public final RobotoMediumTextView tvSubText;

  public final RobotoMediumTextView tvText;

  public final View viewDivider;

  /**
   * tvHint and tvLeftText share one type, and tvSubText and tvText share another. The compiler
   * cannot catch either pair being swapped, which would silently attach the fields to the wrong
   * views.
   */
  protected SearchAutoCompleteBinding(Object _bindingComponent, View _root, int _localFieldCount,
      InstantAutoComplete editText, ImageView ivLeftIcon, ImageView ivRightIcon,
      ConstraintLayout rootLayout, ProgressBar progressbar, RobotoRegularTextView tvHint,
      RobotoRegularTextView tvLeftText, RobotoMediumTextView tvSubText, RobotoMediumTextView tvText,
      View viewDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.editText = editText;
    this.ivLeftIcon = ivLeftIcon;
    this.ivRightIcon = ivRightIcon;
    this.rootLayout = rootLayout;
    this.progressbar = progressbar;
    this.tvHint = tvHint;
    this.tvLeftText = tvLeftText;
    this.tvSubText = tvSubText;
    this.tvText = tvText;
    this.viewDivider = viewDivider;
  }
}
