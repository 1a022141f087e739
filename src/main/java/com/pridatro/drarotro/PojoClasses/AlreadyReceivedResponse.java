/*
 * Holds a server reply that Gson fills from JSON: an outcome in response, an error code, error
 * text from the lowercase key errordesc, and several amounts, all kept as the strings the server
 * sent. Any key missing from the reply leaves its field null. There are only getters, so an
 * instance does not change after parsing.
 */
package com.pridatro.drarotro.PojoClasses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AlreadyReceivedResponse {
    @SerializedName("response")
    @Expose
    private String response;
    @SerializedName("error")
    @Expose
    private String error;
    @SerializedName("errordesc")
    @Expose
    private String errordesc;
    @SerializedName("alreadyReceivedAmount")
    @Expose
    private String alreadyReceivedAmount;
    @SerializedName("alreadyReceivedSodexoAmount")
    @Expose
    private String alreadyReceivedSodexoAmount;
    @SerializedName("sodexoMaxAmount")
    @Expose
    private String sodexoMaxAmount;
    /**
     * toCollectAmt stays unparsed text, so any arithmetic needs its own conversion and must allow
     * for null when the key is absent.
     */
    @SerializedName("toCollectAmt")
    @Expose
    private String toCollectAmt;

    public String getAlreadyReceivedAmount() {
        return alreadyReceivedAmount;
    }

    public String getAlreadyReceivedSodexoAmount() {
        return alreadyReceivedSodexoAmount;
    }

    public String getError() {
        return error;
    }

    public String getErrordesc() {
        return errordesc;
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
