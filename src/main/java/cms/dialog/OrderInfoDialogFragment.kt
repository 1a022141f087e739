/*
 * Shows a dialog that cannot be cancelled and lists one client's orders for one deposit. initViews
 * sets up the dialog and the list adapter, then asks the view model to fetch order info using the
 * "depositId" and "clientId" arguments. Results come back through handleNetworkState, which logs
 * every Success response. A successful order-info reply then either fills the list and total
 * amount or shows the not-found views and a toast. Network exceptions and errors open their own
 * dialogs, whose buttons only dismiss them, and the close icon wired in setupUi dismisses this
 * dialog.
 */
package cms.dialog

import app.adapter.OrderInfoRecyclerAdapter
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import com.pridatro.drarotro.R
import com.pridatro.drarotro.cms.model.response.getOrderInfo.Data
import com.pridatro.drarotro.cms.model.response.getOrderInfo.GetOrderInfoResponse
import com.pridatro.drarotro.cms.viewModel.CmsOrderInfoViewModel
import com.pridatro.drarotro.data.model.NetworkState
import com.pridatro.drarotro.data.model.ResponseStates
import com.pridatro.drarotro.utils.customViews.button.RobotoMediumButton
import com.pridatro.drarotro.utils.customViews.button.RobotoRegularButton
import app.databinding.OrderListBinding as OrderInfoBinding
import app.duty.ViewIds
import app.log.FileLogger
import app.ui.util.DialogFactory
import app.ui.util.NullSafeUtils.toResponseState
import errors.ViewUtils

class OrderInfoDialogFragment : InjectableFragmentT<OrderInfoBinding>() {
    /**
     * The viewModels delegate creates the view model lazily; it is read only through getViewModel,
     * so it is scoped to this fragment.
     */
    private val viewModelLazy = viewModels<CmsOrderInfoViewModel>()
    /**
     * Assigned in setupRecyclerView; if that step threw, setOrders access later throws
     * UninitializedPropertyAccessException, which setRecyclerData catches.
     */
    lateinit var orderInfoRecyclerAdapter: OrderInfoRecyclerAdapter

    companion object {
        /**
         * The caller must put "depositId" and "clientId" as strings in args, and clientId must
         * parse as an Int.
         */
        fun newInstance(args: Bundle): OrderInfoDialogFragment {
            return OrderInfoDialogFragment().apply {
                arguments = args
            }
        }
    }

    private fun setupDialog() {
        try {
            // With cancelable false, back presses do not close the dialog, so the close icon wired
            // in setupUi is the exit this class provides.
            dialog?.setCancelable(false)
            binding
            setupRecyclerView()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun initViews(view: Bundle?) {
        try {
            setupDialog()
            // A request is made only when both arguments are present; otherwise the list stays
            // empty and no message appears. A clientId such as "12a" makes toInt throw
            // NumberFormatException, which the catch below prints, so no call is made then either.
            val depositId = arguments?.getString("depositId")
            if (depositId != null) {
                val clientId = arguments?.getString("clientId")
                if (clientId != null) {
                    getViewModel().callGetOrderInfoApi(depositId, clientId.toInt())
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun onCloseClicked(
        fragment: OrderInfoDialogFragment,
        view: View,
    ) {
        // Requires the fragment to be shown as a dialog; a null dialog throws here at click time,
        // outside setupUi's try.
        fragment.dialog!!.dismiss()
    }

    private fun setupRecyclerView() {
        try {
            orderInfoRecyclerAdapter =
                OrderInfoRecyclerAdapter(callBack = {

                })
            // The adapter is attached before any data arrives; setRecyclerData later hands it the
            // list through setOrders.
            binding.rvOrderList.adapter = orderInfoRecyclerAdapter
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun setRecyclerData(list: List<Data>) {
        try {
            orderInfoRecyclerAdapter.setOrders(list)
        } catch (e: Exception) {
            // Only a fixed message is written to the file log; the exception itself is not
            // recorded.
            FileLogger.logToFileOnly(getLogTag(), "setRecyclerDataAfterServerCall error")
        }
    }

    override fun getLogTag(): String {
        return OrderInfoDialogFragment::class.java.simpleName
    }

    override fun getViewModel(): CmsOrderInfoViewModel {
        return viewModelLazy.value
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the size is reapplied each time the dialog comes back to the
        // foreground.
        setDialogSize()
    }


    override fun getLayoutResId(): Int {
        return R.layout.fragment_order_info
    }

    override fun handleNetworkState(it: NetworkState) {
        try {
            when (it) {
                is NetworkState.Success -> {
                    try {
                        // The response is logged as JSON before dispatch. If that fails, the
                        // failure is logged and dispatch continues; only if that second log also
                        // fails does the return skip handling the response.
                        val gson = gson
                        FileLogger.logToFileOnly(
                            getLogTag(),
                            "callName:${it.api}, Response:${
                                gson.toJson(
                                    it.serviceResult
                                )
                            }"
                        )
                    } catch (e: Exception) {
                        try {
                            FileLogger.logToFileOnly(getLogTag(), "handleNetworkSuccess: $e")
                        } catch (e: java.lang.Exception) {
                            FileLogger.logToFileOnly(getLogTag(), "handleViewState error")
                            return
                        }
                    }
                    try {
                        // Matches it.api against the full order-info endpoint string; any other
                        // api value falls through with no action.
                        when (it.api) {
                            "https://apimicro.example/api/v1/cms/cms/getOrderInfo" -> {
                                // For this api the payload is assumed to be GetOrderInfoResponse;
                                // a ClassCastException would be caught by the handler below and
                                // logged.
                                val response = it.serviceResult as GetOrderInfoResponse
                                when (toResponseState(response.response)) {
                                    is ResponseStates.failure -> {
                                        // Error code and description from the response are passed
                                        // to the base class's handleError.
                                        handleError(response.error, response.errordesc)
                                    }

                                    is ResponseStates.success -> {

                                        if (response.data.isNotEmpty()) {
                                            try {
                                                // The text is the R.string.Rs string followed
                                                // directly by totalAmount with no separator, so a
                                                // total of 1500 shows as that prefix then 1500.
                                                binding.tvTotalAmount.text = getString(R.string.Rs) + response.totalAmount
                                                setRecyclerData(response.data)
                                            } catch (e: Exception) {
                                                e.printStackTrace()
                                            }
                                        } else {
                                            // For an empty list, INVISIBLE keeps the label's and
                                            // divider's layout space while hiding them;
                                            // tvTotalAmount itself is left as it was.
                                            binding.apply {
                                                tvNotFound.visibility = View.VISIBLE
                                                tvLabelTotalAmount.visibility = View.INVISIBLE
                                                viewDivider1.visibility = View.INVISIBLE
                                                DialogFactory.showToast(
                                                    baseActivity,
                                                    baseActivity.getString(R.string.orderinfo_empty)
                                                )
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    } catch (e: Exception) {
                        FileLogger.logToFileOnly(getLogTag(), "handleViewState error")
                    }
                }
                is NetworkState.NetworkException -> {
                    try {
                        FileLogger.logToFileOnly(
                            getLogTag(),
                            "callName:${it.api}, NetworkException: ${it.error}"
                        )
                        // Uses the loadingDialog provided by the base class; both its buttons only
                        // dismiss it and do not retry the call.
                        val dialog = loadingDialog
                        dialog.show()
                        val yesButton: RobotoMediumButton = dialog.findViewById(ViewIds.btnYes)
                        val noButton: RobotoMediumButton = dialog.findViewById(ViewIds.btnNo)
                        yesButton.setOnClickListener { v: View ->
                            ViewUtils.handleClick(v)
                            dialog.dismiss()
                        }
                        noButton.setOnClickListener { v: View ->
                            ViewUtils.handleClick(v)
                            dialog.dismiss()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                is NetworkState.Error -> {
                    try {
                        FileLogger.logToFileOnly(getLogTag(), "callName:${it.api}, Error: ${it.error}")
                        // A new message dialog is built for each error, showing it.error, and its
                        // single button only dismisses it.
                        val dialog = createMessageDialog(it.error)
                        dialog.show()
                        val okButton: RobotoRegularButton = dialog.findViewById(ViewIds.errorDismissButton)
                        okButton.setOnClickListener { v: View ->
                            ViewUtils.handleClick(v)
                            dialog.dismiss()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                is NetworkState.Loading -> {
                    // it.show decides whether the description dialog built from it.message is
                    // shown or dismissed.
                    when {
                        it.show -> createDescriptionDialog(it.message).show()
                        else -> createDescriptionDialog(it.message).dismiss()
                    }
                }
            }
        } catch (e: Exception) {
            // The outer catch ensures no failure in state handling leaves this method; it writes
            // only a fixed log line.
            FileLogger.logToFileOnly(getLogTag(), "handleViewState error")
        }
    }

    override fun setupUi() {
        try {
            // The click passes this fragment to onCloseClicked, which dismisses the dialog.
            binding.ivCancel.setOnClickListener {
                onCloseClicked(this, it)
            }
        } catch (e: Exception) {
            FileLogger.logToFileOnly(getLogTag(), "setOnClick error")
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    /**
     * Service, click and dialog-fragment states are accepted but ignored by this dialog.
     */
    override fun handleServiceState(it: Pair<Intent, Boolean>) {}
    override fun onClick(view: View?) {}
    override fun handleDialogFragmentState(it: Triple<String, Pair<Runnable, Runnable>, String>) {}
}
