/*
 * Holds a payment status reply that Gson reads from JSON: a status, the amounts already received
 * (split by field), the amount still to collect and a newer to-collect amount. All amounts are
 * kept as strings.
 */
package com.pridatro.drarotro.PojoClasses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PaymentStatusResponse {

    @SerializedName("response")
    @Expose
    private String response;
    @SerializedName("error")
    @Expose
    private String error;
    @SerializedName("errordesc")
    @Expose
    private String errorDesc;
    @SerializedName("rpslPaymentStatus")
    @Expose
    private String rpslPaymentStatus;
    @SerializedName("alreadyReceivedAmount")
    @Expose
    private String alreadyReceivedAmount;
    @SerializedName("alreadyReceivedMyShopAmt")
    @Expose
    private String alreadyReceivedMyShopAmount;


    @SerializedName("toCollectAmt")
    @Expose
    private String toCollectAmount;

    /**
     * Bound to the wp_newTollectAmount key exactly as written; the key must stay unchanged for
     * Gson to fill this field.
     */
    @SerializedName("wp_newTollectAmount")
    @Expose
    private String newToCollectAmount;

    public String getAlreadyReceivedRemotePayAmount() {
        return alreadyReceivedRemotePayAmount;
    }

    @SerializedName("alrdyRcvdRemotePayAmt")
    @Expose
    private String alreadyReceivedRemotePayAmount;

    public String getAlreadyReceivedAmount() {
        return alreadyReceivedAmount;
    }

    public String getAlreadyReceivedMyShopAmount() {
        return alreadyReceivedMyShopAmount;
    }

    public String getAlreadyReceivedQrCodeAmount() {
        return alreadyReceivedQrCodeAmount;
    }

    @SerializedName("alreadyReceivedRPSLQRCodeAmount")
    @Expose
    private String alreadyReceivedQrCodeAmount;

    public String getError() {
        return error;
    }


    public String getErrorDesc() {
        return errorDesc;
    }


    public String getResponse() {
        return response;
    }


    public String getRpslPaymentStatus() {
        return rpslPaymentStatus;
    }


    public String getToCollectAmount() {
        return toCollectAmount;
    }

    public String getNewToCollectAmount() {
        return newToCollectAmount;
    }



}
