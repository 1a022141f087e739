/*
 * Gson model for a reply with a msg and a waiting-time value beside the response, error and
 * errorDesc strings.
 */
package com.pridatro.drarotro.PojoClasses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TxnWaitResponse {

    @SerializedName("response")
    @Expose
    private String response;
    @SerializedName("error")
    @Expose
    private String error;
    /**
     * Uses the camelCase key errorDesc, as RejectAllOrderResponse does, not errordesc.
     */
    @SerializedName("errorDesc")
    @Expose
    private String errorDesc;
    @SerializedName("msg")
    @Expose
    private String msg;
    /**
     * The waiting time is a string in unstated units; a caller parses it and must handle null.
     */
    @SerializedName("txnResponseWaitingTime")
    @Expose
    private String txnResponseWaitingTime;

    public String getErrorDesc() {
        return errorDesc;
    }

    public String getMsg() {
        return msg;
    }

    public String getResponse() {
        return response;
    }

    public String getTxnResponseWaitingTime() {
        return txnResponseWaitingTime;
    }
}
