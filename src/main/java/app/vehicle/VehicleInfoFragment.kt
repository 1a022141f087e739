/*
 * Shows two lists of work modes, one with a vehicle and one without, and sends the rider's chosen
 * mode to the server after a confirmation dialog. setupViews attaches the two adapters and starts
 * the fetch through the view model. onSuccess tells the fetch and update replies apart by their
 * api string, fills the lists or shows dialogs, and after a confirmed update navigateAfterSubmit
 * routes on isFrom. networkRunnable always holds the most recently issued request, so the retry
 * button in onNetworkException repeats whichever call ran last. The caller's origin in isFrom is
 * kept in the companion object, so every instance shares one value.
 */
package app.vehicle

import app.analytics.AppEvent
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import errors.ViewUtils.preventDoubleClick
import com.google.gson.GsonBuilder
import com.pridatro.drarotro.R
import com.pridatro.drarotro.data.model.NetworkState
import com.pridatro.drarotro.data.model.ResponseStates
import com.pridatro.drarotro.data.model.base.BaseResponse
import com.pridatro.drarotro.data.model.getJobPreferenceInfo.GetJobPreferenceResponse
import com.pridatro.drarotro.data.model.getJobPreferenceInfo.NoVehicleMode
import com.pridatro.drarotro.data.model.getJobPreferenceInfo.UpdateJobPreferenceInputData
import com.pridatro.drarotro.data.model.getJobPreferenceInfo.VehicleMode
import com.pridatro.drarotro.ui.onboarding.loginRegistration.LoginMainActivity
import com.pridatro.drarotro.ui.onboarding.workPreference.VehicleInfoViewModel
import com.pridatro.drarotro.utils.customViews.button.RobotoMediumButton
import com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView
import com.pridatro.drarotro.utils.customViews.textView.RobotoRegularTextView
import app.databinding.GuidelineListBinding as VehicleInfoFragmentBinding
import app.ui.util.hasFragment as containsFragment
import app.ui.util.hideKeyboard
import app.ui.util.loadImageResource
import app.ui.util.nonBlankOrNull
import app.ui.util.showToast
import app.ui.util.toResponseState
import app.log.FileLogger
import app.onboarding.OnboardingStepsFragment
import app.profile.ProfileFragment
import app.ui.util.hide as gone
import app.ui.util.show as visible

class VehicleInfoFragment : VehicleInfoFragmentBase<VehicleInfoFragmentBinding, VehicleInfoViewModel>() {

    /**
     * isFrom lives here rather than on the instance, so it outlives the fragment and each
     * setupViews call overwrites it; getIsFrom lets other code read the latest origin.
     */
    companion object {
        /**
         * Starts as an empty string, but becomes null if the arguments have no "IS_FROM" entry,
         * because getString returns null for a missing key.
         */
        private var isFrom: String? = ""

        fun getIsFrom(): String? {
            return isFrom
        }


        /**
         * The bundle becomes the fragment's arguments, and setupViews later reads "IS_FROM" from
         * it.
         */
        fun newInstance(bundle: Bundle): VehicleInfoFragment {
            val fragment = VehicleInfoFragment()
            fragment.arguments = bundle

            return fragment
        }

    }

    /**
     * The getter is renamed on the JVM because a property named viewModel would otherwise compile
     * to a getViewModel() method that clashes with the override below.
     */
    @get:JvmName("viewModelDelegate") private val viewModel: VehicleInfoViewModel by viewModels()
    override fun getViewModel() = viewModel

    override fun getLogTag(): String = VehicleInfoFragment::class.java.simpleName

    override fun getLayoutId(): Int {
        return R.layout.vehicle_info_fragment
    }

    private lateinit var vehicleAdapter: FullSettleFragment
    private lateinit var noVehicleAdapter: CnItem

    /**
     * Starts at "0" and is replaced only by a non-blank drivingLicenseStatus from a successful
     * fetch, so a blank value keeps the previous one.
     */
    private var drivingLicenseStatus: String = "0"

    override fun onPairResult(pair: Pair<Intent, Boolean>) {
        //nothing to do
    }

    override fun onTripleResult(triple: Triple<String, Pair<Runnable, Runnable>, String>) {
        //nothing to do
    }

    /**
     * isFrom is read first because the click handlers and analytics calls use it. Both adapters
     * are attached before the fetch runs, so onSuccess can hand them lists; networkRunnable is
     * assigned before its first run because it is lateinit.
     */
    override fun setupViews(savedInstanceState: Bundle?) {
        arguments?.run {
            isFrom = getString("IS_FROM")
        }

        FileLogger.logToFileOnly(logTag, "isFrom: $isFrom")

        // A tap on a vehicle mode branches on vehicleRequired. "1" opens
        // AddVehicleNumberRcFragment with the mode and isFrom. "0", blank or null marks the row
        // and asks for confirmation. Any other non-blank value only logs the event and the field.
        vehicleAdapter = FullSettleFragment { vehicleMode, position ->

            commonData.logAnalyticsEvent(
                baseActivity,
                AppEvent.EVT_N_OBD_VEHICLE_FOR_USE.toString(),
                resources.getString(R.string.page_name_vehicle_info_fragment),
                isFrom,
                vehicleMode.modeName + " " + getString(R.string.clicked)
            )

            FileLogger.logToFileOnly(logTag, "vehicleRequired: ${vehicleMode.vehicleRequired}")

            // nonBlankOrNull turns a blank string into null, so "" falls into the ?: run branch
            // and behaves exactly like "0".
            vehicleMode.vehicleRequired.nonBlankOrNull()?.run {
                when (this) {
                    "1" -> {
                        val bundle = Bundle()
                        bundle.putParcelable("VEHICLE_DATA", vehicleMode)
                        bundle.putString("IS_FROM", isFrom)

                        openFragment(
                            Pair(
                                AddVehicleNumberRcFragment.newInstance(bundle),
                                true
                            ), 2
                        )

                    }
                    "0" -> {
                        // The row is marked "Yes" before the dialog opens so it shows as selected
                        // while the rider decides; the dialog's cancel button sets it back to "No"
                        // through updateVehicleList.
                        updateVehicleList(position, "Yes")
                        selectVehicleMode(vehicleMode.modeId, vehicleMode.modeName, position, false)
                    }
                }
            } ?: run {
                updateVehicleList(position, "Yes")
                selectVehicleMode(vehicleMode.modeId, vehicleMode.modeName, position, false)
            }
        }

        with(binding.recyclerVehicleList) {
            layoutManager = LinearLayoutManager(baseActivity, LinearLayoutManager.VERTICAL, false)
            adapter = vehicleAdapter
        }

        // A no-vehicle tap changes the tapped item in place and redraws that row, then opens the
        // same confirmation dialog with isNoVehicle set to true, so cancel resets this list and
        // not the vehicle list.
        noVehicleAdapter = CnItem { noVehicleMode, position ->

            noVehicleMode.isSelected = "Yes"

            noVehicleAdapter.notifyItemChanged(position)

            selectVehicleMode(noVehicleMode.modeId, noVehicleMode.modeName, position, true)

            commonData.logAnalyticsEvent(
                baseActivity,
                AppEvent.EVT_N_OBD_NO_VEHICLE.toString(),
                resources.getString(R.string.page_name_vehicle_info_fragment),
                isFrom,
                noVehicleMode.modeName + " " + getString(R.string.clicked)
            )
        }

        with(binding.recyclerNoVehicleList) {
            layoutManager = LinearLayoutManager(baseActivity, LinearLayoutManager.VERTICAL, false)
            adapter = noVehicleAdapter
        }

        // Keeping the fetch in networkRunnable lets the retry button rerun it until another
        // request replaces it.
        networkRunnable = Runnable { viewModel.getWorkPreference() }

        networkRunnable.run()
    }

    override fun removeListeners() {
        binding.btnVehicleSubmit.setOnClickListener(null)
    }

    private lateinit var networkRunnable: Runnable

    /**
     * This hides the keyboard and applies the double-tap guard; it does not branch on which view
     * was tapped.
     */
    override fun onClick(view: View?) {
        view?.hideKeyboard()

        preventDoubleClick(view)
    }
    /**
     * The pretty-printed JSON serializes nulls and leaves HTML characters unescaped, so the log
     * shows every field exactly as received.
     */
    override fun onSuccess(it: NetworkState.Success) {
        FileLogger.logToFileOnly(
            logTag,
            "callName:${it.api}, Response:${
                GsonBuilder().disableHtmlEscaping().serializeNulls().setPrettyPrinting().create()
                    .toJson(it.serviceResult)
            }"
        )

        when (it.api) {
            "https://onboard.example/rider/getJobPreferenceInfo" -> {
                // This cast depends on the view model pairing this api string with a
                // GetJobPreferenceResponse; any other type would throw ClassCastException here.
                val result = it.serviceResult as GetJobPreferenceResponse

                result.response.toResponseState().run {
                    when (this) {
                        is ResponseStates.success -> {
                            result.drivingLicenseStatus.nonBlankOrNull()?.run {
                                drivingLicenseStatus = this
                            }

                            // An empty vehicle_mode list hides both headings, and submitList is
                            // not called, so the adapter keeps whatever rows it had before.
                            if (result.vehicle_mode.isNotEmpty()) {

                                vehicleAdapter.submitList(result.vehicle_mode)

                                binding.run {
                                    tvVehicleForUse.visible()
                                    tvSelectVehicle.visible()
                                }
                            } else {
                                binding.run {
                                    tvVehicleForUse.gone()
                                    tvSelectVehicle.gone()
                                }
                            }

                            // The no-vehicle section is shown or hidden in the same way, including
                            // its dotted separator.
                            if (result.no_vehicle_mode.isNotEmpty()) {

                                noVehicleAdapter.submitList(result.no_vehicle_mode)

                                binding.run {
                                    viewDottedLine.visible()
                                    tvNoVehicle.visible()
                                    tvStillDeliverWithoutVehicle.visible()
                                }
                            } else {
                                binding.run {
                                    viewDottedLine.gone()
                                    tvNoVehicle.gone()
                                    tvStillDeliverWithoutVehicle.gone()
                                }
                            }
                        }
                        is ResponseStates.failure -> {
                            // The failure dialog appears only when errordesc is non-blank; a blank
                            // description leaves the screen as it is, with no message.
                            result.errordesc.nonBlankOrNull()?.run {
                                val dialog = networkErrorDialog

                                dialog.show()

                                dialog.findViewById<ImageView>(R.id.iv_failure_illustration).loadImageResource(
                                    R.drawable.icon_thumbs_down
                                )

                                dialog.findViewById<RobotoMediumTextView>(R.id.tv_failure_title).text = this

                                dialog.findViewById<RobotoMediumButton>(R.id.btn_failure_action).text =
                                    resources.getString(R.string.ok)

                                dialog.findViewById<RobotoMediumButton>(R.id.btn_failure_action).setOnClickListener { okView ->
                                    commonData.logAnalyticsEvent(
                                        baseActivity,
                                        AppEvent.EVT_N_OBD_FAILURE.toString(),
                                        resources.getString(R.string.page_name_vehicle_info_fragment),
                                        isFrom,
                                        getString(R.string.get_job_preference_failure_ok_button_clicked)
                                    )

                                    okView?.hideKeyboard()

                                    preventDoubleClick(okView)

                                    // OK leaves the screen instead of retrying, because a failed
                                    // fetch leaves nothing to choose from.
                                    navigateBack()
                                }
                            }
                        }
                    }
                }
            }

            "https://onboard.example/rider/updateJobPreferenceInfo" -> {
                // The update reply is read only as a BaseResponse, and only its response state and
                // errordesc are used.
                val result = it.serviceResult as BaseResponse

                result.response.toResponseState().run {
                    when (this) {
                        is ResponseStates.success -> {
                            // Proceed calls navigateAfterSubmit before dismissing the dialog, so
                            // routing starts while the dialog is still on screen.
                            val confirmDialog = successDialog

                            confirmDialog.show()

                            confirmDialog.findViewById<ImageView>(R.id.iv_success_illustration).loadImageResource(R.drawable.icon_thumbs_up)

                            // On success the server's message is carried in errordesc and is shown
                            // as the dialog's message.
                            confirmDialog.findViewById<RobotoMediumTextView>(R.id.tv_success_description).text = result.errordesc

                            confirmDialog.findViewById<RobotoMediumButton>(R.id.btn_success_action).text =
                                resources.getString(R.string.proceed)

                            confirmDialog.findViewById<RobotoMediumButton>(R.id.btn_success_action).setOnClickListener { proceedView ->
                                commonData.logAnalyticsEvent(
                                    baseActivity,
                                    AppEvent.EVT_N_OBD_SUCCESS.toString(),
                                    resources.getString(R.string.page_name_vehicle_info_fragment),
                                    isFrom,
                                    getString(R.string.work_preference_success_proceed_button_clicked)
                                )

                                proceedView?.hideKeyboard()

                                preventDoubleClick(proceedView)

                                navigateAfterSubmit()

                                confirmDialog.dismiss()
                            }
                        }
                        is ResponseStates.failure -> {
                            // A failed update shows errordesc as a short toast and stays on the
                            // page; a blank description shows nothing.
                            result.errordesc.nonBlankOrNull()?.run {
                                showToast(baseActivity, this, Toast.LENGTH_SHORT)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Destroy view
     *
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Cancel only closes the dialog. Retry closes it and reruns networkRunnable, which is
     * whichever of the fetch, the preference update or the state update was assigned last.
     * Example: after the rider confirms a mode and the update fails, retry sends the same modeId
     * again.
     */
    override fun onNetworkException(it: NetworkState.NetworkException) {
        FileLogger.logToFileOnly(
            logTag, "callName:${it.api}, NetworkException: ${it.error}"
        )

        val networkErrorDialog = noInternetDialog

        networkErrorDialog.show()

        networkErrorDialog.findViewById<RobotoMediumButton>(R.id.btn_cancel).setOnClickListener { closeView ->
            closeView?.hideKeyboard()

            preventDoubleClick(closeView)

            networkErrorDialog.dismiss()
        }

        networkErrorDialog.findViewById<RobotoMediumButton>(R.id.btn_retry).setOnClickListener { retryView ->
            retryView?.hideKeyboard()

            preventDoubleClick(retryView)

            networkErrorDialog.dismiss()

            networkRunnable.run()
        }
    }

    /**
     * For the three listed origins, routing waits for apiCallUpdateStateHrm("12") and happens in
     * its callback. Any other origin, including null or empty, dismisses OnboardingStepsFragment
     * and routes at once with STATE "8".
     */
    private fun navigateAfterSubmit() {
        when (isFrom) {
            "CHECK_IN",
            "RIDER_MAIN",
            "PROFILE" -> {
                /**
                 * If this page is opened from check-in or rider-main or profile page
                 */

                val bundle = bundleOf("STATE" to "12", "IS_FROM" to isFrom)

                // Storing this call in networkRunnable means a network failure's retry repeats the
                // state update, not the preference update that already succeeded.
                networkRunnable = Runnable {

                    viewModel.apiCallUpdateStateHrm("12") {
                        // ProfileFragment is dismissed only when the activity reports it as
                        // present, and this happens before routing so the route does not land on
                        // top of it.
                        if (baseActivity.containsFragment(ProfileFragment::class.java.simpleName)) {
                            this@VehicleInfoFragment.dismissFragment(ProfileFragment::class.java.simpleName)
                        }

                        (baseActivity as LoginMainActivity).routeFromBundle(bundle)
                    }
                }

                networkRunnable.run()
            }

            else -> {
                dismissFragment(OnboardingStepsFragment::class.java.simpleName)

                val bundle = bundleOf("STATE" to "8", "IS_FROM" to isFrom)

                (baseActivity as LoginMainActivity).routeFromBundle(bundle)
            }
        }
    }

    /**
     * progressDialog serves as the confirmation prompt. Position and isNoVehicle are kept only so
     * cancel can reset the right row in the right list, and modeId is used only when the rider
     * confirms.
     */
    private fun selectVehicleMode(
        modeId: String?,
        modeName: String?,
        position: Int,
        isNoVehicle: Boolean
    ) {
        val confirmDialog = progressDialog

        confirmDialog.show()

        confirmDialog.findViewById<ImageView>(R.id.iv_preference_illustration).loadImageResource(R.drawable.work_preference_illustration)

        confirmDialog.findViewById<RobotoMediumTextView>(R.id.tv_preference_title).text =
            resources.getString(R.string.confirm_work_preference)

        // modeName goes through a string template, so a null name appears as the text "null".
        confirmDialog.findViewById<RobotoRegularTextView>(R.id.tv_preference_description).text = "You want to work as $modeName"

        confirmDialog.findViewById<RobotoMediumButton>(R.id.btn_cancel_preference).setOnClickListener { view ->
            commonData.logAnalyticsEvent(
                baseActivity,
                AppEvent.EVT_N_OBD_CONFIRM_WORK_PREFERENCE.toString(),
                resources.getString(R.string.page_name_vehicle_info_fragment),
                isFrom,
                resources.getString(R.string.event_description_cancel_button_clicked)
            )

            view?.hideKeyboard()

            preventDoubleClick(view)

            confirmDialog.dismiss()

            if (isNoVehicle) {
                updateNoVehicleList(position)
            } else {
                updateVehicleList(position)
            }
        }

        confirmDialog.findViewById<RobotoMediumButton>(R.id.btn_confirm_preference).setOnClickListener { view ->
            commonData.logAnalyticsEvent(
                baseActivity,
                AppEvent.EVT_N_OBD_CONFIRM_WORK_PREFERENCE.toString(),
                resources.getString(R.string.page_name_vehicle_info_fragment),
                isFrom,
                resources.getString(R.string.event_description_confirm_button_clicked)
            )

            view?.hideKeyboard()

            preventDoubleClick(view)

            confirmDialog.dismiss()

            // Only modeId changes from one tap to the next; apart from the mobile number the other
            // arguments are fixed, and the runnable is kept so a network retry resends the same
            // request.
            networkRunnable = Runnable {
                viewModel.updateJobPreference(
                    UpdateJobPreferenceInputData(
                        commonData.getMobileNo(baseActivity),
                        modeId,
                        "",
                        "10",
                        ""
                    )
                )
            }

            networkRunnable.run()
        }
    }

    /**
     * With the defaults, position -1 changes nothing, and a real position with no flag given is
     * reset to "No". Each step checks that the adapter is initialized and its list is not empty. A
     * position past the end throws IndexOutOfBoundsException, which is caught and logged. Example:
     * three rows and position 5 log the message and redraw nothing.
     */
    private fun updateVehicleList(
        currentPos: Int = -1,
        isSelected: String = "No"
    ) {
        try {
            if (::vehicleAdapter.isInitialized && currentPos != -1) {
                vehicleAdapter.run {
                    if (currentList.isNotEmpty()) {
                        currentList[currentPos].run {
                            // An item of another type is left unchanged, but its row is still
                            // redrawn below.
                            if (this is VehicleMode) {
                                this.isSelected = isSelected
                            }
                        }

                        // The item was changed in place, so comparing lists would find no
                        // difference; the row has to be redrawn explicitly.
                        notifyItemChanged(currentPos)
                    }
                }
            }
        } catch (error: Exception) {
            FileLogger.logToFileOnly(
                logTag,
                "updateVehicleList Exception: ${error.message}"
            )
        }
    }

    /**
     * This mirrors updateVehicleList for the no-vehicle list and follows the same rules. The
     * cancel path calls it with the default "No" to clear the "Yes" set by the tap handler.
     */
    private fun updateNoVehicleList(
        currentPos: Int = -1,
        isSelected: String = "No"
    ) {
        try {
            if (::noVehicleAdapter.isInitialized && currentPos != -1) {
                noVehicleAdapter.run {
                    if (currentList.isNotEmpty()) {
                        currentList[currentPos].run {
                            if (this is NoVehicleMode) {
                                this.isSelected = isSelected
                            }
                        }

                        notifyItemChanged(currentPos)
                    }
                }
            }
        } catch (error: Exception) {
            FileLogger.logToFileOnly(
                logTag,
                "updateNoVehicleList Exception: ${error.message}"
            )
        }
    }
}
