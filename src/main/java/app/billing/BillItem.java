/*
 * Holds one bill entry as Gson maps it from JSON. Each field is bound to the key named in its
 * @SerializedName annotation and marked with @Expose. Every value, including the amount, the order
 * count and the OTP flag, is kept as a String, so callers parse it themselves. The class offers
 * getters only, with no setters.
 */
package app.billing;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BillItem {

    @SerializedName("tripId")
    @Expose
    private String tripId;
    @SerializedName("merchantId")
    @Expose
    private String merchantId;
    @SerializedName("merchantName")
    @Expose
    private String merchantName;
    @SerializedName("clientId")
    @Expose
    private String clientId;
    @SerializedName("amount")
    @Expose
    private String amount;
    @SerializedName("dt")
    @Expose
    private String dt;
    @SerializedName("needOtp")
    @Expose
    private String needOtp;
    @SerializedName("billNo")
    @Expose
    private String billNo;
    @SerializedName("date")
    @Expose
    private String date;
    @SerializedName("orderCount")
    @Expose
    private String orderCount;

    public String getAmount() {
        return amount;
    }

    public String getClientId() {
        return clientId;
    }

    public String getDt() {
        return dt;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public String getNeedOtp() {
        return needOtp;
    }

    public String getOrderCount() {
        return orderCount;
    }

    public String getTripId() {
        return tripId;
    }
}
