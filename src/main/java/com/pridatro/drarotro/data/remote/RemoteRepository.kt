/*
 * Builds paged LiveData streams for three deposit and order lists, and runs three single-request
 * calls that report progress and failure through a caller-supplied MutableLiveData<NetworkState>.
 * Each paged list wraps a paging source built on kotlinAPI with the same page settings, and hands
 * the caller's network_state to that source. The three request methods share one sequence: set the
 * shared loader_message, post Loading(true), log the request as JSON, run the call on
 * Dispatchers.IO, then post Loading(false). After that they return the Response, or return null
 * after sorting the failure into Error or NetworkException. Coroutine cancellation is passed
 * through untouched.
 */
package com.pridatro.drarotro.data.remote

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.liveData
import app.deposit.ClientDepositPagingSource
import app.deposit.DepositDayPagingSource
import app.deposit.DepositHistoryPagingSource
import app.log.FileLogger
import app.ui.util.NullSafeUtils
import com.google.gson.GsonBuilder
import com.pridatro.drarotro.Controller.ApplicationController
import com.pridatro.drarotro.R
import com.pridatro.drarotro.cms.model.response.clientDepositList.ClientDeposit
import com.pridatro.drarotro.cms.model.response.depositHistory.DepositHistory
import com.pridatro.drarotro.data.model.NetworkState
import com.pridatro.drarotro.data.model.base.BaseResponse
import com.pridatro.drarotro.data.model.hrmState.GetStateHrmInputData
import com.pridatro.drarotro.data.model.hrmState.GetStateHrmResponse
import com.pridatro.drarotro.data.model.hrmState.UpdateStateHrmInputData
import com.pridatro.drarotro.data.model.resetJobPreference.ResetJobPreferenceInputData
import errors.ViewUtils
import messages.ErrorMessages
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.HttpException
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

open class RemoteRepository(
    @get:JvmName("appAPIValue") val appAPI: AppAPI,
    @get:JvmName("kotlinAPIValue") val kotlinAPI: KotlinAPI, context: Context
) : BaseRemoteRepository(context) {

    /** The same wrappers as [appAPI] and [kotlinAPI], under the getter names callers also use. */
    fun getAppAPI(): AppAPI = appAPI

    fun getKotlinAPI(): KotlinAPI = kotlinAPI

    /**
     * Tag for the request-JSON log lines; the error-path lines below use the fixed tag
     * "BaseRemoteRepository" instead.
     */
    override val TAG: String
        get() = RemoteRepository::class.java.simpleName
    /**
     * Resolved from resources once, when the repository is constructed; every request method
     * copies it into loader_message before posting Loading.
     */
    val loading = context.resources.getString(R.string.loading)

    /**
     * Status for the whole list flows through the single network_state LiveData, because the same
     * instance is passed into every paging source the factory creates.
     */
    fun getClientDepositList(
        context: Context, network_state: MutableLiveData<NetworkState>
    ): LiveData<PagingData<ClientDeposit>> {
        // Pages hold 10 items, the next page is requested when the user is within 1 item of the
        // loaded end, and placeholders are off, so the list grows only as real items arrive. The
        // factory lambda runs each time Paging needs a new generation, on the first load and after
        // every invalidate or refresh, and each run builds a fresh source.
        return Pager(
            config = PagingConfig(
                pageSize = 10,
                prefetchDistance = 1,
                enablePlaceholders = false
            ),
            pagingSourceFactory = {
                ClientDepositPagingSource(kotlinAPI, context, network_state)
            }).liveData
    }

    /**
     * Same paging setup as getClientDepositList, but each source is scoped by clientId and
     * selectedDate. A null selectedDate is passed through unchanged, so its meaning is left to
     * DepositDayPagingSource.
     */
    fun getDayWiseOrderDetailList(
        context: Context,
        network_state: MutableLiveData<NetworkState>,
        clientId: String,
        selectedDate: String?
    ): LiveData<PagingData<com.pridatro.drarotro.cms.model.response.dayWiseOrderDetails.ParentOrderDetail>> {
        return Pager(
            config = PagingConfig(
                pageSize = 10,
                prefetchDistance = 1,
                enablePlaceholders = false
            ),
            pagingSourceFactory = {
                DepositDayPagingSource(
                    kotlinAPI,
                    context,
                    network_state,
                    clientId,
                    selectedDate)
            }).liveData
    }

    /**
     * searchTerm is captured by the factory lambda, so a refresh of the returned stream reuses the
     * same term; searching for a different term needs a new call and a new stream.
     */
    fun getDepositHistoryList(
        context: Context,
        network_state: MutableLiveData<NetworkState>,
        searchTerm: String
    ): LiveData<PagingData<DepositHistory>> {
        return Pager(
            config = PagingConfig(
                pageSize = 10,
                prefetchDistance = 1,
                enablePlaceholders = false
            ),
            pagingSourceFactory = {
                DepositHistoryPagingSource(
                    kotlinAPI,
                    context,
                    network_state,
                    searchTerm)
            }).liveData
    }

    /**
     * Returns the Response only when the HTTP status is successful and the body is non-null. Any
     * other outcome returns null, in most cases after posting an Error or NetworkException tagged
     * with this call's name.
     */
    suspend fun getStateHRM(
        networkState: MutableLiveData<NetworkState>, data: GetStateHrmInputData
    ): retrofit2.Response<GetStateHrmResponse>? {
        // Writes the inherited loader_message property, which is shared by all request methods on
        // this instance; the Loading posts in this method read it.
        loader_message = loading
        val api_name = GetStateHrm
        try {
            // postValue can be called from any thread and is delivered on the main thread. If
            // several values are posted before delivery, only the last one reaches observers, so a
            // fast call may never show Loading(true).
            networkState.postValue(NetworkState.Loading(true, loader_message))

            if((data as Any) !is String) {
                try {
                    // The Gson work sits in its own try, so a serialization failure only prints a
                    // stack trace and the request still goes out.
                    val gson = GsonBuilder().disableHtmlEscaping().setPrettyPrinting().create()
                    val prettyJson = gson.toJson(data)
                    FileLogger.logToFileOnly(
                        TAG,
                        "callName: $GetStateHrm, Request: $prettyJson"
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // Runs the request on the IO dispatcher so the caller's dispatcher is not occupied by
            // it.
            val response = withContext(Dispatchers.IO) {
                api.getStateHrm(data, xPublic, getxHash(data))
            }

            // Loading is switched off before the result is examined, so the indicator stops on
            // both the success path and the error path.
            networkState.postValue(NetworkState.Loading(false, loader_message))

            if (response.isSuccessful) {
                // A successful status with an empty body, such as a 200 whose body is null, takes
                // the run branch: a generic Error is posted and null is returned.
                return response.body()?.let {
                    return@let response
                } ?: run {
                    networkState.postValue(
                        NetworkState.Error(
                            ErrorMessages.errorCode(), api_name
                        )
                    )
                    return null
                }


            } else {
                // For a non-2xx status, such as 404, the code and message are logged, but
                // observers receive only the generic ErrorMessages.errorCode() and not the
                // server's message.
                FileLogger.logToFileOnly(
                    "BaseRemoteRepository",
                    "response2 server error: $api_name :: ${response.code()} :: ${response.message()}"
                )
                networkState.postValue(
                    NetworkState.Error(
                        ErrorMessages.errorCode(), api_name
                    )
                )
                return null
            }
        } catch (t: CancellationException) {
            // Rethrown so that coroutine cancellation propagates; without it, the generic catch
            // below would swallow it and post an error for a cancelled call.
            throw t
        } catch (t: Exception) {
            try {
                // Repeated here because the exception may be thrown before the earlier
                // Loading(false) post, for example by the network call itself.
                networkState.postValue(NetworkState.Loading(false, loader_message))
                FileLogger.logToFileOnly("BaseRemoteRepository", "safeApiCall1: catch - $api_name :: ${t.message} :: $t")
                // Branch order matters: SocketTimeoutException and UnknownHostException are both
                // IOException subclasses, so they must be tested before the IOException branch or
                // they would fall into it.
                when (t) {
                    is HttpException -> {
                        // Posts the HTTP reason phrase as the error text. If that phrase is null
                        // or blank, nothing is posted here, and observers only see Loading(false).
                        NullSafeUtils.nonBlankOrNull(t.response()?.message())?.let {
                            networkState.postValue(
                                NetworkState.Error(
                                    it, api_name
                                )
                            )
                        }
                    }

                    is SocketTimeoutException -> networkState.postValue(
                        NetworkState.NetworkException(ErrorMessages.networkErrorMessage(), api_name)
                    )
                    is UnknownHostException -> {
                        // A failed DNS lookup while the device reports connectivity is treated as
                        // a server-side error; with no connectivity it is reported as a network
                        // problem.
                        if (ViewUtils.isNetworkAvailable(ApplicationController.getAppContext())) {
                            networkState.postValue(
                                NetworkState.Error(
                                    ErrorMessages.errorCode(),
                                    api_name
                                )
                            )
                        } else {
                            networkState.postValue(
                                NetworkState.NetworkException(ErrorMessages.networkErrorMessage(), api_name)
                            )
                        }
                    }
                    is IOException -> networkState.postValue(
                        NetworkState.NetworkException(ErrorMessages.networkErrorMessage(), api_name)
                    )
                    else -> networkState.postValue(
                        NetworkState.Error(
                            ErrorMessages.errorCode(), api_name
                        )
                    )
                }

            } catch (t: Exception) {
                // Catches failures in the error reporting itself, so they are only logged and
                // never escape this method.
                FileLogger.logToFileOnly("BaseRemoteRepository", "safeApiCall2: catch " + t.message)
            }
            // Every exception path ends here with null, whether or not an error state was posted.
            return null
        }
    }

    /**
     * Same flow and result rules as getStateHRM, applied to the reset-job-preferences request. A
     * successful Response carries a BaseResponse body, and failures are tagged with
     * resetJobPreferences.
     */
    suspend fun resetJobPreference(
        networkState: MutableLiveData<NetworkState>, data: ResetJobPreferenceInputData
    ): retrofit2.Response<BaseResponse>? {
        loader_message = loading
        val api_name = resetJobPreferences
        try {
            networkState.postValue(NetworkState.Loading(true, loader_message))

            if((data as Any) !is String) {
                try {
                    val gson = GsonBuilder().disableHtmlEscaping().setPrettyPrinting().create()
                    val prettyJson = gson.toJson(data)
                    FileLogger.logToFileOnly(
                        TAG,
                        "callName: $resetJobPreferences, Request: $prettyJson"
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            val response = withContext(Dispatchers.IO) {
                // The hash is computed from the same data object that is sent, so data must not
                // change between the two arguments being built.
                api.resetJobPreferences(data, xPublic, getxHash(data))
            }

            networkState.postValue(NetworkState.Loading(false, loader_message))

            if (response.isSuccessful) {
                return response.body()?.let {
                    return@let response
                } ?: run {
                    networkState.postValue(
                        NetworkState.Error(
                            ErrorMessages.errorCode(), api_name
                        )
                    )
                    return null
                }


            } else {
                FileLogger.logToFileOnly(
                    "BaseRemoteRepository",
                    "response2 server error: $api_name :: ${response.code()} :: ${response.message()}"
                )
                networkState.postValue(
                    NetworkState.Error(
                        ErrorMessages.errorCode(), api_name
                    )
                )
                return null
            }
        } catch (t: CancellationException) {
            // Cancellation is rethrown here for the same reason as in getStateHRM, so a cancelled
            // reset does not post an error.
            throw t
        } catch (t: Exception) {
            try {
                networkState.postValue(NetworkState.Loading(false, loader_message))
                FileLogger.logToFileOnly("BaseRemoteRepository", "safeApiCall1: catch - $api_name :: ${t.message} :: $t")
                when (t) {
                    is HttpException -> {
                        NullSafeUtils.nonBlankOrNull(t.response()?.message())?.let {
                            networkState.postValue(
                                NetworkState.Error(
                                    it, api_name
                                )
                            )
                        }
                    }

                    is SocketTimeoutException -> networkState.postValue(
                        NetworkState.NetworkException(ErrorMessages.networkErrorMessage(), api_name)
                    )
                    is UnknownHostException -> {
                        // The connectivity check uses the application context rather than a
                        // context passed in, so it works without any Activity.
                        if (ViewUtils.isNetworkAvailable(ApplicationController.getAppContext())) {
                            networkState.postValue(
                                NetworkState.Error(
                                    ErrorMessages.errorCode(),
                                    api_name
                                )
                            )
                        } else {
                            networkState.postValue(
                                NetworkState.NetworkException(ErrorMessages.networkErrorMessage(), api_name)
                            )
                        }
                    }
                    is IOException -> networkState.postValue(
                        NetworkState.NetworkException(ErrorMessages.networkErrorMessage(), api_name)
                    )
                    else -> networkState.postValue(
                        NetworkState.Error(
                            ErrorMessages.errorCode(), api_name
                        )
                    )
                }

            } catch (t: Exception) {
                FileLogger.logToFileOnly("BaseRemoteRepository", "safeApiCall2: catch " + t.message)
            }
            return null
        }
    }

    /**
     * Same flow and result rules as getStateHRM, applied to the update-state request. A successful
     * Response carries a BaseResponse body, and failures are tagged with UpdateStateHrm.
     */
    suspend fun updateStateHrm(
        networkState: MutableLiveData<NetworkState>, data: UpdateStateHrmInputData
    ): retrofit2.Response<BaseResponse>? {
        loader_message = loading
        val api_name = UpdateStateHrm
        try {
            networkState.postValue(NetworkState.Loading(true, loader_message))

            if((data as Any) !is String) {
                try {
                    val gson = GsonBuilder().disableHtmlEscaping().setPrettyPrinting().create()
                    val prettyJson = gson.toJson(data)
                    FileLogger.logToFileOnly(
                        TAG,
                        "callName: $UpdateStateHrm, Request: $prettyJson"
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            val response = withContext(Dispatchers.IO) {
                // As in the other request methods, the whole request runs inside withContext, so
                // any exception it throws lands in the catch blocks below.
                api.updateStateHrm(data, xPublic, getxHash(data))
            }

            networkState.postValue(NetworkState.Loading(false, loader_message))

            if (response.isSuccessful) {
                return response.body()?.let {
                    return@let response
                } ?: run {
                    networkState.postValue(
                        NetworkState.Error(
                            ErrorMessages.errorCode(), api_name
                        )
                    )
                    return null
                }


            } else {
                FileLogger.logToFileOnly(
                    "BaseRemoteRepository",
                    "response2 server error: $api_name :: ${response.code()} :: ${response.message()}"
                )
                networkState.postValue(
                    NetworkState.Error(
                        ErrorMessages.errorCode(), api_name
                    )
                )
                return null
            }
        } catch (t: CancellationException) {
            throw t
        } catch (t: Exception) {
            try {
                // Sent even if Loading(false) was already posted; a second false post does not
                // change what observers see.
                networkState.postValue(NetworkState.Loading(false, loader_message))
                FileLogger.logToFileOnly("BaseRemoteRepository", "safeApiCall1: catch - $api_name :: ${t.message} :: $t")
                when (t) {
                    is HttpException -> {
                        NullSafeUtils.nonBlankOrNull(t.response()?.message())?.let {
                            networkState.postValue(
                                NetworkState.Error(
                                    it, api_name
                                )
                            )
                        }
                    }

                    is SocketTimeoutException -> networkState.postValue(
                        NetworkState.NetworkException(ErrorMessages.networkErrorMessage(), api_name)
                    )
                    is UnknownHostException -> {
                        if (ViewUtils.isNetworkAvailable(ApplicationController.getAppContext())) {
                            networkState.postValue(
                                NetworkState.Error(
                                    ErrorMessages.errorCode(),
                                    api_name
                                )
                            )
                        } else {
                            networkState.postValue(
                                NetworkState.NetworkException(ErrorMessages.networkErrorMessage(), api_name)
                            )
                        }
                    }
                    is IOException -> networkState.postValue(
                        NetworkState.NetworkException(ErrorMessages.networkErrorMessage(), api_name)
                    )
                    else -> networkState.postValue(
                        NetworkState.Error(
                            ErrorMessages.errorCode(), api_name
                        )
                    )
                }

            } catch (t: Exception) {
                FileLogger.logToFileOnly("BaseRemoteRepository", "safeApiCall2: catch " + t.message)
            }
            // As in the other request methods, null is returned here after any non-cancellation
            // exception.
            return null
        }
    }

    /**
     * These constants serve as each request method's api_name. They label log lines and every
     * NetworkState.Error or NetworkException, so observers can tell which call failed; this class
     * never passes them to the api calls.
     */
    companion object {
        const val GetStateHrm = "https://onboard.example/rider/getStateHrm"
        const val UpdateStateHrm = "https://onboard.example/rider/updateStateHrm"
        const val resetJobPreferences = "https://onboard.example/rider/resetJobPreferences"
    }
}
