/*
 * Runs a three-step password reset screen: the user requests an OTP for a user id, verifies that
 * OTP, then submits a new password. Each step asks the view model for a network call, and the
 * result comes back through onNetworkSuccess, which picks a handler by the endpoint string.
 * Handlers switch the visible panel and copy the user id from field to field so that later steps
 * can read it. A network exception shows a dialog whose retry button reissues the same request
 * through retryRequest. Because of this, later steps depend on the fields filled in by earlier
 * ones.
 */
package com.pridatro.drarotro.forgotPassword.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.activity.viewModels
import constants.AppConstants
import app.databinding.FormBinding
import app.duty.ViewIds
import app.log.FileLogger
import errors.ViewUtils.preventDoubleClick
import app.ui.util.DialogFactory
import app.ui.util.NullSafeUtils
import com.google.gson.GsonBuilder
import com.pridatro.drarotro.R
import com.pridatro.drarotro.data.model.NetworkState
import com.pridatro.drarotro.data.model.ResponseStates
import com.pridatro.drarotro.data.model.base.BaseResponse
import com.pridatro.drarotro.ui.forgotPassword.viewModel.ForgotPasswordViewModel
import com.pridatro.drarotro.utils.customViews.button.RobotoMediumButton
import com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView
import com.pridatro.drarotro.utils.customViews.textView.RobotoRegularTextView
import unnamed.ViewVisibilityUtils

class ForgotPasswordActivity : BaseForgotActivity() {

    /**
     * The viewModels() delegate scopes the view model to this activity, so it outlives
     * configuration changes.
     */
    override val viewModel: ForgotPasswordViewModel by viewModels()

    override val layoutId = R.layout.activity_forgot_password

    /**
     * Casts on each access, so it throws ClassCastException if viewBinding is not a FormBinding.
     */
    val binding
        get() = viewBinding as FormBinding

    override val logTag: String get() = ForgotPasswordActivity::class.java.simpleName

    override fun onNetworkException(error: NetworkState.NetworkException) {
        FileLogger.logToFileOnly(
            logTag, "callName:" + error.api + ", NetworkException: " + error.error
        )
        // The dialog is shown before its cancel and retry buttons are looked up in its content
        // below.
        val dialog = createNetworkDialog()
        dialog.show()

        dialog.findViewById<RobotoMediumButton>(ViewIds.cancelButton).setOnClickListener { view ->
            dialog.dismiss()
        }

        dialog.findViewById<RobotoMediumButton>(ViewIds.retryButton)
            .setOnClickListener { view ->
                dialog.dismiss()
                // The failed endpoint is passed on unchanged, and an endpoint that retryRequest
                // does not list gets no retry.
                retryRequest(error.api)
            }
    }

    override fun onNetworkSuccess(result: NetworkState.Success) {
        // Logging the response is wrapped so that a JSON serialization failure is only logged and
        // does not stop the dispatch below.
        try {
            // Keeps characters such as < and = literal and writes null fields, so the logged JSON
            // shows every field of the result.
            val gson = GsonBuilder().disableHtmlEscaping().serializeNulls().create()
            FileLogger.logToFileOnly(
                logTag, "callName:" + result.api + ", Response:" + gson.toJson(result.serviceResult)
            )
        } catch (exception: Exception) {
            FileLogger.logToFileOnly(logTag, "handleNetworkSuccess: $exception")
        }

        // Matching is on the exact endpoint string, and a result from any other api is ignored
        // after logging.
        when (result.api) {
            "https://auth.rider.example/api/auth/authorization/v2/forgotpassword" -> handleForgotPasswordResponse(result)
            "https://auth.rider.example/api/auth/authorization/v2/resetpassword" -> handleResetPasswordResponse(result)
            "https://auth.rider.example/api/auth/authorization/v2/otpverification" -> handleVerifyOtpResponse(result)
        }

    }

    // Repeats the request that failed, chosen by its endpoint.
    private fun retryRequest(API:String){

        // The when has no else branch, so an unknown endpoint does nothing.
        when(API) {

            "https://auth.rider.example/api/auth/authorization/v2/forgotpassword" ->
                requestOtp()

            "https://auth.rider.example/api/auth/authorization/v2/otpverification" ->
                submitOtp()

            "https://auth.rider.example/api/auth/authorization/v2/resetpassword" ->
                submitPasswordReset()
        }
    }
    override fun setupViews(savedInstanceState: Bundle?) {
        // The toolbar is set up first, which also prefills the user id field before the listeners
        // are bound.
        setupToolbar()

        bindClickListeners()

    }

    override fun onPairResult(intentBooleanPair: Pair<Intent, Boolean>) {
    }

    override fun onTripleResult(triple: Triple<String, Pair<Runnable, Runnable>, String>) {
    }

    override val menuResId: Int
        get() {
            throw NotImplementedError()
        }

    protected fun setupToolbar() {
        // Prefills the user id input with the code kept by the view model.
        binding.inputField1.setText(viewModel.getEmployeeCode())
        binding.toolBar.findViewById<RobotoMediumTextView>(ViewIds.toolBarTitleText)
            .setText(getString(R.string.title_forgot_password))
        binding.toolBar.findViewById<RobotoRegularTextView>(ViewIds.toolBarAppVersionText)
            .setText("v" + appCommon.getAppVersion(this))

        ViewVisibilityUtils.updateVisibility(
            binding.toolBar.findViewById<RobotoRegularTextView>(
                ViewIds.toolBarAppVersionText
            )
        )
    }

    override fun onClick(v: View?) {
        // preventDoubleClick runs before dispatch, and a null view matches no branch.
        preventDoubleClick(v)
        when (v?.id) {
            R.id.imageViewClearGrabId -> clearGrabId()

            R.id.getOtpButton -> requestOtp()

            R.id.verifyOtpButton -> submitOtp()

            R.id.imageViewBackButton -> onBackPressed()

            // Returns to the first step: it clears and reopens the reset-side id field, swaps the
            // panels back, empties the id input and clears the entered OTP.
            R.id.imageViewClearGrabIdForVerifyOtp -> {
                resetVerifyOtpFields()

                clearGrabId()

                binding.inputField4.text.clear()
            }

            R.id.imageViewClearNewPass -> clearNewPassword()

            R.id.imageViewClearConfirmPass -> clearConfirmPassword()

            R.id.resetPasswordButton -> submitPasswordReset()

        }
    }

    /**
     * The activity is the single click listener for the buttons, the toolbar back image and the
     * four icons, and onClick routes each tap by view id.
     */
    private fun bindClickListeners() {
        with(binding) {
            primaryButton.setOnClickListener(this@ForgotPasswordActivity)
            tertiaryButton.setOnClickListener(this@ForgotPasswordActivity)
            secondaryButton.setOnClickListener(this@ForgotPasswordActivity)
            toolBar.findViewById<ImageView>(ViewIds.backButton)
                .setOnClickListener(this@ForgotPasswordActivity)
            icon2.setOnClickListener(this@ForgotPasswordActivity)
            icon3.setOnClickListener(this@ForgotPasswordActivity)
            icon4.setOnClickListener(this@ForgotPasswordActivity)
            icon1.setOnClickListener(this@ForgotPasswordActivity)

        }
    }

    private fun handleForgotPasswordResponse(result: NetworkState.Success) {
        // The cast throws if the result is not a BaseResponse.
        val forgot = result.serviceResult as BaseResponse
        // Response states other than success and failure fall to else and are ignored.
        when (val status = NullSafeUtils.toResponseState(forgot.response)) {
            is ResponseStates.success -> onForgotPasswordSuccess(forgot)

            is ResponseStates.failure -> {
                // The toast is skipped when the error description is null or blank.
                NullSafeUtils.nonBlankOrNull(forgot.errordesc)?.let {
                    DialogFactory.showToast(
                        this, it
                    )
                }

            }

            else -> null
        }
    }

    private fun handleResetPasswordResponse(result: NetworkState.Success) {
        val reset = result.serviceResult as BaseResponse
        when (val status = NullSafeUtils.toResponseState(reset.response)) {
            is ResponseStates.success -> {
                // On success the server's description, if not blank, is shown before moving on to
                // login.
                NullSafeUtils.nonBlankOrNull(reset.errordesc)?.let {
                    DialogFactory.showToast(
                        this, it
                    )
                }

                viewModel.navigateToLogin()
            }

            is ResponseStates.failure -> {
                NullSafeUtils.nonBlankOrNull(reset.errordesc)?.let {
                    DialogFactory.showToast(
                        this, it
                    )
                }
            }

            else -> null
        }
    }

    private fun handleVerifyOtpResponse(result: NetworkState.Success) {
        val reset = result.serviceResult as BaseResponse
        when (val status = NullSafeUtils.toResponseState(reset.response)) {
            is ResponseStates.success -> handleOtpVerified(
                resetPassResponse = reset
            )

            is ResponseStates.failure -> {
                // Failure is keyed on the error code, not the description. OTP_FAILED_EXCEEDED
                // closes this activity through the dialog callback, any other non-blank code shows
                // the description as a toast, and a blank code shows nothing.
                NullSafeUtils.nonBlankOrNull(reset.error)?.let {
                    if (it == AppConstants.OTP_FAILED_EXCEEDED)
                        viewModel.navigateAfterDialog { finish() }
                    else
                        DialogFactory.showToast(
                            this, reset.errordesc
                        )
                }

            }

            else -> null
        }
    }

    /**
     * Sends the id typed in the first step.
     */
    private fun requestOtp() {
        hideKeyboard()
        viewModel.submitForgotPassword(getUserIdText())
    }

    private fun getOtpText() = binding.inputField4.text.toString()

    private fun getUserIdText() = binding.inputField1.text.toString()

    /**
     * inputField2 holds the id locked after OTP verification and is what the password reset sends,
     * while inputField3 gets its copy when the OTP is sent.
     */
    private fun getDisplayedUserIdText() = binding.inputField2.text.toString()

    private fun getUserIdInputText() = binding.inputField3.text.toString()

    private fun copyUserIdToResetField() {
        binding.inputField3.setText(getUserIdText())
    }

    private fun lockUserId() {
        // Disabled so the id used for the reset cannot be changed after the OTP is verified.
        binding.inputField2.apply {
            isEnabled = false
            setText(getUserIdText())
        }
    }

    /**
     * Reopens the user id panel and closes the OTP panel.
     */
    private fun resetVerifyOtpFields() {
        binding.inputField3.apply {
            isFocusable = true
            setText("")
            isEnabled = true
        }
        showUserIdPanel()
        hideOtpPanel()

    }

    /**
     * containerLayout is the user id step, formLayout is the OTP step, and sectionLayout is the
     * new password step.
     */
    private fun hideUserIdPanel() {
        binding.containerLayout.visibility = View.GONE
    }

    private fun hideOtpPanel() {
        binding.formLayout.visibility = View.GONE
    }


    private fun showOtpPanel() {
        binding.formLayout.visibility = View.VISIBLE
    }

    private fun showUserIdPanel() {
        binding.containerLayout.visibility = View.VISIBLE
    }

    private fun clearNewPassword() {
        // Each clear helper also re-enables and makes its field focusable, in case it was locked.
        binding.inputField6.apply {
            isFocusable = true
            setText("")
            isEnabled = true
        }
    }

    private fun clearGrabId() {
        binding.inputField1.apply {
            isFocusable = true
            setText("")
            isEnabled = true
        }
    }

    private fun clearConfirmPassword() {
        binding.inputField5.apply {
            isFocusable = true
            setText("")
            isEnabled = true
        }
    }

    /**
     * Moves the screen from the id step to the OTP step and carries the id into the OTP step's
     * field.
     */
    private fun onForgotPasswordSuccess(response: BaseResponse) {
        NullSafeUtils.nonBlankOrNull(response.errordesc)?.let {
            DialogFactory.showToast(this, it)
        }
        hideUserIdPanel()
        showOtpPanel()
        copyUserIdToResetField()
    }

    private fun submitOtp() {
        with(binding) {
            hideKeyboard()

            // The id is checked before the OTP. Each empty field shows its own toast and returns,
            // so no request is made.
            if (getUserIdInputText().isEmpty()) {
                val errorMessage = getString(R.string.please_enter_valid_user_id)
                DialogFactory.showToast(this@ForgotPasswordActivity, errorMessage)
                return
            }

            if (getOtpText().isEmpty()) {
                val errorMessage = getString(R.string.please_enter_valid_otp)
                DialogFactory.showToast(this@ForgotPasswordActivity, errorMessage)
                return
            }

            // The request sends the first-step id from inputField1 together with the OTP.
            viewModel.verifyOTPServerCall(getUserIdText(), getOtpText())
        }

    }

    private fun submitPasswordReset() {
        with(binding) {
            val newPass = inputField6.text.toString()
            val confirmPass = inputField5.text.toString()
            hideKeyboard()
            // The view model decides whether the id and both passwords are acceptable. When they
            // are not, this method only writes to the log.
            if (viewModel.validateResetInputs(
                    grabId = getDisplayedUserIdText(), newPass, confirmPass
                )
            ) {
                viewModel.resetPasswordServerCall(getDisplayedUserIdText(), newPass)
            } else {
                FileLogger.logToFileOnly(logTag, "Submit password fields not filled, Hence return !!")
            }
        }
    }


    /**
     * Runs after a successful OTP check and shows the new password step with the id locked.
     */
    private fun handleOtpVerified(resetPassResponse: BaseResponse) {
        NullSafeUtils.nonBlankOrNull(resetPassResponse.errordesc)?.let {
            DialogFactory.showToast(this, it)
        }
        hideOtpPanel()
        showNewPasswordFields()
        lockUserId()
        // The OTP field is still filled at this point, so the view model keeps the OTP that was
        // actually verified.
        viewModel.saveOtp(getOtpText())
    }

    private fun showNewPasswordFields() {
        binding.sectionLayout.visibility = View.VISIBLE
    }


    private fun hideKeyboard() {
        // Does nothing when no view has focus, since the keyboard is hidden through the focused
        // view.
        currentFocus?.let { view ->
            DialogFactory.hideKeyboard(this, view)
        }

    }


}
