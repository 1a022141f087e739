/*
 * Gson model for a reply with two lists of IdNamePair3, under the keys full and partial, plus
 * response, error, errordesc and desc strings.
 */
package com.pridatro.drarotro.PojoClasses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FullPartialResponse {

    @SerializedName("response")
    @Expose
    private String response;
    @SerializedName("error")
    @Expose
    private String error;
    @SerializedName("errordesc")
    @Expose
    private String errorDesc;
    @SerializedName("desc")
    @Expose
    private String desc;
    /**
     * Both lists start as null; a reply that omits either key leaves that getter returning null,
     * not an empty list.
     */
    @SerializedName("full")
    @Expose
    private List<IdNamePair3> full = null;
    @SerializedName("partial")
    @Expose
    private List<IdNamePair3> partial = null;

    public List<IdNamePair3> getFull() {
        return full;
    }

    public String getDesc() {
        return desc;
    }

    public String getError() {
        return error;
    }

    public String getErrorDesc() {
        return errorDesc;
    }

    public List<IdNamePair3> getPartial() {
        return partial;
    }

    public String getResponse() {
        return response;
    }
}
