/*
 * Loads and saves the user's job preference for the vehicle-info screen. getWorkPreference fetches
 * the saved preference for the mobile number held in commonData, and updateJobPreference sends
 * caller-built changes. Both post Success with the body and request URL, or Error, to the same
 * networkState. If both run at once, an observer sees whichever result is posted last.
 */
package com.pridatro.drarotro.ui.onboarding.workPreference

import androidx.lifecycle.viewModelScope
import ui.base.BaseViewModel
import com.pridatro.drarotro.data.model.NetworkState
import com.pridatro.drarotro.data.model.getJobPreferenceInfo.GetJobPreferenceInfoInputData
import com.pridatro.drarotro.data.model.getJobPreferenceInfo.UpdateJobPreferenceInputData
import com.pridatro.drarotro.data.remote.AppDataManager
import constants.AppConstants
import kotlinx.coroutines.launch

class VehicleInfoViewModel(private val appDataManager: AppDataManager) :
    BaseViewModel(appDataManager) {

    override fun getLogTag(): String = VehicleInfoViewModel::class.java.simpleName

    /**
     * Takes no arguments because the mobile number is read from commonData when the call runs.
     */
    fun getWorkPreference() {
        viewModelScope.launch {
            try {
                val mResponse = remoteRepository.getAppAPI()
                    .getJobPreferenceInfo(
                        networkState,
                        GetJobPreferenceInfoInputData(commonData.getMobileNo(context))
                    )
                // A null response posts nothing.
                if (mResponse != null) {
                    val response = mResponse.body()
                    networkState.setValue(
                        NetworkState.Success(
                            response,
                            mResponse.raw().request.url.toString()
                        )
                    )
                }
            } catch (e: Exception) {
                // Prefers the exception's message and uses the default message only when that
                // message is null.
                networkState.setValue(
                    NetworkState.Error(
                        (e.message
                            ?: AppConstants.defaultErrorMessage()).toString()
                    )
                )
            }
        }
    }

    /**
     * The caller builds the complete input, and this method sends it unchanged.
     */
    fun updateJobPreference(updateJobPreferenceInputData: UpdateJobPreferenceInputData) {
        viewModelScope.launch {
            try {
                val mResponse = remoteRepository.getAppAPI()
                    .updateJobPreference(networkState, updateJobPreferenceInputData)
                if (mResponse != null) {
                    networkState.setValue(
                        NetworkState.Success(
                            mResponse.body(),
                            mResponse.raw().request.url.toString()
                        )
                    )
                }
            } catch (e: Exception) {
                // Same fallback as getWorkPreference: the exception's message if present,
                // otherwise the default message.
                networkState.setValue(
                    NetworkState.Error(
                        e.message
                            ?: AppConstants.defaultErrorMessage()
                    )
                )
            }
        }
    }
}
