/*
 * Runs the login screen. It checks the entered ID and password, wraps the matching view model call
 * in a Runnable kept in networkRunnable, and runs it, so the no-internet dialog's Retry can run it
 * again. Results come back as NetworkState.Success values. handleSuccess sorts them by their api
 * key: it stores session and profile values in shared preferences, shows error dialogs, or moves
 * to the sign-up or OTP fragments. Some keys are not server calls and only open the permission or
 * GPS dialogs. setupObservers wires the buttons, fills in stored credentials, and then starts the
 * first data fetch.
 */
package com.pridatro.drarotro.ui.onboarding.loginRegistration

import app.analytics.AppEvent
import android.annotation.SuppressLint
import android.app.ActivityManager
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import com.google.gson.GsonBuilder
import com.pridatro.drarotro.R
import com.pridatro.drarotro.data.model.ActivityState
import com.pridatro.drarotro.data.model.NetworkState
import com.pridatro.drarotro.data.model.ResponseStates
import com.pridatro.drarotro.data.model.agreement.GetAgreementResponse
import com.pridatro.drarotro.data.model.hrmState.GetStateHrmResponse
import com.pridatro.drarotro.data.model.imei.GetOTPIMEIResponse
import com.pridatro.drarotro.data.model.login.response.GetCheckInHotspotsNTentantsResponse
import com.pridatro.drarotro.data.model.login.response.GetLoginUtilityDetailsResponse
import com.pridatro.drarotro.data.model.login.response.LoginServiceResponse
import com.pridatro.drarotro.utils.customViews.button.RobotoMediumButton
import com.pridatro.drarotro.utils.customViews.button.RobotoRegularButton
import com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView
import com.pridatro.drarotro.utils.customViews.textView.RobotoRegularTextView
import app.common.AppCommon
import constants.AppConstants
import app.databinding.EnterPanDetailsBinding
import agreement.AgreementDialogFragment
import agreement.ConsentDialogFragment
import app.ui.util.isMeaningful
import app.ui.util.loadImageResource
import app.ui.util.nonBlankOrNull
import app.ui.util.onClick
import app.ui.util.onViewClicked
import app.ui.util.showShortToast
import app.ui.util.toResponseState
import app.ui.util.toSafeString
import java.util.Locale
import app.ui.util.hideSoftKeyboardFromView
import app.ui.util.hideKeyboard
import kotlin.Triple
import app.log.FileLogger
import address.AddressResolver

/**
 * The overrides here plug this screen into LoginFragmentBase: layout, view model, log tag, view
 * setup, observers, and the success, exception, dialog and service callbacks. The binding, the
 * shared dialogs and commonData come from the base.
 */
class LoginHomeFragment : LoginFragmentBase<EnterPanDetailsBinding>() {

    companion object {
        /**
         * All instances of this fragment share this one value because it lives in the companion.
         * setupView overwrites it from the arguments. The sign-up and OTP bundles and the join-us
         * analytics event then read it back.
         */
        private var isFrom: String? = ""
        /**
         * Attaches the bundle as arguments. Its "IS_FROM" entry is read later by setupView and by
         * showSessionExpiryDialogIfApplicable.
         */
        fun newInstance(bundle: Bundle): LoginHomeFragment {
            val fragment = LoginHomeFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Holds the request that onClick built most recently. Retry in handleNetworkException runs it
     * only after checking isInitialized, because reading an unassigned lateinit throws
     * UninitializedPropertyAccessException.
     */
    lateinit var networkRunnable: Runnable
    private var gpsDialogBuilder: AlertDialog.Builder? = null
    private var gpsDialog: AlertDialog? = null
    /**
     * Reached from handleSuccess through the "NO_GPS_DIALOG" key. The dialog cannot be cancelled,
     * so Yes is the only way out. Yes hands an implicit location-source-settings intent to
     * handleActivityState. Each call builds a new builder and dialog and overwrites both fields.
     * Any exception is only written to the file log.
     */
    private fun showGpsDisabledDialog() {
        try {
            val messageResId: Int = R.string.your_gps_seems_to_be_disabled
            gpsDialogBuilder = AlertDialog.Builder(baseActivity)
            gpsDialogBuilder?.setMessage(resources.getString(messageResId))
                ?.setCancelable(false)
                ?.setPositiveButton(resources.getString(R.string.yes)) { _, _ ->
                    handleActivityState(
                        ActivityState.Implicit(
                            Settings.ACTION_LOCATION_SOURCE_SETTINGS,
                            null,
                            null,
                            null,
                            arrayOf(0),
                            Pair(R.anim.push_up_in, R.anim.push_up_out)
                        )
                    )
                }
            gpsDialog = gpsDialogBuilder?.create()
            gpsDialog?.show()
        } catch (e: Exception) {
            // The logged label names a different method than this one. Search the log for that
            // text when tracing this dialog.
            FileLogger.logToFileOnly(logTag, "buildAlertMessageNoGps Exception: $e")
        }
    }

    private var permissionDeniedDialogBuilder: AlertDialog.Builder? = null
    private var permissionDeniedDialog: AlertDialog? = null
    /**
     * Reached through the "PERMISSION_DENIED_DIALOG" key. Yes resets the "BACKGROUND_LOC_DENIED"
     * flag, dismisses the dialog, calls viewModel.onDestroyed, and then wipes all app data with
     * ActivityManager.clearApplicationUserData. When the wipe succeeds, it also erases the flag
     * that was just written. When any step throws, the flag reset may still stand, and the
     * activity is finished.
     */
    private fun showPermissionDeniedDialog() {
        try {
            val messageResId: Int = R.string.please_select_allow_all_times_and_try_again
            permissionDeniedDialogBuilder = AlertDialog.Builder(baseActivity)
            permissionDeniedDialogBuilder?.setMessage(resources.getString(messageResId))
                ?.setCancelable(false)
                ?.setPositiveButton(resources.getString(R.string.yes)) { _, _ ->
                    try {
                        // This write comes first so that the flag reads false even if the data
                        // wipe further down fails.
                        viewModel.preferencesHelper.writeBooleanToSharedPreference(
                            "BACKGROUND_LOC_DENIED",
                            false
                        )
                        permissionDeniedDialog?.dismiss()
                        viewModel.onDestroyed()
                        val manager: ActivityManager =
                            baseActivity.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                        // The system also stops the app's process after a successful wipe, so no
                        // code after this line is needed on the success path.
                        manager.clearApplicationUserData()
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                        baseActivity.finish()
                    }
                }
            permissionDeniedDialog = permissionDeniedDialogBuilder?.create()
            permissionDeniedDialog?.show()
        } catch (e: Exception) {
            FileLogger.logToFileOnly(logTag, "showPermissionDeniedDialog Exception: $e")
        }

    }

    /**
     * Reached through the "PRECISE_LOC_PERMISSION_DENIED_DIALOG" key. It follows the same steps as
     * showPermissionDeniedDialog, but it resets "PRECISE_LOC_DENIED" and writes through
     * appDataManager's preferences helper. Errors while building the dialog are only printed.
     */
    private fun showPreciseLocationDialog() {
        val messageResId: Int = R.string.please_select_precise_location_and_try_again
        try {
            preciseLocationDialogBuilder = AlertDialog.Builder(baseActivity)
            preciseLocationDialogBuilder?.setMessage(resources.getString(messageResId))
                ?.setCancelable(false)
                ?.setPositiveButton(resources.getString(R.string.yes)) { _, _ ->
                    try {
                        // The reset is written before the wipe. If clearApplicationUserData
                        // succeeds, the wipe erases it along with everything else.
                        viewModel.appDataManager.preferencesHelper.writeBooleanToSharedPreference(
                            "PRECISE_LOC_DENIED",
                            false
                        )
                        // When this call fails, onResumeFailed runs instead of finishing the
                        // activity.
                        preciseLocationDialog?.dismiss()
                        viewModel.onDestroyed()
                        val manager: ActivityManager =
                            baseActivity.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                        manager.clearApplicationUserData()
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                        viewModel.onResumeFailed()
                    }
                }
            preciseLocationDialog = preciseLocationDialogBuilder?.create()
            preciseLocationDialog?.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * These fields belong to showPreciseLocationDialog. Kotlin lets methods use properties
     * declared below them, so their position here changes nothing.
     */
    private var preciseLocationDialogBuilder: AlertDialog.Builder? = null
    private var preciseLocationDialog: AlertDialog? = null

    /**
     * Reads "IS_FROM" straight from the arguments into a local, which hides the companion value.
     * Only the exact string "IDLE_SESSION_EXPIRED" opens the session-expired dialog, and its OK
     * button only dismisses it. A missing argument gives null, so no dialog is shown.
     */
    private fun showSessionExpiryDialogIfApplicable() {
        val isFrom = arguments?.getString("IS_FROM")
        FileLogger.logToFileOnly(
            logTag,
            "showSessionExpiryDialogIfApplicable() isFrom : $isFrom"
        )
        if (isFrom == "IDLE_SESSION_EXPIRED") {
            val dialog = sessionExpiredDialog
            dialog.show()
            // The button is looked up after show(), once the dialog's layout is in place.
            dialog.findViewById<RobotoRegularButton>(R.id.btnSessionExpiredOk).setOnClickListener {
                dialog.dismiss()
            }
        }
    }

    /**
     * These hold the values read from preferences by setupObservers. password may be replaced by
     * its decrypted form, or by an empty string when decryption fails.
     */
    private var password: String? = ""
    private var userName: String? = ""
    private var loggedStatus: String? = ""
    /**
     * A property named viewModel would normally compile to a getter called getViewModel(), which
     * would clash with the override below. The JvmName annotation renames that getter. The
     * viewModels() delegate scopes the view model to this fragment.
     */
    @get:JvmName("viewModelDelegate") private val viewModel: LoginViewModel by viewModels()
    override fun getViewModel() = viewModel
    override fun getLogTag(): String {
        // The simple class name, "LoginHomeFragment", is the tag on every FileLogger line written
        // here.
        return LoginHomeFragment::class.java.simpleName
    }
    override fun getLayoutResId(): Int {
        return R.layout.login_home_fragment
    }

    /**
     * Hands back the base class's binding on every access. It must only be used while the base's
     * binding is available.
     */
    val viewDataBinding: EnterPanDetailsBinding
        get() {
            return binding
        }

    /**
     * Copies "IS_FROM" into the shared companion field, then shows the version label and the
     * session-expiry check. If there are no arguments, isFrom keeps whatever an earlier instance
     * left there, starting from "".
     */
    override fun setupView(savedInstanceState: Bundle?) {
        arguments?.let {
            isFrom = it.getString("IS_FROM")
        }
        FileLogger.logToFileOnly(logTag, "isFrom: $isFrom")
        showAppVersion()
        FileLogger.logToFileOnly(logTag, "onCreateView showSessionExpiryDialogIfApplicable() called")
        showSessionExpiryDialogIfApplicable()
    }

    /**
     * Chooses the error handling by the exact error string. "410" and any unmatched value show the
     * shared network-error dialog, but only when errordesc is not blank; otherwise nothing is
     * shown. "5" always opens an info dialog that offers a retry.
     */
    private fun handleLoginError(result: LoginServiceResponse) {
        val errorType = result.error
        if (errorType == "410") {
            result.errordesc.nonBlankOrNull()?.let { errorDesc ->
                val dialog = networkErrorDialog
                dialog.show()
                dialog.let {
                    it.findViewById<ImageView>(R.id.iv_failure_illustration)
                        .loadImageResource(R.drawable.icon_network_error)
                    it.findViewById<RobotoRegularTextView>(R.id.tv_failure_description).text = errorDesc
                    it.findViewById<RobotoMediumButton>(R.id.btn_failure_action).text =
                        resources.getString(R.string.ok)
                    it.findViewById<RobotoMediumButton>(R.id.btn_failure_action)
                        .onClick {
                            hideSoftKeyboardFromView()
                            dialog.dismiss()
                            // delete stored sessionId to start fresh session
                            viewModel.preferencesHelper.writeStringToSharedPreference(
                                "sid",
                                ""
                            )
                        }
                }
            }
        } else if (errorType == "5") {
            // If eTitle is not meaningful, the title falls back to the literal shown. For example,
            // a blank eTitle gives the heading "IMEI Error !!".
            val errorTitle: String = if (result.eTitle.isMeaningful) {
                result.eTitle
            } else {
                "IMEI Error !!"
            }
            // Keeps the typed ID as "USER_ID" before the dialog opens, but only when it is not
            // blank.
            viewDataBinding.etName.text.toString().nonBlankOrNull()?.let {
                viewModel.preferencesHelper.writeStringToSharedPreference(
                    "USER_ID",
                    it
                )
            }
            val imeiErrorLayout = createInfoDialog(errorTitle.toString(), result.errordesc)
            imeiErrorLayout.show()
            imeiErrorLayout.findViewById<ImageView>(R.id.iv_close).onClick {
                imeiErrorLayout.dismiss()
            }
            // Retry closes the dialog and starts the agreement request again. Its result comes
            // back through the "getAgreementData" branch of handleSuccess.
            imeiErrorLayout.findViewById<RobotoMediumTextView>(R.id.tvRetry).onClick {
                imeiErrorLayout.dismiss()
                viewModel.fetchAgreementIfNeeded(AppConstants.agreementRequest())
            }

        } else {
            result.errordesc.nonBlankOrNull()?.let { errorDesc ->
                val dialog = networkErrorDialog
                dialog.show()
                dialog.let {
                    it.findViewById<ImageView>(R.id.iv_failure_illustration)
                        .loadImageResource(R.drawable.icon_network_error)
                    it.findViewById<RobotoRegularTextView>(R.id.tv_failure_description).text = errorDesc
                    it.findViewById<RobotoMediumButton>(R.id.btn_failure_action).text =
                        resources.getString(R.string.ok)
                    it.findViewById<RobotoMediumButton>(R.id.btn_failure_action)
                        .onClick {
                            hideSoftKeyboardFromView()
                            dialog.dismiss()
                        }
                }
            }
        }
    }

    /**
     * Two calls, "getFtueDynamicText" and "getFtueStatus", fail silently. Any other failing call
     * opens the no-internet dialog. Its Retry runs networkRunnable, which is the last request
     * started by a button, whichever call actually failed. Before any button press, Retry only
     * dismisses the dialog.
     */
    override fun handleNetworkException(networkState: NetworkState.NetworkException) {
        FileLogger.logToFileOnly(logTag, "callName:" + networkState.api + ", NetworkException: " + networkState.error)
        when (networkState.api) {
            "getFtueDynamicText", "getFtueStatus" -> {
                // Do nothing here
            }
            else -> {
                val noInternetDialog = noInternetDialog
                noInternetDialog.show()
                noInternetDialog.let {
                    val btnCancel = noInternetDialog.findViewById<RobotoMediumButton>(R.id.btn_cancel)
                    val btnRetry = noInternetDialog.findViewById<RobotoMediumButton>(R.id.btn_retry)
                    btnCancel.onClick {
                        hideSoftKeyboardFromView()
                        noInternetDialog.dismiss()
                    }
                    btnRetry.onClick {
                        hideSoftKeyboardFromView()
                        noInternetDialog.dismiss()
                        if (this@LoginHomeFragment::networkRunnable.isInitialized) {
                            networkRunnable.run()
                        }
                    }
                }
            }
        }
    }

    /**
     * The first step logs every result as pretty-printed JSON. The rest is one dispatch on the api
     * key, with one branch per dialog trigger or server call. Each server branch turns
     * response.response into a success or failure with toResponseState and handles both cases.
     */
    override fun handleSuccess(networkState: NetworkState.Success) {

        // Logs the service result, nulls included, as pretty-printed JSON to the file log. The
        // login response is left out of this log.
        FileLogger.logToFileOnly(
            logTag,
            "callName:" + networkState.api
                    + ", Response:" + (if (networkState.api == "https://apimicro.example/api/auth/authorization/v2/login") "not logged" else GsonBuilder().disableHtmlEscaping().serializeNulls()
                .setPrettyPrinting().create().toJson(networkState.serviceResult))
        )

        // The first four keys are dialog triggers, not server calls. Any key not listed here falls
        // through with no action.
        when (networkState.api) {
            "PERMISSION_DIALOG" -> {
                (baseActivity as LoginMainActivity).checkAllPermissions()
            }
            "PRECISE_LOC_PERMISSION_DENIED_DIALOG" -> {
                this.showPreciseLocationDialog()
            }
            "PERMISSION_DENIED_DIALOG" -> {
                this.showPermissionDeniedDialog()
            }
            "NO_GPS_DIALOG" -> {
                this.showGpsDisabledDialog()
            }
            "getAgreementData" -> {
                // On success, the branch clears the rejection placeholder, stores the second
                // session id using ftueAllowed, caches the response in commonData, and passes
                // ftueAllowed on to handleAgreementStatus. On failure, it persists errordesc under
                // "AGREEMENT_DETAILS_WITH_ERROR", clears the cached response, and passes
                // serverTime2 on instead.
                val response = networkState.serviceResult as GetAgreementResponse
                when (response.response.toResponseState()) {
                    is ResponseStates.success -> {
                        viewModel.setRejectionDataPlaceholder("")
                        viewModel.storeSessionId2(viewModel.ftueAllowed)
                        commonData.agreementResponse = (response)
                        viewModel.handleAgreementStatus(viewModel.ftueAllowed)
                    }
                    is ResponseStates.failure -> {
                        val failureMessage = response.errordesc
                        viewModel.preferencesHelper.writeStringToSharedPreference(
                            "AGREEMENT_DETAILS_WITH_ERROR",
                            failureMessage
                        )
                        viewModel.setRejectionDataPlaceholder(failureMessage)
                        commonData.agreementResponse = (null)
                        viewModel.handleAgreementStatus(viewModel.serverTime2)
                    }

                }
            }
            "https://apimicro.example/api/auth/authorization/v2/login" -> {
                // A null result returns at once, and no loading state is posted. Only the success
                // case can move forward. The failure case stops the loading state and hands the
                // response to handleLoginError.
                val result = networkState.serviceResult ?: return
                val response = result as LoginServiceResponse
                when (response.response.toResponseState()) {
                    is ResponseStates.success -> {
                        try {
                            FileLogger.logToFileOnly(logTag,
                                "futureDateTime: " + response.fDateTime +
                                        ", sid present: " + response.sessionId.isMeaningful
                            )
                            // Each value is stored on its own whenever toSafeString gives one. A
                            // session id can therefore be saved even when the check below keeps
                            // the user on this screen.
                            response.fDateTime.toSafeString()?.let {
                                viewModel.storeFutureDateTime(it)
                            }
                            response.sessionId.toSafeString()?.let {
                                viewModel.storeSessionId(it)
                            }
                            // Both values must be meaningful to move forward. For example, if the
                            // sessionId is present but fDateTime is blank, the sid is still
                            // stored, a loading state of false is posted, and the screen stays.
                            if (response.sessionId.isMeaningful && response.fDateTime.isMeaningful) {
                                viewModel.onSuccessMoveForward2()
                            } else {
                                viewModel.networkState.value =
                                    NetworkState.Loading(false, "")
                                FileLogger.logToFileOnly(logTag, "sessionId or fDateTime is null or blank")
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    is ResponseStates.failure -> {
                        viewModel.networkState.value =
                            NetworkState.Loading(false, "")
                        this.handleLoginError(response)
                    }
                }
            }
            "https://riderapp.example/authservice/getcheckinhotspotsntentants" -> {
                // The result is stored in the view model first and then read back from
                // checkInHotspotsResponse, so the view model's copy is the one this branch acts
                // on.
                val result = networkState.serviceResult ?: return
                viewModel.setCheckInHotspotsResponse(result as GetCheckInHotspotsNTentantsResponse)
                val response = viewModel.checkInHotspotsResponse
                when (response.response.toResponseState()) {
                    is ResponseStates.success -> {
                        // Store the fetched hotspot list
                        try {
                            // disableHtmlEscaping keeps characters such as < and = as they are,
                            // and serializeNulls writes null fields, when the list is saved as
                            // JSON.
                            val gson = GsonBuilder().disableHtmlEscaping().serializeNulls().create()
                            // An empty list leaves any previously stored "KEY_HOTS_POT" value
                            // untouched.
                            if(response.aHotspotDataList.isNotEmpty()) {
                                viewModel.preferencesHelper.writeStringToSharedPreference("KEY_HOTS_POT",
                                    gson.toJson(response.aHotspotDataList))
                            }
                        } catch (e: Exception) {
                            FileLogger.logToFileOnly(logTag,"getCheckInHotspotsNTenantsResponse: $e")
                        }
                        // Runs even if saving the list failed, because the catch above only logs.
                        viewModel.storeHotspotDetails2()
                    }
                    is ResponseStates.failure -> {
                        viewModel.networkState.value =
                            NetworkState.Loading(false, "")
                        response.errordesc.nonBlankOrNull()?.let { errorDesc ->
                            val dialog = networkErrorDialog
                            dialog.show()
                            dialog.let {
                                it.findViewById<ImageView>(R.id.iv_failure_illustration)
                                    .loadImageResource(R.drawable.icon_network_error)
                                it.findViewById<RobotoRegularTextView>(R.id.tv_failure_description).text =
                                    errorDesc
                                it.findViewById<RobotoMediumButton>(R.id.btn_failure_action).text =
                                    resources.getString(R.string.ok)
                                it.findViewById<RobotoMediumButton>(R.id.btn_failure_action)
                                    .onClick {
                                        hideSoftKeyboardFromView()
                                        dialog.dismiss()
                                    }
                            }
                        }
                    }
                }
            }
            "https://riderapp.example/authservice/getloginutilitydetails" -> {
                val result = networkState.serviceResult ?: return
                // As with hotspots, the view model keeps the response. Success hands it on,
                // together with the activity. Failure stops the loading state and shows errordesc,
                // if there is one.
                viewModel.setLoginUtilityResponse(result as GetLoginUtilityDetailsResponse)
                val response = viewModel.loginUtilityResponse
                when (response.response.toResponseState()) {
                    is ResponseStates.success -> {
                        viewModel.handleLoginUtilityDetailsSuccessResponse(response, baseActivity)
                    }
                    is ResponseStates.failure -> {
                        viewModel.networkState.value =
                            NetworkState.Loading(false, "")
                        response.errordesc.nonBlankOrNull()?.let { errorDesc ->
                            val dialog = networkErrorDialog
                            dialog.show()
                            dialog.let {
                                it.findViewById<ImageView>(R.id.iv_failure_illustration)
                                    .loadImageResource(R.drawable.icon_network_error)
                                it.findViewById<RobotoRegularTextView>(R.id.tv_failure_description).text =
                                    errorDesc
                                it.findViewById<RobotoMediumButton>(R.id.btn_failure_action).text =
                                    resources.getString(R.string.ok)
                                it.findViewById<RobotoMediumButton>(R.id.btn_failure_action)
                                    .onClick {
                                        hideSoftKeyboardFromView()
                                        dialog.dismiss()
                                    }
                            }
                        }
                    }
                }
            }
            "https://onboard.example/rider/getStateHrm" -> {
                // Success branches on allowSignup. "0" only shows a toast. "1" stores the profile
                // values and routes on. A blank or any other value does nothing. Failure shows the
                // error dialog only for "422"; any other error opens SignUpFragment.
                val response = networkState.serviceResult as GetStateHrmResponse
                when (response.response.toResponseState()) {
                    is ResponseStates.success -> {
                        response.allowSignup.nonBlankOrNull()?.let {
                            when (it) {
                                "0" -> {
                                    //Not able to signup
                                    val message =
                                        resources.getString(R.string.rider_with_this_mobile_number_is_already_signed_up)
                                    baseActivity.showShortToast(message)
                                }
                                "1" -> {
                                    //  able to signup
                                    with(viewModel.preferencesHelper) {
                                        // Each inner it is the converted response field, hiding
                                        // the allowSignup value of the outer let. A field that
                                        // toSafeString turns to null is simply not written.
                                        response.langID.toSafeString()?.let {
                                            writeStringToSharedPreference(
                                                "LOCALIZATION",
                                                it
                                            )
                                        }
                                        response.cityId.toSafeString()?.let {
                                            writeStringToSharedPreference(
                                                "CITY_ID",
                                                it
                                            )
                                        }
                                        response.langName.toSafeString()?.let {
                                            writeStringToSharedPreference(
                                                "LANGUAGE_NAME",
                                                it
                                            )
                                        }
                                        response.onboardType.toSafeString()?.let {
                                            writeStringToSharedPreference(
                                                "ONBOARD_TYPE",
                                                it
                                            )
                                        }
                                        // Routing happens only when state converts to a value.
                                        // Without it, the four preferences above are written but
                                        // the screen does not change.
                                        response.state.toSafeString()?.let {
                                            // The bundle carries the unverified flag, the state
                                            // and the shared isFrom into routeFromBundle.
                                            val otpBundle = bundleOf(
                                                "IS_VERIFIED" to false,
                                                "STATE" to it,
                                                "IS_FROM" to isFrom,
                                            )
                                            (baseActivity as LoginMainActivity).routeFromBundle(
                                                otpBundle
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                    is ResponseStates.failure -> {
                        if (response.error.equals("422")) {
                            response.errordesc.nonBlankOrNull()?.let { errorDesc ->
                                val dialog = networkErrorDialog
                                dialog.show()
                                dialog.let {
                                    it.findViewById<ImageView>(R.id.iv_failure_illustration)
                                        .loadImageResource(R.drawable.icon_network_error)
                                    it.findViewById<RobotoRegularTextView>(R.id.tv_failure_description).text =
                                        errorDesc
                                    it.findViewById<RobotoMediumButton>(R.id.btn_failure_action).text =
                                        resources.getString(R.string.ok)
                                    it.findViewById<RobotoMediumButton>(R.id.btn_failure_action)
                                        .onClick {
                                            hideSoftKeyboardFromView()
                                            dialog.dismiss()
                                        }
                                }
                            }
                        } else {
                            // Sign-up gets the same IS_FROM and an unverified flag. The pair's
                            // true and the 2 are passed to openFragment without change.
                            val signUpBundle = Bundle()
                            signUpBundle.putString("IS_FROM", isFrom)
                            signUpBundle.putBoolean("IS_VERIFIED", false)
                            val signUpFragment = SignUpFragment.newInstance(signUpBundle)
                            openFragment(signUpFragment to true, 2)
                        }
                    }
                }
            }
            "https://riderapp.example/riderapi/riderappnew/getOTP" -> {
                // Success shows errordesc as a toast when it is not blank, saves the returned
                // mobile number, and then opens VerifyOTPFragment. Failure only shows the error
                // dialog.
                val response = networkState.serviceResult as GetOTPIMEIResponse
                when (response.response.toResponseState()) {
                    is ResponseStates.success -> {
                        //goto enterotpfragment
                        response.errordesc.nonBlankOrNull()?.let {
                            baseActivity.showShortToast(it, Toast.LENGTH_SHORT)
                        }
                        AppConstants.saveMobileNumber(response.mobileNumber)
                        val otpBundle = Bundle()
                        otpBundle.putBoolean("IS_VERIFIED", false)
                        // Only this path sets IMEI_NOT_EXIST, which lets VerifyOTPFragment tell it
                        // apart from other ways of reaching it.
                        otpBundle.putBoolean("IMEI_NOT_EXIST", true)
                        otpBundle.putString("IS_FROM", isFrom)
                        val verifyOTPFragment = VerifyOTPFragment.newInstance(otpBundle)
                        openFragment(verifyOTPFragment to true, 2)
                    }

                    is ResponseStates.failure -> {
                        response.errordesc.nonBlankOrNull()?.let { errorDesc ->
                            val dialog = networkErrorDialog
                            dialog.show()
                            dialog.let {
                                it.findViewById<ImageView>(R.id.iv_failure_illustration)
                                    .loadImageResource(R.drawable.icon_network_error)
                                it.findViewById<RobotoRegularTextView>(R.id.tv_failure_description).text = errorDesc
                                it.findViewById<RobotoMediumButton>(R.id.btn_failure_action).text =
                                    resources.getString(R.string.ok)
                                it.findViewById<RobotoMediumButton>(R.id.btn_failure_action)
                                    .onClick {
                                        hideSoftKeyboardFromView()
                                        dialog.dismiss()
                                    }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Chooses the dialog by the first part of the triple. Only the Runnable in second.first is
     * used, by the network and retry dialogs. third is the retry message. Any unknown key does
     * nothing.
     */
    override fun showAlertDialog(triple: Triple<String, Pair<Runnable, Runnable>, String>) {
        when (triple.first) {
            "PERMISSION_DIALOG" -> {
                (baseActivity as LoginMainActivity).checkAllPermissions()
            }
            "CONSENT_DIALOG" -> {
                // Every branch ends by showing a new ConsentDialogFragment. The only difference is
                // that a consent dialog already on screen is dismissed first, so two never stack.
                ConsentDialogFragment.getShownDialog()?.let { consentDialog ->
                    if (consentDialog.isShowing) {
                        consentDialog.dismiss()
                        ConsentDialogFragment.newInstance()
                            .show(baseActivity.supportFragmentManager, "")
                    } else {
                        ConsentDialogFragment.newInstance()
                            .show(baseActivity.supportFragmentManager, "")
                    }
                } ?: ConsentDialogFragment.newInstance()
                    .show(baseActivity.supportFragmentManager, "")
            }
            "AGREEMENT_DIALOG" -> {
                AgreementDialogFragment.newInstance()
                    .show(baseActivity.supportFragmentManager, "")
            }
            "NETWORK_DIALOG" -> {
                // Unlike handleNetworkException, Retry here runs the Runnable supplied by the
                // caller, not networkRunnable.
                noInternetDialog.show()
                noInternetDialog.findViewById<RobotoMediumButton>(R.id.btn_cancel).onClick {
                    hideSoftKeyboardFromView()
                    noInternetDialog.dismiss()
                }
                noInternetDialog.findViewById<RobotoMediumButton>(R.id.btn_retry)
                    .onClick {
                        hideSoftKeyboardFromView()
                        noInternetDialog.dismiss()
                        triple.second.first.run()
                    }
            }
            "RETRY_DIALOG" -> {
                showRetryDialog(triple.second.first, triple.third)
            }
        }


    }

    /**
     * The boolean chooses between starting and stopping the service described by the same intent.
     */
    override fun startService2(pair: Pair<Intent, Boolean>) {
            if (pair.second) {
                baseActivity.startService(pair.first)
            } else {
                baseActivity.stopService(pair.first)
            }
    }

    @SuppressLint("ResourceType")
    fun showRetryDialog(callToExecute: Runnable, errorMessage: String) {
        try {
            val inflater = layoutInflater
            val dialogBuilder: AlertDialog.Builder =
                AlertDialog.Builder(baseActivity)
            val dialogView = inflater.inflate(R.layout.payamountdialog, null)
            val dialogTitleView = inflater.inflate(R.layout.dialogheaderlayout, null)
            val dialogTitle = dialogTitleView.findViewById<View>(R.id.headertext) as TextView
            // Kotlin's uppercase() takes no locale and uses the root locale, so the labels come
            // out the same on every device.
            dialogTitle.text = resources.getString(R.string.retry).uppercase()
            dialogTitle.textSize = 20f
            val errorDescriptionTextView =
                dialogView.findViewById<View>(R.id.titletextview) as TextView
            errorDescriptionTextView.text = errorMessage
            dialogBuilder.setCustomTitle(dialogTitleView)
            dialogBuilder.setView(dialogView)
            dialogBuilder.setCancelable(false)
            val alertDialog = dialogBuilder.create()
            alertDialog.setCancelable(false)
            alertDialog.show()
            val cancelClick = dialogView.findViewById<View>(R.id.noclick) as Button
            cancelClick.text = resources.getString(R.string.cancel).uppercase()
            val confirmClick = dialogView.findViewById<View>(R.id.yesclick) as Button
            confirmClick.text = resources.getString(R.string.retry).uppercase()
            cancelClick.onClick {
                hideSoftKeyboardFromView()
                alertDialog.dismiss()
            }
            confirmClick.onClick {
                hideSoftKeyboardFromView()
                alertDialog.dismiss()
                callToExecute.run()
            }
            // getIdentifier returns 0 when the platform has no such id, and then no view is found.
            // The safe call below skips the colouring in that case.
            val alertTitle = alertDialog.findViewById<View>(
                alertDialog.context.resources.getIdentifier(
                    "android:id/titleDivider",
                    null,
                    null
                )
            )
            alertTitle?.setBackgroundColor(Color.parseColor("#ffffff"))
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Every click is first reported through onViewClicked and hides the keyboard, whichever view
     * was hit. Login checks, in order: the ID is not blank, the ID passes isValidPhoneNumber2, and
     * the password is not blank. The first failure shows a toast and stops.
     */
    override fun onClick(v: View?) {
        v?.onViewClicked()
        v.hideSoftKeyboardFromView()
        when (v?.id) {
            R.id.iv_illustration -> {
                // No action for the illustration
            }
            R.id.btn_login_now -> {
                try {
                    commonData.logFirebaseEvent(baseActivity,
                        AppEvent.EVT_N_OBD_LOGIN_PAGE_LOGIN_BTN.ordinal.toString(),
                        AppEvent.EVT_N_OBD_LOGIN_PAGE_LOGIN_BTN.toString())
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                val grabID = viewDataBinding.etName.text
                if (TextUtils.isEmpty(grabID.toString().trim())) {
                    baseActivity.showShortToast(
                        resources.getString(R.string.please_enter_your_grab_id), Toast.LENGTH_SHORT
                    )
                } else {
                    // Check validations for grab ID
                    if (!AppConstants.isValidPhoneNumber2(grabID.toString().trim())) {
                        baseActivity.showShortToast(resources.getString(R.string.please_enter_a_valid_grab_id), Toast.LENGTH_SHORT)
                    } else {
                        val password = viewDataBinding.etPanNumber.text
                        if (TextUtils.isEmpty(password.toString().trim())) {
                            val errorMessage = resources.getString(R.string.please_enter_your_password)
                            baseActivity.showShortToast(errorMessage, Toast.LENGTH_SHORT)
                        } else {
                            // The Runnable reads both fields when it runs, not when it is built. A
                            // Retry after the user edits the password therefore sends the new
                            // text.
                            networkRunnable = Runnable {
                                viewModel.doLogin2(
                                    viewDataBinding.etName.text.trim().toString(),
                                    viewDataBinding.etPanNumber.text.trim().toString(),
                                    viewDataBinding.btnCancel
                                )
                            }
                            this.networkRunnable.run()
                        }
                    }
                }
            }
            R.id.btn_join_us -> {
                // If analytics logging fails, the stack trace is printed and the request below
                // still runs.
                try {
                    commonData.logAnalyticsEvent(baseActivity,
                        AppEvent.EVT_N_OBD_LOGIN_PAGE_JOIN_US_BTN.toString(),
                        resources.getString(R.string.page_name_login_fragment), isFrom,
                        resources.getString(R.string.event_description_sign_up_text_on_click)
                    )

                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // Replaces any stored login request, so a later network Retry repeats this call
                // instead.
                networkRunnable= Runnable { viewModel.callLoginUtilityDetails() }
                this.networkRunnable.run()
            }
            R.id.tv_forgot_password -> {
                try {
                    commonData.logFirebaseEvent(baseActivity,
                        AppEvent.EVT_N_OBD_LOGIN_PAGE_FORGOT_PWD_BTN.ordinal.toString(),
                        AppEvent.EVT_N_OBD_LOGIN_PAGE_FORGOT_PWD_BTN.toString())
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // This action bypasses networkRunnable, so no later Retry repeats it.
                viewModel.openForgotPassword()
            }
        }
    }

    private fun showAppVersion() {
        // Example: a version name of 2.3.1 is shown as "v2.3.1" in tvError. The keyboard is then
        // hidden, using tvError as the anchor.
        val versionName = AppCommon.getInstance().getAppVersion(baseActivity)
        viewDataBinding.tvError.text = "v$versionName"
        baseActivity.hideKeyboard(viewDataBinding.tvError)
    }

    override fun onResume() {
        super.onResume()
        // Logs a screen view on every resume, not only the first, and only then calls the view
        // model's onResume.
        commonData.logScreenView(baseActivity, resources.getString(R.string.page_name_login_fragment))
        viewModel.onResume()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Wires the click listeners and the Done key, loads the stored credentials into the fields,
     * and calls fetchInitialData last, once the fields are already filled.
     */
    override fun setupObservers() {
        with(viewDataBinding) {
            // The binding's fields are named for another screen: btnCancel is btn_login_now,
            // btnSave btn_join_us and tvTitle tv_forgot_password; all three route to onClick.
            btnCancel.setOnClickListener(null)
            btnSave.setOnClickListener(this@LoginHomeFragment)
            tvTitle.setOnClickListener(this@LoginHomeFragment)
            btnCancel.setOnClickListener(this@LoginHomeFragment)
            btnSave.setOnClickListener(this@LoginHomeFragment)

            // Done on the password field clicks btnCancel, which takes the same checks as the
            // login button. The listener returns true for Done to mark the action handled; other
            // actions return false and keep their default behaviour.
            etPanNumber.setOnEditorActionListener(TextView.OnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    viewDataBinding.btnCancel.performClick()
                    return@OnEditorActionListener true
                }
                false
            })

            val pref = viewModel.preferencesHelper
            userName = pref.getStringFromSharedPreferenceNone("UserName")
            password = pref.getStringFromSharedPreferenceNone("Password")
            loggedStatus = pref.getStringFromSharedPreferenceNone("LoggedStatus")
            // The stored value is decrypted only when it is non-empty and not the NONE marker. The
            // !! assumes the preferences helper never returns null. If decryption throws, the
            // password is left empty.
            if (password!!.isNotEmpty() && !password.equals("NONE", true)) {
                try {
                    password = AddressResolver.decrypt(context, password)
                } catch (e: Exception) {
                    e.printStackTrace()
                    password = ""
                }
            }
            // Fills the fields only when neither stored value equals "NONE" in any case and
            // loggedStatus is one of three exact strings. Example: "abc", an encrypted password,
            // and "LoggedOut" give "ABC" with the decrypted password. If decryption fails, the
            // password becomes "", which is not NONE, so only the name is shown.
            if (!userName.equals("NONE", true) && !password.equals("NONE", true)) {
                when (loggedStatus) {
                    "None", "LoggedOut", "LoggedIn" -> {
                        // Unlike the dialog labels, this uses the device's default locale for
                        // uppercasing.
                        etName.setText(userName?.uppercase(Locale.getDefault()))
                        etPanNumber.setText(password)
                    }
                }
            }

            // Runs each time setupObservers runs, after the saved login values are loaded and the
            // fields filled.
            viewModel.fetchInitialData()

        }
    }

}
