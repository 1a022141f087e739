/*
 * Gson model of the reply to the fetch-for-cancel request. response carries the status that
 * callers compare with "success", error and errordesc carry the refusal code and message, and
 * totalTxnAmount and transactionDetails fill the transaction sheet. Any field is null when its key
 * is missing.
 */
package app.payment2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TransactionListResponse {
    @SerializedName("response")
    @Expose
    private String response;
    @SerializedName("error")
    @Expose
    private String error;
    @SerializedName("errordesc")
    @Expose
    private String errorDesc;
    @SerializedName("totalTxnAmount")
    @Expose
    private String totalTxnAmount;
    @SerializedName("transactionDetails")
    @Expose
    private ArrayList<TransactionItem> transactionDetails;

    public String getError() {
        return error;
    }

    public String getErrorDesc() {
        return errorDesc;
    }

    public String getResponse() {
        return response;
    }

    public String getTotalTxnAmount() {
        return totalTxnAmount;
    }

    public ArrayList<TransactionItem> getTransactionDetails() {
        return transactionDetails;
    }
}
