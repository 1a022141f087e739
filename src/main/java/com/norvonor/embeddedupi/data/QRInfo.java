/*
 * Holds the state of one payment session in a single lazily created instance. That state covers
 * the caller's bill and merchant inputs, device and client data, the server's QR response fields
 * and the cancellation reason. Other classes share the instance through getQRInfoInstance.
 * QRRequestData and UPIOutput copy fields out of it. AbortTransaction reads the store code, client
 * credentials, transaction id and reason from it when retrying after a 403. reset nulls every
 * instance field in place, so the singleton object itself is kept and only its contents are
 * cleared.
 */
package com.norvonor.embeddedupi.data;

import com.google.gson.annotations.SerializedName;

public class QRInfo {
    /**
     * These are the two status values defined here; setStatus accepts any string.
     */
    public static final String TXN_STATUS_ABORT = "Abort";
    public static final String TXN_STATUS_SUCCESS = "Success";

    /**
     * Created on the first call to getQRInfoInstance; later calls return this same object.
     */
    public static QRInfo qrInfo;

    private String serialNumber;
    private String softwareVersion;
    private String amount;
    private String billInvoiceNo;
    /**
     * Typed Object here, while UPIInput holds it as a String; setUPIInputInfo stores that String
     * in this field.
     */
    private Object gstDetails;
    private String storeCode;
    private String merchantID;
    private String chainID;
    private String additionalInfo;
    private String postxnTime;
    private String deviceToken;
    private String client;
    private String clientSecret;
    private String status;
    /**
     * Written by AbortTransaction.send() and read back when a 403 retry rebuilds the abort
     * request.
     */
    private String cancellationReason;

    /**
     * These five fields use snake_case JSON keys whenever Gson reads or writes this class.
     */
    @SerializedName("upi_txn_id")
    private String upiTxnId;
    @SerializedName("upi_string")
    private String upiString;
    @SerializedName("timer_value")
    private String timerValue;
    @SerializedName("response_code")
    private String responseCode;
    @SerializedName("response_message")
    private String responseMessage;


    /**
     * The private constructor leaves getQRInfoInstance as the only way to obtain an instance in
     * normal code.
     */
    private QRInfo() {
    }

    /**
     * There is no locking here: the null check and the assignment are separate steps.
     */
    public static QRInfo getQRInfoInstance() {
        if(qrInfo == null) {
            qrInfo = new QRInfo();
        }
        return qrInfo;
    }

    public String getAdditionalInfo() {
        return additionalInfo;
    }

    public String getAmount() {
        return amount;
    }

    public String getBillInvoiceNo() {
        return billInvoiceNo;
    }

    public String getCancellationReason() {
        return cancellationReason;
    }

    public String getChainID() {
        return chainID;
    }

    public String getClient() {
        return client;
    }

    public String getClientSecret() {
        return clientSecret;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public Object getGstDetails() {
        return gstDetails;
    }

    public String getMerchantID() {
        return merchantID;
    }

    public String getPostxnTime() {
        return postxnTime;
    }

    public String getResponseCode() {
        return responseCode;
    }

    public String getResponseMessage() {
        return responseMessage;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public String getSoftwareVersion() {
        return softwareVersion;
    }

    public String getStatus() {
        return status;
    }

    public String getStoreCode() {
        return storeCode;
    }

    public String getTimerValue() {
        return timerValue;
    }

    public String getUpiString() {
        return upiString;
    }

    public String getUpiTxnId() {
        return upiTxnId;
    }

    /**
     * Every instance field is nulled in place, so the static reference survives. After a reset,
     * getters return null until the fields are set again.
     */
    public void reset() {
        serialNumber = null;
        softwareVersion = null;
        amount = null;
        billInvoiceNo = null;
        gstDetails = null;
        storeCode = null;
        additionalInfo = null;
        merchantID = null;
        chainID = null;
        postxnTime = null;
        deviceToken = null;
        client = null;
        clientSecret = null;
        status = null;
        cancellationReason = null;
        upiTxnId = null;
        upiString = null;
        timerValue = null;
        responseCode = null;
        responseMessage = null;
    }

    public void setAdditionalInfo(String additionalInfo) {
        this.additionalInfo = additionalInfo;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setBillInvoiceNo(String billInvoiceNo) {
        this.billInvoiceNo = billInvoiceNo;
    }

    public void setCancellationReason(String cancellationReason) {
        this.cancellationReason = cancellationReason;
    }

    public void setChainID(String chainID) {
        this.chainID = chainID;
    }

    public void setClient(String client) {
        this.client = client;
    }

    public void setClientSecret(String clientSecret) {
        this.clientSecret = clientSecret;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public void setGstDetails(Object gstDetails) {
        this.gstDetails = gstDetails;
    }

    public void setMerchantID(String merchantID) {
        this.merchantID = merchantID;
    }

    public void setPostxnTime(String postxnTime) {
        this.postxnTime = postxnTime;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    public void setResponseMessage(String responseMessage) {
        this.responseMessage = responseMessage;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public void setSoftwareVersion(String softwareVersion) {
        this.softwareVersion = softwareVersion;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStoreCode(String storeCode) {
        this.storeCode = storeCode;
    }

    public void setTimerValue(String timerValue) {
        this.timerValue = timerValue;
    }

    /**
     * Copies only the seven bill and merchant fields. Client, clientSecret and every device or
     * response field keep their current values.
     */
    public void setUPIInputInfo(UPIInput upiInput) {
        this.billInvoiceNo = upiInput.getBillInvoiceNo();
        this.amount = upiInput.getAmount();
        this.gstDetails = upiInput.getGstDetails();
        this.storeCode = upiInput.getStoreCode();
        this.additionalInfo = upiInput.getAdditionalInfo();
        this.merchantID = upiInput.getMerchantID();
        this.chainID = upiInput.getChainID();
    }

    public void setUpiString(String upiString) {
        this.upiString = upiString;
    }

    public void setUpiTxnId(String upiTxnId) {
        this.upiTxnId = upiTxnId;
    }
}
