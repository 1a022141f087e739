/*
 * A dialog fragment that lets the user search for a client by name and shows that client's deposit
 * history in a paged list. Typing exactly three characters asks the view model for name
 * suggestions. The suggestion response fills an autocomplete dropdown. Picking a suggestion, or
 * tapping the search or arrow button, starts a new paging stream for that name. Network results
 * come back through handleSuccess and handleNetworkException, which branch on the response's api
 * field. The itemSelected flag is shared by the dropdown's item click and the suggestion response.
 * setupViews must run before any fetch, because it creates the adapter that fetchDepositHistory
 * submits pages to.
 */
package app.mop

import app.ui.util.hideKeyboard
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Filter
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import androidx.paging.LoadState
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.DepositHistoryAdapter
import app.adapter.LoaderAdapter
import app.databinding.DepositSearchBinding
import app.duty.ViewIds
import app.log.FileLogger
import app.ui.util.showToast
import app.ui.util.NullSafeUtils.toResponseState
import cms.dialog.OrderInfoDialogFragment
import com.pridatro.drarotro.R
import com.pridatro.drarotro.cms.activity.CmsDepositsActivity
import com.pridatro.drarotro.cms.model.response.depositHistory.DepositHistory
import com.pridatro.drarotro.cms.model.response.depositHistory.DepositHistoryResponse
import com.pridatro.drarotro.cms.model.response.getSearchResult.Data
import com.pridatro.drarotro.cms.model.response.getSearchResult.GetSearchResultResponse
import com.pridatro.drarotro.cms.viewModel.CmsHistoryViewModel
import com.pridatro.drarotro.data.model.NetworkState
import com.pridatro.drarotro.data.model.ResponseStates
import com.pridatro.drarotro.utils.customViews.button.RobotoMediumButton
import errors.ViewUtils
import unnamed.ViewVisibilityUtils.hide
import unnamed.ViewVisibilityUtils.show
import java.util.ArrayList
import java.util.Locale

/**
 * onItemClick from the listener interface does nothing here; dropdown selections are handled by
 * the lambda installed in setupViews.
 */
class CmsHistoryFragment : BaseDialogFragment<DepositSearchBinding>(), AdapterView.OnItemClickListener {

    /**
     * Property
     */

    @get:JvmName("viewModelDelegate") private val viewModel by viewModels<CmsHistoryViewModel>()
    /**
     * Set only when three valid characters are typed, and read again by retryApiCall to resend the
     * same suggestion lookup.
     */
    lateinit var searchTerm: String
    /**
     * Rebuilt on every qualifying keystroke and run at once, so it never outlives the text change
     * that created it.
     */
    lateinit var networkRunnable: Runnable
    lateinit var depositHistoryRecyclerAdapter: DepositHistoryAdapter // RecyclerAdapter.
    /**
     * Client name from the last chosen suggestion; it is passed straight to fetchDepositHistory.
     */
    private var selectedClientName = ""
    /**
     * True after the user picks a suggestion, so the next suggestion response skips showDropDown;
     * that response then resets it to false.
     */
    private var itemSelected: Boolean = false
    /**
     * The stream currently being observed; it is null until the first fetch and lets
     * fetchDepositHistory detach it before attaching a new one.
     */
    private var depositHistoryLiveData: LiveData<*>? = null

    companion object {}


    /**
     * Created
     */

    override fun getViewModel(): CmsHistoryViewModel = viewModel


    /**
     * Overridden Methods
     */

    override fun getLayoutResId(): Int = R.layout.fragment_cms_history

    /**
     * All view setup goes through setupViews, which builds the list first and then wires the
     * search field.
     */
    override fun setupView(bundle: Bundle?) {
        setupViews()
    }

    /**
     * The search and arrow buttons share one branch; the text is trimmed first, so "  ab " fetches
     * history for "ab" and a field holding only spaces shows the enter-client toast.
     */
    override fun onClick(view: View?) {
        super.onClick(view)
        try {
            when (view?.id) {
                R.id.img_rightarrow, R.id.img_search -> {
                    val searchKeyword =
                        getViewDataBinding().etSearch.text.toString().trim()
                    if (searchKeyword != "") {
                        fetchDepositHistory(searchKeyword)
                    } else {
                        showToast(baseActivity, getString(R.string.enter_client))
                    }
                }

                // Clearing the text fires the watcher's empty-text branch, which hides this
                // button, closes the dropdown and reloads history with an empty name.
                R.id.img_cross_button -> {
                    clearSearchText()
                }
            }
        } catch (e: Exception) {
            // Any failure while handling a click is only logged; the user sees no message.
            FileLogger.logToFileOnly(logTag, "onClick error")
        }
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {}

    override fun onResume() {
        super.onResume()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getLogTag(): String {
        return CmsHistoryFragment::class.java.simpleName
    }

    override fun showAlertDialog(permissionDetailsDto: Triple<String, Pair<Runnable, Runnable>, String>) {}

    override fun startService2(service: Pair<Intent, Boolean>) {}

    /**
     * Despite its name, this only registers click listeners; clearing the root layout's listener
     * leaves it with none.
     */
    override fun setupObservers() {
        try {
            with(getViewDataBinding()) {
                rootLayout.setOnClickListener(null)
                rightArrowImage.setOnClickListener(this@CmsHistoryFragment) // Right Button.
                searchImage.setOnClickListener(this@CmsHistoryFragment) // Search Button.
                imgCrossButton.setOnClickListener(this@CmsHistoryFragment) // Cross Button.
            }
        } catch (e: Exception) {
            FileLogger.logToFileOnly(logTag, "setOnClick error")
        }
    }


    /**
     * Perform Action When Api Call Successful
     */

    override fun handleSuccess(response: NetworkState.Success) {
        try {
            // Logging sits in its own try, so a serialization failure cannot stop the response
            // from being dispatched below.
            val gson = gson
            FileLogger.logToFileOnly(
                logTag,
                "callName:${response.api}, Response:${gson.toJson(response.serviceResult)}"
            )
        } catch (e: Exception) {
            FileLogger.logToFileOnly(logTag, "handleNetworkSuccess: $e")
        }

        try {
            // Responses are matched on their api value; a response from any other endpoint is
            // ignored.
            when (response.api) {
                "https://apimicro.example/api/v1/cms/cms/depositHistory" -> {
                    val responseData =
                        response.serviceResult as DepositHistoryResponse // Convert to ResponseType
                    // toResponseState maps the raw response field to a state; any state other than
                    // success or failure leaves the screen unchanged.
                    when (toResponseState(responseData.response)) {
                        is ResponseStates.success -> setDepositHistoryData(responseData.depositHistoryList)

                        is ResponseStates.failure -> handleError(
                            responseData.error,
                            responseData.errordesc
                        )

                        else -> {}
                    }
                }

                "https://apimicro.example/api/v1/cms/cms/getSearchResult" -> {
                    val responseData = response.serviceResult as GetSearchResultResponse
                    when (toResponseState(responseData.response)) {
                        is ResponseStates.success -> {
                            if (!responseData.data.isEmpty()) {
                                val clientNameLst = responseData.data

                                // A new adapter is built for every response, so old suggestions
                                // are replaced instead of merged.
                                val clientNameAdapter = SearchSuggestionAdapter(
                                    baseActivity,
                                    R.layout.autocomplete_dropdown_item,
                                    clientNameLst
                                )
                                getViewDataBinding().etSearch.setAdapter(clientNameAdapter)
                                clientNameAdapter.notifyDataSetChanged()

                                // Four or more suggestions cap the dropdown at a fixed 400 pixels;
                                // for example, 3 suggestions wrap their content while 5 are held
                                // to 400.
                                getViewDataBinding().etSearch.setDropDownHeight(
                                    if (clientNameAdapter.count >= 4) 400 else ViewGroup.LayoutParams.WRAP_CONTENT
                                )

                                // Keeps the dropdown closed right after a selection, then clears
                                // the flag so later responses can open it again.
                                if (!itemSelected) {
                                    getViewDataBinding().etSearch.showDropDown()
                                }

                                itemSelected = false
                            } else {
                                // An empty suggestion list also resets the flag; the toast appears
                                // only if the field is blank by then.
                                itemSelected = false
                                val clientName = getViewDataBinding().etSearch.text.toString()
                                if (clientName.trim().isEmpty()) {
                                    showToast(baseActivity, getString(R.string.enter_client), 0)
                                }
                            }
                        }

                        is ResponseStates.failure -> handleError(
                            responseData.error,
                            responseData.errordesc
                        )

                        else -> {}
                    }
                }
            }
        } catch (e: Exception) {
            FileLogger.logToFileOnly(logTag, "handleNetworkSuccess error")
        }
    }

    /**
     * Shows the shared no-internet dialog. Its Retry button passes this response along so
     * retryApiCall can tell which endpoint failed, and the view model's searching flag is switched
     * off.
     */
    override fun handleNetworkException(response: NetworkState.NetworkException) {
        try {
            FileLogger.logToFileOnly(
                logTag,
                "callName:${response.api}, NetworkException: ${response.error}"
            )
            val dialog = noInternetDialog
            dialog.show()
            dialog.findViewById<RobotoMediumButton>(ViewIds.ok_button)
                .setOnClickListener { dismissDialogOnClick(dialog, it) } // Ok Button.
            dialog.findViewById<RobotoMediumButton>(ViewIds.retry_button)
                .setOnClickListener { retryDialogOnClick(dialog, response, it) } // Retry Button.
            viewModel.setSearching(false)
        } catch (e: Exception) {
            FileLogger.logToFileOnly(logTag, "handleNetworkException error")
        }
    }


    /**
     * Custom Functions
     */

    fun setupViews() {
        try {
            setupRecyclerView()

            // Choosing a suggestion writes its name into the field, closes the dropdown and loads
            // that client's history at once.
            getViewDataBinding().etSearch.setOnItemClickListener { parent, view, position, id
                ->
                val selectedClient =
                    parent.adapter.getItem(position) as Data?
                getViewDataBinding().etSearch.setText(selectedClient?.clientName)
                selectedClientName = selectedClient?.clientName.toString()
                getViewDataBinding().etSearch.dismissDropDown()
                // Moves the cursor to the end of the inserted name.
                getViewDataBinding().etSearch.setSelection(
                    getViewDataBinding().etSearch.text.toString().length
                )

                // Set before fetching, so a suggestion response that arrives after the selection
                // does not reopen the dropdown.
                itemSelected = true
                fetchDepositHistory(selectedClientName)
            }
            setupSearchTextWatcher()
        } catch (e: Exception) {
            FileLogger.logToFileOnly(logTag, "setData error")
        }
    }

    // Fetch Deposit History
    fun fetchDepositHistory(clientName: String) {
        try {
            // Each call replaces the previous paging stream, observed on the view's lifecycle,
            // and submits its pages to the same adapter.
            depositHistoryLiveData?.removeObservers(viewLifecycleOwner)
            // Each call asks the view model for a fresh stream for this client name; an empty name
            // is used for the unfiltered list.
            val liveData = viewModel.getDepositHistory(clientName)
            depositHistoryLiveData = liveData
            liveData.observe(viewLifecycleOwner) { pagingData ->
                depositHistoryRecyclerAdapter.submitData(viewLifecycleOwner.lifecycle, pagingData)
            }
        } catch (e: Exception) {
            FileLogger.logToFileOnly(logTag, "getDepositHistoryListServercall error")
        }
    }

    private fun setupRecyclerView() {
        try {
            // A row tap hides the keyboard and opens the order info dialog with the row's txnId as
            // depositId and its clientId. The cast requires the host activity to be
            // CmsDepositsActivity, whose logTag serves as the dialog's tag.
            depositHistoryRecyclerAdapter = DepositHistoryAdapter {
                hideKeyboard(view)
                val bundle = Bundle()
                bundle.putString("depositId", it?.txnId)
                bundle.putString("clientId", it?.clientId)

                val cmsDepositsActivity: CmsDepositsActivity = baseActivity as CmsDepositsActivity
                val orderInfoDialog =
                    OrderInfoDialogFragment.newInstance(bundle)
                orderInfoDialog.show(
                    requireActivity().supportFragmentManager,
                    cmsDepositsActivity.logTag
                )
            }
            getViewDataBinding().rvDeposit.layoutManager =
                LinearLayoutManager(baseActivity)
            getViewDataBinding().rvDeposit.setHasFixedSize(true)


            // The footer adapter shows the load state of pages appended at the end of the list.
            getViewDataBinding().rvDeposit.adapter =
                depositHistoryRecyclerAdapter.withLoadStateFooter(LoaderAdapter())
            // Only the source's refresh state is checked here; a failed first load shows the
            // no-internet dialog, and its Retry calls adapter.retry to re-run the failed load.
            depositHistoryRecyclerAdapter.addLoadStateListener {
                // result of pagination resource.
                if (it.source.refresh is LoadState.Error) {

                    /** here we show custom error messages **/
                    val dialog = noInternetDialog
                    dialog.show()
                    dialog.findViewById<RobotoMediumButton>(ViewIds.ok_button)
                        .setOnClickListener {
                            dialog.dismiss()
                        }

                    dialog.findViewById<RobotoMediumButton>(ViewIds.retry_button)
                        .setOnClickListener {
                            dialog.dismiss();
                            // Once retry button is clicked we make the network call again
                            // meaning we re execute the api call.
                            depositHistoryRecyclerAdapter.retry()
                        }
                } else if (it.source.refresh is LoadState.NotLoading) {
                    // The empty message appears only when there are no items and appending has
                    // reached its end; a finished refresh with 0 items whose append has not ended
                    // keeps the list visible.
                    if (depositHistoryRecyclerAdapter.itemCount < 1 && it.append.endOfPaginationReached) {
                        show(getViewDataBinding().txtViewNoDataFound)
                        hide(getViewDataBinding().rvDeposit)
                    } else {
                        hide(getViewDataBinding().txtViewNoDataFound)
                        show(getViewDataBinding().rvDeposit)
                    }
                }
            }
            // Initial load with an empty name, made only after the adapter and listeners are in
            // place.
            fetchDepositHistory("")
        } catch (e: java.lang.Exception) {
            FileLogger.logToFileOnly(logTag, "setRecyclerAdapter error")
        }
    }

    /**
     * Used only for the non-paged history response; the list goes straight to the adapter's
     * setItems.
     */
    private fun setDepositHistoryData(list: List<DepositHistory>) {
        try {
            depositHistoryRecyclerAdapter.setItems(list)
        } catch (e: java.lang.Exception) {
            FileLogger.logToFileOnly(logTag, "setRecyclerDataAfterServerCall error")
        }
    }

    /**
     * Every view access in this fragment goes through this accessor to the base class binding.
     */
    fun getViewDataBinding(): DepositSearchBinding = binding

    private fun dismissDialogOnClick(dialog: Dialog, view: View) {
        dialog.dismiss()
    }

    private fun retryDialogOnClick(
        dialog: Dialog,
        response: NetworkState.NetworkException,
        view: View
    ) {
        dialog.dismiss()
        retryApiCall(response)
    }

    /**
     * Only a failed suggestion lookup is retried, resending searchTerm with "0" as the second
     * argument; failures from any other endpoint are not retried.
     */
    private fun retryApiCall(response: NetworkState.NetworkException) {
        try {
            when (response.api) {
                "https://apimicro.example/api/v1/cms/cms/getSearchResult" -> viewModel.callGetSearchResultApi(searchTerm, "0")
            }
        } catch (e: java.lang.Exception) {
            FileLogger.logToFileOnly(logTag, "retryApi error")
        }
    }

    private fun setupSearchTextWatcher() {
        try {
            getViewDataBinding().etSearch.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    charSequence: CharSequence,
                    i: Int,
                    i2: Int,
                    i3: Int
                ) {
                }

                override fun onTextChanged(
                    charSequence: CharSequence,
                    i: Int,
                    i2: Int,
                    i3: Int
                ) {
                    // Reapplied on every change; the dropdown's local filtering starts at three
                    // characters.
                    getViewDataBinding().etSearch.threshold = 3
                }

                override fun afterTextChanged(editable: Editable) {
                    // Skips text written by choosing a suggestion, so a selection neither starts a
                    // lookup nor changes the cross button.
                    if (getViewDataBinding().etSearch.isPerformingCompletion()) {
                        return
                    }

                    val textLength: Int = editable.toString().length

                    // An empty field hides the cross button, closes the dropdown and clears the
                    // selection flag.
                    if (textLength == 0) {
                        hide(getViewDataBinding().imgCrossButton)
                        getViewDataBinding().etSearch.dismissDropDown()
                        itemSelected = false
                    } else {
                        show(getViewDataBinding().imgCrossButton)
                    }
                    // The lookup fires only at exactly three characters: typing "abc" sends "abc",
                    // while "abcd" sends nothing and relies on the adapter's filter over the last
                    // results.
                    if (textLength == 3) {
                        // Text that fails ViewUtils.isValidInput shows a toast and makes no
                        // network call.
                        if (ViewUtils.isValidInput(editable.toString())) {
                            searchTerm = editable.toString()
                            networkRunnable = Runnable {
                                viewModel.callGetSearchResultApi(
                                    searchTerm,
                                    ""
                                )
                            }
                            networkRunnable.run()
                        } else {
                            showToast(
                                baseActivity,
                                resources.getString(R.string.please_enter_valid_input_data),
                                0
                            )
                        }
                    } else if (textLength == 0) {
                        // Emptying the field reloads the unfiltered history.
                        fetchDepositHistory("")
                    }
                }
            })
        } catch (e: Exception) {
            // Errors here are printed to the stack trace instead of the file log used elsewhere.
            e.printStackTrace()
        }
    }

    // Clear The Search View.
    fun clearSearchText() {
        getViewDataBinding().etSearch.text.clear()
    }

    /**
     * Keeps two lists: itemsAll is the full set from the response and currentItems is what the
     * dropdown shows; the filter rebuilds currentItems from itemsAll.
     */
    inner class SearchSuggestionAdapter(
        context: Context,
        private val resource: Int,
        objects: List<Data>
    ) : ArrayAdapter<Data>(context, resource, objects) {
        private var currentItems: MutableList<Data>
        private var itemsAll: MutableList<Data>

        init {
            this.itemsAll = ArrayList<Data>(objects)
            this.currentItems = ArrayList<Data>(objects)
        }

        /**
         * Positions refer to the filtered list, so the item-click lambda in setupViews gets the
         * entry the user actually saw.
         */
        override fun getItem(position: Int): Data {
            return currentItems[position]
        }

        override fun getItemId(position: Int): Long {
            // The row id is the suggestion's clientId converted with toLong.
            return currentItems.get(position).clientId.toLong()
        }

        override fun getCount(): Int {
            return currentItems.size
        }

        /**
         * Reuses the recycled row when one is given; the inflated layout's root must be a
         * TextView, or the cast fails.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            var rowView = convertView
            if (rowView == null) {
                rowView =
                    LayoutInflater.from(context).inflate(this.resource, parent, false) as TextView
            }

            (rowView as TextView).setText(currentItems.get(position).clientName)

            return rowView
        }

        override fun getFilter(): Filter {
            return object : Filter() {
                /**
                 * When a suggestion is chosen, its clientName is the text placed in the search
                 * field.
                 */
                override fun convertResultToString(resultValue: Any): String {
                    return (resultValue as Data).clientName
                }

                /**
                 * Case-insensitive substring match in the default locale, so "abc" matches
                 * "xAbCy". A null constraint leaves results empty with a count of 0.
                 */
                override fun performFiltering(constraint: CharSequence?): FilterResults {
                    val results = FilterResults()
                    try {
                        if (constraint != null) {
                            val list: MutableList<Data> = ArrayList<Data>()
                            for (item in itemsAll) {
                                if (item.clientName.lowercase(Locale.getDefault())
                                        .contains(constraint.toString().lowercase(Locale.getDefault()))
                                ) {
                                    list.add(item)
                                }
                            }

                            // Assign the data to the FilterResults
                            results.values = list
                            results.count = list.size
                        }
                    } catch (e: Exception) {
                        FileLogger.logToFileOnly(logTag, "performFiltering error")
                    }
                    return results
                }

                /**
                 * The shown list is always cleared first. Matches are copied in when there are
                 * any, and a null constraint restores the full list. A constraint with no matches
                 * leaves the dropdown empty.
                 */
                override fun publishResults(
                    constraint: CharSequence?,
                    results: FilterResults
                ) {
                    try {
                        currentItems.clear()
                        if (results.count > 0) {
                            for (value in results.values as List<*>) {
                                if (value is Data) {
                                    currentItems.add(value)
                                }
                            }
                            this@SearchSuggestionAdapter.notifyDataSetChanged()
                        } else if (constraint == null) {
                            // no filter, add entire original list back in
                            currentItems.addAll(itemsAll)
                            this@SearchSuggestionAdapter.notifyDataSetInvalidated()
                        } else {
                            this@SearchSuggestionAdapter.notifyDataSetInvalidated()
                        }
                    } catch (e: Exception) {
                        FileLogger.logToFileOnly(logTag, "publishResults error")
                    }
                }
            }
        }
    }
}
