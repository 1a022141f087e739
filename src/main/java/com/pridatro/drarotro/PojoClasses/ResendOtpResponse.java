package com.pridatro.drarotro.PojoClasses;

/**
 * The reply to resending the delivery OTP (CnListController.resendOtp): the same shape as the
 * receiver-info reply, which it replaces as AppCommon's delivery model.
 */
public class ResendOtpResponse extends ReceiverInfoResponse {
}
