/*
 * Holds the views of the mop_rv_adapter_item layout: a CheckBox, an ImageView, a RadioButton, two
 * text views, a plain View and the ConstraintLayout container, which is reachable under two field
 * names. Both inflate methods hand the layout id, parent and attach flag to
 * ViewDataBinding.inflateInternal. That call returns the concrete subclass, which fills these
 * fields through the protected constructor. Because inflate takes a parent, the item's root gets
 * layout params built for that parent even when it is not attached.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pridatro.drarotro.R;
import com.pridatro.drarotro.utils.customViews.textView.RobotoBoldTextView;
import com.pridatro.drarotro.utils.customViews.textView.RobotoRegularTextView;

public abstract class MopRvAdapterItemBinding extends ViewDataBinding {

  @NonNull
  public final CheckBox cbNewMOP;

  @NonNull
  public final ImageView checkedImg;

  @NonNull
  public final RadioButton cvv;

  @NonNull
  public final ConstraintLayout itemContainer;

  /** The same view as {@link #itemContainer}, under the name its root id gives it. */
  public final ConstraintLayout constraintLayout4;

  @NonNull
  public final RobotoRegularTextView mtcNoTxt;

  @NonNull
  public final TextView mtctxt;

  @NonNull
  public final RobotoBoldTextView paidMopTitle;

  @NonNull
  public final View view;

  protected MopRvAdapterItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                    CheckBox cbNewMOP, ImageView checkedImg, RadioButton cvv,
                                    ConstraintLayout itemContainer, RobotoRegularTextView mtcNoTxt,
                                    TextView mtctxt, RobotoBoldTextView paidMopTitle, View view) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cbNewMOP = cbNewMOP;
    this.checkedImg = checkedImg;
    this.cvv = cvv;
    this.itemContainer = itemContainer;
    // Reads itemContainer, so this line must stay after that field's assignment; Java rejects
    // reading a final field through this before it is definitely assigned.
    this.constraintLayout4 = this.itemContainer;
    this.mtcNoTxt = mtcNoTxt;
    this.mtctxt = mtctxt;
    this.paidMopTitle = paidMopTitle;
    this.view = view;
  }

  /**
   * Pass the parent the item will live in, and use attachToRoot false when another component such
   * as a RecyclerView adds the view itself. true adds it to root at once. The default component
   * may be null.
   */
  @NonNull
  public static MopRvAdapterItemBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MopRvAdapterItemBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup root, boolean attachToRoot,
                                                @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.mop_rv_adapter_item, root, attachToRoot, component);
  }
}
