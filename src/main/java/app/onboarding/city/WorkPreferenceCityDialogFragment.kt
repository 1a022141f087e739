/*
 * Lets the user pick a work-preference city in a dialog, either by typing a search term or by
 * using their location, and then saves the chosen city. Typing queues a delayed city search
 * through searchRunnable; the results fill an autocomplete list, and picking an item records
 * selectedCityId. The proceed button and the location button each wrap a view-model call in
 * network_runnable and run it, so the retry button on the network dialog repeats whichever request
 * was queued last. handleNetworkState routes each response by its API URL to showCities,
 * handleCityByLocation or the save step, and a successful save stores the city id and closes the
 * dialog.
 */
package app.onboarding.city

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.viewModels
import app.analytics.AppEvent
import app.databinding.SearchAutoCompleteBinding as WorkPreferenceCityDialogFragmentBinding
import app.duty.ViewIds
import app.log.FileLogger
import app.ui.util.DialogFactory
import app.ui.util.FragmentUtils
import app.ui.util.NullSafeUtils
import com.google.gson.GsonBuilder
import com.pridatro.drarotro.R
import com.pridatro.drarotro.data.model.NetworkState
import com.pridatro.drarotro.data.model.ResponseStates
import com.pridatro.drarotro.data.model.base.BaseResponse
import com.pridatro.drarotro.data.model.getAllCities.City
import com.pridatro.drarotro.data.model.getAllCities.GetAllCitiesResponse
import com.pridatro.drarotro.data.model.getAllCities.GetCitiesByLatLongResponse
import com.pridatro.drarotro.ui.onboarding.onboardingCity.WorkPreferenceCityViewModel
import com.pridatro.drarotro.utils.customViews.button.RobotoMediumButton
import com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView
import errors.ViewUtils

class WorkPreferenceCityDialogFragment :
    BaseFragment<WorkPreferenceCityDialogFragmentBinding, WorkPreferenceCityViewModel>() {

    /**
     * Holds the delayed searches; each text change removes the pending searchRunnable, so at most
     * one search is waiting at a time.
     */
    var handler = Handler()
        private set
    /**
     * Only assigned once the typed text is at least 3 characters and valid, and searchRunnable
     * only runs after that point.
     */
    lateinit var searchTerm: String
    /**
     * Milliseconds between the last valid keystroke and the search; searchRunnable's time check
     * also uses it.
     */
    var debounceDelay = 1000L
        private set
    var lastInputTime: Long = 0L
    /**
     * Set after a list item is picked, so the search caused by writing the picked name into the
     * field does not reopen the dropdown; showCities reads it and then clears it.
     */
    private var suppressDropdown: Boolean = false
    /**
     * Empty means no city is chosen; onClick refuses to save while it is null or empty, and every
     * new valid search term resets it.
     */
    var selectedCityId: String? = ""
    /**
     * The request the retry button on the network-error dialog runs again; onClick and
     * searchRunnable replace it before each run.
     */
    lateinit var network_runnable: Runnable

    private val workPreferenceCityViewModel: WorkPreferenceCityViewModel by viewModels()

    override fun getLayoutId(): Int = R.layout.work_preference_city_dialog_fragment

    override fun getViewModel(): WorkPreferenceCityViewModel {
        return workPreferenceCityViewModel
    }
    override fun getLogTag(): String {
        return WorkPreferenceCityDialogFragmentBinding::class.java.simpleName
    }

    /**
     * Called for each state of a view-model request; successes are matched by the request URL, so
     * a URL that matches no branch is only logged.
     */
    override fun handleNetworkState(networkState: NetworkState) {
        when (networkState) {
            is NetworkState.Success -> {
                // Pretty-prints the whole response with nulls included, and writes it only to the
                // file log.
                FileLogger.logToFileOnly(
                    logTag, "callName:${networkState.api}, Response:" + GsonBuilder().disableHtmlEscaping()
                        .serializeNulls().setPrettyPrinting().create().toJson(
                        networkState.serviceResult
                    )
                )

                when (networkState.api) {
                    "https://onboard.example/rider/getAllCities" -> {
                        val response: GetAllCitiesResponse =
                            networkState.serviceResult as GetAllCitiesResponse
                        // Tells success from failure by the response's status field, not by the
                        // HTTP result, so a failure still arrives here as NetworkState.Success.
                        when (NullSafeUtils.toResponseState(response.response)) {
                            is ResponseStates.success -> {
                                showCities(response)
                            }

                            is ResponseStates.failure -> {
                                // A failure with a blank or missing description shows nothing to
                                // the user.
                                NullSafeUtils.nonBlankOrNull(response.errordesc)?.let {
                                    DialogFactory.showToast(
                                        requireBaseActivity(),
                                        it,
                                        Toast.LENGTH_SHORT
                                    )
                                }
                            }
                        }

                    }

                    "https://onboard.example/rider/getCitiesByLatLong" -> {
                        val response: GetCitiesByLatLongResponse =
                            networkState.serviceResult as GetCitiesByLatLongResponse
                        when (NullSafeUtils.toResponseState(response.response)) {
                            is ResponseStates.success -> {
                                handleCityByLocation(response)
                            }

                            is ResponseStates.failure -> {
                                NullSafeUtils.nonBlankOrNull(response.errordesc)?.let {
                                    DialogFactory.showToast(
                                        requireBaseActivity(),
                                        it,
                                        Toast.LENGTH_SHORT
                                    )
                                }
                            }
                        }

                    }

                    "https://onboard.example/rider/saveCity" -> {
                        val response: BaseResponse = networkState.serviceResult as BaseResponse
                        when (NullSafeUtils.toResponseState(response.response)) {
                            is ResponseStates.success -> {
                               // The id is saved to preferences only after the server confirms, so
                               // a failed save leaves the stored city unchanged.
                               viewModel.preferencesHelper.writeStringToSharedPreference(
                                    "CITY_ID",
                                    selectedCityId
                                )
                                // A non-blank description is shown even on success, before the
                                // dialog closes.
                                NullSafeUtils.nonBlankOrNull(response.errordesc)?.let {
                                    DialogFactory.showToast(requireBaseActivity(), it, Toast.LENGTH_SHORT)
                                }
                                dismiss()
                            }
                            is ResponseStates.failure -> {
                                NullSafeUtils.nonBlankOrNull(response.errordesc)?.let {
                                    DialogFactory.showToast(
                                        requireBaseActivity(),
                                        it,
                                        Toast.LENGTH_SHORT
                                    )
                                }
                            }
                        }

                    }
                }
            }

            is NetworkState.Error -> {
                FileLogger.logToFileOnly(
                    logTag, "callName:${networkState.api}, Error: ${networkState.error}"
                )

                // The dialog is shown before its views are filled; it is found through ViewIds and
                // gets the network-error image and the error text.
                val dialog: Dialog = getErrorDialog()
                dialog.show()

                DialogFactory.loadImageResource(
                    dialog.findViewById<ImageView>(ViewIds.errorImage),
                    R.drawable.icon_network_error
                )
                dialog.findViewById<RobotoMediumTextView>(ViewIds.errorText).setText(networkState.error)
                val btnOk = dialog.findViewById<RobotoMediumButton>(ViewIds.okButton)
                btnOk.text = resources.getString(R.string.ok)
                btnOk.setOnClickListener {
                    it?.let { v ->
                        FragmentUtils.hideKeyboard(v)
                    }
                    ViewUtils.preventDoubleClick(it)
                    dialog.dismiss()
                }
            }

            is NetworkState.NetworkException -> {
                FileLogger.logToFileOnly(
                    logTag, "callName:${networkState.api}, NetworkException: ${networkState.error}"
                )

                // Cancel only closes this dialog, while retry closes it and repeats the last
                // queued request through network_runnable.
                val dialog: Dialog = getNetworkErrorDialog()
                dialog.show()


                dialog.findViewById<RobotoMediumButton>(ViewIds.cancelButton).setOnClickListener {
                    it?.let { v ->
                        FragmentUtils.hideKeyboard(v)
                    }
                    ViewUtils.preventDoubleClick(it)
                    dialog.dismiss()
                }

                dialog.findViewById<RobotoMediumButton>(ViewIds.retryButton).setOnClickListener {
                    it?.let { v ->
                        FragmentUtils.hideKeyboard(v)
                    }
                    ViewUtils.preventDoubleClick(it)
                    dialog.dismiss()
                    // After a location-based save fails, this repeats the location lookup and not
                    // only the save, because handleCityByLocation calls saveCity directly without
                    // replacing network_runnable.
                    network_runnable.run()

                }
            }

            is NetworkState.Loading -> {
                // Both branches ask getProgressDialog for the dialog with the current message,
                // then show or dismiss it.
                if (networkState.show) getProgressDialog(networkState.message).show()
                else getProgressDialog(networkState.message).dismiss()
            }
        }
    }

    /**
     * Replaces the adapter with a new one for each response, so the list only ever holds the
     * latest search results.
     */
    private fun showCities(response: GetAllCitiesResponse) {

        val cities: List<City> = response.cities
        if (cities.isNotEmpty()) {

            val listAdapter =
                CityAdapter(requireBaseActivity(), R.layout.autocomplete_dropdown_item, cities)
            viewDataBinding.editText.setAdapter(listAdapter)
            listAdapter.notifyDataSetChanged()

            // With 4 or more cities the list is capped at 400 pixels and scrolls; with 1 to 3
            // cities it wraps its content.
            if (cities.size >= 4) viewDataBinding.editText.setDropDownHeight(400)
            else viewDataBinding.editText.setDropDownHeight(ViewGroup.LayoutParams.WRAP_CONTENT)

            // The flag is cleared in both branches, so it suppresses only the first result that
            // arrives after an item is picked.
            if (!suppressDropdown) viewDataBinding.editText.showDropDown()
            suppressDropdown = false
            viewDataBinding.progressbar.visibility = View.GONE

        } else {
            viewDataBinding.editText.dismissDropDown()
            viewDataBinding.progressbar.visibility = View.GONE
            suppressDropdown = false
            DialogFactory.showToast(
                requireBaseActivity(),
                resources.getString(R.string.please_select_valid_city),
                Toast.LENGTH_SHORT
            )
        }
    }


    /**
     * Uses only the first city returned and saves it right away, without showing a list; a blank
     * id saves nothing.
     */
    private fun handleCityByLocation(response: GetCitiesByLatLongResponse) {
        if(response.city.isNotEmpty()){
            val cityId = NullSafeUtils.nonBlankOrNull(response.city[0].id.toString())
            cityId?.let {
                selectedCityId = it
                viewModel.saveCity(it)
            }
        }else{
            FileLogger.logToFileOnly(logTag, "CITY LIST IS EMPTY")
        }
    }

    override fun onFragmentCreated(savedInstanceState: Bundle?) {
        // Blocks back-press and outside-tap dismissal, so the dialog closes only after a
        // successful save.
        dialog?.setCancelable(false)

        arguments?.let { bundle ->
            fromScreen = bundle.getString("IS_FROM")
        }
    }

    companion object {
        /**
         * Passed as the screen parameter of the location request and the proceed analytics event;
         * it stays empty until arguments supply "IS_FROM".
         */
        private var fromScreen: String? = ""
        fun newInstance(bundle: Bundle): WorkPreferenceCityDialogFragment {
            val fragment = WorkPreferenceCityDialogFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun setupListeners() {
        this.viewDataBinding.tvText.setOnClickListener(this)
        this.viewDataBinding.ivRightIcon.setOnClickListener(this)


        this.viewDataBinding.editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // Not used
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Resets the autocomplete threshold to 3 characters after the location flow has
                // lowered it to 0.
                viewDataBinding.editText.threshold = 3
                handler.removeCallbacks(searchRunnable)
            }

            override fun afterTextChanged(s: Editable?) {
                // Skips the text written by the widget itself when it completes an entry.
                if (viewDataBinding.editText.isPerformingCompletion) return

                if (s.toString().isEmpty()) viewDataBinding.progressbar.visibility = View.GONE

                // Example: typing "Pun" marks the search as loading, clears any chosen city and
                // schedules the search for 1000 ms later; another keystroke before then cancels
                // that search in onTextChanged and schedules a new one.
                if (s.toString().length >= 3) {
                    if (ViewUtils.isValidInput(s.toString())) {
                        viewDataBinding.progressbar.visibility = View.VISIBLE
                        selectedCityId = ""
                        lastInputTime = System.currentTimeMillis()
                        // The term is stored right after posting, which is still before the
                        // delayed runnable reads it on the main thread.
                        handler.postDelayed(searchRunnable, debounceDelay)
                        searchTerm = s.toString()

                    } else {
                        DialogFactory.showToast(
                            requireBaseActivity(), resources.getString(
                                R.string.please_enter_valid_input_data
                            ),
                            Toast.LENGTH_SHORT
                        )
                    }
                } else {
                    // Text of 1 or 2 characters closes the list without searching or clearing
                    // selectedCityId.
                    viewDataBinding.editText.dismissDropDown()

                }


            }
        })

        viewDataBinding.editText.setOnItemClickListener { parent, _, position, _ ->
            val city = parent.adapter.getItem(position) as City?
            viewDataBinding.editText.setText(city?.name)
            selectedCityId = city?.id.toString()
            viewDataBinding.editText.dismissDropDown()
            // Puts the cursor after the trimmed name.
            viewDataBinding.editText.setSelection(viewDataBinding.editText.text.trim().length)
            suppressDropdown = true
        }

    }

    override fun onClick(v: View?) {

        v?.let { v ->
            FragmentUtils.hideKeyboard(v)
        }
        ViewUtils.preventDoubleClick(v)

        // The analytics event is wrapped so that a logging failure cannot stop the save.
        if (v?.id == R.id.iv_save_work_preference) {
            try {
                analytics.logEvent(
                    requireBaseActivity(),
                    AppEvent.EVT_N_OBD_CREATE_PROFILE_PRCD_BTN.toString(),
                    resources.getString(R.string.page_name_workpreference_city_dialog_fragment),
                    fromScreen,
                    resources.getString(R.string.event_description_proceed_button_on_click)
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }


            // Without a chosen city, shows a prompt and moves focus back to the search field
            // instead of calling the server.
            if (selectedCityId.isNullOrEmpty()) {
                DialogFactory.showToast(
                    requireBaseActivity(),
                    resources.getString(R.string.please_enter_city)
                )
                viewDataBinding.editText.clearFocus()
                viewDataBinding.editText.requestFocus(View.FOCUS_UP)

            } else {
                network_runnable = Runnable {
                    selectedCityId?.let {
                        viewModel.saveCity(it)
                    }
                }
                network_runnable.run()
            }

        } else if (v?.id == R.id.tv_use_my_location) {
            // Clears the typed text and drops the threshold to 0; clearing the text runs the
            // watcher, which only closes the list.
            viewDataBinding.editText.threshold = 0
            viewDataBinding.tvText.requestFocus()
            viewDataBinding.editText.text.clear()
            viewDataBinding.editText.clearFocus()
            viewDataBinding.editText.enoughToFilter()

            network_runnable = Runnable {
                viewModel.getCitiesByLatLong(fromScreen.toString())
            }
            network_runnable.run()

        }
    }

    // Searches only when no newer input arrived within the debounce delay
    private val searchRunnable: Runnable = Runnable {
        // Example: last input at t=10000, so the search runs when the clock passes 10500; since
        // the runnable is posted 1000 ms after input, it normally passes this check.
        if (System.currentTimeMillis() > lastInputTime + debounceDelay - 500) {
            network_runnable = Runnable {
                // Hides the keyboard so that it does not cover the result list, if the view still
                // exists.
                view?.let {
                    FragmentUtils.hideKeyboard(it)
                }
                viewModel.getAllCities(searchTerm)
            }
            network_runnable.run()
        }
    }

    override fun onResume() {
        super.onResume()
        analytics.logScreenView(
            requireBaseActivity(),
            resources.getString(R.string.page_name_workpreference_city_dialog_fragment)
        )

        // Sizes the window here, after the dialog exists; on a screen 1080 px wide the dialog is
        // 972 px wide and as tall as its content.
        val window: Window = dialog!!.window ?: return
        val displayMetrics: DisplayMetrics = Resources.getSystem().displayMetrics
        val displayRect = Rect(0, 0, displayMetrics.widthPixels, displayMetrics.heightPixels)
        window.setLayout((displayRect.width() * 0.9f).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

    }

    /**
     * Shows a fixed list from one search; it keeps its own lists and never gives the base class
     * any items, so every count, item and id lookup goes through displayedCities.
     */
    inner class CityAdapter(
        context: Context, private val layoutResId: Int, cityList: List<City>
    ) : ArrayAdapter<City>(context, layoutResId) {

        /**
         * allCities and displayedCities start as the same list, and nothing here changes either
         * one.
         */
        private var allCities: List<City> = cityList
        private var displayedCities: List<City> = cityList

        override fun getCount(): Int = displayedCities.size
        override fun getItem(position: Int): City = displayedCities[position]
        /**
         * The row id comes from the city's id, not its position.
         */
        override fun getItemId(position: Int): Long = displayedCities[position].id.toLong()

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {

            // Reuses the recycled row when one is given; the row layout must have a TextView as
            // its root, or the cast fails.
            val view = convertView as TextView? ?: LayoutInflater.from(context)
                .inflate(layoutResId, parent, false) as TextView

            view.text = displayedCities[position].name
            return view
        }
    }

    override fun onTripleResult(triple: Triple<String, Pair<Runnable, Runnable?>, String?>) {
    }

    override fun onPairResult(pair: Pair<Intent?, Boolean>) {
    }

    override fun onDestroyView() {
        // Removes any pending search so that it cannot run after the view, and its binding, are
        // gone.
        handler.removeCallbacks(searchRunnable)
        super.onDestroyView()

    }
}
