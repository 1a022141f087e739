/*
 * Holds fixed references to an onboarding page's continue button, two guidelines, an illustration
 * ImageView, a root ConstraintLayout and its title and description text views. A subclass resolves
 * these views and passes them to the protected constructor, which forwards the first three
 * arguments to ViewDataBinding and stores the rest unchanged.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

@SuppressWarnings("unchecked")
public abstract class OnboardingBinding2 extends ViewDataBinding {
  @NonNull
  public final com.pridatro.drarotro.utils.customViews.button.RobotoMediumButton btnContinue;

  @NonNull
  public final Guideline guideline1;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final ImageView ivIllustration;

  /**
   * Annotated nullable, unlike the other fields. However, OnboardingBindingImpl fills it from slot
   * 0 and calls setTag on it right after the super call, so in that subclass it must be present.
   */
  @Nullable
  public final androidx.constraintlayout.widget.ConstraintLayout root;

  @NonNull
  public final com.pridatro.drarotro.utils.customViews.textView.RobotoRegularTextView tvDescription;

  @NonNull
  public final com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView tvTitle;

  protected OnboardingBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      com.pridatro.drarotro.utils.customViews.button.RobotoMediumButton btnContinue, Guideline guideline1,
      Guideline guideline2, ImageView ivIllustration, androidx.constraintlayout.widget.ConstraintLayout root,
      com.pridatro.drarotro.utils.customViews.textView.RobotoRegularTextView tvDescription,
      com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnContinue = btnContinue;
    this.guideline1 = guideline1;
    this.guideline2 = guideline2;
    this.ivIllustration = ivIllustration;
    this.root = root;
    this.tvDescription = tvDescription;
    this.tvTitle = tvTitle;
  }
}
