/*
 * Holds a delivery totals reply that Gson fills from JSON. It carries delivered and undelivered
 * counts for orders and HUs, the partial deliveries, the overall order count, the amount
 * collected, a Sodexo limit and an AWB number. Every value is kept as text, counts and amounts
 * included, so it must be parsed before any arithmetic.
 */
package com.pridatro.drarotro.PojoClasses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DeliveryCountResponse {

    @SerializedName("response")
    @Expose
    private String response;
    @SerializedName("error")
    @Expose
    private String error;
    /**
     * Gson matches JSON keys case-sensitively, so this reply reads errorDesc while CommonResponse
     * reads errordesc; the key here must match what this reply sends.
     */
    @SerializedName("errorDesc")
    @Expose
    private String errorDesc;
    @SerializedName("deliverOrderCount")
    @Expose
    private String deliverOrderCount;
    @SerializedName("deliverHuCount")
    @Expose
    private String deliverHuCount;
    @SerializedName("undeliverOrderCount")
    @Expose
    private String undeliverOrderCount;
    @SerializedName("undeliverHuCount")
    @Expose
    private String undeliverHuCount;


    /**
     * The JSON key is lower-case amountcollected, unlike the camel-cased field name.
     */
    @SerializedName("amountcollected")
    @Expose
    private String amountCollected;
    @SerializedName("totalOrderCount")
    @Expose
    private String totalOrderCount;
    @SerializedName("partialDeliverCount")
    @Expose
    private String partialDeliverCount;

    @SerializedName("sodexoMaxAmount")
    @Expose
    private String sodexoMaxAmount;

    @SerializedName("awbNo")
    @Expose
    private String awbNo;

    public String getAmountCollected() {
        return amountCollected;
    }


    public String getAwbNo() {
        return awbNo;
    }


    public String getDeliverHuCount() {
        return deliverHuCount;
    }


    public String getDeliverOrderCount() {
        return deliverOrderCount;
    }


    public String getError() {
        return error;
    }


    public String getErrorDesc() {
        return errorDesc;
    }


    public String getPartialDeliverCount() {
        return partialDeliverCount;
    }


    public String getResponse() {
        return response;
    }


    public String getSodexoMaxAmount() {
        return sodexoMaxAmount;
    }


    public String getTotalOrderCount() {
        return totalOrderCount;
    }


    public String getUndeliverHuCount() {
        return undeliverHuCount;
    }


    public String getUndeliverOrderCount() {
        return undeliverOrderCount;
    }

    /**
     * Builds a one-line dump of most fields, each name followed by its value in single quotes; a
     * null value prints as 'null'. sodexoMaxAmount and awbNo are not included.
     */
    @Override
    public String toString() {
        return "GetConfirmationDataResponse{" +
                "response='" + response + '\'' +
                ", error='" + error + '\'' +
                ", errorDesc='" + errorDesc + '\'' +
                ", deliverOrderCount='" + deliverOrderCount + '\'' +
                ", deliverHuCount='" + deliverHuCount + '\'' +
                ", unDeliverOrderCount='" + undeliverOrderCount + '\'' +
                ", unDeliverHuCount='" + undeliverHuCount + '\'' +
                ", amountcollected='" + amountCollected + '\'' +
                ", totalOrderCount='" + totalOrderCount + '\'' +
                ", partialDeliverCount='" + partialDeliverCount + '\'' +
                '}';
    }
}
