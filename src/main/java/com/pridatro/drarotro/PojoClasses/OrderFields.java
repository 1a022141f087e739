/*
 * Holds one order's display details as eleven plain strings: the order id, customer and merchant
 * contacts, addresses, times, payment mode and remarks. It has no Gson annotations, and its only
 * constructor passes each argument through the matching setter.
 */
package com.pridatro.drarotro.PojoClasses;

public class OrderFields {
    /**
     * The fields are package-private, so classes in this package can read pickupAddress,
     * dropAddress, customerPhone and merchantName directly even though those fields have no
     * getters.
     */
    String orderId;
    String customerName;
    String customerPhone;
    String pickupAddress;
    String dropAddress;
    String merchantName;

    String merchantPhone;
    String pickupTime;
    String deliveryTime;
    String paymentMode;
    String remarks;

    /**
     * All eleven parameters are Strings, so passing two in the wrong order still compiles. The
     * order is orderId, customerName, customerPhone, pickupAddress, dropAddress, merchantName,
     * merchantPhone, pickupTime, deliveryTime, paymentMode, remarks.
     */
    public OrderFields(String orderId, String customerName, String customerPhone, String pickupAddress, String dropAddress, String merchantName, String merchantPhone, String pickupTime, String deliveryTime, String paymentMode, String remarks) {
        this.setOrderId(orderId);
        this.setCustomerName(customerName);
        this.setCustomerPhone(customerPhone);
        this.setPickupAddress(pickupAddress);
        this.setDropAddress(dropAddress);
        this.setMerchantName(merchantName);
        this.setMerchantPhone(merchantPhone);
        this.setPickupTime(pickupTime);
        this.setDeliveryTime(deliveryTime);
        this.setPaymentMode(paymentMode);
        this.setRemarks(remarks);
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getDeliveryTime() {
        return deliveryTime;
    }

    public String getPaymentMode() {
        return paymentMode;
    }

    public String getMerchantPhone() {
        return merchantPhone;
    }

    public String getPickupTime() {
        return pickupTime;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public void setPickupAddress(String pickupAddress) {
        this.pickupAddress = pickupAddress;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setCustomerPhone(String customerPhone) {
        this.customerPhone = customerPhone;
    }

    public void setDeliveryTime(String deliveryTime) {
        this.deliveryTime = deliveryTime;
    }

    public void setPaymentMode(String paymentMode) {
        this.paymentMode = paymentMode;
    }

    public void setDropAddress(String dropAddress) {
        this.dropAddress = dropAddress;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public void setMerchantPhone(String merchantPhone) {
        this.merchantPhone = merchantPhone;
    }

    public void setPickupTime(String pickupTime) {
        this.pickupTime = pickupTime;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
