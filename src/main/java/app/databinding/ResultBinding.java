/*
 * Holds final references to the views of a result screen: a continue button, an icon and seven
 * text rows. Two getters give tvFooter and tvInfo1 a second name each. No model variable or
 * binding logic lives here.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.pridatro.drarotro.utils.customViews.button.RobotoMediumButton;
import com.pridatro.drarotro.utils.customViews.textView.RobotoRegularTextView;

public abstract class ResultBinding extends ViewDataBinding {
  public final RobotoMediumButton btnContinue;

  public final ImageView ivIcon;

  public final RobotoRegularTextView tvTitle;

  public final RobotoRegularTextView tvSubtitle;

  public final RobotoRegularTextView tvDescription;

  public final RobotoRegularTextView tvInfo1;

  public final RobotoRegularTextView tvInfo2;

  public final RobotoRegularTextView tvInfo3;

  public final RobotoRegularTextView tvFooter;

  /**
   * Arguments are stored one-to-one without checks, so a subclass must pass the views in exactly
   * this parameter order.
   */
  protected ResultBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RobotoMediumButton btnContinue, ImageView ivIcon, RobotoRegularTextView tvTitle,
      RobotoRegularTextView tvSubtitle, RobotoRegularTextView tvDescription,
      RobotoRegularTextView tvInfo1, RobotoRegularTextView tvInfo2, RobotoRegularTextView tvInfo3,
      RobotoRegularTextView tvFooter) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnContinue = btnContinue;
    this.ivIcon = ivIcon;
    this.tvTitle = tvTitle;
    this.tvSubtitle = tvSubtitle;
    this.tvDescription = tvDescription;
    this.tvInfo1 = tvInfo1;
    this.tvInfo2 = tvInfo2;
    this.tvInfo3 = tvInfo3;
    this.tvFooter = tvFooter;
  }

  /** The about screen's web link row (tv_web_link), bound as the footer. */
  public RobotoRegularTextView getTvWebLink() {
    // Returns the tvFooter field itself, so changes made through either name affect one view.
    return tvFooter;
  }

  /** The about screen's privacy policy row (tv_privacy_policy), bound as the first info line. */
  public RobotoRegularTextView getTvPrivacyPolicy() {
    // Returns the tvInfo1 field itself and not a separate view.
    return tvInfo1;
  }
}
