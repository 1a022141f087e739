/*
 * Shows a client's method-of-payment sheet. On setup it requests the settlement modes for the
 * clientId and settleType passed in the arguments, lists them in a recycler and shows the total to
 * deposit. Responses come back through handleSuccess, which dispatches on the called API: a
 * settlement success fills the list and stores totalAmount, while a proceed success builds a
 * bundle and replaces the activity's fragment container with the next screen. Pressing proceed
 * gathers the selected modes from the shared depositMode list and sends them with totalAmount.
 * Network failures open a retry dialog that reissues whichever call failed, and a failed
 * settlement fetch also greys out proceed.
 */
package app.mop

import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.viewModels
import app.adapter.DepositModeRecyclerAdapter
import app.databinding.PaymentSummaryBinding
import app.duty.ViewIds
import app.log.FileLogger
import app.ui.util.DialogFactory
import app.ui.util.FragmentUtils
import app.ui.util.NullSafeUtils
import cms.deposit.ConfirmSubmissionFragment
import com.pridatro.drarotro.R
import com.pridatro.drarotro.cms.activity.CmsDepositsActivity
import com.pridatro.drarotro.cms.model.response.common.DepositMode
import com.pridatro.drarotro.cms.model.response.getSettlementResponse.GetSettlementModeResponse
import com.pridatro.drarotro.cms.model.response.proceed.ProceedResponse
import com.pridatro.drarotro.cms.viewModel.MOPViewModel
import com.pridatro.drarotro.data.model.NetworkState
import com.pridatro.drarotro.data.model.ResponseStates
import com.pridatro.drarotro.utils.customViews.button.RobotoMediumButton
import com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView

/**
 * The proceed branch casts baseActivity to CmsDepositsActivity to reach its fragment container, so
 * this sheet must be hosted by that activity.
 */
class MOPFragment : BaseSheetFragment<MOPViewModel, PaymentSummaryBinding>() {

    /**
     * Holds the latest modes from a settlement success and stays null until then; onClick treats
     * null or empty as nothing to pay with.
     */
    private var depositMode: ArrayList<DepositMode>? = null
    private lateinit var mopRecyclerAdapter: DepositModeRecyclerAdapter
    /**
     * Set only on a settlement success, so proceedToPay needs that response to have arrived first.
     * The proceed click only reaches the API once depositMode is non-empty, and depositMode is
     * filled in the same success branch, after this field is stored.
     */
    private lateinit var totalAmount: String
    /**
     * Keeps the proceed button's original background, captured the first time it is greyed out, so
     * a later successful bind can put it back.
     */
    private var proceedButtonBackground: Drawable? = null

    /**
     * Holds the filtered selection sent to the proceed call. It is reassigned on each
     * collectSelectedModes and reused by a proceed retry, so a retry resends the last collected
     * selection.
     */
    lateinit var depositModeList: ArrayList<DepositMode>
    override fun getLayoutResId(): Int {
        return R.layout.fragment_mop
    }

    /**
     * The delegate is created once and read lazily, so getViewModel returns the same
     * fragment-scoped instance on every call.
     */
    private val viewModelDelegate = viewModels<MOPViewModel>()
    override fun getViewModel(): MOPViewModel = viewModelDelegate.value

    companion object {

        /**
         * Callers must put clientId, clientName and settleType in the bundle; fetchSettlementMode
         * and proceedToPay send nothing if clientId or settleType is missing.
         */
        @JvmStatic
        fun newInstance(bundle: Bundle) = MOPFragment().apply {
            arguments = bundle
        }
    }

    override fun getLogTag(): String = MOPFragment::class.java.simpleName

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * First logs the raw result to file as JSON. That logging has its own try, so a serialization
     * error cannot stop the dispatch below. The result is then cast by API name, and a cast
     * failure is only logged.
     */
    override fun handleSuccess(networkState: NetworkState.Success) {
        try {
            val gson = gson
            FileLogger.logToFileOnly(logTag,
                "callName:${networkState.api}, Response:${gson.toJson(networkState.serviceResult)}"
            )
        } catch (e: Exception) {
            FileLogger.logToFileOnly(logTag, "handleNetworkSuccess: $e")
        }

        try {
            // Only the settlement-mode and proceed calls are handled; results from any other API
            // are logged above and otherwise ignored.
            when (networkState.api) {
                "https://apimicro.example/api/v1/cms/cms/getSettlementMode" -> {
                    val getSettlementModeResponse = networkState.serviceResult as GetSettlementModeResponse
                    // The response field is mapped to success or failure, and a failure passes the
                    // error code and description to handleError.
                    when (val responseState = NullSafeUtils.toResponseState(getSettlementModeResponse.response)) {
                        is ResponseStates.success -> {
                            totalAmount = getSettlementModeResponse.totalCashToBeDeposited
                            bindSettlementResponse(getSettlementModeResponse)
                        }
                        is ResponseStates.failure -> {
                            handleError(getSettlementModeResponse.error, getSettlementModeResponse.errordesc)
                        }
                    }
                }
                "https://apimicro.example/api/v1/cms/cms/proceed" -> {
                    val proceedResponse = networkState.serviceResult as ProceedResponse
                    when (val responseState = NullSafeUtils.toResponseState(proceedResponse.response)) {
                        is ResponseStates.success -> {
                            // The next screen gets the deposit modes and amount from the proceed
                            // response, plus the client details copied from this fragment's own
                            // arguments.
                            val bundleToPass = Bundle()
                            bundleToPass.putSerializable("depositMode", proceedResponse.depositMode)
                            bundleToPass.putString("amount", proceedResponse.amount)
                            bundleToPass.putString("confirmPayment", proceedResponse.amount)
                            bundleToPass.putString("clientId", arguments?.getString("clientId"))
                            bundleToPass.putString("clientName", arguments?.getString("clientName"))
                            bundleToPass.putString("settleType", arguments?.getString("settleType"))

                            // Set when any returned deposit mode has id "2", compared ignoring
                            // case, and the first match ends the loop. For modes with ids "1" and
                            // "2" the flag becomes true and AppFragmentComponent is shown; for ids
                            // "1" and "3" it stays false and ConfirmSubmissionFragment is shown.
                            var cash = false
                            for (depositModeItem in proceedResponse.depositMode) {
                                if (depositModeItem.id.equals("2", ignoreCase = true)) {
                                    cash = true
                                    break
                                }
                            }
                            if (cash) {
                                FragmentUtils.replaceFragment(baseActivity as CmsDepositsActivity,
                                    AppFragmentComponent.newInstance(bundleToPass),
                                    (baseActivity as CmsDepositsActivity).binding.fragmentContainer.id,
                                    true
                                )
                            } else {
                                FragmentUtils.replaceFragment(baseActivity as CmsDepositsActivity,
                                    ConfirmSubmissionFragment.newInstance(bundleToPass),
                                    (baseActivity as CmsDepositsActivity).binding.fragmentContainer.id,
                                    true
                                )
                            }
                        }
                        is ResponseStates.failure -> {
                            handleError(proceedResponse.error, proceedResponse.errordesc)
                        }
                    }
                }
            }
        } catch (ex: Exception) {
            FileLogger.logToFileOnly(logTag, "handleNetworkSuccess error: $ex")
        }
    }

    /**
     * Logs the failure, then shows the shared noInternetDialog. Its cancel-id button only
     * dismisses it; its retry-id button dismisses it and then reissues the failed call. After the
     * buttons are wired, the in-progress flags for both calls are cleared whichever call failed,
     * so either call can be started again.
     */
    override fun handleNetworkException(networkException: NetworkState.NetworkException) {
        try {
            FileLogger.logToFileOnly(logTag, "callName:${networkException.api}, NetworkException: ${networkException.error}")
            val dialog = noInternetDialog
            try {
                dialog.show()
                // The buttons are looked up after show() so that the dialog's content view exists.
                val btnOk: RobotoMediumButton = dialog.findViewById(ViewIds.dialogCancelButton)
                btnOk.setOnClickListener { dialog.dismiss() }
                val btnRetry: RobotoMediumButton = dialog.findViewById(ViewIds.dialogRetryButton)
                btnRetry.setOnClickListener {
                    dialog.dismiss()
                    retryApi(networkException) }

                // Only a settlement-mode failure changes the UI here; a proceed failure leaves the
                // button as it is.
                disableButtonsOnApiFailure(networkException)

                viewModel.settlementModeInProgress = false
                viewModel.proceedToPayInProgress = false

            } catch (e: Exception) {
                e.printStackTrace()
            }


        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * A missing clientName argument sets the text to null, which leaves the field empty.
     */
    private fun showClientName() {
        try {
            binding.clientNameText.text = arguments?.getString("clientName")
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Both arguments must be present. If either is missing no request is made and the list stays
     * empty.
     */
    private fun fetchSettlementMode() {
        try {
            arguments?.getString("settleType")?.let { settleType ->
                arguments?.getString("clientId")?.let { clientId ->
                    viewModel.getSettlementModeApi(settleType, clientId)
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Called only from the settlement success branch, after totalAmount is stored. It re-enables
     * proceed and restores the saved background, which undoes disableButtonsOnApiFailure after a
     * successful retry.
     */
    private fun bindSettlementResponse(response: GetSettlementModeResponse) {
        try {
            // A null depositMode in the response keeps the previous list rather than clearing it,
            // though the adapter below still receives the null value.
            response.depositMode?.let {
                depositMode = it
            }
            binding.proceedButton.isEnabled = true
            proceedButtonBackground?.let { binding.proceedButton.background = it }
            // The total is shown as the rs resource string with the amount text appended
            // unformatted.
            binding.totalAmountText.text = getString(R.string.rs) + response.totalCashToBeDeposited
            mopRecyclerAdapter.setDepositModes(response.depositMode)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Reissues the call named by the failed API: a settlement failure reruns the argument-based
     * fetch, and a proceed failure resends depositModeList.
     */
    private fun retryApi(networkException: NetworkState.NetworkException) {
        try {
            when (networkException.api) {
                "https://apimicro.example/api/v1/cms/cms/getSettlementMode" -> {
                    try {
                        fetchSettlementMode()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                "https://apimicro.example/api/v1/cms/cms/proceed" -> {
                    try {
                        proceedToPay(depositModeList)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        } catch (ex: Exception) {
            FileLogger.logToFileOnly(logTag, "retryApi error")
        }
    }

    /**
     * Disables proceed and greys it with gradient_grey when the settlement fetch failed, since
     * there are no modes to pay with until it succeeds.
     */
    private fun disableButtonsOnApiFailure(networkException: NetworkState.NetworkException) {
        try {
            when (networkException.api) {
                "https://apimicro.example/api/v1/cms/cms/getSettlementMode" -> {
                    try {
                        binding.proceedButton.isEnabled = false
                        // Saving only when null keeps the original drawable across repeated
                        // failures. Without this check a second failure would save the grey
                        // background, and the later restore would leave the button grey.
                        if (proceedButtonBackground == null) {
                            proceedButtonBackground = binding.proceedButton.background
                        }
                        binding.proceedButton.setBackgroundResource(R.drawable.gradient_grey)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        } catch (ex: Exception) {
            FileLogger.logToFileOnly(logTag, "disableButtonsInCaseOfApiFailure error")
        }
    }


    override fun showAlertDialog(pair: Triple<String, Pair<Runnable, Runnable>, String>) {

    }

    override fun startService2(intentRequestCodePair: Pair<Intent, Boolean>) {

    }

    /**
     * Order matters here. The adapter must exist before fetchSettlementMode, because the
     * settlement response is bound through the lateinit mopRecyclerAdapter.
     */
    override fun setupView(view: Bundle?) {
        try {
            setupRecyclerView()
            fetchSettlementMode()
            showClientName()
            setupToolbar()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * The item callback is empty; collectSelectedModes reads the checked state from the
     * DepositMode items themselves.
     */
    private fun setupRecyclerView() {
        try {
            mopRecyclerAdapter = DepositModeRecyclerAdapter {

            }
            binding.depositModeRecycler.adapter = mopRecyclerAdapter
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Sets the window background and the toolbar colour and title. The window change applies to
     * the whole host activity.
     */
    private fun setupToolbar() {
        try {
        requireActivity().window.setBackgroundDrawableResource(R.color.darkgrey)
        binding.toolbarLayout.apply {
            findViewById<Toolbar>(ViewIds.toolbar).setBackgroundResource(R.color.dark_blue)
            findViewById<RobotoMediumTextView>(ViewIds.toolbarTitle).text = getString(R.string.method_of_payment)
        }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Only wires click listeners; the fragment itself handles the proceed and back clicks in
     * onClick.
     */
    override fun setupObservers() {
        try {
            binding.also {
                it.contentLayout.setOnClickListener(null)
                requireView().findViewById<AppCompatButton>(ViewIds.proceedButton).setOnClickListener(this)
                it.toolbarLayout.apply {
                    findViewById<ImageView>(ViewIds.backButton).setOnClickListener(this@MOPFragment)
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Runs the base class handling first, then dispatches on the view id. Proceed first checks
     * that modes are loaded, and back is delegated to the activity.
     */
    override fun onClick(view: View?) {
        super.onClick(view)
        try {
            when (view?.id) {
                R.id.btn_proceedToPay -> {
                    try {
                        // When modes are empty or not yet loaded, the payment_list_empty toast is
                        // shown instead of calling the API.
                        if (!depositMode.isNullOrEmpty()) {
                            collectSelectedModes()
                        } else {
                            DialogFactory.showToast(baseActivity, getString(R.string.payment_list_empty))
                        }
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
        } catch (ex: Exception) {
            FileLogger.logToFileOnly(logTag, "onClick error")
        }
    }

    /**
     * Builds a fresh depositModeList from the loaded modes, copying only id and name into new
     * DepositMode objects, then calls proceedToPay. If nothing is selected it shows the
     * select_payment_mode toast instead.
     */
    private fun collectSelectedModes() {
        try {
            val modes = depositMode ?: return
            depositModeList = arrayListOf()
            modes.forEach { depositModeItem ->
                try {
                    // Checkbox modes with isDefault "1" are always included. Otherwise an item
                    // with isDefault "0" is included when isCheckBoxChecked equals "trueString",
                    // and this else-if branch does not check action.
                    if (depositModeItem.action == "checkbox" && depositModeItem.isDefault == "1") {
                        depositModeList.add(DepositMode(null, depositModeItem.id, null, depositModeItem.name, null, null, null, null, null, null, null))
                    } else if (depositModeItem.isCheckBoxChecked.equals("trueString") && depositModeItem.isDefault == "0") {
                        depositModeList.add(DepositMode(null, depositModeItem.id, null, depositModeItem.name, null, null, null, null, null, null, null))
                    }
                    // Radio items are tested separately, so a radio whose isRadioButtonChecked is
                    // "trueString" is added as well. Example: checkbox A with isDefault "1",
                    // checked radio B and unchecked checkbox C with isDefault "0" give the list
                    // [A, B].
                    if (depositModeItem.action == "radio" && depositModeItem.isRadioButtonChecked.equals("trueString")) {
                        depositModeList.add(DepositMode(null, depositModeItem.id, null, depositModeItem.name, null, null, null, null, null, null, null))
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            if (depositModeList.size > 0) {
                try {
                    proceedToPay(depositModeList)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                DialogFactory.showToast(baseActivity, getString(R.string.select_payment_mode))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Sends the selection together with totalAmount. If clientId or settleType is missing, nothing
     * is sent and no message is shown.
     */
    private fun proceedToPay(depositModeList: ArrayList<DepositMode>) {
        try {
            arguments?.getString("clientId")?.let { clientId ->
                arguments?.getString("settleType")?.let { settleType ->
                    viewModel.proceedToPayApi(depositModeList, settleType, clientId, totalAmount)
                }
            }
        } catch (ex: Exception) {
            FileLogger.logToFileOnly(logTag, "callProceedToPayApi error")
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
