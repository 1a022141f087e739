/*
 * Gson model of a rejection reply: status, error text, whether the rejection was approved or
 * overridden, the reason id and description, and a return time stamp, all as strings.
 * getRejectionOverridden reads the field filled from the key "isRejectionOverrided".
 */
package com.pridatro.drarotro.PojoClasses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RejectionResponse {
    @SerializedName("response")
    @Expose
    private String response;
    @SerializedName("error")
    @Expose
    private String error;
    @SerializedName("errordesc")
    @Expose
    private String errorDesc;
    @SerializedName("rejectionApproved")
    @Expose
    private String rejectionApproved;
    @SerializedName("reasonId")
    @Expose
    private String reasonId;
    @SerializedName("isRejectionOverrided")
    @Expose
    private String isRejectionOverrided;
    /**
     * Kept as the raw string from the server, with no date parsing here.
     */
    @SerializedName("toReturnTimestamp")
    @Expose
    private String toReturnTimestamp;
    @SerializedName("reasonDesc")
    @Expose
    private String reasonDesc;

    public String getErrorDesc() {
        return errorDesc;
    }

    public String getRejectionOverridden() {
        return isRejectionOverrided;
    }


    public String getReasonDesc() {
        return reasonDesc;
    }

    public String getReasonId() {
        return reasonId;
    }

    public String getRejectionApproved() {
        return rejectionApproved;
    }

    public String getResponse() {
        return response;
    }

    public String getToReturnTimestamp() {
        return toReturnTimestamp;
    }
}
