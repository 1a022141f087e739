/*
 * Shows, loads and submits a rider's emergency contact and nominee form. setupListeners fetches
 * the saved details through the view model. onNetworkSuccess then fills the form and pre-checks
 * the two relationship radio groups from the 1-based codes in the reply. Tapping proceed checks
 * the fields in a fixed order and sends the update. After a successful save, isFrom decides
 * whether the fragment updates the state to "12" and routes through the login activity, or opens
 * the profile screen. Each API call is stored in network_runnable before it runs, so the retry
 * button of the network-error dialog repeats the latest call.
 */
package app.onboarding.emergency

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import app.analytics.AppEvent
import app.databinding.EmergencyContactBinding
import app.log.FileLogger
import app.onboarding.OnboardingStepsFragment
import app.profile.ProfileFragment
import app.ui.util.DialogFactory
import app.ui.util.FragmentUtils
import app.ui.util.toResponseState as getResponseStateNullSafe
import app.ui.util.nonBlankOrNull as nullIfEmpty
import com.google.gson.GsonBuilder
import com.pridatro.drarotro.R
import com.pridatro.drarotro.data.model.NetworkState
import com.pridatro.drarotro.data.model.ResponseStates
import com.pridatro.drarotro.data.model.base.BaseResponse
import com.pridatro.drarotro.data.model.emergencyContactNominee.GetEmergencyContactAndNomineeResponse
import com.pridatro.drarotro.ui.onboarding.emergencyNominee.EmergencyContactAndNomineeViewModel
import com.pridatro.drarotro.ui.onboarding.loginRegistration.LoginMainActivity
import com.pridatro.drarotro.utils.customViews.button.RobotoMediumButton
import com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView
import com.pridatro.drarotro.utils.customViews.textView.RobotoRegularTextView
import errors.ViewUtils

/**
 * Registers itself as the RadioGroup listener for both relationship groups. Its onCheckedChanged
 * does nothing, so the checked ids are only read when proceed is tapped or the nominee checkbox is
 * ticked.
 */
class EmergencyContactFragment : BaseFragment2(), RadioGroup.OnCheckedChangeListener {

    /**
     * The getter is renamed on the JVM so that the property's default getter, getViewModel(), does
     * not clash with the getViewModel() override below.
     */
    @get:JvmName("viewModelDelegate") private val viewModel by viewModels<EmergencyContactAndNomineeViewModel>()

    /**
     * Holds the most recent API call so the retry button in onNetworkException can run it again.
     * It is first assigned in setupListeners and is replaced before every later call.
     */
    lateinit var network_runnable: Runnable

    companion object {
        /**
         * Lives in the companion object, so it is shared by every instance of this fragment rather
         * than being per instance. It starts as "" and is overwritten by readArguments. It can
         * become null if the arguments bundle has no "IS_FROM" key.
         */
        private var isFrom: String? = ""

        /**
         * Attaches the given bundle as arguments, so readArguments can pick up "IS_FROM" from it.
         */
        fun newInstance(bundle: Bundle): EmergencyContactFragment {
            val instance = EmergencyContactFragment()
            instance.arguments = bundle
            return instance
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.emergency_contact_and_nominee_fragment
    }

    override fun getViewDataBinding(): EmergencyContactBinding {
        return getBinding1() as EmergencyContactBinding
    }

    override fun getViewModel(): EmergencyContactAndNomineeViewModel {
        return viewModel
    }

    override fun getLogTag(): String = EmergencyContactFragment::class.java.simpleName

    /**
     * Writes the failed call name and error to the log file only. It then shows the warning
     * dialog. Cancel just closes the dialog, while retry closes it and reruns network_runnable,
     * which is whichever load, update or state call was stored last.
     */
    override fun onNetworkException(networkState: NetworkState.NetworkException) {
        FileLogger.logToFileOnly(
            getLogTag(),
            "callName:${networkState.api}, NetworkException: ${networkState.error}"
        )
        val dialog = warningDialog
        dialog.show()
        dialog.findViewById<RobotoMediumButton>(R.id.btn_cancel).setOnClickListener {
            if (it != null) FragmentUtils.hideKeyboard(it)
            ViewUtils.preventDoubleClick(it)
            dialog.dismiss()
        }

        dialog.findViewById<RobotoMediumButton>(R.id.btn_retry).setOnClickListener {
            if (it != null) FragmentUtils.hideKeyboard(it)
            ViewUtils.preventDoubleClick(it)
            dialog.dismiss()
            network_runnable.run()
        }
    }

    /**
     * Logs the full reply as pretty-printed JSON, with nulls included and HTML escaping off, and
     * then dispatches on the exact API URL. Replies from any other URL are logged but otherwise
     * ignored.
     */
    override fun onNetworkSuccess(networkState: NetworkState.Success) {
        FileLogger.logToFileOnly(
            getLogTag(),
            "callName:${networkState.api}, Response:${GsonBuilder().disableHtmlEscaping().serializeNulls().setPrettyPrinting().create().toJson(networkState.serviceResult)}"
        )
        when (networkState.api) {
            "https://onboard.example/rider/updateEmergencyContactAndNomineeDetails" -> {
                // The update reply is read as a BaseResponse, and its response field decides
                // between the success and failure branches below.
                val baseResponse = networkState.serviceResult as BaseResponse
                when (baseResponse.response.getResponseStateNullSafe()) {
                    is ResponseStates.success -> {
                        // A non-blank errordesc is shown as a toast even on success. If it is
                        // blank, no toast appears.
                        val message = baseResponse.errordesc.nullIfEmpty()
                        message?.let {
                            DialogFactory.showToast(baseActivity, it, Toast.LENGTH_SHORT)
                        }
                        // These callers continue through the login activity instead of the profile screen
                        if (isFrom in listOf("CHECK_IN", "RIDER_MAIN", "PROFILE")) {
                            // STATE "12" and the caller tag are passed to routeFromBundle once the
                            // state update finishes.
                            val bundle = bundleOf(
                                Pair("STATE", "12"),
                                Pair("IS_FROM", isFrom)
                            )
                            // The state update is stored in network_runnable before it runs, so a
                            // network failure during this step makes retry repeat the state update
                            // rather than the form submission.
                            network_runnable = Runnable {
                                viewModel.apiCallUpdateStateHrm(
                                    "12",
                                    Runnable {
                                        // A ProfileFragment already on the stack is dismissed
                                        // first, so routing does not leave a stale profile screen
                                        // behind.
                                        if (FragmentUtils.hasFragment(
                                                baseActivity,
                                                ProfileFragment::class.java.simpleName
                                            )
                                        ) {
                                            dismissFragment(ProfileFragment::class.java.simpleName)
                                        }
                                        (baseActivity as LoginMainActivity).routeFromBundle(bundle)
                                    }
                                )
                            }
                            network_runnable.run()
                            // Returning here skips the default path below, so no ProfileFragment
                            // is opened for these callers.
                            return
                        }

                        // Default path for any other isFrom value, including null or "": the
                        // onboarding steps screen is dismissed and the profile screen is opened
                        // with the same IS_FROM tag.
                        dismissFragment(OnboardingStepsFragment::class.java.simpleName)
                        openFragment(Pair(ProfileFragment.newInstance(Bundle().apply {
                            putString("IS_FROM", isFrom)
                        }), true), 2)

                    }

                    is ResponseStates.failure -> {

                        // Focus moves back to the mobile number field whenever the server rejects
                        // the update, even if no dialog follows.
                        viewDataBinding.etMobileNumber.clearFocus()
                        viewDataBinding.etMobileNumber.requestFocus(View.FOCUS_UP)

                        // The failure dialog appears only when errordesc yields a non-null value.
                        // In that dialog the server text goes into the description view.
                        baseResponse.errordesc.nullIfEmpty()
                            ?.let {
                                val dialog = networkErrorDialog
                                dialog.show()
                                DialogFactory.loadImageResource(
                                    dialog.findViewById(R.id.iv_failure_illustration),
                                    R.drawable.icon_thumbs_down
                                )
                                dialog.findViewById<RobotoRegularTextView>(R.id.tv_failure_description).text = it
                                dialog.findViewById<RobotoMediumButton>(R.id.btn_failure_action).text =
                                    resources.getString(R.string.ok)
                                dialog.findViewById<RobotoMediumButton>(R.id.btn_failure_action).setOnClickListener {
                                    if (it != null) FragmentUtils.hideKeyboard(it)
                                    ViewUtils.preventDoubleClick(it)

                                    // When the error code is "419", dismissing the dialog also
                                    // puts focus back on the mobile number field. Any other code
                                    // just closes the dialog.
                                    val error = baseResponse.error.nullIfEmpty()
                                    if (error != null && error == "419") {
                                        viewDataBinding.etMobileNumber.clearFocus()
                                        viewDataBinding.etMobileNumber.requestFocus(View.FOCUS_UP)
                                    }
                                    dialog.dismiss()
                                }
                            }
                    }

                }

            }
            "https://onboard.example/rider/getEmergencyContactAndNomineeDetails" -> {
                // The load reply carries the saved details. On success the whole response object
                // is bound to the layout, so bound fields fill from it.
                val emergencyDetails =
                    networkState.serviceResult as GetEmergencyContactAndNomineeResponse
                when (emergencyDetails.response.getResponseStateNullSafe()) {
                    is ResponseStates.success -> {
                        viewDataBinding.emergencyContactAndNominee = emergencyDetails
                        // The relation codes are 1-based strings, and "0" or empty means no
                        // choice. For example, emergencyRelation "3" checks the child at index 2
                        // of the emergency relationship group, which matches the +1 applied on
                        // submit.
                        if (emergencyDetails.details != null) {
                            if (emergencyDetails.details!!.emergencyRelation != null && emergencyDetails.details!!.emergencyRelation!!.isNotEmpty()
                                && emergencyDetails.details!!.emergencyRelation!!.toInt() != 0
                            ) {
                                val id = emergencyDetails.details!!.emergencyRelation!!.toInt() - 1
                                (requireView().findViewById<RadioGroup>(R.id.rg_emergency_relationship)
                                    .getChildAt(id) as RadioButton).isChecked = true
                            }

                            // Uses the same 1-based decoding for the nominee group:
                            // nomineeRelationship "1" checks its first child.
                            if (emergencyDetails.details!!.nomineeRelationship != null && emergencyDetails.details!!.nomineeRelationship!!.isNotEmpty()
                                && emergencyDetails.details!!.nomineeRelationship!!.toInt() != 0
                            ) {
                                val nomineeid = emergencyDetails.details!!.nomineeRelationship!!.toInt() - 1
                                (requireView().findViewById<RadioGroup>(R.id.rg_nominee_relationship)
                                    .getChildAt(nomineeid) as RadioButton).isChecked = true
                            }
                        }
                    }
                    is ResponseStates.failure -> {
                        // On a failed load, a non-blank errordesc is shown in the dialog's title
                        // view, unlike the update failure, which uses the description view.
                        emergencyDetails.errordesc.nullIfEmpty()
                            ?.let {
                                val dialog = networkErrorDialog
                                dialog.show()
                                DialogFactory.loadImageResource(
                                    dialog.findViewById(R.id.iv_failure_illustration),
                                    R.drawable.icon_thumbs_down
                                )
                                dialog.findViewById<RobotoMediumTextView>(R.id.tv_failure_title).text =
                                    it
                                dialog.findViewById<RobotoMediumButton>(R.id.btn_failure_action).text =
                                    resources.getString(R.string.ok)
                                dialog.findViewById<RobotoMediumButton>(R.id.btn_failure_action)
                                    .setOnClickListener {
                                        if (it != null) FragmentUtils.hideKeyboard(it)
                                        ViewUtils.preventDoubleClick(it)
                                        dialog.dismiss()
                                    }
                            }
                    }
                }

            }
        }
    }


    /**
     * Reads the caller tag from the fragment's own arguments rather than the bundle parameter. It
     * only assigns when arguments exist, so otherwise the shared isFrom keeps its previous value.
     */
    override fun readArguments(bundle: Bundle?) {
        arguments?.let {
            isFrom = it.getString("IS_FROM")
        }
        FileLogger.logToFileOnly(getLogTag(), "isFrom: $isFrom")

    }

    /**
     * Wires the listeners, clears both radio groups, and then starts loading the saved details for
     * the rider's mobile number. Because the groups are cleared before the load, any relationship
     * choice comes only from the server reply.
     */
    override fun setupListeners() {
        viewDataBinding.formLayout.setOnClickListener(null)
        viewDataBinding.sectionLabel12.setOnClickListener(this)
        viewDataBinding.genderGroup.setOnCheckedChangeListener(this)
        viewDataBinding.relationGroup.setOnCheckedChangeListener(this)
        viewDataBinding.genderGroup.clearCheck()
        viewDataBinding.relationGroup.clearCheck()
        // The load call becomes the first value of network_runnable, so a network failure on first
        // load is retried by the dialog's retry button.
        network_runnable = Runnable { viewModel.getEmergencyContactInfoApiCall(commonData.getMobileNo(baseActivity)) }
        network_runnable.run()

        // Ticking the box copies the emergency contact into the nominee fields after checking
        // them, and unticking unlocks the form again.
        viewDataBinding.nomineeCheckBox.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                validateRelativeAndFill()
            } else {
                resetForm()
            }
        }
    }

    /**
     * Hides the keyboard and guards against double taps for any clicked view. Only the proceed
     * button id does further work.
     */
    override fun onClick(v: View?) {
        if (v != null) FragmentUtils.hideKeyboard(v)
        ViewUtils.preventDoubleClick(v)
        when (v?.id) {
            R.id.tv_proceed -> {
                // Analytics logging is wrapped in a try/catch so that an exception there only
                // prints a stack trace and does not block validation.
                try {
                    commonData.logEvent(
                        baseActivity, AppEvent.EVT_N_OBD_EMERGENCY_PG_PROCEED_BTN.toString(),
                        resources.getString(R.string.page_name_emergency_contact_and_nominee_fragment),
                        isFrom,
                        resources.getString(R.string.event_description_submit_button_on_click)
                    )
                } catch (e1: java.lang.Exception) {
                    e1.printStackTrace()
                }
                when {

                    // Checks run top to bottom and the first failure wins: it shows a toast,
                    // focuses the failing field and stops without calling the API. Only the else
                    // branch at the end submits.
                    TextUtils.isEmpty(viewDataBinding.etNameOfRelative.text.trim().toString()) -> {
                        DialogFactory.showToast(
                            baseActivity,
                            resources.getString(R.string.please_enter_relative_name),
                            Toast.LENGTH_SHORT
                        )
                        // The trimmed name is empty, so clearing the field removes any spaces left
                        // in it.
                        viewDataBinding.etNameOfRelative.text.clear()
                        viewDataBinding.etNameOfRelative.clearFocus()
                        viewDataBinding.etNameOfRelative.requestFocus(View.FOCUS_UP)
                    }

                    !ViewUtils.isValidName(viewDataBinding.etNameOfRelative.text.trim().toString()) -> {
                        DialogFactory.showToast(
                            baseActivity,
                            resources.getString(R.string.please_enter_valid_relative_name),
                            Toast.LENGTH_SHORT
                        )
                        viewDataBinding.etNameOfRelative.clearFocus()
                        viewDataBinding.etNameOfRelative.requestFocus(View.FOCUS_UP)
                    }

                    TextUtils.isEmpty(viewDataBinding.etMobileNumber.text.trim().toString()) -> {
                        DialogFactory.showToast(
                            baseActivity,
                            resources.getString(R.string.please_enter_mobile_number),
                            Toast.LENGTH_SHORT
                        )
                        viewDataBinding.etMobileNumber.clearFocus()
                        viewDataBinding.etMobileNumber.requestFocus(View.FOCUS_UP)
                    }

                    // The trimmed number must be exactly 10 characters and also pass
                    // isValidMobileNumber. For example, a 9-digit entry fails here before the
                    // validator's own rules matter.
                    !(viewDataBinding.etMobileNumber.text.trim()
                        .toString().length == 10 && ViewUtils.isValidMobileNumber(
                        viewDataBinding.etMobileNumber.text.trim().toString()
                    )) -> {
                        DialogFactory.showToast(
                            baseActivity,
                            resources.getString(R.string.please_enter_valid_mobile_number),
                            Toast.LENGTH_SHORT
                        )
                        viewDataBinding.etMobileNumber.clearFocus()
                        viewDataBinding.etMobileNumber.requestFocus(View.FOCUS_UP)
                    }

                    TextUtils.isEmpty(viewDataBinding.etNameOfNominee.text.trim().toString()) -> {
                        DialogFactory.showToast(
                            baseActivity,
                            resources.getString(R.string.please_enter_name_of_nominee),
                            Toast.LENGTH_SHORT
                        )
                        viewDataBinding.etNameOfNominee.text.clear()
                        viewDataBinding.etNameOfNominee.clearFocus()
                        viewDataBinding.etNameOfNominee.requestFocus(View.FOCUS_UP)
                    }

                    !ViewUtils.isValidName(viewDataBinding.etNameOfNominee.text.trim().toString()) -> {
                        DialogFactory.showToast(
                            baseActivity,
                            resources.getString(R.string.please_enter_valid_name_of_nominee),
                            Toast.LENGTH_SHORT
                        )
                        viewDataBinding.etNameOfNominee.clearFocus()
                        viewDataBinding.etNameOfNominee.requestFocus(View.FOCUS_UP)
                    }

                    // An empty age is caught here, before the next check parses the text as an
                    // Int.
                    TextUtils.isEmpty(viewDataBinding.etAgeOfNominee.text.trim().toString()) -> {
                        DialogFactory.showToast(
                            baseActivity,
                            resources.getString(R.string.please_enter_age_of_nominee),
                            Toast.LENGTH_SHORT
                        )

                        viewDataBinding.etAgeOfNominee.clearFocus()
                        viewDataBinding.etAgeOfNominee.requestFocus(View.FOCUS_UP)
                    }

                    ((viewDataBinding.etAgeOfNominee.text.trim().toString())).toInt() > 150 -> {
                        DialogFactory.showToast(
                            baseActivity,
                            resources.getString(R.string.please_enter_valid_age_of_nominee),
                            Toast.LENGTH_SHORT
                        )

                        viewDataBinding.etAgeOfNominee.clearFocus()
                        viewDataBinding.etAgeOfNominee.requestFocus(View.FOCUS_UP)
                    }
                    // These two checks only look at whether any button is checked in each group.
                    // The indexes actually sent are read from the relationship groups by their
                    // view ids.
                    viewDataBinding.genderGroup.checkedRadioButtonId == -1 -> {
                        DialogFactory.showToast(
                            baseActivity,
                            resources.getString(R.string.choose_relation_with_relative),
                            Toast.LENGTH_SHORT
                        )
                    }
                    viewDataBinding.relationGroup.checkedRadioButtonId == -1 -> {
                        DialogFactory.showToast(
                            baseActivity,
                            resources.getString(R.string.choose_relation_with_nominee),
                            Toast.LENGTH_SHORT
                        )
                    }
                    else -> {
                        // All text values are trimmed before they are sent.
                        val emergencyContactName = viewDataBinding.etNameOfRelative.text.trim().toString()
                        val emergencyContactMobile =
                            viewDataBinding.etMobileNumber.text.trim().toString()
                        // Converts the checked radio button to a 1-based code by adding one to its
                        // child index. For example, the second button, index 1, is sent as 2. This
                        // mirrors the -1 used when the load reply pre-checks the group.
                        val relativeRelation =
                            requireView().findViewById<RadioGroup>(R.id.rg_emergency_relationship)
                                .indexOfChild(
                                    baseActivity.findViewById(
                                        requireView().findViewById<RadioGroup>(
                                            R.id.rg_emergency_relationship
                                        )
                                            .checkedRadioButtonId
                                    )
                                ) + 1

                        val nomineeName = viewDataBinding.etNameOfNominee.text.trim().toString()
                        val nomineeAge =
                            (viewDataBinding.etAgeOfNominee.text.trim().toString()).toInt()
                        val nomineeRelation =
                            requireView().findViewById<RadioGroup>(R.id.rg_nominee_relationship).indexOfChild(
                                baseActivity.findViewById(
                                    requireView().findViewById<RadioGroup>(R.id.rg_nominee_relationship)
                                        .checkedRadioButtonId
                                )
                            ) + 1
                        // The rider's own mobile number comes from commonData, not from the form.
                        val riderMobileNo = commonData.getMobileNo(baseActivity)

                        // The update is stored before it runs, so retry after a network error
                        // resubmits the same captured values, not whatever is in the form at that
                        // moment.
                        network_runnable = Runnable {
                            viewModel.updateEmergencyContactInfoApiCall(
                                emergencyContactName, emergencyContactMobile, relativeRelation,
                                nomineeName, nomineeAge, nomineeRelation, riderMobileNo
                            )
                        }
                        network_runnable.run()
                    }
                }
            }
        }

    }

    override fun onIntentEvent(pair: Pair<Intent, Boolean>) {}
    override fun onTripleEvent(triple: Triple<String, Pair<Runnable, Runnable>, String>) {}

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Logs a screen view each time the fragment resumes, not just when it is first created.
     */
    override fun onResume() {
        super.onResume()
        commonData.logScreenView(
            baseActivity,
            resources.getString(R.string.page_name_emergency_contact_and_nominee_fragment)
        )
    }
    /**
     * Unlocks every field that validateRelativeAndFill locks, clears the nominee name and the
     * nominee relation choice, and unticks the checkbox. The emergency contact's name, number and
     * relation are kept.
     */
    private fun resetForm() {
        viewDataBinding.apply {
            nomineeCheckBox.isChecked = false
            etNameOfNominee.text.clear()
            etNameOfNominee.isEnabled = true

            relationGroup.clearCheck()
            for (i in 0 until relationGroup.childCount) {
                relationGroup.getChildAt(i).isEnabled = true
            }

            etNameOfRelative.isEnabled = true
            for (i in 0 until genderGroup.childCount) {
                genderGroup.getChildAt(i).isEnabled =
                    true
            }
        }
    }

    // Copies the emergency contact into the nominee fields and locks both while the checkbox is checked
    private fun validateRelativeAndFill() {
        // Runs the same first five checks as proceed, in the same order: relative name, valid
        // name, mobile number, 10-digit valid number and a checked relation. Each failure unticks
        // the box, so the nominee fields are never copied from invalid input.
        if (TextUtils.isEmpty(viewDataBinding.etNameOfRelative.text.trim().toString())
        ) {
            DialogFactory.showToast(
                baseActivity,
                resources.getString(R.string.please_enter_relative_name),
                Toast.LENGTH_SHORT
            )
            viewDataBinding.etNameOfRelative.text.clear()
            viewDataBinding.etNameOfRelative.clearFocus()
            viewDataBinding.etNameOfRelative.requestFocus(View.FOCUS_UP)

            viewDataBinding.nomineeCheckBox.isChecked = false

        } else if (!ViewUtils.isValidName(viewDataBinding.etNameOfRelative.text.trim().toString())) {
            DialogFactory.showToast(
                baseActivity,
                resources.getString(R.string.please_enter_valid_relative_name),
                Toast.LENGTH_SHORT
            )
            viewDataBinding.etNameOfRelative.clearFocus()
            viewDataBinding.etNameOfRelative.requestFocus(View.FOCUS_UP)
            viewDataBinding.nomineeCheckBox.isChecked = false
        } else if (TextUtils.isEmpty(viewDataBinding.etMobileNumber.text.trim().toString())
        ) {
            DialogFactory.showToast(
                baseActivity,
                resources.getString(R.string.please_enter_mobile_number),
                Toast.LENGTH_SHORT
            )
            viewDataBinding.etMobileNumber.clearFocus()
            viewDataBinding.etMobileNumber.requestFocus(View.FOCUS_UP)
            viewDataBinding.nomineeCheckBox.isChecked = false
        } else if (viewDataBinding.etMobileNumber.text.trim()
                .toString().length != 10 || !ViewUtils.isValidMobileNumber(
                viewDataBinding.etMobileNumber.text.trim().toString()
            )
        ) {
            DialogFactory.showToast(
                baseActivity,
                resources.getString(R.string.please_enter_valid_mobile_number),
                Toast.LENGTH_SHORT
            )
            viewDataBinding.etMobileNumber.clearFocus()
            viewDataBinding.etMobileNumber.requestFocus(View.FOCUS_UP)
            viewDataBinding.nomineeCheckBox.isChecked = false
        } else if (viewDataBinding.genderGroup.checkedRadioButtonId == -1) {
            DialogFactory.showToast(
                baseActivity,
                resources.getString(R.string.choose_relation_with_relative),
                Toast.LENGTH_SHORT
            )
            viewDataBinding.nomineeCheckBox.isChecked = false
        } else {
            // The nominee name receives the trimmed relative name and is then locked against
            // edits.
            viewDataBinding.etNameOfNominee.setText(viewDataBinding.etNameOfRelative.text.trim().toString())
            viewDataBinding.etNameOfNominee.isEnabled = false

            // The nominee button at the same child index as the checked emergency button is
            // checked. For example, emergency index 2 checks nominee index 2, so both send the
            // same 1-based code.
            requireView().findViewById<RadioGroup>(R.id.rg_nominee_relationship)
                .getChildAt(
                    requireView().findViewById<RadioGroup>(R.id.rg_emergency_relationship)
                        .indexOfChild(
                            baseActivity.findViewById(
                                requireView().findViewById<RadioGroup>(R.id.rg_emergency_relationship)
                                    .checkedRadioButtonId
                            )
                        ) + 0
                )
                .let {
                    (it as RadioButton).isChecked = true
                }

            // Locks every nominee relation button, the relative name and the relative relation
            // buttons. The mobile number and the age field stay editable.
            for (i in 0 until viewDataBinding.relationGroup.childCount) {
                viewDataBinding.relationGroup.getChildAt(i).isEnabled = false
            }

            viewDataBinding.etNameOfRelative.isEnabled = false
            for (i in 0 until viewDataBinding.genderGroup.childCount) {
                viewDataBinding.genderGroup.getChildAt(i).isEnabled = false
            }
        }
    }


    /**
     * The when has no branches, so radio group changes trigger no action here.
     */
    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        when (group?.id) {
        }
    }

}
