/*
 * Carries one consignment between server JSON, screens and Android components. Gson fills the
 * annotated fields from JSON, and the app sets receiver, route, image and item details through the
 * setters. To pass an order between components, writeToParcel flattens it into a Parcel and
 * CREATOR rebuilds it through the Parcel constructor, which must read the same eighteen values in
 * the same order they were written. The item lists, referenceNo and uncleanOtpReason are not
 * written to the Parcel, so a rebuilt copy has them at their initial values.
 */
package com.pridatro.drarotro.PojoClasses;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import app.model.RejectionItem;

import java.util.ArrayList;
import java.util.List;

public class ConsignmentOrder implements Parcelable {

    @SerializedName("cnNo")
    @Expose
    private String consignmentNo;

    @SerializedName("isJTC")
    @Expose
    private String jtc;
    @SerializedName("orderId")
    @Expose
    private String orderId;
    @SerializedName("msgToDisplayNonJtc")
    @Expose
    private String nonJtcMessage;
    private String statusMessage;

    /**
     * The transient modifier makes Gson and Java serialization skip the bitmap, but writeToParcel
     * still passes it through the Parcel, so it survives parcelling but not JSON.
     */
    private transient Bitmap image;
    private String signatureImage;
    private String proofImagePath;

    /**
     * Both lists stay null until their setters run, so unlike items they must be checked for null
     * before iterating.
     */
    private ArrayList<RejectionItem> pickupItems = null;
    private ArrayList<RejectionItem> dropItems = null;
    /**
     * Starts as an empty list, so getItems returns a usable list until something replaces it.
     */
    private List<CnImage> items = new ArrayList<>();

    private String receiverName;
    private String receiverPhone;
    private String secondaryReference;
    @SerializedName("clientId")
    @Expose
    private String clientId;
    private String routeCode;
    private String zoneCode;
    @SerializedName("ordertagging")
    @Expose
    private String orderTag;
    @SerializedName("configuration")
    @Expose
    private String configuration;
    @SerializedName("isOtpTaken")
    @Expose
    private String otpTaken;
    @SerializedName("isPodTaken")
    @Expose
    private String podTaken;

    /** The reference number a delivery model gives the consignment (client code 921). */
    private String referenceNo;
    /** The reasons the server offers for delivering the consignment without a clean OTP. */
    private ArrayList<RejectionItem> uncleanOtpReason;

    public void setOrderTag(String orderTag) {
        this.orderTag = orderTag;
    }

    public void setReferenceNo(String referenceNo) {
        this.referenceNo = referenceNo;
    }

    public void setUncleanOtpReason(ArrayList<RejectionItem> uncleanOtpReason) {
        this.uncleanOtpReason = uncleanOtpReason;
    }

    public void setOtpTaken(String otpTaken) {
        this.otpTaken = otpTaken;
    }

    public void setSignatureImage(String signatureImage) {
        this.signatureImage = signatureImage;
    }

    public void setProofImagePath(String proofImagePath) {
        this.proofImagePath = proofImagePath;
    }

    public void setDropItems(ArrayList<RejectionItem> dropItems) {
        this.dropItems = dropItems;
    }

    public void setStatusMessage(String statusMessage) {
        this.statusMessage = statusMessage;
    }

    public void setPickupItems(ArrayList<RejectionItem> pickupItems) {
        this.pickupItems = pickupItems;
    }

    public void setSecondaryReference(String secondaryReference) {
        this.secondaryReference = secondaryReference;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public void setReceiverPhone(String receiverPhone) {
        this.receiverPhone = receiverPhone;
    }

    public void setRouteCode(String routeCode) {
        this.routeCode = routeCode;
    }

    public String getClientId() {
        return clientId;
    }

    public List<CnImage> getItems() {
        return items;
    }

    public String getConsignmentNo() {
        return consignmentNo;
    }

    public String getConfiguration() {
        return configuration;
    }

    public String getZoneCode() {
        return zoneCode;
    }

    public Bitmap getImage() {
        return image;
    }

    public String getJtc() {
        return jtc;
    }

    public String getOtpTaken() {
        return otpTaken;
    }

    public String getPodTaken() {
        return podTaken;
    }

    public String getNonJtcMessage() {
        return nonJtcMessage;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrderTag() {
        return orderTag;
    }

    public String getSignatureImage() {
        return signatureImage;
    }

    public String getProofImagePath() {
        return proofImagePath;
    }


    public ArrayList<RejectionItem> getDropItems() {
        return dropItems;
    }

    public String getStatusMessage() {
        return statusMessage;
    }


    public ArrayList<RejectionItem> getPickupItems() {
        return pickupItems;
    }


    public String getSecondaryReference() {
        return secondaryReference;
    }


    public String getReceiverName() {
        return receiverName;
    }


    public String getReceiverPhone() {
        return receiverPhone;
    }


    public String getRouteCode() {
        return routeCode;
    }


    /**
     * Gson creates instances through this no-argument constructor, so field initialisers such as
     * the empty items list also run for parsed orders.
     */
    public ConsignmentOrder() {
    }

    /**
     * Returns 0 because no file descriptors are written into the Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the eighteen values in a fixed order. The Parcel carries no field names, so any
     * change here needs the same change at the same position in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.consignmentNo);
        dest.writeString(this.jtc);
        dest.writeString(this.orderId);
        dest.writeString(this.nonJtcMessage);
        dest.writeString(this.statusMessage);
        // A null bitmap is written as a null marker, and readParcelable reads it back as null.
        dest.writeParcelable(this.image, flags);
        dest.writeString(this.signatureImage);
        dest.writeString(this.proofImagePath);
        dest.writeString(this.receiverName);
        dest.writeString(this.receiverPhone);
        dest.writeString(this.secondaryReference);
        dest.writeString(this.clientId);
        dest.writeString(this.routeCode);
        dest.writeString(this.zoneCode);
        dest.writeString(this.orderTag);
        dest.writeString(this.configuration);
        dest.writeString(this.otpTaken);
        dest.writeString(this.podTaken);

    }

    public void setItems(List<CnImage> items) {
        this.items = items;
    }

    public void setZoneCode(String zoneCode) {
        this.zoneCode = zoneCode;
    }

    public void setImage(Bitmap image) {
        this.image = image;
    }

    /**
     * Reads the values back in exactly the order writeToParcel wrote them. Reading one out of
     * place shifts every later value into the wrong field.
     */
    protected ConsignmentOrder(Parcel in) {
        this.consignmentNo = in.readString();
        this.jtc = in.readString();
        this.orderId = in.readString();
        this.nonJtcMessage = in.readString();
        this.statusMessage = in.readString();
        // Bitmap's class loader is passed so the Parcel can find the Bitmap creator when it reads
        // the image back.
        this.image = in.readParcelable(Bitmap.class.getClassLoader());
        this.signatureImage = in.readString();
        this.proofImagePath = in.readString();
        this.receiverName = in.readString();
        this.receiverPhone = in.readString();
        this.secondaryReference = in.readString();
        this.clientId = in.readString();
        this.routeCode = in.readString();
        this.zoneCode = in.readString();
        this.orderTag = in.readString();
        this.configuration = in.readString();
        this.otpTaken = in.readString();
        this.podTaken = in.readString();

    }

    /**
     * Android looks up this static CREATOR field by name to rebuild orders from a Parcel; newArray
     * only allocates an empty array of the given size.
     */
    public static final Creator<ConsignmentOrder> CREATOR = new Creator<ConsignmentOrder>() {
        @Override
        public ConsignmentOrder createFromParcel(Parcel source) {
            return new ConsignmentOrder(source);
        }

        @Override
        public ConsignmentOrder[] newArray(int size) {
            return new ConsignmentOrder[size];
        }
    };
}
