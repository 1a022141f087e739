/*
 * Gson reply on one order's status, giving response, error, errorDesc and msg strings together
 * with the cnNumber and orderId it refers to.
 */
package com.pridatro.drarotro.PojoClasses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OrderStatusResponse2 {

    @Expose
    @SerializedName("response")
    private String response;

    public String getCnNumber() {
        return cnNumber;
    }

    @Expose
    @SerializedName("cnNumber")
    private String cnNumber;

    public String getError() {
        return error;
    }

    @Expose
    @SerializedName("error")
    private String error;

    public String getErrorDesc() {
        return errorDesc;
    }

    @Expose
    @SerializedName("msg")
    private String msg;

    public String getMsg() {
        return msg;
    }

    public String getResponse() {
        return response;
    }

    public String getOrderId() {
        return orderId;
    }

    @Expose
    @SerializedName("orderId")
    private String orderId;

    /**
     * The JSON key is errorDesc in camel case, unlike the lower-case errordesc used by most
     * replies here, so a payload sending errordesc leaves this null.
     */
    @Expose
    @SerializedName("errorDesc")
    private String errorDesc;

}
