/*
 * Holds the caller's input for a payment: bill number, amount, GST details, store, merchant and
 * chain ids, and client credentials. All of them are plain strings with no validation, and each is
 * null until set. QRInfo.setUPIInputInfo copies the seven bill and merchant fields into the
 * session singleton, while client and clientSecret are only exposed through their getters.
 * toString writes every field as JSON through Gson.
 */
package com.norvonor.embeddedupi.data;

import com.google.gson.Gson;

/**
 * Input class provided by caller
 */

public class UPIInput {
    private String billInvoiceNo;
    private String amount;
    /**
     * Stored as a String here but copied into QRInfo's Object-typed gstDetails field.
     */
    private String gstDetails;
    private String storeCode;
    private String additionalInfo;
    private String merchantID;
    private String chainID;
    private String client;
    private String clientSecret;

    @Override
    public String toString() {
        Gson gson = new Gson();
        return gson.toJson(this);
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

    public String getChainID() {
        return chainID;
    }

    public String getClient() {
        return client;
    }

    public String getClientSecret() {
        return clientSecret;
    }

    public String getGstDetails() {
        return gstDetails;
    }

    public String getMerchantID() {
        return merchantID;
    }

    public String getStoreCode() {
        return storeCode;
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

    public void setChainID(String chainID) {
        this.chainID = chainID;
    }

    public void setClient(String client) {
        this.client = client;
    }

    public void setClientSecret(String clientSecret) {
        this.clientSecret = clientSecret;
    }

    public void setGstDetails(String gstDetails) {
        this.gstDetails = gstDetails;
    }

    public void setMerchantID(String merchantID) {
        this.merchantID = merchantID;
    }

    public void setStoreCode(String storeCode) {
        this.storeCode = storeCode;
    }
}
