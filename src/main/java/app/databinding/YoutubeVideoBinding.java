/*
 * Holds four views of one layout in public final fields: a FrameLayout container, a
 * ConstraintLayout and two Roboto text views. Each is set once by the protected constructor after
 * ViewDataBinding has received the root and the local field count.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView;
import com.pridatro.drarotro.utils.customViews.textView.RobotoRegularTextView;

public abstract class YoutubeVideoBinding extends ViewDataBinding {
  public final FrameLayout framelayoutYoutube;

  public final ConstraintLayout rootLayout;

  public final RobotoRegularTextView tvDescription;

  public final RobotoMediumTextView tvHeader;

  /**
   * tvDescription and tvHeader have different types, so swapping them here fails to compile rather
   * than miswiring the views.
   */
  protected YoutubeVideoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout framelayoutYoutube, ConstraintLayout rootLayout,
      RobotoRegularTextView tvDescription, RobotoMediumTextView tvHeader) {
    super(_bindingComponent, _root, _localFieldCount);
    this.framelayoutYoutube = framelayoutYoutube;
    this.rootLayout = rootLayout;
    this.tvDescription = tvDescription;
    this.tvHeader = tvHeader;
  }
}
