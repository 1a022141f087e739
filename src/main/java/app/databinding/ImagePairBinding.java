/*
 * Holds the six views of an image-pair layout as final public fields, set once by a subclass
 * constructor that maps them; it adds no binding logic of its own.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView;

public abstract class ImagePairBinding extends ViewDataBinding {

  public final ImageView frontImage;

  public final ImageView backImage;

  public final ImageView illustrationImage;

  public final ConstraintLayout rootLayout;

  public final RobotoMediumTextView titleText;

  public final RobotoMediumTextView subtitleText;

  /**
   * localFieldCount goes to ViewDataBinding unchanged, and each view argument is stored as given,
   * so a null argument leaves its field null for good.
   */
  protected ImagePairBinding(final Object component, final View root, final int localFieldCount,
      final ImageView frontImage, final ImageView backImage,
      final ImageView illustrationImage, final ConstraintLayout rootLayout,
      final RobotoMediumTextView titleText, final RobotoMediumTextView subtitleText) {
    super(component, root, localFieldCount);
    this.frontImage = frontImage;
    this.backImage = backImage;
    this.illustrationImage = illustrationImage;
    this.rootLayout = rootLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

}
