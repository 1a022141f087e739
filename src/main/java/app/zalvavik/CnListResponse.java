/*
 * Gson model of a CN list reply: a response status, an error flag, an error description, a page
 * counter kept as text and a list of order items, all read through getters, with no setters.
 */
package app.zalvavik;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CnListResponse {
    @SerializedName("response")
    @Expose
    private String response;
    @SerializedName("error")
    @Expose
    private String error;
    @SerializedName("pageCounter")
    @Expose
    private String pageCounter;

    @SerializedName("errorDesc")
    @Expose
    private String errorDesc;

    @SerializedName("orderItemDetails")
    @Expose
    private List<OrderItem> orderItemDetails = null;

    public String getError() {
        return error;
    }

    public String getErrorDesc() {
        return errorDesc;
    }

    public List<OrderItem> getOrderItemDetails() {
        return orderItemDetails;
    }

    public String getPageCounter() {
        return pageCounter;
    }

    public String getResponse() {
        return response;
    }
}
