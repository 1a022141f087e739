/*
 * Handles the PAN card identity step: it fetches PAN info, resets document data and uploads a PAN
 * photo with its text fields, each in a coroutine on viewModelScope that writes the result to the
 * shared networkState. Unlike the sibling OCR view model, every failure reports only the default
 * message and drops the exception text. uploadPanOCRApiCall first records an analytics event on
 * the caller's thread and only then launches the upload. Since all results go to one networkState,
 * the latest write wins, and the request URL in Success tells the calls apart.
 */
package com.pridatro.drarotro.ui.onboarding.documentModules.panModule

import androidx.lifecycle.viewModelScope
import app.analytics.AppEvent
import constants.AppConstants
import com.pridatro.drarotro.R
import com.pridatro.drarotro.data.model.NetworkState
import com.pridatro.drarotro.data.model.ResetDocumentsInputData
import com.pridatro.drarotro.data.model.pan.GetPanInfoInputData
import com.pridatro.drarotro.data.remote.AppDataManager
import ui.base.BaseViewModel
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.File

class PancardIdentityProofViewModel(
    val appDataManager: AppDataManager
) : BaseViewModel(appDataManager) {

    override fun getLogTag(): String {
        return PancardIdentityProofViewModel::class.java.simpleName
    }

    /**
     * The input pairs the fixed first value "6" with the mobile number from commonData.
     */
    fun getPanInfoApiCall() {
        viewModelScope.launch {
            try {
                val response = remoteRepository.getAppAPI()
                    .getPanInfo(networkState, GetPanInfoInputData("6",commonData.getMobileNo(context)))
                // A null response sets neither Success nor Error.
                response?.let {
                    networkState.value =
                        NetworkState.Success(response.body(), response.raw().request.url.toString())
                }
            } catch (ex: Exception) {
                // The exception's message is discarded, and only the default error text is shown.
                networkState.value =
                    NetworkState.Error(AppConstants.defaultErrorMessage())
            }
        }
    }

    /**
     * A null deviceImei becomes the text "null" through toString rather than failing.
     */
    fun resetDocumentData(
        deviceImei: String?, mobileNo: String
    ) {
        viewModelScope.launch {
            try {
                val response = remoteRepository.getAppAPI()
                    .resetDocumentData(
                        networkState,
                        ResetDocumentsInputData(deviceImei.toString(), mobileNo)
                    )
                response?.let {
                    networkState.value =
                        NetworkState.Success(response.body(), response.raw().request.url.toString())
                }
            } catch (ex: Exception) {
                // The failure reason is dropped here too, so an observer cannot tell a reset error
                // from the other calls' errors.
                networkState.value =
                    NetworkState.Error(AppConstants.defaultErrorMessage())
            }
        }
    }

    /**
     * Tags the analytics event with the caller's referrer, then sends four text fields and the
     * front image.
     */
    fun uploadPanOCRApiCall(
        deviceImei: String,
        mobileNo: String,
        panNo: String,
        state: String,
        front: File,
        referrer :String
    ) {
        // Wrapped so that an exception from getString or trackEvent is only printed and never
        // stops the upload below.
        try {
            commonData.trackEvent(
                context,
                AppEvent.EVT_N_OBD_PAN_PHOTO_UPLOAD_BTN.toString(),
                context.getString(R.string.page_name_pan_card_identity_proof_Fragment),
                referrer, context.getString(R.string.event_description_invoke_upload_pan_ocr_api_call),
            )
        }catch (e : Exception){
            e.printStackTrace()
        }

        // The upload is launched only after the event call returns, so the event is recorded even
        // if the upload later fails.
        viewModelScope.launch {
            try {
                val response = remoteRepository.getAppAPI()
                    .uploadPanOCR(
                        networkState,
                        deviceImei .toRequestBody("multipart/form-data".toMediaTypeOrNull()),
                        mobileNo .toRequestBody("multipart/form-data".toMediaTypeOrNull()),
                        panNo .toRequestBody("multipart/form-data".toMediaTypeOrNull()),
                        state .toRequestBody("multipart/form-data".toMediaTypeOrNull()),
                        MultipartBody.Part.createFormData(
                            "front",
                            front.name,
                            front.asRequestBody("image/jpg".toMediaTypeOrNull())
                        )
                    )
                // A null response leaves networkState unchanged.
                response?.let {
                    networkState.value =
                        NetworkState.Success(response.body(), response.raw().request.url.toString())
                }
            } catch (ex: Exception) {
                // Any exception, including a failure to read the front file, ends as the same
                // default error.
                networkState.value =
                    NetworkState.Error(AppConstants.defaultErrorMessage())
            }
        }
    }

}
