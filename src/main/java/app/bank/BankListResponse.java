/*
 * Decodes a reply listing banks: the shared status fields plus a list of Bank entries read from
 * the bank key.
 */
package app.bank;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BankListResponse {

    @SerializedName("response")
    @Expose
    private String response;
    @SerializedName("error")
    @Expose
    private String error;
    @SerializedName("errordesc")
    @Expose
    private String errordesc;
    /**
     * Starts as null and stays null when the reply has no bank key, so callers must check for null
     * before iterating.
     */
    @SerializedName("bank")
    @Expose
    private List<Bank> bank = null;

    public List<Bank> getBank() {
        return bank;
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
