/*
 * Uploads a selfie image together with device, mobile number, state and taken-flag fields as one
 * multipart request. The outcome is reported through the networkState inherited from
 * BaseViewModel. The call runs in viewModelScope, so it is cancelled if the view model is cleared
 * first.
 */
package com.pridatro.drarotro.ui.onboarding.documentModules.selfieModule

import androidx.lifecycle.viewModelScope
import ui.base.BaseViewModel
import com.pridatro.drarotro.data.model.NetworkState
import com.pridatro.drarotro.data.remote.AppDataManager
import constants.AppConstants
import kotlinx.coroutines.launch
import app.log.FileLogger
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.File

class CheckYourSelfieViewModel(private val appDataManager: AppDataManager) : BaseViewModel(appDataManager) {

    init {
        FileLogger.logToFileOnly(logTag, ":init")
    }

    override fun getLogTag(): String = CheckYourSelfieViewModel::class.java.simpleName

    /**
     * The three string fields are each wrapped as multipart/form-data bodies, while isTaken is
     * passed through as a plain Boolean.
     */
    fun uploadSelfieAPICall(deviceImei: String, mobileNo: String, isTaken: Boolean, selfieImage: File, state: String) {
        viewModelScope.launch {
            try {
                // The same networkState is also handed into the API call; if the call returns
                // null, this block leaves networkState unchanged.
                remoteRepository.appAPI.uploadSelfieAPICall(networkState,
                    deviceImei.toRequestBody("multipart/form-data".toMediaTypeOrNull()),
                    mobileNo.toRequestBody("multipart/form-data".toMediaTypeOrNull()),
                    isTaken,
                    state.toRequestBody("multipart/form-data".toMediaTypeOrNull()),
                    MultipartBody.Part.createFormData("selfie", selfieImage.getName(), selfieImage.asRequestBody("image/jpg".toMediaTypeOrNull()))
                )?.let {
                    // Success carries both the response body and the final request URL taken from
                    // the raw response.
                    networkState.value = NetworkState.Success(it.body(), it.raw().request.url.toString())
                }
            } catch (e: java.lang.Exception) {
                // Every exception type maps to the same generic message, so the cause is not
                // passed on to observers.
                networkState.value =
                    NetworkState.Error(AppConstants.genericErrorMessage())
            }
        }
    }
}
