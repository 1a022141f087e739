/*
 * Holds typed references to the views of the totewise_confirm_layout layout and provides static
 * factories that inflate it or attach to a view already inflated from it. The protected
 * constructor receives forty-two views and stores each under its id name. It then stores
 * twenty-four of them again under descriptive second names, so both fields of a pair reach one
 * object. The remaining views, such as tvPartialHead, rvAssetNameAndCount and the three plain View
 * fields, have only their id names. Calls without a component pass DataBindingUtil's default
 * component onward to the overloads that take one.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.pridatro.drarotro.R;
import com.pridatro.drarotro.utils.customViews.button.RobotoMediumButton;

/**
 * The binding of totewise_confirm_layout.xml, as the data binding compiler writes its base class: one field per view with an id, in the order of the constructor that DeliverySummaryBindingImpl calls.
 */
public abstract class DeliverySummaryBinding extends ViewDataBinding {
  @NonNull
  public final RobotoMediumButton btnConfirm;

  @NonNull
  public final ImageView imginfo;

  @NonNull
  public final RelativeLayout layout;

  @NonNull
  public final LinearLayout llAmountCollected;

  @NonNull
  public final LinearLayout llAssetcollected;

  @NonNull
  public final LinearLayout llCartUndelivered;

  @NonNull
  public final LinearLayout llDelivered;

  @NonNull
  public final LinearLayout llDeliveredCart;

  @NonNull
  public final LinearLayout llDeliveredUndelivered;

  @NonNull
  public final LinearLayout llPartial;

  @NonNull
  public final LinearLayout llPartialUndelivered;

  @NonNull
  public final LinearLayout llUndelivered;

  @NonNull
  public final LinearLayout lltraininginfo;

  @NonNull
  public final RelativeLayout relative;

  /**
   * RecyclerView with no second name; its adapter and layout manager are not set here.
   */
  @NonNull
  public final RecyclerView rvAssetNameAndCount;

  @NonNull
  public final TextView tvAmountcollected;

  @NonNull
  public final TextView tvAmountcollectedValue;

  @NonNull
  public final TextView tvAssetcollected;

  @NonNull
  public final TextView tvCartUndelivered;

  @NonNull
  public final TextView tvCartUndeliveredHd;

  @NonNull
  public final TextView tvCartUndeliveredValue;

  @NonNull
  public final TextView tvDelivered;

  @NonNull
  public final TextView tvDeliveredCart;

  @NonNull
  public final TextView tvDeliveredCartHd;

  @NonNull
  public final TextView tvDeliveredValueCart;

  @NonNull
  public final TextView tvHUCount;

  @NonNull
  public final TextView tvHUCountValue;

  @NonNull
  public final TextView tvPartial;

  /**
   * Among the tvPartial views only tvPartialHead has no second name, so code reaching it must use
   * this id name.
   */
  @NonNull
  public final TextView tvPartialHead;

  @NonNull
  public final TextView tvPartialValue;

  @NonNull
  public final TextView tvRuppee;

  @NonNull
  public final TextView tvToteCount;

  @NonNull
  public final TextView tvToteCountValue;

  @NonNull
  public final TextView tvUDHUCount;

  @NonNull
  public final TextView tvUDHUCountValue;

  @NonNull
  public final TextView tvUDToteCount;

  @NonNull
  public final TextView tvUDToteCountValue;

  @NonNull
  public final TextView tvUndelivered;

  /**
   * txtTraininginfo, lltraininginfo and imginfo have no second names, so code must use these id
   * names to reach them.
   */
  @NonNull
  public final TextView txtTraininginfo;

  /**
   * Declared as plain View, so only View methods such as setVisibility are available without a
   * cast; none of the three View fields has a second name.
   */
  @NonNull
  public final android.view.View viewDeliveredUndelivered;

  @NonNull
  public final android.view.View viewDeliveredUndeliveredCart;

  @NonNull
  public final android.view.View viewDeliveredUndeliveredSec;

  /** The same view as {@link #llAmountCollected}. */
  @NonNull
  public final LinearLayout amountLayout;

  /** The same view as {@link #tvAmountcollected}. */
  @NonNull
  public final TextView amountTitleText;

  /** The same view as {@link #tvAmountcollectedValue}. */
  @NonNull
  public final TextView amountValueText;

  /** The same view as {@link #tvRuppee}. */
  @NonNull
  public final TextView currencySymbolText;

  /** The same view as {@link #btnConfirm}. */
  @NonNull
  public final RobotoMediumButton submitButton;

  /** The same view as {@link #llDeliveredUndelivered}. */
  @NonNull
  public final LinearLayout fullLayout;

  /** The same view as {@link #tvDelivered}. */
  @NonNull
  public final TextView completedStatusText;

  /** The same view as {@link #tvToteCountValue}. */
  @NonNull
  public final TextView completedOrderCountText;

  /** The same view as {@link #tvToteCount}. */
  @NonNull
  public final TextView completedOrderUnitText;

  /** The same view as {@link #tvHUCountValue}. */
  @NonNull
  public final TextView completedHuCountText;

  /** The same view as {@link #tvHUCount}. */
  @NonNull
  public final TextView completedHuUnitText;

  /** The same view as {@link #tvUndelivered}. */
  @NonNull
  public final TextView pendingStatusText;

  /** The same view as {@link #tvUDToteCountValue}. */
  @NonNull
  public final TextView rejectedOrderCountText;

  /** The same view as {@link #tvUDToteCount}. */
  @NonNull
  public final TextView rejectedOrderUnitText;

  /** The same view as {@link #tvUDHUCountValue}. */
  @NonNull
  public final TextView rejectedHuCountText;

  /** The same view as {@link #tvUDHUCount}. */
  @NonNull
  public final TextView rejectedHuUnitText;

  /** The same view as {@link #llPartialUndelivered}. */
  @NonNull
  public final LinearLayout partialLayout;

  /** The same view as {@link #tvDeliveredCartHd}. */
  @NonNull
  public final TextView partialCompletedStatusText;

  /** The same view as {@link #tvDeliveredValueCart}. */
  @NonNull
  public final TextView partialCompletedCountText;

  /** The same view as {@link #tvDeliveredCart}. */
  @NonNull
  public final TextView partialCompletedUnitText;

  /** The same view as {@link #tvPartialValue}. */
  @NonNull
  public final TextView partialPickedCountText;

  /** The same view as {@link #tvPartial}. */
  @NonNull
  public final TextView partialPickedUnitText;

  /** The same view as {@link #tvCartUndeliveredValue}. */
  @NonNull
  public final TextView partialRejectedCountText;

  /** The same view as {@link #tvCartUndelivered}. */
  @NonNull
  public final TextView partialRejectedUnitText;

  /**
   * Forty-two views arrive sorted by id, with uppercase letters before lowercase, as tvUDHUCount
   * comes before tvUndelivered. They are stored by position, so the subclass must pass them in
   * this order. Swapping two TextViews would compile and silently cross their names.
   */
  protected DeliverySummaryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RobotoMediumButton btnConfirm,
      ImageView imginfo,
      RelativeLayout layout,
      LinearLayout llAmountCollected,
      LinearLayout llAssetcollected,
      LinearLayout llCartUndelivered,
      LinearLayout llDelivered,
      LinearLayout llDeliveredCart,
      LinearLayout llDeliveredUndelivered,
      LinearLayout llPartial,
      LinearLayout llPartialUndelivered,
      LinearLayout llUndelivered,
      LinearLayout lltraininginfo,
      RelativeLayout relative,
      RecyclerView rvAssetNameAndCount,
      TextView tvAmountcollected,
      TextView tvAmountcollectedValue,
      TextView tvAssetcollected,
      TextView tvCartUndelivered,
      TextView tvCartUndeliveredHd,
      TextView tvCartUndeliveredValue,
      TextView tvDelivered,
      TextView tvDeliveredCart,
      TextView tvDeliveredCartHd,
      TextView tvDeliveredValueCart,
      TextView tvHUCount,
      TextView tvHUCountValue,
      TextView tvPartial,
      TextView tvPartialHead,
      TextView tvPartialValue,
      TextView tvRuppee,
      TextView tvToteCount,
      TextView tvToteCountValue,
      TextView tvUDHUCount,
      TextView tvUDHUCountValue,
      TextView tvUDToteCount,
      TextView tvUDToteCountValue,
      TextView tvUndelivered,
      TextView txtTraininginfo,
      android.view.View viewDeliveredUndelivered,
      android.view.View viewDeliveredUndeliveredCart,
      android.view.View viewDeliveredUndeliveredSec) {
    // Java requires this call first; the component, root and locally observed field count go to
    // ViewDataBinding unchanged.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnConfirm = btnConfirm;
    this.imginfo = imginfo;
    this.layout = layout;
    this.llAmountCollected = llAmountCollected;
    this.llAssetcollected = llAssetcollected;
    this.llCartUndelivered = llCartUndelivered;
    this.llDelivered = llDelivered;
    this.llDeliveredCart = llDeliveredCart;
    this.llDeliveredUndelivered = llDeliveredUndelivered;
    this.llPartial = llPartial;
    this.llPartialUndelivered = llPartialUndelivered;
    this.llUndelivered = llUndelivered;
    this.lltraininginfo = lltraininginfo;
    this.relative = relative;
    this.rvAssetNameAndCount = rvAssetNameAndCount;
    this.tvAmountcollected = tvAmountcollected;
    this.tvAmountcollectedValue = tvAmountcollectedValue;
    this.tvAssetcollected = tvAssetcollected;
    this.tvCartUndelivered = tvCartUndelivered;
    this.tvCartUndeliveredHd = tvCartUndeliveredHd;
    this.tvCartUndeliveredValue = tvCartUndeliveredValue;
    this.tvDelivered = tvDelivered;
    this.tvDeliveredCart = tvDeliveredCart;
    this.tvDeliveredCartHd = tvDeliveredCartHd;
    this.tvDeliveredValueCart = tvDeliveredValueCart;
    this.tvHUCount = tvHUCount;
    this.tvHUCountValue = tvHUCountValue;
    this.tvPartial = tvPartial;
    this.tvPartialHead = tvPartialHead;
    this.tvPartialValue = tvPartialValue;
    this.tvRuppee = tvRuppee;
    this.tvToteCount = tvToteCount;
    this.tvToteCountValue = tvToteCountValue;
    this.tvUDHUCount = tvUDHUCount;
    this.tvUDHUCountValue = tvUDHUCountValue;
    this.tvUDToteCount = tvUDToteCount;
    this.tvUDToteCountValue = tvUDToteCountValue;
    this.tvUndelivered = tvUndelivered;
    this.txtTraininginfo = txtTraininginfo;
    this.viewDeliveredUndelivered = viewDeliveredUndelivered;
    this.viewDeliveredUndeliveredCart = viewDeliveredUndeliveredCart;
    this.viewDeliveredUndeliveredSec = viewDeliveredUndeliveredSec;
    // Second names begin here. Each takes the same parameter as an id-named field, so, for
    // example, amountLayout and llAmountCollected are one LinearLayout.
    this.amountLayout = llAmountCollected;
    this.amountTitleText = tvAmountcollected;
    this.amountValueText = tvAmountcollectedValue;
    this.currencySymbolText = tvRuppee;
    this.submitButton = btnConfirm;
    // fullLayout is llDeliveredUndelivered; the sibling llDelivered, llUndelivered and llPartial
    // containers have no second names.
    this.fullLayout = llDeliveredUndelivered;
    this.completedStatusText = tvDelivered;
    // Count and unit names follow a fixed rule: the id ending in Value becomes the Count name and
    // the bare id becomes the Unit name. So tvToteCountValue is completedOrderCountText and
    // tvToteCount is completedOrderUnitText, and the HU pair below works the same way.
    this.completedOrderCountText = tvToteCountValue;
    this.completedOrderUnitText = tvToteCount;
    this.completedHuCountText = tvHUCountValue;
    this.completedHuUnitText = tvHUCount;
    // pendingStatusText takes tvUndelivered, whereas the rejected count and unit names that follow
    // take the tvUD views.
    this.pendingStatusText = tvUndelivered;
    this.rejectedOrderCountText = tvUDToteCountValue;
    this.rejectedOrderUnitText = tvUDToteCount;
    this.rejectedHuCountText = tvUDHUCountValue;
    this.rejectedHuUnitText = tvUDHUCount;
    // The partial group draws from three id families: tvDeliveredCart views become
    // partialCompleted names, tvPartial views become partialPicked names, and tvCartUndelivered
    // views become partialRejected names.
    this.partialLayout = llPartialUndelivered;
    this.partialCompletedStatusText = tvDeliveredCartHd;
    // Here the count view's id is tvDeliveredValueCart, with Value before Cart, so a search for an
    // id ending in CartValue would miss it.
    this.partialCompletedCountText = tvDeliveredValueCart;
    this.partialCompletedUnitText = tvDeliveredCart;
    this.partialPickedCountText = tvPartialValue;
    // tvPartialHead is left out of this group and keeps only its id name.
    this.partialPickedUnitText = tvPartial;
    // partialRejectedCountText is tvCartUndeliveredValue and partialRejectedUnitText is
    // tvCartUndelivered, following the Value-is-Count rule; tvCartUndeliveredHd gets no second
    // name.
    this.partialRejectedCountText = tvCartUndeliveredValue;
    this.partialRejectedUnitText = tvCartUndelivered;
  }


  @NonNull
  public static DeliverySummaryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Default-component shortcut to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DeliverySummaryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates totewise_confirm_layout; with attachToRoot true the tree joins root, and with false
    // root only lends layout parameters.
    return ViewDataBinding.<DeliverySummaryBinding>inflateInternal(inflater, R.layout.totewise_confirm_layout, root, attachToRoot, component);
  }

  @NonNull
  public static DeliverySummaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DeliverySummaryBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is given, so the returned root is unattached and lacks parent layout parameters
    // until the caller adds it.
    return ViewDataBinding.<DeliverySummaryBinding>inflateInternal(inflater, R.layout.totewise_confirm_layout, null, false, component);
  }

  public static DeliverySummaryBinding bind(@NonNull View view) {
    // Forwards with the default component; the view should be the root of a
    // totewise_confirm_layout tree.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DeliverySummaryBinding bind(@NonNull View view, @Nullable Object component) {
    // Narrows the ViewDataBinding returned by the superclass bind for this layout id.
    return (DeliverySummaryBinding)bind(component, view, R.layout.totewise_confirm_layout);
  }
}
