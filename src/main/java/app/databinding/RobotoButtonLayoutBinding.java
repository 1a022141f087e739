/*
 * Holds five views of one layout, two RobotoMediumButtons, a RelativeLayout and two text views of
 * different Roboto weights, each stored once by the protected constructor. There is no inflate
 * helper here.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.pridatro.drarotro.utils.customViews.button.RobotoMediumButton;
import com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView;
import com.pridatro.drarotro.utils.customViews.textView.RobotoRegularTextView;

public abstract class RobotoButtonLayoutBinding extends ViewDataBinding {

  /**
   * nextBtn and prevBtn are separate fields with no listeners set in this class; callers attach
   * any click handling.
   */
  @NonNull
  public final RobotoMediumButton nextBtn;

  @NonNull
  public final RobotoMediumButton prevBtn;

  /**
   * rowMediumText is a RelativeLayout container, not a text view; the text views are stepTxt and
   * textTxt.
   */
  @NonNull
  public final RelativeLayout rowMediumText;

  @NonNull
  public final RobotoMediumTextView stepTxt;

  @NonNull
  public final RobotoRegularTextView textTxt;

  protected RobotoButtonLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                      RobotoMediumButton nextBtn, RobotoMediumButton prevBtn,
                                      RelativeLayout rowMediumText, RobotoMediumTextView stepTxt,
                                      RobotoRegularTextView textTxt) {
    super(_bindingComponent, _root, _localFieldCount);
    this.nextBtn = nextBtn;
    this.prevBtn = prevBtn;
    this.rowMediumText = rowMediumText;
    this.stepTxt = stepTxt;
    this.textTxt = textTxt;
  }
}
