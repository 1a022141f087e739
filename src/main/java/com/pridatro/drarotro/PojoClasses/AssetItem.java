/*
 * Asset line that Gson fills from JSON and that Android passes between components as a Parcelable.
 * Six string fields carry @SerializedName, while the four auxiliary codes and flagged carry none.
 * writeToParcel and the Parcel constructor handle the fields in one fixed order and must stay in
 * step. Some getters use other names for the same fields: getName returns type, getTotalQuantity
 * returns count, getDamagedQuantity returns extendedQty, and getQuantity and setQuantity use
 * scannedCount. Every count is a string, so callers parse it themselves.
 */
package com.pridatro.drarotro.PojoClasses;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AssetItem implements Parcelable {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("count")
    @Expose
    private String count;

    @SerializedName("pendingCount")
    @Expose
    private String pendingCount;

    @SerializedName("scannedCount")
    @Expose
    private String scannedCount;

    @SerializedName("extendedQty")
    @Expose
    private String extendedQty;

    /**
     * Goes through the parcel as one byte, 1 for true and 0 for false.
     */
    private boolean flagged = false;
    private String auxiliaryCodeOne;
    private String auxiliaryCodeTwo;
    private String auxiliaryCodeThree;
    private String auxiliaryCodeFour;

    /**
     * With this no-arg constructor the field initializers run, so flagged starts false.
     */
    public AssetItem() { }


    public String getCount() {
        return count;
    }

    public String getAuxiliaryCodeOne() {
        return auxiliaryCodeOne;
    }

    public String getExtendedQty() {
        return extendedQty;
    }

    public String getId() {
        return id;
    }

    public String getAuxiliaryCodeTwo() {
        return auxiliaryCodeTwo;
    }

    public String getPendingCount() {
        return pendingCount;
    }

    public String getAuxiliaryCodeFour() {
        return auxiliaryCodeFour;
    }

    public String getAuxiliaryCodeThree() {
        return auxiliaryCodeThree;
    }

    public String getScannedCount() {
        return scannedCount;
    }

    public String getType() {
        return type;
    }

    public void setCount(String a_Count) {
        count = a_Count;
    }


    public void setAuxiliaryCodeOne(String a_Value) {
        auxiliaryCodeOne = a_Value;
    }


    public void setExtendedQty(String a_Value) {
        extendedQty = a_Value;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setAuxiliaryCodeTwo(String a_Value) {
        auxiliaryCodeTwo = a_Value;
    }

    public void setAuxiliaryCodeFour(String a_Value) {
        auxiliaryCodeFour = a_Value;
    }

    public void setAuxiliaryCodeThree(String a_Value) {
        auxiliaryCodeThree = a_Value;
    }

    public void setType(String a_Type) {
        type = a_Type;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the parcel format: ten strings in this sequence, then the flagged
        // byte. The Parcel constructor reads them back in exactly this order, so a new field has
        // to go into the same position in both methods.
        dest.writeString(this.id);
        dest.writeString(this.type);
        dest.writeString(this.count);
        dest.writeString(this.pendingCount);
        dest.writeString(this.scannedCount);
        dest.writeString(this.extendedQty);
        dest.writeString(this.auxiliaryCodeOne);
        dest.writeString(this.auxiliaryCodeTwo);
        dest.writeString(this.auxiliaryCodeThree);
        dest.writeString(this.auxiliaryCodeFour);
        dest.writeByte(this.flagged ? (byte) 1 : (byte) 0);
    }

    protected AssetItem(Parcel in) {
        this.id = in.readString();
        this.type = in.readString();
        this.count = in.readString();
        this.pendingCount = in.readString();
        this.scannedCount = in.readString();
        this.extendedQty = in.readString();
        this.auxiliaryCodeOne = in.readString();
        this.auxiliaryCodeTwo = in.readString();
        this.auxiliaryCodeThree = in.readString();
        this.auxiliaryCodeFour = in.readString();
        // Any nonzero byte reads as true.
        this.flagged = in.readByte() != 0;
    }

    /**
     * Parcelable needs a public static field named CREATOR. createFromParcel delegates to the
     * protected Parcel constructor, and newArray returns an array of the given size filled with
     * nulls.
     */
    public static final Parcelable.Creator<AssetItem> CREATOR = new Parcelable.Creator<AssetItem>() {
        @Override
        public AssetItem createFromParcel(Parcel source) {
            return new AssetItem(source);
        }

        @Override
        public AssetItem[] newArray(int size) {
            return new AssetItem[size];
        }
    };

    /** The asset's name (its type). */
    public String getName() {
        return type;
    }

    /** The number of assets to collect. */
    public String getTotalQuantity() {
        return count;
    }

    /** The extra number that may be collected beyond the total (damaged pieces). */
    public String getDamagedQuantity() {
        return extendedQty;
    }

    /** The number the rider collects (starts at the total). */
    public String getQuantity() {
        return scannedCount;
    }

    /**
     * Writes scannedCount, so both getQuantity and getScannedCount see the new value; for example,
     * setQuantity("3") makes both return "3".
     */
    public void setQuantity(String quantity) {
        this.scannedCount = quantity;
    }
}
