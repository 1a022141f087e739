/*
 * Holds fixed references to a paged onboarding screen: a ViewPager2 inside a ConstraintLayout, a
 * CircleIndicator3, next and skip buttons, two image buttons and a guideline. Three views are also
 * reachable under a second name, and each alias is assigned from the field it copies, so both
 * names always refer to one object.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import me.relex.circleindicator.CircleIndicator3;

@SuppressWarnings("unchecked")
public abstract class OnboardingPagerBinding extends ViewDataBinding {
  @NonNull
  public final com.pridatro.drarotro.utils.customViews.button.RobotoMediumButton btnNext;

  @NonNull
  public final com.pridatro.drarotro.utils.customViews.button.RobotoMediumButton btnSkip;
  /** The same view as {@link #btnNext}, under the name its id gives it. */
  public final com.pridatro.drarotro.utils.customViews.button.RobotoMediumButton btnStart;

  @NonNull
  public final CircleIndicator3 indicator;

  @NonNull
  public final androidx.constraintlayout.widget.Guideline onboardingBottomGuideline;

  @NonNull
  public final android.widget.ImageButton ibtnPrev;
  /** The same view as {@link #ibtnPrev}, under the name its id gives it. */
  public final android.widget.ImageButton ibNext;

  @NonNull
  public final android.widget.ImageButton idArrowL;
  /** The same view as {@link #idArrowL}, under the name its id gives it. */
  public final android.widget.ImageButton ibPrevious;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout pagerContainer;

  @NonNull
  public final ViewPager2 viewPager;

  protected OnboardingPagerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.pridatro.drarotro.utils.customViews.button.RobotoMediumButton btnNext, com.pridatro.drarotro.utils.customViews.button.RobotoMediumButton btnSkip,
      CircleIndicator3 indicator, androidx.constraintlayout.widget.Guideline onboardingBottomGuideline,
      ImageButton ibtnPrev, ImageButton idArrowL,
      androidx.constraintlayout.widget.ConstraintLayout pagerContainer, ViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnNext = btnNext;
    this.btnSkip = btnSkip;
    // Must follow the btnNext assignment. btnNext is a blank final, and reading this.btnNext
    // before it is assigned does not compile; the same rule applies to ibNext and ibPrevious
    // below.
    this.btnStart = this.btnNext;
    this.indicator = indicator;
    this.onboardingBottomGuideline = onboardingBottomGuideline;
    this.ibtnPrev = ibtnPrev;
    // ibNext copies ibtnPrev rather than a separate button, so a click listener set on ibNext
    // replaces one set on ibtnPrev.
    this.ibNext = this.ibtnPrev;
    this.idArrowL = idArrowL;
    this.ibPrevious = this.idArrowL;
    this.pagerContainer = pagerContainer;
    this.viewPager = viewPager;
  }
}
