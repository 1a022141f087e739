package order.failure;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * An order the server put on hold in a batch, with the reason it gives.
 */
public class OrderFailureReason {

    @Expose
    @SerializedName("oid")
    private String oid;

    @Expose
    @SerializedName("reason")
    private String reason;

    /** The id of the order put on hold. */
    public String getOrderId() {
        return oid;
    }
}
