/*
 * Sends one cash submission confirmation at a time and publishes the outcome through networkState.
 * callConfirmCashSubmission checks the submitting flag. It then builds the request from the
 * session's employee code and a trimmed copy of the deposit modes, and calls the API inside
 * viewModelScope. The coroutine clears the flag once the call succeeds or fails. Until then, a
 * second call is only logged.
 */
package com.pridatro.drarotro.cms.viewModel

import androidx.lifecycle.viewModelScope
import constants.AppConstants
import app.device.UserSession
import app.log.FileLogger
import com.pridatro.drarotro.cms.model.request.confirmCashSubmission.ConfirmCashSubmissionInputData
import com.pridatro.drarotro.cms.model.response.common.DepositMode
import com.pridatro.drarotro.data.model.NetworkState
import com.pridatro.drarotro.data.remote.AppDataManager
import kotlinx.coroutines.launch

class CmsConfirmSubmissionViewModel(appDataManager: AppDataManager) : CmsBaseViewModel(appDataManager) {

    /**
     * Set before the coroutine is launched and reset from inside it, so it stays true for the
     * whole network call.
     */
    private var submitting = false

    fun callConfirmCashSubmission(settleType: String, clientId: String, depositMode: ArrayList<DepositMode>, amount: String, depositId: String) {
        try {
            if(submitting){
                // A repeat call while busy is dropped with only a log line; nothing is posted to
                // networkState.
                FileLogger.logToFileOnly(getLogTag(),"confirmCashSubmissionApi -> $submitting")
            }else{
                submitting = true
                val employeeCode = UserSession.getInstance().GetEmployeeCode(context)
                val deposits = copyDepositModes(depositMode)
                val input = ConfirmCashSubmissionInputData(clientId, settleType, employeeCode, depositId, amount, deposits)
                viewModelScope.launch {
                    try {
                        val response = remoteRepository.getKotlinAPI().confirmCashSubmission(networkState, input)
                        // A null response posts nothing, but the flag is still cleared below.
                        response?.let {
                            networkState.postValue(
                                NetworkState.Success(
                                    it.body(),
                                    "https://apimicro.example/api/v1/cms/cms/confirmCashSubmission"
                                )
                            )
                        }
                        // Clearing the flag here lets the user submit again once the result, if
                        // any, has been posted.
                        setSubmitting(false)
                    }catch (e:Exception){
                        // Any exception from the API call clears the flag and posts the generic
                        // error message.
                        setSubmitting(false)
                        networkState.postValue(NetworkState.Error(AppConstants.getGenericErrorMessage()))
                    }




                }


            }
        } catch (e: Exception) {
            e.printStackTrace()
            FileLogger.logToFileOnly(getLogTag(), "Exception confirmCashSubmissionApi: $e")
            // Exceptions raised while building the request post NetworkState.Loading(false, "")
            // rather than an error.
            networkState.postValue(NetworkState.Loading(false, ""))
        }
    }

    // Keeps only the amount, id and name of each deposit mode for the request
    private fun copyDepositModes(depositModes: ArrayList<DepositMode>): ArrayList<DepositMode>{
        val depositModesLocal = ArrayList<DepositMode>()
        try {
            // Every other field of the copy is null. If the loop throws, the log line is written
            // and the modes copied so far are still returned.
            for(depositMode in depositModes){
                depositModesLocal.add(DepositMode(
                    depositMode.amt,
                    depositMode.id,
                    null,
                    depositMode.name,
                    null, null, null, null, null, null, null))
            }
        }catch (e: Exception){
            FileLogger.logToFileOnly(getLogTag(), "getDepositMode error")
        }
        return depositModesLocal
    }

    /**
     * Public, so the guard can also be reset from outside the coroutine.
     */
    fun setSubmitting(isLoading: Boolean) {
        submitting = isLoading
    }

    override fun getLogTag() = CmsConfirmSubmissionViewModel::class.java.simpleName
}
