/*
 * Gson model for one page of HU ids with its page counter and status strings. Each field has two
 * getters, the later ones being aliases that read the same field, so either name gives the same
 * result.
 */
package com.pridatro.drarotro.PojoClasses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HuPageResponse {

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
     * Read from the key huPageCounter, unlike HuPagedResponse, which reads huPagerCounter; both
     * getHuPageCounter and getPageCounter return it.
     */
    @SerializedName("huPageCounter")
    @Expose
    private String huPageCounter;
    /**
     * Null when the reply has no huData key.
     */
    @SerializedName("huData")
    @Expose
    private List<HuIdItem> huData = null;

    public String getError() {
        return error;
    }

    public String getErrorDesc() {
        return errorDesc;
    }

    public List<HuIdItem> getHuData() {
        return huData;
    }

    public String getHuPageCounter() {
        return huPageCounter;
    }

    public String getResponse() {
        return response;
    }

    /** The outcome ("success"). */
    public String getStatus() {
        return response;
    }

    /** The error code. */
    public String getCode() {
        return error;
    }

    /** The error text. */
    public String getMessage() {
        return errorDesc;
    }

    /** The HU ids of the page. */
    public List<HuIdItem> getHuIdList() {
        return huData;
    }

    public String getPageCounter() {
        return huPageCounter;
    }
}
