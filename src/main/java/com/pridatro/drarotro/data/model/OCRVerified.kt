/*
 * Carries five per-document verification flags and a gender string, parcelled as five ints
 * followed by one string. Reading must mirror writing exactly: swapping two readInt calls in
 * createFromParcel would silently exchange flags, for example pan and aadhar, with no error
 * raised.
 */
package com.pridatro.drarotro.data.model

import android.os.Parcel
import android.os.Parcelable
import org.apache.commons.lang3.builder.ToStringBuilder

data class OCRVerified(
    val pan: Boolean,
    val aadhar: Boolean,
    val voter: Boolean,
    val dl: Boolean,
    val passport: Boolean,
    val gender: String?
) : Parcelable {
    override fun toString(): String {
        return ToStringBuilder.reflectionToString(this)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Each flag becomes 1 or 0, and on reading any nonzero value restores true.
        out.writeInt((if (pan) 1 else 0))
        out.writeInt((if (aadhar) 1 else 0))
        out.writeInt((if (voter) 1 else 0))
        out.writeInt((if (dl) 1 else 0))
        out.writeInt((if (passport) 1 else 0))
        out.writeString(gender)
    }

    class Creator : Parcelable.Creator<OCRVerified> {
        override fun createFromParcel(parcel: Parcel): OCRVerified {
            return OCRVerified(
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<OCRVerified?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OCRVerified> = OCRVerified.Creator()
    }
}
