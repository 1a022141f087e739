/*
 * Read-only Gson model of one transaction in the profile reply's transactions list. It uses the
 * same keys as TransactionDetail but has no constructor arguments or setters, so its values come
 * only from parsed JSON.
 */
package app.wallet;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TransactionEntry {

    @SerializedName("transactionType")
    @Expose
    private String transactionType;
    @SerializedName("HeadName")
    @Expose
    private String headName;
    @SerializedName("date")
    @Expose
    private String date;
    @SerializedName("amount")
    @Expose
    private String amount;
    @SerializedName("status")
    @Expose
    private String status;
    /**
     * Each entry wraps a name string, and the list stays null if the Desc key is absent.
     */
    @SerializedName("Desc")
    @Expose
    private List<DescItem> desc;

    @SerializedName("TransactionId")
    @Expose
    private String transactionId;

    public String getAmount() {
        return amount;
    }

    public String getDate() {
        return date;
    }

    public List<DescItem> getDesc() {
        return desc;
    }

    public String getHeadName() {
        return headName;
    }

    public String getStatus() {
        return status;
    }

    public String getTransactionType() {
        return transactionType;
    }
}
