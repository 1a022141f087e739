/*
 * Holds a trip list reply that Gson reads from JSON: the response and error fields plus the
 * TripData entries.
 */
package com.pridatro.drarotro.PojoClasses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TripListResponse {
    @SerializedName("response")
    @Expose
    private String response;
    @SerializedName("error")
    @Expose
    private String error;
    @SerializedName("errorDesc")
    @Expose
    private String errorDesc;
    /**
     * Null when the reply has no tripData key, so check it before iterating.
     */
    @SerializedName("tripData")
    @Expose
    private ArrayList<TripData> tripData = null;



    public String getError() {
        return error;
    }


    public String getErrorDesc() {
        return errorDesc;
    }


    public String getResponse() {
        return response;
    }


    public ArrayList<TripData> getTripData() {
        return tripData;
    }

}
