package com.pridatro.drarotro.PojoClasses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The e-way bill of one order: its number and expiry date.
 */
public class EwayBillDetails {

    @Expose
    @SerializedName("orderId")
    private String orderId;

    @Expose
    @SerializedName("ewayBillNo")
    private String ewayBillNo;

    @Expose
    @SerializedName("expiryDate")
    private String expiryDate;

    public String getOrderId() {
        return orderId;
    }

    public String getEwayBillNo() {
        return ewayBillNo;
    }

    public void setEwayBillNo(String ewayBillNo) {
        this.ewayBillNo = ewayBillNo;
    }

    public String getExpiryDate() {
        return expiryDate;
    }
}
