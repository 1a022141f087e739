/*
 * Gson model of a response envelope: a status string in response, the error and errordesc strings,
 * and RiderIdCounts under data. Any field absent from the JSON is left null by its getter.
 */
package riderid.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RiderIdResponse {
    @Expose
    @SerializedName("data")
    private RiderIdCounts data;
    @Expose
    @SerializedName("errordesc")
    private String errordesc;
    @Expose
    @SerializedName("error")
    private String error;
    @Expose
    @SerializedName("response")
    private String response;

    public RiderIdCounts getData() {
        return data;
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
}
