/*
 * Hosts the login and onboarding screens in one fragment container and picks the first screen from
 * the "IS_FROM" launch extra. It also runs the runtime permission flow, which ends in
 * viewModel.doAutoLogin. checkAllPermissions asks for the foreground set under request code 1,
 * then background location under code 20 on Android 11+, then checks precise location on Android
 * 12+, and the answers arrive in onRequestPermissionsResult. Network states from the base class
 * are logged, and two special api names open dialogs that clear the app's data. initialFragment
 * stores isFrom, which onBackPressed later reads to choose between popping, finishing and an exit
 * warning.
 */
package com.pridatro.drarotro.ui.onboarding.loginRegistration

import android.Manifest
import android.app.ActivityManager
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.common.DebugLog
import app.duty.ViewIds
import app.log.FileLogger
import app.onboarding.OnboardingStepsFragment
import app.onboarding.tutorial.OnBoardingTutorialFragment
import app.profile.ProfileFragment
import app.ui.util.FragmentUtils
import agreement.AgreementDialogFragment
import agreement.ConsentDialogFragment
import com.google.gson.GsonBuilder
import com.pridatro.drarotro.R
import com.pridatro.drarotro.data.model.NetworkState
import com.pridatro.drarotro.utils.customViews.button.RobotoMediumButton
import com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView
import errors.ViewUtils as ViewClickUtils
import org.greenrobot.eventbus.Subscribe

/**
 * Binding is typed as the generic ViewDataBinding, so no generated binding fields are used here;
 * views are reached through fragment transactions and dialog lookups.
 */
class LoginMainActivity : LoginMainActivityBase<androidx.databinding.ViewDataBinding>() {

    override val viewModel: LoginViewModel by viewModels()
    /**
     * Starts as an empty string but initialFragment overwrites it with the "IS_FROM" extra, which
     * is null when the extra is absent; onBackPressed tests it with contains, so both null and ""
     * fall through to the generic back handling.
     */
    private var isFrom: String? = ""
    override val logTag: String
        get() = LoginMainActivity::class.java.simpleName
    /**
     * Runs the screen setup: the window background is set first, then initialFragment adds or
     * replaces the first fragment.
     */
    override fun onInitView(savedInstanceState: Bundle?) {
        window.setBackgroundDrawableResource(R.color.darkgrey)
        initialFragment()
    }

    override val layoutResId: Int
        get() = R.layout.login_main_activity
    override val containerId: Int
        get() = R.id.onboarding_container

    /**
     * Must equal the literal 1 branch in onRequestPermissionsResult; if either changes alone, the
     * foreground result falls through to super and auto-login never starts.
     */
    private var permissionRequestCode: Int = 1
    /**
     * Requested together in one dialog batch. Entries that Android treats as normal permissions,
     * such as INTERNET or VIBRATE, are granted at install, so checkSelfPermission reports them
     * granted and only the dangerous ones prompt the user.
     */
    private var permissions = arrayOf(
        Manifest.permission.INTERNET,
        Manifest.permission.ACCESS_WIFI_STATE,
        Manifest.permission.ACCESS_NETWORK_STATE,
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.READ_PHONE_STATE,
        Manifest.permission.CAMERA,
        Manifest.permission.VIBRATE,
        Manifest.permission.WAKE_LOCK,
        Manifest.permission.CALL_PHONE
    )

    /**
     * Kept apart from the main array because Android 11+ only accepts a background location
     * request after foreground location is held; it is asked for with the literal code 20.
     */
    private var backgroundPermissions = arrayOf(Manifest.permission.ACCESS_BACKGROUND_LOCATION)

    /**
     * Returns true without checking when context is null or the device is below Android 6, where
     * runtime permissions do not exist. An empty vararg also yields true.
     */
    fun hasPermissions(
        context: Context?,
        vararg permissions: String
    ): Boolean =
        if (context != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // all stops at the first denied entry, so only that one is logged. For example, if
            // CAMERA is missing, CAMERA is logged and VIBRATE, WAKE_LOCK and CALL_PHONE are not
            // checked.
            permissions.all {
                val granted =
                    ContextCompat.checkSelfPermission(
                        context,
                        it
                    ) == PackageManager.PERMISSION_GRANTED

                if (granted.not()) {
                    DebugLog.d(logTag, "hasPermissions: $it Not Granted.", true)
                }
                granted
            }
        } else true

    /**
     * The Boolean picks the action: true starts the service described by the Intent, false stops
     * it. The two branches cover every value, so exactly one call is made.
     */
    override fun handleServiceState(serviceState: Pair<Intent, Boolean>) {
        when {
            serviceState.second -> {
                startService(serviceState.first)
            }

            serviceState.second.not() -> {
                stopService(serviceState.first)
            }
        }
    }

    override fun handleDialogFragmentState(dialogState: Triple<String, Pair<Runnable, Runnable>, String>) {

    }

    /**
     * Every success is written to the file log as pretty-printed JSON with nulls kept and HTML
     * characters left unescaped. Only the two api names below cause UI, and any other name is just
     * logged.
     */
    override fun onNetworkSuccess(networkState: NetworkState.Success) {

        FileLogger.logToFileOnly(
            logTag,
            "callName:${networkState.api}, Response:${GsonBuilder()
                .disableHtmlEscaping()
                .serializeNulls()
                .setPrettyPrinting()
                .create()
                .toJson(networkState.serviceResult)}"
        )
        when (networkState.api) {
            "PERMISSION_DENIED_DIALOG" -> {
                showPermissionDeniedDialog()
            }
            "PRECISE_LOC_PERMISSION_DENIED_DIALOG" -> {
                showPreciseLocationDeniedDialog()
            }
        }
    }

    /**
     * The error is logged and the overlay is shown before its buttons are looked up; both buttons
     * only hide the keyboard, pass the click on and dismiss the overlay.
     */
    override fun onNetworkException(networkState: NetworkState.NetworkException) {
        FileLogger.logToFileOnly(logTag, "callName:${networkState.api}, NetworkException: ${networkState.error}")
        val dialog = getAlertDialogOverlay()
        dialog.show()

        dialog.findViewById<RobotoMediumButton>(ViewIds.dismissButton).setOnClickListener{
            onDismissClick(dialog, it)
        }

        dialog.findViewById<RobotoMediumButton>(ViewIds.cancelButton).setOnClickListener {
            onCancelClick(dialog, it)
        }
    }

    override fun onResume() {
        super.onResume()
        // Logs a page view on every resume, so returning from the permission dialog or another app
        // counts again.
        commonData.logPageView(this, getString(R.string.page_name_login_main_activity))
    }

    /**
     * Builders and dialogs live in fields so the positive-button lambda can dismiss the dialog it
     * belongs to; each show call replaces the previous instance.
     */
    private var permissionDialogBuilder: AlertDialog.Builder? = null
    private var permissionDialog: AlertDialog? = null
    private var preciseLocationDialogBuilder: AlertDialog.Builder? = null
    private var preciseLocationDialog: AlertDialog? = null
    /**
     * The permissions parameter shadows the field of the same name, so inside this method
     * permissions means the array the system reports for this request.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        FileLogger.logToFileOnly(logTag, "onRequestPermissionsResult requestCode: $requestCode")
        when (requestCode) {
            1 -> {
                try {
                    DebugLog.d(logTag, "grantResults.size: ${grantResults.size}", true)

                    // An empty grantResults array leaves this branch without doing anything, so
                    // neither auto-login nor a denial path runs.
                    if (grantResults.isNotEmpty()) {
                        var isPermissionDenied = false
                        // Each denied entry stops all services. Because COARSE comes before FINE
                        // in the array, denying all location first reaches the else branch for
                        // COARSE, which calls finish, and then the FINE case still records the
                        // precise flag.
                        for (i in grantResults.indices) {
                            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                                isPermissionDenied = true
                                FileLogger.logToFileOnly(logTag, "Permission: ${permissions[i]} Not Granted.")
                                FileLogger.logToFileOnly(logTag, "Permission: ${grantResults[i]} Not Granted.")
                                viewModel.stopAllServices()
                                when {
                                    // On Android 12+ a user who chooses approximate location
                                    // grants COARSE but denies FINE. That case records
                                    // PRECISE_LOC_DENIED, notifies the view model and breaks, so
                                    // later entries are not examined.
                                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && permissions[i] == Manifest.permission.ACCESS_FINE_LOCATION -> {
                                        DebugLog.d(logTag, "${"Permission1: ${Manifest.permission.ACCESS_FINE_LOCATION} Not Granted."}", true)
                                        commonData.setBooleanPreference(applicationContext, "PRECISE_LOC_DENIED", true)
                                        viewModel.notifyPreciseLocPermissionDenied()
                                        break
                                    }
                                    else -> {
                                        // Any consent or agreement dialog still showing is
                                        // dismissed before finish so it does not outlive the
                                        // activity.
                                        val consentDialog = ConsentDialogFragment.currentDialog
                                        if (consentDialog?.isShowing == true) {
                                            consentDialog.dismiss()
                                        }
                                        val agreementDialog = AgreementDialogFragment.getCurrentDialog()
                                        if (agreementDialog?.isShowing == true) {
                                            agreementDialog.dismiss()
                                        }
                                        finish()
                                    }
                                }
                            }
                        }
                        // Reached only when every entry was granted. Order: background location on
                        // Android 11+, then FINE on Android 12+, then auto-login. The first
                        // matching case wins, so auto-login waits for the code 20 result.
                        if (!isPermissionDenied) {
                            //Perform any permission related task here if all permission granted
                            when {
                                //Asking for background location
                                Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !hasPermissions(this, *backgroundPermissions) -> {
                                    ActivityCompat.requestPermissions(
                                        this,
                                        backgroundPermissions,
                                        20
                                    )
                                }
                                // Reached when background location is already held but FINE is
                                // not, for example after an earlier approximate-only grant.
                                Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !hasPermissions(this, Manifest.permission.ACCESS_FINE_LOCATION) -> {
                                    DebugLog.d(
                                        logTag,
                                        "Permission1: ${Manifest.permission.ACCESS_FINE_LOCATION} Not Granted.",
                                        true
                                    )
                                    commonData.setBooleanPreference(applicationContext, "PRECISE_LOC_DENIED", true)
                                    viewModel.notifyPreciseLocPermissionDenied()

                                }
                                else -> {
                                    // Logs index 0 of the reported array, which for this request
                                    // is INTERNET, as a marker that the batch passed.
                                    FileLogger.logToFileOnly(logTag, "Permission: ${permissions[0]} granted.")
                                    viewModel.doAutoLogin()
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                    // Any exception in the result handling is printed and dropped, so the flow
                    // simply stops without login or a dialog.
                    try {
                        e.printStackTrace()
                    } catch (ee: Exception) {
                        ee.printStackTrace()
                    }
                }
            }

            // Handles only Android 11+. A denial records BACKGROUND_LOC_DENIED and notifies the
            // view model; a grant still requires FINE on Android 12+ before auto-login.
            20 -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    FileLogger.logToFileOnly(logTag, "Permission for background location")
                    if (grantResults.isNotEmpty()) {
                        if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                            commonData.setBooleanPreference(applicationContext, "BACKGROUND_LOC_DENIED", true)
                            viewModel.notifyPermissionDenied()
                        } else {
                            when {
                                Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                                        && !hasPermissions(
                                    this@LoginMainActivity,
                                    Manifest.permission.ACCESS_FINE_LOCATION
                                ) -> {
                                    DebugLog.d(
                                        logTag,
                                        "${"Permission1: ${Manifest.permission.ACCESS_FINE_LOCATION} Not Granted."}",
                                        true
                                    )
                                    commonData.setBooleanPreference(applicationContext, "PRECISE_LOC_DENIED", true)
                                    viewModel.notifyPreciseLocPermissionDenied()
                                }
                                else -> {
                                    viewModel.doAutoLogin()
                                }
                            }
                        }
                    }
                }
            }

            else -> {
                // Codes other than 1 and 20 go to the base class unchanged.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults)
            }
        }
    }

    /**
     * Starts the permission flow. When anything is missing, the request is sent and this method
     * returns; the rest continues in onRequestPermissionsResult with code 1.
     */
    fun checkAllPermissions() {
        try {
            if (!hasPermissions(this, *permissions)) {
                ActivityCompat.requestPermissions(
                    this,
                    permissions,
                    permissionRequestCode
                )

                // Despite its text, this log line is the only step taken after the request; the
                // activity stays open.
                try {
                    FileLogger.logToFileOnly(logTag, "Inside CheckAllPermissions() : returning false, hence finish()")
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                FileLogger.logToFileOnly(logTag, "Got All Permissions")
                if (!hasPermissions(this, *backgroundPermissions)) {
                    ActivityCompat.requestPermissions(this, backgroundPermissions, 20)
                } else {
                    FileLogger.logToFileOnly(logTag, "All Permission Passed")
                    viewModel.doAutoLogin()
                }
            } else {
                FileLogger.logToFileOnly(logTag, "All Permission Passed")
                viewModel.doAutoLogin()
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            FileLogger.logToFileOnly(logTag, "CheckAllPermissions() exception $e")
        }
    }

    /**
     * Builds a non-cancelable dialog with only a Yes button, so the user cannot dismiss it without
     * taking that action.
     */
    private fun showPermissionDeniedDialog() {
        try {
            permissionDialogBuilder = AlertDialog.Builder(this)
            permissionDialogBuilder?.setMessage(
                resources
                    .getString(
                        R.string.please_select_allow_all_times_and_try_again
                    )
            )
                ?.setCancelable(false)
                ?.setPositiveButton(resources.getString(R.string.yes)) { dialog: DialogInterface,
                                                                         _: Int ->
                    try {
                        // The denial flag is reset first. clearApplicationUserData then wipes the
                        // app's data and ends the process, and finish is only the fallback when
                        // any step throws.
                        viewModel.preferencesHelper.writeBooleanToSharedPreference(
                            "BACKGROUND_LOC_DENIED",
                            false
                        )
                        permissionDialog?.dismiss()
                        viewModel.stopAllServices()
                        val am = this@LoginMainActivity.getSystemService(
                            ACTIVITY_SERVICE
                        ) as ActivityManager
                        am.clearApplicationUserData()
                    } catch (e: Exception) {
                        FileLogger.logToFileOnly(logTag, "clearApplicationUserData Exception: $e")
                        finish()
                    }
                }
            permissionDialog = permissionDialogBuilder?.create()
            permissionDialog?.show()
        } catch (e: Exception) {
            FileLogger.logToFileOnly(logTag, "showPermissionDeniedDialog Exception: $e")
        }
    }

    private fun showPreciseLocationDeniedDialog() {
        try {
            // Same pattern as the background dialog, but it resets PRECISE_LOC_DENIED through
            // dataManager.preferencesHelper and only prints the exception before finish.
            preciseLocationDialogBuilder = AlertDialog.Builder(this)
            preciseLocationDialogBuilder?.setMessage(
                resources
                    .getString(
                        R.string.please_select_precise_location_and_try_again
                    )
            )
                ?.setCancelable(false)
                ?.setPositiveButton(resources.getString(R.string.yes)) { dialog: DialogInterface,
                                                                         _: Int ->
                    try {
                        viewModel.dataManager.preferencesHelper.writeBooleanToSharedPreference(
                            "PRECISE_LOC_DENIED",
                            false
                        )
                        preciseLocationDialog?.dismiss()
                        viewModel.stopAllServices()
                        val am = this@LoginMainActivity.getSystemService(
                            ACTIVITY_SERVICE
                        ) as ActivityManager
                        am.clearApplicationUserData()
                    } catch (e: Exception) {
                        e.printStackTrace()
                        finish()
                    }
                }
            preciseLocationDialog = preciseLocationDialogBuilder?.create()
            preciseLocationDialog?.show()
        } catch (ee: java.lang.Exception) {
            ee.printStackTrace()
        }
    }

    /**
     * Three cases in order: the login home screen asks for exit confirmation; a CHECK_IN or
     * RIDER_MAIN entry pops or finishes; anything else pops or falls back to the default
     * behaviour.
     */
    override fun onBackPressed() {
        if (supportFragmentManager
                .findFragmentById(R.id.onboarding_container) is LoginHomeFragment) {

            // The overlay is shown before its views are looked up, and each listener receives the
            // same dialog instance so it can dismiss it.
            val warningDialog = getWarningDialogOverlay()
            warningDialog.show()

            // dismiss click
            warningDialog.findViewById<RobotoMediumTextView>(ViewIds.backDialogDismiss)
                .setOnClickListener {

                    onBackDialogDismissClick(
                        warningDialog,
                        it
                    )
                }

            // exit click
            warningDialog.findViewById<RobotoMediumTextView>(ViewIds.backDialogExit)
                .setOnClickListener {
                    onExitConfirmClick(
                        warningDialog,
                        this@LoginMainActivity,
                        it
                    )
                }
        } else if (isFrom?.contains("CHECK_IN") == true
            || isFrom?.contains("RIDER_MAIN") == true) {
            // initialFragment adds ProfileFragment to the back stack for these entries, so a count
            // of 1 means only the profile is present and Back finishes the activity instead of
            // leaving an empty container.
            if (supportFragmentManager.backStackEntryCount > 1)
                supportFragmentManager.popBackStackImmediate()
            else
                finish()
        } else if (supportFragmentManager.backStackEntryCount > 1) {
            supportFragmentManager.popBackStackImmediate()
        } else super.onBackPressed()
    }

    /**
     * An EventBus event whose Int payload is 37 closes the activity; any other value is ignored.
     */
    @Subscribe
    fun onEvent(eventId: Int) {
        if (eventId == 37) {
            FileLogger.logToFileOnly(logTag, "onEvent() Finish")
            finish()
        }
    }

    /**
     * IDLE_SESSION_EXPIRED adds LoginHomeFragment without a back-stack entry; CHECK_IN or
     * RIDER_MAIN replaces the container with ProfileFragment and stacks it. Each returns so the
     * fallback does not add a second fragment.
     */
    protected fun initialFragment() {
        val bundle = intent.extras
        isFrom = (bundle?.getString("IS_FROM"))
        isFrom?.let {
            if (it == "IDLE_SESSION_EXPIRED") {
                val b = Bundle()
                b.putString("IS_FROM", isFrom)
                FragmentUtils.addFragment(
                    this@LoginMainActivity,
                    LoginHomeFragment.newInstance(b),
                    R.id.onboarding_container,
                    addToBackStack = false
                )
                return
            } else if (it == "CHECK_IN"
                || it == "RIDER_MAIN") {
                // navigate to profile
                val b = Bundle()
                b.putString("IS_FROM", isFrom)
                FragmentUtils.replaceFragment(
                    this@LoginMainActivity,
                    ProfileFragment.newInstance(b),
                    R.id.onboarding_container,
                    addToBackStack = true
                )
                return
            }
        }
        // Fallback for a null extra or any other value; the value, possibly null, is passed on to
        // LoginHomeFragment under "IS_FROM".
        val b = Bundle()
        b.putString("IS_FROM", isFrom)
        FragmentUtils.addFragment(
            this@LoginMainActivity,
            LoginHomeFragment.newInstance(b),
            R.id.onboarding_container,
            addToBackStack = false
        )
    }

    /**
     * Every click hides the soft keyboard from the clicked view before ViewClickUtils handles it;
     * a null view skips only the keyboard step.
     */
    override fun onClick(v: View?) {
        v?.let {
            FragmentUtils.hideKeyboard(it)
        }
        ViewClickUtils.handleClick(v)
    }

    /**
     * Hides the keyboard, passes the click on and dismisses the overlay opened in
     * onNetworkException; no retry is made.
     */
    private fun onDismissClick(dialog: Dialog, v: View?) {
        v?.let {
            FragmentUtils.hideKeyboard(it)
        }
        ViewClickUtils.handleClick(v)
        dialog.dismiss()
    }

    /**
     * The cancel button of the same overlay, with the same keyboard, click and dismiss steps as
     * the dismiss button.
     */
    private fun onCancelClick(dialog: Dialog, v: View?) {
        v?.let {
            FragmentUtils.hideKeyboard(it)
        }
        ViewClickUtils.handleClick(v)
        dialog.dismiss()
    }

    /**
     * Leaves the user on the login home screen; only the warning overlay closes.
     */
    private fun onBackDialogDismissClick(dialog: Dialog, v: View?) {
        v?.let {
            FragmentUtils.hideKeyboard(it)
        }
        ViewClickUtils.handleClick(v)
        dialog.dismiss()
    }

    /**
     * Services are stopped before finish so none keep running after the user confirms exit.
     */
    private fun onExitConfirmClick(dialog: Dialog, context: LoginMainActivity, v: View?) {
        v?.let {
            FragmentUtils.hideKeyboard(it)
        }
        ViewClickUtils.handleClick(v)
        dialog.dismiss()
        context.viewModel.stopAllServices()
        context.finish()
    }
    
    /**
     * IS_FROM takes priority: PROFILE, CHECK_IN or RIDER_MAIN shows ProfileFragment and returns
     * without reading STATE. Otherwise STATE, a string code, chooses the screen, and unknown or
     * missing codes show nothing.
     */
    fun routeFromBundle(bundleData: Bundle?) {
        bundleData?.let { bundle ->

            val isFromValue = bundle.getString("IS_FROM")
            isFromValue?.let { fromStep ->
                when (fromStep) {
                    "PROFILE",
                    "CHECK_IN",
                    "RIDER_MAIN" -> {
                        val b = Bundle()
                        b.putString("IS_FROM", fromStep)
                        showFragment(ProfileFragment.newInstance(b) to true, 2)
                        return
                    }
                }
            }

            bundle.getString("STATE")?.let { state ->
                when (state) {
                    "1" -> {
                        // getBoolean returns false when the key is absent, so a missing flag is
                        // forwarded as not verified.
                        val isVerified = bundle.getBoolean("IS_VERIFIED")
                        val b = Bundle()
                        b.putBoolean("IS_VERIFIED", isVerified)
                        b.putString("IS_FROM", isFromValue)
                        showFragment(SignUpFragment.newInstance(b) to true, 2)
                    }
                    "2" -> {
                        val b = Bundle()
                        b.putString("IS_FROM", isFromValue)
                        showFragment(OnBoardingTutorialFragment.newInstance(b) to true, 2)
                    }
                    "3",
                    "4",
                    "5",
                    "6",
                    "7",
                    "8",
                    "9",
                    "10",
                    "11" -> {
                        // Codes 3 through 11 share one steps screen and forward the original STATE
                        // string, so for STATE "5" OnboardingStepsFragment receives "5"; this is
                        // the only branch passing 1 to showFragment.
                        val b = Bundle()
                        b.putString("IS_FROM", isFromValue)
                        b.putString("STATE", bundle.getString("STATE"))
                        showFragment(OnboardingStepsFragment.newInstance(b) to true, 1)
                    }
                    "12" -> {
                        val b = Bundle()
                        b.putString("IS_FROM", isFromValue)
                        showFragment(ProfileFragment.newInstance(b) to true, 2)
                    }
                }
            }
        }
    }

}
