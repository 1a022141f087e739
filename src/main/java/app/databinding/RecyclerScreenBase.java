/*
 * Holds seven view references as public final fields for a screen built around a RecyclerView.
 * They are a guideline, an icon, the root ConstraintLayout, the list, a RobotoBold title and two
 * RobotoMedium text views. A concrete binding resolves the views and passes them in constructor
 * order. The constructor forwards the component, root and observable field count to
 * ViewDataBinding and assigns each field once.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.pridatro.drarotro.utils.customViews.textView.RobotoBoldTextView;
import com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView;

public abstract class RecyclerScreenBase extends ViewDataBinding {
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RobotoBoldTextView titleView;

  @NonNull
  public final RobotoMediumTextView subtitleView;

  @NonNull
  public final RobotoMediumTextView descriptionView;

  /**
   * subtitleView and descriptionView share a type, so only their position in the argument list
   * keeps them apart.
   */
  protected RecyclerScreenBase(Object _bindingComponent, View _root, int _localFieldCount,
      Guideline guideline, ImageView iconView, ConstraintLayout rootLayout,
      RecyclerView recyclerView, RobotoBoldTextView titleView, RobotoMediumTextView subtitleView,
      RobotoMediumTextView descriptionView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.guideline = guideline;
    this.iconView = iconView;
    this.rootLayout = rootLayout;
    this.recyclerView = recyclerView;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.descriptionView = descriptionView;
  }
}
