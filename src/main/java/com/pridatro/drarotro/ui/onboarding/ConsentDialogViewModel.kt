/*
 * Sends an agreement check to the server as a signed request and reports the result through
 * networkState, remembering the value sent for getConsent. checkAgreementApp builds a BaseRequest
 * with the "CheckAgreementApp" action followed by the input data and serialises it with Gson. It
 * signs that JSON with HmacSigner and calls the API from viewModelScope, posting Success or a
 * generic Error.
 */
package com.pridatro.drarotro.ui.onboarding

import androidx.lifecycle.viewModelScope
import app.common.HmacSigner
import app.log.FileLogger
import com.google.gson.Gson
import com.pridatro.drarotro.R
import com.pridatro.drarotro.data.model.NetworkState
import com.pridatro.drarotro.data.model.agreement.CheckAgreementInputData
import com.pridatro.drarotro.data.model.base.BaseRequest
import com.pridatro.drarotro.data.model.base.BaseRequestItem
import com.pridatro.drarotro.data.remote.AppDataManager
import constants.AppConstants
import kotlinx.coroutines.launch
import ui.base.BaseViewModel

class ConsentDialogViewModel(val appDataManager: AppDataManager) :
    BaseViewModel(appDataManager) {

    override fun getLogTag(): String = ConsentDialogViewModel::class.java.simpleName
    private var consent: String = "0"

    fun checkAgreementApp(isUserAgreed: String) {

        // It is recorded before the request, so getConsent reflects the last value sent whether or
        // not the call succeeds.
        this.consent = isUserAgreed
        val inputData = CheckAgreementInputData(isUserAgreed.toString())

        val request = BaseRequest()
        val actionItem = BaseRequestItem("CheckAgreementApp")
        request.add(actionItem)

        val dataItem = BaseRequestItem(inputData)

        // The data item goes after the action item, so the serialised array lists the action
        // first.
        request.add(dataItem)

        FileLogger.logToFileOnly(getLogTag(), "checkAgreementApp Request: " + Gson().toJson(request))

        viewModelScope.launch {

            try {

                // The JSON is serialised again for signing; since the request is not changed in
                // between, it matches the body passed to the API.
                val signature = HmacSigner.getInstance()
                    .hmacSha256Hex(context.getString(R.string.specific_road), Gson().toJson(request))

                val response = appDataManager.appAPI.checkAgreementApp(
                    networkState,
                    Gson().toJson(request),
                    signature
                )

                // A null response posts nothing, so observers get no Success or Error from this
                // call.
                if (response != null) {
                    networkState.postValue(
                        NetworkState.Success(
                            response.body(),
                            "CheckAgreementApp"
                        )
                    )
                }
            } catch (e: Exception) {
                // Any failure inside the coroutine, including during signing, is reported as the
                // same default message.
                networkState.postValue(
                    NetworkState.Error(
                        AppConstants.defaultErrorMessage()
                    )
                )
            }
        }
    }


    /**
     * Returns "0" if checkAgreementApp has never been called on this instance.
     */
    fun getConsent():String{
        return consent
    }


}
