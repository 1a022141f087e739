/*
 * Gson model of one paid transaction row, mapping the JSON keys mop and amount to read-only string
 * fields shown by TransactionAdapter.
 */
package app.payment2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TransactionItem {
    @SerializedName("mop")
    @Expose
    private String paymentMode;
    @SerializedName("amount")
    @Expose
    private String amount;

    public String getAmount() {
        return amount;
    }

    public String getPaymentMode() {
        return paymentMode;
    }
}
