/*
 * Runs the OTP step of login and registration: it sends resend and verify OTP requests, runs a
 * two-minute countdown, and for an existing rider sends a signed request whose JSON reply decides
 * the next step. On success it stores the verified phone number, starts background services and
 * posts navigation to CheckIn; on failure it may start a forced checkout. The plain API calls
 * report only through the inherited networkState, and navigation goes out through activityState
 * for the hosting screen to act on. Construction checks the GPS provider and registers with the
 * default EventBus, and onCleared undoes the timer and the registration.
 */
package com.pridatro.drarotro.ui.onboarding.loginRegistration

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.os.CountDownTimer
import android.provider.Settings
import android.widget.Button
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.viewModelScope
import errors.AnnouncementHelper
import ui.base.BaseActivity2
import ui.base.BaseViewModel
import app.announce.CheckOutSingleton
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.pridatro.drarotro.Activity.CheckIn
import com.pridatro.drarotro.R
import com.pridatro.drarotro.Services.GrabServicesNotificationService
import com.pridatro.drarotro.data.model.ActivityState
import com.pridatro.drarotro.data.model.NetworkState
import com.pridatro.drarotro.data.model.base.BaseRequest
import com.pridatro.drarotro.data.model.base.BaseRequestItem
import com.pridatro.drarotro.data.model.imei.VerifyOTPIMEIInputData
import com.pridatro.drarotro.data.model.otp.ExistRiderVerifyOtpData
import com.pridatro.drarotro.data.model.resendOTP.ResendOTPInputData
import com.pridatro.drarotro.data.model.verifyOTP.VerifyOTPInputData
import com.pridatro.drarotro.data.remote.AppDataManager
import app.common.AppCommon
import app.common.HmacSigner
import constants.AppConstants
import address.AddressResolver
import kotlinx.coroutines.launch
import app.log.FileLogger
import rider.onboarding.SessionResponse
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import app.device.UserSession
import app.ui.util.DialogFactory

class VerifyOTPViewModel(private val appDataManager: AppDataManager) :
    BaseViewModel(appDataManager) {
    /**
     * The default EventBus instance, registered in init and unregistered in onCleared;
     * handleCheckoutError posts the Int 37 on it.
     */
    private var eventBus: EventBus
    /**
     * Only assigned once startCountDown runs, so every use first checks isInitialized.
     */
    lateinit var countDownTimer: CountDownTimer
    /**
     * Holds the phone number read by the last authenticateOTP call, decrypted when decryption
     * succeeds. Outside code can read it, but only this class writes it.
     */
    var authenticateOTPPhoneNumber: String = ""
        private set
    /**
     * Builder and dialog are kept as fields so the GPS dialog built in showGpsDisabledDialog stays
     * referenced after that method returns.
     */
    private var alertDialogBuilder: AlertDialog.Builder? = null
    private var alertDialog: AlertDialog? = null
    private var locationManager: LocationManager

    init {

        this.eventBus = EventBus.getDefault()
        FileLogger.logToFileOnly(this.logTag, ":init")

        // Must be set before checkGpsStatus below, which reads locationManager.
        locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        //read gps status
        try {


            // checkGpsStatus shows the settings dialog itself when GPS is off; here its result
            // only picks the log line: 1 means off, 0 means on.
            val status = checkGpsStatus()
            if (status == 1) {
                FileLogger.logToFileOnly(this.logTag, "GPS is OFF, Show GPS Settings Popup")
            } else FileLogger.logToFileOnly(this.logTag, "GPS is ON..")

        } catch (e: Exception) {
            e.printStackTrace()
        }


        try {
            eventBus = EventBus.getDefault()
            // Registration succeeds only because onEvent carries @Subscribe; EventBus rejects
            // registering an object with no subscriber methods.
            eventBus.register(this)

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Builds a dialog that cannot be cancelled and has only a positive button, so the user can
     * dismiss it only by going on to the location settings. Any exception is printed and no dialog
     * appears.
     */
    private fun showGpsDisabledDialog() {
        try {
            alertDialogBuilder = AlertDialog.Builder(context)
                .setMessage(context.resources.getString(R.string.your_gps_seems_to_be_disabled))
            alertDialogBuilder
                ?.setCancelable(false)
                ?.setPositiveButton(context.resources.getString(R.string.yes)
                ) { _, _ ->
                    onGpsSettingsSelected()
                }
            alertDialog = alertDialogBuilder?.create()
            // show alert
            alertDialog?.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Posts an implicit ActivityState carrying the system location-source settings action and the
     * push-up enter and exit animations; the observing screen starts it.
     */
    private fun onGpsSettingsSelected() {
        activityState.postValue(
            ActivityState.Implicit(
                Settings.ACTION_LOCATION_SOURCE_SETTINGS, null, null, null, arrayOf(0),
                Pair(R.anim.push_up_in, R.anim.push_up_out)
            )
        )
    }

    /**
     * Returns 1 when the GPS provider is disabled, after logging the last known location and
     * showing the dialog, and 0 otherwise.
     */
    private fun checkGpsStatus(): Int {
        return if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            // notify user

            DialogFactory.logMessage(
                context, logTag,
                "CommonData.GetCurrentGPSLocation(): " + AppCommon.getLastLocation()
            )

            showGpsDisabledDialog()
            1
        } else
            0
    }


    /**
     * Every FileLogger and DialogFactory call in this class tags its output with this class's
     * simple name.
     */
    override fun getLogTag(): String {
        return VerifyOTPViewModel::class.java.simpleName
    }

    /**
     * Sends the resend key with the language name and localization preferences, which default to
     * English and en. A null response posts nothing, and any exception posts SERVER_ERROR. A
     * success carries the request URL, so observers can tell this reply apart from those of the
     * other calls.
     */
    fun apiCallGetResendOTP() {
        viewModelScope.launch {
            try {
                val request = ResendOTPInputData(
                    AppConstants.RESEND_OTP_KEY,
                    preferencesHelper.getStringFromSharedPreference(
                        "LANGUAGE_NAME",
                        "English"
                    ),
                    preferencesHelper.getStringFromSharedPreference(
                        "LOCALIZATION",
                        "en"
                    )
                )
                // networkState is passed into the call as well as posted to afterwards.
                val response = remoteRepository.appAPI.resendOTP(networkState, request)
                if (response != null)
                    networkState.postValue(
                        NetworkState.Success(
                            response.body(),
                            response.raw().request.url.toString()
                        )
                    )
            } catch (e: Exception) {
                networkState.postValue(NetworkState.Error(AppConstants.SERVER_ERROR))
            }
        }
    }

    /**
     * Runs a 120000 ms countdown that ticks every 1000 ms, reporting whole seconds left and then
     * calling the finish callback with true.
     */
    fun startCountDown(
        callBackTicking: (secondsUntilFinished: Int) -> Unit,
        callBackTickingFinish: (isFinish: Boolean) -> Unit
    ) {
        // Cancelling first keeps a restart from leaving two timers calling back together.
        if (::countDownTimer.isInitialized) countDownTimer.cancel()
        countDownTimer = object : CountDownTimer(
            120000L,
            1000L
        ) {
            override fun onFinish() {
                callBackTickingFinish(true)
            }

            override fun onTick(millisUntilFinished: Long) {
                // Integer division truncates: 119600 ms left reports 119, and 999 ms reports 0.
                val millis = (millisUntilFinished / 1000).toInt()
                callBackTicking(millis)
            }
        }.start()
    }

    /**
     * Same request and reply pattern as apiCallGetResendOTP, sending the OTP, mobile number and
     * state with the two language preferences.
     */
    fun verifyOTPApiCall(otp: String, mobileNo: String, state: String) {
        viewModelScope.launch {
            try {
                val request = VerifyOTPInputData(
                    otp, mobileNo, state,
                    preferencesHelper.getStringFromSharedPreference(
                        "LANGUAGE_NAME",
                        "English"
                    ),
                    preferencesHelper.getStringFromSharedPreference(
                        "LOCALIZATION",
                        "en"
                    )
                )
                val response = remoteRepository.appAPI.verifyOTP(networkState, request)
                if (response != null)
                    networkState.postValue(
                        NetworkState.Success(
                            response.body(),
                            response.raw().request.url.toString()
                        )
                    )
            } catch (e: Exception) {
                networkState.postValue(NetworkState.Error(AppConstants.SERVER_ERROR))
            }
        }
    }

    /**
     * Like verifyOTPApiCall, but also sends the USER_ID preference, or an empty string when it is
     * unset, and posts to the IMEI endpoint.
     */
    fun verifyOTPIMEIApiCall(otp: String, mobileNo: String, state: String) {
        viewModelScope.launch {
            try {
                val request = VerifyOTPIMEIInputData(
                    otp, mobileNo, state,
                    preferencesHelper.getStringFromSharedPreference(
                        "LANGUAGE_NAME",
                        "English"
                    ),
                    preferencesHelper.getStringFromSharedPreference(
                        "LOCALIZATION",
                        "en"
                    ),
                    preferencesHelper.getStringFromSharedPreference("USER_ID", "")
                )
                val response = remoteRepository.appAPI.verifyOTPForImei(networkState, request)
                if (response != null)
                    networkState.postValue(
                        NetworkState.Success(
                            response.body(),
                            response.raw().request.url.toString()
                        )
                    )
            } catch (e: Exception) {
                networkState.postValue(NetworkState.Error(AppConstants.SERVER_ERROR))
            }
        }
    }

    /**
     * Reads and decrypts the stored phone number on the calling thread, then sends the
     * existing-rider verify request from a coroutine. Every path that ends the attempt enables
     * verifyButton again: success, server error, parse failure, null body, null response and
     * thrown exceptions. A success hands over to onSuccessMoveForward, and a server error goes to
     * handleCheckoutError.
     */
    fun authenticateOTP(otp: String, verifyButton: Button, baseActivity: BaseActivity2<*>) {
        try {
            DialogFactory.logMessage(context, logTag, "AuthenticateOTP() called")
            authenticateOTPPhoneNumber = preferencesHelper.getStringFromSharedPreference(
                "KeyPhoneNumber"
            ).toString()

            if (authenticateOTPPhoneNumber.isNotEmpty()) {
                try {

                    // If decryption throws, the value stays as read from preferences and the
                    // request still goes out with it.
                    authenticateOTPPhoneNumber = AddressResolver._decrypt(
                        context, authenticateOTPPhoneNumber
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            FileLogger.logToFileOnly(
                logTag,
                "authenticateOTPPhoneNumber value for existing rider: $authenticateOTPPhoneNumber"
            )
            viewModelScope.launch {
                try {
                    // BaseRequest serializes its items in the order they are added, so the
                    // operation name comes first and its parameter object (employee code, phone
                    // number, OTP) second.
                    val existingRiderVerifyOTP = BaseRequestItem("existingRiderVerifyOTP")
                    val param = ExistRiderVerifyOtpData(
                        UserSession.getInstance().GetEmployeeCode(context), authenticateOTPPhoneNumber, otp
                    )
                    val paramListing = BaseRequestItem(param)
                    val baseRequest = BaseRequest().apply {
                        add(existingRiderVerifyOTP)
                        add(paramListing)
                    }
                    FileLogger.logToFileOnly(
                        logTag, "existingRiderVerifyOTP Request sent"
                    )

                    // The HMAC-SHA256 hex signature covers the exact JSON text. Both toJson calls
                    // serialize the same unchanged object, so the signed text matches the body
                    // that is sent.
                    val hmacValueForAuth =
                        HmacSigner.getInstance().hmacSha256Hex(
                            context.getString(R.string.specific_road),
                            Gson().toJson(baseRequest)
                        )


                    val response =
                        remoteRepository.appAPI.getExistRiderVerifyOtp(
                            networkState,
                            Gson().toJson(baseRequest),
                            hmacValueForAuth
                        )

                    if (response != null) {
                        // The body is read as a raw JSON string and parsed below; only its arrival
                        // is logged, as it carries the session id. A null body takes the else
                        // branch below, and a parse failure is caught by the inner catch.
                        val jsonObject = response.body()
                        FileLogger.logToFileOnly(
                            logTag,
                            "existingRiderVerifyOTP Response received"
                        )
                        if (response.body() != null) {

                            try {
                                // A TypeToken supplies the Type that Gson needs to parse the raw
                                // string body into SessionResponse.
                                val resultType =
                                    object : TypeToken<SessionResponse>() {}.type
                                val responseData = Gson().fromJson<SessionResponse>(
                                    jsonObject,
                                    resultType
                                )

                                // The comparison is case-sensitive, so a null or differently cased
                                // response field takes the error branch.
                                if (responseData.response.equals("success")) {
                                    FileLogger.logToFileOnly(
                                        logTag,
                                        "OTP is successfully verified."
                                    )

                                    onSuccessMoveForward(
                                        authenticateOTPPhoneNumber,
                                        baseActivity
                                    )
                                } else {
                                    FileLogger.logToFileOnly(
                                        logTag,
                                        "Error in existingRiderVerifyOTP: " + responseData.error + ", " + responseData.errordesc
                                    )
                                    DialogFactory.showToast(
                                        context,
                                        "Error: " + responseData.errordesc,
                                        Toast.LENGTH_SHORT
                                    )
                                    // Passes the server's error description with the flag 1;
                                    // handleCheckoutError uses that flag only in its log line.
                                    handleCheckoutError(
                                        responseData.errordesc,
                                        1,
                                        baseActivity
                                    )
                                }
                                // Runs after both the success and the error branch.
                                verifyButton.isEnabled = true
                            } catch (e: Exception) {
                                e.printStackTrace()
                                verifyButton.isEnabled = true
                                FileLogger.logToFileOnly(
                                    logTag,
                                    "Exception in existingRiderVerifyOTP : $e"
                                )
                            }
                        } else {
                            verifyButton.isEnabled = true
                            FileLogger.logToFileOnly(
                                logTag,
                                "Some error occured in existingRiderVerifyOTP."
                            )
                        }
                    } else {
                        verifyButton.isEnabled = true
                        DialogFactory.showToast(
                            context,
                            AppConstants.NO_RESPONSE_ERROR,
                            Toast.LENGTH_LONG
                        )
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    verifyButton.isEnabled = true
                    DialogFactory.showToast(
                        context,
                        "Error: $e",
                        Toast.LENGTH_LONG
                    )
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            verifyButton.isEnabled = true
            DialogFactory.showToast(
                context,
                "Error: $e",
                Toast.LENGTH_LONG
            )
        }
    }
    /**
     * Reads KeyPhoneNumber and decrypts it when it is non-empty. A decryption failure is only
     * printed, while a failure in reading also goes to the file log.
     */
    fun onResumeUpdateOtp() {
        try {
            val encodPhno = preferencesHelper.getStringFromSharedPreference(
                "KeyPhoneNumber"
            )

            if (encodPhno != null && encodPhno.isNotEmpty()) {
                try {

                    AddressResolver._decrypt(context, encodPhno)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            FileLogger.logToFileOnly(
                logTag,
                "Exception while fetching and updating velora otp in onResume: $e"
            )
        }
    }
    /**
     * Acts only when the error text contains statusCode310, ignoring case; any other error leaves
     * state untouched. Each step sits in its own try, so a failure in one still lets the later
     * steps run.
     */
    fun handleCheckoutError(
        error: String,
        handleCheckoutUnauth: Int,
        baseActivity: BaseActivity2<*>
    ) {
        try {
            if (error.contains(AppCommon.statusCode310, ignoreCase = true)) {
                try {
                    // Records the checkout source before any checkout is started.
                    commonData.setCheckoutSource(context, AppCommon.stringElevenI)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                try {
                    FileLogger.logToFileOnly(
                        logTag,
                        "FORCE_CHECKOUT_PROCESS_ORDER: Checkout intent service started " + error + " where " + handleCheckoutUnauth
                    )
                    // A checkout starts only when CheckOutSingleton reports none running, so
                    // repeated errors do not launch a second one.
                    if (!CheckOutSingleton.isRunning) {
                        FileLogger.logToFileOnly(
                            logTag,
                            "FORCE_CHECKOUT_PROCESS_ORDER - Starting CheckOutIntentService: $error"
                        )

                        val announcementHelper = AnnouncementHelper()
                        commonData.checkOutSingleton(context, null, announcementHelper)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                // Checked after the checkout attempt: a rider who is not checked in is logged out
                // with code 3 instead, 37 is broadcast, and the screen is closed.
                if (!commonData.isCheckedIn(context)) {
                    FileLogger.logToFileOnly(
                        logTag,
                        "CheckOutIntentService - User is not checked in, hence do not make Checkout call"
                    )

                    commonData.logoutFromCheckin(
                        context,
                        3
                    )

                    // EventBus delivers this Int to every registered Int subscriber, including
                    // this object's own onEvent.
                    eventBus.post(37)

                    baseActivity.finish()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * occupation carries the plain phone number here. The method stores it encrypted under
     * KeyPhoneNumber and verifiedMobileNo and marks the number verified. It then starts the
     * notification service if needed, marks the user logged in, starts the timer and GPRS
     * services, and posts navigation to CheckIn with FLAG_ACTIVITY_CLEAR_TOP. Exceptions are
     * logged and end the method early, so any later steps are skipped.
     */
    fun onSuccessMoveForward(occupation: String?, baseActivity: BaseActivity2<*>) {
        try {
            FileLogger.logToFileOnly(logTag, "OnSuccessMoveForward() Called")
            // The encrypted copy is kept separate from occupation. KeyPhoneNumber is written from
            // encodPhno and verifiedMobileNo from a single encryption of occupation.
            var encodPhno = occupation

            if (!encodPhno.isNullOrEmpty()) {
                try {

                    // If encryption throws, encodPhno keeps its current value, and that value is
                    // what gets written below.
                    encodPhno = AddressResolver.encrypt(context, encodPhno)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }


            preferencesHelper.writeStringToSharedPreference(
                "KeyPhoneNumber",
                encodPhno
            )
            preferencesHelper.writeStringToSharedPreference(
                "isPhoneNoVerified",
                "1"
            )


            try {
                if (!occupation.isNullOrEmpty()) {
                    try {

                        // If this second encryption throws, encodPhno still holds the value
                        // written to KeyPhoneNumber, so verifiedMobileNo gets that same value.
                        encodPhno = AddressResolver.encrypt(context, occupation)

                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                preferencesHelper.writeStringToSharedPreference(
                    "verifiedMobileNo", encodPhno
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // The service is started as a foreground service only when it is not already running.
            if (!GrabServicesNotificationService.isRunning()) {
                val serviceIntent = Intent(context, GrabServicesNotificationService::class.java)
                ContextCompat.startForegroundService(
                    context,
                    serviceIntent
                )
                FileLogger.logToFileOnly(
                    logTag,
                    "GrabServicesNotificationService is not running hence start service."
                )
            }

            // The logged-in flag is set before the navigation below is posted.
            commonData.setUserLoggedIn(true, context)
            startTimerService2()
            startGPRSService2()


            activityState.postValue(
                ActivityState.Explicit(
                    CheckIn::class,
                    null,
                    true,
                    null,
                    Pair(R.anim.push_up_in, R.anim.push_up_out),
                    Intent.FLAG_ACTIVITY_CLEAR_TOP
                )
            )

            // finish does not return from this method, so the preference write and the log line
            // below still run.
            baseActivity.finish()


            preferencesHelper.writeBooleanToSharedPreference(
                "IsUserStandingOnTlModule",
                false
            )
            FileLogger.logToFileOnly(logTag, "OnSuccessMoveForward ends")
        } catch (e: Exception) {
            e.printStackTrace()
            FileLogger.logToFileOnly(
                logTag,
                "OnSuccessMoveForward ends exception: $e"
            )
        }
    }

    @Subscribe
    fun onEvent(event: Int) {
    }

    /**
     * The timer is cancelled only if one was started, and unregistering drops the bus's reference
     * to this ViewModel before the base cleanup runs.
     */
    override fun onCleared() {
        if (::countDownTimer.isInitialized) countDownTimer.cancel()
        eventBus.unregister(this)
        super.onCleared()
    }

    companion object
}
