/*
 * Gson fills an outcome, an error code, error text from the lowercase key errordesc, and a trip id
 * from a reply. Each is a string and is null when its key is missing.
 */
package com.pridatro.drarotro.PojoClasses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TripStatusResponse {
    @SerializedName("response")
    @Expose
    private String response;
    @SerializedName("error")
    @Expose
    private String error;
    @SerializedName("errordesc")
    @Expose
    private String errordesc;
    @SerializedName("tripId")
    @Expose
    private String tripId;

    public String getError() {
        return error;
    }

    public String getErrordesc() {
        return errordesc;
    }

    public String getResponse() {
        return response;
    }

    public String getTripId() {
        return tripId;
    }
}
