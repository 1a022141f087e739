/*
 * Gson model for a reply whose data array holds HotspotLocation entries beside the usual response,
 * error and errordesc strings.
 */
package com.pridatro.drarotro.PojoClasses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class DataListResponse3 {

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
     * Starts as an empty list, which Gson keeps when the key is absent because the implicit no-arg
     * constructor runs, so getData is non-null unless the JSON sends data as null.
     */
    @SerializedName("data")
    @Expose
    private List<HotspotLocation> data = new ArrayList<>();

    public List<HotspotLocation> getData() {
        return data;
    }

    public String getError() {
        return error;
    }

    public String getErrorDesc() {
        return errorDesc;
    }

    public String getResponse() {
        return response;
    }
}
