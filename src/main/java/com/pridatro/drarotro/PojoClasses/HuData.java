/*
 * Holds one handling unit record that Gson fills from JSON through the @SerializedName keys, and
 * that Android passes between components as a Parcelable. The Parcel constructor and writeToParcel
 * must handle the same 27 string fields in the same order, and CREATOR rebuilds copies through
 * that constructor. Setters cover only the fields from flag to productCategory, plus paymentMode;
 * the rest are read-only once Gson or a parcel has filled them.
 */
package com.pridatro.drarotro.PojoClasses;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One handling unit (HU) of an order as the HU list shows it: its number (flag, "-1" for the
 * loading row), the CN it belongs to, what it holds and how far it is scanned.
 */
public class HuData implements Parcelable {

    /**
     * Both getFlag and getHuNumber return this value, so setFlag also changes the HU number the
     * list shows, including the "-1" loading marker.
     */
    @Expose
    @SerializedName("flag")
    private String flag;

    @Expose
    @SerializedName("cnNumber")
    private String cnNumber;

    @Expose
    @SerializedName("cid")
    private String cid;

    @Expose
    @SerializedName("cav")
    private String cav;

    @Expose
    @SerializedName("partnerName")
    private String partnerName;

    @Expose
    @SerializedName("toteNo")
    private String toteNo;

    @Expose
    @SerializedName("suspectedType")
    private String suspectedType;

    @Expose
    @SerializedName("sla")
    private String sla;

    @Expose
    @SerializedName("bags")
    private String bags;

    @Expose
    @SerializedName("clientName")
    private String clientName;

    @Expose
    @SerializedName("huSource")
    private String huSource;

    @Expose
    @SerializedName("paymentMode")
    private String paymentMode;

    @Expose
    @SerializedName("productName")
    private String productName;

    @Expose
    @SerializedName("productDetails")
    private String productDetails;

    @Expose
    @SerializedName("productCategory")
    private String productCategory;

    @Expose
    @SerializedName("assetId")
    private String assetId;

    @Expose
    @SerializedName("huId")
    private String huId;

    /**
     * Unlike the camelCase keys around it, this key is snake_case ("item_id"), so the
     * SerializedName must stay exactly as written even if the field is renamed.
     */
    @Expose
    @SerializedName("item_id")
    private String itemId;

    @Expose
    @SerializedName("reasonDesc")
    private String reasonDesc;

    /**
     * The counts arrive and are kept as strings under lowercase keys, so callers must parse them.
     * A key missing from the JSON leaves its field null.
     */
    @Expose
    @SerializedName("scancount")
    private String scanCount;

    @Expose
    @SerializedName("scannedstatus")
    private String scannedStatus;

    @Expose
    @SerializedName("totalcount")
    private String totalCount;

    // The members below are those of HuDataEntry (the HU list adapter's view of the same record).
    @Expose
    @SerializedName("reasonId")
    private String reasonId;

    /**
     * The QC totals are also strings; callers that compare scanQc with totalQc have to parse both
     * and handle null.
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

    /**
     * Gives an empty record whose fields are all null, for code that builds an HU row by hand
     * through the setters.
     */
    public HuData() {
    }

    /**
     * Reads the fields in the exact order writeToParcel writes them. A field added, removed or
     * moved in only one of the two methods shifts every later field by one position. writeString
     * and readString carry null through, so null fields stay null.
     */
    protected HuData(Parcel in) {
        flag = in.readString();
        cnNumber = in.readString();
        cid = in.readString();
        cav = in.readString();
        partnerName = in.readString();
        toteNo = in.readString();
        suspectedType = in.readString();
        sla = in.readString();
        bags = in.readString();
        clientName = in.readString();
        huSource = in.readString();
        paymentMode = in.readString();
        productName = in.readString();
        productDetails = in.readString();
        productCategory = in.readString();
        assetId = in.readString();
        huId = in.readString();
        itemId = in.readString();
        reasonDesc = in.readString();
        scanCount = in.readString();
        scannedStatus = in.readString();
        totalCount = in.readString();
        reasonId = in.readString();
        totalQc = in.readString();
        scanQc = in.readString();
        buttonState = in.readString();
        orderId = in.readString();
    }

    /**
     * The write order here is the contract with the Parcel constructor. The flags argument is
     * ignored, because every field is a plain string.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(flag);
        dest.writeString(cnNumber);
        dest.writeString(cid);
        dest.writeString(cav);
        dest.writeString(partnerName);
        dest.writeString(toteNo);
        dest.writeString(suspectedType);
        dest.writeString(sla);
        dest.writeString(bags);
        dest.writeString(clientName);
        dest.writeString(huSource);
        dest.writeString(paymentMode);
        dest.writeString(productName);
        dest.writeString(productDetails);
        dest.writeString(productCategory);
        dest.writeString(assetId);
        dest.writeString(huId);
        dest.writeString(itemId);
        dest.writeString(reasonDesc);
        dest.writeString(scanCount);
        dest.writeString(scannedStatus);
        dest.writeString(totalCount);
        dest.writeString(reasonId);
        dest.writeString(totalQc);
        dest.writeString(scanQc);
        dest.writeString(buttonState);
        dest.writeString(orderId);
    }

    /**
     * Returns 0 because the parcel holds only strings and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks this field up by its exact name, CREATOR, when it unparcels an HuData, for
     * example from Intent extras or a saved Bundle.
     */
    public static final Creator<HuData> CREATOR = new Creator<HuData>() {
        @Override
        public HuData createFromParcel(Parcel in) {
            return new HuData(in);
        }

        @Override
        public HuData[] newArray(int size) {
            // Returns an array of the requested size with every slot null, which the platform
            // fills when it unparcels an HuData array.
            return new HuData[size];
        }
    };

    public String getFlag() {
        return flag;
    }

    /**
     * Also changes what getHuNumber returns, because both getters read this same field.
     */
    public void setFlag(String flag) {
        this.flag = flag;
    }

    /** The HU number the list shows; "-1" marks the loading row. */
    public String getHuNumber() {
        return flag;
    }

    public String getCnNumber() {
        return cnNumber;
    }

    public void setCnNumber(String cnNumber) {
        this.cnNumber = cnNumber;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setCav(String cav) {
        this.cav = cav;
    }

    public void setPartnerName(String partnerName) {
        this.partnerName = partnerName;
    }

    public void setToteNo(String toteNo) {
        this.toteNo = toteNo;
    }

    public void setSuspectedType(String suspectedType) {
        this.suspectedType = suspectedType;
    }

    public void setSla(String sla) {
        this.sla = sla;
    }

    public void setBags(String bags) {
        this.bags = bags;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    public void setHuSource(String huSource) {
        this.huSource = huSource;
    }

    public String getPaymentMode() {
        return paymentMode;
    }

    public void setPaymentMode(String paymentMode) {
        this.paymentMode = paymentMode;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductDetails(String productDetails) {
        this.productDetails = productDetails;
    }

    public void setProductCategory(String productCategory) {
        this.productCategory = productCategory;
    }

    public String getAssetId() {
        return assetId;
    }

    public String getHuId() {
        return huId;
    }

    public String getItemId() {
        return itemId;
    }

    public String getReasonDesc() {
        return reasonDesc;
    }

    public String getScanCount() {
        return scanCount;
    }

    public String getScannedStatus() {
        return scannedStatus;
    }

    public String getTotalCount() {
        return totalCount;
    }

    public String getCid() {
        return cid;
    }

    public String getCav() {
        return cav;
    }



    public String getSuspectedType() {
        return suspectedType;
    }

    public String getSla() {
        return sla;
    }


    public String getBags() {
        return bags;
    }

    public String getClientName() {
        return clientName;
    }

    public String getHuSource() {
        return huSource;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductDetails() {
        return productDetails;
    }

    /**
     * This getter and the ones after it read only what Gson or a parcel filled in; no setter in
     * this class changes these fields.
     */
    public String getReasonId() {
        return reasonId;
    }

    public String getTotalQc() {
        return totalQc;
    }

    public String getScanQc() {
        return scanQc;
    }

    public String getButtonState() {
        return buttonState;
    }

    /**
     * Returns the order id carried in the record's own JSON; the record never derives it from
     * cnNumber or huId.
     */
    public String getOrderId() {
        return orderId;
    }
}
