/*
 * Gson reply whose reason key holds IdNameEntry id/name pairs, alongside the response, error and
 * errordesc strings.
 */
package com.pridatro.drarotro.PojoClasses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ReasonResponse {

    @Expose
    @SerializedName("response")
    private String response;
    @Expose
    @SerializedName("error")
    private String error;
    @Expose
    @SerializedName("errordesc")
    private String errordesc;
    /**
     * Stays null if the reason key is missing, so getReason needs a null check before use.
     */
    @Expose
    @SerializedName("reason")
    private ArrayList<IdNameEntry> reason = null;

    public String getError() {
        return error;
    }

    public String getErrorDesc() {
        return errordesc;
    }

    public ArrayList<IdNameEntry> getReason() {
        return reason;
    }

    public String getResponse() {
        return response;
    }
}
