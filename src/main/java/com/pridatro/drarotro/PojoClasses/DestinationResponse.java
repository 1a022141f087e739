/*
 * Gson model for a reply giving a destination as latitude and longitude strings alongside the
 * response and errordesc status text.
 */
package com.pridatro.drarotro.PojoClasses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DestinationResponse {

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
     * Coordinates arrive as text; a caller has to parse them to numbers and handle null when
     * either key is missing.
     */
    @SerializedName("destLat")
    @Expose
    private String destLat;
    @SerializedName("destLong")
    @Expose
    private String destLong;

    public String getDestLat() {
        return destLat;
    }

    public String getDestLong() {
        return destLong;
    }

    public String getErrorDesc() {
        return errorDesc;
    }

    public String getResponse() {
        return response;
    }
}
