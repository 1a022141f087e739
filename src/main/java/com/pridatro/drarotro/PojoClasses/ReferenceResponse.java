/*
 * Gson model of a reference reply: status, error code and text (key "errordesc"), plus
 * referenceId, button text, mobile number and transaction count, all as strings. Each getter
 * returns its raw value unchanged.
 */
package com.pridatro.drarotro.PojoClasses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReferenceResponse {

    @SerializedName("response")
    @Expose
    private String response;
    @SerializedName("error")
    @Expose
    private String error;
    @SerializedName("errordesc")
    @Expose
    private String errorDesc;
    @SerializedName("referenceId")
    @Expose
    private String referenceId;
    @SerializedName("btnText")
    @Expose
    private String btnText;
    @SerializedName("mobileNo")
    @Expose
    private String mobileNo;
    /**
     * Kept as a string; callers parse it before counting.
     */
    @SerializedName("txnCount")
    @Expose
    private String txnCount;

    public String getBtnText() {
        return btnText;
    }

    public String getError() {
        return error;
    }

    public String getErrorDesc() {
        return errorDesc;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public String getReferenceId() {
        return referenceId;
    }

    public String getResponse() {
        return response;
    }

    public String getTxnCount() {
        return txnCount;
    }

}
