/*
 * Holds the wallet figures read from the profile reply's myWallet object: total, withdrawable and
 * pending balances, a hold limit, minimum and maximum withdrawal values, and payout status text.
 * Every one of them is a string.
 */
package app.wallet;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WalletBalance {

    /**
     * Amounts arrive as strings, so any arithmetic or comparison, for example checking a request
     * against minWithdraw and maxWithdraw, needs parsing first and must handle null or non-numeric
     * text.
     */
    @SerializedName("balance")
    @Expose
    private String balance;
    @SerializedName("withdrawableBalance")
    @Expose
    private String withdrawableBalance;
    @SerializedName("pendingBalance")
    @Expose
    private String pendingBalance;

    @SerializedName("withdrawableHoldLimit")
    @Expose
    private String withdrawableHoldLimit;
    @SerializedName("minWithdraw")
    @Expose
    private String minWithdraw;
    @SerializedName("maxWithdraw")
    @Expose
    private String maxWithdraw;

    @SerializedName("payoutStatus")
    @Expose
    private String payoutStatus;
    @SerializedName("payoutStatusDesc")
    @Expose
    private String payoutStatusDesc;

    public String getBalance() {
        return balance;
    }

    public String getMaxWithdraw() {
        return maxWithdraw;
    }

    public String getMinWithdraw() {
        return minWithdraw;
    }

    public String getPendingBalance() {
        return pendingBalance;
    }

    public String getWithdrawableBalance() {
        return withdrawableBalance;
    }


}
