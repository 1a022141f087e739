/*
 * Gson maps an amount reply into this class: an outcome, error code and text, amounts already
 * received through several channels, a maximum amount, an amount to collect, and trip and customer
 * ids. Each value is a string and is null when its key is absent. The getters return the values
 * unchanged.
 */
package com.pridatro.drarotro.PojoClasses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AmountResponse {
    @SerializedName("response")
    @Expose
    private String response;
    @SerializedName("error")
    @Expose
    private String error;
    /**
     * Read from errorDesc with a capital D, so a reply that sends errordesc leaves this null.
     */
    @SerializedName("errorDesc")
    @Expose
    private String errorDesc;
    @SerializedName("alreadyReceivedAmount")
    @Expose
    private String alreadyReceivedAmount;
    @SerializedName("alreadyReceivedSodexoAmount")
    @Expose
    private String alreadyReceivedSodexoAmount;
    @SerializedName("sodexoMaxAmount")
    @Expose
    private String sodexoMaxAmount;
    @SerializedName("tripId")
    @Expose
    private String tripId;
    @SerializedName("customerId")
    @Expose
    private String customerId;
    @SerializedName("toCollectAmt")
    @Expose
    private String toCollectAmt;

    /**
     * Returns the field filled from wp_newTollectAmount. Java allows a getter to appear before the
     * field it reads.
     */
    public String getWpNewTollectAmount() {
        return wpNewTollectAmount;
    }

    @SerializedName("alreadyReceivedRPSLQRCodeAmount")
    @Expose
    private String alreadyReceivedRPSLQRCodeAmount;

    /**
     * Mapped from the snake-case key wp_newTollectAmount, unlike the camel-case keys around it.
     */
    @SerializedName("wp_newTollectAmount")
    @Expose
    private String wpNewTollectAmount;

    /**
     * Filled from the key alrdyRcvdRemotePayAmt. The Java name keeps the key's abbreviated
     * spelling.
     */
    @SerializedName("alrdyRcvdRemotePayAmt")
    @Expose
    private String alrdyRcvdRemotePayAmt;

    public String getAlrdyRcvdRemotePayAmt() {
        return alrdyRcvdRemotePayAmt;
    }

    public String getAlreadyReceivedAmount() {
        return alreadyReceivedAmount;
    }

    public String getAlreadyReceivedRPSLQRCodeAmount() {
        return alreadyReceivedRPSLQRCodeAmount;
    }

    public String getAlreadyReceivedSodexoAmount() {
        return alreadyReceivedSodexoAmount;
    }

    public String getError() {
        return error;
    }

    public String getErrorDesc() {
        return errorDesc;
    }

    public String getResponse() {
        return response;
    }

    public String getSodexoMaxAmount() {
        return sodexoMaxAmount;
    }

    public String getToCollectAmt() {
        return toCollectAmt;
    }
}
