/*
 * Carries references to eight views of one layout: two ImageViews, a ProgressBar, three Roboto
 * text views and two plain Views. The protected constructor stores each one once, right after
 * ViewDataBinding is initialised. A subclass locates the views and must pass them in parameter
 * order.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;

import com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView;
import com.pridatro.drarotro.utils.customViews.textView.RobotoRegularTextView;

public abstract class DocumentDownloadBinding extends ViewDataBinding {
  public final ImageView ivComplianceDocument;

  public final ImageView ivDownloadDocument;

  public final ProgressBar progressBar;

  public final RobotoRegularTextView tvComplianceDocumentNotAvailable;

  public final RobotoMediumTextView tvDocumentStatus;

  public final RobotoMediumTextView tvDocumentTitle;

  public final View view1;

  public final View view2;

  /**
   * Two parameters are typed RobotoMediumTextView and two are plain View. Swapping
   * tvDocumentStatus with tvDocumentTitle, or view1 with view2, therefore compiles but wires the
   * wrong view.
   */
  protected DocumentDownloadBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivComplianceDocument, ImageView ivDownloadDocument, ProgressBar progressBar,
      RobotoRegularTextView tvComplianceDocumentNotAvailable,
      RobotoMediumTextView tvDocumentStatus, RobotoMediumTextView tvDocumentTitle, View view1,
      View view2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivComplianceDocument = ivComplianceDocument;
    this.ivDownloadDocument = ivDownloadDocument;
    this.progressBar = progressBar;
    this.tvComplianceDocumentNotAvailable = tvComplianceDocumentNotAvailable;
    this.tvDocumentStatus = tvDocumentStatus;
    this.tvDocumentTitle = tvDocumentTitle;
    this.view1 = view1;
    this.view2 = view2;
  }
}
