/*
 * Gson fills this from a paged reply: outcome and error fields, paging values, a flow and a screen
 * header, and the page's list of ConsignmentOrder items. The paging values stay strings, so
 * hasNext and hasPrev hold text rather than booleans, and page numbers need parsing before use.
 */
package com.pridatro.drarotro.PojoClasses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CnPageResponse {
    @SerializedName("response")
    @Expose
    private String response;
    @SerializedName("error")
    @Expose
    private String error;
    @SerializedName("errorDesc")
    @Expose
    private String errorDesc;
    @SerializedName("hasNext")
    @Expose
    private String hasNext;
    @SerializedName("hasPrev")
    @Expose
    private String hasPrev;
    @SerializedName("pageCounter")
    @Expose
    private String pageCounter;
    /**
     * currentPage and totalPages arrive as text. Compared as strings, "10" sorts before "9", so
     * convert them to numbers first.
     */
    @SerializedName("currentPage")
    @Expose
    private String currentPage;

    @SerializedName("totalPages")
    @Expose
    private String totalPages;

    @SerializedName("flow")
    @Expose
    private String flow;
    @SerializedName("screenHeader")
    @Expose
    private String screenHeader;
    /**
     * Starts as null and stays null when the reply has no cnData key, so check it before
     * iterating. An empty JSON array gives an empty list.
     */
    @SerializedName("cnData")
    @Expose
    private List<ConsignmentOrder> cnData = null;

    public List<ConsignmentOrder> getCnData() {
        return cnData;
    }

    public String getCurrentPage() {
        return currentPage;
    }

    public String getTotalPages() {
        return totalPages;
    }

    public String getError() {
        return error;
    }

    public String getErrorDesc() {
        return errorDesc;
    }

    public String getFlow() {
        return flow;
    }

    public String getHasNext() {
        return hasNext;
    }

    public String getHasPrev() {
        return hasPrev;
    }

    public String getPageCounter() {
        return pageCounter;
    }

    public String getResponse() {
        return response;
    }

    public String getScreenHeader() {
        return screenHeader;
    }
}
