/*
 * Loads deposit history page by page for Paging, filtered by a fixed searchTerm and keyed by a
 * page number that starts at 1. Each load sends the page, the search term and the session's
 * employee code, passing network_state and a refresh flag to the API call. A successful body is
 * published as a Success state and mapped into a page. Exceptions, including a missing body,
 * become LoadResult.Error.
 */
package app.deposit

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.device.UserSession
import com.pridatro.drarotro.cms.model.request.depositHistory.DepositHistoryInputData
import com.pridatro.drarotro.cms.model.response.depositHistory.DepositHistory
import com.pridatro.drarotro.cms.model.response.depositHistory.DepositHistoryResponse
import com.pridatro.drarotro.data.model.NetworkState
import com.pridatro.drarotro.data.remote.KotlinAPI

class DepositHistoryPagingSource(
    private val kotlinAPI: KotlinAPI,
    private val context: Context,
    private val network_state: MutableLiveData<NetworkState>,
    private val searchTerm: String
) : PagingSource<Int, DepositHistory>() {

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, DepositHistory> {
        return try {
            // Paging passes no key on the first load, so it starts at page 1.
            val pageNo = params.key ?: 1
            val depositHistoryInputData = DepositHistoryInputData(
                pageNo,
                searchTerm = searchTerm,
                uName = UserSession.getInstance().GetEmployeeCode(context)
            )


            val response = kotlinAPI.depositHistory(
                network_state,
                depositHistoryInputData,
                params is LoadParams.Refresh
            )
            // The cast fails when the response or body is null, and that error is caught below.
            val apiResponse = response?.body() as DepositHistoryResponse
            val totalPageCount = apiResponse.totalPageCount ?: 0
            network_state.setValue(
                NetworkState.Success(apiResponse, "https://apimicro.example/api/v1/cms/cms/depositHistory")
            )

            // For example, page 2 of 3 gives prevKey 1 and nextKey 3.
            LoadResult.Page(
                data = apiResponse.depositHistoryList,
                prevKey = if (pageNo <= 1) null else pageNo - 1,
                nextKey =
                if (pageNo == apiResponse.totalPageCount.toInt() || totalPageCount == -1 || apiResponse.depositHistoryList.isEmpty()
                ) null
                else pageNo + 1)
        } catch (exception: Exception) {
            LoadResult.Error(exception)
        }
    }

    override fun getRefreshKey(state: PagingState<Int, DepositHistory>): Int? {
        val anchorId = state.anchorPosition ?: return null
        // For example, an anchor page with only nextKey 2 refreshes from page 1.
        val anchorPage = state.closestPageToPosition(anchorId)
        // Refresh starts at the anchor page: its previous key plus 1, or else its next key minus
        // 1.
        return anchorPage?.prevKey?.plus(1) ?: anchorPage?.nextKey?.minus(1)
    }

}
