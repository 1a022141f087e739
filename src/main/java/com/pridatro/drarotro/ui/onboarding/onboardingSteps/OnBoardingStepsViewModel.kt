/*
 * Fetches the onboarding steps for the current user and reports the outcome through the shared
 * networkState. The request is built from the onboarding type stored in preferences and the user's
 * mobile number. A non-null response is posted as Success with the body and request URL, and any
 * exception is posted as Error with the default message.
 */
package com.pridatro.drarotro.ui.onboarding.onboardingSteps

import androidx.lifecycle.viewModelScope
import ui.base.BaseViewModel
import com.pridatro.drarotro.data.model.NetworkState
import com.pridatro.drarotro.data.model.onboardingSteps.request.GetOnBoardingStepsInputData
import com.pridatro.drarotro.data.remote.AppDataManager
import constants.AppConstants
import kotlinx.coroutines.launch

class OnBoardingStepsViewModel(private val appDataManager: AppDataManager) :
    BaseViewModel(appDataManager) {

    override fun getLogTag(): String = OnBoardingStepsViewModel::class.java.simpleName


    /**
     * Runs in viewModelScope, so the request is tied to this ViewModel's lifetime; callers observe
     * networkState instead of getting a return value.
     */
    fun callGetOnBoardStepsApi() {
        viewModelScope.launch {
            try {
                // Read on every call, so the request carries whichever type was stored most
                // recently.
                val onboardType = preferencesHelper.getStringFromSharedPreference(
                    "ONBOARD_TYPE"
                )

                val mResponse = remoteRepository.getAppAPI()
                    .getOnBoardSteps(
                        networkState = networkState,
                        getOnBoardingStepsInputData = GetOnBoardingStepsInputData(
                            commonData.getMobileNo(
                                context
                            ), onboardType.toString()
                        )
                    )

                // A null response posts nothing, leaving networkState as the API call left it.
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
                networkState.setValue(NetworkState.Error(AppConstants.defaultErrorMessage()))
            }
        }
    }
}
