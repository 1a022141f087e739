/*
 * Holds an ImageView and a RobotoRegularTextView of one layout in public final fields. Both are
 * stored once, after ViewDataBinding has been initialised with the root view and the local field
 * count.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.pridatro.drarotro.utils.customViews.textView.RobotoRegularTextView;

public abstract class LanguageSelectionBinding extends ViewDataBinding {
  public final ImageView ivLanguageSelection;

  public final RobotoRegularTextView tvLanguageName;

  protected LanguageSelectionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivLanguageSelection, RobotoRegularTextView tvLanguageName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivLanguageSelection = ivLanguageSelection;
    this.tvLanguageName = tvLanguageName;
  }
}
