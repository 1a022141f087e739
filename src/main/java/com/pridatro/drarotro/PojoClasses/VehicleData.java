/*
 * Describes a vehicle by id, name and number, filled by Gson from JSON, along with a checked flag
 * held locally. As a Parcelable, it writes and rebuilds all four values in one fixed order.
 */
package com.pridatro.drarotro.PojoClasses;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VehicleData implements Parcelable {
    @SerializedName("vehicleId")
    @Expose
    private String vehicleId;
    @SerializedName("vehicleName")
    @Expose
    private String vehicleName;
    @SerializedName("vehicleNo")
    @Expose
    private String vehicleNo;
    /**
     * Has no serialized name, so after Gson parsing it is false unless the JSON has a key named
     * checked. Otherwise only the parcel carries its value.
     */
    private boolean checked;

    /**
     * Must read in the same order writeToParcel writes: vehicleId, vehicleName, vehicleNo, then
     * the byte for checked.
     */
    protected VehicleData(Parcel in) {
        vehicleId = in.readString();
        vehicleName = in.readString();
        vehicleNo = in.readString();
        // checked travels as a byte, 1 for true and 0 for false. Any nonzero byte reads back as
        // true.
        checked = in.readByte() != 0;
    }

    public static final Creator<VehicleData> CREATOR = new Creator<VehicleData>() {
        @Override
        public VehicleData createFromParcel(Parcel in) {
            return new VehicleData(in);
        }

        @Override
        public VehicleData[] newArray(int size) {
            return new VehicleData[size];
        }
    };

    public String getVehicleId() {
        return vehicleId;
    }

    public String getVehicleNo() {
        return vehicleNo;
    }

    @Override
    public String toString() {
        return "VehicleData{" +
                "vehicleId='" + vehicleId + '\'' +
                ", vehicleName='" + vehicleName + '\'' +
                ", vehicleNo='" + vehicleNo + '\'' +
                ", isChecked=" + checked +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(vehicleId);
        dest.writeString(vehicleName);
        dest.writeString(vehicleNo);
        dest.writeByte((byte) (checked ? 1 : 0));
    }

    /**
     * The public no-argument constructor lets Gson create instances with field initializers run,
     * so checked starts false.
     */
    public VehicleData() {
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
