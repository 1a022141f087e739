/*
 * Builds a request from an area id, the phone number read through commonData and the stored
 * onboarding type, sends it to the backend, and publishes the result on the networkState LiveData
 * inherited from BaseViewModel. The call runs in viewModelScope, so it is cancelled when the view
 * model is cleared.
 */
package com.pridatro.drarotro.ui.onboarding.demandPlanning

import androidx.lifecycle.viewModelScope
import com.pridatro.drarotro.data.model.NetworkState
import com.pridatro.drarotro.data.model.demandPlaning.SetSolveVelInputData
import com.pridatro.drarotro.data.remote.AppDataManager
import kotlinx.coroutines.launch
import constants.AppConstants
import ui.base.BaseViewModel

class SolveVelViewModel(private val dataManager: AppDataManager) :
    BaseViewModel(dataManager) {
    override fun getLogTag(): String {
        return SolveVelViewModel::class.java.simpleName
    }

    fun setSolveVel(areaId: String) {
        viewModelScope.launch {
            try {
                var mobileNumber = commonData.readPhoneNumber(context)
                // If the "ONBOARD_TYPE" preference comes back null, toString() below turns it into
                // the text "null", which is sent as-is.
                val onboard_type = preferencesHelper.getStringFromSharedPreference("ONBOARD_TYPE")
                val response = remoteRepository.appAPI.setSolveVel(networkState, SetSolveVelInputData(areaId,mobileNumber,"11",onboard_type.toString()))
                // A null response leaves networkState unchanged here, and any exception while
                // reading or sending becomes the generic error message.
                response?.let {
                    networkState.value = NetworkState.Success(
                        response.body(),
                        response.raw().request.url.toString()
                    )
                }
            } catch (e: Exception) {
                networkState.value =
                    NetworkState.Error(AppConstants.getErrorMessage())
            }
        }
    }
}
