/*
 * Models a withdrawal history reply. It holds the common response, error and errordesc strings,
 * offset and count values, and the list of WithdrawalTransaction records under the key
 * withdrawlTransaction.
 */
package app.wallet;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WithdrawalListResponse {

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
     * offset and count arrive as strings, so any paging arithmetic needs parsing first, and a
     * missing key gives null.
     */
    @SerializedName("offset")
    @Expose
    private String offset;
    @SerializedName("count")
    @Expose
    private String count;
    /**
     * The key must match the JSON spelling withdrawlTransaction exactly; the field and its getter
     * use the same spelling.
     */
    @SerializedName("withdrawlTransaction")
    @Expose
    private List<WithdrawalTransaction> withdrawlTransaction = null;

    public String getCount() {
        return count;
    }

    public String getError() {
        return error;
    }

    public String getErrorDesc() {
        return errordesc;
    }

    public String getOffset() {
        return offset;
    }

    public String getResponse() {
        return response;
    }

    public List<WithdrawalTransaction> getWithdrawlTransaction() {
        return withdrawlTransaction;
    }
}
