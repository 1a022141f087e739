/*
 * Runs the mobile-number step of sign-up: it validates the number the user typed, asks the view
 * model for an OTP, and opens the OTP verification screen when the request succeeds. On setup it
 * reads the launch arguments. It then fills the shared sample-image fields either from a
 * static-content JSON string cached in shared preferences or, when no usable cache exists, from a
 * network fetch. Network results return through handleSuccess and handleNetworkException, which
 * branch on the API URL. The most recent request is kept in network_runnable so the warning
 * dialog's retry button can repeat it.
 */
package com.pridatro.drarotro.ui.onboarding.loginRegistration

import app.analytics.AppEvent
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.viewModels
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.pridatro.drarotro.R
import com.pridatro.drarotro.data.model.NetworkState
import com.pridatro.drarotro.data.model.ResponseStates
import com.pridatro.drarotro.data.model.base.BaseResponse
import com.pridatro.drarotro.data.model.staticContentResponse.StaticContentResponse
import com.pridatro.drarotro.utils.customViews.button.RobotoMediumButton
import com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView
import app.common.AppCommon
import constants.AppConstants
import app.databinding.InputFormBinding
import app.duty.ViewIds
import app.ui.util.NullSafeUtils
import app.ui.util.hideKeyboard
import app.ui.util.loadImageResource
import app.ui.util.showToast
import errors.ViewUtils.resetFocus as clearInputFocus
import errors.ViewUtils.isValidMobileNumber
import app.log.FileLogger

class SignUpFragment : VerifyOTPFragmentBase<InputFormBinding>() {
    override fun startService2(intentToRunService: Pair<Intent, Boolean>) {
    }

    /**
     * The JvmName renames the getter generated for this delegated property, so it does not share a
     * JVM name with the getViewModel() override below.
     */
    @get:JvmName("viewModelDelegate") private val viewModel: LoginViewModel by viewModels()
    /**
     * Holds the last network call made (static-content fetch or OTP request). It is lateinit, so
     * retry checks isInitialized before running it.
     */
    lateinit var network_runnable: Runnable
    override fun getViewModel(): LoginViewModel {
        return viewModel
    }

    override fun getLayoutResId(): Int {
        return R.layout.sign_up_fragment
    }

    val viewDataBinding: InputFormBinding
        get() = binding as InputFormBinding

    /**
     * Arguments overwrite the companion-level isFrom and isVerified. Without arguments, the values
     * left by an earlier instance stay in effect.
     */
    protected override fun setupView(savedInstanceState: Bundle?) {
        if (arguments != null) {
            isFrom = arguments!!.getString("IS_FROM")
            isVerified = arguments!!.getBoolean("IS_VERIFIED")
        }
        FileLogger.logToFileOnly(logTag, "isFrom: $isFrom")
        val preferencesHelper = viewModel.preferencesHelper
        // A stored cache that isMeaningful rejects counts as absent, and static content is fetched
        // again. The fetch result arrives later in handleSuccess and is cached there.
        if (!NullSafeUtils.isMeaningful(preferencesHelper.getStringFromSharedPreference("STATIC_CONTENT_RESPONSE"))) {
            network_runnable = Runnable { fetchStaticContent() }
            network_runnable.run()
        } else {
            val cachedStaticContent =
                NullSafeUtils.nonBlankOrNull(preferencesHelper.getStringFromSharedPreference("STATIC_CONTENT_RESPONSE"))
            if (cachedStaticContent != null) {
                val staticContentResponse: StaticContentResponse =
                    Gson().fromJson(cachedStaticContent, StaticContentResponse::class.java)
                // Only a cached response whose state maps to success updates the images. Otherwise
                // the image fields keep whatever values they already had.
                if (NullSafeUtils.toResponseState(staticContentResponse.response) is ResponseStates.success) {
                    val images = AppConstants.SampleAssets.images
                    // A missing section leaves that image field empty.
                    images.selfieCorrect = staticContentResponse.selfie_new?.correct?.toString() ?: ""
                    images.selfieIncorrect = staticContentResponse.selfie_new?.incorrect?.toString() ?: ""
                    images.aadhaarFrontExample =
                        staticContentResponse.aadhaar?.frontside?.example?.toString() ?: ""
                    images.aadhaarBackExample =
                        staticContentResponse.aadhaar?.backside?.example?.toString() ?: ""
                    images.panFrontExample =
                        staticContentResponse.pan?.frontside?.example?.toString() ?: ""
                    images.dlFrontExample =
                        staticContentResponse.dl?.frontside?.example?.toString() ?: ""
                    images.tutorial = staticContentResponse.tutorial.toString()
                }
            }
        }
        // The version label is set after the content branch, so it is shown whether content came
        // from cache or is still being fetched.
        showAppVersion()
    }

    override fun getLogTag(): String = SignUpFragment::class.java.simpleName

    override fun showAlertDialog(info: Triple<String, Pair<Runnable, Runnable>, String>) {
    }

    /**
     * The Done key on the input field is routed through the submit button's click, so keyboard
     * submission gets the same validation as a tap.
     */
    protected override fun setupObservers() {
        viewDataBinding!!.formLayout.setOnClickListener(null)
        viewDataBinding!!.submitButton.setOnClickListener(this)
        viewDataBinding!!.inputField.setOnEditorActionListener { textView, actionId, keyEvent ->
            this.onEditorAction(
                textView,
                actionId,
                keyEvent
            )
        }
    }

    private fun dismissDialog(dialog: Dialog?, view: View?) {
        if (view != null) hideKeyboard(view)
        clearInputFocus(view)
        dialog!!.dismiss()
    }

    /**
     * Retry repeats whichever request was stored last. If nothing was ever stored, it only closes
     * the dialog.
     */
    private fun dismissDialogAndRunNetworkRunnable(dialog: Dialog?, view: View?) {
        if (view != null) hideKeyboard(view)
        clearInputFocus(view)
        dialog!!.dismiss()
        if (::network_runnable.isInitialized) network_runnable.run()
    }

    /**
     * Keyboard hiding and focus clearing happen before the id check, so they apply to any view
     * passed in.
     */
    override fun onClick(view: View?) {
        if (view != null) hideKeyboard(view)
        clearInputFocus(view)
        when (view?.id) {
            R.id.btn_get_otp -> {
                run {
                    // An analytics failure is caught and printed, so it never blocks the OTP
                    // request that follows.
                    try {
                        commonData.logAnalyticsEvent(
                            baseActivity,
                            AppEvent.EVT_N_OBD_GETOTP_PAGE_GET_OTP_BTN.toString(),
                            resources.getString(
                                R.string.page_name_signup_fragment
                            ),
                            isFrom,
                            resources.getString(R.string.event_description_get_otp_button_on_click)
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // The trimmed number is stored before validation, so rejected input is stored
                    // too.
                    AppConstants.setMobileNumber(viewDataBinding!!.inputField.text
                        .trim().toString())
                    // Empty input gets its own message. Non-empty input must be exactly 10
                    // characters after trimming and pass isValidMobileNumber. For example, " 98765
                    // 43210 " trims to "98765 43210", which is 11 characters and is rejected.
                    if (TextUtils.isEmpty(
                            viewDataBinding!!.inputField.text.trim()
                                .toString())
                    ) {
                        showToast(
                            baseActivity,
                            resources.getString(R.string.please_enter_mobile_number),
                            Toast.LENGTH_SHORT
                        )
                    } else if (viewDataBinding!!.inputField.text
                            .trim().length != 10 ||
                        !isValidMobileNumber(
                            viewDataBinding!!.inputField.text
                                .trim().toString())
                    ) {
                        showToast(
                            baseActivity,
                            resources.getString(R.string.please_enter_valid_mobile_number),
                            Toast.LENGTH_SHORT
                        )
                    } else {
                        // isVerified picks which view-model call runs. Storing it in
                        // network_runnable lets a network-error retry repeat the same call.
                        if (isVerified) {
                            network_runnable = Runnable { this.requestOtpForVerifiedUser() }
                            network_runnable!!.run()
                        } else {
                            network_runnable = Runnable { this.requestOtp() }
                            network_runnable!!.run()
                        }
                    }
                }
            }
            else -> {
            }
        }
    }

    /**
     * Only IME_ACTION_DONE is consumed. For any other action this returns false, leaving the key
     * to default handling.
     */
    private fun onEditorAction(textView: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        var consumedEvent = false
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            viewDataBinding!!.submitButton.performClick()
            consumedEvent = true
        }
        return consumedEvent
    }

    private fun requestOtpForVerifiedUser() {
        viewModel.getOtpForExistRider(isVerified, isFrom)
    }

    private fun requestOtp() {
        viewModel.callGetOtp()
    }

    /**
     * The dialog offers two choices: dismiss only, or dismiss and rerun network_runnable.
     */
    protected override fun handleNetworkException(networkState: NetworkState.NetworkException) {
        FileLogger.logToFileOnly(
            logTag,
            "callName:" + networkState.api + ", NetworkException: " + networkState.error
        )
        val warningDialog: Dialog? = warningDialog
        warningDialog!!.show()
        warningDialog.findViewById<RobotoMediumButton>(ViewIds.btnDismiss).setOnClickListener { view ->
            dismissDialog(warningDialog,
                view)
        }
        warningDialog.findViewById<RobotoMediumButton>(ViewIds.btnRetry).setOnClickListener { view ->
            dismissDialogAndRunNetworkRunnable(warningDialog,
                view)
        }
    }

    /**
     * The response is logged as pretty-printed JSON with nulls kept and HTML left unescaped, so
     * the log shows every field.
     */
    protected override fun handleSuccess(networkState: NetworkState.Success) {
        FileLogger.logToFileOnly(
            logTag,
            "callName:" + networkState.api + ", Response:" + GsonBuilder().disableHtmlEscaping()
                .serializeNulls().setPrettyPrinting().create().toJson(networkState.serviceResult)
        )
        // Dispatch depends on exact URL matches. A result from any other API is logged and
        // otherwise ignored.
        when (networkState.api) {
            "https://onboard.example/rider/getOTP" -> {
                val baseResponse: BaseResponse = networkState.serviceResult as BaseResponse
                val responseState = NullSafeUtils.toResponseState(baseResponse.response)
                if (responseState is ResponseStates.success) {
                    // A non-blank errordesc is shown as a toast even on success, before
                    // navigating.
                    val message = NullSafeUtils.nonBlankOrNull(baseResponse.errordesc)
                    if (message?:null != null) {
                        showToast(baseActivity, message!!, Toast.LENGTH_SHORT)
                    }
                    // The next screen receives the same IS_VERIFIED and IS_FROM values, with
                    // IMEI_NOT_EXIST set to false.
                    val args = Bundle()
                    args.putBoolean("IS_VERIFIED", isVerified)
                    args.putBoolean("IMEI_NOT_EXIST", false)
                    args.putString("IS_FROM", isFrom)
                    openFragment(Pair(VerifyOTPFragment.newInstance(args), true), 2)
                } else if (responseState is ResponseStates.failure) {
                    // On failure the dialog appears only when errordesc is non-blank. A failure
                    // without a message produces no visible feedback.
                    val errorMessage: String? = NullSafeUtils.nonBlankOrNull(baseResponse.errordesc)
                    if (errorMessage != null) {
                        val networkErrorDialog: Dialog? =
                            networkErrorDialog
                        networkErrorDialog!!.show()
                        loadImageResource(networkErrorDialog.findViewById<ImageView>(ViewIds.ivDialogIcon),
                            R.drawable.icon_network_error)
                        (networkErrorDialog.findViewById<View>(ViewIds.tvDialogMessage) as RobotoMediumTextView).setText(
                            errorMessage)
                        (networkErrorDialog.findViewById<View>(ViewIds.btnOk) as RobotoMediumButton).setText(
                            resources.getString(R.string.ok))
                        networkErrorDialog.findViewById<RobotoMediumButton>(ViewIds.btnOk)
                            .setOnClickListener { view -> dismissErrorDialog(networkErrorDialog, view) }
                    }
                }
            }
            "https://onboard.example/rider/getStaticContent" -> {
                val staticContentResponse: StaticContentResponse =
                    networkState.serviceResult as StaticContentResponse
                // Caching here is what lets a later setupView take the cached branch instead of
                // fetching again.
                cacheStaticContent(staticContentResponse)
            }
        }
    }

    private fun showAppVersion() {
        // The version string gets a "v" prefix. For example, "1.2.3" is shown as "v1.2.3".
        viewDataBinding!!.hintText.text = "v" + AppCommon.getInstance().getAppVersion(baseActivity)
        baseActivity.applyEnvironmentBackground(viewDataBinding!!.hintText)
    }

    private fun dismissErrorDialog(dialog: Dialog?, view: View?) {
        if (view != null) hideKeyboard(view)
        clearInputFocus(view)
        dialog!!.dismiss()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun fetchStaticContent() {
        viewModel.fetchStaticContent()
    }

    /**
     * Only a success response is written. The JSON string stored under STATIC_CONTENT_RESPONSE is
     * what setupView later parses back with Gson.
     */
    private fun cacheStaticContent(staticContentResponse: StaticContentResponse) {
        if (NullSafeUtils.toResponseState(staticContentResponse.response) is ResponseStates.success) {
            val staticContentResponseString = GsonBuilder()
                .disableHtmlEscaping()
                .serializeNulls()
                .create().toJson(staticContentResponse)
            viewModel.preferencesHelper.writeStringToSharedPreference(
                "STATIC_CONTENT_RESPONSE",
                staticContentResponseString
            )
            // This mapping matches the cached branch in setupView, so fresh and cached content
            // fill the images the same way.
            val images = AppConstants.SampleAssets.images
            images.selfieCorrect = staticContentResponse.selfie_new?.correct?.toString() ?: ""
            images.selfieIncorrect = staticContentResponse.selfie_new?.incorrect?.toString() ?: ""
            images.aadhaarFrontExample = staticContentResponse.aadhaar?.frontside?.example?.toString() ?: ""
            images.aadhaarBackExample = staticContentResponse.aadhaar?.backside?.example?.toString() ?: ""
            images.panFrontExample = staticContentResponse.pan?.frontside?.example?.toString() ?: ""
            images.dlFrontExample = staticContentResponse.dl?.frontside?.example?.toString() ?: ""
            images.tutorial = staticContentResponse.tutorial.toString()
        }
    }

    /**
     * isFrom and isVerified live in the companion object, so every instance of this fragment
     * shares them and they outlive any single instance.
     */
    companion object {
        private var isFrom: String? = ""
        private var isVerified = false
        /**
         * Attaches the bundle as arguments. setupView reads "IS_FROM" and "IS_VERIFIED" from it.
         */
        fun newInstance(bundle: Bundle): SignUpFragment {
            val fragment = SignUpFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
