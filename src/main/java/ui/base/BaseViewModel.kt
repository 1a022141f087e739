/*
 * Serves as the shared base for screen ViewModels, turning navigation, service start and stop
 * requests, dialogs and network results into one viewState stream for the UI to observe. In init,
 * each MutableLiveData (activity, fragment, dialog, network, intent) is added as a source of a
 * MediatorLiveEvent, so any value set on one is rewrapped as the matching ViewState subtype.
 * Routing methods such as routeOnboarding read stored preferences, request service starts through
 * intentLiveData, then set an activity or fragment state. Network methods hand
 * networkStateLiveData to the repository and then set Success with the body and a URL, or Error
 * with a default message when an exception is caught.
 */
package ui.base

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.pridatro.drarotro.Activity.CheckIn
import com.pridatro.drarotro.Activity.JoiningHotspotActivity
import com.pridatro.drarotro.GPRS.GPRSService
import com.pridatro.drarotro.Grievance.GrievanceActivities.GrievanceMainActivity
import com.pridatro.drarotro.R
import com.pridatro.drarotro.Services.DeviceTokenSenderService
import com.pridatro.drarotro.Services.GrabServicesNotificationService
import com.pridatro.drarotro.Timer.TimerService
import com.pridatro.drarotro.data.model.ActivityState
import com.pridatro.drarotro.data.model.NetworkState
import com.pridatro.drarotro.data.model.ResponseStates
import com.pridatro.drarotro.data.model.ViewState
import com.pridatro.drarotro.data.model.aadhaar.AadhaarOTPInputData
import com.pridatro.drarotro.data.model.base.BaseResponse
import com.pridatro.drarotro.data.model.demandPlaning.GetSolveVelInputData
import com.pridatro.drarotro.data.model.hrmState.UpdateStateHrmInputData
import com.pridatro.drarotro.data.model.imei.GetOTPIMEIInputData
import com.pridatro.drarotro.data.model.resetJobPreference.ResetJobPreferenceInputData
import com.pridatro.drarotro.data.remote.AppDataManager
import com.pridatro.drarotro.ui.onboarding.loginRegistration.SignUpFragment

import address.AddressResolver

import app.announce.CheckOutSingleton

import java.io.File

import kotlinx.coroutines.launch

import constants.AppConstants
import mh.MediatorLiveEvent

import app.ui.util.DialogFactory
import app.ui.util.NullSafeUtils

import app.device.UserSession

import errors.AnnouncementHelper

import app.common.AppCommon

import app.log.FileLogger

/**
 * Holds the context, repository and preferences taken from appDataManager for the whole life of
 * the ViewModel. Subclasses only have to supply getLogTag(); every FileLogger call here writes
 * under that tag.
 */
abstract class BaseViewModel(appDataManager: AppDataManager) : ViewModel() {

    abstract fun getLogTag(): String
    /**
     * The JvmName is needed because Kotlin would otherwise generate a getter named getLogTag() for
     * this property, clashing on the JVM with the abstract function it delegates to.
     */
    @get:JvmName("logTagValue") val logTag: String get() = getLogTag()

    val commonData: AppCommon = appDataManager.commonData
    /**
     * Lint flags a Context kept in a ViewModel field; the annotation silences that for whatever
     * context appDataManager supplies.
     */
    @SuppressLint("StaticFieldLeak")
    val context = appDataManager.context
    val remoteRepository = appDataManager.remoteRepository
    private val sharedPreferences = appDataManager.preferencesHelper.getMSharedPreferences()
    val preferencesHelper = appDataManager.preferencesHelper

    val networkStateLiveData = MutableLiveData<NetworkState>()
    /**
     * Alias of networkStateLiveData that returns the same object, so observers reached through
     * either name see the same values.
     */
    val networkState get() = networkStateLiveData
    val activityStateLiveData = MutableLiveData<ActivityState>()
    /**
     * Alias of activityStateLiveData; like networkState, it is the same instance and not a copy.
     */
    val activityState get() = activityStateLiveData
    /**
     * Carries a fragment, a Boolean and an Int; routeOnboarding sends its sign-up fragment with
     * true and 2.
     */
    val fragmentLiveData = MutableLiveData<Triple<Fragment, Boolean, Int>>()
    /**
     * The Boolean is true for start requests (sendStartIntent and the routing methods) and false
     * for stop requests (sendStopIntent, stopAllServices).
     */
    val intentLiveData = MutableLiveData<Pair<Intent, Boolean>>()
    val dialogLiveData = MutableLiveData<Triple<String, Pair<Runnable, Runnable>, String>>()
    /**
     * Kept private so that only the sources wired in observeViewState can feed it; the UI gets it
     * as read-only LiveData through viewState.
     */
    private val viewStateEvent = MediatorLiveEvent<ViewState>()
    val viewState: LiveData<ViewState>
        get() = viewStateEvent

    /**
     * This init block sits after the LiveData properties, so they are already built when addSource
     * receives them; moving it above them would pass nulls. An override of observeViewState in a
     * subclass runs here, before that subclass's own properties are initialized.
     */
    init {
        observeViewState()
    }

    /**
     * Public mutable state and constant codes open to subclasses and observers; none of the
     * methods in this class reads them.
     */
    var pendingMessage: String = ""
    var stateFlag: Int = 0
    var stateLabel: String = ""
    var pendingCount: Int = 0
    private val modeCode1 = 1
    val modeCode2 = 2
    private val modeCode3 = 3
    private val modeCode4 = 4
    private val modeCode5 = 5
    val stateCode1 = 1
    val stateCode2 = 2
    val stateCode3 = 3
    val stateCode4 = 4
    val stateCode5 = 5
    val stateCode6 = 6

    var userStatusFlag: String = "1"
    var verificationFlag: String = "0"

    /**
     * Maps each source to one ViewState wrapper. Calling this a second time throws, because
     * MediatorLiveData.addSource rejects a source already added with a different observer lambda.
     */
    open fun observeViewState(): MediatorLiveData<*> = viewStateEvent.apply {
        addSource(activityStateLiveData) { viewStateEvent.setValue(ViewState.ActivityState(it)) }
        addSource(fragmentLiveData) { viewStateEvent.setValue(ViewState.FragmentState(it)) }
        addSource(dialogLiveData) { viewStateEvent.setValue(ViewState.DialogFragmentState(it)) }
        addSource(networkStateLiveData) { viewStateEvent.setValue(ViewState.NetworkState(it)) }
        // Each service request on a turn of its own: set while another state is being delivered (the
        // route after a reply), all but the last would be lost, as LiveData delivers only the latest.
        addSource(intentLiveData) { android.os.Handler(android.os.Looper.getMainLooper()).post { viewStateEvent.setValue(ViewState.ServiceState(it)) } }
    }

    /**
     * Returns null or an empty token unchanged. Otherwise the stored token is passed through
     * AddressResolver.resolve, and if that throws, the stored value is returned as it was.
     */
    fun getDeviceToken(): String? {
        var deviceToken = preferencesHelper.getStringFromSharedPreference("deviceToken")
        if (deviceToken != null && deviceToken.isNotEmpty()) {
            deviceToken = try {
                AddressResolver.resolve(context, deviceToken)
            } catch (e: Exception) {
                e.printStackTrace()
                deviceToken
            }
        }
        return deviceToken
    }

    /**
     * The stateFlag argument is only logged. The method marks the user logged in, requests the
     * timer and then the GPRS service start, and opens the joining screen with CLEAR_TOP and
     * finish. The two preference writes come last, so an exception in an earlier step skips them
     * and is only logged.
     */
    fun goToJoiningHotspotPage(stateFlag: Int) {
        try {
            FileLogger.logToFileOnly(logTag, "GoToJoiningHotspotPage() Called: $stateFlag")
            commonData.setUserLoggedIn(true, context)
            intentLiveData.setValue(Pair(Intent(context, TimerService::class.java), true))
            intentLiveData.setValue(Pair(Intent(context, GPRSService::class.java), true))
            activityStateLiveData.setValue(ActivityState.Explicit(
                target = JoiningHotspotActivity::class,
                finish = true,
                flag = Intent.FLAG_ACTIVITY_CLEAR_TOP,
                anim = Pair(R.anim.push_up_in, R.anim.push_up_out)))
            preferencesHelper.apply {
                writeBooleanToSharedPreference("IsUserStandingOnTlModule", false)
                writeStringToSharedPreference("JoiningProcessCompleted", "0")
            }
        } catch (e: Exception) {
            FileLogger.logToFileOnly(logTag, "goToJoiningHotspotPage Exception: $e")
        }
    }

    /**
     * Any nonzero value of the global setting counts as on; a missing setting reads as 0, and an
     * exception leaves the result false.
     */
    fun isAirplaneModeOn(context: Context): Boolean {
        var airplaneMode = false
        try {
            airplaneMode =
                Settings.Global.getInt(context.contentResolver, Settings.Global.AIRPLANE_MODE_ON, 0) != 0
        } catch (e: Exception) {
            FileLogger.logToFileOnly(logTag, "isAirplaneModeOn Exception: $e")
        }
        return airplaneMode
    }

    /**
     * Checks only the transport of the active network, not whether it actually reaches the
     * internet. On API 23 and up, a null manager, a null active network or a network with none of
     * Wi-Fi, cellular or ethernet gives false. Below API 23, only TYPE_WIFI and TYPE_MOBILE count,
     * so ethernet gives false there.
     */
    fun isNetworkAvailable(context: Context): Boolean {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            connectivityManager != null && connectivityManager.getNetworkCapabilities(
                connectivityManager.activeNetwork
            ).let {
                it?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true
                        || it?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) == true
                        || it?.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) == true
            }
        } else {
            connectivityManager != null && connectivityManager.activeNetworkInfo.let { activeNetwork ->
                activeNetwork?.type == ConnectivityManager.TYPE_WIFI || activeNetwork?.type == ConnectivityManager.TYPE_MOBILE
            }
        }
    }

    /**
     * Picks one of three routes from stored strings. If isPhoneNoVerified passes isMeaningful and
     * equals "0", the sign-up fragment is shown. Otherwise, if isFirstTimeUser equals "1", the
     * user goes to the joining screen. Anything else leads to check-in: for example,
     * isPhoneNoVerified "1" with isFirstTimeUser "0" reaches proceedForCheckIn.
     */
    fun routeOnboarding() {
        val isVerifiedPhone =
            preferencesHelper.getStringFromSharedPreference("isPhoneNoVerified")
        if (NullSafeUtils.isMeaningful(isVerifiedPhone) && isVerifiedPhone.equals(
                "0", ignoreCase = true
            )
        ) {
            FileLogger.logToFileOnly(
                logTag, "Phone Is Not Verified For This Rider: ${
                    UserSession.getInstance().getUserName(context)
                }"
            )
            // The notification service is requested only when its own isRunning() reports false.
            // The timer and GPRS requests below are sent on every call.
            if (!GrabServicesNotificationService.isRunning()) {
                intentLiveData.setValue(Pair(Intent(context, GrabServicesNotificationService::class.java), true))
                FileLogger.logToFileOnly(logTag, "GrabServicesNotificationService Is Not Running Hence Start Service.")
            }
            commonData.setUserLoggedIn(true, context)
            intentLiveData.setValue(Pair(Intent(context, TimerService::class.java), true))
            intentLiveData.setValue(Pair(Intent(context, GPRSService::class.java), true))
            // The bundle tells the sign-up fragment it was opened from onboarding with IS_VERIFIED
            // true; the Triple adds true and 2 for the observer.
            fragmentLiveData.setValue(
                Triple(
                    SignUpFragment.newInstance(Bundle().apply {
                        putString("IS_FROM", "ONBOARD")
                        putBoolean("IS_VERIFIED", true)
                    }),
                    true,
                    2
                )
            )
        } else {
            val isFirstTimeUser =
                preferencesHelper.getStringFromSharedPreference("isFirstTimeUser")
            if (NullSafeUtils.isMeaningful(isFirstTimeUser) && isFirstTimeUser.equals("1", ignoreCase = true)) {
                goToJoiningHotspotPage(1)
                deleteSelfieImageIfExists()   // Remove the previously captured selfie
            } else proceedForCheckIn()
        }
    }

    /**
     * The selfie path is the selfie directory, a separator and the user name plus ".jpg". Each
     * nested try logs its own message, so neither a missing file nor a failed delete ever escapes
     * this method.
     */
    private fun deleteSelfieImageIfExists() {
        try {
            FileLogger.logToFileOnly(logTag, "deleteSelfieImageIfExists()")
            val fileName = UserSession.getInstance().getUserName(context) + ".jpg"
            val filePath = AppCommon.getSelfieDirectoryPath() + File.separator + fileName
            try {
                val file = File(filePath)
                if (file.exists()) {
                    try {
                        FileLogger.logToFileOnly(
                            logTag,
                            "deleteSelfieImageIfExists() - Selfie File Exists, Delete File - fileName: $fileName"
                        )
                        if (file.delete()) {
                            FileLogger.logToFileOnly(logTag, "File Deleted")
                        } else {
                            FileLogger.logToFileOnly(logTag, "File Not Deleted")
                        }
                    } catch (e: Exception) {
                        FileLogger.logToFileOnly(logTag, "file.exists() Exception: $e")
                    }
                } else {
                    FileLogger.logToFileOnly(
                        logTag,
                        "deleteSelfieImageIfExists() - Selfie File Does Not Exists - fileName: $fileName"
                    )
                }
            } catch (e: Exception) {
                FileLogger.logToFileOnly(logTag, "deleteSelfieImageIfExists file.exists() Exception: $e")
            }
        } catch (e: Exception) {
            FileLogger.logToFileOnly(logTag, "deleteSelfieImageIfExists() - Exception: $e")
        }
    }

    /**
     * Sends the same service requests as the unverified-phone route, then opens the grievance
     * screen when the stored rider_status_error_code contains AppCommon.stringCode590, and CheckIn
     * otherwise. If that lookup returns null, the !! throws, the catch logs it, and no screen is
     * chosen and no flag is written.
     */
    fun proceedForCheckIn() {
        try {
            if (!GrabServicesNotificationService.isRunning()) {
                intentLiveData.setValue(Pair(Intent(context, GrabServicesNotificationService::class.java), true))
                FileLogger.logToFileOnly(logTag, "GrabServicesNotificationService Is Not Running Hence Start Service.")
            }
            commonData.setUserLoggedIn(true, context)
            intentLiveData.setValue(Pair(Intent(context, TimerService::class.java), true))
            intentLiveData.setValue(Pair(Intent(context, GPRSService::class.java), true))
            with(preferencesHelper) {
                if (getStringFromSharedPreference("rider_status_error_code")!!.contains(AppCommon.stringCode590)) {
                    activityStateLiveData.setValue(ActivityState.Explicit(
                        target = GrievanceMainActivity::class,
                        finish = true,
                        anim = Pair(R.anim.push_up_in, R.anim.push_up_out),
                        flag = Intent.FLAG_ACTIVITY_CLEAR_TOP))
                } else {
                    activityStateLiveData.setValue(ActivityState.Explicit(
                        target = CheckIn::class,
                        finish = true,
                        anim = Pair(R.anim.push_up_in, R.anim.push_up_out),
                        flag = Intent.FLAG_ACTIVITY_CLEAR_TOP))
                }
                writeBooleanToSharedPreference("IsUserStandingOnTlModule", false)
            }
        } catch (e: Exception) {
            FileLogger.logToFileOnly(logTag, "proceedForCheckIn Exception: $e")
        }
    }

    /**
     * Works the same way as the other network calls here. A null response sets nothing in this
     * method, a reply sets Success with the body and the request URL so observers can tell which
     * call answered, and any exception sets Error with the default message.
     */
    fun resetJobPreference(mobileNo: String, state: String) {
        viewModelScope.launch {
            try {
                val response = remoteRepository.resetJobPreference(
                    networkStateLiveData,
                    ResetJobPreferenceInputData(mobileNo, state)
                )
                if (response != null) networkStateLiveData.setValue(
                    NetworkState.Success(
                        response.body(), response.raw().request.url.toString()
                    )
                )
            } catch (e: Exception) {
                networkStateLiveData.setValue(NetworkState.Error(AppConstants.defaultErrorMessage()))
            }
        }
    }

    /**
     * Starts GPRS directly instead of through intentLiveData, and skips it when isServiceRunning
     * already finds it. A foreground start requires the service to call startForeground soon
     * after, on API 26 and up.
     */
    fun startGPRSService2() {
        try {
            val GPRSIntent = Intent(context, GPRSService::class.java)
            if (!isServiceRunning(GPRSService::class.java)) {
                FileLogger.logToFileOnly(logTag, "startGPRSService() started")
                ContextCompat.startForegroundService(context, GPRSIntent)
            }
        } catch (e: Exception) {
            FileLogger.logToFileOnly(logTag, "startGPRSService() Exception: $e")
        }
    }

    /**
     * Queues a start request for the observer; see intentLiveData for the Boolean.
     */
    fun sendStartIntent(intent: Intent) {
        intentLiveData.setValue(Pair(intent, true))
    }

    /**
     * Same direct-start path as startGPRSService2, for TimerService.
     */
    fun startTimerService2() {
        try {
            val timerIntent = Intent(context, TimerService::class.java)
            if (!isServiceRunning(TimerService::class.java)) {
                FileLogger.logToFileOnly(logTag, "startTimerService()")
                ContextCompat.startForegroundService(context, timerIntent)
            }
        } catch (e: Exception) {
            FileLogger.logToFileOnly(logTag, "startTimerService() Exception: $e")
        }
    }

    /**
     * Sends four stop requests, in this order: GPRS, device token sender, notification grabber,
     * timer. Each reaches the observer on its own main-looper turn.
     */
    fun stopAllServices() {
        try {
            FileLogger.logToFileOnly(logTag, "stopAllServices()")
            intentLiveData.setValue(Pair(Intent(context, GPRSService::class.java), false))
            intentLiveData.setValue(Pair(Intent(context, DeviceTokenSenderService::class.java), false))
            intentLiveData.setValue(Pair(Intent(context, GrabServicesNotificationService::class.java), false))
            intentLiveData.setValue(Pair(Intent(context, TimerService::class.java), false))
        } catch (e: Exception) {
            FileLogger.logToFileOnly(logTag, "stopAllServices Exception: $e")
        }
    }

    /**
     * Calls appAPI directly rather than a repository wrapper, and otherwise follows the same
     * Success and Error pattern as resetJobPreference.
     */
    fun aadhaarOTP(aadhaarNo: String, consent: String, mobileNo: String) {
        viewModelScope.launch {
            try {
                val response = remoteRepository.appAPI.aadhaarOTP(
                    networkStateLiveData = networkStateLiveData,
                    inputData = AadhaarOTPInputData(aadhaarNo, consent, mobileNo)
                )
                if (response != null) networkStateLiveData.setValue(
                    NetworkState.Success(
                        response.body(), response.raw().request.url.toString()
                    )
                )
            } catch (e: Exception) {
                networkStateLiveData.setValue(NetworkState.Error(AppConstants.defaultErrorMessage()))
            }
        }
    }

    /**
     * Queues a stop request; it is the counterpart of sendStartIntent with the Boolean set to
     * false.
     */
    fun sendStopIntent(intent: Intent) {
        intentLiveData.setValue(Pair(intent, false))
    }

    /**
     * The user name comes from USER_ID with "" as the default. If the lookup still returns null,
     * toString() sends the text "null".
     */
    fun apiCallGetOTPForIMEI(resend: String) {
        viewModelScope.launch {
            try {
                val response = remoteRepository.appAPI.getOTPIMEI(
                    networkStateLiveData = networkStateLiveData, inputData = GetOTPIMEIInputData(
                        uName = preferencesHelper.getStringFromSharedPreference(
                            "USER_ID", ""
                        ).toString(), isResend = resend
                    )
                )
                if (response != null) networkStateLiveData.setValue(
                    NetworkState.Success(
                        response.body(), response.raw().request.url.toString()
                    )
                )
            } catch (e: Exception) {
                networkStateLiveData.setValue(NetworkState.Error(AppConstants.defaultErrorMessage()))
            }
        }
    }

    /**
     * Unlike the other calls, this one sets no Success state. On a success response it runs the
     * given runnable, and on a failure it shows the server's errordesc as a long toast. A body
     * that is null or not a BaseResponse makes the cast throw, which the catch turns into an Error
     * state.
     */
    fun apiCallUpdateStateHrm(state: String, runnable: Runnable) {
        viewModelScope.launch {
            try {
                val response = remoteRepository.updateStateHrm(
                    /* networkStateLiveData = */networkStateLiveData,
                    /* inputData = */UpdateStateHrmInputData(
                        state = state, mobileNo = commonData.getMobileNo(context)
                    )
                )
                if (response != null) {
                    val baseResponse = response.body() as BaseResponse
                    when (NullSafeUtils.toResponseState(baseResponse.response)) {
                        is ResponseStates.success -> runnable.run()
                        is ResponseStates.failure -> DialogFactory.showToast(
                            context, baseResponse.errordesc, Toast.LENGTH_LONG
                        )
                    }
                }
            } catch (e: Exception) {
                networkStateLiveData.setValue(NetworkState.Error(AppConstants.defaultErrorMessage()))
            }
        }
    }

    /**
     * Takes no input data; the reply is tagged with the request URL like the other calls.
     */
    fun fetchStaticContent() {
        viewModelScope.launch {
            try {
                val response = remoteRepository.appAPI.fetchStaticContent(
                    networkStateLiveData = networkStateLiveData
                )
                if (response != null) networkStateLiveData.setValue(
                    NetworkState.Success(
                        response.body(), response.raw().request.url.toString()
                    )
                )
            } catch (e: Exception) {
                networkStateLiveData.setValue(NetworkState.Error(AppConstants.defaultErrorMessage()))
            }
        }
    }

    /**
     * Sets an Explicit state built only from its default arguments; what that does on screen
     * depends on the observer.
     */
    fun postEmptyActivityState() {
        activityStateLiveData.setValue(ActivityState.Explicit())
    }
    /**
     * Records the checkout source first, then starts the checkout singleton if it is not already
     * running. A user who is not checked in is also logged out with code 3. Both branches then set
     * an empty activity state and pass true to the callback, so the callback always receives true.
     */
    fun checkOutIfCheckedIn(callBack: (Boolean) -> Unit) = with(commonData) {
        setCheckoutSource(
            context,
            AppCommon.stringElevenI
        )
        if (!CheckOutSingleton.isRunning) {
            FileLogger.logToFileOnly(
                logTag,
                "Get stuck order - FORCE_CHECKOUT_PROCESS_ORDER - Starting CheckOutIntentService"
            )
            checkOutSingleton(context, null, AnnouncementHelper())
        }
        if (!isCheckedIn(context)) { // now check if user is CheckedIn
            FileLogger.logToFileOnly(
                logTag, "CheckOutIntentService - " + "User is not checked in, Hence do not make Checkout call"
            )
            logoutFromCheckin(context, 3)
            activityStateLiveData.setValue(ActivityState.Explicit())
            callBack.invoke(true)
        } else {
            activityStateLiveData.setValue(ActivityState.Explicit())
            callBack.invoke(true)
        }
    }

    /**
     * Matches by the service's fully qualified class name. Int.MAX_VALUE puts no cap on the list,
     * and from API 26 the platform returns only this app's own services.
     */
    fun isServiceRunning(serviceClass: Class<*>): Boolean {
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        for (service in manager.getRunningServices(Int.MAX_VALUE)) {
            if (serviceClass.name == service.service.className) {
                return true
            }
        }
        return false
    }

    /**
     * onBoardType.toString() turns a missing ONBOARD_TYPE into the text "null". The Success state
     * is tagged with a fixed address string rather than the response's request URL, so observers
     * must match on that string.
     */
    fun getSolveVel() {
        viewModelScope.launch {
            try {
                val mobileNumber = commonData.getMobileNo(context)
                val onBoardType = preferencesHelper.getStringFromSharedPreference("ONBOARD_TYPE")
                val response = remoteRepository.appAPI.getSolveVel(
                    networkStateLiveData = networkStateLiveData,
                    inputData = GetSolveVelInputData(
                        mobileNumber = mobileNumber, onboardTypeFlag = onBoardType.toString()
                    )
                )
                if (response != null) {
                    networkStateLiveData.setValue(
                        NetworkState.Success(
                            response.body(), "https://onboard.example/rider/getSolveVel"
                        )
                    )
                }
            } catch (e: Exception) {
                networkStateLiveData.setValue(NetworkState.Error(AppConstants.defaultErrorMessage()))
            }
        }
    }
}
