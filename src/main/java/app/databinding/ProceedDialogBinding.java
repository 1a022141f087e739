package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.pridatro.drarotro.utils.customViews.button.RobotoMediumButton;
import com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView;

/**
 * Base type for the proceed dialog layout: a title, a description, a proceed button and a cancel
 * image.
 */
public abstract class ProceedDialogBinding extends ViewDataBinding {
  public final RobotoMediumButton btnProceed;

  public final ImageView imgViewCancel;

  public final RobotoMediumTextView textViewDescription;

  public final RobotoMediumTextView textViewTitle;
  /** The same view as {@link #btnProceed}, under the name the ongoing transaction dialog uses. */
  public final RobotoMediumButton proceedButton;
  /** The same view as {@link #imgViewCancel}, under the name the ongoing transaction dialog uses. */
  public final ImageView cancelImage;
  /** The same view as {@link #textViewTitle}, under the name the ongoing transaction dialog uses. */
  public final RobotoMediumTextView titleText;
  /** The same view as {@link #textViewDescription}, under the name the ongoing transaction dialog uses. */
  public final RobotoMediumTextView descriptionText;

  protected ProceedDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RobotoMediumButton btnProceed, ImageView imgViewCancel, RobotoMediumTextView textViewDescription,
      RobotoMediumTextView textViewTitle) {
    // Super must run before any field is assigned; each view is set exactly once.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnProceed = btnProceed;
    this.imgViewCancel = imgViewCancel;
    this.textViewDescription = textViewDescription;
    this.textViewTitle = textViewTitle;
    this.proceedButton = this.btnProceed;
    this.cancelImage = this.imgViewCancel;
    this.titleText = this.textViewTitle;
    this.descriptionText = this.textViewDescription;
  }
}
