/*
 * Gson fills a price reply: an outcome, an error code, a price, an order id, a maximum amount and
 * a rejectionOtpRequired value, all as strings.
 */
package com.pridatro.drarotro.PojoClasses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PriceResponse {
    @SerializedName("response")
    @Expose
    private String response;
    @SerializedName("error")
    @Expose
    private String error;
    /**
     * Two fields hold the error text, one read from errordesc and one from errorDesc. Each is
     * filled only when the reply uses its spelling, so one getter can return null while the other
     * has the text.
     */
    @SerializedName("errordesc")
    @Expose
    private String errordesc;
    @SerializedName("errorDesc")
    @Expose
    private String errorDesc;
    @SerializedName("price")
    @Expose
    private String price;
    @SerializedName("orderId")
    @Expose
    private String orderId;
    @SerializedName("sodexoMaxAmount")
    @Expose
    private String sodexoMaxAmount;
    /**
     * This is a string, so any yes/no test is a text comparison against the exact value the server
     * sends.
     */
    @SerializedName("rejectionOtpRequired")
    @Expose
    private String rejectionOtpRequired;

    public String getError() {
        return error;
    }

    public String getErrordesc() {
        return errordesc;
    }

    public String getErrorDesc() {
        return errorDesc;
    }

    public String getPrice() {
        return price;
    }

    public String getRejectionOtpRequired() {
        return rejectionOtpRequired;
    }

    public String getResponse() {
        return response;
    }

    public String getSodexoMaxAmount() {
        return sodexoMaxAmount;
    }
}
