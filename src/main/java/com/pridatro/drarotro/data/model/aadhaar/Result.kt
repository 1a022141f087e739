/*
 * Parcelable wrapper around a single nullable message, stored in a Parcel as one string.
 */
package com.pridatro.drarotro.data.model.aadhaar

import android.os.Parcel
import android.os.Parcelable

import org.apache.commons.lang3.builder.ToStringBuilder

class Result(
    val message: String?
) : Parcelable {
    override fun toString(): String = ToStringBuilder.reflectionToString(this)
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Parcel.writeString and readString carry null through, so a null message comes back as
        // null after a round trip.
        out.writeString(message)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<Result> = object : Parcelable.Creator<Result> {

            // This reads exactly one string, matching the single writeString in writeToParcel.
            override fun createFromParcel(parcel: Parcel): Result {
                return Result(parcel.readString())
            }

            override fun newArray(size: Int): Array<Result?> {
                return arrayOfNulls(size)
            }
        }
    }
}
