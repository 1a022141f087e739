package com.pridatro.drarotro.data.remote

import com.pridatro.drarotro.Controller.ApplicationController
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import app.common.AppCommon
import app.network.StandInBackend

class CustomNetworkInterceptor : Interceptor {
    // Built once from the header values present at first use.
    val staticHeaders: Map<String, String> by lazy {
        hashMapOf(
            "Content-Type" to xContentType,
            "Accept" to xAccept,
            "User-Agent" to xUserAgent
        )
    }
    lateinit var xContentType: String
    lateinit var sid: String
    lateinit var xAccept: String
    lateinit var xUserAgent: String
    val TAG: String = "CustomNetworkInterceptor"

    private fun setHeader(request: Request): Request {
        // Runs on every request so sid and the lateinit fields are set before staticHeaders is
        // first read; reading the map earlier would throw.
        baseHeader()
        val requestBuilder = request.newBuilder()
        // A request already carrying one of these names keeps its own value.
        staticHeaders.forEach { (key, value) ->
            if (request.header(key) == null) requestBuilder.addHeader(key, value)
        }
        // Kept out of staticHeaders so each request gets the current sid.
        requestBuilder.addHeader("sid", sid)
        return requestBuilder.build()
    }

    fun baseHeader() {
        val appCommon = AppCommon.getInstance()
        val context = ApplicationController.getAppContext()
        xContentType = AppCommon.getInstance().contentType
        xAccept = AppCommon.getInstance().acceptHeader
        xUserAgent = AppCommon.getInstance().getUserAgent(context)
        sid = appCommon.getSid(context)
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = setHeader(chain.request())
        // With a stand-in backend set, the call goes there; the app still sees its own request.
        val standIn = StandInBackend.redirect(request) ?: return chain.proceed(request)
        return chain.proceed(standIn).newBuilder().request(request).build()
    }
}
