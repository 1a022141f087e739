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

  protected ProceedDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RobotoMediumButton btnProceed, ImageView imgViewCancel, RobotoMediumTextView textViewDescription,
      RobotoMediumTextView textViewTitle) {
    // Super must run before any field is assigned; each view is set exactly once.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnProceed = btnProceed;
    this.imgViewCancel = imgViewCancel;
    this.textViewDescription = textViewDescription;
    this.textViewTitle = textViewTitle;
  }
}
