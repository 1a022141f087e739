/*
 * Saves the user's agreement choice on the server through a signed request and reports the result
 * through networkState. saveAgreementData builds a BaseRequest with the action name first and then
 * the employee code plus consent, and serialises it with Gson. It signs that JSON and sends both
 * from viewModelScope, posting Success with the body or Error with the default message.
 * throwOutUser separately sets the LoggedStatus preference to "None".
 */
package com.pridatro.drarotro.ui.onboarding

import androidx.lifecycle.viewModelScope
import app.common.HmacSigner
import app.device.UserSession
import app.log.FileLogger
import com.google.gson.Gson
import com.pridatro.drarotro.R
import com.pridatro.drarotro.data.model.NetworkState
import com.pridatro.drarotro.data.model.agreement.SaveAgreementInputData
import com.pridatro.drarotro.data.model.base.BaseRequest
import com.pridatro.drarotro.data.model.base.BaseRequestItem
import com.pridatro.drarotro.data.remote.AppDataManager
import constants.AppConstants
import kotlinx.coroutines.launch
import ui.base.BaseViewModel

class AgreementDialogViewModel(private val appDataManager: AppDataManager) :
    BaseViewModel(appDataManager) {

    override fun getLogTag(): String = AgreementDialogViewModel::class.java.simpleName
    /**
     * Holds "0" until saveAgreementData is called; after that it keeps the value passed in, never
     * anything from the server.
     */
    private var consent: String = "0"

    fun saveAgreementData(consent: String) {

        // It is stored before any network work, so getConsent returns the new value even if the
        // request later fails.
        this.consent = consent


        val inputData = SaveAgreementInputData(
            UserSession.getInstance().GetEmployeeCode(context),
            consent
        )

        val actionItem = BaseRequestItem("saveAgreementData")

        val data = BaseRequestItem(inputData)

        val baseRequest = BaseRequest()
        baseRequest.add(actionItem)
        baseRequest.add(data)

        FileLogger.logToFileOnly(getLogTag(), "saveAgreementData Request: " + Gson().toJson(baseRequest))

        viewModelScope.launch {

            try {

                // The signature and the body sent below come from separate toJson calls on the
                // same unchanged request, so both use the same JSON text.
                val signature = HmacSigner.getInstance()
                    .hmacSha256Hex(context.getString(R.string.specific_road), Gson().toJson(baseRequest))

                val response = appDataManager.appAPI.saveAgreementData(
                    networkState,
                    Gson().toJson(baseRequest),
                    signature
                )

                // When the response is null, nothing is posted here.
                if (response != null) {
                    networkState.postValue(
                        NetworkState.Success(
                            response.body(),
                            "saveAgreementData"
                        )
                    )
                }
            } catch (e: Exception) {

                // Every exception, signing failures included, becomes the same generic Error, and
                // the exception itself is not logged.
                networkState.postValue(
                    NetworkState.Error(
                        AppConstants.defaultErrorMessage()
                    )
                )
            }
        }
    }


    fun getConsent():String{
        return consent
    }

    fun throwOutUser(){
        try {
            // A failed write is only logged, so the caller gets no sign that the logged status
            // stayed unchanged.
            preferencesHelper.writeStringToSharedPreference(
                "LoggedStatus",
                "None"
            )
        }catch (ex : Exception){
            FileLogger.logToFileOnly(getLogTag(), "throwOutUser Exception: " + ex)
        }
    }


}
