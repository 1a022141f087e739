/*
 * Gson model of a driver status reply carrying response, error, errordesc, driver id and name,
 * odometer reading and trip details.
 */
package app.driver;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DriverStatusResponse {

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
     * Only response and errorDescription have getters. The driver fields and tripDetails are
     * filled by Gson but not read here, and tripDetails holds untyped Object elements.
     */
    @SerializedName("tripDetails")
    @Expose
    private List<Object> tripDetails = null;

    public String getErrorDescription() {
        return errorDescription;
    }

    public String getResponse() {
        return response;
    }
}
