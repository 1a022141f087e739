/*
 * Gson model of a count reply. It holds status strings, per-status order counts under the keys
 * new, waiting, allocated, reached, todeliver, deliver, rejected, toreturn and returntodc, and
 * total, present and available rider counts. Every count is the string as sent, so it must be
 * parsed before any arithmetic. A count is null when its key is missing.
 */
package dispatch;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RiderStatusCountResponse {
    @SerializedName("response")
    @Expose
    private String response;
    @SerializedName("error")
    @Expose
    private String error;
    @SerializedName("errordesc")
    @Expose
    private String errorDesc;

    /**
     * The key new cannot be a Java field name, so SerializedName maps it to newCount.
     */
    @SerializedName("new")
    @Expose
    private String newCount;
    @SerializedName("waiting")
    @Expose
    private String waiting;
    @SerializedName("allocated")
    @Expose
    private String allocated;
    @SerializedName("reached")
    @Expose
    private String reached;
    @SerializedName("todeliver")
    @Expose
    private String toDeliver;
    @SerializedName("deliver")
    @Expose
    private String deliver;
    @SerializedName("rejected")
    @Expose
    private String rejected;
    @SerializedName("toreturn")
    @Expose
    private String toReturn;
    @SerializedName("returntodc")
    @Expose
    private String returnToDc;
    /**
     * The rider totals use capitalised keys, unlike the lower-case order counts above, so the
     * exact spelling matters when mapping them.
     */
    @SerializedName("TotalRider")
    @Expose
    private String totalRider;
    @SerializedName("PresentRider")
    @Expose
    private String presentRider;
    @SerializedName("AvailableRider")
    @Expose
    private String availableRider;

    public String getAllocated() {
        return allocated;
    }

    public String getAvailableRider() {
        return availableRider;
    }

    public String getDeliver() {
        return deliver;
    }

    public String getError() {
        return error;
    }

    public String getErrorDesc() {
        return errorDesc;
    }

    public String getNewCount() {
        return newCount;
    }

    public String getPresentRider() {
        return presentRider;
    }

    public String getReached() {
        return reached;
    }

    public String getResponse() {
        return response;
    }

    public String getReturnToDc() {
        return returnToDc;
    }

    public String getToDeliver() {
        return toDeliver;
    }

    public String getToReturn() {
        return toReturn;
    }

    public String getTotalRider() {
        return totalRider;
    }

    public String getWaiting() {
        return waiting;
    }
}
