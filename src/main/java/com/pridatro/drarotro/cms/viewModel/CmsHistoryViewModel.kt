/*
 * Drives the deposit-history screen: one method sends a single search built from the term, the
 * client id and the session's employee code, then posts the outcome to networkState, and another
 * returns a paged deposit-history stream cached in viewModelScope. The searching flag guards the
 * request, so a second call made before the first finishes is dropped. The coroutine clears the
 * flag on each of its paths. Results are never returned; they are published on networkState for
 * observers to read.
 */
package com.pridatro.drarotro.cms.viewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import com.pridatro.drarotro.cms.model.request.getSearchResult.GetSearchResultInputData
import com.pridatro.drarotro.cms.model.response.depositHistory.DepositHistory
import com.pridatro.drarotro.data.model.NetworkState
import com.pridatro.drarotro.data.remote.AppDataManager
import constants.AppConstants
import kotlinx.coroutines.launch
import app.log.FileLogger
import androidx.paging.PagingData
import androidx.paging.cachedIn
import app.device.UserSession

class CmsHistoryViewModel(appDataManager: AppDataManager) : CmsBaseViewModel(appDataManager) {
    // Set while a search request is in flight, so repeated calls are ignored
    private var searching: Boolean = false
    override fun getLogTag(): String {
        return CmsHistoryViewModel::class.java.simpleName
    }

    /**
     * Returns at once and the outcome arrives later as a NetworkState. The flag is checked and set
     * before launching, so a call made while the coroutine is still waiting only logs the flag and
     * returns.
     */
    fun callGetSearchResultApi(searchTerm: String, clientId: String) {
        try {
            if (searching) {
                FileLogger.logToFileOnly(getLogTag(), "callGetSearchResultApi -> $searching")
                return
            }
            searching = true
            var employeeCode = UserSession.getInstance().GetEmployeeCode(context)
            val getSearchResultInputData = GetSearchResultInputData(
                clientId,
                searchTerm,
                employeeCode
            )
            viewModelScope.launch {
                try {
                    val apiGetSearchResult = remoteRepository.kotlinAPI.getSearchResult(
                        networkState,
                        getSearchResultInputData
                    )
                    // A null result skips Success, so observers see only what the API call itself
                    // put on networkState, and the flag is still cleared below.
                    if (apiGetSearchResult != null) {
                        networkState.value = NetworkState.Success(
                            apiGetSearchResult.body(),
                            apiGetSearchResult.raw().request.url.toString()
                        )
                        setSearching(false)
                    }
                    setSearching(false)
                } catch (e: Exception) {
                    // Any exception in the request clears the flag first so a later search can
                    // run, then posts a generic Error.
                    setSearching(false)
                    networkState.value = NetworkState.Error(AppConstants.getErrorMessage())
                }
            }

        } catch (e: Exception) {
            // Only failures before the launch land here, such as reading the employee code, and
            // they post the fallback Loading(false, "") state instead of an Error.
            e.printStackTrace()
            FileLogger.logToFileOnly(getLogTag(), "Exception callGetSearchResultApi: $e")
            networkState.value = NetworkState.Loading(false, "")
        }

    }

    /**
     * Each call asks the repository for a new paged stream and caches it in viewModelScope, so
     * loaded pages outlive configuration changes and can be shared by several observers. Keep the
     * returned LiveData rather than calling this again for each observer.
     */
    fun getDepositHistory(searchTerm: String): LiveData<PagingData<DepositHistory>> {
        val pagedListLiveData = remoteRepository.getDepositHistoryList(context, networkState, searchTerm)
        return pagedListLiveData.cachedIn(viewModelScope)

    }

    fun setSearching(searching: Boolean) {
        this.searching = searching
    }
}
