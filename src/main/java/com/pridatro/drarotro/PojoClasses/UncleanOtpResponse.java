/*
 * Gson fills this reply with outcome and error fields, a message, an OTP type, order and CN
 * numbers, and a list of RejectionItem reasons. Each value is a string except the list, and
 * missing keys leave fields null.
 */
package com.pridatro.drarotro.PojoClasses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import app.model.RejectionItem;

public class UncleanOtpResponse {
    @SerializedName("response")
    @Expose
    private String response;
    @SerializedName("error")
    @Expose
    private String error;
    /**
     * Read from errorDesc with a capital D.
     */
    @SerializedName("errorDesc")
    @Expose
    private String errorDesc;
    @SerializedName("msg")
    @Expose
    private String msg;
    @SerializedName("otpType")
    @Expose
    private String otpType;
    @SerializedName("orderId")
    @Expose
    private String orderId;
    @SerializedName("cnNumber")
    @Expose
    private String cnNumber;
    /**
     * The key UncleanOtpReason starts with a capital U. The list stays null when that key is
     * missing, so check it before use.
     */
    @SerializedName("UncleanOtpReason")
    @Expose
    private ArrayList<RejectionItem> uncleanOtpReason = null;


    public String getCnNumber() {
        return cnNumber;
    }

    public String getError() {
        return error;
    }

    public String getErrorDesc() {
        return errorDesc;
    }

    public String getOtpType() {
        return otpType;
    }

    public String getResponse() {
        return response;
    }

    public ArrayList<RejectionItem> getUncleanOtpReason() {
        return uncleanOtpReason;
    }
}
