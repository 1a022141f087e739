/*
 * Fetches the settlement modes for a client and submits the chosen deposit modes to proceed to
 * payment. Each method builds its request body with the employee code from UserSession, then calls
 * the API in a coroutine launched in viewModelScope. The outcome goes to the shared networkState:
 * Success with the response body and request URL, or Error with a fixed message. A separate flag
 * per request ignores repeat calls of the same method until the running one ends, so a
 * settlement-mode call and a proceed call can still run together.
 */
package com.pridatro.drarotro.cms.viewModel

import androidx.lifecycle.viewModelScope
import app.device.UserSession
import app.log.FileLogger
import com.pridatro.drarotro.cms.model.request.getSettlementMode.getSettlementModeCallInputData
import com.pridatro.drarotro.cms.model.request.proceed.ProceedInputData
import com.pridatro.drarotro.cms.model.response.common.DepositMode
import com.pridatro.drarotro.data.model.NetworkState
import com.pridatro.drarotro.data.remote.AppDataManager
import kotlinx.coroutines.launch
import constants.AppConstants

class MOPViewModel(appDataManager: AppDataManager) : CmsBaseViewModel(appDataManager) {

    override fun getLogTag(): String = CmsDepositViewModel::class.java.simpleName

    // Guard flags that ignore repeated calls while a request is still running
    var settlementModeInProgress: Boolean = false
    var proceedToPayInProgress: Boolean = false

    /**
     * Builds the body before launching, so a clientId that is not a valid integer (for example
     * "12a") throws here and goes to the outer catch. That catch clears the flag and posts
     * Loading(false, ...) instead of Error.
     */
    fun getSettlementModeApi(settleType: String, clientId: String) {
        try {
            if (settlementModeInProgress) {
                FileLogger.logToFileOnly(logTag, "getSettlementModeApi -> $settlementModeInProgress")
                return
            }
            settlementModeInProgress = true
            val employeeCode = UserSession.getInstance().GetEmployeeCode(context)
            val clientIdNumber = clientId.toInt()
            val body =
                getSettlementModeCallInputData(clientIdNumber, employeeCode, settleType)

            viewModelScope.launch {
                try {
                    val response =
                        remoteRepository.kotlinAPI.getSettlementMode(networkState, body)
                    response.apply {
                        response.apply {
                            response.run {
                                // The nested scopes all refer to the same response, so a null
                                // response posts nothing, and the flag below is still cleared.
                                response?.let { apiResponse ->
                                    networkState.value = NetworkState.Success(apiResponse.body(), apiResponse.raw().request.url.toString())
                                }
                            }
                        }
                    }
                    // The flag is cleared only after Success, if any, is posted. Observers then
                    // see the result before another request can start.
                    settlementModeInProgress = false
                } catch (e: Exception) {
                    // Any exception from the API call clears the flag first, so a later call is
                    // not ignored, then posts the generic Error.
                    settlementModeInProgress = false
                    networkState.value = NetworkState.Error(AppConstants.errorMessage())
                }
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            FileLogger.logToFileOnly(logTag, "Exception getSettlementModeApi: $e")
            settlementModeInProgress = false
            networkState.value = NetworkState.Loading(false, "")
        }
    }

    /**
     * Same flow as getSettlementModeApi. clientId is passed through as a string, so building this
     * body has no integer conversion that could fail.
     */
    fun proceedToPayApi(
        depositMode: MutableList<DepositMode>,
        settle: String,
        clientId: String,
        totalAmount: String
    ) {
        try {
            if (proceedToPayInProgress) {
                FileLogger.logToFileOnly(logTag, "proceedToPayApi -> $proceedToPayInProgress")
                return
            }
            proceedToPayInProgress = true
            val body =
                ProceedInputData(clientId, depositMode, settle, UserSession.getInstance().GetEmployeeCode(context),totalAmount)

            viewModelScope.launch {
                try {
                    val response =
                        remoteRepository.kotlinAPI.proceedToPay(networkState, body)
                    response.apply {
                        response.apply {
                            response.run {
                                // Success carries the raw body and the request URL, so observers
                                // can tell which call produced it.
                                response?.let { apiResponse ->
                                    networkState.value = NetworkState.Success(apiResponse.body(), apiResponse.raw().request.url.toString())
                                }
                            }
                        }
                    }
                    proceedToPayInProgress = false


                } catch (e: Exception) {
                    // Clearing the flag lets the user retry after a failed payment request.
                    proceedToPayInProgress = false
                    networkState.value =
                        NetworkState.Error(AppConstants.errorMessage())
                }
            }

        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            FileLogger.logToFileOnly(logTag, "Exception proceedToPayApi: $e")
            networkState.value = NetworkState.Loading(false, "")
        }
    }
}
