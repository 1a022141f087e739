/*
 * Holds the id, name, licence number and front and back image strings for a driving licence, all
 * nullable, and moves them through an Android Parcel. The five strings are written and read in the
 * same fixed order, which GetDrivingLicenseFrontResponse relies on when it nests this object
 * inside its own parcel.
 */
package com.pridatro.drarotro.data.model.drivingLicense

import android.os.Parcel
import android.os.Parcelable

import org.apache.commons.lang3.builder.ToStringBuilder

class DrivingLicenseOCRImage(
    val id: String?,
    val name: String?,
    val drivingLicenceNo: String?,
    val frontimage: String?,
    val backimage: String?
) : Parcelable {


    override fun toString(): String {
        return ToStringBuilder.reflectionToString(this)
    }

    companion object CREATOR : Parcelable.Creator<DrivingLicenseOCRImage> {
        override fun createFromParcel(parcel: Parcel): DrivingLicenseOCRImage {
            return DrivingLicenseOCRImage(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<DrivingLicenseOCRImage?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Zero, because the parcel carries only strings and no file descriptors.
     */
    override fun describeContents(): Int {
        return 0;

    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(name)
        out.writeString(drivingLicenceNo)
        out.writeString(frontimage)
        out.writeString(backimage)

    }
}
