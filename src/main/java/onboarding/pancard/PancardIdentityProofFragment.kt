/*
 * Lets a user enter a PAN number, photograph the card, upload the photo for OCR, and move on in
 * onboarding based on the server's replies. initialize stores the view model, the binding and the
 * IS_FROM origin in companion fields, then fetches existing PAN info. onNetworkSuccess routes each
 * reply by its api key: it fills the form, switches between the upload view and the verified-image
 * view, or opens success, failure and wrong-photo screens. Every network call shown is wrapped in
 * the shared network_runnable, so the no-internet dialog's retry can rerun the most recent call.
 * The static capturePanImage reads the companion fields, so it can only send an upload while
 * initialize's values are still set and onDestroyView has not cleared them.
 */
package onboarding.pancard

import app.analytics.AppEvent
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import androidx.fragment.app.viewModels
import com.google.gson.GsonBuilder
import com.pridatro.drarotro.R
import com.pridatro.drarotro.data.model.ActivityState
import com.pridatro.drarotro.data.model.NetworkState
import com.pridatro.drarotro.data.model.OCRBackside
import com.pridatro.drarotro.data.model.OCRFrontside
import com.pridatro.drarotro.data.model.ResponseStates
import com.pridatro.drarotro.data.model.UploadOCRResponse
import com.pridatro.drarotro.data.model.base.BaseResponse
import com.pridatro.drarotro.data.model.pan.GetPanInfoResponse
import com.pridatro.drarotro.ui.cameraX.CameraXActivity
import com.pridatro.drarotro.ui.onboarding.documentModules.panModule.PancardIdentityProofViewModel
import com.pridatro.drarotro.ui.onboarding.loginRegistration.LoginMainActivity
import com.pridatro.drarotro.utils.customViews.button.RobotoMediumButton
import com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView
import com.pridatro.drarotro.utils.customViews.textView.RobotoRegularTextView
import app.common.AppCommon
import app.databinding.PanInfoBinding
import app.cyradex.RetakeNPreviewDialog
import app.cyradex.WrongPhotoFragment
import errors.ViewUtils as ClickUtil
import app.duty.ViewIds
import app.log.FileLogger
import app.onboarding.OnboardingStepsFragment
import app.profile.ProfileFragment
import app.ui.util.FragmentUtils
import app.ui.util.loadImageResource
import app.ui.util.loadImageWithSpinner
import app.ui.util.nonBlankOrNull
import app.ui.util.NullSafeUtils.nonNullString
import app.ui.util.showToast
import app.ui.util.toResponseState
import app.ui.util.NullSafeUtils.toSafeString
import app.ui.util.show
import app.ui.util.hide
import java.io.File

/**
 * PAN Identity Proof Fragment
 * Allows users to upload and verify their PAN card for identity verification
 */
class PancardIdentityProofFragment : BaseOnboardingFragment() {

    /**
     * An empty value means no PAN image is known yet. The field is filled from getPanInfo's
     * frontimage or from an upload reply's img, and is cleared when an upload reply's front status
     * is not 1. It decides whether the take-photo action opens the camera or the preview, whether
     * proceed is allowed, and whether the number field is locked.
     */
    private var panImageUrl: String = "" // Stores the URL/path of uploaded PAN image
    /**
     * Set only by populatePanInfo after a successful getPanInfo call. The wrong-photo path passes
     * it on only when that call has succeeded.
     */
    lateinit var mFrontSide: OCRFrontside // OCR front side data
    lateinit var mBackSide: OCRBackside // OCR back side data

    /**
     * The viewModels() delegate gives a view model scoped to this fragment. getViewModel returns
     * it, and initialize also copies it into the companion pancardViewModel so the static
     * capturePanImage can reach it.
     */
    private val identityProofViewModel: PancardIdentityProofViewModel by viewModels()
    
    // ==================== Helper Methods ====================
    
    /**
     * Populate PAN information in the UI
     */
    private fun populatePanInfo(getPanInfoResponse: GetPanInfoResponse) {

        // The typed text is replaced only when nonNullString yields a value through the ?.let.
        // Otherwise, whatever is already in the field stays.
        nonNullString(getPanInfoResponse.ocrimage.panNo)?.let {
            getViewDataBinding().etPanCardNumber.setText(it)
        }
        // The same rule applies here: if frontimage does not yield a value, panImageUrl keeps its
        // earlier value instead of being cleared.
        nonNullString(getPanInfoResponse.ocrimage.frontimage)
            ?.let { panImageUrl = it }

        // Lock rule: the number field is disabled and viewDivider2 is shown only when both the
        // trimmed PAN number and panImageUrl are non-empty. For example, a number with an image
        // URL locks the field, while a number with an empty URL leaves it editable and hides the
        // divider. The upload reply handler repeats this same rule after it changes panImageUrl.
        val panNo = toSafeString(getViewDataBinding().etPanCardNumber.text?.trim())
        if (panNo.isNotEmpty()) {
            if (!TextUtils.isEmpty(panImageUrl)) {
                getViewDataBinding().etPanCardNumber.isEnabled = false
                getViewDataBinding().viewDivider2.visibility = View.VISIBLE

            } else {
                getViewDataBinding().etPanCardNumber.isEnabled = true
                getViewDataBinding().viewDivider2.visibility = View.GONE
            }

        } else {
            getViewDataBinding().etPanCardNumber.isEnabled = true
            getViewDataBinding().viewDivider2.visibility = View.GONE
        }

        // The 412/420 upload errors pack both into the WrongPhotoFragment bundle once they are
        // assigned.
        mFrontSide = getPanInfoResponse.frontside
        mBackSide = getPanInfoResponse.backside
    }

    /**
     * Navigate to next screen after proceed button click
     */
    private fun navigateAfterProceed() {
        // Origins PROFILE, RIDER_MAIN and CHECK_IN post state "12"; every other value, including
        // null or "", posts state "6". Routing happens in the callback passed to
        // apiCallUpdateStateHrm, not straight after the call.
        when (isFrom) {
            "PROFILE", "RIDER_MAIN", "CHECK_IN" -> {
                // The bundle is captured by the lambda and read by routeFromBundle once the state
                // update's callback runs.
                val data = Bundle().apply {
                    putString("STATE", "12")
                    putString("IS_FROM", isFrom)
                }
                // Storing the call in network_runnable before running it lets the no-internet
                // dialog's retry repeat this exact state update.
                network_runnable = Runnable { 
                    viewModel.apiCallUpdateStateHrm("12") { 
                        // ProfileFragment is dismissed only if it is currently present, so this
                        // path also works when the screen was not opened from the profile.
                        if (FragmentUtils.hasFragment(baseActivity, ProfileFragment::class.java.simpleName)) {
                            dismissFragment(ProfileFragment::class.java.simpleName)
                        }
                        (baseActivity as LoginMainActivity).routeFromBundle(data)
                    } 
                }
                network_runnable.run()
            }
            else -> {
                val data = Bundle().apply {
                    putString("STATE", "6")
                    putString("IS_FROM", isFrom)
                }
                network_runnable = Runnable { 
                    viewModel.apiCallUpdateStateHrm("6") { 
                        // OnboardingStepsFragment is dismissed before routing, so the next screen
                        // replaces the steps list rather than stacking on it.
                        dismissFragment(OnboardingStepsFragment::class.java.simpleName)
                        (baseActivity as LoginMainActivity).routeFromBundle(data)
                    } 
                }
                network_runnable.run()
            }
        }
    }
    
    /**
     * Common dialog button handlers
     */
    private fun dismissDialogOnClick(progressDialog: Dialog, it: View?) {
        it?.let { FragmentUtils.hideKeyboard(it) }
        ClickUtil.debounce(it)
        progressDialog.dismiss()
    }
    
    /**
     * The dialog is closed before network_runnable runs, so a second failure can open the
     * no-internet dialog again. What reruns is whatever call was stored last, such as the
     * getPanInfo fetch if initialize made the last request.
     */
    private fun dismissDialogAndRunNetwork(progressDialog: Dialog, it: View?) {
        it?.let { FragmentUtils.hideKeyboard(it) }
        ClickUtil.debounce(it)
        progressDialog.dismiss()
        network_runnable.run()
    }
    
    /**
     * Used by the Proceed button on getPanInfo failures for codes 405 and 1062. It navigates first
     * and closes the dialog afterwards.
     */
    private fun onDialogProceedClick(progressDialog: Dialog, it: View?) {
        it?.let { FragmentUtils.hideKeyboard(it) }
        ClickUtil.debounce(it)
        navigateAfterProceed()
        progressDialog.dismiss()
    }
    
    /**
     * Used for code 407 on getPanInfo failures. Its steps match onDialogProceedClick:
     * navigateAfterProceed, then dismiss.
     */
    private fun onDialogRetryClick(progressDialog: Dialog, it: View?) {
        it?.let { FragmentUtils.hideKeyboard(it) }
        ClickUtil.debounce(it)
        navigateAfterProceed()
        progressDialog.dismiss()
    }
    
    /**
     * Used for other getPanInfo error codes. It only closes the dialog and stays on this screen.
     */
    private fun onDialogOkClick(progressDialog: Dialog, it: View?) {
        it?.let { FragmentUtils.hideKeyboard(it) }
        ClickUtil.debounce(it)
        progressDialog.dismiss()
    }
    
    /**
     * The PAN-verified analytics event is logged before any navigation, on every tap of the
     * success dialog's Proceed button.
     */
    private fun onSuccessProceedClick(progressDialog: Dialog, it: View?) {
        commonData.logAnalyticsEvent(baseActivity, AppEvent.EVT_N_OBD_PAN_VERIFIED.toString(), resources.getString(R.string.page_name_pan_card_identity_proof_Fragment), isFrom, resources.getString(R.string.event_description_proceed_button_on_click))
        it?.let { FragmentUtils.hideKeyboard(it) }
        ClickUtil.debounce(it)
        // The three profile-side origins post state "12", the same as navigateAfterProceed. Other
        // origins route with STATE "7" directly, without a state update call.
        when (isFrom) {
            "PROFILE", "RIDER_MAIN", "CHECK_IN" -> {
                val data = Bundle().apply {
                    putString("STATE", "12")
                    putString("IS_FROM", isFrom)
                }
                network_runnable = Runnable { 
                    viewModel.apiCallUpdateStateHrm("12") { 
                        if (FragmentUtils.hasFragment(baseActivity, ProfileFragment::class.java.simpleName)) {
                            dismissFragment(ProfileFragment::class.java.simpleName)
                        }
                        (baseActivity as LoginMainActivity).routeFromBundle(data)
                    } 
                }
                // The dialog is closed right after the call starts; it does not wait for the state
                // update's callback.
                network_runnable.run()
                progressDialog.dismiss()
            }
            else -> {
                // No network call is made on this path, so network_runnable still holds the
                // previously stored call.
                dismissFragment(OnboardingStepsFragment::class.java.simpleName)
                val data = Bundle().apply {
                    putString("STATE", "7")
                    putString("IS_FROM", isFrom)
                }
                (baseActivity as LoginMainActivity).routeFromBundle(data)
                progressDialog.dismiss()
            }
        }
    }
    
    /**
     * Proceed handler for upload failures with codes 405 or 1062. It navigates forward, then
     * closes the dialog.
     */
    private fun onFailureProceedClick(progressDialog: Dialog, it: View?) {
        it?.let { FragmentUtils.hideKeyboard(it) }
        ClickUtil.debounce(it)
        navigateAfterProceed()
        progressDialog.dismiss()
    }
    
    /**
     * Handler for upload failures with code 407. Like the proceed variant, it calls
     * navigateAfterProceed before dismissing.
     */
    private fun onFailureRetryClick(progressDialog: Dialog, it: View?) {
        it?.let { FragmentUtils.hideKeyboard(it) }
        ClickUtil.debounce(it)
        navigateAfterProceed()
        progressDialog.dismiss()
    }
    
    /**
     * OK handler for other upload error codes. It only closes the dialog, leaving the user on this
     * screen.
     */
    private fun onFailureOkClick(progressDialog: Dialog, it: View?) {
        it?.let { FragmentUtils.hideKeyboard(it) }
        ClickUtil.debounce(it)
        progressDialog.dismiss()
    }
    
    /**
     * Requests a document reset with "2" and the stored mobile number. This handler does not close
     * infoDialog itself; the resetDocumentData reply does that on both success and failure.
     */
    private fun onViewPanCardClick(it: View?) {
        it?.let { FragmentUtils.hideKeyboard(it) }
        ClickUtil.debounce(it)
        network_runnable = Runnable { 
            viewModel.resetDocumentData("2", commonData.getMobileNo(baseActivity))
        }
        network_runnable.run()
    }
    
    /**
     * Close button of the info dialog. No network call is made.
     */
    private fun onViewDismissClick(progressDialog: Dialog, it: View?) {
        it?.let { FragmentUtils.hideKeyboard(it) }
        ClickUtil.debounce(it)
        progressDialog.dismiss()
    }
    
    // ==================== NetworkState Listeners ====================

    /**
     * Handle network exceptions with retry option
     */
    override fun onNetworkException(networkState: NetworkState.NetworkException) {
        // The failing api key and its error are written to the file log before the dialog opens.
        FileLogger.logToFileOnly(logTag, "callName:" + networkState.api + ", NetworkException: " + networkState.error)

        // The dialog is shown before its buttons are looked up. Listeners are set again each time
        // it opens, replacing those from earlier failures.
        val progressDialog = noInternetDialog
        progressDialog.show()

        val btnCancel = progressDialog.findViewById<RobotoMediumButton>(ViewIds.btnCancel)
        btnCancel.setOnClickListener {
            dismissDialogOnClick(progressDialog, it)
        }

        val btnRetry = progressDialog.findViewById<RobotoMediumButton>(ViewIds.btnRetry)
        btnRetry.setOnClickListener {
            // Retry repeats the call held in network_runnable. That is the failed call only if no
            // other call was stored after it.
            dismissDialogAndRunNetwork(progressDialog, it)
        }
    }

    /**
     * Handle successful network responses for PAN upload, fetch and document reset
     */
    override fun onNetworkSuccess(networkState: NetworkState.Success) {
        // The whole reply is serialized with nulls kept and pretty printing, so the file log shows
        // every field.
        FileLogger.logToFileOnly(logTag, "callName:" + networkState.api + ", Response:" + GsonBuilder().disableHtmlEscaping().serializeNulls().setPrettyPrinting().create().toJson(networkState.serviceResult))

        // Replies are told apart by their api key; any key not listed here is ignored.
        when (networkState.api) {
            "https://onboard.example/rider/uploadPanFrontOCR" -> {

                // The cast assumes the upload api always returns an UploadOCRResponse; any other
                // type would throw here.
                val uploadOCRResponse = networkState.serviceResult as UploadOCRResponse
                // Success and failure both run the same image-view update and lock rule; only the
                // dialogs that follow differ. Other response states do nothing.
                when (uploadOCRResponse.response.toResponseState()) {
                    is ResponseStates.success -> {

                        run {
                            // A null front status leaves panImageUrl and the image views
                            // untouched. A value of 1 switches to the verified view; any other
                            // value resets to the upload view.
                            val front = uploadOCRResponse.status?.front
                            if (front != null) {
                                if (front.toInt() == 1) {

                                    // If img yields no value, the earlier panImageUrl is kept and
                                    // used as the thumbnail. A blank URL becomes null before it is
                                    // passed to loadImageWithSpinner.
                                    nonNullString(uploadOCRResponse.img)?.let { panImageUrl = it }
                                    val thumbImage = panImageUrl.nonBlankOrNull()

                                    getViewDataBinding().ivPan.hide()
                                    getViewDataBinding().tvUploadPan.hide()
                                    getViewDataBinding().tvPanTakePhoto.hide()

                                    getViewDataBinding().ivPanVerified.show()
                                    getViewDataBinding().ibPanVerified.show()
                                    loadImageWithSpinner(getViewDataBinding().ivPanVerified, thumbImage)

                                    // The local capture is deleted once the upload is accepted.
                                    // capturePanImage uploads only when this file exists, so a
                                    // later call cannot resend the same photo.
                                    val imagePath = AppCommon.getOnBoardingDocsDir() + File.separator + "PanImage.jpg"
                                    try {
                                        val destFile = File(imagePath)
                                        if (destFile.exists()) {
                                            destFile.delete()
                                        }
                                    } catch (e: Exception) {
                                        // A failed delete is only printed; the UI update above has
                                        // already happened.
                                        e.printStackTrace()
                                    }

                                } else {
                                    // Clearing the URL makes the next take-photo tap open the
                                    // camera, and the proceed check rejects the screen until a new
                                    // image arrives.
                                    panImageUrl = ""
                                    getViewDataBinding().ivPan.show()
                                    getViewDataBinding().tvUploadPan.show()
                                    getViewDataBinding().tvPanTakePhoto.show()
                                    getViewDataBinding().ivPanVerified.hide()
                                    getViewDataBinding().ibPanVerified.hide()
                                }
                            }
                        }

                        // Same lock rule as populatePanInfo, applied now that panImageUrl may have
                        // changed.
                        val panNo = toSafeString(getViewDataBinding().etPanCardNumber.text?.trim())
                        if (panNo.isNotEmpty()) {
                            if (!TextUtils.isEmpty(panImageUrl)) {
                                getViewDataBinding().etPanCardNumber.isEnabled = false
                                getViewDataBinding().viewDivider2.visibility = View.VISIBLE
                            } else {
                                getViewDataBinding().etPanCardNumber.isEnabled = true
                                getViewDataBinding().viewDivider2.visibility = View.GONE
                            }
                        } else {
                            getViewDataBinding().etPanCardNumber.isEnabled = true
                            getViewDataBinding().viewDivider2.visibility = View.GONE
                        }

                        // The success dialog opens only when errordesc is non-blank, and it shows
                        // that text as its message. With a blank errordesc, a successful upload
                        // shows no dialog.
                        uploadOCRResponse.errordesc.nonBlankOrNull()?.let {

                            val progressDialog = successDialog
                            progressDialog.show()

                            val ivSuccess = progressDialog.findViewById<ImageView>(ViewIds.ivSuccess)
                            ivSuccess.loadImageResource(R.drawable.icon_success_pan_illustration)

                            val tvSuccessMessage = progressDialog.findViewById<RobotoMediumTextView>(ViewIds.tvSuccessMessage)
                            tvSuccessMessage.text = it

                            val btnSuccessAction = progressDialog.findViewById<RobotoMediumButton>(ViewIds.btnSuccessAction)
                            btnSuccessAction.text = resources.getString(R.string.proceed)

                            btnSuccessAction.setOnClickListener {
                                onSuccessProceedClick(progressDialog, it)
                            }
                        }
                    }
                    is ResponseStates.failure -> {
                        // Failure handling
                        run {
                            // A failure reply runs the same image handling, so a front status of 1
                            // still shows the verified image even though an error dialog may
                            // follow.
                            val front = uploadOCRResponse.status?.front
                            if (front != null) {
                                if (front.toInt() == 1) {

                                    nonNullString(uploadOCRResponse.img)?.let { panImageUrl = it }
                                    val thumbImage = panImageUrl.nonBlankOrNull()

                                    getViewDataBinding().ivPan.hide()
                                    getViewDataBinding().tvUploadPan.hide()
                                    getViewDataBinding().tvPanTakePhoto.hide()

                                    getViewDataBinding().ivPanVerified.show()
                                    getViewDataBinding().ibPanVerified.show()
                                    loadImageWithSpinner(getViewDataBinding().ivPanVerified, thumbImage)

                                    val imagePath = AppCommon.getOnBoardingDocsDir() + File.separator + "PanImage.jpg"
                                    try {
                                        val destFile = File(imagePath)
                                        if (destFile.exists()) {
                                            destFile.delete()
                                        }
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }

                                } else {
                                    panImageUrl = ""
                                    getViewDataBinding().ivPan.show()
                                    getViewDataBinding().tvUploadPan.show()
                                    getViewDataBinding().tvPanTakePhoto.show()
                                    getViewDataBinding().ivPanVerified.hide()
                                    getViewDataBinding().ibPanVerified.hide()
                                }
                            }
                        }

                        val panNo = toSafeString(getViewDataBinding().etPanCardNumber.text?.trim())
                        if (panNo.isNotEmpty()) {
                            if (!TextUtils.isEmpty(panImageUrl)) {
                                getViewDataBinding().etPanCardNumber.isEnabled = false
                                getViewDataBinding().viewDivider2.visibility = View.VISIBLE
                            } else {
                                getViewDataBinding().etPanCardNumber.isEnabled = true
                                getViewDataBinding().viewDivider2.visibility = View.GONE
                            }
                        } else {
                            getViewDataBinding().etPanCardNumber.isEnabled = true
                            getViewDataBinding().viewDivider2.visibility = View.GONE
                        }

                        // Error handling runs only when the error code is non-blank. errorDesc
                        // falls back to an empty string and is used as the dialog title.
                        uploadOCRResponse.error.nonBlankOrNull()?.let {

                            val errorDesc = uploadOCRResponse.errordesc.nonBlankOrNull() ?: ""

                            // The analytics text is the description, a space, then the code. For
                            // example, errordesc "X" with error "412" gives "X 412", and an empty
                            // description gives " 412".
                            commonData.logAnalyticsEvent(baseActivity, AppEvent.EVT_N_OBD_PAN_FAILED.toString(), resources.getString(R.string.page_name_pan_card_identity_proof_Fragment), isFrom, "$errorDesc $it")

                            // Codes 412 and 420 open the wrong-photo screen, 407 shows a
                            // try-again-later dialog, 405 and 1062 show a Proceed dialog, and any
                            // other code shows an OK dialog.
                            when (it) {
                                "412", "420" -> {
                                    // ATTEMPTS_REMAINING is taken from the reply's count. The
                                    // front and back OCR objects are added only if populatePanInfo
                                    // has already assigned them.
                                    val extras = Bundle().apply {
                                        putString("IS_FROM", isFrom)
                                        putString("ATTEMPTS_REMAINING", uploadOCRResponse.count)
                                        putString("ERROR_MESSAGE", errorDesc)
                                        putInt("WRONG_PHOTO_CODE", 4)
                                        if (::mFrontSide.isInitialized) putParcelable("FRONT_PHOTO_OBJ", mFrontSide)
                                        if (::mBackSide.isInitialized) putParcelable("BACK_PHOTO_OBJ", mBackSide)
                                    }
                                    
                                    // The wrong-photo screen is opened through openFragment with
                                    // the pair (fragment, true).
                                    val fragment = WrongPhotoFragment.newInstance(extras)
                                    openFragment(fragment to true)
                                }

                                "407" -> {
                                    // Only the 407 case fills and shows the description line, with
                                    // the try-later text.
                                    val progressDialog = getFailureDialog()
                                    progressDialog.show()

                                    val ivFailure = progressDialog.findViewById<ImageView>(ViewIds.ivFailure)
                                    ivFailure.loadImageResource(R.drawable.icon_failure_pan_illustration)

                                    val tvFailureTitle = progressDialog.findViewById<RobotoMediumTextView>(ViewIds.tvFailureTitle)
                                    tvFailureTitle.text = errorDesc

                                    val tvFailureDescription = progressDialog.findViewById<RobotoRegularTextView>(ViewIds.tv_failure_description)
                                    tvFailureDescription.text = resources.getString(R.string.please_try_uploading_the_photos_later)
                                    tvFailureDescription.show()

                                    val btnFailureAction = progressDialog.findViewById<RobotoMediumButton>(ViewIds.btnFailureAction)
                                    btnFailureAction.text = resources.getString(R.string.try_again_later)

                                    btnFailureAction.setOnClickListener {
                                        // The try-again-later button moves forward through
                                        // navigateAfterProceed; it does not start a new upload.
                                        onFailureRetryClick(progressDialog, it)
                                    }
                                }

                                "405", "1062" -> {
                                    // For 405 and 1062 the title is the server description and the
                                    // button reads Proceed.
                                    val progressDialog = getFailureDialog()
                                    progressDialog.show()

                                    val ivFailure = progressDialog.findViewById<ImageView>(ViewIds.ivFailure)
                                    ivFailure.loadImageResource(R.drawable.icon_failure_pan_illustration)

                                    val tvFailureTitle = progressDialog.findViewById<RobotoMediumTextView>(ViewIds.tvFailureTitle)
                                    tvFailureTitle.text = errorDesc

                                    val btnFailureAction = progressDialog.findViewById<RobotoMediumButton>(ViewIds.btnFailureAction)
                                    btnFailureAction.text = resources.getString(R.string.proceed)

                                    btnFailureAction.setOnClickListener {
                                        onFailureProceedClick(progressDialog, it)
                                    }
                                }

                                else -> {
                                    // Any other non-blank code shows the description with an OK
                                    // button that only closes the dialog.
                                    val progressDialog = getFailureDialog()
                                    progressDialog.show()

                                    val ivFailure = progressDialog.findViewById<ImageView>(ViewIds.ivFailure)
                                    ivFailure.loadImageResource(R.drawable.icon_failure_pan_illustration)

                                    val tvFailureTitle = progressDialog.findViewById<RobotoMediumTextView>(ViewIds.tvFailureTitle)
                                    tvFailureTitle.text = errorDesc

                                    val btnFailureAction = progressDialog.findViewById<RobotoMediumButton>(ViewIds.btnFailureAction)
                                    btnFailureAction.text = resources.getString(R.string.ok)

                                    btnFailureAction.setOnClickListener {
                                        onFailureOkClick(progressDialog, it)
                                    }
                                }
                            }
                        }
                    }
                    else -> {}
                }
            }

            "https://onboard.example/rider/getPanInfo" -> {

                // The cast assumes getPanInfo always returns a GetPanInfoResponse.
                val getPanInfoResponse = networkState.serviceResult as GetPanInfoResponse
                when (getPanInfoResponse.response.toResponseState()) {
                    is ResponseStates.success -> {

                        // The reply is set on the layout binding first; populatePanInfo then
                        // applies the PAN number, the image URL, the lock rule and the OCR
                        // objects.
                        getViewDataBinding().panInfo = getPanInfoResponse
                        populatePanInfo(getPanInfoResponse)


                    }
                    is ResponseStates.failure -> {
                        // Handle API failure

                        getPanInfoResponse.error.nonBlankOrNull()?.let {

                            // errorDesc falls back to an empty string, which becomes the failure
                            // dialog's title.
                            val errorDesc = getPanInfoResponse.errordesc.nonBlankOrNull() ?: ""

                            // This split has no wrong-photo case, so codes 412 and 420 fall into
                            // the OK dialog here.
                            when(it) {

                                "407" -> {
                                    val progressDialog = getFailureDialog()
                                    progressDialog.show()

                                    val ivFailure = progressDialog.findViewById<ImageView>(ViewIds.ivFailure)
                                    ivFailure.loadImageResource(R.drawable.icon_failure_pan_illustration)

                                    val tvFailureTitle = progressDialog.findViewById<RobotoMediumTextView>(ViewIds.tvFailureTitle)
                                    tvFailureTitle.text = errorDesc

                                    val tvFailureDescription = progressDialog.findViewById<RobotoRegularTextView>(ViewIds.tv_failure_description)
                                    tvFailureDescription.text = resources.getString(R.string.please_try_uploading_the_photos_later)
                                    tvFailureDescription.show()

                                    val btnFailureAction = progressDialog.findViewById<RobotoMediumButton>(ViewIds.btnFailureAction)
                                    // A start-side icon is set on the button only in this 407
                                    // case.
                                    btnFailureAction.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_document_card_small, 0, 0, 0)
                                    btnFailureAction.text = resources.getString(R.string.try_again_later)

                                    btnFailureAction.setOnClickListener {
                                        onDialogRetryClick(progressDialog, it)
                                    }

                                }

                                "405", "1062" -> {
                                    val progressDialog = getFailureDialog()
                                    progressDialog.show()

                                    val ivFailure = progressDialog.findViewById<ImageView>(ViewIds.ivFailure)
                                    ivFailure.loadImageResource(R.drawable.icon_failure_pan_illustration)

                                    val tvFailureTitle = progressDialog.findViewById<RobotoMediumTextView>(ViewIds.tvFailureTitle)
                                    tvFailureTitle.text = errorDesc

                                    val btnFailureAction = progressDialog.findViewById<RobotoMediumButton>(ViewIds.btnFailureAction)
                                    btnFailureAction.text = resources.getString(R.string.proceed)

                                    btnFailureAction.setOnClickListener {
                                        onDialogProceedClick(progressDialog, it)
                                    }
                                }

                                else -> {
                                    val progressDialog = getFailureDialog()
                                    progressDialog.show()

                                    val ivFailure = progressDialog.findViewById<ImageView>(ViewIds.ivFailure)
                                    ivFailure.loadImageResource(R.drawable.icon_failure_pan_illustration)

                                    val tvFailureTitle = progressDialog.findViewById<RobotoMediumTextView>(ViewIds.tvFailureTitle)
                                    tvFailureTitle.text = errorDesc

                                    val btnFailureAction = progressDialog.findViewById<RobotoMediumButton>(ViewIds.btnFailureAction)
                                    btnFailureAction.text = resources.getString(R.string.ok)

                                    btnFailureAction.setOnClickListener {
                                        onDialogOkClick(progressDialog, it)
                                    }
                                }
                            }

                        }

                    }
                    else -> {}
                }
            }

            "https://onboard.example/rider/resetDocumentData" -> {
                // The reset api is expected to return a plain BaseResponse.
                val baseResponse = networkState.serviceResult as BaseResponse
                when (baseResponse.response.toResponseState()) {
                    is ResponseStates.success -> {
                        // Any non-blank errordesc is shown as a short toast, even on success.
                        baseResponse.errordesc.nonBlankOrNull()?.let { showToast(baseActivity, it, Toast.LENGTH_SHORT) }

                        // The info dialog is closed whatever the outcome, since onViewPanCardClick
                        // leaves it open.
                        infoDialog.dismiss()

                        // After a successful reset, PAN info is fetched again and stored as the
                        // retryable call, so the form reloads from the server.
                        network_runnable = Runnable {
                            viewModel.getPanInfoApiCall()
                        }
                        network_runnable.run()
                    }
                    is ResponseStates.failure -> {
                        // Handle API failure
                        baseResponse.errordesc.nonBlankOrNull()?.let { showToast(baseActivity, it, Toast.LENGTH_SHORT) }
                        infoDialog.dismiss()
                    }
                    else -> {}
                }
            }

            else -> {}
        }

    }

    // ==================== Static Resources ====================

    companion object {

        /**
         * Shared by every instance through the companion object and replaced by each new request,
         * so it always holds the most recent call. It is set in initialize, and onDestroyView
         * swaps in an empty Runnable, so a retry after the view is gone does nothing. Reading it
         * before its first assignment throws.
         */
        lateinit var network_runnable: Runnable

        /**
         * Set in initialize and cleared in onDestroyView. capturePanImage reaches the view model
         * only through this field, and its null-safe calls skip the upload when it is null.
         */
        @SuppressLint("StaticFieldLeak")
        private var pancardViewModel: PancardIdentityProofViewModel? = null

        /**
         * Held in the companion so the static capturePanImage can read the PAN number.
         * getViewDataBinding casts this field, so it must be set, which initialize does, before
         * any view access.
         */
        private var binding: PanInfoBinding? = null

        /**
         * Starts as "" and takes the IS_FROM argument. It becomes null if a bundle lacks that key,
         * and both "" and null take the non-profile branches.
         */
        private var isFrom: String? = ""

        /**
         * The bundle is passed straight through as the fragment's arguments; initialize reads
         * IS_FROM from it.
         */
        fun newInstance(data: Bundle): PancardIdentityProofFragment {
            val fragment = PancardIdentityProofFragment()
            fragment.arguments = data
            return fragment
        }


        /**
         * Static method to capture PAN image and trigger upload
         */
        fun capturePanImage() {
            // Uploads only when PanImage.jpg exists in the onboarding docs directory, which is the
            // file name handed to CameraXActivity. The PAN number comes from the companion
            // binding, and the IMEI and mobile number come through the companion view model;
            // missing values are converted by toSafeString before the call.
            try {
                val imagePath = AppCommon.getOnBoardingDocsDir() + File.separator + "PanImage.jpg"
                try {
                    val destFile = File(imagePath)
                    if (destFile.exists()) {

                        val panNo = toSafeString(binding?.etPanCardNumber?.getText()?.trim())
                        // The IMEI is read under the key "DeviceIMEI", with "NONE" as the fallback
                        // value.
                        val imei = pancardViewModel?.commonData?.readStringOrImei(pancardViewModel?.appDataManager?.context, "DeviceIMEI", "NONE")
                        val mobNumber = pancardViewModel?.commonData?.getMobileNo(pancardViewModel?.appDataManager?.context)

                        // Storing the upload as network_runnable lets the no-internet retry send
                        // the same file and values again.
                        network_runnable = Runnable {
                            pancardViewModel?.uploadPanOCRApiCall(toSafeString(imei), toSafeString(mobNumber), panNo, "7", destFile, toSafeString(isFrom))
                        }
                        network_runnable.run()
                    }

                } catch (exception: Exception) {
                    // Failures in either try block are only printed, so a failed capture upload
                    // leaves the UI unchanged.
                    exception.printStackTrace()
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

        }

    // ==================== UI Methods ====================

    /**
     * Handle click events for PAN verification actions
     */
    override fun onClick(view: View?) {
        // The keyboard is hidden and the view debounced before dispatching on its id. A null view
        // matches no branch.
        view?.let{ FragmentUtils.hideKeyboard(it) }
        ClickUtil.debounce(view)
        when (view ?.id) {
            // The three checks that follow (non-empty, at least 10 characters, then isValidPan)
            // each show tvFatherName as the error hint and move focus back to the number field.
            // For example, an 8-character entry passes the first check, fails the length check and
            // returns.
            R.id.tv_pan_take_photo -> {
                try {
                    commonData.logAnalyticsEvent(
                        baseActivity,
                        AppEvent.EVT_N_OBD_PAN_PRF_ID_PG_PAN_FRNT_PH_BTN.toString(),
                        resources.getString(R.string.page_name_pan_card_identity_proof_Fragment),
                        isFrom,
                        resources.getString(R.string.event_description_card_view_pan_on_click)
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                val panNo = toSafeString(getViewDataBinding().etPanCardNumber.text?.trim())
                if (panNo.isEmpty()) {
                    getViewDataBinding().tvFatherName.visibility = View.VISIBLE
                    getViewDataBinding().etPanCardNumber.clearFocus()
                    getViewDataBinding().etPanCardNumber.requestFocus(View.FOCUS_UP)
                    return
                }

                if (getViewDataBinding().etPanCardNumber.text.trim().length < 10) {
                    getViewDataBinding().tvFatherName.visibility = View.VISIBLE
                    getViewDataBinding().etPanCardNumber.clearFocus()
                    getViewDataBinding().etPanCardNumber.requestFocus(View.FOCUS_UP)
                    return
                }

                if (!ClickUtil.isValidPan(getViewDataBinding().etPanCardNumber.text.trim().toString())) {
                    getViewDataBinding().tvFatherName.visibility = View.VISIBLE
                    getViewDataBinding().etPanCardNumber.clearFocus()
                    getViewDataBinding().etPanCardNumber.requestFocus(View.FOCUS_UP)
                    return
                }


                // With no image yet the camera opens; otherwise the existing image opens in the
                // preview dialog.
                if (TextUtils.isEmpty(panImageUrl)) {

                    // Request code 803 is passed to the permission check and to the camera bundle.
                    // If the check fails, only a toast is shown.
                    if (commonData.checkCameraPermission(baseActivity, 803)) {

                        // IMAGE_NAME matches the file name that capturePanImage and the upload
                        // reply handler look for.
                        val data = Bundle().apply {
                            putString("IMAGE_NAME", "PanImage.jpg")
                            putInt("REQUEST_CODE", 803)
                        }

                        sendActivityCallBack(ActivityState.Explicit(
                            CameraXActivity::class,
                            data,
                            false,
                            null,
                            Pair(R.anim.push_up_in, R.anim.push_up_out),
                            null
                        ))

                    } else {
                        showToast(baseActivity, "Please enable camera permission from App settings.", Toast.LENGTH_SHORT)
                    }

                } else {

                    // The preview dialog gets IS_FROM 4 and the current image URL.
                    val data = Bundle().apply {
                        putInt("IS_FROM", 4)
                        putString("IMAGE_URL", panImageUrl)
                    }
                    val retakeNPreviewDialog: RetakeNPreviewDialog = RetakeNPreviewDialog.newInstance(data)
                    retakeNPreviewDialog.show(baseActivity.supportFragmentManager, "")

                }
            }

            // Tapping the verified image opens the same preview as the take-photo path when an
            // image exists.
            R.id.iv_pan_verified -> {
                val data = Bundle().apply {
                    putInt("IS_FROM", 4)
                    putString("IMAGE_URL", panImageUrl)
                }
                val retakeNPreviewDialog: RetakeNPreviewDialog = RetakeNPreviewDialog.newInstance(data)
                retakeNPreviewDialog.show(baseActivity.supportFragmentManager, "")
            }

            // Proceed repeats the three number checks and also requires an image URL before any
            // navigation happens.
            R.id.btn_proceed -> {

                val panNo = getViewDataBinding().etPanCardNumber.text.trim()
                if (TextUtils.isEmpty(panNo.toString())) {
                    getViewDataBinding().tvFatherName.visibility = View.VISIBLE
                    getViewDataBinding().etPanCardNumber.clearFocus()
                    getViewDataBinding().etPanCardNumber.requestFocus(View.FOCUS_UP)
                    return
                }

                if (getViewDataBinding().etPanCardNumber.text.trim().length < 10) {
                    getViewDataBinding().tvFatherName.visibility = View.VISIBLE
                    getViewDataBinding().etPanCardNumber.clearFocus()
                    getViewDataBinding().etPanCardNumber.requestFocus(View.FOCUS_UP)
                    return
                }

                if (!ClickUtil.isValidPan(getViewDataBinding().etPanCardNumber.text.trim().toString())) {
                    getViewDataBinding().tvFatherName.visibility = View.VISIBLE
                    getViewDataBinding().etPanCardNumber.clearFocus()
                    getViewDataBinding().etPanCardNumber.requestFocus(View.FOCUS_UP)
                    return
                }

                if (TextUtils.isEmpty(panImageUrl)) {
                    showToast(baseActivity, resources.getString(R.string.please_upload_pan_card_image), Toast.LENGTH_SHORT)
                    return
                }

                try {
                    // A failure while logging analytics is printed and does not stop the
                    // navigation below.
                    commonData.logAnalyticsEvent(baseActivity, AppEvent.EVT_N_OBD_PAN_PRF_ID_PG_PD_BTN.toString(), resources.getString(R.string.page_name_pan_card_identity_proof_Fragment), isFrom, resources.getString(R.string.event_description_proceed_button_on_click))
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                // Profile-side origins post state "12". Others post state "7" here, while
                // navigateAfterProceed's fallback posts "6".
                when (isFrom) {
                    "PROFILE", "RIDER_MAIN", "CHECK_IN" -> {
                        val data = Bundle().apply {
                            putString("STATE", "12")
                            putString("IS_FROM", isFrom)
                        }
                        network_runnable = Runnable { viewModel.apiCallUpdateStateHrm("12") { if (FragmentUtils.hasFragment(this@PancardIdentityProofFragment.baseActivity, ProfileFragment::class.java.getSimpleName())) dismissFragment(ProfileFragment::class.java.getSimpleName()); (baseActivity as LoginMainActivity).routeFromBundle(data); } }
                        network_runnable.run()
                    }
                    else -> {
                        val data = Bundle().apply { putString("STATE", "7"); putString("IS_FROM", isFrom) }
                        network_runnable = Runnable { viewModel.apiCallUpdateStateHrm("7") { dismissFragment(OnboardingStepsFragment::class.java.getSimpleName()); (baseActivity as LoginMainActivity).routeFromBundle(data); } }
                        network_runnable.run()
                    }
                }
            }

            // Opens the info dialog, whose view button requests a document reset and whose close
            // button only dismisses it.
            R.id.view_pan_card_number -> {
                val progressDialog = infoDialog
                progressDialog.show()

                val btnDialogClose = progressDialog.findViewById<RobotoMediumButton>(ViewIds.btnDialogClose)
                btnDialogClose.setOnClickListener {
                    onViewDismissClick(progressDialog, it)
                }

                val btnViewPan = progressDialog.findViewById<RobotoMediumButton>(ViewIds.btnViewPan)
                btnViewPan.setOnClickListener {
                    onViewPanCardClick(it)
                }
            }
        }
    }

    /**
     * The companion references are cleared before super, so capturePanImage skips its upload after
     * this point. network_runnable becomes a no-op.
     */
    override fun onDestroyView() {
        pancardViewModel = null
        PancardIdentityProofFragment.binding = null
        network_runnable = Runnable {}
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The error hint is hidden once the field holds more than one character. Typing the first
        // character keeps it; the second hides it.
        getViewDataBinding().etPanCardNumber.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, i: Int, i1: Int, i2: Int) {
            }

            override fun onTextChanged(s: CharSequence, i: Int, i1: Int, i2: Int) {
            }

            override fun afterTextChanged(s: Editable) {

                if (s.length > 1) {
                    getViewDataBinding().tvFatherName.visibility = View.GONE
                }
            }
        })
    }

    /**
     * No pair results are handled here.
     */
    override fun onPairResult(pair: Pair<Intent, Boolean>) {

    }

    /**
     * No triple results are handled here.
     */
    override fun onTripleResult(triple: Triple<String, Pair<Runnable, Runnable>, String>) {

    }

    override fun getLayoutId(): Int {
        return R.layout.pancard_identity_proof_fragment
    }

    override fun getLogTag(): String {
        return PancardIdentityProofFragment::class.java.simpleName
    }

    /**
     * The view model and binding are stored before anything else, because getViewDataBinding and
     * capturePanImage read them from the companion. The PAN info fetch comes last.
     */
    override fun initialize(savedInstanceState: Bundle?) {
        pancardViewModel = getViewModel()
        PancardIdentityProofFragment.binding = getViewDataBinding()
        val bundle = arguments
        if (bundle != null) {
            // A bundle without IS_FROM sets isFrom to null. With no arguments at all, the earlier
            // value is kept.
            isFrom = bundle.getString("IS_FROM")
        }
        FileLogger.logToFileOnly(logTag, "isFrom: $isFrom")

        // The initial fetch is stored so that a no-internet retry can repeat it.
        network_runnable = Runnable {
            viewModel.getPanInfoApiCall()
        }
        network_runnable.run()
    }

    override fun getViewModel(): PancardIdentityProofViewModel {
        return identityProofViewModel
    }


    /**
     * Returns the companion binding cast to PanInfoBinding. This throws if called while the field
     * is null.
     */
    override fun getViewDataBinding(): PanInfoBinding {
        return binding as PanInfoBinding
    }

    /**
     * The root's listener is cleared. The other four views send their clicks to onClick, which
     * dispatches on the view id.
     */
    override fun bindClickListeners() {
        getViewDataBinding().layoutRoot.setOnClickListener(null)
        getViewDataBinding().viewDivider2.setOnClickListener(this)
        getViewDataBinding().tvPanTakePhoto.setOnClickListener(this)
        getViewDataBinding().ivPanVerified.setOnClickListener(this)
        getViewDataBinding().btnSubmit.setOnClickListener(this)
    }

}
