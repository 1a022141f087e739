/*
 * Decodes a trip's order listing from JSON through Gson. It holds the response, error and
 * errordesc status fields, the trip id, the client name and the list of OrderSummary entries under
 * the key orderdetails.
 */
package app.billing;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TripOrderResponse {

    @SerializedName("response")
    @Expose
    private String response;
    @SerializedName("error")
    @Expose
    private String error;
    @SerializedName("errordesc")
    @Expose
    private String errorDesc;
    @SerializedName("tripId")
    @Expose
    private String tripId;
    @SerializedName("clientName")
    @Expose
    private String clientName;
    /**
     * Declared as ArrayList, so getOrderDetails returns the concrete list Gson built. It stays
     * null when the key is absent.
     */
    @SerializedName("orderdetails")
    @Expose
    private ArrayList<OrderSummary> orderDetails = null;

    public String getClientName() {
        return clientName;
    }

    public String getError() {
        return error;
    }

    public String getErrorDesc() {
        return errorDesc;
    }

    public ArrayList<OrderSummary> getOrderDetails() {
        return orderDetails;
    }

    public String getResponse() {
        return response;
    }
}
