package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.pridatro.drarotro.utils.customViews.button.RobotoMediumButton;
import com.pridatro.drarotro.utils.customViews.textView.RobotoBoldTextView;
import com.pridatro.drarotro.utils.customViews.textView.RobotoRegularTextView;

/**
 * Binding for the cash submission screen; it has no inflate helpers, so instances come from the
 * generic DataBindingUtil entry points.
 */
public abstract class CashSubmissionBinding extends ViewDataBinding {
  public final RobotoMediumButton btnCancel;

  public final RobotoMediumButton btnProceed;

  public final ImageView dottedView;

  /**
   * Typed as plain View, so callers must cast before using toolbar specific methods.
   */
  public final View idToolbar;

  public final ImageView imgSubmission;

  /**
   * root is the layout's own top view, the same object the binding treats as its root.
   */
  public final ConstraintLayout root;

  public final RecyclerView rvMoplist;

  public final ScrollView scrollView;

  public final RobotoBoldTextView tvCashsubmission;

  public final RobotoRegularTextView tvClient;

  public final RobotoBoldTextView tvClientName;

  public final RobotoRegularTextView tvDescription;

  public final ImageView view2;
  /** The same view as {@link #root}, under the name the confirm submission screen uses. */
  public final ConstraintLayout rootLayout;
  /** The same view as {@link #btnProceed}, under the name the confirm submission screen uses. */
  public final RobotoMediumButton proceedButton;
  /** The same view as {@link #btnCancel}, under the name the confirm submission screen uses. */
  public final RobotoMediumButton cancelButton;
  /** The same view as {@link #idToolbar}, under the name the confirm submission screen uses. */
  public final View toolbar;
  /** The same view as {@link #tvClientName}, under the name the confirm submission screen uses. */
  public final RobotoBoldTextView clientName;
  /** The same view as {@link #rvMoplist}, under the name the confirm submission screen uses. */
  public final RecyclerView moplist;
  /** The same view as {@link #tvDescription}, under the name the confirm submission screen uses. */
  public final RobotoRegularTextView description;

  /**
   * Parameter order must stay in step with the casts in CashSubmissionBindingImpl, which pick each
   * view by its slot in the mapped array.
   */
  protected CashSubmissionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RobotoMediumButton btnCancel, RobotoMediumButton btnProceed, ImageView dottedView,
      View idToolbar, ImageView imgSubmission, ConstraintLayout root, RecyclerView rvMoplist,
      ScrollView scrollView, RobotoBoldTextView tvCashsubmission, RobotoRegularTextView tvClient,
      RobotoBoldTextView tvClientName, RobotoRegularTextView tvDescription, ImageView view2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancel = btnCancel;
    this.btnProceed = btnProceed;
    this.dottedView = dottedView;
    this.idToolbar = idToolbar;
    this.imgSubmission = imgSubmission;
    this.root = root;
    this.rvMoplist = rvMoplist;
    this.scrollView = scrollView;
    this.tvCashsubmission = tvCashsubmission;
    this.tvClient = tvClient;
    this.tvClientName = tvClientName;
    this.tvDescription = tvDescription;
    this.view2 = view2;
    this.rootLayout = this.root;
    this.proceedButton = this.btnProceed;
    this.cancelButton = this.btnCancel;
    this.toolbar = this.idToolbar;
    this.clientName = this.tvClientName;
    this.moplist = this.rvMoplist;
    this.description = this.tvDescription;
  }
}
