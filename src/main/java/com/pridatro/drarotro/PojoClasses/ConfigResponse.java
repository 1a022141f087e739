package com.pridatro.drarotro.PojoClasses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The reply to fetching the card reader's payment configuration (EzetapManager, EzetapMenu): the
 * outcome ("success"), the error code and text, and the configuration string ("key<=>value"
 * pairs) the reader is set up with.
 */
public class ConfigResponse extends OrderCallResponse {

    @SerializedName("paymentConfig")
    @Expose
    private String paymentConfig;

    public String getPaymentConfig() {
        return paymentConfig;
    }

    /** The outcome ("success"), as getStatus. */
    public String getResult() {
        return getResponse();
    }

    /** The error code. */
    public String getStatusCode() {
        return getError();
    }

    /** The error text. */
    public String getErrorMessage() {
        return getErrordesc();
    }
}
