/*
 * Models one order from the orders array of the list reply: Gson fills it from JSON, and Android
 * passes it between components as a Parcel through CREATOR, writeToParcel and the parcel
 * constructor. Most behaviour turns on scanStatus ("Deliver", "Partial", "Reject" or empty)
 * together with the qc flag, where "1" marks a QC order. getStatusText turns the pair into status
 * text, isScanDeliverable, isScanned and isDeliveredForQc decide whether the order counts as
 * delivered, and setDeliver, setDeliverUnlessQc, setScanned and setRejected rewrite scanStatus.
 * Every comparison with these words ignores case.
 */
package com.pridatro.drarotro.PojoClasses.GetOrderList;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import app.common.DebugLog;

public class OrderItem implements Parcelable, OrderEntry {
    /**
     * Android rebuilds items from a Parcel through this creator, which hands the parcel to the
     * protected constructor; newArray returns an array of nulls of the requested size.
     */
    public static final Creator<OrderItem> CREATOR = new Creator<OrderItem>() {
        @Override
        public OrderItem createFromParcel(Parcel in) {
            return new OrderItem(in);
        }

        @Override
        public OrderItem[] newArray(int size) {
            return new OrderItem[size];
        }
    };
    @SerializedName("slno")
    @Expose
    private String slNo;
    @SerializedName("orderID")
    @Expose
    private String orderId;
    @SerializedName("scanStatus")
    @Expose
    private String scanStatus;
    @SerializedName("reasonDesc")
    @Expose
    private String reasonDesc;
    @SerializedName("reasonId")
    @Expose
    private String reasonId;
    @SerializedName("qc")
    @Expose
    private String qc;
    @SerializedName("verification_status")
    @Expose
    private String verificationStatus;

    @SerializedName("delivercount")
    @Expose
    private String deliverCount;

    @SerializedName("totalcount")
    @Expose
    private String totalCount;

    @SerializedName("clientId")
    @Expose
    private String clientId;
    /**
     * The parcel carries isChecked as one byte between clientId and assetId, the only value in the
     * parcel that is not a string.
     */
    private boolean isChecked = true;

    @SerializedName("assetId")
    @Expose
    private String assetId;

    @SerializedName("reattmptCount")
    @Expose
    private String reattmptCount;

    @SerializedName("spdOid")
    @Expose
    private String spdOid;

    @SerializedName("paymentType")
    @Expose
    private String paymentType;

    @SerializedName("amount")
    @Expose
    private String amount;

    @SerializedName("isMissing")
    @Expose
    private String isMissing;

    @SerializedName("awbNo")
    @Expose
    private String awbNo;

    @SerializedName("allowEdit")
    @Expose
    private String allowEdit;

    private String extraText;

    @SerializedName("orderStatus")
    @Expose
    private String orderStatus;

    /** Set on the device when the order was rejected with the whole list; not in the parcel. */
    private String allRejected;

    /**
     * Reads twenty strings and one byte in exactly the order writeToParcel writes them; a Parcel
     * has no field names, so reordering either side without the other shifts every later value
     * into the wrong field. A rebuilt item has allRejected null.
     */
    protected OrderItem(Parcel in) {
        slNo = in.readString();
        orderId = in.readString();
        scanStatus = in.readString();
        reasonDesc = in.readString();
        reasonId = in.readString();
        qc = in.readString();
        verificationStatus = in.readString();
        deliverCount = in.readString();
        totalCount = in.readString();
        clientId = in.readString();
        // Any non-zero byte reads back as true; writeToParcel writes only 1 or 0.
        isChecked = in.readByte() != 0;
        assetId = in.readString();
        reattmptCount = in.readString();
        spdOid = in.readString();
        paymentType = in.readString();
        amount = in.readString();
        isMissing = in.readString();
        awbNo = in.readString();
        allowEdit = in.readString();
        orderStatus = in.readString();
        extraText = in.readString();
    }

    public String getAllowEdit() {
        return allowEdit;
    }

    public String getAmount() {
        return amount;
    }

    public String getAssetId() {
        return assetId;
    }

    public String getAwbNo() {
        return awbNo;
    }

    public String getClientId() {
        return clientId;
    }

    public String getIsMissing() {
        return isMissing;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public String getQc() {
        return qc;
    }

    public String getReasonDesc() {
        return reasonDesc;
    }

    /**
     * Checks scanStatus in a fixed order. "Partial" joins the two counts, so deliverCount "2" and
     * totalCount "5" give "2 of 5 selected" (a null count prints as "null"); "Reject" gives
     * reasonDesc; "Deliver" gives "All Selected"; any other non-empty status on a qc "1" order
     * gives "QC " plus the status, so "Hold" gives "QC Hold".
     */
    public String getStatusText() {
        if (scanStatus != null) {
            if (scanStatus.equalsIgnoreCase("Partial")) {
                return deliverCount + " of " + totalCount + " selected";
            } else if (scanStatus.equalsIgnoreCase("Reject")) {
                return reasonDesc;
            } else if (scanStatus.equalsIgnoreCase("Deliver")) {
                return "All Selected";
            } else if (!TextUtils.isEmpty(qc) && qc.equalsIgnoreCase("1") && !TextUtils.isEmpty(scanStatus)) {
                return "QC " + scanStatus;

            } else if (!TextUtils.isEmpty(qc)
                    && qc.equalsIgnoreCase("1") && !TextUtils.isEmpty(reasonId)) {
                // Reached with qc "1" only when scanStatus is empty, since a non-empty status was
                // caught by the branch above; such an order with a reasonId shows its reasonDesc.
                return reasonDesc;
            }
        }

        // Also the result for a null scanStatus, for a non-QC order whose status is none of the
        // three words, and for an empty status without a reasonId.
        return "";
    }

    public String getReasonId() {
        return reasonId;
    }

    public String getReattmptCount() {
        return reattmptCount;
    }

    public String getScanStatus() {
        return scanStatus;
    }

    /**
     * With isQC "1" both Deliver and Partial count as deliverable; with any other value, null
     * included, only Deliver does. A null or empty scanStatus gives false either way. The argument
     * is the caller's flag, not this item's qc field.
     */
    public boolean isScanDeliverable(String isQC) {

        if (isQC != null && isQC.equalsIgnoreCase("1")) {
            if (TextUtils.isEmpty(scanStatus)) {
                return false;
            } else {
                return scanStatus.equalsIgnoreCase("Deliver") || scanStatus.equalsIgnoreCase("Partial");
            }
        } else {
            return !TextUtils.isEmpty(scanStatus) && scanStatus.equalsIgnoreCase("Deliver");
        }

    }

    /**
     * Three cases: a null scanStatus gives false, an empty one gives true exactly when this item's
     * qc is "1", and any other status goes to isScanDeliverable with "", so only Deliver counts
     * and "Partial" gives false even on a QC order.
     */
    public boolean isDeliveredForQc() {

        if (scanStatus == null) {
            return false;
        } else {

            if (TextUtils.isEmpty(scanStatus)) {
                DebugLog.logMessage("getScanStatusInBooleanForQC", "true");
                return !TextUtils.isEmpty(qc) && qc.equalsIgnoreCase("1");
            } else {
                return isScanDeliverable("");
            }
        }

    }

    public String getSpdOid() {
        return spdOid;
    }

    public String getVerificationStatus() {
        return verificationStatus;
    }

    @Override
    public String toString() {
        // Leaves out orderStatus, extraText and allRejected.
        return "GetOrders{" +
                "orderId='" + orderId + '\'' + "slNo='" + slNo + '\'' +
                ", scanStatus='" + scanStatus + '\'' +
                ", reasonDesc='" + reasonDesc + '\'' +
                ", reasonId='" + reasonId + '\'' +
                ", qc='" + qc + '\'' +
                ", verification_status='" + verificationStatus + '\'' +
                ", delivercount='" + deliverCount + '\'' +
                ", totalcount=" + totalCount +
                ", clientId=" + clientId +
                ", isChecked=" + isChecked +
                ", assetId=" + assetId +
                ", reattmptCount=" + reattmptCount +
                ", spdOid=" + spdOid +
                ", paymentType=" + paymentType +
                ", amount=" + amount +
                ", isMissing=" + isMissing +
                ", awbNo=" + awbNo +
                ", allowEdit=" + allowEdit +
                '}';
    }

    public void setAllowEdit(String allowEdit) {
        this.allowEdit = allowEdit;
    }

    public void setReasonDesc(String reasonDesc) {
        this.reasonDesc = reasonDesc;
    }

    public void setReasonId(String reasonId) {
        this.reasonId = reasonId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order of these writes is the format the parcel constructor reads back; a new field must
     * be added at the same position in both. allRejected is not written.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(slNo);
        parcel.writeString(orderId);
        parcel.writeString(scanStatus);
        parcel.writeString(reasonDesc);
        parcel.writeString(reasonId);
        parcel.writeString(qc);
        parcel.writeString(verificationStatus);
        parcel.writeString(deliverCount);
        parcel.writeString(totalCount);
        parcel.writeString(clientId);
        parcel.writeByte((byte) (isChecked ? 1 : 0));
        parcel.writeString(assetId);
        parcel.writeString(reattmptCount);
        parcel.writeString(spdOid);
        parcel.writeString(paymentType);
        parcel.writeString(amount);
        parcel.writeString(isMissing);
        parcel.writeString(awbNo);
        parcel.writeString(allowEdit);
        parcel.writeString(orderStatus);
        parcel.writeString(extraText);
    }

    /**
     * Overwrites scanStatus on any order, QC or not, and never yields "Partial"; false gives
     * "Reject", unlike setRejected(false), which clears the status to empty.
     */
    public void setDeliver(boolean value) {
        this.scanStatus = value ? "Deliver" : "Reject";
    }

    /**
     * For a qc "1" order the call changes nothing and scanStatus keeps whatever value it had; for
     * any other order it acts as setDeliver.
     */
    public void setDeliverUnlessQc(boolean value) {

        if (!TextUtils.isEmpty(qc)
                && qc.equalsIgnoreCase("1")) {
            // QC orders keep their scan status
        } else {
            this.scanStatus = value ? "Deliver" : "Reject";
        }
    }

    /** The order's number as the info dialog shows it (its order id). */
    public String getOrderNo() {
        return orderId;
    }

    /** The order's status code ("3" for an order that cannot be selected in bulk). */
    public String getOrderStatus() {
        return orderStatus;
    }

    /**
     * Returns orderStatus like getOrderStatus, not the QC flag that GetOrderListResponse.getStatus
     * returns.
     */
    public String getStatus() {
        return orderStatus;
    }

    /** The QC verification status; empty while QC is not done. */
    public String getQcStatus() {
        return verificationStatus;
    }

    public String getReasonDetails() {
        return reasonDesc;
    }

    /** True for an order that goes through QC (qc "1"). */
    public boolean isQc() {
        // The same qc test that getStatusText, isDeliveredForQc and setDeliverUnlessQc write out
        // inline; a null or empty qc gives false.
        return !TextUtils.isEmpty(qc) && qc.equalsIgnoreCase("1");
    }

    /** Whether the order counts as scanned: the same rule as isScanDeliverable. */
    public boolean isScanned(String isQC) {
        return isScanDeliverable(isQC);
    }

    /** Marks the order scanned (Deliver) or not (Reject), as setDeliver. */
    public void setScanned(boolean scanned) {
        setDeliver(scanned);
    }

    /** Rejects the order, or clears the rejection so that it is unscanned again. */
    public void setRejected(boolean rejected) {
        // Clearing leaves reasonDesc and reasonId as they were, so a cleared QC order with a
        // reasonId still shows its old reasonDesc in getStatusText; a cleared order fails
        // isScanDeliverable for either flag.
        this.scanStatus = rejected ? "Reject" : "";
    }

    /** The rider's remark, kept on the device only (extraText). */
    public void setRemark(String remark) {
        this.extraText = remark;
    }

    /** The reason text of a rejection. */
    public void setReason(String reason) {
        this.reasonDesc = reason;
    }

    /** "1" when the order was rejected with all the others. */
    public void setAllRejected(String allRejected) {
        this.allRejected = allRejected;
    }
}
