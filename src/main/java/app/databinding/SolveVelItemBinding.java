/*
 * Holds the single area name text of the item_area_preference layout and inflates that layout
 * through the library's internal inflater.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pridatro.drarotro.R;
import com.pridatro.drarotro.utils.customViews.textView.RobotoRegularTextView;

public abstract class SolveVelItemBinding extends ViewDataBinding {
  public final RobotoRegularTextView tvAreaName;

  protected SolveVelItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RobotoRegularTextView tvAreaName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvAreaName = tvAreaName;
  }

  public static SolveVelItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SolveVelItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // With attachToRoot true, the new root is added to root right away; with false, the caller
    // must add the returned root itself.
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_area_preference, root, attachToRoot, component);
  }
}
