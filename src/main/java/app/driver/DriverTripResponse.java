/*
 * Gson model of a driver trip reply; its JSON keys match DriverStatusResponse, and it adds a
 * getter for the error code.
 */
package app.driver;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DriverTripResponse {

    @SerializedName("response")
    @Expose
    private String response;
    @SerializedName("error")
    @Expose
    private String error;
    @SerializedName("errordesc")
    @Expose
    private String errorDescription;
    @SerializedName("driverId")
    @Expose
    private String driverId;
    @SerializedName("driverName")
    @Expose
    private String driverName;
    @SerializedName("odometerReading")
    @Expose
    private String odometerReading;
    /**
     * tripDetails holds untyped Object elements and stays null when the key is absent; it and the
     * driver fields have no getters.
     */
    @SerializedName("tripDetails")
    @Expose
    private List<Object> tripDetails = null;

    public String getError() {
        return error;
    }

    public String getErrorDescription() {
        return errorDescription;
    }

    public String getResponse() {
        return response;
    }
}
