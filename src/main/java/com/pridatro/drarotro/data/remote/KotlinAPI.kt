/*
 * Each method builds a call name, passes it and the body to safeApiCall, and hands over a lambda
 * that calls the matching api method with xPublic, the hash of that same body, and the body
 * itself. Password and OTP call names start with AUTH, cash-deposit names start with CMS, and the
 * three BaseRequest calls use a bare name. The three paged calls take one showLoader flag and pass
 * it as both loader flags. Besides TAG the class declares no state, and the NetworkState LiveData
 * belongs to the caller.
 */
package com.pridatro.drarotro.data.remote

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.pridatro.drarotro.changePassword.model.ChangePasswordInputData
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
import com.pridatro.drarotro.data.model.NetworkState
import com.pridatro.drarotro.data.model.base.BaseRequest
import com.pridatro.drarotro.forgotPassword.model.ForgotPasswordInputData
import com.pridatro.drarotro.forgotPassword.model.ResetPasswordInputData
import com.pridatro.drarotro.forgotPassword.model.VerifyOTPInputData

/**
 * The account, help, compliance and cash-deposit calls as the view models and paging sources make
 * them: each signs its body, reports loading and failures through the NetworkState LiveData it is
 * given, and returns the response only when it succeeded with a body (null otherwise).
 */
class KotlinAPI(context: Context) : BaseRemoteRepository(context) {

    /**
     * A getter, not a stored value, so each read computes the simple class name "KotlinAPI" in
     * place of the base's TAG.
     */
    override val TAG: String
        get() = KotlinAPI::class.java.simpleName

    // Password and OTP, on the authorization host.

    suspend fun changePassword(networkState: MutableLiveData<NetworkState>, data: ChangePasswordInputData) =
        safeApiCall(networkState, callName = AUTH + "changePassword", request = data) {
            // The headers go in this order: public key, hash, body. The hash comes from the very
            // object that becomes the body, so data must be completely filled in before
            // changePassword is called.
            api.changePasswordServerCall(xPublic, getxHash(data), data)
        }

    /**
     * The name segment here is lower case ("resetpassword"), as are the other two below, while
     * changePassword keeps camel case.
     */
    suspend fun resetPassword(networkState: MutableLiveData<NetworkState>, data: ResetPasswordInputData) =
        safeApiCall(networkState, callName = AUTH + "resetpassword", request = data) {
            api.resetPasswordServerCall(xPublic, getxHash(data), data)
        }

    suspend fun verifyOtp(networkState: MutableLiveData<NetworkState>, data: VerifyOTPInputData) =
        safeApiCall(networkState, callName = AUTH + "otpverification", request = data) {
            api.verifyOTPServerCall(xPublic, getxHash(data), data)
        }

    suspend fun forgotPassword(networkState: MutableLiveData<NetworkState>, data: ForgotPasswordInputData) =
        safeApiCall(networkState, callName = AUTH + "forgotpassword", request = data) {
            api.forgotPasswordServerCall(xPublic, getxHash(data), data)
        }

    // Calls whose body is a [BaseRequest]: the call name first, then the input data.

    /** The body comes back as a string: encrypted bank details, or a plain error reply. */
    suspend fun myBankDetails(networkState: MutableLiveData<NetworkState>, request: BaseRequest) =
        safeApiCall(networkState, callName = "myBankDetails", request = request) {
            // The name has no host prefix, so safeApiCall gets just "myBankDetails". The hash
            // covers the whole BaseRequest, which holds both the call name and the input data.
            api.myBankDetails(xPublic, getxHash(request), request)
        }

    suspend fun statutoryInstruction(networkState: MutableLiveData<NetworkState>, request: BaseRequest) =
        safeApiCall(networkState, callName = "statutoryInstruction", request = request) {
            api.statutoryInstructionServerCall(xPublic, getxHash(request), request)
        }

    /**
     * Built the same way as statutoryInstruction: a bare call name, and the hash taken over the
     * whole BaseRequest.
     */
    suspend fun riderCompliance(networkState: MutableLiveData<NetworkState>, request: BaseRequest) =
        safeApiCall(networkState, callName = "riderCompliance", request = request) {
            api.riderComplianceServerCall(xPublic, getxHash(request), request)
        }

    // Cash deposits (CMS).

    suspend fun cancelTransaction(networkState: MutableLiveData<NetworkState>, data: CancelTransactionInputData) =
        safeApiCall(networkState, callName = CMS + "cancelTransaction", request = data) {
            // CMS calls join the host prefix and a segment, so this name is CMS +
            // "cancelTransaction".
            api.cancelTransaction(xPublic, getxHash(data), data)
        }

    suspend fun confirmCashSubmission(networkState: MutableLiveData<NetworkState>, data: ConfirmCashSubmissionInputData) =
        safeApiCall(networkState, callName = CMS + "confirmCashSubmission", request = data) {
            api.confirmCashSubmission(xPublic, getxHash(data), data)
        }

    suspend fun dayOrderWiseDeposit(networkState: MutableLiveData<NetworkState>, data: CallOrderWiseDetailsInputData) =
        safeApiCall(networkState, callName = CMS + "dayOrderWiseDeposit", request = data) {
            api.dayOrderWiseDeposit(xPublic, getxHash(data), data)
        }

    suspend fun getOrderInfo(networkState: MutableLiveData<NetworkState>, data: GetOrderInfoInputData) =
        safeApiCall(networkState, callName = CMS + "getOrderInfo", request = data) {
            api.getOrderInfo(xPublic, getxHash(data), data)
        }

    suspend fun partialSettlement(networkState: MutableLiveData<NetworkState>, data: PartialSettlementInputData) =
        safeApiCall(networkState, callName = CMS + "partialSettlement", request = data) {
            // The wrapper and its call name say partialSettlement, but the api method it calls is
            // getPartialSettlement.
            api.getPartialSettlement(xPublic, getxHash(data), data)
        }

    suspend fun getSearchResult(networkState: MutableLiveData<NetworkState>, data: GetSearchResultInputData) =
        safeApiCall(networkState, callName = CMS + "getSearchResult", request = data) {
            // The search input is hashed and sent just like the other CMS bodies; this wrapper
            // adds no paging and takes no loader flag.
            api.getSearchResult(xPublic, getxHash(data), data)
        }

    suspend fun getSettlementMode(networkState: MutableLiveData<NetworkState>, data: getSettlementModeCallInputData) =
        safeApiCall(networkState, callName = CMS + "getSettlementMode", request = data) {
            api.getSettlementMode(xPublic, getxHash(data), data)
        }

    suspend fun refreshTransaction(networkState: MutableLiveData<NetworkState>, data: RefreshTransactionInputData) =
        safeApiCall(networkState, callName = CMS + "refreshTransaction", request = data) {
            api.refreshTransaction(xPublic, getxHash(data), data)
        }

    /**
     * The method name is capitalised, but its call name segment is "storeList". Callers refer to
     * the method as StoreList.
     */
    suspend fun StoreList(networkState: MutableLiveData<NetworkState>, data: StoreListInputData) =
        safeApiCall(networkState, callName = CMS + "storeList", request = data) {
            api.getStoreList(xPublic, getxHash(data), data)
        }

    suspend fun proceedToPay(networkState: MutableLiveData<NetworkState>, data: ProceedInputData) =
        safeApiCall(networkState, callName = CMS + "proceed", request = data) {
            // The call name is CMS + "proceed", not the method name proceedToPay.
            api.proceedToPay(xPublic, getxHash(data), data)
        }

    // Paged lists: the loader shows only for the first page of a (re)load, not while scrolling.

    suspend fun cmsClientDepositList(networkState: MutableLiveData<NetworkState>, data: GetClientDepositListInputData, showLoader: Boolean) =
        safeApiCall(networkState, hideLoader = showLoader, showLoader = showLoader, callName = CMS + "clientDepositList", request = data) {
            // hideLoader and showLoader both take the caller's value. A first-page load passes
            // true for both, and a later page passes false for both.
            api.getClientDepositList(xPublic, getxHash(data), data)
        }

    suspend fun dayWiseOrderDetails(networkState: MutableLiveData<NetworkState>, data: DayWiseOrderDetailsInputData, showLoader: Boolean) =
        safeApiCall(networkState, hideLoader = showLoader, showLoader = showLoader, callName = CMS + "daywiseOrderdetails", request = data) {
            // The call name segment is spelled "daywiseOrderdetails", with casing that differs
            // from the method name.
            api.dayWiseOrderDetails(xPublic, getxHash(data), data)
        }

    suspend fun depositHistory(networkState: MutableLiveData<NetworkState>, data: DepositHistoryInputData, showLoader: Boolean) =
        safeApiCall(networkState, hideLoader = showLoader, showLoader = showLoader, callName = CMS + "depositHistory", request = data) {
            // Pairs the two loader flags the same way as cmsClientDepositList.
            api.depositHistory(xPublic, getxHash(data), data)
        }

    /**
     * Host prefixes joined to the call names above. Both end in a slash, so a name becomes the
     * last path segment; for example, CMS + "getOrderInfo" ends in /cms/getOrderInfo.
     */
    companion object {
        const val AUTH = "https://auth.rider.example/api/auth/authorization/v2/"
        const val CMS = "https://apimicro.example/api/v1/cms/cms/"
    }
}
