/*
 * Models a profile reply. Besides the usual response, error and errordesc strings, it carries
 * phone fields, title strings for three wallet amounts, a nested bank account object, a nested
 * WalletBalance and a list of TransactionEntry records. Gson builds the nested objects and the
 * list from the matching JSON keys, and any missing key leaves its field null.
 */
package app.wallet;

import app.bank.BankAccountDetails;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProfileResponse2 {

    @SerializedName("response")
    @Expose
    private String response;
    @SerializedName("error")
    @Expose
    private String error;
    @SerializedName("errordesc")
    @Expose
    private String errordesc;
    @SerializedName("phoneNumber")
    @Expose
    private String phoneNumber;
    /**
     * phoneVerified is declared as a string, so whatever flag the server sends arrives as text.
     */
    @SerializedName("phoneVerified")
    @Expose
    private String phoneVerified;
    @SerializedName("titleMyWalletBal")
    @Expose
    private String titleMyWalletBal;
    @SerializedName("titleWithdrawAmt")
    @Expose
    private String titleWithdrawAmt;
    @SerializedName("titleWithheldAmt")
    @Expose
    private String titleWithheldAmt;
    /**
     * Gson parses this key as a BankAccountDetails object, so the JSON value must be an object in
     * the shape that class defines.
     */
    @SerializedName("myBankDetails")
    @Expose
    private BankAccountDetails myBankDetails;
    @SerializedName("myWallet")
    @Expose
    private WalletBalance myWallet;
    /**
     * The explicit null is only the starting value: a reply without a transactions key keeps it
     * null rather than an empty list, so check before iterating.
     */
    @SerializedName("transactions")
    @Expose
    private List<TransactionEntry> transactions = null;

    public String getError() {
        return error;
    }

    public String getErrorDesc() {
        return errordesc;
    }

    public BankAccountDetails getMyBankDetails() {
        return myBankDetails;
    }

    public WalletBalance getMyWallet() {
        return myWallet;
    }

    public String getResponse() {
        return response;
    }

    public String getTitleMyWalletBal() {
        return titleMyWalletBal;
    }

    public String getTitleWithdrawAmt() {
        return titleWithdrawAmt;
    }

    public String getTitleWithheldAmt() {
        return titleWithheldAmt;
    }

    public List<TransactionEntry> getTransactions() {
        return transactions;
    }

}
