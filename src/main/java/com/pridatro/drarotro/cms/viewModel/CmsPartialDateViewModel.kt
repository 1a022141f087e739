/*
 * Submits a partial settlement for one client. The client id string is parsed to an Int and
 * combined with the session's employee code and the fixed type "partial". The request is sent from
 * viewModelScope and its response and URL are published on networkState. The submitting flag
 * blocks repeat submissions until the request finishes, and every failure path clears it,
 * including a failure before the launch.
 */
package com.pridatro.drarotro.cms.viewModel

import androidx.lifecycle.viewModelScope
import com.pridatro.drarotro.cms.model.request.partialSettlement.PartialSettlementInputData
import com.pridatro.drarotro.data.model.NetworkState
import com.pridatro.drarotro.data.remote.AppDataManager
import constants.AppConstants
import kotlinx.coroutines.launch
import app.log.FileLogger
import app.device.UserSession

class CmsPartialDateViewModel(appDataManager: AppDataManager) : CmsBaseViewModel(appDataManager) {
    // Set while a settlement request is in flight, so repeated calls are ignored
    private var submitting: Boolean = false
    override fun getLogTag(): String {
        return CmsDepositViewModel::class.java.simpleName
    }

    /**
     * clientId must be a decimal integer string: "42" becomes 42. "abc" or "" makes parseInt throw
     * NumberFormatException, which the outer catch handles by clearing the flag and posting
     * Loading(false, "") without any network call.
     */
    fun callPartialSettlementApi(clientId: String) {
        try {
            if (submitting) {
                FileLogger.logToFileOnly(getLogTag(), "callPartialSettlementApi -> $submitting")
                return
            }
            submitting = true
            val commentId = Integer.parseInt(clientId)
            var employeeCode = UserSession.getInstance().GetEmployeeCode(context)
            // The two empty strings and the literal "partial" are the same on every call; only the
            // id and the employee code vary.
            val partialSettlementInputData = PartialSettlementInputData(
                commentId,
                "",
                "partial",
                employeeCode,
                ""
            )
            viewModelScope.launch {
                try {
                    val apiPartialSettlement = remoteRepository.kotlinAPI.partialSettlement(
                        networkState,
                        partialSettlementInputData
                    )
                    if (apiPartialSettlement != null) {
                        networkState.value = NetworkState.Success(
                            apiPartialSettlement.body(),
                            apiPartialSettlement.raw().request.url.toString()
                        )
                    }
                    // Here the flag is cleared whether or not a response was returned.
                    setSubmitting(false)
                } catch (e: Exception) {
                    setSubmitting(false)
                    networkState.value = NetworkState.Error(AppConstants.getErrorMessage())
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
            FileLogger.logToFileOnly(getLogTag(), "Exception callPartialSettlementApi: $e")
            // This reset is needed because the flag was set before parsing. Without it, one bad id
            // would block every later submission.
            setSubmitting(false)
            networkState.value = NetworkState.Loading(false, "")
        }

    }

    fun setSubmitting(submitting: Boolean) {
        this.submitting = submitting
    }
}
