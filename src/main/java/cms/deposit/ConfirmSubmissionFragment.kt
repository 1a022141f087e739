/*
 * Shows a screen where the user confirms a cash submission, using values passed in the fragment
 * arguments: client name, deposit modes and the amount to display. setupView fills the toolbar and
 * deposit details, and setupObservers routes the proceed, cancel and back taps to onClick. Proceed
 * sends the confirm request through the view model, and its result comes back to handleSuccess or
 * handleNetworkException. On success the screen is replaced with TransactionDetailsFragment, on a
 * reported failure handleError runs, and on a network exception a dialog lets the user send the
 * same request again.
 */
package cms.deposit

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.viewModels
import app.adapter.DepositModeAdapter
import app.databinding.CashSubmissionBinding
import app.duty.ViewIds
import app.log.FileLogger
import app.ui.util.DialogFactory
import app.ui.util.replaceFragment
import app.ui.util.toResponseState
import cms.dialog.CmsCancelTransactionDialog
import com.pridatro.drarotro.R
import com.pridatro.drarotro.cms.activity.CmsDepositsActivity
import com.pridatro.drarotro.cms.model.response.common.DepositMode
import com.pridatro.drarotro.cms.model.response.confirmCashSubmission.ConfirmCashSubmissionResponse
import com.pridatro.drarotro.cms.viewModel.CmsConfirmSubmissionViewModel
import com.pridatro.drarotro.data.model.NetworkState
import com.pridatro.drarotro.data.model.ResponseStates
import com.pridatro.drarotro.utils.customViews.button.RobotoMediumButton
import com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView

/**
 * A simple [BaseInjectableFragment] subclass.
 * Use the [ConfirmSubmissionFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class ConfirmSubmissionFragment : BaseInjectableFragment<CmsConfirmSubmissionViewModel, CashSubmissionBinding>() {

    /**
     * The view model is scoped to this fragment and is created lazily on the first getViewModel
     * call.
     */
    private val viewModelDelegate = viewModels<CmsConfirmSubmissionViewModel>()
    override fun getViewModel(): CmsConfirmSubmissionViewModel = viewModelDelegate.value
    override fun getLogTag(): String = ConfirmSubmissionFragment::class.java.simpleName
    override fun getLayoutResId() = R.layout.fragment_confirm_submission

    /**
     * Starts as an empty list, so a proceed tap before bindDepositDetails runs shows the
     * empty-list message. bindDepositDetails can later set it to null if the argument is missing
     * or has another type.
     */
    private var depositModes: ArrayList<DepositMode>? = ArrayList()

    override fun startService2(intent: Pair<Intent, Boolean>) {}

    /**
     * The submitting flag is cleared as soon as the dialog is shown, not when it is dismissed.
     * Retry resends only the confirm submission call.
     */
    override fun handleNetworkException(result: NetworkState.NetworkException) {
        FileLogger.logToFileOnly(logTag, "callName:${result.api}, NetworkException: ${result.error}")
        try {
            val dialog = noInternetDialog
            dialog.show()
            dialog.findViewById<RobotoMediumButton>(ViewIds.cancelButton).setOnClickListener { dialog.dismiss() }
            dialog.findViewById<RobotoMediumButton>(ViewIds.retryButton).setOnClickListener {
                dialog.dismiss()
                retryConfirmSubmission(result)
            }
            viewModel.setSubmitting(false)
        } catch (e: Exception) {
            FileLogger.logToFileOnly(logTag, "handleNetworkException error")
        }
    }

    /**
     * Logging is kept in its own try so a serialization failure does not stop the response from
     * being handled.
     */
    override fun handleSuccess(result: NetworkState.Success) {
        try {
            val gson = gson
            FileLogger.logToFileOnly(logTag, "callName:${result.api}, Response:${gson.toJson(result.serviceResult)}")
        } catch (e: Exception) {
            FileLogger.logToFileOnly(logTag, "handleNetworkSuccess: $e")
        }
        try {
            // Only the confirm cash submission call is handled here, and results from any other
            // API string are ignored.
            when (result.api) {
                "https://apimicro.example/api/v1/cms/cms/confirmCashSubmission" -> {
                    // If the result has a different type, the cast throws and the outer catch only
                    // logs it.
                    val res = result.serviceResult as ConfirmCashSubmissionResponse
                    // A null response gives a null state and falls to the empty else branch, so
                    // nothing happens on screen.
                    when (res.response?.toResponseState()) {
                        is ResponseStates.success -> with(baseActivity as CmsDepositsActivity) {
                            val bundle = Bundle()
                            bundle.putParcelable(
                                "confirmationSubmissionResponse",
                                res
                            )
                            bundle.putParcelable(
                                "refreshTransactionResponse",
                                null
                            )
                            // settleType and clientId are passed on unchanged from this fragment's
                            // own arguments.
                            bundle.putString(
                                "settleType",
                                arguments?.getString("settleType")
                            )
                            bundle.putString(
                                "clientId",
                                arguments?.getString("clientId")
                            )
                            replaceFragment(
                                TransactionDetailsFragment.newInstance(bundle),
                                this.binding.fragmentContainer.id,
                                true
                            )
                        }
                        is ResponseStates.failure -> res.run {
                            // handleError runs only when both fields are present. Otherwise a
                            // failure leaves the screen unchanged.
                            if (error != null && errordesc != null) {
                                handleError(error!!, errordesc!!)
                            }
                        }
                        else -> {}
                    }
                }

            }
        } catch (e: Exception) {
            FileLogger.logToFileOnly(logTag, "handleNetworkSuccess error")
        }
    }

    override fun setupView(savedInstanceState: Bundle?) {
        setupToolbar()
        bindDepositDetails()
    }

    override fun showAlertDialog(errorList: Triple<String, Pair<Runnable, Runnable>, String>) {}

    override fun setupObservers() {
        try {
            with(binding) {
                rootLayout.setOnClickListener(null)
                // The fragment is the listener for all three views, so each tap ends up in
                // onClick, which tells them apart by view id.
                proceedButton.setOnClickListener(this@ConfirmSubmissionFragment)
                cancelButton.setOnClickListener(this@ConfirmSubmissionFragment)
                toolbar.findViewById<ImageView>(ViewIds.backButton)
                    .setOnClickListener(this@ConfirmSubmissionFragment)
            }
        } catch (e: Exception) {
            FileLogger.logToFileOnly(logTag, "setOnClick error")
        }
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        try {
            when (v?.id) {
                R.id.btn_proceed -> {
                    // A null list is not treated as empty: null == true is false, so the API call
                    // runs. That call then returns early because the depositMode argument is
                    // missing.
                    if (depositModes?.isEmpty() == true) {
                        DialogFactory.showMessage(
                            baseActivity,
                            getString(R.string.payment_list_empty)
                        )
                    } else {
                        callConfirmCashSubmissionApi()
                    }
                }
                // Back navigation runs only when the dialog calls this lambda; the dialog gets an
                // empty bundle.
                R.id.btn_cancel -> CmsCancelTransactionDialog.newInstance(Bundle()) {
                    requireActivity().onBackPressed()
                }
                    .show(requireActivity().supportFragmentManager, logTag)
                R.id.imageViewBackButton -> requireActivity().onBackPressed()
            }
        } catch (e: Exception) {
            FileLogger.logToFileOnly(logTag, "onClick error")
        }
    }

    private fun bindDepositDetails() {
        try {
            with(binding) {
                clientName.text = arguments?.getString("clientName")
                // The adapter and depositModes each read the same depositMode argument separately.
                moplist.adapter =
                    DepositModeAdapter(arguments?.getSerializable("depositMode") as? ArrayList<DepositMode>?)
                // With confirmPayment "500", the text is the prompt string, a space, the Rs string
                // and then 500. A missing key appends "null" through the string template.
                description.text =
                    "${getString(R.string.please_proceed_to_confirm_payment_of)} ${getString(R.string.Rs)}${arguments?.getString(
                        "confirmPayment"
                    )}"
                depositModes = arguments?.getSerializable("depositMode") as? ArrayList<DepositMode>?
            }
        } catch (e: Exception) {
            FileLogger.logToFileOnly(logTag, "setData error")
        }
    }

    private fun callConfirmCashSubmissionApi() {
        try {
            // If any of the four arguments is missing, the request ends silently. The request uses
            // amount, while the description shows confirmPayment.
            val settleType = arguments?.getString("settleType") ?: return
            val clientid = arguments?.getString("clientId") ?: return
            val depositMode = arguments?.getSerializable("depositMode") ?: return
            val amount = arguments?.getString("amount") ?: return
            // The cast throws if depositMode is not an ArrayList, and the catch only logs it.
            viewModel.callConfirmCashSubmission(
                settleType,
                clientid,
                depositMode as ArrayList<DepositMode>,
                amount,
                ""
            )
        } catch (e: Exception) {
            FileLogger.logToFileOnly(logTag, "callConfirmCashSubmissionApi error")
        }
    }

    private fun retryConfirmSubmission(result: NetworkState.NetworkException) {
        try {
            // Failed calls to any other API are not retried.
            if (result.api == "https://apimicro.example/api/v1/cms/cms/confirmCashSubmission") {
                callConfirmCashSubmissionApi()
            }
        } catch (e: Exception) {
            FileLogger.logToFileOnly(logTag, "retryApi error")
        }
    }

    private fun setupToolbar() {
        try {
            // The window background is set on the host activity, not just on this fragment's
            // views.
            with(requireActivity()) {
                window.setBackgroundDrawableResource(R.color.darkgrey)
                // Inside the toolbar receiver, findViewById searches within the toolbar view for
                // the toolbar and its title.
                with(binding.toolbar)
                {
                    (findViewById<Toolbar>(ViewIds.toolbar)).setBackgroundResource(R.color.dark_blue)
                    (findViewById<RobotoMediumTextView>(ViewIds.toolbarTitle)).text =
                        getString(R.string.submission_confirmation)
                }
            }
        } catch (e: Exception) {
            FileLogger.logToFileOnly(logTag, "setToolBar error")
        }
    }

    companion object Companion {
        /**
         * Rewrites depositMode and confirmPayment into the same bundle and uses that bundle as the
         * arguments. The caller must already have put clientName, settleType, clientId and amount
         * in it.
         */
        fun newInstance(bundle: Bundle): ConfirmSubmissionFragment {
            with(ConfirmSubmissionFragment()) {
                bundle.run {
                    putSerializable(
                        "depositMode",
                        getSerializable("depositMode")
                    )
                    putString(
                        "confirmPayment",
                        getString("confirmPayment")
                    )
                }
                setArguments(bundle)
                return this
            }
        }
    }

    /**
     * Only calls the base implementation, and binding cleanup, if any, is left to it.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
