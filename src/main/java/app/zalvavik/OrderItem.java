/*
 * Gson model for one order item in a CN list reply, carrying order id, reason id, reason text and
 * scan status; only the order id has a setter.
 */
package app.zalvavik;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class
OrderItem {

    @SerializedName("orderId")
    @Expose
    private String orderId;
    @SerializedName("reasonId")
    @Expose
    private String reasonId;
    @SerializedName("reasonDesc")
    @Expose
    private String reasonDesc;
    /**
     * The JSON key is all lowercase, unlike the field name, so renaming either one stops Gson
     * filling it.
     */
    @SerializedName("scannedstatus")
    @Expose
    private String scannedStatus;

    public String getOrderId() {
        return orderId;
    }

    public String getReasonDesc() {
        return reasonDesc;
    }

    public String getScannedStatus() {
        return scannedStatus;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

}
