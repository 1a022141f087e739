/*
 * Fetches bank details and statutory instructions for the signed-in employee and reports each
 * result through networkState. Each request is built synchronously as an ordered pair: the API
 * code item first, then an input object carrying the employee code. It is then sent from
 * viewModelScope through remoteRepository.kotlinAPI. A non-null response posts Success tagged with
 * the API code, a null response only shows a toast, and an exception posts a generic Error.
 * Bank-details bodies are first checked as a plain error reply; otherwise they are decrypted and
 * parsed into bankDetailsResponse, which is the value posted.
 */
package com.pridatro.drarotro.help.viewModel

import androidx.lifecycle.viewModelScope
import app.common.AppCommon
import constants.AppConstants
import app.device.UserSession
import app.log.FileLogger
import crypto.BankDetailsCipher
import app.ui.util.DialogFactory
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.pridatro.drarotro.R
import com.pridatro.drarotro.data.model.NetworkState
import com.pridatro.drarotro.data.model.base.BaseRequest
import com.pridatro.drarotro.data.model.base.BaseRequestItem
import com.pridatro.drarotro.data.remote.AppDataManager
import com.pridatro.drarotro.help.model.MyBankDetailsInputData
import com.pridatro.drarotro.help.model.MyBankDetailsResponse
import com.pridatro.drarotro.help.model.StatutoryInstructionInputData
import kotlinx.coroutines.launch
import ui.base.BaseViewModel

class HelpViewModel(private val appDataManager: AppDataManager) : BaseViewModel(appDataManager) {
    override fun getLogTag(): String {
        return HelpViewModel::class.java.simpleName
    }

    /**
     * Holds the last parsed bank-details result. It is shared across calls, so if decrypt or parse
     * throws, the value from an earlier call is kept.
     */
    private var bankDetailsResponse: MyBankDetailsResponse? = null

    /**
     * The order of the two add() calls fixes the request layout: API code item first, data item
     * second. buildStatutoryInstructionRequest keeps the same shape.
     */
    private fun buildMyBankDetailsRequest(): BaseRequest {
        // First item: API Code
        val apiCodeItem = BaseRequestItem("myBankDetails")

        // Second item: Data for myBankDetails
        val employeeCode = UserSession.getInstance().GetEmployeeCode(context)
        val inputData = MyBankDetailsInputData(employeeCode)
        val dataItem = BaseRequestItem(inputData)

        // Create final request
        val requestJson = BaseRequest().apply {
            add(apiCodeItem)
            add(dataItem)
        }

        // The whole request, employee code included, is written to the file log as JSON.
        FileLogger.logToFileOnly(logTag, "myBankDetails Request: ${Gson().toJson(requestJson)}")

        return requestJson
    }

    private fun buildStatutoryInstructionRequest(): BaseRequest {
        // First item: API Code
        val apiCodeItem = BaseRequestItem("statutoryInstruction")

        // Second item: Data for statutoryInstruction
        val employeeCode = UserSession.getInstance().GetEmployeeCode(context)
        val inputData = StatutoryInstructionInputData(employeeCode)
        val dataItem = BaseRequestItem(inputData)

        // Create final request
        val requestJson = BaseRequest().apply {
            add(apiCodeItem)
            add(dataItem)
        }

        FileLogger.logToFileOnly(
            logTag,
            "statutoryInstruction Request: ${Gson().toJson(requestJson)}"
        )

        return requestJson
    }

    fun myBankDetailsServerCall() {
        // The request is built on the calling thread before launch, so a failure here is not
        // covered by the try below.
        val request = buildMyBankDetailsRequest()

        // Launch the API call in the Main thread (viewModelScope)
        viewModelScope.launch {
            try {
                // Any exception thrown by the call or by the handling below lands in the outer
                // catch, which posts a generic Error.
                val response = remoteRepository.kotlinAPI.myBankDetails(networkState, request)
                if (response != null) {
                    // Set when the raw body already parses as an error response
                    var isMyBankDetailsTypeGot = false;
                    // A body that does not parse as MyBankDetailsResponse throws here and is
                    // swallowed, leaving the flag false so the decryption path runs.
                    try {
                        val responseDataForErrorLocal = Gson().fromJson(
                            response.body(),
                            MyBankDetailsTypeToken().type
                        ) as MyBankDetailsResponse
                        // Only an error equal to AppCommon.statusCode310, ignoring case, counts as
                        // a plain error reply. An empty or any other error value falls through to
                        // decryption.
                        if (!responseDataForErrorLocal.error.isNullOrEmpty()
                            && responseDataForErrorLocal.error
                                .equals(AppCommon.statusCode310, ignoreCase = true)
                        ) {
                            bankDetailsResponse = responseDataForErrorLocal
                            FileLogger.logToFileOnly(logTag, "responseDataForError 1$bankDetailsResponse")
                            isMyBankDetailsTypeGot = true
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    if(!isMyBankDetailsTypeGot){
                        // Reaching this point means the raw body was not recognised as the plain
                        // error reply, so it is decrypted with the cipher before parsing.
                        val decryptedResponse = BankDetailsCipher.getInstance().decrypt(context, response.body())
                        bankDetailsResponse = Gson().fromJson<MyBankDetailsResponse>(decryptedResponse, MyBankDetailsStringTypeToken().type)
                        FileLogger.logToFileOnly(logTag, "responseDataForError 2 parsed: ${bankDetailsResponse != null}")

                        // The raw body, not the decrypted text, is stored, and only on this path,
                        // so a plain error reply never overwrites the saved value.
                        preferencesHelper.writeStringToSharedPreference("MyBankDetails", response.body())
                    }
                    // Posted from either path. The "myBankDetails" tag lets observers tell this
                    // result apart from the statutory-instruction one.
                    networkState.postValue(
                        NetworkState.Success(
                            bankDetailsResponse,
                            "myBankDetails"
                        )
                    )
                } else {
                    // Handle null response
                    DialogFactory.showToast(
                        context,
                        context.getString(R.string.response_is_null_please_retry)
                    )
                }
            } catch (e: Exception) {
                // Handle API call exception
                networkState.postValue(
                    NetworkState.Error(AppConstants.defaults.genericError())
                )
            }
        }
    }


    /**
     * Unlike bank details, the body here is neither checked nor decrypted. response.body() is
     * posted as it arrives.
     */
    fun statutoryInstructionServerCall() {
        val request = buildStatutoryInstructionRequest()

        // Launch the API call in the Main thread (viewModelScope)
        viewModelScope.launch {
            try {
                val response =
                    remoteRepository.kotlinAPI.statutoryInstruction(networkState, request)
                if (response != null) {
                    networkState.postValue(
                        NetworkState.Success(
                            response.body(),
                            "statutoryInstruction"
                        )
                    )
                } else {
                    // Handle null response
                    DialogFactory.showToast(
                        context,
                        context.getString(R.string.response_is_null_please_retry)
                    )
                }
            } catch (e: Exception) {
                // Handle API call exception
                networkState.postValue(
                    NetworkState.Error(AppConstants.defaults.genericError())
                )
            }
        }
    }

    /**
     * Both tokens resolve to MyBankDetailsResponse. The first is used for the error-reply check
     * and the second for the decrypted body.
     */
    private class MyBankDetailsTypeToken : TypeToken<MyBankDetailsResponse>()
    private class MyBankDetailsStringTypeToken : TypeToken<MyBankDetailsResponse>()

    /** Fetches the statutory instructions the help screen lists. */
    fun fetchStatutoryInstruction() = statutoryInstructionServerCall()

    /** Fetches the rider's bank details, for the account-verification tour. */
    fun fetchMyBankDetails() = myBankDetailsServerCall()

    /** Checks the rider out (and logs out one who is not checked in), then runs [onLoggedOut]. */
    fun logoutUser(onLoggedOut: () -> Unit) = checkOutIfCheckedIn { onLoggedOut() }
}
