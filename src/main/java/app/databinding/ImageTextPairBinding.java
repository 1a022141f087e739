/*
 * Holds four views of one layout, an ImageView, a ConstraintLayout and two RobotoMediumTextViews,
 * each stored once by the protected constructor. There is no inflate helper here.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView;

public abstract class ImageTextPairBinding extends ViewDataBinding {

  @NonNull
  public final ImageView ImageView;

  /**
   * NameTxt is a ConstraintLayout container, not a text view, so it has no setText; the text views
   * are txtOne and txtThree.
   */
  @NonNull
  public final ConstraintLayout NameTxt;

  @NonNull
  public final RobotoMediumTextView txtOne;

  @NonNull
  public final RobotoMediumTextView txtThree;

  protected ImageTextPairBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                 ImageView ImageView, ConstraintLayout NameTxt,
                                 RobotoMediumTextView txtOne, RobotoMediumTextView txtThree) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ImageView = ImageView;
    this.NameTxt = NameTxt;
    this.txtOne = txtOne;
    this.txtThree = txtThree;
  }
}
