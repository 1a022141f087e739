/*
 * Fetches the details of one deposit order. The request is built from the deposit id, the
 * session's employee code and an integer request type, runs in viewModelScope, and the response is
 * published on networkState together with the URL it was sent to. The fetching flag makes
 * overlapping calls return early until the running request ends, whether it succeeds, returns null
 * or throws.
 */
package com.pridatro.drarotro.cms.viewModel

import androidx.lifecycle.viewModelScope
import com.pridatro.drarotro.cms.model.request.getOrderInfo.GetOrderInfoInputData
import com.pridatro.drarotro.data.model.NetworkState
import com.pridatro.drarotro.data.remote.AppDataManager
import constants.AppConstants
import kotlinx.coroutines.launch
import app.log.FileLogger
import app.device.UserSession

class CmsOrderInfoViewModel(appDataManager: AppDataManager) : CmsBaseViewModel(appDataManager) {
    // Set while an order info request is in flight, so repeated calls are ignored
    private var fetching: Boolean = false
    override fun getLogTag(): String {
        return CmsDepositViewModel::class.java.simpleName
    }

    /**
     * Does not block. The result is read only from networkState, so callers observe that LiveData
     * instead of using a return value.
     */
    fun callGetOrderInfoApi(depositId: String, requestType: Int) {
        try {
            if (fetching) {
                FileLogger.logToFileOnly(getLogTag(), "callGetOrderInfoApi -> $fetching")
                return
            }
            fetching = true
            var employeeCode = UserSession.getInstance().GetEmployeeCode(context)
            val getOrderInfoInputData = GetOrderInfoInputData(
                depositId,
                employeeCode,
                requestType
            )
            viewModelScope.launch {
                try {
                    val apiGetOrderDetails = remoteRepository.kotlinAPI.getOrderInfo(
                        networkState,
                        getOrderInfoInputData
                    )
                    // Success carries the body together with the request URL taken from the raw
                    // OkHttp response, so observers get both in one state.
                    if (apiGetOrderDetails != null) {
                        networkState.value = NetworkState.Success(
                            apiGetOrderDetails.body(),
                            apiGetOrderDetails.raw().request.url.toString()
                        )
                        setFetching(false)
                    }
                    setFetching(false)
                } catch (e: Exception) {
                    // The flag is cleared before Error is posted, because setting the value
                    // notifies observers at once. An observer that retries on error is therefore
                    // not turned away by the guard.
                    setFetching(false)
                    networkState.value = NetworkState.Error(AppConstants.getErrorMessage())
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
            FileLogger.logToFileOnly(getLogTag(), "Exception callGetOrderInfoApi: $e")
            networkState.value = NetworkState.Loading(false, "")
        }

    }

    fun setFetching(fetching: Boolean) {
        this.fetching = fetching
    }
}
