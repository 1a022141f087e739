/*
 * A dialog that either confirms an ongoing deposit by calling the refresh-transaction API, or
 * shows a pending cash handover message and sends the user to the deposits screen. Both the view
 * setup and the proceed action are driven by the arguments bundle keys pendingCashHandover and
 * pendingDepositId. The call goes through CmsTransactionDetailViewModel, and its outcome comes
 * back in handleNetworkState. On success, that method adds TransactionDetailsFragment to the host
 * and dismisses. On failure, it dismisses and shows the error. On a network exception, it offers a
 * retry that reissues the same request.
 */
package cms.dialog

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import app.databinding.ProceedDialogBinding
import app.duty.ViewIds
import app.log.FileLogger
import app.ui.util.addFragment
import app.ui.util.toResponseState
import com.pridatro.drarotro.R
import com.pridatro.drarotro.cms.activity.CmsDepositsActivity
import com.pridatro.drarotro.cms.model.response.refreshTransaction.RefreshTransactionResponse
import com.pridatro.drarotro.cms.viewModel.CmsTransactionDetailViewModel
import com.pridatro.drarotro.data.model.NetworkState
import com.pridatro.drarotro.data.model.ResponseStates
import com.pridatro.drarotro.utils.customViews.button.RobotoMediumButton
import com.pridatro.drarotro.utils.customViews.button.RobotoRegularButton
import cms.deposit.TransactionDetailsFragment
import errors.ViewUtils

class CmsOngoingTransactionDialog : InjectableFragmentG<ProceedDialogBinding>() {

    override fun getLogTag(): String = CmsOngoingTransactionDialog::class.java.simpleName

    override fun getLayoutResId(): Int =
        R.layout.fragment_dialog_cms_ongoing_transaction

    private val transactionDetailViewModel: CmsTransactionDetailViewModel by viewModels()
    override fun getViewModel(): CmsTransactionDetailViewModel = transactionDetailViewModel

    override fun initViews(savedInstanceState: Bundle?) {
        setupViews()
    }

    override fun setupUi() {

    }

    override fun handleNetworkState(networkState: NetworkState) {
        try {
            when (networkState) {
                is NetworkState.Success -> {
                    try {
                        // Logging is in its own try, so a gson serialization failure cannot stop
                        // the response from being handled below.
                        FileLogger.logToFileOnly(
                            logTag,
                            "callName:${networkState.api}, Response:${gson.toJson(networkState.serviceResult)}"
                        )
                    } catch (e: Exception) {
                        FileLogger.logToFileOnly(logTag, "handleNetworkSuccess: $e")
                    }
                    // Only the refresh-transaction endpoint is acted on; a Success for any other
                    // api is logged and otherwise ignored.
                    when (networkState.api) {
                        "https://apimicro.example/api/v1/cms/cms/refreshTransaction" -> {
                            // A result of another type throws here, and the outer catch only logs
                            // it, leaving the dialog open.
                            val response =
                                networkState.serviceResult as RefreshTransactionResponse
                            // If response.response is null, responseStates is null, neither branch
                            // matches, and the dialog stays open.
                            val responseStates = response.response?.toResponseState()
                            if (responseStates is ResponseStates.success) {
                                // The host must be a CmsDepositsActivity; its fragmentContainer
                                // receives the details fragment.
                                val activity = baseActivity as CmsDepositsActivity
                                val args = Bundle().apply {
                                    // The confirmation key is stored with a null value, so only
                                    // the refresh response, settle type and client id carry data
                                    // for this path.
                                    putParcelable(
                                        "confirmationSubmissionResponse",
                                        null
                                    )
                                    putParcelable(
                                        "refreshTransactionResponse",
                                        response
                                    )
                                    putString("settleType", response.settle)
                                    putString("clientId", response.clientId)
                                }
                                val fragment = TransactionDetailsFragment.newInstance(args)
                                activity.addFragment(
                                    fragment, activity.binding.fragmentContainer.id, true
                                )
                                // The dialog is dismissed only after the details fragment has been
                                // added.
                                dismiss()
                            } else if (responseStates is ResponseStates.failure) {
                                // The error is shown only when both error and errordesc are
                                // non-null; otherwise a failure just closes the dialog with no
                                // message.
                                dismiss()
                                val error = response.error
                                val errordesc = response.errordesc
                                if (error != null && errordesc != null) {
                                    handleError(
                                        error,
                                        errordesc
                                    )
                                }
                            }

                        }
                    }

                }

                is NetworkState.Error -> {
                    try {
                        FileLogger.logToFileOnly(
                            logTag,
                            "callName:${networkState.api}, Error: ${networkState.error}"
                        )
                        // Only the dismiss button is wired; this dialog offers no retry.
                        val dialog = createMessageDialog(networkState.error)
                        dialog.show()
                        val noBtn = dialog.findViewById<RobotoRegularButton>(ViewIds.errorDismissButton)
                        noBtn.setOnClickListener { onErrorDismissClick(dialog, it) }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                is NetworkState.NetworkException -> {
                    try {
                        FileLogger.logToFileOnly(
                            logTag,
                            "callName:${networkState.api}, NetworkException: ${networkState.error}"
                        )
                        // The shared loadingDialog is reused for network failures, and its buttons
                        // are rewired each time this branch runs.
                        val dialog = loadingDialog
                        dialog.show()
                        val noBtn = dialog.findViewById<RobotoMediumButton>(ViewIds.networkDismissButton)
                        noBtn.setOnClickListener { onNetworkDismissClick(dialog, it) }
                        val yesBtn = dialog.findViewById<RobotoMediumButton>(ViewIds.networkRetryButton)
                        yesBtn.setOnClickListener { onRetryClick(dialog, networkState, it) }
                        getViewModel().setRefreshing(false)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                is NetworkState.Loading -> {
                    // A new description dialog is created on both the show and the hide path.
                    if (networkState.show) {
                        createDescriptionDialog(networkState.message).show()
                    } else {
                        createDescriptionDialog(networkState.message).dismiss()
                    }
                }

            }
        } catch (e: Exception) {
            FileLogger.logToFileOnly(logTag, "handleViewState error")
        }
    }

    override fun handleDialogFragmentState(triple: Triple<String, Pair<Runnable, Runnable>, String>) {

    }

    override fun handleServiceState(pair: Pair<Intent, Boolean>) {

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.run {}
    }

    override fun onResume() {
        super.onResume()
        setDialogSize()
    }

    private fun onErrorDismissClick(dialog: Dialog, view: View) {
        ViewUtils.trackClick(view)
        dialog.dismiss()
    }

    private fun onNetworkDismissClick(dialog: Dialog, view: View) {
        ViewUtils.trackClick(view)
        dialog.dismiss()
    }

    private fun onRetryClick(
        dialog: Dialog,
        networkState: NetworkState,
        view: View
    ) {
        ViewUtils.trackClick(view)
        dialog.dismiss()
        // This cast holds because onRetryClick is attached only in the NetworkException branch of
        // handleNetworkState.
        retryApi(networkState as NetworkState.NetworkException)
    }

    private fun retryApi(networkException: NetworkState.NetworkException) {
        try {
            // Retry matches only the refreshTransaction endpoint, the one call this dialog makes.
            when (networkException.api) {
                "https://apimicro.example/api/v1/cms/cms/refreshTransaction" -> {
                    // The retry reads pendingDepositId from the arguments again, so it sends the
                    // same request as the first attempt.
                    callConfirmCashSubmission()
                }
            }
        } catch (e: Exception) {
            FileLogger.logToFileOnly(logTag, "retryApi error")
        }
    }

    private fun setupViews() {
        try {
            dialog?.setCancelable(false)
            binding.apply {
                proceedButton.setOnClickListener(this@CmsOngoingTransactionDialog)
                cancelImage.setOnClickListener(this@CmsOngoingTransactionDialog)
            }

            // A non-null pendingCashHandover switches the layout to handover mode. An empty string
            // also counts, giving an empty description, even though onClick treats that case as no
            // handover.
            arguments?.run {
                val pendingCashHandover = getString("pendingCashHandover")
                if (pendingCashHandover != null) {
                    showPendingCashHandover(pendingCashHandover)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    override fun onClick(view: View?) {
        try {
            when (view?.id) {
                R.id.img_view_cancel -> {
                    dismiss()
                }

                R.id.btn_proceed -> {
                    val pendingCashHandover = arguments?.getString("pendingCashHandover")
                    // Null or empty means a normal confirmation, e.g. "" calls the API. Any other
                    // text closes the dialog and opens the deposits screen instead.
                    if (pendingCashHandover.isNullOrEmpty()) {
                        callConfirmCashSubmission()
                    } else {
                        dismiss()
                        openDepositsScreen()
                    }
                }
            }
        } catch (e: Exception) {
            FileLogger.logToFileOnly(logTag, "onClick error")
        }
    }

    private fun showPendingCashHandover(pendingCashHandover: String) {
        try {
            binding.apply {
                // The title comes from resources, while the description shows the argument text as
                // given.
                this.titleText.text = getString(R.string.pending_cash_handover)
                this.descriptionText.text = pendingCashHandover
                cancelImage.visibility = View.VISIBLE
            }
        } catch (e: Exception) {
            FileLogger.logToFileOnly(logTag, "setPendingCashHandoverData error")
        }
    }

    private fun callConfirmCashSubmission() {
        try {
            // Without pendingDepositId no call is made, and the dialog stays open with no
            // feedback.
            arguments?.run {
                val pendingDepositId = getString("pendingDepositId")
                pendingDepositId?.let {
                    // Only the deposit id carries data; the list and the two strings are passed
                    // empty.
                    getViewModel().callRefreshTransactionApi(
                        ArrayList(),
                        String(),
                        String(),
                        pendingDepositId
                    )
                }
            }
        } catch (e: Exception) {
            FileLogger.logToFileOnly(logTag, "callConfirmCashSubmissionApi error")
        }
    }

    fun openDepositsScreen() {
        try {
            // A new CmsDepositsActivity is started; failures, such as requireContext on a detached
            // fragment, are only printed.
            startActivity(Intent(requireContext(), CmsDepositsActivity::class.java))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(bundle: Bundle) = CmsOngoingTransactionDialog().apply {
            arguments = bundle
        }
    }
}
