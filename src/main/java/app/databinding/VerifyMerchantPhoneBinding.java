/*
 * Exposes the 23 views of the activity_verify_merchant_phone layout and inflates that layout. The
 * views include a toolbar, merchant name and phone fields, an OTP entry field, and get-OTP and
 * submit buttons. The constructor stores each view in the field of its name and also points
 * verifyOtpButton at the same Button as submitButton. The one-argument inflate uses the default
 * component and, like the two-argument one, inflates with no parent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pridatro.drarotro.R;

public abstract class VerifyMerchantPhoneBinding extends ViewDataBinding {
  public final LinearLayout buttonLayout;

  public final TextView contactDetail;

  public final TextView contactTitle;

  public final RelativeLayout enterOtpLayout;

  public final EditText enterOtpText;

  public final TextView enterOtpTitle;

  public final LinearLayout entireContent;

  public final Button getOtpButton;

  public final LinearLayout getOtpButtonLayout;

  public final LinearLayout getOtpLayout;

  public final ImageView imageIcon;

  public final TextView merchantName;

  public final RelativeLayout merchantNameLayout;

  public final EditText merchantNamePhoneText;

  public final RelativeLayout merchantPhoneLayout;

  public final TextView merchantPhoneTitle;

  public final EditText personNameText;

  public final TextView personNameTitle;

  public final ImageView profileLogo;

  public final ImageView resetMerchant;

  public final Button submitButton;

  /** the screen's name for submitButton: the button that verifies the entered OTP. */
  public final Button verifyOtpButton;

  public final TextView title;

  public final Toolbar toolbar;

  /**
   * All 23 views arrive by position. Several share a type (seven TextViews, three EditTexts, three
   * ImageViews, two Buttons), so a swapped pair compiles and silently mislabels the fields.
   */
  protected VerifyMerchantPhoneBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout buttonLayout, TextView contactDetail, TextView contactTitle,
      RelativeLayout enterOtpLayout, EditText enterOtpText, TextView enterOtpTitle,
      LinearLayout entireContent, Button getOtpButton, LinearLayout getOtpButtonLayout,
      LinearLayout getOtpLayout, ImageView imageIcon, TextView merchantName,
      RelativeLayout merchantNameLayout, EditText merchantNamePhoneText,
      RelativeLayout merchantPhoneLayout, TextView merchantPhoneTitle, EditText personNameText,
      TextView personNameTitle, ImageView profileLogo, ImageView resetMerchant, Button submitButton,
      TextView title, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonLayout = buttonLayout;
    this.contactDetail = contactDetail;
    this.contactTitle = contactTitle;
    this.enterOtpLayout = enterOtpLayout;
    this.enterOtpText = enterOtpText;
    this.enterOtpTitle = enterOtpTitle;
    this.entireContent = entireContent;
    this.getOtpButton = getOtpButton;
    this.getOtpButtonLayout = getOtpButtonLayout;
    this.getOtpLayout = getOtpLayout;
    this.imageIcon = imageIcon;
    this.merchantName = merchantName;
    this.merchantNameLayout = merchantNameLayout;
    this.merchantNamePhoneText = merchantNamePhoneText;
    this.merchantPhoneLayout = merchantPhoneLayout;
    this.merchantPhoneTitle = merchantPhoneTitle;
    this.personNameText = personNameText;
    this.personNameTitle = personNameTitle;
    this.profileLogo = profileLogo;
    this.resetMerchant = resetMerchant;
    this.submitButton = submitButton;
    this.verifyOtpButton = submitButton;
    this.title = title;
    this.toolbar = toolbar;
  }

  /**
   * With no parent, the root's own layout_ attributes produce no LayoutParams, and the caller must
   * attach the returned root itself.
   */
  public static VerifyMerchantPhoneBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static VerifyMerchantPhoneBinding inflate(LayoutInflater inflater,
      Object component) {
    // The component is passed on unchanged, and the library picks the binding class registered for
    // this layout.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_verify_merchant_phone, null, false, component);
  }
}
