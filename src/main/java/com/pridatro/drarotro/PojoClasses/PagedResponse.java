/*
 * Holds one page of EwayBillDetails that Gson reads from JSON, together with the customer id, the
 * amount collected and the paging flags.
 */
package com.pridatro.drarotro.PojoClasses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PagedResponse {

    @SerializedName("response")
    @Expose
    private String response;
    @SerializedName("error")
    @Expose
    private String error;
    @SerializedName("errorDesc")
    @Expose
    private String errorDesc;
    @SerializedName("customerId")
    @Expose
    private String customerId;
    /**
     * hasNext, hasPrev and ewbPageCounter are text from the server; nothing here turns them into
     * booleans or a page number.
     */
    @SerializedName("hasNext")
    @Expose
    private String hasNext;
    @SerializedName("hasPrev")
    @Expose
    private String hasPrev;
    @SerializedName("ewbPageCounter")
    @Expose
    private String ewbPageCounter;

    @SerializedName("amountcollected")
    @Expose
    private String amountCollected;


    /**
     * Null when the key is absent; an empty JSON array gives an empty list instead.
     */
    @SerializedName("data")
    @Expose
    private ArrayList<EwayBillDetails> data = null;

    public String getAmountCollected() {
        return amountCollected;
    }


    public ArrayList<EwayBillDetails> getData() {
        return data;
    }


    public String getError() {
        return error;
    }


    public String getErrorDesc() {
        return errorDesc;
    }


    public String getEwbPageCounter() {
        return ewbPageCounter;
    }


    public String getHasNext() {
        return hasNext;
    }


    public String getHasPrev() {
        return hasPrev;
    }


    public String getResponse() {
        return response;
    }



}
