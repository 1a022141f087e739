/*
 * Declares the Retrofit endpoints for rider onboarding (profile, identity documents, OTPs, job
 * preferences, cities, emergency contacts) and for the wallet and cash-deposit calls, each mapped
 * to an absolute URL on one of several hosts. Callers build a typed request model and pass it with
 * the X-Public and X-Hash header values they computed. They get back a Retrofit Response wrapping
 * the parsed reply model. Document images go through separate multipart methods that send no such
 * headers and carry their metadata as individual form parts. The interface holds no state, and any
 * ordering between calls is kept by the callers.
 */
package com.pridatro.drarotro.data.remote

import com.pridatro.drarotro.cms.model.request.callDayOrderwiseDetails.CallOrderWiseDetailsInputData
import com.pridatro.drarotro.cms.model.request.cancelTransaction.CancelTransactionInputData
import com.pridatro.drarotro.cms.model.request.clientDepositList.GetClientDepositListInputData
import com.pridatro.drarotro.cms.model.request.confirmCashSubmission.ConfirmCashSubmissionInputData
import com.pridatro.drarotro.cms.model.request.dayWiseOrderDetails.DayWiseOrderDetailsInputData
import com.pridatro.drarotro.cms.model.request.depositHistory.DepositHistoryInputData
import com.pridatro.drarotro.cms.model.request.getOrderInfo.GetOrderInfoInputData
import com.pridatro.drarotro.cms.model.request.getSearchResult.GetSearchResultInputData
import com.pridatro.drarotro.cms.model.request.getSettlementMode.getSettlementModeCallInputData
import com.pridatro.drarotro.cms.model.request.partialSettlement.PartialSettlementInputData
import com.pridatro.drarotro.cms.model.request.proceed.ProceedInputData
import com.pridatro.drarotro.cms.model.request.refreshTransaction.RefreshTransactionInputData
import com.pridatro.drarotro.cms.model.request.storeList.StoreListInputData
import com.pridatro.drarotro.cms.model.response.cancelTransaction.CancelTransactionResponse
import com.pridatro.drarotro.cms.model.response.clientDepositList.GetClientDepositListResponse
import com.pridatro.drarotro.cms.model.response.confirmCashSubmission.ConfirmCashSubmissionResponse
import com.pridatro.drarotro.cms.model.response.dayOrderWiseDeposit.DayOrderWiseDepositResponse
import com.pridatro.drarotro.cms.model.response.dayWiseOrderDetails.DayWiseOrderDetailsResponse
import com.pridatro.drarotro.cms.model.response.depositHistory.DepositHistoryResponse
import com.pridatro.drarotro.cms.model.response.getOrderInfo.GetOrderInfoResponse
import com.pridatro.drarotro.cms.model.response.getSearchResult.GetSearchResultResponse
import com.pridatro.drarotro.cms.model.response.getSettlementResponse.GetSettlementModeResponse
import com.pridatro.drarotro.cms.model.response.partialSettlement.PartialSettlementResponse
import com.pridatro.drarotro.cms.model.response.proceed.ProceedResponse
import com.pridatro.drarotro.cms.model.response.refreshTransaction.RefreshTransactionResponse
import com.pridatro.drarotro.cms.model.response.storeList.StoreListResponse
import com.pridatro.drarotro.data.model.ResetDocumentsInputData
import com.pridatro.drarotro.data.model.UploadOCRResponse
import com.pridatro.drarotro.data.model.aadhaar.AadhaarOTPInputData
import com.pridatro.drarotro.data.model.aadhaar.AadhaarOTPResponse
import com.pridatro.drarotro.data.model.aadhaar.JalraDexOTPInputData
import com.pridatro.drarotro.data.model.aadhaar.GetAadhaarInfoInputData
import com.pridatro.drarotro.data.model.aadhaar.GetAadhaarInfoResponse
import com.pridatro.drarotro.data.model.base.BaseResponse
import com.pridatro.drarotro.data.model.demandPlaning.SolveVelResponse
import com.pridatro.drarotro.data.model.demandPlaning.GetSolveVelInputData
import com.pridatro.drarotro.data.model.demandPlaning.SetSolveVelInputData
import com.pridatro.drarotro.data.model.drivingLicense.GetDrivingLicenseFrontInputData
import com.pridatro.drarotro.data.model.drivingLicense.GetDrivingLicenseFrontResponse
import com.pridatro.drarotro.data.model.emergencyContactNominee.GetEmergencyContactAndNomineeInputData
import com.pridatro.drarotro.data.model.emergencyContactNominee.GetEmergencyContactAndNomineeResponse
import com.pridatro.drarotro.data.model.emergencyContactNominee.UpdateEmergencyContactAndNomineeInputData
import com.pridatro.drarotro.data.model.fetchProfile.FetchProfileInputData
import com.pridatro.drarotro.data.model.fetchProfile.ProfileResponse
import com.pridatro.drarotro.data.model.getAllCities.GetAllCitiesInputData
import com.pridatro.drarotro.data.model.getAllCities.GetAllCitiesResponse
import com.pridatro.drarotro.data.model.getAllCities.GetCitiesByLatLongInputData
import com.pridatro.drarotro.data.model.getAllCities.GetCitiesByLatLongResponse
import com.pridatro.drarotro.data.model.getJobPreferenceInfo.GetJobPreferenceInfoInputData
import com.pridatro.drarotro.data.model.getJobPreferenceInfo.GetJobPreferenceResponse
import com.pridatro.drarotro.data.model.getJobPreferenceInfo.GetVehicleModelInputData
import com.pridatro.drarotro.data.model.getJobPreferenceInfo.GetVehicleModelResponse
import com.pridatro.drarotro.data.model.getJobPreferenceInfo.UpdateJobPreferenceInputData
import com.pridatro.drarotro.data.model.getJobPreferenceInfo.UploadRCResponse
import com.pridatro.drarotro.data.model.getOTP.GetOTPInputData
import com.pridatro.drarotro.data.model.hrmState.GetStateHrmInputData
import com.pridatro.drarotro.data.model.hrmState.GetStateHrmResponse
import com.pridatro.drarotro.data.model.hrmState.UpdateStateHrmInputData
import com.pridatro.drarotro.data.model.imei.GetOTPIMEIInputData
import com.pridatro.drarotro.data.model.imei.GetOTPIMEIResponse
import com.pridatro.drarotro.data.model.imei.VerifyOTPIMEIInputData
import com.pridatro.drarotro.data.model.karzaLiveness.GetKarzaTokenForLivenessInputData
import com.pridatro.drarotro.data.model.karzaLiveness.GetKarzaTokenForLivenessResponse
import com.pridatro.drarotro.data.model.karzaLiveness.saveLog.SaveLogInputData
import com.pridatro.drarotro.data.model.login.request.GetCheckinHotspotsNTentantsInputData
import com.pridatro.drarotro.data.model.login.request.GetLoginUtilityDetailsInputData
import com.pridatro.drarotro.data.model.login.request.LoginServiceInputData
import com.pridatro.drarotro.data.model.login.response.GetCheckInHotspotsNTentantsResponse
import com.pridatro.drarotro.data.model.login.response.GetLoginUtilityDetailsResponse
import com.pridatro.drarotro.data.model.login.response.LoginServiceResponse
import com.pridatro.drarotro.data.model.ocrDetail.GetOCRProfileDetailsInputData
import com.pridatro.drarotro.data.model.ocrDetail.GetOCRProfileDetailsResponse
import com.pridatro.drarotro.data.model.ocrDetail.UpdateOCRProfileDetailsInputData
import com.pridatro.drarotro.data.model.onboardingSteps.request.GetOnBoardingStepsInputData
import com.pridatro.drarotro.data.model.onboardingSteps.response.GetOnBoardingStepsResponse
import com.pridatro.drarotro.data.model.pan.GetPanInfoInputData
import com.pridatro.drarotro.data.model.pan.GetPanInfoResponse
import com.pridatro.drarotro.data.model.resendOTP.ResendOTPInputData
import com.pridatro.drarotro.data.model.resetJobPreference.ResetJobPreferenceInputData
import com.pridatro.drarotro.data.model.saveCity.SaveCityInputData
import com.pridatro.drarotro.data.model.selfie.UploadSelfieResponse
import com.pridatro.drarotro.data.model.staticContentResponse.StaticContentResponse
import com.pridatro.drarotro.data.model.verifyOTP.VerifyOTPInputData
import com.pridatro.drarotro.data.model.verifyOTP.VerifyOTPResponse

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

/**
 * Retrofit generates the implementation from these annotations. Because every path is a full URL,
 * the base URL of the Retrofit instance is ignored for these calls, so moving an endpoint to
 * another host means editing its annotation. Parameter order varies between body-first and
 * headers-first. Retrofit binds arguments by annotation, so only call sites depend on that order.
 */
interface OnboardingApiService : ApiService {

    /**
     * This is the only call here with neither a body nor the X-Public/X-Hash headers, so it needs
     * no rider data to be issued.
     */
    @GET("https://onboard.example/rider/getStaticContent")
    suspend fun fetchStaticContent(): Response<StaticContentResponse>

    /**
     * Like the other suspend methods, this returns a Response rather than throwing on a non-2xx
     * status, so check isSuccessful before reading body(), which is null on errors. Connection
     * failures still surface as exceptions. A null header argument makes Retrofit leave that
     * header out entirely instead of sending an empty value.
     */
    @POST("https://onboard.example/rider/fetchProfile")
    suspend fun fetchProfile(
        @Body request: FetchProfileInputData,
        @Header("X-Public") xPublic: String?,
        @Header("X-Hash") xHash: String?
    ): Response<ProfileResponse>

    /**
     * Login lives on a different host from the onboarding calls. Its headers are declared before
     * the body, as on the wallet endpoints of the same host.
     */
    @POST("https://apimicro.example/api/auth/authorization/v2/login")
    suspend fun loginService(
        @Header("X-Public") xPublic: String?,
        @Header("X-Hash") xHash: String?,
        @Body request: LoginServiceInputData
    ): Response<LoginServiceResponse>

    /**
     * This read is paired with updateOCRProfileDetails below. The update returns only a
     * BaseResponse, so seeing the stored details again takes a fresh call here.
     */
    @POST("https://onboard.example/rider/getOCRProfileDetails")
    suspend fun getOCRProfileDetails(
        @Body request: GetOCRProfileDetailsInputData,
        @Header("X-Public") xPublic: String?,
        @Header("X-Hash") xHash: String?
    ): Response<GetOCRProfileDetailsResponse>

    /**
     * Only the generic BaseResponse comes back, so no updated profile data is returned by this
     * call.
     */
    @POST("https://onboard.example/rider/updateOCRProfileDetails")
    suspend fun updateOCRProfileDetails(
        @Body request: UpdateOCRProfileDetailsInputData,
        @Header("X-Public") xPublic: String?,
        @Header("X-Hash") xHash: String?
    ): Response<BaseResponse>

    /**
     * This is a typed read keyed by GetPanInfoInputData. It is separate from uploadPanOCR, which
     * sends the image itself.
     */
    @POST("https://onboard.example/rider/getPanInfo")
    suspend fun getPanInfo(
        @Body request: GetPanInfoInputData,
        @Header("X-Public") xPublic: String?,
        @Header("X-Hash") xHash: String?
    ): Response<GetPanInfoResponse>

    /**
     * This reads driving-licence front data as JSON. The image upload for the same side is
     * uploadDrivingLicenceFrontOCR.
     */
    @POST("https://onboard.example/rider/getDrivingLicenseFront")
    suspend fun getDrivingLicenseFront(
        @Body request: GetDrivingLicenseFrontInputData,
        @Header("X-Public") xPublic: String?,
        @Header("X-Hash") xHash: String?
    ): Response<GetDrivingLicenseFrontResponse>

    /**
     * The path is spelled getAadharInfo, unlike the method name, so searches for this endpoint
     * must use the path spelling.
     */
    @POST("https://onboard.example/rider/getAadharInfo")
    suspend fun getAadhaarInfo(
        @Body request: GetAadhaarInfoInputData,
        @Header("X-Public") xPublic: String?,
        @Header("X-Hash") xHash: String?
    ): Response<GetAadhaarInfoResponse>

    /**
     * This is the only method on the onboard host that takes its headers before the body. Callers
     * passing arguments positionally must follow this order, not that of its neighbours.
     */
    @POST("https://onboard.example/rider/getOnboardSteps")
    suspend fun getOnBoardStepsServerCall(
        @Header("X-Public") xPublic: String?,
        @Header("X-Hash") xHash: String?,
        @Body request: GetOnBoardingStepsInputData
    ): Response<GetOnBoardingStepsResponse>

    /**
     * This is served by the authservice path on the riderapp host, the same service as the
     * check-in hotspot calls near the end.
     */
    @POST("https://riderapp.example/authservice/getloginutilitydetails")
    suspend fun getLoginUtilityDetails(
        @Header("X-Public") xPublic: String?,
        @Header("X-Hash") xHash: String?,
        @Body request: GetLoginUtilityDetailsInputData
    ): Response<GetLoginUtilityDetailsResponse>

    /**
     * This returns the stored job preference. getVehicleModel and updateJobPreference work with
     * the same preference data through separate requests.
     */
    @POST("https://onboard.example/rider/getJobPreferenceInfo")
    suspend fun getJobPreferenceInfo(
        @Body request: GetJobPreferenceInfoInputData,
        @Header("X-Public") xPublic: String?,
        @Header("X-Hash") xHash: String?
    ): Response<GetJobPreferenceResponse>

    /**
     * This fetches vehicle models through its own request model, independently of
     * getJobPreferenceInfo.
     */
    @POST("https://onboard.example/rider/getVehicleModel")
    suspend fun getVehicleModel(
        @Body request: GetVehicleModelInputData,
        @Header("X-Public") xPublic: String?,
        @Header("X-Hash") xHash: String?
    ): Response<GetVehicleModelResponse>

    /**
     * The update returns only a BaseResponse. Reading the saved preference back goes through
     * getJobPreferenceInfo.
     */
    @POST("https://onboard.example/rider/updateJobPreferenceInfo")
    suspend fun updateJobPreference(
        @Body request: UpdateJobPreferenceInputData,
        @Header("X-Public") xPublic: String?,
        @Header("X-Hash") xHash: String?
    ): Response<BaseResponse>

    /**
     * This writes state HRM data and receives only a BaseResponse. getStateHrm below returns the
     * typed data.
     */
    @POST("https://onboard.example/rider/updateStateHrm")
    suspend fun updateStateHrm(
        @Body request: UpdateStateHrmInputData,
        @Header("X-Public") xPublic: String?,
        @Header("X-Hash") xHash: String?
    ): Response<BaseResponse>

    /**
     * This is the typed read counterpart of updateStateHrm.
     */
    @POST("https://onboard.example/rider/getStateHrm")
    suspend fun getStateHrm(
        @Body request: GetStateHrmInputData,
        @Header("X-Public") xPublic: String?,
        @Header("X-Hash") xHash: String?
    ): Response<GetStateHrmResponse>

    /**
     * Requesting an OTP returns only a BaseResponse. The typed result of the OTP flow comes from
     * verifyOTP.
     */
    @POST("https://onboard.example/rider/getOTP")
    suspend fun getOTP(
        @Body request: GetOTPInputData,
        @Header("X-Public") xPublic: String?,
        @Header("X-Hash") xHash: String?
    ): Response<BaseResponse>

    /**
     * This has its own request model, ResendOTPInputData, rather than reusing GetOTPInputData, and
     * it returns a BaseResponse as well.
     */
    @POST("https://onboard.example/rider/resendOTP")
    suspend fun resendOTP(
        @Body request: ResendOTPInputData,
        @Header("X-Public") xPublic: String?,
        @Header("X-Hash") xHash: String?
    ): Response<BaseResponse>

    /**
     * This is the only call among the three onboarding OTP endpoints with a typed response.
     */
    @POST("https://onboard.example/rider/verifyOTP")
    suspend fun verifyOTP(
        @Body request: VerifyOTPInputData,
        @Header("X-Public") xPublic: String?,
        @Header("X-Hash") xHash: String?
    ): Response<VerifyOTPResponse>

    /**
     * This posts to aadhaar/otp and returns the typed AadhaarOTPResponse. The matching
     * verification goes to jalraDexOTP.
     */
    @POST("https://onboard.example/rider/aadhaar/otp")
    suspend fun aadhaarOTP(
        @Body request: AadhaarOTPInputData,
        @Header("X-Public") xPublic: String?,
        @Header("X-Hash") xHash: String?
    ): Response<AadhaarOTPResponse>

    /**
     * The path is aadhaar/verify/otp, although the method and its input type carry another name.
     * Only a BaseResponse comes back.
     */
    @POST("https://onboard.example/rider/aadhaar/verify/otp")
    suspend fun jalraDexOTP(
        @Body request: JalraDexOTPInputData,
        @Header("X-Public") xPublic: String?,
        @Header("X-Hash") xHash: String?
    ): Response<BaseResponse>

    /**
     * This reads SolveVel data. setSolveVel writes it through a different request model and
     * returns only a BaseResponse.
     */
    @POST("https://onboard.example/rider/getSolveVel")
    suspend fun getSolveVel(
        @Body request: GetSolveVelInputData,
        @Header("X-Public") xPublic: String?,
        @Header("X-Hash") xHash: String?
    ): Response<SolveVelResponse>

    /**
     * This is the write counterpart of getSolveVel.
     */
    @POST("https://onboard.example/rider/setSolveVel")
    suspend fun setSolveVel(
        @Body request: SetSolveVelInputData,
        @Header("X-Public") xPublic: String?,
        @Header("X-Hash") xHash: String?
    ): Response<BaseResponse>

    /**
     * This clears stored document data on the server. The trailing comma after the last header is
     * allowed by Kotlin and changes nothing.
     */
    @POST("https://onboard.example/rider/resetDocumentData")
    suspend fun resetDocumentData(
        @Body request: ResetDocumentsInputData,
        @Header("X-Public") xPublic: String?,
        @Header("X-Hash") xHash: String?,
    ): Response<BaseResponse>

    /**
     * This resets job preferences. Afterwards getJobPreferenceInfo reads whatever the server now
     * holds.
     */
    @POST("https://onboard.example/rider/resetJobPreferences")
    suspend fun resetJobPreferences(
        @Body request: ResetJobPreferenceInputData,
        @Header("X-Public") xPublic: String?,
        @Header("X-Hash") xHash: String?
    ): Response<BaseResponse>

    /**
     * This lists cities without location input. getCitiesByLatLong narrows the list by coordinates
     * carried in its request model.
     */
    @POST("https://onboard.example/rider/getAllCities")
    suspend fun getAllCities(
        @Body request: GetAllCitiesInputData,
        @Header("X-Public") xPublic: String?,
        @Header("X-Hash") xHash: String?
    ): Response<GetAllCitiesResponse>

    /**
     * This returns its own response type, GetCitiesByLatLongResponse, not GetAllCitiesResponse, so
     * the two lists are parsed into different models.
     */
    @POST("https://onboard.example/rider/getCitiesByLatLong")
    suspend fun getCitiesByLatLong(
        @Body request: GetCitiesByLatLongInputData,
        @Header("X-Public") xPublic: String?,
        @Header("X-Hash") xHash: String?
    ): Response<GetCitiesByLatLongResponse>

    /**
     * This stores the chosen city and returns only a BaseResponse.
     */
    @POST("https://onboard.example/rider/saveCity")
    suspend fun saveCity(
        @Body request: SaveCityInputData,
        @Header("X-Public") xPublic: String?,
        @Header("X-Hash") xHash: String?
    ): Response<BaseResponse>

    /**
     * The request model comes from the karzaLiveness.saveLog package, so this log call is tied to
     * the liveness flow's models.
     */
    @POST("https://onboard.example/rider/saveLog")
    suspend fun saveLog(
        @Body request: SaveLogInputData,
        @Header("X-Public") xPublic: String?,
        @Header("X-Hash") xHash: String?
    ): Response<BaseResponse>

    /**
     * This writes emergency contact and nominee data. The typed read is
     * getEmergencyContactAndNomineeDetails.
     */
    @POST("https://onboard.example/rider/updateEmergencyContactAndNomineeDetails")
    suspend fun updateEmergencyContactAndNomineeDetails(
        @Body request: UpdateEmergencyContactAndNomineeInputData,
        @Header("X-Public") xPublic: String?,
        @Header("X-Hash") xHash: String?
    ): Response<BaseResponse>

    /**
     * This is the typed read counterpart of updateEmergencyContactAndNomineeDetails.
     */
    @POST("https://onboard.example/rider/getEmergencyContactAndNomineeDetails")
    suspend fun getEmergencyContactAndNomineeDetails(
        @Body request: GetEmergencyContactAndNomineeInputData,
        @Header("X-Public") xPublic: String?,
        @Header("X-Hash") xHash: String?
    ): Response<GetEmergencyContactAndNomineeResponse>

    /**
     * This fetches a token typed by the karzaLiveness models. Its path says Liveliness while the
     * types say Liveness.
     */
    @POST("https://onboard.example/rider/getKarzaTokenForLiveliness")
    suspend fun getKarzaTokenForLiveliness(
        @Body request: GetKarzaTokenForLivenessInputData,
        @Header("X-Public") xPublic: String?,
        @Header("X-Hash") xHash: String?
    ): Response<GetKarzaTokenForLivenessResponse>

    /**
     * This uses the same last path segment, getOTP, as the onboarding getOTP, but on the riderapp
     * host with different request and response models. The two are not interchangeable.
     */
    @POST("https://riderapp.example/riderapi/riderappnew/getOTP")
    suspend fun getOTPIMEI(
        @Body request: GetOTPIMEIInputData,
        @Header("X-Public") xPublic: String?,
        @Header("X-Hash") xHash: String?
    ): Response<GetOTPIMEIResponse>

    /**
     * This verifies the OTP issued by getOTPIMEI and returns only a BaseResponse.
     */
    @POST("https://riderapp.example/riderapi/riderappnew/verifyOTP")
    suspend fun verifyOTPIMEI(
        @Body request: VerifyOTPIMEIInputData,
        @Header("X-Public") xPublic: String?,
        @Header("X-Hash") xHash: String?
    ): Response<BaseResponse>

    /**
     * The file part has no name in its annotation, as Retrofit requires for MultipartBody.Part.
     * The caller sets the form field name and filename when building it. A null RequestBody part
     * is skipped, so that field is simply absent from the form. None of the multipart uploads send
     * the X-Public/X-Hash headers.
     */
    @Multipart
    @POST("https://onboard.example/rider/uploadAadhaarFrontOCR")
    suspend fun uploadAadhaarFrontOCR(
        @Part file: MultipartBody.Part,
        @Part("deviceImei") deviceImei: RequestBody?,
        @Part("aadhaarNo") aadhaarNo: RequestBody?,
        @Part("state") state: RequestBody?,
        @Part("mobileNo") mobileNo: RequestBody?
    ): Response<UploadOCRResponse>

    /**
     * This takes the same parts as the front upload, and only the path differs. The server tells
     * front from back by the endpoint alone.
     */
    @Multipart
    @POST("https://onboard.example/rider/uploadAadhaarBackOCR")
    suspend fun uploadAadhaarBackOCR(
        @Part file: MultipartBody.Part,
        @Part("deviceImei") deviceImei: RequestBody?,
        @Part("aadhaarNo") aadhaarNo: RequestBody?,
        @Part("state") state: RequestBody?,
        @Part("mobileNo") mobileNo: RequestBody?
    ): Response<UploadOCRResponse>

    /**
     * The method name says uploadPanOCR while the path is uploadPanFrontOCR. Part order differs
     * from the Aadhaar uploads, which does not matter on the wire because each part is named.
     */
    @Multipart
    @POST("https://onboard.example/rider/uploadPanFrontOCR")
    suspend fun uploadPanOCR(
        @Part file: MultipartBody.Part,
        @Part("deviceImei") deviceImei: RequestBody?,
        @Part("mobileNo") mobileNo: RequestBody?,
        @Part("panNo") panNo: RequestBody?,
        @Part("state") state: RequestBody?
    ): Response<UploadOCRResponse>

    /**
     * primaryDoc is a non-null Boolean rather than a RequestBody. Retrofit turns it into a part
     * through its configured request body converter, so how true or false appears in the form
     * depends on that converter.
     */
    @Multipart
    @POST("https://onboard.example/rider/uploadDrivingLicenceFrontOCR")
    suspend fun uploadDrivingLicenceFrontOCR(
        @Part file: MultipartBody.Part,
        @Part("deviceImei") deviceImei: RequestBody?,
        @Part("mobileNo") mobileNo: RequestBody?,
        @Part("drivingLicenceNo") drivingLicenceNo: RequestBody?,
        @Part("primaryDoc") primaryDoc: Boolean,
        @Part("state") state: RequestBody?
    ): Response<UploadOCRResponse>

    /**
     * This is the only document upload here without a state part. addressProofId identifies which
     * proof the file belongs to.
     */
    @Multipart
    @POST("https://onboard.example/rider/uploadAddressProof")
    suspend fun uploadAddressProof(
        @Part file: MultipartBody.Part,
        @Part("deviceImei") deviceImei: RequestBody?,
        @Part("mobileNo") mobileNo: RequestBody?,
        @Part("addressProofId") addressProofId: RequestBody?,
    ): Response<UploadOCRResponse>

    /**
     * isKarzaDown is encoded through the converter in the same way as primaryDoc. The reply is
     * UploadSelfieResponse, not the UploadOCRResponse used by the document uploads.
     */
    @Multipart
    @POST("https://onboard.example/rider/uploadSelfie")
    suspend fun uploadSelfieAPICall(
        @Part file: MultipartBody.Part,
        @Part("deviceImei") deviceImei: RequestBody?,
        @Part("mobileNo") mobileNo: RequestBody?,
        @Part("isKarzaDown") isKarzaDown: Boolean,
        @Part("state") state: RequestBody?
    ): Response<UploadSelfieResponse>

    /**
     * The path is uploadRcBack while the method is uploadValidRCProof. The reply type comes from
     * the job preference models, unlike the other uploads.
     */
    @Multipart
    @POST("https://onboard.example/rider/uploadRcBack")
    suspend fun uploadValidRCProof(
        @Part file: MultipartBody.Part,
        @Part("deviceImei") deviceImei: RequestBody?,
        @Part("mobileNo") mobileNo: RequestBody?,
        @Part("vehicleNo") vehicleNo: RequestBody?
    ): Response<UploadRCResponse>

    // Wallet Apis
    @POST("https://apimicro.example/api/v1/cms/cms/cancelTransaction")
    suspend fun cancelTransaction(
        @Header("X-Public") xPublic: String?,
        @Header("X-Hash") xHash: String?,
        @Body request: CancelTransactionInputData
    ): Response<CancelTransactionResponse>

    /**
     * Like every wallet call, this takes both headers before the body and returns its own typed
     * response.
     */
    @POST("https://apimicro.example/api/v1/cms/cms/confirmCashSubmission")
    suspend fun confirmCashSubmission(
        @Header("X-Public") xPublic: String?,
        @Header("X-Hash") xHash: String?,
        @Body request: ConfirmCashSubmissionInputData
    ): Response<ConfirmCashSubmissionResponse>

    /**
     * The request type lives in the callDayOrderwiseDetails package, while the response is
     * DayOrderWiseDepositResponse, so the two do not share a name stem.
     */
    @POST("https://apimicro.example/api/v1/cms/cms/dayOrderWiseDeposit")
    suspend fun dayOrderWiseDeposit(
        @Header("X-Public") xPublic: String?,
        @Header("X-Hash") xHash: String?,
        @Body request: CallOrderWiseDetailsInputData
    ): Response<DayOrderWiseDepositResponse>

    /**
     * The path is written daywiseOrderdetails, with casing different from the method name. Keep it
     * exactly as written when editing.
     */
    @POST("https://apimicro.example/api/v1/cms/cms/daywiseOrderdetails")
    suspend fun dayWiseOrderDetails(
        @Header("X-Public") xPublic: String?,
        @Header("X-Hash") xHash: String?,
        @Body request: DayWiseOrderDetailsInputData
    ): Response<DayWiseOrderDetailsResponse>

    /**
     * This returns deposit history as a typed DepositHistoryResponse through its own request
     * model.
     */
    @POST("https://apimicro.example/api/v1/cms/cms/depositHistory")
    suspend fun depositHistory(
        @Header("X-Public") xPublic: String?,
        @Header("X-Hash") xHash: String?,
        @Body request: DepositHistoryInputData
    ): Response<DepositHistoryResponse>

    /**
     * This fetches order information. Like the rest of this host, it is a POST with a JSON body,
     * even for reads.
     */
    @POST("https://apimicro.example/api/v1/cms/cms/getOrderInfo")
    suspend fun getOrderInfo(
        @Header("X-Public") xPublic: String?,
        @Header("X-Hash") xHash: String?,
        @Body request: GetOrderInfoInputData
    ): Response<GetOrderInfoResponse>

    /**
     * The method name starts with get, but the path is partialSettlement and the call posts a
     * PartialSettlementInputData body like any other write.
     */
    @POST("https://apimicro.example/api/v1/cms/cms/partialSettlement")
    suspend fun getPartialSettlement(
        @Header("X-Public") xPublic: String?,
        @Header("X-Hash") xHash: String?,
        @Body request: PartialSettlementInputData
    ): Response<PartialSettlementResponse>

    /**
     * This returns search results typed as GetSearchResultResponse.
     */
    @POST("https://apimicro.example/api/v1/cms/cms/getSearchResult")
    suspend fun getSearchResult(
        @Header("X-Public") xPublic: String?,
        @Header("X-Hash") xHash: String?,
        @Body request: GetSearchResultInputData
    ): Response<GetSearchResultResponse>

    /**
     * The request class name starts with a lowercase letter, getSettlementModeCallInputData, so
     * refer to it exactly as written.
     */
    @POST("https://apimicro.example/api/v1/cms/cms/getSettlementMode")
    suspend fun getSettlementMode(
        @Header("X-Public") xPublic: String?,
        @Header("X-Hash") xHash: String?,
        @Body request: getSettlementModeCallInputData
    ): Response<GetSettlementModeResponse>

    /**
     * This refreshes a transaction's state and returns RefreshTransactionResponse.
     */
    @POST("https://apimicro.example/api/v1/cms/cms/refreshTransaction")
    suspend fun refreshTransaction(
        @Header("X-Public") xPublic: String?,
        @Header("X-Hash") xHash: String?,
        @Body request: RefreshTransactionInputData
    ): Response<RefreshTransactionResponse>

    /**
     * The method is getStoreList and the path is storeList, with a typed StoreListResponse.
     */
    @POST("https://apimicro.example/api/v1/cms/cms/storeList")
    suspend fun getStoreList(
        @Header("X-Public") xPublic: String?,
        @Header("X-Hash") xHash: String?,
        @Body request: StoreListInputData
    ): Response<StoreListResponse>

    /**
     * The method is proceedToPay while the path segment is just proceed.
     */
    @POST("https://apimicro.example/api/v1/cms/cms/proceed")
    suspend fun proceedToPay(
        @Header("X-Public") xPublic: String?,
        @Header("X-Hash") xHash: String?,
        @Body request: ProceedInputData
    ): Response<ProceedResponse>

    /**
     * This suspend variant shares its URL with checkinHotSpotNTenantsServerCall below. It sends a
     * typed model and parses a typed response.
     */
    @POST("https://riderapp.example/authservice/getcheckinhotspotsntentants")
    suspend fun getCheckinHotSpotNTenants(
        @Header("X-Public") xPublic: String?,
        @Header("X-Hash") xHash: String?,
        @Body request: GetCheckinHotspotsNTentantsInputData
    ): Response<GetCheckInHotspotsNTentantsResponse>

    /**
     * This is the only non-suspend method. It returns a Call that the caller must execute() or
     * enqueue(), and each Call runs once, so a retry needs clone(). The body is a pre-serialized
     * String and the reply is a raw String, so the caller encodes and parses both. Retrofit
     * rejects a null body when building the request.
     */
    @POST("https://riderapp.example/authservice/getcheckinhotspotsntentants")
    fun checkinHotSpotNTenantsServerCall(
        @Header("X-Public") xPublic: String?,
        @Header("X-Hash") xHash: String?,
        @Body request: String?
    ): Call<String>

    /**
     * This returns the client deposit list with headers first, matching the other wallet calls.
     */
    @POST("https://apimicro.example/api/v1/cms/cms/clientDepositList")
    suspend fun getClientDepositList(
        @Header("X-Public") xPublic: String?,
        @Header("X-Hash") xHash: String?,
        @Body request: GetClientDepositListInputData
    ): Response<GetClientDepositListResponse>
}
