/*
 * Fetches and updates OCR profile details and uploads an address-proof image through the remote
 * API, each call in its own coroutine on viewModelScope. Every method passes the inherited
 * networkState into the API call and then writes the outcome to it: Success with the response body
 * and request URL, or Error with a message. Because all three methods share that one networkState,
 * an observer sees only the latest write and can tell the calls apart by the URL in Success. No
 * call order is enforced, and calls may overlap.
 */
package com.pridatro.drarotro.ui.onboarding.documentModules.calraVio

import androidx.lifecycle.viewModelScope
import app.log.FileLogger
import constants.AppConstants
import com.pridatro.drarotro.data.model.NetworkState
import com.pridatro.drarotro.data.model.ocrDetail.GetOCRProfileDetailsInputData
import com.pridatro.drarotro.data.model.ocrDetail.UpdateOCRProfileDetailsInputData
import com.pridatro.drarotro.data.remote.AppDataManager
import ui.base.BaseViewModel
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.File

class CalraVioViewModel(val appDataManager: AppDataManager) :
    BaseViewModel(appDataManager) {

    /**
     * The simple class name is the tag, which the init block uses for its log line.
     */
    override fun getLogTag(): String {
        return CalraVioViewModel::class.java.simpleName
    }

    init {
        // Logs to file only, once per view model instance created.
        FileLogger.logToFileOnly(getLogTag(), ":init")
    }

    /**
     * The input carries only the mobile number that commonData reads through the base context, and
     * the result arrives later through networkState.
     */
    fun getOCRProfileDetails() {
        viewModelScope.launch {
            try {
                val response = remoteRepository.getAppAPI()
                    .getOCRProfileDetails(
                        networkState,
                        GetOCRProfileDetailsInputData(commonData.getMobileNo(context))
                    )
                // A null response writes nothing, so networkState keeps whatever value it held
                // before.
                response?.let {
                    networkState.value =
                        NetworkState.Success(response.body(), response.raw().request.url.toString())
                }
            } catch (ex: Exception) {
                // Uses the exception's own message, or the default text when that message is null.
                networkState.value =
                    NetworkState.Error(
                        ex.message?.let { it } ?: AppConstants.defaultErrorMessage()
                    )
            }
        }
    }

    /**
     * The caller builds the input, and it is sent unchanged.
     */
    fun updateOCRProfileDetails(updateOCRProfileDetailsInputData: UpdateOCRProfileDetailsInputData) {
        viewModelScope.launch {
            try {
                val response = remoteRepository.getAppAPI()
                    .updateOCRProfileDetails(
                        networkState,
                        updateOCRProfileDetailsInputData
                    )
                response?.let {
                    networkState.value =
                        NetworkState.Success(response.body(), response.raw().request.url.toString())
                }
            } catch (ex: Exception) {
                networkState.value =
                    NetworkState.Error(
                        ex.message?.let { it } ?: AppConstants.defaultErrorMessage()
                    )
            }
        }
    }

    /**
     * Sends three text parts, each typed multipart/form-data, plus the file as form field "image"
     * under its own file name, always labelled image/jpg whatever its real format. The file is
     * read when the request body is written, so it must still exist at that point.
     */
    fun uploadAddressProofApiCall(
        deviceImei: String,
        mobileNo: String,
        addressProofId: String,
        image: File
    ) {
        viewModelScope.launch {
            try {
                val response = remoteRepository.getAppAPI()
                    .uploadAddressProof(
                        networkState,
                        deviceImei.toRequestBody("multipart/form-data".toMediaTypeOrNull()),
                        mobileNo.toRequestBody("multipart/form-data".toMediaTypeOrNull()),
                        addressProofId.toRequestBody("multipart/form-data".toMediaTypeOrNull()),
                        MultipartBody.Part.createFormData(
                            "image",
                            image.name,
                            image.asRequestBody("image/jpg".toMediaTypeOrNull())
                        )
                    )
                // As in the other calls, a null response leaves networkState unchanged.
                response?.let {
                    networkState.value =
                        NetworkState.Success(response.body(), response.raw().request.url.toString())
                }
            } catch (ex: Exception) {
                networkState.value =
                    NetworkState.Error(
                        ex.message?.let { it } ?: AppConstants.defaultErrorMessage()
                    )
            }
        }
    }

}
