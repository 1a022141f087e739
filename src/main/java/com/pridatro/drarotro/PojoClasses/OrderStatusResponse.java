/*
 * Gson fills an outcome, an error code, error text from the lowercase key errordesc, and an order
 * id from the key OrderId. Getters expose the outcome and the two error fields, and each is null
 * when its key is missing.
 */
package com.pridatro.drarotro.PojoClasses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OrderStatusResponse {
    @SerializedName("response")
    @Expose
    private String response;
    @SerializedName("error")
    @Expose
    private String error;
    @SerializedName("errordesc")
    @Expose
    private String errordesc;
    @SerializedName("OrderId")
    @Expose
    private String orderId;
    public String getError() {
        return error;
    }

    public String getErrorDesc() {
        return errordesc;
    }

    public String getResponse() {
        return response;
    }
}
