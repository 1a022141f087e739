/*
 * Gson model of a reply that returns an order id, with status, error code and text. getCode,
 * getMessage and getStatus return the same fields as getError, getErrorDesc and getResponse.
 */
package com.pridatro.drarotro.PojoClasses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OrderIdResponse {

    @SerializedName("response")
    @Expose
    private String response;
    @SerializedName("error")
    @Expose
    private String error;
    @SerializedName("errordesc")
    @Expose
    private String errorDesc;
    /**
     * The key is "OrderId" with a capital O; Gson matches case exactly, so a JSON key "orderId"
     * would not fill this field.
     */
    @SerializedName("OrderId")
    @Expose
    private String orderId;

    public String getError() {
        return error;
    }

    public String getErrorDesc() {
        return errorDesc;
    }


    public String getResponse() {
        return response;
    }

    /** The error code. */
    public String getCode() {
        return error;
    }

    /** The error text. */
    public String getMessage() {
        return errorDesc;
    }

    /** The outcome ("success"). */
    public String getStatus() {
        return response;
    }
}
