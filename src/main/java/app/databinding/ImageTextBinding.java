/*
 * Holds the five views of one layout as public final fields, an ImageView, a RobotoRegularTextView
 * and three RobotoMediumTextViews, all set once by the protected constructor. The class has no
 * inflate method, so an instance comes only from a subclass that calls that constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView;
import com.pridatro.drarotro.utils.customViews.textView.RobotoRegularTextView;

public abstract class ImageTextBinding extends ViewDataBinding {

  /**
   * The field is named ImageView, like its type. Java resolves type names and field names
   * separately, so both uses compile.
   */
  @NonNull
  public final ImageView ImageView;

  @NonNull
  public final RobotoRegularTextView NameTxt;

  @NonNull
  public final RobotoMediumTextView PurchaseCountTxt;

  @NonNull
  public final RobotoMediumTextView TotalPricetxt;

  @NonNull
  public final RobotoMediumTextView UnitPricetxt;

  protected ImageTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
                             ImageView ImageView, RobotoRegularTextView NameTxt,
                             RobotoMediumTextView PurchaseCountTxt, RobotoMediumTextView TotalPricetxt,
                             RobotoMediumTextView UnitPricetxt) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ImageView = ImageView;
    this.NameTxt = NameTxt;
    this.PurchaseCountTxt = PurchaseCountTxt;
    this.TotalPricetxt = TotalPricetxt;
    this.UnitPricetxt = UnitPricetxt;
  }
}
