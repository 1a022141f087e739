/*
 * Gson model of one chilled item read from oid, sku_name and quantity; the adapter shows skuName
 * and quantity, and the order id has no getter.
 */
package app.chilled;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OrderItem {

    @SerializedName("oid")
    @Expose
    private String orderId;
    @SerializedName("sku_name")
    @Expose
    private String skuName;
    @SerializedName("quantity")
    @Expose
    private String quantity;

    public String getQuantity() {
        return quantity;
    }

    public String getSkuName() {
        return skuName;
    }
}
