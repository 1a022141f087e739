/*
 * Gson model for a paged HU listing: totals for CN and HU entries, processed counts, paging flags
 * and the page's HuData list. Several values have a second getter under a shorter name that reads
 * the same field, such as getStatus for response and getTotalCn for totalCN, so callers may use
 * either.
 */
package com.pridatro.drarotro.PojoClasses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class HuPagedResponse {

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
     * Counts arrive as strings; callers parse them and should expect null if a key is absent.
     */
    @SerializedName("totalCN")
    @Expose
    private String totalCN;
    @SerializedName("totalHu")
    @Expose
    private String totalHu;
    @SerializedName("totalProcessedCN")
    @Expose
    private String totalProcessedCN;
    /**
     * The key casing differs between totalHu and totalProcessedHU and must match the JSON exactly.
     */
    @SerializedName("totalProcessedHU")
    @Expose
    private String totalProcessedHU;
    /**
     * The key is huPagerCounter, with an r, unlike huPageCounter in HuPageResponse.
     */
    @SerializedName("huPagerCounter")
    @Expose
    private String huPagerCounter;
    /**
     * The paging flags are strings, not booleans.
     */
    @SerializedName("hasNext")
    @Expose
    private String hasNext;
    @SerializedName("hasPrevious")
    @Expose
    private String hasPrevious;
    /**
     * Null when the reply has no huData key.
     */
    @SerializedName("huData")
    @Expose
    private ArrayList<HuData> huData = null;

    public String getError() {
        return error;
    }

    public String getErrorDesc() {
        return errorDesc;
    }

    public ArrayList<HuData> getHuData() {
        return huData;
    }

    public String getHuPagerCounter() {
        return huPagerCounter;
    }

    public String getResponse() {
        return response;
    }

    public String getTotalCN() {
        return totalCN;
    }

    public String getTotalHu() {
        return totalHu;
    }

    public String getTotalProcessedCN() {
        return totalProcessedCN;
    }

    public String getTotalProcessedHU() {
        return totalProcessedHU;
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

    /** The HUs of the page. */
    public ArrayList<HuData> getHuList() {
        return huData;
    }

    public String getPageCounter() {
        return huPagerCounter;
    }

    public String getTotalCn() {
        return totalCN;
    }

    public String getProcessedCn() {
        return totalProcessedCN;
    }

    public String getProcessedHu() {
        return totalProcessedHU;
    }
}
