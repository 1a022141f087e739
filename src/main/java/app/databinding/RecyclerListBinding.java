/*
 * Holds five views of one layout, two RobotoMediumButtons, a divider View, a ConstraintLayout and
 * a RecyclerView, each stored once by the protected constructor. There is no inflate helper here.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.pridatro.drarotro.utils.customViews.button.RobotoMediumButton;

public abstract class RecyclerListBinding extends ViewDataBinding {

  @NonNull
  public final RobotoMediumButton actionButton;

  @NonNull
  public final RobotoMediumButton cancelBtn;

  @NonNull
  public final View divider;

  @NonNull
  public final ConstraintLayout itemContainer3;

  /**
   * The RecyclerView shows nothing until a caller gives it a LayoutManager and an adapter; this
   * class sets neither.
   */
  @NonNull
  public final RecyclerView recyclerView;

  protected RecyclerListBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                RobotoMediumButton actionButton, RobotoMediumButton cancelBtn,
                                View divider, ConstraintLayout itemContainer3,
                                RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionButton = actionButton;
    this.cancelBtn = cancelBtn;
    this.divider = divider;
    this.itemContainer3 = itemContainer3;
    this.recyclerView = recyclerView;
  }
}
