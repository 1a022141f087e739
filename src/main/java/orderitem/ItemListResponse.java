/*
 * Gson model for one page of the item-list response: a status string, error fields, paging
 * counters and the list of item details, all read through getters. The view model treats a
 * response equal to "success" as a good page and otherwise shows errorDesc.
 */
package orderitem;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.pridatro.drarotro.PojoClasses.QcPojo.OrderItemDetailsQc;

import java.util.ArrayList;

public class ItemListResponse {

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
     * Here and elsewhere the JSON keys differ from the field names (totalrecords, errordesc,
     * hasPrev). Renaming a field has no effect on parsing, but changing a SerializedName value
     * does.
     */
    @SerializedName("totalrecords")
    @Expose
    private int totalRecords;
    @SerializedName("countPerPage")
    @Expose
    private int countPerPage;
    @SerializedName("pageCounter")
    @Expose
    private int pageCounter;
    /**
     * The paging flags arrive as ints. Gson leaves them at 0 when a key is missing, and
     * orderItemDetails stays null.
     */
    @SerializedName("hasPrev")
    @Expose
    private int hasPrevious;
    @SerializedName("hasNext")
    @Expose
    private int hasNext;

    @SerializedName("orderId")
    @Expose
    private String orderId;

    @SerializedName("orderItemDetails")
    @Expose
    private ArrayList<OrderItemDetailsQc> orderItemDetails;

    public int getCountPerPage() { return countPerPage; }

    public String getError() { return error; }

    public String getErrorDesc() { return errorDesc; }

    public int getHasNext() { return hasNext; }

    public int getHasPrevious() { return hasPrevious; }


    public ArrayList<OrderItemDetailsQc> getOrderItemDetails() { return orderItemDetails; }

    public String getOrderId() {
        return orderId;
    }

    public int getPageCounter() { return pageCounter; }

    public String getResponse() { return response; }


    public int getTotalRecords() { return totalRecords; }

    @Override
    public String toString() {
        // The summary leaves out orderId.
        return "GetItemListResponse{" +
                "response='" + response + '\'' +
                ", error='" + error + '\'' +
                ", errorDesc='" + errorDesc + '\'' +
                ", totalRecords=" + totalRecords +
                ", pageCounter=" + pageCounter +
                ", hasPrevious=" + hasPrevious +
                ", hasNext=" + hasNext +
                ", itemDetails=" + orderItemDetails +
                ", countPerPage=" + countPerPage +
                '}';
    }
}
