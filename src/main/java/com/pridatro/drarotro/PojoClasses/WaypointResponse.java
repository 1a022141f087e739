/*
 * Gson reply for a waypoint action that carries response, error, errorDesc, status and
 * rejectionOnHoldId strings and two lists: failedOrder as FailedOrder items and onHoldOrder as
 * OrderFailureReason items.
 */
package com.pridatro.drarotro.PojoClasses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import order.failure.FailedOrder;
import order.failure.OrderFailureReason;

public class WaypointResponse {
    @Expose
    @SerializedName("response")
    private String response;
    @Expose
    @SerializedName("error")
    private String error;
    /**
     * The key is errorDesc in camel case, so a payload using errordesc leaves this null.
     */
    @Expose
    @SerializedName("errorDesc")
    private String errorDesc;
    /**
     * status is a separate key from response; getStatus and getResponse read different fields.
     */
    @Expose
    @SerializedName("status")
    private String status;

    public String getRejectionOnHoldId() {
        return rejectionOnHoldId;
    }

    @Expose
    @SerializedName("rejectionOnHoldId")
    private String rejectionOnHoldId;

    public String getError() {
        return error;
    }

    public String getErrorDesc() {
        return errorDesc;
    }

    public List<FailedOrder> getFailedOrder() {
        return failedOrder;
    }

    public List<OrderFailureReason> getOnHoldOrder() {
        return onHoldOrder;
    }

    public String getResponse() {
        return response;
    }

    public String getStatus() {
        return status;
    }


    /**
     * Both lists default to null, so missing keys make getFailedOrder and getOnHoldOrder return
     * null.
     */
    @Expose
    @SerializedName("failedOrder")
    private List<FailedOrder> failedOrder = null;
    @Expose
    @SerializedName("onHoldOrder")
    private List<OrderFailureReason> onHoldOrder = null;


}
