/*
 * Shows the terms agreement as a full-screen, non-cancelable dialog. It loads the agreement
 * document into a WebView and sends the user's agree or disagree choice to the view model as
 * saveAgreementData with "1" or "0". Either choice is accepted only once the document has been
 * read to its end, and agreeing also needs the acknowledgement box checked. The save result comes
 * back through handleNetworkState, which either routes on to onboarding or logs the user out and
 * stops services. WebView load failures open a retry/cancel alert in which cancel also saves "0".
 * The companion object holds the read flag and the current Dialog, shared by every instance.
 */
package agreement

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.ImageView
import android.widget.Toast
import androidx.fragment.app.viewModels
import app.databinding.TermsAgreementBinding
import app.log.FileLogger
import app.ui.util.FragmentUtils
import app.ui.util.loadImageResource
import app.ui.util.nonBlankOrNull
import app.ui.util.toResponseState
import app.ui.util.showToast as toast
import com.google.gson.GsonBuilder
import com.pridatro.drarotro.R
import com.pridatro.drarotro.data.model.NetworkState
import com.pridatro.drarotro.data.model.ResponseStates
import com.pridatro.drarotro.data.model.base.BaseResponse
import com.pridatro.drarotro.ui.onboarding.AgreementDialogViewModel
import com.pridatro.drarotro.utils.customViews.button.RobotoMediumButton
import com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView
import com.pridatro.drarotro.utils.customViews.textView.RobotoRegularTextView
import errors.ViewUtils
import app.ui.util.show
import java.util.LinkedHashMap

/**
 * Serves as the click listener for the close control and both buttons, which setupUi wires to this
 * fragment, and gets its binding type from the base class generic.
 */
class AgreementDialogFragment : AgreementDialogFragment2<TermsAgreementBinding>() {

    /**
     * Emptied by clearViews when the view is destroyed.
     */
    private val viewsCache: MutableMap<Int, View> = LinkedHashMap()

    /**
     * Scoped to this fragment through viewModels(), so it survives configuration changes but not
     * removal of the fragment.
     */
    private val agreementViewModel: AgreementDialogViewModel by viewModels()

    /**
     * Each branch writes to the file log before changing any UI, so the log still records a call
     * whose dialog never shows.
     */
    protected override fun handleNetworkState(networkState: NetworkState) {
        when (networkState) {
            is NetworkState.Error -> {
                FileLogger.logToFileOnly(
                    getLogTag(),
                    "callName:" + networkState.api + ", Error: " + networkState.error
                )
                // Only an OK button is offered here, and its handler just dismisses the dialog, so
                // the failed call is not reissued.
                val dialog = secondaryDialog
                dialog.show()
                loadImageResource(
                    dialog.findViewById<ImageView>(R.id.iv_failure_illustration),
                    R.drawable.icon_network_error
                )
                (dialog.findViewById(R.id.tv_failure_description) as RobotoRegularTextView).text = networkState.error
                (dialog.findViewById(R.id.btn_failure_action) as RobotoMediumButton).text = resources.getString(R.string.ok)
                (dialog.findViewById(R.id.btn_failure_action) as RobotoMediumButton).setOnClickListener { onErrorOkClick(dialog, it) }
            }

            is NetworkState.Success -> {
                // Nulls are serialized and HTML is not escaped, so the log shows every response
                // field exactly as received.
                FileLogger.logToFileOnly(
                    getLogTag(),
                    "callName:" + networkState.api + ", Response:" + GsonBuilder().disableHtmlEscaping()
                        .serializeNulls().setPrettyPrinting().create().toJson(networkState.serviceResult)
                )
                // Only the saveAgreementData call is acted on; results for any other api name are
                // logged and then ignored.
                when (networkState.api){
                    "saveAgreementData"-> {
                        // The result for this call must be a BaseResponse; any other type throws a
                        // ClassCastException here.
                        val response = (networkState.serviceResult as BaseResponse)
                        when (response.response.toResponseState()) {
                            is ResponseStates.success -> {
                                // The stored consent is compared to "1" ignoring case. For
                                // example, "1" routes onward, while "0" or a null consent takes
                                // the logout path.
                                if (agreementViewModel.getConsent()?.equals("1", true)==true) {
                                    // The pending message, the state flag and the stored
                                    // "agreementPending" value are all set before routeOnboarding
                                    // runs.
                                    agreementViewModel.pendingMessage=""
                                    agreementViewModel.stateFlag=agreementViewModel.stateCode6
                                    agreementViewModel.preferencesHelper.writeStringToSharedPreference("agreementPending",agreementViewModel.verificationFlag)
                                    agreementViewModel.routeOnboarding()
                                } else {
                                    // A saved disagreement logs the user out, stops services and
                                    // posts an empty activity state, in that order.
                                    agreementViewModel.throwOutUser()
                                    agreementViewModel.stopAllServices()
                                    agreementViewModel.postEmptyActivityState()
                                }

                            }
                            is ResponseStates.failure -> {
                                // Any exception is caught and logged, so the steps after the
                                // failing one are skipped without crashing the fragment.
                                try {
                                    // The toast appears only for a non-blank error, but the raw
                                    // errordesc is still stored and used as the pending message.
                                    val errorMessage = response.errordesc.nonBlankOrNull()
                                    if (errorMessage != null) {
                                        baseActivity.toast(errorMessage)
                                    }
                                    agreementViewModel.preferencesHelper.writeStringToSharedPreference("AGREEMENT_SAVE_WITH_ERROR",response.errordesc)
                                    agreementViewModel.pendingMessage=response.errordesc
                                    // A failed save ends like a saved disagreement, except that
                                    // the state flag becomes modeCode2 and the error is kept.
                                    agreementViewModel.stateFlag=agreementViewModel.modeCode2
                                    agreementViewModel.throwOutUser()
                                    agreementViewModel.stopAllServices()
                                    agreementViewModel.postEmptyActivityState()
                                } catch (ex: Exception) {
                                    FileLogger.logToFileOnly(
                                        getLogTag(),
                                        "saveAgreementData failure Exception: $ex"
                                    )
                                }
                            }
                        }

                    }
                }
            }

            is NetworkState.NetworkException -> {
                // Both the retry and the cancel handler only dismiss the dialog; neither one
                // reissues the request.
                FileLogger.logToFileOnly(
                    getLogTag(),
                    "callName:" + networkState.api + ", NetworkException: " + networkState.error
                )
                val dialog = loadingDialog
                dialog.show()
                dialog.findViewById<RobotoMediumButton>(R.id.btn_retry)
                    .setOnClickListener { onNetworkRetryClick(dialog, it) }
                dialog.findViewById<RobotoMediumButton>(R.id.btn_cancel)
                    .setOnClickListener { onNetworkCloseClick(dialog, it) }
            }

            is NetworkState.Loading -> {
                // createDescriptionDialog hands back the activity's one overlay dialog, so the hide
                // call dismisses the dialog that was shown.
                if (networkState.show) createDescriptionDialog(networkState.message).show() else createDescriptionDialog(networkState.message).dismiss()
            }


        }
    }

    override fun getLogTag(): String = AgreementDialogFragment::class.java.simpleName

    /**
     * The keyboard is hidden only when a view is passed, while preventDoubleClick receives the
     * view even when it is null.
     */
    private fun onErrorOkClick(
        dialog: Dialog,
        it: View?
    ) {
        it?.let { view -> FragmentUtils.hideKeyboard(view) }
        ViewUtils.preventDoubleClick(it)
        dialog.dismiss()
    }

    /**
     * Performs the same steps as onErrorOkClick; the retry label triggers no new request.
     */
    private fun onNetworkRetryClick(
        dialog: Dialog,
        it: View?
    ) {
        it?.let { view -> FragmentUtils.hideKeyboard(view) }
        ViewUtils.preventDoubleClick(it)
        dialog.dismiss()
    }

    /**
     * Performs the same steps as onErrorOkClick.
     */
    private fun onNetworkCloseClick(
        dialog: Dialog,
        it: View?
    ) {
        it?.let { view -> FragmentUtils.hideKeyboard(view) }
        ViewUtils.preventDoubleClick(it)
        dialog.dismiss()
    }


    /**
     * Publishes this fragment's Dialog through the companion so that getCurrentDialog can return
     * it; onDestroyView clears it again.
     */
    override fun initViews(savedInstanceState: Bundle?) {
        currentDialog = dialog
        dialog?.setCancelable(false)
    }

    /**
     * A true flag starts the Intent's service through the hosting activity, and a false flag stops
     * it.
     */
    override fun handleServiceState(pair: Pair<Intent, Boolean>) {
        when (pair.second) {
            true -> {
                baseActivity.startService(pair.first)
            }
            false -> {
                baseActivity.stopService(pair.first)
            }
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun setupUi() {
        with(getViewDataBinding()) {
            // View.setOnScrollChangeListener needs API 23, so below that level the WebView setup
            // is skipped entirely.
            if (Build.VERSION.SDK_INT >= 23) {
                webView.show()
                (webView.settings.javaScriptEnabled) = true
                // The bridge is registered before loadUrl so that the page loaded next can call
                // AndroidFunction.resize from onPageFinished.
                webView.addJavascriptInterface(
                    ScriptBridge(context),
                    "AndroidFunction"
                )
                webView.settings.defaultTextEncodingName = "UTF-8"
                webView.loadUrl(commonData.agreementDocument.documentUrl.toString())
                webView.isVerticalScrollBarEnabled = true
                webView.isHorizontalScrollBarEnabled = true
                // Reaching the end of the document while scrolling enables the buttons.
                webView.setOnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
                    if (!v.canScrollVertically(1)) enableButtons(getViewDataBinding().btnAgree, getViewDataBinding().btnDisagree)
                }
                // The client gets the binding, through the receiver of with, and the fragment, so
                // its error alert can reload the document or save "0".
                webView.webViewClient = AgreementWebViewClient(this,this@AgreementDialogFragment)
            }
            // Passing null removes any listener but still makes the view clickable, so taps on it
            // are consumed without effect.
            termsAgreement.setOnClickListener(null)
            termsClose.setOnClickListener(this@AgreementDialogFragment)
            btnAgree.setOnClickListener(this@AgreementDialogFragment)
            btnDisagree.setOnClickListener(this@AgreementDialogFragment)
            // The flag is reset during setup; below API 23 no document is shown, so it passes.
            scrolledToEnd = Build.VERSION.SDK_INT < 23
        }
    }

    /**
     * Changing the alpha is the only visual effect; clicks are checked through readToEnd in
     * onClick, not through an enabled state. If the assignments throw, they are logged and
     * attempted once more.
     */
    private fun enableButtons(agreeButton: Button, disagreeButton: Button) {
        try {
            scrolledToEnd = true
            agreeButton.alpha = 1.0f
            disagreeButton.alpha = 1.0f
        } catch (ex: java.lang.Exception) {
            FileLogger.logToFileOnly(getLogTag(), "checkScrollingToEnableButton Exception: $ex")
            scrolledToEnd = true
            agreeButton.alpha = 1.0f
            disagreeButton.alpha = 1.0f
        }
    }

    // A loaded document whose end is already on screen needs no scroll.
    private fun readToEnd() = scrolledToEnd ||
        getViewDataBinding().webView.let { it.contentHeight > 0 && !it.canScrollVertically(1) }

    /**
     * A no-op: this dialog reacts to no dialog-fragment state.
     */
    override fun handleDialogFragmentState(triple: Triple<String, Pair<Runnable, Runnable>, String>) {

    }


    /**
     * Returns the binding held by the base class, the same object the web client receives.
     */
    fun getViewDataBinding(): TermsAgreementBinding = binding

    /**
     * The keyboard is hidden and repeat clicks are guarded before the id is checked, which also
     * happens for ids that no branch matches.
     */
    override fun onClick(view: View?) {
        view?.let { FragmentUtils.hideKeyboard(it) }
        ViewUtils.preventDoubleClick(view)
        when (view?.id) {
            // Closing stops and destroys the WebView and logs the user out without saving any
            // consent. The WebView is only stopped on API 23 and above.
            R.id.iv_close -> {
                with(getViewDataBinding()) {
                    if (Build.VERSION.SDK_INT >= 23) {
                        webView.stopLoading()
                        webView.destroy()
                    }
                    agreementViewModel.throwOutUser()
                    dismiss()
                }
            }
            // Disagreeing needs only a read document, with no acknowledgement checkbox.
            R.id.btn_disagree -> {
                if (readToEnd()) {
                    agreementViewModel.saveAgreementData("0")
                } else {
                    baseActivity.toast(
                        resources.getString(R.string.please_read_the_entire_document_first),
                        Toast.LENGTH_LONG
                    )
                }
            }
            // The checkbox is tested first, so an unchecked box produces its own message even when
            // the document has not been read.
            R.id.btn_agree -> {
                with(getViewDataBinding()) {
                    if (!readTheAgreeBox.isChecked) {
                        baseActivity.toast(resources.getString(R.string.please_acknowledge_that_you_have_read_the_agreement), Toast.LENGTH_LONG)
                    }
                    else if (readToEnd()) {
                        agreementViewModel.saveAgreementData("1")
                    } else {
                        baseActivity.toast(resources.getString(R.string.please_read_the_entire_document_first), Toast.LENGTH_LONG)
                    }
                }
            }
        }
    }

    /**
     * The window is sized to full screen on every resume and given a transparent background.
     * dialog!! throws if the fragment shows no dialog.
     */
    override fun onResume() {
        super.onResume()
        val window = dialog!!.window ?: return
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    /**
     * Returns the fragment-scoped instance, which AgreementWebViewClient also uses to save "0".
     */
    override fun getViewModel(): AgreementDialogViewModel {
        return agreementViewModel
    }

    override fun getLayoutResId(): Int = R.layout.agreement_dialog_fragment

    /**
     * Fields declared here are static, so every instance of this fragment shares them.
     */
    companion object {

        /**
         * Shared by all instances and reset by each setupUi call; enableButtons sets it to true.
         */
        private var scrolledToEnd = false

        /**
         * Set in initViews and cleared in onDestroyView only while it still holds that fragment's
         * dialog.
         */
        private var currentDialog: Dialog?=null

        /**
         * Returns the same value as getCurrentDialog.
         */
        fun getDialogInstance():Dialog? {
            return getCurrentDialog()
        }

        fun getCurrentDialog():Dialog? {
            return currentDialog
        }

        /**
         * Defaults to an empty Bundle, so the arguments are never null.
         */
        fun newInstance(bundle: Bundle= Bundle()): AgreementDialogFragment {
            val fragment = AgreementDialogFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    class ScriptBridge(private val context: Context?) {

        @JavascriptInterface
        fun resize(height: Float) {
            // Exceptions are printed and go no further, so a failing call cannot break the page's
            // script.
            try {
                context?.run {
                    val heightDouble = height * resources.displayMetrics.density
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }

    class AgreementWebViewClient(val binding: TermsAgreementBinding,val fragment: AgreementDialogFragment,): WebViewClient() {

        /**
         * Runs after each finished load, retries included. It calls the bridge with the body
         * height and then hides the progress bar.
         */
        override fun onPageFinished(view: WebView, url: String) {
            binding.webView.loadUrl(
                "javascript:AndroidFunction.resize(document.body.scrollHeight)"
            )
            binding.progressBar.visibility = View.GONE
        }

        /**
         * This is the older error callback, used before API 23, and it reacts to every error.
         * Loading stops and a non-cancelable alert opens: Try again reloads the document URL and
         * closes the alert, while Cancel closes it and saves "0", as the Disagree button does.
         */
        override fun onReceivedError(
            view: WebView?,
            errorCode: Int,
            description: String?,
            failingUrl: String?
        ) {
            try {
                binding.webView.stopLoading()
            } catch (ex: java.lang.Exception) {
                FileLogger.logToFileOnly(
                    fragment.getLogTag(),
                    "onReceivedError Exception: $ex"
                )
            }

            val dialog = AlertDialog.Builder(fragment.baseActivity).create()
            dialog.setTitle(fragment.resources.getString(R.string.error))
            dialog.setCancelable(false)
            dialog.setMessage(fragment.resources.getString(R.string.check_your_internet_connection))
            dialog.setButton(
                AlertDialog.BUTTON_POSITIVE, fragment.resources.getString(R.string.try_again)
            ) { _, _ ->
                try {
                    binding.webView.loadUrl(fragment.commonData.agreementDocument.documentUrl.toString())
                    dialog.dismiss()
                } catch (ex: java.lang.Exception) {
                    ex.printStackTrace()
                }
            }
            dialog.setButton(
                AlertDialog.BUTTON_NEGATIVE, fragment.resources.getString(R.string.cancel)
            ) { _, _ ->
                try {
                    dialog.dismiss()
                    fragment.getViewModel().saveAgreementData( "0")
                } catch (ex: java.lang.Exception) {
                    ex.printStackTrace()
                }
            }
            dialog.show()
            super.onReceivedError(view, errorCode, description, failingUrl)
        }

        /**
         * Returning false lets the WebView load links itself, inside the dialog, instead of
         * passing them to another app.
         */
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            return false
        }

        /**
         * Returning false keeps navigation inside this WebView, as the string overload does.
         */
        override fun shouldOverrideUrlLoading(
            view: WebView?,
            request: WebResourceRequest?
        ): Boolean {
            return false
        }

        /**
         * This is the API 23 callback.
         */
        override fun onReceivedError(
            view: WebView?,
            request: WebResourceRequest?,
            error: WebResourceError?
        ) {
            // Failed sub-resources such as images or scripts are passed to super and otherwise
            // ignored. A null request makes this test false, so it is handled like a main-frame
            // failure.
            if (request?.isForMainFrame == false) {
                super.onReceivedError(view, request, error)
                return
            }
            try {
                binding.webView.stopLoading()
            } catch (ex: java.lang.Exception) {
                FileLogger.logToFileOnly(
                    fragment.getLogTag(),
                    "onReceivedError Exception: $ex"
                )
            }

            // Builds the same retry/cancel alert as the older overload, with the same reload and
            // "0" actions.
            val dialog = AlertDialog.Builder(fragment.baseActivity).create()
            dialog.setTitle(fragment.resources.getString(R.string.error))
            dialog.setCancelable(false)
            dialog.setMessage(fragment.resources.getString(R.string.check_your_internet_connection))
            dialog.setButton(
                AlertDialog.BUTTON_POSITIVE, fragment.resources.getString(R.string.try_again)
            ) { _, _ ->
                try {
                    binding.webView.loadUrl(fragment.commonData.agreementDocument.documentUrl.toString())
                    dialog.dismiss()
                } catch (ex: java.lang.Exception) {
                    ex.printStackTrace()
                }
            }
            dialog.setButton(
                AlertDialog.BUTTON_NEGATIVE, fragment.resources.getString(R.string.cancel),
            ) { _, _ ->
                try {
                    dialog.dismiss()
                    fragment.getViewModel().saveAgreementData( "0")
                } catch (ex: java.lang.Exception) {
                    ex.printStackTrace()
                }
            }
            dialog.show()
            super.onReceivedError(view, request, error)
        }

    }

    /**
     * The identity check keeps the shared reference of a newer instance from being cleared. The
     * view cache is emptied after super returns.
     */
    override fun onDestroyView() {
        if (currentDialog === dialog) currentDialog = null
        super.onDestroyView()
        clearViews()
    }

    /**
     * Empties viewsCache.
     */
    override fun clearViews() {
        viewsCache.clear()
    }



}
