/*
 * Holds final references to the views of a form with two text inputs and their wrapping layouts,
 * an image, an error text, a title, and save and cancel buttons. The constructor only stores what
 * a subclass passes in. No model variable and no binding logic live here.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.pridatro.drarotro.utils.customViews.button.RobotoMediumButton;
import com.pridatro.drarotro.utils.customViews.editText.RobotoRegularEditText;
import com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView;
import com.pridatro.drarotro.utils.customViews.textView.RobotoRegularTextView;

/**
 * Subclasses supply the views already found in the inflated layout; this class never looks views
 * up itself.
 */
public abstract class EnterPanDetailsBinding extends ViewDataBinding {
  public final RobotoMediumButton btnSave;

  public final RobotoMediumButton btnCancel;

  public final RobotoRegularEditText etPanNumber;

  public final RobotoRegularEditText etName;

  public final ImageView ivPanImage;

  public final ConstraintLayout layoutRoot;

  public final TextInputLayout tilPanNumber;

  public final TextInputLayout tilName;

  public final RobotoRegularTextView tvError;

  public final RobotoMediumTextView tvTitle;

  /**
   * Arguments are stored one-to-one without checks, so the caller's order must match these
   * parameters exactly, and a null argument is simply stored as null.
   */
  protected EnterPanDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RobotoMediumButton btnSave, RobotoMediumButton btnCancel, RobotoRegularEditText etPanNumber,
      RobotoRegularEditText etName, ImageView ivPanImage, ConstraintLayout layoutRoot,
      TextInputLayout tilPanNumber, TextInputLayout tilName, RobotoRegularTextView tvError,
      RobotoMediumTextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSave = btnSave;
    this.btnCancel = btnCancel;
    this.etPanNumber = etPanNumber;
    this.etName = etName;
    this.ivPanImage = ivPanImage;
    this.layoutRoot = layoutRoot;
    this.tilPanNumber = tilPanNumber;
    this.tilName = tilName;
    this.tvError = tvError;
    this.tvTitle = tvTitle;
  }
}
