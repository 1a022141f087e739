/*
 * Runs the launch screen: it saves the WebView user agent, logs the screen-size class, starts the
 * timer service when no timer is active, shows the app version, and may show a one-time dialog
 * before a background delay. After the delay, navigateNext reads the stored device token; when one
 * is present it decrypts it and opens LoginMainActivity, otherwise fetchFcmToken asks Firebase for
 * a token, stores it and calls navigateNext again. The view model's currentPage counts fetch
 * completions, and once it reaches 3 the screen shows either an error dialog or the date settings.
 * A back press sets isSplashDone, which stops the delayed navigation.
 */
package com.pridatro.drarotro.launcher

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.webkit.WebView
import androidx.activity.viewModels
import com.google.firebase.messaging.FirebaseMessaging
import com.pridatro.drarotro.R
import com.pridatro.drarotro.Timer.TimerService
import com.pridatro.drarotro.data.model.ActivityState
import com.pridatro.drarotro.data.model.NetworkState
import com.pridatro.drarotro.ui.onboarding.loginRegistration.LoginMainActivity
import com.pridatro.drarotro.utils.customViews.button.RobotoBoldButton
import app.common.DebugLog
import common.intOneC
import address.AddressResolver
import address.AddressResolver._encrypt
import app.databinding.IconTextBase
import errors.ViewUtils
import app.log.FileLogger
import app.state.AppStateManager
import app.ui.util.FragmentUtils
import app.ui.util.isMeaningful
import app.ui.util.showToast
import app.ui.util.nonBlankOrNull

class SplashActivity : HiltSplashBindingActivity<IconTextBase>() {

    /**
     * Filled in initViews from the "displayLocationDialog" preference with a default of true, so
     * the dialog keeps appearing until its button is tapped once.
     */
    private var showLocationDialog: Boolean = false

    override val viewModel: MainViewModel by viewModels()

    override val containerId: Int
        get() {
            throw NotImplementedError()
        }
    override val layoutResId: Int
        get() = R.layout.activity_splash_screen

    val viewDataBinding: IconTextBase
        get() = dataBinding as IconTextBase

    override val logTag: String
        get() {
            return SplashActivity::class.java.simpleName
        }

    override fun onBackPressed() {
        super.onBackPressed()
        // The sleeping thread in startSplashDelay checks this flag and skips navigateNext once the
        // user has backed out.
        viewModel.isSplashDone = true
    }

    override fun onInitView(savedInstanceState: Bundle?) {

        initViews()
    }

    override fun onClick(view: View?) {}

    protected fun initViews() {

        // A WebView must be created on the main thread; runOnUiThread runs the block at once when
        // already there and posts it otherwise.
        runOnUiThread {
            setUserAgent(this)
        }

        showLocationDialog = viewModel.preferencesHelper.getBooleanFromSharedPreference("displayLocationDialog", true)



        // Masking screenLayout keeps only the size bits, so at most one of these four checks
        // matches and logs its size class.
        if ((resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
            FileLogger.logToFileOnly(logTag, "LARGE")
        }
        if ((resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL) {
            FileLogger.logToFileOnly(logTag, "SMALL")
        }
        if ((resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL) {
            FileLogger.logToFileOnly(logTag, "NORMAL")
        }
        if ((resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_UNDEFINED) {
            FileLogger.logToFileOnly(logTag, "UNDEFINED")
        }


        // The service is started only when TimerService reports no active timer, so a relaunch
        // while the timer runs leaves it alone.
        if (!TimerService.isTimerActive()) {
            viewModel.startTimerService2()
        }

        // The log line below records the same intOneC value written under "Page".
        viewModel.preferencesHelper.writeIntToSharedPreference("Page", intOneC)

        var appVersion: String
        // If reading the version throws, a fixed fallback string is shown instead and the
        // exception is logged.
        try {
            appVersion = commonData.GetAppVersion(this)
        } catch (e: Exception) {
            appVersion = "8.0.0.19"
            FileLogger.logToFileOnly(logTag, "appVersion Exception: " + e.toString())
        }

        // For example, a version of "1.2.3" is shown as "v# 1.2.3".
        viewDataBinding.textView.text = "v# $appVersion"
        applyEnvironmentBackground(viewDataBinding.textView)


        FileLogger.logToFileOnly(logTag, "Page set to $intOneC")

        AppStateManager.getInstance().setState(AppStateManager.AppState.STATE_SPLASH)

        // With the dialog on, the splash delay starts only when its button is tapped; otherwise it
        // starts at once.
        if (showLocationDialog) {

            val maintenanceDialog = this.getMaintenanceDialogOverlay()
            maintenanceDialog.show()


            val okButton = maintenanceDialog.findViewById<RobotoBoldButton>(R.id.btn_turn_on) // in a dialog
            // The tap hides the keyboard, clears focus and turns the preference off so later
            // launches skip the dialog, then starts the delay and dismisses the dialog.
            okButton.setOnClickListener { view ->
                view?.let {
                    FragmentUtils.hideKeyboard(it)
                }
                ViewUtils.resetFocus(view)
                viewModel.preferencesHelper.writeBooleanToSharedPreference("displayLocationDialog", false)
                startSplashDelay()
                maintenanceDialog.dismiss()
            }


        } else {
            startSplashDelay()
        }
        // This runs on both branches, so the order syncer is checked even while the dialog is
        // still open.
        commonData.checkAndScheduleOrderSyncer2(this, logTag, "Started from setData()")
    }

    /**
     * A WebView is built here only to read its default user agent string, which is passed to
     * commonData and saved under "webview_user_agent".
     */
    private fun setUserAgent(splashActivity: SplashActivity) {
        //Get user agent from WebView
        val currentUserAgent = WebView(splashActivity).settings.userAgentString
        splashActivity.commonData.setCurrentText(currentUserAgent)
        viewModel.preferencesHelper.writeStringToSharedPreference("webview_user_agent", currentUserAgent)

        FileLogger.logToFileOnly(splashActivity.logTag, "setData userAgent: $currentUserAgent")
    }

    /**
     * The wait runs on a plain thread, and navigateNext is posted to the main thread after
     * splashDelayMs. If back was pressed first, isSplashDone is true and navigation is skipped.
     */
    private fun startSplashDelay() {
        object : Thread() {
            override fun run() {
                try {
                    sleep(viewModel.splashDelayMs);
                    if (!viewModel.isSplashDone) {
                        runOnUiThread { navigateNext() }
                    }
                } catch (e: InterruptedException) {
                    e.printStackTrace();
                }
            }
        }.start()
    }

    /**
     * Network results and dialog-fragment requests are ignored on this screen.
     */
    override fun onNetworkSuccess(networkState: NetworkState.Success) {
    }

    override fun onNetworkException(networkState: NetworkState.NetworkException) {
    }

    private fun fetchFcmToken() {
        // Get the FCM token
        FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
            viewModel.currentPage = viewModel.currentPage + 1
            // currentPage was raised above on every completion, successful or not; navigateNext
            // compares it with 3 to bound the retries.
            if (task.isSuccessful) {
                // A blank result becomes null and is stored as an empty string.
                var deviceToken = task.result.nonBlankOrNull()
                if (deviceToken != null) {
                    DebugLog.log(
                        logTag,
                        "FCM Registration Token ****",
                        2
                    )
                    try {
                        // If _encrypt throws, deviceToken keeps its earlier value and that value
                        // is stored.
                        deviceToken = _encrypt(this, deviceToken)
                    } catch (e: Exception) {
                        FileLogger.logToFileOnly(logTag, "task.result Exception: $e")
                    }
                } else {
                    deviceToken = ""
                }
                viewModel.preferencesHelper.writeStringToSharedPreference("deviceToken", deviceToken)
                // navigateNext re-reads the preference just written, so the first check and every
                // retry go through the same decision.
                navigateNext()
            } else {
                FileLogger.logToFileOnly(logTag, "Fetching FCM Token Failed: ${task.exception}")
            }
        }
    }

    /**
     * Called after the splash delay and again after each successful token fetch, so it may run
     * several times in one launch.
     */
    fun navigateNext() {

        var deviceToken = viewModel.preferencesHelper.getStringFromSharedPreference("deviceToken", "")


        // A stored token is decrypted before use; if decrypt throws, the stored string is kept and
        // the error is logged.
        if (deviceToken.isMeaningful) {
            try {
                deviceToken = AddressResolver.decrypt(this, deviceToken)
            } catch (e: Exception) {
                FileLogger.logToFileOnly(logTag, "deviceToken Exception: $e")
            }
            FileLogger.logToFileOnly(
                logTag,
                "Device Token: ****"
            )
            handleActivityState(ActivityState.Explicit(
                LoginMainActivity::class,
                Bundle().apply {
                    putString("IS_FROM", "ONBOARD")
                },
                true,
                null,
                Pair(R.anim.push_up_in, R.anim.push_up_out),
                Intent.FLAG_ACTIVITY_CLEAR_TOP
            ))
        } else {

            // Retry fetching the token a few times before giving up
            if (viewModel.currentPage < 3) {

                fetchFcmToken()
            } else {
                // Once currentPage reaches 3 no further fetch is made, and the result of
                // ensureAutoTimeEnabled picks between the error dialog and the date settings
                // screen.
                if(viewModel.ensureAutoTimeEnabled()) {
                    showErrorDialog("Please update the google play service or check the internet connection.")

                } else {
                    showToast("Please check your date & time settings")


                    handleActivityState(ActivityState.Implicit(
                        action = Settings.ACTION_DATE_SETTINGS,
                        packages = null,
                        data = null,
                        arrayOf = arrayOf(Intent.FLAG_ACTIVITY_SINGLE_TOP, Intent.FLAG_ACTIVITY_CLEAR_TOP),
                        anim = Pair(R.anim.push_up_in, R.anim.push_up_out)
                    ))
                    return
                }
            }
        }
    }

    private fun showErrorDialog(errorDialogMessage: String) {
        var errorDialogMessage = errorDialogMessage
        // Whatever message was passed in is replaced by a connectivity message whenever
        // isNetworkAvailable returns false.
        if (!viewModel.isNetworkAvailable(this@SplashActivity)) {
            errorDialogMessage = "No Internet Connection"
        }

        FileLogger.logMessage("Trying to get FCM Device Token as device token is null, But failed. Reason: $errorDialogMessage")
        AlertDialog.Builder(this@SplashActivity)
            .setTitle("Error")
            .setMessage(errorDialogMessage)
            .setPositiveButton(android.R.string.ok, object : DialogInterface.OnClickListener {
                override fun onClick(dialog: DialogInterface, which: Int) {
                    // Because the dialog is not cancelable, OK is the only way to close it, and it
                    // posts an empty activity state through the view model.
                    viewModel.postEmptyActivityState()
                }
            })
            .setCancelable(false)
            .setIcon(android.R.drawable.ic_dialog_alert)
            .show()
    }

    /**
     * The Boolean in the pair decides whether the service described by the Intent is started or
     * stopped.
     */
    override fun handleServiceState(serviceState: Pair<Intent, Boolean>) {

        val isStart = serviceState.second
        if (isStart) {
            startService(serviceState.first)
        }
         else if (!isStart) {
            stopService(serviceState.first)
        }

    }

    override fun handleDialogFragmentState(data: Triple<String, Pair<Runnable, Runnable>, String>) {
    }
}
