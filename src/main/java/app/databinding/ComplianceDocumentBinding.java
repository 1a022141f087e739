/*
 * Exposes two ImageViews and a RobotoMediumItalicTextView of one layout as final fields that the
 * protected constructor sets once after initialising ViewDataBinding. It also provides an accessor
 * that returns the document image under a second name.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.pridatro.drarotro.utils.customViews.textView.RobotoMediumItalicTextView;

public abstract class ComplianceDocumentBinding extends ViewDataBinding {
  public final ImageView ivClose;

  public final ImageView ivComplianceDocument;

  public final RobotoMediumItalicTextView tvOpenInFolder;

  protected ComplianceDocumentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivClose, ImageView ivComplianceDocument,
      RobotoMediumItalicTextView tvOpenInFolder) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivClose = ivClose;
    this.ivComplianceDocument = ivComplianceDocument;
    this.tvOpenInFolder = tvOpenInFolder;
  }

  /** The previewed document image (iv_compliance_document), under the preview's name for it. */
  public ImageView getIvDocument() {
    // Returns the very object held in the field, so changes made through either name reach one
    // view.
    return ivComplianceDocument;
  }
}
