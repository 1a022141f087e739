/*
 * Loads order details page by page for one client and one optional order date, keyed by a page
 * number that starts at 1. Each load sends the numeric client id, the page, a fixed "up" argument,
 * the date and the session's employee code. It logs the response, publishes a Success state on
 * network_state and turns the body into a page whose keys point to the pages around it. A failure
 * at any step, including parsing the client id, is returned as LoadResult.Error instead of being
 * thrown.
 */
package app.deposit

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.common.DebugLog
import app.device.UserSession
import com.pridatro.drarotro.cms.model.request.dayWiseOrderDetails.DayWiseOrderDetailsInputData
import com.pridatro.drarotro.cms.model.response.dayWiseOrderDetails.DayWiseOrderDetailsResponse
import com.pridatro.drarotro.cms.model.response.dayWiseOrderDetails.ParentOrderDetail
import com.pridatro.drarotro.data.model.NetworkState
import com.pridatro.drarotro.data.remote.KotlinAPI

class DepositDayPagingSource(
    private val kotlinAPI: KotlinAPI,
    private val context: Context,
    private val network_state: MutableLiveData<NetworkState>,
    private val clientId: String,
    private val orderDate: String?
) : PagingSource<Int, ParentOrderDetail>() {

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, ParentOrderDetail> {
        return try {
            // A null key, as on the first load, means page 1.
            val pageNo = params.key ?: 1

            // clientId.toInt() throws NumberFormatException for non-numeric ids; the catch below
            // turns that into an error page.
            val dayWiseOrderDetailsInputData = DayWiseOrderDetailsInputData(
                clientId.toInt(),
                pageNo,
                "up",
                orderDate,
                UserSession.getInstance().GetEmployeeCode(context)
            )

            val response = kotlinAPI.dayWiseOrderDetails(
                network_state,
                dayWiseOrderDetailsInputData,
                params is LoadParams.Refresh
            )
            // If the response or body is null, this cast throws and the load ends as an error.
            val apiResponse = response?.body() as DayWiseOrderDetailsResponse
            // A null total count becomes 0, so the -1 check below fails and only the other
            // conditions can end paging.
            val totalPageCount = apiResponse.totalPageCount ?: 0
            // The whole response object is written to the debug log on every load.
            DebugLog.logMessage(getLogTag(), "Response $apiResponse")
            network_state.setValue(
                NetworkState.Success(apiResponse, "https://apimicro.example/api/v1/cms/cms/daywiseOrderdetails")
            )

            LoadResult.Page(
                data = apiResponse.parentOrderDetails?: ArrayList(),
                prevKey = if (pageNo <= 1) null else pageNo - 1,
                nextKey =
                if (pageNo == apiResponse.totalPageCount?.toInt() || totalPageCount == -1 ||  apiResponse.parentOrderDetails?.isEmpty() == true
                ) null
                else pageNo + 1
            )
        } catch (exception: Exception) {
            LoadResult.Error(exception)
        }
    }

    override fun getRefreshKey(state: PagingState<Int, ParentOrderDetail>): Int? {
        val anchorId = state.anchorPosition ?: return null
        // For example, an anchor page with prevKey 1 and nextKey 3 refreshes from page 2.
        val anchorPage = state.closestPageToPosition(anchorId)
        // Refresh starts at the anchor page: its previous key plus 1, or else its next key minus
        // 1.
        return anchorPage?.prevKey?.plus(1) ?: anchorPage?.nextKey?.minus(1)
    }

    /**
     * Gives the class's simple name as the tag for its log lines.
     */
    fun getLogTag(): String = DepositDayPagingSource::class.java.simpleName
}
