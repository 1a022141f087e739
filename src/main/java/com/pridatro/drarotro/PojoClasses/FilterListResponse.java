/*
 * Gson reply carrying a filterList of Category items with the response, error, errorDesc and msg
 * strings.
 */
package com.pridatro.drarotro.PojoClasses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class FilterListResponse {

    @Expose
    @SerializedName("response")
    private String response;
    @Expose
    @SerializedName("error")
    private String error;
    /**
     * Mapped from camel-case errorDesc, not the errordesc key most replies here use.
     */
    @Expose
    @SerializedName("errorDesc")
    private String errorDesc;
    @Expose
    @SerializedName("msg")
    private String msg;
    /**
     * Null when filterList is absent from the payload.
     */
    @Expose
    @SerializedName("filterList")
    private ArrayList<Category> filterList = null;

    public String getError() {
        return error;
    }

    public String getErrorDesc() {
        return errorDesc;
    }

    public ArrayList<Category> getFilterList() {
        return filterList;
    }

    public String getResponse() {
        return response;
    }

}
