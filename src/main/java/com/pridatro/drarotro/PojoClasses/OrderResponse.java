/*
 * Gson fills an outcome, an error code and text, and an order id from a reply. getErrorCode and
 * getError return the same field, as do getErrorDesc and getErrordesc.
 */
package com.pridatro.drarotro.PojoClasses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OrderResponse {
    @SerializedName("response")
    @Expose
    private String response;
    @SerializedName("error")
    @Expose
    private String error;
    @SerializedName("errordesc")
    @Expose
    private String errordesc;
    /**
     * Mapped from the key OrderId, which starts with a capital O.
     */
    @SerializedName("OrderId")
    @Expose
    private String orderId;


    public String getError() {
        return error;
    }

    public String getErrordesc() {
        return errordesc;
    }

    public String getResponse() {
        return response;
    }

    /** The error code. */
    public String getErrorCode() {
        return error;
    }

    /** The error text. */
    public String getErrorDesc() {
        return errordesc;
    }
}
