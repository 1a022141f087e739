/*
 * Drives the vehicle-details step of onboarding: it looks up a vehicle model, saves job
 * preferences and uploads a registration-book image, each in its own coroutine in viewModelScope.
 * All three pass the shared networkState into the API call. Each then posts a Success carrying the
 * response body and request URL, or an Error when an exception is thrown. The screen tells the
 * results apart by observing that one state. Only getVehicleModel also records an analytics event.
 */
package com.pridatro.drarotro.ui.onboarding.workPreference

import app.analytics.AppEvent
import androidx.lifecycle.viewModelScope
import ui.base.BaseViewModel
import com.pridatro.drarotro.R
import com.pridatro.drarotro.data.model.NetworkState
import com.pridatro.drarotro.data.model.getJobPreferenceInfo.GetVehicleModelInputData
import com.pridatro.drarotro.data.model.getJobPreferenceInfo.UpdateJobPreferenceInputData
import com.pridatro.drarotro.data.remote.AppDataManager
import constants.AppConstants
import java.io.File
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

class AddVehicleNumberRcViewModel(private val appDataManager: AppDataManager) :
    BaseViewModel(appDataManager) {

    override fun getLogTag(): String = AddVehicleNumberRcViewModel::class.java.simpleName

    /**
     * Exposes the injected manager so callers can reach it directly.
     */
    fun getAppDataManager(): AppDataManager = appDataManager

    /**
     * referrer goes only into the analytics event, not into the request.
     */
    fun getVehicleModel(
        getVehicleModelInputData: GetVehicleModelInputData,
        referrer: String
    ) {
        viewModelScope.launch {
            try {
                val mResponse = remoteRepository.getAppAPI()
                    .getVehicleModel(networkState, getVehicleModelInputData)
                // When the API returns null, no Success is posted and networkState keeps whatever
                // the call left in it.
                if (mResponse != null) {
                    val response = mResponse.body()
                    networkState.setValue(
                        NetworkState.Success(
                            response,
                            mResponse.raw().request.url.toString()
                        )
                    )
                }
            } catch (e: Exception) {
                // Uses the exception's message, falling back to the localized error string when
                // that message is null.
                networkState.setValue(
                    NetworkState.Error(e.message ?: context.getString(R.string.error_occurred))
                )
            }
            // This is a separate try, so the event is recorded after the request whether it
            // succeeded or failed. A tracking failure is only printed and never reaches
            // networkState as an error.
            try {

                commonData.trackEvent(
                    context,
                    AppEvent.EVT_N_OBD_JOBPREF_PAGE_VEHICLE_VERIFY.toString(),
                    context.getString(R.string.page_name_job_preference_fragment),
                    referrer,
                    context.getString(R.string.event_description_confirm_vehicle_number_dialog_yes_pressed)
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Posts Success or Error the same way as getVehicleModel, but records no analytics event.
     */
    fun updateJobPreference(updateJobPreferenceInputData: UpdateJobPreferenceInputData) {
        viewModelScope.launch {
            try {
                val mResponse = remoteRepository.getAppAPI()
                    .updateJobPreference(networkState, updateJobPreferenceInputData)
                if (mResponse != null) {
                    val response = mResponse.body()
                    networkState.setValue(
                        NetworkState.Success(
                            response,
                            mResponse.raw().request.url.toString()
                        )
                    )
                }
            } catch (e: Exception) {
                networkState.setValue(
                    NetworkState.Error(e.message ?: context.getString(R.string.error_occurred))
                )
            }
        }
    }

    /**
     * Sends three text fields and one image as a multipart request. Each string becomes a
     * multipart/form-data body, and the file is streamed as image/jpg under its own file name.
     */
    fun uploadRCBookImageApiCall(
        rcBookNumber: String,
        deviceImei: String,
        mobileNo: String,
        front: File
    ) {
        viewModelScope.launch {
            try {
                val mResponse = remoteRepository.getAppAPI()
                    .uploadValidRCProof(
                        networkState,
                        deviceImei.toRequestBody("multipart/form-data".toMediaTypeOrNull()),
                        mobileNo.toRequestBody("multipart/form-data".toMediaTypeOrNull()),
                        rcBookNumber.toRequestBody("multipart/form-data".toMediaTypeOrNull()),
                        MultipartBody.Part.createFormData(
                            "back",
                            front.name,
                            front.asRequestBody("image/jpg".toMediaTypeOrNull())
                        )
                    )

                if (mResponse != null) {
                    networkState.setValue(
                        NetworkState.Success(
                            mResponse.body(),
                            mResponse.raw().request.url.toString()
                        )
                    )
                }
            } catch (e: Exception) {
                // Unlike the other two calls, this one ignores the exception's message and always
                // posts the default error message.
                networkState.setValue(NetworkState.Error(AppConstants.defaultErrorMessage()))
            }
        }
    }
}
