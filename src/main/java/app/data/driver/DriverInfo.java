/*
 * Holds one driver's record as read from JSON by Gson. Each field is bound to the JSON key named
 * in its SerializedName annotation and exposed only through a getter. Every value, including
 * startKm and tripsAssigned, is kept as a String, so callers must parse any numbers themselves.
 */
package app.data.driver;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DriverInfo {

    @SerializedName("tripsAssigned")
    @Expose
    private String tripsAssigned;

    @SerializedName("startKm")
    @Expose
    private String startKm;

    @SerializedName("vehicleType")
    @Expose
    private String vehicleType;

    @SerializedName("vehicleNumber")
    @Expose
    private String vehicleNumber;

    @SerializedName("driverName")
    @Expose
    private String driverName;

    @SerializedName("mobileNumber")
    @Expose
    private String mobileNumber;

    public String getDriverName() {
        return driverName;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public String getStartKm() {
        return startKm;
    }

    public String getTripsAssigned() {
        return tripsAssigned;
    }

    public String getVehicleNumber() {
        return vehicleNumber;
    }

    public String getVehicleType() {
        return vehicleType;
    }
}
