/*
 * Holds final references to the views of a liveness screen. These are a face image, left and right
 * images, a preview image, a liveness view from an imported SDK, an overlay, a title, a subtitle
 * and three instruction texts. The constructor only stores what a subclass passes in, and no model
 * or binding logic lives here.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView;
import com.pridatro.drarotro.utils.customViews.textView.RobotoRegularTextView;
import com.sdk.karzalivness.KLivenessView;

public abstract class LivenessBinding extends ViewDataBinding {
  public final ImageView ivFace;

  public final ImageView ivLeft;

  public final ImageView ivRight;

  public final ImageView ivPreview;

  /**
   * This is the one view here whose type comes from the imported SDK and not from the platform or
   * the app's own custom views.
   */
  public final KLivenessView livenessView;

  public final ConstraintLayout layoutRoot;

  public final RobotoMediumTextView tvTitle;

  public final RobotoMediumTextView tvSubtitle;

  public final RobotoRegularTextView tvInstruction1;

  public final RobotoRegularTextView tvInstruction2;

  public final RobotoRegularTextView tvInstruction3;

  public final View viewOverlay;

  /**
   * Arguments are stored one-to-one in parameter order without checks, so a subclass must pass the
   * views in exactly this order.
   */
  protected LivenessBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivFace, ImageView ivLeft, ImageView ivRight, ImageView ivPreview,
      KLivenessView livenessView, ConstraintLayout layoutRoot, RobotoMediumTextView tvTitle,
      RobotoMediumTextView tvSubtitle, RobotoRegularTextView tvInstruction1,
      RobotoRegularTextView tvInstruction2, RobotoRegularTextView tvInstruction3, View viewOverlay) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivFace = ivFace;
    this.ivLeft = ivLeft;
    this.ivRight = ivRight;
    this.ivPreview = ivPreview;
    this.livenessView = livenessView;
    this.layoutRoot = layoutRoot;
    this.tvTitle = tvTitle;
    this.tvSubtitle = tvSubtitle;
    this.tvInstruction1 = tvInstruction1;
    this.tvInstruction2 = tvInstruction2;
    this.tvInstruction3 = tvInstruction3;
    this.viewOverlay = viewOverlay;
  }
}
