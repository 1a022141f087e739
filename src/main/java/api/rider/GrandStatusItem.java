package api.rider;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One rider status of the executive dashboard's status filter: its code, the text shown for it,
 * and the local flag ("1": offered in the filter spinner). The screen builds the "All" entry itself
 * with an empty code.
 */
public class GrandStatusItem {

    @SerializedName("statusCode")
    @Expose
    private String statusCode;
    @SerializedName("reason")
    @Expose
    private String reason;
    @SerializedName("localFlag")
    @Expose
    private String localFlag;

    public GrandStatusItem(String statusCode, String reason, String localFlag) {
        this.statusCode = statusCode;
        this.reason = reason;
        this.localFlag = localFlag;
    }

    public String getStatusCode() {
        return statusCode;
    }

    /** The status code, sent as the filter. */
    public String getId() {
        return statusCode;
    }

    /** The text shown for the status. */
    public String getReason() {
        return reason;
    }

    public String getLocalFlag() {
        return localFlag;
    }
}
