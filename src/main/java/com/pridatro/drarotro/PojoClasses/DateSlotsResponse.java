/*
 * Gson model wrapping a list of DateSlots under "data", together with status and error fields;
 * getData and getDateSlots return the same list, which is null when the key is absent.
 */
package com.pridatro.drarotro.PojoClasses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DateSlotsResponse {

    @SerializedName("response")
    @Expose
    private String response;
    @SerializedName("error")
    @Expose
    private String error;
    /**
     * The lowercase "errordesc" key must match the server's JSON exactly for Gson to fill it.
     */
    @SerializedName("errordesc")
    @Expose
    private String errorDesc;
    @SerializedName("data")
    @Expose
    private List<DateSlots> data = null;

    public List<DateSlots> getData() {
        return data;
    }

    /** The dates with their slots (the "data" list). */
    public List<DateSlots> getDateSlots() {
        return data;
    }

    public String getErrorDesc() {
        return errorDesc;
    }

    public String getResponse() {
        return response;
    }

}
