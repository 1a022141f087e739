package com.pridatro.drarotro.PojoClasses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import app.model.RejectionItem;

import java.util.ArrayList;

/**
 * Receiver info for delivery. The key "recevierNameRequired" keeps the server spelling, and the
 * retry reasons map from "RetryOTP_Reason"; that list is null if missing.
 */
public class ReceiverInfoResponse {
    @SerializedName("response")
    @Expose
    private String response;
    @SerializedName("error")
    @Expose
    private String error;
    @SerializedName("errorDesc")
    @Expose
    private String errorDesc;
    @SerializedName("msg")
    @Expose
    private String msg;
    @SerializedName("isPodRequired")
    @Expose
    private String isPodRequired;
    @SerializedName("cnNumber")
    @Expose
    private String cnNumber;
    @SerializedName("recevierNameRequired")
    @Expose
    private String receiverNameRequired;
    @SerializedName("RetryOTP_Reason")
    @Expose
    private ArrayList<RejectionItem> retryReasons = null;

    public String getCnNumber() {
        return cnNumber;
    }

    public String getError() {
        return error;
    }

    public String getErrorDesc() {
        return errorDesc;
    }

    public String getIsPodRequired() {
        return isPodRequired;
    }

    public String getMsg() {
        return msg;
    }

    public String getReceiverNameRequired() {
        return receiverNameRequired;
    }

    public String getResponse() {
        return response;
    }

    public ArrayList<RejectionItem> getRetryReasons() {
        return retryReasons;
    }
}
