/*
 * Gson model for a payment configuration reply: device-needed and device-mandatory flags, whether
 * multiple transactions are allowed, the transaction modes and a payment config value, all as
 * strings next to the status keys.
 */
package com.pridatro.drarotro.PojoClasses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PaymentConfigResponse {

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
     * The flags are strings, so callers compare text and must handle null from a missing key.
     */
    @SerializedName("isDeviceNeeded")
    @Expose
    private String isDeviceNeeded;
    @SerializedName("isDeviceMandatory")
    @Expose
    private String isDeviceMandatory;
    @SerializedName("isMultipleTransactionAllowed")
    @Expose
    private String isMultipleTransactionAllowed;
    /**
     * transactionModes is a single string, not a list; any splitting into modes happens in the
     * caller.
     */
    @SerializedName("transactionModes")
    @Expose
    private String transactionModes;
    /**
     * Uses the snake_case key payment_config, unlike the camelCase keys above.
     */
    @SerializedName("payment_config")
    @Expose
    private String paymentConfig;

    public String getError() {
        return error;
    }

    public String getErrorDesc() {
        return errorDesc;
    }

    public String getIsMultipleTransactionAllowed() {
        return isMultipleTransactionAllowed;
    }

    public String getIsDeviceMandatory() {
        return isDeviceMandatory;
    }

    public String getIsDeviceNeeded() {
        return isDeviceNeeded;
    }

    public String getPaymentConfig() {
        return paymentConfig;
    }

    public String getResponse() {
        return response;
    }

    public String getTransactionModes() {
        return transactionModes;
    }
}
