/*
 * Lists a client's stores from the store-list view model and routes the user on from there.
 * setupView creates the adapter and requests the stores by the clientId argument. The answer comes
 * back through handleSuccess, which fills the adapter, or through handleNetworkException, which
 * offers a retry that calls loadStores again. Each store row calls onStoreAction to dial the store
 * or show it on a map. Proceed pushes the confirmation screen with this fragment's arguments, and
 * Cancel pops back.
 */
package app.mop

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.StoreListRecyclerAdapter
import app.databinding.StoreListBinding
import app.log.FileLogger
import app.ui.util.FragmentUtils
import app.ui.util.toResponseState
import cms.deposit.ConfirmSubmissionFragment
import com.pridatro.drarotro.R
import com.pridatro.drarotro.cms.activity.CmsDepositsActivity
import com.pridatro.drarotro.cms.model.response.storeList.Store
import com.pridatro.drarotro.cms.model.response.storeList.StoreListResponse
import com.pridatro.drarotro.cms.viewModel.StoreListViewModel
import com.pridatro.drarotro.data.model.NetworkState
import com.pridatro.drarotro.data.model.ResponseStates
import com.pridatro.drarotro.utils.customViews.button.RobotoMediumButton
import app.duty.ViewIds

/**
 * The stores where a cash deposit can be made, opened by [MOPFragment] when the chosen modes
 * include cash (mode id "2"). It lists the client's stores (name and distance, with a call and a
 * navigation icon each); Proceed goes on to [ConfirmSubmissionFragment] with the bundle it was
 * given, Cancel goes back to the mode of payment.
 */
class AppFragmentComponent : BaseAppFragment<StoreListBinding>() {

    /**
     * This is a lazy delegate; getViewModel reads its value, so one view model is scoped to this
     * fragment.
     */
    private val viewModelDelegate = viewModels<StoreListViewModel>()
    private lateinit var storeAdapter: StoreListRecyclerAdapter

    companion object {
        @JvmStatic
        fun newInstance(bundle: Bundle) = AppFragmentComponent().apply { arguments = bundle }
    }

    override fun getLogTag(): String = AppFragmentComponent::class.java.simpleName

    override fun getLayoutResId(): Int = R.layout.fragment_store

    override fun getViewModel(): StoreListViewModel = viewModelDelegate.value

    override fun setupView(savedInstanceState: Bundle?) {
        try {
            // The adapter is created before loadStores so that a store-list answer finds
            // storeAdapter initialised. Any failure in this block is only logged, and the list
            // stays empty.
            storeAdapter = StoreListRecyclerAdapter { store, action -> onStoreAction(store, action) }
            binding.recyclerView.layoutManager = LinearLayoutManager(baseActivity)
            binding.recyclerView.adapter = storeAdapter
            loadStores()
        } catch (e: Exception) {
            FileLogger.logToFileOnly(getLogTag(), "setupView error")
        }
    }

    override fun setupObservers() {
        requireView().findViewById<View>(R.id.btn_proceed).setOnClickListener(this)
        requireView().findViewById<View>(R.id.btn_cancel).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.btn_proceed -> {
                // The host has to be CmsDepositsActivity, because the confirmation screen goes
                // into its fragment container.
                val activity = baseActivity as CmsDepositsActivity
                // The confirmation screen gets this fragment's own arguments, or an empty Bundle
                // when there are none.
                FragmentUtils.replaceFragment(
                    activity,
                    ConfirmSubmissionFragment.newInstance(arguments ?: Bundle()),
                    activity.binding.fragmentContainer.id,
                    true
                )
            }
            R.id.btn_cancel -> baseActivity.supportFragmentManager.popBackStack()
        }
    }

    private fun loadStores() {
        // Without a clientId argument no request is made, and the list stays empty.
        arguments?.getString("clientId")?.let { getViewModel().getStoreListApi(it) }
    }

    /** 2 is the phone icon (dial the store), 1 the navigation icon (open the map at the store). */
    private fun onStoreAction(store: Store, action: Int) {
        try {
            // Only action 2 dials; any other value opens the map. For a store at 12.97, 77.59
            // named "Store A", the URI is geo:12.97,77.59?q=12.97,77.59(Store%20A). Uri.encode
            // keeps spaces and brackets in the name from breaking the label.
            val intent = if (action == 2) {
                Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + store.phone))
            } else {
                Intent(Intent.ACTION_VIEW, Uri.parse("geo:${store.sLat},${store.sLong}?q=${store.sLat},${store.sLong}(${Uri.encode(store.storeName)})"))
            }
            // If no app handles the intent, the exception is caught and only logged.
            startActivity(intent)
        } catch (e: Exception) {
            FileLogger.logToFileOnly(getLogTag(), "onStoreAction error")
        }
    }

    override fun handleSuccess(success: NetworkState.Success) {
        try {
            FileLogger.logToFileOnly(getLogTag(), "callName:${success.api}, Response:${gson.toJson(success.serviceResult)}")
            // Only the store-list call is handled here; answers to any other call are ignored.
            if (success.api == "https://apimicro.example/api/v1/cms/cms/storeList") {
                val response = success.serviceResult as StoreListResponse
                // A success fills the adapter, and a failure goes to handleError with the server's
                // code and text. A missing or any other state does nothing.
                when (response.response?.toResponseState()) {
                    is ResponseStates.success -> storeAdapter.setStores(response.storeList)
                    is ResponseStates.failure -> handleError(response.error, response.errordesc)
                    else -> {}
                }
            }
        } catch (e: Exception) {
            FileLogger.logToFileOnly(getLogTag(), "handleSuccess error")
        }
    }

    override fun handleNetworkException(networkException: NetworkState.NetworkException) {
        try {
            FileLogger.logToFileOnly(getLogTag(), "callName:${networkException.api}, NetworkException: ${networkException.error}")
            // The in-progress flag is reset before the dialog is shown, since this request has
            // ended.
            getViewModel().storeListInProgress = false
            val dialog = noInternetDialog
            dialog.show()
            dialog.findViewById<RobotoMediumButton>(ViewIds.cancelButton).setOnClickListener { dialog.dismiss() }
            // Retry closes the dialog and repeats the same request through loadStores.
            dialog.findViewById<RobotoMediumButton>(ViewIds.retryButton).setOnClickListener {
                dialog.dismiss()
                loadStores()
            }
        } catch (e: Exception) {
            FileLogger.logToFileOnly(getLogTag(), "handleNetworkException error")
        }
    }

    /**
     * Service events and alert-dialog events from the base do nothing on this screen.
     */
    override fun startService2(value: Pair<Intent, Boolean>) {}

    override fun showAlertDialog(value: Triple<String, Pair<Runnable, Runnable>, String>) {}
}
