/*
 * Gson fills an outcome, an error code, error text from errorDesc, and a list of VehicleData from
 * a vehicle-list reply.
 */
package com.pridatro.drarotro.PojoClasses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VehicleListResponse {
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
     * Stays null, not empty, when the reply has no vehicleData key. An empty JSON array gives an
     * empty list.
     */
    @SerializedName("vehicleData")
    @Expose
    private List<VehicleData> vehicleData = null;

    public String getError() {
        return error;
    }

    public String getErrorDesc() {
        return errorDesc;
    }

    public String getResponse() {
        return response;
    }

    public List<VehicleData> getVehicleData() {
        return vehicleData;
    }
}
