/*
 * Gson reply wrapping a data list of KeyTextGroup entries, each a key with its NotificationMessage
 * list, alongside the response, error and errordesc strings.
 */
package com.pridatro.drarotro.PojoClasses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class KeyTextListResponse {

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
     * Null rather than empty when the data key is absent.
     */
    @Expose
    @SerializedName("data")
    private List<KeyTextGroup> data = null;

    public List<KeyTextGroup> getData() {
        return data;
    }

    public String getErrorDesc() {
        return errordesc;
    }

    public String getResponse() {
        return response;
    }


}
