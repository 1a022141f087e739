/*
 * Loads and saves a user's emergency contact and nominee details through the remote API. Each call
 * launches a coroutine in viewModelScope and posts its outcome to the shared networkState. A
 * non-null response becomes Success with the body and request URL, and an exception becomes a
 * generic Error. Observers cannot tell which call produced a result.
 */
package com.pridatro.drarotro.ui.onboarding.emergencyNominee

import androidx.lifecycle.viewModelScope
import app.log.FileLogger
import com.pridatro.drarotro.data.model.NetworkState
import com.pridatro.drarotro.data.model.emergencyContactNominee.GetEmergencyContactAndNomineeInputData
import com.pridatro.drarotro.data.model.emergencyContactNominee.UpdateEmergencyContactAndNomineeInputData
import com.pridatro.drarotro.data.remote.AppDataManager
import kotlinx.coroutines.launch
import constants.AppConstants
import ui.base.BaseViewModel

class EmergencyContactAndNomineeViewModel(private val appDataManager: AppDataManager)
    : BaseViewModel(appDataManager) {

    init {
        FileLogger.logToFileOnly(getLogTag(), ":init")
    }

    override fun getLogTag(): String = EmergencyContactAndNomineeViewModel::class.java.simpleName

    /**
     * networkState is also passed into the API call itself. When the result is null, this method
     * posts nothing further.
     */
    fun getEmergencyContactInfoApiCall(mobileNo: String) {
        viewModelScope.launch {
            try {
                val getResult = remoteRepository.appAPI.getEmergencyContactAndNomineeDetails(networkState, GetEmergencyContactAndNomineeInputData(mobileNo))
                getResult?.let {
                    networkState.value = NetworkState.Success(getResult.body(),
                            getResult.raw().request.url.toString())
                }

            } catch (e: Exception) {
                // Every exception, whether from the network or from parsing, turns into the same
                // generic error.
                networkState.value = NetworkState.Error(AppConstants.getGenericError())
            }
        }
    }


    fun updateEmergencyContactInfoApiCall(emergencyName: String, emergencyContact: String, emergencyContactRelation: Int, nomineeName: String, nomineeAge: Int, nomineeRelation: Int, mobileNo: String) {
        viewModelScope.launch {
            try {
                // The first input field is always the literal "12", while the other values come
                // from the caller.
                val getResult = remoteRepository.appAPI.updateEmergencyContactAndNomineeDetails(networkState, UpdateEmergencyContactAndNomineeInputData("12", mobileNo, emergencyName, emergencyContact, emergencyContactRelation, nomineeName, nomineeAge, nomineeRelation))
                getResult?.let {
                    networkState.value = NetworkState.Success(getResult.body(),
                            getResult.raw().request.url.toString())
                }

            } catch (e: Exception) {
                networkState.value = NetworkState.Error(AppConstants.getGenericError())
            }
        }
    }


}
