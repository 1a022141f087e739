/*
 * Holds one trip as Gson reads it from JSON: the trip id, start and end km, type, client id and
 * the merchants on the trip.
 */
package com.pridatro.drarotro.PojoClasses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TripData {

    @SerializedName("tripId")
    @Expose
    private String tripId;
    @SerializedName("startKm")
    @Expose
    private String startKm;
    @SerializedName("endKm")
    @Expose
    private String endKm;
    /**
     * Bound to the merchnat_details key exactly as written; the list stays null when the key is
     * absent.
     */
    @SerializedName("merchnat_details")
    @Expose
    private ArrayList<MerchantData> merchantDetails = null;
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("clientId")
    @Expose
    private String clientId;

    public ArrayList<MerchantData> getMerchantDetails() {
        return merchantDetails;
    }

    public String getClientId() {
        return clientId;
    }


    public String getEndKm() {
        return endKm;
    }


    public String getStartKm() {
        return startKm;
    }


    public String getTripId() {
        return tripId;
    }


    public String getType() {
        return type;
    }

}
