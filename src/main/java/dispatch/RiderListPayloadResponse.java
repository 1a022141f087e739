/*
 * Gson model of a rider list reply: status strings plus RiderInfo entries under RiderList. The
 * list is null when that key is missing. It uses the same keys as RiderListResponse and has no
 * setters.
 */
package dispatch;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RiderListPayloadResponse {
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
