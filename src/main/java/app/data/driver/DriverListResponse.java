/*
 * Models a paged driver-list reply parsed by Gson: a response status, an error code and
 * description, the total page count and a list of DriverInfo entries, read back through getters.
 */
package app.data.driver;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DriverListResponse {
    @SerializedName("response")
    @Expose
    private String response;

    @SerializedName("error")
    @Expose
    private String error;

    @SerializedName("errordesc")
    @Expose
    private String errorDescription;

    @SerializedName("totalPageCount")
    @Expose
    private int totalPageCount;

    /**
     * Stays null when the reply has no driverList key, so callers must check before iterating.
     */
    @SerializedName("driverList")
    @Expose
    private List<DriverInfo> driverList = null;

    public List<DriverInfo> getDriverList() {
        return driverList;
    }

    public String getErrorDescription() {
        return errorDescription;
    }

    public String getResponse() {
        return response;
    }

    public int getTotalPageCount() {
        return totalPageCount;
    }
}
