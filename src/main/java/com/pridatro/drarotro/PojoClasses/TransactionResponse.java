/*
 * Gson model of a transaction reply: status, error text and a list of TransactionInfo under
 * "transactionDetails". The list starts empty, so it is empty rather than null when the key is
 * absent.
 */
package com.pridatro.drarotro.PojoClasses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TransactionResponse {
    @SerializedName("response")
    @Expose
    private String response;
    @SerializedName("error")
    @Expose
    private String error;
    @SerializedName("errordesc")
    @Expose
    private String errorDesc;
    @SerializedName("transactionDetails")
    @Expose
    private ArrayList<TransactionInfo> transactionDetails = new ArrayList<TransactionInfo>();

    public String getErrorDesc() {
        return errorDesc;
    }

    public String getResponse() {
        return response;
    }

    public ArrayList<TransactionInfo> getTransactionDetails() {
        return transactionDetails;
    }
}
