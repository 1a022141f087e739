/*
 * Holds a JSON reply that Gson maps field by field through SerializedName keys: a response, an
 * error code and description, a vendor id and name, and a driver name. It exposes the fields only
 * through getters and prints all six in toString.
 */
package daltelin;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ValidateVanMobileNoResponse {

    @Expose
    @SerializedName("response")
    private String response;

    @Expose
    @SerializedName("error")
    private String error;

    /**
     * The JSON key is the all-lowercase errordesc while the field name is camel-cased, so
     * SerializedName carries the mapping between them.
     */
    @Expose
    @SerializedName("errordesc")
    private String errorDesc;

    @Expose
    @SerializedName("vendorId")
    private String vendorId;

    @Expose
    @SerializedName("vendorName")
    private String vendorName;

    @Expose
    @SerializedName("driverName")
    private String driverName;

    public String getDriverName() {
        return driverName;
    }

    public String getError() {
        return error;
    }

    public String getErrorDesc() {
        return errorDesc;
    }

    public String getResponse() {
        return response;
    }

    public String getVendorId() {
        return vendorId;
    }

    public String getVendorName() {
        return vendorName;
    }

    @Override
    public String toString() {
        // The labels use the JSON key spelling, errordesc, rather than the field name errorDesc.
        return "ValidateVanMobileNoResponse{" +
                "response='" + response + '\'' +
                ", error='" + error + '\'' +
                ", errordesc='" + errorDesc + '\'' +
                ", vendorId='" + vendorId + '\'' +
                ", vendorName='" + vendorName + '\'' +
                ", driverName='" + driverName + '\'' +
                '}';
    }
}
