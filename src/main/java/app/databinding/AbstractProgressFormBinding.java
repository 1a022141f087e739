/*
 * Abstract binding that exposes thirteen views of a form screen with a progress bar as public
 * final fields, each assigned once in the protected constructor. A subclass locates the views,
 * casts them to these exact types and passes them up in the constructor's parameter order. Callers
 * then read the fields directly instead of looking views up by ID.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.pridatro.drarotro.utils.customViews.button.RobotoMediumButton;
import com.pridatro.drarotro.utils.customViews.editText.RobotoRegularEditText;
import com.pridatro.drarotro.utils.customViews.textView.RobotoBoldTextView;
import com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView;
import com.pridatro.drarotro.utils.customViews.textView.RobotoRegularTextView;

public abstract class AbstractProgressFormBinding extends ViewDataBinding {
  @NonNull
  public final RobotoMediumTextView titleText;

  @NonNull
  public final RobotoMediumButton submitButton;

  @NonNull
  public final RobotoRegularEditText inputField;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ConstraintLayout containerLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RobotoRegularTextView hintText;

  @NonNull
  public final RobotoBoldTextView bodyText;

  @NonNull
  public final TextView label;

  @NonNull
  public final RobotoRegularTextView noteText;

  @NonNull
  public final RobotoRegularTextView detailText;

  @NonNull
  public final View topDivider;

  @NonNull
  public final View bottomDivider;

  /**
   * View arguments are matched by position only. hintText, noteText and detailText share the
   * RobotoRegularTextView type, and topDivider and bottomDivider are both View, so passing two of
   * them in the wrong order still compiles but wires the wrong view to the field.
   */
  protected AbstractProgressFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RobotoMediumTextView titleText, RobotoMediumButton submitButton,
      RobotoRegularEditText inputField, ImageView imageView, ConstraintLayout containerLayout,
      ProgressBar progressBar, RobotoRegularTextView hintText, RobotoBoldTextView bodyText,
      TextView label, RobotoRegularTextView noteText, RobotoRegularTextView detailText,
      View topDivider, View bottomDivider) {
    // The superclass gets the component, root view and count of observed local fields before any
    // view field is stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.submitButton = submitButton;
    this.inputField = inputField;
    this.imageView = imageView;
    this.containerLayout = containerLayout;
    this.progressBar = progressBar;
    this.hintText = hintText;
    this.bodyText = bodyText;
    this.label = label;
    this.noteText = noteText;
    this.detailText = detailText;
    this.topDivider = topDivider;
    this.bottomDivider = bottomDivider;
  }
}
