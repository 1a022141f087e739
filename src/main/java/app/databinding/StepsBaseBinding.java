/*
 * Holds the views of the onboarding steps layout: an illustration image, a steps list, two
 * headings and the root ConstraintLayout. An instance comes from inflating that layout or from
 * binding a view inflated from it. The image and the list are each reachable under two names.
 * Overloads without a component fetch DataBindingUtil's default component and defer to the
 * component-taking ones, which alone name the layout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.pridatro.drarotro.R;
import com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView;

/**
 * The binding of onboarding_steps_fragment.xml, as the data binding compiler writes its base class: one field per view with an id, in the order of the constructor that StepsBinding calls.
 */
public abstract class StepsBaseBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivStepsIllustration;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final RecyclerView rvSteps;

  @NonNull
  public final RobotoMediumTextView tvCompleteBelowSteps;

  @NonNull
  public final RobotoMediumTextView tvYourStepsAhead;

  /** The same view as {@link #ivStepsIllustration}. */
  @NonNull
  public final ImageView illustrationImage;

  /** The same view as {@link #rvSteps}. */
  @NonNull
  public final RecyclerView stepsRecyclerView;

  /**
   * Only the five views are parameters. illustrationImage and stepsRecyclerView are derived from
   * them, so a subclass cannot give an alias a different view.
   */
  protected StepsBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivStepsIllustration,
      ConstraintLayout rootLayout,
      RecyclerView rvSteps,
      RobotoMediumTextView tvCompleteBelowSteps,
      RobotoMediumTextView tvYourStepsAhead) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivStepsIllustration = ivStepsIllustration;
    this.rootLayout = rootLayout;
    this.rvSteps = rvSteps;
    this.tvCompleteBelowSteps = tvCompleteBelowSteps;
    this.tvYourStepsAhead = tvYourStepsAhead;
    // Set from the same arguments as ivStepsIllustration and rvSteps, so an adapter attached
    // through stepsRecyclerView is the one rvSteps shows.
    this.illustrationImage = ivStepsIllustration;
    this.stepsRecyclerView = rvSteps;
  }


  @NonNull
  public static StepsBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StepsBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true and a non-null root, the steps view joins root. With false, root only
    // supplies layout parameters.
    return ViewDataBinding.<StepsBaseBinding>inflateInternal(inflater, R.layout.onboarding_steps_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static StepsBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StepsBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With no root, the layout's root view gets no parent layout parameters.
    return ViewDataBinding.<StepsBaseBinding>inflateInternal(inflater, R.layout.onboarding_steps_fragment, null, false, component);
  }

  public static StepsBaseBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StepsBaseBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast expects the binding for onboarding_steps_fragment, so view should be inflated from
    // that layout.
    return (StepsBaseBinding)bind(component, view, R.layout.onboarding_steps_fragment);
  }
}
