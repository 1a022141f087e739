package com.pridatro.drarotro.ui.onboarding.loginRegistration

import android.content.Context
import android.location.LocationManager
import android.widget.Button
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.common.HmacSigner
import app.device.UserSession
import app.log.FileLogger
import address.AddressResolver
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.pridatro.drarotro.R
import com.pridatro.drarotro.data.model.NetworkState
import com.pridatro.drarotro.data.model.agreement.GetAgreementInputData
import com.pridatro.drarotro.data.model.base.BaseRequest
import com.pridatro.drarotro.data.model.base.BaseRequestItem
import com.pridatro.drarotro.data.model.getOTP.GetOTPInputData
import com.pridatro.drarotro.data.model.hrmState.GetStateHrmInputData
import com.pridatro.drarotro.data.model.login.request.GetCheckinHotspotsNTentantsInputData
import com.pridatro.drarotro.data.model.login.request.GetLoginUtilityDetailsInputData
import com.pridatro.drarotro.data.model.login.request.LoginServiceInputData
import com.pridatro.drarotro.data.model.login.response.GetCheckInHotspotsNTentantsResponse
import com.pridatro.drarotro.data.model.login.response.GetLoginUtilityDetailsResponse
import com.pridatro.drarotro.data.model.otp.ExistRiderGetOtpData
import com.pridatro.drarotro.data.remote.AppDataManager
import constants.AppConstants
import kotlinx.coroutines.launch
import ui.base.BaseActivity2
import ui.base.BaseViewModel

/** One stage's rejection reasons, each a map of the reason's fields. */
typealias RejectionList = ArrayList<LinkedHashMap<String, String>>

/**
 * View model of the login host [LoginMainActivity] and its first screens ([LoginHomeFragment],
 * [SignUpFragment]). The network calls report through [networkState]; the screens read each
 * result by its call name, store what it carries through the methods below, and move the rider
 * on: password login, then the agreement, then the check-in hotspots, then
 * [BaseViewModel.routeOnboarding].
 */
class LoginViewModel(val appDataManager: AppDataManager) : BaseViewModel(appDataManager) {

    override fun getLogTag(): String = LoginViewModel::class.java.simpleName

    val dataManager: AppDataManager
        get() = appDataManager

    /** Passed to [handleAgreementStatus] and [storeSessionId2] when the agreement was fetched. */
    val ftueAllowed = true

    /** Passed to [handleAgreementStatus] when the agreement could not be fetched. */
    val serverTime2 = false

    private var loginUtilityDetails: GetLoginUtilityDetailsResponse? = null
    private var checkInHotspots: GetCheckInHotspotsNTentantsResponse? = null

    val loginUtilityResponse: GetLoginUtilityDetailsResponse
        get() = loginUtilityDetails!!

    fun setLoginUtilityResponse(response: GetLoginUtilityDetailsResponse) {
        loginUtilityDetails = response
    }

    val checkInHotspotsResponse: GetCheckInHotspotsNTentantsResponse
        get() = checkInHotspots!!

    fun setCheckInHotspotsResponse(response: GetCheckInHotspotsNTentantsResponse) {
        checkInHotspots = response
    }

    /**
     * The first step on the login screen: with GPS off the screen is asked to show its GPS
     * dialog (which leads to the location settings); with GPS on, to check the permissions, which
     * ends in [doAutoLogin]. Only one is asked for: the screen sees the latest state only.
     */
    fun fetchInitialData() {
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            FileLogger.logToFileOnly(logTag, "GPS is OFF, Show GPS Settings Popup")
            networkState.value = NetworkState.Success(null, "NO_GPS_DIALOG")
        } else {
            networkState.value = NetworkState.Success(null, "PERMISSION_DIALOG")
        }
    }

    fun notifyPermissionDenied() {
        preferencesHelper.writeBooleanToSharedPreference("BACKGROUND_LOC_DENIED", true)
        networkState.value = NetworkState.Success(null, "PERMISSION_DENIED_DIALOG")
    }

    fun notifyPreciseLocPermissionDenied() {
        preferencesHelper.writeBooleanToSharedPreference("PRECISE_LOC_DENIED", true)
        networkState.value = NetworkState.Success(null, "PRECISE_LOC_PERMISSION_DENIED_DIALOG")
    }

    /**
     * Runs once every permission is granted. A rider still logged in from an earlier session
     * (stored credentials, LoggedStatus "LoggedIn") is logged in again with them; anyone else
     * stays on the login form.
     */
    fun doAutoLogin() {
        val userName = preferencesHelper.getStringFromSharedPreferenceNone("UserName")
        var password = preferencesHelper.getStringFromSharedPreferenceNone("Password")
        val loggedStatus = preferencesHelper.getStringFromSharedPreferenceNone("LoggedStatus")
        if (loggedStatus != "LoggedIn" || userName.equals("NONE", true) || password.equals("NONE", true)) {
            FileLogger.logToFileOnly(logTag, "doAutoLogin: no stored session, stay on login")
            return
        }
        try {
            password = AddressResolver.decrypt(context, password)
        } catch (e: Exception) {
            FileLogger.logToFileOnly(logTag, "doAutoLogin decrypt Exception: $e")
            return
        }
        doLogin2(userName, password, null)
    }

    /**
     * Password login. The typed user name is kept (it is the rider's user name from now on) and
     * the password is kept encrypted, so the form can be filled again and [doAutoLogin] can
     * repeat it. The button stays disabled while the call runs.
     */
    fun doLogin2(userName: String, password: String, loginButton: Button?) {
        loginButton?.isEnabled = false
        viewModelScope.launch {
            try {
                preferencesHelper.writeStringToSharedPreference("UserName", userName)
                preferencesHelper.writeStringToSharedPreference("USER_ID", userName)
                preferencesHelper.writeStringToSharedPreference("Password", AddressResolver.encrypt(context, password))
                val response = remoteRepository.appAPI.loginService(
                    networkState, LoginServiceInputData(userName, password, getDeviceToken())
                )
                if (response != null) {
                    networkState.value = NetworkState.Success(response.body(), response.raw().request.url.toString())
                }
            } catch (e: Exception) {
                FileLogger.logToFileOnly(logTag, "doLogin2 Exception: $e")
                networkState.value = NetworkState.Error(AppConstants.defaultErrorMessage())
            } finally {
                loginButton?.isEnabled = true
            }
        }
    }

    /** Keeps the server time a fresh session may be used until. */
    fun storeFutureDateTime(futureDateTime: String) {
        preferencesHelper.writeStringToSharedPreference("futureDateTime", futureDateTime)
    }

    /** Keeps the session id the login answered with; later requests send it as "sid". */
    fun storeSessionId(sessionId: String) {
        preferencesHelper.writeStringToSharedPreference("sid", sessionId)
        preferencesHelper.writeStringToSharedPreference("LoggedStatus", "LoggedIn")
    }

    /** Records whether the session has its agreement data. */
    fun storeSessionId2(agreementFetched: Boolean) {
        preferencesHelper.writeBooleanToSharedPreference("AGREEMENT_FETCHED", agreementFetched)
    }

    /** The login succeeded with a session: the agreement comes next. */
    fun onSuccessMoveForward2() {
        FileLogger.logToFileOnly(logTag, "onSuccessMoveForward2() Called")
        commonData.setUserLoggedIn(true, context)
        viewModelScope.launch {
            runCatching { getRejectionData() }.onFailure { FileLogger.logToFileOnly(logTag, "getRejectionData Exception: $it") }
        }
        fetchAgreementIfNeeded(AppConstants.agreementRequest())
    }

    /**
     * Fetches the rider's agreement (the call the screen knows as "getAgreementData"), signed like
     * the app's other hrm/grab calls. An empty request name means none is needed, and the flow
     * goes on to the check-in hotspots.
     */
    fun fetchAgreementIfNeeded(requestName: String?) {
        if (requestName.isNullOrEmpty()) {
            handleAgreementStatus(serverTime2)
            return
        }
        viewModelScope.launch {
            try {
                val baseRequest = BaseRequest().apply {
                    add(BaseRequestItem(requestName, null))
                    add(BaseRequestItem(null, GetAgreementInputData(UserSession.getInstance().getUserName(context))))
                }
                val body = Gson().toJson(baseRequest)
                val signature = HmacSigner.getInstance().hmacSha256Hex(context.getString(R.string.specific_road), body)
                val response = remoteRepository.appAPI.getAgreementData(networkState, body, signature)
                if (response != null) {
                    networkState.value = NetworkState.Success(response.body(), "getAgreementData")
                }
            } catch (e: Exception) {
                FileLogger.logToFileOnly(logTag, "fetchAgreementIfNeeded Exception: $e")
                networkState.value = NetworkState.Error(AppConstants.defaultErrorMessage())
            }
        }
    }

    /**
     * The rejection reasons of the three order stages (accept, pick, deliver), as
     * [getRejectionData] last fetched and filtered them.
     */
    val rejectionData = MutableLiveData<Triple<RejectionList, RejectionList, RejectionList>>()

    fun setRejectionData(acceptList: RejectionList, pickList: RejectionList, deliverList: RejectionList) {
        rejectionData.postValue(Triple(acceptList, pickList, deliverList))
    }

    /** Keeps the agreement error text for the rejection screen; empty when there is none. */
    fun setRejectionDataPlaceholder(message: String) {
        preferencesHelper.writeStringToSharedPreference("REJECTION_DATA_PLACEHOLDER", message)
    }

    /**
     * After the agreement step: a fetched agreement the rider has not accepted yet is shown first
     * (the agreement dialog stores "agreementPending" = "0" once it is accepted and routes the
     * rider on itself); otherwise (accepted, or none to be had) the check-in hotspots are loaded.
     * While the rider has not given the privacy consent (user_consent 1), its dialog comes over
     * the agreement: accepting only closes it, declining quits the app.
     */
    fun handleAgreementStatus(agreementFetched: Boolean) {
        val accepted = preferencesHelper.getStringFromSharedPreference("agreementPending", "1") == "0"
        if (agreementFetched && !accepted) {
            networkState.value = NetworkState.Loading(false, "")
            dialogLiveData.value = Triple("AGREEMENT_DIALOG", Pair(Runnable { }, Runnable { }), "")
            // on a turn of its own, so that the agreement's dialog is not lost for it
            if (preferencesHelper.getIntFromSharedPreference("user_consent") != 1) android.os.Handler(android.os.Looper.getMainLooper()).post {
                dialogLiveData.value = Triple("CONSENT_DIALOG", Pair(Runnable { }, Runnable { }), "")
            }
        } else {
            callCheckInHotspots()
        }
    }

    private fun callCheckInHotspots() {
        viewModelScope.launch {
            try {
                val response = remoteRepository.appAPI.getCheckinHotSpotNTenants(
                    networkState, GetCheckinHotspotsNTentantsInputData(UserSession.getInstance().getUserName(context))
                )
                if (response != null) {
                    networkState.value = NetworkState.Success(response.body(), response.raw().request.url.toString())
                }
            } catch (e: Exception) {
                FileLogger.logToFileOnly(logTag, "callCheckInHotspots Exception: $e")
                networkState.value = NetworkState.Error(AppConstants.defaultErrorMessage())
            }
        }
    }

    /** The hotspots are stored: keep the tenants too and send the rider on. */
    fun storeHotspotDetails2() {
        try {
            val gson = GsonBuilder().disableHtmlEscaping().serializeNulls().create()
            preferencesHelper.writeStringToSharedPreference("ClientInfoList", gson.toJson(checkInHotspotsResponse.getATenantInfoList()))
        } catch (e: Exception) {
            FileLogger.logToFileOnly(logTag, "storeHotspotDetails2 Exception: $e")
        }
        networkState.value = NetworkState.Loading(false, "")
        routeOnboarding()
    }

    /** "Join us": the joining details come first. */
    fun callLoginUtilityDetails() {
        viewModelScope.launch {
            try {
                val response = remoteRepository.appAPI.getLoginUtilityDetails(
                    networkState, GetLoginUtilityDetailsInputData(UserSession.getInstance().getUserName(context))
                )
                if (response != null) {
                    networkState.value = NetworkState.Success(response.body(), response.raw().request.url.toString())
                }
            } catch (e: Exception) {
                FileLogger.logToFileOnly(logTag, "callLoginUtilityDetails Exception: $e")
                networkState.value = NetworkState.Error(AppConstants.defaultErrorMessage())
            }
        }
    }

    /**
     * Keeps the joining details and reporting data for the joining screens, then asks the HRM
     * whether this mobile number may sign up (the screen handles "getStateHrm").
     */
    fun handleLoginUtilityDetailsSuccessResponse(response: GetLoginUtilityDetailsResponse, activity: BaseActivity2<*>) {
        val gson = GsonBuilder().disableHtmlEscaping().serializeNulls().create()
        response.joiningDetails?.let {
            preferencesHelper.writeStringToSharedPreference("JOINING_DETAILS", gson.toJson(it))
        }
        response.reportingRefreshData?.let {
            preferencesHelper.writeStringToSharedPreference("REPORTING_REFRESH_DATA", gson.toJson(it))
        }
        FileLogger.logToFileOnly(logTag, "handleLoginUtilityDetailsSuccessResponse on ${activity.logTag}")
        viewModelScope.launch {
            try {
                val stateHrmResponse = remoteRepository.getStateHRM(
                    networkState, GetStateHrmInputData(commonData.getMobileNo(context))
                )
                if (stateHrmResponse != null) {
                    networkState.value = NetworkState.Success(stateHrmResponse.body(), stateHrmResponse.raw().request.url.toString())
                }
            } catch (e: Exception) {
                FileLogger.logToFileOnly(logTag, "getStateHrm Exception: $e")
                networkState.value = NetworkState.Error(AppConstants.defaultErrorMessage())
            }
        }
    }

    /** Sign-up: an OTP to the mobile number typed on the sign-up screen, in the rider's language. */
    fun callGetOtp() {
        viewModelScope.launch {
            try {
                val response = remoteRepository.appAPI.getOTP(
                    networkState, GetOTPInputData(
                        AppConstants.MobileNo,
                        preferencesHelper.getStringFromSharedPreference("LANGUAGE_NAME", "English"),
                        preferencesHelper.getStringFromSharedPreference("LOCALIZATION", "en")
                    )
                )
                if (response != null) {
                    networkState.value = NetworkState.Success(response.body(), response.raw().request.url.toString())
                }
            } catch (e: Exception) {
                FileLogger.logToFileOnly(logTag, "callGetOtp Exception: $e")
                networkState.value = NetworkState.Error(AppConstants.defaultErrorMessage())
            }
        }
    }

    /** An OTP for a rider the HRM already knows (signed hrm call), to verify the phone number. */
    fun getOtpForExistRider(isVerified: Boolean, isFrom: String?) {
        FileLogger.logToFileOnly(logTag, "getOtpForExistRider isVerified: $isVerified, isFrom: $isFrom")
        viewModelScope.launch {
            try {
                val baseRequest = BaseRequest().apply {
                    add(BaseRequestItem("existingRiderGetOTP", null))
                    add(BaseRequestItem(null, ExistRiderGetOtpData(
                        UserSession.getInstance().getUserName(context), AppConstants.MobileNo)))
                }
                val body = Gson().toJson(baseRequest)
                val signature = HmacSigner.getInstance().hmacSha256Hex(context.getString(R.string.specific_road), body)
                val response = remoteRepository.appAPI.getExistRiderGetOtp(networkState, body, signature)
                if (response != null) {
                    networkState.value = NetworkState.Success(response.body(), "getExistRiderGetOtp")
                }
            } catch (e: Exception) {
                FileLogger.logToFileOnly(logTag, "getOtpForExistRider Exception: $e")
                networkState.value = NetworkState.Error(AppConstants.defaultErrorMessage())
            }
        }
    }

    /** Forgot password opens its own screen. */
    fun openForgotPassword() {
        activityStateLiveData.value = com.pridatro.drarotro.data.model.ActivityState.Explicit(
            com.pridatro.drarotro.forgotPassword.activity.ForgotPasswordActivity::class,
            null, false, null, Pair(R.anim.push_up_in, R.anim.push_up_out), null
        )
    }

    /** The login screen is back in front: the loader of an unfinished call is taken down. */
    fun onResume() {
        networkState.value = NetworkState.Loading(false, "")
    }

    /** Clearing the app's data failed: the screen is closed instead. */
    fun onResumeFailed() {
        activityStateLiveData.value = com.pridatro.drarotro.data.model.ActivityState.Explicit()
    }

    /** The app's data is about to be cleared: the services go first. */
    fun onDestroyed() {
        stopAllServices()
    }
}
