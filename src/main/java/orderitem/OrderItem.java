/*
 * Gson model for one order in an order list: its id, asset details held as strings, and the list
 * of item details. The item-details list is null until the JSON supplies it or setOrderItemDetails
 * replaces it, so callers must handle null.
 */
package orderitem;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.pridatro.drarotro.PojoClasses.QcPojo.OrderItemDetailsQc;

import java.util.List;

public class OrderItem {
    @SerializedName("orderId")
    @Expose
    private String orderId;
    @SerializedName("assetsCount")
    @Expose
    private String assetsCount;
    @SerializedName("assetsIds")
    @Expose
    private String assetsIds;
    @SerializedName("assetsType")
    @Expose
    private String assetsType;
    @SerializedName("orderItemDetails")
    @Expose
    private List<OrderItemDetailsQc> orderItemDetails = null;

    public String getOrderId() {
        return orderId;
    }

    public List<OrderItemDetailsQc> getOrderItemDetails() {
        return orderItemDetails;
    }

    public void setOrderItemDetails(List<OrderItemDetailsQc> orderItemDetails) {
        this.orderItemDetails = orderItemDetails;
    }
}
