/*
 * Holds final references to the views of an order list layout: a cancel image, a RecyclerView,
 * several header and total texts, a not-found text and two dividers. The constructor only stores
 * what a subclass passes in. Filling the list and the texts happens outside this class, since it
 * has no model variable.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView;

public abstract class OrderListBinding extends ViewDataBinding {
  public final ImageView ivCancel;

  /**
   * Only the reference to the RecyclerView is held here; its adapter and layout manager are set
   * elsewhere.
   */
  public final RecyclerView rvOrderList;

  public final RobotoMediumTextView tvAmount;

  public final RobotoMediumTextView tvInfoDetails;

  public final RobotoMediumTextView tvLabelTotalAmount;

  public final RobotoMediumTextView tvOrderId;

  public final RobotoMediumTextView tvSerialNo;

  public final RobotoMediumTextView tvTotalAmount;

  public final RobotoMediumTextView tvNotFound;

  public final View viewDivider1;

  public final View viewDivider2;

  /**
   * Arguments are stored one-to-one without checks, so a subclass must pass the views in exactly
   * this parameter order.
   */
  protected OrderListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivCancel, RecyclerView rvOrderList, RobotoMediumTextView tvAmount,
      RobotoMediumTextView tvInfoDetails, RobotoMediumTextView tvLabelTotalAmount,
      RobotoMediumTextView tvOrderId, RobotoMediumTextView tvSerialNo,
      RobotoMediumTextView tvTotalAmount, RobotoMediumTextView tvNotFound, View viewDivider1,
      View viewDivider2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivCancel = ivCancel;
    this.rvOrderList = rvOrderList;
    this.tvAmount = tvAmount;
    this.tvInfoDetails = tvInfoDetails;
    this.tvLabelTotalAmount = tvLabelTotalAmount;
    this.tvOrderId = tvOrderId;
    this.tvSerialNo = tvSerialNo;
    this.tvTotalAmount = tvTotalAmount;
    this.tvNotFound = tvNotFound;
    this.viewDivider1 = viewDivider1;
    this.viewDivider2 = viewDivider2;
  }
}
