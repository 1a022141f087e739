/*
 * Gson model for the order-list response: status and error strings, paging values and the list of
 * OrderItem entries. Unlike ItemListResponse, every paging value is kept as a String and the
 * previous-page key is hasPrevious rather than hasPrev, so the two types cannot parse these fields
 * the same way. data stays null when its key is absent.
 */
package orderitem;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OrderListResponse {
    @SerializedName("response")
    @Expose
    private String response;
    @SerializedName("error")
    @Expose
    private String error;
    @SerializedName("errordesc")
    @Expose
    private String errorDesc;
    @SerializedName("totalrecords")
    @Expose
    private String totalRecords;
    @SerializedName("pageCounter")
    @Expose
    private String pageCounter;
    @SerializedName("hasPrevious")
    @Expose
    private String hasPrevious;
    @SerializedName("hasNext")
    @Expose
    private String hasNext;
    @SerializedName("data")
    @Expose
    private List<OrderItem> data = null;

    public String getError() {
        return error;
    }

    public String getErrorDesc() {
        return errorDesc;
    }

    public List<OrderItem> getData() {
        return data;
    }
    public String getHasNext() {
        return hasNext;
    }
    public String getHasPrevious() {
        return hasPrevious;
    }

    public String getPageCounter() {
        return pageCounter;
    }

    public String getResponse() {
        return response;
    }
}
