/*
 * Carries one saved bank account and the state of its verification, decoded from the myBankDetails
 * object inside MyBankResponse. Gson fills the fields and the class offers only getters, so other
 * code reads it but does not change it.
 */
package app.bank;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BankAccountDetails {

    @SerializedName("bankName")
    @Expose
    private String bankName;
    @SerializedName("ifscCode")
    @Expose
    private String ifscCode;
    @SerializedName("account")
    @Expose
    private String account;
    @SerializedName("accountHolderName")
    @Expose
    private String accountHolderName;
    @SerializedName("lastModified")
    @Expose
    private String lastModified;
    /**
     * verificationStatus, attemptExhausted, remainingTime and lastModified are all strings. Any
     * flag test, countdown or date comparison needs the caller to parse the text, and a missing
     * key yields null.
     */
    @SerializedName("verificationStatus")
    @Expose
    private String verificationStatus;
    @SerializedName("displayMsg")
    @Expose
    private String displayMsg;
    @SerializedName("attemptExhausted")
    @Expose
    private String attemptExhausted;
    @SerializedName("remainingTime")
    @Expose
    private String remainingTime;

    public String getAccount() {
        return account;
    }

    public String getAccountHolderName() {
        return accountHolderName;
    }

    public String getAttemptExhausted() {
        return attemptExhausted;
    }

    public String getBankName() {
        return bankName;
    }

    public String getDisplayMsg() {
        return displayMsg;
    }

    public String getIfscCode() {
        return ifscCode;
    }

    public String getLastModified() {
        return lastModified;
    }

    public String getRemainingTime() {
        return remainingTime;
    }

    public String getVerificationStatus() {
        return verificationStatus;
    }
}
