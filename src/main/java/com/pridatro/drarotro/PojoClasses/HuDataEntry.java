/*
 * Scan-status record for one huId, carrying counts, reason, reschedule and order details as
 * strings; Gson fills it from JSON, setters let code edit it, and Parcelable support lets Android
 * pass it between components. writeToParcel and the Parcel constructor move the same 15 strings in
 * the same order, so the two must change together: adding a field to one but not the other shifts
 * every later value. toString prints the fields in that same order as a readable dump.
 */
package com.pridatro.drarotro.PojoClasses;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class HuDataEntry implements Parcelable {

    /**
     * Reason id and description travel as separate strings; nothing here checks that they belong
     * together.
     */
    @Expose
    @SerializedName("reasonDesc")
    private String reasonDesc;
    @Expose
    @SerializedName("reasonId")
    private String reasonId;

    public String getScanQc() {
        return scanQc;
    }
    /**
     * Lets Gson and callers create an empty entry alongside the Parcel constructor; every field
     * starts null until parsed or set.
     */
    public HuDataEntry() {

    }

    public void setScannedStatus(String scannedStatus) {
        this.scannedStatus = scannedStatus;
    }

    public void setTotalQc(String totalQc) {
        this.totalQc = totalQc;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }

    public void setCnNumber(String cnNumber) {
        this.cnNumber = cnNumber;
    }

    public String getAssetId() {
        return assetId;
    }

    public String getButtonState() {
        return buttonState;
    }

    public String getHuId() {
        return huId;
    }

    public String getItemId() {
        return itemId;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getReasonDesc() {
        return reasonDesc;
    }

    public String getReasonId() {
        return reasonId;
    }

    public String getScanCount() {
        return scanCount;
    }

    public String getScannedStatus() {
        return scannedStatus;
    }
    public String getTotalQc() {
        return totalQc;
    }
    public String getTotalCount() {
        return totalCount;
    }


    public String getCnNumber() {
        return cnNumber;
    }

    @Expose
    @SerializedName("huId")
    private String huId;
    public void setAssetId(String assetId) {
        this.assetId = assetId;
    }


    public void setButtonState(String buttonState) {
        this.buttonState = buttonState;
    }


    public void setHuId(String huId) {
        this.huId = huId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }


    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /**
     * Android uses CREATOR to rebuild entries: createFromParcel delegates to the Parcel
     * constructor, and newArray returns an array of the given size whose slots are all null.
     */
    public static final Creator<HuDataEntry> CREATOR = new Creator<HuDataEntry>() {
        @Override
        public HuDataEntry createFromParcel(Parcel in) {
            return new HuDataEntry(in);
        }

        @Override
        public HuDataEntry[] newArray(int size) {
            return new HuDataEntry[size];
        }
    };

    @Override
    public String toString() {
        // Builds the dump by plain concatenation, so unset fields print as null; the labels follow
        // the JSON keys scannedstatus, scancount, totalcount and item_id rather than the field
        // names.
        return "HuData{" +
                "huId='" + huId + '\'' +
                ", scannedstatus='" + scannedStatus + '\'' +
                ", reasonId='" + reasonId + '\'' +
                ", reasonDesc='" + reasonDesc + '\'' +
                ", rescheduleDate='" + rescheduleDate + '\'' +
                ", rescheduleTime='" + rescheduleTime + '\'' +
                ", cnNumber='" + cnNumber + '\'' +
                ", scancount='" + scanCount + '\'' +
                ", totalcount='" + totalCount + '\'' +
                ", item_id='" + itemId + '\'' +
                ", assetId='" + assetId + '\'' +
                ", total Qc ='" + totalQc + '\'' +
                ", scan Qc ='" + scanQc + '\'' +
                ", buttonState='" + buttonState + '\'' +
                ", orderId='" + orderId + '\'' +
                '}';
    }
    public void setReasonDesc(String reasonDesc) {
        this.reasonDesc = reasonDesc;
    }

    public void setReasonId(String reasonId) {
        this.reasonId = reasonId;
    }

    public void setRescheduleDate(String rescheduleDate) {
        this.rescheduleDate = rescheduleDate;
    }

    /**
     * Writes all 15 fields in a fixed order that the Parcel constructor reads back; a null field
     * is written as a null string and comes back null.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.huId);
        parcel.writeString(this.scannedStatus);
        parcel.writeString(this.reasonId);
        parcel.writeString(this.reasonDesc);
        parcel.writeString(this.rescheduleDate);
        parcel.writeString(this.rescheduleTime);

        parcel.writeString(this.cnNumber);
        parcel.writeString(this.scanCount);
        parcel.writeString(this.totalCount);

        parcel.writeString(this.itemId);
        parcel.writeString(this.assetId);

        parcel.writeString(this.totalQc);
        parcel.writeString(this.scanQc);

        parcel.writeString(this.buttonState);
        parcel.writeString(this.orderId);
    }

    /**
     * Returns 0 because the entry holds only strings and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public void setRescheduleTime(String rescheduleTime) {
        this.rescheduleTime = rescheduleTime;
    }


    public void setScanQc(String scanQc) {
        this.scanQc = scanQc;
    }

    public void setScanCount(String scanCount) {
        this.scanCount = scanCount;
    }
    /**
     * The JSON key is all lower case (scannedstatus), unlike the camel-case field; scancount and
     * totalcount below follow the same pattern.
     */
    @Expose
    @SerializedName("scannedstatus")
    private String scannedStatus;

    @Expose
    @SerializedName("rescheduleDate")
    private String rescheduleDate;
    @Expose
    @SerializedName("rescheduleTime")
    private String rescheduleTime;

    @Expose
    @SerializedName("cnNumber")
    private String cnNumber;

    @Expose
    @SerializedName("scancount")
    private String scanCount;
    @Expose
    @SerializedName("totalcount")
    private String totalCount;


    /**
     * Reads the strings in exactly the order writeToParcel writes them; a Parcel carries no names,
     * so position alone decides which field gets which value. Example: swapping the scanCount and
     * totalCount reads here would turn 3 scanned out of 10 into 10 out of 3 with no error.
     */
    protected HuDataEntry(Parcel in) {
        this.huId = in.readString();
        this.scannedStatus = in.readString();
        this.reasonId = in.readString();
        this.reasonDesc = in.readString();
        this.rescheduleDate = in.readString();
        this.rescheduleTime = in.readString();

        this.cnNumber = in.readString();
        this.scanCount = in.readString();
        this.totalCount = in.readString();

        this.itemId = in.readString();
        this.assetId = in.readString();

        this.totalQc = in.readString();
        this.scanQc = in.readString();

        this.buttonState = in.readString();
        this.orderId = in.readString();
    }

    /**
     * Maps the item_id JSON key onto itemId.
     */
    @Expose
    @SerializedName("item_id")
    private String itemId;
    @Expose
    @SerializedName("assetId")
    private String assetId;
    /**
     * totalQc and scanQc are strings like the counts above, so any arithmetic on them needs
     * parsing by the caller.
     */
    @Expose
    @SerializedName("totalQc")
    private String totalQc;

    @Expose
    @SerializedName("scanQc")
    private String scanQc;
    @Expose
    @SerializedName("buttonState")
    private String buttonState;

    @Expose
    @SerializedName("orderId")
    private String orderId;


}
