/*
 * Wraps each login, onboarding and agreement endpoint of the api client in safeApiCall, one
 * suspend function per endpoint, which a view model calls from a coroutine with its own LiveData.
 * Most calls sign the same data object they send, passing xPublic and getxHash(data) with it. Six
 * calls take a body the caller has already serialized and signed. The seven upload calls send
 * multipart parts with no signature. Call names are built from the base addresses in the
 * companion.
 */
package com.pridatro.drarotro.data.remote

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.pridatro.drarotro.data.model.NetworkState
import com.pridatro.drarotro.data.model.ResetDocumentsInputData
import com.pridatro.drarotro.data.model.aadhaar.AadhaarOTPInputData
import com.pridatro.drarotro.data.model.aadhaar.GetAadhaarInfoInputData
import com.pridatro.drarotro.data.model.aadhaar.JalraDexOTPInputData
import com.pridatro.drarotro.data.model.demandPlaning.GetSolveVelInputData
import com.pridatro.drarotro.data.model.demandPlaning.SetSolveVelInputData
import com.pridatro.drarotro.data.model.drivingLicense.GetDrivingLicenseFrontInputData
import com.pridatro.drarotro.data.model.emergencyContactNominee.GetEmergencyContactAndNomineeInputData
import com.pridatro.drarotro.data.model.emergencyContactNominee.UpdateEmergencyContactAndNomineeInputData
import com.pridatro.drarotro.data.model.fetchProfile.FetchProfileInputData
import com.pridatro.drarotro.data.model.getAllCities.GetAllCitiesInputData
import com.pridatro.drarotro.data.model.getAllCities.GetCitiesByLatLongInputData
import com.pridatro.drarotro.data.model.getJobPreferenceInfo.GetJobPreferenceInfoInputData
import com.pridatro.drarotro.data.model.getJobPreferenceInfo.GetVehicleModelInputData
import com.pridatro.drarotro.data.model.getJobPreferenceInfo.UpdateJobPreferenceInputData
import com.pridatro.drarotro.data.model.getOTP.GetOTPInputData
import com.pridatro.drarotro.data.model.imei.GetOTPIMEIInputData
import com.pridatro.drarotro.data.model.imei.VerifyOTPIMEIInputData
import com.pridatro.drarotro.data.model.karzaLiveness.GetKarzaTokenForLivenessInputData
import com.pridatro.drarotro.data.model.karzaLiveness.saveLog.SaveLogInputData
import com.pridatro.drarotro.data.model.login.request.GetCheckinHotspotsNTentantsInputData
import com.pridatro.drarotro.data.model.login.request.GetLoginUtilityDetailsInputData
import com.pridatro.drarotro.data.model.login.request.LoginServiceInputData
import com.pridatro.drarotro.data.model.ocrDetail.GetOCRProfileDetailsInputData
import com.pridatro.drarotro.data.model.ocrDetail.UpdateOCRProfileDetailsInputData
import com.pridatro.drarotro.data.model.onboardingSteps.request.GetOnBoardingStepsInputData
import com.pridatro.drarotro.data.model.pan.GetPanInfoInputData
import com.pridatro.drarotro.data.model.resendOTP.ResendOTPInputData
import com.pridatro.drarotro.data.model.saveCity.SaveCityInputData
import com.pridatro.drarotro.data.model.verifyOTP.VerifyOTPInputData
import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * The login and onboarding calls of [OnboardingApiService] as the view models make them: each
 * signs its body, reports loading and failures through the NetworkState LiveData it is given, and
 * returns the response only when it succeeded with a body (null otherwise). The call name reported
 * with a failure is the endpoint's URL.
 */
class AppAPI(context: Context) : BaseRemoteRepository(context) {

    /**
     * The log tag is the simple class name, computed on each read rather than stored.
     */
    override val TAG: String
        get() = AppAPI::class.java.simpleName

    /**
     * This call has neither a body nor a signature, and no request is handed to safeApiCall.
     */
    suspend fun fetchStaticContent(networkStateLiveData: MutableLiveData<NetworkState>) =
        safeApiCall(networkStateLiveData, callName = ONBOARD + "getStaticContent") {
            api.fetchStaticContent()
        }

    /**
     * The api method takes data first, then the public key and the hash. The login, login-utility,
     * check-in and onboarding-step calls below take key, hash and data instead, so a new call must
     * follow its api method's own order.
     */
    suspend fun fetchProfile(networkState: MutableLiveData<NetworkState>, data: FetchProfileInputData) =
        safeApiCall(networkState, callName = ONBOARD + "fetchProfile", request = data) {
            api.fetchProfile(data, xPublic, getxHash(data))
        }

    /**
     * LOGIN is a complete endpoint rather than a prefix, so the call name is used as it stands.
     */
    suspend fun loginService(networkState: MutableLiveData<NetworkState>, data: LoginServiceInputData) =
        safeApiCall(networkState, callName = LOGIN, request = data) {
            api.loginService(xPublic, getxHash(data), data)
        }

    /**
     * The reported name is AUTH_SERVICE followed by "getloginutilitydetails", in the key, hash,
     * data order.
     */
    suspend fun getLoginUtilityDetails(networkState: MutableLiveData<NetworkState>, data: GetLoginUtilityDetailsInputData) =
        safeApiCall(networkState, callName = AUTH_SERVICE + "getloginutilitydetails", request = data) {
            api.getLoginUtilityDetails(xPublic, getxHash(data), data)
        }

    /**
     * Another AUTH_SERVICE call in the key, hash, data order.
     */
    suspend fun getCheckinHotSpotNTenants(networkState: MutableLiveData<NetworkState>, data: GetCheckinHotspotsNTentantsInputData) =
        safeApiCall(networkState, callName = AUTH_SERVICE + "getcheckinhotspotsntentants", request = data) {
            api.getCheckinHotSpotNTenants(xPublic, getxHash(data), data)
        }

    /**
     * The hash is taken from the same object that is sent, so the signature covers exactly this
     * body.
     */
    suspend fun getOCRProfileDetails(networkState: MutableLiveData<NetworkState>, data: GetOCRProfileDetailsInputData) =
        safeApiCall(networkState, callName = ONBOARD + "getOCRProfileDetails", request = data) {
            api.getOCRProfileDetails(data, xPublic, getxHash(data))
        }

    suspend fun updateOCRProfileDetails(networkState: MutableLiveData<NetworkState>, data: UpdateOCRProfileDetailsInputData) =
        safeApiCall(networkState, callName = ONBOARD + "updateOCRProfileDetails", request = data) {
            api.updateOCRProfileDetails(data, xPublic, getxHash(data))
        }

    /**
     * A failure here is reported under ONBOARD followed by "getPanInfo".
     */
    suspend fun getPanInfo(networkState: MutableLiveData<NetworkState>, data: GetPanInfoInputData) =
        safeApiCall(networkState, callName = ONBOARD + "getPanInfo", request = data) {
            api.getPanInfo(data, xPublic, getxHash(data))
        }

    suspend fun getDrivingLicenseFront(networkState: MutableLiveData<NetworkState>, data: GetDrivingLicenseFrontInputData) =
        safeApiCall(networkState, callName = ONBOARD + "getDrivingLicenseFront", request = data) {
            api.getDrivingLicenseFront(data, xPublic, getxHash(data))
        }

    /**
     * The reported name ends in "getAadharInfo", which differs from the function name, so logs
     * must be searched by that text.
     */
    suspend fun getAadhaarInfo(networkState: MutableLiveData<NetworkState>, data: GetAadhaarInfoInputData) =
        safeApiCall(networkState, callName = ONBOARD + "getAadharInfo", request = data) {
            api.getAadhaarInfo(data, xPublic, getxHash(data))
        }

    /**
     * Uses the key, hash, data order, like the login calls.
     */
    suspend fun getOnBoardSteps(networkState: MutableLiveData<NetworkState>, getOnBoardingStepsInputData: GetOnBoardingStepsInputData) =
        safeApiCall(networkState, callName = ONBOARD + "getOnboardSteps", request = getOnBoardingStepsInputData) {
            api.getOnBoardStepsServerCall(xPublic, getxHash(getOnBoardingStepsInputData), getOnBoardingStepsInputData)
        }

    suspend fun getJobPreferenceInfo(networkState: MutableLiveData<NetworkState>, data: GetJobPreferenceInfoInputData) =
        safeApiCall(networkState, callName = ONBOARD + "getJobPreferenceInfo", request = data) {
            api.getJobPreferenceInfo(data, xPublic, getxHash(data))
        }

    suspend fun getVehicleModel(networkState: MutableLiveData<NetworkState>, data: GetVehicleModelInputData) =
        safeApiCall(networkState, callName = ONBOARD + "getVehicleModel", request = data) {
            api.getVehicleModel(data, xPublic, getxHash(data))
        }

    /**
     * The reported name ends in "updateJobPreferenceInfo", not the function's name.
     */
    suspend fun updateJobPreference(networkState: MutableLiveData<NetworkState>, data: UpdateJobPreferenceInputData) =
        safeApiCall(networkState, callName = ONBOARD + "updateJobPreferenceInfo", request = data) {
            api.updateJobPreference(data, xPublic, getxHash(data))
        }

    /**
     * The onboarding OTP calls share their endpoint names with the device OTP calls further down;
     * only the base address tells them apart in failure reports.
     */
    suspend fun getOTP(networkState: MutableLiveData<NetworkState>, data: GetOTPInputData) =
        safeApiCall(networkState, callName = ONBOARD + "getOTP", request = data) {
            api.getOTP(data, xPublic, getxHash(data))
        }

    suspend fun resendOTP(networkState: MutableLiveData<NetworkState>, data: ResendOTPInputData) =
        safeApiCall(networkState, callName = ONBOARD + "resendOTP", request = data) {
            api.resendOTP(data, xPublic, getxHash(data))
        }

    suspend fun verifyOTP(networkState: MutableLiveData<NetworkState>, data: VerifyOTPInputData) =
        safeApiCall(networkState, callName = ONBOARD + "verifyOTP", request = data) {
            api.verifyOTP(data, xPublic, getxHash(data))
        }

    /**
     * Endpoint names can contain slashes: this one reports ONBOARD followed by "aadhaar/otp".
     */
    suspend fun aadhaarOTP(networkStateLiveData: MutableLiveData<NetworkState>, inputData: AadhaarOTPInputData) =
        safeApiCall(networkStateLiveData, callName = ONBOARD + "aadhaar/otp", request = inputData) {
            api.aadhaarOTP(inputData, xPublic, getxHash(inputData))
        }

    /**
     * The reported name is ONBOARD followed by "aadhaar/verify/otp", which differs from the
     * function name.
     */
    suspend fun jalraDexOTP(networkState: MutableLiveData<NetworkState>, data: JalraDexOTPInputData) =
        safeApiCall(networkState, callName = ONBOARD + "aadhaar/verify/otp", request = data) {
            api.jalraDexOTP(data, xPublic, getxHash(data))
        }

    suspend fun getSolveVel(networkStateLiveData: MutableLiveData<NetworkState>, inputData: GetSolveVelInputData) =
        safeApiCall(networkStateLiveData, callName = ONBOARD + "getSolveVel", request = inputData) {
            api.getSolveVel(inputData, xPublic, getxHash(inputData))
        }

    suspend fun setSolveVel(networkState: MutableLiveData<NetworkState>, data: SetSolveVelInputData) =
        safeApiCall(networkState, callName = ONBOARD + "setSolveVel", request = data) {
            api.setSolveVel(data, xPublic, getxHash(data))
        }

    suspend fun resetDocumentData(networkState: MutableLiveData<NetworkState>, data: ResetDocumentsInputData) =
        safeApiCall(networkState, callName = ONBOARD + "resetDocumentData", request = data) {
            api.resetDocumentData(data, xPublic, getxHash(data))
        }

    suspend fun getAllCities(networkState: MutableLiveData<NetworkState>, data: GetAllCitiesInputData) =
        safeApiCall(networkState, callName = ONBOARD + "getAllCities", request = data) {
            api.getAllCities(data, xPublic, getxHash(data))
        }

    suspend fun getCitiesByLatLong(networkState: MutableLiveData<NetworkState>, data: GetCitiesByLatLongInputData) =
        safeApiCall(networkState, callName = ONBOARD + "getCitiesByLatLong", request = data) {
            api.getCitiesByLatLong(data, xPublic, getxHash(data))
        }

    suspend fun saveCity(networkState: MutableLiveData<NetworkState>, data: SaveCityInputData) =
        safeApiCall(networkState, callName = ONBOARD + "saveCity", request = data) {
            api.saveCity(data, xPublic, getxHash(data))
        }

    /**
     * A failure of this call is reported through networkState like any other, so the screen shows
     * it as a network failure.
     */
    suspend fun saveLog(networkState: MutableLiveData<NetworkState>, data: SaveLogInputData) =
        safeApiCall(networkState, callName = ONBOARD + "saveLog", request = data) {
            api.saveLog(data, xPublic, getxHash(data))
        }

    suspend fun updateEmergencyContactAndNomineeDetails(networkState: MutableLiveData<NetworkState>, data: UpdateEmergencyContactAndNomineeInputData) =
        safeApiCall(networkState, callName = ONBOARD + "updateEmergencyContactAndNomineeDetails", request = data) {
            api.updateEmergencyContactAndNomineeDetails(data, xPublic, getxHash(data))
        }

    suspend fun getEmergencyContactAndNomineeDetails(networkState: MutableLiveData<NetworkState>, data: GetEmergencyContactAndNomineeInputData) =
        safeApiCall(networkState, callName = ONBOARD + "getEmergencyContactAndNomineeDetails", request = data) {
            api.getEmergencyContactAndNomineeDetails(data, xPublic, getxHash(data))
        }

    suspend fun getKarzaTokenForLiveliness(networkState: MutableLiveData<NetworkState>, data: GetKarzaTokenForLivenessInputData) =
        safeApiCall(networkState, callName = ONBOARD + "getKarzaTokenForLiveliness", request = data) {
            api.getKarzaTokenForLiveliness(data, xPublic, getxHash(data))
        }

    /**
     * The base here is RIDER_APP_NEW, so the reported name differs from the onboarding getOTP
     * above even though the endpoint name matches.
     */
    suspend fun getOTPIMEI(networkStateLiveData: MutableLiveData<NetworkState>, inputData: GetOTPIMEIInputData) =
        safeApiCall(networkStateLiveData, callName = RIDER_APP_NEW + "getOTP", request = inputData) {
            api.getOTPIMEI(inputData, xPublic, getxHash(inputData))
        }

    /**
     * The function name verifyOTPForImei maps to api.verifyOTPIMEI, reported as RIDER_APP_NEW
     * followed by "verifyOTP".
     */
    suspend fun verifyOTPForImei(networkState: MutableLiveData<NetworkState>, data: VerifyOTPIMEIInputData) =
        safeApiCall(networkState, callName = RIDER_APP_NEW + "verifyOTP", request = data) {
            api.verifyOTPIMEI(data, xPublic, getxHash(data))
        }

    // The calls below send a body the caller has already serialized, with the caller's own
    // signature of exactly that string.

    suspend fun checkAgreementApp(networkState: MutableLiveData<NetworkState>, param: String, signature: String) =
        safeApiCall(networkState, callName = "checkAgreementApp") {
            // These six calls report a bare name rather than an address and give safeApiCall no
            // request. The signature is passed through unchanged, so it must be made over this
            // exact param string.
            api.checkAgreementApp(param, xPublic, signature)
        }

    suspend fun getAgreementData(networkState: MutableLiveData<NetworkState>, param: String, signature: String) =
        safeApiCall(networkState, callName = "getAgreementData") {
            api.getAgreementData(param, xPublic, signature)
        }

    suspend fun saveAgreementData(networkState: MutableLiveData<NetworkState>, param: String, signature: String) =
        safeApiCall(networkState, callName = "saveAgreementData") {
            api.saveAgreementData(param, xPublic, signature)
        }

    suspend fun getExistRiderGetOtp(networkState: MutableLiveData<NetworkState>, param: String, signature: String) =
        safeApiCall(networkState, callName = "getExistRiderGetOtp") {
            api.getExistRiderGetOtp(param, xPublic, signature)
        }

    suspend fun getExistRiderVerifyOtp(networkState: MutableLiveData<NetworkState>, param: String, signature: String) =
        safeApiCall(networkState, callName = "getExistRiderVerifyOtp") {
            api.getExistRiderVerifyOtp(param, xPublic, signature)
        }

    suspend fun getRejectionList(networkState: MutableLiveData<NetworkState>, param: String, signature: String) =
        safeApiCall(networkState, callName = "getRejectionList") {
            api.getRejectionList(param, xPublic, signature)
        }

    // Document uploads: the text fields and the image travel as multipart parts, unsigned.

    suspend fun uploadAadhaarFrontOCR(
        networkState: MutableLiveData<NetworkState>, deviceImei: RequestBody?, aadhaarNo: RequestBody?,
        state: RequestBody?, mobileNo: RequestBody?, front: MultipartBody.Part
    ) = safeApiCall(networkState, callName = ONBOARD + "uploadAadhaarFrontOCR") {
        // The image part goes first in the api call, ahead of the text fields, whatever order the
        // function takes them in.
        api.uploadAadhaarFrontOCR(front, deviceImei, aadhaarNo, state, mobileNo)
    }

    suspend fun uploadAadhaarBackOCR(
        networkState: MutableLiveData<NetworkState>, deviceImei: RequestBody?, aadhaarNo: RequestBody?,
        state: RequestBody?, mobileNo: RequestBody?, back: MultipartBody.Part
    ) = safeApiCall(networkState, callName = ONBOARD + "uploadAadhaarBackOCR") {
        // The same order as the front upload, with the back image first.
        api.uploadAadhaarBackOCR(back, deviceImei, aadhaarNo, state, mobileNo)
    }

    suspend fun uploadPanOCR(
        networkState: MutableLiveData<NetworkState>, deviceImei: RequestBody?, mobileNo: RequestBody?,
        panNo: RequestBody?, state: RequestBody?, front: MultipartBody.Part
    ) = safeApiCall(networkState, callName = ONBOARD + "uploadPanFrontOCR") {
        // Reported as "uploadPanFrontOCR". The api receives the mobile number before the PAN
        // number, matching this function's order.
        api.uploadPanOCR(front, deviceImei, mobileNo, panNo, state)
    }

    /** A rider without a licence sends it as not being the primary document. */
    suspend fun uploadDrivingLicenceFrontOCR(
        networkState: MutableLiveData<NetworkState>, deviceImei: RequestBody?, mobileNo: RequestBody?,
        drivingLicenceNo: RequestBody?, noLicense: Boolean, optedReverificationList: RequestBody?,
        front: MultipartBody.Part
    ) = safeApiCall(networkState, callName = ONBOARD + "uploadDrivingLicenceFrontOCR") {
        // noLicense is inverted: true sends false, and false sends true.
        api.uploadDrivingLicenceFrontOCR(front, deviceImei, mobileNo, drivingLicenceNo, !noLicense, optedReverificationList)
    }

    suspend fun uploadAddressProof(
        networkState: MutableLiveData<NetworkState>, deviceImei: RequestBody?, mobileNo: RequestBody?,
        addressProofId: RequestBody?, image: MultipartBody.Part
    ) = safeApiCall(networkState, callName = ONBOARD + "uploadAddressProof") {
        api.uploadAddressProof(image, deviceImei, mobileNo, addressProofId)
    }

    suspend fun uploadSelfieAPICall(
        networkState: MutableLiveData<NetworkState>, deviceImei: RequestBody?, mobileNo: RequestBody?,
        isKarzaDown: Boolean, state: RequestBody?, selfie: MultipartBody.Part
    ) = safeApiCall(networkState, callName = ONBOARD + "uploadSelfie") {
        // The Boolean flag is passed through unchanged, unlike the licence flag above.
        api.uploadSelfieAPICall(selfie, deviceImei, mobileNo, isKarzaDown, state)
    }

    suspend fun uploadValidRCProof(
        networkState: MutableLiveData<NetworkState>, deviceImei: RequestBody?, mobileNo: RequestBody?,
        vehicleNo: RequestBody?, back: MultipartBody.Part
    ) = safeApiCall(networkState, callName = ONBOARD + "uploadRcBack") {
        // Reported as "uploadRcBack", which differs from the function name.
        api.uploadValidRCProof(back, deviceImei, mobileNo, vehicleNo)
    }

    companion object {
        /**
         * The prefixes end in a slash, so an endpoint name can be appended directly.
         */
        const val ONBOARD = "https://onboard.example/rider/"
        /**
         * A full endpoint, used unchanged as the login call name.
         */
        const val LOGIN = "https://apimicro.example/api/auth/authorization/v2/login"
        const val AUTH_SERVICE = "https://riderapp.example/authservice/"
        const val RIDER_APP_NEW = "https://riderapp.example/riderapi/riderappnew/"
    }
}
