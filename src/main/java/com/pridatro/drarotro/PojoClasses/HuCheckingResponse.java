/*
 * Holds the reply to an HU check: outcome and error fields, a message for display, reason and
 * scan-status values, CN and HU totals and processed counts, order and CN numbers, a tote, and a
 * list of HuData. Gson fills it from JSON. As a Parcelable, writeToParcel writes it to a Parcel,
 * and CREATOR with the protected constructor rebuilds it by reading the values back in the same
 * order. Several getter pairs read the same field, such as getTotalCN and getTotalCn.
 */
package com.pridatro.drarotro.PojoClasses;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class HuCheckingResponse implements Parcelable {
    @SerializedName("response")
    @Expose
    private String response;
    @SerializedName("error")
    @Expose
    private String error;
    /**
     * Read from the lowercase key errordesc.
     */
    @SerializedName("errordesc")
    @Expose
    private String errorDesc;
    @SerializedName("msg")
    @Expose
    private String msg;
    @SerializedName("reasonId")
    @Expose
    private String reasonId;
    @SerializedName("reasonDesc")
    @Expose
    private String reasonDesc;
    @SerializedName("scannedStatus")
    @Expose
    private String scannedStatus;
    /**
     * The totals and processed counts arrive as text. A progress figure such as "3" of "5" needs
     * both values converted before any arithmetic, and either one may be null.
     */
    @SerializedName("totalCN")
    @Expose
    private String totalCN;
    @SerializedName("totalHu")
    @Expose
    private String totalHu;
    @SerializedName("totalProcessedCN")
    @Expose
    private String totalProcessedCN;
    @SerializedName("totalProcessedHU")
    @Expose
    private String totalProcessedHU;
    @SerializedName("orderId")
    @Expose
    private String orderId;
    @SerializedName("cnNumber")
    @Expose
    private String cnNumber;
    @SerializedName("tote")
    @Expose
    private String tote;

    /**
     * This class has no no-argument constructor, so Gson by default allocates the object without
     * running field initializers. A reply with no data key therefore leaves this null, not empty.
     */
    @SerializedName("data")
    @Expose
    private List<HuData> huDataList = new ArrayList<>();

    /**
     * Reads the values in exactly the order writeToParcel writes them: thirteen strings, then the
     * typed list. A Parcel has no keys, so a new field needs its read and its write at the same
     * position in both methods, or every later value shifts.
     */
    protected HuCheckingResponse(Parcel in) {
        response = in.readString();
        error = in.readString();
        errorDesc = in.readString();
        msg = in.readString();
        reasonId = in.readString();
        reasonDesc = in.readString();
        scannedStatus = in.readString();
        totalCN = in.readString();
        totalHu = in.readString();
        totalProcessedCN = in.readString();
        totalProcessedHU = in.readString();
        orderId = in.readString();
        cnNumber = in.readString();
        // HuData.CREATOR rebuilds each element. This works because writeToParcel writes the list
        // with writeTypedList.
        huDataList =in.createTypedArrayList(HuData.CREATOR);
    }

    /**
     * The Parcelable framework calls createFromParcel to rebuild an instance and newArray to size
     * arrays of this type.
     */
    public static final Creator<HuCheckingResponse> CREATOR = new Creator<HuCheckingResponse>() {
        @Override
        public HuCheckingResponse createFromParcel(Parcel in) {
            return new HuCheckingResponse(in);
        }

        @Override
        public HuCheckingResponse[] newArray(int size) {
            return new HuCheckingResponse[size];
        }
    };

    public String getError() {
        return error;
    }

    public String getErrorDesc() {
        return errorDesc;
    }

    public List<HuData> getHuDataList() {
        return huDataList;
    }

    public String getMsg() {
        return msg;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getResponse() {
        return response;
    }

    public String getTotalCN() {
        return totalCN;
    }

    public String getTotalHu() {
        return totalHu;
    }

    public String getTotalProcessedCN() {
        return totalProcessedCN;
    }

    public String getTotalProcessedHU() {
        return totalProcessedHU;
    }

    /**
     * huDataList prints through the list's toString, which calls each HuData's toString.
     */
    @Override
    public String toString() {
        return "HUCheckingResponse{" +
                "response='" + response + '\'' +
                ", error='" + error + '\'' +
                ", errordesc='" + errorDesc + '\'' +
                ", msg='" + msg + '\'' +
                ", reasonId='" + reasonId + '\'' +
                ", reasonDesc='" + reasonDesc + '\'' +
                ", scannedStatus='" + scannedStatus + '\'' +
                ", totalCN='" + totalCN + '\'' +
                ", totalHu='" + totalHu + '\'' +
                ", totalProcessedCN='" + totalProcessedCN + '\'' +
                ", totalProcessedHU='" + totalProcessedHU + '\'' +
                ", orderId='" + orderId + '\'' +
                ", cnNumber='" + cnNumber + '\'' +
                ", huDataList=" + huDataList +
                '}';
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags is not used. A null string is still written, and readString returns null for it on the
     * reading side.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(response);
        dest.writeString(error);
        dest.writeString(errorDesc);
        dest.writeString(msg);
        dest.writeString(reasonId);
        dest.writeString(reasonDesc);
        dest.writeString(scannedStatus);
        dest.writeString(totalCN);
        dest.writeString(totalHu);
        dest.writeString(totalProcessedCN);
        dest.writeString(totalProcessedHU);
        dest.writeString(orderId);
        dest.writeString(cnNumber);
        // Each element is written through HuData's own writeToParcel. A null list is written as a
        // marker that createTypedArrayList reads back as null.
        dest.writeTypedList(huDataList);
    }

    /** The outcome ("success"). */
    public String getStatus() {
        return response;
    }

    /** The error code (or the reload code). */
    public String getCode() {
        return error;
    }

    /** The error text. */
    public String getMessage() {
        return errorDesc;
    }

    /** The message shown to the rider (msg). */
    public String getDisplayMessage() {
        return msg;
    }

    /** The HUs of the reply (data). */
    public List<HuData> getHuList() {
        return huDataList;
    }

    public String getTotalCn() {
        return totalCN;
    }

    public String getProcessedCn() {
        return totalProcessedCN;
    }

    public String getProcessedHu() {
        return totalProcessedHU;
    }

    /** The tote (product category) of the scanned HU; not carried in the parcel. */
    public String getTote() {
        return tote;
    }
}
