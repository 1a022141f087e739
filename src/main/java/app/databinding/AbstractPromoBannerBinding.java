/*
 * Abstract binding for a promo banner that holds a Lottie animation view, its root
 * ConstraintLayout and two text views as public final fields, all set once by the protected
 * constructor.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView;
import com.pridatro.drarotro.utils.customViews.textView.RobotoRegularTextView;

public abstract class AbstractPromoBannerBinding extends ViewDataBinding {
  @NonNull
  public final LottieAnimationView bannerAnimation;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final RobotoRegularTextView descriptionText;

  @NonNull
  public final RobotoMediumTextView headerText;

  /**
   * The root layout is a field here, so subclasses reach it through this class rather than keeping
   * their own copy. The two text views have different types, so swapping them fails to compile.
   */
  protected AbstractPromoBannerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LottieAnimationView bannerAnimation, ConstraintLayout rootLayout,
      RobotoRegularTextView descriptionText, RobotoMediumTextView headerText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bannerAnimation = bannerAnimation;
    this.rootLayout = rootLayout;
    this.descriptionText = descriptionText;
    this.headerText = headerText;
  }
}
