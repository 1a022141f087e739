/*
 * Runs the driving-licence step of rider onboarding: it fetches any licence already on record,
 * collects the licence number and a front photo, uploads the photo for OCR checking, and routes to
 * the next onboarding or profile state. Every network call is wrapped in the shared
 * `network_runnable` before it runs, so the Retry button of the no-internet dialog repeats
 * whichever call was made last. `handleSuccess` sends each response, by its API name, to a handler
 * that updates the screen, shows a result dialog or navigates. The companion keeps static copies
 * of the view model and binding so that `scheduleImageUpload` can start an upload without an
 * instance; `setupView` fills them and `onDestroyView` clears them. `frontImage` drives the
 * screen's state: while it is empty, the number field stays editable and the camera can be opened,
 * and once it is set, tapping the photo opens a preview instead.
 */
package app.onboarding.license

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
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import app.analytics.AppEvent
import app.common.AppCommon
import app.databinding.DrivingLicenseBinding
import app.cyradex.RetakeNPreviewDialog
import app.cyradex.WrongPhotoFragment
import app.duty.ViewIds
import app.log.FileLogger
import app.onboarding.OnboardingStepsFragment
import app.profile.ProfileFragment
import app.ui.util.DialogFactory
import app.ui.util.FragmentUtils
import app.ui.util.NullSafeUtils
import com.google.gson.GsonBuilder
import com.pridatro.drarotro.R
import com.pridatro.drarotro.data.model.ActivityState
import com.pridatro.drarotro.data.model.NetworkState
import com.pridatro.drarotro.data.model.OCRBackside
import com.pridatro.drarotro.data.model.OCRFrontside
import com.pridatro.drarotro.data.model.ResponseStates
import com.pridatro.drarotro.data.model.UploadOCRResponse
import com.pridatro.drarotro.data.model.base.BaseResponse
import com.pridatro.drarotro.data.model.drivingLicense.GetDrivingLicenseFrontResponse
import com.pridatro.drarotro.ui.cameraX.CameraXActivity
import com.pridatro.drarotro.ui.onboarding.documentModules.drivingLicenseModule.DrivingLicenseViewModel
import com.pridatro.drarotro.ui.onboarding.loginRegistration.LoginMainActivity
import com.pridatro.drarotro.utils.customViews.button.RobotoMediumButton
import com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView
import com.pridatro.drarotro.utils.customViews.textView.RobotoRegularTextView
import errors.ViewUtils
import java.io.File
import unnamed.ViewVisibilityUtils

/**
 * Fragment for the licence screen; it takes its dialogs, navigation helpers and the `commonData`
 * analytics and permission helpers from `BaseLicenseFragment`, and handles every click in the
 * single `onClick`.
 */
class DrivingLicenseFragment : BaseLicenseFragment<DrivingLicenseBinding>() {
    /**
     * Fragment-scoped view model; `setupView` also copies it into the companion `viewModel` so
     * that static code can reach it.
     */
    private val drivingLicenseViewModel: DrivingLicenseViewModel by viewModels()
    /**
     * Set only from a successful fetch in `bindDrivingLicenseFront`; readers must check
     * `isInitialized`, as the 412/420 upload branch does.
     */
    lateinit var m_FrontSide: OCRFrontside
    lateinit var m_BackSide: OCRBackside
    /**
     * URL of the uploaded front image, or empty when none exists; it chooses between camera and
     * preview and decides whether the number field is locked.
     */
    private var frontImage = ""

    /**
     * Clears the static references so they do not outlive this view, and swaps in an empty
     * runnable so that a Retry tapped after teardown does nothing; `scheduleImageUpload` also does
     * nothing once the view model is null.
     */
    override fun onDestroyView() {
        viewModel = null
        DrivingLicenseFragment.binding = null
        network_runnable = Runnable {}
        super.onDestroyView()
    }

    companion object {
        /**
         * The last network action started; it is overwritten before each call and re-run by
         * `dismissDialogAndRunNetwork`. It is `lateinit`, so it must be assigned (in `setupView`)
         * before any retry runs.
         */
        lateinit var network_runnable: Runnable

        /**
         * Static, so every instance shares it; `setupView` overwrites it from the `IS_FROM`
         * argument, and it becomes null when the bundle has no such key. Its value picks the
         * navigation branch and is sent with each analytics event.
         */
        private var isFrom: String? = ""

        @SuppressLint("StaticFieldLeak")
        private var viewModel: DrivingLicenseViewModel? = null

        /**
         * Static copy of the binding; companion code reads it only through safe calls, so it gives
         * null after `onDestroyView`.
         */
        private var binding: DrivingLicenseBinding? = null
        /**
         * Creates the fragment with the given bundle as its arguments; the bundle should carry
         * `IS_FROM`, which `setupView` reads.
         */
        fun newInstance(bundle: Bundle): DrivingLicenseFragment {
            val arguments = bundle
            val documentUploadsFragment = DrivingLicenseFragment()
            documentUploadsFragment.arguments = arguments
            return documentUploadsFragment
        }

        /**
         * Private and public accessors both return the same static fields; they add no logic of
         * their own.
         */
        private fun getCurrentViewModel() = getSharedViewModel()
        fun getCurrentBinding() = getSharedBinding()

        fun getSharedViewModel() = viewModel
        fun getSharedBinding() = binding

        /**
         * Uploads the front photo saved by the camera screen, but only if
         * `DrivingLicenseFrontImage.jpg` exists in the onboarding docs folder; if it does not,
         * nothing happens. Any exception is printed and swallowed.
         */
        fun scheduleImageUpload() {
            try {
                val destinationPath = "${AppCommon.getOnBoardingDocsDir()}" +
                        "${File.separator}DrivingLicenseFrontImage.jpg"
                val pictureFile = File(destinationPath)
                if (pictureFile.exists()) {
                    // The licence number, device id (the `DeviceIMEI` key, with `NONE` as the
                    // default) and phone number are read now and captured by the runnable, so a
                    // retry resends these same values even if the field changed since.
                    val drivingLicenseNumber = NullSafeUtils.toSafeString(getCurrentBinding()?.etDrivingLicenseNumber?.text?.trim())
                    val deviceId = getCurrentViewModel()?.commonData?.readStringOrImei(
                        getCurrentViewModel()?.appDataManager?.context, "DeviceIMEI", "NONE")
                    val mobileNo = getCurrentViewModel()?.commonData?.readPhoneNumber(
                        getCurrentViewModel()?.appDataManager?.context)
                    // Stored before it runs, so that a network failure followed by Retry uploads
                    // the same file again.
                    network_runnable = Runnable {
                        // Upload Image to Server
                        uploadDrivingLicenseImage(deviceId, mobileNo, drivingLicenseNumber, pictureFile)
                    }
                    network_runnable.run()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Converts the nullable ids to strings and hands the file to the view model's OCR upload
         * with the fixed argument "10"; it does nothing if the static view model is null. The
         * result comes back through `handleUploadOcr`.
         */
        private fun uploadDrivingLicenseImage(deviceId: String?, mobileNo: String?, driverLicenceNumber: String, pictureFile: File) {
            getCurrentViewModel()?.uploadDrivingLicenceFrontOCR(NullSafeUtils.toSafeString(deviceId),
                NullSafeUtils.toSafeString(mobileNo), driverLicenceNumber, "10", pictureFile)
        }
    }

    /**
     * Fills the screen from a fetched record: it sets the licence number and front image URL only
     * when they are non-null, then locks or unlocks the field and keeps the two sides for the
     * wrong-photo screen.
     */
    private fun bindDrivingLicenseFront(it: GetDrivingLicenseFrontResponse) {
        NullSafeUtils.nonNullString(it.ocrimage.drivingLicenceNo)?.let {
            getViewDataBinding().etDrivingLicenseNumber.setText(it)
        }
        NullSafeUtils.nonNullString(it.ocrimage.frontimage)?.let {
            frontImage = it
        }
        // The number field locks once both a number and an image exist. Example: number "AB12"
        // with frontImage set gives disabled; number "AB12" with no image gives enabled; an empty
        // number always gives enabled.
        if (getViewDataBinding().etDrivingLicenseNumber.text.toString().trim().length > 0) {
            getViewDataBinding().etDrivingLicenseNumber.isEnabled = TextUtils.isEmpty(frontImage)
        } else {
            getViewDataBinding().etDrivingLicenseNumber.isEnabled = true
        }
        // These lateinit fields are only set here; the wrong-photo screen gets them only after a
        // successful fetch.
        m_FrontSide = it.frontside
        m_BackSide = it.backside
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getViewDataBinding().etDrivingLicenseNumber.addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            // Hides the "number required" error only once the text is at least two characters
            // long; a single character leaves the error as it was.
            override fun afterTextChanged(s: Editable) {
                if (s.length > 1) {
                    getViewDataBinding().tvDrivingLicenseError.visibility = View.GONE
                }
            }
        })
    }

    /**
     * Sends the user on from a failure dialog. For the CHECK_IN, RIDER_MAIN and PROFILE origins it
     * first saves state "12" on the server and routes only in that call's callback. For any other
     * origin, null included, it closes the onboarding steps screen and routes at once with STATE
     * "9".
     */
    private fun navigateNext() {
        when (isFrom) {
            "CHECK_IN", "RIDER_MAIN", "PROFILE" -> {
                val args = bundleOf("STATE" to "12",
                    "IS_FROM" to isFrom)
                // Kept in `network_runnable` so that Retry can repeat the state update;
                // `ProfileFragment` is dismissed only if it is currently shown.
                network_runnable = Runnable {
                    // Update State
                    getViewModel().apiCallUpdateStateHrm("12") {
                        if (FragmentUtils.hasFragment(baseActivity, ProfileFragment::class.java.simpleName)) {
                            dismissFragment(ProfileFragment::class.java.simpleName)
                        }
                        (baseActivity as LoginMainActivity).routeFromBundle(args)
                    }
                }
                network_runnable.run()
            }
            else -> {
                dismissFragment(OnboardingStepsFragment::class.java.simpleName)
                val args = bundleOf("STATE" to "9",
                    "IS_FROM" to isFrom)
                (baseActivity as LoginMainActivity).routeFromBundle(args)
            }
        }
    }

    /**
     * Starts the fetch of the stored licence record; the response reaches
     * `handleGetDrivingLicenseFront` through `handleSuccess`.
     */
    private fun loadInitialData() {
        // Get Images from Server
        getViewModel().getDrivingLicenseFront()
    }

    override fun getLogTag(): String = DrivingLicenseFragment::class.java.simpleName

    /**
     * Logs the failed call, then shows the no-internet dialog. Cancel only closes it; Retry closes
     * it and re-runs `network_runnable`, which holds the call that failed as long as no other call
     * has started since.
     */
    override fun handleNetworkException(networkState: NetworkState.NetworkException) {
        FileLogger.logToFileOnly(logTag, "callName:${networkState.api}, NetworkException: ${networkState.error}")
        val dialog = noInternetDialog
        dialog.show()
        dialog.findViewById<RobotoMediumButton>(ViewIds.btn_cancel).setOnClickListener { view ->
            dismissNetworkErrorDialog(dialog, view)
        }
        dialog.findViewById<RobotoMediumButton>(ViewIds.btn_retry).setOnClickListener { view ->
            dismissDialogAndRunNetwork(dialog, view)
        }
    }

    /**
     * Closes the no-internet dialog without retrying.
     */
    private fun dismissNetworkErrorDialog(dialog: Dialog, view: View?) {
        view?.let { FragmentUtils.hideKeyboard(it) }
        ViewUtils.preventDoubleClick(view)
        dialog.dismiss()
    }

    /**
     * Dismisses before re-running, so a second failure opens a fresh dialog rather than stacking
     * over this one.
     */
    private fun dismissDialogAndRunNetwork(dialog: Dialog, view: View?) {
        view?.let { FragmentUtils.hideKeyboard(it) }
        ViewUtils.preventDoubleClick(view)
        dialog.dismiss()
        network_runnable.run()
    }

    override fun showAlertDialog(triple: Triple<String, Pair<Runnable, Runnable>, String>) {
    }

    override fun startService2(pair: Pair<Intent, Boolean>) {
    }

    /**
     * Logs the whole response as pretty-printed JSON, null fields included, then dispatches on the
     * API name. A name that matches no branch is only logged, and each cast assumes the response
     * type that goes with its API.
     */
    override fun handleSuccess(networkState: NetworkState.Success) {
        FileLogger.logToFileOnly(logTag,
            "callName:${networkState.api}, Response:${GsonBuilder().disableHtmlEscaping().serializeNulls().setPrettyPrinting().create().toJson(networkState.serviceResult)}")
        when (networkState.api) {
            "https://onboard.example/rider/getDrivingLicenseFront" -> handleGetDrivingLicenseFront(networkState.serviceResult as GetDrivingLicenseFrontResponse)
            "https://onboard.example/rider/resetJobPreferences" -> handleResetJobPreference(networkState.serviceResult as BaseResponse)
            "https://onboard.example/rider/resetDocumentData" -> handleResetDocumentData(networkState.serviceResult as BaseResponse)
            "https://onboard.example/rider/uploadDrivingLicenceFrontOCR" -> handleUploadOcr(networkState.serviceResult as UploadOCRResponse)
        }
    }

    /**
     * Result of the delete-document action. Both outcomes toast `errordesc` when it is non-blank
     * and close the delete dialog; only success re-fetches the record so the screen shows the
     * reset state.
     */
    private fun handleResetDocumentData(it: BaseResponse) {
        when (val responseState = NullSafeUtils.toResponseState(it.response)) {
            is ResponseStates.success -> {
                NullSafeUtils.nonBlankOrNull(it.errordesc)?.let { msg ->
                    DialogFactory.showToast(baseActivity, msg, Toast.LENGTH_SHORT)
                }
                getDeleteDialog().dismiss()
                // Get Images from Server
                network_runnable = Runnable { loadDataAfterReset() }
                network_runnable.run()
            }
            is ResponseStates.failure -> {
                NullSafeUtils.nonBlankOrNull(it.errordesc)?.let { msg ->
                    DialogFactory.showToast(baseActivity, msg, Toast.LENGTH_SHORT)
                }
                getDeleteDialog().dismiss()
            }
        }
    }

    /**
     * Same fetch as `loadInitialData`, used after a reset.
     */
    private fun loadDataAfterReset() {
        // Get Images from Server
        getViewModel().getDrivingLicenseFront()
    }

    /**
     * On success it binds the record to the layout and to the fields. On failure it shows the
     * error dialog chosen by the error code, but only when `error` is non-blank; a failure without
     * a code changes nothing.
     */
    private fun handleGetDrivingLicenseFront(it: GetDrivingLicenseFrontResponse) {
        val imgRetry = R.drawable.icon_cannot_verify_document_illustration
        val imgRetryDLApproval = R.drawable.icon_failure_dl_illustration
        when (val responseState = NullSafeUtils.toResponseState(it.response)) {
            is ResponseStates.success -> {
                getViewDataBinding().drivingLicense = it
                bindDrivingLicenseFront(it)
            }
            is ResponseStates.failure -> {
                NullSafeUtils.nonBlankOrNull(it.error)?.let { errorCode ->
                    var errorMessage = ""
                    NullSafeUtils.nonBlankOrNull(it.errordesc)?.let { errDesc ->
                        errorMessage = errDesc
                    }
                    // Codes 405 and 1062 offer Proceed, which navigates on; 407 offers "try again
                    // later", which also navigates on; any other code offers only OK, which closes
                    // the dialog and leaves the user here.
                    when (errorCode) {
                        "405",
                        "1062" -> {
                            val dialog = errorDialog
                            dialog.show()
                            dialog.findViewById<ImageView>(ViewIds.iv_failure_illustration).let {
                                DialogFactory.loadImageResource(it, imgRetry)
                            }
                            dialog.findViewById<RobotoMediumTextView>(ViewIds.tv_failure_title).let { txt ->
                                txt.text = errorMessage
                            }
                            dialog.findViewById<RobotoMediumButton>(ViewIds.btn_failure_action).let { btn ->
                                btn.text = resources.getString(R.string.proceed)
                                btn.setOnClickListener {
                                    dismissDialogAndProceed(dialog, it)
                                }
                            }
                        }
                        "407" -> {
                            // The 407 dialog alone shows the extra description line and a button
                            // icon; `errorDialog` is reused, and views such as the description
                            // stay visible once shown.
                            val dialog = errorDialog
                            dialog.show()
                            dialog.findViewById<ImageView>(ViewIds.iv_failure_illustration).let {
                                DialogFactory.loadImageResource(it, imgRetryDLApproval)
                            }
                            dialog.findViewById<RobotoMediumTextView>(ViewIds.tv_failure_title).let { txt ->
                                txt.text = errorMessage
                            }
                            dialog.findViewById<RobotoRegularTextView>(ViewIds.tv_failure_description).let { txt ->
                                txt.text = resources.getString(R.string.please_try_uploading_the_photos_later)
                                ViewVisibilityUtils.show(txt)
                            }
                            dialog.findViewById<RobotoMediumButton>(ViewIds.btn_failure_action).let { btn ->
                                btn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_document_card_small, 0, 0, 0)
                                btn.text = resources.getString(R.string.try_again_later)
                                btn.setOnClickListener {
                                    dismissDialogAndNavigateNext(dialog, it)
                                }
                            }
                        }
                        else -> {
                            val dialog = errorDialog
                            dialog.show()
                            dialog.findViewById<ImageView>(ViewIds.iv_failure_illustration).let {
                                DialogFactory.loadImageResource(it, imgRetryDLApproval)
                            }
                            dialog.findViewById<RobotoMediumTextView>(ViewIds.tv_failure_title).let { txt ->
                                txt.text = errorMessage
                            }
                            dialog.findViewById<RobotoMediumButton>(ViewIds.btn_failure_action).let { btn ->
                                btn.text = resources.getString(R.string.ok)
                                btn.setOnClickListener {
                                    dismissRetryDialog(dialog, it)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Navigates before it dismisses, so `navigateNext` runs while this dialog is still showing.
     */
    private fun dismissDialogAndNavigateNext(dialog: Dialog, view: View?) {
        view?.let { FragmentUtils.hideKeyboard(it) }
        ViewUtils.preventDoubleClick(view)
        navigateNext()
        dialog.dismiss()
    }

    /**
     * Closes the dialog and stays on the screen.
     */
    private fun dismissRetryDialog(dialog: Dialog, view: View?) {
        view?.let { FragmentUtils.hideKeyboard(it) }
        ViewUtils.preventDoubleClick(view)
        dialog.dismiss()
    }

    /**
     * Same steps as `dismissDialogAndNavigateNext`, used for the Proceed button.
     */
    private fun dismissDialogAndProceed(dialog: Dialog, view: View?) {
        view?.let { FragmentUtils.hideKeyboard(it) }
        ViewUtils.preventDoubleClick(view)
        navigateNext()
        dialog.dismiss()
    }

    /**
     * Result of resetting the job preference. On success it closes the onboarding steps screen and
     * routes with STATE "8", whatever the origin; on failure it only toasts the message.
     */
    private fun handleResetJobPreference(it: BaseResponse) {
        when (val responseState = NullSafeUtils.toResponseState(it.response)) {
            is ResponseStates.success -> {
                dismissFragment(OnboardingStepsFragment::class.java.simpleName)
                val args = bundleOf("STATE" to "8",
                    "IS_FROM" to isFrom)
                (baseActivity as LoginMainActivity).routeFromBundle(args)
            }
            is ResponseStates.failure -> {
                NullSafeUtils.nonBlankOrNull(it.errordesc)?.let { msg ->
                    DialogFactory.showToast(baseActivity, msg, Toast.LENGTH_SHORT)
                }
            }
        }
    }

    /**
     * Handles the OCR upload result, updating the photo area, the lock on the number field and a
     * result dialog or navigation. The screen state comes from `status.front`, not from the
     * response state alone.
     */
    private fun handleUploadOcr(it: UploadOCRResponse) {
        val imgSuccess = R.drawable.icon_success_dl_illustration
        val imgRetry = R.drawable.icon_cannot_verify_document_illustration
        val imgRetryDLApproval = R.drawable.icon_failure_dl_illustration
        when (val responseState = NullSafeUtils.toResponseState(it.response)) {
            is ResponseStates.success -> {
                // `front` equal to 1 means the photo was accepted: the stored URL is shown and the
                // local file is deleted. Any other value clears `frontImage` and shows the upload
                // controls again. If `status` or `front` is null, both steps are skipped.
                it.status?.front?.let { frontStatus ->
                    if (frontStatus.toInt() == 1) {
                        // Show Preview Mode
                        NullSafeUtils.nonNullString(it.img)?.let {
                            frontImage = it
                        }
                        val imgUrl = NullSafeUtils.nonBlankOrNull(frontImage)
                        setDrivingLicensePhotoVisible(false)
                        setVerifiedVisible(true)
                        getViewDataBinding().ivDrivingLicenseVerified.let {
                            DialogFactory.loadImageUrl(it, imgUrl)
                        }
                        // Deleting the file makes a later `scheduleImageUpload` find nothing and
                        // do nothing, so an accepted photo is not sent again.
                        try {
                            val destinationPath = "${AppCommon.getOnBoardingDocsDir()}" +
                                    "${File.separator}DrivingLicenseFrontImage.jpg"
                            val pictureFile = File(destinationPath)
                            if (pictureFile.exists()) {
                                pictureFile.delete()
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    } else {
                        frontImage = ""
                        setDrivingLicensePhotoVisible(true)
                        setVerifiedVisible(false)
                    }
                }
                // Same locking rule as in `bindDrivingLicenseFront`, applied after `frontImage`
                // may have changed.
                if (NullSafeUtils.toSafeString(getViewDataBinding().etDrivingLicenseNumber.text?.trim()).length > 0) {
                    getViewDataBinding().etDrivingLicenseNumber.isEnabled = TextUtils.isEmpty(frontImage)
                } else {
                    getViewDataBinding().etDrivingLicenseNumber.isEnabled = true
                }
                // The success dialog appears only when the server sent a non-blank `errordesc`,
                // which becomes its title; otherwise a successful upload shows no dialog.
                NullSafeUtils.nonBlankOrNull(it.errordesc)?.let { msg ->
                    val dialog = successDialog
                    dialog.show()
                    dialog.findViewById<ImageView>(ViewIds.iv_success_illustration).let {
                        DialogFactory.loadImageResource(it, imgSuccess)
                    }
                    dialog.findViewById<RobotoMediumTextView>(ViewIds.tv_success_title).let { txt ->
                        txt.text = msg
                    }
                    dialog.findViewById<RobotoMediumButton>(ViewIds.btn_success_action).let { btn ->
                        btn.text = resources.getString(R.string.proceed)
                        btn.setOnClickListener {
                            onProceedClicked(dialog, it)
                        }
                    }
                }
            }
            is ResponseStates.failure -> {
                // On failure the upload controls return only when `front` is not 1; a previously
                // accepted front image stays shown.
                it.status?.front?.let { frontStatus ->
                    if (frontStatus.toInt() != 1) {
                        frontImage = ""
                        setDrivingLicensePhotoVisible(true)
                        setVerifiedVisible(false)
                    }
                }
                if (NullSafeUtils.toSafeString(getViewDataBinding().etDrivingLicenseNumber.text?.trim()).length > 0) {
                    getViewDataBinding().etDrivingLicenseNumber.isEnabled = TextUtils.isEmpty(frontImage)
                } else {
                    getViewDataBinding().etDrivingLicenseNumber.isEnabled = true
                }
                // Every failure that has a code is logged to analytics with the message and code
                // joined by a space, e.g. desc "Blurry" and code "412" give "Blurry 412". Without
                // a code, no event is logged and no dialog is shown.
                NullSafeUtils.nonBlankOrNull(it.error)?.let { errorCode ->
                    val errorMessage = NullSafeUtils.nonBlankOrNull(it.errordesc) ?: ""
                    commonData.logAnalyticsEvent(baseActivity, AppEvent.EVT_N_OBD_DRIVING_LICENSE_UPLOAD.toString(),
                        resources.getString(R.string.page_name_driving_license_fragment), isFrom,
                        "$errorMessage $errorCode")
                    // 1062/405, 407 and 416–418 all end in `navigateNext`; 412/420 open the
                    // wrong-photo screen; any other code shows an OK dialog that keeps the user
                    // here.
                    when (errorCode) {

                        "1062",
                        "405" -> {
                            val dialog = errorDialog
                            dialog.show()
                            dialog.findViewById<ImageView>(ViewIds.iv_failure_illustration).let {
                                DialogFactory.loadImageResource(it, imgRetry)
                            }
                            dialog.findViewById<RobotoMediumTextView>(ViewIds.tv_failure_title).let { txt ->
                                txt.text = errorMessage
                            }
                            dialog.findViewById<RobotoMediumButton>(ViewIds.btn_failure_action).let { btn ->
                                btn.text = resources.getString(R.string.proceed)
                                btn.setOnClickListener {
                                    dismissAndNavigateNext(dialog, it)
                                }
                            }
                        }

                        "412",
                        "420" -> {
                            //navigate to WrongPhoto Fragment
                            val bundle = Bundle().apply {
                                // `count` passes through unchanged as the attempts-remaining text;
                                // the fixed code 5 and the origin go with it.
                                putString("IS_FROM", isFrom)
                                putString("ATTEMPTS_REMAINING", it.count)
                                putString("ERROR_MESSAGE", errorMessage)
                                putInt("WRONG_PHOTO_CODE", 5)
                                // Each side is added only if a successful fetch has set it;
                                // otherwise the key is missing from the bundle.
                                if (::m_FrontSide.isInitialized) putParcelable("FRONT_PHOTO_OBJ", m_FrontSide)
                                if (::m_BackSide.isInitialized) putParcelable("BACK_PHOTO_OBJ", m_BackSide)
                            }
                            // Opened through the base class's `openFragment` with the flag `true`;
                            // this dialog-free branch is the only failure path that leaves for
                            // another screen.
                            openFragment(Pair(WrongPhotoFragment.newInstance(bundle), true))
                        }

                        "407" -> {
                            // Same layout as the fetch-side 407 dialog; its button navigates on
                            // through `dismissAndNavigateRetry`.
                            val dialog = errorDialog
                            dialog.show()
                            dialog.findViewById<ImageView>(ViewIds.iv_failure_illustration).let {
                                DialogFactory.loadImageResource(it, imgRetryDLApproval)
                            }
                            dialog.findViewById<RobotoMediumTextView>(ViewIds.tv_failure_title).let { txt ->
                                txt.text = errorMessage
                            }
                            dialog.findViewById<RobotoRegularTextView>(ViewIds.tv_failure_description).let { txt ->
                                txt.text = resources.getString(R.string.please_try_uploading_the_photos_later)
                                ViewVisibilityUtils.show(txt)
                            }
                            dialog.findViewById<RobotoMediumButton>(ViewIds.btn_failure_action).let { btn ->
                                btn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_document_card_small, 0, 0, 0)
                                btn.text = resources.getString(R.string.try_again_later)
                                btn.setOnClickListener {
                                    dismissAndNavigateRetry(dialog, it)
                                }
                            }
                        }
                        "416",
                        "417",
                        "418" -> {
                            // The 416, 417 and 418 codes share one dialog whose Proceed button
                            // navigates on.
                            val dialog = errorDialog
                            dialog.show()
                            dialog.findViewById<ImageView>(ViewIds.iv_failure_illustration).let {
                                DialogFactory.loadImageResource(it, imgRetryDLApproval)
                            }
                            dialog.findViewById<RobotoMediumTextView>(ViewIds.tv_failure_title).let { txt ->
                                txt.text = errorMessage
                            }
                            dialog.findViewById<RobotoMediumButton>(ViewIds.btn_failure_action).let { btn ->
                                btn.text = resources.getString(R.string.proceed)
                                btn.setOnClickListener {
                                    dismissAndNavigateProceed(dialog, it)
                                }
                            }
                        }

                        else -> {
                            val dialog = errorDialog
                            dialog.show()
                            dialog.findViewById<ImageView>(ViewIds.iv_failure_illustration).let {
                                DialogFactory.loadImageResource(it, imgRetryDLApproval)
                            }
                            dialog.findViewById<RobotoMediumTextView>(ViewIds.tv_failure_title).let { txt ->
                                txt.text = errorMessage
                            }
                            dialog.findViewById<RobotoMediumButton>(ViewIds.btn_failure_action).let { btn ->
                                btn.text = resources.getString(R.string.ok)
                                btn.setOnClickListener {
                                    dismissOkDialog(dialog, it)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Proceed on the upload success dialog. It logs the tap, then routes as in `navigateNext`,
     * except that the non-profile origins go to STATE "10" rather than "9".
     */
    private fun onProceedClicked(dialog: Dialog, view: View?) {
        commonData.logAnalyticsEvent(baseActivity, AppEvent.EVT_N_OBD_DRIVING_LICENSE_UPLOAD.toString(),
            resources.getString(R.string.page_name_driving_license_fragment), isFrom,
            resources.getString(R.string.event_description_proceed_button_on_click))
        view?.let { FragmentUtils.hideKeyboard(it) }
        ViewUtils.preventDoubleClick(view)
        when (isFrom) {
            "CHECK_IN", "RIDER_MAIN", "PROFILE" -> {
                val args = bundleOf("STATE" to "12",
                    "IS_FROM" to isFrom)
                // For the profile-side origins, the route happens only after the server state
                // update succeeds; the runnable is stored so that Retry can repeat it.
                network_runnable = Runnable {
                    // Update State
                    getViewModel().apiCallUpdateStateHrm("12") {
                        if (FragmentUtils.hasFragment(baseActivity, ProfileFragment::class.java.simpleName)) {
                            dismissFragment(ProfileFragment::class.java.simpleName)
                        }
                        (baseActivity as LoginMainActivity).routeFromBundle(args)
                    }
                }
                network_runnable.run()
                // The dialog closes right after the update starts, without waiting for its
                // callback.
                dialog.dismiss()
            }
            else -> {
                dismissFragment(OnboardingStepsFragment::class.java.simpleName)
                val args = bundleOf("STATE" to "10",
                    "IS_FROM" to isFrom)
                (baseActivity as LoginMainActivity).routeFromBundle(args)
                dialog.dismiss()
            }
        }
    }

    /**
     * Closes the dialog and leaves the screen as it is.
     */
    private fun dismissOkDialog(dialog: Dialog, view: View?) {
        view?.let { FragmentUtils.hideKeyboard(it) }
        ViewUtils.preventDoubleClick(view)
        dialog.dismiss()
    }

    /**
     * Like the other navigate helpers, it calls `navigateNext` first, then dismisses.
     */
    private fun dismissAndNavigateProceed(dialog: Dialog, view: View?) {
        view?.let { FragmentUtils.hideKeyboard(it) }
        ViewUtils.preventDoubleClick(view)
        navigateNext()
        dialog.dismiss()
    }

    private fun dismissAndNavigateRetry(dialog: Dialog, view: View?) {
        view?.let { FragmentUtils.hideKeyboard(it) }
        ViewUtils.preventDoubleClick(view)
        navigateNext()
        dialog.dismiss()
    }

    private fun dismissAndNavigateNext(dialog: Dialog, view: View?) {
        view?.let { FragmentUtils.hideKeyboard(it) }
        ViewUtils.preventDoubleClick(view)
        navigateNext()
        dialog.dismiss()
    }

    /**
     * One handler for every clickable view; the keyboard is hidden and the double-click guard runs
     * before any branch is chosen.
     */
    override fun onClick(view: View?) {
        view?.let {
            FragmentUtils.hideKeyboard(it)
        }
        ViewUtils.preventDoubleClick(view)
        when (view?.id) {
            R.id.view_driving_license_number -> {
                // Confirming the delete dialog sends the reset request but does not close the
                // dialog; `handleResetDocumentData` closes it when the response arrives. "No" only
                // closes it.
                val deleteDialog = getDeleteDialog()
                deleteDialog.show()
                deleteDialog.findViewById<RobotoMediumButton>(R.id.btn_no).let {
                    it.setOnClickListener { btnView ->
                        dismissDeleteDialog(deleteDialog, btnView)
                    }
                }
                deleteDialog.findViewById<RobotoMediumButton>(R.id.btn_yes).let {
                    it.setOnClickListener { btnView ->
                        onVerifyClicked(btnView)
                    }
                }
            }
            R.id.tv_driving_license_take_photo -> {
                commonData.logAnalyticsEvent(baseActivity, AppEvent.EVT_N_OBD_DRIVING_LICENSE_UPLOAD.toString(),
                    resources.getString(R.string.page_name_driving_license_fragment), isFrom,
                    resources.getString(R.string.event_description_take_photo))
                // The number must be entered before a photo can be taken; an empty or
                // whitespace-only number shows the error and moves focus back to the field.
                if (TextUtils.isEmpty(getViewDataBinding().etDrivingLicenseNumber.text.trim().toString())) {
                    getViewDataBinding().tvDrivingLicenseError.visibility = View.VISIBLE
                    getViewDataBinding().etDrivingLicenseNumber.clearFocus()
                    getViewDataBinding().etDrivingLicenseNumber.requestFocus(View.FOCUS_UP)
                } else if (TextUtils.isEmpty(frontImage)) {
                    // The camera opens only if `checkCameraPermission` returns true; the same 814
                    // is passed to that check and to the camera screen as its request code,
                    // together with the file name that `scheduleImageUpload` later looks for.
                    if (commonData.checkCameraPermission(baseActivity, 814)) {
                        val extras = Bundle().apply {
                            putString("IMAGE_NAME",
                                "DrivingLicenseFrontImage.jpg")
                            putInt("REQUEST_CODE",
                                814)
                        }
                        ActivityState.Explicit(CameraXActivity::class,
                            extras,
                            false,
                            null,
                            Pair(R.anim.push_up_in,
                                R.anim.push_up_out),
                            null).let {
                            handleActivityState(it)
                        }
                        }
                    else {
                        DialogFactory.showToast(baseActivity, "Please enable camera permission from App settings.", Toast.LENGTH_SHORT)
                    }
                } else {
                    //RetakeNPreviewDialog
                    val bundle = Bundle().apply {
                        putInt("IS_FROM", 5)
                        putString("IMAGE_URL", frontImage)
                    }
                    RetakeNPreviewDialog.newInstance(bundle).show(baseActivity.supportFragmentManager, "")
                }
            }
            // Tapping the verified thumbnail opens the same preview dialog as the take-photo
            // button does once an image exists.
            R.id.iv_driving_license_verified -> {
                //RetakeNPreviewDialog
                val bundle = Bundle().apply {
                    putInt("IS_FROM", 5)
                    putString("IMAGE_URL", frontImage)
                }
                RetakeNPreviewDialog.newInstance(bundle).show(baseActivity.supportFragmentManager, "")
            }
            R.id.tv_proceed -> {
                commonData.logAnalyticsEvent(baseActivity, AppEvent.EVT_N_OBD_DRIVING_LICENSE_UPLOAD.toString(),
                    resources.getString(R.string.page_name_driving_license_fragment), isFrom,
                    resources.getString(R.string.event_description_proceed_button_on_click))
                // Proceed needs both a number and an uploaded image, checked in that order; either
                // one missing stops here with an error or a toast.
                if (TextUtils.isEmpty(getViewDataBinding().etDrivingLicenseNumber.text.trim().toString())) {
                    getViewDataBinding().tvDrivingLicenseError.visibility = View.VISIBLE
                    getViewDataBinding().etDrivingLicenseNumber.clearFocus()
                    getViewDataBinding().etDrivingLicenseNumber.requestFocus(View.FOCUS_UP)
                } else if (TextUtils.isEmpty(frontImage)) {
                    DialogFactory.showToast(baseActivity, resources.getString(R.string.please_upload_driving_license_image), Toast.LENGTH_SHORT)
                } else {
                    // Same routing as `onProceedClicked`: a state update for the profile-side
                    // origins, STATE "10" for the rest.
                    when (isFrom) {
                        "CHECK_IN", "RIDER_MAIN", "PROFILE" -> {
                            val args = bundleOf("STATE" to "12",
                                "IS_FROM" to isFrom)
                            network_runnable = Runnable {
                                // Update State
                                getViewModel().apiCallUpdateStateHrm("12") {
                                    if (FragmentUtils.hasFragment(baseActivity, ProfileFragment::class.java.simpleName)) {
                                        dismissFragment(ProfileFragment::class.java.simpleName)
                                    }
                                    (baseActivity as LoginMainActivity).routeFromBundle(args)
                                }
                            }
                            network_runnable.run()
                        }
                        else -> {
                            dismissFragment(OnboardingStepsFragment::class.java.simpleName)
                            val args = bundleOf("STATE" to "10",
                                "IS_FROM" to isFrom)
                            (baseActivity as LoginMainActivity).routeFromBundle(args)
                        }
                    }
                }
            }
            // Asks for confirmation before the job preference is reset; the answer is handled by
            // the two button handlers below.
            R.id.tv_change_work_preference -> {
                commonData.logAnalyticsEvent(baseActivity, AppEvent.EVT_N_OBD_DRIVING_LICENSE_UPLOAD.toString(),
                    resources.getString(R.string.page_name_driving_license_fragment), isFrom,
                    resources.getString(R.string.event_description_change_work_preference))
                val changeWorkPreferencesDialog = getChangeWorkPreferenceDialog()
                changeWorkPreferencesDialog.show()
                changeWorkPreferencesDialog.findViewById<RobotoMediumButton>(R.id.btn_change_vehicle_no).let {
                    it.setOnClickListener { btnView ->
                        onChangeVehicleNoClicked(changeWorkPreferencesDialog, btnView)
                    }
                }
                changeWorkPreferencesDialog.findViewById<RobotoMediumButton>(R.id.btn_change_vehicle_yes).let {
                    it.setOnClickListener { btnView ->
                        onChangeVehicleYesClicked(changeWorkPreferencesDialog, btnView)
                    }
                }
            }
        }
    }

    /**
     * Confirming logs the event, starts the job-preference reset as the retryable action, then
     * closes the dialog; navigation waits for `handleResetJobPreference`.
     */
    private fun onChangeVehicleYesClicked(changeWorkPreferencesDialog: Dialog, btnView: View?) {
        commonData.logAnalyticsEvent(baseActivity, AppEvent.EVT_N_OBD_DRIVING_LICENSE_UPLOAD.toString(),
            resources.getString(R.string.page_name_driving_license_fragment), isFrom,
            resources.getString(R.string.event_description_change_vehicle_yes_clicked))

        btnView?.let { FragmentUtils.hideKeyboard(it) }
        ViewUtils.preventDoubleClick(btnView)
        network_runnable = Runnable {
            sendMobileVerification()
        }
        network_runnable.run()
        changeWorkPreferencesDialog.dismiss()
    }

    /**
     * Declining only logs and closes the dialog.
     */
    private fun onChangeVehicleNoClicked(changeWorkPreferencesDialog: Dialog, btnView: View?) {
        commonData.logAnalyticsEvent(baseActivity, AppEvent.EVT_N_OBD_DRIVING_LICENSE_UPLOAD.toString(),
            resources.getString(R.string.page_name_driving_license_fragment), isFrom,
            resources.getString(R.string.event_description_change_vehicle_no_clicked))

        btnView?.let { FragmentUtils.hideKeyboard(it) }
        ViewUtils.preventDoubleClick(btnView)
        changeWorkPreferencesDialog.dismiss()
    }

    /**
     * Sends the stored phone number with the fixed value "8" to the job-preference reset.
     */
    private fun sendMobileVerification() {
        val phoneNumber = commonData.readPhoneNumber(baseActivity)
        //Reset Job Preference
        getViewModel().resetJobPreference(phoneNumber, "8")
    }

    /**
     * Stores the document reset as the retryable action before it runs, so Retry after a network
     * error repeats it.
     */
    private fun onVerifyClicked(btnView: View?) {
        btnView?.let { FragmentUtils.hideKeyboard(it) }
        ViewUtils.preventDoubleClick(btnView)
        network_runnable = Runnable {
            //Launch Reset Documents
            requestVerification()
        }
        network_runnable.run()
    }

    /**
     * Asks the server to reset document data with the fixed value "4" and the stored phone number.
     */
    private fun requestVerification() {
        val phoneNumber = commonData.readPhoneNumber(baseActivity)
        getViewModel().resetDocumentData("4", phoneNumber)
    }

    /**
     * "No" on the delete dialog: it closes without any request.
     */
    private fun dismissDeleteDialog(deleteDialog: Dialog, btnView: View?) {
        btnView?.let { FragmentUtils.hideKeyboard(it) }
        ViewUtils.preventDoubleClick(btnView)
        deleteDialog.dismiss()
    }

    /**
     * Shows or hides the verified image and its button together; callers pair it with the opposite
     * call to `setDrivingLicensePhotoVisible`.
     */
    private fun setVerifiedVisible(visible: Boolean) {
        getViewDataBinding().ivDrivingLicenseVerified.let {
            if (visible) {
                ViewVisibilityUtils.show(it)
            } else {
                ViewVisibilityUtils.hide(it)
            }
        }
        getViewDataBinding().ibDrivingLicenseVerified.let {
            if (visible) {
                ViewVisibilityUtils.show(it)
            } else {
                ViewVisibilityUtils.hide(it)
            }
        }
    }

    /**
     * Shows or hides the placeholder image, the upload label and the take-photo button as a single
     * group.
     */
    private fun setDrivingLicensePhotoVisible(visible: Boolean) {
        getViewDataBinding().ivDrivingLicense.let {
            if (visible) {
                ViewVisibilityUtils.show(it)
            } else {
                ViewVisibilityUtils.hide(it)
            }
        }
        getViewDataBinding().tvUploadDrivingLicensePhoto.let {
            if (visible) {
                ViewVisibilityUtils.show(it)
            } else {
                ViewVisibilityUtils.hide(it)
            }
        }
        getViewDataBinding().tvDrivingLicenseTakePhoto.let {
            if (visible) {
                ViewVisibilityUtils.show(it)
            } else {
                ViewVisibilityUtils.hide(it)
            }
        }
    }

    /**
     * Casts the `binding` resolved here to the concrete type; every instance method reaches its
     * views through this.
     */
    fun getViewDataBinding() = binding as DrivingLicenseBinding
    override fun getViewModel(): DrivingLicenseViewModel = drivingLicenseViewModel
    override fun getLayoutResId(): Int = R.layout.driving_license_fragment
    /**
     * Must run before any retry: it fills the static view model and binding, reads the origin, and
     * stores and runs the first fetch as `network_runnable`, which also initialises the `lateinit`
     * runnable.
     */
    override fun setupView(savedInstanceState: Bundle?) {
        viewModel = getViewModel()
        DrivingLicenseFragment.binding = getViewDataBinding()

        arguments?.let {
            isFrom = it.getString("IS_FROM")
        }

        FileLogger.logToFileOnly(logTag, "isFrom: $isFrom")

        network_runnable = Runnable {
            // Get Images from Server
            loadInitialData()
        }
        network_runnable.run()

    }

    /**
     * Clears the root's click listener and routes each tappable view to `onClick`; the divider
     * view's taps reach `onClick` with the divider's own id.
     */
    override fun setupObservers() {
        getViewDataBinding().layoutRoot.setOnClickListener(null)
        getViewDataBinding().viewDivider.setOnClickListener(this)
        getViewDataBinding().tvDrivingLicenseTakePhoto.setOnClickListener(this)
        getViewDataBinding().ivDrivingLicenseVerified.setOnClickListener(this)
        getViewDataBinding().tvChangeWorkPreference.setOnClickListener(this)
        getViewDataBinding().tvProceed.setOnClickListener(this)
    }
}
