/*
 * Holds typed references to the views of an OTP verification screen: banner, title, code field,
 * progress bar, resend and verify controls, and two divider lines. Four of these views can also be
 * reached through a second field. Unlike their primaries, the second fields carry no @NonNull
 * annotation.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.pridatro.drarotro.utils.customViews.button.RobotoMediumButton;
import com.pridatro.drarotro.utils.customViews.editText.RobotoRegularEditText;
import com.pridatro.drarotro.utils.customViews.textView.RobotoBoldTextView;
import com.pridatro.drarotro.utils.customViews.textView.RobotoRegularTextView;

public abstract class OtpVerificationBinding extends ViewDataBinding {
  @NonNull
  public final RobotoRegularTextView resendOtpButton;
  /** The same view as {@link #resendOtpButton}, under the name its id gives it. */
  public final RobotoRegularTextView btnResendOtp;

  @NonNull
  public final RobotoMediumButton verifyOtpButton;
  /** The same view as {@link #verifyOtpButton}, under the name its id gives it. */
  public final RobotoMediumButton btnVerifyOtp;

  @NonNull
  public final RobotoRegularEditText otpEditText;
  /** The same view as {@link #otpEditText}, under the name its id gives it. */
  public final RobotoRegularEditText etOtp;

  @NonNull
  public final ImageView bannerImage;

  @NonNull
  public final ConstraintLayout mainContainer;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RobotoRegularTextView didntReceiveOtpText;

  @NonNull
  public final RobotoRegularTextView otpText;

  @NonNull
  public final RobotoBoldTextView otpVerificationTitle;

  @NonNull
  public final RobotoRegularTextView resendOtpText;
  /** The same view as {@link #resendOtpText}, under the name its id gives it. */
  public final RobotoRegularTextView tvResendOtp;

  @NonNull
  public final RobotoRegularTextView waitingForOtpText;

  @NonNull
  public final View bottomLine;

  @NonNull
  public final View topLine;

  /**
   * Thirteen views arrive as arguments in the order the subclass passes them. The four second-name
   * fields are not parameters and are filled from their primaries.
   */
  protected OtpVerificationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RobotoRegularTextView resendOtpButton, RobotoMediumButton verifyOtpButton,
      RobotoRegularEditText otpEditText, ImageView bannerImage, ConstraintLayout mainContainer,
      ProgressBar progressBar, RobotoRegularTextView didntReceiveOtpText,
      RobotoRegularTextView otpText, RobotoBoldTextView otpVerificationTitle,
      RobotoRegularTextView resendOtpText, RobotoRegularTextView waitingForOtpText,
      View bottomLine, View topLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.resendOtpButton = resendOtpButton;
    // Reads the field rather than the parameter. Because both fields are final, Java requires
    // resendOtpButton to be assigned first, so this line has to stay below 431.
    this.btnResendOtp = this.resendOtpButton;
    this.verifyOtpButton = verifyOtpButton;
    this.btnVerifyOtp = this.verifyOtpButton;
    this.otpEditText = otpEditText;
    this.etOtp = this.otpEditText;
    this.bannerImage = bannerImage;
    this.mainContainer = mainContainer;
    this.progressBar = progressBar;
    this.didntReceiveOtpText = didntReceiveOtpText;
    this.otpText = otpText;
    this.otpVerificationTitle = otpVerificationTitle;
    this.resendOtpText = resendOtpText;
    // As with the other three pairs, tvResendOtp is set right after resendOtpText, so the two
    // fields cannot hold different views.
    this.tvResendOtp = this.resendOtpText;
    this.waitingForOtpText = waitingForOtpText;
    this.bottomLine = bottomLine;
    this.topLine = topLine;
  }
}
