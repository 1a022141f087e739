/*
 * Holds the reply to a balance query as Gson decodes it. @SerializedName binds each JSON key to
 * the field below it, and each getter returns that field's raw value unchanged.
 */
package app.bank;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BalanceResponse {

    /**
     * response, error and errordesc form the status block that every *Response class in this
     * package declares under the same three keys.
     */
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
     * Amounts arrive as strings, including balance, the withdraw limits and txnFee, so callers
     * must parse them before doing any arithmetic. A key missing from the JSON leaves its field
     * null.
     */
    @SerializedName("balance")
    @Expose
    private String balance;

    @SerializedName("minWithdraw")
    @Expose
    private String minWithdraw;

    @SerializedName("maxWithdraw")
    @Expose
    private String maxWithdraw;

    @SerializedName("accNumber")
    @Expose
    private String accNumber;

    @SerializedName("ifscCode")
    @Expose
    private String ifscCode;

    /**
     * attempt is also kept as text, so any count check needs parsing first.
     */
    @SerializedName("attempt")
    @Expose
    private String attempt;

    @SerializedName("txnFee")
    @Expose
    private String txnFee;

    @SerializedName("currency")
    @Expose
    private String currency;

    @SerializedName("datetime")
    @Expose
    private String datetime;

    public String getAccNumber() {
        return accNumber;
    }

    public String getAttempt() {
        return attempt;
    }

    public String getBalance() {
        return balance;
    }

    public String getCurrency() {
        return currency;
    }

    public String getError() {
        return error;
    }

    public String getErrorDesc() {
        return errordesc;
    }

    public String getIfscCode() {
        return ifscCode;
    }

    public String getMaxWithdraw() {
        return maxWithdraw;
    }

    public String getMinWithdraw() {
        return minWithdraw;
    }

    public String getResponse() {
        return response;
    }

    public String getTxnFee() {
        return txnFee;
    }

}
