/*
 * Abstract binding for a transaction detail screen. It holds twenty-two views as public final
 * fields: sixteen text and image views, two vertical guidelines and four dividers. A concrete
 * subclass maps the inflated layout's views into an array, casts each slot and hands them to the
 * protected constructor, which stores each one exactly once. Code using the binding then reads
 * these fields instead of searching the view tree.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.pridatro.drarotro.utils.customViews.textView.RobotoBoldTextView;
import com.pridatro.drarotro.utils.customViews.textView.RobotoRegularTextView;

public abstract class AbstractTransactionDetailBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageInfo;

  @NonNull
  public final RobotoBoldTextView amountText;

  @NonNull
  public final RobotoRegularTextView amountTransferText;

  @NonNull
  public final RobotoRegularTextView amountWalletTransferText;

  @NonNull
  public final RobotoRegularTextView cashSubmitText;

  @NonNull
  public final RobotoRegularTextView cashSubmitTransferText;

  @NonNull
  public final RobotoBoldTextView dateText;

  @NonNull
  public final RobotoRegularTextView detailsText;

  @NonNull
  public final RobotoRegularTextView dateLabel;

  @NonNull
  public final RobotoRegularTextView ordersLabel;

  @NonNull
  public final RobotoRegularTextView transactionIdLabel;

  @NonNull
  public final RobotoBoldTextView merchantNameText;

  @NonNull
  public final RobotoBoldTextView ordersCountText;

  @NonNull
  public final RobotoRegularTextView statusText;

  @NonNull
  public final RobotoBoldTextView transactionIdText;

  @NonNull
  public final RobotoRegularTextView walletTransferText;

  /**
   * A Guideline draws nothing; it only gives other views in the ConstraintLayout a position to
   * align to.
   */
  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final View divider3;

  @NonNull
  public final View divider4;

  /**
   * The twenty-two view arguments must come in the order declared here, which need not match the
   * order of the views' slots in a subclass's binding array. Many arguments share
   * RobotoRegularTextView or RobotoBoldTextView, so a misordered call compiles and binds the wrong
   * views.
   */
  protected AbstractTransactionDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView imageInfo, RobotoBoldTextView amountText,
      RobotoRegularTextView amountTransferText, RobotoRegularTextView amountWalletTransferText,
      RobotoRegularTextView cashSubmitText, RobotoRegularTextView cashSubmitTransferText,
      RobotoBoldTextView dateText, RobotoRegularTextView detailsText,
      RobotoRegularTextView dateLabel, RobotoRegularTextView ordersLabel,
      RobotoRegularTextView transactionIdLabel, RobotoBoldTextView merchantNameText,
      RobotoBoldTextView ordersCountText, RobotoRegularTextView statusText,
      RobotoBoldTextView transactionIdText, RobotoRegularTextView walletTransferText,
      Guideline endGuideline, Guideline startGuideline, View divider1, View divider2, View divider3,
      View divider4) {
    // The superclass is set up with the component, root and local field count before the view
    // fields are stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.imageInfo = imageInfo;
    this.amountText = amountText;
    this.amountTransferText = amountTransferText;
    this.amountWalletTransferText = amountWalletTransferText;
    this.cashSubmitText = cashSubmitText;
    this.cashSubmitTransferText = cashSubmitTransferText;
    this.dateText = dateText;
    this.detailsText = detailsText;
    this.dateLabel = dateLabel;
    this.ordersLabel = ordersLabel;
    this.transactionIdLabel = transactionIdLabel;
    this.merchantNameText = merchantNameText;
    this.ordersCountText = ordersCountText;
    this.statusText = statusText;
    this.transactionIdText = transactionIdText;
    this.walletTransferText = walletTransferText;
    this.endGuideline = endGuideline;
    this.startGuideline = startGuideline;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.divider3 = divider3;
    this.divider4 = divider4;
  }
}
