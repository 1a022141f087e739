/*
 * Requests a profile on the view model's coroutine scope and reports the outcome through the
 * inherited networkState. The request is built from the stored mobile number and the ONBOARD_TYPE
 * preference. A non-null response becomes Success, and an exception becomes Error.
 */
package com.pridatro.drarotro.ui.onboarding.fetchProfile

import androidx.lifecycle.viewModelScope
import ui.base.BaseViewModel
import com.pridatro.drarotro.data.model.NetworkState
import com.pridatro.drarotro.data.model.fetchProfile.FetchProfileInputData
import com.pridatro.drarotro.data.remote.AppDataManager
import constants.AppConstants
import kotlinx.coroutines.launch
import app.log.FileLogger

class ProfileViewModel(val appDataManager: AppDataManager) : BaseViewModel(appDataManager) {

    /**
     * Returns the same instance as appDataManager on every read.
     */
    val dataManager: AppDataManager
        get() = appDataManager

    init {
        FileLogger.logToFileOnly(getLogTag(), ":init")
    }

    override fun getLogTag(): String {
        return ProfileViewModel::class.java.simpleName
    }

    fun fetchProfile() {

        viewModelScope.launch {

            try {

                val data = FetchProfileInputData(
                    commonData.getMobileNumber(context),
                    preferencesHelper.getStringFromSharedPreference("ONBOARD_TYPE")
                        .toString()
                )

                // networkState itself is also handed to the API call.
                val response = remoteRepository.appAPI.fetchProfile(networkState, data)

                // A null response posts nothing here, leaving networkState at whatever value it
                // held.
                response?.let {
                    networkState.value = NetworkState.Success(it.body(), it.raw().request.url.toString())
                }
            } catch (e: Exception) {
                // Any failure while building or sending the request is reported as a generic error
                networkState.value = NetworkState.Error(AppConstants.genericErrorMessage())
            }
        }
    }

}
