/*
 * Holds one page of the order list reply as Gson fills it from JSON by the @SerializedName keys:
 * the error fields, the QC flag, the orders and the paging state. Every field except countPerPage
 * keeps the text the server sent, so flags such as hasNext and counts such as totalrecords reach
 * callers as strings, and only getTotalCount turns one into an int. Several getters are second
 * names for one field (getStatus and getIsQc, getCurrentPage and getPageCounter, getLastPage and
 * getTotalPages, and three readers of hasPrev), so either name returns the same value.
 */
package com.pridatro.drarotro.PojoClasses.GetOrderList;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetOrderListResponse {


    @SerializedName("response")
    @Expose
    private String response;

    @SerializedName("error")
    @Expose
    private String error;

    @SerializedName("errordesc")
    @Expose
    private String errorDesc;

    @SerializedName("is_qc")
    @Expose
    private String is_qc;

    /**
     * orders has package access, so code in this package can read or replace it directly;
     * getOrders hands out this same list, not a copy, and it is null when the reply has no orders
     * key.
     */
    @SerializedName("orders")
    @Expose
    List<OrderItem> orders;

    @SerializedName("totalrecords")
    @Expose
    private String totalRecords;

    @SerializedName("pageCounter")
    @Expose
    private String pageCounter;

    @SerializedName("hasNext")
    @Expose
    private String hasNext;

    @SerializedName("hasPrev")
    @Expose
    private String hasPrev;

    @SerializedName("reattmptCount")
    @Expose
    private String reattmptCount;

    /**
     * The only field Gson converts to a number: a missing key leaves 0, while a non-numeric value
     * makes Gson reject the whole reply with an exception.
     */
    @SerializedName("countPerPage")
    @Expose
    private int countPerPage;

    @SerializedName("flowType")
    @Expose
    private String flowType;

    @SerializedName("totalPages")
    @Expose
    private String totalPages;

    @SerializedName("isOrderContainMissing")
    @Expose
    private String isOrderContainMissing;

    public int getCountPerPage() {
        return countPerPage;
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

    public String getHasPrev() {
        return hasPrev;
    }

    public String getIsOrderContainMissing() {
        return isOrderContainMissing;
    }

    public String getIsQc() {
        return is_qc;
    }

    public List<OrderItem> getOrders() {
        return orders;
    }

    public String getPageCounter() {
        return pageCounter;
    }

    public String getResponse() {
        return response;
    }

    public String getTotalRecords() {
        return totalRecords;
    }


    @Override
    public String toString() {
        // flowType and totalPages are not part of this text.
        return "GetOrderListResponse{" +
                "response='" + response + '\'' +
                ", error='" + error + '\'' +
                ", errorDesc='" + errorDesc + '\'' +
                ", is_qc='" + is_qc + '\'' +
                ", orders=" + orders +
                ", totalRecords='" + totalRecords + '\'' +
                ", pageCounter='" + pageCounter + '\'' +
                ", hasNext='" + hasNext + '\'' +
                ", hasPrev='" + hasPrev + '\'' +
                ", reattmptCount='" + reattmptCount + '\'' +
                ", countPerPage='" + countPerPage + '\'' +
                ", isOrderContainMissing='" + isOrderContainMissing + '\'' +
                '}';
    }

    /** The QC flag ("1": the list goes through QC, so it is saved item by item). */
    public String getStatus() {
        return is_qc;
    }

    /** The error text. */
    public String getMessage() {
        return errorDesc;
    }

    /** The flow of the proceed button; null when the server sends none. */
    public String getFlowType() {
        return flowType;
    }

    /** The page this reply holds (pageCounter). */
    public String getCurrentPage() {
        return pageCounter;
    }

    public String getTotalPages() {
        return totalPages;
    }

    /** The last page: the number of pages. */
    public String getLastPage() {
        return totalPages;
    }

    public String getHasPrevious() {
        return hasPrev;
    }

    public String getPrevPageFlag() {
        return hasPrev;
    }

    public String getNextPageFlag() {
        return hasNext;
    }

    /** The number of orders in the whole list; throws NumberFormatException when it is not a number. */
    public int getTotalCount() {
        // parseInt also throws NumberFormatException when totalrecords is absent (null) or padded
        // with spaces; "120" gives 120 and "-3" gives -3.
        return Integer.parseInt(totalRecords);
    }
}
