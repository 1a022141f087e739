/*
 * Holds a reply that tells whether a trip is pending, kept as the server's text under
 * isTripPending, together with the response and error fields.
 */
package com.pridatro.drarotro.PojoClasses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TripPendingResponse {

    @SerializedName("response")
    @Expose
    private String response;
    @SerializedName("error")
    @Expose
    private String error;
    /**
     * This reply uses the key desc for its description, and the class has no getter for it.
     */
    @SerializedName("desc")
    @Expose
    private String desc;

    @SerializedName("isTripPending")
    @Expose
    private String tripPending;

    public String getError() {
        return error;
    }


    public String getTripPending() {
        return tripPending;
    }

    public String getResponse() {
        return response;
    }
}
