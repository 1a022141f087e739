/*
 * Holds a merchant reply that Gson fills from JSON: the response and error fields, the client id,
 * the merchant id and name, and two permission flags.
 */
package com.pridatro.drarotro.PojoClasses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MerchantResponse {

    @SerializedName("response")
    @Expose
    private String response;
    /**
     * orderpushAllowed and withOtp are flags kept as the server's text, not as booleans. The
     * orderpushAllowed key is lower-case after "order", unlike the field name.
     */
    @SerializedName("orderpushAllowed")
    @Expose
    private String orderPushAllowed;
    @SerializedName("withOtp")
    @Expose
    private String withOtp;
    @SerializedName("error")
    @Expose
    private String error;
    @SerializedName("errordesc")
    @Expose
    private String errorDesc;
    @SerializedName("clientId")
    @Expose
    private String clientId;
    @SerializedName("merchantId")
    @Expose
    private String merchantId;
    @SerializedName("merchantName")
    @Expose
    private String merchantName;


    public String getClientId() {
        return clientId;
    }


    public String getError() {
        return error;
    }


    public String getErrorDesc() {
        return errorDesc;
    }


    public String getMerchantId() {
        return merchantId;
    }


    public String getMerchantName() {
        return merchantName;
    }


    public String getOrderPushAllowed() {

        return orderPushAllowed;
    }



    public String getResponse() {
        return response;
    }

    public String getWithOtp() {
        return withOtp;
    }


}
