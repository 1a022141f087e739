/*
 * Drives the Aadhaar step of onboarding through backend calls that fetch stored Aadhaar info,
 * request an OTP, reset uploaded documents, and upload the front and back card photos for OCR.
 * Each call runs in viewModelScope and reports only through the shared networkState LiveData. That
 * LiveData is passed into the API call, then set to Success with the body and request URL, or to a
 * generic Error on any exception. Because every call shares that one LiveData, an observer sees
 * only the latest state and can use the URL to tell which call answered.
 */
package com.pridatro.drarotro.ui.onboarding.documentModules.aadhaarModule

import androidx.lifecycle.viewModelScope
import app.analytics.AppEvent
import app.log.FileLogger
import com.pridatro.drarotro.data.model.NetworkState
import com.pridatro.drarotro.data.model.ResetDocumentsInputData
import com.pridatro.drarotro.data.model.aadhaar.AadhaarOTPInputData
import com.pridatro.drarotro.data.model.aadhaar.GetAadhaarInfoInputData
import com.pridatro.drarotro.data.remote.AppDataManager
import kotlinx.coroutines.launch
import constants.AppConstants
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.File
import ui.base.BaseViewModel

class AadhaarIdentityProofViewModel(val dataManager: AppDataManager) :
    BaseViewModel(dataManager) {
    init {
        FileLogger.logToFileOnly(getLogTag(), ":init")
    }

    override fun getLogTag() = AadhaarIdentityProofViewModel::class.java.simpleName

    /**
     * Sends a fixed "5" and false together with the mobile number; a null response leaves
     * networkState unchanged here.
     */
    fun getAadhaarInfoApiCall(mobileNo: String) {
        viewModelScope.launch {
            try {
                val response = remoteRepository.appAPI.getAadhaarInfo(
                    networkState,
                    GetAadhaarInfoInputData("5", mobileNo, false)
                )
                // Success carries response.body(), which Retrofit leaves null for a non-2xx reply,
                // together with the URL that was actually requested.
                response?.let {
                    networkState.value = NetworkState.Success(
                        response.body(),
                        response.raw().request.url.toString()
                    )
                }
            } catch (e: Exception) {
                networkState.value =
                    NetworkState.Error(AppConstants.getErrorMessage())
            }
        }
    }

    /**
     * Sends the Aadhaar number with the consent flag ("Y"/"N") to ask for the OTP; the answer
     * (AadhaarOTPResponse) arrives through networkState like the other calls.
     */
    fun submitAadhaarOtp(aadhaarNo: String, consent: String, mobileNo: String) {
        viewModelScope.launch {
            try {
                val response = remoteRepository.appAPI.aadhaarOTP(
                    networkState,
                    AadhaarOTPInputData(aadhaarNo, consent, mobileNo)
                )
                response?.let {
                    networkState.value = NetworkState.Success(
                        response.body(),
                        response.raw().request.url.toString()
                    )
                }
            } catch (e: Exception) {
                networkState.value =
                    NetworkState.Error(AppConstants.getErrorMessage())
            }
        }
    }

    /**
     * A null imei is sent as the text "null", because toString() on a null String? returns that.
     */
    fun resetDocumentData(imei: String?, mobileNo: String) {
        viewModelScope.launch {
            try {
                val response = remoteRepository.appAPI.resetDocumentData(
                    networkState,
                    ResetDocumentsInputData(imei.toString(), mobileNo)
                )
                response?.let {
                    networkState.value = NetworkState.Success(
                        response.body(),
                        response.raw().request.url.toString()
                    )
                }
            } catch (e: Exception) {
                networkState.value =
                    NetworkState.Error(AppConstants.getErrorMessage())
            }
        }
    }


    /**
     * Each text field is wrapped as its own part of type "multipart/form-data", and the photo goes
     * in the "back" part with its file name and type image/jpg. OkHttp reads the file only when
     * the body is written, so the file must still exist when the request is sent.
     */
    fun uploadAadhaarBackOCRApiCall(
        deviceImei: String, aadhaarNo: String,
        state: String, mobileNo: String, back: File,
    ) {
        // The analytics event is logged before the coroutine starts, and a failure there is only
        // printed, so the upload still goes ahead.
        try {
            // The event id is the enum constant's ordinal as text, and the appended "" changes
            // nothing. Reordering AppEvent therefore changes the id that is sent; the constant's
            // name goes as the second argument.
            commonData.logFirebaseEvent(context,
                AppEvent.EVT_N_OBD_ADR_BK_PH_UP_BTN.ordinal.toString() + "",
                AppEvent.EVT_N_OBD_ADR_BK_PH_UP_BTN.toString())
        } catch (e: Exception) {
            e.printStackTrace()
        }

        viewModelScope.launch {
            try {
                val response =
                    remoteRepository.appAPI.uploadAadhaarBackOCR(networkState,
                        deviceImei.toRequestBody("multipart/form-data".toMediaTypeOrNull()),
                        aadhaarNo.toRequestBody("multipart/form-data".toMediaTypeOrNull()),
                        state.toRequestBody("multipart/form-data".toMediaTypeOrNull()),
                        mobileNo.toRequestBody("multipart/form-data".toMediaTypeOrNull()),
                        MultipartBody.Part.createFormData("back",
                            back.name,
                            back.asRequestBody("image/jpg".toMediaTypeOrNull()))
                    )
                response?.let {
                    networkState.value = NetworkState.Success(
                        response.body(),
                        response.raw().request.url.toString()
                    )
                }
            } catch (e: Exception) {
                networkState.value =
                    NetworkState.Error(AppConstants.getErrorMessage())
            }
        }
    }


    /**
     * Works like the back upload, except that the photo goes in the "front" part and no analytics
     * event is logged first.
     */
    fun uploadAadhaarFrontOCRApiCall(
        deviceImei: String, aadhaarNo: String,
        state: String, mobileNo: String, front: File,
    ) {
        viewModelScope.launch {
            try {
                val response =
                    remoteRepository.appAPI.uploadAadhaarFrontOCR(networkState,
                        deviceImei.toRequestBody("multipart/form-data".toMediaTypeOrNull()),
                        aadhaarNo.toRequestBody("multipart/form-data".toMediaTypeOrNull()),
                        state.toRequestBody("multipart/form-data".toMediaTypeOrNull()),
                        mobileNo.toRequestBody("multipart/form-data".toMediaTypeOrNull()),
                        MultipartBody.Part.createFormData("front",
                            front.name,
                            front.asRequestBody("image/jpg".toMediaTypeOrNull()))
                    )
                response?.let {
                    networkState.value = NetworkState.Success(
                        response.body(),
                        response.raw().request.url.toString()
                    )
                }
            } catch (e: Exception) {
                networkState.value =
                    NetworkState.Error(AppConstants.getErrorMessage())
            }
        }
    }
}
