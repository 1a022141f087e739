/*
 * Holds one transaction record as eight string fields, each with its own getter and setter. The
 * fields can be filled one at a time, or seven at once from a QRInfo object through
 * setTxnTableWithQRInfo, which leaves primId unchanged.
 */
package com.norvonor.embeddedupi.storage;

import com.norvonor.embeddedupi.data.QRInfo;

public class TxnTable {

    private String ci_softwareversion;

    private String ci_amount;

    private String ci_bill_invoice_no;

    private String upi_txn_id;

    private String ci_postxn_time;

    private String upi_string;

    private String status;

    /**
     * setTxnTableWithQRInfo never touches this field, so it keeps any earlier value, or null on a
     * new object.
     */
    private String primId;

    public String getCi_amount() {
        return ci_amount;
    }

    public String getCi_bill_invoice_no() {
        return ci_bill_invoice_no;
    }

    public String getCi_postxn_time() {
        return ci_postxn_time;
    }

    public String getCi_softwareversion() {
        return ci_softwareversion;
    }

    public String getPrimId() {
        return primId;
    }

    public String getStatus() {
        return status;
    }

    public String getUpi_string() {
        return upi_string;
    }

    public String getUpi_txn_id() {
        return upi_txn_id;
    }

    public void setCi_amount(String ci_amount) {
        this.ci_amount = ci_amount;
    }

    public void setCi_bill_invoice_no(String ci_bill_invoice_no) {
        this.ci_bill_invoice_no = ci_bill_invoice_no;
    }

    public void setCi_postxn_time(String ci_postxn_time) {
        this.ci_postxn_time = ci_postxn_time;
    }

    public void setCi_softwareversion(String ci_softwareversion) {
        this.ci_softwareversion = ci_softwareversion;
    }

    public void setPrimId(String primId) {
        this.primId = primId;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Overwrites each of the seven QR-derived fields with the matching QRInfo getter result, null
     * values included. qrInfo must not be null, or the first assignment throws
     * NullPointerException.
     */
    public void setTxnTableWithQRInfo(QRInfo qrInfo) {
        this.ci_softwareversion = qrInfo.getSoftwareVersion();
        this.ci_amount = qrInfo.getAmount();
        this.ci_bill_invoice_no = qrInfo.getBillInvoiceNo();
        this.upi_txn_id = qrInfo.getUpiTxnId();
        this.ci_postxn_time = qrInfo.getPostxnTime();
        this.upi_string = qrInfo.getUpiString();
        this.status = qrInfo.getStatus();
    }
    public void setUpi_string(String upi_string) {
        this.upi_string = upi_string;
    }

    public void setUpi_txn_id(String upi_txn_id) {
        this.upi_txn_id = upi_txn_id;
    }
}
