/*
 * Holds fixed references to an ImageView, a LinearLayout, a RecyclerView and two custom text
 * views, which a subclass resolves and passes in.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView;
import com.pridatro.drarotro.utils.customViews.textView.RobotoRegularTextView;

@SuppressWarnings("unchecked")
public abstract class ListContentBinding extends ViewDataBinding {
  @NonNull
  public final ImageView icon;

  @NonNull
  public final LinearLayout llEmptyView;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  @NonNull
  public final RobotoRegularTextView tvEmpty;

  @NonNull
  public final RobotoMediumTextView tvToolbarTitle;

  /**
   * Only the first three arguments reach ViewDataBinding. The five views are stored as given and,
   * since the fields are final, cannot be replaced later.
   */
  protected ListContentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icon, LinearLayout llEmptyView,
      androidx.recyclerview.widget.RecyclerView recyclerView, RobotoRegularTextView tvEmpty,
      RobotoMediumTextView tvToolbarTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.llEmptyView = llEmptyView;
    this.recyclerView = recyclerView;
    this.tvEmpty = tvEmpty;
    this.tvToolbarTitle = tvToolbarTitle;
  }
}
