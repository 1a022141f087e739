/*
 * Runs the liveness part of selfie onboarding with two independent network calls: one fetches a
 * token for a mobile number, and the other sends the liveness result fields to the server. Both
 * calls launch in viewModelScope and write to the same inherited networkState. Observers therefore
 * see whichever result arrives last and must tell the two results apart by their content. Nothing
 * here forces one call to happen before the other.
 */
package com.pridatro.drarotro.ui.onboarding.documentModules.selfieModule

import androidx.lifecycle.viewModelScope
import ui.base.BaseViewModel
import com.pridatro.drarotro.data.model.NetworkState
import com.pridatro.drarotro.data.model.karzaLiveness.GetKarzaTokenForLivenessInputData
import com.pridatro.drarotro.data.model.karzaLiveness.saveLog.SaveLogInputData
import com.pridatro.drarotro.data.remote.AppDataManager
import constants.AppConstants
import kotlinx.coroutines.launch
import app.log.FileLogger

class SelfieLivenessViewModel(private val appDataManager: AppDataManager) : BaseViewModel(appDataManager) {
    init {
        FileLogger.logToFileOnly(logTag, ":init")
    }

    override fun getLogTag(): String = SelfieLivenessViewModel::class.java.simpleName


    fun getKarzaTokenForLiveness(mobileNo: String) {
        viewModelScope.launch {
            try {
                // A null response leaves networkState as it is; a non-null one becomes Success
                // with its body and request URL.
                remoteRepository.appAPI.getKarzaTokenForLiveliness(networkState, GetKarzaTokenForLivenessInputData(mobileNo))
                    ?.let { response ->
                        networkState.value = NetworkState.Success(response.body(), response.raw().request.url.toString())
                    }
            } catch (e: Exception) {
                // Any failure is reduced to the generic error message, and the exception itself is
                // dropped.
                networkState.value = NetworkState.Error(AppConstants.genericErrorMessage())
            }
        }
    }

    /**
     * All seven values are strings and are copied one-to-one into SaveLogInputData under the same
     * names.
     */
    fun saveLogsSeverCall(mobileNo: String, karzaToken: String, requestId: String, livenessScore: String, image: String, karzaStatusCode: String, karzaStatusMessage: String) {
        viewModelScope.launch {
            try {
                remoteRepository.appAPI.saveLog(networkState,
                    SaveLogInputData(mobileNo = mobileNo, karzaToken = karzaToken, requestId = requestId, livenessScore = livenessScore, image = image, karzaStatusCode = karzaStatusCode, karzaStatusMessage = karzaStatusMessage))?.let {
                    networkState.value = NetworkState.Success(it.body(), it.raw().request.url.toString())
                }
            } catch (e: java.lang.Exception) {
                // Failures here look the same as token failures, since both calls post the
                // identical generic error.
                networkState.value =
                        NetworkState.Error(AppConstants.genericErrorMessage())
            }
        }
    }
}
