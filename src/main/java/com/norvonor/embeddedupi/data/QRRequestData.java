/*
 * Builds the JSON body of a QR request as a snapshot of eleven QRInfo fields, renamed to the
 * server's keys, such as amount to "ci_amount". The constructor copies references once, so later
 * changes to QRInfo, including reset, do not alter an existing instance; gstDetails still points
 * to the same object. Client credentials, status and the response fields are not included.
 */
package com.norvonor.embeddedupi.data;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class QRRequestData {

    @SerializedName("ci_serialnumber")
    private String serialNumber;
    @SerializedName("ci_softwareversion")
    private String softwareVersion;
    @SerializedName("ci_amount")
    private String amount;
    @SerializedName("ci_bill_invoice_no")
    private String billInvoiceNo;
    @SerializedName("gst_details")
    private Object gstDetails;
    @SerializedName("store_code")
    private String storeCode;
    @SerializedName("additional_info")
    private String additionalInfo;

    @SerializedName("merchantID")
    private String merchantID;
    @SerializedName("chainID")
    private String chainID;
    @SerializedName("ci_postxn_time")
    private String postxnTime;
    @SerializedName("device_token")
    private String deviceToken;

    /**
     * Any field still null in QRInfo stays null here, and Gson leaves null fields out of toString
     * by default.
     */
    public QRRequestData(QRInfo qrInfo) {
        this.serialNumber = qrInfo.getSerialNumber();
        this.softwareVersion = qrInfo.getSoftwareVersion();
        this.amount = qrInfo.getAmount();
        this.billInvoiceNo = qrInfo.getBillInvoiceNo();
        this.gstDetails = qrInfo.getGstDetails();
        this.storeCode = qrInfo.getStoreCode();
        this.additionalInfo = qrInfo.getAdditionalInfo();
        this.merchantID = qrInfo.getMerchantID();
        this.chainID = qrInfo.getChainID();
        this.postxnTime = qrInfo.getPostxnTime();
        this.deviceToken = qrInfo.getDeviceToken();
    }

    @Override
    public String toString() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }
}
