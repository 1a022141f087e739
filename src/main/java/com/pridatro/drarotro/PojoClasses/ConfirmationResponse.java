package com.pridatro.drarotro.PojoClasses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The reply to a confirmation call (asset submit/resend OTP in ValtaViaDialog, the CN confirmation
 * in CnListController): the outcome ("success"), the status code and message of a failure, the
 * next step the server picks (data), and whether an OTP is asked for and on which mobile number.
 */
public class ConfirmationResponse {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("statusCode")
    @Expose
    private String statusCode;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("data")
    @Expose
    private String data;
    @SerializedName("otpRequired")
    @Expose
    private String otpRequired;
    @SerializedName("mobileNumber")
    @Expose
    private String mobileNumber;

    public String getStatus() {
        return status;
    }

    public String getStatusCode() {
        return statusCode;
    }

    /** The status code (the same field as getStatusCode). */
    public String getCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }

    public String getData() {
        return data;
    }

    public String getOtpRequired() {
        return otpRequired;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }
}
