/*
 * Gson model of a rider list reply, with the same keys and getters as RiderListPayloadResponse. It
 * holds status strings plus RiderInfo entries under RiderList, and the list is null when that key
 * is absent.
 */
package dispatch;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RiderListResponse {
    @SerializedName("response")
    @Expose
    private String response;
    @SerializedName("error")
    @Expose
    private String error;
    @SerializedName("errordesc")
    @Expose
    private String errorDesc;

    @SerializedName("RiderList")
    @Expose
    private List<RiderInfo> riderList = null;

    public String getError() {
        return error;
    }

    public String getErrorDesc() {
        return errorDesc;
    }

    public String getResponse() {
        return response;
    }

    public List<RiderInfo> getRiderList() {
        return riderList;
    }
}
