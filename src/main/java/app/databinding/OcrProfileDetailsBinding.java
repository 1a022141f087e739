/*
 * Holds the views of a profile details screen together with a GetOCRProfileDetailsResponse
 * variable. The protected constructor takes every view by position and stores it in the matching
 * field: a consent checkbox, an edit text, a back button, the root ConstraintLayout, a list,
 * fifteen regular detail labels, three medium texts and eight dividers. Only setProfileDetails,
 * left abstract, deals with the response. The base holds the response in mProfileDetails, but
 * nothing here reads that field.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.pridatro.drarotro.data.model.ocrDetail.GetOCRProfileDetailsResponse;
import com.pridatro.drarotro.utils.customViews.checkBox.RobotoMediumCheckBox;
import com.pridatro.drarotro.utils.customViews.editText.RobotoRegularEditText;
import com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView;
import com.pridatro.drarotro.utils.customViews.textView.RobotoRegularTextView;

public abstract class OcrProfileDetailsBinding extends ViewDataBinding {
  public final RobotoMediumCheckBox consentCheckBox;

  public final RobotoRegularEditText inputField;

  public final ImageButton backButton;

  public final ConstraintLayout rootLayout;

  /**
   * detailsList is the only RecyclerView; this class sets no adapter on it.
   */
  public final RecyclerView detailsList;

  public final RobotoRegularTextView detailLabel1;

  public final RobotoRegularTextView detailLabel2;

  public final RobotoRegularTextView detailLabel3;

  public final RobotoRegularTextView detailLabel4;

  public final RobotoRegularTextView detailLabel5;

  public final RobotoRegularTextView detailLabel6;

  public final RobotoRegularTextView detailLabel7;

  public final RobotoRegularTextView detailLabel8;

  public final RobotoRegularTextView detailLabel9;

  public final RobotoRegularTextView detailLabel10;

  public final RobotoRegularTextView detailLabel11;

  public final RobotoMediumTextView titleText;

  public final RobotoRegularTextView detailLabel12;

  public final RobotoRegularTextView detailLabel13;

  public final RobotoMediumTextView headerText;

  public final RobotoRegularTextView detailLabel14;

  public final RobotoRegularTextView detailLabel15;

  public final RobotoMediumTextView footerText;

  public final View divider1;

  public final View divider2;

  public final View divider3;

  public final View divider4;

  public final View divider5;

  public final View divider6;

  public final View divider7;

  public final View divider8;

  /**
   * Starts null and this class never assigns it, so its value depends wholly on the subclass's
   * setProfileDetails.
   */
  protected GetOCRProfileDetailsResponse mProfileDetails;

  /**
   * Parameters are not grouped by type: titleText comes after detailLabel11 and headerText after
   * detailLabel13, so callers must follow this exact sequence. Neighbours of the same type can be
   * swapped without any compile error, which would mislabel the fields.
   */
  protected OcrProfileDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RobotoMediumCheckBox consentCheckBox, RobotoRegularEditText inputField,
      ImageButton backButton, ConstraintLayout rootLayout, RecyclerView detailsList,
      RobotoRegularTextView detailLabel1, RobotoRegularTextView detailLabel2,
      RobotoRegularTextView detailLabel3, RobotoRegularTextView detailLabel4,
      RobotoRegularTextView detailLabel5, RobotoRegularTextView detailLabel6,
      RobotoRegularTextView detailLabel7, RobotoRegularTextView detailLabel8,
      RobotoRegularTextView detailLabel9, RobotoRegularTextView detailLabel10,
      RobotoRegularTextView detailLabel11, RobotoMediumTextView titleText,
      RobotoRegularTextView detailLabel12, RobotoRegularTextView detailLabel13,
      RobotoMediumTextView headerText, RobotoRegularTextView detailLabel14,
      RobotoRegularTextView detailLabel15, RobotoMediumTextView footerText, View divider1,
      View divider2, View divider3, View divider4, View divider5, View divider6, View divider7,
      View divider8) {
    super(_bindingComponent, _root, _localFieldCount);
    this.consentCheckBox = consentCheckBox;
    this.inputField = inputField;
    this.backButton = backButton;
    this.rootLayout = rootLayout;
    this.detailsList = detailsList;
    this.detailLabel1 = detailLabel1;
    this.detailLabel2 = detailLabel2;
    this.detailLabel3 = detailLabel3;
    this.detailLabel4 = detailLabel4;
    this.detailLabel5 = detailLabel5;
    this.detailLabel6 = detailLabel6;
    this.detailLabel7 = detailLabel7;
    this.detailLabel8 = detailLabel8;
    this.detailLabel9 = detailLabel9;
    this.detailLabel10 = detailLabel10;
    this.detailLabel11 = detailLabel11;
    this.titleText = titleText;
    this.detailLabel12 = detailLabel12;
    this.detailLabel13 = detailLabel13;
    this.headerText = headerText;
    this.detailLabel14 = detailLabel14;
    this.detailLabel15 = detailLabel15;
    this.footerText = footerText;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.divider3 = divider3;
    this.divider4 = divider4;
    this.divider5 = divider5;
    this.divider6 = divider6;
    this.divider7 = divider7;
    this.divider8 = divider8;
  }

  /**
   * Left abstract so each subclass decides how the response is stored and shown; this class itself
   * never calls it.
   */
  public abstract void setProfileDetails(GetOCRProfileDetailsResponse profileDetails);
}
