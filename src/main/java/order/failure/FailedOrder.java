package order.failure;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * An order the server refused in a batch (for example for its e-way bill): its id, the error code
 * and the reason shown to the rider.
 */
public class FailedOrder {

    @Expose
    @SerializedName("oid")
    private String oid;

    @Expose
    @SerializedName("errorCode")
    private String errorCode;

    @Expose
    @SerializedName("reason")
    private String reason;

    public String getOid() {
        return oid;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getReason() {
        return reason;
    }
}
