/*
 * Runs app-start work when the launcher activity is created, then sends the user to SplashActivity
 * once Google Play Services is available. setupAppStartAnalytics logs a start event, records the
 * page and app state, starts the timer and GPRS services through the view model, and schedules the
 * airplane job on API 26 and above. It then checks the version-change clear and checks Play
 * Services. If the check fails, playServicesPending is set, and onResume retries only on resumes
 * after the first, using hasResumed. onStart and onStop send paired start and stop intents for
 * AirplaneJobService through the view model.
 */
package com.pridatro.drarotro.launcher

import android.content.ComponentName
import android.content.Intent
import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import app.common.AppCommon
import app.log.FileLogger
import app.state.AppStateManager
import app.ui.util.FragmentUtils
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.firebase.analytics.FirebaseAnalytics
import com.pridatro.drarotro.OeroSpecific.AirplaneJobService
import com.pridatro.drarotro.R
import com.pridatro.drarotro.Timer.TimerService
import com.pridatro.drarotro.data.model.ActivityState
import com.pridatro.drarotro.data.model.NetworkState
import errors.ViewUtils

class MainActivity : HiltMainBindingActivity<androidx.databinding.ViewDataBinding>() {

    override val logTag: String
        get() = MainActivity::class.java.simpleName

    override val viewModel: MainViewModel by viewModels()

    override val layoutResId: Int
        get() = R.layout.activity_main

    // MainActivity has no fragment container.
    override val containerId: Int
        get() = throw NotImplementedError()

    companion object {

    }

    // Assigned in setupAppStartAnalytics().
    lateinit var firebaseAnalytics: FirebaseAnalytics

    // True while the Play Services check has failed and navigation is still waiting for it.
    private var playServicesPending = false

    // True once onResume() has run at least once.
    private var hasResumed = false

    private fun navigateToSplash() {
        handleActivityState(
            ActivityState.Explicit(
                SplashActivity::class,
                null,
                true,
                null,
                Pair(R.anim.push_up_in, R.anim.push_up_out),
                null
            )
        )
    }

    /**
     * A null view skips hiding the keyboard but is still passed to ViewUtils.handleClick.
     */
    override fun onClick(view: View?) {
        view?.let { FragmentUtils.hideKeyboard(it) }
        ViewUtils.handleClick(view)
    }

    /**
     * Returns false when the status is anything but SUCCESS. Returns true when Play Services is
     * available, and also when the check itself throws, which is only logged.
     */
    private fun checkPlayServices(): Boolean {
        try {
            val googleAPI = GoogleApiAvailability.getInstance()
            val result = googleAPI.isGooglePlayServicesAvailable(this)
            if (result != ConnectionResult.SUCCESS) {
                if (googleAPI.isUserResolvableError(result)) {
                    val dialog = googleAPI.getErrorDialog(this, result, 9000)
                    dialog?.apply {
                        // The dialog cannot be cancelled, so it stays up until the user acts on
                        // it.
                        setCancelable(false)
                        show()
                    }
                } else {
                    // An error the user cannot resolve closes the activity, yet false is still
                    // returned, so the caller marks navigation as pending.
                    finish()
                }
                return false
            }
        } catch (e: Exception) {
            FileLogger.logToFileOnly(logTag, "checkPlayServices Exception: $e")
        }

        return true
    }

    private fun scheduleAirplaneJob() {
        try {
            val serviceName = ComponentName(this, AirplaneJobService::class.java)
            // With job id 101, the job runs no sooner than 1000 ms and no later than 2000 ms after
            // scheduling. Scheduling again with the same id replaces the pending job.
            val jobInfo = JobInfo.Builder(101, serviceName)
                .setMinimumLatency((1 * 1000).toLong())
                .setOverrideDeadline((2 * 1000).toLong())
                .build()

            val jobScheduler = getSystemService(JOB_SCHEDULER_SERVICE) as JobScheduler
            jobScheduler.schedule(jobInfo)
        } catch (e: Exception) {
            FileLogger.logToFileOnly(logTag, "scheduleJob Exception: $e")
        }
    }

    override fun onInitView(savedInstanceState: Bundle?) {
        // All start-up work runs from this single call.
        setupAppStartAnalytics()
    }

    override fun onNetworkException(networkState: NetworkState.NetworkException) {
        // No-op
    }

    override fun onNetworkSuccess(networkState: NetworkState.Success) {
        // No-op
    }

    override fun handleServiceState(pair: Pair<Intent, Boolean>) {
        val isStart = pair.second
        val intent = pair.first
        // true starts the intent's service and false stops it.
        if(isStart){
            startService(intent)
        }else if(!isStart){
            stopService(intent)
        }
    }

    override fun handleDialogFragmentState(
        triple: Triple<String, Pair<Runnable, Runnable>, String>
    ) {
        // No-op
    }

    protected fun setupAppStartAnalytics() {
        // Initialize Firebase Analytics
        firebaseAnalytics = FirebaseAnalytics.getInstance(this)

        // Prepare bundle for APP_STARTED event
        val bundle = Bundle().apply {
            putString(FirebaseAnalytics.Param.ITEM_ID, "1")
            putString(FirebaseAnalytics.Param.ITEM_NAME, "APP_START")
        }
        firebaseAnalytics.logEvent("APP_STARTED", bundle)

        // Set initial page in preferences
        viewModel.preferencesHelper.writeIntToSharedPreference("PAGE", AppCommon.mainActivityPage)

        // Set app state
        AppStateManager.getInstance().setState(AppStateManager.AppState.STATE_MAIN_ACTIVITY)

        // Logging initial page value
        FileLogger.logToFileOnly(logTag, "Page set to: ${AppCommon.mainActivityPage}")

        // Start Timer Service if not already active
        if (!TimerService.isTimerActive()) {
            // Starts the timer only when TimerService reports it inactive, so no second timer is
            // started.
            viewModel.startTimerService2()
        }

        // Start GPRS Service
        viewModel.startGPRSService2()

        // For Android O and above, schedule airplane mode job
        if (Build.VERSION.SDK_INT >= 26) {
            scheduleAirplaneJob()
        }

        // Check for data clearing on version change
        if (viewModel.clearDataOnVersionChange() == 1) {
            // Clearing removed the page preference, so it is written again.
            viewModel.preferencesHelper.writeIntToSharedPreference("PAGE", AppCommon.mainActivityPage)
            finish()
        }

        // Check Play Services and navigate
        if (checkPlayServices()) {
            // Navigation happens here only on success; otherwise onResume takes over.
            navigateToSplash()
        } else {
            playServicesPending = true
        }
    }

    override fun onResume() {
        super.onResume()
        // Checks again on later resumes so that a fix made from the Play Services dialog is noticed.
        if (playServicesPending && hasResumed && checkPlayServices()) {
            playServicesPending = false
            navigateToSplash()
        }
        hasResumed = true
    }

    override fun onStart() {
        super.onStart()
        if (Build.VERSION.SDK_INT >= 26) {
            // Paired with the stop intent in onStop, on the same API 26 guard.
            viewModel.sendStartIntent(Intent(this, AirplaneJobService::class.java))
        }
    }

    override fun onStop() {
        if (Build.VERSION.SDK_INT >= 26) {
            // The stop intent is sent before super.onStop().
            viewModel.sendStopIntent(Intent(this, AirplaneJobService::class.java))
        }
        super.onStop()
    }
}
