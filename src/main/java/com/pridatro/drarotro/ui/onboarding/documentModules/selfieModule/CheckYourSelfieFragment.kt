/*
 * Shows the stored selfie image for review and lets the user upload it, preview it or take it
 * again. The selfie file in the onboarding documents folder is the shared state that every step
 * reads. Upload goes through the view model, and the reply comes back through handleSuccess or
 * handleNetworkException. A success or failure dialog follows, and its proceed button deletes the
 * file and routes the activity on, either to a profile-related step or back to the onboarding
 * steps. Companion fields keep the launch origin, the request code, the view binding and the last
 * network action, so they are shared by every instance and by the static refresh call.
 */
package com.pridatro.drarotro.ui.onboarding.documentModules.selfieModule

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.Toast

import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels

import app.analytics.AppEvent
import app.common.AppCommon
import app.databinding.ActionPromptBinding
import app.duty.ViewIds
import app.log.FileLogger
import app.onboarding.OnboardingStepsFragment
import app.profile.ProfileFragment
import app.ui.util.DialogFactory
import app.ui.util.FragmentUtils
import app.ui.util.nonBlankOrNull
import app.ui.util.toResponseState
import app.ui.util.toSafeString
import errors.ViewUtils

import com.google.gson.GsonBuilder
import com.pridatro.drarotro.R
import com.pridatro.drarotro.data.model.ActivityState
import com.pridatro.drarotro.data.model.NetworkState
import com.pridatro.drarotro.data.model.ResponseStates
import com.pridatro.drarotro.data.model.selfie.UploadSelfieResponse
import com.pridatro.drarotro.ui.CameraApi.Camera2Activity
import com.pridatro.drarotro.ui.onboarding.loginRegistration.LoginMainActivity
import com.pridatro.drarotro.utils.customViews.button.RobotoMediumButton
import com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView

import java.io.File

/**
 * Screen for checking a captured selfie, built on a base fragment that supplies dialogs,
 * navigation helpers and the network-state callbacks overridden here.
 */
class CheckYourSelfieFragment : CheckYourSelfieFragmentBase<ActionPromptBinding>() {

    companion object {
        /**
         * Attaches the given bundle as the fragment arguments; setupView later reads "IS_FROM" and
         * "REQUEST_CODE" from it.
         */
        fun newInstance(bundle: Bundle): CheckYourSelfieFragment {
            val checkYourSelfieFragment = CheckYourSelfieFragment()
            checkYourSelfieFragment.arguments = bundle
            return checkYourSelfieFragment
        }

        // Last network call, kept so the network error dialog can retry it
        lateinit var network_runnable: Runnable
        /**
         * Set from the "IS_FROM" argument in setupView and passed to every analytics event and
         * navigation bundle. Because it lives in the companion, a newer instance overwrites the
         * value for an older one.
         */
        private var isFrom: String? = ""

        /**
         * Holds the binding set in setupView so the static refreshSelfieImage can reach the
         * current view; onDestroyView sets it back to null.
         */
        @SuppressLint("StaticFieldLeak")
        private var boundBinding: ActionPromptBinding? = null

        /**
         * Records the request code, then reloads the selfie file into the illustration view when
         * the file exists. If no view is bound, the image calls do nothing, because every binding
         * access goes through a null-safe call.
         */
        @JvmStatic
        fun refreshSelfieImage(requestCode: Int) {
            try {
                setRequestCode(requestCode)
                val imagePath =
                    AppCommon.getOnBoardingDocsDir() + File.separator + "SelfieImage.png"

                try {
                    val imageFile = File(imagePath)
                    if (imageFile.exists()) {
                        getBindingOrNull()?.illustrationView?.setImageResource(0)
                        val myBitmap = BitmapFactory.decodeFile(imageFile.absolutePath)
                        getBindingOrNull()?.illustrationView?.setImageBitmap(myBitmap)
                    }

                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

        fun getBinding(): ActionPromptBinding? {
            return boundBinding
        }

        /**
         * Returns the same value as getBinding; both read boundBinding.
         */
        fun getBindingOrNull(): ActionPromptBinding? {
            return getBinding()
        }

        /**
         * Decides both the upload flag and the retake path in onClick. For example, 810 uploads
         * with isKarzaDown true and retakes with the camera, and 815 uploads with it false and
         * retakes with the liveness screen.
         */
        private var requestCode: Int = 0
        fun setRequestCode(requestCode: Int) {
            this.requestCode = requestCode
        }
    }

    override fun getLayoutResId() = com.pridatro.drarotro.R.layout.check_your_selfie_fragment

    override fun getLogTag(): String = CheckYourSelfieFragment::class.java.simpleName

    /**
     * Scoped to this fragment by the viewModels delegate. It runs the upload call and the
     * state-update call, whose results come back through handleSuccess.
     */
    @get:JvmName("viewModelDelegate") private val viewModel: CheckYourSelfieViewModel by viewModels()
    /**
     * Casts the base class data binding on each access; it is only valid while the view exists.
     */
    val binding5 get() = getDataBinding() as ActionPromptBinding
    override fun getViewModel(): CheckYourSelfieViewModel {
        return viewModel
    }

    /**
     * Both overrides are empty, so alert and service requests from the base class have no effect
     * on this screen.
     */
    override fun showAlertDialog(triple: Triple<String, Pair<Runnable, Runnable>, String>) {}

    override fun startService2(pair: Pair<Intent, Boolean>) {}

    /**
     * Logs the failed call and shows the no-internet dialog. Retry dismisses it and runs
     * network_runnable again, and Cancel only dismisses it.
     */
    override fun handleNetworkException(networkState: NetworkState.NetworkException) {
        FileLogger.logToFileOnly(
            getLogTag(),
            "callName:" + networkState.api + ", NetworkException: " + networkState.error
        )

        val dialog = noInternetDialog
        dialog.show()

        dialog.findViewById<RobotoMediumButton>(ViewIds.btnCancel)
            .setOnClickListener { v: View? -> dismissNetworkErrorDialog(dialog, v) }

        dialog.findViewById<RobotoMediumButton>(ViewIds.btnRetry).setOnClickListener { v: View? ->
            retryNetworkCall(dialog, v)
        }
    }

    /**
     * Logs every successful reply as pretty-printed JSON with nulls included, then acts only on
     * the selfie upload call.
     */
    override fun handleSuccess(networkState: NetworkState.Success) {
        FileLogger.logToFileOnly(
            getLogTag(),
            "callName:" + networkState.api + ", Response:" + GsonBuilder().disableHtmlEscaping()
            .serializeNulls().setPrettyPrinting().create().toJson(networkState.serviceResult)
        )

        if (networkState.api == "https://onboard.example/rider/uploadSelfie") {
            // Unchecked cast: the reply of this call is expected to be an UploadSelfieResponse.
            val data = networkState.serviceResult as UploadSelfieResponse

            // The raw response field is mapped to a ResponseStates value. Only success and failure
            // are handled, so any other state shows no dialog.
            val response = data.response.toResponseState()
            if (response is ResponseStates.success) {
                showUploadSuccessDialog(data)
            } else if (response is ResponseStates.failure) {
                // The failure dialog appears only when errordesc is not blank; a failure with a
                // blank errordesc shows nothing to the user.
                val error: String? = data.errordesc.nonBlankOrNull()
                if (error != null) {
                    val dialog = getFailureDialog()
                    dialog.show()

                    DialogFactory.loadImageResource(
                        dialog.findViewById<ImageView>(ViewIds.ivFailureIcon),
                        com.pridatro.drarotro.R.drawable.icon_thumbs_down
                    )
                    dialog.findViewById<RobotoMediumTextView>(ViewIds.tvFailureMessage)
                        .setText(error)

                    dialog.findViewById<RobotoMediumButton>(
                        ViewIds.btnFailureAction
                    ).text = resources.getString(R.string.retry_upload)

                    // The button is labelled for retrying the upload, but its handler only logs
                    // the event and dismisses the dialog.
                    dialog.findViewById<RobotoMediumButton>(
                        ViewIds.btnFailureAction
                    ).setOnClickListener { v: View? -> onUploadErrorDialogOk(this, dialog, v) }
                }
            }
        }
    }

    /**
     * Opens the camera screen only if the permission check passes, otherwise it shows a toast. The
     * check also receives the request code.
     */
    private fun launchCamera(cameraRequestCode: Int) {
        if (getCommonUtils().checkCameraPermission(baseActivity, cameraRequestCode)) {
            val bundle = Bundle()
            // The code travels as a string (for example "811"), so the camera screen has to read
            // it with getString.
            bundle.putString("RequestCode", "" + cameraRequestCode)
            launchActivity(
                ActivityState.Explicit(
                    Camera2Activity::class,
                    bundle,
                    false,
                    null,
                    Pair(R.anim.push_up_in, R.anim.push_up_out),
                    null
                )
            )
        } else {
            DialogFactory.showToast(baseActivity, "Please enable camera permission from App settings.", Toast.LENGTH_SHORT)
        }
    }

    /**
     * The success message also comes from errordesc. If it is blank, no dialog opens and
     * navigation never starts, because navigation is only reached through the Proceed button.
     */
    private fun showUploadSuccessDialog(data: UploadSelfieResponse) {
        val msg: String? = data.errordesc.nonBlankOrNull()
        if (msg != null) {
            val dialog = successDialog
            dialog.show()

            DialogFactory.loadImageResource(
                dialog.findViewById<ImageView>(ViewIds.ivSuccessIcon),
                com.pridatro.drarotro.R.drawable.icon_thumbs_up
            )

            dialog.findViewById<RobotoMediumTextView>(ViewIds.tvSuccessMessage)
                .setText(msg)

            dialog.findViewById<RobotoMediumButton>(
                ViewIds.btnSuccessAction
            ).text = resources.getString(R.string.proceed)

            dialog.findViewById<RobotoMediumButton>(
                ViewIds.btnSuccessAction
            ).setOnClickListener { v: View? -> onSuccessDialogProceed(this, dialog, v) }
        }
    }

    /**
     * Publishes the binding to the companion before anything else. It then copies the arguments
     * into the shared fields; a missing "REQUEST_CODE" becomes 0, which later selects no retake
     * branch and sets the upload flag to false.
     */
    override fun setupView(savedInstanceState: Bundle?) {
        boundBinding = binding5
        arguments?.let {
            isFrom = it.getString("IS_FROM")
            requestCode = it.getInt("REQUEST_CODE")
        }

        FileLogger.logToFileOnly(getLogTag(), "isFrom: $isFrom")
    }

    /**
     * Each branch logs its analytics event first inside its own try, so an analytics failure does
     * not block the action that follows.
     */
    override fun onClick(v: View?) {
        v?.let {
            FragmentUtils.hideKeyboard(it)
        }
        ViewUtils.trackClick(v)
        when (v?.id) {

            R.id.iv_profile -> {
                try {
                    getCommonUtils().logAnalyticsEvent(
                        baseActivity, AppEvent.EVT_N_OBD_CHK_SELFIE_PG_PVW_BTN.toString(),
                        resources.getString(R.string.page_name_check_your_selfie_fragment), isFrom,
                        resources.getString(R.string.event_description_frame_profile_on_click)
                    )
                } catch (ex: java.lang.Exception) {
                    ex.printStackTrace()
                }

                try {
                    val imagePath =
                        AppCommon.getOnBoardingDocsDir() + File.separator + "SelfieImage.png"

                    try {
                        val imageFile = File(imagePath)
                        // The preview opens only when the selfie file exists; otherwise the tap
                        // does nothing visible.
                        if (imageFile.exists()) {

                            val bundle = Bundle()
                            bundle.putString("IS_FROM", isFrom)
                            bundle.putInt("REQUEST_CODE", requestCode)
                            addFragment(
                                Pair(
                                    PreviewSelfieFragment.newInstance(
                                        bundle
                                    ), true
                                ),
                                1
                            )
                        }
                    } catch (e1: Exception) {
                        e1.printStackTrace()
                    }

                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            R.id.btn_upload -> {
                try {
                    getCommonUtils().logAnalyticsEvent(
                        baseActivity, AppEvent.EVT_N_OBD_CHK_SELFIE_PG_DLG_UPLOAD_BTN.toString(),
                        resources.getString(R.string.page_name_check_your_selfie_fragment),
                        isFrom, resources.getString(R.string.event_description_upload_photo_button_on_click)
                    )
                } catch (ex: java.lang.Exception) {
                    ex.printStackTrace()
                }

                try {
                    // For example, a request code of 810 gives true and 815 gives false, and the
                    // flag is sent with the upload.
                    val isKarzaDown: Boolean = requestCode == 810
                    val imagePath =
                        AppCommon.getOnBoardingDocsDir() + File.separator + "SelfieImage.png"

                    try {
                        val imageFile = File(imagePath)
                        if (imageFile.exists()) {
                            // Falls back to "NONE" when the preference is unset; toSafeString then
                            // turns the result into the string that is sent.
                            val deviceId = viewModel.preferencesHelper.getStringFromSharedPreference(
                                "DeviceIMEI",
                                "NONE"
                            )
                            val mobileNo = getCommonUtils().readPhoneNumber(baseActivity)
                            // The values are captured once, so a retry from the network dialog
                            // sends the same device id, phone number, flag and file again.
                            network_runnable = Runnable {
                                viewModel.uploadSelfieAPICall(deviceId.toSafeString(), mobileNo, isKarzaDown, imageFile, "5")
                            }
                            network_runnable.run()
                        }
                    } catch (e1: Exception) {
                        e1.printStackTrace()
                    }

                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            R.id.btn_retake_selfie -> {
                try {
                    getCommonUtils().logAnalyticsEvent(
                        baseActivity, AppEvent.EVT_N_OBD_CHK_SELFIE_PG_SCN_AGN_BTN.toString(),
                        resources.getString(R.string.page_name_check_your_selfie_fragment),
                        isFrom, resources.getString(R.string.event_description_retake_selfie_button_on_click)
                    )

                } catch (ex: Exception) {
                    ex.printStackTrace()
                }

                // 810 retakes through the camera screen, 815 through the liveness screen
                when (requestCode) {
                    810 -> {
                        launchCamera(811)
                    }

                    815 -> {

                        launchActivity(
                            ActivityState.Explicit(
                                SelfieLivenessActivity::class,
                                Bundle().apply {
                                    putString("IS_FROM", isFrom)
                                },
                                false,
                                null,
                                Pair(R.anim.push_up_in, R.anim.push_up_out),
                                null
                            )
                        )
                    }
                }
                // Runs after the when block in every case, so the fragment is removed even when
                // the request code matches neither 810 nor 815.
                removeFragment()
            }
        }
    }

    private fun dismissNetworkErrorDialog(dialog: Dialog, it: View?) {
        it?.let {
            FragmentUtils.hideKeyboard(it)
        }
        ViewUtils.trackClick(it)
        dialog.dismiss()
    }

    /**
     * Dismisses the dialog before rerunning, so a second failure opens a fresh dialog.
     * network_runnable is lateinit, so it must have been set by an upload before this runs.
     */
    private fun retryNetworkCall(dialog: Dialog, it: View?) {
        it?.let {
            FragmentUtils.hideKeyboard(it)
        }
        ViewUtils.trackClick(it)
        dialog.dismiss()
        network_runnable.run()
    }

    /**
     * Only logs and dismisses; the user stays on this screen and can upload again with the upload
     * button.
     */
    private fun onUploadErrorDialogOk(fragment: CheckYourSelfieFragment, dialog: Dialog, it: View?) {
        it?.let {
            FragmentUtils.hideKeyboard(it)
        }
        ViewUtils.trackClick(it)
        fragment.getCommonUtils().logAnalyticsEvent(
            fragment.baseActivity, AppEvent.EVT_N_OBD_CHK_SELFIE_PG_DLG_OK_BTN.toString(),
            fragment.resources.getString(R.string.page_name_check_your_selfie_fragment),
            isFrom, fragment.resources.getString(
                R.string.event_description_ok_button_on_click
            )
        )
        dialog.dismiss()
    }

    /**
     * Deletes the local selfie after a successful upload, then routes by origin. If deletion
     * fails, the error is printed and navigation still goes ahead.
     */
    private fun onSuccessDialogProceed(fragment: CheckYourSelfieFragment, dialog: Dialog, it: View?) {
        it?.let {
            FragmentUtils.hideKeyboard(it)
        }
        ViewUtils.trackClick(it)

        try {
            fragment.getCommonUtils().logAnalyticsEvent(
                fragment.baseActivity, AppEvent.EVT_N_OBD_CHK_SELFIE_PG_DLG_NXT_BTN.toString(),
                fragment.resources.getString(R.string.page_name_check_your_selfie_fragment),
                isFrom, fragment.resources.getString(
                    R.string.event_description_proceed_button_on_click
                )
            )

        } catch (ex: java.lang.Exception) {
            ex.printStackTrace()
        }

        try {
            val imagePath =
                AppCommon.getOnBoardingDocsDir() + File.separator + "SelfieImage.png"
            val imageFile = File(imagePath)
            if (imageFile.exists()) {
                imageFile.delete()
            }
        } catch (e1: Exception) {
            e1.printStackTrace()
        }

        // A null isFrom matches none of the listed strings and takes the else branch, just as any
        // other value does.
        when (isFrom) {

            "CHECK_IN", "RIDER_MAIN", "PROFILE" -> {
                val bundle = bundleOf(
                    "STATE" to "12",
                    "IS_FROM" to isFrom
                )

                // Stored as the retry action, so a network failure during the state update can
                // rerun the navigation through the retry dialog.
                network_runnable = Runnable {
                    navigateWithState(fragment, bundle)
                }

                network_runnable.run()
                dialog.dismiss()

            }

            else -> {
                // Clears the back stack down to the onboarding steps screen first, then asks the
                // activity to route with STATE "5".
                fragment.popBackStackTo(OnboardingStepsFragment::class.java.simpleName)
                val bundle = bundleOf(
                    "STATE" to "5",
                    "IS_FROM" to isFrom
                )
                (fragment.baseActivity as LoginMainActivity).routeFromBundle(bundle)
                dialog.dismiss()
            }
        }
    }

    /**
     * Navigation waits for apiCallUpdateStateHrm("12") to call back. If that callback never runs, the
     * user stays here.
     */
    private fun navigateWithState(fragment: CheckYourSelfieFragment, bundle: Bundle) {
        fragment.viewModel.apiCallUpdateStateHrm(
            "12",
            Runnable {
                navigateToProfile(fragment, bundle)
            }
        )
    }

    /**
     * Pops back to an existing profile screen if one is on the stack, then routes with the given
     * bundle (STATE "12"). The cast assumes the host is LoginMainActivity.
     */
    private fun navigateToProfile(fragment: CheckYourSelfieFragment, bundle: Bundle) {

        if (FragmentUtils.hasFragment(
                fragment.baseActivity,
                ProfileFragment::class.java.simpleName
            )
        ) {
            fragment.popBackStackTo(ProfileFragment::class.java.simpleName)
        }
        (fragment.baseActivity as LoginMainActivity).routeFromBundle(bundle)
    }

    override fun onDestroyView() {
        // Clears the companion binding before the view goes away, so the static refresh stops
        // touching a destroyed view.
        boundBinding = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        // Drops the stored retry action so it no longer holds this fragment.
        network_runnable = Runnable { }
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        getCommonUtils().logScreenView(
            baseActivity, resources.getString(R.string.page_name_check_your_selfie_fragment)
        )
    }

    /**
     * Decodes the saved selfie into the preview when the file exists. If decoding fails,
     * decodeFile returns null and the view is left empty.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            val imagePath =
                AppCommon.getOnBoardingDocsDir() + File.separator + "SelfieImage.png"

            try {
                val imageFile = File(imagePath)
                if (imageFile.exists()) {
                    // Clears the old bitmap first, so a stale image is not left in place if
                    // decoding throws.
                    binding5.illustrationView.setImageBitmap(null)
                    val myBitmap = BitmapFactory.decodeFile(imageFile.absolutePath)
                    binding5.illustrationView.setImageBitmap(myBitmap)
                }
            } catch (e1: Exception) {
                e1.printStackTrace()
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Routes taps on the illustration and both buttons to onClick, and leaves the root layout with
     * no click listener.
     */
    override fun setupObservers() {
        binding5.rootLayout.setOnClickListener(null)
        binding5.illustrationView.setOnClickListener(this)
        binding5.primaryButton.setOnClickListener(this)
        binding5.secondaryButton.setOnClickListener(this)
    }
}
