/*
 * Wraps one page of a bill listing as Gson decodes it. It holds a response and error status with a
 * description, and two BillItem lists split into express and nonexpress. It also carries paging
 * markers for previous and next pages and a page counter, all Strings, so any next-page check
 * compares or parses text.
 */
package app.billing;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BillListResponse {

    @SerializedName("response")
    @Expose
    private String response;
    @SerializedName("error")
    @Expose
    private String error;
    @SerializedName("errordesc")
    @Expose
    private String errordesc;
    /**
     * Stays null, not empty, when the JSON omits this key or sends null, so check what getExpress
     * returns before iterating it.
     */
    @SerializedName("express")
    @Expose
    private List<BillItem> express = null;
    @SerializedName("nonexpress")
    @Expose
    private List<BillItem> nonexpress = null;
    @SerializedName("hasPrevious")
    @Expose
    private String hasPrevious;
    @SerializedName("hasNext")
    @Expose
    private String hasNext;
    @SerializedName("pageCounter")
    @Expose
    private String pageCounter;

    public String getResponse() {
        return response;
    }

    public String getError() {
        return error;
    }

    public String getErrorDesc() {
        return errordesc;
    }

    public List<BillItem> getExpress() {
        return express;
    }

    public String getHasNext() {
        return hasNext;
    }

    public String getPageCounter() {
        return pageCounter;
    }
}
