/*
 * Runs two independent actions on a transaction screen: cancelling a deposit by its id, and
 * refreshing a transaction with its deposit modes, settle value, client id and optional reason.
 * Each request carries the session's employee code. Both send their request in viewModelScope and
 * publish the body plus the request URL on the same networkState, so an observer can tell the two
 * results apart only by that URL. Each action has its own in-flight flag, so a cancel and a
 * refresh can run at once, while a second call of the same kind is dropped.
 */
package com.pridatro.drarotro.cms.viewModel

import androidx.lifecycle.viewModelScope
import com.pridatro.drarotro.cms.model.request.cancelTransaction.CancelTransactionInputData
import com.pridatro.drarotro.cms.model.request.refreshTransaction.RefreshTransactionInputData
import com.pridatro.drarotro.cms.model.response.common.DepositMode
import com.pridatro.drarotro.data.model.NetworkState
import com.pridatro.drarotro.data.remote.AppDataManager
import constants.AppConstants
import kotlinx.coroutines.launch
import app.log.FileLogger
import app.device.UserSession

class CmsTransactionDetailViewModel(appDataManager: AppDataManager) :
    CmsBaseViewModel(appDataManager) {
    // Each flag is set while its request is in flight, so repeated calls are ignored
    private var cancelling: Boolean = false
    private var refreshing: Boolean = false

    override fun getLogTag(): String {
        return CmsTransactionDetailViewModel::class.java.simpleName
    }

    /**
     * Only the deposit id and the employee code go into the request. A repeat call while
     * cancelling is still set only logs and returns.
     */
    fun callCancelTransactionApi(depositId: String) {
        try {
            if (cancelling) {
                FileLogger.logToFileOnly(getLogTag(), "callCancelTransactionApi -> $cancelling")
                return
            }
            cancelling = true
            var employeeCode = UserSession.getInstance().GetEmployeeCode(context)
            val cancelTransactionInputData = CancelTransactionInputData(
                depositId,
                employeeCode
            )
            viewModelScope.launch {
                try {
                    val apiCancelTransaction = remoteRepository.kotlinAPI.cancelTransaction(
                        networkState,
                        cancelTransactionInputData
                    )
                    // A null result posts nothing here and leaves networkState as the API call
                    // left it.
                    if (apiCancelTransaction != null) {
                        networkState.value = NetworkState.Success(
                            apiCancelTransaction.body(),
                            apiCancelTransaction.raw().request.url.toString()
                        )
                    }
                    // Here the flag is cleared whether or not a response was returned.
                    setCancelling(false)
                } catch (e: Exception) {
                    // The flag is cleared before Error is posted, so an observer that reacts to
                    // Error can start a new cancel at once.
                    setCancelling(false)
                    networkState.value = NetworkState.Error(AppConstants.getErrorMessage())
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
            FileLogger.logToFileOnly(getLogTag(), "Exception callCancelTransactionApi: $e")
            networkState.value = NetworkState.Loading(false, "")
        }

    }

    /**
     * depositModes and refreshReason may be null and are passed through unchanged. The request
     * takes clientId, depositModes, settle, employee code and refreshReason in that order, which
     * differs from the parameter order, so keep the positions matched when editing.
     */
    fun callRefreshTransactionApi(
        depositModes: List<DepositMode>?,
        settle: String,
        clientId: String,
        refreshReason: String?
    ) {
        try {
            if (refreshing) {
                FileLogger.logToFileOnly(getLogTag(), "callRefreshTransactionApi -> $refreshing")
                return
            }
            refreshing = true
            var employeeCode = UserSession.getInstance().GetEmployeeCode(context)
            val refreshTransactionInputData = RefreshTransactionInputData(
                clientId,
                depositModes,
                settle,
                employeeCode,
                refreshReason
            )
            viewModelScope.launch {
                try {
                    val apiRefreshTransaction = remoteRepository.kotlinAPI.refreshTransaction(
                        networkState,
                        refreshTransactionInputData
                    )
                    if (apiRefreshTransaction != null) {
                        networkState.value = NetworkState.Success(
                            apiRefreshTransaction.body(),
                            apiRefreshTransaction.raw().request.url.toString()
                        )
                    }
                    // Here the flag is cleared whether or not a response was returned.
                    setRefreshing(false)
                } catch (e: Exception) {
                    // A failure inside the coroutine clears refreshing before the generic Error is
                    // posted, so the next refresh is accepted.
                    setRefreshing(false)
                    networkState.value = NetworkState.Error(AppConstants.getErrorMessage())
                }
            }

        } catch (e: Exception) {
            // Reached only by failures before the launch, such as reading the employee code; these
            // post Loading(false, "") instead of an Error.
            e.printStackTrace()
            FileLogger.logToFileOnly(getLogTag(), "Exception callRefreshTransactionApi: $e")
            networkState.value = NetworkState.Loading(false, "")
        }

    }

    /**
     * Public, so code outside this class can also clear the guards. Both coroutines reset their
     * flag through these setters.
     */
    fun setCancelling(cancelling: Boolean) {
        this.cancelling = cancelling
    }

    fun setRefreshing(refreshing: Boolean) {
        this.refreshing = refreshing
    }
}
