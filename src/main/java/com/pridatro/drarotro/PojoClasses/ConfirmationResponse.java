package com.pridatro.drarotro.PojoClasses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The reply to a confirmation call (asset submit and OTP resend in ValtaViaDialog, the CN
 * confirmation in CnListController): the outcome ("success"), the error code and text of a
 * failure, the next step the server picks (data), and whether an OTP is asked for and on which
 * mobile number.
 */
public class ConfirmationResponse extends OrderCallResponse {

    @SerializedName("data")
    @Expose
    private String data;
    @SerializedName("otpRequired")
    @Expose
    private String otpRequired;
    @SerializedName("mobileNumber")
    @Expose
    private String mobileNumber;

    /** The error code. */
    public String getStatusCode() {
        return getError();
    }

    public String getData() {
        return data;
    }

    /** "1" when the server asks for an OTP. */
    public String getOtpRequired() {
        return otpRequired;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }
}
