/*
 * Base class for remote repositories that wrap Retrofit calls so each caller gets back either a
 * response with a non-null body or null, while loading and error states are posted to a
 * NetworkState LiveData. safeApiCall posts Loading, logs non-string request objects, runs the call
 * on the IO dispatcher, and then turns unsuccessful responses, empty bodies and exceptions into
 * Error or NetworkException states. Subclasses supply TAG and share the two API clients and the
 * loader message; getxHash signs a payload's JSON form.
 */
package com.pridatro.drarotro.data.remote

import android.content.Context
import androidx.lifecycle.MutableLiveData
import constants.AppConstants
import app.common.HmacSigner
import errors.ViewUtils
import app.log.FileLogger
import app.network.CertPinnedClient
import app.network.RiderRequestApi
import app.ui.util.nonBlankOrNull
import com.google.gson.GsonBuilder
import com.pridatro.drarotro.Controller.ApplicationController
import com.pridatro.drarotro.R
import com.pridatro.drarotro.data.model.NetworkState
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.HttpException
import retrofit2.Response

abstract class BaseRemoteRepository(private val context: Context) {

    /**
     * Used only for request logs; failure logs use TAG1.
     */
    abstract val TAG: String

    val api: RiderRequestApi = CertPinnedClient.api
    val apiWithLongDelay: RiderRequestApi = CertPinnedClient.timeoutApi
    /**
     * Mutable, so a subclass can change the text sent with every Loading state from then on.
     */
    var loader_message: String = context.resources.getString(R.string.loading)

    val xPublic: String = context.getString(R.string.generic_road)

    // Runs the call on the IO dispatcher and reports loading and error states through liveData.
    suspend inline fun <T> safeApiCall(
        liveData: MutableLiveData<NetworkState>,
        hideLoader: Boolean = true,
        showLoader: Boolean = true,
        callName: String = "",
        request: Any? = "",
        crossinline callFunction: suspend () -> Response<T>
    ): Response<T>? {
        return try {
            // LiveData.setValue must run on the main thread, so callers stay on it; only
            // callFunction moves to Dispatchers.IO.
            if (showLoader) liveData.value = NetworkState.Loading(true, loader_message)
            // The default request is an empty string, so nothing is logged unless a non-string
            // object is passed.
            if (request !is String) {
                try {
                    val gson = GsonBuilder().disableHtmlEscaping().setPrettyPrinting().create()
                    // The uPassword field is removed only when the request serializes to a
                    // top-level JSON object.
                    FileLogger.logToFileOnly(TAG, "callName: $callName, Request: ${gson.toJson(gson.toJsonTree(request).apply { if (isJsonObject) asJsonObject.remove("uPassword") })}")
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            val response = withContext(Dispatchers.IO) { callFunction() }
            // With hideLoader false the loader stays visible until some other code posts
            // Loading(false).
            if (hideLoader) liveData.value = NetworkState.Loading(false, loader_message)
            if (response.isSuccessful) {
                val responseBody = response.body()
                // A successful response with a null body still gives null and posts a generic
                // error.
                if (responseBody != null) return response else liveData.value = NetworkState.Error(AppConstants.errorType.genericError(), callName)
            } else {
                FileLogger.logToFileOnly(TAG1, "response2 server error: $callName :: ${response.code()} :: ${response.message()}")
                liveData.value = NetworkState.Error(AppConstants.errorType.genericError(), callName)
            }
            null
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            try {
                // The loader is hidden here whatever hideLoader was set to.
                liveData.value = NetworkState.Loading(false, loader_message)
                FileLogger.logToFileOnly(TAG1, "safeApiCall1: catch - $callName :: ${e.message} :: $e")
                // SocketTimeoutException and UnknownHostException are IOException subclasses, so
                // they must be tested before the IOException branch.
                when (e) {
                    is HttpException -> {
                        val response = e.response()
                        // A blank or missing HTTP message posts no error state at all.
                        val errorBody = nonBlankOrNull(response?.message())
                        errorBody?.let {
                            liveData.value = NetworkState.Error(it, callName)
                        }
                    }
                    is SocketTimeoutException -> {
                        liveData.value = NetworkState.NetworkException(AppConstants.errorType.networkError(), callName)
                    }
                    is UnknownHostException -> {
                        // An unresolved host while the device reports a connection counts as a
                        // generic error; when offline it counts as a network error.
                        liveData.value = if (ViewUtils.isNetworkConnected(ApplicationController.getAppContext())) {
                            NetworkState.Error(AppConstants.errorType.genericError(), callName)
                        } else {
                            NetworkState.NetworkException(AppConstants.errorType.networkError(), callName)
                        }
                    }
                    is IOException -> {
                        liveData.value = NetworkState.NetworkException(AppConstants.errorType.networkError(), callName)
                    }
                    else -> {
                        liveData.value = NetworkState.Error(AppConstants.errorType.genericError(), callName)
                    }
                }
            } catch (ex: Exception) {
                FileLogger.logToFileOnly(BaseRemoteRepository.TAG1, "safeApiCall2: catch ${ex.message}")
            }
            null
        }
    }

    /**
     * Serializes input to compact JSON without HTML escaping, then returns the HMAC-SHA256 hex of
     * it, keyed by a string resource.
     */
    fun getxHash(input: Any): String {
        val gson = GsonBuilder().disableHtmlEscaping().create()
        val payload = gson.toJson(input)
        return HmacSigner.getInstance().hmacSha256Hex(context.getString(R.string.specific_road), payload)
    }

    companion object {
        const val TAG1 = "BaseRemoteRepository"
    }
}
