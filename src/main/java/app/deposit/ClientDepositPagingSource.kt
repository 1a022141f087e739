/*
 * Loads the employee's client deposit list one page at a time for Paging, keyed by a page number
 * that starts at 1. Each load builds a request from the page number and the session's employee
 * code, then calls the API with the shared network_state and a flag that marks refresh loads. It
 * then publishes a Success state and maps the body into a page with neighbouring keys. Any
 * exception, including a missing body, becomes LoadResult.Error.
 */
package app.deposit

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.device.UserSession
import com.pridatro.drarotro.cms.model.request.clientDepositList.GetClientDepositListInputData
import com.pridatro.drarotro.cms.model.response.clientDepositList.ClientDeposit
import com.pridatro.drarotro.cms.model.response.clientDepositList.GetClientDepositListResponse
import com.pridatro.drarotro.data.model.NetworkState
import com.pridatro.drarotro.data.remote.KotlinAPI

class ClientDepositPagingSource(
    private val kotlinAPI: KotlinAPI,
    private val context: Context,
    private val network_state: MutableLiveData<NetworkState>
) : PagingSource<Int, ClientDeposit>() {

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, ClientDeposit> {
        try {
            // The first load has no key, so it starts at page 1.
            val pageNo = params.key ?: 1

            val getClientDepositListInputData = GetClientDepositListInputData(
                pageNo,
                uName = UserSession.getInstance().GetEmployeeCode(context)
            )


            val response = kotlinAPI.cmsClientDepositList(
                network_state,
                getClientDepositListInputData,
                params is LoadParams.Refresh
            )
            // A null response or body makes this non-null cast throw, which is caught below.
            val apiResponse = response?.body() as GetClientDepositListResponse
            // A missing page count is treated as 0.
            val totalPageCount = apiResponse.totalPageCount?: 0
            // Observers receive the parsed body together with a fixed endpoint string.
            network_state.setValue(
                NetworkState.Success(apiResponse, "https://apimicro.example/api/v1/cms/cms/clientDepositList")
            )



            // For example, page 3 of 5 gives prevKey 2 and nextKey 4, while page 1 gets no
            // prevKey.
            return LoadResult.Page(
                data = apiResponse.clientDepositList,
                prevKey = if (pageNo <= 1) null else pageNo - 1,
                nextKey = if (pageNo == apiResponse.totalPageCount.toInt() || totalPageCount == -1 || apiResponse.clientDepositList.isEmpty()) {
                    null
                } else {
                    pageNo + 1
                }
            )
        } catch (exception: Exception) {
            return LoadResult.Error(exception)
        }
    }

    override fun getRefreshKey(state: PagingState<Int, ClientDeposit>): Int? {
        // With no anchor position, Paging starts a refresh from its initial key, which here means
        // page 1.
        val anchorId = state.anchorPosition ?: return null
        // For example, an anchor page with prevKey 2 refreshes from page 3.
        val anchorPage = state.closestPageToPosition(anchorId)
        // Refresh starts at the anchor page: its previous key plus 1, or else its next key minus
        // 1.
        return anchorPage?.prevKey?.plus(1) ?: anchorPage?.nextKey?.minus(1)
    }
}
