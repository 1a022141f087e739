/*
 * Shows one cash-deposit transaction's status, amounts, deposit-mode progress and an HTML steps
 * page, and lets the user refresh, cancel or finish it. Data arrives three ways, and all of it
 * goes through setDataAfterNotification: parcelable responses in the fragment arguments at
 * setupView, a local broadcast caught while the fragment is resumed, and successful refresh
 * results handed back through handleSuccess. The fields confirmResponse, refreshResponse and
 * intent hold the latest inputs, so that button taps and retries can rebuild requests or
 * re-render. The refresh button's own label acts as state: it decides what a tap does and how the
 * second deposit mode is shown.
 */
package cms.deposit

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView

import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels

import broadcast.LocalBroadcastHelper

import com.pridatro.drarotro.R
import com.pridatro.drarotro.cms.activity.CmsDepositsActivity
import com.pridatro.drarotro.cms.model.response.cancelTransaction.CancelTransactionResponse
import com.pridatro.drarotro.cms.model.response.common.DepositMode
import com.pridatro.drarotro.cms.model.response.confirmCashSubmission.ConfirmCashSubmissionResponse
import com.pridatro.drarotro.cms.model.response.refreshTransaction.RefreshTransactionResponse
import com.pridatro.drarotro.cms.viewModel.CmsTransactionDetailViewModel
import com.pridatro.drarotro.data.model.NetworkState
import com.pridatro.drarotro.data.model.ResponseStates
import com.pridatro.drarotro.utils.customViews.button.RobotoMediumButton
import com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView

import app.databinding.TermsContentBinding

import cms.dialog.CmsCancelTransactionDialog

import app.ui.util.hide
import app.ui.util.show

import app.duty.ViewIds

import app.log.FileLogger

import app.ui.util.nonBlankOrNull
import app.ui.util.toResponseState

/**
 * Uses binding, baseActivity, warningDialog, gson and handleError from BaseTripFragment.
 * handleSuccess and handleNetworkException override its hooks and receive NetworkState values
 * whose api field names the called endpoint.
 */
class TransactionDetailsFragment : BaseTripFragment<TermsContentBinding>() {

    companion object {
        /**
         * The bundle becomes the arguments. setupView reads the parcelables under
         * confirmationSubmissionResponse and refreshTransactionResponse. Refresh taps and retries
         * read the strings settleType and clientId from it.
         */
        fun newInstance(bundle: Bundle) = TransactionDetailsFragment().apply {
            arguments = bundle
        }
    }


    /**
     * Fragment-scoped view model, created on the first read of value through getViewModel. It
     * issues the refresh and cancel calls and takes the cancelling and refreshing flags that
     * handleNetworkException resets.
     */
    private val viewModelLazy = viewModels<CmsTransactionDetailViewModel>()
    override fun getLayoutResId(): Int {
        return R.layout.fragment_transcation_details
    }

    override fun getViewModel(): CmsTransactionDetailViewModel {
        return viewModelLazy.value
    }

    /**
     * Set once from the arguments in setupView and never replaced. While it is non-null, refresh
     * taps and cancel send a request for its deposit.
     */
    private var confirmResponse:ConfirmCashSubmissionResponse? = null
    /**
     * Starts from the arguments and is replaced by each refresh payload passed to
     * setDataAfterNotification, including successful refresh results.
     */
    private var refreshResponse:RefreshTransactionResponse? = null
    /**
     * Holds the last broadcast intent. setDataAfterNotification overwrites it on every call, so a
     * call with a null intent (setupView, refresh success) clears it. The next-label tap passes it
     * back in and so keeps it.
     */
    private var intent:Intent?=null

    fun getBinding2() = binding

    /**
     * Stored in setupView and read by JsBridge.resize for the display density; it stays null until
     * then.
     */
    var appContext: Context? = null
        private set
    /**
     * Passes only the intent on, so the broadcast extras take priority over any stored response
     * for the whole render. Failures are logged and swallowed.
     */
    private var receiver: BroadcastReceiver? = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            try {
                FileLogger.logToFileOnly(getLogTag(),"receiveBroadcastTransctionInProgress onReceive: called.")
                setDataAfterNotification(intent,null,null)
            } catch (e: Exception) {
                FileLogger.logToFileOnly(getLogTag(), "receiveBroadcastTransctionInProgress error")
                e.printStackTrace()
            }
        }
    }

    /**
     * A getter, so each read builds a new JsBridge. The instance handed to the WebView is the one
     * that receives resize calls.
     */
    private val jsBridge get() = JsBridge()

    inner class JsBridge {
        private var webViewHeight: Float = 0f

        @JavascriptInterface
        fun resize(height: Float) {
            try {
                // Converts the page's CSS pixel height to physical pixels: 200 with a density of
                // 2.0 gives 400. If appContext is still null, the !! throws and the catch logs it.
                val heightDpi = height.times(appContext?.resources?.displayMetrics?.density!!)
                FileLogger.logToFileOnly(getLogTag(), "Web view height - $heightDpi")
                webViewHeight = heightDpi
    } catch (e: Exception) {
        FileLogger.logToFileOnly(getLogTag(), "resize error")
        e.printStackTrace()
    }
}
}

/**
 * Runs the first render. It reads both responses from the arguments and passes them with no
 * intent, so the refresh payload wins over the confirmation payload when both exist.
 */
override fun setupView(args: Bundle?) {
    try {
        appContext = requireContext()
        setToolBar()
        arguments?.let { confirmResponse = it.getParcelable<ConfirmCashSubmissionResponse>("confirmationSubmissionResponse") }
        arguments?.let { refreshResponse = it.getParcelable<RefreshTransactionResponse>("refreshTransactionResponse") }
        setDataAfterNotification(null,confirmResponse,refreshResponse)
    } catch (e: Exception) {
        FileLogger.logToFileOnly(getLogTag(), "onCreateView error")
        e.printStackTrace()
    }
}

override fun onResume() {
    super.onResume()
    try {
        // The receiver is registered on every resume and removed on every pause.
        LocalBroadcastHelper.getInstance(requireContext()).registerReceiver(
            receiver!!, IntentFilter("grab.com.thegrabapp.TranscactionInProgress")
        )
    } catch (e: Exception) {
        FileLogger.logToFileOnly(getLogTag(), "onResume error")
        e.printStackTrace()
    }
}

override fun onPause() {
    super.onPause()
    try {
        LocalBroadcastHelper.getInstance(requireContext()).unregisterReceiver(receiver!!)
    } catch (e: Exception) {
        FileLogger.logToFileOnly(getLogTag(), "onPause error")
        e.printStackTrace()
    }
}

override fun onDetach() {
    super.onDetach()
    try {
        LocalBroadcastHelper.getInstance(requireContext()).unregisterReceiver(receiver!!)
    } catch (e: Exception) {
        FileLogger.logToFileOnly(getLogTag(), "onDetach error")
        e.printStackTrace()
    }
}

override fun onDestroyView() {
    super.onDestroyView()
}

/**
 * Styles the shared toolbar included as divider1, looking up its views by ViewIds rather than
 * binding fields, and hides its back button.
 */
private fun setToolBar() {
    try {
        // Sets the background of the host activity's window, not just this fragment's layout.
        requireActivity().window.setBackgroundDrawableResource(R.color.darkgrey)
        val card = binding.divider1
        card.findViewById<androidx.appcompat.widget.Toolbar>(ViewIds.toolbar).setBackgroundResource(R.color.dark_blue)
        card.findViewById<RobotoMediumTextView>(ViewIds.toolbarTitle).text =
            getString(R.string.transcation_details)
        card.findViewById<ImageView>(ViewIds.backButton).visibility = View.GONE
    } catch (e: Exception) {
        FileLogger.logToFileOnly(getLogTag(), "setToolBar error")
        e.printStackTrace()

    }
}

/**
 * Despite the name, this wires click listeners: the fragment itself handles cancel, refresh and
 * toolbar back taps in onClick.
 */
override fun setupObservers() {
    try {
        // Passing null still marks the layout clickable, so taps on empty content are consumed
        // here instead of reaching views beneath.
        binding.contentLayout.setOnClickListener(null)
        binding.btnCancel.setOnClickListener(this)
        binding.btnRefresh.setOnClickListener(this)
        binding.divider1.findViewById<ImageView>(ViewIds.backButton)
            .setOnClickListener(this)
    } catch (e: Exception) {
        FileLogger.logToFileOnly(getLogTag(), "setOnClick error")
        e.printStackTrace()
    }
}

/**
 * Base handling runs first. Then the view id picks the action, and each branch catches its own
 * errors.
 */
override fun onClick(view: View?) {
    super.onClick(view)
    try {
        when (view?.id) {
            R.id.btn_refresh -> {
                // The label is the state. A next label shows the second deposit mode, a done label
                // leaves the flow, and any other label asks the server for a fresh status.
                if (requireView().findViewById<RobotoMediumButton>(ViewIds.refreshButton).text==requireContext().getString(R.string.next_button)) {
                    try {
                        // Re-renders from the stored intent and responses without a network call.
                        // Because the label now reads next, the render moves to the second deposit
                        // mode and relabels the button done.
                        setDataAfterNotification(intent,confirmResponse,refreshResponse)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }else if (requireView().findViewById<RobotoMediumButton>(ViewIds.refreshButton).text==requireContext().getString(R.string.done)) {
                    // This only works when the host is CmsDepositsActivity; otherwise the cast
                    // throws and the exception is swallowed.
                    try {
                        (baseActivity as CmsDepositsActivity).clearBackStack()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }else{
                    try {
                        val settleType =  arguments?.getString("settleType")
                        val clientId =  arguments?.getString("clientId")
                        // Without both argument strings, nothing is sent. Each held response
                        // triggers its own request, so a fragment holding both sends two.
                        if (settleType!=null && clientId!=null) {
                            if(confirmResponse!=null){
                                getViewModel().callRefreshTransactionApi(
                                    confirmResponse?.depositMode,
                                    settleType,
                                    clientId,
                                    confirmResponse?.depositId
                                )
                            }
                            if(refreshResponse!=null){
                                getViewModel().callRefreshTransactionApi(
                                    refreshResponse?.depositMode,
                                    settleType,
                                    clientId,
                                    refreshResponse?.depositId
                                )
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            R.id.btn_cancel -> {
                try {
                    // The lambda given to the dialog calls cancelTransaction; when it runs is up
                    // to the dialog. The log tag doubles as the dialog's fragment tag.
                    CmsCancelTransactionDialog.newInstance(Bundle()){
                        cancelTransaction()
                    }.show(requireActivity().supportFragmentManager, getLogTag())
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            R.id.imageViewBackButton -> {
                try {
                    requireActivity().onBackPressed()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    } catch (e: Exception) {
        FileLogger.logToFileOnly(getLogTag(), "onClick error")
    }
}

/**
 * Sends a cancel request for each held response that has a deposit id. With both present, two
 * requests go out, and a successful cancel result leaves the screen in handleSuccess.
 */
private fun cancelTransaction() {
    try {
    if(confirmResponse!=null){
        val depositId = confirmResponse?.depositId
        if (depositId!=null)
        getViewModel().callCancelTransactionApi(depositId)
    }
    if(refreshResponse!=null) {
        val depositId = refreshResponse?.depositId
        if (depositId!=null)
        getViewModel().callCancelTransactionApi(depositId)
    }
    } catch (e: Exception) {
        FileLogger.logToFileOnly(getLogTag(), "callCancelTransactionApi error")
        e.printStackTrace()
    }
}

/**
 * Single render path for all inputs. Each field is taken from the first source present, in the
 * order intent extras, refresh payload, confirmation payload, then a default: 0 for status, empty
 * text, null modes.
 */
private fun setDataAfterNotification(
    intent: Intent?,
    transactionStatusPayload: ConfirmCashSubmissionResponse?,
    refreshPaylod: RefreshTransactionResponse?
) {
    try {
        this.intent = intent
        // The stored refresh response is replaced whenever a refresh payload is given. A call
        // without one keeps the stored refresh response for the cancel and refresh calls.
        if (refreshPaylod!=null) refreshResponse=refreshPaylod
        // A non-numeric statusId throws here, and the outer catch abandons the whole render. A
        // missing extra gives null, which falls to the else branch below; no source at all gives
        // 0.
        val statusId = if(intent!=null) { intent.extras?.getString("statusId")?.toInt()} else
            if(refreshPaylod!=null) {refreshPaylod.statusId.toInt()}  else if(transactionStatusPayload!=null) { transactionStatusPayload.statusId?.toInt()} else 0
        val statusLabel = if(intent!=null) { intent.extras?.getString("tag")} else
            if(refreshPaylod!=null) {refreshPaylod.tag}  else if(transactionStatusPayload!=null) { transactionStatusPayload.tag} else ""
        // Despite the name, this holds the deposit id, which is shown in totalText.
        val totalValue = if(intent!=null) { intent.extras?.getString("depositId")} else
            if(refreshPaylod!=null) {refreshPaylod.depositId}  else if(transactionStatusPayload!=null) { transactionStatusPayload.depositId} else ""
        // Not a URL: the steps string is loaded below as inline HTML.
        val webviewUrl = if(intent!=null) { intent.extras?.getString("steps")} else
            if(refreshPaylod!=null) {refreshPaylod.steps}  else if(transactionStatusPayload!=null) { transactionStatusPayload.steps} else ""
        val statusValue = if(intent!=null) { intent.extras?.getString("statusMessage")} else
            if(refreshPaylod!=null) {refreshPaylod.statusMessage}  else if(transactionStatusPayload!=null) { transactionStatusPayload.statusMessage} else ""
        val homeProgress = if(intent!=null) { intent.extras?.getParcelableArrayList<DepositMode>(
            "depositMode")} else
            if(refreshPaylod!=null) {refreshPaylod.depositMode}  else if(transactionStatusPayload!=null) { transactionStatusPayload.depositMode} else null
        val totalAmount = if(intent!=null) { intent.extras?.getString("amount")} else
            if(refreshPaylod!=null) {refreshPaylod.amount}  else if(transactionStatusPayload!=null) { transactionStatusPayload.amount} else ""
        // toString turns a null deposit id into the text null.
        binding.totalText.text = totalValue.toString()
        binding.statusLabel.text=statusLabel
        binding.amountText.text = statusValue
        // Prefixes the currency string to the raw amount; a null amount shows as the word null.
        binding.heading2.text = getString(R.string.Rs)+totalAmount

        // Only indexes 0 and 1 are read. An empty list throws on index 0, and the catch stops the
        // render.
        if (homeProgress != null) {
            binding.line2Text.text = homeProgress[0].name

            binding.titleText.text = getString(R.string.Rs)+homeProgress[0].amt

            binding.line1Text.text = homeProgress[0].title
            // isCompleted is compared with the string 1. Anything else, including null, styles the
            // mode as pending.
            if (homeProgress[0].isCompleted=="1") {
                binding.line2Text.setTextColor(ContextCompat.getColor(requireContext(), R.color.bluecolor))
                binding.divider2.setBackgroundResource(R.drawable.mop_completed)

            }else{
                binding.line2Text.setTextColor(ContextCompat.getColor(requireContext(), R.color.grey))
                binding.divider2.setBackgroundResource(R.drawable.mop_not_completed)
            }

            // With two modes, the first render on a success status labels the button next, further
            // below. Tapping it re-renders; this block then sees next, swaps the title and amount
            // to mode 1 and relabels the button done. The next tap clears the back stack.
            if ((homeProgress).size>1) {
                binding.imgWalletTransfer.show()
                binding.tvWalletTransfer.show()
                binding.tvWalletTransfer.text = homeProgress[1].name
                if (homeProgress[1].isCompleted=="1") {
                    // The second mode shows as completed only once the button already reads next,
                    // so it stays grey on the first render.
                    if (binding.btnRefresh.text.toString()==requireContext().getString(R.string.next_button)) {
                        binding.tvWalletTransfer.setTextColor(ContextCompat.getColor(requireContext(), R.color.bluecolor))
                        binding.imgWalletTransfer.setBackgroundResource(R.drawable.mop_completed)
                    }else {
                        binding.tvWalletTransfer.setTextColor(ContextCompat.getColor(requireContext(), R.color.grey))
                        binding.imgWalletTransfer.setBackgroundResource(R.drawable.mop_not_completed)
                    }
                }else {
                    binding.tvWalletTransfer.setTextColor(ContextCompat.getColor(requireContext(), R.color.grey))
                    binding.imgWalletTransfer.setBackgroundResource(R.drawable.mop_not_completed)
                }
                if (binding.btnRefresh.text.toString()==getString(R.string.next_button)) {
                    binding.line1Text.text = homeProgress[1].title

                    binding.titleText.text = getString(R.string.Rs)+homeProgress[1].amt
                    binding.btnRefresh.text = getString(R.string.done)
                }
            }else {
                binding.imgWalletTransfer.hide()
                binding.tvWalletTransfer.hide()
            }
        }

        // Status codes: 1 is in progress without cancel, 3 is failed, and 0 is in progress with
        // cancel and default margins. Any other value, including null, gets the success styling.
        when (statusId) {
            1 -> {
                binding.arrowIcon.setBackgroundResource(R.drawable.transcation_progress)
                binding.btnRefresh.show()
                setCustomMargin()
                binding.btnCancel.hide()
                binding.statusLabel.setBackgroundResource(R.drawable.rounded_bg_yellow)
            }
            3 -> {
                binding.statusLabel.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
                binding.statusLabel.setBackgroundResource(R.drawable.bg_status_failure)
                binding.arrowIcon.setBackgroundResource(R.drawable.failure_transaction)
                binding.btnRefresh.show()
                setCustomMargin()

                // A failed deposit offers only done, which clears the back stack on tap.
                binding.btnRefresh.text = requireContext().getString(R.string.done)

                binding.btnCancel.hide()
            }
            0 -> {
                binding.arrowIcon.setBackgroundResource(R.drawable.transcation_progress)
                binding.btnRefresh.show()
                binding.btnCancel.show()
                binding.statusLabel.setBackgroundResource(R.drawable.rounded_bg_yellow)
            }
            else -> {
                binding.statusLabel.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
                binding.statusLabel.setBackgroundResource(R.drawable.bg_status)
                binding.arrowIcon.setBackgroundResource(R.drawable.trancaction_successful)
                binding.btnRefresh.show()
                setCustomMargin()

                // A single mode has no second step, so done is shown at once. Otherwise next is
                // set unless done is already showing, so a repeated success render does not undo
                // the step to mode 1.
                if (homeProgress!=null && (homeProgress).size==1) {
                    binding.btnRefresh.text = requireContext().getString(R.string.done)

                }else {
                    if (binding.btnRefresh.text.toString()!=baseActivity.getString(R.string.done)) {
                        binding.btnRefresh.text = requireContext().getString(R.string.next_button)
                    }
                }

                binding.btnCancel.hide()
            }
        }

        // Blank or null steps skip the WebView entirely, leaving any page loaded earlier in place.
        val htmlDocument = webviewUrl.nonBlankOrNull()
        htmlDocument?.let { html ->
            try {
                // A null base URL loads the HTML as inline data. If this throws, loadData retries
                // with no encoding given.
                binding.webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null)
            } catch (e: Exception) {
                e.printStackTrace()
                binding.webView.loadData(html, "text/html", null)
            }
            binding.webView.settings.javaScriptEnabled = true
            binding.webView.settings.domStorageEnabled = true
            // Lets the page call the bridge as AndroidFunction; this runs again on each render
            // that has HTML.
            binding.webView.addJavascriptInterface(jsBridge, "AndroidFunction")
            binding.webView.settings.defaultTextEncodingName = "utf-8"
            binding.webView.isVerticalScrollBarEnabled = true
            binding.webView.isHorizontalScrollBarEnabled = true
            // A new client is attached on each render that has HTML.
            binding.webView.webViewClient = object : WebViewClient() {

                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                    FileLogger.logToFileOnly(getLogTag(), "webview onPageFinished: $url")

                }

                override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {

                    try {
                        // Stops the failed load before logging it.
                        view.stopLoading()
                        FileLogger.logToFileOnly(
                            getLogTag(),
                            "webview onReceivedError: $errorCode :: $description"
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    super.onReceivedError(view, errorCode, description, failingUrl)
                }

                // Keeps every navigation inside this WebView: the requested URL is loaded here,
                // and returning true stops the system from handling it.
                override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                    return if (view != null) {
                        request?.url?.let { view.loadUrl(it.toString()) }
                        true
                    } else {
                        true
                    }
                }
            }
        }
    } catch (e: Exception) {
        FileLogger.logToFileOnly(getLogTag(), "setDataAfterNotification error")
        e.printStackTrace()
    }
}

/**
 * Sets start and end margins of 100 on the refresh button. Margin layout params are in pixels, not
 * dp, so the visible gap varies with screen density.
 */
fun setCustomMargin() {
    try {
        val layoutParams = binding.btnRefresh.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.marginStart = 100
        layoutParams.marginEnd = 100
        binding.btnRefresh.layoutParams = layoutParams
    } catch (e: Exception) {
        FileLogger.logToFileOnly(getLogTag(), "setCustomMargin error")
        e.printStackTrace()
    }
}

@SuppressLint("SetJavaScriptEnabled")
override fun handleNetworkException(networkState: NetworkState.NetworkException) {
    FileLogger.logToFileOnly(
        getLogTag(),
        "callName:${networkState.api}, NetworkException: ${networkState.error}"
    )
    try {
        warningDialog.also { dialog ->
            dialog.show()
            dialog.findViewById<RobotoMediumButton>(ViewIds.cancelButton).setOnClickListener {
                dialog.dismiss()
            }
            dialog.findViewById<RobotoMediumButton>(ViewIds.retryButton).setOnClickListener {
                try {
                    dialog.dismiss()
                    retryApi(networkState)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        try {
            getViewModel().setCancelling(false)
            getViewModel().setRefreshing(false)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    } catch (e: Exception) {
        FileLogger.logToFileOnly(
            getLogTag(), "handleNetworkException error"
        )
    }
}


/**
 * Matches the failed endpoint string against the cancel and refresh endpoints; a failure from any
 * other call is not retried.
 */
private fun retryApi(networkError: NetworkState.NetworkException) {
    try {
        val callName = networkError.api
        if (callName=="https://apimicro.example/api/v1/cms/cms/cancelTransaction") {
            try {
                // Repeats the cancel for every held deposit id, as a first cancel tap would.
                cancelTransaction()
            } catch (e: Exception) {
                FileLogger.logToFileOnly(
                    getLogTag(),e.printStackTrace().toString()
                )
            }
        }else if (callName=="https://apimicro.example/api/v1/cms/cms/refreshTransaction") {
            try {
                val settleType =  arguments?.getString("settleType")
                val clientId =  arguments?.getString("clientId")
                // Like a refresh tap, this sends nothing unless both argument strings are present,
                // but it sends one request rather than one per held response.
                if (settleType!=null && clientId!=null) {
                    // The retry rebuilds its request from confirmResponse, falling back to
                    // refreshResponse for deposit mode and id when those are null.
                    getViewModel().callRefreshTransactionApi(
                        confirmResponse?.depositMode ?: refreshResponse?.depositMode,
                        settleType,
                        clientId,
                        confirmResponse?.depositId ?: refreshResponse?.depositId
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    } catch (e: Exception) {
        FileLogger.logToFileOnly(getLogTag(), "retryApi error")
    }
}

/**
 * Logs the result as JSON, then dispatches on the endpoint string. The result is cast to that
 * endpoint's response type, and a mismatched type throws into the outer catch.
 */
override fun handleSuccess(networkState: NetworkState.Success) {
    try {
        val json = gson.toJson(networkState.serviceResult)
        FileLogger.logToFileOnly(
            getLogTag(),
            "callName:${networkState.api}, Response:${json}"
        )
    } catch (e: Exception) {
        FileLogger.logToFileOnly(getLogTag(), "handleNetworkSuccess: $e")
    }

    try {
        val callName = networkState.api
        if (callName=="https://apimicro.example/api/v1/cms/cms/cancelTransaction") {
            val baseResponse = networkState.serviceResult as CancelTransactionResponse
            // toResponseState maps the response field to success or failure. On failure, error and
            // errordesc go to the base handleError.
            when (baseResponse.response.toResponseState()) {
                is ResponseStates.success -> {
                    try {
                        // A successful cancel leaves this screen by a back press.
                        baseActivity.onBackPressed()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                is ResponseStates.failure -> {
                    baseResponse.apply { handleError(error, errordesc) }
                }
            }
        }else if (callName=="https://apimicro.example/api/v1/cms/cms/refreshTransaction") {
            val baseResponse = networkState.serviceResult as RefreshTransactionResponse
            when (baseResponse.response.toResponseState()) {
                is ResponseStates.success -> {
                    try {
                        // Renders with no intent, so the new payload wins and becomes
                        // refreshResponse, and the stored intent is cleared.
                        setDataAfterNotification(null,null,baseResponse)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                is ResponseStates.failure -> {
                    baseResponse.apply { handleError(error, errordesc) }
                }
            }
        }
    } catch (e: Exception) {
        FileLogger.logToFileOnly(getLogTag(), "handleNetworkSuccess error")
    }
}

override fun showAlertDialog(triple: Triple<String, Pair<Runnable, Runnable>, String>) {
}

/**
 * Tag used for every log line here and as the cancel dialog's fragment tag.
 */
override fun getLogTag() = TransactionDetailsFragment::class.java.simpleName

override fun startService2(pair: Pair<Intent, Boolean>) {
}
}
