/*
 * Builds a payment receipt from an Android Intent's string extras, one field per extra, and
 * exposes it through getters and a Gson JSON toString. An absent extra becomes "". A present extra
 * is taken as is, so it can still be null when the extra holds no string. authCode is the one
 * exception: it is normalized to "NA". Intent keys and JSON keys differ for four fields; for
 * example, the constructor reads extra "MID" but the JSON names it "mid".
 */
package com.norvonor.embeddedupi.data;

import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class InvoiceData {

    private String responseCode;
    private String responseMessage;
    /**
     * The JSON key is "upi_txn_id", which matches the Intent extra name read in the constructor.
     */
    @SerializedName("upi_txn_id")
    private String upiTxnID;
    private String invoiceNo;
    private String amount;
    private String merchantVPA;
    private String payeeVPA;
    private String acquirerBankID;
    private String acquirerBank;
    private String issuerBank;
    private String primeID;
    private String responseDate;
    private String responseTime;
    /**
     * These three are read from upper-case Intent extras ("MID", "TID", "RRN") but written to JSON
     * in lower case.
     */
    @SerializedName("mid")
    private String MID;
    @SerializedName("tid")
    private String TID;
    @SerializedName("rrn")
    private String RRN;
    private String authCode;
    private String batchNo;
    private String address;
    private String paymentMode;
    private String grabUniqueIdentifier;

    /**
     * Each field is filled independently, so an Intent with no extras yields all "" except
     * authCode, which becomes "NA".
     */
    public InvoiceData(Intent i) {
        responseCode = i.hasExtra("responseCode") ? i.getStringExtra("responseCode"): "";
        responseMessage = i.hasExtra("responseMessage") ? i.getStringExtra("responseMessage"): "";
        upiTxnID = i.hasExtra("upi_txn_id") ? i.getStringExtra("upi_txn_id"): "";
        invoiceNo = i.hasExtra("invoiceNo") ? i.getStringExtra("invoiceNo"): "";
        amount = i.hasExtra("amount") ? i.getStringExtra("amount"): "";
        merchantVPA = i.hasExtra("merchantVPA") ? i.getStringExtra("merchantVPA"): "";
        payeeVPA = i.hasExtra("payeeVPA") ? i.getStringExtra("payeeVPA"): "";
        acquirerBankID = i.hasExtra("acquirerBankID") ? i.getStringExtra("acquirerBankID"): "";
        acquirerBank = i.hasExtra("acquirerBank") ? i.getStringExtra("acquirerBank"): "";
        issuerBank = i.hasExtra("issuerBank") ? i.getStringExtra("issuerBank"): "";
        primeID = i.hasExtra("primeID") ? i.getStringExtra("primeID"): "";
        responseDate = i.hasExtra("responseDate") ? i.getStringExtra("responseDate"): "";
        responseTime = i.hasExtra("responseTime") ? i.getStringExtra("responseTime"): "";
        MID = i.hasExtra("MID") ? i.getStringExtra("MID"): "";
        TID = i.hasExtra("TID") ? i.getStringExtra("TID"): "";
        RRN = i.hasExtra("RRN") ? i.getStringExtra("RRN"): "";
        // A missing extra, a null value or "" all give "NA"; any other value, such as "123456", is
        // kept unchanged.
        if(i.hasExtra("authCode"))
            authCode = i.getStringExtra("authCode") == null? "NA": "".equals(i.getStringExtra("authCode")) ? "NA" : i.getStringExtra("authCode");
        else
            authCode = "NA";
        batchNo = i.hasExtra("batchNo") ? i.getStringExtra("batchNo"): "";
        address = i.hasExtra("address") ? i.getStringExtra("address"): "";
        paymentMode = i.hasExtra("paymentMode") ? i.getStringExtra("paymentMode"): "";
        grabUniqueIdentifier = i.hasExtra("grabUniqueIdentifier") ? i.getStringExtra("grabUniqueIdentifier"): "";
    }

    public String getAcquirerBank() {
        return acquirerBank;
    }

    public String getAcquirerBankID() {
        return acquirerBankID;
    }

    public String getAddress() {
        return address;
    }

    public String getAmount() {
        return amount;
    }

    public String getAuthCode() {
        return authCode;
    }

    public String getBatchNo() {
        return batchNo;
    }

    public String getGrabUniqueIdentifier() {
        return grabUniqueIdentifier;
    }

    public String getInvoiceNo() {
        return invoiceNo;
    }

    public String getIssuerBank() {
        return issuerBank;
    }

    public String getMID() {
        return MID;
    }

    public String getMerchantVPA() {
        return merchantVPA;
    }

    public String getPayeeVPA() {
        return payeeVPA;
    }

    public String getPaymentMode() {
        return paymentMode;
    }

    public String getPrimeID() {
        return primeID;
    }

    public String getRRN() {
        return RRN;
    }

    public String getResponseCode() {
        return responseCode;
    }

    public String getResponseDate() {
        return responseDate;
    }

    public String getResponseMessage() {
        return responseMessage;
    }

    public String getResponseTime() {
        return responseTime;
    }

    public String getTID() {
        return TID;
    }

    public String getUpiTxnID() {
        return upiTxnID;
    }

    /**
     * This is the only mutator. It skips the "NA" normalization, so a caller can set null or ""
     * here.
     */
    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    @Override
    public String toString() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }
}
