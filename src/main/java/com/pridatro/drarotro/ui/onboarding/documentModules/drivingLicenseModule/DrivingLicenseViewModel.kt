/*
 * Handles the driving-licence document step in three ways: fetching the licence front data, asking
 * the server to reset a document type, and uploading a front image with its form fields as a
 * multipart request. Each call runs in viewModelScope, and the result lands on the shared
 * networkState. When the API returns a response, that is a Success holding the response body and
 * request URL. When anything throws, it is an Error with the app's standard message.
 */
package com.pridatro.drarotro.ui.onboarding.documentModules.drivingLicenseModule

import androidx.lifecycle.viewModelScope
import com.pridatro.drarotro.data.model.NetworkState
import com.pridatro.drarotro.data.model.ResetDocumentsInputData
import com.pridatro.drarotro.data.model.drivingLicense.GetDrivingLicenseFrontInputData
import com.pridatro.drarotro.data.remote.AppDataManager
import constants.AppConstants
import java.io.File
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import ui.base.BaseViewModel

class DrivingLicenseViewModel (val appDataManager: AppDataManager) : BaseViewModel(appDataManager) {

    override fun getLogTag(): String {
        return DrivingLicenseViewModel::class.java.simpleName
    }

    fun getDrivingLicenseFront(){
        viewModelScope.launch {
            try {
                // clientType is fixed here and the mobile number comes from commonData, so the
                // method takes no arguments.
                remoteRepository.getAppAPI().getDrivingLicenseFront(networkState,
                    GetDrivingLicenseFrontInputData(clientType = "9",
                        mobileNo = commonData.getMobileNo(context)))?.let {
                    networkState.value =  NetworkState.Success(it.body(), it.raw().request.url.toString())
                }

            } catch (e: Exception) {
                networkState.value =  NetworkState.Error(AppConstants.errorMessage())
            }
        }
    }

    fun resetDocumentData(docType : String? ,mobileNo : String){
        viewModelScope.launch {
            try {
                // docType.toString() turns a null docType into the text "null" rather than
                // failing.
                remoteRepository.getAppAPI().resetDocumentData(networkState, ResetDocumentsInputData(docType.toString(), mobileNo))?.let {
                    networkState.value =  NetworkState.Success(it.body(), it.raw().request.url.toString())
                }

            } catch (e: Exception) {
                networkState.value =  NetworkState.Error(AppConstants.errorMessage())
            }
        }
    }

    fun uploadDrivingLicenceFrontOCR(deviceImei : String ,mobileNo : String ,drivingLicenceNo : String ,state : String ,frontFile : File){
        viewModelScope.launch {
            try {

                // Each text field becomes its own part body tagged multipart/form-data. They are
                // passed separately to the API call, not joined into one body here.
                val deviceImeiBody: RequestBody = deviceImei.toRequestBody("multipart/form-data".toMediaTypeOrNull())
                val phoneNumber : RequestBody = mobileNo.toRequestBody("multipart/form-data".toMediaTypeOrNull())
                val licenceNo : RequestBody = drivingLicenceNo.toRequestBody("multipart/form-data".toMediaTypeOrNull())
                val optedReverifications: RequestBody = state.toRequestBody("multipart/form-data".toMediaTypeOrNull())

                // asRequestBody reads the file when the request is written, so the file must still
                // exist at upload time. The part is sent under the form name front, using the
                // file's own name.
                val frontFileBody = frontFile.asRequestBody("image/jpg".toMediaTypeOrNull())
                val frontDrivingLicence = MultipartBody.Part.createFormData("front", frontFile.name, frontFileBody)


                // noLicense is sent as false on this path, alongside the licence number and the
                // front image.
                remoteRepository.getAppAPI().uploadDrivingLicenceFrontOCR(networkState, deviceImei = deviceImeiBody ,
                    mobileNo = phoneNumber, drivingLicenceNo = licenceNo,
                    noLicense = false, optedReverificationList = optedReverifications,
                    front = frontDrivingLicence )?.let {
                    networkState.value =  NetworkState.Success(it.body(), it.raw().request.url.toString())
                }

            } catch (e: Exception) {
                // The caught exception is dropped, so the screen sees only the generic message and
                // not the cause.
                networkState.value =  NetworkState.Error(AppConstants.errorMessage())
            }
        }
    }

}
