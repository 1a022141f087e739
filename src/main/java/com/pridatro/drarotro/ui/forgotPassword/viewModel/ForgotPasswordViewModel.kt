/*
 * Backs the forgot-password flow in three server steps. submitForgotPassword checks the Grab ID
 * and requests an OTP, verifyOTPServerCall checks the OTP, and resetPasswordServerCall sets the
 * new password. The reset step sends the OTP that saveOtp stored in shared preferences, so saveOtp
 * must run before it. Each step posts Success with the response body and a step-specific second
 * argument, posts Error when an exception is thrown, or only toasts when the response is null, all
 * through the inherited networkState. navigateToLogin and navigateAfterDialog end the flow.
 */
package com.pridatro.drarotro.ui.forgotPassword.viewModel

import android.content.Intent
import androidx.lifecycle.viewModelScope
import app.device.UserSession
import app.log.FileLogger
import app.ui.util.DialogFactory
import com.pridatro.drarotro.R
import com.pridatro.drarotro.data.model.ActivityState
import com.pridatro.drarotro.data.model.NetworkState
import com.pridatro.drarotro.data.remote.AppDataManager
import com.pridatro.drarotro.forgotPassword.model.ForgotPasswordInputData
import com.pridatro.drarotro.forgotPassword.model.ResetPasswordInputData
import com.pridatro.drarotro.forgotPassword.model.VerifyOTPInputData
import com.pridatro.drarotro.ui.onboarding.loginRegistration.LoginMainActivity
import constants.AppConstants
import kotlinx.coroutines.launch
import ui.base.BaseViewModel

class ForgotPasswordViewModel(private val dataManager: AppDataManager) :
    BaseViewModel(dataManager) {

    /**
     * This is private and reached only through submitForgotPassword once both input checks pass.
     * Unlike the other calls, it has no outer try around launch.
     */
    private fun callForgotPasswordServerCall(grabId: String) {
        viewModelScope.launch {
            try {
                val response = remoteRepository.kotlinAPI.forgotPassword(
                        networkState, ForgotPasswordInputData(
                        grabId
                )
                )
                if (response != null) {
                    networkState.value = NetworkState.Success(
                            response.body(),
                            "https://auth.rider.example/api/auth/authorization/v2/forgotpassword"
                    )
                } else {
                    DialogFactory.showToast(
                            context,
                            context.getString(R.string.response_is_null_please_retry)
                    )
                }
            } catch (e: Exception) {
                // Every failure inside the call maps to the same AppConstants.errorMessage, so the
                // screen cannot tell a network error from a parsing one.
                networkState.value = NetworkState.Error(AppConstants.errorMessage)
            }
        }
    }

    override fun getLogTag(): String {
        return ForgotPasswordViewModel::class.java.simpleName
    }


    /**
     * The empty check comes before the format check so each case gets its own message.
     * AppConstants.isValidGrabId decides the format, and nothing is sent unless both checks pass.
     */
    fun submitForgotPassword(grabId: String) {
        if (grabId.isNotEmpty()) {
            if (AppConstants.isValidGrabId(grabId)) {
                callForgotPasswordServerCall(grabId)
            } else {
                DialogFactory.showToast(
                        context,
                        context.getString(R.string.please_enter_a_valid_grab_id)
                )
            }
        } else {
            DialogFactory.showToast(
                    context,
                    context.getString(R.string.please_enter_grab_id)
            )
        }
    }

    /**
     * A null code from the session is returned unchanged. Callers therefore see null when there is
     * no code at all, and "" when the stored value is empty or the placeholder.
     */
    fun getEmployeeCode():String?{
        var employeeCode = UserSession.getInstance().GetEmployeeCode(context)
        if (employeeCode != null) {
            // An empty code or the "NONE" placeholder counts as no code
            if (employeeCode.isEmpty() || employeeCode.equals("NONE", ignoreCase = true)) {
                employeeCode = ""
            }
        }
        return employeeCode
    }

    fun resetPasswordServerCall(grabId: String, newPassword: String){
        try {
            viewModelScope.launch {
                try{
                    // The OTP is not passed in. It is read back from the preference that saveOtp
                    // wrote, so the value sent is whatever was saved last.
                    val response =  remoteRepository.kotlinAPI.resetPassword(
                            networkState,
                            ResetPasswordInputData(
                                    grabId, preferencesHelper.getStringFromSharedPreference("FORGOT_PASSWORD_OTP").toString(),
                                    newPassword
                            )
                    )
                    if (response != null) {
                        networkState.value = NetworkState.Success(
                                response.body(),
                                "https://auth.rider.example/api/auth/authorization/v2/resetpassword"
                        )
                    }else{
                        DialogFactory.showToast(
                                context,
                                context.getString(R.string.response_is_null_please_retry)
                        )
                    }
                }
                catch(e: Exception){
                    networkState.value = NetworkState.Error(AppConstants.errorMessage)
                }
            }
        }catch (e: Exception){
            // This catch covers only failures in launching the coroutine. Errors inside it are
            // handled by the inner catch.
            FileLogger.logToFileOnly(logTag, "ResetPassword Exception $e")
        }

    }
    /**
     * The value is written under the same key that resetPasswordServerCall reads, and each call
     * overwrites the previous OTP.
     */
    fun saveOtp(otp: String){
        preferencesHelper.writeStringToSharedPreference("FORGOT_PASSWORD_OTP", otp)
    }
    /**
     * Too many OTP attempts: tells the rider so, then runs [afterMessage] (the screen closes
     * itself).
     */
    fun navigateAfterDialog(afterMessage: () -> Unit) {
        // The toast is shown before afterMessage runs. Both happen synchronously on the caller's
        // thread.
        DialogFactory.showToast(context, context.getString(R.string.otp_attempts_exceeded))
        afterMessage()
    }
    /**
     * FLAG_ACTIVITY_CLEAR_TOP brings back an existing LoginMainActivity and finishes every
     * activity above it, so the forgot-password screens leave the back stack.
     */
    fun navigateToLogin(){
        activityState.value = ActivityState.Explicit(
            LoginMainActivity::class,
            null,
            true,
            null,
            Pair(R.anim.push_up_in, R.anim.push_up_out),
            Intent.FLAG_ACTIVITY_CLEAR_TOP
        )
    }

    /**
     * This mirrors the change-password checks, with the first failure returning false. An empty
     * Grab ID shows the invalid-user-name message, and the Grab ID's format is not rechecked here.
     */
    fun validateResetInputs(grabId: String, newPassword: String, confirmPassword: String): Boolean{
        if(grabId.isEmpty()){
            DialogFactory.showToast(
                context,
                context.getString(R.string.invalid_user_name)
            )
            return false
        }
        if (newPassword.isEmpty()) {
            DialogFactory.showToast(
                context,
                context.getString(R.string.please_enter_new_password)
            )
            return false
        }
        if (confirmPassword.isEmpty()) {
            DialogFactory.showToast(
                context,
                context.getString(R.string.please_confirm_new_password)
            )
            return false
        }
        if (newPassword != confirmPassword) {
            DialogFactory.showToast(
                context,
                context.getString(R.string.password_mismatched)
            )
            return false
        }
        return true
    }
    /**
     * The OTP is sent as given, with no local check, so an empty OTP still reaches the server.
     * Success carries the body whatever the server decided. The screen should call saveOtp after a
     * successful check so the reset step can use it.
     */
    fun verifyOTPServerCall(grabId: String, otp: String){
        try{
            viewModelScope.launch {
                try{
                    val response = remoteRepository.kotlinAPI
                            .verifyOtp(networkState, VerifyOTPInputData(
                                    grabId, otp
                            )
                            )
                    if (response != null) {
                        networkState.value = NetworkState.Success(
                                response.body(),
                                "https://auth.rider.example/api/auth/authorization/v2/otpverification"
                        )
                    }else{
                        DialogFactory.showToast(
                                context,
                                context.getString(R.string.response_is_null_please_retry)
                        )
                    }

                }
                catch (e: Exception){
                    networkState.value = NetworkState.Error(AppConstants.errorMessage)
                }

            }
        }catch (e: Exception){
            FileLogger.logToFileOnly(logTag, "verifyOTPServerCall Exception - $e")
        }

    }
}
