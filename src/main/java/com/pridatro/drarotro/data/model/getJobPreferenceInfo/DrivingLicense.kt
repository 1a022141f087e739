/*
 * Carries a driving licence's status and url, both nullable, and makes them Parcelable so they can
 * travel in a Bundle or Intent. writeToParcel and createFromParcel form a pair that must keep the
 * same field order.
 */
package com.pridatro.drarotro.data.model.getJobPreferenceInfo

import android.os.Parcel
import android.os.Parcelable

import org.apache.commons.lang3.builder.ToStringBuilder

data class DrivingLicense(
    val status: String?,
    val url: String?
) : Parcelable {

    override fun toString(): String {
        return ToStringBuilder.reflectionToString(this)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The creator reads status and then url by position, so swapping these two writes would
        // swap the values on the other side.
        parcel.writeString(status)
        parcel.writeString(url)
    }

    companion object CREATOR : Parcelable.Creator<DrivingLicense> {
        override fun createFromParcel(parcel: Parcel): DrivingLicense {
            return DrivingLicense(parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<DrivingLicense?> {
            return arrayOfNulls(size)
        }
    }

}
