/*
 * Decodes a transfer reply: the shared status fields, the transfer's status text, a numeric
 * transfer id and a datetime string.
 */
package app.bank;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TransferResponse {

    @SerializedName("response")
    @Expose
    private String response;
    @SerializedName("error")
    @Expose
    private String error;
    @SerializedName("errordesc")
    @Expose
    private String errordesc;
    @SerializedName("status")
    @Expose
    private String status;
    /**
     * Declared as Integer, so Gson reads a JSON number into it and leaves it null when the key is
     * missing. Unboxing it to int without a check throws NullPointerException on such replies.
     */
    @SerializedName("transferId")
    @Expose
    private Integer transferId;
    @SerializedName("datetime")
    @Expose
    private String datetime;

    public String getError() {
        return error;
    }

    public String getErrorDesc() {
        return errordesc;
    }

    public String getResponse() {
        return response;
    }

    public String getStatus() {
        return status;
    }

    public Integer getTransferId() {
        return transferId;
    }
}
