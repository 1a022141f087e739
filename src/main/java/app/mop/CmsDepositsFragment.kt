/*
 * Shows a paged list of client deposits and sends each tapped row to a partial or full settlement
 * screen. setupView calls setupRecyclerAdapter, which builds the adapter, attaches a load-state
 * listener and then calls executeApi; executeApi submits the view model's paging data to the
 * adapter. When the first page fails to load, a dialog offers retry. The handleSuccess and
 * handleNetworkException overrides react to network results. For the deposit-list call,
 * handleSuccess fills the cash subtitle and may open an ongoing-transaction dialog.
 */
package app.mop

import app.ui.util.hideKeyboard
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.paging.LoadState
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.ClientDepositAdapter
import app.adapter.LoaderAdapter
import app.databinding.RecyclerScreenBase
import app.log.FileLogger
import app.ui.util.replaceFragment
import app.ui.util.toResponseState
import cms.deposit.DepositDateRangeFragment
import cms.dialog.CmsOngoingTransactionDialog
import com.pridatro.drarotro.R
import com.pridatro.drarotro.cms.activity.CmsDepositsActivity
import com.pridatro.drarotro.cms.model.response.clientDepositList.GetClientDepositListResponse
import com.pridatro.drarotro.cms.viewModel.CmsDepositViewModel
import com.pridatro.drarotro.data.model.NetworkState
import com.pridatro.drarotro.data.model.ResponseStates
import com.pridatro.drarotro.utils.customViews.button.RobotoMediumButton

class CmsDepositsFragment : BaseScreenFragment<RecyclerScreenBase>() {

    /**
     * The view model is created lazily on first access, and getViewModel is the only reader.
     */
    private val viewModelDelegate = viewModels<CmsDepositViewModel>()
    /**
     * Holds the last deposit-list response cast in handleSuccess, and stays null until that call
     * succeeds.
     */
    private var depositListResponse: GetClientDepositListResponse? = null
    /**
     * Assigned in setupRecyclerAdapter, which must run before executeApi, retry or refresh touch
     * it, or access throws UninitializedPropertyAccessException.
     */
    lateinit var depositRecyclerAdapter: ClientDepositAdapter


    /**
     * Builds the list, wires loading feedback and starts the first load, in that order. Any
     * exception is only logged, leaving the screen without a list.
     */
    fun setupRecyclerAdapter() {
        try {
            // The row callback passes the client name, settle type and client id. "partial" opens
            // the date-range screen, "full" opens MOPFragment, and any other value does nothing.
            depositRecyclerAdapter = ClientDepositAdapter { clientName, settleType, clientId ->
                hideKeyboard(view)
                // The click runs outside the surrounding try, so the host must be a
                // CmsDepositsActivity for the cast to succeed.
                val activity = baseActivity as CmsDepositsActivity
                if (settleType == "partial") {
                    FileLogger.logToFileOnly(
                        activity.logTag,
                        "setRecyclerAdapter PARTIAL_SETTLE"
                    )
                    // The partial bundle carries only name and id, with no settleType key, unlike
                    // the full branch.
                    val bundle = Bundle()
                    bundle.putString("clientName", clientName)
                    bundle.putString("clientId", clientId)
                    activity.replaceFragment(
                        DepositDateRangeFragment.newInstance(bundle),
                        activity.binding.fragmentContainer.id,
                        true
                    )
                } else if (settleType == "full") {
                    FileLogger.logToFileOnly(
                        activity.logTag,
                        "setRecyclerAdapter FULL_SETTLE"
                    )
                    val bundle = Bundle()
                    bundle.putString("clientName", clientName)
                    bundle.putString("clientId", clientId)
                    bundle.putString("settleType", "full")
                    activity.replaceFragment(
                        MOPFragment.newInstance(bundle),
                        activity.binding.fragmentContainer.id,
                        true
                    )
                }
            }
            val recyclerView = binding.recyclerView
            recyclerView.run {
                layoutManager = LinearLayoutManager(baseActivity)
                setHasFixedSize(true)
                // The RecyclerView gets a concatenated adapter with a loader footer for append
                // states. The bare adapter field is still used for itemCount, retry and refresh.
                adapter = depositRecyclerAdapter.withLoadStateFooter(
                    LoaderAdapter()
                )
            }
            // Only the source refresh state is checked, so Loading states and append errors leave
            // the screen unchanged.
            depositRecyclerAdapter.addLoadStateListener {
                if (it.source.refresh is LoadState.Error) {
                    FileLogger.logToFileOnly(logTag, "paging Error")
                    // The cancel button only dismisses the dialog. Retry dismisses it and calls
                    // retry, which re-attempts the failed load without reloading pages that
                    // already loaded.
                    val dialog = this.noInternetDialog
                    dialog.show()
                    dialog.findViewById<RobotoMediumButton>(R.id.btn_cancel)
                            .setOnClickListener { dismissErrorDialog(dialog, it) }
                    dialog.findViewById<RobotoMediumButton>(R.id.btn_retry)
                            .setOnClickListener { retryLoading(dialog, this, it) }
                } else if (it.source.refresh is LoadState.NotLoading) {
                    // The empty view shows only when both hold: for example, 0 items with
                    // endOfPaginationReached true. With 0 items and more pages still possible, the
                    // list stays visible.
                    if (depositRecyclerAdapter.itemCount < 1 && it.append.endOfPaginationReached) {
                        FileLogger.logToFileOnly(logTag, "paging endOfPaginationReached size < 1")
                        binding.iconView.visibility = View.GONE
                        binding.titleView.visibility = View.GONE
                        binding.subtitleView.visibility = View.GONE
                        binding.recyclerView.visibility = View.GONE
                        binding.descriptionView.visibility = View.VISIBLE
                    } else {
                        // This branch also runs with zero items while pagination has not ended,
                        // despite the logged text.
                        FileLogger.logToFileOnly(logTag, "paging endOfPaginationReached size >= 1")
                        binding.iconView.visibility = View.VISIBLE
                        binding.titleView.visibility = View.VISIBLE
                        binding.subtitleView.visibility = View.VISIBLE
                        binding.recyclerView.visibility = View.VISIBLE
                        binding.descriptionView.visibility = View.GONE
                    }
                }
            }
            // Must follow the adapter assignment above, since the observer submits into
            // depositRecyclerAdapter.
            executeApi()
        } catch (e: Exception) {
            FileLogger.logToFileOnly(logTag, "setRecyclerAdapter error")
        }
    }

    /**
     * Used as the cancel action of the dialog raised by handleNetworkException.
     */
    private fun dismissDialog(
        dialog: Dialog,
        view: View
    ) {
        dialog.dismiss()
    }

    private fun logNetworkException(networkState: NetworkState.NetworkException) {
        networkState.api
    }

    /**
     * Used as the cancel action of the dialog raised by a paging refresh error.
     */
    private fun dismissErrorDialog(
        dialog: Dialog,
        view: View
    ) {
        dialog.dismiss()
    }

    private fun retryAfterDismiss(
        dialog: Dialog,
        fragment: CmsDepositsFragment,
        networkState: NetworkState.NetworkException,
        view: View
    ) {
        dialog.dismiss()
        // Retrying after a network exception dismisses the dialog, reads the API name and asks the
        // paging adapter to load the list again.
        fragment.logNetworkException(networkState)
        fragment.depositRecyclerAdapter.refresh()
    }

    private fun retryLoading(
        dialog: Dialog,
        fragment: CmsDepositsFragment,
        view: View
    ) {
        dialog.dismiss()
        // Unlike refresh in retryAfterDismiss, retry re-attempts only the load that failed.
        fragment.depositRecyclerAdapter.retry()
    }

    /**
     * Prefixes the cash amount with the R.string.Rs text, adding no separator. It also clears any
     * click listener on the root layout.
     */
    private fun bindDepositData(response: GetClientDepositListResponse) {
        try {
            // Passing null removes the listener and leaves the root layout clickable.
            binding.rootLayout.setOnClickListener(null)
            binding.subtitleView.text = (getString(R.string.Rs)+(response.cashToBeDeposited))
        } catch (e: Exception) {
            FileLogger.logToFileOnly(logTag, "setData error")
        }
    }

    override fun getLogTag(): String {
        // Yields "CmsDepositsFragment", the tag used for every FileLogger call in this class.
        return CmsDepositsFragment::class.java.simpleName
    }

    override fun getLayoutResId(): Int = R.layout.fragment_cms_deposits

    /**
     * The adapter, and with it the first data request, is set up here rather than in onCreate or
     * onResume.
     */
    override fun setupView(savedInstanceState: Bundle?) {
        setupRecyclerAdapter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
    }

    override fun getViewModel(): CmsDepositViewModel {
        return viewModelDelegate.value
    }

    override fun setupObservers() {
    }

    /**
     * Each call registers a new observer, and setupRecyclerAdapter makes the only call shown.
     */
    fun executeApi() {
        try {
            // Observes with the fragment's view as the lifecycle owner, so the observer is removed
            // when the view is destroyed.
            getViewModel().getClientDeposits().observe(viewLifecycleOwner) {
                // Each emitted PagingData replaces what the adapter shows; submitData is bound to
                // the same view lifecycle as the observer above.
                depositRecyclerAdapter.submitData(viewLifecycleOwner.lifecycle, it)
            }
        } catch (e: Exception) {
            FileLogger.logToFileOnly(logTag, "executeApi error")
        }
    }

    override fun onClick(view: View?) {
        super.onClick(view)
        when (view?.id) {
        }
    }

    /**
     * Logs the API name and error, then reuses the same dialog as paging errors. Here retry calls
     * refresh, reloading the list from the start.
     */
    override fun handleNetworkException(networkState: NetworkState.NetworkException) {
        try {
            FileLogger.logToFileOnly(logTag, "callName:" + networkState.api + ", NetworkException: " + networkState.error)
            val dialog = this.noInternetDialog
            dialog.show()
            dialog.findViewById<RobotoMediumButton>(R.id.btn_cancel)
                    .setOnClickListener(View.OnClickListener { v: View ->
                        dismissDialog(
                                dialog,
                                v
                        )
                    })
            dialog.findViewById<RobotoMediumButton>(R.id.btn_retry)
                    .setOnClickListener(View.OnClickListener { v: View ->
                        retryAfterDismiss(
                                dialog,
                                this,
                                networkState,
                                v
                        )
                    })
            // Sets the view model's loading flag to false once the dialog is up.
            getViewModel().setLoading(false)
        } catch (e: Exception) {
            FileLogger.logToFileOnly(logTag, "handleNetworkException error")
        }
    }

    override fun showAlertDialog(attributes: Triple<String, Pair<Runnable, Runnable>, String>) {
    }

    override fun startService2(pair: Pair<Intent, Boolean>) {
    }

    /**
     * Logging and handling sit in separate try blocks, so a failure while serialising the result
     * for the log does not stop the response from being handled.
     */
    override fun handleSuccess(networkState: NetworkState.Success) {
        try {
            val gson = gson
            FileLogger.logToFileOnly(logTag, "callName:" + networkState.api + ", Response:" + gson.toJson(networkState.serviceResult))
        } catch (e: Exception) {
            FileLogger.logToFileOnly(logTag, "handleNetworkSuccess: " + e)
        }
        try {
                    // Only the deposit-list endpoint is handled, and results from any other API
                    // are ignored here.
                    when (networkState.api) {
                        "https://apimicro.example/api/v1/cms/cms/clientDepositList" -> {
                            // If serviceResult is another type, the cast throws and the outer
                            // catch only logs it.
                            depositListResponse =
                                networkState.serviceResult as GetClientDepositListResponse
                            // A success binds the data, a failure forwards the error fields, and
                            // any other state does nothing.
                            when (val responseState =
                                depositListResponse?.response?.toResponseState()) {
                                is ResponseStates.success -> {
                                    depositListResponse?.let {
                                        bindDepositData(it)
                                        // With list [] and a non-empty pendingDepositId the dialog
                                        // opens. A null list makes size null, which is not 0, so
                                        // no dialog opens.
                                        if(it.clientDepositList?.size == 0 && it.pendingDepositId.isNotEmpty()){
                                            val bundle = Bundle()
                                            bundle.putSerializable("pendingDepositId", it.pendingDepositId)
                                            CmsOngoingTransactionDialog.newInstance(bundle).show(
                                                baseActivity.supportFragmentManager,
                                                logTag
                                            )
                                        }
                                    }
                                }

                                is ResponseStates.failure -> {
                                    depositListResponse?.let {
                                        // Passes the response's error code and description to the
                                        // inherited handleError.
                                        handleError(it.error, it.errordesc)
                                    }
                                }
                                else -> {}
                            }
                        }
                    }
        }catch (e: Exception){
            FileLogger.logToFileOnly(logTag, "handleNetworkSuccess error")
        }
    }
}
