/*
 * Gson model of one page of trip details: status strings, paging fields, and the page's orders as
 * IncomingOrder entries under tripDetails. The order list is null when that key is missing.
 */
package dispatch;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import model.IncomingOrder;

public class TripDetailsPageResponse {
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
     * The paging flags are strings, not booleans, so they must be read as text. currentPageId is a
     * string as well.
     */
    @SerializedName("hasNext")
    @Expose
    private String hasNext;
    @SerializedName("hasPrevious")
    @Expose
    private String hasPrevious;

    @SerializedName("currentPageId")
    @Expose
    private String currentPageId;

    @SerializedName("tripDetails")
    @Expose
    private List<IncomingOrder> tripDetails = null;

    public String getCurrentPageId() {
        return currentPageId;
    }

    public String getError() {
        return error;
    }

    public String getErrorDesc() {
        return errorDesc;
    }

    public String getHasNext() {
        return hasNext;
    }

    public String getHasPrevious() {
        return hasPrevious;
    }

    public String getResponse() {
        return response;
    }

    public List<IncomingOrder> getTripDetails() {
        return tripDetails;
    }
}
