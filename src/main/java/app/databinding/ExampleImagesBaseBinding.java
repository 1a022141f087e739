/*
 * Holds the views of the document photo example layout: front and back example images with their
 * names, a title, a description and a proceed-to-photo text. An instance comes from inflating that
 * layout or from binding a view already inflated from it. Each inflate and bind overload without a
 * component fetches DataBindingUtil's default component and hands off to the overload that takes
 * one. Only those component-taking methods name the layout id.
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
import com.pridatro.drarotro.R;
import com.pridatro.drarotro.utils.customViews.textView.RobotoBoldTextView;
import com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView;
import com.pridatro.drarotro.utils.customViews.textView.RobotoRegularTextView;

/**
 * The binding of document_photo_example_fragment.xml, as the data binding compiler writes its base class: one field per view with an id, in the order of the constructor that ExampleImagesBinding calls.
 */
public abstract class ExampleImagesBaseBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBackExample;

  @NonNull
  public final ImageView ivFrontExample;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final RobotoBoldTextView tvBackExampleName;

  @NonNull
  public final RobotoRegularTextView tvExampleDescription;

  @NonNull
  public final RobotoMediumTextView tvExampleTitle;

  @NonNull
  public final RobotoBoldTextView tvFrontExampleName;

  @NonNull
  public final RobotoMediumTextView tvProceedToTakePhoto;

  /** The same view as {@link #tvExampleDescription}. */
  @NonNull
  public final RobotoRegularTextView tvDescription;

  /** The same view as {@link #tvExampleTitle}. */
  @NonNull
  public final RobotoMediumTextView tvTitle;

  /**
   * A subclass passes the views in this parameter order. The aliases tvDescription and tvTitle get
   * no parameters of their own, so inserting a view here shifts every argument after it.
   */
  protected ExampleImagesBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBackExample,
      ImageView ivFrontExample,
      ConstraintLayout rootLayout,
      RobotoBoldTextView tvBackExampleName,
      RobotoRegularTextView tvExampleDescription,
      RobotoMediumTextView tvExampleTitle,
      RobotoBoldTextView tvFrontExampleName,
      RobotoMediumTextView tvProceedToTakePhoto) {
    // The binding component and local field count go up to ViewDataBinding unchanged, before any
    // view field is set.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBackExample = ivBackExample;
    this.ivFrontExample = ivFrontExample;
    this.rootLayout = rootLayout;
    this.tvBackExampleName = tvBackExampleName;
    this.tvExampleDescription = tvExampleDescription;
    this.tvExampleTitle = tvExampleTitle;
    this.tvFrontExampleName = tvFrontExampleName;
    this.tvProceedToTakePhoto = tvProceedToTakePhoto;
    // The aliases are filled from the same arguments as tvExampleDescription and tvExampleTitle,
    // so text set through either name lands on one view.
    this.tvDescription = tvExampleDescription;
    this.tvTitle = tvExampleTitle;
  }


  @NonNull
  public static ExampleImagesBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot true and a non-null root, LayoutInflater adds the inflated view to root.
    // With false, root only supplies layout parameters for the new view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ExampleImagesBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ExampleImagesBaseBinding>inflateInternal(inflater, R.layout.document_photo_example_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static ExampleImagesBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ExampleImagesBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null root with false leaves the layout's root view without parent layout parameters until
    // the caller adds it to a container.
    return ViewDataBinding.<ExampleImagesBaseBinding>inflateInternal(inflater, R.layout.document_photo_example_fragment, null, false, component);
  }

  public static ExampleImagesBaseBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ExampleImagesBaseBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the binding returned for this layout is a subclass of this class, so the
    // view is expected to come from document_photo_example_fragment.
    return (ExampleImagesBaseBinding)bind(component, view, R.layout.document_photo_example_fragment);
  }
}
