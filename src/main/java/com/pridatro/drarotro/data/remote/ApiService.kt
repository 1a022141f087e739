/*
 * Declares the Retrofit calls the app makes to its rider back ends. Most calls post a body with
 * X-Public and X-Hash headers to a few shared paths, so calls on one path differ only in the body
 * they send. Suspend methods return a Response, so the caller must check its status. Methods
 * ending in ServerCall return a Call, which the caller must execute or enqueue itself.
 */
package com.pridatro.drarotro.data.remote

import com.pridatro.drarotro.changePassword.model.ChangePasswordInputData
import com.pridatro.drarotro.compliance.model.RiderComplianceResponse
import com.pridatro.drarotro.data.model.agreement.GetAgreementResponse
import com.pridatro.drarotro.data.model.base.BaseRequest
import com.pridatro.drarotro.data.model.base.BaseResponse
import com.pridatro.drarotro.forgotPassword.model.ForgotPasswordInputData
import com.pridatro.drarotro.forgotPassword.model.ResetPasswordInputData
import com.pridatro.drarotro.forgotPassword.model.VerifyOTPInputData
import com.pridatro.drarotro.help.model.StatutoryInstructionResponse
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * Retrofit fills each header from its annotated argument and leaves a null header out. A null body
 * argument makes Retrofit throw instead of sending an empty request. Paths with a leading slash
 * resolve from the host root of the base URL, so any path in the base URL is dropped.
 */
interface ApiService {

    /**
     * Both methods on this path send the same headers to the same URL, so only the body string
     * tells the requests apart. They return the reply as raw text for the caller to parse.
     */
    @POST("/hrmriderapp/")
    suspend fun getExistRiderGetOtp(
        @Body param: String?,
        @Header("X-Public") xPublic: String?, @Header("X-Hash") xHash: String?
    ): Response<String>

    @POST("/hrmriderapp/")
    suspend fun getExistRiderVerifyOtp(
        @Body param: String?,
        @Header("X-Public") xPublic: String?, @Header("X-Hash") xHash: String?
    ): Response<String>

    @POST("/hrmriderapp/")
    suspend fun checkAgreementApp(
        @Body param: String?,
        @Header("X-Public") xPublic: String?, @Header("X-Hash") xHash: String?
    ): Response<BaseResponse>

    /**
     * Same path as saveAgreementData and ftuStatus; unlike the String-returning calls here, the
     * converter parses this reply into GetAgreementResponse.
     */
    @POST("/grabriderapp/")
    suspend fun getAgreementData(
        @Body param: String?,
        @Header("X-Public") xPublic: String?, @Header("X-Hash") xHash: String?
    ): Response<GetAgreementResponse>

    /**
     * Headers come before the body here, unlike the suspend method on this path, so callers
     * passing arguments by position must follow this order. Retrofit binds each argument by its
     * annotation, so the request itself is unaffected.
     */
    @POST("/grabriderapp/")
    fun getAgreementDataServerCall(
        @Header("X-Public") xPublic: String?, @Header("X-Hash") xHash: String?,
        @Body param: String?
    ): Call<String>

    @POST("/grabriderapp/")
    suspend fun saveAgreementData(
        @Body param: String?,
        @Header("X-Public") xPublic: String?, @Header("X-Hash") xHash: String?
    ): Response<BaseResponse>

    @POST("/grabriderapp/")
    suspend fun ftuStatus(
        @Body param: String?,
        @Header("X-Public") xPublic: String?, @Header("X-Hash") xHash: String?
    ): Response<String>

    @POST("/grabriderapp/")
    suspend fun getRejectionList(
        @Body param: String?,
        @Header("X-Public") xPublic: String?, @Header("X-Hash") xHash: String?
    ): Response<String>

    @POST("/grabriderapp/")
    fun getRejectionListServerCall(
        @Header("X-Public") xPublic: String?, @Header("X-Hash") xHash: String?,
        @Body param: String?
    ): Call<String>

    /**
     * Takes no body and no X-Public or X-Hash headers. This makes it the only kind of call in this
     * file that needs no hash.
     */
    @POST("/Grabapi/Grabriderapp/getservertime")
    fun getServerTimeServerCall(): Call<String>

    @POST("/Grabapi/Grabriderapp/getservertime")
    suspend fun getServerTime(): Response<String>

    @POST("/Unifiedapp/unifiedapp/")
    suspend fun menuItem(
        @Body param: String?,
        @Header("X-Public") xPublic: String?, @Header("X-Hash") xHash: String?
    ): Response<String>

    @POST("/Unifiedapp/unifiedapp/")
    fun menuItemServerCall(
        @Header("X-Public") xPublic: String?, @Header("X-Hash") xHash: String?,
        @Body param: String?
    ): Call<String>

    @POST("/grabpayout/")
    fun myBankDetailsServerCall(
        @Header("X-Public") xPublic: String?, @Header("X-Hash") xHash: String?,
        @Body param: String?
    ): Call<String>

    /**
     * Unlike the Call variant on this path, it takes a typed BaseRequest, so the converter
     * serialises the body rather than sending a string as built.
     */
    @POST("/grabpayout/")
    suspend fun myBankDetails(
        @Header("X-Public") xPublic: String?, @Header("X-Hash") xHash: String?,
        @Body param: BaseRequest?
    ): Response<String>

    @POST("/grabriderapp/")
    fun sevenOrderDataServerCall(
        @Header("X-Public") xPublic: String?, @Header("X-Hash") xHash: String?,
        @Body param: String?
    ): Call<String>

    @POST("/grabriderapp/")
    suspend fun sevenOrderData(
        @Body param: String?,
        @Header("X-Public") xPublic: String?, @Header("X-Hash") xHash: String?
    ): Response<String>

    @POST("/grabriderapp/")
    suspend fun ftuDynamicText(
        @Body param: String?,
        @Header("X-Public") xPublic: String?, @Header("X-Hash") xHash: String?
    ): Response<String>

    /**
     * A full URL in the annotation replaces the base URL, so the four auth calls go to that host
     * whatever base URL the client was built with.
     */
    @POST("https://auth.rider.example/api/auth/authorization/v2/changePassword")
    suspend fun changePasswordServerCall(
        @Header("X-Public") xPublic: String?, @Header("X-Hash") xHash: String?,
        @Body param: ChangePasswordInputData?
    ): Response<BaseResponse>

    @POST("https://auth.rider.example/api/auth/authorization/v2/resetpassword")
    suspend fun resetPasswordServerCall(
        @Header("X-Public") xPublic: String?, @Header("X-Hash") xHash: String?,
        @Body param: ResetPasswordInputData?
    ): Response<BaseResponse>

    @POST("https://auth.rider.example/api/auth/authorization/v2/otpverification")
    suspend fun verifyOTPServerCall(
        @Header("X-Public") xPublic: String?, @Header("X-Hash") xHash: String?,
        @Body param: VerifyOTPInputData?
    ): Response<BaseResponse>

    @POST("https://auth.rider.example/api/auth/authorization/v2/forgotpassword")
    suspend fun forgotPasswordServerCall(
        @Header("X-Public") xPublic: String?, @Header("X-Hash") xHash: String?,
        @Body param: ForgotPasswordInputData?
    ): Response<BaseResponse>

    @POST("/grabriderapp/")
    suspend fun statutoryInstructionServerCall(
        @Header("X-Public") xPublic: String?, @Header("X-Hash") xHash: String?,
        @Body param: BaseRequest?
    ): Response<StatutoryInstructionResponse>

    /**
     * Posts a typed BaseRequest to the shared path and parses the reply into
     * RiderComplianceResponse.
     */
    @POST("/grabriderapp/")
    suspend fun riderComplianceServerCall(
        @Header("X-Public") xPublic: String?, @Header("X-Hash") xHash: String?,
        @Body param: BaseRequest?
    ): Response<RiderComplianceResponse>
}
