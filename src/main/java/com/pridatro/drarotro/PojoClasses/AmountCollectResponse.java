/*
 * Gson fills this reply with an outcome, an error code and text, an amount and an order id, all as
 * strings. Two sets of getters read the same four fields, so getAmount and getAmountToCollect,
 * getCode and getError, getMessage and getErrorDesc, and getStatus and getResponse always return
 * the same values.
 */
package com.pridatro.drarotro.PojoClasses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AmountCollectResponse {
    @SerializedName("response")
    @Expose
    private String response;
    @SerializedName("error")
    @Expose
    private String error;
    @SerializedName("errorDesc")
    @Expose
    private String errorDesc;
    /**
     * The JSON key is spelled amountTocollect with a lowercase c, and only that spelling fills
     * this field.
     */
    @SerializedName("amountTocollect")
    @Expose
    private String amountToCollect;
    @SerializedName("orderId")
    @Expose
    private String orderId;

    public String getAmountToCollect() {
        return amountToCollect;
    }

    public String getError() {
        return error;
    }

    public String getErrorDesc() {
        return errorDesc;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getResponse() {
        return response;
    }

    /** The amount to collect. */
    public String getAmount() {
        return amountToCollect;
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
