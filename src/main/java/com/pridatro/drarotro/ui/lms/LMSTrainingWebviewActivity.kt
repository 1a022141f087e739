/*
 * Shows a training page, taken from the launching intent, in a WebView. onInitView calls
 * loadTrainingUrl, which reads the URL from the extras and turns on JavaScript and DOM storage. It
 * then loads the page and installs a client that logs page finishes and errors and sends link taps
 * back to that same URL. Network exceptions reported by the base activity open an overlay dialog
 * whose retry and close buttons both just dismiss it.
 */
package com.pridatro.drarotro.ui.lms

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.viewModels
import app.databinding.WebViewBaseBinding
import app.duty.ViewIds
import app.log.FileLogger
import app.ui.util.NullSafeUtils
import com.pridatro.drarotro.R
import com.pridatro.drarotro.data.model.NetworkState
import com.pridatro.drarotro.utils.customViews.button.RobotoMediumButton

/**
 * Shows the training URL passed in the launching intent in a WebView, and keeps every link
 * navigation on that one URL while following server redirects.
 */
class LMSTrainingWebviewActivity  : BaseLmsActivity() {

    /**
     * Starts as "" but loadTrainingUrl overwrites it with the intent extra, which is null when the
     * extra is missing.
     */
    private var trainingUrl: String? = ""
    override val logTag: String
        get() = LMSTrainingWebviewActivity::class.java.simpleName

    /**
     * The JvmName gives the delegated property's getter its own JVM name, so it does not clash
     * with the getViewModel() override below.
     */
    @get:JvmName("viewModelDelegate") private val viewModel: LMSTrainingWebviewViewModel by viewModels()

    /**
     * The cast assumes the layout from getLayoutResId inflates to a WebViewBaseBinding; any other
     * binding type throws ClassCastException here.
     */
    fun getBinding(): WebViewBaseBinding = getViewDataBinding() as WebViewBaseBinding

    override fun getLayoutResId() = R.layout.lms_training_webview_activity
    override fun getViewModel() = viewModel
    override fun getContainerId(): Int {
        throw NotImplementedError()
    }
    override fun onInitView(savedInstanceState: Bundle?) {
        // The page is loaded once each time the base activity calls onInitView.
        loadTrainingUrl()
    }

    override fun onClick(view: View?) {

    }




    override fun handleDialogFragmentState(triple: Triple<String, Pair<Runnable, Runnable>, String>) {

    }

    override fun handleServiceState(pair: Pair<Intent, Boolean>) {

    }

    override fun onNetworkSuccess(networkState: NetworkState.Success) {

    }

    override fun onNetworkException(networkState: NetworkState.NetworkException) {

        // Only the API name and the error text are written, and only to the log file.
        FileLogger.logToFileOnly(logTag, "callName:" + networkState.api + ", NetworkException: " + networkState.error)

        // The same overlay dialog is shown on every network exception; its button listeners are
        // set again each time.
        val dialog = getAlertDialogOverlay()
        dialog.show()

        (dialog.findViewById<View>(ViewIds.btnRetry) as RobotoMediumButton).setOnClickListener {
            onRetryClicked(dialog, it)
        }

        (dialog.findViewById<View>(ViewIds.btnClose) as RobotoMediumButton).setOnClickListener {
            onCloseClicked(dialog, it)
        }

    }


    private fun onRetryClicked(dialog: Dialog, view: View) {
        dialog.dismiss()
    }

    private fun onCloseClicked(dialog: Dialog, view: View) {
        dialog.dismiss()
    }

    @SuppressLint("SetJavaScriptEnabled")
    protected fun loadTrainingUrl() {

        val extras = intent.extras
        // The key has to match the one the launching code used; if the extras or the key are
        // missing, trainingUrl becomes null.
        trainingUrl = extras?.getString("LMS_TRAINING_URL")

        FileLogger.logToFileOnly(logTag, "LMS Training URL: " + trainingUrl)

        val binding : WebViewBaseBinding = getBinding()
        // With a plain client set, taps stay inside the WebView instead of opening a browser, even
        // if no URL is loaded below.
        binding.webView.webViewClient = WebViewClient()

        // Settings, loading and the custom client are applied only when nonBlankOrNull returns a
        // value; otherwise the WebView stays empty with the plain client.
        NullSafeUtils.nonBlankOrNull(trainingUrl)?.let {
            binding.webView.settings.javaScriptEnabled = true
            binding.webView.settings.domStorageEnabled = true
            binding.webView.loadUrl(it)
            binding.webView.webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                    FileLogger.logToFileOnly(logTag, "webview onPageFinished: " + url)
                }

                override fun onReceivedError(
                    view: WebView,
                    errorCode: Int,
                    description: String,
                    failingUrl: String
                ) {
                    try {
                        // If stopLoading or the logging throws, the exception is caught, so the
                        // super call below still runs.
                        view.stopLoading()
                        FileLogger.logToFileOnly(logTag, "webview onReceivedError: " + errorCode + " :: " + description)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    super.onReceivedError(view, errorCode, description, failingUrl)

                }

                // Any link navigation reloads the training page instead of leaving it
                override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                    // A null request is treated as not a redirect, so it falls through to the
                    // reload below.
                    if (request?.isRedirect == true) {
                        // Server redirects are followed by the WebView itself.
                        return false
                    }
                    if(view != null){
                        // Reloads the original URL, not request.url, so every link lands back on
                        // the training page. Returning true stops the WebView's own
                        // navigation even when view is null.
                        view.loadUrl(it)
                    }
                    return true
                }
            }

        }
    }

}
