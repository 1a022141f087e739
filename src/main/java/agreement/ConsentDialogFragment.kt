/*
 * Shows a privacy policy page in a WebView inside a dialog that can't be cancelled, and sends the
 * user's choice to the view model's checkAgreementApp as "1" for accept or "0" for decline. The
 * result comes back through handleNetworkState. On a successful CheckAgreementApp response, the
 * consent held by the view model decides the outcome: either store user_consent as 1 and dismiss,
 * or store 0, stop services and post an empty activity state. Error, network-exception and loading
 * states are shown through dialogs that the base class supplies. The companion holds the dialog
 * that is currently shown; initViews sets it and onDestroyView clears it.
 */
package agreement

import app.analytics.AppEvent
import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.Dialog
import android.content.Intent
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import androidx.fragment.app.viewModels
import errors.ViewUtils.debounceClick
import com.google.gson.GsonBuilder
import com.pridatro.drarotro.R
import com.pridatro.drarotro.data.model.NetworkState
import com.pridatro.drarotro.data.model.ResponseStates
import com.pridatro.drarotro.data.model.base.BaseResponse
import com.pridatro.drarotro.ui.onboarding.ConsentDialogViewModel
import com.pridatro.drarotro.utils.customViews.button.RobotoMediumButton
import com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView
import app.databinding.WebScreenBase
import app.duty.ViewIds
import app.log.FileLogger
import app.ui.util.DialogFactory
import app.ui.util.NullSafeUtils
import app.ui.util.hideKeyboard

class ConsentDialogFragment : ConsentDialogFragment2<WebScreenBase>() {

    companion object {
        /**
         * Shared by every instance. The private setter means only this class can replace it, so
         * outside code can only read it.
         */
        var currentDialog: Dialog? = null
            private set

        /**
         * Passes the bundle as the fragment arguments, which the framework restores when the
         * fragment is recreated. With no bundle given, an empty one is used.
         */
        fun newInstance(bundle: Bundle = Bundle()): ConsentDialogFragment {
            return ConsentDialogFragment().apply {
                arguments = bundle
            }
        }

        /**
         * Returns the same value as reading currentDialog directly.
         */
        fun getShownDialog(): Dialog? {
            return currentDialog
        }

        /**
         * Hides the keyboard and runs debounceClick on the tapped view before dismissing. The two
         * helpers below follow the same steps.
         */
        private fun dismissErrorDialog(dialog: Dialog, view: View?) {
            view?.hideKeyboard()
            debounceClick(view)
            dialog.dismiss()
        }

        private fun dismissRetryDialog(dialog: Dialog, view: View?) {
            view?.hideKeyboard()
            debounceClick(view)
            dialog.dismiss()
        }

        private fun dismissNetworkDialog(dialog: Dialog, view: View?) {
            view?.hideKeyboard()
            debounceClick(view)
            dialog.dismiss()
        }
    }

    override fun getLayoutResId(): Int = R.layout.consent_dialog_fragment

    /**
     * The window is sized again on every resume. Its width is 90% of the system display width, so
     * a 1080 px wide screen gives 972 px, and its height wraps the content. The transparent
     * background lets the layout draw its own shape. The `!!` throws if there is no dialog, and a
     * missing window returns early.
     */
    override fun onResume() {
        super.onResume()
        dialog!!.apply {
            val window = window ?: return
            val display = Rect(0, 0, Resources.getSystem().displayMetrics.widthPixels, Resources.getSystem().displayMetrics.heightPixels)
            val width = (display.width() * 0.9f).toInt()
            val height = WindowManager.LayoutParams.WRAP_CONTENT
            window.setLayout(width, height)
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    /**
     * The JVM name keeps the property's generated getter from clashing with the getViewModel()
     * override below.
     */
    @get:JvmName("viewModelDelegate") private val viewModel: ConsentDialogViewModel by viewModels()
    override fun getViewModel() = viewModel

    /**
     * Casts the base class binding. This throws ClassCastException if the binding is of another
     * type.
     */
    val consentBinding: WebScreenBase
        get() = binding as WebScreenBase

    override fun getLogTag(): String {
        return ConsentDialogFragment::class.java.simpleName
    }

    override fun initViews(savedInstanceState: Bundle?) {
        // The dialog is kept in the companion so getShownDialog can return it. It stays held there
        // until this view is destroyed or another instance replaces it.
        currentDialog = dialog
        // Back presses and outside touches won't close the dialog, so it only goes away through
        // the consent flow.
        dialog?.setCancelable(false)
    }

    /**
     * The pair's second value chooses between starting and stopping the service held in its first
     * value.
     */
    override fun handleServiceState(pair: Pair<Intent, Boolean>) {
        if (pair.second) baseActivity.startService(pair.first)
        else if (pair.second.not()) baseActivity.stopService(pair.first)
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun setupUi() = consentBinding.run {
        webView.webViewClient = WebViewClient()
        // JavaScript is enabled for the policy page.
        webView.settings.javaScriptEnabled = true
        webView.loadUrl("https://rider-portal.example/privacy-policy/?source=com.example.riderapp")
        // The four-argument onReceivedError is deprecated, which is why the warning is suppressed.
        webView.webViewClient = object : WebViewClient() {
            @Suppress("DEPRECATION")
            override fun onReceivedError(
                view: WebView?,
                errorCode: Int,
                description: String?,
                failingUrl: String?
            ) {
                // Loading stops before the alert appears. A failure here is only logged, so the
                // alert is still shown.
                try {
                    view?.stopLoading()
                } catch (e: Exception) {
                    FileLogger.logToFileOnly(getLogTag(), "onReceivedError Exception: $e")
                }
                val alertDialog: AlertDialog = AlertDialog.Builder(baseActivity).create()
                alertDialog.setTitle(resources.getString(R.string.error))
                alertDialog.setCancelable(false)
                alertDialog.setMessage(resources.getString(R.string.check_your_internet_connection))
                // "Try again" reloads the same page and dismisses the alert. If loading fails
                // again, this callback builds a fresh alert.
                alertDialog.setButton(
                    AlertDialog.BUTTON_POSITIVE,
                    resources.getString(R.string.try_again)
                ) { dialog, which ->
                    try {
                        webView.loadUrl("https://rider-portal.example/privacy-policy/?source=com.example.riderapp")
                        alertDialog.dismiss()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                // "Cancel" counts as a decline. It sends "0" just like the decline button, which
                // leads into the denied path of handleNetworkState.
                alertDialog.setButton(
                    AlertDialog.BUTTON_NEGATIVE,
                    resources.getString(R.string.cancel)
                ) { dialog, which ->
                    try {
                        alertDialog.dismiss()
                        // Button Decline - 0
                        viewModel.checkAgreementApp("0")
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                alertDialog.show()
                // The superclass handler runs after the alert has been shown.
                super.onReceivedError(view, errorCode, description, failingUrl)
            }
        }
        contentLayout.setOnClickListener(null)
        // Both buttons share onClick, which tells them apart by view id.
        secondButton.setOnClickListener(this@ConsentDialogFragment)
        firstButton.setOnClickListener(this@ConsentDialogFragment)
    }

    /**
     * The keyboard is hidden and the click debounced before dispatch. The analytics logging is
     * wrapped in try so that a logging failure can't stop the consent call that follows. Clicks
     * from any other id do nothing.
     */
    override fun onClick(v: View?) {
        v?.hideKeyboard()
        debounceClick(v)
        when (v?.id) {
            R.id.btn_decline -> {
                // Button Decline - 0
                try {
                    val event = AppEvent.APP_EVENT_POLICY_DENIED
                    commonData.logFirebaseEvent(baseActivity, event.ordinal.toString(), event.toString())
                } catch (e: Exception) {
                    FileLogger.logToFileOnly(getLogTag(), "btn_decline Exception: $e")
                }
                viewModel.checkAgreementApp("0")
            }
            R.id.btn_accept -> {
                // Button Accept - 1
                try {
                    val event = AppEvent.APP_EVENT_POLICY_ACCEPTED
                    commonData.logFirebaseEvent(baseActivity, event.ordinal.toString(), event.toString())
                } catch (e: Exception) {
                    FileLogger.logToFileOnly(getLogTag(), "btn_accept Exception: $e")
                }
                viewModel.checkAgreementApp("1")
            }
        }
    }

    /**
     * Dialog fragment state events are ignored by this screen.
     */
    override fun handleDialogFragmentState(triple: Triple<String, Pair<Runnable, Runnable>, String>) {}

    override fun handleNetworkState(networkState: NetworkState) {
        if (networkState is NetworkState.Success) {
            // The result is serialized to pretty-printed JSON, keeping nulls and leaving HTML
            // characters unescaped, and written only to the file log.
            FileLogger.logToFileOnly(getLogTag(), "callName:${networkState.api}, Response:" + (GsonBuilder().disableHtmlEscaping().serializeNulls().setPrettyPrinting().create()).toJson(networkState.serviceResult)
            )
            // Only CheckAgreementApp responses act on the UI. Any other successful call is just
            // logged.
            if (networkState.api == "CheckAgreementApp"){
                with(networkState.serviceResult as BaseResponse) {
                    when (NullSafeUtils.toResponseState(response)) {
                        is ResponseStates.success -> {
                            // The stored consent is compared without regard to case. A value that
                            // is neither "1" nor "0" falls through both branches, and the dialog
                            // stays open.
                            if (viewModel.getConsent().equals("1",true)){
                                //Policy accepted
                                viewModel.appDataManager.writeIntToSharedPreference("user_consent", 1)
                                try {
                                    val event = AppEvent.APP_EVENT_POLICY_ACCEPTED_PROCEEDS
                                    commonData.logFirebaseEvent(context, event.ordinal.toString(), event.toString())
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                                dismiss()
                            } else if (viewModel.getConsent().equals("0",true)){
                                //Policy denied
                                viewModel.appDataManager.writeIntToSharedPreference("user_consent", 0)
                                // On decline, the user is told with a toast, then services are
                                // stopped and an empty activity state is posted.
                                DialogFactory.showToast(baseActivity, "Application quits as you have declined the privacy policy.")
                                viewModel.stopAllServices()
                                try {
                                    val event = AppEvent.APP_EVENT_POLICY_DENIED_APP_EXITS
                                    commonData.logFirebaseEvent(context, event.ordinal.toString(), event.toString())
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                                viewModel.postEmptyActivityState()
                            }
                        }
                        is ResponseStates.failure -> {
                            // The error text is shown only when errordesc isn't blank. Either way
                            // the dialog stays open, so the user can choose again.
                            NullSafeUtils.nonBlankOrNull(errordesc)?.let {
                                DialogFactory.showToast(baseActivity, it)
                            }
                        }
                    }
                }
            }
        } else if (networkState is NetworkState.Error) {
            FileLogger.logToFileOnly(getLogTag(), "callName:${networkState.api}, Error: ${networkState.error}")
            // The base class secondary dialog gets the network-error icon, the error text and an
            // OK button that dismisses it.
            secondaryDialog.run {
                show()
                DialogFactory.loadImageResource(findViewById<ImageView>(ViewIds.errorIcon), R.drawable.icon_network_error)
                findViewById<RobotoMediumTextView>(ViewIds.errorMessage).text = networkState.error
                findViewById<RobotoMediumButton>(ViewIds.errorButton).text = resources.getString(R.string.ok)
                findViewById<RobotoMediumButton>(ViewIds.errorButton).setOnClickListener {
                    dismissErrorDialog(this, it)
                }
            }
        } else if (networkState is NetworkState.NetworkException) {
            FileLogger.logToFileOnly(getLogTag(), "callName:${networkState.api}, NetworkException: ${networkState.error}")
            // The loading dialog handles network exceptions. Both its buttons only dismiss it, and
            // neither calls checkAgreementApp.
            loadingDialog.run {
                show()
                findViewById<RobotoMediumButton>(ViewIds.networkDismissButton).setOnClickListener {
                    dismissNetworkDialog(this, it)
                }
                findViewById<RobotoMediumButton>(ViewIds.networkRetryButton).setOnClickListener {
                    dismissRetryDialog(this, it)
                }
            }
        } else if (networkState is NetworkState.Loading) {
            // A description dialog is built from the message each time, and the show flag decides
            // whether it is shown or dismissed.
            val message = networkState.message
            if (networkState.show) createDescriptionDialog(message).show()
            else createDescriptionDialog(message).dismiss()
        }
    }

    override fun onDestroyView() {
        // The identity check keeps this from clearing a dialog that a newer instance has already
        // stored.
        if (currentDialog === dialog) currentDialog = null
        super.onDestroyView()
    }

}
