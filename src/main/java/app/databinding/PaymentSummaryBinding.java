package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Base for the payment summary layout; the subclass passes each view from the slot its id maps to.
 */
@SuppressWarnings("unchecked")
public abstract class PaymentSummaryBinding extends ViewDataBinding {
  @NonNull
  public final androidx.appcompat.widget.AppCompatButton btnProceedToPay;

  @NonNull
  public final View dottedView;

  @NonNull
  public final View id_toolbar;

  /**
   * Root is nullable unlike the other views, since a layout variant may lack it.
   */
  @Nullable
  public final androidx.constraintlayout.widget.ConstraintLayout root;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  @NonNull
  public final com.pridatro.drarotro.utils.customViews.textView.RobotoBoldTextView tvAmount;

  @NonNull
  public final com.pridatro.drarotro.utils.customViews.textView.RobotoRegularTextView tvCashAmount;

  @NonNull
  public final com.pridatro.drarotro.utils.customViews.textView.RobotoRegularTextView tvClient;

  @NonNull
  public final com.pridatro.drarotro.utils.customViews.textView.RobotoBoldTextView tvClientName;

  @NonNull
  public final View view;
  /** The same view as {@link #tvClientName}, under the name the mode of payment screen uses. */
  public final com.pridatro.drarotro.utils.customViews.textView.RobotoBoldTextView clientNameText;
  /** The same view as {@link #btnProceedToPay}, under the name the mode of payment screen uses. */
  public final androidx.appcompat.widget.AppCompatButton proceedButton;
  /** The same view as {@link #tvAmount}, under the name the mode of payment screen uses. */
  public final com.pridatro.drarotro.utils.customViews.textView.RobotoBoldTextView totalAmountText;
  /** The same view as {@link #recyclerView}, under the name the mode of payment screen uses. */
  public final androidx.recyclerview.widget.RecyclerView depositModeRecycler;
  /** The same view as {@link #id_toolbar}, under the name the mode of payment screen uses. */
  public final View toolbarLayout;
  /** The same view as {@link #root}, under the name the mode of payment screen uses. */
  public final androidx.constraintlayout.widget.ConstraintLayout contentLayout;

  /**
   * The argument order must match the subclass call exactly; several parameters share a type, so a
   * swap would still compile.
   */
  protected PaymentSummaryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.appcompat.widget.AppCompatButton btnProceedToPay, View dottedView, View id_toolbar,
      androidx.constraintlayout.widget.ConstraintLayout root, androidx.recyclerview.widget.RecyclerView recyclerView,
      com.pridatro.drarotro.utils.customViews.textView.RobotoBoldTextView tvAmount,
      com.pridatro.drarotro.utils.customViews.textView.RobotoRegularTextView tvCashAmount,
      com.pridatro.drarotro.utils.customViews.textView.RobotoRegularTextView tvClient,
      com.pridatro.drarotro.utils.customViews.textView.RobotoBoldTextView tvClientName, View view) {
    // Final fields can be set only once, here, after the superclass is built.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnProceedToPay = btnProceedToPay;
    this.dottedView = dottedView;
    this.id_toolbar = id_toolbar;
    this.root = root;
    this.recyclerView = recyclerView;
    this.tvAmount = tvAmount;
    this.tvCashAmount = tvCashAmount;
    this.tvClient = tvClient;
    this.tvClientName = tvClientName;
    this.view = view;
    this.clientNameText = this.tvClientName;
    this.proceedButton = this.btnProceedToPay;
    this.totalAmountText = this.tvAmount;
    this.depositModeRecycler = this.recyclerView;
    this.toolbarLayout = this.id_toolbar;
    this.contentLayout = this.root;
  }
}
