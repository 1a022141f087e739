/*
 * Shows one client's orders for a single day as a paged list, lets the user tick single orders or
 * the whole day, and shows the running payable total and the selected/total order count. The date,
 * clientId, clientName and isListSizeOne values come from the arguments bundle. setupView builds
 * the adapter, starts the paged load and sets the button label. Each tick is sent through the view
 * model, and the server's reply arrives in handleSuccess, which updates the totals, the checkbox
 * and the list. The tick flags and the tapped order are kept in fields so that retryApi can resend
 * the same request after a network error.
 */
package cms.deposit

import app.ui.util.hideKeyboard
import app.adapter.DepositDayRecyclerAdapter as DepositDayAdapter
import app.adapter.LoaderAdapter
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.pridatro.drarotro.R
import com.pridatro.drarotro.cms.activity.CmsDepositsActivity
import com.pridatro.drarotro.cms.model.response.dayOrderWiseDeposit.DayOrderWiseDepositResponse
import com.pridatro.drarotro.cms.model.response.dayWiseOrderDetails.DayWiseOrderDetailsResponse
import com.pridatro.drarotro.cms.model.response.dayWiseOrderDetails.ParentOrderDetail
import com.pridatro.drarotro.cms.viewModel.CmsDepositDayViewModel
import com.pridatro.drarotro.data.model.NetworkState
import com.pridatro.drarotro.data.model.ResponseStates
import com.pridatro.drarotro.utils.customViews.button.RobotoMediumButton
import com.pridatro.drarotro.utils.customViews.textView.RobotoBoldTextView
import com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView
import app.databinding.OcrProfileDetailsBindingBase
import app.common.DebugLog
import androidx.paging.LoadState
import app.log.FileLogger
import app.mop.MOPFragment
import app.ui.util.FragmentUtils
import app.ui.util.NullSafeUtils
import app.ui.util.showToast
import app.ui.util.hide
import app.ui.util.show

/**
 * The fragment is its own checked-change listener, used for the select-all box. Clicks arrive in
 * onClick, which overrides a base-class handler.
 */
class DepositDayFragment : BaseRunsheetFragment<OcrProfileDetailsBindingBase, CmsDepositDayViewModel>(),
    CompoundButton.OnCheckedChangeListener {
    /**
     * Created in setupRecyclerView. Any code that reads it earlier throws
     * UninitializedPropertyAccessException, which the surrounding try blocks catch.
     */
    private lateinit var depositDayRecyclerAdapter: DepositDayAdapter
    /**
     * Starts as an empty list and is replaced by the day-wise details response. The Proceed path
     * refuses to continue while it is null or empty.
     */
    private var orderDetails: List<ParentOrderDetail>? = ArrayList()

    /**
     * Holds "1" or "0" for a day-level (select-all) request, or "" when the request is for a
     * single order. retryApi reads it to rebuild the request.
     */
    private lateinit var isDayCheck: String
    /**
     * Holds the tapped order's checked value for a single-order request, or "" for a day-level
     * request.
     */
    private lateinit var isOrderCheck: String

    /**
     * The payable total as the server's string. Proceed is blocked while it starts with "0", so
     * "0.00" means nothing is selected.
     */
    private var totalAmount = ""
    /**
     * updateSelectAll only ever lowers this to false. The single-order success path resets it to
     * true at 532 before each recount.
     */
    private var allSelected = true
    /**
     * The order most recently tapped. It is needed both to update that row after the server
     * replies and to retry the request.
     */
    lateinit var parentOrderDetail: ParentOrderDetail

    /**
     * Fragment-scoped view model. getViewModel returns it, so the base class's viewModel is this
     * same instance.
     */
    private val depositDayViewModel: CmsDepositDayViewModel by viewModels()

    companion object Factory {
        // The bundle is expected to carry the keys date, clientId, clientName and isListSizeOne,
        // all read as strings.
        fun newInstance(bundle: Bundle) = DepositDayFragment().apply { arguments = bundle }
    }

    @SuppressLint("FragmentLiveDataObserve")
    private fun updateSelectAll() {
        try {
            // Any unchecked order clears the select-all box
            for (j in depositDayRecyclerAdapter.snapshot().items) {
                if (j.isChecked == "0") {
                    allSelected = false
                    break
                }
            }
            // Setting isChecked here fires onCheckedChanged, but isPressed is false there, so no
            // day-level request goes out.
            if (allSelected)
                binding.checkBoxSelectAll.isChecked = true
            else {
                binding.checkBoxSelectAll.isChecked = false
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Builds the paged adapter and its row-click handler, attaches a load-state listener that
     * switches between the list and the empty view, and then starts the first load.
     */
    private fun setupRecyclerView() {
        try {
            // Row-click handler. It stores the tapped order, marks the request as single-order by
            // clearing isDayCheck, and sends that order's isChecked value as isOrderCheck.
            depositDayRecyclerAdapter = DepositDayAdapter {
                hideKeyboard(this@DepositDayFragment.view)
                parentOrderDetail = it
                val date = arguments?.getString("date")
                // Falls back to "0" when the argument is missing. A non-numeric id makes parseInt
                // throw, and the error is logged at 97.
                val clientId = arguments?.getString("clientId") ?: "0"
                isDayCheck = ""

                isOrderCheck = parentOrderDetail.isChecked.toString()

                date?.let {
                    try {
                        val orderId = parentOrderDetail.orderId
                        // An order with no id sends nothing.
                        if (orderId != null) {
                            viewModel.callDayOrderWiseDetails(isDayCheck, isOrderCheck, orderId, date, Integer.parseInt(clientId))
                        }

                    } catch (e: Exception) {
                        FileLogger.logToFileOnly(logTag, e.toString())

                    }
                }


            }



            binding.recyclerView.apply {
                layoutManager = LinearLayoutManager(baseActivity)
                setHasFixedSize(true)
                // The LoaderAdapter footer shows the adapter's append load state below the rows.
                adapter =
                    depositDayRecyclerAdapter.withLoadStateFooter(LoaderAdapter())

            }

            depositDayRecyclerAdapter.addLoadStateListener { loadStates ->
                when {
                    // Show the network error dialog with a retry option
                    loadStates.source.refresh is LoadState.Error -> {
                        val errorTitleDialog = noInternetDialog
                        errorTitleDialog.show()
                        val btnCancel = errorTitleDialog
                            .findViewById<RobotoMediumButton>(R.id.btn_cancel)
                        btnCancel.setOnClickListener { errorTitleDialog.dismiss() }
                        val btnRetry = errorTitleDialog
                            .findViewById<RobotoMediumButton>(R.id.btn_retry)
                        btnRetry.setOnClickListener {
                            errorTitleDialog.dismiss()
                            depositDayRecyclerAdapter.retry()
                        }
                    }
                    // Show either the list or the empty view
                    loadStates.source.refresh is LoadState.NotLoading -> {
                        try {
                            if (depositDayRecyclerAdapter.itemCount < 1 && loadStates.append.endOfPaginationReached) {

                                binding.textViewClientName.hide()
                                binding.textViewClientNameValue.hide()
                                binding.dottedView.hide()
                                binding.txtViewDate.hide()
                                binding.viewDayWise.hide()
                                binding.recyclerView.hide()
                                binding.txtViewTotalPayable.hide()
                                binding.txtViewTotalPayableValue.hide()
                                binding.viewDivider.hide()
                                binding.viewBottom.hide()
                                binding.txtViewNoDataFound.show()
                                binding.btnBack.hide()
                                binding.btnProceed.hide()
                                binding.tvNumberOfOrders.hide()
                                binding.txtViewSelectAll.hide()
                                binding.checkBoxSelectAll.hide()


                            } else {
                                binding.textViewClientName.show()
                                binding.textViewClientNameValue.show()
                                binding.dottedView.show()
                                binding.txtViewDate.show()
                                binding.viewDayWise.show()
                                binding.recyclerView.show()
                                binding.txtViewTotalPayable.show()
                                binding.txtViewTotalPayableValue.show()
                                binding.viewDivider.show()
                                binding.viewBottom.show()
                                binding.btnBack.show()
                                binding.btnProceed.show()
                                binding.txtViewNoDataFound.hide()
                                binding.tvNumberOfOrders.show()
                                binding.txtViewSelectAll.show()
                                binding.checkBoxSelectAll.show()

                            }
                        } catch (e: Exception) {
                            e.printStackTrace()

                        }

                    }
                }


            }

            // The first paged load starts only when both date and clientId are present in the
            // arguments.
            val date = arguments?.getString("date")
            val clientId = arguments?.getString("clientId")
            date?.let {
                try {
                    clientId?.let {
                        loadDayOrders(clientId, date)
                    }

                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }


        } catch (e: Exception) {
            e.printStackTrace()
        }


    }

    /**
     * Finds the toolbar inside the layout under firstDivider, gives it the dark blue background
     * and sets its title to the cms string.
     */
    @SuppressLint("SetTextI18n")

    private fun setupToolbar() {
        try {
            val toolbar = binding.firstDivider.findViewById<Toolbar>(R.id.toolbar)
            toolbar.setBackgroundResource(R.color.dark_blue)
            val textToolbar = binding.firstDivider.findViewById<RobotoMediumTextView>(R.id.textToolbar)
            textToolbar.text = getString(R.string.cms)
        } catch (e: Exception) {
            e.printStackTrace()
        }


    }

    @SuppressLint("FragmentLiveDataObserve")
    fun loadDayOrders(clientId: String, date: String?) {
        try {
            // Observed with viewLifecycleOwner, so the observer is removed when the view is
            // destroyed.
            viewModel.loadDayWiseOrderDetails(clientId, date).observe(viewLifecycleOwner) {
                depositDayRecyclerAdapter.submitData(viewLifecycleOwner.lifecycle, it)
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }


    }


    /**
     * Routes clicks on Proceed, Back and the toolbar back icon to onClick. It also clears any
     * click listener on detailsContainer.
     */
    override fun setupObservers() {
        try {
            binding.detailsContainer.setOnClickListener(null)

            binding.btnProceed.setOnClickListener(this)
            binding.firstDivider.findViewById<ImageView>(R.id.imageViewBackButton).setOnClickListener(this)
            binding.btnBack.setOnClickListener(this)

            binding.checkBoxSelectAll.setOnCheckedChangeListener(this)


        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * The label matches onClick: "Proceed" leads on to payment when isListSizeOne is "1", and
     * "Save" otherwise just goes back.
     */
    fun updateProceedButtonText() {
        try {
            val isListSizeOne = arguments?.getString("isListSizeOne")
            if (isListSizeOne == "1") {
                binding.btnProceed.text = "Proceed"
            } else {
                binding.btnProceed.text = "Save"
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }


    }

    override fun onCheckedChanged(button: CompoundButton?, isChecked: Boolean) {
        try {
            // Only the select-all box is handled. Other buttons fall through with no effect.
            when (button?.id) {
                R.id.check_box_select_all -> {
                    try {
                        // isPressed separates a user's tap from the programmatic changes at 68,
                        // 498 and 537, so only a real tap sends a request.
                        if (button != null && button.isPressed) {
                            DebugLog.log(this.logTag, "Inside check box ", 2)
                            if (button.isChecked) {
                                button.isChecked = true
                                // A day-level request sends isDayCheck "1" or "0", an empty
                                // isOrderCheck and an empty orderId.
                                isDayCheck = "1"
                            } else {
                                button.isChecked = false
                                isDayCheck = "0"
                            }
                            val date = arguments?.getString("date")
                            // Defaults to "0" when the argument is missing. parseInt failures are
                            // logged at 299.
                            var clientId = "0"
                            arguments?.getString("clientId")?.let { clientId = it }
                            isOrderCheck = ""
                            date?.let {
                                try {
                                    viewModel.callDayOrderWiseDetails(
                                        isDayCheck,
                                        isOrderCheck,
                                        "",
                                        date,
                                        Integer.parseInt(clientId)
                                    )

                                } catch (e: Exception) {
                                    FileLogger.logToFileOnly(logTag, e.toString())
                                }
                            }

                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        } catch (e: Exception) {
            FileLogger.logToFileOnly(logTag, "onCheckedChanged error")

        }

    }

    override fun onClick(view: View?) {
        // The base-class handler runs first, and then the ids this fragment owns are handled.
        super.onClick(view)
        try {
            when (view?.id) {
                R.id.btn_proceed -> {
                    try {
                        val isListSizeOne = arguments?.getString("isListSizeOne")
                        // With isListSizeOne "1", the order list and the total are validated
                        // before moving to payment. Otherwise the button just goes back.
                        if (isListSizeOne == "1") {
                            if (orderDetails.isNullOrEmpty()) {
                                baseActivity.showToast(
                                    getString(R.string.deposit_day_list_empty)
                                )
                            } else {
                                // For example, a total of "0.00" shows the please-select toast.
                                if (totalAmount.startsWith("0")) {
                                    baseActivity.showToast(
                                        getString(R.string.please_select_order)
                                    )
                                } else {
                                    (baseActivity as CmsDepositsActivity).run {

                                        val bundle = Bundle().apply {
                                            putString("clientName", arguments?.getString("clientName"))
                                            putString("clientId", arguments?.getString("clientId"))
                                            putString("settleType","partial")
                                        }
                                        // Replaces the host activity's fragment container with the
                                        // payment-mode fragment. The bundle carries the client
                                        // name and id and settleType "partial".
                                        FragmentUtils.replaceFragment(
                                            this, MOPFragment.newInstance(bundle),
                                            this.binding.fragmentContainer.id,
                                            true
                                        )

                                    }
                                }
                            }
                        } else {
                            requireActivity().onBackPressed()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }


                // Back and the toolbar back icon both delegate to the activity's back handling.
                R.id.btn_back -> {
                    try {
                        requireActivity().onBackPressed()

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
            FileLogger.logToFileOnly(logTag, "onClick error")

        }

    }

    /**
     * Supplies the base class with the layout to inflate, the tag used in every log call here, and
     * the view model instance.
     */
    override fun getLayoutResId() = R.layout.fragment_deposit_day
    override fun getLogTag(): String = DepositDayFragment::class.java.simpleName
    override fun getViewModel(): CmsDepositDayViewModel = depositDayViewModel

    override fun showAlertDialog(triple: Triple<String, Pair<Runnable, Runnable>, String>) {

    }

    override fun startService2(pair: Pair<Intent, Boolean>) {

    }

    override fun onDestroyView() {
        super.onDestroyView()


    }

    override fun setupView(savedInstanceState: Bundle?) {
        setupToolbar()

        setupRecyclerView()
        updateProceedButtonText()

    }

    /**
     * Logs the failing api and the error, shows the no-internet dialog, and sets both of the view
     * model's progress flags to false.
     */
    override fun handleNetworkException(networkState: NetworkState.NetworkException) {
        try {
            FileLogger.logToFileOnly(logTag, "callName:" + networkState.api + ", NetworkException: " + networkState.error)
            val btnRetry: RobotoMediumButton
            // Display Error Dialog
            val errorTitleDialog: Dialog = noInternetDialog
            errorTitleDialog.show()
            val btnCancel = errorTitleDialog
                .findViewById<RobotoMediumButton>(R.id.btn_cancel)
            // Cancel only dismisses the dialog. Retry dismisses it and then resends through
            // retryApi.
            btnCancel.setOnClickListener { v -> dismissDialog(errorTitleDialog, v) }
            btnRetry = errorTitleDialog
                .findViewById(R.id.btn_retry)
            btnRetry.setOnClickListener { v -> dismissAndRetry(errorTitleDialog, networkState, v) }
            viewModel.setWiseDetailLoading(false)
            viewModel.setDayDetailsInProgress(false)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private fun dismissDialog(progressDialog: Dialog?, v: View?) {
        progressDialog?.dismiss()
    }

    private fun dismissAndRetry(progressDialog: Dialog?, it: NetworkState.NetworkException, v: View?) {
        progressDialog?.dismiss()
        retryApi(it)
    }

    /**
     * Chooses what to resend by comparing the failed call's api string. For the day order-wise
     * deposit endpoint, it rebuilds the request from isDayCheck, isOrderCheck and
     * parentOrderDetail as they were stored when the call was made.
     */
    private fun retryApi(it: NetworkState.NetworkException) {
        try {
            val callName = it.api
            when {
                callName == "https://apimicro.example/api/v1/cms/cms/daywiseOrderdetails" -> {
                }

                callName == "https://apimicro.example/api/v1/cms/cms/dayOrderWiseDeposit" -> {
                    val date = arguments?.getString("date")
                    // The same "0" fallback as the row click. isDayCheck must already be set, or
                    // the lateinit access throws and is logged at 456.
                    val clientId = arguments?.getString("clientId") ?: "0"
                    date?.let {
                        try {
                            // A single-order toggle (empty isDayCheck) is retried with the tapped
                            // order's id; a day-level request sends an empty orderId.
                            val orderId = if (isDayCheck.isEmpty()) parentOrderDetail.orderId ?: "" else ""
                            // For a day-level retry, isOrderCheck is already "" from
                            // onCheckedChanged, so the request matches the original.
                            viewModel.callDayOrderWiseDetails(isDayCheck, isOrderCheck, orderId, it, Integer.parseInt(clientId))
                        } catch (e: Exception) {
                            FileLogger.logToFileOnly(logTag, e.toString())
                        }
                    }
                }

            }
        } catch (e: Exception) {
            FileLogger.logToFileOnly(logTag, "retryApi error")

        }

    }

    /**
     * Logs the raw result as JSON, then dispatches on the api string. Each endpoint's result is
     * cast to its own response type.
     */
    override fun handleSuccess(networkState: NetworkState.Success) {
        try {
            val gson = gson
            FileLogger.logToFileOnly(
                logTag,
                "callName:" + networkState.api + ", Response:" + gson.toJson(networkState.serviceResult)
            )
        } catch (e: Exception) {
            FileLogger.logToFileOnly(logTag, "handleNetworkSuccess: $e")
        }

        try {
            when {

                networkState.api == "https://apimicro.example/api/v1/cms/cms/daywiseOrderdetails" -> {
                    // A result of another type throws ClassCastException, which is logged at 577.
                    val depositDayResponse = networkState.serviceResult as DayWiseOrderDetailsResponse
                    // The response field is mapped to a success or failure state. Any other state
                    // is ignored.
                    when (NullSafeUtils.toResponseState(depositDayResponse.response)) {
                        is ResponseStates.success -> {
                            try {
                                // A null total is stored as "".
                                totalAmount = depositDayResponse.totalAmount ?: ""
                                // These views are looked up through requireView(), which throws if
                                // the view is gone. That error is caught at 504.
                                requireView().findViewById<RobotoBoldTextView>(R.id.txt_view_total_payable_value).text =
                                    getString(R.string.rs) + depositDayResponse.totalAmount
                                requireView().findViewById<RobotoBoldTextView>(R.id.text_view_client_name_value).text =
                                    arguments?.getString("clientName")
                                // Shown as selected over total, for example "3 / 10".
                                binding.mediumText.text =
                                    "${depositDayResponse.selectedOrderCount} / ${depositDayResponse.totalOrderCount}"
                                binding.txtViewDate.text = arguments?.getString("date")

                                // Mirrors the server's day-level checked flag. Because this change
                                // is programmatic, no new request is sent.
                                if (depositDayResponse.isChecked == "1") {
                                    binding.checkBoxSelectAll.isChecked = true
                                } else {
                                    binding.checkBoxSelectAll.isChecked = false
                                }
                                orderDetails = depositDayResponse.parentOrderDetails

                            } catch (e: Exception) {
                                e.printStackTrace()
                            }

                        }
                        is ResponseStates.failure -> {
                            handleError(depositDayResponse.error, depositDayResponse.errordesc)
                        }
                        else -> {
                        }
                    }


                }

            }
            // Checked separately from the when above, so a deposit-toggle reply is handled on its
            // own path.
            if (networkState.api == "https://apimicro.example/api/v1/cms/cms/dayOrderWiseDeposit") {
                val dayOrderWiseResponse = networkState.serviceResult as DayOrderWiseDepositResponse

                when (NullSafeUtils.toResponseState(dayOrderWiseResponse.response)) {
                    is ResponseStates.success -> {
                        try {
                            // The updated total after a toggle. The Proceed check reads this
                            // value.
                            totalAmount = dayOrderWiseResponse.dayWiseAmount

                            binding.txtViewTotalPayableValue.text = getString(R.string.Rs) + dayOrderWiseResponse.dayWiseAmount
                            binding.mediumText.text =
                                "${dayOrderWiseResponse.selectedOrderCount} / ${dayOrderWiseResponse.totalOrderCount}"

                            // Resets the flag so that updateSelectAll recounts from scratch for
                            // this reply.
                            allSelected = true

                            // A non-empty dayCheck marks a reply to a day-level request. The whole
                            // paged list is refreshed so that every row reloads its checked state,
                            // and the box and isDayCheck follow the server's value.
                            if (dayOrderWiseResponse.dayCheck.isNotEmpty()) {
                                depositDayRecyclerAdapter.refresh()
                                if (dayOrderWiseResponse.dayCheck == "1") {
                                    binding.checkBoxSelectAll.isChecked = true
                                    isDayCheck = "1"
                                } else {
                                    binding.checkBoxSelectAll.isChecked = false
                                    isDayCheck = "0"

                                }

                            } else {
                                // An empty dayCheck marks a reply to a single-order request. Only
                                // the tapped row is updated, and then select-all is recomputed
                                // from the loaded rows.
                                try {
                                    // Both isChecked and position must be non-null. The position
                                    // string is parsed to an Int, and a non-numeric value throws,
                                    // which is caught at 550.
                                    parentOrderDetail.isChecked?.let { parentOrderDetail.position?.toInt()?.let { it1 ->
                                        depositDayRecyclerAdapter.setItemChecked(it, it1)
                                    } }
                                } catch (e: Exception) {
                                    FileLogger.logToFileOnly(logTag, e.printStackTrace().toString())
                                }

                                updateSelectAll()

                            }
                            // The same amount is also written to the total-amount text view,
                            // through requireView().
                            requireView().findViewById<RobotoMediumTextView>(R.id.txt_view_total_amount_value).text =
                                dayOrderWiseResponse.dayWiseAmount.toString()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }


                    }
                    is ResponseStates.failure -> {
                        // A failure reply passes the server's error code and description to the
                        // base class's handleError.
                        handleError(dayOrderWiseResponse.error, dayOrderWiseResponse.errordesc)
                    }
                    else -> {
                    }
                }


            }


        } catch (e: Exception) {
            FileLogger.logToFileOnly(logTag, "handleNetworkSuccess error")
        }
    }
}
