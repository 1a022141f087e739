/*
 * Backs an OTP screen by sending the entered OTP with Aadhaar details, or a fresh OTP request,
 * through the app API inside viewModelScope. The outcome goes to the shared networkState: Success
 * carries the response body and request URL, and Error is set on any exception. It also owns one
 * countdown timer that the screen starts through startCountDown with two callbacks. Each new start
 * cancels the running timer, and onCleared cancels it when the view model is destroyed.
 */
package com.pridatro.drarotro.ui.onboarding.documentModules.aadhaarModule

import android.os.CountDownTimer
import androidx.lifecycle.viewModelScope
import app.log.FileLogger
import com.pridatro.drarotro.data.model.NetworkState
import com.pridatro.drarotro.data.model.aadhaar.AadhaarOTPInputData
import com.pridatro.drarotro.data.model.aadhaar.JalraDexOTPInputData
import com.pridatro.drarotro.data.remote.AppDataManager
import constants.AppConstants
import kotlinx.coroutines.launch
import ui.base.BaseViewModel

class JalraDexOTPViewModel (private val appDataManager: AppDataManager) : BaseViewModel(appDataManager) {

    /**
     * Holds at most one timer at a time. It stays unset until startCountDown first runs, so each
     * read checks isInitialized first.
     */
    lateinit var countDownTimer : CountDownTimer

    init {
        FileLogger.logToFileOnly(getLogTag(), ":init")
    }

    override fun getLogTag(): String {
        return JalraDexOTPViewModel::class.java.simpleName
    }

    fun jalraDexOTP(otp : String , aadhaarNo : String , requestId : String , aadhaarConsent : String ,state : String){
        viewModelScope.launch {
            try {
                // The mobile number is not a parameter but is read from commonData for the current
                // context; the caller's state value is sent as optedReverificationList.
                remoteRepository.getAppAPI().jalraDexOTP(networkState , JalraDexOTPInputData(otp = otp ,
                    aadhaarNo = aadhaarNo ,
                    requestId =  requestId ,
                    aadhaarConsent = aadhaarConsent ,
                    mobileNo = commonData.getMobileNo(context) ,
                    optedReverificationList = state))?.let {
                    // Only a non-null result reaches this; a null result sets nothing here.
                    networkState.value =  NetworkState.Success(it.body(), it.raw().request.url.toString())
                }

            } catch (e: Exception) {
                networkState.value =  NetworkState.Error(AppConstants.errorMessage())
            }
        }
    }

    /**
     * Asks for the OTP again (resend). The request has one flag field, the consent: the screen
     * passes "Y" there, the rider having consented before the first OTP was sent.
     */
    fun submitAadhaarOtp(aadhaarNumber: String, consent: String, mobileNumber: String) {
        viewModelScope.launch {
            try {
                remoteRepository.getAppAPI().aadhaarOTP(networkState,
                    AadhaarOTPInputData(aadhaarNumber, consent, mobileNumber))?.let {
                    networkState.value =  NetworkState.Success(it.body(), it.raw().request.url.toString())
                }
            } catch (e: Exception) {
                networkState.value =  NetworkState.Error(AppConstants.errorMessage())
            }
        }
    }

    fun startCountDown(callBackTicking : (Int) -> Unit , callBackTickingFinish : (Boolean) -> Unit){
        // Cancelling first keeps the earlier timer from firing its callbacks alongside the new
        // one.
        if(::countDownTimer.isInitialized){
            countDownTimer.cancel()
        }
        // start() returns the timer itself, so the field holds the running instance that later
        // calls cancel.
        countDownTimer = CallbackCountDownTimer(callBackTicking , callBackTickingFinish).start()
    }

    override fun onCleared() {
        if(::countDownTimer.isInitialized){
            countDownTimer.cancel()
        }
        super.onCleared()
    }

    // Counts down one minute, reporting the remaining whole seconds on each tick
    class CallbackCountDownTimer(private val callBackTicking : (Int) -> Unit,
                                 private val callBackTickingFinish : (Boolean) -> Unit) : CountDownTimer(60000, 1000) {

        override fun onTick(millisUntilFinished: Long) {
            // Integer division truncates, so 59400 ms left is reported as 59.
            callBackTicking.invoke((millisUntilFinished / 1000).toInt())
        }

        override fun onFinish() {
            // The flag is passed as true on every finish; it carries no other value.
            callBackTickingFinish.invoke(true)
        }

    }

    companion object
}
