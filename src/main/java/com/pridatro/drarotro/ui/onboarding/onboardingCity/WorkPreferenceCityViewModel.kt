/*
 * Looks up cities and saves the chosen work city during onboarding. Each public method launches a
 * coroutine in viewModelScope and calls the app API with the shared networkState and the mobile
 * number from commonData. On a response it posts the body and request URL as NetworkState.Success;
 * if the call throws, it posts NetworkState.Error with the generic message. All three methods
 * write the same networkState, so an observer can tell results apart only by the URL.
 */
package com.pridatro.drarotro.ui.onboarding.onboardingCity

import androidx.lifecycle.viewModelScope
import app.analytics.AppEvent
import com.pridatro.drarotro.R
import com.pridatro.drarotro.data.model.NetworkState
import com.pridatro.drarotro.data.model.getAllCities.GetAllCitiesInputData
import com.pridatro.drarotro.data.model.getAllCities.GetCitiesByLatLongInputData
import com.pridatro.drarotro.data.model.saveCity.SaveCityInputData
import com.pridatro.drarotro.data.remote.AppDataManager
import constants.AppConstants
import kotlinx.coroutines.launch
import app.log.FileLogger
import ui.base.BaseViewModel

class WorkPreferenceCityViewModel(appDataManager: AppDataManager) :
    BaseViewModel(appDataManager) {

    private val dataManager: AppDataManager = appDataManager

    init {
        FileLogger.logToFileOnly(logTag, ":init")
    }

    override fun getLogTag(): String = WorkPreferenceCityViewModel::class.java.simpleName


    /**
     * searchTerm is sent as given, so an empty or repeated term still makes a request.
     */
    fun getAllCities(searchTerm: String) {
        viewModelScope.launch {
            try {
                val response = remoteRepository.appAPI.getAllCities(
                    networkState,
                    GetAllCitiesInputData(
                        commonData.getMobileNo(context),
                        searchTerm
                    )
                )
                // A null response posts nothing from this method.
                response?.let {
                    networkState.value = NetworkState.Success(
                        response.body(),
                        response.raw().request.url.toString()
                    )
                }
            } catch (e: Exception) {
                // Any exception, including one thrown while reading the response, becomes the same
                // generic message, so observers never see the cause.
                networkState.value = NetworkState.Error(AppConstants.errorMessage())
            }
        }
    }

    /**
     * referrer is used only for the analytics event, and the request sends just the mobile number.
     */
    fun getCitiesByLatLong(referrer: String) {
        viewModelScope.launch {
            try {
                val response = remoteRepository.appAPI.getCitiesByLatLong(
                    networkState,
                    GetCitiesByLatLongInputData(
                        commonData.getMobileNo(context)
                    )
                )
                response?.let {
                    networkState.value = NetworkState.Success(
                        response.body(),
                        response.raw().request.url.toString()
                    )
                }
            } catch (e: Exception) {
                networkState.value = NetworkState.Error(AppConstants.errorMessage())
            }
            // The event runs in its own try after the request has succeeded or failed. It is
            // therefore sent even when the lookup failed, and a tracking error cannot replace the
            // posted network state.
            try {
                commonData.trackEvent(context,AppEvent.EVT_N_OBD_CREATE_PROFILE_PG_LOCN_BTN.toString(),
                    context.getString(R.string.page_name_workpreference_city_dialog_fragment),
                    referrer,
                    context.getString(R.string.event_description_auto_complete_edit_text_on_click))
            }catch (ex:Exception){
                ex.printStackTrace()
            }
        }
    }


    /**
     * cityId is passed through without checks. The save result arrives on the same networkState as
     * the city lists.
     */
    fun saveCity(cityId:String) {
        viewModelScope.launch {
            try {
                val response = remoteRepository.appAPI.saveCity(
                    networkState,
                    SaveCityInputData(
                        commonData.getMobileNo(context),
                        cityId
                    )
                )
                response?.let {
                    networkState.value = NetworkState.Success(
                        response.body(),
                        response.raw().request.url.toString()
                    )
                }
            } catch (e: Exception) {
                networkState.value = NetworkState.Error(AppConstants.errorMessage())
            }
        }
    }

}
