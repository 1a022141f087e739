/*
 * Lets the user change their password: the third input holds the old password, the second the new
 * one and the first the confirmation. A tap on submit asks the view model to validate all three
 * fields. Only if that passes are the old and new passwords sent through callChangePasswordApi.
 * Results come back through onNetworkSuccess and onNetworkError, and both check for the
 * change-password endpoint string, so a retry from the error dialog resends the fields as they
 * read at that moment. Clear icons empty single fields and enable them again, and the toolbar
 * shows the title and app version.
 */
package com.pridatro.drarotro.changePassword.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.activity.viewModels
import com.google.gson.GsonBuilder
import com.pridatro.drarotro.R
import com.pridatro.drarotro.data.model.NetworkState
import com.pridatro.drarotro.data.model.ResponseStates
import com.pridatro.drarotro.data.model.base.BaseResponse
import com.pridatro.drarotro.ui.changePassword.viewModel.ChangePasswordViewModel
import com.pridatro.drarotro.utils.customViews.button.RobotoMediumButton
import com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView
import com.pridatro.drarotro.utils.customViews.textView.RobotoRegularTextView
import constants.AppConstants
import app.databinding.EditFormBinding
import app.ui.util.nonBlankOrNull
import app.ui.util.showToast
import app.ui.util.toResponseState
import app.ui.util.hideKeyboard
import app.log.FileLogger
import unnamed.ViewVisibilityUtils

class ChangePasswordActivity : ChangePasswordBaseActivity() {

    private val changePasswordViewModel: ChangePasswordViewModel by viewModels()

    /**
     * Reads the fields at call time, so both the first submit and a retry send the current text.
     * No validation happens here.
     */
    private fun submitPasswordChange() {
        getBinding().run {
            getViewModel().callChangePasswordApi(
                oldPassword = thirdInput.text.toString(),
                newPassword = secondInput.text.toString()
            )
        }
    }

    /**
     * When validation fails, nothing is sent and only a log line is written here.
     */
    private fun onSubmitClicked(view: View) {
        getBinding().run {
            val isValid = getViewModel().validatePasswords(
                oldPassword = thirdInput.text.toString(),
                newPassword = secondInput.text.toString(),
                confirmPassword = firstInput.text.toString()
            )

            if (isValid) {
                view.hideKeyboard()
                submitPasswordChange()
            } else {
                FileLogger.info(getTag(), "Submit password fields not filled, hence return !!")
            }
        }
    }

    override fun getMenuResId(): Int = TODO()

    override fun onActivityResultReceived(pair: Pair<Intent, Boolean>) {}

    override fun onTripleResult(triple: Triple<String, Pair<Runnable, Runnable>, String>) {}

    /**
     * The cast is unchecked and throws ClassCastException if viewDataBinding is any other binding
     * type.
     */
    fun getBinding(): EditFormBinding = viewDataBinding as EditFormBinding

    override fun getViewModel(): ChangePasswordViewModel = changePasswordViewModel

    /**
     * Empties the confirmation field and makes it focusable and enabled again. clearNewPassword
     * and clearOldPassword do the same for their fields.
     */
    private fun clearConfirmPassword() {
        with(getBinding()) {
            firstInput.isFocusable = true
            firstInput.setText("")
            firstInput.isEnabled = true
        }
    }

    private fun clearNewPassword() {
        with(getBinding()) {
            secondInput.isFocusable = true
            secondInput.setText("")
            secondInput.isEnabled = true
        }
    }

    private fun clearOldPassword() {
        with(getBinding()) {
            thirdInput.isFocusable = true
            thirdInput.setText("")
            thirdInput.isEnabled = true
        }
    }

    /**
     * Sets the toolbar heading and a version label prefixed with "v", then makes that label
     * visible.
     */
    protected fun setupToolbar() {
        getBinding().run {
            toolBar.findViewById<RobotoMediumTextView>(R.id.toolbar_heading).text =
                getString(R.string.title_change_password)

            toolBar.findViewById<RobotoRegularTextView>(R.id.toolBarAppVersionText).text =
                "v${commonData.GetAppVersion(this@ChangePasswordActivity)}"

            ViewVisibilityUtils.show(
                toolBar.findViewById<RobotoRegularTextView>(R.id.toolBarAppVersionText)
            )
        }
    }

    private fun setupClickListeners() {
        with(getBinding()) {
            toolBar.findViewById<ImageView>(R.id.toolbar_menu_icon).setOnClickListener(this@ChangePasswordActivity)
            thirdIcon.setOnClickListener(this@ChangePasswordActivity)
            secondIcon.setOnClickListener(this@ChangePasswordActivity)
            firstIcon.setOnClickListener(this@ChangePasswordActivity)
            submitButton.setOnClickListener(this@ChangePasswordActivity)
        }
    }

    /**
     * Retries only when the failed call was the change-password endpoint. Errors from other calls
     * just close the dialog.
     */
    private fun retryIfChangePassword(callName: String) {
        if (callName == "https://auth.rider.example/api/auth/authorization/v2/changePassword") {
            submitPasswordChange()
        }
    }

    override fun getTag(): String {
        return ChangePasswordActivity::class.java.simpleName
    }

    override fun initiateView(savedInstanceState: Bundle?) {
        setupToolbar()
        setupClickListeners()
    }

    /**
     * Hides the keyboard on every tap before dispatching by view id. Unknown ids do nothing.
     */
    override fun onClick(view: View) {
        view.hideKeyboard()
        when (view.id) {
            R.id.buttonSubmitPassword -> onSubmitClicked(view)
            R.id.toolbar_menu_icon -> onBackPressed()
            R.id.imageViewClearConfirmPass -> clearConfirmPassword()
            R.id.imageViewClearNewPass -> clearNewPassword()
            R.id.imageViewClearOldPass -> clearOldPassword()
            else -> {}
        }
    }

    override fun onNetworkError(networkState: NetworkState.NetworkException) {
        FileLogger.info(getTag(), "callName:${networkState.api}, NetworkException: ${networkState.error}")

        // The dialog is shown before its buttons are wired. Cancel only dismisses it, while OK
        // dismisses it and retries through retryIfChangePassword.
        val dialog = getNetworkErrorDialog().apply { show() }

        dialog.findViewById<RobotoMediumButton>(R.id.tv_cancel).setOnClickListener {
            dialog.dismiss()
        }
        dialog.findViewById<RobotoMediumButton>(R.id.tv_ok).setOnClickListener {
            dialog.dismiss()
            retryIfChangePassword(networkState.api)
        }
    }

    override fun onNetworkSuccess(networkState: NetworkState.Success) {

        // Logging is wrapped so that a failure while serializing the response for the log cannot
        // stop the handling below.
        try {
            val gson = GsonBuilder().disableHtmlEscaping().serializeNulls().create()

            FileLogger.info(
                getTag(),
                "callName:${networkState.api}, " +
                        "Response:${gson.toJson(networkState.serviceResult)}"
            )
        } catch (e: Exception) {
            FileLogger.info(getTag(), "handleNetworkSuccess: $e")
        }

        // Only the change-password response is handled here. The cast assumes its result is a
        // BaseResponse and throws otherwise.
        if (networkState.api == "https://auth.rider.example/api/auth/authorization/v2/changePassword") {
            val body = networkState.serviceResult
            val res = body as BaseResponse

            // toResponseState maps the raw response field, and any state other than success or
            // failure is ignored.
            when (res.response.toResponseState()) {

                is ResponseStates.success -> {
                    // The activity closes on success; a non-blank errordesc is shown first.
                    res.errordesc.nonBlankOrNull()?.let {
                        showToast(it)
                    }
                    finish()
                }

                is ResponseStates.failure -> {
                    // Nothing happens on failure unless error is non-blank. Then errordesc is
                    // shown, and when error equals AppConstants.statusCode310 the view model's
                    // checkOutIfCheckedIn runs and the screen finishes from its callback.
                    res.error.nonBlankOrNull()?.let {

                        showToast(res.errordesc)

                        if (it == AppConstants.statusCode310) {
                            getViewModel().checkOutIfCheckedIn {
                               finish()
                            }
                        }
                    }
                }

                else -> {}
            }
        }
    }

    override val layoutResId: Int
        get() = R.layout.activity_change_password
}
