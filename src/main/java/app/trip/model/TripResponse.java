/*
 * Holds a trip API response that Gson fills from the keys named in the annotations. Only the
 * response and tripData have getters. A key missing from the JSON leaves its field null.
 */
package app.trip.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TripResponse {

    @Expose
    @SerializedName("response")
    private String response;

    @Expose
    @SerializedName("error")
    private String error;

    @Expose
    @SerializedName("errordesc")
    private String errorDescription;

    @Expose
    @SerializedName("tripData")
    private List<TripRunsheet> tripData;

    public String getResponse() {
        return response;
    }

    public List<TripRunsheet> getTripData() {
        return tripData;
    }
}
