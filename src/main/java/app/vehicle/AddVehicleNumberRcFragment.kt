/*
 * Drives the onboarding screen where a rider enters a vehicle number, has the server verify it,
 * photographs the RC document and then saves the job preference. Clicks go through onClick, which
 * starts requests on the view model. Responses come back in onNetworkSuccess, keyed by request
 * URL, and set the isVerified and isRcUploaded flags that gate later clicks. Each request is
 * stored in the companion's networkRunnable just before it runs, so the retry button in
 * onNetworkException can replay it. The companion also holds the live view model and binding,
 * which initViews sets and onDestroyView clears, so the static uploadValidRc can upload the
 * captured photo without a fragment reference.
 */
package app.vehicle

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import app.analytics.AppEvent
import app.common.AppCommon
import app.databinding.EnterGrabIdBindingBase as AddVehicleNumberRcBinding
import app.cyradex.CyraDexExampleFragment
import app.duty.ViewIds
import app.log.FileLogger
import app.profile.ProfileFragment
import app.ui.util.DialogFactory
import app.ui.util.hasFragment
import app.ui.util.hideKeyboard
import app.ui.util.nonBlankOrNull
import app.ui.util.toResponseState
import com.google.gson.GsonBuilder
import com.pridatro.drarotro.R
import com.pridatro.drarotro.data.model.ActivityState
import com.pridatro.drarotro.data.model.NetworkState
import com.pridatro.drarotro.data.model.ResponseStates
import com.pridatro.drarotro.data.model.base.BaseResponse
import com.pridatro.drarotro.data.model.getJobPreferenceInfo.GetVehicleModelInputData
import com.pridatro.drarotro.data.model.getJobPreferenceInfo.GetVehicleModelResponse
import com.pridatro.drarotro.data.model.getJobPreferenceInfo.UpdateJobPreferenceInputData
import com.pridatro.drarotro.data.model.getJobPreferenceInfo.UploadRCResponse
import com.pridatro.drarotro.data.model.getJobPreferenceInfo.VehicleMode
import com.pridatro.drarotro.ui.cameraX.CameraXActivity
import com.pridatro.drarotro.ui.onboarding.loginRegistration.LoginMainActivity
import com.pridatro.drarotro.ui.onboarding.workPreference.AddVehicleNumberRcViewModel
import com.pridatro.drarotro.utils.customViews.button.RobotoMediumButton
import com.pridatro.drarotro.utils.customViews.textView.RobotoBoldTextView
import com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView
import errors.ViewUtils
import java.io.File

/**
 * Instance fields hold this screen's verification results, while the companion fields below are
 * shared by every instance and outlive any one of them.
 */
class AddVehicleNumberRcFragment : BaseViewModelFragment<AddVehicleNumberRcBinding, AddVehicleNumberRcViewModel>() {
    /**
     * Model name from a successful getVehicleModel response, stored as empty when absent; sent
     * with updateJobPreference.
     */
    private  var vehicleModel=""
    /**
     * Number the rider accepted with the Yes button of the confirmation dialog; later edits to the
     * text field do not change it, and it is what updateJobPreference sends.
     */
    private var vehicleNumber=""
    /**
     * Set true by a successful getVehicleModel response, or when a failure carries code 406 and
     * the rider taps the error dialog button; tv_take_photo and tv_proceed both refuse to act
     * while it is false.
     */
    private var isVerified=false
    /**
     * JvmName renames the generated getter so it does not clash on the JVM with the getViewModel
     * override on the next line, which returns the same lazily created instance.
     */
    @get:JvmName("viewModelDelegate") private val viewModel by viewModels<AddVehicleNumberRcViewModel>()
    override fun getViewModel() = viewModel
    override fun getLayoutId(): Int = R.layout.add_vehicle_number_rc_fragment
    /**
     * Casts the binding held by the base class to this screen's binding type; every view access in
     * this class goes through it.
     */
    fun getViewDataBinding(): AddVehicleNumberRcBinding = getDataBinding() as AddVehicleNumberRcBinding

    companion object {
        /**
         * isFrom and vehicleMode are overwritten from the arguments in initViews and stay set
         * after the fragment is gone.
         */
        private var isFrom: String? = ""
        private var vehicleMode: VehicleMode? = null
        /**
         * Most recent request started from this screen; each request path assigns it and runs it
         * at once, and the network retry button runs it again.
         */
        lateinit var networkRunnable: Runnable
        /**
         * Set to the live instance's view model in initViews and cleared in onDestroyView, so it
         * is null whenever no view of this screen exists.
         */
        @SuppressLint("StaticFieldLeak")
        private var sharedViewModel: AddVehicleNumberRcViewModel? = null
        /**
         * Same lifetime as sharedViewModel; uploadValidRc reads the vehicle number field through
         * it.
         */
        private var binding: AddVehicleNumberRcBinding? = null
        /**
         * The bundle is expected to carry IS_FROM and VEHICLE_DATA, which initViews reads.
         */
        fun newInstance(bundle: Bundle): AddVehicleNumberRcFragment {
            val fragment = AddVehicleNumberRcFragment()
            fragment.arguments = bundle
            return fragment
        }

        // Uploads the captured RC photo, if one exists on disk
        fun uploadValidRc() {
            // Any exception here is printed and swallowed, so nothing reaches the caller.
            try {
                val path = AppCommon.getOnBoardingDocsDir() + File.separator + "ValidRC.jpg"
                val file = File(path)
                // When no photo exists on disk nothing happens, so calling this before the camera
                // has saved ValidRC.jpg does nothing.
                if (file.exists()) {
                    // The device identifier falls back to NONE when the preference is missing.
                    // Both values go through safe calls, so a null view model turns them into the
                    // text null after toString.
                    val urn = getViewModelInternal()?.preferencesHelper?.getStringFromSharedPreference(
                        "DeviceIMEI",
                        "NONE"
                    )
                    val phoneNumber = getViewModelInternal()?.commonData?.getMobileNo(getViewModelInternal()?.getAppDataManager()?.context)
                    // The vehicle number is read from the live binding when the runnable runs, not
                    // when it is built, so a retry sends whatever the field holds at that moment.
                    networkRunnable = Runnable {
                        getViewModelInternal()?.uploadRCBookImageApiCall(getBinding()?.etVehicleNo?.text?.trim().toString(), urn.toString(), phoneNumber.toString(), file)
                    }
                    networkRunnable.run()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Both getter pairs only read the companion fields, so they return null before initViews
         * and after the owning instance's onDestroyView.
         */
        private fun getViewModelInternal(): AddVehicleNumberRcViewModel? {
            return getViewModel()
        }

        fun getViewModel(): AddVehicleNumberRcViewModel? {
            return sharedViewModel
        }

        fun getBindingInternal(): AddVehicleNumberRcBinding? {
            return binding
        }

        fun getBinding(): AddVehicleNumberRcBinding? {
            return getBindingInternal()
        }
    }

    override fun getLogTag(): String {
        return this::class.java.simpleName
    }

    override fun initViews(savedInstanceState: Bundle?) {
        // Publishing the view model and binding first is what lets uploadValidRc reach this
        // instance.
        sharedViewModel = viewModel
        AddVehicleNumberRcFragment.binding = getViewDataBinding()
        val bundle = this.arguments
        // Without arguments, isFrom and vehicleMode keep the values a previous instance left in
        // the companion.
        if (bundle != null) {
            isFrom = bundle.getString("IS_FROM")
            vehicleMode = bundle.getParcelable("VEHICLE_DATA")
        }
        val dataBinding = getViewDataBinding()
        // modeId is taken from the mode here and sent with both the vehicle model lookup and the
        // job preference update; with no mode it stays empty.
        if (vehicleMode != null) {
            modeId = vehicleMode!!.modeId ?: ""
            dataBinding.actionText.text = vehicleMode?.modeName ?: ""
            dataBinding.hintText.text = vehicleMode?.description ?: ""
            DialogFactory.loadImageUrl(dataBinding.thirdImage,vehicleMode?.imageUrl)
        }
    }

    private var modeId=""
    override fun onNetworkSuccess(networkState: NetworkState.Success) {
        // Each successful response is written to the log file as pretty-printed JSON, with nulls
        // kept and HTML characters left unescaped.
        FileLogger.logToFileOnly(getLogTag(), "callName:${networkState.api}, Response:${GsonBuilder().disableHtmlEscaping().serializeNulls().setPrettyPrinting().create().toJson(networkState.serviceResult)}")
        // Responses are matched on the exact request URL string; any other API falls into the
        // empty branch at the end.
        when (networkState.api) {
            "https://onboard.example/rider/getVehicleModel" -> {
                val data = networkState.serviceResult as GetVehicleModelResponse
                when (data.response.toResponseState()) {
                    is ResponseStates.success -> {
                        // Verification disables the number field and sets the helper text to
                        // verified, so the confirmed number cannot be edited afterwards.
                        isVerified=true
                        getViewDataBinding().apply {
                            etVehicleNo.isEnabled=false
                            helperText.isEnabled=false
                            helperText.text=resources.getString(R.string.verified)
                        }
                        vehicleModel=data.vehicleModel ?: ""
                        val dialog = successDialog
                        dialog.show()
                        DialogFactory.loadImageResource(dialog.findViewById(ViewIds.ivSuccess),R.drawable.icon_thumbs_up)
                        dialog.findViewById<RobotoMediumTextView>(ViewIds.tvSuccessMessage).text = data.errordesc
                        dialog.findViewById<RobotoMediumButton>(ViewIds.btnSuccess).text = resources.getString(R.string.proceed)
                        // This Proceed button only logs and closes the dialog; saving happens
                        // later through tv_proceed.
                        dialog.findViewById<RobotoMediumButton>(ViewIds.btnSuccess).setOnClickListener {
                            commonData.logAnalyticsEvent(baseActivity, AppEvent.EVT_N_OBD_VERIFY_VEHICLE_NUMBER.toString(), resources.getString(R.string.page_name_add_vehicleNumber_rc_fragment),
                                isFrom, getString(R.string.proceed) + " " + getString(R.string.clicked))
                            it?.hideKeyboard()
                            ViewUtils.preventDoubleClick(it)
                            dialog.dismiss()
                        }
                    }

                    is ResponseStates.failure -> {
                        // Failures log the server message and code together before any dialog is
                        // chosen.
                        commonData.logAnalyticsEvent(baseActivity, AppEvent.EVT_N_OBD_VERIFY_VEHICLE_NUMBER.toString(), resources.getString(R.string.page_name_add_vehicleNumber_rc_fragment),
                            isFrom, data.errordesc + " " + data.error)
                        // Code 421 always shows a dialog, even with a blank message. Its button
                        // clears the number field and drops focus so another number can be
                        // entered.
                        if (data.error == "421") {
                            val dialog = errorDialog
                            dialog.show()
                            DialogFactory.loadImageResource(dialog.findViewById(ViewIds.ivError),R.drawable.icon_dl_expired_illustration)
                            dialog.findViewById<RobotoMediumTextView>(ViewIds.tvErrorMessage).text = data.errordesc
                            dialog.findViewById<RobotoMediumButton>(ViewIds.btnError).text = resources.getString(R.string.proceed)
                            dialog.findViewById<RobotoMediumButton>(ViewIds.btnError).setOnClickListener {
                                it?.hideKeyboard()
                                ViewUtils.preventDoubleClick(it)
                                val etVehicleNo = getViewDataBinding().etVehicleNo
                                etVehicleNo.text.clear()
                                etVehicleNo.clearFocus()
                                dialog.dismiss()
                            }
                        } else {
                            // For any other code, a blank message means no dialog is shown and the
                            // field is left as it is.
                            data.errordesc.nonBlankOrNull()?.let { it ->
                                val dialog = errorDialog
                                dialog.show()
                                DialogFactory.loadImageResource(dialog.findViewById(ViewIds.ivError),R.drawable.icon_thumbs_down)
                                dialog.findViewById<RobotoMediumTextView>(ViewIds.tvErrorMessage).text = it
                                dialog.findViewById<RobotoMediumButton>(ViewIds.btnError).text = resources.getString(R.string.ok)
                                dialog.findViewById<RobotoMediumButton>(ViewIds.btnError).setOnClickListener {
                                    it?.hideKeyboard()
                                    ViewUtils.preventDoubleClick(it)
                                    // Code 406 counts as verified but leaves the field editable.
                                    // Any other non-blank code clears the field and focuses it,
                                    // and a blank code only dismisses the dialog.
                                    data.error.nonBlankOrNull()?.let {
                                        if(it=="406")
                                        {
                                            isVerified=true
                                        }
                                        else
                                        {
                                            getViewDataBinding().apply {
                                                etVehicleNo.text.clear()
                                                etVehicleNo.requestFocus()
                                            }
                                        }
                                    }
                                    dialog.dismiss()
                                }
                            }
                        }
                    }

                    else -> {

                    }
                }
            }
            "https://onboard.example/rider/updateJobPreferenceInfo" -> {
                // A successful job preference update waits for the dialog button before moving on;
                // a failure only shows a toast when the message is non-blank.
                val data = networkState.serviceResult as BaseResponse
                when (data.response.toResponseState()) {
                    is ResponseStates.success -> {
                        val dialog = successDialog
                        dialog.show()
                        DialogFactory.loadImageResource(dialog.findViewById(ViewIds.ivSuccess),R.drawable.icon_thumbs_up)
                        dialog.findViewById<RobotoMediumTextView>(ViewIds.tvSuccessMessage).text = data.errordesc
                        dialog.findViewById<RobotoMediumButton>(ViewIds.btnSuccess).text = resources.getString(R.string.proceed)
                        dialog.findViewById<RobotoMediumButton>(ViewIds.btnSuccess).setOnClickListener {
                            it?.hideKeyboard()
                            ViewUtils.preventDoubleClick(it)
                            navigateToNextStep()
                            dialog.dismiss()
                        }
                    }

                    is ResponseStates.failure -> {
                        data.errordesc.nonBlankOrNull()?.let { it ->
                            DialogFactory.showToast(baseActivity, it, Toast.LENGTH_SHORT)
                        }
                    }

                    else -> {

                    }
                }
            }

            "https://onboard.example/rider/uploadRcBack" -> {
                val data = networkState.serviceResult as UploadRCResponse
                when (data.response.toResponseState()) {
                    is ResponseStates.success -> {
                        // A successful upload replaces the capture prompt with a preview loaded
                        // from the returned image URL and disables the number field.
                        getViewDataBinding().apply {
                            this.firstImage.visibility = View.VISIBLE
                            this.clearButton.visibility = View.VISIBLE
                            this.labelText.visibility = View.GONE
                            this.secondImage.visibility = View.GONE
                            this.valueText.visibility = View.GONE
                            DialogFactory.loadImageUrl(this.firstImage, data.img)
                            this.etVehicleNo.isEnabled = false
                        }
                        // Stops tv_take_photo from starting another capture for the rest of this
                        // instance's life; nothing in this class resets it.
                        isRcUploaded = true

                        // The local ValidRC.jpg is deleted after upload, so a later uploadValidRc
                        // call finds no file and does nothing; a failed delete is only printed.
                        val path = AppCommon.getOnBoardingDocsDir() + File.separator + "ValidRC.jpg"
                        try {
                            val file = File(path)
                            if (file.exists()) {
                                file.delete()
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        val dialog = successDialog
                        dialog.show()
                        DialogFactory.loadImageResource(dialog.findViewById(ViewIds.ivSuccess),R.drawable.icon_thumbs_up)
                        dialog.findViewById<RobotoMediumTextView>(ViewIds.tvSuccessMessage).text = data.errordesc
                        dialog.findViewById<RobotoMediumButton>(ViewIds.btnSuccess).text = resources.getString(R.string.proceed)
                        dialog.findViewById<RobotoMediumButton>(ViewIds.btnSuccess).setOnClickListener {
                            it?.hideKeyboard()
                            ViewUtils.preventDoubleClick(it)
                            dialog.dismiss()
                        }
                    }

                    is ResponseStates.failure -> {
                        data.errordesc.nonBlankOrNull()?.let { it ->
                            DialogFactory.showToast(baseActivity, it, Toast.LENGTH_SHORT)
                        }
                    }

                    else -> {

                    }
                }
            }
            else -> {}
        }
    }


    /**
     * Picks one of two exits by isFrom. The three listed origins send a state update with state 12
     * before routing. Every other value, including null, directly opens the next onboarding
     * fragment with state 9.
     */
    private fun navigateToNextStep() {
        when (isFrom) {
            "RIDER_MAIN", "CHECK_IN", "PROFILE" -> {
                val bundle = bundleOf(
                    "STATE" to "12",
                    "IS_FROM" to isFrom
                )
                // Wrapped in networkRunnable so a failed state update can be retried. The inner
                // Runnable is passed to apiCallUpdateStateHrm, closes ProfileFragment if it is
                // open and then routes with the bundle built above; the host activity must be a
                // LoginMainActivity for the cast to succeed.
                AddVehicleNumberRcFragment.networkRunnable = Runnable {
                    viewModel.apiCallUpdateStateHrm(
                        "12",
                        Runnable {
                            if (baseActivity.hasFragment(ProfileFragment::class.java.simpleName)) {
                                dismissFragment(ProfileFragment::class.java.simpleName)
                            }
                            (baseActivity as LoginMainActivity).routeFromBundle(bundle)
                        }
                    )
                }
                AddVehicleNumberRcFragment.networkRunnable.run()
                // Returning here keeps the fallback navigation below from also running.
                return
            }

            else -> {

            }
        }

        // On the fallback path the VehicleInfoFragment entry is dismissed before the next fragment
        // opens with PHOTO_CODE 5.
        dismissFragment(VehicleInfoFragment::class.java.simpleName)
        val fragment = CyraDexExampleFragment.newInstance(Bundle().apply {
            putString("IS_FROM", isFrom)
            putString("STATE", "9")
            putInt("PHOTO_CODE", 5)
        })
        openFragment(Pair(fragment, true), 2)
    }


    /**
     * Any network failure shows the no-internet dialog; Close only dismisses it, while Retry
     * dismisses it and replays the stored request.
     */
    override fun onNetworkException(networkState: NetworkState.NetworkException) {
        FileLogger.logToFileOnly(getLogTag(), "callName:${networkState.api}, NetworkException: ${networkState.error}")
        val dialog = noInternetDialog
        dialog.show()
        dialog.findViewById<RobotoMediumButton>(ViewIds.btnNetworkErrorClose).setOnClickListener {
            it?.hideKeyboard()
            ViewUtils.preventDoubleClick(it)
            dialog.dismiss()
        }
        dialog.findViewById<RobotoMediumButton>(ViewIds.btnNetworkErrorRetry).setOnClickListener {
            it?.hideKeyboard()
            ViewUtils.preventDoubleClick(it)
            dialog.dismiss()
            // Replays whatever was last stored in networkRunnable, whether it came from onClick,
            // navigateToNextStep or uploadValidRc.
            networkRunnable.run()
        }
    }
    private var isRcUploaded = false
    /**
     * Each click first hides the keyboard and applies the double-click guard, then branches on the
     * view id.
     */
    override fun onClick(view: View?) {
        view?.hideKeyboard()
        ViewUtils.preventDoubleClick(view)
        when (view?.id) {
            // Capture is refused once the RC is uploaded and needs a verified number; if logging
            // the event fails, the error is printed and the camera launch still stands.
            R.id.tv_take_photo -> {
                if(isRcUploaded){
                    DialogFactory.showToast(baseActivity, resources.getString(R.string.rc_book_already_uploaded), Toast.LENGTH_SHORT)
                    return
                }
                if(isVerified) {
                // Request code 813 with the name ValidRC gives the IMAGE_NAME ValidRC.jpg, the
                // same file name uploadValidRc looks for in the onboarding docs directory.
                openCamera(813, "ValidRC")
                try {
                    viewModel.commonData.logAnalyticsEvent(baseActivity, AppEvent.EVT_N_OBD_ADD_VEHICLE_NUMBER_UPLOAD_PHOTO_RC.toString(),
                        resources.getString(R.string.page_name_add_vehicleNumber_rc_fragment), isFrom, resources
                            .getString(R.string.event_description_upload_rc_layout_click))
                } catch (e: Exception) {
                    e.printStackTrace()
                }} else {
                DialogFactory.showToast(baseActivity, resources.getString(R.string.please_verify_your_vehicle_number))
            }
            }
            R.id.tv_proceed -> {
                try {
                    viewModel.commonData.logAnalyticsEvent(baseActivity, AppEvent.EVT_N_OBD_ADD_VEHICLE_NUMBER_UPLOAD_PHOTO_RC.toString(),
                        resources.getString(R.string.page_name_add_vehicleNumber_rc_fragment), isFrom, resources.getString(R.string.event_description_proceed_button_on_click))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // The text field must be non-blank and the number verified. The request then sends
                // the confirmed vehicleNumber, the mode id, the fixed state 9 and the model name
                // from verification.
                val etVehicleNo = getViewDataBinding().etVehicleNo.text
                if (etVehicleNo.trim().toString().isNullOrEmpty()) {
                    DialogFactory.showToast(baseActivity, resources.getString(R.string.please_enter_vehicle_number), Toast.LENGTH_SHORT)
                    return
                }
                if (!isVerified) {
                    DialogFactory.showToast(
                        baseActivity,
                        resources.getString(R.string.please_verify_your_vehicle_number)
                    )
                    return
                }
                // All values are read when the runnable runs, so a retry sends the fields as they
                // stand at that moment.
                AddVehicleNumberRcFragment.networkRunnable = Runnable {
                    viewModel.updateJobPreference(
                       UpdateJobPreferenceInputData(commonData.getMobileNo(baseActivity),modeId,vehicleNumber,"9",vehicleModel))
                }
                AddVehicleNumberRcFragment.networkRunnable.run()
            }
           R.id.verify_now-> {

                commonData.logAnalyticsEvent(baseActivity, AppEvent.EVT_N_OBD_VERIFY_VEHICLE_NUMBER.toString(), resources.getString(R.string.page_name_add_vehicleNumber_rc_fragment),
                    isFrom, getString(R.string.verified) + " " + getString(R.string.clicked))
                // The trimmed number must be non-empty, start and end with characters ViewUtils
                // accepts, and have at least six characters. The empty check comes first, so
                // indexing the first and last characters never hits an empty string. For example,
                // a five-character entry fails the length check whatever its characters.
                val vehicleNo = getViewDataBinding().etVehicleNo.text.toString().trim()
                if (vehicleNo.isNullOrEmpty() || !ViewUtils.isValidStartChar(vehicleNo[0].toString()) || !ViewUtils.isValidEndChar(
                        vehicleNo[vehicleNo.length - 1].toString()
                    ) || vehicleNo.length < 6
                ) {
                    DialogFactory.showToast(
                        baseActivity,
                        resources.getString(R.string.please_enter_valid_vehicle_number),
                        Toast.LENGTH_SHORT
                    )
                    return
                }
                // Verification starts only after the rider confirms the number in a dialog; No
                // logs two events and closes without sending a request.
                val dialog = getConfirmVehicleNumberDialog()
                dialog.show()
                dialog.findViewById<RobotoBoldTextView>(ViewIds.tvVehicleNumber).text = vehicleNo
                dialog.findViewById<RobotoMediumButton>(ViewIds.btnConfirmNo).setOnClickListener {
                    commonData.logAnalyticsEvent(baseActivity, AppEvent.EVT_N_OBD_VERIFY_VEHICLE_NUMBER.toString(), resources.getString(R.string.page_name_add_vehicleNumber_rc_fragment),
                        isFrom, getString(R.string.not_confirmed)
                    )
                    it?.hideKeyboard()
                    ViewUtils.preventDoubleClick(it)
                    dialog.dismiss()
                    trackNoPressed()
                }
                dialog.findViewById<RobotoMediumButton>(ViewIds.btnConfirmYes).setOnClickListener {
                    commonData.logAnalyticsEvent(baseActivity, AppEvent.EVT_N_OBD_VERIFY_VEHICLE_NUMBER.toString(), resources.getString(R.string.page_name_add_vehicleNumber_rc_fragment),
                        isFrom, getString(R.string.yes_confirmed)
                    )
                    it?.hideKeyboard()
                    ViewUtils.preventDoubleClick(it)
                    // The confirmed number is copied here, so later requests use this value rather
                    // than the live field text.
                    vehicleNumber=vehicleNo
                    // isFrom is passed through toString, so a null origin is sent as the text
                    // null.
                    AddVehicleNumberRcFragment.networkRunnable = Runnable {
                        viewModel.getVehicleModel(
                            GetVehicleModelInputData(commonData.getMobileNo(baseActivity),vehicleNumber,modeId.toString()),
                            isFrom.toString()
                        )
                    }
                    AddVehicleNumberRcFragment.networkRunnable.run()
                    dialog.dismiss()
                }
            }
        }
    }

    /**
     * Launches CameraXActivity with the image file name and request code only when the permission
     * check passes; otherwise a fixed toast asks the user to enable the permission in settings.
     */
    private fun openCamera(requestCode:Int,name:String) {
        if (commonData.checkCameraPermission(baseActivity, requestCode)) {
            val bundle = Bundle().apply {
                putString("IMAGE_NAME", name + ".jpg")
                putInt("REQUEST_CODE",requestCode)
            }
            handleActivityState(
                ActivityState.Explicit(
                    CameraXActivity::class,
                    bundle,
                    false,
                    null,
                    Pair(R.anim.push_up_in, R.anim.push_up_out),
                    null
                )
            )
        }else {
            DialogFactory.showToast(
                baseActivity,
                "Please enable camera permission from App settings.",
                Toast.LENGTH_SHORT
            )
        }
    }

    /**
     * requireContext throws when the fragment is detached; the catch prints that, and any other
     * logging error, instead of letting it escape the click handler.
     */
    private fun trackNoPressed() {
        try {
            commonData.logAnalyticsEvent(
                requireContext(),
                AppEvent.EVT_N_OBD_JOBPREF_PAGE_VEHICLE_VERIFY.toString(),
                resources.getString(R.string.page_name_add_vehicleNumber_rc_fragment),
                isFrom,
                resources.getString(R.string.event_description_confirm_vehicle_number_dialog_no_pressed)
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Routes clicks from four binding views to onClick and removes any click listener from the
     * container layout.
     */
    override fun bindListeners() {
        getViewDataBinding().apply {
            containerLayout.setOnClickListener(null)
            helperText.setOnClickListener(this@AddVehicleNumberRcFragment)
            labelText.setOnClickListener(this@AddVehicleNumberRcFragment)
            subtitleText.setOnClickListener(this@AddVehicleNumberRcFragment)
            titleText.setOnClickListener(this@AddVehicleNumberRcFragment)
        }
    }
    override fun onDestroyView() {
        // The companion references are cleared only if they still belong to this instance, so
        // destroying an older view does not wipe the ones a newer instance has published.
        if (sharedViewModel === viewModel) {
            sharedViewModel = null
            AddVehicleNumberRcFragment.binding = null
        }
        super.onDestroyView()
    }

    /**
     * Pair and triple results are ignored on this screen.
     */
    override fun onPairResult(pair: Pair<Intent, Boolean>) {
    }

    override fun onTripleResult(triple: Triple<String, Pair<Runnable, Runnable>, String>) {
    }

}
