/*
 * Decodes the reply for the user's saved bank account. It has the shared status fields plus one
 * nested BankAccountDetails object read from myBankDetails.
 */
package app.bank;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MyBankResponse {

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
     * Null when the reply omits myBankDetails, for example on an error reply, so callers must
     * check it before reading the account.
     */
    @SerializedName("myBankDetails")
    @Expose
    private BankAccountDetails myBankDetails;

    public String getError() {
        return error;
    }

    public String getErrorDesc() {
        return errordesc;
    }

    public BankAccountDetails getMyBankDetails() {
        return myBankDetails;
    }

    public String getResponse() {
        return response;
    }
}
