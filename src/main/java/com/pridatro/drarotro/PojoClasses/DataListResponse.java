/*
 * Gson fills an outcome, error fields, a timestamp and a list of HubData from a reply.
 */
package com.pridatro.drarotro.PojoClasses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class DataListResponse {
    @SerializedName("response")
    @Expose
    private String response;
    @SerializedName("error")
    @Expose
    private String error;
    /**
     * Read from the lowercase key errordesc but exposed through getErrorDesc.
     */
    @SerializedName("errordesc")
    @Expose
    private String errordesc;
    @SerializedName("timestamp")
    @Expose
    private String timestamp;
    /**
     * The default no-argument constructor runs this initializer. A reply with no data key
     * therefore yields an empty list, not null.
     */
    @SerializedName("data")
    @Expose
    private List<HubData> data = new ArrayList<>();

    public List<HubData> getData() {
        return data;
    }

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
