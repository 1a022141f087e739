/*
 * Loads deposit details in two ways. One is a single API call, keyed by day or order flags, whose
 * result goes to networkState. The other is a paged list of parent order details cached in
 * viewModelScope. callDayOrderWiseDetails runs only when no earlier call is in flight, which
 * dayDetailsInProgress tracks; the coroutine clears that flag when the call ends or fails. The
 * paged loader ignores the flag and builds new LiveData on every call.
 */
package com.pridatro.drarotro.cms.viewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import constants.AppConstants
import app.device.UserSession
import app.log.FileLogger
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.pridatro.drarotro.cms.model.request.callDayOrderwiseDetails.CallOrderWiseDetailsInputData
import com.pridatro.drarotro.cms.model.response.dayWiseOrderDetails.ParentOrderDetail
import com.pridatro.drarotro.data.model.NetworkState
import com.pridatro.drarotro.data.remote.AppDataManager
import kotlinx.coroutines.launch

class CmsDepositDayViewModel(appDataManager: AppDataManager) : CmsBaseViewModel(appDataManager) {

    private var wiseDetailLoading = false
    private var dayDetailsInProgress = false

    fun callDayOrderWiseDetails( dayCheck: String, orderCheck: String, orderId: String, date: String, pageNumber: Int) {
        try {
            if(dayDetailsInProgress){
                // Overlapping requests are only logged, so a page number asked for mid-call is
                // dropped rather than queued.
                FileLogger.logToFileOnly(getLogTag(),"callDayOrderwiseDetailsApi -> $dayDetailsInProgress")
            }else{
                dayDetailsInProgress = true
                val employeeCode = UserSession.getInstance().GetEmployeeCode(context)
                val input = CallOrderWiseDetailsInputData(pageNumber, dayCheck, orderCheck, orderId, date, employeeCode)
                viewModelScope.launch {
                    try {
                        setDayDetailsInProgress(true)
                        val response =
                            remoteRepository.getKotlinAPI().dayOrderWiseDeposit(networkState, input)
                        response?.let {
                            // The success is tagged with the URL of the request actually sent,
                            // taken from the raw response.
                            networkState.postValue(NetworkState.Success(it.body(), it.raw().request.url.toString()))
                        }
                        setDayDetailsInProgress(false)
                    }catch (e: Exception){
                        setDayDetailsInProgress(false)
                        networkState.postValue(NetworkState.Error(AppConstants.getGenericErrorMessage()))
                    }

                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            FileLogger.logToFileOnly(getLogTag(), "Exception callDayOrderwiseDetailsApi: $e")
            // Exceptions raised before launch post a Loading state with false and an empty string,
            // not an error.
            networkState.postValue(NetworkState.Loading(false, ""))
        }
    }

    fun setDayDetailsInProgress(isLoading: Boolean) {
        dayDetailsInProgress = isLoading
    }

    fun setWiseDetailLoading(isLoading: Boolean) {
        wiseDetailLoading = isLoading
    }

    /**
     * Log lines from this class carry the CmsDepositViewModel tag.
     */
    override fun getLogTag() = CmsDepositViewModel::class.java.simpleName

    /**
     * Each call builds a new paged source for the client and date. cachedIn keeps loaded pages for
     * the life of viewModelScope, so re-observing the same returned LiveData reuses them instead
     * of refetching.
     */
    fun loadDayWiseOrderDetails(clientId: String, date: String?): LiveData<PagingData<ParentOrderDetail>> {
        val data = remoteRepository.getDayWiseOrderDetailList(context, networkState, clientId, date)
        return data.cachedIn(viewModelScope)
    }


}
