/*
 * Holds the three id views of the statutory instruction row: an illustration image, a title text
 * and a plain View. An instance comes from inflating that row layout or from binding an already
 * inflated one. The overloads without a component fetch DataBindingUtil's default component and
 * pass it to the component-taking forms, which alone name the layout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.pridatro.drarotro.R;
import com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView;

/**
 * The binding of row_statutory_instruction.xml, as the data binding compiler writes its base class: one field per view with an id, in the order of the constructor that IllustrationBinding calls.
 */
public abstract class IllustrationBaseBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivIllustration;

  @NonNull
  public final RobotoMediumTextView tvTitle;

  @NonNull
  public final View view;

  /**
   * The subclass supplies views in image, title, view order, and the base constructor runs first
   * with the component and local field count.
   */
  protected IllustrationBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivIllustration,
      RobotoMediumTextView tvTitle,
      View view) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivIllustration = ivIllustration;
    this.tvTitle = tvTitle;
    this.view = view;
  }


  @NonNull
  public static IllustrationBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With a non-null root and attachToRoot false, root only lends the row its layout parameters,
    // and the caller adds the row to a parent later.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IllustrationBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<IllustrationBaseBinding>inflateInternal(inflater, R.layout.row_statutory_instruction, root, attachToRoot, component);
  }

  @NonNull
  public static IllustrationBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IllustrationBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null root leaves the row without parent layout parameters.
    return ViewDataBinding.<IllustrationBaseBinding>inflateInternal(inflater, R.layout.row_statutory_instruction, null, false, component);
  }

  public static IllustrationBaseBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IllustrationBaseBinding bind(@NonNull View view, @Nullable Object component) {
    // The returned binding is cast to this class, so the view passed in should have been inflated
    // from row_statutory_instruction.
    return (IllustrationBaseBinding)bind(component, view, R.layout.row_statutory_instruction);
  }
}
