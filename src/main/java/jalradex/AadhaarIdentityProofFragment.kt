/*
 * Runs the Aadhaar identity step of onboarding. The user types a card number, captures the front
 * and back photos through a camera activity, and submits the number to request an OTP. Clicks go
 * through onClick. Network replies come back through handleSuccess, which dispatches on the API
 * address, and each reply reshapes the two photo panels, the proceed button and the error dialogs.
 * The companion object keeps isFrom, network_runnable, sharedViewModel and sharedBinding for every
 * instance, so static helpers can start uploads and a retry button can rerun the last stored
 * request. setupView must run before the static upload helpers can reach a view model, and
 * onDestroyView removes that reach again.
 */
package jalradex

import app.analytics.AppEvent
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import errors.ViewUtils as ClickUtil
import com.google.gson.GsonBuilder
import com.pridatro.drarotro.R
import com.pridatro.drarotro.data.model.ActivityState
import com.pridatro.drarotro.data.model.NetworkState
import com.pridatro.drarotro.data.model.OCRBackside
import com.pridatro.drarotro.data.model.OCRFrontside
import com.pridatro.drarotro.data.model.ResponseStates
import com.pridatro.drarotro.data.model.UploadOCRResponse
import com.pridatro.drarotro.data.model.aadhaar.AadhaarOTPResponse
import com.pridatro.drarotro.data.model.aadhaar.GetAadhaarInfoResponse
import com.pridatro.drarotro.data.model.base.BaseResponse
import com.pridatro.drarotro.ui.cameraX.CameraXActivity
import com.pridatro.drarotro.ui.onboarding.documentModules.aadhaarModule.AadhaarIdentityProofViewModel
import com.pridatro.drarotro.ui.onboarding.loginRegistration.LoginMainActivity
import com.pridatro.drarotro.utils.customViews.button.RobotoMediumButton
import com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView
import com.pridatro.drarotro.utils.customViews.textView.RobotoRegularTextView
import app.common.AppCommon
import app.databinding.AadhaarBinding
import app.cyradex.RetakeNPreviewDialog
import app.cyradex.WrongPhotoFragment
import app.duty.ViewIds
import app.log.FileLogger
import app.onboarding.OnboardingStepsFragment
import app.profile.ProfileFragment
import app.ui.util.DialogFactory
import app.ui.util.FragmentUtils
import app.ui.util.NullSafeUtils
import java.io.File
import unnamed.ViewVisibilityUtils

/**
 * Screen for entering the Aadhaar number and uploading both sides of the Aadhaar card.
 */
class AadhaarIdentityProofFragment : BaseFragment2<AadhaarBinding, AadhaarIdentityProofViewModel>() {
    /**
     * Server address of the accepted front image; empty means no front photo has been accepted
     * yet. It decides whether the front button opens the camera or the preview dialog. Together
     * with backImageUrl, it decides whether proceed is shown.
     */
    private var frontImageUrl = ""
    /**
     * Server address of the accepted back image, with the same empty-means-missing rule as
     * frontImageUrl. It feeds the same camera-or-preview choice and the same proceed gate.
     */
    private var backImageUrl = ""
    /**
     * Consent flag sent with the OTP request, always "Y" or "N". It becomes "Y" only when proceed
     * is pressed with the checkbox ticked. A press with the box unticked resets it to "N".
     */
    private var aadhaarConsent = "N"
    /**
     * Set only by populateAadhaarInfo from a successful info fetch. It is passed to the
     * wrong-photo screen only when that fetch has succeeded.
     */
    lateinit var mFrontSide: OCRFrontside
    /**
     * Back-side OCR data, assigned together with mFrontSide. Readers check isInitialized first,
     * because it stays unset until an info fetch succeeds.
     */
    lateinit var mBackSide: OCRBackside

    /**
     * Tag used for every FileLogger entry from this screen, taken from the class's simple name at
     * runtime.
     */
    override fun getLogTag(): String = AadhaarIdentityProofFragment::class.java.simpleName

    /**
     * Left empty, so alert requests routed to this screen show nothing.
     */
    override fun showAlertDialog(triple: Triple<String, Pair<Runnable, Runnable>, String>) {
    }

    /**
     * Also empty: service-start requests sent to this screen are ignored.
     */
    override fun startService2(pair: Pair<Intent, Boolean>) {
    }

    override fun getLayoutResId(): Int {
        return R.layout.aadhaar_identity_proof_fragment
    }

    /**
     * Fragment-scoped view model from viewModels(). The JvmName rename gives this private
     * property's getter its own JVM name, so it does not clash with the getViewModel override
     * below.
     */
    @get:JvmName("viewModelDelegate") private val viewModel: AadhaarIdentityProofViewModel by viewModels()
    override fun getViewModel() = viewModel

    override fun setupView(savedInstanceState: Bundle?) {
        // Publishes this instance's view model and binding to the companion so the static upload
        // helpers can reach them. Both stay set until onDestroyView clears them.
        sharedViewModel = viewModel
        sharedBinding = binding
        // Get arguments from bundle
        val arguments = arguments
        if (arguments != null) {
            // isFrom lives in the companion, so the value is shared by every instance and by the
            // static dialog handlers. With no arguments bundle the previous value is kept; a
            // bundle without the key sets it to null.
            isFrom = arguments.getString("IS_FROM")
        }
        
        FileLogger.logToFileOnly(getLogTag(), "isFrom: $isFrom")
    }

    override fun onClick(v: View?) {
        if (v != null) {
            // Each click first hides the keyboard and goes through preventDoubleClick, then is
            // dispatched by view id.
            FragmentUtils.hideKeyboard(v)
        }
        ClickUtil.preventDoubleClick(v)
        
        when (v?.id) {
            R.id.tv_aadhaar_front_take_photo -> {
                try {
                    // Analytics logging is wrapped in try/catch, so a failure there is only
                    // printed and the photo flow continues.
                    commonData.logAnalyticsEvent(
                        baseActivity,
                        AppEvent.EVT_N_OBD_ADR_ID_AD_FNT_PH_BTN.toString(),
                        resources.getString(R.string.page_name_aadhaar_identity_proof_fragment),
                        isFrom,
                        resources.getString(R.string.event_description_card_view_aadhaar_front_on_click)
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                
                // A photo can be taken only when the trimmed number is non-empty and at least 14
                // characters long. For example, a 13-character entry shows the inline error,
                // clears the field's focus and moves focus to the top of the scroll view.
                if (TextUtils.isEmpty(NullSafeUtils.toSafeString(binding.etAadhaarNo.text?.trim()))) {
                    binding.tvAadhaarNoError.visibility = View.VISIBLE
                    binding.etAadhaarNo.clearFocus()
                    binding.scrollView.requestFocus(View.FOCUS_UP)
                } else if (NullSafeUtils.toSafeString(binding.etAadhaarNo.text?.trim()).length < 14) {
                    binding.tvAadhaarNoError.visibility = View.VISIBLE
                    binding.etAadhaarNo.clearFocus()
                    binding.scrollView.requestFocus(View.FOCUS_UP)
                } else {
                    // With no accepted front image, the camera opens with request code 801.
                    // Otherwise the existing image is shown in RetakeNPreviewDialog. Throughout
                    // this class IS_FROM 2 is used for the front side and 3 for the back.
                    if (TextUtils.isEmpty(frontImageUrl)) {
                        launchCameraForImage(801, "AadhaarFrontImage")
                    } else {
                        val bundle = Bundle()
                        bundle.putInt("IS_FROM", 2)
                        bundle.putString("IMAGE_URL", frontImageUrl)
                        val dialog = RetakeNPreviewDialog.newInstance(bundle)
                        dialog.show(baseActivity.supportFragmentManager, "")
                    }
                }
            }
            // Back-photo button: the same analytics and number checks as the front button, but
            // with request code 802, AadhaarBackImage and IS_FROM 3.
            R.id.tv_aadhaar_back_take_photo -> {
                try {
                    commonData.logAnalyticsEvent(
                        baseActivity,
                        AppEvent.EVT_N_OBD_ADR_ID_ADR_BK_PH_BTN.toString(),
                        resources.getString(R.string.page_name_aadhaar_identity_proof_fragment),
                        isFrom,
                        resources.getString(R.string.event_description_card_view_aadhaar_back_on_click)
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                
                if (TextUtils.isEmpty(NullSafeUtils.toSafeString(binding.etAadhaarNo.text?.trim()))) {
                    binding.tvAadhaarNoError.visibility = View.VISIBLE
                    binding.etAadhaarNo.clearFocus()
                    binding.scrollView.requestFocus(View.FOCUS_UP)
                } else if (NullSafeUtils.toSafeString(binding.etAadhaarNo.text?.trim()).length < 14) {
                    binding.tvAadhaarNoError.visibility = View.VISIBLE
                    binding.etAadhaarNo.clearFocus()
                    binding.scrollView.requestFocus(View.FOCUS_UP)
                } else {
                    // An empty backImageUrl opens the camera; a stored URL shows the preview
                    // dialog with the back image instead.
                    if (TextUtils.isEmpty(backImageUrl)) {
                        launchCameraForImage(802, "AadhaarBackImage")
                    } else {
                        val bundle = Bundle()
                        bundle.putInt("IS_FROM", 3)
                        bundle.putString("IMAGE_URL", backImageUrl)
                        val dialog = RetakeNPreviewDialog.newInstance(bundle)
                        dialog.show(baseActivity.supportFragmentManager, "")
                    }
                }
            }
            // Tapping a verified thumbnail always opens the preview dialog. It skips the
            // card-number checks that the take-photo buttons apply.
            R.id.iv_aadhaar_front_verified -> {
                val bundle = Bundle()
                bundle.putInt("IS_FROM", 2)
                bundle.putString("IMAGE_URL", frontImageUrl)
                val dialog = RetakeNPreviewDialog.newInstance(bundle)
                dialog.show(baseActivity.supportFragmentManager, "")
            }
            R.id.iv_aadhaar_back_verified -> {
                val bundle = Bundle()
                bundle.putInt("IS_FROM", 3)
                bundle.putString("IMAGE_URL", backImageUrl)
                val dialog = RetakeNPreviewDialog.newInstance(bundle)
                dialog.show(baseActivity.supportFragmentManager, "")
            }
            // Proceed runs its checks in this order: number present, at least 14 characters, front
            // image present, back image present, consent ticked. The first failing check stops the
            // submit, and only a pass on all of them reaches submitAadhaarNumber.
            R.id.btn_proceed -> {
                try {
                    commonData.logAnalyticsEvent(
                        baseActivity,
                        AppEvent.EVT_N_OBD_ADHR_PF_ID_PG_PCD_BTN.toString(),
                        resources.getString(R.string.page_name_aadhaar_identity_proof_fragment),
                        isFrom,
                        resources.getString(R.string.event_description_proceed_button_on_click)
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                
                if (TextUtils.isEmpty(NullSafeUtils.toSafeString(binding.etAadhaarNo.text?.trim()))) {
                    binding.tvAadhaarNoError.visibility = View.VISIBLE
                    binding.etAadhaarNo.clearFocus()
                    binding.scrollView.requestFocus(View.FOCUS_UP)
                } else if (NullSafeUtils.toSafeString(binding.etAadhaarNo.text?.trim()).length < 14) {
                    binding.tvAadhaarNoError.visibility = View.VISIBLE
                    binding.etAadhaarNo.clearFocus()
                    binding.scrollView.requestFocus(View.FOCUS_UP)
                } else if (TextUtils.isEmpty(frontImageUrl)) {
                    // Missing photos show a toast rather than the inline number error, because the
                    // number itself has already passed.
                    DialogFactory.showToast(baseActivity, resources.getString(R.string.please_upload_aadhaar_front_image), Toast.LENGTH_SHORT)
                } else if (TextUtils.isEmpty(backImageUrl)) {
                    DialogFactory.showToast(baseActivity, resources.getString(R.string.please_upload_aadhaar_back_image), Toast.LENGTH_SHORT)
                } else {
                    // The checkbox is read at press time, so aadhaarConsent always matches the box
                    // as it was at the last proceed press.
                    if (binding.cbConsent.isChecked) {
                        binding.tvConsentError.visibility = View.GONE
                        aadhaarConsent = "Y"
                    } else {
                        binding.tvConsentError.visibility = View.VISIBLE
                        binding.cbConsent.requestFocus()
                        // An unticked box shows the consent error, moves focus to the checkbox and
                        // scrolls the form fully up; no request is sent.
                        binding.scrollView.fullScroll(View.FOCUS_UP)
                        aadhaarConsent = "N"
                    }

                    if (aadhaarConsent == "Y") {
                        submitAadhaarNumber()
                    }
                }
            }
            // Opens the info dialog with two buttons. One dismisses it. The other asks the server
            // to reset the document data, and handleSuccess handles that reply.
            R.id.view_aadhaar_card_number -> {
                val mDialog = infoDialog
                mDialog.show()
                mDialog.findViewById<RobotoMediumButton>(ViewIds.btnCardDismiss)
                    .setOnClickListener { v1: View? -> dismissCardDialog(mDialog, v1) }
                mDialog.findViewById<RobotoMediumButton>(ViewIds.btnCardOpenNumber)
                    .setOnClickListener { v12: View? -> openAadhaarCardNumberDialog(this, v12) }
            }
        }
    }

    /**
     * Starts the camera activity only when checkCameraPermission returns true, passing the request
     * code and the file name (imageName plus ".jpg") as extras. The companion upload helpers look
     * for AadhaarFrontImage.jpg and AadhaarBackImage.jpg under the onboarding docs directory, so
     * the names given here must match those.
     */
    private fun launchCameraForImage(requestCode: Int, imageName: String) {
        if (commonData.checkCameraPermission(baseActivity, requestCode)) {
            val bundle = Bundle()
            bundle.putString("IMAGE_NAME", "$imageName.jpg")
            bundle.putInt("REQUEST_CODE", requestCode)
            handleActivityState(
                ActivityState.Explicit(
                    CameraXActivity::class, bundle, false, null,
                    Pair(R.anim.push_up_in, R.anim.push_up_out), null
                )
            )
        } else {
            // When permission is not granted, only a toast is shown and no camera is launched.
            DialogFactory.showToast(baseActivity, "Please enable camera permission from App settings.", Toast.LENGTH_SHORT)
        }
    }

    private  fun submitAadhaarNumber() {
        // Removes every whitespace character from the trimmed number, so "1234 5678 9012" is sent
        // as "123456789012".
        val aadhaarNo = NullSafeUtils.toSafeString(binding.etAadhaarNo.text?.trim())
            .replace(Regex("\\s"), "")
        val mobile = commonData.getMobileNo(baseActivity)
        // Stored as network_runnable so the retry button in the network-exception dialog can
        // resend this OTP request. The resend uses the number, consent and mobile captured at this
        // moment.
        network_runnable = Runnable {
            viewModel.submitAadhaarOtp(
                aadhaarNo,
                aadhaarConsent,
                mobile
            )
        }
        network_runnable.run()
    }

    override fun handleSuccess(networkState: NetworkState.Success) {
        // Each reply is logged to the file as pretty-printed JSON, with nulls kept and HTML
        // escaping turned off, before any handling.
        FileLogger.logToFileOnly(getLogTag(), "callName:" + networkState.api + ", Response:" + GsonBuilder().disableHtmlEscaping().serializeNulls().setPrettyPrinting().create().toJson(networkState.serviceResult))
        when (networkState.api) {
            "https://onboard.example/rider/aadhaar/otp" -> {
                // OTP request reply. A success whose error field equals "99" shows the
                // confirmation dialog, and its proceed button calls confirmAndUpdateStep. Any
                // other success opens the OTP entry screen.
                val response = networkState.serviceResult as AadhaarOTPResponse
                val responseState = NullSafeUtils.toResponseState(response.response)
                if (responseState is ResponseStates.success) {
                    if (response.error.equals("99")) {
                        val successDialog = confirmDialog
                        successDialog.show()
                        // The confirmation dialog shows the server's errordesc as its message. Its
                        // single button is relabelled proceed before it is wired.
                        DialogFactory.loadImageResource(
                            successDialog.findViewById<ImageView>(ViewIds.ivSuccessIllustration),
                            R.drawable.icon_success_aadhaar_illustration
                        )
                        successDialog.findViewById<RobotoMediumTextView>(ViewIds.tvSuccessMessage)
                            .setText(response.errordesc)
                        successDialog.findViewById<RobotoMediumButton>(ViewIds.btnSuccessProceed)
                            .setText(resources.getString(R.string.proceed))
                        successDialog.findViewById<RobotoMediumButton>(ViewIds.btnSuccessProceed)
                            .setOnClickListener { v: View? -> confirmAndUpdateStep(successDialog, this, v) }
                    } else {
                        val aadhaarNo = NullSafeUtils.toSafeString(binding.etAadhaarNo.text?.trim())
                            .replace(Regex("\\s"), "")
                        // The request id from otpRes goes to the OTP screen together with the
                        // number, consent and isFrom. That screen receives everything it needs in
                        // its arguments bundle.
                        val aadhaarReqId = NullSafeUtils.toSafeString(response.otpRes.requestId)
                        val mMessage = NullSafeUtils.nonBlankOrNull(response.otpRes.result.message)
                        if (mMessage != null) {
                            // The server message from otpRes is toasted only when nonBlankOrNull
                            // returns it.
                            DialogFactory.showToast(baseActivity, mMessage, Toast.LENGTH_SHORT)
                        }
                        val bundle = Bundle()
                        bundle.putString("IS_FROM", isFrom)
                        bundle.putString("AADHAAR_NO", aadhaarNo)
                        bundle.putString("AADHAAR_REQUEST_ID", aadhaarReqId)
                        bundle.putString("AADHAAR_CONSENT", aadhaarConsent)
                        val jalraDexOtpFragment = JalraDexOTPFragment.newInstance(bundle)
                        // The OTP fragment is opened with the pair flag true and the extra
                        // argument 2, both passed straight to openFragment.
                        openFragment(
                            Pair(jalraDexOtpFragment, true),
                            2
                        )
                    }
                } else if (responseState is ResponseStates.failure) {
                    // A failure reply with a blank error code shows nothing. "405" and "1062" show
                    // a proceed dialog and "407" a try-later dialog, and both lead to
                    // returnToOnboardingSteps. Any other code shows an OK dialog that routes by
                    // isFrom.
                    val mErrorCode = NullSafeUtils.nonBlankOrNull(response.error)
                    if (mErrorCode != null) {
                        // A blank description becomes an empty title, so the dialog still opens
                        // without text.
                        val errorDescription = NullSafeUtils.nonBlankOrNull(response.errordesc) ?: ""
                        when (mErrorCode) {
                            "405", "1062" -> {
                                val mDialog = networkErrorDialog
                                mDialog.show()
                                DialogFactory.loadImageResource(
                                    mDialog.findViewById<ImageView>(ViewIds.ivDialogIllustration),
                                    R.drawable.icon_cannot_verify_document_illustration
                                )
                                mDialog.findViewById<RobotoMediumTextView>(ViewIds.tvDialogTitle).text =
                                    errorDescription
                                mDialog.findViewById<RobotoMediumButton>(ViewIds.btnDialogPrimary).text =
                                    resources.getString(R.string.proceed)
                                mDialog.findViewById<RobotoMediumButton>(ViewIds.btnDialogPrimary)
                                    .setOnClickListener { v: View? -> dismissAndRestartStep(mDialog, this, v) }
                            }

                            "407" -> {
                                val mDialog = networkErrorDialog
                                mDialog.show()
                                DialogFactory.loadImageResource(mDialog.findViewById<ImageView>(ViewIds.ivDialogIllustration),R.drawable.icon_failure_aadhaar_illustration)
                                mDialog.findViewById<RobotoMediumTextView>(ViewIds.tvDialogTitle).text = errorDescription
                                mDialog.findViewById<RobotoRegularTextView>(ViewIds.tvFailureDescription).text =
                                    resources.getString(R.string.please_try_uploading_the_photos_later)
                                ViewVisibilityUtils.show(mDialog.findViewById<RobotoRegularTextView>(ViewIds.tvFailureDescription))
                                mDialog.findViewById<RobotoMediumButton>(ViewIds.btnDialogPrimary).setCompoundDrawablesWithIntrinsicBounds(
                                    R.drawable.icon_document_card_small,
                                    0, 0, 0
                                )
                                mDialog.findViewById<RobotoMediumButton>(ViewIds.btnDialogPrimary).text =
                                    resources.getString(R.string.try_again_later)
                                mDialog.findViewById<RobotoMediumButton>(ViewIds.btnDialogPrimary)
                                    .setOnClickListener { v: View? -> dismissAndReturnToStep(mDialog, this, v) }
                            }

                            else -> {
                                val mDialog = networkErrorDialog
                                mDialog.show()
                                DialogFactory.loadImageResource(
                                    mDialog.findViewById<ImageView>(ViewIds.ivDialogIllustration),
                                    R.drawable.icon_failure_aadhaar_illustration
                                )
                                mDialog.findViewById<RobotoMediumTextView>(ViewIds.tvDialogTitle).text =
                                    errorDescription
                                mDialog.findViewById<RobotoMediumButton>(ViewIds.btnDialogPrimary).text =
                                    resources.getString(R.string.ok)
                                mDialog.findViewById<RobotoMediumButton>(ViewIds.btnDialogPrimary)
                                    .setOnClickListener { v: View? -> dismissAndNavigateFromState(mDialog, this, v) }
                            }
                        }
                    }
                }
            }

            "https://onboard.example/rider/uploadAadhaarFrontOCR" -> {
                // Photo upload replies go to the per-side handlers below. Both handlers update
                // both panels from the status flags.
                handleFrontUploadResponse(networkState.serviceResult as UploadOCRResponse)
            }

            "https://onboard.example/rider/uploadAadhaarBackOCR" -> {
                handleBackUploadResponse(networkState.serviceResult as UploadOCRResponse)
            }

            "https://onboard.example/rider/resetDocumentData" -> {
                // Reset reply. On success the info dialog closes and the Aadhaar info is fetched
                // again, so the form reloads from the server. On failure the message is toasted
                // and only the dialog closes.
                val response = networkState.serviceResult as BaseResponse
                val responseState = NullSafeUtils.toResponseState(response.response)
                if (responseState is ResponseStates.success) {
                    val message = NullSafeUtils.nonBlankOrNull(response.errordesc)
                    if (message != null) {
                        DialogFactory.showToast(baseActivity, message, Toast.LENGTH_SHORT)
                    }
                    infoDialog.dismiss()
                    // The fetch is stored in network_runnable, so a later retry repeats it.
                    network_runnable = Runnable{refreshMobileNumber(this)}
                    network_runnable.run()
                } else if (responseState is ResponseStates.failure) {
                    val message = NullSafeUtils.nonBlankOrNull(response.errordesc)
                    if (message != null) {
                        DialogFactory.showToast(baseActivity, message, Toast.LENGTH_SHORT)
                    }
                    infoDialog.dismiss()
                }
            }

            "https://onboard.example/rider/getAadharInfo" -> {
                // Info fetch reply. On success the binding's bindAadhaarInfo receives the reply.
                // Then populateAadhaarInfo restores the number, OCR objects and image URLs that
                // drive the proceed gate.
                val response = networkState.serviceResult as GetAadhaarInfoResponse
                val responseState = NullSafeUtils.toResponseState(response.response)
                if (responseState is ResponseStates.success) {
                    binding.bindAadhaarInfo(response)
                    populateAadhaarInfo(response)
                } else if (responseState is ResponseStates.failure) {
                    // Failure handling follows the same code mapping as the OTP reply. The only
                    // difference is that the fallback OK button uses
                    // dismissAndNavigateToProfileState.
                    val mErrorCode = NullSafeUtils.nonBlankOrNull(response.error)
                    if (mErrorCode != null) {
                        val errorDescription = NullSafeUtils.nonBlankOrNull(response.errordesc) ?: ""
                        when (mErrorCode) {
                            "405", "1062" -> {
                                val mDialog = networkErrorDialog
                                mDialog.show()
                                DialogFactory.loadImageResource(mDialog.findViewById<ImageView>(ViewIds.ivDialogIllustration),
                                    R.drawable.icon_cannot_verify_document_illustration)
                                mDialog.findViewById<RobotoMediumTextView>(ViewIds.tvDialogTitle).text =
                                    errorDescription
                                mDialog.findViewById<RobotoMediumButton>(ViewIds.btnDialogPrimary).text =
                                    resources.getString(R.string.proceed)
                                mDialog.findViewById<RobotoMediumButton>(ViewIds.btnDialogPrimary)
                                    .setOnClickListener { v: View? -> dismissAndRestartStep(mDialog, this, v) }
                            }

                            "407" -> {
                                val mDialog = networkErrorDialog
                                mDialog.show()
                                DialogFactory.loadImageResource(mDialog.findViewById<ImageView>(ViewIds.ivDialogIllustration),
                                    R.drawable.icon_failure_aadhaar_illustration)
                                mDialog.findViewById<RobotoMediumTextView>(ViewIds.tvDialogTitle).text = errorDescription
                                mDialog.findViewById<RobotoRegularTextView>(ViewIds.tvFailureDescription).text =
                                    resources.getString(R.string.please_try_uploading_the_photos_later)
                                ViewVisibilityUtils.show(mDialog.findViewById<RobotoRegularTextView>(ViewIds.tvFailureDescription))
                                mDialog.findViewById<RobotoMediumButton>(ViewIds.btnDialogPrimary).setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_document_card_small,
                                    0, 0, 0
                                )
                                mDialog.findViewById<RobotoMediumButton>(ViewIds.btnDialogPrimary).text =
                                    resources.getString(R.string.try_again_later)
                                mDialog.findViewById<RobotoMediumButton>(ViewIds.btnDialogPrimary)
                                    .setOnClickListener { v: View? -> dismissAndReturnToStep(mDialog, this, v) }
                            }

                            else -> {
                                val mDialog = networkErrorDialog
                                mDialog.show()
                                DialogFactory.loadImageResource(mDialog.findViewById<ImageView>(ViewIds.ivDialogIllustration),
                                    R.drawable.icon_failure_aadhaar_illustration)
                                mDialog.findViewById<RobotoMediumTextView>(ViewIds.tvDialogTitle).text =
                                    errorDescription
                                mDialog.findViewById<RobotoMediumButton>(ViewIds.btnDialogPrimary).text =
                                    resources.getString(R.string.ok)
                                mDialog.findViewById<RobotoMediumButton>(ViewIds.btnDialogPrimary)
                                    .setOnClickListener { v: View? -> dismissAndNavigateToProfileState(mDialog, this, v) }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Applies a front upload reply. The front and back status flags each update their own panel,
     * so a front upload can also reset the back side. A front flag of 1 keeps the returned image
     * URL, shows the verified thumbnail and deletes the local capture. Any other value clears
     * frontImageUrl and brings back the take-photo controls. The success and failure branches
     * apply the flags in the same way; failure then also maps the error code.
     */
    private fun handleFrontUploadResponse(response: UploadOCRResponse) {
        val responseState = NullSafeUtils.toResponseState(response.response)
        if (responseState is ResponseStates.success) {
            // On success, a non-blank errordesc is toasted before the flags are applied.
            val message: String? = NullSafeUtils.nonBlankOrNull(response.errordesc)
            if (message != null) {
                DialogFactory.showToast(baseActivity, message, Toast.LENGTH_SHORT)
            }
            val status = response.status
            if (status != null) {
                val front = status.front
                if (front != null) {
                    if (front.toInt() == 1) {
                        // frontImageUrl is replaced only when nonNullString returns a value. A
                        // missing img keeps any earlier URL.
                        NullSafeUtils.nonNullString(response.img)?.let { frontImageUrl = it }
                        val imageurl = NullSafeUtils.nonBlankOrNull(frontImageUrl)
                        ViewVisibilityUtils.hide(binding.ivAadhaarFront)
                        ViewVisibilityUtils.hide(binding.tvUploadAadhaarFront)
                        ViewVisibilityUtils.hide(binding.tvAadhaarFrontTakePhoto)
                        ViewVisibilityUtils.show(binding.ivAadhaarFrontVerified)
                        ViewVisibilityUtils.show(binding.ibAadhaarFrontVerified)
                        DialogFactory.loadImageWithSpinner(binding.ivAadhaarFrontVerified, imageurl)
                        // Once the server holds the front image, the local capture is deleted, so
                        // startFrontImageUpload finds no file to send again. A failure during the
                        // delete is only printed.
                        val path = AppCommon.getOnBoardingDocsDir() + File.separator + "AadhaarFrontImage.jpg"
                        try {
                            val file = File(path)
                            if (file.exists()) {
                                file.delete()
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    } else {
                        // A front flag other than 1 clears the URL. That sends the next front tap
                        // to the camera and keeps proceed hidden.
                        frontImageUrl = ""
                        ViewVisibilityUtils.show(binding.ivAadhaarFront)
                        ViewVisibilityUtils.show(binding.tvUploadAadhaarFront)
                        ViewVisibilityUtils.show(binding.tvAadhaarFrontTakePhoto)
                        ViewVisibilityUtils.hide(binding.ivAadhaarFrontVerified)
                        ViewVisibilityUtils.hide(binding.ibAadhaarFrontVerified)
                    }
                }
                // Only a back flag other than 1 acts here, clearing the back image. A flag of 1
                // leaves backImageUrl unchanged.
                val back = status.back
                if (back != null) {
                    if (back.toInt() != 1) {
                        backImageUrl = ""
                        ViewVisibilityUtils.show(binding.ivAadhaarBack)
                        ViewVisibilityUtils.show(binding.tvUploadAadhaarBack)
                        ViewVisibilityUtils.show(binding.tvAadhaarBackTakePhoto)
                        ViewVisibilityUtils.hide(binding.ivAadhaarBackVerified)
                        ViewVisibilityUtils.hide(binding.ibAadhaarBackVerified)
                    }
                }
            }
            // Proceed gate: the number field is locked and proceed is shown only when the number,
            // front URL and back URL are all non-empty. For example, with the number and front set
            // but the back empty, the field stays editable and proceed stays hidden.
            if (NullSafeUtils.toSafeString(binding.etAadhaarNo.text?.trim()).isNotEmpty()) {
                if (!TextUtils.isEmpty(frontImageUrl)) {
                    if (!TextUtils.isEmpty(backImageUrl)) {
                        binding.etAadhaarNo.isEnabled = false
                        binding.btnProceed.visibility = View.VISIBLE
                    } else {
                        binding.etAadhaarNo.isEnabled = true
                        binding.btnProceed.visibility = View.GONE
                    }
                } else {
                    binding.etAadhaarNo.isEnabled = true
                    binding.btnProceed.visibility = View.GONE
                }
            } else {
                binding.etAadhaarNo.isEnabled = true
                binding.btnProceed.visibility = View.GONE
            }
        } else if (responseState is ResponseStates.failure) {
            // The failure branch applies the status flags exactly as success does, without the
            // toast, and then maps the error code.
            val status = response.status
            if (status != null) {
                val front = status.front
                if (front != null) {
                    if (front.toInt() == 1) {
                        NullSafeUtils.nonNullString(response.img)?.let { frontImageUrl = it }
                        val imageurl = NullSafeUtils.nonBlankOrNull(frontImageUrl)
                        ViewVisibilityUtils.hide(binding.ivAadhaarFront)
                        ViewVisibilityUtils.hide(binding.tvUploadAadhaarFront)
                        ViewVisibilityUtils.hide(binding.tvAadhaarFrontTakePhoto)
                        ViewVisibilityUtils.show(binding.ivAadhaarFrontVerified)
                        ViewVisibilityUtils.show(binding.ibAadhaarFrontVerified)
                        DialogFactory.loadImageWithSpinner(binding.ivAadhaarFrontVerified, imageurl)
                        val path = AppCommon.getOnBoardingDocsDir() + File.separator + "AadhaarFrontImage.jpg"
                        try {
                            val file = File(path)
                            if (file.exists()) {
                                file.delete()
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    } else {
                        frontImageUrl = ""
                        ViewVisibilityUtils.show(binding.ivAadhaarFront)
                        ViewVisibilityUtils.show(binding.tvUploadAadhaarFront)
                        ViewVisibilityUtils.show(binding.tvAadhaarFrontTakePhoto)
                        ViewVisibilityUtils.hide(binding.ivAadhaarFrontVerified)
                        ViewVisibilityUtils.hide(binding.ibAadhaarFrontVerified)
                    }
                }
                val back = status.back
                if (back != null) {
                    if (back.toInt() != 1) {
                        backImageUrl = ""
                        ViewVisibilityUtils.show(binding.ivAadhaarBack)
                        ViewVisibilityUtils.show(binding.tvUploadAadhaarBack)
                        ViewVisibilityUtils.show(binding.tvAadhaarBackTakePhoto)
                        ViewVisibilityUtils.hide(binding.ivAadhaarBackVerified)
                        ViewVisibilityUtils.hide(binding.ibAadhaarBackVerified)
                    }
                }
            }
            if (NullSafeUtils.toSafeString(binding.etAadhaarNo.text?.trim()).isNotEmpty()) {
                if (!TextUtils.isEmpty(frontImageUrl)) {
                    if (!TextUtils.isEmpty(backImageUrl)) {
                        binding.etAadhaarNo.isEnabled = false
                        binding.btnProceed.visibility = View.VISIBLE
                    } else {
                        binding.etAadhaarNo.isEnabled = true
                        binding.btnProceed.visibility = View.GONE
                    }
                } else {
                    binding.etAadhaarNo.isEnabled = true
                    binding.btnProceed.visibility = View.GONE
                }
            } else {
                binding.etAadhaarNo.isEnabled = true
                binding.btnProceed.visibility = View.GONE
            }
            // A blank error code stops here, so the panels update but no dialog opens.
            val mErrorCode = NullSafeUtils.nonBlankOrNull(response.error)
            if (mErrorCode != null) {
                val message = NullSafeUtils.nonBlankOrNull(response.errordesc) ?: ""
                when (mErrorCode) {
                    "407" -> {
                        // "407" shows the try-later dialog. Its button goes through
                        // dismissAndRestartAfterFrontError to returnToOnboardingSteps.
                        val errorDialog = networkErrorDialog
                        errorDialog.show()
                        DialogFactory.loadImageResource(
                            errorDialog.findViewById<ImageView>(ViewIds.ivDialogIllustration),
                            R.drawable.icon_failure_aadhaar_illustration
                        )
                        errorDialog.findViewById<RobotoMediumTextView>(ViewIds.tvDialogTitle)
                            .setText(message)
                        errorDialog.findViewById<RobotoRegularTextView>(ViewIds.tvFailureDescription).text =
                            resources.getString(R.string.please_try_uploading_the_photos_later)
                        ViewVisibilityUtils.show(errorDialog.findViewById<RobotoRegularTextView>(ViewIds.tvFailureDescription))
                        errorDialog.findViewById<RobotoMediumButton>(ViewIds.btnDialogPrimary).setCompoundDrawablesWithIntrinsicBounds(
                            R.drawable.icon_document_card_small, 0, 0, 0
                        )
                        errorDialog.findViewById<RobotoMediumButton>(ViewIds.btnDialogPrimary).text = resources.getString(R.string.try_again_later)
                        errorDialog.findViewById<RobotoMediumButton>(ViewIds.btnDialogPrimary)
                            .setOnClickListener { v: View? -> dismissAndRestartAfterFrontError(errorDialog, this, v) }
                    }
                    "412", "420" -> {
                        // "412" and "420" open WrongPhotoFragment with the remaining-attempts
                        // count, the message and side code 2. The OCR objects are passed when
                        // initialized and null otherwise.
                        val bundle = Bundle()
                        bundle.putString("IS_FROM", isFrom)
                        bundle.putString("ATTEMPTS_REMAINING", response.count)
                        bundle.putString("ERROR_MESSAGE", message)
                        bundle.putInt("WRONG_PHOTO_CODE", 2)
                        bundle.putParcelable("FRONT_PHOTO_OBJ", if (::mFrontSide.isInitialized) mFrontSide else null)
                        bundle.putParcelable("BACK_PHOTO_OBJ", if (::mBackSide.isInitialized) mBackSide else null)
                        val wrongPhotoFragment = WrongPhotoFragment.newInstance(bundle)
                        openFragment(Pair(wrongPhotoFragment, true))
                    }
                    "405", "1062" -> {
                        // "405" and "1062" show the cannot-verify illustration with a proceed
                        // button that leads to returnToOnboardingSteps.
                        val errorDialog = networkErrorDialog
                        errorDialog.show()
                        DialogFactory.loadImageResource(
                            errorDialog.findViewById<ImageView>(ViewIds.ivDialogIllustration),
                            R.drawable.icon_cannot_verify_document_illustration
                        )
                        errorDialog.findViewById<RobotoMediumTextView>(ViewIds.tvDialogTitle)
                            .setText(message)
                        errorDialog.findViewById<RobotoMediumButton>(ViewIds.btnDialogPrimary)
                            .setText(resources.getString(R.string.proceed))
                        errorDialog.findViewById<RobotoMediumButton>(ViewIds.btnDialogPrimary)
                            .setOnClickListener { v: View? -> dismissAndReturnAfterFrontError(errorDialog, this, v) }
                    }
                    else -> {
                        // Other codes show an OK dialog. For CHECK_IN, RIDER_MAIN or PROFILE it
                        // updates the state to "12" before routing; for other origins the button
                        // only closes the dialog.
                        val errorDialog = networkErrorDialog
                        errorDialog.show()
                        DialogFactory.loadImageResource(
                            errorDialog.findViewById<ImageView>(ViewIds.ivDialogIllustration),
                            R.drawable.icon_failure_aadhaar_illustration
                        )
                        errorDialog.findViewById<RobotoMediumTextView>(ViewIds.tvDialogTitle)
                            .setText(message)
                        errorDialog.findViewById<RobotoMediumButton>(ViewIds.btnDialogPrimary)
                            .setText(resources.getString(R.string.ok))
                        errorDialog.findViewById<RobotoMediumButton>(ViewIds.btnDialogPrimary)
                            .setOnClickListener { v: View? -> dismissAndNavigateAfterFrontError(errorDialog,this,v) }
                    }
                }
            }
        }
    }

    /**
     * Mirror of handleFrontUploadResponse with the sides swapped. The back flag drives the back
     * panel and the local AadhaarBackImage.jpg, and a front flag other than 1 clears the front
     * image. Error codes map to the same dialogs, with WRONG_PHOTO_CODE 3 for the back side.
     */
    private fun handleBackUploadResponse(response: UploadOCRResponse) {
        val responseState = NullSafeUtils.toResponseState(response.response)
        if (responseState is ResponseStates.success) {
            val message: String? = NullSafeUtils.nonBlankOrNull(response.errordesc)
            if (message != null) {
                DialogFactory.showToast(baseActivity, message, Toast.LENGTH_SHORT)
            }
            val status = response.status
            if (status != null) {
                val back = status.back
                if (back != null) {
                    if (back.toInt() == 1) {
                        // backImageUrl is replaced only when nonNullString returns a value; a
                        // missing img keeps the previous URL.
                        NullSafeUtils.nonNullString(response.img)?.let { backImageUrl = it }
                        val imageurl = NullSafeUtils.nonBlankOrNull(backImageUrl)
                        ViewVisibilityUtils.hide(binding.ivAadhaarBack)
                        ViewVisibilityUtils.hide(binding.tvUploadAadhaarBack)
                        ViewVisibilityUtils.hide(binding.tvAadhaarBackTakePhoto)
                        ViewVisibilityUtils.show(binding.ivAadhaarBackVerified)
                        ViewVisibilityUtils.show(binding.ibAadhaarBackVerified)
                        DialogFactory.loadImageWithSpinner(binding.ivAadhaarBackVerified, imageurl)
                        // After the server accepts the back image, the local back capture is
                        // deleted, so startBackImageUpload has nothing to resend.
                        val path = AppCommon.getOnBoardingDocsDir() + File.separator + "AadhaarBackImage.jpg"
                        try {
                            val file = File(path)
                            if (file.exists()) {
                                file.delete()
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    } else {
                        backImageUrl = ""
                        ViewVisibilityUtils.show(binding.ivAadhaarBack)
                        ViewVisibilityUtils.show(binding.tvUploadAadhaarBack)
                        ViewVisibilityUtils.show(binding.tvAadhaarBackTakePhoto)
                        ViewVisibilityUtils.hide(binding.ivAadhaarBackVerified)
                        ViewVisibilityUtils.hide(binding.ibAadhaarBackVerified)
                    }
                }
                val front = status.front
                if (front != null) {
                    // A front flag other than 1 clears frontImageUrl, so even after a good back
                    // upload, proceed stays hidden until the front is accepted again.
                    if (front.toInt() != 1) {
                        frontImageUrl = ""
                        ViewVisibilityUtils.show(binding.ivAadhaarFront)
                        ViewVisibilityUtils.show(binding.tvUploadAadhaarFront)
                        ViewVisibilityUtils.show(binding.tvAadhaarFrontTakePhoto)
                        ViewVisibilityUtils.hide(binding.ivAadhaarFrontVerified)
                        ViewVisibilityUtils.hide(binding.ibAadhaarFrontVerified)
                    }
                }
            }
            // Same proceed gate as the front handler, run after both flags have been applied.
            if (NullSafeUtils.toSafeString(binding.etAadhaarNo.text?.trim()).isNotEmpty()) {
                if (!TextUtils.isEmpty(frontImageUrl)) {
                    if (!TextUtils.isEmpty(backImageUrl)) {
                        binding.etAadhaarNo.isEnabled = false
                        binding.btnProceed.visibility = View.VISIBLE
                    } else {
                        binding.etAadhaarNo.isEnabled = true
                        binding.btnProceed.visibility = View.GONE
                    }
                } else {
                    binding.etAadhaarNo.isEnabled = true
                    binding.btnProceed.visibility = View.GONE
                }
            } else {
                binding.etAadhaarNo.isEnabled = true
                binding.btnProceed.visibility = View.GONE
            }
        } else if (responseState is ResponseStates.failure) {
            // The failure branch applies the same flag handling as success, minus the toast,
            // before mapping the error code.
            val status = response.status
            if (status != null) {
                val back = status.back
                if (back != null) {
                    if (back.toInt() == 1) {
                        NullSafeUtils.nonNullString(response.img)?.let { backImageUrl = it }
                        val imageurl = NullSafeUtils.nonBlankOrNull(backImageUrl)
                        ViewVisibilityUtils.hide(binding.ivAadhaarBack)
                        ViewVisibilityUtils.hide(binding.tvUploadAadhaarBack)
                        ViewVisibilityUtils.hide(binding.tvAadhaarBackTakePhoto)
                        ViewVisibilityUtils.show(binding.ivAadhaarBackVerified)
                        ViewVisibilityUtils.show(binding.ibAadhaarBackVerified)
                        DialogFactory.loadImageWithSpinner(binding.ivAadhaarBackVerified, imageurl)
                        val path = AppCommon.getOnBoardingDocsDir() + File.separator + "AadhaarBackImage.jpg"
                        try {
                            val file = File(path)
                            if (file.exists()) {
                                file.delete()
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    } else {
                        backImageUrl = ""
                        ViewVisibilityUtils.show(binding.ivAadhaarBack)
                        ViewVisibilityUtils.show(binding.tvUploadAadhaarBack)
                        ViewVisibilityUtils.show(binding.tvAadhaarBackTakePhoto)
                        ViewVisibilityUtils.hide(binding.ivAadhaarBackVerified)
                        ViewVisibilityUtils.hide(binding.ibAadhaarBackVerified)
                    }
                }
                val front = status.front
                if (front != null) {
                    if (front.toInt() != 1) {
                        frontImageUrl = ""
                        ViewVisibilityUtils.show(binding.ivAadhaarFront)
                        ViewVisibilityUtils.show(binding.tvUploadAadhaarFront)
                        ViewVisibilityUtils.show(binding.tvAadhaarFrontTakePhoto)
                        ViewVisibilityUtils.hide(binding.ivAadhaarFrontVerified)
                        ViewVisibilityUtils.hide(binding.ibAadhaarFrontVerified)
                    }
                }
            }
            if (NullSafeUtils.toSafeString(binding.etAadhaarNo.text?.trim()).isNotEmpty()) {
                if (!TextUtils.isEmpty(frontImageUrl)) {
                    if (!TextUtils.isEmpty(backImageUrl)) {
                        binding.etAadhaarNo.isEnabled = false
                        binding.btnProceed.visibility = View.VISIBLE
                    } else {
                        binding.etAadhaarNo.isEnabled = true
                        binding.btnProceed.visibility = View.GONE
                    }
                } else {
                    binding.etAadhaarNo.isEnabled = true
                    binding.btnProceed.visibility = View.GONE
                }
            } else {
                binding.etAadhaarNo.isEnabled = true
                binding.btnProceed.visibility = View.GONE
            }
            val mErrorCode = NullSafeUtils.nonBlankOrNull(response.error)
            if (mErrorCode != null) {
                val message = NullSafeUtils.nonBlankOrNull(response.errordesc) ?: ""
                when (mErrorCode) {
                    "407" -> {
                        val errorDialog = networkErrorDialog
                        errorDialog.show()
                        DialogFactory.loadImageResource(
                            errorDialog.findViewById<ImageView>(ViewIds.ivDialogIllustration),
                            R.drawable.icon_failure_aadhaar_illustration
                        )
                        errorDialog.findViewById<RobotoMediumTextView>(ViewIds.tvDialogTitle)
                            .setText(message)
                        errorDialog.findViewById<RobotoRegularTextView>(ViewIds.tvFailureDescription).text =
                            resources.getString(R.string.please_try_uploading_the_photos_later)
                        ViewVisibilityUtils.show(errorDialog.findViewById<RobotoRegularTextView>(ViewIds.tvFailureDescription))
                        errorDialog.findViewById<RobotoMediumButton>(ViewIds.btnDialogPrimary).setCompoundDrawablesWithIntrinsicBounds(
                            R.drawable.icon_document_card_small, 0, 0, 0
                        )
                        errorDialog.findViewById<RobotoMediumButton>(ViewIds.btnDialogPrimary).text = resources.getString(R.string.try_again_later)
                        // "407" on the back side: the try-later button runs retryAfterUploadError,
                        // which also ends in returnToOnboardingSteps.
                        errorDialog.findViewById<RobotoMediumButton>(ViewIds.btnDialogPrimary)
                            .setOnClickListener { v: View? -> retryAfterUploadError(errorDialog, this, v) }
                    }
                    "412", "420" -> {
                        val bundle = Bundle()
                        bundle.putString("IS_FROM", isFrom)
                        bundle.putString("ATTEMPTS_REMAINING", response.count)
                        bundle.putString("ERROR_MESSAGE", message)
                        // Side code 3 here, against 2 in the front handler, is what sets the two
                        // cases apart for WrongPhotoFragment.
                        bundle.putInt("WRONG_PHOTO_CODE", 3)
                        bundle.putParcelable("FRONT_PHOTO_OBJ", if (::mFrontSide.isInitialized) mFrontSide else null)
                        bundle.putParcelable("BACK_PHOTO_OBJ", if (::mBackSide.isInitialized) mBackSide else null)
                        val wrongPhotoFragment = WrongPhotoFragment.newInstance(bundle)
                        openFragment(Pair(wrongPhotoFragment, true))
                    }
                    "405", "1062" -> {
                        val errorDialog = networkErrorDialog
                        errorDialog.show()
                        DialogFactory.loadImageResource(
                            errorDialog.findViewById<ImageView>(ViewIds.ivDialogIllustration),
                            R.drawable.icon_cannot_verify_document_illustration
                        )
                        errorDialog.findViewById<RobotoMediumTextView>(ViewIds.tvDialogTitle)
                            .setText(message)
                        errorDialog.findViewById<RobotoMediumButton>(ViewIds.btnDialogPrimary)
                            .setText(resources.getString(R.string.proceed))
                        // "405" and "1062": the proceed button runs proceedAfterVerifyError, which
                        // leads to returnToOnboardingSteps.
                        errorDialog.findViewById<RobotoMediumButton>(ViewIds.btnDialogPrimary)
                            .setOnClickListener { v: View? -> proceedAfterVerifyError(errorDialog, this, v) }
                    }
                    else -> {
                        val errorDialog = networkErrorDialog
                        errorDialog.show()
                        DialogFactory.loadImageResource(
                            errorDialog.findViewById<ImageView>(ViewIds.ivDialogIllustration),
                            R.drawable.icon_failure_aadhaar_illustration
                        )
                        errorDialog.findViewById<RobotoMediumTextView>(ViewIds.tvDialogTitle)
                            .setText(message)
                        errorDialog.findViewById<RobotoMediumButton>(ViewIds.btnDialogPrimary)
                            .setText(resources.getString(R.string.ok))
                        // Fallback OK: for CHECK_IN, RIDER_MAIN or PROFILE it updates the state to
                        // "12" and routes; for other origins only the dialog closes.
                        errorDialog.findViewById<RobotoMediumButton>(ViewIds.btnDialogPrimary)
                            .setOnClickListener { v: View? -> dismissAndNavigateAfterError(errorDialog,this,v) }
                    }
                }
            }
        }
    }

    /**
     * Fills the form from a fetched record. The number and image URLs are overwritten only when
     * nonNullString returns a value, so an absent field keeps the current state. The OCR objects
     * are always assigned. The method ends with the same proceed gate as the upload handlers.
     */
    private fun populateAadhaarInfo(response: GetAadhaarInfoResponse) {
        NullSafeUtils.nonNullString(response.aadhaarNo)?.let { binding.etAadhaarNo.setText(it) }
        // Once assigned, the wrong-photo navigation passes these OCR objects on.
        mFrontSide = response.frontside
        mBackSide = response.backside

        // Non-empty image URLs from ocrimage mark that side as already uploaded. The buttons then
        // open the preview instead of the camera, and the gate can show proceed.
        NullSafeUtils.nonNullString(response.ocrimage.frontimage)?.let { frontImageUrl = it }
        NullSafeUtils.nonNullString(response.ocrimage.backimage)?.let { backImageUrl = it }

        if (NullSafeUtils.toSafeString(binding.etAadhaarNo.text?.trim()).isNotEmpty()) {
            if (!TextUtils.isEmpty(frontImageUrl)) {
                if (!TextUtils.isEmpty(backImageUrl)) {
                    binding.etAadhaarNo.isEnabled = false
                    binding.btnProceed.visibility = View.VISIBLE
                } else {
                    binding.etAadhaarNo.isEnabled = true
                    binding.btnProceed.visibility = View.GONE
                }
            } else {
                binding.etAadhaarNo.isEnabled = true
                binding.btnProceed.visibility = View.GONE
            }
        } else {
            binding.etAadhaarNo.isEnabled = true
            binding.btnProceed.visibility = View.GONE
        }
    }

    /**
     * Any network failure is logged and shows the warning dialog. Retry dismisses it and runs
     * network_runnable again, which reruns whatever request was stored there last.
     */
    override fun handleNetworkException(networkState: NetworkState.NetworkException) {
        FileLogger.logToFileOnly(getLogTag(), "callName:" + networkState.api + ", NetworkException: " + networkState.error)
        val errorDialog = warningDialog
        errorDialog.show()
        errorDialog.findViewById<RobotoMediumButton>(ViewIds.btnDialogDismiss)
            .setOnClickListener { v: View? -> dismissDialog(errorDialog, v) }
        errorDialog.findViewById<RobotoMediumButton>(ViewIds.btnDialogRetry)
            .setOnClickListener { v: View? -> dismissDialogAndRunNetworkRunnable(errorDialog, v) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        
        // Initialize checkbox state
        if (aadhaarConsent == "Y") {
            // aadhaarConsent belongs to the instance, so when the same instance rebuilds its view
            // after consent was recorded, the box is ticked again.
            binding.cbConsent.isChecked = true
        }
        
        // The inline number error hides once the field holds two or more characters; a single
        // character leaves it showing.
        binding.etAadhaarNo.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
            override fun afterTextChanged(editable: Editable) {
                if (editable.length > 1) {
                    binding.tvAadhaarNoError.visibility = View.GONE
                }
            }
        })
    }

    /**
     * Sends clicks from the photo buttons, thumbnails, proceed and the card-number view to
     * onClick, and clears the help view's listener. The consent error shows or hides as the
     * checkbox changes. Finally it starts the info fetch that restores any saved number and
     * images.
     */
    override fun setupObservers() {
        binding.viewHelp.setOnClickListener(null)
        binding.btnProceed.setOnClickListener(this)
        binding.tvAadhaarFrontTakePhoto.setOnClickListener(this)
        binding.ivAadhaarFrontVerified.setOnClickListener(this)
        binding.tvAadhaarBackTakePhoto.setOnClickListener(this)
        binding.ivAadhaarBackVerified.setOnClickListener(this)
        binding.viewAadhaarCardNumber.setOnClickListener(this)

        binding.cbConsent.setOnCheckedChangeListener { compoundButton: CompoundButton?, b: Boolean ->
            if (b) {
                binding.tvConsentError.visibility = View.GONE
            } else {
                binding.tvConsentError.visibility = View.VISIBLE
            }
        }

        // refreshMobileNumber calls getAadhaarInfoApiCall with the stored mobile number. Keeping
        // the call in network_runnable lets the retry dialog repeat the fetch.
        network_runnable = Runnable { refreshMobileNumber(this) }
        network_runnable.run()
    }


    override fun onDestroyView() {
        // The companion references are cleared before the base teardown. After this, the upload
        // helpers' calls through currentViewModel do nothing.
        sharedViewModel = null
        sharedBinding = null
        super.onDestroyView()
    }

    /**
     * Leaves this step. For CHECK_IN, RIDER_MAIN or PROFILE it calls apiCallUpdateStateHrm with
     * "12". In that callback it dismisses ProfileFragment when present and then routes with STATE
     * "12". For any other isFrom it dismisses OnboardingStepsFragment and routes with STATE "5"
     * straight away, with no server call.
     */
    private  fun returnToOnboardingSteps() {
        if (isFrom == "CHECK_IN" || isFrom == "RIDER_MAIN" || isFrom == "PROFILE") {
            val bundle = bundleOf(
                "STATE" to "12",
                "IS_FROM" to isFrom
            )

            // The state update is stored in network_runnable, so if it fails the warning dialog's
            // retry repeats it.
            network_runnable = Runnable {
                viewModel.apiCallUpdateStateHrm("12") {
                    if (FragmentUtils.hasFragment(baseActivity, ProfileFragment::class.java.simpleName)) {
                        dismissFragment(ProfileFragment::class.java.simpleName)
                    }
                    
                    (baseActivity as LoginMainActivity).routeFromBundle(bundle)
                }
            }
            network_runnable.run()
        } else {
            dismissFragment(
                OnboardingStepsFragment::class.java.simpleName
            )
            
            val bundle = bundleOf(
                "STATE" to "5",
                "IS_FROM" to isFrom
            )
            
            (baseActivity as LoginMainActivity).routeFromBundle(bundle)
        }
    }

    /**
     * Everything here is static: one isFrom, one network_runnable and one view model and binding
     * pair serve all instances. Opening a second instance overwrites the values of the first.
     */
    companion object {
        private var isFrom: String? = ""
        /**
         * lateinit, so reading it before the first assignment throws. setupObservers assigns it,
         * and every request path assigns it again before running it.
         */
        lateinit var network_runnable: Runnable
        @SuppressLint("StaticFieldLeak")
        var sharedViewModel: AadhaarIdentityProofViewModel? = null
            private set
        var sharedBinding: AadhaarBinding? = null
            private set

        /**
         * The bundle becomes the fragment's arguments, and setupView reads IS_FROM from it.
         */
        fun newInstance(bundle: Bundle): AadhaarIdentityProofFragment {
            val fragment = AadhaarIdentityProofFragment()
            fragment.arguments = bundle
            return fragment
        }

        /**
         * Read-only access to the shared binding and view model for the static upload helpers.
         * Both are null outside the window between setupView and onDestroyView.
         */
        val currentBinding: AadhaarBinding?
            get() = sharedBinding

        val currentViewModel: AadhaarIdentityProofViewModel?
            get() = sharedViewModel

        /**
         * Uploads the captured back image of the Aadhaar card, if it exists.
         */
        fun startBackImageUpload() {
            try {
                val path = AppCommon.getOnBoardingDocsDir() + File.separator + "AadhaarBackImage.jpg"
                try {
                    val file = File(path)
                    if (file.exists()) {
                        // The device id comes from the DeviceIMEI preference, with "NONE" as its
                        // default. The number is read from the shared binding and stripped of
                        // whitespace, the same way as for the OTP request.
                        val deviceimei = currentViewModel?.commonData?.getPreferenceValue(
                            currentViewModel?.dataManager?.context, "DeviceIMEI", "NONE"
                        )
                        val aadhaarNo = NullSafeUtils.toSafeString(currentBinding?.etAadhaarNo?.text?.trim())
                            .replace(Regex("\\s"), "")
                        val mobile = currentViewModel?.commonData?.getMobileNo(currentViewModel?.dataManager?.context)
                        // The upload is stored in network_runnable, so a retry after a network
                        // failure sends the same file again.
                        network_runnable = Runnable { uploadBackImage(deviceimei, aadhaarNo, mobile, file) }
                        network_runnable.run()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Uploads the captured front image of the Aadhaar card, if it exists.
         */
        fun startFrontImageUpload() {
            try {
                val path = AppCommon.getOnBoardingDocsDir() + File.separator + "AadhaarFrontImage.jpg"
                try {
                    val file = File(path)
                    if (file.exists()) {
                        // Same inputs as the back upload. The file path must match the
                        // AadhaarFrontImage name given to the camera in launchCameraForImage.
                        val deviceimei = currentViewModel?.commonData?.getPreferenceValue(
                            currentViewModel?.dataManager?.context, "DeviceIMEI", "NONE"
                        )
                        val aadhaarNo = NullSafeUtils.toSafeString(currentBinding?.etAadhaarNo?.text?.trim())
                            .replace(Regex("\\s"), "")
                        val mobile = currentViewModel?.commonData?.getMobileNo(currentViewModel?.dataManager?.context)
                        network_runnable = Runnable { uploadFrontImage(deviceimei, aadhaarNo, mobile, file) }
                        network_runnable.run()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        private fun uploadBackImage(
            deviceimei: String?,
            aadhaarNo: String,
            mobile: String?,
            file: File
        ) {
            // Sends the fixed value "5" as the third argument together with the file. A null IMEI
            // or mobile value is passed through toSafeString first. With no current view model, no
            // call is made.
            currentViewModel?.uploadAadhaarBackOCRApiCall(
                NullSafeUtils.toSafeString(deviceimei),
                aadhaarNo,
                "5",
                NullSafeUtils.toSafeString(mobile),
                file
            )
        }

        private fun uploadFrontImage(
            deviceimei: String?,
            aadhaarNo: String,
            mobile: String?,
            file: File
        ) {
            // Front counterpart of uploadBackImage, with the same fixed "5" argument. Its reply
            // arrives in handleFrontUploadResponse.
            currentViewModel?.uploadAadhaarFrontOCRApiCall(
                NullSafeUtils.toSafeString(deviceimei),
                aadhaarNo,
                "5",
                NullSafeUtils.toSafeString(mobile),
                file
            )
        }

        /**
         * Closes the dialog first. For CHECK_IN, RIDER_MAIN or PROFILE it updates the state to
         * "12" and routes once the update callback runs, and it dismisses ProfileFragment if that
         * is present. For other origins it calls navigateBack instead of the STATE "5" route used
         * by returnToOnboardingSteps.
         */
        private fun dismissAndNavigateFromState(
            mDialog: Dialog,
            fragment: AadhaarIdentityProofFragment,
            v: View?
        ) {
            run {
                if (v != null) {
                    FragmentUtils.hideKeyboard(v)
                }
                ClickUtil.preventDoubleClick(v)
                mDialog.dismiss()

                if ((isFrom == "CHECK_IN") || (isFrom == "RIDER_MAIN") || (isFrom == "PROFILE")) {
                    val bundle = bundleOf(
                        "STATE" to "12",
                        "IS_FROM" to isFrom
                    )

                    network_runnable = Runnable {
                        fragment.viewModel.apiCallUpdateStateHrm("12") {
                            if (FragmentUtils.hasFragment(fragment.baseActivity, ProfileFragment::class.java.simpleName)) {
                                fragment.dismissFragment(ProfileFragment::class.java.simpleName)
                            }

                            (fragment.baseActivity as LoginMainActivity).routeFromBundle(bundle)
                        }
                    }
                    network_runnable.run()
                } else {
                    fragment.navigateBack()
                }
            }
        }

        /**
         * Runs returnToOnboardingSteps before closing the dialog, so routing starts while the
         * dialog is still on screen. dismissAndReturnToStep has the same body.
         */
        private fun dismissAndRestartStep(
            mDialog: Dialog,
            fragment: AadhaarIdentityProofFragment,
            v: View?
        ) {
            run {
                if (v != null) {
                    FragmentUtils.hideKeyboard(v)
                }
                ClickUtil.preventDoubleClick(v)
                fragment.returnToOnboardingSteps()
                mDialog.dismiss()
            }
        }

        /**
         * Used for "407" replies. It does the same work as dismissAndRestartStep.
         */
        private fun dismissAndReturnToStep(
            mDialog: Dialog,
            fragment: AadhaarIdentityProofFragment,
            v: View?
        ) {
            run {
                if (v != null) {
                    FragmentUtils.hideKeyboard(v)
                }
                ClickUtil.preventDoubleClick(v)
                fragment.returnToOnboardingSteps()
                mDialog.dismiss()
            }
        }

        /**
         * Proceed handler of the OTP confirmation dialog. It logs the verified event. For
         * CHECK_IN, RIDER_MAIN or PROFILE it then updates the state to "12" and routes. For other
         * origins it routes to a step chosen from the ONBOARD_TYPE preference. The dialog is
         * dismissed after routing starts in both branches.
         */
        private fun confirmAndUpdateStep(
            mDialog: Dialog,
            fragment: AadhaarIdentityProofFragment,
            v: View?
        ) {
            run {
                fragment.commonData.logAnalyticsEvent(fragment.baseActivity, AppEvent.EVT_N_OBD_AADHAAR_VERIFIED.toString(), fragment.resources.getString(R.string.page_name_aadhaar_verify_otp_fragment), isFrom, fragment.resources.getString(R.string.event_description_proceed_button_on_click))
                if (v != null) {
                    FragmentUtils.hideKeyboard(v)
                }
                ClickUtil.preventDoubleClick(v)

                if ((isFrom == "CHECK_IN") || (isFrom == "RIDER_MAIN") || (isFrom == "PROFILE")) {
                    val bundle = bundleOf(
                        "STATE" to "12",
                        "IS_FROM" to isFrom
                    )

                    network_runnable = Runnable {
                        fragment.viewModel.apiCallUpdateStateHrm("12") {
                            if (FragmentUtils.hasFragment(fragment.baseActivity, ProfileFragment::class.java.simpleName)) {
                                fragment.dismissFragment(ProfileFragment::class.java.simpleName)
                            }

                            (fragment.baseActivity as LoginMainActivity).routeFromBundle(bundle)
                        }
                    }
                    network_runnable.run()

                    mDialog.dismiss()
                } else {

                    val onBoardType: String? =
                        fragment.viewModel.preferencesHelper.getStringFromSharedPreference("ONBOARD_TYPE")
                    // ONBOARD_TYPE "0" and "1" map to STATE "6" and "2" maps to "7". Any other
                    // value, null included, gives an empty STATE.
                    val step = when (onBoardType) {
                        "0" -> "6"
                        "1" -> "6"
                        "2" -> "7"
                        else -> ""
                    }

                    // OnboardingStepsFragment is dismissed before routing, the same order as in
                    // the non-profile branch of returnToOnboardingSteps.
                    fragment.dismissFragment(
                        OnboardingStepsFragment::class.java.simpleName
                    )

                    val bundle = bundleOf(
                        "STATE" to step,
                        "IS_FROM" to isFrom
                    )

                    (fragment.baseActivity as LoginMainActivity).routeFromBundle(bundle)

                    mDialog.dismiss()
                }
            }
        }

        /**
         * Used by dismissAndNavigateToProfileState. It sends the "12" state update and calls
         * navigateToStateAndDismiss from the callback, so routing waits for the update.
         */
        private fun navigateToStateWithBundle(fragment: AadhaarIdentityProofFragment, bundle: Bundle) {
            fragment.viewModel.apiCallUpdateStateHrm("12") { navigateToStateAndDismiss(fragment, bundle) }
        }

        /**
         * Dismisses ProfileFragment only when FragmentUtils finds it, then routes through
         * LoginMainActivity with the given bundle.
         */
        private fun navigateToStateAndDismiss(fragment: AadhaarIdentityProofFragment, bundle: Bundle) {
            run {
                if (FragmentUtils.hasFragment(fragment.baseActivity, ProfileFragment::class.java.simpleName)) {
                    fragment.dismissFragment(ProfileFragment::class.java.simpleName)
                }

                (fragment.baseActivity as LoginMainActivity).routeFromBundle(bundle)
            }
        }

        /**
         * Dismiss button of the network warning dialog: it closes the dialog without retrying.
         */
        private fun dismissDialog(mDialog: Dialog, v: View?) {
            if (v != null) {
                FragmentUtils.hideKeyboard(v)
            }
            ClickUtil.preventDoubleClick(v)
            mDialog.dismiss()
        }

        /**
         * Retry button of the network warning dialog. The stored request runs only after the
         * dialog is dismissed.
         */
        private fun dismissDialogAndRunNetworkRunnable(mDialog: Dialog, v: View?) {
            run {
                if (v != null) {
                    FragmentUtils.hideKeyboard(v)
                }
                ClickUtil.preventDoubleClick(v)
                mDialog.dismiss()
                network_runnable.run()
            }
        }

        /**
         * Fallback for a failed info fetch. For CHECK_IN, RIDER_MAIN or PROFILE it stores and runs
         * the "12" state update through navigateToStateWithBundle; for other origins it calls
         * navigateBack.
         */
        private fun dismissAndNavigateToProfileState(
            mDialog: Dialog,
            fragment: AadhaarIdentityProofFragment,
            v: View?
        ) {
            run {
                if (v != null) {
                    FragmentUtils.hideKeyboard(v)
                }
                ClickUtil.preventDoubleClick(v)
                mDialog.dismiss()

                if ((isFrom == "CHECK_IN") || (isFrom == "RIDER_MAIN") || (isFrom == "PROFILE")) {
                    val bundle = bundleOf(
                        "STATE" to "12",
                        "IS_FROM" to isFrom
                    )

                    network_runnable = Runnable { navigateToStateWithBundle(fragment, bundle) }
                    network_runnable.run()
                } else {
                    fragment.navigateBack()
                }
            }
        }

        /**
         * Requests the Aadhaar info for the mobile number that commonData returns; the reply is
         * handled in the getAadhaarInfo branch of handleSuccess.
         */
        private fun refreshMobileNumber(fragment: AadhaarIdentityProofFragment) {
            fragment.viewModel.getAadhaarInfoApiCall(fragment.commonData.getMobileNo(fragment.baseActivity))
        }

        /**
         * Reset button of the card-number info dialog. It stores the reset request in
         * network_runnable and runs it. The info dialog itself closes when the reply arrives.
         */
        private fun openAadhaarCardNumberDialog(fragment: AadhaarIdentityProofFragment, v: View?) {
            if (v != null) {
                FragmentUtils.hideKeyboard(v)
            }
            ClickUtil.preventDoubleClick(v)
            network_runnable = Runnable { submitAadhaarCardNumber(fragment) }
            network_runnable.run()
        }

        private fun submitAadhaarCardNumber(fragment: AadhaarIdentityProofFragment) {
            // Calls resetDocumentData with "1" and the stored mobile number; the reply is handled
            // in the resetDocumentData branch of handleSuccess.
            fragment.viewModel.resetDocumentData(
                "1",
                fragment.commonData.getMobileNo(fragment.baseActivity)
            )
        }

        /**
         * Dismiss button of the card-number info dialog: it closes the dialog and sends nothing.
         */
        private fun dismissCardDialog(mDialog: Dialog, v: View?) {
            if (v != null) {
                FragmentUtils.hideKeyboard(v)
            }
            ClickUtil.preventDoubleClick(v)
            mDialog.dismiss()
        }

        /**
         * Fallback for a failed front upload. For CHECK_IN, RIDER_MAIN or PROFILE it updates the
         * state to "12" and routes. For any other origin only the dialog closes and the user stays
         * on this screen.
         */
        private fun dismissAndNavigateAfterFrontError(
            mDialog: Dialog,
            fragment: AadhaarIdentityProofFragment,
            v: View?
        ) {
            run {
                if (v != null) {
                    FragmentUtils.hideKeyboard(v)
                }
                ClickUtil.preventDoubleClick(v)
                mDialog.dismiss()

                if ((isFrom == "CHECK_IN") || (isFrom == "RIDER_MAIN") || (isFrom == "PROFILE")) {
                    val bundle = bundleOf(
                        "STATE" to "12",
                        "IS_FROM" to isFrom
                    )

                    network_runnable = Runnable { navigateToStateAfterFrontError(fragment, bundle) }
                    network_runnable.run()
                }
            }
        }

        /**
         * Sends the "12" state update and routes from its callback; the bundle may be null and is
         * passed straight to routeFromBundle.
         */
        private fun navigateToStateAfterFrontError(fragment: AadhaarIdentityProofFragment, bundle: Bundle?) {
            fragment.viewModel.apiCallUpdateStateHrm("12") { navigateToStateAndDismissAfterFrontError(fragment, bundle) }
        }

        /**
         * Dismisses ProfileFragment when present, then routes; this is the callback after a
         * front-upload error.
         */
        private fun navigateToStateAndDismissAfterFrontError(
            fragment: AadhaarIdentityProofFragment,
            bundle: Bundle?
        ) {
            run {
                if (FragmentUtils.hasFragment(fragment.baseActivity, ProfileFragment::class.java.simpleName)) {
                    fragment.dismissFragment(ProfileFragment::class.java.simpleName)
                }

                (fragment.baseActivity as LoginMainActivity).routeFromBundle(bundle)
            }
        }

        /**
         * "407" after a front upload: returnToOnboardingSteps runs before the dialog is dismissed.
         */
        private fun dismissAndRestartAfterFrontError(mDialog: Dialog,
                                                     fragment: AadhaarIdentityProofFragment,
                                                     v: View?) {
            run {
                if (v != null) {
                    FragmentUtils.hideKeyboard(v)
                }
                ClickUtil.preventDoubleClick(v)
                fragment.returnToOnboardingSteps()
                mDialog.dismiss()
            }
        }

        /**
         * "405" or "1062" after a front upload. It does the same work as
         * dismissAndRestartAfterFrontError.
         */
        private fun dismissAndReturnAfterFrontError(mDialog: Dialog,
                                                    fragment: AadhaarIdentityProofFragment,
                                                    v: View?) {
            run {
                if (v != null) {
                    FragmentUtils.hideKeyboard(v)
                }
                ClickUtil.preventDoubleClick(v)
                fragment.returnToOnboardingSteps()
                mDialog.dismiss()
            }
        }

        /**
         * Fallback for a failed back upload. For CHECK_IN, RIDER_MAIN or PROFILE it updates the
         * state to "12" and routes; for other origins it only closes the dialog.
         */
        private fun dismissAndNavigateAfterError(mDialog: Dialog, fragment: AadhaarIdentityProofFragment, v: View?) {
            run {
                if (v != null) {
                    FragmentUtils.hideKeyboard(v)
                }
                ClickUtil.preventDoubleClick(v)
                mDialog.dismiss()

                if ((isFrom == "CHECK_IN") || (isFrom == "RIDER_MAIN") || (isFrom == "PROFILE")) {
                    val bundle = bundleOf(
                        "STATE" to "12",
                        "IS_FROM" to isFrom
                    )

                    network_runnable = Runnable { navigateToStateAfterError(fragment, bundle) }
                    network_runnable.run()
                }
            }
        }

        /**
         * Sends the "12" state update and hands routing to navigateToStateAndDismissAfterError
         * once the update callback runs.
         */
        private fun navigateToStateAfterError(
            fragment: AadhaarIdentityProofFragment,
            bundle: Bundle?
        ) {
            fragment.viewModel.apiCallUpdateStateHrm("12") { navigateToStateAndDismissAfterError(fragment, bundle) }
        }

        /**
         * Dismisses ProfileFragment when present, then routes with the given bundle; this is the
         * callback after a back-upload error.
         */
        private fun navigateToStateAndDismissAfterError(
            fragment: AadhaarIdentityProofFragment,
            bundle: Bundle?
        ) {
            run {
                if (FragmentUtils.hasFragment(fragment.baseActivity, ProfileFragment::class.java.simpleName)) {
                    fragment.dismissFragment(ProfileFragment::class.java.simpleName)
                }

                (fragment.baseActivity as LoginMainActivity).routeFromBundle(bundle)
            }
        }

        /**
         * "405" or "1062" after a back upload: returnToOnboardingSteps runs, then the dialog
         * closes.
         */
        private fun proceedAfterVerifyError(mDialog: Dialog,
                                            fragment: AadhaarIdentityProofFragment,
                                            v: View?) {
            run {
                if (v != null) {
                    FragmentUtils.hideKeyboard(v)
                }
                ClickUtil.preventDoubleClick(v)
                fragment.returnToOnboardingSteps()
                mDialog.dismiss()
            }
        }

        /**
         * "407" after a back upload: the try-later button leaves this step through
         * returnToOnboardingSteps, then closes the dialog.
         */
        private fun retryAfterUploadError(mDialog: Dialog,
                                          fragment: AadhaarIdentityProofFragment,
                                          v: View?) {
            run {
                if (v != null) {
                    FragmentUtils.hideKeyboard(v)
                }
                ClickUtil.preventDoubleClick(v)
                fragment.returnToOnboardingSteps()
                mDialog.dismiss()
            }
        }
    }
}
