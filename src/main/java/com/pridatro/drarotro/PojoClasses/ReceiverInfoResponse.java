/*
 * Gson model of a receiver-info reply: status, error code and text, a message, POD and
 * receiver-name flags as strings, cnNumber, orderTag, and three RejectionItem lists under
 * "rejectionItems", "reasons" and "RetryOTP_Reason". Several getters read the same field under
 * another name: getConsignmentNo returns cnNumber, getErrorMessage returns errorDesc,
 * getStatusCode returns error and getResponseMessage returns msg. getRejectionReasons returns the
 * RetryOTP_Reason list, not rejectionItems or reasons.
 */
package com.pridatro.drarotro.PojoClasses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import app.model.RejectionItem;

import java.util.ArrayList;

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
    /**
     * The JSON key is spelled "recevierNameRequired"; Gson matches it exactly, so only the Java
     * field name differs.
     */
    @SerializedName("recevierNameRequired")
    @Expose
    private String receiverNameRequired;
    @SerializedName("orderTag")
    @Expose
    private String orderTag;
    /**
     * All three lists stay null when their keys are absent.
     */
    @SerializedName("rejectionItems")
    @Expose
    private ArrayList<RejectionItem> rejectionItems = null;
    @SerializedName("reasons")
    @Expose
    private ArrayList<RejectionItem> reasons = null;
    /**
     * This list is returned by both getRetryReasons and getRejectionReasons.
     */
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

    /** The consignment the reply is about (cnNumber). */
    public String getConsignmentNo() {
        return cnNumber;
    }

    /** The error text (errorDesc). */
    public String getErrorMessage() {
        return errorDesc;
    }

    /** The error code (916, 917, 921...). */
    public String getStatusCode() {
        return error;
    }

    /** The server's message (msg). */
    public String getResponseMessage() {
        return msg;
    }

    public String getOrderTag() {
        return orderTag;
    }

    /** The reasons offered when manual POD is enabled again (the retry reasons). */
    public ArrayList<RejectionItem> getRejectionReasons() {
        return retryReasons;
    }

    /** The reason categories of the manual POD screen. */
    public ArrayList<RejectionItem> getRejectionItems() {
        return rejectionItems;
    }

    /** The proof reasons of the manual POD screen. */
    public ArrayList<RejectionItem> getReasons() {
        return reasons;
    }
}
