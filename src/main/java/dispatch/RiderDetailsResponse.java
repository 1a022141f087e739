/*
 * Gson model of a rider detail reply. It holds status strings, the rider's id and name, a list of
 * KeyValueData under data, and trip fields. There are no setters, so the fields are set only by
 * parsing. Any key absent from the JSON leaves its field null.
 */
package dispatch;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RiderDetailsResponse {
    @SerializedName("response")
    @Expose
    private String response;
    @SerializedName("error")
    @Expose
    private String error;
    @SerializedName("errordesc")
    @Expose
    private String errorDesc;

    @SerializedName("riderId")
    @Expose
    private String riderId;
    @SerializedName("riderName")
    @Expose
    private String riderName;

    /**
     * Each entry carries a string value and an int readyData, as read by KeyValueData.
     */
    @SerializedName("data")
    @Expose
    private List<KeyValueData> data = null;

    // The getTripData reply (TripListFragment) carries the trip, its bill and the bills' locations.
    @SerializedName("tripId")
    @Expose
    private String tripId;
    @SerializedName("billNo")
    @Expose
    private String billNo;
    /**
     * Each entry pairs a bill number with its latitude and longitude strings.
     */
    @SerializedName("locations")
    @Expose
    private List<BillLocation> locations = null;

    public String getTripId() {
        return tripId;
    }

    public String getBillNo() {
        return billNo;
    }

    public List<BillLocation> getLocations() {
        return locations;
    }

    public List<KeyValueData> getData() {
        return data;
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

    public String getRiderId() {
        return riderId;
    }

    public String getRiderName() {
        return riderName;
    }
}
