/*
 * Gson reply whose data key holds a list of IdNamePair2 id/name pairs, next to the response, error
 * and errordesc status strings; every value is read back through a plain getter.
 */
package com.pridatro.drarotro.PojoClasses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DataListResponse2 {

    @Expose
    @SerializedName("response")
    private String response;
    @Expose
    @SerializedName("error")
    private String error;
    @Expose
    @SerializedName("errordesc")
    private String errordesc;

    /**
     * Returns the list as parsed, so it is null when the data key is missing.
     */
    public List<IdNamePair2> getData() {
        return data;
    }

    @Expose
    @SerializedName("data")
    private List<IdNamePair2> data = null;

    public String getError() {
        return error;
    }

    public String getErrorDesc() {
        return errordesc;
    }

    public String getResponse() {
        return response;
    }
}
