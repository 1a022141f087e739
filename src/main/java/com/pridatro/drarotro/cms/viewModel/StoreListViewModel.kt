/*
 * Requests the store list for a client and posts the result to the shared networkState.
 * getStoreListApi builds the body from the client id and the employee code in UserSession, then
 * calls the API in a viewModelScope coroutine. It posts Success with the body and URL, or Error on
 * an exception. A flag ignores new calls until the current request ends.
 */
package com.pridatro.drarotro.cms.viewModel

import androidx.lifecycle.viewModelScope
import app.device.UserSession
import app.log.FileLogger
import com.pridatro.drarotro.cms.model.request.storeList.StoreListInputData
import com.pridatro.drarotro.data.model.NetworkState
import com.pridatro.drarotro.data.remote.AppDataManager
import kotlinx.coroutines.launch
import constants.AppConstants

class StoreListViewModel(appDataManager: AppDataManager) : CmsBaseViewModel(appDataManager) {
    override fun getLogTag(): String = StoreListViewModel::class.java.simpleName

    // Guard flag that ignores repeated calls while a request is still running
    var storeListInProgress: Boolean = false

    fun getStoreListApi(clientId: String) {
        try {
            if (storeListInProgress) {
                FileLogger.logToFileOnly(logTag, "getStoreListApi -> $storeListInProgress")
                return
            }
            storeListInProgress = true
            val employeeCode = UserSession.getInstance().GetEmployeeCode(context)
            // clientId is passed as given, with no conversion or check.
            val body = StoreListInputData(clientId, employeeCode)

            viewModelScope.launch {
                try {
                    val response =
                        remoteRepository.kotlinAPI.StoreList(networkState, body)
                    response.apply {
                        response.apply {
                            response.run {
                                // A null response leaves networkState unchanged, but the flag
                                // below is still cleared.
                                response?.let { apiResponse ->
                                    networkState.value = NetworkState.Success(apiResponse.body(), apiResponse.raw().request.url.toString())
                                }
                            }
                        }

                    }
                    // Cleared only after Success, if any, is posted, so the next request starts
                    // after observers have the list.
                    storeListInProgress = false
                } catch (e: Exception) {
                    // Resetting the flag before posting Error lets an observer that reacts to
                    // Error start a new request.
                    storeListInProgress = false
                    networkState.value =
                        NetworkState.Error(AppConstants.errorMessage())
                }
            }

        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            FileLogger.logToFileOnly(logTag, "Exception getStoreListApi: $e")
            // Reports Loading(false, ...) when building the request fails.
            networkState.value = NetworkState.Loading(false, "")
        }
    }

}
