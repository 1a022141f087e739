/*
 * Loads a client's partial-settlement orders grouped by date, shows them, and sends the user on to
 * the day screen or the payment-mode screen. setupView sets up the toolbar and adapter, reads
 * clientId from the arguments and then asks the view model for data. handleSuccess fills the
 * header, total and list, and opens the day screen automatically when exactly one date comes back.
 * A network failure shows a retry dialog and greys out cancel until a later load succeeds. The
 * fields listSizeState, hasLoadedOrders, totalPayable and cancelButtonBackground carry state
 * between these callbacks.
 */
package cms.deposit

import app.ui.util.hideKeyboard
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.viewModels
import app.databinding.ItemListBinding
import app.duty.ViewIds
import app.log.FileLogger
import app.adapter.DayOrderAdapter
import app.mop.MOPFragment
import app.ui.util.DialogFactory
import app.ui.util.FragmentUtils
import app.ui.util.NullSafeUtils
import com.pridatro.drarotro.R
import com.pridatro.drarotro.cms.activity.CmsDepositsActivity
import com.pridatro.drarotro.cms.model.response.partialSettlement.DayOrder
import com.pridatro.drarotro.cms.model.response.partialSettlement.PartialSettlementResponse
import com.pridatro.drarotro.cms.viewModel.CmsPartialDateViewModel
import com.pridatro.drarotro.data.model.NetworkState
import com.pridatro.drarotro.data.model.ResponseStates
import com.pridatro.drarotro.utils.customViews.button.RobotoMediumButton
import com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView

class DepositDateRangeFragment : BaseOrderFragment<ItemListBinding>() {

    /**
     * Created lazily by viewModels(), scoped to this fragment, and returned by getViewModel for
     * API calls and the submitting flag.
     */
    private val partialDateViewModel: CmsPartialDateViewModel by viewModels()
    /**
     * Assigned in setRecyclerAdapter; handleSuccess calls setOrders on it, so if that assignment
     * failed, the access throws and handleSuccess's catch only logs it.
     */
    private lateinit var partialDateRecyclerAdapter: DayOrderAdapter
    private var clientId: String? = null
    /**
     * Starts as "1" and becomes "2" after the first automatic jump to the day screen. Example: the
     * first load returns one date, so the screen navigates and sets "2"; a later load that again
     * returns one date goes back instead of navigating again.
     */
    private var listSizeState = "1"
    /**
     * Empty until setData runs; the proceed check reads it as text.
     */
    private var totalPayable: String = ""
    /**
     * True only when this instance's last successful load had a non-null list, because
     * orderListSize may still hold a list set by another instance.
     */
    private var hasLoadedOrders = false
    /**
     * Holds the cancel button's background from before it was greyed, so a later success can
     * restore it.
     */
    private var cancelButtonBackground: Drawable? = null

    companion object {
        /**
         * Shared by every instance of this fragment and replaced only by a non-null list, so it
         * can outlive the screen that set it.
         */
        lateinit var orderListSize: List<DayOrder>
        /**
         * Compared with the list size to detect a range that covers a single date.
         */
        private val singleDateCount = 1

        fun hasOrderList(): Boolean {
            // False until a non-null list has been assigned at least once, which guards the read
            // in onClick.
            return ::orderListSize.isInitialized
        }

        /**
         * Callers are expected to put "clientId" and "clientName" in the bundle; both are read
         * back from arguments later.
         */
        fun newInstance(bundle: Bundle): DepositDateRangeFragment {
            val fragment = DepositDateRangeFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    //==============View Binding====================//

    //==============setup tool bar====================//
    private fun setToolBar() {
        try {
            // The toolbar views live inside dividerView and are found by id; if either lookup
            // fails, the error is only logged.
            val toolbarView = binding.dividerView
            toolbarView.findViewById<Toolbar>(ViewIds.toolbar).setBackgroundResource(R.color.dark_blue)
            toolbarView.findViewById<RobotoMediumTextView>(ViewIds.toolbarTitle).text = getString(R.string.cms)
        } catch (e: Exception) {
            FileLogger.logToFileOnly(getLogTag(), "setToolBar error")
        }
    }

    //==============setup adapter====================//
    private fun setRecyclerAdapter() {
        try {
            // Tapping a date row builds the same bundle as the automatic jump, except that
            // isListSizeOne is "" rather than "1", which tells a manual pick apart from the
            // single-date case.
            partialDateRecyclerAdapter = DayOrderAdapter{ dayOrderObject->
                hideKeyboard(view)
                val activity= baseActivity as CmsDepositsActivity
                val bundle = Bundle()
                bundle.putString("date",dayOrderObject.date)
                bundle.putString("clientName", arguments?.getString("clientName"))
                bundle.putString("clientId", arguments?.getString("clientId"))
                bundle.putString("isListSizeOne", "")
                FragmentUtils.replaceFragment(activity, DepositDayFragment.newInstance(bundle), activity.binding.fragmentContainer.id, true)
            }
            binding.itemList.adapter = partialDateRecyclerAdapter
        } catch (e: Exception) {
            FileLogger.logToFileOnly(getLogTag(), "setRecyclerAdapter error")
        }
    }

    //==============read arguments from previous screen====================//
    private fun readArguments() {
        try {
            val clientIdNumber = arguments?.getString("clientId")
            // A missing clientId leaves the field null, so callPartialSettlementApi then sends no
            // request and the list stays empty.
            if (clientIdNumber != null) clientId = clientIdNumber
        } catch (e: Exception) {
            FileLogger.logToFileOnly(getLogTag(), "getArgs error")
        }
    }

    //==============set up partial settlement order response====================//
    private fun setData(response: PartialSettlementResponse) {
        try {
            binding.headerText.text = arguments?.getString("clientName")
            // Shows the total with the currency string in front of it, and caches the raw value
            // for the proceed check.
            binding.totalText.text = context?.getString(R.string.rs) + response.totalPayable
            totalPayable=response.totalPayable
        } catch (e: Exception) {
            FileLogger.logToFileOnly(getLogTag(), "setData error")
        }
    }

    //==============call partial settlement api====================//
    private fun callPartialSettlementApi() {
        try {
            // let passes a non-null copy of the mutable field to the view model.
            if (clientId != null)
                clientId?.let { getViewModel().callPartialSettlementApi(it) }

        } catch (e: Exception) {
            FileLogger.logToFileOnly(getLogTag(), "callPartialSettlementApi error")
        }
    }

    //============== if order list has a single date then navigate to the day screen, go back when it is shown again====================//
    private fun navigateIfSingleDate(list: List<DayOrder>?) {
        try {
            // Navigates only when there is exactly one date and no earlier jump has happened;
            // equals with ignoreCase true compares "2" regardless of case.
            if (list != null && list.size == singleDateCount && !listSizeState.equals("2", true)) {

                // Set before navigating, so the next single-date result takes the back branch
                // instead of opening another day screen.
                listSizeState = "2"
                val activity= baseActivity as CmsDepositsActivity
                val bundle = Bundle()
                bundle.putString("date", list[0].date)
                bundle.putString("clientName", arguments?.getString("clientName"))
                bundle.putString("clientId", arguments?.getString("clientId"))
                bundle.putString("isListSizeOne", "1")
                FragmentUtils.replaceFragment(activity, DepositDayFragment.newInstance(bundle), activity.binding.fragmentContainer.id, true)
            } else if (list != null && list.size == singleDateCount) {
                // The single-date list was already handled once, so this screen is left as well.
                // Empty or multi-date lists reach neither branch and stay here.
                baseActivity.onBackPressed()
            }
        } catch (e: Exception) {
            FileLogger.logToFileOnly(getLogTag(), "checkIfDateRangeIsOnlyForSingleDateThenNavigateToDepositDayScreen error")
        }
    }


    //==============set on click listener====================//
    override fun setupObservers() {

        try {
            // Clears any click listener on the list container. Cancel, back and save all route to
            // this fragment's onClick.
            binding.listLayout.setOnClickListener(null)
            binding.cancelButton.setOnClickListener(this)
            binding.dividerView.findViewById<ImageView>(ViewIds.imageViewBackButton).setOnClickListener(this)
            binding.saveButton.setOnClickListener(this)
        } catch (e: Exception) {
            FileLogger.logToFileOnly(getLogTag(), "setOnClick error")
        }
    }

    //==============setup view calling setToolBar, setRecyclerAdapter, readArguments, callPartialSettlementApi====================//
    override fun setupView(savedInstanceState: Bundle?) {
            // Order matters: the adapter must exist before a response arrives, and readArguments
            // must set clientId before the API call reads it.
            setToolBar()
            setRecyclerAdapter()
            readArguments()
            callPartialSettlementApi()
    }
    override fun getViewModel(): CmsPartialDateViewModel {
       return partialDateViewModel
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_partial_date_list
    }

    override fun showAlertDialog(triple: Triple<String, Pair<Runnable, Runnable>, String>) {

    }

    override fun startService2(pair: Pair<Intent, Boolean>) {

    }

    override fun getLogTag(): String {
        return DepositDateRangeFragment::class.java.simpleName
    }

    //==============Network Api Invoked Successfully====================//
     override fun handleSuccess(networkState: NetworkState.Success) {
        try {
            val gson = gson
            // Logs the whole response as JSON before it is handled; a logging failure does not
            // stop the handling below.
            FileLogger.logToFileOnly(getLogTag(), "callName:" + networkState.api + ", Response:" + gson.toJson(networkState.serviceResult))
        } catch (e: Exception) {
            FileLogger.logToFileOnly(getLogTag(), "handleNetworkSuccess: $e")
        }
        try {
            // Only the partial-settlement call is handled; results from any other api string are
            // ignored.
            when (networkState.api) {

                "https://apimicro.example/api/v1/cms/cms/partialSettlement" -> {
                    // If the result is of another type, the cast throws and the outer catch only
                    // logs it.
                    val response = networkState.serviceResult as PartialSettlementResponse
                    // Maps the raw response status to a success or failure branch.
                    val responseStates = NullSafeUtils.toResponseState(response.response)
                    when (responseStates) {
                        is ResponseStates.success -> {
                            // A successful load turns cancel back on after a network failure
                            // disabled it, and restores the background saved before the grey one
                            // was set.
                            binding.cancelButton.isEnabled = true
                            cancelButtonBackground?.let { binding.cancelButton.background = it }
                            setData(response)
                            // A null list leaves the previous shared value in place; proceed only
                            // uses it when this screen has loaded a list itself.
                            response.dayOrderList?.let { orderListSize = it }
                            // Set from this response alone, so a null list blocks proceed even if
                            // the shared list still holds older data.
                            hasLoadedOrders = response.dayOrderList != null
                            partialDateRecyclerAdapter.setOrders(response.dayOrderList)
                            // Runs after the list is shown, so a single-date result is visible
                            // briefly before the screen moves on.
                            navigateIfSingleDate(response.dayOrderList)
                        }
                        is ResponseStates.failure -> {
                            // Passes the server's error code and description to the shared error
                            // handling.
                            handleError(response.error, response.errordesc)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            FileLogger.logToFileOnly(getLogTag(), "handleNetworkSuccess error")
        }
    }

    //==============retry the failed api====================//
    private fun retryApi(networkResponseError: NetworkState.NetworkException) {
        try {
            when (networkResponseError.api) {

                "https://apimicro.example/api/v1/cms/cms/partialSettlement" -> {
                    // Retries with the stored clientId; a null clientId again sends nothing.
                    callPartialSettlementApi()
                }
            }
        } catch (e: Exception) {
            FileLogger.logToFileOnly(getLogTag(), "retryApi error")
        }
    }

    //==============show network exception dialog====================//
    override fun handleNetworkException(networkState: NetworkState.NetworkException) {
        try {
            FileLogger.logToFileOnly(getLogTag(), "callName:" + networkState.api + ", NetworkException: " + networkState.error)
            val dialog = noInternetDialog
            // The listeners are attached after show so the dialog's buttons can be found.
            dialog.show()
            dialog.findViewById<RobotoMediumButton>(ViewIds.buttonCancel).setOnClickListener {
                dialog.dismiss()
            }
            dialog.findViewById<RobotoMediumButton>(ViewIds.buttonRetry).setOnClickListener {
                dialog.dismiss()
                retryApi(networkState)
            }
            // Greys out cancel for this API, then clears the submitting flag so the screen is not
            // left in a submitting state.
            disableButtonsOnApiFailure(networkState)
            getViewModel().setSubmitting(false)
        } catch (e: Exception) {
            FileLogger.logToFileOnly(getLogTag(), "handleNetworkException error")
        }
    }

    //============== disable cancel button on network exception====================//
    private fun disableButtonsOnApiFailure(networkResponseError: NetworkState.NetworkException) {

        try {
            when (networkResponseError.api) {
                "https://apimicro.example/api/v1/cms/cms/partialSettlement" -> {
                    // The background is saved only while the button is still enabled. Example: the
                    // first failure saves the original and sets grey; a second failure finds it
                    // disabled and keeps the original; a success then restores it.
                    if (binding.cancelButton.isEnabled) cancelButtonBackground = binding.cancelButton.background
                    binding.cancelButton.isEnabled = false
                    binding.cancelButton.setBackgroundResource(R.drawable.gradient_grey)
                }
            }
        } catch (e: Exception) {
            FileLogger.logToFileOnly(getLogTag(), "disableButtonsInCaseOfApiFailure error")
        }
    }

    //==============Handle on click Listener====================//
    override fun onClick(v: View?) {
        super.onClick(v)
        try {
            when (v?.id) {
                // Both back ids lead to the activity's back handling.
                R.id.imageViewBackButton, R.id.btn_back -> {
                    requireActivity().onBackPressed()
                }
                R.id.btn_proceed -> {
                    // Blocks proceed unless this instance loaded a list, the shared list exists,
                    // and it has at least one date; return leaves onClick entirely.
                    if (!hasLoadedOrders || !hasOrderList() || orderListSize.isEmpty()) {
                        DialogFactory.showToast(baseActivity, getString(R.string.deposit_date_list_empty))
                        return
                    }
                    // The total is compared as text, so "0", "0.00" and also "05" are all treated
                    // as nothing selected. totalPayable starts as "", which is also treated as
                    // nothing selected until setData has run.
                    if(totalPayable.isEmpty() || totalPayable.startsWith("0")){
                        DialogFactory.showToast(baseActivity, getString(R.string.please_select_order))
                        return
                    }
                    // Opens the payment-mode screen with the client details and settleType
                    // "partial".
                    val bundle = Bundle()
                    bundle.putString("clientName", arguments?.getString("clientName"))
                    bundle.putString("clientId", arguments?.getString("clientId"))
                    bundle.putString("settleType", "partial")
                    val activity= baseActivity as CmsDepositsActivity
                    FragmentUtils.replaceFragment(activity, MOPFragment.newInstance(bundle), activity.binding.fragmentContainer.id, true)
                }
            }
        } catch (e: Exception) {
            FileLogger.logToFileOnly(getLogTag(), "onClick error")
        }
    }


}
