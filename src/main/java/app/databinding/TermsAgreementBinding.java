/*
 * Keeps references to a layout's WebView, ProgressBar, checkbox, two buttons, close image, header
 * text and two divider Views in public final fields filled once by the protected constructor. Each
 * button is reachable under two field names. Each pair is assigned from one field to the other, so
 * both names always refer to the same view.
 */
package app.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.pridatro.drarotro.utils.customViews.button.RobotoMediumButton;
import com.pridatro.drarotro.utils.customViews.checkBox.RobotoMediumCheckBox;
import com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView;

public abstract class TermsAgreementBinding extends ViewDataBinding {
  public final RobotoMediumButton agreeButton;
  /** The same view as {@link #agreeButton}, under the name its id gives it. */
  public final RobotoMediumButton btnAgree;

  public final RobotoMediumButton disagreeButton;
  /** The same view as {@link #disagreeButton}, under the name its id gives it. */
  public final RobotoMediumButton btnDisagree;

  public final RobotoMediumCheckBox readTheAgreeBox;

  public final ImageView termsClose;

  public final ConstraintLayout termsAgreement;

  public final ProgressBar progressBar;

  public final RobotoMediumTextView termsHeader;

  public final View viewHeader;

  public final View viewLine;

  public final WebView webView;

  /**
   * The two buttons share a type, so passing the disagree button before the agree button compiles
   * but swaps them and their aliases.
   */
  protected TermsAgreementBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RobotoMediumButton agreeButton, RobotoMediumButton disagreeButton,
      RobotoMediumCheckBox readTheAgreeBox, ImageView termsClose, ConstraintLayout termsAgreement,
      ProgressBar progressBar, RobotoMediumTextView termsHeader, View viewHeader, View viewLine,
      WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.agreeButton = agreeButton;
    // This must follow the assignment above, because a blank final field cannot be read before it
    // is definitely assigned.
    this.btnAgree = this.agreeButton;
    this.disagreeButton = disagreeButton;
    this.btnDisagree = this.disagreeButton;
    this.readTheAgreeBox = readTheAgreeBox;
    this.termsClose = termsClose;
    this.termsAgreement = termsAgreement;
    this.progressBar = progressBar;
    this.termsHeader = termsHeader;
    this.viewHeader = viewHeader;
    this.viewLine = viewLine;
    this.webView = webView;
  }
}
