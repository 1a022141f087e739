/*
 * Drives the change-password screen. validatePasswords checks the three fields locally, and
 * callChangePasswordApi sends the old and new passwords with the session's employee code. The
 * outcome is published through the inherited networkState for the screen to observe. The view
 * model registers itself on the default EventBus when it is built and unregisters in onCleared, so
 * the subscription lasts as long as the view model does.
 */
package com.pridatro.drarotro.ui.changePassword.viewModel

import androidx.lifecycle.viewModelScope
import app.device.UserSession
import app.log.FileLogger
import app.ui.util.DialogFactory
import com.pridatro.drarotro.R
import com.pridatro.drarotro.changePassword.model.ChangePasswordInputData
import com.pridatro.drarotro.data.model.NetworkState
import com.pridatro.drarotro.data.remote.AppDataManager
import constants.AppConstants
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import ui.base.BaseViewModel

class ChangePasswordViewModel(private val dataManager: AppDataManager) : BaseViewModel(
    dataManager
) {
    private var eventBus: EventBus = EventBus.getDefault()

    init {
        registerEventBus()
    }

    /**
     * The isRegistered check makes this a no-op when the view model was never registered or was
     * already removed. Any exception is only printed, so clearing still finishes.
     */
    private fun unregisterEventBus() {
        try {
            if (eventBus.isRegistered(this)) {
                eventBus.unregister(this)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun getLogTag(): String {
        return ChangePasswordViewModel::class.java.simpleName
    }

    fun callChangePasswordApi(oldPassword: String, newPassword: String) {
        try {
            // viewModelScope cancels this request if the view model is cleared while it is still
            // in flight.
            viewModelScope.launch {
                try {
                    // ChangePasswordInputData takes the new password first and the old one second.
                    // The employee code is read from the session at call time, not cached.
                    val response = remoteRepository.kotlinAPI
                            .changePassword(
                                    networkState,
                                    ChangePasswordInputData(
                                            newPassword, oldPassword,
                                            UserSession.getInstance().GetEmployeeCode(context)
                                    )
                            )

                    // A non-null response posts Success with the raw body whatever its status, so
                    // the observer must interpret it. A null response only shows a toast and posts
                    // no new state.
                    if (response != null) {
                        networkState.value = NetworkState.Success(
                                response.body(),
                                "https://auth.rider.example/api/auth/authorization/v2/changePassword"
                        )
                    } else {
                        DialogFactory.showToast(
                                context,
                                context.getString(R.string.response_is_null_please_retry)
                        )
                    }
                } catch (e: Exception) {
                    networkState.value = NetworkState.Error(AppConstants.errorMessage)
                }
            }
        } catch (e: Exception) {
            // This outer catch sees only failures in starting the coroutine, not errors inside it.
            // It logs and resets the loading state to false with an empty message.
            e.printStackTrace()
            FileLogger.logToFileOnly(logTag, "Exception callChangePasswordApi: $e")
            networkState.value = NetworkState.Loading(false, "")
        }
    }

    @Subscribe
    fun onEvent(messageEvent: Int) {
    }

    fun registerEventBus() {
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this)
        }
    }

    /**
     * The checks run in order and return at the first failure, so only one toast appears. For
     * example, an empty old password plus mismatched new passwords shows only the old-password
     * message. The old and new passwords are never compared with each other.
     */
    fun validatePasswords(oldPassword: String, newPassword: String, confirmPassword: String): Boolean{
        if (oldPassword.isEmpty()) {
            DialogFactory.showToast(
                context,
                context.getString(R.string.please_enter_old_password)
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
        if (newPassword!=confirmPassword){
            DialogFactory.showToast(
                context,
                context.getString(R.string.password_mismatched)
            )
            return false
        }
        return true
    }
    /**
     * Unregistering here keeps the bus from holding this view model after it is cleared.
     */
    override fun onCleared() {
        super.onCleared()
        unregisterEventBus()
    }
}
