/*
 * Holds one delivery order's bill, amount, status, timing, location, payment and remark values,
 * all as strings. An order is filled either by the full constructor or by the no-argument
 * constructor plus setters. toJson turns a subset of these fields into a JSONObject for sending.
 * syncedStatus is set only through its setter.
 */
package app.delivery2;

import org.json.JSONObject;

public class DeliveryOrder {
    /**
     * Customer name
     */
    private String customerName;

    /**
     * Bill Number
     */
    private String billNo;

    /**
     * Amount to collect for this order
     */
    private String toCollectAmount;

    /**
     * Tell status of order
     */
    private String orderStatus;

    /**
     * Tell time of pickup
     */
    private String pickTime;

    /**
     * Tell time of delivery of order
     */
    private String deliverTime;

    /**
     * Tell time if order has been rejected
     */
    private String rejectTime;

    private String orderId;

    private String slNo;

    private String clientId;

    private String longitude;

    private String latitude;

    /**
     * Payment Mode of this order
     */
    private String paymentMode;

    /**
     * Remarks for this order
     */
    private String remarks;

    /**
     * Sync state of this row ("2" marks a synced row in BeltaNoDatabase)
     */
    private String syncedStatus;

    /**
     * Leaves every field null until the setters fill them.
     */
    public DeliveryOrder() {
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public void setSlNo(String slNo) {
        this.slNo = slNo;
    }

    public void setPaymentMode(String paymentMode) {
        this.paymentMode = paymentMode;
    }

    public String getToCollectAmount() {
        return toCollectAmount;
    }

    public String getBillNo() {
        return billNo;
    }

    public String getClientId() {
        return clientId;
    }

    public String getDeliverTime() {
        return deliverTime;
    }

    public String getSyncedStatus() {
        return syncedStatus;
    }

    public void setSyncedStatus(String syncedStatus) {
        this.syncedStatus = syncedStatus;
    }

    public String getRemarks() {
        return remarks;
    }

    /**
     * Writes eleven fields. customerName, paymentMode, remarks and syncedStatus are left out, and
     * latitude and longitude go under the keys uLat and uLong. org.json's put removes a key whose
     * value is null, so a null field is missing from the result rather than stored as null. For
     * example, an order with only orderId "7" set yields {"orderId":"7"}.
     */
    public JSONObject toJson() {
        JSONObject object = null;

        try {
            object = new JSONObject();

            object.put("slNo", slNo);
            object.put("billNo", billNo);
            object.put("toCollectAmount", toCollectAmount);
            object.put("orderStatus", orderStatus);
            object.put("pickTime", pickTime);
            object.put("deliverTime", deliverTime);
            object.put("rejectTime", rejectTime);
            object.put("orderId", orderId);
            object.put("clientId", clientId);
            object.put("uLat", latitude);
            object.put("uLong", longitude);

        } catch (Exception aException) {

            // Any exception yields null rather than a partly filled object, so callers must check
            // the result for null.
            aException.printStackTrace();
            return null;
        }
        return object;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public String getPickTime() {
        return pickTime;
    }

    public String getRejectTime() {
        return rejectTime;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getSlNo() {
        return slNo;
    }

    public String getPaymentMode() {
        return paymentMode;
    }

    public void setToCollectAmount(String toCollectAmount) {
        this.toCollectAmount = toCollectAmount;
    }

    public void setBillNo(String billNo) {
        this.billNo = billNo;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setDeliverTime(String deliverTime) {
        this.deliverTime = deliverTime;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setPickTime(String pickTime) {
        this.pickTime = pickTime;
    }

    public void setRejectTime(String rejectTime) {
        this.rejectTime = rejectTime;
    }

    /**
     * The argument order differs from the field order: slNo comes first, latitude comes before
     * longitude, and customerName, paymentMode and remarks come last. Passing the two coordinates
     * in field order would swap them. syncedStatus is not a parameter and stays null until
     * setSyncedStatus is called.
     */
    public DeliveryOrder(String slNo, String billNo, String toCollectAmount, String orderStatus,
                         String pickTime, String deliverTime, String rejectTime,
                         String orderId, String clientId, String latitude, String longitude, String customerName,
                         String paymentMode, String remarks) {

        this.slNo = slNo;
        this.billNo = billNo;
        this.toCollectAmount = toCollectAmount;
        this.orderStatus = orderStatus;
        this.pickTime = pickTime;
        this.deliverTime = deliverTime;
        this.rejectTime = rejectTime;
        this.orderId = orderId;
        this.clientId = clientId;
        this.latitude = latitude;
        this.longitude = longitude;
        this.customerName = customerName;
        this.paymentMode = paymentMode;
        this.remarks = remarks;
    }
}
